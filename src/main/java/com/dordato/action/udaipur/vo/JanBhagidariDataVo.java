/*
 * Extends BaseVo with one list of JanBhagidariVo records, kept and handed out by reference.
 */
package com.dordato.action.udaipur.vo;

import java.util.ArrayList;

public class JanBhagidariDataVo extends BaseVo
{

	private ArrayList<JanBhagidariVo> data;

	public ArrayList<JanBhagidariVo> getData()
	{
		return data;
	}

	public void setData(ArrayList<JanBhagidariVo> data)
	{
		this.data = data;
	}

}
