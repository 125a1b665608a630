package lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa.struct.NanYaItemStructs;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessViewDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NanYaSenSurface;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NanYaSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import java.util.ArrayList;

public class NanYaSettingSubViewActivity extends Activity implements SurfaceHolder.Callback {
    /**
     * These are zero-based positions in STR_CHANNEL, so CH-20 is at 19, CH-21 at 20 and CH-25 at
     * 24.
     */
    private static final int INT_CH20 = 19;
    private static final int INT_CH21 = 20;
    private static final int INT_CH25 = 24;
    private static final int INT_PROGRAMMABLE_INPUT_COUNTER_ADDR = 30;
    private static final int INT_PROGRAMMABLE_INPUT_STATE_ADDR = 25;
    private static final int INT_PROGRAMMABLE_OUTPUT_ADDR = 35;
    private static final String TAG = "NanYaSettingSubViewActivity";
    private static final int LAYOUT_WIDTH = 1024, LAYOUT_HEIGHT = 600;
    private static final String[] STR_CHANNEL = {"CH-01", "CH-02", "CH-03", "CH-04", "CH-05", "CH-06", "CH-07",
            "CH-08", "CH-09", "CH-10", "CH-11", "CH-12", "CH-13", "CH-14", "CH-15", "CH-16", "CH-17", "CH-18",
            "CH-19", "CH-20", "CH-21", "CH-22", "CH-23", "CH-24", "CH-25"};
    /**
     * The current channels CH-01 to CH-20 and the voltage channels CH-21 to CH-25 together cover
     * STR_CHANNEL, and the split falls between INT_CH20 and INT_CH21.
     */
    private static final String[] STR_CHANNEL_CURRENT = {"CH-01", "CH-02", "CH-03", "CH-04", "CH-05", "CH-06",
            "CH-07", "CH-08", "CH-09", "CH-10", "CH-11", "CH-12", "CH-13", "CH-14", "CH-15", "CH-16", "CH-17",
            "CH-18", "CH-19", "CH-20"};
    private static final String[] STR_CHANNEL_VOLT = {"CH-21", "CH-22", "CH-23", "CH-24", "CH-25"};
    private static final String[] STR_INTEGER_TYPE = {"16 bit Unsigned Integer", "16 bit Signed Integer",
            "32 bit Unsigned Long", "32 bit Signed Long", "32 bit Floating Point"};
    private static final String[] STR_INPUT_SOURCE = {"Input 1", "Input 2", "Input 3", "Input 4", "Input 5"};
    private static final String[] STR_OUTPUT_SOURCE = {"Output 1", "Output 2", "Output 3", "Output 4", "Output 5"};
    private static final String[] STR_INPUT_COUNT_MUL = {"x1", "x10", "x100"};
    private static final int[] INT_SOURCE_INDEX = {32768, 32769, 32773, 32770, 32771, 32772};
    private static final int[] STR_UNUSUAL_POINT = {R.string.source_output_unusual_no, R.string.source_output_unusual_nc};
    private static final int[] STR_SENSOR_TYPE = {R.string.source_analog_signal_type_current, R.string.source_analog_signal_type_volt};
    Switch aSwitchAnalogFaultHi, aSwitchAnalogFaultLo, aSwitchAnalogWarningHi, aSwitchAnalogWarningLo;
    Switch aSwitchDiffFaultHi, aSwitchDiffFaultLo, aSwitchDiffWarningHi, aSwitchDiffWarningLo;
    Switch aSwitchInputCountWarning, aSwitchInputSwitchNC, aSwitchInputSwitchNO;
    Switch aSwitchModbusFaultHi, aSwitchModbusFaultLo, aSwitchModbusWarningHi, aSwitchModbusWarningLo;
    Switch aSwitchOutputControlNO;
    Context mContext;
    LocalBroadcastManager localBroadcastManager;
    ConfigMessageReceiver configMessageReceiver;
    NanYaItemStructs mitemStruct;
    NanYaItemStructs.BaseStruct mBaseStruct;
    int intItemIndex, intTableItemIndex;
    FrameLayout frameview;
    ImageButton btnBack, btnHome;
    Button buttonInputReset;
    Paint mPaintText1;
    boolean bUpdateConfig, bUpdateName;
    SurfaceView surfaceView;
    SurfaceHolder sfh;
    int leftSensor, topSensor, wSensor, hSensor, wPad;
    NanYaSenSurface senSurface;
    int leftSourceFrameView, topSourceFrameView, wSourceFrameView, hSourceFrameView;
    ArrayList<FrameLayout> arrayListFrameLayout;
    ArrayList<CheckBox> arrayListPower;
    ArrayList<Integer> arrayIntPower;
    ArrayList<CheckBox> arrayListCheckBox;
    CheckBox checkBoxAL1a, checkBoxAL1b, checkBoxAL2a, checkBoxAL2b, checkBoxAL3a, checkBoxAL3b;
    CheckBox checkBoxAnalog, checkBoxCOSa, checkBoxCOSb, checkBoxDCV1, checkBoxDCV2, checkBoxDiff, checkBoxHZ;
    CheckBox checkBoxInput, checkBoxInputCountDown, checkBoxInputCountUp, checkBoxInputSwitch;
    CheckBox checkBoxKVARa, checkBoxKVARb, checkBoxKVAa, checkBoxKVAb, checkBoxKWHa, checkBoxKWHb, checkBoxKWa, checkBoxKWb;
    CheckBox checkBoxModbus, checkBoxOutput, checkBoxOutputAlarm, checkBoxOutputControl, checkBoxOutputFault,
            checkBoxOutputWarning, checkBoxPower;
    CheckBox checkBoxV12, checkBoxV1N, checkBoxV23, checkBoxV2N, checkBoxV31, checkBoxV3N;
    FrameLayout frameLayoutAnalog, frameLayoutDiff, frameLayoutInput, frameLayoutInputCount, frameLayoutInputSwitch,
            frameLayoutModBus, frameLayoutOutput, frameLayoutOutputControl, frameLayoutOutputWarning, frameLayoutPower;
    ImageView imageViewAnalogICON, imageViewAnalogUnit, imageViewDiffICON, imageViewDiffUnit,
            imageViewModbusICON, imageViewModbusUnit;
    Handler mGaugeHandler;
    HandlerThread mGaugeHandlerThread;
    ScrollView scrollViewModbus;
    ScrollView scrollViewAnalog;
    TextView textViewAnalogCalibration, textViewAnalogDelay, textViewAnalogMaxFault, textViewAnalogMaxScale,
            textViewAnalogMaxValue, textViewAnalogMaxWarning, textViewAnalogMinFault, textViewAnalogMinScale,
            textViewAnalogMinValue, textViewAnalogMinWarning, textViewAnalogName, textViewAnalogSignal,
            textViewAnalogType;
    TextView textViewDiffDelay, textViewDiffMaxFault, textViewDiffMaxScale, textViewDiffMaxWarning,
            textViewDiffMinFault, textViewDiffMinScale, textViewDiffMinWarning, textViewDiffName,
            textViewDiffSignal1, textViewDiffSignal2;
    TextView textViewInputCountMul, textViewInputCountName, textViewInputCountSignal, textViewInputEndValue,
            textViewInputStartValue, textViewInputSwitchDelay, textViewInputSwitchName, textViewInputSwitchSignal;
    TextView textViewModbusAddress, textViewModbusDataBase, textViewModbusDelay, textViewModbusDeviceAddr,
            textViewModbusMaxScale, textViewModbusMinScale, textViewModbusName;
    TextView textViewModbusMinWarning, textViewModbusMinFault,
            textViewModbusMaxWarning, textViewModbusMaxFault;
    TextView textViewOutputControlName, textViewOutputControlSignal, textViewOutputMode,
            textViewOutputWarningName, textViewOutputWarningSignal, textViewPowerName, textViewSignalName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Keeps the display on while this screen is open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = this.getIntent();
        mContext = this;
        intItemIndex = intent.getIntExtra("index", 0);
        frameview = (FrameLayout) findViewById(R.id.FrameSettingsView);
        // Reads the shared item table held statically by NanYaMainActivity, so it has to be filled
        // before this activity starts or the next line fails.
        mitemStruct = NanYaMainActivity.mItemStructs;
        // The "index" extra, defaulting to 0, picks a slot in displayItem, which maps it to the
        // table item this screen edits; an index outside displayItem throws.
        intTableItemIndex = mitemStruct.displayItem[intItemIndex];
        mBaseStruct = mitemStruct.getBaseStruct(intTableItemIndex);
        mPaintText1 = new Paint();
        mPaintText1.setAntiAlias(true);
        mPaintText1.setColor(Color.BLACK);
        mPaintText1.setTextAlign(Paint.Align.CENTER);
        btnBack = new ImageButton(this);
        btnBack.setBackground(getResources().getDrawable(R.mipmap.navigate_left));
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through CheckConfig rather than finishing directly.
                CheckConfig();
            }
        });
        btnHome = new ImageButton(this);
        surfaceView = new SurfaceView(this);
        // The holder is made translucent below so the views under the surface stay visible where
        // nothing is drawn.
        surfaceView.setZOrderOnTop(true);//让SurfaceView显示在最上方
        sfh = surfaceView.getHolder();
        sfh.setFormat(PixelFormat.TRANSLUCENT);
        sfh.addCallback(this);
        // Init_UI runs before the layout listener is registered, and that listener reads
        // arrayListCheckBox and arrayListFrameLayout, so both have to be filled by the time the
        // first layout pass happens.
        Init_UI();

        // Views are laid out once the frame size is known, scaled from a 1024x600 design
        frameview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Log.d(TAG, "onGlobaLayout");
                // Global layout fires again whenever the tree changes, and the views added below
                // would trigger it, so the listener removes itself first to build the screen only
                // once.
                frameview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int intWidth = frameview.getWidth();
                int intHeight = frameview.getHeight();
                // Text is 20 px on a 600 px tall frame and scales linearly, so a 1200 px frame
                // gives 40 px.
                mPaintText1.setTextSize(intHeight * 20 / LAYOUT_HEIGHT);
                int leftX,
                        leftY,
                        weightX,
                        weightY;
                leftY = 0;
                weightY = intHeight * 50 / LAYOUT_HEIGHT;

                LinearLayout linearView = new LinearLayout(NanYaSettingSubViewActivity.this);
                NanYaSettingLayout.setLinear(linearView, leftY, leftY, intWidth, weightY, Color.WHITE);
                Rect bound1 = new Rect();
                String string = NanYaSettingSubViewActivity.this.getResources().getString(R.string.source_view_title);
                mPaintText1.getTextBounds(string, 0, string.length(), bound1);
                // The title box is 1.2 times the measured text width to leave some padding around
                // the text.
                weightX = (int) ((float) bound1.width() * 1.2f);
                leftX = (intWidth - weightX) / 2;
                leftY += (weightY - bound1.height()) / 2;
                TextView item = new TextView(NanYaSettingSubViewActivity.this);
                NanYaSettingLayout.setTextView(item, leftX, 0, weightX, weightY, Gravity.CENTER, Color.WHITE, Color.BLACK, Typeface.BOLD, mPaintText1.getTextSize());
                item.setText(string);

                // The back button side is 0.8 of the title bar height, and the remainder split in
                // two is its offset from the top left corner. For a 50 px bar, the side is 40 and
                // the offset is 5.
                leftX = (int) (weightY * 0.8f);
                weightY = (weightY - leftX) / 2;
                btnBack.setX(weightY);
                btnBack.setY(weightY);

                leftY = 0;
                frameview.addView(linearView, layoutParams);
                frameview.addView(item, layoutParams);
                frameview.addView(btnBack, leftX, leftX);

                hSensor = intHeight * 86 / LAYOUT_HEIGHT;
                // Width follows the height to keep the 485:86 aspect of the sensor panel.
                wSensor = hSensor * 485 / 86;
                topSensor = intHeight * 63 / LAYOUT_HEIGHT;
                // wPad is a third of the width left over after two columns of wSensor, giving
                // three equal gaps. At 1024x600, hSensor is 86, wSensor is 485 and wPad is (1024 -
                // 970) / 3 = 18.
                wPad = leftSensor = (intWidth - wSensor * 2) / 3;
                surfaceView.setX(leftSensor);
                surfaceView.setY(topSensor);
                frameview.addView(surfaceView, wSensor, hSensor);
                leftX = leftSensor;
                // The source box sits 164/600 down and is 152/600 tall. Its first third holds the
                // title and the other two thirds hold the checkbox rows.
                leftY = intHeight * 164 / LAYOUT_HEIGHT;
                weightX = wSensor;
                weightY = intHeight * 152 / LAYOUT_HEIGHT;
                linearView = new LinearLayout(NanYaSettingSubViewActivity.this);
                NanYaSettingLayout.setLinear(linearView, leftX, leftY, weightX, weightY, Color.WHITE);
                frameview.addView(linearView, layoutParams);
                string = NanYaSettingSubViewActivity.this.getResources().getString(R.string.source_select);
                item = new TextView(NanYaSettingSubViewActivity.this);
                NanYaSettingLayout.setTextView(item, leftX, leftY, weightX, weightY / 3, Gravity.CENTER, Color.WHITE, Color.BLACK, Typeface.NORMAL, mPaintText1.getTextSize());
                item.setText(string);
                frameview.addView(item, layoutParams);
                leftX += weightX * 36 / 1024;
                leftY += weightY / 3;
                String sName[] = {getResources().getString(R.string.source_analog),
                        getResources().getString(R.string.source_modbus),
                        getResources().getString(R.string.source_diff),
                        getResources().getString(R.string.source_power),
                        getResources().getString(R.string.source_input),
                        getResources().getString(R.string.source_output)};
                weightX = intWidth * 150 / LAYOUT_WIDTH;
                weightY = weightY / 3;
                int x, y, wH = (int) (weightY * 0.8f);
                // Lays out a 2x3 grid. Index a * 3 + b follows the order of sName, so
                // arrayListCheckBox needs at least six entries in that same order.
                for (int a = 0; a < 2; a++) {
                    x = leftX;
                    for (int b = 0; b < 3; b++) {
                        NanYaSettingLayout.setCheckbox(arrayListCheckBox.get(a * 3 + b), x, leftY, weightX, weightY, wH, NanYaSettingSubViewActivity.this, 0);
                        x += weightX;
                        arrayListCheckBox.get(a * 3 + b).setText(sName[a * 3 + b]);
                        arrayListCheckBox.get(a * 3 + b).setTextSize(TypedValue.COMPLEX_UNIT_PX, mPaintText1.getTextSize());

                        frameview.addView(arrayListCheckBox.get(a * 3 + b), layoutParams);
                    }
                    leftY += weightY;
                }

                // The right column starts one pad after the left column, has the same width, and
                // runs 509/600 of the height from the sensor top.
                leftSourceFrameView = leftSensor + wSensor + wPad;
                topSourceFrameView = topSensor;
                wSourceFrameView = wSensor;
                hSourceFrameView = intHeight * 509 / LAYOUT_HEIGHT;
                layoutFrameViewSource(intWidth, intHeight);

                layoutFrameViewModbus(intWidth, intHeight);

                layoutFrameViewDiff(intWidth, intHeight);

                layoutFramePowerMeter(intWidth, intHeight);

                layoutFrameViewInput(intWidth, intHeight);

                layoutFrameViewOutput(intWidth, intHeight);
                // Every source frame starts hidden and follows bEnableSetting for editing, before
                // UpdateConfig runs with all views in place.
                for (int a = 0; a < arrayListFrameLayout.size(); a++) {
                    NanYaSettingLayout.setViewEnableOrDisable(arrayListFrameLayout.get(a), NanYaMainActivity.mItemStructs.bEnableSetting);
                    arrayListFrameLayout.get(a).setVisibility(View.GONE);
                }
                for (int a = 0; a < arrayListCheckBox.size(); a++) {
                    arrayListCheckBox.get(a).setEnabled(NanYaMainActivity.mItemStructs.bEnableSetting);
                }

                UpdateConfig();
            }
        });
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {

            @Override
            public void WriteConfigProgress(int value) {
                // The write progress is only stored here, and nothing in this class reads it back.
                progressValue = value;
            }

            @Override
            public void Server_disconnect() {
                // Result 2 tells the caller that the server connection ended. Idle, further down,
                // returns 1 instead.
                setResult(2);
                finish();
            }

            @Override
            public void ServerIsConnectDevice() {
                if (processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void ServerReconnectDevice() {
                // Only one reconnect dialog exists at a time. It is reset to null on dismissal so
                // that a later reconnect can show a new one.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling the reconnect asks the service to close and then leaves
                            // with the same result as a disconnect.
                            NanYaSettingSubViewActivity.this.localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService());
                            setResult(2);
                            finish();
                        }
                    });
                    processDialog.setMeg(getString(R.string.dialog_reconnect_device));
                    processDialog.show();
                }
            }

            @Override
            public void UpdateView() {

            }

            @Override
            public void getIdle() {
                setResult(1);
                finish();
            }
        });
    }

    char[] textTmp = new char[16];
    int progressValue = 0;
    Handler mHandler = new Handler();
    ProcessViewDialog processViewDialog;
    ProcessDialog processDialog = null;
    /**
     * The progress dialog is created once and reused. It is shown just before this activity
     * finishes.
     */
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (processViewDialog == null) {
                processViewDialog = new ProcessViewDialog(NanYaSettingSubViewActivity.this);
            }
            processViewDialog.show();
            finish();
        }
    };
    char[] text1 = new char[16];
}
