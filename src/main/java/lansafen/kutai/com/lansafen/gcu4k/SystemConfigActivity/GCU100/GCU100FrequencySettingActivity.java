/*
 * Shows and edits a GCU100 controller's frequency settings: the nominal frequency, the over-speed
 * and under-speed alarm values with their delays and under-speed mode, and the MPU installation,
 * over-speed and failure choices. UpdateConfig copies words from GCU100Activity.systemMemGCU100
 * into plain fields. Side panels that UpdateLayout builds on first use edit only those fields.
 * Each row change, Back or Home goes through CheckItemValue, which compares the fields with the
 * stored words and can send a write broadcast and poll its progress on a worker thread.
 * ConfigMessageReceiver callbacks feed that progress back, and they can also end the screen with
 * result 1 or 2.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU100;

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
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SettingMeterSurface;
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
 * Screen state is kept in fields rather than views, because panels are hidden and shown rather
 * than rebuilt, and list adapters are replaced on every refresh.
 */
public class GCU100FrequencySettingActivity extends Activity {
    private static final String TAG = "GCU100FrequencySettingActivity";
    Context mContext;
    ConfigMessageReceiver configMessageReceiver;
    LocalBroadcastManager localBroadcastManager;
    /**
     * Of these, frameLayoutFrequency, frameLayoutOverSpeed, frameLayoutUnderSpeed, frameLayoutMPU
     * and frameLayoutMPUSub start null. UpdateLayout creates the first four the first time their
     * row is chosen and afterwards only toggles their visibility, so a null check means the panel
     * was never opened.
     */
    FrameLayout frameview,frameMain,frameLayoutFrequency,frameLayoutOverSpeed,frameLayoutUnderSpeed,frameLayoutMPU,frameLayoutMPUSub,frameLayoutBottom;
    View viewMain, viewNotification;
    ListView listMain,listFrequency,listNotification;
    TextView textViewOSShutdown,textViewOSShutdownValue,textViewOSAdjustRange,textViewOSAdjustSec;
    TextView textViewUSShutdown,textViewUSShutdownValue,textViewUSAdjustRange,textViewUSAdjustSec;
    Switch switchMPUInstall,switchMPUOverSpeed;
    TextView textViewMPUInstall,textViewMPUOverSpeed;
    ListView listViewUnderSpeed,listViewMPU;
    /**
     * Zero until the listMain layout listener runs; row height is then one seventh of the list
     * height and also sizes the MPU failure list rows.
     */
    int listMainRowHeight,listMainRowWidth;
    //設定值
    int frequencyPostion,intOSAlarm,intOSPermissive,intUSAlarm,intUSAlarmMode,intUSPermissive,intMPUFailureSelect;
    boolean bMPUInstall,bMPUOverSpeed;
    ImageButton btnBack,btnHome;
    //圖片
    Bitmap bitmapFrequency;
    SurfaceView surfaceViewFrequency;
    SurfaceHolder surfaceHolderFrequency;
    /**
     * selectPostion is the row whose panel is shown and is passed to the adapter for highlighting;
     * maxPostion is the number of real rows, beyond which padding rows are ignored.
     */
    int selectPostion,maxPostion;
    SettingMeterSurface smsfFrequency;
    float textSize;
    int listItemHeight,listOverItemHeight,listUnderItemHeight;
    /**
     * Written by the receiver's WriteConfigProgress callback and read by the polling thread
     * started after a save; volatile lets each new value reach that thread.
     */
    volatile int progressValue = 0;
    /**
     * Created with the activity, so runnables posted from the polling thread run on the UI thread
     * where dialogs and views may be touched.
     */
    Handler mHandler = new Handler();
    /**
     * Per-row flags handed to SystemSettingAdapter; allocated once by the first UpdateMainList and
     * reused afterwards.
     */
    boolean listQuick[]= null;
    /**
     * Holds only the reconnect dialog; the save dialog in CheckItemValue is a separate local of
     * the same name.
     */
    ProcessDialog processDialog=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContext=this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        frameview=findViewById(R.id.FrameView);
        // The notification panel fills the detail area until a row is chosen; each UpdateLayout
        // case hides it and no path shows it again.
        viewNotification= LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);
        viewMain =findViewById(R.id.viewSystemSetting);
        //get FrameMain
        frameMain=findViewById(R.id.frameMain);
        // Runs once, after first layout, when the title frame can be found. btnBack is created
        // later in onCreate but exists by the time this listener fires, because layout happens
        // after onCreate returns.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameLayoutTitle=viewMain.findViewById(R.id.frameMainTitle);
                VoltageSettingLayout.setSystemBackButton(GCU100FrequencySettingActivity.this,frameLayoutTitle,btnBack);
            }
        });
        listMain=viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        // Sizes depend on the measured list, so they are computed once the list is laid out. With
        // a 700 px list: row height 700/7 = 100, text size 100*15/51 = 29 (integer division) times
        // 1.3 = 37.7 px.
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout()
            {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textTitle=viewMain.findViewById(R.id.TextTitle);
                textTitle.setText(getResources().getString(R.string.system_setting_frequency));
                listMainRowHeight=listMain.getHeight()/7;
                listMainRowWidth=listMain.getWidth();
                textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,listMainRowHeight*15/51*1.3f);
                textSize=listMainRowHeight*15/51*1.3f;
                Layout.getDesiredWidth(textTitle.getText().toString(), 0, textTitle.getText().length(), textTitle.getPaint());
                // The title is indented by a tenth of the row width; for a 1000 px list it starts
                // at x = 100 and is 900 px wide.
                int w = (int) (listMainRowWidth * 0.1f);
                int h=textTitle.getHeight();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                textTitle.setLayoutParams(params);
                textTitle.setWidth(listMainRowWidth-w);
                textTitle.setX(w);
                textTitle.setY(0);
                textTitle.setHeight(h);
                // Both lists are built here, not in onCreate, because they need listMainRowHeight,
                // listMainRowWidth and textSize, which are zero before layout.
                UpdateMainList();
                UpdateNotificationList(textSize);
                TextView textViewNotificationTitle=viewNotification.findViewById(R.id.textNotificationTitle);
                textViewNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            }
        });
        listNotification=viewNotification.findViewById(R.id.ListNotification);

        // 254 is the code CheckItemValue treats as Back: it finishes without setting a result.
        btnBack=new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(254);
            }
        });
        // 255 is the code CheckItemValue treats as Home: it finishes with result 1.
        btnHome=new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(255);
            }
        });
        frameLayoutBottom=findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int w=frameLayoutBottom.getWidth();
                int h=frameLayoutBottom.getHeight();
                // Positions are scaled from a 1024 by 81 reference bar; at exactly that size the
                // button sits at x 25, y 13 and is 79 by 54.
                int y=h*13/81,x=w*25/1024;
                int bw=w*79/1024,bh=h*54/81;
                SystemFunction.setImageButton(btnHome,x,y,bw,bh);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome,bw,bh);
            }
        });
        // No row index reaches 255, so nothing is highlighted until a row is picked.
        selectPostion=255;
        // Without system memory the setting fields keep their zero defaults, and CheckItemValue
        // then reports no change.
        if(GCU100Activity.systemMemGCU100 !=null)
            UpdateConfig();
        configMessageReceiver=new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void WriteConfigProgress(int progressValue) {
                GCU100FrequencySettingActivity.this.progressValue = progressValue;
            }
            @Override
            public void Server_disconnect() {
                // Result 2 marks a lost server connection; idle and Home use result 1, and Back
                // leaves the result unset.
                GCU100FrequencySettingActivity.this.setResult(2);
                GCU100FrequencySettingActivity.this.finish();
            }
            @Override
            public void ServerReconnectDevice() {
                // At most one reconnect dialog is kept. Cancelling it asks the service to close
                // and leaves with result 2.
                if(processDialog==null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService());
                            GCU100FrequencySettingActivity.this.setResult(2);
                            GCU100FrequencySettingActivity.this.finish();
                        }
                    });
                    processDialog.setMeg(getString(R.string.dialog_reconnect_device));
                    processDialog.show();
                }
            }
            @Override
            public void ServerIsConnectDevice() {
                // Clearing the field lets the next reconnect event show a fresh dialog.
                if(processDialog !=null){
                    processDialog.dismiss();
                    processDialog =null;
                }

            }
            @Override
            public void UpdateView()
            {
            }
            @Override
            public void getIdle()
            {
                GCU100FrequencySettingActivity.this.setResult(1);
                GCU100FrequencySettingActivity.this.finish();
            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        // The same receiver is registered for the config, idle and message actions, and a single
        // unregister in onDestroy removes all three.
        IntentFilter intentFilter=new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver,intentFilter);
        intentFilter=new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver,intentFilter);
        intentFilter=new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver,intentFilter);
    }
    /**
     * Must only run when GCU100Activity.systemMemGCU100 is non-null. The alarm words are masked
     * with 0x7FFF so the top bit of a 16-bit word is dropped; for example 0x803C becomes 0x3C =
     * 60. The two MPU flags come from bit 0 of their words only.
     */
    void UpdateConfig()
    {
        frequencyPostion= GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(2);
        intOSAlarm=GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(16)&0x7FFF;
        intOSPermissive=GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(17);
        intUSAlarm=GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(18)&0x7FFF;
        intUSAlarmMode=GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(20);
        intUSPermissive=GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(19);
        bMPUInstall=(GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(21) &0x01)==1;
        intMPUFailureSelect=GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(23);
        bMPUOverSpeed=(GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(22) &0x01)==1;
    }
    /**
     * postion is a main-list row index, or 254 for Back, or 255 for Home. Whatever the dialog
     * outcome, the same three-way dispatch follows: finish with result 1, finish plainly, or open
     * that row's panel through UpdateCheck.
     */
    void CheckItemValue(final int postion)
    {
        boolean modify=false;
        if( GCU100Activity.systemMemGCU100 !=null&& GCU100Activity.infoClass.bEnableSetting) {
            // item and offset are parallel: item[k] is compared with config word offset[k]. The
            // boolean switches are sent as 1 or 0 to match the bit-0 reads in UpdateConfig.
            int item[] = new int[]{frequencyPostion,intOSAlarm,intOSPermissive,intUSAlarm,intUSAlarmMode,intUSPermissive,bMPUInstall?1:0,intMPUFailureSelect,bMPUOverSpeed?1:0};
            int offset[] = new int[]{2
                    ,16,17,18
                    ,20,19,21
                    ,23,22};
            modify = GCU100Activity.systemMemGCU100.isConfigChange(item,offset);
        }
        // Saving is offered only when something changed and the controller is in switch mode 0x01
        // with settings enabled. Otherwise the code falls through to plain navigation and the
        // edits stay only in the fields.
        if(modify&&GCU100Activity.infoClass.intSwitchMode==0x01&& GCU100Activity.infoClass.bEnableSetting) {
            SaveDialog saveDialog = new SaveDialog(GCU100FrequencySettingActivity.this, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(int postion) {
                    // The broadcast carries a copy of the first packetInfo.length entries of
                    // packetInfo.arrays, not the array itself.
                    int[] buff=new int[GCU100Activity.systemMemGCU100.packetInfo.length];
                    System.arraycopy(GCU100Activity.systemMemGCU100.packetInfo.arrays,0,buff,0,buff.length);
                    // Reset before sending so that a 100 left over from an earlier save cannot end
                    // the polling loop at once.
                    progressValue=0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(buff));
                    // This local dialog shows write progress and shadows the reconnect-dialog
                    // field inside this listener.
                    final ProcessDialog processDialog=new ProcessDialog(GCU100FrequencySettingActivity.this);
                    processDialog.show();
                    // Polling runs off the UI thread because it sleeps. Every dialog update is
                    // posted through mHandler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Reset before sending and then raised by WriteConfigProgress from the
                            // receiver. The loop polls it every 100 ms and exits once it reaches
                            // 100 or the screen is finishing.
                            do
                            {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });
                                SystemClock.sleep(100);
                            }while (progressValue<100&&!GCU100FrequencySettingActivity.this.isFinishing());
                            // If the screen closed during the write (for example on disconnect or
                            // idle), the thread stops without navigating.
                            if(GCU100FrequencySettingActivity.this.isFinishing()){
                                processDialog.dismiss();
                                return;
                            }
                            // After progress reaches 100 the dialog stays up two more seconds
                            // before the requested navigation runs.
                            SystemClock.sleep(2000);
                            processDialog.dismiss();
                            // Navigation is posted back to the UI thread because finish and the
                            // panel views belong to it.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(postion==255){
                                        GCU100FrequencySettingActivity.this.setResult(1);
                                        GCU100FrequencySettingActivity.this.finish();
                                    }else if(postion==254) {
                                        GCU100FrequencySettingActivity.this.finish();
                                    }else{
                                        UpdateCheck(postion);
                                    }
                                }
                            });
                        }
                    }).start();
                }
                // Declining discards the edits only when switching rows, by reloading the fields
                // from system memory; for Back and Home the screen closes, so the fields are
                // simply dropped.
                @Override
                public void BtnClickNO(int postion) {
                    if(postion==255){
                        setResult(1);
                        finish();
                    }else if(postion==254) {
                        finish();
                    }else{
                        UpdateConfig();
                        UpdateCheck(postion);

                    }
                }
            },postion);
        }else {
            // Reached when nothing changed, settings are locked, or system memory is missing.
            if(postion==255){
                setResult(1);
                finish();
            }else if(postion==254) {
                finish();
            }else{
                UpdateCheck(postion);

            }
        }

    }
    /**
     * Reapplies the stored language and rebuilds the main list so its labels follow a language
     * change made on another screen.
     */
    protected void onRestart()
    {
        MathFunction.updateLanguage(this,UserPanel.mAppConfig.ReadInteger("language"));
        UpdateMainList();
        super.onRestart();
    }
    /**
     * Stops the brightness counter and clears the in-app flag; onResume reverses both.
     */
    protected void onPause() {
        UserPanel.brightness.StopCount();
        UserPanel.brightness.SetInApp(false);
        super.onPause();
    }
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only resultCode 12 is examined; the request code is not checked. It moves passCodeState
        // from 1 to 2.
        if( resultCode == 12 )
        {
            if(UserPanel.passCodeState==1)
            UserPanel.passCodeState=2;
        }
    }
    /**
     * With passCodeState 1, resuming opens the password screen (state 3, request 6) and sets it to
     * 2. The resume after that screen closes sees 2 and sets it back to 1, so the next normal
     * return asks again.
     */
    protected void onResume() {
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);
        if(UserPanel.passCodeState==1) {
            UserPanel.passCodeState=2;
            Intent intent = new Intent(this, AppPasswordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key_pswd_state", 3);
            intent.putExtras(bundle);
            startActivityForResult(intent, 6);
        }else if(UserPanel.passCodeState==2) {
            UserPanel.passCodeState=1;
        }
        super.onResume();
    }
    protected void onDestroy() {
        // Paired with the registrations at the end of onCreate.
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
        super.onDestroy();
    }
    /**
     * Each touch-down is passed to brightness.TouchScreen when the brightness helper exists.
     */
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if(UserPanel.brightness!=null)
                UserPanel.brightness.TouchScreen();
        }
        return super.onTouchEvent(event);
    }
    /**
     * Back is routed through CheckItemValue(254) so pending edits get the save prompt. super is
     * not called for this key, so closing happens only through that path.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)          //按下Back鍵
        {
            CheckItemValue(254);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Rebuilds the whole adapter from the string-array rows. Row 0 shows 60 HZ for
     * frequencyPostion 0 and 50 HZ for 1. Rows 1 and 2 show the over- and under-speed alarm
     * values, row 3 shows yes or no for bMPUInstall, and any other row or frequency value shows
     * ">".
     */
    void UpdateMainList()
    {
        TypedArray imgs = getResources().obtainTypedArray(R.array.gcu4k_config_setting_frequency_c02_onsite);
        List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
        maxPostion=imgs.length();
        for (int i = 0;i<maxPostion;i++)
        {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("TextDescript", getResources().getString(imgs.getResourceId(i, 0)));
            map.put("TextValue",">");
            switch (i)
            {
                case 0:
                if(frequencyPostion==0)
                    map.put("TextValue","60 HZ");
                else if(frequencyPostion==1)
                    map.put("TextValue","50 HZ");
                break;
                case 1:
                    map.put("TextValue",intOSAlarm+" HZ");
                    break;
                case 2:
                    map.put("TextValue",intUSAlarm+" HZ");
                    break;
                case 3:
                    if(bMPUInstall)
                        map.put("TextValue", getResources().getString(R.string.yes));
                    else
                        map.put("TextValue", getResources().getString(R.string.no));
                    break;
                default:
            }
            listmap.add(map);
        }
        // The list is padded with blank rows to six; four real rows would get two blanks. Blank
        // rows sit at or beyond maxPostion, so the click handler ignores them.
        if (maxPostion < 6) {
            for (int i = 0; i < 6 - imgs.length(); i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("TextDescript", "");
                map.put("TextValue", "");
                listmap.add(map);
            }
        }
        // Sized from the row count on first use and kept afterwards. Setting indexes 0 and 1 needs
        // at least two rows.
        if(listQuick==null) {
            listQuick = new boolean[imgs.length()];
            Arrays.fill(listQuick, false);
            listQuick[0]=true;
            listQuick[1]=true;
        }
        SystemSettingAdapter systemSetting = new SystemSettingAdapter(this, listmap, R.layout.list_layout_function, new String[]{"TextDescript","TextValue"},
                new int[]{R.id.TextDescript,R.id.TextValue,R.id.layout_function},listQuick,selectPostion,listMainRowWidth, listMainRowHeight);
        listMain.setAdapter(systemSetting);
    }
    /**
     * Shows the single frequency notification text. The divider height is 10/369 of the list
     * height, so a 369 px list gets 10 px; it is called from the layout listener so that height is
     * already measured.
     */
    void UpdateNotificationList(float textSize)
    {
        List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("TextDescript",getResources().getString(R.string.frequency_settings_notification_1));
        listmap.add(map);
        NotificationAdapter adapter=new NotificationAdapter(this,listmap,new int[]{R.layout.list_layout_notification_1,R.layout.list_layout_notification_2},new String[]{"TextDescript","TextTitle"} ,new int[]{R.id.TextDescript,R.id.TextTitle},textSize);
        int dividerHeight=listNotification.getHeight()*10/369;
        listNotification.setDividerHeight(dividerHeight);
        listNotification.setAdapter(adapter);
    }
    /**
     * Single entry point for switching the detail panel after CheckItemValue has settled any
     * pending save.
     */
    void UpdateCheck(int postion)
    {
        UpdateLayout(postion);
    }
    /**
     * Handles taps on the main settings list.
     */
    class ListItemClickEvent implements OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position,
                                long id) {
            if(UserPanel.brightness!=null)
                UserPanel.brightness.TouchScreen();
            // Padding rows and a repeat tap on the open row are ignored, so no save prompt appears
            // for them.
            if(position>=maxPostion)
                return;
            if(selectPostion==position)
                return;
            CheckItemValue(position);
        }
    }
    /**
     * Records the new selection and rebuilds the main list so the highlight moves, then shows row
     * i's panel and hides every other panel that exists. Each panel is enabled only in switch mode
     * 0x01 with settings enabled.
     */
    void UpdateLayout(int i)
    {
        selectPostion=i;
        UpdateMainList();
        switch (i)
        {
            // Row 0: a list of nominal frequencies beside a gauge drawn on a SurfaceView.
            case 0:
                if(frameLayoutFrequency==null) {
                    frameLayoutFrequency =new FrameLayout(this);
                    listFrequency = new ListView(this);
                    listFrequency.setOnItemClickListener(new FrequencyListItemClickEvent());
                    listFrequency.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listFrequency.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // Half the list height per row, so two rows fill the list;
                            // UpdateFrequencyList runs only after this height is known.
                            listItemHeight=listFrequency.getHeight()/2;
                            UpdateFrequencyList();
                        }
                    });
                    surfaceViewFrequency = new SurfaceView(this);
                    // On top and translucent so the gauge shows above the panel's layout.
                    surfaceViewFrequency.setZOrderOnTop(true);
                    surfaceHolderFrequency = surfaceViewFrequency.getHolder();
                    surfaceHolderFrequency.setFormat(PixelFormat.TRANSLUCENT);
                    surfaceHolderFrequency.addCallback(new SurfaceHolder.Callback() {
                        @Override
                        public void surfaceCreated(SurfaceHolder holder) {
                            Canvas canvas = null;
                            try {
                                canvas = holder.lockCanvas();// 先鎖定當前surfaceView的畫布
                                int w=canvas.getWidth();
                                int h=canvas.getHeight();
                                if(bitmapFrequency==null)
                                    bitmapFrequency =Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
                                Canvas canvas2=new Canvas(bitmapFrequency);
                                if(smsfFrequency==null)
                                    smsfFrequency =new SettingMeterSurface(GCU100FrequencySettingActivity.this,canvas2,174,200,549,GCU100Activity.systemMemGCU100);
                                smsfFrequency.InitGaugeGCU100( GCU100FrequencySettingActivity.this,canvas2, frequencyPostion, SettingMeterSurface.GaugeType.GAUGE_HZ, Color.rgb(240,239,245));
                                canvas.drawBitmap(bitmapFrequency,0,0,null);
                                if(frequencyPostion==2){
                                    smsfFrequency.drawGauge(canvas,400);
                                }else if(frequencyPostion==0){
                                    smsfFrequency.drawGauge(canvas,60);
                                }else{
                                    smsfFrequency.drawGauge(canvas,50);
                                }
                            } finally {
                                // The canvas is posted only if it was locked, so a failed lock
                                // does not unlock an unheld canvas.
                                if (canvas != null) {
                                    holder.unlockCanvasAndPost(canvas);// 更新屏幕顯示內容
                                }
                            }

                        }

                        @Override
                        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                                   int height) {

                        }

                        @Override
                        public void surfaceDestroyed(SurfaceHolder holder) {

                        }
                    });
                    VoltageSettingLayout.LayoutFrequency(this,frameview,frameLayoutFrequency,listFrequency,surfaceViewFrequency);
                }else{
                    frameLayoutFrequency.setVisibility(View.VISIBLE);
                    surfaceViewFrequency.setVisibility(View.VISIBLE);
                    UpdateFrequencyList();
                }
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutFrequency, GCU100Activity.infoClass.intSwitchMode==0x01&& GCU100Activity.infoClass.bEnableSetting);
                // The notification view and the other panels are hidden so only this panel
                // occupies the shared frame.
                if(viewNotification!=null)
                    viewNotification.setVisibility(View.GONE);
                if(frameLayoutOverSpeed!=null)
                    frameLayoutOverSpeed.setVisibility(View.GONE);
                if(frameLayoutUnderSpeed!=null)
                    frameLayoutUnderSpeed.setVisibility(View.GONE);
                if(frameLayoutMPU!=null)
                    frameLayoutMPU.setVisibility(View.GONE);
                break;
            // Row 1: over-speed alarm value and delay, each edited through a ComputerDialog
            // anchored to its text view.
            case 1:
                if(frameLayoutOverSpeed==null) {
                    frameLayoutOverSpeed =new FrameLayout(this);
                    textViewOSShutdown =new TextView(this);
                    textViewOSShutdownValue =new TextView(this);
                    textViewOSShutdownValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(UserPanel.brightness!=null)
                                UserPanel.brightness.TouchScreen();
                            new ComputerDialog(GCU100FrequencySettingActivity.this, new ComputerDialog.VDialogClickListener()
                            {
                                @Override
                                public void ComputerDone(boolean bOK, int postion, int shamount,int bitMaxValue)
                                {
                                    if(bOK){
                                        // Only the alarm value appears in the main list, so only
                                        // this edit refreshes it; the delay edit below does not.
                                        intOSAlarm=postion;
                                        textViewOSShutdownValue.setText(intOSAlarm+" Hz");
                                        UpdateMainList();
                                    }
                                }
                            },75,51).show(textViewOSShutdownValue);
                        }
                    });
                    textViewOSAdjustRange =new TextView(this);
                    textViewOSAdjustSec =new TextView(this);
                    textViewOSAdjustSec.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(UserPanel.brightness!=null)
                                UserPanel.brightness.TouchScreen();
                            new ComputerDialog(GCU100FrequencySettingActivity.this, new ComputerDialog.VDialogClickListener()
                            {
                                @Override
                                public void ComputerDone(boolean bOK, int postion, int shamount,int bitMaxValue)
                                {
                                    if(bOK){
                                        intOSPermissive=postion;
                                        textViewOSAdjustSec.setText(intOSPermissive+" sec");
                                    }
                                }
                            },99,0).show(textViewOSAdjustSec);
                        }
                    });

                    VoltageSettingLayout.LayoutCurrentGCU100(this,frameview,frameLayoutOverSpeed,textViewOSShutdown,textViewOSShutdownValue,textViewOSAdjustRange,textViewOSAdjustSec,null,getResources().getStringArray(R.array.config_setting_frequency_over_speed_gcu100));
                }else{
                    frameLayoutOverSpeed.setVisibility(View.VISIBLE);
                }
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutOverSpeed, GCU100Activity.infoClass.intSwitchMode==0x01&& GCU100Activity.infoClass.bEnableSetting);
                // After the blanket enable or disable, child 1 of the panel is always re-enabled.
                frameLayoutOverSpeed.getChildAt(1).setEnabled(true);
                // Texts are rewritten on every show, so values reloaded after a declined save
                // appear here.
                textViewOSShutdownValue.setTextColor(Color.BLACK);
                textViewOSShutdownValue.setText(intOSAlarm +" HZ");
                textViewOSAdjustSec.setTextColor(Color.BLACK);
                textViewOSAdjustSec.setText(intOSPermissive +" sec");
                if(surfaceViewFrequency!=null)
                    surfaceViewFrequency.setVisibility(View.GONE);
                if(frameLayoutFrequency!=null)
                    frameLayoutFrequency.setVisibility(View.GONE);
                if(viewNotification!=null)
                    viewNotification.setVisibility(View.GONE);
                if(frameLayoutUnderSpeed!=null)
                    frameLayoutUnderSpeed.setVisibility(View.GONE);
                if(frameLayoutMPU!=null)
                    frameLayoutMPU.setVisibility(View.GONE);
                break;
            // Row 2: under-speed alarm value and delay, as in row 1, plus a list that picks the
            // under-speed mode.
            case 2:
                if(frameLayoutUnderSpeed==null) {
                    frameLayoutUnderSpeed = new FrameLayout(this);
                    textViewUSShutdown = new TextView(this);
                    textViewUSShutdownValue = new TextView(this);
                    textViewUSShutdownValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            new ComputerDialog(GCU100FrequencySettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bOK, int postion, int shamount,int bitMaxValue) {
                                    if (bOK) {
                                        intUSAlarm = postion;
                                        textViewUSShutdownValue.setText(intUSAlarm + " Hz");
                                        UpdateMainList();
                                    }
                                }
                            },59,40).show(textViewUSShutdownValue);
                        }
                    });
                    textViewUSAdjustRange = new TextView(this);
                    textViewUSAdjustSec = new TextView(this);
                    textViewUSAdjustSec.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            new ComputerDialog(GCU100FrequencySettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bOK, int postion, int shamount,int bitMaxValue) {
                                    if (bOK) {
                                        intUSPermissive = postion;
                                        textViewUSAdjustSec.setText(intUSPermissive + " sec");
                                    }
                                }
                            }, 99, 0).show(textViewUSAdjustSec);
                        }
                    });
                    listViewUnderSpeed = new ListView(this);
                    listViewUnderSpeed.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if(UserPanel.brightness!=null)
                                UserPanel.brightness.TouchScreen();
                            // The tapped index becomes intUSAlarmMode (config word 20), and the
                            // list is rebuilt to move the tick.
                            intUSAlarmMode=position;
                            UpdateFrequencyAlarm(listViewUnderSpeed,intUSAlarmMode,listUnderItemHeight);
                        }
                    });

                    VoltageSettingLayout.LayoutCurrentGCU100(this, frameview, frameLayoutUnderSpeed, textViewUSShutdown, textViewUSShutdownValue, textViewUSAdjustRange, textViewUSAdjustSec, listViewUnderSpeed, getResources().getStringArray(R.array.config_setting_frequency_under_speed_gcu100));
                    // Added after LayoutCurrentGCU100 places the list. Rows are half its measured
                    // height, and the list is first filled only once that height is known.
                    listViewUnderSpeed.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listViewUnderSpeed.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            listUnderItemHeight = listViewUnderSpeed.getHeight() / 2;
                            UpdateFrequencyAlarm(listViewUnderSpeed,intUSAlarmMode,listUnderItemHeight);
                        }
                    });
                }else{
                    frameLayoutUnderSpeed.setVisibility(View.VISIBLE);
                }
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutUnderSpeed, GCU100Activity.infoClass.intSwitchMode==0x01&& GCU100Activity.infoClass.bEnableSetting);
                frameLayoutUnderSpeed.getChildAt(1).setEnabled(true);
                textViewUSShutdownValue.setTextColor(Color.BLACK);
                textViewUSAdjustSec.setTextColor(Color.BLACK);
                textViewUSShutdownValue.setText(intUSAlarm +" HZ");
                textViewUSAdjustSec.setText(intUSPermissive +" sec");

                if(surfaceViewFrequency!=null)
                    surfaceViewFrequency.setVisibility(View.GONE);
                if(frameLayoutFrequency!=null)
                    frameLayoutFrequency.setVisibility(View.GONE);
                if(viewNotification!=null)
                    viewNotification.setVisibility(View.GONE);
                if(frameLayoutOverSpeed!=null)
                    frameLayoutOverSpeed.setVisibility(View.GONE);
                if(frameLayoutMPU!=null)
                    frameLayoutMPU.setVisibility(View.GONE);
                break;
            // Row 3: MPU installation and over-speed switches and a list choosing the MPU failure
            // action.
            case 3:
                if(frameLayoutMPU==null)
                {
                    frameLayoutMPU=new FrameLayout(this);
                    frameLayoutMPUSub=new FrameLayout(this);
                    textViewMPUInstall=new TextView(this);
                    textViewMPUOverSpeed=new TextView(this);
                    switchMPUInstall=new Switch(this);
                    switchMPUOverSpeed=new Switch(this);
                    listViewMPU=new ListView(this);
                    listViewMPU.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listViewMPU.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // First fills the failure list once the panel is laid out.
                            UpdateSensorItemClick();
                        }
                    });
                    listViewMPU.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if(UserPanel.brightness !=null)
                                UserPanel.brightness.TouchScreen();
                            // The tapped index becomes intMPUFailureSelect (config word 23).
                            intMPUFailureSelect=position;
                            UpdateSensorItemClick();
                        }
                    });
                    String[] strTitle=getResources().getStringArray(R.array.array_frequency_settings_mpu_installation_gcu100);
                    VoltageSettingLayout.LayoutMPUInstallationGCU100(this,frameview,frameLayoutMPU,textViewMPUInstall,switchMPUInstall,textViewMPUOverSpeed,switchMPUOverSpeed,listViewMPU,strTitle);
                    switchMPUInstall.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            if(UserPanel.brightness !=null)
                                UserPanel.brightness.TouchScreen();
                            bMPUInstall=b;
                            // Row 3 of the main list shows the installation state, so it is
                            // rebuilt on each toggle; the over-speed switch has no main-list text.
                            UpdateMainList();
                        }
                    });
                    switchMPUOverSpeed.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            if(UserPanel.brightness !=null)
                                UserPanel.brightness.TouchScreen();
                            bMPUOverSpeed=b;
                        }
                    });
                }else{
                    frameLayoutMPU.setVisibility(View.VISIBLE);
                }
                // Applied after the listeners are attached on every show, so a state that differs
                // from the switch passes through them and writes the same value back.
                switchMPUInstall.setChecked(bMPUInstall);
                switchMPUOverSpeed.setChecked(bMPUOverSpeed);
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutMPU, GCU100Activity.infoClass.intSwitchMode==0x01&& GCU100Activity.infoClass.bEnableSetting);
                if(surfaceViewFrequency!=null)
                    surfaceViewFrequency.setVisibility(View.GONE);
                if(frameLayoutFrequency!=null)
                    frameLayoutFrequency.setVisibility(View.GONE);
                if(viewNotification!=null)
                    viewNotification.setVisibility(View.GONE);
                if(frameLayoutOverSpeed!=null)
                    frameLayoutOverSpeed.setVisibility(View.GONE);
                if(frameLayoutUnderSpeed!=null)
                    frameLayoutUnderSpeed.setVisibility(View.GONE);
            break;
            default:
                break;
        }
    }
    /**
     * Rebuilds the nominal-frequency list with the tick on frequencyPostion. Rows are
     * listItemHeight tall and are enabled only in switch mode 0x01 with settings enabled.
     */
    void UpdateFrequencyList()
    {
        TypedArray imgs = getResources().obtainTypedArray(R.array.array_frequency_settings_nominal_frequency);
        List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
        for (int i=0;i<imgs.length();i++)
        {
            Map<String, Object> map = new HashMap<String, Object>();
            if(i==frequencyPostion)
                map.put("ImageTick","true");
            else
                map.put("ImageTick","false");
            map.put("TextDescript",getResources().getString(imgs.getResourceId(i, 0)));
            listmap.add(map);
        }
        LanguageAdapter adapter = new LanguageAdapter(this, listmap, R.layout.list_layout_language, new String[]{"ImageTick", "TextDescript"},
                new int[]{R.id.ImageTick, R.id.TextDescript}, frequencyPostion, listItemHeight, (GCU100Activity.infoClass.intSwitchMode==0x01&&GCU100Activity.infoClass.bEnableSetting));
        listFrequency.setAdapter(adapter);
    }
    /**
     * Same pattern for the MPU failure list. The tick follows intMPUFailureSelect, and rows use
     * the main list's row height.
     */
    void UpdateSensorItemClick()
    {
        TypedArray imgs = getResources().obtainTypedArray(R.array.array_frequency_settings_sensor_failure);
        List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
        for (int i=0;i<imgs.length();i++)
        {
            Map<String, Object> map = new HashMap<String, Object>();
            if(i==intMPUFailureSelect)
                map.put("ImageTick","true");
            else
                map.put("ImageTick","false");
            map.put("TextDescript",getResources().getString(imgs.getResourceId(i, 0)));
            listmap.add(map);
        }
        LanguageAdapter adapter = new LanguageAdapter(this, listmap, R.layout.list_layout_language, new String[]{"ImageTick", "TextDescript"},
                new int[]{R.id.ImageTick, R.id.TextDescript}, intMPUFailureSelect, listMainRowHeight, (GCU100Activity.infoClass.intSwitchMode==0x01&&GCU100Activity.infoClass.bEnableSetting));
        listViewMPU.setAdapter(adapter);
    }
    /**
     * Generic tick list over the temperature_settings_sensor_failure array. The caller supplies
     * the list, the ticked index and the row height; it is used for the under-speed mode list.
     */
    void UpdateFrequencyAlarm(ListView listView,int postion,int rowHeight)
    {
        TypedArray imgs = getResources().obtainTypedArray(R.array.temperature_settings_sensor_failure);
        List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
        for (int i=0;i<imgs.length();i++)
        {
            Map<String, Object> map = new HashMap<String, Object>();
            if(i==postion)
                map.put("ImageTick","true");
            else
                map.put("ImageTick","false");
            map.put("TextDescript",getResources().getString(imgs.getResourceId(i, 0)));
            listmap.add(map);
        }
        LanguageAdapter adapter = new LanguageAdapter(this, listmap, R.layout.list_layout_language, new String[]{"ImageTick", "TextDescript"},
                new int[]{R.id.ImageTick, R.id.TextDescript}, postion, rowHeight, (GCU100Activity.infoClass.intSwitchMode==0x01&&GCU100Activity.infoClass.bEnableSetting));
        listView.setAdapter(adapter);
    }
    /**
     * Handles taps on the nominal-frequency list. It depends on surfaceCreated having already
     * built bitmapFrequency and smsfFrequency.
     */
    class FrequencyListItemClickEvent implements OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long id)
        {
            if(UserPanel.brightness!=null)
                UserPanel.brightness.TouchScreen();
            // The tapped index is stored first because the gauge, the tick list and main row 0 all
            // read frequencyPostion.
            frequencyPostion =position;
            // Redraws directly rather than waiting for a surface callback: gauge face into the
            // cached bitmap, bitmap onto the surface, then the needle at 60 for index 0 or 50 for
            // any other index.
            Canvas canvas=surfaceHolderFrequency.lockCanvas();
            Canvas canvas2=new Canvas(bitmapFrequency);
            try {
                smsfFrequency.InitGaugeGCU100(GCU100FrequencySettingActivity.this,canvas2, frequencyPostion,SettingMeterSurface.GaugeType.GAUGE_HZ,Color.rgb(240,239,245));
                canvas.drawBitmap(bitmapFrequency,0,0,null);
                if(frequencyPostion==0){
                    smsfFrequency.drawGauge(canvas,60);
                }else{
                    smsfFrequency.drawGauge(canvas,50);
                }
            }
            finally {
                if (canvas != null) {
                    surfaceHolderFrequency.unlockCanvasAndPost(canvas);// 更新屏幕顯示內容
                }
            }
            // Both lists are rebuilt so the tick and main row 0's value follow the new frequency.
            UpdateFrequencyList();
            UpdateMainList();
        }
    }
}
