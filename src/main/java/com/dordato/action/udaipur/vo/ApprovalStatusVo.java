/*
 * Parcelable pair of status and reason strings, so the value can travel between Android components
 * inside an Intent or Bundle.
 */
package com.dordato.action.udaipur.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Approval state of a Jan Bhagidari entry (Y, U or N) with the reason given for it.
 */
public class ApprovalStatusVo implements Parcelable
{
	private String Status;
	private String Reason;

	/**
	 * Parcelable needs this public static CREATOR to rebuild instances on the receiving side.
	 */
	public static final Parcelable.Creator<ApprovalStatusVo> CREATOR = new Parcelable.Creator<ApprovalStatusVo>()
	{
		public ApprovalStatusVo createFromParcel(Parcel in)
		{
			return new ApprovalStatusVo(in);
		}

		public ApprovalStatusVo[] newArray(int size)
		{
			return new ApprovalStatusVo[size];
		}
	};

	public ApprovalStatusVo()
	{

	}

	public ApprovalStatusVo(Parcel in)
	{
		// Must read in the same order writeToParcel writes, Status then Reason. Adding a field
		// means changing both methods.
		Status = in.readString();
		Reason = in.readString();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(Status);
		dest.writeString(Reason);
	}

	public String getStatus()
	{
		return Status;
	}

	public void setStatus(String status)
	{
		Status = status;
	}

	public String getReason()
	{
		return Reason;
	}

	public void setReason(String reason)
	{
		Reason = reason;
	}
}
