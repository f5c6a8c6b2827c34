/*
 * Exposes its fields read-only, and nothing in this class sets them. A plain new BaseVo() holds
 * null, null and 0.
 */
package com.dordato.action.udaipur.vo;

/**
 * Common server response: status ("1" on success), message, and the verification code sent by
 * InsertMobileNumber and ResendSMS.
 */
public class BaseVo
{
	private String status;
	private String message;
	private int verificationCode;

	public String getStatus()
	{
		return status;
	}

	public String getMessage()
	{
		return message;
	}

	public int getVerificationCode()
	{
		return verificationCode;
	}
}
