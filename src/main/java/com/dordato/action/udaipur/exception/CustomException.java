package com.dordato.action.udaipur.exception;

/**
 * Checked exception of the app: a user-facing message plus an error code (0 database, 2 network).
 */
public class CustomException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int m_code;

	public CustomException(String p_message, int p_code) {
		super(p_message);
		m_code = p_code;
	}

	public CustomException(String p_message, int p_code, Throwable p_cause) {
		super(p_message, p_cause);
		m_code = p_code;
	}

	public int getCode() {
		return m_code;
	}
}
