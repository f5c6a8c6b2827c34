/*
 * Holds the execution report for one piece of work as twelve strings: when it was done, a
 * free-text story, up to four during-work photo paths, up to four after-work photo paths and one
 * group photo path. It can be built empty and filled through setters, or rebuilt from a Parcel.
 * writeToParcel and the Parcel constructor must visit the fields in the same order, because a
 * Parcel stores values by position and keeps no field names. JanBhagidariVo nests this object
 * inside its own parcel.
 */
package com.dordato.action.udaipur.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class JanBhagidariStatusVo implements Parcelable
{
	private String ActualDateOfWorkExecuted;
	private String ActualTimeOfWorkExecuted;
	private String YourStory;
	private String DuringWorkPhotoPath1;
	private String DuringWorkPhotoPath2;
	private String DuringWorkPhotoPath3;
	private String DuringWorkPhotoPath4;
	private String AfterWorkPhotoPath1;
	private String AfterWorkPhotoPath2;
	private String AfterWorkPhotoPath3;
	private String AfterWorkPhotoPath4;
	private String GroupPhotoOfPeople;

	/**
	 * Android looks up this public static field by the exact name CREATOR when unparceling, for
	 * example when JanBhagidariVo reads this object back through readParcelable. Removing or
	 * renaming it makes that read fail.
	 */
	public static final Parcelable.Creator<JanBhagidariStatusVo> CREATOR = new Parcelable.Creator<JanBhagidariStatusVo>()
	{
		public JanBhagidariStatusVo createFromParcel(Parcel in)
		{
			return new JanBhagidariStatusVo(in);
		}

		// Used when a typed array of this class is needed; every slot starts out null.
		public JanBhagidariStatusVo[] newArray(int size)
		{
			return new JanBhagidariStatusVo[size];
		}
	};

	/**
	 * Leaves every field null; callers fill it through setters before use or parceling.
	 */
	public JanBhagidariStatusVo()
	{

	}

	/**
	 * Zero says the parcel carries no file descriptors, which holds because only strings are
	 * written.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Reads the twelve strings in the order writeToParcel wrote them, and a field written as null
	 * comes back null. Adding a field means adding a read here and a write in writeToParcel at the
	 * same position; otherwise every later field shifts by one.
	 */
	public JanBhagidariStatusVo(Parcel in)
	{
		ActualDateOfWorkExecuted = in.readString();
		ActualTimeOfWorkExecuted = in.readString();
		YourStory = in.readString();
		DuringWorkPhotoPath1 = in.readString();
		DuringWorkPhotoPath2 = in.readString();
		DuringWorkPhotoPath3 = in.readString();
		DuringWorkPhotoPath4 = in.readString();
		AfterWorkPhotoPath1 = in.readString();
		AfterWorkPhotoPath2 = in.readString();
		AfterWorkPhotoPath3 = in.readString();
		AfterWorkPhotoPath4 = in.readString();
		GroupPhotoOfPeople = in.readString();
	}

	/**
	 * flags is not used, because plain strings need no special write handling.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(ActualDateOfWorkExecuted);
		dest.writeString(ActualTimeOfWorkExecuted);
		dest.writeString(YourStory);
		dest.writeString(DuringWorkPhotoPath1);
		dest.writeString(DuringWorkPhotoPath2);
		dest.writeString(DuringWorkPhotoPath3);
		dest.writeString(DuringWorkPhotoPath4);
		dest.writeString(AfterWorkPhotoPath1);
		dest.writeString(AfterWorkPhotoPath2);
		dest.writeString(AfterWorkPhotoPath3);
		dest.writeString(AfterWorkPhotoPath4);
		dest.writeString(GroupPhotoOfPeople);
	}

	/**
	 * Time here, and date further down, are kept as plain strings with no parsing or format check.
	 */
	public String getActualTimeOfWorkExecuted()
	{
		return ActualTimeOfWorkExecuted;
	}

	public void setActualTimeOfWorkExecuted(String actualTimeOfWorkExecuted)
	{
		ActualTimeOfWorkExecuted = actualTimeOfWorkExecuted;
	}

	public String getYourStory()
	{
		return YourStory;
	}

	public void setYourStory(String yourStory)
	{
		YourStory = yourStory;
	}

	public String getDuringWorkPhotoPath1()
	{
		return DuringWorkPhotoPath1;
	}

	public void setDuringWorkPhotoPath1(String duringWorkPhotoPath1)
	{
		DuringWorkPhotoPath1 = duringWorkPhotoPath1;
	}

	public String getDuringWorkPhotoPath2()
	{
		return DuringWorkPhotoPath2;
	}

	public void setDuringWorkPhotoPath2(String duringWorkPhotoPath2)
	{
		DuringWorkPhotoPath2 = duringWorkPhotoPath2;
	}

	public String getDuringWorkPhotoPath3()
	{
		return DuringWorkPhotoPath3;
	}

	public void setDuringWorkPhotoPath3(String duringWorkPhotoPath3)
	{
		DuringWorkPhotoPath3 = duringWorkPhotoPath3;
	}

	public String getDuringWorkPhotoPath4()
	{
		return DuringWorkPhotoPath4;
	}

	public void setDuringWorkPhotoPath4(String duringWorkPhotoPath4)
	{
		DuringWorkPhotoPath4 = duringWorkPhotoPath4;
	}

	public String getAfterWorkPhotoPath1()
	{
		return AfterWorkPhotoPath1;
	}

	public void setAfterWorkPhotoPath1(String afterWorkPhotoPath1)
	{
		AfterWorkPhotoPath1 = afterWorkPhotoPath1;
	}

	public String getAfterWorkPhotoPath2()
	{
		return AfterWorkPhotoPath2;
	}

	public void setAfterWorkPhotoPath2(String afterWorkPhotoPath2)
	{
		AfterWorkPhotoPath2 = afterWorkPhotoPath2;
	}

	public String getAfterWorkPhotoPath3()
	{
		return AfterWorkPhotoPath3;
	}

	public void setAfterWorkPhotoPath3(String afterWorkPhotoPath3)
	{
		AfterWorkPhotoPath3 = afterWorkPhotoPath3;
	}

	public String getAfterWorkPhotoPath4()
	{
		return AfterWorkPhotoPath4;
	}

	public void setAfterWorkPhotoPath4(String afterWorkPhotoPath4)
	{
		AfterWorkPhotoPath4 = afterWorkPhotoPath4;
	}

	public String getActualDateOfWorkExecuted()
	{
		return ActualDateOfWorkExecuted;
	}

	public void setActualDateOfWorkExecuted(String actualDateOfWorkExecuted)
	{
		ActualDateOfWorkExecuted = actualDateOfWorkExecuted;
	}

	public String getGroupPhotoOfPeople()
	{
		return GroupPhotoOfPeople;
	}

	public void setGroupPhotoOfPeople(String groupPhotoOfPeople)
	{
		GroupPhotoOfPeople = groupPhotoOfPeople;
	}
}
