/*
 * Keeps a local mirror of a controller's item memory. It fills the mirror from received packets,
 * turns it into display values and builds the outgoing commands that change it. memGCU4k holds
 * each item in four consecutive ints, addressed by item index times MEM_LEN; the CON_, INF_,
 * J1939_ and APPCONFIG_ constants are those indices. setSystemAll writes the mirror from an
 * incoming byte array, and the getters and UpdateInformation read it. UpdateInformation copies
 * values, scaled, into an InfoClass and reports whether any compared setting or the remote-control
 * flag changed. isConfigChange and isConfigChangeSpecial compare wanted values with the mirror and
 * hand only the differing items, encoded by the two format builders, to packetInfo; none of these
 * send paths write the mirror, so it changes only when setSystemAll runs again.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfig;

import android.util.Log;

import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.InfoClass;
import lansafen.kutai.com.lansafen.gcu4k.communication.EveryDeviceParam;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

public class SystemMemGCU4K {
    private static final String TAG= SystemMemGCU4K.class.getSimpleName();

    /**
     * Switch-mode codes are single bits. UpdateInformation takes the low three bits of
     * INF_SWITCH_MODE and accepts only these three values, so a reading such as 0x03 or 0 leaves
     * the last accepted mode in place.
     */
    public static final int SWITCH_AUTO = 0x01;
    public static final int SWITCH_OFF = 0x02;
    public static final int SWITCH_MANU = 0x04;

    // Configuration index
    public static final int CON_SWITCH_MODE = 0x01;
    public static final int CON_MP3_LANG = 0x02;
    public static final int CON_AUDIO_RANGE = 0x03;
    public static final int CON_VOICE_RANGE = 0x04;
    public static final int CON_MP3_BITS = 0x05;
    public static final int CON_PHASE = 0x06;
    public static final int CON_VOLT_PRIMARY = 0x07;
    public static final int CON_VOLT_SECONDARY = 0x08;
    public static final int CON_VOLT_OVER_WARNING = 0x09;
    public static final int CON_VOLT_OVER_ALARM = 0x0A;
    public static final int CON_VOLT_OVER_DELAY = 0x0B;
    public static final int CON_VOLT_UNDER_WARNING = 0x0C;
    public static final int CON_VOLT_UNDER_ALARM = 0x0D;
    public static final int CON_VOLT_UNDER_DELAY = 0x0E;
    public static final int CON_CURRENT_CT_PRIMARY = 0x0F;
    public static final int CON_CURRENT_CT_SECONDARY = 0x10;
    public static final int CON_GENSET_RUNNING_REMINDED = 0x11;
    public static final int CON_CURRENT_OVER_WARNING = 0x12;
    public static final int CON_CURRENT_OVER_ALARM = 0x13;
    public static final int CON_CURRENT_OVER_DELAY = 0x14;
    public static final int CON_FREQUENCY_SYSTEM = 0x15;
    public static final int CON_FREQUENCY_OVER_WARNING = 0x16;
    public static final int CON_FREQUENCY_OVER_ALARM = 0x17;
    public static final int CON_FREQUENCY_OVER_DELAY = 0x18;
    public static final int CON_FREQUENCY_UNDER_WARNING = 0x19;
    public static final int CON_FREQUENCY_UNDER_ALARM = 0x1A;
    public static final int CON_FREQUENCY_UNDER_DELAY = 0x1B;
    public static final int CON_MPU_INSTALLATION = 0x1C;
    public static final int CON_MPU_NUMBERS_TEETH = 0x1E;
    public static final int CON_MPU_VERIFY_ENGINE_START = 0x1F;
    public static final int CON_MPU_FAILE_DELAY = 0x20;
    public static final int CON_MPU_FAILE_MODE = 0x21;
    public static final int CON_TS02_OVER_WARNING = 0x23;
    public static final int CON_TS02_OVER_ALARM = 0x24;
    public static final int CON_TS02_OVER_DELAY = 0x25;
    public static final int CON_TS02_FAILE_DELAY = 0x26;
    public static final int CON_TS02_FAILE_MODE = 0x27;
    public static final int CON_TS02_COMPENSATE = 0x28;
    public static final int CON_PROGRAM_INPUTA_OTHER = 0x22;
    public static final int CON_PROGRAM_INPUTB_OTHER = 0x29;
    public static final int CON_PS01_UNDER_WARNING = 0x2A;
    public static final int CON_PS01_UNDER_ALARM = 0x2B;
    public static final int CON_PS01_UNDER_DELAY = 0x2C;
    public static final int CON_OIL_PRESSURE_DISENGAGES_START = 0x2D;
    public static final int CON_PS01_FAILE_DELAY = 0x2E;
    public static final int CON_PS01_FAILE_MODE = 0x2F;
    public static final int CON_FUEL_LEVEL_SENDER_INTALLATION = 0x30;
    public static final int CON_FUEL_LEVEL_SWITCH = 0x31;
    public static final int CON_FUEL_LEVEL_SWITCH_MODE = 0x32;
    public static final int CON_FUEL_LEVEL_SENDER_WARNING_RANGE = 0x34;
    public static final int CON_FUEL_LEVEL_SENDER_ALARM_RANGE = 0x35;
    public static final int CON_FUEL_LEVEL_SENDER_DELAY = 0x36;
    public static final int CON_FUEL_LEVEL_SENDER_FAILE_DELAY = 0x37;
    public static final int CON_FUEL_LEVEL_SENDER_FAILE_MODE = 0x38;
    public static final int CON_PROGRAM_INPUTA = 0x39;
    public static final int CON_PROGRAM_INPUTA_MODE = 0x3A;
    public static final int CON_PROGRAM_INPUTA_DELAY = 0x3B;
    public static final int CON_PROGRAM_INPUTB = 0x3C;
    public static final int CON_PROGRAM_INPUTB_MODE = 0x3D;
    public static final int CON_PROGRAM_INPUTB_DELAY = 0x3E;
    public static final int CON_PROGRAM_OUTPUTA = 0x3F;
    public static final int CON_PROGRAM_OUTPUTB = 0x40;
    public static final int CON_ENGINE_START_ATTEMPTS = 0x41;
    public static final int CON_ENGINE_START_PRE_HEAT_TIMER = 0x42;
    /**
     * Declared among the engine-start items but numbered 0x5A. UpdateInformation tests bit 15 of
     * its value to decide which pre-heat count is shown.
     */
    public static final int CON_ENGINE_START_PRE_HEAT_TEMPERATURE = 0x5A;
    public static final int CON_ENGINE_START_CRANKING_TIMER = 0x43;
    public static final int CON_ENGINE_STOP_MODE = 0x44;
    public static final int CON_ENGINE_STOP_TIMER = 0x45;
    public static final int CON_ENGINE_IDLE_TIMER = 0x46;
    public static final int CON_TEMPER_SENSOR = 0x47;
    public static final int CON_OIL_PRESSURE_SENSOR = 0x48;
    public static final int CON_ENGINE_COOL_DOWN_TIMER = 0x4A;
    public static final int CON_PROGRAM_OUT_MANU = 0x4B;

    public static final int CON_BATTERY_UNDER_RANGE = 0x4C;
    public static final int CON_BATTERY_OVER_RANGE = 0x4D;
    public static final int CON_CHARGE_WARNING_RANGE = 0x4E;
    public static final int CON_CHARGE_ALARM_RANGE = 0x4F;
    public static final int CON_CHARGE_DELAY = 0x50;

    public static final int CON_MAINTENANCE_REMIND_HOUR = 0x51;
    public static final int CON_MAINTENANCE_REMIND_RESET = 0x52;
    public static final int CON_FACTORY_RESET = 0x53;
    public static final int CON_CLEAR_RUNNING_HOUR = 0x54;
    /**
     * UpdateInformation reads this item's value slot directly as memGCU4k[0x155] (0x55 × 4 + 1)
     * and takes bit 2 as the settings-enabled flag.
     */
    public static final int CON_SYSTEM_CONFIG_BITS = 0x55;
    public static final int CON_ENGINE_BETWEEN_CRANKING = 0x56;

    public static final int CON_KCU05_ADDRESS = 0x57;
    public static final int CON_KCU05_PARITY = 0x58;
    public static final int CON_KCU05_BOUND_RATE = 0x59;
    public static final int CON_BLOCK_HEAT_CONTROL = 0x5B;
    public static final int CON_FUEL_LEVEL_SENDER_EMPTY_FUEL = 0x5C;
    public static final int CON_FUEL_LEVEL_SENDER_FULL_FUEL  = 0x5D;
    public static final int CON_VOLT_CALIBRATION_V1 = 0x5E;
    public static final int CON_VOLT_CALIBRATION_V2 = 0x5F;
    public static final int CON_VOLT_CALIBRATION_V3 = 0x60;
    public static final int CON_VOLT_CALIBRATION_V4 = 0x61;
    public static final int CON_VOLT_CALIBRATION_L1 = 0x62;
    public static final int CON_VOLT_CALIBRATION_L2 = 0x63;
    /**
     * Any nonzero value in this item makes UpdateInformation set bLocation.
     */
    public static final int CON_GPS_SETTING = 0x64;
    public static final int CON_RPM_OVER_WARNING = 0x65;
    public static final int CON_RPM_OVER_ALARM = 0x66;
    public static final int CON_RPM_UNDER_WARNING = 0x67;
    public static final int CON_RPM_UNDER_ALARM = 0x68;

    // information index
    public static final int INF_NORMAL_VOLT_L12 = 0x100;
    public static final int INF_NORMAL_VOLT_L23 = 0x101;
    public static final int INF_NORMAL_VOLT_L31 = 0x102;
    public static final int INF_NORMAL_VOLT_L1N = 0x103;
    public static final int INF_NORMAL_VOLT_L2N = 0x104;
    public static final int INF_NORMAL_VOLT_L3N = 0x105;
    public static final int INF_NORMAL_HZ = 0x106;

    public static final int INF_STANDY_VOLT_L12 = 0x107;
    public static final int INF_STANDY_VOLT_L23 = 0x108;
    public static final int INF_STANDY_VOLT_L31 = 0x109;
    public static final int INF_STANDY_VOLT_L1N = 0x10A;
    public static final int INF_STANDY_VOLT_L2N = 0x10B;
    public static final int INF_STANDY_VOLT_L3N = 0x10C;
    public static final int INF_STANDY_HZ = 0x10D;

    public static final int INF_SWITCH_MODE = 0x10E;
    public static final int INF_CURRENT_L1 = 0x10F;
    public static final int INF_CURRENT_L2 = 0x110;
    public static final int INF_CURRENT_L3 = 0x111;
    public static final int INF_BATTERY = 0x112;
    public static final int INF_FUEL_LEVEL = 0x113;
    public static final int INF_OIL_PRESSURE = 0x114;
    public static final int INF_TEMPERATURE = 0x115;
    public static final int INF_MPU_HZ = 0x116;
    public static final int INF_LINKING_COUNT = 0x117;
    public static final int INF_FIRMWARE_VERSION = 0x119;
    public static final int INF_STATUS_REGISTER_1 = 0x11A;
    public static final int INF_STATUS_REGISTER_2 = 0x11B;
    public static final int INF_STATUS_REGISTER_3 = 0x11C;
    public static final int INF_STATUS_REGISTER_4 = 0x11D;
    public static final int INF_STATUS_REGISTER_5 = 0x11E;
    public static final int INF_STATUS_REGISTER_6 = 0x11F;

    public static final int INF_ALARM_REGISTER_1 = 0x120;
    public static final int INF_ALARM_REGISTER_2 = 0x121;
    public static final int INF_ALARM_REGISTER_3 = 0x122;

    public static final int INF_WARNING_REGISTER_1 = 0x123;
    public static final int INF_WARNING_REGISTER_2 = 0x124;
    public static final int INF_WARNING_REGISTER_3 = 0x125;

    public static final int INF_PHASE_ANGLE = 0x126;

    public static final int INF_POWER_FACTOR_A = 0x127;
    public static final int INF_POWER_FACTOR_B = 0x128;
    public static final int INF_POWER_FACTOR_C = 0x129;

    public static final int INF_ACTIVE_POWER_A = 0x12A;
    public static final int INF_ACTIVE_POWER_B = 0x12B;
    public static final int INF_ACTIVE_POWER_C = 0x12C;

    public static final int INF_REACTIVE_POWER_A = 0x12D;
    public static final int INF_REACTIVE_POWER_B = 0x12E;
    public static final int INF_REACTIVE_POWER_C = 0x12F;
    public static final int INF_APPARENT_POWER_A = 0x130;
    public static final int INF_APPARENT_POWER_B = 0x131;
    public static final int INF_APPARENT_POWER_C = 0x132;

    public static final int INF_TOTAL_ACTIVE_POWER = 0x133;
    public static final int INF_TOTAL_REACTIVE_POWER = 0x134;
    public static final int INF_MAINTENANCE_HOUR = 0x135;
    public static final int INF_RUNNING_HOUR = 0x136;
    public static final int INF_RUNNING_FUEL = 0x138;
    /**
     * Uses three slots. UpdateInformation reads the energy value from slot 1, the year, month, day
     * and hour from the four bytes of slot 2, and the minute from the low byte of slot 3.
     */
    public static final int INF_KWH = 0x139;
    public static final int INF_TOTAL_PF = 0x13B;

    /**
     * Declared out of numeric order. Neither info table lists it, and they also leave out
     * INF_LINKING_COUNT and INF_RPM, although UpdateInformation reads INF_RPM.
     */
    public static final int INF_TABLE_TEMPER = 0x137;
    public static final int INF_RPM = 0x13C;



    // application config
    public static final int APPCONFIG_ORIENTATION=0x300;
    /**
     * Slot 1 of this item and the next two sits at memGCU4k 0xC05, 0xC09 and 0xC0D, which
     * UpdateInformation tests for the download flag. Slot 1 of APPCONFIG_FIRMWARE_PROCESS, at
     * 0xC11, drives the updating flag.
     */
    public static final int APPCONFIG_M700_VERSION=0x301;
    public static final int APPCONFIG_GC4K_VERSION=0x302;
    public static final int APPCONFIG_POWERMETER_VERSION=0x303;
    public static final int APPCONFIG_FIRMWARE_PROCESS=0x304;


    //J1939
    public static final int J1939_ITEM_H200 =0x200;
    public static final int J1939_ITEM_H201 =0x201;
    public static final int J1939_ITEM_H202 =0x202;
    public static final int J1939_ITEM_H203 =0x203;
    public static final int J1939_ITEM_H204 =0x204;
    public static final int J1939_ITEM_H205 =0x205;
    public static final int J1939_ITEM_H206 =0x206;
    public static final int J1939_ITEM_H207 =0x207;
    public static final int J1939_ITEM_H208 =0x208;
    public static final int J1939_ITEM_H209 =0x209;
    public static final int J1939_ITEM_H20A =0x20A;
    public static final int J1939_ITEM_H20B =0x20B;
    public static final int J1939_ITEM_H20C =0x20C;
    public static final int J1939_ITEM_H20D =0x20D;
    public static final int J1939_ITEM_H20E =0x20E;
    public static final int J1939_ITEM_H20F =0x20F;
    public static final int J1939_ITEM_H210 =0x210;
    public static final int J1939_ITEM_H211 =0x211;
    public static final int J1939_ITEM_H212 =0x212;
    public static final int J1939_ITEM_H213 =0x213;
    public static final int J1939_ITEM_H214 =0x214;
    public static final int J1939_ITEM_H215 =0x215;
    public static final int J1939_ITEM_H216 =0x216;
    public static final int J1939_ITEM_H217 =0x217;
    public static final int J1939_ITEM_H218 =0x218;
    public static final int J1939_ITEM_H219 =0x219;
    public static final int J1939_ITEM_H21A =0x21A;
    public static final int J1939_ITEM_H21B =0x21B;
    public static final int J1939_ITEM_H21C =0x21C;
    public static final int J1939_ITEM_H21D =0x21D;
    public static final int J1939_ITEM_H21E =0x21E;
    public static final int J1939_ITEM_H21F =0x21F;
    public static final int J1939_ITEM_H220 =0x220;
    public static final int J1939_ITEM_H221 =0x221;
    public static final int J1939_ITEM_H222 =0x222;
    public static final int J1939_ITEM_H223 =0x223;
    public static final int J1939_ITEM_H224 =0x224;
    public static final int J1939_ITEM_H225 =0x225;
    public static final int J1939_ITEM_H226 =0x226;
    public static final int J1939_ITEM_H227 =0x227;
    public static final int J1939_ITEM_H228 =0x228;
    public static final int J1939_ITEM_H229 =0x229;
    public static final int J1939_ITEM_H22A =0x22A;
    public static final int J1939_ITEM_H22B =0x22B;
    public static final int J1939_ITEM_H22C =0x22C;
    public static final int J1939_ITEM_H22D =0x22D;
    public static final int J1939_ITEM_H22E =0x22E;
    public static final int J1939_ITEM_H22F =0x22F;
    public static final int J1939_ITEM_H230 =0x230;

    /**
     * Indices 0x231 to 0x23D have no constant. These last ten items appear in TABLE_INFO_C01 but
     * have no row in TABLE_J1939_C01.
     */
    public static final int J1939_ITEM_H23E =0x23E;
    public static final int J1939_ITEM_H23F =0x23F;
    public static final int J1939_ITEM_H240 =0x240;
    public static final int J1939_ITEM_H241 =0x241;
    public static final int J1939_ITEM_H242 =0x242;
    public static final int J1939_ITEM_H243 =0x243;
    public static final int J1939_ITEM_H244 =0x244;
    public static final int J1939_ITEM_H245 =0x245;
    public static final int J1939_ITEM_H246 =0x246;
    public static final int J1939_ITEM_H247 =0x247;


    /**
     * Holds the same information indices in the same order as TABLE_INFO_C02, followed by every
     * J1939 item constant declared above.
     */
    public static final int[] TABLE_INFO_C01 = {INF_NORMAL_VOLT_L12,INF_NORMAL_VOLT_L23,
            INF_NORMAL_VOLT_L31,INF_NORMAL_VOLT_L1N,INF_NORMAL_VOLT_L2N,INF_NORMAL_VOLT_L3N,
            INF_NORMAL_HZ,INF_STANDY_VOLT_L12,INF_STANDY_VOLT_L23,
            INF_STANDY_VOLT_L31,INF_STANDY_VOLT_L1N,INF_STANDY_VOLT_L2N,
            INF_STANDY_VOLT_L3N,INF_STANDY_HZ,INF_SWITCH_MODE,
            INF_CURRENT_L1,INF_CURRENT_L2,INF_CURRENT_L3,
            INF_BATTERY,INF_FUEL_LEVEL,INF_OIL_PRESSURE,
            INF_TEMPERATURE,INF_MPU_HZ,INF_FIRMWARE_VERSION,
            INF_STATUS_REGISTER_1,INF_STATUS_REGISTER_2,INF_STATUS_REGISTER_3,
            INF_STATUS_REGISTER_4,INF_STATUS_REGISTER_5,INF_STATUS_REGISTER_6,
            INF_ALARM_REGISTER_1,INF_ALARM_REGISTER_2,INF_ALARM_REGISTER_3,
            INF_WARNING_REGISTER_1,INF_WARNING_REGISTER_2,INF_WARNING_REGISTER_3,
            INF_PHASE_ANGLE,INF_POWER_FACTOR_A,INF_POWER_FACTOR_B,
            INF_POWER_FACTOR_C,INF_ACTIVE_POWER_A,INF_ACTIVE_POWER_B,
            INF_ACTIVE_POWER_C,INF_REACTIVE_POWER_A,INF_REACTIVE_POWER_B,
            INF_REACTIVE_POWER_C,INF_APPARENT_POWER_A,INF_APPARENT_POWER_B,
            INF_APPARENT_POWER_C,INF_TOTAL_ACTIVE_POWER,INF_TOTAL_REACTIVE_POWER,
            INF_MAINTENANCE_HOUR,INF_RUNNING_HOUR,INF_RUNNING_FUEL,
            INF_KWH,INF_TOTAL_PF
            ,J1939_ITEM_H200,J1939_ITEM_H201,
            J1939_ITEM_H202,J1939_ITEM_H203,
            J1939_ITEM_H204,J1939_ITEM_H205,
            J1939_ITEM_H206,J1939_ITEM_H207,
            J1939_ITEM_H208,J1939_ITEM_H209,
            J1939_ITEM_H20A,J1939_ITEM_H20B,
            J1939_ITEM_H20C,J1939_ITEM_H20D,
            J1939_ITEM_H20E,J1939_ITEM_H20F,
            J1939_ITEM_H210,J1939_ITEM_H211,
            J1939_ITEM_H212,J1939_ITEM_H213,
            J1939_ITEM_H214,J1939_ITEM_H215,
            J1939_ITEM_H216,J1939_ITEM_H217,
            J1939_ITEM_H218,J1939_ITEM_H219,
            J1939_ITEM_H21A,J1939_ITEM_H21B,
            J1939_ITEM_H21C,J1939_ITEM_H21D,
            J1939_ITEM_H21E,J1939_ITEM_H21F,
            J1939_ITEM_H220,J1939_ITEM_H221,
            J1939_ITEM_H222,J1939_ITEM_H223,
            J1939_ITEM_H224,J1939_ITEM_H225,
            J1939_ITEM_H226,J1939_ITEM_H227,
            J1939_ITEM_H228,J1939_ITEM_H229,
            J1939_ITEM_H22A,J1939_ITEM_H22B,
            J1939_ITEM_H22C,J1939_ITEM_H22D,
            J1939_ITEM_H22E,J1939_ITEM_H22F,
            J1939_ITEM_H230,J1939_ITEM_H23E,
            J1939_ITEM_H23F,J1939_ITEM_H240,
            J1939_ITEM_H241,J1939_ITEM_H242,
            J1939_ITEM_H243,J1939_ITEM_H244,
            J1939_ITEM_H245,J1939_ITEM_H246,
            J1939_ITEM_H247};


    /**
     * Holds the information indices only, without any J1939 items.
     */
    public static final int[] TABLE_INFO_C02 = {
            SystemMemGCU4K.INF_NORMAL_VOLT_L12,
            SystemMemGCU4K.INF_NORMAL_VOLT_L23,
            SystemMemGCU4K.INF_NORMAL_VOLT_L31,
            SystemMemGCU4K.INF_NORMAL_VOLT_L1N,
            SystemMemGCU4K.INF_NORMAL_VOLT_L2N,
            SystemMemGCU4K.INF_NORMAL_VOLT_L3N,
            SystemMemGCU4K.INF_NORMAL_HZ,
            SystemMemGCU4K.INF_STANDY_VOLT_L12,
            SystemMemGCU4K.INF_STANDY_VOLT_L23,
            SystemMemGCU4K.INF_STANDY_VOLT_L31,
            SystemMemGCU4K.INF_STANDY_VOLT_L1N,
            SystemMemGCU4K.INF_STANDY_VOLT_L2N,
            SystemMemGCU4K.INF_STANDY_VOLT_L3N,
            SystemMemGCU4K.INF_STANDY_HZ,
            SystemMemGCU4K.INF_SWITCH_MODE,
            SystemMemGCU4K.INF_CURRENT_L1,
            SystemMemGCU4K.INF_CURRENT_L2,
            SystemMemGCU4K.INF_CURRENT_L3,
            SystemMemGCU4K.INF_BATTERY,
            SystemMemGCU4K.INF_FUEL_LEVEL,
            SystemMemGCU4K.INF_OIL_PRESSURE,
            SystemMemGCU4K.INF_TEMPERATURE,
            SystemMemGCU4K.INF_MPU_HZ,
            SystemMemGCU4K.INF_FIRMWARE_VERSION,
            SystemMemGCU4K.INF_STATUS_REGISTER_1,
            SystemMemGCU4K.INF_STATUS_REGISTER_2,
            SystemMemGCU4K.INF_STATUS_REGISTER_3,
            SystemMemGCU4K.INF_STATUS_REGISTER_4,
            SystemMemGCU4K.INF_STATUS_REGISTER_5,
            SystemMemGCU4K.INF_STATUS_REGISTER_6,
            SystemMemGCU4K.INF_ALARM_REGISTER_1,
            SystemMemGCU4K.INF_ALARM_REGISTER_2,
            SystemMemGCU4K.INF_ALARM_REGISTER_3,
            SystemMemGCU4K.INF_WARNING_REGISTER_1,
            SystemMemGCU4K.INF_WARNING_REGISTER_2,
            SystemMemGCU4K.INF_WARNING_REGISTER_3,
            SystemMemGCU4K.INF_PHASE_ANGLE,
            SystemMemGCU4K.INF_POWER_FACTOR_A,
            SystemMemGCU4K.INF_POWER_FACTOR_B,
            SystemMemGCU4K.INF_POWER_FACTOR_C,
            SystemMemGCU4K.INF_ACTIVE_POWER_A,
            SystemMemGCU4K.INF_ACTIVE_POWER_B,
            SystemMemGCU4K.INF_ACTIVE_POWER_C,
            SystemMemGCU4K.INF_REACTIVE_POWER_A,
            SystemMemGCU4K.INF_REACTIVE_POWER_B,
            SystemMemGCU4K.INF_REACTIVE_POWER_C,
            SystemMemGCU4K.INF_APPARENT_POWER_A,
            SystemMemGCU4K.INF_APPARENT_POWER_B,
            SystemMemGCU4K.INF_APPARENT_POWER_C,
            SystemMemGCU4K.INF_TOTAL_ACTIVE_POWER,
            SystemMemGCU4K.INF_TOTAL_REACTIVE_POWER,
            SystemMemGCU4K.INF_MAINTENANCE_HOUR,
            SystemMemGCU4K.INF_RUNNING_HOUR,
            SystemMemGCU4K.INF_RUNNING_FUEL,
            SystemMemGCU4K.INF_KWH,
            SystemMemGCU4K.INF_TOTAL_PF};

    /**
     * Listed in declaration order rather than numeric order (0x22 follows 0x28, and 0x5A follows
     * 0x42). It leaves out the two sensor-type items, CON_PROGRAM_OUT_MANU, CON_GPS_SETTING and
     * the four RPM limit items.
     */
    public static final int[] TABLE_CONFIG = {CON_SWITCH_MODE,
            CON_MP3_LANG,CON_AUDIO_RANGE,
            CON_VOICE_RANGE,CON_MP3_BITS,CON_PHASE,
            CON_VOLT_PRIMARY,CON_VOLT_SECONDARY,CON_VOLT_OVER_WARNING,
            CON_VOLT_OVER_ALARM,CON_VOLT_OVER_DELAY,CON_VOLT_UNDER_WARNING,
            CON_VOLT_UNDER_ALARM,CON_VOLT_UNDER_DELAY,CON_CURRENT_CT_PRIMARY,
            CON_CURRENT_CT_SECONDARY,CON_GENSET_RUNNING_REMINDED,CON_CURRENT_OVER_WARNING,
            CON_CURRENT_OVER_ALARM,CON_CURRENT_OVER_DELAY,CON_FREQUENCY_SYSTEM,
            CON_FREQUENCY_OVER_WARNING,CON_FREQUENCY_OVER_ALARM,CON_FREQUENCY_OVER_DELAY,
            CON_FREQUENCY_UNDER_WARNING,CON_FREQUENCY_UNDER_ALARM,CON_FREQUENCY_UNDER_DELAY,
            CON_MPU_INSTALLATION,CON_MPU_NUMBERS_TEETH,CON_MPU_VERIFY_ENGINE_START,
            CON_MPU_FAILE_DELAY,CON_MPU_FAILE_MODE,CON_TS02_OVER_WARNING,
            CON_TS02_OVER_ALARM,CON_TS02_OVER_DELAY,CON_TS02_FAILE_DELAY,
            CON_TS02_FAILE_MODE,CON_TS02_COMPENSATE,CON_PROGRAM_INPUTA_OTHER,
            CON_PROGRAM_INPUTB_OTHER,CON_PS01_UNDER_WARNING,CON_PS01_UNDER_ALARM,
            CON_PS01_UNDER_DELAY,CON_OIL_PRESSURE_DISENGAGES_START,CON_PS01_FAILE_DELAY,CON_PS01_FAILE_MODE,
            CON_FUEL_LEVEL_SENDER_INTALLATION,CON_FUEL_LEVEL_SWITCH,CON_FUEL_LEVEL_SWITCH_MODE,
            CON_FUEL_LEVEL_SENDER_WARNING_RANGE,CON_FUEL_LEVEL_SENDER_ALARM_RANGE,CON_FUEL_LEVEL_SENDER_DELAY,
            CON_FUEL_LEVEL_SENDER_FAILE_DELAY,CON_FUEL_LEVEL_SENDER_FAILE_MODE,CON_PROGRAM_INPUTA,
            CON_PROGRAM_INPUTA_MODE,CON_PROGRAM_INPUTA_DELAY,CON_PROGRAM_INPUTB,
            CON_PROGRAM_INPUTB_MODE,CON_PROGRAM_INPUTB_DELAY,CON_PROGRAM_OUTPUTA,
            CON_PROGRAM_OUTPUTB,CON_ENGINE_START_ATTEMPTS,CON_ENGINE_START_PRE_HEAT_TIMER,
            CON_ENGINE_START_PRE_HEAT_TEMPERATURE,CON_ENGINE_START_CRANKING_TIMER,CON_ENGINE_STOP_MODE,
            CON_ENGINE_STOP_TIMER,CON_ENGINE_IDLE_TIMER
            ,CON_ENGINE_COOL_DOWN_TIMER,CON_BATTERY_UNDER_RANGE,
            CON_BATTERY_OVER_RANGE,CON_CHARGE_WARNING_RANGE,CON_CHARGE_ALARM_RANGE,
            CON_CHARGE_DELAY
            ,CON_MAINTENANCE_REMIND_HOUR,CON_MAINTENANCE_REMIND_RESET,
            CON_FACTORY_RESET,CON_CLEAR_RUNNING_HOUR,CON_SYSTEM_CONFIG_BITS,
            CON_ENGINE_BETWEEN_CRANKING,CON_KCU05_ADDRESS,CON_KCU05_PARITY,
            CON_KCU05_BOUND_RATE,CON_BLOCK_HEAT_CONTROL,
            CON_FUEL_LEVEL_SENDER_EMPTY_FUEL,CON_FUEL_LEVEL_SENDER_FULL_FUEL,
            CON_VOLT_CALIBRATION_V1,CON_VOLT_CALIBRATION_V2,
            CON_VOLT_CALIBRATION_V3,CON_VOLT_CALIBRATION_V4,
            CON_VOLT_CALIBRATION_L1,CON_VOLT_CALIBRATION_L2};


    // five values per J1939 item
    public static final int[] TABLE_J1939_C01 = {
                        J1939_ITEM_H200, 573, 1, 91, 1,
                        J1939_ITEM_H201, 92, 1, 512, 1,
                        J1939_ITEM_H202, 513, 1, 524, 1,
                        J1939_ITEM_H203, 523, 1, 441, 1,
                        J1939_ITEM_H204, 1387, 1, 1239, 1,
                        J1939_ITEM_H205, 1240, 1, 975, 1,
                        J1939_ITEM_H206, 82, 1, 110, 1,
                        J1939_ITEM_H207, 174, 1, 52, 1,
                        J1939_ITEM_H208, 94, 1, 98, 1,
                        J1939_ITEM_H209, 100, 1, 109, 1,
                        J1939_ITEM_H20A, 111, 1, 51, 1,
                        J1939_ITEM_H20B, 108, 1, 172, 1,
                        J1939_ITEM_H20C, 102, 1, 105, 1,
                        J1939_ITEM_H20D, 106, 1, 107, 1,
                        J1939_ITEM_H20E, 114, 1, 115, 1,
                        J1939_ITEM_H20F, 123, 1, 127, 1,
                        J1939_ITEM_H210, 96, 1, 97, 1,
                        J1939_ITEM_H211, 1382, 1, 0, 0,
                        J1939_ITEM_H212, 191, 2, 0, 0,
                        J1939_ITEM_H213, 161, 2, 0, 0,
                        J1939_ITEM_H214, 190, 2, 0, 0,
                        J1939_ITEM_H215, 1137, 2, 0, 0,
                        J1939_ITEM_H216, 1138, 2, 0, 0,
                        J1939_ITEM_H217, 1136, 2, 0, 0,
                        J1939_ITEM_H218, 164, 2, 0, 0,
                        J1939_ITEM_H219, 157, 2, 0, 0,
                        J1939_ITEM_H21A, 1349, 2, 0, 0,
                        J1939_ITEM_H21B, 103, 2, 0, 0,
                        J1939_ITEM_H21C, 515, 2, 0, 0,
                        J1939_ITEM_H21D, 84, 2, 0, 0,
                        J1939_ITEM_H21E, 175, 2, 0, 0,
                        J1939_ITEM_H21F, 176, 2, 0, 0,
                        J1939_ITEM_H220, 183, 2, 0, 0,
                        J1939_ITEM_H221, 173, 2, 0, 0,
                        J1939_ITEM_H222, 167, 2, 0, 0,
                        J1939_ITEM_H223, 168, 2, 0, 0,
                        J1939_ITEM_H224, 158, 2, 0, 0,
                        J1939_ITEM_H225, 177, 2, 0, 0,
                        J1939_ITEM_H226, 1172, 2, 0, 0,
                        J1939_ITEM_H227, 184, 2, 0, 0,
                        J1939_ITEM_H228, 185, 2, 0, 0,
                        J1939_ITEM_H229, 517, 2, 0, 0,
                        J1939_ITEM_H22A, 244, 4, 0, 0,
                        J1939_ITEM_H22B, 245, 4, 0, 0,
                        J1939_ITEM_H22C, 247, 4, 0, 0,
                        J1939_ITEM_H22D, 182, 4, 0, 0,
                        J1939_ITEM_H22E, 250, 4, 0, 0,
                        J1939_ITEM_H22F, 917, 4, 0, 0,
                        J1939_ITEM_H230, 918, 4, 0, 0};

    /**
     * Each item owns four ints starting at item × MEM_LEN. Slot 0 keeps the format header the item
     * arrived with, slot 1 the main value, and slots 2 and 3 the further value bytes of long
     * entries. For example, CON_VOLT_PRIMARY (0x07) uses memGCU4k[28..31], with its value at 29.
     */
    public static final int MEM_LEN = 4;


    public int intNetWork=0;
    boolean xx=false;
    public byte[] mem_kwh = new byte[10];

    /**
     * Within this class only setSystemAll writes the mirror. The getters index it without range
     * checks, so an item index outside 0 to 0x3FF throws ArrayIndexOutOfBoundsException.
     */
    public int[] memGCU4k;
    public int[] memPacket;
    /**
     * Receives, through moveArrays, every outgoing command built in this class: the changed
     * settings from isConfigChange and isConfigChangeSpecial, and the command from Reset_kw_hour.
     */
    public PacketInfo packetInfo;

    boolean bInfo,bConfig;
    /**
     * Last switch mode that passed the check in UpdateInformation; an unrecognised reading keeps
     * this value instead of replacing it.
     */
    public int intSwitchMode;
    public int intSwitchModeTmp;

    public int initGCU;

    /**
     * 0x1000 ints give 0x400 items of four slots each, which covers every index that two header
     * bits plus a low byte can express (up to 0x3FF). intSwitchMode starts at 0x02, SWITCH_OFF,
     * and is reported until a valid mode is read.
     */
    public SystemMemGCU4K() {
        memGCU4k = new int[0x1000];
        Arrays.fill(memGCU4k,0x00);
        memPacket= new int[0x400];
        packetInfo = new PacketInfo();
        bInfo = false;
        bConfig= false;
        intSwitchMode = 0x02;
        intSwitchModeTmp = 0x00;
        initGCU = 0x00;

    }

    /**
     * True when len bytes starting at start lie inside the packet and all four slots of item lie
     * inside memGCU4k. setSystemAll calls it before each read, so a short packet or an oversized
     * item index ends the current section instead of throwing. Example: with bytes.length 20 and
     * start 17, len 3 passes (17 + 3 = 20) but len 4 fails.
     */
    private boolean fitsPacket(int[] bytes, int start, int len, int item) {
        return start >= 0 && start + len <= bytes.length
                && item >= 0 && (item * MEM_LEN) + MEM_LEN <= memGCU4k.length;
    }

    /**
     * Parses one incoming packet into memGCU4k. Bytes 7 to 15 hold per-section entry counts, but
     * only sections 7, 8, 9 and 10 are decoded, and the entries of all sections lie back to back
     * from offset 17. status 0x10 or 0x11 picks, through EveryDeviceParam, the first item index of
     * a section, and each entry then fills the next item in turn.
     */
    public void setSystemAll(int[] bytes,int status){
        // Shared read position for all sections. Each section starts where the previous one
        // stopped, and a skipped section (wrong status or zero count) consumes no bytes.
        int startIdx= 17;
        int indxMem,intLen,indx=0;
        int item=0;
        for (int i = 0; i < 0x09; i++) {
            indx = i+0x07;
            // A packet too short to hold the next count byte ends parsing; sections already read
            // keep what they wrote.
            if(indx >= bytes.length)
                break;
            indxMem=0;
            intLen =0;
            switch (indx){
                case 0x07:
                    // 0x11 and 0x10 select the two parameter maps; any other status leaves this
                    // section unread.
                    if(status == 0x11){
                        item = EveryDeviceParam.GC4K_C02_SYSTEM_PARAM[0];
                    }else if(status == 0x10){
                        item = EveryDeviceParam.GC4K_C01_SYSTEM_PARAM[0];
                    }else{
                        break;
                    }
                    // bytes[7] is the number of entries. item rises by one per entry, so the
                    // entries map to consecutive indices from the base.
                    for (int j = 0; j < bytes[indx]; j++) {//bytes len.
                       // The break leaves only this section's loop; later sections still run from
                       // the current startIdx.
                       if(!fitsPacket(bytes,startIdx,1,item))
                           break;
                       // The low two bits are cleared, so headers 0x88 to 0x8B all count as the
                       // two-byte form. By the length rule of the other sections, (0x88 & 0x7C) >>
                       // 2 also gives 2.
                       int format = (bytes[startIdx] & 0xFC);
                            // Example: 0x89, 0x34, 0x12 at startIdx stores format 0x88 and value
                            // 0x1234 (low byte first), and startIdx moves on by three.
                            if(format == 0x88){ //2byte format
                                if(!fitsPacket(bytes,startIdx,3,item))
                                    break;
                                indxMem =startIdx+1;
                                intLen = bytes[indxMem]|(bytes[indxMem+1]<<8);
                                startIdx = indxMem + 2;
                                memGCU4k[(item*MEM_LEN)]=format;
                                memGCU4k[(item*MEM_LEN)+1]=intLen;
                            }else{
                                // Any other header counts as one byte with no value. Only the
                                // position and item advance, so that item's slots keep their
                                // previous contents.
                                startIdx++;
                            }
                       item++;
                    }
                    break;
                case 0x08:
                    if(status == 0x11){
                        item = EveryDeviceParam.GC4K_C02_NORMAL_PARAM[0];
                    }else if(status == 0x10){
                        item = EveryDeviceParam.GC4K_C01_NORMAL_PARAM[0];
                    }else{
                        break;
                    }
                    for (int j = 0; j < bytes[indx]; j++) {//bytes len
                        if(!fitsPacket(bytes,startIdx,1,item))
                            break;
                        int format = bytes[startIdx];
                        // Bits 2 to 6 give the number of value bytes, 0 to 31; for example, header
                        // 0x10 means four bytes and 0x29 means ten.
                        int intLenMax = (format&0x7C)>>2&0xFF;
                        // The header and all its value bytes must fit inside the packet; otherwise
                        // the section stops before anything of this entry is stored.
                        if(!fitsPacket(bytes,startIdx,1+intLenMax,item))
                            break;
                        int intTmp1=0,intTmp2=0,intTmp3=0;
                        // Unlike section 7, this section stores the header unmasked.
                        memGCU4k[(item*MEM_LEN)+0]=format;
                        startIdx++;
                        // Bytes are taken little-endian: indexes 0–3 fill intTmp1, 4–7 fill
                        // intTmp2, and 8 onward fill intTmp3. A ten-byte entry b0..b9 gives slot 1
                        // = b0..b3, slot 2 = b4..b7 and slot 3 = b8 | b9 << 8.
                        for (int k=0;k<intLenMax;k++){
                            if(k>7){
                                intTmp3+=(bytes[startIdx])<<(k%4)*8;
                            }else if(k>3){
                                intTmp2+=(bytes[startIdx])<<(k%4)*8;
                            }else{
                               intTmp1+=(bytes[startIdx])<<(k%4)*8;
                            }
                            startIdx++;
                        }
                        // All three value slots are rewritten, so a shorter entry clears the
                        // higher slots to 0 instead of leaving old bytes behind.
                        memGCU4k[(item*MEM_LEN)+1]=intTmp1;
                        memGCU4k[(item*MEM_LEN)+2]=intTmp2;
                        memGCU4k[(item*MEM_LEN)+3]=intTmp3;
                        item++;
                    }
                    break;
                case 0x09:
                    // J1939 values are read only for status 0x10; for 0x11 this section is
                    // skipped.
                    if(status == 0x10){
                        item = EveryDeviceParam.GC4K_C01_J1939_PARAM[0];
                    }else {
                        break;
                    }
                    for (int j = 0; j < bytes[indx]; j++) {//bytes len.
                        if(!fitsPacket(bytes,startIdx,1,item))
                            break;
                        // The header is consumed first, so the next check covers only the value
                        // bytes.
                        int format = bytes[startIdx++];
                        int intLenMax = (format&0x7C)>>2&0xFF;
                        if(!fitsPacket(bytes,startIdx,intLenMax,item))
                            break;
                        int intTmp=0;
                        for(int k=0;k<intLenMax;k++){
                            // Reads little-endian into one int; for example, two value bytes 0x10,
                            // 0x27 give 0x2710, which is 10000.
                            intTmp+=(bytes[startIdx++])<<k*8;
                        }
                        // Only slots 0 and 1 are written here; slots 2 and 3 keep whatever they
                        // held before.
                        memGCU4k[(item*MEM_LEN)]=format;
                        memGCU4k[(item*MEM_LEN)+1]=intTmp;
                        item++;
                    }
                    break;
                case 0x0A:
                    // App-config entries are read for every status, using the same header and byte
                    // rules as the J1939 section.
                    item = EveryDeviceParam.GC4K_C01_APP_CONFIG_PARAM[0];

                        //app config
                    if(bytes[indx]==0)
                        continue;
                    // bytes[10] counts the entries; the check just above returns to the outer loop
                    // when it is zero.
                    for (int j = 0; j < bytes[indx]; j++) {//bytes len.
                        if(!fitsPacket(bytes,startIdx,1,item))
                            break;
                        int format = bytes[startIdx++];
                        int intLenMax = (format&0x7C)>>2&0xFF;
                        if(!fitsPacket(bytes,startIdx,intLenMax,item))
                            break;
                        int intTmp=0;
                        for(int k=0;k<intLenMax;k++){
                            intTmp+=(bytes[startIdx++])<<k*8;
                        }
                        memGCU4k[(item*MEM_LEN)]=format;
                        memGCU4k[(item*MEM_LEN)+1]=intTmp;
                        item++;
                    }
                    break;
            }
        }
    }

    /**
     * Encodes settings as six bytes each: a header, the index low byte, and the 32-bit value
     * little-endian. Header 0x10 means four value bytes under setSystemAll's length rule, and its
     * low two bits carry index bits 8–9. Example: index 0x5A with value 0x12345678 gives 0x10,
     * 0x5A, 0x78, 0x56, 0x34, 0x12, while index 0x301 would give header 0x11 and low byte 0x01.
     */
    public int[] setSystemConfigGCU4KFormatSpecial1(int[] tableIndex,int[] itemValue){
        int[] tempBuffer = new int[tableIndex.length*6];
        int i,j;
        Arrays.fill(tempBuffer,0);
        if(tableIndex.length == itemValue.length) {
            for (i=0,j=0;i<tableIndex.length;i++) {
                // (tableIndex[i] >> 8) & 3 places index bits 8–9 in the header, so indices up to
                // 0x3FF can be addressed; any higher bits are lost.
                tempBuffer[j++]=0x10|(tableIndex[i]>>8&0x3);
                tempBuffer[j++]=tableIndex[i]&0xFF;
                tempBuffer[j++]=itemValue[i]&0xFF;
                tempBuffer[j++]=(itemValue[i]>>8)&0xFF;
                tempBuffer[j++]=(itemValue[i]>>16)&0xFF;
                tempBuffer[j++]=(itemValue[i]>>24)&0xFF;
            }
        }else{
            // On a length mismatch nothing is encoded, and the returned buffer, sized from
            // tableIndex, is all zeros. The message says the two array lengths differ.
            Log.e(TAG,"tableIndex長度與itemValue長度不相同");
        }
        return tempBuffer;

    }

    /**
     * Uses the same layout as the six-byte form, but with header 0x08, which means two value
     * bytes, and only the low 16 bits of each value. Example: CON_VOLT_PRIMARY (0x07) with 400
     * gives 0x08, 0x07, 0x90, 0x01.
     */
    public int[] setSystemConfigGCU4KFormat(int[] tableIndex,int[] itemValue){
        int[] tempBuffer = new int[tableIndex.length*4];
        int i,j;
        Arrays.fill(tempBuffer,0);
        if(tableIndex.length == itemValue.length) {
            for (i=0,j=0;i<tableIndex.length;i++) {
                tempBuffer[j++]=0x08|(tableIndex[i]>>8&0x3);
                tempBuffer[j++]=tableIndex[i]&0xFF;
                // Bits above 15 are dropped, so 70000 (0x11170) goes out as 0x1170.
                tempBuffer[j++]=itemValue[i]&0xFF;
                tempBuffer[j++]=(itemValue[i]>>8)&0xFF;
            }
        }else{
            Log.e(TAG,"tableIndex長度與itemValue長度不相同");
        }
        return tempBuffer;

    }

    /**
     * Returns the full value slot unmasked. For a multi-slot item such as INF_KWH, this is only
     * the first four value bytes.
     */
    public int getSystemMemGCU4k(int item){
        return memGCU4k[(item*MEM_LEN)+1];
    }

    /**
     * Keeps the low 16 bits, the width of the two-byte form, and both change checks compare
     * against this. A slot holding -1 reads as 65535.
     */
    public int getSystemConfigGCU4k(int item){
        return memGCU4k[(item*MEM_LEN)+1]&0xFFFF;   //2byte format
    }

    /**
     * The mask has all 32 bits set, so the slot comes back unchanged, sign included, the same as
     * from getSystemMemGCU4k.
     */
    public int getSystemConfigGCU4kTo4Byte(int item){
        return memGCU4k[(item*MEM_LEN)+1]&0xFFFFFFFF;   //4byte format
    }

    /**
     * Queues one fixed command through packetInfo. By the header rule used in this class, 0x29
     * announces ten value bytes and index bits 8–9 equal to 1, so with cmd[1] = 0x39 the command
     * targets item 0x139, INF_KWH. The ten bytes are a zero 32-bit value followed by year, month,
     * day, hour, minute and 0, which is the layout UpdateInformation unpacks from INF_KWH's slots
     * 1 to 3.
     */
    public void Reset_kw_hour(){
        int cmd[] = new int[12];
        cmd[0] = 0x29;
        cmd[1] = 0x0039;
        cmd[2] = 0x00;
        cmd[3] = 0x00;
        cmd[4] = 0x00;
        cmd[5] = 0x00;
        Calendar cal = Calendar.getInstance();

        // Subtracting the raw zone offset makes the calendar fields read as UTC. The raw offset
        // excludes daylight saving, so while daylight saving is in effect the fields stay ahead by
        // that amount.
        cal.setTimeInMillis(cal.getTimeInMillis()-TimeZone.getDefault().getRawOffset());
        // The year is sent as an offset from 2000 so it fits in one byte, and Calendar.MONTH is
        // zero-based, hence the +1.
        cmd[6] = cal.get(Calendar.YEAR)-2000;                         // Year
        cmd[7] = (cal.get(Calendar.MONTH)+1);                         // month
        cmd[8] = cal.get(Calendar.DAY_OF_MONTH);                      // day
        cmd[9] = cal.get(Calendar.HOUR_OF_DAY);                       // hour
        cmd[10] = cal.get(Calendar.MINUTE);                      //minute
        cmd[11] = 0x00;
        // Nothing in memGCU4k changes here; the mirror shows the reset only after the next
        // setSystemAll.
        packetInfo.moveArrays(cmd);
    }

    /**
     * Sends only the items whose wanted value differs from the mirror, using the six-byte, 32-bit
     * form. Each wanted value is compared with the 16-bit reading from getSystemConfigGCU4k, and
     * the method returns true when anything was queued.
     */
    public boolean isConfigChangeSpecial(int[] itemValue,int[] itemIndex){
        boolean[] itemChange = new boolean[itemValue.length];
        Arrays.fill(itemChange,false);
        int counter=0;
        // If the two arrays differ in length, no comparison runs, counter stays 0, nothing is sent
        // and the result is false.
        if(itemValue.length == itemIndex.length){
            for (int i=0;i<itemValue.length;i++) {
               if(itemValue[i] != getSystemConfigGCU4k(itemIndex[i])){
                   counter++;
                   itemChange [i]=true;
               }
            }
        }
        // The second pass copies the changed pairs, in their original order, into arrays of
        // exactly counter entries, so the encoder emits no empty records.
        if(counter !=0){
            int[] intItemValue = new int[counter];
            int[] intItemIndex = new int[counter];
            counter=0;
            for (int i=0;i<itemIndex.length;i++) {
                 if(itemChange[i]){
                     intItemValue[counter] = itemValue[i];
                     intItemIndex[counter] = itemIndex[i];
                     counter++;
                 }
            }
            // The mirror is not updated, so calling again before fresh data arrives sends the same
            // items again.
            packetInfo.moveArrays(setSystemConfigGCU4KFormatSpecial1(intItemIndex, intItemValue));
        }
        // counter now equals the number of items queued, so the result is true exactly when a
        // command was handed to packetInfo.
        return (counter !=0)?true:false;


    }

    /**
     * Uses the same selection as isConfigChangeSpecial, but queues the four-byte form carrying
     * 16-bit values. Example: values {400, 50} for indices {0x07, 0x09}, with the mirror holding
     * 400 and 45, queue only 0x08, 0x09, 0x32, 0x00 and return true.
     */
    public boolean isConfigChange(int[] itemValue,int[] itemIndex){
        boolean[] itemChange = new boolean[itemValue.length];
        Arrays.fill(itemChange,false);
        int counter=0;
        if(itemValue.length == itemIndex.length){
            for (int i=0;i<itemValue.length;i++) {
               if(itemValue[i] != getSystemConfigGCU4k(itemIndex[i])){
                   counter++;
                   itemChange [i]=true;
               }
            }
        }
        if(counter !=0){
            int[] intItemValue = new int[counter];
            int[] intItemIndex = new int[counter];
            counter=0;
            for (int i=0;i<itemIndex.length;i++) {
                 if(itemChange[i]){
                     intItemValue[counter] = itemValue[i];
                     intItemIndex[counter] = itemIndex[i];
                     counter++;
                 }
            }
            packetInfo.moveArrays(setSystemConfigGCU4KFormat(intItemIndex, intItemValue));
        }
        return (counter !=0)?true:false;


    }

    /**
     * Copies the mirror into info. Setting limits, the manual-output word and the remote-control
     * flag are compared with info's previous values, and any difference makes the method return
     * true. Measurements, flags and registers are overwritten on every call without affecting the
     * result. bRemoteControltmp keeps the last seen remote-control state for that comparison.
     */
    public boolean UpdateInformation(InfoClass info){
        boolean bRtn = false;
        // 0x155 is slot 1 of CON_SYSTEM_CONFIG_BITS (0x55 × 4 + 1). Bit 2 enables settings, and
        // only when the device info is marked admin.
        info.bEnableSetting  = ((memGCU4k[0x155]&0x04) == 0x04);
        info.bEnableSetting &= InfoClass.deviceInfo.isAdmin;
        // Each limit is written only when it differs from info's copy, and that difference is what
        // makes the method return true.
        if(info.voltPrimary != memGCU4k[(CON_VOLT_PRIMARY*MEM_LEN)+1]){
            info.voltPrimary=memGCU4k[(CON_VOLT_PRIMARY*MEM_LEN)+1];
            bRtn = true;
        }
        if(info.ampsPrimary !=  memGCU4k[(CON_CURRENT_CT_PRIMARY*MEM_LEN)+1]){
            info.ampsPrimary =  memGCU4k[(CON_CURRENT_CT_PRIMARY*MEM_LEN)+1];
            bRtn =true;
        }
        if(info.hzRate != memGCU4k[(CON_FREQUENCY_SYSTEM*MEM_LEN)+1]){
            info.hzRate = memGCU4k[(CON_FREQUENCY_SYSTEM*MEM_LEN)+1];
            bRtn = true;
        }
        if(info.phase != memGCU4k[(CON_PHASE*MEM_LEN)+1]) {
            info.phase = memGCU4k[(CON_PHASE*MEM_LEN)+1];
            bRtn = true;
        }
        if(info.volt_over_warning !=memGCU4k[(CON_VOLT_OVER_WARNING*MEM_LEN)+1]){
            info.volt_over_warning=memGCU4k[(CON_VOLT_OVER_WARNING*MEM_LEN)+1];
            bRtn = true;
        }
        if(info.volt_over_alarm !=  memGCU4k[(CON_VOLT_OVER_ALARM*MEM_LEN)+1]){
            info.volt_over_alarm =  memGCU4k[(CON_VOLT_OVER_ALARM*MEM_LEN)+1];
            bRtn =true;
        }
        if(info.volt_under_waring != memGCU4k[(CON_VOLT_UNDER_WARNING*MEM_LEN)+1]){
            info.volt_under_waring = memGCU4k[(CON_VOLT_UNDER_WARNING*MEM_LEN)+1];
            bRtn = true;
        }
        if(info.volt_under_alarm != memGCU4k[(CON_VOLT_UNDER_ALARM*MEM_LEN)+1]) {
            info.volt_under_alarm = memGCU4k[(CON_VOLT_UNDER_ALARM*MEM_LEN)+1];
            bRtn = true;
        }
        if(info.amp_over_warning !=memGCU4k[(CON_CURRENT_OVER_WARNING*MEM_LEN)+1]){
            info.amp_over_warning=memGCU4k[(CON_CURRENT_OVER_WARNING*MEM_LEN)+1];
            bRtn = true;
        }
        if(info.amp_over_alarm !=  memGCU4k[(CON_CURRENT_OVER_ALARM*MEM_LEN)+1]){
            info.amp_over_alarm =  memGCU4k[(CON_CURRENT_OVER_ALARM*MEM_LEN)+1];
            bRtn =true;
        }
        if(info.freq_over_warning != memGCU4k[(CON_FREQUENCY_OVER_WARNING*MEM_LEN)+1]){
            info.freq_over_warning = memGCU4k[(CON_FREQUENCY_OVER_WARNING*MEM_LEN)+1];
            bRtn = true;
        }
        if(info.freq_over_alarm != memGCU4k[(CON_FREQUENCY_OVER_ALARM*MEM_LEN)+1]) {
            info.freq_over_alarm = memGCU4k[(CON_FREQUENCY_OVER_ALARM*MEM_LEN)+1];
            bRtn = true;
        }
        if(info.freq_under_warning != memGCU4k[(CON_FREQUENCY_UNDER_WARNING*MEM_LEN)+1]){
            info.freq_under_warning = memGCU4k[(CON_FREQUENCY_UNDER_WARNING*MEM_LEN)+1];
            bRtn = true;
        }
        if(info.freq_under_alarm != memGCU4k[(CON_FREQUENCY_UNDER_ALARM*MEM_LEN)+1]) {
            info.freq_under_alarm = memGCU4k[(CON_FREQUENCY_UNDER_ALARM*MEM_LEN)+1];
            bRtn = true;
        }

        // bSimulateOut needs both bit 0 and bit 15 set: 0x8001 gives true, while 0x8000 or 0x0001
        // alone give false. It is recomputed only when the word changes.
        if(info.program_out_A != memGCU4k[(CON_PROGRAM_OUT_MANU*MEM_LEN)+1]){
            info.program_out_A = memGCU4k[(CON_PROGRAM_OUT_MANU*MEM_LEN)+1];
            info.bSimulateOut  = ((info.program_out_A&0x8001) == 0x8001);
            bRtn = true;
        }

        if(info.rpm_over_alarm != memGCU4k[(CON_RPM_OVER_ALARM*MEM_LEN)+1]){
            info.rpm_over_alarm = memGCU4k[(CON_RPM_OVER_ALARM*MEM_LEN)+1];
            bRtn = true;
        }
        if(info.rpm_over_warning != memGCU4k[(CON_RPM_OVER_WARNING*MEM_LEN)+1]){
            info.rpm_over_warning = memGCU4k[(CON_RPM_OVER_WARNING*MEM_LEN)+1];
            bRtn = true;
        }
        if(info.rpm_under_alarm != memGCU4k[(CON_RPM_UNDER_ALARM*MEM_LEN)+1]){
            info.rpm_under_alarm = memGCU4k[(CON_RPM_UNDER_ALARM*MEM_LEN)+1];
            bRtn = true;
        }
        if(info.rpm_under_waring != memGCU4k[(CON_RPM_UNDER_WARNING*MEM_LEN)+1]){
            info.rpm_under_waring = memGCU4k[(CON_RPM_UNDER_WARNING*MEM_LEN)+1];
            bRtn = true;
        }

        // Raw readings are in tenths. Multiplying by 0.1 and casting drops the fraction, so 2305
        // shows as 230.
        info.v12 = (int)(0.1f*memGCU4k[(INF_STANDY_VOLT_L12*MEM_LEN)+1]);
        info.v23 = (int)(0.1f*memGCU4k[(INF_STANDY_VOLT_L23*MEM_LEN)+1]);
        info.v31 = (int)(0.1f*memGCU4k[(INF_STANDY_VOLT_L31*MEM_LEN)+1]);

        info.v1n = (int)(0.1f*memGCU4k[(INF_STANDY_VOLT_L1N*MEM_LEN)+1]);
        info.v2n = (int)(0.1f*memGCU4k[(INF_STANDY_VOLT_L2N*MEM_LEN)+1]);
        info.v3n = (int)(0.1f*memGCU4k[(INF_STANDY_VOLT_L3N*MEM_LEN)+1]);

        info.l1 = (int)(0.1f*memGCU4k[(INF_CURRENT_L1*MEM_LEN)+1]);
        info.l2 = (int)(0.1f*memGCU4k[(INF_CURRENT_L2*MEM_LEN)+1]);
        info.l3 = (int)(0.1f*memGCU4k[(INF_CURRENT_L3*MEM_LEN)+1]);

        // Frequency and battery keep one decimal as floats, so 501 becomes 50.1.
        info.hz = memGCU4k[(INF_STANDY_HZ*MEM_LEN)+1]/10.0f;
        info.battery = memGCU4k[(SystemMemGCU4K.INF_BATTERY*MEM_LEN)+1]/10.0f;
        info.tempture  = memGCU4k[(INF_TEMPERATURE*MEM_LEN)+1];
        info.psi  = memGCU4k[(INF_OIL_PRESSURE*MEM_LEN)+1];
        info.fuel  = memGCU4k[(INF_FUEL_LEVEL*MEM_LEN)+1];
        info.runningFuel  =  memGCU4k[(SystemMemGCU4K.INF_RUNNING_FUEL*MEM_LEN)+1];
        info.kw1  =  memGCU4k[(SystemMemGCU4K.INF_ACTIVE_POWER_A*MEM_LEN)+1];
        info.kw2  =  memGCU4k[(SystemMemGCU4K.INF_ACTIVE_POWER_B*MEM_LEN)+1];
        info.kw3  =  memGCU4k[(SystemMemGCU4K.INF_ACTIVE_POWER_C*MEM_LEN)+1];

        info.kvar1  =  memGCU4k[(SystemMemGCU4K.INF_REACTIVE_POWER_A*MEM_LEN)+1];
        info.kvar2  =  memGCU4k[(SystemMemGCU4K.INF_REACTIVE_POWER_B*MEM_LEN)+1];
        info.kvar3  =  memGCU4k[(SystemMemGCU4K.INF_REACTIVE_POWER_C*MEM_LEN)+1];

        info.kva1  =  memGCU4k[(SystemMemGCU4K.INF_APPARENT_POWER_A*MEM_LEN)+1];
        info.kva2  =  memGCU4k[(SystemMemGCU4K.INF_APPARENT_POWER_B*MEM_LEN)+1];
        info.kva3  =  memGCU4k[(SystemMemGCU4K.INF_APPARENT_POWER_C*MEM_LEN)+1];

        info.kw_tot= memGCU4k[(SystemMemGCU4K.INF_TOTAL_ACTIVE_POWER*MEM_LEN)+1];
        info.kvar_tot=  memGCU4k[(SystemMemGCU4K.INF_TOTAL_REACTIVE_POWER*MEM_LEN)+1];


        // Only the low 11 bits are kept, read as hundredths, so 98 becomes 0.98 and the higher
        // bits are dropped. The four bpf flags further down come from INF_PHASE_ANGLE instead.
        info.pf1  =  (memGCU4k[(SystemMemGCU4K.INF_POWER_FACTOR_A*MEM_LEN)+1]&0x07FF)/100.0f;
        info.pf2 = (memGCU4k[(SystemMemGCU4K.INF_POWER_FACTOR_B*MEM_LEN)+1]&0x07FF)/100.0f;
        info.pf3 =(memGCU4k[(SystemMemGCU4K.INF_POWER_FACTOR_C*MEM_LEN)+1]&0x07FF)/100.0f;

        info.cosTheda = (memGCU4k[(SystemMemGCU4K.INF_TOTAL_PF*MEM_LEN)+1]&0x07FF)/100.0f;
        info.intRPM = memGCU4k[(SystemMemGCU4K.INF_RPM*MEM_LEN)+1];

        // Bit 1 of status register 1 gives remote start and bit 0 gives remote control. Bit 15 is
        // read further down for block heat, and bit 5 as the start-voice value, which is stored as
        // 32 or 0 rather than a boolean.
        if((memGCU4k[(SystemMemGCU4K.INF_STATUS_REGISTER_1*MEM_LEN)+1]&0x0002) == 0x0002)
        {
            info.bRemoteStart = true;
        }else{
            info.bRemoteStart = false;
        }
        if((memGCU4k[(SystemMemGCU4K.INF_STATUS_REGISTER_1*MEM_LEN)+1]&0x0001) == 0x0001){
            info.bRemoteControl  = true;
        }else{
            info.bRemoteControl = false;
        }
        // Only the remote-control flag, not remote start, counts as a change for the return value.
        if(info.bRemoteControl != info.bRemoteControltmp){
            info.bRemoteControltmp= info.bRemoteControl;
            bRtn = true;
        }




        // Bits 0 to 3 of INF_PHASE_ANGLE map to phases 1 to 3 and to the total.
        info.bpf1 = ((memGCU4k[(SystemMemGCU4K.INF_PHASE_ANGLE*MEM_LEN)+1]&0x0001)== 0x0001);
        info.bpf2 = ((memGCU4k[(SystemMemGCU4K.INF_PHASE_ANGLE*MEM_LEN)+1]&0x0002)== 0x0002);
        info.bpf3 = ((memGCU4k[(SystemMemGCU4K.INF_PHASE_ANGLE*MEM_LEN)+1]&0x0004)== 0x0004);
        info.bcosTheda = ((memGCU4k[(SystemMemGCU4K.INF_PHASE_ANGLE*MEM_LEN)+1]&0x0008)== 0x0008);

        int intMain = memGCU4k[(SystemMemGCU4K.INF_MAINTENANCE_HOUR*MEM_LEN)+1];
        // Ceiling division by 180000 (3600000 / 20), with zero or negative giving 0: 360000 gives
        // 2 and 360001 gives 3.
        info.intMaintain = (intMain<=0)?0:((intMain%(3600000/20))==0)?intMain/(3600000/20):((intMain/(3600000/20))+1);
        // Integer division by 60 truncates, so 125 gives 2.
        info.intRunning  = memGCU4k[(SystemMemGCU4K.INF_RUNNING_HOUR*MEM_LEN)+1]/60;


        //告警暫存器
        for (int n = 0; n < info.alarm_register.length; n++) {
            // ALARM_ITEMS is read as triples, with the item index and mask first and the third
            // entry unused here. Each register is that item's value slot ANDed with its mask; 0x04
            // is MEM_LEN written out.
            info.alarm_register[n] = (memGCU4k[(InfoClass.ALARM_ITEMS[n*3]*0x04)+1]&InfoClass.ALARM_ITEMS[(n*3)+1]);
        }


        // 外部計數暫存器
        for (int n = 0; n <info.count_register.length; n++) {
            // COUNT_ITEMS is read as pairs of item index and mask, in the same way.
            info.count_register[n] =(memGCU4k[(InfoClass.COUNT_ITEMS[n*2]*0x04)+1]&InfoClass.COUNT_ITEMS[(n*2)+1]);
        }

        // Bit 15 of the first count register is copied into bit 15 of the third alarm register,
        // set or cleared, after both loops above have run. This needs at least three alarm
        // registers and one count register.
        if((info.count_register[0]&0x8000) == 0x8000){
            info.alarm_register[2] |= 0x8000;
        }else{
            info.alarm_register[2] = (info.alarm_register[2]&0x7FFF);
        }

        //是否開啟預熱
        info.bBloackHeat = (memGCU4k[(SystemMemGCU4K.INF_STATUS_REGISTER_1*MEM_LEN)+1]&0x8000)==0x8000;

        //是否有啟動語音
        info.startVoiceAlarm = memGCU4k[(SystemMemGCU4K.INF_STATUS_REGISTER_1*MEM_LEN)+1]&32;

        // count register : value
        for (int n = 0; n < info.count_register_value.length; n++ ){
            // COUNT_REGIST1 is read as pairs whose first entry is an item index; an index of 0
            // leaves that value as it was.
            if(InfoClass.COUNT_REGIST1[n*2] != 0x00){
                if(InfoClass.COUNT_REGIST1[n*2] == SystemMemGCU4K.CON_ENGINE_START_PRE_HEAT_TIMER){
                    // For the pre-heat timer, the larger of it and CON_ENGINE_BETWEEN_CRANKING is
                    // shown while bit 15 of CON_ENGINE_START_PRE_HEAT_TEMPERATURE is set. With the
                    // bit clear, the between-cranking value is shown. Example: with the bit set,
                    // pre-heat 30 and between 10 give 30; with the bit clear they give 10.
                    if((memGCU4k[(SystemMemGCU4K.CON_ENGINE_START_PRE_HEAT_TEMPERATURE*MEM_LEN)+1]&32768) == 32768 &&
                            memGCU4k[(InfoClass.COUNT_REGIST1[n*2]*MEM_LEN)+1]>memGCU4k[(SystemMemGCU4K.CON_ENGINE_BETWEEN_CRANKING*MEM_LEN)+1]){
                        info.count_register_value[n] = memGCU4k[(InfoClass.COUNT_REGIST1[n*2]*MEM_LEN)+1];
                    }else{
                        info.count_register_value[n] = memGCU4k[(SystemMemGCU4K.CON_ENGINE_BETWEEN_CRANKING*MEM_LEN)+1];
                    }
                }else{
                    info.count_register_value[n] = memGCU4k[(InfoClass.COUNT_REGIST1[n*2]*MEM_LEN)+1];
                }
            }
        }


        //切換開關模式
        int intTmp = memGCU4k[(SystemMemGCU4K.INF_SWITCH_MODE*MEM_LEN)+1]&0x07;
        // Only 1, 2 or 4 in the low three bits is accepted, so 0x0C reads as 4 (manual) while 0x03
        // keeps the previous mode.
        if(intTmp == SWITCH_AUTO || intTmp== SWITCH_OFF || intTmp == SWITCH_MANU)
            intSwitchMode = intTmp;
       // info always receives an accepted mode: the last one read, or the initial SWITCH_OFF.
       info.intSwitchMode = intSwitchMode;

        info.bLocation = (memGCU4k[(SystemMemGCU4K.CON_GPS_SETTING*MEM_LEN)+1] !=0);

        // Slot 1 holds the energy count; slots 2 and 3 hold the time-stamp bytes in the order
        // Reset_kw_hour sends them.
        info.intKWH = memGCU4k[(SystemMemGCU4K.INF_KWH*MEM_LEN)+1];
        info.intKWH_Y = memGCU4k[(SystemMemGCU4K.INF_KWH*MEM_LEN)+2]&0xFF;
        info.intKWH_M = (memGCU4k[(SystemMemGCU4K.INF_KWH*MEM_LEN)+2]>>8)&0xFF;
        info.intKWH_D = (memGCU4k[(SystemMemGCU4K.INF_KWH*MEM_LEN)+2]>>16)&0xFF;
        info.intKWH_Hour = (memGCU4k[(SystemMemGCU4K.INF_KWH*MEM_LEN)+2]>>24)&0xFF;
        info.intKWH_Min = (memGCU4k[(SystemMemGCU4K.INF_KWH*MEM_LEN)+3])&0xFF;

        // These are slot 1 of items 0x301, 0x302 and 0x303 (for example, 0x301 × 4 + 1 = 0xC05);
        // any of them being nonzero sets download.
        if((memGCU4k[0xc05]!=0)||(memGCU4k[0xc09]!=0)||(memGCU4k[0xc0d]!=0))
            info.download=true;
        else
            info.download=false;

        // 0xC11 is slot 1 of APPCONFIG_FIRMWARE_PROCESS (0x304 × 4 + 1).
        if(memGCU4k[0xc11]!=0x00){
            info.updating=true;
        }else{
            info.updating=false;
        }

        // True only for changes in the compared settings, the manual-output word or the
        // remote-control flag; changes in measurements alone never make it true.
        return bRtn;
    }



}
