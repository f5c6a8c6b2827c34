/*
 * Response holder whose data list is null until set. Callers share the same list object, not a
 * copy.
 */
package com.dordato.action.udaipur.vo;

import java.util.ArrayList;

/**
 * Wraps EventVo entries under data; getData returns the stored list itself.
 */
public class EventDataVo extends BaseVo
{
	private ArrayList<EventVo> data;

	public ArrayList<EventVo> getData()
	{
		return data;
	}

	public void setData(ArrayList<EventVo> data)
	{
		this.data = data;
	}
}
