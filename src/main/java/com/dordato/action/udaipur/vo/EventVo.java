/*
 * Holds one event record for Parcelable transfer. It has an id and an int type, then a Jan
 * Bhagidari block made of a JanBhagidariDetailVo, approval and status objects and a server id,
 * then a block of program fields: name, from/to dates and times, address, organizer and contact.
 * The Parcel constructor reads every field in the order writeToParcel writes it, with the three
 * nested objects going through writeParcelable and readParcelable. Any field that is added,
 * removed or reordered must therefore be changed in both methods at once.
 */
package com.dordato.action.udaipur.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class EventVo implements Parcelable {

	private String EventId;
	/**
	 * Kept as an int and parcelled with writeInt, unlike every other scalar field here, which is a
	 * String.
	 */
	private int EventType;
	private JanBhagidariDetailVo JanBhagidariDetails;
	private ApprovalStatusVo ApprovalStatus;
	private JanBhagidariStatusVo JanBhagidariStatus;
	private String JanBhagidariServerId;

	/**
	 * Program fields; dates and times are held as text, so no format is checked when they are set
	 * or parcelled.
	 */
	private String StayFitId;
	private String ProgramName;
	private String DateFromValue;
	private String DateToValue;
	private String TimeFromValue;
	private String TimeToValue;
	private String AddressOfProgram;
	private String OrganizedBy;
	private String ContactPersonName;
	private String ContactMobileNo;
	private String DetailsOfProgram;

	public EventVo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads back in writeToParcel's order. Each nested object is read with its own class's loader
	 * so the framework can find its Creator, and one written as null comes back as null.
	 */
	public EventVo(Parcel in) {
		EventId = in.readString();
		EventType = in.readInt();
		JanBhagidariDetails = in.readParcelable(JanBhagidariDetailVo.class.getClassLoader());
		ApprovalStatus = in.readParcelable(ApprovalStatusVo.class.getClassLoader());
		JanBhagidariStatus = in.readParcelable(JanBhagidariStatusVo.class.getClassLoader());
		JanBhagidariServerId = in.readString();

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

	/**
	 * Writes the id and type first, then the three nested objects with flags passed on to them,
	 * then the server id and the eleven program strings.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(EventId);
		dest.writeInt(EventType);
		// writeParcelable stores the object's class name before its data, which lets
		// readParcelable rebuild it without being given a Creator.
		dest.writeParcelable(JanBhagidariDetails, flags);
		dest.writeParcelable(ApprovalStatus, flags);
		dest.writeParcelable(JanBhagidariStatus, flags);
		dest.writeString(JanBhagidariServerId);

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

	/**
	 * Accessors return and store the nested objects themselves, not copies.
	 */
	public JanBhagidariDetailVo getJanBhagidariDetails() {
		return JanBhagidariDetails;
	}

	public void setJanBhagidariDetails(JanBhagidariDetailVo janBhagidariDetails) {
		JanBhagidariDetails = janBhagidariDetails;
	}

	public ApprovalStatusVo getApprovalStatus() {
		return ApprovalStatus;
	}

	public void setApprovalStatus(ApprovalStatusVo approvalStatus) {
		ApprovalStatus = approvalStatus;
	}

	public JanBhagidariStatusVo getJanBhagidariStatus() {
		return JanBhagidariStatus;
	}

	public void setJanBhagidariStatus(JanBhagidariStatusVo janBhagidariStatus) {
		JanBhagidariStatus = janBhagidariStatus;
	}

	public String getJanBhagidariServerId() {
		return JanBhagidariServerId;
	}

	public void setJanBhagidariServerId(String janBhagidariServerId) {
		JanBhagidariServerId = janBhagidariServerId;
	}

	public String getEventId() {
		return EventId;
	}

	public void setEventId(String eventId) {
		EventId = eventId;
	}

	public int getEventType() {
		return EventType;
	}

	public void setEventType(int eventType) {
		EventType = eventType;
	}

	public String getStayFitId() {
		return StayFitId;
	}

	public void setStayFitId(String stayFitId) {
		StayFitId = stayFitId;
	}

	public String getProgramName() {
		return ProgramName;
	}

	public void setProgramName(String programName) {
		ProgramName = programName;
	}

	public String getDateFromValue() {
		return DateFromValue;
	}

	public void setDateFromValue(String dateFromValue) {
		DateFromValue = dateFromValue;
	}

	public String getDateToValue() {
		return DateToValue;
	}

	public void setDateToValue(String dateToValue) {
		DateToValue = dateToValue;
	}

	public String getTimeFromValue() {
		return TimeFromValue;
	}

	public void setTimeFromValue(String timeFromValue) {
		TimeFromValue = timeFromValue;
	}

	public String getTimeToValue() {
		return TimeToValue;
	}

	public void setTimeToValue(String timeToValue) {
		TimeToValue = timeToValue;
	}

	public String getAddressOfProgram() {
		return AddressOfProgram;
	}

	public void setAddressOfProgram(String addressOfProgram) {
		AddressOfProgram = addressOfProgram;
	}

	public String getOrganizedBy() {
		return OrganizedBy;
	}

	public void setOrganizedBy(String organizedBy) {
		OrganizedBy = organizedBy;
	}

	public String getContactPersonName() {
		return ContactPersonName;
	}

	public void setContactPersonName(String contactPersonName) {
		ContactPersonName = contactPersonName;
	}

	public String getContactMobileNo() {
		return ContactMobileNo;
	}

	public void setContactMobileNo(String mobileNo) {
		this.ContactMobileNo = mobileNo;
	}

	public String getDetailsOfProgram() {
		return DetailsOfProgram;
	}

	public void setDetailsOfProgram(String detailsOfProgram) {
		DetailsOfProgram = detailsOfProgram;
	}

	/**
	 * Framework entry point for rebuilding EventVo objects and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<EventVo> CREATOR = new Parcelable.Creator<EventVo>() {

		@Override
		public EventVo createFromParcel(Parcel source) {
			return new EventVo(source);
		}

		@Override
		public EventVo[] newArray(int size) {
			return new EventVo[size];
		}
	};
}
