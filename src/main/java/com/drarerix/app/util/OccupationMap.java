/*
 * Maps occupation codes "1" to "11" to industry labels, where each label groups several fields
 * separated by " / ". There is no "0" entry, so a blank code returns null.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class OccupationMap extends HashMap {

	private static final long serialVersionUID = 1L;
	
	OccupationMap() {
		this.put("1", "计算机 / 互联网 / 通信");
		this.put("2", "生产 / 工艺 / 制造");
		this.put("3", "商业 / 服务业 / 个体经营");
		this.put("4", "金融 / 银行 / 投资 / 保险");
		this.put("5", "文化 / 广告 / 传媒");
		this.put("6", "娱乐 / 艺术 / 表演");
		this.put("7", "医疗 / 护理 / 制药");
		this.put("8", "律师 / 法务");
		this.put("9", "教育 / 培训");
		this.put("10", "公务员 / 事业单位");
		this.put("11", "学生");
	}
}
