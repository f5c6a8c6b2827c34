/*
 * Shows a 12-hour time dialog for a text field, writes the picked time back formatted with
 * Constants.TIME_FORMAT_HH_MM_AM_PM and reports it to the listener with the request code. init
 * must run before showing, because it stores the field and listener and seeds the start time from
 * the field's text. Unlike the date picker, no time is rejected. Only the field id survives
 * recreation, so a recreated picker finds its field but has no listener.
 */
package com.dordato.action.udaipur.fragment;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dordato.action.udaipur.R;
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.common.TimeListener;
import com.dordato.action.udaipur.log.CustomLogHandler;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
	private boolean m_shouldAllowFutureDate;
	private TimeListener mTimeListener = null;

	private TextView m_button = null;
	private Context m_context;
	private String m_text = null;
	private int hour;
	private int minute;
	private int amPm;
	private int mRequestCode;
	/**
	 * Id of m_button, kept in the saved state: a picker the system recreates without init finds
	 * its field again by it.
	 */
	private int m_buttonId;
	/**
	 * Lets only the first onTimeSet after init act. Later calls are ignored until init runs again.
	 */
	private boolean mIsCalled=false;

	public void init(TimeListener pTimeListener, TextView p_button, Context p_context, int pRequestCode) {
	mIsCalled=false;
		mTimeListener = pTimeListener;
		m_button = p_button;
		m_buttonId = p_button.getId();
		m_context = p_context;
		mRequestCode = pRequestCode;
		m_text = m_button.getText() == null ? null : m_button.getText().toString();
		// Empty text or the "select time" placeholder starts at the current time. If parsing
		// fails, c also keeps the current time.
		if (m_text != null && m_text.length() > 0 && !m_text.equalsIgnoreCase(m_context.getString(R.string.select_time))) {
			Calendar c = Calendar.getInstance();
			try {
				c.setTimeInMillis(Constants.TIME_FORMAT_HH_MM_AM_PM.parse(m_text).getTime());
			} catch (Exception p_e) {
				CustomLogHandler.printErrorlog(p_e);
			}
			// HOUR_OF_DAY runs 0–23, the range TimePickerDialog takes even in 12-hour mode.
			hour = c.get(Calendar.HOUR_OF_DAY);
			minute = c.get(Calendar.MINUTE);
			amPm = c.get(Calendar.AM_PM);
		} else {
			Calendar c = Calendar.getInstance();
			hour = c.get(Calendar.HOUR_OF_DAY);
			minute = c.get(Calendar.MINUTE);
			amPm = c.get(Calendar.AM_PM);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			m_buttonId = savedInstanceState.getInt("m_buttonId");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("m_buttonId", m_buttonId);
	}

	/**
	 * Passing false selects the 12-hour display with AM/PM.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Create a new instance of TimePickerDialog and return it
		return new TimePickerDialog(getActivity(), this, hour, minute, false);
	}

	

	@Override
	public void onTimeSet(TimePicker view, int hour, int minute) {
		if(!mIsCalled){
			mIsCalled=true;
		if (m_button == null) {
			m_button = (TextView) getActivity().findViewById(m_buttonId);
		}
		Calendar currentDate=Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		// Year, month and day are set to zero, so only the picked hour and minute matter. For
		// example, 14 and 5 become HOUR_OF_DAY 14 and MINUTE 5 for the formatter.
		c.set(0,0,0,hour,minute);
		m_button.setText(Constants.TIME_FORMAT_HH_MM_AM_PM.format(c.getTime()));
		if (mTimeListener != null) {
			mTimeListener.onTimeSelected(m_button.getText().toString(), m_button, mRequestCode);
		}
		}
	}
}
