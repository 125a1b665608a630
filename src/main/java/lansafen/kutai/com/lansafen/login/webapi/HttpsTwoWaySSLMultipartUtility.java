/*
 * Builds a multipart/form-data body by hand on the HTTPS connection the parent hands out, and
 * folds the reply into a map. addFormField and addFilePart only collect entries. Nothing is sent
 * until finish(), which writes every field part, then every file part, then the closing delimiter,
 * and only after that reads the response code. Both maps keep insertion order, so parts go out in
 * the order they were added. A second add under the same name replaces the earlier entry.
 */
package lansafen.kutai.com.lansafen.login.webapi;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Posts form fields and files as multipart/form-data over HTTPS with a client certificate. The TLS
 * setup is the parent's setCertification, which must run before finish(). The response map has
 * the parent's layout: "returnType" is "text" or "fail", with the payload under that same key.
 */
public class HttpsTwoWaySSLMultipartUtility extends HttpsTwoWaySSLTextFieldUtility {
    private static final String LINE_END = "\r\n";
    /**
     * Chosen once per instance from the clock. It is used both in the Content-Type header and in
     * every delimiter line, so the two always agree.
     */
    private final String boundary = "===" + System.currentTimeMillis() + "===";
    /**
     * Encodes the part headers, the field values and the closing delimiter, and decodes the reply.
     * File bytes are copied as they are, without it.
     */
    private final String charset;
    private final Map<String, String> fields = new LinkedHashMap<String, String>();
    private final Map<String, File> files = new LinkedHashMap<String, File>();

    public HttpsTwoWaySSLMultipartUtility(String UrlPath, String charset) throws MalformedURLException {
        super(UrlPath, false);
        this.charset = charset;
    }

    public void addFormField(String name, String value) {
        fields.put(name, value);
    }

    public void addFilePart(String fieldName, File uploadFile) {
        files.put(fieldName, uploadFile);
    }

    /**
     * Sends the fields, then the files, and reads the reply. Returns null if no certificate was set.
     */
    public HashMap<String, String> finish() throws IOException {
        HttpsURLConnection con = getDownURLConnect();
        if (con == null) {
            System.err.println("Certification not set yet");
            return null;
        }
        // The boundary named here must match the delimiter lines written below, or the server
        // cannot split the body into parts.
        con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Opening the output stream starts the request body, so every request header has to be set
        // before this line.
        DataOutputStream out = new DataOutputStream(con.getOutputStream());
        // Each field becomes one part: a delimiter, the name and text/plain type lines, a blank
        // line, then the value and CRLF. For example, name id and value x give --boundary, the two
        // header lines, an empty line, then x and CRLF.
        for (Map.Entry<String, String> field : fields.entrySet()) {
            writePartHeader(out, "Content-Disposition: form-data; name=\"" + field.getKey() + "\"" + LINE_END
                    + "Content-Type: text/plain; charset=" + charset);
            out.write((field.getValue() + LINE_END).getBytes(charset));
        }
        for (Map.Entry<String, File> file : files.entrySet()) {
            writePartHeader(out, "Content-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\""
                    + file.getValue().getName() + "\"" + LINE_END + "Content-Type: application/octet-stream");
            // File contents are copied in 4096-byte chunks, so a large file is never held in
            // memory whole. The CRLF written after the loop separates the body from the next
            // delimiter.
            FileInputStream in = new FileInputStream(file.getValue());
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.write(LINE_END.getBytes(charset));
        }
        // The closing delimiter ends in two dashes, which tells the server there are no more
        // parts.
        out.write(("--" + boundary + "--" + LINE_END).getBytes(charset));
        out.flush();
        out.close();

        HashMap<String, String> result = new HashMap<String, String>();
        String returnType;
        String rawdata;
        // Only 200 counts as success. Any other code, other 2xx codes included, gives a fail entry
        // such as "Response Code : 500", and the body is then not read.
        int responseCode = con.getResponseCode();
        if (responseCode == 200) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(), charset));
            StringBuilder text = new StringBuilder();
            String line;
            // Lines are joined without separators, as the parent's send() does.
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
            reader.close();
            rawdata = text.toString();
            returnType = "text";
        } else {
            rawdata = "Response Code : " + responseCode;
            returnType = "fail";
        }
        // The payload's key equals the returnType value, so a caller reads it with
        // result.get(result.get("returnType")).
        result.put("returnType", returnType);
        result.put(returnType, rawdata);
        return result;
    }

    /** Boundary line, the part's header lines, then the blank line before its body. */
    private void writePartHeader(DataOutputStream out, String headers) throws IOException {
        // With boundary B and a single header line H, this writes --B, CRLF, H, CRLF, CRLF; the
        // empty line is what ends the headers.
        out.write(("--" + boundary + LINE_END + headers + LINE_END + LINE_END).getBytes(charset));
    }
}
