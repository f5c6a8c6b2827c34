/*
 * A Parcelable lookup entry that pairs an int ID with a text field, Form, and carries nothing
 * else.
 */
package com.dordato.action.udaipur.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemsRequiredFromVo implements Parcelable {

	/**
	 * The accessors getItemsRequiredFromId and getItemsRequiredFromName, and their setters, read
	 * and write ID and Form respectively.
	 */
	private int ID;
	private String Form;

	public ItemsRequiredFromVo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads the int ID and then Form, the same order writeToParcel uses.
	 */
	public ItemsRequiredFromVo(Parcel in) {
		ID = in.readInt();
		Form = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ID);
		dest.writeString(Form);
	}

	public int getItemsRequiredFromId() {
		return ID;
	}

	public void setItemsRequiredFromId(int itemsRequiredFromId) {
		ID = itemsRequiredFromId;
	}

	public String getItemsRequiredFromName() {
		return Form;
	}

	public void setItemsRequiredFromName(String itemsRequiredFromName) {
		Form = itemsRequiredFromName;
	}

	public static final Parcelable.Creator<ItemsRequiredFromVo> CREATOR = new Parcelable.Creator<ItemsRequiredFromVo>() {

		@Override
		public ItemsRequiredFromVo createFromParcel(Parcel source) {
			return new ItemsRequiredFromVo(source);
		}

		@Override
		public ItemsRequiredFromVo[] newArray(int size) {
			return new ItemsRequiredFromVo[size];
		}
	};

}
