/*
 * Builds and unwraps the relay plain packets that carry KCU30 commands for one device. An instance
 * holds the device's serial, password and type, and header writes the prefix they share into a
 * caller's char buffer. TxCmd2KCUX0 and TxCmd2KCUX0WriteCmd add to that prefix and write the total
 * length into out[0..1] last, because only then is it known. SetDeviceType has to be called before
 * a packet is built, or the type field goes out as 0. RxDataFromKCUX0 works in place on a received
 * plain packet and shifts its frame down to index 0.
 */
package lansafen.kutai.com.lansafen.gcu4k.communication;

/**
 * Wraps KCU30 device frames in relay plain packets (relay command 0x04 both ways).
 *
 * App to relay:
 *   [0..1] total length LE, [2..3] 0x04 0x00,
 *   [4] KCU command (0x30 identify, 0x31 info, 0x32 config, 0x36 write), [5] 0,
 *   [6..7] device type LE (0 until SetDeviceType), then device serial + 0, device password + 0;
 *   0x36 only: data length LE(2), then each config entry as one byte.
 *
 * Relay to app: [0..1] total length LE, [2..3] 0x04 0x00, then the KCU frame from [4]:
 *   [0] KCU command, [1] status (0 = ok), [11..15] command fields, [16..] data.
 *   0x30: [11] module type, [12] module number, [16] device type, [17] device number,
 *         [18..] name + 0, version + 0.
 *   0x31/0x32: [11] record count, 3-byte records from [16].
 *   0x39: [11] ':', four strings + 0 from [16].
 *   0x35/0x36: write done.
 */
public class packageClass {
    public static final int RELAY_CMD_KCU = 0x04;

    String deviceSerial;
    String devicePassword;
    /**
     * Only the low 16 bits reach the packet, little-endian.
     */
    int deviceType = 0;

    public packageClass(String deviceSerial, String devicePassword) {
        this.deviceSerial = deviceSerial;
        this.devicePassword = devicePassword;
    }

    public void SetDeviceType(int type) {
        deviceType = type;
    }

    public int TxCmd2KCUX0(char[] out, int kcuCmd) {
        int i = header(out, kcuCmd);
        // The length counts the whole packet, the two length bytes included: serial "AB" and
        // password "1" give 2 + 6 + 3 + 2 = 13.
        out[0] = (char) (i & 0xff);
        out[1] = (char) ((i >> 8) & 0xff);
        return i;
    }

    public int TxCmd2KCUX0WriteCmd(char[] out, int kcuCmd, int[] config) {
        int i = header(out, kcuCmd);
        // The entry count goes out as two bytes and each entry as its low byte only. Three entries
        // add 2 + 3 bytes after the header.
        out[i++] = (char) (config.length & 0xff);
        out[i++] = (char) ((config.length >> 8) & 0xff);
        for (int x = 0; x < config.length; x++) {
            out[i++] = (char) (config[x] & 0xff);
        }
        out[0] = (char) (i & 0xff);
        out[1] = (char) ((i >> 8) & 0xff);
        return i;
    }

    /**
     * Moves the KCU frame of a relay 0x04 packet to buf[0] and returns its length, or 0 when the
     * packet holds no frame.
     */
    public int RxDataFromKCUX0(char[] buf) {
        // This reads the same little-endian length that the Tx methods write. A length of 4 or
        // less is a relay header with no frame behind it.
        int len = buf[0] | (buf[1] << 8);
        if (len <= 4 || len > buf.length) return 0;
        // System.arraycopy handles a source and target in the same array as if it copied through a
        // temporary, so the shift is correct. For example, len 20 moves chars 4..19 to 0..15 and
        // returns 16.
        System.arraycopy(buf, 4, buf, 0, len - 4);
        return len - 4;
    }

    private int header(char[] out, int kcuCmd) {
        int i = 2;
        out[i++] = RELAY_CMD_KCU;
        out[i++] = 0;
        out[i++] = (char) (kcuCmd & 0xff);
        out[i++] = 0;
        out[i++] = (char) (deviceType & 0xff);
        out[i++] = (char) ((deviceType >> 8) & 0xff);
        // Nothing checks the bounds of out, so the caller's buffer must hold the header plus both
        // strings and their zero terminators.
        for (int x = 0; x < deviceSerial.length(); x++) {
            out[i++] = deviceSerial.charAt(x);
        }
        out[i++] = 0;
        for (int x = 0; x < devicePassword.length(); x++) {
            out[i++] = devicePassword.charAt(x);
        }
        out[i++] = 0;
        return i;
    }
}
