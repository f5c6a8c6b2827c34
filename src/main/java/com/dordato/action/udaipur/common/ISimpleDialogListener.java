/*
 * Callback contract for the dialog helpers, which hand back the request code they were given so
 * one implementer can tell dialogs apart.
 */
package com.dordato.action.udaipur.common;

/**
 * This interface is implemented by Activity class when Yes or No button is clicked on dialog.
 * 
 *
 */
public interface ISimpleDialogListener
{
	void onPositiveButtonClicked(int requestCode);
	void onPositiveButtonClicked(String requestCode);
	void onNegativeButtonClicked(int requestCode);
	void onNeutralButtonClicked(int requestCode);
	void onCancelled(int requestCode);
}
