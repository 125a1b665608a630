/*
 * Builds the Intents for the app's local broadcasts. Every builder starts with newIntent, which
 * sets the action and the default category. Screen-to-service requests use newGcuIntent, which
 * puts the operation code in Param_0. System requests use SendBroadSystem, which puts the code in
 * MESSAGE_SYSTEM_Param. Service-to-screen messages either use newServiceIntent, which sets an
 * operation extra, or their own action. Receivers switch on the action first and then on that
 * code, so each code must match the extras its handler reads.
 */
package lansafen.kutai.com.lansafen.gcu4k.function;

import android.content.Intent;

import lansafen.kutai.com.lansafen.gcu4k.communication.BroadMessage;
import lansafen.kutai.com.lansafen.gcu4k.communication.DeviceInfo;

/**
 * Builds the local broadcasts between the screens and the link service (EthernetService, run by
 * LincIntentService). Each method only builds the Intent; the caller sends it through
 * LocalBroadcastManager. Every Intent carries CATEGORY_DEFAULT, as all the IntentFilters in the app
 * add it, and the extras its receiver reads (key names from BroadMessage).
 */
public final class SendBroadcastIntent {

    /**
     * Every builder starts here, so the action and the category are always set the same way.
     */
    private static Intent newIntent(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return intent;
    }

    //region -----screen -> EthernetService, action GCU_MESSAGE-----
    private static Intent newGcuIntent(int param) {
        // The code in Param_0 selects the handler in EthernetService. Param_1, Param_2 and CONFIG
        // carry its arguments.
        Intent intent = newIntent(BroadMessage.ACTION_GCU_MSG);
        intent.putExtra(BroadMessage.MESSAGE_GCU_IN_Param_0, param);
        return intent;
    }

    /** Writes config entries to the device ('7'); the service answers with SendBroad2ConfigPercent. */
    public static Intent SendBroad2ServerWriteConfig(int[] config) {
        // The entries travel as an int[] extra, which the receiver must read with getIntArrayExtra
        // under the same key.
        Intent intent = newGcuIntent(BroadMessage.GCU_IN_ParamWriteConfig);
        intent.putExtra(BroadMessage.MESSAGE_GCU_IN_CONFIG, config);
        return intent;
    }

    /** Reads count event records from the 1-based record start. */
    public static Intent SendBroad2ServerReadEvent(int start, int count) {
        Intent intent = newGcuIntent(BroadMessage.GCU_IN_GET_LOCAT_EVENT);
        // For example, start 1 and count 10 asks for the first ten records.
        intent.putExtra(BroadMessage.MESSAGE_GCU_IN_Param_1, start);
        intent.putExtra(BroadMessage.MESSAGE_GCU_IN_Param_2, count);
        return intent;
    }

    public static Intent SendBroad2ServerClearECUEvent() {
        return newGcuIntent(BroadMessage.GCU_IN_CLEAR_LOCAT_EVENT);
    }

    /** which is GCU_IN_GCU_DEFINE_A (10) or GCU_IN_GCU_DEFINE_B (11). */
    public static Intent SendBroad2ServerWriteName(int which, String name) {
        Intent intent = newGcuIntent(which);
        // The code that picks A or B is Param_0 itself. CONFIG holds a String here but an int[] in
        // the other requests, so the receiver has to choose the getter by the operation code.
        intent.putExtra(BroadMessage.MESSAGE_GCU_IN_CONFIG, name);
        return intent;
    }

    public static Intent SendBroad2ServerReadGPS() {
        return newGcuIntent(BroadMessage.GCU_IN_READ_GPS);
    }

    public static Intent SendBroad2ServerCurrentReset() {
        return newGcuIntent(BroadMessage.GCU_IN_WriteCurrentReset);
    }

    /** EthernetService has no case for this code yet, so it ignores the request. */
    public static Intent SendBroad2ServerCalibration(int[] calibration) {
        Intent intent = newGcuIntent(BroadMessage.GCU_IN_Write_calibration);
        intent.putExtra(BroadMessage.MESSAGE_GCU_IN_CONFIG, calibration);
        return intent;
    }

    /** EthernetService has no case for this code yet, so it ignores the request. */
    public static Intent SendBroad2ServerCloseVoice() {
        return newGcuIntent(BroadMessage.GCU_IN_CloseVoice);
    }

    /** EthernetService has no case for this code yet, so it ignores the request. */
    public static Intent SendBroad2ServerWriteEvent(int[] event) {
        Intent intent = newGcuIntent(BroadMessage.GCU_IN_RET_LOCAT_EVENT);
        intent.putExtra(BroadMessage.MESSAGE_GCU_IN_CONFIG, event);
        return intent;
    }
    //endregion

    //region -----screen -> EthernetService, action SYSTEM_MSG-----
    /** 3 = screen ready (the service answers with the device identity), -1 = disconnect. */
    public static Intent SendBroadSystem(int sysParam) {
        // System requests carry their code in MESSAGE_SYSTEM_Param, not in Param_0, and have their
        // own action.
        Intent intent = newIntent(BroadMessage.ACTION_SYSTEM_MSG);
        intent.putExtra(BroadMessage.MESSAGE_SYSTEM_Param, sysParam);
        return intent;
    }

    public static Intent SendBroadSystemSwitchMode(int mode) {
        // This is a system request with SYSTEM_GCU_OFF_MODE, plus the mode as an extra extra.
        Intent intent = SendBroadSystem(BroadMessage.SYSTEM_GCU_OFF_MODE);
        intent.putExtra(BroadMessage.MESSAGE_SYSTEM_OFF_MODE, mode);
        return intent;
    }

    public static Intent SendBroadCloseService() {
        // Closing the service is a system request with no extras beyond SYSTEM_FINSH.
        return SendBroadSystem(BroadMessage.SYSTEM_FINSH);
    }
    //endregion

    //region -----service -> screens-----
    /** 100 = write done, 200 = write failed. */
    public static Intent SendBroad2ConfigPercent(int percent) {
        Intent intent = newIntent(BroadMessage.ACTION_SERVICE2CONFIG);
        // This uses its own action, so only receivers that registered for config progress get it.
        intent.putExtra(BroadMessage.MESSAGE_SERVICE2CONFIG_PERCENT, percent);
        return intent;
    }

    private static Intent newServiceIntent(int operation) {
        Intent intent = newIntent(BroadMessage.ACTION_SERVICE2GCU_MSG);
        // Service-to-screen messages share one action. MESSAGE_SERVICE_OPERATION selects the case
        // on the receiving side.
        intent.putExtra(BroadMessage.MESSAGE_SERVICE_OPERATION, operation);
        return intent;
    }

    /** A device frame (one byte per int) and its length. */
    public static Intent SendBroad2GCU(int[] data, int len, int param) {
        Intent intent = newServiceIntent(BroadMessage.SERVICE2GCU_PARAM);
        // The length is sent separately because the array can be longer than the frame. param is
        // passed on unchanged.
        intent.putExtra(BroadMessage.MESSAGE_SERVICE2GCU, data);
        intent.putExtra(BroadMessage.MESSAGE_SERVICE2GCU1, len);
        intent.putExtra(BroadMessage.MESSAGE_SERVICE2GCU2, param);
        return intent;
    }

    /**
     * A NanYa event frame. The service reuses its receive buffer for the next packet, so a copy is
     * sent.
     */
    public static Intent SendBroad2GCU_NANYA_EVENT(char[] data, int len, int param) {
        Intent intent = newServiceIntent(BroadMessage.SERVICE2GCU_EVENT);
        // This extra is a char[], unlike the int[] from SendBroad2GCU, so the receiver must read
        // it by type according to the operation.
        intent.putExtra(BroadMessage.MESSAGE_SERVICE2GCU, data.clone());
        intent.putExtra(BroadMessage.MESSAGE_SERVICE2GCU1, len);
        intent.putExtra(BroadMessage.MESSAGE_SERVICE2GCU2, param);
        return intent;
    }

    /** NanYa item names (60-byte slots) with their lengths, and the device identity. */
    public static Intent SendBroad2GCU_NANYA(DeviceInfo deviceInfo, int[] gps) {
        Intent intent = newServiceIntent(BroadMessage.SERVICE2GCU_SET_ITEM_NAMES);
        // The extras take whatever types DeviceInfo declares for these fields, and the screens
        // must read them with the matching getters.
        intent.putExtra(BroadMessage.MESSAGE_SERVICE2GCU, deviceInfo.itemNames);
        intent.putExtra(BroadMessage.MESSAGE_SERVICE2GCU1, deviceInfo.itemNamesLength);
        intent.putExtra(BroadMessage.MESSAGE_DEVICE_NAME, deviceInfo.deviceName);
        intent.putExtra(BroadMessage.MESSAGE_DEVICE_ID, deviceInfo.deviceSerial);
        intent.putExtra(BroadMessage.MESSAGE_FIRMWARE_MCU_VER_0, deviceInfo.deviceMCUVersion_0);
        intent.putExtra(BroadMessage.MESSAGE_FIRMWARE_MCU_VER_1, deviceInfo.deviceMCUVersion_1);
        intent.putExtra(BroadMessage.MESSAGE_SYSTEM_APP_VERSION, deviceInfo.AppVersion);
        intent.putExtra(BroadMessage.MESSAGE_GPS_LOCATION, gps);
        return intent;
    }

    /** The device identity for the GCU4K, BTB and NanYa screens, with the GPS bytes. */
    public static Intent SendBroad2GCU_DeviceSystem(DeviceInfo deviceInfo, int[] gps) {
        // Starts from the ATS22 Intent, so both carry the same action and identity extras. Only
        // the GPS bytes are added.
        Intent intent = SendBroad2GCU_DeviceSystem_ATS22(deviceInfo);
        intent.putExtra(BroadMessage.MESSAGE_GPS_LOCATION, gps);
        return intent;
    }

    /** The device identity for the ATS, AMF10 and GCU100/3000 screens. */
    public static Intent SendBroad2GCU_DeviceSystem_ATS22(DeviceInfo deviceInfo) {
        // This has its own action rather than the service-message action, so no operation extra is
        // set.
        Intent intent = newIntent(BroadMessage.ACTION_SERVICE2GCU_SYSTEM);
        intent.putExtra(BroadMessage.MESSAGE_DEVICE_TYPE, deviceInfo.deviceType);
        intent.putExtra(BroadMessage.MESSAGE_DEVICE_NUMBER, deviceInfo.deviceNum);
        intent.putExtra(BroadMessage.MESSAGE_DEVICE_ID, deviceInfo.deviceSerial);
        intent.putExtra(BroadMessage.MESSAGE_FIRMWARE_VER, deviceInfo.deviceVersion);
        intent.putExtra(BroadMessage.MESSAGE_USER_DEFINE_OUTA, deviceInfo.defineA);
        intent.putExtra(BroadMessage.MESSAGE_USER_DEFINE_OUTB, deviceInfo.defineB);
        intent.putExtra(BroadMessage.MESSAGE_DEVICE_NAME, deviceInfo.deviceName);
        intent.putExtra(BroadMessage.MESSAGE_IS_ADMIN, deviceInfo.isAdmin);
        intent.putExtra(BroadMessage.MESSAGE_SYSTEM_DISPLAY_PANEL, deviceInfo.displayPanel);
        intent.putExtra(BroadMessage.MESSAGE_SYSTEM_TABLE_SERIAL_NUMBER, deviceInfo.AppSerial);
        intent.putExtra(BroadMessage.MESSAGE_SYSTEM_APP_VERSION, deviceInfo.AppVersion);
        intent.putExtra(BroadMessage.MESSAGE_SYSTEM_ANDROID_VERSION, deviceInfo.AndriodSDK);
        intent.putExtra(BroadMessage.MESSAGE_IS_OWNER, deviceInfo.isOwner);
        return intent;
    }

    /** The relay link is gone; the screens close. */
    public static Intent SendBroad2GCU_Server_Disconnect() {
        // This and the next two messages carry only an operation code, with no data.
        return newServiceIntent(BroadMessage.SERVICE2GCU_SERVER_DISCONNECT);
    }

    /** Reconnecting to the device; the screens show the reconnect dialog. */
    public static Intent SendBroad2GCU_Server_Reconnect() {
        return newServiceIntent(BroadMessage.SERVICE2GCU_SERVER_RECONNECT_DEVICE);
    }

    /** Reconnected; the screens dismiss the reconnect dialog. */
    public static Intent SendBroad2GCU_Server_IsConnect() {
        return newServiceIntent(BroadMessage.SERVICE2GCU_SERVER_IS_CONNECT_DEVICE);
    }

    /** The device answered; the device list opens the screen for this type. */
    public static Intent SendBroad2Main(int deviceType, int deviceNumber) {
        Intent intent = newIntent(BroadMessage.ACTION_2_MAIN);
        // Type and number travel as int extras under the same keys as the identity broadcast.
        intent.putExtra(BroadMessage.MESSAGE_DEVICE_TYPE, deviceType);
        intent.putExtra(BroadMessage.MESSAGE_DEVICE_NUMBER, deviceNumber);
        return intent;
    }

    public static Intent SendBroad2MainError(int errorCode) {
        Intent intent = newIntent(BroadMessage.ACTION_MAIN_ERROR);
        // The error code travels as an int extra under MESSAGE_ERROR on its own action.
        intent.putExtra(BroadMessage.MESSAGE_ERROR, errorCode);
        return intent;
    }
    //endregion

    //region -----other-----
    public static Intent SendBroadIdle() {
        // These three carry only an action, with no extras.
        return newIntent(BroadMessage.ACTION_SYSTEM_IDLE);
    }

    public static Intent SendUpdateView() {
        return newIntent(BroadMessage.ACTION_SYSTEM_UPDATE_VIEW);
    }

    /** A push message arrived; the device list refreshes its counts. */
    public static Intent SendBroadGetGCM() {
        return newIntent(BroadMessage.ACTION_GCM_MESSAGE);
    }
    //endregion
}
