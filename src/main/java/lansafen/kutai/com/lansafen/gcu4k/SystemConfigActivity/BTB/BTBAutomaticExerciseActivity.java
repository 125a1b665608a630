/*
 * Shows and edits the automatic exercise settings of a BTB device: a main list whose first row
 * opens an editing panel for time interval, day of week, hour, exercise test and duration, next to
 * a notification panel. UpdateConfig copies stored values from BTBActivity.systemMemBTB into int
 * fields, and the panel's pickers, checkboxes and switch edit only those fields. CheckItemValue
 * compares the fields with the stored config before any move to another row or off the screen, and
 * can prompt to save. A confirmed save broadcasts the config packet, then a worker thread polls
 * progressValue, which the ConfigMessageReceiver callbacks update, until the write ends. Sizing
 * depends on measured views, so list and button setup runs in one-shot global layout listeners
 * after onCreate.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.BTB;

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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.BTBActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.InfoClassBTB;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.NumberPickerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.WarningDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.BTBLayout;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.LanguageAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NotificationAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.SystemSettingAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Row codes shared by CheckItemValue and the click handlers: 0 and up select a main-list row, 0xFE
 * (254) leaves through back, and 0xFF (255) leaves through home with result 1.
 */
public class BTBAutomaticExerciseActivity extends Activity {
    private static final String TAG = "BTBAutomaticExerciseActivity";

    Context mContext;
    /**
     * Used only for the reconnect dialog; null means none is showing, which stops a second one
     * from opening on repeated reconnect events.
     */
    ProcessDialog processDialog = null;

    ConfigMessageReceiver configMessageReceiver;
    LocalBroadcastManager localBroadcastManager;

    FrameLayout frameMain,frameview,frameLayoutManu,frameLayoutAutomatic,frameLayoutBottom;
    ImageButton btnBack,btnHome;
    TextView     textViewETITitle,textViewETIValue;                   //Exercise Time Interval
    TextView     textViewDOWTitle,textViewDOWValue;                   //Day of week
    TextView     textViewHODTitle,textViewHODValue;                   //Hour of day
    TextView     textViewETTitle;                                     //Exercise Test
    CheckBox     checkBoxWithLoad,checkBoxWithoutLoad;                //Exercise Test (With Load , Without Load)
    TextView     textViewAutoExerciseTitle,textViewDOETitle,textViewDOEValue;
    Switch       switchTransAuto;
    ListView     listMain,listLoad,listNotification;

    View viewMain,viewNotification;
    int listItemHeight,listLoadItemHeight;

    /**
     * Display labels indexed by the 1-based day-of-week and time-interval values minus one.
     */
    String[] arrayWeek;
    String[] autoWeek;

    float textSize;
    /**
     * Defaults of 1 keep the label lookups, which subtract one, in range when there is no stored
     * config to read.
     */
    int intTimeInterval = 1,intDayWeek = 1,intHourDay = 1,
            intExerciserTest,intDurationExercise,intManuLoad;
    int listMainRowHeight,listMainRowWidth;
    ScrollView scrollViewAuto;

    boolean bAutoExercise;
    int deviceType;

    /**
     * Created while the activity is being built on the main thread, so runnables posted from the
     * save worker run on the UI thread.
     */
    Handler mHandler = new Handler();
    /**
     * Written by the WriteConfigProgress callback and read by the save polling thread, so it is
     * volatile; 100 or more ends the polling and 200 means the write failed.
     */
    volatile int progressValue = 0;

    /**
     * Indexed directly by intHourDay, so hours are 0-based from 0 to 23, unlike the day and
     * interval fields.
     */
    static final String[] arrayHour = {"00","01","02","03","04","05","06","07","08","09","10","11",
            "12","13","14","15","16","17","18","19","20","21","22","23"};

    /**
     * maxPostion is the count of real rows, so clicks on blank padding rows can be ignored;
     * selectPostion is the highlighted row.
     */
    int maxPostion,selectPostion,_deviceNumber;
    /**
     * Allocated once with one entry per real row and handed to every adapter that UpdateMainList
     * builds.
     */
    boolean[] listQuick = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        frameview = (FrameLayout)findViewById(R.id.FrameView);

        // 0xff matches no real row, so the first tap on any row is not swallowed by the same-row
        // check in ListItemClickEvent.
        selectPostion = 0xff;

        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);
        btnBack = new ImageButton(mContext);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        frameMain = (FrameLayout)findViewById(R.id.frameMain);
        // The listener reads the btnBack field when layout happens, after onCreate has ended, so
        // the button it places is the one whose click calls CheckItemValue(254).
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed at once so the title bar is set up a single time, not on every
                        // layout pass.
                        frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        FrameLayout frameMainTitle = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                        VoltageSettingLayout.setSystemBackButton(mContext, frameMainTitle, btnBack);
                    }
                }
        );

        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        TextView textTitle = (TextView) viewMain.findViewById(R.id.TextTitle);
                        textTitle.setText(getResources().getString(R.string.system_setting_automatic_exercise));

                        // Seven rows share the measured list height, and every size below is
                        // derived from that row height.
                        listMainRowHeight = listMain.getHeight() / 7;
                        listMainRowWidth = listMain.getWidth();

                        // Integer steps run before the float factor: a 357 px list gives rows of
                        // 51, 51 * 15 / 51 = 15, and 15 * 1.3 = 19.5 px; a 350 px list gives 50,
                        // then 750 / 51 = 14, then 18.2 px.
                        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.3f);
                        textSize = listMainRowHeight * 15 / 51 * 1.3f;
                        float textwidth = Layout.getDesiredWidth(textTitle.getText().toString(), 0, textTitle.getText().length(), textTitle.getPaint());
                        // The title starts at 10 % of the row width and fills the rest, so on a
                        // 1000 px list it sits at x = 100 with width 900.
                        int title_x = (int)((float)listMainRowWidth * 0.1f);
                        int title_y = 0;
                        int title_width = listMainRowWidth - title_x;
                        int title_height = textTitle.getHeight();
                        textTitle.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        textTitle.setWidth(title_width);
                        textTitle.setX(title_x);
                        textTitle.setY(title_y);
                        textTitle.setHeight(title_height);

                        // Both lists need the row sizes and text size measured just above, which
                        // is why they are first filled here and not directly in onCreate.
                        UpdateMainList();

                        UpdateNotificationList(textSize);

                        TextView       textNotificationTitle = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                        textNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    }
                }
        );

        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);

        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 254 is the back code: after any save prompt the screen finishes without setting
                // a result.
                CheckItemValue(254);
            }
        });

        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 255 is the home code: after any save prompt the screen finishes with result 1.
                CheckItemValue(255);
            }
        });
        frameLayoutBottom = (FrameLayout)findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int _frame_width     = frameLayoutBottom.getWidth();
                        int _frame_height    = frameLayoutBottom.getHeight();
                        // Placement scales from a 1024 by 81 reference bar; on a bar of exactly
                        // that size the button sits at (25, 13) with size 79 by 54.
                        int btnHome_x        = 25 * _frame_width / 1024;
                        int btnHome_y        = 13 * _frame_height / 81;
                        int btnHome_width    = 79 * _frame_width / 1024;
                        int btnHome_height   = 54 * _frame_height / 81;

                        SystemFunction.setImageButton(btnHome, btnHome_x, btnHome_y, btnHome_width, btnHome_height);

                        btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                        frameLayoutBottom.addView(btnHome, btnHome_width, btnHome_height);
                    }
                }
        );

        // With no stored config the fields keep their defaults of 1 for interval, day and hour and
        // 0 for test, duration and load.
        if (BTBActivity.systemMemBTB != null){
            UpdateConfig();
        }

        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void WriteConfigProgress(int value) {
                // The save worker thread reads this value every 100 ms to drive the progress
                // dialog and to detect the end of the write.
                progressValue = value;
            }

            @Override
            public void ServerReconnectDevice() {
                // Repeated reconnect events reuse one dialog; it stays until ServerIsConnectDevice
                // clears it or the user cancels.
                if(processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {

                            // Cancelling while waiting for reconnection asks the service to close,
                            // then leaves with result 2, the same code as a server disconnect.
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
                if(processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void Server_disconnect() {
                setResult(2);
                finish();
            }

            @Override
            public void getIdle() {
                // An idle event closes the screen with result 1, the same code the home path uses.
                setResult(1);
                finish();
            }

            @Override
            public void UpdateView() {
            }
        });

        arrayWeek = getResources().getStringArray(R.array.array_week);
        autoWeek = getResources().getStringArray(R.array.array_auto_week);
        // Only the low 12 bits of the device number are kept and later passed to BTBLayout when
        // the panel is built.
        _deviceNumber = InfoClassBTB.deviceInfo.deviceNum & 0xFFF;


        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter bcIntentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        // One receiver serves the config, idle and message actions; the single unregister in
        // onDestroy removes all three filters.
        bcIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, bcIntentFilter);

        IntentFilter bcIntentFilter1 = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        bcIntentFilter1.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, bcIntentFilter1);

        IntentFilter bcIntentFilter2 = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        bcIntentFilter2.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, bcIntentFilter2);
    }

    @Override
    protected void onPause() {
        // Pausing and resuming stop and restart the shared brightness counter and tell it whether
        // this screen is in front.
        if (UserPanel.brightness != null){
            UserPanel.brightness.StopCount();
            UserPanel.brightness.SetInApp(false);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        if (UserPanel.brightness != null){
            UserPanel.brightness.StartCount();
            UserPanel.brightness.SetInApp(true);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            // Each finger-down is reported to the brightness counter, as the list and panel
            // handlers also do.
            if (UserPanel.brightness != null){
                UserPanel.brightness.TouchScreen();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                // Back is routed through the save check and super is not called, so the screen
                // finishes only through the paths in CheckItemValue.
                CheckItemValue(254);
                return false;

        }
        return super.onKeyDown(keyCode, event);
    }

    void UpdateConfig(){
        // Each field keeps the low 16 bits of its config slot: 27 interval, 25 day, 26 hour, 29
        // test and 28 duration; slot 30 keeps only bit 0 as the manual load flag.
        intTimeInterval = BTBActivity.systemMemBTB.getSystemConfigGCU4k(27) & 0xFFFF;
        intDayWeek = BTBActivity.systemMemBTB.getSystemConfigGCU4k(25) & 0xFFFF;
        intHourDay = BTBActivity.systemMemBTB.getSystemConfigGCU4k(26) & 0xFFFF;
        intExerciserTest = BTBActivity.systemMemBTB.getSystemConfigGCU4k(29) & 0xFFFF;
        intDurationExercise = BTBActivity.systemMemBTB.getSystemConfigGCU4k(28) & 0xFFFF;
        // Auto exercise is not stored on its own; it is on exactly when the duration is non-zero,
        // so a stored duration of 5 gives true and 0 gives false.
        if (intDurationExercise != 0){
            bAutoExercise = true;
        }else{
            bAutoExercise = false;
        }
        intManuLoad = BTBActivity.systemMemBTB.getSystemConfigGCU4k(30) & 0x01;
    }

    /**
     * Guards every move between rows and every exit: if the edited fields differ from the stored
     * config it asks to save first, otherwise it acts on the row code at once.
     */
    void CheckItemValue(int postion){
        boolean bCheckChange = false;

        if (BTBActivity.systemMemBTB != null){
            //check value change
            if(BTBActivity.infoClass.bEnableSetting) {
                // The two arrays are paired by position, so each value must stay at the same index
                // as its config slot, for example intDayWeek with 25.
                int[] Arrays = new int[]{intTimeInterval,intDayWeek,intHourDay
                        ,intExerciserTest,intDurationExercise,intManuLoad};
                int[] ID = new int[]{27,25,26
                        ,29,28,30};
                bCheckChange = BTBActivity.systemMemBTB.isConfigChange(Arrays,ID);
            }

            if (bCheckChange){
                new SaveDialog(mContext, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                    @Override
                    public void BtnClickYES(final int postion) {
                        // The packet held by systemMemBTB at this moment is copied into a new
                        // array of its own length before it is broadcast to the service for
                        // writing.
                        int writeLen = BTBActivity.systemMemBTB.packetInfo.length;
                        int[] writedata = new int[writeLen];
                        System.arraycopy(BTBActivity.systemMemBTB.packetInfo.arrays,0,writedata,0,writeLen);
                        // Reset before the write starts, so a value left over from an earlier save
                        // cannot end the polling loop at once.
                        progressValue = 0;
                        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(writedata));
                        // This progress dialog is a local of its own, separate from the
                        // processDialog field used for reconnect waits.
                        final ProcessDialog processDialog = new ProcessDialog(mContext);
                        processDialog.show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                do{
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            processDialog.update(progressValue);
                                        }
                                    });
                                    SystemClock.sleep(100);
                                }while(progressValue<100 && !isFinishing());
                                processDialog.dismiss();
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        // 200 also ends the polling because it is above 100; it is
                                        // treated as a failed write, and the screen then stays
                                        // open on the requested row instead of leaving.
                                        if (progressValue == 200){
                                            new WarningDialog(mContext, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                                @Override
                                                public void BtnClickOK() {
                                                }
                                            });
                                            // After a failure even an exit code is passed here:
                                            // home gives UpdateCheck(255), which only highlights
                                            // no row and rebuilds the list, so the user stays on
                                            // the screen.
                                            UpdateCheck(postion);
                                        }else{
                                            if (postion == 0xff){
                                                setResult(1);
                                                finish();
                                            }else if(postion == 0xFE){
                                                finish();
                                            }else{
                                                UpdateCheck(postion);
                                            }
                                        }
                                    }
                                });
                            }
                        }).start();
                    }

                    @Override
                    public void BtnClickNO(int postion) {
                        // Declining a save on exit leaves with the same codes as when nothing
                        // changed, and the edits are dropped with the screen.
                        if (postion == 0xff){
                            setResult(1);
                            finish();
                        }else if(postion == 0xFE){
                            finish();
                        }else{
                            // Declining while moving between rows throws away the edits by
                            // reloading the stored values into the fields.
                            UpdateConfig();
                            // The panel widgets exist only after UpdateLayout(0) has built them
                            // once, so before that only the fields are reset.
                            if (frameLayoutAutomatic != null) {
                                switchTransAuto.setChecked(bAutoExercise);
                                // The switch listener rewrites the duration, so the stored values are read again.
                                UpdateConfig();
                                checkBoxWithLoad.setChecked(intExerciserTest != 0);
                                checkBoxWithoutLoad.setChecked(intExerciserTest == 0);
                                textViewETIValue.setText(autoWeek[intTimeInterval - 1]);
                                textViewDOWValue.setText(arrayWeek[intDayWeek - 1]);
                                textViewHODValue.setText(arrayHour[intHourDay]);
                                textViewDOEValue.setText(intDurationExercise + " min");
                            }
                            UpdateCheck(postion);
                        }
                    }
                }, postion);

            }else{

                // No change was found, so the row code is acted on directly: 0xff leaves with
                // result 1, 0xFE leaves without a result, and any other value selects a row.
                if (postion == 0xff){
                    setResult(1);
                    finish();
                }else if(postion == 0xFE){
                    finish();
                }else{
                    UpdateCheck(postion);
                }
            }
        }else {
            if (postion == 0xff) {
                setResult(1);
                finish();
            } else if (postion == 0xFE) {
                finish();
            } else {
                UpdateCheck(postion);
            }
        }
    }
    /**
     * Rebuilds the whole main list adapter from the fields, so it is called after any edit that
     * changes a row's value text.
     */
    void UpdateMainList(){
        if (UserPanel.brightness != null){
            UserPanel.brightness.TouchScreen();
        }
        TypedArray    mainList      = getResources().obtainTypedArray(R.array.btb_config_settings_automatic_exercise_setting);
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();

        int i = 0;
        // Rows at or beyond this count are padding; ListItemClickEvent ignores clicks on them.
        maxPostion = mainList.length();

        for ( i = 0; i < maxPostion; i++) {

            HashMap<String, Object> map = new HashMap<String, Object>();

            map.put("TextDescript",   getResources().getString(mainList.getResourceId(i, 0)));

            map.put("TextValue", ">");

            // Only row 0, the on/off state from bAutoExercise, and row 1, the manual load flag,
            // show a value; every other row shows ">".
            switch (i){
                case 0: //Enable/Disable
                    if (bAutoExercise){
                        map.put("TextValue", getString(R.string.enable));
                    }else{
                        map.put("TextValue", getString(R.string.disable));
                    }
                    break;
                case 1: //Manual Load
                    if (intManuLoad == 0){
                        map.put("TextValue", getString(R.string.without_load));
                    }else{
                        map.put("TextValue", getString(R.string.with_load));
                    }
                    break;
            }
            listItem.add(map);
        }
        // Pads the list to six rows with blank entries, so a resource array of 2 items gives 4
        // blank rows; with 6 or more items nothing is added.
        if(i < 6) {
            for (int j = 0; j < 6 - mainList.length(); j++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("TextDescript", "");
                map.put("TextValue", "");
                listItem.add(map);
            }
        }

        // Built on the first call only, so later rebuilds hand the same array to the adapter.
        if (listQuick == null){
            listQuick = new boolean[mainList.length()];
            Arrays.fill(listQuick, false);
        }

        // selectPostion is handed to the adapter together with the measured row width and height,
        // so a rebuild is needed whenever the selected row changes.
        SystemSettingAdapter listItemAdapter = new SystemSettingAdapter(this, listItem,
                R.layout.list_layout_function,
                new String[]{ "TextDescript", "TextValue" },
                new int[]{ R.id.TextDescript, R.id.TextValue, R.id.layout_function }, listQuick, selectPostion,
                listMainRowWidth,listMainRowHeight);

        listMain.setAdapter(listItemAdapter);
    }
    void UpdateNotificationList(float textSize){
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> map = new HashMap<String, Object>();

        map.put("TextDescript",   getResources().getString(R.string.notification_system_setting_btb_1));

        listItem.add(map);
        NotificationAdapter listItemAdapter = new NotificationAdapter(this, listItem,
                new int[]{R.layout.list_layout_notification_1,R.layout.list_layout_notification_2},
                new String[]{ "TextDescript" , "TextTitle"},
                new int[]{ R.id.TextDescript , R.id.TextTitle}, textSize);

        // The divider scales with the list height, so a 369 px list gets 10 px dividers; integer
        // division gives 0 for lists under 37 px.
        int listItemHeigh = listNotification.getHeight() * 10 / 369;
        listNotification.setDividerHeight(listItemHeigh);
        listNotification.setAdapter(listItemAdapter);
    }
    void UpdateCheck(int value){
        UpdateLayout(value);
    }

    /**
     * Records the selected row and rebuilds the list, then only row 0 has its own panel; any other
     * value, including the exit codes, just changes the highlight.
     */
    void UpdateLayout(int value){
        selectPostion = value;
        UpdateMainList();
        switch (value) {
            case 0:

                // The panel is built on the first selection only; later selections just make it
                // visible again, so its widgets and listeners are created once.
                if (frameLayoutAutomatic == null) {
                    frameLayoutAutomatic = new FrameLayout(mContext);

                    textViewAutoExerciseTitle = new TextView(mContext);           //Auto Exercise
                    switchTransAuto = new Switch(mContext);                       //Switch On/OFF
                    scrollViewAuto = new ScrollView(mContext);

                    textViewETITitle = new TextView(mContext);                    //Exercise Time Interval
                    textViewETIValue = new TextView(mContext);
                    textViewDOWTitle = new TextView(mContext);                    //Day of week
                    textViewDOWValue = new TextView(mContext);
                    textViewHODTitle = new TextView(mContext);                    //Hour of Day
                    textViewHODValue = new TextView(mContext);
                    textViewETTitle = new TextView(mContext);                    //Exercise Test
                    textViewETIValue = new TextView(mContext);
                    textViewDOETitle = new TextView(mContext);                    //Duration of Exercise
                    textViewDOEValue = new TextView(mContext);
                    checkBoxWithLoad = new CheckBox(mContext);
                    checkBoxWithoutLoad = new CheckBox(mContext);
                    switchTransAuto.setChecked(bAutoExercise);

                    // Fields must be set before this call, because the layout helper places all
                    // the widgets inside frameview with the resource labels and the device number.
                    BTBLayout.LayoutAutoExercise(mContext, frameview,
                            frameLayoutAutomatic,
                            textViewAutoExerciseTitle, switchTransAuto, scrollViewAuto,
                            textViewETITitle, textViewETIValue,
                            textViewDOWTitle, textViewDOWValue,
                            textViewHODTitle, textViewHODValue,
                            textViewETTitle, checkBoxWithLoad, checkBoxWithoutLoad,
                            textViewDOETitle, textViewDOEValue,
                            getResources().getStringArray(R.array.array_config_setting_automatic_exercise_setting),_deviceNumber);

                    // The panel is editable only when the switch mode is 2 and settings are
                    // enabled; otherwise every widget in it is disabled.
                    VoltageSettingLayout.setViewEnableOrDisable(frameLayoutAutomatic, ((BTBActivity.infoClass.intSwitchMode == 2) && (BTBActivity.infoClass.bEnableSetting)));

                    // Interval and day are 1-based and must be at least 1 and within their label
                    // arrays, since a stored 0 would index at -1.
                    textViewETIValue.setText(autoWeek[intTimeInterval - 1]);
                    textViewETIValue.setTextColor(0xff000000);
                    textViewDOWValue.setText(arrayWeek[intDayWeek - 1]);
                    textViewDOWValue.setTextColor(0xff000000);
                    textViewHODValue.setText(arrayHour[intHourDay]);
                    textViewHODValue.setTextColor(0xff000000);
                    textViewDOEValue.setText(intDurationExercise+" min");
                    textViewDOEValue.setTextColor(0xff000000);
                    // The two boxes always show opposite states: any non-zero test value ticks
                    // With Load, and 0 ticks Without Load.
                    if (intExerciserTest != 0){
                        checkBoxWithLoad.setChecked(true);
                    }else{
                        checkBoxWithLoad.setChecked(false);
                    }
                    if (intExerciserTest != 0){
                        checkBoxWithoutLoad.setChecked(false);
                    }else{
                        checkBoxWithoutLoad.setChecked(true);
                    }

                    // Turning auto exercise on sets the duration to 1 minute and off sets it to 0,
                    // keeping the rule that a non-zero duration means enabled.
                    switchTransAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (UserPanel.brightness != null){
                                UserPanel.brightness.TouchScreen();
                            }
                            bAutoExercise = isChecked;
                            if (bAutoExercise){
                                intDurationExercise = 1;
                                scrollViewAuto.setVisibility(View.VISIBLE);
                            }else{
                                intDurationExercise = 0;
                                scrollViewAuto.setVisibility(View.GONE);
                            }
                            textViewDOEValue.setText(intDurationExercise + " min");
                            UpdateMainList();
                        }
                    });
                    textViewETIValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null){
                                UserPanel.brightness.TouchScreen();
                            }
                            // The picker is 0-based, so the stored 1-based interval is shifted
                            // down before showing and the picked index is shifted up again:
                            // picking index 2 stores 3.
                            new NumberPickerDialog(mContext, intTimeInterval - 1, "", autoWeek, new NumberPickerDialog.VDialogNumPickerEvent() {
                                @Override
                                public void onValueChange(int value) {
                                    intTimeInterval = value + 1;
                                    textViewETIValue.setText(autoWeek[intTimeInterval-1]);
                                }
                            }).showWeek();
                        }
                    });
                    textViewDOWValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null){
                                UserPanel.brightness.TouchScreen();
                            }
                            new NumberPickerDialog(mContext, intDayWeek -1, "",
                                    arrayWeek, new NumberPickerDialog.VDialogNumPickerEvent() {
                                @Override
                                public void onValueChange(int value) {
                                    intDayWeek = value + 1;
                                    textViewDOWValue.setText(arrayWeek[intDayWeek - 1]);
                                }
                            }).showWeek();
                        }
                    });
                    textViewHODValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null){
                                UserPanel.brightness.TouchScreen();
                            }
                            // Hours need no shift: picking index 7 stores 7 and shows "07".
                            new NumberPickerDialog(mContext,intHourDay,"",arrayHour, new NumberPickerDialog.VDialogNumPickerEvent() {
                                @Override
                                public void onValueChange(int value) {
                                    intHourDay = value;
                                    textViewHODValue.setText(arrayHour[intHourDay]);
                                }
                            }).showWeek();
                        }
                    });

                    // Each box's listener sets the test value and then forces both boxes to match
                    // it, so unticking one ticks the other and both are never left off.
                    checkBoxWithLoad.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (UserPanel.brightness != null){
                                UserPanel.brightness.TouchScreen();
                            }
                            if (isChecked){
                                intExerciserTest = 0x01;
                            }else{
                                intExerciserTest = 0x0;
                            }
                            // setChecked fires a listener only on a real change, so this chain
                            // stops: ticking With Load sets 1, unticks Without Load, whose
                            // listener also sets 1 and changes nothing further.
                            checkBoxWithLoad.setChecked(intExerciserTest != 0x0?true:false);
                            checkBoxWithoutLoad.setChecked(intExerciserTest != 0x0?false:true);
                        }
                    });
                    checkBoxWithoutLoad.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (UserPanel.brightness != null){
                                UserPanel.brightness.TouchScreen();
                            }
                            if (isChecked){
                                intExerciserTest = 0x0;
                            }else{
                                intExerciserTest = 0x01;
                            }
                            checkBoxWithLoad.setChecked(intExerciserTest != 0x0?true:false);
                            checkBoxWithoutLoad.setChecked(intExerciserTest != 0x0?false:true);
                        }
                    });
                    textViewDOEValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null){
                                UserPanel.brightness.TouchScreen();
                            }
                            // Only when the dialog reports bCancel as true is the entered value
                            // taken as the new duration and the main list rebuilt.
                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bCancel, int value, int zeroBack, int Min2SecValue) {
                                    if (bCancel){
                                        intDurationExercise = value;
                                        textViewDOEValue.setText(intDurationExercise + " min");
                                        UpdateMainList();
                                    }
                                }
                            }, 99, 1).show(textViewDOEValue);
                        }
                    });


                    // The detailed settings are shown only while auto exercise is on, matching
                    // what the switch listener does later.
                    if (bAutoExercise) {
                        scrollViewAuto.setVisibility(View.VISIBLE);
                    }else{
                        scrollViewAuto.setVisibility(View.GONE);
                    }

                } else {
                    frameLayoutAutomatic.setVisibility(View.VISIBLE);
                }
                // Showing the panel hides the notification view and any manual panel that shares
                // the same frame.
                if ((viewNotification != null)) {
                    viewNotification.setVisibility(View.GONE);
                }
                if ((frameLayoutManu != null)) {
                    frameLayoutManu.setVisibility(View.GONE);
                }
                break;
        }
    }
    /**
     * Builds a ticked list of load options where the option whose index equals intManuLoad carries
     * the tick, so intManuLoad doubles as a list index.
     */
    void UpdateLoadList(){
        TypedArray    loadValue      = getResources().obtainTypedArray(R.array.exercise_setting_btb_load_value);

        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();

        for (int i = 0; i < loadValue.length(); i++) {

            HashMap<String, Object> map = new HashMap<String, Object>();
            if (i == intManuLoad) {            //Load
                map.put("ImageTick", "true");
            }else
            {
                map.put("ImageTick", "false");
            }
            map.put("TextDescript",   getResources().getString(loadValue.getResourceId(i, 0)));
            listItem.add(map);
        }

        // Taps on the options are allowed only under the same switch-mode and setting rule that
        // governs the automatic panel.
        LanguageAdapter listItemAdapter = new LanguageAdapter(this, listItem,
                R.layout.list_layout_language,
                new String[]{ "ImageTick", "TextDescript" },
                new int[]{ R.id.ImageTick, R.id.TextDescript }, intManuLoad, listLoadItemHeight,((BTBActivity.infoClass.intSwitchMode == 2) && (BTBActivity.infoClass.bEnableSetting)));

        listLoad.setAdapter(listItemAdapter);
    }

    class ListItemClickEvent implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null){
                UserPanel.brightness.TouchScreen();
            }
            // Taps on blank padding rows and on the row already shown are ignored, so the save
            // check runs only when the selection really changes.
            if (position >= maxPostion){
                return;
            }
            if(selectPostion == position){
                return;
            }
            CheckItemValue(position);
        }
    }
    class LoadListItemClickEvent implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null){
                UserPanel.brightness.TouchScreen();
            }
            // The tapped position becomes the load value itself, so position 0 means without load
            // and 1 with load, and both lists are rebuilt to show it.
            intManuLoad = position;
            UpdateLoadList();
            UpdateMainList();
        }
    }
}
