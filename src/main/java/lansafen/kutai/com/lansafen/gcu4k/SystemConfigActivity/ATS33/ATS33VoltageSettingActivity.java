/*
 * Edits a small set of configuration values held in ATS33Activity.systemMemBTB. UpdateConfig
 * copies them into fields, and UpdateMainList shows them in a main list. Picking a row goes
 * through CheckItemValue to UpdateLayout, which shows one side panel; each panel is built on first
 * use, and its listeners write only to the fields. Leaving a row, or pressing back or home,
 * compares the fields with the stored config. If they differ and the user agrees, a write request
 * is broadcast, and a worker thread polls progressValue, which the ConfigMessageReceiver callback
 * fills in. View sizes come from global layout callbacks that run once, after the first measure.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATS33;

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
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATS33.ATS33Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.InfoClassBTB;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.WarningDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemATS33;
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
import java.util.Map;

/**
 * Row positions 0 to 3 of the main list each select a panel. The values 0xfe and 0xff are passed
 * in place of a row for back and home, and CheckItemValue finishes the activity for those two when
 * nothing needs saving.
 */
public class ATS33VoltageSettingActivity extends Activity {

    private static final String TAG = ATS22VoltageSettingActivity.class.getSimpleName();
    Context mContext;
    /**
     * One receiver instance handles the config, idle and message actions. Apart from the save code
     * resetting progressValue to 0, its progress callback is the only writer of progressValue.
     */
    ConfigMessageReceiver configMessageReceiver;
    LocalBroadcastManager localBroadcastManager;
    View viewMain, viewNotification;
    /**
     * Holds only the reconnect dialog, and null means none is shown; the reconnect and connected
     * callbacks rely on this to avoid stacking dialogs. The save flow uses its own local
     * ProcessDialog instead.
     */
    ProcessDialog processDialog = null;

    FrameLayout frameMain, frameview;
    ImageButton btnBack, btnHome;

    FrameLayout frameLayoutBottom;
    ListView listMain;
    /**
     * maxPostion is the count of real rows taken from the descriptor array, so padded blank rows
     * at or past it are ignored by clicks. selectPostion is the row last passed to UpdateLayout.
     */
    int maxPostion, selectPostion;

    FrameLayout frameLayoutPhase;
    ListView listPhase;
    ListView listNotification;
    /**
     * Row height is one seventh of listMain's measured height and feeds both textSize and the
     * adapter; these values stay 0 until the first global layout.
     */
    int listMainRowHeight, listMainRowWidth;
    float textSize;
    /**
     * Index of the ticked phase row, loaded from config entry 3.
     */
    int intPhase = 0;
    int listPhaseItemHeight;
    int listItemHeight;

    int deviceType;
    //---------transfer generator 1---------
    FrameLayout frameLayoutGenerator1, frameLayoutGenerator1Sub;
    TextView textViewGenerator1Disable, textViewG1VPTitle;
    Switch switchTransGenerator1;
    TextView textViewG1OVSTitle, textViewG1OVSValue;
    TextView textViewG1UVSTitle, textViewG1UVSValue;
    TextView textViewG1AVPDTitle, textViewG1AVPDValue;
    /**
     * These hold the values as shown to the user. intG1OVS and intG1UVS are the stored bytes times
     * ten, so a stored 23 shows as 230. intG1AVPD is kept as stored, and 0 means protection is
     * off.
     */
    int intG1OVS, intG1UVS, intG1AVPD;
    /**
     * Derived in UpdateConfig from intG1AVPD != 0, and it drives the switch and which sub-view is
     * visible. The switch listener keeps the two in step by forcing the delay to 10 or 0.
     */
    boolean bG1VP;
    //-----transfer generator 1 end-----
    //---------transfer generator 2---------
    FrameLayout frameLayoutGenerator2, frameLayoutGenerator2Sub;
    TextView textViewGenerator2Disable, textViewG2VPTitle;
    Switch switchTransGenerator2;
    TextView textViewG2OVSTitle, textViewG2OVSValue;
    TextView textViewG2UVSTitle, textViewG2UVSValue;
    TextView textViewG2AVPDTitle, textViewG2AVPDValue;
    /**
     * Same encoding as generator 1, read from config entries 17, 18 and 19.
     */
    int intG2OVS, intG2UVS, intG2AVPD;
    boolean bG2VP;
    //-----transfer generator 2 end-----

    //---------switch type---------
    FrameLayout frameLayoutSwitchType;
    ListView listSwitchType;
    int listSwitchItemHeight;
    /**
     * Index of the ticked switch type row, loaded from config entry 4.
     */
    int intSwitchType = 0;

    //-----switch type end-----


    int _deviceNumber;
    /**
     * Created with the activity on the main thread, so the save worker uses it to run dialog
     * updates and the final outcome on the UI thread.
     */
    Handler mHandler = new Handler();
    /**
     * Written by the receiver callback on the main thread and read by the save worker thread, so
     * volatile lets the worker see fresh values. The code treats 100 as done and 200 as failure.
     */
    volatile int progressValue = 0;


    /**
     * Allocated once, with one false per descriptor row, and handed to every rebuild of the main
     * list adapter.
     */
    boolean[] listQuick = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_voltage_setting);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        frameview = (FrameLayout) findViewById(R.id.FrameView);
        // 0xff matches no real row, so the first tap on any row, row 0 included, is not swallowed
        // by the same-row check in ListItemClickEvent.
        selectPostion = 0xff;
        // The notification view is added to frameview first; opening any panel hides it.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);
        viewMain = findViewById(R.id.viewSystemSetting);
        btnBack = new ImageButton(mContext);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        // Runs once after layout, because the title frame's size is only known then. Removing the
        // listener first stops the callback from running on every later layout pass.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout fTitle = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                // Reads btnBack when the callback runs, which is after onCreate has reassigned the
                // field further down. So the title hosts the button that calls
                // CheckItemValue(0xfe).
                VoltageSettingLayout.setSystemBackButton(mContext, fTitle, btnBack);
            }
        });

        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textView = (TextView) viewMain.findViewById(R.id.TextTitle);
                textView.setText(getResources().getString(R.string.system_setting_voltage));
                // Worked example: a 357 px list gives 51 px rows, and 15 * 51 / 51 is the integer
                // 15, so the text size is 19.5 px. The integer division happens before the float
                // multiply, so a 350 px list (50 px rows) gives 15 * 50 / 51 = 14, then 18.2 px.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * listMainRowHeight / 51 * 1.3f);
                textSize = 15 * listMainRowHeight / 51 * 1.3f;
                float fTextWidth = Layout.getDesiredWidth(textView.getText().toString(), 0, textView.getText().length(), textView.getPaint());
                // The title is shifted right by a tenth of the row width and given the remaining
                // width; for a 1000 px wide list it starts at x 100 and is 900 px wide.
                int newWidth = (int) ((listMainRowWidth) * 0.10f);
                int newHeight = textView.getHeight();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(params);
                textView.setWidth(listMainRowWidth - newWidth);
                textView.setX(newWidth);
                textView.setY(0);
                // Restores the height measured before the layout params were replaced with
                // WRAP_CONTENT.
                textView.setHeight(newHeight);

                // Both lists are built here rather than earlier. UpdateMainList passes
                // listMainRowWidth and listMainRowHeight to the adapter, and
                // UpdateNotificationList uses the notification list's measured height.
                UpdateMainList();
                UpdateNotificationList(textSize);
                TextView t = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                t.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });
        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);

        // Replaces the button created above. Back taps go through CheckItemValue, so unsaved edits
        // are offered for saving first.
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(0xfe);
            }
        });
        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0xff marks home: when leaving, CheckItemValue sets result 0x01 before finishing,
                // while 0xfe (back) finishes without setting a result.
                CheckItemValue(0xff);
            }
        });

        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        // Same run-once pattern; the home button is added only once the bottom bar has a size.
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //---Get resolution---
                int w = frameLayoutBottom.getWidth();
                int h = frameLayoutBottom.getHeight();
                //---Cal image button size & locate---
                int y = 13 * h / 81;
                int x = 25 * w / 1024;
                int width = 79 * w / 1024;
                int height = 54 * h / 81;
                SystemFunction.setImageButton(btnHome, x, y, width, height);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, width, height);
            }
        });

        // Without the shared memory object the value fields keep their defaults of 0 and false,
        // and CheckItemValue skips the comparison while the object stays null.
        if (ATS33Activity.systemMemBTB != null) {
            UpdateConfig();
        }

        configMessageReceiver = new ConfigMessageReceiver(
                new ConfigMessageReceiver.CallbackInterface() {
                    @Override
                    public void UpdateView() {

                    }

                    @Override
                    public void WriteConfigProgress(int length) {
                        // Stores the latest progress reported by the service; the save worker
                        // picks it up on its next 100 ms poll.
                        progressValue = length;
                    }

                    @Override
                    public void Server_disconnect() {
                        // Result 0x02 is what this screen reports when the server link ends,
                        // either here or when the user cancels the reconnect wait.
                        setResult(0x02);
                        finish();
                    }

                    @Override
                    public void ServerReconnectDevice() {
                        // Only one reconnect dialog exists at a time; repeated reconnect notices
                        // do nothing while it is up.
                        if (processDialog == null) {
                            processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                                @Override
                                public void BtnClickCancel() {
                                    // Cancelling the wait asks the service to close, then leaves
                                    // with result 0x02.
                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService());
                                    setResult(0x02);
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
                            // Clearing the field lets a later reconnect notice show a new dialog.
                            processDialog = null;
                        }
                    }

                    @Override
                    public void getIdle() {
                        // Idle leaves with the same 0x01 result as the home path.
                        setResult(0x01);
                        finish();
                    }
                }
        );
        InfoClassBTB infoClassBTB = ATS33Activity.infoClass;
        // Keeps the low 12 bits of the device number, so 0x1234 becomes 0x234.
        _deviceNumber = (InfoClassBTB.deviceInfo.deviceNum & 0xfff);

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);
        IntentFilter filter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // All three filters register the same receiver object, so the single unregister in
        // onDestroy removes every one of these registrations.
        localBroadcastManager.registerReceiver(configMessageReceiver, filter);
        IntentFilter filter_message = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        filter_message.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filter_message);
    }

    @Override
    protected void onPause() {
        // The brightness counter is stopped while this screen is not in front and restarted in
        // onResume. Each lifecycle path skips it when UserPanel.brightness is null.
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

        // Only the down event of a touch resets the brightness counter, so this happens once per
        // gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN && UserPanel.brightness != null) {
            UserPanel.brightness.TouchScreen();
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is not passed to super, so leaving is decided by CheckItemValue, which may
        // first show the save prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CheckItemValue(0xfe);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    void UpdateConfig() {
        // Copies the stored config into the edit fields. Entries 11, 12, 17 and 18 are single
        // bytes scaled by ten for display, so a stored 24 becomes 240; entries 13 and 19 keep 16
        // bits. Called at start and when the user declines to save before switching rows, which
        // discards unsaved edits.
        intPhase = ((ATS33Activity.systemMemBTB.getSystemConfigGCU4k(3)) & 0xff);

        intG1OVS = ((ATS33Activity.systemMemBTB.getSystemConfigGCU4k(11)) & 0xff) * 10;
        intG1UVS = ((ATS33Activity.systemMemBTB.getSystemConfigGCU4k(12)) & 0xff) * 10;
        intG1AVPD = ((ATS33Activity.systemMemBTB.getSystemConfigGCU4k(13)) & 0xffff);
        // The enable flag is derived from the delay value: a delay of 0 reads as disabled.
        if (intG1AVPD == 0) {
            bG1VP = false;
        } else {
            bG1VP = true;
        }

        intG2OVS = ((ATS33Activity.systemMemBTB.getSystemConfigGCU4k(17)) & 0xff) * 10;
        intG2UVS = ((ATS33Activity.systemMemBTB.getSystemConfigGCU4k(18)) & 0xff) * 10;
        intG2AVPD = ((ATS33Activity.systemMemBTB.getSystemConfigGCU4k(19)) & 0xffff);
        if (intG2AVPD == 0) {
            bG2VP = false;
        } else {
            bG2VP = true;
        }


        intSwitchType = ((ATS33Activity.systemMemBTB.getSystemConfigGCU4k(4)) & 0xff);

    }

    /**
     * Takes the row index to open next, or 0xfe for back and 0xff for home. It looks for changes
     * only when the memory object exists and ATS33Activity.infoClass.bEnableSetting is set;
     * otherwise it goes straight to leaving or to the row.
     */
    void CheckItemValue(final int i) {
        SystemMemATS33 systemMemBTB = ATS33Activity.systemMemBTB;
        boolean isSettingChange = false;
        if (systemMemBTB != null && ATS33Activity.infoClass.bEnableSetting) {
            // The shown voltages are divided back to the stored scale before the check, so 245 and
            // 240 both reach isConfigChange as 24.
            int gen1OverVoltageSetting = intG1OVS / 10;
            int gen1UnderVoltageSetting = intG1UVS / 10;
            int gen2OverVoltageSetting = intG2OVS / 10;
            int gen2UnderVoltageSetting = intG2UVS / 10;

            // The two arrays pair up by position. The values line up with config entries 3, 11,
            // 12, 13, 17, 18, 19 and 4, the same entries UpdateConfig reads, so the order of both
            // arrays must stay in step.
            isSettingChange = ATS33Activity.systemMemBTB.isConfigChange(
                    new int[]{
                            intPhase,
                            gen1OverVoltageSetting,
                            gen1UnderVoltageSetting,
                            intG1AVPD,
                            gen2OverVoltageSetting,
                            gen2UnderVoltageSetting,
                            intG2AVPD,
                            intSwitchType
                    }
                    , new int[]{
                            3, 11, 12, 13, 17, 18, 19, 4
                    }
            );

        }

        if (isSettingChange) {
            // The dialog is given i, and its callbacks receive an int i that shadows the outer
            // one; their branches act on that value.
            new SaveDialog(mContext, getString(R.string.message_dialog_notice),
                    getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(int i) {
                    // The write request carries a fresh copy of packetInfo.arrays,
                    // packetInfo.length entries long, rather than the array the memory object
                    // holds.
                    int[] _iSaveData = new int[ATS33Activity.systemMemBTB.packetInfo.length];
                    System.arraycopy(ATS33Activity.systemMemBTB.packetInfo.arrays, 0, _iSaveData, 0, _iSaveData.length);

                    // Reset before sending, so a 100 or 200 left over from an earlier save cannot
                    // end the new poll at once.
                    progressValue = 0;
                    localBroadcastManager.sendBroadcast(
                            SendBroadcastIntent.SendBroad2ServerWriteConfig(_iSaveData));

                    // A local dialog, separate from the reconnect dialog field; the worker updates
                    // it through mHandler.
                    final ProcessDialog processDialog = new ProcessDialog(mContext);
                    processDialog.show();
                    // The poll runs on its own thread so the UI thread stays free to deliver the
                    // progress broadcasts that end it.
                    new Thread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    int count = 0;
                                    // Polls every 100 ms and posts the latest progress to the
                                    // dialog on the UI thread. The loop ends only after
                                    // progressValue has reached 100. From then on it runs 52 more
                                    // polls, about 5.2 s, before closing. A 200 that arrives
                                    // during that time is still seen by the check after the loop.
                                    // It also ends once the screen is finishing.
                                    while (!isFinishing()) {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Reads progressValue when the posted runnable runs,
                                                // so the dialog shows the value at that moment, not
                                                // the value at posting time.
                                                processDialog.update(progressValue);
                                            }
                                        });
                                        SystemClock.sleep(100);
                                        if (progressValue >= 100) {
                                            if (count++ > 50) {
                                                break;
                                            }
                                        }
                                    }
                                    processDialog.dismiss();
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 200 means failure: a WarningDialog is created with
                                            // the save-failure text, and the screen stays open
                                            // even for back or home, while UpdateCheck(i) applies
                                            // the requested value. Any other final value is
                                            // handled as success.
                                            if (progressValue == 200) {
                                                new WarningDialog(mContext, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                                    @Override
                                                    public void BtnClickOK() {

                                                    }
                                                });
                                                UpdateCheck(i);
                                            } else if (i == 0xff) {
                                                setResult(0x01);
                                                finish();
                                            } else if (i == 0xfe) {
                                                finish();
                                            } else {
                                                UpdateCheck(i);
                                            }
                                        }
                                    });
                                }
                            }
                    ).start();
                }

                @Override
                public void BtnClickNO(int i) {
                    // Declining leaves directly for back and home. For a row change, UpdateConfig
                    // first reloads the stored values, so the discarded edits do not carry into
                    // the next panel.
                    if (i == 0xff) {
                        setResult(0x01);
                        finish();
                    } else if (i == 0xfe) {
                        finish();
                    } else {
                        UpdateConfig();
                        UpdateCheck(i);
                    }
                }
            }, i);
        } else if (i == 0xff) {
            setResult(0x01);
            finish();
        } else if (i == 0xfe) {
            finish();
        } else {
            UpdateCheck(i);
        }
    }


    /**
     * Rebuilds the main list from scratch, and is called after edits to refresh the value column.
     * Row text comes from the descriptor array. Row 0 shows the phase name, rows 1 and 2 show
     * Enable or Disable from bG1VP and bG2VP, and every other real row shows '>'.
     */
    void UpdateMainList() {
        TypedArray typedArringDescript = getResources().obtainTypedArray(R.array.ats33_config_settings_utility_voltage_protection);
        String[] stringsValue = getResources().getStringArray(R.array.voltage_setting_btb_phase_value);

        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        maxPostion = typedArringDescript.length();

        for (int i = 0; i < maxPostion; ++i) {
            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("TextDescript", getResources().getString(typedArringDescript.getResourceId(i, 0)));
            // Each row starts with '>', and the switch below overrides it for rows 0 to 2.
            listItem.put("TextValue", ">");

            switch (i) {
                case 0:
                    // Relies on intPhase being an index within voltage_setting_btb_phase_value,
                    // the same array UpdatePhaseList lists, so the shown name matches the ticked
                    // phase row.
                    listItem.put("TextValue", stringsValue[intPhase]);
                    break;
                case 1:
                    if (bG1VP) {
                        listItem.put("TextValue", "Enable");
                    } else {
                        listItem.put("TextValue", "Disable");
                    }
                    break;
                case 2:
                    if (bG2VP) {
                        listItem.put("TextValue", "Enable");
                    } else {
                        listItem.put("TextValue", "Disable");
                    }
                    break;
                case 3:
                    listItem.put("TextValue", ">");
                    break;
                case 4:
                    listItem.put("TextValue", ">");
                    break;
            }

            listItems.add(listItem);
        }
        // Pads the list to six rows with blanks; with four descriptors, two empty rows are added.
        // Those rows sit at or past maxPostion, so ListItemClickEvent ignores taps on them.
        if (maxPostion < 6) {
            for (int i = 0; i < (6 - typedArringDescript.length()); ++i) {
                Map<String, Object> listItem = new HashMap<String, Object>();
                listItem.put("TextDescript", "");
                listItem.put("TextValue", "");
                listItems.add(listItem);
            }
        }

        // Created only on the first build and reused afterwards, so whatever the adapter stores in
        // it survives rebuilds.
        if (listQuick == null) {
            listQuick = new boolean[typedArringDescript.length()];
            Arrays.fill(listQuick, false);
        }
        // selectPostion and the row size are passed to the adapter on each rebuild. A row change
        // must therefore set selectPostion before calling this, as UpdateLayout does.
        SystemSettingAdapter systemSettingAdapter = new SystemSettingAdapter(
                this,
                listItems,
                R.layout.list_layout_function,
                new String[]{"TextDescript", "TextValue"},
                new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function},
                listQuick,
                selectPostion,
                listMainRowWidth,
                listMainRowHeight
        );

        listMain.setAdapter(systemSettingAdapter);
    }

    /**
     * Builds a one-row notification list holding a fixed message string.
     */
    void UpdateNotificationList(float textSize) {
        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();

        Map<String, Object> listItem = new HashMap<String, Object>();
        listItem.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_1));
        listItems.add(listItem);

        NotificationAdapter notificationAdapter = new NotificationAdapter(
                this,
                listItems,
                new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
                new String[]{"TextDescript", "TextTitle"},
                new int[]{R.id.TextDescript, R.id.TextTitle},
                textSize

        );
        // Divider height scales with the list: a 369 px list gets a 10 px divider, a 738 px list
        // 20 px, and a 200 px list 5 px after integer division.
        int r = listNotification.getHeight() * 10 / 369;
        listNotification.setDividerHeight(r);
        listNotification.setAdapter(notificationAdapter);
    }

    /**
     * Every row change and every save outcome passes through this wrapper on the way to
     * UpdateLayout.
     */
    void UpdateCheck(int i) {
        UpdateLayout(i);
    }


    /**
     * Records the value, rebuilds the main list, then shows the matching panel and hides the
     * others. Panels are built the first time their row is picked and afterwards only made
     * visible. A value with no case, such as 0xfe or 0xff, just updates selectPostion and the
     * list.
     */
    void UpdateLayout(int value) {
        selectPostion = value;
        UpdateMainList();
        switch (value) {
            case 0:
                // The first visit builds the phase panel. Its list is filled in the layout
                // callback, because the item height is one seventh of the list's measured height.
                if (frameLayoutPhase == null) {
                    frameLayoutPhase = new FrameLayout(mContext);
                    listPhase = new ListView(mContext);
                    VoltageSettingLayout.LayoutPhase(mContext, frameview, frameLayoutPhase, listPhase
                            , getString(R.string.voltage_setting_phase));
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
                    // Later visits refill the list so the tick follows intPhase, which a declined
                    // save may have reloaded.
                    UpdatePhaseList();
                }
                // Children are enabled only when infoClass.intSwitchMode is 2 and bEnableSetting
                // is set. The same rule goes to the list adapters and to the generator panels.
                for (int i = 0; i < frameLayoutPhase.getChildCount(); ++i) {
                    frameLayoutPhase.getChildAt(i).setEnabled(ATS33Activity.infoClass.intSwitchMode == 2 && ATS33Activity.infoClass.bEnableSetting);
                }
                if (frameLayoutGenerator1 != null) {
                    frameLayoutGenerator1.setVisibility(View.GONE);
                }
                if (frameLayoutGenerator2 != null) {
                    frameLayoutGenerator2.setVisibility(View.GONE);
                }

                // The notification view is hidden once any panel opens, and this code never shows
                // it again.
                if (viewNotification != null) {
                    viewNotification.setVisibility(View.GONE);
                }

                if (frameLayoutSwitchType != null) {
                    frameLayoutSwitchType.setVisibility(View.GONE);
                }

                break;
            case 1:
                // Builds the generator 1 panel once: the views are created and their listeners
                // wired, then BTBLayout.LayoutVoltageProtection receives frameview, the frame, the
                // views and the generator 1 string array.
                if (frameLayoutGenerator1 == null) {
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


                    // Set before the listener is attached, so this first call cannot reset the
                    // delay.
                    switchTransGenerator1.setChecked(bG1VP);
                    switchTransGenerator1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            // Turning protection on starts the delay at 10, and turning it off
                            // stores 0. This keeps bG1VP equal to intG1AVPD != 0, which is how
                            // UpdateConfig reads it back.
                            bG1VP = b;
                            if (bG1VP) {
                                intG1AVPD = 10;
                                textViewG1AVPDValue.setText(intG1AVPD + " sec");
                                frameLayoutGenerator1Sub.setVisibility(View.VISIBLE);
                                textViewGenerator1Disable.setVisibility(View.GONE);
                            } else {
                                intG1AVPD = 0;
                                frameLayoutGenerator1Sub.setVisibility(View.GONE);
                                textViewGenerator1Disable.setVisibility(View.VISIBLE);
                            }
                            UpdateMainList();
                        }
                    });
                    textViewG1OVSValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            new ComputerDialog(
                                    mContext
                                    , new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isOK, int result, int _meg2, int _meg3) {
                                    if (isOK) {
                                        // The entry is rounded down to a multiple of ten before
                                        // display, so 247 becomes 240, matching the stored scale
                                        // of ten.
                                        intG1OVS = result / 10 * 10;
                                        textViewG1OVSValue.setText(intG1OVS + " Vac");
                                        UpdateMainList();
                                    }
                                }
                            }
                                    , 550
                                    , 110
                            ).show(textViewG1OVSValue);
                        }
                    });
                    textViewG1UVSValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            new ComputerDialog(
                                    mContext
                                    , new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isOK, int result, int _meg2, int _meg3) {
                                    if (isOK) {
                                        // Kept as entered; the division by ten in CheckItemValue
                                        // drops the last digit when comparing.
                                        intG1UVS = result;
                                        textViewG1UVSValue.setText(intG1UVS + " Vac");
                                        UpdateMainList();
                                    }
                                }
                            }
                                    , 470
                                    , 80
                            ).show(textViewG1UVSValue);
                        }
                    });

                    textViewG1AVPDValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            new ComputerDialog(
                                    mContext
                                    , new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isOK, int result, int _meg2, int _meg3) {
                                    if (isOK) {
                                        // Kept as entered; a result of 0 would read back as
                                        // disabled at the next UpdateConfig.
                                        intG1AVPD = result;
                                        textViewG1AVPDValue.setText(intG1AVPD + " sec");
                                        UpdateMainList();
                                    }
                                }
                            }
                                    , 99
                                    , 1
                            ).show(textViewG1AVPDValue);
                        }
                    });
                    BTBLayout.LayoutVoltageProtection(
                            mContext
                            , frameview
                            , frameLayoutGenerator1
                            , textViewG1VPTitle
                            , switchTransGenerator1
                            , frameLayoutGenerator1Sub
                            , textViewGenerator1Disable
                            , textViewG1OVSTitle, textViewG1OVSValue
                            , textViewG1UVSTitle, textViewG1UVSValue
                            , textViewG1AVPDTitle, textViewG1AVPDValue
                            , getResources().getStringArray(R.array.array_config_setting_generator_1_volt_protection_33)
                    );
                } else {
                    frameLayoutGenerator1.setVisibility(View.VISIBLE);
                }
                // Enabling follows the same mode-and-permission rule as the phase panel and is
                // reapplied on every visit, so a change in infoClass between visits takes effect.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutGenerator1, ATS33Activity.infoClass.intSwitchMode == 2 && ATS33Activity.infoClass.bEnableSetting);
                // The switch and visibility follow bG1VP on every visit, because a declined save
                // reloads it through UpdateConfig. The switch listener would reset the delay, so
                // that is kept.
                int intG1AVPDLoaded = intG1AVPD;
                switchTransGenerator1.setChecked(bG1VP);
                intG1AVPD = intG1AVPDLoaded;
                if (bG1VP) {
                    frameLayoutGenerator1Sub.setVisibility(View.VISIBLE);
                    textViewGenerator1Disable.setVisibility(View.GONE);
                } else {
                    frameLayoutGenerator1Sub.setVisibility(View.GONE);
                    textViewGenerator1Disable.setVisibility(View.VISIBLE);
                }
                // The values are rewritten from the fields on each visit, so a reload after a
                // declined save shows the stored values.
                textViewG1OVSValue.setText(intG1OVS + " Vac");
                textViewG1OVSValue.setTextColor(Color.BLACK);
                textViewG1UVSValue.setText(intG1UVS + " Vac");
                textViewG1UVSValue.setTextColor(Color.BLACK);
                textViewG1AVPDValue.setText(intG1AVPD + " sec");
                textViewG1AVPDValue.setTextColor(Color.BLACK);

                if (frameLayoutPhase != null) {
                    frameLayoutPhase.setVisibility(View.GONE);
                }
                if (frameLayoutGenerator2 != null) {
                    frameLayoutGenerator2.setVisibility(View.GONE);
                }

                if (viewNotification != null) {
                    viewNotification.setVisibility(View.GONE);
                }

                if (frameLayoutSwitchType != null) {
                    frameLayoutSwitchType.setVisibility(View.GONE);
                }

                break;
            case 2:
                // Same structure as generator 1, with its own views and the generator 2 strings.
                if (frameLayoutGenerator2 == null) {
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
                            // Same rule as generator 1: on starts a delay of 10, and off stores 0.
                            bG2VP = b;
                            if (bG2VP) {
                                intG2AVPD = 10;
                                textViewG2AVPDValue.setText(intG2AVPD + " sec");
                                frameLayoutGenerator2Sub.setVisibility(View.VISIBLE);
                                textViewGenerator2Disable.setVisibility(View.GONE);
                            } else {
                                intG2AVPD = 0;
                                frameLayoutGenerator2Sub.setVisibility(View.GONE);
                                textViewGenerator2Disable.setVisibility(View.VISIBLE);
                            }
                            UpdateMainList();
                        }
                    });
                    textViewG2OVSValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            new ComputerDialog(
                                    mContext
                                    , new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isOK, int result, int _meg2, int _meg3) {
                                    if (isOK) {
                                        // Kept as entered here, while the UVS entry below is
                                        // rounded down to a multiple of ten; both are divided by
                                        // ten when CheckItemValue compares.
                                        intG2OVS = result;
                                        textViewG2OVSValue.setText(intG2OVS + " Vac");
                                        UpdateMainList();
                                    }
                                }
                            }
                                    , 550
                                    , 110
                            ).show(textViewG2OVSValue);
                        }
                    });
                    textViewG2UVSValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            new ComputerDialog(
                                    mContext
                                    , new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isOK, int result, int _meg2, int _meg3) {
                                    if (isOK) {
                                        // Rounded down to a multiple of ten, so 95 becomes 90.
                                        intG2UVS = result / 10 * 10;
                                        textViewG2UVSValue.setText(intG2UVS + " Vac");
                                        UpdateMainList();
                                    }
                                }
                            }
                                    , 470
                                    , 80
                            ).show(textViewG2UVSValue);
                        }
                    });

                    textViewG2AVPDValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            new ComputerDialog(
                                    mContext
                                    , new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isOK, int result, int _meg2, int _meg3) {
                                    if (isOK) {
                                        intG2AVPD = result;
                                        textViewG2AVPDValue.setText(intG2AVPD + " sec");
                                        UpdateMainList();
                                    }
                                }
                            }
                                    , 99
                                    , 1
                            ).show(textViewG2AVPDValue);
                        }
                    });
                    BTBLayout.LayoutVoltageProtection(
                            mContext
                            , frameview
                            , frameLayoutGenerator2
                            , textViewG2VPTitle
                            , switchTransGenerator2
                            , frameLayoutGenerator2Sub
                            , textViewGenerator2Disable
                            , textViewG2OVSTitle, textViewG2OVSValue
                            , textViewG2UVSTitle, textViewG2UVSValue
                            , textViewG2AVPDTitle, textViewG2AVPDValue
                            , getResources().getStringArray(R.array.array_config_setting_generator_2_volt_protection_33)
                    );
                } else {
                    frameLayoutGenerator2.setVisibility(View.VISIBLE);
                }
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutGenerator2, ATS33Activity.infoClass.intSwitchMode == 2 && ATS33Activity.infoClass.bEnableSetting);
                // Same restore as for generator 1. Example: with a stored delay of 25 and the
                // switch left off, setChecked(true) fires the listener, which sets 10, and the
                // saved 25 is then put back.
                int intG2AVPDLoaded = intG2AVPD;
                switchTransGenerator2.setChecked(bG2VP);
                intG2AVPD = intG2AVPDLoaded;
                if (bG2VP) {
                    frameLayoutGenerator2Sub.setVisibility(View.VISIBLE);
                    textViewGenerator2Disable.setVisibility(View.GONE);
                } else {
                    frameLayoutGenerator2Sub.setVisibility(View.GONE);
                    textViewGenerator2Disable.setVisibility(View.VISIBLE);
                }
                textViewG2OVSValue.setText(intG2OVS + " Vac");
                textViewG2OVSValue.setTextColor(Color.BLACK);
                textViewG2UVSValue.setText(intG2UVS + " Vac");
                textViewG2UVSValue.setTextColor(Color.BLACK);
                textViewG2AVPDValue.setText(intG2AVPD + " sec");
                textViewG2AVPDValue.setTextColor(Color.BLACK);

                if (frameLayoutPhase != null) {
                    frameLayoutPhase.setVisibility(View.GONE);
                }
                if (frameLayoutGenerator1 != null) {
                    frameLayoutGenerator1.setVisibility(View.GONE);
                }

                if (viewNotification != null) {
                    viewNotification.setVisibility(View.GONE);
                }

                if (frameLayoutSwitchType != null) {
                    frameLayoutSwitchType.setVisibility(View.GONE);
                }

                break;
            case 3:
                // The switch type panel reuses the phase layout helper. Its list is filled after
                // layout, with one eighth of the list height per item.
                if (frameLayoutSwitchType == null) {
                    frameLayoutSwitchType = new FrameLayout(mContext);
                    listSwitchType = new ListView(mContext);
                    VoltageSettingLayout.LayoutPhase(mContext, frameview, frameLayoutSwitchType, listSwitchType
                            , getString(R.string.voltage_setting_ats_switch_type));
                    listSwitchType.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listSwitchType.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            listSwitchItemHeight = listSwitchType.getHeight() / 8;
                            UpdateSwitchTypeList();
                        }
                    });
                    listSwitchType.setOnItemClickListener(new SwitchTypeListItemClickEvent());
                } else {
                    frameLayoutSwitchType.setVisibility(View.VISIBLE);
                    UpdateSwitchTypeList();
                }
                // Same enable rule as the other panels.
                for (int i = 0; i < frameLayoutSwitchType.getChildCount(); ++i) {
                    frameLayoutSwitchType.getChildAt(i).setEnabled(ATS33Activity.infoClass.intSwitchMode == 2 && ATS33Activity.infoClass.bEnableSetting);
                }
                if (frameLayoutGenerator2 != null) {
                    frameLayoutGenerator2.setVisibility(View.GONE);
                }
                if (frameLayoutPhase != null) {
                    frameLayoutPhase.setVisibility(View.GONE);
                }
                if (frameLayoutGenerator1 != null) {
                    frameLayoutGenerator1.setVisibility(View.GONE);
                }

                if (viewNotification != null) {
                    viewNotification.setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * Lists every phase name, with a tick on the row equal to intPhase. The row height comes from
     * listPhaseItemHeight, so this must run after the phase list's layout callback has set it.
     */
    void UpdatePhaseList() {

        TypedArray typedArray = getResources().obtainTypedArray(R.array.voltage_setting_btb_phase_value);

        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < typedArray.length(); ++i) {
            Map<String, Object> listItem = new HashMap<String, Object>();
            if (i == intPhase) {
                listItem.put("ImageTick", "true");
            } else {
                listItem.put("ImageTick", "false");
            }
            listItem.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));

            listItems.add(listItem);
        }

        LanguageAdapter languageAdapter = new LanguageAdapter(
                this,
                listItems,
                R.layout.list_layout_language,
                new String[]{"ImageTick", "TextDescript"},
                new int[]{R.id.ImageTick, R.id.TextDescript},
                intPhase,
                listPhaseItemHeight,
                ATS33Activity.infoClass.intSwitchMode == 2 && ATS33Activity.infoClass.bEnableSetting
        );

        listPhase.setAdapter(languageAdapter);
    }

    /**
     * Works like UpdatePhaseList for switch types, with intSwitchType as the ticked row and
     * listSwitchItemHeight as the row height.
     */
    void UpdateSwitchTypeList() {

        TypedArray typedArray = getResources().obtainTypedArray(R.array.voltage_setting_ats22_switch_type_value);

        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < typedArray.length(); ++i) {
            Map<String, Object> listItem = new HashMap<String, Object>();
            if (i == intSwitchType) {
                listItem.put("ImageTick", "true");
            } else {
                listItem.put("ImageTick", "false");
            }
            listItem.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));

            listItems.add(listItem);
        }

        LanguageAdapter languageAdapter = new LanguageAdapter(
                this,
                listItems,
                R.layout.list_layout_language,
                new String[]{"ImageTick", "TextDescript"},
                new int[]{R.id.ImageTick, R.id.TextDescript},
                intSwitchType,
                listSwitchItemHeight,
                ATS33Activity.infoClass.intSwitchMode == 2 && ATS33Activity.infoClass.bEnableSetting
        );

        listSwitchType.setAdapter(languageAdapter);
    }


    class ListItemClickEvent implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
            // Blank padding rows start at maxPostion, and taps on them are ignored.
            if (position >= maxPostion) {
                return;
            }
            // Tapping the open row again does nothing, so the save prompt only appears on an
            // actual row change.
            if (selectPostion == position) {
                return;
            }

            // Every other tap passes through the change check before the new panel opens.
            CheckItemValue(position);
        }

    }

    class PhaseListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
            // The tapped position becomes the phase index directly, so the list order must match
            // the phase value array. Both lists are rebuilt, so the tick and row 0's text follow
            // the new value.
            intPhase = position;
            UpdatePhaseList();
            UpdateMainList();
        }
    }

    class SwitchTypeListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
            // The tapped position becomes the switch type index, then both the switch type list
            // and the main list are rebuilt.
            intSwitchType = position;
            UpdateSwitchTypeList();
            UpdateMainList();
        }
    }
}
