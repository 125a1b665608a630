/*
 * Runs a voltage settings screen that has a left list of five items (phase, nominal voltage, over
 * voltage, under voltage, reading calibration) and a right pane that shows one panel per item.
 * UpdateConfig fills the fields from NanYaMainActivity.mItemStructs, and UpdateMainList turns
 * those fields into the list's summary text. Tapping a row goes through ListItemClickEvent, then
 * CheckItemValue, then UpdateCheck, then UpdateLayout. UpdateLayout builds that item's panel on
 * the first visit, shows it and hides the others, and each edit inside a panel writes a field and
 * calls UpdateMainList again. Sizes come from one-shot global layout listeners, so UpdateConfig
 * runs at the end of onCreate, before the first layout pass reads the fields. A background
 * HandlerThread runs delayed list refreshes, and a ConfigMessageReceiver that is live only between
 * onResume and onPause ends the screen on idle or disconnect.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa;

import android.app.Activity;
import android.content.Context;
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
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.HelpDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.NanYaComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NanYaSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NumberPicker;
import lansafen.kutai.com.lansafen.gcu4k.adapter.LanguageAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NanYaSystemSettingAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NotificationAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NanYaVoltageSettingActivity extends Activity {
    /**
     * Used both as the log tag and as the key that UpdateMainList looks up inside the saved
     * QuickStart JSON, so renaming the class changes which JSON entry is read.
     */
    private static final String TAG = NanYaVoltageSettingActivity.class.getSimpleName();
    View viewMain;
    View viewNotification;
    ListView listMain;
    ListView listNotification;
    ListView listPhase;
    FrameLayout frameMain;
    /**
     * Right-hand container: the notification view and every panel built in UpdateLayout are added
     * here, and only their visibility decides which one the user sees.
     */
    FrameLayout frameview;    //顯示窗格
    FrameLayout framePhase;   //Phase窗格
    FrameLayout frameOverVoltage; //Over Voltage窗格
    FrameLayout frameUnderVoltage; //Under Voltage窗格
    FrameLayout frameVoltReading; //Volt Reading窗格
    FrameLayout frameNominal;    //Nominal窗格
    FrameLayout frameLayoutBottom; //底部FrameLayout
    /**
     * One receiver instance serves all three broadcast actions registered in onResume; a single
     * unregister in onPause removes them all.
     */
    ConfigMessageReceiver configMessageReceiver;
    /**
     * btnHome and btnBack are created in onCreate but get their size and position only inside
     * global layout listeners, after their parent frames have been measured.
     */
    ImageButton btnHome;
    ImageButton btnBack;

    /**
     * Derived from the main list's measured row height in its first layout pass and null until
     * then, so the calibration NumberPicker (which multiplies it) and the notification adapter
     * must only be created after that pass.
     */
    Float textSize;
    /**
     * A seventh of the main list's measured height, so about seven rows fit; passed together with
     * listMainRowWidth to every NanYaSystemSettingAdapter built in UpdateMainList.
     */
    int listMainRowHeight;
    int listMainRowWidth;
    /**
     * Index of the main-list row handed to the adapter; it starts at 0xFF, which no row index (0
     * to 5) equals, and UpdateLayout overwrites it with the chosen row.
     */
    int selectPostion;
    /**
     * Set by UpdateMainList to the number of real items (5); a click at or past it lands on the
     * blank filler row and is ignored.
     */
    int maxPostion;
    /**
     * Non-null only while the reconnect dialog is showing; ServerReconnectDevice and
     * ServerIsConnectDevice test it to avoid stacking dialogs and to dismiss the right one.
     */
    ProcessDialog processDialog = null;
    Handler mHandler = new Handler();
    /**
     * Holds the latest value passed to WriteConfigProgress by the receiver.
     */
    int progressValue = 0;

    //Transformer
    TextView textViewNominalTransformer;
    //Image
    TextView textViewNote;
    /**
     * Hosts the nominal-voltage gauge. Because it is put above the window with setZOrderOnTop,
     * every other panel case hides it directly and not only its parent frame.
     */
    SurfaceView surfaceViewNominal;
    SurfaceHolder surfaceHolderNominal;
    Switch switchTransformer;
    TextView textViewPrimary;
    TextView textViewSecondary;
    TextView textViewNoTransformer;
    //config
    int phasePostion;
    /**
     * True when bit 15 of the value read for voltSecondary is set; the remaining 15 bits are the
     * secondary voltage itself.
     */
    boolean bTransformer;
    /**
     * Base for every percentage shown in this screen: the over and under thresholds are displayed
     * as voltPrimary * percent / 100 in integer math.
     */
    int voltPrimary;
    int voltSecondary;
    /**
     * Created once, at the first surface size, and reused afterwards; InitGauge paints into it,
     * and each redraw copies it to the surface before drawGauge is called with voltPrimary.
     */
    Bitmap bitmapNominal;
    /**
     * Created in surfaceCreated. The dialog and switch handlers that redraw the gauge use it and
     * bitmapNominal without null checks, so they assume the surface has been created before the
     * user can tap.
     */
    NanYaSettingMeterSurface smsfNominal;
    //phase
    int listPhaseItemHeight;

    //Over Voltage
    TextView textOVWarning;
    TextView textOVShutdown;
    TextView textOVWarningValue;
    TextView textOVShutdownValue;
    TextView textOVPermissive;
    TextView textOVPermissiveValue;
    TextView textOVAdjustRange;
    TextView textOVAdjustSec;
    LinearLayout linearLayoutOVpermissive;
    //config
    Switch switchOVWarning;
    Switch switchOVShutdown;
    /**
     * Carries the two strings "str1" and "str2" that SystemFunction.VoltOverAndUnderSetting
     * receives along with the over-voltage views each time a switch changes or the panel is
     * refreshed.
     */
    Bundle bundleOV;
    /**
     * The four over-voltage fields take the low 15 bits of items 0x0A and 0x0B as percentages, and
     * the two flags take bit 15 of those same items.
     */
    int overVoltWarning;
    int overVoltShutdown;
    boolean fOverVoltWarning;
    boolean fOverVoltShutdown;
    /**
     * Read from item 0x0C without any mask and shown with a "sec" suffix.
     */
    int overVoltDelay;

    //Under Voltage
    TextView textUVWarning;
    TextView textUVShutdown;
    TextView textUVWarningValue;
    TextView textUVShutdownValue;
    TextView textUVPermissive;
    TextView textUVPermissiveValue;
    TextView textUVAdjustRange;
    TextView textUVAdjustSec;
    LinearLayout linearLayoutUVpermissive;
    //config
    Switch switchUVWarning;
    Switch switchUVShutdown;
    /**
     * Same role as bundleOV, filled with the under-voltage strings for the under-voltage panel.
     */
    Bundle bundleUV;
    int underVoltWarning;
    int underVoltShutdown;
    boolean fUnderVoltWarning;
    boolean fUnderVoltShutdown;
    /**
     * Under-voltage counterparts of the over-voltage fields, taken from items 0x0D, 0x0E and 0x0F
     * with the same bit 15 split.
     */
    int underVoltDelay;

    //Voltage Reading Calibration
    FrameLayout frameLayoutReadingCalibration;
    TextView textViewVoltCali;
    TextView textViewVoltCaliValue;
    NumberPicker numberPickerVolt;
    /**
     * A signed byte taken from the high byte of item 0x30. Both the picker value and the index
     * into SystemFunction.VOLT_CALIBRATION_PSERSON are intVoltCali + 100.
     */
    byte intVoltCali;

    //Mutual
    Context mContext;
    LocalBroadcastManager localBroadcastManager;
    /**
     * One flag per main-list item, allocated on the first UpdateMainList call. An entry becomes
     * true when the QuickStart JSON has a key equal to that item's index, and no code here sets it
     * back to false.
     */
    boolean[] listQuick = null;

    /**
     * Its looper runs on mGaugeHandlerThread, not on the UI thread; the calibration picker posts
     * the delayed list-refresh runnable here, and onDestroy removes it and quits the thread.
     */
    Handler mGaugeHandler;
    HandlerThread mGaugeHandlerThread;
    boolean fConfig = false;
    boolean fCali = false;

    /**
     * Builds the view tree but leaves every size-dependent step to one-shot global layout
     * listeners, because views report zero size during onCreate. UpdateConfig and the handler
     * thread are set up synchronously at the end, which is still before any layout callback fires.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        //螢幕鎖亮
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        //Create Frameview
        frameview = (FrameLayout) findViewById(R.id.FrameView);
        mContext = this;
        //create notification layout
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);
        //View
        viewMain = findViewById(R.id.viewSystemSetting);
        //Create back button for view
        btnBack = new ImageButton(this);
        // The on-screen back button takes the same route as the hardware back key:
        // CheckItemValue(0xFE) finishes without setting a result.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckItemValue(0xFE);
            }
        });
        //類似OnCreate都在	onWindowFocusChanged抓取不到view的大小
        //Back button
        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        // The back button is placed only after frameMain's first layout, when the title frame has
        // a size. The listener removes itself first so the button is added only once.
        ViewTreeObserver vto = frameMain.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout tmp = (FrameLayout)viewMain.findViewById(R.id.frameMainTitle);
                NanYaSettingLayout.setSystemBackButton(NanYaVoltageSettingActivity.this, tmp, btnBack);
            }
        });
        //create listMain
        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        TextView textTitle = (TextView) viewMain.findViewById(R.id.TextTitle);
                        textTitle.setText(NanYaVoltageSettingActivity.this.getResources()
                                .getString(R.string.voltage_setting_title));

                        // Example: a list height of 700 px gives rows of 100 px; 100 * 15 / 51 is
                        // integer 29, and 29 * 1.3f gives a text size of 37.7 px. The integer
                        // division happens before the float multiply.
                        listMainRowHeight = listMain.getHeight() / 7;
                        listMainRowWidth = listMain.getWidth();
                        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.3f);
                        textSize = listMainRowHeight * 15 / 51 * 1.3f;
                        // Both list builders need the row size and textSize set just above, which
                        // is why they run from this listener and not directly in onCreate.
                        UpdateMainList();
                        UpdateNotificationList();
                        ((TextView) viewNotification.findViewById(R.id.textNotificationTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    }
                });
        //create listNotification
        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);

        //create FrameViewBottom
        btnHome = new ImageButton(this);
        // Home takes the other sentinel: CheckItemValue(0xFF) sets result 1 before finishing,
        // which lets the caller tell it apart from plain back.
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(0xFF);
            }
        });
        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = frameLayoutBottom.getWidth();
                int height = frameLayoutBottom.getHeight();

                // Button geometry is scaled from a 1024 x 81 reference. At exactly that size the
                // button is 79 x 54 at left 25, top 13. At width 1280 it becomes 98 wide (1280 *
                // 79 / 1024 = 98.75, truncated) at left 31.
                int btnTop = height*13/81;
                int btnLeft = width*25/1024;
                int btnWidth = width*79/1024;
                int btnh = height*54/81;

                SystemFunction.setImageButton(btnHome, btnLeft, btnTop, btnWidth, btnh);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, btnWidth, btnh);
            }
        });

        // Set before any UpdateMainList call, because the adapter receives selectPostion.
        // UpdateConfig then fills every field the list summaries and panels read.
        selectPostion = 0xFF;
        UpdateConfig();

        // A dedicated background looper for delayed refreshes. UpdateMainList can run here because
        // it hands setAdapter back to listMain's own queue.
        mGaugeHandlerThread = new HandlerThread("timer", Thread.NORM_PRIORITY);
        mGaugeHandlerThread.start();
        mGaugeHandler = new Handler(mGaugeHandlerThread.getLooper());
        // LocalBroadcastManager delivers on the main looper, so these callbacks may touch dialogs
        // and call finish directly.
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void WriteConfigProgress(int progress) {
                progressValue = progress;
            }

            @Override
            public void UpdateView() {

            }

            @Override
            public void Server_disconnect() {
                // Result 2 is used for disconnect and for a cancelled reconnect; result 1 is used
                // for idle and home; the back path sets no result.
                NanYaVoltageSettingActivity.this.setResult(2);
                NanYaVoltageSettingActivity.this.finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // The null check keeps at most one reconnect dialog open; ServerIsConnectDevice
                // clears the field so a later reconnect can show a fresh one.
                if(processDialog == null){
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling the reconnect wait asks the service to close through a
                            // local broadcast, then leaves with the same result 2 as a disconnect.
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService());
                            NanYaVoltageSettingActivity.this.setResult(2);
                            NanYaVoltageSettingActivity.this.finish();
                        }
                    });
                    processDialog.setMeg(NanYaVoltageSettingActivity.this.getString(R.string.dialog_reconnect_device));
                    processDialog.show();
                }
            }

            @Override
            public void ServerIsConnectDevice() {
                // Dismisses and forgets the reconnect dialog; the call does nothing when no dialog
                // was shown.
                if(processDialog != null){
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void getIdle() {
                // Going idle ends the screen with result 1, the same code the home button uses.
                NanYaVoltageSettingActivity.this.setResult(1);
                NanYaVoltageSettingActivity.this.finish();
            }
        });
    }

    @Override
    protected void onPause() {
        // LocalBroadcastManager.unregisterReceiver drops every filter registered for this
        // receiver, which covers all three registrations made in onResume.
        localBroadcastManager.unregisterReceiver(configMessageReceiver);

        //設置休眠延遲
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

    @Override
    protected void onResume() {
        // Registration is paired with onPause, so config, idle and message broadcasts reach this
        // screen only while it is resumed.
        IntentFilter filter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        filter.addCategory("android.intent.category.DEFAULT");
        localBroadcastManager.registerReceiver(configMessageReceiver, filter);

        filter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        filter.addCategory("android.intent.category.DEFAULT");
        localBroadcastManager.registerReceiver(configMessageReceiver, filter);

        filter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        filter.addCategory("android.intent.category.DEFAULT");
        localBroadcastManager.registerReceiver(configMessageReceiver, filter);

        //設置休眠延遲
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);
        Log.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The pending refresh runnable is removed and the looper quit before the fields are
        // nulled, because that runnable calls UpdateMainList, which uses listMain.
        mGaugeHandler.removeCallbacks(runnable);
        mGaugeHandlerThread.quit();
        // Dropping the view and panel references lets them be collected once the activity is gone;
        // System.gc below is only a request to the runtime.
        viewMain = null;
        viewNotification = null;
        listMain = null;
        listNotification = null;
        listPhase = null;
        frameMain = null;
        frameview = null;
        framePhase = null;
        frameOverVoltage = null;
        frameUnderVoltage = null;
        frameVoltReading = null;
        frameNominal = null;
        frameLayoutBottom = null;
        configMessageReceiver = null;
        btnHome = null;
        btnBack = null;

        //Transformer
        textViewNominalTransformer = null;
        //Image
        textViewNote = null;
        surfaceViewNominal = null;
        surfaceHolderNominal = null;
        switchTransformer = null;
        textViewPrimary = null;
        textViewSecondary = null;
        textViewNoTransformer = null;
        bitmapNominal = null;
        smsfNominal = null;

        //Over Voltage
        textOVWarning = null;
        textOVShutdown = null;
        textOVWarningValue = null;
        textOVShutdownValue = null;
        textOVPermissive = null;
        textOVPermissiveValue = null;
        textOVAdjustRange = null;
        textOVAdjustSec = null;
        linearLayoutOVpermissive = null;
        //config
        switchOVWarning = null;
        switchOVShutdown = null;
        bundleOV = null;

        //Under Voltage
        textUVWarning = null;
        textUVShutdown = null;
        textUVWarningValue = null;
        textUVShutdownValue = null;
        textUVPermissive = null;
        textUVPermissiveValue = null;
        textUVAdjustRange = null;
        textUVAdjustSec = null;
        linearLayoutUVpermissive = null;
        //config
        switchUVWarning = null;
        switchUVShutdown = null;
        bundleUV = null;

        System.gc();
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is reported to the brightness controller; every other action goes
        // straight to super.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "onTouchEvent");
                if (UserPanel.brightness != null)
                    UserPanel.brightness.TouchScreen();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is the value of KeyEvent.KEYCODE_BACK. For that key super is not called, so the
        // activity's default back tracking does not start here, and CheckItemValue(0xFE) performs
        // the finish.
        if (keyCode == 0x04) {
            CheckItemValue(0xFE);
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Copies the current item values into plain fields; the summaries and panels read only these
     * fields. Items 0x0A, 0x0B, 0x0D and 0x0E are each read twice, once masked with 0x7FFF for the
     * percentage and once tested for bit 15. For example, 0x806E gives the flag true and the
     * percentage 110.
     */
    void UpdateConfig() {
        phasePostion = NanYaMainActivity.mItemStructs.getItemValue(0x07);
        voltPrimary = NanYaMainActivity.mItemStructs.getItemValue(0x08);
        voltSecondary = NanYaMainActivity.mItemStructs.getItemValue(0x09);
        // The flag must be tested before the mask below clears it. For example, 0x80DC gives
        // bTransformer true and voltSecondary 220, while 0x00DC gives false and the same 220.
        bTransformer = (voltSecondary & 0x8000) == 0x8000;
        voltSecondary &= 0x7FFF;
        overVoltWarning = NanYaMainActivity.mItemStructs.getItemValue(0x0A);
        overVoltWarning &= 0x7FFF;
        overVoltShutdown = NanYaMainActivity.mItemStructs.getItemValue(0x0B);
        overVoltShutdown &= 0x7FFF;
        overVoltDelay = NanYaMainActivity.mItemStructs.getItemValue(0x0C);
        fOverVoltShutdown = (NanYaMainActivity.mItemStructs.getItemValue(0x0B) & 0x8000) == 0x8000;
        fOverVoltWarning = (NanYaMainActivity.mItemStructs.getItemValue(0x0A) & 0x8000) == 0x8000;
        underVoltWarning = NanYaMainActivity.mItemStructs.getItemValue(0x0d);
        underVoltWarning &= 0x7FFF;
        underVoltShutdown = NanYaMainActivity.mItemStructs.getItemValue(0x0e);
        underVoltShutdown &= 0x7FFF;
        underVoltDelay = NanYaMainActivity.mItemStructs.getItemValue(0x0f);
        fUnderVoltShutdown = (NanYaMainActivity.mItemStructs.getItemValue(0x0e) & 0x8000) == 0x8000;
        fUnderVoltWarning = (NanYaMainActivity.mItemStructs.getItemValue(0x0d) & 0x8000) == 0x8000;

        // The low byte is dropped and the high byte is reinterpreted as signed. For example,
        // 0xFB12 becomes 0xFB00, then 0xFB, then (byte) -5, so the picker and the string index
        // both become 95.
        int tmpCali = NanYaMainActivity.mItemStructs.getItemValue(0x30) & 0xFF00;
        Log.d(TAG, "UpdateConfig->tmpCali:" + Integer.toHexString(tmpCali));
        intVoltCali = (byte) (tmpCali >> 8);
    }

    /**
     * Sentinels 0xFF (home: result 1, then finish) and 0xFE (back: finish only) are outside the
     * real row indices 0 to 4, which pass through to UpdateCheck and then UpdateLayout.
     */
    void CheckItemValue(int position) {
        //往上一頁
        if (position == 0xFF) {
            NanYaVoltageSettingActivity.this.setResult(1);
            NanYaVoltageSettingActivity.this.finish();
        } else if (position == 0xFE) {
            NanYaVoltageSettingActivity.this.finish();
        } else {
            UpdateCheck(position);
        }
    }

    void UpdateCheck(int position) {
        UpdateLayout(position);
    }

    /**
     * Stores the new selection and rebuilds the main list first, then switches the right pane.
     * Each case builds its panel and listeners on the first visit through NanYaSettingLayout, or
     * just makes it visible again. It then refreshes values from the fields, applies
     * bEnableSetting and hides every other panel. A position outside 0 to 4 only changes the
     * selection.
     */
    void UpdateLayout(int position) {
        selectPostion = position;
        UpdateMainList();
        switch (position) {
            case 0://Phase
                if (framePhase == null) {
                    framePhase = new FrameLayout(this);
                    listPhase = new ListView(this);
                    //create 相關view
                    NanYaSettingLayout.LayoutPhase(this, frameview, framePhase, listPhase, getString(R.string.voltage_setting_phase));
                    // listPhase has no height until it is laid out, so the row height and the
                    // first fill wait for its first layout pass; the listener removes itself so
                    // this runs once.
                    listPhase.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    listPhase.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    listPhaseItemHeight = listPhase.getHeight() / 7;
                                    UpdatePhaseList();
                                }
                            });

                    listPhase.setOnItemClickListener(new PhaseListItemClickEvent());
                } else {
                    framePhase.setVisibility(View.VISIBLE);
                    UpdatePhaseList();
                }
                // The phase choices follow bEnableSetting on every visit; when it is false the
                // rows cannot be clicked, so phasePostion cannot change.
                listPhase.setEnabled(NanYaMainActivity.mItemStructs.bEnableSetting);
                if(frameNominal != null) frameNominal.setVisibility(View.GONE);
                if(viewNotification != null) viewNotification.setVisibility(View.GONE);
                if(frameUnderVoltage != null) frameUnderVoltage.setVisibility(View.GONE);
                if(frameOverVoltage != null) frameOverVoltage.setVisibility(View.GONE);
                if(frameVoltReading != null) frameVoltReading.setVisibility(View.GONE);
                // The surface is placed over the window with setZOrderOnTop, so it is hidden on
                // its own here in addition to frameNominal.
                if(surfaceViewNominal != null) surfaceViewNominal.setVisibility(View.GONE);
                if(frameLayoutReadingCalibration != null) frameLayoutReadingCalibration.setVisibility(View.GONE);
                break;
            case 1://nominal Voltage
                if (frameNominal == null) {
                    frameNominal = new FrameLayout(this);
                    textViewNominalTransformer = new TextView(this);
                    textViewNote = new TextView(this);
                    surfaceViewNominal = new SurfaceView(this);
                    // Drawing on top with a TRANSLUCENT pixel format keeps the gauge above the
                    // window while its transparent parts let the panel behind show through.
                    surfaceViewNominal.setZOrderOnTop(true);
                    surfaceHolderNominal = surfaceViewNominal.getHolder();
                    surfaceHolderNominal.setFormat(PixelFormat.TRANSLUCENT);
                    surfaceHolderNominal.addCallback(new SurfaceHolder.Callback() {
                        public void surfaceCreated(SurfaceHolder holder) {
                            // Ignores callbacks for any holder other than the one kept in
                            // surfaceHolderNominal.
                            if (holder != surfaceHolderNominal)
                                return;
                            Canvas c = null;
                            try {
                                c = holder.lockCanvas();
                                final int width = c.getWidth();
                                final int height = c.getHeight();
                                Log.d(TAG, "surfaceViewNominal_Created:" + width + "," + height);
                                // The bitmap takes the size of the first surface created and is
                                // kept afterwards; later surface recreations draw into that same
                                // bitmap.
                                if (bitmapNominal == null) {
                                    bitmapNominal = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                }
                                Canvas canvasFinal = new Canvas(bitmapNominal);
                                if (smsfNominal == null) {
                                    smsfNominal = new NanYaSettingMeterSurface(NanYaVoltageSettingActivity.this, canvasFinal,
                                            27, 200, 227);
                                }
                                // InitGauge repaints the gauge face into the bitmap for the
                                // current voltPrimary. The bitmap is then copied to the surface
                                // canvas, and drawGauge is called on that canvas with voltPrimary.
                                smsfNominal.InitGauge(NanYaVoltageSettingActivity.this, canvasFinal,
                                        voltPrimary, NanYaSettingMeterSurface.GaugeType.GAUGE_VOLT_PHASE_AVER);
                                c.drawBitmap(bitmapNominal, 0, 0, null);
                                smsfNominal.drawGauge(c, voltPrimary);
                            } finally {
                                // lockCanvas can return null, so the canvas is posted back only
                                // when the lock succeeded; the finally block runs even if drawing
                                // throws.
                                if (c != null)
                                    holder.unlockCanvasAndPost(c);
                            }
                        }

                        @Override
                        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                                   int height) {
                        }

                        @Override
                        public void surfaceDestroyed(SurfaceHolder holder) {
                            Log.d(TAG, "surfaceViewNominal_Destroyed");
                        }
                    });
                    switchTransformer = new Switch(this);
                    switchTransformer.setChecked(bTransformer);
                    //create 相關view
                    textViewNoTransformer = new TextView(this);
                    // On confirm, the dialog's first value becomes voltPrimary as is, the label is
                    // updated, the gauge is redrawn from the cached bitmap, and the summary list
                    // is rebuilt.
                    textViewNoTransformer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            new NanYaComputerDialog(NanYaVoltageSettingActivity.this, new NanYaComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bPress, int value, int value2, int value3) {
                                    if (bPress) {
                                        voltPrimary = value;
                                        textViewNoTransformer.setText(voltPrimary + "V");
                                        Canvas c = null;
                                        try {
                                            c = surfaceHolderNominal.lockCanvas();
                                            Canvas canvasFinal = new Canvas(bitmapNominal);
                                            smsfNominal.InitGauge(NanYaVoltageSettingActivity.this, canvasFinal,
                                                    voltPrimary, NanYaSettingMeterSurface.GaugeType.GAUGE_VOLT_PHASE_AVER);
                                            c.drawBitmap(bitmapNominal, 0, 0, null);
                                            smsfNominal.drawGauge(c, voltPrimary);
                                        } finally {
                                            if (c != null)
                                                surfaceHolderNominal.unlockCanvasAndPost(c);
                                        }
                                        UpdateMainList();
                                    }
                                }
                            }, 500, 100).show(textViewNoTransformer);
                            Log.d(TAG, "" + textViewNoTransformer.getId());
                        }
                    });
                    textViewPrimary = new TextView(this);
                    textViewPrimary.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            new NanYaComputerDialog(NanYaVoltageSettingActivity.this, new NanYaComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bPress, int value, int value2, int value3) {
                                    if (bPress) {
                                        // Unlike the other two inputs, the primary value passes
                                        // through SystemFunction.getKUnit before it is stored, and
                                        // its label is formatted with getStringKUnit.
                                        voltPrimary = SystemFunction.getKUnit(value);
                                        textViewPrimary.setText(SystemFunction.getStringKUnit(voltPrimary) + "V");
                                        Canvas c = null;
                                        try {
                                            c = surfaceHolderNominal.lockCanvas();
                                            Canvas canvasFinal = new Canvas(bitmapNominal);
                                            smsfNominal.InitGauge(NanYaVoltageSettingActivity.this, canvasFinal,
                                                    voltPrimary, NanYaSettingMeterSurface.GaugeType.GAUGE_VOLT_PHASE_AVER);
                                            c.drawBitmap(bitmapNominal, 0, 0, null);
                                            smsfNominal.drawGauge(c, voltPrimary);
                                        } finally {
                                            if (c != null)
                                                surfaceHolderNominal.unlockCanvasAndPost(c);
                                        }
                                        UpdateMainList();
                                    }
                                }
                            }, 35000, 100).show(textViewPrimary);
                            Log.d(TAG, "" + textViewPrimary.getId());
                        }
                    });
                    textViewSecondary = new TextView(this);
                    textViewSecondary.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            new NanYaComputerDialog(NanYaVoltageSettingActivity.this, new NanYaComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bPress, int value, int value2, int value3) {
                                    if (bPress) {
                                        // Only the field and the label change; the gauge is drawn
                                        // from voltPrimary, so it is not redrawn for a secondary
                                        // edit.
                                        voltSecondary = value;
                                        textViewSecondary.setText(voltSecondary + "V");
                                        UpdateMainList();
                                    }
                                }
                            }, 500, 100).show(textViewSecondary);
                            Log.d(TAG, "" + textViewSecondary.getId());
                        }
                    });
                    NanYaSettingLayout.LayoutNominal(this, frameview, frameNominal,
                            textViewNominalTransformer, textViewNote, switchTransformer, surfaceViewNominal,
                            textViewNoTransformer, textViewPrimary, textViewSecondary);
                    // These child indexes depend on the order in which LayoutNominal adds the
                    // children: 1 is the help button, 7 the transformer input frame and 8 the
                    // no-transformer text. The same indexes are used in the switch handlers and in
                    // the revisit branch.
                    ImageButton btnHelp = (ImageButton) frameNominal.getChildAt(1);
                    btnHelp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            TypedArray helpArrayId = getResources().obtainTypedArray(R.array.help_nominal_voltage_array_id);
                            new HelpDialog(NanYaVoltageSettingActivity.this, helpArrayId, new HelpDialog.VDialogDismiss() {
                                @Override
                                public void Dismiss() {
                                    if (UserPanel.brightness != null)
                                        UserPanel.brightness.TouchScreen();
                                }
                            }).Show();
                        }
                    });
                    View textNoTransformer = frameNominal.getChildAt(8);
                    View frameUnitTransformer = frameNominal.getChildAt(7);
                    // bTransformer picks which input is visible (the primary/secondary frame or
                    // the single voltage text) and which note string is shown beneath them.
                    if (bTransformer) {
                        frameUnitTransformer.setVisibility(View.VISIBLE);
                        textViewNote.setText(getString(R.string.voltage_setting_nominal_transformer_secondary_voltage));
                        textNoTransformer.setVisibility(View.INVISIBLE);
                    } else {
                        textViewNote.setText(getString(R.string.voltage_setting_nominal_display_rms_reading));
                        frameUnitTransformer.setVisibility(View.INVISIBLE);
                        textNoTransformer.setVisibility(View.VISIBLE);
                    }
                    textViewNoTransformer.setText(voltPrimary + "V");
                    textViewPrimary.setText(SystemFunction.getStringKUnit(voltPrimary) + "V");
                    textViewSecondary.setText(voltSecondary + "V");
                    switchTransformer.setOnCheckedChangeListener(
                            new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (UserPanel.brightness != null)
                                        UserPanel.brightness.TouchScreen();
                                    View textNoTransformer = frameNominal.getChildAt(8);
                                    View frameUnitTransformer = frameNominal.getChildAt(7);
                                    // Any toggle, on or off, resets both voltages to 220 before
                                    // branching (the else branch repeats this). It then rewrites
                                    // all three labels, redraws the gauge and rebuilds the
                                    // summary.
                                    voltPrimary = 220;
                                    voltSecondary = 220;
                                    bTransformer = isChecked;
                                    if (bTransformer) {
                                        frameUnitTransformer.setVisibility(View.VISIBLE);
                                        textViewNote.setText(getString(R.string.voltage_setting_nominal_transformer_secondary_voltage));
                                        textNoTransformer.setVisibility(View.INVISIBLE);
                                    } else {
                                        textViewNote.setText(getString(R.string.voltage_setting_nominal_display_rms_reading));
                                        frameUnitTransformer.setVisibility(View.INVISIBLE);
                                        textNoTransformer.setVisibility(View.VISIBLE);
                                        voltPrimary = 220;
                                        voltSecondary = 220;
                                    }
                                    textViewNoTransformer.setText(voltPrimary + "V");
                                    textViewPrimary.setText(SystemFunction.getStringKUnit(voltPrimary) + "V");
                                    textViewSecondary.setText(voltSecondary + "V");
                                    Canvas c = null;
                                    try {
                                        c = surfaceHolderNominal.lockCanvas();
                                        Canvas canvasFinal = new Canvas(bitmapNominal);
                                        smsfNominal.InitGauge(NanYaVoltageSettingActivity.this, canvasFinal,
                                                voltPrimary, NanYaSettingMeterSurface.GaugeType.GAUGE_VOLT_PHASE_AVER);
                                        c.drawBitmap(bitmapNominal, 0, 0, null);
                                        smsfNominal.drawGauge(c, voltPrimary);
                                    } finally {
                                        if (c != null)
                                            surfaceHolderNominal.unlockCanvasAndPost(c);
                                    }
                                    UpdateMainList();
                                }
                            });
                } else {
                    frameNominal.setVisibility(View.VISIBLE);
                    surfaceViewNominal.setVisibility(View.VISIBLE);
                    surfaceViewNominal.setZOrderOnTop(true);
                    // The listener is detached while the switch is restored to bTransformer;
                    // otherwise setChecked would fire it whenever the state differs and reset both
                    // voltages to 220.
                    switchTransformer.setOnCheckedChangeListener(null);
                    switchTransformer.setChecked(bTransformer);
                    switchTransformer.setOnCheckedChangeListener(
                            new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (UserPanel.brightness != null)
                                        UserPanel.brightness.TouchScreen();
                                    View textNoTransformer = frameNominal.getChildAt(8);
                                    View frameUnitTransformer = frameNominal.getChildAt(7);
                                    voltPrimary = 220;
                                    voltSecondary = 220;
                                    bTransformer = isChecked;
                                    if (bTransformer) {
                                        frameUnitTransformer.setVisibility(View.VISIBLE);
                                        textViewNote.setText(getString(R.string.voltage_setting_nominal_transformer_secondary_voltage));
                                        textNoTransformer.setVisibility(View.INVISIBLE);
                                    } else {
                                        textViewNote.setText(getString(R.string.voltage_setting_nominal_display_rms_reading));
                                        frameUnitTransformer.setVisibility(View.INVISIBLE);
                                        textNoTransformer.setVisibility(View.VISIBLE);
                                        voltPrimary = 220;
                                        voltSecondary = 220;
                                    }
                                    textViewNoTransformer.setText(voltPrimary + "V");
                                    textViewPrimary.setText(SystemFunction.getStringKUnit(voltPrimary) + "V");
                                    textViewSecondary.setText(voltSecondary + "V");
                                    Canvas c = null;
                                    try {
                                        c = surfaceHolderNominal.lockCanvas();
                                        Canvas canvasFinal = new Canvas(bitmapNominal);
                                        smsfNominal.InitGauge(NanYaVoltageSettingActivity.this, canvasFinal,
                                                voltPrimary, NanYaSettingMeterSurface.GaugeType.GAUGE_VOLT_PHASE_AVER);
                                        c.drawBitmap(bitmapNominal, 0, 0, null);
                                        smsfNominal.drawGauge(c, voltPrimary);
                                    } finally {
                                        if (c != null)
                                            surfaceHolderNominal.unlockCanvasAndPost(c);
                                    }
                                    UpdateMainList();
                                }
                            });
                    View textNoTransformer = frameNominal.getChildAt(8);
                    View frameUnitTransformer = frameNominal.getChildAt(7);
                    if (bTransformer) {
                        frameUnitTransformer.setVisibility(View.VISIBLE);
                        textViewNote.setText(getString(R.string.voltage_setting_nominal_transformer_secondary_voltage));
                        textNoTransformer.setVisibility(View.INVISIBLE);
                    } else {
                        textViewNote.setText(getString(R.string.voltage_setting_nominal_display_rms_reading));
                        frameUnitTransformer.setVisibility(View.INVISIBLE);
                        textNoTransformer.setVisibility(View.VISIBLE);
                    }
                    textViewNoTransformer.setText(voltPrimary + "V");
                    textViewPrimary.setText(SystemFunction.getStringKUnit(voltPrimary) + "V");
                    textViewSecondary.setText(voltSecondary + "V");
                }
                // The whole panel follows bEnableSetting, and then the help button (child 1) is
                // enabled again so help stays available when editing is off. The value texts are
                // set to black after this pass, whatever state it left them in.
                NanYaSettingLayout.setViewEnableOrDisable(frameNominal, NanYaMainActivity.mItemStructs.bEnableSetting);
                frameNominal.getChildAt(1).setEnabled(true);
                textViewNoTransformer.setTextColor(Color.BLACK);
                textViewPrimary.setTextColor(Color.BLACK);
                textViewSecondary.setTextColor(Color.BLACK);
                if(framePhase != null) framePhase.setVisibility(View.GONE);
                if(viewNotification != null) viewNotification.setVisibility(View.GONE);
                if(frameUnderVoltage != null) frameUnderVoltage.setVisibility(View.GONE);
                if(frameOverVoltage != null) frameOverVoltage.setVisibility(View.GONE);
                if(frameVoltReading != null) frameVoltReading.setVisibility(View.GONE);
                if(frameLayoutReadingCalibration != null) frameLayoutReadingCalibration.setVisibility(View.GONE);
                break;
            case 2://Over Volt
                if (frameOverVoltage == null) {
                    bundleOV = new Bundle();
                    bundleOV.putString("str1", getString(R.string.voltage_setting_over_volt_adjust_range));
                    bundleOV.putString("str2", getString(R.string.voltage_setting_over_volt_all_disable));
                    frameOverVoltage = new FrameLayout(this);
                    textOVWarning = new TextView(this);
                    textOVWarningValue = new TextView(this);
                    textOVWarningValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            new NanYaComputerDialog(NanYaVoltageSettingActivity.this, new NanYaComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bPress, int value, int value2, int value3) {
                                    if (bPress) {
                                        overVoltWarning = value;
                                        // Example: with voltPrimary 220 and a warning at 110 %,
                                        // 220 * 110 / 100 = 242 is formatted with getStringKUnit.
                                        // Integer math truncates, so 230 at 105 % gives 241, not
                                        // 241.5.
                                        int warningVoltValue = voltPrimary * overVoltWarning / 100;
                                        String warningValue = overVoltWarning + "%(" + SystemFunction.getStringKUnit(warningVoltValue) + "V)";
                                        SystemFunction.setTextViewString(textOVWarningValue, textSize, warningValue);
                                        UpdateMainList();
                                    }
                                }
                            }, 120, 101).show(textOVWarningValue);
                        }
                    });
                    switchOVWarning = new Switch(this);
                    textOVShutdown = new TextView(this);
                    textOVShutdownValue = new TextView(this);
                    textOVShutdownValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            new NanYaComputerDialog(NanYaVoltageSettingActivity.this, new NanYaComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bPress, int value, int value2, int value3) {
                                    if (bPress) {
                                        overVoltShutdown = value;
                                        int shutdownVoltValue = voltPrimary * overVoltShutdown / 100;
                                        textOVShutdownValue.setText(overVoltShutdown + "%(" + shutdownVoltValue + "V)");
                                        UpdateMainList();
                                    }
                                }
                            }, 120, 101).show(textOVShutdownValue);
                        }
                    });
                    switchOVShutdown = new Switch(this);
                    textOVPermissive = new TextView(this);
                    textOVPermissiveValue = new TextView(this);
                    textOVPermissiveValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            new NanYaComputerDialog(NanYaVoltageSettingActivity.this, new NanYaComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bPress, int value, int value2, int value3) {
                                    if (bPress) {
                                        overVoltDelay = value;
                                        textOVPermissiveValue.setText(overVoltDelay + "sec");
                                        UpdateMainList();
                                    }
                                }
                            }, 99, 1).show(textOVPermissiveValue);
                        }
                    });
                    textOVAdjustRange = new TextView(this);
                    textOVAdjustSec = new TextView(this);
                    linearLayoutOVpermissive = new LinearLayout(this);
                    //create 相關view
                    NanYaSettingLayout.LayoutOverOrUnderVoltage(this, frameview, frameOverVoltage,
                            textOVWarning, textOVWarningValue, switchOVWarning,
                            textOVShutdown, textOVShutdownValue, switchOVShutdown,
                            textOVPermissive, textOVPermissiveValue, linearLayoutOVpermissive,
                            textOVAdjustRange, textOVAdjustSec,
                            new String[]{getResources().getString(R.string.voltage_setting_over_voltage),
                                    getResources().getString(R.string.voltage_setting_over_volt_warning),
                                    getResources().getString(R.string.voltage_setting_over_volt_shutdown),
                                    getResources().getString(R.string.voltage_setting_over_volt_adjust_range),
                                    getResources().getString(R.string.voltage_setting_over_volt_permissive_delay),
                                    getResources().getString(R.string.voltage_setting_over_volt_permissive_adjust)});

                    ImageButton btnHelp = (ImageButton) frameOverVoltage.getChildAt(1);
                    btnHelp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            TypedArray helpArrayId = getResources().obtainTypedArray(R.array.help_over_voltage_array_id);
                            new HelpDialog(NanYaVoltageSettingActivity.this, helpArrayId, new HelpDialog.VDialogDismiss() {
                                @Override
                                public void Dismiss() {
                                    if (UserPanel.brightness != null)
                                        UserPanel.brightness.TouchScreen();
                                }
                            }).Show();
                        }
                    });
                    // The switch stores its flag, then VoltOverAndUnderSetting receives both
                    // current flags, the panel's views and bundleOV, so the panel reflects the
                    // pair of flags together.
                    switchOVWarning.setOnCheckedChangeListener(
                            new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (UserPanel.brightness != null)
                                        UserPanel.brightness.TouchScreen();
                                    fOverVoltWarning = isChecked;
                                    SystemFunction.VoltOverAndUnderSetting(NanYaVoltageSettingActivity.this, fOverVoltWarning, fOverVoltShutdown,
                                            textOVWarning, textOVWarningValue,
                                            textOVShutdown, textOVShutdownValue,
                                            textOVPermissive, textOVPermissiveValue, linearLayoutOVpermissive,
                                            textOVAdjustRange, textOVAdjustSec, bundleOV);
                                    UpdateMainList();
                                }
                            });
                    switchOVShutdown.setOnCheckedChangeListener(
                            new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (UserPanel.brightness != null)
                                        UserPanel.brightness.TouchScreen();
                                    fOverVoltShutdown = isChecked;
                                    SystemFunction.VoltOverAndUnderSetting(NanYaVoltageSettingActivity.this, fOverVoltWarning, fOverVoltShutdown,
                                            textOVWarning, textOVWarningValue,
                                            textOVShutdown, textOVShutdownValue,
                                            textOVPermissive, textOVPermissiveValue, linearLayoutOVpermissive,
                                            textOVAdjustRange, textOVAdjustSec, bundleOV);
                                    UpdateMainList();
                                }
                            });
                } else {
                    frameOverVoltage.setVisibility(View.VISIBLE);
                }
                // Rewritten on every visit so the panel matches the fields. A visit after edits
                // shows the edited percentages scaled by the current voltPrimary, including one
                // changed on the nominal panel.
                int warningVoltValue = voltPrimary * overVoltWarning / 100;
                textOVWarningValue.setText(overVoltWarning + "%(" + SystemFunction.getStringKUnit(warningVoltValue) + "V)");
                int shutdownVoltValue = voltPrimary * overVoltShutdown / 100;
                textOVShutdownValue.setText(overVoltShutdown + "%(" + SystemFunction.getStringKUnit(shutdownVoltValue) + "V)");
                textOVPermissiveValue.setText(overVoltDelay + "sec");

                Log.d(TAG, "fOverVoltWarning:" + fOverVoltWarning);
                Log.d(TAG, "fOverVoltShutdown:" + fOverVoltShutdown);
                // If the state differs, setChecked fires the listeners above. They store the same
                // flag and rerun the same update, so the net effect is the refresh that follows
                // anyway.
                switchOVWarning.setChecked(fOverVoltWarning);
                switchOVShutdown.setChecked(fOverVoltShutdown);
                SystemFunction.VoltOverAndUnderSetting(this, fOverVoltWarning, fOverVoltShutdown,
                        textOVWarning, textOVWarningValue, textOVShutdown, textOVShutdownValue,
                        textOVPermissive, textOVPermissiveValue, linearLayoutOVpermissive,
                        textOVAdjustRange, textOVAdjustSec, bundleOV);
                NanYaSettingLayout.setViewEnableOrDisable(frameOverVoltage, NanYaMainActivity.mItemStructs.bEnableSetting);
                frameOverVoltage.getChildAt(1).setEnabled(true);
                textOVPermissiveValue.setTextColor(Color.BLACK);
                textOVShutdownValue.setTextColor(Color.BLACK);
                textOVWarningValue.setTextColor(Color.BLACK);
                if(framePhase != null) framePhase.setVisibility(View.GONE);
                if(viewNotification != null) viewNotification.setVisibility(View.GONE);
                if(frameNominal != null) frameNominal.setVisibility(View.GONE);
                if(frameUnderVoltage != null) frameUnderVoltage.setVisibility(View.GONE);
                if(frameVoltReading != null) frameVoltReading.setVisibility(View.GONE);
                if(surfaceViewNominal != null) surfaceViewNominal.setVisibility(View.GONE);
                if(frameLayoutReadingCalibration != null) frameLayoutReadingCalibration.setVisibility(View.GONE);
                break;
            case 3://Under Volt
                if (frameUnderVoltage == null) {
                    bundleUV = new Bundle();
                    bundleUV.putString("str1", getString(R.string.voltage_setting_under_volt_adjust_range));
                    bundleUV.putString("str2", getString(R.string.voltage_setting_under_volt_all_disable));
                    frameUnderVoltage = new FrameLayout(this);
                    textUVWarning = new TextView(this);
                    textUVWarningValue = new TextView(this);
                    textUVWarningValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            new NanYaComputerDialog(NanYaVoltageSettingActivity.this, new NanYaComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bPress, int value, int value2, int value3) {
                                    if (bPress) {
                                        underVoltWarning = value;
                                        int warningVoltValue = voltPrimary * underVoltWarning / 100;
                                        textUVWarningValue.setText(underVoltWarning + "%(" + warningVoltValue + "V)");
                                        UpdateMainList();
                                    }
                                }
                            }, 99, 80).show(textUVWarningValue);
                        }
                    });
                    switchUVWarning = new Switch(this);
                    textUVShutdown = new TextView(this);
                    textUVShutdownValue = new TextView(this);
                    textUVShutdownValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            new NanYaComputerDialog(NanYaVoltageSettingActivity.this, new NanYaComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bPress, int value, int value2, int value3) {
                                    if (bPress) {
                                        underVoltShutdown = value;
                                        int shutdownVoltValue = voltPrimary * underVoltShutdown / 100;
                                        textUVShutdownValue.setText(underVoltShutdown + "%(" + shutdownVoltValue + "V)");
                                        UpdateMainList();
                                    }
                                }
                            }, 99, 80).show(textUVShutdownValue);
                        }
                    });
                    switchUVShutdown = new Switch(this);
                    textUVPermissive = new TextView(this);
                    textUVPermissiveValue = new TextView(this);
                    textUVPermissiveValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            new NanYaComputerDialog(NanYaVoltageSettingActivity.this, new NanYaComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bPress, int value, int value2, int value3) {
                                    if (bPress) {
                                        underVoltDelay = value;
                                        textUVPermissiveValue.setText(underVoltDelay + "sec");
                                        UpdateMainList();
                                    }
                                }
                            }, 99, 1).show(textUVPermissiveValue);
                        }
                    });
                    textUVAdjustRange = new TextView(this);
                    textUVAdjustSec = new TextView(this);
                    linearLayoutUVpermissive = new LinearLayout(this);
                    //create 相關view
                    NanYaSettingLayout.LayoutOverOrUnderVoltage(this, frameview, frameUnderVoltage,
                            textUVWarning, textUVWarningValue, switchUVWarning,
                            textUVShutdown, textUVShutdownValue, switchUVShutdown,
                            textUVPermissive, textUVPermissiveValue, linearLayoutUVpermissive,
                            textUVAdjustRange, textUVAdjustSec,
                            new String[]{getResources().getString(R.string.voltage_setting_under_voltage),
                                    getResources().getString(R.string.voltage_setting_under_voltage),
                                    getResources().getString(R.string.voltage_setting_under_volt_shutdown),
                                    getResources().getString(R.string.voltage_setting_under_volt_adjust_range),
                                    getResources().getString(R.string.voltage_setting_under_volt_permissive_delay),
                                    getResources().getString(R.string.voltage_setting_under_volt_permissive_adjust)});

                    ImageButton btnHelp = (ImageButton) frameUnderVoltage.getChildAt(1);
                    btnHelp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            TypedArray helpArrayId = getResources().obtainTypedArray(R.array.help_under_voltage_array_id);
                            new HelpDialog(NanYaVoltageSettingActivity.this, helpArrayId, new HelpDialog.VDialogDismiss() {
                                @Override
                                public void Dismiss() {
                                    if (UserPanel.brightness != null)
                                        UserPanel.brightness.TouchScreen();
                                }
                            }).Show();
                        }
                    });
                    switchUVWarning.setOnCheckedChangeListener(
                            new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (UserPanel.brightness != null)
                                        UserPanel.brightness.TouchScreen();
                                    fUnderVoltWarning = isChecked;
                                    SystemFunction.VoltOverAndUnderSetting(NanYaVoltageSettingActivity.this, fUnderVoltWarning, fUnderVoltShutdown,
                                            textUVWarning, textUVWarningValue,
                                            textUVShutdown, textUVShutdownValue,
                                            textUVPermissive, textUVPermissiveValue, linearLayoutUVpermissive,
                                            textUVAdjustRange, textUVAdjustSec, bundleUV);
                                    UpdateMainList();
                                }
                            });
                    switchUVShutdown.setOnCheckedChangeListener(
                            new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (UserPanel.brightness != null)
                                        UserPanel.brightness.TouchScreen();
                                    fUnderVoltShutdown = isChecked;
                                    SystemFunction.VoltOverAndUnderSetting(NanYaVoltageSettingActivity.this, fUnderVoltWarning, fUnderVoltShutdown,
                                            textUVWarning, textUVWarningValue,
                                            textUVShutdown, textUVShutdownValue,
                                            textUVPermissive, textUVPermissiveValue, linearLayoutUVpermissive,
                                            textUVAdjustRange, textUVAdjustSec, bundleUV);
                                    UpdateMainList();
                                }
                            });
                } else {
                    frameUnderVoltage.setVisibility(View.VISIBLE);
                }
                // These locals were declared in case 2; Java switch cases share one scope, so they
                // are visible here but not initialized, which is why they are assigned and not
                // declared. Example: voltPrimary 220 at 90 % gives 198.
                warningVoltValue = voltPrimary * underVoltWarning / 100;
                textUVWarningValue.setText(underVoltWarning + "%(" + SystemFunction.getStringKUnit(warningVoltValue) + "V)");
                shutdownVoltValue = voltPrimary * underVoltShutdown / 100;
                textUVShutdownValue.setText(underVoltShutdown + "%(" + SystemFunction.getStringKUnit(shutdownVoltValue) + "V)");
                textUVPermissiveValue.setText(underVoltDelay + "sec");

                switchUVWarning.setChecked(fUnderVoltWarning);
                switchUVShutdown.setChecked(fUnderVoltShutdown);
                SystemFunction.VoltOverAndUnderSetting(this, fUnderVoltWarning, fUnderVoltShutdown,
                        textUVWarning, textUVWarningValue, textUVShutdown, textUVShutdownValue,
                        textUVPermissive, textUVPermissiveValue, linearLayoutUVpermissive,
                        textUVAdjustRange, textUVAdjustSec, bundleUV);
                NanYaSettingLayout.setViewEnableOrDisable(frameUnderVoltage, NanYaMainActivity.mItemStructs.bEnableSetting);
                frameUnderVoltage.getChildAt(1).setEnabled(true);
                textUVPermissiveValue.setTextColor(Color.BLACK);
                textUVShutdownValue.setTextColor(Color.BLACK);
                textUVWarningValue.setTextColor(Color.BLACK);
                if(framePhase != null) framePhase.setVisibility(View.GONE);
                if(viewNotification != null) viewNotification.setVisibility(View.GONE);
                if(frameNominal != null) frameNominal.setVisibility(View.GONE);
                if(frameOverVoltage != null) frameOverVoltage.setVisibility(View.GONE);
                if(frameVoltReading != null) frameVoltReading.setVisibility(View.GONE);
                if(surfaceViewNominal != null) surfaceViewNominal.setVisibility(View.GONE);
                if(frameLayoutReadingCalibration != null) frameLayoutReadingCalibration.setVisibility(View.GONE);
                break;
            case 4://Volt Reading Calibration
                if (frameLayoutReadingCalibration == null) {
                    frameLayoutReadingCalibration = new FrameLayout(this);
                    textViewVoltCali = new TextView(this);
                    textViewVoltCaliValue = new TextView(this);
                    // Needs textSize already set; the picker text is 1.3 times the list text size.
                    numberPickerVolt = new NumberPicker(this, textSize*1.3f);
                    //create 相關view
                    NanYaSettingLayout.LayoutTemperatureReadingCalibration(this, frameview, frameLayoutReadingCalibration,
                            textViewVoltCali, textViewVoltCaliValue, numberPickerVolt, SystemFunction.VOLT_CALIBRATION_PSERSON,
                            new String[]{getResources().getString(R.string.function_voltage_setting_reading_calibration),
                                    getResources().getString(R.string.function_voltage_setting_reading_calibration),
                                    getResources().getString(R.string.voltage_setting_volt_reading_calibration_adjustment)});
                    textViewVoltCaliValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            // Opens the picker at intVoltCali + 100, so -5 opens at 95. The green
                            // background and the empty text mark the value as being edited until
                            // the next visit restores them.
                            numberPickerVolt.setValue(intVoltCali + 100);
                            numberPickerVolt.setVisibility(View.VISIBLE);
                            textViewVoltCaliValue.setBackgroundColor(0xFF4BD865);
                            textViewVoltCaliValue.setText("");
                        }
                    });

                    numberPickerVolt.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                        @Override
                        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                            // A change to the same value is ignored. A real change stores newVal -
                            // 100 (cast to byte) and posts a main-list refresh 500 ms later on the
                            // background handler, once for each change.
                            if (oldVal == newVal)
                                return;
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            intVoltCali = (byte) (newVal - 100);
                            Log.d(TAG, "setOnValueChangedListener");
                            mGaugeHandler.postDelayed(runnable, 500);
                        }
                    });
                } else {
                    frameLayoutReadingCalibration.setVisibility(View.VISIBLE);
                }
                textViewVoltCaliValue.setEnabled(NanYaMainActivity.mItemStructs.bEnableSetting);
                // Every visit closes the picker, restores the grey background and shows the table
                // string at intVoltCali + 100.
                numberPickerVolt.setVisibility(View.GONE);
                textViewVoltCaliValue.setBackgroundColor(0xFFA0A0A0);
                textViewVoltCaliValue.setText(SystemFunction.VOLT_CALIBRATION_PSERSON[intVoltCali + 100]);
                NanYaSettingLayout.setViewEnableOrDisable(frameLayoutReadingCalibration, true);
                textViewVoltCaliValue.setTextColor(Color.BLACK);
                if(framePhase != null) framePhase.setVisibility(View.GONE);
                if(frameOverVoltage != null) frameOverVoltage.setVisibility(View.GONE);
                if(viewNotification != null) viewNotification.setVisibility(View.GONE);
                if(frameNominal != null) frameNominal.setVisibility(View.GONE);
                if(frameVoltReading != null) frameVoltReading.setVisibility(View.GONE);
                if(surfaceViewNominal != null) surfaceViewNominal.setVisibility(View.GONE);
                if(frameUnderVoltage != null) frameUnderVoltage.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Runs on mGaugeHandlerThread. UpdateMainList reads the fields there and then posts setAdapter
     * to listMain, so the view change itself happens on the UI thread.
     */
    final Runnable runnable = new Runnable() {
        public void run() {
            UpdateMainList();
        }
    };

    /**
     * Builds one summary row per item from the fields, then adds a blank filler row, and marks
     * listQuick from the saved QuickStart JSON. For example, a stored value of
     * {"NanYaVoltageSettingActivity":{"0":1,"3":1}} sets listQuick[0] and listQuick[3].
     */
    void UpdateMainList() {
        SharedPreferences sharedPreferences = getSharedPreferences("QuickStart", Context.MODE_PRIVATE);
        String json = sharedPreferences.getString("QuickStart", "");
        JSONObject jsonObject = null;
        // A missing or empty preference skips parsing. A parse error or a missing TAG entry is
        // only logged and leaves jsonObject null, so the rows are still built and listQuick stays
        // unchanged.
        if (!json.equals("")) {
            Log.d(TAG, json);
            try {
                JSONObject deviceObj = new JSONObject(json);
                jsonObject = deviceObj.getJSONObject(NanYaVoltageSettingActivity.TAG);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        int[] strID = {
                R.string.voltage_setting_phase,
                R.string.voltage_setting_nominal_voltage,
                R.string.voltage_setting_over_voltage,
                R.string.voltage_setting_under_voltage,
                R.string.function_voltage_setting_reading_calibration
        };
        // Allocated once and sized to the item count; later calls only set entries to true.
        if (listQuick == null) {
            listQuick = new boolean[strID.length];
            Arrays.fill(listQuick, false);
        }
        JSONArray jsonArray = null;
        if (jsonObject != null) {
            jsonArray = jsonObject.names();
        }
        ArrayList<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
        maxPostion = strID.length;
        for (int i = 0; i < maxPostion; i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("TextDescript", getResources().getString(strID[i]));
            item.put("TextValue", ">");
            switch (i) {
                case 0:
                    // Phase indexes 0, 1 and 2 map to fixed labels; any other value keeps the
                    // default ">".
                    switch (phasePostion) {
                        case 0:
                            item.put("TextValue", "3P4W");
                            break;
                        case 1:
                            item.put("TextValue", "3P3W");
                            break;
                        case 2:
                            item.put("TextValue", "1P2W");
                            break;
                    }
                    break;
                case 1:
                    item.put("TextValue", SystemFunction.getStringKUnit(voltPrimary) + "V");
                    break;
                case 2:
                    // The shutdown threshold takes precedence over the warning in the summary, and
                    // the disable string appears only when both flags are off. Example: shutdown
                    // on at 115 % with voltPrimary 220 passes 253 to getStringKUnit.
                    if (fOverVoltShutdown) {
                        int shutdownVoltValue = voltPrimary * overVoltShutdown / 100;
                        item.put("TextValue", overVoltShutdown + "%(" + SystemFunction.getStringKUnit(shutdownVoltValue) + "V)");
                    } else if (fOverVoltWarning) {
                        int warningVoltValue = voltPrimary * overVoltWarning / 100;
                        item.put("TextValue", overVoltWarning + "%(" + SystemFunction.getStringKUnit(warningVoltValue) + "V)");
                    } else
                        item.put("TextValue", getResources().getString(R.string.disable));
                    break;
                case 3:
                    if (fUnderVoltShutdown) {
                        int shutdownVoltValue = voltPrimary * underVoltShutdown / 100;
                        item.put("TextValue", underVoltShutdown + "%(" + SystemFunction.getStringKUnit(shutdownVoltValue) + "V)");
                    } else if (fUnderVoltWarning) {
                        int warningVoltValue = voltPrimary * underVoltWarning / 100;
                        item.put("TextValue", underVoltWarning + "%(" + SystemFunction.getStringKUnit(warningVoltValue) + "V)");
                    } else
                        item.put("TextValue", getResources().getString(R.string.disable));
                    break;
                case 4:
                    // Uses the same +100 offset as the picker and the calibration panel.
                    int intTemp = intVoltCali + 100;
                    item.put("TextValue", SystemFunction.VOLT_CALIBRATION_PSERSON[intTemp]);
                    break;
            }
            lists.add(item);
            if (jsonArray != null) {
                for (int j = 0; j < jsonArray.length(); j++) {
                    try {
                        // The JSON keys are matched as the decimal text of the row index, so the
                        // key "2" marks the over-voltage row.
                        if (jsonArray.getString(j).equals("" + i)) {
                            listQuick[i] = true;
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // maxPostion is 5, so exactly one blank row is always appended; clicks on it fail the
        // maxPostion check in ListItemClickEvent.
        if (maxPostion < 6) {
            // one empty row after the items
            for (int i = 0; i < 1; i++) {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("TextDescript", "");
                item.put("TextValue", "");
                lists.add(item);
            }
        }
        // The adapter is built on the caller's thread, which may be the background handler thread,
        // and setAdapter is posted to listMain's queue so the list itself is only changed on the
        // UI thread.
        final NanYaSystemSettingAdapter adapter = new NanYaSystemSettingAdapter(this, lists,
                R.layout.list_layout_function,
                new String[]{"TextDescript", "TextValue"},
                new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function},
                selectPostion, listMainRowWidth, listMainRowHeight);
        listMain.post(new Runnable() {
            @Override
            public void run() {
                listMain.setAdapter(adapter);
            }
        });
    }

    /**
     * Fills the notification pane with a single text row. The divider height is derived from the
     * list height: 369 px gives 10 px, and 738 px gives 20 px.
     */
    void UpdateNotificationList() {
        ArrayList<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
        Map<String, Object> item = null;
        item = new HashMap<String, Object>();
        item.put("TextDescript", getResources().getString(R.string.nanya_voltage_setting_notification));
        lists.add(item);
        NotificationAdapter adapter = new NotificationAdapter(this, lists,
                new int[]{
                        R.layout.list_layout_notification_1,
                        R.layout.list_layout_notification_2
                },
                new String[]{"TextDescript", "TextTitle"},
                new int[]{R.id.TextDescript, R.id.TextTitle}, textSize);
        int rowHeightN = listNotification.getHeight() * 10 / 369;
        listNotification.setDividerHeight(rowHeightN);
        listNotification.setAdapter(adapter);
    }

    /**
     * Builds three rows and sets ImageTick to "true" only on the row at phasePostion; phasePostion
     * is also passed to LanguageAdapter together with listPhaseItemHeight.
     */
    void UpdatePhaseList() {
        int[] valueStr = {R.string.voltage_setting_phase_3p4w,
                R.string.voltage_setting_phase_3p3w,
                R.string.voltage_setting_phase_1p2w
        };
        ArrayList<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
        Map<String, Object> item = null;
        Log.d(TAG, "UpdatePhaseList:" + phasePostion);
        for (int i = 0; i < 3; i++) {
            item = new HashMap<String, Object>();
            if (i == phasePostion)
                item.put("ImageTick", "true");
            else
                item.put("ImageTick", "false");
            item.put("TextDescript", getResources().getString(valueStr[i]));
            lists.add(item);
        }
        LanguageAdapter adapter = new LanguageAdapter(this, lists,
                R.layout.list_layout_language,
                new String[]{"ImageTick", "TextDescript"},
                new int[]{R.id.ImageTick, R.id.TextDescript}, phasePostion, listPhaseItemHeight, true);
        listPhase.setAdapter(adapter);
    }

    /**
     * Stores the tapped row (0 to 2) as phasePostion directly, then rebuilds both the phase list
     * and the main summary so the tick and the phase label move together.
     */
    class PhaseListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
            Log.d(TAG, "PhaseListItemClick:" + position);
            phasePostion = position;
            UpdatePhaseList();
            UpdateMainList();
        }
    }

    /**
     * Ignores taps on the blank filler row and re-taps on the selected row, so a panel is rebuilt
     * only when the selection actually changes.
     */
    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
            if (position >= maxPostion)
                return;
            if (selectPostion == position)
                return;

            CheckItemValue(position);
        }
    }
}
