/*
 * Holds the details of one Jan Bhagidari entry as a Parcelable. It covers contact data, gender and
 * who takes part, group name and male/female member counts, work description and address, planned
 * date and time, where and when items are needed, a before-photo path, GPS text and a list of item
 * name/quantity pairs. Seventeen strings are written and read in one fixed order, followed by the
 * item list as a typed list, so the constructor and writeToParcel must be edited together.
 */
package com.dordato.action.udaipur.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class JanBhagidariDetailVo implements Parcelable {

	private String MobileNumber;
	private String Name;
	private String Email;
	private String Gender;
	private String JanBhagidariBy;
	private String GroupName;
	/**
	 * Member counts are kept as strings, so no numeric range is checked here.
	 */
	private String GroupMemberMale;
	private String GroupMemberFemale;
	private String DetailsOfWork;
	private String AddressOfWork;
	private String PlannedDateOfWorkExecution;
	private String PlannedTimeOfWorkExecution;
	/**
	 * Plain text here rather than an ItemsRequiredFromVo; whatever it holds is parcelled as is.
	 */
	private String ItemsRequiredFrom;
	private String DateWhenItemsRequired;
	private String TimeWhenItemsRequired;
	private String BeforePhotoPath;
	/**
	 * GPS position as free text; nothing in this class splits or validates it.
	 */
	private String GpsLocation;
	private ArrayList<ItemNameQuantityVo> ItemNameQuantityDetails;

	public JanBhagidariDetailVo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Rebuilds the seventeen strings in the order writeToParcel wrote them, with MobileNumber
	 * first even though its accessors come last in the class.
	 */
	public JanBhagidariDetailVo(Parcel in) {
		MobileNumber = in.readString();
		Name = in.readString();
		Email = in.readString();
		Gender = in.readString();
		JanBhagidariBy = in.readString();
		GroupName = in.readString();
		GroupMemberMale = in.readString();
		GroupMemberFemale = in.readString();
		DetailsOfWork = in.readString();
		AddressOfWork = in.readString();
		PlannedDateOfWorkExecution = in.readString();
		PlannedTimeOfWorkExecution = in.readString();
		ItemsRequiredFrom = in.readString();
		DateWhenItemsRequired = in.readString();
		TimeWhenItemsRequired = in.readString();
		BeforePhotoPath = in.readString();
		GpsLocation = in.readString();

		// readTypedList fills a list that already exists, so one is created first. A list written
		// as null comes back empty rather than null, because writeTypedList then records a count
		// of -1 and no items are added.
		ItemNameQuantityDetails = new ArrayList<ItemNameQuantityVo>();
		in.readTypedList(ItemNameQuantityDetails, ItemNameQuantityVo.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(MobileNumber);
		dest.writeString(Name);
		dest.writeString(Email);
		dest.writeString(Gender);
		dest.writeString(JanBhagidariBy);
		dest.writeString(GroupName);
		dest.writeString(GroupMemberMale);
		dest.writeString(GroupMemberFemale);
		dest.writeString(DetailsOfWork);
		dest.writeString(AddressOfWork);
		dest.writeString(PlannedDateOfWorkExecution);
		dest.writeString(PlannedTimeOfWorkExecution);
		dest.writeString(ItemsRequiredFrom);
		dest.writeString(DateWhenItemsRequired);
		dest.writeString(TimeWhenItemsRequired);
		dest.writeString(BeforePhotoPath);
		dest.writeString(GpsLocation);

		// writeTypedList stores a count and then each element's own writeToParcel output without
		// class names, which is why the reader has to supply ItemNameQuantityVo.CREATOR.
		dest.writeTypedList(ItemNameQuantityDetails);
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public String getJanBhagidariBy() {
		return JanBhagidariBy;
	}

	public void setJanBhagidariBy(String janBhagidariBy) {
		JanBhagidariBy = janBhagidariBy;
	}

	public String getGroupName() {
		return GroupName;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

	public String getGroupMemberMale() {
		return GroupMemberMale;
	}

	public void setGroupMemberMale(String groupMemberMale) {
		GroupMemberMale = groupMemberMale;
	}

	public String getGroupMemberFemale() {
		return GroupMemberFemale;
	}

	public void setGroupMemberFemale(String groupMemberFemale) {
		GroupMemberFemale = groupMemberFemale;
	}

	public String getDetailsOfWork() {
		return DetailsOfWork;
	}

	public void setDetailsOfWork(String detailsOfWork) {
		DetailsOfWork = detailsOfWork;
	}

	public String getAddressOfWork() {
		return AddressOfWork;
	}

	public void setAddressOfWork(String addressOfWork) {
		AddressOfWork = addressOfWork;
	}

	public String getPlannedDateOfWorkExecution() {
		return PlannedDateOfWorkExecution;
	}

	public void setPlannedDateOfWorkExecution(String plannedDateOfWorkExecution) {
		PlannedDateOfWorkExecution = plannedDateOfWorkExecution;
	}

	public String getPlannedTimeOfWorkExecution() {
		return PlannedTimeOfWorkExecution;
	}

	public void setPlannedTimeOfWorkExecution(String plannedTimeOfWorkExecution) {
		PlannedTimeOfWorkExecution = plannedTimeOfWorkExecution;
	}

	public String getItemsRequiredFrom() {
		return ItemsRequiredFrom;
	}

	public void setItemsRequiredFrom(String itemsRequiredFrom) {
		ItemsRequiredFrom = itemsRequiredFrom;
	}

	public String getDateWhenItemsRequired() {
		return DateWhenItemsRequired;
	}

	public void setDateWhenItemsRequired(String dateWhenItemsRequired) {
		DateWhenItemsRequired = dateWhenItemsRequired;
	}

	public String getTimeWhenItemsRequired() {
		return TimeWhenItemsRequired;
	}

	public void setTimeWhenItemsRequired(String timeWhenItemsRequired) {
		TimeWhenItemsRequired = timeWhenItemsRequired;
	}

	public String getBeforePhotoPath() {
		return BeforePhotoPath;
	}

	public void setBeforePhotoPath(String beforePhotoPath) {
		BeforePhotoPath = beforePhotoPath;
	}

	public String getGpsLocation() {
		return GpsLocation;
	}

	public void setGpsLocation(String gpsLocation) {
		GpsLocation = gpsLocation;
	}

	/**
	 * Named after ItemNameQuantityVos but backed by ItemNameQuantityDetails; the list is shared,
	 * not copied.
	 */
	public ArrayList<ItemNameQuantityVo> getItemNameQuantityVos() {
		return ItemNameQuantityDetails;
	}

	public void setItemNameQuantityVos(
			ArrayList<ItemNameQuantityVo> itemNameQuantityVos) {
		this.ItemNameQuantityDetails = itemNameQuantityVos;
	}

	public String getMobileNumber() {
		return MobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		MobileNumber = mobileNumber;
	}

	/**
	 * Framework entry point for rebuilding JanBhagidariDetailVo objects and arrays.
	 */
	public static final Parcelable.Creator<JanBhagidariDetailVo> CREATOR = new Parcelable.Creator<JanBhagidariDetailVo>() {

		@Override
		public JanBhagidariDetailVo createFromParcel(Parcel source) {
			return new JanBhagidariDetailVo(source);
		}

		@Override
		public JanBhagidariDetailVo[] newArray(int size) {
			return new JanBhagidariDetailVo[size];
		}
	};
}
