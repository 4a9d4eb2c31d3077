/*
 * Background task that downloads an image over HTTP GET, saves it as a JPEG in a local folder, and
 * hands the saved path to onSaved. doInBackground takes the file name from the URL without its
 * query string. If that file is already on disk, it reuses it; otherwise it fetches the bytes,
 * decodes them and re-encodes them. onPostExecute then passes the resulting path, or an empty
 * string on failure, to the subclass on the UI thread.
 */
package com.drarerix.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 
 * <b>功能描述：</b> 图片下载基类 <br/>
 */
public abstract class ImageDownloadTask extends AsyncTask<String, Integer, String> {
	/**
	 * <b>功能描述：</b> 发送GET请求 <br/>
	 */
	public static InputStream getRequest(String path) throws IOException {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(5000);
		// A status other than 200 yields null, which makes readInputStream throw inside
		// downloadImage, so the task returns an empty string.
		return conn.getResponseCode() == HttpURLConnection.HTTP_OK ? conn.getInputStream() : null;
	}

	/**
	 * <b>功能描述：</b> 将InputStream转换成byte[] <br/>
	 */
	public static byte[] readInputStream(InputStream is) throws IOException {
		ByteArrayOutputStream bStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024 * 4];
		int len = 0;
		while ((len = is.read(buffer)) != -1) bStream.write(buffer, 0, len);
		bStream.close();
		// This closes the caller's stream as well, so callers must not read from it afterwards.
		is.close();
		return bStream.toByteArray();
	}

	/** 下载Path */
	private String downloadPath;

	/**
	 * <b>功能描述：</b> 下载图片 <br/>
	 */
	protected String downloadImage(String... params) {
		String url = params[0];
		if (url == null) return "";
		DebugLog.error("saveing", "url:" + url);
		String fileName = "";
		if ((url != null) && (url.length() != 0)) {
			if (url.contains("?")) url = url.substring(0, url.indexOf("?"));
			fileName = url.substring(url.lastIndexOf("/") + 1);
			DebugLog.error("saveing", "fileName:" + fileName);
		}
		// 判断路径
		if (downloadPath == null || downloadPath.equals("")) {
			// Falls back to the cam_pic folder when no path was given through setDownLoadPath.
			downloadPath = AppUtils.getPath("cam_pic");
		}
		DebugLog.error("saveimg", "rootPath = " + downloadPath);
		File f = new File(downloadPath, fileName);
		if (!f.exists()) {
			DebugLog.error("saveimg", "本地不存在此图片");
			try {
				byte[] bytes = readInputStream(getRequest(url));
				Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(f));
				// downloadPath now holds the saved file's full path, which is the value returned
				// below.
				downloadPath = f.getAbsolutePath();
				DebugLog.error("saveimg", "savePath: " + downloadPath);
			} catch (Exception e) {
				DebugLog.error("saveimg", e.toString());
				// The file is made before a failed decode throws; an empty one would pass as saved.
				f.delete();
				return "";
			}
		} else return f.getAbsolutePath();
		return downloadPath;
	}

	/**
	 * Called from onPostExecute, so onSaved runs on the UI thread.
	 */
	protected void deliverResult(String result) {
		super.onPostExecute(result);
		onSaved(result);
	}

	protected String doInBackground(String... params) {
		return downloadImage(params);
	}

	public abstract void onSaved(String filePath);

	@Override
	protected void onPostExecute(String result) {
		deliverResult(result);
	}

	public void setDownLoadPath(String downloadPath) {
		this.downloadPath = downloadPath;
	}

}
