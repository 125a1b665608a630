/*
 * Lets the user view and edit a group of delay and engine start/stop settings that live in a
 * shared configuration memory held by AMF10Activity, and write them back to the device through
 * local broadcasts. UpdateConfig copies the stored words into int fields, and UpdateMainList shows
 * them as an eight-row list. Picking a row goes through CheckItemValue, which offers to save any
 * pending edits before UpdateLayout shows that row's detail panel. Each panel is built the first
 * time it is needed, and its edit dialogs write straight into the same int fields. A save sends
 * the whole config buffer and then polls progressValue, which the broadcast receiver updates, on a
 * background thread until the write completes or the screen finishes.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.AMF10;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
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
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.AMF10.AMF10Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.HelpDialog;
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
import java.util.List;

public class AMF10TimeDelayActivity extends Activity {
    private static final String TAG = "AMF10TimeDelayActivity";

    /**
     * viewNotification is the inflated notice panel added to frameview and shown until the first
     * detail panel opens; viewMain is the settings view that holds the title and the main list.
     */
    View viewNotification,viewMain;;
    FrameLayout frameview,frameMain,frameLayoutBottom;
    ListView listMain,listNotification,listViewEngineStop;
    TextView textViewStartAttempts,textViewStartAttemptsValue,textViewCranking,textViewCrankingValue;
    TextView textViewTDENTitle,textViewTDENValue,textViewTDNETitle,textViewTDNEValue, textViewTDECTitle,textViewTDECValue;
    TextView textViewTDIdleTitle,textViewTDIdleValue,textViewPreHeatTimerTitle,textViewPreHeatTimerValue;
    TextView textViewStopTimer,textViewStopTimerValue,textViewStopTimerUnit;
    TextView textViewOilPreConEngStart;
    FrameLayout frameLayoutTDEN,frameLayoutTDNE,frameLayoutTDEC,frameLayoutTDIdle,frameLayoutEngineStart;
    FrameLayout frameLayoutPreHeatTimer,frameLayoutEngineStop,frameLayoutOilPressure;
    ImageButton btnBack,btnHome;
    /**
     * Pixel text size derived from the main list's row height, so it stays zero until the list has
     * been laid out.
     */
    float textSize;
    ConfigMessageReceiver configMessageReceiver;
    LocalBroadcastManager localBroadcastManager;
    Context mContext;
    Switch aSwitchOilPreConEngStart;
    /**
     * maxPostion is the number of real rows (8); clicks at or beyond it are ignored.
     * intEnergizedSelect is the ticked index in the engine stop list, loaded from config address
     * 43.
     */
    int maxPostion,intEnergizedSelect,intStopTimer,intPreHeatTimer,intStartPSI;
    /**
     * Measured sizes that stay zero until the layout callbacks run; listMainRowHeight is one
     * seventh of the main list's height, and listEngineStopHeight is the row height of the engine
     * stop list.
     */
    int listMainRowHeight,listEngineStopHeight,listMainRowWidth;
    /**
     * Index of the row whose panel is shown. It starts at 255 so that no row is highlighted and
     * the first click on any row is not treated as a repeat.
     */
    int selectPostion;

    int deviceType;
    int intTDEN,intTDNE,intTDEC,intTDIdle,intStartAttempts,intCranking,_deviceNumber;
    /**
     * Non-null only while the reconnect dialog opened by ServerReconnectDevice is showing; the
     * save flow uses its own local ProcessDialog instead.
     */
    ProcessDialog processDialog=null;
    Handler mHandler = new Handler();
    /**
     * Written on the main thread by the receiver's WriteConfigProgress and read by the save
     * polling thread, hence volatile; 100 or more ends the wait and 200 is treated as a failed
     * save.
     */
    volatile int progressValue=0;
    /**
     * Per-row flags passed to the list adapter, created once at maxPostion entries, all false.
     */
    boolean[] listQuick=null;
    int listItemHeight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the display awake for as long as this screen is in the foreground.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContext=this;

        localBroadcastManager=LocalBroadcastManager.getInstance(this);

        // The four delay values start at zero, so they show as 0 if no configuration memory is
        // loaded below.
        intTDEN=0;
        intTDNE=0;
        intTDEC=0;
        intTDIdle=0;

        frameview=(FrameLayout)findViewById(R.id.FrameView);

        selectPostion=255;
        //通知欄
        viewNotification= LayoutInflater.from(this.getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);

        viewMain=findViewById(R.id.viewSystemSetting);

        btnBack=new ImageButton(mContext);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        frameMain =(FrameLayout)findViewById(R.id.frameMain);

        // Title bar setup must wait for layout; the listener removes itself first so it runs only
        // once.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameMainTitle=(FrameLayout)viewMain.findViewById(R.id.frameMainTitle);
                // Runs after onCreate has returned, so btnBack by then refers to the button
                // created further down, whose click goes through CheckItemValue(254).
                VoltageSettingLayout.setSystemBackButton(mContext,frameMainTitle,btnBack);
            }
        });

        listMain=(ListView)viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());

        // Row sizes and text size are derived from the list's measured size, so the list is filled
        // only once layout has happened.
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textViewTitle=(TextView)viewMain.findViewById(R.id.TextTitle);
                textViewTitle.setText(getResources().getString(R.string.system_setting_time_delay));

                // Seven rows fit the visible height. Example: a 700 px list gives 100 px rows and
                // a width equal to the list's width; 100*15/51 is integer division giving 29, and
                // 29*1.3f gives 37.7 px text.
                listMainRowHeight=listMain.getHeight()/7;
                listMainRowWidth=listMain.getWidth();

                textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,listMainRowHeight*15/51*1.3f);
                textSize=listMainRowHeight*15/51*1.3f;

                Layout.getDesiredWidth(textViewTitle.getText().toString(),0, textViewTitle.getText().length(),textViewTitle.getPaint());
                // The title is indented by 10% of the row width and fills the rest; its measured
                // height is saved first because replacing the layout params would otherwise lose
                // it.
                int wideLeft= (int) (listMainRowWidth*0.1f);
                int textHight= textViewTitle.getHeight();
                textViewTitle.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textViewTitle.setWidth(listMainRowWidth-wideLeft);
                textViewTitle.setX(wideLeft);
                textViewTitle.setY(0);
                textViewTitle.setHeight(textHight);

                // Building the list here instead of in onCreate gives the adapter real row sizes;
                // UpdateConfig has already run by this point, so the rows show the loaded values.
                UpdateMainList();

                // listNotification was assigned later in onCreate, which still comes before this
                // callback.
                UpdateNotificationList(textSize);
                TextView textViewNotiTitle=(TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                textViewNotiTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            }
        });

        //通知欄
        listNotification=(ListView)viewNotification.findViewById(R.id.ListNotification);

        // Replaces the button made above. Back from the title bar therefore uses code 254, which
        // may prompt to save before finishing.
        btnBack=new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CheckItemValue(254);
            }
        });

        // Home uses code 255, which finishes with result 1 after the same save check.
        btnHome=new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CheckItemValue(255);
            }
        });


        frameLayoutBottom=(FrameLayout)findViewById(R.id.FrameViewBottom);

        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int intX,intY,intW,intH;
                intW=frameLayoutBottom.getWidth();
                intH=frameLayoutBottom.getHeight();

                // Places the home button by proportions of a 1024 by 81 bar. Example: a 2048 by
                // 162 bar gives x 50, y 26, width 158 and height 108.
                intY=intH*13/81;
                intX=intW*25/1024;
                intW=intW*79/1024;
                intH=intH*54/81;

                SystemFunction.setImageButton(btnHome,intX,intY,intW,intH);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome,intW,intH);
            }
        });

        // Without configuration memory the fields keep their zero defaults and CheckItemValue
        // never reports a change.
        if(AMF10Activity.systemMemBTB!=null)
            UpdateConfig();

        //建立廣播訊息接收Observer
        configMessageReceiver=new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void WriteConfigProgress(int progress) {
                // Only records the value; the save thread started in CheckItemValue reads it and
                // updates the dialog.
                progressValue=progress;
            }

            @Override
            public void Server_disconnect() {
                // Result 2 tells the caller the connection dropped; result 1 is used for the home
                // button and for idle.
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // Repeated reconnect broadcasts reuse the one dialog already shown instead of
                // stacking new ones.
                if(processDialog ==null)
                {
                    processDialog=new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {

                            // Cancelling the reconnect wait asks the service to close, then leaves
                            // with the disconnect result.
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
                // Clearing the field lets the next reconnect broadcast open a fresh dialog.
                if(processDialog !=null)
                {
                    processDialog.dismiss();
                    processDialog =null;
                }
            }

            @Override
            public void getIdle() {
                setResult(1);
                finish();
            }

            @Override
            public void UpdateView() {

            }
        });

        // Keeps only the low 12 bits of the device number. infoClass is dereferenced without a
        // null check here and in many handlers, so it must exist before this screen starts.
        _deviceNumber=(AMF10Activity.infoClass.deviceInfo.deviceNum)&0xFFF;

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter configIntentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        configIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, configIntentFilter);

        // The same receiver is registered for three actions; the single unregisterReceiver call in
        // onDestroy removes all three registrations.
        IntentFilter idleIntentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        idleIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, idleIntentFilter);

        IntentFilter messageIntentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        messageIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, messageIntentFilter);
    }

    @Override
    protected void onPause() {

        // Pauses the brightness countdown and marks the app as not in front while this screen is
        // hidden; onResume restarts it.
        if(UserPanel.brightness!=null){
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

        if(UserPanel.brightness!=null){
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

        // Only the first touch of a gesture counts as user activity for the brightness timer.
        if(event.getAction()==MotionEvent.ACTION_DOWN) {
            if(UserPanel.brightness!=null) {
                UserPanel.brightness.TouchScreen();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back goes through the same change check as the back button; returning false without
        // calling super keeps the system from finishing the screen before the user answers any
        // save prompt.
        if(keyCode ==KeyEvent.KEYCODE_BACK)
            CheckItemValue(254);
        else
            return super.onKeyDown(keyCode, event);

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    void UpdateConfig()
    {
        // The four delays are read as 16-bit values and the other settings as 8-bit values. For
        // example, a word of 0x1234 at address 39 gives intStartAttempts 0x34, which is 52. The
        // addresses must match nAddress in CheckItemValue.
        intTDEN=AMF10Activity.systemMemBTB.getSystemConfigGCU4k(2)&0xFFFF;
        intTDNE=AMF10Activity.systemMemBTB.getSystemConfigGCU4k(3)&0xFFFF;
        intTDEC=AMF10Activity.systemMemBTB.getSystemConfigGCU4k(4)&0xFFFF;
        intTDIdle=AMF10Activity.systemMemBTB.getSystemConfigGCU4k(5)&0xFFFF;
        intStartAttempts=AMF10Activity.systemMemBTB.getSystemConfigGCU4k(39)&0xFF;
        intCranking=AMF10Activity.systemMemBTB.getSystemConfigGCU4k(40)&0xFF;
        intPreHeatTimer=AMF10Activity.systemMemBTB.getSystemConfigGCU4k(38)&0xFF;
        intEnergizedSelect=AMF10Activity.systemMemBTB.getSystemConfigGCU4k(43)&0xFF;
        intStopTimer=AMF10Activity.systemMemBTB.getSystemConfigGCU4k(42)&0xFF;
        intStartPSI=AMF10Activity.systemMemBTB.getSystemConfigGCU4k(41)&0xFF;
    }

    /**
     * select is a row index from 0 to 7, 254 for back, or 255 for home. When settings are disabled
     * or no memory is loaded, bChange stays false and the action runs with no save prompt.
     */
    void CheckItemValue(int select)
    {
        boolean bChange=false;

        if(AMF10Activity.systemMemBTB!=null && AMF10Activity.infoClass.bEnableSetting)
        {

            // Each value is paired with the address at the same index, such as intStopTimer with
            // 42 and intPreHeatTimer with 38; reordering one array without the other compares the
            // wrong settings.
            int[] nValue={ intTDEN,intTDNE,intTDEC,intTDIdle,intStartAttempts,intCranking,
                    intEnergizedSelect,intStopTimer,intPreHeatTimer,intStartPSI};
            // config addresses, in the same order as nValue
            int[] nAddress={2,3,4,5,
                    39,40,43,
                    42,38,41};

            bChange= AMF10Activity.systemMemBTB.isConfigChange(nValue, nAddress);
        }

        if(bChange)
        {
            //有變更資料 提示使用者儲存
            new SaveDialog(mContext, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(int position) {
                    // The whole packet, not just this screen's values, is copied into a new array
                    // that goes out with the write broadcast.
                    int numberOfSystemConfig=AMF10Activity.systemMemBTB.packetInfo.length;
                    int[] configBuffer=new int[numberOfSystemConfig];

                    System.arraycopy(AMF10Activity.systemMemBTB.packetInfo.arrays,0,configBuffer,0,numberOfSystemConfig);
                    // Reset before sending, so a 100 left from an earlier save cannot end the wait
                    // before this write has reported.
                    progressValue=0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(configBuffer));
                    final ProcessDialog processDialog=new ProcessDialog(mContext);
                    processDialog.show();

                    // Polls every 100 ms until the screen finishes or the close rule below
                    // returns; dialog updates are posted to the main thread through mHandler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            int intLoopCount=0;

                            while (!isFinishing())
                            {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });

                                SystemClock.sleep(100);

                                if(progressValue >=100)
                                {

                                    // Once progress reaches 100 the loop keeps polling for more
                                    // than 50 further passes, about 5.2 seconds at 100 ms each,
                                    // before it closes the dialog. Otherwise the loop only ends
                                    // once the screen is finishing.
                                    if(intLoopCount++ >50) {
                                        processDialog.dismiss();

                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // On failure the warning is shown and UpdateCheck
                                                // runs even for 254 or 255, so back and home leave
                                                // the screen open; those codes match no panel case
                                                // and only redraw the list.
                                                if(progressValue ==200) {
                                                    new WarningDialog(mContext, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                                        @Override
                                                        public void BtnClickOK() {

                                                        }
                                                    });

                                                    UpdateCheck(position);

                                                } else {
                                                    // A successful save completes the action the user
                                                    // first asked for: leave with result 1, leave
                                                    // plainly, or open the chosen row.
                                                    if (position == 255) {  //檢查是否按下Home返回鍵
                                                        setResult(1);
                                                        finish();
                                                    } else if (position == 254)
                                                        finish();
                                                    else
                                                        UpdateCheck(position);
                                                }
                                            }
                                        });

                                        return;
                                    }
                                }
                            }

                        }
                    }).start();

                }

                @Override
                public void BtnClickNO(int position) {
                    // Declining discards the edits. For a row change, UpdateConfig reloads the
                    // fields from memory first, so the next panel and the list show the stored
                    // values.
                    if (position == 255) {  //檢查是否按下Home返回鍵
                        setResult(1);
                        finish();
                    } else if (position == 254) {
                        finish();
                    }
                    else {
                        UpdateConfig();
                        UpdateCheck(position);
                    }

                }
            }, select);
        } else {

            // No pending change, so the requested action runs at once.
            if (select == 255) {  //檢查是否按下Home返回鍵
                setResult(1);
                finish();
            } else if (select == 254) {
                finish();
            }
            else
                UpdateCheck(select);
        }

    }


    /**
     * Rebuilt after every value change, so the list always shows the current fields rather than
     * the stored memory.
     */
    void UpdateMainList()
    {
        Resources res=this.getResources();

        String[] str=new String[8];
        str[0]=res.getString(R.string.time_delay_settings_tden);
        str[1]=res.getString(R.string.time_delay_settings_tdne);
        str[2]=res.getString(R.string.time_delay_settings_tdec);
        str[3]=res.getString(R.string.engine_settings_idle_timer);
        str[4]=getString(R.string.engine_settings_engine_start_parameter);
        str[5]=getString(R.string.engine_settings_pre_heat);
        str[6]=getString(R.string.engine_settings_engine_stop_parameter);
        str[7]=getString(R.string.engine_settings_oil_pressure_disengages_starter);

        List<HashMap<String,String>> ListItem=new ArrayList<HashMap<String,String>>();

        maxPostion=8;

        for(int i=0;i<maxPostion;i++)
        {
            HashMap<String,String> map=new HashMap<String, String>();
            map.put("TextDescript",str[i]);
            // ">" is the default text; rows 4 and 6 keep it because they open panels that hold
            // several values.
            map.put("TextValue", ">");

            switch (i)
            {
                case 0:
                    map.put("TextValue",""+ intTDEN);
                    break;
                case 1:
                    map.put("TextValue",""+ intTDNE);
                    break;
                case 2:
                    map.put("TextValue",""+ intTDEC);
                    break;
                case 3:
                    map.put("TextValue",""+ intTDIdle);
                    break;
                case 5:
                    map.put("TextValue", intPreHeatTimer +" sec");
                    break;
                case 7:
                    // Any nonzero value shows as Yes, and only 0 shows as NO.
                    if(intStartPSI ==0)
                        map.put("TextValue", "NO");
                    else
                        map.put("TextValue", "Yes");
                    break;
            }

            ListItem.add(map);
        }

        // Pads to at least six rows with blank entries; the click handler ignores these because
        // their index is at or beyond maxPostion.
        if(maxPostion<6)
        {
            for(int i=0;i<6-maxPostion;i++)
            {
                HashMap<String,String> map=new HashMap<String, String>();
                map.put("TextDescript","");
                map.put("TextValue", "");
                ListItem.add(map);
            }
        }

        // Created only on the first call, so its size is fixed by the maxPostion in effect then.
        if(listQuick ==null)
        {
            listQuick =new boolean[maxPostion];
            Arrays.fill(listQuick,false);
        }

        // selectPostion tells the adapter which row to highlight; the row sizes come from the
        // layout callback and are zero before it runs.
        SystemSettingAdapter systemSettingAdapter=new SystemSettingAdapter(this,ListItem,
                R.layout.list_layout_function,
                new String[] {"TextDescript","TextValue"},
                new int[] {R.id.TextDescript,R.id.TextValue,R.id.layout_function},listQuick,
                selectPostion,listMainRowWidth,listMainRowHeight);

        listMain.setAdapter(systemSettingAdapter);
    }

    /**
     * Routes row clicks through the change check, so leaving a row with unsaved edits prompts
     * before the next panel opens.
     */
    class ListItemClickEvent implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if(UserPanel.brightness!=null) {
                UserPanel.brightness.TouchScreen();
            }

            // Filler rows do nothing.
            if(position>=maxPostion)
                return;

            // Clicking the row already shown neither prompts nor rebuilds its panel.
            if(selectPostion ==position)
                return;

            CheckItemValue(position);
        }
    }

    /**
     * Fills the notice list with a single row, scaling the divider to the list's height.
     */
    void UpdateNotificationList(float textSize)
    {
        List<HashMap<String,String>> ListItem=new ArrayList<HashMap<String,String>>();

        HashMap<String,String> map=new HashMap<String, String>();
        map.put("TextDescript",getResources().getString(R.string.notification_system_setting_btb_1));
        ListItem.add(map);

        NotificationAdapter notificationAdapter=new NotificationAdapter(this,ListItem,
                new int[]{R.layout.list_layout_notification_1,R.layout.list_layout_notification_2},
                new String[] {"TextDescript","TextTitle"},
                new int[] {R.id.TextDescript,R.id.TextTitle},textSize);


        // Integer scaling of the divider: a 369 px list gets a 10 px divider, and a 600 px list
        // gets 6000/369, which is 16 px.
        int listHeight=listNotification.getHeight()*10/369;
        listNotification.setDividerHeight(listHeight);
        listNotification.setAdapter(notificationAdapter);
    }


    /**
     * Opening a row has no step beyond UpdateLayout.
     */
    void UpdateCheck(int select)
    {
        UpdateLayout(select);
    }


    /**
     * Marks the row as selected, redraws the list, then shows that row's panel and hides the
     * notice and every other panel. Each panel is created and added to frameview on its first
     * visit and shown again later. Values other than 0 to 7 only redraw the list.
     */
    void UpdateLayout(int select)
    {
        selectPostion=select;
        UpdateMainList();

        switch (select)
        {

            case 0:
                if(frameLayoutTDEN ==null)
                {
                    frameLayoutTDEN=new FrameLayout(mContext);
                    textViewTDENTitle=new TextView(mContext);
                    textViewTDENValue=new TextView(mContext);

                    // The value label opens the number entry dialog anchored to itself; a
                    // confirmed value goes into the field, the label and the list row at once, but
                    // reaches the device only through a later save.
                    textViewTDENValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if(UserPanel.brightness!=null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            final ComputerDialog computerDialog=new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bChange,int intTDEN,int nMode,int Input) {
                                    if(bChange)
                                    {
                                        // The callback's parameter hides the field of the same
                                        // name, so the field is reached through the outer
                                        // instance.
                                        AMF10TimeDelayActivity.this.intTDEN=intTDEN;
                                        textViewTDENValue.setText(""+ AMF10TimeDelayActivity.this.intTDEN);
                                        UpdateMainList();
                                    }
                                }
                            }, 60,0);
                            computerDialog.show(textViewTDENValue);
                        }
                    });

                    // BTBLayout adds the panel to frameview and fills in the title, the
                    // description and the adjustment text.
                    BTBLayout.LayoutTimeDelay(mContext,frameview,frameLayoutTDEN,textViewTDENTitle,textViewTDENValue
                            ,new String[]{getString(R.string.time_delay_settings_tden)
                                    ,getString(R.string.time_delay_emergency_to_normal)
                                    ,getString(R.string.time_delay_adj_3)});

                    textViewTDENValue.setTextColor(Color.BLACK);

                }else {
                    frameLayoutTDEN.setVisibility(View.VISIBLE);
                }
                // The enabled state is recomputed on every visit, so the panel can be edited only
                // while intSwitchMode is 1 and settings are enabled.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutTDEN, AMF10Activity.infoClass.intSwitchMode==1 && AMF10Activity.infoClass.bEnableSetting);
                // Refreshed on each visit because a declined save may have reloaded the field
                // since the panel was built.
                textViewTDENValue.setText(""+intTDEN);
                textViewTDENValue.setTextColor(Color.BLACK);

                // Only one detail panel is visible at a time; each case hides all the others, and
                // the null checks skip panels that have not been built yet.
                if(viewNotification!=null)
                    viewNotification.setVisibility(View.GONE);

                if(frameLayoutTDNE !=null)
                    frameLayoutTDNE.setVisibility(View.GONE);
                if(frameLayoutTDEC !=null)
                    frameLayoutTDEC.setVisibility(View.GONE);
                if(frameLayoutTDIdle !=null)
                    frameLayoutTDIdle.setVisibility(View.GONE);
                if(frameLayoutEngineStart !=null)
                    frameLayoutEngineStart.setVisibility(View.GONE);
                if(frameLayoutPreHeatTimer !=null)
                    frameLayoutPreHeatTimer.setVisibility(View.GONE);
                if(frameLayoutEngineStop !=null)
                    frameLayoutEngineStop.setVisibility(View.GONE);
                if(frameLayoutOilPressure !=null)
                    frameLayoutOilPressure.setVisibility(View.GONE);
                break;

            case 1:
                if(frameLayoutTDNE ==null)
                {
                    frameLayoutTDNE=new FrameLayout(mContext);
                    textViewTDNETitle=new TextView(mContext);
                    textViewTDNEValue=new TextView(mContext);

                    textViewTDNEValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(UserPanel.brightness!=null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            final ComputerDialog computerDialog=new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bChange,int intTDNE,int nMode,int Input) {
                                    if(bChange)
                                    {
                                        // Same flow as the first delay, writing intTDNE and
                                        // refreshing row 1.
                                        AMF10TimeDelayActivity.this.intTDNE=intTDNE;
                                        textViewTDNEValue.setText(""+ AMF10TimeDelayActivity.this.intTDNE);
                                        UpdateMainList();
                                    }
                                }
                            }, 60,0);
                            computerDialog.show(textViewTDNEValue);
                        }
                    });

                    BTBLayout.LayoutTimeDelay(mContext,frameview,frameLayoutTDNE,textViewTDNETitle,textViewTDNEValue
                            ,new String[]{getString(R.string.time_delay_settings_tdne)
                                    ,getString(R.string.time_delay_normal_to_emergency)
                                    ,getString(R.string.time_delay_adj_3)});

                    textViewTDNEValue.setTextColor(Color.BLACK);

                }else {
                    frameLayoutTDNE.setVisibility(View.VISIBLE);
                }
                // Recomputed for each visit, as with the other delay panels.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutTDNE, AMF10Activity.infoClass.intSwitchMode==1 && AMF10Activity.infoClass.bEnableSetting);
                textViewTDNEValue.setText(""+intTDNE);
                textViewTDNEValue.setTextColor(Color.BLACK);

                if(viewNotification!=null)
                    viewNotification.setVisibility(View.GONE);
                if(frameLayoutTDEN !=null)
                    frameLayoutTDEN.setVisibility(View.GONE);
                if(frameLayoutTDEC !=null)
                    frameLayoutTDEC.setVisibility(View.GONE);
                if(frameLayoutTDIdle !=null)
                    frameLayoutTDIdle.setVisibility(View.GONE);
                if(frameLayoutEngineStart !=null)
                    frameLayoutEngineStart.setVisibility(View.GONE);
                if(frameLayoutPreHeatTimer !=null)
                    frameLayoutPreHeatTimer.setVisibility(View.GONE);
                if(frameLayoutEngineStop !=null)
                    frameLayoutEngineStop.setVisibility(View.GONE);
                if(frameLayoutOilPressure !=null)
                    frameLayoutOilPressure.setVisibility(View.GONE);
                break;


            case 2:
                if(frameLayoutTDEC ==null)
                {
                    frameLayoutTDEC=new FrameLayout(mContext);
                    textViewTDECTitle=new TextView(mContext);
                    textViewTDECValue=new TextView(mContext);

                    textViewTDECValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(UserPanel.brightness!=null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            final ComputerDialog computerDialog=new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bChange,int intTDEC,int nMode,int Input) {
                                    if(bChange)
                                    {
                                        AMF10TimeDelayActivity.this.intTDEC=intTDEC;
                                        // Same flow for intTDEC; row 2 of the list is rebuilt
                                        // right away.
                                        textViewTDECValue.setText(AMF10TimeDelayActivity.this.intTDEC+" ");
                                        UpdateMainList();
                                    }
                                }
                            }, 60,0);
                            computerDialog.show(textViewTDECValue);
                        }
                    });

                    BTBLayout.LayoutTimeDelay(mContext,frameview,frameLayoutTDEC,textViewTDECTitle,textViewTDECValue
                            ,new String[]{getString(R.string.time_delay_settings_tdec)
                                    ,getString(R.string.time_delay_engine_cool_down)
                                    ,getString(R.string.time_delay_adj_3)});

                    textViewTDECValue.setTextColor(Color.BLACK);

                }else {
                    frameLayoutTDEC.setVisibility(View.VISIBLE);
                }
                // The enable rule matches the other panels, so switch mode and the setting flag
                // decide whether this value can be tapped.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutTDEC, AMF10Activity.infoClass.intSwitchMode==1 && AMF10Activity.infoClass.bEnableSetting);
                textViewTDECValue.setText(""+intTDEC);
                textViewTDECValue.setTextColor(Color.BLACK);

                if(viewNotification!=null)
                    viewNotification.setVisibility(View.GONE);

                if(frameLayoutTDEN !=null)
                    frameLayoutTDEN.setVisibility(View.GONE);
                if(frameLayoutTDNE !=null)
                    frameLayoutTDNE.setVisibility(View.GONE);
                if(frameLayoutEngineStart !=null)
                    frameLayoutEngineStart.setVisibility(View.GONE);
                if(frameLayoutTDIdle !=null)
                    frameLayoutTDIdle.setVisibility(View.GONE);
                if(frameLayoutPreHeatTimer !=null)
                    frameLayoutPreHeatTimer.setVisibility(View.GONE);
                if(frameLayoutEngineStop !=null)
                    frameLayoutEngineStop.setVisibility(View.GONE);
                if(frameLayoutOilPressure !=null)
                    frameLayoutOilPressure.setVisibility(View.GONE);
                break;


            case 3:
                if(frameLayoutTDIdle ==null)
                {
                    frameLayoutTDIdle=new FrameLayout(mContext);
                    textViewTDIdleTitle=new TextView(mContext);
                    textViewTDIdleValue=new TextView(mContext);

                    textViewTDIdleValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(UserPanel.brightness!=null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            final ComputerDialog computerDialog=new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bChange,int intTDIdle,int nMode,int Input) {
                                    if(bChange)
                                    {
                                        // Same flow for the idle timer, updating row 3.
                                        AMF10TimeDelayActivity.this.intTDIdle=intTDIdle;
                                        textViewTDIdleValue.setText(""+ AMF10TimeDelayActivity.this.intTDIdle);
                                        UpdateMainList();
                                    }
                                }
                            }, 60,0);

                            computerDialog.show(textViewTDIdleValue);
                        }
                    });

                    BTBLayout.LayoutTimeDelay(mContext,frameview,frameLayoutTDIdle,textViewTDIdleTitle,textViewTDIdleValue
                            ,new String[]{getString(R.string.engine_settings_idle_timer)
                                    ,getString(R.string.engine_settings_idle_timer)
                                    ,getString(R.string.time_delay_adj_3)});

                    textViewTDIdleValue.setTextColor(Color.BLACK);

                }else {
                    frameLayoutTDIdle.setVisibility(View.VISIBLE);
                }
                // Recomputed on every visit to the idle panel.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutTDIdle, AMF10Activity.infoClass.intSwitchMode==1 && AMF10Activity.infoClass.bEnableSetting);
                textViewTDIdleValue.setText(""+intTDIdle);
                textViewTDIdleValue.setTextColor(Color.BLACK);

                if(viewNotification!=null)
                    viewNotification.setVisibility(View.GONE);

                if(frameLayoutTDEN !=null)
                    frameLayoutTDEN.setVisibility(View.GONE);
                if(frameLayoutTDNE !=null)
                    frameLayoutTDNE.setVisibility(View.GONE);
                if(frameLayoutEngineStart !=null)
                    frameLayoutEngineStart.setVisibility(View.GONE);
                if(frameLayoutTDEC !=null)
                    frameLayoutTDEC.setVisibility(View.GONE);
                if(frameLayoutPreHeatTimer !=null)
                    frameLayoutPreHeatTimer.setVisibility(View.GONE);
                if(frameLayoutEngineStop !=null)
                    frameLayoutEngineStop.setVisibility(View.GONE);
                if(frameLayoutOilPressure !=null)
                    frameLayoutOilPressure.setVisibility(View.GONE);
                break;

            case 4:
                if(frameLayoutEngineStart ==null)
                {
                    frameLayoutEngineStart=new FrameLayout(this);

                    textViewStartAttempts =new TextView(this);
                    textViewStartAttemptsValue =new TextView(this);
                    textViewStartAttemptsValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(UserPanel.brightness!=null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            // Edits the start attempts count. The list is not rebuilt because row
                            // 4 shows only ">".
                            final ComputerDialog computerDialog=new ComputerDialog(AMF10TimeDelayActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bChange, int intStartAttempts,int nMode, int Input) {
                                    if(bChange)
                                    {
                                        AMF10TimeDelayActivity.this.intStartAttempts=intStartAttempts;
                                        textViewStartAttemptsValue.setText(AMF10TimeDelayActivity.this.intStartAttempts+" Attempts");
                                    }
                                }
                            }, 9,1);

                            computerDialog.show(textViewStartAttemptsValue);

                        }
                    });

                    textViewCranking =new TextView(this);
                    textViewCrankingValue =new TextView(this);
                    textViewCrankingValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(UserPanel.brightness!=null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            // Edits the cranking time, shown with a seconds suffix; the value
                            // reaches the device only through a later save.
                            final ComputerDialog computerDialog=new ComputerDialog(AMF10TimeDelayActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bChange, int intCranking,int nMode, int Input) {
                                    if(bChange)
                                    {
                                        AMF10TimeDelayActivity.this.intCranking=intCranking;
                                        textViewCrankingValue.setText(AMF10TimeDelayActivity.this.intCranking+" sec");
                                    }
                                }
                            }, 30,2);

                            computerDialog.show(textViewCrankingValue);
                        }
                    });

                    // The layout helper builds the start panel; the null arguments leave its other
                    // optional views out.
                    VoltageSettingLayout.LayoutEngineStartParameter(this,frameview,frameLayoutEngineStart,textViewStartAttempts, textViewStartAttemptsValue,
                            textViewCranking, textViewCrankingValue,null,null,null,null,null
                            ,getResources().getStringArray(R.array.array_engine_settings_engine_start_parameter));

                    // Relies on the layout helper placing the help button as the panel's second
                    // child.
                    ImageButton imageButton=(ImageButton)frameLayoutEngineStart.getChildAt(1);
                    imageButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if(UserPanel.brightness!=null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            // Opens the help pages for engine start; closing the dialog counts as
                            // user activity for the brightness timer.
                            TypedArray typedArray=getResources().obtainTypedArray(R.array.help_engine_start_array_id);
                            final HelpDialog helpDialog=new HelpDialog(AMF10TimeDelayActivity.this,typedArray, new HelpDialog.VDialogDismiss() {
                                @Override
                                public void Dismiss() {
                                    if(UserPanel.brightness!=null) {
                                        UserPanel.brightness.TouchScreen();
                                    }
                                }
                            });

                            helpDialog.Show();
                        }
                    });

                }else {
                    frameLayoutEngineStart.setVisibility(View.VISIBLE);
                }

                textViewStartAttemptsValue.setText(""+intStartAttempts+" Attempts");
                textViewCrankingValue.setText(""+intCranking+" sec");
                // The whole panel is enabled or disabled first; the help button is enabled after
                // that, so this order must stay or the button would be disabled again.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutEngineStart, AMF10Activity.infoClass.intSwitchMode==1 && AMF10Activity.infoClass.bEnableSetting);
                //按鈕永遠可以使用
                frameLayoutEngineStart.getChildAt(1).setEnabled(true);

                textViewStartAttemptsValue.setTextColor(Color.BLACK);
                textViewCrankingValue.setTextColor(Color.BLACK);

                if(viewNotification!=null)
                    viewNotification.setVisibility(View.GONE);
                if(frameLayoutTDEN !=null)
                    frameLayoutTDEN.setVisibility(View.GONE);
                if(frameLayoutTDNE !=null)
                    frameLayoutTDNE.setVisibility(View.GONE);
                if(frameLayoutTDEC !=null)
                    frameLayoutTDEC.setVisibility(View.GONE);
                if(frameLayoutTDIdle !=null)
                    frameLayoutTDIdle.setVisibility(View.GONE);
                if(frameLayoutPreHeatTimer !=null)
                    frameLayoutPreHeatTimer.setVisibility(View.GONE);
                if(frameLayoutEngineStop !=null)
                    frameLayoutEngineStop.setVisibility(View.GONE);
                if(frameLayoutOilPressure !=null)
                    frameLayoutOilPressure.setVisibility(View.GONE);
                break;

            case 5:
                if(frameLayoutPreHeatTimer ==null)
                {
                    frameLayoutPreHeatTimer=new FrameLayout(mContext);
                    textViewPreHeatTimerTitle=new TextView(mContext);
                    textViewPreHeatTimerValue=new TextView(mContext);

                    textViewPreHeatTimerValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(UserPanel.brightness!=null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            final ComputerDialog computerDialog=new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bChange,int intPreHeatTimer,int nMode,int Input) {
                                    if(bChange)
                                    {
                                        AMF10TimeDelayActivity.this.intPreHeatTimer=intPreHeatTimer;
                                        textViewPreHeatTimerValue.setText(AMF10TimeDelayActivity.this.intPreHeatTimer+" sec");
                                        UpdateMainList();
                                    }
                                }
                            }, 99,0);

                            computerDialog.show(textViewPreHeatTimerValue);
                        }
                    });

                    BTBLayout.LayoutTimeDelay(mContext,frameview,frameLayoutPreHeatTimer,textViewPreHeatTimerTitle,textViewPreHeatTimerValue
                            ,new String[]{getString(R.string.engine_settings_pre_heat)
                                    ,getString(R.string.engine_settings_engine_start_parameter_pre_heat_timer)
                                    ,getString(R.string.current_settings_over_current_permissive_adjust_gcu100) });

                    textViewPreHeatTimerValue.setTextColor(Color.BLACK);

                }else {
                    frameLayoutPreHeatTimer.setVisibility(View.VISIBLE);
                }
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutPreHeatTimer, AMF10Activity.infoClass.intSwitchMode==1 && AMF10Activity.infoClass.bEnableSetting);
                textViewPreHeatTimerValue.setText(""+intPreHeatTimer);
                textViewPreHeatTimerValue.setTextColor(Color.BLACK);

                if(viewNotification!=null)
                    viewNotification.setVisibility(View.GONE);
                if(frameLayoutTDEN !=null)
                    frameLayoutTDEN.setVisibility(View.GONE);
                if(frameLayoutTDNE !=null)
                    frameLayoutTDNE.setVisibility(View.GONE);
                if(frameLayoutTDEC !=null)
                    frameLayoutTDEC.setVisibility(View.GONE);
                if(frameLayoutTDIdle !=null)
                    frameLayoutTDIdle.setVisibility(View.GONE);
                if(frameLayoutEngineStart !=null)
                    frameLayoutEngineStart.setVisibility(View.GONE);
                if(frameLayoutEngineStop !=null)
                    frameLayoutEngineStop.setVisibility(View.GONE);
                if(frameLayoutOilPressure !=null)
                    frameLayoutOilPressure.setVisibility(View.GONE);
                break;

            case 6:

                if(frameLayoutEngineStop ==null)
                {
                    frameLayoutEngineStop=new FrameLayout(mContext);

                    listViewEngineStop=new ListView(mContext);
                    // Tapping an entry makes it the selected stop method and rebuilds the list to
                    // move the tick.
                    listViewEngineStop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if(UserPanel.brightness!=null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            intEnergizedSelect=position;
                            UpdateEngineStopList();
                        }
                    });

                    // Row height needs the measured list. Two rows share the height, less a
                    // divider of 1/51 of a row. Example: a 204 px list gives 102, a 2 px divider
                    // and 100 px rows.
                    listViewEngineStop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listViewEngineStop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            listEngineStopHeight =listViewEngineStop.getHeight()/2;

                            int listHeight=listEngineStopHeight *1/51;
                            listEngineStopHeight =listEngineStopHeight -listHeight;
                            listViewEngineStop.setDividerHeight(listHeight);

                            UpdateEngineStopList();
                        }
                    });


                    textViewStopTimer=new TextView(mContext);

                    textViewStopTimerValue =new TextView(mContext);
                    textViewStopTimerValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(UserPanel.brightness!=null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            // Edits the stop timer; the label is set without the seconds suffix
                            // here, and the suffix returns on the next visit.
                            final ComputerDialog computerDialog=new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bChange,int intStopTimer,int nMode,int Input) {
                                    if(bChange)
                                    {
                                        AMF10TimeDelayActivity.this.intStopTimer=intStopTimer;
                                        textViewStopTimerValue.setText(""+ AMF10TimeDelayActivity.this.intStopTimer);
                                    }
                                }
                            }, 99,2);

                            computerDialog.show(textViewStopTimerValue);
                        }
                    });
                    // Given its text before the layout helper measures and places the views.
                    textViewStopTimerValue.setText(intStopTimer +" sec");
                    textViewStopTimerUnit =new TextView(mContext);

                    VoltageSettingLayout.LayoutEngineStopParameter(mContext,frameview,frameLayoutEngineStop,listViewEngineStop,
                            textViewStopTimer,textViewStopTimerValue,textViewStopTimerUnit,
                        getResources().getStringArray(R.array.array_engine_settings_engine_stop_parameter));

                    ImageButton imageButton=(ImageButton)frameLayoutEngineStop.getChildAt(1);
                    imageButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(UserPanel.brightness!=null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            // Opens the help pages for engine stop.
                            TypedArray typedArray=getResources().obtainTypedArray(R.array.help_engine_stop_array_id);
                            final HelpDialog helpDialog=new HelpDialog(mContext,typedArray, new HelpDialog.VDialogDismiss() {
                                @Override
                                public void Dismiss() {
                                    if(UserPanel.brightness!=null) {
                                        UserPanel.brightness.TouchScreen();
                                    }
                                }
                            });

                            helpDialog.Show();

                        }
                    });
                }else {
                    // On a revisit the list and timer are refreshed, because a declined save may
                    // have reloaded intEnergizedSelect and intStopTimer.
                    frameLayoutEngineStop.setVisibility(View.VISIBLE);
                    UpdateEngineStopList();
                    textViewStopTimerValue.setText(intStopTimer +" sec");
                }

                // Disables the panel when editing is not allowed; the help button is turned back
                // on right after, so it must come second.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutEngineStop, AMF10Activity.infoClass.intSwitchMode==1 && AMF10Activity.infoClass.bEnableSetting);

                //按鈕永遠可以使用
                frameLayoutEngineStop.getChildAt(1).setEnabled(true);

                textViewStopTimerValue.setTextColor(Color.BLACK);


                if(viewNotification!=null)
                    viewNotification.setVisibility(View.GONE);

                if(frameLayoutTDEN !=null)
                    frameLayoutTDEN.setVisibility(View.GONE);
                if(frameLayoutTDNE !=null)
                    frameLayoutTDNE.setVisibility(View.GONE);
                if(frameLayoutTDEC !=null)
                    frameLayoutTDEC.setVisibility(View.GONE);
                if(frameLayoutTDIdle !=null)
                    frameLayoutTDIdle.setVisibility(View.GONE);
                if(frameLayoutEngineStart !=null)
                    frameLayoutEngineStart.setVisibility(View.GONE);
                if(frameLayoutPreHeatTimer !=null)
                    frameLayoutPreHeatTimer.setVisibility(View.GONE);
                if(frameLayoutOilPressure !=null)
                    frameLayoutOilPressure.setVisibility(View.GONE);
                break;

            case 7:
                if(frameLayoutOilPressure ==null)
                {
                    frameLayoutOilPressure=new FrameLayout(mContext);
                    textViewOilPreConEngStart=new TextView(mContext);
                    aSwitchOilPreConEngStart=new Switch(mContext);

                    // The switch writes 1 or 0 into intStartPSI and rebuilds the list so row 7
                    // shows Yes or NO.
                    aSwitchOilPreConEngStart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                            if(UserPanel.brightness!=null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            if(b)
                                intStartPSI=1;
                            else
                                intStartPSI=0;

                            UpdateMainList();
                        }
                    });

                    // The layout helper places the label and the switch; the null arguments omit
                    // its optional views.
                    VoltageSettingLayout.LayoutOilPressureConfirmsStarted(mContext,frameview,frameLayoutOilPressure,textViewOilPreConEngStart,
                            aSwitchOilPreConEngStart,null,null,null,null,getResources().getStringArray(R.array.array_engine_settings_oil_pressure_confirms_start));

                }else {
                    frameLayoutOilPressure.setVisibility(View.VISIBLE);
                }

                // setChecked fires the listener only when the state actually changes, which
                // rewrites intStartPSI as 1 or 0 and redraws the list; this runs before the enable
                // state is applied.
                aSwitchOilPreConEngStart.setChecked(intStartPSI ==1);
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutOilPressure, AMF10Activity.infoClass.intSwitchMode==1 && AMF10Activity.infoClass.bEnableSetting);

                if(viewNotification!=null)
                    viewNotification.setVisibility(View.GONE);
                if(frameLayoutTDEN !=null)
                    frameLayoutTDEN.setVisibility(View.GONE);
                if(frameLayoutTDNE !=null)
                    frameLayoutTDNE.setVisibility(View.GONE);
                if(frameLayoutTDEC !=null)
                    frameLayoutTDEC.setVisibility(View.GONE);
                if(frameLayoutTDIdle !=null)
                    frameLayoutTDIdle.setVisibility(View.GONE);
                if(frameLayoutEngineStart !=null)
                    frameLayoutEngineStart.setVisibility(View.GONE);
                if(frameLayoutPreHeatTimer !=null)
                    frameLayoutPreHeatTimer.setVisibility(View.GONE);
                if(frameLayoutEngineStop !=null)
                    frameLayoutEngineStop.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Builds the engine stop method list from a resource array and ticks the entry at
     * intEnergizedSelect; an index outside the array ticks nothing.
     */
    void UpdateEngineStopList()
    {
        TypedArray typedArray=getResources().obtainTypedArray(R.array.array_engine_settings_engine_stop_method_engine);

        List<HashMap<String,String>> ListItem=new ArrayList<HashMap<String,String>>();
        for (int i=0;i<typedArray.length();i++) {
            HashMap<String, String> map = new HashMap<String, String>();

            if (i ==intEnergizedSelect) {
                map.put("ImageTick", "true");
            } else {
                map.put("ImageTick", "false");
            }

            // Each array entry is a string resource id that is resolved to its text.
            map.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));
            ListItem.add(map);
        }

        // The adapter gets the same enable rule as the panels, plus the measured row height, which
        // is still zero until the list's layout callback has run and called this again.
        LanguageAdapter languageAdapter=new LanguageAdapter(this,ListItem,R.layout.list_layout_language,
                new String[] {"ImageTick","TextDescript"}, new int[] {R.id.ImageTick,R.id.TextDescript},
                intEnergizedSelect, listEngineStopHeight, AMF10Activity.infoClass.intSwitchMode==1 && AMF10Activity.infoClass.bEnableSetting);
        listViewEngineStop.setAdapter(languageAdapter);
    }

}
