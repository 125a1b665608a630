/*
 * Edits the GCU3000 current settings: the CT primary ratio, the over-current shutdown value, the
 * over-current delay and the current alarm mode. The values are read from config slots 12 to 15 of
 * the shared GCU3000Activity.systemMemGCU3000 into four int fields. A main list picks one of two
 * panels, and UpdateLayout builds each panel the first time it is shown and then reuses it.
 * Leaving the screen, or moving to another row, passes through CheckItemValue. When the values
 * differ from the stored config and editing is allowed, it offers a save that broadcasts the
 * packet buffer and polls progress sent back through ConfigMessageReceiver. Local broadcasts about
 * server disconnect and idle state finish the activity with result codes 2 and 1.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU3000;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Layout;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.ButtonLongClickCount;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SettingMeterSurface;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GCU3000.GCU3000Activity;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NumberPicker;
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
import java.util.Map;

public class GCU3000CurrentSettingActivity extends Activity {
    private static final String TAG = "GCU3000CurrentSettingActivity";

    Context mContext;
    /**
     * Reconnect dialog only. Null means none is showing. ServerReconnectDevice creates it and
     * ServerIsConnectDevice dismisses and clears it. The save flow uses its own local
     * ProcessDialog instead.
     */
    ProcessDialog processDialog =null;
    LocalBroadcastManager localBroadcastManager;
    ConfigMessageReceiver configMessageReceiver;


    View viewMain;
    ListView listMain;
    FrameLayout frameMain;
    FrameLayout frameview;
    FrameLayout frameLayoutBottom;
    ImageButton btnBack,btnHome,btnDefault;
    View viewNotification;

    /**
     * Zero-based index into SystemFunction.ct_Primary_gcu3000 and gauge_amp_gcu3000. Config slot
     * 12 holds it one-based, so UpdateConfig subtracts 1 and CheckItemValue adds 1 back. For
     * example, a stored 3 becomes index 2.
     */
    int currentPrimary;
    /**
     * Low byte of config slot 14. It is shown both in main-list row 1 and in the over-current
     * panel.
     */
    int overCurrentShutdown;
    /**
     * Config slot 13, displayed with a " sec" suffix in the over-current panel.
     */
    int overCurrentDelay;
    /**
     * Config slot 15. It is also the row index of the ticked entry in the alarm-mode list.
     */
    int intCurrentAlarmMode;

    FrameLayout frameCurrentTransformer;//CT Ratio
    FrameLayout frameLayoutTransformer;
    FrameLayout frameLayoutNumberPicker;
    NumberPicker numberPickerPrimary;
    TextView textViewPrimary;
    TextView textViewSecondary;
    SurfaceView surfaceViewTransformer;



    FrameLayout frameOverCurrent;//Over Current
    TextView textOCShutdown,textOCShutdownValue, textOCPermissive,textOCPermissiveValue;
    LinearLayout linearLayoutOCPermissive;
    TextView textOCAdjustRange,textOCAdjustSec;
    Switch switchOCShutdown;
    ListView listOverCurrent;
    /**
     * Half the alarm list's height, measured once after that list is laid out, so two rows fill
     * it.
     */
    int listOverItemHeight;



    /**
     * maxPostion is the number of real rows in the main list, and taps on padding rows at or past
     * it are ignored. selectPostion is the panel in view: 0 or 1 for a panel, 255 at start, which
     * matches no panel case.
     */
    int maxPostion,selectPostion;
    float textSize;
    /**
     * One seventh of the main list's height, set in the first layout pass. It is 0 until then, so
     * list rows and text sizes depend on that pass having run.
     */
    int listMainRowHeight;
    int listMainRowWidth;
    ListView listNotification;

    FrameLayout frameAmpereReading;//Ampere Reading

    SurfaceHolder surfaceHolderTransformer;
    SettingMeterSurface smsfTransformer;
    Bitmap bitmapTransformer;


    ButtonLongClickCount blcc;
    /**
     * Background looper that runs the gauge redraw runnable, so SurfaceHolder drawing stays off
     * the main thread.
     */
    HandlerThread mGaugeHandlerThread;
    Handler mGaugeHandler;



    private static final int CALIBRATION_L1=0;
    private static final int CALIBRATION_L2=1;
    private static final int CALIBRATION_L3=2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext=this;
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        frameview = (FrameLayout)findViewById(R.id.FrameView);
        // The notification subview fills the content area until a row is chosen. Each panel case
        // in UpdateLayout hides it again.
        viewNotification=LayoutInflater
                .from(getBaseContext()).inflate(R.layout.subview_notification, null,false);
        frameview.addView(viewNotification);

        viewMain=findViewById(R.id.viewSystemSetting);
        frameMain=(FrameLayout)findViewById(R.id.frameMain);
        // Runs once, after the first layout gives frameMain a size. By then btnBack, which is
        // created later in onCreate, already exists to be placed by the helper.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        FrameLayout frameMainTitle=(FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                        VoltageSettingLayout.setSystemBackButton(GCU3000CurrentSettingActivity.this,frameMainTitle,btnBack);
                    }
                }
        );

        listMain=(ListView)viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());//爲每個視圖項目註冊監聽器
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        TextView TextTitle=(TextView)viewMain.findViewById(R.id.TextTitle);
                        String strTitle=getResources().getString(R.string.system_setting_current);
                        TextTitle.setText(strTitle);

                        // Text size is derived from row height with integer division before
                        // scaling. For example, a list 700 px high gives a row of 100, then
                        // 100*15/51 = 29, then 29*1.3 = 37.7 px.
                        listMainRowHeight=listMain.getHeight()/7;
                        listMainRowWidth=listMain.getWidth();
                        TextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,(listMainRowHeight*15/51)*1.3f);
                        // Kept for later use: the NumberPicker and the notification title both
                        // take this size, so panel 0 must not be built before this pass.
                        textSize=(listMainRowHeight*15/51)*1.3f;
                        float width = Layout.getDesiredWidth(TextTitle.getText().toString(), 0, TextTitle.getText().length(), TextTitle.getPaint());
                        // The title is inset by 10% of the row width and keeps the height it had
                        // before its layout params were replaced.
                        int left=(int)(listMainRowWidth*0.1f);
                        int height=TextTitle.getHeight();
                        TextTitle.setLayoutParams(new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        TextTitle.setWidth(listMainRowWidth-left);
                        TextTitle.setX(left);
                        TextTitle.setY(0);
                        TextTitle.setHeight(height);
                        // The main list needs listMainRowWidth and listMainRowHeight, so it is
                        // first built here rather than in onCreate.
                        UpdateMainList();

                        // The notification divider is computed from listNotification's height,
                        // which is only known once layout has run.
                        UpdateNotificationList();
                        TextView textNotificationTitle=(TextView)viewNotification.findViewById(R.id.textNotificationTitle);
                        textNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);

                    }
                }
        );

        listNotification=(ListView)viewNotification.findViewById(R.id.ListNotification);

        // The default button is placed in the bottom bar but stays invisible, and panel 0 keeps it
        // that way.
        btnDefault = new ImageButton(this);
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 254 is the back code. It goes through CheckItemValue so that unsaved edits
                // prompt before the activity finishes.
                CheckItemValue(254);
            }
        });//返回邊鍵
        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 255 is the home code. It finishes with result 1, the same result the idle
                // callback uses.
                CheckItemValue(255);
            }
        });//Home鍵

        frameLayoutBottom = (FrameLayout)findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int screenWidth = frameLayoutBottom.getWidth();
                        int height = frameLayoutBottom.getHeight();

                        // Button geometry is scaled from a 1024 by 81 reference bar. At exactly
                        // that size, home sits at x 25, y 13 and is 79 by 54, and default sits at
                        // 25 + 362 + 79 = 466.
                        int BtnTop=height*13/81;
                        int BtnLeft=screenWidth*25/1024;
                        int BtnWidth=screenWidth*79/1024;
                        int BtnHeight=height*54/81;
                        SystemFunction.setImageButton(btnHome, BtnLeft, BtnTop, BtnWidth, BtnHeight);
                        btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));

                        BtnLeft=BtnLeft+(screenWidth*362/1024+BtnWidth);
                        SystemFunction.setImageButton(btnDefault, BtnLeft, BtnTop, BtnWidth, BtnHeight);
                        btnDefault.setBackground(getResources().getDrawable(R.mipmap.btn_default));
                        btnDefault.setVisibility(View.INVISIBLE);


                        frameLayoutBottom.addView(btnHome, BtnWidth, BtnHeight);
                        frameLayoutBottom.addView(btnDefault, BtnWidth, BtnHeight);
                    }
                }
        );

        blcc=new ButtonLongClickCount();

        // 255 marks that no panel is selected yet, so no main-list row is highlighted as current.
        selectPostion = 255;

        // Without shared config memory, the fields keep their default of 0, so index 0 is used for
        // the CT arrays.
        if(GCU3000Activity.systemMemGCU3000!= null) {
            UpdateConfig();
        }
        // Priority 5 is passed as the thread priority. The Handler is bound to this thread's
        // looper for the gauge runnable.
        mGaugeHandlerThread = new HandlerThread("timer", 5);
        mGaugeHandlerThread.start();
        mGaugeHandler = new Handler(mGaugeHandlerThread.getLooper());

        configMessageReceiver=new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void UpdateView() {

            }

            @Override
            public void WriteConfigProgress(int progress) {
                // Written on the receiver's thread and read by the save polling thread, hence the
                // volatile field.
                progressValue = progress;
            }

            @Override
            public void Server_disconnect() {
                //Server 已斷線結束Activity
                setResult(2);
                GCU3000CurrentSettingActivity.this.finish();
            }

            @Override
            public void ServerReconnectDevice() {
                //Server 顯示重新連線訊息
                if(processDialog==null) {
                    //進入之前先顯示程序對話窗
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling while waiting for reconnection asks the service to close
                            // before leaving with result 2.
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService());
                            setResult(2);
                            GCU3000CurrentSettingActivity.this.finish();
                        }
                    });
                    processDialog.setMeg(getString(R.string.dialog_reconnect_device));
                    processDialog.show();
                }
            }

            @Override
            public void ServerIsConnectDevice() {
                //Server 已經連接到機器
                //將process視窗關閉
                if(processDialog != null)
                {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void getIdle() {
                //機器為Idle狀態，將進入待機畫面
                setResult(1);
                GCU3000CurrentSettingActivity.this.finish();
            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        // The same receiver listens for three actions. Each one needs its own filter with the
        // default category.
        IntentFilter filterWriteConfig = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        filterWriteConfig.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filterWriteConfig);
        IntentFilter filterIdle = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        filterIdle.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filterIdle);
        IntentFilter filterMeg = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        filterMeg.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filterMeg);
    }
    @Override
    protected void onRestart(){
        // Reapplies the stored language and rebuilds the main list, so row labels reload in that
        // language after returning from another screen.
        MathFunction.updateLanguage(GCU3000CurrentSettingActivity.this, UserPanel.mAppConfig.ReadInteger("language"));
        UpdateMainList();
        super.onRestart();
    }

    @Override
    protected void onPause() {
        // The brightness countdown runs only while this screen is in front. onResume restarts it.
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
        // Result 12 while the state is 1 moves it to 2, so the onResume that follows resets it to
        // 1 instead of launching the password screen again.
        if(resultCode == 12){
            if(UserPanel.passCodeState == 1) {
                UserPanel.passCodeState = 2;
            }
        }
    }

    @Override
    protected void onResume() {
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);
        // State 1 launches the password screen (request 6, state extra 3) and moves to 2. When
        // that screen closes, this activity resumes with state 2, unless it was changed meanwhile,
        // and returns it to 1 without relaunching.
        if(UserPanel.passCodeState == 1) {
            UserPanel.passCodeState = 2;
            Intent intent = new Intent();
            intent.setClass(this, AppPasswordActivity.class);
            Bundle bundle = new Bundle();
            // 保存資料，可代入各種類型變數
            bundle.putInt("key_pswd_state", 3);
            // 對應key給intent
            intent.putExtras(bundle);
            startActivityForResult(intent, 6);
        }else if(UserPanel.passCodeState == 2){
            UserPanel.passCodeState = 1;
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Paired with the registrations at the end of onCreate.
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
        super.onDestroy();
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Only the first touch of a gesture resets the brightness timer.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            if(UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
        }
        return super.onTouchEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is routed through the unsaved-changes check. Returning false without calling
            // super keeps the default back handling from finishing the activity at once.
            CheckItemValue(254);
            return false;
        }else
            return super.onKeyDown(keyCode, event);
    }

    volatile int progressValue=0;
    void UpdateConfig(){
        currentPrimary=GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(12);
        currentPrimary=(currentPrimary-1);
        /*Update Over Winding Current*/
        overCurrentShutdown = GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(14);
        // Keeps only the low 8 bits. For example, 0x0132 becomes 0x32, which is 50.
        overCurrentShutdown = overCurrentShutdown & 0x000000FF;
        overCurrentDelay = GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(13);
        /*Current Alarm Mode*/
        intCurrentAlarmMode=GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(15);
    }

    /**
     * position is 0 or 1 for a panel row, 254 for back and 255 for home. Every path ends in
     * finishing or in UpdateCheck(position), either right away or after the dialog.
     */
    void CheckItemValue(final int position){
        boolean isConfigChanged = false;
        if(GCU3000Activity.systemMemGCU3000 != null&& GCU3000Activity.infoClass.bEnableSetting) {
            /* check parameter changed */
            int[] val = new int[]{currentPrimary + 1, overCurrentShutdown,overCurrentDelay,intCurrentAlarmMode};
            int[] idx = new int[]{12,14,13,15};
            isConfigChanged = GCU3000Activity.systemMemGCU3000.isConfigChange(val, idx);
        }
        // The save prompt appears only when something differs, the switch mode is 2 and settings
        // are enabled. Otherwise the pending edits are kept in the fields and navigation goes
        // ahead directly.
        if(isConfigChanged&&GCU3000Activity.infoClass.intSwitchMode ==2&&GCU3000Activity.infoClass.bEnableSetting)
        {
            SaveDialog saveDialog=new SaveDialog(GCU3000CurrentSettingActivity.this, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(int position) {
                    // The shared packet buffer is copied, so the broadcast carries the contents as
                    // they are at this moment.
                    int length = GCU3000Activity.systemMemGCU3000.packetInfo.length;
                    int[] pInfo = new int[length];
                    System.arraycopy(GCU3000Activity.systemMemGCU3000.packetInfo.arrays, 0,pInfo, 0, length);
                    // The value is reset before sending, so a 100 left from an earlier write does
                    // not end the loop below at once.
                    progressValue = 0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(pInfo));
                    final ProcessDialog processDialog = new ProcessDialog(GCU3000CurrentSettingActivity.this);
                    processDialog.show();
                    // Polls every 100 ms and posts each progress value to the dialog through the
                    // main-thread mHandler. It stops at 100 or when the activity is finishing.
                    new Thread(new Runnable() {
                        public void run() {
                            do {
                                mHandler.post(new Runnable() {
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });
                                SystemClock.sleep(100);
                            } while (progressValue < 100 && !isFinishing());
                            if (isFinishing()) {
                                processDialog.dismiss();
                                return;
                            }
                            // After completion the dialog stays for 2 seconds before it closes and
                            // navigation continues.
                            SystemClock.sleep(2000);
                            processDialog.dismiss();
                            mHandler.post(new Runnable() {
                                public void run() {
                                    // The same position codes as the no-change path: 255 finishes
                                    // with result 1, 254 finishes plainly, and any other value
                                    // opens that panel.
                                    if (position == 255) {
                                        setResult(1);
                                        GCU3000CurrentSettingActivity.this.finish();
                                    }else if(position == 254)
                                        GCU3000CurrentSettingActivity.this.finish();
                                    else
                                       UpdateCheck(position);
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void BtnClickNO(int position) {
                    if (position == 255) {
                        setResult(1);
                        GCU3000CurrentSettingActivity.this.finish();
                    }else if(position == 254)
                        GCU3000CurrentSettingActivity.this.finish();
                    else{
                        // Declining the save discards the edits by reloading the four fields from
                        // config memory before showing the next panel.
                        UpdateConfig();
                        UpdateCheck(position);
                    }
                }
            },position);
        }
        else{
            if (position == 255) {
                setResult(1);
                GCU3000CurrentSettingActivity.this.finish();
            }else if(position==254){
                GCU3000CurrentSettingActivity.this.finish();
            }else
                UpdateCheck(position);
        }
    }
    void UpdateCheck(int position) {
        // Only forwards to UpdateLayout.
        UpdateLayout(position);
    }

    void UpdateLayout(final int position){
        // Set before UpdateMainList so the rebuilt adapter highlights the newly chosen row.
        selectPostion=position;
        UpdateMainList();
        switch (selectPostion) {
            case 0://CT Ratio
                // The panel views are built on the first visit and kept. Later visits only make
                // them visible again, so the listeners below are attached once.
                if(frameCurrentTransformer ==null){
                    frameCurrentTransformer = new FrameLayout(GCU3000CurrentSettingActivity.this);
                    frameLayoutTransformer= new FrameLayout(GCU3000CurrentSettingActivity.this);
                    frameLayoutNumberPicker = new FrameLayout(GCU3000CurrentSettingActivity.this);
                    numberPickerPrimary = new NumberPicker(GCU3000CurrentSettingActivity.this
                            , textSize);
                    numberPickerPrimary.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                            if(UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                            if(oldVal!=newVal){
                                // The picker value is the array index. Each change posts its own
                                // gauge redraw 500 ms later on the gauge thread, and earlier posts
                                // are not removed.
                                currentPrimary=newVal;
                                mGaugeHandler.postDelayed(runnable, 500);
                            }
                        }
                    });
                    textViewPrimary = new TextView(GCU3000CurrentSettingActivity.this);
                    textViewSecondary=new TextView(GCU3000CurrentSettingActivity.this);

                    surfaceViewTransformer = new SurfaceView(GCU3000CurrentSettingActivity.this);
                    // Drawn above the window with a translucent format, so only the gauge pixels
                    // cover the layout behind it.
                    surfaceViewTransformer.setZOrderOnTop(true);
                    surfaceHolderTransformer = surfaceViewTransformer.getHolder();
                    surfaceHolderTransformer.setFormat(PixelFormat.TRANSLUCENT);
                    surfaceHolderTransformer.addCallback(new MyGaugeSurface());

                    VoltageSettingLayout.CurrentTransformerLayoutGCU100(GCU3000CurrentSettingActivity.this,frameview,frameCurrentTransformer,frameLayoutTransformer,frameLayoutNumberPicker,textViewPrimary,textViewSecondary,surfaceViewTransformer,numberPickerPrimary,SystemFunction.ct_Primary_gcu3000);
                    numberPickerPrimary.setValue(currentPrimary);
                    textViewPrimary.setText(SystemFunction.ct_Primary_gcu3000[currentPrimary]+"A");
                    textViewSecondary.setText("5A");
                    // The picker stays hidden until the primary text is tapped. The tap swaps it
                    // in place of the transformer view.
                    frameLayoutNumberPicker.setVisibility(View.GONE);
                    textViewPrimary.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                            frameLayoutNumberPicker.setVisibility(View.VISIBLE);
                            frameLayoutTransformer.setVisibility(View.GONE);
                            numberPickerPrimary.setValue(currentPrimary);

                        }
                    });
                }else{
                    frameCurrentTransformer.setVisibility(View.VISIBLE);
                }
                // On every visit the panel resets to the transformer view, whatever was open last
                // time.
                btnDefault.setVisibility(View.INVISIBLE);
                surfaceViewTransformer.setVisibility(View.VISIBLE);
                frameLayoutNumberPicker.setVisibility(View.GONE);
                frameLayoutTransformer.setVisibility(View.VISIBLE);
                // Controls are enabled only when switch mode is 2 and settings are enabled.
                VoltageSettingLayout.setViewEnableOrDisable(frameCurrentTransformer, GCU3000Activity.infoClass.intSwitchMode ==2&&GCU3000Activity.infoClass.bEnableSetting);

                {
                    // Child 1 is re-enabled and the labels are set to black even when the rest of
                    // the panel is disabled.
                    frameCurrentTransformer.getChildAt(1).setEnabled(true);
                    textViewPrimary.setTextColor(Color.BLACK);
                    textViewSecondary.setTextColor(Color.BLACK);
                }
                // Only one content area is visible at a time, so the other panels and the
                // notification view are hidden.
                if(viewNotification != null){
                    viewNotification.setVisibility(View.GONE);
                }
                if(frameOverCurrent != null){
                    frameOverCurrent.setVisibility(View.GONE);
                }
                if(frameAmpereReading != null){
                    frameAmpereReading.setVisibility(View.GONE);
                }
                break;
            case 1://Over Winding Current
                if(frameOverCurrent == null){
                    frameOverCurrent = new FrameLayout(GCU3000CurrentSettingActivity.this);
                    listOverCurrent = new ListView(GCU3000CurrentSettingActivity.this);
                    textOCShutdown = new TextView(GCU3000CurrentSettingActivity.this);
                    textOCShutdownValue= new TextView(GCU3000CurrentSettingActivity.this);
                    textOCShutdownValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            ComputerDialog computerDialog=new ComputerDialog(GCU3000CurrentSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isDone, int value, int rightShift, int swap) {
                                    if(isDone){
                                        overCurrentShutdown=value;
                                        textOCShutdownValue.setText(""+overCurrentShutdown);
                                        // Row 1 of the main list shows the shutdown value, so the
                                        // list is rebuilt. The delay below is not in the main list
                                        // and needs no refresh.
                                        UpdateMainList();
                                    }
                                }
                            },60,1);
                            computerDialog.show(textOCShutdownValue);
                        }
                    });
                    textOCPermissive = new TextView(GCU3000CurrentSettingActivity.this);
                    textOCPermissiveValue = new TextView(GCU3000CurrentSettingActivity.this);
                    textOCPermissiveValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            ComputerDialog computerDialog=new ComputerDialog(GCU3000CurrentSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isDone, int value, int rightShift, int swap) {
                                    if(isDone){
                                        overCurrentDelay=value;
                                        textOCPermissiveValue.setText(overCurrentDelay+" sec");
                                    }
                                }
                            },99,0);
                            computerDialog.show(textOCPermissiveValue);
                        }
                    });
                    textOCAdjustRange = new TextView(GCU3000CurrentSettingActivity.this);
                    textOCAdjustSec = new TextView(GCU3000CurrentSettingActivity.this);
                    linearLayoutOCPermissive = new LinearLayout(GCU3000CurrentSettingActivity.this);

                    VoltageSettingLayout.LayoutCurrentGCU100(GCU3000CurrentSettingActivity.this,frameview,frameOverCurrent,textOCShutdown,textOCShutdownValue,textOCPermissive,textOCPermissiveValue,listOverCurrent,getResources().getStringArray(R.array.current_setting_over_current_gcu3000));
                    // The alarm rows are sized from the list's own height, so filling it waits
                    // until the list has been laid out.
                    listOverCurrent.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    listOverCurrent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    listOverItemHeight=listOverCurrent.getHeight()/2;
                                    UpdateCurrentAlarm(listOverCurrent,intCurrentAlarmMode,listOverItemHeight);
                                }
                            }
                    );
                    listOverCurrent.setOnItemClickListener(new OverCurrentAlarmListItemClickEvent());

                }else{
                    frameOverCurrent.setVisibility(View.VISIBLE);
                }
                // Each visit re-applies the enable state and rewrites both values from the fields.
                // This lets values reloaded by a declined save show up.
                VoltageSettingLayout.setViewEnableOrDisable(frameOverCurrent, GCU3000Activity.infoClass.intSwitchMode ==2&&GCU3000Activity.infoClass.bEnableSetting);
                frameOverCurrent.getChildAt(1).setEnabled(true);
                textOCPermissiveValue.setTextColor(Color.BLACK);
                textOCPermissiveValue.setText(overCurrentDelay+" sec");
                textOCShutdownValue.setTextColor(Color.BLACK);
                textOCShutdownValue.setText(""+overCurrentShutdown);

                if(viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if(surfaceViewTransformer != null){
                    surfaceViewTransformer.setVisibility(View.GONE);
                }
                if(frameCurrentTransformer != null){
                    frameCurrentTransformer.setVisibility(View.GONE);
                }
                if(frameAmpereReading != null){
                    frameAmpereReading.setVisibility(View.GONE);
                }
                break;
            // Codes with no panel, such as 255, leave every panel as it is.
            default:
                break;
        }

    }
    /**
     * Runs on the gauge thread. It locks the surface, draws the cached background bitmap and then
     * the gauge scaled by gauge_amp_gcu3000[currentPrimary], and unlocks in finally so the surface
     * is released even if drawing throws.
     */
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Canvas c = null;
            try {
                c = surfaceHolderTransformer.lockCanvas();
                if (c != null) {
                int width = c.getWidth();
                int height = c.getHeight();
                // The bitmap takes the size of the first canvas it is drawn to and is reused for
                // every later redraw.
                if (bitmapTransformer == null)
                    bitmapTransformer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas c2 = new Canvas(bitmapTransformer);
                if (smsfTransformer == null)
                    smsfTransformer = new SettingMeterSurface(GCU3000CurrentSettingActivity.this, c2, 27, 200, 227, GCU3000Activity.systemMemGCU3000);
                smsfTransformer.InitGauge(GCU3000CurrentSettingActivity.this, c2, SystemFunction.gauge_amp_gcu3000[currentPrimary], SettingMeterSurface.GaugeType.GAUGE_AMP_AVER);
                c.drawBitmap(bitmapTransformer, 0, 0, null);
                smsfTransformer.drawGauge(c, SystemFunction.gauge_amp_gcu3000[currentPrimary]);
                }
            } finally {
                if (c != null)
                    surfaceHolderTransformer.unlockCanvasAndPost(c);
            }
            // Text changes are posted to the view's thread because this runnable is not on the
            // main thread.
            textViewPrimary.post(new Runnable() {
                @Override
                public void run() {
                    textViewPrimary.setText(SystemFunction.ct_Primary_gcu3000[currentPrimary]);
                }
            });
            // Safe to call from this thread because UpdateMainList only posts the setAdapter call
            // to listMain.
            UpdateMainList();

        }
    };

    /**
     * Draws the first gauge as soon as the surface exists, using the same steps as the redraw
     * runnable. Size changes and destruction are ignored, so later redraws come only from that
     * runnable.
     */
    class MyGaugeSurface implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Canvas c = null;
            try {
                c = holder.lockCanvas();
                int width = c.getWidth();
                int height = c.getHeight();
                if(bitmapTransformer ==null)
                    bitmapTransformer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas c2=new Canvas(bitmapTransformer);
                if(smsfTransformer ==null)
                    smsfTransformer = new SettingMeterSurface(GCU3000CurrentSettingActivity.this,c2,27,200,227,GCU3000Activity.systemMemGCU3000);
                smsfTransformer.InitGauge(GCU3000CurrentSettingActivity.this,c2,SystemFunction.gauge_amp_gcu3000[currentPrimary], SettingMeterSurface.GaugeType.GAUGE_AMP_AVER);
                c.drawBitmap(bitmapTransformer, 0, 0, null);
                smsfTransformer.drawGauge(c, SystemFunction.gauge_amp_gcu3000[currentPrimary]);
            } finally {
                if (c != null)
                    holder.unlockCanvasAndPost(c);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

        }
    }

    void UpdateMainList(){
        // Row labels come from a typed array of string resource ids. Row 0 shows the primary value
        // with "/5A" after it, row 1 shows the shutdown value, and any further row shows ">".
        TypedArray typedArray = getResources().obtainTypedArray(R.array.gcu4k_config_setting_current_c01_onsite);
        ArrayList<Map<String, String>> listMainItem = new ArrayList<Map<String, String>>();

        maxPostion=typedArray.length();
        for(int i = 0; i < maxPostion; i++){
            Map<String, String> map = new HashMap<String, String>();
            map.put("TextDescript",getResources().getString(typedArray.getResourceId(i, 0)));
            map.put("TextValue", ">");
            switch (i){
                case 0:
                    map.put("TextValue", SystemFunction.ct_Primary_gcu3000[currentPrimary]+"/5A");
                    break;
                case 1://Over Winding Current Ratio
                    map.put("TextValue", overCurrentShutdown+"");
                    break;
                default:
                    break;
            }
            listMainItem.add(map);
        }

        //判斷條目是否沒滿顯示區域，沒滿則增加幾個空條目
        if(maxPostion<6){
            for(int i = 0; i < 6 - typedArray.length(); i++){
                Map<String, String> map = new HashMap<String, String>();
                map.put("TextDescript","");
                map.put("TextValue", "");
                listMainItem.add(map);
            }
        }
        // The quick flags are created only once, sized to the real rows, with the first row
        // marked. Later rebuilds reuse the same array.
        if(listQuick == null) {
            listQuick = new boolean[typedArray.length()];
            Arrays.fill(listQuick, false);
            listQuick[0] = true;
        }

        final SystemSettingAdapter mSA = new SystemSettingAdapter(GCU3000CurrentSettingActivity.this, listMainItem,
                R.layout.list_layout_function, new String[] {"TextDescript","TextValue"},
                new int[] { R.id.TextDescript ,R.id.TextValue,R.id.layout_function},listQuick,selectPostion,listMainRowWidth,listMainRowHeight);
        // Binding is posted to the list's thread, so this method can be called from the gauge
        // thread as well as the UI thread.
        listMain.post(new Runnable() {
            public void run() {
                listMain.setAdapter(mSA);//为ListView绑定适配器
            }
        });
    }
    void UpdateNotificationList(){

        ArrayList<Map<String, String>> listMainItem = new ArrayList<Map<String, String>>();

        Map<String, String> map = new HashMap<String, String>();

        map.put("TextDescript",getResources().getString(R.string.current_settings_notification_1));
        listMainItem.add(map);

        final NotificationAdapter mSA = new NotificationAdapter(GCU3000CurrentSettingActivity.this, listMainItem,
                new int[]{R.layout.list_layout_notification_1,R.layout.list_layout_notification_2},new String[]{"TextDescript","TextTitle" },
                new int[]{R.id.TextDescript, R.id.TextTitle},textSize);
        // The divider is scaled from a 369 px reference height. A list 369 px high gets a 10 px
        // divider.
        int listDivider= listNotification.getHeight()*10/369;
        listNotification.setDividerHeight(listDivider);
        listNotification.setAdapter(mSA);//為ListView綁定適配器

    }
    /**
     * Builds one row per string in the array and ticks the row whose index equals value. A value
     * outside the array's range ticks none. The enable flag uses the same mode and setting test as
     * the panels.
     */
    void UpdateCurrentAlarm(ListView listAlarm,int value,int rowHeight){
        /*Update Current Alarm Mode*/
        TypedArray typedArray = getResources().obtainTypedArray(R.array.temperature_settings_sensor_failure);
        ArrayList<Map<String, String>> listMainItem = new ArrayList<Map<String, String>>();

        for(int i = 0; i < typedArray.length(); i++){
            Map<String, String> map = new HashMap<String, String>();
            if(i==value)
                map.put("ImageTick", "true");
            else
                map.put("ImageTick", "false");
            map.put("TextDescript",getResources().getString(typedArray.getResourceId(i, 0)));

            listMainItem.add(map);
        }

        LanguageAdapter mSA = new LanguageAdapter(GCU3000CurrentSettingActivity.this, listMainItem,
                R.layout.list_layout_language, new String[] {"ImageTick","TextDescript"},
                new int[] { R.id.ImageTick ,R.id.TextDescript},value,rowHeight,
                (GCU3000Activity.infoClass.intSwitchMode ==2&&GCU3000Activity.infoClass.bEnableSetting));

        listAlarm.setAdapter(mSA);//為ListView綁定適配器

    }
    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if(UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
            // Padding rows past maxPostion do nothing, and tapping the panel already shown does
            // nothing.
            if(position>=maxPostion) return;
            if(selectPostion==position) return;
            // Switching panels goes through the unsaved-changes check, the same way back and home
            // do.
            CheckItemValue(position);

        }
    }
    class OverCurrentAlarmListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if(UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
            // The alarm mode changes as soon as a row is tapped. It is only written to the device
            // by a later save in CheckItemValue.
            intCurrentAlarmMode=position;
            UpdateCurrentAlarm(listOverCurrent,intCurrentAlarmMode,listOverItemHeight);
            UpdateMainList();

        }
    }
    /**
     * Per-row flags given to SystemSettingAdapter, built on the first UpdateMainList call.
     */
    boolean[] listQuick;
    /**
     * Created while the activity is being constructed on the main thread, so posts from the save
     * thread run on the UI thread.
     */
    Handler mHandler= new Handler();

}
