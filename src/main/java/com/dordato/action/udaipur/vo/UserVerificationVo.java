/*
 * Plain holder that pairs a user id and mobile number with a verification code string; it is not
 * Parcelable and does no checking of its own.
 */
package com.dordato.action.udaipur.vo;

public class UserVerificationVo
{
	/**
	 * Defaults to 0 until setUserId is called, and the mobile number starts as null.
	 */
	private int m_userId;
	private String m_mobileNo = null;
	private String m_verificationCode;

	public int getUserId()
	{
		return m_userId;
	}

	public void setUserId(int userId)
	{
		this.m_userId = userId;
	}

	public String getMobileNo()
	{
		return m_mobileNo;
	}

	public void setMobileNo(String mobileNo)
	{
		this.m_mobileNo = mobileNo;
	}

	public String getVerificationCode()
	{
		return m_verificationCode;
	}

	public void setVerificationCode(String verificationCode)
	{
		this.m_verificationCode = verificationCode;
	}

}
