/*
 * Single-method callback that passes an int identifying the changed item.
 */
package com.dordato.action.udaipur.customcontrols;

public interface OnItemChangeListener {
	void onItemChange(int item);
}
