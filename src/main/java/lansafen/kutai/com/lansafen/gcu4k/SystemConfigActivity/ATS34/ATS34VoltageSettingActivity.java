/*
 * An Android screen for editing a transfer switch's voltage settings: the phase selection, the
 * switch type, and per-generator over- and under-voltage limits with a delay. UpdateConfig copies
 * the values from the shared ATS34Activity.systemMemBTB into fields. The user edits those fields
 * through side panels that UpdateLayout builds the first time each one is opened. Leaving the
 * screen, or moving to another row, passes through CheckItemValue, which compares the fields with
 * the stored configuration and offers to save. A save broadcasts a write request and polls
 * progressValue, which the ConfigMessageReceiver callbacks update. The same receiver closes the
 * screen with a result code when the service reports idle or a disconnect, and it shows a
 * reconnect dialog while the device is being reconnected.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATS34;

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
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATS34.ATS34Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.WarningDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATS22.ATS22VoltageSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.BTBLayout;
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

/**
 * Reads the static ATS34Activity.infoClass without a null check in onCreate, so it must already be
 * set when this activity is created; systemMemBTB is checked for null before use.
 */
public class ATS34VoltageSettingActivity extends Activity {

    private static final String TAG = ATS22VoltageSettingActivity.class.getSimpleName();

    Context mContext;

    /**
     * The phase, generator and switch-type panels stay null until their row is first opened, which
     * is why each hide step checks for null first.
     */
    FrameLayout frameview, frameMain,frameLayoutBottom,frameLayoutPhase, frameLayoutGenerator1,frameLayoutSwitchType,frameLayoutGenerator2;
    FrameLayout frameLayoutGenerator1Sub,frameLayoutGenerator2Sub;

    View viewNotification,viewMain;

    ImageButton btnBack;
    ImageButton btnHome;

    ProcessDialog processDialog = null;

    /**
     * Pixel sizes, taken from the measured lists once layout has run; the main list adapter is
     * built from listMainRowWidth and listMainRowHeight.
     */
    int listMainRowHeight, listMainRowWidth,listItemHeight, listPhaseItemHeight, listSwitchItemHeight;
    float textSize;
    /**
     * selectPostion is the highlighted row, or 0xfe/0xff after a back or home check; maxPostion
     * counts only the real rows, not the blank padding rows.
     */
    int selectPostion, maxPostion;

    ListView listMain, listNotification,listPhase,listSwitchType;
    ListView listAuxiliaryOutput;

    /**
     * Indexes into the phase and switch-type string arrays, stored in configuration bytes 2 and 3.
     */
    int intPhase = 0,intSwitchType=0;

    /**
     * Voltages are whole volts in multiples of 10, since they are read as a byte times 10; the
     * AVPD values are delays in seconds, where 0 encodes "protection disabled".
     */
    int
            intG1UVS,intG2UVS,
            intG1OVS,intG2OVS,
            intG1AVPD,intG2AVPD;
    TextView
            textViewGenerator1Disable, textViewGenerator2Disable,
            textViewG1OVSTitle,textViewG1OVSValue,
            textViewG1UVSTitle, textViewG1UVSValue,
            textViewG2OVSTitle,textViewG2OVSValue,
            textViewG1VPTitle,
            textViewG2VPTitle,
            textViewG2UVSTitle, textViewG2UVSValue,
            textViewG1AVPDTitle,textViewG1AVPDValue,textViewG2AVPDTitle,textViewG2AVPDValue;
    Switch
            switchTransGenerator1,switchTransGenerator2;
    /**
     * Kept in step with the AVPD delays: UpdateConfig sets them from a non-zero delay, and the
     * switch listeners set the delay from them.
     */
    boolean bG1VP, bG2VP;

    LocalBroadcastManager localBroadcastManager;

    /**
     * Created during construction on the main thread, so runnables posted from the save-polling
     * thread run on the UI thread.
     */
    Handler mHandler = new Handler();

    /**
     * Written by the receiver's WriteConfigProgress and read by the polling thread; volatile makes
     * each new value visible across those threads. A value of 200 marks a failed save.
     */
    volatile int progressValue = 0;

    int _deviceNumber;

    int deviceType;

    /**
     * Row flags handed to SystemSettingAdapter; they are allocated once, all false, sized to the
     * settings array.
     */
    boolean[] listQuick = null;
    ConfigMessageReceiver configMessageReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_voltage_setting);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = this;

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        frameview = (FrameLayout)findViewById(R.id.FrameView);

        // 255 matches no row index, so no row starts highlighted and the first click on any row
        // passes the same-row check.
        selectPostion = 255;

        // The notification view is the first child of frameview; each side panel later added to
        // frameview hides it when that panel opens.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);

        viewMain = this.findViewById(R.id.viewSystemSetting);

        btnBack = new ImageButton(mContext);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ATS34VoltageSettingActivity.this.finish();
            }
        });

        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        // Sizes are only known after the first layout pass; removing the listener first makes the
        // body run only once.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                FrameLayout frameMainTitle =(FrameLayout) viewMain.findViewById(R.id.frameMainTitle);

                // btnBack is read when layout fires, which is after onCreate has assigned its
                // second button, so the title's back button runs CheckItemValue(0xfe) and not a
                // plain finish.
                VoltageSettingLayout.setSystemBackButton(mContext, frameMainTitle,btnBack);
            }
        });

        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);

        listMain.setOnItemClickListener(new ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                TextView textViewTitle =(TextView) viewMain.findViewById(R.id.TextTitle);
                textViewTitle.setText(getResources().getString(R.string.system_setting_voltage));

                // Seven rows fill the list height. For a 700 px list: row 100, 100*15 = 1500,
                // integer /51 gives 29, and *1.3f gives a text size of about 37.7 px.
                listMainRowHeight = listMain.getHeight()/7;
                listMainRowWidth = listMain.getWidth();
                textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15/51 * 1.3f);

                textSize = listMainRowHeight * 15/51 * 1.3f;

                float width = Layout.getDesiredWidth(textViewTitle.getText().toString(), 0, textViewTitle.getText().length(), textViewTitle.getPaint());

                // Indents the title by 10% of the row width and narrows it by the same amount so
                // it keeps within the row.
                int textViewTitleLeft = (int) (listMainRowWidth * 0.1f);
                int height = textViewTitle.getHeight();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                textViewTitle.setLayoutParams(layoutParams);
                textViewTitle.setWidth(listMainRowWidth - textViewTitleLeft);
                textViewTitle.setX(textViewTitleLeft);
                textViewTitle.setY(0);
                textViewTitle.setHeight(height);

                // Must run after listMainRowHeight and listMainRowWidth are set, because the
                // adapter sizes its rows from them.
                UpdateMainList();

                UpdateNotificationList(textSize);
                TextView textNotificationTitle =(TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                textNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            }
        });

        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);

        // This button replaces the one created above; 0xfe is the back code that CheckItemValue
        // and the dialogs test for.
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(0xfe);
            }
        });

        // 0xff is the home code; on exit it sets result 1 before finishing.
        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(0xff);
            }
        });

        frameLayoutBottom = (FrameLayout)findViewById(R.id.FrameViewBottom);

        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int frameWidth = frameLayoutBottom.getWidth();
                int frameHeight= frameLayoutBottom.getHeight();

                // The button is placed on a 1024 x 81 design grid. For a 1024 x 162 bar: height
                // 162*54/81 = 108, top 26, width 79, left 25.
                int homeHeight = frameHeight*54/81;
                int top = frameHeight*13/81;
                int homeWidth = frameWidth*79/1024;
                int left = frameWidth*25/1024;

                SystemFunction.setImageButton(btnHome,left,top,homeWidth,homeHeight);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));

                frameLayoutBottom.addView(btnHome,homeWidth,homeHeight);
            }
        });
        // Without the shared memory the fields keep their defaults: index 0, 0 V, protection off.
        if(ATS34Activity.systemMemBTB != null)
            UpdateConfig();

        // The callbacks arrive through the local broadcasts registered at the end of onCreate.
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void getIdle() {

                // Result 1, the same code home uses, tells the caller to leave as well.
                ATS34VoltageSettingActivity.this.setResult(1);
                ATS34VoltageSettingActivity.this.finish();
            }

            @Override
            public void UpdateView() {


            }

            @Override
            public void WriteConfigProgress(int i) {
                // Only stores the value; the polling thread in CheckItemValue turns it into dialog
                // updates.
                progressValue = i;
            }

            @Override
            public void Server_disconnect() {

                // Result 2 marks a lost connection; the cancel in the reconnect dialog uses it
                // too.
                ATS34VoltageSettingActivity.this.setResult(2);
                ATS34VoltageSettingActivity.this.finish();
            }

            @Override
            public void ServerReconnectDevice() {

                // The null check keeps repeated reconnect notices down to one dialog.
                if(processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {

                            // Cancelling the reconnect asks the service to close, then leaves with
                            // the disconnect result.
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService());

                            ATS34VoltageSettingActivity.this.setResult(2);
                            ATS34VoltageSettingActivity.this.finish();
                        }
                    });
                    processDialog.setMeg(getString(R.string.dialog_reconnect_device));
                    processDialog.show();
                }
            }

            @Override
            public void ServerIsConnectDevice() {

                // Clearing the field lets a later reconnect notice open a new dialog.
                if(processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }
        });

        // Keeps only the low 12 bits, e.g. 0x1234 becomes 0x234.
        _deviceNumber = (ATS34Activity.infoClass.deviceInfo.deviceNum & 0xfff);

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter configIntentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        configIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, configIntentFilter);

        // The same receiver instance takes all three actions, so the single unregisterReceiver in
        // onDestroy removes every registration.
        IntentFilter IdleIntentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        IdleIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, IdleIntentFilter);

        IntentFilter messageIntentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        messageIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, messageIntentFilter);
    }

    @Override
    protected void onPause() {

        // UserPanel.brightness is checked for null since it may not exist; pausing stops its count
        // and marks it as out of the app, and onResume undoes both.
        if (UserPanel.brightness != null) {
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

        if (UserPanel.brightness != null) {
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

        // Only ACTION_DOWN is reported, so each touch gesture counts once and not for every move
        // event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result = false;
        switch (keyCode) {
            // Back is routed through the change check with code 0xfe instead of super, so unsaved
            // edits prompt before the screen closes.
            case KeyEvent.KEYCODE_BACK: {

                result = false;
                CheckItemValue(0xfe);
                break;
            }
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    void UpdateConfig()
    {
        // Config bytes: 2 phase, 3 switch type, 9-11 generator 1 over-voltage, under-voltage and
        // delay, 15-17 the same for generator 2; CheckItemValue compares against these same
        // indices.
        intPhase = ATS34Activity.systemMemBTB.getSystemConfigGCU4k(2)&0xff;

        // voltages are stored on the device in units of 10 V
        intG1OVS = (ATS34Activity.systemMemBTB.getSystemConfigGCU4k(9)&0xff)*10;
        intG1UVS = (ATS34Activity.systemMemBTB.getSystemConfigGCU4k(10)&0xff)*10;
        // The delay keeps 16 bits while the voltages keep 8. A voltage byte of 24 loads as 240 V;
        // a delay of 0 loads as disabled.
        intG1AVPD = ATS34Activity.systemMemBTB.getSystemConfigGCU4k(11) & 0xffff;
        if(intG1AVPD != 0)
            bG1VP = true;
        else
            bG1VP = false;

        intG2OVS = (ATS34Activity.systemMemBTB.getSystemConfigGCU4k(15)&0xff)*10;
        intG2UVS = (ATS34Activity.systemMemBTB.getSystemConfigGCU4k(16)&0xff)*10;
        intG2AVPD = ATS34Activity.systemMemBTB.getSystemConfigGCU4k(17) & 0xffff;
        if(intG2AVPD != 0)
            bG2VP = true;
        else
            bG2VP = false;


        intSwitchType = ATS34Activity.systemMemBTB.getSystemConfigGCU4k(3)&0xff;

    }

    /**
     * ViewID is a main-list row index to open next, 0xfe for back or 0xff for home; each path ends
     * by finishing the activity or by calling UpdateCheck.
     */
    void CheckItemValue(final int ViewID){

        boolean bSystemChange = false;
        // When there is no shared memory, or settings are not enabled, no change is reported, so
        // the screen navigates without offering a save.
        if(ATS34Activity.systemMemBTB != null ) {
            if (ATS34Activity.infoClass.bEnableSetting == true) {

                // convert back to the device's 10 V units for comparison
                int g1OVS = intG1OVS/10;
                // Voltages are multiples of 10, so this division is exact: 240 V compares as 24.
                int g1UVS = intG1UVS/10;

                int g2OVS = intG2OVS/10;
                int g2UVS = intG2UVS/10;

                // The two arrays pair up by position: each field is checked against the config
                // byte at the same index in values.
                int[] arrayOfVar = {intPhase, g1OVS, g1UVS, intG1AVPD, g2OVS, g2UVS, intG2AVPD, intSwitchType};
                int[] values = {2, 9, 10, 11, 15, 16, 17, 3};
                bSystemChange = ATS34Activity.systemMemBTB.isConfigChange(arrayOfVar, values);

            }
        }

        if(bSystemChange) {

            SaveDialog dialog = new SaveDialog(mContext, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(int viewID) {

                    // The write request carries packetInfo.length values copied from
                    // packetInfo.arrays, as held in the shared memory at that moment.
                    int[] arrays1 = new int[ATS34Activity.systemMemBTB.packetInfo.length];
                    System.arraycopy( ATS34Activity.systemMemBTB.packetInfo.arrays, 0, arrays1, 0, arrays1.length );

                    // Reset before sending, so a 100 or 200 left over from an earlier save cannot
                    // end the new polling loop at once.
                    progressValue = 0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(arrays1));

                    final ProcessDialog processDialog = new ProcessDialog(mContext);
                    processDialog.show();
                    // Polls off the UI thread so the 100 ms sleeps do not block the screen; the
                    // loop stops early if the activity is finishing.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            int intCount = 0;

                            while(!isFinishing()) {

                                // The dialog is updated through mHandler, so the change runs on
                                // the UI thread.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        processDialog.update(progressValue);
                                    }
                                });

                                android.os.SystemClock.sleep(100);

                                // After progress reaches 100 (or 200) the loop runs on: intCount++
                                // > 50 is first true on the 52nd such tick, roughly 5.2 s at 100
                                // ms each.
                                if(progressValue >= 100 ){
                                    if(intCount++ > 50){
                                        processDialog.dismiss();
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {

                                                // On failure the screen stays open. For the
                                                // 0xfe/0xff codes, UpdateLayout matches no case, so
                                                // only the main list is rebuilt.
                                                if(progressValue == 200) {
                                                    WarningDialog dialog = new WarningDialog(mContext, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                                        @Override
                                                        public void BtnClickOK() {

                                                        }
                                                    });

                                                    UpdateCheck(viewID);
                                                }else {
                                                    // After a successful save, home leaves with result
                                                    // 1, back just finishes, and a row code opens that
                                                    // row.
                                                    if (viewID == 0xff) {
                                                        ATS34VoltageSettingActivity.this.setResult(1);
                                                        ATS34VoltageSettingActivity.this.finish();
                                                    } else if (viewID == 0xfe) {
                                                        ATS34VoltageSettingActivity.this.finish();
                                                    } else {
                                                        UpdateCheck(viewID);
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
                public void BtnClickNO(int viewID) {

                    if (viewID == 0xff) {
                        ATS34VoltageSettingActivity.this.setResult(1);
                        ATS34VoltageSettingActivity.this.finish();
                    }else if (viewID == 0xfe) {
                        ATS34VoltageSettingActivity.this.finish();
                    }else {

                        UpdateConfig();
                        UpdateCheck(viewID);
                    }
                }
            },ViewID);


        }else {

            // With no change, the navigation runs straight away with the same three outcomes as
            // after a save.
            if (ViewID == 0xff) {
                ATS34VoltageSettingActivity.this.setResult(1);
                ATS34VoltageSettingActivity.this.finish();
            } else if (ViewID == 0xfe) {
                ATS34VoltageSettingActivity.this.finish();
            } else {
                UpdateCheck(ViewID);
            }

        }
    }

    /**
     * Rebuilds the main list adapter from the current fields, so it is called after every edit to
     * refresh the value column and the highlight.
     */
    void UpdateMainList()
    {
        TypedArray array = getResources().obtainTypedArray(R.array.ats33_config_settings_utility_voltage_protection);

        String[] stringArray = getResources().getStringArray(R.array.voltage_setting_btb_phase_value);

        List<HashMap<String, String>> aList = new ArrayList<>();
        // Only these rows are real; ListItemClickEvent ignores clicks at or above this count.
        maxPostion = array.length();
        for (int i = 0; i < maxPostion; i++)
        {
            HashMap<String, String> hm = new HashMap<>();
            hm.put("TextDescript", getResources().getString(array.getResourceId(i,0)));
            hm.put("TextValue", ">");

            switch (i){

                // The phase row shows the label at intPhase, which must be a valid index into
                // voltage_setting_btb_phase_value.
                case 0:{
                    hm.put("TextValue", stringArray[intPhase]);
                    break;
                }
                case 1:{

                    // The generator rows show the literal Enable/Disable from bG1VP and bG2VP; the
                    // rows from index 3 show ">".
                    if(bG1VP)
                        hm.put("TextValue", "Enable");
                    else
                        hm.put("TextValue", "Disable");

                    break;
                }
                case 2:{

                    if(bG2VP)
                        hm.put("TextValue", "Enable");
                    else
                        hm.put("TextValue", "Disable");
                    break;
                }
                case 3:{
                    hm.put("TextValue", ">");
                    break;
                }
                case 4:{
                    hm.put("TextValue", ">");
                }
            }



            aList.add(hm);
        }

        // Pads with blank rows up to six, so a short settings array still fills the list; e.g. 4
        // real rows get 2 blanks.
        if(maxPostion < 6){
            for (int i = 0; i < 6 - array.length(); i++)
            {
                HashMap<String, String> hm = new HashMap<>();
                hm.put("TextDescript", "");
                hm.put("TextValue", "");
                aList.add(hm);
            }
        }

        if(listQuick == null)
        {
            listQuick = new boolean[array.length()];
            Arrays.fill(listQuick, false);
        }
        // selectPostion makes the adapter highlight the open row; the row width and height come
        // from the first layout pass.
        SystemSettingAdapter adapterQuick = new SystemSettingAdapter( this, aList,
                R.layout.list_layout_function,
                new String[] {"TextDescript", "TextValue"},
                new int[] {R.id.TextDescript, R.id.TextValue, R.id.layout_function},
                listQuick,selectPostion,listMainRowWidth, listMainRowHeight );
        listMain.setAdapter(adapterQuick);


    }

    /**
     * A single notification entry; the text size comes from the main list's row height.
     */
    void UpdateNotificationList(float textSti)
    {
        List<HashMap<String, String>> aList = new ArrayList<>();

        HashMap<String, String> hm = new HashMap<>();
        hm.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_1));
        aList.add(hm);

        NotificationAdapter adapterLanguage = new NotificationAdapter(
                this, aList,
                new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
                new String[] {"TextDescript", "TextTitle"},
                new int[] {R.id.TextDescript, R.id.TextTitle},textSti );

        // The divider scales with the list height: a 369 px list gets a 10 px divider.
        int dividerHeight = listNotification.getHeight() *10/369;
        listNotification.setDividerHeight(dividerHeight);
        listNotification.setAdapter(adapterLanguage);
    }

    /**
     * Every row change and post-save step goes through here into UpdateLayout.
     */
    void UpdateCheck(final int position){

        UpdateLayout(position);
    }

    void UpdateLayout(final int position)
    {

        // Stored before UpdateMainList so the rebuilt list highlights the new row; for 0xfe/0xff
        // no row matches.
        selectPostion = position;

        UpdateMainList();
        switch (position)
        {
            case 0:{

                // Built on first visit and reused afterwards; later visits only show the panel and
                // refresh its ticks.
                if(frameLayoutPhase == null){

                    frameLayoutPhase = new FrameLayout(mContext);

                    listPhase = new ListView(mContext);

                    VoltageSettingLayout.LayoutPhase(mContext,frameview,frameLayoutPhase,listPhase,getString(R.string.voltage_setting_phase));
                    // The list height is only known after layout; seven items fill it.
                    listPhase.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listPhase.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            listPhaseItemHeight = listPhase.getHeight()/7;

                            UpdatePhaseList();
                        }
                    });
                    listPhase.setOnItemClickListener(new PhaseListItemClickEvent());

                }else {

                    frameLayoutPhase.setVisibility(View.VISIBLE);

                    UpdatePhaseList();
                }

                // Editing is allowed only when the switch mode is 2 and settings are enabled;
                // otherwise the children are disabled.
                for (int i= 0; i< frameLayoutPhase.getChildCount(); i++){
                    frameLayoutPhase.getChildAt(i).setEnabled(ATS34Activity.infoClass.intSwitchMode == 2 && ATS34Activity.infoClass.bEnableSetting);
                }

                // Only one side panel shows at a time, so every other panel and the notification
                // view are hidden.
                if(frameLayoutGenerator1 != null)
                    frameLayoutGenerator1.setVisibility(View.GONE);
                if(frameLayoutGenerator2 != null)
                    frameLayoutGenerator2.setVisibility(View.GONE);
                if(viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if(frameLayoutSwitchType != null)
                    frameLayoutSwitchType.setVisibility(View.GONE);

                break;
            }
            case 1: {

                if(frameLayoutGenerator1 == null){

                    frameLayoutGenerator1 = new FrameLayout(mContext);

                    frameLayoutGenerator1Sub = new FrameLayout(mContext);

                    textViewGenerator1Disable = new TextView(mContext);
                    textViewG1VPTitle = new TextView(mContext);
                    switchTransGenerator1 = new Switch(mContext);
                    textViewG1OVSTitle = new TextView(mContext);
                    textViewG1OVSValue = new TextView(mContext);
                    textViewG1UVSTitle = new TextView(mContext);
                    textViewG1UVSValue = new TextView(mContext);
                    textViewG1AVPDTitle = new TextView(mContext);
                    textViewG1AVPDValue = new TextView(mContext);

                    // Set before the listener is attached, so the first setChecked does not
                    // overwrite the loaded delay.
                    switchTransGenerator1.setChecked(bG1VP);
                    switchTransGenerator1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                            if(UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            bG1VP = b;

                            // Turning protection on starts the delay at 10 s; turning it off
                            // writes 0, which is how UpdateConfig reads "disabled" on the next
                            // load.
                            if(bG1VP) {
                                intG1AVPD = 10;
                                textViewG1AVPDValue.setText(intG1AVPD + " sec");
                                frameLayoutGenerator1Sub.setVisibility(View.VISIBLE);
                                textViewGenerator1Disable.setVisibility(View.GONE);
                            }else{
                                intG1AVPD = 0;
                                frameLayoutGenerator1Sub.setVisibility(View.GONE);
                                textViewGenerator1Disable.setVisibility(View.VISIBLE);
                            }
                            UpdateMainList();
                        }
                    });

                    textViewG1OVSValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if(UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            // The picked value is rounded down to a multiple of 10 to fit the
                            // device's 10 V units: 237 becomes 230. The numbers after the listener
                            // are passed as the dialog requires.
                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean b, int position, int iDevNum, int iArrayNum) {

                                    if(b) {
                                        intG1OVS = position/10;
                                        intG1OVS = intG1OVS *10;
                                        textViewG1OVSValue.setText(intG1OVS + " Vac");

                                        UpdateMainList();
                                    }
                                }
                            },550,110).show(textViewG1OVSValue);
                        }
                    });

                    textViewG1UVSValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if(UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean b, int position, int iDevNum, int iArrayNum) {

                                    if(b) {
                                        // Rounded down the same way as the over-voltage value,
                                        // e.g. 478 becomes 470.
                                        intG1UVS = position/10;
                                        intG1UVS = intG1UVS *10;
                                        textViewG1UVSValue.setText(intG1UVS + " Vac");

                                        UpdateMainList();
                                    }
                                }
                            },470,80).show(textViewG1UVSValue);
                        }
                    });

                    textViewG1AVPDValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if(UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean b, int position, int iDevNum, int iArrayNum) {

                                    if(b) {
                                        // The delay is stored exactly as picked, in seconds,
                                        // without rounding.
                                        intG1AVPD = position;
                                        textViewG1AVPDValue.setText(intG1AVPD + " sec");

                                        UpdateMainList();
                                    }
                                }
                            },99,1).show(textViewG1AVPDValue);
                        }
                    });

                    // Labels for the panel's titles, taken from the resource array for generator
                    // 1.
                    String[] valueAll = getResources().getStringArray(R.array.array_config_setting_generator_1_volt_protection_33);

                    BTBLayout.LayoutVoltageProtection(mContext,frameview,frameLayoutGenerator1,
                            textViewG1VPTitle,switchTransGenerator1,
                            frameLayoutGenerator1Sub,textViewGenerator1Disable,textViewG1OVSTitle,textViewG1OVSValue,textViewG1UVSTitle,textViewG1UVSValue,
                            textViewG1AVPDTitle,textViewG1AVPDValue,valueAll);

                }else {

                    frameLayoutGenerator1.setVisibility(View.VISIBLE);
                }

                // The same mode 2 and settings-enabled rule as the phase panel, applied to the
                // whole generator panel.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutGenerator1, ATS34Activity.infoClass.intSwitchMode == 2 && ATS34Activity.infoClass.bEnableSetting);
                // The switch follows the reloaded bG1VP; its listener would reset the delay, so that is kept.
                int intG1AVPDLoaded = intG1AVPD;
                switchTransGenerator1.setChecked(bG1VP);
                intG1AVPD = intG1AVPDLoaded;
                // setChecked fires the listener only when the state changes, so visibility is set
                // here for the case where the switch already matched.
                if(bG1VP) {
                    frameLayoutGenerator1Sub.setVisibility(View.VISIBLE);
                    textViewGenerator1Disable.setVisibility(View.GONE);
                }else{
                    frameLayoutGenerator1Sub.setVisibility(View.GONE);
                    textViewGenerator1Disable.setVisibility(View.VISIBLE);
                }

                // Refreshes the text from the fields on every visit, since UpdateConfig may have
                // reloaded them after a declined save.
                textViewG1OVSValue.setText(intG1OVS + " Vac");
                textViewG1OVSValue.setTextColor(Color.BLACK);
                textViewG1UVSValue.setText(intG1UVS + " Vac");
                textViewG1UVSValue.setTextColor(Color.BLACK);

                textViewG1AVPDValue.setText(intG1AVPD + " sec");
                textViewG1AVPDValue.setTextColor(Color.BLACK);


                if(frameLayoutPhase != null)
                    frameLayoutPhase.setVisibility(View.GONE);

                if(frameLayoutGenerator2 != null)
                    frameLayoutGenerator2.setVisibility(View.GONE);
                if(viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if(frameLayoutSwitchType != null)
                    frameLayoutSwitchType.setVisibility(View.GONE);

                break;
            }
            case 2: {


                // Mirrors the generator 1 panel, using the 15-17 config values and generator 2's
                // label array.
                if(frameLayoutGenerator2 == null){

                    frameLayoutGenerator2 = new FrameLayout(mContext);

                    frameLayoutGenerator2Sub = new FrameLayout(mContext);

                    textViewGenerator2Disable = new TextView(mContext);
                    textViewG2VPTitle = new TextView(mContext);
                    switchTransGenerator2 = new Switch(mContext);
                    textViewG2OVSTitle = new TextView(mContext);
                    textViewG2OVSValue = new TextView(mContext);
                    textViewG2UVSTitle = new TextView(mContext);
                    textViewG2UVSValue = new TextView(mContext);
                    textViewG2AVPDTitle = new TextView(mContext);
                    textViewG2AVPDValue = new TextView(mContext);

                    switchTransGenerator2.setChecked(bG2VP);
                    switchTransGenerator2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                            // Toggling follows the generator 1 rule: on sets a 10 s delay, off
                            // writes 0.
                            bG2VP = b;

                            if(bG2VP) {
                                intG2AVPD = 10;
                                textViewG2AVPDValue.setText(intG2AVPD + " sec");
                                frameLayoutGenerator2Sub.setVisibility(View.VISIBLE);
                                textViewGenerator2Disable.setVisibility(View.GONE);
                            }else{
                                intG2AVPD = 0;
                                frameLayoutGenerator2Sub.setVisibility(View.GONE);
                                textViewGenerator2Disable.setVisibility(View.VISIBLE);
                            }
                            UpdateMainList();
                        }
                    });

                    textViewG2OVSValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean b, int position, int iDevNum, int iArrayNum) {

                                    if (b) {
                                        // Rounded down to a multiple of 10, e.g. 555 becomes 550.
                                        intG2OVS = position / 10;
                                        intG2OVS = intG2OVS * 10;
                                        textViewG2OVSValue.setText(intG2OVS + " Vac");

                                        UpdateMainList();
                                    }
                                }
                            },550,110).show(textViewG2OVSValue);
                        }
                    });

                    textViewG2UVSValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean b, int position, int iDevNum, int iArrayNum) {

                                    if (b) {
                                        intG2UVS = position / 10;
                                        intG2UVS = intG2UVS * 10;
                                        textViewG2UVSValue.setText(intG2UVS + " Vac");

                                        UpdateMainList();
                                    }
                                }
                            },470,80).show(textViewG2UVSValue);
                        }
                    });

                    textViewG2AVPDValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean b, int position, int iDevNum, int iArrayNum) {

                                    if (b) {
                                        // Stored exactly as picked, like the generator 1 delay.
                                        intG2AVPD = position;
                                        textViewG2AVPDValue.setText(intG2AVPD + " sec");

                                        UpdateMainList();
                                    }
                                }
                            },99,1).show(textViewG2AVPDValue);
                        }
                    });

                    String[] valueAll = getResources().getStringArray(R.array.array_config_setting_generator_2_volt_protection_33);

                    BTBLayout.LayoutVoltageProtection(mContext,frameview,frameLayoutGenerator2,
                            textViewG2VPTitle,switchTransGenerator2,
                            frameLayoutGenerator2Sub,textViewGenerator2Disable,textViewG2OVSTitle,textViewG2OVSValue,textViewG2UVSTitle,textViewG2UVSValue,
                            textViewG2AVPDTitle,textViewG2AVPDValue,valueAll);

                }else {

                    frameLayoutGenerator2.setVisibility(View.VISIBLE);
                }

                // Same enable rule as the other panels.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutGenerator2, ATS34Activity.infoClass.intSwitchMode == 2 && ATS34Activity.infoClass.bEnableSetting);

                // The switch follows the reloaded bG2VP; its listener would reset the delay, so that is kept.
                int intG2AVPDLoaded = intG2AVPD;
                switchTransGenerator2.setChecked(bG2VP);
                intG2AVPD = intG2AVPDLoaded;
                // Needed for the same reason as for generator 1: an unchanged setChecked does not
                // call the listener.
                if(bG2VP) {
                    frameLayoutGenerator2Sub.setVisibility(View.VISIBLE);
                    textViewGenerator2Disable.setVisibility(View.GONE);
                }else{
                    frameLayoutGenerator2Sub.setVisibility(View.GONE);
                    textViewGenerator2Disable.setVisibility(View.VISIBLE);
                }

                // Repainted from the possibly reloaded fields.
                textViewG2OVSValue.setText(intG2OVS + " Vac");
                textViewG2OVSValue.setTextColor(Color.BLACK);
                textViewG2UVSValue.setText(intG2UVS + " Vac");
                textViewG2UVSValue.setTextColor(Color.BLACK);

                textViewG2AVPDValue.setText(intG2AVPD + " sec");
                textViewG2AVPDValue.setTextColor(Color.BLACK);




                if(frameLayoutPhase != null)
                    frameLayoutPhase.setVisibility(View.GONE);

                if(frameLayoutGenerator1 != null)
                    frameLayoutGenerator1.setVisibility(View.GONE);
                if(viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if(frameLayoutSwitchType != null)
                    frameLayoutSwitchType.setVisibility(View.GONE);

                break;
            }
            case 3: {

                // Reuses the phase panel layout with the switch-type title, and is built on first
                // visit.
                if(frameLayoutSwitchType == null){

                    frameLayoutSwitchType = new FrameLayout(mContext);

                    listSwitchType = new ListView(mContext);

                    VoltageSettingLayout.LayoutPhase(mContext,frameview,frameLayoutSwitchType,listSwitchType,getString(R.string.voltage_setting_ats_switch_type));
                    listSwitchType.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listSwitchType.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            // Eight items fill this list, against seven in the phase list.
                            listSwitchItemHeight = listSwitchType.getHeight()/8;

                            UpdateSwitchTypeList();
                        }
                    });
                    listSwitchType.setOnItemClickListener(new SwitchTypeListItemClickEvent());

                }else {

                    frameLayoutSwitchType.setVisibility(View.VISIBLE);

                    UpdateSwitchTypeList();
                }

                // Same enable rule as the other panels.
                for (int i= 0; i< frameLayoutSwitchType.getChildCount(); i++){
                    frameLayoutSwitchType.getChildAt(i).setEnabled(ATS34Activity.infoClass.intSwitchMode == 2 && ATS34Activity.infoClass.bEnableSetting);
                }

                if(frameLayoutGenerator2 != null)
                    frameLayoutGenerator2.setVisibility(View.GONE);
                if(frameLayoutPhase != null)
                    frameLayoutPhase.setVisibility(View.GONE);
                if(frameLayoutGenerator1 != null)
                    frameLayoutGenerator1.setVisibility(View.GONE);
                if(viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Rebuilt after each pick, so the tick moves to the new intPhase.
     */
    void UpdatePhaseList()
    {
        TypedArray array = getResources().obtainTypedArray(R.array.voltage_setting_btb_phase_value);

        List<HashMap<String, String>> aList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
        {
            HashMap<String, String> hm = new HashMap<>();
            // Exactly one row gets the tick: the one at the current index.
            if (i == intPhase)
                hm.put("ImageTick", "true");
            else
                hm.put("ImageTick", "false");
            hm.put("TextDescript", getResources().getString(array.getResourceId(i,0)));
            aList.add(hm);
        }

        // The last argument tells the adapter whether editing is allowed, using the same mode 2
        // and settings-enabled rule.
        LanguageAdapter adapterLanguage = new LanguageAdapter(
                this, aList, R.layout.list_layout_language,
                new String[] {"ImageTick", "TextDescript"},
                new int[] {R.id.ImageTick, R.id.TextDescript}, intPhase,listPhaseItemHeight, (ATS34Activity.infoClass.intSwitchMode == 2 && ATS34Activity.infoClass.bEnableSetting) );
        listPhase.setAdapter(adapterLanguage);
    }


    /**
     * Same tick-list pattern as the phase list, indexed by intSwitchType over the
     * voltage_setting_ats22_switch_type_value labels.
     */
    void UpdateSwitchTypeList()
    {
        TypedArray array = getResources().obtainTypedArray(R.array.voltage_setting_ats22_switch_type_value);

        List<HashMap<String, String>> aList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
        {
            HashMap<String, String> hm = new HashMap<>();
            if (i == intSwitchType)
                hm.put("ImageTick", "true");
            else
                hm.put("ImageTick", "false");
            hm.put("TextDescript", getResources().getString(array.getResourceId(i,0)));
            aList.add(hm);
        }

        LanguageAdapter adapterLanguage = new LanguageAdapter(
                this, aList, R.layout.list_layout_language,
                new String[] {"ImageTick", "TextDescript"},
                new int[] {R.id.ImageTick, R.id.TextDescript}, intSwitchType,listSwitchItemHeight, (ATS34Activity.infoClass.intSwitchMode == 2 && ATS34Activity.infoClass.bEnableSetting) );
        listSwitchType.setAdapter(adapterLanguage);
    }

    /**
     * Row taps go through CheckItemValue, so a pending change is offered for saving before another
     * panel opens.
     */
    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int Id,
                                long arg3) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();


            // Ignores the blank padding rows added by UpdateMainList.
            if(Id >= maxPostion)return;
            // Tapping the row that is already open does nothing.
            if(selectPostion == Id)return;

            CheckItemValue(Id);
        }
    }


    /**
     * Picking a phase only changes the field; it is sent to the device when CheckItemValue saves.
     */
    class PhaseListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View arg1, int Index,
                                long arg3) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();

            // Index is the tapped row, which lines up with the phase array used to build the list.
            intPhase = Index;

            UpdatePhaseList();
            UpdateMainList();
        }
    }

    /**
     * Same as the phase handler: updates intSwitchType, then refreshes the tick list and the main
     * list.
     */
    class SwitchTypeListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View arg1, int Index,
                                long arg3) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();

            intSwitchType = Index;

            UpdateSwitchTypeList();
            UpdateMainList();
        }
    }
}
