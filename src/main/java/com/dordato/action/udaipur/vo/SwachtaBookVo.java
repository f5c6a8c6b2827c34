/*
 * Holds one entry as seven strings: a person's name and mobile number, a timestamp, a group name,
 * a before photo path, a story text and one after-work photo path. It is filled through setters or
 * rebuilt from a Parcel, and writeToParcel and the Parcel constructor use the same field order.
 * SwachhtaBookDataVo carries these entries in a list.
 */
package com.dordato.action.udaipur.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class SwachtaBookVo implements Parcelable
{
	private String Name;
	private String MobileNumber;
	/**
	 * The timestamp is stored as a string with no parsing.
	 */
	private String TimeStamp;
	private String GroupName;
	private String BeforePhotoPath;
	private String YourStory;
	private String AfterWorkPhotoPath1;

	public static final Parcelable.Creator<SwachtaBookVo> CREATOR = new Parcelable.Creator<SwachtaBookVo>()
	{
		public SwachtaBookVo createFromParcel(Parcel in)
		{
			return new SwachtaBookVo(in);
		}

		public SwachtaBookVo[] newArray(int size)
		{
			return new SwachtaBookVo[size];
		}
	};

	public SwachtaBookVo()
	{
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Reads the name, mobile number, timestamp, group, before photo, story and after photo in the
	 * order writeToParcel writes them. Values written as null come back as null.
	 */
	public SwachtaBookVo(Parcel in)
	{
		Name = in.readString();
		MobileNumber = in.readString();
		TimeStamp = in.readString();
		GroupName = in.readString();
		BeforePhotoPath = in.readString();
		YourStory = in.readString();
		AfterWorkPhotoPath1 = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(Name);
		dest.writeString(MobileNumber);
		dest.writeString(TimeStamp);
		dest.writeString(GroupName);
		dest.writeString(BeforePhotoPath);
		dest.writeString(YourStory);
		dest.writeString(AfterWorkPhotoPath1);
	}

	public String getYourStory()
	{
		return YourStory;
	}

	public void setYourStory(String yourStory)
	{
		YourStory = yourStory;
	}

	public String getAfterWorkPhotoPath1()
	{
		return AfterWorkPhotoPath1;
	}

	public void setAfterWorkPhotoPath1(String afterWorkPhotoPath1)
	{
		AfterWorkPhotoPath1 = afterWorkPhotoPath1;
	}

	public String getName()
	{
		return Name;
	}

	public void setName(String name)
	{
		Name = name;
	}

	public String getTimeStamp()
	{
		return TimeStamp;
	}

	public void setTimeStamp(String timeStamp)
	{
		TimeStamp = timeStamp;
	}

	public String getGroupName()
	{
		return GroupName;
	}

	public void setGroupName(String groupName)
	{
		GroupName = groupName;
	}

	public String getBeforePhotoPath()
	{
		return BeforePhotoPath;
	}

	public void setBeforePhotoPath(String beforePhotoPath)
	{
		BeforePhotoPath = beforePhotoPath;
	}

}
