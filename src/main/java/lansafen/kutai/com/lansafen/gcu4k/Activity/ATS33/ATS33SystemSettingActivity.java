/*
 * Shows the ATS33 system settings menu: a list of entries read from a string-array resource, a
 * fixed two-entry notification panel, and home and back buttons added in code. Row and text sizes
 * come from the measured list height, so the lists are first built inside a one-shot global layout
 * listener. Later rebuilds keep the scroll position and the highlighted row. A tapped row opens a
 * sub-screen for result, and result codes 1 or 2 coming back are passed on to this screen's
 * caller. Service broadcasts, received only between onResume and onPause, can close the screen or
 * show a reconnect dialog.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.ATS33;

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
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATS33.ATS33CommunicationSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATS33.ATS33FrequencyActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATS33.ATS33TimeDelayActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATS33.ATS33VoltageSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NotificationAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.SystemSettingAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ATS33SystemSettingActivity extends Activity {
    private static final String TAG = BTBSystemSettingActivity.class.getSimpleName();

    /**
     * Maps a clicked row index to a menu action: 1 time delay, 2 voltage, 3 frequency, 5
     * communication. Only row indices 0 to 3 have an entry.
     */
    private static final int SYSTEM_SETTING_BTB[] = {1, 2, 3, 5};
    private static final int SYSTEM_SETTING_BTB_24AG[] = {1, 2, 4, 6};

    Context mContext;

    View viewSystemSetting, viewNotification, viewLanguage;
    ListView listSystemSetting, listNotification, listLanguage;
    /**
     * Index of the first visible row, not a pixel offset; onScroll updates it and
     * UpdateSystemSettingList scrolls back to it after swapping in a new adapter.
     */
    int listSystemSettingScrolledX;
    /**
     * The row height and width are set once, after the first layout, and every later adapter uses
     * them.
     */
    int listSystemSettingRowHeight, listSystemSettingRowWidth, listLanguageItemHeight, listLanguageItemWidth;
    float textSize;
    /**
     * One flag per menu row, handed to the adapter. It is created on the first list build and then
     * reused, so its length stays that of the first build.
     */
    boolean listQuick[] = null;
    FrameLayout frameLayoutBottom, frameMain;
    ImageButton btnHome, btnBack;

    /**
     * The highlighted row index passed to the adapter; 255 (0xFF) stands for no row highlighted.
     */
    int selectPostion, languagePostion;

    LocalBroadcastManager localBroadcastManager;
    ConfigMessageReceiver configMessageReceiver;

    /**
     * Non-null only while the reconnect dialog is showing, so repeated reconnect messages do not
     * stack dialogs.
     */
    ProcessDialog processDialog = null;

    int _deviceNumber, deviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);

        // Keeps the display awake while this screen is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        mContext = this;

        viewSystemSetting = findViewById(R.id.viewSystemSetting);
        viewNotification = findViewById(R.id.viewNotification);
        viewLanguage = findViewById(R.id.viewLanguage);
        // The language panel stays hidden, though its title is still sized and set after layout.
        viewLanguage.setVisibility(View.INVISIBLE);

        listSystemSettingScrolledX = 0;

        listSystemSetting = (ListView) viewSystemSetting.findViewById(R.id.ListSystemSetting);
        listSystemSetting.setOnItemClickListener(new ListItemClickEvent());
        // When scrolling stops, the list is rebuilt with a new adapter and returned to the first
        // visible row recorded in onScroll.
        listSystemSetting.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    UpdateSystemSettingList();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                listSystemSettingScrolledX = firstVisibleItem;
            }
        });

        // The list height is zero until layout, so sizing waits for the first global layout; the
        // listener removes itself so the sizing runs only once.
        listSystemSetting.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listSystemSetting.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Seven rows fill the visible list height, e.g. a 700 px list gives 100 px rows.
                listSystemSettingRowHeight = listSystemSetting.getHeight() / 7;
                listSystemSettingRowWidth = listSystemSetting.getWidth();
                // The integer product is divided before the float factor applies, e.g. a 100 px
                // row: 100*15=1500, 1500/51=29, 29*1.3=37.7 px.
                textSize = listSystemSettingRowHeight * 15 / 51 * 1.3f;

                TextView textTitle = (TextView) viewSystemSetting.findViewById(R.id.TextTitle);
                textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textTitle.setText(getString(R.string.function_system_setting));

                TextView textNotificationTitle = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                textNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textNotificationTitle.setText(getString(R.string.notification));

                TextView textLanguageTitle = (TextView) viewLanguage.findViewById(R.id.textLanguageTitle);
                textLanguageTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textLanguageTitle.setText(getString(R.string.system_setting_language));

                UpdateSystemSettingList();
                UpdateSystemNotificationList(textSize);
            }
        });

        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);

        // Created in code and placed in the title frame once frameMain is laid out; it finishes
        // without setting a result.
        btnBack = new ImageButton(mContext);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                FrameLayout frame = (FrameLayout) viewSystemSetting.findViewById(R.id.frameMainTitle);
                VoltageSettingLayout.setSystemBackButton(mContext, frame, btnBack);
            }
        });

        // Sets result 1 before finishing, which the calling screen can treat as a request to
        // return home.
        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(1);
                finish();
            }
        });

        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int viewWidth = frameLayoutBottom.getWidth();
                int viewHeight = frameLayoutBottom.getHeight();

                // Positions scale from a 1024 by 81 design grid: for a 1024x81 bar, y=13, x1=25,
                // width=79, height=54.
                int y = viewHeight * 13 / 81;
                int x1 = viewWidth * 25 / 1024;

                int width = viewWidth * 79 / 1024;
                int height = viewHeight * 54 / 81;

                SystemFunction.setImageButton(btnHome, x1, y, width, height);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));

                frameLayoutBottom.addView(btnHome, width, height);
            }
        });

        // Start with no row highlighted.
        selectPostion = 255;
        languagePostion = 0;

        // Read from the device info held in a static field of ATS33Activity.
        deviceType = ATS33Activity.infoClass.deviceInfo.deviceType;

        // The UpdateView and WriteConfigProgress callbacks do nothing on this screen.
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void UpdateView() {

            }

            @Override
            public void WriteConfigProgress(int progress) {

            }

            // A lost server connection closes the screen with result 2.
            @Override
            public void Server_disconnect() {
                setResult(2);
                finish();
            }

            // Shows a single reconnect dialog. Cancelling it broadcasts a request to close the
            // service and leaves with result 2.
            @Override
            public void ServerReconnectDevice() {
                if (processDialog == null) {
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

            // Clearing the field lets a later reconnect message show a new dialog.
            @Override
            public void ServerIsConnectDevice() {
                if (processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            // The idle message closes the screen with result 1, the same as the home button.
            @Override
            public void getIdle() {
                setResult(1);
                finish();
            }

        });

        // Keeps the low 12 bits of the device number, e.g. 0x1234 becomes 0x234.
        _deviceNumber = ATS33Activity.infoClass.deviceInfo.deviceNum & 0xFFF;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is ignored. Any sub-screen returning 1 or 2 makes this screen finish
        // with the same code, so the code moves up the activity stack. Other codes, such as 0 from
        // a plain back press, keep this screen open.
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

    @Override
    protected void onPause() {
        // Stops the brightness countdown while this screen is not in the foreground.
        if (UserPanel.brightness != null) {
            UserPanel.brightness.StopCount();
            UserPanel.brightness.SetInApp(false);
        }

        // Unregistering here means service broadcasts cannot finish the activity while it is
        // paused. onResume registers the receiver again.
        localBroadcastManager.unregisterReceiver(this.configMessageReceiver);

        super.onPause();
    }

    @Override
    protected void onResume() {
        if (UserPanel.brightness != null) {
            UserPanel.brightness.StartCount();
            UserPanel.brightness.SetInApp(true);
        }

        // One receiver is registered for two actions, the idle action and the service message
        // action.
        IntentFilter myIntentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        myIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(this.configMessageReceiver, myIntentFilter);

        IntentFilter myIntentFilter1 = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        myIntentFilter1.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(this.configMessageReceiver, myIntentFilter1);

        super.onResume();
    }

    @Override
    protected void onRestart() {
        // Returning from a sub-screen clears the highlight and rebuilds the list.
        selectPostion = 0xFF;
        UpdateSystemSettingList();

        super.onRestart();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the initial press is reported to the brightness handler, not moves or releases.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
        }

        return super.onTouchEvent(event);
    }

    void UpdateSystemSettingList() {
        // A new menu list and adapter are built on every call. Each row gets its text from the
        // resource array and a ">" marker.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.ats33_config_list_remote);
        ArrayList<HashMap<String, String>> menuList = new ArrayList<HashMap<String, String>>();

        for (int i = 0; i < typedArray.length(); i++) {
            String strDescript = getResources().getString(typedArray.getResourceId(i, 0));

            HashMap<String, String> item = new HashMap<String, String>();
            item.put("TextDescript", strDescript);
            item.put("TextValue", ">");
            menuList.add(item);
        }

        // Created only once, so flags survive later rebuilds.
        if (listQuick == null) {
            listQuick = new boolean[typedArray.length()];
            Arrays.fill(listQuick, false);
        }

        // The row size passed in comes from the first layout pass.
        final SystemSettingAdapter adapter = new SystemSettingAdapter(this, menuList, R.layout.list_layout_function, new String[]{"TextDescript", "TextValue"}, new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function}, listQuick, selectPostion, listSystemSettingRowWidth, listSystemSettingRowHeight);

        // Posting to the list's queue sets the adapter and then restores the first visible row in
        // the same UI step.
        listSystemSetting.post(new Runnable() {
            @Override
            public void run() {
                listSystemSetting.setAdapter(adapter);
                listSystemSetting.setSelection(listSystemSettingScrolledX);
            }
        });
    }

    /**
     * Two fixed entries: a plain description, then a warning title with a description. The adapter
     * gets a separate layout for each.
     */
    void UpdateSystemNotificationList(float fontSize) {

        ArrayList<HashMap<String, String>> menuList = new ArrayList<HashMap<String, String>>();

        HashMap<String, String> item = new HashMap<String, String>();
        item.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_1));
        menuList.add(item);


        item = new HashMap<String, String>();
        item.put("TextTitle", getResources().getString(R.string.notification_warning));
        item.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_2));
        menuList.add(item);
        final NotificationAdapter adapter = new NotificationAdapter(this, menuList, new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2}, new String[]{"TextDescript", "TextTitle"}, new int[]{R.id.TextDescript, R.id.TextTitle}, fontSize);

        // The divider height scales with the list height: 369 px gives 10 px, and 738 px gives 20
        // px. This relies on the list having been laid out.
        int n = listNotification.getHeight();
        int h = n * 10 / 369;
        listNotification.setDividerHeight(h);
        listNotification.setAdapter(adapter);
    }


    /**
     * Reports the tap to the brightness handler, then opens the sub-screen for the tapped row.
     */
    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }

            Intent intent = new Intent();

            // Each sub-screen opens for result with request code 0 and a bottom-to-top slide.
            // Codes 4 and 6 do nothing.
            switch (SYSTEM_SETTING_BTB[i]) {
                case 1:         //Time Delay
                    intent.setClass(mContext, ATS33TimeDelayActivity.class);
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                    break;

                case 2:         //Voltage Setting
                    intent.setClass(mContext, ATS33VoltageSettingActivity.class);
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                    break;

                case 3:         //Frequency
                    intent.setClass(mContext, ATS33FrequencyActivity.class);
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                    break;

                case 4:
                    break;

                case 5: {
                    intent.setClass(mContext, ATS33CommunicationSettingActivity.class);
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                }
                break;

                case 6:
                    break;
            }

            // The tapped row stays highlighted until onRestart resets it to 0xFF.
            selectPostion = i;
            UpdateSystemSettingList();
        }
    }
}
