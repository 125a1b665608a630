/*
 * Mirrors a device's parameter memory as 4096 ints grouped into four-slot items, where item n
 * keeps a format marker at n*4 and a 16-bit value at n*4+1. Configuration items are filled from
 * item 1 by 0x32 frames, and live status items from item 100 by 0x31 frames. UpdateInformation
 * then copies limits, BCD-decoded voltages and frequencies, status words and the switch mode into
 * an InfoClassBTB. Outgoing changes go the other way: isConfigChange compares wanted values with
 * stored ones and hands the differing pairs, encoded by setSystemConfigATS22Format, to packetInfo.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfig;

import android.util.Log;

import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.InfoClassBTB;

import java.util.Arrays;

public class SystemMemATS22 {
    private static final String TAG = "SystemMemATS22";

    // --------------記憶體初始值----------------
    public int[] memDevice = new int[MEM_LEN * 1024];    // GCU 系統參數記憶體, 4k
    boolean bInfo;  // true : info , false : status
    boolean bConfig;
    // LED
    public int intSwitchMode;
    public int intSwitchModeTmp;
    public int initGCU;
    /**
     * Receives the encoded configuration writes built in isConfigChange.
     */
    public PacketInfo packetInfo;

    // Item
    public static final int MEM_LEN = 4;   // GCU 記憶體長度, Unit = 1024 byte
    /**
     * The switch modes are single bits 1, 2 and 4. These are the only values UpdateInformation
     * accepts from the 3-bit field at bits 13-15 of item INF_STATUS_SWITCH_MODE.
     */
    public static final int SWITCH_TEST = 0x1;
    public static final int SWITCH_OFF = 0x2;
    public static final int SWITCH_AUTO = 0x4;

    /**
     * These are configuration item numbers; the value of item n sits at memDevice[n*MEM_LEN+1].
     * For example, CON_PHASE 2 lives at index 9, which UpdateInformation reads directly.
     */
    public static final int CON_SWITCH_MODE = 1;
    public static final int CON_PHASE = 2;
    public static final int CON_ATS_SWTICH_TYPE = 3;
    public static final int CON_TDEN = 4;
    public static final int CON_TDNE = 5;
    public static final int CON_TDES = 6;
    public static final int CON_TDEC = 7;
    public static final int CON_TDOF = 8;
    public static final int CON_NORMAL_VOLT_OVER_WARNING = 9;
    public static final int CON_NORMAL_VOLT_UNDER_WARNING = 10;
    public static final int CON_NORMAL_VOLT_DELAY = 11;
    public static final int CON_NORMAL_HZ_OVER_WARNING = 12;
    public static final int CON_NORMAL_HZ_UNDER_WARNING = 13;
    public static final int CON_NORMAL_HZ_DELAY = 14;
    public static final int CON_GENSET_VOLT_OVER_WARNING = 15;
    public static final int CON_GENSET_VOLT_UNDER_WARNING = 16;
    public static final int CON_GENSET_VOLT_DELAY = 17;
    public static final int CON_GENSET_HZ_OVER_WARNING = 18;
    public static final int CON_GENSET_HZ_UNDER_WARNING = 19;
    public static final int CON_GENSET_HZ_DELAY = 20;
    public static final int CON_TEST_WEEK = 24;
    public static final int CON_TEST_HOUR = 25;
    public static final int CON_TEST_EXERCISER = 26;
    public static final int CON_TEST_GENSET_TIME = 27;
    public static final int CON_GENSET_AUTO_TEST_LOAD = 28;
    public static final int CON_GENSET_MANU_TEST_LOAD = 29;
    public static final int CON_GAUGE_TYPE = 30;
    public static final int CON_AUXILIARY_OUT = 31;
    public static final int CON_TDDD = 32;
    public static final int CON_REMOTE_SWITCH_EDABLE = 33;
    public static final int CON_KCU02_ADDRESS = 34;
    public static final int CON_KCU02_BOUND_RATE = 35;

    // info
    public static final int INF_NORMAL_VOLT_L12 = 100;
    /**
     * Status items start at 100, the first item GetCmd_0x31_rxData fills, so INF_NORMAL_VOLT_L12
     * has its value at index 401.
     */
    public static final int INF_NORMAL_VOLT_L23 = 101;
    public static final int INF_NORMAL_VOLT_L31 = 102;
    public static final int INF_GENSET_VOLT_L12 = 103;
    public static final int INF_GENSET_VOLT_L23 = 104;
    public static final int INF_GENSET_VOLT_L31 = 105;
    public static final int INF_NORMAL_HZ = 106;
    public static final int INF_GENSET_HZ = 107;
    public static final int INF_STATUS_OUTSIDE_REGISTER = 108;
    public static final int INF_STATUS_NORMAL_REGISTER_1 = 109;
    public static final int INF_STATUS_GENSET_REGISTER_1 = 110;
    public static final int INF_STATUS_CHANGE_REGISTER = 111;
    public static final int INF_STATUS_CHANGE_REGISTER_1 = 112;
    public static final int INF_STATUS_KEY_REGISTER = 113;
    public static final int INF_STATUS_SWITCH_MODE = 114;


    /**
     * Every slot starts at zero, so every BCD read yields 0 until a frame supplies a marker; the
     * switch mode starts at SWITCH_OFF.
     */
    public SystemMemATS22() {
        Arrays.fill(memDevice, 0);
        bInfo = false;
        bConfig = false;
        intSwitchMode = SWITCH_OFF;
        intSwitchModeTmp = 0;
        initGCU = 0;
        packetInfo = new PacketInfo();
    }


    /**
     * Parses a 0x31 status frame: rxdata[11] gives the item count and entries begin at rxdata[16].
     * Each entry is a marker byte; markers 0xFE, 0xFC and 0xFF are followed by a high and a low
     * byte. Entries fill items 100, 101, ... in turn, and any other marker consumes one byte and
     * leaves that item untouched. Example: count 2 with FE 01 23 FF 00 50 sets memDevice[400..401]
     * to 0xFE, 0x0123 and memDevice[404..405] to 0xFF, 0x0050.
     */
    public void GetCmd_0x31_rxData(int[] rxdata) {
        int strnum = 0, strdat, strcnt = 0; //計次用

        // todo: 正確性需再確認
        if(rxdata.length > 11 && rxdata[0] == 0x31){

            // 參數資料
            for (int num = 100; num < rxdata[11] + 100 && num * 4 + 1 < memDevice.length; num++) {
                //将数据存到实际资料数组
                if (16 + strcnt >= rxdata.length) {
                    // A frame shorter than its declared count stops parsing here, and items
                    // already stored are kept.
                    break;
                }
                strdat = rxdata[16 + strcnt++];
                if (strdat == 0xFE || strdat == 0xFC || strdat == 0xFF) {
                    // A marker needs two more bytes; a value cut off by the frame's end is dropped
                    // rather than stored half-read.
                    if (16 + strcnt + 1 >= rxdata.length) {
                        break;
                    }
                    int high = rxdata[16 + strcnt++];
                    int low =  rxdata[16 + strcnt++];

                    // With byte-sized inputs the result is 16 bits, e.g. 0x01 and 0x23 give
                    // 0x0123.
                    int data = high << 8 | low;
                    memDevice[num * MEM_LEN + strnum++] = strdat;
                    memDevice[num * MEM_LEN + strnum++] = data;
                    // The slot offset restarts for the next item; slots 2 and 3 of an item are
                    // never written here.
                    strnum = 0;
                }
            }
        }

    }

    /**
     * Uses the same layout as GetCmd_0x31_rxData for a 0x32 configuration frame, but entries fill
     * items from 1 (item 1 at index 4). Only 0xFE and 0xFC carry a value here. A 0xFF byte is a
     * one-byte skip, so the byte after it is read as the next item's marker.
     */
    public void GetCmd_0x32_rxData(int[] rxdata) {
        int num = 0, strnum = 0, strdat, strcnt = 0; //計次用

        if(rxdata.length > 11 && rxdata[0] == 0x32){
            // 参数资料
            for (num = 1; num < rxdata[11] + 1 && num * 4 + 1 < memDevice.length; num++) {

                if (16 + strcnt >= rxdata.length) {
                    break;
                }
                strdat = rxdata[16 + strcnt++];
                if (strdat == 0xFE || strdat == 0xFC) {
                    if (16 + strcnt + 1 >= rxdata.length) {
                        break;
                    }
                    // 戴入參數
                    int data = (rxdata[16 + strcnt++] << 8 | rxdata[16 + strcnt++]);
                    memDevice[num * MEM_LEN + strnum++] = strdat;
                    memDevice[num * MEM_LEN + strnum++] = data;
                    strnum = 0;
                }

            }
        }


    } //--------------------------------------------------------------------------------

    /**
     * Copies the stored phase and eight voltage and frequency limits into informationClass,
     * returning true only if one of those differed. The remaining fields are overwritten on every
     * call and never affect the result.
     */
    public boolean UpdateInformation(InfoClassBTB informationClass) {
        boolean bChange = false;
        // Index 133 is the value of item 33, CON_REMOTE_SWITCH_EDABLE; only bit 0 is used.
        informationClass.bEnableSetting = ((memDevice[133] & 0x01) == 1);

        // 再確認
        if (informationClass.phase != memDevice[9]) {
            informationClass.phase = memDevice[9];
            bChange = true;
        }

        // These indices follow n*4+1: 37 is item 9, 41 item 10, 49 item 12, 53 item 13, 61 item
        // 15, 65 item 16, 73 item 18 and 77 item 19. The delay items 11, 14, 17 and 20 are not
        // copied.
        if(informationClass.normal_volt_over_warning != memDevice[37]){
            informationClass.normal_volt_over_warning = memDevice[37];
            bChange = true;
        }
        if(informationClass.normal_volt_under_warning != memDevice[41]){
            informationClass.normal_volt_under_warning = memDevice[41];
            bChange = true;
        }
        if(informationClass.normal_hz_over_warning != memDevice[49]){
            informationClass.normal_hz_over_warning = memDevice[49];
            bChange = true;
        }
        if(informationClass.normal_hz_under_warning != memDevice[53]){
            informationClass.normal_hz_under_warning = memDevice[53];
            bChange = true;
        }
        if(informationClass.genset_volt_over_warning != memDevice[61]){
            informationClass.genset_volt_over_warning = memDevice[61];
            bChange = true;
        }
        if(informationClass.genset_volt_under_warning != memDevice[65]){
            informationClass.genset_volt_under_warning = memDevice[65];
            bChange = true;
        }
        if(informationClass.genset_hz_over_warning != memDevice[73]){
            informationClass.genset_hz_over_warning = memDevice[73];
            bChange = true;
        }
        if(informationClass.genset_hz_under_warning != memDevice[77]){
            informationClass.genset_hz_under_warning = memDevice[77];
            bChange = true;
        }
        // 狀態
        informationClass.v12Normal = BCD2Int(INF_NORMAL_VOLT_L12);
        // Voltages come back truncated to whole units by BCD2Int.
        informationClass.v23Normal = BCD2Int(INF_NORMAL_VOLT_L23);
        informationClass.v31Normal = BCD2Int(INF_NORMAL_VOLT_L31);
        informationClass.v12Genset = BCD2Int(INF_GENSET_VOLT_L12);
        informationClass.v23Genset = BCD2Int(INF_GENSET_VOLT_L23);
        informationClass.v31Genset = BCD2Int(INF_GENSET_VOLT_L31);

        // Frequencies keep their fraction, e.g. the value 0x6000 with marker 0xFF gives 60.0.
        informationClass.hzNormal = BCD2Float(INF_NORMAL_HZ);
        informationClass.hzGenset = BCD2Float(INF_GENSET_HZ);

        // Status words are copied raw from the value slot, with no BCD decoding or 16-bit mask.
        informationClass.intStatus = memDevice[INF_STATUS_OUTSIDE_REGISTER*MEM_LEN+1];
        informationClass.intStatus2 = memDevice[INF_STATUS_CHANGE_REGISTER*MEM_LEN+1];
        informationClass.intStatus3 = memDevice[INF_STATUS_CHANGE_REGISTER_1*MEM_LEN+1];

        int coverRegister =  memDevice[INF_STATUS_SWITCH_MODE*MEM_LEN+1];
        // Bit 8 of the switch-mode word flags remote control.
        informationClass.bRemoteControl = (coverRegister & 0x00000100 ) == 0x00000100;

        // ex: a = 0xE000 , a = a >>> 13 => a = 0x0007
        if((coverRegister >>> 13 & 7) == 1 || (coverRegister >>> 13 & 7) == 2 || (coverRegister >>> 13 & 7) == 4) {
            intSwitchMode = coverRegister >>> 13 & 7;
        }else{
            // Any other field value, such as 0 or two bits set, falls back to SWITCH_OFF. For
            // example, 0x8000 gives 4 (SWITCH_AUTO), while 0x6000 gives 3 and so becomes
            // SWITCH_OFF.
            intSwitchMode = SWITCH_OFF;
        }

        informationClass.intSwitchMode = intSwitchMode;


        // For both count groups, COUNT_ITEMS_ATS22 is read as pairs of item number and bit mask,
        // and the masked value goes to count_register.
        for(int num=0; num < 2; num++) {
            // todo:再確認
            int intStart = InfoClassBTB.COUNT_ITEMS_ATS22[num * 2];
            int intEnd = InfoClassBTB.COUNT_ITEMS_ATS22[num * 2 + 1];
            informationClass.count_register[num] = memDevice[intStart * MEM_LEN + 1] & intEnd;
            // 有效狀態
            for (int rck_num = 0; rck_num < 16; rck_num++) {
                // Rows of COUNT_REGIST1_ATS22 are read only at even positions, as item numbers. An
                // entry of 0 leaves the earlier value in count_register_value.
                int item = InfoClassBTB.COUNT_REGIST1_ATS22[num][rck_num * 2];
                if(item != 0){
                    informationClass.count_register_value[num][rck_num]  = memDevice[item * MEM_LEN + 1];
                }
            }
        }

        // ALARM_ITEM_ATS22 is walked in steps of three, using the first entry as item number and
        // the second as mask; the third is not read here. The loop count comes from
        // alarm_register's length, so the table needs three entries per alarm register.
        for(int num=0; num < informationClass.alarm_register.length; num++) {
            int intStart = InfoClassBTB.ALARM_ITEM_ATS22[num * 3];
            int intEnd = InfoClassBTB.ALARM_ITEM_ATS22[num * 3 + 1];
            informationClass.alarm_register[num] = memDevice[intStart * MEM_LEN + 1] & intEnd;
        }
        return bChange;
    }


    // 參數的判斷
    public int getSystemConfigGCU4k(int Addr) {
        // Returns the value slot of item Addr masked to its low 16 bits; the marker slot is
        // ignored.
        return (memDevice[Addr * MEM_LEN + 1] & 0xFFFF);
    }


    /**
     * ItemNums_ holds the wanted values and ConfigValues_ the item numbers, as the comparison
     * shows; if their lengths differ, nothing is compared and false is returned. Differing pairs
     * are gathered in their original order and queued on packetInfo. memDevice is not updated
     * here, so until fresh data is read back, the same request counts as a change again.
     */
    public boolean isConfigChange(int[] ItemNums_, int[] ConfigValues_) {
        boolean bChange = false;
        int StaitcByteCnt = 0;
        boolean[] bChanged = new boolean[ItemNums_.length];
        Arrays.fill(bChanged, false);
        if (ConfigValues_.length == ItemNums_.length) {
            for (int num = 0; num < ConfigValues_.length; num++) {
                if (ItemNums_[num] != getSystemConfigGCU4k(ConfigValues_[num])) {
                    StaitcByteCnt++;
                    bChanged[num] = true;
                }
            }
        }
        // The arrays are sized to the changed count, and a count of zero skips encoding
        // altogether.
        int[] StatBitCofing = new int[StaitcByteCnt];
        int[] StatBitNums = new int[StaitcByteCnt];
        int strcnt = 0;
        if (StaitcByteCnt != 0) {
            for (int num = 0; num < ConfigValues_.length; num++) {
                if (bChanged[num]) {
                    StatBitCofing[strcnt] = ItemNums_[num];
                    StatBitNums[strcnt++] = ConfigValues_[num];
                }
            }

            // Item numbers go first and values second, matching setSystemConfigATS22Format's
            // parameter order.
            int[] SetConfigPc = setSystemConfigATS22Format(StatBitNums, StatBitCofing);
            packetInfo.moveArrays(SetConfigPc);
        }

        if (StaitcByteCnt != 0) {
            bChange = true;
        }

        return bChange;
    }

    /**
     * Encodes each item as four ints: 0xF4, the item number's low byte, then the value's high and
     * low bytes. Example: item 9 with value 0x0123 gives F4 09 01 23.
     */
    public int [] setSystemConfigATS22Format(int[] intCofingNums, int[] intConfigData) {
        int strcnt = 0;
        int[] intSetConfigPc = new int[intCofingNums.length * 4];
        Arrays.fill(intSetConfigPc, 0);
        // Both arrays must be the same length; otherwise an error is logged and an all-zero array
        // sized by intCofingNums is returned.
        if (intSetConfigPc.length == intConfigData.length * 4) {
            for (int num = 0; num < intConfigData.length; num++) {
                intSetConfigPc[strcnt++] = 0xF4;
                intSetConfigPc[strcnt++] = (0x00FF & intCofingNums[num]);
                intSetConfigPc[strcnt++] = ((intConfigData[num] >>> 8) & 0x00FF);
                intSetConfigPc[strcnt++] = intConfigData[num] & 0x00FF;
            }
        } else {
            Log.e(TAG, "tableIndex長度與itemValue長度不相同");
        }


        return intSetConfigPc;
    }


    /**
     * Reads the item's value slot as four BCD digits and scales it by the item's marker,
     * truncating toward zero. Example: marker 0xFE with 0x2205 gives 2205 * 0.1 = 220.5, returned
     * as 220, while marker 0xFF gives 22. Any other marker, including 0xFC or an unset 0, returns
     * 0.
     */
    public int BCD2Int(int loc) {
        int bcd2int;
        int Inf = (memDevice[loc * MEM_LEN + 1] & 0x0F) + ((memDevice[loc * MEM_LEN + 1] >>> 4) & 0x0F) * 10
                + ((memDevice[loc * MEM_LEN + 1] >>> 8) & 0x0F) * 100 + ((memDevice[loc * MEM_LEN + 1] >>> 12) & 0x0F) * 1000;

        switch (memDevice[loc * MEM_LEN + 0]) {
            case 0xFF: //0.01 Scale
                bcd2int = (int) (Inf * 0.01F);
                break;
            case 0xFE: //0.1 Scale
                bcd2int = (int) (Inf * 0.1F);
                break;
            default: // other formats yield 0
                bcd2int = 0;
                break;
        }

        return bcd2int;
    }

    /**
     * Decodes the same way as BCD2Int but without truncation, and returns the result boxed. For
     * example, 0x4998 with marker 0xFE gives about 499.8, since 0.1F is not exact in binary.
     */
    public Float BCD2Float(int loc) {
        Float bcd2float;
        float Inf = (memDevice[loc * MEM_LEN + 1] & 0x0F) + ((memDevice[loc * MEM_LEN + 1] >>> 4) & 0x0F) * 10
                + ((memDevice[loc * MEM_LEN + 1] >>> 8) & 0x0F) * 100 + ((memDevice[loc * MEM_LEN + 1] >>> 12) & 0x0F) * 1000;

        switch (memDevice[loc * MEM_LEN + 0]) {
            case 0xFF: //0.01 Scale
                bcd2float = Inf * 0.01F;
                break;
            case 0xFE: //0.1 Scale
                bcd2float = Inf * 0.1F;
                break;
            default: // other formats yield 0
                bcd2float = 0f;
                break;
        }

        return bcd2float;
    }


}
