/*
 * Socket factory for the Apache HTTP stack that keeps its own TLSv1.2 SSLContext, set up with a
 * CustomTrustManager built over the given trust store, and uses it for every socket it creates.
 * The constructor that takes a Context first asks Google Play services to update the device's
 * security provider. Layered sockets are checked against whatever hostname verifier the caller has
 * set on the factory.
 */
package com.talbevel.app.background;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * fetch Android supported SSL protocol
 */
public class MySSLSocketFactory extends SSLSocketFactory {
    /**
     * This initializer runs right after super(truststore) in both constructors;
     * SSLContext.getInstance can throw NoSuchAlgorithmException, which is why each constructor
     * declares it.
     */
    SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
    Context mContext;

    public MySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        TrustManager tm = new CustomTrustManager(truststore);
        // No key managers and the default random source, so the factory presents no client
        // certificate.
        sslContext.init(null, new TrustManager[] {tm}, null);
    }

    public MySSLSocketFactory(KeyStore truststore, Context context) throws NoSuchAlgorithmException,
            KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        TrustManager tm = new CustomTrustManager(truststore);
        try {
            // When Play services are repairable or unavailable, only a stack trace is printed and
            // construction continues with the existing provider.
            ProviderInstaller.installIfNeeded(context.getApplicationContext());
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();

        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
        sslContext.init(null, new TrustManager[] {tm}, null);
    }

    public SSLContext getSSLContext() {
        return sslContext;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // verify throws an IOException when the host does not match, in which case no socket is
        // returned.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        // Unconnected sockets come from the same TLSv1.2 context; no hostname check happens here
        // because no host is known yet.
        return sslContext.getSocketFactory().createSocket();
    }
}
