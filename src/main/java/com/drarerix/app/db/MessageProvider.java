/*
 * A content provider exposes the two chat tables under a single authority. A URI is mapped to a
 * table name by the matcher in table(), and every query, insert, update and delete runs on the
 * ChatDbHelper database that onCreate opens. Writes then call notifyChange on the same URI.
 * Cursors returned by query are registered for that URI, so open cursors on a table see its
 * changes.
 */
package com.drarerix.app.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

/**
 * 聊天数据：uri 对应消息表 tab_chat，ChatRecordUris.uri 对应会话表；写入后通知观察者。
 */
public class MessageProvider extends ContentProvider {

	static final String AUTHORITY = "com.drarerix.app.message";

	public static final Uri uri = Uri.parse("content://" + AUTHORITY + "/chat");
	public static final Uri CONTENT_URI = uri;

	private static final int CHAT = 1;
	private static final int RECORD = 2;
	/**
	 * Only the two bare paths are registered. A URI with an appended row id, such as the one
	 * insert returns, does not match and makes table() throw.
	 */
	private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		matcher.addURI(AUTHORITY, "chat", CHAT);
		matcher.addURI(AUTHORITY, "record", RECORD);
	}

	private ChatDbHelper dbHelper;

	@Override
	public boolean onCreate() {
		// Opening the helper does not open the database. That happens lazily on the first
		// get…Database call.
		dbHelper = new ChatDbHelper(getContext());
		return true;
	}

	private static String table(Uri uri) {
		switch (matcher.match(uri)) {
			case CHAT:
				return ChatDbHelper.TABLE_CHAT;
			case RECORD:
				return ChatDbHelper.TABLE_RECORD;
			default:
				// An unknown URI becomes an IllegalArgumentException for the caller.
				throw new IllegalArgumentException("Unknown uri " + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		// The query is never grouped and has no HAVING clause. Selection and sort order are passed
		// through unchanged.
		Cursor cursor = dbHelper.getReadableDatabase().query(table(uri), projection, selection,
				selectionArgs, null, null, sortOrder);
		// This ties the cursor to the URI that notifyChange uses in insert, update and delete.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		// For the chat URI this yields
		// "vnd.android.cursor.dir/vnd.com.drarerix.app.message.tab_chat".
		return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + table(uri);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// SQLite insert returns -1 when the row cannot be inserted, and the returned URI then
		// carries -1.
		long id = dbHelper.getWritableDatabase().insert(table(uri), null, values);
		// Observers are notified even if no row was written.
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// A null selection deletes every row in the table.
		int count = dbHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = dbHelper.getWritableDatabase().update(table(uri), values, selection,
				selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
