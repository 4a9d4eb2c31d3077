/*
 * Home-screen configuration parsed from server JSON, which also copies each value into the app's
 * shared preferences so that later instances can fall back to the stored values. The JSON
 * constructor fills the fields, builds TagGroup objects from the tags array and collects up to
 * four background image URLs. When its field is null, each getter reads the saved preference with
 * a built-in default and caches the result in the field.
 */
package com.drarerix.app.model;

import com.drarerix.app.base.MyApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用 配置管理
 */
public class HomeConfig implements Serializable {

	private static final long serialVersionUID = -1776521887358355532L;
	private String cheapVip;
	private String onSale;
	private ArrayList loadImgs = new ArrayList();
	private String matchmakerNum;
	private String onSaleImage;
	private String vipNum;

	private List tags = new ArrayList();

	public HomeConfig() {
	}

	public HomeConfig(JsonObjectWrapper data) {
		this.cheapVip = data.objectForKey("cheap_vip").stringValue();
		this.onSale = data.objectForKey("on_sale").stringValue();
		this.onSaleImage = data.objectForKey("on_sale_image").stringValue();
		JsonObjectWrapper stat = data.objectForKey("stat").dictionaryValue();
		// vip_num and matchmaker_num sit under the nested stat object. Without that object both
		// fields stay null, and their getters fall back to preferences.
		if (stat != null) {
			this.vipNum = stat.objectForKey("vip_num").stringValue();
			MyApp._perferences().edit().putString("vip_num", this.vipNum).apply();
			this.matchmakerNum = stat.objectForKey("matchmaker_num")
					.stringValue();
			MyApp._perferences().edit().putString("matchmaker_num", this.matchmakerNum).apply();
		}

		JsonArrayWrapper tagsValue = data.objectForKey("tags").arrayValue();
		if (tagsValue != null) {
			for (int i = 0; i < tagsValue.count(); ++i) {
				TagGroup tag = new TagGroup(tagsValue.objectAtIndex(i)
						.dictionaryValue());
				this.tags.add(tag);
			}

		}

		JsonObjectWrapper img = data.objectForKey("background_images").dictionaryValue();
		if (img != null) {
			// Checks the keys android_bg1 through android_bg4 in order and skips empty values, so
			// loadImgs holds 0 to 4 URLs.
			for (int i = 1; i < 5; ++i) {
				String simg = img.objectForKey("android_bg" + i).stringValue();
				if ((simg != null) && (simg.length() > 0)) {
					this.loadImgs.add(simg);
				}
			}
		}
		
		MyApp._perferences().edit().putString("cheap_vip", this.cheapVip).apply();
		
		MyApp._perferences().edit().putString("on_sale", this.onSale).apply();

		MyApp._perferences().edit().putString("on_sale_image", this.onSaleImage).apply();

		// Stores the parse time in milliseconds next to the saved values.
		MyApp._perferences().edit().putLong("time", System.currentTimeMillis()).apply();
	}

	/**
	 * Fields filled by stringValue are never null, because a missing key gives an empty string.
	 * This preference fallback therefore runs only after the no-arg constructor.
	 */
	public String getCheap_vip() {
		if (this.cheapVip == null) {
			cheapVip = MyApp._perferences().getString("cheap_vip", "0");
		}
		return cheapVip;
	}

	public ArrayList<String> getLoadImgs() {

		return loadImgs;
	}

	public String getMatchmaker_num() {
		if (this.matchmakerNum == null) {
			matchmakerNum = MyApp._perferences().getString("matchmaker_num", "2238909");
		}
		return matchmakerNum;
	}

	public String getOn_sale() {
		if (this.onSale == null) {
			this.onSale = MyApp._perferences().getString("on_sale", "0");
		}
		return onSale;
	}

	public String getOn_sale_image() {
		if (this.onSaleImage == null) {
			this.onSaleImage = MyApp._perferences().getString("on_sale_image", null);
		}
		return onSaleImage;
	}

	public String getVip_num() {
		if (this.vipNum == null) {
			vipNum = MyApp._perferences().getString("vip_num", "1881110992");
		}
		return vipNum;
	}

}
