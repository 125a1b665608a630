/*
 * Turns device status flag words into a rotating list of alarm text rows, and parses event-log
 * responses into a key/value map. checkAlarm compares six incoming flag words (four per-item range
 * words and two power words) with cached copies. Only when one differs does it rebuild the rows in
 * messagebuffer, messageLen and isFault, counting them in intValidSize. getNextMessage then hands
 * those rows out one per call in a loop, and getIsFault reports the fault state of the row it last
 * returned. isEvent remembers which alarms are already raised, so only a newly raised alarm sets
 * data.f_update and data.intUpdateDelay.
 */
package lansafen.kutai.com.lansafen.gcu4k.function;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa.struct.NanYaItemStructs;
import lansafen.kutai.com.lansafen.gcu4k.communication.DeviceInfo;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;

public class NanAlarmMessage {
    static final String TAG = "NanAlarmMessage";
    /**
     * Number of rows in messagebuffer and the length of messageLen, powerSource and isFault;
     * checkPowerParam scans exactly this many powerSource entries.
     */
    static final int MAX_MESSAGE_SIZE = 80;
    public static final int MAX_LISTVIEW_LINES = 250;
    public static final String ITEM = "Item";
    /**
     * DATE, TIME and EVENTLOG are appended to the numeric EventOffset to form EventMap keys, so
     * record 3 is stored under "3Date", "3Time" and "3EventLog".
     */
    public static final String DATE = "Date";
    public static final String TIME = "Time";
    public static final String EVENTLOG = "EventLog";


    /**
     * Copies of the flag words from the last rebuild; checkAlarm rebuilds only when an incoming
     * word differs from its copy, and they are zero after construction or Clear.
     */
    long overWarningFlagsTmp = 0;
    long overFaultFalgsTmp = 0;
    long underWarningFlagsTmp = 0;
    long underFaultFalgsTmp = 0;

    int power0FlagsTmp = 0;
    int power1FlagsTmp = 0;
    //messages
    final byte[] strOverWarning ;
    final byte[] strOverFault;
    final byte[] strUnderWarning;
    final byte[] strUnderFault;
    final byte[] strWarningBit0;
    final byte[] strWarningBit1;
    final byte[] strWarningBit2;
    final byte[] strWarningBit3;
    final byte[] strWarningBit4;
    final byte[] strWarningBit5;
    final byte[] strWarningBit6;
    final byte[] strWarningBit7;
    final byte[] strWarningBit8;
    final byte[] strWarningBit9;
    final byte[] strWarningBit10;
    final byte[] strWarningBit11;
    final byte[] strFaultBit0;
    final byte[] strFaultBit1;
    final byte[] strFaultBit2;
    final byte[] strFaultBit3;
    final byte[] strFaultBit4;
    final byte[] strFaultBit5;
    final byte[] strFaultBit6;
    final byte[] strFaultBit7;
    final byte[] strFaultBit8;
    final byte[] strFaultBit9;
    final byte[] strFaultBit10;
    final byte[] strFaultBit11;

    public
    byte[][] messagebuffer ;
    public int[] messageLen;
    final static int[] POWER_METER_PARAM = new int[]{};
    /**
     * For each item, holds intDisplayMode0 when its intSource is 0x8002, otherwise 0;
     * checkPowerParam searches it to suppress some power-bit rows.
     */
    int[] powerSource;
    public boolean[] isFault;
    /**
     * Slots 0 to MAX_ITEMS_LEN-1 track items by index, and slot MAX_ITEMS_LEN+i tracks power bit
     * i; a slot stays true while that alarm remains raised.
     */
    public  boolean[] isEvent;
    /**
     * Fault state of the row most recently returned by getNextMessage; the local of the same name
     * inside checkAlarm shadows it, so checkAlarm never changes this field.
     */
    boolean bFaultTmp=false;
    boolean bFirstInit=false;

    /**
     * Index of the next row getNextMessage returns; it wraps to 0 once it reaches intValidSize.
     */
    private int intShowMsgIndex;
    public int intValidSize=0;

    Context mContext;
    DeviceInfo deviceInfo;

    /**
     * Allocates all buffers and loads every message text once, so the context must be able to
     * resolve all the listed string resources at construction time.
     */
    public NanAlarmMessage(Context ctx,DeviceInfo deviceInfo){
        this.mContext = ctx;
        this.deviceInfo = deviceInfo;
        messagebuffer = new byte[MAX_MESSAGE_SIZE][100];
        messageLen = new int[MAX_MESSAGE_SIZE];
        powerSource = new int[MAX_MESSAGE_SIZE];
        isFault = new boolean[MAX_MESSAGE_SIZE];

        // The 12 extra slots belong to power bits 0 to 11, which checkAlarm tracks at
        // MAX_ITEMS_LEN+i.
        isEvent = new boolean[NanYaItemStructs.MAX_ITEMS_LEN+12];

        Arrays.fill(isEvent,false);
        bFaultTmp = false;
        bFirstInit =false;
        intValidSize=0;
        strOverWarning = mContext.getResources().getString(R.string.warning_range_hi).getBytes();
        strOverFault =  mContext.getResources().getString(R.string.fault_range_hi).getBytes();
        strUnderWarning = mContext.getResources().getString(R.string.warning_range_lo).getBytes();
        strUnderFault =  mContext.getResources().getString(R.string.fault_range_lo).getBytes();


        strWarningBit0 = mContext.getResources().getString(R.string.power_meter_warning_b0).getBytes();
        strWarningBit1 = mContext.getResources().getString(R.string.power_meter_warning_b1).getBytes();
        strWarningBit2 = mContext.getResources().getString(R.string.power_meter_warning_b2).getBytes();
        strWarningBit3 = mContext.getResources().getString(R.string.power_meter_warning_b3).getBytes();
        strWarningBit4 = mContext.getResources().getString(R.string.power_meter_warning_b4).getBytes();
        strWarningBit5 = mContext.getResources().getString(R.string.power_meter_warning_b5).getBytes();
        strWarningBit6 = mContext.getResources().getString(R.string.power_meter_warning_b6).getBytes();
        strWarningBit7 = mContext.getResources().getString(R.string.power_meter_warning_b7).getBytes();
        strWarningBit8 = mContext.getResources().getString(R.string.power_meter_warning_b8).getBytes();
        strWarningBit9 = mContext.getResources().getString(R.string.power_meter_warning_b9).getBytes();
        strWarningBit10 = mContext.getResources().getString(R.string.power_meter_warning_b10).getBytes();
        strWarningBit11 = mContext.getResources().getString(R.string.power_meter_warning_b11).getBytes();

        strFaultBit0 = mContext.getResources().getString(R.string.power_meter_fault_b0).getBytes();
        strFaultBit1 = mContext.getResources().getString(R.string.power_meter_fault_b1).getBytes();
        strFaultBit2 = mContext.getResources().getString(R.string.power_meter_fault_b2).getBytes();
        strFaultBit3 = mContext.getResources().getString(R.string.power_meter_fault_b3).getBytes();
        strFaultBit4 = mContext.getResources().getString(R.string.power_meter_fault_b4).getBytes();
        strFaultBit5 = mContext.getResources().getString(R.string.power_meter_fault_b5).getBytes();
        strFaultBit6 = mContext.getResources().getString(R.string.power_meter_fault_b6).getBytes();
        strFaultBit7 = mContext.getResources().getString(R.string.power_meter_fault_b7).getBytes();
        strFaultBit8 = mContext.getResources().getString(R.string.power_meter_fault_b8).getBytes();
        strFaultBit9 = mContext.getResources().getString(R.string.power_meter_fault_b9).getBytes();
        strFaultBit10 = mContext.getResources().getString(R.string.power_meter_fault_b10).getBytes();
        strFaultBit11 = mContext.getResources().getString(R.string.power_meter_fault_b11).getBytes();
    }
    public void Clear(){
        // Zeroing the cache makes the next checkAlarm rebuild whenever any incoming flag word is
        // nonzero. The old rows are dropped here, so all-zero incoming words leave no alarm shown.
        intValidSize = 0;
        overWarningFlagsTmp = 0;
        overFaultFalgsTmp = 0;
        underWarningFlagsTmp = 0;
        underFaultFalgsTmp = 0;

        power0FlagsTmp = 0;
        power1FlagsTmp = 0;
    }

    /**
     * Reflects the row last handed out by getNextMessage rather than the newest checkAlarm result,
     * and is false until the first row is shown.
     */
    public boolean getIsFault(){
        return  bFaultTmp;
    }

    /**
     * Cycles through the valid rows: with intValidSize 3, successive calls return rows 0, 1, 2, 0,
     * and so on. If a rebuild shrinks intValidSize below the current index, the next call restarts
     * at 0. With no valid rows it still returns row 0 as last stored, which is empty before any
     * build because messageLen starts at 0.
     */
    public byte[] getNextMessage(){

        if(intShowMsgIndex >= intValidSize)
            intShowMsgIndex =0;
        // Returns a trimmed copy, so callers never hold a reference to the reused row buffer,
        // which the next rebuild overwrites.
        byte[] lnBytes = new byte[messageLen[intShowMsgIndex]];
        System.arraycopy(messagebuffer[intShowMsgIndex],0,
                lnBytes,0,messageLen[intShowMsgIndex]);
        bFaultTmp = isFault[intShowMsgIndex];
        intShowMsgIndex++;
        return lnBytes;
    }
    /**
     * True when the last rebuild produced at least one row.
     */
    public boolean isAlarm(){
        return intValidSize == 0 ? false:true;
    }

    /**
     * Builds rows in two passes, items first and then power bits, so item rows always come before
     * power rows. Each item gets at most one row. Each of the 12 power bits adds a row unless
     * checkPowerParam finds one of that bit's listed codes in powerSource.
     */
    public void checkAlarm(NanYaItemStructs data){
         int length =(NanYaItemStructs.ITEM_1_30.length);
         long overWarningFlags=data.information.overWarningFlags;
         long overFaultFlags=data.information.overFaultFlags;
         long underWarningFlags=data.information.underWarningFlags;
         long underFaultFlags=data.information.underFaultFlags;
         int power0Flags =data.information.power0Flags,power1Flags = data.information.power1Flags;


        boolean bTmp = (overWarningFlags !=0 && overFaultFlags !=0)? true:false;
        bTmp =(underWarningFlags !=0) ? true:false;

        // When all six words match the cache, the rows and the rotation index stay untouched, so
        // repeated identical readings do not restart the display.
        if(overWarningFlags != overWarningFlagsTmp
        ||overFaultFlags!= overFaultFalgsTmp
        ||underWarningFlags!= underWarningFlagsTmp
        ||underFaultFlags!=underFaultFalgsTmp
        ||power0Flags != power0FlagsTmp
        || power1Flags != power1FlagsTmp
        )
        {
            // The cache is updated before rebuilding, so the next call compares against these
            // values.
            overWarningFlagsTmp = overWarningFlags;
            overFaultFalgsTmp = overFaultFlags;
            underWarningFlagsTmp = underWarningFlags;
            underFaultFalgsTmp = underFaultFlags;

            power0FlagsTmp = power0Flags;
            power1FlagsTmp = power1Flags;

             // Rows are rewritten from 0; older rows past the new count stay in memory but are
             // ignored.
             intValidSize = 0;
             // Item i reads bit 0 of each range word after i right shifts. For example, with
             // overFaultFlags = 0b100, items 0 and 1 see 0, and item 2 gets an over-fault row.
             for(int i=0;i<length;i++) {
                 // powerSource is refreshed in this pass so that the power-bit pass below checks
                 // the current item configuration.
                 if( data.mBaseStruct[i].intSource == 0x8002) {
                     powerSource[i] = data.mBaseStruct[i].intDisplayMode0;
                 }else
                     powerSource[i] = 0;

                 // The else-if order sets priority: over-fault, then under-fault, then
                 // over-warning, then under-warning. An item with several bits set shows only the
                 // first match.
                 if((overFaultFlags & 1)==1 ){
                     isFault[intValidSize]=true;
                     // The row is the item name followed by the suffix; together they must fit the
                     // 100-byte row, or System.arraycopy throws IndexOutOfBoundsException.
                     messageLen[intValidSize] = data.mBaseStruct[i].name.getBytes().length;
                     System.arraycopy(data.mBaseStruct[i].name.getBytes(),0,
                             messagebuffer[intValidSize],0,messageLen[intValidSize]);
                     byte[] temp = strOverFault;
                     int Len = temp.length;
                     System.arraycopy(temp,0,messagebuffer[intValidSize],messageLen[intValidSize],Len);
                     messageLen[intValidSize]+=Len;
                     // Only the first appearance of an alarm flags the data for update with a
                     // delay of 5; an alarm that persists across rebuilds does not trigger again.
                     if(!isEvent[i]){
                         isEvent[i] = true;

                         data.f_update = true;
                         data.intUpdateDelay = 5;
                     }
                     intValidSize++;
                 }
                 else if((underFaultFlags & 1)==1 ){
                     isFault[intValidSize]=true;
                     messageLen[intValidSize] = data.mBaseStruct[i].name.getBytes().length;
                     System.arraycopy(data.mBaseStruct[i].name.getBytes(),0,
                             messagebuffer[intValidSize],0,messageLen[intValidSize]);
                     byte[] temp = strUnderFault;
                     int Len = temp.length;
                     System.arraycopy(temp,0,messagebuffer[intValidSize],messageLen[intValidSize],Len);
                     messageLen[intValidSize]+=Len;
                     if(!isEvent[i]){
                         isEvent[i] = true;
                         data.f_update = true;
                         data.intUpdateDelay = 5;
                     }
                     intValidSize++;
                 }
                 else if((overWarningFlags & 1)==1){
                     isFault[intValidSize]=false;
                     messageLen[intValidSize] = data.mBaseStruct[i].name.getBytes().length;
                     System.arraycopy(data.mBaseStruct[i].name.getBytes(),0,
                             messagebuffer[intValidSize],0,messageLen[intValidSize]);
                     byte[] temp = strOverWarning;
                     int Len = temp.length;
                     System.arraycopy(temp,0,messagebuffer[intValidSize],messageLen[intValidSize],Len);
                     messageLen[intValidSize]+=Len;
                     if(!isEvent[i]){
                         isEvent[i] = true;
                         data.f_update = true;
                         data.intUpdateDelay = 5;
                     }
                     intValidSize++;
                 }
                 else if((underWarningFlags & 1)==1){
                     isFault[intValidSize]=false;
                     messageLen[intValidSize] = data.mBaseStruct[i].name.getBytes().length;
                     System.arraycopy(data.mBaseStruct[i].name.getBytes(),0,
                             messagebuffer[intValidSize],0,messageLen[intValidSize]);
                     byte[] temp = strUnderWarning;
                     int Len = temp.length;
                     System.arraycopy(temp,0,messagebuffer[intValidSize],messageLen[intValidSize],Len);
                     messageLen[intValidSize]+=Len;
                     if(!isEvent[i]){
                         isEvent[i] = true;
                         data.f_update = true;
                         data.intUpdateDelay = 5;
                     }
                     intValidSize++;
                 }else{
                     // Clearing the slot here lets the same alarm count as new if it comes back in
                     // a later rebuild.
                     isEvent[i] = false;
                 }

                  // Unsigned shifts move in zeros, so a set top bit does not repeat into later
                  // items.
                  overWarningFlags>>>=1;
                  overFaultFlags >>>=1;
                  underWarningFlags>>>=1;
                  underFaultFlags >>>=1;
            }
            // The power pass covers bits 0 to 11 of the two power words.
            length = 12;
             for(int i=0;i<length;i++) {
                 boolean bHasError = false;
                 // A bit set in either word raises a row. Otherwise the slot is cleared and both
                 // words are shifted here, because the continue skips the shifts at the loop's
                 // end.
                 if((power1Flags & 1) == 1 || (power0Flags & 1)==1 ) {
                     bHasError=true;
                 }else {
                     isEvent[NanYaItemStructs.MAX_ITEMS_LEN+i] = false;
                     power0Flags>>>=1;
                     power1Flags >>>=1;
                     continue;
                 }
                 // A set power1 bit selects the fault text; a bit set only in power0 selects the
                 // warning text. For example, power0 = 1 and power1 = 0 give a warning row for bit
                 // 0.
                 boolean bFaultTmp = (power1Flags & 1) == 1? true:false;
                 switch (i){
                     case 0:
                         // If any item's powerSource matches one of these codes, the break leaves
                         // no row for this bit and leaves its isEvent slot unchanged instead of
                         // clearing it.
                         if(checkPowerParam(44) ||
                                 checkPowerParam(45)||
                                 checkPowerParam(46)||
                                 checkPowerParam(48)||
                                 checkPowerParam(49)||
                                 checkPowerParam(50)
                                 ){
                             break;
                         }

                         isFault[intValidSize]=bFaultTmp;
                         if(bFaultTmp) {
                             messageLen[intValidSize] = strFaultBit0.length ;
                             System.arraycopy(strFaultBit0,0, messagebuffer[intValidSize],0,messageLen[intValidSize]);
                         }else
                         {
                             messageLen[intValidSize] = strWarningBit0.length ;
                             System.arraycopy(strWarningBit0,0, messagebuffer[intValidSize],0,messageLen[intValidSize]);
                         }
                         if(!isEvent[NanYaItemStructs.MAX_ITEMS_LEN+i]) {
                             isEvent[NanYaItemStructs.MAX_ITEMS_LEN+i] = true;
                             data.f_update = true;
                             data.intUpdateDelay = 5;
                         }
                         intValidSize++;
                         break;
                     // Bit 1 is suppressed by the same six codes as bit 0.
                     case 1:
                         if(checkPowerParam(44) ||
                                 checkPowerParam(45)||
                                 checkPowerParam(46)||
                                 checkPowerParam(48)||
                                 checkPowerParam(49)||
                                 checkPowerParam(50)
                                 ){
                             break;
                         }

                         isFault[intValidSize]=bFaultTmp;
                         if(bFaultTmp) {
                             messageLen[intValidSize] = strFaultBit1.length ;
                             System.arraycopy(strFaultBit1,0, messagebuffer[intValidSize],0,messageLen[intValidSize]);
                         }
                         else
                         {
                             messageLen[intValidSize] = strWarningBit1.length ;
                             System.arraycopy(strWarningBit1,0, messagebuffer[intValidSize],0,messageLen[intValidSize]);
                         }
                         if(!isEvent[NanYaItemStructs.MAX_ITEMS_LEN+i]) {
                             isEvent[NanYaItemStructs.MAX_ITEMS_LEN+i] = true;
                             data.f_update = true;
                             data.intUpdateDelay = 5;
                         }
                         intValidSize++;
                     break;
                     // Bits 2 and 3 are both suppressed by code 43.
                     case 2:
                         if( checkPowerParam(43)){
                             break;
                         }

                         isFault[intValidSize]=bFaultTmp;
                         if(bFaultTmp) {
                             messageLen[intValidSize] = strFaultBit2.length ;
                             System.arraycopy(strFaultBit2,0, messagebuffer[intValidSize],0,messageLen[intValidSize]);
                         }
                         else
                         {
                             messageLen[intValidSize] = strWarningBit2.length ;
                             System.arraycopy(strWarningBit2,0, messagebuffer[intValidSize],0,messageLen[intValidSize]);
                         }
                         if(!isEvent[NanYaItemStructs.MAX_ITEMS_LEN+i]) {
                             isEvent[NanYaItemStructs.MAX_ITEMS_LEN+i] = true;
                             data.f_update = true;
                             data.intUpdateDelay = 5;
                         }
                         intValidSize++;
                     break;
                     case 3:
                         if( checkPowerParam(43)){
                             break;
                         }

                         isFault[intValidSize]=bFaultTmp;
                         if(bFaultTmp) {
                             messageLen[intValidSize] = strFaultBit3.length ;
                             System.arraycopy(strFaultBit3,0, messagebuffer[intValidSize],0,messageLen[intValidSize]);
                         }
                         else
                         {
                             messageLen[intValidSize] = strWarningBit3.length ;
                             System.arraycopy(strWarningBit3,0, messagebuffer[intValidSize],0,messageLen[intValidSize]);
                         }
                         if(!isEvent[NanYaItemStructs.MAX_ITEMS_LEN+i]) {
                             isEvent[NanYaItemStructs.MAX_ITEMS_LEN+i] = true;
                             data.f_update = true;
                             data.intUpdateDelay = 5;
                         }
                         intValidSize++;
                         break;
                     // Bit 4 is suppressed by codes 53 to 55, and bit 5 below by codes 74 to 76.
                     case 4:
                         if(checkPowerParam(53)       ||
                                 checkPowerParam(54)     ||
                                 checkPowerParam(55)
                                 ){
                             break;
                         }
                         isFault[intValidSize]=bFaultTmp;
                         if(bFaultTmp) {
                             messageLen[intValidSize] = strFaultBit4.length ;
                             System.arraycopy(strFaultBit4,0, messagebuffer[intValidSize],0,messageLen[intValidSize]);
                         }
                         else
                         {
                             messageLen[intValidSize] = strWarningBit4.length ;
                             System.arraycopy(strWarningBit4,0, messagebuffer[intValidSize],0,messageLen[intValidSize]);
                         }
                         if(!isEvent[NanYaItemStructs.MAX_ITEMS_LEN+i]) {
                             isEvent[NanYaItemStructs.MAX_ITEMS_LEN+i] = true;
                             data.f_update = true;
                             data.intUpdateDelay = 5;
                         }
                         intValidSize++;
                         break;
                     case 5:
                         if(checkPowerParam(74)       ||
                                 checkPowerParam(75)     ||
                                 checkPowerParam(76)
                                 ){
                             break;
                         }
                         isFault[intValidSize]=bFaultTmp;
                         if(bFaultTmp) {
                             messageLen[intValidSize] =strFaultBit5.length ;
                             System.arraycopy(strFaultBit5,0, messagebuffer[intValidSize],0,messageLen[intValidSize]);
                         }
                         else
                         {
                             messageLen[intValidSize] = strWarningBit5.length ;
                             System.arraycopy(strWarningBit5,0, messagebuffer[intValidSize],0,messageLen[intValidSize]);
                         }
                         if(!isEvent[NanYaItemStructs.MAX_ITEMS_LEN+i]) {
                             isEvent[NanYaItemStructs.MAX_ITEMS_LEN+i] = true;
                             data.f_update = true;
                             data.intUpdateDelay = 5;
                         }
                         intValidSize++;

                         break;

                     // Bits 6 and 7 have no suppression check, so a set bit always produces a row.
                     case 6:
                         isFault[intValidSize]=bFaultTmp;
                         if(bFaultTmp) {
                             messageLen[intValidSize] = strFaultBit6.length ;
                             System.arraycopy(strFaultBit6,0, messagebuffer[intValidSize],0,messageLen[intValidSize]);
                         }
                         else
                         {
                             messageLen[intValidSize] = strWarningBit6.length ;
                             System.arraycopy(strWarningBit6,0, messagebuffer[intValidSize],0,messageLen[intValidSize]);
                         }
                         if(!isEvent[NanYaItemStructs.MAX_ITEMS_LEN+i]) {
                             isEvent[NanYaItemStructs.MAX_ITEMS_LEN+i] = true;
                             data.f_update = true;
                             data.intUpdateDelay = 5;
                         }
                         intValidSize++;
                         break;
                     case 7:
                         isFault[intValidSize]=bFaultTmp;
                         if(bFaultTmp) {
                             messageLen[intValidSize] = strFaultBit7.length ;
                             System.arraycopy(strFaultBit7,0, messagebuffer[intValidSize],0,messageLen[intValidSize]);
                         }
                         else
                         {
                             messageLen[intValidSize] = strWarningBit7.length ;
                             System.arraycopy(strWarningBit7,0, messagebuffer[intValidSize],0,messageLen[intValidSize]);
                         }
                         if(!isEvent[NanYaItemStructs.MAX_ITEMS_LEN+i]) {
                             isEvent[NanYaItemStructs.MAX_ITEMS_LEN+i] = true;
                             data.f_update = true;
                             data.intUpdateDelay = 5;
                         }
                         intValidSize++;
                         break;
                     // Bits 8 and 9 are suppressed by code 41, and bits 10 and 11 by code 42.
                     case 8:
                         if(checkPowerParam(41)
                                 ){
                             break;
                         }
                         isFault[intValidSize]=bFaultTmp;
                         if(bFaultTmp) {
                             messageLen[intValidSize] = strFaultBit8.length ;
                             System.arraycopy(strFaultBit8,0, messagebuffer[intValidSize],0,messageLen[intValidSize]);
                         }
                         else
                         {
                             messageLen[intValidSize] = strWarningBit8.length ;
                             System.arraycopy(strWarningBit8,0, messagebuffer[intValidSize],0,messageLen[intValidSize]);
                         }
                         if(!isEvent[NanYaItemStructs.MAX_ITEMS_LEN+i]) {
                             isEvent[NanYaItemStructs.MAX_ITEMS_LEN+i] = true;
                             data.f_update = true;
                             data.intUpdateDelay = 5;
                         }
                         intValidSize++;
                         break;
                     case 9:
                         if( checkPowerParam(41)
                                 ){
                             break;
                         }
                         isFault[intValidSize]=bFaultTmp;
                         if(bFaultTmp) {
                             messageLen[intValidSize] = strFaultBit9.length ;
                             System.arraycopy(strFaultBit9,0, messagebuffer[intValidSize],0,messageLen[intValidSize]);
                         }
                         else
                         {
                             messageLen[intValidSize] = strWarningBit9.length ;
                             System.arraycopy(strWarningBit9,0, messagebuffer[intValidSize],0,messageLen[intValidSize]);
                         }
                         if(!isEvent[NanYaItemStructs.MAX_ITEMS_LEN+i]) {
                             isEvent[NanYaItemStructs.MAX_ITEMS_LEN+i] = true;
                             data.f_update = true;
                             data.intUpdateDelay = 5;
                         }
                         intValidSize++;
                         break;
                     case 10:
                         if( checkPowerParam(42)
                                 ){
                             break;
                         }
                         isFault[intValidSize]=bFaultTmp;
                         if(bFaultTmp) {
                             messageLen[intValidSize] = strFaultBit10.length ;
                             System.arraycopy(strFaultBit10,0, messagebuffer[intValidSize],0,messageLen[intValidSize]);
                         }
                         else
                         {
                             messageLen[intValidSize] = strWarningBit10.length ;
                             System.arraycopy(strWarningBit10,0, messagebuffer[intValidSize],0,messageLen[intValidSize]);
                         }
                         if(!isEvent[NanYaItemStructs.MAX_ITEMS_LEN+i]) {
                             isEvent[NanYaItemStructs.MAX_ITEMS_LEN+i] = true;
                             data.f_update = true;
                             data.intUpdateDelay = 5;
                         }
                         intValidSize++;

                         break;
                     case 11:
                         if( checkPowerParam(42)
                                 ){
                             break;
                         }
                         isFault[intValidSize]=bFaultTmp;
                         if(bFaultTmp) {
                             messageLen[intValidSize] = strFaultBit11.length ;
                             System.arraycopy(strFaultBit11,0, messagebuffer[intValidSize],0,messageLen[intValidSize]);
                         }
                         else
                         {
                             messageLen[intValidSize] = strWarningBit11.length ;
                             System.arraycopy(strWarningBit11,0, messagebuffer[intValidSize],0,messageLen[intValidSize]);
                         }
                         if(!isEvent[NanYaItemStructs.MAX_ITEMS_LEN+i]) {
                             isEvent[NanYaItemStructs.MAX_ITEMS_LEN+i] = true;
                             data.f_update = true;
                             data.intUpdateDelay = 5;
                         }
                         intValidSize++;
                         break;
                 }
                 // Shifting after the switch lines up the next bit, including after a suppressing
                 // break.
                 power0Flags>>>=1;
                 power1Flags >>>=1;
             }
        }

        // Set on every call, whether or not the flags changed.
        bFirstInit = true;
    }
    /**
     * Scans all 80 entries in a linear search. Items whose source is not 0x8002, and entries never
     * written, hold 0, so only nonzero codes separate configured items.
     */
    private boolean checkPowerParam(int param){

        for(int i=0;i<80;i++)
        {
            if( param == powerSource[i] )
                return true;
        }

        return false;
    }
    /**
     * Number of the next event record, used as the key prefix in EventMap; WriteEvent resets it
     * when a response starts at record 1.
     */
    public int  EventOffset = 0;
    public HashMap<String,String> EventMap = new HashMap<>();
    /**
     * Empties the preferences file named by the device serial plus "event", then stores offset 0
     * in a second commit. EventOffset and EventMap in memory are left as they are.
     */
    public void ClearnEvent(){
        SharedPreferences userSettings = mContext.getSharedPreferences(
                deviceInfo.deviceSerial+"event", 0);
        userSettings.edit().clear().commit();
        userSettings.edit().putInt("offset",0).commit();
    }
    public void ReadEvent(int FirstIndex,int count){
    }
    public void WriteEvent(char[] response){
        // bytes 10-11: 1-based start index, bytes 12-13: record count (low byte first)
        if (response == null || response.length < 14) {
            return;
        }
        // Each pair is combined low byte first, so bytes 0x05, 0x00 give 5; each char is expected
        // to carry a single byte value.
        int FirstIndex = response[10]|response[11]<<8,count=response[12]|response[13]<<8;
        // Converts to a zero-based index, so a response starting at record 1 rewrites EventMap
        // from key 0.
        FirstIndex-=1;
        if(FirstIndex == 0) {
            EventOffset = 0;
        }
        Log.d(TAG,"Start Index:"+FirstIndex+",count:"+count);
        // Scratch buffer reused for every field; a field longer than 80 bytes is cut to its first
        // 80, while index still moves past the rest.
        byte[] tmp = new byte[80];

        // Record data begins at offset 15.
        int index = 15;
        // Stops after count records or at the end of the response, whichever comes first; a count
        // of 0 parses nothing.
        while(count-- != 0 && index < response.length) {
            // A space ends the date field and the time field.
            char end = 0x20;
            //開始解析資料包
            for (int i = 0; i < 3 && index < response.length; i++) {
                int j = 0;
                switch (i){
                    case 0://日期
                        // The do-while copies the current char before testing, so index stops on
                        // the delimiter. The next field therefore starts by copying that space,
                        // and the Time and EventLog values keep a leading space.
                        do {
                            if (j < tmp.length) tmp[j++] = (byte)response[index];
                            index++;
                        }while(index < response.length && response[index] != end);
                        try {
                            EventMap.put(EventOffset+DATE, new String(tmp,0,j,"UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1://時刻
                        do {
                            if (j < tmp.length) tmp[j++] = (byte)response[index];
                            index++;
                        }while(index < response.length && response[index] != end);
                        try {
                            EventMap.put(EventOffset+TIME,new String(tmp,0,j,"UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2://事项
                        // The text field runs until a zero char, so it may contain spaces.
                        end = 0;
                        do {
                            if (j < tmp.length) tmp[j++] = (byte)response[index];
                            index++;
                        }while(index < response.length && response[index] != end);
                        try {
                            EventMap.put(EventOffset+EVENTLOG,new String(tmp,0,j,"UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
            // Steps past the zero terminator so the next record's date starts at the following
            // char.
            index++;//跳過結尾符


            // The offset advances once per record, even when the response ended partway through
            // it.
            EventOffset++;
        }
    }
    public void putNotification(byte[] buffer,int len){
    }
}
