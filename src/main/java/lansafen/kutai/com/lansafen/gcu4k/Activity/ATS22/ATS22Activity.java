/*
 * Runs the screen for one ATS22-family transfer switch: a single-page pager whose surface draws a
 * power-meter gauge, plus a listener on the local broadcast manager for device details and data
 * buffers from a background service. Command buffers 49 and 50 are parsed into the shared
 * SystemMemATS22 object, and each sets a readiness bit in its initGCU field. surfaceCreated adds
 * bit 0x80, and command 49 adds bit 0x04 once 0x02 is present, which requests a surface rebuild. A
 * gauge HandlerThread redraws the surface every 20 ms, but only when all of 0x87 is set, while a
 * timer thread ticks the ButtonDelay every 100 ms. Taps on the surface become switch-mode write
 * requests, screen changes or exit broadcasts.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.ATS22;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.BTBFunctionActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.BTBPowerMeterSurface;
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.InfoClassBTB;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.HelpImageDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemATS22;
import lansafen.kutai.com.lansafen.gcu4k.adapter.MyViewPagerAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ButtonDelay;
import lansafen.kutai.com.lansafen.gcu4k.function.MathFunction;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;
import lansafen.kutai.com.lansafen.login.webapi.KutaiAPIHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements SurfaceHolder.Callback so that creating the gauge surface builds the drawing object
 * and can start the gauge loop.
 */
public class ATS22Activity extends Activity implements SurfaceHolder.Callback {
    // Activity state
    private static final int INT_ACTIVE_PAUSE = 0;
    /**
     * intActiveState takes these values; only INT_ACTIVE_RESUME is tested, in the reconnect branch
     * of MessageReceiver.
     */
    private static final int INT_ACTIVE_STOP = 1;
    private static final int INT_ACTIVE_START = 2;
    private static final int INT_ACTIVE_RESTART = 3;
    private static final int INT_ACTIVE_CREATE = 4;
    private static final int INT_ACTIVE_RESUME = 5;
    private static final int INT_ACTIVE_DESTROY = 6;

    private static final String TAG = "ATS22Activity";

    // Device model numbers
    public static final int ATS22A = 2;
    /**
     * These model codes, from ATS22A to ATS_465_400HZ, are compared with the low byte of the
     * device number in MessageReceiver to choose the family name shown for the device.
     */
    public static final int ATS22A_AG = 3;
    public static final int ATS22A_AG_A = 4;
    public static final int ATS22A_SERVICE = 17;
    public static final int ATS22A_AG_SERVICE = 18;
    public static final int ATS22A_SERVICE_1 = 19;
    public static final int ATS22A_CBI = 20;
    public static final int ATS22A_BRIDEX = 21;
    public static final int ATS22A_40SEC = 22;
    public static final int ATS22AG_K = 23;
    public static final int ATS_245_DC = 24;
    public static final int ATS_245 = 25;
    public static final int ATS_245_AG = 32;
    public static final int ATS_245_SERVICE = 33;
    public static final int ATS_245_BRIDEX = 34;
    public static final int ATS_245_CBI = 41;
    public static final int ATS_245_CBI_550V = 55;
    public static final int ATS_245_LOW_BATT = 48;
    public static final int ATS_245_DC_MTS = 50;
    public static final int ATS_245_DC_UL = 56;
    public static final int ATS_245_MTS = 51;
    public static final int ATS_385 = 35;
    public static final int ATS_385_SERVICE = 36;
    public static final int ATS_385_BRIDEX = 37;
    public static final int ATS_385_CBI = 49;
    public static final int ATS_385_MTS = 52;
    public static final int ATS_465_ = 38;
    public static final int ATS_465_SERVICE = 39;
    public static final int ATS_465_BRIDEX = 40;
    public static final int ATS_465_MTS = 53;
    public static final int ATS_465_MTS_TDEN = 54;
    public static final int ATS_465_400HZ = 57;

    // Devices Struct
    public static Context mContext;
    /**
     * These are static, so each new instance of this activity replaces them in onCreate; infoClass
     * holds the device details and switch state that the receiver and the touch handler update.
     */
    public static InfoClassBTB infoClass;
    public static SystemMemATS22 systemMemBTB;
    // View System
    boolean bGaugeRung;
    private ViewPager mViewPager;
    List<View> viewList;
    MyViewPagerAdapter myViewPAdap;
    // View Setting
    private static final int INT_VIEW_PAGER_EVENTLOGS = 0;
    private static final int INT_VIEW_PAGER_MAIN_POWER = 1;
    /**
     * Maps a pager position to a page id; with only one page in viewList, position 0 maps to
     * INT_VIEW_PAGER_EVENTLOGS, the only id gaugeRun draws for.
     */
    private int view_page[] = {0, 1};
    int view_page_position;
    // Event Logs Main View
    private static final int EVENT_RATE_HOR_ITEM = 70;
    private static final int EVENT_RATE_HOR_TIME = 75;
    private static final int EVENT_RATE_HOR_EVENT = 159;
    private static final int EVENT_RATE_HOR_DATE = 155;
    private static final int EVENT_RATE_HOR_SUM = 1024;
    private static final int EVENT_RATE_LAY_LIST_STATUS = 50;
    private static final int EVENT_RATE_HOR_TIME_PAD = 20;
    private static final int EVENT_RATE_HOR_DETAILS_PAD = 20;
    private static final int EVENT_RATE_LAY_LIST_BOTTOM = 88;
    private static final int EVENT_RATE_LAY_LIST_DESCRIPT = 390;
    private static final int EVENT_RATE_HOR_DETAILS = 525;
    /**
     * Total list height: 50 + 88 + 390 = 528.
     */
    private static final int EVENT_RATE_LAY_LIST_SUM = EVENT_RATE_LAY_LIST_STATUS +
            EVENT_RATE_LAY_LIST_BOTTOM + EVENT_RATE_LAY_LIST_DESCRIPT;

    // Menu Setting
    private static final int DELAY_10s = 500;
    /**
     * Read from the launching intent in onCreate; later SERVICE_SYSTEM messages store updated
     * values in infoClass.deviceInfo, not in these fields.
     */
    public static int deviceType, deviceNum;
    // Surface Setting
    SurfaceView sfv;
    SurfaceHolder sfh;
    BTBPowerMeterSurface mBTBPMSurface;

    /**
     * Set from lifecycle callbacks; onRestart also writes INT_ACTIVE_RESUME, and onStop leaves the
     * value from onPause in place.
     */
    private  int intActiveState;
    /**
     * Rate limit for the switch buttons: a tap acts only while isDelay() returns true,
     * buttonClick() then starts a new wait, and the timer thread calls DelayCount() while
     * isDelay() is false.
     */
    ButtonDelay buttonDelay;
    String account, password, token;
    KutaiAPIHandler kutaiAPIHandler;
    // Broadcast
    MessageReceiver messageReceiver;
    LocalBroadcastManager localBroadcastManager;
    int intMapGenset = 0;

    /**
     * Runs on the Timer HandlerThread and reposts itself every 100 ms until onDestroy removes it,
     * advancing the button delay only while a wait is pending.
     */
    final Runnable timer = new Runnable() {
        @Override
        public void run() {
            if(!buttonDelay.isDelay()) buttonDelay.DelayCount();
            mTimerHandler.postDelayed(timer, 100);
        }
    };

    MediaPlayer mMediaPr;
    ProcessDialog processDialog = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        intActiveState = INT_ACTIVE_CREATE;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gcu4k);
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        // Keeps the display on while this screen is shown, so the gauge stays visible without
        // touches.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        buttonDelay = new ButtonDelay(10);
        // A fresh data store with no readiness bits yet; its initGCU bits build up as buffers
        // arrive and the surface appears.
        systemMemBTB = new SystemMemATS22();

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = getIntent();
        // Both extras default to 0 when absent; deviceType is passed to InfoClassBTB to set up the
        // device record.
        deviceType = intent.getIntExtra("message_DEVICE_type", 0);
        deviceNum = intent.getIntExtra("message_DEVICE_number", 0);
        Log.d(TAG, "DeviceType:" + deviceType + ",DeviceNumber:" + deviceNum);
        infoClass = new InfoClassBTB(this,deviceType);
        infoClass.deviceInfo.deviceSerial = intent.getStringExtra("message_device_id");
        infoClass.deviceInfo.deviceName = intent.getStringExtra("message_device_name");
        // The app's own version name becomes RemoteAppVersion on each SERVICE_SYSTEM message; if
        // the lookup fails, strAppVesrion stays null.
        try {
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            strAppVesrion = packageInfo.versionName;
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }

     // Initial Main Layout
        getLayoutInflater();
        // The inflated main layout is the pager's only page and also holds the gauge SurfaceView.
        View mainView = LayoutInflater.from(this).inflate(R.layout.activity_gcu4k_main, null);
        viewList = new ArrayList<View>();
        viewList.add(mainView);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The listener reads the action but returns false, so the pager still handles every touch
        // itself.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                motionEvent.getAction();
                return false;
            }
        });
        myViewPAdap = new MyViewPagerAdapter(viewList);
        mViewPager.setAdapter(myViewPAdap);
        mViewPager.setCurrentItem(INT_VIEW_PAGER_EVENTLOGS);

        sfv = (SurfaceView) mainView.findViewById(R.id.surfaceView1);
        // Drawing on top with a TRANSPARENT pixel format leaves the parts the gauge does not paint
        // showing the layout underneath.
        sfv.setZOrderOnTop(true);
        sfv.setOnTouchListener(new surfaceOnTouch());
        sfh = sfv.getHolder();
        sfh.setFormat(PixelFormat.TRANSPARENT);
        sfh.addCallback((SurfaceHolder.Callback) this); //註冊SurfaceView的接口
        // Initial System Process

        mTimerHandlerThread = new HandlerThread("Timer", 8);
        mTimerHandlerThread.start();
        mTimerHandler = new Handler(mTimerHandlerThread.getLooper());
        mTimerHandler.post(timer);

        // Sends system code 3 to the service; any answer is still caught by the receivers
        // registered just below, because LocalBroadcastManager.sendBroadcast only queues delivery
        // to the main thread.
        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadSystem(3));

        // One MessageReceiver serves both actions and tells them apart by the intent action;
        // onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        messageReceiver = new MessageReceiver();
        localBroadcastManager.registerReceiver(messageReceiver,intentFilter);
        IntentFilter intentFilter1 = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_SYSTEM");
        intentFilter1.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(messageReceiver,intentFilter1);

    }

    Handler mGaugeHandler;
    HandlerThread mGaugeHandlerThread;
    Handler mTimerHandler;
    HandlerThread mTimerHandlerThread;
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Acts only for this activity's own holder. The drawing object is built once per instance
        // and reused when the surface is created again, but bit 0x80 is set every time, so the
        // gauge can draw as soon as the data bits are present.
        if (sfh == holder) {
            Canvas canvas = null;
            try {
                canvas = this.sfh.lockCanvas(null);
                if(mBTBPMSurface == null)
                    mBTBPMSurface = new BTBPowerMeterSurface(getBaseContext(), canvas,infoClass);
                systemMemBTB.initGCU |= 0x80;
            } finally {
                // The canvas is posted back even if construction throws, so the surface is not
                // left locked.
                if (canvas !=null){
                    sfh.unlockCanvasAndPost(canvas);
                }
            }

            // Starts the gauge loop only if onResume did not already start it, which happens on
            // the first resume because mBTBPMSurface was still null then; mGaugeHandler must
            // already exist from onResume.
            if (!bGaugeRung) {
                mGaugeHandler.postDelayed(gaugeRun, 200);
                bGaugeRung = true;
            }
        }
    }
    int intGaugeRun = 0;
    int intUpdateCheck = 0;
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
    /**
     * Runs on the Gauge thread. update 0 means draw a frame; update 1 means rebuild the surface
     * with Init_Surface once all readiness bits are set. After that, update is 2 and this runnable
     * draws no frame until update changes again.
     */
    final Runnable gaugeRun = new Runnable() {
        @Override
        public void run() {
            // Drawing is skipped on other pages and before surfaceCreated has built the drawing
            // object, but the loop still reschedules itself below.
            if (view_page[mViewPager.getCurrentItem()] == INT_VIEW_PAGER_EVENTLOGS &&
                    mBTBPMSurface != null) {
                Canvas canvas = null;
                if (mBTBPMSurface.update == 0) {
                    try {
                        canvas = sfh.lockCanvas();
                        if (canvas != null) {
                            // Example: with initGCU 0x83 (surface and both data commands, but no
                            // 0x04 yet), 0x83 & 0x87 is 0x83, so the locked canvas is posted back
                            // without a new frame.
                            if ((systemMemBTB.initGCU & 0x87) == 0x87) {
                                mBTBPMSurface.drawATS22(canvas);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (canvas != null) {
                            sfh.unlockCanvasAndPost(canvas);
                        }
                    }
                } else if (mBTBPMSurface.update == 1){
                    // The rebuild waits for the same full 0x87 mask; update is set to 2 before
                    // Init_Surface, so each request from onResume or MessageReceiver rebuilds only
                    // once.
                    if ((systemMemBTB.initGCU & 0x87) == 0x87) {
                        mBTBPMSurface.update = 2;
                        mBTBPMSurface.Init_Surface(mContext, systemMemBTB);
                    }
                }
            }
            // Reschedules every 20 ms while bGaugeRung is true; clearing it in onResume, click 4
            // or onDestroy ends the loop at its next run.
            if (mGaugeHandler != null && bGaugeRung)
                mGaugeHandler.postDelayed(gaugeRun, 20);
        }
    };
    @Override
    protected void onPause() {
        // Stops the shared brightness counter and marks the app as not in front; onResume reverses
        // both.
        intActiveState = INT_ACTIVE_PAUSE;
        if (UserPanel.brightness != null){
            UserPanel.brightness.StopCount();
            UserPanel.brightness.SetInApp(false);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        System.gc();
        super.onStop();
    }

    @Override
    protected void onResume() {
        intActiveState = INT_ACTIVE_RESUME;
        // mContext must point at this instance before the gauge loop restarts, because
        // Init_Surface and the dialogs use it.
        mContext = this;
        // Clearing bGaugeRung ends any loop left over from before the pause unless it is started
        // again below. update 1 forces a surface rebuild with current data once readiness is
        // complete again.
        bGaugeRung = false;
        if(mBTBPMSurface != null)
            mBTBPMSurface.update = 1;
        if (UserPanel.brightness != null){
            UserPanel.brightness.StartCount();
            UserPanel.brightness.SetInApp(true);
        }
        // The gauge thread is created only on the first resume. On later resumes the loop is
        // restarted here if the surface object exists, otherwise surfaceCreated starts it.
        if(mGaugeHandlerThread == null){
            mGaugeHandlerThread = new HandlerThread("Gauge", 5);
            mGaugeHandlerThread.start();
            mGaugeHandler = new Handler(mGaugeHandlerThread.getLooper());
        }
        if (mBTBPMSurface != null) {
            bGaugeRung = true;
            mGaugeHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Removing any queued gaugeRun first means the restart does not leave two
                    // loops running side by side on the gauge thread.
                    mGaugeHandler.removeCallbacks(gaugeRun);
                    mGaugeHandler.postDelayed(gaugeRun, 200);
                }
            });
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        intActiveState = INT_ACTIVE_RESUME;
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Unregistering the receiver added in onCreate ends message handling for this instance.
        localBroadcastManager.unregisterReceiver(messageReceiver);
        if (mMediaPr != null) {
            mMediaPr.stop();
            mMediaPr.release();
            mMediaPr = null;
        }
        mBTBPMSurface = null;
        // bGaugeRung is cleared before the callbacks are removed, so a gaugeRun that is already
        // running does not post itself again; quitting the looper then ends the thread.
        if(mGaugeHandler != null){
            bGaugeRung = false;
            mGaugeHandler.removeCallbacks(gaugeRun);
            mGaugeHandlerThread.quit();
            mGaugeHandlerThread = null;
        }
        // The timer reposts itself unconditionally, so only removeCallbacks plus quitting its
        // looper stops it.
        if(mTimerHandler != null){
            mTimerHandler.removeCallbacks(timer);
            mTimerHandlerThread.quit();
            mTimerHandlerThread = null;
        }
        intActiveState = INT_ACTIVE_DESTROY;
        if (UserPanel.brightness != null)
            UserPanel.brightness.TouchScreen();
        super.onDestroy();
    }
    String old_register_id,strAppVesrion;
    /**
     * Runs on the main thread for both registered actions. SERVICE_SYSTEM refreshes the device
     * record in infoClass. SERVICE_MESSAGE carries an operation code that selects a dialog, exit,
     * data or connection step.
     */
    private class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("lansafen.kutai.com.lansafen.action.SERVICE_SYSTEM".equals(action)){
                infoClass.deviceInfo.deviceType = intent.getIntExtra("message_DEVICE_type",0);
                infoClass.deviceInfo.deviceNum = intent.getIntExtra("message_DEVICE_number", 0);
                Log.d(TAG, "DeviceNumber:" + infoClass.deviceInfo.deviceNum);
                // Only device type 10 gets a family name, chosen by the low byte of the device
                // number. For example, deviceNum 0x0119 gives 0x19 = 25, which is ATS_245, so the
                // name is "ATS-245"; unlisted codes and other types become "NULL".
                if(infoClass.deviceInfo.deviceType == 10){
                    switch (infoClass.deviceInfo.deviceNum & 0xff) {
                        case ATS22A:
                        case ATS22A_AG:
                        case ATS22A_AG_A:
                        case ATS22A_SERVICE:
                        case ATS22A_AG_SERVICE:
                        case ATS22A_SERVICE_1:
                        case ATS22A_CBI:
                        case ATS22A_BRIDEX:
                        case ATS22A_40SEC:
                        case ATS22AG_K:
                            infoClass.deviceInfo.deviceTypeName = "ATS-22A";
                            break;
                        case ATS_245:
                        case ATS_245_BRIDEX:
                        case ATS_245_LOW_BATT:
                        case ATS_245_DC:
                        case ATS_245_AG:
                        case ATS_245_CBI:
                        case ATS_245_DC_MTS:
                        case ATS_245_SERVICE:
                        case ATS_245_MTS:
                        case ATS_245_CBI_550V:
                        case ATS_245_DC_UL:
                            infoClass.deviceInfo.deviceTypeName = "ATS-245";
                            break;
                        case ATS_385:
                        case ATS_385_SERVICE:
                        case ATS_385_BRIDEX:
                        case ATS_385_MTS:
                        case ATS_385_CBI:
                            infoClass.deviceInfo.deviceTypeName = "ATS-385";
                            break;
                        case ATS_465_:
                        case ATS_465_BRIDEX:
                        case ATS_465_MTS:
                        case ATS_465_SERVICE:
                        case ATS_465_MTS_TDEN:
                        case ATS_465_400HZ:
                            infoClass.deviceInfo.deviceTypeName = "ATS-465";
                            break;
                        default:
                            infoClass.deviceInfo.deviceTypeName = "NULL";
                            break;
                    }
                }else{
                    infoClass.deviceInfo.deviceTypeName = "NULL";
                }
                // The remaining fields are overwritten from each message; missing string extras
                // become null and missing boolean extras become false.
                infoClass.deviceInfo.deviceSerial = intent.getStringExtra("message_device_id");
                infoClass.deviceInfo.deviceVersion = intent.getStringExtra("message_service2gcuVersion");
                infoClass.deviceInfo.isAdmin = intent.getBooleanExtra("message_is_admin",false);
                infoClass.deviceInfo.AppSerial = intent.getStringExtra("message_table_serial_number");
                infoClass.deviceInfo.isOwner = intent.getBooleanExtra("message_is_owner",false);
                infoClass.deviceInfo.RemoteAppVersion = strAppVesrion;
                infoClass.deviceInfo.AppVersion = intent.getStringExtra("message_app_version");

            }else if("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE".equals(action)){
                // A missing operation extra defaults to 0, which matches no branch and is ignored.
                int int_service2gcu_operation = intent.getIntExtra("message_service2gcu_operation",0);
                if(int_service2gcu_operation == -3){ // 連接到 設備
                    // The reconnect dialog appears only while resumed and only once; a repeated -3
                    // while it is shown is ignored. Cancel sends system code -1 and closes this
                    // screen.
                    if(intActiveState != INT_ACTIVE_RESUME || processDialog != null) return;
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                              localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadSystem(-1));
                              finish();
                        }
                    });
                    processDialog.setMeg(getString(R.string.dialog_reconnect_device));
                    processDialog.show();
                }else if(int_service2gcu_operation == -4){
                    if(processDialog!=null) {
                        processDialog.dismiss();
                        processDialog = null;
                    }
                }else if(int_service2gcu_operation == -2){ // 離開設備
                    finish();
                }else if(int_service2gcu_operation == 1){ // 接收緩存
                    // The buffer's first element names the command; 49 and 50 go to the 0x31 and
                    // 0x32 parsers, and any other value is ignored.
                    int[] intDataBuf = intent.getIntArrayExtra("message_service2gcu");
                    intent.getIntExtra("message_service2gcu1",0);
                    switch (intDataBuf[0]){
                        case 49:
                        {
                            systemMemBTB.GetCmd_0x31_rxData(intDataBuf);
                            systemMemBTB.initGCU |= 0x01;
                            // Bit 0x04 is granted only while handling command 49 and only once
                            // 0x02 is also present, so if command 50 arrives after 49, the rebuild
                            // waits for the next 49. UpdateInformation runs on every such 49; its
                            // true result, or a still-missing 0x04, requests a rebuild through
                            // update 1, but only when the surface object exists.
                            if((systemMemBTB.initGCU & 0x03) == 0x03){
                                if((systemMemBTB.UpdateInformation(infoClass) ||
                                        ((systemMemBTB.initGCU & 0x07)!=0x07))){
                                    if(mBTBPMSurface != null) {
                                        systemMemBTB.initGCU |= 0x04;
                                        mBTBPMSurface.update = 1;
                                    }
                                }
                            }
                            // Once fully ready, a switch-mode change is broadcast once, sets
                            // f_update with an intUpdateDelay of 150, and clears a pending request
                            // when the reported mode is the one asked for. For example, after
                            // click 0 sets intSwitchProcess to 4, a report of mode 4 resets it to
                            // 0xff.
                            if((systemMemBTB.initGCU & 0x87) == 0x87) {
                                if (infoClass.intSwitchMode != infoClass.intSwitchModeTmp) {
                                    infoClass.intSwitchModeTmp = infoClass.intSwitchMode;
                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadSystemSwitchMode(infoClass.intSwitchMode));
                                    infoClass.f_update = true;
                                    infoClass.intUpdateDelay = 150;
                                    if(infoClass.intSwitchMode == infoClass.intSwitchProcess)
                                        infoClass.intSwitchProcess = 0xff;
                                }
                            }
                            break;
                        }
                        case 50:
                        {
                            systemMemBTB.GetCmd_0x32_rxData(intDataBuf);
                            // Command 50 only sets bit 0x02; the rebuild check happens on command
                            // 49.
                            systemMemBTB.initGCU |= 0x02;
                            break;
                        }
                    }
                }else if(int_service2gcu_operation == 2){
                    // connect_user is true when either count extra is above 0 (for example, 0 and
                    // 2 gives true) and false only when both are 0 or below.
                    int conn = intent.getIntExtra("message_service2gcu",0);
                    int conn1 = intent.getIntExtra("message_service2gcu1",0);
                    if(conn > 0 || conn1 > 0)
                        infoClass.connect_user = true;
                    else
                        infoClass.connect_user = false;
                }
            }

        }
    }

    /**
     * Handles only ACTION_DOWN on the gauge surface: ClickEvent maps the touch point to a click
     * code, and each case below acts on it. The listener always returns false, so the view's own
     * onTouchEvent still gets the event.
     */
    class surfaceOnTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            // Every touch down is reported to the shared brightness object before the click is
            // handled, including taps that hit no control.
            if(action == MotionEvent.ACTION_DOWN ){
                if (UserPanel.brightness != null)
                    UserPanel.brightness.TouchScreen();
                int intClick = mBTBPMSurface.ClickEvent((int)event.getX(),(int) event.getY());
                switch (intClick){
                    case 0:
                        // Clicks 0 to 2 request a switch mode: click 0 (AUTO) sends 8 and expects
                        // mode 4, click 1 (OFF) sends 4 for mode 2, and click 2 (TEST) sends 2 for
                        // mode 1, as on the ATS33/ATS34 screens. A request is
                        // dropped without remote control, without admin rights, when the device is
                        // already in that mode, or while the button delay is still counting.
                        if(infoClass.bRemoteControl){
                            if(!infoClass.deviceInfo.isAdmin)return false;
                            if(infoClass.intSwitchMode == 4) return false;
                            if(buttonDelay.isDelay()) {
                                buttonDelay.buttonClick();
                                int [] dataBuffer = {0xf4,114,0,8};
                                localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(dataBuffer));
                                infoClass.intSwitchProcess = 4;
                            }
                        }
                        break;
                    // Click 2 uses the same checks as click 0; intSwitchProcess records 1, so
                    // MessageReceiver can clear it when mode 1 is reported.
                    case 2:
                        if(infoClass.bRemoteControl){
                            if(!infoClass.deviceInfo.isAdmin)return false;
                            if(infoClass.intSwitchMode == 1) return false;
                            if(buttonDelay.isDelay()) {
                                buttonDelay.buttonClick();
                                int [] dataBuffer = {0xf4,114,0,2};
                                localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(dataBuffer));
                                infoClass.intSwitchProcess = 1;
                            }
                        }
                        break;
                    // Click 1 uses the same checks; intSwitchProcess records 2 until a report of
                    // mode 2 clears it.
                    case 1:
                        if(infoClass.bRemoteControl){
                            if(!infoClass.deviceInfo.isAdmin)return false;
                            if(infoClass.intSwitchMode == 2) return false;
                            if(buttonDelay.isDelay()) {
                                buttonDelay.buttonClick();
                                int [] dataBuffer = {0xf4,114,0,4};
                                localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(dataBuffer));
                                infoClass.intSwitchProcess = 2;
                            }
                        }
                        break;
                    // Click 3 only clears the buzzer flag in infoClass; nothing is sent to the
                    // service.
                    case 3:
                        if(infoClass.bBuzz){
                            infoClass.bBuzz = false;
                        }
                        break;
                    case 4:
                        // Stops the gauge loop while the function screen is on top. On return,
                        // onResume starts it again.
                        bGaugeRung = false;
                        // The function screen gets the device number and type from infoClass,
                        // which hold the latest SERVICE_SYSTEM values; its result code is handled
                        // in onActivityResult.
                        Intent intent = new Intent(mContext,BTBFunctionActivity.class);
                        intent.putExtra("message_DEVICE_number", infoClass.deviceInfo.deviceNum);
                        intent.putExtra("message_DEVICE_type", infoClass.deviceInfo.deviceType);
                        startActivityForResult(intent, 0);
                        overridePendingTransition(R.anim.in_to_bottom,R.anim.out_to_top);
                        break;
                    case 6:
                        // Both typed arrays are passed to the help dialog; its dismiss callback
                        // reports a touch to the brightness object, as a tap does.
                        TypedArray imageId = ATS22Activity.this.getResources().obtainTypedArray(R.array.help_btb_main_array_id);
                        TypedArray iconId = ATS22Activity.this.getResources().obtainTypedArray(R.array.help_main_array_icon);
                        new HelpImageDialog(mContext, imageId, iconId,new HelpImageDialog.VDialogDismiss() {
                            @Override
                            public void Dismiss() {
                                if (UserPanel.brightness != null)
                                    UserPanel.brightness.TouchScreen();
                            }
                        }).Show();
                        break;
                    // Click 7 sends system code -1 to the service, returns result 1 to the caller
                    // and closes this screen.
                    case 7:
                        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadSystem(-1));
                        setResult(1);
                        finish();
                        break;
                    default:
                        break;
                }
            }
            return false;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any nonzero passcode state becomes 2 when a child screen returns, before the result code
        // is checked.
        if(UserPanel.passCodeState != 0){
            UserPanel.passCodeState = 2;
        }
        switch (resultCode){
            // Result 2 from the child is passed on to this screen's caller and this screen
            // finishes too, so the exit chains back one more level.
            case 2:
                setResult(2);
                finish();
                break;
            case 12: // passcode
                if(UserPanel.passCodeState == 1)
                    UserPanel.passCodeState = 2;
                break;
            default:
                break;
        }
    }

    /**
     * The back key returns false without reaching the Activity default handling, so it does not
     * close this screen; leaving goes through click 7, a child's result 2, or service operations
     * -2 and -3.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else
            return super.onKeyDown(keyCode,event);
    }
}
