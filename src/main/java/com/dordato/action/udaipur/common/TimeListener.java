/*
 * Callback that passes back a chosen time string, its target TextView and a request code.
 */
package com.dordato.action.udaipur.common;

import android.widget.TextView;

/**
 * This interface is notified when a time is selected on a
 * dialog.
 * 
 * 
 */
public interface TimeListener {
	public void onTimeSelected(String time, TextView textView, int requestCode);

}
