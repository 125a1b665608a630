/*
 * Edits a set of settings held in the shared config object Gcu4KActivity.systemMemGCU4K. These are
 * two thresholds shown in °C and °F, each with an on/off flag, a delay in seconds, a signed
 * reading calibration, and a sensor-failure choice with its own delay. onCreate loads the values
 * through UpdateConfig and, once the views are measured, builds the row list. A row click, Back,
 * Home or the hardware back key all go through CheckItemValue. It offers to save when the working
 * values differ from the stored config, then UpdateLayout shows the panel for the chosen row,
 * built on first use, and hides the others. Saving broadcasts a copy of the packet array and polls
 * progressValue, which ConfigMessageReceiver feeds, to drive a progress dialog. The same receiver
 * ends the screen on its disconnect and idle callbacks and shows a reconnect dialog in between.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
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
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.Gcu4KActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.HelpDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.WarningDialog;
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
 * The int and boolean value fields are working copies of the config. Panels, switches and dialogs
 * write them directly and UpdateMainList reads them. Nothing here writes them back into
 * systemMemGCU4K; the device is reached through the save broadcast in CheckItemValue.
 */
public class TemperatureSettingFor400HzActivity extends Activity {
    private static final String TAG = TemperatureSettingFor400HzActivity.class.getSimpleName();
    Context         mContext;
    LocalBroadcastManager localBroadcastManager;
    ConfigMessageReceiver configMessageReceiver;
    ProcessDialog   processDialog = null;
    /**
     * Created while the activity is constructed on the main thread, so anything posted to it runs
     * on the UI thread. The save thread relies on this for dialog updates and for navigation.
     */
    Handler         mHandler = new Handler();
    /**
     * Per-row flags handed to SystemSettingAdapter. UpdateMainList creates them once with only row
     * 0 set, so they survive every later rebuild.
     */
    boolean[]       listQuick;
    /**
     * Volatile because WriteConfigProgress writes it while the save polling thread reads it in its
     * loop condition, and the loop must see the new value to stop.
     */
    volatile int    progressValue = 0;
    float           textSize;
    ListView        listNotification, listViewSensorFailure;
    //frame layout
    FrameLayout     frameview, frameLayoutOverTemp, frameMain, frameLayoutBottom, frameLayoutReadingCalibration, frameLayoutSensor;
    //view layout
    View            viewNotification, viewMain;
    //table
    ListView        listMain;
    /**
     * listMainRowHeight is one seventh of the list's measured height and also sizes the sensor
     * list rows. maxPostion counts the real rows from the resource array, so padding rows at or
     * past it ignore clicks. selectPostion 255 means no row is selected, because real rows start
     * at 0.
     */
    int             listMainRowHeight, listMainRowWidth, maxPostion, selectPostion = 255, listItemHeight;
    //button
    ImageButton     btnBack, btnHome;
    //text view
    TextView        textViewTemperRC, textViewTemperRCValue;
    TextView        textViewOTShutdown, textViewOTShutdownValue;
    TextView        textViewOTWarning, textViewOTWarningValue, textViewOTAdjustRange, textViewOTAdjustSec;
    TextView        textViewOTPermissive, textViewOTPermissiveValue, textViewSensorFailureSec;
    //switch
    Switch          switchOTShutdown, switchOTWarning;
    //Line layout
    LinearLayout    linearLayoutOTPermissive;
    //value
    int             intTemperRC = 0, intOTWarning=0, intOTShutdown=0, intOTPermissive = 0, listViewSensorSelect = 0, intSFPermissive = 0;
    /**
     * Enable flags taken from bit 15 (0x8000) of config entries 35 and 36; CheckItemValue puts
     * them back into that bit before comparing.
     */
    boolean         bOTWarning, bOTShutdown;

    //Number Picker
    NumberPicker numberPickerTemper;

    /**
     * Background looper for the delayed list refresh after a calibration picker change. onDestroy
     * clears its queue and quits it.
     */
    HandlerThread mGaugeHandlerThread;
    Handler       mGaugeHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        // The layout is shared with the voltage setting screen. The flag keeps the display on
        // while this screen is showing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //get context
        mContext = this;
        //Broadcast
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        //Find view by id
        frameview = (FrameLayout) findViewById(R.id.FrameView);
        //notification view
        viewNotification = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.subview_notification,null,false);
        // The notification view is what FrameView shows until a row's panel opens; every panel
        // branch in UpdateLayout hides it.
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);
        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        // These global layout listeners need measured sizes, so each removes itself first and runs
        // once after the first layout. btnBack is assigned further down in onCreate, which still
        // completes before this first layout callback reads it.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Remove these listeners to prevent additional layout calls.
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameMainTitle = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                VoltageSettingLayout.setSystemBackButton(TemperatureSettingFor400HzActivity.this,frameMainTitle,btnBack);
            }
        });

        //System functionList
        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        // Derives the row geometry and text size for the whole screen and then builds both lists.
        // textSize and listMainRowHeight are 0 until this runs.
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Remove these listeners to prevent additional layout calls.
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textView = (TextView) viewMain.findViewById(R.id.TextTitle);
                textView.setText(getResources().getString(R.string.system_setting_temperature));
                // Example: a 714 px list gives 102 px rows; 102*15/51 is the integer 30, and times
                // 1.3f gives 39 px text.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,listMainRowHeight * 15 / 51 * 1.3f);
                textSize = listMainRowHeight * 15 / 51 * 1.3f;
                Layout.getDesiredWidth(textView.getText().toString(),0,textView.getText().length(),textView.getPaint());
                // The title is moved right by a tenth of the row width and narrowed by the same
                // amount. titleHeight is read before the params are swapped for WRAP_CONTENT, so
                // the title keeps its measured height.
                int titleWidth = (int)(listMainRowWidth * 0.1f);
                int titleHeight = textView.getHeight();
                FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(param);
                textView.setWidth(listMainRowWidth - titleWidth);
                textView.setX(titleWidth);
                textView.setY(0);
                textView.setHeight(titleHeight);
                UpdateMainList();
                UpdateNotificationList(textSize);
                TextView textViewNotification = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                textViewNotification.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });
        //Notification List
        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);
        //Button Back and Home
        btnBack = new ImageButton(this);
        // Back passes 254 and Home 255. CheckItemValue leaves the screen for both, setting result
        // 1 only for 255.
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
                CheckItemValue(255);
            }
        });

        frameLayoutBottom=(FrameLayout)findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Remove these listeners to prevent additional layout calls.
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //Bottom layout
                int bottomWidth = frameLayoutBottom.getWidth();
                int bottomHeight = frameLayoutBottom.getHeight();
                // Sizes scale from the bar's width and height. For a 1024 by 81 bar, the button
                // starts at y 13 and is added 79 wide and 54 tall (addView takes width, then
                // height).
                int btnHomeStartY = bottomHeight*13/81;
                int btnHomeWidth = bottomWidth*25/1024,btnHomeHeight = bottomWidth*79/1024;
                int btnHomelengthHeight = bottomHeight*54/81;
                SystemFunction.setImageButton(btnHome, btnHomeWidth, btnHomeStartY, btnHomeHeight, btnHomelengthHeight);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, btnHomeHeight, btnHomelengthHeight);

            }
        });

        // Starts with no row selected, so the notification view stays visible and no panel is
        // built.
        selectPostion = 255;
        // Without the shared config object, UpdateConfig is skipped and the screen shows the field
        // defaults of 0 and false.
        if (Gcu4KActivity.systemMemGCU4K != null){
            UpdateConfig();
        }

        // The second argument is the thread priority. The handler is bound to this thread's
        // looper, so runnable runs off the UI thread.
        mGaugeHandlerThread = new HandlerThread("timer", 5);
        mGaugeHandlerThread.start();
        mGaugeHandler       = new Handler(mGaugeHandlerThread.getLooper());

        //Broadcast receiver
        configMessageReceiver   = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void UpdateView() {

            }

            @Override
            public void WriteConfigProgress(int n) {
                // Only stores the value. The polling thread started in CheckItemValue reads it and
                // stops at 100 or more.
                progressValue =n;
            }

            @Override
            public void Server_disconnect() {
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // The null check allows only one reconnect dialog, however often the callback
                // fires. Cancelling asks the service to close and leaves with result 2, the same
                // as a disconnect.
                if (processDialog == null){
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
                // Clearing the field lets a later reconnect callback show a fresh dialog.
                if (processDialog != null){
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
        // One receiver is registered under three actions: config, idle and message.
        IntentFilter intentFFilter   = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        // The category is added so broadcasts sent with the default category still match these
        // filters.
        intentFFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFFilter);
        IntentFilter intentIdleFilter   = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentIdleFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentIdleFilter);
        IntentFilter intentMegFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentMegFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentMegFilter);
    }
    /**
     * Loads the working values from the shared config. Entries 35 and 36 hold the value in the low
     * 15 bits and the flag in bit 15. Entry 40 is sign and magnitude, so 0x8003 becomes 3 and then
     * -3, while 0x0003 stays 3. Entries 37, 38 and 39 are taken as they are. It runs at creation
     * and again when the user declines to save, which throws away unsaved edits.
     */
    void UpdateConfig(){
        intOTWarning        = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(35) & 0x7fff;
        intOTShutdown       = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(36) & 0x7fff;
        bOTWarning          = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(35) & 0x8000)  == 0x8000;
        bOTShutdown         = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(36) & 0x8000)  == 0x8000;
        intOTPermissive     = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(37);
        intTemperRC         = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(40);
        if ((intTemperRC & 0x8000) == 0x8000)
        {
            intTemperRC     = intTemperRC & 0x7fff;
            intTemperRC     = intTemperRC * -1;
        }
        listViewSensorSelect    = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(39);
        intSFPermissive         = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(38);
    }

    /**
     * Every navigation passes through here: row indexes for row clicks, 254 for back and 255 for
     * home. It re-encodes the working values the way UpdateConfig decodes them and asks
     * isConfigChange whether they differ. The save prompt appears only when something changed,
     * intSwitchMode is 2 and settings are enabled. Otherwise navigation goes ahead at once and any
     * edits stay in the fields.
     */
    void CheckItemValue(final int position){
        boolean bCompare = false;
        if (Gcu4KActivity.systemMemGCU4K != null && Gcu4KActivity.infoClass.bEnableSetting)
        {
            int intTempOTWarning    = (bOTWarning)  ? intOTWarning | 0x8000 : intOTWarning;
            int intTempOTShutdown   = (bOTShutdown) ? intOTShutdown | 0x8000 : intOTShutdown;
            // Multiplication binds before |, so -3 becomes 3 and then 3 | 0x8000 = 0x8003, the
            // reverse of the decoding in UpdateConfig.
            int intTempRC           = (intTemperRC < 0) ? intTemperRC * -1 | 0x8000 : intTemperRC;

            int[] newList = {intTempOTWarning, intTempOTShutdown, intOTPermissive, intTempRC, listViewSensorSelect, intSFPermissive};
            // Each key is paired with the value at the same index in newList, so the two arrays
            // must stay in the same order; 40 comes before 39 to match.
            int[] keyList = {35, 36, 37, 40, 39, 38};
            bCompare = Gcu4KActivity.systemMemGCU4K.isConfigChange(newList,keyList);
        }
        if (bCompare && Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting)
        {
            new SaveDialog(this, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {

                @Override
                public void BtnClickYES(final int index) {
                    // A copy of packetInfo.arrays, up to packetInfo.length, is what goes into the
                    // write broadcast.
                    int[] byte_array = new int[Gcu4KActivity.systemMemGCU4K.packetInfo.length];
                    System.arraycopy(Gcu4KActivity.systemMemGCU4K.packetInfo.arrays, 0, byte_array, 0, byte_array.length);
                    // Reset before sending, so a 100 left over from an earlier save cannot end the
                    // wait at once.
                    progressValue = 0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(byte_array));
                    // This local shadows the field of the same name, so the reconnect callbacks
                    // neither see nor dismiss this dialog.
                    final ProcessDialog processDialog = new ProcessDialog(TemperatureSettingFor400HzActivity.this);
                    processDialog.show();
                    // This waits off the main thread. The loop ends once WriteConfigProgress
                    // has set progressValue to 100 or more, or the activity is finishing, and it
                    // redraws the dialog every 100 ms until then.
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
                                SystemClock.sleep(100);
                            }
                            while (progressValue < 100 && !TemperatureSettingFor400HzActivity.this.isFinishing());
                            // If the screen is finishing, the thread returns without dismissing
                            // the dialog or navigating.
                            if (TemperatureSettingFor400HzActivity.this.isFinishing())
                                return;
                            // Once progress reaches 100, the finished dialog stays for 2 seconds.
                            // The exit or row switch is then posted to mHandler, so finish and
                            // UpdateCheck run on the UI thread.
                            SystemClock.sleep(2000);
                            processDialog.dismiss();
                            mHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    // index is the position given to SaveDialog, so the exits
                                    // match the path that needed no save.
                                    if (index == 255) {
                                        setResult(1);
                                        finish();
                                    } else if (index == 254) {
                                        finish();
                                    }else{
                                        UpdateCheck(index);
                                    }
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void BtnClickNO(int index) {
                    // Declining reloads the values through UpdateConfig before switching rows,
                    // which drops the unsaved edits. The exit paths need no reload because the
                    // screen finishes.
                    if (index == 255) {
                        setResult(1);
                        finish();
                    } else if (index == 254) {
                        finish();
                    }else{
                        UpdateConfig();
                        UpdateCheck(index);
                    }
                }
            }, position);
        }else{
            // Reached when nothing changed, or when saving is not allowed in the current mode.
            if (position == 255) {
                setResult(1);
                finish();
            } else if (position == 254) {
                finish();
            }else{
                UpdateCheck(position);
            }
        }
    }
    @Override
    protected void onRestart() {
        // Reapplies the stored language and rebuilds the rows, whose labels come from string
        // resources, so they show in that language.
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        UpdateMainList();
        super.onRestart();
    }

    @Override
    protected void onPause() {
        // The brightness counter runs only while this screen is in front; onResume starts it
        // again.
        UserPanel.brightness.StopCount();
        UserPanel.brightness.SetInApp(false);
        super.onPause();
    }

    @Override
    protected void onStop(){
        super.onStop();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data)
    {
        // Result code 12 moves the passcode state from 1 to 2; other results leave it alone.
        if (resultCode == 12 && UserPanel.passCodeState == 1){
            UserPanel.passCodeState = 2;
        }
    }

    @Override
    protected void onResume() {
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);
        // State 1 moves to 2 and opens the password screen with key_pswd_state 3 and request code
        // 6. The next resume then finds 2 and only sets it back to 1, so returning from that
        // screen does not open it again.
        if (UserPanel.passCodeState == 1) {
            UserPanel.passCodeState = 2;
            Intent intent = new Intent(this, AppPasswordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key_pswd_state", 3);
            intent.putExtras(bundle);
            startActivityForResult(intent, 6);
        }
        else if (UserPanel.passCodeState == 2){
            UserPanel.passCodeState = 1;
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Paired with the registrations at the end of onCreate.
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
        // Pending calibration refreshes are removed before the looper quits, so none runs after
        // the screen is gone.
        mGaugeHandler.removeCallbacks(runnable);
        mGaugeHandlerThread.quit();
        super.onDestroy();
    }
    //觸控事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press-down of a touch counts as activity for the brightness counter.
        if(event.getAction() == MotionEvent.ACTION_DOWN)if(UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
        return super.onTouchEvent(event);
    }
    //偵測按鈕
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back goes to CheckItemValue(254) and returns false without calling super, so the screen
        // is left only through CheckItemValue's paths, after the save prompt has had its chance.
        boolean keyRet = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            CheckItemValue(254);
            return keyRet;
        }
        return super.onKeyDown(keyCode, event);
    }

    //--------------------------------------------- Main list layout ------------------------------------------------------
    void UpdateMainList()
    {
        // Builds the row data from a resource array, showing the current working value for rows 0
        // to 2 and ">" for any others. It runs on the UI thread and, through runnable, on the
        // mGaugeHandler thread.
        final TypedArray systemSettingArray = this.getResources().obtainTypedArray(R.array.gcu4k_config_setting_temperature_c02_onsite_for400hz);
        final String[]      TDTitle    = new String[]{"TextDescript", "TextValue"};
        final int[]         TDDraw     = new int[]{R.id.TextDescript,R.id.TextValue,R.id.layout_function};
        ArrayList<HashMap<String,String>> menuItemList = new ArrayList<HashMap<String,String>>();
        maxPostion = systemSettingArray.length();
        for(int i=0;i<maxPostion;i++) {
            HashMap<String,String> menuItem = new HashMap<String,String>();
            menuItem.put("TextDescript", getResources().getString(systemSettingArray.getResourceId(i, 0)));
            menuItem.put("TextValue", ">");
            // Row 0 shows the second threshold when its flag is set, and the first otherwise. °F
            // uses integer math: 37 gives 333/5 = 66, plus 32 = 98. Row 1 is looked up in
            // SystemFunction.temperature_RC at intTemperRC+5, so -5 maps to index 0 and 0 to index
            // 5.
            if (i == 0)
            {
                if (bOTShutdown) {
                    int temperatureTemp = (intOTShutdown * 9 / 5) + 32;
                    menuItem.put("TextValue", intOTShutdown + "°C(" + temperatureTemp + "°F)");
                }
                else {
                    int temperatureTemp = (intOTWarning * 9 / 5) + 32;
                    menuItem.put("TextValue", intOTWarning + "°C(" + temperatureTemp + "°F)");
                }
            }
            else if (i == 1)
                menuItem.put("TextValue", SystemFunction.temperature_RC[intTemperRC + 5]);
            else if (i == 2) {
                menuItem.put("TextValue", getString(R.string.shutdown));
                if (listViewSensorSelect == 0)
                    menuItem.put("TextValue", getString(R.string.warning));
            }
            menuItemList.add(menuItem);
        }
        // Pads the list to six rows with blank entries; three real rows get three blanks.
        // ListItemClickEvent ignores them through maxPostion.
        if (this.maxPostion < 6)
        {
            for(int i=0;i<6 - systemSettingArray.length();i++) {
                HashMap<String,String> menuItem = new HashMap<String,String>();
                menuItem.put("TextDescript", "");
                menuItem.put("TextValue", "");
                menuItemList.add(menuItem);
            }
        }

        // Built only on the first call, so the flags keep their values across rebuilds.
        if (listQuick == null)
        {
            listQuick = new boolean[systemSettingArray.length()];
            Arrays.fill(listQuick, false);
            listQuick[0] = true;    //Quick set
        }
        final SystemSettingAdapter systemSettingAdapter = new SystemSettingAdapter(this, menuItemList, R.layout.list_layout_function,
                TDTitle, TDDraw, listQuick, selectPostion, listMainRowWidth, listMainRowHeight);
        // The adapter swap is posted to the list's UI queue because this method can also run on
        // the mGaugeHandler thread.
        listMain.post(new Runnable() {
            public void run () {
                listMain.setAdapter(systemSettingAdapter);
            }
        });
    }
    /**
     * Shows a single notification entry, using the text size worked out from the main list. The
     * adapter gets two item layouts but only one entry.
     */
    void UpdateNotificationList(float textSize) {
        final String[]      TDTitle = new String[] {"TextDescript", "TextTitle"};
        final int[]         TDDraw  = new int[] {R.id.TextDescript,R.id.TextTitle};
        ArrayList<HashMap<String,String>> menuItemList = new ArrayList<HashMap<String,String>>();

        HashMap<String,String> notificationItem = new HashMap<String,String>();
        notificationItem.put("TextDescript", getResources().getString(R.string.temperature_settings_notification_1));
        menuItemList.add(notificationItem);

        final int[]         layoutList = new int[]{R.layout.list_layout_notification_1,R.layout.list_layout_notification_2};
        final NotificationAdapter notificationAdapter = new NotificationAdapter(this, menuItemList, layoutList,
                TDTitle, TDDraw, textSize);

        // The divider scales with the list height: a 738 px list gives 7380/369 = 20 px.
        int itemHeight = ((listNotification.getHeight() * 10) / 369);

        listNotification.setDividerHeight(itemHeight);

        listNotification.setAdapter(notificationAdapter);
    }
    //-------------------------------------------------- Check and Update --------------------------------------------------------
    void UpdateCheck(int position) {
        // Passes straight through; any position, including ones with no panel, only reaches
        // UpdateLayout.
        UpdateLayout(position);
    }
    //-------------------------------------------------- Layout Controller ---------------------------------------------------
    void UpdateLayout(int position) {
        // Storing the position before the rebuild lets the adapter highlight the new row. Rows 0,
        // 1 and 2 each have a panel that is built on the first visit and made visible again on
        // later visits. Each branch hides the other panels and the notification view, and other
        // positions only change the selection.
        this.selectPostion = position;
        UpdateMainList();
        if (position == 0){
            // First visit: creates the views and listeners, then hands them to
            // VoltageSettingLayout.LayoutOverOrUnderVoltage to be placed in frameLayoutOverTemp
            // inside frameview.
            if (frameLayoutOverTemp == null){
                frameLayoutOverTemp         = new FrameLayout(this);
                textViewOTWarning           = new TextView(this);
                textViewOTWarningValue      = new TextView(this);
                textViewOTWarningValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                        new ComputerDialog(TemperatureSettingFor400HzActivity.this, new ComputerDialog.VDialogClickListener() {

                            @Override
                            public void ComputerDone(boolean changed, int value1, int value2, int value3) {
                                if (changed)
                                {
                                    // The returned value replaces the working threshold; the label
                                    // and row 0 are refreshed, and nothing is saved until
                                    // CheckItemValue runs.
                                    intOTWarning = value1;
                                    int Temper = (intOTWarning * 9/5) + 32;
                                    textViewOTWarningValue.setText(intOTWarning + "°C(" + Temper + "°F)");
                                    UpdateMainList();
                                }
                            }
                        }, 120, 80).show(textViewOTWarningValue);
                    }
                });
                textViewOTShutdown          = new TextView(this);
                textViewOTShutdownValue     = new TextView(this);
                textViewOTShutdownValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                        new ComputerDialog(TemperatureSettingFor400HzActivity.this, new ComputerDialog.VDialogClickListener() {

                            @Override
                            public void ComputerDone(boolean changed, int value1, int value2, int value3) {
                                if (changed)
                                {
                                    // Same as the warning value: only the working field and the
                                    // visible text change until a save.
                                    intOTShutdown = value1;
                                    int Temper = (intOTShutdown * 9/5) + 32;
                                    textViewOTShutdownValue.setText(intOTShutdown + "°C(" + Temper + "°F)");
                                    UpdateMainList();
                                }
                            }
                        }, 120, 80).show(textViewOTShutdownValue);
                    }
                });
                textViewOTAdjustRange       = new TextView(this);
                textViewOTAdjustSec         = new TextView(this);

                textViewOTPermissive        = new TextView(this);
                textViewOTPermissiveValue   = new TextView(this);
                textViewOTPermissiveValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                        new ComputerDialog(TemperatureSettingFor400HzActivity.this, new ComputerDialog.VDialogClickListener() {

                            @Override
                            public void ComputerDone(boolean changed, int value1, int value2, int value3) {
                                if (changed)
                                {
                                    // Only the delay text changes; the main list shows no value
                                    // for this field, so it is not rebuilt.
                                    intOTPermissive = value1;
                                    textViewOTPermissiveValue.setText(intOTPermissive + "sec");
                                }
                            }
                        }, 99, 1).show(textViewOTPermissiveValue);
                    }
                });
                linearLayoutOTPermissive    = new LinearLayout(this);

                switchOTWarning             = new Switch(this);
                switchOTWarning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                        bOTWarning = isChecked;
                        // SpeedOverAndUnderSettig gets both flags and the four views. When it
                        // returns false, the warning flag is forced back on, the switch is
                        // re-checked and a warning dialog is shown. That setChecked call fires
                        // this listener again with true.
                        if (!SystemFunction.SpeedOverAndUnderSettig(bOTWarning, bOTShutdown, textViewOTWarning, textViewOTWarningValue,
                                textViewOTShutdown, textViewOTShutdownValue)){
                            bOTWarning = true;
                            switchOTWarning.setChecked(bOTWarning);
                            new WarningDialog(TemperatureSettingFor400HzActivity.this, getString(R.string.temperature_settings_over_temp_error_msg), new WarningDialog.VDialogClickListener() {
                                @Override
                                public void BtnClickOK() {

                                }
                            });
                        }
                        UpdateMainList();
                    }
                });
                switchOTShutdown            = new Switch(this);
                switchOTShutdown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                        bOTShutdown = isChecked;
                        // Same rule as the warning switch: when the check fails, the shutdown flag
                        // is forced back on and the dialog explains why.
                        if (!SystemFunction.SpeedOverAndUnderSettig(bOTWarning, bOTShutdown, textViewOTWarning, textViewOTWarningValue,
                                textViewOTShutdown, textViewOTShutdownValue)){
                            bOTShutdown = true;
                            switchOTShutdown.setChecked(bOTShutdown);
                            new WarningDialog(TemperatureSettingFor400HzActivity.this, getString(R.string.temperature_settings_over_temp_error_msg), new WarningDialog.VDialogClickListener() {
                                @Override
                                public void BtnClickOK() {

                                }
                            });
                        }
                        UpdateMainList();
                    }
                });

                // Code below casts child 1 of frameLayoutOverTemp to an ImageButton and gives it
                // the help dialog, so this layout call must put that button at index 1.
                VoltageSettingLayout.LayoutOverOrUnderVoltage(this, frameview, frameLayoutOverTemp,
                        textViewOTWarning, textViewOTWarningValue, switchOTWarning,
                        textViewOTShutdown, textViewOTShutdownValue, switchOTShutdown,
                        textViewOTPermissive, textViewOTPermissiveValue, linearLayoutOTPermissive,
                        textViewOTAdjustRange, textViewOTAdjustSec,
                        getResources().getStringArray(R.array.array_temperature_settings_over_temperature)
                );

                ((ImageButton)frameLayoutOverTemp.getChildAt(1)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                        TypedArray id = getResources().obtainTypedArray(R.array.help_over_temperature_array_id);
                        HelpDialog helpDialog = new HelpDialog(TemperatureSettingFor400HzActivity.this, id, new HelpDialog.VDialogDismiss() {
                            @Override
                            public void Dismiss() {
                                if(UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                            }
                        });
                        helpDialog.Show();
                    }
                });

                // On the first build, a value field whose flag is off starts hidden.
                if (!bOTWarning)
                    textViewOTWarningValue.setVisibility(View.GONE);
                if (!bOTShutdown)
                    textViewOTShutdownValue.setVisibility(View.GONE);

            }else{
                frameLayoutOverTemp.setVisibility(View.VISIBLE);
            }
            // The switches are set from the fields on every visit. If that changes their state,
            // their listeners run, which also validates the pair and rebuilds the list.
            switchOTWarning.setChecked(bOTWarning);
            switchOTShutdown.setChecked(bOTShutdown);
            int temperatureTemp = (intOTWarning * 9/5) + 32;
            textViewOTWarningValue.setText(intOTWarning + "°C(" + temperatureTemp + "°F)");
            temperatureTemp = (intOTShutdown * 9/5) + 32;
            textViewOTShutdownValue.setText(intOTShutdown + "°C(" + temperatureTemp + "°F)");
            textViewOTPermissiveValue.setText(intOTPermissive + "sec");

            // The panel is editable only when intSwitchMode is 2 and settings are enabled. Child
            // 1, the help button, is enabled again afterwards so help still opens when the panel
            // is read-only.
            VoltageSettingLayout.setViewEnableOrDisable(frameLayoutOverTemp, Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting);
            frameLayoutOverTemp.getChildAt(1).setEnabled(true);
            // These colours are set after the enable toggle, so they override any colour that call
            // gave these views.
            textViewOTShutdownValue.setTextColor(Color.BLACK);
            textViewOTWarningValue.setTextColor(Color.BLACK);
            textViewOTPermissiveValue.setTextColor(Color.BLACK);

            if (viewNotification != null)
                viewNotification.setVisibility(View.GONE);
            if (frameLayoutSensor != null)
                frameLayoutSensor.setVisibility(View.GONE);
            if (frameLayoutReadingCalibration != null)
                frameLayoutReadingCalibration.setVisibility(View.GONE);
        }else if (position == 1){
            if (frameLayoutReadingCalibration == null){
                frameLayoutReadingCalibration   = new FrameLayout(this);
                textViewTemperRC                = new TextView(this);
                textViewTemperRCValue           = new TextView(this);
                // The picker's text is 1.3 times the main list's text size.
                numberPickerTemper              = new NumberPicker(this, textSize * 1.3f);
                VoltageSettingLayout.LayoutTemperatureReadingCalibration(this, frameview,
                        frameLayoutReadingCalibration,
                        textViewTemperRC,
                        textViewTemperRCValue,
                        numberPickerTemper,
                        getResources().getStringArray(R.array.array_temperature_settings_reading_calibration)
                );
                textViewTemperRCValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                        // The picker index is the offset plus 5, matching the temperature_RC
                        // index: -2 opens at 3. Opening it turns the label green and blanks its
                        // text.
                        numberPickerTemper.setValue(intTemperRC + 5);
                        numberPickerTemper.setVisibility(View.VISIBLE);
                        textViewTemperRCValue.setBackgroundColor(0xFF4BD865);
                        textViewTemperRCValue.setText("");
                    }
                });
                numberPickerTemper.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        if (oldVal != newVal) {
                            if(UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                            // newVal 7 stores +2. Each change queues its own list refresh 500 ms
                            // later on mGaugeHandler.
                            intTemperRC = newVal - 5;
                            mGaugeHandler.postDelayed(runnable, 500);
                        }
                    }
                });
            }else{
                frameLayoutReadingCalibration.setVisibility(View.VISIBLE);
            }
            // Each visit closes the picker and puts back the grey label with the current offset.
            numberPickerTemper.setVisibility(View.GONE);
            textViewTemperRCValue.setBackgroundColor(0xFFA0A0A0);
            textViewTemperRCValue.setText(SystemFunction.temperature_RC[intTemperRC + 5]);

            VoltageSettingLayout.setViewEnableOrDisable(frameLayoutReadingCalibration, Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting);
            textViewTemperRCValue.setTextColor(Color.BLACK);

            if (frameLayoutOverTemp != null)
                frameLayoutOverTemp.setVisibility(View.GONE);
            if (viewNotification != null)
                viewNotification.setVisibility(View.GONE);
            if (frameLayoutSensor != null)
                frameLayoutSensor.setVisibility(View.GONE);
        }else if (position == 2){
            if (frameLayoutSensor == null){
                frameLayoutSensor           = new FrameLayout(this);
                listViewSensorFailure       = new ListView(this);
                textViewSensorFailureSec    = new TextView(this);
                textViewSensorFailureSec.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                        new ComputerDialog(TemperatureSettingFor400HzActivity.this, new ComputerDialog.VDialogClickListener() {
                            @Override
                            public void ComputerDone(boolean changed, int value1, int value2, int value3) {
                                if (changed)
                                {
                                    // Only the working field and its text change; the value is
                                    // saved through CheckItemValue like the others.
                                    intSFPermissive = value1;
                                    textViewSensorFailureSec.setText(intSFPermissive + "sec");
                                }
                            }
                        }, 99, 1).show(textViewSensorFailureSec);
                    }
                });


                VoltageSettingLayout.LayoutSensorFailureFor400HZ(this, frameview, frameLayoutSensor, listViewSensorFailure, textViewSensorFailureSec,
                        getResources().getStringArray(R.array.array_temperature_settings_sensor_failure_for_400hz));
                // On the first visit the tick list is filled after the list's first layout; later
                // visits refill it directly.
                listViewSensorFailure.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Remove these listeners to prevent additional layout calls.
                        listViewSensorFailure.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        UpdateSensorItemClick();
                    }
                });
                listViewSensorFailure.setOnItemClickListener(new SensorListItemClickEvent());
            }else{
                frameLayoutSensor.setVisibility(View.VISIBLE);
                UpdateSensorItemClick();
            }
            // The delay text is refreshed on every visit, because a declined save may have
            // reloaded intSFPermissive.
            textViewSensorFailureSec.setText(intSFPermissive + "sec");

            VoltageSettingLayout.setViewEnableOrDisable(frameLayoutSensor, Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting);
            textViewSensorFailureSec.setTextColor(Color.BLACK);

            if (viewNotification != null)
                viewNotification.setVisibility(View.GONE);
            if (frameLayoutOverTemp != null)
                frameLayoutOverTemp.setVisibility(View.GONE);
            if (frameLayoutReadingCalibration != null)
                frameLayoutReadingCalibration.setVisibility(View.GONE);
        }
    }
    /**
     * Rebuilds the tick list with the tick on the row equal to listViewSensorSelect; a value
     * outside the array leaves every row unticked. The last adapter argument is the same edit
     * condition the panels use.
     */
    void UpdateSensorItemClick(){
        TypedArray systemSettingArray = getResources().obtainTypedArray(R.array.temperature_settings_sensor_failure);
        final String[] TDTitle   = new String[]{"ImageTick","TextDescript"};
        final int[]    TDDraw    = new int[]{R.id.ImageTick, R.id.TextDescript};
        final ArrayList<HashMap<String,String>> menuItemList = new ArrayList<HashMap<String,String>>();
        for(int i =0;i < systemSettingArray.length();i++) {
            HashMap<String,String> menuItem = new HashMap<String,String>();
            if (i == listViewSensorSelect)
                menuItem.put("ImageTick", "true");
            else
                menuItem.put("ImageTick", "false");
            menuItem.put("TextDescript", getResources().getString(systemSettingArray.getResourceId(i, 0)));
            menuItemList.add(menuItem);
        }
        LanguageAdapter languageAdapter = new LanguageAdapter(this, menuItemList, R.layout.list_layout_language,
                TDTitle, TDDraw, listViewSensorSelect, listMainRowHeight, Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting);
        listViewSensorFailure.setAdapter(languageAdapter);
    }

    /**
     * Posted to mGaugeHandler after each calibration change, so UpdateMainList runs on that thread
     * and hands the adapter swap back to the UI thread.
     */
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            UpdateMainList();
        }
    };
    class ListItemClickEvent implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            if(UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
            // Padding rows past the real ones are ignored, and so is a tap on the row already
            // open, so neither triggers the save check.
            if(position >= maxPostion)return;
            if (selectPostion == position)return;
            CheckItemValue(position);
        }
    }
    class SensorListItemClickEvent implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            if(UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
            // The clicked index becomes the sensor choice right away; both lists are rebuilt so
            // the tick and the row 2 text follow it.
            listViewSensorSelect = position;
            UpdateSensorItemClick();
            UpdateMainList();
        }
    }
}
