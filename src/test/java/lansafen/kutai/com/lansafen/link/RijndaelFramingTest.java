/*
 * Checks the rijndael framing both ways. packetWithAesEncode wraps a plain char packet into a byte
 * frame, and packetWithAesDecode returns the padded plain length or an error code of zero or less.
 * A plain packet of N bytes is padded to whole 16-byte blocks and gains 36 bytes of framing, so 21
 * bytes become 32 and then a 68-byte frame. Decoding takes only the first frame of a buffer, so
 * the next frame starts n + 36 bytes in.
 */
package lansafen.kutai.com.lansafen.link;

import org.junit.Test;

import java.util.Arrays;

import lansafen.kutai.com.lansafen.gcu4k.communication.rijndael;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The relay frames as EthernetService.ReadSocket takes them apart: a frame of N+36 bytes decodes to N. */
public class RijndaelFramingTest {
    private final rijndael rij = new rijndael();

    /** A plain packet: [0..1] its length, [2..3] the command, then a body. */
    private static char[] packet(int len, int cmd) {
        char[] p = new char[len];
        // The length is stored little-endian in [0..1], so 21 gives 21 and 0; the command fills
        // only [2], which leaves [3] at zero.
        p[0] = (char) (len & 0xff);
        p[1] = (char) (len >> 8);
        p[2] = (char) cmd;
        for (int i = 4; i < len; i++) p[i] = (char) (i * 7 & 0xff);
        return p;
    }

    private byte[] frame(char[] plain) {
        byte[] out = new byte[4096];
        int n = rij.packetWithAesEncode(out, plain, plain.length);
        return Arrays.copyOf(out, n);
    }

    @Test
    public void wholeSplitAndJoinedFramesDecode() {
        char[] a = packet(21, 0x0B), b = packet(5, 0x08);
        byte[] fa = frame(a), fb = frame(b);
        assertEquals(32 + 36, fa.length); // 21 plain bytes fill two 16-byte blocks
        char[] out = new char[4096];

        assertEquals(32, rij.packetWithAesDecode(out, fa, fa.length));
        assertEquals(new String(a), new String(out, 0, a.length));
        assertEquals(0, out[21]); // the rest of the last block is zero-filled

        // Every cut, from one byte up to one short of the 68, reads as too few bytes rather than
        // as a bad frame.
        for (int cut : new int[]{1, 3, 19, fa.length - 1})
            assertEquals(rijndael.ENOUGH_LEN_ERROR, rij.packetWithAesDecode(out, fa, cut));

        byte[] joined = new byte[fa.length + fb.length];
        System.arraycopy(fa, 0, joined, 0, fa.length);
        System.arraycopy(fb, 0, joined, fa.length, fb.length);
        int n = rij.packetWithAesDecode(out, joined, joined.length);
        assertEquals(new String(a), new String(out, 0, a.length));
        // The second frame starts at 32 + 36 = 68, which is the first frame's full size; its 5
        // plain bytes pad to one 16-byte block.
        byte[] rest = Arrays.copyOfRange(joined, n + 36, joined.length);
        assertEquals(16, rij.packetWithAesDecode(out, rest, rest.length));
        assertEquals(new String(b), new String(out, 0, b.length));
    }

    @Test
    public void badFramesGiveTheirErrorCodes() {
        byte[] f = frame(packet(21, 0x0B));
        char[] out = new char[4096];

        byte[] start = f.clone();
        start[1] = 0x5B;
        assertEquals(rijndael.START_CODE_ERROR, rij.packetWithAesDecode(out, start, start.length));
        byte[] tampered = f.clone();
        tampered[30] ^= 1;
        assertEquals(rijndael.START_CODE_ERROR, rij.packetWithAesDecode(out, tampered, tampered.length)); // the MAC no longer fits

        for (int len : new int[]{0, 33, 4064}) { // none, not whole blocks, more than a plain packet may hold
            byte[] bad = f.clone();
            bad[2] = (byte) len;
            // The frame's length field is little-endian in [2..3], so 4064 (0x0FE0) is written as
            // 0xE0 and then 0x0F.
            bad[3] = (byte) (len >> 8);
            assertEquals(rijndael.OVER_LEN_ERROR, rij.packetWithAesDecode(out, bad, bad.length));
        }

        assertEquals(0, rij.packetWithAesEncode(new byte[4096], packet(4, 0x08), 0));
        // 4061 rounds up to 254 blocks, which is 4064 bytes; a result of 0 means nothing was
        // framed, as with the zero length on the line above.
        assertEquals(0, rij.packetWithAesEncode(new byte[4096], new char[4061], 4061)); // over 4048 once padded
        assertTrue(rijndael.OVER_LEN_ERROR <= 0 && rijndael.START_CODE_ERROR <= 0 && rijndael.ENOUGH_LEN_ERROR <= 0);
    }
}
