/*
 * Holds the integer codes that tell system errors from custom errors.
 */
package com.dordato.action.udaipur.exception;

public final class ExceptionConstants {

	public static final int SYSTEM_ERROR_CODE = 1;	
	public static final int CUSTOM_ERROR_CODE = 2;

}
