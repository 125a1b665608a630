/*
 * Shows the temperature part of a system-settings screen as a main list, whose first row shows a
 * temperature switch as NO, NC or NULL and opens a panel to pick normal open or normal close and
 * set a delay. Both values start as config entries 31 and 32 of AMF10Activity.systemMemBTB, are
 * edited in fields of the activity, and are checked with isConfigChange whenever the user moves to
 * another row or presses back or home. When they differ and settings are enabled, a SaveDialog can
 * broadcast a config write. A worker thread then copies the progress that ConfigMessageReceiver
 * reports into a progress dialog before navigation goes on. Home and idle set result 1, and a lost
 * server link sets result 2.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.AMF10;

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
import java.util.List;

/**
 * One int carries every navigation target: a main-list row index, 254 for back or 255 for home,
 * and CheckItemValue routes it after any pending save.
 */
public class AMF10TemperatureSettingActivity  extends Activity {
    private static final String TAG = "AMF10TemperatureSettingActivity";

    Context mContext;

    LocalBroadcastManager localBroadcastManager;
    ConfigMessageReceiver configMessageReceiver;

    /**
     * Dialog shown while the service reports a reconnect; null means none is open, which stops
     * ServerReconnectDevice from stacking a second one.
     */
    ProcessDialog processDialog = null;
    /**
     * Created during construction on the main thread, so runnables posted from the save worker
     * thread run on the UI thread.
     */
    Handler mHandler = new Handler();
    /**
     * Written by the receiver callback and read by the save worker thread, hence volatile; 100 or
     * more marks the write as done.
     */
    volatile int progressValue = 0;

    FrameLayout frameLayoutBottom;
    ImageButton btnBack,btnHome;

    FrameLayout frameMain;
    FrameLayout frameview;
    View viewMain,viewNotification;
    ListView listMain ;
    ListView listNotification;
    /**
     * Row size of the main list, measured in its first layout pass; it stays 0 until then and is
     * handed to every adapter UpdateMainList builds.
     */
    int listMainRowHeight,listMainRowWidth;
    float textSize;
    /**
     * Count of real entries in the main list, set by UpdateMainList; rows at or past it are blank
     * padding.
     */
    int maxPostion;
    /**
     * Highlighted row of the main list, passed to the adapter on each rebuild.
     */
    int selectPostion;
    /**
     * Allocated once with one flag per real entry, then the same array goes to every adapter.
     */
    boolean[] listQuick = null;

    /**
     * Editing panel for row 0, built on the first selection and afterwards only shown again.
     */
    FrameLayout frameLayoutFuelLevel;
    ListView listViewTemperSwitch;
    int listItemTemperSwitchHeight;
    int listItemTemperAlarmHeight;
    TextView textViewLowTemperPermissiveDelay;
    TextView textViewLowTemperPermissiveDelayValue;

    /**
     * Switch value: 0 is normal open and 1 is normal close; any other value shows as NULL and
     * ticks neither option.
     */
    int intTemperSwitch;
    /**
     * Delay value, shown with a sec suffix and replaced by the first number a confirmed
     * ComputerDialog returns.
     */
    int intTemperDelay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        mContext = this;
        frameview = findViewById(R.id.FrameView);
        // The notification subview shares FrameView with the row-0 panel, and UpdateLayout hides
        // it once that panel is shown.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);
        viewMain = findViewById(R.id.viewSystemSetting);


        frameMain = findViewById(R.id.frameMain);
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        // Each layout listener removes itself first, so its setup runs once, on
                        // the first pass that has real sizes.
                        frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        View t = viewMain.findViewById(R.id.frameMainTitle);
                        FrameLayout mainTitle = (FrameLayout) t;
                        // btnBack is created further down in onCreate; this callback runs only
                        // after layout, by which time it exists.
                        VoltageSettingLayout.setSystemBackButton(AMF10TemperatureSettingActivity.this, mainTitle, btnBack);
                    }
                });


        listMain = viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);



                        TextView textTitle = (TextView)viewMain.findViewById(R.id.TextTitle);
                        textTitle.setText(getResources().getString(R.string.system_setting_temperature));
                        // Seven rows fill the list height and the title font scales from the row
                        // height with integer math first: a 700 px list gives rows of 100,
                        // 100*15/51 = 29, and 29*1.3 = 37.7 px.
                        listMainRowHeight = (listMain.getHeight() / 7);
                        listMainRowWidth = listMain.getWidth();
                        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,((listMainRowHeight*15/ 51) * 1.3f));


                        textSize = (listMainRowHeight*15 / 51) * 1.3f;
                        Layout.getDesiredWidth(textTitle.getText().toString(), 0, textTitle.getText().length(), textTitle.getPaint());
                        // The title starts 10% in from the left and takes the rest of the width,
                        // so an 800 px list gives x = 80 and width 720.
                        int ofX = (int) (listMainRowWidth * 0.1f);
                        // Height is read before the WRAP_CONTENT params replace the layout, then
                        // set back so the title keeps its measured height.
                        int height = textTitle.getHeight();
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        textTitle.setLayoutParams(layoutParams);
                        textTitle.setWidth((listMainRowWidth - ofX));//這2行可以是過長自動換行
                        textTitle.setX(ofX);
                        textTitle.setY(0);
                        textTitle.setHeight(height);

                        // Lists are filled only here, once row size and text size are known.
                        UpdateMainList();
                        UpdateNotificationList(textSize);
                        TextView textNotificationTitle = (TextView)viewNotification.findViewById(R.id.textNotificationTitle);
                        textNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);

                    }
                });

        listNotification = viewNotification.findViewById(R.id.ListNotification);


        // Back button is not placed here; setSystemBackButton receives it in the frameMain layout
        // callback.
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckItemValue(254);
            }
        });

        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckItemValue(255);
            }
        });
        frameLayoutBottom = findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int w = frameLayoutBottom.getWidth();
                        int h = frameLayoutBottom.getHeight();
                        // Place and size scale from a 1024 by 81 reference bar: a 1024x81 bar
                        // gives x 25, y 13 and a 79 by 54 button, and a 2048x162 bar doubles each.
                        int x = 25 * w / 1024;
                        int y = 13 * h / 81;
                        int bw = 79 * w / 1024;
                        int bh = 54 * h / 81;
                        SystemFunction.setImageButton(btnHome, x, y, bw, bh);
                        btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                        frameLayoutBottom.addView(btnHome, bw, bh);
                    }
                });

        // 255 is the home code and no row index, so no real row matches at start.
        selectPostion = 255;
        // Without the shared config memory both values stay 0, which the list shows as NO.
        if(AMF10Activity.systemMemBTB != null)
            UpdateConfig();




        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void WriteConfigProgress(int progress) {
                // Only stores the value; the save worker thread reads it every 100 ms.
                progressValue = progress;
            }

            @Override
            public void Server_disconnect() {
                AMF10TemperatureSettingActivity.this.setResult(2);
                AMF10TemperatureSettingActivity.this.finish();
            }

            @Override
            public void ServerReconnectDevice() {
                if(processDialog == null)
                {
                    // Cancelling gives up the reconnect: the service is told to close and the
                    // screen exits with result 2.
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService());
                            AMF10TemperatureSettingActivity.this.setResult(2);
                            AMF10TemperatureSettingActivity.this.finish();
                        }
                    });
                    processDialog.setMeg(getString(R.string.dialog_reconnect_device));
                    processDialog.show();
                }
            }

            @Override
            public void ServerIsConnectDevice() {
                // Closes the reconnect dialog only; the dialog of a running save is a separate
                // local one.
                if(processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void UpdateView() {

            }

            @Override
            public void getIdle() {
                // Idle leaves with result 1, the same code as the home button.
                AMF10TemperatureSettingActivity.this.setResult(1);
                AMF10TemperatureSettingActivity.this.finish();
            }
        });


        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter intentFilter;
        intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentFilter.addCategory("android.intent.category.DEFAULT");
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);
        intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentFilter.addCategory("android.intent.category.DEFAULT");
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);
        intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilter.addCategory("android.intent.category.DEFAULT");
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);
    }


    void UpdateConfig()
    {
        // Indices 31 and 32 are the same pair, in the same order, that CheckItemValue compares.
        intTemperSwitch =  AMF10Activity.systemMemBTB.getSystemConfigGCU4k(31);
        intTemperDelay =  AMF10Activity.systemMemBTB.getSystemConfigGCU4k(32);
    }
    void CheckItemValue(int select)
    {
        // The change check runs only with config memory present and bEnableSetting set; otherwise
        // bEnableSave stays false and navigation happens at once.
        boolean bEnableSave = false;
        if(AMF10Activity.systemMemBTB != null)
        {
            if(AMF10Activity.infoClass.bEnableSetting) {
                int[] value = {intTemperSwitch, intTemperDelay};
                int[] idx = {31, 32};
                bEnableSave = AMF10Activity.systemMemBTB.isConfigChange(value, idx);
            }
        }

        // A prompt also needs intSwitchMode 1; otherwise the else branch navigates without
        // prompting or writing.
        if(bEnableSave == true && AMF10Activity.infoClass.intSwitchMode == 1 && AMF10Activity.infoClass.bEnableSetting)
        {
            new SaveDialog(
                    this,
                    getString(R.string.message_dialog_notice),
                    getString(R.string.alertDialog_setting_change),
                    new SaveDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickYES(int position) {
                            // Sends a copy of packetInfo.arrays of packetInfo.length, and resets
                            // progress so a 100 left by an earlier save cannot end this wait at
                            // once.
                            int[] temp = new int[AMF10Activity.systemMemBTB.packetInfo.length];
                            System.arraycopy(AMF10Activity.systemMemBTB.packetInfo.arrays, 0, temp, 0, temp.length);
                            progressValue = 0;
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(temp));

                            final ProcessDialog processDialog = new ProcessDialog(AMF10TemperatureSettingActivity.this);
                            processDialog.show();
                            (new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    boolean bRun = true;
                                    int timerCount = 0;
                                    // Every 100 ms the worker posts the current progress to the
                                    // dialog on the UI thread; the loop also stops once the
                                    // activity is finishing.
                                    while(bRun && !AMF10TemperatureSettingActivity.this.isFinishing()) {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                processDialog.update(progressValue);}
                                        });
                                        SystemClock.sleep(100);
                                        // After progress reaches 100 the loop goes on: timerCount
                                        // is compared before it is incremented, so it stops on the
                                        // 52nd pass at 100 or more, about 5.2 s later.
                                        if(progressValue >= 100) {
                                            if(timerCount++ > 50) {
                                                bRun = false;

                                            }
                                        }
                                    }
                                    processDialog.dismiss();
                                    // Navigation is posted back to the UI thread and skipped if
                                    // the activity began finishing during the wait.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(AMF10TemperatureSettingActivity.this.isFinishing()) return;
                                            // Same routing as the no-prompt branch: 255 is home
                                            // with result 1, 254 is back without setting a result,
                                            // and any other value is a main-list row.
                                            if(position == 255) {
                                                AMF10TemperatureSettingActivity.this.setResult(1);
                                                AMF10TemperatureSettingActivity.this.finish();
                                            } else if(position == 254) {
                                                AMF10TemperatureSettingActivity.this.finish();
                                            } else {
                                                UpdateCheck(position);
                                            }}
                                    });
                                }
                            })).start();
                        }
                        @Override
                        public void BtnClickNO(int position) {
                            if(position == 255) {
                                AMF10TemperatureSettingActivity.this.setResult(1);
                                AMF10TemperatureSettingActivity.this.finish();
                            } else if(position == 254) {
                                AMF10TemperatureSettingActivity.this.finish();
                            } else {
                                // Declining reloads both values from config memory before moving
                                // to another row, so the edits are discarded; when leaving, the
                                // screen just closes.
                                UpdateConfig();
                                UpdateCheck(position);
                            }}
                    }, select);
        }
        else
        {
            if(select == 255) {
                this.setResult(1);
                this.finish();
            } else if(select == 254) {
                this.finish();
            } else {
                // Here the edited field values are kept when only switching rows.
                UpdateCheck(select);
            }
        }
    }

    @Override
    protected void onRestart() {
        // Language is reapplied and the list rebuilt so row labels follow a language change made
        // while this screen was stopped.
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        UpdateMainList();
        super.onRestart();
    }

    @Override
    protected void onPause() {
        // Stops the counter that onResume starts, for as long as the screen is not in front.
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
        // Result 12 moves passcode state 1 to 2; any other result, or request code, leaves it
        // unchanged.
        if (resultCode == 12) {
            if (UserPanel.passCodeState == 1) {
                UserPanel.passCodeState = 2;
            }
        }
    }
    @Override
    protected void onResume() {

        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);
        // State 1 launches the password screen (key_pswd_state 3, request 6) after setting state
        // 2, so the resume after its return does not launch it again but sets the state back to 1.
        if (UserPanel.passCodeState == 1) {
            UserPanel.passCodeState = 2;
            Intent intent = new Intent(AMF10TemperatureSettingActivity.this, AppPasswordActivity.class);

            Bundle bundle = new Bundle();
            bundle.putInt("key_pswd_state", 3);
            intent.putExtras(bundle);
            startActivityForResult(intent, 6);
        } else if (UserPanel.passCodeState == 2) {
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
        // Only touch-down counts as activity for UserPanel.brightness; the event is still passed
        // on.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes through the same save check as the back button; returning false without
            // calling super keeps the system from closing the screen by itself.
            CheckItemValue(254);
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /** 主選單
     */
    void UpdateMainList()
    {
        // Labels come from a resource array of string ids; each rebuild makes a new adapter, so it
        // must run after any change to intTemperSwitch or selectPostion for the list to show it.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.gcu100_config_settings_temerature);
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

        maxPostion = typedArray.length();
        for (int i = 0; i < maxPostion; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));
            map.put("TextValue", ">");

            // Only row 0 shows a value; every other row shows an arrow.
            if(i == 0)
            {
                if(intTemperSwitch == 0)
                    map.put("TextValue", "NO");
                else if(intTemperSwitch == 1)
                    map.put("TextValue", "NC");
                else
                    map.put("TextValue", "NULL");
            }

            list.add(map);
        }

        // Lists shorter than six are padded with blank rows to six, so four entries get two
        // blanks; ListItemClickEvent ignores those rows.
        if(maxPostion < 6)
        {
            for(int i=0;i<(6-typedArray.length());i++)
            {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("TextDescript", "");
                map.put("TextValue", "");
                list.add(map);
            }
        }
        if(listQuick == null)
        {
            listQuick = new boolean[typedArray.length()];
            Arrays.fill(listQuick,false);
        }
        SystemSettingAdapter adapterFrom = new SystemSettingAdapter(
                this,
                list,
                R.layout.list_layout_function,
                new String[]{"TextDescript", "TextValue"},
                new int[]{R.id.TextDescript,R.id.TextValue,R.id.layout_function},
                listQuick,
                selectPostion,
                listMainRowWidth,
                listMainRowHeight);
        listMain.setAdapter(adapterFrom);
    }
    void UpdateNotificationList(float textSize)
    {
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("TextDescript", getResources().getString(R.string.fuel_level_settings_notification1));
        list.add(map);

        NotificationAdapter adapter = new NotificationAdapter(this, list,
                new int[] { R.layout.list_layout_notification_1,R.layout.list_layout_notification_2},
                new String[]{"TextDescript", "TextTitle"},
                new int[]{ R.id.TextDescript, R.id.TextTitle},
                textSize);
        // Divider height is 10/369 of the list height, so a 369 px list gets 10 px and a list
        // under 37 px gets 0.
        int devider = (listNotification.getHeight() * 10 / 369);
        listNotification.setDividerHeight(devider);
        listNotification.setAdapter(adapter);
    }





    void UpdateCheck(int select) {

        UpdateLayout(select);
    }
    void UpdateLayout(int select)
    {
        // Every selection marks its row and redraws the main list, but only row 0 has a panel.
        selectPostion = select;
        UpdateMainList();
        if(select == 0)
        {
            // Panel, list and delay views are built once and kept in fields; later selections of
            // row 0 only make the panel visible again.
            if(frameLayoutFuelLevel == null)
            {
                frameLayoutFuelLevel = new FrameLayout(this);

                listViewTemperSwitch = new ListView(this);
                listViewTemperSwitch.setOnItemClickListener(new AMF10TemperatureSettingActivity.TemperatureSwitchListItemClickEvent());
                listViewTemperSwitch.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            public void onGlobalLayout() {
                                listViewTemperSwitch.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                // Each row is a third of the list height, though the list holds
                                // two options.
                                listItemTemperSwitchHeight = listViewTemperSwitch.getHeight() / 3;
                                UpdateTemperatureSwitchList();
                            }});

                textViewLowTemperPermissiveDelay = new TextView(this);
                textViewLowTemperPermissiveDelayValue = new TextView(this);
                textViewLowTemperPermissiveDelayValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap counts as activity and opens a ComputerDialog on the value view;
                        // only a confirmed result replaces intTemperDelay, and a cancelled one
                        // leaves value and text as they were.
                        if(UserPanel.brightness != null)
                            UserPanel.brightness.TouchScreen();
                        new ComputerDialog(AMF10TemperatureSettingActivity.this,
                                new ComputerDialog.VDialogClickListener() {
                                    @Override
                                    public void ComputerDone(boolean b,int value1,int value2,int value3) {
                                        if(b) {
                                            intTemperDelay = value1;
                                            textViewLowTemperPermissiveDelayValue.setText(intTemperDelay + " sec");
                                        }
                                    }
                                },99,2).show(textViewLowTemperPermissiveDelayValue);}
                });

                VoltageSettingLayout.LayoutFuelLevelSenderGCU100(this,
                        frameview,
                        frameLayoutFuelLevel,
                        listViewTemperSwitch,
                        textViewLowTemperPermissiveDelay,
                        textViewLowTemperPermissiveDelayValue,
                        null,
                        getResources().getStringArray(R.array.array_temperature_settings_over_temperature_gcu100));
            }
            else
            {
                frameLayoutFuelLevel.setVisibility(View.VISIBLE);
            }
            // The panel takes input only when intSwitchMode is 1 and bEnableSetting holds, the
            // same rule that allows a save prompt.
            VoltageSettingLayout.setViewEnableOrDisable(frameLayoutFuelLevel, (AMF10Activity.infoClass.intSwitchMode == 1 && AMF10Activity.infoClass.bEnableSetting));
            // Delay text is refreshed each time the panel is shown, so values reloaded after a
            // declined save appear here.
            textViewLowTemperPermissiveDelayValue.setText(intTemperDelay + " sec");
            textViewLowTemperPermissiveDelayValue.setTextColor(0xff000000);
            if(viewNotification != null)
                viewNotification.setVisibility(View.GONE);
        }
    }



    void UpdateTemperatureSwitchList()
    {
        // Option order matches the switch value: index 0 is normal open and index 1 normal close.
        String[] string = {getString(R.string.normal_open),getString(R.string.normal_close)};
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

        for(int i=0;i<2;i++)
        {
            HashMap<String, String> map = new HashMap<String, String>();

            // Ticks the option equal to intTemperSwitch; a value outside 0 and 1 ticks none.
            if(i == intTemperSwitch)
                map.put("ImageTick", "true");
            else
                map.put("ImageTick", "false");

            map.put("TextDescript", string[i]);
            list.add(map);
        }

        LanguageAdapter adapterLedEvent = new LanguageAdapter(
                this,
                list,
                R.layout.list_layout_language,
                new String[]{"ImageTick", "TextDescript"},
                new int[]{R.id.ImageTick, R.id.TextDescript},
                intTemperSwitch,
                listItemTemperSwitchHeight,
                (AMF10Activity.infoClass.intSwitchMode == 1 && AMF10Activity.infoClass.bEnableSetting));
        listViewTemperSwitch.setAdapter(adapterLedEvent);
    }



    /**
     * A click stores the option's position as the new switch value and redraws the options; the
     * row 0 text of the main list changes only on its next rebuild.
     */
    class TemperatureSwitchListItemClickEvent implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if(UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
            intTemperSwitch = position;
            UpdateTemperatureSwitchList();
        }
    }

    class ListItemClickEvent implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if(UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();

            // Padding rows and the row already selected do nothing, so tapping the current row
            // again neither prompts nor rebuilds.
            if (position >= maxPostion) return;
            if (selectPostion == position) {
                return;
            }


            // Moving to another row goes through the same save check as back and home.
            CheckItemValue(position);
        }
    }

}
