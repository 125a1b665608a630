/*
 * Shows six time-delay settings in a list and lets the user edit them one at a time. The list rows
 * and the editor panels are filled from the six int fields, which UpdateConfig loads from config
 * slots 5 to 10 of ATS33Activity.systemMemBTB. Selecting a row, pressing back or pressing home all
 * go through CheckItemValue, which compares the fields with the stored config. When they differ,
 * it offers to save before switching rows or leaving. A save broadcasts the write packet to the
 * service. A worker thread then polls progressValue, which the broadcast receiver updates, and
 * shows it in a progress dialog until the write ends.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATS33;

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
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATS33.ATS33Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.WarningDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATS22.ATS22TimeDelayActivity;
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
import java.util.Map;

/**
 * Results given to the caller: 1 when leaving by home or when the service reports idle, 2 when the
 * server connection is lost or the reconnect wait is cancelled, and the default result when
 * leaving by back.
 */
public class ATS33TimeDelayActivity extends Activity {
    private final static String TAG = ATS22TimeDelayActivity.class.getSimpleName();

    /**
     * Non-null only while the reconnect wait dialog is on screen, so repeated reconnect broadcasts
     * do not stack a second dialog on top of the first.
     */
    ProcessDialog processDialog=null;
    ConfigMessageReceiver configMessageReceiver;
    LocalBroadcastManager localBroadcastManager;

    Context mContext;
    FrameLayout frameMain,frameLayoutBottom,frameview;
    ListView listMain,listNotification;
    ImageButton btnBack,btnHome;
    View viewMain,viewNotification;

    FrameLayout frameLayoutG1Duty,frameLayoutG2Duty,frameLayoutG1Trans,frameLayoutTDEC,frameLayoutTDOF,frameLayoutG2Trans;
    TextView textViewG1DutyTitle, textViewG1DutyValue,textViewG2DutyTitle,textViewG2DutyValue,textViewG1TransTitle,textViewG1TransValue,
            textViewTDECTitle,textViewTDECValue, textViewTDOFTitle,textViewTDOFValue,
            textViewG2TransTitle,textViewG2TransValue;

    /**
     * selectPostion holds the list index (0 to 5) of the editor panel on show, or 254/255 once
     * those exit codes have passed through UpdateCheck. It starts at 255, which matches no row, so
     * no row is marked at first. maxPostion is the count of real rows; padding rows sit beyond it.
     * Row width and height stay 0 until the list's first layout callback sets them.
     */
    int deviceType,_deviceNumber,listItemHeight,maxPostion,selectPostion,listMainRowWidth,listMainRowHeight;
    float textSize;

    /**
     * Working copies of the six settings. The editor dialogs change only these fields. The device
     * is written only when CheckItemValue finds them different from the stored config and the user
     * confirms the save.
     */
    int intG1Duty=0, intG2Duty=0, intG1Trans=0, intG2Trans=0,intTDEC=0,intTDOF=0;

    Handler mHandler = new Handler();
    /**
     * Written on the main thread by the receiver callback and read by the save polling thread,
     * hence volatile. Values of 100 or more end the wait; 200 is treated as a failed save.
     */
    volatile int progressValue = 0;
    /**
     * Allocated once, on the first UpdateMainList, with one entry per real row, and then passed to
     * every later adapter.
     */
    boolean[] listQuick = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the voltage-setting screen layout. The list title is replaced with the time-delay
        // string once the list has been laid out.
        setContentView(R.layout.activity_voltage_setting);

        int flag = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setFlags(flag,flag);

        mContext = this;

        this.localBroadcastManager=LocalBroadcastManager.getInstance(this);

        frameview=(FrameLayout)findViewById(R.id.FrameView);
        // 255 is not a row index, so the first tap on any row is not swallowed by the same-row
        // check in ListItemClickEvent.
        selectPostion=255;

        LayoutInflater layoutInflater = LayoutInflater.from(getBaseContext());
        viewNotification = layoutInflater.inflate(R.layout.subview_notification, null, false);
        // The notification panel is the default content of frameview. Every editor panel hides it
        // when shown, and nothing here makes it visible again.
        frameview.addView(viewNotification);

        viewMain = this.findViewById(R.id.viewSystemSetting);
        btnBack=new ImageButton(mContext);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        frameMain=(FrameLayout)findViewById(R.id.frameMain);
        // Sizes are not known in onCreate. Each of these layout callbacks removes itself first, so
        // its setup runs once, after the first layout pass.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameLayout=(FrameLayout)viewMain.findViewById(R.id.frameMainTitle);
                // The listener reads the btnBack field when layout runs, after onCreate has
                // finished. By then the field holds the button built further down, whose click
                // routes through CheckItemValue(254).
                VoltageSettingLayout.setSystemBackButton(mContext,frameLayout,btnBack);
            }
        });

        listMain=(ListView)viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                TextView textView = (TextView)viewMain.findViewById(R.id.TextTitle);
                textView.setText(getResources().getString(R.string.system_setting_time_delay));
                //設定list row的高度
                listMainRowHeight=listMain.getHeight() / 7;
                listMainRowWidth=listMain.getWidth();

                //listSystemSetting中間的項目欄位 依據listSystemSetting.getHeight() / phase的值 來設定字體大小
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight*15/51*1.3f);
                //List 字體最大值警告 比照這裡
                textSize=listMainRowHeight*15/51*1.3f;

                // 標題字串的寬度
                float textWidth = Layout.getDesiredWidth(textView.getText().toString(), 0, textView.getText().length(), textView.getPaint());
                // The title is inset by 10% of the row width and keeps the height it had before
                // being repositioned.
                int leftMagin = (int)(listMainRowWidth * 0.1f);
                int textBotoom = textView.getHeight();
                //以FrameLayout.LayoutParams來動態放置UI位置
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(params);
                textView.setWidth(listMainRowWidth-leftMagin);
                //設定UI x, y的位置
                textView.setX(leftMagin);
                textView.setY(0);
                //設定UI的高
                textView.setHeight(textBotoom);

                // The main list is first built here, because the adapter needs the row width and
                // height measured just above.
                UpdateMainList();
                UpdateNotificationList(textSize);

                TextView textViewNotification = (TextView)viewNotification.findViewById(R.id.textNotificationTitle);
                textViewNotification.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            }
        });

        // Looked up now, but its height is read only inside UpdateNotificationList, after layout.
        listNotification=(ListView)viewNotification.findViewById(R.id.ListNotification);

        // 254 is the back code understood by CheckItemValue and the SaveDialog callbacks: finish
        // without setting a result.
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(254);
            }
        });

        // 255 is the home code: set result 1 and finish, after any save prompt.
        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(255);
            }
        });
        frameLayoutBottom = (FrameLayout)findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int layoutWidth = frameLayoutBottom.getWidth();
                int layoutHeight = frameLayoutBottom.getHeight();

                // Sizes scale from a 1024 x 81 reference bar. On a bar exactly that size,
                // marginTop = 13, marginLeft = 25, btnSize = 79 and btnHeight = 54.
                int marginTop = (13*layoutHeight)/81;
                int marginLeft = (25 * layoutWidth)/1024;
                int btnSize = (79*layoutWidth)/1024;
                int btnHeight = (54*layoutHeight)/81;

                SystemFunction.setImageButton(btnHome, marginLeft, marginTop, btnSize, btnHeight);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, btnSize, btnHeight);
            }
        });

        // Without stored config, the six fields keep their initial 0 and the list shows zeros.
        if (ATS33Activity.systemMemBTB != null) {
            UpdateConfig();
        }

        // One receiver instance serves all three actions registered below. Its callbacks run on
        // the main thread through LocalBroadcastManager.
        configMessageReceiver=new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void UpdateView() {
            }

            @Override
            public void WriteConfigProgress(int progress) {
                // The only writer of progressValue besides the reset in BtnClickYES. The save loop
                // reads it to drive its dialog.
                progressValue = progress;
            }

            @Override
            public void Server_disconnect() {
                // Result 2 tells the caller the server connection is gone.
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // Shown only once per outage; ServerIsConnectDevice clears the field so a later
                // outage can show a fresh dialog.
                if (processDialog == null ) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling the reconnect wait asks the service to close before
                            // leaving with result 2.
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
                if ( processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void getIdle() {
                // An idle report leaves the screen with the same result 1 as the home button.
                setResult(1);
                finish();
            }
        });

        // Keeps only the low 12 bits of the device number. For example, 0x1234 becomes 0x234.
        _deviceNumber=(ATS33Activity.infoClass.deviceInfo.deviceNum&0xFFF);

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        //接收broadcast的設定 IntentFilter的Action就是要接收的Action
        IntentFilter intentConfigFilter=new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentConfigFilter.addCategory(Intent.CATEGORY_DEFAULT);  //加入一個Intent Category過濾
        // Registering the same receiver three times widens its filter set. The single unregister
        // in onDestroy removes all three.
        this.localBroadcastManager.registerReceiver(configMessageReceiver, intentConfigFilter);

        //接收broadcast的設定 IntentFilter的Action就是要接收的Action
        IntentFilter intentIdleFilter=new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentIdleFilter.addCategory(Intent.CATEGORY_DEFAULT);  //加入一個Intent Category過濾
        this.localBroadcastManager.registerReceiver(configMessageReceiver, intentIdleFilter);

        IntentFilter intentMessageFilter=new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentMessageFilter.addCategory(Intent.CATEGORY_DEFAULT);  //加入一個Intent Category過濾
        this.localBroadcastManager.registerReceiver(configMessageReceiver, intentMessageFilter);
    }

    @Override
    protected void onPause() {
        // Stops the screen-brightness countdown while this screen is not in front. onResume
        // restarts it.
        if ( UserPanel.brightness != null){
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
        if ( UserPanel.brightness != null){
            UserPanel.brightness.StartCount();
            UserPanel.brightness.SetInApp(true);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Paired with the registrations at the end of onCreate.
        this.localBroadcastManager.unregisterReceiver(configMessageReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the initial touch-down counts as user activity, so a drag resets the brightness
        // countdown once, not per move.
        if ( ev.getAction() == MotionEvent.ACTION_DOWN ) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode){
            // Back goes through the same change check as the on-screen back button. Returning
            // false without calling super leaves the default back handling out of this key press.
            case KeyEvent.KEYCODE_BACK:
                CheckItemValue(254);
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    void UpdateConfig(){
        // 設定內容
        intG1Duty = (ATS33Activity.systemMemBTB.getSystemConfigGCU4k(5)&0xFFFF);
        intG2Duty = (ATS33Activity.systemMemBTB.getSystemConfigGCU4k(6)&0xFFFF);
        intG1Trans = (ATS33Activity.systemMemBTB.getSystemConfigGCU4k(7)&0xFFFF);
        intG2Trans = (ATS33Activity.systemMemBTB.getSystemConfigGCU4k(8)&0xFFFF);
        intTDEC = (ATS33Activity.systemMemBTB.getSystemConfigGCU4k(9)&0xFFFF);
        intTDOF = (ATS33Activity.systemMemBTB.getSystemConfigGCU4k(10)&0xFFFF);
    }

    /**
     * itemPostion is a row index 0 to 5 to switch to, 254 for back or 255 for home. The same value
     * reaches the SaveDialog callbacks as position.
     */
    void CheckItemValue(final int itemPostion){
        boolean bChange = false;
        // With no stored config, or with settings disabled, bChange stays false, so navigation
        // proceeds with no save prompt.
        if ( ATS33Activity.systemMemBTB != null && ATS33Activity.infoClass.bEnableSetting) {
            // The two arrays are matched by index: G1Duty with slot 5, G2Duty with 6, G1Trans with
            // 7, TDEC with 9, TDOF with 10 and G2Trans with 8. Reordering one without the other
            // compares the wrong slots.
            int[] intConfigs = { intG1Duty, intG2Duty, intG1Trans, intTDEC,intTDOF,intG2Trans};
            int[] intPositions = {5,6,7,9,10,8};
            bChange = ATS33Activity.systemMemBTB.isConfigChange(intConfigs, intPositions);
        }
        if (bChange) {
            SaveDialog saveDialog = new SaveDialog(mContext,
                    getString(R.string.message_dialog_notice),
                    getString(R.string.alertDialog_setting_change),
                    new SaveDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickYES(final int position) {
                            // The service receives its own copy of the first length entries of the
                            // packet buffer, not the shared array.
                            int len=ATS33Activity.systemMemBTB.packetInfo.length;
                            int [] sendPackets = new int[len];
                            System.arraycopy(ATS33Activity.systemMemBTB.packetInfo.arrays, 0, sendPackets, 0, len);
                            // Reset before broadcasting, so a 100 or 200 left over from an earlier
                            // save cannot end the wait loop at once.
                            progressValue = 0;
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(sendPackets));

                            final ProcessDialog pd = new ProcessDialog(mContext);
                            pd.show();

                            // Polling runs off the main thread so the sleep calls do not block the
                            // UI. Every view change is posted back through mHandler.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // 進度達100後再等待約5秒才關閉對話框
                                    int count = 0;

                                    // The loop also stops if the screen is finishing, for example
                                    // after a disconnect broadcast, leaving no dismissal or
                                    // navigation to run.
                                    while(!isFinishing()) {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Reads progressValue when the posted task runs, so
                                                // the dialog may show a value newer than the one
                                                // seen by this loop pass.
                                                pd.update(progressValue);
                                            }
                                        });

                                        SystemClock.sleep(100);
                                        // The count starts only once progress reaches 100 and goes
                                        // up by one per 100 ms pass. The test fails while the
                                        // pre-increment count is 0 to 50 and passes at 51, so the
                                        // dialog closes on the 52nd such pass, about 5.2 seconds
                                        // after completion was first seen.
                                        if (progressValue >= 100) {
                                            if (count++ > 50) {
                                                pd.dismiss();
                                                mHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // 200 means the save failed. The warning is shown
                                                        // and the screen stays open even for 254 and 255;
                                                        // UpdateCheck then records that code as the
                                                        // selection and refreshes the list.
                                                        if (progressValue == 200) {
                                                            new WarningDialog(mContext, getString(R.string.dialog_save_failure),
                                                                    new WarningDialog.VDialogClickListener() {
                                                                        @Override
                                                                        public void BtnClickOK() {

                                                                        }
                                                                    });

                                                            UpdateCheck(position);
                                                        }
                                                        else {
                                                        // On success, the pending navigation that triggered
                                                        // the save is carried out: 255 leaves with result 1,
                                                        // 254 leaves with no result, and a row index opens
                                                        // that row.
                                                        if (position==255 ) {
                                                            setResult(1);
                                                            finish();
                                                        } else if (position==254) {
                                                            finish();
                                                        } else {
                                                            UpdateCheck(position);
                                                        }
                                                    }
                                                    }
                                                });
                                                // Leaves the polling loop, so the dismissal and
                                                // navigation are posted only once.
                                                break;
                                            }
                                        }
                                    }
                                }//End of run()
                            }).start();
                        }

                        @Override
                        public void BtnClickNO(int position) {
                            // Declining the save on exit leaves without writing; the edited fields
                            // are simply dropped with the screen.
                            if (position==255) {
                                setResult(1);
                                finish();
                            } else if (position==254) {
                                finish();
                            } else {
                                // Declining while switching rows reloads the stored values first,
                                // so the discarded edits vanish from the list and from the next
                                // panel.
                                UpdateConfig();
                                UpdateCheck(position);
                            }
                        }
                    },
                    itemPostion);
        } else {
            // Nothing changed, or settings are disabled: the navigation proceeds at once, with the
            // same code meanings as in the save callbacks.
            if (itemPostion==255) {
                setResult(1);
                finish();
            } else if (itemPostion==254) {
                finish();
            } else {
                UpdateCheck(itemPostion);
            }
        }
    }

    /**
     * Rebuilds the whole adapter from the current fields on every call. This is how an edit, a
     * reload or a new selection shows up in the list.
     */
    void UpdateMainList() {
        //取得List的對應資源(字串array)
        TypedArray typedArray = getResources().obtainTypedArray(R.array.ats33_config_settings_time_delay);

        ArrayList<Map<String, Object>> lstConfig = new ArrayList<>();
        // The resource array decides the number of real rows. The value switch below covers
        // indices 0 to 5 only.
        this.maxPostion = typedArray.length();
        for (int i = 0; i < this.maxPostion; i++) {
            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("TextDescript", this.getResources().getString(typedArray.getResourceId(i, 0)));

            // Rows past index 5 keep this ">" marker, since the switch has no case for them.
            listItem.put("TextValue", ">");

            switch(i) {
                case 0:
                    // The list shows units with no space (for example "12hour"), while the editor
                    // panels write "12 hour".
                    listItem.put("TextValue", intG1Duty +"hour");
                    break;
                case 1:
                    listItem.put("TextValue", intG2Duty +"hour");
                    break;
                case 2:
                    listItem.put("TextValue", intG1Trans +"sec");
                    break;
                case 3:
                    listItem.put("TextValue", intG2Trans +"sec");
                    break;
                case 4:
                    listItem.put("TextValue", intTDEC +"sec");
                    break;
                case 5:
                    listItem.put("TextValue", intTDOF +"sec");
                    break;
            }

            lstConfig.add(listItem);
        }

        // Pads the list with blank rows up to six entries. For example, a 4-entry array gets 2
        // blank rows. Taps on them are ignored because their index is at least maxPostion.
        if ( this.maxPostion < 6 ){
            for( int i = 0; i <  6 - typedArray.length(); i++) {
                Map<String, Object> listItem = new HashMap<String, Object>();
                listItem.put("TextDescript", "");
                listItem.put("TextValue", "");
                lstConfig.add(listItem);
            }
        }

        // Created only once, sized to the array length, so later rebuilds reuse the same flags.
        if ( this.listQuick == null) {
            this.listQuick = new boolean[typedArray.length()];
            Arrays.fill(this.listQuick, false);
        }

        // The adapter receives the current selection to mark its row, and the measured row sizes,
        // which are 0 if called before the list's layout callback.
        SystemSettingAdapter adapter = new SystemSettingAdapter(this, lstConfig, R.layout.list_layout_function,
                new String[]{"TextDescript", "TextValue"},
                new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function},
                this.listQuick,this.selectPostion,this.listMainRowWidth,this.listMainRowHeight);

        this.listMain.setAdapter(adapter);
    }

    /**
     * Fills the notification panel with a single message row, in the same font size as the main
     * list.
     */
    void UpdateNotificationList(float textSize) {
        ArrayList<Map<String, Object>> lstConfig = new ArrayList<>();
        Map<String, Object> listItem = new HashMap<String, Object>();
        listItem.put("TextDescript", this.getResources().getString(R.string.notification_system_setting_btb_1));
        lstConfig.add(listItem);
        NotificationAdapter adapter = new NotificationAdapter(this,lstConfig,
                new int[] {R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
                new String[] {"TextDescript", "TextTitle"},
                new int[] {R.id.TextDescript, R.id.TextTitle},textSize);

        // Divider height scales from a 369 px reference list. For example, a 369 px list gets 10
        // px dividers and a 738 px list gets 20 px.
        int _itemHeight = (this.listNotification.getHeight()*10)/369;

        this.listNotification.setDividerHeight(_itemHeight);
        this.listNotification.setAdapter(adapter);
    }

    void UpdateCheck(final int itemSelect){
        this.UpdateLayout(itemSelect);
    }

    void UpdateLayout(int itemSelect) {
        // Stored before the list rebuild so the adapter marks the new row. Codes 254 and 255 match
        // no case below, so they only refresh the list and leave any open panel showing.
        this.selectPostion = itemSelect;
        this.UpdateMainList();

        // Each case follows the same pattern. It builds the row's panel on the first visit and
        // only shows it on later visits, sets its enabled state and current value, then hides the
        // notification panel and the other five panels.
        switch (itemSelect) {
            case 0: //G1_Duty
                // The panel, title and value views are created once and placed into frameview by
                // BTBLayout.LayoutTimeDelay. Later visits just make the same panel visible again.
                if (this.frameLayoutG1Duty == null) {
                    this.frameLayoutG1Duty = new FrameLayout(mContext);
                    this.textViewG1DutyTitle = new TextView(mContext);
                    this.textViewG1DutyValue = new TextView(mContext);
                    this.textViewG1DutyValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            // A finished entry updates only the working field, the panel text and
                            // the list. Each field passes its own number pair to the dialog: 999,1
                            // here and for G2 duty, 250,0 for the two transfer delays and TDEC,
                            // and 99,0 for TDOF.
                            ComputerDialog computerDialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isDone, int value,int _min,int _max) {
                                    if (isDone) {
                                        intG1Duty = value;
                                        textViewG1DutyValue.setText(intG1Duty +" hour" );
                                        UpdateMainList();
                                    }
                                }
                            },999,1);

                            computerDialog.show(textViewG1DutyValue);
                        }
                    });

                    BTBLayout.LayoutTimeDelay(mContext, this.frameview, this.frameLayoutG1Duty,
                            this.textViewG1DutyTitle, this.textViewG1DutyValue,
                            this.getResources().getStringArray(R.array.array_config_settings_time_delay_g1_duty));

                    this.textViewG1DutyValue.setTextColor(Color.BLACK);
                } else {
                    this.frameLayoutG1Duty.setVisibility(View.VISIBLE);
                }

                // Editing is allowed only when intSwitchMode is 2 and settings are enabled. The
                // check runs on every visit, so a mode change takes effect the next time the panel
                // is opened.
                VoltageSettingLayout.setViewEnableOrDisable(this.frameLayoutG1Duty, ATS33Activity.infoClass.intSwitchMode == 2 && ATS33Activity.infoClass.bEnableSetting);

                // Text is refreshed on every visit, because a declined save may have reloaded the
                // field since the panel was last shown.
                this.textViewG1DutyValue.setText(intG1Duty +" hour");
                this.textViewG1DutyValue.setTextColor(Color.BLACK);

                // The null checks are needed because panels that were never visited have not been
                // created yet.
                if ( this.viewNotification != null)  this.viewNotification.setVisibility(View.GONE);
                if ( this.frameLayoutG2Duty != null)  this.frameLayoutG2Duty.setVisibility(View.GONE);
                if ( this.frameLayoutG1Trans != null)  this.frameLayoutG1Trans.setVisibility(View.GONE);
                if ( this.frameLayoutTDEC != null)  this.frameLayoutTDEC.setVisibility(View.GONE);
                if ( this.frameLayoutTDOF != null)  this.frameLayoutTDOF.setVisibility(View.GONE);
                if ( this.frameLayoutG2Trans != null)  this.frameLayoutG2Trans.setVisibility(View.GONE);

                break;
            case 1: //G2_Duty
                // Same build-once pattern as G1 duty, bound to intG2Duty and its own title
                // strings.
                if (this.frameLayoutG2Duty == null) {
                    this.frameLayoutG2Duty = new FrameLayout(mContext);
                    this.textViewG2DutyTitle = new TextView(mContext);
                    this.textViewG2DutyValue = new TextView(mContext);
                    this.textViewG2DutyValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            ComputerDialog computerDialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isDone, int value,int _min,int _max) {
                                    if (isDone) {
                                        intG2Duty = value;
                                        textViewG2DutyValue.setText(intG2Duty +" hour" );
                                        UpdateMainList();
                                    }
                                }
                            },999, 1);

                            computerDialog.show(textViewG2DutyValue);
                        }
                    });

                    BTBLayout.LayoutTimeDelay(mContext, this.frameview, this.frameLayoutG2Duty,
                            this.textViewG2DutyTitle, this.textViewG2DutyValue,
                            this.getResources().getStringArray(R.array.array_config_settings_time_delay_g2_duty));

                    this.textViewG2DutyValue.setTextColor(Color.BLACK);
                } else {
                    this.frameLayoutG2Duty.setVisibility(View.VISIBLE);
                }

                // Same enabled rule as the other panels: intSwitchMode must be 2 and settings must
                // be enabled.
                VoltageSettingLayout.setViewEnableOrDisable(this.frameLayoutG2Duty, ATS33Activity.infoClass.intSwitchMode == 2 && ATS33Activity.infoClass.bEnableSetting);

                this.textViewG2DutyValue.setText(intG2Duty +" hour");
                this.textViewG2DutyValue.setTextColor(Color.BLACK);

                if ( this.viewNotification != null)  this.viewNotification.setVisibility(View.GONE);
                if ( this.frameLayoutG1Duty != null)  this.frameLayoutG1Duty.setVisibility(View.GONE);
                if ( this.frameLayoutG1Trans != null)  this.frameLayoutG1Trans.setVisibility(View.GONE);
                if ( this.frameLayoutTDEC != null)  this.frameLayoutTDEC.setVisibility(View.GONE);
                if ( this.frameLayoutTDOF != null)  this.frameLayoutTDOF.setVisibility(View.GONE);
                if ( this.frameLayoutG2Trans != null)  this.frameLayoutG2Trans.setVisibility(View.GONE);

                break;

            case 2: //intG1Trans
                // List index 2 edits intG1Trans, which is saved from config slot 7.
                if (this.frameLayoutG1Trans == null) {
                    this.frameLayoutG1Trans = new FrameLayout(mContext);
                    this.textViewG1TransTitle = new TextView(mContext);
                    this.textViewG1TransValue = new TextView(mContext);

                    this.textViewG1TransValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ( UserPanel.brightness != null){
                                UserPanel.brightness.TouchScreen();
                            }

                            ComputerDialog computerDialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isDone, int value,int _min,int _max) {
                                    if (isDone) {
                                        intG1Trans = value;
                                        textViewG1TransValue.setText(intG1Trans +" sec" );
                                        UpdateMainList();
                                    }
                                }
                            },250,0);
                            // The dialog is attached to the value view that was tapped, as in the
                            // other panels.
                            computerDialog.show(textViewG1TransValue);
                        }
                    });

                    BTBLayout.LayoutTimeDelay(mContext,this.frameview,this.frameLayoutG1Trans,
                            this.textViewG1TransTitle, this.textViewG1TransValue,
                            this.getResources().getStringArray(R.array.array_config_settings_time_delay_g1_trans));

                    this.textViewG1TransValue.setTextColor(Color.BLACK);
                }
                else {
                    this.frameLayoutG1Trans.setVisibility(View.VISIBLE);
                }

                // Enabled rule identical to the other panels.
                VoltageSettingLayout.setViewEnableOrDisable(this.frameLayoutG1Trans,(ATS33Activity.infoClass.intSwitchMode==2 && ATS33Activity.infoClass.bEnableSetting));
                this.textViewG1TransValue.setText(intG1Trans +" sec");
                this.textViewG1TransValue.setTextColor(Color.BLACK);

                if ( this.viewNotification != null)  this.viewNotification.setVisibility(View.GONE);
                if ( this.frameLayoutG1Duty != null)  this.frameLayoutG1Duty.setVisibility(View.GONE);
                if ( this.frameLayoutG2Duty != null)  this.frameLayoutG2Duty.setVisibility(View.GONE);
                if ( this.frameLayoutTDEC != null)  this.frameLayoutTDEC.setVisibility(View.GONE);
                if ( this.frameLayoutTDOF != null)  this.frameLayoutTDOF.setVisibility(View.GONE);
                if ( this.frameLayoutG2Trans != null)  this.frameLayoutG2Trans.setVisibility(View.GONE);
                break;

            case 3: //intG2Trans
                // List index 3 edits intG2Trans, which belongs to config slot 8 and is placed last
                // in the save-check arrays.
                if (this.frameLayoutG2Trans == null) {
                    this.frameLayoutG2Trans = new FrameLayout(mContext);
                    this.textViewG2TransTitle = new TextView(mContext);
                    this.textViewG2TransValue = new TextView(mContext);

                    this.textViewG2TransValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            ComputerDialog computerDialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isDone, int value,int _min,int _max) {
                                    if (isDone) {
                                        intG2Trans = value;
                                        textViewG2TransValue.setText(intG2Trans +" sec" );
                                        UpdateMainList();
                                    }
                                }
                            }, 250,0);
                            computerDialog.show(textViewG2TransValue);
                        }
                    });

                    BTBLayout.LayoutTimeDelay(mContext, this.frameview, this.frameLayoutG2Trans,
                            this.textViewG2TransTitle, this.textViewG2TransValue,
                            this.getResources().getStringArray(R.array.array_config_settings_time_delay_g2_trans));

                    this.textViewG2TransValue.setTextColor(Color.BLACK);
                }
                else {
                    this.frameLayoutG2Trans.setVisibility(View.VISIBLE);
                }

                // The same enable rule applies, so the panel shows its value read-only outside
                // switch mode 2.
                VoltageSettingLayout.setViewEnableOrDisable(this.frameLayoutG2Trans, ATS33Activity.infoClass.intSwitchMode == 2 && ATS33Activity.infoClass.bEnableSetting);
                this.textViewG2TransValue.setText(intG2Trans +" sec");
                this.textViewG2TransValue.setTextColor(Color.BLACK);

                if ( this.viewNotification != null)  this.viewNotification.setVisibility(View.GONE);
                if ( this.frameLayoutG1Duty != null)  this.frameLayoutG1Duty.setVisibility(View.GONE);
                if ( this.frameLayoutG2Duty != null)  this.frameLayoutG2Duty.setVisibility(View.GONE);
                if ( this.frameLayoutG1Trans != null)  this.frameLayoutG1Trans.setVisibility(View.GONE);
                if ( this.frameLayoutTDEC != null)  this.frameLayoutTDEC.setVisibility(View.GONE);
                if ( this.frameLayoutTDOF != null)  this.frameLayoutTDOF.setVisibility(View.GONE);

                break;

            case 4: //TDEC
                // List index 4 edits intTDEC, which belongs to config slot 9.
                if (this.frameLayoutTDEC == null) {
                    this.frameLayoutTDEC = new FrameLayout(mContext);
                    this.textViewTDECTitle = new TextView(mContext);
                    this.textViewTDECValue = new TextView(mContext);

                    this.textViewTDECValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            ComputerDialog computerDialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isDone, int value,int _min,int _max) {
                                    if (isDone) {
                                        intTDEC = value;
                                        textViewTDECValue.setText(intTDEC +" sec" );
                                        UpdateMainList();
                                    }
                                }
                            }, 250,0);
                            computerDialog.show(textViewTDECValue);
                        }
                    });

                    BTBLayout.LayoutTimeDelay(mContext, this.frameview, this.frameLayoutTDEC,
                            this.textViewTDECTitle, this.textViewTDECValue,
                            this.getResources().getStringArray(R.array.array_config_settings_time_delay_tdec));

                    this.textViewTDECValue.setTextColor(Color.BLACK);
                }
                else {
                    this.frameLayoutTDEC.setVisibility(View.VISIBLE);
                }

                // The enabled state is recomputed each time the panel is shown.
                VoltageSettingLayout.setViewEnableOrDisable(this.frameLayoutTDEC, ATS33Activity.infoClass.intSwitchMode == 2 && ATS33Activity.infoClass.bEnableSetting);
                this.textViewTDECValue.setText(intTDEC +" sec");
                this.textViewTDECValue.setTextColor(Color.BLACK);

                if ( this.viewNotification != null)  this.viewNotification.setVisibility(View.GONE);
                if ( this.frameLayoutG1Duty != null)  this.frameLayoutG1Duty.setVisibility(View.GONE);
                if ( this.frameLayoutG2Duty != null)  this.frameLayoutG2Duty.setVisibility(View.GONE);
                if ( this.frameLayoutG1Trans != null)  this.frameLayoutG1Trans.setVisibility(View.GONE);
                if ( this.frameLayoutTDOF != null)  this.frameLayoutTDOF.setVisibility(View.GONE);
                if ( this.frameLayoutG2Trans != null)  this.frameLayoutG2Trans.setVisibility(View.GONE);

                break;

            case 5: //TDOF
                // List index 5 edits intTDOF, which belongs to config slot 10.
                if (this.frameLayoutTDOF == null) {
                    this.frameLayoutTDOF = new FrameLayout(mContext);
                    this.textViewTDOFTitle = new TextView(mContext);
                    this.textViewTDOFValue = new TextView(mContext);

                    this.textViewTDOFValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            ComputerDialog computerDialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isDone, int value,int _min,int _max) {
                                    if (isDone) {
                                        intTDOF = value;
                                        textViewTDOFValue.setText(intTDOF +" sec" );
                                        UpdateMainList();
                                    }
                                }
                            },99,0);
                            computerDialog.show(textViewTDOFValue);
                        }
                    });

                    BTBLayout.LayoutTimeDelay(mContext, this.frameview, this.frameLayoutTDOF,
                            this.textViewTDOFTitle, this.textViewTDOFValue,
                            this.getResources().getStringArray(R.array.array_config_settings_time_delay_tdof));

                    this.textViewTDOFValue.setTextColor(Color.BLACK);
                }
                else {
                    this.frameLayoutTDOF.setVisibility(View.VISIBLE);
                }

                // The enabled state is recomputed each time the panel is shown.
                VoltageSettingLayout.setViewEnableOrDisable(this.frameLayoutTDOF, ATS33Activity.infoClass.intSwitchMode == 2 && ATS33Activity.infoClass.bEnableSetting);
                this.textViewTDOFValue.setText(intTDOF +" sec");
                this.textViewTDOFValue.setTextColor(Color.BLACK);

                if ( this.viewNotification != null)  this.viewNotification.setVisibility(View.GONE);
                if ( this.frameLayoutG1Duty != null)  this.frameLayoutG1Duty.setVisibility(View.GONE);
                if ( this.frameLayoutG2Duty != null)  this.frameLayoutG2Duty.setVisibility(View.GONE);
                if ( this.frameLayoutG1Trans != null)  this.frameLayoutG1Trans.setVisibility(View.GONE);
                if ( this.frameLayoutTDEC != null)  this.frameLayoutTDEC.setVisibility(View.GONE);
                if ( this.frameLayoutG2Trans != null)  this.frameLayoutG2Trans.setVisibility(View.GONE);

                break;

        }
    }

    /**
     * Turns row taps into CheckItemValue calls, so switching rows is also a point where unsaved
     * edits are offered for saving.
     */
    class ListItemClickEvent implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long rowid) {
            // Any tap on the list counts as activity for the brightness countdown, even one that
            // is then ignored.
            if ( UserPanel.brightness != null){
                UserPanel.brightness.TouchScreen();
            }

            // Padding rows have indices from maxPostion up and open nothing.
            if ( position >= maxPostion ) {
                return;
            }

            // Tapping the row already open does nothing, so no save prompt appears without a
            // switch.
            if ( selectPostion == position ) return;

            // The row changes only after the change check. If the user saves, the switch waits for
            // the write to finish.
            CheckItemValue(position);

        }
    }
}
