/*
 * Each check trims the text first. On failure it marks the field, focuses it and raises the shared
 * flag, and nothing is thrown.
 */
package com.dordato.action.udaipur.validation;

import android.widget.EditText;

import com.dordato.action.udaipur.exception.CustomException;

/**
 * Field checks on EditTexts: an invalid value gets its error shown on the field and sets m_isError.
 */
public class CustomValidator {

	/**
	 * Shared by all fields and only ever set to true in this class, so the caller must reset it
	 * before validating a form.
	 */
	public static boolean m_isError = false;

	public static void validateTextLength(EditText p_field, int p_minLength, int p_maxLength, String p_emptyMessage, String p_lengthMessage)
			throws CustomException {
		String m_value = p_field.getText().toString().trim();
		// The empty message takes precedence over the length message. Length is counted after
		// trimming, so three spaces count as empty.
		if (m_value.length() == 0) {
			setError(p_field, p_emptyMessage);
		} else if (m_value.length() < p_minLength || m_value.length() > p_maxLength) {
			setError(p_field, p_lengthMessage);
		}
	}

	public static void validateForEmptyValue(EditText p_field, String p_message) throws CustomException {
		if (p_field.getText().toString().trim().length() == 0) {
			setError(p_field, p_message);
		}
	}

	private static void setError(EditText p_field, String p_message) {
		m_isError = true;
		p_field.setError(p_message);
		// When several fields are invalid, the last one checked ends up focused.
		p_field.requestFocus();
	}
}
