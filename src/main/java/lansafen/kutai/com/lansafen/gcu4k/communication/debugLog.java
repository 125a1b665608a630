/*
 * Holds hex and map logging entry points whose bodies are all empty, so calls from the packet
 * builders produce nothing and change no state.
 */
package lansafen.kutai.com.lansafen.gcu4k.communication;

import java.util.HashMap;

/**
 * Tools for debug; output is disabled.
 */
public final class debugLog {
    private final String TAG = debugLog.class.getSimpleName();

    /**
     * The trailing CMD argument has no effect; ToServerCMD passes 0xff.
     */
    public static void showLogHex(String strTag, char[] in, int inLen, char CMD){

    }

    public static void showLogHex(String strTag, char[] in, int len, int startpos, char CMD){

    }

    public static void showLogHexln(String strTag, char[] in, int len){

    }

    public static void showLogHex(String strTag, long[] in, int len){

    }

    public static void showLogHex(String strTag, int[] in, int len){

    }

    public static void showLogHex(String strTag, byte[] in, int len){

    }

    public static void showLogMap(String strTag, HashMap<String, String> map){

    }
}
