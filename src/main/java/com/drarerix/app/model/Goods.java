/*
 * Parcelable product record with a name, an icon URL or resource id, a description, current and
 * discard prices, and property and type codes, so it can be passed between Android components.
 * writeToParcel writes the fields in a fixed order, and GoodsCreator reads them back in that same
 * order.
 */
package com.drarerix.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Goods implements Parcelable{
	
	/**
	 * Android looks up this static field by name to rebuild Goods objects from a parcel.
	 */
	public static final Parcelable.Creator<Goods> CREATOR = new GoodsCreator();
	String goodName;
	//商品的图片路径
	String goodIconUrl;
	//商品的描述
	String goodDesc;
	//商品的现价
	int goodPrice;
	/**
	 * Prices are plain ints, and their unit is not set here.
	 */
	int goodDiscardPrice;
	int goodProperty;
	int goodType;
	
	int goodIconRes;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	// getter setter
		
	public String getGoodDesc() {
		return goodDesc;
	}
	public int getGoodDiscardPrice() {
		return goodDiscardPrice;
	}
	public int getGoodIconRes() {
		return goodIconRes;
	}
	public String getGoodIconUrl() {
		return goodIconUrl;
	}
	public String getGoodName() {
		return goodName;
	}
	public int getGoodPrice() {
		return goodPrice;
	}
	public int getGoodProperty() {
		return goodProperty;
	}
	public int getGoodType() {
		return goodType;
	}	
	public void setGoodDesc(String goodDesc) {
		this.goodDesc = goodDesc;
	}
	public void setGoodDiscardPrice(int goodDiscardPrice) {
		this.goodDiscardPrice = goodDiscardPrice;
	}
	public void setGoodIconRes(int goodIconRes) {
		this.goodIconRes = goodIconRes;
	}
	public void setGoodIconUrl(String goodIconUrl) {
		this.goodIconUrl = goodIconUrl;
	}
	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}
	public void setGoodPrice(int goodPrice) {
		this.goodPrice = goodPrice;
	}	
	public void setGoodProperty(int goodProperty) {
		this.goodProperty = goodProperty;
	}
	public void setGoodType(int goodType) {
		this.goodType = goodType;
	}
	/**
	 * Any change to this sequence needs the same change in GoodsCreator.createFromParcel, or
	 * values are read into the wrong fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(goodName);
		dest.writeString(goodIconUrl);
		dest.writeInt(goodIconRes);
		dest.writeString(goodDesc);
		dest.writeInt(goodPrice);
		dest.writeInt(goodDiscardPrice);
		dest.writeInt(goodProperty);
		dest.writeInt(goodType);
	}
}
