/*
 * Keeps a per-device event log in SharedPreferences and holds the code tables used to name device
 * events. Event codes are int constants, and fixed 16-slot arrays list the code found at each slot
 * position for several device families, with 0 marking a slot that carries no event.
 * Notification_table pairs codes with notification numbers. WriteEvent and WriteEventFromDevice
 * store one record in a 250-slot ring and then call ReadEvent, which packs up to the 20 newest
 * records, newest first, into an int array and broadcasts it in-process through
 * LocalBroadcastManager; ClearnEvent empties the ring and resets its write position to 0.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import lansafen.kutai.com.lansafen.gcu4k.communication.DeviceInfo;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds only static members, so there is no per-object state; all shared state lives in one
 * SharedPreferences file per device, named from the device serial followed by "event", and every
 * method reopens that file by the same name.
 */
public final class AlarmClass {

    /**
     * Size of the record ring: the write slot wraps from 249 forward to 0 in the writers, and
     * ReadEvent wraps from 0 back to 249 when stepping backward, so both sides must use this same
     * bound.
     */
    public final static int MAX_LISTVIEW_LINES = 250;
    /**
     * Key suffixes for one record; each key is the slot number followed by a suffix, so slot 7's
     * date is stored under "7Date". A record always has exactly these five keys, and ReadEvent's
     * record count depends on that number.
     */
    public final static String ITEM = "Item";
    public final static String DATE = "Date";
    public final static String TIME = "Time";
    public final static String ACTIVED = "Actived";
    public final static String EVENTLOG = "EventLog";

    /**
     * Zero is the empty value used in every slot table below, so a real event code must never be
     * 0.
     */
    public final static int EVENT_NULL = 0x00;

    public final static int EVENT_AC_Over_Voltage_Shutdown = 0x01;
    public final static int EVENT_AC_Under_Voltage_Shutdown = 0x02;
    public final static int EVENT_AC_Over_Voltage_Warning = 0x03;
    public final static int EVENT_AC_Under_Voltage_Warning = 0x04;

    public final static int EVENT_Battery_Under_Voltage_Warning = 0x05;
    public final static int EVENT_Battery_Over_Voltage_Warning = 0x06;//6
    public final static int EVENT_Charge_Alternator_Failure_Shutdown = 0x07;
    public final static int EVENT_Charge_Alternator_Failure_Warning = 0x08;//8
    public final static int EVENT_ECU_Disconnection_Warning = 0x09;
    public final static int EVENT_ECU_Disconnection_Shutdown = 0x0A;//a
    public final static int EVENT_Engine_Under_Speed_Shutdown = 0x0B;
    public final static int EVENT_Engine_Over_Speed_Shutdown = 0x0C;//c
    public final static int EVENT_Engine_Under_Speed_Warning = 0x0D;
    public final static int EVENT_Engine_Over_Cranking = 0x0E;//e
    /**
     * Declarations here are not in numeric order (0x10 comes before 0x0F, 0x12 before 0x11, and so
     * on), so a free value must be checked against the whole list, not against its neighbours.
     */
    public final static int EVENT_Emergency_Stop_Shutdown = 0x10;
    public final static int EVENT_Engine_Over_Speed_Warning = 0x0F;//f
    public final static int EVENT_Overload_Warning = 0x12;
    public final static int EVENT_Overload_Shutdown = 0x11;//11
    public final static int EVENT_User_Define_Input_A_Warning = 0x15;
    public final static int EVENT_User_Define_Input_B_Warning = 0x16;//16
    public final static int EVENT_User_Define_Input_A_Shutdown = 0x13;
    public final static int EVENT_User_Define_Input_B_Shutdown = 0x14;//14
    public final static int EVENT_MPU_Over_Speed_Shutdown = 0x19;
    public final static int EVENT_MPU_Under_Speed_Shutdown = 0x1A;
    public final static int EVENT_MPU_Failure_Shutdown = 0x17;//17
    public final static int EVENT_MPU_Under_Speed_Warning = 0x1C;
    public final static int EVENT_MPU_Over_Speed_Warning = 0x1B;//1b
    public final static int EVENT_Low_Oil_Pressure_Warning_PS_01_ = 0x20;
    public final static int EVENT_Low_Oil_Pressure_Shutdown_PS_01_ = 0x1E;//1e
    public final static int EVENT_Low_Oil_Pressure_Shutdown_ECU_ = 0x1D;
    public final static int EVENT_MPU_Failure_Warning = 0x18;//18
    public final static int EVENT_Low_Fuel_Level_Warning_Sensor_ = 0x22;
    public final static int EVENT_Low_Fuel_Level_Shutdown_Sensor_ = 0x21;//21
    public final static int EVENT_Low_Fuel_Level_Warning_Switch_ = 0x24;
    public final static int EVENT_Low_Fuel_Level_Shutdown_Switch_ = 0x23;//23
    public final static int EVENT_Fuel_Level_Failure_Warning_Sensor_ = 0x29;
    public final static int EVENT_Fuel_Level_Failure_Shutdown_Sensor_ = 0x27;//27
    public final static int EVENT_High_Temperature_Shutdown_ECU_ = 0x2E;
    public final static int EVENT_High_Temperature_Warning_ECU_ = 0x2D;//2d
    public final static int EVENT_High_Temperature_Warning_TS_03_ = 0x2C;
    public final static int EVENT_High_Temperature_Shutdown_TS_03_ = 0x2B;//2b
    public final static int EVENT_PS_01_Sensor_Failure_Warning = 0x32;
    public final static int EVENT_PS_01_Sensor_Failure_Shutdown = 0x30;//30
    public final static int EVENT_TS_03_Sensor_Failure_Shutdown = 0x2F;
    public final static int EVENT_TS_03_Sensor_Failure_Warning = 0x31;//31
    public final static int EVENT_Low_Oil_Pressure_Warning_ECU_ = 0x1F;
    public final static int EVENT_Low_Fuel_Level_Warning_ECU_ = 0x26;
    public final static int EVENT_Low_Fuel_Level_Shutdown_ECU_ = 0x25;
    public final static int EVENT_Fuel_Level_Failure_Warning_ECU_ = 0x2A;
    public final static int EVENT_Fuel_Level_Failure_Shutdown_ECU_ = 0x28;

    public final static int EVENT_Service_Maintenance_Warning = 0x33;
    public final static int EVENT_Engine_Preheat = 0x34;
    public final static int EVENT_Engine_Cranking = 0x35;
    public final static int EVENT_Engine_Stop = 0x36;
    public final static int EVENT_Engine_Cool_Down = 0x38;
    public final static int EVENT_Idle_Speed = 0x37;

    public final static int EVENT_System_Failure = 0x39;
    public final static int EVENT_Shut_Dn = 0x3A;
    
    public final static int EVENT_Warning = 0x3B;
    public final static int EVENT_AUTO = 0x3C;
    public final static int EVENT_MANU = 0x3D;
    public final static int EVENT_OFF = 0x3E;
    public final static int EVENT_USB = 0x3F;
    
    public final static int EVENT_USB_Disconnected = 0x41;
    public final static int EVENT_OUT_MANU_CLOSE = 0x40;
    public final static int EVENT_OUT_MANU_OPEN = 0x42;
    public final static int EVENT_Audio_Alarm_failure = 0x43;
    public final static int Engine_Prestart_Alarm = 0x44;

    /**
     * The jump from 0x44 to 0x7A is because 0x45 through 0x79 are all taken by the ECU_ constants
     * further down.
     */
    public final static int EVENT_High_Environment_Temperature = 0x7A;
    public final static int EVENT_BATTERY_POWER_REMOVED = 0x7B;
    public final static int EVENT_GENERATOR_BEING_DISPLACED = 0x7C;
    public final static int EVENT_TEST = 0x7D;

    public final static int EVENT_UTILITY_OVER_VOLTAGE = 0x7E;
    public final static int EVENT_UTILITY_UNDER_VOLTAGE = 0x7F;
    public final static int EVENT_UTILITY_OVER_FREQUENCY = 0x80;
    public final static int EVENT_UTILITY_UNDER_FREQUENCY = 0x81;
    public final static int EVENT_UTILITY_TRANSFER_FAIL = 0x82;
    public final static int EVENT_UTILITY_TRIP_FAILURE = 0x83;
    public final static int EVENT_GENERATOR_OVER_VOLTAGE = 0x84;
    public final static int EVENT_GENERATOR_UNDER_VOLTAGE = 0x85;
    public final static int EVENT_GENERATOR_OVER_FREQUENCY = 0x86;
    public final static int EVENT_GENERATOR_UNDER_FREQUENCY = 0x87;
    public final static int EVENT_GENERATOR_TRANSFER_FAIL = 0x88;
    public final static int EVENT_GENERATOR_TRIP_FAILURE = 0x89;
    public final static int EVENT_GENERATOR_REMOTE_START  = 0x8A;
    public final static int EVENT_GENERATOR_POWER_OPEN = 0x8C;
    public final static int EVENT_SAFETY_LOCK_ENABLE = 0x8D;
    public final static int EVENT_SAFETY_LOCK_DISABLE = 0x8E;
    public final static int EVENT_UTILITY_POWER_OPEN = 0x8B;
    public final static int EVENT_EXERCISE_ON = 0x8F;
    public final static int EVENT_SET_AUTO = 0x90;
    public final static int EVENT_SET_OFF = 0x91;
    public final static int EVENT_SET_TEST = 0x92;
    public final static int TRANSFERRING_FOR_GENERATOTR_TO_UTILITY = 0x93;
    public final static int TRANSFERRING_FOR_UTILITY_TO_GENERATOTR = 0x94;
    public final static int TIME_DELAY_ENGINE_COOLING_DOWN = 0x95;
    public final static int TIME_DELAY_GENERATOR_TO_UTILITY = 0x96;
    public final static int TIME_DELAY_UTILITY_TO_GENERATOR = 0x97;
    public final static int TIME_DELAY_AT_OFF_POSITION = 0x98;
    public final static int TIME_DELAY_ENGINE_START = 0x99;
    public final static int EVENT_LOCK_CONTROL = 0x9A;
    public final static int EVENT_CENTER_OFF = 0x9B;
    public final static int EVENT_CENTER_OFF_FAILURE = 0x9C;
    public final static int EVENT_FUEL_NORMAL = 0x9D;
    
    public final static int EVENT_NOT_IN_AUTO = 0x9E;
    public final static int EVENT_AUTO_2_OFF = 0x9F;
    public final static int EVENT_AUTO_2_MANU = 0xA0;
    public final static int EVENT_OFF_2_AUTO = 0xA1;
    public final static int EVENT_OFF_2_MANU = 0xA2;
    public final static int EVENT_MANU_2_AUTO = 0xA3;
    public final static int EVENT_MANU_2_OFF = 0xA4;
    public final static int EVENT_GENERATOR_1_OVER_VOLTAGE = 0xA5;
    public final static int EVENT_GENERATOR_1_UNDER_VOLTAGE = 0xA6;
    public final static int EVENT_GENERATOR_1_OVER_FREQUENCY = 0xA7;
    public final static int EVENT_GENERATOR_1_UNDER_FREQUENCY = 0xA8;
    public final static int EVENT_GENERATOR_1_TRANSFER_FAIL = 0xA9;
    public final static int EVENT_GENERATOR_2_OVER_VOLTAGE = 0xAA;
    public final static int EVENT_GENERATOR_2_UNDER_VOLTAGE = 0xAB;
    public final static int EVENT_GENERATOR_2_OVER_FREQUENCY = 0xAC;
    public final static int EVENT_GENERATOR_2_UNDER_FREQUENCY = 0xAD;
    public final static int EVENT_GENERATOR_2_TRANSFER_FAIL = 0xAE;
    public final static int TIME_DELAY_GENERATOR_1 = 0xAF;
    public final static int TIME_DELAY_GENERATOR_2 = 0xB0;
    public final static int EVENT_GENERATOR_1_START_FALUE = 0xB1;
    public final static int EVENT_GENERATOR_2_START_FALUE = 0xB2;

    /**
     * ECU_ codes share the same int space as the EVENT_ codes and together fill 0x45 to 0x79
     * without gaps, so a new code in either group must avoid that whole range.
     */
    public final static int ECU_Transmission_Torque_Converter_Lockup_Engaged = 0x45;
    public final static int ECU_Engine_Percent_Load_At_Current_Speed = 0x46;

    public final static int ECU_Drivers_Demand_Engine_Percent_Torque = 0x47;
    public final static int ECU_Actual_Engine_Percent_Torque = 0x48;

    public final static int ECU_Engine_Speed = 0x65;
    public final static int ECU_Engine_ECU_Temperature = 0x68;
    public final static int ECU_Engine_Injection_Control_Pressure = 0x69;
    public final static int ECU_Engine_Injector_Metering_Rail_1_Pressure = 0x6A;
    public final static int ECU_Engine_Injector_Metering_Rail_2_Pressure = 0x6B;
    public final static int ECU_Engine_Turbocharger_1_Speed = 0x6C;
    public final static int ECU_Engine_Desired_Operating_Speed = 0x6D;

    public final static int ECU_Engine_Oil_Temperature_1 = 0x6E;
    public final static int ECU_Engine_Turbocharger_Oil_Temperature = 0x6F;
    public final static int ECU_Engine_Fuel_Rate = 0x70;
    public final static int ECU_Engine_Exhaust_Gas_Temperature = 0x71;
    public final static int ECU_Charging_System_Potential = 0x72;
    public final static int ECU_Electrical_Potential = 0x73;
    public final static int ECU_Battery_Potential_Switched = 0x74;
    public final static int ECU_Transmission_Oil_Temperature = 0x75;
    public final static int ECU_Engine_Turbocharger_1_Compressor_Inlet_Temperature = 0x76;

    public final static int ECU_Engine_Total_Hours_of_Operation = 0x77;
    public final static int ECU_Engine_Trip_Fuel = 0x78;
    public final static int ECU_Engine_Total_Fuel_Used = 0x79;

    public final static int ECU_Auxiliary_Temperature_1 = 0x49;
    public final static int ECU_Auxiliary_Pressure_1 = 0x4A;

    public final static int ECU_Engine_Fuel_Leakage_1 = 0x4B;
    public final static int ECU_Engine_Fuel_Leakage_2 = 0x4C;
    public final static int ECU_Estimated_Percent_Fan_Speed = 0x4D;
    public final static int ECU_Engine_Air_Start_Pressure = 0x4E;
    public final static int ECU_Engine_Coolant_Temperature = 0x4F;
    public final static int ECU_Engine_Fuel_Temperature_1 = 0x50;
    public final static int ECU_Engine_Intercooler_Temperature = 0x51;
    public final static int ECU_Engine_Fuel_Delivery_Pressure = 0x52;
    public final static int ECU_Engine_Oil_Level = 0x53;
    public final static int ECU_Engine_Oil_Pressure = 0x54;

    public final static int ECU_Engine_Coolant_Pressure = 0x55;
    public final static int ECU_Engine_Coolant_Level = 0x56;
    public final static int ECU_Engine_Throttle_Position = 0x57;
    public final static int ECU_Barometric_Pressure = 0x58;

    public final static int ECU_Engine_Air_Inlet_Temperature = 0x59;
    public final static int ECU_Engine_Turbocharger_Boost_Pressure = 0x5A;
    public final static int ECU_Engine_Intake_Manifold_1_Temperature = 0x5B;
    public final static int ECU_Engine_Air_Inlet_Pressure = 0x5C;

    public final static int ECU_Engine_Air_Filter_1_Differential_Pressure = 0x5D;
    public final static int ECU_Net_Battery_Current = 0x5E;
    public final static int ECU_Alternator_Current = 0x5F;
    public final static int ECU_Clutch_Pressure = 0x60;

    public final static int ECU_Transmission_Oil_Pressure = 0x61;
    public final static int ECU_Fuel_Level = 0x62;
    public final static int ECU_Water_In_Fuel_Indicator = 0x63;
    public final static int ECU_Engine_Fuel_Filter_Differential_Pressure = 0x64;

    public final static int ECU_Engine_Exhaust_Gas_Port_1_Temperature = 0x66;
    public final static int ECU_Engine_Exhaust_Gas_Port_2_Temperature = 0x67;
    

    /**
     * Sixteen slots, read by position 0 to 15; a zero entry means that position maps to no event.
     * Changing the order changes which event every later position names, so entries must be
     * replaced in place rather than inserted.
     */
    public static int[] GC4K_ITEM_0x120 = new int[]{
        EVENT_AC_Over_Voltage_Shutdown,//1
        EVENT_AC_Under_Voltage_Shutdown,//2
        EVENT_Overload_Shutdown,//11
        EVENT_Engine_Over_Speed_Shutdown,//0c
        EVENT_Engine_Under_Speed_Shutdown,//0b
        EVENT_MPU_Over_Speed_Shutdown,//19
        EVENT_MPU_Under_Speed_Shutdown,//1A
        EVENT_MPU_Failure_Shutdown,//17
        EVENT_High_Temperature_Shutdown_TS_03_,//2B
        EVENT_TS_03_Sensor_Failure_Shutdown,//2f
        0,
        0,
        EVENT_Low_Oil_Pressure_Shutdown_PS_01_,//1e
        EVENT_PS_01_Sensor_Failure_Shutdown,//30
        0,
        0
    };
    /**
     * Shutdown codes continue here; slots 10 to 13 are empty and the table ends with the general
     * system failure code at slot 15.
     */
    public static int[] GC4K_ITEM_0x121 = new int[]{
        EVENT_Low_Fuel_Level_Shutdown_Switch_,//23
        EVENT_Low_Fuel_Level_Shutdown_Sensor_,//21
        EVENT_Low_Fuel_Level_Shutdown_ECU_,//25
        EVENT_Fuel_Level_Failure_Shutdown_Sensor_,//27
        EVENT_Fuel_Level_Failure_Shutdown_ECU_,//28
        EVENT_User_Define_Input_A_Shutdown,//13
        EVENT_User_Define_Input_B_Shutdown,//14
        EVENT_Charge_Alternator_Failure_Shutdown,//7
        EVENT_Engine_Over_Cranking,//e
        EVENT_Emergency_Stop_Shutdown,//10
        0,
        0,
        0,
        0,
        EVENT_ECU_Disconnection_Shutdown,//a
        EVENT_System_Failure//39
    };
    /**
     * Laid out slot for slot like GC4K_ITEM_0x120 but with the warning variant of each condition,
     * for example slot 0 holds the over voltage warning where that table holds the over voltage
     * shutdown.
     */
    public static int[] GC4K_ITEM_0x123 = new int[]{
        EVENT_AC_Over_Voltage_Warning,//3
        EVENT_AC_Under_Voltage_Warning,//4
        EVENT_Overload_Warning,//12
        EVENT_Engine_Over_Speed_Warning,//0F
        EVENT_Engine_Under_Speed_Warning,//0D
        EVENT_MPU_Over_Speed_Warning,//1b
        EVENT_MPU_Under_Speed_Warning,//1C
        EVENT_MPU_Failure_Warning,//18
        EVENT_High_Temperature_Warning_TS_03_,//2c
        EVENT_TS_03_Sensor_Failure_Warning,//31
        0,
        0,
        EVENT_Low_Oil_Pressure_Warning_PS_01_,//20
        EVENT_PS_01_Sensor_Failure_Warning,//32
        0,
        EVENT_High_Environment_Temperature//0x7A
    };
    /**
     * Laid out slot for slot like GC4K_ITEM_0x121 for the fuel and user input rows, with warning
     * codes in place of shutdown codes; slots 8 to 13 differ and hold battery, service and audio
     * alarm codes instead.
     */
    public static int[] GC4K_ITEM_0x124 = new int[]{
        EVENT_Low_Fuel_Level_Warning_Switch_,//24
        EVENT_Low_Fuel_Level_Warning_Sensor_,//22
        EVENT_Low_Fuel_Level_Warning_ECU_,//26
        EVENT_Fuel_Level_Failure_Warning_Sensor_,//29
        EVENT_Fuel_Level_Failure_Warning_ECU_,//2a
        EVENT_User_Define_Input_A_Warning,//15
        EVENT_User_Define_Input_B_Warning,//16
        EVENT_Charge_Alternator_Failure_Warning,//8
        EVENT_Battery_Under_Voltage_Warning,//5
        EVENT_Battery_Over_Voltage_Warning,//6
        EVENT_Service_Maintenance_Warning,//33
        0,
        0,
        EVENT_Audio_Alarm_failure,//43
        EVENT_ECU_Disconnection_Warning,//9
        0
    };

    /**
     * Only slot 5 carries a code; every other position reads as EVENT_NULL.
     */
    public static int[] GC4K_ITEM_0x11A = new int[]{
        0,
        0,
        0,
        0,
        0,
        Engine_Prestart_Alarm,//0x44
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0
    };
    /**
     * EVENT_Engine_Stop appears at both slot 5 and slot 7, so two different positions yield the
     * same code and a reverse lookup from code to slot is not unique.
     */
    public static int[] GC4K_ITEM_0x11B = new int[]{
        0,
        EVENT_Engine_Preheat,//0x34
        EVENT_Engine_Cranking,//0x35
        0,
        0,
        EVENT_Engine_Stop,//0x36
        0,
        EVENT_Engine_Stop,//0x36
        0,
        EVENT_Idle_Speed,//0x37
        0,
        0,
        EVENT_Engine_Cool_Down,//38
        0,
        0,
        0
    };
    /**
     * Sixteen zeros, so every slot reads as EVENT_NULL.
     */
    public static int[] ITEM_NULL = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * The ECU tables line up with the notification numbers: reading GC4K_ITEM_0x23E to
     * GC4K_ITEM_0x242 as tables 0 to 4, a code's number in Notification_table is 256 + 16 × table
     * + slot. For example ECU_Engine_Speed sits in slot 6 of GC4K_ITEM_0x240, table 2, giving 256
     * + 32 + 6 = 294.
     */
    public static int[] GC4K_ITEM_0x23E = new int[]{
        ECU_Transmission_Torque_Converter_Lockup_Engaged,//0x45,
        0,
        ECU_Engine_Percent_Load_At_Current_Speed,//0x46,
        ECU_Drivers_Demand_Engine_Percent_Torque,//0x47,
        ECU_Actual_Engine_Percent_Torque,//0x48,
        0,
        0,
        ECU_Auxiliary_Temperature_1,//0x49,
        ECU_Auxiliary_Pressure_1,//0x4a,
        ECU_Engine_Fuel_Leakage_1,//0x4b,
        ECU_Engine_Fuel_Leakage_2,//0x4c,
        ECU_Estimated_Percent_Fan_Speed,//0x4d,
        ECU_Engine_Air_Start_Pressure,//0x4e,
        ECU_Engine_Coolant_Temperature,//0x4f,
        ECU_Engine_Fuel_Temperature_1,//0x50,
        ECU_Engine_Intercooler_Temperature,//0x51,
    };
    /**
     * Slot 0 here continues the numbering at 272, one table of sixteen after GC4K_ITEM_0x23E.
     */
    public static int[] GC4K_ITEM_0x23F = new int[]{
        ECU_Engine_Fuel_Delivery_Pressure,//0x52,
        ECU_Engine_Oil_Level,//0x53,
        ECU_Engine_Oil_Pressure,//0x54,
        ECU_Engine_Coolant_Pressure,//0x55,
        ECU_Engine_Coolant_Level,//0x56,
        ECU_Engine_Throttle_Position,//0x57,
        ECU_Barometric_Pressure,//0x58,
        ECU_Engine_Air_Inlet_Temperature,//0x59,
        ECU_Engine_Turbocharger_Boost_Pressure,//0x5a,
        ECU_Engine_Intake_Manifold_1_Temperature,//0x5b,
        ECU_Engine_Air_Inlet_Pressure,//0x5c,
        ECU_Engine_Air_Filter_1_Differential_Pressure,//0x5d,
        ECU_Net_Battery_Current,//0x5e,
        ECU_Alternator_Current,//0x5f,
        ECU_Clutch_Pressure,//0x60,
        ECU_Transmission_Oil_Pressure,//0x61,
    };
    /**
     * Slots 3 to 5 are empty, so ECU_Engine_Speed lands at slot 6 even though its code 0x65
     * follows 0x64 directly.
     */
    public static int[] GC4K_ITEM_0x240 = new int[]{
        ECU_Fuel_Level,//0x62,
        ECU_Water_In_Fuel_Indicator,//0x63,
        ECU_Engine_Fuel_Filter_Differential_Pressure,//0x64,
        0,
        0,
        0,
        ECU_Engine_Speed,//0x65,
        ECU_Engine_Exhaust_Gas_Port_1_Temperature,//0x66,
        ECU_Engine_Exhaust_Gas_Port_2_Temperature,//0x67,
        ECU_Engine_ECU_Temperature,//0x68,
        ECU_Engine_Injection_Control_Pressure,//0x69,
        ECU_Engine_Injector_Metering_Rail_1_Pressure,//0x6a,
        ECU_Engine_Injector_Metering_Rail_2_Pressure,//0x6b,
        ECU_Engine_Turbocharger_1_Speed,//0x6c,
        ECU_Engine_Desired_Operating_Speed,//0x6d,
        0,
    };
    /**
     * Slots 9 to 13 are empty; total hours and trip fuel sit at slots 14 and 15.
     */
    public static int[] GC4K_ITEM_0x241 = new int[]{
        ECU_Engine_Oil_Temperature_1,//0x6e,
        ECU_Engine_Turbocharger_Oil_Temperature,//0x6f,
        ECU_Engine_Fuel_Rate,//0x70,
        ECU_Engine_Exhaust_Gas_Temperature,//0x71,
        ECU_Charging_System_Potential,//0x72,
        ECU_Electrical_Potential,//0x73,
        ECU_Battery_Potential_Switched,//0x74,
        ECU_Transmission_Oil_Temperature,//0x75,
        ECU_Engine_Turbocharger_1_Compressor_Inlet_Temperature,//0x76,
        0,
        0,
        0,
        0,
        0,
        ECU_Engine_Total_Hours_of_Operation,//0x77,
        ECU_Engine_Trip_Fuel,//0x78,
    };

    /**
     * Only slot 0 is used; the other fifteen positions read as EVENT_NULL.
     */
    public static int[] GC4K_ITEM_0x242 = new int[]{
        ECU_Engine_Total_Fuel_Used,//0x79,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0
    };
    /**
     * GC4K_ITEM_0x243 to GC4K_ITEM_0x247 repeat GC4K_ITEM_0x23E to GC4K_ITEM_0x242 entry for
     * entry, so an edit to one table must be repeated in its twin to keep both sets the same.
     */
    public static int[] GC4K_ITEM_0x243 = new int[]{
        ECU_Transmission_Torque_Converter_Lockup_Engaged,//0x45,
        0,
        ECU_Engine_Percent_Load_At_Current_Speed,//0x46,
        ECU_Drivers_Demand_Engine_Percent_Torque,//0x47,
        ECU_Actual_Engine_Percent_Torque,//0x48,
        0,
        0,
        ECU_Auxiliary_Temperature_1,//0x49,
        ECU_Auxiliary_Pressure_1,//0x4a,
        ECU_Engine_Fuel_Leakage_1,//0x4b,
        ECU_Engine_Fuel_Leakage_2,//0x4c,
        ECU_Estimated_Percent_Fan_Speed,//0x4d,
        ECU_Engine_Air_Start_Pressure,//0x4e,
        ECU_Engine_Coolant_Temperature,//0x4f,
        ECU_Engine_Fuel_Temperature_1,//0x50,
        ECU_Engine_Intercooler_Temperature,//0x51,
    };
    public static int[] GC4K_ITEM_0x244 = new int[]{
        ECU_Engine_Fuel_Delivery_Pressure,//0x52,
        ECU_Engine_Oil_Level,//0x53,
        ECU_Engine_Oil_Pressure,//0x54,
        ECU_Engine_Coolant_Pressure,//0x55,
        ECU_Engine_Coolant_Level,//0x56,
        ECU_Engine_Throttle_Position,//0x57,
        ECU_Barometric_Pressure,//0x58,
        ECU_Engine_Air_Inlet_Temperature,//0x59,
        ECU_Engine_Turbocharger_Boost_Pressure,//0x5a,
        ECU_Engine_Intake_Manifold_1_Temperature,//0x5b,
        ECU_Engine_Air_Inlet_Pressure,//0x5c,
        ECU_Engine_Air_Filter_1_Differential_Pressure,//0x5d,
        ECU_Net_Battery_Current,//0x5e,
        ECU_Alternator_Current,//0x5f,
        ECU_Clutch_Pressure,//0x60,
        ECU_Transmission_Oil_Pressure,//0x61,
    };
    public static int[] GC4K_ITEM_0x245 = new int[]{
        ECU_Fuel_Level,//0x62,
        ECU_Water_In_Fuel_Indicator,//0x63,
        ECU_Engine_Fuel_Filter_Differential_Pressure,//0x64,
        0,
        0,
        0,
        ECU_Engine_Speed,//0x65,
        ECU_Engine_Exhaust_Gas_Port_1_Temperature,//0x66,
        ECU_Engine_Exhaust_Gas_Port_2_Temperature,//0x67,
        ECU_Engine_ECU_Temperature,//0x68,
        ECU_Engine_Injection_Control_Pressure,//0x69,
        ECU_Engine_Injector_Metering_Rail_1_Pressure,//0x6a,
        ECU_Engine_Injector_Metering_Rail_2_Pressure,//0x6b,
        ECU_Engine_Turbocharger_1_Speed,//0x6c,
        ECU_Engine_Desired_Operating_Speed,//0x6d,
        0,
    };
    public static int[] GC4K_ITEM_0x246 = new int[]{
        ECU_Engine_Oil_Temperature_1,//0x6e,
        ECU_Engine_Turbocharger_Oil_Temperature,//0x6f,
        ECU_Engine_Fuel_Rate,//0x70,
        ECU_Engine_Exhaust_Gas_Temperature,//0x71,
        ECU_Charging_System_Potential,//0x72,
        ECU_Electrical_Potential,//0x73,
        ECU_Battery_Potential_Switched,//0x74,
        ECU_Transmission_Oil_Temperature,//0x75,
        ECU_Engine_Turbocharger_1_Compressor_Inlet_Temperature,//0x76,
        0,
        0,
        0,
        0,
        0,
        ECU_Engine_Total_Hours_of_Operation,//0x77,
        ECU_Engine_Trip_Fuel,//0x78,
    };
    public static int[] GC4K_ITEM_0x247 = new int[]{
        ECU_Engine_Total_Fuel_Used,//0x79,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0
    };

    /**
     * Uses many of the same shutdown codes as the GC4K tables but in a different slot order, for
     * example the engine over speed shutdown is at slot 0 here and at slot 3 in GC4K_ITEM_0x120,
     * so a slot index is only meaningful together with its table.
     */
    public static int[] GCU3000_ITEM_136 = new int[]{
        EVENT_Engine_Over_Speed_Shutdown,//0x0c
        EVENT_Engine_Under_Speed_Shutdown,//0x0b
        EVENT_MPU_Failure_Shutdown,//17
        EVENT_TS_03_Sensor_Failure_Shutdown,//2f
        EVENT_PS_01_Sensor_Failure_Shutdown,//30
        EVENT_High_Temperature_Shutdown_TS_03_,//2b
        EVENT_AC_Over_Voltage_Shutdown,//1
        EVENT_AC_Under_Voltage_Shutdown,//2
        EVENT_Overload_Shutdown,//11
        0,
        0,
        EVENT_Engine_Over_Cranking,//e
        EVENT_Low_Oil_Pressure_Shutdown_PS_01_,//1e
        EVENT_Emergency_Stop_Shutdown,//10
        EVENT_Low_Fuel_Level_Shutdown_ECU_,//25
        0
    };
    /**
     * Warning codes in yet another order; slot 11 holds the service maintenance warning and slots
     * 12 to 15 are empty.
     */
    public static int[] GCU3000_ITEM_137 = new int[]{
        EVENT_Low_Oil_Pressure_Warning_PS_01_,//20
        EVENT_High_Temperature_Warning_TS_03_,//2c
        EVENT_AC_Over_Voltage_Warning,//3
        EVENT_AC_Under_Voltage_Warning,//4
        EVENT_Overload_Warning,//12
        EVENT_Battery_Under_Voltage_Warning,//5
        EVENT_PS_01_Sensor_Failure_Warning,//32
        EVENT_TS_03_Sensor_Failure_Warning,//31
        EVENT_Low_Fuel_Level_Warning_Switch_,//24
        0,
        0,
        EVENT_Service_Maintenance_Warning,//0x33
        0,
        0,
        0,
        0
    };
    /**
     * Shares the suffix 136 with GCU3000_ITEM_136 but holds warning codes in a different order, so
     * the two tables are not interchangeable.
     */
    public static int[] GCU100_ITEM_136 = new int[]{
        EVENT_AC_Over_Voltage_Warning,//EVENT_AC_Over_Voltage_Warning
        EVENT_AC_Under_Voltage_Warning,//EVENT_AC_Under_Voltage_Warning
        EVENT_Low_Fuel_Level_Warning_Switch_,//EVENT_Low_Fuel_Level_Warning_Switch_
        EVENT_User_Define_Input_A_Warning,//EVENT_User_Define_Input_A_Warning
        EVENT_User_Define_Input_B_Warning,//EVENT_User_Define_Input_B_Warning
        EVENT_Engine_Under_Speed_Warning,//EVENT_Engine_Under_Speed_Warning
        EVENT_Overload_Warning,//EVENT_Overload_Warning
        EVENT_MPU_Failure_Warning,//EVENT_MPU_Failure_Warning
        EVENT_Charge_Alternator_Failure_Warning,//EVENT_Charge_Alternator_Failure_Warning
        EVENT_Battery_Under_Voltage_Warning,//EVENT_Battery_Under_Voltage_Warning
        EVENT_Service_Maintenance_Warning,
        0,
        0,
        0,
        0,
        0
    };
    /**
     * Shutdown counterpart of GCU100_ITEM_136: slots 0 to 8 follow the same conditions in the same
     * order with shutdown codes, and slots 9 to 13 add further shutdowns.
     */
    public static int[] GCU100_ITEM_138 = new int[]{
        EVENT_AC_Over_Voltage_Shutdown,
        EVENT_AC_Under_Voltage_Shutdown,
        EVENT_Low_Fuel_Level_Shutdown_Switch_,
        EVENT_User_Define_Input_A_Shutdown,
        EVENT_User_Define_Input_B_Shutdown,
        EVENT_Engine_Under_Speed_Shutdown,
        EVENT_Overload_Shutdown,
        EVENT_MPU_Failure_Shutdown,
        EVENT_Charge_Alternator_Failure_Shutdown,
        EVENT_Low_Oil_Pressure_Shutdown_PS_01_,
        EVENT_High_Temperature_Shutdown_TS_03_,
        EVENT_Engine_Over_Speed_Shutdown,
        EVENT_Engine_Over_Cranking,//e
        EVENT_Emergency_Stop_Shutdown,
        0,
        0
    };

    /**
     * Each COUNT table is an array of 16-slot rows; this one has a single row, while the others
     * below have two, so code walking them must take the row count from the array rather than
     * assume it.
     */
    public static int[][] GCU3000_COUNT = new int[][]{
        {EVENT_Engine_Preheat,//0x34
            EVENT_Engine_Cranking,//0x35
            0,
            EVENT_Engine_Stop,//0x36
            0,
            0,
            EVENT_Engine_Cool_Down,//38
            EVENT_Idle_Speed,//0x37
            0,
            0,
            0,
            0,
            0,
            0,
            EVENT_Engine_Stop,//0x36
            0}
    };
    /**
     * The first row places preheat and cranking at slots 6 and 7 and stop at both 10 and 12; the
     * second row holds only the cool down code at slot 1.
     */
    public static int[][] GCU100_COUNT = new int[][]{
        {
            0,
            0,
            0,
            0,
            0,
            0,
            EVENT_Engine_Preheat,//0x34
            EVENT_Engine_Cranking,//0x35
            0,
            0,
            EVENT_Engine_Stop,//0x36
            0,
            EVENT_Engine_Stop,//0x36
            0,
            EVENT_Idle_Speed,//0x37
            0
        },
        {
            0,
            EVENT_Engine_Cool_Down,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0
        }
    };
    /**
     * The second row is all zeros, so every position in it reads as EVENT_NULL; the cooling down
     * delay appears twice in the first row.
     */
    public static int[][] ATS33_COUNT = new int[][]{
        {
            0,
            0,
            0,
            TIME_DELAY_GENERATOR_1,//0xAF
            0,
            TIME_DELAY_ENGINE_COOLING_DOWN,//0x95
            0,
            0,
            0,
            0,
            0,
            TIME_DELAY_GENERATOR_2,//0xB0
            0,
            TIME_DELAY_ENGINE_COOLING_DOWN,//0x95
            0,
            0,
        },
        {
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0
        }
    };
    /**
     * Mixes plain engine event codes with TIME_DELAY_ codes in the same rows, and
     * EVENT_Engine_Stop appears twice in each row.
     */
    public static int[][] AMF10_COUNT = new int[][]{
        {
            0, 0, 0, 0,
            EVENT_Engine_Preheat,//0x34
            EVENT_Engine_Cranking,//0x35
            0,
            0,
            0,
            EVENT_Engine_Stop,//0x36
            0,
            EVENT_Engine_Stop,//0x36
            TIME_DELAY_ENGINE_COOLING_DOWN,
            0,
            0,
            0,
        },
        {
            0,
            0,
            0,
            0,
            TIME_DELAY_GENERATOR_TO_UTILITY,//0x96
            TIME_DELAY_UTILITY_TO_GENERATOR,//0x97
            TIME_DELAY_ENGINE_COOLING_DOWN,
            EVENT_Idle_Speed,//0x37
            0,
            EVENT_Engine_Cranking,//0x35
            0,
            EVENT_Engine_Stop,//0x36
            EVENT_Engine_Stop,//0x36
            0,
            0,
            0,
        }
    };
    /**
     * The engine start delay and the utility to generator delay each appear twice in the first
     * row, at slots 0 and 12 and at slots 3 and 14.
     */
    public static int[][] ATSPLC_COUNT = new int[][]{
        {
            TIME_DELAY_ENGINE_START,//0x99
            0,
            0,
            TIME_DELAY_UTILITY_TO_GENERATOR,//0x97
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            TIME_DELAY_ENGINE_START,//0x99
            0,
            TIME_DELAY_UTILITY_TO_GENERATOR,//0x97
            0
        },
        {
            TIME_DELAY_GENERATOR_TO_UTILITY,//0x96
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            TIME_DELAY_ENGINE_COOLING_DOWN//0x95
        }
    };
    /**
     * In the second row the engine start delay sits at slots 4 and 9 and the utility to generator
     * delay at slots 8 and 12, so several positions map to one code.
     */
    public static int[][] ATS22_COUNT = new int[][]{
        {
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            TIME_DELAY_ENGINE_START,//0x99
            0,
            0,
            TIME_DELAY_UTILITY_TO_GENERATOR,//0x97
            0,
            0,
            0,
            0
        },
        {
            TIME_DELAY_GENERATOR_TO_UTILITY,//0x96
            0,
            TIME_DELAY_ENGINE_COOLING_DOWN,//0x95
            0,
            TIME_DELAY_ENGINE_START,//0x99
            0,
            0,
            0,
            TIME_DELAY_UTILITY_TO_GENERATOR,//0x97
            TIME_DELAY_ENGINE_START,//0x99
            0,
            0,
            TIME_DELAY_UTILITY_TO_GENERATOR,//0x97
            0,
            0,
            0
        }
    };
    /**
     * The only table that uses the at-off-position delay, at slot 4 of the first row; the utility
     * to generator delay appears in both rows.
     */
    public static int[][] BTB_COUNT = new int[][]{
        {
            0,
            0,
            0,
            0,
            TIME_DELAY_AT_OFF_POSITION,//0x98
            0,
            0,
            0,
            0,
            0,
            0,
            TIME_DELAY_UTILITY_TO_GENERATOR,//0x97
            0,
            0,
            0,
            0
        },
        {
            TIME_DELAY_UTILITY_TO_GENERATOR,//0x97
            TIME_DELAY_ENGINE_START,//0x99
            0,
            0,
            TIME_DELAY_UTILITY_TO_GENERATOR,//0x97
            0,
            0,
            0,
            TIME_DELAY_GENERATOR_TO_UTILITY,//0x96
            0,
            TIME_DELAY_ENGINE_COOLING_DOWN,//0x95
            0,
            TIME_DELAY_ENGINE_START,//0x99
            0,
            0,
            0
        }
    };
    // pairs of event code and notification number
    public static final int[] Notification_table = new int[]{
        EVENT_NULL, 0,
        EVENT_AC_Over_Voltage_Shutdown, 10,
        EVENT_AC_Under_Voltage_Shutdown, 12,
        EVENT_AC_Over_Voltage_Warning, 11,
        EVENT_AC_Under_Voltage_Warning, 13,
        EVENT_Battery_Under_Voltage_Warning, 40,
        EVENT_Battery_Over_Voltage_Warning, 41,
        EVENT_Charge_Alternator_Failure_Shutdown, 38,
        EVENT_Charge_Alternator_Failure_Warning, 39,
        EVENT_Engine_Under_Speed_Shutdown, 18,
        EVENT_Engine_Over_Speed_Shutdown, 16,
        EVENT_Engine_Under_Speed_Warning, 19,
        EVENT_Engine_Over_Cranking, 3,
        EVENT_Engine_Over_Speed_Warning, 17,
        EVENT_Emergency_Stop_Shutdown, 0,
        EVENT_Overload_Shutdown, 14,
        EVENT_Overload_Warning, 15,
        EVENT_User_Define_Input_A_Shutdown, 34,
        EVENT_User_Define_Input_B_Shutdown, 36,
        EVENT_User_Define_Input_A_Warning, 35,
        EVENT_User_Define_Input_B_Warning, 37,
        EVENT_MPU_Failure_Shutdown, 20,
        EVENT_MPU_Failure_Warning, 21,
        EVENT_Low_Oil_Pressure_Shutdown_ECU_, 26,
        EVENT_Low_Oil_Pressure_Shutdown_PS_01_, 26,
        EVENT_Low_Oil_Pressure_Warning_ECU_, 27,
        EVENT_Low_Oil_Pressure_Warning_PS_01_, 27,
        EVENT_Low_Fuel_Level_Shutdown_Sensor_, 30,
        EVENT_Low_Fuel_Level_Warning_Sensor_, 31,
        EVENT_Low_Fuel_Level_Shutdown_Switch_, 30,
        EVENT_Low_Fuel_Level_Warning_Switch_, 31,
        EVENT_Low_Fuel_Level_Shutdown_ECU_, 30,
        EVENT_Low_Fuel_Level_Warning_ECU_, 31,
        EVENT_Fuel_Level_Failure_Shutdown_Sensor_, 32,
        EVENT_Fuel_Level_Failure_Shutdown_ECU_, 32,
        EVENT_Fuel_Level_Failure_Warning_Sensor_, 33,
        EVENT_Fuel_Level_Failure_Warning_ECU_, 33,
        EVENT_High_Temperature_Shutdown_TS_03_, 22,
        EVENT_High_Temperature_Warning_TS_03_, 23,
        EVENT_High_Temperature_Warning_ECU_, 23,
        EVENT_High_Temperature_Shutdown_ECU_, 22,
        EVENT_TS_03_Sensor_Failure_Shutdown, 24,
        EVENT_PS_01_Sensor_Failure_Shutdown, 28,
        EVENT_TS_03_Sensor_Failure_Warning, 25,
        EVENT_PS_01_Sensor_Failure_Warning, 29,
        EVENT_Service_Maintenance_Warning, 42,
        EVENT_Engine_Cranking, 2,
        EVENT_Engine_Stop, 4,
        EVENT_System_Failure, 1,
        EVENT_OUT_MANU_CLOSE, 63,
        EVENT_OUT_MANU_OPEN, 62,
        ECU_Transmission_Torque_Converter_Lockup_Engaged, 256,//
        ECU_Engine_Percent_Load_At_Current_Speed, 258,//
        ECU_Drivers_Demand_Engine_Percent_Torque, 259,//
        ECU_Actual_Engine_Percent_Torque, 260,//
        ECU_Auxiliary_Temperature_1, 263,
        ECU_Auxiliary_Pressure_1, 264,
        ECU_Engine_Fuel_Leakage_1, 265,
        ECU_Engine_Fuel_Leakage_2, 266,
        ECU_Estimated_Percent_Fan_Speed, 267,
        ECU_Engine_Air_Start_Pressure, 268,
        ECU_Engine_Coolant_Temperature, 269,
        ECU_Engine_Fuel_Temperature_1, 270,
        ECU_Engine_Intercooler_Temperature, 271,
        ECU_Engine_Fuel_Delivery_Pressure, 272,
        ECU_Engine_Oil_Level, 273,
        ECU_Engine_Oil_Pressure, 274,
        ECU_Engine_Coolant_Pressure, 275,
        ECU_Engine_Coolant_Level, 276,
        ECU_Engine_Throttle_Position, 277,
        ECU_Barometric_Pressure, 278,
        ECU_Engine_Air_Inlet_Temperature, 279,
        ECU_Engine_Turbocharger_Boost_Pressure, 280,
        ECU_Engine_Intake_Manifold_1_Temperature, 281,
        ECU_Engine_Air_Inlet_Pressure, 282,
        ECU_Engine_Air_Filter_1_Differential_Pressure, 283,
        ECU_Net_Battery_Current, 284,
        ECU_Alternator_Current, 285,
        ECU_Clutch_Pressure, 286,
        ECU_Transmission_Oil_Pressure, 287,
        ECU_Fuel_Level, 288,
        ECU_Water_In_Fuel_Indicator, 289,
        ECU_Engine_Fuel_Filter_Differential_Pressure, 290,
        ECU_Engine_Speed, 294,
        ECU_Engine_Exhaust_Gas_Port_1_Temperature, 295,
        ECU_Engine_Exhaust_Gas_Port_2_Temperature, 296,
        ECU_Engine_ECU_Temperature, 297,//
        ECU_Engine_Injection_Control_Pressure, 298,
        ECU_Engine_Injector_Metering_Rail_1_Pressure, 299,
        ECU_Engine_Injector_Metering_Rail_2_Pressure, 300,
        ECU_Engine_Turbocharger_1_Speed, 301,
        ECU_Engine_Desired_Operating_Speed, 302,
        ECU_Engine_Oil_Temperature_1, 304,
        ECU_Engine_Turbocharger_Oil_Temperature, 305,
        ECU_Engine_Fuel_Rate, 306,
        ECU_Engine_Exhaust_Gas_Temperature, 307,
        ECU_Charging_System_Potential, 308,
        ECU_Electrical_Potential, 309,
        ECU_Battery_Potential_Switched, 310,
        ECU_Transmission_Oil_Temperature, 311,
        ECU_Engine_Turbocharger_1_Compressor_Inlet_Temperature, 312,
        ECU_Engine_Total_Hours_of_Operation, 318,
        ECU_Engine_Trip_Fuel, 319,
        ECU_Engine_Total_Fuel_Used, 320,
        EVENT_High_Environment_Temperature, 9,
        EVENT_BATTERY_POWER_REMOVED, 7,
        EVENT_GENERATOR_BEING_DISPLACED, 8,
        EVENT_NOT_IN_AUTO, 5,
        EVENT_FUEL_NORMAL, 64
    };

    /**
     * Empties the stored ring for one device so that ReadEvent afterwards finds no records and
     * sends nothing.
     */
    public static void ClearnEvent(Context context, DeviceInfo device) {
        // Mode 0 is Context.MODE_PRIVATE; the file name is built from the device serial, so each
        // device keeps its own separate ring.
        SharedPreferences save = context.getSharedPreferences(device.deviceSerial + "event", 0);
        // Removes every record key and the "offset" key together.
        save.edit().clear().commit();
        // Writes the write position back as its own key so the file again holds exactly one
        // non-record key, which is what ReadEvent subtracts before dividing the key count by five.
        save.edit().putInt("offset", 0).commit();
    }

    /**
     * Stores one record that came from the device with no time attached, using dash placeholders
     * for date and time, then resends the newest records. Same slot and wrap rules as WriteEvent.
     */
    public static void WriteEventFromDevice(Context context, DeviceInfo device, int actived, int event_log) {
        SharedPreferences context_control = context.getSharedPreferences(device.deviceSerial + "event", 0);
        // The stored offset is the next slot to write, not the last one written; a file that has
        // never been written defaults to slot 0.
        int offset = context_control.getInt("offset", 0);
        SharedPreferences.Editor edit = context_control.edit();
        // The Item value is the slot number as text; ReadEvent never reads it, but it is one of
        // the five keys that make up a record.
        edit.putString(offset + ITEM, "" + offset);
        // The leading dash makes ReadEvent send 0xFF for each date and time field of this record.
        edit.putString(offset + DATE, "--/--/--");
        edit.putString(offset + TIME, "--:--");
        edit.putInt(offset + ACTIVED, actived);
        edit.putInt(offset + EVENTLOG, event_log);
        // Advance and wrap the write slot: from slot 249 the next value is 250, which fails the
        // bound and becomes 0, so the 251st record overwrites slot 0.
        offset = offset + 1;
        offset = offset < MAX_LISTVIEW_LINES ? offset : 0;
        edit.putInt("offset", offset);
        // commit writes synchronously, so the new record is already in the file when ReadEvent
        // reads it on the next line.
        edit.commit();
        // Every write triggers a full resend of up to 20 newest records, not just the new one.
        ReadEvent(context, device);
    }

    /**
     * Stores one record stamped with the phone's current date and time, advances the ring slot,
     * and resends the newest records through ReadEvent.
     */
    public static void WriteEvent(Context context, DeviceInfo device, int actived, int event_log) {
        SharedPreferences context_control = context.getSharedPreferences(device.deviceSerial + "event", 0);
        int offset = context_control.getInt("offset", 0);
        SharedPreferences.Editor edit = context_control.edit();
        edit.putString(offset + ITEM, "" + offset);
        Date currentTime = new Date();
        // Formats with the default locale and time zone. ReadEvent parses this text by fixed
        // character positions 0 to 1, 3 to 4 and 6 to 7, so the pattern must keep two-digit fields
        // split by single separators.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yy");
        edit.putString(offset + DATE, formatter.format(currentTime));
        // HH gives a 24-hour clock, so the hour ReadEvent parses runs from 0 to 23.
        SimpleDateFormat formatter2 = new SimpleDateFormat("HH:mm");
        edit.putString(offset + TIME, formatter2.format(currentTime));
        edit.putInt(offset + ACTIVED, actived);
        edit.putInt(offset + EVENTLOG, event_log);
        // Same wrap as in WriteEventFromDevice: 249 + 1 becomes 0.
        offset = offset + 1;
        offset = offset < MAX_LISTVIEW_LINES ? offset : 0;
        edit.putInt("offset", offset);
        edit.commit();
        ReadEvent(context, device);
    }

    /**
     * Rebuilds the outgoing event array from the stored ring, newest record first, and broadcasts
     * it when at least one record exists.
     */
    public static void ReadEvent(Context context, DeviceInfo device) {
        SharedPreferences context_control = context.getSharedPreferences(device.deviceSerial + "event", 0);
        int countevent;
        // Record count from the key count: five keys per record plus the one "offset" key. A full
        // ring holds 250 × 5 + 1 = 1251 keys, giving 250; an empty file gives (0 − 1) / 5, which
        // Java integer division truncates to 0, so the loop does not run.
        int number = (context_control.getAll().size() - 1) / 5;
        int offset = context_control.getInt("offset", 0);
        // 181 = 1 header slot + 20 records × 9 values, which is exactly enough for the 20-record
        // limit below.
        int[] event = new int[181];
        // Fixed value placed at index 0 ahead of the first record.
        event[0] = 0x09;
        int indexevent = 0;
        // Runs once per stored record, counting down; the break below ends it earlier after 20
        // records.
        for (countevent = number; countevent-- > 0;) {
            // Steps back from the next-write slot to the newest stored record, wrapping below 0 to
            // 249. With offset 3 the reads go to slots 2, 1 and 0; with offset 0 after a wrap they
            // go to 249, 248, and so on.
            offset = --offset < 0 ? (MAX_LISTVIEW_LINES - 1) : offset;
            String Date = context_control.getString(offset + DATE, "error");
            // A missing key falls back to "error"; it and the dashes of WriteEventFromDevice send
            // each field as 0xFF.
            if (Date.equals("error") || Date.startsWith("-")) {
                // Record k fills indices 9k + 1 to 9k + 9: month, day and year at +1 to +3, hour
                // and minute at +4 and +5, actived at +6 and +7, and the event log code at +8 and
                // +9.
                event[indexevent * 9 + 1] = 0xFF;
                event[indexevent * 9 + 1 + 1] = 0xFF;
                event[indexevent * 9 + 1 + 2] = 0xFF;
            } else {
                // Reads the "MM/dd/yy" text by position: month from characters 0 to 1, day from 3
                // to 4, year from 6 to 7. Integer.valueOf throws NumberFormatException if any of
                // these is not a number, which ends the whole method without broadcasting.
                String month = Date.substring(0, 2);
                String day = Date.substring(3, 5);
                String year = Date.substring(6, 8);
                event[indexevent * 9 + 1] = Integer.valueOf(month);
                event[indexevent * 9 + 1 + 1] = Integer.valueOf(day);
                event[indexevent * 9 + 1 + 2] = Integer.valueOf(year);
            }
            String Time = context_control.getString(offset + TIME, "error");
            if (Time.equals("error") || Time.startsWith("-")) {
                event[indexevent * 9 + 4] = 0xFF;
                event[indexevent * 9 + 4 + 1] = 0xFF;
            } else {
                // Reads "HH:mm" by position: hour from characters 0 to 1, minute from 3 to 4.
                String hour = Time.substring(0, 2);
                String minute = Time.substring(3, 5);
                event[indexevent * 9 + 4] = Integer.valueOf(hour);
                event[indexevent * 9 + 4 + 1] = Integer.valueOf(minute);
            }
            // A missing int key falls back to 0 rather than failing.
            int actived = context_control.getInt(offset + ACTIVED, 0);
            // Split into two bytes, low byte first; bits above 16 are dropped. For example actived
            // 0x1234 is sent as 0x34 then 0x12.
            event[indexevent * 9 + 6] = actived & 0xff;
            event[indexevent * 9 + 6 + 1] = (actived >> 8) & 0xff;
            // Same two-byte split as actived; for the 20th record (k = 19) the high byte lands at
            // index 180, the last element of the array.
            int event_log = context_control.getInt(offset + EVENTLOG, 0);
            event[indexevent * 9 + 8] = event_log & 0xff;
            event[indexevent * 9 + 8 + 1] = (event_log >> 8) & 0xff;
            // Stops after 20 records so the writes never pass index 180, even when up to 250
            // records are stored.
            if (++indexevent >= 20) {
                break;
            }
        }
        // Nothing is sent when the ring is empty; when fewer than 20 records exist, the unused
        // trailing elements stay 0 and are still sent.
        if (indexevent != 0) {
            // The packed array is handed to SendBroadcastIntent to build the intent, and
            // LocalBroadcastManager delivers it only to receivers inside this app's process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteEvent(event));
        }
    }
}
