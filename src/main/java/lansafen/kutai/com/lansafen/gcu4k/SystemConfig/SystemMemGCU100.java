/*
 * Mirrors a device's register memory in memDevice and converts between its BCD wire format and
 * plain integers. GetCmd_0x31_rxData stores information registers from register 100 as raw BCD
 * with their type bytes, and GetCmd_0x32_rxData stores configuration registers from register 1
 * already decoded to integers. UpdateInformation copies both kinds into an InfoClass, decoding the
 * BCD information values according to each type byte. In the other direction, isConfigChange
 * compares requested settings against the stored ones, encodes only the differing items with
 * setSystemConfigGCU100Format and hands that buffer to packetInfo. Within this class, memDevice
 * changes only in the two receive handlers, so a sent setting shows up in memDevice only after a
 * later 0x32 packet reports it.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfig;

import android.util.Log;

import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.InfoClass;

import java.util.Arrays;

public class SystemMemGCU100 {
    private final static String TAG = "SystemMemGCU100";
    /**
     * Each register takes MEM_LEN ints of memDevice: slot n*4 holds its type byte and slot n*4+1
     * its value, and no code here writes the other two. For example, register 12 uses slots 48 and
     * 49.
     */
    public final static int MEM_LEN = 4;
    /**
     * Indexed by a 1-based register value in UpdateInformation, so 1 selects 50 and 17 selects
     * 3000.
     */
    public final static int[] AMP_CT = {50, 100, 150, 200, 250, 300, 400, 500, 600, 750, 800, 1000, 1200, 1500, 1600, 2000, 3000};

    /**
     * Register numbers of configuration items, filled by 0x32 packets counting from register 1.
     * setSystemConfigGCU100Format sends only their low 8 bits as the item number.
     */
    public final static int CON_PHASE = 1;
    public final static int CON_FREQUENCY_SYSTEM = 2;
    public final static int CON_VOLT_ADJ = 4;
    public final static int CON_VOLT_UNUSUAL = 5;
    public final static int CON_VOLT_UNDER_ALARM = 6;
    public final static int CON_VOLT_UNDER_ALARM_MODE = 7;
    public final static int CON_VOLT_OVER_ALARM = 8;
    public final static int CON_VOLT_OVER_ALARM_MODE = 9;
    public final static int CON_CURRENT_CT = 12;
    public final static int CON_CURRENT_OVER_DELAY = 13;
    public final static int CON_CURRENT_OVER_ALARM = 14;
    public final static int CON_CURRENT_OVER_ALARM_MODE = 15;
    public final static int CON_FREQUENCY_OVER_ALARM = 16;
    public final static int CON_FREQUENCY_OVER_DELAY = 17;
    public final static int CON_FREQUENCY_UNDER_ALARM = 18;
    public final static int CON_FREQUENCY_UNDER_DELAY = 19;
    public final static int CON_FREQUENCY_UNDER_ALARM_MODE = 20;
    public final static int CON_MPU_INSTALLATION = 21;
    public final static int CON_MPU_OVER_SPEED = 22;
    public final static int CON_MPU_FAILE_MODE = 23;
    public final static int CON_PS_SWITCH_MODE = 24;
    public final static int CON_PS_DELAY = 25;
    public final static int CON_TS_SWITCH_MODE = 26;
    public final static int CON_TS_DELAY = 27;
    public final static int CON_ENGINE_START_PRE_HEAT_TIMER = 28;
    public final static int CON_ENGINE_START_ATTEMPTS = 29;
    public final static int CON_ENGINE_START_CRANKING_TIMER = 30;
    public final static int CON_OIL_PRESSURE_DISENGAGES_START = 31;
    public final static int CON_MPU_VERIFY_ENGINE_START = 32;
    public final static int CON_ENGINE_IDLE_TIMER = 33;
    public final static int CON_ENGINE_STOP_TIMER = 34;
    public final static int CON_ENGINE_STOP_MODE = 35;
    public final static int CON_ENGINE_COOL_DOWN_TIMER = 36;
    public final static int CON_BATTERY_UNDER_RANGE = 37;
    public final static int CON_BATTERY_OVER_RANGE = 38;
    public final static int CON_CHARGE_DELAY = 39;
    public final static int CON_CHARGE_ALARM_RANGE = 40;
    public final static int CON_CHARGE_ALARM_MODE = 41;
    public final static int CON_FUEL_LEVEL_SWITCH = 42;
    public final static int CON_FUEL_LEVEL_SWITCH_DELAY = 43;
    public final static int CON_FUEL_LEVEL_ALARM_MODE = 44;
    public final static int CON_PROGRAM_INPUTA = 45;
    public final static int CON_PROGRAM_INPUTA_DELAY = 46;
    public final static int CON_PROGRAM_INPUTA_MODE = 47;
    public final static int CON_PROGRAM_INPUTB = 48;
    public final static int CON_PROGRAM_INPUTB_DELAY = 49;
    public final static int CON_PROGRAM_INPUTB_MODE = 50;
    public final static int CON_MAINTENANCE_REMIND_HOUR = 51;
    public final static int CON_MAINTENANCE_REMIND_RESET = 52;
    public final static int CON_MANU_START_AND_STOP_OPERATION_MODE = 53;
    public final static int CON_REMOTE_SWITCH_EDABLE = 54;
    public final static int CON_KCU02_ADDRESS = 55;
    public final static int CON_KCU02_BOUND_RATE = 56;

    /**
     * Register numbers of information items, filled by 0x31 packets counting from register 100 and
     * kept as raw BCD for BCD2Int and BCD2Float. Register 311 is reached only when the packet's
     * count byte is at least 212 (311 - 100 + 1).
     */
    public final static int INF_STANDY_VOLT_L12 = 100;
    public final static int INF_STANDY_VOLT_L23 = 101;
    public final static int INF_STANDY_VOLT_L31 = 102;
    public final static int INF_CURRENT_L1 = 106;
    public final static int INF_CURRENT_L2 = 107;
    public final static int INF_CURRENT_L3 = 108;
    public final static int INF_STANDY_HZ = 109;
    public final static int INF_RUNNING_HOUR_M = 111;
    public final static int INF_RUNNING_HOUR_H = 112;
    public final static int INF_BATTERY = 113;
    public final static int INF_SWITCH_MODE = 131;
    public final static int INF_STATUS_REGISTER_1 = 132;
    public final static int INF_STATUS_REGISTER_2 = 133;
    public final static int INF_STATUS_REGISTER_3 = 134;
    public final static int INF_WARNING_REGISTER_1 = 136;
    public final static int INF_ALARM_REGISTER_1 = 138;
    public final static int INF_MAINTENANCE_HOUR = 125;
    public final static int INF_TABLE_TEMPER = 311;
    public final static int INF_RUNNING_FUEL = 312;
    public final static int INF_KWH = 313;
    public final static int INF_TOTAL_PF = 315;
    public final static int INF_RPM = 316;

    /**
     * The only values UpdateInformation accepts from the INF_SWITCH_MODE register.
     */
    public final static int SWITCH_AUTO = 0;
    public final static int SWITCH_OFF = 1;
    public final static int SWITCH_MANU = 2;

    /**
     * 0x1000 ints hold 1024 registers of MEM_LEN slots, and both receive loops stop before their
     * value slot would pass this bound.
     */
    public int[] memDevice = new int[0x1000];
    boolean bInfo         = false;
    boolean bConfig       = false;
    /**
     * Last valid switch mode seen. It stays SWITCH_MANU until the register delivers 0, 1 or 2.
     */
    public int   intSwitchMode  = SWITCH_MANU;
    public int   intSwitchModeTmp = SWITCH_AUTO;
    public int initGCU = 0;
    /**
     * Receives the encoded buffer of changed settings from isConfigChange.
     */
    public PacketInfo packetInfo;

    public SystemMemGCU100(){
        // Type slots start at 0, a type that BCD2Int and BCD2Float turn into 0 until a 0x31 packet
        // arrives.
        Arrays.fill(memDevice,0);
        packetInfo = new PacketInfo();
    }

    // Get System Config (GCU100 format to integer)
    public int getSystemConfigGCU4k(int index){
        // The 0x32 handler stores decoded integers, so this returns a plain decimal value: a
        // device BCD of 0x0060 comes back as 60.
        return memDevice[ (index * MEM_LEN) + 1] & 0xffff;
    }

    // Set System Config (Integer to GCU100 format)
    // return changed(true) or unchanged(false)
    // and append packetInfo if have change.
    public boolean isConfigChange(int[] value, int[] index){
        boolean[] isChange = new boolean[value.length];
        int chgCount = 0;

        Arrays.fill(isChange, false);

        // If the two arrays differ in length, nothing is counted, nothing is sent and false is
        // returned.
        if(index.length == value.length){
            for(int i = 0; i < index.length; i++){
                if(value[i] != getSystemConfigGCU4k(index[i])){
                    chgCount++;
                    isChange[i] = true;
                }
            }
        }

        if(chgCount != 0){
            int[] chgValue = new int[chgCount];
            int[] chgIndex = new int[chgCount];

            int jj = 0;

            // Packs the changed pairs in their original order. For example, index {5, 9} with
            // value {3, 60}, against stored values 3 and 50, gives chgIndex {9} and chgValue {60}.
            for(int i = 0; i < index.length; i++){
                if(isChange[i]){
                    chgValue[jj] = value[i];
                    chgIndex[jj] = index[i];
                    jj++;
                }
            }

            // memDevice is not updated here, so a repeated call with the same values is compared
            // against the old stored value again.
            packetInfo.moveArrays(setSystemConfigGCU100Format(chgIndex, chgValue));
        }

        return chgCount != 0;
    }

    public int[] setSystemConfigGCU100Format(int[] tableIndex, int[] itemValue){
        // Four ints per item, the same stride as MEM_LEN.
        int[] tmpSendBuffer = new int[tableIndex.length * 4];
        Arrays.fill(tmpSendBuffer, 0);

        if(tableIndex.length == itemValue.length){
            int len = tableIndex.length;
            for(int i = 0; i < len; i++ ){
                // Each record is type 0xf4, item number, then the BCD high and low bytes. Item 9
                // with value 60 gives {0xf4, 0x09, 0x00, 0x60}.
                tmpSendBuffer[(i * MEM_LEN)]        = 0xf4;
                tmpSendBuffer[(i * MEM_LEN) + 1]    = tableIndex[i] & 0xff;
                tmpSendBuffer[(i * MEM_LEN) + 2]    = (Integer2BCD(itemValue[i]) >> 8) & 0xff;
                tmpSendBuffer[(i * MEM_LEN) + 3]    = Integer2BCD(itemValue[i]) & 0xff;
            }
        }else{
            // With mismatched lengths, the returned buffer stays all zeros at tableIndex.length *
            // 4 ints.
            Log.e(TAG, "tableIndex\u9577\u5ea6\u8207itemValue\u9577\u5ea6\u4e0d\u76f8\u540c");
        }

        return tmpSendBuffer;
    }

    /**
     * 0x31 receive packet
     *
     */
    public void GetCmd_0x31_rxData(int[] rx){
        // item records start at offset 16, 3 bytes each (type, high, low)
        int x = 16;

        // Byte 0 must be the command, and rx[11] gives how many records follow.
        if(rx.length > 11 && rx[0] == 0x31){
            int size = 100 + rx[11];
            int data1;
            // Stops at the record count, at the end of rx (each record needs x, x+1 and x+2), or
            // at the end of memDevice, whichever comes first.
            for(int i = 100; i < size && x + 2 < rx.length && (i * 4) + 1 < memDevice.length; i++){
                data1 = (rx[x]);
                switch(data1){
                    case 0xfe:      // short
                    case 0xfc:      // long
                    case 0xf4:
                    case 0xff:      // user
                        // The value stays raw BCD, and its type byte is kept beside it so BCD2Int
                        // can scale it later.
                        data1 = (rx[x+1] << 8 | rx[x+2]);

                        memDevice[i * MEM_LEN] = rx[x];
                        memDevice[(i * MEM_LEN) + 1] = data1;
                        x += 3;
                        break;
                    default:
                        // An unknown type still consumes 3 bytes and advances i, so that register
                        // keeps its previous contents.
                        x += 3;
                        break;
                }
            }
        }
    }

    /**
     * 0x32 receive packet
     *
     */
    public void GetCmd_0x32_rxData(int[] rx){
        // item records start at offset 16, 3 bytes each (type, high, low)
        int x = 16;

        if(rx.length > 11 && rx[0] == 0x32){
            // Configuration registers start at 1, so rx[11] = 3 fills registers 1 to 3.
            int size = 1 + rx[11];
            int data1;

            for(int i = 1; i < size && x + 2 < rx.length && (i * 4) + 1 < memDevice.length; i++){
                data1 = (rx[x]);
                switch(data1){
                    case 0xFC:        // long
                    case 0xFE:        // short
                    case 0xFF:        // user
                        data1 = ((rx[x+1]) << 8 | rx[x+2]);

                        memDevice[i * MEM_LEN] = rx[x];
                        // Decoded here, unlike the 0x31 values, so getSystemConfigGCU4k returns
                        // plain integers. Type 0xf4 is not accepted in this handler.
                        memDevice[(i * MEM_LEN) + 1] = BCDValue2Integer(data1);
                        x += 3;
                        break;
                    default:
                        x += 3;
                        break;
                }
            }
        }
    }

    /**
     * update UI
     *
     */
    public boolean UpdateInformation(InfoClass infoClass) {
        // The raw slots read below are value slots (n*4+1): 49 is CON_CURRENT_CT, 9
        // CON_FREQUENCY_SYSTEM, 217 CON_REMOTE_SWITCH_EDABLE, 5 CON_PHASE, 33 and 25 the volt over
        // and under alarms, 57 the current over alarm, 65 the frequency over alarm, and 525
        // INF_SWITCH_MODE.
        int m = 0;
        boolean bUpdate = false;

        // AMPS primary: register 49 is a 1-based index into AMP_CT, as the gauge face reads it;
        // the frequency system (register 9) picks the Hz scale, as on the face
        infoClass.ampsPrimary = memDevice[49] == 0 ? 0 : AMP_CT[memDevice[49] - 1];
        infoClass.hzRate = memDevice[9];

        // is enable to modify settings or read only.
        infoClass.bEnableSetting = (memDevice[217] & 0x1) == 0x001;
        infoClass.bRemoteControl = infoClass.bEnableSetting;

        // Phase
        if(infoClass.phase != memDevice[5]) {
            infoClass.phase = memDevice[5];
            bUpdate = true;
        }

        // Volt
        if(infoClass.volt_over_alarm != memDevice[33]){
            infoClass.volt_over_alarm = memDevice[33];
            bUpdate = true;
        }
        if(infoClass.volt_under_alarm != memDevice[25]){
            infoClass.volt_under_alarm = memDevice[25];
            bUpdate = true;
        }

        // Amp
        if(infoClass.amp_over_alarm != memDevice[57]){
            infoClass.amp_over_alarm = memDevice[57];
            bUpdate = true;
        }

        // Freq
        if(infoClass.freq_over_alarm != memDevice[65]){
            infoClass.freq_over_alarm = memDevice[65];
            bUpdate = true;
        }

        // Each measured value is decoded from BCD and scaled by its type byte in BCD2Int or
        // BCD2Float.
        infoClass.v12         = BCD2Int(INF_STANDY_VOLT_L12);         // Voltage V12
        infoClass.v23         = BCD2Int(INF_STANDY_VOLT_L23);         // Voltage V23
        infoClass.v31         = BCD2Int(INF_STANDY_VOLT_L31);         // Voltage V31
        infoClass.l1          = BCD2Int(INF_CURRENT_L1);              // Current L1
        infoClass.l2          = BCD2Int(INF_CURRENT_L2);              // Current L2
        infoClass.l3          = BCD2Int(INF_CURRENT_L3);              // Current L3
        infoClass.hz          = BCD2Float(INF_STANDY_HZ);             // Hz
        infoClass.battery     = BCD2Int(INF_BATTERY);                 // Battery

        // Reads only the hour register, and the minutes register is not read.
        infoClass.intRunning  = BCD2Int(INF_RUNNING_HOUR_H);          // Running Hour

        // Switch
        if(memDevice[525] == SWITCH_AUTO || memDevice[525] == SWITCH_OFF || memDevice[525] == SWITCH_MANU){
            intSwitchMode = memDevice[525];
        }

        infoClass.intSwitchMode = intSwitchMode;

        // Alarm Items
        for(m = 0; m < infoClass.alarm_register.length; m++) {
            // GCU100_ALARM_ITEMS is read in triples: register number, then bit mask. The third
            // element is not read here.
            infoClass.alarm_register[m] = memDevice[(InfoClass.GCU100_ALARM_ITEMS[m * 3]) * MEM_LEN + 1] &
                    InfoClass.GCU100_ALARM_ITEMS[(m * 3) + 1];
        }

        // Counter
        for(m = 0; m < 2; m++) {
            // GCU100_COUNT_ITEM is read in pairs of register number and bit mask.
            infoClass.count_register[m] = memDevice[(InfoClass.GCU100_COUNT_ITEM[m * 2]) * MEM_LEN + 1] & InfoClass.GCU100_COUNT_ITEM[(m * 2) + 1];

            for(int j = 0; j < 16; j++){
                // A register number of 0 marks an empty entry, whose value is left as before.
                if(InfoClass.GCU100_COUNT_REGIST2[m][j * 2] != 0){
                    infoClass.count_register_value_s[m][j] = memDevice[(InfoClass.GCU100_COUNT_REGIST2[m][j * 2]) * MEM_LEN + 1];
                }
            }
        }

        return bUpdate;
    }

    /**
     * Integer to BCD
     *
     */
    public int Integer2BCD(int value){
        int bcdRet = 0x0000;

        // 千位 Thousand
        bcdRet = (value / 1000) << 12;
        value = value % 1000;
        // 百位 Hundred
        bcdRet = bcdRet | ((value / 100) << 8);
        value = value % 100;
        bcdRet = bcdRet | ((value / 10) << 4);
        value = value % 10;
        bcdRet = bcdRet | (value % 10);

        return bcdRet;
    }

    // BCD2Int
    public int BCD2Int(int HexAddr){
        int i;

        int a = (memDevice[(HexAddr * MEM_LEN) + 1]);
        // Weights the four nibbles by 1, 10, 100 and 1000, so 0x2305 gives 2305.
        int b = (a & 0x000f) + ((a >>> 4) & 0x000f) * 10 + ((a >>> 8) & 0x000f) * 100 + ((a >>> 12) & 0x000f) * 1000 ;

        // The type byte sets the scale: 0xfe divides by 10, 0xfc keeps the value, 0xff divides by
        // 100, and any other type (including 0xf4 and 0) gives 0. Casting truncates, so 2305 with
        // 0xfe gives 230.
        switch(memDevice[HexAddr * MEM_LEN]){
            case 0xfe:      // short
                i = (int)(b * 0.1f);
                break;
            case 0xfc:      // long
                i = b;
                break;
            case 0xff:      // user
                i = (int)(b * 0.01f);
                break;
            default:
                i = 0;
                break;
        }

        return i;
    }

    // BCD2Float
    public Float BCD2Float(int HexAddr){
        float i;

        int a = (memDevice[(HexAddr * MEM_LEN) + 1]);
        int b = (a & 0x000f) + ((a >>> 4) & 0x000f) * 10 + ((a >>> 8) & 0x000f) * 100 + ((a >>> 12) & 0x000f) * 1000 ;

        // There is no 0xfc case here, so long values come back as 0. Raw 0x5000 with type 0xff
        // gives 50.0.
        switch(memDevice[HexAddr * MEM_LEN]){
            case 0xfe:      // short
                i = b * 0.1f;
                break;
            case 0xff:      // user
                i = (b * 0.01f);
                break;
            default:
                i = 0;
                break;
        }

        return i;
    }

    // BCD Value to Integer
    public int BCDValue2Integer(int value){
        int nub;

        // Same nibble weighting without scaling, so 0x0060 returns 60.
        nub = (value & 0x000f) + ((value >>> 4) & 0x000f) * 10 + ((value >>> 8) & 0x000f) * 100 + ((value >>> 12) & 0x000f) * 1000 ;

        return nub;
    }
}
