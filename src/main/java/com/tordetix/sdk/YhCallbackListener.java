package com.tordetix.sdk;

/**
 * T sets the data type passed with each result code.
 */
public interface YhCallbackListener<T> {
    /**
     * Delivers a result code together with its data.
     */
    public void callback(int code, T data);
}
