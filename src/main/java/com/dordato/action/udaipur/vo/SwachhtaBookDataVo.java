/*
 * Extends BaseVo with a list of SwachtaBookVo entries held in data.
 */
package com.dordato.action.udaipur.vo;

import java.util.ArrayList;

public class SwachhtaBookDataVo extends BaseVo
{
	private ArrayList<SwachtaBookVo> data;

	/**
	 * Returns the stored list itself, not a copy, or null when it was never set.
	 */
	public ArrayList<SwachtaBookVo> getData()
	{
		return data;
	}

	public void setData(ArrayList<SwachtaBookVo> data)
	{
		this.data = data;
	}
}
