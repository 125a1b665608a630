/*
 * Builds binary packets in a caller-supplied char array, one char per packet byte. out[0..1] hold
 * the total length little-endian, out[2..3] the command number, and the rest a command-specific
 * body. Each builder returns that length, or 0 or -1 when it declines. Server commands put the
 * shared counter intSN in out[4]; client commands (command 11) put a two-char sub-command, the
 * five cookie bytes and a random trailing byte after the header. UpdateServerVersion must run
 * before ToServer0x08, 0x1C and 0x1D, and UpdateDeviceType before the 'T', 'B' and 'Q' bodies that
 * read the deviceType field.
 */
package lansafen.kutai.com.lansafen.gcu4k.communication;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Random;

public class ToServerCMD {
    private static final String TAG = ToServerCMD.class.getSimpleName();

    /**
     * Running sequence number shared by the server builders; only its low byte goes into out[4],
     * and it advances after each use so consecutive commands carry different numbers.
     */
    int intSN = 0;
    /**
     * Stays 0 until UpdateServerVersion parses a reply, and 0 makes the version-gated builders
     * return 0.
     */
    int ServerVersion = 0;
    /**
     * Placeholder until the constructor replaces it; ToServer0x03 writes it char by char as a
     * zero-terminated string.
     */
    String strDeviceMAC = "00:00:00:00:00:00";
    int deviceType = 0; //used by cmd 0x54, 0x42 and 0x51

    public ToServerCMD(String strDeviceMAC){
        this.strDeviceMAC = strDeviceMAC;
    }

    public void UpdateDeviceType(int type){
        deviceType = type;
    }

    /**
     * Scans from index 6 for the first zero char and reads the two chars after it as a
     * little-endian version. For example, cmd[i+1]=0x01 and cmd[i+2]=0xB0 give 0xB001, enough to
     * unlock the gated builders. Input of 26 chars or fewer, or input with no zero, keeps the old
     * value.
     */
    public void UpdateServerVersion(int len,char[]cmd){
        //讀取韌體版本
        if(len > 26){
            for(int i = 6; i < len; i++){
                if(cmd[i] == 0){
                    ServerVersion = cmd[i+1];
                    ServerVersion |= ((int)cmd[i+2] << 8);
                    break;
                }
            }
        }
    }

    /**
     * Writes command 3 with a fixed 2 at out[5], then five zero-terminated strings from index 6.
     * Serial "AB", password "1", a 17-char MAC, account "u" and version "1.0" end at index 35, so
     * out[0]=35 and out[1]=0.
     */
    public int ToServer0x03(char[] out, DeviceInfo info){
        int i = 6, x = 0; //index
        int contentLen = 0; //封包長度

        out[2] = 3;
        out[3] = 0;
        out[4] = (char)(intSN & 0xff);
        // Past 257 the counter restarts at 0.
        intSN++; if(intSN > 257)intSN = 0; //同樣指令SN不能相同
        out[5] = 2;

        //設備序號
        for(x = 0; x < info.deviceSerial.length(); x++){
            out[i++] = info.deviceSerial.charAt(x);
        }
        out[i++] = 0;

        //設備密碼
        for(x = 0; x < info.devicePassword.length(); x++){
            out[i++] = info.devicePassword.charAt(x);
        } out[i++] = 0;

        //設備MAC
        for(x = 0; x < strDeviceMAC.length(); x++){
            out[i++] = strDeviceMAC.charAt(x);
        } out[i++] = 0;

        //軟體帳號
        for(x = 0; x < info.softAccount.length(); x++){
            out[i++] = info.softAccount.charAt(x);
        } out[i++] = 0;

        //APP 版本
        for(x = 0; x < info.AppVersion.length(); x++){
            out[i++] = info.AppVersion.charAt(x);
        } out[i++] = 0;

        // i is an absolute index into out, so the length includes the header bytes.
        contentLen = i;
        out[0] = (char)(contentLen & 0xff);
        out[1] = (char)((contentLen >> 8) & 0xff);

        return contentLen;
    }

    /**
     * Same five-byte command 8 as ToServer0x08, but with no version check, so it writes and
     * returns 5 on every call.
     */
    public int ToServerDisconnect(char[] out){
        int contentLen = 0; //封包長度

        out[2] = 8;
        out[3] = 0;
        out[4] = (char)(intSN & 0xff);
        intSN++; if(intSN > 257)intSN = 0; //同樣指令SN不能相同

        contentLen = 5;
        out[0] = (char)(contentLen & 0xff);
        out[1] = (char)((contentLen >> 8) & 0xff);

        return contentLen;
    }

    public int ToServer0x08(char[] out){
        int contentLen = 0; //封包長度
        // Below version 0xB001 the buffer is left untouched and 0 is returned; callers must read 0
        // as nothing to send.
        if(ServerVersion < 0xB001) return 0;
        out[2] = 8;
        out[3] = 0;
        out[4] = (char)(intSN & 0xff);
        intSN++; //同樣指令SN不能相同

        contentLen = 5;
        out[0] = (char)(contentLen & 0xff);
        out[1] = (char)((contentLen >> 8) & 0xff);

        return contentLen;
    }

    /**
     * Command 26 carrying only the account string, starting at index 5 right after the sequence
     * byte; account "u" gives a length of 7.
     */
    public int ToServer0x0A(char[] out, DeviceInfo info){
        int i = 5, x = 0; //index
        int contentLen = 0; //封包長度

        out[2] = 26;
        out[3] = 0;
        out[4] = (char)(intSN & 0xff);
        intSN++; if(intSN > 257)intSN = 0; //同樣指令SN不能相同

        //軟體帳號
        for(x = 0; x < info.softAccount.length(); x++){
            out[i++] = info.softAccount.charAt(x);
        } out[i++] = 0;

        contentLen = i;
        out[0] = (char)(contentLen & 0xff);
        out[1] = (char)((contentLen >> 8) & 0xff);

        return contentLen;
    }

    public int ToServer0x1C(char[] out, int iterationDefault){
        int contentLen = 0; //封包長度
        if(ServerVersion < 0xB001) return 0;
        out[2] = 28;
        out[3] = 0;
        out[4] = (char)(intSN & 0xff);
        intSN++; //同樣指令SN不能相同

        // Values below 8 are raised to 8, then sent little-endian and cut to 16 bits; for example,
        // 300 becomes out[5]=0x2C, out[6]=0x01.
        if (iterationDefault < 8) {
            iterationDefault = 8;
        }
        out[5] = (char)(iterationDefault & 0xff);
        out[6] = (char)(iterationDefault >> 8 & 0xff);

        contentLen = 7;
        out[0] = (char)(contentLen & 0xff);
        out[1] = (char)((contentLen >> 8) & 0xff);

        return contentLen;
    }

    public int ToServer0x1D(char[] out){
        int contentLen = 0; //封包長度
        if(ServerVersion < 0xB001) return 0;
        out[2] = 29;
        out[3] = 0;
        out[4] = (char)(intSN & 0xff);
        intSN++; //同樣指令SN不能相同

        contentLen = 5;
        out[0] = (char)(contentLen & 0xff);
        out[1] = (char)((contentLen >> 8) & 0xff);

        return contentLen;
    }

    /**
     * Client command 11 with sub-command 'X'; the layout is otherwise byte for byte that of
     * ToClinetGetEvent, a fixed 19 bytes.
     */
    public int ToClinetGetEventNanYa(char[] out, DeviceInfo info, int startIndex, int endIndex){
        int contentLen = 0; //封包長度
        Random rand = new Random();

        out[2] = 11;
        out[3] = 0;
        out[4] = (char)('X' & 0xff);
        out[5] = (char)('X' >> 8 & 0xff);
        //cookie
        out[6] = (char)("Acmex".getBytes()[0] & 0xff);
        out[7] = (char)("Acmex".getBytes()[1] & 0xff);
        out[8] = (char)("Acmex".getBytes()[2] & 0xff);
        out[9] = (char)("Acmex".getBytes()[3] & 0xff);
        out[10] = (char)("Acmex".getBytes()[4] & 0xff);
        // The type comes from info here, not from the deviceType field that the Base_ writers use.
        out[11] = (char)(info.deviceType & 0xff);
        out[12] = (char)(info.deviceType >> 8 & 0xff);
        out[13] = (char)0; //一律送0，剩餘紀錄筆數
        // Both indices go out little-endian and cut to 16 bits; 300 becomes 0x2C, 0x01.
        out[14] = (char)((startIndex) & 0xff); //startIndex
        out[15] = (char)((startIndex) >> 8 & 0xff);
        out[16] = (char)(endIndex & 0xff); //endIndex
        out[17] = (char)(endIndex >> 8 & 0xff);
        // nextInt(120) yields 0..119, so the +1 shifts the byte into 1..120.
        out[18] = (char)(rand.nextInt(120) + 1); //random 1~120

        contentLen = 19;
        out[0] = (char)(contentLen & 0xff);
        out[1] = (char)((contentLen >> 8) & 0xff);

        debugLog.showLogHex(TAG, out, contentLen, (char)0xff);
        return contentLen;
    }

    /**
     * Same 19-byte layout as the method above, with sub-command 'Q'.
     */
    public int ToClinetGetEvent(char[] out, DeviceInfo info, int startIndex, int endIndex){
        int contentLen = 0; //封包長度
        Random rand = new Random();

        out[2] = 11;
        out[3] = 0;
        out[4] = (char)('Q' & 0xff);
        out[5] = (char)('Q' >> 8 & 0xff);
        //cookie
        out[6] = (char)("Acmex".getBytes()[0] & 0xff);
        out[7] = (char)("Acmex".getBytes()[1] & 0xff);
        out[8] = (char)("Acmex".getBytes()[2] & 0xff);
        out[9] = (char)("Acmex".getBytes()[3] & 0xff);
        out[10] = (char)("Acmex".getBytes()[4] & 0xff);
        out[11] = (char)(info.deviceType & 0xff);
        out[12] = (char)(info.deviceType >> 8 & 0xff);
        out[13] = (char)0; //一律送0，剩餘紀錄筆數
        out[14] = (char)((startIndex) & 0xff); //startIndex
        out[15] = (char)((startIndex) >> 8 & 0xff);
        out[16] = (char)((endIndex) & 0xff); //endIndex
        out[17] = (char)((endIndex) >> 8 & 0xff);
        out[18] = (char)(rand.nextInt(120) + 1); //random 1~120

        contentLen = 19;
        out[0] = (char)(contentLen & 0xff);
        out[1] = (char)((contentLen >> 8) & 0xff);

        debugLog.showLogHex(TAG, out, contentLen, (char)0xff);
        return contentLen;
    }

    //客戶端命名
    public int WriteName(char[] out, int SerialNo, String Name){
        // Sub-command '9', cookie and '8' fill indices 2..12; then come a length byte, a random
        // byte, the serial number, and the UTF-8 name with a terminator. Name "AB" gives a length
        // byte of 3 and a packet of 19 chars.
        int contentLen = 0, index = 2; //封包長度
        Random rand = new Random();

        out[index++] = 11;
        out[index++] = 0;
        out[index++] = '9';
        out[index++] = '\0';
        //cookie
        out[index++] = (char)("Acmex".getBytes()[0] & 0xff);
        out[index++] = (char)("Acmex".getBytes()[1] & 0xff);
        out[index++] = (char)("Acmex".getBytes()[2] & 0xff);
        out[index++] = (char)("Acmex".getBytes()[3] & 0xff);
        out[index++] = (char)("Acmex".getBytes()[4] & 0xff);
        out[index++] = '8'; //56
        out[index++] = '\0';

        try {
            byte[] buffer = Name.getBytes("UTF-8");
            // The +1 counts the terminator written after the loop.
            int len = buffer.length + 1;
            out[index++] = (char) len; //len
            out[index++] = (char)(rand.nextInt(120) + 1); //random 1~120
            out[index++] = (char) SerialNo; //serial no.

            for (int i = 0; i < buffer.length; ++i) {
                out[index++] = (char) (buffer[i] & 0xff);
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            e.printStackTrace();
        }

        out[index++] = 0; //null end

        contentLen = index;
        out[0] = (char)(contentLen & 0xff);
        out[1] = (char)((contentLen >> 8) & 0xff);

        debugLog.showLogHex(TAG + "-->", out, contentLen, (char)0xff);
        return contentLen;
    }

    //builds a client command packet for 'U' or '7'; other commands only get the header
    public int ToClientCmd(char[] out, DeviceInfo info, char Cmd, int[] Sub_Cmds){
        int contentLen = 0; //封包長度
        Random rand = new Random();

        out[2] = 11;
        out[3] = 0;
        int Index = 4;

        switch (Cmd){
            case 'U'://85:     0x55
                out[Index++] = (char) ('U' & 0xff);
                out[Index++] = '\0';
                //cookie
                out[Index++] = (char)("Acmex".getBytes()[0] & 0xff);
                out[Index++] = (char)("Acmex".getBytes()[1] & 0xff);
                out[Index++] = (char)("Acmex".getBytes()[2] & 0xff);
                out[Index++] = (char)("Acmex".getBytes()[3] & 0xff);
                out[Index++] = (char)("Acmex".getBytes()[4] & 0xff);
                out[Index++] = '\0';
                out[Index++] = 'C';
                out[Index++] = (char)(rand.nextInt(120) + 1); //random 1~120
                break;
            case '7': //0x37
                out[Index++] = (char) ('7' & 0xff);
                out[Index++] = '\0';
                //cookie
                out[Index++] = (char)("Acmex".getBytes()[0] & 0xff);
                out[Index++] = (char)("Acmex".getBytes()[1] & 0xff);
                out[Index++] = (char)("Acmex".getBytes()[2] & 0xff);
                out[Index++] = (char)("Acmex".getBytes()[3] & 0xff);
                out[Index++] = (char)("Acmex".getBytes()[4] & 0xff);
                out[Index++] = (char)(info.deviceType & 0xff);
                out[Index++] = (char)(info.deviceType >> 8 & 0xff);
                //Sub Command byte
                int count = 0, x = 0;
                for(int i = 0; i < Sub_Cmds.length; i++){
                    x = (Sub_Cmds[i] & 0x3C) >>> 2; //(Sub_cmd[i] % 64) / 4
                    x += 1; //sub Command future use size + Sub Command byte
                    i += x;
                    if(x > 1) count++;
                }
                // The -1 comes after the header and body bytes are already written, so callers
                // must check for it before sending.
                if(count > 14) return -1; //最多14個
                out[Index++] = (char)(count & 0xff);
                out[Index++] = '\0';
                // The whole array is copied as given, regardless of the grouping counted above.
                for(int i = 0; i < Sub_Cmds.length; i++){
                    out[Index++] = (char)Sub_Cmds[i];
                }
                out[Index++] = '\0';
                // There is no +1 here, so this trailing byte ranges over 0..119.
                out[Index++] = (char)(rand.nextInt(120));
                break;
            // Any other command leaves Index at 4, giving a 4-byte packet of length and header
            // only.
            default:
                break;
        }

        contentLen = Index;
        out[0] = (char)(contentLen & 0xff);
        out[1] = (char)((contentLen >> 8) & 0xff);

        debugLog.showLogHex(TAG, out, contentLen, (char)0xff);
        return contentLen;
    }

    //builds a client command packet; unknown commands only get the header
    public int ToClientCmd(char[] out, DeviceInfo info, char Cmd, char[] Sub_Cmds, int sCookie){
        int Index = 4;
        int contentLen = 0; //封包長度
        Log.d(TAG, "Send CMD:" + Integer.toHexString(Cmd));

        out[2] = 11;
        out[3] = 0;
        switch (Cmd){
            case 'Q': //81     0x51
                // Type and index are read as little-endian pairs from Sub_Cmds[10..13], so the
                // array needs at least 14 entries; Base_cmd0x51 ignores Index and starts at 4
                // itself.
                Index = Base_cmd0x51(out, Sub_Cmds[10] | (Sub_Cmds[11] << 8), Sub_Cmds[12] | (Sub_Cmds[13] << 8));
                break;
            case 'W':
                Index = ECU_WriteCurrentReset(out, Index);
                break;
            case '9':
                // Device type 29 gets the body with ';' and 0xf7, and every other type the one
                // with ':' and 'Y'; both end at 16.
                if(info.deviceType == 29) {
                    Index = Base_cmd0x39_for_Nanya(out, Index);
                } else {
                    Index = Base_cmd0x39(out, Index);
                }
                break;
            case '/':
                Index = Base_cmd0x2f(out, Index);
                break;
            case 'T':
                Index = Base_cmd0x54(out, Index);
                break;
            case 'B':
                Index = Base_cmd0x42(out, Index);
                break;
            case '0':
                Index = Base_cmd0x30(out, Index);
                break;
            // As in the other overload, unknown commands yield a 4-byte packet.
            default:
                break;
        }

        contentLen = Index;
        out[0] = (char)(contentLen & 0xff);
        out[1] = (char)((contentLen >> 8) & 0xff);

        debugLog.showLogHex(TAG, out, contentLen, (char)0xff);
        return contentLen;
    }

    /**
     * Each body writer puts the sub-command char and a zero at out[Index], then the five cookie
     * bytes, and returns the index after its last byte; from Index 4 this one ends at 13.
     */
    public int Base_cmd0x2f(char[] out, int Index){
        Random rand = new Random();

        out[Index++] = (char) ('/' & 0xff);
        out[Index++] = '\0';
        //cookie
        out[Index++] = (char)("Acmex".getBytes()[0] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[1] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[2] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[3] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[4] & 0xff);
        out[Index++] = '\0';
        out[Index++] = (char)(rand.nextInt(120) + 1); //random 1~120

        return Index;
    }

    public int Base_cmd0x30(char[] out, int Index){
        Random rand = new Random();

        out[Index++] = (char) ('0' & 0xff);
        out[Index++] = '\0';
        //cookie
        out[Index++] = (char)("Acmex".getBytes()[0] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[1] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[2] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[3] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[4] & 0xff);
        out[Index++] = '\0';
        out[Index++] = (char)(rand.nextInt(120) + 1); //random 1~120

        return Index;
    }

    /** ECU command Cmd **/
    public int ECU_WriteCurrentReset(char[] out, int Index){
        Random rand = new Random();

        out[Index++] = (char) ('W' & 0xff);
        out[Index++] = '\0';
        //cookie
        out[Index++] = (char)("Acmex".getBytes()[0] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[1] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[2] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[3] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[4] & 0xff);
        out[Index++] = '\0';
        out[Index++] = 'C';
        out[Index++] = (char)(rand.nextInt(120) + 1); //random 1~120

        return Index;
    }

    public int Base_cmd0x39_for_Nanya(char[] out, int Index){
        Random rand = new Random();

        out[Index++] = (char) ('9' & 0xff);
        out[Index++] = '\0';
        //cookie
        out[Index++] = (char)("Acmex".getBytes()[0] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[1] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[2] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[3] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[4] & 0xff);
        out[Index++] = ';';
        out[Index++] = '\0';
        out[Index++] = (char) 0xf7;
        out[Index++] = '\0';
        out[Index++] = (char)(rand.nextInt(120) + 1); //random 1~120

        return Index;
    }

    public int Base_cmd0x39(char[] out, int Index){
        Random rand = new Random();

        out[Index++] = (char) ('9' & 0xff);
        out[Index++] = '\0';
        //cookie
        out[Index++] = (char)("Acmex".getBytes()[0] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[1] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[2] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[3] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[4] & 0xff);
        out[Index++] = ':';
        out[Index++] = '\0';
        out[Index++] = 'Y';
        out[Index++] = '\0';
        out[Index++] = (char)(rand.nextInt(120) + 1); //random 1~120

        return Index;
    }

    /**
     * Reads the deviceType field set by UpdateDeviceType, not DeviceInfo; from Index 4 it ends at
     * 16.
     */
    public int Base_cmd0x54(char[] out, int Index){
        Random rand = new Random();

        out[Index++] = (char) ('T' & 0xff);
        out[Index++] = '\0';
        //cookie
        out[Index++] = (char)("Acmex".getBytes()[0] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[1] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[2] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[3] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[4] & 0xff);
        out[Index++] = (char)(deviceType & 0xff);
        out[Index++] = (char)(deviceType >> 8 & 0xff);
        out[Index++] = '\0';
        out[Index++] = 'R';
        out[Index++] = (char)(rand.nextInt(120) + 1); //random 1~120

        return Index;
    }

    /**
     * Like Base_cmd0x54 plus a '1' before the random byte, so from Index 4 it ends at 17.
     */
    public int Base_cmd0x42(char[] out, int Index){
        Random rand = new Random();

        out[Index++] = (char) ('B' & 0xff);
        out[Index++] = '\0';
        //cookie
        out[Index++] = (char)("Acmex".getBytes()[0] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[1] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[2] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[3] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[4] & 0xff);
        out[Index++] = (char)(deviceType & 0xff);
        out[Index++] = (char)(deviceType >> 8 & 0xff);
        out[Index++] = '\0';
        out[Index++] = 'R';
        out[Index++] = '1';
        out[Index++] = (char)(rand.nextInt(120) + 1); //random 1~120

        return Index;
    }

    //writes the packet body from position 4, after the header
    public int Base_cmd0x51(char[] out, int type, int index){
        Random rand = new Random();
        int Index = 4;

        out[Index++] = (char) ('Q' & 0xff);
        out[Index++] = '\0';
        //cookie
        out[Index++] = (char)("Acmex".getBytes()[0] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[1] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[2] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[3] & 0xff);
        out[Index++] = (char)("Acmex".getBytes()[4] & 0xff);
        out[Index++] = (char)(deviceType & 0xff);
        out[Index++] = (char)(deviceType >> 8 & 0xff);
        out[Index++] = '\0';
        out[Index++] = (char)(type & 0xff);
        out[Index++] = (char)(type >> 8 & 0xff);
        out[Index++] = (char)(index & 0xff);
        out[Index++] = (char)(index >> 8 & 0xff);
        out[Index++] = (char)(rand.nextInt(120) + 1); //random 1~120

        return Index;
    }
}
