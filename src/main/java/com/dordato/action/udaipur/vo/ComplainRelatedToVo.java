/*
 * Carries one complaint-related-to entry, made of a local int id, a server id string and a display
 * name, as a Parcelable so it can pass through Intents or Bundles. writeToParcel and the Parcel
 * constructor must handle the three fields in the same order.
 */
package com.dordato.action.udaipur.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class ComplainRelatedToVo implements Parcelable {

	private int complainRelatedToId;
	private String complainRelatedToServerId;
	private String complainRelatedToName;

	public ComplainRelatedToVo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them: the int, then the server id,
	 * then the name. Adding a field means changing both places together.
	 */
	public ComplainRelatedToVo(Parcel in) {
		complainRelatedToId = in.readInt();
		complainRelatedToServerId = in.readString();
		complainRelatedToName = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(complainRelatedToId);
		dest.writeString(complainRelatedToServerId);
		dest.writeString(complainRelatedToName);

	}

	public int getComplainRelatedToId() {
		return complainRelatedToId;
	}

	public void setComplainRelatedToId(int complainRelatedToId) {
		this.complainRelatedToId = complainRelatedToId;
	}

	public String getComplainRelatedToServerId() {
		return complainRelatedToServerId;
	}

	public void setComplainRelatedToServerId(String complainRelatedToServerId) {
		this.complainRelatedToServerId = complainRelatedToServerId;
	}

	public String getComplainRelatedToName() {
		return complainRelatedToName;
	}

	public void setComplainRelatedToName(String complainRelatedToName) {
		this.complainRelatedToName = complainRelatedToName;
	}

	/**
	 * Lets the Android framework rebuild single instances and arrays when unparcelling.
	 */
	public static final Parcelable.Creator<ComplainRelatedToVo> CREATOR = new Parcelable.Creator<ComplainRelatedToVo>() {

		@Override
		public ComplainRelatedToVo createFromParcel(Parcel source) {
			return new ComplainRelatedToVo(source);
		}

		@Override
		public ComplainRelatedToVo[] newArray(int size) {
			return new ComplainRelatedToVo[size];
		}
	};

}
