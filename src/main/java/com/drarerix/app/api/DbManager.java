/*
 * Wraps the shared writable database in synchronized methods. Each instance takes one open count
 * when built and gives it back in close. Calls on ab_users set a static busy flag around the
 * database call, and executeSql runs one statement inside a transaction.
 */
package com.drarerix.app.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DbManager {
	private Context context;
	private DbHelper helper;
	private SQLiteDatabase database = null;
	/**
	 * Static, so all instances share it, while each instance's methods lock only that instance.
	 */
	private static boolean busy = false;

	// Waits briefly while another operation on ab_users is in progress, then marks it busy
	private synchronized void lockTable(String name) {
		if (name.equals("ab_users")) {
			// Waits at most 20 × 20ms = 400ms and then takes the flag even if it is still set.
			for (int i = 0; busy && i < 20; i++) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			busy = true;
		}
	}

	private synchronized void unlockTable(String name) {
		if (name.equals("ab_users")) {
			busy = false;
		}

	}

	public DbManager(Context ctx) {
		this.context = ctx;
		helper = DbHelper.getInstance(context);

		// Adds one to DbHelper's open count, so each instance needs exactly one close.
		database = helper.getWritableDatabase();
	}

	public synchronized void close() {
		helper.close();
	}

	public synchronized int delete(String table, String whereClause,
			String[] whereArgs) {
		lockTable(table);
		int deleted = database.delete(table, whereClause, whereArgs);
		unlockTable(table);
		return deleted;
	}

	public synchronized void executeSql(String sql, String[] selectionArgs) {
		// If execSQL throws, endTransaction runs without setTransactionSuccessful and the
		// statement is rolled back.
		database.beginTransaction();
		try {
			database.execSQL(sql, selectionArgs);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public synchronized long insert(String table, ContentValues values) {
		lockTable(table);
		long rowId = database.insert(table, null, values);
		unlockTable(table);
		return rowId;
	}

	public synchronized Cursor query(String table, String[] columns,
									 String selection, String[] selectionArgs, String groupBy,
									 String having, String orderBy, String limit) {
		lockTable(table);
		Cursor cursor = database.query(table, columns, selection, selectionArgs,
				groupBy, having, orderBy, limit);

		// The flag is cleared once query returns; the caller owns the returned cursor and must
		// close it.
		unlockTable(table);

		return cursor;
	}

	public synchronized int update(String table, ContentValues values,
								   String whereClause, String[] whereArgs) {
		lockTable(table);

		int result = database.update(table, values, whereClause, whereArgs);

		unlockTable(table);

		return result;
	}
}
