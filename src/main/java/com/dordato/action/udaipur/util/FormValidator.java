/*
 * Checks that filled-in form value objects have their required fields, and returns a text that
 * lists the labels of the fields left blank. Each of the four static methods reads the getters of
 * one value object. A field counts as missing when it is null, empty, or equal to a placeholder
 * resource such as please_select, select_date or select_time, and each missing field adds a
 * localized label to one shared static string. The passed Context provides both the placeholder
 * strings and the labels. If anything is missing, a header goes in front of the list, and an empty
 * result means the form passed.
 */
package com.dordato.action.udaipur.util;

import android.content.Context;

import com.dordato.action.udaipur.R;
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.vo.JanBhagidariDetailVo;
import com.dordato.action.udaipur.vo.JanBhagidariStatusVo;
import com.dordato.action.udaipur.vo.StayFitVo;
import com.dordato.action.udaipur.vo.UploadVo;

public class FormValidator {
	
	/**
	 * All four validators use this field as their working buffer. Each one sets it to an empty
	 * string, appends a separator and a label for every failed check, and returns it, so callers
	 * read the result from the return value.
	 */
	private static String m_missingMessage = "";
	/**
	 * Needs a non-null value object and Context, because getters are called on both without a
	 * check. Gender, participation type and item source are missing when null, empty, or equal to
	 * please_select ignoring case. Dates and times are missing when null, empty, or equal to
	 * select_date or select_time. All other text fields are missing only when null or empty.
	 */
	public static String validateJanBhagidariForm(JanBhagidariDetailVo p_janBhagidariVo, Context p_context) {
		
		// The reset is needed because the static field still holds the message from the previous
		// call of any validator.
		m_missingMessage = "";
		
		if(p_janBhagidariVo.getGender() == null || (p_janBhagidariVo.getGender() != null && p_janBhagidariVo.getGender().equalsIgnoreCase(p_context.getString(R.string.please_select))) || (p_janBhagidariVo.getGender() != null && p_janBhagidariVo.getGender().length() <= 0)) {
			
			// Each missing field adds a separator before its label, so if gender and email are
			// missing the body reads separator, gender, separator, email.
			m_missingMessage = m_missingMessage+p_context.getString(R.string.line_separator)+p_context.getString(R.string.lbl_gender);
		}
			
		if(p_janBhagidariVo.getName() == null || (p_janBhagidariVo.getName() != null && p_janBhagidariVo.getName().length() <= 0)) {
			
			m_missingMessage = m_missingMessage+p_context.getString(R.string.line_separator)+p_context.getString(R.string.lbl_name);
		}
		
		if(p_janBhagidariVo.getEmail() == null || (p_janBhagidariVo.getEmail() != null && p_janBhagidariVo.getEmail().length() <= 0)) {
			
			m_missingMessage = m_missingMessage+p_context.getString(R.string.line_separator)+p_context.getString(R.string.lbl_email);
		}
		
		if((p_janBhagidariVo.getJanBhagidariBy() == null) || ((p_janBhagidariVo.getJanBhagidariBy() != null && p_janBhagidariVo.getJanBhagidariBy().equalsIgnoreCase(p_context.getString(R.string.please_select))) || (p_janBhagidariVo.getJanBhagidariBy() != null && p_janBhagidariVo.getJanBhagidariBy().length() <= 0))) {
			
			m_missingMessage = m_missingMessage+p_context.getString(R.string.line_separator)+p_context.getString(R.string.lbl_jan_bhagidari_by);
		}
		else {
			
			// The else branch runs only when a real option was chosen, so this getter is not null
			// here. Group name and the male and female counts are required only when the value
			// matches the group label ignoring case, and any other choice leaves them unchecked.
			// The counts are checked as text for emptiness only, not as numbers.
			if(p_janBhagidariVo.getJanBhagidariBy().equalsIgnoreCase(p_context.getString(R.string.lbl_jan_bhagidari_by_group))) {
				
				if(p_janBhagidariVo.getGroupName() == null || (p_janBhagidariVo.getGroupName() != null && p_janBhagidariVo.getGroupName().length() <= 0)) {
					
					m_missingMessage = m_missingMessage+p_context.getString(R.string.line_separator)+p_context.getString(R.string.lbl_group_name);
				}
				
				if(p_janBhagidariVo.getGroupMemberMale() == null || (p_janBhagidariVo.getGroupMemberMale() != null && p_janBhagidariVo.getGroupMemberMale().length() <= 0)) {
					
					m_missingMessage = m_missingMessage+p_context.getString(R.string.line_separator)+p_context.getString(R.string.lbl_how_many_male);
				}
				
				if(p_janBhagidariVo.getGroupMemberFemale() == null || (p_janBhagidariVo.getGroupMemberFemale() != null && p_janBhagidariVo.getGroupMemberFemale().length() <= 0)) {
					
					m_missingMessage = m_missingMessage+p_context.getString(R.string.line_separator)+p_context.getString(R.string.lbl_how_many_female);
				}
			}
		}
		
		// Details and address of the work are required whatever participation type was chosen.
		if(p_janBhagidariVo.getDetailsOfWork() == null || (p_janBhagidariVo.getDetailsOfWork() != null && p_janBhagidariVo.getDetailsOfWork().length() <= 0)) {
			
			m_missingMessage = m_missingMessage+p_context.getString(R.string.line_separator)+p_context.getString(R.string.lbl_details_of_work);
		}
		
		if(p_janBhagidariVo.getAddressOfWork() == null || (p_janBhagidariVo.getAddressOfWork() != null && p_janBhagidariVo.getAddressOfWork().length() <= 0)) {
			
			m_missingMessage = m_missingMessage+p_context.getString(R.string.line_separator)+p_context.getString(R.string.lbl_address_of_work);
		}
		
		// The planned date and time checks use the same label, so when both are unset that label
		// appears twice in the message.
		if(p_janBhagidariVo.getPlannedDateOfWorkExecution() == null || (p_janBhagidariVo.getPlannedDateOfWorkExecution() != null && p_janBhagidariVo.getPlannedDateOfWorkExecution().equalsIgnoreCase(p_context.getString(R.string.select_date))) || (p_janBhagidariVo.getPlannedDateOfWorkExecution() != null && p_janBhagidariVo.getPlannedDateOfWorkExecution().length() <= 0)) {
			
			m_missingMessage = m_missingMessage+p_context.getString(R.string.line_separator)+p_context.getString(R.string.lbl_planned_date_and_time_of_work_execution);
		}
		
		if(p_janBhagidariVo.getPlannedTimeOfWorkExecution() == null || (p_janBhagidariVo.getPlannedTimeOfWorkExecution() != null && p_janBhagidariVo.getPlannedTimeOfWorkExecution().equalsIgnoreCase(p_context.getString(R.string.select_time))) || (p_janBhagidariVo.getPlannedTimeOfWorkExecution() != null && p_janBhagidariVo.getPlannedTimeOfWorkExecution().length() <= 0)) {
			
			m_missingMessage = m_missingMessage+p_context.getString(R.string.line_separator)+p_context.getString(R.string.lbl_planned_date_and_time_of_work_execution);
		}
		
		// The item source treats please_select as unset, the same way participation type does.
		if((p_janBhagidariVo.getItemsRequiredFrom() == null) || ((p_janBhagidariVo.getItemsRequiredFrom() != null && p_janBhagidariVo.getItemsRequiredFrom().equalsIgnoreCase(p_context.getString(R.string.please_select))) || (p_janBhagidariVo.getItemsRequiredFrom() != null && p_janBhagidariVo.getItemsRequiredFrom().length() <= 0))) {
			
			m_missingMessage = m_missingMessage+p_context.getString(R.string.line_separator)+p_context.getString(R.string.lbl_items_required_from_gov_self);
		}
		else {
			
			// Compared as text with the government id, so it must be stored as that string;
			// any other value skips the item list and item date and time.
			if(p_janBhagidariVo.getItemsRequiredFrom().equalsIgnoreCase(String.valueOf(Constants.ITEMS_REQUIRED_FROM_GOVERNMENT_ID))) {
			
				// A list with no entries counts as missing, the same as a null list.
				if(p_janBhagidariVo.getItemNameQuantityVos() == null || (p_janBhagidariVo.getItemNameQuantityVos() != null && p_janBhagidariVo.getItemNameQuantityVos().size() <= 0)) {
					
					m_missingMessage = m_missingMessage+p_context.getString(R.string.line_separator)+p_context.getString(R.string.lbl_name_of_item_quantity);
				}
				
				// As with the planned date and time, this check and the next one share a label and
				// can both add it.
				if(p_janBhagidariVo.getDateWhenItemsRequired() == null || (p_janBhagidariVo.getDateWhenItemsRequired() != null && p_janBhagidariVo.getDateWhenItemsRequired().equalsIgnoreCase(p_context.getString(R.string.select_date))) || (p_janBhagidariVo.getDateWhenItemsRequired() != null && p_janBhagidariVo.getDateWhenItemsRequired().length() <= 0)) {
					
					m_missingMessage = m_missingMessage+p_context.getString(R.string.line_separator)+p_context.getString(R.string.lbl_date_and_time_when_items_required);
				}
				
				if(p_janBhagidariVo.getTimeWhenItemsRequired() == null || (p_janBhagidariVo.getTimeWhenItemsRequired() != null && p_janBhagidariVo.getTimeWhenItemsRequired().equalsIgnoreCase(p_context.getString(R.string.select_time))) || (p_janBhagidariVo.getTimeWhenItemsRequired() != null && p_janBhagidariVo.getTimeWhenItemsRequired().length() <= 0)) {
					
					m_missingMessage = m_missingMessage+p_context.getString(R.string.line_separator)+p_context.getString(R.string.lbl_date_and_time_when_items_required);
				}
			}
		}
		
		// The header goes in front only when at least one label was appended, so an empty result
		// tells the caller that every check passed. Example: if only the group name is missing,
		// the result is missing_fields, separator, separator, group name. The separator is doubled
		// because each entry starts with one.
		if(m_missingMessage != null && m_missingMessage.length() > 0) {
			
			m_missingMessage = p_context.getString(R.string.missing_fields)+p_context.getString(R.string.line_separator)+m_missingMessage;
		}
		
		return m_missingMessage;
	}
	
	/**
	 * Uses the same pattern for the program form. Every field is required, and no check depends on
	 * another field's value. Dates are compared with select_date and times with select_time, and
	 * the other fields are missing only when null or empty.
	 */
	public static String validateStayFitForm(StayFitVo p_stayFitVo, Context p_context) {
		
		m_missingMessage = "";
		
		if(p_stayFitVo.getProgramName() == null || (p_stayFitVo.getProgramName() != null && p_stayFitVo.getProgramName().length() <= 0)) {
			
			m_missingMessage = m_missingMessage+p_context.getString(R.string.line_separator)+p_context.getString(R.string.lbl_program_name);
		}
		
		if(p_stayFitVo.getDateFromValue() == null || (p_stayFitVo.getDateFromValue() != null && p_stayFitVo.getDateFromValue().equalsIgnoreCase(p_context.getString(R.string.select_date))) || (p_stayFitVo.getDateFromValue() != null && p_stayFitVo.getDateFromValue().length() <= 0)) {
			
			m_missingMessage = m_missingMessage+p_context.getString(R.string.line_separator)+p_context.getString(R.string.lbl_date_from);
		}
		
		if(p_stayFitVo.getDateToValue() == null || (p_stayFitVo.getDateToValue() != null && p_stayFitVo.getDateToValue().equalsIgnoreCase(p_context.getString(R.string.select_date))) || (p_stayFitVo.getDateToValue() != null && p_stayFitVo.getDateToValue().length() <= 0)) {
			
			m_missingMessage = m_missingMessage+p_context.getString(R.string.line_separator)+p_context.getString(R.string.lbl_date_to);
		}
		
		if(p_stayFitVo.getTimeFromValue() == null || (p_stayFitVo.getTimeFromValue() != null && p_stayFitVo.getTimeFromValue().equalsIgnoreCase(p_context.getString(R.string.select_time))) || (p_stayFitVo.getTimeFromValue() != null && p_stayFitVo.getTimeFromValue().length() <= 0)) {
			
			// The start and end times have separate labels, lbl_timing and lbl_timing_to, so each
			// missing one is listed on its own.
			m_missingMessage = m_missingMessage+p_context.getString(R.string.line_separator)+p_context.getString(R.string.lbl_timing);
		}
		
		if(p_stayFitVo.getTimeToValue() == null || (p_stayFitVo.getTimeToValue() != null && p_stayFitVo.getTimeToValue().equalsIgnoreCase(p_context.getString(R.string.select_time))) || (p_stayFitVo.getTimeToValue() != null && p_stayFitVo.getTimeToValue().length() <= 0)) {
			
			m_missingMessage = m_missingMessage+p_context.getString(R.string.line_separator)+p_context.getString(R.string.lbl_timing_to);
		}
		
		if(p_stayFitVo.getAddressOfProgram() == null || (p_stayFitVo.getAddressOfProgram() != null && p_stayFitVo.getAddressOfProgram().length() <= 0)) {
			
			m_missingMessage = m_missingMessage+p_context.getString(R.string.line_separator)+p_context.getString(R.string.lbl_address_of_program);
		}
		
		if(p_stayFitVo.getOrganizedBy() == null || (p_stayFitVo.getOrganizedBy() != null && p_stayFitVo.getOrganizedBy().length() <= 0)) {
			
			m_missingMessage = m_missingMessage+p_context.getString(R.string.line_separator)+p_context.getString(R.string.lbl_organized_by);
		}
		
		if(p_stayFitVo.getContactPersonName() == null || (p_stayFitVo.getContactPersonName() != null && p_stayFitVo.getContactPersonName().length() <= 0)) {
			
			m_missingMessage = m_missingMessage+p_context.getString(R.string.line_separator)+p_context.getString(R.string.lbl_contact_person_name);
		}
		
		// The mobile number is checked for presence only, and its length or characters are not
		// examined here.
		if(p_stayFitVo.getContactMobileNo() == null || (p_stayFitVo.getContactMobileNo() != null && p_stayFitVo.getContactMobileNo().length() <= 0)) {
			
			m_missingMessage = m_missingMessage+p_context.getString(R.string.line_separator)+p_context.getString(R.string.lbl_mobile_number);
		}
		
		if(p_stayFitVo.getDetailsOfProgram() == null || (p_stayFitVo.getDetailsOfProgram() != null && p_stayFitVo.getDetailsOfProgram().length() <= 0)) {
			
			m_missingMessage = m_missingMessage+p_context.getString(R.string.line_separator)+p_context.getString(R.string.lbl_details_of_program);
		}
		
		if(m_missingMessage != null && m_missingMessage.length() > 0) {
			
			m_missingMessage = p_context.getString(R.string.missing_fields)+p_context.getString(R.string.line_separator)+m_missingMessage;
		}
		
		return m_missingMessage;
	}

	/**
	 * In the upload form, gender is compared with select_gender rather than please_select, and the
	 * two server ids with please_select_server_id. A field counts as unset only when its value
	 * equals its own placeholder resource ignoring case.
	 */
	public static String validateForm(UploadVo p_uploadVo, Context p_context) {

		m_missingMessage = "";

		if (p_uploadVo.getGender() == null || (p_uploadVo.getGender() != null && p_uploadVo.getGender().equalsIgnoreCase(p_context.getString(R.string.select_gender))) || (p_uploadVo.getGender() != null && p_uploadVo.getGender().length() <= 0)) {

			m_missingMessage = m_missingMessage + p_context.getString(R.string.line_separator) + p_context.getString(R.string.lbl_gender);
		}

		// The placeholder comparison is last in the condition, but it is reached only for non-null
		// values because the null test first short-circuits the OR.
		if (p_uploadVo.getComplainRelatedToServerId() == null || (p_uploadVo.getComplainRelatedToServerId() != null && p_uploadVo.getComplainRelatedToServerId().length() <= 0) || (p_uploadVo.getComplainRelatedToServerId().equalsIgnoreCase(p_context.getString(R.string.please_select_server_id)))) {

			m_missingMessage = m_missingMessage + p_context.getString(R.string.line_separator) + p_context.getString(R.string.lbl_complain_related_to);
		}

		if (p_uploadVo.getNagarPalikaServerId() == null || (p_uploadVo.getNagarPalikaServerId() != null && p_uploadVo.getNagarPalikaServerId().length() <= 0) || (p_uploadVo.getNagarPalikaServerId().equalsIgnoreCase(p_context.getString(R.string.please_select_server_id)))) {

			m_missingMessage = m_missingMessage + p_context.getString(R.string.line_separator) + p_context.getString(R.string.lbl_nagarpalika_name);
		}

		// Days, months and years are required separately, so a complaint needs all three selected,
		// each different from please_select.
		if (p_uploadVo.getProblemSinceDays() == null || (p_uploadVo.getProblemSinceDays() != null && p_uploadVo.getProblemSinceDays().equalsIgnoreCase(p_context.getString(R.string.please_select))) || (p_uploadVo.getProblemSinceDays() != null && p_uploadVo.getProblemSinceDays().length() <= 0)) {

			m_missingMessage = m_missingMessage + p_context.getString(R.string.line_separator) + p_context.getString(R.string.lbl_problem_since_days);
		}

		if (p_uploadVo.getProblemSinceMonths() == null || (p_uploadVo.getProblemSinceMonths() != null && p_uploadVo.getProblemSinceMonths().equalsIgnoreCase(p_context.getString(R.string.please_select))) || (p_uploadVo.getProblemSinceMonths() != null && p_uploadVo.getProblemSinceMonths().length() <= 0)) {

			m_missingMessage = m_missingMessage + p_context.getString(R.string.line_separator) + p_context.getString(R.string.lbl_problem_since_months);
		}

		if (p_uploadVo.getProblemSinceYears() == null || (p_uploadVo.getProblemSinceYears() != null && p_uploadVo.getProblemSinceYears().equalsIgnoreCase(p_context.getString(R.string.please_select))) || (p_uploadVo.getProblemSinceYears() != null && p_uploadVo.getProblemSinceYears().length() <= 0)) {

			m_missingMessage = m_missingMessage + p_context.getString(R.string.line_separator) + p_context.getString(R.string.lbl_problem_since_years);
		}

		if (p_uploadVo.getComplainLocationAddress() == null || (p_uploadVo.getComplainLocationAddress() != null && p_uploadVo.getComplainLocationAddress().length() <= 0)) {

			m_missingMessage = m_missingMessage + p_context.getString(R.string.line_separator) + p_context.getString(R.string.lbl_complain_address);
		}

		// A single photo is enough. The label is added when each path is null or empty.
		if (p_uploadVo.getFirstPhotoPath() == null && p_uploadVo.getSecondPhotoPath() == null) {

			m_missingMessage = m_missingMessage + p_context.getString(R.string.line_separator) + p_context.getString(R.string.lbl_problem_photos);
		} else {

			// This runs when at least one path is non-null, and here an empty string counts as
			// absent. For example, a null first path with an empty second path still adds the
			// label.
			if ((p_uploadVo.getFirstPhotoPath() == null || p_uploadVo.getFirstPhotoPath().length() <= 0) && (p_uploadVo.getSecondPhotoPath() == null || p_uploadVo.getSecondPhotoPath().length() <= 0)) {

				m_missingMessage = m_missingMessage + p_context.getString(R.string.line_separator) + p_context.getString(R.string.lbl_problem_photos);
			}
		}

		if (m_missingMessage != null && m_missingMessage.length() > 0) {

			m_missingMessage = p_context.getString(R.string.missing_fields) + p_context.getString(R.string.line_separator) + m_missingMessage;
		}

		return m_missingMessage;
	}
	
	/**
	 * The status form needs the actual execution date, plus at least one non-empty path in each of
	 * two groups of four photos: during the work and after it. The groups are judged separately,
	 * so filling only during-work photos still lists the after-work label.
	 */
	public static String validateJanBhagidariStatusForm(JanBhagidariStatusVo p_janBhagidariStatusVo, Context p_context) {

		m_missingMessage = "";

		if (p_janBhagidariStatusVo.getActualDateOfWorkExecuted() == null || (p_janBhagidariStatusVo.getActualDateOfWorkExecuted() != null && p_janBhagidariStatusVo.getActualDateOfWorkExecuted().equalsIgnoreCase(p_context.getString(R.string.select_date))) || (p_janBhagidariStatusVo.getActualDateOfWorkExecuted() != null && p_janBhagidariStatusVo.getActualDateOfWorkExecuted().length() <= 0)) {

			m_missingMessage = m_missingMessage + p_context.getString(R.string.line_separator) + p_context.getString(R.string.lbl_actual_date_of_work_execution);
		}
		
		// When all four during-work paths are null, the label is added and the null-or-empty check
		// below is skipped.
		if (p_janBhagidariStatusVo.getDuringWorkPhotoPath1() == null && p_janBhagidariStatusVo.getDuringWorkPhotoPath2() == null && p_janBhagidariStatusVo.getDuringWorkPhotoPath3() == null && p_janBhagidariStatusVo.getDuringWorkPhotoPath4() == null) {

			m_missingMessage = m_missingMessage + p_context.getString(R.string.line_separator) + p_context.getString(R.string.lbl_during_work_photos);
		} else {

			// Here the label is added when each of the four paths is null or empty.
			if ((p_janBhagidariStatusVo.getDuringWorkPhotoPath1() == null || p_janBhagidariStatusVo.getDuringWorkPhotoPath1().length() <= 0) 
					&& (p_janBhagidariStatusVo.getDuringWorkPhotoPath2() == null || p_janBhagidariStatusVo.getDuringWorkPhotoPath2().length() <= 0)
					&& (p_janBhagidariStatusVo.getDuringWorkPhotoPath3() == null || p_janBhagidariStatusVo.getDuringWorkPhotoPath3().length() <= 0)
					&& (p_janBhagidariStatusVo.getDuringWorkPhotoPath4() == null || p_janBhagidariStatusVo.getDuringWorkPhotoPath4().length() <= 0)) {

				m_missingMessage = m_missingMessage + p_context.getString(R.string.line_separator) + p_context.getString(R.string.lbl_during_work_photos);
			}
		}
		
		// After-work photos go through the same two-stage test as the during-work group: first all
		// four null, then each one null or empty.
		if (p_janBhagidariStatusVo.getAfterWorkPhotoPath1() == null && p_janBhagidariStatusVo.getAfterWorkPhotoPath2() == null && p_janBhagidariStatusVo.getAfterWorkPhotoPath3() == null && p_janBhagidariStatusVo.getAfterWorkPhotoPath4() == null) {

			m_missingMessage = m_missingMessage + p_context.getString(R.string.line_separator) + p_context.getString(R.string.lbl_after_work_photos);
		} else {

			if ((p_janBhagidariStatusVo.getAfterWorkPhotoPath1() == null || p_janBhagidariStatusVo.getAfterWorkPhotoPath1().length() <= 0) 
					&& (p_janBhagidariStatusVo.getAfterWorkPhotoPath2() == null || p_janBhagidariStatusVo.getAfterWorkPhotoPath2().length() <= 0)
					&& (p_janBhagidariStatusVo.getAfterWorkPhotoPath3() == null || p_janBhagidariStatusVo.getAfterWorkPhotoPath3().length() <= 0)
					&& (p_janBhagidariStatusVo.getAfterWorkPhotoPath4() == null || p_janBhagidariStatusVo.getAfterWorkPhotoPath4().length() <= 0)) {

				m_missingMessage = m_missingMessage + p_context.getString(R.string.line_separator) + p_context.getString(R.string.lbl_after_work_photos);
			}
		}

		// Same header rule as the other three methods. An empty return means the date and both
		// photo groups are present.
		if (m_missingMessage != null && m_missingMessage.length() > 0) {

			m_missingMessage = p_context.getString(R.string.missing_fields) + p_context.getString(R.string.line_separator) + m_missingMessage;
		}

		return m_missingMessage;
	}
}
