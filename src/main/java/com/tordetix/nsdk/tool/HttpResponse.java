/*
 * Carries an HTTP status code and its message text.
 */
package com.tordetix.nsdk.tool;

public class HttpResponse {
    public int code;
    public String message;
}
