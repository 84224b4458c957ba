/*
 * Unchecked SDK exception. The no-argument form uses a fixed default message, so the message is
 * never null.
 */
package com.lanlazo.core;

public class SdkException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private static final String DEFAULT_MESSAGE = "yh_sdk_exception";

    public SdkException() {
        super(DEFAULT_MESSAGE);
    }

    public SdkException(String detailMessage) {
        super(detailMessage);
    }
}
