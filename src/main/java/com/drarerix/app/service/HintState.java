package com.drarerix.app.service;

/**
 * BackgroundService.state 的提示计数。
 */
public class HintState {
	/** 新的看过我的人数 */
	public int newCount = 0;
}
