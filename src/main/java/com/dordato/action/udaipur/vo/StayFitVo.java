/*
 * Describes one scheduled program as eleven strings: an id, a name, a date range, a time range, an
 * address, an organizer, a contact person and number, and free-text details. It is built empty and
 * filled through setters, or rebuilt from a Parcel, and StayFitDataVo collects these objects in a
 * list. writeToParcel and the Parcel constructor must handle the fields in the same order, because
 * a Parcel keeps no field names.
 */
package com.dordato.action.udaipur.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class StayFitVo implements Parcelable
{
	private String StayFitId;
	private String ProgramName;
	/**
	 * The four range bounds are raw strings; nothing here parses them or checks that a start comes
	 * before its end.
	 */
	private String DateFromValue;
	private String DateToValue;
	private String TimeFromValue;
	private String TimeToValue;
	private String AddressOfProgram;
	private String OrganizedBy;
	private String ContactPersonName;
	/**
	 * Kept as a string, so leading zeros or a plus sign are preserved unchanged.
	 */
	private String ContactMobileNo;
	private String DetailsOfProgram;

	/**
	 * Android needs this public static CREATOR, under exactly this name, to rebuild instances from
	 * a Parcel.
	 */
	public static final Parcelable.Creator<StayFitVo> CREATOR = new Parcelable.Creator<StayFitVo>()
	{
		public StayFitVo createFromParcel(Parcel in)
		{
			return new StayFitVo(in);
		}

		public StayFitVo[] newArray(int size)
		{
			return new StayFitVo[size];
		}
	};

	public StayFitVo()
	{

	}

	/**
	 * Zero, because no file descriptors are written, only strings.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Mirrors writeToParcel field by field. Swapping two reads here would not fail; it would
	 * silently put, for example, the end date into DateFromValue. Strings written as null come
	 * back as null.
	 */
	public StayFitVo(Parcel in)
	{
		StayFitId = in.readString();
		ProgramName = in.readString();
		DateFromValue = in.readString();
		DateToValue = in.readString();
		TimeFromValue = in.readString();
		TimeToValue = in.readString();
		AddressOfProgram = in.readString();
		OrganizedBy = in.readString();
		ContactPersonName = in.readString();
		ContactMobileNo = in.readString();
		DetailsOfProgram = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(StayFitId);
		dest.writeString(ProgramName);
		dest.writeString(DateFromValue);
		dest.writeString(DateToValue);
		dest.writeString(TimeFromValue);
		dest.writeString(TimeToValue);
		dest.writeString(AddressOfProgram);
		dest.writeString(OrganizedBy);
		dest.writeString(ContactPersonName);
		dest.writeString(ContactMobileNo);
		dest.writeString(DetailsOfProgram);
	}

	public String getStayFitId()
	{
		return StayFitId;
	}

	public void setStayFitId(String stayFitId)
	{
		StayFitId = stayFitId;
	}

	public String getProgramName()
	{
		return ProgramName;
	}

	public void setProgramName(String programName)
	{
		ProgramName = programName;
	}

	public String getDateFromValue()
	{
		return DateFromValue;
	}

	public void setDateFromValue(String dateFromValue)
	{
		DateFromValue = dateFromValue;
	}

	public String getDateToValue()
	{
		return DateToValue;
	}

	public void setDateToValue(String dateToValue)
	{
		DateToValue = dateToValue;
	}

	public String getTimeFromValue()
	{
		return TimeFromValue;
	}

	public void setTimeFromValue(String timeFromValue)
	{
		TimeFromValue = timeFromValue;
	}

	public String getTimeToValue()
	{
		return TimeToValue;
	}

	public void setTimeToValue(String timeToValue)
	{
		TimeToValue = timeToValue;
	}

	public String getAddressOfProgram()
	{
		return AddressOfProgram;
	}

	public void setAddressOfProgram(String addressOfProgram)
	{
		AddressOfProgram = addressOfProgram;
	}

	public String getOrganizedBy()
	{
		return OrganizedBy;
	}

	public void setOrganizedBy(String organizedBy)
	{
		OrganizedBy = organizedBy;
	}

	public String getContactPersonName()
	{
		return ContactPersonName;
	}

	public void setContactPersonName(String contactPersonName)
	{
		ContactPersonName = contactPersonName;
	}

	public String getContactMobileNo()
	{
		return ContactMobileNo;
	}

	public void setContactMobileNo(String contactMobileNo)
	{
		ContactMobileNo = contactMobileNo;
	}

	public String getDetailsOfProgram()
	{
		return DetailsOfProgram;
	}

	public void setDetailsOfProgram(String detailsOfProgram)
	{
		DetailsOfProgram = detailsOfProgram;
	}
}
