/*
 * Runs the GC4K function menu: a list of function items whose selection opens a system-settings
 * activity, shows an about panel or an output-manual panel in a shared frame, or asks to reset
 * current. Layout listeners size the rows from the measured list height and then build the list.
 * Each later selection goes through CheckItemValue, then UpdateLayout, then UpdateFunctionList to
 * redraw the highlight. Pending voltage or current calibration values are offered for saving first
 * and sent to a service by local broadcast; a worker thread then polls progressValue, which the
 * ConfigMessageReceiver callbacks fill in. The receiver is registered in onResume and removed in
 * onPause, and service events such as disconnect or idle close the screen with result code 2 or 1
 * for the caller.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.WarningDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.AboutListAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.LanguageAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.SystemSettingAdapter;
import lansafen.kutai.com.lansafen.gcu4k.communication.DeviceInfo;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.MathFunction;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Holds the selection state (selectPostion), the pending calibration values and the lazily built
 * panels. UI fields are used on the main thread, while progressValue is also read by the save
 * worker threads.
 */
public class FunctionActivity extends Activity {

    private final static String TAG = "FunctionActivity";
    /**
     * Seven fixed values shown by UpdateAboutList, matched by index to the entries of the
     * gcu4k_about_list string array. That array must not have more than seven entries, or
     * about_list[i] throws ArrayIndexOutOfBoundsException.
     */
    private final static String about_list[] =
            {"GC4K-C01","01.00", "", "GC4K-D07", "1.37", "5.0", "2.0"};
    private final static int CALIBRATION_L1 = 0;
    private final static int CALIBRATION_L2 = 1;
    private final static int CALIBRATION_L3 = 2;
    /*timer*/
    HandlerThread mTimerHandlerThread;
    /**
     * Handler on the background looper created in onCreate; only the timer runnable is posted to
     * it, from the output-manual click handler.
     */
    Handler mTimerHandler;
    /*variable*/
    Context mContext;
    /**
     * Processing dialog opened by an output-manual click. It stays non-null while open, so further
     * clicks do not stack dialogs, and it is cleared by its own dismiss callback or by timer.
     */
    ProcessDialog pDialogProcess;
    LocalBroadcastManager localBroadcastManager;
    float textSize;
    boolean bChange = true;
    /**
     * Save progress written by WriteConfigProgress on the main thread and read by the calibration
     * worker threads; volatile makes each new value visible to the polling loop. A value of 100 or
     * more ends the wait, and 200 marks a failed voltage save.
     */
    volatile int progressValue = 0;
    /**
     * Reconnect dialog; non-null means one is showing, which keeps ServerReconnectDevice from
     * opening a second one.
     */
    ProcessDialog processDialog = null;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted here from
     * worker threads run on the UI thread.
     */
    Handler mHandler = new Handler();

    /*display list*/
    int listViewDisplayRowWidth;

    /*list select*/
    int selectPostion;

    /**
     * Shared by UpdateFunctionList and UpdateDisplayList. It is allocated once, all false, sized
     * from the array of whichever list is built first, and then passed to every
     * SystemSettingAdapter.
     */
    boolean[] listQuick = null;

    /**
     * Runs on the timer thread two seconds after an output-manual choice. It closes the processing
     * dialog only when the output-manual item (position 2) is still selected; otherwise the dialog
     * is left open.
     */
    final Runnable timer = new Runnable() {
        @Override
        public void run() {
            if(selectPostion == 2)
            {
                if(pDialogProcess != null)
                {
                    pDialogProcess.dismiss();
                    pDialogProcess = null;
                }
            }
        }
    };

    /**
     * One receiver instance serves four broadcast actions; its callbacks below drive progress, the
     * reconnect dialog and closing this screen.
     */
    ConfigMessageReceiver configMessageReceiver;

    /**********************************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function);
        // Keeps the screen on while this activity is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Applies the saved language before any string is read, so the getString calls below and
        // in the list builders use it.
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));

        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        /*****************************widgets*********************************************/
        frameview = (FrameLayout)findViewById(R.id.FrameView);
        // Inflated without a parent; this class only changes its visibility.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        viewSystemSetting = findViewById(R.id.viewSystemSetting);
        listViewFunction = (ListView)viewSystemSetting.findViewById(R.id.ListSystemSetting);
        /******************************listener*****************************************/
        listViewFunction.setOnItemClickListener(new ListItemClickEvent());
        // Row sizes are known only after the first layout pass, so the function list is built here
        // rather than directly in onCreate. The listener removes itself, so a later relayout does
        // not rebuild the list.
        listViewFunction.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listViewFunction.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Seven rows fit the list height; for a height of 700 px each row is 100 px.
                listViewFunctionRowHeight = listViewFunction.getHeight()/7;
                listViewFunctionRowWidth = listViewFunction.getWidth();
                // Title size follows the row height: 100*15 is 1500, integer division by 51 gives
                // 29, and 29*1.3 gives 37.7 px.
                textSize = ((float)(listViewFunctionRowHeight*15/51))*1.3f;
                TextView textView = (TextView)viewSystemSetting.findViewById(R.id.TextTitle);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textView.setText(getString(R.string.function));
                UpdateFunctionList();
            }
        });
        /******************************bottom layout*****************************************/
        btnHome = new ImageButton(this);

        btnHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 254 stands for leaving the screen: CheckItemValue either offers to save pending
                // calibration first or finishes at once.
                CheckItemValue(254);
            }

        });
        frameLayoutBottom = (FrameLayout)findViewById(R.id.FrameViewBottom);
        // Places the home button in proportion to the bottom frame once its size is known.
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = frameLayoutBottom.getWidth();
                int height = frameLayoutBottom.getHeight();
                // Offsets scale from a 1024 by 81 reference; a 2048 by 162 frame gives left 50,
                // top 26, right 158 and bottom 108.
                int top =height*13/81;
                int left =width*25/1024;
                int right =width*79/1024;
                int bottom =height*54/81;
                SystemFunction.setImageButton(btnHome, left, top, right, bottom);
                btnHome.setBackground(FunctionActivity.this.getResources().getDrawable(R.mipmap.btn_home));
                // right and bottom are passed as the child's width and height.
                frameLayoutBottom.addView(btnHome, right, bottom);
            }
        });
        /************************************data process******************************************/

        intLangPosition = 0;
        // 255 matches no list index, so no item is highlighted and ListItemClickEvent does not
        // ignore the first click on any item.
        selectPostion = 255;
        // With neither calibration set pending, CheckItemValue goes straight to UpdateCheck.
        isVoltValueChange = false;
        isCurrentValueChange = false;
        currentPrimary = 10;
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void WriteConfigProgress(int progress) {
                // Only stores the value; the worker thread started in CheckItemValue polls it.
                FunctionActivity.this.progressValue = progress;
            }

            @Override
            public void Server_disconnect() {
                // Result 2 tells the caller the server connection is gone; the same code is passed
                // on when a child activity returns 2.
                FunctionActivity.this.setResult(2);
                FunctionActivity.this.finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // The null check keeps repeated reconnect events to one dialog;
                // ServerIsConnectDevice and onStop clear it.
                if(processDialog == null)
                {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling asks the service to close, then leaves with result 2.
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService());
                            FunctionActivity.this.setResult(2);
                            FunctionActivity.this.finish();
                        }
                    });
                    processDialog.setMeg(getString(R.string.dialog_reconnect_device));
                    processDialog.show();
                }
            }

            @Override
            public void ServerIsConnectDevice() {
                if(processDialog != null)
                {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void getIdle() {
                // Result 1 is the idle exit, which onActivityResult also forwards from child
                // activities.
                FunctionActivity.this.setResult(1);
                FunctionActivity.this.finish();
            }

            @Override
            public void UpdateView() {
                // Refreshes the output-manual ticks from bit 0 of config word 75, but only while
                // that panel is the selected item.
                if(selectPostion == 2)
                {
                    if((Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(75) & (1<<15))== (1<<15)
                            && Gcu4KActivity.infoClass.bRemoteControl && Gcu4KActivity.infoClass.deviceInfo.isAdmin)

                    {
                    }
                    outManuPosition = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(75) & 1;
                    UpdateOutManuList();
                }
            }
        });
        // Background looper with priority 8 for the timer runnable; onDestroy removes the runnable
        // and quits the looper.
        mTimerHandlerThread = new HandlerThread("timerScanWifi", 8);
        mTimerHandlerThread.start();
        mTimerHandler = new Handler(mTimerHandlerThread.getLooper());

    }

    @Override
    protected void onPause() {
        // Unregistering here pairs with the four registrations in onResume, so service events
        // reach this screen only while it is resumed.
        UserPanel.brightness.StopCount();
        UserPanel.brightness.SetInApp(false);
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Closes the reconnect dialog when the screen is no longer visible; a later reconnect
        // event opens a new one.
        if(processDialog != null)
        {
            processDialog.dismiss();
            processDialog = null;
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        // Makes this the context Gcu4KActivity uses while this screen is in front.
        Gcu4KActivity.mContext = this;
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);
        UserPanel.brightness.setEndable(true);
        // The same receiver handles the config, idle, message and update_view actions.
        IntentFilter intentServiceConfig = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentServiceConfig.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentServiceConfig);

        IntentFilter intentServiceIdle = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentServiceIdle.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentServiceIdle);

        IntentFilter intentServiceMessage = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentServiceMessage.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentServiceMessage);

        IntentFilter intentServiceUpdate = new IntentFilter("lansafen.kutai.com.lansafen.action.update_view");
        intentServiceUpdate.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentServiceUpdate);

        // State 1 asks for the app password on this resume and moves to 2. State 2, set before
        // opening a child or on its result, only moves back to 1, so returning from a child of
        // this screen asks for no password. Example: SystemSettingActivity returns,
        // onActivityResult sets 2, and onResume turns it into 1.
        if(UserPanel.passCodeState == 1){
            UserPanel.passCodeState = 2;
            Intent intent = new Intent(this, AppPasswordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key_pswd_state", 3);
            intent.putExtras(bundle);
            startActivityForResult(intent, 6);
        }else if(UserPanel.passCodeState == 2) {
            UserPanel.passCodeState = 1;
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        // On return from a child activity nothing stays selected and the language may have
        // changed, so the list is rebuilt with current strings and no highlight.
        selectPostion = 255;
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        UpdateFunctionList();
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // mTimerHandler is nulled after quitting, so this cleanup runs only once.
        if(mTimerHandler != null)
        {
            mTimerHandler.removeCallbacks(timer);
            mTimerHandlerThread.quit();
            mTimerHandlerThread = null;
            mTimerHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                // Back behaves like the home button and goes through the pending-save check with
                // 254; the superclass handler is not called for it.
                CheckItemValue(254);
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Each touch-down is reported to the shared brightness object, as the list click
                // handlers also do.
                if(UserPanel.brightness !=null)
                    UserPanel.brightness.TouchScreen();
                break;

            default:
                break;

        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from a child while the password feature is on (state not 0) marks state 2, so
        // the following onResume does not prompt.
        if(UserPanel.passCodeState != 0)
            UserPanel.passCodeState = 2;
        // Result codes 1 and 2 from a child are passed up unchanged and close this screen too;
        // other codes keep it open.
        switch (resultCode) {
            case 1:
                FunctionActivity.this.setResult(1);
                FunctionActivity.this.finish();
                break;
            case 2:
                FunctionActivity.this.setResult(2);
                FunctionActivity.this.finish();
                break;
            default:
                if(resultCode == 12){
                    if(UserPanel.passCodeState == 1) {
                        UserPanel.passCodeState = 2;
                    }
                }
                break;
        }
    }

    /**
     * Gate before any item change or exit. Pending voltage calibration is checked first, then
     * current; each shows a save dialog and clears its flag at once, so the next call does not
     * prompt again. position goes into SaveDialog, and the callbacks branch on their function
     * value: 254 finishes, 255 finishes with result 2, and any other value opens that item through
     * UpdateCheck.
     */
    void CheckItemValue(int position){
        if(isVoltValueChange){
            isVoltValueChange= false;
            new SaveDialog(FunctionActivity.this, getString(R.string.message_dialog_notice),
                    getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(final int function) {
                    int[] cal;
                    // Reset before sending, so the wait loop below does not end on a value left
                    // from an earlier save.
                    progressValue = 0;
                    // The phase of the main power meter decides how many voltages are sent. Each
                    // array alternates a slot number with the value times ten; a voltV12 of 230 is
                    // sent as slot 1 with 2300.
                    switch (Gcu4KActivity.mainPowerMeter.infoClass.phase)
                    {
                        case 0://3P4W

                            cal= new int[] {
                                    1,voltV12*10, 2,voltV23*10, 3,voltV31*10,4,voltV1N*10, 5,voltV2N*10, 6,voltV3N*10
                            };
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerCalibration(cal));
                            break;
                        case 1://3P3W
                            cal= new int[] {
                                    1,voltV12*10, 2,voltV23*10, 3,voltV31*10
                            };
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerCalibration(cal));
                            break;
                        // Single phase sends only the first slot.
                        case 2://1P2W
                            cal= new int[] {
                                    1,voltV12*10
                            };
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerCalibration(cal));
                            break;
                    }
                    // A local dialog, separate from the reconnect dialog field, shows progress
                    // until the loop ends.
                    final ProcessDialog processDialog = new ProcessDialog(FunctionActivity.this);
                    processDialog.show();
                    new Thread(new Runnable(){
                        @Override
                        public void run() {
                            // progressValue is reset to 0 before the calibration is sent and then
                            // only changed by WriteConfigProgress, which the config receiver calls.
                            // This loop polls it every 100 ms and stops once it reaches 100 or
                            // more, or once the screen finishes. A value of 200 is read below as a
                            // failed save.
                            do {
                                mHandler.post(new Runnable(){
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });
                                SystemClock.sleep(100);
                            }while(progressValue <100 && !FunctionActivity.this.isFinishing());
                            // If the screen finishes while waiting, the thread ends without
                            // touching the dialog or the result.
                            if (FunctionActivity.this.isFinishing())
                                return;
                            processDialog.dismiss();
                            // The outcome is handled on the UI thread through mHandler.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // 200 shows a failure warning and still calls UpdateCheck with
                                    // function. Even for 254 the screen then stays open and only
                                    // the list is redrawn, because UpdateLayout has no case for
                                    // 254.
                                    if(progressValue == 200){

                                        new WarningDialog(FunctionActivity.this, getString(R.string.dialog_save_failure),new WarningDialog.VDialogClickListener() {
                                            @Override
                                            public void BtnClickOK() {

                                            }
                                        });
                                        UpdateCheck(function);
                                    }
                                    else
                                    {

                                        if(function == 255)
                                        {
                                            FunctionActivity.this.setResult(2);
                                            FunctionActivity.this.finish();
                                        }
                                        else if(function == 254)
                                        {
                                            FunctionActivity.this.finish();
                                        }
                                        else
                                        {
                                            UpdateCheck(function);
                                        }
                                    }
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void BtnClickNO(int function) {
                    // Declining drops the pending values, since the flag is already cleared. 255
                    // is not an exit here: UpdateCheck(255) only clears the selection.
                    if(function == 254)
                    {
                        FunctionActivity.this.finish();
                    }
                    else
                    {
                        UpdateCheck(function);
                    }
                }
            },position);
        }else if(isCurrentValueChange){
            isCurrentValueChange= false;
            new SaveDialog(FunctionActivity.this, getString(R.string.message_dialog_notice),
                    getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(final int function) {
                    int[] cal;
                    progressValue = 0;
                    // Currents are sent for phases 0 and 1 only. Slots 7, 8 and 9 carry each value
                    // times ten, so a currentL1 of 15 becomes 150.
                    switch (Gcu4KActivity.mainPowerMeter.infoClass.phase){
                        case 0://3P4W
                        case 1://3P3W
                            cal= new int[] {
                                    7,currentL1 *10, 8,currentL2 *10, 9,currentL3 *10
                            };
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerCalibration(cal));
                            break;
                        default:
                            break;
                    }
                    final ProcessDialog processDialog = new ProcessDialog(FunctionActivity.this);
                    processDialog.show();
                    new Thread(new Runnable(){
                        @Override
                        public void run() {
                            // Same polling as the voltage save; once it ends, the next step
                            // depends on function alone.
                            do {
                                mHandler.post(new Runnable(){
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });
                                SystemClock.sleep(100);
                            }while(progressValue <100 && !FunctionActivity.this.isFinishing());
                            if (FunctionActivity.this.isFinishing())
                                return;
                            processDialog.dismiss();
                            mHandler.post(new Runnable(){
                                public void run() {
                                    if(function == 255)
                                    {
                                        FunctionActivity.this.setResult(2);
                                        FunctionActivity.this.finish();
                                    }
                                    else if(function == 254)
                                    {
                                        FunctionActivity.this.finish();
                                    }
                                    else
                                    {
                                        UpdateCheck(function);
                                    }
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void BtnClickNO(int function) {
                    if(function == 254)
                    {
                        FunctionActivity.this.finish();
                    }
                    else
                    {
                        UpdateCheck(function);
                    }
                }
            },position);
        }else if(position == 254)
        {
            // With nothing pending, leaving the screen needs no confirmation.
            FunctionActivity.this.finish();
        }
        else
        {
            UpdateCheck(position);

        }
    }

    /**
     * Single path from CheckItemValue and the save dialogs into UpdateLayout.
     */
    void UpdateCheck(int position)
    {
        UpdateLayout(position);
    }

    /**
     * UpdateLayout
     * this is for function base on selection
     * @param selection index of the selected function item
     */
    void UpdateLayout(int selection)
    {
        // Reports activity to the shared brightness object before switching.
        if(UserPanel.brightness !=null)
            UserPanel.brightness.TouchScreen();
        // Stored before the switch so that UpdateFunctionList at the end highlights it; 254 and
        // 255 fall to default and clear the highlight.
        selectPostion = selection;
        switch (selectPostion) {
            case 0:
                Intent intent = new Intent(this, SystemSettingActivity.class);
                // Marks state 2 so the onResume after the child returns does not ask for the
                // password.
                if (UserPanel.passCodeState != 0)
                    UserPanel.passCodeState = 2;
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);

                break;

            case 1:
            {
                // The about panel is built once and afterwards only shown; the other panels in the
                // shared frame are hidden so only one is visible.
                if (frameAbout == null) {
                    frameAbout = new FrameLayout(this);
                    DeviceInfo deviceInfo = Gcu4KActivity.infoClass.deviceInfo;
                    // Seven labels from the resource array are paired, in this order, with seven
                    // device info values.
                    VoltageSettingLayout.LayoutFunctionAbout(this, frameview, frameAbout,getResources().getStringArray(R.array.gcu4k_about_list),
                            new String[]{deviceInfo.deviceTypeName,deviceInfo.deviceVersion,deviceInfo.deviceSerial,
                                    deviceInfo.displayPanel,deviceInfo.AppVersion, deviceInfo.RemoteAppVersion, deviceInfo.AndriodSDK});

                } else {
                    frameAbout.setVisibility(View.VISIBLE);
                }
                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if (frameLanguage != null)
                    frameLanguage.setVisibility(View.GONE);
                if (frameDisplay != null)
                    frameDisplay.setVisibility(View.GONE);
                if (surfaceViewVoltReading != null)
                    surfaceViewVoltReading.setVisibility(View.GONE);
                if (frameVoltReading != null)
                    frameVoltReading.setVisibility(View.GONE);
                if (frameAmpereReading != null)
                    frameAmpereReading.setVisibility(View.GONE);
                if (frameOutManu != null)
                    frameOutManu.setVisibility(View.GONE);
                break;
            }
            case 2:
            {
                // Built once. The list needs its layout pass before item heights are known, so it
                // is first filled in the listener.
                if (frameOutManu == null) {
                    frameOutManu = new FrameLayout(this);
                    listViewManu = new ListView(this);
                    listViewManu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listViewManu.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // Seven items per list height, as in the function list.
                            listoutManuItemHeight = listViewManu.getHeight()/7;
                            UpdateOutManuList();
                        }
                    });
                    listViewManu.setOnItemClickListener(new OutManuListItemClickEvent());
                    VoltageSettingLayout.LayoutPhase(this, frameview, frameOutManu, listViewManu, getString(R.string.function_output_manu));

                    // Bit 0 of config word 75 picks the ticked row: 0x8001 ticks row 1, and 0x8000
                    // ticks row 0.
                    outManuPosition = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(75) & 1;


                } else {
                    frameOutManu.setVisibility(View.VISIBLE);
                }

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if (frameLanguage != null)
                    frameLanguage.setVisibility(View.GONE);
                if (frameDisplay != null)
                    frameDisplay.setVisibility(View.GONE);
                if (surfaceViewVoltReading != null)
                    surfaceViewVoltReading.setVisibility(View.GONE);
                if (frameVoltReading != null)
                    frameVoltReading.setVisibility(View.GONE);
                if (frameAmpereReading != null)
                    frameAmpereReading.setVisibility(View.GONE);
                if (frameAbout != null)
                    frameAbout.setVisibility(View.GONE);
                break;
            }
            case 3:
            {
                // Current reset is offered only to admin users, matching the fourth list item that
                // only admins see. The broadcast goes out only after the user confirms.
                if (Gcu4KActivity.infoClass.deviceInfo.isAdmin) {
                    new SaveDialog(FunctionActivity.this, getString(R.string.message_dialog_notice),
                            getString(R.string.function_current_setting_warning_dialog), new SaveDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickYES(int function) {
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerCurrentReset());
                        }

                        @Override
                        public void BtnClickNO(int function) {

                        }
                    }, 0);
                }
                break;
            }
            default:
                break;
        }
        // Rebuilt on every selection so the adapter highlights the new selectPostion.
        UpdateFunctionList();
    }

    /*
    listener
     */

    class DisplayListItemClickEvent implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Hands the chosen position back to the caller with result 3 and closes this screen.
            Bundle bundle = new Bundle();
            Intent i = new Intent();
            bundle.putInt("position", position);
            i.putExtras(bundle);
            FunctionActivity.this.setResult(3, i);
            FunctionActivity.this.finish();
        }

    }

    class LanguageListItemClickEvent implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(UserPanel.brightness !=null)
                UserPanel.brightness.TouchScreen();
            // Stores the tick and rebuilds the language list; nothing is saved or applied here.
            intLangPosition = position;
            UpdateLanguage();
        }

    }

    class OutManuListItemClickEvent implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(UserPanel.brightness !=null)
                UserPanel.brightness.TouchScreen();
            // Stored before the broadcast so the rebuilt list ticks the choice at once, before the
            // device confirms.
            outManuPosition = position;

            if(UserPanel.brightness !=null)
                UserPanel.brightness.TouchScreen();
            // Row 1 sends 1 and any other row sends 0 as the third element of the write request;
            // the other three values stay the same.
            if(position == 1){
                localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(
                        new int[]{8, 75, 1,128}));
            }else {
                localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(
                        new int[]{8, 75, 0,128}));
            }

            UpdateOutManuList();
            // One processing dialog at a time: the timer closes it after 2000 ms if the
            // output-manual item is still selected, and its dismiss callback clears the field.
            if(pDialogProcess == null)
            {
                pDialogProcess = new ProcessDialog(FunctionActivity.this, new ProcessDialog.VDialogDismiss() {
                    @Override
                    public void DialogeDismiss() {
                        pDialogProcess = null;
                    }
                });
                pDialogProcess.show("Processing");
                mTimerHandler.postDelayed(timer, 2000);
            }

        }
    }

    class ListItemClickEvent implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(UserPanel.brightness !=null)
                UserPanel.brightness.TouchScreen();
            // A click on the already selected item does nothing, so the same panel or dialog is
            // not opened again.
            if(selectPostion == position)
                return;
            CheckItemValue(position);

        }
    }

    /*
    update section
     */

    void UpdateAboutList(){
        // The adapter is built once and then kept.
        if (adapterAbout == null)
        {
            final TypedArray typedArray = getResources().obtainTypedArray(R.array.gcu4k_about_list);
            ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < typedArray.length(); i++){
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));
                map.put("TextValue",about_list[i]);
                data.add(map);
            }
            adapterAbout = new AboutListAdapter(this, data, R.layout.list_layout_about,
                    new String[] {"TextDescript", "TextValue"},
                    new int[] {R.id.TextDescript, R.id.TextValue, R.id.layout_about},
                    listViewFunctionRowHeight);

        }

    }



    void UpdateDisplayList(){
        final TypedArray typedArray;
        // Device type 16 uses the c01 display list; every other type uses the c02 list.
        if (Gcu4KActivity.deviceType == 16)
            typedArray = getResources().obtainTypedArray(R.array.gcu4k_display_c01);
        else
            typedArray = getResources().obtainTypedArray(R.array.gcu4k_display_c02);
        ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < typedArray.length(); i++){
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));
            map.put("TextValue",">");
            data.add(map);
        }
        if(listQuick == null){
            listQuick = new boolean[typedArray.length()];
            Arrays.fill(listQuick, false);
        }
        // Passes 255 as the selection, so no display row is highlighted.
        SystemSettingAdapter adapter = new SystemSettingAdapter(this, data, R.layout.list_layout_function,
                new String[] {"TextDescript", "TextValue"},
                new int[] {R.id.TextDescript, R.id.TextValue, R.id.layout_function},
                listQuick, 255, listViewDisplayRowWidth, listViewFunctionRowHeight);

        listViewDisplay.setAdapter(adapter);
    }

    void UpdateFunctionList(){
        final TypedArray typedArray;
        typedArray = getResources().obtainTypedArray(R.array.gcu4k_function_list);
        int [] index;
        // Admins get four items (indices 0 to 3) and others get three, which hides current reset.
        // List positions equal array indices, which is why they match the cases in UpdateLayout.
        if(Gcu4KActivity.infoClass.deviceInfo.isAdmin){
            index = new int[]{0, 1,2,3};
        }else{
            index = new int[]{0, 1,2};
        }
        ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < index.length; i++){
            HashMap<String, Object> map = new HashMap<String, Object>();
            // getResourceId returns the fallback 0 when the entry has no resource id.
            map.put("TextDescript", getResources().getString(typedArray.getResourceId(index[i], 0)));
            map.put("TextValue",">");
            data.add(map);
        }
        if(listQuick == null){
            listQuick = new boolean[typedArray.length()];
            Arrays.fill(listQuick, false);
        }
        // Row width and height come from the layout listener in onCreate; selectPostion tells the
        // adapter which row to mark.
        SystemSettingAdapter adapter = new SystemSettingAdapter(this, data, R.layout.list_layout_function,
                new String[] {"TextDescript", "TextValue"},
                new int[] {R.id.TextDescript, R.id.TextValue, R.id.layout_function},
                listQuick, selectPostion, listViewFunctionRowWidth, listViewFunctionRowHeight);

        listViewFunction.setAdapter(adapter);
    }

    void UpdateLanguage(){
        final TypedArray typedArray = getResources().obtainTypedArray(R.array.gcu4k_language_list);
        ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < typedArray.length(); i++){
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Only the row at intLangPosition gets the tick; an out-of-range value ticks none.
            if(i == intLangPosition)
                map.put("ImageTick","true");
            else
                map.put("ImageTick","false");
            map.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));
            data.add(map);
        }
        LanguageAdapter adapter = new LanguageAdapter(this, data, R.layout.list_layout_language,
                new String[] {"ImageTick", "TextDescript"},
                new int[] {R.id.ImageTick, R.id.TextDescript},
                intLangPosition, this.listViewFunctionRowHeight, true);
        listViewLanguage.setAdapter(adapter);
    }



    void UpdateOutManuList(){
        final TypedArray typedArray = getResources().obtainTypedArray(R.array.gcu4k_function_out_manu);
        ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < typedArray.length(); i++){
            HashMap<String, Object> map = new HashMap<String, Object>();
            if(i == outManuPosition)
                map.put("ImageTick","true");
            else
                map.put("ImageTick","false");
            map.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));
            data.add(map);
        }
        boolean bEnable = false;

        // The list can be changed only when bit 15 of config word 75 is set, remote control is on
        // and the user is admin. For 0x8001 with both flags true the list is enabled and row 1 is
        // ticked; for 0x0001 it is shown but disabled.
        if((Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(75) & (1<<15))== (1<<15)
                && Gcu4KActivity.infoClass.bRemoteControl && Gcu4KActivity.infoClass.deviceInfo.isAdmin)
        {
            bEnable = true;
        }
        LanguageAdapter adapter = new LanguageAdapter(this, data, R.layout.list_layout_language,
                new String[] {"ImageTick", "TextDescript"},
                new int[] {R.id.ImageTick, R.id.TextDescript},
                outManuPosition, this.listoutManuItemHeight, bEnable);
        // A disabled ListView does not report item clicks, so OutManuListItemClickEvent sends no
        // write while editing is not allowed.
        listViewManu.setEnabled(bEnable);
        listViewManu.setAdapter(adapter);
    }


    /**
     * Row ticked in the language list; reset to 0 in onCreate.
     */
    int intLangPosition;
    Bitmap bitmapVoltCalibration;
    Bitmap bitmapAmpCalibration;
    int voltCalibration;
    /**
     * Voltage calibration targets, sent times ten by CheckItemValue. V12 is sent for every phase,
     * V23 and V31 for the two three-phase cases, and the neutral values for 3P4W only.
     */
    int voltV12;
    int voltV23;
    int voltV31;
    int voltV1N;
    int voltV2N;
    int voltV3N;
    int currentPrimary;
    /**
     * Current calibration targets for phases 0 and 1, sent times ten.
     */
    int currentL1;
    int currentL2;
    int currentL3;
    /**
     * Cleared by CheckItemValue as soon as it shows the save dialog. Voltage is checked first, so
     * with both flags set, current is offered on the following item change.
     */
    boolean isVoltValueChange;
    boolean isCurrentValueChange;
    int currentCalibration;
    int calibrationSelectVolt;
    int calibrationSelectAmp;

    /**
     * Ticked row of the output-manual list, taken from bit 0 of config word 75 or from the last
     * click.
     */
    int outManuPosition;

    ImageButton btnHome;
    ImageButton btnBack;

    /*
widgets
 */

    /*system setting*/
    View viewSystemSetting;
    int listViewFunctionRowWidth;
    /**
     * One seventh of the function list height; the about and language adapters also use it as
     * their row height.
     */
    int listViewFunctionRowHeight;
    FrameLayout frameview;
    View viewNotification;
    ListView listViewFunction;
    FrameLayout frameLayoutBottom;
    ListView listViewApp;
    ListView listViewDevice;

    /*output manual*/
    FrameLayout frameOutManu;
    ListView listViewManu;
    /**
     * One seventh of the output-manual list height, measured in its layout listener; 0 until that
     * listener runs.
     */
    int listoutManuItemHeight;

    /*display setting*/
    FrameLayout frameDisplay;
    ListView listViewDisplay;

    /*current*/
    SettingMeterSurface smsfAmpCalibration;
    FrameLayout frameAmpereReading;
    SurfaceView surfaceViewCurrentReading;
    SurfaceHolder surfaceHolderCurrentReading;
    ImageView imageCurrentReading;

    /*voltage*/
    FrameLayout frameVoltReading;
    SettingMeterSurface smsfVoltCalibration;
    SurfaceView surfaceViewVoltReading;
    SurfaceHolder surfaceHolderVoltReading;
    ImageView imageVoltReading;

    /*about*/
    FrameLayout frameAbout;
    /**
     * Built once by UpdateAboutList and kept for reuse.
     */
    AboutListAdapter adapterAbout;
    ListView listViewAbout;

    /*language*/
    FrameLayout frameLanguage;
    ListView listViewLanguage;

}
