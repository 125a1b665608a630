/*
 * Edits the voltage-related settings stored in ATSPLCActivity.systemMemBTB: phase, utility and
 * generator voltage protection, switch type and current transformer ratio. UpdateConfig copies the
 * stored values into int fields, and the controls in each side panel write their edits straight
 * back into those fields. Each edit then calls UpdateMainList so the summary rows stay current.
 * Every navigation, whether a row change, back or home, goes through CheckItemValue. It converts
 * the fields back to device units and, when they differ from the stored config, offers to write
 * them by local broadcast, polling progress before moving on. Service broadcasts through
 * ConfigMessageReceiver feed that progress, show or clear a reconnect dialog, and close the screen
 * with a result code.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATSPLC;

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
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATSPLC.ATSPLCActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.InfoClassBTB;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.NumberPickerDialog;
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

public class ATSPLCVoltageSettingActivity extends Activity {
    private static final String TAG = "ATSPLCVoltageSettingActivity";
    Context mContext;
    View viewMain;
    ListView listMain;
    ListView listNotification;

    /**
     * Reconnect dialog; it stays null while none is shown, so ServerReconnectDevice opens at most
     * one and ServerIsConnectDevice knows whether there is one to dismiss. The save flow in
     * CheckItemValue uses its own local dialog of the same name, not this field.
     */
    ProcessDialog processDialog = null;

    /**
     * Built in onCreate and registered for three service actions; its callbacks write
     * progressValue or end the screen.
     */
    ConfigMessageReceiver configMessageReceiver;
    LocalBroadcastManager localBroadcastManager;

    ImageButton btnBack;
    ImageButton btnHome;
    FrameLayout frameLayoutBottom;
    FrameLayout frameMain;
    FrameLayout frameview;
    /**
     * Notification panel shown when the screen opens; every branch of UpdateLayout hides it once a
     * panel is opened.
     */
    View viewNotification;
    ListView listSwitchType;
    ListView listPhase;

    TextView textViewCurrentTitle;
    TextView textViewGVPTitle;
    TextView textViewUVPTitle;
    TextView textViewCurrentValue;
    Switch switchTransUtility;
    Switch switchTransGenerator;

    TextView textViewUUVSTitle;
    TextView textViewUOVSTitle;
    TextView textViewUAVPDTitle;
    TextView textViewUAVPDValue;
    TextView textViewUUVSValue;
    TextView textViewUOVSValue;
    TextView textViewGOVSTitle;
    TextView textViewGAVPDTitle;
    TextView textViewGUVSTitle;
    TextView textViewGAVPDValue;
    TextView textViewGUVSValue;
    TextView textViewGOVSValue;

    FrameLayout frameLayoutCurrent;
    FrameLayout frameLayoutGeneratorSub;
    FrameLayout frameLayoutGenerator;
    FrameLayout frameLayoutUtilitySub;
    FrameLayout frameLayoutUtility;
    FrameLayout frameLayoutPhase;
    FrameLayout frameLayoutSwitchType;

    TextView textViewUtilityDisable;
    TextView textViewGeneratorDisable;

    /**
     * Main-list row whose panel is open, handed to SystemSettingAdapter on each rebuild. It starts
     * at 255, which matches no row. CheckItemValue also uses 254 and 255 as back and home codes,
     * and through UpdateCheck these can land here.
     */
    int selectPostion;
    /**
     * Count of real rows in the main list; rows at or past it are blank padding, and
     * ListItemClickEvent ignores taps on them.
     */
    int maxPostion;
    /**
     * One seventh of the main list's height, measured once after layout. It also drives the text
     * size and the row size given to the adapter.
     */
    int listMainRowHeight;
    int listMainRowWidth;
    float textSize;

    int listSwitchItemHeight;
    int listPhaseItemHeight;
    int listItemHeight;

    int _deviceNumber;

    /**
     * Zero-based list index of the phase. The device stores it one higher, so UpdateConfig
     * subtracts 1 and CheckItemValue adds it back.
     */
    int intPhase = 0;
    /**
     * Zero-based switch type index, converted to and from the stored value the same way as
     * intPhase.
     */
    int intSwitchType = 0;

    /**
     * Created on the UI thread, so Runnables posted from the save polling thread run there.
     */
    Handler mHandler = new Handler();
    /**
     * Save progress, written by WriteConfigProgress on the receiver callback and read by the
     * polling thread, hence volatile. It is reset to 0 before each write. A value of 100 or more
     * ends the wait, and 200 is treated as a failed save.
     */
    volatile int progressValue = 0;
    /**
     * Per-row flags for SystemSettingAdapter, created once as one false entry per real row and
     * reused on later rebuilds.
     */
    boolean[] listQuick = null;
    /**
     * True when the matching alarm delay is nonzero; a delay of 0 is how disabled protection is
     * stored.
     */
    boolean bUVP, bGVP;
    /**
     * Over and under voltage setpoints in volts (stored byte times 10) and alarm delays in
     * seconds, for the utility panel (U) and the generator panel (G).
     */
    int intUOVS, intUUVS, intUAVPD, intGOVS, intGUVS, intGAVPD;
    /**
     * Index into arrayCurrent, stored as-is in config slot 6 with no offset.
     */
    int intCurrent;

    /**
     * Choices for the picker and the main list, 21 in all, with index 0 meaning none. The index is
     * what gets saved, so reordering the entries changes what existing device values mean.
     */
    static final String[] arrayCurrent= {
            "None",
            "50",
            "100",
            "150",
            "200",
            "250",
            "300",
            "400",
            "500",
            "600",
            "800",
            "1000",
            "1200",
            "1500",
            "1600",
            "2000",
            "2500",
            "3000",
            "4000",
            "5000",
            "6000",
    };
    int deviceType;

    /**
     * Builds the views, loads the config into the fields and registers for service broadcasts.
     * Sizing waits for global layout callbacks, because views have no height before layout. Each
     * callback removes itself so that it runs only once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        // Keeps the display on while this screen is open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = this;

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        frameview = findViewById(R.id.FrameView);
        selectPostion = 255;

        // Inflated without a parent and then added to frameview, the same container that is handed
        // to each panel's layout method.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);

        btnBack = new ImageButton(mContext);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        frameMain = findViewById(R.id.frameMain);
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so later layout passes do not add another back button.
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                FrameLayout subView = viewMain.findViewById(R.id.frameMainTitle);
                // This runs after onCreate has returned, so btnBack here is the button created
                // later in onCreate, whose click goes through CheckItemValue(254).
                VoltageSettingLayout.setSystemBackButton(mContext, subView, btnBack);
            }
        });

        listMain = viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                TextView textTitle = viewMain.findViewById(R.id.TextTitle);
                textTitle.setText(getResources().getString(R.string.system_setting_voltage));

                // Rows are sized so that seven fit the list height; example: a 700 px list gives
                // 100 px rows.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();

                // rowHeight * 15 / 51 is integer division done before the float scale. For 100 px
                // rows that is 1500 / 51 = 29, and 29 * 1.3 gives 37.7 px.
                textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.3F);
                textSize = listMainRowHeight * 15 / 51 * 1.3F;
                Layout.getDesiredWidth(textTitle.getText().toString(), 0, textTitle.getText().length(), textTitle.getPaint());
                int marginLeft = (int) (listMainRowWidth * 0.1F);
                // Keeps the measured height so it survives the switch to wrap-content params
                // below.
                int height   = textTitle.getHeight();
                textTitle.setLayoutParams(new FrameLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
                textTitle.setWidth(listMainRowWidth - marginLeft);
                textTitle.setX(marginLeft);
                textTitle.setY(0);
                textTitle.setHeight(height);
                // The main list is first filled here because row size and text size are only known
                // at this point.
                UpdateMainList();
                // Uses the same text size so the notification text matches the title.
                UpdateNotificationList(textSize);

                TextView textNotificationTitle = viewNotification.findViewById(R.id.textNotificationTitle);
                textNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });

        listNotification = viewNotification.findViewById(R.id.ListNotification);

        // This is the button the frameMain layout callback places. Its click checks for unsaved
        // changes before leaving, using the back code 254.
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CheckItemValue(254);
            }
        });

        // Home uses code 255, which ends with result 1 rather than a plain finish.
        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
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

                // Places the home button by fractions of the bottom bar; for a 1024 x 81 bar this
                // gives left 25, top 13, width 79 and height 54.
                int top = height * 13 / 81;
                int left = width * 25 / 1024;
                int _width = width * 79 / 1024;
                int _height = height * 54 / 81;

                SystemFunction.setImageButton(btnHome, left, top, _width, _height);

                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, _width, _height);
            }
        });

        // Without shared config memory the fields keep their defaults of 0, and CheckItemValue
        // skips the change check.
        if (ATSPLCActivity.systemMemBTB != null)
            UpdateConfig();

        // The service callbacks arrive from onCreate until onDestroy, while the receiver is
        // registered. Result 2 signals a lost server, and result 1 an idle timeout.
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void WriteConfigProgress(int intProgress) {
                // Only stores the value; the polling thread started by a save reads it every 100
                // ms.
                progressValue = intProgress;
            }

            @Override
            public void Server_disconnect() {
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // Guards against stacking dialogs if the reconnect notice arrives more than once.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling the wait asks the service to close and then leaves with
                            // the lost-server result.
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
                // Clears the field so a later reconnect notice can open a fresh dialog.
                if (processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void UpdateView() {

            }

            @Override
            public void getIdle() {
                setResult(1);
                finish();
            }
        });

        // Keeps the low 12 bits; example: 0x1234 becomes 0x234.
        _deviceNumber = InfoClassBTB.deviceInfo.deviceNum & 0xFFF;

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter filter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        // The same receiver is registered with three filters, each with the default category, so
        // it gets config, idle and message broadcasts.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filter);

        filter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filter);

        filter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filter);
    }

    /**
     * Stops the shared brightness countdown and marks the app as not in front while paused;
     * onResume undoes both.
     */
    @Override
    protected void onPause() {
        if (UserPanel.brightness != null)
        {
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
        if (UserPanel.brightness != null)
        {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through CheckItemValue(254) without calling super, so unsaved
        // changes are offered for saving and the activity finishes from there.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            CheckItemValue(254);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the stored config into the editing fields, masking each value to its low byte, or to
     * 16 bits for the two delays. Voltages are stored in tens of volts; example: a byte of 23
     * loads as 230. Protection flags are not stored on their own and follow from the delay.
     * Calling this discards any edits made since the last load.
     */
    void UpdateConfig() {
        intPhase = (ATSPLCActivity.systemMemBTB.getSystemConfigGCU4k(5) & 0x00ff);

        // A stored 1 becomes row 0. The stored phase must be at least 1, because UpdateMainList
        // uses the result as an array index.
        intPhase = intPhase - 1;
        intUOVS = (ATSPLCActivity.systemMemBTB.getSystemConfigGCU4k(20) & 0x00ff) * 10;
        intUUVS = (ATSPLCActivity.systemMemBTB.getSystemConfigGCU4k(22) & 0x00ff) * 10;
        // Delays are taken as 16-bit second counts without scaling.
        intUAVPD = (ATSPLCActivity.systemMemBTB.getSystemConfigGCU4k(24) & 0xffff);
        bUVP = intUAVPD != 0;
        intGOVS = (ATSPLCActivity.systemMemBTB.getSystemConfigGCU4k(30) & 0x00ff) * 10;
        intGUVS = (ATSPLCActivity.systemMemBTB.getSystemConfigGCU4k(32) & 0x00ff) * 10;
        intGAVPD = (ATSPLCActivity.systemMemBTB.getSystemConfigGCU4k(34) & 0xffff);
        bGVP = intGAVPD != 0;

        intSwitchType = (ATSPLCActivity.systemMemBTB.getSystemConfigGCU4k(12) & 0x00ff);
        intSwitchType = intSwitchType - 1;

        // Must be 0 to 20 to index arrayCurrent in the main list and in the current panel.
        intCurrent = (ATSPLCActivity.systemMemBTB.getSystemConfigGCU4k(6) & 0x00ff);
    }

    /**
     * Gate for every navigation: postion is a main-list row to open next, 254 for back or 255 for
     * home. When settings are enabled and the fields differ from the stored config, a SaveDialog
     * asks whether to write them. Otherwise it goes straight on: finish with result 1 for 255,
     * plain finish for 254, or UpdateCheck to open that row's panel.
     */
    void CheckItemValue(final int postion) {
        boolean bCheckConfig = false;

        if (ATSPLCActivity.systemMemBTB != null) {
            if (ATSPLCActivity.infoClass.bEnableSetting) {

                // Converts back to stored units; example: 230 Vac becomes 23. Setpoints are always
                // multiples of 10, whether loaded or edited, so nothing is lost here.
                int _intUOVS = intUOVS / 10;
                int _intUUVS = intUUVS / 10;
                int _intGOVS = intGOVS / 10;
                int _intGUVS = intGUVS / 10;
                int _intSwitchType = intSwitchType + 1;

                int _intPhase = intPhase + 1;
                // sendData and cmdData are parallel, with each value compared against the config
                // slot at the same position. A new setting needs an entry in both arrays at the
                // same place.
                int sendData[] = {_intPhase, _intUOVS, _intUUVS, intUAVPD, _intGOVS, _intGUVS, intGAVPD, _intSwitchType, intCurrent};
                int cmdData[] = {5, 20, 22, 24, 30, 32, 34, 12, 6};

                // Only this result decides whether a save is offered.
                bCheckConfig = ATSPLCActivity.systemMemBTB.isConfigChange(sendData, cmdData);
            }
        }

        // When settings are disabled or no config is loaded, bCheckConfig stays false and no save
        // is offered.
        if (bCheckConfig) {
            SaveDialog dialog = new SaveDialog(mContext, getString(R.string.message_dialog_notice),
                    getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(int postion) {
                    // Copies packetInfo.length ints of systemMemBTB.packetInfo into a new array,
                    // which is what the write broadcast carries.
                    int length = ATSPLCActivity.systemMemBTB.packetInfo.length;
                    int[] command = new int[length];
                    System.arraycopy(ATSPLCActivity.systemMemBTB.packetInfo.arrays, 0, command, 0, length);

                    // Reset before the write so a 100 left over from an earlier save does not end
                    // this wait at once.
                    progressValue = 0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(command));

                    // A local dialog for this save only; it shadows the reconnect dialog field.
                    final ProcessDialog processDialog = new ProcessDialog(mContext);
                    processDialog.show();

                    // Polls every 100 ms and shows progressValue, which WriteConfigProgress sets
                    // from the service. The loop ends after progress has reached 100, or once the
                    // screen is finishing, so the dialog stays up until then.
                    new Thread(new Runnable() {
                        public void run() {
                            int time = 0;
                            // Runs on a background thread, and each progress update is posted to
                            // mHandler for the UI thread.
                            while (!isFinishing()) {
                                mHandler.post(new Runnable() {
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });

                                SystemClock.sleep(100);

                                // Once progress reaches 100, the loop counts further polls in
                                // time. It ends only when time exceeds 50, so the dialog stays up
                                // about five more seconds at 100 ms per poll.
                                if (progressValue >= 100) {
                                    if (time > 50) {
                                        processDialog.dismiss();

                                        mHandler.post(new Runnable() {
                                            public void run() {
                                                // 200 marks a failed save. A WarningDialog is built
                                                // with the failure text, and the screen stays,
                                                // passing postion to UpdateCheck. For 254 or 255
                                                // that opens no panel and only refreshes the main
                                                // list.
                                                if (progressValue == 200) {
                                                    WarningDialog warningDialog = new WarningDialog(mContext,
                                                            getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                                        @Override
                                                        public void BtnClickOK() {

                                                        }
                                                    });

                                                    // Save failure
                                                    UpdateCheck(postion);
                                                } else {
                                                    // A save that finished carries on with the
                                                    // navigation the user asked for.
                                                    if (postion == 255) {
                                                        setResult(1);
                                                        finish();
                                                    } else if (postion == 254) {
                                                        finish();
                                                    } else {
                                                        UpdateCheck(postion);
                                                    }
                                                }
                                            }
                                        });

                                        break;
                                    }
                                    time++;
                                }
                            }
                        }
                    }).start();
                }

                @Override
                public void BtnClickNO(int postion) {
                    // Declining discards the edits. For back or home the activity simply ends;
                    // otherwise the stored values are reloaded first.
                    if (postion == 255) {
                        setResult(1);
                        finish();
                    } else if (postion == 254) {
                        finish();
                    } else {
                        // The reload must come before UpdateCheck so the next panel shows the
                        // stored values, not the discarded edits.
                        UpdateConfig();
                        UpdateCheck(postion);
                    }
                }
            }, postion);
        }
        else {

            if (postion == 255) {
                setResult(1);
                finish();
            }
            else if (postion == 254) {
                finish();
            }
            else {
                UpdateCheck(postion);
            }
        }
    }

    /**
     * Rebuilds the main list adapter from the current fields, so any edit that calls it is
     * reflected in the values at once. Row labels come from a typed array of string resources.
     * Values depend on the row index: 0 the phase name, 1 and 2 the utility and generator
     * protection state, 3 an arrow, 4 the current ratio.
     */
    void UpdateMainList() {
        TypedArray typedArray = getResources().obtainTypedArray(R.array.atsplc_config_settings_utility_voltage_protection);
        String arrayString[] = getResources().getStringArray(R.array.voltage_setting_phase_value);
        List<Map<String, String>> list = new ArrayList<>();

        // maxPostion holds the real row count, taken before padding.
        maxPostion =typedArray.length();
        for (int i = 0; i < maxPostion; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));
            // Default value column, kept for any row the switch below does not set.
            map.put("TextValue", ">");

            switch (i) {
                case 0: {
                    // phase
                    map.put("TextValue", arrayString[intPhase]);
                }
                break;

                case 1:
                    if (bUVP)
                        map.put("TextValue", "Enable");
                    else
                        map.put("TextValue", "Disable");
                    break;
                case 2:
                    if (bGVP)
                        map.put("TextValue", "Enable");
                    else
                        map.put("TextValue", "Disable");
                    break;
                case 3:
                    map.put("TextValue", ">");
                    break;

                case 4:
                    // Shows the primary current over a 5 A secondary; example: intCurrent 4 gives
                    // "200/5A".
                    map.put("TextValue", arrayCurrent[intCurrent] + "/5A");
                    break;

            }

            list.add(map);
        }

        // Pads the list to six rows with blank entries; example: 5 real rows get 1 blank. Blank
        // rows sit at or past maxPostion, so taps on them are ignored.
        if (maxPostion < 6) {
            int count = 6 - typedArray.length();

            for (int i = 0; i < count; i++) {
                Map<String, String> map = new HashMap<>();
                map.put("TextDescript", "");
                map.put("TextValue", "");
                list.add(map);
            }
        }

        // Created only on the first call, with one entry per real row and none for the padding.
        if (listQuick == null) {
            listQuick = new boolean[typedArray.length()];
            Arrays.fill(listQuick, false);
        }

        // A new adapter is built on each call, passing the row data together with selectPostion
        // and the row size measured in onCreate.
        SystemSettingAdapter systemSettingAdapter = new SystemSettingAdapter(ATSPLCVoltageSettingActivity.this, list, R.layout.list_layout_function,
                new String[]{"TextDescript", "TextValue"},
                new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function, }, listQuick, selectPostion, listMainRowWidth, listMainRowHeight);

        listMain.setAdapter(systemSettingAdapter);
    }

    /**
     * Fills the notification list with a single string resource row, using the text size measured
     * for the main list.
     */
    void UpdateNotificationList(float textSize) {
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map;
        map = new HashMap<>();
        map.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_1));
        list.add(map);

        NotificationAdapter notificationAdapter = new NotificationAdapter(ATSPLCVoltageSettingActivity.this, list,
                new int[] {R.layout.list_layout_notification_1, R.layout.list_layout_notification_2,},
                new String[]{"TextDescript", "TextTitle"},
                new int[]{R.id.TextDescript, R.id.TextTitle}, textSize);

        // The divider is 10/369 of the list height; example: a 738 px list gives 20 px. The height
        // is read when this is called from the main list's layout callback.
        int divH = listNotification.getHeight() * 10 / 369;
        listNotification.setDividerHeight(divH);
        listNotification.setAdapter(notificationAdapter);
    }

    /**
     * Entry point for opening a row's panel once CheckItemValue has settled unsaved changes.
     */
    void UpdateCheck(int postion) {
        UpdateLayout(postion);
    }

    /**
     * Shows the panel for row postion and hides the other panels and the notification view. Each
     * panel is built on first use and kept in its fields; later visits only make it visible again
     * and refresh its values. Controls are enabled only when infoClass.intSwitchMode is 1 and
     * bEnableSetting is true. A postion with no panel only records the selection and refreshes the
     * main list.
     */
    void UpdateLayout(int postion) {
        // Set before UpdateMainList so the rebuilt adapter receives the new row.
        selectPostion = postion;
        UpdateMainList();

        switch (postion) {
            case 0:
                if (frameLayoutPhase == null) {
                    frameLayoutPhase = new FrameLayout(mContext);
                    listPhase = new ListView(mContext);
                    VoltageSettingLayout.LayoutPhase(mContext, frameview, frameLayoutPhase, listPhase, getString(R.string.voltage_setting_phase));
                    listPhase.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listPhase.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // Seven items per list height, as in the main list. The new list has
                            // no height until it is laid out, so on the first visit
                            // UpdatePhaseList runs only from here.
                            listPhaseItemHeight = listPhase.getHeight() / 7;

                            UpdatePhaseList();
                        }
                    });
                    listPhase.setOnItemClickListener(new PhaseListItemClickEvent());
                } else {
                    frameLayoutPhase.setVisibility(View.VISIBLE);

                    UpdatePhaseList();
                }

                // Applied on every visit, so a change in the enable condition between visits takes
                // effect.
                for (int i = 0; i < frameLayoutPhase.getChildCount(); i++) {
                    frameLayoutPhase.getChildAt(i).setEnabled(ATSPLCActivity.infoClass.intSwitchMode == 1 && ATSPLCActivity.infoClass.bEnableSetting);
                }

                if (frameLayoutUtility != null)
                    frameLayoutUtility.setVisibility(View.GONE);

                if (frameLayoutGenerator != null)
                    frameLayoutGenerator.setVisibility(View.GONE);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                if (frameLayoutSwitchType != null)
                    frameLayoutSwitchType.setVisibility(View.GONE);

                if (frameLayoutCurrent != null)
                    frameLayoutCurrent.setVisibility(View.GONE);
                break;

            case 1: {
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

                    // The initial state is set before the listener is attached, so this call
                    // cannot overwrite the loaded delay.
                    switchTransUtility.setChecked(bUVP);
                    switchTransUtility.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean bCheck) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            // Turning protection on sets a default delay of 10 s, and turning it
                            // off stores 0. That 0 is what makes bUVP load as false next time.
                            bUVP = bCheck;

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
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            ComputerDialog dialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bPort, int intChannel, int device, int point) {
                                    if (bPort) {
                                        // Rounds down to whole tens because the device stores tens
                                        // of volts; example: 237 becomes 230. Nothing changes
                                        // unless bPort is true.
                                        int value = intChannel / 10 * 10;
                                        intUOVS = value;
                                        textViewUOVSValue.setText(intUOVS + " Vac");

                                        UpdateMainList();
                                    }
                                }
                            }, 530, 110);
                            dialog.show(textViewUOVSValue);
                        }
                    });

                    textViewUUVSValue.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            ComputerDialog dialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bPort, int intChannel, int device, int point) {
                                    if (bPort) {
                                        int value = intChannel / 10 * 10;
                                        intUUVS = value;
                                        textViewUUVSValue.setText(intUUVS + " Vac");

                                        UpdateMainList();
                                    }
                                }
                            }, 470, 80);
                            dialog.show(textViewUUVSValue);
                        }
                    });

                    textViewUAVPDValue.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            ComputerDialog dialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bPort, int intChannel, int device, int point) {
                                    if (bPort) {
                                        // Taken in whole seconds as entered, without rounding; it
                                        // is saved as a 16-bit value.
                                        intUAVPD = intChannel;
                                        textViewUAVPDValue.setText(intUAVPD + " sec");

                                        UpdateMainList();
                                    }
                                }
                            }, 99, 1);
                            dialog.show(textViewUAVPDValue);
                        }
                    });
                    // Receives frameview, the panel's frames and views, and the label strings, and
                    // places the panel in frameview.
                    BTBLayout.LayoutVoltageProtection(mContext, frameview, frameLayoutUtility,
                            textViewUVPTitle, switchTransUtility,
                            frameLayoutUtilitySub, textViewUtilityDisable,
                            textViewUOVSTitle, textViewUOVSValue,
                            textViewUUVSTitle, textViewUUVSValue,
                            textViewUAVPDTitle, textViewUAVPDValue,
                            getResources().getStringArray(R.array.array_config_setting_utility_volt_protection_22));
                } else {
                    frameLayoutUtility.setVisibility(View.VISIBLE);
                }

                // Re-applied on each visit, since the enable condition can change between visits.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutUtility, ATSPLCActivity.infoClass.intSwitchMode == 1 && ATSPLCActivity.infoClass.bEnableSetting);

                // Visibility follows bUVP on every visit, because UpdateConfig may have reloaded
                // it since the panel was built.
                // The switch follows the reloaded bUVP; its listener would reset the delay, so that is kept.
                int intUAVPDLoaded = intUAVPD;
                switchTransUtility.setChecked(bUVP);
                intUAVPD = intUAVPDLoaded;
                if (bUVP) {
                    frameLayoutUtilitySub.setVisibility(View.VISIBLE);
                    textViewUtilityDisable.setVisibility(View.GONE);
                } else {
                    frameLayoutUtilitySub.setVisibility(View.GONE);
                    textViewUtilityDisable.setVisibility(View.VISIBLE);
                }

                // over voltage setpoint
                textViewUOVSValue.setText(intUOVS + " Vac");
                textViewUOVSValue.setTextColor(Color.BLACK);

                // under voltage setpoint
                textViewUUVSValue.setText(intUUVS + " Vac");
                textViewUUVSValue.setTextColor(Color.BLACK);

                // Utility Alarm Delay
                textViewUAVPDValue.setText(intUAVPD + " sec");
                textViewUAVPDValue.setTextColor(Color.BLACK);

                if (frameLayoutPhase != null)
                    frameLayoutPhase.setVisibility(View.GONE);

                if (frameLayoutGenerator != null)
                    frameLayoutGenerator.setVisibility(View.GONE);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                if (frameLayoutSwitchType != null)
                    frameLayoutSwitchType.setVisibility(View.GONE);

                if (frameLayoutCurrent != null)
                    frameLayoutCurrent.setVisibility(View.GONE);
            }
            break;

            case 2: {
                // Mirrors the utility panel for the generator fields, with the same rounding,
                // default delay and enable rules.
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
                        public void onCheckedChanged(CompoundButton compoundButton, boolean bCheck) {
                            // Turning protection on sets a 10 s default delay, and turning it off
                            // stores 0, which matches how bGVP is reloaded.
                            bGVP = bCheck;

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
                    });

                    textViewGOVSValue.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            ComputerDialog dialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bPort, int intChannel, int device, int point) {
                                    if (bPort) {
                                        // Rounds down to tens as the utility setpoints do, since
                                        // the device stores tens of volts.
                                        intGOVS = intChannel / 10 * 10;
                                        textViewGOVSValue.setText(intGOVS + " Vac");

                                        UpdateMainList();
                                    }
                                }
                            }, 530, 110);
                            dialog.show(textViewGOVSValue);
                        }
                    });

                    textViewGUVSValue.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            ComputerDialog dialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bPort, int intChannel, int device, int point) {
                                    if (bPort) {
                                        intGUVS = intChannel / 10 * 10;
                                        textViewGUVSValue.setText(intGUVS + " Vac");

                                        UpdateMainList();
                                    }
                                }
                            }, 470, 80);
                            dialog.show(textViewGUVSValue);
                        }
                    });

                    textViewGAVPDValue.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            ComputerDialog dialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bPort, int intChannel, int device, int point) {
                                    if (bPort) {
                                        // Seconds are taken as entered, without rounding.
                                        intGAVPD = intChannel;
                                        textViewGAVPDValue.setText(intGAVPD + " sec");
                                        UpdateMainList();
                                    }
                                }
                            }, 99, 1);
                            dialog.show(textViewGAVPDValue);
                        }
                    });

                    BTBLayout.LayoutVoltageProtection(mContext, frameview, frameLayoutGenerator,
                            textViewGVPTitle, switchTransGenerator,
                            frameLayoutGeneratorSub, textViewGeneratorDisable,
                            textViewGOVSTitle, textViewGOVSValue,
                            textViewGUVSTitle, textViewGUVSValue,
                            textViewGAVPDTitle, textViewGAVPDValue,
                            getResources().getStringArray(R.array.array_config_setting_generator_volt_protection_22));
                } else {
                    frameLayoutGenerator.setVisibility(View.VISIBLE);
                }

                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutGenerator, ATSPLCActivity.infoClass.intSwitchMode == 1 && ATSPLCActivity.infoClass.bEnableSetting);

                // The switch follows the reloaded bGVP; its listener would reset the delay, so that is kept.
                int intGAVPDLoaded = intGAVPD;
                switchTransGenerator.setChecked(bGVP);
                intGAVPD = intGAVPDLoaded;
                if (bGVP) {
                    frameLayoutGeneratorSub.setVisibility(View.VISIBLE);
                    textViewGeneratorDisable.setVisibility(View.GONE);
                } else {
                    frameLayoutGeneratorSub.setVisibility(View.GONE);
                    textViewGeneratorDisable.setVisibility(View.VISIBLE);
                }

                // over voltage setpoint
                textViewGOVSValue.setText(intGOVS + " Vac");
                textViewGOVSValue.setTextColor(Color.BLACK);

                // under voltage setpoint
                textViewGUVSValue.setText(intGUVS + " Vac");
                textViewGUVSValue.setTextColor(Color.BLACK);


                // Generator Alarm Delay
                textViewGAVPDValue.setText(intGAVPD + " sec");
                textViewGAVPDValue.setTextColor(Color.BLACK);

                if (frameLayoutPhase != null)
                    frameLayoutPhase.setVisibility(View.GONE);

                if (frameLayoutUtility != null)
                    frameLayoutUtility.setVisibility(View.GONE);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                if (frameLayoutSwitchType != null)
                    frameLayoutSwitchType.setVisibility(View.GONE);

                if (frameLayoutCurrent != null)
                    frameLayoutCurrent.setVisibility(View.GONE);
            }
            break;

            case 3: {
                if (frameLayoutSwitchType == null) {
                    frameLayoutSwitchType = new FrameLayout(mContext);
                    listSwitchType = new ListView(mContext);
                    VoltageSettingLayout.LayoutPhase(mContext, frameview, frameLayoutSwitchType, listSwitchType, getString(R.string.voltage_setting_ats_switch_type));
                    listSwitchType.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listSwitchType.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // Eight items per list height here, measured after layout for the same
                            // reason as the phase list.
                            listSwitchItemHeight = listSwitchType.getHeight() / 8;

                            UpdateSwitchTypeList();
                        }
                    });
                    listSwitchType.setOnItemClickListener(new SwitchTypeListItemClickEvent());
                } else {
                    frameLayoutSwitchType.setVisibility(View.VISIBLE);

                    UpdateSwitchTypeList();
                }

                // Enable state is refreshed on every visit, as in the phase panel.
                for (int i = 0; i < frameLayoutSwitchType.getChildCount(); i++) {
                    frameLayoutSwitchType.getChildAt(i).setEnabled(ATSPLCActivity.infoClass.intSwitchMode == 1 && ATSPLCActivity.infoClass.bEnableSetting);
                }

                if (frameLayoutUtility != null)
                    frameLayoutUtility.setVisibility(View.GONE);

                if (frameLayoutGenerator != null)
                    frameLayoutGenerator.setVisibility(View.GONE);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                if (frameLayoutPhase != null)
                    frameLayoutPhase.setVisibility(View.GONE);

                if (frameLayoutCurrent != null)
                    frameLayoutCurrent.setVisibility(View.GONE);
            }
            break;

            case 4: {
                if (frameLayoutCurrent == null) {
                    frameLayoutCurrent = new FrameLayout(mContext);
                    textViewCurrentValue = new TextView(mContext);
                    textViewCurrentTitle = new TextView(mContext);

                    // Only a title and a value view are placed here; the four other view slots are
                    // passed null.
                    BTBLayout.LayoutCurrentATSPLC(mContext, frameview, frameLayoutCurrent, textViewCurrentTitle, textViewCurrentValue,
                            null, null, null, null,
                            new String[] {getString(R.string.current_settings_transformer_setting),
                                    getString(R.string.current_settings_current_transformer)});

                    textViewCurrentValue.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            // The picker starts at intCurrent and reports an index into
                            // arrayCurrent, which is stored directly as the saved value.
                            NumberPickerDialog dialog = new NumberPickerDialog(mContext, intCurrent, "", arrayCurrent, new NumberPickerDialog.VDialogNumPickerEvent() {
                                @Override
                                public void onValueChange(int value) {
                                    intCurrent = value;
                                    // The panel shows the plain entry, while the main list appends
                                    // "/5A".
                                    textViewCurrentValue.setText(arrayCurrent[intCurrent]);
                                }
                            });
                            dialog.showWeek();
                        }
                    });

                    // Applied only when the panel is first built.
                    VoltageSettingLayout.setViewEnableOrDisable(frameLayoutCurrent, ATSPLCActivity.infoClass.intSwitchMode == 1 && ATSPLCActivity.infoClass.bEnableSetting);
                    textViewCurrentValue.setTextColor(Color.BLACK);

                } else {
                    frameLayoutCurrent.setVisibility(View.VISIBLE);
                }

                // Refreshed on every visit, so a reload by UpdateConfig shows here.
                textViewCurrentValue.setText(arrayCurrent[intCurrent]);

                if (frameLayoutGenerator != null)
                    frameLayoutGenerator.setVisibility(View.GONE);

                if (frameLayoutPhase != null)
                    frameLayoutPhase.setVisibility(View.GONE);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                if (frameLayoutUtility != null)
                    frameLayoutUtility.setVisibility(View.GONE);

                if (frameLayoutSwitchType != null)
                    frameLayoutSwitchType.setVisibility(View.GONE);
            }
            break;

            // Codes such as 254 or 255 land here after a failed save; only the selection and main
            // list change.
            default: {

            }
            break;
        }
    }

    /**
     * Handles taps on main rows. Blank padding rows and the row already open are ignored. Any
     * other row goes through CheckItemValue, so pending changes from any panel are offered for
     * saving first.
     */
    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();

            if (i >= maxPostion)
                return;

            if (selectPostion == i)
                return;

            CheckItemValue(i);
        }
    }

    /**
     * Rebuilds the phase list with a tick on the row matching intPhase. LanguageAdapter also
     * receives that index, the measured item height and the enable flag.
     */
    void UpdatePhaseList() {
        TypedArray typedArray = getResources().obtainTypedArray(R.array.voltage_setting_phase_value);
        List<Map<String, String>> list = new ArrayList<>();

        for (int i = 0; i < typedArray.length(); i++) {
            Map<String, String> map = new HashMap<>();

            if (i == intPhase)
                map.put("ImageTick", "true");
            else
                map.put("ImageTick", "false");

            map.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));

            list.add(map);
        }

        LanguageAdapter languageAdapter = new LanguageAdapter(this, list, R.layout.list_layout_language,
                new String[]{"ImageTick", "TextDescript"},
                new int[]{R.id.ImageTick, R.id.TextDescript}, intPhase, listPhaseItemHeight,
                ATSPLCActivity.infoClass.intSwitchMode == 1 && ATSPLCActivity.infoClass.bEnableSetting);

        listPhase.setAdapter(languageAdapter);
    }

    /**
     * Stores the tapped row as the zero-based phase and redraws both lists. The value reaches the
     * device only when a later save is confirmed.
     */
    class PhaseListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();

            intPhase = i;

            UpdatePhaseList();

            UpdateMainList();
        }
    }

    /**
     * Works like UpdatePhaseList for the switch type values, with the tick on intSwitchType and
     * the item height measured for this list.
     */
    void UpdateSwitchTypeList() {
        TypedArray typedArray = getResources().obtainTypedArray(R.array.voltage_setting_atsplc_switch_type_value);
        List<Map<String, String>> list = new ArrayList<>();

        for (int i = 0; i < typedArray.length(); i++) {
            Map<String, String> map = new HashMap<>();

            if (i == intSwitchType)
                map.put("ImageTick", "true");
            else
                map.put("ImageTick", "false");

            map.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));

            list.add(map);
        }

        LanguageAdapter languageAdapter = new LanguageAdapter(this, list, R.layout.list_layout_language,
                new String[]{"ImageTick", "TextDescript"},
                new int[]{R.id.ImageTick, R.id.TextDescript}, intSwitchType, listSwitchItemHeight,
                ATSPLCActivity.infoClass.intSwitchMode == 1 && ATSPLCActivity.infoClass.bEnableSetting);

        listSwitchType.setAdapter(languageAdapter);
    }

    /**
     * Stores the tapped row as the zero-based switch type, which CheckItemValue sends as row plus
     * 1 for config slot 12, and redraws both lists.
     */
    class SwitchTypeListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();

            intSwitchType = i;

            UpdateSwitchTypeList();

            UpdateMainList();
        }
    }
}
