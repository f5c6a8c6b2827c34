package com.dordato.action.udaipur.http;

/**
 * This file contains the implementation of HttpConstants.
 */
public final class HttpConstants {

    /**
     * The connection timeout in milliseconds.
     */
    public static final int CONNECTION_TIMEOUT = 50 * 1000;

    /**
     * The read timeout in milliseconds.
     */
    public static final int READ_TIMEOUT = 100 * 1000;
}
