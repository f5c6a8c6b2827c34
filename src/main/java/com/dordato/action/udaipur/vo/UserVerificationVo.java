package com.dordato.action.udaipur.vo;

/**
 * Plain holder, not Parcelable. userId starts at 0 and both strings start at null until set.
 */
public class UserVerificationVo
{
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

	/**
	 * The parameter shadows the field, so the this. prefix is what makes the assignment reach the
	 * field.
	 */
	public void setMobileNo(String m_mobileNo)
	{
		this.m_mobileNo = m_mobileNo;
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
