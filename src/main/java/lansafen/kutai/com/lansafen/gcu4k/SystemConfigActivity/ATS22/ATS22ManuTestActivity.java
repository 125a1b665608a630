/*
 * Shows the ATS22 manual-test settings screen: a list of test items on the left, a notification
 * panel, and, when the first item is opened, a side list for choosing between running the test
 * with or without load. The screen keeps one edited value, intManuLoad, which starts from bit 0 of
 * config word 29 in ATS22Activity.systemMemBTB. Tapping the side list changes that value, and both
 * lists are redrawn from it. Every exit or switch between items goes through CheckItemValue. If
 * the value differs from the stored config, CheckItemValue asks whether to save, sends the config
 * packet to the service, and polls broadcast progress on a worker thread before leaving. Service
 * broadcasts handled by ConfigMessageReceiver can also close the screen or show a reconnect
 * dialog.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATS22;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Layout;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATS22.ATS22Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.WarningDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.LanguageAdapter;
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

public class ATS22ManuTestActivity extends Activity {
    static private final String TAG = "ATS22ManuTestActivity";

    Context mContext;
    ConfigMessageReceiver configMessageReceiver;
    LocalBroadcastManager localBroadcastManager;
    int deviceType;

    FrameLayout frameview,frameMain,frameLayoutManu,frameLayoutBottom;
    /**
     * Row size of the main list: one seventh of the list's measured height and its full width.
     * Both are set in the first layout callback and passed to every SystemSettingAdapter.
     */
    int listMainRowHeight,listMainRowWidth;
    ImageButton btnBack,btnHome;
    ListView listMain,listNotification,listLoad;
    View viewMain,viewNotification;
    /**
     * Reconnect dialog shown by ServerReconnectDevice; it stays non-null only while that dialog is
     * up. The save dialog in CheckItemValue uses its own local variable instead.
     */
    ProcessDialog processDialog = null;
    float textSize;
    Handler mHandler = new Handler();
    /**
     * Written by the receiver callback and read by the save polling thread, so it is volatile.
     * Values of 100 or more end the wait, and 200 is treated as a save failure.
     */
    volatile int progressValue = 0;
    /**
     * maxPostion is the count of real rows in the main list, so padding rows can be ignored.
     * intManuLoad is the edited load choice: 0 without load, nonzero with load.
     */
    int maxPostion,intManuLoad;
    //manu
    int listItemHeight,listLoadItemHeight;
    /**
     * Per-row flags for SystemSettingAdapter. They are allocated once, sized to the real rows, and
     * all false.
     */
    boolean[] listQuick = null;
    /**
     * Index of the opened row. It starts at 255, which matches no row, so the first tap on any row
     * goes through.
     */
    int selectPostion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_voltage_setting);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        frameview = (FrameLayout) findViewById(R.id.FrameView);

        selectPostion = 255;

        // The notification panel is added on top of FrameView. UpdateLayout hides it when row 0
        // opens its side panel.
        viewNotification = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);

        //system
        viewMain = findViewById(R.id.viewSystemSetting);
        btnBack = new ImageButton(mContext);

        btnBack.setOnClickListener(new View.OnClickListener() {  //上方回上層按鈕

            public void onClick(View v) { finish(); }
        });

        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Global layout listeners fire on every layout pass, so each callback here removes
                // itself and sizes the views only once.
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                FrameLayout frameLayout = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                // The btnBack field is read when this callback runs after onCreate. By then it
                // holds the second button, created below, whose click goes through
                // CheckItemValue(254).
                VoltageSettingLayout.setSystemBackButton(mContext, frameLayout, btnBack);
            }
        });


        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);

        listMain.setOnItemClickListener(new ListItemClickEvent());

        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                TextView textView = (TextView) viewMain.findViewById(R.id.TextTitle);
                textView.setText(getResources().getString(R.string.system_setting_manu_test));

                // With a 700 px tall list, a row is 100 px and the text is (100*15/51)*1.3 =
                // 29*1.3 = 37.7 px, because of integer division first.
                listMainRowHeight = listMain.getHeight() / 7 ;
                listMainRowWidth = listMain.getWidth();
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (listMainRowHeight * 15 / 51) * 1.3f);
                textSize = (listMainRowHeight * 15 / 51) * 1.3f;

                Layout.getDesiredWidth(textView.getText().toString(), 0, textView.getText().length(), textView.getPaint());
                // The title is moved right by 10% of the list width and narrowed by the same
                // amount.
                int margin = (int) ((float) listMainRowWidth * 0.1f);
                int height = textView.getHeight();

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(layoutParams);
                textView.setWidth(listMainRowWidth - margin);
                textView.setX(margin);
                textView.setY(0);
                textView.setHeight(height);

                // Both lists are built here rather than in onCreate because they need the row
                // height and text size measured above.
                UpdateMainList();
                UpdateNotificationList(textSize);

                TextView TitletextView = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                TitletextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });

        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);

        //config back/home button
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {  //上方回上層按鈕
            // 254 is the code CheckItemValue treats as "go back". 255 below is "go home".
            public void onClick(View v) { CheckItemValue(254); }
        });

        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {  //回首頁按鈕
            public void onClick(View v) { CheckItemValue(255); }
        });

        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int LayoutWidth = frameLayoutBottom.getWidth();
                int LayoutHeight = frameLayoutBottom.getHeight();

                // Offsets are fractions of a 1024 by 81 reference bar. With a 1024 by 81 bar the
                // button sits at left 25, top 13, and is 79 by 54.
                int top = LayoutHeight * 13 / 81;
                int left = LayoutWidth * 25 / 1024;
                int width = LayoutWidth * 79 / 1024;
                int height = LayoutHeight * 54 / 81;
                SystemFunction.setImageButton(btnHome, left, top, width, height);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, width, height);
            }
        });

        // Loads intManuLoad only when the parent screen already holds the system config. Otherwise
        // it stays 0.
        if(ATS22Activity.systemMemBTB != null) {
            UpdateConfig();
        }

        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface(){

            @Override
            public void UpdateView() {

            }

            @Override
            public void WriteConfigProgress(int value) {
                progressValue = value;
            }

            @Override
            public void Server_disconnect() {
                // Result code 2 is also returned when the reconnect dialog is cancelled. getIdle
                // and the home path return 1.
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // The null check keeps repeated reconnect notices from stacking dialogs.
                // ServerIsConnectDevice clears the field so the next notice can show one again.
                if(processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling the reconnect wait asks the service to close before
                            // leaving with result 2.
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
                if(processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void getIdle() {
                setResult(1);
                finish();
            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        // The same receiver is registered for three actions. The single unregisterReceiver call in
        // onDestroy removes all three filters.
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);

        IntentFilter intentFilter2 = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentFilter2.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter2);

        IntentFilter intentFilter3 = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilter3.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter3);
    }

    @Override
    protected void onPause() {
        // Stops the shared brightness countdown while this screen is not in front. onResume
        // restarts it.
        if(UserPanel.brightness != null) {
            UserPanel.brightness.StopCount();
            UserPanel.brightness.SetInApp(false);
        }

        super.onPause();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void onResume() {
        if(UserPanel.brightness != null) {
            UserPanel.brightness.StartCount();
            UserPanel.brightness.SetInApp(true);
        }

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Paired with the registrations at the end of onCreate.
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first touch of a gesture counts as activity for the brightness timer.
        if(event.getAction() == MotionEvent.ACTION_DOWN && UserPanel.brightness != null) {
            UserPanel.brightness.TouchScreen();
        }
        return super.onTouchEvent(event);
    }

    //back key
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent evt) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes through the same save check as the back button instead of to
            // super.onKeyDown.
            CheckItemValue(254);
            return false;
        }
        return super.onKeyDown(keyCode, evt);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    void UpdateConfig(){ //接收到SystemCen之后需要設定的參數

        // Keeps only bit 0 of config word 29, so a stored 0x0003 gives intManuLoad = 1 and 0x0002
        // gives 0.
        intManuLoad = (ATS22Activity.systemMemBTB.getSystemConfigGCU4k(29) & 0x01);
    }

    /**
     * pos is a main-list row index, 254 for back or 255 for home.
     */
    void CheckItemValue(final int pos){

        boolean changed = false;

        // Without loaded config, or when the parent's bEnableSetting is false, the value counts as
        // unchanged and the screen acts at once with no save prompt.
        if(ATS22Activity.systemMemBTB != null) {
            if (ATS22Activity.infoClass.bEnableSetting) {
                // Compares the edited value with config index 29 of the stored config.
                changed = ATS22Activity.systemMemBTB.isConfigChange(new int[]{intManuLoad}, new int[]{29});
            }
        }

        if(changed){
            // pos is handed to SaveDialog and comes back as position in both callbacks, so the
            // chosen action runs after the user answers.
            new SaveDialog(mContext, getString(R.string.message_dialog_notice),getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener(){

                @Override
                public void BtnClickYES(final int position) {

                    // Sends a copy of the first length entries of the config packet to the service
                    // in a write-config broadcast.
                    final int length = ATS22Activity.systemMemBTB.packetInfo.length;
                    final int[] send = new int[length];
                    System.arraycopy(ATS22Activity.systemMemBTB.packetInfo.arrays, 0, send, 0, length);
                    // Reset before the broadcast so a 100 or 200 left from an earlier save cannot
                    // end this wait immediately.
                    progressValue = 0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(send));
                    final ProcessDialog processDialog = new ProcessDialog(mContext);
                    processDialog.show();

                    // Polling runs off the main thread, so the sleep below does not block the UI.
                    // The loop ends early if the screen is finishing.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            int count = 0;
                            while(!isFinishing()) {
                                //更新Progress的Message
                                mHandler.post(new Runnable() {
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });
                                SystemClock.sleep(100);

                                // Once progress reaches 100 the loop keeps polling, and count is
                                // only incremented from then on, so the dialog stays up about 51
                                // more 100 ms cycles (roughly five seconds) before the result is
                                // handled. Otherwise the thread only leaves this loop once the
                                // screen is finishing.
                                if(progressValue >= 100){
                                    if (count++ > 50) {
                                        processDialog.dismiss();
                                        //處理結果
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // 200 means the service reported failure. The
                                                // warning is shown, and the screen stays open on the
                                                // chosen row instead of leaving. For 254 or 255 this
                                                // only stores that code as the selection.
                                                if (progressValue == 200) {
                                                    new WarningDialog(mContext, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {

                                                        @Override
                                                        public void BtnClickOK() {

                                                        }
                                                    });
                                                    UpdateCheck(position);
                                                }else{
                                                    // Any other final value counts as success, and the
                                                    // same three-way routing as the no-change branch
                                                    // follows.
                                                    if (position == 255) {
                                                        setResult(1);
                                                        finish();
                                                    } else if (position == 254) {
                                                        finish();
                                                    } else {
                                                        UpdateCheck(position);
                                                    }
                                                }
                                            }
                                        });
                                        break;
                                    }
                                }
                            }
                        }
                    }).start();
                }

                @Override
                public void BtnClickNO(int position) {

                    // Declining the save on back or home leaves without reloading. Switching rows
                    // first reloads intManuLoad from the stored config, which discards the edit.
                    if(position == 255){
                        setResult(1);
                        finish();
                    } else if (position == 254) {
                        finish();
                    } else {
                        UpdateConfig();
                        UpdateCheck(position);
                    }
                }
            },pos);
        }else{
            // Unchanged settings take the same routes with no dialog: home sets result 1, back
            // sets none, and a row index opens that row.
            if(pos == 255) {
                setResult(1);
                finish();
            }else if(pos == 254){// back to main activity
                finish();
            }else{
                UpdateCheck(pos);
            }
        }
    }

    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
            // Rows at or past maxPostion are the blank padding rows added by UpdateMainList.
            if(position >= maxPostion) {
                return;
            }
            // Tapping the row that is already open does nothing, so no save prompt appears.
            if(selectPostion == position) {
                return;
            }

            CheckItemValue(position);
        }
    }

    void UpdateMainList(){
        if(UserPanel.brightness != null) {
            UserPanel.brightness.TouchScreen();
        }

        // Each array entry is a string resource id for one row label.
        TypedArray icons = getResources().obtainTypedArray(R.array.btb_config_settings_manu_test_setting);

        List<Map<String, Object>> listems = new ArrayList<>();

        // Only the real entries are counted here, before padding is added.
        maxPostion = icons.length();

        for (int x = 0; x < maxPostion; x++) {

            Map<String, Object> listem = new HashMap<>();
            listem.put("TextDescript", getResources().getString(icons.getResourceId(x, 0)));
            listem.put("TextValue", ">");

            // Row 0 shows the current load choice. Any nonzero intManuLoad reads as with load.
            if(x == 0) {
                if(intManuLoad == 0) {
                    listem.put("TextValue", getString(R.string.without_load));
                }else{
                    listem.put("TextValue", getString(R.string.with_load));
                }
            }

            listems.add(listem);
        }

        // Pads the list to six rows with blank text, for example one real entry plus five blanks.
        if(maxPostion < 6) {
            for (int i = 0; i < 6 - icons.length(); i++) {
                Map<String, Object> listem = new HashMap<>();
                listem.put("TextDescript", "");
                listem.put("TextValue", "");
                listems.add(listem);
            }
        }

        // Allocated only on the first build and then reused, so later rebuilds keep the same
        // array.
        if(listQuick == null){
            listQuick = new boolean[icons.length()];
            Arrays.fill(listQuick, false);
        }
        SystemSettingAdapter listItemAdapter = new SystemSettingAdapter(
                this,
                listems,// 數據源
                R.layout.list_layout_function,//ListItem的XML實現
                new String[] {"TextDescript", "TextValue"},
                new int[] {R.id.TextDescript, R.id.TextValue,R.id.layout_function},
                listQuick,
                selectPostion,
                listMainRowWidth,
                listMainRowHeight
        );
        listMain.setAdapter(listItemAdapter);
    }

    void UpdateNotificationList(float textSize){
        List<Map<String, Object>> listems = new ArrayList<>();
        Map<String, Object> listem = new HashMap<>();

        listem.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_1));
        listems.add(listem);

        NotificationAdapter myAdapter = new NotificationAdapter(this,
                listems,
                new int[]{R.layout.list_layout_notification_1,R.layout.list_layout_notification_2},// ListItem的XML实现
                new String[] {"TextDescript","TextTitle"},
                new int[] {R.id.TextDescript,R.id.TextTitle},
                textSize);

        // The divider is 10/369 of the list height, so a 369 px list gets 10 px dividers.
        int dividerHeight = listNotification.getHeight() * 10 / 369;
        listNotification.setDividerHeight(dividerHeight);
        listNotification.setAdapter(myAdapter);
    }

    void UpdateCheck(int pos){
        UpdateLayout(pos);

    }

    void UpdateLayout(int pos){
        // Stores the opened row and redraws the main list so the adapter can mark it.
        selectPostion = pos;
        UpdateMainList();

        // Only row 0 has a side panel. Other indexes just update the selection.
        if(pos == 0) {
            if(frameLayoutManu == null) {

                // The side panel and its list are built once, then only shown again on later
                // opens.
                frameLayoutManu = new FrameLayout(mContext);
                listLoad = new ListView(mContext);

                VoltageSettingLayout.LayoutPhase(mContext,frameview,frameLayoutManu,listLoad,getString(R.string.system_setting_manual_test));

                listLoad.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        listLoad.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // Load rows use one seventh of the side list's height, which is known only
                        // after layout, so the list is filled here.
                        listLoadItemHeight = listLoad.getHeight() / 7 ;

                        UpdateLoadList();
                    }
                });

                listLoad.setOnItemClickListener(new LoadListItemClickEvent());
            }else{
                frameLayoutManu.setVisibility(View.VISIBLE);
            }

            // The notification panel is hidden while the side panel is shown.
            if(viewNotification != null) {
                viewNotification.setVisibility(View.GONE);
            }
        }
    }

    void UpdateLoadList(){
        TypedArray icons = getResources().obtainTypedArray(R.array.exercise_setting_btb_load_value);
        List<Map<String, Object>> listems = new ArrayList<>();
        Map<String, Object> listem ;

        for(int x = 0; x < icons.length(); x++) {
            listem = new HashMap<>();

            // The row whose index equals intManuLoad gets the tick. With values 0 and 1, that is
            // the first or second entry.
            if(x == intManuLoad) {
                listem.put("ImageTick", "true");
            }else{
                listem.put("ImageTick", "false");
            }

            listem.put("TextDescript", getResources().getString(icons.getResourceId(x, 0)));

            listems.add(listem);
        }

        LanguageAdapter myAdapter;
        // The final adapter flag is true only when the parent's intSwitchMode is 2 and
        // bEnableSetting is set.
        if((ATS22Activity.infoClass.intSwitchMode == 2) && ATS22Activity.infoClass.bEnableSetting) {
            myAdapter = new LanguageAdapter(this,
                    listems,// 數據源
                    R.layout.list_layout_language,//ListItem的XML實現
                    new String[]{"ImageTick", "TextDescript"},
                    new int[]{R.id.ImageTick, R.id.TextDescript},
                    intManuLoad,
                    listLoadItemHeight,
                    true);
        }else{
            myAdapter = new LanguageAdapter(this,
                    listems,// 數據源
                    R.layout.list_layout_language,//ListItem的XML實現
                    new String[]{"ImageTick", "TextDescript"},
                    new int[]{R.id.ImageTick, R.id.TextDescript},
                    intManuLoad,
                    listLoadItemHeight,
                    false);
        }
        listLoad.setAdapter(myAdapter);
    }

    class LoadListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }

            // The tapped index becomes the edited value. The change stays in memory until
            // CheckItemValue compares it on the next exit or row switch. Both lists are redrawn so
            // the tick and row 0's text follow it.
            intManuLoad = position;
            UpdateLoadList();
            UpdateMainList();
        }
    }
}
