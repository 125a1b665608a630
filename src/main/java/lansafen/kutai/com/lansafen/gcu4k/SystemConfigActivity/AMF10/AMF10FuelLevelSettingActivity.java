/*
 * Lets the user view and edit three fuel-level settings of the controller (switch contact type,
 * low-fuel delay in seconds, alarm mode), held in config slots 33, 34 and 35 of
 * AMF10Activity.systemMemBTB. Values are copied into int fields by UpdateConfig, edited on a panel
 * that UpdateLayout builds the first time row 0 is chosen, and echoed in the main list built by
 * UpdateMainList. Every exit and every row change goes through CheckItemValue. If edits differ
 * from the stored config and editing is allowed, it asks to save. A YES broadcasts the packet to
 * the service and polls progressValue on a worker thread before moving on. Service broadcasts
 * arrive through ConfigMessageReceiver and can close the screen with result 1 or 2.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.AMF10;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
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
import lansafen.kutai.com.lansafen.gcu4k.Activity.AMF10.AMF10Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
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
 * Sizes depend on laid-out views, so most UI setup runs in one-shot global layout listeners rather
 * than directly in onCreate.
 */
public class AMF10FuelLevelSettingActivity extends Activity {
    private static final String TAG = "AMF10FuelLevelSettingActivity";

    Context mContext;

    /**
     * Created with the activity on the main thread, so runnables posted here from the save worker
     * thread run on the UI thread.
     */
    Handler mHandler = new Handler();

    LocalBroadcastManager localBroadcastManager;
    ConfigMessageReceiver configMessageReceiver;

    ProcessDialog processDialog = null;
    /**
     * Volatile because WriteConfigProgress writes it on the main thread while the save worker
     * thread reads it in its polling loop.
     */
    volatile int progressValue = 0;

    View viewMain,viewNotification;
    FrameLayout frameMain,frameLayoutBottom;
    FrameLayout frameLayoutFuelLevel,frameview;
    ImageButton btnBack,btnHome;
    ListView listViewFuelLevelSwitch,listViewFuelAlarmMode;
    TextView textViewLowFuelPermissiveDelay,textViewLowFuelPermissiveDelayValue;
    ListView listNotification;
    ListView listMain;

    // 依手機螢幕大小所有的欄位
    int listMainRowWidth,listMainRowHeight;
    /**
     * Row heights of the two option lists on the fuel panel: a third of the switch list's height
     * and half of the alarm list's height, measured after layout.
     */
    int listItemFuelLevelSwitchHeight,listItemFuelAlarmHeight;
    float textSize;

    //清單究竟有幾筆資料
    int maxPostion;

    //List Main存放勾選Tick的變數
    boolean[] listQuick = null;
    //List Main當下所選擇勾選Tick的位置
    int selectPostion;

    /**
     * Working copies of config slots 33 (contact type), 34 (delay) and 35 (alarm mode). Edits
     * change only these fields until a save sends the packet. If systemMemBTB is null at start
     * they stay 0, so row 0 shows "None".
     */
    int intFuelLevelSwitch,intFuelDelay,intFuelAlarmMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The voltage-setting layout is reused as the frame; the title text is replaced once the
        // list has been laid out.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //取得local廣播Message
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        mContext = this;

        frameview = (FrameLayout)findViewById(R.id.FrameView);
        // The notification panel is inflated without a parent and added to frameview; UpdateLayout
        // hides it once the fuel panel is shown.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(
                R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);
        frameMain = (FrameLayout)findViewById(R.id.frameMain);
        // Runs once after the first layout, when the title frame can be measured for the back
        // button. btnBack is created further down in onCreate but before this callback fires, so
        // it is not null here.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Removing the listener first makes the body run only once; global layout fires
                // again on every relayout.
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                FrameLayout frameLayoutTitle = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);

                VoltageSettingLayout.setSystemBackButton(AMF10FuelLevelSettingActivity.this, frameLayoutTitle, btnBack);

            }
        });


        // The list has to be measured before rows can be sized, so the title and both lists are
        // filled inside the layout callback rather than here.
        listMain = (ListView)viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //避免出現重複
                TextView tvTitle = (TextView) viewMain.findViewById(R.id.TextTitle);
                tvTitle.setText(getResources().getString(R.string.system_setting_fuel_level));

                //一個區塊為51個單位
                listMainRowHeight = (listMain.getHeight()/7);
                // Example: a list 700 px high gives rows of 100 px. 100*15/51 is integer division
                // and gives 29, and times 1.3 gives a text size of 37.7 px. The same value is
                // stored in textSize for the notification panel.
                listMainRowWidth = listMain.getWidth();
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        ((listMainRowHeight * 15 / 51) * (float) 1.3));

                // Kept in a field so the notification title and list share the title's size.
                textSize = ((listMainRowHeight * 15 / 51) * (float) 1.3);

                float fontWidth = Layout.getDesiredWidth(tvTitle.getText().toString(), 0, tvTitle.getText().length(), tvTitle.getPaint());
                // The title is indented by a tenth of the row width and narrowed by the same
                // amount, keeping its measured height.
                int marginX = (int)(listMainRowWidth*0.1F);
                int height = tvTitle.getHeight();

                tvTitle.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                tvTitle.setWidth(listMainRowWidth - marginX);
                tvTitle.setX(marginX);
                tvTitle.setY(0);
                tvTitle.setHeight(height);

                //更新主菜單
                UpdateMainList();
                // UpdateNotificationList sizes its divider from listNotification's height, so it
                // must run after layout, as it does here.
                UpdateNotificationList(textSize);
                TextView textViewNotification = (TextView)viewNotification.findViewById(R.id.textNotificationTitle);
                textViewNotification.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);



            }
        });

        // Looked up from the inflated notification view, not from the activity, because that view
        // is not in the content layout by id.
        listNotification = (ListView)viewNotification.findViewById(R.id.ListNotification);

        // The back button is placed by VoltageSettingLayout in the title frame. Its code 254 is
        // 0xFE, which makes CheckItemValue finish without setting a result.
        btnBack = new ImageButton(this);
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
                // 255 is 0xFF, which makes CheckItemValue set result 1 before finishing.
                CheckItemValue(255);
            }
        });
        frameLayoutBottom = (FrameLayout)findViewById(R.id.FrameViewBottom);
        // Places the home button by proportions of a 1024 by 81 bar. Example: a bar of 2048 by 162
        // px gives x 50, y 26, width 158, height 108.
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int FrameLayoutWidth = frameLayoutBottom.getWidth();
                int FrameLayoutheight = frameLayoutBottom.getHeight();

                int buttonY = FrameLayoutheight*13/81;
                int buttonX = FrameLayoutWidth * 25 / 1024;
                int buttonW = FrameLayoutWidth*79/1024;
                int buttonH = FrameLayoutheight*54/81;
                SystemFunction.setImageButton(btnHome,buttonX,buttonY,buttonW,buttonH);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome,buttonW,buttonH);

            }
        });

        // Starts at 0xFF so no row counts as selected yet; ListItemClickEvent then lets a first
        // click on any real row through.
        selectPostion = 0xFF;

        // When no config memory exists yet, the three values stay 0 and the screen still opens.
        if(AMF10Activity.systemMemBTB != null) {
            UpdateConfig();
        }

        //廣播Receiver
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void WriteConfigProgress(int nProgressValue) {
                // Only stores the value; the save worker thread picks it up on its next 100 ms
                // poll.
                progressValue = nProgressValue;
            }

            @Override
            public void Server_disconnect() {
                // Result 2 tells the caller the service connection ended; the same code is used
                // when the reconnect dialog is cancelled.
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {

                // The null check keeps repeated reconnect broadcasts from stacking dialogs;
                // ServerIsConnectDevice clears the field so a later reconnect can show a new one.
                if(processDialog == null) {
                    processDialog = new ProcessDialog(mContext,

                            new ProcessDialog.VDialogClickListener() {

                                @Override
                                public void BtnClickCancel() {

                                    // Cancelling the reconnect wait asks the service to close
                                    // before leaving with result 2.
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
            public void getIdle() {
                // Result 1 is also what the home button returns, so an idle service is handled
                // like going home.
                setResult(1);
                finish();
            }

            @Override
            public void UpdateView() {

            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter filter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        // The same receiver is registered for three actions, so the one unregister call in
        // onDestroy removes it for all of them.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filter);

        filter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filter);

        filter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filter);
    }

    /**
     * Reads slots 33, 34 and 35 into the working fields. It is also used to throw away unsaved
     * edits when the user declines to save and moves to another row. The caller must ensure
     * systemMemBTB is not null.
     */
    void UpdateConfig(){
        //讀取設定檔的內容
        intFuelLevelSwitch = AMF10Activity.systemMemBTB.getSystemConfigGCU4k(33);
        // Delay in seconds, shown with a " sec" suffix and edited through ComputerDialog.
        intFuelDelay = AMF10Activity.systemMemBTB.getSystemConfigGCU4k(34);
        intFuelAlarmMode = AMF10Activity.systemMemBTB.getSystemConfigGCU4k(35);
    }

    /**
     * Gatekeeper for leaving the screen or switching rows. nPostion 0xFF means home, 0xFE means
     * back, and any other value is a main-list row to open. Changed values are only offered for
     * saving when editing is allowed. Otherwise the action runs at once and edits stay in memory.
     */
    void CheckItemValue(final int nPostion) {
        //判斷是否有前一個頁面有做增加或減少
        boolean bVaule = false;
        if(AMF10Activity.systemMemBTB != null && AMF10Activity.infoClass.bEnableSetting) {
            // The value array and the slot array are matched by position, so the order 33, 34, 35
            // must match the field order above.
            bVaule = AMF10Activity.systemMemBTB.isConfigChange(new int[]{
                            intFuelLevelSwitch,
                            intFuelDelay,
                            intFuelAlarmMode
                    },
                    new int[]{33,
                            34,
                            35});
        }
        // Example: a changed delay while intSwitchMode is 2 skips the dialog and goes straight to
        // the else branch below.
        if (bVaule && AMF10Activity.infoClass.intSwitchMode == 1 && AMF10Activity.infoClass.bEnableSetting) {

            //如果為真，再次確認使用者是否要儲存資訊
            SaveDialog saveDialog = new SaveDialog(this,
                    getString(R.string.message_dialog_notice),
                    getString(R.string.alertDialog_setting_change),
                    new SaveDialog.VDialogClickListener() {


                        @Override
                        public void BtnClickYES(int nPostion) {
                            // YES，就利用local廣播傳送出去更新給server的資訊
                            final int length = AMF10Activity.systemMemBTB.packetInfo.length;
                            // The packet is copied into a fresh array of packetInfo.length entries
                            // before broadcasting, so the broadcast carries its own array.
                            final int array[] = new int[length];
                            System.arraycopy(AMF10Activity.systemMemBTB.packetInfo.arrays, 0, array, 0, length);
                            // Reset before sending so a 100 left over from an earlier save does
                            // not end the new wait at once.
                            progressValue = 0;
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(array));

                            // Progress dialog shown on the UI thread; the worker thread below only
                            // feeds it values through mHandler.
                            final ProcessDialog dialog = new ProcessDialog(AMF10FuelLevelSettingActivity.this);
                            dialog.show();

                            // Waits on a background thread so the UI stays live while the write
                            // runs. progressValue is set from WriteConfigProgress. The loop polls
                            // every 100 ms. Once progress reaches 100, it keeps polling until
                            // index passes 50, which is 52 more passes, or about 5.2 s, before it
                            // closes. It also ends once the screen is finishing.
                            Thread workThread = new Thread(new Runnable() {

                                public void run() {
                                    int index = 0;

                                    while (!isFinishing()) {
                                        mHandler.post(new Runnable() {

                                            @Override
                                            public void run() {

                                                dialog.update(progressValue);

                                            }
                                        });
                                        SystemClock.sleep(100);

                                        //進度達到100後，再等待約五秒才關閉
                                        if (progressValue >= 100) {
                                            if (index++ > 50) {
                                                dialog.dismiss();
                                                mHandler.post(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        // After the save the chosen action runs on the UI
                                                        // thread: home returns result 1, back finishes with
                                                        // no result set, and a row index opens that row.
                                                        if (nPostion == 0xFF) {
                                                            setResult(1);
                                                            finish();
                                                        } else if (nPostion == 0xFE) {
                                                            finish();
                                                        } else {

                                                            UpdateCheck(nPostion);
                                                        }

                                                    }
                                                });
                                                break;
                                            }
                                        }

                                    }
                                }
                            });

                            workThread.start();

                        }

                        @Override
                        public void BtnClickNO(int nPostion) {

                            // Declining at home or back leaves without reloading the config,
                            // because the screen is closing anyway.
                            if (nPostion == 0xFF) {
                                setResult(1);
                                finish();
                            } else if (nPostion == 0xFE) {
                                finish();
                            } else {

                                // 若不需要儲存就直接還原回去
                                UpdateConfig();
                                // Opens the new row after the reload, so the panel shows the
                                // stored values and not the discarded edits.
                                UpdateCheck(nPostion);

                            }
                        }
                    },
                    nPostion);

        } else {
            // No change, or editing not allowed: the action runs without a prompt.
            if (nPostion == 0xFF) {
                setResult(1);
                finish();
            } else if (nPostion == 0xFE) {
                finish();
            } else {

                UpdateCheck(nPostion);
            }
        }

    }

    @Override
    protected void onRestart() {
        // The language may have changed while this screen was stopped, so strings are reapplied
        // and the main list rebuilt with them.
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        UpdateMainList();
        super.onRestart();
    }

    @Override
    protected void onPause(){
        // Pauses the shared brightness timer while the screen is not in front; onResume restarts
        // it.
        UserPanel.brightness.StopCount();
        UserPanel.brightness.SetInApp(false);

        super.onPause();
    }

    @Override
    protected void onStop(){

        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A password result of 12 while the state is 1 moves it to 2, matching what onResume does
        // before it prompts.
        if(resultCode == 12 && UserPanel.passCodeState == 1) {
            UserPanel.passCodeState = 2;
        }
    }


    @Override
    protected void onResume(){
        // Restarts the shared brightness countdown that onPause stopped.
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);

        // Passcode state machine shared through UserPanel. In state 1 the state is set to 2 and
        // the password screen is opened. In state 2 it only resets to 1. Setting 2 before
        // prompting means the resume after returning from the password screen resets to 1 and does
        // not prompt again at once, unless other code changes the state meanwhile.
        if(UserPanel.passCodeState == 1) {

            UserPanel.passCodeState = 2;

            Intent intent = new Intent(this,AppPasswordActivity.class);

            Bundle data = new Bundle();
            data.putInt("key_pswd_state", 3);
            intent.putExtras(data);

            // Request code 6 with key_pswd_state 3; onActivityResult ignores the request code and
            // checks only the result code.
            startActivityForResult(intent, 6);
        }else if(UserPanel.passCodeState == 2) {
            UserPanel.passCodeState = 1;
        }
        super.onResume();
    }


    @Override
    protected void onDestroy(){
        // Paired with the registrations at the end of onCreate.
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Any touch-down restarts the brightness timer; the null check covers the shared object
        // not being set.
        if((event.getAction() == MotionEvent.ACTION_DOWN) && UserPanel.brightness != null)
            UserPanel.brightness.TouchScreen();
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // 按返回鍵時觸發

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is sent through the same save check as the back button, with 0xFE.
            CheckItemValue(0xFE);
            // Returning false without calling super stops the default back handling, so the screen
            // closes only through CheckItemValue's finish paths.
            return false;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    void UpdateMainList() {
        // Builds the main menu from the fuel-level resource array. Row 0 shows the current contact
        // type, and the other rows show ">".
        final TypedArray typedArray = getResources().obtainTypedArray(R.array.gcu100_config_settings_fuel_level);
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        // Real row count, used by ListItemClickEvent to ignore the blank filler rows.
        maxPostion = typedArray.length();
        for(int i =0;i<maxPostion;i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("TextDescript",
                    getResources().getString(typedArray.getResourceId(i, 0)));
            map.put("TextValue", ">");
            // Maps the contact type to a label: 0 is "None", 1 is "NO", 2 is "NC", and any other
            // value is "Switch".
            if(i == 0){
                if(intFuelLevelSwitch == 0x00) {
                    map.put("TextValue", "None");
                }else if(intFuelLevelSwitch == 0x01){
                    map.put("TextValue", "NO");
                }else if(intFuelLevelSwitch == 0x02){
                    map.put("TextValue", "NC");
                }else{
                    map.put("TextValue", "Switch");
                }
            }
            list.add(map);
        }
        //確保每個頁面裡面都會有六個選項，所以不足六個就增加欄位
        if(maxPostion < 6){
            // Pads to six rows. Example: an array of two entries adds four empty rows.
            for(int i=0;i<6 - typedArray.length();i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("TextDescript","");
                map.put("TextValue", "");
                list.add(map);
            }
        }

        // Allocated only on the first call, sized to the real rows; later rebuilds reuse the same
        // array.
        if (listQuick == null) {
            // 初始化全部未被勾選過狀態
            listQuick = new boolean[typedArray.length()];
            Arrays.fill(listQuick, false);
        }

        // The adapter gets selectPostion, so each rebuild shows the row currently open.
        SystemSettingAdapter adapter = new SystemSettingAdapter(
                AMF10FuelLevelSettingActivity.this,
                list,
                R.layout.list_layout_function, new String[] { "TextDescript",
                "TextValue" }, new int[] { R.id.TextDescript,  R.id.TextValue,R.id.layout_function },
                listQuick,selectPostion,listMainRowWidth,listMainRowHeight);
        listMain.setAdapter(adapter);
    }

    void UpdateNotificationList(float textSize){
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map = new HashMap<String, Object>();

        // A single notification entry is shown.
        map.put("TextDescript",getResources().getString(R.string.fuel_level_settings_notification1));
        list.add(map);

        NotificationAdapter adapter = new NotificationAdapter(
                this,
                list,
                new int[] { R.layout.list_layout_notification_1,R.layout.list_layout_notification_2 },
                new String[] { "TextDescript","TextTitle" }, new int[] { R.id.TextDescript ,R.id.TextTitle},
                textSize);

        // Divider scaled from a 369-unit design height. Example: a 738 px list gives a divider of
        // 20 px.
        int height = (listNotification.getHeight()*10)/369;
        listNotification.setDividerHeight(height);

        listNotification.setAdapter(adapter);
    }

    // 當你選擇選項時開始做動作
    void UpdateCheck(int nPostion) {
        // Entry point used by CheckItemValue once the save question is settled.
        UpdateLayout(nPostion);
    }

    void UpdateLayout(int nPostion) {

        // The selection is stored before the list rebuild so the new row shows as chosen.
        selectPostion = nPostion;
        UpdateMainList();

        // Only row 0 has a panel. Other indexes only update the selection and the main list.
        switch (nPostion)
        {
            case 0:

                // The panel and its views are built once and later only made visible again. Later
                // visits therefore reuse the same views and listeners.
                if(frameLayoutFuelLevel == null){

                    frameLayoutFuelLevel = new FrameLayout(this);

                    listViewFuelLevelSwitch = new ListView(this);
                    listViewFuelLevelSwitch.setOnItemClickListener(new FuelLevelSwitchListItemClickEvent());
                    listViewFuelLevelSwitch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listViewFuelLevelSwitch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // The switch list is filled only after its height is known, since each
                            // item takes a third of it.
                            listItemFuelLevelSwitchHeight = listViewFuelLevelSwitch.getHeight()/3;
                            UpdateFuelLevelSwitchList();
                        }
                    });

                    textViewLowFuelPermissiveDelay = new TextView(this);
                    textViewLowFuelPermissiveDelayValue = new TextView(this);
                    // Tapping the delay value opens ComputerDialog over the text view. Only a
                    // saved result changes intFuelDelay and the text.
                    textViewLowFuelPermissiveDelayValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            new ComputerDialog(AMF10FuelLevelSettingActivity.this,
                                    new ComputerDialog.VDialogClickListener() {
                                        @Override
                                        public void ComputerDone(boolean bIsSave, int value, int index, int status) {
                                            // A cancelled entry leaves both the field and the text
                                            // unchanged.
                                            if (bIsSave) {
                                                intFuelDelay = value;
                                                textViewLowFuelPermissiveDelayValue.setText(intFuelDelay + " sec");
                                            }
                                        }
                                    }, 99, 2).show(textViewLowFuelPermissiveDelayValue);

                        }
                    });

                    // The alarm-mode list sets the field straight from the tapped position. Unlike
                    // the switch list, it does not touch the brightness timer.
                    listViewFuelAlarmMode = new ListView(this);
                    listViewFuelAlarmMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            intFuelAlarmMode = position;
                            UpdateFuelLevelAlarm(listViewFuelAlarmMode,intFuelAlarmMode,listItemFuelAlarmHeight);

                        }
                    });
                    listViewFuelAlarmMode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listViewFuelAlarmMode.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // Each alarm item takes half of the list's height. The main list is
                            // rebuilt after the panel is laid out.
                            listItemFuelAlarmHeight = listViewFuelAlarmMode.getHeight()/2;
                            UpdateFuelLevelAlarm(listViewFuelAlarmMode,intFuelAlarmMode,listItemFuelAlarmHeight);
                            UpdateMainList();
                        }
                    });

                    // VoltageSettingLayout places the panel in frameview with the two lists, the
                    // delay label and its value, and a string array for the labels.
                    VoltageSettingLayout.LayoutFuelLevelSenderGCU100(this,frameview ,frameLayoutFuelLevel, listViewFuelLevelSwitch
                            , textViewLowFuelPermissiveDelay,
                            textViewLowFuelPermissiveDelayValue
                            , listViewFuelAlarmMode,
                            getResources().getStringArray(R.array.array_fuel_level_low_fuel_level_protection_sender_gcu100));
                }else{
                    frameLayoutFuelLevel.setVisibility(View.VISIBLE);
                }
                // Re-checked on every visit, so the panel is editable only when intSwitchMode is 1
                // and bEnableSetting is true.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutFuelLevel,(AMF10Activity.infoClass.intSwitchMode == 1 && AMF10Activity.infoClass.bEnableSetting));
                // Set on every visit so the text follows intFuelDelay, including after
                // UpdateConfig reloads it.
                textViewLowFuelPermissiveDelayValue.setText(intFuelDelay + " sec");
                textViewLowFuelPermissiveDelayValue.setTextColor(Color.BLACK);

                if(viewNotification != null){
                    viewNotification.setVisibility(View.GONE);
                }

                break;
        }

    }

    void UpdateFuelLevelAlarm(final ListView v, final int nSelect,final int height){
        // Items come from the temperature_settings_sensor_failure array. The entry whose index
        // equals nSelect is ticked.
        final TypedArray typedArray = getResources().obtainTypedArray(R.array.temperature_settings_sensor_failure);
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        for(int i =0;i<typedArray.length();i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();

            // An out-of-range nSelect, for example a stored 5 with two entries, leaves every item
            // unticked.
            if(i == nSelect){
                map.put("ImageTick","true");
            }else{
                map.put("ImageTick","false");
            }

            map.put("TextDescript",
                    getResources().getString(typedArray.getResourceId(i, 0)));

            list.add(map);

        }

        // The last argument lets the adapter show the list as editable or not, by the same rule as
        // the panel.
        LanguageAdapter adapter = new LanguageAdapter(
                this,
                list,
                R.layout.list_layout_language, new String[] {"ImageTick", "TextDescript" }, new int[] {R.id.ImageTick, R.id.TextDescript },
                nSelect,height,
                (AMF10Activity.infoClass.intSwitchMode == 1 && AMF10Activity.infoClass.bEnableSetting));
        v.setAdapter(adapter);
    }
    void UpdateFuelLevelSwitchList() {

        // Rebuilds the contact-type list from scratch so the tick follows intFuelLevelSwitch.
        final TypedArray typedArray = getResources().obtainTypedArray(R.array.array_fuel_level_switch_contact_type_gcu100);
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        for (int i = 0; i < typedArray.length(); i++) {

            HashMap<String, Object> map = new HashMap<String, Object>();
            // The list index is the stored code, so index 0 must be the "None" entry, 1 "NO" and 2
            // "NC" for the main list label to match.
            if (i == intFuelLevelSwitch) {
                map.put("ImageTick", "true");
            } else {
                map.put("ImageTick", "false");
            }
            map.put("TextDescript",
                    getResources().getString(typedArray.getResourceId(i, 0)));

            list.add(map);
        }

        LanguageAdapter adapter = new LanguageAdapter(
                this,
                list,
                R.layout.list_layout_language, new String[]{"ImageTick", "TextDescript"}, new int[]{R.id.ImageTick, R.id.TextDescript},
                intFuelLevelSwitch, listItemFuelLevelSwitchHeight,
                (AMF10Activity.infoClass.intSwitchMode == 1 && AMF10Activity.infoClass.bEnableSetting));
        listViewFuelLevelSwitch.setAdapter(adapter);
    }

    /**
     * Stores the tapped index as the new contact type and redraws the list so the tick moves.
     * Nothing is written until a save.
     */
    class FuelLevelSwitchListItemClickEvent implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }

            // The position is stored as the config value as it stands, so the resource array order
            // defines the codes.
            intFuelLevelSwitch = position;

            UpdateFuelLevelSwitchList();
        }

    }

    /**
     * Handles taps on the main menu. Filler rows and the row already open are ignored, and any
     * other row goes through the save check first.
     */
    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position,
                                long id) {

            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }

            // Filler rows added by UpdateMainList have indexes at or above maxPostion.
            if (position >= maxPostion) {
                return;
            }
            // Tapping the row already open does nothing, so unsaved edits on its panel are not
            // checked or reloaded.
            if (selectPostion == position) {
                return;
            }

            // The row index is passed on as is. It is below maxPostion, so it cannot be confused
            // with the 0xFE and 0xFF codes unless the array has that many entries.
            CheckItemValue(position);
        }
    }
}
