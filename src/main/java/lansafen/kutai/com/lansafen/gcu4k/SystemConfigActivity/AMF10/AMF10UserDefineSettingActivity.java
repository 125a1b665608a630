/*
 * Shows and edits the settings for two user-defined inputs: a switch type, a permissive delay and
 * an alarm mode for each. The six values are read from AMF10Activity.systemMemBTB config addresses
 * 44 to 49 and held in int fields. The main list redraws from those fields, and each row opens a
 * lazily built sub-panel whose lists and delay dialog change them. Leaving a row, pressing Back
 * (code 254) or pressing Home (code 255) goes through CheckItemValue. When the values differ from
 * stored config and editing is allowed, it offers to save, broadcasts the write, and follows
 * progress that ConfigMessageReceiver reports into progressValue.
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

public class AMF10UserDefineSettingActivity extends Activity{

    private final static String TAG = "AMF10UserDefineSettingActivity";

    /**
     * frameLayoutUserDefine1 and frameLayoutUserDefine2 stay null until their row is first opened
     * in UpdateLayout. After that they are only shown or hidden.
     */
    FrameLayout frameMain,frameLayoutBottom,frameview,frameLayoutUserDefine1,frameLayoutUserDefine2;

    /**
     * A single UserDefine1SwitchListItemClickEvent serves all four sub-panel lists. It tells them
     * apart by reference, so these fields must keep pointing at the lists actually on screen.
     */
    ListView listMain,listViewUserDefine1Switch, listViewUserDefine2Switch, listViewUserDefine2AlarmMode, listViewUserDefine1AlarmMode;
    ListView listNotification;
    TextView textViewUserDefine1PermissiveDelay,textViewUserDefine2PermissiveDelay,textViewUserDefine2PermissiveDelayValue,textViewUserDefine1PermissiveDelayValue;

    View viewNotification,viewMain;
    ImageButton btnBack,btnHome;
    /**
     * Row heights are measured in global-layout callbacks and passed to the adapters.
     * listMainRowHeight is one seventh of the main list height.
     */
    int listMainRowHeight,listMainRowWidth,listItemUserDefine2AlarmModeHeight ,listItemUserDefine1AlarmModeHeight, listItemUserDefine2SwitchHeight ,listItemUserDefine1SwitchHeight;
    float textSize;
    /**
     * Working copies of config addresses 44 to 49, in this order: switch, delay and alarm for
     * input 1, then the same for input 2. The UI edits only these fields, and CheckItemValue
     * compares them with stored config.
     */
    int intUserDefine1Switch,intUserDefine1Delay,intUserDefine1Alarm,intUserDefine2Switch,intUserDefine2Delay,intUserDefine2Alarm ;

    LocalBroadcastManager localBroadcastManager;
    ConfigMessageReceiver configMessageReceiver;
    Context mContext;
    ProcessDialog processDialog = null;
    Handler mHandler = new Handler();
    /**
     * Volatile because the receiver writes it on the main thread while the save thread polls it.
     */
    volatile int progressValue = 0;
    /**
     * Allocated once with one entry per resource row, then reused on every UpdateMainList call.
     */
    boolean[] listQuick = null;
    /**
     * Count of real resource rows. Taps at or past it land on blank padding rows and are ignored.
     */
    int maxPostion;
    /**
     * Index of the open row, passed to the adapter so it can mark it. It starts at 255, which
     * matches no row, so nothing is selected at first.
     */
    int selectPostion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is shared with the voltage settings screen. The title text and the back
        // button are set up in code further down.
        setContentView(R.layout.activity_voltage_setting);
        getWindow().setFlags(
                android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        mContext = this;
        frameview = (FrameLayout) findViewById(R.id.FrameView);

        LayoutInflater layoutInflater = LayoutInflater.from(this.getBaseContext());
        viewNotification = layoutInflater.inflate(R.layout.subview_notification, null, false);
        // The notification panel fills the content frame until a row is opened. UpdateLayout then
        // sets it to GONE.
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);
        frameMain = (FrameLayout)findViewById(R.id.frameMain);
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Each global-layout listener removes itself first, so the sizing runs once, on
                // the first layout pass, when real sizes are known.
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameLayout = (FrameLayout)viewMain.findViewById(R.id.frameMainTitle);
                // btnBack is created further down in onCreate. That still works, because this
                // callback runs after onCreate returns.
                VoltageSettingLayout.setSystemBackButton(AMF10UserDefineSettingActivity.this,frameLayout,btnBack);
            }
        });
        listMain = (ListView)viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                TextView textView = (TextView)viewMain.findViewById(R.id.TextTitle);
                textView.setText(AMF10UserDefineSettingActivity.this.getResources().getString(R.string.system_setting_user_define_input));

                listMainRowHeight = listMain.getHeight();
                // The list is sized for seven rows. For example, a 700 px list gives 100 px rows.
                listMainRowHeight = listMainRowHeight/7;

                listMainRowWidth= listMain.getWidth();

                // The first two steps are integer division, so a 100 px row gives 100*15/51 = 29,
                // then 29*1.3 ≈ 37.7 px. The same size is saved in textSize for the notification
                // list and its title.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight*15/51*1.3F);
                textSize = listMainRowHeight*15/51*1.3F;

                Layout.getDesiredWidth(textView.getText().toString(), 0, textView.getText().length(), textView.getPaint());

                // The title is indented by one tenth of the list width and kept at its measured
                // height. With a 1000 px wide list it starts at x=100 and is 900 px wide.
                int a = (int)(listMainRowWidth*0.1F);
                int b = textView.getHeight();

                FrameLayout.LayoutParams frameLayoutParams =  new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(frameLayoutParams);
                textView.setWidth(listMainRowWidth-a);
                textView.setX(a);
                textView.setY(0);
                textView.setHeight(b);

                // This runs only after listMainRowWidth and listMainRowHeight are known, because
                // the adapter gets both.
                UpdateMainList();
                UpdateNotificationList(textSize);

                TextView textNotificationTitle = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                textNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);

            }
        });
        listNotification = (ListView)viewNotification.findViewById(R.id.ListNotification);

        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 254 is the Back code. CheckItemValue finishes with no result set, after any save
                // prompt.
                CheckItemValue(254);
            }
        });

        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 255 is the Home code. CheckItemValue sets result 1 and then finishes.
                CheckItemValue(255);
            }
        });
        frameLayoutBottom = (FrameLayout)findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int Width_frameLayoutBottom = frameLayoutBottom.getWidth();
                int Height_frameLayoutBottom = frameLayoutBottom.getHeight();

                // Sizes scale from a 1024×81 reference bar. A bar of exactly that size gives the
                // Home button at x=25, y=13, sized 79×54.
                int y = Height_frameLayoutBottom*13/81;
                int x = Width_frameLayoutBottom*25/1024;

                int BtnWidth = Width_frameLayoutBottom*79/1024;
                int BtnHeight = Height_frameLayoutBottom*54/81;
                SystemFunction.setImageButton(btnHome,x,y,BtnWidth,BtnHeight);

                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome,BtnWidth,BtnHeight);
            }
        });

        // No row is selected yet, so the first tap on any real row goes through CheckItemValue.
        selectPostion = 255;
        // If the shared config memory is not there, the six fields stay 0, and both main rows show
        // "None".
        if(AMF10Activity.systemMemBTB!=null)
            UpdateConfig();
        //接收廣播
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void UpdateView() {
            }
            @Override
            public void WriteConfigProgress(int ProgressValue) {
                // The save thread in CheckItemValue reads this value to drive its dialog and
                // decide when the write is done.
                progressValue = ProgressValue;
            }
            @Override
            public void Server_disconnect() {
                // Result 2 on a lost server connection, so the caller can tell this apart from
                // result 1, which Home and idle return.
                setResult(2);
                finish();
            }
            @Override
            public void ServerReconnectDevice() {
                // At most one reconnect dialog is shown. ServerIsConnectDevice dismisses it and
                // clears the field so a later reconnect can show it again.
                if(processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling the reconnect asks the service to close, then leaves with
                            // result 2, the same as a disconnect.
                            Intent intent = SendBroadcastIntent.SendBroadCloseService();
                            localBroadcastManager.sendBroadcast(intent);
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
                // An idle notice from the service closes this screen with result 1, the same
                // result as Home.
                setResult(1);
                finish();
            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter intentFilterConfig = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        // All three actions go to the same receiver instance, so the single unregister in
        // onDestroy removes them all.
        intentFilterConfig.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilterConfig);

        IntentFilter intentFilterIdle = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentFilterIdle.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilterIdle);

        IntentFilter intentFilterMessage = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilterMessage.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilterMessage);
    }

    //實際數值
    void UpdateConfig(){
        // Reads the stored config into the working fields. This throws away any unsaved edits,
        // which is why BtnClickNO calls it before switching rows.
        intUserDefine1Switch  =  AMF10Activity.systemMemBTB.getSystemConfigGCU4k(44);
        intUserDefine1Delay  =   AMF10Activity.systemMemBTB.getSystemConfigGCU4k(45);
        intUserDefine1Alarm  =  AMF10Activity.systemMemBTB.getSystemConfigGCU4k(46);

        intUserDefine2Switch  =   AMF10Activity.systemMemBTB.getSystemConfigGCU4k(47);
        intUserDefine2Delay  =  AMF10Activity.systemMemBTB.getSystemConfigGCU4k(48);
        intUserDefine2Alarm  =  AMF10Activity.systemMemBTB.getSystemConfigGCU4k(49);

    }

    /**
     * Runs before any row change or exit. The argument is either a main-list row index or one of
     * the codes 254 (Back) and 255 (Home). The save prompt appears only if config memory exists,
     * setting is enabled, the switch mode is 1, and isConfigChange reports a difference for the
     * six values at addresses 44 to 49. Otherwise it navigates at once.
     */
    void CheckItemValue(final int position){
        boolean bIsSettingChange = false;
        if(AMF10Activity.systemMemBTB!=null && AMF10Activity.infoClass.bEnableSetting) {
            // The value order must match Address position by position, since each working field is
            // checked against its own address.
            int[] UpdateValue=  {intUserDefine1Switch,intUserDefine1Delay,intUserDefine1Alarm,                                intUserDefine2Switch,intUserDefine2Delay,intUserDefine2Alarm};
            int[] Address=  { 44, 45, 46, 47, 48, 49 };
            bIsSettingChange = AMF10Activity.systemMemBTB.isConfigChange(UpdateValue,Address);
        }
        if(bIsSettingChange && AMF10Activity.infoClass.intSwitchMode == 1 && AMF10Activity.infoClass.bEnableSetting) {
            // The last argument is the row or exit code. The YES and NO callbacks branch on their
            // position argument in the same way as the no-change path further down.
            SaveDialog appleDialog = new SaveDialog(this, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(final int position) {

                    // Copies packetInfo.length entries of the shared packet buffer and sends them
                    // to the service as the config write.
                    int[] temp = AMF10Activity.systemMemBTB.packetInfo.arrays;
                    int[] mray = new int[AMF10Activity.systemMemBTB.packetInfo.length];
                    System.arraycopy( temp, 0, mray, 0, mray.length);

                    Intent intentAsyncTask = SendBroadcastIntent.SendBroad2ServerWriteConfig(mray);
                    // Reset before the broadcast, so a 100 left over from an earlier save does not
                    // end the new wait at once.
                    progressValue =0;
                    localBroadcastManager.sendBroadcast(intentAsyncTask);

                    // A local dialog that shadows the processDialog field, so the reconnect
                    // handling in the receiver does not touch it.
                    final ProcessDialog processDialog = new ProcessDialog(AMF10UserDefineSettingActivity.this);
                    processDialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            int timeout = 0;
                            // This polls every 100 ms and pushes the current progress to the
                            // dialog on the UI thread. Once progressValue reaches 100 it keeps
                            // looping for 51 more ticks, about 5.1 s, before it closes the dialog.
                            // It also ends once the screen is finishing.
                            while (!isFinishing()) {
                                // The UI update is posted to mHandler, which was created on the
                                // main thread, because this loop runs on a worker thread.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });
                                SystemClock.sleep(100);
                                if (progressValue >= 100) {
                                    if (timeout++ > 50) {
                                        processDialog.dismiss();
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // On YES the edited values are kept for the new row.
                                                // They are not reloaded, unlike the NO path.
                                                if (position == 255) {
                                                    setResult(1);
                                                    finish();
                                                } else if (position == 254) {
                                                    finish();
                                                } else {
                                                    UpdateCheck(position);
                                                }
                                            }
                                        });
                                        break;
                                    }
                                }
                            }
                        }
                    }).start();
                }

                @Override
                public void BtnClickNO(int position) {
                    if (position == 255) {
                        setResult(1);
                        finish();
                    } else if (position == 254) {
                        finish();
                    } else {
                        // On NO, the stored values replace the edits before the new row is drawn,
                        // so the sub-panel shows what the device has.
                        UpdateConfig();
                        UpdateCheck(position);
                    }
                }
            }, position);
        }
        else{
            if(position == 255){
                setResult(1);
                finish();
            }
            else if(position == 254){
                finish();
            }else{
                UpdateCheck(position);
            }
        }
    }

    @Override
    protected void onRestart() {
        // The language may have been changed while another screen was on top, so the locale and
        // the main-list text are refreshed.
        MathFunction.updateLanguage(this,UserPanel.mAppConfig.ReadInteger("language"));
        UpdateMainList();
        super.onRestart();
    }

    @Override
    protected void onPause() {
        // The brightness counter runs only while this screen is in front. onResume starts it
        // again.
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
        // Result code 12 from the launched screen moves passCodeState from 1 to 2. Any other
        // result leaves it as it is.
        if (resultCode==12){
            if(UserPanel.passCodeState ==1){
                UserPanel.passCodeState =2;
            }
        }
    }

    @Override
    protected void onResume() {
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);

        // State 1 moves to 2 and opens AppPasswordActivity with key_pswd_state 3 and request code
        // 6. State 2 moves back to 1, so the next resume with state 1 starts the password screen
        // again.
        if (UserPanel.passCodeState == 1) {
            UserPanel.passCodeState =2;

            Intent intent = new Intent(this, AppPasswordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key_pswd_state",3);
            intent.putExtras(bundle);
            startActivityForResult(intent,6);
        }else if (UserPanel.passCodeState == 2) {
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
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                if(UserPanel.brightness!=null){
                    // Any touch that reaches the activity resets the brightness timer. Null is
                    // checked because UserPanel.brightness is a static field.
                    UserPanel.brightness.TouchScreen();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes through the same save check as the Back button. Returning false stops the
            // default key handling from finishing the screen on its own.
            CheckItemValue(254);
            return false;
        }
        else
            return super.onKeyDown(keyCode, event);
    }

    void UpdateMainList(){
        // Builds one row per resource entry, then pads with blank rows until there are six. For
        // example, 2 entries give 2 real rows and 4 blank ones.
        TypedArray arrayItems = getResources().obtainTypedArray(R.array.gcu100_config_settings_user_define);
        ArrayList<HashMap<String, Object>> listItems = new ArrayList<HashMap<String, Object>>();
        maxPostion = arrayItems.length();
        for (int i = 0; i < maxPostion; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("TextDescript", getResources().getString(arrayItems.getResourceId(i, 0)));
            // ">" is the default shown on rows with no inline value. Rows 0 and 1 replace it with
            // the switch type of input 1 and input 2.
            map.put("TextValue", ">");
            switch (i) {
                case 0:
                    // Switch codes map to text as 0 → "None", 1 → "NO", 2 → "NC". Any other value,
                    // such as 3, shows "NULL".
                    if (intUserDefine1Switch == 0)
                        map.put("TextValue", "None");
                    else if (intUserDefine1Switch ==1)
                        map.put("TextValue", "NO");
                    else if (intUserDefine1Switch ==2)
                        map.put("TextValue", "NC");
                    else
                        map.put("TextValue", "NULL");
                    break;
                case 1:
                    if (intUserDefine2Switch == 0)
                        map.put("TextValue", "None");
                    else if (intUserDefine2Switch ==1)
                        map.put("TextValue", "NO");
                    else if (intUserDefine2Switch ==2)
                        map.put("TextValue", "NC");
                    else
                        map.put("TextValue", "NULL");
                    break;
            }

            listItems.add(map);
        }
        if(maxPostion <6){
            for(int i =0 ; i<6-arrayItems.length();i++){
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("TextDescript", "");
                map.put("TextValue", "");
                listItems.add(map);
            }
        }
        if(listQuick == null) {
            listQuick = new boolean[arrayItems.length()];
            Arrays.fill( listQuick, false );
        }
        // A new adapter is built on each call, with selectPostion and the measured row size.
        // Calling this before the first layout pass passes zero sizes.
        SystemSettingAdapter listItemAdapter = new SystemSettingAdapter(this,
                listItems,R.layout.list_layout_function,
                new String[] { "TextDescript", "TextValue"},
                new int[] { R.id.TextDescript, R.id.TextValue,R.id.layout_function },listQuick,selectPostion,listMainRowWidth, listMainRowHeight);
        listMain.setAdapter(listItemAdapter);
    }
    void UpdateNotificationList(float mTextSize){
        ArrayList<HashMap<String, Object>> listItems = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> map;
        map = new HashMap<String, Object>();
        map.put("TextDescript", getResources().getString(R.string.fuel_level_settings_notification1));
        listItems.add(map);

        NotificationAdapter listItemAdapter = new NotificationAdapter(this,listItems,
                new int[] { R.layout.list_layout_notification_1, R.layout.list_layout_notification_2 },
                new String[] { "TextDescript", "TextTitle" },
                new int[] { R.id.TextDescript, R.id.TextTitle},mTextSize);
        // The divider height scales from a 369 px reference list. A 369 px list gives a 10 px
        // divider, and a 738 px list gives 20 px.
        int height = listNotification.getHeight()*10/369;
        listNotification.setDividerHeight(height);
        listNotification.setAdapter(listItemAdapter);
    }

    void UpdateCheck(int position){
        // All row changes go through UpdateLayout. This is the single place CheckItemValue hands
        // off to after any save prompt.
        UpdateLayout(position);
    }
    class ListItemClickEvent implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> av, View v, int position, long id) {
            if(UserPanel.brightness!=null){
                UserPanel.brightness.TouchScreen();
            }
            // Taps on padding rows or on the row already open do nothing, so CheckItemValue is not
            // run again for the same row.
            if (position >= maxPostion)
                return;
            if(selectPostion == position)
                return;

            CheckItemValue(position);
        }
    }

    void UpdateLayout(int position){
        // Set before UpdateMainList, so the adapter marks the new row.
        selectPostion = position;
        UpdateMainList();
        switch (position){
            case 0:
                // The first visit builds the input-1 panel. Later visits only make it visible
                // again, so the list adapters are not rebuilt here.
                if(frameLayoutUserDefine1 == null){
                    frameLayoutUserDefine1 = new FrameLayout(this);

                    listViewUserDefine1Switch = new ListView(this);
                    listViewUserDefine1Switch.setOnItemClickListener(new UserDefine1SwitchListItemClickEvent());
                    listViewUserDefine1Switch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listViewUserDefine1Switch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // The switch list is sized for three choices and the alarm list below
                            // for two. Each measures its own height once it is laid out.
                            listItemUserDefine1SwitchHeight = listViewUserDefine1Switch.getHeight()/3;
                            // The tick is drawn from the current working value. Later taps redraw
                            // it through UserDefine1SwitchListItemClickEvent.
                            UpdateUserDefineSwitchList(listViewUserDefine1Switch,intUserDefine1Switch,listItemUserDefine1SwitchHeight);
                        }
                    });

                    listViewUserDefine1AlarmMode = new ListView(this);
                    listViewUserDefine1AlarmMode.setOnItemClickListener(new UserDefine1SwitchListItemClickEvent());
                    listViewUserDefine1AlarmMode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listViewUserDefine1AlarmMode.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            listItemUserDefine1AlarmModeHeight= listViewUserDefine1AlarmMode.getHeight()/2;
                            UpdateUserDefineAlarm(listViewUserDefine1AlarmMode,intUserDefine1Alarm,listItemUserDefine1AlarmModeHeight);
                        }
                    });


                    textViewUserDefine1PermissiveDelay = new TextView(this);

                    textViewUserDefine1PermissiveDelayValue = new TextView(this);
                    textViewUserDefine1PermissiveDelayValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(UserPanel.brightness!=null){
                                UserPanel.brightness.TouchScreen();
                            }
                            ComputerDialog computerDialog = new ComputerDialog(AMF10UserDefineSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isConfirm, int data,int address,int value) {
                                    if(isConfirm){
                                        // Only a confirmed entry changes the working delay. The
                                        // new value is saved later through CheckItemValue, like
                                        // the other edits.
                                        intUserDefine1Delay = data;
                                        textViewUserDefine1PermissiveDelayValue.setText(intUserDefine1Delay +" sec");
                                    }
                                }
                            },99,2);
                            computerDialog.show(textViewUserDefine1PermissiveDelayValue);
                        }
                    });
                    // Adds the new frame and its controls into frameview, using the user-define
                    // option labels.
                    VoltageSettingLayout.LayoutFuelLevelSenderGCU100(this,frameview,frameLayoutUserDefine1,listViewUserDefine1Switch,
                            textViewUserDefine1PermissiveDelay,textViewUserDefine1PermissiveDelayValue,listViewUserDefine1AlarmMode,this.getResources().getStringArray(R.array.array_user_define));
                }else{
                    frameLayoutUserDefine1.setVisibility(View.VISIBLE);
                }
                // Controls can be used only in switch mode 1 with setting enabled. This is the
                // same condition that allows a save.
                boolean ControlEnable = (AMF10Activity.infoClass.intSwitchMode == 1  && AMF10Activity.infoClass.bEnableSetting)?true:false;
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutUserDefine1,ControlEnable);
                // Rewritten on every visit, so a panel shown again after NO shows the reloaded
                // delay.
                textViewUserDefine1PermissiveDelayValue.setText(intUserDefine1Delay +" sec");
                textViewUserDefine1PermissiveDelayValue.setTextColor(Color.BLACK);
                // Only one of notification, input 1 or input 2 is visible at a time. Opening a row
                // hides the other two.
                if(viewNotification!=null){
                    viewNotification.setVisibility(View.GONE);
                }
                if(frameLayoutUserDefine2!=null){
                    frameLayoutUserDefine2.setVisibility(View.GONE);
                }
                break;
            case 1:
                // The same build-once, show-later flow as input 1, for the input-2 fields and
                // views.
                if(frameLayoutUserDefine2 == null){
                    frameLayoutUserDefine2 = new FrameLayout(this);

                    listViewUserDefine2Switch = new ListView(this);
                    listViewUserDefine2Switch.setOnItemClickListener(new UserDefine1SwitchListItemClickEvent());
                    listViewUserDefine2Switch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listViewUserDefine2Switch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            listItemUserDefine2SwitchHeight = listViewUserDefine2Switch.getHeight()/3;
                            UpdateUserDefineSwitchList(listViewUserDefine2Switch,intUserDefine2Switch,listItemUserDefine2SwitchHeight);
                        }
                    });
                    listViewUserDefine2AlarmMode = new ListView(this);
                    listViewUserDefine2AlarmMode.setOnItemClickListener(new UserDefine1SwitchListItemClickEvent());
                    listViewUserDefine2AlarmMode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listViewUserDefine2AlarmMode.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            listItemUserDefine2AlarmModeHeight = listViewUserDefine2AlarmMode.getHeight()/2;
                            UpdateUserDefineAlarm(listViewUserDefine2AlarmMode,intUserDefine2Alarm,listItemUserDefine2AlarmModeHeight);
                        }
                    });
                    textViewUserDefine2PermissiveDelay = new TextView(this);
                    textViewUserDefine2PermissiveDelayValue = new TextView(this);
                    textViewUserDefine2PermissiveDelayValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(UserPanel.brightness!=null){
                                UserPanel.brightness.TouchScreen();
                            }
                            ComputerDialog computerDialog = new ComputerDialog(AMF10UserDefineSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isConfirm, int data,int address,int value) {
                                    if(isConfirm){
                                        intUserDefine2Delay = data;
                                        textViewUserDefine2PermissiveDelayValue.setText(intUserDefine2Delay +" sec");
                                    }
                                }
                            },99,2);
                            computerDialog.show(textViewUserDefine2PermissiveDelayValue);
                        }
                    });
                    VoltageSettingLayout.LayoutFuelLevelSenderGCU100(this,frameview,frameLayoutUserDefine2,listViewUserDefine2Switch,
                            textViewUserDefine2PermissiveDelay,textViewUserDefine2PermissiveDelayValue,listViewUserDefine2AlarmMode,this.getResources().getStringArray(R.array.array_user_define));
                }else{
                    frameLayoutUserDefine2.setVisibility(View.VISIBLE);
                }
                boolean ControlEnable2 = (AMF10Activity.infoClass.intSwitchMode == 1  && AMF10Activity.infoClass.bEnableSetting)?true:false;
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutUserDefine2,ControlEnable2);
                textViewUserDefine2PermissiveDelayValue.setText(intUserDefine2Delay +" sec");
                textViewUserDefine2PermissiveDelayValue.setTextColor(Color.BLACK);
                if(viewNotification!=null){
                    viewNotification.setVisibility(View.GONE);
                }
                if(frameLayoutUserDefine1!=null){
                    frameLayoutUserDefine1.setVisibility(View.GONE);
                }
                break;
        }
    }

    void UpdateUserDefineSwitchList(final ListView listView, int position, int height ) {
        // Ticks the entry whose index equals position. For example, position 2 ticks the third
        // entry. A value with no matching index leaves nothing ticked.
        TypedArray array_Language = getResources().obtainTypedArray(R.array.array_fuel_level_switch_contact_type_gcu100);

        ArrayList<HashMap<String, Object>> listItems2 = new ArrayList<HashMap<String, Object>>();
        for (int j = 0; j < array_Language.length(); j++) {
            HashMap<String, Object> map2 = new HashMap<String, Object>();
            if(j == position)
                map2.put("ImageTick", "true");
            else
                map2.put("ImageTick", "false");
            map2.put("TextDescript", getResources().getString(array_Language.getResourceId(j, 0)));
            listItems2.add(map2);
        }
        // Passed to the adapter so the choices appear locked unless switch mode is 1 and setting
        // is enabled.
        boolean bUpdate = ((AMF10Activity.infoClass.intSwitchMode == 1 && AMF10Activity.infoClass.bEnableSetting))?true:false;
        LanguageAdapter listItemAdapter2 = new LanguageAdapter(AMF10UserDefineSettingActivity.this,
                listItems2,R.layout.list_layout_language,
                new String[] { "ImageTick", "TextDescript"},
                new int[] { R.id.ImageTick, R.id.TextDescript },position, height,bUpdate);
        listView.setAdapter(listItemAdapter2);
    }
    void UpdateUserDefineAlarm(final ListView listView,int position, int height ) {
        // The same as the switch list, but the options come from a shared sensor-failure resource
        // array.
        TypedArray array_Language = getResources().obtainTypedArray(R.array.temperature_settings_sensor_failure);

        ArrayList<HashMap<String, Object>> listItems2 = new ArrayList<HashMap<String, Object>>();
        for (int j = 0; j < array_Language.length(); j++) {
            HashMap<String, Object> map2 = new HashMap<String, Object>();
            if(j == position)
                map2.put("ImageTick", "true");
            else
                map2.put("ImageTick", "false");
            map2.put("TextDescript", getResources().getString(array_Language.getResourceId(j, 0)));
            listItems2.add(map2);
        }
        boolean bUpdate = ((AMF10Activity.infoClass.intSwitchMode == 1 && AMF10Activity.infoClass.bEnableSetting))?true:false;
        LanguageAdapter listItemAdapter2 = new LanguageAdapter(AMF10UserDefineSettingActivity.this,
                listItems2,R.layout.list_layout_language,
                new String[] { "ImageTick", "TextDescript"},
                new int[] { R.id.ImageTick, R.id.TextDescript },position, height,bUpdate);
        listView.setAdapter(listItemAdapter2);
    }

    /**
     * Shared by all four sub-panel lists. It finds the list that was tapped by identity, stores
     * the tapped index as the new working value, and rebuilds that list so the tick moves.
     */
    class UserDefine1SwitchListItemClickEvent implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> av, View v, int position, long id) {
            if(UserPanel.brightness!=null){
                UserPanel.brightness.TouchScreen();
            }
            if(listViewUserDefine1Switch == (ListView)av){
                // The index is stored as the switch code itself, so the resource order must stay
                // None, NO, NC to match the main-list text.
                intUserDefine1Switch = position;
                UpdateUserDefineSwitchList(listViewUserDefine1Switch,intUserDefine1Switch,listItemUserDefine1SwitchHeight);
            }
            else if(listViewUserDefine2Switch == (ListView)av){
                intUserDefine2Switch = position;
                UpdateUserDefineSwitchList(listViewUserDefine2Switch,intUserDefine2Switch,listItemUserDefine2SwitchHeight);
            }
            else if(listViewUserDefine1AlarmMode == (ListView)av){
                intUserDefine1Alarm = position;
                UpdateUserDefineAlarm(listViewUserDefine1AlarmMode,intUserDefine1Alarm,listItemUserDefine1AlarmModeHeight);
            }
            else if(listViewUserDefine2AlarmMode == (ListView)av){
                intUserDefine2Alarm = position;
                UpdateUserDefineAlarm(listViewUserDefine2AlarmMode,intUserDefine2Alarm,listItemUserDefine2AlarmModeHeight);
            }
        }
    }
}
