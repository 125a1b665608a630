/*
 * Shows the AMF10 system settings menu. A nine-row list opens one settings sub-screen per row, and
 * it sits beside a fixed two-row notification list and a language view that starts hidden. Font
 * sizes, row sizes and the back and home buttons are computed once, in layout callbacks, from the
 * measured sizes of the views. The menu list is rebuilt from scratch after each click, scroll stop
 * and restart, so the highlighted row and the scroll position stay current. Result codes 1 and 2
 * from sub-screens, the home button and service broadcasts are passed upward by setting the same
 * code and finishing. Service broadcasts reach the screen only between onResume and onPause.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.AMF10;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.InfoClassBTB;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.AMF10.AMF10BatteryChargeSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.AMF10.AMF10CommunicationSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.AMF10.AMF10FrequencyActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.AMF10.AMF10FuelLevelSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.AMF10.AMF10OilPressureSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.AMF10.AMF10TemperatureSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.AMF10.AMF10TimeDelayActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.AMF10.AMF10UserDefineSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.AMF10.AMF10VoltageSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NotificationAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.SystemSettingAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AMF10SystemSettingActivtiy extends Activity {
    private static final String TAG = "AMF10SystemSettingActivtiy";
    Context mContext;
    float textSize;
    /**
     * Non-null only while the reconnect dialog is showing; the null check in ServerReconnectDevice
     * relies on this field being reset to null when the dialog is dismissed.
     */
    ProcessDialog processDialog = null;
    /**
     * One receiver handles both the idle and the message broadcasts; it is registered in onResume
     * and unregistered in onPause, so no callback reaches a paused screen.
     */
    ConfigMessageReceiver configMessageReceiver;

    LocalBroadcastManager localBroadcastManager;

    View viewSystemSetting, viewNotification, viewLanguage;

    // 設備型號
    int deviceType;

    // 設備號碼
    int _deviceNumber;

    ListView listSystemSetting, listLanguage, listNotification;
    /**
     * Row height and width are set in the list's first layout pass and stay 0 until then;
     * listSystemSettingScrolledX holds the index of the first visible row as reported by onScroll,
     * not a pixel offset.
     */
    int listSystemSettingRowHeight, listSystemSettingRowWidth, listSystemSettingScrolledX;
    int listLanguageItemHeight, listLanguageItemWidth;

    FrameLayout frameLayoutBottom, frameMain;

    // 選擇的位置
    int selectPostion, languagePostion;

    ImageButton btnBack, btnHome;

    /**
     * One flag per menu row, allocated on the first list build and then handed to every later
     * adapter, so its contents survive each rebuild.
     */
    boolean[] listQuick = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        // Keeps the display on for as long as this window is showing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        /** 用以接收 Receiver之廣播訊息 (僅及於應用程式內) **/
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        mContext = this;

        // 找到System Setting的View
        viewSystemSetting = findViewById(R.id.viewSystemSetting);

        // 找到Notification的View
        viewNotification = findViewById(R.id.viewNotification);

        // 找到Language的View
        viewLanguage = findViewById(R.id.viewLanguage);
        // The language view starts hidden; only its title text and size are set, in the list's
        // layout callback.
        viewLanguage.setVisibility(View.INVISIBLE);

        listSystemSettingScrolledX = 0;

        // 找到System Setting的List
        listSystemSetting = (ListView) viewSystemSetting.findViewById(R.id.ListSystemSetting);

        // 設置System Setting的List事件
        listSystemSetting.setOnItemClickListener(new ListItemClickEvent());
        listSystemSetting.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The adapter is replaced only once scrolling has stopped, not during a fling, and
                // the rebuild scrolls back to the row recorded by onScroll.
                if (scrollState == SCROLL_STATE_IDLE) {
                    UpdateSystemSettingList();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Called on every scroll step, so the saved index always matches the current top
                // row when the idle rebuild runs.
                listSystemSettingScrolledX = firstVisibleItem;
            }
        });
        // 取得System Setting List的寬高
        listSystemSetting.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes this block run once; otherwise every
                        // later layout pass would redo the sizing and rebuild both lists.
                        listSystemSetting.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // The list height is split into seven rows, and the font is derived from
                        // the row height with integer math before the float factor: a 700 px list
                        // gives rows of 100, then 100*15 = 1500, 1500/51 = 29, and 29*1.3 = 37.7
                        // px.
                        listSystemSettingRowHeight = listSystemSetting.getHeight() / 7;
                        listSystemSettingRowWidth = listSystemSetting.getWidth();

                        // 設定字體大小
                        textSize = listSystemSettingRowHeight * 15 / 51 * 1.3f;

                        // 設定System Setting的Title
                        TextView textTitle = viewSystemSetting.findViewById(R.id.TextTitle);
                        // COMPLEX_UNIT_PX applies the computed size as raw pixels, so all three
                        // titles scale with the measured list and not with the density setting.
                        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        textTitle.setText(getString(R.string.function_system_setting));
                        // 設定Notification的Title
                        TextView textNotificationTitle = viewNotification.findViewById(R.id.textNotificationTitle);
                        textNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        textNotificationTitle.setText(getString(R.string.notification));
                        // 設定Language的Title
                        TextView textLanguageTitle = viewLanguage.findViewById(R.id.textLanguageTitle);
                        textLanguageTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        textLanguageTitle.setText(getString(R.string.system_setting_language));

                        // 設定system setting清單
                        UpdateSystemSettingList();

                        // 設定system notification清單
                        UpdateSystemNotificationList(textSize);
                    }
                });

        // 找到Notification的List
        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);

        // 設置回Function Page的事件
        btnBack = new ImageButton(mContext);
        // The back button is created in code and put on screen only after frameMain is laid out;
        // it finishes without setting a result, so the caller gets RESULT_CANCELED.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 設置回Function Page的按鈕
        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        frameMain.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Runs once for the same reason as the list's listener; the placement of
                        // the button inside the title frame is left to
                        // VoltageSettingLayout.setSystemBackButton.
                        frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // 設定返回按鈕
                        FrameLayout frameLayoutTitle = viewSystemSetting.findViewById(R.id.frameMainTitle);
                        VoltageSettingLayout.setSystemBackButton(mContext, frameLayoutTitle, btnBack);
                    }
                });

        // 設定回首頁事件
        btnHome = new ImageButton(this);
        // Home leaves with result 1, the same code that onActivityResult here passes upward, so
        // the return can cross several screens.
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(1);
                finish();
            }
        });

        // 設定回首頁按鈕
        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Self-removal matters here because addView runs inside this callback: a
                        // second layout pass would otherwise add another home button.
                        frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        int width = frameLayoutBottom.getWidth();
                        int height = frameLayoutBottom.getHeight();

                        // Position and size are scaled from a 1024 x 81 reference bar: a 2048 x
                        // 162 px bar gives X = 50, Y = 26, width 158 and height 108.
                        int YHome = 13 * height / 81, XHome = 25 * width / 1024;
                        int WidthHome = 79 * width / 1024, HeightHome = 54 * height / 81;

                        SystemFunction.setImageButton(btnHome, XHome, YHome, WidthHome, HeightHome);
                        btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                        //add a view(imagebutton) to framlayout (wh)
                        frameLayoutBottom.addView(btnHome, WidthHome, HeightHome);
                    }
                });

        // 0xff lies outside the row positions 0 to 8, so no row counts as selected on first
        // display.
        selectPostion = 0xff;

        languagePostion = 0;

        // 記錄設備型號
        deviceType = AMF10Activity.infoClass.deviceInfo.deviceType;

        /** receive the CALL_BACK message from the service **/
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            // On the idle broadcast the screen closes with result 1, as the home button does.
            @Override
            public void getIdle() {
                setResult(1);
                finish();
            }

            @Override
            public void UpdateView() {

            }

            @Override
            public void ServerReconnectDevice() {
                // The null check keeps repeated reconnect callbacks from stacking dialogs;
                // cancelling asks the service to close by a local broadcast and leaves with result
                // 2.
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

            @Override
            public void ServerIsConnectDevice() {
                // Dismissing and clearing the field lets a later connection drop open a fresh
                // dialog.
                if (processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void Server_disconnect() {
                // A disconnect closes the screen with result 2, the same code the reconnect
                // dialog's cancel uses.
                setResult(2);
                finish();
            }

            @Override
            public void WriteConfigProgress(int meg) {

            }
        });

        // 抓取設備號碼
        _deviceNumber = AMF10Activity.infoClass.deviceInfo.deviceNum & 0x0FFF;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result codes 1 and 2 act, and requestCode is ignored because every sub-screen is
        // started with 0. Either code is set again before finishing, so it passes through each
        // screen on the way back. Any other code, such as RESULT_CANCELED from a back press,
        // leaves this menu open.
        switch (resultCode) {
            case 1: {
                setResult(1);
                finish();
                break;
            }

            case 2: {
                setResult(2);
                finish();
                break;
            }
        }
    }

    @Override
    protected void onPause() {
        // brightness is a static shared object that may be null; its count is stopped while this
        // screen is paused and started again in onResume.
        if (UserPanel.brightness != null) {
            UserPanel.brightness.StopCount();
            UserPanel.brightness.SetInApp(false);
        }
        // The receiver is unregistered before super.onPause, which matches the two registrations
        // made in onResume.
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (UserPanel.brightness != null) {
            UserPanel.brightness.StartCount();
            UserPanel.brightness.SetInApp(true);
        }

        /** receive the CALLBACK message from the service **/
        IntentFilter filtercb = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");       //接收(待機)的廣播
        filtercb.addCategory(Intent.CATEGORY_DEFAULT);
        // The same receiver is registered under two filters, one per action; the single
        // unregisterReceiver call in onPause removes both.
        localBroadcastManager.registerReceiver(configMessageReceiver, filtercb);

        IntentFilter filtermsg = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE"); // 接收其他的廣播
        filtermsg.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filtermsg);

        super.onResume();
    }

    /**
     * Runs when the user comes back from a sub-screen. The selection is reset to the 0xff sentinel
     * and the list rebuilt, so the row tapped before leaving is no longer highlighted. The rebuild
     * reuses the row sizes measured in the first layout.
     */
    @Override
    protected void onRestart() {
        // 清除選擇的項目
        selectPostion = 0xff;

        // 設定system setting清單
        UpdateSystemSettingList();

        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN counts as a touch for the brightness object; each event still goes on
        // to the superclass.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Name: UpdateSystemSettingList
     * Function: 更新System Setting清單
     */
    void UpdateSystemSettingList() {
        // The order of these names must match the switch in ListItemClickEvent, since position i
        // opens the sub-screen of case i.
        String[] itemName = {
                getString(R.string.system_setting_time_delay), getString(R.string.system_setting_voltage),
                getString(R.string.system_setting_frequency), getString(R.string.system_setting_oil),
                getString(R.string.system_setting_temperature), getString(R.string.system_setting_fuel_level),
                getString(R.string.system_setting_battery), getString(R.string.system_setting_user_define_input),
                getString(R.string.system_setting_communication_module)
        };

        List<Map<String, String>> listData = new ArrayList<Map<String, String>>();

        // Each row maps TextDescript to its name and TextValue to ">", the two keys passed to the
        // adapter below.
        for (int i = 0; i < itemName.length; i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("TextDescript", itemName[i]);
            map.put("TextValue", ">");
            listData.add(map);
        }

        if (listQuick == null) {
            // 設定選擇
            listQuick = new boolean[itemName.length];
            //沒有選到
            Arrays.fill(listQuick, false);
        }

        // The selection and the measured row size go to the adapter, so a call before the first
        // layout would pass 0 for both sizes.
        final SystemSettingAdapter adapter = new SystemSettingAdapter(this, listData,
                R.layout.list_layout_function, new String[]{"TextDescript", "TextValue"},
                new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function},
                listQuick, selectPostion, listSystemSettingRowWidth, listSystemSettingRowHeight);

        // 更新ListView
        listSystemSetting.post(new Runnable() {
            @Override
            public void run() {
                // Posting to the list's queue makes the swap run on the UI thread after the
                // current event or layout. setSelection then brings back the top row saved by
                // onScroll, which a new adapter would otherwise reset to the top.
                listSystemSetting.setAdapter(adapter);
                listSystemSetting.setSelection(listSystemSettingScrolledX);
            }
        });
    }

    /**
     * Name: UpdateSystemNotificationList
     * Function: 更新System Notification清單
     *
     * @param textSize
     */
    void UpdateSystemNotificationList(float textSize) {
        // 設定資料
        List<Map<String, String>> listData = new ArrayList<Map<String, String>>();

        // The first row carries only a description and the second a title as well; the adapter
        // gets one layout for each of the two rows.
        Map<String, String> map = new HashMap<String, String>();
        map.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_1));
        listData.add(map);

        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("TextTitle", getResources().getString(R.string.notification_warning));
        map2.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_2));
        listData.add(map2);

        // 設定Adapter
        NotificationAdapter adapter = new NotificationAdapter(this, listData,
                new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
                new String[]{"TextDescript", "TextTitle"},
                new int[]{R.id.TextDescript, R.id.TextTitle}, textSize);

        // 設定分隔線高度
        int dividerHeight = listNotification.getHeight() * 10 / 369;
        // The divider height scales with the list: 369 px gives 10 px and 738 px gives 20. It is
        // computed inside the layout callback, where the list already has a height.
        listNotification.setDividerHeight(dividerHeight);

        // 設定ListView
        listNotification.setAdapter(adapter);
    }

    /**
     * Name: ListItemClickEvent
     * Function: 處理清單點擊事件
     */
    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        /**
         * Each tap first resets the brightness timer, then opens the matching screen and rebuilds
         * the list with the tapped row as the selection; onRestart clears that selection on
         * return.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }

            // 設定Intent用以開啟新的Page
            Intent intent;

            // Each position from 0 to 8 starts its sub-screen with request code 0 and a slide
            // transition; overridePendingTransition follows startActivityForResult directly so it
            // applies to that launch.
            switch (position) {
                // 時間延遲設定
                case 0: {
                    intent = new Intent(mContext, AMF10TimeDelayActivity.class);

                    startActivityForResult(intent, 0);

                    // 開啟動畫效果
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);

                    break;
                }

                // 電壓設定
                case 1: {
                    intent = new Intent(mContext, AMF10VoltageSettingActivity.class);

                    startActivityForResult(intent, 0);

                    // 開啟動畫效果
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);

                    break;
                }

                // 頻率設定
                case 2: {
                    intent = new Intent(mContext, AMF10FrequencyActivity.class);

                    startActivityForResult(intent, 0);

                    // 開啟動畫效果
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);

                    break;
                }

                // 機油壓力設定
                case 3: {
                    intent = new Intent(mContext, AMF10OilPressureSettingActivity.class);

                    startActivityForResult(intent, 0);

                    // 開啟動畫效果
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);

                    break;
                }

                // 水溫設定
                case 4: {
                    intent = new Intent(mContext, AMF10TemperatureSettingActivity.class);

                    startActivityForResult(intent, 0);

                    // 開啟動畫效果
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);

                    break;
                }

                // 燃油液位設定
                case 5: {
                    intent = new Intent(mContext, AMF10FuelLevelSettingActivity.class);

                    startActivityForResult(intent, 0);

                    // 開啟動畫效果
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);

                    break;
                }

                // 電池充電設定
                case 6: {
                    intent = new Intent(mContext, AMF10BatteryChargeSettingActivity.class);

                    startActivityForResult(intent, 0);

                    // 開啟動畫效果
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);

                    break;
                }

                // 使用者自定義信號輸入
                case 7: {
                    intent = new Intent(mContext, AMF10UserDefineSettingActivity.class);

                    startActivityForResult(intent, 0);

                    // 開啟動畫效果
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);

                    break;
                }

                // 通訊模組設定
                case 8: {
                    intent = new Intent(mContext, AMF10CommunicationSettingActivity.class);

                    startActivityForResult(intent, 0);

                    // 開啟動畫效果
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);

                    break;
                }

                // A position outside 0 to 8 opens nothing, but it is still recorded as the
                // selection and the list is rebuilt.
                default: {
                    break;
                }
            }

            // 記錄選擇位置
            selectPostion = position;

            // 更新清單
            UpdateSystemSettingList();
        }
    }
}
