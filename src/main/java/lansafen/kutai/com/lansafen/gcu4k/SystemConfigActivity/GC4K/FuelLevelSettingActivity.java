/*
 * Shows and edits fuel-level settings read from Gcu4KActivity.systemMemGCU4K. Rows 0 and 1 of a
 * main list open either the fuel-level source panel or the low-fuel protection panel. UpdateConfig
 * copies config words into fields, and the panels change only those fields. CheckItemValue runs
 * before leaving the screen or switching rows. If isConfigChange reports a difference while
 * intSwitchMode is 2 and settings are enabled, a SaveDialog appears; accepting broadcasts a copy
 * of packetInfo to the service and polls the write progress that ConfigMessageReceiver reports.
 * The same receiver closes the screen on idle or disconnect.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K;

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
import android.view.ViewGroup;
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
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.Gcu4KActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.HelpDialog;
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

/**
 * One screen whose views are mostly built in code. They are positioned from sizes measured in
 * one-shot global-layout listeners, so most view fields stay null until the first layout pass, or
 * until the matching row is opened.
 */
public class FuelLevelSettingActivity extends Activity {
    private static final String TAG="FuelLevelSettingActivity";

    /**
     * Set to this activity in onCreate. The receiver callbacks use it to build the reconnect
     * dialog.
     */
    Context mContext;
    View viewMain;
    /**
     * frameview hosts the notification view and every lazily built panel. frameMain holds the
     * title, and frameLayoutBottom holds the home button.
     */
    FrameLayout frameview,frameMain , frameLayoutBottom;
    ImageButton btnBack, btnHome;
    /**
     * Pixel text size derived from the main row height in the listMain layout listener. It is
     * passed to the notification list.
     */
    float textSize;
    View viewNotification;
    ListView listMain,listNotification;
    /**
     * Index of the open main-list row, passed to SystemSettingAdapter for highlighting. It starts
     * at 0xff, so no row matches until one is opened.
     */
    int selectPostion;      //選擇的位置
    int listMainRowHeight;  //每一個Item的高度
    int listMainRowWidth;  //每一個Item的寬度
    /**
     * Count of real rows in the main list, taken from the resource array. Taps on padding rows at
     * or past this index are ignored.
     */
    int maxPostion;
    /************************************************************************/
    int listViewFuelLevelRowHeight;//燃油規格每一個item的高度
    /**
     * frameLayoutSub1, Sub2 and Sub3 are shown one at a time by selectFuelLevel: Sub1 for 0x02,
     * Sub2 for 0x03, and Sub3 for 0x00 and 0x01, where its first child is used as a description
     * TextView.
     */
    FrameLayout frameLayoutFuelLevel, frameLayoutSub1,frameLayoutSub2,frameLayoutSub3;
    ListView listViewFuelLevel,listViewFuelLevelSwitch,listViewLowFuelFailure;
    TextView textViewFullPosition,textViewFullPositionUnit,textViewFullPositionValue, textViewEmptyPosition, textViewEmptyPositionUnit, textViewEmptyPositionValue;

    //備註的layout
    Bundle bundleOV;
    /**
     * Both low-fuel panels are built together on the first visit to row 1. The sender panel is
     * shown for selectFuelLevel 0x01 and 0x02, and the switch panel for 0x03.
     */
    FrameLayout frameLayoutLowFuelSender,frameLayoutLowFuelSwitch;
    LinearLayout linearLayoutLowFuelPermissiveDelay;
    /**
     * textViewLowFuelPermissiveDelayValue and textViewLowFuelPermissiveDelayValue1 show the same
     * intLFLPermissive value on the two panels. Every edit writes both.
     */
    TextView textViewLowFuelWarning, textViewLowFuelWarningValue, textViewLowFuelShutdown,
            textViewLowFuelShutdownValue, textViewLowFuelPermissiveDelay,
            textViewLowFuelPermissiveDelayValue, textViewLowFuelAdjust, textViewLowFuelPermissiveDelayAdjust,
            textViewLowFuelPermissiveDelayValue1;
    /**
     * Their listeners copy the checked state into bLowFuelWarning and bLowFuelShutdown. Calling
     * setChecked on them in UpdateLayout fires those listeners only when the state actually
     * changes.
     */
    Switch switchLowFuelWarning, switchLowFuelShutdown;
    /**************************************************************************/
    /*設定檔案*/
    /**************************************************************************/
    private static final int[] FUEL_LEVEL_C02 = new int[]{0x00, 0x02,0x03};
    /**
     * Maps a fuel-level list row to a stored config value. FUEL_LEVEL_C02 serves deviceType 17 and
     * has no 0x01 entry, so row 1 there means 0x02. Each string array listed must have no more
     * entries than its table, or the lookup throws.
     */
    private static final int[] FUEL_LEVEL_C01 = new int[]{0x00, 0x01,0x02,0x03};
    /**
     * selectFuelLevel holds 0x00 to 0x03 and drives both panels and the main list. selectSwitch
     * and selectLowFuelFailure are plain list indexes.
     */
    int selectFuelLevel,selectLowFuelFailure,selectSwitch;
    /**
     * intLFLWarning and intLFLShutdown hold only the low 15 bits. The enable flag for each lives
     * in the booleans below and is merged back as bit 15 in CheckItemValue.
     */
    int intFullPosition, intEmptyPosition,intLFLWarning,intLFLShutdown,intLFLPermissive;
    boolean bLowFuelWarning,bLowFuelShutdown;
    /**************************************************************************/
    /*通訊*/
    /**************************************************************************/
    LocalBroadcastManager localBroadcastManager;
    /**
     * One receiver instance is registered for three actions in onCreate and removed by a single
     * unregister in onDestroy.
     */
    ConfigMessageReceiver configMessageReceiver;
    /**
     * Only the reconnect dialog uses this field. The save flow in CheckItemValue builds its own
     * local dialog, so the two never share a reference.
     */
    ProcessDialog processDialog=null;
    /**
     * Created on the UI thread during construction, so runnables posted to it from the
     * save-polling thread run on the UI thread.
     */
    Handler mHandler=new Handler();
    /**
     * Written by the receiver's WriteConfigProgress and read by the polling thread. volatile makes
     * each new value visible to that thread.
     */
    volatile int progressValue=0;
    /**************************************************************************/
    boolean[] listQuick=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The voltage-setting layout is reused here. The title text is replaced with the
        // fuel-level title once listMain has been measured.
        setContentView(R.layout.activity_voltage_setting);
        // Keeps the display on while this screen is showing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        localBroadcastManager=LocalBroadcastManager.getInstance(this);
        mContext=this;
        frameview=findViewById(R.id.FrameView);
        LayoutInflater mLinInflater=LayoutInflater.from(this.getBaseContext());
        viewNotification=mLinInflater.inflate(R.layout.subview_notification, null, false);
        // The notification view sits on top of frameview until a row is opened. UpdateLayout then
        // hides it.
        frameview.addView(viewNotification);

        viewMain=findViewById(R.id.viewSystemSetting);
        frameMain=findViewById(R.id.frameMain);
        // Waits for frameMain's first layout so that VoltageSettingLayout can place btnBack inside
        // the measured title frame. btnBack is created further down in onCreate, before this
        // listener can run.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the listener runs only once, even though the work below
                // triggers further layout passes.
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameLayoutTemp=viewMain.findViewById(R.id.frameMainTitle);
                VoltageSettingLayout.setSystemBackButton(FuelLevelSettingActivity.this,frameLayoutTemp,btnBack);
            }
        });
        listMain=viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textViewTitle=viewMain.findViewById(R.id.TextTitle);
                textViewTitle.setText(getResources().getString(R.string.system_setting_fuel_level));
                // Row height is one seventh of the list height. listMainRowHeight and
                // listMainRowWidth stay 0 until this listener runs, and every panel sized from
                // them depends on it.
                listMainRowHeight=listMain.getHeight()/7;
                listMainRowWidth=listMain.getWidth();
                //設定sub-layout的大小
                textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,(listMainRowHeight*15/51*1.3f));//設定字體大小
                textSize=(listMainRowHeight*15/51*1.3f);
                Layout.getDesiredWidth(textViewTitle.getText().toString(),0,textViewTitle.getText().length(),textViewTitle.getPaint());//取得字串的長度
                // The title starts 10% of the row width from the left and fills the remaining 90%.
                // For example, a 600 px row gives a 60 px offset and a 540 px width.
                int TitleLeftOffset=(int)(listMainRowWidth *0.1f);//偏移量
                int mHeight;
                // The measured height is captured before the layout params change to WRAP_CONTENT,
                // then set back so the title keeps its height.
                mHeight=textViewTitle.getHeight();
                textViewTitle.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textViewTitle.setWidth((listMainRowWidth -TitleLeftOffset));//設定字串長度
                textViewTitle.setX(TitleLeftOffset);
                textViewTitle.setY(0.0f);
                textViewTitle.setHeight(mHeight);

                // Both lists are filled here rather than directly in onCreate because they need
                // the row size and text size measured above.
                UpdateMainList();
                UpdateNotificationList(textSize);
                TextView textViewNotificationTitle = viewNotification.findViewById(R.id.textNotificationTitle);
                textViewNotificationTitle.setTextSize( TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });
        listNotification=viewNotification.findViewById(R.id.ListNotification);
        // The back button is created here but positioned by the frameMain listener. Tapping it
        // runs CheckItemValue with 254, which finishes without a result once any save question is
        // settled.
        btnBack=new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(254);
            }
        });
        // Home passes 255 to CheckItemValue, which ends with setResult(1) and finish.
        btnHome=new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(255);
            }
        });
        //下方按鈕
        frameLayoutBottom=findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int FRAME_WIDTH = frameLayoutBottom.getWidth();
                int FRAME_HEIGHT = frameLayoutBottom.getHeight();
                //HOME按鈕的位置
                int btnLeft = FRAME_WIDTH * 25 / 1024;
                int btnTop = FRAME_HEIGHT * 13 / 81;
                int btnWidth = FRAME_WIDTH * 79 / 1024;
                int btnHeight = FRAME_HEIGHT * 54 / 81;
                SystemFunction.setImageButton(btnHome, btnLeft, btnTop, btnWidth, btnHeight);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, btnWidth, btnHeight);
            }
        });
        // 0xff matches no real row, so the first tap on any row opens it.
        selectPostion=0xff;
        // Loads the fields before any layout listener builds the lists, so the first rendering
        // shows stored values. Without systemMemGCU4K, every field stays 0 or false.
        if(Gcu4KActivity.systemMemGCU4K!=null)UpdateConfig();
        configMessageReceiver=new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void ServerIsConnectDevice() {
                // Dismisses and clears the reconnect dialog so that a later reconnect can show a
                // fresh one.
                if(processDialog!=null){
                    processDialog.dismiss();
                    processDialog=null;
                }
            }

            @Override
            public void ServerReconnectDevice() {
                // The null check prevents stacking a second reconnect dialog while one is already
                // showing.
                if(processDialog==null){
                    processDialog=new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel(){
                            // Cancelling the reconnect asks the service to close, then ends this
                            // screen with result 2, the same result Server_disconnect gives.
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
            public void UpdateView() {
            }

            @Override
            public void WriteConfigProgress(int progress) {
                // Only stores the value. The save-polling thread reads it every 100 ms and pushes
                // it to its dialog.
                progressValue=progress;

            }

            @Override
            public void getIdle() {
                // An idle broadcast ends the screen with result 1, the same result as the home
                // button, without a save check.
                setResult(1);
                finish();
            }

            @Override
            public void Server_disconnect() {
                setResult(2);
                finish();
            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter intentFilter=new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        // Each filter needs CATEGORY_DEFAULT, matching the category the sending side is expected
        // to add.
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);

        localBroadcastManager.registerReceiver(configMessageReceiver,intentFilter);
        // The idle action gets its own filter so that getIdle can fire for it.
        IntentFilter idleFilter =new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        idleFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver,idleFilter);
        intentFilter=new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);

        localBroadcastManager.registerReceiver(configMessageReceiver,intentFilter);
    }
    /**
     * Reads the config words 48, 49, 50, 93, 92, 52, 53 and 54 into fields. Words 52 and 53 keep
     * an enable flag in bit 15 and a value in the low 15 bits. For example, 0x8014 gives enabled
     * with a value of 20.
     */
    void UpdateConfig(){
        selectFuelLevel= Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(48);
        selectSwitch=Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(49);
        selectLowFuelFailure=Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(50);
        intFullPosition=Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(93);
        intEmptyPosition=Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(92);
        intLFLWarning  = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(52);
        // Bit 15 is split off before masking. Without the mask, an enabled value would show as
        // 32768 plus the percentage.
        bLowFuelWarning        = ((intLFLWarning & 0x8000) ==  0x8000);
        intLFLWarning = (intLFLWarning & 0x7FFF);
        intLFLShutdown = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(53);
        bLowFuelShutdown       = ((intLFLShutdown & 0x8000) ==  0x8000);
        intLFLShutdown = (intLFLShutdown & 0x7FFF);
        intLFLPermissive = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(54);
        // A full position above 480 is capped at 480.
        if(intFullPosition > 480) intFullPosition = 480;
        // An empty position above 480 is reset to 0 rather than capped.
        if(intEmptyPosition > 480) intEmptyPosition = 0;
    }
    /**
     * Gate for every exit or row change. position is a main-list row, 254 for back, or 255 for
     * home. A save is offered only when a change is detected, intSwitchMode is 2, and settings are
     * enabled. Otherwise it navigates at once.
     */
    void CheckItemValue(int position){
        boolean bConfigChange = false;
        // Without systemMemGCU4K or with settings disabled, bConfigChange stays false and no save
        // dialog appears.
        if(Gcu4KActivity.systemMemGCU4K!=null&&Gcu4KActivity.infoClass.bEnableSetting) {
            int newIntLFLWarning, newIntLFLShutdown;
            // Rebuilds the stored form of each low-fuel word. For example, a warning of 20 with
            // the switch on becomes 0x8000|20, which is 32788.
            newIntLFLWarning = (bLowFuelWarning ? (intLFLWarning | 0x8000) : intLFLWarning);
            newIntLFLShutdown = (bLowFuelShutdown ? (intLFLShutdown | 0x8000) : intLFLShutdown);
            // The two arrays are matched by position, so each field must sit at the same index as
            // its config word number. Note that 93 (full) comes before 92 (empty), as in
            // UpdateConfig.
            bConfigChange = Gcu4KActivity.systemMemGCU4K.isConfigChange(new int[]{selectFuelLevel,selectSwitch,selectLowFuelFailure
                    ,intFullPosition,intEmptyPosition,newIntLFLWarning,newIntLFLShutdown,intLFLPermissive},new int[]{48,49,50,93,92,52,53,54});
        }
        if(bConfigChange && Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting){
            new SaveDialog(this,getString(R.string.message_dialog_notice),getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(int position) {
                    // The payload is a copy of packetInfo.arrays, sized from packetInfo.length,
                    // rather than the fields themselves.
                    int[] config=new int[Gcu4KActivity.systemMemGCU4K.packetInfo.length];
                    System.arraycopy(Gcu4KActivity.systemMemGCU4K.packetInfo.arrays,0,config,0,config.length);
                    // Reset before the broadcast so that a 100 left over from an earlier save
                    // cannot end the polling loop at once.
                    progressValue=0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(config));
                    // This local dialog shows save progress. It is separate from the reconnect
                    // dialog kept in the processDialog field.
                    final ProcessDialog processDialog=new ProcessDialog(FuelLevelSettingActivity.this);
                    processDialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Poll every 100 ms until WriteConfigProgress reports 100 or more, or
                            // until the screen is finishing.
                            do {
                                // Progress is posted to mHandler because the dialog is updated
                                // from the UI thread, while this loop runs on a worker thread.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });
                                SystemClock.sleep(100);
                                // Exits without dismissing or navigating if the screen finishes
                                // mid-save, for example through getIdle or Server_disconnect.
                                if (FuelLevelSettingActivity.this.isFinishing())
                                    return;
                            }while (progressValue<100);
                            // After progress reaches 100, the dialog stays up for about two more
                            // seconds before closing.
                            SystemClock.sleep(2000);
                            processDialog.dismiss();
                            //Finish or go into other setting item
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(position == 255){
                                        setResult(1);
                                        finish();
                                    }else if(position == 254){
                                        //Go Back
                                        finish();
                                    }else{
                                        // Opens the requested row with the fields as edited, since
                                        // they were just written out.
                                        UpdateCheck(position);
                                    }
                                }
                            });
                        }
                    }).start();

                }

                @Override
                public void BtnClickNO(int position) {
                    if(position == 255){
                        setResult(1);
                        finish();
                    }else if(position == 254){
                        //Go Back
                        finish();
                    }else{
                        UpdateConfig();
                        UpdateCheck(position);
                    }
                }
            },position);
        }else{
            // No change detected, or saving not allowed: navigate directly, with 255 reporting
            // result 1 and 254 finishing without a result.
            if(position == 255){
                setResult(1);
                finish();
            }else if(position == 254){
                //Go Back
                finish();
            }else{
                UpdateCheck(position);
            }
        }

    }
    @Override
    protected void onRestart() {
        // Reapplies the stored language, then rebuilds the main list so the row captions come from
        // the current language resources.
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        UpdateMainList();
        super.onRestart();
    }

    @Override
    protected void onPause() {
        // Paired with StartCount and SetInApp(true) in onResume.
        UserPanel.brightness.StopCount();
        UserPanel.brightness.SetInApp(false);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A password result of 12 while the state is 1 moves it to 2, so the onResume that follows
        // consumes it instead of asking again.
        if(resultCode == 12){
            if(UserPanel.passCodeState == 1)
                UserPanel.passCodeState = 2;
        }
    }

    @Override
    protected void onResume() {
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);
        // State 2 means the password check just happened, so it is set back to 1 without
        // prompting. State 1 sets 2 and opens AppPasswordActivity. If nothing else changes the
        // state, the return trip lands on the first branch and the prompt does not repeat.
        if(UserPanel.passCodeState== 2){
            UserPanel.passCodeState= 1;
        }else if(UserPanel.passCodeState==1){
            UserPanel.passCodeState=2;
            Intent intent=new Intent(this, AppPasswordActivity.class);
            Bundle bundle=new Bundle();
            bundle.putInt("key_pswd_state",3);
            intent.putExtras(bundle);
            startActivityForResult(intent,6);
        }
        super.onResume();
    }

    /******************************************************************************************************/
    //Update Dialog
    /******************************************************************************************************/
    void UpdateMainList(){
        final TypedArray list;
        list=getResources().obtainTypedArray(R.array.gcu4k_config_settings_fuel_level_c01_onsite);
        ArrayList<HashMap<String ,String>> mArrayList =new ArrayList<>();
        maxPostion=list.length();
        for(int i =0;i<maxPostion;i++){
            HashMap<String ,String > mHashMap =new HashMap<>();
            mHashMap.put("TextDescript",getResources().getString(list.getResourceId(i,0)));
            mHashMap.put("TextValue", ">");
            // Row 0 shows the fuel-level source. Any value other than 0x00 to 0x02 displays as
            // Switch.
            switch(i) {
                case 0: //Fuel Level Selection
                    switch (selectFuelLevel){
                        case 0x00:    //None
                            mHashMap.put("TextValue", "None");
                            break;
                        case 0x01:    //ECU
                            mHashMap.put("TextValue", "ECU");
                            break;
                        case 0x02:    //Sender
                            mHashMap.put("TextValue", "Sender");
                            break;
                        default:
                            mHashMap.put("TextValue","Switch");
                            break;
                    }
                    break;
                case 1: //Low Fuel Level Protection
                    // Row 1 summarizes protection. For 0x01 and 0x02, an enabled shutdown level
                    // wins over the warning level; for example, both on with shutdown 10 and
                    // warning 20 shows "10%". Any other selectFuelLevel leaves ">".
                    switch (selectFuelLevel){
                        case 0x00:    //None
                            mHashMap.put("TextValue", "Disable");
                            break;
                        case 0x01:    //ECU
                        case 0x02:    //Sender
                            if(      bLowFuelShutdown)           mHashMap.put("TextValue", Integer.toString(intLFLShutdown)+"%");
                            else if (bLowFuelWarning)            mHashMap.put("TextValue", Integer.toString(intLFLWarning)+"%");
                            else                                 mHashMap.put("TextValue", getResources().getString(R.string.disable));
                            break;
                        // For the switch source, a failure index of 0 shows the warning text, and
                        // any other index shows shutdown.
                        case 0x03:    //Switch
                            mHashMap.put("TextValue", getString(R.string.shutdown));
                            if(selectLowFuelFailure==0){
                                mHashMap.put("TextValue", getString(R.string.warning));
                            }
                            break;
                    }
                    break;
                default:
                    break;
            }
            mArrayList.add(mHashMap);
        }
        // Padding rows have empty text. Their positions are at or past maxPostion, so
        // ListItemClickEvent ignores taps on them. With 6 or more real rows, no padding is added.
        for(int i=0;i<6-list.length();i++){
            HashMap<String ,String > mHashMap =new HashMap<>();
            mHashMap.put("TextDescript","");
            mHashMap.put("TextValue","");
            mArrayList.add(mHashMap);
        }
        // Sized from the first list built. Later rebuilds reuse the same array, so its length
        // stays tied to that first resource length.
        if(listQuick==null){
            listQuick=new boolean[list.length()];
            Arrays.fill(listQuick,false);
        }
        // Row size and selectPostion come from the fields, so this must run after the listMain
        // layout listener has measured the list, or rows get 0 size.
        SystemSettingAdapter mSystemSettingAdapter = new SystemSettingAdapter(
                this,
                mArrayList,
                R.layout.list_layout_function,
                new String[]{"TextDescript","TextValue"},
                new int[]{R.id.TextDescript,R.id.TextValue,R.id.layout_function},
                listQuick,selectPostion,listMainRowWidth,listMainRowHeight);
        listMain.setAdapter(mSystemSettingAdapter);
    }

    /**
     * Shows the single fuel-level note under its title view, in the text size derived from the
     * main row height.
     */
    void UpdateNotificationList(float FONT_SIZE){
        ArrayList<HashMap<String,String>> mArrayList =new ArrayList<>();
        HashMap<String ,String> mHashMap=new HashMap<>();
        mHashMap.put("TextDescript",getResources().getString(R.string.fuel_level_settings_notification1));
        mArrayList.add(mHashMap);

        NotificationAdapter mAdapter=new NotificationAdapter(
                this, mArrayList,
                new int[]{R.layout.list_layout_notification_1,R.layout.list_layout_notification_2},
                new String[]{"TextDescript", "TextTitle"},
                new int[]{R.id.TextDescript,R.id.TextTitle},FONT_SIZE);
        // The divider is scaled from a 369 px reference height. A 369 px list gets 10 px and a 738
        // px list gets 20 px. If the list has not been measured yet, the result is 0.
        int dividerHeight=listNotification.getHeight()*10/369;
        listNotification.setDividerHeight(dividerHeight);
        listNotification.setAdapter(mAdapter);
    }

    /**
     * Indirection used by CheckItemValue and the save callbacks. It currently only opens the row.
     */
    void UpdateCheck(int position) {
        UpdateLayout(position);
    }
    void UpdateLayout(int position){
        // The highlight moves before the panel is built, so the main list marks the opened row
        // even if the panel is built lazily.
        selectPostion=position;
        UpdateMainList();
        switch(position)
        {
            default:break;
            case 0:{//燃油規格
                // The fuel-level panel and its views are built once, on the first open of row 0.
                // Later opens take the else branch and reuse them.
                if(frameLayoutFuelLevel==null){
                    frameLayoutFuelLevel=new FrameLayout(this);
                    frameLayoutSub1=new FrameLayout(this);
                    frameLayoutSub2=new FrameLayout(this);
                    frameLayoutSub3=new FrameLayout(this);
                    listViewFuelLevel=new ListView(this);
                    listViewFuelLevel.setOnItemClickListener(new FuelLevelListItemClickEvent());
                    listViewFuelLevel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listViewFuelLevel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // Fuel-level rows are a quarter of the list's measured height.
                            // UpdateFuelLevelList must wait for this value, so it is called here
                            // instead of straight after construction.
                            listViewFuelLevelRowHeight=listViewFuelLevel.getHeight()/4;
                            UpdateFuelLevelList();
                            // Shows the sub-panel for the loaded source. On this first-build path,
                            // the 0x00 case does not set the Sub3 text, unlike a tap on that row.
                            switch (selectFuelLevel){
                                default:break;
                                case 0x00:{ //None
                                    if(frameLayoutSub3!=null)frameLayoutSub3.setVisibility(View.VISIBLE);
                                    if(frameLayoutSub1!=null)frameLayoutSub1.setVisibility(View.GONE);
                                    if(frameLayoutSub2!=null)frameLayoutSub2.setVisibility(View.GONE);
                                }break;
                                case 0x01:{ //ECU
                                    if(frameLayoutSub3!=null){
                                        frameLayoutSub3.setVisibility(View.VISIBLE);
                                        TextView textViewDescription=(TextView)frameLayoutSub3.getChildAt(0);
                                        textViewDescription.setText(getString(R.string.fuel_level_settings_fuel_level_select_ecu_note));
                                    }
                                    if(frameLayoutSub1!=null)frameLayoutSub1.setVisibility(View.GONE);
                                    if(frameLayoutSub2!=null)frameLayoutSub2.setVisibility(View.GONE);
                                }break;
                                case 0x02:{ //Sender
                                    if(frameLayoutSub3!=null)frameLayoutSub3.setVisibility(View.GONE);
                                    if(frameLayoutSub1!=null)frameLayoutSub1.setVisibility(View.VISIBLE);
                                    if(frameLayoutSub2!=null)frameLayoutSub2.setVisibility(View.GONE);
                                }break;
                                case 0x03:{ //Switch
                                    if(frameLayoutSub3!=null)frameLayoutSub3.setVisibility(View.GONE);
                                    if(frameLayoutSub1!=null)frameLayoutSub1.setVisibility(View.GONE);
                                    if(frameLayoutSub2!=null)frameLayoutSub2.setVisibility(View.VISIBLE);
                                }break;
                            }
                            // Rebuilt again because the main list was first drawn before this
                            // panel finished its layout.
                            UpdateMainList();
                        }
                    });
                    listViewFuelLevelSwitch=new ListView(this);
                    listViewFuelLevelSwitch.setOnItemClickListener(new FuelLevelSwitchListItemClickEvent());
                    listViewFuelLevelSwitch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listViewFuelLevelSwitch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            UpdateFuelLevelSwitchList();
                        }
                    });
                    //佈景
                    textViewFullPosition=new TextView(this);
                    textViewFullPositionValue=new TextView(this);
                    textViewFullPositionValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                            new ComputerDialog(FuelLevelSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bDone, int DialogInputValue, int DialogIncrValue, int DialogDecrValue) {
                                    // A value equal to the current empty position is refused, so
                                    // full and empty cannot become equal through this dialog. 480
                                    // is the same value UpdateConfig caps the full position to.
                                    if(bDone&&intEmptyPosition!=DialogInputValue){
                                        intFullPosition=DialogInputValue;
                                        textViewFullPositionValue.setText(""+intFullPosition);
                                    }
                                }
                            },480,0).show(textViewFullPositionValue);
                        }
                    });
                    textViewFullPositionUnit=new TextView(this);
                    textViewEmptyPosition=new TextView(this);
                    textViewEmptyPositionValue=new TextView(this);textViewEmptyPositionValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                            new ComputerDialog(FuelLevelSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bDone, int DialogInputValue, int DialogIncrValue, int DialogDecrValue) {
                                    // This mirrors the full-position check: an input equal to the
                                    // full position is ignored.
                                    if(bDone&&intFullPosition!=DialogInputValue) {
                                        intEmptyPosition=DialogInputValue;
                                        textViewEmptyPositionValue.setText("" + intEmptyPosition);
                                    }
                                }
                            },480,0).show(textViewEmptyPositionValue);
                        }
                    });
                    textViewEmptyPositionUnit=new TextView(this);
                    // Lays out all fuel-level views inside frameLayoutFuelLevel and adds it to
                    // frameview. The visibility code assumes Sub3 ends up with a TextView as child
                    // 0.
                    VoltageSettingLayout.LayoutFuelLevelSender(
                            this,frameview,frameLayoutFuelLevel,frameLayoutSub1,frameLayoutSub2,frameLayoutSub3,listViewFuelLevel,textViewFullPosition,textViewFullPositionValue,textViewFullPositionUnit
                            ,textViewEmptyPosition,textViewEmptyPositionValue,textViewEmptyPositionUnit,listViewFuelLevelSwitch,
                            getResources().getStringArray(R.array.array_fuel_level_sender_installation)
                    );
                }else{
                    // Reuse path: the lists are refilled from the current fields, since a declined
                    // save or a reload may have changed them since the last open.
                    frameLayoutFuelLevel.setVisibility(View.VISIBLE);
                    UpdateFuelLevelList();
                    UpdateFuelLevelSwitchList();
                    switch (selectFuelLevel){
                        default:break;
                        case 0x00:{ //None
                            if(frameLayoutSub3!=null)frameLayoutSub3.setVisibility(View.VISIBLE);
                            if(frameLayoutSub1!=null)frameLayoutSub1.setVisibility(View.GONE);
                            if(frameLayoutSub2!=null)frameLayoutSub2.setVisibility(View.GONE);
                        }break;
                        case 0x01:{ //ECU
                            if(frameLayoutSub3!=null){
                                frameLayoutSub3.setVisibility(View.VISIBLE);
                                TextView textViewDescription=(TextView)frameLayoutSub3.getChildAt(0);
                                textViewDescription.setText(getString(R.string.fuel_level_settings_fuel_level_select_ecu_note));
                            }
                            if(frameLayoutSub1!=null)frameLayoutSub1.setVisibility(View.GONE);
                            if(frameLayoutSub2!=null)frameLayoutSub2.setVisibility(View.GONE);
                        }break;
                        case 0x02:{ //Sender
                            if(frameLayoutSub3!=null)frameLayoutSub3.setVisibility(View.GONE);
                            if(frameLayoutSub1!=null)frameLayoutSub1.setVisibility(View.VISIBLE);
                            if(frameLayoutSub2!=null)frameLayoutSub2.setVisibility(View.GONE);
                        }break;
                        case 0x03:{ //Switch
                            if(frameLayoutSub3!=null)frameLayoutSub3.setVisibility(View.GONE);
                            if(frameLayoutSub1!=null)frameLayoutSub1.setVisibility(View.GONE);
                            if(frameLayoutSub2!=null)frameLayoutSub2.setVisibility(View.VISIBLE);
                        }break;
                    }
                }
                // Values are refreshed on both paths so the labels follow reloaded fields.
                textViewFullPositionValue.setText(""+intFullPosition);textViewEmptyPositionValue.setText(""+intEmptyPosition);
                // Editing is allowed only in switch mode 2 with settings enabled. The text color
                // is then forced to black whichever state setViewEnableOrDisable leaves.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutFuelLevel,Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting);
                textViewEmptyPositionValue.setTextColor(Color.BLACK);textViewFullPositionValue.setTextColor(Color.BLACK);
                // Hides the notification and the row-1 panels so only the fuel-level panel shows
                // in frameview.
                if(viewNotification!=null) viewNotification.setVisibility(View.GONE);
                if(frameLayoutLowFuelSender!=null)frameLayoutLowFuelSender.setVisibility(View.GONE);
                if(frameLayoutLowFuelSwitch!=null)frameLayoutLowFuelSwitch.setVisibility(View.GONE);
            }break;case 1:{//燃油低位
                // Both row-1 panels are created in one pass, so a null in either means the first
                // visit.
                if(frameLayoutLowFuelSender==null||frameLayoutLowFuelSwitch==null) {
                    // Carries two note strings into VoltOverAndUnderSetting under the keys str1
                    // and str2.
                    bundleOV = new Bundle();
                    bundleOV.putString("str1", getString(R.string.fuel_level_settings_low_fuel_level_adjustment_range));
                    bundleOV.putString("str2", getString(R.string.fuel_level_settings_low_fuel_level_all_disable));
                    //佈景
                    frameLayoutLowFuelSender = new FrameLayout(this);
                    textViewLowFuelWarning = new TextView(this);
                    textViewLowFuelWarningValue = new TextView(this);
                    textViewLowFuelWarningValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                            new ComputerDialog(FuelLevelSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bDone, int DialogInputValue, int DialogIncrValue, int DialogDecrValue) {
                                    // Only a confirmed entry replaces intLFLWarning. Bit 15 is
                                    // added back only at save time from bLowFuelWarning.
                                    if (bDone) {
                                        intLFLWarning = DialogInputValue;
                                        textViewLowFuelWarningValue.setText(intLFLWarning + "%");
                                    }
                                }
                            }, 50, 0).show(textViewLowFuelWarningValue);
                            // Runs as soon as show() returns, not from the dialog callback.
                            UpdateMainList();
                        }
                    });
                    textViewLowFuelShutdown = new TextView(this);
                    textViewLowFuelShutdownValue = new TextView(this);
                    textViewLowFuelShutdownValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                            new ComputerDialog(FuelLevelSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bDone, int DialogInputValue, int DialogIncrValue, int DialogDecrValue) {
                                    if (bDone) {
                                        intLFLShutdown = DialogInputValue;
                                        textViewLowFuelShutdownValue.setText(intLFLShutdown + "%");
                                    }
                                }
                            }, 50, 0).show(textViewLowFuelShutdownValue);
                            // The summary is rebuilt here too. Row 1 shows the shutdown level
                            // whenever shutdown is enabled.
                            UpdateMainList();
                        }
                    });
                    textViewLowFuelAdjust = new TextView(this);

                    textViewLowFuelPermissiveDelay = new TextView(this);
                    textViewLowFuelPermissiveDelayValue = new TextView(this);
                    textViewLowFuelPermissiveDelayValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                            new ComputerDialog(FuelLevelSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bDone, int DialogInputValue, int DialogIncrValue, int DialogDecrValue) {
                                    // Both permissive-delay labels are updated together, so the
                                    // sender and switch panels show the same value.
                                    if (bDone) {
                                        intLFLPermissive = DialogInputValue;
                                        textViewLowFuelPermissiveDelayValue.setText(intLFLPermissive + "sec");
                                        textViewLowFuelPermissiveDelayValue1.setText(intLFLPermissive + "sec");
                                    }
                                }
                            }, 99, 1).show(textViewLowFuelPermissiveDelayValue);
                        }
                    });
                    textViewLowFuelPermissiveDelayAdjust = new TextView(this);
                    switchLowFuelWarning = new Switch(this);
                    switchLowFuelShutdown = new Switch(this);
                    switchLowFuelWarning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                            // Stores the switch state, then lets VoltOverAndUnderSetting update
                            // the dependent views.
                            bLowFuelWarning = isChecked;
                            SystemFunction.VoltOverAndUnderSetting(
                                    FuelLevelSettingActivity.this, bLowFuelWarning, bLowFuelShutdown
                                    , textViewLowFuelWarning, textViewLowFuelWarningValue, textViewLowFuelShutdown,
                                    textViewLowFuelShutdownValue, textViewLowFuelPermissiveDelay, textViewLowFuelPermissiveDelayValue,
                                    linearLayoutLowFuelPermissiveDelay,
                                    textViewLowFuelAdjust, textViewLowFuelPermissiveDelayAdjust, bundleOV
                            );
                            UpdateMainList();
                        }
                    });
                    switchLowFuelShutdown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                            // Shutdown enablement changes which percentage the main list
                            // summarizes, so the list is rebuilt as well.
                            bLowFuelShutdown = isChecked;
                            SystemFunction.VoltOverAndUnderSetting(
                                    FuelLevelSettingActivity.this, bLowFuelWarning, bLowFuelShutdown
                                    , textViewLowFuelWarning, textViewLowFuelWarningValue, textViewLowFuelShutdown,
                                    textViewLowFuelShutdownValue, textViewLowFuelPermissiveDelay, textViewLowFuelPermissiveDelayValue,
                                    linearLayoutLowFuelPermissiveDelay,
                                    textViewLowFuelAdjust, textViewLowFuelPermissiveDelayAdjust, bundleOV
                            );
                            UpdateMainList();
                        }
                    });
                    // Created just before the layout call because the switch listeners above
                    // receive it only when they fire, after this point.
                    linearLayoutLowFuelPermissiveDelay = new LinearLayout(this);
                    VoltageSettingLayout.LayoutOverOrUnderVoltage(this,frameview,frameLayoutLowFuelSender,
                            textViewLowFuelWarning, textViewLowFuelWarningValue, switchLowFuelWarning,
                            textViewLowFuelShutdown, textViewLowFuelShutdownValue, switchLowFuelShutdown,
                            textViewLowFuelPermissiveDelay, textViewLowFuelPermissiveDelayValue, linearLayoutLowFuelPermissiveDelay,
                            textViewLowFuelAdjust, textViewLowFuelPermissiveDelayAdjust,getResources().getStringArray(R.array.array_fuel_level_low_fuel_level_protection_sender)
                    );
                    // The layout helper is expected to leave an ImageButton at child index 1 of
                    // the sender panel; otherwise this cast fails.
                    ImageButton buttonHelper = (ImageButton) frameLayoutLowFuelSender.getChildAt(1);
                    buttonHelper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                            TypedArray typedArray = getResources().obtainTypedArray(R.array.help_low_fuel_array_id);
                            new HelpDialog(FuelLevelSettingActivity.this, typedArray, new HelpDialog.VDialogDismiss() {
                                @Override
                                public void Dismiss() {
                                    if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                                }
                            }).Show();
                        }
                    });
                    //佈景
                    frameLayoutLowFuelSwitch = new FrameLayout(this);
                    listViewLowFuelFailure = new ListView(this);
                    listViewLowFuelFailure.setOnItemClickListener(new LowFuelLevelFailureItemClickEvent());
                    // Waits for the list to be measured before filling it, like the fuel-level
                    // lists.
                    listViewLowFuelFailure.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listViewLowFuelFailure.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            UpdateLowFuelLevelFailureList();
                        }
                    });
                    textViewLowFuelPermissiveDelayValue1 = new TextView(this);
                    textViewLowFuelPermissiveDelayValue1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                            new ComputerDialog(FuelLevelSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bDone, int DialogInputValue, int DialogIncrValue, int DialogDecrValue) {
                                    if (bDone) {
                                        intLFLPermissive = DialogInputValue;
                                        textViewLowFuelPermissiveDelayValue.setText(intLFLPermissive + "sec");
                                        textViewLowFuelPermissiveDelayValue1.setText(intLFLPermissive + "sec");
                                    }
                                }
                            }, 99, 1).show(textViewLowFuelPermissiveDelayValue1);
                        }
                    });
                    // Builds the switch-mode panel holding the failure-action list and the second
                    // permissive-delay label.
                    VoltageSettingLayout.LayoutLowFuelLevelSwitch(
                            this, frameview, frameLayoutLowFuelSwitch, listViewLowFuelFailure, textViewLowFuelPermissiveDelayValue1
                            , getResources().getStringArray(R.array.array_fuel_level_low_fuel_level_protection_switch)
                    );
                } else {
                    // A declined save reloads the fields, so the failure tick is set from them again.
                    UpdateLowFuelLevelFailureList();
                }
                // Runs on every open so the dependent views match the flags loaded or reloaded by
                // UpdateConfig.
                SystemFunction.VoltOverAndUnderSetting(
                        this, bLowFuelWarning, bLowFuelShutdown
                        , textViewLowFuelWarning, textViewLowFuelWarningValue, textViewLowFuelShutdown,
                        textViewLowFuelShutdownValue, textViewLowFuelPermissiveDelay, textViewLowFuelPermissiveDelayValue,
                        linearLayoutLowFuelPermissiveDelay,
                        textViewLowFuelAdjust, textViewLowFuelPermissiveDelayAdjust, bundleOV
                );
                switchLowFuelWarning.setChecked(bLowFuelWarning);
                switchLowFuelShutdown.setChecked(bLowFuelShutdown);
                textViewLowFuelWarningValue.setText(intLFLWarning + "%");
                textViewLowFuelShutdownValue.setText(intLFLShutdown + "%");
                textViewLowFuelPermissiveDelayValue.setText(intLFLPermissive + "sec");
                textViewLowFuelPermissiveDelayValue1.setText(intLFLPermissive + "sec");
                // A level label is shown only while its protection is enabled.
                if(bLowFuelWarning) textViewLowFuelWarningValue.setVisibility(View.VISIBLE);
                else                textViewLowFuelWarningValue.setVisibility(View.GONE);
                if(bLowFuelShutdown) textViewLowFuelShutdownValue.setVisibility(View.VISIBLE);
                else                 textViewLowFuelShutdownValue.setVisibility(View.GONE);
                // Picks the panel for the source. Any value outside 0x00 to 0x03 leaves both
                // panels as they were.
                switch (selectFuelLevel) {
                    case 0x00:    //None
                        frameLayoutLowFuelSender.setVisibility(View.GONE);
                        frameLayoutLowFuelSwitch.setVisibility(View.GONE);
                        break;
                    case 0x01:    //ECU
                        frameLayoutLowFuelSender.setVisibility(View.VISIBLE);
                        frameLayoutLowFuelSwitch.setVisibility(View.GONE);
                        break;
                    case 0x02:    //Sender
                        frameLayoutLowFuelSender.setVisibility(View.VISIBLE);
                        frameLayoutLowFuelSwitch.setVisibility(View.GONE);
                        break;
                    case 0x03:    //Switch
                        frameLayoutLowFuelSender.setVisibility(View.GONE);
                        frameLayoutLowFuelSwitch.setVisibility(View.VISIBLE);
                        break;
                }
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutLowFuelSender, Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting);
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutLowFuelSwitch, Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting);
                // Re-enables the help button after the panel-wide disable, so help stays reachable
                // when editing is off.
                frameLayoutLowFuelSender.getChildAt(1).setEnabled(true);
                textViewLowFuelShutdownValue.setTextColor(Color.BLACK);
                textViewLowFuelWarningValue.setTextColor(Color.BLACK);
                textViewLowFuelPermissiveDelayValue.setTextColor(Color.BLACK);
                textViewLowFuelPermissiveDelayValue1.setTextColor(Color.BLACK);
                // Hides the notification and the fuel-level panel so only a row-1 panel remains.
                if (viewNotification != null) viewNotification.setVisibility(View.GONE);
                if (frameLayoutFuelLevel != null) frameLayoutFuelLevel.setVisibility(View.GONE);
            }break;
        }
    }
    /******************************************************************************************************/
    //燃油規格
    /******************************************************************************************************/
    void UpdateFuelLevelList(){
        TypedArray list;
        if(Gcu4KActivity.infoClass.deviceInfo.deviceType==17)
            list=getResources().obtainTypedArray(R.array.array_fuel_level_information_from_c02);
        else list=getResources().obtainTypedArray(R.array.array_fuel_level_information_from_c01);
        ArrayList<HashMap<String,String>> mArrayList = new ArrayList<HashMap<String,String>>();
        // A selectFuelLevel missing from the active table, such as 0x01 on deviceType 17, leaves
        // no row ticked.
        for(int i=0;i<list.length();i++){
            HashMap<String ,String> hashMap=new HashMap<>();
            boolean bTemp=false;
            if(Gcu4KActivity.infoClass.deviceInfo.deviceType==17)
                bTemp=(FUEL_LEVEL_C02[i]==selectFuelLevel);
            else bTemp=(FUEL_LEVEL_C01[i]==selectFuelLevel);
            if(bTemp)    hashMap.put("ImageTick","true");
            else                            hashMap.put("ImageTick","false");
            hashMap.put("TextDescript",getResources().getString(list.getResourceId(i,0)));
            mArrayList.add(hashMap);
        }
        LanguageAdapter mLanguageAdapter=new LanguageAdapter(this,mArrayList,R.layout.list_layout_language,
                new String[]{"ImageTick","TextDescript"},new int[]{R.id.ImageTick, R.id.TextDescript},selectFuelLevel,listViewFuelLevelRowHeight,
                Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting);
        listViewFuelLevel.setAdapter(mLanguageAdapter);
    }
    /**
     * Ticks the contact-type row whose index equals selectSwitch. Rows use the main-list row
     * height, not the fuel-level list's height.
     */
    void UpdateFuelLevelSwitchList(){
        TypedArray list=getResources().obtainTypedArray(R.array.array_fuel_level_switch_contact_type);
        ArrayList<HashMap<String,String>> mArrayList = new ArrayList<HashMap<String,String>>();
        for(int i=0;i<list.length();i++){
            HashMap<String ,String> hashMap=new HashMap<>();
            if(i==selectSwitch)
                hashMap.put("ImageTick","true");
            else   hashMap.put("ImageTick","false");
            hashMap.put("TextDescript",getResources().getString(list.getResourceId(i,0)));
            mArrayList.add(hashMap);
        }
        LanguageAdapter mLanguageAdapter=new LanguageAdapter(this,mArrayList,R.layout.list_layout_language,
                new String[] {"ImageTick","TextDescript"},new int[]{R.id.ImageTick, R.id.TextDescript},selectSwitch,listMainRowHeight,
                Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting);
        listViewFuelLevelSwitch.setAdapter(mLanguageAdapter);
    }
    /**
     * Lists failure actions from the temperature-settings string array. The tick follows
     * selectLowFuelFailure, and index 0 is what the main list shows as a warning.
     */
    void UpdateLowFuelLevelFailureList(){
        TypedArray list=getResources().obtainTypedArray(R.array.temperature_settings_sensor_failure);
        ArrayList<HashMap<String,String>> mArrayList = new ArrayList<HashMap<String,String>>();
        for(int i=0;i<list.length();i++){
            HashMap<String ,String> hashMap=new HashMap<>();
            if(i==selectLowFuelFailure)
                hashMap.put("ImageTick","true");
            else   hashMap.put("ImageTick","false");
            hashMap.put("TextDescript",getResources().getString(list.getResourceId(i,0)));
            mArrayList.add(hashMap);
        }
        LanguageAdapter mLanguageAdapter=new LanguageAdapter(this,mArrayList,R.layout.list_layout_language,
                new String[] {"ImageTick","TextDescript"},new int[]{R.id.ImageTick, R.id.TextDescript},selectLowFuelFailure,listMainRowHeight,
                Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting);
        listViewLowFuelFailure.setAdapter(mLanguageAdapter);
    }
    /******************************************************************************************************/
    /*低位*/
    /******************************************************************************************************/
    class LowFuelLevelFailureItemClickEvent implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectLowFuelFailure=position;
            UpdateLowFuelLevelFailureList();
            UpdateMainList();
        }
    }
    /******************************************************************************************************/
    /*外部開關*/
    /******************************************************************************************************/
    class FuelLevelSwitchListItemClickEvent implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
            selectSwitch=position;
            UpdateFuelLevelSwitchList();
        }
    }
    /******************************************************************************************************/
    /*燃油規格*/
    /******************************************************************************************************/
    class FuelLevelListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
            int selectFuelLevel_Temp;
            if(Gcu4KActivity.infoClass.deviceInfo.deviceType==17)
                selectFuelLevel_Temp=FUEL_LEVEL_C02[position];
            else selectFuelLevel_Temp=FUEL_LEVEL_C01[position];
            selectFuelLevel=selectFuelLevel_Temp;
            UpdateFuelLevelList();
            switch (selectFuelLevel){
                default:break;
                case 0x00:{ //None
                    if(frameLayoutSub3!=null){
                        frameLayoutSub3.setVisibility(View.VISIBLE);
                        TextView textViewDescription=(TextView)frameLayoutSub3.getChildAt(0);
                        textViewDescription.setText(getString(R.string.fuel_level_settings_fuel_level_none));
                    }
                    if(frameLayoutSub1!=null)frameLayoutSub1.setVisibility(View.GONE);
                    if(frameLayoutSub2!=null)frameLayoutSub2.setVisibility(View.GONE);
                }break;
                case 0x01:{ //ECU
                    if(frameLayoutSub3!=null){
                        frameLayoutSub3.setVisibility(View.VISIBLE);
                        TextView textViewDescription=(TextView)frameLayoutSub3.getChildAt(0);
                        textViewDescription.setText(getString(R.string.fuel_level_settings_fuel_level_select_ecu_note));
                    }
                    if(frameLayoutSub1!=null)frameLayoutSub1.setVisibility(View.GONE);
                    if(frameLayoutSub2!=null)frameLayoutSub2.setVisibility(View.GONE);
                }break;
                case 0x02:{ //Sender
                    if(frameLayoutSub3!=null)frameLayoutSub3.setVisibility(View.GONE);
                    if(frameLayoutSub1!=null)frameLayoutSub1.setVisibility(View.VISIBLE);
                    if(frameLayoutSub2!=null)frameLayoutSub2.setVisibility(View.GONE);
                }break;
                case 0x03:{ //Switch
                    if(frameLayoutSub3!=null)frameLayoutSub3.setVisibility(View.GONE);
                    if(frameLayoutSub1!=null)frameLayoutSub1.setVisibility(View.GONE);
                    if(frameLayoutSub2!=null)frameLayoutSub2.setVisibility(View.VISIBLE);
                }break;
            }
            // Rows 0 and 1 of the main list both depend on selectFuelLevel, so both are redrawn.
            UpdateMainList();
        }
    }
    /******************************************************************************************************/
    // Main功能表
    /******************************************************************************************************/
    class ListItemClickEvent implements  AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
            // Ignores taps on padding rows and on the row already open.
            if (position >= maxPostion) return;
            if (selectPostion == position) return;
            CheckItemValue(position);
        }
    }
    @Override
    protected void onDestroy() {
        // Paired with the registrations at the end of onCreate.
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the initial touch counts as activity for the brightness timer.
        if(event.getAction()== MotionEvent.ACTION_DOWN){
            if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same save check as the back button. super is not called for this
        // key, so the screen finishes only through CheckItemValue.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            CheckItemValue(254);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
