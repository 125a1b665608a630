/*
 * Shows the battery and charger settings screen. A main list holds the setting groups: row 0 opens
 * an under and over voltage panel, and row 1 opens a charge alarm panel with a low-DC threshold, a
 * delay in seconds and an alarm mode list. Working values are copied into int fields from config
 * slots 37 to 41 of GCU100Activity.systemMemGCU100 and edited through ComputerDialog popups and
 * list taps. They are compared with the stored config only when the user switches rows or presses
 * back or home. CheckItemValue handles every such move: if a value differs and editing is allowed,
 * it offers to save, broadcasts the config packet, and a worker thread polls the progress that
 * ConfigMessageReceiver pushes in. List rows, fonts and buttons are sized from measured view sizes
 * inside one-shot global layout listeners.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU100;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Layout;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GCU100.GCU100Activity;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.WarningDialog;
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
 * Keeps its own copies of the five settings. UpdateConfig reads them from the shared config in
 * GCU100Activity.systemMemGCU100 and CheckItemValue compares them against it.
 * GCU100Activity.infoClass decides whether editing and saving are allowed.
 */
public class GCU100BatteryChargeSettingActivity extends Activity {
    private static final String TAG = GCU100BatteryChargeSettingActivity.class.getSimpleName();

    FrameLayout  frameMain,frameLayoutBottom,frameLayoutAbnormalBattery, frameLayoutChargeAlternator,frameview;
    View viewNotification,viewMain;
    /**
     * selectPostion is the row whose panel is shown and is also handed to the list adapter.
     * maxPostion counts only the real rows from the resource array, so the click handler can
     * ignore the blank padding rows after them.
     */
    int selectPostion,maxPostion,listMainRowHeight,listMainRowWidth;
    float textSize;
    ListView listMain, listNotification, listViewChargeAlarmMode;
    TextView textViewUVWarning,textViewOVWarning,textViewChargeLowDC,textViewChargeAlarmDelay;
    TextView textViewUVWarningValue,textViewOVWarningValue,textViewChargeLowDCValue,textViewChargeAlarmDelayValue;
    /**
     * Both buttons are created in code, not taken from the layout, and placed by layout listeners
     * once the frame sizes are known.
     */
    ImageButton btnBack,btnHome;
    Context mContext;
    /**
     * Used only for the reconnect notice, so each callback can tell whether that dialog is already
     * showing.
     */
    ProcessDialog processDialog = null;
    Handler mHandler = new Handler();
    /**
     * Written by the receiver callback and read by the save worker thread and by the main-thread
     * dialog updates, hence volatile. It is 0 at the start of a save, 100 or more ends polling,
     * and 200 marks a failed save.
     */
    volatile int progressValue = 0;
    /**
     * Working copies of config slots 37, 38, 40, 39 and 41, in that field order. They change as
     * soon as a dialog or list tap commits, before anything is saved. listChargeItemHeight is set
     * only after the alarm mode list is first laid out.
     */
    int intBatteryUVWaring,intBatteryOVWarning,intChargeLowDCAlarm,intCharagePermissive,intCharageAlarmMode,listChargeItemHeight,listItemHeight;
    /**
     * Per-row flags handed to SystemSettingAdapter. The array is allocated at the first list build
     * and reused by every rebuild after that.
     */
    boolean[] listQuick = null;
    LocalBroadcastManager localBroadcastManager ;
    ConfigMessageReceiver configMessageReceiver ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        mContext=this;
        frameview = (FrameLayout) findViewById(R.id.FrameView);
        // The notification panel is inflated without a parent and then added to FrameView;
        // frameview is also passed to the layout helpers that build the setting panels, and
        // UpdateLayout hides this panel once a row is opened.
        viewNotification = LayoutInflater.from(GCU100BatteryChargeSettingActivity.this.getBaseContext()).inflate(R.layout.subview_notification,null,false);
        frameview.addView(viewNotification);
        viewMain = findViewById(R.id.viewSystemSetting);
        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        // Runs once after the first layout pass: the listener removes itself and then places
        // btnBack in the title frame. btnBack is already assigned by then, because it is created
        // later in this same onCreate and layout only happens after onCreate returns.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameTitle = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                VoltageSettingLayout.setSystemBackButton(GCU100BatteryChargeSettingActivity.this, frameTitle ,btnBack);
            }
        });

        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        // Sizing depends on the list's measured height, so this waits for the first layout and
        // unregisters itself so it runs only once.
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textTitle = (TextView) viewMain.findViewById(R.id.TextTitle);
                textTitle.setText(getResources().getString(R.string.system_setting_battery));
                // The list height is split into seven row slots; for example, a 700 px list gives
                // 100 px rows.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();

                // The integer product is divided before the float cast, so the fraction is
                // dropped. With 100 px rows, 1500 / 51 = 29, and 29 × 1.3 gives 37.7 px. The same
                // value is kept in textSize for the notification list and its title.
                textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (listMainRowHeight * 15 / 51) * 1.3f);
                textSize = (float) (listMainRowHeight * 15 / 51) * 1.3f;

                Layout.getDesiredWidth(textTitle.getText().toString(),0,textTitle.getText().length(),textTitle.getPaint());

                // The title is indented by a tenth of the list width and takes the rest of the
                // width; an 800 px list gives an 80 px margin and a 720 px title width.
                int textMarginLeft = (int)(listMainRowWidth * 0.1f);
                // The height is read before the new wrap-content params are applied and then set
                // back, so the title keeps its laid-out height.
                int orgHeight = textTitle.getHeight();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                textTitle.setLayoutParams(params);
                textTitle.setWidth(listMainRowWidth - textMarginLeft);
                textTitle.setX(textMarginLeft);
                textTitle.setY(0);
                textTitle.setHeight(orgHeight);

                // Both lists are built here rather than earlier because their adapters take the
                // row size and text size measured just above.
                UpdateMainList();
                UpdateNotificationList(textSize);
                TextView textNTitle = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                textNTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });
        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);
        // Starts at 255 to mean no panel is open. With fewer than 256 rows, the first tap on any
        // row passes the same-row check in ListItemClickEvent. The same number also serves as the
        // home code for CheckItemValue.
        selectPostion = 255;

        // Back and home both go through CheckItemValue, with codes 254 and 255, so changed values
        // are offered for saving before the screen is left.
        btnBack = new ImageButton(GCU100BatteryChargeSettingActivity.this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckItemValue(254);
            }
        });

        btnHome = new ImageButton(GCU100BatteryChargeSettingActivity.this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckItemValue(255);
            }
        });

        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int parentWidth = frameLayoutBottom.getWidth();
                int parentHeight = frameLayoutBottom.getHeight();
                // Button geometry is scaled from a reference frame 1024 wide and 81 high. In a
                // 1024 by 81 frame, the home button sits at left 25, top 13 and measures 79 by 54.
                int top = parentHeight * 13 / 81;
                int left = parentWidth * 25 / 1024;
                int width = parentWidth * 79 / 1024;
                int height = parentHeight * 54 / 81;
                SystemFunction.setImageButton(btnHome,left,top,width,height);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome,width,height);
            }
        });

        // Without the shared config memory, the five working values keep their default of 0.
        if(GCU100Activity.systemMemGCU100 != null)
            UpdateConfig();
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void WriteConfigProgress(int value) {
                // Only stores the value; the save worker thread started in CheckItemValue reads it
                // on its next 100 ms poll.
                progressValue = value;
            }

            @Override
            public void Server_disconnect() {
                // Result 2 is also set when the reconnect dialog is cancelled, while idle and home
                // set result 1.
                setResult(2);
                finish();
            }

            @Override
            public void UpdateView() {

            }

            @Override
            public void ServerReconnectDevice() {
                // The null check keeps repeated reconnect notices from stacking dialogs.
                // ServerIsConnectDevice dismisses the dialog and clears the field, so a later
                // reconnect can show a new one.
                if(processDialog == null){
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling asks the service to close through a local broadcast and
                            // then leaves with result 2.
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
                if(processDialog != null){
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void getIdle() {
                setResult(1);
                finish();
            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        // All three actions go to the same receiver, which turns them into the callbacks above.
        IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentFilter.addCategory("android.intent.category.DEFAULT");
        localBroadcastManager.registerReceiver(configMessageReceiver,intentFilter);
        IntentFilter intentFilter1 = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentFilter1.addCategory("android.intent.category.DEFAULT");
        localBroadcastManager.registerReceiver(configMessageReceiver,intentFilter1);
        IntentFilter intentFilter2 = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilter2.addCategory("android.intent.category.DEFAULT");
        localBroadcastManager.registerReceiver(configMessageReceiver,intentFilter2);
    }

    /**
     * Reloads all five working values from the shared config, dropping any edits. It runs at start
     * and when the user declines to save. The slot order here must stay in step with the index
     * array in CheckItemValue.
     */
    void UpdateConfig(){
        intBatteryUVWaring = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(37);
        intBatteryOVWarning = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(38);
        intChargeLowDCAlarm = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(40);
        intCharagePermissive = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(39);
        intCharageAlarmMode = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(41);
    }

    /**
     * postion is either a row index to open next or a code: 254 for back and 255 for home. Home
     * finishes with result 1, back finishes without setting a result, and a row index goes to
     * UpdateCheck. Nothing changed means the move happens at once.
     */
    void CheckItemValue(final int postion)
    {
        boolean bflag = false;
        // With no config memory, or with settings disabled, bflag stays false and the move happens
        // without a prompt.
        if(GCU100Activity.systemMemGCU100 != null && GCU100Activity.infoClass.bEnableSetting)
        {
            // The two arrays are paired by position, so value i is compared with config slot i;
            // for example, intChargeLowDCAlarm goes with 40 and intCharagePermissive with 39.
            // Reordering one array without the other would compare the wrong slots.
            bflag = GCU100Activity.systemMemGCU100.isConfigChange(new int[] {
                    intBatteryUVWaring,
                    intBatteryOVWarning,
                    intChargeLowDCAlarm,
                    intCharagePermissive,
                    intCharageAlarmMode,

            }, new int[] {
                    37,38,40,39,41
            });
        }
        // The save prompt needs a detected change plus switch mode 1 and enabled settings; any
        // other case takes the direct move below.
        if(bflag && GCU100Activity.infoClass.intSwitchMode == 1 && GCU100Activity.infoClass.bEnableSetting)
        {
            // The requested position goes into SaveDialog and comes back in both callbacks, so
            // either answer continues to the row, to back or to home as asked.
            new SaveDialog(GCU100BatteryChargeSettingActivity.this, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(final int position) {
                    // The packet array is copied into a new array before broadcasting, so the data
                    // sent is a snapshot held apart from the shared array.
                    int length = GCU100Activity.systemMemGCU100.packetInfo.length;
                    int[] tmp = new int[length];
                    System.arraycopy(GCU100Activity.systemMemGCU100.packetInfo.arrays,0,tmp,0,length);
                    // Reset before the broadcast so a value left over from an earlier save cannot
                    // end the poll loop straight away.
                    progressValue = 0 ;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(tmp));
                    // A local dialog, separate from the processDialog field, so the reconnect
                    // callbacks neither reuse nor dismiss it.
                    final ProcessDialog processDialog = new ProcessDialog(GCU100BatteryChargeSettingActivity.this);
                    processDialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // progressValue is reset before sending, then raised by WriteConfigProgress
                            // from the receiver. The loop polls it every 100 ms and posts each dialog
                            // update to the main thread. It stops once the value is 100 or more, or
                            // the screen is finishing, and 200 is later read as a failed save.
                            do{
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });
                                SystemClock.sleep(100);
                            }while(progressValue < 100 && !isFinishing());
                            // If the screen finished in the meantime, for example after a
                            // disconnect or idle callback, the dialog is closed and no result
                            // dialog or navigation follows.
                            if (isFinishing()) {
                                processDialog.dismiss();
                                return;
                            }
                            // The progress dialog stays up two more seconds after polling ends
                            // before it is closed.
                            SystemClock.sleep(2000);
                            processDialog.dismiss();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // On 200, the failure warning is shown and UpdateCheck runs
                                    // with the requested position instead of finishing. The edited
                                    // values stay in the fields because UpdateConfig is not
                                    // called.
                                    if(progressValue==200) {
                                        new WarningDialog(GCU100BatteryChargeSettingActivity.this, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                            @Override
                                            public void BtnClickOK() {

                                            }
                                        });
                                        UpdateCheck(position);
                                    } else {
                                        // On success, the requested move is carried out the same
                                        // way as when nothing changed.
                                        if(position == 255){
                                            setResult(1);
                                            finish();
                                        }
                                        else if(position == 254){
                                            finish();
                                        }
                                        else{
                                            UpdateCheck(position);
                                        }
                                    }
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void BtnClickNO(int position) {
                    if(position == 255){
                        setResult(1);
                        finish();
                    }
                    else if(position == 254){
                        finish();
                    }
                    else{
                        // Declining drops the edits by reloading from config before the next row
                        // opens, so the new panel shows the stored values.
                        UpdateConfig();
                        UpdateCheck(position);
                    }
                }
            },postion);
        }
        else
        {
            if(postion == 255){
                setResult(1);
                finish();
            }
            else if(postion == 254){
                finish();
            }
            else{
                UpdateCheck(postion);
            }
        }
    }

    @Override
    protected void onRestart() {
        // The language is reapplied from the saved setting before the list is rebuilt, so row
        // titles read from resources come out in the current language.
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        UpdateMainList();
        super.onRestart();
    }
    @Override
    protected void onPause() {
        // Pairs with onResume: counting stops and the app is marked as not in front while this
        // screen is paused.
        UserPanel.brightness.StopCount();
        UserPanel.brightness.SetInApp(false);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 12 from the password screen moves passCodeState from 1 to 2; other results
        // leave it as it is.
        if(resultCode == 12)
        {
            if(UserPanel.passCodeState == 1)
                UserPanel.passCodeState = 2;
        }
    }

    @Override
    protected void onResume(){
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);
        // State 1 is set to 2 before the password screen is started with request 6 and key state
        // 3. State 2 is set back to 1. So the resume after the password screen returns leaves the
        // state at 1, and a later resume asks for the password again.
        if(UserPanel.passCodeState == 1) {  //check password
            UserPanel.passCodeState = 2;
            Intent passIntent = new Intent(this, AppPasswordActivity.class);
            Bundle b = new Bundle();
            b.putInt("key_pswd_state", 3);  //check pswd
            passIntent.putExtras(b);
            startActivityForResult(passIntent, 6);
        }
        else if(UserPanel.passCodeState == 2){
            UserPanel.passCodeState = 1;
        }
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // Paired with the registrations at the end of onCreate.
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touch-down events reset the brightness counter, and the null check covers a null
        // UserPanel.brightness.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if(UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same save check as the on-screen back button. Returning
        // false without calling super keeps the default back handling from finishing the screen
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            CheckItemValue(254);
            return false;
        }
        else{
            return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * Rebuilds the main list adapter from the resource array each time it is called. Every real
     * row shows '>' as its value, and the adapter also gets selectPostion and the measured row
     * size.
     */
    void UpdateMainList(){
        TypedArray listTableTitleText = getResources().obtainTypedArray(R.array.gcu4k_config_settings_battery_charger_c01_onsite);
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();

        maxPostion = listTableTitleText.length();
        for(int i=0;i<maxPostion;i++)
        {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("TextDescript", getResources().getString(listTableTitleText.getResourceId(i, 0)));
            map.put("TextValue", ">");
            listItem.add(map);
        }

        // Pads the list with blank rows up to six; for example, four titles get two empty rows,
        // while maxPostion still counts only the four real ones.
        if(maxPostion < 6){
            for(int i=0;i<6-listTableTitleText.length();i++)
            {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("TextDescript","");
                map.put("TextValue","");
                listItem.add(map);
            }
        }
        if(listQuick == null)
        {
            listQuick = new boolean[listTableTitleText.length()];
            Arrays.fill(listQuick, false);
        }
        SystemSettingAdapter myAdapter = new SystemSettingAdapter(this, listItem,
                R.layout.list_layout_function,
                new String[]{ "TextDescript", "TextValue" },
                new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function},listQuick,selectPostion,listMainRowWidth,listMainRowHeight);

        listMain.setAdapter(myAdapter);
    }

    void UpdateNotificationList(float size){
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("TextDescript", getResources().getString(R.string.battery_charger_settings_notification));
        listItem.add(map);

        NotificationAdapter notificationAdapter= new NotificationAdapter(this, listItem,
                new int[]{R.layout.list_layout_notification_1,R.layout.list_layout_notification_2},
                new String[]{ "TextDescript","TextTitle" },
                new int[]{R.id.TextDescript,R.id.TextTitle},size);
        // The divider scales with the list height: a 369 px list gets 10 px dividers, and anything
        // under 37 px gets 0.
        int divideHeight = listNotification.getHeight() * 10 / 369 ;
        listNotification.setDividerHeight(divideHeight);
        listNotification.setAdapter(notificationAdapter);
    }

    /**
     * Single entry point for opening a row once the save check has passed or been skipped.
     */
    void UpdateCheck(int postion){
        UpdateLayout(postion);
    }

    /**
     * Stores the row first so the rebuilt main list reflects it, then shows that row's panel. Each
     * panel is built once on first use and afterwards only made visible again, and the other panel
     * and the notification view are hidden. A position with no case, such as 254 or 255, only
     * updates selectPostion and the list.
     */
    void UpdateLayout(int position){
        selectPostion = position;
        UpdateMainList();
        switch (position){
            case 0: {
                if (frameLayoutAbnormalBattery == null) {
                    frameLayoutAbnormalBattery = new FrameLayout(GCU100BatteryChargeSettingActivity.this);
                    textViewUVWarning = new TextView(GCU100BatteryChargeSettingActivity.this);
                    textViewUVWarningValue = new TextView(GCU100BatteryChargeSettingActivity.this);
                    // The working value changes only when the dialog reports success, and nothing
                    // is written to the device until a save through CheckItemValue.
                    textViewUVWarningValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            ComputerDialog dialog = new ComputerDialog(GCU100BatteryChargeSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean state, int value, int precisionNum, int decimalNum) {
                                    if (state) {
                                        intBatteryUVWaring = value;
                                        textViewUVWarningValue.setText(intBatteryUVWaring + " VDC");
                                    }
                                }
                            }, 23, 8);
                            dialog.show(textViewUVWarningValue);
                        }
                    });

                    textViewOVWarning = new TextView(GCU100BatteryChargeSettingActivity.this);
                    textViewOVWarningValue = new TextView(GCU100BatteryChargeSettingActivity.this);
                    textViewOVWarningValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            ComputerDialog dialog = new ComputerDialog(GCU100BatteryChargeSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean state, int value, int precisionNum, int decimalNum) {
                                    if (state) {
                                        intBatteryOVWarning = value;
                                        textViewOVWarningValue.setText(intBatteryOVWarning + " VDC");
                                    }
                                }
                            }, 35, 13);
                            dialog.show(textViewOVWarningValue);
                        }
                    });

                    VoltageSettingLayout.LayoutAbnormalBatteryVoltage(GCU100BatteryChargeSettingActivity.this, frameview, frameLayoutAbnormalBattery,
                            textViewUVWarning, textViewUVWarningValue, textViewOVWarning, textViewOVWarningValue, getResources().getStringArray(R.array.array_battery_charger_settings_abnormal_battery_gcu100));
                } else {
                    frameLayoutAbnormalBattery.setVisibility(View.VISIBLE);
                }

                // The values are rewritten every time the panel is shown, so they follow any
                // reload by UpdateConfig made while it was hidden.
                textViewUVWarningValue.setText(intBatteryUVWaring + " VDC");
                textViewOVWarningValue.setText(intBatteryOVWarning + " VDC");

                // Editing is allowed only in switch mode 1 with settings enabled, the same
                // condition under which CheckItemValue offers to save.
                boolean enable = false;
                if(GCU100Activity.infoClass.intSwitchMode == 1 && GCU100Activity.infoClass.bEnableSetting)
                    enable = true;

                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutAbnormalBattery,enable);

                textViewUVWarningValue.setTextColor(0xFF000000);
                textViewOVWarningValue.setTextColor(0xFF000000);

                if(viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if(frameLayoutChargeAlternator != null)
                    frameLayoutChargeAlternator.setVisibility(View.GONE);
                break;
            }
            case 1: {
                if (frameLayoutChargeAlternator == null) {
                    frameLayoutChargeAlternator = new FrameLayout(GCU100BatteryChargeSettingActivity.this);
                    textViewChargeLowDC = new TextView(GCU100BatteryChargeSettingActivity.this);
                    textViewChargeLowDCValue = new TextView(GCU100BatteryChargeSettingActivity.this);
                    textViewChargeLowDCValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            ComputerDialog dialog = new ComputerDialog(GCU100BatteryChargeSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean state, int value, int precisionNum, int decimalNum) {
                                    if (state) {
                                        intChargeLowDCAlarm = value;
                                        textViewChargeLowDCValue.setText(intChargeLowDCAlarm + " VDC");
                                        // Unlike the other editors, this one also rebuilds the
                                        // main list after committing a value.
                                        UpdateMainList();
                                    }
                                }
                            }, 59, 40);
                            dialog.show(textViewChargeLowDCValue);
                        }
                    });

                    textViewChargeAlarmDelay = new TextView(GCU100BatteryChargeSettingActivity.this);
                    textViewChargeAlarmDelayValue = new TextView(GCU100BatteryChargeSettingActivity.this);
                    textViewChargeAlarmDelayValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            ComputerDialog dialog = new ComputerDialog(GCU100BatteryChargeSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean state, int value, int precisionNum, int decimalNum) {
                                    if (state) {
                                        intCharagePermissive = value;
                                        textViewChargeAlarmDelayValue.setText(intCharagePermissive + " sec");
                                    }
                                }
                            }, 99, 0);
                            dialog.show(textViewChargeAlarmDelayValue);
                        }
                    });

                    listViewChargeAlarmMode = new ListView(GCU100BatteryChargeSettingActivity.this);
                    listViewChargeAlarmMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int itemPosition,
                                                long id) {
                            if(UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            // The tapped index is stored as the alarm mode directly, so the order
                            // of the option list decides the stored value; the list is rebuilt to
                            // move the tick.
                            intCharageAlarmMode = itemPosition;
                            UpdateChargeAlarm(listViewChargeAlarmMode, intCharageAlarmMode, listChargeItemHeight);
                        }
                    });

                    VoltageSettingLayout.LayoutCurrentGCU100(GCU100BatteryChargeSettingActivity.this, frameview, frameLayoutChargeAlternator,
                            textViewChargeLowDC, textViewChargeLowDCValue, textViewChargeAlarmDelay, textViewChargeAlarmDelayValue
                            , listViewChargeAlarmMode, getResources().getStringArray(R.array.array_battery_charger_settings_charge_alternator_gcu100));

                    // The item height is known only after this list is laid out. Half the list
                    // height is used per item, and the first adapter is built at that point.
                    listViewChargeAlarmMode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listViewChargeAlarmMode.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            listChargeItemHeight = listViewChargeAlarmMode.getHeight() / 2;
                            UpdateChargeAlarm(listViewChargeAlarmMode, intCharageAlarmMode, listChargeItemHeight);
                        }
                    });

                } else {
                    frameLayoutChargeAlternator.setVisibility(View.VISIBLE);
                }

                boolean enable = false;
                if(GCU100Activity.infoClass.intSwitchMode == 1 && GCU100Activity.infoClass.bEnableSetting)
                    enable = true;

                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutChargeAlternator,enable);
                // After the whole panel's enabled state is set, child 1 is enabled again
                // unconditionally, so it stays enabled even when editing is not allowed.
                frameLayoutChargeAlternator.getChildAt(1).setEnabled(true);

                textViewChargeLowDCValue.setTextColor(0xFF000000);
                textViewChargeAlarmDelayValue.setTextColor(0xFF000000);

                textViewChargeLowDCValue.setText(intChargeLowDCAlarm + " VDC");
                textViewChargeAlarmDelayValue.setText(intCharagePermissive + " sec");

                if(viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if(frameLayoutAbnormalBattery != null)
                    frameLayoutAbnormalBattery.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Builds the option list with the tick flag set to "true" only on the entry whose index equals
     * Checkid; an out-of-range Checkid marks no entry. The enable flag given to LanguageAdapter
     * uses the same switch mode and setting condition as the panels.
     */
    void UpdateChargeAlarm(ListView listViewObj, int Checkid,int mItemHeight)
    {
        TypedArray listTableTitleText = getResources().obtainTypedArray(R.array.temperature_settings_sensor_failure);
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();

        for(int i=0;i<listTableTitleText.length();i++)
        {
            HashMap<String, Object> map = new HashMap<String, Object>();
            if(i == Checkid)
                map.put("ImageTick", "true");
            else
                map.put("ImageTick", "false");
            map.put("TextDescript", getResources().getString(listTableTitleText.getResourceId(i, 0)));
            listItem.add(map);
        }

        LanguageAdapter myAdapter = new LanguageAdapter(this, listItem,
                R.layout.list_layout_language,
                new String[]{ "ImageTick","TextDescript" },
                new int[]{R.id.ImageTick,R.id.TextDescript},Checkid,mItemHeight,(GCU100Activity.infoClass.intSwitchMode == 1 && GCU100Activity.infoClass.bEnableSetting));
        listViewObj.setAdapter(myAdapter);
    }

    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int itemPosition,
                                long id) {
            if(UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
            // Taps on padding rows and on the row already shown return early, so they never reach
            // the save prompt.
            if(itemPosition >= maxPostion)
                return ;
            if(selectPostion == itemPosition)
                return;
            CheckItemValue(itemPosition);
        }
    }

}
