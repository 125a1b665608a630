/*
 * Mirrors a generator controller's configuration and status in one int array and turns it into
 * display values and write packets. GetCmd_0x32_rxData fills configuration slots from 1 upward
 * with BCD-decoded integers, while GetCmd_0x31_rxData fills status slots from 100 upward with raw
 * BCD words and their format codes. UpdateInformation then copies both into an InfoClassBTB,
 * decoding status words through BCD2IntOfIndex and BCD2FloatOfIndex. In the other direction,
 * isConfigChange compares wanted settings with the stored ones and builds a 0xF4-format write
 * packet in packetInfo for those that differ.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfig;

import android.util.Log;

import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.InfoClassBTB;

import java.util.Arrays;

public class SystemMemAMF10 {
    private static final String TAG = SystemMemAMF10.class.getSimpleName();
    /** intSwitchMode 自動(AUTO) */
    public static final int SWITCH_AUTO = 0x00;
    /** intSwitchMode 關閉(OFF) */
    public static final int SWITCH_OFF = 0x01;
    /** intSwitchMode 手動(MANUAL) */
    public static final int SWITCH_MANU = 0x02;
    /** intSwitchMode 測試(TEST) */
    public static final int SWITCH_TEST = 0x03;

    /**
     * Last raw threshold values passed to InfoClassBTB; UpdateInformation compares against them so
     * it reports a change only when the stored setting really moved.
     */
    int normal_volt_over_warning = 0;
    int normal_volt_under_warning = 0;
    int normal_hz_over_warning = 0;
    int normal_hz_under_warning = 0;
    int genset_volt_over_warning = 0;
    int genset_volt_under_warning = 0;
    int genset_hz_over_warning = 0;
    int genset_hz_under_warning = 0;

    /** 資料狀態長度 */
    public static final int MEM_LEN = 4;
    /** GCU Config設定資料 */
    public int[] memDevice;
    /**
     * Filled by isConfigChange; it keeps its previous contents when no setting differs.
     */
    public PacketInfo packetInfo;

    boolean bInfo, bConfig;

    /** 切換模式 */
    public int intSwitchMode;
    public int intSwitchModeTmp;
    /** GCU是否初始完成 */
    public int initGCU;
    public static final int[] AMP_CT = {0,25,50,60,75,100,150,200,250,300,400,500,600,750,800,1000,1200,1500,1600,2000,3000};

    /**
     * memDevice holds 1024 slots of MEM_LEN ints: slot n keeps its format code at n*4 and its
     * value at n*4+1, and starts as all zeros.
     */
    public SystemMemAMF10() {
        memDevice = new int[1024 * MEM_LEN];

        Arrays.fill(memDevice, 0);
        bInfo = false;
        bConfig = false;

        intSwitchMode = SWITCH_MANU;
        intSwitchModeTmp = 0;
        initGCU = 0;
        packetInfo = new PacketInfo();
    }

    /**
     * 系統設定參數
     */
    public static final int CON_PHASE = 1;
    /**
     * CON_ values are configuration slot numbers; their value cell is memDevice[n*4+1], e.g.
     * CON_NORMAL_VOLT_OVER_WARNING 8 is memDevice[33].
     */
    public static final int CON_TDEN = 2;
    public static final int CON_TDNE = 3;
    public static final int CON_TDEC = 4;
    public static final int CON_TD_IDLE = 5;
    public static final int CON_NORMAL_VOLT_OVER_WARNING = 8;
    public static final int CON_NORMAL_VOLT_UNDER_WARNING = 9;
    public static final int CON_NORMAL_VOLT_DELAY = 10;
    public static final int CON_GENSET_VOLT_OVER_WARNING = 13;
    public static final int CON_GENSET_VOLT_UNDER_WARNING = 14;
    public static final int CON_GENSET_VOLT_DELAY = 15;
    public static final int CON_GENSET_ALARM_MODE = 16;
    public static final int CON_GENSET_HZ_OVER_WARNING = 17;
    public static final int CON_GENSET_HZ_OVER_DELAY = 18;
    public static final int CON_GENSET_HZ_UNDER_WARNING = 19;
    public static final int CON_GENSET_HZ_UNDER_DELAY = 20;
    public static final int CON_GENSET_HZ_ALARM_MODE = 21;
    public static final int CON_CT_ON_WHERE = 22;
    public static final int CON_CT = 25;
    public static final int CON_CURRENT_OVER_WARNING = 26;
    public static final int CON_CURRENT_OVER_DELAY = 27;
    public static final int CON_CURRENT_ALARM_MODE = 28;
    public static final int CON_OIL_SWITCH_MODE = 29;
    public static final int CON_OIL_ALARM_DELAY = 30;
    public static final int CON_TEMP_SWITCH_MODE = 31;
    public static final int CON_TEMP_ALARM_DELAY = 32;    //過溫延時
    public static final int CON_LOW_FUEL_SWITCH_MODE = 33;
    public static final int CON_LOW_FUEL_DELAY = 34;          // 低燃油延時
    public static final int CON_LOW_FUEL_ALARM_MODE = 35;

    public static final int CON_BATTERY_UNDER_RANGE = 36;
    public static final int CON_BATTERY_OVER_RANGE = 37;

    public static final int CON_AUTO_EXERCISER = 13;
    public static final int CON_ENGINE_START_PRE_HEAT_TIMER = 38;
    public static final int CON_ENGINE_START_ATTEMPTS = 39;
    public static final int CON_ENGINE_START_CRANKING_TIMER = 40;
    public static final int CON_OIL_PRESSURE_DISENGAGES_START = 41;
    public static final int CON_ENGINE_STOP_TIMER = 42;
    public static final int CON_ENGINE_STOP_MODE = 43;
    public static final int CON_PROGRAM_INPUTA = 44;
    public static final int CON_PROGRAM_INPUTA_DELAY = 45;
    public static final int CON_PROGRAM_INPUTA_MODE = 46;
    public static final int CON_PROGRAM_INPUTB = 47;
    public static final int CON_PROGRAM_INPUTB_DELAY = 48;
    public static final int CON_PROGRAM_INPUTB_MODE = 49;
    public static final int CON_TEST_WITCH_LOAD = 50;    //Test with load模式
    /** 遠端開關 */
    public static final int CON_REMOTE_SWITCH_EDABLE = 54;
    /**搖控器，顯示解置位址*/
    public static final int CON_KCU02_ADDRESS = 55;
    /**搖控器，顯示解置訊號傳送速度*/
    public static final int CON_KCU02_BOUND_RATE = 56;

    /**
     * 系統狀態參數
     */
    public static final int INF_GENSET_VOLT_L12 = 0x64;
    /**
     * INF_ numbers start at 100 (0x64), the first slot GetCmd_0x31_rxData fills, so each is
     * directly a status slot index.
     */
    public static final int INF_GENSET_VOLT_L23 = 0x65;
    public static final int INF_GENSET_VOLT_L31 = 0x66;
    public static final int INF_GENSET_HZ = 0x6d;
    public static final int INF_RUNNING_MIN = 0x6f;

    public static final int INF_RUNNING_HOUR = 0x70;
    public static final int INF_BATTERY = 0x71;
    public static final int INF_NORMAL_VOLT_L12 = 0x73;
    public static final int INF_NORMAL_VOLT_L23 = 0x74;
    public static final int INF_NORMAL_VOLT_L31 = 0x75;
    public static final int INF_CURRENT_L1 = 0x79;
    public static final int INF_CURRENT_L2 = 0x7a;
    public static final int INF_CURRENT_L3 = 0x7b;
    public static final int INF_NORMAL_HZ = 0x7c;
    public static final int INF_MAINTENANCE_HOUR = 0x7d;

    public static final int INF_STATUS_CHANGE_REGISTER_1 = 0x85;  // 配電板狀態參數
    public static final int INF_STATUS_CHANGE_REGISTER_2 = 0x86;  // 配電板狀態參數
    public static final int INF_STATUS_SWITCH = 0x83;
    public static final int INF_COUNT_REGISTER_1 = 0x84;
    public static final int INF_COUNT_REGISTER_2 = 0x85;
    public static final int INF_STATUS_GENSET_REGISTER_1 = 0x88;  // 機組狀態參數
    public static final int INF_STATUS_GENSET_REGISTER_2 = 0x8a;  // 機組狀態參數

    /**
     * Reads a status reply whose first int is 0x31: Data[11] is the entry count and entries start
     * at Data[16], three ints each (format code, high byte, low byte). Entry 1 goes to slot 100,
     * entry 2 to slot 101, and so on; the 16-bit word is stored raw for later BCD decoding.
     */
    public void GetCmd_0x31_rxData(int[] Data) {
        int intIndex;
        int intT;
        if(Data.length > 11 && Data[0] == 0x31){
            intT = 16;
            intIndex = Data[11]+100;
            // intT+2 < Data.length ensures all three ints of the next entry exist; k*4+1 <
            // memDevice.length keeps the value cell inside the array.
            for(int k=100;k<intIndex && intT+2<Data.length && k*4+1<memDevice.length;k++){
                int intPara = Data[intT++];
                // 每筆3 bytes: 格式碼 + 2 bytes 數值
                if(intPara == 0xfc || intPara == 0xfe || intPara == 0xff){
                    memDevice[k*MEM_LEN] = intPara;
                    intPara = (Data[intT++]<<8);
                    memDevice[k*MEM_LEN+1] = intPara | Data[intT++];
                }else{
                    // Any other format code: skip its two value ints so the next entry stays
                    // aligned, leaving this slot as it was.
                    intT = intT+2;
                }
            }
        }
    }

    /**
     * Reads a configuration reply (first int 0x32) into slots 1..Data[11] with the same entry
     * layout. Only format 0xFC is accepted, and the value is BCD-decoded here, so 0x0230 is stored
     * as 230 and later reads see plain integers.
     */
    public void GetCmd_0x32_rxData(int[] Data) {
        int intIndex;
        int intT;
        int intData;
        if( Data.length > 11 && Data[0 ] == 0x32 ){
            intT = 16;
            intIndex = Data[11];
            for( int k=1; k<intIndex+1 && intT+2<Data.length && k*4+1<memDevice.length; k++){
                int intPara = Data[intT++];
                if( intPara == 0xfc ) {
                    memDevice[k * MEM_LEN] = intPara;
                    intData = Data[intT++] << 8;
                    intData |= Data[intT++];
                    memDevice[k * MEM_LEN + 1] = BCDValue2Integer(intData);
                }else{
                    intT = intT+2;
                }
            }
        }
    }

    /**
     * Copies memDevice into infoClassBTB and returns true only when phase, one of the six cached
     * thresholds or the CT flag changed; live readings, switch mode and register tables are copied
     * every call without affecting the result. Raw indices are value cells: 5 is CON_PHASE, 33/37
     * normal volt limits, 53/57 genset volt limits, 69/77 genset frequency limits, 101 CON_CT, 217
     * CON_REMOTE_SWITCH_EDABLE, 525 INF_STATUS_SWITCH.
     */
    public boolean UpdateInformation(InfoClassBTB infoClassBTB) {
        boolean bUpdate = false;
        int intData;
        // Bit 0 of the remote switch setting; bRemoteControl below tests the same bit.
        if( (memDevice[217]&0x1) == 1){
            infoClassBTB.bEnableSetting = true;
        }else{
            infoClassBTB.bEnableSetting = false;
        }

        if(infoClassBTB.phase != memDevice[5]){
            infoClassBTB.phase = memDevice[5];
            bUpdate = true;
        }

        // The cache keeps the raw value while the display gets ten times it, so a stored 22 shows
        // as 220.
        if(normal_volt_over_warning != memDevice[33]) {
            normal_volt_over_warning = memDevice[33];
            infoClassBTB.normal_volt_over_warning = normal_volt_over_warning*10;
            bUpdate = true;
        }

        if(normal_volt_under_warning != memDevice[37]) {
            normal_volt_under_warning = memDevice[37];
            infoClassBTB.normal_volt_under_warning = normal_volt_under_warning*10;
            bUpdate = true;
        }

        if(genset_volt_over_warning !=  memDevice[53]) {
            genset_volt_over_warning =  memDevice[53];
            infoClassBTB.genset_volt_over_warning = genset_volt_over_warning*10;
            bUpdate = true;
        }

        if(genset_volt_under_warning !=  memDevice[57]) {
            genset_volt_under_warning =  memDevice[57];
            infoClassBTB.genset_volt_under_warning = genset_volt_under_warning*10;
            bUpdate = true;
        }

        if(genset_hz_over_warning !=  memDevice[69]) {
            genset_hz_over_warning =  memDevice[69];
            infoClassBTB.genset_hz_over_warning = genset_hz_over_warning;
            bUpdate = true;
        }

        if(genset_hz_under_warning !=  memDevice[77]) {
            genset_hz_under_warning =  memDevice[77];
            infoClassBTB.genset_hz_under_warning = genset_hz_under_warning;
            bUpdate = true;
        }

        // Each reading is decoded by its format code, so word 0x2205 with code 0xFE gives
        // (int)220.5 = 220.
        infoClassBTB.v12Normal = BCD2IntOfIndex(INF_NORMAL_VOLT_L12);
        infoClassBTB.v23Normal = BCD2IntOfIndex(INF_NORMAL_VOLT_L23);
        infoClassBTB.v31Normal = BCD2IntOfIndex(INF_NORMAL_VOLT_L31);
        infoClassBTB.L1A = BCD2IntOfIndex(INF_CURRENT_L1);
        infoClassBTB.L2A = BCD2IntOfIndex(INF_CURRENT_L2);
        infoClassBTB.L3A = BCD2IntOfIndex(INF_CURRENT_L3);
        infoClassBTB.v12Genset = BCD2IntOfIndex(INF_GENSET_VOLT_L12);
        infoClassBTB.v23Genset = BCD2IntOfIndex(INF_GENSET_VOLT_L23);
        infoClassBTB.v31Genset = BCD2IntOfIndex(INF_GENSET_VOLT_L31);
        infoClassBTB.battery = BCD2IntOfIndex(INF_BATTERY);
        infoClassBTB.hzNormal = BCD2FloatOfIndex(INF_NORMAL_HZ);
        infoClassBTB.hzGenset = BCD2FloatOfIndex(INF_GENSET_HZ);
        // Status and maintenance words are taken raw, without BCD decoding.
        infoClassBTB.intStatus = memDevice[0x86*MEM_LEN+1];
        infoClassBTB.intRunning = BCD2IntOfIndex(INF_RUNNING_HOUR);
        infoClassBTB.intMaintain = memDevice[0x7d*MEM_LEN+1];

        // 0：CTX，1：CTM
        if(infoClassBTB.ctm_25 != (memDevice[101] > 0)){
            infoClassBTB.ctm_25 = !infoClassBTB.ctm_25;
            bUpdate = true;
        }

        if(((memDevice[217]>> 0x00) & 0x1) == 1){
            infoClassBTB.bRemoteControl = true;
        }else{
            infoClassBTB.bRemoteControl = false;
        }

        // The low three bits choose the mode: 0..3 map to SWITCH_AUTO..SWITCH_TEST, and 4..7 fall
        // back to SWITCH_OFF, e.g. 0x0E & 7 = 6 gives OFF.
        intData = (memDevice[525] & 0x07);
        if(intData == 0x00 || intData == 0x01 || intData == 0x02 || intData == 0x03){
            intSwitchMode = intData;
        }else{
            intSwitchMode = SWITCH_OFF;
        }

        infoClassBTB.intSwitchMode = intSwitchMode;

        // COUNT_ITEMS_AMF10 is read as slot/mask pairs; each COUNT_REGIST1_AMF10 row lists 16
        // slots two ints apart, and a zero slot leaves its count_register_value entry untouched.
        for (int i = 0; i < 2; i++) {
            int inNo = memDevice[InfoClassBTB.COUNT_ITEMS_AMF10[i * 2] * MEM_LEN + 1] & InfoClassBTB.COUNT_ITEMS_AMF10[i * 2 + 1];
            infoClassBTB.count_register[i] = inNo;
            for( int j=0;j<16;j++) {
                if(InfoClassBTB.COUNT_REGIST1_AMF10[i][j * 2] != 0) {
                    int inNo2 = InfoClassBTB.COUNT_REGIST1_AMF10[i][j * 2];
                    infoClassBTB.count_register_value[i][j] = memDevice[inNo2 * MEM_LEN + 1];
                }
            }
        }

        // ALARM_ITEM_AMF10 is read three ints per alarm, a slot and a mask for its raw value; the
        // loop length comes from alarm_register, so the table needs three ints for each entry.
        for (int i = 0; i < infoClassBTB.alarm_register.length; i++) {
            int intnum = (memDevice[InfoClassBTB.ALARM_ITEM_AMF10[i * 3] * MEM_LEN + 1] & InfoClassBTB.ALARM_ITEM_AMF10[i * 3 + 1]);
            infoClassBTB.alarm_register[i] = intnum;
            Log.d(TAG,"Index:" + InfoClassBTB.ALARM_ITEM_AMF10[i * 3] + "," + Integer.toHexString(intnum));
        }

        return bUpdate;
    }

    /**
     * Turns a slot number into its value cell and keeps the low 16 bits, e.g. slot 8 reads
     * memDevice[33].
     */
    public int getSystemConfigGCU4k(int address){
        address = address * 4 +1;
        return memDevice[address]&0xffff;
    }

    /**
     * 檢查Config是否有更動, 有更動時以0xF4格式放入packetInfo
     *
     * @param tableIndex 欄位的值
     * @param itemValue  欄位的index
     * @return 是否有更動
     */
    public boolean isConfigChange(int[] tableIndex, int[] itemValue) {
        // In the code, tableIndex holds the wanted values and itemValue their slot numbers; arrays
        // of different lengths count no change, so it returns false and packetInfo stays as it
        // was.
        boolean[] boolConfigChange = new boolean[tableIndex.length];
        int count = 0;

        Arrays.fill(boolConfigChange, false);

        if (itemValue.length == tableIndex.length) {
            for (int i = 0; i < itemValue.length; i++) {
                if (tableIndex[i] != getSystemConfigGCU4k(itemValue[i])) {
                    count++;
                    boolConfigChange[i] = true;
                }
            }
        }

        // Only differing pairs are packed, in input order: slots {8, 9} wanted {230, 180} against
        // stored {230, 190} give the packet {0xF4, 9, 0x01, 0x80}.
        if (count != 0) {
            int[] tableTmp = new int[count];
            int[] itemTmp = new int[count];
            int index = 0;

            for (int i = 0; i < itemValue.length; i++) {
                if (boolConfigChange[i]) {
                    tableTmp[index] = tableIndex[i];
                    itemTmp[index] = itemValue[i];
                    index++;
                }
            }
            packetInfo.moveArrays(setSystemConfigGCU100Format(itemTmp, tableTmp));
        }

        return count != 0;
    }

    /**
     * Builds four ints per setting: 0xF4, the slot's low byte, then the value's BCD high and low
     * bytes. Mismatched lengths only log an error and return all zeros.
     */
    public int[] setSystemConfigGCU100Format(int[] tableDisplay, int[] tableIndex){
        int[] intData = new int[tableDisplay.length*4];
        Arrays.fill(intData, 0);

        if(tableDisplay.length == tableIndex.length){
            for(int k = 0; k<tableDisplay.length; k++){
                intData[k*4   ] =  244;//0xf4
                intData[k*4 +1] = tableDisplay[k]&255;
                intData[k*4 +2] =(Integer2BCD(tableIndex[k])>>8)&255;
                intData[k*4 +3] =(Integer2BCD(tableIndex[k])&255);
            }
        }else{
            Log.e(TAG,"tableIndex長度與itemValue長度不相同");
        }

        return  intData;
    }

    /**
     * Packs a decimal value into four BCD nibbles, e.g. 180 becomes 0x0180; it expects 0..9999,
     * since a larger thousands part is no longer one decimal digit.
     */
    public int Integer2BCD(int value) {				// int to bcd
        return ((value / 1000) << 12 |
                ((value % 1000) / 100) << 8 |
                (((value % 1000) % 100) / 10) << 4 |
                ((((value % 1000) % 100) % 10) % 10));
    }

    /**
     * Decodes the slot's word as four BCD digits, scales by its format code and truncates, so
     * 0x1234 gives 1234, 123 or 12 for 0xFC, 0xFE or 0xFF. Any other code, including an unfilled
     * slot's 0, gives 0.
     */
    public int BCD2IntOfIndex(int index) {
        int intNum = ((memDevice[index*MEM_LEN+1] & 0xF)                      //ones
                + (((memDevice[index*MEM_LEN+1] >>> 4) & 0xF) * 10)         //tens
                + (((memDevice[index*MEM_LEN+1] >>> 8) & 0xF) * 100)        //hundreds
                + (((memDevice[index*MEM_LEN+1] >>> 12) & 0xF) * 1000));    //thousands
        float ftmp = 0;
        switch (memDevice[index * MEM_LEN]) {
            case 0xFC:
                ftmp = (float) intNum;
                break;
            case 0xFE:
                ftmp = intNum * 0.1F;
                break;
            case 0xFF:
                ftmp = intNum * 0.01F;
                break;
        }

        return (int)ftmp;
    }

    /**
     * Same digit decoding kept as a Float; only codes 0xFE and 0xFF yield non-zero, e.g. 0x0600
     * with 0xFE gives 60.0.
     */
    public Float BCD2FloatOfIndex(int index) {
        int intNum = ((memDevice[index * MEM_LEN + 1] & 0xF)                      //ones
                + (((memDevice[index * MEM_LEN + 1] >>> 4) & 0xF) * 10)         //tens
                + (((memDevice[index * MEM_LEN + 1] >>> 8) & 0xF) * 100)        //hundreds
                + (((memDevice[index * MEM_LEN + 1] >>> 12) & 0xF) * 1000));    //thousands
        float ftmp = 0;
        switch (memDevice[index * MEM_LEN]) {
            case 0xFE:
                ftmp = intNum * 0.1F;
                break;
            case 0xFF:
                ftmp = intNum * 0.01F;
                break;
        }

        return ftmp;
    }

    /**
     * Decodes the low 16 bits of a BCD word, e.g. 0x0230 becomes 230; nibbles above 9 are not
     * rejected.
     */
    public int BCDValue2Integer(int value){
        return ((value & 0xF)                      //ones
                + (((value >>> 4) & 0xF) * 10)         //tens
                + (((value >>> 8) & 0xF) * 100)        //hundreds
                + (((value >>> 12) & 0xF) * 1000));    //thousands
    }
}
