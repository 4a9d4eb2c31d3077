/*
 * A bound service holds the single background thread for the chat connection, along with the
 * shared hint counter. Connect, hint loading and delayed close all queue on the same executor, so
 * they run one after another in submit order. closeXmppConnection sets
 * XmppConnectionManager.suspended right away, and the delayed XmppCloseTask checks it again before
 * closing. Clearing suspended in the meantime cancels the close in effect.
 */
package com.drarerix.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.drarerix.app.util.XmppConnectionManager;
import com.drarerix.app.util.XmppStatus;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 后台服务：聊天连接的连接与关闭都在它的一个后台线程上依次进行。
 */
public class BackgroundService extends Service {

	/** 新的提示数（newCount：新的看过我的人数） */
	public static final HintState state = new HintState();

	/**
	 * With a single thread, a close cannot overlap a connect, and a loadHint submitted after
	 * xmppReconnect runs after that connect finishes.
	 */
	private static final ScheduledExecutorService executor = Executors
			.newSingleThreadScheduledExecutor();

	/**
	 * 已登录且没有等待关闭时为 true。
	 */
	public static boolean xmppConntectionState() {
		// Both conditions must hold: authenticated, and no pending close.
		return XmppConnectionManager.connectionState == XmppStatus.Authenticated
				&& !XmppConnectionManager.suspended;
	}

	/** 在后台线程连接并登录 */
	public static void xmppReconnect() {
		executor.execute(new XmppConnectTask());
	}

	/** 服务连上后（MainServiceConnection），在同一后台线程上、排在连接之后取新的提示数 */
	public static void loadHint() {
		executor.execute(new HintTask());
	}

	/**
	 * 程序转到后台：ms 毫秒后关闭连接，除非其间又回到前台（suspended 被改回 false）。
	 */
	public static void closeXmppConnection(long ms) {
		// This is set before scheduling, so xmppConntectionState turns false at once and a
		// HintTask queued meanwhile skips.
		XmppConnectionManager.suspended = true;
		executor.schedule(new XmppCloseTask(), ms, TimeUnit.MILLISECONDS);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The binder has no methods. Binding only keeps the service alive.
		return new Binder();
	}
}
