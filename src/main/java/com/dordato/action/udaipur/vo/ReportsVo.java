/*
 * Plain holder for a report's id, name and integer status, with no Parcelable support, so it
 * cannot be put directly into a Parcel.
 */
package com.dordato.action.udaipur.vo;

public class ReportsVo
{
	private int m_reportId;
	private String m_reportName = null;
	/**
	 * Status defaults to 0 and the name to null until set.
	 */
	private int m_status = 0;


	public int getReportId()
	{
		return m_reportId;
	}

	public void setReportId(int p_reportId)
	{
		this.m_reportId = p_reportId;
	}

	public String getReportName()
	{
		return m_reportName;
	}

	public void setReportName(String p_reportName)
	{
		this.m_reportName = p_reportName;
	}

	public int getStatus()
	{
		return m_status;
	}

	public void setStatus(int p_status)
	{
		this.m_status = p_status;
	}
}
