/*
 * Computes a 16-bit CRC one bit at a time. Each byte is XORed into the low end of the register,
 * and then eight right shifts fold in 0xA001 whenever the bit shifted out is 1. With len 0 the
 * result is 0xFFFF.
 */
package lansafen.kutai.com.lansafen.gcu4k.function;

/**
 * CRC-16/MODBUS (reflected polynomial 0xA001, i.e. 0x8005, initial value 0xFFFF, no final XOR),
 * used for the LAN audio upload frames. The device protocol does not state which CRC-16 it
 * expects, so this common variant was chosen.
 */
public class CRC16 {
    /** CRC of data[0..len), 16 bits in the low bits of the result. */
    public static int doCRC16(byte[] data, int len) {
        int crc = 0xFFFF;
        for (int i = 0; i < len; i++) {
            // The mask stops negative bytes from sign-extending into the upper bits.
            crc ^= data[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }
}
