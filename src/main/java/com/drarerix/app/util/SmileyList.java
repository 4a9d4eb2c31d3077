package com.drarerix.app.util;

import java.util.ArrayList;

import com.drarerix.app.model.StringPair;

/**
 * Raw ArrayList holding only StringPair elements, so an element read from it must be cast back to
 * StringPair.
 */
final class SmileyList extends ArrayList {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Fills the list in one pass, leaving 105 entries at positions 0 to 104.
	 */
	SmileyList() {
		// Calls the no-argument ArrayList constructor, so the list starts empty before the adds.
		super();
		
	    // Position 0 uses file 14, so the path cannot be derived as index plus a constant.
	    this.add(new StringPair("[微笑]", "asset://smily/14.png"));
	    this.add(new StringPair("[撇嘴]", "asset://smily/1.png"));
	    this.add(new StringPair("[色]", "asset://smily/2.png"));
	    this.add(new StringPair("[发呆]", "asset://smily/3.png"));
	    this.add(new StringPair("[得意]", "asset://smily/4.png"));
	    this.add(new StringPair("[流泪]", "asset://smily/5.png"));
	    this.add(new StringPair("[害羞]", "asset://smily/6.png"));
	    this.add(new StringPair("[闭嘴]", "asset://smily/7.png"));
	    this.add(new StringPair("[睡]", "asset://smily/8.png"));
	    this.add(new StringPair("[大哭]", "asset://smily/9.png"));
	    this.add(new StringPair("[尴尬]", "asset://smily/10.png"));
	    this.add(new StringPair("[发怒]", "asset://smily/11.png"));
	    this.add(new StringPair("[调皮]", "asset://smily/12.png"));
	    this.add(new StringPair("[呲牙]", "asset://smily/13.png"));
	    // Position 14 uses file 0, the other half of the swap with position 0.
	    this.add(new StringPair("[惊讶]", "asset://smily/0.png"));
	    this.add(new StringPair("[难过]", "asset://smily/15.png"));
	    this.add(new StringPair("[酷]", "asset://smily/16.png"));
	    // Position 17 jumps to file 96, then positions 18 to 39 return to files 18 to 39.
	    this.add(new StringPair("[冷汗]", "asset://smily/96.png"));
	    this.add(new StringPair("[抓狂]", "asset://smily/18.png"));
	    this.add(new StringPair("[吐]", "asset://smily/19.png"));
	    this.add(new StringPair("[偷笑]", "asset://smily/20.png"));
	    this.add(new StringPair("[愉快]", "asset://smily/21.png"));
	    this.add(new StringPair("[白眼]", "asset://smily/22.png"));
	    this.add(new StringPair("[傲慢]", "asset://smily/23.png"));
	    this.add(new StringPair("[饥饿]", "asset://smily/24.png"));
	    this.add(new StringPair("[困]", "asset://smily/25.png"));
	    this.add(new StringPair("[惊恐]", "asset://smily/26.png"));
	    this.add(new StringPair("[流汗]", "asset://smily/27.png"));
	    this.add(new StringPair("[憨笑]", "asset://smily/28.png"));
	    this.add(new StringPair("[悠闲]", "asset://smily/29.png"));
	    this.add(new StringPair("[奋斗]", "asset://smily/30.png"));
	    this.add(new StringPair("[咒骂]", "asset://smily/31.png"));
	    this.add(new StringPair("[疑问]", "asset://smily/32.png"));
	    this.add(new StringPair("[嘘]", "asset://smily/33.png"));
	    this.add(new StringPair("[晕]", "asset://smily/34.png"));
	    this.add(new StringPair("[疯了]", "asset://smily/35.png"));
	    this.add(new StringPair("[衰]", "asset://smily/36.png"));
	    this.add(new StringPair("[骷髅]", "asset://smily/37.png"));
	    this.add(new StringPair("[敲打]", "asset://smily/38.png"));
	    this.add(new StringPair("[再见]", "asset://smily/39.png"));
	    // From position 40 most entries use files 97 and above, mixed with lower numbers such as
	    // 89, 60 and 46 further down.
	    this.add(new StringPair("[擦汗]", "asset://smily/97.png"));
	    this.add(new StringPair("[抠鼻]", "asset://smily/98.png"));
	    this.add(new StringPair("[鼓掌]", "asset://smily/99.png"));
	    this.add(new StringPair("[糗大了]", "asset://smily/100.png"));
	    this.add(new StringPair("[坏笑]", "asset://smily/101.png"));
	    this.add(new StringPair("[左哼哼]", "asset://smily/102.png"));
	    this.add(new StringPair("[右哼哼]", "asset://smily/103.png"));
	    this.add(new StringPair("[哈欠]", "asset://smily/104.png"));
	    this.add(new StringPair("[鄙视]", "asset://smily/105.png"));
	    this.add(new StringPair("[委屈]", "asset://smily/106.png"));
	    this.add(new StringPair("[快哭了]", "asset://smily/107.png"));
	    this.add(new StringPair("[阴险]", "asset://smily/108.png"));
	    this.add(new StringPair("[亲亲]", "asset://smily/109.png"));
	    this.add(new StringPair("[吓]", "asset://smily/110.png"));
	    this.add(new StringPair("[可怜]", "asset://smily/111.png"));
	    this.add(new StringPair("[菜刀]", "asset://smily/112.png"));
	    // File 89 breaks the run of numbers from 97 upward that surrounds it.
	    this.add(new StringPair("[西瓜]", "asset://smily/89.png"));
	    this.add(new StringPair("[啤酒]", "asset://smily/113.png"));
	    this.add(new StringPair("[篮球]", "asset://smily/114.png"));
	    this.add(new StringPair("[乒乓]", "asset://smily/115.png"));
	    // Files 60, 61, 46, 63, 64, 116, 66 and 67 follow, so numeric order is not kept here.
	    this.add(new StringPair("[咖啡]", "asset://smily/60.png"));
	    this.add(new StringPair("[饭]", "asset://smily/61.png"));
	    this.add(new StringPair("[猪头]", "asset://smily/46.png"));
	    this.add(new StringPair("[玫瑰]", "asset://smily/63.png"));
	    this.add(new StringPair("[凋谢]", "asset://smily/64.png"));
	    this.add(new StringPair("[嘴唇]", "asset://smily/116.png"));
	    this.add(new StringPair("[爱心]", "asset://smily/66.png"));
	    this.add(new StringPair("[心碎]", "asset://smily/67.png"));
	    this.add(new StringPair("[蛋糕]", "asset://smily/53.png"));
	    this.add(new StringPair("[闪电]", "asset://smily/54.png"));
	    this.add(new StringPair("[炸弹]", "asset://smily/55.png"));
	    this.add(new StringPair("[刀]", "asset://smily/56.png"));
	    this.add(new StringPair("[足球]", "asset://smily/57.png"));
	    // File 117 closes the 97-to-117 run; the next new number, 118, appears ten entries later.
	    this.add(new StringPair("[瓢虫]", "asset://smily/117.png"));
	    this.add(new StringPair("[便便]", "asset://smily/59.png"));
	    this.add(new StringPair("[太阳]", "asset://smily/74.png"));
	    this.add(new StringPair("[月亮]", "asset://smily/75.png"));
	    this.add(new StringPair("[礼物]", "asset://smily/69.png"));
	    this.add(new StringPair("[拥抱]", "asset://smily/49.png"));
	    this.add(new StringPair("[强]", "asset://smily/76.png"));
	    this.add(new StringPair("[弱]", "asset://smily/77.png"));
	    this.add(new StringPair("[握手]", "asset://smily/78.png"));
	    this.add(new StringPair("[胜利]", "asset://smily/79.png"));
	    // Files 118 to 134 now run in order across seventeen entries, positions 83 to 99.
	    this.add(new StringPair("[抱拳]", "asset://smily/118.png"));
	    this.add(new StringPair("[勾引]", "asset://smily/119.png"));
	    this.add(new StringPair("[拳头]", "asset://smily/120.png"));
	    this.add(new StringPair("[差劲]", "asset://smily/121.png"));
	    this.add(new StringPair("[爱你]", "asset://smily/122.png"));
	    // These two tags are plain ASCII but still carry the square brackets like every other
	    // entry.
	    this.add(new StringPair("[NO]", "asset://smily/123.png"));
	    this.add(new StringPair("[OK]", "asset://smily/124.png"));
	    this.add(new StringPair("[转圈]", "asset://smily/125.png"));
	    this.add(new StringPair("[磕头]", "asset://smily/126.png"));
	    this.add(new StringPair("[回头]", "asset://smily/127.png"));
	    this.add(new StringPair("[跳绳]", "asset://smily/128.png"));
	    this.add(new StringPair("[投降]", "asset://smily/129.png"));
	    this.add(new StringPair("[激动]", "asset://smily/130.png"));
	    this.add(new StringPair("[乱舞]", "asset://smily/131.png"));
	    this.add(new StringPair("[献吻]", "asset://smily/132.png"));
	    this.add(new StringPair("[左太极]", "asset://smily/133.png"));
	    this.add(new StringPair("[右太极]", "asset://smily/134.png"));
	    // Files 41 to 43 appear only after the 118-to-134 run.
	    this.add(new StringPair("[发抖]", "asset://smily/41.png"));
	    this.add(new StringPair("[爱情]", "asset://smily/42.png"));
	    this.add(new StringPair("[跳跳]", "asset://smily/43.png"));
	    this.add(new StringPair("[飞吻]", "asset://smily/85.png"));
	    // Last entry, at position 104; an add after it extends the list without moving any
	    // existing position.
	    this.add(new StringPair("[怄火]", "asset://smily/86.png"));
	}
}
