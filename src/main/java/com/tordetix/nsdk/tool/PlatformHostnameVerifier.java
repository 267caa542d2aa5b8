/*
 * Hostname check that fetches HttpsURLConnection's default verifier on each call, so a later
 * change to that default is followed.
 */
package com.tordetix.nsdk.tool;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class PlatformHostnameVerifier implements HostnameVerifier {
    public PlatformHostnameVerifier() {}

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
