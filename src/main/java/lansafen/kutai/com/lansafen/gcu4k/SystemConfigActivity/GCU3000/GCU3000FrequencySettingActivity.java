/*
 * Screen for editing a GCU3000 unit's frequency settings: a nominal frequency choice, two shutdown
 * values shown in Hz, a delay shown in seconds, and two MPU switches. UpdateConfig copies six
 * config slots from GCU3000Activity.systemMemGCU3000 into fields. The side panels, built lazily by
 * UpdateLayout when a main-list row is picked, edit only those fields. Every row change and the
 * back and home buttons go through CheckItemValue, which compares the fields with memory and, when
 * they differ and editing is allowed, offers to save by broadcasting the config packet. A
 * ConfigMessageReceiver registered for the screen's lifetime feeds write progress to a polling
 * worker thread and closes the screen on disconnect or idle.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU3000;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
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
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SettingMeterSurface;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GCU3000.GCU3000Activity;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU100.GCU100FrequencySettingActivity;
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
 * Edited values live in plain fields between panel switches and reach the device only through the
 * save path in CheckItemValue.
 */
public class GCU3000FrequencySettingActivity extends Activity {
    private static final String TAG = GCU100FrequencySettingActivity.class.getSimpleName();

    Context mContext;
    LocalBroadcastManager localBroadcastManager;
    ConfigMessageReceiver configMessageReceiver;
    ProcessDialog processDialog = null;

    View viewMain;
    FrameLayout frameview;
    FrameLayout frameMain;
    ListView listMain;
    ListView listNotification;
    ListView listFrequency;
    FrameLayout frameLayoutFrequency;

    FrameLayout frameLayoutOverSpeed;
    TextView textViewOSShutdown;
    TextView textViewOSShutdownValue;
    TextView textViewUSShutdown;
    TextView textViewUSShutdownValue;
    TextView textViewShutdownAdjustRange;
    TextView textViewShutdownAdjustSec;
    View viewNotification;

    FrameLayout frameLayoutMPU;
    FrameLayout frameLayoutMPUSub;
    TextView textViewMPUInstall;
    TextView textViewMPUOverSpeed;
    Switch switchMPUInstall;
    Switch switchMPUOverSpeed;

    ListView listViewUnderSpeed;

    /**
     * Number of real rows in the main list, taken from the resource array; rows at or past this
     * index are blank padding and ignore clicks.
     */
    int maxPostion;
    /**
     * Measured once in the main list's layout listener and zero until then; the adapter receives
     * these as the row size.
     */
    int listMainRowHeight;
    int listMainRowWidth;
    int listItemHeight;
    int listOverItemHeight;
    int listUnderItemHeight;

    ImageButton btnBack;
    ImageButton btnHome;
    FrameLayout frameLayoutBottom;

    Bitmap bitmapFrequency;
    SettingMeterSurface smsfFrequency;

    /**
     * Main-list row whose panel is open. It starts at 255, which matches no real row, so the first
     * click on any row opens it.
     */
    int selectPostion;
    float textSize;
    /**
     * Index into the nominal-frequency list, read from config slot 1; in the main list 0 shows as
     * 60 HZ and 1 as 50 HZ.
     */
    int frequencyPostion;
    /**
     * Edited values waiting for a save; CheckItemValue compares them and writes them back in the
     * order of its slot table.
     */
    int intOSAlarm;
    int intUSAlarm;
    int intAlarmPermissive;
    int intMPUFailureSelect;

    boolean bMPUInstall;
    boolean bMPUOverSpeed;

    Handler mHandler = new Handler();
    /**
     * Volatile because the receiver writes it on the main thread while the save worker thread
     * polls it.
     */
    volatile int progressValue = 0;
    /**
     * Per-row flags for SystemSettingAdapter, built once and then kept across every rebuild of the
     * main list.
     */
    boolean[] listQuick = null;
    /**
     * Builds the view tree, defers all sizing to one-shot layout listeners, loads the config when
     * device memory exists and registers for service broadcasts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        frameview = (FrameLayout)findViewById(R.id.FrameView);
        // The notification panel is placed in FrameView first; the setting panels are later given
        // the same frame, and UpdateLayout hides this panel whenever one opens.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);
        frameMain = (FrameLayout)findViewById(R.id.frameMain);
        // Sizes depend on measured dimensions, so this work waits for the first layout pass; the
        // listener removes itself so it runs only once.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameMainTitle = (FrameLayout)viewMain.findViewById(R.id.frameMainTitle);
                // The back button is placed in the title frame, not in the bottom bar.
                VoltageSettingLayout.setSystemBackButton(GCU3000FrequencySettingActivity.this, frameMainTitle, btnBack);
            }
        });

        listMain = (ListView)viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout(){
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textViewTitle = (TextView)viewMain.findViewById(R.id.TextTitle);
                textViewTitle.setText(getResources().getString(R.string.system_setting_frequency));
                // Seven rows fill the list height.
                listMainRowHeight = listMain.getHeight()/7;
                listMainRowWidth = listMain.getWidth();

                // The first part is integer math: a 357 px list gives 51 px rows, 51*15/51 = 15,
                // times 1.3 gives 19.5 px; a 350 px list gives 50 px rows, 750/51 truncates to 14,
                // so 18.2 px.
                textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight*15/51*1.3f);
                // Kept for the notification list and its title, which are sized in the same pass.
                textSize = listMainRowHeight*15/51*1.3f;

                Layout.getDesiredWidth(textViewTitle.getText().toString(), 0, textViewTitle.getText().length(), textViewTitle.getPaint());
                int marginLeft = (int)(listMainRowWidth * 0.1f);
                // Height is read before new layout params replace the old ones and is set back
                // afterwards, so the title keeps its laid-out height.
                int textViewHeight = textViewTitle.getHeight();
                FrameLayout.LayoutParams FPTextTitle = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                textViewTitle.setLayoutParams(FPTextTitle);
                textViewTitle.setWidth(listMainRowWidth - marginLeft);
                textViewTitle.setX(marginLeft);
                textViewTitle.setY(0);
                textViewTitle.setHeight(textViewHeight);

                // Built here rather than earlier because the adapter needs the row size just
                // measured.
                UpdateMainList();
                UpdateNotificationList(textSize);
                TextView textViewNotificationTitle = (TextView)viewNotification.findViewById(R.id.textNotificationTitle);
                textViewNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });

        listNotification = (ListView)viewNotification.findViewById(R.id.ListNotification);

        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through the same change check as switching rows.
                CheckItemValue(254);
            }
        });
        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(255);
            }
        });
        frameLayoutBottom = (FrameLayout)findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = frameLayoutBottom.getWidth();
                int height = frameLayoutBottom.getHeight();
                // Scaled from a 1024 x 81 design: at exactly that size the button sits at x 25, y
                // 13 and is 79 x 54.
                int y = (height*13/81);
                int x = (width*25/1024);
                int buttonWidth = (width*79/1024);
                int buttonHeight = (height*54/81);

                // Only the home button goes into the bottom bar.
                SystemFunction.setImageButton(btnHome, x, y, buttonWidth, buttonHeight);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, buttonWidth, buttonHeight);
            }
        });
        selectPostion = 255;
        // Without device memory the fields keep their zero defaults, and CheckItemValue then skips
        // the save prompt.
        if(GCU3000Activity.systemMemGCU3000 != null)
        {
            UpdateConfig();
        }

        configMessageReceiver= new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void WriteConfigProgress(int progress) {
                // Only stored here; the save worker thread reads it every 100 ms.
                progressValue = progress;
            }
            @Override
            public void Server_disconnect() {
                // Disconnect leaves with result 2 and idle with result 1, so the caller can tell
                // the two closings apart.
                GCU3000FrequencySettingActivity.this.setResult(2);
                GCU3000FrequencySettingActivity.this.finish();
            }
            @Override
            public void getIdle() {
                GCU3000FrequencySettingActivity.this.setResult(1);
                GCU3000FrequencySettingActivity.this.finish();
            }
            @Override
            public void ServerReconnectDevice(){
                // The null check keeps repeated reconnect broadcasts from stacking more than one
                // dialog.
                if(processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling gives up on the device: the service is asked to close and
                            // the screen leaves with result 2.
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
            public void ServerIsConnectDevice(){
                // Cleared after dismissing so a later reconnect can show a fresh dialog.
                if(processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }
            // This screen takes no action on view-update broadcasts.
            @Override
            public void UpdateView() {
            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        // One receiver listens on three actions. onDestroy unregisters it from all of them with a
        // single call.
        IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);
        IntentFilter intentFilter_Idle = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentFilter_Idle.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter_Idle);
        IntentFilter intentFilter_Message = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilter_Message.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter_Message);
    }

    /**
     * Reloads every edit field from device memory, so any unsaved edits are lost; the caller must
     * make sure systemMemGCU3000 is not null.
     */
    void UpdateConfig(){
        frequencyPostion = GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(1);
        // Only the low 15 bits are kept, so a stored 0x803C reads as 60.
        intOSAlarm = (GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(19)&0x7FFF);
        intUSAlarm = (GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(20)&0x7FFF);
        intAlarmPermissive = GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(16);
        intUSAlarm = (GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(20)&0x7FFF);

        // Only bit 0 of slots 17 and 18 counts as the switch state.
        bMPUInstall = (GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(17)&0x01) == 0x01;
        bMPUOverSpeed = (GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(18)&0x01) == 0x01;
    }

    // position 254 comes from the back button, 255 from the home button, others are list rows
    void CheckItemValue(int position){
        // Without device memory, or with setting disabled, there is nothing to compare and the
        // request is carried out directly.
        if(GCU3000Activity.systemMemGCU3000 != null && GCU3000Activity.infoClass.bEnableSetting){
            // intData and memPosition are parallel arrays: value i is checked against slot
            // memPosition[i], so an entry added to one needs its partner at the same index.
            int intData[] = {
                    frequencyPostion,
                    intOSAlarm,
                    intAlarmPermissive,
                    intUSAlarm,
                    (bMPUInstall==true)?1:0,
                    (bMPUOverSpeed==true)?1:0,
            };
            int memPosition[] = {
                    1,
                    19,
                    16,
                    20,
                    17,
                    18,
            };
            // The prompt appears only when something changed and editing is allowed (switch mode 2
            // and setting enabled); otherwise the request goes ahead and edited fields stay as
            // they are.
            if(GCU3000Activity.systemMemGCU3000.isConfigChange(intData, memPosition) &&
                    GCU3000Activity.infoClass.intSwitchMode == 2 &&
                    GCU3000Activity.infoClass.bEnableSetting)
            {
                // position is handed to the dialog and comes back as inf_code, so both buttons
                // know which request to finish.
                SaveDialog saveDialog = new SaveDialog(
                        GCU3000FrequencySettingActivity.this,
                        getString(R.string.message_dialog_notice),
                        getString(R.string.alertDialog_setting_change),
                        new SaveDialog.VDialogClickListener() {
                            @Override
                            public void BtnClickYES(int inf_code) {
                                // The packet is copied out of packetInfo before broadcasting, so
                                // the broadcast carries its own array.
                                int packet[] = new int[GCU3000Activity.systemMemGCU3000.packetInfo.length];
                                System.arraycopy(GCU3000Activity.systemMemGCU3000.packetInfo.arrays, 0, packet, 0, packet.length);
                                // Reset first so a 100 left from an earlier save does not end the
                                // wait at once.
                                progressValue = 0;
                                localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(packet));

                                // A local dialog, separate from the reconnect dialog held in the
                                // field.
                                final ProcessDialog processDialog = new ProcessDialog(GCU3000FrequencySettingActivity.this);
                                processDialog.show();
                                // The worker polls progressValue every 100 ms. WriteConfigProgress
                                // sets that value from broadcasts. The loop ends once it reaches
                                // 100 or the screen is finishing.
                                Thread thread = new Thread(new Runnable(){
                                    @Override
                                    public void run() {
                                        do{
                                            // The dialog is a view, so each update is posted to
                                            // the main thread; the do-while posts at least one
                                            // update even if progress is already 100.
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    processDialog.update(progressValue);
                                                }
                                            });
                                            SystemClock.sleep(100);
                                        }while(progressValue < 100 && !isFinishing());
                                        // When the screen is closing the dialog is dismissed and
                                        // no navigation follows.
                                        if (isFinishing()) {
                                            processDialog.dismiss();
                                            return;
                                        }
                                        // Keeps the finished dialog on screen for 2 s before
                                        // moving on.
                                        SystemClock.sleep(2000);
                                        processDialog.dismiss();
                                        // Navigation touches views and the activity, so it runs on
                                        // the main thread through the handler.
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(inf_code == 255) {
                                                    GCU3000FrequencySettingActivity.this.setResult(1);
                                                    GCU3000FrequencySettingActivity.this.finish();
                                                }
                                                else if(inf_code == 254){
                                                    GCU3000FrequencySettingActivity.this.finish();
                                                }
                                                else{
                                                    // After a save, the requested row opens with the
                                                    // fields as edited.
                                                    UpdateCheck(inf_code);
                                                }
                                            }
                                        });
                                    }
                                });
                                thread.start();
                            }
                            @Override
                            public void BtnClickNO(int inf_code) {
                                if(inf_code == 255) {
                                    GCU3000FrequencySettingActivity.this.setResult(1);
                                    GCU3000FrequencySettingActivity.this.finish();
                                }
                                else if(inf_code == 254){
                                    GCU3000FrequencySettingActivity.this.finish();
                                }
                                else{
                                    // Declining reloads the fields from memory before the row
                                    // opens, so the new panel shows stored values; back and home
                                    // skip the reload because the screen closes.
                                    UpdateConfig();
                                    UpdateCheck(inf_code);
                                }
                            }
                        },
                        position
                );
            }
            else{
                // Home sets result 1 before finishing, back finishes without setting one, and any
                // other value opens that row.
                if(position == 255) {
                    GCU3000FrequencySettingActivity.this.setResult(1);
                    GCU3000FrequencySettingActivity.this.finish();
                }
                else if(position == 254){
                    GCU3000FrequencySettingActivity.this.finish();
                }
                else{
                    UpdateCheck(position);
                }
            }
        }
        else{
            if(position == 255) {
                GCU3000FrequencySettingActivity.this.setResult(1);
                GCU3000FrequencySettingActivity.this.finish();
            }
            else if(position == 254){
                GCU3000FrequencySettingActivity.this.finish();
            }
            else{
                UpdateCheck(position);
            }
        }
    }

    @Override
    protected void onRestart() {
        // Reapplies the stored language and rebuilds the main list so row texts are read again in
        // that language.
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        UpdateMainList();
        super.onRestart();
    }
    @Override
    protected void onPause() {
        // The brightness timer stops while this screen is not in front; onResume starts it again.
        UserPanel.brightness.StopCount();
        UserPanel.brightness.SetInApp(false);
        super.onPause();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent  data) {
        // Result 12 from the password screen moves a pending state 1 to 2.
        if (resultCode == 12) {
            if (UserPanel.passCodeState == 1) {
                UserPanel.passCodeState = 2;
            }
        }
    }
    @Override
    protected void onResume() {
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);
        // State 1 sends the user to the password screen and flips to 2; state 2 flips back to 1,
        // so the resume after returning from that screen does not open it again when nothing else
        // changed the state.
        if(UserPanel.passCodeState == 1){
            UserPanel.passCodeState = 2;
            Intent intent = new Intent(this, AppPasswordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key_pswd_state", 3);
            intent.putExtras(bundle);
            startActivityForResult(intent, 6);
        }
        else if(UserPanel.passCodeState == 2){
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
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only presses count as activity for the brightness timer.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            if(UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
        }
        return super.onTouchEvent(event);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Returning false without calling super keeps the default back handling from closing
            // the screen before the change check runs.
            CheckItemValue(254);
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
    class ListItemClickEvent implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            if(UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
            // Clicks on the blank padding rows are ignored.
            if(position >= maxPostion){
                return;
            }
            // Re-clicking the open row does nothing, so it neither re-runs the save prompt nor
            // rebuilds the panel.
            if(selectPostion == position){
                return;
            }
            CheckItemValue(position);
        }
    }
    void UpdateMainList(){
        // Rebuilds the whole main list from the resource array each time, so it also refreshes the
        // frequency text and the highlighted row.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.gcu3000_config_setting_frequency);
        ArrayList<HashMap<String, Object>> mapList = new ArrayList<>();
        maxPostion = typedArray.length();
        for(int positon=0 ; positon<maxPostion ; positon++)
        {
            HashMap<String, Object> map = new HashMap<>();
            map.put("TextDescript", getResources().getString(typedArray.getResourceId(positon, 0)) );
            map.put("TextValue", ">");
            // Only row 0 shows a value; a frequencyPostion other than 0 or 1 leaves the default
            // ">".
            if(positon == 0){
                if(frequencyPostion == 0){
                    map.put("TextValue", "60 HZ");
                }
                else if(frequencyPostion == 1){
                    map.put("TextValue", "50 HZ");
                }
            }
            mapList.add(map);
        }
        // Pads with blank rows up to six so the list looks full; an array of three entries gets
        // three blanks.
        if(maxPostion < 6){
            for(int x=0 ; x<(6-typedArray.length()) ; x++) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("TextDescript", "");
                map.put("TextValue", "");

                mapList.add(map);
            }
        }
        // Created once, sized to the real rows, with the first two flagged, so the array must hold
        // at least two entries.
        if(listQuick == null) {
            listQuick = new boolean[typedArray.length()];
            Arrays.fill(listQuick, false);
            listQuick[0] = true;
            listQuick[1] = true;
        }
        // selectPostion lets the adapter mark the open row; the measured row size comes from the
        // main list's layout listener.
        SystemSettingAdapter systemSettingAdapter = new SystemSettingAdapter(
                this,
                mapList,
                R.layout.list_layout_function,
                new String[] { "TextDescript", "TextValue"},
                new int[] { R.id.TextDescript, R.id.TextValue, R.id.layout_function},
                listQuick,
                selectPostion,
                listMainRowWidth,
                listMainRowHeight
        );

        listMain.setAdapter(systemSettingAdapter);
    }
    /**
     * Shows one notification entry, sized with the text size worked out from the main list's rows.
     */
    void UpdateNotificationList(float textSize){
        ArrayList<HashMap<String, Object>> mapList = new ArrayList<>();
        HashMap<String, Object> map_1 = new HashMap<String, Object>();

        map_1.put("TextDescript", getResources().getString(R.string.frequency_settings_notification_1));
        mapList.add(map_1);

        NotificationAdapter notificationAdapter = new NotificationAdapter(
                this,
                mapList,
                new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
                new String[] {"TextDescript", "TextTitle"},
                new int[] {R.id.TextDescript, R.id.TextTitle},
                textSize
        );

        // Scaled from a 369 px design height: a 369 px list gets a 10 px divider, and a list not
        // yet measured (height 0) gets none.
        int dividerHeight = (listNotification.getHeight()*10/369);

        listNotification.setDividerHeight(dividerHeight);
        listNotification.setAdapter(notificationAdapter);
    }

    /**
     * Single entry point used by the click, save and decline paths to open a row's panel.
     */
    void UpdateCheck(int position){
        UpdateLayout(position);
    }

    /**
     * Records the open row, creates that row's panel on first visit or shows it again later, sets
     * its enabled state and hides every other panel and the notification.
     */
    void UpdateLayout(int position){
        selectPostion = position;
        // Rebuilt so the highlight moves to the new row.
        UpdateMainList();
        switch(position){
            case 0:
                // The panel and its list are created only on the first visit; later visits reuse
                // them.
                if(frameLayoutFrequency == null) {
                    frameLayoutFrequency = new FrameLayout(this);
                    listFrequency = new ListView(this);
                    listFrequency.setOnItemClickListener(new FrequencyListItemClickEvent());
                    listFrequency.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listFrequency.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // Two rows fill the list, so each gets half its height; the list is
                            // filled only after that size is known.
                            listItemHeight = listFrequency.getHeight() / 2;
                            UpdateFrequencyList();
                        }
                    });
                    VoltageSettingLayout.LayoutFrequency(this, frameview, frameLayoutFrequency, listFrequency);
                }
                else{
                    frameLayoutFrequency.setVisibility(View.VISIBLE);
                    // Refilled so the tick follows frequencyPostion, which a declined save may
                    // have reloaded.
                    UpdateFrequencyList();
                }
                // The panel is editable only in switch mode 2 with setting enabled.
                VoltageSettingLayout.setViewEnableOrDisable(
                        frameLayoutFrequency,
                        GCU3000Activity.infoClass.intSwitchMode == 2 && GCU3000Activity.infoClass.bEnableSetting
                );
                if(viewNotification != null){
                    viewNotification.setVisibility(View.GONE);
                }
                if(frameLayoutOverSpeed != null){
                    frameLayoutOverSpeed.setVisibility(View.GONE);
                }
                if( frameLayoutMPU != null){
                    frameLayoutMPU.setVisibility(View.GONE);
                }
                break;
            case 1:
                if(frameLayoutOverSpeed == null) {
                    frameLayoutOverSpeed = new FrameLayout(this);
                    textViewOSShutdown = new TextView(this);
                    textViewOSShutdownValue = new TextView(this);
                    textViewOSShutdownValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            // OK stores the entered number in intOSAlarm and shows it; cancel
                            // leaves the field unchanged.
                            ComputerDialog computerDialog = new ComputerDialog(GCU3000FrequencySettingActivity.this, new ComputerDialog.VDialogClickListener() {

                                @Override
                                public void ComputerDone(boolean isBtnOK, int intData, int digits, int step) {
                                    if(isBtnOK == true){
                                        intOSAlarm = intData;
                                        textViewOSShutdownValue.setText(intOSAlarm+" Hz");
                                    }
                                }
                            }, 75, 51);
                            computerDialog.show(textViewOSShutdownValue);
                        }
                    });

                    textViewUSShutdown = new TextView(this);
                    textViewUSShutdownValue = new TextView(this);
                    textViewUSShutdownValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            // Same pattern as above, writing intUSAlarm.
                            ComputerDialog computerDialog = new ComputerDialog(GCU3000FrequencySettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isBtnOK, int intData, int digits, int step) {
                                    if(isBtnOK == true){
                                        intUSAlarm = intData;
                                        textViewUSShutdownValue.setText(intUSAlarm+" Hz");
                                    }
                                }
                            }, 59, 40);
                            computerDialog.show(textViewUSShutdownValue);
                        }
                    });

                    textViewShutdownAdjustRange = new TextView(this);
                    textViewShutdownAdjustSec = new TextView(this);
                    textViewShutdownAdjustSec.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            // Same pattern, writing intAlarmPermissive and showing it in seconds.
                            ComputerDialog computerDialog = new ComputerDialog(GCU3000FrequencySettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isBtnOK, int intData, int digits, int step) {
                                    if(isBtnOK == true){
                                        intAlarmPermissive = intData;
                                        textViewShutdownAdjustSec.setText(intAlarmPermissive+" sec");
                                    }
                                }
                            }, 99, 0);
                            computerDialog.show(textViewShutdownAdjustSec);
                        }
                    });
                    // The helper places the labels and value views in the frame using the given
                    // string array.
                    VoltageSettingLayout.LayoutFrequencyProtectGCU3000(this, frameview, frameLayoutOverSpeed, textViewOSShutdown, textViewOSShutdownValue, textViewUSShutdown, textViewUSShutdownValue, textViewShutdownAdjustRange, textViewShutdownAdjustSec, getResources().getStringArray(R.array.config_setting_frequency_protect_gcu3000));
                }
                else{
                    frameLayoutOverSpeed.setVisibility(View.VISIBLE);
                }
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutOverSpeed, GCU3000Activity.infoClass.intSwitchMode == 2 && GCU3000Activity.infoClass.bEnableSetting);
                // After the whole panel may have been disabled, child 1 is enabled again so it
                // stays enabled whatever the mode.
                frameLayoutOverSpeed.getChildAt(1).setEnabled(true);

                // Values are written on every visit because a declined save may have reloaded the
                // fields.
                textViewOSShutdownValue.setText(intOSAlarm+" HZ");
                textViewUSShutdownValue.setText(intUSAlarm+" HZ");

                textViewUSShutdownValue.setTextColor(Color.BLACK);
                textViewShutdownAdjustSec.setTextColor(Color.BLACK);
                textViewOSShutdownValue.setTextColor(Color.BLACK);

                textViewShutdownAdjustSec.setText(intAlarmPermissive+" sec");

                if(frameLayoutFrequency != null){
                    frameLayoutFrequency.setVisibility(View.GONE);
                }
                if(viewNotification != null){
                    viewNotification.setVisibility(View.GONE);
                }
                if(frameLayoutMPU != null){
                    frameLayoutMPU.setVisibility(View.GONE);
                }
                break;
            case 2:
                if(frameLayoutMPU == null) {
                    frameLayoutMPU = new FrameLayout(this);
                    frameLayoutMPUSub = new FrameLayout(this);
                    textViewMPUInstall = new TextView(this);
                    textViewMPUOverSpeed = new TextView(this);
                    switchMPUInstall = new Switch(this);
                    switchMPUOverSpeed = new Switch(this);

                    // The listeners are attached after this layout call.
                    VoltageSettingLayout.LayoutMPUInstallationGCU100(this, frameview, frameLayoutMPU, textViewMPUInstall, switchMPUInstall, textViewMPUOverSpeed, switchMPUOverSpeed, null, getResources().getStringArray(R.array.array_frequency_settings_mpu_installation_gcu100));
                    switchMPUInstall.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isSelected) {
                            if(UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            bMPUInstall = isSelected;
                            // Only the install switch rebuilds the main list; the over-speed
                            // switch just stores its state.
                            UpdateMainList();
                        }
                    });
                    switchMPUOverSpeed.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isSelected) {
                            if(UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            bMPUOverSpeed = isSelected;
                        }
                    });
                }
                else{
                    frameLayoutMPU.setVisibility(View.VISIBLE);
                }
                // Runs after the listeners exist, so a change of state fires them, and they store
                // the same value back.
                switchMPUInstall.setChecked(bMPUInstall);
                switchMPUOverSpeed.setChecked(bMPUOverSpeed);
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutMPU, GCU3000Activity.infoClass.intSwitchMode == 2 && GCU3000Activity.infoClass.bEnableSetting);

                if(frameLayoutFrequency != null){
                    frameLayoutFrequency.setVisibility(View.GONE);
                }
                if(viewNotification != null){
                    viewNotification.setVisibility(View.GONE);
                }
                if(frameLayoutOverSpeed != null){
                    frameLayoutOverSpeed.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Lists the nominal frequencies, ticking the entry at frequencyPostion.
     */
    void UpdateFrequencyList(){
        TypedArray typedArray = getResources().obtainTypedArray(R.array.array_frequency_settings_nominal_frequency);
        ArrayList<HashMap<String, Object>> mapList = new ArrayList<>();
        for(int positon=0 ; positon<typedArray.length() ; positon++)
        {
            HashMap<String, Object> map = new HashMap<>();
            // Only the row whose index equals frequencyPostion gets the tick; an index past the
            // list ticks none.
            if(positon == frequencyPostion)
            {
                map.put("ImageTick", "true");
            }
            else {
                map.put("ImageTick", "false");
            }
            map.put("TextDescript", getResources().getString(typedArray.getResourceId(positon, 0)) );
            mapList.add(map);
        }

        // Passes the same editable condition used for the panels.
        LanguageAdapter systemSettingAdapter = new LanguageAdapter(
                this,
                mapList,
                R.layout.list_layout_language,
                new String[] { "ImageTick", "TextDescript"},
                new int[] { R.id.ImageTick, R.id.TextDescript},
                frequencyPostion,
                listItemHeight,
                (GCU3000Activity.infoClass.intSwitchMode == 2 && GCU3000Activity.infoClass.bEnableSetting)
        );

        listFrequency.setAdapter(systemSettingAdapter);
    }

    class FrequencyListItemClickEvent implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            if(UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
            // Only the field changes here; the device gets it after a save through CheckItemValue.
            frequencyPostion = position;
            UpdateFrequencyList();
            // Row 0 of the main list picks up the new Hz text.
            UpdateMainList();
        }
    }
}
