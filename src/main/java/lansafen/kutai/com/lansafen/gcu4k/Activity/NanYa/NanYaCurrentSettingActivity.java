/*
 * Edits one current channel's settings for a NanYa device: transformer selection, over-current
 * limits and ampere reading calibration. The ctIndex extra picks the channel, and the starting
 * values come from the item values held in NanYaMainActivity.mItemStructs. UpdateConfig decodes
 * those items into fields in onCreate. A three-row main list, rebuilt by UpdateMainList after
 * changes, summarises the fields. Tapping a row goes through CheckItemValue, UpdateCheck and
 * UpdateLayout, which build or reveal that row's panel inside the shared frame and hide the
 * others. Picker changes post a delayed runnable to a background HandlerThread that redraws the
 * transformer gauge and refreshes the list, while a local broadcast receiver, registered between
 * onResume and onPause, closes the screen on idle or disconnect.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.HelpDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.NanYaComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NanYaSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NumberPicker;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NanYaSystemSettingAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NotificationAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NanYaCurrentSettingActivity extends Activity {
    /**
     * Also used as the key of this screen's entry in the quick-start JSON read by UpdateMainList,
     * so changing the text changes which saved entry is looked up.
     */
    private static final String TAG = "NanYaCurrentSettingActivity";

    /**
     * Used both to register configMessageReceiver in onResume and to send the close-service and
     * current-reset broadcasts; the receiver is only created at the end of onCreate, which always
     * runs before onResume registers it.
     */
    LocalBroadcastManager localBroadcastManager;
    ConfigMessageReceiver configMessageReceiver;
    //////GUI////
    FrameLayout frameview;
    Context mContext;
    View viewMain;
    View viewNotification;

    FrameLayout frameMain;
    ListView listMain;
    /**
     * One seventh of the measured list height, set in the list's first layout pass; it is zero
     * until then, and both it and the row width are handed to every adapter UpdateMainList builds.
     */
    int listMainRowHeight;
    int listMainRowWidth;
    ListView listNotification;

    FrameLayout frameLayoutBottom;

    ImageButton btnBack;
    ImageButton btnHome;
    ImageButton btnDefault;
    /**
     * Created lazily with three false entries; an entry becomes true when the saved quick-start
     * object for this screen has a key equal to that row's index as text, and the shown code only
     * ever sets entries to true.
     */
    boolean[] listQuick = null;
    /**
     * Pixel text size derived from the row height after layout; the number pickers take it at
     * construction, and they are only built on a row click, which comes after the layout pass that
     * sets it.
     */
    float textSize;

    SurfaceHolder surfaceHolderCurrentReading;
    SurfaceHolder surfaceHolderTransformer;

    FrameLayout frameCurrentTransformer;
    FrameLayout frameLayoutTransformer;
    FrameLayout frameLayoutNumberPicker;
    FrameLayout frameOverCurrent;
    FrameLayout frameAmpereReading;
    FrameLayout frameLayoutCurrentReset;
    FrameLayout frameLayoutReadingCalibration;

    TextView textOCWarning;
    TextView textOCWarningValue;
    TextView textOCShutdown;
    TextView textOCShutdownValue;
    TextView textOCPermissive;
    TextView textOCPermissiveValue;
    TextView textOCAdjustRange;
    TextView textOCAdjustSec;
    LinearLayout linearLayoutOCPermissive;
    Switch switchOCWarning;
    Switch switchOCShutdown;

    TextView textViewPrimary;
    TextView textViewSecondary;
    TextView textViewTransInstall;
    Switch aSwitchTransInstall;
    /**
     * Carries the "str1" and "str2" label strings, filled on the first over-current visit, into
     * every SystemFunction.VoltOverAndUnderSetting call.
     */
    Bundle bundleOC;

    SurfaceView surfaceViewCurrentReading;
    SurfaceView surfaceViewTransformer;

    /**
     * Cached off-screen bitmap for the transformer gauge, created once at the size of the first
     * canvas locked and reused by both surfaceCreated and the gauge runnable.
     */
    Bitmap bitmapTransformer;
    Bitmap bitmapCalibration;

    TextView textViewCurrentReset;
    ImageButton imageButtonReset;
    ImageView imageCurrentReading;
     NumberPicker numberPicker;
     NumberPicker numberPickerPrimary;
     NumberPicker numberPickerSecondary;
     TextView textViewVoltCali;
     TextView textViewVoltCaliValue;
     NumberPicker numberPickerVolt;

    /**
     * Number of real rows in the main list, set to 3 by UpdateMainList; clicks at or beyond it
     * land on blank padding rows and are ignored.
     */
    int maxPostion;
    /**
     * Index of the row whose panel is showing, passed to each new adapter; it starts at 255, which
     * matches no row, and clicking the row already shown does nothing.
     */
    int selectPostion;
    /**
     * A value of 1 selects items 52, 16, 17, 18 and the low nibble of item 54; any other value
     * selects items 53, 19, 20, 21 and bits 8 to 11 of item 54. It also picks the title text.
     */
    int ctIndex = 0;
    boolean bTransInstall;
    /**
     * currentPrimary indexes ct_Primary and is one less than its index into gauge_amp, so
     * gauge_amp[currentPrimary + 1] is the primary ampere value used by the gauge, list and
     * over-current amps; currentSecondary indexes gauge_amp_secondary and ct_Secondary.
     */
    int currentPrimary, currentSecondary;
    int currentL1, currentL2, currentL3;
    int currentCalibration;
    /**
     * Over-current warning and shutdown are percentages of the primary ampere value taken from the
     * low 15 bits of their items; the delay is in seconds.
     */
    int overCurrentShutdown, overCurrentWarning, overCurrentDelay;
    /**
     * Enable flags taken from bit 15 of the same items as the percentages.
     */
    boolean fOverCurrentShutdown, fOverCurrentWarning;
    /**
     * Signed calibration offset from the high byte of item 50; adding 100 turns it into an index
     * for VOLT_CALIBRATION_PSERSON and the calibration picker, so an offset of -3 uses entry 97.
     */
    byte intVoltCali;
    int calibrationSelect;
    /**
     * Non-null only while the reconnect dialog is up, which keeps repeated reconnect callbacks
     * from stacking dialogs.
     */
    ProcessDialog processDialog = null;
    boolean fConfig = false, fCali = false;
    /**
     * Gauge drawer for the transformer surface, created on the first draw and re-initialised with
     * the current primary value before each draw.
     */
    NanYaSettingMeterSurface smsfTransformer;
    NanYaSettingMeterSurface smsfCalibration;
    Handler mHandler = new Handler();

    /**
     * Unregisters the receiver so device broadcasts cannot finish or change this screen while it
     * is not in the foreground, and stops the brightness counter started in onResume.
     */
    @Override
    protected void onPause() {
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
        UserPanel.brightness.StopCount();
        UserPanel.brightness.SetInApp(false);
        Log.d(TAG, "onPause");
        super.onPause();
    }


    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
    }

    /**
     * Registers the same receiver for three actions, each with the default category;
     * LocalBroadcastManager delivers these only within this app's process.
     */
    @Override
    protected void onResume() {
        IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);

        IntentFilter intentFilter_Idle = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentFilter_Idle.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter_Idle);

        IntentFilter intentFilter_Message = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilter_Message.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter_Message);


        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);
        Log.d(TAG, "onResume");
        super.onResume();
    }

    /**
     * Pending gauge redraws are removed before the looper quits, so no queued runnable draws or
     * rebuilds the list after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        mGaugeHandler.removeCallbacks(runnable);
        mGaugeHandlerThread.quit();
        super.onDestroy();
    }

    /**
     * Activity.onTouchEvent is reached only for touches that no view consumed, which is why each
     * view listener below calls TouchScreen itself; this covers touches on empty areas, once per
     * gesture on ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            Log.d(TAG, "onTouchEvent");
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }

        }
        return super.onTouchEvent(event);
    }

    /**
     * The back key takes the same path as the on-screen back button, finishing without setting a
     * result; super is not called for it, while other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CheckItemValue(254);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each size-dependent step is deferred to a one-shot global layout listener, because widths
     * and heights are zero during onCreate. UpdateConfig runs here before any of those listeners
     * fire, so the first list already shows device values. mGaugeHandler is created here before
     * any picker can post to it, and the receiver is created before onResume registers it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        // Keeps the screen from sleeping while this activity is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        // A missing extra gives 0, which selects the second item set and title.
        ctIndex = intent.getIntExtra("ctIndex", 0);
        localBroadcastManager = android.support.v4.content.LocalBroadcastManager.getInstance(this);

        frameview = (FrameLayout) findViewById(R.id.FrameView);
        mContext = this;
        LayoutInflater li = LayoutInflater.from(getBaseContext());
        // The notification view is the panel visible until a row is chosen; each UpdateLayout case
        // hides it, and nothing in the shown code makes it visible again.
        viewNotification = li.inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);
        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        ViewTreeObserver vto = frameMain.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Each listener removes itself first, so its body runs only on the first layout
                // pass, even though later passes would call it again.
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameTitle = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                // Placing the back button needs the title frame's measured size, so it happens
                // here rather than directly in onCreate.
                NanYaSettingLayout.setSystemBackButton(NanYaCurrentSettingActivity.this, frameTitle, btnBack);
            }
        });

        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        vto = listMain.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textTmp = (TextView) viewMain.findViewById(R.id.TextTitle);
                if(ctIndex == 1)
                    textTmp.setText(NanYaCurrentSettingActivity.this.getResources()
                                    .getString(R.string.source_power_current_para_a));
                else
                    textTmp.setText(NanYaCurrentSettingActivity.this.getResources()
                            .getString(R.string.source_power_current_para_b));
                // Seven rows fit the list height. For a 714 px list the row height is 102, and 102
                // * 15 / 51 is computed in integers as 30 before the float multiply, giving a text
                // size of 39.0 px.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();
                textTmp.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.3f);
                textSize = listMainRowHeight * 15 / 51 * 1.3f;
                // Both lists depend on the sizes just measured, so they are first built here and
                // not in onCreate.
                UpdateMainList();
                UpdateNotificationList();

                TextView textV = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                textV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            }
        });
        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);
        // Placed in the bottom bar but kept invisible; no listener is attached to it in the shown
        // code.
        btnDefault = new ImageButton(this);


        btnBack = new ImageButton(this);
        // The on-screen back goes through CheckItemValue(254) like the back key.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(254);
            }
        });
        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(255);
            }
        });
        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        ViewTreeObserver vtoBottom = frameLayoutBottom.getViewTreeObserver();
        vtoBottom.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int v_width = frameLayoutBottom.getWidth();
                int v_height = frameLayoutBottom.getHeight();
                // Positions scale from a 1024 by 81 design. For a bar of exactly that size the
                // home button lands at left 25, top 13, and measures 79 by 54; the default button
                // then starts at 25 + 79 + 362 = 466.
                int top = v_height * 13 / 81;
                int left = v_width * 25 / 1024;
                int width = v_width * 79 / 1024;
                int height = v_height * 54 / 81;
                SystemFunction.setImageButton(btnHome, left, top, width, height);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                left += width + (v_width * 362 / 1024);
                SystemFunction.setImageButton(btnDefault, left, top, width, height);
                btnDefault.setBackground(getResources().getDrawable(R.mipmap.btn_default));
                btnDefault.setVisibility(View.INVISIBLE);
                frameLayoutBottom.addView(btnHome, width, height);
                frameLayoutBottom.addView(btnDefault, width, height);
            }
        });
        // Created before any over-current panel can put labels into it.
        bundleOC = new Bundle();
        // 255 means no row is selected, so the first tap on any real row opens its panel.
        selectPostion = 255;
        UpdateConfig();
        // The handler is bound to this thread's looper, so the gauge runnable draws off the UI
        // thread; the second constructor argument is passed as the thread priority.
        mGaugeHandlerThread = new HandlerThread("timer1", 5);
        mGaugeHandlerThread.start();
        mGaugeHandler = new Handler(mGaugeHandlerThread.getLooper());
        // Callbacks from the config receiver. Idle finishes with result 1, the same as home; a
        // server disconnect, or cancelling the reconnect dialog, finishes with result 2.
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void UpdateView() {
            }

            @Override
            public void Server_disconnect() {
                setResult(2);
                finish();
            }

            @Override
            public void WriteConfigProgress(int Progress) {
                // Stores the latest write progress in progressValue.
                progressValue = Progress;
            }

            @Override
            public void getIdle() {

                setResult(1);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // Shows a single reconnect dialog at a time; its cancel button asks the service to
                // close via local broadcast and finishes with result 2.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService());
                            setResult(2);
                            finish();
                        }
                    });
                    processDialog.setMeg(getString(R.string.dialog_reconnect_device));
                    processDialog.show();
                }

            }

            @Override
            public void ServerIsConnectDevice() {
                // Clearing the field after dismissing lets a later reconnect build a fresh dialog.
                if (processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }
        });
    }

    /**
     * Maps raw item values to picker indices. If item 52 equals gauge_amp[3], then currentPrimary
     * becomes 2 and a transformer counts as installed; a match at gauge_amp[0] gives 0 and not
     * installed. With no match the raw value stays in currentPrimary and bTransInstall keeps its
     * previous value, false at start. The secondary lookup likewise keeps the masked raw code when
     * nothing matches.
     */
    void UpdateConfig() {
        int tmp;
        if(ctIndex == 1){
            currentPrimary = NanYaMainActivity.mItemStructs.getItemValue(52);
            Log.d(TAG, "UpdateConfig->currentPrimary:" + currentPrimary);
            for (int i = 0; i < SystemFunction.gauge_amp.length; i++) {
                if (currentPrimary == SystemFunction.gauge_amp[i]) {
                    if (i == 0) {
                        currentPrimary = i;
                        bTransInstall = false;
                    } else {
                        currentPrimary = i - 1;
                        bTransInstall = true;
                    }
                    break;
                }
            }

            currentSecondary = NanYaMainActivity.mItemStructs.getItemValue(54);
            // The first channel uses the low nibble of item 54; for a value of 0x0305 the
            // secondary code is 5.
            currentSecondary = currentSecondary & (0x000F);
            for (int i = 0; i < SystemFunction.gauge_amp_secondary.length; i++) {
                if (currentSecondary == SystemFunction.gauge_amp_secondary[i]) {
                    currentSecondary = i;
                    break;
                }
            }

            // Bit 15 is the enable flag and the rest is the percentage; for example 0x8078 gives a
            // 120 % shutdown limit that is enabled.
            overCurrentShutdown = NanYaMainActivity.mItemStructs.getItemValue(17) & 0x7FFF;
            overCurrentWarning = NanYaMainActivity.mItemStructs.getItemValue(16) & 0x7FFF;
            overCurrentDelay = NanYaMainActivity.mItemStructs.getItemValue(18);
            fOverCurrentShutdown = (NanYaMainActivity.mItemStructs.getItemValue(17) & 0x8000) == 0x8000;
            fOverCurrentWarning = (NanYaMainActivity.mItemStructs.getItemValue(16) & 0x8000) == 0x8000;
            // The high byte of item 50 is read as a signed byte; 0xFE00 masks to 0xFE00, shifts to
            // 0xFE and casts to -2.
            tmp = NanYaMainActivity.mItemStructs.getItemValue(50) & 0xFF00;
            Log.d(TAG, "UpdateConfig->tmpCali:" + Integer.toHexString(tmp));
            intVoltCali = (byte) (tmp >> 8);
        }else {
            currentPrimary = NanYaMainActivity.mItemStructs.getItemValue(53);
            Log.d(TAG, "UpdateConfig->currentPrimary:" + currentPrimary);
            for (int i = 0; i < SystemFunction.gauge_amp.length; i++) {
                if (currentPrimary == SystemFunction.gauge_amp[i]) {
                    if (i == 0) {
                        currentPrimary = i;
                        bTransInstall = false;
                    } else {
                        currentPrimary = i - 1;
                        bTransInstall = true;
                    }
                    break;
                }
            }

            currentSecondary = NanYaMainActivity.mItemStructs.getItemValue(54);
            // The second channel takes bits 8 to 11 of the same item; 0x0305 gives a secondary
            // code of 3.
            currentSecondary = (currentSecondary >> 8) & (0x000F);
            for (int i = 0; i < SystemFunction.gauge_amp_secondary.length; i++) {
                if (currentSecondary == SystemFunction.gauge_amp_secondary[i]) {
                    currentSecondary = i;
                    break;
                }
            }

            overCurrentShutdown = NanYaMainActivity.mItemStructs.getItemValue(20) & 0x7FFF;
            overCurrentWarning = NanYaMainActivity.mItemStructs.getItemValue(19) & 0x7FFF;
            overCurrentDelay = NanYaMainActivity.mItemStructs.getItemValue(21);
            fOverCurrentShutdown = (NanYaMainActivity.mItemStructs.getItemValue(20) & 0x8000) == 0x8000;
            fOverCurrentWarning = (NanYaMainActivity.mItemStructs.getItemValue(19) & 0x8000) == 0x8000;
            // Both branches read the calibration from the same high byte of item 50, so the two
            // channels show the same calibration value.
            tmp = NanYaMainActivity.mItemStructs.getItemValue(50) & 0xFF00;
            Log.d(TAG, "UpdateConfig->tmpCali:" + Integer.toHexString(tmp));
            intVoltCali = (byte) (tmp >> 8);
        }
    }

    // 255: home, 254: back, otherwise the selected list row
    void CheckItemValue(int i) {
        // Home finishes with result 1. Back finishes without setting one, so the activity's
        // default result stands.
        if (i == 255) {
            setResult(1);
            finish();
        } else if (i == 254) {
            finish();
        } else
            UpdateCheck(i);
    }

    /**
     * The over-current row opens only when a transformer is installed, because its percentages are
     * converted to amps through the primary ampere value; every other row always opens.
     */
    void UpdateCheck(int i) {
        if (i == 1) {
            if (bTransInstall)
                UpdateLayout(i);
        } else
            UpdateLayout(i);
    }

    /**
     * Records the selection and rebuilds the main list first so the adapter gets the new selected
     * row. Each case builds its panel on its first visit only; on every visit it refreshes the
     * panel's values and enabled state, then hides the other panels that share frameview.
     */
    void UpdateLayout(int i) {
        selectPostion = i;
        UpdateMainList();
        switch (i) {
            case 0: {
                // The transformer panel and all its widgets are built only once; later visits just
                // make the frame visible again.
                if (frameCurrentTransformer == null) {
                    frameCurrentTransformer = new FrameLayout(this);
                    frameLayoutTransformer = new FrameLayout(this);
                    frameLayoutNumberPicker = new FrameLayout(this);
                    textViewTransInstall = new TextView(this);
                    aSwitchTransInstall = new Switch(this);
                    // The switch is set before its listener is attached. Otherwise the initial
                    // state would fire the listener, which resets currentPrimary and touches views
                    // that do not exist yet.
                    aSwitchTransInstall.setChecked(bTransInstall);
                    aSwitchTransInstall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            // Turning the switch on starts from primary index 5, so the gauge and
                            // list use gauge_amp[6]; turning it off resets the index to 0. Either
                            // way the picker panel stays hidden.
                            bTransInstall = isChecked;
                            if (bTransInstall) {
                                currentPrimary = 5;
                                surfaceViewTransformer.setVisibility(View.VISIBLE);
                                frameLayoutNumberPicker.setVisibility(View.GONE);
                                frameLayoutTransformer.setVisibility(View.VISIBLE);
                                textViewPrimary.setText(SystemFunction.ct_Primary[currentPrimary]);
                                textViewSecondary.setText(SystemFunction.ct_Secondary[currentSecondary]);
                            } else {
                                currentPrimary = 0;
                                surfaceViewTransformer.setVisibility(View.GONE);
                                frameLayoutNumberPicker.setVisibility(View.GONE);
                                frameLayoutTransformer.setVisibility(View.GONE);
                            }
                            UpdateMainList();
                        }
                    });
                    numberPickerPrimary = new NumberPicker(this, textSize);
                    numberPickerPrimary.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                        @Override
                        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            // Ignores changes that leave the value the same, then schedules a
                            // redraw after 500 ms. Each change posts its own runnable, so fast
                            // scrolling queues several redraws, and each reads the latest
                            // currentPrimary.
                            if (oldVal == newVal) return;
                            int index = newVal;
                            currentPrimary = index;
                            mGaugeHandler.postDelayed(runnable, 500);
                        }
                    });
                    numberPickerSecondary = new NumberPicker(this, textSize);
                    numberPickerSecondary.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                        @Override
                        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                            Log.d(TAG, "SecondaryNewVal" + newVal);
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            if (oldVal == newVal) return;
                            int index = newVal;
                            // The gauge is drawn only from the primary value, so a secondary
                            // change mainly refreshes the secondary text and the list summary
                            // through the runnable.
                            currentSecondary = index;
                            mGaugeHandler.postDelayed(runnable, 500);
                        }
                    });
                    textViewPrimary = new TextView(this);
                    textViewSecondary = new TextView(this);
                    surfaceViewTransformer = new SurfaceView(this);
                    // Drawing on top with a translucent format lets the gauge surface show above
                    // the window, with its transparent pixels see-through.
                    surfaceViewTransformer.setZOrderOnTop(true);
                    surfaceHolderTransformer = surfaceViewTransformer.getHolder();
                    surfaceHolderTransformer.setFormat(PixelFormat.TRANSLUCENT);
//然後在surfaceview的回調函數實現繪製：
                    surfaceHolderTransformer.addCallback(new SurfaceHolder.Callback() {

                        @Override
                        public void surfaceDestroyed(SurfaceHolder holder) {
                        }

                        // Runs whenever the surface is created, including when the view becomes
                        // visible again, so the gauge is redrawn from the current fields. The
                        // finally block unlocks only a canvas that was actually locked.
                        @Override
                        public void surfaceCreated(SurfaceHolder holder) {
                            Canvas c = null;
                            try
                            {
                                c = holder.lockCanvas();
                                int need_w,need_h;
                                need_w = c.getWidth();
                                need_h = c.getHeight();
                                Log.d(TAG,"surfaceViewNominal_Created:"+need_w+","+need_h);

                                // The bitmap is sized from the first canvas only; a later surface
                                // of another size still reuses it.
                                if(bitmapTransformer == null){
                                    bitmapTransformer = bitmapTransformer.createBitmap(need_w, need_h,
                                            Bitmap.Config.ARGB_8888);
                                }
                                Canvas gtmp = new Canvas(bitmapTransformer);

                                if(smsfTransformer == null)
                                    smsfTransformer = new NanYaSettingMeterSurface(NanYaCurrentSettingActivity.this,gtmp, 27, 200, 227);
                                // Re-initialises the gauge on the off-screen canvas for the
                                // current primary ampere value before the bitmap is copied to the
                                // surface and drawGauge draws that value on top.
                                smsfTransformer.InitGauge(NanYaCurrentSettingActivity.this,gtmp, SystemFunction.gauge_amp[currentPrimary + 1],
                                        NanYaSettingMeterSurface.GaugeType.GAUGE_AMP_AVER);


                                //將剛才畫的所有內容都存在bitmap裡面
                                //將其花在canvas外面
                                c.drawBitmap(bitmapTransformer, 0, 0, null);
                                smsfTransformer.drawGauge(c, SystemFunction.gauge_amp[currentPrimary + 1]);

                            }
                            finally
                            {
                                if(c != null)
                                    holder.unlockCanvasAndPost(c);
                            }
                        }

                        @Override
                        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                        }
                    });
                    // The helper lays the transformer widgets into frameCurrentTransformer inside
                    // frameview; the help lookup below depends on the order it adds children in.
                    NanYaSettingLayout.CurrentTransformerLayout(this, this.frameview, frameCurrentTransformer, frameLayoutTransformer,
                            frameLayoutNumberPicker, textViewTransInstall, aSwitchTransInstall, textViewPrimary,
                            textViewSecondary, surfaceViewTransformer, numberPickerPrimary, numberPickerSecondary);
                    // Child 1 of the frame must be an ImageButton or this cast throws.
                    ImageButton btnHelp = (ImageButton) frameCurrentTransformer.getChildAt(1);
                    btnHelp.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            // The help dialog's images come from a typed-array resource and reset
                            // the brightness timer when the dialog is dismissed.
                            TypedArray mImgIds = getResources().obtainTypedArray(R.array.help_current_transformer_array_id);
                            HelpDialog v_dialog = new HelpDialog(NanYaCurrentSettingActivity.this, mImgIds, new HelpDialog.VDialogDismiss() {
                                @Override
                                public void Dismiss() {
                                    if (UserPanel.brightness != null) {
                                        UserPanel.brightness.TouchScreen();
                                    }
                                }
                            });
                            v_dialog.Show();
                        }
                    });
                    Log.d(TAG, "Layout->currentPrimary:" + currentPrimary);
                    // Pickers start at the decoded indices so that opening them shows the stored
                    // transformer.
                    numberPickerPrimary.setValue(currentPrimary);
                    numberPickerSecondary.setValue(currentSecondary);

                    textViewPrimary.setText(SystemFunction.ct_Primary[currentPrimary]);
                    textViewSecondary.setText(SystemFunction.ct_Secondary[currentSecondary]);

                    // The picker panel starts hidden. Tapping either value text shows it in place
                    // of the transformer frame; the primary text also re-syncs both pickers to the
                    // current indices first.
                    frameLayoutNumberPicker.setVisibility(View.GONE);
                    textViewPrimary.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            frameLayoutNumberPicker.setVisibility(View.VISIBLE);
                            frameLayoutTransformer.setVisibility(View.GONE);
                            numberPickerPrimary.setValue(currentPrimary);
                            numberPickerSecondary.setValue(currentSecondary);
                        }
                    });
                    textViewSecondary.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            frameLayoutNumberPicker.setVisibility(View.VISIBLE);
                            frameLayoutTransformer.setVisibility(View.GONE);
                        }
                    });
                } else
                    frameCurrentTransformer.setVisibility(View.VISIBLE);
                // Everything from here runs on every visit, so the shown state follows
                // bTransInstall even if the switch was changed on an earlier visit.
                btnDefault.setVisibility(View.INVISIBLE);
                if (bTransInstall) {
                    surfaceViewTransformer.setVisibility(View.VISIBLE);
                    frameLayoutNumberPicker.setVisibility(View.GONE);
                    frameLayoutTransformer.setVisibility(View.VISIBLE);
                } else {
                    surfaceViewTransformer.setVisibility(View.GONE);
                    frameLayoutNumberPicker.setVisibility(View.GONE);
                    frameLayoutTransformer.setVisibility(View.GONE);
                }
                // Locks or unlocks the panel according to bEnableSetting, then re-enables help so
                // it stays usable when settings are locked; value texts are set to black on every
                // visit.
                NanYaSettingLayout.setViewEnableOrDisable(frameCurrentTransformer, NanYaMainActivity.mItemStructs.bEnableSetting);
                ImageButton btnHelp = (ImageButton) frameCurrentTransformer.getChildAt(1);
                btnHelp.setEnabled(true);
                textViewPrimary.setTextColor(Color.BLACK);
                textViewSecondary.setTextColor(Color.BLACK);
                // The panels overlap in frameview, so every other one that exists is hidden.
                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if (frameOverCurrent != null)
                    frameOverCurrent.setVisibility(View.GONE);
                if (frameAmpereReading != null)
                    frameAmpereReading.setVisibility(View.GONE);
                if (surfaceViewCurrentReading != null)
                    surfaceViewCurrentReading.setVisibility(View.GONE);
                if (frameLayoutReadingCalibration != null)
                    frameLayoutReadingCalibration.setVisibility(View.GONE);
                if (frameLayoutCurrentReset != null)
                    frameLayoutCurrentReset.setVisibility(View.GONE);
                break;
            }
            case 1:
                // Repeats the rule from UpdateCheck. Without a transformer, nothing here runs, and
                // only the selection and list rebuild from the top of this method take effect.
                if (bTransInstall) {
                    if (frameOverCurrent == null) {
                        // These two labels travel through bundleOC into each
                        // VoltOverAndUnderSetting call.
                        bundleOC.putString("str1", getString(R.string.current_settings_over_current_adjust_range));
                        bundleOC.putString("str2", getString(R.string.current_settings_over_current_all_disable));
                        frameOverCurrent = new FrameLayout(this);
                        textOCWarning = new TextView(this);
                        textOCWarningValue = new TextView(this);
                        textOCWarningValue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (UserPanel.brightness != null) {
                                    UserPanel.brightness.TouchScreen();
                                }
                                // When the dialog confirms, Para1 becomes the warning percentage
                                // and the amp figure uses integer maths; with a primary value of
                                // 200 and 85 %, 200 * 85 / 100 shows as "85%(170A)".
                                ComputerDialog numberPickerDialog = new ComputerDialog(NanYaCurrentSettingActivity.this,
                                        new ComputerDialog.VDialogClickListener() {
                                            @Override
                                            public void ComputerDone(boolean bDone, int Para1, int Para2, int Para3) {
                                                if (bDone) {
                                                    overCurrentWarning = Para1;
                                                    int amp = SystemFunction.gauge_amp[currentPrimary + 1] * overCurrentWarning / 100;
                                                    textOCWarningValue.setText("" + overCurrentWarning + "%(" + amp + "A)");
                                                    UpdateMainList();
                                                }
                                            }
                                        }, 100, 50);
                                numberPickerDialog.show(textOCWarningValue);
                            }
                        });
                        textOCShutdown = new TextView(this);
                        textOCShutdownValue = new TextView(this);
                        textOCShutdownValue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (UserPanel.brightness != null) {
                                    UserPanel.brightness.TouchScreen();
                                }
                                NanYaComputerDialog numberPickerDialog = new NanYaComputerDialog(NanYaCurrentSettingActivity.this,
                                        new NanYaComputerDialog.VDialogClickListener() {
                                            @Override
                                            public void ComputerDone(boolean bDone, int Para1, int Para2, int Para3) {
                                                if (bDone) {
                                                    // Same conversion for the shutdown percentage, and
                                                    // the list is rebuilt because its over-current
                                                    // summary can show this value.
                                                    overCurrentShutdown = Para1;
                                                    int amp = SystemFunction.gauge_amp[currentPrimary + 1] * overCurrentShutdown / 100;
                                                    textOCShutdownValue.setText("" + overCurrentShutdown + "%(" + amp + "A)");
                                                    UpdateMainList();
                                                }
                                            }
                                        }, 100, 50, false);
                                numberPickerDialog.show(textOCShutdownValue);
                            }
                        });
                        textOCPermissive = new TextView(this);
                        textOCPermissiveValue = new TextView(this);
                        textOCPermissiveValue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (UserPanel.brightness != null) {
                                    UserPanel.brightness.TouchScreen();
                                }
                                NanYaComputerDialog numberPickerDialog = new NanYaComputerDialog(NanYaCurrentSettingActivity.this,
                                        new NanYaComputerDialog.VDialogClickListener() {
                                            @Override
                                            public void ComputerDone(boolean bDone, int Para1, int Para2, int Para3) {
                                                if (bDone) {
                                                    // The delay is not shown in the main list, so unlike
                                                    // the percentage dialogs this one does not rebuild
                                                    // it.
                                                    overCurrentDelay = Para1;
                                                    textOCPermissiveValue.setText("" + overCurrentDelay + "sec");
                                                }
                                            }
                                        }, 99, 1, false);
                                numberPickerDialog.show(textOCPermissiveValue);
                            }
                        });
                        switchOCWarning = new Switch(this);
                        switchOCWarning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (UserPanel.brightness != null) {
                                    UserPanel.brightness.TouchScreen();
                                }
                                // Stores the flag, lets the shared helper update which rows and
                                // labels apply, then rebuilds the list, whose summary prefers
                                // shutdown over warning.
                                fOverCurrentWarning = isChecked;
                                SystemFunction.VoltOverAndUnderSetting(NanYaCurrentSettingActivity.this, fOverCurrentWarning, fOverCurrentShutdown,
                                        textOCWarning, textOCWarningValue, textOCShutdown, textOCShutdownValue,
                                        textOCPermissive, textOCPermissiveValue, linearLayoutOCPermissive,
                                        textOCAdjustRange, textOCAdjustSec, bundleOC);
                                UpdateMainList();
                            }
                        });
                        switchOCShutdown = new Switch(this);
                        switchOCShutdown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (UserPanel.brightness != null) {
                                    UserPanel.brightness.TouchScreen();
                                }
                                fOverCurrentShutdown = isChecked;
                                SystemFunction.VoltOverAndUnderSetting(NanYaCurrentSettingActivity.this, fOverCurrentWarning, fOverCurrentShutdown,
                                        textOCWarning, textOCWarningValue, textOCShutdown, textOCShutdownValue,
                                        textOCPermissive, textOCPermissiveValue, linearLayoutOCPermissive,
                                        textOCAdjustRange, textOCAdjustSec, bundleOC);
                                UpdateMainList();
                            }
                        });
                        textOCAdjustRange = new TextView(this);
                        textOCAdjustSec = new TextView(this);
                        linearLayoutOCPermissive = new LinearLayout(this);
                        // Six labels are passed to LayoutOverOrUnderVoltage in this fixed order.
                        String[] strArray = new String[6];
                        strArray[0] = getResources().getString(R.string.current_settings_over_current_setting);
                        strArray[1] = getResources().getString(R.string.current_settings_over_current_warning);
                        strArray[2] = getResources().getString(R.string.current_settings_over_current_shutdown);
                        strArray[3] = getResources().getString(R.string.current_settings_over_current_adjust_range);
                        strArray[4] = getResources().getString(R.string.current_settings_over_current_permissive_delay);
                        strArray[5] = getResources().getString(R.string.current_settings_over_current_permissive_adjust);
                        NanYaSettingLayout.LayoutOverOrUnderVoltage(this, this.frameview, frameOverCurrent,
                                textOCWarning, textOCWarningValue, switchOCWarning,
                                textOCShutdown, textOCShutdownValue, switchOCShutdown,
                                textOCPermissive, textOCPermissiveValue, linearLayoutOCPermissive,
                                textOCAdjustRange, textOCAdjustSec, strArray);
                        ImageButton btnHelp = (ImageButton) frameOverCurrent.getChildAt(1);
                        btnHelp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (UserPanel.brightness != null) {
                                    UserPanel.brightness.TouchScreen();
                                }
                                TypedArray mImgIds = getResources().obtainTypedArray(R.array.help_over_current_array_id);
                                HelpDialog v_dialog = new HelpDialog(NanYaCurrentSettingActivity.this, mImgIds, new HelpDialog.VDialogDismiss() {
                                    @Override
                                    public void Dismiss() {
                                        if (UserPanel.brightness != null) {
                                            UserPanel.brightness.TouchScreen();
                                        }
                                    }
                                });
                                v_dialog.Show();
                            }
                        });
                    } else
                        frameOverCurrent.setVisibility(View.VISIBLE);

                    // Values are refreshed on every visit because the primary transformer may have
                    // changed since; with a value of 150 and 110 %, 150 * 110 / 100 shows
                    // "110%(165A)".
                    int defaultAmp = SystemFunction.gauge_amp[currentPrimary + 1];
                    int amp = defaultAmp * overCurrentWarning / 100;
                    textOCWarningValue.setText("" + overCurrentWarning + "%(" + amp + "A)");
                    amp = defaultAmp * overCurrentShutdown / 100;
                    textOCShutdownValue.setText("" + overCurrentShutdown + "%(" + amp + "A)");
                    textOCPermissiveValue.setText("" + overCurrentDelay + " sec");

                    // setChecked fires the switch listeners only when the state actually changes,
                    // so the helper is called explicitly afterwards to apply the layout in the
                    // unchanged case too.
                    switchOCWarning.setChecked(fOverCurrentWarning);
                    switchOCShutdown.setChecked(fOverCurrentShutdown);
                    SystemFunction.VoltOverAndUnderSetting(NanYaCurrentSettingActivity.this, fOverCurrentWarning, fOverCurrentShutdown,
                            textOCWarning, textOCWarningValue, textOCShutdown, textOCShutdownValue,
                            textOCPermissive, textOCPermissiveValue, linearLayoutOCPermissive,
                            textOCAdjustRange, textOCAdjustSec, bundleOC);
                    // Same lock-then-re-enable-help pattern as the transformer panel.
                    NanYaSettingLayout.setViewEnableOrDisable(frameOverCurrent, NanYaMainActivity.mItemStructs.bEnableSetting);
                    ImageButton btnHelp = (ImageButton) frameOverCurrent.getChildAt(1);
                    btnHelp.setEnabled(true);

                    textOCPermissiveValue.setTextColor(Color.BLACK);
                    textOCShutdownValue.setTextColor(Color.BLACK);
                    textOCWarningValue.setTextColor(Color.BLACK);
                    if (viewNotification != null)
                        viewNotification.setVisibility(View.GONE);
                    if (surfaceViewTransformer != null)
                        surfaceViewTransformer.setVisibility(View.GONE);
                    if (surfaceViewCurrentReading != null)
                        surfaceViewCurrentReading.setVisibility(View.GONE);
                    if (frameCurrentTransformer != null)
                        frameCurrentTransformer.setVisibility(View.GONE);
                    if (frameLayoutReadingCalibration != null)
                        frameLayoutReadingCalibration.setVisibility(View.GONE);
                    if (frameLayoutCurrentReset != null)
                        frameLayoutCurrentReset.setVisibility(View.GONE);
                }
                break;
            case 2:
                // The calibration panel is built once; its picker uses text 1.3 times the list
                // size.
                if (frameLayoutReadingCalibration == null) {
                    frameLayoutReadingCalibration = new FrameLayout(this);
                    textViewVoltCali = new TextView(this);
                    textViewVoltCaliValue = new TextView(this);
                    numberPickerVolt = new NumberPicker(this, textSize * 1.3f);
                    NanYaSettingLayout.LayoutTemperatureReadingCalibration(this, this.frameview, frameLayoutReadingCalibration,
                            textViewVoltCali, textViewVoltCaliValue, numberPickerVolt, SystemFunction.VOLT_CALIBRATION_PSERSON,
                            new String[]{getResources().getString(R.string.function_current_settings_ampere_reading_calibration),
                                    getResources().getString(R.string.function_current_settings_ampere_reading_calibration),
                                    getResources().getString(R.string.voltage_setting_volt_reading_calibration_adjustment)});
                    textViewVoltCaliValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            // Tapping the value opens the picker at intVoltCali + 100, so an
                            // offset of -2 opens at 98, and the value box turns green with its
                            // text cleared while the picker shows.
                            numberPickerVolt.setValue(intVoltCali + 100);
                            numberPickerVolt.setVisibility(View.VISIBLE);
                            textViewVoltCaliValue.setBackgroundColor(0xFF4BD865);
                            textViewVoltCaliValue.setText("");
                        }
                    });
                    numberPickerVolt.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                        @Override
                        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                            // Converts back by subtracting 100, so picker value 103 stores an
                            // offset of 3, then schedules the runnable, which refreshes the list's
                            // calibration summary.
                            if (oldVal == newVal) return;
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            intVoltCali = (byte) (newVal - 100);
                            Log.d(TAG, "setOnValueChangedListener");
                            mGaugeHandler.postDelayed(runnable, 500);
                        }
                    });
                } else
                    frameLayoutReadingCalibration.setVisibility(View.VISIBLE);
                // Every visit closes the picker, restores the grey background and shows the text
                // for the stored offset.
                numberPickerVolt.setVisibility(View.GONE);
                textViewVoltCaliValue.setBackgroundColor(0xFFA0A0A0);
                textViewVoltCaliValue.setText(SystemFunction.VOLT_CALIBRATION_PSERSON[intVoltCali + 100]);
                NanYaSettingLayout.setViewEnableOrDisable(frameLayoutReadingCalibration, NanYaMainActivity.mItemStructs.bEnableSetting);
                textViewVoltCaliValue.setTextColor(Color.BLACK);
                if (surfaceViewTransformer != null)
                    surfaceViewTransformer.setVisibility(View.GONE);
                if (frameCurrentTransformer != null)
                    frameCurrentTransformer.setVisibility(View.GONE);
                if (frameOverCurrent != null)
                    frameOverCurrent.setVisibility(View.GONE);
                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if (frameLayoutCurrentReset != null)
                    frameLayoutCurrentReset.setVisibility(View.GONE);
                break;
            case 3:
                // The reset panel is built once; its button swaps to the pressed image and sends
                // the current-reset request to the service as a local broadcast.
                if (frameLayoutCurrentReset == null) {
                    frameLayoutCurrentReset = new FrameLayout(this);
                    textViewCurrentReset = new TextView(this);
                    imageButtonReset = new ImageButton(this);
                    NanYaSettingLayout.LayoutCurrent(this, this.frameview, frameLayoutCurrentReset, textViewCurrentReset, imageButtonReset,
                            new String[]{getResources().getString(R.string.function_current_settings_ampere_reading_calibration),
                                    getResources().getString(R.string.function_current_settings_ampere_reading_calibration),
                                    getResources().getString(R.string.voltage_setting_volt_reading_calibration_adjustment)});
                    imageButtonReset.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            imageButtonReset.setBackground(getResources().getDrawable(R.mipmap.btn_reset_touch));
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerCurrentReset());
                        }
                    });
                } else
                    frameLayoutCurrentReset.setVisibility(View.VISIBLE);

                if (surfaceViewTransformer != null)
                    surfaceViewTransformer.setVisibility(View.GONE);
                if (frameCurrentTransformer != null)
                    frameCurrentTransformer.setVisibility(View.GONE);
                if (frameLayoutReadingCalibration != null)
                    frameLayoutReadingCalibration.setVisibility(View.GONE);
                if (frameOverCurrent != null)
                    frameOverCurrent.setVisibility(View.GONE);
                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Last progress value reported through WriteConfigProgress.
     */
    int progressValue = 0;

    /**
     * Rebuilds the whole list from the current fields with a new adapter on each call, so any code
     * that changes a displayed field calls it afterwards. It also reads this screen's quick-start
     * entry from shared preferences.
     */
    void UpdateMainList() {
        final NanYaSystemSettingAdapter adapter;
        JSONArray array = null;
        JSONObject object = null, objectSetting = null;
        SharedPreferences configTmp;
        configTmp = getSharedPreferences("QuickStart", Activity.MODE_PRIVATE);
        String quickStart = configTmp.getString("QuickStart", "");
        // An empty string means nothing was saved; a JSON error is printed and leaves
        // objectSetting null, so no quick-start rows are marked.
        if (!quickStart.equals("")) {
            Log.d(TAG, quickStart);
            try {
                object = new JSONObject(quickStart);
                objectSetting = object.getJSONObject(TAG);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        int[] layoutRes = new int[]{R.string.current_settings_transformer_setting, R.string.current_settings_over_current_setting,
                R.string.function_current_settings_ampere_reading_calibration};
        if (listQuick == null) {
            listQuick = new boolean[3];
            Arrays.fill(listQuick, false);
        }
        if (objectSetting != null) {
            array = objectSetting.names();
        }
        List<Map<String, String>> listFunction = new ArrayList<Map<String, String>>();
        // Only three real rows; the padding loop below relies on this being below six.
        maxPostion = 3;

        for (int index = 0; index < maxPostion; index++) {
            int textvalue = layoutRes[index];
            HashMap<String, String> map = null;
            map = new HashMap<String, String>();
            map.put("TextDescript", getResources().getString(textvalue));
            map.put("TextValue", ">");
            switch (textvalue) {
                case R.string.current_settings_transformer_setting:
                    if (bTransInstall) {
                        // Shows primary over secondary amps, for example "200/5A", or the "no"
                        // string when no transformer is installed.
                        map.put("TextValue", "" + SystemFunction.gauge_amp[currentPrimary + 1] + "/" + SystemFunction.gauge_amp_secondary[currentSecondary] + "A");
                    } else
                        map.put("TextValue", getResources().getString(R.string.no));
                    break;
                case R.string.current_settings_over_current_setting:
                    if (bTransInstall) {
                        // Shutdown takes precedence: if both flags are on, the list shows the
                        // shutdown percentage and its amps.
                        if (fOverCurrentShutdown) {
                            int amp = SystemFunction.gauge_amp[currentPrimary + 1] * overCurrentShutdown / 100;
                            map.put("TextValue", "" + overCurrentShutdown + "%(" + amp + "A)");
                        } else if (fOverCurrentWarning) {
                            int amp = SystemFunction.gauge_amp[currentPrimary + 1] * overCurrentWarning / 100;
                            map.put("TextValue", "" + overCurrentWarning + "%(" + amp + "A)");
                        } else
                            map.put("TextValue", getResources().getString(R.string.disable));
                    } else
                        map.put("TextValue", getResources().getString(R.string.disable));
                    break;
                case R.string.function_current_settings_ampere_reading_calibration:
                    // Same +100 offset into VOLT_CALIBRATION_PSERSON as the calibration panel.
                    map.put("TextValue", SystemFunction.VOLT_CALIBRATION_PSERSON[intVoltCali + 100]);
                    break;
            }
            listFunction.add(map);
            if (array != null) {
                for (int j = 0; j < array.length(); j++) {
                    try {
                        // Quick-start keys are compared as text with the row index, so key "1"
                        // marks the over-current row.
                        if (array.getString(j).equals("" + index)) {
                            listQuick[index] = true;
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Adds three blank rows so six rows fill the list at one seventh of its height each; the
        // click handler ignores them.
        if (maxPostion < 6) {
            for (int i = 0; i < 3; i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("TextDescript", "");
                map.put("TextValue", "");
                listFunction.add(map);
            }
        }
        adapter = new NanYaSystemSettingAdapter(this, listFunction,
                R.layout.list_layout_function,
                new String[]{"TextDescript", "TextValue"},
                new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function},
                selectPostion, listMainRowWidth, listMainRowHeight);
        // The adapter is set through listMain.post so it always happens on the UI thread,
        // including when this method is called from the runnable on the gauge thread.
        listMain.post(new Runnable() {
            @Override
            public void run() {
                listMain.setAdapter(adapter);
            }
        });
    }

    /**
     * Builds the single-row notification list. Its divider is scaled from the list height: 369 px
     * gives 10 px, and a list not yet measured gives 0.
     */
    void UpdateNotificationList() {
        int[] layoutRes;
        List<Map<String, String>> listTmp;
        listTmp = new ArrayList<Map<String, String>>();
        HashMap<String, String> map = null;
        layoutRes = new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2};

        map = new HashMap<String, String>();
        String str;
        str = getResources().getString(R.string.nanya_current_settings_notification);
        map.put("TextDescript", str);
        listTmp.add(map);
        NotificationAdapter adapter = new NotificationAdapter(this, listTmp,
                layoutRes, new String[]{"TextDescript", "TextTitle"}, new int[]{R.id.TextDescript, R.id.TextTitle}, textSize);
        ViewGroup vg = (ViewGroup) listNotification;

        // Called from the main list's layout listener, so this height is whatever the notification
        // list measured by then.
        int dividerHeight = vg.getHeight() * 10 / 369;
        listNotification.setDividerHeight(dividerHeight);
        listNotification.setAdapter(adapter);

    }

    /**
     * Runs on the gauge thread after a picker change. When the transformer page was never opened,
     * the holder is null and drawing is skipped, but the list is still rebuilt. lockCanvas returns
     * null when the surface is not valid, such as while hidden, and then nothing is drawn or
     * unlocked.
     */
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "AMP:" + SystemFunction.ct_Primary[currentPrimary]);

            if (surfaceHolderTransformer != null) {
                Canvas c = null;
                try {
                    c = surfaceHolderTransformer.lockCanvas();
                    if (c != null) {
                        int need_w, need_h;
                        int w = c.getWidth();
                        int h = c.getHeight();
                        need_h = h;
                        need_w = w;
                        Log.d(TAG, "surfaceViewNominal_Created:" + need_w + "," + need_h);

                        if (bitmapTransformer == null) {
                            bitmapTransformer = bitmapTransformer.createBitmap(need_w, need_h,
                                    Bitmap.Config.ARGB_8888);
                        }
                        Canvas gtmp = new Canvas(bitmapTransformer);

                        if (smsfTransformer == null)
                            smsfTransformer = new NanYaSettingMeterSurface(NanYaCurrentSettingActivity.this, gtmp, 27, 200, 227);
                        smsfTransformer.InitGauge(NanYaCurrentSettingActivity.this, gtmp, SystemFunction.gauge_amp[currentPrimary + 1],
                                NanYaSettingMeterSurface.GaugeType.GAUGE_AMP_AVER);


                        //將剛才畫的所有內容都存在bitmap裡面
                        //將其花在canvas外面
                        c.drawBitmap(bitmapTransformer, 0, 0, null);
                        smsfTransformer.drawGauge(c, SystemFunction.gauge_amp[currentPrimary + 1]);

                    }
                } finally {
                    if (c != null)
                        surfaceHolderTransformer.unlockCanvasAndPost(c);
                }
                // View text must be changed on the UI thread, so the label update is posted to
                // textViewPrimary instead of done here.
                textViewPrimary.post(new Runnable() {
                    @Override
                    public void run() {
                        textViewPrimary.setText(SystemFunction.ct_Primary[currentPrimary]);
                        textViewSecondary.setText(SystemFunction.ct_Secondary[currentSecondary]);
                    }
                });
            }
            UpdateMainList();
        }
    };

    /**
     * Routes taps on the main list; positions are the same indices that UpdateLayout switches on.
     */
    class ListItemClickEvent implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
            // Blank padding rows at or beyond maxPostion are ignored, and so is a tap on the panel
            // already shown.
            if (position >= NanYaCurrentSettingActivity.this.maxPostion)
                return;
            if (selectPostion == position)
                return;
            CheckItemValue(position);
        }
    }

    /**
     * Created in onCreate and bound to mGaugeHandlerThread's looper; onDestroy removes pending
     * gauge runnables and quits the thread.
     */
    Handler mGaugeHandler;
    HandlerThread mGaugeHandlerThread;
}
