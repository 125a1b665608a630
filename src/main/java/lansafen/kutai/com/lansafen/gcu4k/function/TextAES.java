/*
 * Round-trips a string through UTF-8 bytes, AES under one fixed key and Base64 text without line
 * breaks. Decryption runs the same steps in reverse. Each call builds a new Cipher, and both
 * methods turn any failure into an empty result.
 */
package lansafen.kutai.com.lansafen.gcu4k.function;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (128-bit constant key, ECB, PKCS5 padding) for the app passcode stored under
 * "key_app_password". Only this app reads the value back, so the two methods just have to be each
 * other's inverse. The ciphertext is kept as Base64 text.
 */
public class TextAES {
    /**
     * 16 ASCII characters give a 16-byte key, which selects AES-128.
     */
    private static final byte[] KEY = "AppPasscodeKey16".getBytes(StandardCharsets.US_ASCII);
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /** Returns "" if encryption fails. */
    public static String StringEncrypAES(String text) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            // NO_WRAP keeps the result on one line, and decoding must use the same flag.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Returns "" if the text is not a value StringEncrypAES produced. */
    public static String StringDecryptAES(String base64) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            // Decoded input whose length is not a multiple of 16 makes doFinal throw, and the
            // catch below turns that into "".
            return new String(cipher.doFinal(Base64.decode(base64, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
