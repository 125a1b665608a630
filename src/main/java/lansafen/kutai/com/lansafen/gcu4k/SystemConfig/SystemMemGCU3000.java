/*
 * Keeps a flat copy of a generator controller's register map and converts it between the wire
 * format, the display model and outgoing setting packets. Each register address owns MEM_LEN
 * consecutive ints: slot 0 holds the type byte and slot 1 the value, so address n lives at n*4 and
 * n*4+1. The 0x31 and 0x32 parsers fill those slots. UpdateInformation then reads them into an
 * InfoClass, decoding BCD and scaling by the type byte. isConfigChange compares requested settings
 * with the stored ones and hands only the differing entries, encoded as four-byte records, to
 * packetInfo.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfig;

import android.util.Log;

import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.InfoClass;

import java.util.Arrays;

public class SystemMemGCU3000 {
    /**
     * Stride per register address; memDevice's 4096 ints therefore cover addresses 0 to 1023,
     * enough for the highest constant 0x13C (316 → index 1265).
     */
    public static final int MEM_LEN = 4;
    private static final String TAG = SystemMemGCU3000.class.getSimpleName();
    public static final int SWITCH_AUTO = 1;
    public static final int SWITCH_MANU = 3;
    public static final int SWITCH_OFF = 2;
    /**
     * Current transformer ratings; the CT register holds a 1-based position in this 20-entry
     * table, so it must be 0 to 20 (0 maps to 0 amps, 1 to 25, 20 to 3000).
     */
    public static final int[] AMP_CT = {25, 50, 60,
            75, 100, 150, 200, 250, 300, 400,
            500, 600, 750, 800, 1000, 1200,
            1500, 1600, 2000, 3000};
    /**
     * Keeps the raw over-current register, because info.amp_over_alarm holds the value scaled by
     * 50 and change detection must compare raw with raw.
     */
    int amp_over_alarm_tmp = 0;
    public int[] memDevice;
    boolean bInfo;
    boolean bConfig;
    public int intSwitchMode, intSwitchModeTmp, initGCU;
    public PacketInfo packetInfo;

    public SystemMemGCU3000() {
        memDevice = new int[4096];
        Arrays.fill(memDevice, 0);
        bInfo = bConfig = false;
        intSwitchMode = SWITCH_OFF;
        intSwitchModeTmp = 0;
        initGCU = 0;
        packetInfo = new PacketInfo();
    }

    /**
     * Reads the 0x31 frame: rxData[11] gives the record count and records start at index 16, three
     * entries each (type, high byte, low byte), filling addresses from 100 upward with the
     * still-BCD value. For example, count 2 and bytes fe 02 30 fc 00 12 store type 0xfe value
     * 0x0230 at address 100 and type 0xfc value 0x0012 at 101.
     */
    public void GetCmd_0x31_rxData(int[] rxData) {
        if (rxData[0] == 0x31) {
            int j = 16;
            for (int iAddr = 100; iAddr < (100 + rxData[11]); iAddr++) {
                int iDataType = rxData[j++];
                int idata;
                if (iDataType == 0xfe || iDataType == 0xfc || iDataType == 0xf4 || iDataType == 0xff) {
                    idata = rxData[j++] << 8;
                    idata |= rxData[j++];
                } else {
                    // Skipping both value bytes keeps j aligned on the next record; the slot for
                    // this address keeps whatever it held before.
                    j += 2;
                    continue;
                }
                memDevice[iAddr * MEM_LEN] = iDataType;
                memDevice[iAddr * MEM_LEN + 1] = idata;
            }
        }
    }

    /**
     * Reads the 0x32 frame with the same record layout, filling addresses from 1 upward. Unlike
     * 0x31, type 0xf4 is rejected and values are decoded from BCD at store time, so 0x0120 is
     * stored as plain 120; isConfigChange relies on this when it compares plain integers.
     */
    public void GetCmd_0x32_rxData(int[] rxData) {
        if (rxData[0] == 0x32) {
            int j = 16;
            for (int iAddr = 1; iAddr < (1 + rxData[11]); iAddr++) {
                int iDataType = rxData[j++];
                int idata;
                if (iDataType == 0xfe || iDataType == 0xfc || iDataType == 0xff) {
                    idata = rxData[j++] << 8;
                    idata |= rxData[j++];
                    memDevice[iAddr * MEM_LEN] = iDataType;
                    memDevice[iAddr * MEM_LEN + 1] = BCDValue2Integer(idata);
                } else {
                    j += 2;
                }

            }
        }
    }

    /**
     * Copies every measurement on each call, but returns true only when phase or one of the four
     * alarm thresholds read here differs from what info or amp_over_alarm_tmp last held.
     */
    public boolean UpdateInformation(InfoClass info) {
        boolean changeFlag = false;
        // the CT register is a 1-based index into AMP_CT and the frequency system picks the Hz
        // scale, as the gauge face reads them
        info.ampsPrimary = memDevice[CON_CURRENT_CT * MEM_LEN + 1] == 0 ? 0 : AMP_CT[memDevice[CON_CURRENT_CT * MEM_LEN + 1] - 1];
        // Copied raw, without BCD decoding, because the configuration registers already hold plain
        // integers.
        info.hzRate = memDevice[CON_FREQUENCY_SYSTEM * MEM_LEN + 1];
        // Only bit 0 of the remote-switch register counts; 0x03 enables, 0x02 does not.
        info.bEnableSetting = (memDevice[CON_REMOTE_SWITCH_ENABLE * MEM_LEN + 1] & 0x01) == 1;
        info.bRemoteControl = info.bEnableSetting;

        if (info.phase != memDevice[CON_PHASE * MEM_LEN + 1]) {
            info.phase = memDevice[CON_PHASE * MEM_LEN + 1];
            changeFlag = true;
        }

        if (info.volt_over_alarm != memDevice[CON_VOLT_OVER_ALARM * MEM_LEN + 1]) {
            info.volt_over_alarm = memDevice[CON_VOLT_OVER_ALARM * MEM_LEN + 1];
            changeFlag = true;
        }
        if (info.volt_under_alarm != memDevice[CON_VOLT_UNDER_ALARM * MEM_LEN + 1]) {
            info.volt_under_alarm = memDevice[CON_VOLT_UNDER_ALARM * MEM_LEN + 1];
            changeFlag = true;
        }

        if (amp_over_alarm_tmp != memDevice[CON_CURRENT_OVER_ALARM * MEM_LEN + 1]) {
            amp_over_alarm_tmp = memDevice[CON_CURRENT_OVER_ALARM * MEM_LEN + 1];
            // The register counts in steps of 50 amps: raw 4 gives 200.
            info.amp_over_alarm = amp_over_alarm_tmp * 50;
            changeFlag = true;
        }

        if (info.freq_over_alarm != memDevice[CON_FREQUENCY_OVER_ALARM * MEM_LEN + 1]) {
            info.freq_over_alarm = memDevice[CON_FREQUENCY_OVER_ALARM * MEM_LEN + 1];
            changeFlag = true;
        }

        // BCD2Int returns 0xffff unchanged, so a reading of 0xffff reaches the display as that
        // sentinel.
        info.v12 = BCD2Int(INF_STANDY_VOLT_L12);
        info.v23 = BCD2Int(INF_STANDY_VOLT_L23);
        info.v31 = BCD2Int(INF_STANDY_VOLT_L31);

        info.l1 = BCD2Int(INF_CURRENT_L1);
        info.l2 = BCD2Int(INF_CURRENT_L2);
        info.l3 = BCD2Int(INF_CURRENT_L3);
        info.hz = BCD2Float(INF_STANDY_HZ);

        info.battery = BCD2Int(INF_BATTERY);
        info.intRunning = BCD2Int(INF_RUNNING_HOUR_H);
        info.intMaintain = BCD2Int(INF_MAINTENANCE_HOUR);
        info.kw_tot = BCD2Int(INF_KWH);
        info.tempture = BCD2Int(INF_TEMPERATURE);
        // Scaling happens after BCD2Int has already truncated: type 0xfe with raw 0x0853 gives
        // 853, then 85.3, then 85, then 850 here; the sentinel is left unscaled.
        if (info.tempture != 0xffff) {
            info.tempture *= 10;
        }
        // 0xaaaa is checked on the raw slot before decoding and is passed through as its own
        // sentinel in psi.
        if (memDevice[INF_OIL_PRESSURE * MEM_LEN + 1] != 0xaaaa) {
            info.psi = BCD2Int(INF_OIL_PRESSURE);
            if (info.psi != 0xffff) {
                info.psi *= 10;
            }
        } else {
            info.psi = 0xaaaa;
        }

        /* load mode and keep the previous one if invalid */
        int intSwitchModeTest = memDevice[INF_SWITCH_MODE * MEM_LEN + 1];
        // Any other reading leaves intSwitchMode at its last valid value, which starts as
        // SWITCH_OFF.
        if (intSwitchModeTest == SWITCH_AUTO || intSwitchModeTest == SWITCH_OFF || intSwitchModeTest == SWITCH_MANU)
            intSwitchMode = intSwitchModeTest;
        info.intSwitchMode = intSwitchMode;

        // GCU3000_ALARM_ITEMS is read as triples of address and bit mask, with the third entry
        // unused here, so it needs three entries per alarm_register element.
        for (int i = 0; i < info.alarm_register.length; i++) {
            info.alarm_register[i] = memDevice[InfoClass.GCU3000_ALARM_ITEMS[i * 3] * MEM_LEN + 1] & InfoClass.GCU3000_ALARM_ITEMS[i * 3 + 1];
        }
        // Count items are (address, mask) pairs; each row of GCU3000_COUNT_REGIST1 supplies 16
        // address pairs, and address 0 marks an empty position whose previous value is kept.
        for (int j = 0; j < InfoClass.GCU3000_COUNT_ITEM.length / 2; j++) {
            info.count_register[j] = memDevice[InfoClass.GCU3000_COUNT_ITEM[j * 2] * MEM_LEN + 1] & InfoClass.GCU3000_COUNT_ITEM[j * 2 + 1];
            for (int k = 0; k < 16; k++) {
                int intAddress = InfoClass.GCU3000_COUNT_REGIST1[j][k * 2];
                if (intAddress != 0)
                    info.count_register_value_s[j][k] = memDevice[intAddress * MEM_LEN + 1];
            }
        }
        return changeFlag;
    }

    public int getSystemConfigGCU4k(int addr) {
        // Returns only the low 16 bits of the value slot; the type slot is ignored.
        return memDevice[addr * MEM_LEN + 1] & 0xffff;
    }

    /**
     * newItem and tableIndexs are parallel arrays of values and addresses; if their lengths differ
     * nothing is counted and false is returned. For example, addresses {6, 8} with values {200,
     * 250} against stored 200 and 240 yield one change, sent for address 8 only.
     */
    public boolean isConfigChange(int[] newItem, int[] tableIndexs) {
        int[] changedListIndex;
        int nChangeCount = 0;
        int[] changedListItem;
        boolean changedList[] = new boolean[newItem.length];
        Arrays.fill(changedList, false);

        if (tableIndexs.length == newItem.length) {
            for (int i = 0; i < tableIndexs.length; i++) {
                if (newItem[i] != getSystemConfigGCU4k(tableIndexs[i])) {
                    nChangeCount++;
                    changedList[i] = true;
                }
            }
        }

        if (nChangeCount != 0) {
            int k = 0;
            changedListItem = new int[nChangeCount];
            changedListIndex = new int[nChangeCount];
            for (int i = 0; i < tableIndexs.length; i++) {
                if (changedList[i]) {
                    changedListItem[k] = newItem[i];
                    changedListIndex[k++] = tableIndexs[i];
                }
            }

            int[] formatData = setSystemConfigGCU3000Format(changedListIndex, changedListItem);
            // A packet is queued only when at least one value differs, and only the differing
            // entries go into it.
            packetInfo.moveArrays(formatData);
        }
        return nChangeCount != 0;
    }

    /**
     * Builds one record per setting: 0xf4, address low byte, then the BCD value high and low
     * bytes. Address 8 with value 250 becomes f4 08 02 50. On mismatched lengths, an all-zero
     * array of num.length*4 entries is returned.
     */
    public int[] setSystemConfigGCU3000Format(int[] num, int[] item) {
        int[] data = new int[num.length * 4];
        Arrays.fill(data, 0);
        if (num.length == item.length) {
            for (int i = 0; i < num.length; i++) {
                data[i * 4] = 0xf4;
                // Only the low byte of the address is sent, so addresses above 255 wrap.
                data[i * 4 + 1] = 0xff & num[i];
                int itemFormat = Integer2BCD(item[i]);
                data[i * 4 + 2] = 0xff & (itemFormat >> 8);
                data[i * 4 + 3] = 0xff & itemFormat;
            }
        } else
            Log.e(TAG, "tableIndex長度與itemValue長度不相同");
        return data;
    }

    /**
     * Packs four decimal digits into four nibbles, so 1234 becomes 0x1234; only 0 to 9999 gives
     * valid BCD, since a larger thousands part spills past bit 15.
     */
    public int Integer2BCD(int _int) {
        int out = 0;
        out |= (_int / 1000) << 12;
        _int %= 1000;
        out |= (_int / 100) << 8;
        _int %= 100;
        out |= (_int / 10) << 4;
        _int %= 10;
        out |= _int % 10;
        return out;
    }

    /**
     * Decodes the four BCD nibbles and scales by the stored type: 0xff means hundredths, 0xfe
     * tenths and 0xfc units, while any other type, including 0xf4, yields 0. The cast truncates,
     * so type 0xff with 0x1234 gives 12.34 and then 12.
     */
    public int BCD2Int(int IntItem) {
        int data = memDevice[IntItem * MEM_LEN + 1];
        int dataType = memDevice[IntItem * MEM_LEN];
        if (data == 0xffff)  // 0xffff is passed through unchanged
            return 0xffff;

        data = (data & 0x0f)
                + (data >>> 4 & 0x0f) * 10
                + (data >>> 8 & 0x0f) * 100
                + (data >>> 12 & 0x0f) * 1000;

        float fData = 0;
        switch (dataType) {
            case 0xff:
                fData = data * 0.01f;
                break;
            case 0xfe:
                fData = data * 0.1f;
                break;
            case 0xfc:
                fData = data;
                break;
            default:
        }

        return (int) fData;
    }

    /**
     * Same decoding as BCD2Int but keeps the fraction, has no 0xffff pass-through and no 0xfc
     * case, so 0xfc values come back as 0. Type 0xfe with 0x0500 gives 50.0.
     */
    public Float BCD2Float(int IntItem) {
        int data = memDevice[IntItem * MEM_LEN + 1];
        int dataType = memDevice[IntItem * MEM_LEN];
        data = (data & 0x0f)
                + (data >>> 4 & 0x0f) * 10
                + (data >>> 8 & 0x0f) * 100
                + (data >>> 12 & 0x0f) * 1000;

        float fData = 0;
        switch (dataType) {
            case 0xff:
                fData = data * 0.01f;
                break;
            case 0xfe:
                fData = data * 0.1f;
                break;
        }

        return fData;
    }


    /**
     * Plain BCD decode without type scaling, used when 0x32 values are stored.
     */
    public int BCDValue2Integer(int bcdData) {
        return (bcdData & 0x0f)
                + (bcdData >>> 4 & 0x0f) * 10
                + (bcdData >>> 8 & 0x0f) * 100
                + (bcdData >>> 12 & 0x0f) * 1000;
    }

    /**
     * Configuration register addresses, filled by 0x32 frames starting at address 1.
     */
    public static final int CON_PHASE = 2;
    public static final int CON_FREQUENCY_SYSTEM = 1;
    public static final int CON_FREQUENCY_DELAY = 16;
    public static final int CON_FREQUENCY_OVER_ALARM = 19;
    public static final int CON_FREQUENCY_UNDER_ALARM = 20;
    public static final int CON_OIL_PRESSURE_SENDER_INSTALL = 21;
    public static final int CON_VOLT_UNUSUAL = 5;
    public static final int CON_VOLT_OVER_ALARM = 8;
    public static final int CON_VOLT_OVER_ALARM_MODE = 9;
    public static final int CON_VOLT_UNDER_ALARM = 6;
    public static final int CON_VOLT_UNDER_ALARM_MODE = 7;
    public static final int CON_VOLT_ADJ = 4;
    public static final int CON_CURRENT_OVER_DELAY = 13;
    public static final int CON_CURRENT_OVER_ALARM_MODE = 15;
    public static final int CON_CURRENT_OVER_ALARM = 14;
    public static final int CON_MPU_INSTALLATION = 17;
    public static final int CON_MPU_OR_ACHZ_CHECK = 18;
    public static final int CON_CURRENT_CT = 12;
    public static final int CON_PS_FAILE_MODE = 23;
    public static final int CON_PS_DELAY = 24;
    public static final int CON_PS_DECTECT_LOW_OIL_PRESSURE = 25;
    public static final int CON_LOW_OIL_WARNING = 26;
    public static final int CON_LOW_OIL_SHUTDOWN = 27;
    public static final int CON_PS_SWITCH_MODE = 28;
    public static final int CON_TS_SWITCH_MODE = 29;
    public static final int CON_TS_FAILE_MODE = 31;
    public static final int CON_TS_DELAY = 32;
    public static final int CON_TS_DECTECT_HI_TEMP = 33;
    public static final int CON_HI_TEMP_WARNING = 34;
    public static final int CON_HI_TEMP_SHUTDOWN = 35;
    public static final int CON_TS_CONTROL_BLOCK_HEATER = 36;
    public static final int CON_BLOCK_HEATER_MAX_TEMP = 37;
    public static final int CON_TEMP_SWITCH_SENSOR_INSTALL = 38;
    public static final int CON_BATTERY_OVER_RANGE = 40;
    public static final int CON_BATTERY_UNDER_RANGE = 39;
    public static final int CON_ENGINE_START_ATTEMPTS = 42;
    public static final int CON_ENGINE_START_PRE_HEAT_TIMER = 41;
    public static final int CON_ENGINE_START_CRANKING_TIMER = 43;
    public static final int CON_MPU_VERIFY_ENGINE_START = 44;
    public static final int CON_OIL_PRESSURE_DISENGAGES_START = 45;
    public static final int CON_OIL_SWITCH_DISENGAGES_START = 46;
    public static final int CON_ENGINE_STOP_TIMER = 47;
    public static final int CON_ENGINE_STOP_MODE = 48;
    public static final int CON_ENGINE_COOL_DOWN_TIMER = 49;
    public static final int CON_ENGINE_IDLE_TIMER = 50;
    public static final int CON_TIME_IN_WARM_UP_BEFORE_LOAD_CONTACTORS = 51;
    public static final int CON_ACTIVATE_WARNING_BUZZER = 52;
    public static final int CON_FUEL_LEVEL_SWITCH = 53;
    public static final int CON_FUEL_LEVEL_SWITCH_DELAY = 54;
    public static final int CON_FUEL_LEVEL_SWITCH_MODE = 55;
    public static final int CON_PROGRAM_INPUTA = 56;
    public static final int CON_PROGRAM_INPUTA_DELAY = 57;
    public static final int CON_PROGRAM_INPUTA_MODE = 58;
    public static final int CON_PROGRAM_INPUTB = 59;
    public static final int CON_PROGRAM_INPUTB_DELAY = 60;
    public static final int CON_PROGRAM_INPUTB_MODE = 61;
    public static final int CON_MAINTENANCE_REMIND_HOUR = 62;

    public static final int CON_REMOTE_SWITCH_ENABLE = 69;
    public static final int CON_KCU02_ADDRESS = 70;
    public static final int CON_KCU02_BOUND_RATE = 71;


    /**
     * Status and measurement register addresses; 0x64 (100) is the first address the 0x31 parser
     * fills.
     */
    public static final int INF_SWITCH_MODE = 0x83;
    public static final int INF_ALARM_REGISTER_1 = 0x88;
    public static final int INF_STATUS_REGISTER_1 = 0x84;
    public static final int INF_STATUS_REGISTER_2 = 0x85;
    public static final int INF_STATUS_REGISTER_3 = 0x86;
    public static final int INF_WARNING_REGISTER_1 = 0x89;

    public static final int INF_STANDY_VOLT_L12 = 0x64;
    public static final int INF_STANDY_VOLT_L23 = 0x65;
    public static final int INF_STANDY_VOLT_L31 = 0x66;
    public static final int INF_STANDY_HZ = 0x6d;
    public static final int INF_CURRENT_L1 = 0x6a;
    public static final int INF_CURRENT_L2 = 0x6b;
    public static final int INF_CURRENT_L3 = 0x6c;
    public static final int INF_OIL_PRESSURE = 0x6e;
    public static final int INF_TEMPERATURE = 0x6f;
    public static final int INF_BATTERY = 0x71;
    public static final int INF_KWH = 0x72;
    public static final int INF_RUNNING_HOUR_H = 0x70;
    public static final int INF_MAINTENANCE_HOUR = 0x7d;
    public static final int INF_RUNNING_HOUR_M = 0x7e;
    public static final int INF_RPM = 0x13C;
    public static final int INF_TOTAL_PF = 0x13B;
    public static final int INF_RUNNING_FUEL = 0x138;

    public static final int INF_TABLE_TEMPER = 0x137;
}
