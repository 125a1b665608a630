/*
 * Shows a live ATS-PLC panel on a SurfaceView: touches on drawn areas become configuration-write
 * broadcasts, and data frames arriving as local broadcasts fill systemMemBTB and infoClass, which
 * a gauge thread draws about every 20 ms. onCreate builds the single-page pager, the surface and a
 * 100 ms timer thread, then registers MessageReceiver for the SERVICE_MESSAGE and SERVICE_SYSTEM
 * actions. Drawing waits until systemMemBTB.initGCU holds all of 0x80 (surface created), 0x01 and
 * 0x02 (0x31 and 0x32 frames received) and 0x04 (information applied to the surface). The receiver
 * and the touch handler run on the main thread, while gaugeRun runs on its own HandlerThread; they
 * share initGCU, mBTBPMSurface.update and bGaugeRung. onResume restarts the gauge loop, and
 * onDestroy stops both threads and unregisters the receiver.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.ATSPLC;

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
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemATSPLC;
import lansafen.kutai.com.lansafen.gcu4k.adapter.MyViewPagerAdapter;
import lansafen.kutai.com.lansafen.gcu4k.communication.debugLog;
import lansafen.kutai.com.lansafen.gcu4k.function.ButtonDelay;
import lansafen.kutai.com.lansafen.gcu4k.function.MathFunction;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;
import lansafen.kutai.com.lansafen.login.webapi.KutaiAPIHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements SurfaceHolder.Callback so the holder registered in onCreate reports surface creation
 * here; only surfaceCreated does any work.
 */
public class ATSPLCActivity extends Activity implements SurfaceHolder.Callback {

    private static final String TAG = "ATSPLCActivity";
    /**
     * Coarse lifecycle marker whose only reader is the -3 branch of MessageReceiver, which opens
     * the reconnect dialog only while this equals INT_ACTIVE_RESUME; onRestart also stores RESUME.
     */
    private int intActiveState;
    private static final int INT_ACTIVE_PAUSE = 0;
    private static final int INT_ACTIVE_STOP = 1;
    private static final int INT_ACTIVE_START = 2;
    private static final int INT_ACTIVE_RESTART = 3;
    private static final int INT_ACTIVE_CREATE = 4;
    private static final int INT_ACTIVE_RESUME = 5;
    private static final int INT_ACTIVE_DESTROY = 6;

    /**
     * Carries traffic in both directions: commands go out through SendBroadcastIntent, and service
     * messages come in through messageReceiver.
     */
    LocalBroadcastManager localBroadcastManager;
    MessageReceiver messageReceiver;

    private static final int INT_VIEW_PAGER_EVENTLOGS = 0;
    private static final int INT_VIEW_PAGER_MAIN_POWER = 1;
    private ViewPager mViewPager;
    MyViewPagerAdapter myViewPAdap;
    List<View> viewList;
    int view_page_position;

    /**
     * Maps a ViewPager position to a page constant that gaugeRun looks up. viewList holds one
     * view, so position 0 always maps to INT_VIEW_PAGER_EVENTLOGS and the draw branch is taken
     * whenever the surface object exists.
     */
    private int[] view_page = new int[]{
            INT_VIEW_PAGER_EVENTLOGS,
            INT_VIEW_PAGER_MAIN_POWER
    };

    /**
     * Static and set on every onResume; it is the context for the help dialog, the
     * function-activity Intent and the reconnect dialog.
     */
    public static Context mContext = null;
    /**
     * Replaced on each onCreate; it holds the parsed frames and the initGCU readiness bits that
     * gate drawing, written on the main thread and read on the gauge thread.
     */
    public static SystemMemATSPLC systemMemBTB = null;

    public static final int ATS22A = 2;
    public static final int ATS22A_AG = 3;
    public static final int ATS22A_AG_A = 4;

    public static final int ATS22A_AG_SERVICE = 18;
    public static final int ATS22A_BRIDEX = 21;
    public static final int ATS22A_SERVICE = 17;

    public static final int ATS22A_40SEC = 22;
    public static final int ATS22AG_K = 23;
    public static final int ATS22A_SERVICE_1 = 19;
    public static final int ATS22A_CBI = 20;

    public static final int ATS_245 = 25;
    public static final int ATS_245_AG = 32;
    public static final int ATS_245_BRIDEX = 34;
    public static final int ATS_245_SERVICE = 33;
    public static final int ATS_245_DC = 24;
    public static final int ATS_245_CBI = 41;

    public static final int ATS_385 = 35;
    public static final int ATS_385_SERVICE = 36;
    public static final int ATS_385_BRIDEX = 37;

    public static final int ATS_465_ = 38;
    public static final int ATS_465_SERVICE = 39;
    public static final int ATS_465_BRIDEX = 40;

    public static final int ATS_245_MTS = 51;
    public static final int ATS_245_DC_MTS = 50;
    public static final int ATS_385_MTS = 52;
    public static final int ATS_465_MTS = 53;

    public static final int ATS_245_LOW_BATT = 48;
    public static final int ATS_385_CBI = 49;

    /**
     * Static device state, filled from the launching Intent in onCreate and overwritten by
     * SERVICE_SYSTEM broadcasts; the touch handler and the frame parser both read and write it.
     */
    public static InfoClassBTB infoClass = null;
    public static int deviceType = 0;
    public static int deviceNum = 0;

    SurfaceView sfv;
    SurfaceHolder sfh;
    BTBPowerMeterSurface mBTBPMSurface;
    String token;
    String account;
    String password;
    String old_register_id;
    String strAppVesrion;
    MediaPlayer mMediaPr;
    /**
     * Each handler runs on its own HandlerThread: the timer thread drives buttonDelay, and the
     * gauge thread draws the surface.
     */
    Handler mTimerHandler;
    Handler mGaugeHandler;
    HandlerThread mTimerHandlerThread;
    HandlerThread mGaugeHandlerThread;
    private static final int DELAY_10s = 500;
    /**
     * Loop flag for gaugeRun: the runnable reposts itself only while this is true, so clearing it
     * stops the loop after the tick in progress.
     */
    boolean bGaugeRung;
    KutaiAPIHandler kutaiAPIHandler;
    ButtonDelay buttonDelay;

    /**
     * Handles only ACTION_DOWN. Because onTouch returns false, the rest of the gesture is not
     * delivered to this listener, and the handler does not need it.
     */
    class surfaceOnTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
            if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                if (UserPanel.brightness != null) {
                    UserPanel.brightness.TouchScreen();
                }
                // ClickEvent maps the touch point to an area index; indexes not listed below, such
                // as 5 or 8, do nothing.
                int x = (int) arg1.getX();
                int y = (int) arg1.getY();
                switch (mBTBPMSurface.ClickEvent(x, y)) {
                    // Areas 0 to 3 request switch modes 0 to 3. A request is sent only when remote
                    // control is on, the user is an admin, the mode differs from the current one
                    // and buttonDelay is ready. buttonClick then starts the delay, and
                    // intSwitchProcess records the requested mode until a 0x31 frame reports it.
                    // The four writes differ only in their last value.
                    case 0:
                        if (infoClass.bRemoteControl && infoClass.deviceInfo.isAdmin) {
                            if(infoClass.intSwitchMode !=0 ) {
                                if (buttonDelay.isDelay()) {
                                    buttonDelay.buttonClick();
                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(new int[]{0x00, 0x7D, 0x00, 0x10}));
                                    infoClass.intSwitchProcess = 0;
                                }
                            }
                        }
                        break;
                    case 1:
                        if (infoClass.bRemoteControl && infoClass.deviceInfo.isAdmin) {
                            if(infoClass.intSwitchMode !=1 ) {
                                if (buttonDelay.isDelay()) {
                                    buttonDelay.buttonClick();
                                 localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(new int[]{0x00, 0x7D, 0x00, 0x08}));
                                    infoClass.intSwitchProcess=1;
                                }
                            }
                        }
                        break;
                    case 2:
                        if (infoClass.bRemoteControl && infoClass.deviceInfo.isAdmin) {
                            if(infoClass.intSwitchMode !=2 ) {
                                if (buttonDelay.isDelay()) {
                                    buttonDelay.buttonClick();
                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(new int[]{0x00, 0x7D, 0x00, 0x04}));
                                    infoClass.intSwitchProcess=2;
                                }
                            }
                        }
                        break;
                    case 3:
                        if (infoClass.bRemoteControl && infoClass.deviceInfo.isAdmin) {
                            if(infoClass.intSwitchMode !=3) {
                                if (buttonDelay.isDelay()) {
                                    buttonDelay.buttonClick();
                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(new int[]{0x00, 0x7D, 0x00, 0x02}));
                                    infoClass.intSwitchProcess=3;
                                }
                            }
                        }
                        break;
                    // Stops the gauge loop before opening BTBFunctionActivity, so nothing is drawn
                    // while this screen is hidden; onResume restarts the loop on return, and
                    // onActivityResult handles the child's result code.
                    case 4:
                        bGaugeRung = false;
                        Intent intent = new Intent(mContext, BTBFunctionActivity.class);
                        intent.putExtra("message_DEVICE_number", infoClass.deviceInfo.deviceNum);
                        intent.putExtra("message_DEVICE_type", infoClass.deviceInfo.deviceType);
                        ATSPLCActivity.this.startActivityForResult(intent, 0);
                        overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                        break;
                    //HELP
                    case 6:
                        // Both typed arrays are handed to HelpImageDialog, and dismissing the
                        // dialog calls TouchScreen again to restart the brightness countdown.
                        TypedArray mTypedArr = getResources().obtainTypedArray(R.array.help_btb_main_array_id);
                        TypedArray mTypedArrIndex = getResources().obtainTypedArray(R.array.help_main_array_icon);
                        HelpImageDialog HelpImageD = new HelpImageDialog(mContext, mTypedArr, mTypedArrIndex, new HelpImageDialog.VDialogDismiss() {
                            @Override
                            public void Dismiss() {
                                if (UserPanel.brightness != null) {
                                    UserPanel.brightness.TouchScreen();
                                }
                            }
                        });
                        HelpImageD.Show();
                        break;
                    //HOME
                    case 7:
                        // Broadcasts SendBroadSystem(-1) and returns result 1 to the caller before
                        // finishing; the same broadcast is sent when the reconnect dialog is
                        // cancelled.
                        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadSystem(-1));
                        setResult(1);
                        ATSPLCActivity.this.finish();
                        break;
                    // Areas 9 to 13 act only in a given mode: 9 to 11 when intSwitchMode is 2, and
                    // 12 and 13 when it is 3. They do not go through the remote, admin and
                    // buttonDelay checks used by areas 0 to 3.
                    case 9:
                        if(infoClass.intSwitchMode==2) {
                            // Toggles on bit 0 of intSwitchATSPLC: with the bit clear (for example
                            // 0x06) it sends last value 0x81, and with the bit set (0x07) it sends
                            // 0x80.
                            if ((infoClass.intSwitchATSPLC & 0x01) == 0) {
                                localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(new int[]{0x00, 0x7D, 0x00, 0x81}));
                            }
                            else{
                                localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(new int[]{0x00, 0x7D, 0x00, 0x80}));
                            }
                        }
                        break;
                    case 10:
                        if(infoClass.intSwitchMode==2) {
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(new int[]{0x00, 0x7D, 0x00, 0x82}));
                        }
                        break;
                    case 11:
                        if(infoClass.intSwitchMode==2) {
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(new int[]{0x00, 0x7D, 0x00, 0x84}));
                        }
                        break;
                    case 12:
                        if(infoClass.intSwitchMode==3) {
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(new int[]{0x00, 0x7D, 0x00, 0x88}));
                        }
                        break;
                    case 13:
                        if(infoClass.intSwitchMode==3) {
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(new int[]{0x00, 0x7D, 0x00, 0x90}));
                        }
                        break;
                }

            }
            return false;
        }
    }

    /**
     * Runs on the Timer thread from onCreate until onDestroy removes it; while buttonDelay is not
     * ready it calls DelayCount once per tick, advancing the delay that gates areas 0 to 3.
     */
    final java.lang.Runnable timer = new java.lang.Runnable() {

        @Override
        public void run() {
            if (!buttonDelay.isDelay()) {
                buttonDelay.DelayCount();
            }
            mTimerHandler.postDelayed(timer, 100); // repeat for every 100ms
        }

    };

    int intGaugeRun = 0;
    int intUpdateCheck = 0;
    int intMapGenset = 0;

    /**
     * One gauge tick on the Gauge thread, chosen by mBTBPMSurface.update: 0 draws a frame, 1
     * re-initialises the surface once initGCU is complete, and any other value skips this tick
     * without drawing.
     */
    final java.lang.Runnable gaugeRun = new java.lang.Runnable() {

        @Override
        public void run() {
            if (view_page[mViewPager.getCurrentItem()] == INT_VIEW_PAGER_EVENTLOGS && mBTBPMSurface != null) {
                Canvas c = null;
                if (mBTBPMSurface.update == 0) {
                    try {
                        // lockCanvas returns null while the surface is unavailable, for example
                        // after surfaceDestroyed, so the frame is skipped instead of drawn.
                        c = sfh.lockCanvas();
                        // 0x87 needs all four readiness bits: 0x80 from surfaceCreated plus 0x01,
                        // 0x02 and 0x04 from MessageReceiver. With initGCU at 0x83 (no 0x04 yet),
                        // the canvas is locked and posted without being drawn.
                        if (c != null && (systemMemBTB.initGCU & 0x87) == 0x87) {
                            mBTBPMSurface.drawATSPLC(c);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // do in a finally so that if an exception is
                        // thrown
                        // during the above, we don't leave the Surface
                        // in an
                        // inconsistent state
                        // 解除局部鎖定，動畫登場
                        if (c != null) {
                            sfh.unlockCanvasAndPost(c);
                        }
                    }
                } else if (mBTBPMSurface.update == 1) {
                    if ((systemMemBTB.initGCU & 0x87) == 0x87) {
                        // Setting update to 2 first means later ticks fall through and do not
                        // repeat the re-initialisation.
                        mBTBPMSurface.update = 2;
                        mBTBPMSurface.Init_Surface(mContext, systemMemBTB);
                    }
                }

            }
            // Reposts itself only while bGaugeRung is true; onDestroy also removes any pending
            // tick.
            if (mGaugeHandler != null) {
                if (bGaugeRung) {
                    mGaugeHandler.postDelayed(gaugeRun, 20); // repeat for every 20ms
                }
            }
        }

    };

    /**
     * Non-null only while the reconnect dialog from operation -3 is open; -4 dismisses and clears
     * it, so at most one such dialog exists.
     */
    ProcessDialog processDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CREATE keeps a -3 message that arrives before the first onResume from opening a dialog.
        intActiveState = INT_ACTIVE_CREATE;
        setContentView(R.layout.activity_gcu4k);
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        buttonDelay = new ButtonDelay(10);
        systemMemBTB = new SystemMemATSPLC();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = getIntent();
        // Type and number default to 0 when the extras are missing; both are also copied into
        // infoClass.deviceInfo below.
        ATSPLCActivity.deviceType = intent.getIntExtra("message_DEVICE_type", 0);
        ATSPLCActivity.deviceNum = intent.getIntExtra("message_DEVICE_number", 0);
        Log.d(TAG, "DeviceType:" + ATSPLCActivity.deviceType+",DeviceNumber:"+ ATSPLCActivity.deviceNum);
        infoClass = new InfoClassBTB(this, ATSPLCActivity.deviceType);
        infoClass.deviceInfo.deviceSerial = intent.getStringExtra("message_device_id");
        infoClass.deviceInfo.deviceName = intent.getStringExtra("message_device_name");
        infoClass.deviceInfo.deviceType = ATSPLCActivity.deviceType;
        infoClass.deviceInfo.deviceNum = ATSPLCActivity.deviceNum;
        // strAppVesrion stays null if the package lookup fails; MessageReceiver later copies it
        // into deviceInfo.RemoteAppVersion.
        try {
            strAppVesrion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        LayoutInflater mLi = getLayoutInflater();
        // The inflated main layout is the only page in viewList, so the pager has no second page
        // to swipe to.
        View view_layout_gcu4k_1 = LayoutInflater.from(this).inflate(R.layout.activity_gcu4k_main, null);

        viewList = new ArrayList<>();
        viewList.add(view_layout_gcu4k_1);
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
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                        break;
                }
                return false;
            }
        });

        myViewPAdap = new MyViewPagerAdapter(viewList);
        mViewPager.setAdapter(myViewPAdap);
        mViewPager.setCurrentItem(0);

        sfv = (SurfaceView) view_layout_gcu4k_1.findViewById(R.id.surfaceView1);
        // setZOrderOnTop with a TRANSLUCENT format places the surface above the window, and its
        // transparent pixels show what lies underneath.
        sfv.setZOrderOnTop(true);
        sfv.setOnTouchListener(new surfaceOnTouch());
        sfh = sfv.getHolder();
        sfh.setFormat(PixelFormat.TRANSLUCENT);
        // Registering this callback is what later triggers surfaceCreated, which builds
        // mBTBPMSurface and starts the gauge loop.
        sfh.addCallback(this);

        // 启动定时刷新线程
        mTimerHandlerThread = new HandlerThread("Timer", 8);
        // The timer thread gets priority 8 and the gauge thread in onResume gets 5; the timer loop
        // starts here and runs until onDestroy.
        mTimerHandlerThread.start();
        mTimerHandler = new Handler(mTimerHandlerThread.getLooper());
        mTimerHandler.post(timer);

        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadSystem(3));

        //Intent Filter
        IntentFilter intentFilterMessage = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilterMessage.addCategory(Intent.CATEGORY_DEFAULT);
        messageReceiver = new MessageReceiver();
        // One receiver instance is registered for both actions, so the single unregisterReceiver
        // in onDestroy removes both registrations.
        localBroadcastManager.registerReceiver(messageReceiver, intentFilterMessage);

        IntentFilter intentSystem = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_SYSTEM");
        intentSystem.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(messageReceiver, intentSystem);

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Handles only the holder from onCreate. The whole surface is locked once so
        // BTBPowerMeterSurface can be built from a real canvas; the object is kept across later
        // surfaceCreated calls, and bit 0x80 records that a surface exists.
        if (sfh == holder) {
            Canvas c = null;
            try {
                c = sfh.lockCanvas(null);
                if (mBTBPMSurface == null) {
                    mBTBPMSurface = new BTBPowerMeterSurface(getBaseContext(), c, infoClass);
                }
                systemMemBTB.initGCU |= 0x80;
            } finally {
                // do in a finally so that if an exception is thrown
                // during the above, we don't leave the Surface in an
                // inconsistent state
                // 解除局部鎖定，動畫登場
                if (c != null) {
                    sfh.unlockCanvasAndPost(c);
                }
            }
            // Uses the mGaugeHandler created in onResume. The flag check prevents a second loop
            // when onResume has already restarted one for an existing surface object.
            if (!bGaugeRung) {
                mGaugeHandler.postDelayed(gaugeRun, 200); // start after 0.2s
                bGaugeRung = true;
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    /**
     * The gauge loop keeps running while the surface is gone, relying on the null-canvas check in
     * gaugeRun.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    protected void onPause() {
        // PAUSE stops the reconnect dialog from opening until the next onResume, and brightness
        // counting halts while another screen is in front.
        intActiveState = INT_ACTIVE_PAUSE;
        if (UserPanel.brightness != null) {
            UserPanel.brightness.StopCount();
            UserPanel.brightness.SetInApp(false);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        // System.gc only requests a collection, and the runtime may ignore it.
        System.gc();
        super.onStop();
    }

    @Override
    protected void onResume() {
        intActiveState = INT_ACTIVE_RESUME;
        // mContext is refreshed here because the dialogs and Intents built on touch and on
        // incoming messages use it.
        mContext = this;
        // The loop is stopped here. It is restarted directly on every resume when a surface
        // already exists; otherwise surfaceCreated starts it again.
        bGaugeRung = false;
        if (mBTBPMSurface != null) {
            // update 1 makes the next gauge tick call Init_Surface once initGCU reaches 0x87, so
            // the panel is rebuilt from current data after being hidden.
            mBTBPMSurface.update = 1;
        }
        if (UserPanel.brightness != null) {
            UserPanel.brightness.StartCount();
            UserPanel.brightness.SetInApp(true);
        }
        // The gauge thread is created only on the first resume and kept until onDestroy;
        // surfaceCreated depends on it existing.
        if (mGaugeHandlerThread == null) {
            mGaugeHandlerThread = new HandlerThread("Gauge", 5);
            mGaugeHandlerThread.start();
            mGaugeHandler = new Handler(mGaugeHandlerThread.getLooper());
        }
        if (mBTBPMSurface != null) {
            //執行 gauge動畫
            bGaugeRung = true;
            // Restarted on the gauge thread, after any tick still running, so one loop remains.
            mGaugeHandler.post(new Runnable() {
                @Override
                public void run() {
                    mGaugeHandler.removeCallbacks(gaugeRun);
                    mGaugeHandler.postDelayed(gaugeRun, 200); //稍微延遲執行動畫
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
        //Intent Filter
        localBroadcastManager.unregisterReceiver(messageReceiver);

        if (mMediaPr != null) {
            mMediaPr.stop();
            mMediaPr.release();
            mMediaPr = null;
        }
        if (mBTBPMSurface != null) {
            mBTBPMSurface = null;
        }
        if (mTimerHandler != null) {
            // Pending ticks are removed before each looper is quit, and bGaugeRung is cleared so a
            // gauge tick that is already running does not repost.
            mTimerHandler.removeCallbacks(timer);
            mTimerHandlerThread.quit();
            mTimerHandlerThread = null;
        }
        if (mGaugeHandler != null) {
            bGaugeRung = false;
            mGaugeHandler.removeCallbacks(gaugeRun);
            mGaugeHandlerThread.quit();
            mGaugeHandlerThread = null;
        }
        intActiveState = INT_ACTIVE_DESTROY;
        if (UserPanel.brightness != null) {
            UserPanel.brightness.TouchScreen();
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Any nonzero passCodeState becomes 2 whenever a child activity returns; for example 1
        // becomes 2, and 0 stays 0.
        if (UserPanel.passCodeState != 0) {
            UserPanel.passCodeState = 2;
        }
        switch(resultCode){
            case 12:
                if (UserPanel.passCodeState == 1) {
                    UserPanel.passCodeState = 2;
                }
                break;
            case 2:
                // Result 2 from the child is passed on to this activity's caller, so both screens
                // close.
                this.setResult(2);
                ATSPLCActivity.this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not passed to super, so Activity's default back tracking never starts here; the
        // screen is left through the HOME area, a result of 2 or a finishing message instead.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return false;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on the main thread for both registered actions: SERVICE_SYSTEM refreshes
     * infoClass.deviceInfo, and SERVICE_MESSAGE carries an operation code in
     * message_service2gcu_operation.
     */
    private class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int opration = 0;
            if ("lansafen.kutai.com.lansafen.action.SERVICE_SYSTEM".equals(action)) {
                infoClass.deviceInfo.deviceType = intent.getIntExtra("message_DEVICE_type", 0);
                infoClass.deviceInfo.deviceNum = intent.getIntExtra("message_DEVICE_number", 0);
                Log.d(TAG, "DeviceNumber:" + infoClass.deviceInfo.deviceNum);
                // The type name is fixed to ATS-PLC, whatever type number arrives.
                infoClass.deviceInfo.deviceTypeName = "ATS-PLC";
                infoClass.deviceInfo.deviceSerial = intent.getStringExtra("message_device_id");
                infoClass.deviceInfo.deviceVersion = intent.getStringExtra("message_service2gcuVersion");
                infoClass.deviceInfo.isAdmin = intent.getBooleanExtra("message_is_admin", false);
                infoClass.deviceInfo.AppSerial = intent.getStringExtra("message_table_serial_number");
                infoClass.deviceInfo.isOwner = intent.getBooleanExtra("message_is_owner", false);

                // RemoteAppVersion receives this app's own versionName, while AppVersion comes
                // from the broadcast.
                infoClass.deviceInfo.RemoteAppVersion = strAppVesrion;
                infoClass.deviceInfo.AppVersion = intent.getStringExtra("message_app_version");
            } else if ("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE".equals(action)) {
                opration = intent.getIntExtra("message_service2gcu_operation", 0);
                // -4 closes the reconnect dialog, -3 opens it once while resumed, -2 finishes the
                // screen, 1 carries a data frame and 2 carries the user-connection state; other
                // codes are ignored.
                if (opration == -4) {
                    if (processDialog != null) {
                        processDialog.dismiss();
                        processDialog = null;
                    }
                } else if (opration == -3) {
                    if (intActiveState == INT_ACTIVE_RESUME) {
                        if (processDialog == null) {
                            // Cancelling the dialog sends SendBroadSystem(-1) and finishes, like
                            // the HOME area but without calling setResult.
                            processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                                @Override
                                public void BtnClickCancel() {
                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadSystem(-1));
                                    ATSPLCActivity.this.finish();
                                }
                            });
                            processDialog.setMeg(getString(R.string.dialog_reconnect_device));
                            processDialog.show();
                        }
                    }
                } else if (opration == -2) {
                    ATSPLCActivity.this.finish();
                } else if (opration == 1) {
                    // value[0] selects the parser, and length is used only for the hex log of a
                    // 0x32 frame.
                    int[] value = intent.getIntArrayExtra("message_service2gcu");
                    int length = intent.getIntExtra("message_service2gcu1", 0);
                    switch (value[0]) {
                        case 0x31:
                            systemMemBTB.GetCmd_0x31_rxData(value);
                            systemMemBTB.initGCU |= 0x01;
                            // UpdateInformation
                            if ((systemMemBTB.initGCU & 0x03) == 0x03) {
                                // Runs once both 0x01 and 0x02 are set. The surface is
                                // re-initialised when UpdateInformation returns true or 0x04 is
                                // still missing. For example, 0x32 arrives first (0x02), then 0x31
                                // gives 0x03; 0x04 is missing, so with the surface built (0x80)
                                // initGCU becomes 0x87 and update becomes 1. Without a surface
                                // object, 0x04 stays clear and a later 0x31 frame retries.
                                if (systemMemBTB.UpdateInformation(infoClass) || (systemMemBTB.initGCU & 0x07) != 0x07) {
                                    if (mBTBPMSurface != null) {
                                        systemMemBTB.initGCU |= 0x04;
                                        mBTBPMSurface.update = 1;
                                    }
                                }
                            }
                            // Once initGCU is complete, a change of intSwitchMode against
                            // intSwitchModeTmp is broadcast once. f_update is then set with
                            // intUpdateDelay 150 (15*10), and a pending intSwitchProcess equal to
                            // the new mode is cleared to 0xFF, ending the request made in
                            // surfaceOnTouch.
                            if ((systemMemBTB.initGCU & 0x87) == 0x87) {
                                if(infoClass.intSwitchMode != infoClass.intSwitchModeTmp){
                                    infoClass.intSwitchModeTmp=infoClass.intSwitchMode;
                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadSystemSwitchMode(infoClass.intSwitchMode));
                                    infoClass.f_update = true;
                                    infoClass.intUpdateDelay = 15*10;
                                    if(infoClass.intSwitchMode == infoClass.intSwitchProcess){
                                        infoClass.intSwitchProcess = 0xFF;
                                    }
                                }
                            }
                            break;
                        case 0x32:
                            debugLog.showLogHex(TAG,value, length);
                            // A 0x32 frame only stores its data and sets bit 0x02; its information
                            // is applied on the next 0x31 frame.
                            systemMemBTB.GetCmd_0x32_rxData(value);
                            systemMemBTB.initGCU |= 0x02;
                            break;
                        default:
                            break;
                    }
                } else if (opration == 2) {
                    // connect_user becomes true when either integer extra is positive: 0 and 3
                    // gives true, 0 and 0 gives false, and missing extras count as 0.
                    boolean or_flag = ((intent.getIntExtra("message_service2gcu", 0) > 0) |
                            (intent.getIntExtra("message_service2gcu1", 0) > 0));
                    if (or_flag) {
                        infoClass.connect_user = true;
                    } else {
                        infoClass.connect_user = false;
                    }
                }
            }
        }
    }


}
