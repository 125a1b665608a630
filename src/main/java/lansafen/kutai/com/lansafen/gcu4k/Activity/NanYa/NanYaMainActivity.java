/*
 * Runs a generator-monitor screen as an eight-page ViewPager: a device map, an event-log list and
 * six gauge pages, each drawn on its own SurfaceView. Device data reaches it as local broadcasts.
 * Config packets fill the shared NanYaItemStructs and set bits in initView, name packets fill the
 * item names, and event packets are paged in 70 at a time and stored in NanAlarmMessage. onResume
 * creates a background HandlerThread, and the first surfaceCreated starts gaugeRun on it every 200
 * ms. Once both info and config bits are set, gaugeRun initializes every gauge surface one time,
 * then redraws only the gauge page on screen. Map markers come from a web API reply that
 * onMapReady requests.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa.struct.NanYaItemStructs;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NanYaSenSurface;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NanYaSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.CustomInfoWindowAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.EventLogsNanAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.MyViewPagerAdapter;
import lansafen.kutai.com.lansafen.gcu4k.communication.DeviceInfo;
import lansafen.kutai.com.lansafen.gcu4k.function.MathFunction;
import lansafen.kutai.com.lansafen.gcu4k.function.MyJSON;
import lansafen.kutai.com.lansafen.gcu4k.function.NanAlarmMessage;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.gcu4k.function.SharedPreferencesHelper;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;
import lansafen.kutai.com.lansafen.login.webapi.KutaiAPIHandler;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One SurfaceHolder.Callback serves all six gauge holders, so each callback finds its slot by
 * comparing the holder with the entries of sfh by identity.
 */
public class NanYaMainActivity extends Activity implements SurfaceHolder.Callback, OnMapReadyCallback {
    private static final String TAG = NanYaMainActivity.class.getSimpleName();
    /**
     * Lifecycle codes for intActiveState. The code shown assigns only CREATE, RESUME and DESTROY,
     * and only RESUME is tested, by the reconnect dialog in MessageReceiver.
     */
    public static final int INT_ACTIVE_PAUSE = 0;
    public static final int INT_ACTIVE_STOP = 1;
    public static final int INT_ACTIVE_START = 2;
    public static final int INT_ACTIVE_RESTART = 3;
    public static final int INT_ACTIVE_CREATE = 4;
    public static final int INT_ACTIVE_RESUME = 5;
    public static final int INT_ACTIVE_DESTROY = 6;

    /**
     * Bit flags OR-ed into initView. GET_INFO and GET_CON are set by config packets. DATA_DONE is
     * set by gaugeRun after it initializes the surfaces, and it is cleared again whenever the
     * items are rebuilt. GPS is never set here.
     */
    public static final int INIT_VIEW_START = 0x00;
    public static final int INIT_VIEW_GET_INFO = 0x01;
    public static final int INIT_VIEW_GET_CON = 0x02;
    public static final int INIT_VIEW_DATA_DONE = 0x04;
    public static final int INIT_VIEW_GPS = 0x08;

    /**
     * Page indexes in viewList order. INT_VIEW_COUNT counts only the six gauge pages, so gauge
     * slot i is page i+2. For example, page INT_VIEW_INFO3 (5) uses mSenSurface[3].
     */
    public static final int INT_VIEW_MAP = 0;
    public static final int INT_VIEW_EVENT = 1;
    public static final int INT_VIEW_INFO0 = 2;
    public static final int INT_VIEW_INFO1 = 3;
    public static final int INT_VIEW_INFO2 = 4;
    public static final int INT_VIEW_INFO3 = 5;
    public static final int INT_VIEW_INFO4 = 6;
    public static final int INT_VIEW_INFO5 = 7;
    public static final int INT_VIEW_COUNT = 6;

    /**
     * Static so that other classes can reach the current screen's data. onCreate replaces all
     * three objects, so only the newest instance's data is held.
     */
    public static NanYaItemStructs mItemStructs;
    public static DeviceInfo deviceInfo;
    public static NanAlarmMessage mAlarmMessage;
    private int intActiveState;

    private ViewPager mViewPager;
    MyViewPagerAdapter myViewPAdap;
    List<View> viewList;
    public static Context mContext;

    /**
     * Three parallel arrays of INT_VIEW_COUNT entries, one per gauge page. mSenSurface[i] is null
     * until surfaceCreated for sfh[i], and it becomes null again after surfaceDestroyed.
     */
    NanYaSenSurface[] mSenSurface;
    SurfaceHolder[] sfh;
    SurfaceView[] sfv;
    private GoogleMap map;

    /**
     * initView holds the INIT_VIEW_* bits. intDelayReadConfig counts config packets down before a
     * delayed item rebuild in MessageReceiver.
     */
    int initView;
    int intDelayReadConfig;
    private long timeCheckVersion;
    int deviceType;
    boolean bGaugeRung;
    int[] GPSLocation;

    HandlerThread mGaugeHandlerThread;
    Handler mGaugeHandler;
    /**
     * Runs on the gauge HandlerThread, not on the UI thread, and reposts itself while bGaugeRung
     * is true. Each tick first counts down a pending event refresh, then does the one-time surface
     * init, then redraws the visible gauge.
     */
    final Runnable gaugeRun = new Runnable() {
        public void run() {
            if (mItemStructs.f_update) {
                // intUpdateDelay counts ticks at 200 ms each. When it reaches zero, the first
                // block of 70 events is requested and eventLogsLen is reset. That block's reply
                // can then chain further requests in MessageReceiver.
                if(--mItemStructs.intUpdateDelay == 0) {    //wait Update
                    mItemStructs.f_update = false;
                    localBroadcastManager.sendBroadcast( SendBroadcastIntent.SendBroad2ServerReadEvent(1, 70));  //讀取70個記錄
                    eventLogsLen = 0;
                }
            }
            // Masks three bits and requires exactly GET_INFO and GET_CON with DATA_DONE clear. For
            // example, initView 0x03 passes and becomes 0x07, and every later tick sees 0x07 and
            // skips the block until a config rebuild clears 0x04.
            if((initView & (INIT_VIEW_GET_INFO + INIT_VIEW_GET_CON + INIT_VIEW_DATA_DONE)) == (INIT_VIEW_GET_INFO + INIT_VIEW_GET_CON)) {
                initView |= INIT_VIEW_DATA_DONE;    //只跑一次
                for(int i1 = 0; i1 <INT_VIEW_COUNT; i1++) {
                    if(mSenSurface[i1] != null) {
                        mSenSurface[i1].Init_Surface(mItemStructs, deviceInfo.deviceName, 0xFFF, false);
                        Log.d(TAG, "Init_Surface 1");
                    }
                }
            }
            // Only pages 2 to 7 are gauges, so the map page (0) and the event page (1) are never
            // drawn here. The page index minus 2 gives the surface slot.
            if(mViewPager.getCurrentItem() > 1 && mViewPager.getCurrentItem() < INT_VIEW_INFO5+1) {
                int i1 = mViewPager.getCurrentItem() - 2;
                if(mSenSurface[i1] != null) {
                    Canvas canvas = null;
                    try    {
                        // lockCanvas returns null while the surface is not ready, so the draw is
                        // skipped. unlockCanvasAndPost is called only for a canvas that was
                        // actually locked.
                        canvas = sfh[i1].lockCanvas();    //鎖定Canvas物件
                        if(canvas != null)
                            mSenSurface[i1].draw(canvas, mItemStructs, mAlarmMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if(canvas != null) {
                            sfh[i1].unlockCanvasAndPost(canvas);
                        }
                    }
                }
            }
            // Rescheduling here, after the work, keeps one tick in flight. Clearing bGaugeRung
            // stops the loop after the current tick.
            if(mGaugeHandler != null && bGaugeRung) {
                mGaugeHandler.postDelayed(gaugeRun, DELAY_GAUGE);
            }
        }
    };


    /**
     * Column widths are parts of 1024 of the screen width, and event-page heights are parts of
     * EVENT_RATE_LAY_LIST_SUM (528) of the usable height. For example, a 2048-pixel-wide screen
     * gives a date column of 2048*230/1024 = 460.
     */
    private static final int EVENT_RATE_HOR_ITEM = 70;
    private static final int EVENT_RATE_HOR_DATE = 230;
    private static final int EVENT_RATE_HOR_TIME = 75;
    private static final int EVENT_RATE_HOR_TIME_PAD = 20;
    private static final int EVENT_RATE_HOR_DETAILS = 704;
    private static final int EVENT_RATE_HOR_SUM = 1024;
    private static final int EVENT_RATE_LAY_LIST_STATUS = 50;
    private static final int EVENT_RATE_LAY_LIST_DESCRIPT = 390;
    private static final int EVENT_RATE_LAY_LIST_BOTTOM = 88;
    private static final int EVENT_RATE_LAY_LIST_SUM = EVENT_RATE_LAY_LIST_STATUS + EVENT_RATE_LAY_LIST_DESCRIPT + EVENT_RATE_LAY_LIST_BOTTOM;
    /**
     * Pixel sizes computed once by CreateEventLogsLayout and passed to every EventLogsNanAdapter
     * built by UpdateEventLogsListView.
     */
    int el_w_item, el_w_date, el_w_time, el_w_detail, el_w_time_pad, el_h_list;
    int eventLogsLen;

    FrameLayout frameLayoutEventLogs;
    ImageButton imageEventButtonHome;
    ImageButton imageEventButtonHelp;
    ListView listViewEventLogs;
    TextView textViewItem_event;;
    TextView textViewDate;
    TextView textViewTime_event;
    TextView textViewDetail_event;

    ArrayList<HashMap<String, Object>> markerList;
    String strAppVesrion;
    MessageReceiver messageReceiver;
    int intCounter_connectServer;
    LocalBroadcastManager localBroadcastManager;

    private static final int DELAY_LOCATION_TRUE = 18000;
    private static final int DELAY_LOCATION_FALSE = 600;
    boolean bInitZoom = false;
    LatLng mainLatLng;
    int progressValue, intCount = 0;


    String account;
    String password;
    String old_register_id;
    String token;

    Handler mHandler = new Handler();
    /**
     * At most one reconnect dialog exists at a time. It is created on operation -3 and released on
     * -4.
     */
    ProcessDialog processDialog = null;


    HashMap<String, Integer> mapMarker;
    boolean f_updateDone;

    /**
     * The order matters: the shared structs and deviceInfo must exist before the surfaces and the
     * receiver can use them. The receiver is registered before SendBroadSystem(3) is sent, so
     * replies to that broadcast are not missed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mapMarker = new HashMap<String, Integer>();
        f_updateDone = false;
        setContentView(R.layout.activity_gcu4k);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        initView = INIT_VIEW_START;
        mItemStructs = new NanYaItemStructs();
        mContext = this;
        deviceInfo = new DeviceInfo();

        mAlarmMessage = new NanAlarmMessage(this, deviceInfo);

        Intent intent = getIntent();
        // These extras come from the starting intent. The later device broadcasts can overwrite
        // deviceSerial.
        deviceType = intent.getIntExtra("message_DEVICE_type", 0);
        deviceInfo.deviceSerial = intent.getStringExtra("message_device_id");


        try {
            deviceInfo.RemoteAppVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        intActiveState = INT_ACTIVE_CREATE;

        mainLatLng = null;


        getLayoutInflater();
        LayoutInflater mInflater = LayoutInflater.from(this);
        // The six gauge pages inflate the same layout, so each one gets its own surfaceView1
        // instance, which the loop below picks up.
        View viewEvent = mInflater.inflate(R.layout.activity_temp_framelayout, null);
        View viewInfo0 = mInflater.inflate(R.layout.activity_main, null);
        View viewInfo1 = mInflater.inflate(R.layout.activity_main, null);
        View viewInfo2 = mInflater.inflate(R.layout.activity_main, null);
        View viewInfo3 = mInflater.inflate(R.layout.activity_main, null);
        View viewInfo4 = mInflater.inflate(R.layout.activity_main, null);
        View viewInfo5 = mInflater.inflate(R.layout.activity_main, null);
        View viewMap = mInflater.inflate(R.layout.activity_map, null);
        MapFragment fragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through onMapReady, which is where markerList is created and the
        // device list is requested.
        fragment.getMapAsync(this);



        // The add order must match the INT_VIEW_* indexes, because gaugeRun, onKeyDown and the
        // page listener compare pager positions with those constants.
        viewList = new ArrayList<View>();
        viewList.add(viewMap);
        viewList.add(viewEvent);
        viewList.add(viewInfo0);
        viewList.add(viewInfo1);
        viewList.add(viewInfo2);
        viewList.add(viewInfo3);
        viewList.add(viewInfo4);
        viewList.add(viewInfo5);
        mViewPager = (ViewPager) this.findViewById(R.id.viewpager);   //取得ViewPager
        mViewPager.addOnPageChangeListener(new viewPageChange());
        myViewPAdap = new MyViewPagerAdapter(viewList);     //建立ViewPagerAdapter
        mViewPager.setAdapter(myViewPAdap);                 //設定ViewPager的Adapter
        // Opens on the first gauge page rather than on the map.
        mViewPager.setCurrentItem(INT_VIEW_INFO0);
        mSenSurface = new NanYaSenSurface[INT_VIEW_COUNT];
        sfv = new SurfaceView[INT_VIEW_COUNT];
        sfh = new SurfaceHolder[INT_VIEW_COUNT];
        for(int i1 = 0; i1 < INT_VIEW_COUNT; i1++) {
            // Takes the SurfaceView from pages 2 to 7. The same touch and long-click listener
            // classes are used for all six and resolve the slot themselves.
            sfv[i1] = (SurfaceView) viewList.get(i1+2).findViewById(R.id.surfaceView1);
            sfv[i1].setZOrderOnTop(true);
            sfv[i1].setOnLongClickListener(new surfaceLongTouch());
            sfv[i1].setOnTouchListener(new surfaceOnTouch());
            sfh[i1] = sfv[i1].getHolder();
            sfh[i1].setFormat(PixelFormat.TRANSLUCENT); //要背景去背的話一定要加
            sfh[i1].addCallback(this);
        }


        frameLayoutEventLogs = (FrameLayout) viewEvent.findViewById(R.id.FrameLayoutTemp);
        // The event-log list and its two buttons are built in code, so CreateEventLogsLayout can
        // place them with pixel coordinates.
        listViewEventLogs = new ListView(this);
        listViewEventLogs.setScrollbarFadingEnabled(false);
        listViewEventLogs.setScrollBarFadeDuration(0);
        listViewEventLogs.setVerticalScrollBarEnabled(true);
        imageEventButtonHome = new  ImageButton(this);
        imageEventButtonHome.setOnClickListener(new btnClick());
        imageEventButtonHelp = new  ImageButton(this);
        imageEventButtonHelp.setOnClickListener(new btnClick());
        CreateEventLogsLayout();

        //Register Mag Receive
        messageReceiver = new MessageReceiver();
        // Only SERVICE_MESSAGE actions are registered. The receiver is removed in onDestroy.
        IntentFilter mIntentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        mIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(messageReceiver, mIntentFilter);
        timeCheckVersion = System.currentTimeMillis();
        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadSystem(3));


        // Created on the main thread, so its messages, and with them setAll and the map calls, run
        // on the UI thread. The reply string is stored in the bundle under the message code
        // converted to text.
        Handler nanyaCallMainHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == KutaiAPIHandler.GET_BINDED_DEVICE_LIST) {
                    String data = msg.getData().get(msg.what + "").toString();
                    try {
                        JSONObject obj = new JSONObject(data);
                        if (obj.get("result").equals("success")) {
                            setAll(obj);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };


        // Stored web credentials and push token, passed to the API handler and reused in
        // onMapReady for the device-list request.
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(getApplicationContext(), "WEB_API_PREFERENCES");
        account = sharedPreferencesHelper.getString("USER_ACCOUNT");
        password = sharedPreferencesHelper.getString("USER_PASSWORD");
        old_register_id = sharedPreferencesHelper.getString("REGISTER_ID");
        token = sharedPreferencesHelper.getString("USER_PUSH_TOKEN");


        // Loads an X.509 certificate from assets for the API client. If the asset or the parsing
        // fails, the error is only printed and kutaiAPIHandler stays null.
        try {
            InputStream in = new BufferedInputStream(getAssets().open("www.server.example.cer"));
            CertificateFactory fa = CertificateFactory.getInstance("X.509");
            Certificate crt = fa.generateCertificate(in);
            in.close();

            kutaiAPIHandler = new KutaiAPIHandler(nanyaCallMainHandler, "https://api.server.example:8553/WEB_SERVICE",
                    this, old_register_id, account, password, "YOUR_API_SECRET", "YOUR_API_SECRET", crt);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        }

    }
    KutaiAPIHandler kutaiAPIHandler;

    /**
     * Result code 2 from a child activity, such as the settings screen opened from a gauge, is
     * passed up unchanged and closes this screen as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 2) {
            setResult(2);
            finish();
        }
    }

    /**
     * Creates the gauge object for a holder the first time its surface appears and draws it once.
     * It then starts the gauge loop if it is not already running. This relies on onResume having
     * already built mGaugeHandler.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Canvas canvas = null;
        for(int i1 = 0; i1 < INT_VIEW_COUNT; i1++) {
            if(sfh[i1] == holder) {
                try {
                    canvas = holder.lockCanvas(null);
                    // An existing gauge object is kept, so a repeated callback for the same holder
                    // does not reinitialize it.
                    if(mSenSurface[i1] == null) {
                        mSenSurface[i1] = new NanYaSenSurface(getBaseContext(), canvas, i1, 0);
                        mSenSurface[i1].Init_Surface(mItemStructs, deviceInfo.deviceName, 0xFFF, false);
                        mSenSurface[i1].draw(canvas);
                    }
                } finally {
                    if(canvas != null) {
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
        // bGaugeRung makes sure that only the first surface to be created posts gaugeRun. onResume
        // clears it, so the loop restarts after the screen returns.
        if(!bGaugeRung) {
            bGaugeRung = true;
            mGaugeHandler.postDelayed(gaugeRun, DELAY_GAUGE);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        //surface的大小被改變時被呼叫
    }

    /**
     * Frees the gauge object and nulls the slot. gaugeRun and surfaceCreated check for null, so
     * the next surfaceCreated builds a fresh one.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        for(int i1 = 0; i1 < INT_VIEW_COUNT; i1++) {
            if(sfh[i1] == holder) {
                mSenSurface[i1].Destroy();
                mSenSurface[i1] = null;
            }
        }
    }

    /**
     * Installs the info-window adapter and click handling, creates markerList, and only then asks
     * the API for the bound devices. This makes sure setMarker always has a list to append to when
     * the reply arrives.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setInfoWindowAdapter(new CustomInfoWindowAdapter(this, getResources().getDisplayMetrics()));
        map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                if(UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                // Finds the clicked marker by the id recorded in setMarker. The loop stops at the
                // first match.
                int count = markerList.size();
                for (int i = 0; i < count; i++) {
                    HashMap<String, Object> markerMap = markerList.get(i);
                    if (markerMap.get("marker_id").equals(marker.getId())) {
                        final String device_name = (String) markerMap.get("device_name");
                        final String device_id = (String) markerMap.get("device_id");
                        // Clicking the marker of the device already shown does nothing. Another
                        // device opens a confirmation dialog, which receives the list index i as
                        // its position.
                        if (!device_id.equals(deviceInfo.deviceSerial)) {
                            new SaveDialog(NanYaMainActivity.this, device_name, "\n" + getString(R.string
                                    .dialog_link_with_this_device), new SaveDialog.VDialogClickListener() {
                                @Override
                                public void BtnClickYES(int position) {
                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadSystem(-1));

                                    HashMap<String, Object> mark_device = markerList.get(position);
                                    Intent intent2 = new Intent();
                                    intent2.putExtra("device_id", (String) mark_device.get("device_id"));
                                    intent2.putExtra("device_password", (String) mark_device.get("device_password"));
                                    setResult(241, intent2);
                                    NanYaMainActivity.this.finish();
                                }

                                @Override
                                public void BtnClickNO(int position) {

                                }
                            }, i);
                        }
                        break;
                    }
                }
            }
        });
        markerList = new ArrayList<>();

        kutaiAPIHandler.get_binded_device_list(token, account, password);

    }

    /**
     * Clears all markers and draws one per device from the query array. This runs only after
     * onMapReady has issued the request, so map is set. A JSONException or a position or frequency
     * that is not a number in any entry ends the loop, leaving the later devices without markers.
     */
    private void setAll(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = new JSONArray(jsonObject.get("query").toString());
            JSONObject object;
            map.clear();
            for (int j = 0; j < jsonArray.length(); j++) {
                object = new JSONObject(jsonArray.get(j).toString());
                String device_name = object.getString("DEVICE_NAME");
                String device_id = object.getString("DEVICE_ID");
                String device_password = object.getString("PASSWORD");
                double latitude = Double.parseDouble(object.getString("DEVICE_LATITUDE_POSITION"));
                double longitude = Double.parseDouble(object.getString("DEVICE_LONGITUDE_POSITION"));
                int online_status = object.getInt("ONLINE");
                // Any value other than the exact string "true" counts as false, including "True".
                boolean warning_status_flag = object.getString("DEVICE_WARNING_FLAG_STANDBY_SOURCE").equals("true") ? true : false;
                boolean shutdown_status_flag = object.getString("DEVICE_SHUTDOWN_FLAG_STANDBY_SOURCE").equals("true") ? true : false;
                int device_freq = Integer.parseInt(object.getString("DEVICE_FREQ_STANDBY_SOURCE"));
                setMarker(latitude, longitude, device_name, online_status, shutdown_status_flag, warning_status_flag, device_freq, device_id, device_password);

            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            String data = MyJSON.getJSON(this, "xxxAddressBook");
            JSONObject jObject = new JSONObject(data);
            JSONArray jArray = jObject.names();
            if(jArray != null) {
                for (int i = 0; i < jArray.length(); i++) {
                    try {
                        jObject.getJSONObject(jArray.getString(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Adds a marker only for an online device that has a non-zero position. The device shown on
     * this screen gets the normal icon and moves the camera once. Every other device gets an icon
     * chosen from its warning and shutdown flags and its frequency.
     */
    private void setMarker(double latitude, double longitude, String device_name, int online_status, boolean dev_shutdown_flag, boolean dev_warning_flag, int device_freq, String device_id, String device_password) {
        // A position of exactly 0,0 is treated as having no location. The device is skipped, and
        // for the current device location_service is cleared.
        if (latitude != 0 || longitude != 0) {
            LatLng coordinate = new LatLng(latitude, longitude);
            MarkerOptions markerOptions = new MarkerOptions().position(coordinate);
            if(online_status == 1) {
                if (device_id.equals(deviceInfo.deviceSerial)) {
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.genset_normal));
                    // bInitZoom makes only the first marker for the current device move the
                    // camera, so later replies do not undo the user's panning.
                    if (!bInitZoom) {
                        bInitZoom = true;
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinate, 32));
                    }
                    mItemStructs.location_service = true;

                } else {
                    if (dev_warning_flag || dev_shutdown_flag) {
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.genset_warning));
                    } else {
                        // With no warning or shutdown flag, the frequency still picks the icon.
                        // For example, 17 shows the shutdown icon, and 18 or more shows the plain
                        // one.
                        if (device_freq < 18)
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.genset_shutdown));
                        else
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.genset));
                    }
                }
                markerOptions.title(device_name);
                Marker marker = map.addMarker(markerOptions);

                // Records the mapping from marker to device that the info-window click handler
                // searches by marker id.
                HashMap<String, Object> markerMap = new HashMap<>();
                markerMap.put("marker_id", marker.getId());
                markerMap.put("device_id", device_id);
                markerMap.put("device_password", device_password);
                markerMap.put("device_name", device_name);
                markerList.add(markerMap);
            }

        } else {
            if (device_id.equals(deviceInfo.deviceSerial)) {
                mItemStructs.location_service = false;
            }
        }
    }

    /**
     * Reapplies the saved language, points mContext at this instance and stops the gauge loop,
     * which surfaceCreated restarts. The HandlerThread is created only once per instance and is
     * not rebuilt on each resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        intActiveState = INT_ACTIVE_RESUME;
        mContext = this;
        // Gauge Handler
        bGaugeRung = false;
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);
        if(mGaugeHandlerThread == null) {
            mGaugeHandlerThread = new HandlerThread("Gauge", Thread.NORM_PRIORITY);
            mGaugeHandlerThread.start();
            mGaugeHandler = new Handler(mGaugeHandlerThread.getLooper());
        }
    }
    @Override
    protected void onRestart() {
        intActiveState = INT_ACTIVE_RESUME;
        super.onRestart();
    }
    /**
     * Stops rescheduling only. A tick already posted still runs once.
     */
    @Override
    protected void onStop() {
        bGaugeRung = false;
        super.onStop();
    }
    /**
     * Unregisters the receiver and quits the gauge thread after removing pending ticks, so no draw
     * runs against freed surfaces.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(messageReceiver);
        bGaugeRung = false;
        if(mGaugeHandlerThread != null) {
            mGaugeHandler.removeCallbacks(gaugeRun);
            mGaugeHandlerThread.quit();
        }
        intActiveState = INT_ACTIVE_DESTROY;
        UserPanel.brightness.TouchScreen();
    }


    /**
     * Back on the map page returns to the first gauge page and leaves before super.onKeyDown is
     * reached. On any other page it broadcasts SendBroadSystem(-1), sets result 1, and lets super
     * handle the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(mViewPager.getCurrentItem() == INT_VIEW_MAP) {
                mViewPager.setCurrentItem(INT_VIEW_INFO0);
                return false;
            }
            else {
                localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadSystem(-1));
                setResult(1);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    class viewPageChange implements ViewPager.OnPageChangeListener {
        public viewPageChange() {
        }
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        /**
         * Every page change counts as user activity for the brightness timer. Opening the event
         * page rebuilds the list from the events stored so far.
         */
        @Override
        public void onPageSelected(int position) {
            if(UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
            if (position == INT_VIEW_EVENT) {
                UpdateEventLogsListView();
            }
        }
    }

    /**
     * Builds one row per stored event, up to mAlarmMessage.EventOffset. The rows are numbered from
     * 1 with four digits, for example index 0 becomes "0001" and reads the keys "0Date", "0Time"
     * and "0EventLog".
     */
    void UpdateEventLogsListView() {
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
        DecimalFormat decimalFormat=new DecimalFormat("0000");
        for(int i1 = 0; i1 < mAlarmMessage.EventOffset; i1++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("TextViewItem", decimalFormat.format((i1+1)));
            map.put("TextViewDate", mAlarmMessage.EventMap.get(i1 + "Date"));
            map.put("TextViewTime",mAlarmMessage.EventMap.get(i1 + "Time"));
            map.put("TextViewEvent", mAlarmMessage.EventMap.get(i1 + "EventLog"));
            listItem.add(map);
        }
        final EventLogsNanAdapter adapter = new EventLogsNanAdapter(this, listItem,//需要綁定的數據
                R.layout.list_layout_event_logs,//每一行的佈局
                //動態數組中的數據源的鍵對應到listItemConfig的TextView
                new String[]{"TextViewItem", "TextViewDate", "TextViewTime", "TextViewEvent"},
                //listItemConfig的TextView
                new int[]{R.id.TextViewItem, R.id.TextViewDate, R.id.TextViewTime, R.id.TextViewDetails},
                new int[]{el_w_item, el_w_date, el_w_time, el_w_time_pad, el_w_detail}, el_h_list);
        // Setting the adapter is posted to the list's UI queue, so the change is applied on the
        // view's thread.
        listViewEventLogs.post(new Runnable() {
            public void run() {
                listViewEventLogs.setAdapter(adapter);
            }
        });
    }

    /**
     * Lays out the event page with absolute positions. The header strip is at the top, the list
     * sits below it, and the home button goes into the bottom band. All sizes scale from the
     * screen width and from the height less the status bar.
     */
    void CreateEventLogsLayout() {
        int w, w1, h;
        FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        getWindow().getAttributes();
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        final int width = displayMetrics.widthPixels;
        final int height = displayMetrics.heightPixels - SystemFunction.getStatusBarHeight(this);
        final int intOffsetH = 0;
        h = height;
        // Example for a width of 1024: item 70, date 230, time 75, pad 20 and details 704 pixels.
        // Each column starts where the previous one ends, and the pad is added after the time
        // column.
        el_w_item = (width * EVENT_RATE_HOR_ITEM) / EVENT_RATE_HOR_SUM;
        el_w_date = (width * EVENT_RATE_HOR_DATE) / EVENT_RATE_HOR_SUM;
        el_w_time = (width * EVENT_RATE_HOR_TIME) / EVENT_RATE_HOR_SUM;
        el_w_time_pad = (width * EVENT_RATE_HOR_TIME_PAD) / EVENT_RATE_HOR_SUM;
        el_w_detail = (width * EVENT_RATE_HOR_DETAILS) / EVENT_RATE_HOR_SUM;


        // Splits the height into 50, 390 and 88 parts of 528. For example, a height of 1056 gives
        // a header of 100, a list of 780 and a bottom band of 176.
        int h1, h2, h3, h4, h5;
        /**
         * Calculate H
         */
        h2 = (h * EVENT_RATE_LAY_LIST_STATUS) / EVENT_RATE_LAY_LIST_SUM;        // 50 / 528
        el_h_list = (h * EVENT_RATE_LAY_LIST_DESCRIPT) / EVENT_RATE_LAY_LIST_SUM;  //390 / 528
        h4 = (h * EVENT_RATE_LAY_LIST_BOTTOM) / EVENT_RATE_LAY_LIST_SUM;        //88 / 528

        // Integer division runs before the float multiply. For example, h2 = 100 gives (1500 / 50)
        // * 1.3 = 39.0, while h2 = 99 gives 29 * 1.3 = 37.7.
        float fString = ((h2 * 15) / EVENT_RATE_LAY_LIST_STATUS) * 1.3F;

        // Despite its name, this frame is placed at y 0 and holds the column headers and the help
        // button.
        FrameLayout frameListBottom = new FrameLayout(this);
        frameListBottom.setY(intOffsetH);
        frameListBottom.setX(0);
        frameListBottom.setBackgroundColor(0xFF5C94BE);
        NanYaSettingLayout.setTextView(textViewItem_event = new TextView(this), 0, 0, el_w_item,
                h2, Gravity.CENTER, Color.TRANSPARENT, Color.BLACK, Typeface.BOLD, fString);
        textViewItem_event.setText(getResources().getString(R.string.event_logs_item));
        frameListBottom.addView(textViewItem_event, childParams);
        w = el_w_item;

        NanYaSettingLayout.setTextView(textViewDate = new TextView(this), w, 0, el_w_date,
                h2, Gravity.CENTER, Color.TRANSPARENT, Color.BLACK, Typeface.BOLD, fString);
        textViewDate.setText(getResources().getString(R.string.event_logs_date));
        frameListBottom.addView(textViewDate, childParams);
        w += el_w_date;

        NanYaSettingLayout.setTextView(textViewTime_event = new TextView(this), w, 0, el_w_time,
                h2, Gravity.CENTER, Color.TRANSPARENT, Color.BLACK, Typeface.BOLD, fString);
        textViewTime_event.setText(getResources().getString(R.string.event_logs_time));

        frameListBottom.addView(textViewTime_event, childParams);
        w += el_w_time + el_w_time_pad;

        NanYaSettingLayout.setTextView(textViewDetail_event = new TextView(this), w, 0, el_w_detail,
                h2, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.BOLD, fString);
        textViewDetail_event.setText(getResources().getString(R.string.event_logs_details));
        frameListBottom.addView(textViewDetail_event, childParams);

        // The help icon is a square of 33/528 of the height, centered vertically in the header.
        // For example, with a height of 1056 it is 66 pixels with a top margin of (100 - 66) / 2 =
        // 17, and it sits two icon widths from the right edge.
        w = h * 33 / EVENT_RATE_LAY_LIST_SUM;
        h5 = (h2 - w) / 2;
        Bitmap bmpEventButtonHelp = ((BitmapDrawable) getResources().getDrawable(R.mipmap.help_button)).getBitmap();
        Bitmap changeBmpHelp = Bitmap.createScaledBitmap(bmpEventButtonHelp, w, w, true);
        BitmapDrawable changeDbHelp = new BitmapDrawable(getResources(), changeBmpHelp);
        imageEventButtonHelp.setX(width - (w * 2));
        imageEventButtonHelp.setY(h5 + intOffsetH);
        imageEventButtonHelp.setBackground(changeDbHelp);
        frameListBottom.addView(imageEventButtonHelp, childParams);

        /**
         * LISTVIEW
         */
        h = h2 + intOffsetH;
        // The list starts right under the header strip, since intOffsetH is 0.
        listViewEventLogs.setX(0);
        listViewEventLogs.setY(h);
        listViewEventLogs.setBackgroundColor(0xFFFFFFFF);
        // The divider is 2/390 of the list height. For example, a list of 780 gives 4 pixels, and
        // a list under 195 pixels gives 0.
        h1 = ((el_h_list * 2)/ EVENT_RATE_LAY_LIST_DESCRIPT);
        listViewEventLogs.setDividerHeight(h1);
        // Only a press resets the brightness timer. Returning false leaves scrolling and clicks to
        // the list.
        listViewEventLogs .setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case(MotionEvent.ACTION_DOWN):
                        if(UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                    default:
                        break;
                }
                return false;
            }
        });

        // h now marks the top of the bottom band. For example, 100 + 780 = 880, so the home
        // button's y is 880 + (176*20/88) = 920.
        h += el_h_list;
        Bitmap bmpSenButtonExit = ((BitmapDrawable) getResources().getDrawable(R.mipmap.btn_home)).getBitmap();

        w = (width * 80) / EVENT_RATE_HOR_SUM;
        h5 = (h4 * 20) / EVENT_RATE_LAY_LIST_BOTTOM;
        h3 = (h4 * 55) / EVENT_RATE_LAY_LIST_BOTTOM;
        w1 = (width * 26) / EVENT_RATE_HOR_SUM;

        Bitmap changeBmpExit = Bitmap.createScaledBitmap(bmpSenButtonExit, w, h3, true);
        BitmapDrawable changeDbExit = new BitmapDrawable(getResources(), changeBmpExit);
        imageEventButtonHome.setX(w1);
        imageEventButtonHome.setY(h5 + h);
        imageEventButtonHome.setBackground(changeDbExit);

        // Views added later draw on top, so the header is layered above the list and the button.
        frameLayoutEventLogs.addView(imageEventButtonHome, childParams);
        frameLayoutEventLogs.addView(listViewEventLogs, width, el_h_list);
        frameLayoutEventLogs.addView(frameListBottom, width, h2 );
        frameLayoutEventLogs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
            }
        });
    }


    /**
     * Shared by both event-page buttons. Only the home button acts, and it goes back to the first
     * gauge page. The help button only counts as activity.
     */
    class btnClick implements  View.OnClickListener {
        public btnClick() {
        }
        public void onClick(View v) {
            if(UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
            if(v instanceof ImageButton) {
                ImageButton btn = (ImageButton) v;
                if (btn == imageEventButtonHome) {
                    mViewPager.setCurrentItem(INT_VIEW_INFO0);
                }
            }
        }
    }


    /**
     * On finger-up, passes the touch point to the touched gauge and acts on the code it returns.
     * Returning false lets the long-click listener still see the gesture.
     */
    class surfaceOnTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(v instanceof SurfaceView) {
                SurfaceView surface = (SurfaceView) v;
                for(int i1 = 0; i1 < INT_VIEW_COUNT; i1++) {
                    if (surface == sfv[i1] && event.getAction() == MotionEvent.ACTION_UP) {
                        if(UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                        // The ClickEvent codes drive the switch below. Any code other than 9, 4
                        // and 7 is ignored.
                        int intReturn = mSenSurface[i1].ClickEvent((int) event.getX(), (int) event.getY());
                        Log.d(TAG, "onTouch:" + intReturn);
                        switch (intReturn) {
                            case 9:     // exit
                                localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadSystem(-1));
                                setResult(1);
                                finish();
                                break;
                            case 4:     // setting
                                Intent mIntent = new Intent(NanYaMainActivity.this, NanYaFunctionActivity.class);
                                startActivityForResult(mIntent, 0);
                                NanYaMainActivity.this.overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                                break;
                            case 7:     // buzzer
                                // The close-voice request is sent only while bBuzz is set in the
                                // current item data.
                                if(mItemStructs.bBuzz) {
                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerCloseVoice());
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            return false;
        }
    }

    class surfaceLongTouch implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            if(v instanceof SurfaceView) {
                Log.d(TAG, "surfaceLongTouch");
            }
            return false;
        }
    }
    class surfaceClickTouch implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }


    /**
     * Handles the service broadcasts. SERVICE_MESSAGE carries an operation code in
     * message_service2gcu_operation, with data in message_service2gcu and an extra value in
     * message_service2gcu1.
     */
    private class MessageReceiver extends BroadcastReceiver {
        public MessageReceiver() {}
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG".equals(action)) {
                Log.d(TAG, "lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
                intent.getIntExtra("message_input_config_percent", 200);
            } else if ("lansafen.kutai.com.lansafen.action.SERVICE_SYSTEM".equals(action)) {
                deviceInfo.deviceType = intent.getIntExtra("message_DEVICE_type", 0);
                deviceInfo.deviceNum = intent.getIntExtra("message_DEVICE_number", 0);
                deviceInfo.deviceSerial = intent.getStringExtra("message_device_id");
                deviceInfo.deviceVersion = intent.getStringExtra("message_service2gcuVersion");
                deviceInfo.defineA = intent.getStringExtra("message_user_define_outa");
                deviceInfo.defineB = intent.getStringExtra("message_user_define_outb");
                deviceInfo.deviceName = intent.getStringExtra("message_device_name");
                deviceInfo.isAdmin = intent.getBooleanExtra("message_is_admin", false);
                deviceInfo.displayPanel = intent.getStringExtra("message_display_panel");
                deviceInfo.AppSerial = intent.getStringExtra("message_table_serial_number");
                deviceInfo.AppVersion = intent.getStringExtra("message_app_version");
                deviceInfo.AndriodSDK = intent.getStringExtra("message_android_version");
                deviceInfo.isOwner = intent.getBooleanExtra("message_is_owner", false);
                deviceInfo.RemoteAppVersion = strAppVesrion;
                GPSLocation = intent.getIntArrayExtra("message_gps_location");
            }
            else if ("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE".equals(action)) {
                // Negative codes control the connection dialog and the screen's life. Code 3
                // carries events, 1 carries config memory and 10 carries item names.
                int msg2cmd = intent.getIntExtra("message_service2gcu_operation", 0);
                if(msg2cmd == -4) {
                    if(processDialog != null) {
                        processDialog.dismiss();
                        processDialog = null;
                    }
                }
                else if(msg2cmd == -3) {
                    // A reconnect dialog appears only while the screen is resumed, and never
                    // twice. Cancelling it broadcasts SendBroadSystem(-1) and closes the screen.
                    if (intActiveState == INT_ACTIVE_RESUME && processDialog == null) {
                        processDialog = new ProcessDialog(mContext,
                                new ProcessDialog.VDialogClickListener() {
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
                else if(msg2cmd == -2) {
                    finish();
                }
                else if (msg2cmd == 3) {     // for event
                    char[] eventData = intent.getCharArrayExtra("message_service2gcu");
                    intent.getIntExtra("message_service2gcu1", 0);
                    if(eventData[0] == 'X') {
                        // Two 16-bit little-endian fields. For example, bytes 71 and 0 at
                        // positions 10 and 11 give event_code 71.
                        int event_code = (eventData[10] | (eventData[11] << 8));
                        int event_report = (eventData[12] | (eventData[13] << 8));

                        // request the next block of 70 events
                        if(event_report == 70) {
                            // A full block of 70 continues the chain at code + 70, through 1, 71,
                            // 141, 211 and 281. That stops after five blocks, at most 350 events.
                            // A short block or any other code ends it.
                            switch (event_code) {
                                case 1:
                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerReadEvent(71, 70));
                                    break;
                                case 71:
                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerReadEvent(141, 70));
                                    break;
                                case 141:
                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerReadEvent(211, 70));
                                    break;
                                case 211:
                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerReadEvent(281, 70));
                                    break;
                                default:
                                    break;
                            }
                        }


                        // Each event packet is stored whether or not another block is requested.
                        mAlarmMessage.WriteEvent(eventData);


                    }
                }
                else if(msg2cmd == 1) {
                    int[] configData = intent.getIntArrayExtra("message_service2gcu");
                    int configDataLen = intent.getIntExtra("message_service2gcu1", 0);
                    // Only packets whose first value is 0x63 are read as config memory. Other
                    // packets are ignored.
                    if(configData[0] == 0x63) {
                        // The first accepted packet builds the items right away and sets GET_CON.
                        // Later accepted packets arm a delayed rebuild instead. The mask 0x1FB
                        // clears DATA_DONE, so gaugeRun reinitializes every surface.
                        if(mItemStructs.setAllMemory(configData, configDataLen)) {
                            if((initView & INIT_VIEW_GET_CON) == 0) {
                                mItemStructs.setAllItems();
                                initView |= INIT_VIEW_GET_CON;
                                initView &= 0x1FB;
                            }
                            else {
                                intDelayReadConfig = 2;
                            }
                        }
                        // Checked on every config packet, with a post-decrement. After a packet
                        // sets the counter to 2, the test sees 2 on that packet, then 1, and fires
                        // on the second packet that does not reset it. The field starts at 0, so
                        // the very first packet also rebuilds the items and clears the alarms.
                        if(intDelayReadConfig-- == 0) {
                            Log.d(TAG, "View Update");
                            mItemStructs.setAllItems();
                            initView |= INIT_VIEW_GET_CON;
                            initView &= 0x1FB;
                            mAlarmMessage.Clear();
                        }
                        // setInfor runs on every config packet, and GET_INFO is set after it.
                        // Alarms are checked only once GET_CON is also present.
                        mItemStructs.setInfor();     //Transfrom data to Banner, Alarm
                        initView |= INIT_VIEW_GET_INFO;
                        if((initView & (INIT_VIEW_GET_INFO + INIT_VIEW_GET_CON)) == (INIT_VIEW_GET_INFO + INIT_VIEW_GET_CON)) {   //要先INIT_VIEW_GET_CON
                            mAlarmMessage.checkAlarm(mItemStructs);
                        }
                    }
                }
                else if (msg2cmd == 10) {
                    // Names come packed in 60-byte slots. itemsNameMap[i] holds the length plus
                    // one, and 0 means no name.
                    byte[] itemsNameData = intent.getByteArrayExtra("message_service2gcu");
                    int[] itemsNameMap = intent.getIntArrayExtra("message_service2gcu1");
                    deviceInfo.deviceName = intent.getStringExtra("message_device_name");
                    deviceInfo.deviceSerial = intent.getStringExtra("message_device_id");
                    deviceInfo.deviceMCUVersion_0 = intent.getStringExtra("message_service2gcuVersion_0");
                    deviceInfo.deviceMCUVersion_1 = intent.getStringExtra("message_service2gcuVersion_1");
                    deviceInfo.AppVersion = intent.getStringExtra("message_app_version");
                    for(int i1 = 0; i1< NanYaItemStructs.MAX_ITEMS_LEN; i1++) {
                        if(itemsNameMap[i1] != 0) {
                            // For example, itemsNameMap[2] = 6 decodes 5 bytes starting at offset
                            // 120 as UTF-8.
                            mItemStructs.mBaseStruct[i1].name = new String(itemsNameData, i1*60, itemsNameMap[i1] - 1, StandardCharsets.UTF_8);
                        }
                        else {
                            mItemStructs.mBaseStruct[i1].name = "";
                        }
                    }
                }
            }
        }
    }

    /**
     * Period of gaugeRun in milliseconds, used for its first post and for every repost.
     */
    private static final int DELAY_GAUGE = 200;
}
