/*
 * Extends BaseVo with a list of StayFitVo entries held in data.
 */
package com.dordato.action.udaipur.vo;

import java.util.ArrayList;

public class StayFitDataVo extends BaseVo
{
	private ArrayList<StayFitVo> data;

	/**
	 * Returns the stored list itself, or null when it was never set.
	 */
	public ArrayList<StayFitVo> getData()
	{
		return data;
	}

	public void setData(ArrayList<StayFitVo> data)
	{
		this.data = data;
	}
}
