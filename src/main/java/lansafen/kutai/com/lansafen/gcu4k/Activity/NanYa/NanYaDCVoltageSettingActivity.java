/*
 * Shows and edits over and under voltage warning and fault settings for three groups, named
 * DcWork, DCV1 and DCV2 in the code, each with four enable switches, four limit values and a
 * delay. onCreate decodes the raw items from the shared mItemStructs into per-group flags and
 * integers through UpdateConfig. The layout callbacks then size and fill the three-row list on the
 * left and the notification panel from the measured view sizes. Tapping a list row runs
 * CheckItemValue, UpdateCheck and then UpdateLayout, which builds that group's panel the first
 * time, shows it and hides the others. Switch and value listeners change only this activity's
 * fields and labels. A local broadcast receiver, live between onResume and onPause, ends the
 * screen with result 1 or 2 on idle or disconnect events.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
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
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.NanYaComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NanYaSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NanYaSystemSettingAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NotificationAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa.NanYaMainActivity.mItemStructs;
import static lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel.brightness;

/**
 * Each of the three groups has the same set of fields: caption views, enable flags, switches,
 * value labels, limit integers and a delay row. The inner listener classes read and write these
 * package-private fields directly, so a panel's views and its flags must stay in step.
 */
public class NanYaDCVoltageSettingActivity extends Activity {
    /**
     * Log tag used by onPause, onStop and onResume.
     */
    private static final String TAG = NanYaDCVoltageSettingActivity.class.getSimpleName();

    /**
     * Holds the last progress number the receiver passed to WriteConfigProgress.
     */
    int progressValue = 0;
    Handler mHandler = new Handler();
    /**
     * Non-null only while a reconnect dialog is showing. This lets ServerReconnectDevice skip
     * creating a second one and lets ServerIsConnectDevice know there is one to dismiss.
     */
    ProcessDialog processDialog = null;
    /**
     * Gives the anonymous callback classes the activity as a Context, because inside them this
     * refers to the callback object.
     */
    Context mContext;

    /**
     * Used to register and unregister configMessageReceiver and to send the close-service
     * broadcast when the reconnect dialog is cancelled.
     */
    LocalBroadcastManager localBroadcastManager;
    /**
     * Created at the end of onCreate. onResume always runs after onCreate, so it is non-null when
     * onResume registers it.
     */
    ConfigMessageReceiver configMessageReceiver;

    /**
     * Container for the notification view, also passed as the parent argument to
     * LayoutOverOrUnderDC for each group panel.
     */
    FrameLayout frameview;
    FrameLayout frameMain;
    FrameLayout frameLayoutDcWorkSetting;
    /**
     * These three stay null until their group is first selected. UpdateLayout uses null to mean
     * "not built yet", and the hide branches use null to mean "nothing to hide".
     */
    FrameLayout frameLayoutDCV1Setting;
    FrameLayout frameLayoutDCV2Setting;
    FrameLayout frameLayoutBottom;

    /**
     * viewMain holds the title and the settings list. viewNotification is the inflated
     * notification panel that UpdateLayout hides once any group is shown.
     */
    View viewMain;
    View viewNotification;

    /**
     * Both buttons are built in code instead of the layout file and are placed only after their
     * containers have been measured.
     */
    ImageButton btnBack;
    ImageButton btnHome;

    ListView listMain;
    ListView listNotification;

    /**
     * Index of the group panel being shown, 0 to 2. It starts at 255, which no list position can
     * equal, so the same-row check in onItemClick never blocks the first tap on a real row.
     */
    int selectPostion;

    /**
     * Row height is a seventh of the list height and the width is the full list width. Both stay 0
     * until listMain's first layout callback sets them, and UpdateMainList passes them to the
     * adapter.
     */
    int listMainRowHeight;
    int listMainRowWidth;

    /**
     * Number of real list rows, 3, set by UpdateMainList. Positions at or above it are blank
     * padding rows, and onItemClick ignores them.
     */
    int maxPostion;
    /**
     * Boxed Float that is null until listMain's layout callback computes it. That callback sets it
     * before calling UpdateNotificationList, so the notification adapter receives a real size.
     */
    Float textSize;

    boolean fConfig = false;
    boolean fCali = false;

    /**
     * Caption views for the DcWork panel. They are created in UpdateLayout case 0 and handed to
     * LayoutOverOrUnderDC for placement.
     */
    TextView textViewDcWorkUnderWarning;
    TextView textViewDcWorkOverWarning;
    TextView textViewDcWorkUnderFault;
    TextView textViewDcWorkOverFault;
    TextView textViewDcWorkDelay;
    TextView textViewDcWorkDelayRange;

    /**
     * Enable flags decoded from bit 15 of the DcWork items. SwitchClassClick updates them as the
     * switches change, and UpdateMainList reads them for the row summary.
     */
    boolean bDcWorkOverWarning;
    boolean bDcWorkOverFault;
    boolean bDcWorkUnderWarning;
    boolean bDcWorkUnderFault;

    /**
     * One switch per DcWork flag. Each switch gets its own SwitchClassClick listener, which tells
     * the switches apart by reference.
     */
    Switch aSwitchDcWorkOverWarning;
    Switch aSwitchDcWorkOverFault;
    Switch aSwitchDcWorkUnderWarning;
    Switch aSwitchDcWorkUnderFault;

    /**
     * Tappable DcWork value labels. Each tap opens a NanYaComputerDialog through
     * TextViewClickListener.
     */
    TextView textViewDcWorkUnderWarningValue;
    TextView textViewDcWorkOverWarningValue;
    TextView textViewDcWorkUnderFaultValue;
    TextView textViewDcWorkOverFaultValue;
    TextView textViewDcWorkDelayValue;

    /**
     * The four limits hold whole volts after UpdateConfig; the delay holds the item value as read.
     * Accepted dialog input overwrites them.
     */
    int intDcWorkOverWarning;
    int intDcWorkOverFault;
    int intDcWorkUnderWarning;
    int intDcWorkUnderFault;
    int intDcWorkDelay;


    /**
     * Same structure as the DcWork fields, filled from items 35 to 39 and built in UpdateLayout
     * case 1.
     */
    TextView textViewDCV1UnderWarning;
    TextView textViewDCV1OverWarning;
    TextView textViewDCV1UnderFault;
    TextView textViewDCV1OverFault;
    TextView textViewDCV1Delay;
    TextView textViewDCV1DelayRange;

    boolean bDCV1OverWarning;
    boolean bDCV1OverFault;
    boolean bDCV1UnderWarning;
    boolean bDCV1UnderFault;

    Switch aSwitchDCV1OverWarning;
    Switch aSwitchDCV1OverFault;
    Switch aSwitchDCV1UnderWarning;
    Switch aSwitchDCV1UnderFault;

    TextView textViewDCV1UnderWarningValue;
    TextView textViewDCV1OverWarningValue;
    TextView textViewDCV1UnderFaultValue;
    TextView textViewDCV1OverFaultValue;
    TextView textViewDCV1DelayValue;

    int intDCV1OverWarning;
    int intDCV1OverFault;
    int intDCV1UnderWarning;
    int intDCV1UnderFault;
    int intDCV1Delay;




    /**
     * Same structure again for DCV2, filled from items 41 to 45 and built in UpdateLayout case 2.
     */
    TextView textViewDCV2UnderWarning;
    TextView textViewDCV2OverWarning;
    TextView textViewDCV2UnderFault;
    TextView textViewDCV2OverFault;
    TextView textViewDCV2Delay;
    TextView textViewDCV2DelayRange;

    boolean bDCV2OverWarning;
    boolean bDCV2OverFault;
    boolean bDCV2UnderWarning;
    boolean bDCV2UnderFault;

    Switch aSwitchDCV2OverWarning;
    Switch aSwitchDCV2OverFault;
    Switch aSwitchDCV2UnderWarning;
    Switch aSwitchDCV2UnderFault;

    TextView textViewDCV2UnderWarningValue;
    TextView textViewDCV2OverWarningValue;
    TextView textViewDCV2UnderFaultValue;
    TextView textViewDCV2OverFaultValue;
    TextView textViewDCV2DelayValue;

    int intDCV2OverWarning;
    int intDCV2OverFault;
    int intDCV2UnderWarning;
    int intDCV2UnderFault;
    int intDCV2Delay;

    /**
     * Delay rows for each group. They are shown only while at least one of that group's four
     * enable flags is true.
     */
    LinearLayout linearLayoutDcWorkDelay;
    LinearLayout linearLayoutDCV1Delay;
    LinearLayout linearLayoutDCV2Delay;



    /**
     * Builds the static parts of the screen and queues the size-dependent work in one-shot layout
     * listeners. The receiver is created last; registration waits for onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);

        // Keeps the display on while this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        frameview = (FrameLayout)findViewById(R.id.FrameView);

        mContext = this;
        // Inflated with no parent and added to frameview by hand. It is the initial content there
        // until a group panel replaces it.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);
        // A tap sends 254 through CheckItemValue, which finishes without setting a result.
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(254);
            }
        });

        frameMain = (FrameLayout)findViewById(R.id.frameMain);
        // Each global layout listener removes itself first so it runs once. Here the back button
        // is placed into the title frame only after frameMain has real dimensions.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameLayoutTitle=(FrameLayout)viewMain.findViewById(R.id.frameMainTitle);
                NanYaSettingLayout.setSystemBackButton(NanYaDCVoltageSettingActivity.this, frameLayoutTitle, btnBack);
            }
        });

        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        // The list sizes are only known after layout, so this callback measures first and then
        // builds both lists. That order feeds listMainRowHeight, listMainRowWidth and textSize to
        // the adapters.
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textViewHead = (TextView) viewMain.findViewById(R.id.TextTitle);
                textViewHead.setText(getResources().getString(R.string.voltage_setting_title));

                // Example: a list 700 px tall gives rows 100 px high.
                listMainRowHeight = listMain.getHeight()/7;
                listMainRowWidth = listMain.getWidth();

                // The integer part runs first. With row height 100: 100*15 = 1500, 1500/51 = 29
                // after truncation, and 29*1.3f ≈ 37.7 px.
                textViewHead.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        listMainRowHeight * 15 / 51 * 1.3f);

                // The same size is stored for the notification adapter and its title.
                textSize = listMainRowHeight * 15 / 51 * 1.3f;

                UpdateMainList();
                UpdateNotificationList();

                TextView textViewNotification = (TextView)viewNotification.findViewById(R.id.textNotificationTitle);
                textViewNotification.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });

        // Looked up before any layout callback fires, so it is set by the time
        // UpdateNotificationList uses it.
        listNotification = (ListView)viewNotification.findViewById(R.id.ListNotification);

        // A tap sends 255 through CheckItemValue, which sets result 1 and finishes.
        btnHome = new ImageButton(NanYaDCVoltageSettingActivity.this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(255);
            }
        });
        frameLayoutBottom = (FrameLayout)findViewById(R.id.FrameViewBottom);
        // Sizes and places the home button once the bottom bar has been measured.
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int intFrameWidth=frameLayoutBottom.getWidth();
                int intFrameHeight=frameLayoutBottom.getHeight();
                // All positions are fractions of the bar's width over 1024 and its height over 81.
                // Example: a 1024×81 bar gives y 13, x 25, width 79 and height 54.
                int y=intFrameHeight*13/81;

                int x=intFrameWidth*25/1024;
                int intWidth=intFrameWidth*79/1024;
                int intHeight=intFrameHeight*54/81;

                SystemFunction.setImageButton(btnHome,x,y, intWidth, intHeight);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));

                // Added with explicit width and height so the button gets the computed size.
                frameLayoutBottom.addView(btnHome,intWidth,intHeight);
            }
        });
        // 255 marks "no group shown yet"; see the field.
        selectPostion = 255;
        // Runs right away, before any layout callback, so the flags already hold decoded values
        // when UpdateMainList builds the summary rows.
        UpdateConfig();

        // The callbacks run while the receiver is registered, between onResume and onPause. Result
        // codes: 2 for a lost or cancelled connection, 1 for idle.
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void WriteConfigProgress(int intProgress) {
                // Only stores the number; no view is updated here.
                progressValue = intProgress;
            }

            @Override
            public void Server_disconnect() {

                // Result 2 tells the caller the server connection is gone.
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {

                // The null check keeps repeated reconnect events from stacking dialogs. Cancelling
                // asks the service to close and ends the screen with result 2.
                if(processDialog==null){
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

                // Dismisses and clears the dialog, so a later reconnect event can show a fresh
                // one.
                if(processDialog!=null){
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void getIdle() {

                // Result 1 is also what the home button returns.
                setResult(1);
                finish();
            }

            // Intentionally left without effect in this screen.
            @Override
            public void UpdateView() {

            }
        });
    }

    /**
     * Undoes what onResume did. The receiver is unregistered so broadcasts stop while the screen
     * is in the background, and the brightness calls mirror StartCount and SetInApp(true).
     */
    @Override
    protected void onPause(){

        localBroadcastManager.unregisterReceiver(configMessageReceiver);
        brightness.StopCount();
        brightness.SetInApp(false);
        Log.d(TAG, "onPause");

        super.onPause();
    }

    @Override
    protected void onStop(){
        Log.d(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onResume() {

        // The same receiver is registered for three actions, each filter with the DEFAULT
        // category. The single unregister in onPause removes it for all of them.
        IntentFilter intentFilter=new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentFilter.addCategory("android.intent.category.DEFAULT");
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);

        intentFilter=new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentFilter.addCategory("android.intent.category.DEFAULT");
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);

        intentFilter=new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilter.addCategory("android.intent.category.DEFAULT");
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);

        // Paired with StopCount and SetInApp(false) in onPause.
        brightness.StartCount();
        brightness.SetInApp(true);
        Log.d(TAG, "onResume");

        super.onResume();
    }

    /**
     * Reads five items per group from the shared mItemStructs, in the order over warning, over
     * fault, delay, under warning, under fault (29–33, 35–39, 41–45). The flag must be taken
     * before the mask clears bit 15, and division comes last. Example: raw 33968 = 0x8000 + 1200
     * gives flag true, then 1200, then 120; integer division drops the remainder, so 1205 also
     * gives 120.
     */
    void UpdateConfig(){

        intDcWorkOverWarning=mItemStructs.getItemValue(29);
        intDcWorkOverFault=mItemStructs.getItemValue(30);
        intDcWorkUnderWarning=mItemStructs.getItemValue(32);
        intDcWorkUnderFault=mItemStructs.getItemValue(33);
        // The delay items are stored as read, with no mask or division.
        intDcWorkDelay=mItemStructs.getItemValue(31);

        // bit 15 holds the enable flag, the rest is the value in tenths
        bDcWorkOverWarning = (intDcWorkOverWarning & 0x8000) == (0x8000);
        bDcWorkOverFault = (intDcWorkOverFault & 0x8000) == (0x8000);
        bDcWorkUnderWarning = (intDcWorkUnderWarning & 0x8000) == (0x8000);
        bDcWorkUnderFault = (intDcWorkUnderFault & 0x8000) == (0x8000);

        intDcWorkOverWarning = intDcWorkOverWarning & 0x7FFF;
        intDcWorkOverFault = intDcWorkOverFault & 0x7FFF;
        intDcWorkUnderWarning = intDcWorkUnderWarning & 0x7FFF;
        intDcWorkUnderFault = intDcWorkUnderFault & 0x7FFF;

        intDcWorkOverWarning = intDcWorkOverWarning/10;
        intDcWorkOverFault = intDcWorkOverFault/10;
        intDcWorkUnderWarning = intDcWorkUnderWarning/10;
        intDcWorkUnderFault = intDcWorkUnderFault/10;

        // DCV1 uses the same item pattern shifted by six.
        intDCV1OverWarning = mItemStructs.getItemValue(35);
        intDCV1OverFault = mItemStructs.getItemValue(36);
        intDCV1UnderWarning = mItemStructs.getItemValue(38);
        intDCV1UnderFault = mItemStructs.getItemValue(39);
        intDCV1Delay = mItemStructs.getItemValue(37);

        bDCV1OverWarning = (intDCV1OverWarning & 0x8000) == (0x8000);
        bDCV1OverFault = (intDCV1OverFault & 0x8000) == (0x8000);
        bDCV1UnderWarning = (intDCV1UnderWarning & 0x8000) == (0x8000);
        bDCV1UnderFault = (intDCV1UnderFault & 0x8000) == (0x8000);

        intDCV1OverWarning = intDCV1OverWarning & 0x7FFF;
        intDCV1OverFault = intDCV1OverFault & 0x7FFF;
        intDCV1UnderWarning = intDCV1UnderWarning & 0x7FFF;
        intDCV1UnderFault = intDCV1UnderFault & 0x7FFF;

        intDCV1OverWarning = intDCV1OverWarning/10;
        intDCV1OverFault = intDCV1OverFault/10;
        intDCV1UnderWarning = intDCV1UnderWarning/10;
        intDCV1UnderFault = intDCV1UnderFault/10;

        // DCV2 uses the same pattern shifted by another six.
        intDCV2OverWarning = mItemStructs.getItemValue(41);
        intDCV2OverFault = mItemStructs.getItemValue(42);
        intDCV2UnderWarning = mItemStructs.getItemValue(44);
        intDCV2UnderFault = mItemStructs.getItemValue(45);
        intDCV2Delay = mItemStructs.getItemValue(43);

        bDCV2OverWarning = (intDCV2OverWarning & 0x8000) == (0x8000);
        bDCV2OverFault = (intDCV2OverFault & 0x8000) == (0x8000);
        bDCV2UnderWarning = (intDCV2UnderWarning & 0x8000) == (0x8000);
        bDCV2UnderFault = (intDCV2UnderFault & 0x8000) == (0x8000);

        intDCV2OverWarning = intDCV2OverWarning & 0x7FFF;
        intDCV2OverFault = intDCV2OverFault & 0x7FFF;
        intDCV2UnderWarning = intDCV2UnderWarning & 0x7FFF;
        intDCV2UnderFault = intDCV2UnderFault & 0x7FFF;

        intDCV2OverWarning = intDCV2OverWarning/10;
        intDCV2OverFault = intDCV2OverFault/10;
        intDCV2UnderWarning = intDCV2UnderWarning/10;
        intDCV2UnderFault = intDCV2UnderFault/10;
    }

    /**
     * Rebuilds the list with one summary row per group plus padding, then swaps the adapter in. It
     * is called again on every group change so the summaries and highlighted row track
     * selectPostion and the flags.
     */
    void UpdateMainList(){

        // Row index equals the group index used by UpdateLayout's cases and by the click handler.
        int intTitle[] = {R.string.dc_voltage_setting_dc_work,
                R.string.dc_voltage_setting_dc1_param,
                R.string.dc_voltage_setting_dc2_param};

        List<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map;
        maxPostion = intTitle.length;
        for (int i = 0; i < maxPostion; i++) {

            map = new HashMap<String, Object>();
            map.put("TextDescript", getResources().getString(intTitle[i]));

            // Placeholder that cases 0 to 2 always overwrite. With three titles no row reaches
            // default, so the ">" never shows.
            map.put("TextValue", ">");

            switch (i){

                case 0:
                    // A row reads enable if any one of its group's four flags is on. Example: only
                    // the under-fault flag set still shows enable.
                    if (bDcWorkOverWarning || bDcWorkOverFault || bDcWorkUnderWarning || bDcWorkUnderFault) {
                        map.put("TextValue", getResources().getString(R.string.enable));
                    }else {
                        map.put("TextValue", getResources().getString(R.string.disable));
                    }
                    break;

                case 1:
                    if (bDCV1OverWarning || bDCV1OverFault || bDCV1UnderWarning || bDCV1UnderFault) {
                        map.put("TextValue", getResources().getString(R.string.enable));
                    }else {
                        map.put("TextValue", getResources().getString(R.string.disable));
                    }
                    break;

                case 2:
                    if (bDCV2OverWarning || bDCV2OverFault || bDCV2UnderWarning || bDCV2UnderFault) {
                        map.put("TextValue", getResources().getString(R.string.enable));
                    }else {
                        map.put("TextValue", getResources().getString(R.string.disable));
                    }
                    break;

                default:
                    break;
            }

            listItem.add(map);
        }

        // pad the list with empty rows
        if(maxPostion < 6){

            // With three real rows this gives six rows in total, all 1/7 of the list height each.
            for (int i = 0; i < 3; i++) {
                map = new HashMap<String, Object>();

                map.put("TextDescript","");
                map.put("TextValue", "");
                listItem.add(map);
            }
        }
        // Receives selectPostion so the adapter knows the current row, plus the measured row size.
        // Both values are read at this point, so they are captured per rebuild.
        final NanYaSystemSettingAdapter listItemAdapter = new NanYaSystemSettingAdapter(this,
                listItem, //data source
                R.layout.list_layout_function, //list layout
                new String[]{"TextDescript","TextValue"},
                //Mapping HashMap in data source
                new int[]{R.id.TextDescript,R.id.TextValue,R.id.layout_function},
                //attach to the views of the layout
                selectPostion,
                listMainRowWidth, listMainRowHeight
        );

        // Posted to listMain's queue, so the adapter is set after the current callback or click
        // handler returns.
        listMain.post(new Runnable() {
            @Override
            public void run() {
                listMain.setAdapter(listItemAdapter);
            }
        });

    }

    /**
     * Fills the notification panel with a single description row. It depends on textSize already
     * being set by the list layout callback.
     */
    void UpdateNotificationList(){

        List<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map;

        map = new HashMap<String, Object>();
        map.put("TextDescript", getResources().getString(R.string.nanya_voltage_setting_notification));

        listItem.add(map);

        final NotificationAdapter listItemAdapter = new NotificationAdapter(this,
                listItem, //data source
                new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2}, //list layout
                new String[]{"TextDescript", "TextTitle"},
                //Mapping HashMap in data source
                new int[]{R.id.TextDescript, R.id.TextTitle},
                //attach to the views of the layout
                textSize
        );

        // Divider height scales with the list: 369 px gives 10, and 200 px gives 2000/369 = 5.
        int iHeight = listNotification.getHeight() * 10 / 369;

        listNotification.setDividerHeight(iHeight);

        // Set directly, unlike the main list's posted setAdapter.
        listNotification.setAdapter(listItemAdapter);
    }

    /**
     * 255 sets result 1 and finishes; 254 finishes without setting a result, so the caller gets
     * RESULT_CANCELED. Any other value is a group index passed on to UpdateCheck.
     */
    void CheckItemValue(int iItem){


        switch(iItem){

            case 255:

                setResult(1);
                finish();
                break;

            case 254:

                finish();
                break;

            default:

                UpdateCheck(iItem);
                break;
        }

    }

    /**
     * Forwards the index to UpdateLayout unchanged.
     */
    void UpdateCheck(int iItem){

        UpdateLayout(iItem);
    }

    /**
     * Sets selectPostion before rebuilding the list so the new adapter sees the new row. It then
     * builds the group's panel on first visit, or re-shows it, and hides the notification and the
     * other two panels.
     */
    void UpdateLayout(int iItem){

        selectPostion = iItem;

        UpdateMainList();

        switch (iItem){

            // First visit builds every view for the group, passes them to LayoutOverOrUnderDC, and
            // then loads the current flags and values into them.
            case 0:

                if(frameLayoutDcWorkSetting == null) {

                    frameLayoutDcWorkSetting = new FrameLayout(this);
                    textViewDcWorkOverWarning = new TextView(this);
                    textViewDcWorkUnderWarning = new TextView(this);
                    textViewDcWorkOverFault = new TextView(this);
                    textViewDcWorkUnderFault = new TextView(this);
                    textViewDcWorkDelay = new TextView(this);
                    textViewDcWorkDelayRange = new TextView(this);

                    textViewDcWorkOverWarningValue = new TextView(this);
                    textViewDcWorkUnderWarningValue = new TextView(this);
                    textViewDcWorkOverFaultValue = new TextView(this);
                    textViewDcWorkUnderFaultValue = new TextView(this);
                    textViewDcWorkDelayValue = new TextView(this);

                    aSwitchDcWorkOverWarning = new Switch(this);
                    aSwitchDcWorkUnderWarning = new Switch(this);
                    aSwitchDcWorkOverFault = new Switch(this);
                    aSwitchDcWorkUnderFault = new Switch(this);

                    linearLayoutDcWorkDelay = new LinearLayout(this);

                    // Label order: panel title, over header, high warning, high fault, under
                    // header, low warning, low fault, range text, delay. Only this group uses the
                    // power range string; the other two use voltage_setting_volt_dc_volt_range.
                    NanYaSettingLayout.LayoutOverOrUnderDC(this,
                            frameview,
                            frameLayoutDcWorkSetting,
                            textViewDcWorkOverWarning,
                            textViewDcWorkOverWarningValue,
                            aSwitchDcWorkOverWarning,
                            textViewDcWorkUnderWarning,
                            textViewDcWorkUnderWarningValue,
                            aSwitchDcWorkUnderWarning,
                            textViewDcWorkOverFault,
                            textViewDcWorkOverFaultValue,
                            aSwitchDcWorkOverFault,
                            textViewDcWorkUnderFault,
                            textViewDcWorkUnderFaultValue,
                            aSwitchDcWorkUnderFault,
                            textViewDcWorkDelay,
                            textViewDcWorkDelayValue,
                            textViewDcWorkDelayRange,
                            linearLayoutDcWorkDelay,
                            new String[]{getResources().getString(R.string.dc_voltage_setting_dc_work),
                                    getResources().getString(R.string.voltage_setting_volt_dc_over_protect_setting),
                                    getResources().getString(R.string.source_analog_warning_range_hi),
                                    getResources().getString(R.string.source_analog_fault_range_hi),
                                    getResources().getString(R.string.voltage_setting_volt_dc_under_protect_setting),
                                    getResources().getString(R.string.source_analog_warning_range_lo),
                                    getResources().getString(R.string.source_analog_fault_range_lo),
                                    getResources().getString(R.string.voltage_setting_volt_power_dc_volt_range),
                                    getResources().getString(R.string.source_analog_delay)
                            }
                    );

                    // Listeners are attached before setChecked. Switches start unchecked, so a
                    // true flag fires the listener, which writes the same flag back and sets the
                    // same visibility.
                    aSwitchDcWorkOverWarning.setOnCheckedChangeListener(new SwitchClassClick());
                    aSwitchDcWorkUnderWarning.setOnCheckedChangeListener(new SwitchClassClick());
                    aSwitchDcWorkOverFault.setOnCheckedChangeListener(new SwitchClassClick());
                    aSwitchDcWorkUnderFault.setOnCheckedChangeListener(new SwitchClassClick());

                    aSwitchDcWorkOverWarning.setChecked(bDcWorkOverWarning);
                    aSwitchDcWorkOverFault.setChecked(bDcWorkOverFault);
                    aSwitchDcWorkUnderWarning.setChecked(bDcWorkUnderWarning);
                    aSwitchDcWorkUnderFault.setChecked(bDcWorkUnderFault);

                    // Limits show whole volts with a VDC suffix; the delay shows its value with a
                    // sec suffix.
                    textViewDcWorkOverWarningValue.setText(intDcWorkOverWarning + " VDC");
                    textViewDcWorkUnderWarningValue.setText(intDcWorkUnderWarning + " VDC");
                    textViewDcWorkOverFaultValue.setText(intDcWorkOverFault + " VDC");
                    textViewDcWorkUnderFaultValue.setText(intDcWorkUnderFault + " VDC");
                    textViewDcWorkDelayValue.setText(intDcWorkDelay + " sec");

                    // A value label is hidden while its switch is off.
                    NanYaDCVoltageSettingActivity.this.setTextViewVisibility(textViewDcWorkOverWarningValue, bDcWorkOverWarning);
                    NanYaDCVoltageSettingActivity.this.setTextViewVisibility(textViewDcWorkOverFaultValue, bDcWorkOverFault);
                    NanYaDCVoltageSettingActivity.this.setTextViewVisibility(textViewDcWorkUnderWarningValue, bDcWorkUnderWarning);
                    NanYaDCVoltageSettingActivity.this.setTextViewVisibility(textViewDcWorkUnderFaultValue, bDcWorkUnderFault);

                    // The delay row and its labels show only if at least one of the four flags is
                    // on, the same rule SwitchClassClick applies on each change.
                    if(!bDcWorkOverWarning && !bDcWorkOverFault && !bDcWorkUnderWarning && !bDcWorkUnderFault){

                        linearLayoutDcWorkDelay.setVisibility(View.GONE);
                        textViewDcWorkDelay.setVisibility(View.GONE);
                        textViewDcWorkDelayValue.setVisibility(View.GONE);

                    }else {

                        linearLayoutDcWorkDelay.setVisibility(View.VISIBLE);
                        textViewDcWorkDelay.setVisibility(View.VISIBLE);
                        textViewDcWorkDelayValue.setVisibility(View.VISIBLE);
                    }

                    // Hands the panel and the shared bEnableSetting flag to
                    // NanYaSettingLayout.setViewEnableOrDisable.
                    NanYaSettingLayout.setViewEnableOrDisable(frameLayoutDcWorkSetting, mItemStructs.bEnableSetting);

                    textViewDcWorkOverWarningValue.setTextColor(Color.BLACK);
                    textViewDcWorkUnderWarningValue.setTextColor(Color.BLACK);
                    textViewDcWorkOverFaultValue.setTextColor(Color.BLACK);
                    textViewDcWorkUnderFaultValue.setTextColor(Color.BLACK);
                    textViewDcWorkDelayValue.setTextColor(Color.BLACK);

                    // Tapping any value opens the number dialog for that field through
                    // TextViewClickListener.
                    textViewDcWorkOverWarningValue.setOnClickListener(new TextViewClickListener());
                    textViewDcWorkUnderWarningValue.setOnClickListener(new TextViewClickListener());
                    textViewDcWorkOverFaultValue.setOnClickListener(new TextViewClickListener());
                    textViewDcWorkUnderFaultValue.setOnClickListener(new TextViewClickListener());
                    textViewDcWorkDelayValue.setOnClickListener(new TextViewClickListener());

                }else {
                    // Later visits only make the panel visible. Its views keep whatever edits were
                    // made since it was built.
                    frameLayoutDcWorkSetting.setVisibility(View.VISIBLE);
                }
                // Hides everything else that may share frameview, checking each for null because a
                // panel exists only after its first visit.
                if(viewNotification!=null) {
                    viewNotification.setVisibility(View.GONE);
                }

                if(frameLayoutDCV1Setting!=null) {
                    frameLayoutDCV1Setting.setVisibility(View.GONE);
                }

                if(frameLayoutDCV2Setting!=null) {
                    frameLayoutDCV2Setting.setVisibility(View.GONE);
                }
                break;

            // Same steps as case 0, using DCV1 fields and the DCV1 range label.
            case 1:

                if(frameLayoutDCV1Setting == null) {

                    frameLayoutDCV1Setting = new FrameLayout(this);
                    textViewDCV1OverWarning = new TextView(this);
                    textViewDCV1UnderWarning = new TextView(this);
                    textViewDCV1OverFault = new TextView(this);
                    textViewDCV1UnderFault = new TextView(this);
                    textViewDCV1Delay = new TextView(this);
                    textViewDCV1DelayRange = new TextView(this);

                    textViewDCV1OverWarningValue = new TextView(this);
                    textViewDCV1UnderWarningValue = new TextView(this);
                    textViewDCV1OverFaultValue = new TextView(this);
                    textViewDCV1UnderFaultValue = new TextView(this);
                    textViewDCV1DelayValue = new TextView(this);

                    aSwitchDCV1OverWarning = new Switch(this);
                    aSwitchDCV1UnderWarning = new Switch(this);
                    aSwitchDCV1OverFault = new Switch(this);
                    aSwitchDCV1UnderFault = new Switch(this);

                    linearLayoutDCV1Delay = new LinearLayout(this);

                    NanYaSettingLayout.LayoutOverOrUnderDC(this,
                            frameview,
                            frameLayoutDCV1Setting,
                            textViewDCV1OverWarning,
                            textViewDCV1OverWarningValue,
                            aSwitchDCV1OverWarning,
                            textViewDCV1UnderWarning,
                            textViewDCV1UnderWarningValue,
                            aSwitchDCV1UnderWarning,
                            textViewDCV1OverFault,
                            textViewDCV1OverFaultValue,
                            aSwitchDCV1OverFault,
                            textViewDCV1UnderFault,
                            textViewDCV1UnderFaultValue,
                            aSwitchDCV1UnderFault,
                            textViewDCV1Delay,
                            textViewDCV1DelayValue,
                            textViewDCV1DelayRange,
                            linearLayoutDCV1Delay,
                            new String[]{getResources().getString(R.string.dc_voltage_setting_dc_work),
                                    getResources().getString(R.string.voltage_setting_volt_dc_over_protect_setting),
                                    getResources().getString(R.string.source_analog_warning_range_hi),
                                    getResources().getString(R.string.source_analog_fault_range_hi),
                                    getResources().getString(R.string.voltage_setting_volt_dc_under_protect_setting),
                                    getResources().getString(R.string.source_analog_warning_range_lo),
                                    getResources().getString(R.string.source_analog_fault_range_lo),
                                    getResources().getString(R.string.voltage_setting_volt_dc_volt_range),
                                    getResources().getString(R.string.source_analog_delay)
                            }

                    );

                    aSwitchDCV1OverWarning.setOnCheckedChangeListener(new SwitchClassClick());
                    aSwitchDCV1UnderWarning.setOnCheckedChangeListener(new SwitchClassClick());
                    aSwitchDCV1OverFault.setOnCheckedChangeListener(new SwitchClassClick());
                    aSwitchDCV1UnderFault.setOnCheckedChangeListener(new SwitchClassClick());

                    aSwitchDCV1OverWarning.setChecked(bDCV1OverWarning);
                    aSwitchDCV1OverFault.setChecked(bDCV1OverFault);
                    aSwitchDCV1UnderWarning.setChecked(bDCV1UnderWarning);
                    aSwitchDCV1UnderFault.setChecked(bDCV1UnderFault);

                    textViewDCV1OverWarningValue.setText(intDCV1OverWarning + " VDC");
                    textViewDCV1UnderWarningValue.setText(intDCV1UnderWarning + " VDC");
                    textViewDCV1OverFaultValue.setText(intDCV1OverFault + " VDC");
                    textViewDCV1UnderFaultValue.setText(intDCV1UnderFault + " VDC");
                    textViewDCV1DelayValue.setText(intDCV1Delay + " sec");


                    NanYaDCVoltageSettingActivity.this.setTextViewVisibility(textViewDCV1OverWarningValue, bDCV1OverWarning);
                    NanYaDCVoltageSettingActivity.this.setTextViewVisibility(textViewDCV1OverFaultValue, bDCV1OverFault);
                    NanYaDCVoltageSettingActivity.this.setTextViewVisibility(textViewDCV1UnderWarningValue, bDCV1UnderWarning);
                    NanYaDCVoltageSettingActivity.this.setTextViewVisibility(textViewDCV1UnderFaultValue, bDCV1UnderFault);

                    if(!bDCV1OverWarning && !bDCV1OverFault && !bDCV1UnderWarning && !bDCV1UnderFault){

                        linearLayoutDCV1Delay.setVisibility(View.GONE);
                        textViewDCV1Delay.setVisibility(View.GONE);
                        textViewDCV1DelayValue.setVisibility(View.GONE);

                    }else {

                        linearLayoutDCV1Delay.setVisibility(View.VISIBLE);
                        textViewDCV1Delay.setVisibility(View.VISIBLE);
                        textViewDCV1DelayValue.setVisibility(View.VISIBLE);
                    }

                    NanYaSettingLayout.setViewEnableOrDisable(frameLayoutDCV1Setting, mItemStructs.bEnableSetting);

                    textViewDCV1OverWarningValue.setTextColor(Color.BLACK);
                    textViewDCV1UnderWarningValue.setTextColor(Color.BLACK);
                    textViewDCV1OverFaultValue.setTextColor(Color.BLACK);
                    textViewDCV1UnderFaultValue.setTextColor(Color.BLACK);
                    textViewDCV1DelayValue.setTextColor(Color.BLACK);

                    textViewDCV1OverWarningValue.setOnClickListener(new TextViewClickListener());
                    textViewDCV1UnderWarningValue.setOnClickListener(new TextViewClickListener());
                    textViewDCV1OverFaultValue.setOnClickListener(new TextViewClickListener());
                    textViewDCV1UnderFaultValue.setOnClickListener(new TextViewClickListener());
                    textViewDCV1DelayValue.setOnClickListener(new TextViewClickListener());

                }else {
                    frameLayoutDCV1Setting.setVisibility(View.VISIBLE);
                }
                if(viewNotification!=null) {
                    viewNotification.setVisibility(View.GONE);
                }

                if(frameLayoutDcWorkSetting!=null) {
                    frameLayoutDcWorkSetting.setVisibility(View.GONE);
                }

                if(frameLayoutDCV2Setting!=null) {
                    frameLayoutDCV2Setting.setVisibility(View.GONE);
                }
                break;

            // Same steps as case 0, using DCV2 fields.
            case 2:

                if(frameLayoutDCV2Setting == null) {

                    frameLayoutDCV2Setting = new FrameLayout(this);
                    textViewDCV2OverWarning = new TextView(this);
                    textViewDCV2UnderWarning = new TextView(this);
                    textViewDCV2OverFault = new TextView(this);
                    textViewDCV2UnderFault = new TextView(this);
                    textViewDCV2Delay = new TextView(this);
                    textViewDCV2DelayRange = new TextView(this);

                    textViewDCV2OverWarningValue = new TextView(this);
                    textViewDCV2UnderWarningValue = new TextView(this);
                    textViewDCV2OverFaultValue = new TextView(this);
                    textViewDCV2UnderFaultValue = new TextView(this);
                    textViewDCV2DelayValue = new TextView(this);

                    aSwitchDCV2OverWarning = new Switch(this);
                    aSwitchDCV2UnderWarning = new Switch(this);
                    aSwitchDCV2OverFault = new Switch(this);
                    aSwitchDCV2UnderFault = new Switch(this);

                    linearLayoutDCV2Delay = new LinearLayout(this);

                    NanYaSettingLayout.LayoutOverOrUnderDC(this,
                            frameview,
                            frameLayoutDCV2Setting,
                            textViewDCV2OverWarning,
                            textViewDCV2OverWarningValue,
                            aSwitchDCV2OverWarning,
                            textViewDCV2UnderWarning,
                            textViewDCV2UnderWarningValue,
                            aSwitchDCV2UnderWarning,
                            textViewDCV2OverFault,
                            textViewDCV2OverFaultValue,
                            aSwitchDCV2OverFault,
                            textViewDCV2UnderFault,
                            textViewDCV2UnderFaultValue,
                            aSwitchDCV2UnderFault,
                            textViewDCV2Delay,
                            textViewDCV2DelayValue,
                            textViewDCV2DelayRange,
                            linearLayoutDCV2Delay,
                            new String[]{getResources().getString(R.string.dc_voltage_setting_dc_work),
                                    getResources().getString(R.string.voltage_setting_volt_dc_over_protect_setting),
                                    getResources().getString(R.string.source_analog_warning_range_hi),
                                    getResources().getString(R.string.source_analog_fault_range_hi),
                                    getResources().getString(R.string.voltage_setting_volt_dc_under_protect_setting),
                                    getResources().getString(R.string.source_analog_warning_range_lo),
                                    getResources().getString(R.string.source_analog_fault_range_lo),
                                    getResources().getString(R.string.voltage_setting_volt_dc_volt_range),
                                    getResources().getString(R.string.source_analog_delay)
                            }

                    );

                    aSwitchDCV2OverWarning.setOnCheckedChangeListener(new SwitchClassClick());
                    aSwitchDCV2UnderWarning.setOnCheckedChangeListener(new SwitchClassClick());
                    aSwitchDCV2OverFault.setOnCheckedChangeListener(new SwitchClassClick());
                    aSwitchDCV2UnderFault.setOnCheckedChangeListener(new SwitchClassClick());

                    aSwitchDCV2OverWarning.setChecked(bDCV2OverWarning);
                    aSwitchDCV2OverFault.setChecked(bDCV2OverFault);
                    aSwitchDCV2UnderWarning.setChecked(bDCV2UnderWarning);
                    aSwitchDCV2UnderFault.setChecked(bDCV2UnderFault);

                    textViewDCV2OverWarningValue.setText(intDCV2OverWarning + " VDC");
                    textViewDCV2UnderWarningValue.setText(intDCV2UnderWarning + " VDC");
                    textViewDCV2OverFaultValue.setText(intDCV2OverFault + " VDC");
                    textViewDCV2UnderFaultValue.setText(intDCV2UnderFault + " VDC");
                    textViewDCV2DelayValue.setText(intDCV2Delay + " sec");

                    NanYaDCVoltageSettingActivity.this.setTextViewVisibility(textViewDCV2OverWarningValue, bDCV2OverWarning);
                    NanYaDCVoltageSettingActivity.this.setTextViewVisibility(textViewDCV2OverFaultValue, bDCV2OverFault);
                    NanYaDCVoltageSettingActivity.this.setTextViewVisibility(textViewDCV2UnderWarningValue, bDCV2UnderWarning);
                    NanYaDCVoltageSettingActivity.this.setTextViewVisibility(textViewDCV2UnderFaultValue, bDCV2UnderFault);

                    if(!bDCV2OverWarning && !bDCV2OverFault && !bDCV2UnderWarning && !bDCV2UnderFault){

                        linearLayoutDCV2Delay.setVisibility(View.GONE);
                        textViewDCV2Delay.setVisibility(View.GONE);
                        textViewDCV2DelayValue.setVisibility(View.GONE);

                    }else {

                        linearLayoutDCV2Delay.setVisibility(View.VISIBLE);
                        textViewDCV2Delay.setVisibility(View.VISIBLE);
                        textViewDCV2DelayValue.setVisibility(View.VISIBLE);
                    }

                    NanYaSettingLayout.setViewEnableOrDisable(frameLayoutDCV2Setting, mItemStructs.bEnableSetting);

                    textViewDCV2OverWarningValue.setTextColor(Color.BLACK);
                    textViewDCV2UnderWarningValue.setTextColor(Color.BLACK);
                    textViewDCV2OverFaultValue.setTextColor(Color.BLACK);
                    textViewDCV2UnderFaultValue.setTextColor(Color.BLACK);
                    textViewDCV2DelayValue.setTextColor(Color.BLACK);

                    textViewDCV2OverWarningValue.setOnClickListener(new TextViewClickListener());
                    textViewDCV2UnderWarningValue.setOnClickListener(new TextViewClickListener());
                    textViewDCV2OverFaultValue.setOnClickListener(new TextViewClickListener());
                    textViewDCV2UnderFaultValue.setOnClickListener(new TextViewClickListener());
                    textViewDCV2DelayValue.setOnClickListener(new TextViewClickListener());

                }else {
                    frameLayoutDCV2Setting.setVisibility(View.VISIBLE);
                }
                if(viewNotification!=null) {
                    viewNotification.setVisibility(View.GONE);
                }

                if(frameLayoutDcWorkSetting!=null) {
                    frameLayoutDcWorkSetting.setVisibility(View.GONE);
                }

                if(frameLayoutDCV1Setting!=null) {
                    frameLayoutDCV1Setting.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Uses GONE instead of INVISIBLE, so a hidden label also gives up its layout space.
     */
    void setTextViewVisibility(TextView textView, boolean bVisibility){

        if(bVisibility){

            textView.setVisibility(View.VISIBLE);
        }else {

            textView.setVisibility(View.GONE);
        }

    }

    /**
     * Routes list taps to CheckItemValue after filtering out padding rows and repeat taps on the
     * row already shown.
     */
    class ListItemClickEvent implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Every tap is reported to the shared brightness object when it exists, even a tap
            // that the checks below then ignore.
            if(UserPanel.brightness!=null){
                UserPanel.brightness.TouchScreen();
            }

            // Padding rows sit at positions 3 to 5 and do nothing.
            if(position>=maxPostion) return;
            // Re-tapping the group already shown does not rebuild the list.
            if(selectPostion==position){
                return;
            }

            // Positions here are 0 to 2, so CheckItemValue always takes its default branch.
            CheckItemValue(position);
        }
    }

    /**
     * One handler class for all twelve switches. It finds the switch by reference and updates that
     * flag, its value label and the group's delay row.
     */
    class SwitchClassClick implements CompoundButton.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // Fields of groups not built yet are null and never equal the non-null buttonView. The
            // three chains are separate, but at most one branch in total matches.
            if(aSwitchDcWorkOverWarning==buttonView){

                bDcWorkOverWarning=isChecked;
                setTextViewVisibility(textViewDcWorkOverWarningValue, isChecked);

                // Checked after the flag update, so turning off the last enabled switch hides the
                // delay row and turning any one on shows it.
                if(!bDcWorkOverWarning && !bDcWorkOverFault && !bDcWorkUnderWarning && !bDcWorkUnderFault){

                    linearLayoutDcWorkDelay.setVisibility(View.GONE);
                    textViewDcWorkDelay.setVisibility(View.GONE);
                    textViewDcWorkDelayValue.setVisibility(View.GONE);

                }else {

                    linearLayoutDcWorkDelay.setVisibility(View.VISIBLE);
                    textViewDcWorkDelay.setVisibility(View.VISIBLE);
                    textViewDcWorkDelayValue.setVisibility(View.VISIBLE);
                }

            }else if(aSwitchDcWorkOverFault==buttonView){

                bDcWorkOverFault=isChecked;
                setTextViewVisibility(textViewDcWorkOverFaultValue, isChecked);

                if(!bDcWorkOverWarning && !bDcWorkOverFault && !bDcWorkUnderWarning && !bDcWorkUnderFault){

                    linearLayoutDcWorkDelay.setVisibility(View.GONE);
                    textViewDcWorkDelay.setVisibility(View.GONE);
                    textViewDcWorkDelayValue.setVisibility(View.GONE);

                }else {

                    linearLayoutDcWorkDelay.setVisibility(View.VISIBLE);
                    textViewDcWorkDelay.setVisibility(View.VISIBLE);
                    textViewDcWorkDelayValue.setVisibility(View.VISIBLE);
                }


            }else if(aSwitchDcWorkUnderWarning==buttonView){

                bDcWorkUnderWarning=isChecked;
                setTextViewVisibility(textViewDcWorkUnderWarningValue, isChecked);

                if(!bDcWorkOverWarning && !bDcWorkOverFault && !bDcWorkUnderWarning && !bDcWorkUnderFault){

                    linearLayoutDcWorkDelay.setVisibility(View.GONE);
                    textViewDcWorkDelay.setVisibility(View.GONE);
                    textViewDcWorkDelayValue.setVisibility(View.GONE);

                }else {

                    linearLayoutDcWorkDelay.setVisibility(View.VISIBLE);
                    textViewDcWorkDelay.setVisibility(View.VISIBLE);
                    textViewDcWorkDelayValue.setVisibility(View.VISIBLE);
                }

            }else if(aSwitchDcWorkUnderFault==buttonView){

                bDcWorkUnderFault=isChecked;
                setTextViewVisibility(textViewDcWorkUnderFaultValue, isChecked);

                if(!bDcWorkOverWarning && !bDcWorkOverFault && !bDcWorkUnderWarning && !bDcWorkUnderFault){

                    linearLayoutDcWorkDelay.setVisibility(View.GONE);
                    textViewDcWorkDelay.setVisibility(View.GONE);
                    textViewDcWorkDelayValue.setVisibility(View.GONE);

                }else {

                    linearLayoutDcWorkDelay.setVisibility(View.VISIBLE);
                    textViewDcWorkDelay.setVisibility(View.VISIBLE);
                    textViewDcWorkDelayValue.setVisibility(View.VISIBLE);
                }


            }

            // DCV1 switches, handled the same way as DcWork.
            if(aSwitchDCV1OverWarning==buttonView){

                bDCV1OverWarning=isChecked;
                setTextViewVisibility(textViewDCV1OverWarningValue, isChecked);

                if(!bDCV1OverWarning && !bDCV1OverFault && !bDCV1UnderWarning && !bDCV1UnderFault){

                    linearLayoutDCV1Delay.setVisibility(View.GONE);
                    textViewDCV1Delay.setVisibility(View.GONE);
                    textViewDCV1DelayValue.setVisibility(View.GONE);

                }else {

                    linearLayoutDCV1Delay.setVisibility(View.VISIBLE);
                    textViewDCV1Delay.setVisibility(View.VISIBLE);
                    textViewDCV1DelayValue.setVisibility(View.VISIBLE);
                }

            }else if(aSwitchDCV1OverFault==buttonView){

                bDCV1OverFault=isChecked;
                setTextViewVisibility(textViewDCV1OverFaultValue, isChecked);

                if(!bDCV1OverWarning && !bDCV1OverFault && !bDCV1UnderWarning && !bDCV1UnderFault){

                    linearLayoutDCV1Delay.setVisibility(View.GONE);
                    textViewDCV1Delay.setVisibility(View.GONE);
                    textViewDCV1DelayValue.setVisibility(View.GONE);

                }else {

                    linearLayoutDCV1Delay.setVisibility(View.VISIBLE);
                    textViewDCV1Delay.setVisibility(View.VISIBLE);
                    textViewDCV1DelayValue.setVisibility(View.VISIBLE);
                }


            }else if(aSwitchDCV1UnderWarning==buttonView){

                bDCV1UnderWarning=isChecked;
                setTextViewVisibility(textViewDCV1UnderWarningValue, isChecked);

                if(!bDCV1OverWarning && !bDCV1OverFault && !bDCV1UnderWarning && !bDCV1UnderFault){

                    linearLayoutDCV1Delay.setVisibility(View.GONE);
                    textViewDCV1Delay.setVisibility(View.GONE);
                    textViewDCV1DelayValue.setVisibility(View.GONE);

                }else {

                    linearLayoutDCV1Delay.setVisibility(View.VISIBLE);
                    textViewDCV1Delay.setVisibility(View.VISIBLE);
                    textViewDCV1DelayValue.setVisibility(View.VISIBLE);
                }

            }else if(aSwitchDCV1UnderFault==buttonView){

                bDCV1UnderFault=isChecked;
                setTextViewVisibility(textViewDCV1UnderFaultValue, isChecked);

                if(!bDCV1OverWarning && !bDCV1OverFault && !bDCV1UnderWarning && !bDCV1UnderFault){

                    linearLayoutDCV1Delay.setVisibility(View.GONE);
                    textViewDCV1Delay.setVisibility(View.GONE);
                    textViewDCV1DelayValue.setVisibility(View.GONE);

                }else {

                    linearLayoutDCV1Delay.setVisibility(View.VISIBLE);
                    textViewDCV1Delay.setVisibility(View.VISIBLE);
                    textViewDCV1DelayValue.setVisibility(View.VISIBLE);
                }


            }

            // DCV2 switches, handled the same way.
            if(aSwitchDCV2OverWarning==buttonView){

                bDCV2OverWarning=isChecked;
                setTextViewVisibility(textViewDCV2OverWarningValue, isChecked);

                if(!bDCV2OverWarning && !bDCV2OverFault && !bDCV2UnderWarning && !bDCV2UnderFault){

                    linearLayoutDCV2Delay.setVisibility(View.GONE);
                    textViewDCV2Delay.setVisibility(View.GONE);
                    textViewDCV2DelayValue.setVisibility(View.GONE);

                }else {

                    linearLayoutDCV2Delay.setVisibility(View.VISIBLE);
                    textViewDCV2Delay.setVisibility(View.VISIBLE);
                    textViewDCV2DelayValue.setVisibility(View.VISIBLE);
                }

            }else if(aSwitchDCV2OverFault==buttonView){

                bDCV2OverFault=isChecked;
                setTextViewVisibility(textViewDCV2OverFaultValue, isChecked);

                if(!bDCV2OverWarning && !bDCV2OverFault && !bDCV2UnderWarning && !bDCV2UnderFault){

                    linearLayoutDCV2Delay.setVisibility(View.GONE);
                    textViewDCV2Delay.setVisibility(View.GONE);
                    textViewDCV2DelayValue.setVisibility(View.GONE);

                }else {

                    linearLayoutDCV2Delay.setVisibility(View.VISIBLE);
                    textViewDCV2Delay.setVisibility(View.VISIBLE);
                    textViewDCV2DelayValue.setVisibility(View.VISIBLE);
                }


            }else if(aSwitchDCV2UnderWarning==buttonView){

                bDCV2UnderWarning=isChecked;
                setTextViewVisibility(textViewDCV2UnderWarningValue, isChecked);

                if(!bDCV2OverWarning && !bDCV2OverFault && !bDCV2UnderWarning && !bDCV2UnderFault){

                    linearLayoutDCV2Delay.setVisibility(View.GONE);
                    textViewDCV2Delay.setVisibility(View.GONE);
                    textViewDCV2DelayValue.setVisibility(View.GONE);

                }else {

                    linearLayoutDCV2Delay.setVisibility(View.VISIBLE);
                    textViewDCV2Delay.setVisibility(View.VISIBLE);
                    textViewDCV2DelayValue.setVisibility(View.VISIBLE);
                }

            }else if(aSwitchDCV2UnderFault==buttonView){

                bDCV2UnderFault=isChecked;
                setTextViewVisibility(textViewDCV2UnderFaultValue, isChecked);

                if(!bDCV2OverWarning && !bDCV2OverFault && !bDCV2UnderWarning && !bDCV2UnderFault){

                    linearLayoutDCV2Delay.setVisibility(View.GONE);
                    textViewDCV2Delay.setVisibility(View.GONE);
                    textViewDCV2DelayValue.setVisibility(View.GONE);

                }else {

                    linearLayoutDCV2Delay.setVisibility(View.VISIBLE);
                    textViewDCV2Delay.setVisibility(View.VISIBLE);
                    textViewDCV2DelayValue.setVisibility(View.VISIBLE);
                }


            }
        }
    }

    /**
     * Opens a NanYaComputerDialog anchored on the tapped value label and writes the result back
     * into the matching field and label. The numeric arguments differ by field: DcWork limits pass
     * 32 and 8, DCV1 and DCV2 limits pass 60 and 1, and every delay passes 99 and 1.
     */
    class TextViewClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {

            if(textViewDcWorkOverWarningValue==view){

                // ComputerDone stores i in the field only when b is true, but sets the label to i
                // in both cases. The i1 and i2 arguments are not read.
                new NanYaComputerDialog(NanYaDCVoltageSettingActivity.this,
                        new NanYaComputerDialog.VDialogClickListener() {
                            @Override
                            public void ComputerDone(boolean b, int i, int i1, int i2) {

                                if(b){
                                    intDcWorkOverWarning =i;
                                }
                                textViewDcWorkOverWarningValue.setText(i+" VDC");
                            }
                        },32,8,false).show(textViewDcWorkOverWarningValue);

            }else if(textViewDcWorkOverFaultValue==view){

                new NanYaComputerDialog(NanYaDCVoltageSettingActivity.this,
                        new NanYaComputerDialog.VDialogClickListener() {
                            @Override
                            public void ComputerDone(boolean b, int i, int i1, int i2) {

                                if(b){
                                    intDcWorkOverFault =i;
                                }
                                textViewDcWorkOverFaultValue.setText(i+" VDC");
                            }
                        },32,8,false).show(textViewDcWorkOverFaultValue);

            }else if(textViewDcWorkUnderWarningValue==view){

                new NanYaComputerDialog(NanYaDCVoltageSettingActivity.this,
                        new NanYaComputerDialog.VDialogClickListener() {
                            @Override
                            public void ComputerDone(boolean b, int i, int i1, int i2) {

                                if(b){
                                    intDcWorkUnderWarning =i;
                                }
                                textViewDcWorkUnderWarningValue.setText(i+" VDC");
                            }
                        },32,8,false).show(textViewDcWorkUnderWarningValue);

            }else if(textViewDcWorkUnderFaultValue==view){

                new NanYaComputerDialog(NanYaDCVoltageSettingActivity.this,
                        new NanYaComputerDialog.VDialogClickListener() {
                            @Override
                            public void ComputerDone(boolean b, int i, int i1, int i2) {

                                if(b){
                                    intDcWorkUnderFault =i;
                                }
                                textViewDcWorkUnderFaultValue.setText(i+" VDC");
                            }
                        },32,8,false).show(textViewDcWorkUnderFaultValue);

            }else if(textViewDcWorkDelayValue==view){

                // Delay fields use the 99 and 1 arguments and a sec suffix.
                new NanYaComputerDialog(NanYaDCVoltageSettingActivity.this,
                        new NanYaComputerDialog.VDialogClickListener() {
                            @Override
                            public void ComputerDone(boolean b, int i, int i1, int i2) {

                                if(b){
                                    intDcWorkDelay =i;
                                }
                                textViewDcWorkDelayValue.setText(i+" sec");
                            }
                        },99,1,false).show(textViewDcWorkDelayValue);

            }


            else if(textViewDCV1OverWarningValue==view){

                // DCV1 limits use the 60 and 1 arguments in place of DcWork's 32 and 8.
                new NanYaComputerDialog(NanYaDCVoltageSettingActivity.this,
                        new NanYaComputerDialog.VDialogClickListener() {
                            @Override
                            public void ComputerDone(boolean b, int i, int i1, int i2) {

                                if(b){
                                    intDCV1OverWarning =i;
                                }
                                textViewDCV1OverWarningValue.setText(i+" VDC");
                            }
                        },60,1,false).show(textViewDCV1OverWarningValue);

            }else if(textViewDCV1OverFaultValue==view){

                new NanYaComputerDialog(NanYaDCVoltageSettingActivity.this,
                        new NanYaComputerDialog.VDialogClickListener() {
                            @Override
                            public void ComputerDone(boolean b, int i, int i1, int i2) {

                                if(b){
                                    intDCV1OverFault=i;
                                }
                                textViewDCV1OverFaultValue.setText(i+" VDC");
                            }
                        },60,1,false).show(textViewDCV1OverFaultValue);

            }else if(textViewDCV1UnderWarningValue==view){

                new NanYaComputerDialog(NanYaDCVoltageSettingActivity.this,
                        new NanYaComputerDialog.VDialogClickListener() {
                            @Override
                            public void ComputerDone(boolean b, int i, int i1, int i2) {

                                if(b){
                                    intDCV1UnderWarning =i;
                                }
                                textViewDCV1UnderWarningValue.setText(i+" VDC");
                            }
                        },60,1,false).show(textViewDCV1UnderWarningValue);

            }else if(textViewDCV1UnderFaultValue==view){

                new NanYaComputerDialog(NanYaDCVoltageSettingActivity.this,
                        new NanYaComputerDialog.VDialogClickListener() {
                            @Override
                            public void ComputerDone(boolean b, int i, int i1, int i2) {

                                if(b){
                                    intDCV1UnderFault =i;
                                }
                                textViewDCV1UnderFaultValue.setText(i+" VDC");
                            }
                        },60,1,false).show(textViewDCV1UnderFaultValue);

            }else if(textViewDCV1DelayValue==view){

                // DCV1 delay, the same as the DcWork delay.
                new NanYaComputerDialog(NanYaDCVoltageSettingActivity.this,
                        new NanYaComputerDialog.VDialogClickListener() {
                            @Override
                            public void ComputerDone(boolean b, int i, int i1, int i2) {

                                if(b){
                                    intDCV1Delay =i;
                                }
                                textViewDCV1DelayValue.setText(i+" sec");
                            }
                        },99,1,false).show(textViewDCV1DelayValue);

            }

            else if(textViewDCV2OverWarningValue==view){

                // DCV2 limits use the same arguments as DCV1.
                new NanYaComputerDialog(NanYaDCVoltageSettingActivity.this,
                        new NanYaComputerDialog.VDialogClickListener() {
                            @Override
                            public void ComputerDone(boolean b, int i, int i1, int i2) {

                                if(b){
                                    intDCV2OverWarning =i;
                                }
                                textViewDCV2OverWarningValue.setText(i+" VDC");
                            }
                        },60,1,false).show(textViewDCV2OverWarningValue);

            }else if(textViewDCV2OverFaultValue==view){

                new NanYaComputerDialog(NanYaDCVoltageSettingActivity.this,
                        new NanYaComputerDialog.VDialogClickListener() {
                            @Override
                            public void ComputerDone(boolean b, int i, int i1, int i2) {

                                if(b){
                                    intDCV2OverFault=i;
                                }
                                textViewDCV2OverFaultValue.setText(i+" VDC");
                            }
                        },60,1,false).show(textViewDCV2OverFaultValue);

            }else if(textViewDCV2UnderWarningValue==view){

                new NanYaComputerDialog(NanYaDCVoltageSettingActivity.this,
                        new NanYaComputerDialog.VDialogClickListener() {
                            @Override
                            public void ComputerDone(boolean b, int i, int i1, int i2) {

                                if(b){
                                    intDCV2UnderWarning =i;
                                }
                                textViewDCV2UnderWarningValue.setText(i+" VDC");
                            }
                        },60,1,false).show(textViewDCV2UnderWarningValue);

            }else if(textViewDCV2UnderFaultValue==view){

                new NanYaComputerDialog(NanYaDCVoltageSettingActivity.this,
                        new NanYaComputerDialog.VDialogClickListener() {
                            @Override
                            public void ComputerDone(boolean b, int i, int i1, int i2) {

                                if(b){
                                    intDCV2UnderFault =i;
                                }
                                textViewDCV2UnderFaultValue.setText(i+" VDC");
                            }
                        },60,1,false).show(textViewDCV2UnderFaultValue);

            }else if(textViewDCV2DelayValue==view){

                // DCV2 delay, the same as the other delays.
                new NanYaComputerDialog(NanYaDCVoltageSettingActivity.this,
                        new NanYaComputerDialog.VDialogClickListener() {
                            @Override
                            public void ComputerDone(boolean b, int i, int i1, int i2) {

                                if(b){
                                    intDCV2Delay =i;
                                }
                                textViewDCV2DelayValue.setText(i+" sec");
                            }
                        },99,1,false).show(textViewDCV2DelayValue);

            }

        }
    }

}
