/*
 * Holds a mirror of a controller's register memory as 1024 four-int slots, and turns it into
 * display data and outgoing setting packets. GetCmd_0x31_rxData fills the measurement and status
 * slots from slot 100 upward, and GetCmd_0x32_rxData fills the setting slots from slot 1 upward.
 * UpdateInformation then reads those slots into an InfoClassBTB, scaling and decoding values and
 * reporting whether any tracked setting changed. Going the other way, isConfigChange compares
 * wanted setting values with the mirrored ones and hands only the differing ones, packed by
 * setSystemConfigATSPLCFormat, to packetInfo. The mirror changes only when a reply is parsed, not
 * when a change is queued.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfig;

import android.util.Log;

import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.InfoClassBTB;

import java.util.Arrays;

public class SystemMemATSPLC {
    private static final String TAG = SystemMemATSPLC.class.getSimpleName();

    /**
     * Allocates 4096 ints, which is 1024 slots of MEM_LEN. intSwitchMode starts as SWITCH_MANU and
     * keeps that value until UpdateInformation reads the mode slot.
     */
    public SystemMemATSPLC(){
        Arrays.fill(memDevice = new int[4096], 0);
        bInfo = false;
        bConfig = false;
        intSwitchMode = SWITCH_MANU;
        intSwitchModeTmp = 0;
        initGCU = 0;
        packetInfo = new PacketInfo();
    }

    /**
     * Slot k keeps its type code at memDevice[k * MEM_LEN] and its value at memDevice[k * MEM_LEN
     * + 1]. The other two ints of each slot are not written in this class.
     */
    public static final int MEM_LEN = 4;
    /**
     * The mode codes 0 to 3 are the only values UpdateInformation keeps from the 3-bit mode field;
     * anything else becomes SWITCH_OFF.
     */
    public static final int SWITCH_AUTO = 0 ;
    public static final int SWITCH_OFF  = 1 ;
    public static final int SWITCH_MANU = 2 ;
    public static final int SWITCH_TEST = 3 ;


    /**
     * CON_ constants are slot numbers in the range that GetCmd_0x32_rxData fills, starting at slot
     * 1.
     */
    public static final int CON_SWITCH_MODE = 1 ; // 切換模式
    public static final int CON_PHASE       = 5 ; // 相別
    public static final int CON_CT          = 6 ; // CT

    public static final int CON_TDEN = 7 ; // 常用源電壓延遲
    public static final int CON_TDNE = 8 ; // 緊急源電壓延遲
    public static final int CON_TDES = 9 ; // 延遲至緊急源
    public static final int CON_TDEC = 10 ; // 緊急源延遲
    public static final int CON_TDOF = 11 ; // 切斷延遲

    public static final int CON_ATS_SWTICH_TYPE = 12 ; // 切換器類型
    public static final int CON_AUTO_EXERCISER    = 13 ; // 試運轉
    public static final int CON_GENSET_AUTO_TEST_LOAD = 14 ; // 發電機運轉時負載
    public static final int CON_TEST_EXERCISER    = 15 ; // 試運轉

    public static final int CON_TEST_WEEK    = 16 ; // 每周運轉
    public static final int CON_TEST_HOUR    = 17 ; // 每日運轉
    public static final int CON_TEST_MIN         = 18 ; // 運轉分
    public static final int CON_TEST_GENSET_TIME = 19 ; // 運轉時間
    public static final int CON_NORMAL_VOLT_OVER_WARNING = 20;
    public static final int CON_NORMAL_VOLT_OVER_RESET = 21;
    public static final int CON_NORMAL_VOLT_UNDER_WARNING = 22;
    public static final int CON_NORMAL_VOLT_UNDER_RESET = 23;
    public static final int CON_NORMAL_VOLT_DELAY = 24;
    public static final int CON_NORMAL_HZ_OVER_WARNING = 25;
    public static final int CON_NORMAL_HZ_OVER_RESET = 26;
    public static final int CON_NORMAL_HZ_UNDER_WARNING = 27;
    public static final int CON_NORMAL_HZ_UNDER_RESET = 28;
    public static final int CON_NORMAL_HZ_DELAY = 29;
    public static final int CON_GENSET_VOLT_OVER_WARNING = 30;
    public static final int CON_GENSET_VOLT_OVER_RESET = 31;
    public static final int CON_GENSET_VOLT_UNDER_WARNING = 32;
    public static final int CON_GENSET_VOLT_UNDER_RESET = 33;
    public static final int CON_GENSET_VOLT_DELAY = 34;
    public static final int CON_GENSET_HZ_OVER_WARNING = 35;
    public static final int CON_GENSET_HZ_OVER_RESET  = 36;
    public static final int CON_GENSET_HZ_UNDER_WARNING = 37;
    public static final int CON_GENSET_HZ_UNDER_RESET = 38;
    public static final int CON_GENSET_HZ_DELAY  = 39;
    public static final int OON_REVERSE_PHASE_SEQUENCE_PROTECTION  = 40;
    public static final int CON_REMOTE_SWITCH_EDABLE  = 51;
    public static final int CON_KCU02_ADDRESS  = 52;
    public static final int CON_KCU02_BOUND_RATE  = 53;

    /**
     * INF_ constants are slot numbers in the range that GetCmd_0x31_rxData fills, starting at slot
     * 100.
     */
    public static final int INF_NORMAL_VOLT_L12 = 100;
    public static final int INF_NORMAL_VOLT_L23 = 101;
    public static final int INF_NORMAL_VOLT_L31 = 102;
    public static final int INF_NORMAL_VOLT_N1 = 103;
    public static final int INF_NORMAL_VOLT_N2 = 104;
    public static final int INF_NORMAL_VOLT_N3 = 105;
    public static final int INF_NORMAL_HZ      = 106;
    public static final int INF_CURRENT_L1 = 107;
    public static final int INF_CURRENT_L2 = 108;
    public static final int INF_CURRENT_L3 = 109;
    public static final int INF_GENSET_VOLT_L12 = 110;
    public static final int INF_GENSET_VOLT_L23 = 111;
    public static final int INF_GENSET_VOLT_L31 = 112;
    public static final int INF_GENSET_VOLT_N1 = 113;
    public static final int INF_GENSET_VOLT_N2 = 114;
    public static final int INF_GENSET_VOLT_N3 = 115;
    public static final int INF_GENSET_HZ      = 116;

    public static final int INF_KDVA           = 117;

    /**
     * 113 and 114 are the same slots as INF_GENSET_VOLT_N1 and INF_GENSET_VOLT_N2, so both names
     * read the same value.
     */
    public static final int INF_STATUS_KEY_REGISTER = 113;
    public static final int INF_STATUS_SWITCH_MODE = 114;
    public static final int INF_STATUS_CHANGE_REGISTER = 119;
    public static final int INF_STATUS_CHANGE_REGISTER_1 = 120;
    public static final int INF_STATUS_OUTSIDE_REGISTER = 122;
    public static final int INF_STATUS_GENSET_REGISTER_1 = 123;
    public static final int INF_STATUS_NORMAL_REGISTER_1 = 124;
    public static final int INF_STATUS_SWITCH = 125;


    /**
     * Table of 21 ampere values in ascending order, except that positions 0 and 1 both hold 50.
     */
    public static final int[] AMP_CT = {50,
                                        50,
                                        100,
                                        150,
                                        200,
                                        250,
                                        300,
                                        400,
                                        500,
                                        600,
                                        800,
                                        1000,
                                        1200,
                                        1500,
                                        1600,
                                        2000,
                                        2500,
                                        3000,
                                        4000,
                                        5000,
                                        6000};



    public int[] memDevice;
    boolean bInfo;
    boolean bConfig;

    public int intSwitchMode;
    public int intSwitchModeTmp;
    public int initGCU;

    /**
     * Receives the packed change packet built in isConfigChange.
     */
    public PacketInfo packetInfo;

    /**
     * Accepts a 0x31 frame of at least 12 entries and stores one entry per slot from slot 100
     * upward. rxData[11] gives the entry count, capped so k stays below 1024, and entries start at
     * index 16. For types 0x80, 0x90 and 0xf0 the first data byte is the low byte. Example:
     * rxData[11] = 3 and bytes 0x90, 0x34, 0x12 at index 16 set slot 100 to type 0x90 and value
     * 0x1234. The loop stops early if the array runs out.
     */
    public void GetCmd_0x31_rxData(int [] rxData){
        int k, i, j, iTemp;
        int indexHi, indexLow;
        if(rxData.length < 12 || rxData[0] != 0x31) return;
        i = 16;
        j = Math.min(rxData[11] + 0x64, memDevice.length / 4);
        for(k = 0x64; k < j && i < rxData.length ; k++){
            switch (rxData[i++]){
                case 0x80:
                case 0x90:
                case 0xf0:
                    // A type byte with fewer than two bytes after it ends parsing, which leaves
                    // later slots unchanged.
                    if(i + 1 >= rxData.length) return;
                    indexHi = rxData[i++];
                    indexLow = rxData[i++];
                    iTemp = indexHi + (indexLow << 8);
                    // i has already moved past the two data bytes, so i - 3 points back at the
                    // type byte.
                    memDevice[k * MEM_LEN] = rxData[i - 3];
                    memDevice[k * MEM_LEN + 1] = iTemp;
                    break;
                // A zero type byte takes up only one byte but still uses a slot, so the next entry
                // goes to k + 1 with nothing stored for this one.
                case 0: break;
                default: i += 2; // unknown type: skip its two data bytes
            }
        }

    }
    /**
     * Same frame layout as the 0x31 handler, but it fills setting slots from slot 1 and keeps only
     * type 0x80 entries. Here the first data byte is the high byte. Example: 0x80, 0x01, 0x2C
     * stores 300. Entries of type 0x90 or 0xf0 fall to the default branch, so their slot keeps its
     * old value.
     */
    public void GetCmd_0x32_rxData(int [] rxData){
        int k, i, j, iTemp;
        int indexHi, indexLow;
        if(rxData.length < 12 || rxData[0] != 0x32) return;
        i = 16;
        j = Math.min(rxData[11] + 1, memDevice.length / 4);
        for(k = 1; k < j && i < rxData.length ; k++){
            switch (rxData[i++]){
                case 0x80:
                    if(i + 1 >= rxData.length) return;
                    indexHi = rxData[i++];
                    indexLow = rxData[i++];
                    iTemp = (indexHi << 8) + indexLow;
                    memDevice[k * MEM_LEN] = rxData[i - 3];
                    memDevice[k * MEM_LEN + 1] = iTemp;
                    break;
                case 0: break;
                default: i += 2; // unknown type: skip its two data bytes
            }
        }

    }

    /**
     * Raw threshold values from the last call. A threshold is copied into InfoX only when its slot
     * differs from this cache, so an InfoX passed in after an unchanged call does not get these
     * fields. Because the caches start at 0, a raw 0 is never copied.
     */
    int normal_volt_over_warning = 0;
    int normal_volt_under_warning = 0;
    int normal_hz_over_warning = 0;
    int normal_hz_under_warning = 0;
    int genset_volt_over_warning = 0;
    int genset_volt_under_warning = 0;
    int genset_hz_over_warning = 0;
    int genset_hz_under_warning = 0;
    /**
     * Copies the mirrored slots into InfoX and returns true only when the phase, one of the eight
     * thresholds or the CT flag changed. Measurements, status words, counters and alarms are
     * copied on every call without affecting the return value.
     */
    public boolean UpdateInformation(InfoClassBTB InfoX ){

        boolean bDifferent = false;
        int temp, i;
        int tYear, tMon , tDay, tWeek, tHour, tMin;

        // date and time are stored as BCD byte pairs: year/month, day/weekday, hour/minute
        temp = memDevice[0x209];
        tYear = BCDValue2Integer(temp & 0xff);
        tMon = BCDValue2Integer((temp >> 8) & 0xff);

        temp = memDevice[0x20d];
        tDay = BCDValue2Integer(temp & 0xff);
        tWeek = BCDValue2Integer((temp >> 8) & 0xff);

        temp = memDevice[0x211];
        tHour = BCDValue2Integer(temp & 0xff);
        tMin = BCDValue2Integer((temp >> 8) & 0xff);

        int iEnableSetting = 0;
        // Bit 0 of the remote-enable slot sets both bEnableSetting here and bRemoteControl further
        // down.
        iEnableSetting = memDevice[CON_REMOTE_SWITCH_EDABLE * MEM_LEN + 1] & 0x1;

        InfoX.tYear = tYear;
        InfoX.tMon  = tMon;
        InfoX.tDay = tDay;
        InfoX.tWeek = tWeek;
        InfoX.tHour = tHour;
        InfoX.tMin = tMin;
        if(iEnableSetting == 1){
            InfoX.bEnableSetting = true;
        }else{
            InfoX.bEnableSetting = false;
        }


        if(InfoX.phase != memDevice[CON_PHASE * MEM_LEN + 1]){
            InfoX.phase  = memDevice[CON_PHASE * MEM_LEN + 1];
            bDifferent = true;
        }


        if(normal_volt_over_warning != memDevice[CON_NORMAL_VOLT_OVER_WARNING * MEM_LEN + 1]){
            normal_volt_over_warning = memDevice[CON_NORMAL_VOLT_OVER_WARNING * MEM_LEN + 1] ;
            // Voltage thresholds go to InfoX multiplied by 10, while frequency thresholds are
            // copied as raw values.
            InfoX.normal_volt_over_warning = normal_volt_over_warning * 10;
            bDifferent = true;
        }
        if(normal_volt_under_warning != memDevice[CON_NORMAL_VOLT_UNDER_WARNING * MEM_LEN + 1]){
            normal_volt_under_warning = memDevice[CON_NORMAL_VOLT_UNDER_WARNING * MEM_LEN + 1] ;
            InfoX.normal_volt_under_warning = normal_volt_under_warning * 10;
            bDifferent = true;
        }

        if(normal_hz_over_warning != memDevice[CON_NORMAL_HZ_OVER_WARNING * MEM_LEN + 1]){
            normal_hz_over_warning = memDevice[CON_NORMAL_HZ_OVER_WARNING * MEM_LEN + 1] ;
            InfoX.normal_hz_over_warning = normal_hz_over_warning;
            bDifferent = true;
        }
        if(normal_hz_under_warning != memDevice[CON_NORMAL_HZ_UNDER_WARNING * MEM_LEN + 1]){
            normal_hz_under_warning = memDevice[CON_NORMAL_HZ_UNDER_WARNING * MEM_LEN + 1] ;
            InfoX.normal_hz_under_warning = normal_hz_under_warning;
            bDifferent = true;
        }

        if(genset_volt_over_warning != memDevice[CON_GENSET_VOLT_OVER_WARNING * MEM_LEN + 1]){
            genset_volt_over_warning = memDevice[CON_GENSET_VOLT_OVER_WARNING * MEM_LEN + 1] ;
            InfoX.genset_volt_over_warning = genset_volt_over_warning * 10;
            bDifferent = true;
        }
        if(genset_volt_under_warning != memDevice[CON_GENSET_VOLT_UNDER_WARNING * MEM_LEN + 1]){
            genset_volt_under_warning = memDevice[CON_GENSET_VOLT_UNDER_WARNING * MEM_LEN + 1] ;
            InfoX.genset_volt_under_warning = genset_volt_under_warning * 10;
            bDifferent = true;
        }

        if(genset_hz_over_warning != memDevice[CON_GENSET_HZ_OVER_WARNING * MEM_LEN + 1]){
            genset_hz_over_warning = memDevice[CON_GENSET_HZ_OVER_WARNING * MEM_LEN + 1] ;
            InfoX.genset_hz_over_warning = genset_hz_over_warning;
            bDifferent = true;
        }
        if(genset_hz_under_warning != memDevice[CON_GENSET_HZ_UNDER_WARNING * MEM_LEN + 1]){
            genset_hz_under_warning = memDevice[CON_GENSET_HZ_UNDER_WARNING * MEM_LEN + 1] ;
            InfoX.genset_hz_under_warning = genset_hz_under_warning;
            bDifferent = true;
        }


        // LM2Integer drops any fraction, so a 0x90 value of 2205 appears as 220.
        InfoX.v12Normal = LM2Integer(INF_NORMAL_VOLT_L12);
        InfoX.v23Normal = LM2Integer(INF_NORMAL_VOLT_L23);
        InfoX.v31Normal = LM2Integer(INF_NORMAL_VOLT_L31);

        InfoX.v1NNormal = LM2Integer(INF_NORMAL_VOLT_N1);
        InfoX.v2NNormal = LM2Integer(INF_NORMAL_VOLT_N2);
        InfoX.v3NNormal = LM2Integer(INF_NORMAL_VOLT_N3);

        InfoX.L1A = LM2Integer(INF_CURRENT_L1);
        InfoX.L2A = LM2Integer(INF_CURRENT_L2);
        InfoX.L3A = LM2Integer(INF_CURRENT_L3);


        InfoX.v12Genset = LM2Integer(INF_GENSET_VOLT_L12);
        InfoX.v23Genset = LM2Integer(INF_GENSET_VOLT_L23);
        InfoX.v31Genset = LM2Integer(INF_GENSET_VOLT_L31);

        InfoX.v1NGenset = LM2Integer(INF_GENSET_VOLT_N1);
        InfoX.v2NGenset = LM2Integer(INF_GENSET_VOLT_N2);
        InfoX.v3NGenset = LM2Integer(INF_GENSET_VOLT_N3);

        InfoX.hzNormal = LM2Float(INF_NORMAL_HZ);
        InfoX.hzGenset = LM2Float(INF_GENSET_HZ);




        InfoX.intStatus  = memDevice[INF_STATUS_OUTSIDE_REGISTER * MEM_LEN + 1];
        InfoX.intStatus2 = memDevice[INF_STATUS_CHANGE_REGISTER * MEM_LEN + 1];
        InfoX.intStatus3 = memDevice[INF_STATUS_CHANGE_REGISTER_1 * MEM_LEN + 1];

        int itemp;
        itemp = memDevice[CON_CT * MEM_LEN + 1];
        // Compares ctm_25 with whether the CT slot is nonzero, and flips ctm_25 when they
        // disagree, so it ends up equal to (itemp > 0).
        if(InfoX.ctm_25 != itemp > 0 ){
            InfoX.ctm_25 = !InfoX.ctm_25;
            bDifferent = true;
        }


        iEnableSetting = memDevice[CON_REMOTE_SWITCH_EDABLE * MEM_LEN + 1] & 0x1;

        if(iEnableSetting == 1){
            InfoX.bRemoteControl = true;
        }else{
            InfoX.bRemoteControl = false;
        }


        // memDevice[5] is the value of slot CON_SWITCH_MODE. Of its low three bits, 0 to 3 are
        // kept and 4 to 7 become 1. Example: 6 & 0x7 = 6, so the mode is 1.
        temp = memDevice[5] & 0x7;
        if(temp == 0x0 || temp == 0x1 || temp == 0x2 || temp == 0x3 ){
            intSwitchMode = temp;
        }else{
            intSwitchMode = 0x1;
        }
        InfoX.intSwitchMode = intSwitchMode;

        InfoX.intSwitchATSPLC = memDevice[INF_STATUS_SWITCH * MEM_LEN + 1];

        // COUNT_ITEMS_ATSPLC holds (slot, mask) pairs for two counter groups. Each group also
        // lists up to 16 slots at the even positions of COUNT_REGIST1_ATSPLC. A slot number of 0
        // leaves that entry of count_register_value unchanged.
        for(i = 0; i < 2; i++){
            int t  = InfoClassBTB.COUNT_ITEMS_ATSPLC[i * 2];
            int mask = InfoClassBTB.COUNT_ITEMS_ATSPLC[i * 2 + 1];
            InfoX.count_register[i] = memDevice[t * MEM_LEN + 1] & mask;
            for(int j  = 0 ; j < 16 ; j++){
                int reg = InfoClassBTB.COUNT_REGIST1_ATSPLC[i] [j*2];
                if(reg != 0){
                    // Slots 7, 8 and 10 are stored byte-swapped, matching the swap in
                    // setSystemConfigATSPLCFormat. Example: 0x3412 becomes 0x1234.
                    if(reg == 7 || reg == 8 || reg == 10){
                        InfoX.count_register_value[i] [j] = (memDevice[reg * MEM_LEN + 1] & 0xff) << 8 |  (memDevice[reg * MEM_LEN + 1] >> 8) ;
                    }else{
                        InfoX.count_register_value[i] [j] = memDevice[reg * MEM_LEN + 1];
                    }
                }
            }
        }



        // ALARM_ITEM_ATSPLC uses three ints per alarm, and only the slot and mask are read. The
        // loop count comes from InfoX.alarm_register, so the table must hold at least that many
        // triples.
        for( i = 0 ; i < InfoX.alarm_register.length ; i++){
            int t  = InfoClassBTB.ALARM_ITEM_ATSPLC[i * 3];
            int mask = InfoClassBTB.ALARM_ITEM_ATSPLC[i * 3 + 1];
            InfoX.alarm_register[i] = (memDevice[t * MEM_LEN + 1]) & mask;
        }

        return bDifferent;
    }
/*  4k remote  */

    public int getSystemConfigGCU4k(int addr){
       // Returns the slot value masked to 16 bits, which is the form isConfigChange compares
       // against.
       return (memDevice[addr * MEM_LEN + 1] & 0xffff);
    }

    /**
     * Returns true when any itemValue[i] differs from the mirrored value of slot tableIndex[i]. If
     * the two arrays differ in length, no values are compared, nothing is queued and the result is
     * false. Only the differing pairs, in their original order, are packed and passed to
     * packetInfo. Example: slots {7, 12}, wanted {30, 2}, mirrored {30, 1} queue only {0, 12, 0,
     * 2}. memDevice is not updated.
     */
    public boolean isConfigChange(int[] itemValue, int[] tableIndex){
        int[] intField = null;
        int[] intIndexArray = null;
        boolean []bArray = new boolean[itemValue.length];
        int i, j , iTemp;
        Arrays.fill(bArray, false);
        if(tableIndex.length == itemValue.length ){
            iTemp = 0;
            for(i = 0; i < tableIndex.length ; i++){
                if(itemValue[i] != getSystemConfigGCU4k(tableIndex[i])){
                    iTemp++;
                    bArray[i] = true;
                }
            }
        }else{
            iTemp = 0;
        }

        if(iTemp == 0){
        }else{
                intField = new int [iTemp];
                intIndexArray = new int[iTemp];
                j = 0;
                for(i = 0 ; i < tableIndex.length; i++){
                    if(bArray[i]){
                        intField[j] = itemValue[i];
                        intIndexArray[j++] = tableIndex[i];
                    }
                }
                packetInfo.moveArrays(setSystemConfigATSPLCFormat(intIndexArray, intField));
        }

        if(iTemp != 0){
            return  true;
        }else{
            return false;
        }
    }

    /**
     * Packs each item into four ints: 0, the low byte of the slot number, then two value bytes.
     * The value bytes are high then low, except for slots 7, 8 and 10, which are low then high.
     * Example: slot 12 with 0x0102 gives {0, 12, 1, 2}, and slot 7 with 0x0102 gives {0, 7, 2, 1}.
     * Slot numbers above 255 wrap because of the mask. If the lengths differ, it logs an error and
     * returns an all-zero array.
     */
    public int[] setSystemConfigATSPLCFormat(int[] tableIndex, int[] itemValue){
        int i, j;
        int[] intArray = null;

        intArray = new int[tableIndex.length * 4];
        Arrays.fill(intArray, 0);
        j = tableIndex.length;
        if(j == itemValue.length ){
            for(i = 0 ; i < j; i++ ){
                intArray[i * 4] = 0;
                intArray[i * 4 + 1] = (tableIndex[i] & 0xff);
                int index;
                index = tableIndex[i] & 0xff;
                if(index == 7 || index == 8 || index == 10){
                    intArray[i * 4 + 3] = ((itemValue[i] >> 8) & 0xff);
                    intArray[i * 4 + 2] = itemValue[i] & 0xff;
                }else{
                    intArray[i * 4 + 2] = ((itemValue[i] >> 8) & 0xff);
                    intArray[i * 4 + 3] = itemValue[i] & 0xff;
                }

            }
        }else{
            Log.e(TAG, "tableIndex長度與itemValue長度不相同");
        }
        return intArray;
    }


    /**
     * Scales a slot by its type code: 0x90 means tenths, 0x80 means whole units, and any other
     * type gives 0. Example: type 0x90 with value 2205 gives 220.5f, which the cast truncates to
     * 220.
     */
    public int LM2Integer(int addr_h){
    float flashmem;
    int  flashvalue, flashcmd;
    flashvalue = memDevice[addr_h * MEM_LEN + 1];
    flashcmd = memDevice[addr_h * MEM_LEN];

    flashmem = 0.0f;
    switch(flashcmd){
        case 0x90:
            flashmem = (flashvalue * 0.1f);
            break;
        case 0x80:
            flashmem = (float) flashvalue;
            break;
    }
    return (int)flashmem;
}
    /**
     * Uses the same scaling as LM2Integer but keeps the fraction and returns a boxed Float.
     * Example: type 0x90 with value 600 gives 60.0.
     */
    public Float LM2Float(int addr_h){
        float flashmem;
        int  flashvalue, flashcmd;
        flashvalue = memDevice[addr_h * MEM_LEN + 1];
        flashcmd = memDevice[addr_h * MEM_LEN];
        flashmem = 0.0f;
        switch(flashcmd){
            case 0x90:
                flashmem = (flashvalue * 0.1f);
                break;
            case 0x80:
                flashmem = (float) flashvalue;
                break;
        }
        return flashmem;
    }

    /**
     * Reads up to four BCD digits, each nibble weighted by 1, 10, 100 or 1000. Example: 0x1234
     * gives 1234 and 0x59 gives 59. Nibbles above 9 are not rejected, so 0x1A gives 20.
     */
    public int BCDValue2Integer(int iTemp){
        return (iTemp & 0xf) + ((iTemp >>> 4) & 0xf) * 10 + ((iTemp >>> 8) & 0xf) * 100 + ((iTemp >>> 12) & 0xf) * 1000;
    }


}
