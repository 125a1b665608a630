/*
 * Shows the NanYa device's function menu as a six-row list and opens the screen for the tapped
 * row. Rows 0 to 3 start separate setting activities, while rows 4 and 5 build Modbus and About
 * panels inside frameview on first use and only show them again afterwards. Row and text sizes
 * come from layout listeners, because view sizes are known only after measuring. Modbus, run timer
 * and audio values are read from NanYaMainActivity.mItemStructs in onCreate. A
 * ConfigMessageReceiver is registered in onResume and removed in onPause, and its callbacks or
 * child results close this screen with result code 1 or 2.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.NumberPickerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NanYaSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.AboutListAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NanYaSystemSettingAdapter;
import lansafen.kutai.com.lansafen.gcu4k.communication.DeviceInfo;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Callers get result 1 when the device reports idle or a child screen returned 1. They get result
 * 2 when the server link drops, the reconnect dialog is cancelled, or a child returned 2. The home
 * button and the back key close the screen without setting a result.
 */
public class NanYaFunctionActivity extends Activity {

    private final static String TAG = NanYaFunctionActivity.class.getSimpleName();

    Context mContext;
    FrameLayout frameview;
    /**
     * Recomputed on every layout pass of frameview as 549/613 of its width, e.g. 613 px gives 549
     * and 1226 px gives 1098.
     */
    int listViewDisplayRowWidth;
    AboutListAdapter adapterAbout;
    ListView listViewFunction, listViewDevice, listViewApp, listViewDisplay, listViewTimeMain, listViewLanguage,listViewDate
    ,listViewManu
    ;
    ListView listViewWifi;
    ListView listViewAbout;

    FrameLayout frameLayoutBottom;
    ImageButton btnHome;
    ImageButton btnBack;
    /**
     * selectPostion is the highlighted row handed to the adapter. The value 255 (0xFF) marks no
     * selection and lies outside the six rows, so the first tap on any row is never ignored as a
     * repeat.
     */
    int currentPostion, selectPostion;
    /**
     * Maps a list row to a switch case in UpdateLayout. The mapping is identity, so row index
     * equals case number, and only cases 0 to 5 do anything.
     */
    private static final int[] FUNCTION_LIST_SELECT = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

    int listoutManuItemHeight;
    int listViewFunctionRowHeight, listViewFunctionRowWidth;

    int outManuPosition;

    FrameLayout frameWifi, frameAbout, frameDate,framePassword;
    FrameLayout frameLayoutModbus;
    FrameLayout frameLayoutAudioAlarm;
    FrameLayout frameLayoutAudioAlarmSub;
    FrameLayout frameLayoutRunHours;
    FrameLayout frameLanguage;

    LinearLayout linearLayoutPassword;

    float textSize;

    /**
     * The stored indexes select entries here directly, so intModbusRate must stay within 0..7 and
     * intModbusParity within 0..3.
     */
    private static final String[] MODBUS_RATE = new String[]{"2400", "4800", "9600", "14400", "19200", "38400", "57600", "115200"};
    private static final String[] MODBUS_PARITY = new String[]{"N81", "N82", "E81", "O81"};

    private static final String[] about_list = new String[]{"GC4K-E", "01.00", "", "GC4K-D07", "1.37","5.0","2.0"};

    Switch aSwitchWifi;
    Switch aSwitchPassword;
    Button btnPasswordChange;
    TextView textViewWifiSwitch;

    View viewNotification;
    View viewSystemSetting;

    TextView textViewPassword1;

    int intTimerMaxValue;
    TextView textViewAudioAlarm;
    TextView textViewRunHours;
    TextView textViewRunHoursValue;
    SeekBar seekBarAudioAlarm;
    TextView textViewAudioVolume;
    Switch switchAlarm;
    int intRunTimer = 0;
    boolean bRunTimer = false;
    boolean bRecordVoice;
    int listAudioAlarmListHeight;

    int mp3FilesCount = 0;

    boolean  bChange=true;

    private static final int CALIBRATION_L1 = 0;
    private static final int CALIBRATION_L2 = 1;
    private static final int CALIBRATION_L3 = 2;

    int w_icon=0;
    int w_title=0;
    int wListView;
    int hListView=0;
    int intLangPosition;
    int intModbusParity;
    int intModbusRate;
    boolean bAudioAlarm;
    int audioVolumeLevel;
    boolean bListViewLongClick = false;
    LocalBroadcastManager localBroadcastManager;
    ConfigMessageReceiver configMessageReceiver;

    int progressValue = 0;

    TextView textViewModbusParity;
    TextView textViewModbusParityValue;
    TextView textViewModbusRate;
    TextView textViewModbusRateValue;

    boolean fConfig = false;

    /**
     * Non-null only while the reconnect dialog is on screen; the receiver callbacks test it so
     * that a second dialog is never stacked on the first.
     */
    ProcessDialog processDialog=null;

    Handler mHandler = new Handler();

    /**
     * Inflates the layout, hooks up the size listeners and buttons, creates the broadcast receiver
     * and reads the config values; the receiver is only registered later, in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);//獲取本地廣播的实例
        frameview = (FrameLayout) findViewById(R.id.FrameView);
        // This listener is never removed, so the display row width follows every later resize of
        // frameview.
        frameview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listViewDisplayRowWidth = frameview.getWidth() * 549 / 613;
            }
        });

        LayoutInflater inflater = LayoutInflater.from(getBaseContext());
        viewNotification = inflater.inflate(R.layout.subview_notification, null, false);
        viewSystemSetting = findViewById(R.id.viewSystemSetting);
        mContext = this;
        // finish() only schedules closing, so the rest of onCreate still runs for a relaunch
        // marked 911.
        if (getIntent().getIntExtra("reStart",0)==911){
            finish();
        }
        listViewFunction = (ListView) viewSystemSetting.findViewById(R.id.ListSystemSetting);
        listViewFunction.setOnItemClickListener(new ListItemClickEvent());
        // Row height and width exist only after the list has been measured, so the adapter is
        // built here. Removing the listener first keeps later layout passes from rebuilding the
        // adapter.
        listViewFunction.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listViewFunction.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listViewFunctionRowHeight = listViewFunction.getHeight() / 7;
                listViewFunctionRowWidth = listViewFunction.getWidth();
                // Integer math runs before the float factor, e.g. a 700 px list gives rows of 100,
                // then 100*15/51 = 29, times 1.3 = 37.7 px.
                textSize = listViewFunctionRowHeight * 15 / 51 * 1.3f;
                TextView textViewTitle = (TextView) viewSystemSetting.findViewById(R.id.TextTitle);
                textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textViewTitle.setText(getString(R.string.function));
                UpdateFunctionList();

            }
        });


        // Home and back both pass 254 to CheckItemValue, which finishes the screen without a
        // result.
        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckItemValue(254);
            }
        });

        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckItemValue(254);
            }
        });

        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int w = frameLayoutBottom.getWidth();
                int h = frameLayoutBottom.getHeight();
                // Positions are scaled from a 1024x81 reference bar, e.g. a 2048x162 bar gives top
                // 26, left 50 and a 158x108 button.
                int top = 13;
                top = top * h / 81;
                int left = 25;
                left = left * w / 1024;
                int imgWidth = 79;
                imgWidth = imgWidth * w / 1024;
                int imgHeight = 54;
                imgHeight = imgHeight * h / 81;
                SystemFunction.setImageButton(btnHome, left, top, imgWidth, imgHeight);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, imgWidth, imgHeight);
            }
        });


        intLangPosition = UserPanel.mAppConfig.ReadInteger("language");
        // Both start at 255, meaning no row is selected yet.
        selectPostion = 0xFF;
        currentPostion = 255;
        //判斷RUN or IDLE 廣播接收器
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void WriteConfigProgress(int process) {
                // Only stored; nothing in this class reads progressValue.
                progressValue = process;
            }

            @Override
            public void Server_disconnect() {
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // A reconnect notice that repeats while the dialog is open does nothing, because
                // the existing dialog is reused.
                if(processDialog==null){
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling asks the service to close and reports result 2, the same
                            // code used for a lost server link.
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
                // Clearing the reference lets the next reconnect notice create a fresh dialog.
                if(processDialog!=null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void UpdateView() {
            }

            @Override
            public void getIdle() {
                Log.d("IDLE", TAG + ":" + "idle");
                // The idle state closes this screen with result 1, which parent screens pass
                // upward through onActivityResult.
                setResult(1);
                finish();
            }
        });

        // Must run before any Modbus panel is built, since case 4 of UpdateLayout formats
        // intModbusRate and intModbusParity.
        UpdateConfig();
    }

    /**
     * The brightness timer is stopped and the in-app flag cleared while this screen is hidden. One
     * unregisterReceiver call removes the receiver from all four filters registered in onResume,
     * so the next resume does not register it twice.
     */
    @Override
    protected void onPause() {
        UserPanel.brightness.StopCount();
        UserPanel.brightness.SetInApp(false);
        localBroadcastManager.unregisterReceiver(configMessageReceiver);

        Log.d(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {

        Log.d(TAG, "onStop");
        super.onStop();
    }

    /**
     * The brightness countdown restarts on every return to the screen. One receiver is registered
     * under four service actions, each with the default category, and onPause undoes all four.
     */
    @Override
    protected void onResume() {
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);
        UserPanel.brightness.setEndable(true);

        //Register the broadcast
        IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver,intentFilter);
        IntentFilter intentFilter1 = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentFilter1.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver,intentFilter1);
        IntentFilter intentFilter2 = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilter2.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver,intentFilter2);
        IntentFilter intentFilter3 = new IntentFilter("lansafen.kutai.com.lansafen.action.update_view");
        intentFilter3.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter3);

        Log.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
    }

    /**
     * Coming back from a child activity clears the highlight and rebuilds the adapter, so no row
     * stays marked as selected.
     */
    @Override
    protected void onRestart() {
        selectPostion = 255;
        UpdateFunctionList();
        Log.d(TAG, "onRestart");
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * The back key follows the home-button path (254) and returns false instead of calling super,
     * so the default back handling is skipped.
     */
    @Override
    public  boolean onKeyDown(int keyCode, KeyEvent event){
        if( keyCode == KeyEvent.KEYCODE_BACK) {
            CheckItemValue(254);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * KeyEvent.ACTION_DOWN and MotionEvent.ACTION_DOWN are both 0, so this test fires on a touch
     * down and resets the brightness timer.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.d(TAG, "onTouchEvent");
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * requestCode is ignored because every child is started with 0. Results 1 and 2 are forwarded
     * to this screen's caller, and any other code, such as a cancelled child, leaves this screen
     * open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1)
        {
            setResult(1);
            finish();
        }
        else if (resultCode == 2)
        {
            setResult(2);
            finish();
        }
    }

    //*********************************************************************************************
    // CheckItemValue
    //*********************************************************************************************
    void CheckItemValue(int position){
        // 255 closes with result 1, 254 closes with no result, and any other value is a list row,
        // which gets opened. Rows run 0 to 5, so they never collide with the two control codes.
        if (position == 255) {
            setResult(1);
            finish();
        } else if (position == 254) {
            finish();
        }else {
            UpdateCheck(position);
        }
    }

    //*********************************************************************************************
    // UpdateCheck
    //*********************************************************************************************
    void UpdateCheck(int selectPostion){
        // Delegates straight to UpdateLayout.
        UpdateLayout(selectPostion);
    }


    /**
     * Copies the device values into fields once, at creation; later changes on the device are not
     * read again here.
     */
    void UpdateConfig() {
        intModbusParity = NanYaMainActivity.mItemStructs.getItemValue(57);
        intModbusRate = NanYaMainActivity.mItemStructs.getItemValue(58);

        // Integer division by 60 drops the remainder, e.g. 150 becomes 2.
        intRunTimer = NanYaMainActivity.mItemStructs.getItemValue(318);
        intRunTimer = intRunTimer / 60;
        // Item 3 packs two values: bit 15 is the alarm flag and the low four bits are the volume,
        // e.g. 0x8007 gives true and 7.
        bAudioAlarm = (NanYaMainActivity.mItemStructs.getItemValue(3) & 0x8000) == 0x8000;
        audioVolumeLevel = NanYaMainActivity.mItemStructs.getItemValue(3) & 0x000F;
    }

    void UpdateLayout(int position){

        // Opening a row counts as user activity for the brightness timer.
        if (UserPanel.brightness != null) {
            UserPanel.brightness.TouchScreen();
        }
        // Set before the switch so the highlight applied after it reflects the new row, even when
        // the case starts another activity.
        selectPostion=position;
        switch (FUNCTION_LIST_SELECT[position]) {
            case 0:
                Log.d(TAG, "Function Click SettginsViews");
                // Children start with request code 0 and a slide animation; their result arrives
                // in onActivityResult.
                Intent intent_setViews = new Intent(this,NanYaSettingViews.class);
                startActivityForResult(intent_setViews,0);
                overridePendingTransition(R.anim.in_to_bottom,R.anim.out_to_top);
                break;
            case 1:
                Intent intentVoltage= new Intent(this,NanYaVoltageSettingActivity.class);
                startActivityForResult(intentVoltage,0);
                overridePendingTransition(R.anim.in_to_bottom,R.anim.out_to_top);
                break;
            case 2:
                Intent intentDirect= new Intent(this,NanYaDCVoltageSettingActivity.class);
                startActivityForResult(intentDirect,0);
                overridePendingTransition(R.anim.in_to_bottom,R.anim.out_to_top);
                break;
            case 3:
                Intent currentIntent= new Intent(this,NanYaCurrentSelectSettingActivity.class);
                startActivityForResult(currentIntent,0);
                overridePendingTransition(R.anim.in_to_bottom,R.anim.out_to_top);
                break;
            case 4:
                // The panel and its text views are built once; later visits only make the existing
                // panel visible, keeping the last picked values.
                if (frameLayoutModbus == null) {
                    frameLayoutModbus = new FrameLayout(this);
                    textViewModbusParity = new TextView(this);
                    textViewModbusParityValue = new TextView(this);
                    textViewModbusParityValue.setOnClickListener(new TextViewClickListener());
                    textViewModbusRate = new TextView(this);
                    textViewModbusRateValue = new TextView(this);
                    textViewModbusRateValue.setOnClickListener(new TextViewClickListener());

                    NanYaSettingLayout.LayoutModbus(this, frameview, frameLayoutModbus, textViewModbusRate, textViewModbusRateValue, textViewModbusParity, textViewModbusParityValue, new String[]{
                            getResources().getString(R.string.function_modbus_settings),getResources().getString(R.string.communication_settings_modbus_baud_rate),getResources().getString( R.string.communimodbus_baud_rate_adj),getResources().getString(R.string.communication_settings_modbus_parity_bit),getResources().getString(R.string.communication_settings_modbus_parity_bit_adj)});
                    // Editing is enabled or disabled according to bEnableSetting at the time the
                    // panel is first built.
                    NanYaSettingLayout.setViewEnableOrDisable(frameLayoutModbus,NanYaMainActivity.mItemStructs.bEnableSetting);
                    textViewModbusParityValue.setTextColor(Color.BLACK);
                    textViewModbusRateValue.setTextColor(Color.BLACK);
                    // An index outside the table range here throws an
                    // ArrayIndexOutOfBoundsException.
                    textViewModbusParityValue.setText(MODBUS_PARITY[intModbusParity]);
                    textViewModbusRateValue.setText(MODBUS_RATE[intModbusRate]);
                    }else {
                        frameLayoutModbus.setVisibility(View.VISIBLE);
                    }

                // Only one panel is meant to show at a time in frameview, so the other panels that
                // have been created are hidden.
                if (viewNotification != null) {
                    viewNotification.setVisibility(View.GONE);
                }
                if (frameLanguage != null) {
                    frameLanguage.setVisibility(View.GONE);
                }
                if (frameWifi != null) {
                    frameWifi.setVisibility(View.GONE);
                }
                if (frameAbout != null) {
                    frameAbout.setVisibility(View.GONE);
                }
                if (frameDate != null) {
                    frameDate.setVisibility(View.GONE);
                }
                if (framePassword != null) {
                    framePassword.setVisibility(View.GONE);
                }
                if (frameLayoutRunHours != null) {
                    frameLayoutRunHours.setVisibility(View.GONE);
                }
                if (frameLayoutAudioAlarm != null) {
                    frameLayoutAudioAlarm.setVisibility(View.GONE);
                }
                break;
            case 5:
                // Built once from NanYaMainActivity.deviceInfo, so version strings that change
                // later are not shown until the activity is recreated.
                if (frameAbout == null) {
                    frameAbout = new FrameLayout(this);
                    DeviceInfo deviceInfo=NanYaMainActivity.deviceInfo;
                    String AppVersion = deviceInfo.AppVersion;
                    NanYaSettingLayout.LayoutFunctionAbout(this, frameview, frameAbout, new String[]{getResources().getString(R.string.function_about),
                            getResources().getString(R.string.about_device),getResources().getString(R.string.about_firmware_version),getResources().getString(R.string.about_device_serial_number),
                            getResources().getString(R.string.about_meter_version),getResources().getString(R.string.about_onsite_app_version),getResources().getString(R.string.about_remote_app_version)},
                            new String[]{"NanYa",deviceInfo.deviceMCUVersion_0,deviceInfo.deviceSerial, deviceInfo.deviceMCUVersion_1, AppVersion,deviceInfo.RemoteAppVersion});
                } else {
                    frameAbout.setVisibility(View.VISIBLE);
                }
                // Hides the other panels that share frameview.
                if (viewNotification != null) {
                    viewNotification.setVisibility(View.GONE);
                }
                if (frameLanguage != null) {
                    frameLanguage.setVisibility(View.GONE);
                }
                if (frameLayoutModbus != null) {
                    frameLayoutModbus.setVisibility(View.GONE);
                }
                if (frameDate != null) {
                    frameDate.setVisibility(View.GONE);
                }
                if (frameLayoutModbus != null) {
                    frameLayoutModbus.setVisibility(View.GONE);
                }
                if (framePassword != null) {
                    framePassword.setVisibility(View.GONE);
                }
                if (frameLayoutRunHours != null) {
                    frameLayoutRunHours.setVisibility(View.GONE);
                }
                if (frameWifi != null) {
                    frameWifi.setVisibility(View.GONE);
                }
                break;
        }
        // The cast relies on UpdateFunctionList having installed a NanYaSystemSettingAdapter.
        // Redrawing with the new position moves the highlight.
        NanYaSystemSettingAdapter adapter= (NanYaSystemSettingAdapter)listViewFunction.getAdapter();
        adapter.SetSelectPostion(selectPostion);
        adapter.notifyDataSetChanged();
    }


    /**
     * The order of these six strings must match cases 0 to 5 of UpdateLayout, because the row
     * index selects the case.
     */
    void UpdateFunctionList() {
        ArrayList<Map<String,Object>> listData = new ArrayList<Map<String,Object>>();
        int[] list={R.string.function_display_settings,R.string.function_voltage_settings,R.string.function_direct_voltage_settings,R.string.function_current_settings,R.string.function_modbus_settings, R.string.function_about};
        for(int i=0;i<list.length;i++){
            Map<String, Object> map1 = new HashMap<String,Object>();
            map1.put("TextDescript",getResources().getString(list[i]));
            // Each row shows its title with ">" as the value column, under the keys bound to the
            // text views below.
            map1.put("TextValue", ">");
            listData.add(map1);
        }
        // A new adapter is created on each call, carrying the current selection and the row sizes
        // measured in onCreate.
        NanYaSystemSettingAdapter adapter= new NanYaSystemSettingAdapter(this,listData,R.layout.list_layout_function,new String[]{"TextDescript","TextValue"},new int[]{R.id.TextDescript,R.id.TextValue,R.id.layout_function},selectPostion,listViewFunctionRowWidth,listViewFunctionRowHeight);
        listViewFunction.setAdapter(adapter);
    }

    class ListItemClickEvent implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Any tap resets the brightness timer, even a repeat tap that is then ignored.
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
            // A tap on the row that is already selected does nothing, so a panel is not rebuilt or
            // an activity launched twice.
            if(selectPostion == position){
                return;
            }
            CheckItemValue(position);
        }
    }

    class TextViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The picker opens over the tapped value, positioned by adding the text view's offset
            // to frameview's offset, and starts from the current index.
            if (textViewModbusParityValue == view) {
                new NumberPickerDialog(NanYaFunctionActivity.this, intModbusParity, MODBUS_PARITY, (int) (frameview.getX() + textViewModbusParityValue.getX()), (int) (frameview.getY() + textViewModbusParityValue.getY()), textViewModbusParityValue.getWidth(), textViewModbusParityValue.getHeight(), textViewModbusParityValue.getTextSize(), new NumberPickerDialog.VDialogNumPickerEvent() {
                    @Override
                    public void onValueChange(int value) {
                        // The chosen index updates both the shown text and the field, so reopening
                        // the picker starts from the new value.
                        textViewModbusParityValue.setText(MODBUS_PARITY[value]);
                        intModbusParity = value;
                    }
                }).showAbsolute();
            } else if (textViewModbusRateValue == view) {
                new NumberPickerDialog(NanYaFunctionActivity.this, intModbusRate, MODBUS_RATE, (int) (frameview.getX() + textViewModbusRateValue.getX()), (int) (frameview.getY() + textViewModbusRate.getY()), textViewModbusRateValue.getWidth(), textViewModbusRateValue.getHeight(), textViewModbusRateValue.getTextSize(), new NumberPickerDialog.VDialogNumPickerEvent() {
                    @Override
                    public void onValueChange(int value) {
                        // Same as the parity case: the text and intModbusRate follow the picked
                        // index.
                        textViewModbusRateValue.setText(MODBUS_RATE[value]);
                        intModbusRate = value;
                    }
                }).showAbsolute();
            }
        }
    }
}
