/*
 * Shows a settings menu whose rows open the time-delay, voltage, frequency and communication
 * screens, next to a two-row notice panel, with a back button in the title and a home button at
 * the bottom. Sizes for rows, text and the home button are computed in one-shot layout callbacks
 * once the views have real sizes, and then the adapters are built. Result codes travel upward: 1
 * for home or idle and 2 for disconnect are set before finishing, and the same codes coming back
 * from child screens are passed on. The config message receiver listens only between onResume and
 * onPause, and its callbacks either finish this screen or show and dismiss a reconnect dialog.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.ATS34;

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
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATS33.ATS33Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.InfoClassBTB;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATS34.ATS34CommunicationSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATS34.ATS34FrequencyActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATS34.ATS34TimeDelayActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATS34.ATS34VoltageSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NotificationAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.SystemSettingAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ATS34SystemSettingActivity extends Activity {
    private static final String TAG = "ATS34SystemSettingActivity";
    /**
     * Maps a clicked row position to a setting code, so row 0 gives 1 (time delay), row 1 gives 2,
     * row 2 gives 3 and row 3 gives 5 (communication). Code 4 is not in the table.
     */
    private static final int[] SYSTEM_SETTING_BTB =  {
            1,
            2,
            3,
            5
    };
    /**
     * These codes are compared against the values read from SYSTEM_SETTING_BTB in the click
     * handler, not against row positions.
     */
    private static final int SYSTEM_SETTING_BTB_TIME_DELAY = 1;
    private static final int SYSTEM_SETTING_BTB_VOLTAGE = 2;
    private static final int SYSTEM_SETTING_BTB_FREQUENCY = 3;
    private static final int SYSTEM_SETTING_BTB_COMUNICATION = 5;

    private static final int[] SYSTEM_SETTING_BTB_24AG = {
            1,
            2,
            4,
            6,
    };

    Context mContext;

    LocalBroadcastManager localBroadcastManager;
    FrameLayout frameMain;
    ConfigMessageReceiver configMessageReceiver;
    int deviceType;

    /**
     * Holds the last clicked row and is passed to the adapter. It starts at 0xff, is reset to 0xff
     * in onRestart, and is set to the row index on each click.
     */
    int selectPostion;
    int languagePostion;

    View   viewSystemSetting   = null;
    View   viewNotification    = null;
    View   viewLanguage        = null;

    int    listSystemSettingRowWidth;
    int    listSystemSettingRowHeight;
    /**
     * Holds the index of the first visible row, written by onScroll, not a pixel offset, and is
     * handed to setSelection so a rebuilt adapter keeps the scroll position.
     */
    int    listSystemSettingScrolledX;
    float  textSize;

    ListView   listSystemSetting;
    ListView   listNotification;
    ListView   listLanguage;

    int     listLanguageItemHeight;
    int     listLanguageItemWidth;
    ProcessDialog processDialog = null;
    ImageButton btnBack;
    ImageButton btnHome;
    FrameLayout frameLayoutBottom;
    /**
     * Per-row flags for the adapter, allocated once on the first list build with one false entry
     * per resource row. Later rebuilds reuse the same array.
     */
    boolean[] listQuick = null;
    int _deviceNumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        // Keeps the display on while this screen is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //註冊廣播訊息
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        mContext =this;
        //各項東島的View
        viewSystemSetting = findViewById(R.id.viewSystemSetting);
        viewNotification = findViewById(R.id.viewNotification);
        viewLanguage     = findViewById(R.id.viewLanguage);
        viewLanguage.setVisibility(View.INVISIBLE);
        //顯示功能選項ListView
        listSystemSettingScrolledX =0;
        listSystemSetting = (ListView)viewSystemSetting.findViewById(R.id.ListSystemSetting);
        listSystemSetting.setOnItemClickListener(new ListItemClickEvent());
        listSystemSetting.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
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
                // The listener removes itself so the sizing and the adapter build run once, after
                // the first layout. Setting adapters would otherwise trigger this callback again.
                listSystemSetting.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Fits seven rows in the list height. Text size is integer-divided before the
                // float multiply: a 714 px list gives rows of 102, then 102*15/51 = 30, and 30*1.3
                // = 39 px.
                listSystemSettingRowHeight = listSystemSetting.getHeight()/7;
                listSystemSettingRowWidth  = listSystemSetting.getWidth();
                textSize = (listSystemSettingRowHeight * 15 / 51 )*1.3f ;
                TextView textTitle = (TextView) viewSystemSetting.findViewById(R.id.TextTitle);
                textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textTitle.setText(getString(R.string.function_system_setting));

                TextView  textNotification      = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                textNotification.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textNotification.setText(getString(R.string.notification));

                TextView textLanguage = (TextView) viewLanguage.findViewById(R.id.textLanguageTitle) ;
                textLanguage .setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textLanguage.setText(getString(R.string.system_setting_language));

                // Both lists are built here rather than in onCreate because they need the row
                // size, the text size and the notification list height, which are 0 before layout.
                UpdateSystemSettingList();
                UpdateSystemNotificationList(textSize);
            }
        });

        listNotification = (ListView)viewNotification.findViewById(R.id.ListNotification);

        //敝開按鈕
        btnBack = new ImageButton(mContext);
        // Finishes without setResult, so the caller receives the default canceled code (0), and
        // onActivityResult in the caller finishes nothing.
        btnBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The back button is created in code and placed into the title frame only after
                // the main frame is laid out, so VoltageSettingLayout can size it from real
                // dimensions.
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameMainTitle = (FrameLayout)viewSystemSetting.findViewById(R.id.frameMainTitle);
                VoltageSettingLayout.setSystemBackButton(mContext  ,frameMainTitle, btnBack);
            }
        });



        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Result 1 asks each caller in the chain to finish as well (see onActivityResult),
                // unwinding back to the home screen.
                setResult(1);
                finish();
            }
        });

        frameLayoutBottom = (FrameLayout)findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int frameWidth = frameLayoutBottom.getWidth();
                int frameHeight = frameLayoutBottom.getHeight();

                // Positions are scaled from a 1024 by 81 reference: a 2048 by 162 bar gives x 50,
                // y 26, width 158, height 108.
                int homeBtnX      = (frameWidth * 25 / 1024 );
                int homeBtnY      = (frameHeight  * 13 / 81 );
                int homeBtnWidth  = (frameWidth * 79 / 1024 );
                int homeBtnHeight = (frameHeight  * 54 / 81  );

                SystemFunction.setImageButton(btnHome, homeBtnX, homeBtnY, homeBtnWidth, homeBtnHeight);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, homeBtnWidth, homeBtnHeight);

            }
        });


        selectPostion = 0xff;
        languagePostion = 0;

        // Device type and number are read from the static ATS33Activity.infoClass, which must
        // already be filled in before this screen starts.
        deviceType = ATS33Activity.infoClass.deviceInfo.deviceType;
        //訊息監聽物件
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void UpdateView() {

            }

            @Override
            public void getIdle() {
                setResult(1);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                //'重新連線中...'
                if(processDialog==null){
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener(){
                        @Override
                        public void BtnClickCancel() {  //斷線
                            // Cancel asks the service to close through a local broadcast, then
                            // leaves with result 2 so callers also close.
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
                //'連線'的時候
                if(processDialog != null){
                    processDialog.dismiss();
                    // Clearing the field lets the next reconnect message create a fresh dialog.
                    processDialog = null;
                }
            }

            @Override
            public void WriteConfigProgress(int progress) {

            }

            @Override
            public void Server_disconnect() { //系統斷線
                setResult(2);
                finish();
            }

        });
        // Keeps only the low 12 bits of the device number, for example 0x1234 becomes 0x234.
        _deviceNumber = ATS33Activity.infoClass.deviceInfo.deviceNum & 0xFFF;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only codes 1 and 2 from a child screen are forwarded. Any other code, such as 0 from a
        // child's back button, leaves this screen open.
        switch (resultCode){
            case 1:
                setResult(1);
                finish();
                break;

            case 2: //斷線
                setResult(2);
                finish();
                break;


        }
    }



    @Override
    protected void onPause() {
        if(UserPanel.brightness!= null) {
            UserPanel.brightness.StopCount();
            UserPanel.brightness.SetInApp(false);
        }
        // LocalBroadcastManager.unregisterReceiver drops both filter registrations made in
        // onResume, so no callbacks reach this screen while it is paused.
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Restarts the brightness idle counter paused in onPause and marks the app as in the
        // foreground.
        if(UserPanel.brightness!= null) {
            UserPanel.brightness.StartCount();
            UserPanel.brightness.SetInApp(true);
        }

        //監聽系統狀態'IDLE'
        IntentFilter Idlefilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        Idlefilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, Idlefilter);

        //'系統訊息接收
        IntentFilter filter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filter);
        super.onResume();
    }

    @Override
    protected void onRestart() {
        // Coming back from a child screen clears the clicked row and rebuilds the list with the
        // value set in onCreate.
        selectPostion = 0xff;
        UpdateSystemSettingList();
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumed reach here. List clicks report their own touch
        // in the click handler.
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if(UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
        }
        return super.onTouchEvent(event);
    }

    void UpdateSystemSettingList()
    {
        // Row labels come from the resource array of string IDs. Each row gets its label and a
        // fixed ">" marker under the keys the adapter maps to its views.
        TypedArray configListRemote = getResources().obtainTypedArray(R.array.ats33_config_list_remote);
        ArrayList arrayListInfo = new ArrayList();
        for (int i = 0; i < configListRemote.length(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            int id_remote = configListRemote.getResourceId(i, 0);
            String str = getResources().getString(id_remote);
            map.put("TextDescript",str);
            map.put("TextValue", ">");
            arrayListInfo.add(map);
        }
        // The flags are sized from the resource array only on the first call. A later call reuses
        // the existing array even if the array length differs.
        if(listQuick == null) {
            listQuick = new boolean[configListRemote.length()];
            Arrays.fill(listQuick,false);
        }
        // A new adapter is built on every call, including each time scrolling stops, using the
        // current row size and selection.
        final SystemSettingAdapter simpleAdapter = new SystemSettingAdapter(this,arrayListInfo,
                R.layout.list_layout_function,
                new String[] { "TextDescript","TextValue" },
                new int[] { R.id.TextDescript,R.id.TextValue,R.id.layout_function },
                listQuick,
                selectPostion,
                listSystemSettingRowWidth,
                listSystemSettingRowHeight
        );
        // Setting the adapter is posted to the list's message queue so it runs after the current
        // layout or touch handling finishes. The saved first visible row is restored right after.
        listSystemSetting.post(new Runnable() {
            @Override
            public void run() {
                listSystemSetting.setAdapter(simpleAdapter);
                listSystemSetting.setSelection(listSystemSettingScrolledX);
            }
        });
    }

    void UpdateSystemNotificationList(float textSize)
    {
        ArrayList arrayListInfo = new ArrayList();
        // The first row has only a description. The second also has a title, so the adapter
        // chooses between the two row layouts given below.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("TextDescript",getResources().getString(R.string.notification_system_setting_btb_1));
        arrayListInfo.add(map);
        map = new HashMap<String, Object>();
        map.put("TextTitle",getResources().getString(R.string.notification_warning));
        map.put("TextDescript",getResources().getString(R.string.notification_system_setting_btb_2));
        arrayListInfo.add(map);

        NotificationAdapter listAdapter = new NotificationAdapter(this,arrayListInfo,
                new int[]{
                        R.layout.list_layout_notification_1,
                        R.layout.list_layout_notification_2
                },
                new String[] { "TextDescript" ,"TextTitle"},
                new int[] { R.id.TextDescript,R.id.TextTitle },
                textSize
        );
        int viewHeight = listNotification.getHeight();
        // The divider scales with list height, for example 369 px gives 10 px and 738 px gives 20
        // px. getHeight is valid because this runs only from the layout callback.
        int dividerHeight = viewHeight * 10 / 369;            //分隔線
        listNotification.setDividerHeight(dividerHeight);
        listNotification.setAdapter(listAdapter);
    }

    //點擊列表事件
    class ListItemClickEvent implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id)
        {
            // Counts a list click as activity for the brightness timer, since the list consumes
            // the touch before onTouchEvent sees it.
            if(UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
            Intent intentConfig;
            // position indexes the four-entry table, so only rows 0 to 3 map to a setting screen.
            int pos = SYSTEM_SETTING_BTB[position];
            switch (pos){
                case SYSTEM_SETTING_BTB_TIME_DELAY: //'時間設定
                    intentConfig = new Intent(mContext, ATS34TimeDelayActivity.class);
                    // Request code 0 is not checked. onActivityResult acts on the child's result
                    // code only.
                    startActivityForResult(intentConfig,0);
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                    break;

                case SYSTEM_SETTING_BTB_VOLTAGE: //'電壓設定
                    intentConfig = new Intent(mContext, ATS34VoltageSettingActivity.class);
                    startActivityForResult(intentConfig, 0);
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                    break;
                case SYSTEM_SETTING_BTB_FREQUENCY: //'頻率設定
                    intentConfig = new Intent(mContext, ATS34FrequencyActivity.class);
                    startActivityForResult(intentConfig, 0);
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                    break;
                case SYSTEM_SETTING_BTB_COMUNICATION: //'通訊設定
                    intentConfig = new Intent(mContext, ATS34CommunicationSettingActivity.class);
                    startActivityForResult(intentConfig, 0);
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);

                    break;
            };

            // The clicked row is stored and the list rebuilt right away so the adapter reflects
            // the selection while the child screen opens.
            selectPostion = position;
            UpdateSystemSettingList();
        }
    }


}
