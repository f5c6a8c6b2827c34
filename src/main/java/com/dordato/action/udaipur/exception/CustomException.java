/*
 * Application checked exception raised by the data, file and JSON helpers. The three-argument form
 * keeps the underlying failure as the cause for stack traces.
 */
package com.dordato.action.udaipur.exception;

/**
 * Checked exception of the app carrying a user-facing message. Callers also pass an error code
 * (0 database, 2 network), which nothing reads back.
 */
public class CustomException extends Exception {

	private static final long serialVersionUID = 1L;

	public CustomException(String p_message, int p_code) {
		super(p_message);
	}

	public CustomException(String p_message, int p_code, Throwable p_cause) {
		super(p_message, p_cause);
	}
}
