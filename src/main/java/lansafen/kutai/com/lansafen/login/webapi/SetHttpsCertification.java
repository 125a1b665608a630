/*
 * Configures mutual TLS from a key store and a trust store, in two ways. The asset variant reads a
 * PKCS12 client key store and a BKS trust store from the app assets and installs the resulting
 * socket factory on one given connection. It also adds a verifier that pins the given
 * certificate's public key and the host name. The file variant reads the same two store types from
 * files and sets the process-wide HttpsURLConnection defaults, with a verifier that checks only
 * the host name.
 */
package lansafen.kutai.com.lansafen.login.webapi;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class SetHttpsCertification {
    private static final String TAG = "SetHttpsCertification";

    public final static void initialHttpsCert(Context context, HttpsURLConnection con,String keyStorePassword,String trustStorePassword,final String hostName,final Certificate cert) throws KeyStoreException, NoSuchAlgorithmException, IOException, UnrecoverableKeyException, KeyManagementException {
        // load Key Store
        KeyStore keyStore=null;
        // The same key store password also unlocks the private keys in kmf.init below.
        InputStream is = context.getAssets().open("kutai-client.p12");
        keyStore = KeyStore.getInstance("PKCS12");
        try {
            // A CertificateException is printed and not rethrown, so setup continues.
            keyStore.load(is, keyStorePassword.toCharArray());//PKCS12
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        // init KMF
        KeyManagerFactory kmf = null;
        kmf = KeyManagerFactory.getInstance("X509");
        kmf.init(keyStore,keyStorePassword.toCharArray());
        KeyManager[] kms = kmf.getKeyManagers();

        // load Trust Store
        KeyStore trustStore=KeyStore.getInstance("BKS");
        InputStream tis = context.getAssets().open("kutai-client.bks");
        try {
            // The trust store gets the same handling; its other load errors propagate to the
            // caller.
            trustStore.load(tis,trustStorePassword.toCharArray());
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        // init TMF
        TrustManagerFactory tmf;
        tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trustStore);
        TrustManager[] tms = tmf.getTrustManagers();

        //set SSLSocketFactory
        SSLContext sslContext = null;
        sslContext = SSLContext.getInstance("TLS");
        // Key managers present the client certificate; trust managers from the BKS store validate
        // the server chain before the verifier below runs.
        sslContext.init(kms,tms, new SecureRandom());
        con.setSSLSocketFactory(sslContext.getSocketFactory());
        // Taken once, so the verifier compares against the same pinned key on every handshake.
        final PublicKey finalPuKey=cert.getPublicKey();
        con.setHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String arg0, SSLSession session) {
                String hostnameTest=hostName;
                byte[] iphostnameTest=hostnameTest.getBytes();
                byte[] iparg0=arg0.getBytes();
                int n=iparg0.length;
                boolean bPuKeyCheck=true;
                try {
                    Certificate[] certs=session.getPeerCertificates();
                    Certificate selfSignedCert=certs[0];
                    X509Certificate peerCert=(X509Certificate)selfSignedCert;
                    PublicKey puKey=peerCert.getPublicKey();
                    // Only the first peer certificate is checked, through the keys' toString
                    // forms; a mismatch rejects before the host check.
                    bPuKeyCheck=puKey.toString().equals(finalPuKey.toString());
                    if (!bPuKeyCheck){
                        return false;
                    }
                } catch (SSLPeerUnverifiedException e) {
                    e.printStackTrace();
                    return false;
                }
                boolean bRtnVerify=true;
                if (iphostnameTest.length!=iparg0.length){
                    bRtnVerify=false;
                }
                else{
                    // The loop runs through every byte without stopping early; any differing byte
                    // makes the result false.
                    for (int i=0;i<n;i++){
                        if (iphostnameTest[i]!=iparg0[i])
                            bRtnVerify=false;
                    }
                }
                return bRtnVerify;
            }
        });

    }

    /**
     * Throws on any load failure instead of printing and continuing as the asset variant does.
     */
    public final static void initialHttpsCert(File keyStore,String keyStorePassword,File trustStore,String trustStorePassword,final String hostName) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException, UnrecoverableKeyException, KeyManagementException {

        // load Key Store
        FileInputStream fis = new FileInputStream(keyStore);
        KeyStore kks=KeyStore.getInstance("PKCS12");
        kks.load(fis,keyStorePassword.toCharArray());

        // init KMF
        KeyManagerFactory kmf=KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(kks,keyStorePassword.toCharArray());
        KeyManager[] kms = kmf.getKeyManagers();

        // load Trust Store
        KeyStore trustStoreBKS=KeyStore.getInstance("BKS");
        FileInputStream trustfis = new FileInputStream(trustStore);
        trustStoreBKS.load(trustfis,trustStorePassword.toCharArray());

        // init TMF
        TrustManagerFactory tmf=TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trustStoreBKS);
        TrustManager[] tms = tmf.getTrustManagers();

        //set SSLSocketFactory
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(kms, tms, new SecureRandom());
        // Process-wide: each HttpsURLConnection created after this call uses this factory and
        // verifier.
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String arg0, SSLSession arg1) {
                // Plain equality on the host name; this path does no key pinning.
                if (arg0.equals(hostName)) {
                    return true;
                }
                return false;
            }
        });
    }

}
