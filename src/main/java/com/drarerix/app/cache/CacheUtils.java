/*
 * Two cache roots are emptied when clear runs: the app's internal cache directory and, if external
 * storage is mounted, a directory named after the package at the external storage root. Both go
 * through deleteOlderThan, which walks the tree recursively with a cutoff timestamp taken once at
 * the start. Files newer than the cutoff are kept. Each directory delete is attempted after its
 * children, so a directory disappears only if the walk left it empty.
 */
package com.drarerix.app.cache;

import android.content.Context;
import android.os.Environment;

import com.drarerix.app.util.DebugLog;

import java.io.File;

/**
 * 清理缓存：应用的缓存目录，以及外部存储根目录下以包名命名的目录（仅在存储已挂载时）。
 * 退出登录（MyApp.ExitApp）和设置页的清理缓存都走这里。
 */
public class CacheUtils {

	public static void clear(Context context) {
		// The cutoff is 10 ms before now, so files modified after it survive. With now = 1000 the
		// cutoff is 990, and a file stamped 995 is kept.
		long offsetCurrentTime = System.currentTimeMillis() - 10L;
		// This is the internal cache root. It is checked for existence before the walk.
		String baseDir = context.getCacheDir().getAbsolutePath();
		DebugLog.error("baseDir baseDir baseDir =",baseDir);
		File file = new File(baseDir);
		if (file.exists()) {
			deleteOlderThan(file, offsetCurrentTime);
		}

		// The path ends with a separator, and File normalises it away.
		String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + context.getPackageName() + File.separator;
		File cache_FileDir = new File(cacheDir);
		// The external directory is touched only when storage reports MEDIA_MOUNTED, so an
		// unmounted card is skipped silently.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			DebugLog.error("baseDir baseDir baseDir =",cacheDir);
			if (cache_FileDir.exists()) {
				deleteOlderThan(cache_FileDir,offsetCurrentTime);
			}
		}
	}

	// Deletes files modified before lastModify, then tries to delete the directory itself
	private static boolean deleteOlderThan(File file, long lastModify) {
			// A directory is removed only if it is empty by the time delete runs. The return value
			// reflects only the top directory, which is also attempted.
			if (file.exists()) {
				File[] childs = file.listFiles();
				// listFiles returns null for a path that is not a directory or cannot be read. In
				// that case the method returns true without deleting anything.
				if (childs == null) {
					return true;
				}
				for (int i = 0; i < childs.length; i++) {
					if (childs[i].isDirectory()) {
						// The result of the recursive call is ignored. A subdirectory that keeps a
						// newer file stays in place and also blocks its parent from being deleted.
						deleteOlderThan(childs[i], lastModify);
					} else {
						if (childs[i].lastModified() < lastModify) {
							childs[i].delete();
						   }
						}
					}
				}
			return file.delete();
	}
}
