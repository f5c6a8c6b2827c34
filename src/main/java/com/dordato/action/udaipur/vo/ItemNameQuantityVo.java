/*
 * A Parcelable pair of an item name and its quantity, used as the element type of
 * JanBhagidariDetailVo's item list.
 */
package com.dordato.action.udaipur.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemNameQuantityVo implements Parcelable {

	/**
	 * Quantity is text, not a number, so no range or format is enforced.
	 */
	private String ItemQuantity;
	private String ItemName;

	public ItemNameQuantityVo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads the quantity before the name, matching writeToParcel; both are strings, so a mismatch
	 * would swap them without any error.
	 */
	public ItemNameQuantityVo(Parcel in) {
		ItemQuantity = in.readString();
		ItemName = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ItemQuantity);
		dest.writeString(ItemName);
	}

	public String getItemQuantity() {
		return ItemQuantity;
	}

	public void setItemQuantity(String itemQuantity) {
		ItemQuantity = itemQuantity;
	}

	public String getItemName() {
		return ItemName;
	}

	public void setItemName(String itemName) {
		ItemName = itemName;
	}

	public static final Parcelable.Creator<ItemNameQuantityVo> CREATOR = new Parcelable.Creator<ItemNameQuantityVo>() {

		@Override
		public ItemNameQuantityVo createFromParcel(Parcel source) {
			return new ItemNameQuantityVo(source);
		}

		@Override
		public ItemNameQuantityVo[] newArray(int size) {
			return new ItemNameQuantityVo[size];
		}
	};
}
