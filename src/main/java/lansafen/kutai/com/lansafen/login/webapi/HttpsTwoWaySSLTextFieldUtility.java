/*
 * Builds and sends a form-style POST over an HttpsURLConnection set up for two-way TLS. A caller
 * first runs one setCertification variant, which opens the connection and marks it ready, then
 * adds fields that send joins into a key=value body. setCertificationServer builds its own key and
 * trust managers and pins the given certificate's public key and host name. Its verifier records
 * the result in a flag that send consults when the object was built for that mode. send returns a
 * map naming the result kind under "returnType" and the payload under that same kind.
 */
package lansafen.kutai.com.lansafen.login.webapi;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

public class HttpsTwoWaySSLTextFieldUtility {
    private URL url;
    /**
     * A HashMap keeps no insertion order, so field order in the body follows its iteration order.
     */
    private HashMap<String,Object> dataMap;
    private HttpsURLConnection con;
    /**
     * Written by the setCertificationServer verifier during the handshake; send reads it only when
     * bCertificationServer is true.
     */
    private boolean hostNameCerVerifier=false;
    /**
     * Guards send; stays false until one of the setCertification variants runs.
     */
    private boolean isCertSet;
    private boolean bCertificationServer=false;

    public HttpsTwoWaySSLTextFieldUtility(String UrlPath,boolean bCertificationServer) throws MalformedURLException {
        url = new URL(UrlPath);
        dataMap = new HashMap<String,Object>();
        this.bCertificationServer=bCertificationServer;
        isCertSet = false;
    }

    /**
     * Opens the connection first because the asset-based setup installs its socket factory and
     * verifier on this instance; the connection is then switched to POST with output enabled.
     */
    public void setCertification(Context context,String keyStorePassword,String trustStorePassword,String hostName,Certificate cert) throws IOException, UnrecoverableKeyException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException{
        con = (HttpsURLConnection)url.openConnection();
        SetHttpsCertification.initialHttpsCert(context,con,keyStorePassword,trustStorePassword,hostName,cert);
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        isCertSet = true;
    }
    /**
     * The file-based setup changes the process-wide HttpsURLConnection defaults, so it runs before
     * openConnection for the new connection to use them.
     */
    public void setCertification(File keyStore, String keyStorePassword, File trustStore, String trustStorePassword,String hostName) throws IOException, UnrecoverableKeyException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException{
        SetHttpsCertification.initialHttpsCert(keyStore, keyStorePassword, trustStore, trustStorePassword,hostName);
        con = (HttpsURLConnection)url.openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        isCertSet = true;
    }

    /**
     * Like the asset setup, but it trusts only the supplied certificate and requests the
     * AndroidOpenSSL provider for TLS.
     */
    public void setCertificationServer(Context context,String keyStorePassword,String trustPassword,final String hostName,final Certificate cert) throws IOException,UnrecoverableKeyException,KeyManagementException,KeyStoreException,NoSuchAlgorithmException,CertificateException{
        KeyStore keyStore=null;
        con=(HttpsURLConnection)url.openConnection();
        InputStream is = context.getAssets().open("kutai-client.p12");
        keyStore = KeyStore.getInstance("PKCS12");
        try {
            // A CertificateException here is printed and not rethrown, so setup continues.
            keyStore.load(is, keyStorePassword.toCharArray());//PKCS12
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        KeyManagerFactory kmf = null;
        kmf = KeyManagerFactory.getInstance("X509");
        kmf.init(keyStore, keyStorePassword.toCharArray());
        KeyManager[] kms = kmf.getKeyManagers();
        // load Trust Store
        KeyStore trustStore=KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates an empty store, so the single certificate can be added under
        // alias "ca".
        trustStore.load(null,null);
        trustStore.setCertificateEntry("ca",cert);
        // init TMF
        TrustManagerFactory tmf =TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trustStore);
        //set SSLSocketFactory
        SSLContext sslContext=null;
        try {
            sslContext= SSLContext.getInstance("TLS", "AndroidOpenSSL");
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
            sslContext=null;
        }
        sslContext.init(kms, tmf.getTrustManagers(), null);
        con.setSSLSocketFactory(sslContext.getSocketFactory());
        final PublicKey finalPuKey=cert.getPublicKey();
        // Accepts the peer only when its first certificate's public key matches the pinned key and
        // the requested host equals hostName exactly. Every outcome also sets hostNameCerVerifier.
        con.setHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String arg0, SSLSession session) {
                String hostnameTest=hostName;
                boolean bPuKeyCheck=true;
                try {
                    Certificate[] certs=session.getPeerCertificates();
                    Certificate selfSignedCert=certs[0];
                    X509Certificate peerCert=(X509Certificate)selfSignedCert;
                    PublicKey puKey=peerCert.getPublicKey();
                    // Compares the two keys by their toString forms.
                    bPuKeyCheck=puKey.toString().equals(finalPuKey.toString());
                    if (!bPuKeyCheck){
                        hostNameCerVerifier=false;
                        return false;
                    }
                } catch (SSLPeerUnverifiedException e) {
                    e.printStackTrace();
                    hostNameCerVerifier=false;
                    return false;
                }
                if (!arg0.equals(hostnameTest)){
                    hostNameCerVerifier=false;
                    return false;
                }else{
                    hostNameCerVerifier=true;
                    return true;
                }
            }
        });
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        isCertSet = true;
    }

    public void addField(String name,Object value){
        dataMap.put(name, value);
    }
    /**
     * Joins each entry as &key=value and then drops the leading ampersand, e.g. {a=1, b=2} gives
     * "a=1&b=2" in map order; an empty map gives "".
     */
    private String getHttpFormat(){
        String format = "";
        for(String key : dataMap.keySet()){
            format += "&"+key+"="+dataMap.get(key);
        }
        if(format.length()!=0){
            format = format.substring(1);
        }
        return format;
    }

    /**
     * Returns null when no certification was set, or in server mode when the host check did not
     * pass. Otherwise returnType is "file", "text" or "fail", with the payload stored under that
     * same key.
     */
    public HashMap<String, String> send() throws IOException{
        if(!isCertSet){
            System.err.println("Certification not set yet");
            return null;
        }
        String returnType = null;
        String rawdata = null;
        HashMap<String,String> result = new HashMap<String,String>();
        // Getting the output stream connects and runs the TLS handshake, and with it the verifier,
        // so hostNameCerVerifier is set before the check below.
        DataOutputStream wr = new DataOutputStream(con.getOutputStream());
        if (bCertificationServer&&!hostNameCerVerifier)
            return null;
        wr.write(getHttpFormat().getBytes("UTF-8"));
        wr.flush();
        wr.close();

        // Any status other than 200 yields returnType "fail" with the code as text, e.g. "Response
        // Code : 404".
        int responseCode = con.getResponseCode();
        if (responseCode == 200) {
            String contentType = con.getContentType();
            StringBuffer resultBuffer = new StringBuffer();
            // Octet-stream responses are copied byte by byte into a temp file, and its absolute
            // path becomes the "file" payload.
            if (contentType.startsWith("application/octet-stream")) {
                File tempFile = File.createTempFile("download-temp", ".tmp");
                tempFile.delete();
                BufferedInputStream bin = new BufferedInputStream(con.getInputStream());
                FileOutputStream fout = new FileOutputStream(tempFile);
                int b;
                while ((b = bin.read()) != -1) {
                    fout.write(b);
                }
                fout.flush();
                fout.close();
                bin.close();
                rawdata = tempFile.getAbsolutePath();
                returnType = "file";
            } else {
                // Text is read line by line with the platform default charset and joined without
                // the line breaks.
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(con.getInputStream()));
                String inputLine;
                while ((inputLine = in.readLine()) != null)
                    resultBuffer.append(inputLine);
                in.close();
                rawdata = resultBuffer.toString();
                returnType = "text";
            }
        } else {
            rawdata = "Response Code : "+responseCode;
            returnType = "fail";
        }

        result.put("returnType", returnType);
        result.put(returnType, rawdata);
        return result;
    }

    /**
     * Exposes the same connection that send used, or null before any setCertification call.
     */
    public HttpsURLConnection getDownURLConnect(){
        return con;
    }
}
