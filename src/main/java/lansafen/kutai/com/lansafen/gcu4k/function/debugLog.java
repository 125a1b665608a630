/*
 * Formats the leading elements of char, int, byte or long arrays, and the entries of a string map,
 * into comma-separated hex text held in a local string. Each static method splits every value into
 * 4-bit nibbles, each printed as one hex digit, so each value gets a fixed digit count and higher
 * bits are dropped.
 */
package lansafen.kutai.com.lansafen.gcu4k.function;

import java.util.HashMap;

/**
 * @Objective : (1)hold all function for developing
 */
public final class debugLog {
    private final String TAG = debugLog.class.getSimpleName();
    public debugLog(){

    }

    /*****================================
         show log functions
     ================================*/
    public static void showLogHex(String head, char[] p, int start, int end, char type){
        String out = "";
        // Covers start to end-1; start at or past end gives empty text, and an end beyond the
        // array length throws.
        for(int index=start; index<end; index++){
            // Only a type of exactly 0xff picks two digits, which keep just the low 8 bits: 0x1a3
            // becomes "0xa3,", while any other type gives "0x01a3,".
            if(type == 0xff) { // two hex digits per value
                String temp = String.format("0x%x%x,", (p[index] >>> 4) & 0xf, p[index] & 0xf);
                out += temp;
            }else{ // four hex digits per value
                String temp = String.format("0x%x%x%x%x,", (p[index] >>> 12) & 0xf, (p[index] >>> 8) & 0xf
                        , ((p[index] >>> 4) & 0xf) ,p[index] & 0xf);
                out += temp;
            }
        }
    }
    public static void showLogHex(String head, char[] p,  int startIndex, char type){
        String out = "";
        // startIndex acts as a count: elements 0 to startIndex-1 are formatted.
        for(int index=0; index<startIndex; index++){
            if(type == 0xff) { // two hex digits per value
                String temp = String.format("0x%x%x,", (p[index] >>> 4) & 0xf, p[index] & 0xf);
                out += temp;
            }else{ // four hex digits per value
                String temp = String.format("0x%x%x%x%x,", (p[index] >>> 12) & 0xf, (p[index] >>> 8) & 0xf
                        , ((p[index] >>> 4) & 0xf) ,p[index] & 0xf);
                out += temp;
            }
        }
    }
    public static void showLogHex(String head, int[] p,  int length){
        String out = "";
        for(int index=0; index<length; index++){
            String temp = String.format("0x%x%x%x%x,", (p[index] >>> 12) & 0xf, (p[index] >>> 8) & 0xf
                    , ((p[index] >>> 4) & 0xf) ,p[index] & 0xf);
            out += temp;
            // The text is cleared after appending index 16, 32 and so on, so for length 20 it ends
            // holding only indexes 17 to 19.
            if(index!=0 && (index % 0x10) == 0){
                out = "";
            }
        }
    }

    public static void showLogHex(String head, byte[] p,  int length){
        String out = "";
        for(int index=0; index<length; index++){
            // The byte is sign-extended before shifting, but the 0xF masks still give the right
            // digits: -1 prints as "0xff,".
            String temp = String.format("0x%x%x,", (p[index] >>> 4) & 0xF, p[index] & 0xF);
            out += temp;
        }
    }
    public static void showLogHex(String head, long[] p,  int length){
        String out = "";
        for(int index=0; index<length; index++){
            // Only the low 32 bits of each long appear.
            String temp = String.format("0x%x%x%x%x%x%x%x%x,"
                    , (p[index] >>> 28) & 0xf, (p[index] >>> 24) & 0xf,(p[index] >>> 20) & 0xf, (p[index] >>> 16) & 0xf
                    , ((p[index] >>> 12) & 0xf)
                    , (p[index] >>> 8) & 0xf, (p[index] >>> 4) & 0xf, p[index] & 0xf);
            out += temp;
        }
    }

    public static void showLogMap(String head, HashMap<String, String> key_value){
        // The count comes first, then pairs in HashMap's unspecified iteration order.
        String out = "len:"+String.valueOf(key_value.keySet().size());
        for(String key : key_value.keySet()){
            String temp = String.format("<%s,%s>", key, key_value.get(key));
            out += temp;
        }
    }
    public static void showLogHexln(String head, char[] p, int s2){
        String out = "";
        for(int index=0; index<s2; index++){
            // A newline precedes every eighth entry, including the first, so non-empty text starts
            // on a new line.
            if((index % 8) == 0){
                String temp = String.format("\n");
                out += temp;
            }
            String temp = String.format("0x%x%x%x%x,", (p[index] >>> 12) & 0xf, (p[index] >>> 8) & 0xf
                    , ((p[index] >>> 4) & 0xf) ,p[index] & 0xf);
            out += temp;
        }
    }
}
