/*
 * Extends BaseVo with a single list of GalleryVo items, stored and returned by reference.
 */
package com.dordato.action.udaipur.vo;

import java.util.ArrayList;

public class GalleryDataVo extends BaseVo
{

	private ArrayList<GalleryVo> data;

	public ArrayList<GalleryVo> getData()
	{
		return data;
	}

	public void setData(ArrayList<GalleryVo> data)
	{
		this.data = data;
	}

}
