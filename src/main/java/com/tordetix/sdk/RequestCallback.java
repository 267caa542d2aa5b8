/*
 * Receives a request's outcome as three strings: a flag, data and extra.
 */
package com.tordetix.sdk;

public interface RequestCallback {
    void callback(String flag, String data, String extra);
}
