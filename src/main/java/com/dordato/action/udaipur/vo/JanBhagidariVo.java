/*
 * Groups one record from three nested parcelable parts plus a string server id, so the whole
 * record can travel between Android components in one Parcel. The three parts are the details, the
 * approval status and the execution status from JanBhagidariStatusVo. Each nested part is written
 * with writeParcelable and read back with readParcelable in the same order, and the id follows
 * them.
 */
package com.dordato.action.udaipur.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class JanBhagidariVo implements Parcelable
{
	private JanBhagidariDetailVo JanBhagidariDetails;
	private ApprovalStatusVo ApprovalStatus;
	private JanBhagidariStatusVo JanBhagidariStatus;
	private String JanBhagidariServerId;

	public static final Parcelable.Creator<JanBhagidariVo> CREATOR = new Parcelable.Creator<JanBhagidariVo>()
	{
		public JanBhagidariVo createFromParcel(Parcel in)
		{
			return new JanBhagidariVo(in);
		}

		public JanBhagidariVo[] newArray(int size)
		{
			return new JanBhagidariVo[size];
		}
	};

	public JanBhagidariVo()
	{

	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Each readParcelable gets the class loader of the expected type, so the platform can find
	 * that class's CREATOR. A part that was written as null is read back as null, so the getters
	 * may return null.
	 */
	public JanBhagidariVo(Parcel in)
	{
		JanBhagidariDetails = in.readParcelable(JanBhagidariDetailVo.class.getClassLoader());
		ApprovalStatus = in.readParcelable(ApprovalStatusVo.class.getClassLoader());
		JanBhagidariStatus = in.readParcelable(JanBhagidariStatusVo.class.getClassLoader());
		JanBhagidariServerId = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// writeParcelable records the object's class name before its contents and passes flags on
		// to the nested writeToParcel.
		dest.writeParcelable(JanBhagidariDetails, flags);
		dest.writeParcelable(ApprovalStatus, flags);
		dest.writeParcelable(JanBhagidariStatus, flags);
		dest.writeString(JanBhagidariServerId);
	}

	public JanBhagidariDetailVo getJanBhagidariDetails()
	{
		return JanBhagidariDetails;
	}

	public void setJanBhagidariDetails(JanBhagidariDetailVo janBhagidariDetails)
	{
		JanBhagidariDetails = janBhagidariDetails;
	}

	public ApprovalStatusVo getApprovalStatus()
	{
		return ApprovalStatus;
	}

	public void setApprovalStatus(ApprovalStatusVo approvalStatus)
	{
		ApprovalStatus = approvalStatus;
	}

	public JanBhagidariStatusVo getJanBhagidariStatus()
	{
		return JanBhagidariStatus;
	}

	public void setJanBhagidariStatus(JanBhagidariStatusVo janBhagidariStatus)
	{
		JanBhagidariStatus = janBhagidariStatus;
	}

	public String getJanBhagidariServerId()
	{
		return JanBhagidariServerId;
	}

	public void setJanBhagidariServerId(String janBhagidariServerId)
	{
		JanBhagidariServerId = janBhagidariServerId;
	}

}
