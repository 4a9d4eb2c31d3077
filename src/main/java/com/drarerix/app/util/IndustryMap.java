/*
 * Maps occupation codes to industry labels; keys run from "0" (unfilled) to "11" (student) and are
 * stored as strings, so lookups need "10", not the integer 10.
 */
package com.drarerix.app.util;

import java.util.HashMap;

/**
 * 职业
 * 
 */
final class IndustryMap extends HashMap {
	private static final long serialVersionUID = 1L;
	{
		put("0", "未填");
		put("1", "计算机 / 互联网 / 通信");
		put("2", "生产 / 工艺 / 制造");
		put("3", "商业 / 服务业 / 个体经营");
		put("4", "金融 / 银行 / 投资 / 保险");
		put("5", "文化 / 广告 / 传媒");
		put("6", "娱乐 / 艺术 / 表演");
		put("7", "医疗 / 护理 / 制药");
		put("8", "律师 / 法务");
		put("9", "教育 / 培训");
		put("10", "公务员 / 事业单位");
		put("11", "学生");
	}
}
