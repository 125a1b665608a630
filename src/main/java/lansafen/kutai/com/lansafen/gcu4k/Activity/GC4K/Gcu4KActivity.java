/*
 * Shows one connected device as a set of swipeable pages: a map of bound devices, a waveform
 * history, an event log, main and auxiliary meter surfaces and, for device type 16, a J1939 list.
 * MessageReceiver decodes service broadcasts into the shared SystemMemGCU4K and InfoClass state.
 * It also raises flags such as the meter update values, the initGCU bits and f_updateDone.
 * gaugeRun polls those flags every 20 ms on its own thread and refreshes only the page on screen.
 * A 100 ms timer feeds the wave buffer, a wave thread repaints live data each second, and commands
 * to the device leave as local broadcasts.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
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
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.HelpDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.HelpImageDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.OkDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemGCU4K;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.CustomInfoWindowAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.EventLogsAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.J1939Adapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.MyViewPagerAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ButtonDelay;
import lansafen.kutai.com.lansafen.gcu4k.function.Gauge;
import lansafen.kutai.com.lansafen.gcu4k.function.MathFunction;
import lansafen.kutai.com.lansafen.gcu4k.function.MyJSON;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.gcu4k.function.SharedPreferencesHelper;
import lansafen.kutai.com.lansafen.gcu4k.function.waveGraph;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;
import lansafen.kutai.com.lansafen.login.webapi.KutaiAPIHandler;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity is the SurfaceHolder.Callback for all three surfaces (main meter, auxiliary meter
 * and wave) and tells them apart by comparing the holder it receives. It is also the
 * OnMapReadyCallback for the map fragment found in its own content layout.
 */
public class Gcu4KActivity extends Activity implements SurfaceHolder.Callback, OnMapReadyCallback {

    public static final boolean DEBUG_REMOTE_CONTROL = true;

    /**
     * These are the keys of each markerList entry: the map marker id and the device id, name and
     * password of one online device. KEY_DEVICE_ID and KEY_DEVICE_PASSWORD also name the extras of
     * the result intent returned with code 241 when the user links to another device from its info
     * window.
     */
    public static final String KEY_MARKER_ID = "marker_id";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_DEVICE_NAME = "device_name";
    public static final String KEY_DEVICE_PASSWORD = "device_password";

    /**
     * Set to this activity in onResume. The reconnect ProcessDialog raised by MessageReceiver is
     * built on this context, and nothing here clears it again.
     */
    public static Context mContext = null;
    private static final String TAG = "Gcu4KActivity";

    /**
     * Values for intActiveState. Only INT_ACTIVE_RESUME is tested in this class. It gates the
     * reconnect dialog and the firmware-progress and brightness block at the end of a system
     * frame.
     */
    private static final int INT_ACTIVE_PAUSE = 0;
    private static final int INT_ACTIVE_STOP = 1;
    private static final int INT_ACTIVE_START = 2;
    private static final int INT_ACTIVE_RESTART = 3;
    private static final int INT_ACTIVE_CREATE = 4;
    private static final int INT_ACTIVE_RESUME = 5;
    private static final int INT_ACTIVE_DESTROY = 6;

    /**
     * Shared device state, created in onCreate for the current device type. The meters, the wave
     * graph, the receiver and the touch handlers all read and write it. Its deviceInfo is static
     * (the code also reaches it as InfoClass.deviceInfo), so every instance sees the same device
     * identity.
     */
    public static InfoClass infoClass;
    /**
     * True while gaugeRun should keep reposting itself. onResume clears it first so that, when no
     * main meter exists yet, surfaceCreated finds it false and starts the loop. Opening
     * FunctionActivity clears it to stop the loop.
     */
    boolean bGaugeRung;
    boolean bSurfaceCreated = false;
    /**
     * Lifecycle state of this activity, one of the INT_ACTIVE_* values, written by the lifecycle
     * callbacks below.
     */
    private int intActiveState;

    /**
     * Maps a ViewPager position to a logical page id. viewList is filled as map, wave, event logs,
     * main meter, auxiliary meter and, for device type 16 only, J1939. So in both tables position
     * and id coincide, and C02 lacks id 5 because type 17 has no J1939 page.
     */
    private static final int[] VIEW_PAGE_C01 = {0, 1, 2, 3, 4, 5};
    private static final int[] VIEW_PAGE_C02 = {0, 1, 2, 3, 4};
    /**
     * Maps the function index that FunctionActivity returns in extra "position" (result code 3) to
     * a page id. For device type 16, index 4 gives id 5, which onActivityResult finds at position
     * 5 of VIEW_PAGE_C01, so the J1939 list is shown.
     */
    private static final int[] FUN_PAGE_C02 = {4, 2, 1, 0};
    private static final int[] FUN_PAGE_C01 = {4, 2, 1, 0, 5};

    private final static int DELAY_10s = 500;

    /**
     * Logical page ids, compared with view_page entries. viewList is built in the matching order,
     * so each id is also a pager position. That is why setCurrentItem(INT_VIEW_PAGER_MAIN_POWER)
     * lands on the main meter at position 3.
     */
    private static final int INT_VIEW_PAGER_WAVE = 1;

    private static final int INT_VIEW_PAGER_MAP = 0;
    private static final int INT_VIEW_PAGER_EVENTLOGS = 2;
    private static final int INT_VIEW_PAGER_J1939 = 5;
    private static final int INT_VIEW_PAGER_AUX_POWER = 4;
    private static final int INT_VIEW_PAGER_MAIN_POWER = 3;
    /**
     * Logical id of the selected page, written in onPageSelected. timerWave keeps rescheduling
     * itself only while this is 1, the wave page.
     */
    int view_page_position;
    /**
     * Set in onCreate to VIEW_PAGE_C01 for deviceType 16 or VIEW_PAGE_C02 for 17. Every page
     * lookup in gaugeRun and onPageSelected goes through it.
     */
    private int[] view_page;
    /**
     * Adapter over viewList, so the pager's pages are exactly the inflated views added to that
     * list, in that order.
     */
    MyViewPagerAdapter myViewPAdap;
    private ViewPager mViewPager;
    List<View> viewList;
    /**
     * Device type from the launching intent (extra message_DEVICE_type). Here 17 and 16 choose the
     * page tables. MessageReceiver keeps its own copy in deviceInfo.deviceType from later system
     * broadcasts.
     */
    public static int deviceType;

    // GCU4K Page 3 MainPower Meters
    public static MainPowerMeterSurface mainPowerMeter;
    /**
     * Auxiliary meter drawn on sfv1. It is created in surfaceCreated for sfh1 and released in
     * surfaceDestroyed and onDestroy, so every use first checks it for null.
     */
    AuxPowerMeterSurface auxPowerMeter;
    /**
     * sfv and sfh belong to the main meter page and sfv1 and sfh1 to the auxiliary page; both
     * pages use the same layout, each with its own surfaceView1. sfvWave and sfhWave belong to the
     * wave page, which is created in code.
     */
    SurfaceView sfv, sfv1, sfvWave;

    SurfaceHolder sfh, sfh1, sfhWave;

    //region -----系統變數與標籤-----
    private final static String FILE_NAME_J1939 = "J1939";

    /**
     * Decoded device memory, replaced in each onCreate. Its initGCU bit mask gates drawing. Bits 0
     * and 1 (3) are set on a system frame once a main meter exists, bit 7 (0x80) when the main
     * surface is created, and bit 3 (8) once the first event log read has been armed. The meters
     * draw only when all of 0x83 is set.
     */
    public static SystemMemGCU4K systemMemGCU4K;
    /**
     * Scale references read from config words 7 and 15 when the wave background is first painted.
     * drawWave passes the same values on every later repaint.
     */
    float voltRef, ampRef;
    /**
     * App version name read in onCreate. It is copied into deviceInfo.RemoteAppVersion on each
     * system broadcast and stays null if the package lookup fails.
     */
    String strAppVesrion;

    //region -----Wave Graph-----
    private final static int WAVE_LAY1 = 48;
    /**
     * Vertical layout of the wave page in units of a 527-unit height: 48 for the checkbox row, 426
     * for the graph and 53 for the time row, and 48 + 426 + 53 = 527. On a usable height of 1054
     * pixels these become 96, 852 and 106 pixels.
     */
    private final static int WAVE_LAY2 = 426;
    private final static int WAVE_LAY3 = 53;
    private final static int WAVE_LAY_SUM = 527;
    /**
     * The volt and amp boxes switch whole groups; the six line boxes choose single traces within
     * them. All eight share checklistener, which redraws the wave on every change.
     */
    CheckBox chBoxVoltWave, chBoxAmpWave;
    CheckBox chBoxL12VWave, chBoxL23VWave, chBoxL31VWave;
    CheckBox chBoxL1AWave, chBoxL2AWave, chBoxL3AWave;
    /**
     * Shows the time within the hour for the seek bar position, as set by drawWave.
     */
    TextView txtTimesWave;
    ImageButton btnArrowLeftWave, btnArrowRightWave;
    /**
     * Picks a sample index across the hour. Its max is reset from the surface width in
     * surfaceCreated. Every progress change redraws the wave, whether it comes from the user or
     * from the arrow buttons.
     */
    SeekBar seekBarWave;
    FrameLayout frameLayoutWave;
    /**
     * False until the first system frame after the wave surface exists has painted the background.
     * drawWave does nothing while it is false. surfaceCreated for the wave holder clears it, so a
     * new surface is painted again.
     */
    boolean f_sfhWave;
    waveGraph mWaveGraph;
    /**
     * Alarm player, created in gaugeRun while bBuzz is set and a meter page is showing. Its
     * completion listener restarts it, so it loops until bBuzz clears or onDestroy releases it.
     */
    MediaPlayer mMediaPr;
    //end region

    //region -----Event Logs-----
    ImageButton imageEventButtonHome;
    /**
     * Help button placed in the event log header; it opens HelpDialog with the event help images
     * and calls the brightness hook on dismiss.
     */
    ImageButton imageEventButtonHelp;
    /**
     * Pixel widths of the event log columns and the list height. They are computed once in
     * CreateEventLogsLayout and passed to every EventLogsAdapter built in UpdateEventLogsListView,
     * so headers and rows line up.
     */
    int el_w_item;
    int el_w_date;
    int el_w_time, el_w_time_pad;
    int el_w_event;
    int el_w_detail_pad;
    int el_w_detail;
    int el_h_list;
    FrameLayout frameLayoutEventLogs;
    ListView listViewEventLogs;
    /**
     * Raw event records, 9 ints each, so 2250 ints hold 250 records: the two reads of 125 records
     * handled by case 81 of the receiver. eventLogsLen counts records received, not ints.
     */
    int[] eventLogsBuf = new int[2250];
    int eventLogsLen = 0;
    //end region

    //region -----J1939-----
    private final static int J1939_ITEM_NUM = 3;
    /**
     * J1939 page views: CreateJ1939ListView lays them out and upJ1939 refills the list. Each entry
     * of the j1939_byte string array spans J1939_ITEM_NUM (3) strings: SPN, description and value
     * format.
     */
    FrameLayout frameLayoutJ1939;
    ListView listViewJ1939;
    ImageButton imageButtonJ1939Home;
    /**
     * First visible row of the J1939 list. The scroll listener saves it and upJ1939 restores it
     * after replacing the adapter, so the periodic refresh does not jump back to the top.
     */
    int j1939scrolledX = 0;
    /**
     * Pixel widths of the J1939 columns and the list height, computed in CreateJ1939ListView and
     * passed to each J1939Adapter.
     */
    int j1939_w_item;
    int j1939_w_spn;
    int j1939_w_descript;
    int j1939_w_descript_pad;
    int j1939_w_value;
    int j1939_w_value_pad;
    int j1939_h_list;
    //end region

    private final static int EVENT_RATE_LAY_LIST_STATUS = 50;
    /**
     * Vertical bands of the event log page in a 528-unit height: header 50, list 390 and bottom
     * 88. These add to 528, which is EVENT_RATE_LAY_LIST_SUM.
     */
    private final static int EVENT_RATE_LAY_LIST_DESCRIPT = 390;
    private final static int EVENT_RATE_LAY_LIST_BOTTOM = 88;
    private static final int[] ALARM_ITEMS = {
            0x120, 0x33ff, 58, 0x121, 0xc3ff, 58, 0x122, 0x0000, 58,
            0x243, 0x0000, 58, 0x244, 0x0000, 58, 0x245, 0x0000, 58,
            0x246, 0x0000, 58, 0x247, 0x0000, 58,};
    private static final int[][] ALARM_MSG = {
            AlarmClass.GC4K_ITEM_0x120, AlarmClass.GC4K_ITEM_0x121, AlarmClass.ITEM_NULL,
            AlarmClass.GC4K_ITEM_0x243, AlarmClass.GC4K_ITEM_0x244, AlarmClass.GC4K_ITEM_0x245,
            AlarmClass.GC4K_ITEM_0x246, AlarmClass.GC4K_ITEM_0x247};

    /**
     * Column widths of the event log page in a 1024-unit width: 70 + 155 + 75 + 20 + 159 + 20 +
     * 525 = 1024, so the columns and pads fill the screen exactly. Each width is scaled as units ×
     * width / 1024; on a 2048-pixel width the date column is 310 pixels.
     */
    private static final int EVENT_RATE_HOR_SUM = 1024;
    private static final int EVENT_RATE_HOR_ITEM = 70;
    private static final int EVENT_RATE_HOR_DATE = 155;
    private static final int EVENT_RATE_HOR_TIME = 75;
    private static final int EVENT_RATE_HOR_TIME_PAD = 20;
    private static final int EVENT_RATE_HOR_EVENT = 159;
    private static final int EVENT_RATE_HOR_DETAILS_PAD = 20;
    private static final int EVENT_RATE_HOR_DETAILS = 525;
    private static final int EVENT_RATE_LAY_LIST_SUM = 528;

    /**
     * The J1939 page uses the same scheme: 66 + 106 + 36 + 636 + 20 + 160 = 1024 across, and 50 +
     * 390 + 88 = 528 down.
     */
    private static final int J1939_RATE_HOR_SUM = 1024;
    private static final int J1939_RATE_HOR_ITEM = 66;
    private static final int J1939_RATE_HOR_SPN = 106;
    private static final int J1939_RATE_HOR_DESCRIPTION_PAD = 36;
    private static final int J1939_RATE_HOR_DESCRIPTION = 636;
    private static final int J1939_RATE_HOR_VALUE_PAD = 20;
    private static final int J1939_RATE_HOR_VALUE = 160;
    private static final int J1939_RATE_LAY_SUM = 528;
    private static final int J1939_RATE_LAY_TOP = 50;
    private static final int J1939_RATE_LAY_MIDDLE = 390;
    private static final int J1939_RATE_LAY_BOTTOM = 88;
    //end region

    private GoogleMap map;
    private LatLng kutai_local = new LatLng(22.583295, 120.314868);
    LatLng mainLatLng;
    /**
     * One entry per marker placed by setMarker, created in onMapReady before the first device list
     * request. The info window listener finds an entry by marker id, and the link dialog hands
     * back that entry's list index as its state.
     */
    ArrayList<HashMap<String, Object>> markerList;
    HashMap<String, Integer> mapMarker = new HashMap<>();
    /**
     * Makes the camera move to the connected device only the first time its marker is placed, so
     * later refreshes keep the user's view.
     */
    boolean bInitZoom = false;

    int progressValue = 0;
    boolean updateOnsite = false;

    /**
     * Both state hooks only call super. Pages, meters and the wave selection are rebuilt by
     * onCreate and onResume rather than restored.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * A single receiver, registered in onCreate for the SERVICE_MESSAGE, SERVICE_SYSTEM and
     * SERVICE_CONFIG actions and unregistered in onDestroy.
     */
    MessageReceiver messageReceiver;
    LocalBroadcastManager localBroadcastManager;
    /**
     * Location array from the last SERVICE_SYSTEM broadcast.
     */
    int[] GPSLocation;

    /**
     * Three background loopers. Timer runs timer every 100 ms until onDestroy. Timerxx runs
     * timerWave while the wave page is open. Gauge runs gaugeRun; its thread is quit in onStop and
     * built again in onResume.
     */
    HandlerThread mTimerHandlerThread, mTimerHandlerThreadWave, mGaugeHandlerThread;
    Handler mTimerHandler, mTimerHandlerWave, mGaugeHandler;

    /**
     * Debounce for the remote mode buttons. A tap sends only while isDelay() returns true, and
     * buttonClick() is called right before the broadcast. timer calls DelayCount() every 100 ms
     * while isDelay() is false.
     */
    ButtonDelay buttonDelay;

    /**
     * Builds every page, listener and background thread, then registers the receiver and sets up
     * the web API handler. The static meter references are nulled near the end. The surfaces are
     * created after this returns, so they build new meters instead of reusing ones left by an
     * earlier instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gcu4k);
        // Applies the stored language setting. onResume applies it again, so a change made while
        // another screen was in front takes effect.
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        // Keeps the screen on while this activity is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        Intent intent1 = this.getIntent();

        // Only 16 and 17 choose a page table below. The value also picks the FUN_PAGE table in
        // onActivityResult.
        deviceType = intent1.getIntExtra("message_DEVICE_type", 0);
        infoClass = new InfoClass(this, deviceType);

        // deviceInfo is static, so this serial is what the wave graph receives below and what
        // setMarker and the info window compare device ids against.
        infoClass.deviceInfo.deviceSerial = intent1.getStringExtra("message_device_id");

        buttonDelay = new ButtonDelay(10);

        try {
            strAppVesrion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        intActiveState = INT_ACTIVE_CREATE;

        getLayoutInflater();
        LayoutInflater mInflater = LayoutInflater.from(this);

        //mainPage
        View mainPView = mInflater.inflate(R.layout.activity_gcu4k_main, null);
        //auxPage
        View auxPView = mInflater.inflate(R.layout.activity_gcu4k_main, null);
        //j1939Page
        View j1939View = mInflater.inflate(R.layout.activity_j1939, null);
        //event logs
        View eventLogsView = mInflater.inflate(R.layout.activity_event_log, null);

        View tempLayout = mInflater.inflate(R.layout.activity_temp_framelayout, null);

        View MapLayout = mInflater.inflate(R.layout.activity_map, null);
        // The map fragment is looked up in the activity's content layout, not in MapLayout.
        // getMapAsync delivers onMapReady later, and that callback uses the web API handler
        // assigned at the end of this method.
        MapFragment fm = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        fm.getMapAsync(this);

        // Insertion order fixes the pager positions that the VIEW_PAGE tables and INT_VIEW_PAGER
        // ids rely on. The J1939 view is appended only for device type 16, so type 17 has five
        // pages.
        viewList = new ArrayList<>();
        viewList.add(MapLayout);
        viewList.add(tempLayout);
        viewList.add(eventLogsView);
        viewList.add(mainPView);
        viewList.add(auxPView);

        if (deviceType == 17) {
            view_page = VIEW_PAGE_C02;
        } else if (deviceType == 16) {
            view_page = VIEW_PAGE_C01;
            viewList.add(j1939View);
        }

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // A page change sets view_page_position and starts what the new page needs: the event log
        // read countdown, an immediate J1939 refresh, the wave checkboxes and timer, or a notice
        // on the map page.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each user interaction in this class calls the same brightness hook,
                // UserPanel.brightness.TouchScreen(), whenever UserPanel.brightness exists.
                if (UserPanel.brightness != null) {
                    UserPanel.brightness.TouchScreen();
                }

                view_page_position = view_page[position];

                if (view_page[position] == INT_VIEW_PAGER_MAIN_POWER || view_page[position] == INT_VIEW_PAGER_AUX_POWER) {
                    // power meter pages are redrawn by gaugeRun
                } else if (view_page[position] == INT_VIEW_PAGER_EVENTLOGS) {
                    // Arms a countdown of 150 gauge ticks. gaugeRun decrements it and, at zero,
                    // broadcasts a read of 125 records starting at record 1. At the 20 ms repost
                    // interval this waits at least three seconds.
                    infoClass.intUpdateDelay = 6 * 25;
                    infoClass.f_update = true;
                } else if (view_page[position] == INT_VIEW_PAGER_J1939) {
                    // Refreshes the list at once instead of waiting for the refresh gaugeRun makes
                    // on every 25th tick.
                    upJ1939();
                } else if (view_page[position] == INT_VIEW_PAGER_WAVE) {
                    // Phases 0 and 1 enable all three line voltages; phase 2 enables only L12. The
                    // current boxes are all unchecked and disabled when ampsPrimary is 0, and any
                    // other phase leaves the boxes as they were. Each setChecked fires
                    // checklistener, whose redraw is skipped until the background has been
                    // painted.
                    int phase = infoClass.phase;
                    switch (phase) {
                        case 0:
                        case 1:
                            chBoxL12VWave.setChecked(true);
                            chBoxL23VWave.setChecked(true);
                            chBoxL31VWave.setChecked(true);

                            chBoxL12VWave.setEnabled(true);
                            chBoxL23VWave.setEnabled(true);
                            chBoxL31VWave.setEnabled(true);

                            if (infoClass.ampsPrimary == 0) {
                                chBoxL1AWave.setChecked(false);
                                chBoxL2AWave.setChecked(false);
                                chBoxL3AWave.setChecked(false);
                                chBoxAmpWave.setChecked(false);
                                chBoxL1AWave.setEnabled(false);
                                chBoxL2AWave.setEnabled(false);
                                chBoxL3AWave.setEnabled(false);
                                chBoxAmpWave.setEnabled(false);
                            } else {
                                chBoxL1AWave.setChecked(true);
                                chBoxL2AWave.setChecked(true);
                                chBoxL3AWave.setChecked(true);
                                chBoxAmpWave.setChecked(true);
                                chBoxL1AWave.setEnabled(true);
                                chBoxL2AWave.setEnabled(true);
                                chBoxL3AWave.setEnabled(true);
                                chBoxAmpWave.setEnabled(true);
                            }

                            break;
                        case 2:
                            chBoxL12VWave.setChecked(true);
                            chBoxL23VWave.setChecked(false);
                            chBoxL31VWave.setChecked(false);
                            chBoxL12VWave.setEnabled(true);
                            chBoxL23VWave.setEnabled(false);
                            chBoxL31VWave.setEnabled(false);

                            if (infoClass.ampsPrimary == 0) {
                                chBoxL1AWave.setChecked(false);
                                chBoxL2AWave.setChecked(false);
                                chBoxL3AWave.setChecked(false);
                                chBoxAmpWave.setChecked(false);
                                chBoxL1AWave.setEnabled(false);
                                chBoxL2AWave.setEnabled(false);
                                chBoxL3AWave.setEnabled(false);
                                chBoxAmpWave.setEnabled(false);
                            } else {
                                chBoxL1AWave.setChecked(true);
                                chBoxL2AWave.setChecked(false);
                                chBoxL3AWave.setChecked(false);
                                chBoxAmpWave.setChecked(true);
                                chBoxL1AWave.setEnabled(true);
                                chBoxL2AWave.setEnabled(false);
                                chBoxL3AWave.setEnabled(false);
                                chBoxAmpWave.setEnabled(true);
                            }

                            break;
                    }

                    // 1000 is the "Now" item id from onCreateContextMenu, so this switches the
                    // wave back to live data. timerWave then reposts itself every second while
                    // view_page_position is 1. Leaving the page ends the loop after its next tick.
                    menuItemIndex = 1000;
                    mWaveGraph.bNowWave = true;
                    mTimerHandlerWave.post(timerWave);

                } else if (view_page[position] == INT_VIEW_PAGER_MAP && !infoClass.location_service) {
                    new OkDialog(Gcu4KActivity.this, "", getString(R.string.dialog_local_service_disable), new OkDialog.VDialogEventListener() {
                        @Override
                        public void BtnClickOk() {

                        }

                        @Override
                        public void OnKeyBackEvent() {

                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Returning false leaves the event to the pager, so swiping still works.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        myViewPAdap = new MyViewPagerAdapter(viewList);
        mViewPager.setAdapter(myViewPAdap);
        // Opens on position 3, the main meter, which is also where Back and Home buttons return.
        mViewPager.setCurrentItem(INT_VIEW_PAGER_MAIN_POWER);

        // Replaced on every create, so decoded memory and initGCU bits start from zero for each
        // instance.
        systemMemGCU4K = new SystemMemGCU4K();

        sfv = (SurfaceView) mainPView.findViewById(R.id.surfaceView1);
        // Draws the meter surface above the window. With the translucent format set below, the
        // page under it shows through undrawn areas.
        sfv.setZOrderOnTop(true);

        // A long click callback carries no position, so the meter is hit-tested at touch_x and
        // touch_y, recorded by the touch listener during the press. Results 0 to 2 open a type
        // chooser for gauges 1 to 3. Result 7 swaps the temperature unit between C and F and
        // result 8 the oil unit between psi and bar. Each swap sets update to 1, so gaugeRun
        // rebuilds the surface.
        sfv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                boolean flag = false;
                Gauge.GaugeName name = Gauge.GaugeName.GAUGE_1;
                String strTitle = "";
                int mResult = mainPowerMeter.longClickEvent(touch_x, touch_y);
                switch (mResult) {
                    case 0:
                        flag = true;
                        name = Gauge.GaugeName.GAUGE_1;
                        strTitle = "Gauge 1";
                        break;
                    case 1:
                        flag = true;
                        name = Gauge.GaugeName.GAUGE_2;
                        strTitle = "Gauge 2";
                        break;
                    case 2:
                        flag = true;
                        name = Gauge.GaugeName.GAUGE_3;
                        strTitle = "Gauge 3";
                        break;
                    case 7:
                        if (mainPowerMeter.getValue(Gauge.GaugeName.SENSOR_TEMP) == Gauge.GaugeType.SENSOR_TEMP_C) {
                            mainPowerMeter.setValue(Gauge.GaugeName.SENSOR_TEMP, Gauge.GaugeType.SENSOR_TEMP_F.ordinal());
                        } else {
                            mainPowerMeter.setValue(Gauge.GaugeName.SENSOR_TEMP, Gauge.GaugeType.SENSOR_TEMP_C.ordinal());
                        }
                        mainPowerMeter.update = 1;
                        break;
                    case 8:
                        if (mainPowerMeter.getValue(Gauge.GaugeName.SENSOR_OIL) == Gauge.GaugeType.SENSOR_OIL_PSI) {
                            mainPowerMeter.setValue(Gauge.GaugeName.SENSOR_OIL, Gauge.GaugeType.SENSOR_OIL_BAR.ordinal());
                        } else {
                            mainPowerMeter.setValue(Gauge.GaugeName.SENSOR_OIL, Gauge.GaugeType.SENSOR_OIL_PSI.ordinal());
                        }
                        mainPowerMeter.update = 1;
                        break;
                    case 9:
                        if (mainPowerMeter.getValue(Gauge.GaugeName.SENSOR_FUEL) == Gauge.GaugeType.SENSOR_FUEL_PERCENT) {
                            mainPowerMeter.setValue(Gauge.GaugeName.SENSOR_FUEL, Gauge.GaugeType.SENSOR_FUEL_PERCENT.ordinal());
                        } else {
                            mainPowerMeter.setValue(Gauge.GaugeName.SENSOR_FUEL, Gauge.GaugeType.SENSOR_FUEL_PERCENT.ordinal());
                        }
                        mainPowerMeter.update = 1;
                        break;
                }

                // The name array lists the gauge types for the current phase, and the matching int
                // array holds their Gauge type ordinals. getDialogSelectIndex is given that array
                // to find which row starts checked; any other phase passes null arrays.
                if (flag) {
                    final String[] gaugeTypeName;
                    final int[] gaugeTypeValue;
                    final Gauge.GaugeName TmpGaugeName = name;
                    switch (infoClass.phase) {
                        case 0:
                            gaugeTypeName = getResources().getStringArray(R.array.gcu4000_3phase_4line_gauge_type_name);
                            gaugeTypeValue = getResources().getIntArray(R.array.gcu4000_3phase_4line_gauge_type_ordinal);
                            break;
                        case 1:
                            gaugeTypeName = getResources().getStringArray(R.array.gcu4000_3phase_3line_gauge_type_name);
                            gaugeTypeValue = getResources().getIntArray(R.array.gcu4000_3phase_3line_gauge_type_ordinal);
                            break;
                        case 2:
                            gaugeTypeName = getResources().getStringArray(R.array.gcu4000_1phase_gauge_type_name);
                            gaugeTypeValue = getResources().getIntArray(R.array.gcu4000_1phase_gauge_type_ordinal);
                            break;
                        default:
                            gaugeTypeName = null;
                            gaugeTypeValue = null;
                            break;
                    }

                    dialogGauge = new AlertDialog.Builder(Gcu4KActivity.this)
                            .setTitle(strTitle)
                            .setSingleChoiceItems(gaugeTypeName,
                                    mainPowerMeter.getDialogSelectIndex(name, gaugeTypeValue),
                                    new DialogInterface.OnClickListener() {
                                        // The ordinal array is read again with the phase at the
                                        // time of the click, then mapped by which. Setting update
                                        // to 1 makes gaugeRun call Init_Surface on its next tick,
                                        // once initGCU has all of 0x83.
                                        public void onClick(DialogInterface dialog, int which) {
                                            int Value;
                                            switch (infoClass.phase) {
                                                case 0:
                                                    Value = getResources().getIntArray(R.array.gcu4000_3phase_4line_gauge_type_ordinal)[which];
                                                    break;
                                                case 1:
                                                    Value = getResources().getIntArray(R.array.gcu4000_3phase_3line_gauge_type_ordinal)[which];
                                                    break;
                                                case 2:
                                                    Value = getResources().getIntArray(R.array.gcu4000_1phase_gauge_type_ordinal)[which];
                                                    break;
                                                default:
                                                    Value = 0;
                                                    break;
                                            }
                                            mainPowerMeter.setValue(TmpGaugeName, Value);

                                            switch (TmpGaugeName) {
                                                case GAUGE_1:
                                                case GAUGE_2:
                                                case GAUGE_3:
                                                    mainPowerMeter.update = 1;
                                                    break;
                                            }

                                            dialog.dismiss();
                                        }
                                    })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                }
                return false;
            }
        });

        // Acts only on ACTION_UP; ClickEvent returns a region code. Codes 0, 1 and 2 request
        // switch modes 1, 2 and 4 (sent as 1, 2 and 3 in the write). They do so only with remote
        // control enabled, an admin user, a different current mode and the debounce ready.
        // intSwitchProcess holds the requested mode until the receiver sees it reached and sets it
        // to 0xff.
        sfv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (UserPanel.brightness != null) {
                        UserPanel.brightness.TouchScreen();
                    }

                    int mResult = mainPowerMeter.ClickEvent((int) event.getX(), (int) event.getY());
                    switch (mResult) {
                        case 0:
                            if (infoClass.bRemoteControl && infoClass.deviceInfo.isAdmin) {
                                if (infoClass.intSwitchMode != 1) {
                                    if (buttonDelay.isDelay()) {
                                        buttonDelay.buttonClick();
                                        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(
                                                new int[]{8, 1, 1, 0}));
                                        infoClass.intSwitchProcess = 1;
                                    }
                                }
                            }
                            break;
                        case 1:
                            if (infoClass.bRemoteControl && infoClass.deviceInfo.isAdmin) {
                                if (infoClass.intSwitchMode != 2) {
                                    if (buttonDelay.isDelay()) {
                                        buttonDelay.buttonClick();
                                        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(
                                                new int[]{8, 1, 2, 0}));
                                        infoClass.intSwitchProcess = 2;
                                    }
                                }
                            }
                            break;
                        case 2:
                            if (infoClass.bRemoteControl && infoClass.deviceInfo.isAdmin) {
                                if (infoClass.intSwitchMode != 4) {
                                    if (buttonDelay.isDelay()) {
                                        buttonDelay.buttonClick();
                                        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(
                                                new int[]{8, 1, 3, 0}));
                                        infoClass.intSwitchProcess = 4;
                                    }
                                }
                            }
                            break;
                        // Clearing bBuzz lets gaugeRun stop and release the alarm player on its
                        // next tick.
                        case 3:
                            if (infoClass.bBuzz) {
                                infoClass.bBuzz = false;
                            }
                            break;
                        case 4:
                            // Stops the gauge loop from reposting while FunctionActivity is open;
                            // onResume restarts it. Setting passCodeState to 2 makes the next
                            // onResume turn it back to 1 instead of asking for the password.
                            bGaugeRung = false;
                            if (UserPanel.passCodeState != 0)
                                UserPanel.passCodeState = 2;
                            Intent mItent1 = new Intent(Gcu4KActivity.this, FunctionActivity.class);
                            startActivityForResult(mItent1, 0);
                            overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                            break;
                        case 5:
                            // Offered only with download set, an admin user and switch mode 2. The
                            // words at 3085, 3081 and 3077 are checked in that order, and the
                            // first nonzero one is offered. Its version is the high byte and the
                            // low byte in hex joined by a dot, so 0x0112 shows as 1.12.
                            if (infoClass.download && infoClass.deviceInfo.isAdmin && infoClass.intSwitchMode == 2) {
                                if (systemMemGCU4K.memGCU4k[3085] != 0) {
                                    String NewVersion = Integer.toHexString(systemMemGCU4K.memGCU4k[3085] >> 8) + "." +
                                            Integer.toHexString(systemMemGCU4K.memGCU4k[3085] & 255);
                                    String ProductName;
                                    if (infoClass.deviceInfo.deviceType == 16 &&
                                            infoClass.deviceInfo.deviceNum == 2) {
                                        ProductName = "GC4K-E-M-PowerMeter " + getString(R.string.firmware_name);
                                    } else {
                                        ProductName = "GC4K-M-PowerMeter " + getString(R.string.firmware_name);
                                    }
                                    SaveDialog saveDialog = new SaveDialog(Gcu4KActivity.this, ProductName,
                                            getString(R.string.firmware_update_new_version) + NewVersion +
                                                    " " + getString(R.string.firmware_do_you_want_to_continue),
                                            new SaveDialog.VDialogClickListener() {
                                                @Override
                                                public void BtnClickYES(int state) {
                                                    updateOnsite = true;
                                                    int mint = systemMemGCU4K.memGCU4k[3085];
                                                    // On confirm, the write carries 11, then 3 for this
                                                    // word (2 and 1 for the other two words), then the
                                                    // version's low and high bytes. For 0x0112 it sends
                                                    // {11, 3, 0x12, 0x01}.
                                                    int[] inParam = {11, 3, mint & 0xff, (mint >> 8) & 0xff};
                                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(inParam));
                                                }

                                                @Override
                                                public void BtnClickNO(int state) {
                                                    updateOnsite = false;
                                                }
                                            }, 0);

                                } else if (systemMemGCU4K.memGCU4k[3081] != 0) {
                                    String NewVersion = Integer.toHexString(systemMemGCU4K.memGCU4k[3081] >> 8) + "." +
                                            Integer.toHexString(systemMemGCU4K.memGCU4k[3081] & 255);
                                    String ProductName;
                                    if (infoClass.deviceInfo.deviceType == 16 &&
                                            infoClass.deviceInfo.deviceNum == 2) {
                                        ProductName = "GC4K-E-M " + getString(R.string.firmware_name);
                                    } else {
                                        ProductName = "GC4K-M " + getString(R.string.firmware_name);
                                    }
                                    SaveDialog saveDialog = new SaveDialog(Gcu4KActivity.this, ProductName,
                                            getString(R.string.firmware_update_new_version) + NewVersion +
                                                    " " + getString(R.string.firmware_do_you_want_to_continue),
                                            new SaveDialog.VDialogClickListener() {
                                                @Override
                                                public void BtnClickYES(int state) {
                                                    updateOnsite = true;
                                                    int mint = systemMemGCU4K.memGCU4k[3081];
                                                    int[] inParam = {11, 2, mint & 0xff, (mint >> 8) & 0xff};
                                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(inParam));
                                                }

                                                @Override
                                                public void BtnClickNO(int state) {
                                                    updateOnsite = false;
                                                }
                                            }, 0);
                                } else if (systemMemGCU4K.memGCU4k[3077] != 0) {
                                    String NewVersion = Integer.toHexString(systemMemGCU4K.memGCU4k[3077] >> 8) + "." +
                                            Integer.toHexString(systemMemGCU4K.memGCU4k[3077] & 255);
                                    String ProductName;
                                    if (infoClass.deviceInfo.deviceType == 16 &&
                                            infoClass.deviceInfo.deviceNum == 2) {
                                        ProductName = "GenOnCall-Onsite " + getString(R.string.software_name);
                                    } else {
                                        ProductName = "GenOnCall-Onsite " + getString(R.string.software_name);
                                    }
                                    SaveDialog saveDialog = new SaveDialog(Gcu4KActivity.this, ProductName,
                                            getString(R.string.firmware_update_new_version) + NewVersion +
                                                    " " + getString(R.string.firmware_do_you_want_to_continue),
                                            new SaveDialog.VDialogClickListener() {
                                                @Override
                                                public void BtnClickYES(int state) {
                                                    updateOnsite = true;
                                                    int mint = systemMemGCU4K.memGCU4k[3077];
                                                    int[] inParam = {11, 1, mint & 0xff, (mint >> 8) & 0xff};
                                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(inParam));
                                                }

                                                @Override
                                                public void BtnClickNO(int state) {
                                                    updateOnsite = false;
                                                }
                                            }, 0);
                                }
                            }
                            break;
                        case 6:
                            // The two typed arrays give the help dialog its image ids and icons;
                            // the dismiss callback calls the brightness hook again.
                            TypedArray pic_id = getResources().obtainTypedArray(R.array.help_main_array_id);
                            TypedArray pic_icon = getResources().obtainTypedArray(R.array.help_main_array_icon);
                            HelpImageDialog helpImageDialog = new HelpImageDialog(Gcu4KActivity.this, pic_id, pic_icon, new HelpImageDialog.VDialogDismiss() {
                                @Override
                                public void Dismiss() {
                                    if (UserPanel.brightness != null) {
                                        UserPanel.brightness.TouchScreen();
                                    }
                                }
                            });
                            helpImageDialog.Show();
                            break;
                        case 7://Back MainMenu
                            // Returns to the main menu. It broadcasts system parameter -1, sets
                            // passCodeState to 2 when it is nonzero, and returns result 1 to the
                            // caller.
                            SendBroadSystem(-1);

                            if (UserPanel.passCodeState != 0)
                                UserPanel.passCodeState = 2;
                            setResult(1);

                            Gcu4KActivity.this.finish();
                            break;
                    }
                }
                // Recorded on every event, not just ACTION_UP, so a long click that fires before
                // release is hit-tested at the press point.
                touch_x = (int) event.getX();
                touch_y = (int) event.getY();
                return false;
            }
        });

        sfh = sfv.getHolder();
        sfh.setFormat(PixelFormat.TRANSLUCENT);//可以使SurfaceView不那麼突兀
        // Registering this activity lets surfaceCreated build the main meter and start the gauge
        // loop once the surface exists.
        sfh.addCallback(this);

        sfv1 = (SurfaceView) auxPView.findViewById(R.id.surfaceView1);
        sfv1.setZOrderOnTop(true);
        // Works like the main meter's long click, but the auxiliary meter has four gauges and no
        // unit toggles. The chooser's first checked row comes straight from
        // auxPowerMeter.getInt(name), without mapping through the ordinal array. A phase outside 0
        // to 2 leaves the name array null.
        sfv1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                boolean flag = false;
                Gauge.GaugeName name = Gauge.GaugeName.GAUGE_1;
                String strTitle = "";
                int mResult = auxPowerMeter.longClickEvent(touch_x, touch_y);
                switch (mResult) {
                    case 0:
                        flag = true;
                        name = Gauge.GaugeName.GAUGE_1;
                        strTitle = "Gauge 1";
                        break;
                    case 1:
                        flag = true;
                        name = Gauge.GaugeName.GAUGE_2;
                        strTitle = "Gauge 2";
                        break;
                    case 2:
                        flag = true;
                        name = Gauge.GaugeName.GAUGE_3;
                        strTitle = "Gauge 3";
                        break;
                    case 3:
                        flag = true;
                        name = Gauge.GaugeName.GAUGE_4;
                        strTitle = "Gauge 4";
                        break;
                }
                if (flag) {

                    String[] gaugeTypeName = null;

                    switch (auxPowerMeter.infoClass.phase) {
                        case 0:
                            gaugeTypeName = getResources().getStringArray(R.array.gcu4000_3phase_4line_gauge_type_name);
                            break;
                        case 1:
                            gaugeTypeName = getResources().getStringArray(R.array.gcu4000_3phase_3line_gauge_type_name);
                            break;
                        case 2:
                            gaugeTypeName = getResources().getStringArray(R.array.gcu4000_1phase_gauge_type_name);
                            break;
                    }

                    final Gauge.GaugeName TmpGaugeName = name;

                    dialogGauge = new AlertDialog.Builder(Gcu4KActivity.this)
                            .setTitle(strTitle)
                            .setSingleChoiceItems(gaugeTypeName,
                                    auxPowerMeter.getInt(name),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            int Value;
                                            switch (auxPowerMeter.infoClass.phase) {
                                                case 0:
                                                    Value = getResources().getIntArray(R.array.gcu4000_3phase_4line_gauge_type_ordinal)[which];
                                                    break;
                                                case 1:
                                                    Value = getResources().getIntArray(R.array.gcu4000_3phase_3line_gauge_type_ordinal)[which];
                                                    break;
                                                case 2:
                                                    Value = getResources().getIntArray(R.array.gcu4000_1phase_gauge_type_ordinal)[which];
                                                    break;
                                                default:
                                                    Value = 0;
                                                    break;
                                            }
                                            auxPowerMeter.setValue(TmpGaugeName, Value);
                                            // The 'which' argument contains the index position
                                            // of the selected item

                                            switch (TmpGaugeName) {
                                                case GAUGE_1:
                                                case GAUGE_2:
                                                case GAUGE_3:
                                                case GAUGE_4:
                                                    auxPowerMeter.update = 1;
                                                    break;
                                            }

                                            dialog.dismiss();
                                        }
                                    })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                }
                return false;
            }
        });
        // Mirrors the main meter's tap handling for codes 0 to 3, 6 and 7. Code 4 returns to the
        // main meter page and code 5 opens this app's store page.
        sfv1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (UserPanel.brightness != null) {
                        UserPanel.brightness.TouchScreen();
                    }

                    int mResult = auxPowerMeter.ClickEvent((int) event.getX(), (int) event.getY());
                    switch (mResult) {
                        case 0:
                            if (infoClass.bRemoteControl && infoClass.deviceInfo.isAdmin) {
                                if (infoClass.intSwitchMode != 1) {
                                    if (buttonDelay.isDelay()) {
                                        buttonDelay.buttonClick();
                                        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(
                                                new int[]{8, 1, 1, 0}));
                                        infoClass.intSwitchProcess = 1;
                                    }
                                }
                            }
                            break;
                        case 1:
                            if (infoClass.bRemoteControl && infoClass.deviceInfo.isAdmin) {
                                if (infoClass.intSwitchMode != 2) {
                                    if (buttonDelay.isDelay()) {
                                        buttonDelay.buttonClick();
                                        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(
                                                new int[]{8, 1, 2, 0}));
                                        infoClass.intSwitchProcess = 2;
                                    }
                                }
                            }
                            break;
                        case 2:
                            if (infoClass.bRemoteControl && infoClass.deviceInfo.isAdmin) {
                                if (infoClass.intSwitchMode != 4) {
                                    if (buttonDelay.isDelay()) {
                                        buttonDelay.buttonClick();
                                        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(
                                                new int[]{8, 1, 3, 0}));
                                        infoClass.intSwitchProcess = 4;
                                    }
                                }
                            }
                            break;
                        case 3:
                            if (auxPowerMeter.infoClass.bBuzz) {
                                infoClass.bBuzz = false;
                            }
                            break;
                        case 4:
                            mViewPager.setCurrentItem(INT_VIEW_PAGER_MAIN_POWER);
                            break;
                        case 5://PlayStore
                            if (infoClass.download) {
                                // Tries the store app's market URI first and falls back to the
                                // store's web address when no activity can handle it.
                                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                try {
                                    Gcu4KActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                } catch (ActivityNotFoundException anfe) {
                                    Gcu4KActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" +
                                            getPackageName())));
                                }
                            }
                            break;
                        case 6:
                            TypedArray pic_id = getResources().obtainTypedArray(R.array.help_main_array_id);
                            TypedArray pic_icon = getResources().obtainTypedArray(R.array.help_main_array_icon);

                            HelpImageDialog helpImageDialog = new HelpImageDialog(Gcu4KActivity.this, pic_id, pic_icon, new HelpImageDialog.VDialogDismiss() {
                                @Override
                                public void Dismiss() {
                                    if (UserPanel.brightness != null) {
                                        UserPanel.brightness.TouchScreen();
                                    }
                                }
                            });
                            helpImageDialog.Show();
                            break;
                        case 7://Back MainMenu
                            if (UserPanel.passCodeState != 0)
                                UserPanel.passCodeState = 2;
                            SendBroadSystem(-1);
                            setResult(1);
                            Gcu4KActivity.this.finish();
                            break;
                    }
                }
                touch_x = (int) event.getX();
                touch_y = (int) event.getY();
                return false;
            }
        });
        sfh1 = sfv1.getHolder();
        sfh1.setFormat(PixelFormat.TRANSLUCENT);//可以使SurfaceView不那麼突兀
        sfh1.addCallback(this);

        // The event log page is built in code inside FrameLayoutEventLogs. The list and both
        // buttons must exist before CreateEventLogsLayout places them.
        frameLayoutEventLogs = (FrameLayout) eventLogsView.findViewById(R.id.FrameLayoutEventLogs);

        // The scrollbar stays visible: fading is off and its fade duration is zero.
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

                mViewPager.setCurrentItem(INT_VIEW_PAGER_MAIN_POWER);
            }
        });

        imageEventButtonHelp = new ImageButton(this);
        imageEventButtonHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (UserPanel.brightness != null) {
                    UserPanel.brightness.TouchScreen();
                }

                // 這是說明
                TypedArray pic_id = getResources().obtainTypedArray(R.array.help_event_array_id);
                HelpDialog helpDialog = new HelpDialog(Gcu4KActivity.this, pic_id, new HelpDialog.VDialogDismiss() {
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

        CreateEventLogsLayout();


        frameLayoutJ1939 = (FrameLayout) j1939View.findViewById(R.id.FrameLayoutJ1939);

        // The J1939 list is also built in code. Its taps and scroll state changes only call the
        // brightness hook, and onScroll saves the first visible row for upJ1939.
        listViewJ1939 = new ListView(this);
        listViewJ1939.setScrollbarFadingEnabled(false);
        listViewJ1939.setScrollBarFadeDuration(0);
        listViewJ1939.setVerticalScrollBarEnabled(true);
        listViewJ1939.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (UserPanel.brightness != null) {
                    UserPanel.brightness.TouchScreen();
                }
            }
        });

        listViewJ1939.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                if (UserPanel.brightness != null) {
                    UserPanel.brightness.TouchScreen();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                j1939scrolledX = firstVisibleItem;
            }
        });

        imageButtonJ1939Home = new ImageButton(this);
        imageButtonJ1939Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (UserPanel.brightness != null) {
                    UserPanel.brightness.TouchScreen();
                }

                mViewPager.setCurrentItem(INT_VIEW_PAGER_MAIN_POWER);
            }
        });

        CreateJ1939ListView();

        //temp page
        frameLayoutWave = (FrameLayout) tempLayout.findViewById(R.id.FrameLayoutTemp);

        // The wave surface is created here and added by CreateWaveLayout. It is transparent and
        // drawn on top, like the meter surfaces.
        sfvWave = new SurfaceView(this);
        sfvWave.setZOrderOnTop(true);//true:設定畫布(surface)成透明
        sfvWave.getHolder().setFormat(PixelFormat.TRANSPARENT);
        sfvWave.setOnTouchListener(touchWave);

        sfhWave = sfvWave.getHolder();
        sfhWave.addCallback(this);

        // Needs the static deviceInfo serial set above. initWaveBuffer runs before the timer
        // thread starts calling CheckWaveBuffer.
        mWaveGraph = new waveGraph(this, InfoClass.deviceInfo.deviceSerial);
        mWaveGraph.initWaveBuffer();

        // timer reposts itself every 100 ms on this thread until onDestroy removes it.
        mTimerHandlerThread = new HandlerThread("Timer", 8);
        mTimerHandlerThread.start();
        mTimerHandler = new Handler(mTimerHandlerThread.getLooper());
        mTimerHandler.post(timer);

        btnArrowLeftWave = new ImageButton(this);
        btnArrowRightWave = new ImageButton(this);
        // Each press moves the seek bar one step left and redraws at the new index; setProgress
        // also fires onProgressChanged. At 0 nothing changes.
        btnArrowLeftWave.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (UserPanel.brightness != null) {
                        UserPanel.brightness.TouchScreen();
                    }
                    int count = seekBarWave.getProgress();
                    if (count != 0) {
                        count--;
                        drawWave(count);

                        seekBarWave.setProgress(count);
                    }
                }
                return false;
            }
        });
        // The same one-step move to the right, stopping at the seek bar's max.
        btnArrowRightWave.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (UserPanel.brightness != null) {
                        UserPanel.brightness.TouchScreen();
                    }
                    int count = seekBarWave.getProgress();
                    if (count != seekBarWave.getMax()) {
                        count++;
                        drawWave(count);
                        seekBarWave.setProgress(count);
                    }
                }
                return false;
            }
        });

        // A long press on the wave opens a context menu of live data and the saved wave files.
        registerForContextMenu(sfvWave);

        //wave check box
        chBoxVoltWave = new CheckBox(this);
        chBoxVoltWave.setOnCheckedChangeListener(checklistener);
        chBoxAmpWave = new CheckBox(this);
        chBoxAmpWave.setOnCheckedChangeListener(checklistener);
        chBoxL12VWave = new CheckBox(this);
        chBoxL23VWave = new CheckBox(this);
        chBoxL31VWave = new CheckBox(this);
        chBoxL12VWave.setOnCheckedChangeListener(checklistener);
        chBoxL23VWave.setOnCheckedChangeListener(checklistener);
        chBoxL31VWave.setOnCheckedChangeListener(checklistener);
        chBoxL1AWave = new CheckBox(this);
        chBoxL2AWave = new CheckBox(this);
        chBoxL3AWave = new CheckBox(this);
        chBoxL1AWave.setOnCheckedChangeListener(checklistener);
        chBoxL2AWave.setOnCheckedChangeListener(checklistener);
        chBoxL3AWave.setOnCheckedChangeListener(checklistener);

        txtTimesWave = new TextView(this);
        txtTimesWave.setText(mWaveGraph.curHour + ":00:00");

        f_sfhWave = false;

        seekBarWave = new SeekBar(this);
        // Redraws for user drags and for programmatic setProgress calls alike, since fromUser is
        // not checked.
        seekBarWave.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                if (UserPanel.brightness != null) {
                    UserPanel.brightness.TouchScreen();
                }
                drawWave(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Must follow the creation of the checkboxes, arrows and seek bar, since it positions and
        // adds them.
        CreateWaveLayout();


        // Broadcasts system parameter 3 to the service. Leaving by Back, the menu region or the
        // reconnect cancel broadcasts -1 instead.
        SendBroadSystem(3);

        // All three actions go to the same receiver, which dispatches on the intent action.
        IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        messageReceiver = new MessageReceiver();
        localBroadcastManager.registerReceiver(messageReceiver, intentFilter);

        intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_SYSTEM");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(messageReceiver, intentFilter);

        intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(messageReceiver, intentFilter);

        // Clears static meters left by an earlier instance, so surfaceCreated builds new ones for
        // this activity's surfaces.
        mainPowerMeter = null;
        auxPowerMeter = null;

        // Thread for timerWave, posted from onPageSelected each time the wave page opens.
        mTimerHandlerThreadWave = new HandlerThread("Timerxx", 8);
        mTimerHandlerThreadWave.start();
        mTimerHandlerWave = new Handler(mTimerHandlerThreadWave.getLooper());


        //region -----Web_API-----
        Handler rev_handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == KutaiAPIHandler.GET_BINDED_DEVICE_LIST) {
                    Log.e("API", "device list reply received");

                    try {
                        // The reply sits under key "17", which is GET_BINDED_DEVICE_LIST. Only a result of "success"
                        // rebuilds the markers.
                        JSONObject jsonTEST = new JSONObject(msg.getData().get(String.valueOf(KutaiAPIHandler.GET_BINDED_DEVICE_LIST)).toString());
                        if (jsonTEST.get("result").equals("success")) {
                            setAll(jsonTEST);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The stored account, password, register id and push token. Account, password and token go
        // with each device list request from onMapReady and gaugeRun.
        final SharedPreferencesHelper mSharedPreferencesHelper = new SharedPreferencesHelper(getApplicationContext(), "WEB_API_PREFERENCES");
        account = mSharedPreferencesHelper.getString("USER_ACCOUNT");
        password = mSharedPreferencesHelper.getString("USER_PASSWORD");
        old_register_id = mSharedPreferencesHelper.getString("REGISTER_ID");
        token = mSharedPreferencesHelper.getString("USER_PUSH_TOKEN");
        try {
            // we load the certification from asset
            InputStream caInput = new BufferedInputStream(getAssets().open("www.kutai.com.tw.cer"));
            Certificate caCert = CertificateFactory.getInstance("X.509").generateCertificate(caInput);
            caInput.close();
            kutaiAPIHandler = new KutaiAPIHandler(rev_handler, "https://api.service.example:8553/WEB_SERVICE", Gcu4KActivity.this, old_register_id, account, password, "API_SECRET_PLACEHOLDER", "API_SECRET_PLACEHOLDER", caCert);
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        }
    }
    //endregion


    @Override
    protected void onPause() {
        // Stops the brightness counter and marks the app as not in front; onResume undoes both.
        intActiveState = INT_ACTIVE_PAUSE;

        UserPanel.brightness.StopCount();
        UserPanel.brightness.SetInApp(false);

        super.onPause();
    }


    @Override
    protected void onStop() {

        // Stops the gauge loop and quits its thread. onResume builds a new thread because
        // mGaugeHandlerThread is then null.
        if (mGaugeHandler != null) {
            mGaugeHandler.removeCallbacks(gaugeRun);
            mGaugeHandlerThread.quit();
            mGaugeHandlerThread = null;
            mGaugeHandler = null;
        }

        System.gc();

        super.onStop();
    }

    /**
     * Reapplies the language and marks both meters for a rebuild. It restores the gauge thread and
     * loop, handles the password prompt and returns to the main meter.
     */
    @Override
    protected void onResume() {
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));

        intActiveState = INT_ACTIVE_RESUME;

        mContext = this;

        // Cleared first so that, when no main meter exists yet, surfaceCreated finds false and
        // starts the loop itself.
        bGaugeRung = false;

        // update 1 makes gaugeRun call Init_Surface again once initGCU has all of 0x83 set.
        if (mainPowerMeter != null) {
            mainPowerMeter.update = 1;
        }

        if (auxPowerMeter != null) {
            auxPowerMeter.update = 1;
        }

        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);

        if (mGaugeHandlerThread == null) {
            mGaugeHandlerThread = new HandlerThread("Gauge", 5);
            mGaugeHandlerThread.start();
            mGaugeHandler = new Handler(mGaugeHandlerThread.getLooper());
        }
        if (mainPowerMeter != null) {
            bGaugeRung = true;
            // Restarted on the gauge thread, after any tick still running from before a pause, so
            // its repost is removed and one loop runs, not two.
            final Handler gaugeHandler = mGaugeHandler;
            gaugeHandler.post(new Runnable() {
                @Override
                public void run() {
                    gaugeHandler.removeCallbacks(gaugeRun);
                    gaugeHandler.postDelayed(gaugeRun, 200);
                }
            });
        }

        // State 1 means a password is owed: the password screen opens (request 6) and the state
        // becomes 2. State 2 means this resume follows a child that this class started, so it only
        // rearms state 1. For example, returning from FunctionActivity sees 2 and sets 1, and a
        // later resume from the background sees 1 and prompts.
        if (UserPanel.passCodeState == 1) {
            UserPanel.passCodeState = 2;
            Intent appPasswordActivity = new Intent(Gcu4KActivity.this, AppPasswordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key_pswd_state", 3);
            appPasswordActivity.putExtras(bundle);
            startActivityForResult(appPasswordActivity, 6);
        } else if (UserPanel.passCodeState == 2) {
            UserPanel.passCodeState = 1;
        }

        // Every resume returns to the main meter.
        mViewPager.setCurrentItem(INT_VIEW_PAGER_MAIN_POWER);

        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onRestart() {
        // Marks the activity as resumed as soon as it restarts, before onStart and onResume run.
        intActiveState = INT_ACTIVE_RESUME;
        super.onRestart();
    }

    @Override
    protected void onDestroy() {

        // Unregisters first, so no broadcast reaches this activity while it is torn down.
        localBroadcastManager.unregisterReceiver(messageReceiver);

        if (mMediaPr != null) {
            mMediaPr.stop();
            mMediaPr.release();
            mMediaPr = null;
        }

        // Clears the static meters so they do not outlive this activity.
        mainPowerMeter = null;
        auxPowerMeter = null;

        if (mTimerHandler != null) {
            mTimerHandler.removeCallbacks(timer);
            mTimerHandlerThread.quit();
            mTimerHandlerThread = null;
        }

        intActiveState = INT_ACTIVE_DESTROY;
        UserPanel.brightness.TouchScreen();

        // Stops the wave loop and saves the wave buffer with the current time in milliseconds; the
        // save runs on the main thread.
        if (mTimerHandlerWave != null) {
            mTimerHandlerWave.removeCallbacks(timerWave);
            mTimerHandlerThreadWave.quit();
            mTimerHandlerThreadWave = null;

            Date date = new Date();
            mWaveGraph.SaveWaveFile(date.getTime());
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return makes passCodeState 2 when it is nonzero, so the following onResume does not
        // prompt. Result 2 passes itself up and finishes; result 3 carries a function index to
        // show.
        if (UserPanel.passCodeState != 0)
            UserPanel.passCodeState = 2;

        switch (resultCode) {
            case 2:
                setResult(2);
                Gcu4KActivity.this.finish();
                break;
            case 3:
                // Example: device type 17 with index 1 gives FUN_PAGE_C02[1] = 2. The loop finds
                // id 2 at position 2 and shows the event log. An id missing from view_page leaves
                // the page unchanged.
                int intFuncID = data.getExtras().getInt("position");
                int intViewPgFuncID;
                if (deviceType == 17) {
                    intViewPgFuncID = FUN_PAGE_C02[intFuncID];
                } else {
                    intViewPgFuncID = FUN_PAGE_C01[intFuncID];
                }

                for (int i = 0; i < view_page.length; i++) {
                    if (intViewPgFuncID == view_page[i]) {
                        mViewPager.setCurrentItem(i);
                        break;
                    }
                }
                break;
            case 12:
                if (UserPanel.passCodeState == 1)
                    UserPanel.passCodeState = 2;
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on any page other than the main meter returns to the main meter and skips the super
        // call, so the press does not close the activity. On the main meter it broadcasts -1, sets
        // result 1 and lets super handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mViewPager.getCurrentItem() != INT_VIEW_PAGER_MAIN_POWER) {
                mViewPager.setCurrentItem(INT_VIEW_PAGER_MAIN_POWER);
                return false;
            }
            SendBroadSystem(-1);
            if (UserPanel.passCodeState != 0)
                UserPanel.passCodeState = 2;
            setResult(1);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }


    /**
     * Last touch position on either meter surface, read by the long-click handlers.
     */
    private int touch_x;
    private int touch_y;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        Canvas canvas = null;
        // The main meter is built once on a locked canvas, and the surface bit 0x80 is set in
        // initGCU. The loop starts only if onResume did not start it, using the handler that
        // onResume created.
        if (sfh == holder) {
            bSurfaceCreated = true;
            try {
                // 得到当前画图
                canvas = sfh.lockCanvas(null);
                if (mainPowerMeter == null) {
                    //init bitmap
                    mainPowerMeter = new MainPowerMeterSurface(getBaseContext(), canvas, infoClass);
                }
                systemMemGCU4K.initGCU |= 0x80;
            } finally {
                if (canvas != null) {
                    sfh.unlockCanvasAndPost(canvas);
                }
            }
            if (!bGaugeRung) {
                mGaugeHandler.postDelayed(gaugeRun, 200);
                bGaugeRung = true;
            }
        } else if (sfh1 == holder) {
            // The auxiliary meter is built once on a locked canvas. It sets no initGCU bit and
            // starts no loop, since gaugeRun already serves both meter pages.
            try {
                // 得到当前画图
                canvas = holder.lockCanvas(null);

                if (auxPowerMeter == null) {
                    //init bitmap
                    auxPowerMeter = new AuxPowerMeterSurface(getBaseContext(), canvas, infoClass);
                }
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        } else if (holder == sfhWave) {
            // For the wave, f_sfhWave is cleared so the next system frame repaints the background.
            // The seek bar max becomes width / 11 × 10 in integer steps, so 1100 pixels gives 1000
            // steps, replacing the 9 set in CreateWaveLayout.
            try {
                f_sfhWave = false;
                canvas = holder.lockCanvas();

                int viewWidth = canvas.getWidth();
                int maxWaveSeekbar = (viewWidth / 11) * 10;
                seekBarWave.setMax(maxWaveSeekbar);

                // Locks the holder, the same object that drawWave and the receiver lock, so the
                // bounds never change while a frame is being painted.
                synchronized (holder) {
                    mWaveGraph.setBounds(canvas);
                }
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Frees a meter with its surface and nulls it, so the next surfaceCreated builds a new
        // one. The wave surface needs no cleanup here.
        if (holder == sfh) {
            bSurfaceCreated = true;
            if (mainPowerMeter != null)
                mainPowerMeter.Destroy();
            mainPowerMeter = null;
        } else if (holder == sfh1) {
            if (auxPowerMeter != null)
                auxPowerMeter.Destroy();
            auxPowerMeter = null;
        }
    }

    //region -----Wave.Run-----
    void CreateWaveLayout() {
        // Places every wave page control at fractions of the screen: widths in 1024ths of the
        // display width and heights in 527ths of the height less the status bar.
        FrameLayout.LayoutParams surfaceViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();

        int WindowWidth = dm.widthPixels;
        int WindowHeight = dm.heightPixels - SystemFunction.getStatusBarHeight(this);

        //region -----checkbox------
        int x_checkbox = 15 * WindowWidth / EVENT_RATE_HOR_SUM;
        // Example for a 2048 × 1054 area: x starts at 30, and each box is (2048 − 30) / 8 = 252
        // wide and 36 × 1054 / 527 = 72 high, with text of 36 × 0.8 = 28.8 pixels. The eight boxes
        // sit side by side because w_checkbox is added after each one.
        int h_checkbox = (WAVE_LAY1 - 12) * WindowHeight / WAVE_LAY_SUM;
        float textSize_chkBox = 18 * WindowHeight / WAVE_LAY_SUM;
        textSize_chkBox = textSize_chkBox * 0.8f;
        int w_checkbox = (WindowWidth - x_checkbox) / 8;
        int y_checkbox = 15 * WindowHeight / WAVE_LAY_SUM;

        chBoxVoltWave.setX(x_checkbox);
        chBoxVoltWave.setY(y_checkbox);
        chBoxVoltWave.setWidth(w_checkbox);
        chBoxVoltWave.setHeight(h_checkbox);
        chBoxVoltWave.setChecked(true);
        chBoxVoltWave.setText(getResources().getString(R.string.gcu4k_wave_volt_view));
        chBoxVoltWave.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize_chkBox);
        frameLayoutWave.addView(chBoxVoltWave, surfaceViewParams);
        x_checkbox += w_checkbox;
        chBoxAmpWave.setX(x_checkbox);
        chBoxAmpWave.setY(y_checkbox);
        chBoxAmpWave.setWidth(w_checkbox);
        chBoxAmpWave.setHeight(h_checkbox);
        chBoxAmpWave.setChecked(true);
        chBoxAmpWave.setText(getResources().getString(R.string.gcu4k_wave_amps_view));
        chBoxAmpWave.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize_chkBox);
        frameLayoutWave.addView(chBoxAmpWave, surfaceViewParams);
        x_checkbox += w_checkbox;
        chBoxL12VWave.setX(x_checkbox);
        chBoxL12VWave.setY(y_checkbox);
        chBoxL12VWave.setWidth(w_checkbox);
        chBoxL12VWave.setHeight(h_checkbox);
        chBoxL12VWave.setChecked(true);
        chBoxL12VWave.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize_chkBox);
        frameLayoutWave.addView(chBoxL12VWave, surfaceViewParams);
        x_checkbox += w_checkbox;
        chBoxL23VWave.setX(x_checkbox);
        chBoxL23VWave.setY(y_checkbox);
        chBoxL23VWave.setWidth(w_checkbox);
        chBoxL23VWave.setHeight(h_checkbox);
        chBoxL23VWave.setChecked(true);
        chBoxL23VWave.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize_chkBox);
        frameLayoutWave.addView(chBoxL23VWave, surfaceViewParams);
        x_checkbox += w_checkbox;
        chBoxL31VWave.setX(x_checkbox);
        chBoxL31VWave.setY(y_checkbox);
        chBoxL31VWave.setWidth(w_checkbox);
        chBoxL31VWave.setHeight(h_checkbox);
        chBoxL31VWave.setChecked(true);
        chBoxL31VWave.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize_chkBox);
        frameLayoutWave.addView(chBoxL31VWave, surfaceViewParams);
        x_checkbox += w_checkbox;
        chBoxL1AWave.setX(x_checkbox);
        chBoxL1AWave.setY(y_checkbox);
        chBoxL1AWave.setWidth(w_checkbox);
        chBoxL1AWave.setHeight(h_checkbox);
        chBoxL1AWave.setChecked(true);
        chBoxL1AWave.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize_chkBox);
        frameLayoutWave.addView(chBoxL1AWave, surfaceViewParams);
        x_checkbox += w_checkbox;
        chBoxL2AWave.setX(x_checkbox);
        chBoxL2AWave.setY(y_checkbox);
        chBoxL2AWave.setWidth(w_checkbox);
        chBoxL2AWave.setHeight(h_checkbox);
        chBoxL2AWave.setChecked(true);
        chBoxL2AWave.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize_chkBox);
        frameLayoutWave.addView(chBoxL2AWave, surfaceViewParams);
        x_checkbox += w_checkbox;
        chBoxL3AWave.setX(x_checkbox);
        chBoxL3AWave.setY(y_checkbox);
        chBoxL3AWave.setWidth(w_checkbox);
        chBoxL3AWave.setHeight(h_checkbox);
        chBoxL3AWave.setChecked(true);
        chBoxL3AWave.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize_chkBox);
        frameLayoutWave.addView(chBoxL3AWave, surfaceViewParams);
        //endregion

        //region -----wavegraph-----
        int lay1 = WAVE_LAY1 * WindowHeight / WAVE_LAY_SUM;
        // The graph fills the 426-unit band below the 48-unit checkbox row, across the full width.
        int lay2 = WAVE_LAY2 * WindowHeight / WAVE_LAY_SUM;
        sfvWave.setX(0);
        sfvWave.setY(lay1);
        frameLayoutWave.addView(sfvWave, WindowWidth, lay2);
        //endregion

        //region -----wave time-----
        int y_time = (WAVE_LAY1 + WAVE_LAY2) * WindowHeight / WAVE_LAY_SUM;
        // The time label takes the first 90 units of the bottom band. On 2048 × 1054 it is 180
        // pixels wide and 106 high, at y 948.
        int h_time = WAVE_LAY3 * WindowHeight / WAVE_LAY_SUM;
        int w_time = 90 * WindowWidth / EVENT_RATE_HOR_SUM;
        float sizeWaveTxtTime = y_checkbox * 1.2f;
        VoltageSettingLayout.setTextView(txtTimesWave, 0, y_time, w_time, h_time, Gravity.CENTER, 0x0, 0xFF000000, 0, sizeWaveTxtTime);
        txtTimesWave.setText("00:00:00");
        frameLayoutWave.addView(txtTimesWave, surfaceViewParams);

        // The arrow buttons are 55 × 40 units, centred vertically in the time row and horizontally
        // in a 70-unit slot. The left one sits just after the time label and the right one at 950
        // units.
        int h_arrow = 40 * WindowHeight / WAVE_LAY_SUM;
        int w_arrow = 55 * WindowWidth / EVENT_RATE_HOR_SUM;
        int w_arrow_area = EVENT_RATE_HOR_ITEM * WindowWidth / EVENT_RATE_HOR_SUM;
        int y_arrow = y_time + (h_time - h_arrow) / 2;
        int x_arrow_pad = (w_arrow_area - w_arrow) / 2;

        btnArrowLeftWave.setX(w_time + 0 + x_arrow_pad);
        btnArrowLeftWave.setY(y_arrow);
        btnArrowLeftWave.setMaxWidth(w_arrow);
        btnArrowLeftWave.setMaxHeight(h_arrow);
        btnArrowLeftWave.setBackgroundResource(R.mipmap.arrow1_left_gray);
        frameLayoutWave.addView(btnArrowLeftWave, w_arrow, h_arrow);

        int x_arrow = 950 * WindowWidth / EVENT_RATE_HOR_SUM + x_arrow_pad;

        btnArrowRightWave.setX(x_arrow);
        btnArrowRightWave.setY(y_arrow);
        btnArrowRightWave.setMaxWidth(w_arrow);
        btnArrowRightWave.setMaxHeight(h_arrow);
        btnArrowRightWave.setBackgroundResource(R.mipmap.arrow1_right_gray);
        frameLayoutWave.addView(btnArrowRightWave, w_arrow, h_arrow);

        // The thumb is a square h_arrow on each side. The StateListDrawable uses the first state
        // that matches, so the thumb is gray while pressed and normal otherwise.
        Bitmap seekthumpggg = ((BitmapDrawable) getDrawable(R.mipmap.seekbar_thumb_gray)).getBitmap();
        Bitmap seekthump = ((BitmapDrawable) getDrawable(R.mipmap.seekbar_thumb)).getBitmap();
        Bitmap seekbarNor = Bitmap.createScaledBitmap(seekthump, h_arrow, h_arrow, true);
        BitmapDrawable seekNor = new BitmapDrawable(getResources(), seekbarNor);
        Bitmap seekbarNor_ggg = Bitmap.createScaledBitmap(seekthumpggg, h_arrow, h_arrow, true);
        BitmapDrawable seekNor_ggg = new BitmapDrawable(getResources(), seekbarNor_ggg);
        StateListDrawable d = new StateListDrawable();//建立seekbar的狀態
        d.addState(new int[]{android.R.attr.state_pressed}, seekNor_ggg);
        d.addState(new int[]{android.R.attr.state_focused}, seekNor);
        d.addState(new int[]{-android.R.attr.state_pressed}, seekNor);

        // The seek bar runs from 160 to 950 units, between the two arrows.
        int x_seekbar = 160 * WindowWidth / EVENT_RATE_HOR_SUM;
        int w_seekbar = 790 * WindowWidth / EVENT_RATE_HOR_SUM;
        seekBarWave.setX(x_seekbar);
        seekBarWave.setY(y_arrow);
        seekBarWave.setMax(9);
        seekBarWave.setThumb(d);

        Drawable mDrawable = getDrawable(R.drawable.progress_holo_light);
        seekBarWave.setProgressDrawable(mDrawable);

        frameLayoutWave.addView(seekBarWave, w_seekbar, h_arrow);
        //endregion
    }

    /**
     * Draws wave index i on the wave surface on whichever thread calls it: the UI thread from
     * listeners, or the wave thread from timerWave. It then updates the labels on the UI thread,
     * and does nothing until the background has been painted once.
     */
    void drawWave(int i) {
        if (f_sfhWave) {
            Canvas canvas = null;
            try {
                canvas = sfhWave.lockCanvas();
                if (canvas != null) {
                    // The checkbox states are read into arrays so one call gets a single set. Each
                    // group flag and its three line flags are passed separately.
                    boolean[] checked_volt_list = new boolean[3];
                    boolean[] checked_amps_list = new boolean[3];
                    checked_volt_list[0] = chBoxL12VWave.isChecked();
                    checked_volt_list[1] = chBoxL23VWave.isChecked();
                    checked_volt_list[2] = chBoxL31VWave.isChecked();
                    checked_amps_list[0] = chBoxL1AWave.isChecked();
                    checked_amps_list[1] = chBoxL2AWave.isChecked();
                    checked_amps_list[2] = chBoxL3AWave.isChecked();

                    synchronized (sfhWave) {
                        mWaveGraph.setCheckBackground(canvas, chBoxVoltWave.isChecked(), chBoxAmpWave.isChecked(),
                                voltRef, ampRef, checked_volt_list, checked_amps_list, i);
                    }
                }
            } finally {
                if (canvas != null) {
                    sfhWave.unlockCanvasAndPost(canvas);
                }
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (chBoxL12VWave.isChecked()) {
                        chBoxL12VWave.setText("L12V:" + String.valueOf(mWaveGraph.curL12V));
                    } else {
                        chBoxL12VWave.setText("L12V:-----");
                    }
                    if (chBoxL23VWave.isChecked()) {
                        chBoxL23VWave.setText("L23V:" + String.valueOf(mWaveGraph.curL23V));
                    } else {
                        chBoxL23VWave.setText("L23V:-----");
                    }
                    if (chBoxL31VWave.isChecked()) {
                        chBoxL31VWave.setText("L31V:" + String.valueOf(mWaveGraph.curL31V));
                    } else {
                        chBoxL31VWave.setText("L31V:-----");
                    }
                    if (chBoxL1AWave.isChecked()) {
                        chBoxL1AWave.setText("L1A:" + String.valueOf(mWaveGraph.curL1A));
                    } else {
                        chBoxL1AWave.setText("L1A:-----");
                    }
                    if (chBoxL2AWave.isChecked()) {
                        chBoxL2AWave.setText("L2A:" + String.valueOf(mWaveGraph.curL2A));
                    } else {
                        chBoxL2AWave.setText("L2A:-----");
                    }
                    if (chBoxL3AWave.isChecked()) {
                        chBoxL3AWave.setText("L3A:" + String.valueOf(mWaveGraph.curL3A));
                    } else {
                        chBoxL3AWave.setText("L3A:-----");
                    }

                    // one hour of samples spread over the seek bar range
                    int totalTime = (int) (3600.0f / seekBarWave.getMax() * i);
                    // Example: with max 1000 and i 250, totalTime is 900 s, so the minute is 15
                    // and the second 0, shown as hour:15:00.
                    int second = totalTime % 60;
                    int minute = (totalTime / 60);
                    NumberFormat numberFormat = new DecimalFormat("00");
                    txtTimesWave.setText(numberFormat.format(mWaveGraph.curHour) + ":" + numberFormat.format(minute) + ":" + numberFormat.format(second));
                }
            });
        }
    }
    //endregion


    //region -----Event.Log-----
    void CreateEventLogsLayout() {
        // Builds the event log page: a blue header of column titles with a help button, the list
        // below it and a home button in the bottom band, all sized in 1024ths and 528ths of the
        // screen. The column widths are kept in el_w_* for the adapter.
        FrameLayout.LayoutParams surfaceViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();

        int WindowWidth = dm.widthPixels;
        int WindowHeight = dm.heightPixels - SystemFunction.getStatusBarHeight(this);

        // On a 2048-pixel width the item, date and time columns are 140, 310 and 150 pixels.
        el_w_item = EVENT_RATE_HOR_ITEM * WindowWidth / EVENT_RATE_HOR_SUM;
        el_w_date = EVENT_RATE_HOR_DATE * WindowWidth / EVENT_RATE_HOR_SUM;
        el_w_time = EVENT_RATE_HOR_TIME * WindowWidth / EVENT_RATE_HOR_SUM;
        el_w_time_pad = EVENT_RATE_HOR_TIME_PAD * WindowWidth / EVENT_RATE_HOR_SUM;
        el_w_event = EVENT_RATE_HOR_EVENT * WindowWidth / EVENT_RATE_HOR_SUM;
        el_w_detail_pad = el_w_time_pad;
        el_w_detail = EVENT_RATE_HOR_DETAILS * WindowWidth / EVENT_RATE_HOR_SUM;
        int y_list_title = EVENT_RATE_LAY_LIST_STATUS * WindowHeight / EVENT_RATE_LAY_LIST_SUM;
        el_h_list = EVENT_RATE_LAY_LIST_DESCRIPT * WindowHeight / EVENT_RATE_LAY_LIST_SUM;
        int y_list_button = EVENT_RATE_LAY_LIST_BOTTOM * WindowHeight / EVENT_RATE_LAY_LIST_SUM;

        // The header text is 15/50 of the header height, times 1.3. With a 1056-pixel area the
        // header is 100 pixels and the text 30 × 1.3 = 39 pixels; the integer division comes
        // first, so fractions are dropped.
        float textSize = y_list_title * 15 / EVENT_RATE_LAY_LIST_STATUS * 1.3f;

        //region -----status bar layout-----
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setY(0);
        frameLayout.setX(0);
        frameLayout.setBackgroundColor(0xFF5C94BE);

        TextView event_txt;
        int x_tmp = 0;
        event_txt = new TextView(this);
        VoltageSettingLayout.setTextView(event_txt, x_tmp, 0, el_w_item, y_list_title, Gravity.CENTER, 0x0, 0xFF000000, 1, textSize);
        event_txt.setText(getResources().getString(R.string.gcu4k_event_logs_item));
        frameLayout.addView(event_txt, surfaceViewParams);
        x_tmp += el_w_item;

        event_txt = new TextView(this);
        VoltageSettingLayout.setTextView(event_txt, x_tmp, 0, el_w_date, y_list_title, Gravity.CENTER, 0x0, 0xFF000000, 1, textSize);
        event_txt.setText(getResources().getString(R.string.gcu4k_event_logs_date));
        frameLayout.addView(event_txt, surfaceViewParams);
        x_tmp += el_w_date;

        event_txt = new TextView(this);
        VoltageSettingLayout.setTextView(event_txt, x_tmp, 0, el_w_time, y_list_title, Gravity.CENTER, 0x0, 0xFF000000, 1, textSize);
        event_txt.setText(getResources().getString(R.string.gcu4k_event_logs_time));
        frameLayout.addView(event_txt, surfaceViewParams);
        // x skips the pads, so the event and details titles line up with the padded columns the
        // adapter draws.
        x_tmp += el_w_time + el_w_time_pad;

        event_txt = new TextView(this);
        VoltageSettingLayout.setTextView(event_txt, x_tmp, 0, el_w_event, y_list_title, Gravity.CENTER, 0x0, 0xFF000000, 1, textSize);
        event_txt.setText(getResources().getString(R.string.gcu4k_event_logs_event));
        frameLayout.addView(event_txt, surfaceViewParams);
        x_tmp += el_w_event + el_w_detail_pad;

        event_txt = new TextView(this);
        VoltageSettingLayout.setTextView(event_txt, x_tmp, 0, el_w_detail, y_list_title, Gravity.CENTER_VERTICAL, 0x0, 0xFF000000, 1, textSize);
        event_txt.setText(getResources().getString(R.string.gcu4k_event_logs_details));
        frameLayout.addView(event_txt, surfaceViewParams);

        // The help button is a square 33 units high. It is placed two button widths from the right
        // edge and centred vertically in the header.
        int h_btnhome = 33 * WindowHeight / EVENT_RATE_LAY_LIST_SUM;
        int w = el_w_detail / 2;
        event_txt = new TextView(this);
        VoltageSettingLayout.setTextView(event_txt, WindowWidth - h_btnhome * 5 / 2 - w, 0, w, y_list_title, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 0, 0xFFFFFFFF, 0, textSize);
        frameLayout.addView(event_txt, surfaceViewParams);
        //endregion

        //region -----button help-----
        int y_btnhome = (y_list_title - h_btnhome) / 2;

        Bitmap btnbmp = ((BitmapDrawable) getDrawable(R.mipmap.help_button)).getBitmap();
        Resources btnres = getResources();
        Bitmap repeatScale = Bitmap.createScaledBitmap(btnbmp, h_btnhome, h_btnhome, true);
        BitmapDrawable btndrawableBtnHome = new BitmapDrawable(btnres, repeatScale);
        imageEventButtonHelp.setX(WindowWidth - h_btnhome * 2);
        imageEventButtonHelp.setY(y_btnhome);
        imageEventButtonHelp.setBackground(btndrawableBtnHome);
        frameLayout.addView(imageEventButtonHelp, surfaceViewParams);
        //endregion

        //region -----log list view-----
        listViewEventLogs.setX(0);
        listViewEventLogs.setY(y_list_title);
        listViewEventLogs.setBackgroundColor(0XFFFFFFFF);
        // The divider is 2 units of the 390-unit list band, so a 780-pixel list gets 4-pixel
        // dividers.
        listViewEventLogs.setDividerHeight(2 * el_h_list / EVENT_RATE_LAY_LIST_DESCRIPT);
        listViewEventLogs.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (UserPanel.brightness != null) {
                        UserPanel.brightness.TouchScreen();
                    }
                }
                return false;
            }
        });
        //endregion

        //region -----log button-----
        int h_btnbottom = y_list_button * 30 / EVENT_RATE_LAY_LIST_BOTTOM;
        // The home button is 30/88 of the bottom band high and 1.5 times as wide. It sits 26 units
        // from the left and 20/88 of the way into the band.
        Bitmap bmp = ((BitmapDrawable) getDrawable(R.mipmap.btn_home)).getBitmap();
        Resources res = getResources();
        Bitmap repeatScal = Bitmap.createScaledBitmap(bmp, (int) (h_btnbottom * 1.5f), (h_btnbottom), true);
        BitmapDrawable drawableBtnHome = new BitmapDrawable(res, repeatScal);
        imageEventButtonHome.setX(0 + WindowWidth * 26 / EVENT_RATE_HOR_SUM);
        imageEventButtonHome.setY(y_list_title + el_h_list + y_list_button * 20 / EVENT_RATE_LAY_LIST_BOTTOM);
        imageEventButtonHome.setBackground(drawableBtnHome);
        frameLayoutEventLogs.addView(imageEventButtonHome, surfaceViewParams);
        //endregion

        frameLayoutEventLogs.addView(listViewEventLogs, WindowWidth, el_h_list);
        // The header is added last, so it draws over anything beneath it in the frame.
        frameLayoutEventLogs.addView(frameLayout, WindowWidth, y_list_title);

        frameLayoutEventLogs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (UserPanel.brightness != null) {
                    UserPanel.brightness.TouchScreen();
                }
            }
        });
    }

    /**
     * Turns eventLogsBuf into list rows, numbered 0001 upward, for at most 250 records. It is
     * called from gaugeRun on the gauge thread, so only setAdapter is posted to the list.
     */
    void UpdateEventLogsListView() {
        DecimalFormat df = new DecimalFormat("0000");
        NumberFormat ntYear = new DecimalFormat("00");
        NumberFormat nt = new DecimalFormat("00");

        ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        int recordCount = Math.min(eventLogsLen, eventLogsBuf.length / 9);
        for (int i = 0; i < recordCount; i++) {
            HashMap<String, Object> item1 = new HashMap<String, Object>();
            String item = df.format(i + 1);
            item1.put("TextViewItem", item);

            // each record: year, month, day, hour, minute, event id (2 bytes), detail id (2 bytes)
            int iy_L = eventLogsBuf[i * 9 + 0];
            int im_L = eventLogsBuf[i * 9 + 1];
            int iw_L = eventLogsBuf[i * 9 + 2];
            int id_L = eventLogsBuf[i * 9 + 3];
            int ih_L = eventLogsBuf[i * 9 + 4];
            // Event and detail ids are little-endian 16-bit values: bytes 0x13, 0x00 give 19,
            // looked up in eventMap under the string "19".
            int ie_L = eventLogsBuf[i * 9 + 5] | eventLogsBuf[i * 9 + 6] << 8;
            int id_L2 = eventLogsBuf[i * 9 + 7] | eventLogsBuf[i * 9 + 8] << 8;

            // The date shows element 1 / element 2 / element 0 and the time element 3 : element 4,
            // two digits each. If any of these five is 0xff, dashes are shown instead.
            if (iy_L != 0xff && im_L != 0xff && iw_L != 0xff && id_L != 0xff && ih_L != 0xff) {
                String sYear;
                sYear = nt.format(im_L) + "/";
                sYear += nt.format(iw_L) + "/";
                sYear += ntYear.format(iy_L);
                String stime = nt.format(id_L) + ":";
                stime += nt.format(ih_L);
                item1.put("TextViewDate", sYear);
                item1.put("TextViewTime", stime);

                item1.put("TextViewEvent", infoClass.eventMap.get(String.valueOf(ie_L)));
                // Detail ids 19 and 21 are prefixed with the label defineA, and 20 and 22 with
                // defineB; both labels come from the device through the receiver.
                switch (id_L2) {
                    case 19:
                        item1.put("TextViewDetails", InfoClass.deviceInfo.defineA + " " + infoClass.eventMap.get(String.valueOf(id_L2)));
                        break;
                    case 20:
                        item1.put("TextViewDetails", InfoClass.deviceInfo.defineB + " " + infoClass.eventMap.get(String.valueOf(id_L2)));
                        break;
                    case 21:
                        item1.put("TextViewDetails", InfoClass.deviceInfo.defineA + " " + infoClass.eventMap.get(String.valueOf(id_L2)));
                        break;
                    case 22:
                        item1.put("TextViewDetails", InfoClass.deviceInfo.defineB + " " + infoClass.eventMap.get(String.valueOf(id_L2)));
                        break;
                    default:
                        item1.put("TextViewDetails", infoClass.eventMap.get(String.valueOf(id_L2)));
                        break;
                }
            } else {
                item1.put("TextViewDate", "--/--/--");
                item1.put("TextViewTime", "--:--");
                item1.put("TextViewEvent", infoClass.eventMap.get(String.valueOf(ie_L)));
                switch (id_L2) {
                    case 19:
                        item1.put("TextViewDetails", InfoClass.deviceInfo.defineA + " " + infoClass.eventMap.get(String.valueOf(id_L2)));
                        break;
                    case 20:
                        item1.put("TextViewDetails", InfoClass.deviceInfo.defineB + " " + infoClass.eventMap.get(String.valueOf(id_L2)));
                        break;
                    case 21:
                        item1.put("TextViewDetails", InfoClass.deviceInfo.defineA + " " + infoClass.eventMap.get(String.valueOf(id_L2)));
                        break;
                    case 22:
                        item1.put("TextViewDetails", InfoClass.deviceInfo.defineB + " " + infoClass.eventMap.get(String.valueOf(id_L2)));
                        break;
                    default:
                        item1.put("TextViewDetails", infoClass.eventMap.get(String.valueOf(id_L2)));
                        break;
                }
            }
            items.add(item1);
        }

        final EventLogsAdapter adapter = new EventLogsAdapter(Gcu4KActivity.this, items, R.layout.list_layout_event_logs,
                new String[]{"TextViewItem", "TextViewDate", "TextViewTime", "TextViewEvent", "TextViewDetails"},
                new int[]{R.id.TextViewItem, R.id.TextViewDate, R.id.TextViewTime, R.id.TextViewEvent, R.id.TextViewDetails},
                new int[]{el_w_item, el_w_date, el_w_time, el_w_time_pad, el_w_event, el_w_detail_pad, el_w_detail},
                el_h_list);

        // Posted so setAdapter runs on the UI thread.
        listViewEventLogs.post(new Runnable() {
            @Override
            public void run() {
                listViewEventLogs.setAdapter(adapter);
            }
        });
    }
    //endregion


    //region -----J1939-----
    void CreateJ1939ListView() {
        // On first use, when the J1939 preferences file is empty, every SPN (each third string of
        // j1939_byte) is stored as the selected set, so all items show by default. The page is
        // then laid out like the event log, with text 1.4 times the base size.
        String[] j1939_system_byte_ = getResources().getStringArray(R.array.j1939_byte);
        SharedPreferences settings = Gcu4KActivity.this.getSharedPreferences(FILE_NAME_J1939, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        if (settings.getAll().size() == 0) {
            Set<String> set = new HashSet<String>();
            for (int i = 0; i < j1939_system_byte_.length / J1939_ITEM_NUM; i++) {
                set.add(j1939_system_byte_[i * J1939_ITEM_NUM]);
            }
            editor.putStringSet("J1939Items", set);
            editor.commit();
        }

        FrameLayout.LayoutParams surfaceViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();

        int WindowWidth = dm.widthPixels;
        int WindowHeight = dm.heightPixels - SystemFunction.getStatusBarHeight(this);

        j1939_w_item = J1939_RATE_HOR_ITEM * WindowWidth / J1939_RATE_HOR_SUM;
        j1939_w_spn = J1939_RATE_HOR_SPN * WindowWidth / J1939_RATE_HOR_SUM;
        j1939_w_descript_pad = J1939_RATE_HOR_DESCRIPTION_PAD * WindowWidth / J1939_RATE_HOR_SUM;
        j1939_w_descript = J1939_RATE_HOR_DESCRIPTION * WindowWidth / J1939_RATE_HOR_SUM;
        j1939_w_value_pad = J1939_RATE_HOR_VALUE_PAD * WindowWidth / J1939_RATE_HOR_SUM;
        j1939_w_value = J1939_RATE_HOR_VALUE * WindowWidth / J1939_RATE_HOR_SUM;
        int y_list_title = J1939_RATE_LAY_TOP * WindowHeight / J1939_RATE_LAY_SUM;
        j1939_h_list = J1939_RATE_LAY_MIDDLE * WindowHeight / J1939_RATE_LAY_SUM;
        int y_list_button = J1939_RATE_LAY_BOTTOM * WindowHeight / J1939_RATE_LAY_SUM;

        float textSize = y_list_title * 15 / J1939_RATE_LAY_TOP * 1.4f;

        TextView event_txt;

        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setY(0);
        frameLayout.setX(0);
        frameLayout.setBackgroundColor(0xFF5C94BE);
        int x_tmp = 0;
        event_txt = new TextView(this);
        VoltageSettingLayout.setTextView(event_txt, x_tmp, 0, j1939_w_item, y_list_title, Gravity.CENTER, 0x0, 0xFF000000, 1, textSize);
        event_txt.setText(getResources().getString(R.string.gcu4k_j1939_item));
        frameLayout.addView(event_txt, surfaceViewParams);
        x_tmp += j1939_w_item;

        event_txt = new TextView(this);
        VoltageSettingLayout.setTextView(event_txt, x_tmp, 0, j1939_w_spn, y_list_title, Gravity.CENTER, 0x0, 0xFF000000, 1, textSize);
        event_txt.setText(getResources().getString(R.string.gcu4k_j1939_spn));
        frameLayout.addView(event_txt, surfaceViewParams);
        x_tmp += j1939_w_spn + j1939_w_descript_pad;

        event_txt = new TextView(this);
        VoltageSettingLayout.setTextView(event_txt, x_tmp, 0, j1939_w_descript, y_list_title, Gravity.CENTER_VERTICAL, 0x0, 0xFF000000, 1, textSize);
        event_txt.setText(getResources().getString(R.string.gcu4k_j1939_description));
        frameLayout.addView(event_txt, surfaceViewParams);
        x_tmp += j1939_w_descript + j1939_w_value_pad;

        event_txt = new TextView(this);
        VoltageSettingLayout.setTextView(event_txt, x_tmp, 0, j1939_w_value, y_list_title, Gravity.CENTER_VERTICAL, 0x0, 0xFF000000, 1, textSize);
        event_txt.setText(getResources().getString(R.string.gcu4k_j1939_value));
        frameLayout.addView(event_txt, surfaceViewParams);

        listViewJ1939.setX(0);
        listViewJ1939.setY(y_list_title);
        listViewJ1939.setBackgroundColor(0XFFFFFFFF);
        // Same divider rule as the event log: 2 units of the 390-unit list band.
        listViewJ1939.setDividerHeight(2 * j1939_h_list / J1939_RATE_LAY_MIDDLE);

        int h_btnbottom = y_list_button * 30 / J1939_RATE_LAY_BOTTOM;
        Bitmap bmp = ((BitmapDrawable) getDrawable(R.mipmap.btn_home)).getBitmap();
        Resources res = getResources();
        Bitmap repeatScal = Bitmap.createScaledBitmap(bmp, (int) (h_btnbottom * 1.5f), (h_btnbottom), true);
        BitmapDrawable drawableBtnHome = new BitmapDrawable(res, repeatScal);
        imageButtonJ1939Home.setX(0 + WindowWidth * 26 / J1939_RATE_HOR_SUM);
        imageButtonJ1939Home.setY(y_list_title + j1939_h_list + y_list_button * 20 / J1939_RATE_LAY_BOTTOM);
        imageButtonJ1939Home.setBackground(drawableBtnHome);

        frameLayoutJ1939.addView(imageButtonJ1939Home, surfaceViewParams);
        frameLayoutJ1939.addView(listViewJ1939, WindowWidth, j1939_h_list);
        frameLayoutJ1939.addView(frameLayout, WindowWidth, y_list_title);

        frameLayoutJ1939.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (UserPanel.brightness != null) {
                    UserPanel.brightness.TouchScreen();
                }
            }
        });
    }

    /**
     * Reads every J1939 word from device memory into a map keyed by SPN. It then builds rows for
     * the selected SPNs in resource order, valued rows first and unavailable ones last. The value
     * 0xffffffff (−1) marks an unavailable reading.
     */
    private void upJ1939() {
        // table rows: address, SPN (low byte), byte count, SPN (high byte), high byte count
        HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
        for (int i = 0; i < SystemMemGCU4K.TABLE_J1939_C01.length / 5; i++) {
            int addr_sys = SystemMemGCU4K.TABLE_J1939_C01[i * 5 + 0];
            int value = systemMemGCU4K.getSystemMemGCU4k(addr_sys);
            String key_name = "" + SystemMemGCU4K.TABLE_J1939_C01[i * 5 + 1];
            int nbytes = SystemMemGCU4K.TABLE_J1939_C01[i * 5 + 2];
            // A one-byte row splits the word. The low byte goes to the first SPN and, if the
            // second count is nonzero, the high byte to the second. Example: 0x12FF gives the
            // first SPN the unavailable mark (low byte 0xFF) and the second 0x12 = 18. Two-byte
            // rows treat 0xffff as unavailable, and four-byte rows keep the raw value.
            if (nbytes == 1) {
                hashMap.put(key_name + "nbytes", nbytes);
                if ((value & 0xff) == 0xff) {
                    hashMap.put("" + key_name, 0xffffffff);
                } else {
                    hashMap.put("" + key_name, (value & 0xff));
                }
                key_name = "" + SystemMemGCU4K.TABLE_J1939_C01[i * 5 + 3];
                nbytes = SystemMemGCU4K.TABLE_J1939_C01[i * 5 + 4];
                hashMap.put(key_name + "nbytes", nbytes);
                if (nbytes != 0) {
                    if (((value >> 8) & 0xff) == 0xff) {
                        hashMap.put("" + key_name, 0xffffffff);
                    } else {
                        hashMap.put("" + key_name, ((value >> 8) & 0xff));
                    }
                }
            } else if (nbytes == 2) {
                hashMap.put(key_name + "nbytes", nbytes);
                if (value == 0xffff) {
                    hashMap.put("" + key_name, 0xffffffff);
                } else {
                    hashMap.put("" + key_name, value);
                }
            } else if (nbytes == 4) {
                hashMap.put(key_name + "nbytes", nbytes);
                hashMap.put("" + key_name, value);
            }
        }

        final ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        ArrayList<HashMap<String, Object>> itemShow = new ArrayList<HashMap<String, Object>>();
        ArrayList<HashMap<String, Object>> itemEmpty = new ArrayList<HashMap<String, Object>>();

        NumberFormat pb = new DecimalFormat("00");

        SharedPreferences set = Gcu4KActivity.this.getSharedPreferences(FILE_NAME_J1939, Context.MODE_PRIVATE);
        // An empty default set means no rows if the preference is ever missing.
        Set<String> tempItems = set.getStringSet("J1939Items", new HashSet<String>());

        String[] j1939Temp = getResources().getStringArray(R.array.j1939_byte);
        // The outer loop keeps resource order; the inner loop picks only the selected key matching
        // this entry.
        for (int i = 0; i < j1939Temp.length / J1939_ITEM_NUM; i++) {
            for (String key : tempItems) {
                if (key.equals(j1939Temp[i * J1939_ITEM_NUM + 0])) {
                    HashMap<String, Object> itemx1 = new HashMap<String, Object>();

                    itemx1.put("TxtSPN", key);
                    itemx1.put("TxtDescription", j1939Temp[i * J1939_ITEM_NUM + 1]);

                    int itemVal = hashMap.get(key);
                    if (itemVal == 0xffffffff) {
                        itemx1.put("TxtListValue", "— —");
                        itemEmpty.add(itemx1);
                    } else {
                        String gblvalue = j1939Temp[i * J1939_ITEM_NUM + 2];

                        List<String> lValue = new ArrayList<String>();

                        // getSettingRang fills lValue from the format string, and its result picks
                        // how lValue is read. In case 1, entry itemVal + 1 is the text, followed
                        // by the unit in entry 0. In case 2, entries 1 and 2 are the multiplier
                        // and offset. Any other result shows dashes.
                        int eigenValue = MathFunction.getSettingRang(lValue, gblvalue);
                        String str;
                        int num = hashMap.get(key + "nbytes");
                        switch (eigenValue) {
                            case 1:
                                str = lValue.get(itemVal + 1) + lValue.get(0);
                                break;
                            case 2:
                                Float mulSize = Float.valueOf(lValue.get(1));
                                Float offSize = Float.valueOf(lValue.get(2));

                                // num counts the characters of the multiplier's text beyond two,
                                // so 0.05 gives 2; when num is positive the pattern becomes #0.##,
                                // at most two decimals. Example: raw 100, multiplier 0.5 and
                                // offset −40 give 10.0, shown as 10 with the unit appended.
                                num = mulSize.toString().length();
                                num -= 2;
                                String pattern = "#0.";
                                if (num > 0) {
                                    for (int j = 0; j < 2; j++) {
                                        pattern += "#";
                                    }
                                }

                                Float fdata = itemVal * mulSize + offSize;

                                if (num > 0) {
                                    DecimalFormat df = new DecimalFormat(pattern);
                                    str = df.format(fdata) + lValue.get(0);
                                } else {
                                    str = "" + (fdata) + lValue.get(0);
                                }
                                break;
                            default:
                                str = "— —";
                                break;
                        }

                        itemx1.put("TxtListValue", str);

                        itemShow.add(itemx1);
                    }
                }
            }
        }

        // Numbering runs across both lists. With three valued and two unavailable items, the
        // unavailable ones become 04 and 05.
        for (int j = 0; j < itemShow.size(); j++) {
            HashMap<String, Object> item = itemShow.get(j);
            item.put("TxtNum", pb.format(items.size() + 1));
            items.add(item);
        }

        for (int j = 0; j < itemEmpty.size(); j++) {
            HashMap<String, Object> item = itemEmpty.get(j);
            item.put("TxtNum", pb.format(items.size() + 1));
            items.add(item);
        }

        final J1939Adapter adapterByte = new J1939Adapter(Gcu4KActivity.this, items, R.layout.list_layout_j1939,
                new String[]{"TxtNum", "TxtSPN", "TxtDescription", "TxtListValue"},
                new int[]{R.id.TxtNum, R.id.TxtSPN, R.id.TxtDescription, R.id.TxtListValue},
                new int[]{j1939_w_item, j1939_w_spn, j1939_w_descript_pad, j1939_w_descript, j1939_w_value_pad, j1939_w_value},
                j1939_h_list);

        // Set on the UI thread; the saved scroll row is then restored.
        listViewJ1939.post(new Runnable() {
            @Override
            public void run() {
                listViewJ1939.setAdapter(adapterByte);
                listViewJ1939.setSelection(j1939scrolledX);
            }
        });
    }
    //endregion

    //region -----Handler--------
    final Runnable gaugeRun = new Runnable() {
        // The gauge loop runs on the gauge thread and reposts every 20 ms while bGaugeRung is
        // true. It first counts down a pending event log read, then does the work of the page now
        // shown.
        @Override
        public void run() {

            // When the 150-tick countdown armed elsewhere reaches zero, a read of 125 records from
            // record 1 is broadcast and eventLogsLen is reset. Case 81 of the receiver then fills
            // the buffer.
            if (infoClass.f_update) {
                infoClass.intUpdateDelay--;
                if (infoClass.intUpdateDelay == 0) {
                    infoClass.f_update = false;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerReadEvent(1, 125));
                    eventLogsLen = 0;
                }
            }

            // The pager position is mapped through view_page on every tick, so the branch taken
            // follows swipes at once.
            int current_page = view_page[mViewPager.getCurrentItem()];

            if (current_page == INT_VIEW_PAGER_MAIN_POWER && mainPowerMeter != null) {
                //region -----ALARM SOB-----
                if (infoClass.bBuzz) {
                    // MediaPlayer.create returns a prepared player, and restarting it from the
                    // completion listener loops the alarm. The player is started and stopped only
                    // on the two meter pages.
                    if (mMediaPr == null) {
                        mMediaPr = new MediaPlayer();
                        mMediaPr = MediaPlayer.create(Gcu4KActivity.this, R.raw.alarm_1);
                        mMediaPr.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mMediaPr) {
                                mMediaPr.start();
                            }
                        });
                        mMediaPr.start();
                    }
                } else if (mMediaPr != null) {
                    mMediaPr.stop();
                    mMediaPr.release();
                    mMediaPr = null;
                }
                //endregion
                if (mainPowerMeter.update == 0) {
                    // With update 0 a frame is drawn, but only once initGCU has all of 0x83: both
                    // first-data bits and the surface bit. With update 1 the loop waits for the
                    // same bits, moves to 2 and rebuilds the surface. Any other value skips this
                    // tick.
                    Canvas canvas = null;
                    try {
                        // 得到当前画图
                        canvas = sfh.lockCanvas();

                        if (canvas != null && (systemMemGCU4K.initGCU & 0x83) == 0x83) {
                            mainPowerMeter.draw(canvas);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (canvas != null) {
                            // 将画得到的内容显示在屏幕上
                            sfh.unlockCanvasAndPost(canvas);
                        }
                    }
                } else if (mainPowerMeter.update == 1) {
                    if ((systemMemGCU4K.initGCU & 0x83) == 0x83) {
                        mainPowerMeter.update = 2;
                        mainPowerMeter.Init_Surface(Gcu4KActivity.this, systemMemGCU4K);
                    }
                }
            } else if (view_page[mViewPager.getCurrentItem()] == INT_VIEW_PAGER_AUX_POWER && auxPowerMeter != null) {
                //region -----ALARM SOB-----
                if (infoClass.bBuzz) {
                    if (mMediaPr == null) {
                        mMediaPr = new MediaPlayer();
                        mMediaPr = MediaPlayer.create(Gcu4KActivity.this, R.raw.alarm_1);
                        mMediaPr.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mMediaPr) {
                                mMediaPr.start();
                            }
                        });
                        mMediaPr.start();
                    }
                } else if (mMediaPr != null) {
                    mMediaPr.stop();
                    mMediaPr.release();
                    mMediaPr = null;
                }
                //endregion

                if (auxPowerMeter != null) {
                    // The auxiliary meter draws without the initGCU check, but its rebuild still
                    // waits for 0x83.
                    if (auxPowerMeter.update == 0) {
                        Canvas canvas = null;
                        try {
                            // 得到当前画图
                            canvas = sfh1.lockCanvas();
                            if (canvas != null) {
                                auxPowerMeter.draw(canvas);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (canvas != null) {
                                // 将画得到的内容显示在屏幕上
                                sfh1.unlockCanvasAndPost(canvas);
                            }
                        }
                    } else if (auxPowerMeter.update == 1) {
                        if ((systemMemGCU4K.initGCU & 0x83) == 0x83) {
                            auxPowerMeter.update = 2;
                            auxPowerMeter.Init_Surface(Gcu4KActivity.this, systemMemGCU4K);
                        }
                    }
                }
            } else if (view_page[mViewPager.getCurrentItem()] == INT_VIEW_PAGER_J1939) {
                // On the J1939 page, alarms and counters are checked on every tick, and the list
                // is refreshed every 25th tick, about every half second.
                infoClass.CheckAlarm(Gcu4KActivity.this);//確認異常與故障

                infoClass.CheckCount(Gcu4KActivity.this);
                //j1939
                if ((++intGaugeRun % 25) == 0) {
                    upJ1939();
                }
            } else if (view_page[mViewPager.getCurrentItem()] == INT_VIEW_PAGER_MAP) {
                // The increment happens after the test, so the request goes out when the old value
                // exceeds 500. That is every 502nd tick spent on the map page, about every ten
                // seconds at 20 ms.
                if (intMapGenset++ > 500) {
                    intMapGenset = 0;
                    kutaiAPIHandler.get_binded_device_list(token, account, password);
                }
            } else if (view_page[mViewPager.getCurrentItem()] == INT_VIEW_PAGER_EVENTLOGS) {
                // The receiver sets f_updateDone when a log read ends, so the list is rebuilt once
                // per completed read.
                if (f_updateDone) {
                    f_updateDone = false;
                    UpdateEventLogsListView();
                }
            }

            // mGaugeHandler is null after onStop, and bGaugeRung is false while FunctionActivity
            // is open; either one ends the loop.
            if (mGaugeHandler != null && bGaugeRung) {
                mGaugeHandler.postDelayed(gaugeRun, 20);
            }
        }
    };

    /**
     * Repaints live data once a second on the wave thread. A saved file chosen from the context
     * menu (menuItemIndex other than 1000) is drawn once when selected and then left still.
     */
    final Runnable timerWave = new Runnable() {
        @Override
        public void run() {
            if (menuItemIndex == 1000) {
                // Uses the current seek bar position, so live data keeps the sample index the user
                // chose.
                drawWave(seekBarWave.getProgress());
            }

            if (view_page_position == 1) {
                mTimerHandlerWave.postDelayed(timerWave, 1000);
            }
        }
    };


    /**
     * Runs every 100 ms on the timer thread, whatever page is shown. It ticks the debounce while
     * it is not ready and passes infoClass to the wave graph's buffer check.
     */
    final Runnable timer = new Runnable() {
        @Override
        public void run() {

            if (!buttonDelay.isDelay()) {
                buttonDelay.DelayCount();
            }

            mWaveGraph.CheckWaveBuffer(infoClass);
            mTimerHandler.postDelayed(timer, 100);
        }
    };
    //endregion


    //region -----Web_API-----/
    String old_register_id;
    /**
     * Credentials read in onCreate and sent with each device list request.
     */
    String account;
    String password;
    String token;
    KutaiAPIHandler kutaiAPIHandler;

    /**
     * Replaces the map's markers with the online devices from a successful reply. A device with a
     * non-numeric position or frequency is skipped, while a JSON error aborts all remaining
     * devices.
     */
    private void setAll(JSONObject object1) {
        try {
            JSONArray names = new JSONArray(object1.get("query").toString());
            map.clear();
            for (int i = 0; i < names.length(); i++) {
                JSONObject jsonObject = new JSONObject(names.get(i).toString());
                String device_name = jsonObject.getString("DEVICE_NAME");
                String device_id = jsonObject.getString("DEVICE_ID");
                String password = jsonObject.getString("PASSWORD");
                // A device whose position or frequency is not a number is skipped.
                try {
                    double latitude = Double.parseDouble(jsonObject.getString("DEVICE_LATITUDE_POSITION"));
                    double longitude = Double.parseDouble(jsonObject.getString("DEVICE_LONGITUDE_POSITION"));
                    Log.d(TAG, device_name + ":" + latitude + "," + longitude);
                    int STATUS = jsonObject.getInt("ONLINE");
                    boolean WarningFlag = jsonObject.getString("DEVICE_WARNING_FLAG_STANDBY_SOURCE").equals("true");
                    boolean ShutdownFlag = jsonObject.getString("DEVICE_SHUTDOWN_FLAG_STANDBY_SOURCE").equals("true");
                    int FREQ = Integer.parseInt(jsonObject.getString("DEVICE_FREQ_STANDBY_SOURCE"));
                    setMarker(latitude, longitude, device_name, STATUS, ShutdownFlag, WarningFlag, FREQ, device_id, password);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //search local json
        try {
            JSONObject jo = new JSONObject(MyJSON.getJSON(this, "xxxAddressBook"));
            JSONArray names = jo.names();
            if (names == null) {
                return;
            }
            for (int i = 0; i < names.length(); i++) {
                try {
                    JSONObject jsonObject = jo.getJSONObject(names.getString(i));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setAll() {
        JSONObject jo = null;
        try {
            jo = new JSONObject(MyJSON.getJSON(this, "xxxAddressBook"));
            JSONArray names = jo.names();
            if (names == null) {
                return;
            }
            for (int i = 0; i < names.length(); i++) {
                try {
                    JSONObject jsonObject = jo.getJSONObject(names.getString(i));
                    String device_name = jsonObject.getString("DEVICE_NAME");
                    String device_id = jsonObject.getString("DEVICE_ID");
                    String password = jsonObject.getString("PASSWORD");
                    double latitude = Double.parseDouble(jsonObject.getString("DEVICE_LATITUDE_POSITION"));
                    double longitude = Double.parseDouble(jsonObject.getString("DEVICE_LONGITUDE_POSITION"));
                    int STATUS = jsonObject.getInt("ONLINE");
                    boolean WarningFlag = jsonObject.getString("DEVICE_WARNING_FLAG_STANDBY_SOURCE").equals("true");
                    boolean ShutdownFlag = jsonObject.getString("DEVICE_SHUTDOWN_FLAG_STANDBY_SOURCE").equals("true");
                    int FREQ = Integer.parseInt(jsonObject.getString("DEVICE_FREQ_STANDBY_SOURCE"));
                    setMarker(latitude, longitude, device_name, STATUS, ShutdownFlag, WarningFlag, FREQ, device_id, password);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A position of exactly 0, 0 places nothing and, for the connected device, clears
     * location_service. Only devices with status 1 get a marker. The connected device gets the
     * normal icon; others get the warning icon if either flag is set, otherwise the shutdown icon
     * below frequency 18 and the plain icon from 18 up. For example, frequency 0 gives the
     * shutdown icon and 50 the plain one.
     */
    private void setMarker(double lat, double lon, String name, int status, boolean ShutdownFlag, boolean warningFlag, int freq, String device_id, String password) {
        if (lat == 0 && lon == 0) {
            if (device_id.equals(InfoClass.deviceInfo.deviceSerial)) {
                infoClass.location_service = false;
            }
        } else {
            LatLng latLng = new LatLng(lat, lon);
            MarkerOptions markerOp1 = new MarkerOptions()//定義Google Maps上的標記
                    .position(latLng);

            if (status == 1) {//如果genset是在online的就執行下面
                if (device_id.equals(InfoClass.deviceInfo.deviceSerial)) {
                    markerOp1.icon(BitmapDescriptorFactory.fromResource(R.mipmap.genset_normal));//genset的圖示
                    if (!bInitZoom) {
                        bInitZoom = true;
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 32));//指定座標縮放
                    }
                    infoClass.location_service = true;
                } else {
                    if (!warningFlag && !ShutdownFlag) {
                        if (freq < 18) {
                            markerOp1.icon(BitmapDescriptorFactory.fromResource(R.mipmap.genset_shutdown));
                        } else {
                            markerOp1.icon(BitmapDescriptorFactory.fromResource(R.mipmap.genset));//genset的圖示
                        }
                    } else {
                        markerOp1.icon(BitmapDescriptorFactory.fromResource(R.mipmap.genset_warning));//genset的圖示
                    }
                }

                markerOp1.title(name);
                // The marker id is stored with the device, so the info window listener can find
                // the device from the clicked marker.
                Marker mMarker = map.addMarker(markerOp1);
                final HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put(KEY_MARKER_ID, mMarker.getId());
                hashMap.put(KEY_DEVICE_ID, device_id);
                hashMap.put(KEY_DEVICE_PASSWORD, password);
                hashMap.put(KEY_DEVICE_NAME, name);
                markerList.add(hashMap);
            }
        }
    }

    /**
     * Broadcasts system parameter 5 with the new switch mode. The receiver calls this whenever
     * intSwitchMode changes.
     */
    private void SendBroadSystemSwitchMode(int mode) {
        Intent intent = new Intent();
        intent.setAction("lansafen.kutai.com.lansafen.action.SYSTEM_MSG");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("message_input_GCU_SysParam", 5);
        intent.putExtra("message_input_GCU_off_mode", mode);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Broadcasts a bare system parameter on the same action; this class sends 3 at start and -1
     * before leaving.
     */
    private void SendBroadSystem(int sysParam) {
        Intent intent = new Intent();
        intent.setAction("lansafen.kutai.com.lansafen.action.SYSTEM_MSG");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("message_input_GCU_SysParam", sysParam);
        localBroadcastManager.sendBroadcast(intent);
    }
    //endregion


    //region -----MapFragmennt-----/
    int intMapGenset = 0;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Installs the info window adapter and the click listener, then creates markerList and
        // asks for the device list. Markers appear when rev_handler receives the reply.
        map = googleMap;

        CustomInfoWindowAdapter infoWindowAdapter = new CustomInfoWindowAdapter(this, this.getResources().getDisplayMetrics());
        map.setInfoWindowAdapter(infoWindowAdapter);

        map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(final Marker marker) {

                if (UserPanel.brightness != null) {
                    UserPanel.brightness.TouchScreen();
                }

                // A linear search for the entry whose stored marker id equals the clicked marker's
                // id. The connected device's own marker opens no dialog.
                for (int position = 0, i = markerList.size(); position < i; ++position) {
                    HashMap<String, Object> hashMap = markerList.get(position);
                    if (((String) hashMap.get(KEY_MARKER_ID)).equals(marker.getId())) {
                        String device_name = (String) hashMap.get(KEY_DEVICE_NAME);
                        String device_id = (String) hashMap.get(KEY_DEVICE_ID);
                        if (!device_id.equals(InfoClass.deviceInfo.deviceSerial)) {
                            // position is passed to the dialog and comes back as state, indexing
                            // the same entry in markerList.
                            new SaveDialog(Gcu4KActivity.this, device_name, "\n" + getString(R.string.dialog_link_with_this_device), new SaveDialog.VDialogClickListener() {
                                @Override
                                public void BtnClickYES(int state) {
                                    // Linking sends -1, then returns result 241 with the chosen
                                    // device's id and password, and finishes.
                                    SendBroadSystem(-1);
                                    HashMap<String, Object> hashMap = markerList.get(state);

                                    Intent intent = new Intent();
                                    intent.putExtra(KEY_DEVICE_ID, (String) hashMap.get(KEY_DEVICE_ID));
                                    intent.putExtra(KEY_DEVICE_PASSWORD, (String) hashMap.get(KEY_DEVICE_PASSWORD));
                                    setResult(241, intent);
                                    finish();
                                }

                                @Override
                                public void BtnClickNO(int state) {

                                }
                            }, position);
                        }
                        break;
                    }
                }
            }
        });

        markerList = new ArrayList<>();
        kutaiAPIHandler.get_binded_device_list(token, account, password);
    }
    //endregion

    int menuItemIndex;

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // Item 1000 is live data. Each saved wave gets its list index as id and takes element 1 of
        // its array in the wave_file config JSON as title. A bad entry is left out, and an
        // unreadable config leaves only Now.
        super.onCreateContextMenu(menu, view, menuInfo);
        if (UserPanel.brightness != null) {
            UserPanel.brightness.TouchScreen();
        }
        new DecimalFormat("00");
        menu.add(0, 1000, 0, "Now");
        try {
            JSONObject waveFiles = new JSONObject(UserPanel.mAppConfig.ReadString("wave_file"));
            for (int i = 0; i < mWaveGraph.listWave.size(); i++) {
                try {
                    menu.add(0, i, 0, waveFiles.getJSONArray(mWaveGraph.listWave.get(i)).getString(1));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (UserPanel.brightness != null) {
            UserPanel.brightness.TouchScreen();
        }
        // An id other than 1000 loads file "H" plus the listed name into the wave buffer and draws
        // it once. bNowWave false keeps live samples off the graph until Now is chosen.
        menuItemIndex = item.getItemId();
        if (menuItemIndex == 1000) {
            mWaveGraph.bNowWave = true;
        } else {
            mWaveGraph.bNowWave = false;
            try {
                FileInputStream fileStream = openFileInput("H" + mWaveGraph.listWave.get(menuItemIndex));
                BufferedInputStream bufferedStream = new BufferedInputStream(fileStream);
                mWaveGraph.WaveBufferReflash(bufferedStream);
                drawWave(seekBarWave.getProgress());
                fileStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }


    /**
     * Reconnect dialog, non-null while shown. Operation -3 opens it at most once, and -4 closes
     * it.
     */
    ProcessDialog processDialog = null;
    /**
     * Firmware update progress dialog, shown while infoClass.updating is true; its dismiss
     * callback clears this field.
     */
    ProcessDialog dialogUpdate;
    /**
     * The last gauge type chooser opened by a long click on either meter.
     */
    AlertDialog dialogGauge;
    /**
     * Set by case 81 of the receiver when an event log read ends; gaugeRun clears it and rebuilds
     * the list.
     */
    boolean f_updateDone = false;


    //更新msg的消息
    private class MessageReceiver extends BroadcastReceiver {
        /**
         * Handles the service broadcasts on the main thread: device details, connection state and
         * data frames. The data frames update shared state and the flags that gaugeRun acts on.
         */
        @Override
        public void onReceive(Context context, Intent intent) {//接受消息

            String action = intent.getAction();
            if ("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG".equals(action)) {
                Log.d(TAG, "lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
                int i_value = intent.getIntExtra("message_input_config_percent", 200);
            } else if ("lansafen.kutai.com.lansafen.action.SERVICE_SYSTEM".equals(action)) {
                // Copies the device identity and user labels from the system broadcast. The type
                // also sets deviceTypeName, for 17 and 16 only.
                infoClass.deviceInfo.deviceType = intent.getIntExtra("message_DEVICE_type", 0);
                if (infoClass.deviceInfo.deviceType == 17) {
                    infoClass.deviceInfo.deviceTypeName = "GC4K";
                } else if (infoClass.deviceInfo.deviceType == 16) {
                    infoClass.deviceInfo.deviceTypeName = "GC4K-E";
                }
                infoClass.deviceInfo.deviceNum = intent.getIntExtra("message_DEVICE_number", 0);
                infoClass.deviceInfo.deviceSerial = intent.getStringExtra("message_device_id");
                infoClass.deviceInfo.deviceVersion = intent.getStringExtra("message_service2gcuVersion");
                infoClass.deviceInfo.defineA = intent.getStringExtra("message_user_define_outa");
                infoClass.deviceInfo.defineB = intent.getStringExtra("message_user_define_outb");
                infoClass.deviceInfo.deviceName = intent.getStringExtra("message_device_name");
                infoClass.deviceInfo.isAdmin = intent.getBooleanExtra("message_is_admin", false);

                infoClass.deviceInfo.displayPanel = intent.getStringExtra("message_display_panel");
                infoClass.deviceInfo.AppSerial = intent.getStringExtra("message_table_serial_number");
                infoClass.deviceInfo.AppVersion = intent.getStringExtra("message_app_version");
                infoClass.deviceInfo.AndriodSDK = intent.getStringExtra("message_android_version");
                infoClass.deviceInfo.isOwner = intent.getBooleanExtra("message_is_owner", false);

                infoClass.deviceInfo.RemoteAppVersion = strAppVesrion;

                GPSLocation = intent.getIntArrayExtra("message_gps_location");
            } else if ("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE".equals(action)) {
                int operation = intent.getIntExtra("message_service2gcu_operation", 0);

                // Operation codes: -4 closes the reconnect dialog, -3 opens it, -2 closes this
                // activity, 1 carries a data frame and 2 carries connection counts.
                if (operation == -4) {
                    if (processDialog != null) {
                        processDialog.dismiss();
                        processDialog = null;
                    }
                } else if (operation == -3) {
                    // Shown only while the activity is resumed. Cancelling broadcasts -1 and
                    // finishes.
                    if (intActiveState == INT_ACTIVE_RESUME && processDialog == null) {
                        processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                            @Override
                            public void BtnClickCancel() {
                                SendBroadSystem(-1);
                                finish();
                            }
                        });
                        processDialog.setMeg(getString(R.string.dialog_reconnect_device));
                        processDialog.show();
                    }
                } else if (operation == -2) {
                    Gcu4KActivity.this.finish();
                } else if (operation == 1) {
                    int[] inParamatters = intent.getIntArrayExtra("message_service2gcu");
                    int inlen = intent.getIntExtra("message_service2gcu1", 0);

                    // The first element selects the frame type: 57 for device strings, 81 for
                    // event records and 83 for system memory.
                    switch (inParamatters[0]) {
                        case 57:
                            if (inParamatters[1] == 0 && inParamatters[7] == 58) {
                                // zero-terminated strings: serial, name, output A label, output B label
                                int start = 9;
                                // Each string runs from start to the next zero within inlen, and
                                // is stored only if that zero is found; start then moves past it.
                                // Example: from index 9, 'A', 'B', 0, 'N', 0 gives serial "AB" and
                                // name "N". The bytes become chars through the platform default
                                // charset.
                                int end = start;
                                while (end < inlen && inParamatters[end] != 0) {
                                    end++;
                                }
                                if (end < inlen) {
                                    byte[] bs = new byte[end - start];
                                    for (int k = 0; k < bs.length; k++) {
                                        bs[k] = (byte) inParamatters[start + k];
                                    }
                                    InfoClass.deviceInfo.deviceSerial = new String(bs);
                                }

                                start = end + 1;
                                end = start;
                                while (end < inlen && inParamatters[end] != 0) {
                                    end++;
                                }
                                if (end < inlen) {
                                    byte[] bs = new byte[end - start];
                                    for (int k = 0; k < bs.length; k++) {
                                        bs[k] = (byte) inParamatters[start + k];
                                    }
                                    InfoClass.deviceInfo.deviceName = new String(bs);
                                }

                                start = end + 1;
                                end = start;
                                while (end < inlen && inParamatters[end] != 0) {
                                    end++;
                                }
                                if (end < inlen) {
                                    byte[] bs = new byte[end - start];
                                    for (int k = 0; k < bs.length; k++) {
                                        bs[k] = (byte) inParamatters[start + k];
                                    }
                                    InfoClass.deviceInfo.defineA = new String(bs);
                                }

                                start = end + 1;
                                end = start;
                                while (end < inlen && inParamatters[end] != 0) {
                                    end++;
                                }
                                if (end < inlen) {
                                    byte[] bs = new byte[end - start];
                                    for (int k = 0; k < bs.length; k++) {
                                        bs[k] = (byte) inParamatters[start + k];
                                    }
                                    InfoClass.deviceInfo.defineB = new String(bs);
                                }
                            }
                            break;
                        case 81://讀取紀錄並暫存
                            // A frame shorter than the 16-int header ends the read, so gaugeRun
                            // still rebuilds the list.
                            if (inParamatters.length < 16) {
                                f_updateDone = true;
                                break;
                            }
                            // Little-endian fields: bytes 10 and 11 give the 1-based first record,
                            // 12 and 13 the record count and byte 15 the record size. Record data
                            // starts at 16.
                            int startIndex = (inParamatters[10] | inParamatters[11] << 8) - 1;
                            int intRecordLen = inParamatters[12] | inParamatters[13] << 8;
                            if (intRecordLen != 0) {
                                int recordSize = inParamatters[15];
                                long totalLong = (long) intRecordLen * recordSize;
                                long offsetLong = (long) recordSize * startIndex;
                                // The records must fit both the 2250-int buffer and the frame. The
                                // products are taken as longs so they cannot overflow, and any
                                // failed check ends the read with what is already stored.
                                if (startIndex < 0 || intRecordLen < 0 || recordSize <= 0
                                        || offsetLong + totalLong > eventLogsBuf.length
                                        || 16 + totalLong > inParamatters.length) {
                                    f_updateDone = true;
                                    break;
                                }
                                int total = (int) totalLong;
                                int offset = (int) offsetLong;
                                for (int i = 0; i < total; i++) {
                                    eventLogsBuf[offset + i] = inParamatters[i + 16];
                                }
                                // Example: the first reply starts at 1 with 125 records of 9 ints,
                                // filling ints 0 to 1124. Because 125 is not below 125, records
                                // 126 to 250 are requested. That reply has startIndex 125, fills
                                // 1125 to 2249 and brings eventLogsLen to 250. A first reply of
                                // under 125 records ends the read at once.
                                if (startIndex == 0) {
                                    eventLogsLen = intRecordLen;
                                    if (intRecordLen < 125) {
                                        f_updateDone = true;
                                    } else {
                                        LocalBroadcastManager.getInstance(Gcu4KActivity.this)
                                                .sendBroadcast(SendBroadcastIntent.SendBroad2ServerReadEvent(126, 125));
                                    }
                                } else {
                                    eventLogsLen += intRecordLen;
                                    f_updateDone = true;
                                }
                            } else {
                                f_updateDone = true;
                            }
                            break;
                        case 83://讀取系統訊息(系統訊息解碼)
                            // Decodes the frame into systemMemGCU4K. UpdateInformation then
                            // updates infoClass, and only a true result runs the block below.
                            systemMemGCU4K.setSystemAll(inParamatters, infoClass.deviceInfo.deviceType);

                            if (systemMemGCU4K.UpdateInformation(infoClass)) {
                                if (mainPowerMeter != null) {
                                    if ((systemMemGCU4K.initGCU & 3) != 3) {
                                        systemMemGCU4K.initGCU |= 3;
                                    }
                                    // The meters are marked for a rebuild with the new data, and
                                    // the main meter's presence also supplies the first-data bits.
                                    mainPowerMeter.update = 1;
                                }
                                if (auxPowerMeter != null) {
                                    auxPowerMeter.update = 1;
                                }

                                // A change in the location setting asks for GPS at once and clears
                                // location_service until a marker is placed. Otherwise, while the
                                // setting is on and no position is known, GPS is requested on
                                // every 60th such frame.
                                if (infoClass.bLocation != infoClass.bLocationTmp) {
                                    infoClass.bLocationTmp = infoClass.bLocation;
                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerReadGPS());
                                    infoClass.location_service = false;
                                } else {
                                    if (infoClass.bLocation && !infoClass.location_service) {
                                        if ((++infoClass.intLocationCount % 60) == 0) {
                                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerReadGPS());
                                        }
                                    }
                                }

                                // Broadcasts SendUpdateView after every accepted system frame.
                                localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendUpdateView());

                                // A change of bSimulateOut re-arms the 150-tick event log read.
                                if (infoClass.bSimulateOut != infoClass.bSimulateOutTmp) {
                                    infoClass.bSimulateOutTmp = infoClass.bSimulateOut;
                                    infoClass.f_update = true;
                                    infoClass.intUpdateDelay = 6 * 25;
                                }
                            }
                            // A main meter whose surface came after the first message gets the
                            // first-data bits with the next one; a new meter is set up (update 1).
                            if (mainPowerMeter != null && (systemMemGCU4K.initGCU & 3) != 3) {
                                systemMemGCU4K.initGCU |= 3;
                            }

                            // The block runs only when all of 0x83 is set, meaning data has
                            // arrived and the main surface exists.
                            if ((systemMemGCU4K.initGCU & 0x83) == 0x83) {

                                //region -----wave.gragPaint-----
                                if (
                                        (deviceType == 17 && INT_VIEW_PAGER_WAVE == view_page[mViewPager.getCurrentItem()] && !f_sfhWave)
                                                || (deviceType == 16 && 1 == view_page[mViewPager.getCurrentItem()] && !f_sfhWave)) {
                                    // First paint of the wave background after a new wave surface.
                                    // f_sfhWave becomes true only if a canvas was obtained, so a
                                    // failed lock retries on the next frame.
                                    voltRef = systemMemGCU4K.getSystemConfigGCU4k(7);
                                    ampRef = systemMemGCU4K.getSystemConfigGCU4k(15);

                                    Canvas canvas1 = null;
                                    try {
                                        canvas1 = sfhWave.lockCanvas();
                                        if (canvas1 != null) {
                                            boolean[] checked_volt_list = new boolean[3];
                                            boolean[] checked_amps_list = new boolean[3];
                                            checked_volt_list[0] = chBoxL12VWave.isChecked();
                                            checked_volt_list[1] = chBoxL23VWave.isChecked();
                                            checked_volt_list[2] = chBoxL31VWave.isChecked();
                                            checked_amps_list[0] = chBoxL1AWave.isChecked();
                                            checked_amps_list[1] = chBoxL2AWave.isChecked();
                                            checked_amps_list[2] = chBoxL3AWave.isChecked();

                                            synchronized (sfhWave) {
                                                mWaveGraph.setCheckBackground(canvas1, chBoxVoltWave.isChecked(), chBoxAmpWave.isChecked(),
                                                        voltRef, ampRef, checked_volt_list, checked_amps_list, 0);
                                            }

                                            f_sfhWave = true;
                                        }

                                    } finally {
                                        if (canvas1 != null) {
                                            sfhWave.unlockCanvasAndPost(canvas1);
                                        }
                                    }

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (chBoxL12VWave.isChecked()) {
                                                chBoxL12VWave.setText("L12V:" + String.valueOf(mWaveGraph.curL12V));
                                            } else {
                                                chBoxL12VWave.setText("L12V:-----");
                                            }
                                            if (chBoxL23VWave.isChecked()) {
                                                chBoxL23VWave.setText("L23V:" + String.valueOf(mWaveGraph.curL23V));
                                            } else {
                                                chBoxL23VWave.setText("L23V:-----");
                                            }
                                            if (chBoxL31VWave.isChecked()) {
                                                chBoxL31VWave.setText("L31V:" + String.valueOf(mWaveGraph.curL31V));
                                            } else {
                                                chBoxL31VWave.setText("L31V:-----");
                                            }
                                            if (chBoxL1AWave.isChecked()) {
                                                chBoxL1AWave.setText("L1A:" + String.valueOf(mWaveGraph.curL1A));
                                            } else {
                                                chBoxL1AWave.setText("L1A:-----");
                                            }
                                            if (chBoxL2AWave.isChecked()) {
                                                chBoxL2AWave.setText("L2A:" + String.valueOf(mWaveGraph.curL2A));
                                            } else {
                                                chBoxL2AWave.setText("L2A:-----");
                                            }
                                            if (chBoxL3AWave.isChecked()) {
                                                chBoxL3AWave.setText("L3A:" + String.valueOf(mWaveGraph.curL3A));
                                            } else {
                                                chBoxL3AWave.setText("L3A:-----");
                                            }
                                        }
                                    });
                                }
                                //endregion

                                if (infoClass.intSwitchMode != (infoClass.intSwitchModeTmp)) {
                                    // A mode change is forwarded with SendBroadSystemSwitchMode,
                                    // and a remote request that has now been reached is cleared to
                                    // 0xff. When the mode is unchanged, the first such frame sets
                                    // bit 8 and arms the event log read once.
                                    infoClass.intSwitchModeTmp = infoClass.intSwitchMode;
                                    SendBroadSystemSwitchMode(infoClass.intSwitchMode);

                                    if (infoClass.intSwitchMode == infoClass.intSwitchProcess) {
                                        infoClass.intSwitchProcess = 0xff;
                                    }
                                } else {
                                    if ((systemMemGCU4K.initGCU & 8) == (0)) {
                                        systemMemGCU4K.initGCU |= (8);
                                        infoClass.f_update = true;
                                        infoClass.intUpdateDelay = 6 * 25;
                                    }
                                }

                            }

                            // Runs only while a main meter exists and the activity is resumed.
                            if (mainPowerMeter != null && INT_ACTIVE_RESUME == intActiveState) {
                                if (infoClass.updating) {
                                    if (dialogUpdate == null) {
                                        dialogUpdate = new ProcessDialog(Gcu4KActivity.this, new ProcessDialog.VDialogDismiss() {
                                            @Override
                                            public void DialogeDismiss() {
                                                dialogUpdate = null;
                                            }
                                        });
                                        dialogUpdate.show(getString(R.string.firmware_updating));
                                    }
                                } else {
                                    if (dialogUpdate != null) {
                                        dialogUpdate.dismiss();
                                        dialogUpdate = null;
                                    }
                                }


                                // Each setEndable call is guarded by f_brightness: false is passed
                                // only while it is true, and true only while it is false. Mode 1
                                // passes false while the fan, count, alarm or remote start is
                                // active, and true otherwise. Mode 2 passes true without an alarm,
                                // and with one passes true only when isLowDC holds, otherwise
                                // false. Mode 4 passes false.
                                if (infoClass.intSwitchMode == 1) {
                                    if (infoClass.isFanRun || infoClass.isCount || infoClass.isAlarm || infoClass.bRemoteStart) {
                                        if (UserPanel.brightness.f_brightness) {
                                            UserPanel.brightness.setEndable(false);
                                        }
                                    } else {
                                        if (!UserPanel.brightness.f_brightness) {
                                            UserPanel.brightness.setEndable(true);
                                        }
                                    }
                                } else if (infoClass.intSwitchMode == 2) {
                                    if (infoClass.isAlarm) {
                                        if (UserPanel.brightness.isLowDC && !UserPanel.brightness.f_brightness) {
                                            UserPanel.brightness.setEndable(true);
                                        } else if (UserPanel.brightness.f_brightness) {
                                            UserPanel.brightness.setEndable(false);
                                        }
                                    } else {
                                        if (!UserPanel.brightness.f_brightness) {
                                            UserPanel.brightness.setEndable(true);
                                            UserPanel.brightness.TouchScreen();
                                        }
                                    }
                                } else if (infoClass.intSwitchMode == 4) {
                                    if (UserPanel.brightness.f_brightness) {
                                        UserPanel.brightness.setEndable(false);
                                    }
                                }
                            }
                            break;
                    }
                } else if (operation == 2) {
                    // Two counts arrive as int extras; connect_user is true when either is
                    // positive.
                    int inParamatters = intent.getIntExtra("message_service2gcu", 0);
                    int inParamattersSize1 = intent.getIntExtra("message_service2gcu1", 0);
                    if (inParamattersSize1 > 0 || inParamatters > 0) {
                        infoClass.connect_user = true;
                    } else {
                        infoClass.connect_user = false;
                    }
                }
            }
        }
    }

    //region -----screen onTouch-----

    private View.OnTouchListener touchWave = new View.OnTouchListener() {
        // Only calls the brightness hook on a press. Returning false lets the surface's long press
        // reach the context menu.
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (UserPanel.brightness != null) {
                    UserPanel.brightness.TouchScreen();
                }
            }

            return false;
        }
    };

    /**
     * Keeps at least one of the volt and amp groups checked: unchecking one while the other is off
     * checks it again, which fires this listener once more on the checked branch. Checking a group
     * enables its line boxes by phase, all three for phases 0 and 1 and only the first for phase
     * 2. Unchecking disables them, and every change ends with a redraw.
     */
    private CompoundButton.OnCheckedChangeListener checklistener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (compoundButton == chBoxVoltWave) {
                if (compoundButton.isChecked()) {
                    switch (infoClass.phase) {
                        case 2:
                            chBoxL12VWave.setEnabled(true);
                            chBoxL23VWave.setEnabled(false);
                            chBoxL31VWave.setEnabled(false);
                            break;
                        case 0:
                        case 1:
                            chBoxL12VWave.setEnabled(true);
                            chBoxL23VWave.setEnabled(true);
                            chBoxL31VWave.setEnabled(true);
                            break;
                    }
                } else {
                    if (chBoxAmpWave.isChecked()) {
                        chBoxL12VWave.setEnabled(false);
                        chBoxL23VWave.setEnabled(false);
                        chBoxL31VWave.setEnabled(false);
                    } else {
                        chBoxVoltWave.setChecked(true);
                    }
                }
            } else if (compoundButton == chBoxAmpWave) {
                if (compoundButton.isChecked()) {
                    switch (infoClass.phase) {
                        case 2:
                            chBoxL1AWave.setEnabled(true);
                            chBoxL2AWave.setEnabled(false);
                            chBoxL3AWave.setEnabled(false);
                            break;
                        case 0:
                        case 1:
                            chBoxL1AWave.setEnabled(true);
                            chBoxL2AWave.setEnabled(true);
                            chBoxL3AWave.setEnabled(true);
                            break;
                    }
                } else {
                    if (chBoxVoltWave.isChecked()) {
                        chBoxL1AWave.setEnabled(false);
                        chBoxL2AWave.setEnabled(false);
                        chBoxL3AWave.setEnabled(false);
                    } else {
                        chBoxAmpWave.setChecked(true);
                    }
                }
            }

            drawWave(seekBarWave.getProgress());

            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
        }
    };
    //endregion

    int intUpdateCheck = 0;

    /**
     * Gauge tick counter on the J1939 page; upJ1939 runs each time it reaches a multiple of 25.
     */
    int intGaugeRun = 0;
}
