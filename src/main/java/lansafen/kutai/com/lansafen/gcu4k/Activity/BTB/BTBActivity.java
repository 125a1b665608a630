/*
 * Shows a BTB device's live power screen and its event log as two pages of a ViewPager, fed by
 * local broadcasts from a service. MessageReceiver decodes incoming int arrays into systemMemBTB,
 * infoClass and eventLogsBuf. A gauge loop on its own HandlerThread redraws the SurfaceView every
 * 20 ms, starts or stops the alarm sound, and schedules and shows event-log reloads, while a
 * second timer thread advances buttonDelay. Touches on the surface are mapped to regions by
 * BTBPowerMeterSurface.ClickEvent and turned into write-config broadcasts, dialogs or the settings
 * activity. Drawing waits until initGCU has bits 0x1, 0x2 and 0x80 all set: surfaceCreated sets
 * 0x80, and the first packet of kind 83 that arrives once the surface exists sets the other two.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.BTB;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.HelpDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.HelpImageDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemBTB;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.EventLogsAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.MyViewPagerAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ButtonDelay;
import lansafen.kutai.com.lansafen.gcu4k.function.MathFunction;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.gcu4k.function.debugLog;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;
import lansafen.kutai.com.lansafen.login.webapi.KutaiAPIHandler;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as its own SurfaceHolder callback, so surfaceCreated builds the meter surface and
 * starts the gauge loop once the SurfaceView is ready.
 */
public class BTBActivity extends Activity implements SurfaceHolder.Callback {
    private final static String TAG = BTBActivity.class.getSimpleName();

    /**
     * Device-number codes compared against deviceNum & 0xfff in MessageReceiver to pick
     * deviceTypeName. Each _KUTAI code is its plain code plus 0x100, and BTB_DC_CHT is BTB_DC plus
     * 0x200; the 0xfff mask keeps those high bits.
     */
    public final static int BTB_24 = 0x01;
    public final static int BTB_38 = 0x02;
    public final static int BTB_46 = 0x03;
    public final static int BTB_DC = 0x04;
    public final static int BTB_24AG = 0x05;
    public final static int BTB_11 = 0x06;
    public final static int BTB_DC_MEXICO = 0x7;
    public final static int BTB_NFPA = 0x8;
    public final static int BTB_UL2P = 0x9;

    public static final int BTB_DC_CHT = 0x204;

    public final static int BTB_DC_KUTAI = 0x104;
    public final static int BTB_24_KUTAI = 0x101;
    public final static int BTB_38_KUTAI = 0x102;
    public final static int BTB_46_KUTAI = 0x103;
    public final static int BTB_11_KUTAI = 0x106;


    /**
     * Static and replaced in each onCreate; the receiver, the gauge loop, the touch handler and
     * the list builder all read and write it.
     */
    public static InfoClassBTB infoClass;
    KutaiAPIHandler kutaiAPIHandler;
    String account;
    String token;
    String password;
    String old_register_id;
    /**
     * Maps a pager position to a page constant. Every page check below goes through this array
     * rather than using the position directly.
     */
    private int[] view_page = new int[]{0, 1};//0: view_event_logs, 1:row_main_power

    BTBPowerMeterSurface mBTBPMSurface;

    /**
     * Gates the switch-mode touches: a touch acts only while isDelay() is true and then calls
     * buttonClick(), and the timer thread calls DelayCount() while isDelay() is false.
     */
    ButtonDelay buttonDelay;

    private static final int INT_ACTIVE_PAUSE = 0;
    private static final int INT_ACTIVE_STOP = 1;
    private static final int INT_ACTIVE_START = 2;
    private static final int INT_ACTIVE_RESTART = 3;
    private static final int INT_ACTIVE_CREATE = 4;
    private static final int INT_ACTIVE_RESUME = 5;
    private static final int INT_ACTIVE_DESTROY = 6;
    /**
     * Only INT_ACTIVE_RESUME is tested, by the receiver, to decide whether the reconnect dialog
     * may be shown.
     */
    private int intActiveState;


    /**
     * Set by the receiver when an event-log read ends, whether it succeeded, was rejected or was
     * empty; the gauge loop clears it and rebuilds the list.
     */
    boolean f_updateDone = false;

    private static final int DELAY_10s = 500;

    LocalBroadcastManager localBroadcastManager;
    MessageReceiver messageReceiver;


    public static Context mContext;
    public static SystemMemBTB systemMemBTB;
    public static int deviceType;

    SurfaceView sfv;
    SurfaceHolder sfh;

    MediaPlayer mMediaPr;
    private ViewPager mViewPager;
    MyViewPagerAdapter myViewPAdap;
    int view_page_position;

//////////////////////////////////////////////////////////////////////////////////////
    Handler mTimerHandler;
    HandlerThread mTimerHandlerThread;
    /**
     * Runs on the "Timer" thread every 20*5 = 100 ms from onCreate until onDestroy removes it.
     */
    final Runnable timer = new Runnable() {
        @Override
        public void run() {
            // Counting happens only while the delay is not yet over.
            if (!buttonDelay.isDelay()){
                buttonDelay.DelayCount();
            }
            mTimerHandler.postDelayed(timer, 20*5);
        }
    };
    int intGaugeRun = 0 ;
    int intUpdateCheck = 0;
    int intMapGenset = 0;
    Handler mGaugeHandler;
    HandlerThread mGaugeHandlerThread;
    boolean bGaugeRung;
    /**
     * Runs on the "Gauge" thread. Each tick counts down a pending event-log reload, then either
     * drives the power page (alarm sound and drawing) or the event-log page (status watch and list
     * refresh), depending on which page is showing.
     */
    final Runnable gaugeRun = new Runnable() {
        @Override
        public void run() {

            // intUpdateDelay is set to 150 by whoever wants a reload; at one decrement per 20 ms
            // tick that is 150 × 20 = 3000 ms before the read request goes out.
            if (infoClass.f_update){
                if (--infoClass.intUpdateDelay == 0){
                    infoClass.f_update = false;
                    // The reply comes back as packet kind 81 in MessageReceiver. eventLogsLen is
                    // cleared so the first chunk of the reply starts the count fresh.
                    LocalBroadcastManager.getInstance(BTBActivity.this).sendBroadcast(SendBroadcastIntent.SendBroad2ServerReadEvent(1, 125));
                    eventLogsLen = 0;
                }
            }

            // Power-page work runs only once surfaceCreated has built mBTBPMSurface.
            if(view_page[mViewPager.getCurrentItem()] == INT_VIEW_PAGER_MAIN_POWER && mBTBPMSurface != null ){

                // The player is created once while bBuzz stays true; its completion listener
                // restarts it, so the alarm repeats until bBuzz is cleared, after which the next
                // tick stops and releases it.
                if (infoClass.bBuzz) {
                    if (mMediaPr == null) {
                        mMediaPr = new MediaPlayer();
                        mMediaPr = MediaPlayer.create(mContext, R.raw.alarm_1);
                        mMediaPr.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                        mMediaPr.start();
                    }
                }else if (mMediaPr != null){
                    // Release and null the player so a later alarm creates a new one.
                    mMediaPr.stop();
                    mMediaPr.release();
                    mMediaPr = null;
                }


                // update 0 means draw, 1 means the surface needs re-initialising. The value is
                // moved to 2 before Init_Surface, so a later tick does not start the same
                // initialisation again.
                if(mBTBPMSurface.update == 0) {
                    Canvas canvas = null;
                    try {
                        // lockCanvas can return null, and unlocking happens in finally only for a
                        // canvas that was locked, so a failing draw still posts the canvas back.
                        canvas = sfh.lockCanvas();
                        // All three bits must be set: for example initGCU 0x83 draws, while 0x03
                        // (surface not yet created) or 0x80 (no data yet) does not.
                        if(canvas != null && (systemMemBTB.initGCU & (0x1 | 0x2 | 0x80)) == (0x1 | 0x2 | 0x80)) {
                            mBTBPMSurface.draw(canvas);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (canvas != null) {
                            sfh.unlockCanvasAndPost(canvas);
                        }
                    }

                }else if (mBTBPMSurface.update == 1 && (systemMemBTB.initGCU & (0x1 | 0x2 | 0x80)) == (0x1 | 0x2 | 0x80)){
                    // Both the surface and the first data packet must be in place before
                    // Init_Surface runs, the same mask as for drawing.
                    mBTBPMSurface.update = 2;
                    mBTBPMSurface.Init_Surface(mContext, systemMemBTB);
                }

            }else if(view_page[mViewPager.getCurrentItem()] == INT_VIEW_PAGER_EVENTLOGS){
                // Status is watched only when CheckAlarm and CheckCount both return false.
                if(!infoClass.CheckAlarm(BTBActivity.this)&& !infoClass.CheckCount(BTBActivity.this)){
                    if (infoClass.intStatus != infoClass.intStatusTmp){//status 產生變化也要更新EventLogs
                        infoClass.intStatusTmp = infoClass.intStatus;
                        infoClass.f_update = true;
                        infoClass.intUpdateDelay = 150; //3s delay
                    }
                }
                // Rebuilding happens on this thread only while the event-log page is showing; a
                // flag set on the other page waits until the user switches back.
                if(f_updateDone){
                    f_updateDone = false;
                    UpdateEventLogsListView();

                }
            }

            // The loop keeps going only while bGaugeRung is true. Clearing it (in onResume, or
            // when settings open) stops reposting after the current tick, and onResume or
            // surfaceCreated starts the loop again.
            int mGaugeHandlerIntervalTime = 20;
            // With a 20 ms interval, intUpdateDelay values are tick counts: 150 ticks come to 3 s.
            if (mGaugeHandler != null && bGaugeRung == true) {
                mGaugeHandler.postDelayed(gaugeRun, mGaugeHandlerIntervalTime);
            }
        }
    };
////////////////////////////////////////////////////////////////////////////////////
    //my dialog
    ProcessDialog processDialog = null;
    ///////////////////////////////////////////////////////////////////
    //event logs
    ListView listViewEventLogs;
    /**
     * Container on the event-log page into which CreateEventLogsLayout places the title row, the
     * list and the home button.
     */
    FrameLayout frameLayoutEventLogs;
    ImageButton imageEventButtonHelp, imageEventButtonHome;
    List<View> viewList; //放得是需要切换的view
    /**
     * Pager positions of the two pages; viewList is filled in the same order, event logs first.
     */
    private static final int INT_VIEW_PAGER_EVENTLOGS = 0;
    private static final int INT_VIEW_PAGER_MAIN_POWER = 1;

    /**
     * Pixel sizes computed once in CreateEventLogsLayout from the screen width and height, then
     * reused for the title row and passed to EventLogsAdapter for every row.
     */
    int el_w_item, el_w_date, el_w_time, el_w_event, el_w_detail, el_w_detail_pad, el_w_time_pad;
    int el_h_list;
    /**
     * Column widths as parts of 1024: 70+155+75+20+159+20+525 = 1024, so the columns and their
     * padding fill the screen width exactly; on a 1024-pixel-wide screen each value is its pixel
     * width.
     */
    private final static int EVENT_RATE_HOR_SUM         = 1024;
    private final static int EVENT_RATE_LAY_LIST_SUM    = 528;
    private final static int EVENT_RATE_HOR_ITEM        = 70;
    private final static int EVENT_RATE_HOR_DATE        = 155;
    private final static int EVENT_RATE_HOR_TIME        = 75;
    private final static int EVENT_RATE_HOR_EVENT       = 159;
    private final static int EVENT_RATE_HOR_DETAILS     = 525;
    private final static int EVENT_RATE_HOR_DETAILS_PAD = 20;
    private final static int EVENT_RATE_HOR_TIME_PAD    = 20;

    /**
     * Row heights as parts of 528: 50 + 390 + 88 = 528, covering the screen height below the
     * status bar.
     */
    private final static int EVENT_RATE_LAY_LIST_STATUS = 50;
    private final static int EVENT_RATE_LAY_LIST_DESCRIPT = 390;
    private final static int EVENT_RATE_LAY_LIST_BOTTOM   = 88;
    //////////////////////////////////////////////////////
    int[] eventLogsBuf = new int[2250];
    /**
     * eventLogsLen counts records, not ints. Each record takes 9 ints, so the 2250-int buffer
     * above holds 250 records, which is two reads of 125.
     */
    int eventLogsLen = 0;
    String strAppVesrion;

//////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up shared state, the pager and both pages, then the timer thread and the receivers.
        // The gauge thread is started later, in onResume.
        super.onCreate(savedInstanceState);

        // Before onResume runs, the receiver sees a non-resumed state and does not show the
        // reconnect dialog.
        intActiveState = INT_ACTIVE_CREATE;
        setContentView(R.layout.activity_gcu4k);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Must exist before the timer thread starts, since the timer touches it on its first run.
        buttonDelay = new ButtonDelay(10);

        // A fresh store each launch; its initGCU bits start the draw gate from scratch.
        systemMemBTB = new SystemMemBTB();


        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        //////////////////////////////////////////////////////////////////////////////////////////
        Intent intent = getIntent();
        // Falls back to 0 when the launching intent carries no type.
        deviceType = intent.getIntExtra("message_DEVICE_type", 0);

        // Created before any receiver is registered, because every packet handler writes into it.
        infoClass = new InfoClassBTB(this, deviceType);

        infoClass.deviceInfo.deviceSerial = intent.getStringExtra("message_device_id");
        infoClass.deviceInfo.deviceName = intent.getStringExtra("message_device_name");

//////////////////////////////////////////////////////////////////////////////////////////////
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            strAppVesrion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        //ViewPager
        //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        getLayoutInflater();
        // Both pages are inflated without a parent; the pager adapter attaches them.
        LayoutInflater inflater = LayoutInflater.from(this);

        View row_main_power = inflater.inflate(R.layout.activity_gcu4k_main, null);

        View view_events_logs = inflater.inflate(R.layout.activity_event_log, null);

        //add view into viewList
        viewList=new ArrayList<View>();
        // Added in the order of INT_VIEW_PAGER_EVENTLOGS (0) then INT_VIEW_PAGER_MAIN_POWER (1).
        viewList.add(view_events_logs);//0: view 1
        viewList.add(row_main_power);//1: view 2


        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        //set listener
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Any page change counts as user activity for the brightness timer.
                if (UserPanel.brightness != null) {
                    UserPanel.brightness.TouchScreen();
                }

                // Kept so other code can tell which page is in front.
                view_page_position = view_page[position];

                switch (view_page[position]) {
                    case INT_VIEW_PAGER_EVENTLOGS:
                        // Opening the event-log page schedules a fresh read after 150 gauge ticks,
                        // 3 s.
                        infoClass.intUpdateDelay = 150; //3s delay
                        infoClass.f_update = true;
                        break;
                    case INT_VIEW_PAGER_MAIN_POWER:
                        break;

                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });



        mViewPager.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Always returns false, so the pager still receives the touch and can swipe.
                boolean touch = false;
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN://手指點壓螢幕
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP://手指移開螢幕
                        break;
                }
                return touch;
            }
        });

        myViewPAdap=new MyViewPagerAdapter(viewList);
        mViewPager.setAdapter(myViewPAdap);
        //set current view
        mViewPager.setCurrentItem(INT_VIEW_PAGER_MAIN_POWER);

        //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        sfv = (SurfaceView) row_main_power.findViewById(R.id.surfaceView1);
        // Drawn above the window so the translucent surface shows over the layout behind it.
        sfv.setZOrderOnTop(true);
        // Surface touches are decoded by region in surfaceOnTouch.
        sfv.setOnTouchListener(new surfaceOnTouch());
        sfh = sfv.getHolder();
        sfh.setFormat(-3); //translucent
        sfh.addCallback(this);

        ////////////////////////////////////////////////////////////////////////////////////////
        frameLayoutEventLogs = (FrameLayout)view_events_logs.findViewById(R.id.FrameLayoutEventLogs);

        // Built in code; CreateEventLogsLayout sizes, positions and adds it.
        listViewEventLogs = new ListView(this);
        listViewEventLogs.setScrollbarFadingEnabled(false);
        listViewEventLogs.setScrollBarFadeDuration(0);
        listViewEventLogs.setVerticalScrollBarEnabled(true);

        imageEventButtonHome = new ImageButton(this);
        imageEventButtonHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserPanel.brightness != null) {
                    UserPanel.brightness.TouchScreen();
                }

                // Home on the event-log page only swipes back to the power page; it does not leave
                // the activity.
                mViewPager.setCurrentItem(INT_VIEW_PAGER_MAIN_POWER);
            }
        });
        imageEventButtonHelp = new ImageButton(this);
        imageEventButtonHelp.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserPanel.brightness != null) {
                    UserPanel.brightness.TouchScreen();
                }

                // Help pages for the event log come from a typed-array resource.
                TypedArray icons = BTBActivity.this.getResources().obtainTypedArray(R.array.help_event_array_id);
                HelpDialog helpDialog = new HelpDialog(BTBActivity.this, icons, new HelpDialog.VDialogDismiss() {
                    @Override
                    public void Dismiss() {
                        if (UserPanel.brightness != null) {
                            UserPanel.brightness.TouchScreen();
                        }
                    }
                });
                helpDialog.Show();
            }
        });


        // Must run after the list and both event buttons above exist, because it positions them
        // and adds them to the page.
        CreateEventLogsLayout();

        // Priority 8 for the button timer; the thread runs until onDestroy quits it.
        mTimerHandlerThread = new HandlerThread("Timer", 8);
        mTimerHandlerThread.start();
        mTimerHandler = new Handler(mTimerHandlerThread.getLooper());
        mTimerHandler.post(timer);
        //////////////////////////////////////////////////////////////////////////////////////////


        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadSystem(3));

        // One receiver serves two actions and tells them apart by action string.
        IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");//註冊廣播
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        messageReceiver = new MessageReceiver();

        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, intentFilter);
        IntentFilter intentFilterSystem = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_SYSTEM");//註冊廣播
        intentFilterSystem.addCategory(Intent.CATEGORY_DEFAULT);

        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, intentFilterSystem);
    }


    /**
     * Handles two actions: SERVICE_SYSTEM carries device identity and labels, and SERVICE_MESSAGE
     * carries an operation code plus, for operation 1, a data packet whose first int selects how
     * it is decoded.
     */
    private class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("lansafen.kutai.com.lansafen.action.SERVICE_SYSTEM".equals(action)) {

                // Both extras default to 0 when absent.
                infoClass.deviceInfo.deviceType = intent.getIntExtra("message_DEVICE_type", 0);
                infoClass.deviceInfo.deviceNum = intent.getIntExtra("message_DEVICE_number", 0);
                // Types 19, 24 and 28 get a name from the table below; any other type gets a hex
                // pair, for example type 48 with number 0x1104 gives "30,104".
                switch (infoClass.deviceInfo.deviceType){
                    case 19:
                    case 24:
                    case 28:
                        // Numbers not listed leave deviceTypeName as it was.
                        switch (infoClass.deviceInfo.deviceNum & 0xfff){
                            case BTB_24_KUTAI:
                            case BTB_24:
                            case BTB_24AG: infoClass.deviceInfo.deviceTypeName = "220V Type BTB";break;
                            case BTB_38_KUTAI:
                            case BTB_38: infoClass.deviceInfo.deviceTypeName = "380V Type BTB";break;
                            case BTB_46_KUTAI:
                            case BTB_46: infoClass.deviceInfo.deviceTypeName = "460V Type BTB";break;
                            case BTB_DC_KUTAI:
                            case BTB_DC: infoClass.deviceInfo.deviceTypeName = "DC Type BTB";break;
                            case BTB_11: infoClass.deviceInfo.deviceTypeName = "110V Type BTB";break;

                            case BTB_DC_CHT: infoClass.deviceInfo.deviceTypeName = "DC Type BTB";break;
                            case BTB_DC_MEXICO:infoClass.deviceInfo.deviceTypeName = "DC Type BTB";break;
                            case BTB_NFPA: infoClass.deviceInfo.deviceTypeName = "DC Type BTB";break;
                            case BTB_UL2P: infoClass.deviceInfo.deviceTypeName = "DC Type BTB";break;
                            default: break;

                        }
                        break;

                    default:
                        infoClass.deviceInfo.deviceTypeName =  Integer.toHexString(infoClass.deviceInfo.deviceType) + "," + Integer.toHexString(infoClass.deviceInfo.deviceNum&0xfff);
                        break;
                }
                // The serial given here replaces the one from the launching intent; a later packet
                // of kind 57 can replace it again.
                infoClass.deviceInfo.deviceSerial = intent.getStringExtra("message_device_id");

                infoClass.deviceInfo.deviceVersion = intent.getStringExtra("message_service2gcuVersion");
                infoClass.deviceInfo.isAdmin = intent.getBooleanExtra("message_is_admin", false);
                infoClass.deviceInfo.AppSerial = intent.getStringExtra("message_table_serial_number");
                infoClass.deviceInfo.isOwner = intent.getBooleanExtra("message_is_owner", false);


                // RemoteAppVersion is this app's own version, while AppVersion comes from the
                // broadcast.
                infoClass.deviceInfo.RemoteAppVersion = strAppVesrion;
                infoClass.deviceInfo.AppVersion = intent.getStringExtra("message_app_version");

                infoClass.deviceInfo.displayPanel = intent.getStringExtra("message_display_panel");
                infoClass.deviceInfo.AndriodSDK = intent.getStringExtra("message_android_version");


                infoClass.deviceInfo.defineA = intent.getStringExtra("message_user_define_outa");
                infoClass.deviceInfo.defineB = intent.getStringExtra("message_user_define_outb");

            } else if("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE".equals(action)){

                // Operation codes: -2 closes the screen, 2 updates connect_user, -3 shows the
                // reconnect dialog, -4 dismisses it, and 1 carries a data packet.
                int service2gcu_operation = intent.getIntExtra("message_service2gcu_operation", 0);
                if(service2gcu_operation == -2){
                    finish();
                }else if(service2gcu_operation == 2){
                    int service2gcu = intent.getIntExtra("message_service2gcu", 0);
                    int service2gcu1 = intent.getIntExtra("message_service2gcu1",0);
                    // A positive value in either counter counts as a connected user.
                    if(service2gcu > 0 || service2gcu1 > 0)
                        infoClass.connect_user = true;
                    else
                        infoClass.connect_user = false;
                }else if(service2gcu_operation == -3){
                    // The dialog is shown only while the activity is resumed and no dialog is up,
                    // so repeated -3 messages do not stack dialogs.
                    if (intActiveState == INT_ACTIVE_RESUME){
                        if (processDialog == null){
                            processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                                @Override
                                public void BtnClickCancel() {
                                    // Cancelling tells the service to stop with code -1 before
                                    // leaving.
                                    LocalBroadcastManager.getInstance(BTBActivity.this).sendBroadcast(SendBroadcastIntent.SendBroadSystem(-1));
                                    finish();
                                }
                            });
                            processDialog.setMeg(getString(R.string.dialog_reconnect_device));
                            processDialog.show();
                        }
                    }
                }else if(service2gcu_operation == -4){
                    if (processDialog != null){
                        processDialog.dismiss();
                        processDialog = null;
                    }
                } else if(service2gcu_operation == 1){
                    int service2gcu[] = intent.getIntArrayExtra("message_service2gcu");
                    int service2gcu1 = intent.getIntExtra("message_service2gcu1",0);

                    // The first int of the packet chooses the decoder: 83 status data, 81 an
                    // event-log chunk, 57 device name fields.
                    switch (service2gcu[0]){
                        case 83:{
                            // The whole packet is stored first so UpdateInformation can read the
                            // new values.
                            systemMemBTB.setSystemAll(service2gcu, infoClass.deviceInfo.deviceType);

                            // UpdateInformation is evaluated first on every packet, so its effects
                            // on infoClass happen even when the init bits are already set. If it
                            // reports a change, or the data bits are missing, and the surface
                            // exists, the surface is marked for re-initialising.
                            if((systemMemBTB.UpdateInformation(infoClass) ||(systemMemBTB.initGCU&(0x1|0x2)) != (0x1|0x2)) && mBTBPMSurface != null){
                                // Marks data as present; together with 0x80 from surfaceCreated
                                // this opens the draw gate.
                                if ((systemMemBTB.initGCU&(0x1|0x2)) != (0x1|0x2)) systemMemBTB.initGCU |= (0x1|0x2);
                                mBTBPMSurface.update = 1;
                            }

                            // Switch-mode changes are acted on only once both data and surface are
                            // ready.
                            if((systemMemBTB.initGCU &(0x1|0x2|0x80)) == (0x1|0x2|0x80)) {

                                // A new mode is broadcast to the rest of the app and schedules an
                                // event-log reload 3 s later.
                                if (infoClass.intSwitchMode != infoClass.intSwitchModeTmp){//variables changes refresh UI
                                    infoClass.intSwitchModeTmp = infoClass.intSwitchMode;
                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadSystemSwitchMode(infoClass.intSwitchMode));
                                    infoClass.f_update = true;
                                    infoClass.intUpdateDelay = 150; //3s delay
                                    // intSwitchProcess holds the mode last requested by a touch
                                    // (1, 2 or 4); when the device reports that mode, the request
                                    // is cleared to 0xff.
                                    if (infoClass.intSwitchMode == infoClass.intSwitchProcess){
                                        infoClass.intSwitchProcess = 0xff;
                                    }

                                }
                            }

                        }
                        break;
                        case 81:{

                            debugLog.showLogHex(TAG, service2gcu, service2gcu1);
                            // Start address and count are little-endian 16-bit values, and the
                            // address is 1-based. For example ints 10–13 of 1, 0, 125, 0 give addr
                            // 0 and number 125; with a record size of 9 in int 15, 1125 ints are
                            // copied from index 16 into eventLogsBuf at offset 0.
                            int addr = (service2gcu[10] | (service2gcu[11] << 8))-1;
                            int number = 0;
                            if((number = service2gcu[12] | (service2gcu[13] << 8)) != 0){

                                // Record size is taken from the packet rather than fixed;
                                // UpdateEventLogsListView reads 9 ints per record.
                                int recordSize = service2gcu[15];
                                // Products are taken in long so that large counts cannot wrap
                                // around before the bounds test.
                                long lenLong = (long) number * recordSize;
                                long offsetLong = (long) addr * recordSize;
                                // A chunk whose range falls outside the buffer or the packet is
                                // not copied; marking the read as done lets the list redraw with
                                // what was already stored.
                                if (addr < 0 || number < 0 || recordSize < 0
                                        || offsetLong + lenLong > eventLogsBuf.length
                                        || lenLong + 16 > service2gcu.length) {
                                    f_updateDone = true;
                                    break;
                                }
                                int len = (int) lenLong;
                                int offset = (int) offsetLong;
                                for(int i=0; i<len; i++){
                                    eventLogsBuf[offset+i] = service2gcu[i+16];
                                }
                                // The first chunk sets the record count. A full chunk of 125 means
                                // more may follow, so a second read starting at 126 is requested;
                                // its reply has addr 125, offset 125 × 9 = 1125, and fills the
                                // buffer up to 2250.
                                if(addr == 0){
                                    eventLogsLen = number;
                                    if (number < 125){
                                        f_updateDone = true;
                                    }else{
                                        LocalBroadcastManager.getInstance(BTBActivity.this).sendBroadcast(SendBroadcastIntent.SendBroad2ServerReadEvent(126, 125));
                                    }

                                }else {
                                    // A later chunk adds its records to the count, and the read is
                                    // finished after it.
                                    eventLogsLen += number;
                                    f_updateDone = true;
                                }
                            }else{
                                // A count of zero ends the read with eventLogsLen still 0 from the
                                // gauge loop, so the list is rebuilt empty.
                                f_updateDone = true;
                            }
                        }

                        break;

                        case 57:{
                            // Decoded only when int 1 is 0 and int 7 is 0x3a. Four zero-terminated
                            // fields start at index 9: serial, name, output A label, output B
                            // label; service2gcu1 bounds every scan.
                            if (service2gcu[1] == 0 && service2gcu[7] == 0x3a){
                                //zero-terminated fields: serial, name, OutputA, OutputB
                                //Serial
                                int addrSerial_s = 9;
                                int addrSerial_e;
                                // If no zero is found before service2gcu1, the field keeps its old
                                // value and the next start becomes service2gcu1 + 1, so every
                                // later scan runs zero times.
                                for (addrSerial_e = addrSerial_s; addrSerial_e < service2gcu1; addrSerial_e++) {
                                    if (service2gcu[addrSerial_e] == 0x00) {
                                        // Each int is cast to a byte, and the bytes are decoded
                                        // with the platform default charset.
                                        byte[] serial = new byte[addrSerial_e-addrSerial_s];
                                        for (int i=0; i<addrSerial_e-addrSerial_s; i++){
                                            serial[i] = (byte)service2gcu[addrSerial_s+i];
                                        }
                                        infoClass.deviceInfo.deviceSerial = new String(serial);
                                        break;
                                    }
                                }
                                //Name
                                int addrName_s = addrSerial_e+1;
                                // The next field starts one past the terminator of the previous
                                // one.
                                int addrName_e;
                                for (addrName_e = addrName_s; addrName_e < service2gcu1; addrName_e++) {
                                    if (service2gcu[addrName_e] == 0x00) {
                                        byte[] name = new byte[addrName_e-addrName_s];
                                        for (int i=0; i<addrName_e-addrName_s; i++){
                                            name[i] = (byte)service2gcu[addrName_s+i];
                                        }
                                        infoClass.deviceInfo.deviceName = new String(name);
                                        break;
                                    }
                                }
                                //OutputA
                                int addrA_s = addrName_e+1;
                                int addrA_e;
                                for (addrA_e = addrA_s; addrA_e < service2gcu1; addrA_e++) {
                                    if (service2gcu[addrA_e] == 0x00) {
                                        byte[] defineA = new byte[addrA_e-addrA_s];
                                        for (int i=0; i<addrA_e-addrA_s; i++){
                                            defineA[i] = (byte)service2gcu[addrA_s+i];
                                        }
                                        infoClass.deviceInfo.defineA = new String(defineA);
                                        break;
                                    }
                                }
                                //OutputB
                                int addrB_s = addrA_e+1;
                                // The last field's end index is not needed afterwards, so it is
                                // scoped to the loop.
                                for (int addrB_e = addrB_s; addrB_e < service2gcu1; addrB_e++) {
                                    if (service2gcu[addrB_e] == 0x00) {
                                        byte[] defineB = new byte[addrB_e-addrB_s];
                                        for (int i=0; i<addrB_e-addrB_s; i++){
                                            defineB[i] = (byte)service2gcu[addrB_s+i];
                                        }
                                        infoClass.deviceInfo.defineB = new String(defineB);
                                        break;
                                    }
                                }
                            }
                        }
                        break;

                    }


                }

            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Any nonzero passcode state becomes 2 on return from a child activity.
        if(UserPanel.passCodeState != 0 )
            UserPanel.passCodeState = 2;

        switch (resultCode) {
            // Result 2 from the child is passed up to this activity's caller, and this screen
            // closes too.
            case 2: {
                setResult(2);
                finish();
                break;
            }
            case 12: {
                if (UserPanel.passCodeState == 1)
                    UserPanel.passCodeState = 2;
                break;
            }
            default:
                break;
        }
    }



/////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onPause() {
        // Marks the screen as not resumed so the reconnect dialog is not opened while hidden.
        intActiveState = INT_ACTIVE_PAUSE;
        // Brightness counting is stopped and the app is marked as not in front while this screen
        // is paused.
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
        // bGaugeRung is cleared on every resume. The loop restarts here when a surface already
        // exists; otherwise surfaceCreated starts it.
        intActiveState = INT_ACTIVE_RESUME;

        // mContext always points at the latest resumed instance; dialogs and MediaPlayer.create
        // use it.
        mContext = this;

        bGaugeRung = false;

        // Forces the surface to re-initialise on the first ready tick after returning.
        if(mBTBPMSurface != null) mBTBPMSurface.update = 1;

        if (UserPanel.brightness != null){
            UserPanel.brightness.StartCount();
            UserPanel.brightness.SetInApp(true);
        }



        // The gauge thread is created only once, at priority 5; it survives pause and stop and is
        // torn down in onDestroy.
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
                    // Removing any queued tick before posting the new one leaves a single loop,
                    // starting 200 ms later.
                    mGaugeHandler.removeCallbacks(gaugeRun);
                    mGaugeHandler.postDelayed(gaugeRun, 200);
                }
            });
        }

        super.onResume();
    }

    @Override
    protected void onStart() {
        // The stored language is applied on each start, so a change made in another screen takes
        // effect on return.
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        super.onStart();
    }

    @Override
    protected void onRestart() {
        // onRestart also counts as resumed, ahead of onResume.
        intActiveState = INT_ACTIVE_RESUME;
        super.onRestart();
    }

    @Override
    protected void onDestroy() {

        // Unregistered first so no packet can arrive while the threads and surface are being torn
        // down.
        localBroadcastManager.unregisterReceiver(messageReceiver);

        // Clearing the flag stops a running tick from reposting itself.
        bGaugeRung = false;
        if (mGaugeHandlerThread != null) {
            mGaugeHandler.removeCallbacks(gaugeRun);
            mGaugeHandlerThread.quit();
            try {
                // join waits until the gauge thread has ended, so no tick can still use
                // mBTBPMSurface or the player after they are released and nulled below.
                mGaugeHandlerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mGaugeHandlerThread = null;
        }

        // Releases a player that may still be looping if the screen closes during an alarm.
        if(mMediaPr != null) {
            mMediaPr.stop();
            mMediaPr.release();
            mMediaPr = null;
        }
        mBTBPMSurface = null;

        // The timer thread is quit without waiting for it to end.
        if(mTimerHandler != null){
            mTimerHandler.removeCallbacks(timer);
            mTimerHandlerThread.quit();
            mTimerHandlerThread = null;
        }
        intActiveState = INT_ACTIVE_DESTROY;

        if (UserPanel.brightness != null) {
            UserPanel.brightness.TouchScreen();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is neither handled nor passed to the superclass, so the default back handling does
        // not run; the surface's home region is how this screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode,event);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //SurfaceView
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Canvas c = null;
        // Only this activity's own holder is handled.
        if (sfh == holder) {

            try {
                // A canvas is locked only so BTBPowerMeterSurface can be built with it; it is
                // posted back right away in finally.
                c = sfh.lockCanvas(null);

                // The surface object is built once and kept across later surface creations until
                // onDestroy.
                if(mBTBPMSurface == null) {
                    mBTBPMSurface = new BTBPowerMeterSurface(getBaseContext(), c, infoClass);
                }

                // Marks the surface as ready, the third bit of the draw gate.
                systemMemBTB.initGCU |= 0x80;

            } finally {
                if (c != null) {
                    sfh.unlockCanvasAndPost(c);
                }
            }

            // If onResume already started the loop, a second one is not posted; this relies on
            // mGaugeHandler created in onResume.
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
     * Acts on ACTION_DOWN only: ClickEvent turns the touch point into a region index, and each
     * index maps to one action.
     */
    class surfaceOnTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN://手指點壓螢幕
                    if (UserPanel.brightness != null) {
                        UserPanel.brightness.TouchScreen();
                    }
                    switch(mBTBPMSurface.ClickEvent((int)event.getX(),(int)event.getY())) {
                        case 0://Utility
                            // Switch commands need remote control, admin rights and a mode
                            // different from the one requested; the write-config array carries the
                            // target mode (1, 2 or 4) as its third value.
                            if (infoClass.bRemoteControl && infoClass.deviceInfo.isAdmin  && infoClass.intSwitchMode != 1){
                                // A second tap before buttonDelay has run out is ignored.
                                if (buttonDelay.isDelay() ){
                                    buttonDelay.buttonClick();
                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(new int[]{8, 1, 1, 0}));
                                    // Remembers the requested mode; the receiver clears it to 0xff
                                    // once the device reports that mode.
                                    infoClass.intSwitchProcess = 1;
                                }

                            }

                            break;
                        case 1: //Gen
                            if (infoClass.bRemoteControl && infoClass.deviceInfo.isAdmin && infoClass.intSwitchMode != 2){
                                if (buttonDelay.isDelay()){
                                    buttonDelay.buttonClick();
                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(new int[]{8, 1, 2, 0}));
                                    infoClass.intSwitchProcess = 2;
                                }

                            }
                            break;
                        case 2: //Off
                            if (infoClass.bRemoteControl && infoClass.deviceInfo.isAdmin && infoClass.intSwitchMode != 4){
                                if( buttonDelay.isDelay()){
                                    buttonDelay.buttonClick();
                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(new int[]{8, 1, 4, 0}));
                                    infoClass.intSwitchProcess = 4;
                                }

                            }
                            break;

                        case 3: //alarm buzzer
                            // Only clears the flag; the gauge loop stops and releases the player
                            // on its next tick.
                            if (infoClass.bBuzz){
                                infoClass.bBuzz = false;
                            }
                            break;
                        case 4: { //setting
                            // Clearing bGaugeRung stops the gauge loop while the settings screen
                            // is open. onResume starts it again when the screen comes back.
                            bGaugeRung = false;

                            // The settings activity gets the device number and type; its result
                            // returns through onActivityResult.
                            Intent intent = new Intent(mContext, BTBFunctionActivity.class);
                            intent.putExtra("message_DEVICE_number", infoClass.deviceInfo.deviceNum);
                            intent.putExtra("message_DEVICE_type", infoClass.deviceInfo.deviceType);

                            BTBActivity.this.startActivityForResult(intent, 0);
                            BTBActivity.this.overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                         }
                            break;
                        case 5: //update firmware
                            // Offered only when a download is flagged, the user is admin and the
                            // mode is 2; the write-config request is sent only after the user
                            // confirms.
                            if (infoClass.download){
                                if (infoClass.deviceInfo.isAdmin && infoClass.intSwitchMode == 2){
                                    String strTitle = infoClass.deviceInfo.deviceTypeName+" "+getString(R.string.firmware_name);
                                    new SaveDialog(BTBActivity.this, strTitle, getString(R.string.firmware_update_to_new_version), new SaveDialog.VDialogClickListener() {
                                        @Override
                                        public void BtnClickYES(final int pos) {
                                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(new int[]{8, 41, 1, 0}));
                                        }

                                        @Override
                                        public void BtnClickNO(final int pos) {

                                        }
                                    }, 0);
                                }
                            }
                            break;
                        case 6: //help
                            // Help pages and icons come from two typed-array resources shown
                            // together.
                            TypedArray array = getResources().obtainTypedArray(R.array.help_btb_main_array_id);
                            TypedArray arrayI = getResources().obtainTypedArray(R.array.help_main_array_icon);
                            HelpImageDialog helpImageDialog = new HelpImageDialog(mContext, array, arrayI, new HelpImageDialog.VDialogDismiss() {
                                @Override
                                public void Dismiss() {
                                    if (UserPanel.brightness != null) {
                                        UserPanel.brightness.TouchScreen();
                                    }
                                }
                            });
                            helpImageDialog.Show();
                            break;
                        case 7: //home
                            // Home tells the service to stop with code -1 and returns result 1 to
                            // the caller before closing.
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadSystem(-1));
                            BTBActivity.this.setResult(1);

                            BTBActivity.this.finish();

                            break;

                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP://手指移開螢幕
                    break;
            }
            // Always returns false; the touch is not consumed.
            return false;
        }
    }

/////////////////////////////////////////////////////////////////////////////////////////////////////////////
//EventLogs
/////////////////////////////////////////////////////////////////////////////////////////////////////////////
    void CreateEventLogsLayout() {


        // Builds the event-log page in code: a title row with five column headings and a help
        // button, the list below it, and a home button in the bottom band, all sized from screen
        // ratios.
        FrameLayout.LayoutParams RLP_WC = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int view_w = dm.widthPixels;
        int view_h = dm.heightPixels;
        // The status bar height is subtracted, so heights are measured from the space below it.
        int sys_h = SystemFunction.getStatusBarHeight(this);
        view_h -= sys_h;

        // For example a 1024 × 600 screen with a 48-pixel status bar gives view_h 552, el_w_item
        // 70 and el_w_detail 525.
        el_w_item = (view_w*EVENT_RATE_HOR_ITEM)/EVENT_RATE_HOR_SUM;
        el_w_date = (view_w*EVENT_RATE_HOR_DATE)/EVENT_RATE_HOR_SUM;
        el_w_time = (view_w*EVENT_RATE_HOR_TIME)/EVENT_RATE_HOR_SUM;
        el_w_time_pad = (view_w*EVENT_RATE_HOR_TIME_PAD)/EVENT_RATE_HOR_SUM;
        el_w_event = (view_w*EVENT_RATE_HOR_EVENT)/EVENT_RATE_HOR_SUM;
        el_w_detail_pad = (view_w*EVENT_RATE_HOR_DETAILS_PAD)/EVENT_RATE_HOR_SUM;
        el_w_detail = (view_w*EVENT_RATE_HOR_DETAILS)/EVENT_RATE_HOR_SUM;

        // With view_h 552: title 552*50/528 = 52, list 552*390/528 = 407, bottom band 552*88/528 =
        // 92 pixels.
        int el_h_status = (view_h*EVENT_RATE_LAY_LIST_STATUS)/EVENT_RATE_LAY_LIST_SUM;
        el_h_list       = (view_h*EVENT_RATE_LAY_LIST_DESCRIPT)/EVENT_RATE_LAY_LIST_SUM;
        int el_h_bottom = (view_h*EVENT_RATE_LAY_LIST_BOTTOM)/EVENT_RATE_LAY_LIST_SUM;
        //////////////////////////////////////////////////////////////////////////////////////
        //list title
        //////////////////////////////////////////////////////////////////////////////////////
        int listLayX = 0, listLayY = 0;
        // Integer division runs before the float factor: with el_h_status 52, 52*15/50 = 15, times
        // 1.3 gives 19.5.
        float  textSize = el_h_status * 15/EVENT_RATE_LAY_LIST_STATUS *1.3f;
        // Title row background colour; header cells are laid out left to right with listLayX
        // advancing by each width.
        FrameLayout frameLayoutListTitle = new FrameLayout(this);
        frameLayoutListTitle.setY(listLayY);
        frameLayoutListTitle.setX(listLayX);
        frameLayoutListTitle.setBackgroundColor(0xFF5C94BE);
        /////

        TextView textViewTitleItem = new TextView(this);
        VoltageSettingLayout.setTextView(textViewTitleItem, listLayX, listLayY, el_w_item, el_h_status, Gravity.CENTER, 0, Color.BLACK, Typeface.BOLD, textSize);
        textViewTitleItem.setText(getResources().getString(R.string.gcu4k_event_logs_item));
        frameLayoutListTitle.addView(textViewTitleItem, RLP_WC);
        ///
        listLayX += el_w_item;
        /////
        TextView textViewTitleDate = new TextView(this);
        VoltageSettingLayout.setTextView(textViewTitleDate, listLayX, listLayY, el_w_date, el_h_status, Gravity.CENTER, 0, Color.BLACK, Typeface.BOLD, textSize);
        textViewTitleDate.setText(getResources().getString(R.string.gcu4k_event_logs_date));
        frameLayoutListTitle.addView(textViewTitleDate, RLP_WC);
        ///
        listLayX += el_w_date;
        /////
        TextView textViewTitleTime = new TextView(this);
        VoltageSettingLayout.setTextView(textViewTitleTime, listLayX, listLayY, el_w_time, el_h_status, Gravity.CENTER, 0, Color.BLACK, Typeface.BOLD, textSize);
        textViewTitleTime.setText(getResources().getString(R.string.gcu4k_event_logs_time));
        frameLayoutListTitle.addView(textViewTitleTime, RLP_WC);
        ///
        listLayX += el_w_time+ el_w_time_pad;
        /////
        TextView textViewTitleEvent = new TextView(this);
        // The time padding is skipped before the event heading, as it is in each list row.
        VoltageSettingLayout.setTextView(textViewTitleEvent, listLayX, listLayY, el_w_event, el_h_status, Gravity.CENTER, 0, Color.BLACK, Typeface.BOLD, textSize);
        textViewTitleEvent.setText(getResources().getString(R.string.gcu4k_event_logs_event));
        frameLayoutListTitle.addView(textViewTitleEvent, RLP_WC);
        ///
        listLayX += el_w_event+el_w_detail_pad;
        /////
        TextView textViewTitleDetail = new TextView(this);
        // Details heading is left-aligned and vertically centred, unlike the centred headings
        // before it.
        VoltageSettingLayout.setTextView(textViewTitleDetail, listLayX, listLayY, el_w_detail, el_h_status, Gravity.CENTER_VERTICAL, 0, Color.BLACK, Typeface.BOLD, textSize);
        textViewTitleDetail.setText(getResources().getString(R.string.gcu4k_event_logs_details));
        frameLayoutListTitle.addView(textViewTitleDetail, RLP_WC);
        {
            // Square help icon side from the height: 552*33/528 = 34 pixels in the example.
            int helpW = (view_h*33)/EVENT_RATE_LAY_LIST_SUM;
            //////////////////////////////////
            //help button
            //////////////////////////////////
            TextView textViewEBlank = new TextView(this);
            // An empty right-aligned cell half the details width, ending 2.5 icon widths from the
            // right edge: 1024 - 85 - 262 = 677 in the example.
            VoltageSettingLayout.setTextView(textViewEBlank, view_w-(helpW*5)/2 - (el_w_detail/2), listLayY, el_w_detail/2, el_h_status, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, Color.WHITE, Typeface.NORMAL, textSize);
            frameLayoutListTitle.addView(textViewEBlank, RLP_WC);

            // Centres the icon in the title row: (52 - 34) / 2 = 9.
            int y = listLayY+(el_h_status-helpW)/2;
            Drawable icon = this.getDrawable(R.mipmap.help_button);
            Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
            bitmap = Bitmap.createScaledBitmap(bitmap, helpW, helpW, true);
            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
            // Placed two icon widths from the right edge, 1024 - 68 = 956 in the example.
            imageEventButtonHelp.setX(view_w-(helpW*2));
            imageEventButtonHelp.setY(y);
            imageEventButtonHelp.setBackground(drawable);
            frameLayoutListTitle.addView(imageEventButtonHelp, RLP_WC);
        }
        //////////////////////////////////////////////////////////////////////////////////////
        //list data
        //////////////////////////////////////////////////////////////////////////////////////
        listLayY += el_h_status;

        // The list starts at the left edge, directly below the title row.
        listViewEventLogs.setX(listLayX = 0);
        listViewEventLogs.setY(listLayY);
        listViewEventLogs.setBackgroundColor(Color.WHITE);
        // Divider scales with list height: 407*2/390 = 2 pixels in the example.
        listViewEventLogs.setDividerHeight((el_h_list*2)/EVENT_RATE_LAY_LIST_DESCRIPT);
        // Returns false so scrolling still works; touches only reset the brightness timer.
        listViewEventLogs.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (UserPanel.brightness != null) {
                        UserPanel.brightness.TouchScreen();
                    }
                }
                return result;
            }
        });

        listLayY += el_h_list;

        // Home button sits 26/1024 of the width in from the left and 20/88 of the bottom band
        // below the list: x 26, y 52 + 407 + 20 = 479 in the example.
        int size = (view_w*26)/EVENT_RATE_HOR_SUM;
        listLayX += size;
        size = (el_h_bottom*20)/EVENT_RATE_LAY_LIST_BOTTOM;
        listLayY += size;
        // Home icon size is 80/1024 of the width by 55/88 of the bottom band, 80 × 57 in the
        // example.
        int icon_height = ((el_h_bottom*55/EVENT_RATE_LAY_LIST_BOTTOM));
        int icon_width = ((view_w*80/EVENT_RATE_HOR_SUM));
        Drawable drawableHome = getDrawable(R.mipmap.btn_home);
        Bitmap bitmapHome = ((BitmapDrawable) drawableHome).getBitmap();
        bitmapHome = Bitmap.createScaledBitmap(bitmapHome, icon_width, icon_height, true);
        Drawable drawableAddressMAP = new BitmapDrawable(getResources(), bitmapHome);
        imageEventButtonHome.setX(listLayX);
        imageEventButtonHome.setY(listLayY);
        imageEventButtonHome.setBackground(drawableAddressMAP);
        frameLayoutEventLogs.addView(imageEventButtonHome, RLP_WC);

        // Added after the home button, and the title row last, so a later child draws over an
        // earlier one where they overlap.
        frameLayoutEventLogs.addView(listViewEventLogs, view_w, el_h_list);
        frameLayoutEventLogs.addView(frameLayoutListTitle, view_w, el_h_status);

        // Taps anywhere on the page only reset the brightness timer.
        frameLayoutEventLogs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserPanel.brightness != null){
                    UserPanel.brightness.TouchScreen();
                }
            }
        });

    }

    /**
     * Turns eventLogsBuf into one map per record and hands them to a new EventLogsAdapter. Called
     * from the gauge thread, so the adapter is set through a post to the list view.
     */
    void UpdateEventLogsListView() {
        int index = 0;
        List<Map<String, String>> dataListTmp = new ArrayList<>();
        DecimalFormat pattern4digits = new DecimalFormat("0000");
        NumberFormat pattern2digits = new DecimalFormat("00");
        NumberFormat pattern2digitsB = new DecimalFormat("00");
        // Caps the count at the 250 records the buffer can hold, whatever eventLogsLen says.
        int recordCount = Math.min(eventLogsLen, eventLogsBuf.length / 9);
        for (int i=0; i<recordCount; i++) {
            Map<String, String> mapTmp = new HashMap<String, String>();
            // Item numbers follow buffer position, so a skipped record leaves a gap in the
            // numbering.
            index = i+1;
            mapTmp.put("TextViewItem", pattern4digits.format(index));
            int year = eventLogsBuf[i * 9 + 0];
            int month = eventLogsBuf[i * 9 + 1];
            int day = eventLogsBuf[i * 9 + 2];
            int hour = eventLogsBuf[i * 9 + 3];
            int min = eventLogsBuf[i * 9 + 4];
            // Event number and detail code are little-endian 16-bit values: for example 0x2c and
            // 0x01 give 300.
            int eventNumInt = (eventLogsBuf[i * 9 + 5] | eventLogsBuf[i * 9 + 6]<<8);
            int code = (eventLogsBuf[i * 9 + 7] | eventLogsBuf[i * 9 + 8]<<8);
            //records without a date are skipped
            if(year != 0 && month != 0 && day != 0){
                // A 255 in any date or time field shows dashes, and then no event text is put in
                // the map.
                if(year == 255 || month == 255 || day == 255 || hour== 255 || min == 255){
                    mapTmp.put("TextViewDate","--/--/--");//date

                    mapTmp.put("TextViewTime","--:--");//time

                    // Codes 19 and 21 are prefixed with output A's label, and 20 and 22 with
                    // output B's.
                    switch (code) {
                        case 19:
                            mapTmp.put("TextViewDetails", infoClass.deviceInfo.defineA + " " + infoClass.eventMap.get(Integer.toString(code)));
                            break;
                        case 20:
                            mapTmp.put("TextViewDetails", infoClass.deviceInfo.defineB + " " + infoClass.eventMap.get(Integer.toString(code)));
                            break;
                        case 21:
                            mapTmp.put("TextViewDetails", infoClass.deviceInfo.defineA + " " + infoClass.eventMap.get(Integer.toString(code)));
                            break;
                        case 22:
                            mapTmp.put("TextViewDetails", infoClass.deviceInfo.defineB + " " + infoClass.eventMap.get(Integer.toString(code)));
                            break;
                        default:
                            mapTmp.put("TextViewDetails", infoClass.eventMap.get(Integer.toString(code)));//details
                            break;
                    }

                }else{

                    // Printed as month/day/year with at least two digits each: 5, 7, 24 gives
                    // "05/07/24".
                    mapTmp.put("TextViewDate",pattern2digits.format(month)+"/"+pattern2digits.format(day)+"/"+pattern2digitsB.format(year));//date
                    mapTmp.put("TextViewTime", pattern2digits.format(hour)+":"+pattern2digits.format(min));//time
                    // Text is looked up by the event number as a string key; a missing key yields
                    // null.
                    mapTmp.put("TextViewEvent", infoClass.eventMap.get(Integer.toString(eventNumInt)));//event

                    switch (code) {
                        case 19:
                            mapTmp.put("TextViewDetails", infoClass.deviceInfo.defineA + " " + infoClass.eventMap.get(Integer.toString(code)));
                            break;
                        case 20:
                            mapTmp.put("TextViewDetails", infoClass.deviceInfo.defineB + " " + infoClass.eventMap.get(Integer.toString(code)));
                            break;
                        case 21:
                            mapTmp.put("TextViewDetails", infoClass.deviceInfo.defineA + " " + infoClass.eventMap.get(Integer.toString(code)));
                            break;
                        case 22:
                            mapTmp.put("TextViewDetails", infoClass.deviceInfo.defineB + " " + infoClass.eventMap.get(Integer.toString(code)));
                            break;
                        default:
                            mapTmp.put("TextViewDetails", infoClass.eventMap.get(Integer.toString(code)));//details
                            break;
                    }
                }
                // Only records with a nonzero year, month and day reach the list.
                dataListTmp.add(mapTmp);
            }
        }
        // Map keys and view IDs pair up by position, one per column.
        String from[] = {"TextViewItem", "TextViewDate", "TextViewTime", "TextViewEvent", "TextViewDetails"};
        int to[] = {R.id.TextViewItem, R.id.TextViewDate, R.id.TextViewTime, R.id.TextViewEvent, R.id.TextViewDetails};


        // Widths are passed in the same order as the header cells so rows line up under the
        // headings.
        final EventLogsAdapter adapter = new EventLogsAdapter(this, dataListTmp, R.layout.list_layout_event_logs, from, to, new int[]{el_w_item, el_w_date, el_w_time,
                el_w_time_pad, el_w_event, el_w_detail_pad, el_w_detail}, el_h_list);
        // The adapter is set on the thread that owns the list view, not on the gauge thread.
        listViewEventLogs.post(new Runnable() {
            @Override
            public void run() {
                listViewEventLogs.setAdapter(adapter);
            }
        });

    }


}
