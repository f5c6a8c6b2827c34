/*
 * Describes one municipal body by a local int id, a server id string and a name, and can be passed
 * in a Parcel. The int is written first with writeInt and the two strings follow it; the Parcel
 * constructor reads them back in exactly that order.
 */
package com.dordato.action.udaipur.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class NagarPalikaVo implements Parcelable
{
	/**
	 * Defaults to 0 when never set, and an unset value is parceled as 0.
	 */
	private int nagarPalikaId;
	private String nagarPalikaServerId;
	private String nagarPalikaName;

	public static final Parcelable.Creator<NagarPalikaVo> CREATOR = new Parcelable.Creator<NagarPalikaVo>()
	{
		public NagarPalikaVo createFromParcel(Parcel in)
		{
			return new NagarPalikaVo(in);
		}

		public NagarPalikaVo[] newArray(int size)
		{
			return new NagarPalikaVo[size];
		}
	};

	public NagarPalikaVo()
	{

	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * The reading order must mirror writeToParcel: the int, then the server id, then the name.
	 */
	public NagarPalikaVo(Parcel in)
	{
		nagarPalikaId = in.readInt();
		nagarPalikaServerId = in.readString();
		nagarPalikaName = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(nagarPalikaId);
		dest.writeString(nagarPalikaServerId);
		dest.writeString(nagarPalikaName);
	}

	public int getNagarPalikaId()
	{
		return nagarPalikaId;
	}

	public void setNagarPalikaId(int nagarPalikaId)
	{
		this.nagarPalikaId = nagarPalikaId;
	}

	public String getNagarPalikaServerId()
	{
		return nagarPalikaServerId;
	}

	public void setNagarPalikaServerId(String nagarPalikaServerId)
	{
		this.nagarPalikaServerId = nagarPalikaServerId;
	}

	public String getNagarPalikaName()
	{
		return nagarPalikaName;
	}

	public void setNagarPalikaName(String nagarPalikaName)
	{
		this.nagarPalikaName = nagarPalikaName;
	}
}
