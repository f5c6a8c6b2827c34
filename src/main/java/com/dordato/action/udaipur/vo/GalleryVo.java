/*
 * Plain holder with a getter and setter for each value. Both values stay null until their setters
 * are called.
 */
package com.dordato.action.udaipur.vo;

/**
 * One gallery image: its title and the URL it is loaded from.
 */
public class GalleryVo
{
	private String Title;
	private String Url;

	public GalleryVo()
	{

	}

	public String getTitle()
	{
		return Title;
	}

	public void setTitle(String title)
	{
		Title = title;
	}

	public String getUrl()
	{
		return Url;
	}

	public void setUrl(String url)
	{
		Url = url;
	}
}
