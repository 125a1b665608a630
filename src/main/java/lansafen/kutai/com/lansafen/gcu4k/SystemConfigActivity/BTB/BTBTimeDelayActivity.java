/*
 * Shows and edits five time-delay settings (TDEN, TDNE, TDES, TDEC, TDOF) of a BTB device, read
 * from and written back through BTBActivity's shared config memory at indices 5 to 9. onCreate
 * loads the values and waits for layout to size the title, list and home button. It also registers
 * a ConfigMessageReceiver whose callbacks close the screen or show a reconnect dialog. Tapping a
 * row goes through CheckItemValue, which offers to save when values differ from memory;
 * UpdateLayout then shows a lazily built editor panel whose ComputerDialog stores a new value in
 * an int field and redraws the list. Saving broadcasts the config to the service, and a background
 * thread polls the progress that the receiver writes into progressValue.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.BTB;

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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.BTBActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.WarningDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.BTBLayout;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NotificationAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.SystemSettingAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Rows 0 to 4 of the list map to TDEN, TDNE, TDES, TDEC and TDOF. CheckItemValue and UpdateLayout
 * accept 0x00ff in place of a row index to mean home, and 0x00fe to mean back.
 */
public class BTBTimeDelayActivity extends Activity {
    private static final String TAG = "BTBTimeDelayActivity";
    Context mContext;
    ListView listMain;
    View viewMain;
    View viewNotification;
    FrameLayout frameview;
    ListView listNotification;
    ImageButton btnBack, btnHome;
    FrameLayout frameMain,frameLayoutBottom;
    /**
     * Reconnect dialog, set by ServerReconnectDevice and cleared by ServerIsConnectDevice; the
     * save flow uses its own local dialog, so the two never share this field.
     */
    ProcessDialog processDialog = null;
    FrameLayout frameLayoutTDEN,frameLayoutTDNE,frameLayoutTDES,frameLayoutTDEC,frameLayoutTDOF;
    TextView textViewTDENTitle,textViewTDNETitle,textViewTDESTitle,textViewTDECTitle,textViewTDOFTitle;
    TextView textViewTDENValue,textViewTDNEValue,textViewTDESValue,textViewTDECValue,textViewTDOFValue;
    /**
     * selectPostion is the row whose editor is shown, or a sentinel (0x00ff at start) that matches
     * no row index; maxPostion is the count of real entries from the settings array, set by
     * UpdateMainList.
     */
    int selectPostion,maxPostion;
    int listItemHeight;
    /**
     * Working copies of config words 5 to 9, edited in place by the dialogs and compared against
     * memory by CheckItemValue; _deviceNumber holds the low 12 bits of the device number and
     * selects per-device bounds and labels.
     */
    int deviceType,_deviceNumber,intTDEN = 0,intTDNE = 0,intTDES = 0,intTDEC = 0,intTDOF = 0;
    ConfigMessageReceiver configMessageReceiver ;
    LocalBroadcastManager localBroadcastManager;
    Handler mHandler = new Handler();
    /**
     * Written by the receiver callback and read by the save polling thread, hence volatile; 100 or
     * more ends polling and exactly 200 is treated as a failed save.
     */
    volatile int progressValue = 0;
    /**
     * Selection flags handed to SystemSettingAdapter; created on the first UpdateMainList with one
     * entry per settings item and reused by every later rebuild.
     */
    boolean[] listQuick = null;

    /**
     * Row size and text size derived from the list's measured size in the layout callback; all are
     * 0 until that callback runs, and UpdateMainList and UpdateNotificationList depend on them.
     */
    int listMainRowHeight,listMainRowWidth;
    float textSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        // Keeps the display on while this screen is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = this;

        // One manager is used both to send requests to the service and to receive its replies.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        frameview = (FrameLayout) findViewById(R.id.FrameView);
        //取得目前選取的列表項目
        selectPostion = 0x00ff;
        //新增Notification
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification,null,false);
        // The notification panel sits in frameview until a row is picked; UpdateLayout then hides
        // it.
        frameview.addView(viewNotification);
        // 取得顯示層view
        viewMain = findViewById(R.id.viewSystemSetting);
        btnBack = new ImageButton(mContext);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        ViewTreeObserver vto = frameMain.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the title button is added only on the first layout pass.
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameTitle = (FrameLayout)viewMain.findViewById(R.id.frameMainTitle);
                // btnBack is read when this callback fires, after onCreate has reassigned it, so
                // the button placed in the title is the one that routes through
                // CheckItemValue(0x00fe).
                VoltageSettingLayout.setSystemBackButton(mContext, frameTitle, btnBack);
            }
        });
        //取得主功能清單
        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        // Click事件Handler(ListView)
        listMain.setOnItemClickListener(new ListItemClickEvent());
        // Row and text sizes need the list's real height and width, which exist only after layout,
        // so the list contents are first built inside this callback.
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textViewTitle = (TextView)viewMain.findViewById(R.id.TextTitle);
                textViewTitle.setText(getResources().getString(R.string.system_setting_time_delay));
                // The list is split into seven rows; e.g. a 700 px list gives 100 px rows.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();
                // Integer arithmetic truncates before the float scale: with 100 px rows, 100*15 =
                // 1500, /51 = 29, then *1.3 = 37.7 px.
                textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.3f);
                // Same size is kept for the notification list and its title below.
                textSize = listMainRowHeight * 15 / 51 * 1.3f;
                Layout.getDesiredWidth(textViewTitle.getText().toString(), 0, textViewTitle.getText().length(), textViewTitle.getPaint());
                // The title starts at 10% of the row width and fills the rest; a 1000 px wide list
                // gives x = 100 and width 900.
                int startX = (int)(listMainRowWidth*0.1f);
                // Height is captured before the WRAP_CONTENT params replace the old ones and is
                // set back afterwards.
                int height = textViewTitle.getHeight();
                textViewTitle.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                textViewTitle.setWidth(listMainRowWidth-startX);
                textViewTitle.setX(startX);
                textViewTitle.setY(0);
                textViewTitle.setHeight(height);
                //更新Main List
                UpdateMainList();
                // Built here rather than directly in onCreate because its text size comes from the
                // measured row height.
                UpdateNotificationList(textSize);
                TextView textNotif = (TextView)viewNotification.findViewById(R.id.textNotificationTitle);
                textNotif.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            }
        });
        listNotification = (ListView)viewNotification.findViewById(R.id.ListNotification);
        // Back in the title goes through CheckItemValue so unsaved edits are offered for saving
        // before leaving.
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(0x00fe);
            }
        });
        // Home uses the 0x00ff sentinel, which on leaving sets result 1.
        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(0x00ff);
            }
        });
        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        ViewTreeObserver ViewTreeObserver = frameLayoutBottom.getViewTreeObserver();
        ViewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int W = frameLayoutBottom.getWidth(), H = frameLayoutBottom.getHeight();
                // Geometry is scaled from a 1024 x 81 reference bar; on a 2048 x 162 bar the
                // button lands at x 50, y 26 with size 158 x 108.
                int BtnHomeY = 13 * H / 81, BtnHomeX = 25 * W / 1024, BtnHomeW = 79 * W / 1024, BtnHomeH = 54 * H / 81;
                SystemFunction.setImageButton(btnHome, BtnHomeX, BtnHomeY, BtnHomeW, BtnHomeH);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome,BtnHomeW,BtnHomeH);
            }
        });

        // Without shared memory the five values stay 0, and CheckItemValue never reports a change.
        if(BTBActivity.systemMemBTB != null)
        {
            UpdateConfig();
        }

        // Disconnect and a cancelled reconnect end the screen with result 2, idle ends it with
        // result 1, and progress updates only store the value for the polling thread.
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void WriteConfigProgress(int progress) {
                progressValue  =  progress;
            }

            @Override
            public void Server_disconnect() {
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice(){
                // The null check keeps a single reconnect dialog even if reconnecting is reported
                // repeatedly.
                if(processDialog == null)
                {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling the reconnect asks the service to close before leaving
                            // with result 2.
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
            public void ServerIsConnectDevice(){
                if(processDialog != null)
                {
                    processDialog.dismiss();
                    // Cleared so a later reconnect can show a fresh dialog.
                    processDialog = null;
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
        // Only the low 12 bits are kept; e.g. 0x1204 becomes 0x0204, which is 516, the value
        // tested by the TDES and TDOF branches.
        _deviceNumber = BTBActivity.infoClass.deviceInfo.deviceNum&0x0fff;

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // The same receiver is registered for three actions; the single unregisterReceiver call in
        // onDestroy removes all of its filters at once.
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);
        intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);
        intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void onPause() {
        // Pausing stops the brightness counter and marks the app as not in front; onResume
        // reverses both.
        if(UserPanel.brightness != null)
        {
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
        if(UserPanel.brightness != null)
        {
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
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first touch of a gesture resets the brightness timer.
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if(UserPanel.brightness != null)
            {
                UserPanel.brightness.TouchScreen();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back is routed through CheckItemValue so a pending edit can be saved or dropped;
            // returning false without calling the superclass skips the default back handling in
            // onKeyDown.
            CheckItemValue(0x00fe);
            return false;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Reloads the five working values from config indices 5 to 9, dropping any unsaved edits;
     * masking to 16 bits turns a stored -1 into 65535.
     */
    void UpdateConfig()
    {
        intTDEN = BTBActivity.systemMemBTB.getSystemConfigGCU4k(5)&0x0ffff;
        intTDNE = BTBActivity.systemMemBTB.getSystemConfigGCU4k(6)&0x0ffff;
        intTDES = BTBActivity.systemMemBTB.getSystemConfigGCU4k(7)&0x0ffff;
        intTDEC = BTBActivity.systemMemBTB.getSystemConfigGCU4k(8)&0x0ffff;
        intTDOF = BTBActivity.systemMemBTB.getSystemConfigGCU4k(9)&0x0ffff;
    }
    /**
     * Decides what happens when the user leaves the current row; item is the target row index, or
     * 0x00ff for home and 0x00fe for back.
     */
    void CheckItemValue(int item)
    {
        // Stays false when shared memory is missing or settings are disabled, so those cases never
        // prompt and act at once.
        boolean isDataChange = false;
        if(BTBActivity.systemMemBTB != null)
        {
            if(BTBActivity.infoClass.bEnableSetting)
            {
                // Values and indices must stay in the same order as in UpdateConfig, TDEN to TDOF
                // matching 5 to 9.
                isDataChange = BTBActivity.systemMemBTB.isConfigChange(new int[]{intTDEN,intTDNE,intTDES,intTDEC,intTDOF}, new int[]{5,6,7,8,9});
            }
        }
        if(isDataChange)
        {
            // item is passed through the dialog and comes back as Item in both buttons, so the
            // chosen target survives the prompt.
            new SaveDialog(mContext,getString(R.string.message_dialog_notice),getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(int Item) {
                    // The service is sent a separate array, sized by packetInfo.length, filled
                    // from the packet held in shared memory.
                    int [] newData = new int[BTBActivity.systemMemBTB.packetInfo.length];
                    System.arraycopy(BTBActivity.systemMemBTB.packetInfo.arrays,0,newData,0,newData.length);
                    // Reset before sending so a value left from an earlier save does not end
                    // polling at once.
                    progressValue = 0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(newData));
                    // Local dialog, separate from the reconnect dialog field, so
                    // ServerIsConnectDevice cannot dismiss it.
                    final ProcessDialog processDialog = new ProcessDialog(mContext);
                    processDialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Posts the latest progress to the dialog on the main thread every 100
                            // ms; e.g. a save reporting 40 then 100 ends after the poll that sees
                            // 100.
                            do{
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });
                                SystemClock.sleep(100);
                            }while (progressValue < 100 && !isFinishing());
                            processDialog.dismiss();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // On 200 a warning is built and the screen stays, switching to
                                    // Item; for the home and back sentinels UpdateLayout matches
                                    // no case, so only selectPostion and the list change.
                                    if(progressValue == 200)
                                    {
                                        new WarningDialog(mContext, getString(R.string.dialog_save_failure),new WarningDialog.VDialogClickListener(){
                                            @Override
                                            public void BtnClickOK() {

                                            }
                                        });
                                        UpdateCheck(Item);
                                    }else{
                                        // On success home leaves with result 1, back leaves
                                        // without setting a result here, and a row index opens
                                        // that row's editor.
                                        if(Item == 0x00ff) {
                                            setResult(1);
                                            finish();
                                        }else if(Item == 0x00fe) {
                                            finish();
                                        }
                                        else
                                            UpdateCheck(Item);
                                    }
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void BtnClickNO(int Item) {
                    // Declining leaves without saving for home and back; for a row, the edits are
                    // dropped by reloading from memory before switching.
                    if(Item == 0x00ff) {
                        setResult(1);
                        finish();
                    }else if(Item == 0x00fe) {
                        finish();
                    }
                    else {
                        UpdateConfig();
                        UpdateCheck(Item);
                    }
                }
            },item);
        }else {
            if(item == 0x00ff) {
                setResult(1);
                finish();
            }else if(item == 0x00fe) {
                finish();
            }
            else
                UpdateCheck(item);
        }
    }

    /**
     * Rebuilds the adapter from scratch on each call, so it is rerun after every value edit and
     * selection change to show current values and the selected row.
     */
    void UpdateMainList()
    {
        //初始化List Adapter相關
        TypedArray typedArray = getResources().obtainTypedArray(R.array.btb_config_settings_time_delay);
        ArrayList<HashMap<String, String>> mData = new ArrayList<>();
        //儲存List資料
        HashMap<String, String> map;
        SystemSettingAdapter adapter;
        // maxPostion counts real entries; ListItemClickEvent uses it to ignore taps on padding
        // rows.
        maxPostion = typedArray.length();   //有幾項功能需顯示出
        for (int i = 0; i < maxPostion; i++) {
            //取出功能名稱，並儲存於map
            map = new HashMap<>();
            map.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));
            // Default kept for any entry past the fifth, since the switch only covers indices 0 to
            // 4.
            map.put("TextValue", ">");
            switch (i)
            {
                case 0: //tden
                    // e.g. an intTDEN of 30 is shown as "30sec".
                    map.put("TextValue", intTDEN+"sec");
                    break;
                case 1: //tdne
                    map.put("TextValue", intTDNE+"sec");
                    break;
                case 2: //時間延遲
                    map.put("TextValue", intTDES+"sec");
                    break;
                case 3: //自動切換冷卻時間
                    map.put("TextValue", intTDEC+"sec");
                    break;
                case 4: //過電壓操作延遲
                    map.put("TextValue",intTDOF+"sec");
                    break;
            }
            //加入List中
            mData.add(map);
        }
        //如果功能列表筆數未達項目list設定的空間，則需補足，
        if (maxPostion < 6) {
            //將缺少的項目補齊
            for (int n = 0; n < 6 - typedArray.length(); n++) {
                // Blank rows pad the list to six entries; a five-entry array gets one blank row.
                map = new HashMap<>();
                map.put("TextDescript", "");
                map.put("TextValue", "");
                mData.add(map);
            }
        }
        //建立比較開關雙數來判定列表項目是否有被選取。
        if (listQuick == null) {
            // Built only once so selection flags survive rebuilds; its size follows the array
            // length at first call.
            listQuick = new boolean[typedArray.length()];
            Arrays.fill(listQuick, false);
        }
        //建立innerAdapter畫面格式控制
        adapter = new SystemSettingAdapter(
                this,  //Activity本身物件
                mData,     //list的內容
                R.layout.list_layout_function,  //設定每一個項目內容以及樣式
                new String[]{"TextDescript", "TextValue"},  //設定listAdapter的List值與項目的欄位相匹配。
                new int[]{R.id.TextDescript, R.id.TextValue,R.id.layout_function},  //設定每一個欄位能夠放置即將顯示上去的值
                listQuick,
                selectPostion,listMainRowWidth,listMainRowHeight);
        //將Adapter送到父容器(listView)上執行
        listMain.setAdapter(adapter);
    }
    /**
     * Fills the notification panel with one message, using the text size derived from the row
     * height.
     */
    void UpdateNotificationList(float textSize)
    {
        ArrayList<HashMap<String, String>> mData = new ArrayList<>();
        //儲存List資料
        HashMap<String, String> map = new HashMap<>();
        map.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_1));
        mData.add(map);
        int[] intWindowSize = new int[]{R.layout.list_layout_notification_1,R.layout.list_layout_notification_2};
        //建立innerAdapter畫面格式控制
        NotificationAdapter adapter = new NotificationAdapter(this, mData, intWindowSize,new String[]{"TextDescript", "TextTitle"}, new int[]{R.id.TextDescript, R.id.TextTitle}, textSize);
        // Divider scales with the list height; e.g. 738 px gives 738*10/369 = 20 px.
        int height = listNotification.getHeight()*10/369;
        listNotification.setDividerHeight(height);
        listNotification.setAdapter(adapter);
    }

    /**
     * Pass-through to UpdateLayout, used by CheckItemValue and its dialog callbacks.
     */
    void UpdateCheck(int item)
    {
        UpdateLayout(item);
    }

    /**
     * Records index as the selection, redraws the list, then shows that row's editor and hides the
     * other editors and the notification panel. Any index outside 0 to 4, including the sentinels,
     * only updates the selection and the list.
     */
    void UpdateLayout(int index)
    {
        selectPostion = index;
        UpdateMainList();
        switch (index) {
            case 0: // 固定時間延遲
                // Each editor is built once on first selection, with its click listener and
                // layout; later selections just make it visible again.
                if(frameLayoutTDEN == null)
                {
                    frameLayoutTDEN = new FrameLayout(mContext);
                    textViewTDENTitle = new TextView(mContext);
                    textViewTDENValue = new TextView(mContext);
                    textViewTDENValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(UserPanel.brightness != null)
                            {
                                UserPanel.brightness.TouchScreen();
                            }
                            // The dialog gets 999 and 0 as bounds; a changed value is stored in
                            // intTDEN, shown in the editor and pushed to the list.
                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isChange, int value, int minValue, int maxValue) {
                                    if(isChange)
                                    {
                                        intTDEN = value;
                                        textViewTDENValue.setText(intTDEN+" sec");
                                        UpdateMainList();
                                    }
                                }
                            }, 999,0).show(textViewTDENValue);
                        }
                    });
                    BTBLayout.LayoutTimeDelay(mContext, frameview, frameLayoutTDEN, textViewTDENTitle, textViewTDENValue, getResources().getStringArray(R.array.array_config_settings_time_delay_tden));
                    textViewTDENValue.setTextColor(Color.BLACK);
                }else{
                    frameLayoutTDEN.setVisibility(View.VISIBLE);
                }
                // Editing is enabled only when intSwitchMode is 2 and settings are enabled; any
                // other mode, or disabled settings, passes false.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutTDEN, !(BTBActivity.infoClass.intSwitchMode != 2 || !BTBActivity.infoClass.bEnableSetting));
                // Text is reset on every show so a value reloaded by UpdateConfig after a declined
                // save appears here.
                textViewTDENValue.setText(intTDEN+" sec");
                textViewTDENValue.setTextColor(Color.BLACK);
                if(viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if(frameLayoutTDNE != null)
                    frameLayoutTDNE.setVisibility(View.GONE);
                if(frameLayoutTDES != null)
                    frameLayoutTDES.setVisibility(View.GONE);
                if(frameLayoutTDEC != null)
                    frameLayoutTDEC.setVisibility(View.GONE);
                if(frameLayoutTDOF != null)
                    frameLayoutTDOF.setVisibility(View.GONE);
                break;
            case 1: // 停機
                if(frameLayoutTDNE == null)
                {
                    frameLayoutTDNE = new FrameLayout(mContext);
                    textViewTDNETitle = new TextView(mContext);
                    textViewTDNEValue = new TextView(mContext);
                    textViewTDNEValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(UserPanel.brightness != null)
                            {
                                UserPanel.brightness.TouchScreen();
                            }
                            // TDNE uses 250 and 0 as bounds whatever the device.
                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isChange, int value, int minValue, int maxValue) {
                                    if(isChange)
                                    {
                                        intTDNE = value;
                                        textViewTDNEValue.setText(intTDNE+" sec");
                                        UpdateMainList();
                                    }
                                }
                            }, 250,0).show(textViewTDNEValue);
                        }
                    });
                    BTBLayout.LayoutTimeDelay(mContext, frameview, frameLayoutTDNE, textViewTDNETitle, textViewTDNEValue, getResources().getStringArray(R.array.array_config_settings_time_delay_tdne));
                    textViewTDNEValue.setTextColor(Color.BLACK);
                }else{
                    frameLayoutTDNE.setVisibility(View.VISIBLE);
                }
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutTDNE, !(BTBActivity.infoClass.intSwitchMode != 2 || !BTBActivity.infoClass.bEnableSetting));
                textViewTDNEValue.setText(intTDNE+" sec");
                textViewTDNEValue.setTextColor(Color.BLACK);
                if(viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if(frameLayoutTDEN != null)
                    frameLayoutTDEN.setVisibility(View.GONE);
                if(frameLayoutTDES != null)
                    frameLayoutTDES.setVisibility(View.GONE);
                if(frameLayoutTDEC != null)
                    frameLayoutTDEC.setVisibility(View.GONE);
                if(frameLayoutTDOF != null)
                    frameLayoutTDOF.setVisibility(View.GONE);
                break;
            case 2: // 時間延遲
                if(frameLayoutTDES == null)
                {
                    frameLayoutTDES = new FrameLayout(mContext);
                    textViewTDESTitle = new TextView(mContext);
                    textViewTDESValue = new TextView(mContext);
                    textViewTDESValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(UserPanel.brightness != null)
                            {
                                UserPanel.brightness.TouchScreen();
                            }
                            // The TDES bound is 15 by default and 250 for device 516.
                            int maxValue = 15;
                            switch (_deviceNumber)
                            {
                                case 516:
                                    maxValue = 250;
                                    break;
                            }
                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isChange, int value, int minValue, int maxValue) {
                                    if(isChange)
                                    {
                                        intTDES = value;
                                        textViewTDESValue.setText(intTDES+" sec");
                                        UpdateMainList();
                                    }
                                }
                            }, maxValue,0).show(textViewTDESValue);
                        }
                    });
                    // Device 516 gets its own label array; other devices get three labels built
                    // from single string resources.
                    switch (_deviceNumber)
                    {
                        case 516:
                            BTBLayout.LayoutTimeDelay(mContext, frameview, frameLayoutTDES, textViewTDESTitle, textViewTDESValue, getResources().getStringArray(R.array.array_config_settings_time_delay_tdes_cht));
                            break;
                        default:
                            BTBLayout.LayoutTimeDelay(mContext, frameview, frameLayoutTDES, textViewTDESTitle, textViewTDESValue, new String[]{getString(R.string.time_delay_settings_tdes),getString(R.string.time_delay_engine_start),getString(R.string.time_delay_engine_start_adj)});
                            break;
                    }
                    textViewTDESValue.setTextColor(Color.BLACK);
                }else{
                    frameLayoutTDES.setVisibility(View.VISIBLE);
                }
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutTDES, !(BTBActivity.infoClass.intSwitchMode != 2 || !BTBActivity.infoClass.bEnableSetting));
                textViewTDESValue.setText(intTDES+" sec");
                textViewTDESValue.setTextColor(Color.BLACK);
                if(viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if(frameLayoutTDNE != null)
                    frameLayoutTDNE.setVisibility(View.GONE);
                if(frameLayoutTDEN != null)
                    frameLayoutTDEN.setVisibility(View.GONE);
                if(frameLayoutTDEC != null)
                    frameLayoutTDEC.setVisibility(View.GONE);
                if(frameLayoutTDOF != null)
                    frameLayoutTDOF.setVisibility(View.GONE);
                break;
            case 3: // 自動切換冷卻時間
                if(frameLayoutTDEC == null)
                {
                    frameLayoutTDEC = new FrameLayout(mContext);
                    textViewTDECTitle = new TextView(mContext);
                    textViewTDECValue = new TextView(mContext);
                    textViewTDECValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(UserPanel.brightness != null)
                            {
                                UserPanel.brightness.TouchScreen();
                            }
                            // The TDEC bound is 250 by default and 999 for device 5.
                            int maxValue = 250;
                            switch (_deviceNumber)
                            {
                                case 0x0005:
                                    maxValue = 999;
                                    break;
                            }
                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isChange, int value, int minValue, int maxValue) {
                                    if(isChange)
                                    {
                                        intTDEC = value;
                                        textViewTDECValue.setText(intTDEC+" sec");
                                        UpdateMainList();
                                    }
                                }
                            }, maxValue,0).show(textViewTDECValue);
                        }
                    });
                    // Device 5 uses a separate label array for TDEC.
                    if(_deviceNumber == 5)
                        BTBLayout.LayoutTimeDelay(mContext, frameview, frameLayoutTDEC, textViewTDECTitle, textViewTDECValue, getResources().getStringArray(R.array.array_config_settings_time_delay_tdec_ag));
                    else
                        BTBLayout.LayoutTimeDelay(mContext, frameview, frameLayoutTDEC, textViewTDECTitle, textViewTDECValue, getResources().getStringArray(R.array.array_config_settings_time_delay_tdec));
                    textViewTDECValue.setTextColor(Color.BLACK);
                }else{
                    frameLayoutTDEC.setVisibility(View.VISIBLE);
                }
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutTDEC, !(BTBActivity.infoClass.intSwitchMode != 2 || !BTBActivity.infoClass.bEnableSetting));
                textViewTDECValue.setText(intTDEC+" sec");
                textViewTDECValue.setTextColor(Color.BLACK);
                if(viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if(frameLayoutTDES != null)
                    frameLayoutTDES.setVisibility(View.GONE);
                if(frameLayoutTDNE != null)
                    frameLayoutTDNE.setVisibility(View.GONE);
                if(frameLayoutTDEN != null)
                    frameLayoutTDEN.setVisibility(View.GONE);
                if(frameLayoutTDOF != null)
                    frameLayoutTDOF.setVisibility(View.GONE);
                break;
            case 4: // 過電壓操作延遲
                if(frameLayoutTDOF == null)
                {
                    frameLayoutTDOF = new FrameLayout(mContext);
                    textViewTDOFTitle = new TextView(mContext);
                    textViewTDOFValue = new TextView(mContext);
                    textViewTDOFValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(UserPanel.brightness != null)
                            {
                                UserPanel.brightness.TouchScreen();
                            }
                            // The TDOF bound is 99 by default, 25 for devices 5 and 9, and 250 for
                            // 0x0204, which is 516.
                            int maxValue = 99;
                            switch (_deviceNumber)
                            {
                                case 0x0005:
                                    maxValue = 25;
                                    break;
                                case 0x0009:
                                    maxValue = 25;
                                    break;
                                case 0x0204:
                                    maxValue = 250;
                                    break;
                            }
                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isChange, int value, int minValue, int maxValue) {
                                    if(isChange)
                                    {
                                        intTDOF = value;
                                        textViewTDOFValue.setText(intTDOF+" sec");
                                        UpdateMainList();
                                    }
                                }
                            }, maxValue,0).show(textViewTDOFValue);
                        }
                    });

                    // Labels follow the same device split as the bound, with 516 matching the
                    // 0x0204 case above.
                    switch (_deviceNumber)
                    {
                        case 516:
                            BTBLayout.LayoutTimeDelay(mContext, frameview, frameLayoutTDOF, textViewTDOFTitle, textViewTDOFValue, getResources().getStringArray(R.array.array_config_settings_time_delay_tdof_cht));
                            break;
                        case 0x05:
                        case 0x09:
                            BTBLayout.LayoutTimeDelay(mContext, frameview, frameLayoutTDOF, textViewTDOFTitle, textViewTDOFValue, getResources().getStringArray(R.array.array_config_settings_time_delay_tdof_ag));
                            break;
                        default:
                            BTBLayout.LayoutTimeDelay(mContext, frameview, frameLayoutTDOF, textViewTDOFTitle, textViewTDOFValue, getResources().getStringArray(R.array.array_config_settings_time_delay_tdof));
                            break;
                    }
                    textViewTDOFValue.setTextColor(Color.BLACK);
                }else{
                    frameLayoutTDOF.setVisibility(View.VISIBLE);
                }
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutTDOF, !(BTBActivity.infoClass.intSwitchMode != 2 || !BTBActivity.infoClass.bEnableSetting));
                textViewTDOFValue.setText(intTDOF+" sec");
                textViewTDOFValue.setTextColor(Color.BLACK);
                if(viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if(frameLayoutTDEN != null)
                    frameLayoutTDEN.setVisibility(View.GONE);
                if(frameLayoutTDNE != null)
                    frameLayoutTDNE.setVisibility(View.GONE);
                if(frameLayoutTDES != null)
                    frameLayoutTDES.setVisibility(View.GONE);
                if(frameLayoutTDEC != null)
                    frameLayoutTDEC.setVisibility(View.GONE);
                break;
        }
    }

    /*
	 * ListView 項目被選取事件<br>
	 */
    class ListItemClickEvent implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
            if(UserPanel.brightness != null)
            {
                UserPanel.brightness.TouchScreen();
            }
            // Taps on padding rows at or past maxPostion do nothing.
            if(arg2>= maxPostion)
                return;
            // Re-tapping the row already open does nothing, so no save prompt appears for it.
            if(selectPostion == arg2)
                return;

            // Switching rows goes through CheckItemValue so edits made on the current row can be
            // saved or dropped first.
            CheckItemValue(arg2);
        }
    }
}
