package lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa.struct.NanYaItemStructs;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessViewDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NanYaSenSurface;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Screen for editing one table item: it packs the item's name and settings into int arrays, one
 * byte value per element, and redraws the item's preview on a SurfaceView. The source code in the
 * item's intSource picks both the packet layout and the preview style.
 */
public class NanYaSettingSubViewActivity extends Activity implements SurfaceHolder.Callback{
    private final static String TAG;
    /**
     * intTableItemIndex is zero-based here but goes out shifted: +1 in the name packet and +70 in
     * the config packet.
     */
    int wSensor, hSensor, intTableItemIndex, intItemIndex;
    // 讓UI在onstart()後，還可以繼續更新
    Handler mGaugeHandler;
    HandlerThread mGaugeHandlerThread;
    // 取得通訊Packet
    LocalBroadcastManager localBroadcastManager;
    ConfigMessageReceiver configMessageReceiver;
    NanYaItemStructs.BaseStruct mBaseStruct;
    NanYaItemStructs mitemStruct;
    NanYaSenSurface senSurface;
    SurfaceHolder sfh;
    // 檢查是否有設定、或開始設定的Dialog
    ProcessViewDialog processViewDialog;
    boolean bUpdateConfig;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is skipped for Back, so the key does not close the activity. CheckConfig
        // runs instead.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            CheckConfig();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
    }

    @Override
    protected void onResume() {
        IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // The same receiver is registered for three actions. The single unregisterReceiver in
        // onPause drops all three, so registration must stay paired with onResume and onPause.
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);
        intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);
        intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);
        // The brightness counter starts here and stops in onPause. Both calls must stay in this
        // pair.
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);
        // 讓UI在onstart()後，還可以繼續更新
        if (mGaugeHandlerThread == null){
            mGaugeHandlerThread = new HandlerThread(TAG, Thread.NORM_PRIORITY);
            mGaugeHandlerThread.start();
            mGaugeHandler = new Handler(mGaugeHandlerThread.getLooper());
        }
        Log.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        // The dialog is dismissed while the window still exists, so it is not left attached to a
        // hidden activity.
        if (processViewDialog != null){
            processViewDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    protected void onPause() {
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
        UserPanel.brightness.StopCount();
        UserPanel.brightness.SetInApp(false);
        Log.d(TAG, "onPause");
        super.onPause();
    }

    /**
     * Name packet: the first element is the item index plus one, followed by the name's UTF-8
     * bytes. An empty name gives a one-element array. For example, index 0 and name "AB" give [1,
     * 65, 66].
     */
    int[] WriteName(){
        int[] m_data;
        byte[] temp = mBaseStruct.name.getBytes(StandardCharsets.UTF_8);
        // The cap is on bytes, not characters. A 3-byte UTF-8 character can be split at the
        // 60-byte boundary.
        if (temp.length > 60){
            m_data = new int[61];
        } else {
            m_data = new int[temp.length + 1];
        }
        m_data[0] = intTableItemIndex + 1;
        // names longer than 60 bytes are truncated
        for (int i = 0 ; i < temp.length && i < m_data.length - 1 ; i++){
            // The byte cast keeps its sign, so bytes of 0x80 and above become negative ints.
            m_data[i+1] =(int) temp[i];
        }
        return m_data;
    }

    /**
     * Config packet of 38 values. Elements 36 and 37 are never set and stay 0 from the fill.
     * 16-bit fields are written low byte first and keep only their low 16 bits. For example,
     * intDelay 300 gives 44, 1.
     */
    int[] WriteConfig(){
        int[] m_data = new int[38];
        int intMaxAnalorValue, intMinAnalorValue, intFaultMaxValue, intFaultMinValue;
        int intScaleMaxValue, intScaleMinValue, intWarningMaxValue, intWarningMinValue;
        Arrays.fill(m_data, 0x00);
        // Elements 0 and 1 are the same for every source. Only elements 2 to 35 depend on
        // intSource.
        m_data[0] = 72;
        m_data[1] = intTableItemIndex + 70;
        m_data[2] = mBaseStruct.intSource & 0xFF;
        m_data[3] = (mBaseStruct.intSource >>> 8) & 0xFF;
        switch (mBaseStruct.intSource){
            case 32769:
                m_data[4] = mBaseStruct.intDelay & 0xFF;
                m_data[5] = (mBaseStruct.intDelay >>> 8) & 0xFF;
                m_data[6] = 0x00FF;
                m_data[7] = 0x00FF;
                m_data[8] = mBaseStruct.intModbusAddress & 0xFF;
                m_data[9] = (mBaseStruct.intModbusAddress >>> 8) & 0xFF;
                m_data[10] = mBaseStruct.intModbusType;
                m_data[11] = mBaseStruct.intModbusDeviceAddress;
                m_data[12] = 0x00FF;
                m_data[13] = 0x00FF;
                m_data[14] = 0x00FF;
                m_data[15] = 0x00FF;
                m_data[16] = 0x00FF;
                m_data[17] = 0x00FF;
                m_data[18] = mBaseStruct.intScaleMinValue & 0xFF;
                m_data[19] = (mBaseStruct.intScaleMinValue >>> 8) & 0xFF;
                m_data[20] = mBaseStruct.intScaleMaxValue & 0xFF;
                m_data[21] = (mBaseStruct.intScaleMaxValue >>> 8) & 0xFF;
                m_data[22] = mBaseStruct.intWarningMinValue & 0xFF;
                m_data[23] = (mBaseStruct.intWarningMinValue >>> 8) & 0xFF;
                m_data[24] = mBaseStruct.intWarningMaxValue & 0xFF;
                m_data[25] = (mBaseStruct.intWarningMaxValue >>> 8) & 0xFF;
                m_data[26] = mBaseStruct.intFaultMinValue & 0xFF;
                m_data[27] = (mBaseStruct.intFaultMinValue >>> 8) & 0xFF;
                m_data[28] = mBaseStruct.intFaultMaxValue & 0xFF;
                m_data[29] = (mBaseStruct.intFaultMaxValue >>> 8) & 0xFF;
                m_data[30] = 0x0000;
                m_data[31] = 0x0000;
                m_data[32] = mBaseStruct.mDisplay.intSensorIcon;
                m_data[33] = mBaseStruct.mDisplay.intSensorUnit;
                // Warning flag code: 3 is both limits, 1 is high only, 2 is low only, 0 is none.
                // The fault flag below uses the same coding.
                if (mBaseStruct.bWarningLo && mBaseStruct.bWarningHi) { m_data[34] = 0x03; }
                else if (mBaseStruct.bWarningHi) { m_data[34] = 0x01; }
                else if (mBaseStruct.bWarningLo) { m_data[34] = 0x02; }
                else { m_data[34] = 0x00; }
                if (mBaseStruct.bFaultLo && mBaseStruct.bFaultHi) { m_data[35] = 0x03; }
                else if (mBaseStruct.bFaultHi) { m_data[35] = 0x01; }
                else if (mBaseStruct.bFaultLo) { m_data[35] = 0x02; }
                else { m_data[35] = 0x00; }
                break;
            case 32770:
                m_data[4] = 10;
                m_data[5] = 0;
                m_data[6] = mBaseStruct.intDisplayMode0;
                m_data[7] = 0;
                m_data[8] = 0;
                m_data[9] = 0;
                m_data[10] = 0;
                m_data[11] = 0;
                m_data[12] = 255;
                m_data[13] = 255;
                m_data[14] = 255;
                m_data[15] = 255;
                m_data[16] = 255;
                m_data[17] = 255;
                m_data[18] = 255;
                m_data[19] = 255;
                m_data[20] = 255;
                m_data[21] = 255;
                m_data[22] = 255;
                m_data[23] = 255;
                m_data[24] = 255;
                m_data[25] = 255;
                m_data[26] = 255;
                m_data[27] = 255;
                m_data[28] = 255;
                m_data[29] = 255;
                m_data[30] = 0x0000;
                m_data[31] = 0x0000;
                m_data[32] = 0x00FF;
                m_data[33] = 0x00FF;
                m_data[34] = 0x00;
                m_data[35] = 0x00;
                break;
            case 32771:
                m_data[4] = mBaseStruct.intDelay & 0xFF;
                m_data[5] = (mBaseStruct.intDelay >>> 8) & 0xFF;
                m_data[6] = mBaseStruct.intDisplayMode0;
                m_data[7] = 0;
                m_data[8] = 0;
                m_data[9] = 0;
                m_data[10] = 0;
                m_data[11] = 0;
                m_data[12] = mBaseStruct.mProgramInput.intInputSwitch;
                m_data[13] = mBaseStruct.mProgramInput.intInputMode;
                m_data[14] = mBaseStruct.mProgramInput.intCountDown;
                // This sends intmul + 1 and then puts the field back, so the stored value is
                // unchanged. For example, stored 0 is sent as 1.
                m_data[15] = ++mBaseStruct.mProgramInput.intmul;
                --mBaseStruct.mProgramInput.intmul;
                m_data[16] = mBaseStruct.mProgramInput.intAlarmType;
                m_data[17] = 0x01;
                int intCountStart = mBaseStruct.mProgramInput.intCountStart;
                int intCountDone = mBaseStruct.mProgramInput.intCountDone;
                // intmul 1 = x10, 2 = x100
                if (mBaseStruct.mProgramInput.intmul == 1){
                    intCountStart = intCountStart * 10;
                    intCountDone = intCountDone * 10;
                } else if (mBaseStruct.mProgramInput.intmul == 2){
                    intCountStart = intCountStart * 100;
                    intCountDone = intCountDone * 100;
                }
                // Count values go out as 32-bit little-endian after scaling. For example, 25 with
                // intmul 2 becomes 2500, sent as 196, 9, 0, 0.
                m_data[18] = intCountStart & 0xFF;
                m_data[19] = (intCountStart >>> 8) & 0xFF;
                m_data[20] = (intCountStart >>> 16) & 0xFF;
                m_data[21] = (intCountStart >>> 24) & 0xFF;
                m_data[22] = intCountDone & 0xFF;
                m_data[23] = (intCountDone >>> 8) & 0xFF;
                m_data[24] = (intCountDone >>> 16) & 0xFF;
                m_data[25] = (intCountDone >>> 24) & 0xFF;
                m_data[26] = 0x00FF;
                m_data[27] = 0x00FF;
                m_data[28] = 0x00FF;
                m_data[29] = 0x00FF;
                m_data[30] = 0x0000;
                m_data[31] = 0x0000;
                m_data[32] = 0x00FF;
                m_data[33] = 0x00FF;
                m_data[34] = 0x0000;
                m_data[35] = 0x0000;
                break;
            case 32768:
                // Analog input is the only source that sends the raw analog range (14 to 17) and a
                // calibration byte. The calibration byte keeps only its low 8 bits.
                intMaxAnalorValue = mBaseStruct.intMaxAnalorValue;
                intMinAnalorValue = mBaseStruct.intMinAnalorValue;
                intScaleMaxValue = mBaseStruct.intScaleMaxValue;
                intScaleMinValue = mBaseStruct.intScaleMinValue;
                intWarningMaxValue = mBaseStruct.intWarningMaxValue;
                intWarningMinValue = mBaseStruct.intWarningMinValue;
                intFaultMaxValue = mBaseStruct.intFaultMaxValue;
                intFaultMinValue = mBaseStruct.intFaultMinValue;
                m_data[4] = mBaseStruct.intDelay & 0xFF;
                m_data[5] = (mBaseStruct.intDelay >>> 8) & 0xFF;
                m_data[6] = mBaseStruct.intDisplayMode0;
                m_data[7] = 0;
                m_data[8] = 0;
                m_data[9] = 0;
                m_data[10] = 0;
                m_data[11] = 0;
                m_data[12] = mBaseStruct.mDisplay.intSensorType;
                m_data[13] = 0;
                m_data[14] = intMinAnalorValue & 0xFF;
                m_data[15] = (intMinAnalorValue >>> 8) & 0xFF;
                m_data[16] = intMaxAnalorValue & 0xFF;
                m_data[17] = (intMaxAnalorValue >>> 8) & 0xFF;
                m_data[18] = intScaleMinValue & 0xFF;
                m_data[19] = (intScaleMinValue >>> 8) & 0xFF;
                m_data[20] = intScaleMaxValue & 0xFF;
                m_data[21] = (intScaleMaxValue >>> 8) & 0xFF;
                m_data[22] = intWarningMinValue & 0xFF;
                m_data[23] = (intWarningMinValue >>> 8) & 0xFF;
                m_data[24] = intWarningMaxValue & 0xFF;
                m_data[25] = (intWarningMaxValue >>> 8) & 0xFF;
                m_data[26] = intFaultMinValue & 0xFF;
                m_data[27] = (intFaultMinValue >>> 8) & 0xFF;
                m_data[28] = intFaultMaxValue & 0xFF;
                m_data[29] = (intFaultMaxValue >>> 8) & 0xFF;
                m_data[30] = mBaseStruct.intCalibration & 0xFF;
                m_data[31] = 0x01;
                m_data[32] = mBaseStruct.mDisplay.intSensorIcon;
                m_data[33] = mBaseStruct.mDisplay.intSensorUnit;
                if (mBaseStruct.bWarningLo && mBaseStruct.bWarningHi) { m_data[34] = 0x03; }
                else if (mBaseStruct.bWarningHi) { m_data[34] = 0x01; }
                else if (mBaseStruct.bWarningLo) { m_data[34] = 0x02; }
                else { m_data[34] = 0x00; }
                if (mBaseStruct.bFaultLo && mBaseStruct.bFaultHi) { m_data[35] = 0x03; }
                else if (mBaseStruct.bFaultHi) { m_data[35] = 0x01; }
                else if (mBaseStruct.bFaultLo) { m_data[35] = 0x02; }
                else { m_data[35] = 0x00; }
                break;
            case 32772:
                m_data[4] = mBaseStruct.intDelay & 0xFF;
                m_data[5] = (mBaseStruct.intDelay >>> 8) & 0xFF;
                m_data[6] = mBaseStruct.intDisplayMode0;
                // The second display mode is sent only when the output mode is 1. Otherwise 0 is
                // sent.
                if (mBaseStruct.mProgramOutput.intOutputMode == 1){
                    m_data[7] = mBaseStruct.intDisplayMode1;
                } else {
                    m_data[7] = 0;
                }
                m_data[8] = 0;
                m_data[9] = 0;
                m_data[10] = 0;
                m_data[11] = 0;
                m_data[12] = mBaseStruct.mProgramOutput.intOutputSwitch;
                m_data[13] = mBaseStruct.mProgramOutput.intOutputMode;
                m_data[14] = 255;
                m_data[15] = 255;
                m_data[16] = mBaseStruct.mProgramOutput.intOutputWarningState;
                m_data[17] = mBaseStruct.mProgramOutput.intOutputWarningMode;
                m_data[18] = 255;
                m_data[19] = 255;
                m_data[20] = 255;
                m_data[21] = 255;
                m_data[22] = 255;
                m_data[23] = 255;
                m_data[24] = 255;
                m_data[25] = 255;
                m_data[26] = 255;
                m_data[27] = 255;
                m_data[28] = 255;
                m_data[29] = 255;
                m_data[30] = 0x0000;
                m_data[31] = 0x0000;
                m_data[32] = 0x00FF;
                m_data[33] = 0x00FF;
                m_data[34] = 0x0000;
                m_data[35] = 0x0000;
                break;
            case 32773:
                m_data[4] = mBaseStruct.intDelay & 0xFF;
                m_data[5] = (mBaseStruct.intDelay >>> 8) & 0xFF;
                m_data[6] = mBaseStruct.intDisplayMode0;
                m_data[7] = mBaseStruct.intDisplayMode1;
                m_data[8] = 0;
                m_data[9] = 0;
                m_data[10] = 0;
                m_data[11] = 0;
                m_data[12] = 255;
                m_data[13] = 255;
                m_data[14] = 255;
                m_data[15] = 255;
                m_data[16] = 255;
                m_data[17] = 255;
                m_data[18] = mBaseStruct.intScaleMinValue & 0xFF;
                m_data[19] = (mBaseStruct.intScaleMinValue >>> 8) & 0xFF;
                m_data[20] = mBaseStruct.intScaleMaxValue & 0xFF;
                m_data[21] = (mBaseStruct.intScaleMaxValue >>> 8) & 0xFF;
                m_data[22] = mBaseStruct.intWarningMinValue & 0xFF;
                m_data[23] = (mBaseStruct.intWarningMinValue >>> 8) & 0xFF;
                m_data[24] = mBaseStruct.intWarningMaxValue & 0xFF;
                m_data[25] = (mBaseStruct.intWarningMaxValue >>> 8) & 0xFF;
                m_data[26] = mBaseStruct.intFaultMinValue & 0xFF;
                m_data[27] = (mBaseStruct.intFaultMinValue >>> 8) & 0xFF;
                m_data[28] = mBaseStruct.intFaultMaxValue & 0xFF;
                m_data[29] = (mBaseStruct.intFaultMaxValue >>> 8) & 0xFF;
                m_data[30] = 0x0000;
                m_data[31] = 0x0000;
                m_data[32] = mBaseStruct.mDisplay.intSensorIcon;
                m_data[33] = mBaseStruct.mDisplay.intSensorUnit;
                if (mBaseStruct.bWarningLo && mBaseStruct.bWarningHi) { m_data[34] = 0x03; }
                else if (mBaseStruct.bWarningHi) { m_data[34] = 0x01; }
                else if (mBaseStruct.bWarningLo) { m_data[34] = 0x02; }
                else { m_data[34] = 0x00; }
                if (mBaseStruct.bFaultLo && mBaseStruct.bFaultHi) { m_data[35] = 0x03; }
                else if (mBaseStruct.bFaultHi) { m_data[35] = 0x01; }
                else if (mBaseStruct.bFaultLo) { m_data[35] = 0x02; }
                else { m_data[35] = 0x00; }
                break;
            // An unknown source writes a fixed filler layout, so nothing from mBaseStruct is sent
            // except the source code itself.
            default:
                m_data[4] = 10;
                m_data[5] = 0;
                m_data[6] = 255;
                m_data[7] = 255;
                m_data[8] = 0;
                m_data[9] = 0;
                m_data[10] = 0;
                m_data[11] = 0;
                m_data[12] = 255;
                m_data[13] = 255;
                m_data[14] = 255;
                m_data[15] = 255;
                m_data[16] = 255;
                m_data[17] = 255;
                m_data[18] = 255;
                m_data[19] = 255;
                m_data[20] = 255;
                m_data[21] = 255;
                m_data[22] = 255;
                m_data[23] = 255;
                m_data[24] = 255;
                m_data[25] = 255;
                m_data[26] = 255;
                m_data[27] = 255;
                m_data[28] = 255;
                m_data[29] = 255;
                m_data[30] = 0x0000;
                m_data[31] = 0x0000;
                m_data[32] = 0x00FF;
                m_data[33] = 0x00FF;
                m_data[34] = 0x0000;
                m_data[35] = 0x0000;
                break;
        }
        return m_data;
    }

    /**
     * The base struct is fetched again and the flag is cleared before the runnable is queued. The
     * runnable runs 200 ms later on the gauge thread, not on the UI thread.
     */
    void CheckConfig(){
        mitemStruct.getBaseStruct(intTableItemIndex);
        bUpdateConfig = false;
        mGaugeHandler.postDelayed(runnable, 200L);
    }

    void UpdateSurface(){
        if (senSurface != null) {
            Canvas canvas = null;
            try {
                // lockCanvas can return null if the surface is not ready. The finally block posts
                // only a canvas that was actually locked.
                canvas = sfh.lockCanvas(null);
                if (senSurface != null) {
                    senSurface.Init_Sensor(canvas,0, 0, wSensor, hSensor, intItemIndex);
                    // 32770 uses the power view, 32771 the input view and 32772 the output view.
                    // 32768, 32769 and 32773 share the scale view. Any other source draws only the
                    // base sensor from Init_Sensor.
                    switch (mBaseStruct.intSource) {
                        case 32770:
                            senSurface.InitPowerViewScale(canvas, 0, 0, wSensor, hSensor, mBaseStruct, mitemStruct);
                            break;
                        case 32768:
                            senSurface.InitViewScale(canvas, 0, 0, wSensor, hSensor, mBaseStruct);
                            break;
                        case 32772:
                            senSurface.InitViewOuput(canvas, 0, 0, wSensor, hSensor, mBaseStruct);
                            break;
                        case 32769:
                            senSurface.InitViewScale(canvas, 0, 0, wSensor, hSensor, mBaseStruct);
                            break;
                        case 32771:
                            senSurface.InitViewInput(canvas, 0, 0, wSensor, hSensor, mBaseStruct);
                            break;
                        case 32773:
                            senSurface.InitViewScale(canvas, 0, 0, wSensor, hSensor, mBaseStruct);
                            break;
                    }
                }
            } finally {
                if (canvas != null) {
                    sfh.unlockCanvasAndPost(canvas);
                }
            }
        }
    }
}
