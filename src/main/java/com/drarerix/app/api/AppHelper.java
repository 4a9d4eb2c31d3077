/*
 * Two helpers raise a new-message alert and record a greeting, and two prepare images for upload.
 * alert reads the do-not-disturb and ringtone settings from AppSettings and then uses the vibrator
 * and the notification sound. sayhi calls UserService and then writes a timestamp to the app's
 * shared preferences. bitmap2string and processImg are independent of each other: one encodes a
 * bitmap to text, and the other reads and shrinks a photo file.
 */
package com.drarerix.app.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.util.Base64;

import com.drarerix.app.base.MyApp;
import com.drarerix.app.image.util.ImageZipper;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.util.AppUtils;

import java.io.ByteArrayOutputStream;

/**
 * 新消息提醒、图片编码与缩放、打招呼。
 */
public class AppHelper {

	/**
	 * 新消息提醒：免打扰开启时不提醒；否则震动，铃声开启时再播放系统通知音。
	 */
	public static void alert() {
		// Do-not-disturb wins over everything else, so neither vibration nor sound happens while
		// it is on.
		if (AppSettings._disturb()) {
			return;
		}
		Context context = MyApp.getAppContext();
		// The null check covers a context that returns no vibrator service.
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(200L);
		}
		if (AppSettings.GetRingtone()) {
			// getRingtone can return null when no sound can be loaded for the default notification
			// URI.
			Ringtone ringtone = RingtoneManager.getRingtone(context,
					RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			if (ringtone != null) {
				ringtone.play();
			}
		}
	}

	/**
	 * PNG 编码后的 Base64 字符串（不换行），上传前由 ApiService 转成 URL 安全的形式。
	 */
	public static String bitmap2string(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The quality argument has no effect for PNG, which is lossless.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * 读取照片文件并缩小到长边不超过 AppUtils.getZipSizeForBitmap 的大小；读不出时返回 null。
	 */
	public static Bitmap processImg(String path) {
		return ImageZipper.imageZipExactlyBitmap(path, AppUtils.getZipSizeForBitmap(MyApp.getAppContext()));
	}

	/**
	 * 打招呼，成功后以 "sayhi" + uid 记下时间（UserProfile 据此判断是否已打招呼）。
	 */
	public static void sayhi(UserProfile user) {
		// The timestamp is written only after sayHello returns, so if that call throws, nothing is
		// recorded.
		UserService.sayHello(user.uid);
		// For uid 42 the key is "sayhi42". apply() commits the value in the background.
		MyApp._perferences().edit().putLong("sayhi" + user.uid, System.currentTimeMillis()).apply();
	}
}
