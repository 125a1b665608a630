/*
 * Shows the ATS22 system-setting menu as a list and opens one configuration activity for each row
 * tapped. Which rows appear, and which activity a row opens, depend on the masked device number:
 * 2, 3, 4, 17, 18 and 32 use the ATS22_AG item table and string array, and any other number uses
 * the BTB ones. Layout listeners size the rows, text, back and home buttons once the views have
 * their real size, then build both lists. Result codes 1 (home or idle) and 2 (disconnect) pass up
 * from child screens and from broadcast callbacks, and each one finishes this activity.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.ATS22;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.BTBSystemSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATS22.ATS22AutomaticExerciseActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATS22.ATS22CommunicationSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATS22.ATS22FrequencyActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATS22.ATS22ManuTestActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATS22.ATS22TimeDelayActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATS22.ATS22VoltageSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NotificationAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.SystemSettingAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Class：Main Menu of System Setting Layout
 * Inherit：Activity
 */

public class ATS22SystemSettingActivtiy extends Activity {
    //region <Variable Definitions>
    private final static String TAG = BTBSystemSettingActivity.class.getSimpleName();/**<Activity describe*/

    /*	Setting item codes per device*/
    private static final int SYSTEM_SETTING_BTB[] = new int[]{1, 2, 3, 7, 4, 5, 6};
    /**
     * Maps a list position to a setting code for the ATS22_AG devices, so position 2 gives code 4
     * (automatic exercise) and not code 3 (frequency) as in the BTB table.
     */
    private static final int SYSTEM_SETTING_ATS22_AG[] = new int[]{1, 2, 4, 5};
    private static final int SYSTEM_SETTING_BTB_24AG[] = new int[]{1, 2, 4, 6};
    Context mContext;/**<Context of this Activity*/
    /**
     * Variable definition
     * -----------------<Variable of Layout>------------------
     */
    //region <Variable of Layout>
    View viewSystemSetting;/**<Use including layout of System Setting*/
    View viewNotification;/**<Use including layout of Notification*/
    View viewLanguage;/**<Use including layout of Language setting*/

    ListView listSystemSetting;/**<List of System Setting*/
    ListView listNotification;/**<List of Notification*/
    ListView listLanguage;/**<List of Language*/
    /**
     * The two language row sizes are declared here, but the code below never assigns them.
     */
    int listLanguageItemHeight;
    int listLanguageItemWidth;

    ImageButton btnBack;/**<Button Back*/
    ImageButton btnHome;/**<Button Home*/

    FrameLayout frameMain;/**<Main Layout View*/
    FrameLayout frameLayoutBottom;/**<Bottom Layout View*/
    /**
     * Passed to SystemSettingAdapter as the selected row; it holds 255 until a row is tapped and
     * is set back to 255 in onRestart.
     */
    int selectPostion;/**<Select Position of Setting List*/
    int languagePostion;/**<Select Position of Language*/
    /**
     * Row width and height stay zero until the list's layout listener measures them, so a list
     * built before then gets zero-sized rows.
     */
    int listSystemSettingRowWidth;
    int listSystemSettingRowHeight;
    /**
     * Holds the index of the first visible row, not a pixel offset, and is used to restore the
     * scroll position after the adapter is replaced.
     */
    int listSystemSettingScrolledX;
    //endregion

    /**
     * Variable of Receiver Configuration
     * -------------<Variable of Receiver Configuration>--------------------
     */
    //region <Variable of Receiver Configuration>
    ConfigMessageReceiver configMessageReceiver;/**<Configuration Message Receiver*/
    //endregion

    int deviceType;/**< Device Type*/
    int deviceNumber;/**< Device CtrNumber*/
    ProcessDialog processDialog = null;
    /**
     * Device number reduced to its low 12 bits; this, not deviceNumber, chooses the item table and
     * string array.
     */
    int _deviceNumber;
    LocalBroadcastManager localBroadcastManager;
    /**
     * Pixel text size worked out from the row height and shared by all three titles and the
     * notification adapter.
     */
    float textSize;
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);

        // Keeps the screen on while this menu is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        /**
         * Activity initialization
         * -------------------------------<Activity initialization>---------------------------------------
         */
        //region <Activity initialization>
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        mContext = this;

        viewSystemSetting = findViewById(R.id.viewSystemSetting);
        viewNotification = findViewById(R.id.viewNotification);
        viewLanguage = findViewById(R.id.viewLanguage);
        // The language panel starts hidden, and nothing in this activity shows it again.
        viewLanguage.setVisibility(View.INVISIBLE);
        listSystemSettingScrolledX = 0;
        //region <Initial List View of System setting layout>-----------------
        listSystemSetting = (ListView) viewSystemSetting.findViewById(R.id.ListSystemSetting);
        listSystemSetting.setOnItemClickListener(new ListItemClickEvent());
        // Rebuilds the list only when scrolling stops, using the first visible row recorded by
        // onScroll, so the rebuilt adapter opens at the same place.
        listSystemSetting.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 0 is AbsListView.SCROLL_STATE_IDLE, so the list is rebuilt once per fling and
                // not on every frame.
                if(scrollState==0)
                    UpdateSystemSettingList();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                listSystemSettingScrolledX = firstVisibleItem;
            }
        });
        // Sizes can only be read after layout; before that, getHeight and getWidth return 0.
        listSystemSetting.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this block run once, even though setting text
                // and adapters below triggers further layout passes.
                listSystemSetting.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Seven rows are made to fill the list height, so a 357 px list gives 51 px rows.
                listSystemSettingRowHeight = listSystemSetting.getHeight() / 7;
                listSystemSettingRowWidth = listSystemSetting.getWidth();
                // The integer product is divided before the float factor is applied: a 51 px row
                // gives 51*15/51 = 15, then 19.5 px, and a 100 px row gives 1500/51 = 29, then
                // 37.7 px.
                textSize = listSystemSettingRowHeight*15/51 * 1.3f;
                TextView textRowTitle = (TextView) viewSystemSetting.findViewById(R.id.TextTitle);
                textRowTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textRowTitle.setText(getString(R.string.function_system_setting));

                TextView textNotificationTitle = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                textNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textNotificationTitle.setText(getString(R.string.notification));

                TextView textLanguageTitle = (TextView) viewLanguage.findViewById(R.id.textLanguageTitle);
                textLanguageTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textLanguageTitle.setText(getString(R.string.system_setting_language));
                // Both lists are built only now, so that they receive the measured row size and
                // text size.
                UpdateSystemSettingList();
                UpdateSystemNotificationList(textSize);
            }
        });
        //endregion

        //region <Initial List View of Notification layout>-----------------
        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);
        //endregion


        //region ---------<Initial Main Layout Component>------------------
        btnBack = new ImageButton(mContext);
        // Back only closes this screen, with no result code, so onActivityResult in the caller
        // sees neither 1 nor 2.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        // The back button is added to the title frame after the main frame's first layout, when
        // the title has its size.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameNormalTitle = (FrameLayout) viewSystemSetting.findViewById(R.id.frameMainTitle);
                VoltageSettingLayout.setSystemBackButton(mContext, frameNormalTitle, btnBack);
            }
        });

        // Home sets result 1, which each parent screen that handles results like onActivityResult
        // below also passes upward before finishing.
        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(1);
                finish();
            }
        });

        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        // Places the home button as a fraction of the bottom bar's measured size, on a 1024 x 81
        // grid.
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int BottomFrameWidth = frameLayoutBottom.getWidth();
                int BottomFrameHeight = frameLayoutBottom.getHeight();
                // With a 1024 x 81 bar, the button sits at left 25 and top 13 with size 79 x 54;
                // on a 2048 x 162 bar, every value doubles.
                int HomeTop = 13 * BottomFrameHeight / 81;
                int HomeLeft = 25 * BottomFrameWidth / 1024;
                int HomeFrameWidth = 79 * BottomFrameWidth / 1024;
                int HomeFrameHeight = 54 * BottomFrameHeight / 81;

                SystemFunction.setImageButton(btnHome, HomeLeft, HomeTop, HomeFrameWidth, HomeFrameHeight);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, HomeFrameWidth, HomeFrameHeight);
            }
        });

        // 255 is the starting value of the selected row, before any click has happened.
        selectPostion = 255;
        languagePostion = 0;
        // Device type and number are read from static state in ATS22Activity, which must be filled
        // before this screen starts.
        deviceType = ATS22Activity.infoClass.deviceInfo.deviceType;
        deviceNumber = ATS22Activity.infoClass.deviceInfo.deviceNum;
        //endregion

        //region ----------<Create Receiver Configuration>---------------
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void UpdateView() {

            }

            @Override
            public void WriteConfigProgress(int percent) {

            }

            @Override
            public void Server_disconnect() {
                // Losing the server closes this screen with result 2, the same code that a child's
                // disconnect passes up through onActivityResult.
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // The null check keeps repeated reconnect messages from stacking dialogs; only one
                // dialog is shown until ServerIsConnectDevice clears it.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling the wait asks the service to close through a local
                            // broadcast, then leaves with the disconnect result 2.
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
                // Setting the field back to null lets a later reconnect message open a new dialog.
                if (processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void getIdle() {
                // Idle is treated like the home button: result 1 and finish.
                setResult(1);
                finish();
            }

        });
        //endregion

        _deviceNumber = ATS22Activity.infoClass.deviceInfo.deviceNum;
        // For example, 0x1012 & 0xFFF = 0x012 = 18, which selects the ATS22_AG list.
        _deviceNumber=_deviceNumber&0xFFF;
    }

    /**
     * Result of the started setting activity
     * ----------------------<Result of the started setting activity>------------------------------
     */
    //region <Result of the started setting activity>
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only codes 1 and 2 from a child close this screen and pass on upward; any other code,
        // such as a plain back, keeps the menu open.
        switch (resultCode) {
            case 1:
                setResult(1);
                finish();
                break;
            case 2:
                setResult(2);
                finish();
                break;
        }
    }
    //endregion

    /**
     * System Life Cycle
     * ------------------------<System Life Cycle>------------------------------------------
     */
    //region <System Life Cycle>
    @Override
    protected void onPause() {
        // Brightness is a static object that may be null, so every call on it is guarded; pausing
        // stops its count and marks the app as not in front.
        if(UserPanel.brightness!=null) {
            UserPanel.brightness.StopCount();
            UserPanel.brightness.SetInApp(false);
        }
        // One unregister call removes the receiver from both filters registered in onResume.
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        if(UserPanel.brightness!=null) {
            UserPanel.brightness.StartCount();
            UserPanel.brightness.SetInApp(true);
        }
        // The same receiver instance is registered for idle and for service messages, so both
        // reach one set of callbacks.
        IntentFilter filterReceiver = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        filterReceiver.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filterReceiver);

        // The receiver is only registered between onResume and onPause, so callbacks such as
        // Server_disconnect cannot fire while a child screen is in front.
        filterReceiver = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        filterReceiver.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filterReceiver);
        super.onResume();

    }

    @Override
    protected void onRestart() {
        // When a child screen closes, the highlight from the last click is reset to 255 and the
        // list is rebuilt.
        selectPostion = 255;
        UpdateSystemSettingList();
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    //endregion

    /**
     * Touch screen event
     * ---------------------<Touch screen event>---------------------
     */
    //region <Touch screen event>
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN counts as activity for the brightness timer, so a drag counts once and
        // not for each move event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if(UserPanel.brightness!=null)
                UserPanel.brightness.TouchScreen();
        }
        return super.onTouchEvent(event);
    }
    //endregion

    /**
     * List View click
     * -------------------------<List View click>-----------------------------
     */
    //region <List View click>
    class ListItemClickEvent implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent;
            if(UserPanel.brightness!=null)
                UserPanel.brightness.TouchScreen();
            int setting_item = 0;
            // This switch must list the same device numbers as the one in UpdateSystemSettingList,
            // or the shown rows and the opened screens will no longer match.
            switch (_deviceNumber) {
                case 2:
                case 3:
                case 4:
                case 17:
                case 18:
                case 32:
                    // position indexes the table directly, so the table needs at least as many
                    // entries as the list has rows.
                    setting_item = SYSTEM_SETTING_ATS22_AG[position];
                    break;
                default:
                    setting_item = SYSTEM_SETTING_BTB[position];
                    break;
            }


            // Every started screen uses request code 0, since onActivityResult acts only on the
            // result code.
            switch (setting_item) {
                case 1:
                    intent = new Intent(mContext, ATS22TimeDelayActivity.class);
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                    break;
                case 2:
                    intent = new Intent(mContext, ATS22VoltageSettingActivity.class);
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                    break;
                case 3:
                    intent = new Intent(mContext, ATS22FrequencyActivity.class);
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                    break;
                case 4:
                    intent = new Intent(mContext, ATS22AutomaticExerciseActivity.class);
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                    break;
                case 5:
                    intent = new Intent(mContext, ATS22CommunicationSettingActivity.class);
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                    break;
                case 7:
                    intent = new Intent(mContext, ATS22ManuTestActivity.class);
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                    break;
            }
            // Stores the tapped row and rebuilds the list, so the adapter can mark the row while
            // the child screen opens.
            selectPostion = position;
            UpdateSystemSettingList();
        }
    }
    //endregion

    /**
     * Update System Setting List View
     * ----------------------------------<Update System Setting List View>------------------------------
     */
    //region <Update System Setting List View>
    boolean[] listQuick = null;

    /**
     * Builds a fresh adapter from the string array that matches the device, keeping the current
     * selection and row size, and posts the adapter change to the list's message queue.
     */
    void UpdateSystemSettingList() {
        TypedArray typedArray;
        switch (_deviceNumber) {
            case 2:
            case 3:
            case 4:
            case 17:
            case 18:
            case 32:
                // Each array entry is a string resource ID, which is resolved to text below.
                typedArray = this.getResources().obtainTypedArray(R.array.ats22_ag_config_list_remote);
                break;
            default:
                typedArray = this.getResources().obtainTypedArray(R.array.ats22_config_list_remote);
                break;
        }

        /*		New HashMap array list*/
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        // Each row gets its label and a fixed ">" value; an empty array yields an empty list.
        for (int i = 0; i < typedArray.length(); i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));
            map.put("TextValue", ">");
            list.add(map);
        }


        // The flag array is created once, sized to the first list built, and the same array is
        // passed to every later adapter.
        if (listQuick == null) {
            listQuick = new boolean[typedArray.length()];
            Arrays.fill(listQuick, false);
        }
        /*Build the system setting adapter*/
        SystemSettingAdapter systemSettingAdapter = new SystemSettingAdapter(this,
                list,
                R.layout.list_layout_function,
                new String[]{"TextDescript", "TextValue"},
                new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function},
                listQuick,
                selectPostion,
                listSystemSettingRowWidth, listSystemSettingRowHeight);
        // Posting defers the swap until the current layout or scroll callback returns;
        // setSelection then brings back the first visible row, because a new adapter starts at the
        // top.
        listSystemSetting.post(new Runnable() {
            @Override
            public void run() {
                listSystemSetting.setAdapter(systemSettingAdapter);
                // listSystemSettingScrolledX is a row index taken from onScroll, so the list
                // returns to that row and not to a pixel offset.
                listSystemSetting.setSelection(listSystemSettingScrolledX);
            }
        });
    }
    //endregion


    /**
     * ---------------------Update System Notification List View-----------------------------------
     */
    //region <Update System Notification List View>
    void UpdateSystemNotificationList(float textSize) {
        // The first entry has only a description, and the second adds a warning title; the adapter
        // receives two layouts for these two kinds of row.
        ArrayList<HashMap<String, String>> listNotify = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_1));
        listNotify.add(map);

        // A new map is needed here, because reusing the first map would change the entry already
        // added to the list.
        map = new HashMap<String, String>();
        map.put("TextTitle", getResources().getString(R.string.notification_warning));
        map.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_2));
        listNotify.add(map);
        NotificationAdapter notificationAdapter = new NotificationAdapter(this,
                listNotify,
                new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
                new String[]{"TextDescript", "TextTitle"},
                new int[]{R.id.TextDescript, R.id.TextTitle},
                textSize);
        // The divider scales with the list height, so a 369 px list gives a 10 px divider; at 0 px
        // height it would be 0.
        int dividerHeight = 10 * (listNotification.getHeight()) / 369;
        listNotification.setDividerHeight(dividerHeight);
        listNotification.setAdapter(notificationAdapter);

    }
    //endregion
}
