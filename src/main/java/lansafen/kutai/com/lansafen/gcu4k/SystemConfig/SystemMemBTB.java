/*
 * Holds a device's decoded parameters in one flat int array and converts between that array and
 * the byte packets exchanged with the device. setSystemAll parses an incoming packet into
 * four-slot entries, the getters read slot 1 of an entry, and UpdateInformation copies settings,
 * readings, status bits and the device date from those entries into an InfoClassBTB. Writes go the
 * other way: isConfigChange compares requested values with stored ones and hands only the
 * differing ones, encoded by setSystemConfigGCU4KFormat, to packetInfo.moveArrays. Reset_kw_hour
 * hands over its own fixed-layout array the same way. isConfigChange does not itself update
 * memDevice, so stored values change only when setSystemAll parses a later packet.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfig;

import android.util.Log;

import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.InfoClassBTB;
import lansafen.kutai.com.lansafen.gcu4k.communication.EveryDeviceParam;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * BTB裝置資訊處理<br />
 * Device Information Handling<br />
 * 1. 連續式記憶體儲存所有格式化資料<br />
 * continuous memory storage all formatted data　Memory[length]
 *
 */
public class SystemMemBTB {
    /**
     * CON_ constants are entry indexes of configuration items and INF_ constants, from 256 up, are
     * entry indexes of information items; an index is multiplied by MEM_LEN to reach its slots in
     * memDevice, so CON_PHASE (3) reads slot 1 at 3 * 4 + 1 = 13.
     */
    public static final int CON_ATS_SWTICH = 4;
    public static final int CON_DATE_D_W = 23;
    public static final int CON_DATE_H_m = 24;
    public static final int CON_DATE_Y_M = 22;
    public static final int CON_FACTORY_RESET = 33;
    public static final int CON_FIRMWARE_DOWNLOAD = 41;
    public static final int CON_GAUGE_TYPE = 31;
    public static final int CON_GENSET_AUTO_TEST_LOAD = 29;
    public static final int CON_GENSET_HZ_DELAY = 21;
    public static final int CON_GENSET_HZ_OVER_WARNING = 19;
    public static final int CON_GENSET_HZ_UNDER_WARNING = 20;
    public static final int CON_GENSET_MANU_TEST_LOAD = 30;
    public static final int CON_GENSET_VOLT_DELAY = 18;
    public static final int CON_GENSET_VOLT_OVER_WARNING = 16;
    public static final int CON_GENSET_VOLT_UNDER_WARNING = 17;
    public static final int CON_KCU05_ADDRESS = 35;
    public static final int CON_KCU05_BOUND_RATE = 37;
    public static final int CON_KCU05_PARITY = 36;
    public static final int CON_LANG = 2;
    public static final int CON_NORMAL_HZ_DELAY = 15;
    public static final int CON_NORMAL_HZ_OVER_WARNING = 13;
    public static final int CON_NORMAL_HZ_UNDER_WARNING = 14;
    public static final int CON_NORMAL_VOLT_DELAY = 12;
    public static final int CON_NORMAL_VOLT_OVER_WARNING = 10;
    public static final int CON_NORMAL_VOLT_UNDER_WARNING = 11;
    public static final int CON_PHASE = 3;
    public static final int CON_REMOTE_SWITCH_EDABLE = 34;
    public static final int CON_SWITCH_MODE = 1;
    public static final int CON_TDEC = 8;
    public static final int CON_TDEN = 5;
    public static final int CON_TDES = 7;
    public static final int CON_TDNE = 6;
    public static final int CON_TDOF = 9;
    public static final int CON_TEST_EXERCISER = 27;
    public static final int CON_TEST_GENSET_TIME = 28;
    public static final int CON_TEST_HOUR = 26;
    public static final int CON_TEST_WEEK = 25;
    public static final int CON_VOLT_CALIBRATION = 32;
    public static final int INF_ALARM_REGISTER_1 = 288;
    public static final int INF_ALARM_REGISTER_2 = 289;
    public static final int INF_BATTERY = 274;
    public static final int INF_BTB_DATE = 314;
    public static final int INF_CURRENT_L1 = 271;
    public static final int INF_CURRENT_L2 = 272;
    public static final int INF_CURRENT_L3 = 273;
    public static final int INF_FIRMWARE_VERSION = 281;
    public static final int INF_FUEL_LEVEL = 275;
    public static final int INF_GENSET_HZ = 269;
    public static final int INF_GENSET_VOLT_L12 = 263;
    public static final int INF_GENSET_VOLT_L1N = 266;
    public static final int INF_GENSET_VOLT_L23 = 264;
    public static final int INF_GENSET_VOLT_L2N = 267;
    public static final int INF_GENSET_VOLT_L31 = 265;
    public static final int INF_GENSET_VOLT_L3N = 268;
    public static final int INF_LINKING_COUNT = 279;
    public static final int INF_MPU_HZ = 278;
    public static final int INF_NORMAL_HZ = 262;
    public static final int INF_NORMAL_VOLT_L12 = 256;
    public static final int INF_NORMAL_VOLT_L1N = 259;
    public static final int INF_NORMAL_VOLT_L23 = 257;
    public static final int INF_NORMAL_VOLT_L2N = 260;
    public static final int INF_NORMAL_VOLT_L31 = 258;
    public static final int INF_NORMAL_VOLT_L3N = 261;
    public static final int INF_OIL_PRESSURE = 276;
    public static final int INF_PROCESSCODE = 280;
    public static final int INF_STATUS_REGISTER_1 = 282;
    public static final int INF_STATUS_REGISTER_2 = 283;
    public static final int INF_STATUS_REGISTER_3 = 284;
    public static final int INF_STATUS_REGISTER_4 = 285;
    public static final int INF_STATUS_REGISTER_5 = 286;
    public static final int INF_STATUS_REGISTER_6 = 287;
    public static final int INF_SWITCH_MODE = 270;
    public static final int INF_TEMPERATURE = 277;

    private static final String TAG = SystemMemBTB.class.getSimpleName();
    /**
     * Number of int slots per entry: slot 0 holds the item's header byte and slots 1 to 3 hold its
     * value words.
     */
    private static final int MEM_LEN = 4;

    /**
     * 4096 slots give room for 1024 entries at MEM_LEN slots each; an entry index above 1023 runs
     * past the end.
     */
    public int[] memDevice = new int[4096];
    public int[] memPacket = new int[1024];

    /**
     * Outgoing byte arrays from isConfigChange and Reset_kw_hour are passed to this object through
     * moveArrays.
     */
    public PacketInfo packetInfo = new PacketInfo();

    boolean bInfo;
    boolean bConfig;

    public SystemMemBTB() {
        Arrays.fill(memDevice,0);
        bInfo = false;
        bConfig = false;
        // Starts from SWITCH_OFF, the same value UpdateInformation falls back to when the device
        // reports an unknown mode.
        intSwitchMode = SWITCH_OFF;
        intSwitchModeTmp = 0;
        initGCU = 0;

    }

    /**
     * Last switch mode read by UpdateInformation, always one of the three SWITCH_ values.
     */
    public int intSwitchMode;
    public int intSwitchModeTmp;
    public int initGCU;


    /**
     * Switch mode codes as carried in the low four bits of the CON_SWITCH_MODE entry.
     */
    public static final int SWITCH_AUTO = 1;
    public static final int SWITCH_OFF = 2;
    public static final int SWITCH_TEST = 4;



    /**
     * 設定至記憶體<br />
     * to memory
     *
     * @param memInput   接收到的封包
     * @param type       接收到封包種類
     */
    public void setSystemAll(int[] memInput,int type){
        // Item data starts at byte 17 and index is shared by all sections, so sections must be
        // consumed in order 7, 8, 9, 10. Bytes 7 to 10 give each section's item count; bytes 11 to
        // 15 have no case and are ignored.
        int index = 17,EContenIndex,i;
        int var;

        // A break inside a section loop leaves that section early but the outer loop continues, so
        // the next section reads from wherever index stopped.
        for (i = 7; i < 16; i++) {
            if (i >= memInput.length)
                break;
            switch (i) {
                case 7: //設定

                    // Each section writes consecutive entries starting at the first element of its
                    // EveryDeviceParam table.
                    EContenIndex = EveryDeviceParam.BTB_SYSTEM_PARAM[0];
                    for (int j = 0; j < memInput[i]; j++) {
                        // Both checks run before any write: the packet must still have a header
                        // byte, and the target entry's four slots must lie inside memDevice.
                        if (!inRange(memInput, index, 1) || !inRange(memDevice, EContenIndex * 4, 4))
                            break;
                        // Only headers whose top six bits equal 0b100010 carry a stored value. For
                        // example, 0x89 masks to 0x88 and is followed by two value bytes. Any
                        // other header consumes just its one byte and leaves the entry untouched,
                        // though the entry index still advances.
                        var = memInput[index++]& 0b11111100;
                        if (var == 0b10001000){
                            if (!inRange(memInput, index, 2))
                                break;
                            memDevice[EContenIndex * MEM_LEN] = var;
                            memDevice[EContenIndex * MEM_LEN + 1] = memInput[index++];
                            // The two value bytes are little-endian: bytes 0xFC, 0x08 give 0x08FC
                            // = 2300.
                            memDevice[EContenIndex * MEM_LEN + 1] |= memInput[index++] << 8;
                        }
                        EContenIndex++;
                    }
                    break;
                case 8: //顯示


                    EContenIndex = EveryDeviceParam.BTB_NORMAL_PARAM[0];
                    for (int j = 0; j < memInput[i]; j++) {
                        int len = 0;
                        if (!inRange(memInput, index, 1) || !inRange(memDevice, EContenIndex * 4, 4))
                            break;
                        memDevice[EContenIndex * MEM_LEN] = memInput[index];
                        // Bits 2 to 6 of the header give the value length in bytes, 0 to 31;
                        // header 0x10 gives (0x10 & 0x7C) >> 2 = 4.
                        len = (memDevice[EContenIndex * MEM_LEN] & 0b1111100) >> 2;
                        len &= 0xff;
                        index++;
                        if (!inRange(memInput, index, len))
                            break;

                        // The three value slots are cleared first because the loop below adds
                        // bytes into them instead of assigning.
                        memDevice[EContenIndex * MEM_LEN + 1] = 0;
                        memDevice[EContenIndex * MEM_LEN + 2] = 0;
                        memDevice[EContenIndex * MEM_LEN + 3] = 0;

                        // Bytes 0 to 3 go into slot 1, bytes 4 to 7 into slot 2 and bytes 8 onward
                        // into slot 3, each little-endian within its slot at shift (k % 4) * 8.
                        // With len 6, bytes 4 and 5 land in the low 16 bits of slot 2.
                        for (int k = 0; k < len; k++) {
                            if (k > 7) {
                                memDevice[EContenIndex * MEM_LEN + 3] += memInput[index] << ((k % 4) * 8);
                                index++;
                            } else if (k > 3) {
                                memDevice[EContenIndex * MEM_LEN + 2] += memInput[index] << ((k % 4) * 8);
                                index++;
                            } else {
                                memDevice[EContenIndex * MEM_LEN + 1] += memInput[index] << ((k % 4) * 8);
                                index++;
                            }
                        }
                        EContenIndex++;
                    }
                    break;
                case 9: //GC4K-C01-J1939 form
                    // The J1939 section is decoded only for packet type 16. For other types its
                    // items are stepped over without being stored.
                    if(type == 16) {

                        EContenIndex = EveryDeviceParam.GC4K_C01_J1939_PARAM[0];
                        int len;
                        // Same length rule as the display section, but every byte is packed into
                        // slot 1 at shift k * 8, so only the first four bytes fit without
                        // wrapping.
                        for (int j = 0; j < memInput[i]; j++) {
                            int icontent = 0;
                            if (!inRange(memInput, index, 1) || !inRange(memDevice, EContenIndex * 4, 4))
                                break;
                            memDevice[EContenIndex * MEM_LEN] = memInput[index];
                            len = memDevice[EContenIndex * MEM_LEN];
                            len &= 0b1111100;
                            len >>= 2;
                            len &= 0xff;
                            index++;
                            if (!inRange(memInput, index, len))
                                break;

                            for (int k = 0; k < len; k++) {
                                icontent = icontent + (memInput[index] << (k * 8));
                                index++;
                            }
                            memDevice[EContenIndex * MEM_LEN + 1] = icontent;

                            EContenIndex++;
                        }

                    } else {
                        for (int j = 0; j < memInput[i]; j++) {
                            if (!inRange(memInput, index, 1))
                                break;
                            // Length is taken straight from the header byte here because nothing
                            // is stored; index still advances past every skipped item so section
                            // 10 starts at the right byte.
                            int len = (memInput[index] & 0b1111100) >> 2;
                            index++;
                            if (!inRange(memInput, index, len))
                                break;
                            index += len;
                        }
                    }
                    break;
                case 10: // GC4k-C01 App
                    EContenIndex = EveryDeviceParam.GC4K_C01_APP_CONFIG_PARAM[0];
                    // A zero count skips the section, the same outcome as a loop that never runs.
                    if(memInput[i] == 0)
                        break;
                    for (int j = 0; j < memInput[i]; j++) {
                        int icontent = 0;
                        int len = 0;
                        if (!inRange(memInput, index, 1) || !inRange(memDevice, EContenIndex * 4, 4))
                            break;
                        memDevice[EContenIndex * MEM_LEN] = memInput[index];
                        len = (memDevice[EContenIndex * MEM_LEN] & 0b1111100) >> 2;
                        len &= 0xff;
                        index++;
                        if (!inRange(memInput, index, len))
                            break;

                        for (int k = 0; k < len; k++) {
                            icontent = icontent + (memInput[index] << (k * 8));
                            index++;
                        }
                        memDevice[EContenIndex * MEM_LEN + 1] = icontent;

                        EContenIndex++;
                    }
                    break;
            }
        }

    }

    private static boolean inRange(int[] array, int start, int count) {
        // Checks that count elements starting at start fit in the array; comparing start with
        // array.length - count avoids the overflow that start + count could hit.
        return start >= 0 && count >= 0 && start <= array.length - count;
    }


    /**
     * 組配置設定格式 V2<br />
     * Configuration Setup Format assembles
     *
     * @param iTableIndex  設定位置
     *                     <br /> Set location
     * @param itemValue    設定數值
     *                     <br /> Set value
     *
     * @return 轉換後封包內容
     *              <br />converted packet content
     */
    public int[] setSystemConfigGCU4KFormat(int[] iTableIndex, int[] itemValue) {
        // Four bytes per item: the header, the low byte of the entry index, then the value's low
        // and high bytes.
        int[] need = new int[iTableIndex.length * 4];
        Arrays.fill(need,0);
        // When the two arrays differ in length, the error is logged and the all-zero array is
        // returned unchanged.
        if (iTableIndex.length == itemValue.length) {
            for (int i = 0; i < iTableIndex.length; i++) {
                // Only bits 8 and 9 of the index go into the header alongside 0x08, so indexes up
                // to 1023 encode. Index 300 (0x12C) with value 2300 (0x08FC) becomes 0x09, 0x2C,
                // 0xFC, 0x08; value bits above 16 are dropped.
                need[0 + (i * 4)] = (((iTableIndex[i] >> 8) & 0b11) | 0b00001000);
                need[1 + (i * 4)] = iTableIndex[i] & 0b11111111;
                need[2 + (i * 4)] = itemValue[i] & 255;
                need[3 + (i * 4)] = (itemValue[i] >> 8) & 255;

            }
        } else {
            Log.e(TAG,"tableIndex長度與itemValue長度不相同");
        }
        return need;
    }

    /**
     * GCU4K 參數設定
     *
     * @param iTableIndex 如 意義 EveryDeviceParam class name
     * @return 回傳設定數字
     */
    public int getSystemMemGCU4k(int iTableIndex) {
        // Returns the whole slot 1 word, which can exceed 16 bits for entries decoded from the
        // display, J1939 or app sections.
        return memDevice[iTableIndex * MEM_LEN + 1];
    }

    /**
     * GCU4K 參數設定 (低16位元)
     *
     * @param iTableIndex 如 意義 EveryDeviceParam class name
     * @return 回傳設定數字
     */
    public int getSystemConfigGCU4k(int iTableIndex) {
        // Masking to 16 bits matches the two value bytes a configuration write can carry, which is
        // why isConfigChange compares against this getter.
        return memDevice[iTableIndex * MEM_LEN + 1] & 65535;
    }

    /**
     * 重製累積時間&kWh
     */
    public void Reset_kw_hour() {
        // Fixed 12-byte array: two leading codes, four zero bytes, then a timestamp of year,
        // month, day, hour, minute and a zero in bytes 6 to 11.
        int[] data = new int[12];
        data[0] = 41;
        data[1] = 57;
        data[2] = 0;
        data[3] = 0;
        data[4] = 0;
        data[5] = 0;

        Calendar calendar = Calendar.getInstance();
        // Subtracting the default zone's raw offset makes the local-zone fields below read as UTC;
        // the raw offset excludes daylight saving, so during daylight time the fields stay shifted
        // by that hour.
        calendar.setTimeInMillis(calendar.getTimeInMillis() - TimeZone.getDefault().getRawOffset());
        // Year is sent as an offset from 2000, and the month gets + 1 because Calendar months
        // start at 0.
        data[6] = calendar.get(Calendar.YEAR) - 2000;
        data[7] = calendar.get(Calendar.MONTH) + 1;
        data[8] = calendar.get(Calendar.DAY_OF_MONTH);
        data[9] = calendar.get(Calendar.HOUR_OF_DAY);
        data[10] = calendar.get(Calendar.MINUTE);
        data[11] = 0;

        packetInfo.moveArrays(data);
    }


    /**
     * 檢查系統設定是否做更動
     *
     * @param itemValue 需更新系統的所有參數 <br /> All updated value
     * @param index     系統設定參數位置 <br />item indexes
     *
     * @return 是否有更動
     *              <br />changed true / false
     */
    public boolean isConfigChange(int[] itemValue, int[] index) {
        boolean isChange = false;
        int changeCount = 0;
        // Records which positions differ so the second pass can gather them in input order without
        // a second round of comparisons.
        boolean[] configDifferent = new boolean[itemValue.length];
        Arrays.fill(configDifferent, false);

        // When the arrays differ in length nothing is compared, changeCount stays 0 and the method
        // returns false without sending anything.
        if (index.length == itemValue.length) {
            for (int i = 0; i < index.length; i++) {
                // A requested value above 65535 or below 0 never equals the masked stored value,
                // so it always counts as changed.
                if (itemValue[i] != getSystemConfigGCU4k(index[i])) {
                    configDifferent[i] = true;
                    changeCount++;
                }
            }
        }
        if (changeCount != 0) {
            int[] writeData = new int[changeCount];
            int[] writeDataIndex = new int[changeCount];
            // The counter is reused as the write position; after this loop it again equals the
            // number of differing items.
            changeCount = 0;
            for (int i = 0; i < index.length; i++) {
                if (configDifferent[i]) {
                    writeData[changeCount] = itemValue[i];
                    writeDataIndex[changeCount] = index[i];
                    changeCount++;
                }
            }
            // Only the changed items are encoded and passed on; memDevice keeps the old values
            // until the device reports back.
            packetInfo.moveArrays(setSystemConfigGCU4KFormat(writeDataIndex, writeData));

        }
        // True exactly when at least one item differed and a write was queued.
        isChange = changeCount != 0;
        return isChange;
    }

    public boolean UpdateInformation(InfoClassBTB info) {
        boolean isChange = false;
        // Settings are enabled only when bit 0 of the remote-switch entry is set, the device user
        // is an admin, and the lock bit read below is clear.
        info.bEnableSetting = (memDevice[CON_REMOTE_SWITCH_EDABLE * MEM_LEN + 1] & 0b1) == 1;
        info.bEnableSetting &= (InfoClassBTB.deviceInfo.isAdmin || false);

        // Bit 12 (0x1000) of status register 4 is the lock flag, which also cancels the settings
        // enable.
        info.bLock = (memDevice[INF_STATUS_REGISTER_4 * MEM_LEN + 1] & 0x1000) == 4096;
        info.bEnableSetting &= (!info.bLock);

        // Only phase and the eight warning thresholds below set isChange; readings, status bits
        // and the date are copied every call without affecting the return value.
        if (info.phase != memDevice[CON_PHASE * MEM_LEN + 1]) {
            info.phase = memDevice[CON_PHASE * MEM_LEN + 1];
            isChange = true;
        }
        if (info.normal_volt_over_warning != memDevice[CON_NORMAL_VOLT_OVER_WARNING * MEM_LEN + 1]) {
            info.normal_volt_over_warning = memDevice[CON_NORMAL_VOLT_OVER_WARNING * MEM_LEN + 1];
            isChange = true;
        }
        if (info.normal_volt_under_warning != memDevice[CON_NORMAL_VOLT_UNDER_WARNING * MEM_LEN + 1]) {
            info.normal_volt_under_warning = memDevice[CON_NORMAL_VOLT_UNDER_WARNING * MEM_LEN + 1];
            isChange = true;
        }
        if (info.normal_hz_over_warning != memDevice[CON_NORMAL_HZ_OVER_WARNING * MEM_LEN + 1]) {
            info.normal_hz_over_warning = memDevice[CON_NORMAL_HZ_OVER_WARNING * MEM_LEN + 1];
            isChange = true;
        }
        if (info.normal_hz_under_warning != memDevice[CON_NORMAL_HZ_UNDER_WARNING * MEM_LEN + 1]) {
            info.normal_hz_under_warning = memDevice[CON_NORMAL_HZ_UNDER_WARNING * MEM_LEN + 1];
            isChange = true;
        }
        if (info.genset_volt_over_warning != memDevice[CON_GENSET_VOLT_OVER_WARNING * MEM_LEN + 1]) {
            info.genset_volt_over_warning = memDevice[CON_GENSET_VOLT_OVER_WARNING * MEM_LEN + 1];
            isChange = true;
        }
        if (info.genset_volt_under_warning != memDevice[CON_GENSET_VOLT_UNDER_WARNING * MEM_LEN + 1]) {
            info.genset_volt_under_warning = memDevice[CON_GENSET_VOLT_UNDER_WARNING * MEM_LEN + 1];
            isChange = true;
        }
        if (info.genset_hz_over_warning != memDevice[CON_GENSET_HZ_OVER_WARNING * MEM_LEN + 1]) {
            info.genset_hz_over_warning = memDevice[CON_GENSET_HZ_OVER_WARNING * MEM_LEN + 1];
            isChange = true;
        }
        if (info.genset_hz_under_warning != memDevice[CON_GENSET_HZ_UNDER_WARNING * MEM_LEN + 1]) {
            info.genset_hz_under_warning = memDevice[CON_GENSET_HZ_UNDER_WARNING * MEM_LEN + 1];
            isChange = true;
        }

        // Readings are stored in tenths: volts and currents are scaled by 0.1 and truncated to
        // int, so 2304 becomes 230, while frequencies keep the fraction, so 600 becomes 60.0.
        info.v12Normal = (int) (memDevice[INF_NORMAL_VOLT_L12 * MEM_LEN + 1] * 0.1f);
        info.v23Normal = (int) (memDevice[INF_NORMAL_VOLT_L23 * MEM_LEN + 1] * 0.1f);
        info.v31Normal = (int) (memDevice[INF_NORMAL_VOLT_L31 * MEM_LEN + 1] * 0.1f);
        info.hzNormal = (memDevice[INF_NORMAL_HZ * MEM_LEN + 1] * 0.1f);

        info.v12Genset = (int) (memDevice[INF_GENSET_VOLT_L12 * MEM_LEN + 1] * 0.1f);
        info.v23Genset = (int) (memDevice[INF_GENSET_VOLT_L23 * MEM_LEN + 1] * 0.1f);
        info.v31Genset = (int) (memDevice[INF_GENSET_VOLT_L31 * MEM_LEN + 1] * 0.1f);
        info.L1A = (int) (memDevice[INF_CURRENT_L1 * MEM_LEN + 1] * 0.1f);
        info.L2A = (int) (memDevice[INF_CURRENT_L2 * MEM_LEN + 1] * 0.1f);
        info.L3A = (int) (memDevice[INF_CURRENT_L3 * MEM_LEN + 1] * 0.1f);
        info.hzGenset = (memDevice[INF_GENSET_HZ * MEM_LEN + 1] * 0.1f);

        // Normal and genset info come from the high byte of status registers 6 and 5.
        info.normal_info = (memDevice[INF_STATUS_REGISTER_6 * MEM_LEN + 1] >> 8) & 0xff;
        info.genset_info = (memDevice[INF_STATUS_REGISTER_5 * MEM_LEN + 1] >> 8) & 0xff;

        // Status register 3 fills the upper 16 bits and register 2 is ORed into the lower 16;
        // alarm registers 2 and 1 are combined the same way.
        info.intStatus = (memDevice[INF_STATUS_REGISTER_3 * MEM_LEN + 1] << 16) & 0xffff0000;
        info.intStatus |= memDevice[INF_STATUS_REGISTER_2 * MEM_LEN + 1];

        info.intAlarm = (memDevice[INF_ALARM_REGISTER_2 * MEM_LEN + 1] << 16) & 0xffff0000;
        info.intAlarm |= memDevice[INF_ALARM_REGISTER_1 * MEM_LEN + 1];

        // date in the first word, time in the second word of the same entry
        info.tYear = memDevice[INF_BTB_DATE * MEM_LEN + 1] & 0xff;
        info.tMon = (memDevice[INF_BTB_DATE * MEM_LEN + 1] >> 8) & 0xff;
        info.tDay = (memDevice[INF_BTB_DATE * MEM_LEN + 1] >>> 16) & 0xff;
        info.tWeek = (memDevice[INF_BTB_DATE * MEM_LEN + 1] >>> 24) & 0xff;
        info.tHour = memDevice[INF_BTB_DATE * MEM_LEN + 2] & 0xff;
        info.tMin = (memDevice[INF_BTB_DATE * MEM_LEN + 2] >> 8) & 0xff;

        for (int i = 0; i < 2; i++) {
            // COUNT_ITEMS_BTB holds pairs of entry index and bit mask; each of the two count
            // registers is the masked slot 1 of its entry.
            info.count_register[i] = memDevice[(InfoClassBTB.COUNT_ITEMS_BTB[i * 2]) * MEM_LEN + 1]
                    & InfoClassBTB.COUNT_ITEMS_BTB[i * 2 + 1];

            for (int j = 0; j < 16; j++) {
                // COUNT_REGIST1_BTB rows hold entry indexes at even positions; a zero index is
                // skipped, so that value keeps whatever it held before.
                int index = InfoClassBTB.COUNT_REGIST1_BTB[i][(j * 2)];
                if (index != 0)
                    info.count_register_value[i][j] = memDevice[index * MEM_LEN + 1];

            }
        }
        for (int i = 0; i < info.alarm_register.length; i++) {

            // ALARM_ITEMS_BTB is read in triples of which only the entry index and mask are used
            // here; the number of alarm registers comes from info.alarm_register.length.
            info.alarm_register[i] = memDevice[(InfoClassBTB.ALARM_ITEMS_BTB[i * 3]) * MEM_LEN + 1]
                    & InfoClassBTB.ALARM_ITEMS_BTB[i * 3 + 1];


        }
        // Remote start is reported when the process code equals either of these two values; any
        // other code clears it.
        info.bRemoteStart = memDevice[INF_PROCESSCODE * MEM_LEN + 1] == 32800
                || memDevice[INF_PROCESSCODE * MEM_LEN + 1] == 32780;

        // Bit 0 of status register 1 is remote control and bit 14 (0x4000) is download.
        info.bRemoteControl = (memDevice[INF_STATUS_REGISTER_1 * MEM_LEN + 1] & 0b1) == 0b1;

        info.download = (memDevice[INF_STATUS_REGISTER_1 * MEM_LEN + 1] & 0x4000) == 0x4000;

        // ctm_25 follows bit 7 of status register 1, and a flip in either direction marks the info
        // as changed.
        if (info.ctm_25 != ((memDevice[INF_STATUS_REGISTER_1 * MEM_LEN + 1] & 0b10000000) == 0b10000000)) {
            info.ctm_25 = !info.ctm_25;
            isChange = true;
        }

        // Only the low four bits of the switch-mode entry are used; any value other than 1, 2 or 4
        // is forced to SWITCH_OFF, so 3 becomes 2.
        intSwitchMode = memDevice[CON_SWITCH_MODE * MEM_LEN + 1] & 0b1111;

        if (intSwitchMode != SWITCH_AUTO &&
                intSwitchMode != SWITCH_OFF &&
                intSwitchMode != SWITCH_TEST)
            intSwitchMode = SWITCH_OFF;


        info.intSwitchMode = intSwitchMode;

        // False when only readings or status bits changed, since those never set the flag.
        return isChange;
    }

}
