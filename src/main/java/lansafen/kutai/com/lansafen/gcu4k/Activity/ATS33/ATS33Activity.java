/*
 * Displays one device's live status screen, drawn by a BTBPowerMeterSurface onto a SurfaceView,
 * and turns taps on that drawing into mode requests, help, a settings screen or logout. A
 * background service sends data through LocalBroadcastManager: MessageReceiver parses command
 * frames into the shared SystemMemATS33 and InfoClassBTB and sets bits in systemMemBTB.initGCU,
 * and surfaceCreated adds the surface bit. A gauge HandlerThread ticks every 20 ms and paints only
 * once every bit in 0x87 is set. A timer HandlerThread ticks a ButtonDelay every 100 ms, and that
 * delay gates repeated mode commands. onResume builds the gauge thread and restarts its loop, and
 * onDestroy stops both threads and unregisters the receiver.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.ATS33;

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
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemATS33;
import lansafen.kutai.com.lansafen.gcu4k.adapter.MyViewPagerAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ButtonDelay;
import lansafen.kutai.com.lansafen.gcu4k.function.MathFunction;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;
import lansafen.kutai.com.lansafen.login.webapi.KutaiAPIHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own SurfaceHolder callback, so the drawing object is built only once a canvas can be
 * locked.
 */
public class ATS33Activity extends Activity implements SurfaceHolder.Callback {
    private static final String TAG = ATS33Activity.class.getSimpleName();
    /**多頁初始化**/
    private static final int INT_VIEW_PAGER_EVENTLOGS = 0;
    private static final int INT_VIEW_PAGER_MAIN_POWER = 1;
    /**
     * Maps a pager index to a page id, and gaugeRun looks up the current item here. With the one
     * view added in onCreate, index 0 gives INT_VIEW_PAGER_EVENTLOGS, the only page on which
     * drawing happens.
     */
    private int view_page[] = {INT_VIEW_PAGER_EVENTLOGS,INT_VIEW_PAGER_MAIN_POWER};
    private ViewPager mViewPager;
    List<View> viewList;
    int view_page_position;
    MyViewPagerAdapter myViewPAdap;

    private static final int EVENT_RATE_HOR_DATE = 155;
    private static final int EVENT_RATE_HOR_DETAILS = 525;
    private static final int EVENT_RATE_HOR_DETAILS_PAD = 20;
    private static final int EVENT_RATE_HOR_EVENT = 159;
    private static final int EVENT_RATE_HOR_ITEM = 70;
    private static final int EVENT_RATE_HOR_SUM = 1024;
    private static final int EVENT_RATE_HOR_TIME = 75;
    private static final int EVENT_RATE_HOR_TIME_PAD = 20;
    private static final int EVENT_RATE_LAY_LIST_BOTTOM = 88;
    private static final int EVENT_RATE_LAY_LIST_DESCRIPT = 390;
    private static final int EVENT_RATE_LAY_LIST_STATUS = 50;
    private static final int EVENT_RATE_LAY_LIST_SUM = 528;

    /**------**/
    private static final int DELAY_10s = 500;

    /**
     * Lifecycle markers kept in intActiveState. Only INT_ACTIVE_RESUME is tested, by the reconnect
     * dialog in MessageReceiver.
     */
    private static final int INT_ACTIVE_PAUSE=0;
    private static final int INT_ACTIVE_STOP=1;
    private static final int INT_ACTIVE_START=2;
    private static final int INT_ACTIVE_RESTART=3;
    private static final int INT_ACTIVE_CREATE=4;
    private static final int INT_ACTIVE_RESUME=5;
    private static final int INT_ACTIVE_DESTROY=6;
    /****************************
     * surface & Handler
     *****************************/
    public static Context mContext;
    /**
     * Static so the drawing code and the receiver share one parsed store, and onCreate replaces
     * it. Its initGCU mask collects readiness bits: 0x01 after a 0x31 frame, 0x02 after a 0x32
     * frame, 0x04 once a rebuild has been requested, and 0x80 once the surface exists.
     */
    public static SystemMemATS33 systemMemBTB;//顯示iface 0x31

    SurfaceView sfv;
    SurfaceHolder sfh;

    Handler mTimerHandler;
    HandlerThread mTimerHandlerThread;
    /**
     * True while the gauge loop may repost itself. Clearing it ends the loop after the tick in
     * progress, because a tick only reposts while this is true.
     */
    boolean bGaugeRung;
    BTBPowerMeterSurface mBTBPMSurface;
    Handler mGaugeHandler;
    HandlerThread mGaugeHandlerThread;

    ButtonDelay buttonDelay;
    private int intActiveState;//APP回到最上層


    /**
     * Taken from the launch intent in onCreate and not changed here. Later updates from the
     * service go into InfoClassBTB.deviceInfo instead.
     */
    public static int deviceType;
    public static int deviceNum ;
    public static InfoClassBTB infoClass;//顯示字串

    /**
     * Runs on the timer thread every 100 ms for the life of the screen, and advances buttonDelay
     * while it reports not ready. The mode buttons act only when isDelay() is true, so this tick
     * is what lets a button fire again after a press.
     */
    final Runnable timer= new Runnable() {
        @Override
        public void run() {
            do {
                //buttonDelay
                if (!buttonDelay.isDelay()) {
                    buttonDelay.DelayCount();
                }
            } while (false);
            // Reposting itself keeps the tick going until onDestroy removes the callback and quits
            // the thread.
            mTimerHandler.postDelayed(timer, 100);
        }
    };

    KutaiAPIHandler kutaiAPIHandler;
    String strAppVesrion;
    String token;
    String account;
    String password;
    String old_register_id;

    LocalBroadcastManager localBroadcastManager;
    MessageReceiver messageReceiver;

    MediaPlayer mMediaPr;

    ProcessDialog processDialog = null;

    int intGaugeRun=0;
    int intUpdateCheck=0;
    int intMapGenset=0;
    /**
     * One tick of the drawing loop, run on the gauge thread. The do-while(false) lets each guard
     * break straight to the repost at the end, so the loop keeps running even on ticks that draw
     * nothing.
     */
    final Runnable gaugeRun= new Runnable() {
        @Override
        public void run() {
            Canvas c=null;
            do {
                if (view_page[mViewPager.getCurrentItem()] != INT_VIEW_PAGER_EVENTLOGS) {
                    break;
                }
                if (mBTBPMSurface == null) {
                    break;
                }

                // update works as a small state machine. 0 means draw, and 1 means a rebuild was
                // requested, either by onResume or by a 0x31 frame. The tick that sees 1 marks it
                // 2 before Init_Surface, and while it is 2 this loop neither draws nor rebuilds.
                if (mBTBPMSurface.update == 0) {
                    try {
                         c = sfh.lockCanvas();
                        // Painting waits for every bit in 0x87. For example, initGCU 0x83 (surface
                        // plus both frames, no rebuild yet) still locks the canvas but posts it
                        // without drawing.
                        if ( (c != null) && (systemMemBTB.initGCU & 0x87)==0x87) {//0x80+0x04+0x02+0x01  GCU + INIT + Calculate_2 + Calculate_1
                            mBTBPMSurface.drawATS33(c);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Unlocking in finally keeps the surface from staying locked when
                        // drawATS33 throws.
                        if (c != null) {
                            sfh.unlockCanvasAndPost(c);
                        }
                    }
                } else if (mBTBPMSurface.update == 1 && (systemMemBTB.initGCU & 0x87)==0x87) {//更新初始化檔
                    mBTBPMSurface.update = 2;
                    mBTBPMSurface.Init_Surface(mContext,systemMemBTB);
                }

            }while (false);
            // Reposting only while bGaugeRung is true is how onDestroy and the settings button
            // stop this loop.
            if( (mGaugeHandler != null) && (bGaugeRung == true) ) {
                mGaugeHandler.postDelayed(gaugeRun, 20);
            }
        }
    };

    /**
     * Builds the data stores from the launch intent, inflates the single pager page that holds the
     * SurfaceView, starts the timer thread and registers for service broadcasts. The gauge thread
     * is left to onResume and the drawing object to surfaceCreated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intActiveState = INT_ACTIVE_CREATE;
        setContentView(R.layout.activity_gcu4k);

        MathFunction.updateLanguage(this,UserPanel.mAppConfig.ReadInteger("language"));//配合語系更新
        //------------------------------------------------------------------------------------------
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持螢幕ON
        buttonDelay = new ButtonDelay(10);
        systemMemBTB = new SystemMemATS33();

        //------------------------------------------------------------------------------------------
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        //------------------------------------------------------------------------------------------
        Intent intent = this.getIntent();//獲取已存在的intent對象
        // Missing number extras give 0, and a missing id or name leaves null in deviceInfo.
        deviceType = intent.getIntExtra("message_DEVICE_type", 0);
        deviceNum = intent.getIntExtra("message_DEVICE_number", 0);
        Log.d(TAG, "DeviceType:" + deviceType + ",DeviceNumber:" + deviceNum);
        // deviceInfo is reached through the class rather than this instance, so the fields written
        // next are shared by every InfoClassBTB.
        infoClass = new InfoClassBTB(this, deviceType);
        InfoClassBTB.deviceInfo.deviceSerial = intent.getStringExtra("message_device_id");//傳入裝置ID
        InfoClassBTB.deviceInfo.deviceName = intent.getStringExtra("message_device_name");//傳入裝置Name
        // If the lookup fails, strAppVesrion stays null, and MessageReceiver later copies that
        // null into RemoteAppVersion.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            strAppVesrion = info.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }//app version

        //------------------------------------------------------------------------------------------
        /////////////////////  viewPage
        getLayoutInflater();
        View itemView;
        LayoutInflater mInflater = LayoutInflater.from(this);

        itemView = mInflater.inflate(R.layout.activity_gcu4k_main, null);

        // Only one page is added, so the pager shows just activity_gcu4k_main and its current item
        // stays 0.
        viewList = new ArrayList<View>();// 將要分頁顯示的View裝入數組中
        viewList.add(itemView);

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
                // Returning false leaves the touch to the pager's own handling.
                return false;

            }

        });
        myViewPAdap = new MyViewPagerAdapter(viewList);
        mViewPager.setAdapter(myViewPAdap);
        mViewPager.setCurrentItem(0);//紀錄眱面頁

        /**Surface View**/
        sfv = (SurfaceView) itemView.findViewById(R.id.surfaceView1);
        // Placing the surface above the window with a translucent format lets pixels the drawing
        // leaves clear show the layout underneath.
        sfv.setZOrderOnTop(true);
        sfv.setOnTouchListener(new surfaceOnTouch());//設定觸控監聽
        sfh = sfv.getHolder();
        sfh.setFormat(PixelFormat.TRANSLUCENT);
        // With the callback registered, surfaceCreated runs once the surface is ready, and that is
        // where drawing starts.
        sfh.addCallback(this);
        //-----------------------Handler Thread Timer-------------------------------
        mTimerHandlerThread = new HandlerThread("Timer", 8);//Begin Thread
        mTimerHandlerThread.start();//Begin Thread
        mTimerHandler = new Handler(mTimerHandlerThread.getLooper());
        mTimerHandler.post(timer);

        //------------------------------------------------------------------------------------------
        /* 向 Service 端發送廣播 */
        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadSystem(3));
        /* 實例化過濾器并設置要過濾的廣播 */
        IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        messageReceiver = new MessageReceiver();
        /* 註冊廣播 */
        localBroadcastManager.registerReceiver(messageReceiver, intentFilter);
        //------------------------------------------------------------------------------------------
        IntentFilter systemFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_SYSTEM");
        systemFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // One receiver serves both filters, so onReceive tells the two apart by their action
        // string.
        localBroadcastManager.registerReceiver(messageReceiver, systemFilter);
        //------------------------------------------------------------------------------------------

    }
    /**
     * Runs when the SurfaceView gets its surface. It builds the drawing object from the first
     * locked canvas, sets the 0x80 surface bit, and starts the gauge loop if it is not running. It
     * posts to mGaugeHandler, which onResume creates, so it depends on onResume having run first.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (sfh == holder) {
            Canvas c=null;
            try {
                c = sfh.lockCanvas(null);//取得Canvas
                if (mBTBPMSurface == null) {
                    // Built only once, because only onDestroy clears it. A later surfaceCreated
                    // reuses the same object.
                    mBTBPMSurface = new BTBPowerMeterSurface(getBaseContext(), c, infoClass);
                }
                systemMemBTB.initGCU = systemMemBTB.initGCU | 0x80;//初始化
            } finally {
                if (c != null) {
                    sfh.unlockCanvasAndPost(c);//更新Canvas
                }
            }
            // On the first resume no drawing object existed yet, so onResume left bGaugeRung
            // false. The loop is therefore started here, with a 200 ms delay.
            if (bGaugeRung == false) {
                mGaugeHandler.postDelayed(gaugeRun, 200);
                bGaugeRung = true;//畫面執行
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
     * Pauses the brightness countdown and marks the app as not in front. The gauge loop is not
     * stopped here; only bGaugeRung changes in onResume, onDestroy or the settings button affect
     * it.
     */
    @Override
    protected void onPause() {
        intActiveState = INT_ACTIVE_PAUSE;
        if(UserPanel.brightness != null) {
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
    /**
     * Records the resumed state and the static context used by dialogs and the drawing code. It
     * then resumes the brightness countdown, asks the drawing object to rebuild, and restarts the
     * gauge loop.
     */
    @Override
    protected void onResume() {
        this.intActiveState = INT_ACTIVE_RESUME;
        this.mContext = this;

        do {
            // Cleared first so the loop is marked running only when a drawing object exists.
            // Otherwise surfaceCreated starts the loop.
            bGaugeRung = false;
            if(mBTBPMSurface != null) {
                // Forces a rebuild on the next tick that has full data, so the drawing reflects
                // anything that changed while the screen was away.
                mBTBPMSurface.update = 1;
            }
            if(UserPanel.brightness != null) {
                UserPanel.brightness.StartCount();
                UserPanel.brightness.SetInApp(true);
            }
            do {
                // The gauge thread is created only on the first resume. Every resume restarts
                // the loop here once the surface object exists.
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
            } while (false);
        } while (false);

        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onRestart() {
        this.intActiveState = INT_ACTIVE_RESUME;
        super.onRestart();
    }

    /**
     * Stops new work first. Unregistering the receiver keeps broadcasts away from the objects
     * cleared below. It then releases the media player, drops the drawing object and stops both
     * threads.
     */
    @Override
    protected void onDestroy() {
        /* 取消註冊廣播 */
        localBroadcastManager.unregisterReceiver(messageReceiver);
        ///------------------
        if(mMediaPr != null) {
            mMediaPr.stop();
            mMediaPr.release();
            mMediaPr = null;
        }
        // With this cleared, a gauge tick that is still running breaks out before drawing.
        mBTBPMSurface = null;

        if(mGaugeHandlerThread != null) {
            // Cleared before the callbacks are removed, so a tick already running does not post
            // itself again after removal.
            bGaugeRung = false;
            mGaugeHandler.removeCallbacks(gaugeRun);
            mGaugeHandlerThread.quit();
            mGaugeHandlerThread = null;
        }
        if(mTimerHandler != null) {
            // The timer thread is stopped here. Its callback is removed first so no tick runs
            // after quit.
            mTimerHandler.removeCallbacks(timer);
            mTimerHandlerThread.quit();
            mTimerHandlerThread = null;
        }
        ///------------------
        intActiveState = INT_ACTIVE_DESTROY;
        if(UserPanel.brightness != null) {
            UserPanel.brightness.TouchScreen();
        }
        super.onDestroy();
    }
    /**
     * Handles the result from the settings screen. resultCode 2 is passed up with setResult(2) and
     * ends this screen too, so a logout there unwinds to the caller. Code 12 changes only the
     * passcode state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if(UserPanel.passCodeState != 0) {
            UserPanel.passCodeState = 2;
        }

        switch (resultCode) {
            case 2:
                setResult(2);//執行正常結束訊息 -> 上頁編號識別 (登出)
                finish();
                break;
            case 12:
                if(UserPanel.passCodeState == 1) {
                    UserPanel.passCodeState = 2;
                }
                break;
            default:

                break;
        }
    }
    //*****************************
    class surfaceOnTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();//回傳動作
            int x_down = 0, y_down = 0, evt_id = 0;
            switch (action) {//away leave
                case MotionEvent.ACTION_DOWN:
                    // Finger touches the screen
                    x_down = (int) event.getX();
                    y_down = (int) event.getY();
                    //-------------------------------------------------------------------------------------
                    if(UserPanel.brightness != null) {
                        UserPanel.brightness.TouchScreen();
                    }

                    // Assumes the drawing object exists, which holds once surfaceCreated has run.
                    evt_id = mBTBPMSurface.ClickEvent(x_down, y_down);//回傳事件編號
                    switch (evt_id) {
                        case 3://alarm_buzz 按鍵哭聲
                            if (infoClass.bBuzz==true) {
                                infoClass.bBuzz = false; //消除蜂鳴器
                            }
                            break;
                        case 7: //return
                            // Sends the logout broadcast before finishing. Result 1 tells the
                            // caller this screen was left through the return button.
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadSystem(-1));//登出

                            setResult(1);//執行正常結束訊息 -> 上頁編號識別 (登出)
                            finish();
                            break;
                        //-----------------------------------------------------------------------------------------------
                        case 6://help
                            TypedArray array = getResources().obtainTypedArray(R.array.help_btb_main_array_id);
                            TypedArray icon_array = getResources().obtainTypedArray(R.array.help_main_array_icon);
                            new HelpImageDialog(mContext, array, icon_array, new HelpImageDialog.VDialogDismiss() {
                                @Override
                                public void Dismiss() {
                                    if(UserPanel.brightness != null) {
                                        UserPanel.brightness.TouchScreen();
                                    }
                                }
                            }).Show();
                            break;
                        case 4://InstConfig
                            // Stops the gauge loop while the settings screen covers this one.
                            // onResume restarts it on return.
                            bGaugeRung = false;
                            Intent intent = new Intent(mContext, BTBFunctionActivity.class);
                            // Passes the device number and type from deviceInfo, which
                            // MessageReceiver keeps current, rather than this screen's launch
                            // values.
                            intent.putExtra("message_DEVICE_number", InfoClassBTB.deviceInfo.deviceNum);
                            intent.putExtra("message_DEVICE_type", InfoClassBTB.deviceInfo.deviceType);
                            ATS33Activity.this.startActivityForResult(intent, 0);
                            ATS33Activity.this.overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                            break;
                        // Events 2, 1 and 0 are the mode buttons, matching intSwitchMode 1, 2 and
                        // 4. Each one needs remote control enabled, an admin user, a mode
                        // different from the current one, and a ready buttonDelay. After
                        // buttonClick, the next press waits until the timer makes isDelay() true
                        // again.
                        case 2:
                            if(( infoClass.bRemoteControl==true) && InfoClassBTB.deviceInfo.isAdmin && (infoClass.intSwitchMode!=1))
                            {
                                do {
                                    if(buttonDelay.isDelay()) {
                                        //AutoMode
                                        buttonDelay.buttonClick();
                                        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(new int[]{0xf4, 0x72, 0x00, 0x02}));
                                        // Records the requested mode. When a later 0x31 frame
                                        // reports intSwitchMode 0x01, MessageReceiver resets this
                                        // to 0xff.
                                        infoClass.intSwitchProcess = 0x01;
                                    }
                                }while (false);
                            }
                            break;
                        case 1:
                            if(( infoClass.bRemoteControl==true) && InfoClassBTB.deviceInfo.isAdmin && (infoClass.intSwitchMode!=2))
                            {
                                do {
                                    if(buttonDelay.isDelay()) {
                                        //ManuIMode
                                        buttonDelay.buttonClick();
                                        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(new int[]{0xf4, 0x72, 0x00, 0x04}));
                                        infoClass.intSwitchProcess = 0x02;
                                    }
                                }while (false);
                            }
                            break;
                        // Same pattern for the third mode. For example, with intSwitchMode 2, a
                        // tap on event 0 sends a config array ending in 0x08 and sets
                        // intSwitchProcess to 0x04. A tap while intSwitchMode is already 4 is
                        // ignored.
                        case 0:
                            if(( infoClass.bRemoteControl==true) && InfoClassBTB.deviceInfo.isAdmin && (infoClass.intSwitchMode!=4))
                            {
                                do {
                                    if(buttonDelay.isDelay()) {
                                        //ManuOMode
                                        buttonDelay.buttonClick();
                                        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(new int[]{0xf4, 0x72, 0x00, 0x08}));
                                        infoClass.intSwitchProcess = 0x04;
                                    }
                                }while (false);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    //finger move on the screen
                    break;
                case MotionEvent.ACTION_UP:
                    //finger leaves the screen
                    break;
            }
            return false;
        }
    }
    /**
     * Returning false for back without calling super keeps the default back handling from
     * starting, so the screen is left through the on-screen return button instead.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                return false;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    //--------------------Broadcast intent---------------------------------------------------------
    /* 廣播接收器 */
    private class MessageReceiver extends BroadcastReceiver {
        /**
         * Runs on the main thread for both registered actions. SERVICE_SYSTEM refreshes the device
         * description, and SERVICE_MESSAGE carries an operation code in
         * message_service2gcu_operation that selects the branch below.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("lansafen.kutai.com.lansafen.action.SERVICE_SYSTEM".equals(action)) {
                //-------------------------------------------------------------------------------------------
                infoClass.deviceInfo.deviceType = intent.getIntExtra("message_DEVICE_type", 0);
                infoClass.deviceInfo.deviceNum = intent.getIntExtra("message_DEVICE_number", 0);
                Log.d(TAG, "DeviceNumber:" + infoClass.deviceInfo.deviceNum);
                //-----------------------------------------------------------------------------------
                if (infoClass.deviceInfo.deviceType == 8) {
                    infoClass.deviceInfo.deviceTypeName = "ATS33";
                } else {
                    infoClass.deviceInfo.deviceTypeName = "NULL";
                }
                //------------------------------------------------------------------------------
                infoClass.deviceInfo.deviceSerial = intent.getStringExtra("message_device_id");
                infoClass.deviceInfo.deviceVersion = intent.getStringExtra("message_service2gcuVersion");
                infoClass.deviceInfo.isAdmin = intent.getBooleanExtra("message_is_admin", false);
                infoClass.deviceInfo.AppSerial = intent.getStringExtra("message_table_serial_number");
                infoClass.deviceInfo.isOwner = intent.getBooleanExtra("message_is_owner", false);
                //-----------------------------------------------------------------------------------
                infoClass.deviceInfo.RemoteAppVersion = strAppVesrion;//APP Version
                infoClass.deviceInfo.AppVersion = intent.getStringExtra("message_app_version");//JAVA Version
                //-----------------------------------------------------------------------------------
            } else if ("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE".equals(action)) {

                int  intService2gcu = intent.getIntExtra("message_service2gcu_operation", 0);//data[0]

                //-----------------------------------------------------------------------------------------------
                if(intService2gcu == -4) {
                    do {
                        if (processDialog != null) {
                            processDialog.dismiss();
                            processDialog = null;
                        }
                    }while (false);
                } else if(intService2gcu == -3) {
                    // -3 shows the reconnect dialog only while the screen is resumed. Repeated -3
                    // messages leave the open dialog alone, because processDialog stays non-null
                    // until -4. Cancelling the dialog logs out and closes this screen.
                    do {
                        if(intActiveState == INT_ACTIVE_RESUME) {
                            if(processDialog == null) {
                                processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                                    @Override
                                    public void BtnClickCancel() {
                                        //administrator 登出
                                        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadSystem(-1));
                                        finish();
                                    }
                                });
                                processDialog.setMeg(getString(R.string.dialog_reconnect_device));
                                processDialog.show();
                            }
                            break;
                        }
                    }while (false);
                } else if(intService2gcu == -2) {
                            // Finishes without setResult, so the caller sees the default result.
                            finish();
                } else if(intService2gcu == 1) {
                    // Operation 1 carries a frame whose first element picks the parser. First
                    // values other than 49 and 50 are ignored.
                    int[] tmp = intent.getIntArrayExtra("message_service2gcu");//data[0] 為命令編號
                    int intService2gcu1 = intent.getIntExtra("message_service2gcu1", 0);//data[1]

                    int[] data = tmp;
                    do {
                        switch (data[0]) {//byte j=data[0];
                            case 49://0x31
                                systemMemBTB.GetCmd_0x31_rxData(data);
                                // Each frame type sets its own bit, so the update below waits
                                // until both a 0x31 and a 0x32 frame have arrived at least once.
                                systemMemBTB.initGCU = systemMemBTB.initGCU | 0x01;
                                if((systemMemBTB.initGCU & 0x03) == 0x03) {
                                    boolean f_upd = systemMemBTB.UpdateInformation(infoClass);//更新數據
                                    // A rebuild is requested when UpdateInformation reports a
                                    // change, or the first time through while 0x04 is still unset.
                                    // For example, initGCU 0x83 with no change still gets 0x04,
                                    // giving 0x87, plus a rebuild request, and later unchanged
                                    // frames do nothing. With no drawing object, the bit stays
                                    // unset and the request is tried again on the next frame.
                                    if(((f_upd == true) || ((systemMemBTB.initGCU & 0x07)!= 0x07)) && (mBTBPMSurface != null)){
                                        systemMemBTB.initGCU = systemMemBTB.initGCU | 0x04;
                                        mBTBPMSurface.update = 1;
                                    }
                                }
                                //----------------------------------------------------------------------------------
                                do {
                                    // Mode changes are pushed only once everything in 0x87 is set,
                                    // and only when intSwitchMode differs from the last pushed
                                    // value kept in intSwitchModeTmp.
                                    if((systemMemBTB.initGCU & 0x87) != 0x87)//GCU + INIT + Calculate_2 + Calculate_1
                                    {
                                        break;
                                    }
                                    //-------------------------------------------------------------------------------------------------------------
                                    if(infoClass.intSwitchMode == infoClass.intSwitchModeTmp) {
                                        break;
                                    }
                                    //-------------------------------------------------------------------------------------------------------------
                                    infoClass.intSwitchModeTmp = infoClass.intSwitchMode;
                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadSystemSwitchMode(infoClass.intSwitchMode));//Push Mode
                                    infoClass.f_update = true;
                                    infoClass.intUpdateDelay = 150;
                                    // A mode-button request is cleared to 0xff once the device
                                    // reports that mode. For example, after a tap on event 0 sets
                                    // intSwitchProcess to 0x04, a frame with intSwitchMode 4
                                    // resets it.
                                    if(infoClass.intSwitchMode == infoClass.intSwitchProcess) {
                                        infoClass.intSwitchProcess = 0xff;
                                    }

                                }while (false);

                                break;
                            case 50://0x32
                                // A 0x32 frame only fills the store and sets bit 0x02. The rebuild
                                // and mode checks run on 0x31 frames.
                                systemMemBTB.GetCmd_0x32_rxData(data);
                                systemMemBTB.initGCU = systemMemBTB.initGCU | 0x02;
                                break;
                        }

                    }while(false);

                } else if(intService2gcu == 2) {
                    do {
                        int userL;
                        userL = intent.getIntExtra("message_service2gcu", 0);
                        int userL1 = intent.getIntExtra("message_service2gcu1",0);
                        //-------------------------------------------------------------------------------------------------------------
                        if((userL > 0) || (userL1 > 0)) {
                            infoClass.connect_user = true;
                        } else {
                            infoClass.connect_user = false;
                        }
                        //-------------------------------------------------------------------------------------------------------------


                    }while(false);
                }
            }
        }
    }

}
