/*
 * Maps notable-feature codes to body-part labels: "0" unfilled, "1"–"15" from dimples to hair; the
 * initializer block fills each new instance.
 */
package com.drarerix.app.util;

import java.util.HashMap;

/**
 * 显著特征
 * 
 */
final class PhysicalFeatureMap extends HashMap {
	private static final long serialVersionUID = 1L;
	{
		put("0", "未填");
		put("1", "酒窝");
		put("2", "眼睛");
		put("3", "嘴唇");
		put("4", "脖子");
		put("5", "锁骨");
		put("6", "耳朵");
		put("7", "鼻梁");
		put("8", "肩膀");
		put("9", "腰");
		put("10", "胸");
		put("11", "臀");
		put("12", "腿");
		put("13", "脚");
		put("14", "手");
		put("15", "头发");
	}
}
