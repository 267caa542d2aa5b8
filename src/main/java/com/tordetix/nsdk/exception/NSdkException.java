/*
 * Checked exception for SDK failures; its constructors pass the message and cause straight to
 * Exception.
 */
package com.tordetix.nsdk.exception;

/**
 * 自定义异常
 *
 */
public class NSdkException extends Exception {
	/** 构造方法 */
	public NSdkException() { }

	/** 构造方法 */
	public NSdkException(String message) {
		super(message);
	}

	/** 构造方法 */
	public NSdkException(String message, Throwable cause) {
		super(message, cause);
	}
}
