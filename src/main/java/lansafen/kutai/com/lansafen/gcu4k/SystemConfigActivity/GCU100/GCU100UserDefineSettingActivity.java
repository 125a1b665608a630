/*
 * Shows and edits two user-defined inputs of the GCU100 configuration, each with a contact type, a
 * delay in seconds and an alarm mode. onCreate builds the screen once view sizes are known, and
 * UpdateConfig copies the six stored values from GCU100Activity.systemMemGCU100 into working
 * fields. Tapping a main-list row opens that input's panel through CheckItemValue and
 * UpdateLayout. Edits in a panel only change the working fields. Every way out (another row, back,
 * home) passes through CheckItemValue. When the fields differ from the stored configuration and
 * setting is allowed, it offers to save, sends a write broadcast and follows its progress through
 * the ConfigMessageReceiver callbacks before navigating.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU100;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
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
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GCU100.GCU100Activity;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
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
import java.util.List;
import java.util.Map;

/**
 * All screen state lives in these fields. The UI thread and the one save worker thread started in
 * CheckItemValue share them, and the worker touches only progressValue, the progress dialog and
 * isFinishing.
 */
public class GCU100UserDefineSettingActivity extends Activity {
    private static final String TAG = "GCU100UserDefineSettingActivity";
    Context mContext;
    FrameLayout frameMain , frameLayoutUserDefine1;
    FrameLayout frameLayoutUserDefine2;
    FrameLayout frameLayoutBottom;
    /**
     * Reconnect dialog opened by ServerReconnectDevice. It is non-null only while shown, so
     * repeated reconnect notices do not stack a second dialog, and ServerIsConnectDevice clears it
     * again.
     */
    ProcessDialog processDialog = null;



    //系統設定螢幕layout參數
    View viewMain;

    ImageButton btnBack, btnHome;
    FrameLayout frameview;
    View viewNotification;
    ListView listMain;

    ListView listNotification;


    ConfigMessageReceiver configMessageReceiver;


    //handler
    Handler mHandler = new Handler();
    /**
     * Last write progress reported by the WriteConfigProgress callback. It is volatile because the
     * save worker thread polls it while the UI side writes it.
     */
    volatile int progressValue = 0;

    //listview Quick Select Click!!
    boolean[] listQuick = null;
    /**
     * Index of the main-list row whose panel is open. 255 matches no real row, so the first tap on
     * any row is never rejected as a repeat. It is also passed to the adapter to mark the
     * selection.
     */
    int selectPostion = 255;
    /**
     * Count of real rows read from the resource array. Rows at or beyond it are blank padding
     * added by UpdateMainList, and ListItemClickEvent ignores them.
     */
    int maxPostion;

    /**
     * Main-list row size, measured on the first layout pass and handed to every main-list adapter
     * built afterwards.
     */
    int listMainRowHeight;
    int listMainRowWidth;

    /**
     * Title text size in pixels, derived from listMainRowHeight and reused for the notification
     * title and the notification list.
     */
    float textSize;
    LocalBroadcastManager localBroadcastManager;


    //user defined
    int intUserDefine1Switch = 0;
    /**
     * Working values for input 1, together with intUserDefine1Switch above. UpdateConfig loads
     * them, the panel lists and the delay dialog change them, and they reach the stored
     * configuration only through the save path in CheckItemValue.
     */
    int intUserDefine1Delay = 0;
    int intUserDefine1Alarm = 0;


    /**
     * Working values for input 2, kept the same way as the input 1 set and compared in the same
     * order.
     */
    int intUserDefine2Switch = 0;
    int intUserDefine2Delay = 0;
    int intUserDefine2Alarm = 0;



    TextView textViewUserDefine1PermissiveDelay, textViewUserDefine1PermissiveDelayValue;
    TextView textViewUserDefine2PermissiveDelay, textViewUserDefine2PermissiveDelayValue;
    ListView listViewUserDefine1Switch;
    ListView listViewUserDefine2Switch;

    /**
     * Panel list row heights, measured once on each list's first layout: the switch list splits
     * into 3 rows and the alarm list into 2. Every later refresh reuses these values.
     */
    int listItemUserDefine1SwitchHeight;
    int listItemUserDefine2SwitchHeight;


    ListView listViewUserDefine1AlarmMode;
    ListView listViewUserDefine2AlarmMode;

    int listItemUserDefine1AlarmModeHeight;
    int listItemUserDefine2AlarmModeHeight;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The voltage setting layout is reused here, and its title text is replaced once layout
        // has run.
        setContentView(R.layout.activity_voltage_setting);
        //螢幕常駐
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        mContext = this;
        frameview = (FrameLayout) findViewById(R.id.FrameView);
        // The notification subview is inflated without a parent and added to FrameView.
        // UpdateLayout hides it as soon as an input panel opens.
        viewNotification = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.subview_notification, null, false);

        //notification layout
        frameview.addView(viewNotification);

        //電壓設定layout
        viewMain = findViewById(R.id.viewSystemSetting);
        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        // Each global-layout listener removes itself first, so its body runs once, on the first
        // pass, when view sizes are real. btnBack is only created further down in onCreate, but it
        // is set by the time this runs.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameMainTitle = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                VoltageSettingLayout.setSystemBackButton(GCU100UserDefineSettingActivity.this, frameMainTitle, btnBack);
            }
        });

        // Clicks on this list go to ListItemClickEvent, which routes them through CheckItemValue
        // so that a pending save is settled before another panel opens.
        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textViewTitle = (TextView) viewMain.findViewById(R.id.TextTitle);
                textViewTitle.setText(getResources().getString(R.string.system_setting_user_define_input));
                // Dividing by 7 leaves room for the title, as the trailing comment says. Example:
                // a 700 px list gives 100 px rows.
                listMainRowHeight = listMain.getHeight() / 7; //會有1個標題data
                listMainRowWidth = listMain.getWidth();
                // The first steps are integer arithmetic and the 1.3f factor comes last. Example:
                // row 100 gives 100*15 = 1500, 1500/51 = 29 after truncation, and 29*1.3 = 37.7
                // px.
                textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight* 15 / 51 * 1.3f);
                textSize = listMainRowHeight * 15 / 51 * 1.3f;
                float fontWidth = Layout.getDesiredWidth(textViewTitle.getText().toString(), 0, textViewTitle.getText().length(), textViewTitle.getPaint());
                // The title is inset by a tenth of the row width. Example: width 800 gives x = 80
                // and a title width of 720.
                int leftRight = (int) (listMainRowWidth*0.1f);
                // The measured height is read before the new WRAP_CONTENT params are applied, then
                // set back so the title keeps its laid-out height.
                int height = textViewTitle.getHeight();

                FrameLayout.LayoutParams textTitleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                textViewTitle.setLayoutParams(textTitleParams);
                textViewTitle.setWidth(listMainRowWidth - leftRight);
                textViewTitle.setX(leftRight);
                textViewTitle.setY(0);
                textViewTitle.setHeight(height);

                // Both lists are built here rather than in onCreate because their adapters need
                // the measured row width, row height and text size.
                UpdateMainList();
                UpdateNotificationList(textSize);
                TextView textNotificationTitle = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                textNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });
        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);


        // The back button is not added to any layout here. setSystemBackButton places it in the
        // title frame once layout has run.
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 254 is the back code for CheckItemValue. After any save prompt it finishes the
                // screen without setting a result.
                CheckItemValue(254);
            }
        });
        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 255 is the home code. After any save prompt it finishes the screen with result
                // 1.
                CheckItemValue(255);
            }
        });

        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int layoutWidth = frameLayoutBottom.getWidth();
                int layoutHeight = frameLayoutBottom.getHeight();
                // The button geometry is scaled from a 1024 by 81 reference. Example: a 2048 by
                // 162 bar gives left 50, top 26 and a 158 by 108 button.
                int top = layoutHeight * 13 / 81;
                int left = layoutWidth * 25 / 1024, sizeW = layoutWidth * 79 / 1024, sizeH = layoutHeight * 54 / 81;
                SystemFunction.setImageButton(btnHome, left, top, sizeW, sizeH);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, sizeW, sizeH);
            }
        });
        // No row is selected at start, so no panel is open until the user taps one.
        selectPostion = 255;

        // UpdateConfig reads the shared memory object, so it is skipped when that object is
        // missing. The six fields then stay 0, which the main list shows as None.
        if (GCU100Activity.systemMemGCU100 != null)
            UpdateConfig();


        // One receiver feeds every service event into this screen. The progress callback only
        // stores a value, while the disconnect and idle callbacks close the screen with different
        // results.
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void WriteConfigProgress(int progress)
            {
                // Only stores the value. The save worker thread reads it on its next 100 ms poll.
                progressValue = progress;
            }

            @Override
            public void UpdateView()
            {
            }

            @Override
            public void Server_disconnect()
            {
                // Result 2 tells the caller the screen closed because the server link ended.
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice()
            {
                // The null check keeps a single reconnect dialog even when the service reports
                // reconnecting several times.
                if(processDialog == null)
                {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener()
                    {
                        @Override
                        public void BtnClickCancel()
                        {
                            // Cancelling the reconnect sends the close-service broadcast and then
                            // leaves with result 2, the same result as a disconnect.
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
            public void ServerIsConnectDevice()
            {
                // Clears the field as well as dismissing the dialog, so a later reconnect notice
                // creates a fresh one.
                if(processDialog != null)
                {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void getIdle()
            {
                // An idle notice closes the screen with result 1, the same result as the home
                // button. Unsaved edits are not offered for saving on this path.
                setResult(1);
                finish();
            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        // The same receiver is registered under three actions: config, idle and message.
        IntentFilter localIntentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        localIntentFilter.addCategory("android.intent.category.DEFAULT");
        localBroadcastManager.registerReceiver(configMessageReceiver, localIntentFilter);
        localIntentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        localIntentFilter.addCategory("android.intent.category.DEFAULT");
        localBroadcastManager.registerReceiver(configMessageReceiver, localIntentFilter);
        localIntentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        localIntentFilter.addCategory("android.intent.category.DEFAULT");
        localBroadcastManager.registerReceiver(configMessageReceiver, localIntentFilter);
    }
    /**
     * Copies config slots 45 to 50 into the six working fields. CheckItemValue compares against
     * the same slots in the same order, so the two lists must change together. It is also called
     * to throw away edits when the user declines to save.
     */
    void UpdateConfig()
    {
        intUserDefine1Switch = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(45);
        intUserDefine1Delay = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(46);
        intUserDefine1Alarm = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(47);

        intUserDefine2Switch = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(48);
        intUserDefine2Delay = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(49);
        intUserDefine2Alarm = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(50);
    }



    /**
     * Single gate for all navigation. position is a main-list row, 254 for back or 255 for home.
     * Whether or not a save prompt is shown, each route ends in one of the same three outcomes:
     * finish with result 1, finish, or open the row's panel.
     */
    void CheckItemValue(final int position)
    {
        boolean bIsChg = false; //是否變更資料
        // Without the shared memory object, or with setting disabled, bIsChg stays false.
        // Navigation then happens at once, and the edited fields are kept as they are when another
        // row opens.
        if(GCU100Activity.systemMemGCU100 != null && GCU100Activity.infoClass.bEnableSetting)
        {
            bIsChg = GCU100Activity.systemMemGCU100.isConfigChange(new int[]{intUserDefine1Switch,intUserDefine1Delay,intUserDefine1Alarm,intUserDefine2Switch,intUserDefine2Delay,intUserDefine2Alarm},
                                                                   new int[]{ 45, 46, 47,48,49,50}); //檢查是否有更動資料
        }
        // The prompt appears only when something changed, setting is enabled and intSwitchMode is
        // 1. Any other case takes the else branch and navigates without writing.
        if(bIsChg && GCU100Activity.infoClass.intSwitchMode == 1 && GCU100Activity.infoClass.bEnableSetting)
        {
            new SaveDialog(GCU100UserDefineSettingActivity.this, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(int position) {
                    // Copies the first packetInfo.length entries of packetInfo.arrays into a fresh
                    // array, so the broadcast carries its own snapshot of the packet.
                    int[] array = new int[GCU100Activity.systemMemGCU100.packetInfo.length];
                    System.arraycopy(GCU100Activity.systemMemGCU100.packetInfo.arrays, 0, array, 0, array.length);
                    progressValue = 0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(array)); //開始送出封包
                    //開啟Process dialog
                    final ProcessDialog processDialog = new ProcessDialog(GCU100UserDefineSettingActivity.this);
                    // This progress dialog is local to the save and separate from the reconnect
                    // dialog field, so a reconnect notice during a save does not replace it.
                    processDialog.show();
                    // The worker polls progressValue every 100 ms and posts each value to the
                    // dialog on the UI thread. progressValue is written by the WriteConfigProgress
                    // callback. The loop ends once the value reaches 100 or more, and the
                    // dialog then stays up for another 2 seconds, or once the screen is finishing.
                    Thread show = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // progressValue was reset before sending so a 100 left over from an
                            // earlier write cannot end the loop at once.
                            while(true)
                            {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });
                                SystemClock.sleep(100);
                                if(progressValue >= 100 || isFinishing())
                                    break;
                            }
                            // If the screen is finishing (for example after a disconnect
                            // callback), the 2-second wait and the navigation are skipped, and
                            // only the dialog is closed.
                            if(isFinishing())
                            {
                                processDialog.dismiss();
                                return;
                            }
                            SystemClock.sleep(2000);
                            processDialog.dismiss();
                            // Navigation has to run on the UI thread, so it is posted through
                            // mHandler. The position captured from CheckItemValue picks the same
                            // outcome as the NO path and the no-change path.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(position == 255)
                                    {
                                        setResult(1);
                                        finish();
                                    }
                                    else if(position == 254)
                                        finish();
                                    else
                                        UpdateCheck(position);
                                }
                            });
                        }
                    });
                    show.start();
                }

                @Override
                public void BtnClickNO(int position) {
                    // When the user declines, back and home leave without writing. For a row, the
                    // stored values are reloaded first, so the panel that opens shows the
                    // configuration rather than the rejected edits.
                    if(position == 255)
                    {
                        setResult(1);
                        finish();
                    }
                    else if(position == 254)
                        finish();
                    else
                    {
                        UpdateConfig(); //還原成原本的設定
                        UpdateCheck(position);
                    }
                }
            }, position);
        }
        else
        {
            // No change, or saving not allowed: the navigation happens immediately with the same
            // three outcomes.
            if(position == 255)
            {
                setResult(1);
                finish();
            }
            else if(position == 254)
                finish();
            else
                UpdateCheck(position);
        }
    }

    @Override
    protected void onRestart()
    {
        //更新中文/英文 用
            MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        // After the language is applied again, the main list is rebuilt so its descriptions come
        // from the new resources. An open panel is not rebuilt here.
        UpdateMainList();
        super.onRestart();
    }

    @Override
    protected void onPause()
    {
        // The brightness counter pauses while this screen is in the background. onResume starts it
        // again and marks the app as in front.
        UserPanel.brightness.StopCount();
        UserPanel.brightness.SetInApp(false);
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }
    //呼叫其他layout 回傳資訊
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 12 from a launched screen moves passCodeState from 1 to 2. No other
        // result changes it.
        if(resultCode == 12)
        {
            if(UserPanel.passCodeState == 1)
                UserPanel.passCodeState = 2;
        }
    }
    @Override
    protected void onResume()
    {
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);
        // passCodeState toggles on each resume. At 1 it is set to 2 before the password screen
        // launches, so the resume that follows its return sees 2 and sets the state back to 1
        // instead of launching again.
        if(UserPanel.passCodeState == 1)
        {
            UserPanel.passCodeState = 2;
            //進入Tab設定密碼設定頁面
            Intent intent = new Intent(mContext, AppPasswordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key_pswd_state", 3);
            intent.putExtras(bundle);//頁面跳轉
            startActivityForResult(intent, 6);
        }
        else if(UserPanel.passCodeState == 2)
            UserPanel.passCodeState = 1;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Paired with the registrations at the end of onCreate.
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Each touch-down reports activity to the brightness counter. The event is still passed on
        // to the default handling.
        if(event.getAction() == MotionEvent.ACTION_DOWN && UserPanel.brightness != null)
            UserPanel.brightness.TouchScreen();
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            // The key is consumed without calling super, so the system does not finish the screen
            // by itself. CheckItemValue(254) decides if and when it finishes, after any save.
            CheckItemValue(254);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }








    /**
     * Rebuilds the main list from the user-define resource array, showing each input's contact
     * type as its value. It is called on first layout, after a restart and whenever the selection
     * changes, and it always creates a new adapter.
     */
    void UpdateMainList()
    {
        TypedArray resIcon = getResources().obtainTypedArray(R.array.gcu100_config_settings_user_define);
        //建立新的陣列
        List<Map<String, Object>> data = new ArrayList<Map<String,Object>>();
        maxPostion = resIcon.length();
        for(int i = 0;i < maxPostion;i++)
        {
            Map<String, Object> listItem = new HashMap<String, Object>();//【一行資訊】
            listItem.put("TextDescript", getResources().getString(resIcon.getResourceId(i, 0)));
            listItem.put("TextValue", ">");
            // Rows 0 and 1 show the switch values: 0, 1 and 2 appear as None, NO and NC, and any
            // other value appears as NULL. Every other row keeps the '>' marker.
            switch(i)
            {
                case 0:
                    if(intUserDefine1Switch == 0 )
                        listItem.put("TextValue", "None");
                    else if(intUserDefine1Switch == 1 )
                        listItem.put("TextValue", "NO");
                    else if(intUserDefine1Switch == 2 )
                        listItem.put("TextValue", "NC");
                    else
                        listItem.put("TextValue", "NULL");
                    break;
                case 1:
                    if(intUserDefine2Switch == 0 )
                        listItem.put("TextValue", "None");
                    else if(intUserDefine2Switch == 1 )
                        listItem.put("TextValue", "NO");
                    else if(intUserDefine2Switch == 2 )
                        listItem.put("TextValue", "NC");
                    else
                        listItem.put("TextValue", "NULL");
                    break;
            }
            data.add(listItem);//【ListAdapter】
        }
        // The list is padded to 6 rows with blank entries. Example: a 2-entry array gets 4 blank
        // rows. The blanks sit at or beyond maxPostion, so clicks on them are ignored.
        if(maxPostion < 6) //不滿6個的話須補位，不然contact size會跑掉
        {
            for(int i = 0; i < 6 - resIcon.length() ;i++)
            {
                Map<String, Object> listItem = new HashMap<String, Object>();
                listItem.put("TextDescript", "");
                listItem.put("TextValue", "");
                data.add(listItem);
            }
        }

        //listview Quick Select Click!!
        if(listQuick==null)
        {
            // listQuick is created only on the first call, so its length stays fixed at the array
            // length seen then, and every later adapter shares the same array.
            listQuick = new boolean[resIcon.length()];
            Arrays.fill(listQuick, false);
        }

        //建立Adapter
        SystemSettingAdapter mSimpleAdapter = new SystemSettingAdapter(GCU100UserDefineSettingActivity.this,data,R.layout.list_layout_function,
                new String[] {"TextDescript", "TextValue"},
                new int[] {R.id.TextDescript, R.id.TextValue, R.id.layout_function},listQuick, selectPostion,listMainRowWidth,listMainRowHeight);
        // Each adapter receives the current selectPostion and row size, so the row highlight
        // follows the selection only because the list is rebuilt on every change.
        listMain.setAdapter(mSimpleAdapter);
    }

    /**
     * Fills the notification list with a single note row. Its divider is sized from the list's
     * current height, so the list must already be laid out.
     */
    void UpdateNotificationList(float textSize)
    {
        List<Map<String, Object>> data = new ArrayList<Map<String,Object>>();
        Map<String, Object> listItem = new HashMap<String, Object>();//【一行資訊】
        listItem.put("TextDescript", getResources().getString(R.string.fuel_level_settings_notification1));
        data.add(listItem);//【ListAdapter】
        NotificationAdapter mSimpleAdapter = new NotificationAdapter(GCU100UserDefineSettingActivity.this,data,
                new int[] {R.layout.list_layout_notification_1,R.layout.list_layout_notification_2},
                new String[] {"TextDescript", "TextTitle"},
                new int[] {R.id.TextDescript, R.id.TextTitle}, textSize);
        // The divider scales with the list height. Example: 738 px gives 738*10/369 = 20 px.
        float dividerHeight = listNotification.getHeight()*10/369;
        listNotification.setDividerHeight((int) dividerHeight);
        listNotification.setAdapter(mSimpleAdapter);
    }
    /**
     * Only forwards to UpdateLayout. It runs after CheckItemValue has settled any pending save.
     */
    void UpdateCheck(final int position)
    {
        UpdateLayout(position);
    }

    void UpdateLayout(int position)
    {
        // The selection is stored before the main list is rebuilt, so the new row is the one
        // highlighted.
        selectPostion = position;
        UpdateMainList();
        switch(position)
        {
            case 0: //user define 1 (input)
            {
                // Each input's panel is built once on first selection. After that it is made
                // visible with its lists refilled, and the other input's panel is hidden.
                if(frameLayoutUserDefine1 == null)
                {
                    // The first selection builds the panel. Its list contents arrive from the
                    // layout listeners below, once their heights are known.
                    frameLayoutUserDefine1 = new FrameLayout(this);
                    listViewUserDefine1Switch = new ListView(this);
                    listViewUserDefine1Switch.setOnItemClickListener(new UserDefine1SwitchListItemClickEvent());
                    listViewUserDefine1Switch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout()
                        {
                            listViewUserDefine1Switch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // The height is split into 3 rows for the contact-type choices, stored
                            // for later refreshes and used to fill the list straight away.
                            listItemUserDefine1SwitchHeight = listViewUserDefine1Switch.getHeight() / 3;
                            UpdateUserDefineSwitchList(listViewUserDefine1Switch, intUserDefine1Switch, listItemUserDefine1SwitchHeight);
                        }
                    });
                    listViewUserDefine1AlarmMode = new ListView(this);
                    // All four panel lists share this one listener class. It works out which field
                    // to update by comparing the clicked list with each field.
                    listViewUserDefine1AlarmMode.setOnItemClickListener(new UserDefine1SwitchListItemClickEvent());
                    listViewUserDefine1AlarmMode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout()
                        {
                            listViewUserDefine1AlarmMode.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // The alarm list height is split into 2 rows. The value is stored, and
                            // the list is filled from intUserDefine1Alarm.
                            listItemUserDefine1AlarmModeHeight = listViewUserDefine1AlarmMode.getHeight() / 2;
                            UpdateUserDefineAlarm(listViewUserDefine1AlarmMode, intUserDefine1Alarm, listItemUserDefine1AlarmModeHeight);
                        }
                    });
                    textViewUserDefine1PermissiveDelay = new TextView(this);
                    textViewUserDefine1PermissiveDelayValue = new TextView(this);
                    textViewUserDefine1PermissiveDelayValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            // The delay changes only when the dialog reports finishState true. A
                            // cancelled entry leaves both the field and the text unchanged.
                            new ComputerDialog(GCU100UserDefineSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean finishState, int value, int digit, int range) {
                                    if(finishState)
                                    {
                                        intUserDefine1Delay = value;
                                        textViewUserDefine1PermissiveDelayValue.setText(intUserDefine1Delay + " sec");
                                    }
                                }
                            }, 99, 2).show(textViewUserDefine1PermissiveDelayValue);
                        }
                    });


                    // Places the new panel into frameview with the switch list, delay label, delay
                    // value and alarm list, using the shared label array.
                    VoltageSettingLayout.LayoutFuelLevelSenderGCU100(GCU100UserDefineSettingActivity.this, frameview, frameLayoutUserDefine1, listViewUserDefine1Switch,
                            textViewUserDefine1PermissiveDelay, textViewUserDefine1PermissiveDelayValue, listViewUserDefine1AlarmMode, getResources().getStringArray(R.array.array_user_define));
                }
                else
                {
                    // On a later visit the panel is shown again and its lists are refilled from
                    // the fields, so values reloaded after a declined save replace the ticks left
                    // by the earlier edits.
                    frameLayoutUserDefine1.setVisibility(View.VISIBLE);
                    UpdateUserDefineSwitchList(listViewUserDefine1Switch, intUserDefine1Switch, listItemUserDefine1SwitchHeight);
                    UpdateUserDefineAlarm(listViewUserDefine1AlarmMode, intUserDefine1Alarm, listItemUserDefine1AlarmModeHeight);
                }
                // The panel is enabled under the same condition that gates the save prompt:
                // intSwitchMode is 1 and setting is enabled.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutUserDefine1, GCU100Activity.infoClass.intSwitchMode == 1 && GCU100Activity.infoClass.bEnableSetting);
                // The delay text is set on every visit because UpdateConfig may have reloaded the
                // field since it was last shown.
                textViewUserDefine1PermissiveDelayValue.setText(intUserDefine1Delay + " sec");
                textViewUserDefine1PermissiveDelayValue.setTextColor(Color.BLACK);
                // Only the chosen input's panel stays visible, so the notification view and the
                // other panel are hidden.
                if(viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if(frameLayoutUserDefine2 != null)
                    frameLayoutUserDefine2.setVisibility(View.GONE);
            }break;

            case 1: //user define 2 (input)
            {
                // Input 2 repeats the input 1 steps with its own panel, lists, heights and fields.
                if(frameLayoutUserDefine2 == null)
                {
                    frameLayoutUserDefine2 = new FrameLayout(this);
                    listViewUserDefine2Switch = new ListView(this);
                    listViewUserDefine2Switch.setOnItemClickListener(new UserDefine1SwitchListItemClickEvent());
                    listViewUserDefine2Switch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout()
                        {
                            listViewUserDefine2Switch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            listItemUserDefine2SwitchHeight = listViewUserDefine2Switch.getHeight() / 3;
                            UpdateUserDefineSwitchList(listViewUserDefine2Switch, intUserDefine2Switch, listItemUserDefine2SwitchHeight);
                        }
                    });
                    listViewUserDefine2AlarmMode = new ListView(this);
                    // Uses the same shared listener class, which tells this list apart from the
                    // other three by its reference.
                    listViewUserDefine2AlarmMode.setOnItemClickListener(new UserDefine1SwitchListItemClickEvent());
                    listViewUserDefine2AlarmMode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout()
                        {
                            listViewUserDefine2AlarmMode.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            listItemUserDefine2AlarmModeHeight = listViewUserDefine2AlarmMode.getHeight() / 2;
                            UpdateUserDefineAlarm(listViewUserDefine2AlarmMode, intUserDefine2Alarm, listItemUserDefine2AlarmModeHeight);
                        }
                    });
                    textViewUserDefine2PermissiveDelay = new TextView(this);
                    textViewUserDefine2PermissiveDelayValue = new TextView(this);
                    textViewUserDefine2PermissiveDelayValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            new ComputerDialog(GCU100UserDefineSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean finishState, int value, int digit, int range) {
                                    if(finishState)
                                    {
                                        // Stores the entered value only when finishState is true
                                        // and shows it with the ' sec' suffix.
                                        intUserDefine2Delay = value;
                                        textViewUserDefine2PermissiveDelayValue.setText(intUserDefine2Delay + " sec");
                                    }
                                }
                            }, 99, 2).show(textViewUserDefine2PermissiveDelayValue);
                        }
                    });


                    VoltageSettingLayout.LayoutFuelLevelSenderGCU100(GCU100UserDefineSettingActivity.this, frameview, frameLayoutUserDefine2, listViewUserDefine2Switch,
                            textViewUserDefine2PermissiveDelay, textViewUserDefine2PermissiveDelayValue, listViewUserDefine2AlarmMode, getResources().getStringArray(R.array.array_user_define));
                }
                else
                {
                    frameLayoutUserDefine2.setVisibility(View.VISIBLE);
                    UpdateUserDefineSwitchList(listViewUserDefine2Switch, intUserDefine2Switch, listItemUserDefine2SwitchHeight);
                    UpdateUserDefineAlarm(listViewUserDefine2AlarmMode, intUserDefine2Alarm, listItemUserDefine2AlarmModeHeight);
                }
                // Uses the same enable rule as the input 1 panel and the save prompt.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutUserDefine2, GCU100Activity.infoClass.intSwitchMode == 1 && GCU100Activity.infoClass.bEnableSetting);
                textViewUserDefine2PermissiveDelayValue.setText(intUserDefine2Delay + " sec");
                textViewUserDefine2PermissiveDelayValue.setTextColor(Color.BLACK);
                if(viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if(frameLayoutUserDefine1 != null)
                    frameLayoutUserDefine1.setVisibility(View.GONE);
            }break;

        }
    }

    /**
     * Builds a tick list from the contact-type array. The row whose index equals
     * SwitchItemSelected gets ImageTick "true", so a stored value outside the array's range ticks
     * no row. The stored value is the row index itself, which is why the click handler writes
     * position straight into the field.
     */
    void UpdateUserDefineSwitchList(ListView listView, int SwitchItemSelected, int listItemSwitchHeight)
    {
        TypedArray resIcon = getResources().obtainTypedArray(R.array.array_fuel_level_switch_contact_type_gcu100);
        //建立新的陣列
        List<Map<String, Object>> data = new ArrayList<Map<String,Object>>();
        for(int i = 0;i < resIcon.length();i++)
        {
            Map<String, Object> listItem = new HashMap<String, Object>();//【一行資訊】
            if(i == SwitchItemSelected)
                listItem.put("ImageTick", "true");
            else
                listItem.put("ImageTick", "false");
            listItem.put("TextDescript", getResources().getString(resIcon.getResourceId(i, 0)));
            data.add(listItem);//【ListAdapter】
        }
        //建立Adapter
        LanguageAdapter mSimpleAdapter = new LanguageAdapter(GCU100UserDefineSettingActivity.this,data, R.layout.list_layout_language,
                new String[] {"ImageTick", "TextDescript"},
                new int[] {R.id.ImageTick, R.id.TextDescript},SwitchItemSelected, listItemSwitchHeight, GCU100Activity.infoClass.intSwitchMode == 1 && GCU100Activity.infoClass.bEnableSetting);
        listView.setAdapter(mSimpleAdapter);
    }

    /**
     * Same tick-list scheme as the switch list, but built from the sensor-failure array. The alarm
     * value is the index of the ticked row.
     */
    void UpdateUserDefineAlarm(ListView listView, int SwitchItemSelected, int listItemSwitchHeight)
    {
        TypedArray resIcon = getResources().obtainTypedArray(R.array.temperature_settings_sensor_failure);
        //建立新的陣列
        List<Map<String, Object>> data = new ArrayList<Map<String,Object>>();
        for(int i = 0;i < resIcon.length();i++)
        {
            Map<String, Object> listItem = new HashMap<String, Object>();//【一行資訊】
            if(i == SwitchItemSelected)
                listItem.put("ImageTick", "true");
            else
                listItem.put("ImageTick", "false");
            listItem.put("TextDescript", getResources().getString(resIcon.getResourceId(i, 0)));
            data.add(listItem);//【ListAdapter】
        }
        //建立Adapter
        LanguageAdapter mSimpleAdapter = new LanguageAdapter(GCU100UserDefineSettingActivity.this,data, R.layout.list_layout_language,
                new String[] {"ImageTick", "TextDescript"},
                new int[] {R.id.ImageTick, R.id.TextDescript},SwitchItemSelected, listItemSwitchHeight, GCU100Activity.infoClass.intSwitchMode == 1 && GCU100Activity.infoClass.bEnableSetting);
        listView.setAdapter(mSimpleAdapter);
    }

    /**
     * Shared click handler for all four panel lists. It writes the clicked index into the matching
     * working field and rebuilds that list so the tick moves. Nothing is saved here.
     */
    class UserDefine1SwitchListItemClickEvent implements ListView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id)
        {
            if(UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();

            // The branches compare references to tell the lists apart. A list that has not been
            // created yet stays null and never matches.
            if(listViewUserDefine1Switch == (ListView)parent)
            {
                intUserDefine1Switch = position;
                UpdateUserDefineSwitchList(listViewUserDefine1Switch, intUserDefine1Switch, listItemUserDefine1SwitchHeight);
            }
            else if(listViewUserDefine2Switch == (ListView)parent)
            {
                intUserDefine2Switch = position;
                UpdateUserDefineSwitchList(listViewUserDefine2Switch, intUserDefine2Switch, listItemUserDefine2SwitchHeight);
            }
            else if(listViewUserDefine1AlarmMode == (ListView)parent)
            {
                intUserDefine1Alarm = position;
                UpdateUserDefineAlarm(listViewUserDefine1AlarmMode, intUserDefine1Alarm, listItemUserDefine1AlarmModeHeight);
            }
            else if(listViewUserDefine2AlarmMode == (ListView)parent)
            {
                intUserDefine2Alarm = position;
                UpdateUserDefineAlarm(listViewUserDefine2AlarmMode, intUserDefine2Alarm, listItemUserDefine2AlarmModeHeight);
            }
        }
    }

    //主選單Click Item
    class ListItemClickEvent implements ListView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id)
        {
            if(UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
            // Blank padding rows and the row already open are ignored, so the save check runs only
            // when the selection really changes.
            if(position >= maxPostion)
                return;
            if(selectPostion == position)
                return;
            // May show the save prompt first. The panel for the new row opens only after that
            // prompt is answered or the save finishes.
            CheckItemValue(position);
        }
    }

}
