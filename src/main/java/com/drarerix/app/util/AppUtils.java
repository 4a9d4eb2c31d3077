/*
 * Stateless static helpers. Most of the time formatters share parseTime, which turns null or
 * non-numeric text into -1; each caller then returns its own fallback for anything below 0.
 * Methods that take seconds multiply by 1000 before using Date or Calendar. Formatting uses
 * SimpleDateFormat and Calendar with the device's default time zone and locale.
 */
package com.drarerix.app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.drarerix.app.base.MyApp;

import java.io.File;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 常用工具：网络与前台状态、数字解析、目录、时间格式化、资料完整度计数。
 * 时间参数注意单位：聊天记录的 t_stamp 是毫秒，服务器返回的用户字段（birthday、lastvisit、
 * dateline、vip_expiretime）是秒。
 */
public class AppUtils {

	/**
	 * Contains 36 characters, so each position in getRandomString is drawn uniformly from them.
	 */
	private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

	/**
	 * 当前是否有可用的网络连接
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) MyApp.getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 应用进程是否在前台
	 */
	public static boolean isAppOnForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		String packageName = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// Only the process named exactly like the package counts, so the app's other named
			// processes never make this return true.
			if (packageName.equals(process.processName)
					&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 由小写字母和数字组成的随机串
	 */
	public static String getRandomString(int length) {
		// A length of 0 gives an empty string.
		SecureRandom random = new SecureRandom();
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
		}
		return sb.toString();
	}

	/**
	 * 记下向 uid 打招呼的时间（"SayHiLog"，退出登录时清空）
	 */
	public static void insertSayHelloHistory(String uid) {
		MyApp.getAppContext().getSharedPreferences("SayHiLog", Context.MODE_PRIVATE).edit()
				.putLong(uid, System.currentTimeMillis()).apply();
	}

	/**
	 * 记下邀请 uid 上传照片的时间（"invited"，退出登录时清空）
	 */
	public static void insertInviteUploadPhoto(String uid) {
		MyApp.getAppContext().getSharedPreferences("invited", Context.MODE_PRIVATE).edit()
				.putLong(uid, System.currentTimeMillis()).apply();
	}

	/**
	 * null、""、"未填" 和非数字都得 0
	 */
	public static int parseInt(String value) {
		return parseInt(value, 0);
	}

	/**
	 * null、""、"未填" 和非数字都得 defaultValue
	 */
	public static int parseInt(String value, int defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		try {
			// The value is trimmed first, so " 12 " gives 12, while "未填" or "12a" throw and give
			// the default.
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * 存放文件的目录（如 "cam_pic"、"download"、"record"、"clip"），已创建，以 "/" 结尾。
	 * 外部存储可写时为 aiba/sub，否则在应用自己的文件目录下。
	 */
	public static String getPath(String sub) {
		File dir = new File(Environment.getExternalStorageDirectory(), "aiba" + File.separator + sub);
		// Falls back to the app's own files directory when external storage is not mounted or the
		// folder can neither be found nor created. The fallback's mkdirs result is not checked.
		// For "record" the result ends in "aiba/record/" plus the separator.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				|| (!dir.isDirectory() && !dir.mkdirs())) {
			dir = new File(MyApp.getAppContext().getFilesDir(), sub);
			dir.mkdirs();
		}
		return dir.getAbsolutePath() + File.separator;
	}

	/**
	 * 压缩图片时长边的像素上限：屏幕的长边
	 */
	public static int getZipSizeForBitmap(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return Math.max(dm.widthPixels, dm.heightPixels);
	}

	/**
	 * 秒 -> "yyyy-MM-dd"；不是时间（如 "未填"）时原样返回
	 */
	public static String getYeaDate(String seconds) {
		long time = parseTime(seconds);
		if (time < 0) {
			return seconds == null ? "" : seconds;
		}
		// Seconds times 1000 gives milliseconds. "0" formats as 1970-01-01 in the local time zone.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time * 1000));
	}

	/**
	 * 秒 -> {月(1-12), 日}；不是时间（如 "未填"）时按 1 月 1 日
	 */
	public static int[] timesgetmonthandday(String seconds) {
		long time = parseTime(seconds);
		if (time < 0) {
			return new int[] { 1, 1 };
		}
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time * 1000);
		// Calendar months start at 0, so 1 is added to get 1 to 12.
		return new int[] { cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH) };
	}

	/**
	 * 资料项由未填变为已填时 count+1，由已填变为未填时 count-1，否则不变。
	 * 两段拼成的值（省+市、最小+最大）只要有一段填了就算已填。
	 */
	public static int isAddOrReduce(String oldValue, String newValue, int count) {
		boolean oldFilled = isFilled(oldValue);
		boolean newFilled = isFilled(newValue);
		// For example, old "0" and new "5" give count + 1, and old "5" and new "未填" give count -
		// 1.
		if (!oldFilled && newFilled) {
			return count + 1;
		}
		if (oldFilled && !newFilled) {
			return count - 1;
		}
		return count;
	}

	// 只由 "0"、"null"（null 拼接而来）、"未填" 和空白组成的值算未填
	private static boolean isFilled(String value) {
		if (value == null) {
			return false;
		}
		// Every "0" character is removed, not only a lone zero, so "10" still counts as filled
		// because "1" is left, while "00" counts as unfilled.
		return value.replace("null", "").replace("未填", "").replace("0", "").trim().length() > 0;
	}

	/**
	 * 聊天用的 JID：uid@chat.app.example（与 ChatActivity 一致）
	 */
	public static String getXmppUid(String uid) {
		return uid + "@chat.app.example";
	}

	public static void deleteFileByPath(String path) {
		if (path == null) {
			return;
		}
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 毫秒 -> 消息列表时间：今天 "HH:mm"，昨天 "昨天"，今年 "MM-dd"，更早 "yyyy-MM-dd"
	 */
	public static String calculateDate(String millis) {
		long time = parseTime(millis);
		if (time < 0) {
			return "";
		}
		Calendar now = Calendar.getInstance();
		Calendar yesterday = Calendar.getInstance();
		// Subtracting one day of the year also rolls back the year on January 1, so 31 December
		// still shows as yesterday.
		yesterday.add(Calendar.DAY_OF_YEAR, -1);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		if (isSameDay(cal, now)) {
			return new SimpleDateFormat("HH:mm").format(cal.getTime());
		} else if (isSameDay(cal, yesterday)) {
			return "昨天";
		} else if (cal.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
			return new SimpleDateFormat("MM-dd").format(cal.getTime());
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
	}

	/**
	 * Two times are on the same day when both the year and the day of the year match.
	 */
	private static boolean isSameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
				&& a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * 毫秒 -> "yyyy-MM-dd HH:mm"
	 */
	public static String timestamp2Date(String millis) {
		long time = parseTime(millis);
		if (time < 0) {
			return "";
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}

	/**
	 * 秒 -> "yyyy-MM-dd"
	 */
	public static String timestamp2Date2(String seconds) {
		long time = parseTime(seconds);
		if (time < 0) {
			return "";
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time * 1000));
	}

	/**
	 * 秒 -> 最后在线：10 分钟内 "当前在线"，否则如 "3小时前在线"
	 */
	public static String timestamp2DateForLastOnline(String seconds) {
		long time = parseTime(seconds);
		if (time < 0) {
			return "";
		}
		// Nine minutes ago gives "当前在线"; three hours ago goes through timeAgo and gives "3小时前在线".
		if (System.currentTimeMillis() - time * 1000 < 10 * 60 * 1000L) {
			return "当前在线";
		}
		return timeAgo(time * 1000) + "在线";
	}

	/**
	 * 秒 -> 距现在多久，如 "刚刚"、"5分钟前"、"3小时前"、"2天前"，30 天以上为 "yyyy-MM-dd"
	 */
	public static String timestamp2DateForUserinfo(String seconds) {
		long time = parseTime(seconds);
		if (time < 0) {
			return "";
		}
		return timeAgo(time * 1000);
	}

	private static String timeAgo(long millis) {
		// Integer division rounds down, so 150 minutes gives "2小时前". A time in the future gives a
		// negative count and falls into "刚刚".
		long minutes = (System.currentTimeMillis() - millis) / (60 * 1000L);
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		} else if (minutes < 30 * 24 * 60) {
			return minutes / (24 * 60) + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
	}

	// 时间串 -> 数值，不是整数时为 -1（负数同样当作无效）
	private static long parseTime(String value) {
		if (value == null) {
			return -1;
		}
		try {
			// A negative number parses without error and is returned as it is; callers reject it
			// through their below-zero check.
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
