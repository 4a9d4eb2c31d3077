/*
 * Rebuilds a Goods from a parcel by reading strings and ints in exactly the order that
 * Goods.writeToParcel wrote them.
 */
package com.drarerix.app.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GoodsCreator implements Parcelable.Creator<Goods>{

	@Override
	public Goods createFromParcel(Parcel source) {
		Goods good = new Goods();
		good.setGoodName(source.readString());
		good.setGoodIconUrl(source.readString());
		good.setGoodIconRes(source.readInt());
		good.setGoodDesc(source.readString());
		good.setGoodPrice(source.readInt());
		good.setGoodDiscardPrice(source.readInt());
		good.setGoodProperty(source.readInt());
		good.setGoodType(source.readInt());
		return good;
	}

	@Override
	public Goods[] newArray(int size) {
		return new Goods[size];
	}
	
}
