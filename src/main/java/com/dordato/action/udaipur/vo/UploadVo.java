/*
 * Plain holder with one private field, getter and setter per column of a saved upload row. Nothing
 * is checked or converted, so each getter returns exactly what its setter last received. On new
 * UploadVo(), numeric fields start at 0 and text fields at null. References to server records
 * (complaint category and type, nagar palika, taluka, village, ward name, place) are kept as
 * String ids, not ints. Only the upload id, report type and upload status are ints.
 */
package com.dordato.action.udaipur.vo;

/**
 * One row of the Upload table: a saved form (civic complaint or Jan Bhagidari) and its upload state.
 */
public class UploadVo
{
	/**
	 * Stays 0 until setUploadId is called, so an object built in memory and not yet filled from a
	 * row reports id 0.
	 */
	private int m_uploadId;
	private String m_userId;
	/**
	 * Decides which of the two form kinds the row holds. Both kinds share this field set, so
	 * fields the chosen kind does not use stay null unless set.
	 */
	private int m_reportType;
	private String m_mobileNo;
	/**
	 * A plain int with no range check here. Each value means whatever the code that writes it
	 * assigns.
	 */
	private int m_uploadStatus;
	private String m_firstName;
	private String m_lastName;
	private String m_middleName;
	private String m_gender;
	/**
	 * Like the other ServerId fields, this holds the id as text. Callers that need a number must
	 * parse it, and parsing a null or blank value fails.
	 */
	private String m_complainRelatedToServerId;
	private String m_complainTypeServerId;
	private String m_complainDetails;
	private String m_nagarPalikaServerId;
	private String m_talukaServerId;
	private String m_villageServerId;
	/**
	 * The ward number is text as well, which keeps leading zeros or mixed values as entered.
	 */
	private String m_wardNo;
	private String m_wardNameServerId;
	private String m_placeName;
	private String m_placeNameServerId;
	private String m_complainLocationAddress;
	/**
	 * The duration is split into three independent strings with no carrying. For example, 45 days
	 * is stored as given rather than turned into 1 month and 15 days.
	 */
	private String m_problemSinceDays;
	private String m_problemSinceMonths;
	private String m_problemSinceYears;
	/**
	 * Photo fields hold path strings only. This class never opens or checks the files, so a path
	 * can point to a file that no longer exists.
	 */
	private String m_firstPhotoPath;
	private String m_secondPhotoPath;
	/**
	 * The GPS position is one combined string. Its accessors are spelled getGPSLocation and
	 * setGPSLocation, unlike the field.
	 */
	private String m_gpsLocation;
	/**
	 * Members and contacts are each a single string, so the caller must pack any list into it, for
	 * example with CommonUtil.getDelimeterSeparatedStringFromArrayList.
	 */
	private String m_members;
	private String m_contacts;
	/**
	 * Date and time are stored as text, and no format is enforced here.
	 */
	private String m_dateTime;
	/**
	 * Ten generic text slots with no meaning assigned in this class. Each setFieldN writes only
	 * its own m_fieldN, and getFieldN reads it back.
	 */
	private String m_field1;
	private String m_field2;
	private String m_field3;
	private String m_field4;
	private String m_field5;
	private String m_field6;
	private String m_field7;
	private String m_field8;
	private String m_field9;
	private String m_field10;

	/**
	 * The no-argument constructor leaves every field at its default, so a row is built by calling
	 * the setters one by one.
	 */
	public UploadVo()
	{

	}

	public int getUploadId()
	{
		return m_uploadId;
	}

	public void setUploadId(int p_uploadId)
	{
		this.m_uploadId = p_uploadId;
	}

	public String getUserId()
	{
		return m_userId;
	}

	public void setUserId(String p_userId)
	{
		this.m_userId = p_userId;
	}

	public int getReportType()
	{
		return m_reportType;
	}

	public void setReportType(int p_reportType)
	{
		this.m_reportType = p_reportType;
	}

	public String getMobileNo()
	{
		return m_mobileNo;
	}

	public void setMobileNo(String p_mobileNo)
	{
		this.m_mobileNo = p_mobileNo;
	}

	public int getUploadStatus()
	{
		return m_uploadStatus;
	}

	public void setUploadStatus(int p_uploadStatus)
	{
		this.m_uploadStatus = p_uploadStatus;
	}

	public String getFirstName()
	{
		return m_firstName;
	}

	public void setFirstName(String p_firstName)
	{
		this.m_firstName = p_firstName;
	}

	public String getLastName()
	{
		return m_lastName;
	}

	public void setLastName(String p_lastName)
	{
		this.m_lastName = p_lastName;
	}

	public String getMiddleName()
	{
		return m_middleName;
	}

	public void setMiddleName(String p_middleName)
	{
		this.m_middleName = p_middleName;
	}

	public String getGender()
	{
		return m_gender;
	}

	public void setGender(String p_gender)
	{
		this.m_gender = p_gender;
	}

	public String getComplainRelatedToServerId()
	{
		return m_complainRelatedToServerId;
	}

	public void setComplainRelatedToServerId(String p_complainRelatedToServerId)
	{
		this.m_complainRelatedToServerId = p_complainRelatedToServerId;
	}

	public String getComplainTypeServerId()
	{
		return m_complainTypeServerId;
	}

	public void setComplainTypeServerId(String p_complainTypeServerId)
	{
		this.m_complainTypeServerId = p_complainTypeServerId;
	}

	public String getComplainDetails()
	{
		return m_complainDetails;
	}

	public void setComplainDetails(String p_complainDetails)
	{
		this.m_complainDetails = p_complainDetails;
	}

	public String getNagarPalikaServerId()
	{
		return m_nagarPalikaServerId;
	}

	public void setNagarPalikaServerId(String p_nagarPalikaServerId)
	{
		this.m_nagarPalikaServerId = p_nagarPalikaServerId;
	}

	public String getTalukaServerId()
	{
		return m_talukaServerId;
	}

	public void setTalukaServerId(String p_talukaServerId)
	{
		this.m_talukaServerId = p_talukaServerId;
	}

	public String getVillageServerId()
	{
		return m_villageServerId;
	}

	public void setVillageServerId(String p_villageServerId)
	{
		this.m_villageServerId = p_villageServerId;
	}

	public String getWardNo()
	{
		return m_wardNo;
	}

	public void setWardNo(String p_wardNo)
	{
		this.m_wardNo = p_wardNo;
	}

	public String getWardNameServerId()
	{
		return m_wardNameServerId;
	}

	public void setWardNameServerId(String p_wardNameServerId)
	{
		this.m_wardNameServerId = p_wardNameServerId;
	}

	public String getPlaceName()
	{
		return m_placeName;
	}

	public void setPlaceName(String p_placeName)
	{
		this.m_placeName = p_placeName;
	}

	public String getPlaceNameServerId()
	{
		return m_placeNameServerId;
	}

	public void setPlaceNameServerId(String p_placeNameServerId)
	{
		this.m_placeNameServerId = p_placeNameServerId;
	}

	public String getComplainLocationAddress()
	{
		return m_complainLocationAddress;
	}

	public void setComplainLocationAddress(String p_complainLocationAddress)
	{
		this.m_complainLocationAddress = p_complainLocationAddress;
	}

	public String getProblemSinceDays()
	{
		return m_problemSinceDays;
	}

	public void setProblemSinceDays(String p_problemSinceDays)
	{
		this.m_problemSinceDays = p_problemSinceDays;
	}

	public String getProblemSinceMonths()
	{
		return m_problemSinceMonths;
	}

	public void setProblemSinceMonths(String p_problemSinceMonths)
	{
		this.m_problemSinceMonths = p_problemSinceMonths;
	}

	public String getProblemSinceYears()
	{
		return m_problemSinceYears;
	}

	public void setProblemSinceYears(String p_problemSinceYears)
	{
		this.m_problemSinceYears = p_problemSinceYears;
	}

	public String getFirstPhotoPath()
	{
		return m_firstPhotoPath;
	}

	public void setFirstPhotoPath(String p_firstPhotoPath)
	{
		this.m_firstPhotoPath = p_firstPhotoPath;
	}

	public String getSecondPhotoPath()
	{
		return m_secondPhotoPath;
	}

	public void setSecondPhotoPath(String p_secondPhotoPath)
	{
		this.m_secondPhotoPath = p_secondPhotoPath;
	}

	/**
	 * Returns the stored string as-is. It may be null when no position was recorded.
	 */
	public String getGPSLocation()
	{
		return m_gpsLocation;
	}

	public void setGPSLocation(String p_gpsLocation)
	{
		this.m_gpsLocation = p_gpsLocation;
	}

	public String getMembers()
	{
		return m_members;
	}

	public void setMembers(String p_members)
	{
		this.m_members = p_members;
	}

	public String getContacts()
	{
		return m_contacts;
	}

	public void setContacts(String p_contacts)
	{
		this.m_contacts = p_contacts;
	}

	/**
	 * Where blank text is needed instead of null, pass the getters' results through
	 * CommonUtil.replaceNullWithBlank.
	 */
	public String getDateTime()
	{
		return m_dateTime;
	}

	public void setDateTime(String p_dateTime)
	{
		this.m_dateTime = p_dateTime;
	}

	public String getField1()
	{
		return m_field1;
	}

	public void setField1(String p_field1)
	{
		this.m_field1 = p_field1;
	}

	public String getField2()
	{
		return m_field2;
	}

	public void setField2(String p_field2)
	{
		this.m_field2 = p_field2;
	}

	public String getField3()
	{
		return m_field3;
	}

	public void setField3(String p_field3)
	{
		this.m_field3 = p_field3;
	}

	public String getField4()
	{
		return m_field4;
	}

	public void setField4(String p_field4)
	{
		this.m_field4 = p_field4;
	}

	public String getField5()
	{
		return m_field5;
	}

	public void setField5(String p_field5)
	{
		this.m_field5 = p_field5;
	}

	public String getField6()
	{
		return m_field6;
	}

	public void setField6(String p_field6)
	{
		this.m_field6 = p_field6;
	}

	public String getField7()
	{
		return m_field7;
	}

	public void setField7(String p_field7)
	{
		this.m_field7 = p_field7;
	}

	public String getField8()
	{
		return m_field8;
	}

	public void setField8(String p_field8)
	{
		this.m_field8 = p_field8;
	}

	public String getField9()
	{
		return m_field9;
	}

	public void setField9(String p_field9)
	{
		this.m_field9 = p_field9;
	}

	public String getField10()
	{
		return m_field10;
	}

	public void setField10(String p_field10)
	{
		this.m_field10 = p_field10;
	}
}
