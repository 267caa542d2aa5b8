/*
 * Trust manager that forwards client and server certificate checks, and the accepted-issuer list,
 * to the platform's default X509 trust manager. That manager is looked up once, when an instance
 * is created. If none can be found, construction fails with IllegalStateException.
 */
package com.tordetix.nsdk.tool;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class PlatformTrustManager implements X509TrustManager {
    // The platform's default trust manager, which checks the chain against the system's trusted CAs
    private final X509TrustManager platformManager = platformManager();

    public PlatformTrustManager() {}
    
    private static X509TrustManager platformManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Checked lookup failures are rethrown unchecked, because this method runs from a
            // field initializer.
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager");
    }
    
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformManager.checkClientTrusted(chain, authType);
    }
    
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // A rejected chain surfaces as a CertificateException thrown by the platform manager.
        platformManager.checkServerTrusted(chain, authType);
    }
    
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platformManager.getAcceptedIssuers();
    }
}
