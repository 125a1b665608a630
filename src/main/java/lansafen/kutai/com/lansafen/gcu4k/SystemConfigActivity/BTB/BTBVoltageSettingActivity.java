/*
 * Edits the voltage-protection part of the device configuration held in BTBActivity.systemMemBTB:
 * a phase choice, plus over-voltage, under-voltage and delay values for the Utility and Generator
 * sides. UpdateConfig copies seven config words into fields. The main list rows and the lazily
 * built side panels edit those fields in place, and CheckItemValue compares them with the stored
 * config whenever the user changes row or presses back or home. When something changed and the
 * user saves, a write request goes out by local broadcast, and a worker thread polls progressValue
 * to drive a progress dialog; the ConfigMessageReceiver callbacks update that value. The activity
 * ends with result 1 for home or idle, result 2 when the service disconnects or reconnecting is
 * cancelled, and no result code for back.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.BTB;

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
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.BTBActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.InfoClassBTB;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.WarningDialog;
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
import java.util.Map;

/**
 * One instance owns all working values, and every panel edits the same fields. Switching panels
 * therefore keeps unsaved edits until CheckItemValue saves them, or reloads them through
 * UpdateConfig after the user declines.
 */
public class BTBVoltageSettingActivity extends Activity {
    private static final String TAG = BTBTimeDelayActivity.class.getSimpleName();

    View viewMain, viewNotification;
    Context mContext;
    FrameLayout frameMain;
    FrameLayout frameView, frameLayoutBottom;
    ListView listMain;
    FrameLayout frameLayoutPhase, frameLayoutUtility, frameLayoutGenerator;
    TextView textViewUVPTitle, textViewGeneratorDisable, textViewUtilityDisable;
    ImageButton btnBack, btnHome;
    LocalBroadcastManager localBroadcastManager;
    ConfigMessageReceiver configMessageReceiver;
    /**
     * Reconnect dialog. It is non-null from the first reconnect notice until ServerIsConnectDevice
     * dismisses it, so repeated notices open only one dialog.
     */
    ProcessDialog processDialog = null;
    /**
     * Count of real rows, taken from the description array in UpdateMainList. Taps at or beyond it
     * land on blank padding rows and are ignored by ListItemClickEvent.
     */
    int maxPostion;

    /**
     * Index into the phase value arrays, read from config word 3. UpdateMainList and
     * UpdatePhaseList use it directly as an array or row index.
     */
    int intPhase = 0;

    /**
     * Created during field initialisation on the thread that builds the activity, so its posts run
     * on the UI thread; the save poll uses it to reach the dialogs from its worker thread.
     */
    Handler mHandler = new Handler();
    /**
     * Written by WriteConfigProgress and read by the polling thread, hence volatile. Any value of
     * 100 or more ends the poll, and exactly 200 is handled as a failed save.
     */
    volatile int progressValue = 0; //用来记录进度条完成的进度
    /**
     * Set in onCreate to the low 12 bits of the device number. For example, 0x1101 & 0xfff gives
     * 0x101 = 257, which the switches below group with 1. It selects the entry bounds, the string
     * arrays and which controls are shown.
     */
    int _deviceNumber;

    /**
     * Index of the open panel: 0 for phase, 1 for Utility, 2 for Generator. It starts at 0xff so
     * that no real row counts as selected, and it becomes 254 or 255 when UpdateCheck is reached
     * with a back or home code.
     */
    int selectPostion;
    //--------Voltage Setting------------------------------------------------------
    boolean bUVP, bGVP;
    /**
     * Working copies of config words 10–12 and 16–18. A delay of 0 means protection is off:
     * UpdateConfig derives bUVP and bGVP from the delay, and the switches write 0 or 10 into it.
     * The on/off state is therefore saved only through the delay word.
     */
    int intUOVS, intUUVS, intUAVPD, intGOVS, intGUVS, intGAVPD;
    TextView textViewUOVSValue, textViewUUVSValue, textViewUAVPDValue, textViewUOVSTitle, textViewUUVSTitle, textViewUAVPDTitle;  //Utility
    TextView textViewGOVSValue, textViewGUVSValue, textViewGAVPDValue, textViewGOVSTitle, textViewGUVSTitle, textViewGAVPDTitle, textViewGVPTitle;  //Generator
    Switch switchTransUtility, switchTransGenerator; // UVP, GVP switch
    FrameLayout frameLayoutUtilitySub, frameLayoutGeneratorSub;
    int deviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = this;

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        frameView = findViewById(R.id.FrameView);

        // 0xff means nothing is selected, so the first tap on any real row passes the same-row
        // check in ListItemClickEvent.
        selectPostion = 0xff;

        // The notification view sits in frameView until a panel opens; each panel case in
        // UpdateLayout hides it again.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameView.addView(viewNotification);
        viewMain = findViewById(R.id.viewSystemSetting);

        btnBack = new ImageButton(mContext);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        frameMain = findViewById(R.id.frameMain);
        // Runs once after the first layout, when the title frame has its size, and removes itself
        // so later relayouts don't add a second button. btnBack is read at that moment, after
        // onCreate has replaced it, so the title receives the button whose click calls
        // CheckItemValue(254).
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                FrameLayout frameLayoutTitle = viewMain.findViewById(R.id.frameMainTitle);

                VoltageSettingLayout.setSystemBackButton(mContext, frameLayoutTitle, btnBack);
            }
        });

        listMain = viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        // Row geometry depends on the list's measured size, so everything sized from it waits for
        // the first layout pass. That includes the first UpdateMainList and the notification list.
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textView = (TextView) viewMain.findViewById(R.id.TextTitle);
                textView.setText(getResources().getString(R.string.system_setting_voltage));
                // Seven rows fill the list height; for example, a 714 px list gives 102 px rows.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();

                // The integer math runs first: 102 * 15 / 51 = 30, and 30 * 1.3f gives 39.0 px.
                // The same size is kept in textSize for the notification list and its title.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (listMainRowHeight * 15 / 51) * 1.3f);
                textSize = (listMainRowHeight * 15 / 51) * 1.3f;

                Layout.getDesiredWidth(textView.getText().toString(), 0, textView.getText().length(), textView.getPaint());

                // The title starts at 10 % of the row width and is narrowed by the same amount;
                // for example, a 600 px list gives x = 60 and width 540.
                int left = (int) (listMainRowWidth * 0.1f);
                // The height is read before the WRAP_CONTENT params replace the old ones, then set
                // back explicitly so the title keeps its laid-out height.
                int height = textView.getHeight();

                textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setWidth(listMainRowWidth - left);
                textView.setX(left);
                textView.setY(0);  //set text y position
                textView.setHeight(height);

                // UpdateMainList must run after listMainRowWidth and listMainRowHeight are set,
                // because both are passed to the adapter.
                UpdateMainList();
                UpdateNotificationList(textSize);

                TextView textView1 = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });

        // Only looked up here; it is filled inside the layout callback, where its height is known
        // for the divider.
        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);


        // The title back button and the hardware back key both go through CheckItemValue with 254
        // (0xfe). That path finishes without a result code once changes are saved or discarded.
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckItemValue(254);
            }
        });

        // Home uses 255 (0xff); when that path ends the screen, it sets result 1 first.
        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckItemValue(255);
            }
        });

        frameLayoutBottom = findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int width = frameLayoutBottom.getWidth();
                int height = frameLayoutBottom.getHeight();

                // Proportions of a 1024 x 81 reference bar. At 2048 x 162 this gives top 26 and
                // left 50, and the button is 158 x 108.
                int top = height * 13 / 81;
                int left = width * 25 / 1024;
                int w = width * 79 / 1024;
                int h = height * 54 / 81;

                SystemFunction.setImageButton(btnHome, left, top, w, h);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));

                frameLayoutBottom.addView(btnHome, w, h);
            }
        });

        // Config is loaded only when systemMemBTB exists. Otherwise the fields keep their defaults
        // (all 0, both protections off), and CheckItemValue skips the comparison entirely.
        if (BTBActivity.systemMemBTB != null)
            UpdateConfig();

        // These callbacks drive the screen from the service. Disconnect ends with result 2 and
        // idle ends with result 1. WriteConfigProgress feeds the save poll, and the reconnect pair
        // shows and hides a blocking dialog.
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void Server_disconnect() {
                setResult(2);
                finish();
            }

            @Override
            public void UpdateView() {

            }

            @Override
            public void WriteConfigProgress(int progress) {
                // Only stores the value; the polling thread started by a save reads it every 100
                // ms.
                progressValue = progress;
            }

            @Override
            public void ServerReconnectDevice() {
                // This guard keeps repeated reconnect notices from stacking a second dialog.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            //Send Broadcast to Server for close Service -----------------------
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService());
                            // Cancelling asks the service to close, then leaves with result 2, the
                            // same as a disconnect.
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
                if (processDialog != null) {
                    processDialog.dismiss();
                    // Cleared so a later reconnect notice can show a fresh dialog.
                    processDialog = null;
                }
            }

            @Override
            public void getIdle() {
                setResult(1);
                finish();
            }
        });

        //Initial Value-------------------------------------------------------------------------------
        _deviceNumber = InfoClassBTB.deviceInfo.deviceNum & 0xfff;

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter filter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // All three actions reach the same receiver object. The single unregisterReceiver call in
        // onDestroy removes every filter registered for it.
        localBroadcastManager.registerReceiver(configMessageReceiver, filter);

        IntentFilter filter1 = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        filter1.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filter1);

        IntentFilter filter2 = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        filter2.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filter2);
    }

    @Override
    protected void onPause() {
        // Brightness counting stops while paused and restarts in onResume. The null check covers
        // UserPanel.brightness not being set.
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
        // Only ACTION_DOWN reports a touch, so one gesture counts once. Touches consumed by child
        // views never reach here, which is why the list and panel listeners call TouchScreen
        // themselves.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through CheckItemValue(0xfe), and super is not called, so the platform
        // does not finish the activity itself. Leaving happens only through the finish() calls in
        // CheckItemValue's branches.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            CheckItemValue(0xfe);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Reads seven config words, each masked to 16 bits so the fields stay within 0..65535 (for
     * example, -1 becomes 65535). If word 12 is 0, intUAVPD is 0 and bUVP is false, which shows
     * Disable in the main list.
     */
    void UpdateConfig() {
        intPhase = BTBActivity.systemMemBTB.getSystemConfigGCU4k(3) & 0xffff;

        intUOVS = BTBActivity.systemMemBTB.getSystemConfigGCU4k(10) & 0xffff;
        intUUVS = BTBActivity.systemMemBTB.getSystemConfigGCU4k(11) & 0xffff;
        intUAVPD = BTBActivity.systemMemBTB.getSystemConfigGCU4k(12) & 0xffff;
        bUVP = (intUAVPD != 0);

        intGOVS = BTBActivity.systemMemBTB.getSystemConfigGCU4k(16) & 0xffff;
        intGUVS = BTBActivity.systemMemBTB.getSystemConfigGCU4k(17) & 0xffff;
        intGAVPD = BTBActivity.systemMemBTB.getSystemConfigGCU4k(18) & 0xffff;
        bGVP = (intGAVPD != 0);
    }

    /**
     * value is either a panel index (0..2) to open, 0xfe for back, or 0xff for home. If saving is
     * enabled and the working values differ from the stored ones, the user chooses to save or
     * discard first; otherwise the action happens at once. Back finishes, home sets result 1 and
     * finishes, and an index opens that panel through UpdateCheck.
     */
    void CheckItemValue(int value) {
        boolean bcheck = false;

        if (BTBActivity.systemMemBTB != null) {
            // No comparison is made unless bEnableSetting is set, so navigation then never asks to
            // save. The two arrays are parallel: each working value is paired with the config word
            // it was read from in UpdateConfig.
            if (BTBActivity.infoClass.bEnableSetting)
                bcheck = BTBActivity.systemMemBTB.isConfigChange
                        (new int[]{
                                intPhase,
                                intUOVS,
                                intUUVS,
                                intUAVPD,
                                intGOVS,
                                intGUVS,
                                intGAVPD
                        }, new int[]{
                                 3, // Phase
                                10, // Over voltage protection
                                11, // Under voltage protection
                                12, // Time delay
                                16, // Over voltage protection
                                17, // Under voltage protection
                                18  // Time delay
                        });
        }

        // value is handed to SaveDialog and comes back in BtnClickYES and BtnClickNO, so the
        // pending navigation resumes after the user's choice.
        if (bcheck) {
            //----Show Alter Dialog-----------------------------------------------------

            new SaveDialog(mContext, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(int value) {
                    //Send Broadcast to Server for Write config----------------------

                    int length = BTBActivity.systemMemBTB.packetInfo.length;
                    // Copies packetInfo.length entries of packetInfo.arrays into a new array,
                    // which goes out with the write request. progressValue is reset before the
                    // broadcast so that a 100 left from an earlier save doesn't end the new poll
                    // immediately.
                    int[] indexSend = new int[length];
                    System.arraycopy(BTBActivity.systemMemBTB.packetInfo.arrays, 0, indexSend, 0, length);
                    progressValue = 0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(indexSend));

                    //----show process bar Dialog--------------------------------------------------------------------------------------------------
                    final ProcessDialog dialog = new ProcessDialog(mContext);
                    // This progress dialog is local and separate from the processDialog field used
                    // for reconnects.
                    dialog.show();

                    // The worker posts a dialog update and then sleeps 100 ms on each pass, so at
                    // least one update is always posted. It stops once progressValue reaches 100
                    // or more, or the activity is finishing. The result is then handled in one
                    // more post to the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            do {
                                mHandler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        dialog.update(progressValue);
                                    }
                                });
                                SystemClock.sleep(100);

                            }
                            while (progressValue < 100 && !isFinishing());

                            dialog.dismiss();

                            mHandler.post(new Runnable() {


                                @Override
                                public void run() {
                                    // 200 means the write failed. A warning is shown, and the
                                    // pending navigation still goes through UpdateCheck, so back
                                    // or home (254/255) stays on this screen with the edited
                                    // values kept.
                                    if (progressValue == 200) {
                                        new WarningDialog(mContext, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                            @Override
                                            public void BtnClickOK() {
                                            }
                                        });
                                        UpdateCheck(value);
                                    } else {
                                        // The save succeeded: home and back leave, and a panel
                                        // index opens that panel. The fields are not reloaded, so
                                        // they keep the values just written.
                                        if (value == 0xff) {
                                            setResult(1);
                                            finish();
                                        } else if (value == 0xfe) {
                                            finish();
                                        } else
                                            UpdateCheck(value);
                                    }
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void BtnClickNO(int value) {
                    // Declining discards the edits. Leaving drops them with the activity, while a
                    // panel change first reloads all seven fields from systemMemBTB through
                    // UpdateConfig, then opens the new panel.
                    if (value == 0xff) {
                        setResult(1);
                        finish();
                    } else if (value == 0xfe)
                        finish();
                    else {
                        //Cancel Write and reload data from packet
                        UpdateConfig();
                        UpdateCheck(value);
                    }
                }
            }, value);
        } else {
            //select same setting or not changing setting.
            if (value == 0xff) {
                // Nothing to save, so the same actions as after a successful save happen without
                // any dialog.
                setResult(1);
                finish();
            } else if (value == 0xfe)
                finish();
            else
                UpdateCheck(value);
        }
    }

    ListView listNotification;
    int listItemHeight;
    /**
     * Measured in the main list's first layout callback; they stay 0 until then.
     */
    int listMainRowHeight, listMainRowWidth;
    float textSize;

    /**
     * Rebuilds the whole adapter on every call, so every edit that must show in the main list
     * calls this again. Rows 0–2 show the phase and the Utility and Generator enable states; any
     * further described rows show ">".
     */
    void UpdateMainList() {
        TypedArray listDescript = getResources().obtainTypedArray(R.array.btb_config_settings_utility_voltage_protection);
        String[] strValue = getResources().getStringArray(R.array.voltage_setting_btb_phase_value);
        List<Map<String, Object>> listItems = new ArrayList<>();

        maxPostion = listDescript.length();
        for (int loop = 0; loop < maxPostion; loop++) {
            Map<String, Object> listItem = new HashMap<>();
            listItem.put("TextDescript", getResources().getString(listDescript.getResourceId(loop, 0)));
            listItem.put("TextValue", ">");

            switch (loop) {
                case 0:
                    // intPhase is used directly as the index; for example, 0 shows the first entry
                    // of voltage_setting_btb_phase_value.
                    listItem.put("TextValue", strValue[intPhase]);
                    break;
                case 1:
                    // The text follows bUVP, which tracks the delay: a nonzero intUAVPD reads
                    // Enable.
                    if (bUVP)
                        listItem.put("TextValue", "Enable");
                    else
                        listItem.put("TextValue", "Disable");
                    break;
                case 2:
                    if (bGVP)
                        listItem.put("TextValue", "Enable");
                    else
                        listItem.put("TextValue", "Disable");
                    break;
            }

            listItems.add(listItem);
        }

        //Fill empty message
        if (maxPostion < 6) {
            // Pads the list to six rows with blank entries; for example, 3 descriptions add 3
            // blank rows, and 6 or more add none.
            for (int loop = 0; loop < 6 - listDescript.length(); loop++) {
                Map<String, Object> listItem = new HashMap<String, Object>();
                listItem.put("TextDescript", "");
                listItem.put("TextValue", "");
                listItems.add(listItem);
            }
        }

        // Created once, with one false flag per description, and reused by every later adapter.
        if (listQuick == null) {
            listQuick = new boolean[listDescript.length()];
            Arrays.fill(listQuick, false);
        }

        // selectPostion and the measured row size are passed on every rebuild, so the adapter
        // always sees the current selection.
        SystemSettingAdapter listItemAdapter = new SystemSettingAdapter(this, listItems, // 数据源
                R.layout.list_layout_function,   //ListItem的XML实现
                new String[]{"TextDescript", "TextValue"},
                new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function}, listQuick, selectPostion, listMainRowWidth, listMainRowHeight
        );

        listMain.setAdapter(listItemAdapter);
    }

    /**
     * Builds a one-entry notification list from a single string. size is the text size derived
     * from the main list's row height.
     */
    void UpdateNotificationList(float size) {
        List<Map<String, Object>> listItems2 = new ArrayList<>();

        String[] arrays = new String[1];
        arrays[0] = getResources().getString(R.string.notification_system_setting_btb_1);

        {
            Map<String, Object> listItem2 = new HashMap<String, Object>();
            listItem2.put("TextDescript", arrays[0]);
            listItems2.add(listItem2);
        }

        NotificationAdapter listNotificationAdapter = new NotificationAdapter(this,
                listItems2,
                new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
                new String[]{"TextDescript", "TextTitle"},
                new int[]{R.id.TextDescript, R.id.TextTitle},
                size);

        // The divider scales with the list height: 369 px gives 10 px and 738 px gives 20. This
        // runs from the layout callback, so the height is already measured.
        int dividerHeight = listNotification.getHeight() * 10 / 369;
        listNotification.setDividerHeight(dividerHeight);
        listNotification.setAdapter(listNotificationAdapter);
    }

    void UpdateCheck(int positon) {
        UpdateLayout(positon);
    }

    /**
     * Records position, refreshes the main list so the selection shows, then shows one panel and
     * hides the others and the notification view. Each panel is built on its first visit; later
     * visits only make it visible and refill it from the fields. Positions other than 0–2, such as
     * 254 or 255, change only the selection.
     */
    void UpdateLayout(int position) {
        selectPostion = position;

        UpdateMainList();

        switch (position) {
            case 0: //phase
                // First visit: VoltageSettingLayout places the panel in frameView. The phase list
                // is filled once it has a height, with its row height set to a seventh of that
                // height.
                if (frameLayoutPhase == null) {
                    frameLayoutPhase = new FrameLayout(mContext);
                    listPhase = new ListView(mContext);

                    VoltageSettingLayout.LayoutPhase(mContext, frameView, frameLayoutPhase, listPhase,
                            getString(R.string.voltage_setting_phase));

                    listPhase.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listPhase.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            listPhaseItemHeight = listPhase.getHeight() / 7;
                            UpdatePhaseList();
                        }
                    });

                    listPhase.setOnItemClickListener(new PhaseListItemClickEvent());
                } else {
                    frameLayoutPhase.setVisibility(View.VISIBLE);
                    UpdatePhaseList();
                }

                // Children of the phase panel are enabled only when intSwitchMode is 2 and
                // bEnableSetting is set. Devices 5, 7 and 9 always get disabled children.
                for (int loop = 0; loop < frameLayoutPhase.getChildCount(); loop++) {

                    switch (_deviceNumber) {
                        case 5:
                        case 7:
                        case 9:
                            frameLayoutPhase.getChildAt(loop).setEnabled(false);
                            break;
                        default:
                            frameLayoutPhase.getChildAt(loop).setEnabled((BTBActivity.infoClass.intSwitchMode == 2) && BTBActivity.infoClass.bEnableSetting);
                            break;
                    }
                }

                if (frameLayoutUtility != null)
                    frameLayoutUtility.setVisibility(View.GONE);

                if (frameLayoutGenerator != null)
                    frameLayoutGenerator.setVisibility(View.GONE);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                break;

            case 1: //Utility
                if (frameLayoutUtility == null) {
                    frameLayoutUtility = new FrameLayout(mContext);

                    frameLayoutUtilitySub = new FrameLayout(mContext);
                    textViewUtilityDisable = new TextView(mContext);

                    textViewUVPTitle = new TextView(mContext);
                    switchTransUtility = new Switch(mContext);
                    textViewUOVSTitle = new TextView(mContext);
                    textViewUOVSValue = new TextView(mContext);
                    textViewUUVSTitle = new TextView(mContext);
                    textViewUUVSValue = new TextView(mContext);
                    textViewUAVPDTitle = new TextView(mContext);
                    textViewUAVPDValue = new TextView(mContext);

                    // The initial state is set before the listener is attached, so building the
                    // panel does not run the listener's delay reset.
                    switchTransUtility.setChecked(bUVP);
                    switchTransUtility.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean bChecked) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            // Turning protection on writes a default delay of 10 s, and turning it
                            // off writes 0; UpdateConfig later reads the state back from that
                            // value. For example, on, off, on leaves intUAVPD at 10 whatever it
                            // held before.
                            bUVP = bChecked;
                            if (bUVP) {
                                intUAVPD = 10;
                                textViewUAVPDValue.setText(intUAVPD + " sec");
                                frameLayoutUtilitySub.setVisibility(View.VISIBLE);
                                textViewUtilityDisable.setVisibility(View.GONE);
                            } else {
                                intUAVPD = 0;
                                frameLayoutUtilitySub.setVisibility(View.GONE);
                                textViewUtilityDisable.setVisibility(View.VISIBLE);
                            }
                            UpdateMainList();
                        }
                    });

                    textViewUOVSValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            // The entry bounds depend on the device, with the larger number passed
                            // first, as with 99, 1 for the delay. For example, device 2 or 258
                            // gets 490 and 390, and any unlisted device gets 530 and 110.
                            int GOVS = 530;
                            int GOVSD = 110;

                            switch (_deviceNumber) {
                                case 1:
                                case 9:
                                case 257:
                                    GOVS = 290;
                                    GOVSD = 210;
                                    break;
                                case 2:
                                case 258:
                                    GOVS = 490;
                                    GOVSD = 390;
                                    break;
                                case 3:
                                case 259:
                                    GOVS = 530;
                                    GOVSD = 450;
                                    break;
                                case 5:
                                    GOVS = 300;
                                    GOVSD = 210;
                                    break;
                                case 6:
                                case 262:
                                    GOVS = 150;
                                    GOVSD = 110;
                                    break;
                                default:
                                    GOVS = 530;
                                    GOVSD = 110;
                                    break;
                            }

                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isOK, int value, int min, int max) {
                                    // A cancelled entry changes nothing. An accepted one updates
                                    // the field, the label and the main list, but nothing is
                                    // written until CheckItemValue saves.
                                    if (isOK) {
                                        intUOVS = value;
                                        textViewUOVSValue.setText(value + " Vac");
                                        UpdateMainList();
                                    }
                                }
                            }, GOVS, GOVSD).show(textViewUOVSValue);
                        }
                    });

                    textViewUUVSValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            // The under-voltage bounds follow the same device grouping; for
                            // example, 3 or 259 gets 470 and 350, and 6 or 262 gets 110 and 80.
                            int GOVS = 470;
                            int GOVSD = 80;

                            switch (_deviceNumber) {
                                case 1:
                                case 9:
                                case 257:
                                    GOVS = 230;
                                    GOVSD = 160;
                                    break;
                                case 2:
                                case 258:
                                    GOVS = 410;
                                    GOVSD = 300;
                                    break;
                                case 3:
                                case 259:
                                    GOVS = 470;
                                    GOVSD = 350;
                                    break;
                                case 5:
                                    GOVS = 240;
                                    GOVSD = 160;
                                    break;
                                case 6:
                                case 262:
                                    GOVS = 110;
                                    GOVSD = 80;
                                    break;
                                default:
                                    GOVS = 470;
                                    GOVSD = 80;
                                    break;
                            }

                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isOK, int value, int min, int max) {
                                    if (isOK) {
                                        intUUVS = value;
                                        textViewUUVSValue.setText(value + " Vac");
                                        UpdateMainList();
                                    }
                                }
                            }, GOVS, GOVSD).show(textViewUUVSValue);
                        }
                    });


                    textViewUAVPDValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            // The delay entry passes the fixed numbers 99 and 1 for every device.
                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isOK, int value, int min, int max) {
                                    if (isOK) {
                                        intUAVPD = value;
                                        textViewUAVPDValue.setText(value + " sec");
                                        UpdateMainList();
                                    }
                                }
                            }, 99, 1).show(textViewUAVPDValue);
                        }
                    });

                    // The device group picks the string array for the panel. Devices 5 and 9 pass
                    // null for the switch and both delay views, so BTBLayout gets no on/off
                    // control and no delay entry for them. A device number not listed here makes
                    // no layout call at all.
                    switch (_deviceNumber) {
                        case 5:
                        case 9:
                            BTBLayout.LayoutVoltageProtection
                                    (mContext, frameView,
                                            frameLayoutUtility, textViewUVPTitle,
                                            null, frameLayoutUtilitySub,
                                            textViewUtilityDisable,
                                            textViewUOVSTitle, textViewUOVSValue,
                                            textViewUUVSTitle, textViewUUVSValue,
                                            null, null,
                                            getResources().getStringArray(R.array.array_config_setting_utility_volt_protection_24ag));
                            break;
                        case 6:
                        case 262:
                            BTBLayout.LayoutVoltageProtection
                                    (mContext, frameView,
                                            frameLayoutUtility, textViewUVPTitle,
                                            switchTransUtility, frameLayoutUtilitySub,
                                            textViewUtilityDisable,
                                            textViewUOVSTitle, textViewUOVSValue,
                                            textViewUUVSTitle, textViewUUVSValue,
                                            textViewUAVPDTitle, textViewUAVPDValue,
                                            getResources().getStringArray(R.array.array_config_setting_utility_volt_protection_11));
                            break;
                        case 1:
                        case 257:
                            BTBLayout.LayoutVoltageProtection
                                    (mContext, frameView,
                                            frameLayoutUtility, textViewUVPTitle,
                                            switchTransUtility, frameLayoutUtilitySub,
                                            textViewUtilityDisable,
                                            textViewUOVSTitle, textViewUOVSValue,
                                            textViewUUVSTitle, textViewUUVSValue,
                                            textViewUAVPDTitle, textViewUAVPDValue,
                                            getResources().getStringArray(R.array.array_config_setting_utility_volt_protection_24));
                            break;
                        case 2:
                        case 258:
                            BTBLayout.LayoutVoltageProtection
                                    (mContext, frameView,
                                            frameLayoutUtility, textViewUVPTitle,
                                            switchTransUtility, frameLayoutUtilitySub,
                                            textViewUtilityDisable,
                                            textViewUOVSTitle, textViewUOVSValue,
                                            textViewUUVSTitle, textViewUUVSValue,
                                            textViewUAVPDTitle, textViewUAVPDValue,
                                            getResources().getStringArray(R.array.array_config_setting_utility_volt_protection_38));
                            break;
                        case 4:
                        case 7:
                        case 260:
                        case 516:
                            BTBLayout.LayoutVoltageProtection
                                    (mContext, frameView,
                                            frameLayoutUtility, textViewUVPTitle,
                                            switchTransUtility, frameLayoutUtilitySub,
                                            textViewUtilityDisable,
                                            textViewUOVSTitle, textViewUOVSValue,
                                            textViewUUVSTitle, textViewUUVSValue,
                                            textViewUAVPDTitle, textViewUAVPDValue,
                                            getResources().getStringArray(R.array.array_config_setting_utility_volt_protection_dc));
                            break;
                        case 3:
                        case 259:
                            BTBLayout.LayoutVoltageProtection
                                    (mContext, frameView,
                                            frameLayoutUtility, textViewUVPTitle,
                                            switchTransUtility, frameLayoutUtilitySub,
                                            textViewUtilityDisable,
                                            textViewUOVSTitle, textViewUOVSValue,
                                            textViewUUVSTitle, textViewUUVSValue,
                                            textViewUAVPDTitle, textViewUAVPDValue,
                                            getResources().getStringArray(R.array.array_config_setting_utility_volt_protection_46));
                            break;
                        default:
                            break;
                    }
                } else
                    frameLayoutUtility.setVisibility(View.VISIBLE);

                // Enabled only when intSwitchMode is 2 and bEnableSetting is set. This is
                // re-evaluated on every visit, so a mode change between visits takes effect.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutUtility, (BTBActivity.infoClass.intSwitchMode == 2) && BTBActivity.infoClass.bEnableSetting);

                // The switch is re-synced from bUVP; the listener may fire here, so the loaded
                // delay is kept and put back afterwards.
                int intUAVPDLoaded = intUAVPD;
                switchTransUtility.setChecked(bUVP);
                intUAVPD = intUAVPDLoaded;

                // Visibility is set from bUVP directly, because setChecked may not fire the
                // listener when the state is unchanged.
                if (bUVP) {
                    frameLayoutUtilitySub.setVisibility(View.VISIBLE);
                    textViewUtilityDisable.setVisibility(View.GONE);
                } else {
                    frameLayoutUtilitySub.setVisibility(View.GONE);
                    textViewUtilityDisable.setVisibility(View.VISIBLE);
                }

                // Labels are refreshed from the fields on every visit, for example after
                // BtnClickNO has reloaded them through UpdateConfig.
                textViewUOVSValue.setText(intUOVS + " Vac");
                textViewUOVSValue.setTextColor(Color.BLACK);

                textViewUUVSValue.setText(intUUVS + " Vac");
                textViewUUVSValue.setTextColor(Color.BLACK);

                textViewUAVPDValue.setText(intUAVPD + " sec");
                textViewUAVPDValue.setTextColor(Color.BLACK);

                if (frameLayoutPhase != null)
                    frameLayoutPhase.setVisibility(View.GONE);

                if (frameLayoutGenerator != null)
                    frameLayoutGenerator.setVisibility(View.GONE);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                break;
            case 2:     ////Generator
                // The Generator panel mirrors the Utility one, using config words 16–18 and the
                // bGVP flag.
                if (frameLayoutGenerator == null) {
                    frameLayoutGenerator = new FrameLayout(mContext);

                    frameLayoutGeneratorSub = new FrameLayout(mContext);
                    textViewGeneratorDisable = new TextView(mContext);

                    textViewGVPTitle = new TextView(mContext);
                    switchTransGenerator = new Switch(mContext);
                    textViewGOVSTitle = new TextView(mContext);
                    textViewGOVSValue = new TextView(mContext);
                    textViewGUVSTitle = new TextView(mContext);
                    textViewGUVSValue = new TextView(mContext);
                    textViewGAVPDTitle = new TextView(mContext);
                    textViewGAVPDValue = new TextView(mContext);

                    switchTransGenerator.setChecked(bGVP);
                    switchTransGenerator.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean bChecked) {
                            {
                                // Same rule as Utility: on writes a 10 s delay, off writes 0, and
                                // the main list is rebuilt to show the new state.
                                bGVP = bChecked;
                                if (bGVP) {
                                    intGAVPD = 10;
                                    textViewGAVPDValue.setText(intGAVPD + " sec");
                                    frameLayoutGeneratorSub.setVisibility(View.VISIBLE);
                                    textViewGeneratorDisable.setVisibility(View.GONE);
                                } else {
                                    intGAVPD = 0;
                                    frameLayoutGeneratorSub.setVisibility(View.GONE);
                                    textViewGeneratorDisable.setVisibility(View.VISIBLE);
                                }
                                UpdateMainList();
                            }
                        }
                    });

                    textViewGOVSValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            int GOVS = 530;
                            int GOVSD = 110;

                            // Generator over-voltage bounds; here device 9 is grouped with 5,
                            // giving 300 and 210.
                            switch (_deviceNumber) {
                                case 1:
                                case 257:
                                    GOVS = 290;
                                    GOVSD = 210;
                                    break;
                                case 2:
                                case 258:
                                    GOVS = 490;
                                    GOVSD = 390;
                                    break;
                                case 3:
                                case 259:
                                    GOVS = 530;
                                    GOVSD = 450;
                                    break;
                                case 5:
                                case 9:
                                    GOVS = 300;
                                    GOVSD = 210;
                                    break;
                                case 6:
                                case 262:
                                    GOVS = 150;
                                    GOVSD = 110;
                                    break;
                                default:
                                    GOVS = 530;
                                    GOVSD = 110;
                                    break;
                            }

                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isOK, int value, int min, int max) {
                                    if (isOK) {
                                        intGOVS = value;
                                        textViewGOVSValue.setText(value + " Vac");
                                        UpdateMainList();
                                    }
                                }
                            }, GOVS, GOVSD).show(textViewGOVSValue);
                        }
                    });

                    textViewGUVSValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            int GOVS = 470;
                            int GOVSD = 80;

                            // Generator under-voltage bounds; devices 5 and 9 get 240 and 160.
                            switch (_deviceNumber) {
                                case 1:
                                case 257:
                                    GOVS = 230;
                                    GOVSD = 160;
                                    break;
                                case 2:
                                case 258:
                                    GOVS = 410;
                                    GOVSD = 300;
                                    break;
                                case 3:
                                case 259:
                                    GOVS = 470;
                                    GOVSD = 350;
                                    break;
                                case 5:
                                case 9:
                                    GOVS = 240;
                                    GOVSD = 160;
                                    break;
                                case 6:
                                case 262:
                                    GOVS = 110;
                                    GOVSD = 80;
                                    break;
                                default:
                                    GOVS = 470;
                                    GOVSD = 80;
                                    break;
                            }

                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isOK, int value, int min, int max) {
                                    if (isOK) {
                                        intGUVS = value;
                                        textViewGUVSValue.setText(value + " Vac");
                                        UpdateMainList();
                                    }
                                }
                            }, GOVS, GOVSD).show(textViewGUVSValue);
                        }
                    });

                    textViewGAVPDValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isOK, int value, int min, int max) {
                                    if (isOK) {
                                        intGAVPD = value;
                                        textViewGAVPDValue.setText(value + " sec");
                                        UpdateMainList();
                                    }
                                }
                            }, 99, 1).show(textViewGAVPDValue);
                        }
                    });


                    // As for Utility, devices 5 and 9 pass null for the switch and both delay
                    // views, and an unlisted device makes no layout call.
                    switch (_deviceNumber) {
                        case 5:
                        case 9:
                            BTBLayout.LayoutVoltageProtection
                                    (mContext, frameView,
                                            frameLayoutGenerator, textViewGVPTitle,
                                            null, frameLayoutGeneratorSub,
                                            textViewGeneratorDisable,
                                            textViewGOVSTitle, textViewGOVSValue,
                                            textViewGUVSTitle, textViewGUVSValue,
                                            null, null,
                                            getResources().getStringArray(R.array.array_config_setting_generator_volt_protection_24ag));
                            break;
                        case 6:
                        case 262:
                            BTBLayout.LayoutVoltageProtection
                                    (mContext, frameView,
                                            frameLayoutGenerator, textViewGVPTitle,
                                            switchTransGenerator, frameLayoutGeneratorSub,
                                            textViewGeneratorDisable,
                                            textViewGOVSTitle, textViewGOVSValue,
                                            textViewGUVSTitle, textViewGUVSValue,
                                            textViewGAVPDTitle, textViewGAVPDValue,
                                            getResources().getStringArray(R.array.array_config_setting_generator_volt_protection_11));
                            break;
                        case 1:
                        case 257:
                            BTBLayout.LayoutVoltageProtection
                                    (mContext, frameView,
                                            frameLayoutGenerator, textViewGVPTitle,
                                            switchTransGenerator, frameLayoutGeneratorSub,
                                            textViewGeneratorDisable,
                                            textViewGOVSTitle, textViewGOVSValue,
                                            textViewGUVSTitle, textViewGUVSValue,
                                            textViewGAVPDTitle, textViewGAVPDValue,
                                            getResources().getStringArray(R.array.array_config_setting_generator_volt_protection_24));
                            break;
                        case 2:
                        case 258:
                            BTBLayout.LayoutVoltageProtection
                                    (mContext, frameView,
                                            frameLayoutGenerator, textViewGVPTitle,
                                            switchTransGenerator, frameLayoutGeneratorSub,
                                            textViewGeneratorDisable,
                                            textViewGOVSTitle, textViewGOVSValue,
                                            textViewGUVSTitle, textViewGUVSValue,
                                            textViewGAVPDTitle, textViewGAVPDValue,
                                            getResources().getStringArray(R.array.array_config_setting_generator_volt_protection_38));
                            break;
                        case 3:
                        case 259:
                            BTBLayout.LayoutVoltageProtection
                                    (mContext, frameView,
                                            frameLayoutGenerator, textViewGVPTitle,
                                            switchTransGenerator, frameLayoutGeneratorSub,
                                            textViewGeneratorDisable,
                                            textViewGOVSTitle, textViewGOVSValue,
                                            textViewGUVSTitle, textViewGUVSValue,
                                            textViewGAVPDTitle, textViewGAVPDValue,
                                            getResources().getStringArray(R.array.array_config_setting_generator_volt_protection_46));
                            break;
                        case 4:
                        case 7:
                        case 260:
                        case 516:
                            BTBLayout.LayoutVoltageProtection
                                    (mContext, frameView,
                                            frameLayoutGenerator, textViewGVPTitle,
                                            switchTransGenerator, frameLayoutGeneratorSub,
                                            textViewGeneratorDisable,
                                            textViewGOVSTitle, textViewGOVSValue,
                                            textViewGUVSTitle, textViewGUVSValue,
                                            textViewGAVPDTitle, textViewGAVPDValue,
                                            getResources().getStringArray(R.array.array_config_setting_generator_volt_protection_dc));
                            break;
                        default:
                            break;
                    }
                } else
                    frameLayoutGenerator.setVisibility(View.VISIBLE);

                // Same enable rule as the other panels, checked on every visit.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutGenerator, (BTBActivity.infoClass.intSwitchMode == 2) && BTBActivity.infoClass.bEnableSetting);

                // The switch is re-synced from bGVP; the listener may fire here, so the loaded
                // delay is kept and put back afterwards.
                int intGAVPDLoaded = intGAVPD;
                switchTransGenerator.setChecked(bGVP);
                intGAVPD = intGAVPDLoaded;

                // Set from bGVP directly, because setChecked may not fire the listener when
                // nothing changes.
                if (bGVP) {
                    frameLayoutGeneratorSub.setVisibility(View.VISIBLE);
                    textViewGeneratorDisable.setVisibility(View.GONE);
                } else {
                    frameLayoutGeneratorSub.setVisibility(View.GONE);
                    textViewGeneratorDisable.setVisibility(View.VISIBLE);
                }

                // Refilled from the fields on every visit, so reloaded or saved values always
                // show.
                textViewGOVSValue.setText(intGOVS + " Vac");
                textViewGOVSValue.setTextColor(Color.BLACK);

                textViewGUVSValue.setText(intGUVS + " Vac");
                textViewGUVSValue.setTextColor(Color.BLACK);

                textViewGAVPDValue.setText(intGAVPD + " sec");
                textViewGAVPDValue.setTextColor(Color.BLACK);

                if (frameLayoutPhase != null)
                    frameLayoutPhase.setVisibility(View.GONE);

                if (frameLayoutUtility != null)
                    frameLayoutUtility.setVisibility(View.GONE);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                break;
            default:
            // 254, 255 and any other index only update the selection and the main list; all panels
            // stay as they were.
            case 255:
                break;
        }
    }


    /**
     * Taps on padding rows and on the row already open are ignored. Any other row goes through
     * CheckItemValue, so unsaved edits are offered for saving before the panel changes.
     */
    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }

            if (i >= maxPostion)
                return;

            if (selectPostion == i)//same list do nothing
                return;


            CheckItemValue(i);
        }
    }

    /**
     * Per-row flags handed to SystemSettingAdapter. They are created all false in UpdateMainList
     * and never set anywhere in this class.
     */
    boolean[] listQuick = null;

    ListView listPhase;
    /**
     * A seventh of the phase list height, set in that list's first layout callback.
     */
    int listPhaseItemHeight;

    /**
     * Devices 5 and 7 list the single-phase values, and all others the default set. Only the row
     * equal to intPhase gets ImageTick "true", so no row is ticked when intPhase lies past the end
     * of the list.
     */
    void UpdatePhaseList() {
        TypedArray strValue = null;
        switch (_deviceNumber) {
            case 5:
            case 7:
                strValue = getResources().obtainTypedArray(R.array.voltage_setting_btb_phase_1p_value);
                break;
            default:
                strValue = getResources().obtainTypedArray(R.array.voltage_setting_btb_phase_value);
                break;
        }

        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();

        for (int loop = 0; loop < strValue.length(); loop++) {
            Map<String, Object> listItem = new HashMap<String, Object>();
            if (loop == intPhase)
                listItem.put("ImageTick", "true");
            else
                listItem.put("ImageTick", "false");

            listItem.put("TextDescript", getResources().getString(strValue.getResourceId(loop, 0)));
            listItems.add(listItem);
        }

        // The adapter also receives the enable rule used by the panels, so the phase list follows
        // the same intSwitchMode and bEnableSetting condition.
        LanguageAdapter listItemAdapter = new LanguageAdapter(this,
                listItems, // 数据源
                R.layout.list_layout_language,   //ListItem的XML实现
                new String[]{"ImageTick", "TextDescript"},
                new int[]{R.id.ImageTick, R.id.TextDescript},
                intPhase, listPhaseItemHeight, (BTBActivity.infoClass.intSwitchMode == 2) && BTBActivity.infoClass.bEnableSetting);

        listPhase.setAdapter(listItemAdapter);
    }

    class PhaseListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }

            // A tap only changes intPhase and redraws both lists. The new phase is written with
            // the other values when CheckItemValue finds a change and the user saves.
            intPhase = i;
            UpdatePhaseList();
            UpdateMainList();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
