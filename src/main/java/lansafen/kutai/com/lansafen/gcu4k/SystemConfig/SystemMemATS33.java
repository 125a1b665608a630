/*
 * Keeps a word-addressed image of an ATS33 controller's registers, fills it by parsing two kinds
 * of reply frame, and turns it into display values and outgoing setting writes. GetCmd_0x31_rxData
 * fills the information addresses from 0x64 up, and GetCmd_0x32_rxData fills the configuration
 * addresses from 0x01 up. Each stored address holds a range marker and a 16-bit value.
 * UpdateInformation copies thresholds, BCD readings, status words and the switch mode into an
 * InfoClassBTB. isConfigChange compares wanted settings with the image and queues F4-tagged write
 * records in packetInfo for the ones that differ.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfig;

import android.util.Log;

import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.InfoClassBTB;

import java.util.Arrays;

public class SystemMemATS33 {
    private static final String TAG = "SystemMemATS33";
    /**
     * Each device address takes four ints in memDevice: slot 0 holds the range marker and slot 1
     * the 16-bit value, so address a lives at a*4 and a*4+1; slots 2 and 3 are never written here.
     */
    public static final int MEM_LEN = 4;
    //region GCU 參數位址
    public static final int CON_SWITCH_MODE = 0X01; //切換模式
    public static final int CON_ATS_SWTICH_TYPE = 0X04; //切換信號模式
    public static final int CON_PHASE = 0X03; // 相別
    public static final int CON_G1_DUTY_TIME = 0X05; // G1 得電時間
    public static final int CON_G2_DUTY_TIME = 0X06; // G2 得電時間
    public static final int CON_TDG1 = 0X07; // G1延遲到電
    public static final int CON_TDG2 = 0X08;  // G2延遲到電
    public static final int CON_TDEC = 0X09; // 怠速時間
    public static final int CON_TDOF = 0X0A; // G2連續運轉時間

    public static final int CON_G1_VOLT_OVER_WARNING = 0X0B; // G1 電壓過電壓設定
    public static final int CON_G1_VOLT_UNDER_WARNING = 0X0C; // G1 電壓欠電壓設定
    public static final int CON_G1_VOLT_DELAY = 0X0D; // G1 電壓保護延遲
    public static final int CON_G1_HZ_OVER_WARNING = 0X0E; // G1 頻率過頻率設定
    public static final int CON_G1_HZ_UNDER_WARNING = 0X0F; // G1 頻率欠頻率設定
    public static final int CON_G1_HZ_DELAY = 0X10; // G1 頻率保護延遲

    public static final int CON_G2_VOLT_OVER_WARNING = 0X11; // G2 電壓過電壓設定
    public static final int CON_G2_VOLT_UNDER_WARNING = 0X12; // G2 電壓欠電壓設定
    public static final int CON_G2_VOLT_DELAY = 0X13; // G2 電壓保護延遲
    public static final int CON_G2_HZ_OVER_WARNING = 0X14; // G2 頻率過頻設定
    public static final int CON_G2_HZ_UNDER_WARNING = 0X15; // G2 頻率欠頻設定
    public static final int CON_G2_HZ_DELAY = 0X16; // G2 頻率保護延遲
    public static final int CON_REMOTE_SWITCH_EDABLE = 0X18;
    public static final int CON_KCU02_ADDRESS = 0X19; // 通訊位址
    public static final int CON_KCU02_BOUND_RATE = 0X1A; // 通訊頻率
    //endregion

    //region GCU 資訊位址
    public static final int INF_G1_VOLT_L12 = 0X65;
    public static final int INF_G1_VOLT_L23 = 0X66;
    public static final int INF_G1_VOLT_L31 = 0X67;
    public static final int INF_G2_VOLT_L12 = 0X68;
    public static final int INF_G2_VOLT_L23 = 0X69;
    public static final int INF_G2_VOLT_L31 = 0X6A;
    public static final int INF_G1_HZ = 0X6B;
    public static final int INF_G2_HZ = 0X6C;
    /**
     * Status words read by UpdateInformation through their raw slots: 0x6D*4+1 = 0x1B5, 0x71*4+1 =
     * 0x1C5, 0x72*4+1 = 0x1C9.
     */
    public static final int INF_STATUS_OUTSIDE_REGISTER = 0X6D;
    public static final int INF_STATUS_G2_REGISTER_1 = 0X6E;
    public static final int INF_STATUS_G1_REGISTER_1 = 0X6F;
    public static final int INF_STATUS_CHANGE_REGISTER = 0X71;
    public final static int INF_STATUS_SWITCH_MODE = 0x72; // 0111 0010
    //endregion

    public final static int SWITCH_PASS = 0x01; // 0000 0001
    public final static int SWITCH_OFF = 0x02; // 0000 0010
    public final static int SWITCH_AUTO = 0x04; // 0000 0100
    /**
     * SWITCH_AUTO_OFF is SWITCH_PASS | SWITCH_AUTO; these four are the only 3-bit values
     * UpdateInformation accepts as a switch mode.
     */
    public final static int SWITCH_AUTO_OFF = 0x05;



    /**
     * Room for 1024 addresses at four slots each; it is zero-filled, so an address never received
     * reads as marker 0 and value 0.
     */
    public int[] memDevice = new int[4 * 1024];
    boolean bInfo = false;
    boolean bConfig = false;

    /**
     * Receives the encoded write records built by isConfigChange.
     */
    public PacketInfo packetInfo;


    public int intSwitchMode = SWITCH_OFF;
    public int intSwitchModeTmp = 0;
    public int initGCU = 0x00;

    public SystemMemATS33() {
        Arrays.fill(memDevice, 0);
        packetInfo = new PacketInfo();
    }

    /**
     * Parses an information reply: rxData[11] is the entry count, entries start at index 0x10, and
     * addresses run from 0x64. A marker of FE, FC or FF is followed by high and low bytes; any
     * other marker takes one byte but still advances the address. For example, count 1 with bytes
     * FE 12 34 gives memDevice[0x190]=0xFE and memDevice[0x191]=0x1234. Parsing stops at the
     * count, at the end of the frame, when a value pair would overrun it, or when the address
     * exceeds memDevice.
     */
    public void GetCmd_0x31_rxData(int[] rxData) {

        if (rxData.length > 11 && rxData[0] == 0x31) {
            int addr = 0x64;
            int rxDataLen = rxData[11] + 0x64;
            int i = 0x10;
            int target_pos, data_H, data_L;

            while (addr < rxDataLen && i < rxData.length && addr * 4 + 1 < memDevice.length) {
                target_pos = rxData[i++];

                if ((target_pos == 0xFE) || (target_pos == 0xFC) || (target_pos == 0xFF)) {  // 若是有上下限之參數，其參數存放處便會有8/16/32所標示，以FE為例，後方2byte一組
                    if (i + 1 >= rxData.length) {
                        break;
                    }
                    data_H = rxData[i++];
                    data_L = rxData[i++];
                    memDevice[addr * MEM_LEN] = target_pos;
                    memDevice[addr * MEM_LEN + 1] = data_H << 8 | data_L;
                }
                addr++;
            }
        }
    }

    /**
     * Same layout as the 0x31 parser, but it starts at address 0x01 and accepts only FE and FC
     * markers, so an FF entry is skipped as a single byte.
     */
    public void GetCmd_0x32_rxData(int[] rxData) {

        if (rxData.length > 11 && rxData[0] == 0x32) {

            int addr = 0x01;
            int rxDataLen = rxData[11] + 0x01;
            int i = 0x10;
            int target_pos, data_H, data_L;

            while (addr < rxDataLen && i < rxData.length && addr * 4 + 1 < memDevice.length) {
                target_pos = rxData[i++];

                if ((target_pos == 0xFE) || (target_pos == 0xFC)) {  // 若是有上下限之參數，其參數存放處便會有8/16/32所標示，以FE為例，後方2byte一組
                    if (i + 1 >= rxData.length) {
                        break;
                    }
                    data_H = rxData[i++];
                    data_L = rxData[i++];
                    memDevice[addr * MEM_LEN] = target_pos;
                    memDevice[addr * MEM_LEN + 1] = data_H << 8 | data_L;
                }
                addr++;
            }
        }
    }

    /**
     * Returns true when the phase or any of the eight voltage and frequency limits differs from
     * what info last held, and copies the new values over. The raw indexes are address*4+1: 0x2D
     * is 0x0B, 0x31 is 0x0C, 0x39 is 0x0E, 0x3D is 0x0F, 0x45 is 0x11, 0x49 is 0x12, 0x51 is 0x14,
     * and 0x55 is 0x15.
     */
    public boolean UpdateInformation(InfoClassBTB info) {
        boolean bNeedShowError = false;
        info.bEnableSetting = (memDevice[0x18 * MEM_LEN + 1] & 0x01) == 0x01;
        if (info.phase != memDevice[CON_PHASE * MEM_LEN + 1]) {
            info.phase = memDevice[CON_PHASE * MEM_LEN + 1];
            bNeedShowError = true;
        }

        if (info.normal_volt_over_warning != memDevice[0x2D]) {
            info.normal_volt_over_warning = memDevice[0x2D];
            bNeedShowError = true;
        }
        if (info.normal_volt_under_warning != memDevice[0x31]) {
            info.normal_volt_under_warning = memDevice[0x31];
            bNeedShowError = true;
        }

        if (info.normal_hz_over_warning != memDevice[0x39]) {
            info.normal_hz_over_warning = memDevice[0x39];
            bNeedShowError = true;
        }
        if (info.normal_hz_under_warning != memDevice[0x3D]) {
            info.normal_hz_under_warning = memDevice[0x3D];
            bNeedShowError = true;
        }

        if (info.genset_volt_over_warning != memDevice[0x45]) {
            info.genset_volt_over_warning = memDevice[0x45];
            bNeedShowError = true;
        }
        if (info.genset_volt_under_warning != memDevice[0x49]) {
            info.genset_volt_under_warning = memDevice[0x49];
            bNeedShowError = true;
        }

        if (info.genset_hz_over_warning != memDevice[0x51]) {
            info.genset_hz_over_warning = memDevice[0x51];
            bNeedShowError = true;
        }
        if (info.genset_hz_under_warning != memDevice[0x55]) {
            info.genset_hz_under_warning = memDevice[0x55];
            bNeedShowError = true;
        }

        info.v12Normal = BCD2Int(INF_G1_VOLT_L12);
        info.v23Normal = BCD2Int(INF_G1_VOLT_L23);
        info.v31Normal = BCD2Int(INF_G1_VOLT_L31);
        info.v12Genset = BCD2Int(INF_G2_VOLT_L12);
        info.v23Genset = BCD2Int(INF_G2_VOLT_L23);
        info.v31Genset = BCD2Int(INF_G2_VOLT_L31);
        info.hzNormal = BCD2Float(INF_G1_HZ);
        info.hzGenset = BCD2Float(INF_G2_HZ);

        info.intStatus = memDevice[0x1b5];
        info.intStatus2 = memDevice[0x1c5];

        // Bit 8 of the switch-mode word is the remote flag, and bits 13–15 hold the mode. For
        // example, 0x8100 gives remote true and mode 4 (AUTO). Values outside the four known modes
        // fall back to SWITCH_OFF.
        info.bRemoteControl = ((memDevice[0x1c9] & 0x100) == 0x100);
        int tmpSwitchMode = (memDevice[0x1c9] >>> 13) & 0x7;
        if (tmpSwitchMode == SWITCH_AUTO || tmpSwitchMode == SWITCH_PASS || tmpSwitchMode == SWITCH_OFF || tmpSwitchMode == SWITCH_AUTO_OFF)
            intSwitchMode = tmpSwitchMode;
        else
            intSwitchMode = SWITCH_OFF;

        info.intSwitchMode = intSwitchMode;

        // Only the first count group is read. Its table holds address/mask pairs, and an address
        // of 0 marks an unused slot.
        for (int i = 0; i < 1; i++) {
            info.count_register[i] = memDevice[InfoClassBTB.COUNT_ITEMS_ATS33[i * 2] * MEM_LEN + 0x01] & InfoClassBTB.COUNT_ITEMS_ATS33[i * 2 + 1];
            for (int j = 0; j < 16; j++) {
                if (InfoClassBTB.COUNT_REGIST1_ATS33[i][j * 2] == 0) continue;
                info.count_register_value[i][j] = memDevice[InfoClassBTB.COUNT_REGIST1_ATS33[i][j * 2] * MEM_LEN + 0x01];
            }
        }
        // Alarm entries are taken three at a time; only the address and mask fields are used here.
        for (int i = 0; i < info.alarm_register.length; i++) {
            info.alarm_register[i] = memDevice[InfoClassBTB.ALARM_ITEM_ATS33[i * 3] * MEM_LEN + 0x01] & InfoClassBTB.ALARM_ITEM_ATS33[i * 3 + 1];
        }
        return bNeedShowError;
    }

    /**
     * Reads the 16-bit value slot of a device address, dropping any higher bits.
     */
    public int getSystemConfigGCU4k(int index) {
        return (memDevice[index * MEM_LEN + 1] & 0xFFFF);
    }

    /**
     * Returns false without queuing anything when the two arrays differ in length. Changed entries
     * keep their input order. memDevice is not updated here, so the same difference is found again
     * until a parsed reply overwrites those slots.
     */
    public boolean isConfigChange(int[] settingFromRS485, int[] rxDataPosition) {
        int keyCount = 0;// 紀錄被修改的有幾項
        boolean bConfigChange = false;
        boolean[] bSync = new boolean[settingFromRS485.length];
        Arrays.fill(bSync, false);
        if (rxDataPosition.length == settingFromRS485.length) {
            for (int i = 0; i < rxDataPosition.length; i++) {
                if (settingFromRS485[i] != getSystemConfigGCU4k(rxDataPosition[i])) {
                    keyCount++;
                    bSync[i] = true;    // target data set true
                    bConfigChange = true;
                }
            }
        }
        if (keyCount != 0) {
            int[] tmpData = new int[keyCount];
            int[] tmpdataAdress = new int[keyCount];
            int setCount = 0;
            for (int i = 0; i < rxDataPosition.length; i++) {
                if (bSync[i]) {
                    tmpData[setCount] = settingFromRS485[i];
                    tmpdataAdress[setCount] = rxDataPosition[i];
                    setCount++;
                }
            }
            packetInfo.moveArrays(setSystemConfigATS22Format(tmpdataAdress, tmpData));
        }
        return bConfigChange;
    }

    /**
     * Encodes each address/value pair as four bytes: F4, the low byte of the address, then the
     * value's high and low bytes. For example, address 0x05 with value 300 gives F4 05 01 2C. On a
     * length mismatch it logs the error and returns all zeros.
     */
    public int[] setSystemConfigATS22Format(int[] opt1, int[] opt2) {
        int[] oKey = new int[opt1.length * 4];
        Arrays.fill(oKey, 0);
        if (opt1.length == opt2.length) {
            for (int i = 0; i < opt1.length; i++) {
                oKey[i * 4] = 0xF4;
                oKey[i * 4 + 1] = opt1[i] & 0xFF;
                oKey[i * 4 + 2] = (opt2[i] >> 8) & 0xFF;
                oKey[i * 4 + 3] = opt2[i] & 0xFF;
            }
        } else {
            Log.e(TAG, "tableIndex長度與itemValue長度不相同");
        }
        return oKey;
    }

    /**
     * Reads the value slot as four BCD digits and scales them by the marker: FE means ×0.1 and FF
     * means ×0.01. Any other marker, including 0 for an address never received, yields 0. For
     * example, 0x2205 with FE gives 220.5, which is truncated to 220.
     */
    public int BCD2Int(int iAddr) {
        float fTmp = 0;
        int iOut = 0;
        int iData = memDevice[iAddr * MEM_LEN + 1];
        iOut = (iData & 0x0F) + (iData >>> 4 & 0x0F) * 10 + (iData >>> 8 & 0x0F) * 100 + (iData >>> 12 & 0x0F) * 1000;
        int iRange = memDevice[iAddr * MEM_LEN];
        switch (iRange) {
            case 0xfe:
                fTmp = (float) iOut * 0.1f;
                break;
            case 0xff:
                fTmp = (float) iOut * 0.01f;
                break;
            default:
                break;
        }
        return (int) fTmp;
    }

    /**
     * Same BCD decoding as BCD2Int but keeps the fraction, so 0x6000 with FF gives 60.0.
     */
    public Float BCD2Float(int iAddr) {
        float fTmp = 0;
        int iOut = 0;
        int iData = memDevice[iAddr * MEM_LEN + 1];
        iOut = (iData & 0x0F) + (iData >>> 4 & 0x0F) * 10 + (iData >>> 8 & 0x0F) * 100 + (iData >>> 12 & 0x0F) * 1000;
        int iRange = memDevice[iAddr * MEM_LEN];
        switch (iRange) {
            case 0xfe:
                fTmp = (float) iOut * 0.1f;
                break;
            case 0xff:
                fTmp = (float) iOut * 0.01f;
                break;
            default:
                break;
        }
        return fTmp;
    }

}
