/*
 * Holds only static final String and int constants, grouped by the inline comments into families:
 * dotted ACTION_ strings, shorter MESSAGE_ key strings, numeric codes for GCU input, USB, errors,
 * Bluetooth and system states, plus JSON key names and two file names. There are no methods and no
 * mutable state, so nothing here depends on call order. Every member is a compile-time constant,
 * so the compiler copies its value into each class that reads it. After changing a value, rebuild
 * every reader, not only this class. The same numbers recur across families, so an int on its own
 * does not say which constant it was.
 */
package lansafen.kutai.com.lansafen.gcu4k.communication;

/**
 * Final, and with no declared constructor, so the compiler supplies a public no-argument one; an
 * instance carries nothing, since every member is static.
 */
public final class BroadMessage
{
    /**
     * All ACTION_ values start with the same dotted prefix and differ only in the tail, so two
     * actions are told apart by the whole string.
     */
    static public final String ACTION_GCM_UPDATE="lansafen.kutai.com.lansafen.action.GCM";
    static public final String ACTION_GCM_MESSAGE="lansafen.kutai.com.lansafen.action.GCM_MESSAGE";
    //connectTimeOut
    static public final String MESSAGE_BLUETOOTH_TIMEOUT="lansafen.kutai.com.lansafen.action.BLUETOOT_TIMEOUT_MESSAGE";
    /**
     * Most MESSAGE_ values are short underscore names, but MESSAGE_BLUETOOTH_TIMEOUT above and
     * MESSAGE_GCM_DEVICE_ID below use the dotted prefix of the ACTION_ strings.
     */
    static public final String ACTION_BLUETOOTH_TIMEOUT="lansafen.kutai.com.lansafen.action.BLUETOOT_TIMEOUT";
    //GCM ID
    static public final String MESSAGE_GCM_DEVICE_ID="lansafen.kutai.com.lansafen.action.GCM_DEVICE_ID";
    static public final String MESSAGE_GCM_REGISTOR_ID="message_gcm_registor_id";
    static public final String ACTION_GCM_REGISTOR_ID ="lansafen.kutai.com.lansafen.action.GCM.REGISTOR.ID";
    //SENT token to Server;
    static public final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    //check Server connect
    static public final String ACTION_CONNECT_SERVER = "lansafen.kutai.com.lansafen.action.SERVICE_Connect_server";
    static public final String MESSAGE_SERVER_STATE = "message_server_state";
    static public final String ACTION_SERVICE2CONFIG="lansafen.kutai.com.lansafen.action.SERVICE_CONFIG";
    //ui get usb state error.
    static public final String MESSAGE_ERROR = "message_error";
    static public final String ACTION_SERVICE2GCU_ERROR="lansafen.kutai.com.lansafen.action.SERVICE_ERROR";
    /**
     * The value 0x04 is shared with GCU_IN_WriteLocation, ERROR_SERVER_TIMEOUT, BT_GET_KCU_DEVICE
     * and SYSTEM_GCU_CONFIG, so comparing this number alone cannot tell these constants apart.
     */
    static public final int ERROR_USB_DISCONNECT=0x04;
    static public final String ACTION_SERVICE2GCU_ONSITE_ABOUT="lansafen.kutai.com.lansafen.action.Onsite_About";
    static public final String MESSAGE_SERVICE_OPERATION="message_service2gcu_operation";
    static public final String MESSAGE_SERVICE2CONFIG_PERCENT = "message_input_config_percent";
    /**
     * The fifteen GCU_IN_ codes are listed out of numeric order; together they use every value
     * from 0x01 to 0x0E exactly once, plus 0x15.
     */
    static public final int GCU_IN_ParamWriteConfig = 0x01;
    static public final int GCU_IN_RET_LOCAT_EVENT = 0x09;
    static public final int GCU_IN_ReadFuelSensor = 0x08;
    static public final int GCU_IN_ParamAdj = 0x02;
    static public final int GCU_IN_GCU_NAME = 0x03;
    static public final int GCU_IN_WriteLocation = 0x04;
    static public final int GCU_IN_ReadLocation = 0x05;
    static public final int GCU_IN_CloseVoice = 0x06;
    static public final int GCU_IN_Write_calibration = 0x07;
    static public final int GCU_IN_CLEAR_LOCAT_EVENT =0x0D;
    /**
     * 0x15 is hexadecimal, that is 21 decimal and not 15, which leaves 0x0F to 0x14 unassigned
     * among the GCU_IN_ codes.
     */
    static public final int GCU_IN_WriteCurrentReset = 0x15;
    static public final int GCU_IN_GCU_DEFINE_A = 0x0A;
    static public final int GCU_IN_GCU_DEFINE_B = 0x0B;
    static public final int GCU_IN_GET_LOCAT_EVENT = 0x0C;
    static public final int GCU_IN_READ_GPS = 0x0E;
    //System update view .....
    static public final String ACTION_SYSTEM_UPDATE_VIEW="lansafen.kutai.com.lansafen.action.update_view";
    /**
     * These keys, through MESSAGE_SYSTEM_DISPLAY_PANEL, are the plain strings listed under the
     * update-view comment; each literal, not the constant name, is what a writer and a reader have
     * to agree on.
     */
    static public final String MESSAGE_SYSTEM_TABLE_SERIAL_NUMBER="message_table_serial_number";
    static public final String MESSAGE_DEVICE_ID="message_device_id";
    static public final String MESSAGE_DEVICE_NUMBER="message_DEVICE_number";
    static public final String MESSAGE_DEVICE_TYPE="message_DEVICE_type";
    static public final String MESSAGE_MODULE_NUMBER="message_MODULE_number";
    static public final String MESSAGE_MODULE_TYPE="message_MODULE_type";
    static public final String MESSAGE_FIRMWARE_VER = "message_service2gcuVersion";
    /**
     * The four MCU version keys differ only in their trailing digit, 0 to 3, appended to the
     * MESSAGE_FIRMWARE_VER string.
     */
    static public final String MESSAGE_FIRMWARE_MCU_VER_0 = "message_service2gcuVersion_0";
    static public final String MESSAGE_FIRMWARE_MCU_VER_1 = "message_service2gcuVersion_1";
    static public final String MESSAGE_FIRMWARE_MCU_VER_2 = "message_service2gcuVersion_2";
    static public final String MESSAGE_FIRMWARE_MCU_VER_3 = "message_service2gcuVersion_3";
    static public final String MESSAGE_USER_DEFINE_OUTA = "message_user_define_outa" ;
    static public final String MESSAGE_USER_DEFINE_OUTB = "message_user_define_outb" ;
    static public final String MESSAGE_GPS_LOCATION = "message_gps_location";
    static public final String MESSAGE_DEVICE_NAME = "message_device_name";
    static public final String MESSAGE_CONTROL_SERIAL = "message_control_serial";
    static public final String MESSAGE_IS_OWNER = "message_is_owner";
    static public final String MESSAGE_IS_ADMIN = "message_is_admin";
    static public final String MESSAGE_SYSTEM_DISPLAY_PANEL = "message_display_panel";

    //MP3 Send
    static public final String ACTION_MP3="lansafen.kutai.com.lansafen.action.MP3";
    /**
     * The MP3 group has five keys, the bootloader group below has four of the same kinds and no
     * block key.
     */
    static public final String MESSAGE_MP3_SOURCE="mp3_source";
    static public final String MESSAGE_MP3_FILE_SIZE="mp3_fileSize";
    static public final String MESSAGE_MP3_TABLE="mp3_table";
    static public final String MESSAGE_MP3_BLOCK="mp3_block";
    static public final String MESSAGE_MP3_ICTYPE="mp3_ic_type";

    //bootloader send
    static public final String ACTION_BOOTLOADER="lansafen.kutai.com.lansafen.action.BootLoader";
    static public final String MESSAGE_BOOTLOADER_SOURCE="bootloader_source";
    static public final String MESSAGE_BOOTLOADER_FILE_SIZE="bootloader_fileSize";
    static public final String MESSAGE_BOOTLOADER_TABLE="bootloader_table";
    /**
     * The literal is spelled "bootlaoder_ic_type", unlike the other bootloader keys, so any code
     * matching on the raw string must use exactly that spelling.
     */
    static public final String MESSAGE_BOOTLOADER_ICTYPE="bootlaoder_ic_type";

    //fuel msg acquire.
    static public final String ACTION_FUEL_MSG="lansafen.kutai.com.lansafen.action.FuelMSG";
    //SystemMSG
    static public final String ACTION_SYSTEM_MSG="lansafen.kutai.com.lansafen.action.SYSTEM_MSG";
    //J1939 msg
    static public final String ACTION_J1939_MSG="lansafen.kutai.com.lansafen.action.J1939MSG";
    //USB connect state...
    static public final String MESSAGE_USB_STATE="message_usb_state";
    static public final String ACTION_2_MAIN_USB_CONNECT="lansafen.kutai.com.lansafen.action.MESSAGE_TO_USB_CONNECT";
    static public final String MESSAGE_USB_TYPE="message_usb_type";
    static public final String MESSAGE_USB_CONNECT="message_usb_connect";
    static public final String MESSAGE_USB_ERROR_CODE="message_usb_state_error_code";
    /**
     * The three USB_TYPE_ codes run 0x01 to 0x03 and repeat the values of ERROR_CONNECT through
     * ERROR_VERIFICATION and of the first three Bluetooth error codes.
     */
    static public final int USB_TYPE_CONNECT_STATE=0x01;
    static public final int USB_TYPE_IS_MY_PACKAGE=0x02;
    static public final int USB_TYPE_CONNECTED=0x03;
    //Error Message
    static public final String ACTION_MAIN_ERROR="lansafen.kutai.com.lansafen.action.MAIN_ERROR_MESSAGE";
    /**
     * The ERROR_ codes run contiguously from 0x01 to 0x05, each used once.
     */
    static public final int ERROR_CONNECT=0x01;
    static public final int ERROR_PSWD=0x02;
    static public final int ERROR_VERIFICATION=0x03;
    static public final int ERROR_SERVER_TIMEOUT=0x04;
    static public final int ERROR_SURPLUS_PACKET=0x05;

    static public final String ACTION_MAIN_MSG="lansafen.kutai.com.lansafen.action.MAIN_MESSAGE";

    static public final String ACTION_SYSTEM_IDLE="lansafen.kutai.com.lansafen.action.SERVICE_IDLE";
    //Bluetooth ....
    static public final int ERROR_BLUETOOTH_NONE=0x01;
    static public final int ERROR_BLUETOOTH_DISCONNECT=0x02;
    static public final int ERROR_BLUETOOTH_RECONNECT=0x03;
    /**
     * The fourteen BT_ constants, split across two blocks and listed out of order, cover every
     * value from 0x00 to 0x0D exactly once, so the next unused BT_ value is 0x0E.
     */
    static public final int BT_NEVER_CONNECT_STATE=0x00;
    static public final int BT_CONNECT_STATE=0x01;
    static public final int BT_DISCONNECT_STATE=0x02;
    static public final int BT_RECONNECT_STATE=0x03;
    static public final int BT_GET_KCU_DEVICE=0x04;
    static public final int BT_GET_REGISTER_STATUS=0x08;
    static public final int BT_SET_ALL_CMD=0x0A;

    static public final int BT_REGET_KCU_DEVICE=0x0D;
    static public final int BT_GET_PASSWORD=0x0B;
    static public final int BT_GET_READ_STATUS=0x06;
    static public final int BT_SET_ONE_CMD=0x09;
    static public final int BT_GET_READ_PARM=0x07;
    static public final int BT_SET_NETWORK=0x0C;
    static public final int BT_GET_FIRST_READ_PARM=0x05;

    //Bluetooth End



    static public final String ACTIVITY_PARAM="activity_paramer";
    /**
     * The two ACTIVITY_PARAM_ values, 0x01 and 0x02, are the only ints named with that prefix.
     */
    static public final int ACTIVITY_PARAM_RIGHT=0x01;
    static public final int ACTIVITY_PARAM_LEFT=0x02;
    //OFF MODE
    static public final String ACTION_2_MAIN="lansafen.kutai.com.lansafen.action.MESSAGE_TO_MAIN";
    /**
     * SYSTEM_FINSH is -1, the same value as SERVICE2GCU_USB_DISCONNECT; the positive SYSTEM_ codes
     * start at 0x02 and run to 0x0A without gaps, leaving 0 and 1 unused.
     */
    static public final int SYSTEM_FINSH=-1;
    static public final int SYSTEM_BLUE_TOOTH_NONE=0x02;
    static public final int SYSTEM_GCU_INFO=0x03;
    static public final int SYSTEM_GCU_CONFIG=0x04;
    static public final int SYSTEM_GCU_OFF_MODE=0x05;
    static public final int SYSTEM_GCU_J1939=0x06;
    static public final int SYSTEM_GCU_J1939_DONE=0x07;
    static public final int SYSTEM_GCU_CLEAR_EVENT=0x08;
    static public final int SYSTEM_GCU_SERVER=0x09;
    static public final int SYSTEM_GCU_LOCATION=0x0A;
    /**
     * The four negative SERVICE2GCU_ codes run from -1 to -4 and never overlap the positive
     * SERVICE2GCU_ codes further down.
     */
    static public final int SERVICE2GCU_USB_DISCONNECT=-1;
    static public final int SERVICE2GCU_SERVER_DISCONNECT=-2;
    static public final int SERVICE2GCU_SERVER_RECONNECT_DEVICE=-3;
    static public final int SERVICE2GCU_SERVER_IS_CONNECT_DEVICE=-4;
    static public final String ACTION_SERVICE2GCU_MSG="lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE";
    static public final String ACTION_GCU_MSG="lansafen.kutai.com.lansafen.action.GCU_MESSAGE";
    static public final String MESSAGE_SERVICE2GCU="message_service2gcu";
    static public final String MESSAGE_SERVICE2GCU1="message_service2gcu1";
    static public final String MESSAGE_SERVICE2GCU2="message_service2gcu2";
    static public final String MESSAGE_SERVICE2GCU3="message_service2gcu3";
    static public final String MESSAGE_SERVICE_SN="message_service_sn"; //序列码
    /**
     * The positive SERVICE2GCU_ codes are 0x01 to 0x03 and then 0x0A, leaving 0x04 to 0x09
     * unassigned in this group.
     */
    static public final int SERVICE2GCU_PARAM=0x01;
    static public final int SERVICE2GCU_OPERATOR_VIEW=0x02;
    static public final int SERVICE2GCU_EVENT=0x03;
    static public final int SERVICE2GCU_SET_ITEM_NAMES=0x0A;
    static public final String ACTION_SERVICE2GCU_SYSTEM="lansafen.kutai.com.lansafen.action.SERVICE_SYSTEM";

    static public final String MESSAGE_SYSTEM_APP_VERSION="message_app_version";
    static public final String MESSAGE_SYSTEM_ANDROID_VERSION="message_android_version";

    static public final String MESSAGE_IN="message_input";

    /**
     * MESSAGE_IN and MESSAGE_GCU_IN differ by the "_GCU" suffix in their literals; the many keys
     * below extend MESSAGE_GCU_IN's string "message_input_GCU" with further suffixes.
     */
    static public final String MESSAGE_GCU_IN="message_input_GCU";
    static public final String MESSAGE_GCU_NAME="message_input_name";
    //設定檔路徑,小包
    static public final String MESSAGE_GCU_IN_CONFIG="message_input_GCU_Config";

    /**
     * Sits between the two path comments and shares the "message_input_GCU_Sys" prefix with the
     * item and parameter keys that follow.
     */
    static public final String MESSAGE_SYSTEM_CONFIG="message_input_GCU_SysConfig";
    //設定檔路徑,大包
    static public final String MESSAGE_SYSTEM_Param="message_input_GCU_SysParam";
    //系統參數1,有動作發送便覆原
    static public final String MESSAGE_SYSTEM_ITEM1="message_input_GCU_SysItem1";
    //系統參數2,沒動作不用發送
    static public final String MESSAGE_SYSTEM_ITEM2="message_input_GCU_SysItem2";
    /**
     * MESSAGE_SYSTEM_ITEM1 through ITEM5 differ only in the final digit of their literals.
     */
    static public final String MESSAGE_SYSTEM_ITEM3="message_input_GCU_SysItem3";
    static public final String MESSAGE_SYSTEM_ITEM4="message_input_GCU_SysItem4";
    static public final String MESSAGE_SYSTEM_ITEM5="message_input_GCU_SysItem5";
    //離線模式,沒動作不用發送
    static public final String MESSAGE_SYSTEM_OFF_MODE="message_input_GCU_off_mode";
    //server
    static public final String MESSAGE_SYSTEM_SERVER="message_input_GCU_Server";
    //location
    static public final String MESSAGE_SYSTEM_LCOATION="message_input_GCU_Location";

    //燃油設定檔路徑,中包
    static public final String MESSAGE_SYSTEM_FUEL="message_input_GCU_Fuel";
    //j1939
    static public final String MESSAGE_SYSTEM_J1939="message_input_GCU_J1939";
    //j1939
    static public final String MESSAGE_SYSTEM_J1939_item1="message_input_GCU_J1939_item1";
    /**
     * Both J1939 item keys extend the MESSAGE_SYSTEM_J1939 string with "_item1" or "_item2".
     */
    static public final String MESSAGE_SYSTEM_J1939_item2="message_input_GCU_J1939_item2";

    //事件log路徑,有動作發送便覆原
    static public final String MESSAGE_SYSTEM_EVENT_NAME="message_input_GCU_Event_fileName";

    /**
     * A single value key beside the many parameter and item keys; its literal ends in "_Val".
     */
    static public final String MESSAGE_GCU_IN_VAL="message_input_GCU_Val";

    /**
     * Named for all system items, but its literal "message_input_GCU_SysAllItem" is distinct from
     * every single ITEM key's.
     */
    static public final String MESSAGE_SYSTEM_ALL_ITEM="message_input_GCU_SysAllItem";
    //中包
    static public final String MESSAGE_GCU_IN_Param_0="message_input_GCU_Param";
    /**
     * MESSAGE_GCU_IN_Param_0 has no "_0" suffix in its literal, while Param_1 to Param_4 end in
     * "_1" to "_4"; searching for "Param_0" therefore finds only the constant name.
     */
    static public final String MESSAGE_GCU_IN_Param_1="message_input_GCU_Param_1";
    static public final String MESSAGE_GCU_IN_Param_2="message_input_GCU_Param_2";
    static public final String MESSAGE_GCU_IN_Param_3="message_input_GCU_Param_3";

    static public final String MESSAGE_GCU_IN_Param_4="message_input_GCU_Param_4";


    /**
     * JSON object keys are case-sensitive, so these literals, from all upper case like
     * "SERIAL_NUM" to mixed case like "MsgCount", must match the JSON text exactly.
     */
    static public final String JSON_KEY_SERIAL = "SERIAL";
    static public final String JSON_KEY_UUID = "UUID";
    static public final String JSON_KEY_NUM = "SERIAL_NUM";
    static public final String JSON_KEY_NOTIFICATION = "Notification";
    static public final String JSON_KEY_COUNT = "MsgCount";
    static public final String JSON_KEY_PASSWORD = "PASSWORD";
    static public final String JSON_KEY_NOTE = "NOTE";
    //JSON json_GCM server file.
    static public final String JSON_GCM_FILE_NAME = "xxx911";

    // Certificate
    static public final String CERTIFICATE_CLIENT="www.kutai.com.tw.cer";
}
