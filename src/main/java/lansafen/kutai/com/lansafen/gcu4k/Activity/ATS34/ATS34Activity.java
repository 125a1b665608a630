/*
 * Shows a live drawing of one connected device on a SurfaceView inside a one-page ViewPager, and
 * turns taps on that drawing into remote-control broadcasts, help, navigation or exit. Device data
 * arrives through one LocalBroadcastManager receiver that fills the static SystemMemATS34 and
 * InfoClassBTB objects and sets readiness bits in systemMemBTB.initGCU. A gauge loop on its own
 * HandlerThread redraws every 20 ms, but only once all bits in mask 0x87 are set. A second thread
 * ticks the ButtonDelay every 100 ms to throttle command taps. onDestroy unregisters the receiver
 * and quits both threads.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.ATS34;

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
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATS33.ATS33Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.BTBFunctionActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.BTBPowerMeterSurface;
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.InfoClassBTB;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.HelpImageDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemATS34;
import lansafen.kutai.com.lansafen.gcu4k.adapter.MyViewPagerAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ButtonDelay;
import lansafen.kutai.com.lansafen.gcu4k.function.MathFunction;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;
import lansafen.kutai.com.lansafen.login.webapi.KutaiAPIHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The static fields are replaced in each onCreate, so a second instance of this screen would
 * overwrite the state the first one draws from.
 */
public class ATS34Activity extends Activity implements SurfaceHolder.Callback {
    /**
     * Holds the parsed 0x31 and 0x32 packets plus initGCU, whose bits record what has arrived:
     * 0x01 and 0x02 for the two packet types, 0x04 after the device info update, and 0x80 once the
     * surface exists.
     */
    public static SystemMemATS34 systemMemBTB;
    public static Context mContext = null;
    public static InfoClassBTB infoClass;
    public static int deviceType, deviceNum;
    private static final String TAG = ATS33Activity.class.getSimpleName();
    private static final int EVENT_RATE_LAY_LIST_STATUS = 50, EVENT_RATE_HOR_DATE = 155, EVENT_RATE_HOR_ITEM = 70, EVENT_RATE_HOR_TIME = 75,
            EVENT_RATE_HOR_TIME_PAD = 20, EVENT_RATE_HOR_EVENT = 159, EVENT_RATE_LAY_LIST_SUM = 528, EVENT_RATE_HOR_SUM = 1024,
            EVENT_RATE_HOR_DETAILS_PAD = 20, EVENT_RATE_HOR_DETAILS = 525, EVENT_RATE_LAY_LIST_BOTTOM = 88, EVENT_RATE_LAY_LIST_DESCRIPT = 390;
    /**
     * Decides whether gaugeRun reschedules itself after each tick; clearing it stops the loop
     * after the tick in progress.
     */
    boolean bGaugeRung;
    MediaPlayer mMediaPr;
    SurfaceHolder sfh;
    Handler mGaugeHandler, mTimerHandler;
    HandlerThread mGaugeHandlerThread, mTimerHandlerThread;
    BTBPowerMeterSurface mBTBPMSurface;
    SurfaceView sfv;
    LocalBroadcastManager localBroadcastManager;
    ButtonDelay buttonDelay;
    KutaiAPIHandler kutaiAPIHandler;
    String account, password, token, old_register_id, strAppVesrion;
    private ViewPager mViewPager;
    List<View> viewList;
    /**
     * Of these states only INT_ACTIVE_RESUME is tested, by the receiver before it shows the
     * reconnect dialog.
     */
    private static final int INT_ACTIVE_PAUSE = 0, INT_ACTIVE_STOP = 1, INT_ACTIVE_START = 2, INT_ACTIVE_RESTART = 3, INT_ACTIVE_CREATE = 4,
            INT_ACTIVE_RESUME = 5, INT_ACTIVE_DESTROY = 6;
    private static final int DELAY_10s = 500;
    private static final int INT_VIEW_PAGER_EVENTLOGS = 0, INT_VIEW_PAGER_MAIN_POWER = 1;
    MessageReceiver messageReceiver;

    MyViewPagerAdapter myViewPAdap;
    /**
     * Maps pager position to page id; with the single view in viewList, position 0 maps to
     * INT_VIEW_PAGER_EVENTLOGS, the only page gaugeRun draws.
     */
    private int[] view_page = {INT_VIEW_PAGER_EVENTLOGS, INT_VIEW_PAGER_MAIN_POWER};
    int view_page_position;

    private int intActiveState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the receiver is registered, so early broadcasts see a non-resume state and
        // show no dialog.
        intActiveState = INT_ACTIVE_CREATE;
        setContentView(R.layout.activity_gcu4k);
        //change language
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The timer runnable advances this counter each 100 ms while isDelay() is false; tap
        // commands act only while it is true.
        buttonDelay = new ButtonDelay(10);
        systemMemBTB = new SystemMemATS34();
        //啟動後台廣播發收
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        //取得連線裝置
        Intent intent = getIntent();
        // Both default to 0 when the starting intent lacks the extra.
        deviceType = intent.getIntExtra("message_DEVICE_type", 0);
        deviceNum = intent.getIntExtra("message_DEVICE_number", 0);
        Log.d(TAG, "DeviceType:" + deviceType + ",DeviceNumber:" + deviceNum);

        // Must be built before the next two lines, which write into its deviceInfo.
        infoClass = new InfoClassBTB(this, deviceType);

        infoClass.deviceInfo.deviceSerial = intent.getStringExtra("message_device_id");
        infoClass.deviceInfo.deviceName = intent.getStringExtra("message_device_name");
        // The version name is later copied into deviceInfo.RemoteAppVersion by each SERVICE_SYSTEM
        // broadcast; if the lookup fails it stays null.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            strAppVesrion = pInfo.versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        getLayoutInflater();
        final View page_IEMain = LayoutInflater.from(this)
                .inflate(R.layout.activity_gcu4k_main, null);
        viewList = new ArrayList<>();// 将要分页显示的View装入数组中
        viewList.add(page_IEMain);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int arg0) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            public void onPageScrollStateChanged(int arg0) {

            }
        });
        //Set TouchListener
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return false;
            }
        });
        myViewPAdap = new MyViewPagerAdapter(viewList);
        mViewPager.setAdapter(myViewPAdap);
        // Position 0 is the only page, and gaugeRun draws only while it is current.
        mViewPager.setCurrentItem(INT_VIEW_PAGER_EVENTLOGS);

        //main page
        sfv = (SurfaceView) page_IEMain.findViewById(R.id.surfaceView1);
        // Together with the transparent pixel format below, this puts the surface above the window
        // with see-through pixels outside what is drawn.
        sfv.setZOrderOnTop(true);
        sfv.setOnTouchListener(new surfaceOnTouch());
        sfh = sfv.getHolder();
        sfh.setFormat(PixelFormat.TRANSPARENT);
        // Registering the callback makes surfaceCreated run once the surface exists, which builds
        // mBTBPMSurface and starts the gauge loop.
        sfh.addCallback(this);
        //開Timer
        mTimerHandlerThread = new HandlerThread("Timer", 8);
        mTimerHandlerThread.start();
        mTimerHandler = new Handler(mTimerHandlerThread.getLooper());
        // Starts the 100 ms heartbeat at once; it reposts itself until onDestroy removes it.
        mTimerHandler.post(timer);
        //詢問本機狀態
        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadSystem(3));
        //廣播接收
        IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        messageReceiver = new MessageReceiver();
        // One receiver serves both actions and onReceive tells them apart by action, so the single
        // unregister call in onDestroy removes both registrations.
        localBroadcastManager.registerReceiver(messageReceiver, intentFilter);
        IntentFilter intentFilterSystem = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_SYSTEM");
        intentFilterSystem.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(messageReceiver, intentFilterSystem);

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Canvas canvas = null;
        // Only reacts to this activity's own holder.
        if (sfh == holder) {
            try {
                // The locked canvas is only used to construct mBTBPMSurface once and is posted
                // back without drawing.
                canvas = sfh.lockCanvas(null);
                if (mBTBPMSurface == null) {
                    mBTBPMSurface = new BTBPowerMeterSurface(getBaseContext(), canvas, infoClass);
                }
                // Marks surface readiness, one of the four bits gaugeRun needs in mask 0x87.
                systemMemBTB.initGCU |= 0x80;
            } finally {
                if (canvas != null) {
                    sfh.unlockCanvasAndPost(canvas);
                }
            }
            // Relies on mGaugeHandler having been created in onResume; the flag keeps a second
            // surfaceCreated from starting a second loop.
            if (!bGaugeRung) {
                mGaugeHandler.postDelayed(gaugeRun, 200);
                bGaugeRung = true;
            }
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    protected void onPause() {
        // Leaving the resume state stops the reconnect dialog from being opened while paused.
        intActiveState = INT_ACTIVE_PAUSE;
        if(UserPanel.brightness != null){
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
        mContext = ATS34Activity.this;
        // Cleared so that, when no surface object exists yet, surfaceCreated will start the loop.
        bGaugeRung = false;
        if (mBTBPMSurface != null) {
            // Forces gaugeRun to call Init_Surface again before it draws.
            mBTBPMSurface.update = 1;
        }
        if(UserPanel.brightness != null){
            UserPanel.brightness.StartCount();
            UserPanel.brightness.SetInApp(true);
        }
        // The gauge thread is only created on the first resume. When the surface object already
        // exists the loop is posted again here, otherwise it is started by surfaceCreated.
        if (mGaugeHandlerThread == null) {
            mGaugeHandlerThread = new HandlerThread("Gauge", 5);
            mGaugeHandlerThread.start();
            mGaugeHandler = new Handler(mGaugeHandlerThread.getLooper());
        }
        if (mBTBPMSurface != null) {
            bGaugeRung = true;
            // Restarted on the gauge thread, after any tick still running, so one loop remains.
            mGaugeHandler.post(new Runnable() {
                @Override
                public void run() {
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
        // onResume follows and sets the same state, so the value here is the same as after resume.
        intActiveState = INT_ACTIVE_RESUME;
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Unregistered first so no broadcast can reach the receiver while the threads are shut
        // down.
        localBroadcastManager.unregisterReceiver(messageReceiver);
        if (mMediaPr != null) {
            mMediaPr.stop();
            mMediaPr.release();
            mMediaPr = null;
        }
        // Clearing the surface object makes any gauge tick still running skip drawing.
        mBTBPMSurface = null;
        if (mTimerHandler != null) {
            mTimerHandler.removeCallbacks(timer);
            mTimerHandlerThread.quit();
            mTimerHandlerThread = null;
        }
        if (mGaugeHandler != null) {
            // Cleared before removing callbacks so a tick in progress does not repost itself after
            // removal.
            bGaugeRung = false;
            mGaugeHandler.removeCallbacks(gaugeRun);
            mGaugeHandlerThread.quit();
            mGaugeHandlerThread = null;
        }
        intActiveState = INT_ACTIVE_DESTROY;
        if(UserPanel.brightness != null){
            UserPanel.brightness.TouchScreen();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (UserPanel.passCodeState != 0) {
            UserPanel.passCodeState = 2;
        }
        // Result 2 from a child screen is passed on and this screen closes as well, so the chain
        // of screens unwinds; other result codes only affect passCodeState.
        switch (resultCode) {
            case 2:
                setResult(resultCode);
                finish();
                break;
            case 12:
                if (UserPanel.passCodeState == 1) {
                    UserPanel.passCodeState = 2;
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not passed to the superclass, so the hardware back key does not close this
        // screen; leaving goes through the tap handled as case 7.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //定時心跳
    final Runnable timer = new Runnable() {
        @Override
        public void run() {
            // Ticks are only counted while isDelay() is false, so once the delay has run out the
            // counter is left alone until a tap uses it.
            if(!buttonDelay.isDelay()){
                buttonDelay.DelayCount();
            }
            // Reposts itself on the timer thread every 100 ms until onDestroy removes it.
            mTimerHandler.postDelayed(timer, 100);
        }
    };
    int intGaugeRun = 0;
    int intUpdateCheck = 0;
    int intMapGenset = 0;
    //主畫面繪圖更新
    final Runnable gaugeRun = new Runnable() {
        @Override
        public void run() {
            // Draws only while the first page is current and the surface object exists; otherwise
            // the tick just reschedules.
            if (view_page[mViewPager.getCurrentItem()] == INT_VIEW_PAGER_EVENTLOGS
                    && mBTBPMSurface != null) {
                // update works as a small state machine: 1 runs Init_Surface once data is ready
                // and moves to 2, 0 draws each tick, and at 2 neither branch runs and the tick
                // only reschedules.
                if (mBTBPMSurface.update == 0) {
                    Canvas canvas = null;
                    try {
                        // lockCanvas returns null while the surface is not valid, and then nothing
                        // is drawn this tick.
                        canvas = sfh.lockCanvas();
                        if (canvas != null) {
                            // 0x87 is 0x01, 0x02, 0x04 and 0x80 together: both packet types
                            // received, device info updated and surface created.
                            if ((systemMemBTB.initGCU & 0x87) == 0x87) {
                                mBTBPMSurface.drawATS33(canvas);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (canvas != null) {
                            sfh.unlockCanvasAndPost(canvas);
                        }
                    }
                } else if (mBTBPMSurface.update == 1) {
                    if ((systemMemBTB.initGCU & 0x87) == 0x87) {
                        // Set before Init_Surface so later ticks stop re-entering this branch.
                        mBTBPMSurface.update = 2;
                        mBTBPMSurface.Init_Surface(mContext, systemMemBTB);
                    }
                }
            }
            // Keeps a 20 ms cadence; clearing bGaugeRung or nulling the handler ends the loop.
            if (mGaugeHandler != null && bGaugeRung) {
                mGaugeHandler.postDelayed(gaugeRun, 20);
            }
        }
    };

    class surfaceOnTouch implements View.OnTouchListener {
        public boolean onTouch(View v, MotionEvent event) {
            // Only the press reacts, and returning false leaves the event unconsumed.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if(UserPanel.brightness != null){
                    UserPanel.brightness.TouchScreen();
                }
                Intent intent;
                // The value ClickEvent returns for the touch point selects the action; values
                // without a case, such as 5, do nothing.
                switch (mBTBPMSurface.ClickEvent((int) event.getX(), (int) event.getY())) {
                    case 0:
                        // Cases 0, 1 and 2 send the three switch commands: each needs remote
                        // control, admin rights, a current mode differing from the target, and an
                        // expired ButtonDelay.
                        if(infoClass.bRemoteControl
                                && infoClass.deviceInfo.isAdmin
                                && infoClass.intSwitchMode != 4 ){
                            if(buttonDelay.isDelay()){
                                buttonDelay.buttonClick();
                                localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(
                                        new int[] { 244, 114, 0, 8 }));
                                // Example: with intSwitchMode 1, this tap sends the array ending
                                // in 8 and records 4; when a later 0x31 packet reports mode 4, the
                                // receiver resets intSwitchProcess to 255.
                                infoClass.intSwitchProcess = 4;
                            }
                        }
                        break;
                    case 1:
                        if(infoClass.bRemoteControl
                                && infoClass.deviceInfo.isAdmin
                                && infoClass.intSwitchMode != 2){
                            if(buttonDelay.isDelay()){
                                buttonDelay.buttonClick();
                                localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(
                                        new int[] { 244, 114, 0, 4 }));
                                infoClass.intSwitchProcess = 2;
                            }
                        }
                        break;
                    case 2:
                        if(infoClass.bRemoteControl
                                && infoClass.deviceInfo.isAdmin
                                && infoClass.intSwitchMode != 1 ){
                            if(buttonDelay.isDelay()){
                                buttonDelay.buttonClick();
                                localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(
                                        new int[] { 244, 114, 0, 2 }));
                                infoClass.intSwitchProcess = 1;
                            }
                        }
                        break;
                    case 3:
                        // Only clears the buzzer flag; a tap when it is already false has no
                        // effect.
                        if(infoClass.bBuzz){
                            infoClass.bBuzz = false;
                        }
                        break;
                    case 4:
                        // Stops the gauge loop before leaving; onResume re-arms it on return.
                        bGaugeRung = false;
                        intent = new Intent(mContext, BTBFunctionActivity.class);
                        intent.putExtra("message_DEVICE_number", infoClass.deviceInfo.deviceNum);
                        intent.putExtra("message_DEVICE_type", infoClass.deviceInfo.deviceType);
                        // Request code 0; its result is handled in onActivityResult, where result
                        // 2 also closes this screen.
                        startActivityForResult(intent, 0);
                        overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                        break;
                    case 6:
                        final TypedArray help_image = getResources().obtainTypedArray(R.array.help_btb_main_array_id);
                        final TypedArray help_image_icon = getResources().obtainTypedArray(R.array.help_main_array_icon);
                        // Each dismissal of the help dialog counts as a touch for the brightness
                        // timer.
                        new HelpImageDialog(mContext, help_image, help_image_icon,
                                new HelpImageDialog.VDialogDismiss() {
                                    @Override
                                    public void Dismiss() {
                                        if(UserPanel.brightness != null) {
                                            UserPanel.brightness.TouchScreen();
                                        }
                                    }
                                }).Show();
                        break;
                    case 7:
                        // Notifies the service with -1 before closing with result 1.
                        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadSystem(-1));
                        setResult(1);
                        finish();
                        break;
                }

            }
            return false;
        }
    }

    //Android廣播
    ProcessDialog processDialog = null;

    private class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // SERVICE_SYSTEM refreshes the device description, while SERVICE_MESSAGE below carries
            // control operations and packets.
            if ("lansafen.kutai.com.lansafen.action.SERVICE_SYSTEM".equals(action)) {
                infoClass.deviceInfo.deviceType = intent.getIntExtra("message_DEVICE_type", 0);
                infoClass.deviceInfo.deviceNum = intent.getIntExtra("message_DEVICE_number", 0);
                Log.d(TAG, "DeviceNumber:" + infoClass.deviceInfo.deviceNum);

                // Only type 9 gets a type name; every other value is labelled "NULL".
                if (infoClass.deviceInfo.deviceType == 9) {
                    infoClass.deviceInfo.deviceTypeName = "ATS34";
                } else {
                    infoClass.deviceInfo.deviceTypeName = "NULL";
                }
                infoClass.deviceInfo.deviceSerial = intent.getStringExtra("message_device_id");
                infoClass.deviceInfo.deviceVersion = intent.getStringExtra("message_service2gcuVersion");
                infoClass.deviceInfo.isAdmin = intent.getBooleanExtra("message_is_admin",false);
                infoClass.deviceInfo.AppSerial = intent.getStringExtra("message_table_serial_number");
                infoClass.deviceInfo.isOwner = intent.getBooleanExtra("message_is_owner",false);
                // RemoteAppVersion is this app's own version, read in onCreate, while AppVersion
                // comes from the broadcast.
                infoClass.deviceInfo.RemoteAppVersion = strAppVesrion;
                infoClass.deviceInfo.AppVersion = intent.getStringExtra("message_app_version");


            } else if ("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE".equals(action)) {
                int operation = intent.getIntExtra("message_service2gcu_operation", 0);
                // Operation -2 closes the screen, -3 shows the reconnect dialog, -4 dismisses it,
                // 1 carries a packet and 2 carries the connected-user flags.
                if (operation == -2 ){
                    finish();
                    return;
                }else if (operation == -3) {
                    // The dialog is only created while resumed and when none is already showing,
                    // so repeated -3 messages open a single dialog.
                    if(intActiveState == INT_ACTIVE_RESUME){
                        if (processDialog == null) {
                            ProcessDialog.VDialogClickListener btn_Cancel = new ProcessDialog.VDialogClickListener() {
                                @Override
                                public void BtnClickCancel() {
                                    // Cancelling the reconnect sends the same -1 notice as the
                                    // exit tap and closes the screen.
                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadSystem(-1));
                                    finish();
                                }
                            };
                            processDialog = new ProcessDialog(mContext, btn_Cancel);
                            processDialog.setMeg(getString(R.string.dialog_reconnect_device));
                            processDialog.show();
                        }
                    }
                } else if (operation == -4) {
                    if(processDialog != null){
                        processDialog.dismiss();
                        processDialog = null;
                    }
                } else if (operation == 1) {
                    intent.getIntExtra("message_service2gcu1", 0);
                    // The first element selects the packet type; types other than 0x31 and 0x32
                    // are ignored.
                    int[] rxData = intent.getIntArrayExtra("message_service2gcu");
                    switch (rxData[0]) {
                        case 0x31:
                            systemMemBTB.GetCmd_0x31_rxData(rxData);
                            systemMemBTB.initGCU |= 0x01;
                            // Example: after a 0x32 and surface creation initGCU is 0x82; this
                            // 0x31 makes it 0x83, bit 0x04 is still missing, so it becomes 0x87
                            // and update is set to 1 for re-init. Without a surface object 0x04
                            // stays clear and the check repeats on the next 0x31.
                            if ((systemMemBTB.initGCU & 0x03) == 0x03) {
                                // Update 系統資訊
                                if (systemMemBTB.UpdateInformation(infoClass)
                                        || ((systemMemBTB.initGCU & 0x07) != 0x07)) {
                                    if(mBTBPMSurface != null){
                                        systemMemBTB.initGCU |= 0x04;
                                        mBTBPMSurface.update = 1;
                                    }
                                }
                            }
                            // Once fully ready, a changed switch mode is remembered, announced,
                            // and flagged for update; a pending command whose target mode has been
                            // reached is reset to 255.
                            if ((systemMemBTB.initGCU & 0x87) == 0x87) {
                                if(infoClass.intSwitchMode != infoClass.intSwitchModeTmp){
                                    infoClass.intSwitchModeTmp = infoClass.intSwitchMode;
                                    localBroadcastManager.sendBroadcast(
                                            SendBroadcastIntent.SendBroadSystemSwitchMode(infoClass.intSwitchMode));
                                    infoClass.f_update = true;
                                    infoClass.intUpdateDelay = 150;
                                    if(infoClass.intSwitchMode == infoClass.intSwitchProcess){
                                        infoClass.intSwitchProcess = 255;
                                    }
                                }
                            }
                            break;
                        case 0x32:
                            systemMemBTB.GetCmd_0x32_rxData(rxData);
                            // A 0x32 packet sets only its bit; the info update waits for the next
                            // 0x31 packet.
                            systemMemBTB.initGCU |= 0x02;
                            break;
                    }
                }else if(operation == 2){
                    // True when either extra is positive; the non-short-circuit | reads both
                    // extras either way.
                    infoClass.connect_user = ((intent.getIntExtra("message_service2gcu", 0))>0 ) |
                            ((intent.getIntExtra("message_service2gcu1", 0))>0 );
                }
            }
        }
    }
}
