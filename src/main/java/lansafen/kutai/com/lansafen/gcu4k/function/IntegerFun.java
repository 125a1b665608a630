/*
 * Little-endian conversions between ints and byte arrays, plus linear searches for a byte value.
 */
package lansafen.kutai.com.lansafen.gcu4k.function;

public final class IntegerFun {
    /**
     * Reads up to 4 bytes from offset, least significant first; {0x34, 0x12} with number 2 gives
     * 0x1234, and number 0 or less gives 0.
     */
    public static final int ByteArrayToInt(byte[] b, int offset,int number){
        int value=0;
        if(number>4) number = 4;
        for (int i = 0; i < number; i++) {
            int shift= i * 8;
            value +=(b[i + offset] & 0xFF) << shift;
        }
        return value;
    }

    /**
     * len is clamped to the array length, and an index past len or no match in [index, len)
     * returns -1.
     */
    public static final int ByteSerch(byte[] b,int index,int len,byte sek)  {
        boolean bNext = false;
        if (len > b.length) len = b.length;
        if (index > len) return -1;
        for (int i = index; i < len;i++) {
            if(sek==b[i]){
                index=i;
                bNext=true;
                break;
            }
        }
        if(!bNext) index = -1;
        return index;
    }

    public static final int ByteSerch(byte[] b,byte sek)  {
        boolean bNext = false;
        int index=0;
        int len = b.length;
        for (int i = index; i < len;i++) {
            if(sek==b[i]){
                index=i;
                bNext=true;
                break;
            }
        }
        if(!bNext) index = -1;
        return index;
    }

    /**
     * Inverse of ByteArrayToInt: 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}.
     */
    public static final byte[] intToByteArray(int val) {
        byte b[] = new byte[4];
        b[0] = (byte)val;
        b[1] = (byte)(val >>> 8);
        b[2] = (byte)(val >>> 16);
        b[3] = (byte)(val >>> 24);
        return b;
    }

}
