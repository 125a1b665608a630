/*
 * Shows the GCU100 system settings menu, which has three panels: a scrollable list of setting
 * categories, a fixed notification panel and a language list that starts hidden. When a category
 * row is tapped, its position is mapped through SYSTEM_SETTING_GCU100 to an id, and the matching
 * configuration screen opens for a result. Result codes 1 and 2 from those screens are passed up
 * and close this one. The lists are built inside global layout callbacks, because the row and text
 * sizes come from measured view heights. A ConfigMessageReceiver is registered in onResume and
 * removed in onPause; it closes the screen or shows a reconnect dialog. Static UserPanel state
 * (passCodeState, brightness) drives the password prompt and the screen-timeout counter.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.GCU100;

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
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.Gcu4KActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU100.GCU100BatteryChargeSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU100.GCU100CommunicationSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU100.GCU100CurrentSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU100.GCU100EngineStartSettingsActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU100.GCU100FrequencySettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU100.GCU100FuelLevelSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU100.GCU100OilPressureSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU100.GCU100TemperatureSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU100.GCU100UserDefineSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU100.GCU100VoltageSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.LanguageAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NotificationAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.SystemSettingAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.MathFunction;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class GCU100SystemSettingActivity extends Activity {
    private static final String TAG="GCU100SystemSettingActivity";
    ImageButton btnBack,btnHome;
    //ListView
    ListView listSystemSetting;
    ListView listNotification;
    ListView listLanguage;
    View viewSystemSetting;
    View viewNotification;
    View viewLanguage;

    FrameLayout frameMain,frameLayoutBottom;

    /**
     * Despite the name, this holds the index of the first visible row, taken from onScroll.
     * UpdateSystemSettingList passes it back to setSelection so a rebuilt adapter keeps the scroll
     * position.
     */
    int listSystemSettingScrolledX;
    int languagePostion;
    /**
     * Row and item heights are one seventh of the measured list height, so about seven rows fill
     * the list. They stay 0 until the layout callbacks run.
     */
    int listSystemSettingRowHeight,listSystemSettingRowWidth,listLanguageItemHeight,listLanguageItemWidth;
    float textSize;
    /**
     * selectPostion is the highlighted row handed to the adapter; 255 means no row is highlighted.
     */
    int selectPostion,deviceType;
    Context mContext;
    LocalBroadcastManager localBroadcastManager;
    ConfigMessageReceiver configMessageReceiver;
    ProcessDialog processDialog = null;

    //全局变量
    private static final int[] SYSTEM_SETTING_GCU100 = {1,2,3,4,5,6,7,8,9,17};

    /**
     * Created once on the first list build, sized to the string array and filled with false. The
     * same array is passed to every later adapter.
     */
    boolean[] listQuick = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        // Keeps the display on for as long as this window is visible.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // The stored language is applied before any getString call, so the titles and list text
        // come out in that locale.
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        mContext = this;
        viewSystemSetting = findViewById(R.id.viewSystemSetting);
        viewNotification = findViewById(R.id.viewNotification);
        viewLanguage = findViewById(R.id.viewLanguage);
        viewLanguage.setVisibility(View.INVISIBLE);
        listSystemSettingScrolledX = 0;
        //系统设定
        listSystemSetting = (ListView) viewSystemSetting.findViewById(R.id.ListSystemSetting);
        listSystemSetting.setOnItemClickListener(new ListItemClickEvent());
        // Rebuilds the list only when scrolling comes to rest, which avoids recreating the adapter
        // on every scroll frame. onScroll just records the first visible row for the rebuild to
        // restore.
        listSystemSetting.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    UpdateSystemSettingList();
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                listSystemSettingScrolledX = firstVisibleItem;
            }
        });
        listSystemSetting.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener makes the sizing run once; left in place, every later
                // layout pass would rebuild both adapters again.
                listSystemSetting.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listSystemSettingRowHeight = (listSystemSetting.getHeight() / 7);
                listSystemSettingRowWidth = listSystemSetting.getWidth();
                // The division is integer before the float cast. With a list height of 357, the
                // row is 51, 51*15/51 gives 15 and 15*1.3 gives 19.5 px; with a row of 50, 750/51
                // gives 14, so 18.2 px.
                textSize = (float) (listSystemSettingRowHeight * 15 / 51) * (1.3f);
                TextView texttitle = (TextView) viewSystemSetting.findViewById(R.id.TextTitle);
                texttitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                texttitle.setText(getString(R.string.function_system_setting));

                //通知
                TextView textTitle = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textTitle.setText(getString(R.string.notification));

                //语言
                TextView texttitle1 = (TextView) viewLanguage.findViewById(R.id.textLanguageTitle);
                texttitle1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                texttitle1.setText(getString(R.string.system_setting_language));
                // The lists are built here rather than in onCreate because the adapters need the
                // measured row width and height.
                UpdateSystemSettingList();
                // The notification divider is derived from listNotification's height, so this
                // relies on that view already being laid out when this callback fires.
                UpdateSystemNotificationList(textSize);
            }
        });
        //通知
        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);

        //语言
        listLanguage = (ListView) viewLanguage.findViewById(R.id.ListLanguage);
        listLanguage.setOnItemClickListener(new LanguageListItemClickEvent());
        listLanguage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listLanguage.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Item height is one seventh of the list height, passed to LanguageAdapter when
                // UpdateLanguageList builds the rows.
                listLanguageItemHeight = (listLanguage.getHeight() / 7);
                listLanguageItemWidth = listLanguage.getWidth();
            }
        });
        // The back button is created in code and placed in the title frame by
        // VoltageSettingLayout.setSystemBackButton once frameMain is laid out. It finishes without
        // setting a result, so the caller receives Activity's default RESULT_CANCELED.
        btnBack = new ImageButton(this);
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

                FrameLayout frameMainTitle = (FrameLayout) viewSystemSetting.findViewById(R.id.frameMainTitle);
                VoltageSettingLayout.setSystemBackButton(GCU100SystemSettingActivity.this, frameMainTitle, btnBack);

            }
        });

        // Home sets result 1. Callers that handle code 1 the way onActivityResult here does also
        // close, which unwinds the stack back to the home screen.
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

                int viewHeight = frameLayoutBottom.getHeight();
                int viewWidth = frameLayoutBottom.getWidth();

                // The offsets and size are scaled from an 81 by 1024 design grid. For a 162 px
                // high, 2048 px wide frame: topX 26, leftY 50, and the button is 158 by 108. topX
                // comes from the height and leftY from the width.
                int topX = viewHeight * 13 / 81;
                int leftY = viewWidth * 25 / 1024;
                int viewButtonWidth =  viewWidth * 79 / 1024;
                int viewButtonHeight =  viewHeight * 54 / 81;

                SystemFunction.setImageButton(btnHome, leftY, topX, viewButtonWidth, viewButtonHeight);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));

                frameLayoutBottom.addView(btnHome, viewButtonWidth, viewButtonHeight);
            }
        });

        // 255 means no row is highlighted; onRestart resets it to this value as well.
        selectPostion = 255;
        languagePostion = 0;
        deviceType = Gcu4KActivity.infoClass.deviceInfo.deviceType;


        // The callbacks run when broadcasts arrive on the two filters registered in onResume.
        // UpdateView and WriteConfigProgress have no effect on this screen.
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void UpdateView() {

            }

            @Override
            public void WriteConfigProgress(int count) {

            }

            @Override
            public void Server_disconnect() {
                // Result 2 signals a lost server connection. onActivityResult here propagates the
                // same code, so each settings screen on the stack closes.
                setResult(2);
                finish();
            }

            @Override
            public void ServerIsConnectDevice() {
                // Nulling the field after dismissing lets a later reconnect message create a fresh
                // dialog.
                if (processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void ServerReconnectDevice() {
                // The null check keeps repeated reconnect messages from stacking several dialogs.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling the reconnect wait broadcasts a request to close the
                            // service, then leaves with result 2 like a disconnect.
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
            public void getIdle() {
                // An idle notice returns to the home screen through result 1.
                setResult(1);
                finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // onActivityResult runs before onResume. Setting any nonzero state to 2 here lets onResume
        // turn it back to 1 without asking for the password. For example, state 1 becomes 2 after
        // a child returns, onResume sees 2 and sets 1, and no prompt appears.
        if (UserPanel.passCodeState != 0) {
            UserPanel.passCodeState = 2;
        }

        // Codes 1 and 2 are passed to this screen's caller and this screen closes. Code 12 only
        // touches the passcode state and keeps the screen open.
        switch (resultCode) {
            case 1:
                setResult(1);
                finish();
                break;
            case 2:
                setResult(2);
                finish();
                break;
            case 12:
                if (UserPanel.passCodeState == 1) {
                    UserPanel.passCodeState = 2;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // Pausing stops the brightness countdown and marks the app as not in front; onResume
        // reverses both.
        UserPanel.brightness.StopCount();
        UserPanel.brightness.SetInApp(false);

        // One unregister removes the receiver for both filters added in onResume, so service
        // messages reach this screen only while it is in front.
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);

        IntentFilter filter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        filter.addCategory("android.intent.category.DEFAULT");
        localBroadcastManager.registerReceiver(configMessageReceiver, filter);
        filter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        filter.addCategory("android.intent.category.DEFAULT");
        localBroadcastManager.registerReceiver(configMessageReceiver, filter);

        // State 1 asks for the password: it is set to 2 first, then AppPasswordActivity starts in
        // mode 3 with request 6, so returning from it does not prompt again. State 2 means the
        // screen is coming back from one of its own children, and it is reset to 1 so a later
        // resume from outside prompts. State 0 skips both branches.
        if(UserPanel.passCodeState == 1)
        {
            UserPanel.passCodeState = 2;
            Intent intent=new Intent(GCU100SystemSettingActivity.this, AppPasswordActivity.class);
            Bundle bundle =new Bundle();
            bundle.putInt("key_pswd_state", 3);
            intent.putExtras(bundle);
            startActivityForResult(intent, 6);
        }
        else if (UserPanel.passCodeState == 2) {
            UserPanel.passCodeState = 1;
        }

        super.onResume();
    }

    /**
     * A child screen may have changed the language. onRestart clears the highlight, reapplies the
     * stored language and rebuilds the list so the row text follows.
     */
    @Override
    protected void onRestart() {
        //恢复用户设定
        selectPostion = 255;

        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));

        UpdateSystemSettingList();
        super.onRestart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press down resets the brightness timeout, not every move. The null check covers
        // the case where UserPanel.brightness has not been set.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if(UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Builds one row per entry of gcu4k_language_list, with ImageTick set to "true" only at
     * languagePostion. The adapter also gets the measured item height and whether intSwitchMode
     * equals 2.
     */
    void UpdateLanguageList()
    {
        TypedArray languageArray = getResources().obtainTypedArray(R.array.gcu4k_language_list);

        ArrayList<HashMap<String, String>> ListItem = new ArrayList<HashMap<String, String>>();
        for(int i=0;i<languageArray.length();i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            if(i == languagePostion) {
                map.put("ImageTick", "true");
            }
            else {
                map.put("ImageTick", "false");
            }
            map.put("TextDescript", getResources().getString(languageArray.getResourceId(i, 0)));
            ListItem.add(map);
        }
        LanguageAdapter languageAdapter = new LanguageAdapter(this,
                ListItem,
                R.layout.list_layout_language,
                new String[] {"ImageTick", "TextDescript"},
                new int[] {R.id.ImageTick, R.id.TextDescript},
                languagePostion, listLanguageItemHeight, Gcu4KActivity.infoClass.intSwitchMode == 2);
        listLanguage.setAdapter(languageAdapter);

    }

    /**
     * Each row pairs a description from gcu100_config_list_remote with a ">" marker. The adapter
     * receives listQuick, the highlighted row and the measured row size, so calls before layout
     * pass 0 for width and height.
     */
    void UpdateSystemSettingList()
    {
        TypedArray systemSettingArray = getResources().obtainTypedArray(R.array.gcu100_config_list_remote);

        ArrayList<HashMap<String, String>> ListItem = new ArrayList<HashMap<String, String>>();
        for(int i=0;i<systemSettingArray.length();i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("TextDescript", getResources().getString(systemSettingArray.getResourceId(i, 0)));
            map.put("TextValue", ">");
            ListItem.add(map);
        }
        if(listQuick == null) {
            listQuick = new boolean[systemSettingArray.length()];
            Arrays.fill(listQuick, false);
        }

        final SystemSettingAdapter systemSettingAdapter = new SystemSettingAdapter(this, ListItem,
                R.layout.list_layout_function, new String[]{"TextDescript", "TextValue"},
                new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function}, listQuick,
                selectPostion, listSystemSettingRowWidth, listSystemSettingRowHeight);
        // 设置适配器后恢复滚动位置
        listSystemSetting.post(new Runnable() {
            @Override
            public void run() {
                // setAdapter and setSelection are posted to the list's queue, so they run after
                // the current scroll or layout event. The scroll position restored is the one last
                // recorded by onScroll.
                listSystemSetting.setAdapter(systemSettingAdapter);
                listSystemSetting.setSelection(listSystemSettingScrolledX);
            }
        });

    }

    /**
     * Two fixed rows: the first has only a description, the second a warning title plus a
     * description. Both use textsize from the layout callback. The divider is 10/369 of the list
     * height: 369 px gives 10 and 200 px gives 5.
     */
    void UpdateSystemNotificationList(float textsize) {
        ArrayList<HashMap<String, String>> ListItem = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("TextDescript", getResources().getString(R.string.notification_system_setting_1));
        ListItem.add(map);

        HashMap<String, String> map2 = new HashMap<String, String>();
        map2.put("TextTitle", getResources().getString(R.string.notification_warning));
        map2.put("TextDescript", getResources().getString(R.string.notification_system_setting_2));
        ListItem.add(map2);
        NotificationAdapter notificationAdapter = new NotificationAdapter(this, ListItem,
                new int[]{
                        R.layout.list_layout_notification_1,
                        R.layout.list_layout_notification_2,
                },
                new String[]{"TextDescript", "TextTitle"},
                new int[]{R.id.TextDescript, R.id.TextTitle},
                textsize);
        int divierHight = (listNotification.getHeight() * 10 / 369);

        listNotification.setDividerHeight(divierHight);
        listNotification.setAdapter(notificationAdapter);
    }

    /**
     * Routes a tapped row to its settings screen through SYSTEM_SETTING_GCU100, then redraws the
     * list with that row highlighted.
     */
    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A tap on a list row also counts as screen activity for the brightness timeout, since
            // row clicks are handled here and not through onTouchEvent.
            if(UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }

            int selectId = SYSTEM_SETTING_GCU100[position];
            // Marks the coming pause as an in-app move, so the passcode prompt is not raised when
            // the child screen returns.
            if(UserPanel.passCodeState != 0) {
                UserPanel.passCodeState = 2;
            }
            switch (selectId) {
                case 17:
                    //通信设定
                    Intent intent = new Intent(GCU100SystemSettingActivity.this,
                            GCU100CommunicationSettingActivity.class);
                    // Request code 0 is used for every category; only the result code is checked
                    // in onActivityResult.
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                    break;
                case 1:
                    //电压设定
                    intent = new Intent(GCU100SystemSettingActivity.this,
                            GCU100VoltageSettingActivity.class);
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                    break;
                case 2:
                    //电流设定
                    intent = new Intent(GCU100SystemSettingActivity.this,
                            GCU100CurrentSettingActivity.class);
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                    break;
                case 3:
                    //频率设定
                    intent = new Intent(GCU100SystemSettingActivity.this,
                            GCU100FrequencySettingActivity.class);
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                    break;
                case 4:
                    //燃油设定
                    intent = new Intent(GCU100SystemSettingActivity.this,
                            GCU100FuelLevelSettingActivity.class);
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                    break;
                case 5:
                    //温度设定
                    intent = new Intent(GCU100SystemSettingActivity.this,
                            GCU100TemperatureSettingActivity.class);
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                    break;
                case 6:
                    //油压设定
                    intent = new Intent(GCU100SystemSettingActivity.this,
                            GCU100OilPressureSettingActivity.class);
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                    break;
                case 7:
                    //开关量设定
                    intent = new Intent(GCU100SystemSettingActivity.this,
                            GCU100UserDefineSettingActivity.class);
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                    break;
                case 8:
                    //启动设定
                    intent = new Intent(GCU100SystemSettingActivity.this,
                            GCU100EngineStartSettingsActivity.class);
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                    break;
                case 9:
                    //电池充电设定
                    intent = new Intent(GCU100SystemSettingActivity.this,
                            GCU100BatteryChargeSettingActivity.class);
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                    break;
            }

            // The highlight is set and the list rebuilt after the child activity is started. The
            // rebuild keeps the scroll position through listSystemSettingScrolledX.
            GCU100SystemSettingActivity.this.selectPostion = position;

            UpdateSystemSettingList();
        }
    }

    /**
     * Moves the tick to the tapped language by storing the position and rebuilding the list with a
     * new adapter.
     */
    class LanguageListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            languagePostion = position;
            UpdateLanguageList();
        }
    }
}
