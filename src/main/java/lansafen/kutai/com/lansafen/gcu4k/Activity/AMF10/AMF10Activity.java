/*
 * Shows a live gauge screen for one remote device and relays the user's touches to a background
 * service as broadcast commands. The service answers through local broadcasts: data frames fill
 * the shared SystemMemAMF10 and InfoClassBTB objects, and each stage sets a bit in
 * systemMemBTB.initGCU. Drawing needs all four bits (0x87): 0x01 and 0x02 from the two frame
 * kinds, 0x04 once information has been applied, and 0x80 once the surface exists. A "Gauge"
 * HandlerThread redraws the SurfaceView every 20 ms while bGaugeRung is set. A "Timer"
 * HandlerThread ticks the ButtonDelay every 100 ms, which limits how often mode-change requests
 * are accepted.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.AMF10;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemAMF10;
import lansafen.kutai.com.lansafen.gcu4k.adapter.MyViewPagerAdapter;
import lansafen.kutai.com.lansafen.gcu4k.communication.debugLog;
import lansafen.kutai.com.lansafen.gcu4k.function.ButtonDelay;
import lansafen.kutai.com.lansafen.gcu4k.function.MathFunction;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;
import lansafen.kutai.com.lansafen.login.webapi.KutaiAPIHandler;

import java.util.ArrayList;
import java.util.List;

public class AMF10Activity extends Activity implements SurfaceHolder.Callback {

    private final static String TAG = "AMF10Activity";

    /**
     * Lifecycle markers for intActiveState. Only INT_ACTIVE_RESUME is tested, to decide whether
     * the reconnect dialog may be shown.
     */
    private static final int INT_ACTIVE_PAUSE = 0;
    private static final int INT_ACTIVE_STOP = 1;
    private static final int INT_ACTIVE_START = 2;
    private static final int INT_ACTIVE_RESTART = 3;
    private static final int INT_ACTIVE_CREATE = 4;
    private static final int INT_ACTIVE_RESUME = 5;
    private static final int INT_ACTIVE_DESTROY = 6;
    private static final int INT_VIEW_PAGER_EVENTLOGS = 0;
    private static final int INT_VIEW_PAGER_MAIN_POWER = 1;
    private static final int DELAY_10s = 500;

    private int intActiveState;
    /**
     * Set in onResume and used later as the Context for dialogs, the function-page Intent and
     * surface initialisation.
     */
    public static Context mContext;

    /**
     * Maps a ViewPager page index to a page kind. With one page, index 0 maps to
     * INT_VIEW_PAGER_EVENTLOGS, the only kind gaugeRun draws.
     */
    private int[] view_page = {0, 1};
    /**
     * Public static and replaced in each onCreate, so it holds the state of the device this
     * activity most recently opened.
     */
    public static SystemMemAMF10 systemMemBTB;

    private ViewPager mViewPager;
    int view_page_position;

    List<View> viewList;
    MyViewPagerAdapter myViewPAdap;

    /**
     * Runs on the Timer thread every 100 ms. While buttonDelay reports no delay it advances the
     * counter, and the touch handler accepts a mode button only when isDelay is true.
     */
    final Runnable timer = new Runnable() {
        @Override
        public void run() {
            if (!buttonDelay.isDelay())
                buttonDelay.DelayCount();

            mTimerHandler.postDelayed(timer, 100);
        }
    };

    public static int deviceType;
    public static int deviceNum;

    HandlerThread mTimerHandlerThread;
    Handler mTimerHandler;

    MessageReceiver messageReceiver;

    LocalBroadcastManager localBroadcastManager;

    /**
     * Device identity and switch-mode state, shared by the touch handler, the receiver and the
     * power meter surface.
     */
    public static InfoClassBTB infoClass;
    ButtonDelay buttonDelay;
    SurfaceView sfv;
    SurfaceHolder sfh;

    /**
     * Filled from the package manager in onCreate and reported as RemoteAppVersion when a
     * SERVICE_SYSTEM broadcast arrives. It stays null if the lookup fails.
     */
    String strAppVesrion;

    MediaPlayer mMediaPr;

    HandlerThread mGaugeHandlerThread;
    Handler mGaugeHandler;

    int intGaugeRun = 0;
    int intUpdateCheck = 0;
    int intMapGenset = 0;
    /**
     * Controls the gauge loop. When it is false, gaugeRun stops queueing itself, and
     * surfaceCreated may start a new loop.
     */
    boolean bGaugeRung;
    /**
     * Created once in surfaceCreated and nulled in onDestroy. Its update field acts as a small
     * state machine: 1 asks gaugeRun to initialise, 0 means draw.
     */
    BTBPowerMeterSurface mBTBPMSurface;

    String account;
    String password;
    String token;

    String old_register_id;

    KutaiAPIHandler kutaiAPIHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intActiveState = INT_ACTIVE_CREATE;

        setContentView(R.layout.activity_gcu4k);

        // Applies the language index saved in the app configuration to this activity's resources.
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));

        // Keeps the display on while this activity is in the foreground.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Shared by the Timer runnable and the mode buttons in the touch handler.
        buttonDelay = new ButtonDelay(10);

        systemMemBTB = new SystemMemAMF10();

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        // The launcher passes the device type, number, id and name as Intent extras. Missing
        // integers default to 0.
        Intent intent = getIntent();
        deviceType = intent.getIntExtra("message_DEVICE_type", 0);
        deviceNum = intent.getIntExtra("message_DEVICE_number", 0);
        Log.d(TAG, "DeviceType:" + deviceType + ",DeviceNumber:" + deviceNum);

        infoClass = new InfoClassBTB(this, deviceType);

        infoClass.deviceInfo.deviceSerial = intent.getStringExtra("message_device_id");
        infoClass.deviceInfo.deviceName = intent.getStringExtra("message_device_name");
        infoClass.deviceInfo.deviceType = deviceType;
        infoClass.deviceInfo.deviceNum = deviceNum;

        try {
            strAppVesrion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        getLayoutInflater();

        // Inflates the single gauge page. It is the only entry in viewList, so the pager holds one
        // page at index 0.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_gcu4k_main, null);
        viewList = new ArrayList<View>();
        viewList.add(view);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                event.getAction();
                return false;
            }
        });
        myViewPAdap = new MyViewPagerAdapter(viewList);
        mViewPager.setAdapter(myViewPAdap);
        mViewPager.setCurrentItem(0);

        // The SurfaceView is kept on top with a translucent format, and this activity receives its
        // create, change and destroy callbacks.
        sfv = (SurfaceView) view.findViewById(R.id.surfaceView1);
        sfv.setZOrderOnTop(true);
        sfv.setOnTouchListener(new surfaceOnTouch());

        sfh = sfv.getHolder();
        sfh.setFormat(PixelFormat.TRANSLUCENT);
        sfh.addCallback(this);

        // The Timer thread starts here, before the gauge thread. The gauge thread is created in
        // onResume.
        mTimerHandlerThread = new HandlerThread("Timer", 8);
        mTimerHandlerThread.start();
        mTimerHandler = new Handler(mTimerHandlerThread.getLooper());
        mTimerHandler.post(timer);

        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadSystem(3));

        // One receiver instance is registered for both SERVICE_MESSAGE and SERVICE_SYSTEM. The
        // single unregisterReceiver in onDestroy removes it from both.
        IntentFilter newFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        newFilter.addCategory(Intent.CATEGORY_DEFAULT);
        messageReceiver = new MessageReceiver();
        localBroadcastManager.registerReceiver(messageReceiver, newFilter);

        IntentFilter systemFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_SYSTEM");
        systemFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(messageReceiver, systemFilter);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Canvas canvas = null;

        // Handles only this activity's holder. The first call builds BTBPowerMeterSurface with a
        // locked canvas, and the canvas is posted back in finally even if construction throws.
        if (sfh == holder) {
            try {
                canvas = sfh.lockCanvas(null);
                if (mBTBPMSurface == null) // 若mSurface還沒被實體化, 就實體化一個出來
                    mBTBPMSurface = new BTBPowerMeterSurface(getBaseContext(), canvas, infoClass);

                // Bit 7 (0x80) marks the surface as ready. It is the last of the four bits
                // gaugeRun and the receiver check with the 0x87 mask.
                AMF10Activity.systemMemBTB.initGCU |= (1 << 7);
            } finally {
                if (canvas != null)
                    sfh.unlockCanvasAndPost(canvas);
            }

            // Uses mGaugeHandler, which onResume creates. The loop starts here only if onResume
            // has not already started it.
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

    /**
     * Turns a touch-down on the gauge surface into an action. BTBPowerMeterSurface.ClickEvent maps
     * the x, y point to a menu code, and each code either sends a command array to the service or
     * navigates. Other actions and unmatched codes are ignored. It returns false, so the event is
     * not consumed.
     */
    class surfaceOnTouch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int x = (int) event.getX(), y = (int) event.getY();
            int Menu = 0;

            int action = event.getAction(); //get the touch action

            if (action == MotionEvent.ACTION_DOWN) {
                if (UserPanel.brightness != null)
                    UserPanel.brightness.TouchScreen();

                // Reads mBTBPMSurface, which is set in surfaceCreated, so a touch is expected only
                // after the surface exists.
                Menu = mBTBPMSurface.ClickEvent(x, y);
                switch (Menu) {
                    // switch mode buttons: request the device to change to mode 0..3
                    case 0: {
                        // A mode request is sent only when remote control is on, the user is
                        // admin, the device is not already in that mode, and buttonDelay allows a
                        // click. intSwitchProcess records the requested mode. For example, tapping
                        // mode 1 while in mode 0 sends {0xf4, 0x83, 0x00, 1} and sets
                        // intSwitchProcess to 1. The receiver resets it to 255 once the device
                        // reports mode 1.
                        if (infoClass.bRemoteControl && infoClass.deviceInfo.isAdmin &&
                                infoClass.intSwitchMode != 0 && buttonDelay.isDelay()) {
                            buttonDelay.buttonClick();

                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(new int[]{0xf4, 0x83, 0x00, 0}));
                            infoClass.intSwitchProcess = 0;
                        }
                    }
                    break;
                    case 1: {
                        if (infoClass.bRemoteControl && infoClass.deviceInfo.isAdmin &&
                                infoClass.intSwitchMode != 1 && buttonDelay.isDelay()) {
                            buttonDelay.buttonClick();

                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(new int[]{0xf4, 0x83, 0x00, 1}));
                            infoClass.intSwitchProcess = 1;
                        }
                    }
                    break;
                    case 2: {
                        if (infoClass.bRemoteControl && infoClass.deviceInfo.isAdmin &&
                                infoClass.intSwitchMode != 2 && buttonDelay.isDelay()) {
                            buttonDelay.buttonClick();

                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(new int[]{0xf4, 0x83, 0x00, 2}));
                            infoClass.intSwitchProcess = 2;
                        }
                    }
                    break;
                    case 3: {
                        if (infoClass.bRemoteControl && infoClass.deviceInfo.isAdmin &&
                                infoClass.intSwitchMode != 3 && buttonDelay.isDelay()) {
                            buttonDelay.buttonClick();

                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(new int[]{0xf4, 0x83, 0x00, 3}));
                            infoClass.intSwitchProcess = 3;
                        }
                    }
                    break;
                    // key commands, only accepted while in mode 2
                    case 9: {
                        if (infoClass.intSwitchMode == 2) {
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(new int[]{0xf4, 0x8a, 0x20, 0x00}));
                        }
                    }
                    break;
                    case 10: {
                        if (infoClass.intSwitchMode == 2) {
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(new int[]{0xf4, 0x8a, 0x40, 0x00}));
                        }
                    }
                    break;
                    case 14: {
                        if (infoClass.intSwitchMode == 2) {
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(new int[]{0xf4, 0x8a, 0x10, 0x00}));
                        }
                    }
                    break;
                    case 11: {
                        if (infoClass.intSwitchMode == 2) {
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(new int[]{0xf4, 0x8a, 0x80, 0x00}));
                        }
                    }
                    break;
                    // open the function settings page
                    case 4: {
                        bGaugeRung = false;
                        Intent intent = new Intent(mContext, BTBFunctionActivity.class);
                        intent.putExtra("message_DEVICE_number", infoClass.deviceInfo.deviceNum);
                        intent.putExtra("message_DEVICE_type", infoClass.deviceInfo.deviceType);
                        startActivityForResult(intent, 0);
                        overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                    }
                    break;
                    // help
                    case 6:
                        // The help dialog pages come from two resource arrays. Dismissing it
                        // counts as a screen touch for the brightness timer.
                        TypedArray array = getResources().obtainTypedArray(R.array.help_btb_main_array_id);
                        TypedArray iconArray = getResources().obtainTypedArray(R.array.help_main_array_icon);
                        HelpImageDialog helpImageDialog = new HelpImageDialog(mContext, array , iconArray, new HelpImageDialog.VDialogDismiss() {
                            @Override
                            public void Dismiss() {
                                if (UserPanel.brightness != null)
                                    UserPanel.brightness.TouchScreen();
                            }
                        });
                        helpImageDialog.Show();
                        break;
                    // exit
                    case 7: {
                        // Exit notifies the service with SendBroadSystem(-1) and returns result 1
                        // to the caller before finishing.
                        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadSystem(-1));
                        setResult(1);
                        finish();
                    }
                    break;
                }
            }


            return false;
        }
    }

    @Override
    protected void onPause() {
        // On pause, brightness counting stops and the panel is told the app is no longer in front.
        // onResume reverses both.
        intActiveState = INT_ACTIVE_PAUSE;

        if (UserPanel.brightness != null) {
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

        AMF10Activity.mContext = this;

        // Clearing bGaugeRung stops a running gauge loop. It is restarted here when the surface
        // already exists. Otherwise surfaceCreated restarts it.
        bGaugeRung = false;

        if (mBTBPMSurface != null)
            mBTBPMSurface.update = 1;

        if (UserPanel.brightness != null) {
            UserPanel.brightness.StartCount();
            UserPanel.brightness.SetInApp(true);
        }

        // The gauge thread is created once and kept across pause and resume. onDestroy quits it
        // and sets the field to null.
        if (mGaugeHandlerThread == null) {
            mGaugeHandlerThread = new HandlerThread("Gauge", Thread.NORM_PRIORITY);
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
        intActiveState = INT_ACTIVE_RESUME;
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // The gauge loop is stopped and its thread quit here. Nulling mBTBPMSurface makes any
        // run still in progress skip drawing.
        localBroadcastManager.unregisterReceiver(messageReceiver);

        bGaugeRung = false;
        if (mGaugeHandler != null) {
            mGaugeHandler.removeCallbacks(gaugeRun);
            mGaugeHandlerThread.quit();
            mGaugeHandlerThread = null;
        }

        // mMediaPr is released only if it was set.
        if (mMediaPr != null) {
            mMediaPr.stop();
            mMediaPr.release();
            mMediaPr = null;
        }

        mBTBPMSurface = null;

        // The Timer loop is stopped the same way as the gauge loop: pending ticks are removed,
        // then its looper quits.
        if (mTimerHandler != null) {
            mTimerHandler.removeCallbacks(timer);
            mTimerHandlerThread.quit();
            mTimerHandlerThread = null;
        }

        intActiveState = INT_ACTIVE_DESTROY;

        if (UserPanel.brightness != null)
            UserPanel.brightness.TouchScreen();
        super.onDestroy();
    }

    /**
     * One gauge tick on the Gauge thread. It does nothing unless the current pager page maps to
     * INT_VIEW_PAGER_EVENTLOGS and the surface exists. With update 0 and all 0x87 bits set, it
     * locks the canvas, draws, and always posts the canvas back in finally. With update 1 it waits
     * until the 0x87 bits are set, then sets update to 2 and calls Init_Surface. Any other update
     * value, such as 2, draws nothing on this tick.
     */
    final Runnable gaugeRun = new Runnable() {
        @Override
        public void run() {
            Canvas canvas = null;

            if (view_page[mViewPager.getCurrentItem()] == INT_VIEW_PAGER_EVENTLOGS) {
                if (mBTBPMSurface != null) {
                    if (mBTBPMSurface.update == 0) {
                        try {
                            // lockCanvas returns null when the surface is not available. The null
                            // check skips drawing in that case.
                            canvas = sfh.lockCanvas();
                            if (canvas != null && (systemMemBTB.initGCU & 0x87) == 0x87)
                                mBTBPMSurface.drawAMF10(canvas);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (canvas != null)
                                sfh.unlockCanvasAndPost(canvas);
                        }
                    } else if (mBTBPMSurface.update == 1) {
                        if ((systemMemBTB.initGCU & 0x87) == 0x87) {
                            mBTBPMSurface.update = 2;
                            mBTBPMSurface.Init_Surface(mContext, systemMemBTB);
                        }
                    }
                }
            }

            // The loop repeats every 20 ms only while bGaugeRung is true. Clearing the flag stops
            // it after the run already queued. onResume, or surfaceCreated when the flag is false,
            // starts it again.
            if (mGaugeHandler != null && bGaugeRung)
                mGaugeHandler.postDelayed(gaugeRun, 20);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-zero passCodeState becomes 2 whenever a child activity returns.
        if (UserPanel.passCodeState != 0)
            UserPanel.passCodeState = 2;

        switch (resultCode) {
            // Result 2 from the function page is passed up to this activity's caller, and the
            // screen closes.
            case 2:
                setResult(2);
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
        // Returning false for the back key without calling super skips the framework's default
        // back handling. Leaving goes through the on-screen exit button, which notifies the
        // service first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on the main thread for local broadcasts from the service. SERVICE_SYSTEM refreshes the
     * device identity and permissions in infoClass.deviceInfo. SERVICE_MESSAGE carries an
     * operation code in message_service2gcu_operation: -2 closes the screen, -3 shows a reconnect
     * dialog, -4 hides it, 1 delivers a data frame, and 2 reports whether a user is connected.
     */
    private class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String strAction = intent.getAction();

            if ("lansafen.kutai.com.lansafen.action.SERVICE_SYSTEM".equals(strAction)) {
                infoClass.deviceInfo.deviceType = intent.getIntExtra("message_DEVICE_type", 0);
                infoClass.deviceInfo.deviceNum = intent.getIntExtra("message_DEVICE_number", 0);
                Log.d(TAG, "DeviceNumber:" + infoClass.deviceInfo.deviceNum);
                infoClass.deviceInfo.deviceTypeName = "ATS-PLC";
                infoClass.deviceInfo.deviceSerial = intent.getStringExtra("message_device_id");
                infoClass.deviceInfo.deviceVersion = intent.getStringExtra("message_service2gcuVersion");
                // isAdmin and the remote-control flag together decide whether the mode buttons in
                // surfaceOnTouch send anything.
                infoClass.deviceInfo.isAdmin = intent.getBooleanExtra("message_is_admin", false);
                infoClass.deviceInfo.AppSerial = intent.getStringExtra("message_table_serial_number");
                infoClass.deviceInfo.isOwner = intent.getBooleanExtra("message_is_owner", false);
                infoClass.deviceInfo.RemoteAppVersion = strAppVesrion;
                infoClass.deviceInfo.AppVersion = intent.getStringExtra("message_app_version");
            } else if ("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE".equals(strAction)) {
                int intParam = intent.getIntExtra("message_service2gcu_operation", 0);

                if (intParam == -2) {
                    finish();
                } else if (intParam == -3) {
                    // The reconnect dialog is shown only while resumed and only if none is open,
                    // so repeated -3 messages do not stack dialogs. Cancelling it tells the
                    // service to stop with SendBroadSystem(-1) and closes the screen.
                    if (intActiveState == INT_ACTIVE_RESUME) {
                        if (processDialog == null) {
                            processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                                @Override
                                public void BtnClickCancel() {
                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadSystem(-1));
                                    finish();
                                }
                            });
                            processDialog.setMeg(getString(R.string.dialog_reconnect_device));
                            processDialog.show();
                        }
                    }
                } else if (intParam == -4) {
                    // processDialog is set back to null so a later -3 can show a new dialog.
                    if (processDialog != null) {
                        processDialog.dismiss();
                        processDialog = null;
                    }
                } else if (intParam == 1) {
                    // The first int of the frame selects its kind: 49 (0x31) or 50 (0x32). Each
                    // kind is parsed into systemMemBTB and sets its own initGCU bit, 0x01 or 0x02.
                    int intLength = intent.getIntExtra("message_service2gcu1", 0);
                    int[] receiveData = intent.getIntArrayExtra("message_service2gcu");
                    switch (receiveData[0]) {
                        case 49: {
                            systemMemBTB.GetCmd_0x31_rxData(receiveData);
                            systemMemBTB.initGCU |= 0x01;

                            // When both frame kinds have arrived, update is set to 1 so gaugeRun
                            // re-initialises the surface, and bit 0x04 is set. This happens when
                            // UpdateInformation returns true, or the first time if 0x04 is not yet
                            // set. Both branches need the surface to exist.
                            if ((systemMemBTB.initGCU & 0x03) == 0x03) {
                                if (systemMemBTB.UpdateInformation(infoClass)) {
                                    if (mBTBPMSurface != null) {
                                        systemMemBTB.initGCU |= 0x04;
                                        mBTBPMSurface.update = 1;
                                    }
                                } else if ((systemMemBTB.initGCU & 0x07) != 0x07) {
                                    if (mBTBPMSurface != null) {
                                        systemMemBTB.initGCU |= 0x04;
                                        mBTBPMSurface.update = 1;
                                    }
                                }
                            }

                            // When the surface is ready and the reported mode differs from the
                            // last one seen, the mode is broadcast once and f_update is set with
                            // intUpdateDelay 150. If it matches the pending request, the request
                            // is cleared. Example: intSwitchModeTmp 0, intSwitchMode 1,
                            // intSwitchProcess 1 gives one broadcast of mode 1, intSwitchModeTmp
                            // 1, and intSwitchProcess 255.
                            if ((systemMemBTB.initGCU & 0x87) == 0x87) {
                                if (infoClass.intSwitchMode != infoClass.intSwitchModeTmp) {
                                    infoClass.intSwitchModeTmp = infoClass.intSwitchMode;
                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadSystemSwitchMode(infoClass.intSwitchMode));
                                    infoClass.f_update = true;
                                    infoClass.intUpdateDelay = 150;

                                    if (infoClass.intSwitchMode == infoClass.intSwitchProcess)
                                        infoClass.intSwitchProcess = 255;
                                }
                            }
                        }
                        break;
                        case 50: {
                            // Frame 50 is logged as hex for intLength ints before it is parsed.
                            debugLog.showLogHex(TAG, receiveData, intLength);
                            systemMemBTB.GetCmd_0x32_rxData(receiveData);
                            systemMemBTB.initGCU |= 0x02;
                        }
                        break;
                    }
                } else if (intParam == 2) {
                    // A user counts as connected if either integer extra is positive. For example,
                    // 0 and 3 gives true, and 0 and 0 gives false.
                    Boolean booleanUser = (intent.getIntExtra("message_service2gcu", 0) > 0) | (intent.getIntExtra("message_service2gcu1", 0) > 0);
                    if (booleanUser)
                        infoClass.connect_user = true;
                    else
                        infoClass.connect_user = false;
                }
            }
        }
    }

    /**
     * Holds the reconnect dialog between the -3 and -4 messages. It is null when no dialog is
     * shown.
     */
    ProcessDialog processDialog = null;

}
