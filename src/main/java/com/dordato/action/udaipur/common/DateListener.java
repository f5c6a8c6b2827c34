/*
 * Callback for a picked date, with its TextView, year and month.
 */
package com.dordato.action.udaipur.common;

import android.widget.TextView;

public interface DateListener {

    public void  onDateSelected(String pDate, TextView pTextView, int pYear, int pMonth);
}
