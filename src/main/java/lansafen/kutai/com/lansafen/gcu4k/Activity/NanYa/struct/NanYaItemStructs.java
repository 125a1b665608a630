/*
 * Keeps configuration and information items as two flat byte images, conMemory and infMemory, at
 * per-item offsets that the constructor derives from the id and length pairs in CON_BYTES and
 * INF_BYTES. setMemory, setAllMemory or setMemory0x3B unpack incoming int-array packets into these
 * images. setAllItems and setInfor must run afterwards to decode the bytes into the 60 BaseStruct
 * records and the Information object. For outgoing data, isConfigChange compares wanted values
 * with getItemValue and keeps a setSystemConfigFormat write packet in packetInfo, while
 * setAutoReply serializes both images into a char frame. setAllMemory and setMemory0x3B share
 * conSN to report a new sequence byte.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa.struct;

import android.util.Log;

import java.util.Arrays;
import java.util.Random;

/**
 * Every nested class here is an inner class, so BaseStruct, Information, PacketInfo and
 * ItemDataStruct objects can only be created through an instance of this class, and each holds a
 * hidden reference to that instance.
 */
public class NanYaItemStructs {
    private static final String TAG = NanYaItemStructs.class.getSimpleName();
    //======================Information============================//
    public final static int INF_MAIN_VER               = 0x0100;
    /**
     * No item uses id 0x0101, because INF_ITEM_1 starts at 0x0102. A positional packet read by
     * setMemory0x3B therefore files its second entry under 0x0101, finds no row and skips its
     * bytes. INF_ITEM_1 to INF_ITEM_60 are consecutive, so setInfor indexes itemsValue by id minus
     * INF_ITEM_1: 0x0102 gives 0 and INF_ITEM_60, 0x013D, gives 59.
     */
    public final static int INF_ITEM_1                 = 0x0102;
    public final static int INF_ITEM_2                 = 0x0103;
    public final static int INF_ITEM_3                 = 0x0104;
    public final static int INF_ITEM_4                 = 0x0105;
    public final static int INF_ITEM_5                 = 0x0106;
    public final static int INF_ITEM_6                 = 0x0107;
    public final static int INF_ITEM_7                 = 0x0108;
    public final static int INF_ITEM_8                 = 0x0109;
    public final static int INF_ITEM_9                 = 0x010A;
    public final static int INF_ITEM_10                = 0x010B;
    public final static int INF_ITEM_11                = 0x010C;
    public final static int INF_ITEM_12                = 0x010D;
    public final static int INF_ITEM_13                = 0x010E;
    public final static int INF_ITEM_14                = 0x010F;
    public final static int INF_ITEM_15                = 0x0110;
    public final static int INF_ITEM_16                = 0x0111;
    public final static int INF_ITEM_17                = 0x0112;
    public final static int INF_ITEM_18                = 0x0113;
    public final static int INF_ITEM_19                = 0x0114;
    public final static int INF_ITEM_20                = 0x0115;
    public final static int INF_ITEM_21                = 0x0116;
    public final static int INF_ITEM_22                = 0x0117;
    public final static int INF_ITEM_23                = 0x0118;
    public final static int INF_ITEM_24                = 0x0119;
    public final static int INF_ITEM_25                = 0x011A;
    public final static int INF_ITEM_26                = 0x011B;
    public final static int INF_ITEM_27                = 0x011C;
    public final static int INF_ITEM_28                = 0x011D;
    public final static int INF_ITEM_29                = 0x011E;
    public final static int INF_ITEM_30                = 0x011F;
    public final static int INF_ITEM_31                = 0x0120;
    public final static int INF_ITEM_32                = 0x0121;
    public final static int INF_ITEM_33                = 0x0122;
    public final static int INF_ITEM_34                = 0x0123;
    public final static int INF_ITEM_35                = 0x0124;
    public final static int INF_ITEM_36                = 0x0125;
    public final static int INF_ITEM_37                = 0x0126;
    public final static int INF_ITEM_38                = 0x0127;
    public final static int INF_ITEM_39                = 0x0128;
    public final static int INF_ITEM_40                = 0x0129;
    public final static int INF_ITEM_41                = 0x012A;
    public final static int INF_ITEM_42                = 0x012B;
    public final static int INF_ITEM_43                = 0x012C;
    public final static int INF_ITEM_44                = 0x012D;
    public final static int INF_ITEM_45                = 0x012E;
    public final static int INF_ITEM_46                = 0x012F;
    public final static int INF_ITEM_47                = 0x0130;
    public final static int INF_ITEM_48                = 0x0131;
    public final static int INF_ITEM_49                = 0x0132;
    public final static int INF_ITEM_50                = 0x0133;
    public final static int INF_ITEM_51                = 0x0134;
    public final static int INF_ITEM_52                = 0x0135;
    public final static int INF_ITEM_53                = 0x0136;
    public final static int INF_ITEM_54                = 0x0137;
    public final static int INF_ITEM_55                = 0x0138;
    public final static int INF_ITEM_56                = 0x0139;
    public final static int INF_ITEM_57                = 0x013A;
    public final static int INF_ITEM_58                = 0x013B;
    public final static int INF_ITEM_59                = 0x013C;
    public final static int INF_ITEM_60                = 0x013D;
    /**
     * With the lengths in INF_BYTES, infMemory totals 292 bytes: 2 for INF_MAIN_VER, 240 for the
     * sixty four-byte items from offset 2, and 50 for the eleven entries from here to INF_BATTERY,
     * which sits at offsets 290 and 291.
     */
    public final static int INF_RUNNING_HOUR           = 0x013E;
    public final static int INF_POWER_VER              = 0x013F;
    public final static int INF_STATUS_DEVICE          = 0x0140;
    public final static int INF_STATUS_PRO_INPUT_OUT   = 0x0141;
    public final static int INF_STATUS_OVER_WARNING    = 0x0142;
    public final static int INF_STATUS_UNDER_WARNING   = 0x0143;
    public final static int INF_STATUS_OVER_FAULT      = 0x0144;
    public final static int INF_STATUS_UNDER_FAULT     = 0x0145;
    public final static int INF_POWER_STATUS_1         = 0x0146;
    public final static int INF_POWER_STATUS_2         = 0x0147;
    public final static int INF_BATTERY                = 0x0148;
    // pairs of item id and byte length
    public final static int[] INF_BYTES = {INF_MAIN_VER, 2,
                                    INF_ITEM_1, 4,
                                    INF_ITEM_2, 4,
                                    INF_ITEM_3, 4,
                                    INF_ITEM_4, 4,
                                    INF_ITEM_5, 4,
                                    INF_ITEM_6, 4,
                                    INF_ITEM_7, 4,
                                    INF_ITEM_8, 4,
                                    INF_ITEM_9, 4,
                                    INF_ITEM_10, 4,
                                    INF_ITEM_11, 4,
                                    INF_ITEM_12, 4,
                                    INF_ITEM_13, 4,
                                    INF_ITEM_14, 4,
                                    INF_ITEM_15, 4,
                                    INF_ITEM_16, 4,
                                    INF_ITEM_17, 4,
                                    INF_ITEM_18, 4,
                                    INF_ITEM_19, 4,
                                    INF_ITEM_20, 4,
                                    INF_ITEM_21, 4,
                                    INF_ITEM_22, 4,
                                    INF_ITEM_23, 4,
                                    INF_ITEM_24, 4,
                                    INF_ITEM_25, 4,
                                    INF_ITEM_26, 4,
                                    INF_ITEM_27, 4,
                                    INF_ITEM_28, 4,
                                    INF_ITEM_29, 4,
                                    INF_ITEM_30, 4,
                                    INF_ITEM_31, 4,
                                    INF_ITEM_32, 4,
                                    INF_ITEM_33, 4,
                                    INF_ITEM_34, 4,
                                    INF_ITEM_35, 4,
                                    INF_ITEM_36, 4,
                                    INF_ITEM_37, 4,
                                    INF_ITEM_38, 4,
                                    INF_ITEM_39, 4,
                                    INF_ITEM_40, 4,
                                    INF_ITEM_41, 4,
                                    INF_ITEM_42, 4,
                                    INF_ITEM_43, 4,
                                    INF_ITEM_44, 4,
                                    INF_ITEM_45, 4,
                                    INF_ITEM_46, 4,
                                    INF_ITEM_47, 4,
                                    INF_ITEM_48, 4,
                                    INF_ITEM_49, 4,
                                    INF_ITEM_50, 4,
                                    INF_ITEM_51, 4,
                                    INF_ITEM_52, 4,
                                    INF_ITEM_53, 4,
                                    INF_ITEM_54, 4,
                                    INF_ITEM_55, 4,
                                    INF_ITEM_56, 4,
                                    INF_ITEM_57, 4,
                                    INF_ITEM_58, 4,
                                    INF_ITEM_59, 4,
                                    INF_ITEM_60, 4,
                                    INF_RUNNING_HOUR, 4,
                                    INF_POWER_VER, 2,
                                    INF_STATUS_DEVICE, 4,
                                    INF_STATUS_PRO_INPUT_OUT, 2,
                                    INF_STATUS_OVER_WARNING, 8,
                                    INF_STATUS_UNDER_WARNING, 8,
                                    INF_STATUS_OVER_FAULT, 8,
                                    INF_STATUS_UNDER_FAULT, 8,
                                    INF_POWER_STATUS_1, 2,
                                    INF_POWER_STATUS_2, 2,
                                    INF_BATTERY, 2
                                    };

    public int downlaod_count;
    //=======================configuration==========================//
    public final static int   NUMBER_4VALUE                         = 0x7FFFFFFF;
    /**
     * NUMBER_NA, 32768, is the value getItemValue assembles from a stored two-byte pair 0x00,
     * 0x80, and NUMBER_VALUE, 0x7FFF, is the largest pair value below it.
     */
    public final static int   NUMBER_NA                             = 0x8000;
    public final static int   NUMBER_VALUE                          = 0x7FFF;
    /**
     * The literal 0x80000000 fits in an int only as Integer.MIN_VALUE, so this constant is
     * negative, while NUMBER_4VALUE above it is Integer.MAX_VALUE.
     */
    public final static int   NUMBER_4NA                            = 0x80000000;

    /**
     * setAllItems assembles intSource from the first two bytes of an item record, low byte first,
     * so stored bytes 0x01, 0x80 give 0x8001, SOURCE_MODBUS. A value matching none of these six
     * leaves all source-specific fields of that record untouched. SOURCE_DIFFER shares the analog
     * and Modbus layout.
     */
    public final static int   SOURCE_ANALOG                         = 0x8000;
    public final static int   SOURCE_MODBUS                         = 0x8001;
    public final static int   SOURCE_POWERMETER                     = 0x8002;
    public final static int   SOURCE_PROGRAMINPUT                   = 0x8003;
    public final static int   SOURCE_PROGRAMOUTPUT                  = 0x8004;
    public final static int   SOURCE_DIFFER                         = 0x8005;
    public final static int   EVENT_NANYA_LOG_DELAY                 = 0x0005;
    /**
     * Configuration ids all lie below 0x0100, which routes them to conMemory in getItemValue and
     * getItemDataStruct. The numbering has gaps such as 0x0022, 0x0028 and 0x0037. An id in a gap
     * has no row, so getItemDataStruct returns a zeroed struct and setAllMemory skips its bytes.
     */
    public final static int CON_VOICE_LEVEL                = 0x0003;
    public final static int CON_RESET_FACTOR               = 0x0006;
    public final static int CON_VOLT_PHASE                 = 0x0007;
    public final static int CON_VOLT_PRIMARY               = 0x0008;
    public final static int CON_VOLT_SECONDARY             = 0x0009;
    public final static int CON_VOLT_OVER_WARNING          = 0x000A;
    public final static int CON_VOLT_OVER_ALARM            = 0x000B;
    public final static int CON_VOLT_OVER_DELAY            = 0x000C;
    public final static int CON_VOLT_UNDER_WARNING         = 0x000D;
    public final static int CON_VOLT_UNDER_ALARM           = 0x000E;
    public final static int CON_VOLT_UNDER_DELAY           = 0x000F;
    public final static int CON_CURRENT_1_OVER_WARNING     = 0x0010;
    public final static int CON_CURRENT_1_OVER_ALARM       = 0x0011;
    public final static int CON_CURRENT_1_OVER_DELAY       = 0x0012;
    public final static int CON_CURRENT_2_OVER_WARNING     = 0x0013;
    public final static int CON_CURRENT_2_OVER_ALARM       = 0x0014;
    public final static int CON_CURRENT_2_OVER_DELAY       = 0x0015;
    public final static int CON_FREQUENCY_SYSTEM           = 0x0016;
    public final static int CON_FREQUENCY_OVER_WARNING     = 0x0017;
    public final static int CON_FREQUENCY_OVER_ALARM       = 0x0018;
    public final static int CON_FREQUENCY_OVER_DELAY       = 0x0019;
    public final static int CON_FREQUENCY_UNDER_WARNING    = 0x001A;
    public final static int CON_FREQUENCY_UNDER_ALARM      = 0x001B;
    public final static int CON_FREQUENCY_UNDER_DELAY      = 0x001C;
    public final static int CON_POWER_DC_OVER_WARNING      = 0x001D;
    public final static int CON_POWER_DC_OVER_ALARM        = 0x001E;
    public final static int CON_POWER_DC_DELAY             = 0x001F;
    public final static int CON_POWER_DC_UNDER_WARNING     = 0x0020;
    public final static int CON_POWER_DC_UNDER_ALARM       = 0x0021;
    public final static int CON_DCV1_OVER_WARNING          = 0x0023;
    public final static int CON_DCV1_OVER_ALARM            = 0x0024;
    public final static int CON_DCV1_DELAY                 = 0x0025;
    public final static int CON_DCV1_UNDER_WARNING         = 0x0026;
    public final static int CON_DCV1_UNDER_ALARM           = 0x0027;
    public final static int CON_DCV2_OVER_WARNING          = 0x0029;
    public final static int CON_DCV2_OVER_ALARM            = 0x002A;
    public final static int CON_DCV2_DELAY                 = 0x002B;
    public final static int CON_DCV2_UNDER_WARNING         = 0x002C;
    public final static int CON_DCV2_UNDER_ALARM           = 0x002D;
    /**
     * The 40 entries from CON_VOICE_LEVEL to CON_OWNER_SWITCH are two bytes each, so they fill
     * conMemory offsets 0 to 79, and the four four-byte calibration entries after them start at
     * 80.
     */
    public final static int CON_OWNER_SWITCH               = 0x002F;
    public final static int CON_VOLT_CALIBRATION_V1        = 0x0030;
    public final static int CON_VOLT_CALIBRATION_V2        = 0x0031;
    public final static int CON_VOLT_CALIBRATION_L1        = 0x0032;
    public final static int CON_VOLT_CALIBRATION_L2        = 0x0033;
    public final static int CON_CURRENT_CT1_PRIMARY        = 0x0034;
    public final static int CON_CURRENT_CT2_PRIMARY        = 0x0035;
    public final static int CON_CURRENT_CT_SECONDARY       = 0x0036;
    public final static int CON_MODBUS_PARITY_BIT          = 0x0039;
    public final static int CON_MODBUS_RATE                = 0x003A;
    public final static int CON_GPS_SETTING                = 0x003E;
    /**
     * CON_PASS_CODE lands at conMemory offset 108: 80 bytes for the first 40 entries, 16 for the
     * calibration values and 12 for the six two-byte entries between them. setAllItems reads its 8
     * bytes as a zero-terminated string.
     */
    public final static int CON_PASS_CODE                  = 0x003F;
    public final static int CON_PROGRAM_OUTPUT1            = 0x0040;
    public final static int CON_PROGRAM_OUTPUT2            = 0x0041;
    public final static int CON_PROGRAM_OUTPUT3            = 0x0042;
    public final static int CON_PROGRAM_OUTPUT4            = 0x0043;
    public final static int CON_PROGRAM_OUTPUT5            = 0x0044;
    /**
     * CON_DISPLAY_ITEM starts at offset 196, after the 8-byte pass code and five 16-byte program
     * outputs. setAllItems reads its 60 bytes as one 1-based position per display slot.
     */
    public final static int CON_DISPLAY_ITEM               = 0x0045;
    /**
     * CON_ITEM_01 to CON_ITEM_60 are consecutive 36-byte records starting at offset 256, so record
     * n begins at 256 + 36 × (n − 1). setAllItems decodes record n into mBaseStruct[n − 1] through
     * ITEM_1_30.
     */
    public final static int CON_ITEM_01                    = 0x0046;
    public final static int CON_ITEM_02                    = 0x0047;
    public final static int CON_ITEM_03                    = 0x0048;
    public final static int CON_ITEM_04                    = 0x0049;
    public final static int CON_ITEM_05                    = 0x004A;
    public final static int CON_ITEM_06                    = 0x004B;
    public final static int CON_ITEM_07                    = 0x004C;
    public final static int CON_ITEM_08                    = 0x004D;
    public final static int CON_ITEM_09                    = 0x004E;
    public final static int CON_ITEM_10                    = 0x004F;
    public final static int CON_ITEM_11                    = 0x0050;
    public final static int CON_ITEM_12                    = 0x0051;
    public final static int CON_ITEM_13                    = 0x0052;
    public final static int CON_ITEM_14                    = 0x0053;
    public final static int CON_ITEM_15                    = 0x0054;
    public final static int CON_ITEM_16                    = 0x0055;
    public final static int CON_ITEM_17                    = 0x0056;
    public final static int CON_ITEM_18                    = 0x0057;
    public final static int CON_ITEM_19                    = 0x0058;
    public final static int CON_ITEM_20                    = 0x0059;
    public final static int CON_ITEM_21                    = 0x005A;
    public final static int CON_ITEM_22                    = 0x005B;
    public final static int CON_ITEM_23                    = 0x005C;
    public final static int CON_ITEM_24                    = 0x005D;
    public final static int CON_ITEM_25                    = 0x005E;
    public final static int CON_ITEM_26                    = 0x005F;
    public final static int CON_ITEM_27                    = 0x0060;
    public final static int CON_ITEM_28                    = 0x0061;
    public final static int CON_ITEM_29                    = 0x0062;
    public final static int CON_ITEM_30                    = 0x0063;
    public final static int CON_ITEM_31                    = 0x0064;
    public final static int CON_ITEM_32                    = 0x0065;
    public final static int CON_ITEM_33                    = 0x0066;
    public final static int CON_ITEM_34                    = 0x0067;
    public final static int CON_ITEM_35                    = 0x0068;
    public final static int CON_ITEM_36                    = 0x0069;
    public final static int CON_ITEM_37                    = 0x006A;
    public final static int CON_ITEM_38                    = 0x006B;
    public final static int CON_ITEM_39                    = 0x006C;
    public final static int CON_ITEM_40                    = 0x006D;
    public final static int CON_ITEM_41                    = 0x006E;
    public final static int CON_ITEM_42                    = 0x006F;
    public final static int CON_ITEM_43                    = 0x0070;
    public final static int CON_ITEM_44                    = 0x0071;
    public final static int CON_ITEM_45                    = 0x0072;
    public final static int CON_ITEM_46                    = 0x0073;
    public final static int CON_ITEM_47                    = 0x0074;
    public final static int CON_ITEM_48                    = 0x0075;
    public final static int CON_ITEM_49                    = 0x0076;
    public final static int CON_ITEM_50                    = 0x0077;
    public final static int CON_ITEM_51                    = 0x0078;
    public final static int CON_ITEM_52                    = 0x0079;
    public final static int CON_ITEM_53                    = 0x007A;
    public final static int CON_ITEM_54                    = 0x007B;
    public final static int CON_ITEM_55                    = 0x007C;
    public final static int CON_ITEM_56                    = 0x007D;
    public final static int CON_ITEM_57                    = 0x007E;
    public final static int CON_ITEM_58                    = 0x007F;
    public final static int CON_ITEM_59                    = 0x0080;
    public final static int CON_ITEM_60                    = 0x0081;
    /**
     * The two 10-byte kWh entries close the image at 2436 bytes. getItemValue only assembles two-
     * and four-byte items, so it returns 0 for these, the pass code, the program outputs, the
     * display list and every item record.
     */
    public final static int CON_CT1_KWH                    = 0x0082;
    public final static int CON_CT2_KWH                    = 0x0083;
    // pairs of item id and byte length
    public final static int[] CON_BYTES = { CON_VOICE_LEVEL, 2,
                                             CON_RESET_FACTOR, 2,
                                             CON_VOLT_PHASE,2,
                                             CON_VOLT_PRIMARY,2,
                                             CON_VOLT_SECONDARY,2,
                                             CON_VOLT_OVER_WARNING,2,
                                             CON_VOLT_OVER_ALARM,2,
                                             CON_VOLT_OVER_DELAY,2,
                                             CON_VOLT_UNDER_WARNING,2,
                                             CON_VOLT_UNDER_ALARM,2,
                                             CON_VOLT_UNDER_DELAY,2,
                                             CON_CURRENT_1_OVER_WARNING,2,
                                             CON_CURRENT_1_OVER_ALARM,2,
                                             CON_CURRENT_1_OVER_DELAY,2,
                                             CON_CURRENT_2_OVER_WARNING,2,
                                             CON_CURRENT_2_OVER_ALARM,2,
                                             CON_CURRENT_2_OVER_DELAY,2,
                                             CON_FREQUENCY_SYSTEM,2,
                                             CON_FREQUENCY_OVER_WARNING,2,
                                             CON_FREQUENCY_OVER_ALARM,2,
                                             CON_FREQUENCY_OVER_DELAY,2,
                                             CON_FREQUENCY_UNDER_WARNING,2,
                                             CON_FREQUENCY_UNDER_ALARM,2,
                                             CON_FREQUENCY_UNDER_DELAY,2,
                                             CON_POWER_DC_OVER_WARNING,2,
                                             CON_POWER_DC_OVER_ALARM,2,
                                             CON_POWER_DC_DELAY,2,
                                             CON_POWER_DC_UNDER_WARNING,2,
                                             CON_POWER_DC_UNDER_ALARM,2,
                                             CON_DCV1_OVER_WARNING,2,
                                             CON_DCV1_OVER_ALARM,2,
                                             CON_DCV1_DELAY,2,
                                             CON_DCV1_UNDER_WARNING,2,
                                             CON_DCV1_UNDER_ALARM,2,
                                             CON_DCV2_OVER_WARNING,2,
                                             CON_DCV2_OVER_ALARM,2,
                                             CON_DCV2_DELAY,2,
                                             CON_DCV2_UNDER_WARNING,2,
                                             CON_DCV2_UNDER_ALARM,2,
                                             CON_OWNER_SWITCH,2,
                                             CON_VOLT_CALIBRATION_V1,4,
                                             CON_VOLT_CALIBRATION_V2,4,
                                             CON_VOLT_CALIBRATION_L1,4,
                                             CON_VOLT_CALIBRATION_L2,4,
                                             CON_CURRENT_CT1_PRIMARY,2,
                                             CON_CURRENT_CT2_PRIMARY,2,
                                             CON_CURRENT_CT_SECONDARY,2,
                                             CON_MODBUS_PARITY_BIT,2,
                                             CON_MODBUS_RATE,2,
                                             CON_GPS_SETTING,2,
                                             CON_PASS_CODE,8,
                                             CON_PROGRAM_OUTPUT1,16,
                                             CON_PROGRAM_OUTPUT2,16,
                                             CON_PROGRAM_OUTPUT3,16,
                                             CON_PROGRAM_OUTPUT4,16,
                                             CON_PROGRAM_OUTPUT5,16,
                                             CON_DISPLAY_ITEM,60,
                                             CON_ITEM_01,36,
                                             CON_ITEM_02,36,
                                             CON_ITEM_03,36,
                                             CON_ITEM_04,36,
                                             CON_ITEM_05,36,
                                             CON_ITEM_06,36,
                                             CON_ITEM_07,36,
                                             CON_ITEM_08,36,
                                             CON_ITEM_09,36,
                                             CON_ITEM_10,36,
                                             CON_ITEM_11,36,
                                             CON_ITEM_12,36,
                                             CON_ITEM_13,36,
                                             CON_ITEM_14,36,
                                             CON_ITEM_15,36,
                                             CON_ITEM_16,36,
                                             CON_ITEM_17,36,
                                             CON_ITEM_18,36,
                                             CON_ITEM_19,36,
                                             CON_ITEM_20,36,
                                             CON_ITEM_21,36,
                                             CON_ITEM_22,36,
                                             CON_ITEM_23,36,
                                             CON_ITEM_24,36,
                                             CON_ITEM_25,36,
                                             CON_ITEM_26,36,
                                             CON_ITEM_27,36,
                                             CON_ITEM_28,36,
                                             CON_ITEM_29,36,
                                             CON_ITEM_30,36,
                                             CON_ITEM_31,36,
                                             CON_ITEM_32,36,
                                             CON_ITEM_33,36,
                                             CON_ITEM_34,36,
                                             CON_ITEM_35,36,
                                             CON_ITEM_36,36,
                                             CON_ITEM_37,36,
                                             CON_ITEM_38,36,
                                             CON_ITEM_39,36,
                                             CON_ITEM_40,36,
                                             CON_ITEM_41,36,
                                             CON_ITEM_42,36,
                                             CON_ITEM_43,36,
                                             CON_ITEM_44,36,
                                             CON_ITEM_45,36,
                                             CON_ITEM_46,36,
                                             CON_ITEM_47,36,
                                             CON_ITEM_48,36,
                                             CON_ITEM_49,36,
                                             CON_ITEM_50,36,
                                             CON_ITEM_51,36,
                                             CON_ITEM_52,36,
                                             CON_ITEM_53,36,
                                             CON_ITEM_54,36,
                                             CON_ITEM_55,36,
                                             CON_ITEM_56,36,
                                             CON_ITEM_57,36,
                                             CON_ITEM_58,36,
                                             CON_ITEM_59,36,
                                             CON_ITEM_60,36,
                                             CON_CT1_KWH, 10,
                                             CON_CT2_KWH, 10
                                             };

    /**
     * Unpacks an information packet whose entries carry only a length byte, no id; the entry at
     * position i is taken as id 0x0100 + i. The count comes from array[7] and array[8], low byte
     * first, the sequence byte from array[10], and entries start at 12. Returns true only when the
     * sequence byte differs from conSN. A packet that runs short returns false without touching
     * conSN, but bytes already copied stay in infMemory.
     */
    public boolean setMemory0x3B( int[] array ){
        int items        = 0;
        int tabIndex     = 0;
        int dataLen      = 0;
        int tableLen     = itemDSInf.length;
        int tempSN;

        // Requiring at least 11 entries keeps array[10], the last header byte read, in range.
        if( array.length <= 10 ){
            return false;
        }
        items = (array[7] | (array[8] << 8));
        tempSN  = array[10];
        // A count below the 72 rows of itemDSInf skips every entry, so such a packet changes
        // nothing in infMemory but can still report a new sequence byte below.
        if( items >= tableLen ){
            boolean flag;
            int index     = 12;
            for( int i=0; i<items; i++ ){
                if( index >= array.length ){
                    return false;
                }
                // Bits 1 to 6 hold the length, up to 63, and bits 0 and 7 are ignored, so headers
                // 0x88 and 0x89 both give (136 >> 1) & 0x3f = 4.
                dataLen = (array[index++] >> 1) & 0x3f;
                tabIndex = i + 0x0100;
                flag = false;
                // Row index and packet position do not line up, hence the search by id: position 2
                // gives id 0x0102, INF_ITEM_1, which is row 1 of itemDSInf.
                for( int j = 0; j < tableLen; j++) {
                    if (itemDSInf[j].item == tabIndex) {
                        // A length that disagrees with the table skips the data instead of copying
                        // it, which keeps the read position aligned for the entries after it.
                        if( dataLen == itemDSInf[j].byteLength ){
                            if( index + dataLen > array.length ){
                                return false;
                            }
                            for (int k = 0; k < dataLen; k++) {
                                infMemory[itemDSInf[j].address + k] = array[index++];
                            }
                        }else{
                            index += dataLen;
                            Log.e(TAG, "資料長度不正確:0x" + Integer.toHexString(tabIndex) + ",dataLen:" + dataLen + ",bytesLength:" + itemDSInf[j].byteLength );
                        }
                        flag = true;
                        break;
                    }
                }
                // Positions with no row, such as 1 (id 0x0101) or anything past 72 (beyond
                // INF_BATTERY, 0x0148), still advance past their data.
                if( !flag ){
                    index += dataLen;
                }
            }
        }

        // conSN starts at 0xFFF, outside 0 to 255, so the first byte-sized sequence value reports
        // true. setAllMemory compares against the same field, so each method sees the other's
        // updates.
        if( conSN != tempSN ){
            conSN = tempSN;
            return true;
        }
        return false;
    }

    /**
     * Decodes infMemory into the Information object, always little-endian, by walking itemDSInf
     * and switching on each row's id. INF_MAIN_VER and INF_POWER_VER have no case, so they are
     * reachable only through getItemValue. It reads only what infMemory already holds, so it must
     * follow a packet parse.
     */
    public void setInfor( ){
        int tableLen = itemDSInf.length;
        for( int i=0; i<tableLen; i++ ){
            switch( itemDSInf[i].item ) {
                case INF_ITEM_1:
                case INF_ITEM_2:
                case INF_ITEM_3:
                case INF_ITEM_4:
                case INF_ITEM_5:
                case INF_ITEM_6:
                case INF_ITEM_7:
                case INF_ITEM_8:
                case INF_ITEM_9:
                case INF_ITEM_10:
                case INF_ITEM_11:
                case INF_ITEM_12:
                case INF_ITEM_13:
                case INF_ITEM_14:
                case INF_ITEM_15:
                case INF_ITEM_16:
                case INF_ITEM_17:
                case INF_ITEM_18:
                case INF_ITEM_19:
                case INF_ITEM_20:
                case INF_ITEM_21:
                case INF_ITEM_22:
                case INF_ITEM_23:
                case INF_ITEM_24:
                case INF_ITEM_25:
                case INF_ITEM_26:
                case INF_ITEM_27:
                case INF_ITEM_28:
                case INF_ITEM_29:
                case INF_ITEM_30:
                case INF_ITEM_31:
                case INF_ITEM_32:
                case INF_ITEM_33:
                case INF_ITEM_34:
                case INF_ITEM_35:
                case INF_ITEM_36:
                case INF_ITEM_37:
                case INF_ITEM_38:
                case INF_ITEM_39:
                case INF_ITEM_40:
                case INF_ITEM_41:
                case INF_ITEM_42:
                case INF_ITEM_43:
                case INF_ITEM_44:
                case INF_ITEM_45:
                case INF_ITEM_46:
                case INF_ITEM_47:
                case INF_ITEM_48:
                case INF_ITEM_49:
                case INF_ITEM_50:
                case INF_ITEM_51:
                case INF_ITEM_52:
                case INF_ITEM_53:
                case INF_ITEM_54:
                case INF_ITEM_55:
                case INF_ITEM_56:
                case INF_ITEM_57:
                case INF_ITEM_58:
                case INF_ITEM_59:
                case INF_ITEM_60:
                    // Example: bytes 0x10, 0x27, 0x00, 0x00 at INF_ITEM_1's offset 2 yield 10000
                    // in itemsValue[0]. A top byte of 0x80 or more makes the int negative.
                    information.itemsValue[itemDSInf[i].item - INF_ITEM_1] = infMemory[itemDSInf[i].address]  |
                            (infMemory[itemDSInf[i].address + 1] << 8 ) |
                            (infMemory[itemDSInf[i].address + 2] << 16) |
                            (infMemory[itemDSInf[i].address + 3] << 24);
                    break;

                // Only the low two of the four bytes reserved for this item are combined; the
                // upper two are ignored.
                case INF_RUNNING_HOUR:
                    information.runningHours =  infMemory[itemDSInf[i].address] |
                            (infMemory[itemDSInf[i].address + 1] << 8 );
                    break;
                // As with the running hours, only the first two of the four reserved bytes are
                // used.
                case INF_STATUS_DEVICE:
                    information.systemStatus = infMemory[itemDSInf[i].address] |
                            (infMemory[itemDSInf[i].address + 1] << 8 );
                    break;
                case INF_STATUS_PRO_INPUT_OUT:
                    // The second byte stays shifted left by 8, so a stored 0x03 gives
                    // programOutput 0x0300, not 3.
                    information.programInput = infMemory[itemDSInf[i].address];
                    information.programOutput = (infMemory[itemDSInf[i].address + 1]) << 8;
                    break;
                case INF_STATUS_OVER_WARNING:
                    // The first byte is an int widened by the OR. The later bytes need the long
                    // cast because an int shift uses only the low five bits of its count, so << 32
                    // on an int would act as << 0 and fold byte 4 onto byte 0.
                    information.overWarningFlags = infMemory[itemDSInf[i].address]  |
                            ((long)infMemory[itemDSInf[i].address + 1] << 8) |
                            ((long)infMemory[itemDSInf[i].address + 2] << 16)|
                            ((long)infMemory[itemDSInf[i].address + 3] << 24)|
                            ((long)infMemory[itemDSInf[i].address + 4] << 32)|
                            ((long)infMemory[itemDSInf[i].address + 5] << 40)|
                            ((long)infMemory[itemDSInf[i].address + 6] << 48)|
                            ((long)infMemory[itemDSInf[i].address + 7] << 56);
                    break;
                case INF_STATUS_UNDER_WARNING:
                    information.underWarningFlags = infMemory[itemDSInf[i].address]  |
                            ((long)infMemory[itemDSInf[i].address + 1] << 8) |
                            ((long)infMemory[itemDSInf[i].address + 2] << 16)|
                            ((long)infMemory[itemDSInf[i].address + 3] << 24)|
                            ((long)infMemory[itemDSInf[i].address + 4] << 32)|
                            ((long)infMemory[itemDSInf[i].address + 5] << 40)|
                            ((long)infMemory[itemDSInf[i].address + 6] << 48)|
                            ((long)infMemory[itemDSInf[i].address + 7] << 56);
                    break;
                case INF_STATUS_OVER_FAULT:
                    information.overFaultFlags = infMemory[itemDSInf[i].address]  |
                            ((long)infMemory[itemDSInf[i].address + 1] << 8) |
                            ((long)infMemory[itemDSInf[i].address + 2] << 16)|
                            ((long)infMemory[itemDSInf[i].address + 3] << 24)|
                            ((long)infMemory[itemDSInf[i].address + 4] << 32)|
                            ((long)infMemory[itemDSInf[i].address + 5] << 40)|
                            ((long)infMemory[itemDSInf[i].address + 6] << 48)|
                            ((long)infMemory[itemDSInf[i].address + 7] << 56);
                    break;
                case INF_STATUS_UNDER_FAULT:
                    information.underFaultFlags = infMemory[itemDSInf[i].address]  |
                            ((long)infMemory[itemDSInf[i].address + 1] << 8) |
                            ((long)infMemory[itemDSInf[i].address + 2] << 16)|
                            ((long)infMemory[itemDSInf[i].address + 3] << 24)|
                            ((long)infMemory[itemDSInf[i].address + 4] << 32)|
                            ((long)infMemory[itemDSInf[i].address + 5] << 40)|
                            ((long)infMemory[itemDSInf[i].address + 6] << 48)|
                            ((long)infMemory[itemDSInf[i].address + 7] << 56);
                    break;

                case INF_POWER_STATUS_1:
                    information.power0Flags = infMemory[itemDSInf[i].address]  |
                            (infMemory[itemDSInf[i].address + 1] << 8 );
                    break;
                case INF_POWER_STATUS_2:
                    information.power1Flags = infMemory[itemDSInf[i].address]  |
                            (infMemory[itemDSInf[i].address + 1] << 8 );
                    break;

                case INF_BATTERY:
                    information.batteryVolt = infMemory[itemDSInf[i].address]  |
                            (infMemory[itemDSInf[i].address + 1] << 8 );
                    break;
            }
        }
    }

    /**
     * Holds one record per display item, 60 in all, created by the constructor and filled by
     * setAllItems; getBaseStruct hands out copies.
     */
    public BaseStruct[] mBaseStruct = null;
    /**
     * displayItem[j] is the 0-based position read for slot j, and inverseDisplayItem maps such a
     * position back to j. The constructor starts displayItem as the identity 0 to 59, while
     * inverseDisplayItem starts as all zeros.
     */
    public int[] displayItem = null;
    public int[] inverseDisplayItem = null;
    /**
     * Decoded view of one 36-byte configuration record. Which fields setAllItems fills depends on
     * intSource, and the rest keep their earlier values.
     */
    public class BaseStruct implements Cloneable{
        public String name = "";
        public String referName = "";
        public int intSource = 0;
        public int intDelay = 0;
        public int intDisplayMode0 = 0;
        public int intDisplayMode1 = 0;
        public int intModbusAddress = 0;
        public int intModbusDeviceAddress = 0;
        public int intModbusType = 0;
        public int intMaxAnalorValue = 0;
        public int intMinAnalorValue = 0;
        public int intCount = 0;
        public int intScaleMaxValue = 0;
        public int intScaleMinValue = 0;
        public int intWarningMaxValue = 0;
        public int intWarningMinValue = 0;
        public int intFaultMaxValue = 0;
        public int intFaultMinValue = 0;
        public int intCalibration = 0;
        public boolean bWarningHi = false;
        public boolean bWarningLo = false;
        public boolean bFaultHi = false;
        public boolean bFaultLo = false;
        public DisplayUnit mDisplay = new DisplayUnit();
        public ProgramOutput mProgramOutput = new ProgramOutput();
        public ProgramInput mProgramInput = new ProgramInput();

        /**
         * Repeats the field initializers; the NanYaItemStructs constructor then overrides a few of
         * these defaults.
         */
        public BaseStruct(){
            intSource = 0;
            intDelay = 0;
            intDisplayMode0 = 0;
            intDisplayMode1 = 0;
            intModbusAddress = 0;
            intModbusDeviceAddress = 0;
            intModbusType = 0;
            intMaxAnalorValue = 0;
            intMinAnalorValue = 0;
            intCount = 0;
            intScaleMaxValue = 0;
            intScaleMinValue = 0;
            intWarningMaxValue = 0;
            intWarningMinValue = 0;
            intFaultMaxValue = 0;
            intFaultMinValue = 0;
            intCalibration = 0;
        }

        /**
         * Makes a deep copy. super.clone copies the primitive and reference fields, then the three
         * nested objects are cloned so that changes to a copy do not reach mBaseStruct. The String
         * fields stay shared, and since Java strings are immutable a copy can only replace them,
         * not alter them in place.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            BaseStruct outer = (BaseStruct)super.clone();
            outer.mDisplay = (DisplayUnit)mDisplay.clone();
            outer.mProgramInput = (ProgramInput)mProgramInput.clone();
            outer.mProgramOutput = (ProgramOutput)mProgramOutput.clone();
            return outer;
        }

        public class DisplayUnit implements Cloneable{
            public int intSensorType = 0;
            public int intSensorUnit = 0;
            public int intSensorIcon = 0;

            public DisplayUnit(){
                intSensorType = 0;
                intSensorUnit = 0;
                intSensorIcon = 0;
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return (DisplayUnit)super.clone();
            }
        }

        /**
         * setAllItems fills this only for SOURCE_PROGRAMINPUT records, where intmul receives the
         * raw multiplier byte minus one.
         */
        public class ProgramInput implements Cloneable{
            public int intInputMode = 0;
            public int intInputSwitch = 0;
            public int intAlarmType = 0;
            public int intResetCount = 0;
            public int intCountDown = 0;
            public int intmul = 0;
            public int intCountStart = 0;
            public int intCountDone = 0;

            /**
             * intmul defaults to 1 here, while intCountDown, intCountStart and intCountDone keep
             * their zero initializers.
             */
            public ProgramInput(){
                intInputMode = 0;
                intInputSwitch = 0;
                intAlarmType = 0;
                intResetCount = 0;
                intmul = 1;
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return (ProgramInput)super.clone();
            }
        }

        public class ProgramOutput implements Cloneable{
            public int intOutputMode = 0;
            public int intOutputSwitch = 0;
            public int intOutputWarningMode = 0;
            public int intOutputWarningState = 1;

            public ProgramOutput(){
                intOutputMode = 0;
                intOutputSwitch = 0;
                // Field initializers run before the constructor body, so this replaces the
                // initializer's 1 and every new instance holds 0.
                intOutputWarningState = 0;
                intOutputWarningMode = 0;
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return (ProgramOutput)super.clone();
            }
        }
    }

    /**
     * Sets the order of the itemDSCon rows, and setMemory files entry k of its packet into
     * ITEM_CONFIG[k]. The 119 ids follow CON_BYTES order, so row offsets rise along the table.
     */
    public final static int[] ITEM_CONFIG = {
        CON_VOICE_LEVEL,
        CON_RESET_FACTOR,
        CON_VOLT_PHASE,
        CON_VOLT_PRIMARY,
        CON_VOLT_SECONDARY,
        CON_VOLT_OVER_WARNING,
        CON_VOLT_OVER_ALARM,
        CON_VOLT_OVER_DELAY,
        CON_VOLT_UNDER_WARNING,
        CON_VOLT_UNDER_ALARM,
        CON_VOLT_UNDER_DELAY,
        CON_CURRENT_1_OVER_WARNING,
        CON_CURRENT_1_OVER_ALARM,
        CON_CURRENT_1_OVER_DELAY,
        CON_CURRENT_2_OVER_WARNING,
        CON_CURRENT_2_OVER_ALARM,
        CON_CURRENT_2_OVER_DELAY,
        CON_FREQUENCY_SYSTEM,
        CON_FREQUENCY_OVER_WARNING,
        CON_FREQUENCY_OVER_ALARM,
        CON_FREQUENCY_OVER_DELAY,
        CON_FREQUENCY_UNDER_WARNING,
        CON_FREQUENCY_UNDER_ALARM,
        CON_FREQUENCY_UNDER_DELAY,
        CON_POWER_DC_OVER_WARNING,
        CON_POWER_DC_OVER_ALARM,
        CON_POWER_DC_DELAY,
        CON_POWER_DC_UNDER_WARNING,
        CON_POWER_DC_UNDER_ALARM,
        CON_DCV1_OVER_WARNING,
        CON_DCV1_OVER_ALARM,
        CON_DCV1_DELAY,
        CON_DCV1_UNDER_WARNING,
        CON_DCV1_UNDER_ALARM,
        CON_DCV2_OVER_WARNING,
        CON_DCV2_OVER_ALARM,
        CON_DCV2_DELAY,
        CON_DCV2_UNDER_WARNING,
        CON_DCV2_UNDER_ALARM,
        CON_OWNER_SWITCH,
        CON_VOLT_CALIBRATION_V1,
        CON_VOLT_CALIBRATION_V2,
        CON_VOLT_CALIBRATION_L1,
        CON_VOLT_CALIBRATION_L2,
        CON_CURRENT_CT1_PRIMARY,
        CON_CURRENT_CT2_PRIMARY,
        CON_CURRENT_CT_SECONDARY,
        CON_MODBUS_PARITY_BIT,
        CON_MODBUS_RATE,
        CON_GPS_SETTING,
        CON_PASS_CODE,
        CON_PROGRAM_OUTPUT1,
        CON_PROGRAM_OUTPUT2,
        CON_PROGRAM_OUTPUT3,
        CON_PROGRAM_OUTPUT4,
        CON_PROGRAM_OUTPUT5,
        CON_DISPLAY_ITEM,
        CON_ITEM_01,
        CON_ITEM_02,
        CON_ITEM_03,
        CON_ITEM_04,
        CON_ITEM_05,
        CON_ITEM_06,
        CON_ITEM_07,
        CON_ITEM_08,
        CON_ITEM_09,
        CON_ITEM_10,
        CON_ITEM_11,
        CON_ITEM_12,
        CON_ITEM_13,
        CON_ITEM_14,
        CON_ITEM_15,
        CON_ITEM_16,
        CON_ITEM_17,
        CON_ITEM_18,
        CON_ITEM_19,
        CON_ITEM_20,
        CON_ITEM_21,
        CON_ITEM_22,
        CON_ITEM_23,
        CON_ITEM_24,
        CON_ITEM_25,
        CON_ITEM_26,
        CON_ITEM_27,
        CON_ITEM_28,
        CON_ITEM_29,
        CON_ITEM_30,
        CON_ITEM_31,
        CON_ITEM_32,
        CON_ITEM_33,
        CON_ITEM_34,
        CON_ITEM_35,
        CON_ITEM_36,
        CON_ITEM_37,
        CON_ITEM_38,
        CON_ITEM_39,
        CON_ITEM_40,
        CON_ITEM_41,
        CON_ITEM_42,
        CON_ITEM_43,
        CON_ITEM_44,
        CON_ITEM_45,
        CON_ITEM_46,
        CON_ITEM_47,
        CON_ITEM_48,
        CON_ITEM_49,
        CON_ITEM_50,
        CON_ITEM_51,
        CON_ITEM_52,
        CON_ITEM_53,
        CON_ITEM_54,
        CON_ITEM_55,
        CON_ITEM_56,
        CON_ITEM_57,
        CON_ITEM_58,
        CON_ITEM_59,
        CON_ITEM_60,
        CON_CT1_KWH,
        CON_CT2_KWH};

    /**
     * Sets the order of the itemDSInf rows: 72 ids in INF_BYTES order. setInfor walks it, while
     * the information parsers look rows up by id and do not depend on this order.
     */
    public final static int[] ITEM_INFOR = {
        INF_MAIN_VER,
        INF_ITEM_1,
        INF_ITEM_2,
        INF_ITEM_3,
        INF_ITEM_4,
        INF_ITEM_5,
        INF_ITEM_6,
        INF_ITEM_7,
        INF_ITEM_8,
        INF_ITEM_9,
        INF_ITEM_10,
        INF_ITEM_11,
        INF_ITEM_12,
        INF_ITEM_13,
        INF_ITEM_14,
        INF_ITEM_15,
        INF_ITEM_16,
        INF_ITEM_17,
        INF_ITEM_18,
        INF_ITEM_19,
        INF_ITEM_20,
        INF_ITEM_21,
        INF_ITEM_22,
        INF_ITEM_23,
        INF_ITEM_24,
        INF_ITEM_25,
        INF_ITEM_26,
        INF_ITEM_27,
        INF_ITEM_28,
        INF_ITEM_29,
        INF_ITEM_30,
        INF_ITEM_31,
        INF_ITEM_32,
        INF_ITEM_33,
        INF_ITEM_34,
        INF_ITEM_35,
        INF_ITEM_36,
        INF_ITEM_37,
        INF_ITEM_38,
        INF_ITEM_39,
        INF_ITEM_40,
        INF_ITEM_41,
        INF_ITEM_42,
        INF_ITEM_43,
        INF_ITEM_44,
        INF_ITEM_45,
        INF_ITEM_46,
        INF_ITEM_47,
        INF_ITEM_48,
        INF_ITEM_49,
        INF_ITEM_50,
        INF_ITEM_51,
        INF_ITEM_52,
        INF_ITEM_53,
        INF_ITEM_54,
        INF_ITEM_55,
        INF_ITEM_56,
        INF_ITEM_57,
        INF_ITEM_58,
        INF_ITEM_59,
        INF_ITEM_60,
        INF_RUNNING_HOUR,
        INF_POWER_VER,
        INF_STATUS_DEVICE,
        INF_STATUS_PRO_INPUT_OUT,
        INF_STATUS_OVER_WARNING,
        INF_STATUS_UNDER_WARNING,
        INF_STATUS_OVER_FAULT,
        INF_STATUS_UNDER_FAULT,
        INF_POWER_STATUS_1,
        INF_POWER_STATUS_2,
        INF_BATTERY
        };

    /**
     * Decoded snapshot written by setInfor. itemsValue holds INF_ITEM_1 to INF_ITEM_60 at indices
     * 0 to 59, and the four flag words are long because each comes from an 8-byte item.
     */
    public class Information implements Cloneable {
        public int[] itemsValue = new int[60];
        public int runningHours = 0;
        public int systemStatus = 0;
        public int programInput = 0;
        public int programOutput = 0;
        public long overWarningFlags = 0;
        public long underWarningFlags = 0;
        public long overFaultFlags = 0;
        public long underFaultFlags = 0;
        public int power0Flags = 0;
        public int power1Flags = 0;
        public int batteryVolt = 0;
    }

    /**
     * Holds the latest outgoing write packet: isConfigChange copies the output of
     * setSystemConfigFormat in, and setSystemConfigFormat sets totItems to its item count.
     */
    public class PacketInfo{
        public int totItems = 0;
        public int[] arrays;
        public int  length = 0;
        public PacketInfo(){
            totItems = 0;
            length = 0;
            arrays = new int[1024];
        }
        /**
         * Copies into a fixed 1024-entry buffer, so a packet of more than 1024 values makes
         * System.arraycopy throw IndexOutOfBoundsException. Entries past length keep whatever an
         * earlier, longer packet left, so readers must stop at length.
         */
        public void moveArrays( int[] array ){
            length = array.length;
            System.arraycopy(array, 0, arrays, 0, length);
        }
    };

    public boolean bLocation = true;
    public boolean location_service = false;

    /**
     * Rows giving each item's id, offset and byte length, built once by the constructor. The
     * offset indexes conMemory for itemDSCon rows and infMemory for itemDSInf rows.
     */
    public ItemDataStruct[] itemDSCon;
    public ItemDataStruct[] itemDSInf;
    /**
     * Holds one int per byte, storing whatever values the packet arrays carried. Decoders combine
     * them with shifts and ORs without masking, so each slot is expected to hold 0 to 255.
     */
    public int[] conMemory;
    public int[] infMemory;

    /**
     * Last sequence byte seen by setAllMemory or setMemory0x3B.
     */
    private int conSN = 0xFFF;
    /**
     * Sizes every array from the tables, so adding a pair to CON_BYTES and its id to ITEM_CONFIG,
     * or to INF_BYTES and ITEM_INFOR, is enough to give an item storage and an offset.
     */
    public NanYaItemStructs(){
        mBaseStruct = new BaseStruct[MAX_ITEMS_LEN];
        displayItem = new int[MAX_ITEMS_LEN];
        inverseDisplayItem = new int[MAX_ITEMS_LEN];
        information = new Information();
        packetInfo = new PacketInfo();
        int i;

        conSN = 0xFFF;

        // Each record gets program-input mode 2 and switch 1 as defaults, which setAllItems
        // replaces only for SOURCE_PROGRAMINPUT records.
        for( i=0; i<MAX_ITEMS_LEN; i++ ){
            mBaseStruct[i] = new BaseStruct();
            mBaseStruct[i].intSource = 0;
            mBaseStruct[i].mDisplay.intSensorUnit = 0;
            mBaseStruct[i].intScaleMaxValue = 0;
            mBaseStruct[i].intScaleMinValue = 0;
            mBaseStruct[i].intWarningMaxValue = 0;
            mBaseStruct[i].intWarningMinValue = 0;
            mBaseStruct[i].intFaultMaxValue = 0;
            mBaseStruct[i].intFaultMinValue = 0;
            mBaseStruct[i].name = "";
            displayItem[i] = i;
            mBaseStruct[i].mProgramInput.intInputMode = 2;
            mBaseStruct[i].mProgramInput.intInputSwitch = 1;
        }

        int bufIndex = 0;
        int bufLength = 0;

        itemDSCon = new ItemDataStruct[ITEM_CONFIG.length];
        // Adds up all configuration lengths, 2436 bytes with the current table.
        for( i=0; i< CON_BYTES.length; i+=2 ){
            bufLength+=CON_BYTES[i+1];
        }
        conMemory = new int[bufLength];

        // each item's address is the sum of the byte lengths listed before it
        for( i=0; i<ITEM_CONFIG.length; i++ ){
            // Example: CON_RESET_FACTOR is the second pair, so its offset is 2, the length of
            // CON_VOICE_LEVEL before it. An id in ITEM_CONFIG with no pair in CON_BYTES keeps a
            // zeroed row: address 0, item 0, length 0.
            itemDSCon[i] = new ItemDataStruct();
            for( bufIndex=0, bufLength=0; bufIndex<CON_BYTES.length; bufIndex+=2 ){
                // The inner loop restarts from the first pair for every id, and bufIndex++ on a
                // match steps to that pair's length slot before the break. A duplicated id would
                // always take its first pair.
                if( ITEM_CONFIG[i] == CON_BYTES[bufIndex] ){
                    itemDSCon[i].address    = bufLength;
                    itemDSCon[i].item       = CON_BYTES[bufIndex++];
                    itemDSCon[i].byteLength = CON_BYTES[bufIndex];
                    break;
                }else{
                    bufLength+=CON_BYTES[bufIndex+1];
                }
            }
        }

        itemDSInf = new ItemDataStruct[ITEM_INFOR.length];
        // Adds up INF_BYTES lengths to 292. bufLength is reset to 0 here because it still holds
        // the last configuration offset from the loop above.
        for( i=0, bufLength=0; i<INF_BYTES.length; i+=2 ){
            bufLength+=INF_BYTES[i+1];
        }
        infMemory = new int[bufLength];

        for( i=0; i<ITEM_INFOR.length; i++ ){
            itemDSInf[i] = new ItemDataStruct();
            // The same offset search applies to information rows: INF_ITEM_1 gets offset 2 after
            // the two-byte INF_MAIN_VER, and INF_ITEM_60 gets 2 + 59 × 4 = 238.
            for( bufIndex=0, bufLength=0; bufIndex<INF_BYTES.length; bufIndex+=2 ){
                if( ITEM_INFOR[i] == INF_BYTES[bufIndex] ){
                    itemDSInf[i].address    = bufLength;
                    itemDSInf[i].item        = INF_BYTES[bufIndex++];
                    itemDSInf[i].byteLength  = INF_BYTES[bufIndex];
                    break;
                }else{
                    bufLength+=INF_BYTES[bufIndex+1];
                }
            }
        }

        // f_update's field initializer of false has already run, so these two assignments give the
        // values a new instance starts with.
        f_update = true;
        intUpdateDelay = 5;
    }

    /**
     * Fills the first 12 records with sample sources, names and display modes, sets two
     * information flag words and writes sample configuration values through setItemValue_debug. It
     * does not call setAllItems, so the records here are not rebuilt from the values written into
     * conMemory.
     */
    void debugTest()
    {
        mBaseStruct[0].intSource = SOURCE_ANALOG;
        mBaseStruct[0].name = "老鼠愛大咪";

        mBaseStruct[1].intSource = SOURCE_MODBUS;
        mBaseStruct[1].name = "大牛逼了";

        mBaseStruct[2].intSource = SOURCE_POWERMETER;
        mBaseStruct[2].name = "我愛老虎油";
        mBaseStruct[2].intDisplayMode0 = POWER_V12;

        mBaseStruct[3].intSource = SOURCE_POWERMETER;
        mBaseStruct[3].name = "龜兔賽跑";
        mBaseStruct[3].intDisplayMode0 = POWER_CTA_L1;

        mBaseStruct[4].intSource = SOURCE_POWERMETER;
        mBaseStruct[4].name = "降龍十八掌";
        mBaseStruct[4].intDisplayMode0 = POWER_CTB_L1;

        mBaseStruct[5].intSource = SOURCE_POWERMETER;
        mBaseStruct[5].name = "打蛇打七寸";
        mBaseStruct[5].intDisplayMode0 = POWER_HZ;

        mBaseStruct[6].intSource = SOURCE_POWERMETER;
        mBaseStruct[6].name = "旋轉木馬";
        mBaseStruct[6].intDisplayMode0 = POWER_A_KW;

        mBaseStruct[7].intSource = SOURCE_POWERMETER;
        mBaseStruct[7].name = "喜羊羊與灰太狼";
        mBaseStruct[7].intDisplayMode0 = POWER_A_PF;

        mBaseStruct[8].intSource = SOURCE_PROGRAMINPUT;
        mBaseStruct[8].name = "潑猴看你往那跑";
        mBaseStruct[8].intDisplayMode0 = 25;
        mBaseStruct[8].mProgramInput.intInputMode = 1;

        mBaseStruct[9].intSource = SOURCE_PROGRAMINPUT;
        mBaseStruct[9].name = "鹽焗雞";
        mBaseStruct[9].intDisplayMode0 = 25;
        mBaseStruct[9].mProgramInput.intInputMode = 2;

        mBaseStruct[10].intSource = SOURCE_PROGRAMINPUT;
        mBaseStruct[10].name = "打狗";
        mBaseStruct[10].intDisplayMode0 = 25;
        mBaseStruct[10].mProgramInput.intInputMode = 2;
        mBaseStruct[10].mProgramInput.intCountDown = 1;

        mBaseStruct[11].intSource = SOURCE_PROGRAMOUTPUT;
        mBaseStruct[11].name = "非洲豬瘟";
        mBaseStruct[11].intDisplayMode0 = 35;

        information.overWarningFlags = 3;
        information.overFaultFlags = 4;


        // The first argument is a configuration id: 8 is CON_VOLT_PRIMARY and 52, 0x34, is
        // CON_CURRENT_CT1_PRIMARY. CON_VOLT_PRIMARY sits at offset 6, so 220 becomes 0xDC, 0x00 in
        // conMemory[6] and [7].
        setItemValue_debug(8, 220);
        // 32873 is 0x8069, stored low byte first as 0x69, 0x80, so getItemValue(10) returns 32873
        // unchanged.
        setItemValue_debug(10, 32873);
        setItemValue_debug(11, 32878);
        setItemValue_debug(13, 32856);
        setItemValue_debug(14, 32852);
        setItemValue_debug(52, 500);
        setItemValue_debug(53, 1000);

        setItemValue_debug(16, 32828);
        setItemValue_debug(17, 32848);

        setItemValue_debug(19, 32828);
        setItemValue_debug(20, 32848);


        setItemValue_debug(22, 0);
        setItemValue_debug(23, 32873);
        setItemValue_debug(24, 32883);
        setItemValue_debug(26, 32873);
        setItemValue_debug(27, 32883);
    }

    /**
     * The zeroed state left by this constructor is also what getItemDataStruct returns for an
     * unknown id, so address 0 with byteLength 0 means no row matched.
     */
    public class ItemDataStruct{
        public int address;
        public int item;
        public int byteLength;
        public ItemDataStruct(){
            address = 0;
            item = 0;
            byteLength = 0;
        }
    };

    /**
     * Writes value little-endian into conMemory for a two- or four-byte configuration item. For
     * any other length, or an id with no row, it changes nothing. The unsigned shift and the 0xff
     * mask keep each slot within 0 to 255, even for negative values.
     */
    public void setItemValue_debug( int item, int value ){
        int tableLen = itemDSCon.length;
        for( int i=0; i<tableLen; i++ ){
            if( item == itemDSCon[i].item ){
                if( itemDSCon[i].byteLength == 2 ){
                    conMemory[itemDSCon[i].address] = value & 0xff;
                    conMemory[itemDSCon[i].address+1] = (value >>> 8) & 0xff;
                }else if( itemDSCon[i].byteLength == 4 ){
                    conMemory[itemDSCon[i].address] = value & 0xff;
                    conMemory[itemDSCon[i].address+1] = (value >>> 8) & 0xff;
                    conMemory[itemDSCon[i].address+2] = (value >>> 16) & 0xff;
                    conMemory[itemDSCon[i].address+3] = (value >>> 24) & 0xff;
                }
                break;
            }
        }
    }

    /**
     * Starts true; setAllItems overwrites it from the first pass-code byte.
     */
    public boolean bPassword = true;
    public int intVoltPhase = 3; //default 3P
    public boolean bBuzz;
    public boolean bEnableSetting = false;
    /**
     * Set only by setAllItems while the pass code's first byte is nonzero. Otherwise it keeps its
     * earlier value, which is null on a new instance.
     */
    public String strProPassword;
    public boolean bAutoUpdateFirmware;
    public boolean f_update = false;
    public int intUpdateDelay = 0;
    //----------------------------------------------------------------
    public void setAllItems(){
        int tempIndex;
        ItemDataStruct temp = getItemDataStruct(CON_PASS_CODE);
        bPassword = conMemory[temp.address] != 0;
        // The pass code is 8 bytes at offset 108, read up to the first zero byte: two nonzero
        // bytes followed by 0x00 give i = 2 and a two-character string, and eight nonzero bytes
        // give i = 8. The String constructor decodes with the platform default charset.
        if( bPassword ){
            int i = 0;
            byte[] bytes = new byte[temp.byteLength];
            for( i=0; i< temp.byteLength; i++ ){
                if( conMemory[temp.address+i] != 0 ){
                    bytes[i] = (byte)conMemory[temp.address+i];
                }else{
                    break;
                }
            }
            strProPassword = new String(bytes, 0, i );
        }
        temp = getItemDataStruct(CON_DISPLAY_ITEM);

        for( int j=0; j<MAX_ITEMS_LEN; j++ ) {
            // Stored positions are 1-based: a stored 3 in slot 0 gives displayItem[0] = 2 and
            // inverseDisplayItem[2] = 0. A stored 0 gives -1, which is kept but leaves the inverse
            // map alone.
            displayItem[j] = conMemory[temp.address + j] - 1;
            if (displayItem[j] >= 0 && displayItem[j] < MAX_ITEMS_LEN) {
                inverseDisplayItem[displayItem[j]] = j;
            }

            // Bytes 0 to 9 of every record share one layout: source, delay and Modbus address as
            // two-byte little-endian values, and display modes, Modbus type and device address as
            // single bytes. Source-specific fields start at record byte 10.
            tempIndex = getItemDataStruct(ITEM_1_30[j]).address;
            // Two-byte values are assembled unsigned, so 0xFF, 0xFF gives 65535, not -1.
            mBaseStruct[j].intSource = conMemory[tempIndex] | (conMemory[tempIndex + 1] << 8);
            tempIndex += 2;
            mBaseStruct[j].intDelay = conMemory[tempIndex] | (conMemory[tempIndex + 1] << 8);
            tempIndex += 2;
            mBaseStruct[j].intDisplayMode0 = conMemory[tempIndex];
            mBaseStruct[j].intDisplayMode1 = conMemory[tempIndex + 1];
            tempIndex += 2;
            mBaseStruct[j].intModbusAddress = conMemory[tempIndex] | (conMemory[tempIndex + 1] << 8);
            tempIndex += 2;
            mBaseStruct[j].intModbusType = conMemory[tempIndex];
            mBaseStruct[j].intModbusDeviceAddress = conMemory[tempIndex + 1];
            tempIndex += 2;

            switch(mBaseStruct[j].intSource){
                case SOURCE_ANALOG:
                case SOURCE_MODBUS:
                case SOURCE_DIFFER:
                    // Analog, Modbus and SOURCE_DIFFER records share this layout. Sensor type is
                    // at record byte 10 and byte 11 is skipped, then come eight two-byte limits
                    // from 12 to 27 and calibration as the single byte 28. Icon and unit follow at
                    // 30 and 31, then the warning and fault bit bytes at 32 and 33; bytes 34 and
                    // 35 are not read.
                    mBaseStruct[j].mDisplay.intSensorType = conMemory[tempIndex];
                    tempIndex += 2;
                    mBaseStruct[j].intMinAnalorValue = conMemory[tempIndex] | (conMemory[tempIndex + 1] << 8);
                    tempIndex += 2;
                    mBaseStruct[j].intMaxAnalorValue = conMemory[tempIndex] | (conMemory[tempIndex + 1] << 8);
                    tempIndex += 2;
                    mBaseStruct[j].intScaleMinValue = conMemory[tempIndex] | (conMemory[tempIndex + 1] << 8);
                    tempIndex += 2;
                    mBaseStruct[j].intScaleMaxValue = conMemory[tempIndex] | (conMemory[tempIndex + 1] << 8);
                    tempIndex += 2;
                    mBaseStruct[j].intWarningMinValue = conMemory[tempIndex] | (conMemory[tempIndex + 1] << 8);
                    tempIndex += 2;
                    mBaseStruct[j].intWarningMaxValue = conMemory[tempIndex] | (conMemory[tempIndex + 1] << 8);
                    tempIndex += 2;
                    mBaseStruct[j].intFaultMinValue = conMemory[tempIndex] | (conMemory[tempIndex + 1] << 8);
                    tempIndex += 2;
                    mBaseStruct[j].intFaultMaxValue = conMemory[tempIndex] | (conMemory[tempIndex + 1] << 8);
                    tempIndex += 2;
                    mBaseStruct[j].intCalibration = conMemory[tempIndex] ;
                    tempIndex += 2;
                    mBaseStruct[j].mDisplay.intSensorIcon = conMemory[tempIndex];
                    mBaseStruct[j].mDisplay.intSensorUnit = conMemory[tempIndex + 1];
                    tempIndex += 2;
                    // Bit 0 sets bWarningHi and bit 1 sets bWarningLo, so a stored 0x03 sets both;
                    // the next byte maps to the fault flags the same way.
                    mBaseStruct[j].bWarningHi = (conMemory[tempIndex] & 0x01) == 0x01;
                    mBaseStruct[j].bWarningLo = (conMemory[tempIndex] & 0x02) == 0x02;
                    tempIndex++;
                    mBaseStruct[j].bFaultHi = (conMemory[tempIndex] & 0x01) == 0x01;
                    mBaseStruct[j].bFaultLo = (conMemory[tempIndex] & 0x02) == 0x02;
                    tempIndex++;
                    break;
                // Power-meter records use only the common first ten bytes.
                case SOURCE_POWERMETER:
                    break;
                case SOURCE_PROGRAMINPUT:
                    mBaseStruct[j].mProgramInput.intInputSwitch = conMemory[tempIndex];
                    mBaseStruct[j].mProgramInput.intInputMode = conMemory[tempIndex + 1];
                    tempIndex += 2;
                    mBaseStruct[j].mProgramInput.intCountDown = conMemory[tempIndex];
                    mBaseStruct[j].mProgramInput.intmul = conMemory[tempIndex + 1];
                    // The multiplier byte is stored one higher than intmul: raw 1, 2 and 3 give 0,
                    // 1 and 2. Raw 0 or 0xFF are treated as 1, so they also give 0.
                    if( mBaseStruct[j].mProgramInput.intmul == 0xFF || mBaseStruct[j].mProgramInput.intmul == 0 ){
                        mBaseStruct[j].mProgramInput.intmul = 1;
                    }
                    mBaseStruct[j].mProgramInput.intmul--;
                    tempIndex += 2;
                    mBaseStruct[j].mProgramInput.intAlarmType = conMemory[tempIndex];
                    // intResetCount is cleared on every decode of a program-input record, whatever
                    // the stored bytes hold.
                    mBaseStruct[j].mProgramInput.intResetCount = 0;
                    tempIndex += 2;
                    // Alarm type comes from record byte 14 with 15 skipped. Count start and count
                    // done are four-byte little-endian values at bytes 16 and 20, and bytes 24
                    // onward are not read.
                    mBaseStruct[j].mProgramInput.intCountStart = conMemory[tempIndex] | (conMemory[tempIndex + 1] << 8) | (conMemory[tempIndex + 2] << 16) | (conMemory[tempIndex + 3] << 24);
                    tempIndex += 4;
                    mBaseStruct[j].mProgramInput.intCountDone = conMemory[tempIndex] | (conMemory[tempIndex + 1] << 8) | (conMemory[tempIndex + 2] << 16) | (conMemory[tempIndex + 3] << 24);
                    tempIndex += 4;
                    // intmul 1 divides both counts by 10 and intmul 2 by 100, using integer
                    // division: raw multiplier 3 with a stored start of 10005 gives intmul 2 and
                    // intCountStart 100.
                    if( mBaseStruct[j].mProgramInput.intmul == 1 ){
                        mBaseStruct[j].mProgramInput.intCountStart /= 10;
                        mBaseStruct[j].mProgramInput.intCountDone /= 10;
                    }else if( mBaseStruct[j].mProgramInput.intmul == 2 ){
                        mBaseStruct[j].mProgramInput.intCountStart /= 100;
                        mBaseStruct[j].mProgramInput.intCountDone /= 100;
                    }
                    break;
                case SOURCE_PROGRAMOUTPUT:
                    // Output switch and mode are record bytes 10 and 11. Bytes 12 and 13 are
                    // skipped, and the warning state and mode come from 14 and 15.
                    mBaseStruct[j].mProgramOutput.intOutputSwitch = conMemory[tempIndex];
                    mBaseStruct[j].mProgramOutput.intOutputMode = conMemory[tempIndex + 1];
                    tempIndex += 4;
                    mBaseStruct[j].mProgramOutput.intOutputWarningState = conMemory[tempIndex];
                    mBaseStruct[j].mProgramOutput.intOutputWarningMode = conMemory[tempIndex + 1];
                    // In mode 1, intDisplayMode1 is the 1-based table index of the linked item,
                    // as the sub view stores it, and that item supplies referName.
                    // intDisplayMode1 must be 1 to 60, or the lookup throws
                    // ArrayIndexOutOfBoundsException. The name copied is whatever that item holds
                    // now, because this method never sets names.
                    if( mBaseStruct[j].mProgramOutput.intOutputMode == 1 ){
                        mBaseStruct[j].referName = mBaseStruct[mBaseStruct[j].intDisplayMode1-1].name;
                    }
                    tempIndex += 2;
                    break;

            }
        }
    }

    /**
     * Returns a deep copy, so callers can edit the record without changing mBaseStruct. An index
     * outside 0 to 59 throws ArrayIndexOutOfBoundsException. A null result only follows a
     * CloneNotSupportedException, which Object.clone does not throw here because BaseStruct
     * implements Cloneable.
     */
    public BaseStruct getBaseStruct(int index) {
        BaseStruct temp = null;
        try {
            temp = (BaseStruct) mBaseStruct[index].clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Compares each wanted value in dataList with the current value of the id at the same position
     * in items, and builds a write packet from only the differing pairs. It stores that packet in
     * packetInfo and returns true. Arrays of unequal length, or a full match, return false.
     * conMemory is not updated, so the change keeps being reported until a parsed packet brings
     * the new value in. Example: items {CON_VOLT_PRIMARY, CON_VOLT_SECONDARY} with wanted {380,
     * 220} and stored {380, 110} produce a packet for CON_VOLT_SECONDARY alone.
     */
    public boolean isConfigChange( int[] dataList, int[] items ){
        int len = 0;
        // isChanged records which positions differ, so the second pass can pick them out without
        // calling getItemValue again.
        boolean[] isChanged = new boolean[dataList.length];
        Arrays.fill(isChanged,false);
        int i;
        if( items.length == dataList.length ){
            for( i=0; i<items.length; i++ ){
                // getItemValue returns 0 for items that are not two or four bytes long, so for
                // those any nonzero wanted value counts as a change.
                if( dataList[i] != getItemValue(items[i]) ){
                    len++;
                    isChanged[i] = true;
                }
            }
        }
        if( len != 0 ){
            // The second pass copies the changed pairs in the caller's order, so the packet lists
            // items in that same order.
            int[] data = new int [len];
            int[] itemArray = new int[len];
            len=0;
            for( i=0; i<items.length; i++ ){
                if( isChanged[i] ) {
                    data[len] = dataList[i];
                    itemArray[len] = items[i];
                    len++;
                }
            }
            packetInfo.moveArrays(setSystemConfigFormat(itemArray, data ));
        }
        return len != 0;
    }

    /**
     * Encodes each id and value as a tag byte, the low byte of the id and byteLength value bytes,
     * low byte first, and returns them as one array sized from the table lengths. Example:
     * CON_VOLT_PRIMARY with 380 gives 0x04, 0x08, 0x7C, 0x01. An id with no row contributes only
     * its two header bytes. When the two arrays differ in length the result stays all zeros at
     * full size.
     */
    public int[] setSystemConfigFormat(int[] tableIndex, int[] itemValue){
        int len = 0;
        ItemDataStruct[] mItemDataStruct = new ItemDataStruct[tableIndex.length];
        // totItems is written even when the arrays differ in length and the packet stays zeroed.
        packetInfo.totItems = tableIndex.length;
        for( int i=0; i<tableIndex.length; i++ ) {
            mItemDataStruct[i] = getItemDataStruct(tableIndex[i]);
            len += mItemDataStruct[i].byteLength+2;//依據每筆資料的byte數相加，並包含tag
        }
        // Example: a two-byte and a four-byte item need (2 + 2) + (4 + 2) = 10 values.
        int[] values = new int[len];
        Arrays.fill(values,0);
        int tableLen = tableIndex.length;
        int index=0;
        int itemLen = itemValue.length;
        if( tableLen == itemLen ) {
            int tempItem;
            for (int i = 0; i < tableLen; i++) {
                tempItem = tableIndex[i];
                // Bit 8 of the id goes to tag bit 0, so configuration ids give tag 0x04 and
                // information ids 0x05; the id's low byte follows.
                values[index++] = ((tempItem >> 8) & 0x01) | (1 << 2);
                values[index++] = tempItem & 0xff;
                // A single int supplies every byte. Java uses only the low five bits of an int
                // shift count, so from j = 4 the shifts start again at 0, and longer items repeat
                // the value's four bytes.
                for (int j = 0; j < mItemDataStruct[i].byteLength; j++) {
                    if( j == 0 ) {
                        values[index++] = itemValue[i] & 0xff;
                    }else{
                        values[index++] = (itemValue[i] >> (j * 8)) & 0xff;
                    }
                }
            }
        }else{
            Log.e(TAG, "tableIndex長度與itemValue長度不相同");
        }

        return values;
    }

    /**
     * These are values for intDisplayMode0 of power-meter records, as debugTest uses them;
     * setAllItems reads that mode as a single byte.
     */
    public final static int POWER_A_KW              = 0x40;
    public final static int POWER_A_KVAR            = 0x44;
    public final static int POWER_A_KVA             = 0x48;
    public final static int POWER_B_KW              = 0x55;
    public final static int POWER_B_KVAR            = 0x59;
    public final static int POWER_B_KVA             = 0x5D;
    public final static int POWER_A_PF              = 0x3C;
    public final static int POWER_A_KWH             = 0x49;
    public final static int POWER_B_PF              = 0x51;
    public final static int POWER_B_KWH             = 0x5E;
    public final static int POWER_V1N               = 0x30;
    public final static int POWER_V2N               = 0x31;
    public final static int POWER_V3N               = 0x32;
    public final static int POWER_CTA_L1            = 0x35;
    public final static int POWER_CTA_L2            = 0x36;
    public final static int POWER_CTA_L3            = 0x37;
    public final static int POWER_CTB_L1            = 0x4A;
    public final static int POWER_CTB_L2            = 0x4B;
    public final static int POWER_CTB_L3            = 0x4C;
    public final static int POWER_V12               = 0x2C;
    public final static int POWER_V23               = 0x2D;
    public final static int POWER_V31               = 0x2E;
    public final static int POWER_DCV1              = 0x29;
    public final static int POWER_DCV2              = 0x2A;
    public final static int POWER_HZ                = 0x2B;
    public final static int POWER_BATTERY           = 0x28;

    /**
     * Maps record index j, 0 to 59, to its configuration id. It holds 60 ids, and MAX_ITEMS_LEN
     * takes its length.
     */
    public final static int[] ITEM_1_30 = {
        CON_ITEM_01,
        CON_ITEM_02,
        CON_ITEM_03,
        CON_ITEM_04,
        CON_ITEM_05,
        CON_ITEM_06,
        CON_ITEM_07,
        CON_ITEM_08,
        CON_ITEM_09,
        CON_ITEM_10,
        CON_ITEM_11,
        CON_ITEM_12,
        CON_ITEM_13,
        CON_ITEM_14,
        CON_ITEM_15,
        CON_ITEM_16,
        CON_ITEM_17,
        CON_ITEM_18,
        CON_ITEM_19,
        CON_ITEM_20,
        CON_ITEM_21,
        CON_ITEM_22,
        CON_ITEM_23,
        CON_ITEM_24,
        CON_ITEM_25,
        CON_ITEM_26,
        CON_ITEM_27,
        CON_ITEM_28,
        CON_ITEM_29,
        CON_ITEM_30,
        CON_ITEM_31,
        CON_ITEM_32,
        CON_ITEM_33,
        CON_ITEM_34,
        CON_ITEM_35,
        CON_ITEM_36,
        CON_ITEM_37,
        CON_ITEM_38,
        CON_ITEM_39,
        CON_ITEM_40,
        CON_ITEM_41,
        CON_ITEM_42,
        CON_ITEM_43,
        CON_ITEM_44,
        CON_ITEM_45,
        CON_ITEM_46,
        CON_ITEM_47,
        CON_ITEM_48,
        CON_ITEM_49,
        CON_ITEM_50,
        CON_ITEM_51,
        CON_ITEM_52,
        CON_ITEM_53,
        CON_ITEM_54,
        CON_ITEM_55,
        CON_ITEM_56,
        CON_ITEM_57,
        CON_ITEM_58,
        CON_ITEM_59,
        CON_ITEM_60
    };

    /**
     * Evaluates to 60, which also bounds the display list, matching the 60 bytes of
     * CON_DISPLAY_ITEM. It must follow ITEM_1_30 in the source because static fields initialize
     * from top to bottom.
     */
    public final static int MAX_ITEMS_LEN  = ITEM_1_30.length;

    /**
     * Unpacks a configuration packet whose entries carry only a length byte. The count in array[7]
     * and array[8] must equal all 119 rows, and entry k then goes to itemDSCon row k. Entries
     * start at index 11. A packet that runs short stops the loop, with earlier entries already
     * copied and later rows unchanged. Nothing is returned and conSN is not used.
     */
    public void setMemory( int[] array ){
        int i;
        int index;
        int arrayLen = array.length;
        int dataLen=0;
        int tabIndex = 0;              //tabIndex第幾筆
        int items = 0;

        int tableLen = ITEM_CONFIG.length;
        // At least nine entries are needed to read the count bytes at 7 and 8.
        if( arrayLen < 9 ){
            return;
        }
        items = ( array[7] | (array[8] << 8 ) );
        if( items == tableLen ){
            for( tabIndex=0, index=11; tabIndex<tableLen && arrayLen > index; ){
                // The length sits in bits 1 to 6, as in setAllMemory and setMemory0x3B.
                dataLen = (array[index++] >> 1) & 0x3f;
                // A length that disagrees with the row is skipped and logged while the row index
                // still advances, so the next entry stays paired with the next row.
                if( dataLen == itemDSCon[tabIndex].byteLength ){
                    if( index + dataLen > arrayLen ){
                        break;
                    }
                    for( i=0; i<dataLen; i++ ){
                        conMemory[itemDSCon[tabIndex].address+i] = array[index++];
                    }
                }else{
                    index += dataLen;
                    Log.e(TAG, "資料長度不正確:" + itemDSCon[tabIndex].item );
                }
                tabIndex++;
            }
        }
    }

    /**
     * Unpacks a packet carrying both kinds of entry, each as a length byte, an id byte and the
     * data. array[7] and array[8] give the configuration and information entry counts, one byte
     * each, array[16] holds the sequence byte, and entries start at 17. A short packet returns
     * false, with earlier entries already copied and conSN unchanged. Otherwise the result tells
     * whether the sequence byte differs from conSN, as in setMemory0x3B.
     */
    public boolean setAllMemory( int[] array, int packetLen ){
        int index;
        int dataLen=0;
        int itemApcu = 0;
        int tabIndex;
        int conItems = itemDSCon.length;
        int conLength = 0;
        int infLength = 0;
        boolean flag;
        int tempSN;

        // Lets the array be longer than the packet: bytes from index packetLen on are never read,
        // and a packetLen larger than the array is capped at the array length.
        int limit = Math.min(packetLen, array.length);
        // The header reads up to array[16], so a shorter array returns false before any copy.
        if( array.length < 17 ){
            return false;
        }
        conLength = array[7];
        infLength = array[8];
        tempSN  = array[16];

        index = 17;
        // Example entry 0x04, 0x08, 0x7C, 0x01: the length is (0x04 >> 1) & 0x3f = 2, id 8 is
        // CON_VOLT_PRIMARY, and its two bytes make getItemValue(8) return 380.
        for( int i=0; i<conLength; i++ ){
            // Checking index + 1 keeps both header bytes, at index and index + 1, inside the
            // limit.
            if( index + 1 >= limit ){
                return false;
            }
            dataLen = (array[index++] >> 1) & 0x3f;
            itemApcu = array[index++];
            // Configuration ids come straight from one id byte, so they can only match ids below
            // 0x0100, which covers every CON_ id.
            tabIndex = itemApcu;
            flag = false;
            for( int j=0; j<conItems; j++ ){
                if( itemDSCon[j].item == tabIndex ){
                    if( dataLen == itemDSCon[j].byteLength ){
                        if( index + dataLen > limit ){
                            return false;
                        }
                        for( int k = 0; k < dataLen; k++ ){
                            conMemory[itemDSCon[j].address + k] = array[index++];
                        }
                    }else{
                        index += dataLen;
                        Log.e(TAG, "資料長度不正確:0x" + Integer.toHexString(tabIndex) + ",byteLength:" + itemDSCon[j].byteLength);
                    }
                    flag = true;
                    break;
                }
            }
            // Ids with no row, including the gaps in the CON_ numbering, have their data skipped,
            // so the next header is read at the right place.
            if( !flag ){
                index += dataLen;
            }
        }
        conItems = itemDSInf.length;
        for( int i=0; i<infLength; i++ ){
            if( index + 1 >= limit ){
                return false;
            }
            dataLen = (array[index++] >> 1) & 0x3f;
            itemApcu = array[index++];
            // information items are sent with only their low byte
            tabIndex = itemApcu | 0x0100;
            flag = false;
            for (int j = 0; j < conItems; j++) {
                if (itemDSInf[j].item == tabIndex ) {
                    if( dataLen == itemDSInf[j].byteLength ){
                        if( index + dataLen > limit ){
                            return false;
                        }
                        for (int k = 0; k < dataLen; k++) {
                            infMemory[itemDSInf[j].address + k] = array[index++];
                        }
                    }else{
                        index += dataLen;
                        Log.e(TAG, "資料長度不正確:0x" + Integer.toHexString(tabIndex) + ",dataLen:" + dataLen + ",bytesLength:" + itemDSInf[j].byteLength );
                    }
                    flag = true;
                    break;
                }
            }
            if( !flag ){
                index += dataLen;
            }
        }

        if( conSN != tempSN ){
            conSN = tempSN;
            return true;
        }
        return false;
    }

    /**
     * Returns the current little-endian value of one item, searching itemDSCon for ids below
     * 0x0100 and itemDSInf otherwise. Only two- and four-byte items are assembled; any other
     * length, or an unknown id, returns 0. Two-byte values stay within 0 to 65535, while a
     * four-byte value with a top byte of 0x80 or more comes back negative.
     */
    public int getItemValue( int tabIndex ){
        int i;
        int tableLen = itemDSCon.length;
        int item     = 0;
        if( tabIndex < 0x0100 ){
            for (i = 0; i < tableLen; i++) {
                if (tabIndex == itemDSCon[i].item) {
                    if( itemDSCon[i].byteLength == 2 ){
                        item = (conMemory[itemDSCon[i].address]) |
                                (conMemory[itemDSCon[i].address + 1] << 8);
                    }else if( itemDSCon[i].byteLength == 4 ){
                        item = (conMemory[itemDSCon[i].address]) |
                                (conMemory[itemDSCon[i].address + 1] << 8) |
                                (conMemory[itemDSCon[i].address + 2] << 16) |
                                (conMemory[itemDSCon[i].address + 3] << 24);
                    }
                    break;
                }
            }
        }else{
            tableLen = itemDSInf.length;
            for( i=0; i<tableLen; i++ ){
                if( tabIndex == itemDSInf[i].item ){
                    if( itemDSInf[i].byteLength == 2 ){
                        item = (infMemory[itemDSInf[i].address]) |
                                (infMemory[itemDSInf[i].address + 1] << 8);
                    }else if( itemDSInf[i].byteLength == 4 ){
                        item = (infMemory[itemDSInf[i].address]) |
                                (infMemory[itemDSInf[i].address + 1] << 8) |
                                (infMemory[itemDSInf[i].address + 2] << 16) |
                                (infMemory[itemDSInf[i].address + 3] << 24);
                    }
                    break;
                }
            }
        }

        return item;
    }

    /**
     * Returns a fresh copy of the matching row, so changing it never alters the tables. An unknown
     * id gives a zeroed struct, and its address 0 makes callers such as setAllItems read from the
     * start of conMemory.
     */
    public ItemDataStruct getItemDataStruct( int tabIndex ){
        int i;
        int tableLen;
        ItemDataStruct itemDataStruct = new ItemDataStruct();

        if( tabIndex < 0x0100 ) {
            for( i=0, tableLen = itemDSCon.length; i<tableLen; i++ ){
                if( tabIndex == itemDSCon[i].item ){
                    itemDataStruct.item         = itemDSCon[i].item;
                    itemDataStruct.address      = itemDSCon[i].address;
                    itemDataStruct.byteLength   = itemDSCon[i].byteLength;
                    break;
                }
            }
        }else{
            for( i=0, tableLen=itemDSInf.length; i<tableLen; i++ ){
                if( tabIndex == itemDSInf[i].item ){
                    itemDataStruct.item         = itemDSInf[i].item;
                    itemDataStruct.address      = itemDSInf[i].address;
                    itemDataStruct.byteLength   = itemDSInf[i].byteLength;
                    break;
                }
            }
        }
        return itemDataStruct;
    }

    /**
     * Created by the constructor and written by setInfor and debugTest.
     */
    public Information information;

    /**
     * Fills arrayList with a complete reply frame and returns its length. The frame holds fixed
     * header bytes, the entry counts and a random byte, then every configuration and information
     * item in CON_BYTES and INF_BYTES order, each as a tag, the low id byte and its stored bytes.
     * The length is 22 + (119 × 2 + 2436) + (72 × 2 + 292) = 3132 with the current tables, so
     * arrayList must hold at least that many chars.
     */
    public int  setAutoReply( char[] arrayList ){
        Random rand = new Random();
        arrayList[2] = 0x06;
        arrayList[3] = 0;
        arrayList[4] = 0;
        arrayList[5] = 0x63;
        arrayList[6] = 0x00;
        arrayList[7] = ('I');
        arrayList[8] = (char)(0x41);
        arrayList[9] = (char)(0x74);
        arrayList[10] = (char)(85);
        arrayList[11] = (char)(107);

        int i,j;
        int len = CON_BYTES.length;
        // CON_BYTES holds id and length pairs, so half its length, 119, is the entry count;
        // INF_BYTES gives 72 the same way.
        arrayList[12] = (char)(len / 2);
        len = INF_BYTES.length;
        arrayList[13] = (char)(len / 2);

        arrayList[14] = 0;
        arrayList[15] = 0;
        arrayList[16] = 0;
        arrayList[17] = 0;
        arrayList[18] = 0;
        arrayList[19] = 0;
        arrayList[20] = 0;
        // nextInt(120) returns 0 to 119, so this byte ends up 1 to 120.
        arrayList[21] = (char)( rand.nextInt(120) + 1);

        int index = 22;
        int bufIndex = 0;
        int address = 0;
        ItemDataStruct data = new ItemDataStruct();
        for( i=0; i<CON_BYTES.length; i+=2 ){
            bufIndex = CON_BYTES[i];
            len = CON_BYTES[i+1];
            data = getItemDataStruct(bufIndex);
            // Tag bit 0 is 0 for configuration entries and 1 for information entries. Bit 7 is set
            // and the length sits in bits 1 to 6, the field the parsers read with (tag >> 1) &
            // 0x3f: length 36 gives 0xC8.
            arrayList[index++] = (char)((len << 1) | 0x80);
            arrayList[index++] = (char)(bufIndex & 0xff);
            address = data.address;
            for( j=0; j<len; j++ ){
                // The char cast keeps the low 16 bits of each stored int.
                arrayList[index++] = (char)(conMemory[address + j]);
            }
        }

        for( i=0; i<INF_BYTES.length; i+=2 ){
            bufIndex = INF_BYTES[i];
            len = INF_BYTES[i+1];
            data = getItemDataStruct(bufIndex);
            arrayList[index++] = (char)( (len << 1) | 0x81 );
            arrayList[index++] = (char)(bufIndex & 0xff);
            address = data.address;
            for( j=0; j<len; j++ ){
                arrayList[index++] = (char)(infMemory[address + j]);
            }
        }

        // With the current tables index is 3132, 0x0C3C, so slot 0 gets 0x3C and slot 1 gets 0x0C.
        arrayList[0] = (char)(index & 0xff);             // packet len 1
        arrayList[1] = (char)((index >> 8) & 0xff);      // packet len 2

        return index;
    }

    public boolean connect_admin = false;
    public boolean connect_user = false;
    public int   delaySwitch = 0;

    public boolean updateApp = false;
    public boolean download = false;
    public boolean bUnbind = false;
    public int   kcu_connect;
    /**
     * Receives each write packet that isConfigChange builds; the constructor creates it once.
     */
    public PacketInfo packetInfo;
}
