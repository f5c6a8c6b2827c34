/*
 * Shows a date dialog for a text field and, if the picked date meets the rule given to init,
 * writes it back formatted with Constants.DATE_FORMAT_DD_MM_YYYY. init must run before the dialog
 * is shown, because it stores the field, listener and rule and seeds the start date from the
 * field's text. onDateSet compares the pick with today and then either updates the field and
 * notifies the listener with the request code, or shows an invalid-date dialog. The field id and
 * rule survive recreation through the saved state, but the listener does not, so a recreated
 * picker updates the field without a callback.
 */
package com.dordato.action.udaipur.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dordato.action.udaipur.R;
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.common.DateListener;
import com.dordato.action.udaipur.common.DialogActivity;
import com.dordato.action.udaipur.log.CustomLogHandler;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
	private DateListener mDateListener = null;
	private int m_dateTypeAllowed;
	private TextView m_button = null;
	private Context m_context;
	private String m_text = null;
	private int dd;
	private int mm;
	private int yyyy;
	private int mRequestCode;
	/**
	 * Id of m_button, kept in the saved state with the date rule: a picker the
	 * system recreates without init finds its field again by it.
	 */
	private int m_buttonId;
/**
 * Lets only the first onDateSet after init act. Later calls on this instance are ignored until
 * init runs again.
 */
private boolean mIsCalled=false;

	public void init(DateListener pDateListener, TextView p_button, Context p_context, int p_dateTypeAllowed, int pRequestCode) {
		mIsCalled=false;
		mDateListener = pDateListener;
		m_button = p_button;
		m_buttonId = p_button.getId();
		m_context = p_context;
		m_dateTypeAllowed = p_dateTypeAllowed;
		mRequestCode = pRequestCode;
		m_text = m_button.getText() == null ? null : m_button.getText().toString();
		// Empty text or the "please select" placeholder starts the dialog at today. Otherwise the
		// text is parsed, and if parsing fails, c keeps the current time, so the dialog again
		// starts at today.
		if (m_text != null && m_text.length() > 0 && !m_text.equalsIgnoreCase(m_context.getString(R.string.please_select))) {
			Calendar c = Calendar.getInstance();
			try {
				c.setTimeInMillis(Constants.DATE_FORMAT_DD_MM_YYYY.parse(m_text).getTime());
			} catch (Exception p_e) {
				CustomLogHandler.printErrorlog(p_e);
			}
			yyyy = c.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, which is what DatePickerDialog takes, so it is passed
			// through unchanged.
			mm = c.get(Calendar.MONTH);
			dd = c.get(Calendar.DAY_OF_MONTH);
		} else {
			Calendar c = Calendar.getInstance();
			yyyy = c.get(Calendar.YEAR);
			mm = c.get(Calendar.MONTH);
			dd = c.get(Calendar.DAY_OF_MONTH);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			m_buttonId = savedInstanceState.getInt("m_buttonId");
			m_dateTypeAllowed = savedInstanceState.getInt("m_dateTypeAllowed");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("m_buttonId", m_buttonId);
		outState.putInt("m_dateTypeAllowed", m_dateTypeAllowed);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Create a new instance of DatePickerDialog and return it
		return new DatePickerDialog(getActivity(), this, yyyy, mm, dd);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		if (!mIsCalled) {
			mIsCalled=true;
			// After recreation m_button is null, so the field is found again in the activity by
			// the saved id.
			if (m_button == null) {
				m_button = (TextView) getActivity().findViewById(m_buttonId);
			}
			Calendar currentDate=Calendar.getInstance();
			// Same time of day as currentDate, so only the date decides the comparisons
			Calendar c = (Calendar) currentDate.clone();
			c.set(year, month, day);
			// Example: if now is 10 March 14:05, picking 10 March makes c equal to currentDate, 11
			// March is after it and 9 March before it. DATE_CURRENT accepts only the equal case.
			if (m_dateTypeAllowed == Constants.DATE_CURRENT) {
				if (!c.equals(currentDate)) {
					DialogActivity.showSimpleDialog(null, getActivity(), getString(R.string.invalid_date), Constants.ACTION_NO_ACTION);
				} else {
					m_button.setText(Constants.DATE_FORMAT_DD_MM_YYYY.format(c.getTime()));
					if (mDateListener != null) {
						// Passes the text just written to the field, along with the field, the
						// rule and the request code given to init.
						mDateListener.onDateSelected(m_button.getText().toString(), m_button, m_dateTypeAllowed, mRequestCode);
					}
				}
			}

			else if (m_dateTypeAllowed == Constants.DATE_FUTURE) {
				// Strictly after today: today itself is rejected.
				if (!c.before(currentDate) && !c.equals(currentDate)) {
					m_button.setText(Constants.DATE_FORMAT_DD_MM_YYYY.format(c.getTime()));
					if (mDateListener != null) {
						mDateListener.onDateSelected(m_button.getText().toString(), m_button, m_dateTypeAllowed, mRequestCode);
					}
				} else {
					DialogActivity.showSimpleDialog(null, getActivity(), getString(R.string.invalid_date), Constants.ACTION_NO_ACTION);
				}
			} else if (m_dateTypeAllowed == Constants.DATE_PAST) {
				// Strictly before today: today itself is rejected.
				if (!c.after(currentDate) && !c.equals(currentDate)) {
					m_button.setText(Constants.DATE_FORMAT_DD_MM_YYYY.format(c.getTime()));
					if (mDateListener != null) {
						mDateListener.onDateSelected(m_button.getText().toString(), m_button, m_dateTypeAllowed, mRequestCode);
					}
				} else {
					DialogActivity.showSimpleDialog(null, getActivity(), getString(R.string.invalid_date), Constants.ACTION_NO_ACTION);
				}
			} else if (m_dateTypeAllowed == Constants.DATE_CURRENT_FUTURE) {
				// Today or later.
				if (c.before(currentDate)) {
					DialogActivity.showSimpleDialog(null, getActivity(), getString(R.string.invalid_date), Constants.ACTION_NO_ACTION);
				} else {
					m_button.setText(Constants.DATE_FORMAT_DD_MM_YYYY.format(c.getTime()));
					if (mDateListener != null) {
						mDateListener.onDateSelected(m_button.getText().toString(), m_button, m_dateTypeAllowed, mRequestCode);
					}
				}
			} else if (m_dateTypeAllowed == Constants.DATE_CURRENT_PAST) {
				// Today or earlier.
				if (c.after(currentDate)) {
					DialogActivity.showSimpleDialog(null, getActivity(), getString(R.string.invalid_date), Constants.ACTION_NO_ACTION);
				} else {
					m_button.setText(Constants.DATE_FORMAT_DD_MM_YYYY.format(c.getTime()));
					if (mDateListener != null) {
						mDateListener.onDateSelected(m_button.getText().toString(), m_button, m_dateTypeAllowed, mRequestCode);
					}
				}
			} else if (m_dateTypeAllowed == Constants.DATE_ALL) {
				// Any date passes. A rule value matching no branch leaves the field unchanged and
				// sends no callback.
				m_button.setText(Constants.DATE_FORMAT_DD_MM_YYYY.format(c.getTime()));
				if (mDateListener != null) {
					mDateListener.onDateSelected(m_button.getText().toString(), m_button, m_dateTypeAllowed, mRequestCode);
				}
			}
		}
	}
}
