/*
 * Adds one DataVo, null until setData is called.
 */
package com.dordato.action.udaipur.vo;

/**
 * GetDownload response: the lookup lists under data.
 */
public class DataBaseVo extends BaseVo
{
	private DataVo data;

	public DataVo getData()
	{
		return data;
	}

	public void setData(DataVo data)
	{
		this.data = data;
	}
}
