package com.tordetix.nsdk.tool;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {
    public TrustAllManager() {}
    
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }
    
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }
    
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
