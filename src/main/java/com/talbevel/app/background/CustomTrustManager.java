/*
 * The constructor collects X509 trust managers from the default factory, first for the system
 * store and then for the given key store. Each check asks them in that order and returns at the
 * first one that accepts. If none accepts, it throws the last failure. The accepted issuers are
 * the concatenation of every manager's list.
 */
package com.talbevel.app.background;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts the certificates the system trusts and, besides them, those of the given key store. A
 * server chain is accepted when either of them accepts it.
 */
public class CustomTrustManager implements X509TrustManager {

    private final List<X509TrustManager> trustManagers = new ArrayList<X509TrustManager>();

    public CustomTrustManager(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException {
        // Initialising the factory with a null key store gives the platform's default trusted
        // certificates.
        addTrustManagers(null);
        // A null or empty key store adds nothing, leaving only the system managers.
        if (keyStore != null && keyStore.size() > 0) {
            addTrustManagers(keyStore);
        }
    }

    private void addTrustManagers(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        // Managers of any other kind are skipped.
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                trustManagers.add((X509TrustManager) trustManager);
            }
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // This placeholder is thrown only when the list is empty. Otherwise it is replaced by the
        // last real rejection.
        CertificateException last = new CertificateException("No trust manager accepted the client chain");
        for (X509TrustManager trustManager : trustManagers) {
            try {
                trustManager.checkClientTrusted(chain, authType);
                return;
            } catch (CertificateException e) {
                last = e;
            }
        }
        throw last;
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        CertificateException last = new CertificateException("No trust manager accepted the server chain");
        for (X509TrustManager trustManager : trustManagers) {
            try {
                trustManager.checkServerTrusted(chain, authType);
                return;
            } catch (CertificateException e) {
                last = e;
            }
        }
        throw last;
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        List<X509Certificate> issuers = new ArrayList<X509Certificate>();
        for (X509TrustManager trustManager : trustManagers) {
            for (X509Certificate certificate : trustManager.getAcceptedIssuers()) {
                issuers.add(certificate);
            }
        }
        // A certificate trusted by both stores appears twice.
        return issuers.toArray(new X509Certificate[issuers.size()]);
    }
}
