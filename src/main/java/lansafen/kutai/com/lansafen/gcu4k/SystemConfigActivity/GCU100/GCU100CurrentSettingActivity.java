/*
 * Shows and edits the current-related settings of a GCU100 unit: the current transformer primary
 * rating and the over-current shutdown percentage, delay and alarm mode. The values are read from
 * the shared GCU100Activity.systemMemGCU100 store into fields by UpdateConfig, and edited through
 * panels that UpdateLayout builds the first time a row of the main list is picked. Before leaving
 * a panel or the screen, CheckItemValue compares the fields with the stored values and can
 * broadcast a write. A background thread then polls the progress that ConfigMessageReceiver
 * reports into progressValue. A separate HandlerThread redraws the ampere gauge whenever the
 * primary rating changes.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU100;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Layout;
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.ButtonLongClickCount;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SettingMeterSurface;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GCU100.GCU100Activity;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NumberPicker;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.LanguageAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NotificationAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.SystemSettingAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.MathFunction;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The screen also reacts to service broadcasts: a disconnect finishes it with result 2, an idle
 * report with result 1, and a reconnect shows a blocking dialog until the device is back.
 */
public class GCU100CurrentSettingActivity extends Activity {
    private static final String TAG = "GCU100CurrentSettingActivity";//除錯用
    Context mContext;
    FrameLayout frameMain;
    View viewMain;
    ListView listMain;
    FrameLayout frameLayoutBottom;
    ImageButton btnBack,btnHome,btnDefault;
    /**
     * Reconnect dialog; it stays null while no reconnect is pending, so a repeated reconnect
     * report never stacks a second dialog.
     */
    ProcessDialog processDialog = null;
    LocalBroadcastManager localBroadcastManager;
    ConfigMessageReceiver configMessageReceiver;
    ButtonLongClickCount blcc;
    /**
     * Created during field initialisation, when the activity is built on the main thread, so
     * runnables posted here run on the UI thread, including those posted from the save-progress
     * thread.
     */
    Handler mHandler = new Handler();
    /**
     * Written by the receiver callback and read by the save-progress polling thread, so it is
     * volatile to let the poller see each new value.
     */
    volatile int progressValue = 0;

    /**
     * Set once by the main list's first layout pass: a seventh of the list height and the full
     * list width, and passed to every adapter built by UpdateMainList.
     */
    int listMainRowHeight,listMainRowWidth;
    /**
     * Index of the main-list row whose panel is showing; a click on the same row is ignored.
     */
    int selectPostion;
    float textSize;
    int maxPostion;
    /**
     * Built once in UpdateMainList, sized to the real rows, with only the first entry true; it is
     * then reused on every rebuild.
     */
    boolean[] listQuick = null;

    FrameLayout frameview;
    View viewNotification;
    ListView listNotification;

    FrameLayout frameCurrentTransformer;
    FrameLayout frameLayoutNumberPicker;
    FrameLayout frameLayoutTransformer;
    NumberPicker numberPickerPrimary;
    SurfaceView surfaceViewTransformer;
    SettingMeterSurface smsfTransformer;
    SurfaceHolder surfaceHolderTransformer;
    Bitmap bitmapTransformer;
    TextView textViewPrimary,textViewSecondary;

    FrameLayout frameOverCurrent,frameAmpereReading;
    TextView textOCShutdown,textOCShutdownValue,textOCPermissive,textOCPermissiveValue;
    LinearLayout linearLayoutOCPermissive;
    TextView textOCAdjustRange,textOCAdjustSec;
    ListView listOverCurrent;
    Switch switchOCShutdown;

    /**
     * Holds only the low byte of stored address 14 and is written back as that byte.
     */
    int overCurrentShutdown;
    int overCurrentDelay;
    int intCurrentAlarmMode;
    /**
     * Half the over-current alarm list height, so its two rows fill the list.
     */
    int listOverItemHeight;
    /**
     * Zero-based index into SystemFunction.gauge_amp_gcu100, which is one less than the value
     * stored at address 12.
     */
    int currentPrimary;
    /**
     * The gauge handler runs on its own HandlerThread, so redraws queued by the number picker run
     * off the UI thread.
     */
    Handler mGaugeHandler;
    HandlerThread mGaugeHandlerThread;
    private static final int CALIBRATION_L1 = 0x00;
    private static final int CALIBRATION_L2 = 0x01;
    private static final int CALIBRATION_L3 = 0x02;

    /**
     * Builds the shared screen frame and inflates the notification subview. Sizing waits for
     * global-layout listeners, because view sizes are still zero here. It then loads the stored
     * config, starts the gauge thread and registers the service receiver.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen on while this page is open.
        setContentView(R.layout.activity_voltage_setting);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        frameview = (FrameLayout)findViewById(R.id.FrameView);
        // The notification subview is inflated without a parent and added to frameview by hand;
        // the panels built later are hidden or shown next to it.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);
        frameMain = (FrameLayout)findViewById(R.id.frameMain);
        // Each global-layout listener here removes itself first, so its sizing code runs only
        // once, on the first layout.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameMainTitle = (FrameLayout)viewMain.findViewById(R.id.frameMainTitle);
                // btnBack is assigned further down in onCreate, but this listener fires only after
                // layout, so the button already exists by then.
                VoltageSettingLayout.setSystemBackButton(GCU100CurrentSettingActivity.this,frameMainTitle,btnBack);
            }
        });

        listMain = (ListView)viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        // Sizes the title and rows from the list's real size, then builds the main and
        // notification lists, which both need textSize and row sizes set first.
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textTitle = (TextView)viewMain.findViewById(R.id.TextTitle);
                textTitle.setText(getResources().getString(R.string.system_setting_current));
                // Seven rows fill the list height; for example a list 357 px tall gives rows of 51
                // px.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();
                // The integer product and division run before the float multiply, so a 51 px row
                // gives 51*15/51 = 15, then 15*1.3 = 19.5 px text; textSize keeps the same value
                // for the other lists.
                textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,(listMainRowHeight * 15 / 51 * 1.3f));
                textSize = listMainRowHeight * 15 / 51 * 1.3f;
                // textWidth is measured but not used below; the title is placed 10% of the row
                // width in from the left and keeps its original height.
                float textWidth = Layout.getDesiredWidth(textTitle.getText().toString(),0,textTitle.getText().length(),textTitle.getPaint());
                int x = (int)(listMainRowWidth * 0.10f);
                int height = textTitle.getHeight();
                textTitle.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                textTitle.setWidth(listMainRowWidth - x);
                textTitle.setX(x);
                textTitle.setY(0);
                textTitle.setHeight(height);
                // Called here rather than directly in onCreate because both list builders depend
                // on the sizes computed just above.
                UpdateMainList();
                UpdateNotificationList();
                TextView textNotificationTitle = (TextView)viewNotification.findViewById(R.id.textNotificationTitle);
                textNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });

        listNotification = (ListView)viewNotification.findViewById(R.id.ListNotification);

        // btnDefault is laid out with the other buttons but kept invisible on this screen.
        btnDefault = new ImageButton(this);
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 254 (0xFE) is the back code: after any save prompt it only finishes the
                // activity; 255 (0xFF), used by home, also sets result 1.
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

        frameLayoutBottom = (FrameLayout)findViewById(R.id.FrameViewBottom);
        // Button geometry is scaled from a 1024 x 81 design; with a bar exactly that size, home
        // lands at x=25, y=13, sized 79 x 54.
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = frameLayoutBottom.getWidth();
                int height = frameLayoutBottom.getHeight();
                int y = height * 13 / 81;
                int x = (width * 25 / 1024);
                int buttonWidth = (width * 79 / 1024);
                int buttonHeight = (height * 54 / 81);
                SystemFunction.setImageButton(btnHome,x,y,buttonWidth,buttonHeight);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));

                // The second button slot is 362 design units past the end of the first; on a
                // 1024-wide bar, 25 + 362 + 79 puts it at x=466.
                x += (width * 362 / 1024) + buttonWidth;
                SystemFunction.setImageButton(btnDefault,x,y,buttonWidth,buttonHeight);
                btnDefault.setBackground(getResources().getDrawable(R.mipmap.btn_default));
                btnDefault.setVisibility(View.INVISIBLE);

                frameLayoutBottom.addView(btnHome,buttonWidth,buttonHeight);
                frameLayoutBottom.addView(btnDefault, buttonWidth, buttonHeight);

            }
        });

        // blcc is created here but not used by any code in this class.
        blcc = new ButtonLongClickCount();

        // 0x00FF is not a case in UpdateLayout, so no edit panel is shown until a row is clicked.
        selectPostion = 0x00FF;
        // Without the shared config store the fields stay at zero; currentPrimary then indexes the
        // first gauge entry.
        if(GCU100Activity.systemMemGCU100 != null){
            UpdateConfig();
        }
        // Dedicated looper thread for gauge redraws; it is started before the handler is created,
        // because a looper exists only once the thread runs.
        mGaugeHandlerThread = new HandlerThread("timer",5);
        mGaugeHandlerThread.start();
        mGaugeHandler = new Handler(mGaugeHandlerThread.getLooper());

        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void Server_disconnect() {
                // Result 2 tells the caller the server connection is gone; result 1, below,
                // reports idle.
                setResult(2);
                finish();
            }
            @Override
            public void getIdle() {
                setResult(1);
                finish();
            }
            @Override
            public void UpdateView() {

            }

            @Override
            public void WriteConfigProgress(int progress) {
                // Only stores the value; the polling thread started by BtnClickYES pushes it into
                // its progress dialog every 100 ms.
                progressValue = progress;
            }

            @Override
            public void ServerReconnectDevice() {
                // Creates the dialog only if none is showing, so repeated reconnect reports reuse
                // it; Cancel asks the service to close and leaves with result 2.
                if(null == processDialog) {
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
                // Clearing the field lets the next reconnect report build a fresh dialog.
                if(null != processDialog){
                    processDialog.dismiss();
                    processDialog = null;
                }
            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter serverIntentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        serverIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, serverIntentFilter);

        IntentFilter idleIntentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        idleIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, idleIntentFilter);

        IntentFilter messageIntentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        messageIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, messageIntentFilter);
    }

    /**
     * Reapplies the stored language and rebuilds the list, so row text loaded from resources
     * matches a language changed on another screen.
     */
    @Override
    protected void onRestart() {
        MathFunction.updateLanguage(this,UserPanel.mAppConfig.ReadInteger("language"));
        UpdateMainList();
        super.onRestart();
    }

    /**
     * Stops the shared brightness timer and marks the app as not in front; onResume does the
     * reverse.
     */
    @Override
    protected void onPause() {
        UserPanel.brightness.StopCount();
        UserPanel.brightness.SetInApp(false);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Moves the pass-code state from 1 to 2 only when the result code is 0x0C; other results leave
     * it unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(UserPanel.passCodeState == 0x01){
            if(resultCode == 0x0C){
                UserPanel.passCodeState = 0x02;
            }
        }
    }

    /**
     * The pass-code state toggles between 1 and 2 on each resume. Returning from the password
     * screen is itself a resume, and it finds state 2, so it only flips back to 1 instead of
     * launching the prompt again.
     */
    @Override
    protected void onResume() {
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);
        // State 1 launches AppPasswordActivity with mode 0x03 under request code 0x06 and sets
        // state 2 first.
        if (UserPanel.passCodeState == 0x01) {
            UserPanel.passCodeState = 0x02;
            Intent intent = new Intent(this, AppPasswordActivity.class);
            Bundle b = new Bundle();
            b.putInt("key_pswd_state", 0X03);
            intent.putExtras(b);
            startActivityForResult(intent, 0x06);
        } else if (UserPanel.passCodeState == 0x02) {
            UserPanel.passCodeState = 0x01;
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Paired with the registrations at the end of onCreate.
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
         super.onDestroy();
    }

    /**
     * Any touch-down resets the brightness timer, when the shared brightness object exists.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if(UserPanel.brightness !=null)
                UserPanel.brightness.TouchScreen();
        }
            return super.onTouchEvent(event);
    }
    /**
     * Back goes through the same save check as the back button; super is skipped, so the default
     * back action cannot finish the activity before the save prompt.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CheckItemValue(0xFE);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Loads the four edited values from stored addresses 12, 14, 13 and 15; the BtnClickNO path
     * also calls it to drop unsaved edits.
     */
    void UpdateConfig(){
        currentPrimary = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(12);
        // Keeps only the low byte; for example a stored 0x0150 becomes 0x50, shown as 80 %.
        overCurrentShutdown = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(14)& 0x00FF;
        overCurrentDelay = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(13);
        intCurrentAlarmMode = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(15);
        // Stored ratings are one-based and the gauge table is zero-based, so a stored 3 becomes
        // index 2; CheckItemValue adds the one back before comparing.
        currentPrimary--;
    }
    /**
     * Gate for every navigation: position is a main-list row, 0xFE for back or 0xFF for home. When
     * editing is enabled, the switch mode is 1 and a field differs from the store, it asks whether
     * to save; otherwise it acts on position at once.
     */
    void CheckItemValue(final int position){
        boolean isChanged = false;
        // With no store or with editing disabled, isChanged stays false, so the code never prompts
        // and navigates straight away.
        if(null != GCU100Activity.systemMemGCU100 && GCU100Activity.infoClass.bEnableSetting) {
            int[] needSaveList = new int[]{
                    currentPrimary+1,
                    overCurrentShutdown,
                    overCurrentDelay,
                    intCurrentAlarmMode
            };
            // Each address lines up with needSaveList at the same index and matches the addresses
            // read in UpdateConfig.
            int[] addressMap = new int[]{
                    12,
                    14,
                    13,
                    15
            };
            isChanged = GCU100Activity.systemMemGCU100.isConfigChange(needSaveList, addressMap);
        }
        // SaveDialog hands the same position back to both buttons, so either answer ends in the
        // navigation that was asked for.
        if(isChanged && GCU100Activity.infoClass.intSwitchMode == 1&& GCU100Activity.infoClass.bEnableSetting){
            //跳出對話測問要不要儲存
            SaveDialog saveDialog = new SaveDialog(
                    this,
                    getString(R.string.message_dialog_notice),
                    getString(R.string.alertDialog_setting_change),
                    new SaveDialog.VDialogClickListener(){
                        @Override
                        public void BtnClickYES(final int position){
                            // The write sends a copy of the store's whole packet buffer, taken
                            // when Yes is pressed.
                            int[] sendData = new int[GCU100Activity.systemMemGCU100.packetInfo.length];
                            System.arraycopy(GCU100Activity.systemMemGCU100.packetInfo.arrays,0,sendData,0,sendData.length);
                            // Reset before sending, so a 100 left over from an earlier write does
                            // not end the loop at once.
                            progressValue = 0;
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(sendData));
                            // This local dialog is separate from the reconnect dialog field and
                            // only shows write progress.
                            final ProcessDialog processDialog = new ProcessDialog(GCU100CurrentSettingActivity.this);
                            processDialog.show();
                            // Polls off the UI thread so the wait for progress 100 does not block
                            // input; every dialog update is posted to mHandler.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    do {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                processDialog.update(progressValue);
                                            }
                                        });
                                        // One dialog refresh every 100 ms; the loop also ends if
                                        // the activity starts finishing, for example after a
                                        // disconnect broadcast.
                                        SystemClock.sleep(100);
                                    }while (progressValue < 100 && !isFinishing());
                                    // If the screen is closing, it skips the extra wait and the
                                    // navigation.
                                    if (isFinishing()) {
                                        processDialog.dismiss();
                                        return;
                                    }
                                    // Keeps the completed dialog up for 2 s before continuing.
                                    SystemClock.sleep(2000);
                                    processDialog.dismiss();
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The navigation runs through mHandler, because finish
                                            // and the layout changes must happen on the UI thread.
                                            if(position == 0xFF){
                                                setResult(1);
                                                finish();
                                            }else if(position == 0xFE){
                                                finish();
                                            }else {
                                                UpdateCheck(position);
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }
                        // No discards the edits: for a row change, UpdateConfig reloads the stored
                        // values before the new panel is shown.
                        @Override
                        public void BtnClickNO(int position){
                            if(position == 0xFF){
                                setResult(1);
                                finish();
                            }else if(position == 0xFE){
                                finish();
                            }else {
                                UpdateConfig();
                                UpdateCheck(position);
                            }
                        }
                    },
                    position);
        }else if(position == 0xFF){
            // No changes to save: home sets result 1 and finishes, back just finishes, a row opens
            // its panel.
            setResult(1);
            finish();
        }else if(position == 0xFE){
            finish();
        }else {
            UpdateCheck(position);
        }
    }
    /**
     * Handles main-list row clicks; padding rows past maxPostion and the row already showing are
     * ignored, and any other row goes through the save check.
     */
    class ListItemClickEvent implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(UserPanel.brightness!=null)
                UserPanel.brightness.TouchScreen();
            // UpdateMainList pads the list to six rows with blanks; those padding rows sit at or
            // beyond maxPostion.
            if(position >= maxPostion){
                return;
            }
            if(selectPostion == position){
                return;
            }
            CheckItemValue(position);
        }
    }
    /**
     * Thin wrapper; each navigation path reaches UpdateLayout through it.
     */
    void UpdateCheck(int item){
        UpdateLayout(item);
    }
    /**
     * Records the chosen row, refreshes the highlight, then shows that row's panel and hides the
     * others. Each panel is built on first use and only shown again afterwards. Rows other than 0
     * and 1 change only the highlight.
     */
    void UpdateLayout(int item){
        selectPostion = item;
        UpdateMainList();
        switch (selectPostion){
            case 0x00:
                // Row 0, the current transformer: the views are created once and then laid out by
                // VoltageSettingLayout.CurrentTransformerLayoutGCU100.
                if (frameCurrentTransformer == null) {
                    frameCurrentTransformer = new FrameLayout(this);
                    frameLayoutTransformer = new FrameLayout(this);
                    frameLayoutNumberPicker = new FrameLayout(this);
                    numberPickerPrimary = new NumberPicker(this,textSize);
                    // A picker change updates currentPrimary and queues a gauge redraw 500 ms
                    // later on the gauge thread; every change queues its own redraw.
                    numberPickerPrimary.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                        @Override
                        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            if (oldVal != newVal) {
                                currentPrimary = newVal;
                                mGaugeHandler.postDelayed(runnable, 500);
                            }
                        }
                    });
                    textViewPrimary = new TextView(this);
                    textViewSecondary = new TextView(this);
                    surfaceViewTransformer = new SurfaceView(this);
                    // The surface is drawn above the window with a translucent format, so only the
                    // painted gauge covers what lies beneath it.
                    surfaceViewTransformer.setZOrderOnTop(true);
                    surfaceHolderTransformer = surfaceViewTransformer.getHolder();
                    surfaceHolderTransformer.setFormat(PixelFormat.TRANSLUCENT);
                    // The first draw happens when the surface exists; later redraws come from
                    // runnable on the gauge thread.
                    surfaceHolderTransformer.addCallback(new SurfaceHolder.Callback() {
                        @Override
                        public void surfaceCreated(SurfaceHolder holder) {
                            Canvas canvas = null;
                            try{
                                canvas = holder.lockCanvas();
                                int Width = canvas.getWidth();
                                int Height = canvas.getHeight();
                                // The off-screen bitmap and the gauge object are made once, from
                                // the first surface size, and reused by runnable.
                                if(bitmapTransformer == null){
                                    bitmapTransformer = Bitmap.createBitmap(Width, Height, Bitmap.Config.ARGB_8888);
                                }
                                Canvas vcanvas = new Canvas(bitmapTransformer);
                                if(smsfTransformer == null){
                                    smsfTransformer = new SettingMeterSurface(GCU100CurrentSettingActivity.this,vcanvas,27,200,227,GCU100Activity.systemMemGCU100);
                                }
                                // InitGauge paints the dial for the current rating into the
                                // bitmap; the bitmap is copied to the surface and drawGauge then
                                // draws over it on the surface canvas.
                                smsfTransformer.InitGauge(GCU100CurrentSettingActivity.this,vcanvas, SystemFunction.gauge_amp_gcu100[currentPrimary], SettingMeterSurface.GaugeType.GAUGE_AMP_AVER);
                                canvas.drawBitmap(bitmapTransformer,0,0, null);
                                smsfTransformer.drawGauge(canvas,SystemFunction.gauge_amp_gcu100[currentPrimary]);
                            }finally {
                                if (canvas != null) {
                                    holder.unlockCanvasAndPost(canvas);
                                }
                            }
                        }
                        @Override
                        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                        }
                        @Override
                        public void surfaceDestroyed(SurfaceHolder holder) {
                        }
                    });
                    // The picker's choices come from SystemFunction.ct_Primary_gcu100, while the
                    // gauge and labels index gauge_amp_gcu100 with the same currentPrimary.
                    VoltageSettingLayout.CurrentTransformerLayoutGCU100(
                            this,
                            frameview,
                            frameCurrentTransformer,
                            frameLayoutTransformer,
                            frameLayoutNumberPicker,
                            textViewPrimary,
                            textViewSecondary,
                            surfaceViewTransformer,
                            numberPickerPrimary,
                            SystemFunction.ct_Primary_gcu100);

                    // The picker starts hidden; tapping the primary label swaps it in place of the
                    // transformer view and re-syncs it to currentPrimary.
                    numberPickerPrimary.setValue(currentPrimary);
                    textViewPrimary.setText(SystemFunction.gauge_amp_gcu100[currentPrimary]+"A");
                    textViewSecondary.setText("5A");
                    frameLayoutNumberPicker.setVisibility(View.GONE);
                    textViewPrimary.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(UserPanel.brightness!=null){
                                UserPanel.brightness.TouchScreen();
                            }
                            frameLayoutNumberPicker.setVisibility(View.VISIBLE);
                            frameLayoutTransformer.setVisibility(View.GONE);
                            numberPickerPrimary.setValue(currentPrimary);
                        }
                    });
                }else{
                    frameCurrentTransformer.setVisibility(View.VISIBLE);
                }
                // These settings run on every visit, so a panel reopened after using the picker
                // shows the gauge view again, not the picker.
                btnDefault.setVisibility(View.INVISIBLE);
                surfaceViewTransformer.setVisibility(View.VISIBLE);
                frameLayoutNumberPicker.setVisibility(View.GONE);
                frameLayoutTransformer.setVisibility(View.VISIBLE);

                // Enables the panel's controls only when the switch mode is 1 and editing is
                // enabled.
                VoltageSettingLayout.setViewEnableOrDisable(
                        frameCurrentTransformer,
                        (GCU100Activity.infoClass.intSwitchMode == 1 && GCU100Activity.infoClass.bEnableSetting) || false
                );

                // Child 1 is re-enabled and the labels forced black even when editing is disabled.
                frameCurrentTransformer.getChildAt(1).setEnabled(true);
                textViewPrimary.setTextColor(Color.BLACK);
                textViewSecondary.setTextColor(Color.BLACK);

                if(viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                if(frameOverCurrent != null)
                    frameOverCurrent.setVisibility(View.GONE);

                if(frameAmpereReading != null){
                    frameAmpereReading.setVisibility(View.GONE);
                }
                break;
            // Row 1, over-current: a shutdown value, a delay value and a two-row alarm-mode list.
            case 0x01:
                if (frameOverCurrent == null) {
                    frameOverCurrent = new FrameLayout(this);
                    listOverCurrent = new  ListView(this);
                    textOCShutdown = new TextView(this);
                    textOCShutdownValue = new TextView(this);
                    // Tapping the shutdown value opens a numeric entry dialog; on OK it stores the
                    // number and refreshes the main list, whose row 1 shows this percentage.
                    textOCShutdownValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            ComputerDialog computerDialog = new ComputerDialog(
                                    GCU100CurrentSettingActivity.this,
                                    new ComputerDialog.VDialogClickListener() {
                                        @Override
                                        public void ComputerDone(boolean isOK, int number, int min, int unit) {
                                            if (isOK) {
                                                overCurrentShutdown = number;
                                                textOCShutdownValue.setText(overCurrentShutdown + " %");
                                                UpdateMainList();
                                            }
                                        }
                                    },
                                    99,
                                    30*1);
                            computerDialog.show(textOCShutdownValue);
                        }
                    });
                    textOCPermissive = new TextView(this);
                    textOCPermissiveValue = new TextView(this);
                    // Delay entry works the same way but skips UpdateMainList, as the main list
                    // does not show the delay.
                    textOCPermissiveValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            ComputerDialog computerDialog = new ComputerDialog(
                                    GCU100CurrentSettingActivity.this,
                                    new ComputerDialog.VDialogClickListener() {
                                        @Override
                                        public void ComputerDone(boolean isOK, int number, int min, int unit) {
                                            if (isOK) {
                                                overCurrentDelay = number;
                                                textOCPermissiveValue.setText(overCurrentDelay + " sec");
                                            }
                                        }
                                    },
                                    99,
                                    0*1);
                            computerDialog.show(textOCPermissiveValue);
                        }
                    });
                    textOCAdjustRange = new TextView(this);
                    textOCAdjustSec = new TextView(this);
                    linearLayoutOCPermissive = new LinearLayout(this);
                    // textOCAdjustRange, textOCAdjustSec and linearLayoutOCPermissive are created
                    // but not passed to the layout helper.
                    VoltageSettingLayout.LayoutCurrentGCU100(
                            this,
                            frameview,
                            frameOverCurrent,
                            textOCShutdown,
                            textOCShutdownValue,
                            textOCPermissive,
                            textOCPermissiveValue,
                            listOverCurrent,
                            getResources().getStringArray(R.array.current_setting_over_current_gcu100)
                    );
                    // The alarm list is filled only after its first layout, because the row height
                    // is half the list's measured height.
                    listOverCurrent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listOverCurrent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            listOverItemHeight = listOverCurrent.getHeight() / 2;
                            UpdateCurrentAlarm(listOverCurrent, intCurrentAlarmMode, listOverItemHeight);
                        }
                    });
                    listOverCurrent.setOnItemClickListener(new OverCurrentAlarmListItemClickEvent());
                }else{
                    frameOverCurrent.setVisibility(View.VISIBLE);
                }

                // Same enable rule as the transformer panel, with child 1 again forced enabled and
                // values repainted black.
                VoltageSettingLayout.setViewEnableOrDisable(frameOverCurrent, (GCU100Activity.infoClass.intSwitchMode == 1 && GCU100Activity.infoClass.bEnableSetting) || false);
                frameOverCurrent.getChildAt(1).setEnabled(true);
                textOCPermissiveValue.setTextColor(Color.BLACK);
                // Reloads both texts on every visit, so values reset by UpdateConfig after a
                // discarded save appear here.
                textOCPermissiveValue.setText(overCurrentDelay + " sec");
                textOCShutdownValue.setTextColor(Color.BLACK);
                textOCShutdownValue.setText(overCurrentShutdown + " %");

                if(viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                if(surfaceViewTransformer != null)
                    surfaceViewTransformer.setVisibility(View.GONE);

                if(frameCurrentTransformer != null)
                    frameCurrentTransformer.setVisibility(View.GONE);

                if(frameAmpereReading != null){
                    frameAmpereReading.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Rebuilds the main list adapter from the current fields. Row 0 shows the rating over 5 A, row
     * 1 the shutdown percentage, and other rows show ">". The adapter is called after every value
     * change and row switch.
     */
    void UpdateMainList(){
        TypedArray typedArrayDescription = this.getResources().obtainTypedArray(R.array.gcu4k_config_setting_current_c01_onsite);
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        // maxPostion counts only the real rows, so ListItemClickEvent can ignore the blank padding
        // rows.
        maxPostion = typedArrayDescription.length();
        for(int index = 0 ;index < maxPostion ;index++){
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("TextDescript", getResources().getString(typedArrayDescription.getResourceId(index, 0)));
            map.put("TextValue", ">");
            switch (index){
                case 0:
                    map.put("TextValue", SystemFunction.gauge_amp_gcu100[currentPrimary] + "/5A");
                    break;
                case 1:
                    map.put("TextValue", overCurrentShutdown + " %");
                    break;
            }
            list.add(map);
        }
        // Pads to six rows; with four real rows, two blank rows are added.
        if(maxPostion < 6){
            for(int index = 0;index < (6 - typedArrayDescription.length());++index){
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("TextDescript","");
                map.put("TextValue","");
                list.add(map);
            }
        }

        // Created only on the first call, so highlight flags survive later rebuilds; a list with
        // no rows would fail on the write to index 0.
        if(listQuick == null){
            listQuick = new boolean[typedArrayDescription.length()];
            Arrays.fill(listQuick, false);
            listQuick[0] = true;
        }
        // The map binds two keys to three view ids; the third id goes to the adapter alongside the
        // flags, selection and row size.
        final SystemSettingAdapter settingAdapter = new SystemSettingAdapter(this,
                list,
                R.layout.list_layout_function,
                new String[]{"TextDescript", "TextValue"},
                new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function},
                listQuick,
                selectPostion,
                listMainRowWidth,
                listMainRowHeight);
        // setAdapter is posted to the list because UpdateMainList also runs on the gauge thread
        // from runnable.
        listMain.post(new Runnable() {
            @Override
            public void run() {
                listMain.setAdapter(settingAdapter);
            }
        });
    }

    /**
     * Fills the notification panel with one descriptive entry, drawn at the shared textSize.
     */
    void UpdateNotificationList() {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("TextDescript", getResources().getString(R.string.current_settings_notification_1));
        list.add(map);
        NotificationAdapter notificationAdapter = new NotificationAdapter(
                this,
                list,
                new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
                new String[]{"TextDescript", "TextTitle"},
                new int[]{R.id.TextDescript, R.id.TextTitle},
                textSize
        );
        // Divider height scales with the list height: a 369 px list gets a 10 px divider.
        int dividerHeight = listNotification.getHeight() * 10 / 369;
        listNotification.setDividerHeight(dividerHeight);
        listNotification.setAdapter(notificationAdapter);
    }

    /**
     * Builds the alarm-mode list from the string array, ticking only the row whose index equals
     * mode; a mode outside the array leaves every row unticked.
     */
    void UpdateCurrentAlarm(ListView listOverCurrent,int mode,int itemHeight){
        TypedArray typedArray = getResources().obtainTypedArray(R.array.temperature_settings_sensor_failure);
        ArrayList<HashMap<String, String>> list = new ArrayList<>();

        for(int index = 0 ; index < typedArray.length(); index++){
            HashMap<String, String> map = new HashMap<String, String>();
            if(index == mode ){
                map.put("ImageTick", "true");
            }else{
                map.put("ImageTick", "false");
            }
            map.put("TextDescript", getResources().getString(typedArray.getResourceId(index,0)));
            list.add(map);
        }
        LanguageAdapter cAdapter;
        // The adapter also gets the mode, the row height and the same editing-enabled flag that
        // governs the panels.
        cAdapter = new LanguageAdapter(
                this,
                list,
                R.layout.list_layout_language,
                new String[]{"ImageTick", "TextDescript"},
                new int[]{R.id.ImageTick, R.id.TextDescript},
                mode,
                itemHeight,
                (GCU100Activity.infoClass.intSwitchMode == 1 && GCU100Activity.infoClass.bEnableSetting) || false
        );
        listOverCurrent.setAdapter(cAdapter);
    }

    /**
     * Gauge redraw posted by the number picker to mGaugeHandler; it runs on the gauge thread and
     * repeats the surfaceCreated drawing with the new currentPrimary.
     */
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Canvas canvas = null;
            try{
                canvas = surfaceHolderTransformer.lockCanvas();
                // lockCanvas can return null when the surface is not ready, for example while the
                // panel is hidden; drawing is then skipped but the text and list still update.
                if (canvas != null) {
                int Width = canvas.getWidth();
                int Height = canvas.getHeight();
                // Normally the bitmap already exists from surfaceCreated; it is created here only
                // if this runs first.
                if(bitmapTransformer == null){
                    bitmapTransformer = Bitmap.createBitmap(Width, Height, Bitmap.Config.ARGB_8888);
                }
                Canvas vcanvas = new Canvas(bitmapTransformer);
                if(smsfTransformer == null){
                    smsfTransformer = new SettingMeterSurface(GCU100CurrentSettingActivity.this,vcanvas,27,200,227,GCU100Activity.systemMemGCU100);
                }
                smsfTransformer.InitGauge(GCU100CurrentSettingActivity.this,vcanvas, SystemFunction.gauge_amp_gcu100[currentPrimary], SettingMeterSurface.GaugeType.GAUGE_AMP_AVER);
                canvas.drawBitmap(bitmapTransformer,0,0, null);
                smsfTransformer.drawGauge(canvas,SystemFunction.gauge_amp_gcu100[currentPrimary]);
                }
            }finally {
                if (canvas != null) {
                    surfaceHolderTransformer.unlockCanvasAndPost(canvas);
                }
            }

            // The label update is posted to the view's thread, since this code runs on the gauge
            // thread.
            textViewPrimary.post(new Runnable() {
                @Override
                public void run() {
                    textViewPrimary.setText(SystemFunction.gauge_amp_gcu100[currentPrimary]+"A");
                }
            });
            // Refreshes row 0 of the main list, which shows the new rating over 5 A.
            UpdateMainList();
        }
    };

    /**
     * Alarm-mode row clicks store the row index as the new mode, then rebuild the tick list and
     * the main list.
     */
    class OverCurrentAlarmListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
            // The row position becomes the value saved to address 15, so list order must match the
            // device's mode numbering.
            intCurrentAlarmMode = position;
            UpdateCurrentAlarm(listOverCurrent, intCurrentAlarmMode, listOverItemHeight);
            UpdateMainList();
        }
    }
}
