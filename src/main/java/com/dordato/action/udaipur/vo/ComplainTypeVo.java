/*
 * Carries one complaint type as a Parcelable: a local int id, its own server id, a related-to
 * server id and a display name. The Parcel constructor and writeToParcel have to stay in step
 * field by field.
 */
package com.dordato.action.udaipur.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class ComplainTypeVo implements Parcelable {

	private int complainTypeId;
	private String complainTypeServerId;
	/**
	 * Parcelled third, after the type's server id and before the name.
	 */
	private String complainRelatedToServerId;
	private String complainTypeName;

	public ComplainTypeVo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Mirrors writeToParcel's order: int id, type server id, related-to server id, name. Swapping
	 * the two server-id reads would silently exchange their values, since both are strings.
	 */
	public ComplainTypeVo(Parcel in) {
		complainTypeId = in.readInt();
		complainTypeServerId = in.readString();
		complainRelatedToServerId = in.readString();
		complainTypeName = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(complainTypeId);
		dest.writeString(complainTypeServerId);
		dest.writeString(complainRelatedToServerId);
		dest.writeString(complainTypeName);
	}

	public int getComplainTypeId() {
		return complainTypeId;
	}

	public void setComplainTypeId(int complainTypeId) {
		this.complainTypeId = complainTypeId;
	}

	public String getComplainTypeServerId() {
		return complainTypeServerId;
	}

	public void setComplainTypeServerId(String complainTypeServerId) {
		this.complainTypeServerId = complainTypeServerId;
	}

	public String getComplainTypeName() {
		return complainTypeName;
	}

	public void setComplainTypeName(String complainTypeName) {
		this.complainTypeName = complainTypeName;
	}

	public String getComplainRelatedToServerId() {
		return complainRelatedToServerId;
	}

	public void setComplainRelatedToServerId(String complainRelatedToServerId) {
		this.complainRelatedToServerId = complainRelatedToServerId;
	}

	/**
	 * Used by the framework to recreate single objects and typed arrays.
	 */
	public static final Parcelable.Creator<ComplainTypeVo> CREATOR = new Parcelable.Creator<ComplainTypeVo>() {

		@Override
		public ComplainTypeVo createFromParcel(Parcel source) {
			return new ComplainTypeVo(source);
		}

		@Override
		public ComplainTypeVo[] newArray(int size) {
			return new ComplainTypeVo[size];
		}
	};

}
