/*
 * Mirrors an ATS controller's parameter memory in an int array and converts between that image and
 * packets. GetCmd_0x31_rxData and GetCmd_0x32_rxData decode received packets into memDevice, where
 * each logical address owns four slots: the identifier byte goes in the first and the 16-bit value
 * in the second. UpdateInformation then copies that image into an InfoClassBTB for display,
 * decoding BCD readings through BCD2Int and BCD2Float, so it shows only zeros until a packet has
 * been parsed. In the other direction, isConfigChange compares requested values with the image and
 * queues the differing ones into packetInfo, formatted by setSystemConfigATS22Format.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfig;

import android.util.Log;

import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.InfoClassBTB;

import java.util.Arrays;

public class SystemMemATS34 {

    private static final String TAG = SystemMemATS34.class.getSimpleName();

    /**
     * Number of int slots per logical address in memDevice; address n starts at n*4, so its
     * identifier sits at n*4 and its value at n*4+1.
     */
    public static final int MEM_LEN = 4;

    //系統參數旗標
    boolean bInfo;
    boolean bConfig;

    //系統參數數組
    public PacketInfo packetInfo;   //設定參數暫存，等待發送
    /**
     * 4096 slots, room for logical addresses 0 to 1023; the 0x32 config records and the 0x31
     * information records (from 100 up) share this one array.
     */
    public int[] memDevice;

     //0x33系統參數表
    public static final int CON_SWITCH_MODE         = 1;    //切換方式 (ATS22 用) 地址 -1
    public static final int CON_PHASE               = 2;    //相: 1 -1
    public static final int CON_ATS_SWTICH_TYPE     = 3;    //ATS 類型 (ATS34 用) 地址 -1
    public static final int CON_FIRST_RUNNING       = 4;    //程序 地址 -1
    public static final int CON_DUTY_TIME           = 5;    //上電延遲 地址 -1
    public static final int CON_TD_EACH             = 6;
    public static final int CON_TDEC                = 7;
    public static final int CON_TDOF                = 8;
    //正常電壓
    public static final int CON_G1_VOLT_OVER_WARNING    = 9;    //正常過電壓 地址 -1
    public static final int CON_G1_VOLT_UNDER_WARNING   = 10;   //正常低電壓 地址 -1
    public static final int CON_G1_VOLT_DELAY           = 11;   //電壓延遲 地址 -1
    //市電頻率
    public static final int CON_G1_HZ_OVER_WARNING      = 12;   //市電頻率高限 地址 -1
    public static final int CON_G1_HZ_UNDER_WARNING     = 13;   //市電頻率低限 地址 -1
    public static final int CON_G1_HZ_DELAY             = 14;   //頻率 地址 -1
    //發電機電壓
    public static final int CON_G2_VOLT_OVER_WARNING    = 15;   //發電機高電壓 地址 -1
    public static final int CON_G2_VOLT_UNDER_WARNING   = 16;   //發電機低電壓 地址 -1
    public static final int CON_G2_VOLT_DELAY           = 17;   //發電機電壓延時 地址 -1
    //發電機頻率
    public static final int CON_G2_HZ_OVER_WARNING      = 18;   //發電機頻率高 地址 -1
    public static final int CON_G2_HZ_UNDER_WARNING     = 19;   //發電機頻率低 地址 -1
    public static final int CON_G2_HZ_DELAY             = 20;   //發電機頻率延時 地址 -1
    //緊急程序
    public static final int CON_REMOTE_SWITCH_EDABLE    = 22;   //遠端緊急停機
//------------------------------------------------
//KCU-02 要用
    public static final int CON_KCU02_ADDRESS           = 23;    //KCU-02 地址 -1
    public static final int CON_KCU02_BOUND_RATE        = 24;    //KCU-02 Bound rate 地址 -1

//0x31系統參數表
    //正常電壓
    public static final int INF_G1_VOLT_L12             = 101;   //市電 1-2 電壓地址 -1
    public static final int INF_G1_VOLT_L23             = 102;   //市電 2-3 電壓地址 -1
    public static final int INF_G1_VOLT_L31             = 103;   //市電 3-1 電壓地址 -1
    //發電機電壓
    public static final int INF_G2_VOLT_L12             = 104;   //發電機電 1-2 壓地址 -1
    public static final int INF_G2_VOLT_L23             = 105;   //發電機電 2-3 壓地址 -1
    public static final int INF_G2_VOLT_L31             = 106;   //發電機電 3-1 壓地址 -1
    public static final int INF_G1_HZ                   = 107;   //市電頻率
    public static final int INF_G2_HZ                   = 108;   //發電機頻率

//0x37
    public static final int INF_STATUS_OUTSIDE_REGISTER = 109;   //0x37 狀態
    public static final int INF_STATUS_G2_REGISTER_1    = 110;   //0x37 狀態
    public static final int INF_STATUS_G1_REGISTER_1    = 111;   //0x37 狀態
    public static final int INF_STATUS_CHANGE_REGISTER  = 113;   //切換記錄
    public static final int INF_STATUS_SWITCH_MODE      = 114;   //切換記錄

    public int initGCU;
    /**
     設定ATS Switch Mode
     */
    public static final int SWITCH_PASS             =  0x01;
    /**
     * These codes match the 3-bit field that UpdateInformation takes from bits 13-15; any other
     * field value falls back to SWITCH_OFF.
     */
    public static final int SWITCH_AUTO             =  0x04;
    public static final int SWITCH_AUTO_OFF         =  0x05;
    public static final int SWITCH_OFF              =  0x02;
    /**
     * Last switch mode decoded by UpdateInformation; it stays SWITCH_OFF until a status value has
     * been read.
     */
    public int intSwitchMode;
    public int intSwitchModeTmp;

    //建構子
    public SystemMemATS34() {
        //起動旗標
        memDevice = new int[0x10 * 0x100];
        Arrays.fill(memDevice,0);
        bInfo = false;
        bConfig = false;
        intSwitchMode = SWITCH_OFF;
        intSwitchModeTmp = 0;
        initGCU = 0;
        packetInfo = new PacketInfo();

    }


    //取得系統參數 0X31
    public void GetCmd_0x31_rxData(int[] rxData){

        int itemAddress , itemValue, length;
        int i = 16;

        //0x31 寫入Memory
        if(rxData.length > 11 && rxData[0] == 0x31){
            //開始解封包
            length = rxData[11];
            // j walks logical addresses from 100 while i walks the packet; a record is three
            // elements (identifier, high byte, low byte), with the loop's own i++ stepping past
            // the low byte. An element that is not a known identifier uses up one address without
            // writing it. The memDevice bound lets j reach at most 1023 (1023*4+1 = 4093).
            for (int j = (100 + 0x00); j < (100 + length) && i < rxData.length && j * 4 + 1 < memDevice.length; j++, i++) {
                itemAddress = rxData[i];
                if(itemAddress == 0xFE||itemAddress == 0xFC||itemAddress == 0xFF){
                    // Stops before a truncated record so reading the two value bytes cannot run
                    // past the end of rxData.
                    if(i + 2 >= rxData.length){
                        break;
                    }
                    i++;

                    itemValue = rxData[i] << 8;
                    i++;

                    // Example: elements 0xFE, 0x22, 0x05 at i = 16..18 give itemValue 0x2205,
                    // stored as memDevice[400] = 0xFE and memDevice[401] = 0x2205 for address 100.
                    itemValue = itemValue | rxData[i];
                    memDevice[j * MEM_LEN + 0] = itemAddress;
                    memDevice[j * MEM_LEN + 1] = itemValue;

                }
            }
        }
    }

    //取得系統參數 0X32
    public void GetCmd_0x32_rxData(int[] rxData) {
        int itemAddress, itemValue, length;
        int i = 16;

        //0x32 寫入Memory
        if (rxData.length > 11 && rxData[0] == 0x32){
            //開始解封包
            length = rxData[11];
            // Same record layout as the 0x31 parser, but addresses run from 1 to length inclusive
            // and only 0xFE and 0xFC count as identifiers, so a 0xFF element is skipped like any
            // other unknown byte.
            for (int j = 0x00 + 1; j < (0x00 + length + 1) && i < rxData.length && j * 4 + 1 < memDevice.length; j++, i++) {
                itemAddress = rxData[i];
                if(itemAddress == 0xFE||itemAddress == 0xFC){
                    if(i + 2 >= rxData.length){
                        break;
                    }
                    i++;

                    itemValue = rxData[i] << 8;
                    i++;

                    itemValue = itemValue | rxData[i];
                    memDevice[j * MEM_LEN + 0] = itemAddress;
                    memDevice[j * MEM_LEN + 1] = itemValue;
                }
            }
        }
    }

    //將所有要顯示的資訊轉成要顯示給人看的值, 並回傳資訊是否更動，true -> need update , false -> not change
    public boolean UpdateInformation(InfoClassBTB infoClass){

        boolean needUpdate = false;
        // 0x59 is 22*4+1, the value slot of CON_REMOTE_SWITCH_EDABLE; its bit 0 decides whether
        // settings are enabled.
        if((memDevice[0x59] & 0x01) == 0x01){
            infoClass.bEnableSetting = true;
        }else{
            infoClass.bEnableSetting = false;
        }

        //側Setting
        if(infoClass.phase != memDevice[CON_PHASE * MEM_LEN + 1]){
            infoClass.phase = memDevice[CON_PHASE * MEM_LEN + 1];
            needUpdate = true;
        }

        if(infoClass.normal_volt_over_warning != memDevice[CON_G1_VOLT_OVER_WARNING * MEM_LEN + 1]){
            infoClass.normal_volt_over_warning = memDevice[CON_G1_VOLT_OVER_WARNING * MEM_LEN + 1];
            needUpdate = true;
        }

        if(infoClass.normal_volt_under_warning != memDevice[CON_G1_VOLT_UNDER_WARNING * MEM_LEN + 1]){
            infoClass.normal_volt_under_warning = memDevice[CON_G1_VOLT_UNDER_WARNING * MEM_LEN + 1];
            needUpdate = true;
        }

        if(infoClass.normal_hz_over_warning != memDevice[CON_G1_HZ_OVER_WARNING * MEM_LEN + 1]){
            infoClass.normal_hz_over_warning = memDevice[CON_G1_HZ_OVER_WARNING * MEM_LEN + 1];
            needUpdate = true;
        }

        if(infoClass.normal_hz_under_warning != memDevice[CON_G1_HZ_UNDER_WARNING * MEM_LEN + 1]){
            infoClass.normal_hz_under_warning = memDevice[CON_G1_HZ_UNDER_WARNING * MEM_LEN + 1];
            needUpdate = true;
        }

        if(infoClass.genset_volt_over_warning != memDevice[CON_G2_VOLT_OVER_WARNING * MEM_LEN + 1]){
            infoClass.genset_volt_over_warning = memDevice[CON_G2_VOLT_OVER_WARNING * MEM_LEN + 1];
            needUpdate = true;
        }

        if(infoClass.genset_volt_under_warning != memDevice[CON_G2_VOLT_UNDER_WARNING * MEM_LEN + 1]){
            infoClass.genset_volt_under_warning = memDevice[CON_G2_VOLT_UNDER_WARNING * MEM_LEN + 1];
            needUpdate = true;
        }

        if(infoClass.genset_hz_over_warning != memDevice[CON_G2_HZ_OVER_WARNING * MEM_LEN + 1]){
            infoClass.genset_hz_over_warning = memDevice[CON_G2_HZ_OVER_WARNING * MEM_LEN + 1];
            needUpdate = true;
        }

        if(infoClass.genset_hz_under_warning != memDevice[CON_G2_HZ_UNDER_WARNING * MEM_LEN + 1]){
            infoClass.genset_hz_under_warning = memDevice[CON_G2_HZ_UNDER_WARNING * MEM_LEN + 1];
            needUpdate = true;
        }

        //公共資訊
        infoClass.v12Normal = BCD2Int(INF_G1_VOLT_L12);
        infoClass.v23Normal = BCD2Int(INF_G1_VOLT_L23);
        infoClass.v31Normal = BCD2Int(INF_G1_VOLT_L31);

        infoClass.v12Genset = BCD2Int(INF_G2_VOLT_L12);
        infoClass.v23Genset = BCD2Int(INF_G2_VOLT_L23);
        infoClass.v31Genset = BCD2Int(INF_G2_VOLT_L31);

        infoClass.hzNormal  = BCD2Float(INF_G1_HZ);
        infoClass.hzGenset  =  BCD2Float(INF_G2_HZ);

        // 0x1b5 = 109*4+1 and 0x1c5 = 113*4+1 are the value slots of INF_STATUS_OUTSIDE_REGISTER
        // and INF_STATUS_CHANGE_REGISTER; both are passed on raw.
        infoClass.intStatus = memDevice[0x1b5];
        infoClass.intStatus2 = memDevice[0x1c5];
        //Switch Mode
        int itemValue = memDevice[0x1c9];
        //是否為遠端操作
        infoClass.bRemoteControl = (itemValue&0x0100) == 0x0100;
        // Bits 13-15 hold the mode: 0x8100 gives remote = true and (0x8100 >>> 13) & 7 = 4,
        // SWITCH_AUTO. Codes 0, 3, 6 and 7 fall back to SWITCH_OFF.
        int tmp = (itemValue >>> 13) & 0x07;
        if(tmp == SWITCH_PASS ||tmp == SWITCH_AUTO || tmp == SWITCH_AUTO_OFF || tmp == SWITCH_OFF){
            intSwitchMode = tmp;
        }else{
            intSwitchMode = SWITCH_OFF;
        }
        infoClass.intSwitchMode = intSwitchMode;

        // Runs for index 0 only: COUNT_ITEMS_ATS34 is read as an (address, mask) pair, and the
        // masked value goes into count_register[0].
        for (int i = 0; i < 1; i++) {
            //讀取註冊區地址及值
            int itemAddressReg = InfoClassBTB.COUNT_ITEMS_ATS34[i * 2];
            int itemValueReg = InfoClassBTB.COUNT_ITEMS_ATS34[i * 2 + 1];
            infoClass.count_register[i] = (memDevice[itemAddressReg * MEM_LEN + 1]) & itemValueReg;             // *4+1 是因為一個址一個位址會佔4格，第一格是識別碼，第二格才是真的值, 數值與outside 相及
            //讀取註冊器註冊值
            for (int j = 0; j < 0x10; j++) {
                // COUNT_REGIST1_ATS34[0] is read with stride two, taking even entries as
                // addresses; an address of 0 skips the entry, so its count_register_value keeps
                // its previous value.
                int countForAnd = InfoClassBTB.COUNT_REGIST1_ATS34[i][j * 2];
                if(countForAnd!=0 ) {
                    int value = memDevice[countForAnd * MEM_LEN + 1];
                    infoClass.count_register_value[i][j] = value;
                }
            }
        }
        // ALARM_ITEM_ATS34 is read in groups of three: the first entry is the address and the
        // second a bit mask, and the third is not read here. The length of alarm_register sets how
        // many groups are read.
        for(int k = 0 ; k < infoClass.alarm_register.length ; k++){
            int itemAddressAlarm = InfoClassBTB.ALARM_ITEM_ATS34[k*3];
            int itemAlarmValue   = InfoClassBTB.ALARM_ITEM_ATS34[k*3+1];
            int address = itemAddressAlarm*4 + 1;
            infoClass.alarm_register[k] = (memDevice[address])&itemAlarmValue;
        }

        return needUpdate;
    }

    /**
     * 取得指定的位址的值
     * @param address 要取值指定的位址，會先*4，因為在memory裡每一個位址佔4格，第一格為識別碼，第二格才是正確的值
     * @return 該位址的值 (取低16位元)
     */
    public int getSystemConfigGCU4k(int address){
        return memDevice[address*MEM_LEN+1]&0xFFFF;
    }

    //判斷輸入的 values , address 是否有不一樣,
    //如果不一樣則將不同的項目寫入 packetInfo
    public boolean isConfigChange(int[] values , int[] address){

        boolean[] bWriteList = new boolean[values.length];
        Arrays.fill(bWriteList , false);    //初始化寫入清單
        int nDiff = 0;
        boolean bGetDiff = false;

        //判斷是否有不同之處
        if(address.length == values.length){
            //有不同處, 進行對照
            for( int i = 0 ; i < address.length ; i++  ){
                // address[i] is a logical address, so this compares against its 16-bit value slot;
                // a value outside 0..0xFFFF therefore always counts as different.
                if( values[i] != getSystemConfigGCU4k(address[i]) ){
                    nDiff ++;
                    bWriteList[i] = true;
                }
            }
        }

        if(nDiff != 0){
            //有不同之處，進行寫入
            int[] newValue = new int[nDiff];
            int[] newAddress = new int[nDiff];
            int index = 0;
            for(int i = 0 ; i < address.length ; i++ ){
               if(bWriteList[i] == true){
                   newValue[index] = values[i];
                   newAddress[index] = address[i];
                   index ++;
               }
            }

            //參數XX表寫入格式
            packetInfo.moveArrays( setSystemConfigATS22Format(newAddress , newValue));
            bGetDiff = true;
        }

        return bGetDiff;
    }

    //將 address, value 寫成對應格式
//  格式：
//  寫入參數位址
//  0xf4 | 參數位址 | 參數值 byte1 | 參數值byte2
    public int[] setSystemConfigATS22Format(int[] tableIndex , int[] itemValue){

        // The result always has four ints per tableIndex entry; when the lengths differ it is
        // returned all zero.
        int[] tmp = new int[tableIndex.length*MEM_LEN];
        Arrays.fill(tmp , 0);
        int len =  tableIndex.length;
        if(len == itemValue.length){
            int itemAddress ;
            int itemIndex ;

            for (int i = 0; i < len; i++) {

                itemAddress = tableIndex[i];
                itemIndex = i * 4;

                tmp[itemIndex + 0]  = 0xF4;
                // Only the low byte of the address is kept, so addresses above 255 wrap. Example:
                // address 10 with value 260 (0x0104) yields 0xF4, 0x0A, 0x01, 0x04.
                tmp[itemIndex + 1]  = itemAddress & 0xff;
                tmp[itemIndex + 2]  = (itemValue[i] >> 8) & 0xff;
                tmp[itemIndex + 3]  = (itemValue[i]) & 0xff;


            }
        }else{
            Log.e(TAG , "tableIndex長度與itemValue長度不相同");
        }

        return tmp;
    }

    //  BCD 轉 Int : BCD -> BCD code , int -> 10進位數
    public int BCD2Int(int address){

        int itemAddress = address*4;
        float value = 0f;
        int tmp, BCDcode ,tmp1 , tmp2, tmp3;

        //解析變量值
        //識別碼 0xFE : 值*0.1 , 0xFF : 值*0.01 , 其他為 0

        tmp = (memDevice[itemAddress + 1]);
        tmp3 = tmp & 0x000f;
        tmp2 = ((tmp >>> 4)&0x000f)*10;
        tmp1 = ((tmp >>> 8)&0x000f)*100;
        BCDcode = ((tmp >>> 12)&0x000f)*1000;
        int value_base = BCDcode + tmp1 + tmp2 + tmp3;

        // Only 0xFE (times 0.1) and 0xFF (times 0.01) give a value; any other identifier,
        // including 0xFC or a never-written 0, returns 0. Example: 0x2205 with 0xFE is 220.5,
        // which the cast truncates to 220.
        switch(memDevice[itemAddress]){
            //特殊用儲存格式
            case 0x00FE:
                value = 0.1f*value_base;
                break;

            case 0x00FF:
                value = 0.01f*value_base;
                break;
        }

        return (int)value;
    }


    //  BCD 轉 Float: BCD -> BCD code , int -> 10進位數
    public Float BCD2Float(int address){

        int itemAddress = address*4;
        float value = 0f;
        int tmp, BCDcode ,tmp1 , tmp2, tmp3;

        //解析變量值
        //識別碼 0xFE : 值*0.1 , 0xFF : 值*0.01 , 其他為 0

        tmp = (memDevice[itemAddress + 1]);
        tmp3 = tmp & 0x000f;
        tmp2 = ((tmp >>> 4)&0x000f)*10;
        tmp1 = ((tmp >>> 8)&0x000f)*100;
        BCDcode = ((tmp >>> 12)&0x000f)*1000;
        int value_base = BCDcode + tmp1 + tmp2 + tmp3;

        switch(memDevice[itemAddress]){
            //特殊用儲存格式
            case 0x00FE:
                value = 0.1f*value_base;
                break;

            case 0x00FF:
                value = 0.01f*value_base;
                break;
        }

        return (Float)value;
    }

}
