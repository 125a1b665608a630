/*
 * Holds the readings, flags and alarm and count (shutdown) state of one generator controller,
 * together with tables that map each bit of the status words to an event-log code and a shutdown
 * flag. The constructor picks one of three layouts from `type`: 1, 4, or any other value. It sizes
 * the register arrays and per-bit tables from that layout and builds `eventMap` from a
 * string-array resource of key/value pairs. Words placed in `alarm_register` or `count_register`
 * are turned into text lists by `CheckAlarm` and by the `CheckCount` variant for that layout. Each
 * check compares against a `_tmp` copy and rebuilds its list only when a word differs.
 * `isSecondDone` gives a one-second tick from `lonCount`, which the count checks reset.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K;

import android.content.Context;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.communication.DeviceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

public class InfoClass {
    /**
     * Rows of three ints; the constructor takes `length/3` as the row count (here 2). `CheckAlarm`
     * reads only the third entry of a row, where 0x3a marks an alarm that is listed as a shutdown
     * and any other value does not.
     */
    public static final int[] GCU3000_ALARM_ITEMS = {
            0x0088, 0x7fff, 0x3a,
            0x0089, 0x1fff, 0x3b,
    };
    /**
     * Same three-int row layout as above, used when `type` is 4: two rows, with only the first
     * flagged 0x3a.
     */
    public static final int[] GCU100_ALARM_ITEMS = {
            0x008a, 0x3fff, 0x3a,
            0x0088, 0x07ff, 0x3b,
    };
    /**
     * Layout used when `type` is neither 1 nor 4: 15 rows, so 15 alarm words of 16 bits each. Rows
     * 0, 1 and 10 to 14 carry the 0x3a shutdown flag.
     */
    public static final int[] ALARM_ITEMS = {
            0x0120, 0x33ff, 0x3a,
            0x0121, 0xc3ff, 0x3a,
            0x0123, 0xb3ff, 0x3b,
            0x0124, 0x67ff, 0x3b,
            0x011a, 0x0000, 0x3b,
            0x023e, 0xffff, 0x3b,
            0x023f, 0xffff, 0x3b,
            0x0240, 0xffff, 0x3b,
            0x0241, 0xffff, 0x3b,
            0x0242, 0xffff, 0x3b,
            0x0243, 0xffff, 0x3a,
            0x0244, 0xffff, 0x3a,
            0x0245, 0xffff, 0x3a,
            0x0246, 0xffff, 0x3a,
            0x0247, 0xffff, 0x3a,
    };
    public static final int[] GCU3000_COUNT_ITEM= {0x0084, 0x00cb};
    /**
     * One row of 16 pairs, one pair per bit of count word 0. `CheckCount_GCU3000` uses only the
     * second value of each pair (index `j*2+1`) as a multiplier; for example bit 6 reads the pair
     * (0x31, 0x3c) and so multiplies by 60.
     */
    public static final int[][] GCU3000_COUNT_REGIST1= {{
            0x29, 0x01,
            0x2b, 0x01,
            0x00, 0x00,
            0x2f, 0x01,
            0x00, 0x00,
            0x00, 0x00,
            0x31, 0x3c,
            0x32, 0x3c,
            0x00, 0x00,
            0x00, 0x00,
            0x00, 0x00,
            0x00, 0x00,
            0x00, 0x00,
            0x00, 0x00,
            0x2f, 0x01,
            0x00, 0x00
    }};
    public static final int[] GCU100_COUNT_ITEM= {0x0085, 0x54c0, 0x0086, 0x0002};
    /**
     * Two rows of 16 pairs, one row per count word for type 4; the constructor sizes
     * `count_register` from this outer length, giving 2 words.
     */
    public static final int[][] GCU100_COUNT_REGIST2= {{
            0x00, 0x00,
            0x00, 0x00,
            0x00, 0x00,
            0x00, 0x00,
            0x00, 0x00,
            0x00, 0x00,
            0x1c, 0x01,
            0x1e, 0x01,
            0x00, 0x00,
            0x00, 0x00,
            0x22, 0x01,
            0x00, 0x00,
            0x22, 0x01,
            0x00, 0x00,
            0x21, 0x01,
            0x00, 0x00
    },{
            0x00, 0x00,
            0x24, 0x3c,
            0x00, 0x00,
            0x00, 0x00,
            0x00, 0x00,
            0x00, 0x00,
            0x00, 0x00,
            0x00, 0x00,
            0x00, 0x00,
            0x00, 0x00,
            0x00, 0x00,
            0x00, 0x00,
            0x00, 0x00,
            0x00, 0x00,
            0x00, 0x00,
            0x00, 0x00
    }};
    public static final int[] COUNT_ITEMS = {0x011b, 0x12a6};
    /**
     * Flat table of 16 pairs for the default layout; `CheckCount` multiplies the second value of
     * pair `j` by `count_register_value[j]`.
     */
    public static final int[] COUNT_REGIST1= {
            0x00, 0x00,
            0x42, 0x01,
            0x43, 0x01,
            0x00, 0x00,
            0x00, 0x00,
            0x45, 0x01,
            0x00, 0x00,
            0x45, 0x01,
            0x00, 0x00,
            0x46, 0x3c,
            0x00, 0x00,
            0x00, 0x00,
            0x4a, 0x3c,
            0x00, 0x00,
            0x00, 0x00,
            0x00, 0x00
    };
    /**
     * Set by `CheckAlarm` to whether `alarm_msg` ended up non-empty.
     */
    public boolean isAlarm;//是否有告警
    /**
     * Set by the count checks to whether `count_msg` ended up non-empty.
     */
    public boolean isCount;//是否有停机
    public boolean isFanRun = true;
    public boolean bpf1;
    public boolean bpf2;
    public boolean bpf3;
    public boolean bcosTheda;
    public boolean updating;
    public boolean bLocation;
    /**
     * Raised by `CheckAlarm` when a bit in a 0x3a row becomes newly set; cleared there only when
     * no alarm message remains.
     */
    public boolean bBuzz=false;

    public boolean bRemoteStart=false;
    public boolean bRemoteControl=false;
    public boolean bRemoteControltmp=false;

    /**
     * Static, so every constructor call replaces the one instance shared by all `InfoClass`
     * objects. `CheckAlarm` uses its `defineA` and `defineB` as prefixes for some alarm texts.
     */
    public static  DeviceInfo deviceInfo;

    /**
     * Parallel to `alarm_shutdown`: entry k of each list describes the same active alarm bit.
     */
    public ArrayList<String> alarm_msg;
    public ArrayList<Boolean> alarm_shutdown;

    /**
     * Copied into `intUpdateDelay` whenever `CheckAlarm` or `CheckCount` sees a newly raised
     * event, together with setting `f_update`.
     */
    public static final int EVENT_LOG_DELAY = 150;

    public int v1n,v2n,v3n,v12,v23,v31,pf,intSwitchMode,intMaintain,intRunning,hzRate,intRPM,kw_tot;
    /**
     * `countValue` and `countMax` are both overwritten with the same product by the count checks;
     * the 1000 default holds only until the first count rebuild that finds a set bit.
     */
    public int l1,l2,l3,fanCount,countValue,countMax=1000,intGaugeWattMax,phase;
    public int alarm_count;
    public int volt_over_warning;
    public int volt_over_alarm;
    public int volt_under_waring;
    public int volt_under_alarm;
    public float hz;
    public int freq_over_warning;
    public int freq_over_alarm;
    public int freq_under_warning;
    public int freq_under_alarm;
    public int kw1,kw2,kw3;
    public float pf1,pf2,pf3;
    public float cosTheda;
    public int rpm_over_warning;
    public int rpm_over_alarm;
    public int rpm_under_waring;
    public int rpm_under_alarm;

    public int ampsSecondary;
    public int ampsPrimary;
    public int amp_over_warning;
    public int amp_over_alarm;

    public int psi;
    public int tempture;
    public int fuel,runningFuel;

    public int voltPrimary,voltSecondary;

    public int kva1;
    public int kva2;
    public int kva3;
    public int kvar1;
    public int kvar2;
    public int kvar3;
    public int kvar_tot;

    public int startVoiceAlarm;
    public String startVoiceMsg;
    public int startVoiceAlarmTmp;
    public int program_out_A;

    public float fanCountTmp;
    public float battery;
    public int intSwitchModeTmp=0x00,intSwitchProcess=0xff;
    public boolean download=false;
    public int downlaod_count=0;
    public int btnProcess_count=0;
    public boolean location_service=false;
    public boolean connect_service=false;
    public boolean connect_user=false;
    public boolean alarm_voice=false;

    public boolean bBloackHeat=false,bSimulateOut=false,bSimulateOutTmp=false;


    public boolean bEnableSetting = false;

    public int intKWH=0,intKWH_Y=17,intKWH_M=7,intKWH_D=19;
    public int intKWH_Hour=12,intKWH_Min=00;

    //Location Flag
    public boolean bLocationTmp=false;
    public int intLocationCount=0;
    /**
     * Set together with `intUpdateDelay` by `CheckAlarm` and `CheckCount`; nothing in this class
     * clears them.
     */
    public boolean f_update=false;
    public int intUpdateDelay=0;
    /**
     * Keys are the decimal text of event codes, because lookups use `index+""`; for example code
     * 0x13 is looked up under "19".
     */
    public HashMap<String, String> eventMap;

    /**
     * One 16-bit word per row of the chosen alarm table; bit `j` of word `i` maps to
     * `alarm_message[i][j]`.
     */
    public int[] alarm_register;
    /**
     * Copy of each word as last accepted by `CheckAlarm`, used to spot a change.
     */
    public int[] alarm_register_tmp;
    /**
     * The alarm table picked in the constructor; `CheckAlarm` reads its flag column at `i*3+2`.
     */
    private int[] alarmItems;
    public int[] count_register;
    public int[] count_register_tmp;
    /**
     * Allocated only for the default layout, with 16 entries filled with 0; used as a per-bit
     * factor in `CheckCount`.
     */
    public int[] count_register_value;
    /**
     * Allocated only for types 1 and 4, each row 16 wide. Only `[0][0]` is set (to 120), so every
     * other bit's product is 0: for a GCU3000 bit 0 the count is 0x01*120 = 120, but for a GCU100
     * bit 6 it is 0x01*0 = 0.
     */
    public int[] count_register_value_s [];
    /**
     * Event code for every bit of every alarm word, copied from `AlarmClass` tables in the
     * constructor.
     */
    public int[][] alarm_message;
    /**
     * Whether each bit was set at the previous rebuild; lets `CheckAlarm` tell a newly raised
     * alarm from one already shown.
     */
    public boolean[][] alarm_message_tmp;

    public ArrayList<String> count_msg;
    /**
     * Event codes per count bit for the default layout only; indexed by bit position alone.
     */
    public int[] count_message;
    private static final String TAG = "InfoClass";

    /**
     * Arrays not built for the chosen `type` stay null, so each layout must be used only with its
     * own check method.
     */
    public InfoClass(Context mContext, int type) {
        deviceInfo=new DeviceInfo();
        alarm_msg =new ArrayList< String>();
        alarm_shutdown =new ArrayList< Boolean>();
        if(type==1){//GCU3000
            alarmItems=GCU3000_ALARM_ITEMS;
            // Two rows (six entries divided by three) give two alarm words.
            alarm_register=new int[GCU3000_ALARM_ITEMS.length /3];
            alarm_register_tmp=new int[GCU3000_ALARM_ITEMS.length /3];
            alarm_message=new int[GCU3000_ALARM_ITEMS.length /3][16];
            alarm_message_tmp=new boolean[GCU3000_ALARM_ITEMS.length /3][16];
            Arrays.fill(alarm_register_tmp,0);
            Arrays.fill(alarm_register,0);
            for(int i=0;i<GCU3000_ALARM_ITEMS.length /3;i++){
                int alarm_item[];
                switch (i){
                    case 0:
                        alarm_item =AlarmClass.GCU3000_ITEM_136;
                        break;
                    case 1:
                        alarm_item =AlarmClass.GCU3000_ITEM_137;
                        break;
                    default:
                        alarm_item =AlarmClass.GCU100_ITEM_136;
                        break;
                }

                // Each `AlarmClass` table must hold at least 16 codes, one per bit.
                for(int j=0;j<16;j++){
                    alarm_message[i][j]=alarm_item[j];
                    alarm_message_tmp[i][j]=false;
                }
            }

            count_msg=new ArrayList< String>();
            // Two count words, although `GCU3000_COUNT_REGIST1` has one row.
            count_register=new int[2];
            count_register_tmp=new int[2];
            count_register_value_s =new int[2][16];


            // Both bounds are 1, so only `count_register_value_s[0][0]` receives 120.
            for(int i = 0; i< 1; i++){
                for(int j=0;j<1;j++){
                    count_register_value_s[i][j]=120;
                }
            }
            Arrays.fill(count_register,0);
            Arrays.fill(count_register_tmp,0);
            eventMap = new HashMap<>();//Construct Event Log from values array.
            // The resource is read as alternating key, value entries. Integer division drops a
            // trailing odd entry, and a repeated key keeps its later value.
            String[] events = mContext.getResources().getStringArray(R.array.alarm_eventlog);
            for (int j = 0; j < (events.length / 2); j++)
                eventMap.put(events[j * 2], events[j * 2 + 1]);
        }else if(type==4){//GCU100
            alarmItems=GCU100_ALARM_ITEMS;
            alarm_register=new int[GCU100_ALARM_ITEMS.length /3];
            alarm_register_tmp=new int[GCU100_ALARM_ITEMS.length /3];
            alarm_message=new int[GCU100_ALARM_ITEMS.length /3][16];
            alarm_message_tmp=new boolean[GCU100_ALARM_ITEMS.length /3][16];
            Arrays.fill(alarm_register_tmp,0);
            Arrays.fill(alarm_register,0);
            for(int i=0;i<GCU100_ALARM_ITEMS.length /3;i++){
                int alarm_item[];
                switch (i){
                    case 0:
                        alarm_item =AlarmClass.GCU100_ITEM_138;
                        break;
                    case 1:
                        alarm_item =AlarmClass.GCU100_ITEM_136;
                        break;
                    default:
                        alarm_item =AlarmClass.GCU100_ITEM_138;
                        break;
                }

                for(int j=0;j<16;j++){
                    alarm_message[i][j]=alarm_item[j];
                    alarm_message_tmp[i][j]=false;
                }
            }

            count_msg=new ArrayList< String>();
            // `GCU100_COUNT_REGIST2.length*1` is 2, so two count words.
            count_register=new int[GCU100_COUNT_REGIST2.length *1];
            count_register_tmp=new int[GCU100_COUNT_REGIST2.length *1];
            count_register_value_s =new int[GCU100_COUNT_REGIST2.length *1][16];


            // As in the type-1 branch, only element `[0][0]` is set to 120.
            for(int i = 0; i< 1; i++){
                for(int j=0;j<1;j++){
                    count_register_value_s[i][j]=120;
                }
            }
            Arrays.fill(count_register,0);
            Arrays.fill(count_register_tmp,0);
            eventMap = new HashMap<>();//Construct Event Log from values array.
            String[] events = mContext.getResources().getStringArray(R.array.alarm_eventlog);
            for (int j = 0; j < (events.length / 2); j++)
                eventMap.put(events[j * 2], events[j * 2 + 1]);
        }else{
            alarmItems=ALARM_ITEMS;
            alarm_register=new int[ALARM_ITEMS.length /3];
            alarm_register_tmp=new int[ALARM_ITEMS.length /3];
            alarm_message=new int[ALARM_ITEMS.length /3][16];
            alarm_message_tmp=new boolean[ALARM_ITEMS.length /3][16];
            Arrays.fill(alarm_register_tmp,0);
            Arrays.fill(alarm_register,0);
            for(int i=0;i<ALARM_ITEMS.length /3;i++){
                int alarm_item[];
                switch (i){
                    case 0:
                        alarm_item =AlarmClass.GC4K_ITEM_0x120;
                        break;
                    case 1:
                        alarm_item =AlarmClass.GC4K_ITEM_0x121;
                        break;
                    case 2:
                        alarm_item =AlarmClass.GC4K_ITEM_0x123;
                        break;
                    case 3:
                        alarm_item =AlarmClass.GC4K_ITEM_0x124;
                        break;
                    case 4:
                        alarm_item =AlarmClass.GC4K_ITEM_0x11A;
                        break;
                    case 5:
                        alarm_item =AlarmClass.GC4K_ITEM_0x23E;
                        break;
                    case 6:
                        alarm_item =AlarmClass.GC4K_ITEM_0x23F;
                        break;
                    case 7:
                        alarm_item =AlarmClass.GC4K_ITEM_0x240;
                        break;
                    case 8:
                        alarm_item =AlarmClass.GC4K_ITEM_0x241;
                        break;
                    case 9:
                        alarm_item =AlarmClass.GC4K_ITEM_0x242;
                        break;
                    case 10:
                        alarm_item =AlarmClass.GC4K_ITEM_0x243;
                        break;
                    case 11:
                        alarm_item =AlarmClass.GC4K_ITEM_0x244;
                        break;
                    case 12:
                        alarm_item =AlarmClass.GC4K_ITEM_0x245;
                        break;
                    case 13:
                        alarm_item =AlarmClass.GC4K_ITEM_0x246;
                        break;
                    case 14:
                        alarm_item =AlarmClass.GC4K_ITEM_0x247;
                        break;
                    default:
                        alarm_item =AlarmClass.GC4K_ITEM_0x120;
                        break;
                }

                for(int j=0;j<16;j++){
                    alarm_message[i][j]=alarm_item[j];
                    alarm_message_tmp[i][j]=false;
                }
            }

            count_msg=new ArrayList< String>();
            count_register=new int[1];
            count_register_tmp=new int[1];
            // 32 entries divided by 2 give one factor per bit, 16 in all.
            count_register_value =new int[COUNT_REGIST1.length/2];

            count_message=AlarmClass.GC4K_ITEM_0x11B;

            Arrays.fill(count_register,0);
            Arrays.fill(count_register_tmp,0);
            Arrays.fill(count_register_value,0);
            eventMap = new HashMap<>();//Construct Event Log from values array.
            // Uses its own event-log resource, so its codes are looked up in a different key set
            // from types 1 and 4.
            String[] events = mContext.getResources().getStringArray(R.array.alarm_eventlog_gc4k);
            for (int j = 0; j < (events.length / 2); j++)
                eventMap.put(events[j * 2], events[j * 2 + 1]);
        }

    }

    /**
     * Package-private and starting at 0; the count checks set it to the current time when they
     * find a set bit.
     */
    long lonCount;
    /**
     * Returns true once the clock passes `lonCount`+1000 and then moves `lonCount` forward by
     * exactly 1000, not to now. If `lonCount` lags by several seconds, consecutive calls keep
     * returning true, one second used per call, until it catches up.
     */
    public boolean isSecondDone(){
        if(new Date().getTime()>(lonCount+1000)){
            lonCount += 1000;
            return true;
        }else{
            return false;
        }
    }

    public boolean CheckCount_GCU100(Context mContext){
        //Compare now status and alarm status
        boolean bChange=false;
        // Stops at the first differing word, so only that word's copy is updated. Another word
        // that also changed is caught on a later call, which rebuilds again.
        for(int i = 0; i< count_register.length; i++){
            if(count_register[i] != count_register_tmp[i]) {
                bChange=true;
                count_register_tmp[i]=count_register[i];
                break;
            }
        }
        // Without a change the previous `count_msg` is kept, so the return value reflects the last
        // rebuild.
        if(bChange){//if changed, then update infos
            count_msg.clear();
            for(int i = 0; i< count_register.length; i++)
            {
                int tmp1 = count_register[i];
                // Only the lowest set bit of each word is used because of the `break`, so each
                // word adds at most one message. A word with no set bit adds nothing.
                for(int j=0;j<16;j++){
                    if((tmp1 & 0x01) == 0x01){
                        int index=AlarmClass.GCU100_COUNT[i][j];
                        // A code with no key in `eventMap` adds null, which still counts toward
                        // `count_msg.size()`.
                        count_msg.add(eventMap.get(index+""));
                        // When more than one word has a set bit, the last such word decides
                        // `countValue`. Example: word 0 = 0x0040 stops at bit 6, reads
                        // `GCU100_COUNT_REGIST2[0][13]` = 1 times `count_register_value_s[0][6]` =
                        // 0, giving 0.
                        countValue = countMax = GCU100_COUNT_REGIST2[i][j*2+1]*count_register_value_s[i][j];
                        lonCount = new Date().getTime();
                        break;
                    }
                    else{
                        tmp1 = tmp1>>1;
                    }
                }
            }
        }
        if(count_msg.size()!=0){
            isCount =true;
            return true;
        }else {
            isCount =false;
            return false;
        }
    }

    /**
     * Same steps as `CheckCount_GCU100`, but with the GCU3000 code and multiplier tables. Example:
     * word 0 = 0x0001 stops at bit 0 and gives 0x01*120 = 120 for both `countValue` and
     * `countMax`.
     */
    public boolean CheckCount_GCU3000(Context mContext){
        //Compare now status and alarm status
        boolean bChange=false;
        for(int i = 0; i< count_register.length; i++){
            if(count_register[i] != count_register_tmp[i]) {
                bChange=true;
                count_register_tmp[i]=count_register[i];
                break;
            }
        }
        if(bChange){//if changed, then update infos
            count_msg.clear();
            for(int i = 0; i< count_register.length; i++)
            {
                int tmp1 = count_register[i];
                for(int j=0;j<16;j++){
                    if((tmp1 & 0x01) == 0x01){
                        int index=AlarmClass.GCU3000_COUNT[i][j];
                        count_msg.add(eventMap.get(index+""));
                        countValue = countMax = GCU3000_COUNT_REGIST1[i][j*2+1]*count_register_value_s[i][j];
                        lonCount = new Date().getTime();
                        break;
                    }
                    else{
                        tmp1 = tmp1>>1;
                    }
                }
            }
        }
        if(count_msg.size()!=0){
            isCount =true;
            return true;
        }else {
            isCount =false;
            return false;
        }
    }
    /**
     * Default-layout count check. With a single count word, the code is found by bit position
     * alone through `count_message[j]`. Unlike the typed variants, it also flags an event-log
     * update.
     */
    public boolean CheckCount(Context mContext){
        //Compare now status and alarm status
        boolean bChange=false;
        for(int i = 0; i< count_register.length; i++){
            if(count_register[i] != count_register_tmp[i]) {
                bChange=true;
                count_register_tmp[i]=count_register[i];
                break;
            }
        }
        if(bChange){//if changed, then update infos
            count_msg.clear();
            for(int i = 0; i< count_register.length; i++)
            {
                int tmp1 = count_register[i];
                for(int j=0;j<16;j++){
                    if((tmp1 & 0x01) == 0x01){
                        int index=count_message[j];
                        count_msg.add(eventMap.get(index+""));
                        // Example: word 0x0200 stops at bit 9, reads `COUNT_REGIST1[19]` = 0x3c =
                        // 60 and multiplies it by `count_register_value[9]`.
                        countValue = countMax = count_register_value[j]*COUNT_REGIST1[j*2+1];
                        lonCount = new Date().getTime();
                        f_update = true;
                        intUpdateDelay = EVENT_LOG_DELAY;
                        break;
                    }
                    else{
                        tmp1 = tmp1>>1;
                    }
                }
            }
        }
        if(count_msg.size()!=0){
            isCount =true;
            return true;
        }else {
            isCount =false;
            return false;
        }
    }

    /**
     * Reloads `startVoiceMsg` from resources only when `startVoiceAlarm` differs from its last
     * seen value, and returns whether `startVoiceAlarm` is non-zero. The text stays set after the
     * value returns to 0.
     */
    public boolean CheckStartVoice(Context mContext){
        boolean bChange=false;
        if(startVoiceAlarm != startVoiceAlarmTmp) {
            bChange=true;
            startVoiceAlarmTmp=startVoiceAlarm;
        }
        if(bChange){//if changed, then update infos

                startVoiceMsg=mContext.getString(R.string.engine_start_voice_warning);
        }
        if(startVoiceAlarm!=0){
            return true;
        }else {
            return false;
        }
    }



    /**
     * Rebuilds the alarm list only when some word differs from its stored copy. The change scan
     * stops at the first differing word, as in the count checks. Unlike them, the rebuild walks
     * all 16 bits of every word and adds one entry to `alarm_msg` and to `alarm_shutdown` for each
     * set bit.
     */
    public boolean CheckAlarm(Context mContext){
        //Compare now status and alarm status
        boolean bChange=false;
        for(int i = 0; i< alarm_register.length; i++){
            if(alarm_register[i] != alarm_register_tmp[i]) {
                bChange=true;
                alarm_register_tmp[i]=alarm_register[i];
                break;
            }
        }
        if(bChange){//if changed, then update infos
            alarm_msg.clear();
            alarm_shutdown.clear();
            // `alarm_count` is reset here but not incremented anywhere in this method.
            alarm_count=0;
            for(int i = 0; i< alarm_register.length; i++)
            {
                int tmp1 = alarm_register[i];
                for(int j=0;j<16;j++){
                    if((tmp1 & 0x01) == 0x01){
                        int index=alarm_message[i][j];
                        // Codes 0x13 and 0x15 get the `defineA` prefix and 0x14 and 0x16 get
                        // `defineB`; every other code uses the event text alone.
                        switch (index){
                            case 0x13:
                                alarm_msg.add(deviceInfo.defineA+" "+ eventMap.get(index+""));
                                break;
                            case 0x14:
                                alarm_msg.add(deviceInfo.defineB+" "+ eventMap.get(index+""));
                                break;
                            case 0x15:
                                alarm_msg.add(deviceInfo.defineA+" "+ eventMap.get(index+""));
                                break;
                            case 0x16:
                                alarm_msg.add(deviceInfo.defineB+" "+ eventMap.get(index+""));
                                break;
                            default:
                                alarm_msg.add(eventMap.get(index+""));
                                break;
                        }

                        // The flag comes from the device type's own table, at the same row index
                        // as the register.
                        int indexTmp=alarmItems[i*3+2];
                        // The row flag 0x3a marks the alarm as a shutdown in the list and is also
                        // what lets a new alarm raise `bBuzz` below.
                        if(indexTmp==0x3a){
                            alarm_shutdown.add(true);
                        }else{
                            alarm_shutdown.add(false);
                        }

                        // Example: default layout, word 0 going from 0 to 0x0005 sets bits 0 and
                        // 2, both in a 0x3a row, so both are listed as shutdowns and `bBuzz` is
                        // raised.
                        if(!alarm_message_tmp[i][j]) {//上一拍不存在的告警动作
                            f_update = true;
                            intUpdateDelay = EVENT_LOG_DELAY;
                            alarm_message_tmp[i][j] = true;
                            if(indexTmp==0x3a){
                                bBuzz =true;
                            }
                        }
                    }else
                    {
                        // Clearing the flag when the bit is off means a later re-raise of the same
                        // bit counts as new again.
                        alarm_message_tmp[i][j]=false;
                    }
                    // The shift runs for every bit, set or not, so all 16 positions are examined;
                    // this differs from the count checks, which stop at the first set bit.
                    tmp1 = tmp1>>1;
                }
            }
        }
        // Based on the list kept from the last rebuild. An empty list also clears `bBuzz`, so the
        // buzzer flag can only fall when no alarm at all remains.
        if(alarm_msg.size()!=0){
            isAlarm =true;
            return true;
        }else {
            bBuzz=false;
            isAlarm =false;
            return false;
        }
    }

}
