/*
 * Holds the live readings and status of one controller screen and turns its raw alarm and count
 * registers into display messages. The constructor picks, by device type, the alarm rows, event
 * code tables and countdown settings, and sizes the register mirrors to match. Callers write
 * alarm_register, count_register and count_register_value, then poll CheckAlarm and CheckCount.
 * Each compares the registers with a private copy and rebuilds its message list only on change,
 * setting f_update and intUpdateDelay for the event log. isSecondDone then counts down the timer
 * that CheckCount starts.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.BTB;

import android.content.Context;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AlarmClass;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemAMF10;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemATS22;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemATS33;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemATS34;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemATSPLC;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemBTB;
import lansafen.kutai.com.lansafen.gcu4k.communication.DeviceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

/**
 * 類別：Object of device message class
 * 繼承：Object
 * Live state of one BTB, ATS22, ATS33, ATS34, ATSPLC or AMF10 screen. The SystemMem classes fill
 * it in UpdateInformation, using the static tables below to pick the alarm and count registers.
 */

public class InfoClassBTB {
	/**
	 * Alarm rows of three: register (entry number in that device's SystemMem), bit mask, flag.
	 * Row i takes its 16 event codes, one per bit, from the AlarmClassBTB table picked in the
	 * constructor, and the masks keep exactly the bits that have a code there. Flag 0x3a
	 * (shutdown) raises bBuzz when its bit turns on; 0x3b (warning) does not.
	 */
	public static final int[] ALARM_ITEMS_BTB = {
			SystemMemBTB.INF_ALARM_REGISTER_1, 0x007e, 0x3a,	// 0x120, generator
			SystemMemBTB.INF_ALARM_REGISTER_2, 0x007e, 0x3a,	// 0x121, utility
			SystemMemBTB.INF_STATUS_REGISTER_4, 0x1000, 0x3b,	// 0x11d, lock (bLock)
	};
	/**
	 * Two rows, so alarm_register gets two words: row 0 is the warning row whose new bits never
	 * set bBuzz, and row 1 is the shutdown row whose new bits do.
	 */
	public static final int[] ALARM_ITEM_AMF10 = {
			SystemMemAMF10.INF_STATUS_GENSET_REGISTER_1, 0x07ff, 0x3b,	// 0x88, warnings
			SystemMemAMF10.INF_STATUS_GENSET_REGISTER_2, 0xffff, 0x3a,	// 0x8a, shutdowns
	};
	/**
	 * Both rows carry flag 0x3a, so a newly set bit in either register raises bBuzz.
	 */
	public static final int[] ALARM_ITEM_ATSPLC = {
			SystemMemATSPLC.INF_STATUS_GENSET_REGISTER_1, 0x007e, 0x3a,	// 123
			SystemMemATSPLC.INF_STATUS_NORMAL_REGISTER_1, 0x007e, 0x3a,	// 124
	};
	/**
	 * As for ATSPLC, both rows are shutdown rows; the masks keep bits 9 to 13 of each register.
	 */
	public static final int[] ALARM_ITEM_ATS22 = {
			SystemMemATS22.INF_STATUS_NORMAL_REGISTER_1, 0x3e00, 0x3a,	// 109
			SystemMemATS22.INF_STATUS_GENSET_REGISTER_1, 0x3e00, 0x3a,	// 110
	};
	/**
	 * The ATS33 and ATS34 rows are identical, but each device pairs them with its own
	 * AlarmClassBTB message rows in the constructor.
	 */
	public static final int[] ALARM_ITEM_ATS33 = {
			SystemMemATS33.INF_STATUS_G2_REGISTER_1, 0x7e00, 0x3a,	// 110
			SystemMemATS33.INF_STATUS_G1_REGISTER_1, 0x7e00, 0x3a,	// 111
	};
	public static final int[] ALARM_ITEM_ATS34 = {
			SystemMemATS34.INF_STATUS_G2_REGISTER_1, 0x7e00, 0x3a,	// 110
			SystemMemATS34.INF_STATUS_G1_REGISTER_1, 0x7e00, 0x3a,	// 111
	};

	/**
	 * Count pairs: register, bit mask. Row i goes with row i of the device's AlarmClass *_COUNT
	 * table (ATS34 shares ATS33_COUNT), and the mask keeps the bits that have a count event there.
	 * ATS33 and ATS34 have one count register.
	 */
	public static final int[] COUNT_ITEMS_BTB = {
			SystemMemBTB.INF_STATUS_REGISTER_2, 0x0810,
			SystemMemBTB.INF_STATUS_REGISTER_3, 0x1513};
	/**
	 * Row 0's mask 0x1a30 keeps bits 4, 5, 9, 11 and 12, exactly the bits with a countdown in
	 * COUNT_REGIST1_AMF10[0]: pre-heat, cranking, stop timer twice, and CON_TDEC in minutes.
	 */
	public static final int[] COUNT_ITEMS_AMF10 = {
			SystemMemAMF10.INF_COUNT_REGISTER_1, 0x1a30,
			SystemMemAMF10.INF_COUNT_REGISTER_2, 0x1af0};
	/**
	 * 0x5009 keeps bits 0, 3, 12 and 14, and 0x8001 keeps bits 0 and 15; these are the non-zero
	 * pairs of COUNT_REGIST1_ATSPLC rows 0 and 1.
	 */
	public static final int[] COUNT_ITEMS_ATSPLC = {
			SystemMemATSPLC.INF_STATUS_CHANGE_REGISTER, 0x5009,
			SystemMemATSPLC.INF_STATUS_CHANGE_REGISTER_1, 0x8001};
	/**
	 * 0x0900 keeps bits 8 and 11, and 0x1315 keeps bits 0, 2, 4, 8, 9 and 12, matching the
	 * non-zero pairs of COUNT_REGIST1_ATS22.
	 */
	public static final int[] COUNT_ITEMS_ATS22 = {
			SystemMemATS22.INF_STATUS_CHANGE_REGISTER, 0x0900,
			SystemMemATS22.INF_STATUS_CHANGE_REGISTER_1, 0x1315};
	/**
	 * 0x2828 keeps bits 3, 5, 11 and 13, the four bits with a countdown in the single
	 * COUNT_REGIST1_ATS33 row.
	 */
	public static final int[] COUNT_ITEMS_ATS33 = {SystemMemATS33.INF_STATUS_CHANGE_REGISTER, 0x2828};
	public static final int[] COUNT_ITEMS_ATS34 = {SystemMemATS34.INF_STATUS_CHANGE_REGISTER, 0x2828};

	/**
	 * One row per count register, 16 pairs per row: bit j of count register i counts down from the
	 * setting in register [i][j*2] times the factor [i][j*2+1] (60 for a setting in minutes). A
	 * register of 0 marks a bit without a countdown.
	 */
	public static final int[][] COUNT_REGIST1_BTB = {{
			0, 0, 0, 0, 0, 0, 0, 0,
			SystemMemBTB.CON_TDOF, 1, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, SystemMemBTB.CON_TDNE, 1,
			0, 0, 0, 0, 0, 0, 0, 0
	}, {
			SystemMemBTB.CON_TDNE, 1, SystemMemBTB.CON_TDES, 1, 0, 0, 0, 0,
			SystemMemBTB.CON_TDNE, 1, 0, 0, 0, 0, 0, 0,
			SystemMemBTB.CON_TDEN, 1, 0, 0, SystemMemBTB.CON_TDEC, 1, 0, 0,
			SystemMemBTB.CON_TDES, 1, 0, 0, 0, 0, 0, 0
	}};
	/**
	 * Row 0, bit 12 pairs CON_TDEC with factor 60, so a stored setting of 5 gives countValue =
	 * countMax = 5 × 60 = 300 seconds in CheckCount.
	 */
	public static final int[][] COUNT_REGIST1_AMF10 = {{
			0, 0, 0, 0, 0, 0, 0, 0,
			SystemMemAMF10.CON_ENGINE_START_PRE_HEAT_TIMER, 1, SystemMemAMF10.CON_ENGINE_START_CRANKING_TIMER, 1, 0, 0, 0, 0,
			0, 0, SystemMemAMF10.CON_ENGINE_STOP_TIMER, 1, 0, 0, SystemMemAMF10.CON_ENGINE_STOP_TIMER, 1,
			SystemMemAMF10.CON_TDEC, 60, 0, 0, 0, 0, 0, 0
	}, {
			0, 0, 0, 0, 0, 0, 0, 0,
			SystemMemAMF10.CON_TDEN, 1, SystemMemAMF10.CON_TDNE, 1, SystemMemAMF10.CON_TDEC, 60, SystemMemAMF10.CON_TD_IDLE, 1,
			0, 0, SystemMemAMF10.CON_ENGINE_START_CRANKING_TIMER, 1, 0, 0, SystemMemAMF10.CON_ENGINE_STOP_TIMER, 1,
			SystemMemAMF10.CON_ENGINE_STOP_TIMER, 1, 0, 0, 0, 0, 0, 0
	}};
	/**
	 * Pairs sit at index j*2 for bit j: CON_TDNE at index 6 belongs to bit 3, and CON_TDEC at
	 * index 30 belongs to bit 15.
	 */
	public static final int[][] COUNT_REGIST1_ATSPLC = {{
			SystemMemATSPLC.CON_TDES, 1, 0, 0, 0, 0, SystemMemATSPLC.CON_TDNE, 1,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			SystemMemATSPLC.CON_TDES, 1, 0, 0, SystemMemATSPLC.CON_TDNE, 1, 0, 0
	}, {
			SystemMemATSPLC.CON_TDEN, 1, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, SystemMemATSPLC.CON_TDEC, 1
	}};
	public static final int[][] COUNT_REGIST1_ATS22 = {{
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			SystemMemATS22.CON_TDES, 1, 0, 0, 0, 0, SystemMemATS22.CON_TDNE, 1,
			0, 0, 0, 0, 0, 0, 0, 0
	}, {
			SystemMemATS22.CON_TDEN, 1, 0, 0, SystemMemATS22.CON_TDEC, 1, 0, 0,
			SystemMemATS22.CON_TDES, 1, 0, 0, 0, 0, 0, 0,
			SystemMemATS22.CON_TDNE, 1, SystemMemATS22.CON_TDES, 1, 0, 0, 0, 0,
			SystemMemATS22.CON_TDNE, 1, 0, 0, 0, 0, 0, 0
	}};
	/**
	 * Single row, because the ATS33 has one count register; CheckCount loops over
	 * countRegist.length, so it reads only count_register[0].
	 */
	public static final int[][] COUNT_REGIST1_ATS33 = {{
			0, 0, 0, 0, 0, 0, SystemMemATS33.CON_TDG1, 1,
			0, 0, SystemMemATS33.CON_TDEC, 1, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, SystemMemATS33.CON_TDG2, 1,
			0, 0, SystemMemATS33.CON_TDEC, 1, 0, 0, 0, 0
	}};
	/**
	 * Same bit layout as ATS33, but the G1 and G2 slots both use CON_TD_EACH.
	 */
	public static final int[][] COUNT_REGIST1_ATS34 = {{
			0, 0, 0, 0, 0, 0, SystemMemATS34.CON_TD_EACH, 1,
			0, 0, SystemMemATS34.CON_TDEC, 1, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, SystemMemATS34.CON_TD_EACH, 1,
			0, 0, SystemMemATS34.CON_TDEC, 1, 0, 0, 0, 0
	}};

	/** Draw ticks (about 20 ms each) from a new alarm or count to the event log read. */
	public static final int EVENT_LOG_DELAY = 150;

	/*-----------------------------Information of the device----------------------------*/
	public static DeviceInfo deviceInfo;
	//Genset
	public int v31Genset;
	/**
	 * Genset line-to-line voltages; the constructor zeroes them.
	 */
	public int v23Genset;
	public int v12Genset;
	public float hzGenset;
	public int v1NGenset, v2NGenset, v3NGenset;
	//Normal
	public int v31Normal;
	public int v23Normal;
	public int v12Normal;
	public float hzNormal;
	public int v1NNormal, v2NNormal, v3NNormal;

	/**
	 * Phase currents and the largest of the three.
	 */
	public int L1A, L2A, L3A, amp_maxValue;
	public int phase, genset_info, normal_info;
	public int genset_volt_over_warning, genset_volt_under_warning, genset_hz_over_warning, genset_hz_under_warning;
	public int normal_volt_over_warning, normal_volt_under_warning, normal_hz_over_warning, normal_hz_under_warning;
	public float battery;
	/**
	 * Running and maintenance counters shown on the screen.
	 */
	public int intRunning, intMaintain;
	public int intStatus, intStatus2, intStatus3, intStatusTmp, intAlarm, intSwitchATSPLC;
	public int tYear, tMon, tDay, tWeek, tHour, tMin;

	/**
	 * ATSPLC setting screens allow edits only while this equals 1 and bEnableSetting is set.
	 */
	public int intSwitchMode;
	/**
	 * The temporary switch mode starts at 0, while intSwitchMode keeps the default int value.
	 */
	public int intSwitchModeTmp=0;
	/** Mode a button asked for; 0xff while no switch request is pending. */
	public int intSwitchProcess=0xff;

	/**
	 * bEnableSetting gates both editing and the unsaved-change check on the setting screens; bLock
	 * follows the BTB lock bit of status register 4.
	 */
	public boolean bEnableSetting, bLock, bRemoteControl, bRemoteStart, ctm_25;
	/**
	 * bBuzz is set by CheckAlarm on a new shutdown bit and cleared when no alarm remains; f_update
	 * is set by both checks to request an event log read.
	 */
	public boolean bBuzz, connect_user, download, f_update;
	/**
	 * intUpdateDelay is reloaded with EVENT_LOG_DELAY whenever f_update is set here.
	 */
	public int intUpdateDelay, btnProcess_count, downlaod_count;
	public int intCountGear;
	public float intCountGearTmp;

	/**
	 * One word per alarm row (alarmItems.length / 3), in row order; bit j of word i selects
	 * alarmMessage[i][j].
	 */
	public int[] alarm_register;
	public ArrayList<String> alarm_msg;
	/** Event code of each alarm_msg entry. */
	public ArrayList<Integer> alarm_index;
	/**
	 * CheckAlarm resets this to 0 on each rebuild.
	 */
	public int alarm_count;

	/**
	 * Always two words; for ATS33 and ATS34 only word 0 is read.
	 */
	public int[] count_register;
	/**
	 * Setting of each count bit, multiplied by the countRegist factor to give seconds.
	 */
	public int[][] count_register_value;
	public ArrayList<String> count_msg;
	/**
	 * CheckCount sets both to the same start value; countMax keeps the start while countValue is
	 * counted down.
	 */
	public int countValue, countMax;

	/**
	 * Decimal event code to message text.
	 */
	public HashMap<String, String> eventMap;

	/**
	 * Selected ALARM_ITEM* table, read as (register, mask, flag) triples.
	 */
	private int[] alarmItems;
	/**
	 * One row of 16 event codes per alarm register, indexed by bit.
	 */
	private int[][] alarmMessage;
	/**
	 * Event codes per count register and bit, from the AlarmClass *_COUNT tables.
	 */
	private int[][] countMessage;
	private int[][] countRegist;
	/**
	 * Copy of alarm_register at the last rebuild; CheckAlarm does nothing while they are equal.
	 */
	private int[] alarm_register_tmp;
	/**
	 * State of each alarm bit at the last rebuild, so only bits that were clear before count as
	 * new.
	 */
	private boolean[][] alarm_message_tmp;
	/**
	 * Copy of count_register at the last rebuild.
	 */
	private int[] count_register_tmp;
	/**
	 * Time in milliseconds of the last counted second.
	 */
	private long lonCount;

	/**
	 * deviceInfo is static, so each new instance replaces the device information seen through
	 * every instance. deviceType picks the tables: 2 AMF10, 3 ATSPLC, 8 ATS33, 9 ATS34, 10 ATS22,
	 * any other the BTB (19, 24, 28, 40).
	 */
	public InfoClassBTB(Context context, int deviceType) {
		/*Create device information object*/
		deviceInfo=new DeviceInfo();
		// Each case must set all four tables; the sizes below derive from alarmItems.
		switch (deviceType) {
			case 2:
				alarmItems = ALARM_ITEM_AMF10;
				alarmMessage = new int[][]{AlarmClassBTB.AMF10_ITEM_136, AlarmClassBTB.AMF10_ITEM_138};
				countMessage = AlarmClass.AMF10_COUNT;
				countRegist = COUNT_REGIST1_AMF10;
				break;
			case 3:
				alarmItems = ALARM_ITEM_ATSPLC;
				alarmMessage = new int[][]{AlarmClassBTB.ATSPLC_ITEM_123, AlarmClassBTB.ATSPLC_ITEM_124};
				countMessage = AlarmClass.ATSPLC_COUNT;
				countRegist = COUNT_REGIST1_ATSPLC;
				break;
			case 8:
				alarmItems = ALARM_ITEM_ATS33;
				alarmMessage = new int[][]{AlarmClassBTB.ATS33_ITEM_110, AlarmClassBTB.ATS33_ITEM_111};
				countMessage = AlarmClass.ATS33_COUNT;
				countRegist = COUNT_REGIST1_ATS33;
				break;
			case 9:
				alarmItems = ALARM_ITEM_ATS34;
				alarmMessage = new int[][]{AlarmClassBTB.ATS34_ITEM_110, AlarmClassBTB.ATS34_ITEM_111};
				countMessage = AlarmClass.ATS33_COUNT;
				countRegist = COUNT_REGIST1_ATS34;
				break;
			case 10:
				alarmItems = ALARM_ITEM_ATS22;
				alarmMessage = new int[][]{AlarmClassBTB.ATS22_ITEM_109, AlarmClassBTB.ATS22_ITEM_110};
				countMessage = AlarmClass.ATS22_COUNT;
				countRegist = COUNT_REGIST1_ATS22;
				break;
			default:
				alarmItems = ALARM_ITEMS_BTB;
				alarmMessage = new int[][]{AlarmClassBTB.BTB_ITEM_0x120, AlarmClassBTB.BTB_ITEM_0x121, AlarmClassBTB.BTB_ITEM_0x11d};
				countMessage = AlarmClass.BTB_COUNT;
				countRegist = COUNT_REGIST1_BTB;
				break;
		}
		// Three words per row: the BTB table gives 3 registers, every other device gives 2.
		alarm_register = new int[alarmItems.length / 3];
		alarm_register_tmp = new int[alarm_register.length];
		alarm_message_tmp = new boolean[alarm_register.length][16];
		alarm_msg = new ArrayList<>();
		alarm_index = new ArrayList<>();
		// Fixed at two count registers for every device type.
		count_register = new int[2];
		count_register_tmp = new int[2];
		count_register_value = new int[2][16];
		count_msg = new ArrayList<>();

		// The array alternates code and text; lookups use the decimal code, e.g. "126".
		eventMap = new HashMap<>();
		// Pairs are read as (code, text); a trailing odd entry is ignored.
		String[] events = context.getResources().getStringArray(R.array.alarm_eventlog);
		for (int j = 0; j < (events.length / 2); j++)
			eventMap.put(events[j * 2], events[j * 2 + 1]);
		//region <Variable Initialization>
		v31Genset=0;
		v23Genset=0;
		v12Genset=0;
		hzGenset=0;
		v31Normal=0;
		v23Normal=0;
		v12Normal=0;
		hzNormal=0;
		//endregion
	}

	/**
	 * True once per elapsed second of the countdown; the count checks restart it when they load a
	 * new count.
	 */
	public boolean isSecondDone(){
		// Advancing lonCount by 1000 instead of resetting it to now keeps the rate at one per
		// second: after 3.5 s without a call, the next three calls each return true.
		if(new Date().getTime()>(lonCount+1000)){
			lonCount += 1000;
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Rebuilds alarm_msg and alarm_index when alarm_register changed, one entry per set bit. A bit
	 * that was clear at the previous rebuild starts the event log refresh (f_update) and, on a
	 * 0x3a row, sets bBuzz. True while any alarm is set; bBuzz is cleared once none remains.
	 */
	public boolean CheckAlarm(Context mContext){
		// A change in any word triggers a full rebuild of both lists.
		if(!Arrays.equals(alarm_register, alarm_register_tmp)){
			// The copy is taken first, so the next call sees no change unless the caller writes
			// the registers again.
			System.arraycopy(alarm_register, 0, alarm_register_tmp, 0, alarm_register.length);
			alarm_msg.clear();
			alarm_index.clear();
			alarm_count=0;
			for(int i = 0; i< alarm_register.length; i++){
				for(int j=0;j<16;j++){
					// Bits are scanned from 0 to 15, so messages appear in register order, then
					// bit order.
					if(((alarm_register[i] >> j) & 0x01) == 0x01){
						int index=alarmMessage[i][j];
						// User defined inputs A (0x13, 0x15) and B (0x14, 0x16) carry their names.
						switch (index){
							case 0x13:
							case 0x15:
								alarm_msg.add(deviceInfo.defineA+" "+ eventMap.get(index+""));
								break;
							case 0x14:
							case 0x16:
								alarm_msg.add(deviceInfo.defineB+" "+ eventMap.get(index+""));
								break;
							default:
								alarm_msg.add(eventMap.get(index+""));
								break;
						}
						alarm_index.add(index);
						// Rising-edge check: a bit already set at the previous rebuild adds its
						// message again but does not request a new log read or buzz.
						if(!alarm_message_tmp[i][j]) {
							f_update = true;
							intUpdateDelay = EVENT_LOG_DELAY;
							alarm_message_tmp[i][j] = true;
							// Flag of row i is the third word of its triple; 0x3b rows never buzz.
							if(alarmItems[i*3+2]==0x3a){
								bBuzz =true;
							}
						}
					}else{
						// Clearing the bit here means that a bit going off and on again is treated
						// as new.
						alarm_message_tmp[i][j]=false;
					}
				}
			}
		}
		// Uses the list kept from the last rebuild, so the answer stays the same between register
		// changes.
		if(alarm_msg.size()!=0){
			return true;
		}else {
			// The buzzer flag is dropped only when no alarm message remains at all.
			bBuzz=false;
			return false;
		}
	}

	/** The ATS22, ATS33 and ATS34 screens' alarm check; the constructor chose their tables. */
	public boolean CheckAlarmATS22(Context mContext){
		return CheckAlarm(mContext);
	}

	/**
	 * Rebuilds count_msg when count_register changed: for each register its lowest set bit gives
	 * the message and the countdown start (countValue = countMax), which isSecondDone then counts
	 * down. True while a count is active.
	 */
	public boolean CheckCount(Context mContext){
		// Rebuilds only when a count register word changed; the countdown already running is left
		// alone otherwise.
		if(!Arrays.equals(count_register, count_register_tmp)){
			System.arraycopy(count_register, 0, count_register_tmp, 0, count_register.length);
			count_msg.clear();
			for(int i = 0; i< countRegist.length; i++){
				for(int j=0;j<16;j++){
					// Only the lowest set bit of each register is used, so there is at most one
					// message per register.
					if(((count_register[i] >> j) & 0x01) == 0x01){
						count_msg.add(eventMap.get(countMessage[i][j]+""));
						// If both registers have a set bit, register 1 runs last, so its value
						// wins. For example, BTB row 1 bit 0 with a setting of 10 gives 10 × 1 =
						// 10 seconds.
						countValue = countMax = count_register_value[i][j]*countRegist[i][j*2+1];
						// Restarts isSecondDone's base, so the first true comes one second after
						// the load.
						lonCount = new Date().getTime();
						f_update = true;
						intUpdateDelay = EVENT_LOG_DELAY;
						// Leaves only the bit loop; the next register is still scanned.
						break;
					}
				}
			}
		}
		return count_msg.size()!=0;
	}

	public boolean CheckCount_AMF10(Context mContext){
		return CheckCount(mContext);
	}

	public boolean CheckCount_ATS22(Context mContext){
		return CheckCount(mContext);
	}

	/** Also used by the ATS34 screen, with the ATS34 tables. */
	public boolean CheckCount_ATS33(Context mContext){
		return CheckCount(mContext);
	}

	public boolean CheckCount_ATSPLC(Context mContext){
		return CheckCount(mContext);
	}
}
