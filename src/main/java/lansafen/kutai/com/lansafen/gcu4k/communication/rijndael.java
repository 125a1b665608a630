/*
 * Turns plain relay packets into authenticated, encrypted frames and back again.
 * packetWithAesEncode zero-fills the caller's chars up to a multiple of 16, encrypts them under a
 * fresh random IV, writes the header, and then appends a truncated HMAC of header and body.
 * packetWithAesDecode checks the start code, the length and the tag, in that order, before it
 * decrypts. A stream reader can therefore call it again as more bytes arrive and act on the
 * negative codes. Both methods share the static keys and one SecureRandom, and they create their
 * Cipher and Mac objects on each call.
 */
package lansafen.kutai.com.lansafen.gcu4k.communication;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/*
 * Wire framing of one relay packet (both directions, one frame per plain packet):
 *
 *   offset      size  field
 *   0           2     start code 0xA5 0x5A
 *   2           2     N = length of the encrypted body, little-endian; 16 <= N <= 4048, N % 16 == 0
 *   4           16    IV, random per frame
 *   20          N     body: AES-128-CBC(KEY, IV, plain), no padding scheme; the plain packet is
 *                     zero-filled up to the next multiple of 16 (its own length sits in plain[0..1])
 *   20+N        16    MAC: first 16 bytes of HMAC-SHA256(MAC_KEY, bytes [0, 20+N))
 *   total       N+36
 *
 * The plain packet is the app's char buffer taken one byte per char: [0..1] total plain length LE,
 * [2..3] command LE, then the body (see ToServerCMD). KEY and MAC_KEY are the constants below.
 * packetWithAesDecode reads one frame from the start of a byte buffer and returns N
 * (the frame took N+36 bytes), ENOUGH_LEN_ERROR while the frame is still incomplete,
 * START_CODE_ERROR for a wrong start code or a MAC that does not match, and OVER_LEN_ERROR
 * for a length field outside the range above.
 */

/**
 * Encrypts plain relay packets into frames and decrypts frames back, with one built-in key.
 * Plain Java (javax.crypto only); safe to call from several threads.
 */
public class rijndael {
    /**
     * The error codes are negative, so they never collide with a real body length, which is at
     * least 16.
     */
    public static final int OVER_LEN_ERROR = -1;
    public static final int START_CODE_ERROR = -2;
    public static final int ENOUGH_LEN_ERROR = -3;

    public static final int START_CODE_0 = 0xA5;
    public static final int START_CODE_1 = 0x5A;
    /**
     * 20 bytes = start code 2 + length 2 + IV 16.
     */
    public static final int HEAD_LEN = 20;
    public static final int MAC_LEN = 16;
    /**
     * 4048 is 253 blocks of 16, so the largest frame is 4048 + 36 = 4084 bytes.
     */
    public static final int MAX_BODY_LEN = 4048;

    private static final byte[] KEY = hex("ab3ea9fb219630d0e6209fa28c9d8f67");
    private static final byte[] MAC_KEY = hex("3eef96249a29e945ad61688d6ea2e810385ee0fe380158c75e1740df6de2f963");
    private static final SecureRandom random = new SecureRandom();

    public rijndael() {
    }

    /**
     * Decodes the frame at in[0]. On success the plain bytes (zero-filled to N) are written to out
     * as chars 0..255 and N is returned.
     */
    public int packetWithAesDecode(char[] out, byte[] in, int inLen) {
        // The checks are staged so that a partial frame gets ENOUGH_LEN_ERROR only while every
        // byte seen so far is valid. A wrong first byte is rejected as soon as one byte is in,
        // which lets the caller drop it and search again.
        if (inLen < 1) return ENOUGH_LEN_ERROR;
        if ((in[0] & 0xff) != START_CODE_0) return START_CODE_ERROR;
        if (inLen < 2) return ENOUGH_LEN_ERROR;
        if ((in[1] & 0xff) != START_CODE_1) return START_CODE_ERROR;
        if (inLen < 4) return ENOUGH_LEN_ERROR;
        int n = (in[2] & 0xff) | ((in[3] & 0xff) << 8);
        // The out.length bound keeps the copy loop below from running past the end of out.
        if (n == 0 || n % 16 != 0 || n > MAX_BODY_LEN || n > out.length) return OVER_LEN_ERROR;
        // For example, n = 32 needs at least 68 bytes in the buffer.
        if (inLen < n + HEAD_LEN + MAC_LEN) return ENOUGH_LEN_ERROR;

        try {
            // The tag covers the header and the ciphertext, so a changed IV or length field also
            // fails. It is checked before any decryption. MessageDigest.isEqual compares all bytes
            // rather than stopping at the first mismatch.
            byte[] mac = mac(in, HEAD_LEN + n);
            byte[] got = new byte[MAC_LEN];
            System.arraycopy(in, HEAD_LEN + n, got, 0, MAC_LEN);
            if (!MessageDigest.isEqual(mac, got)) return START_CODE_ERROR;

            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(in, 4, 16));
            byte[] plain = cipher.doFinal(in, HEAD_LEN, n);
            // The zero fill stays in out. The caller finds the real packet length in out[0..1].
            for (int i = 0; i < n; i++) out[i] = (char) (plain[i] & 0xff);
        } catch (GeneralSecurityException e) {
            // This is reached only if the platform rejects the algorithm, key or IV. It is wrapped
            // unchecked, so callers do not declare it.
            throw new IllegalStateException(e);
        }
        return n;
    }

    /**
     * Encodes the first len chars of in (one byte each) into one frame at out[0] and returns the
     * frame length, or 0 when len < 1 or the frame does not fit.
     */
    public int packetWithAesEncode(byte[] out, char[] in, int len) {
        if (len < 1) return 0;
        // Rounds up to whole blocks: len 13 gives 16, 16 stays 16, and 17 gives 32.
        int n = (len + 15) / 16 * 16;
        if (n > MAX_BODY_LEN || n + HEAD_LEN + MAC_LEN > out.length) return 0;

        byte[] plain = new byte[n];
        // The byte cast keeps the low 8 bits of each char. The rest of plain stays zero, which is
        // the fill the decoder hands back.
        for (int i = 0; i < len; i++) plain[i] = (byte) in[i];
        byte[] iv = new byte[16];
        // A new IV per frame makes the same packet encrypt differently each time.
        random.nextBytes(iv);

        out[0] = (byte) START_CODE_0;
        out[1] = (byte) START_CODE_1;
        out[2] = (byte) (n & 0xff);
        // n is at most 4048 here, so two bytes hold it.
        out[3] = (byte) (n >> 8);
        System.arraycopy(iv, 0, out, 4, 16);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
            cipher.doFinal(plain, 0, n, out, HEAD_LEN);
            // The MAC is taken over out[0..20+n), so the header and the ciphertext must already be
            // written when this runs.
            System.arraycopy(mac(out, HEAD_LEN + n), 0, out, HEAD_LEN + n, MAC_LEN);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        // For example, len 13 gives a 16-byte body and a 52-byte frame.
        return n + HEAD_LEN + MAC_LEN;
    }

    private static byte[] mac(byte[] buf, int len) throws GeneralSecurityException {
        Mac hmac = Mac.getInstance("HmacSHA256");
        hmac.init(new SecretKeySpec(MAC_KEY, "HmacSHA256"));
        hmac.update(buf, 0, len);
        byte[] full = hmac.doFinal();
        byte[] mac = new byte[MAC_LEN];
        System.arraycopy(full, 0, mac, 0, MAC_LEN);
        return mac;
    }

    /**
     * Two hex digits make one byte. With an odd length, the last digit is ignored by the halving.
     */
    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
        return b;
    }
}
