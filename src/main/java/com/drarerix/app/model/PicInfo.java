/*
 * Picture record read from JSON, holding an id, a status and three image URLs.
 */
package com.drarerix.app.model;

import java.io.Serializable;

public class PicInfo implements Serializable {

	private static final long serialVersionUID = -7060210544600464480L;
	public String pic;
	public String pic_m;
	public String pic_s;
	public String id;
	public String status;

	public PicInfo() {
	}

	public PicInfo(JsonObjectWrapper data) {
		this.id = data.objectForKey("id").stringValue();
		this.status = data.objectForKey("status").stringValue();
		// origin_url, middle_url and small_url fill pic, pic_m and pic_s respectively, and a
		// missing key gives an empty string.
		this.pic = data.objectForKey("origin_url").stringValue();
		this.pic_m = data.objectForKey("middle_url").stringValue();
		this.pic_s = data.objectForKey("small_url").stringValue();
	}

}
