/*
 * Single callback through which the SDK returns a status code and typed result.
 */
package com.tordetix.nsdk;

public interface NSdkListener<T> {

	void callback(int code, T data);
	
}
