/*
 * A checked exception type that carries an optional message and an optional underlying cause.
 */
package com.tordetix.sdk.exception;

public class YhSDKException extends Exception {
    public YhSDKException() {
    }

    public YhSDKException(String message) {
        super(message);
    }

    public YhSDKException(String message, Throwable cause) {
        super(message, cause);
    }
}
