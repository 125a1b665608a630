/*
 * Edits the oil-pressure settings of the device configuration held in the shared
 * Gcu4KActivity.systemMemGCU4K memory, through a seven-row settings list plus two side panels.
 * onCreate loads the config words into plain fields with UpdateConfig, then sizes the title, the
 * list and the home button once their views have been laid out. Tapping a list row, the back key
 * or the back and home buttons all go through CheckItemValue. It compares the edited fields with
 * memory and, if they differ, offers to save: the packet is broadcast to the service, and progress
 * comes back through the ConfigMessageReceiver callbacks. UpdateLayout then rebuilds the list and
 * builds or reshows the panel for the chosen row. Row 0 is the sensor panel and row 1 is the
 * low-oil panel.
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
import android.util.Log;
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
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.WarningDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.LanguageAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NotificationAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.SystemSettingAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.MathFunction;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Activity for the oil-pressure screen. Edits live only in the int and boolean fields until
 * CheckItemValue writes them back or reloads them.
 */
public class OilPressureSettingActivity extends Activity {
    private final static String TAG = OilPressureSettingActivity.class.getSimpleName();

    ImageButton btnBack, btnHome;

    FrameLayout frameLayoutBottom;
    FrameLayout frameview;
    View viewMain;
    FrameLayout frameMain;
    ListView listMain;
    /**
     * Row size in pixels, set in the list's first layout pass from the list height divided by 7
     * and the full list width. Both stay 0 until then, and the adapters and text sizes use them.
     */
    int listMainRowHeight, listMainRowWidth;
    float textSize;
    /**
     * Whether the sensor is marked installed. It comes from bit 0 of config word 72 and is toggled
     * by switchInstall. Row 1's value text and the low-oil panel depend on it.
     */
    boolean bOilInstall = false;

    ConfigMessageReceiver configMessageReceiver;
    LocalBroadcastManager localBroadcastManager;

    ProcessDialog processDialog = null;

    View viewNotification;
    ListView listNotification;

    TextView textViewLOWarning;
    TextView textViewLOWarningValue;
    Switch switchLOShutdown;
    TextView textViewLOShutdown;
    TextView textViewLOShutdownValue;
    Switch switchLOWarning;
    TextView textViewLOAdjustRange;
    TextView textViewLOAdjustSec;
    TextView textViewLOPermissive;
    TextView textViewLOPermissiveValue;
    LinearLayout linearLayoutLOPermissive;
    FrameLayout frameLayoutSensor;
    FrameLayout frameLayoutInstallYes;
    FrameLayout frameLayoutInstallNo;
    Switch switchInstall;
    ListView listViewSensorFailure;
    TextView textViewSensorFailureSec;

    /**
     * selectPostion is the highlighted row and starts at 255, which matches no row, so the first
     * tap on any real row goes through. maxPostion is the count of real rows from the resource
     * array, and clicks at or past it fall on padding rows and are ignored.
     */
    int selectPostion, maxPostion;
    Handler mHandler = new Handler();
    /**
     * Written by WriteConfigProgress on the main thread and read by the save polling thread.
     * volatile makes each new value visible to that thread without locking.
     */
    volatile int progressValue = 0;
    /**
     * Per-row flags handed to SystemSettingAdapter. The array is made once on the first
     * UpdateMainList with only index 0 set, and later rebuilds reuse it unchanged.
     */
    boolean[] listQuick = null;
    boolean bLOWarning, bLOShutdown;
    /**
     * Working copies of config words 42 and 43 (low 15 bits only), 44, 46 and 47. CheckItemValue
     * rebuilds the raw words from them.
     */
    int intLOWarning, intLOShutdown, intLOPermissive, intSFPermissive, listViewSensorSelect;
    FrameLayout frameLayoutLowOil;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen reuses the voltage-setting layout and the VoltageSettingLayout helpers, and
        // only the titles, arrays and fields differ.
        setContentView(R.layout.activity_voltage_setting);
        // Keeps the display awake while this screen is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        frameview = findViewById(R.id.FrameView);
        // The notification subview is added over the panel area and stays visible until a row's
        // panel is shown. UpdateLayout hides it then.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);
        viewMain = findViewById(R.id.viewSystemSetting);
        frameMain = findViewById(R.id.frameMain);
        // Runs once after the first layout, when the title frame exists, so the back button can be
        // placed in it.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first keeps the placement from repeating on every later
                // layout pass.
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout layout = viewMain.findViewById(R.id.frameMainTitle);
                VoltageSettingLayout.setSystemBackButton(OilPressureSettingActivity.this, layout, btnBack);
            }
        });
        listMain = viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        // Sizing waits for the list's first layout because getHeight and getWidth are 0 before
        // then. For a 700 px tall, 1000 px wide list: row height 100, text size 100*15/51 = 29
        // (integer division first) times 1.3 = 37.7 px, left margin 100.
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView tiTextView = viewMain.findViewById(R.id.TextTitle);
                tiTextView.setText(getResources().getString(R.string.system_setting_oil));
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();
                tiTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.3f);
                textSize = listMainRowHeight * 15 / 51 * 1.3f;
                Layout.getDesiredWidth(tiTextView.getText().toString(), 0, tiTextView.getText().length(), tiTextView.getPaint());
                int leftMargin = (int) (listMainRowWidth * 0.1f);
                // The height is read before the layout params are replaced with WRAP_CONTENT, then
                // set again so the title keeps its laid-out height.
                int height = tiTextView.getHeight();
                FrameLayout.LayoutParams layoutParamsLeft = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                tiTextView.setLayoutParams(layoutParamsLeft);
                tiTextView.setWidth((listMainRowWidth - leftMargin));
                tiTextView.setX(leftMargin);
                tiTextView.setY(0);
                tiTextView.setHeight(height);
                // Both lists are built only here, once the row size and text size are known,
                // because their adapters take those sizes.
                UpdateMainList();
                UpdateNotificationList(textSize);
                TextView textTitle = viewNotification.findViewById(R.id.textNotificationTitle);
                textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });

        listNotification = viewNotification.findViewById(R.id.ListNotification);
        // The back button is created here but placed by setSystemBackButton after layout. 254 is
        // the code CheckItemValue treats as "leave without a result".
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(254);
            }
        });
        btnHome = new ImageButton(this);
        // 255 is the code CheckItemValue treats as "leave with result 1".
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(255);
            }
        });

        frameLayoutBottom = findViewById(R.id.FrameViewBottom);
        // Bottom bar sizes scale from a 1024 by 81 design. For a 1280 by 100 bar: top margin
        // 1300/81 = 16, left 31250/1024 = 30, width 101120/1024 = 98, height 5400/81 = 66.
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int frameBottomLyoutWidth = frameLayoutBottom.getWidth();
                int frameBottomLyoutHeight = frameLayoutBottom.getHeight();
                int btnMarginTop = frameBottomLyoutHeight * 13 / 81;
                int btnMarginLeft = frameBottomLyoutWidth * 25 / 1024;
                int btnWidth = frameBottomLyoutWidth * 79 / 1024;
                int btnHeight = frameBottomLyoutHeight * 54 / 81;
                SystemFunction.setImageButton(btnHome, btnMarginLeft, btnMarginTop, btnWidth, btnHeight);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, btnWidth, btnHeight);
            }
        });

        selectPostion = 255;

        // Without config memory, UpdateConfig is skipped and every setting shows its default of 0
        // or false. CheckItemValue then finds no change to save.
        if (Gcu4KActivity.systemMemGCU4K != null)
            UpdateConfig();

        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void UpdateView() {

            }

            // Losing the server ends the screen with result 2, and the calling screen decides what
            // follows.
            @Override
            public void Server_disconnect() {
                setResult(2);
                finish();
            }

            @Override
            public void WriteConfigProgress(int value) {
                progressValue = value;
            }

            // The reconnect dialog is shown at most once at a time, because it is only made when
            // processDialog is null. ServerIsConnectDevice dismisses it and clears the reference.
            @Override
            public void ServerReconnectDevice() {
                if(processDialog == null){
                    processDialog =new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        // Giving up on reconnection asks the service to close, then leaves with
                        // result 2 like a disconnect.
                        @Override
                        public void BtnClickCancel() {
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
                if(processDialog != null){
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            // An idle notice leaves with result 1, the same result the home button gives.
            @Override
            public void getIdle() {
                setResult(1);
                finish();
            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        // One receiver is registered for the config, idle and message actions. onDestroy removes
        // it for all three in one unregister call.
        IntentFilter intentFilterConfig = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentFilterConfig.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilterConfig);
        IntentFilter intentFilterIdle = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentFilterIdle.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilterIdle);
        IntentFilter intentFilterMsg = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilterMsg.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilterMsg);
    }

    void UpdateConfig() {
        // Bit 15 of words 42 and 43 is the enable flag and the low 15 bits are the pressure. Raw
        // 0x801E gives value 30 with the flag on, and raw 0x001E gives 30 with it off.
        intLOWarning = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(42) & 0x7FFF;
        intLOShutdown = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(43) & 0x7FFF;
        bLOWarning = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(42) & 0x8000) == 0x8000;
        bLOShutdown = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(43) & 0x8000) == 0x8000;
        intLOPermissive = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(44);
        listViewSensorSelect = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(47);
        intSFPermissive = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(46);
        // Word 72 is masked with 0x8001, but only bit 0 decides bOilInstall. On save
        // CheckItemValue always writes bit 15 set.
        int temp = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(72) & 0x8001;
        Log.d(TAG, "temp:" + Integer.toHexString(Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(72)));
        bOilInstall = (temp & 0x01) == 1;
    }

    /**
     * Central exit and row-switch path. value is a row index, 254 for back or 255 for home. When
     * the edits differ from memory and editing is allowed, a SaveDialog asks first; otherwise the
     * action runs at once.
     */
    void CheckItemValue(final int value) {
        boolean isConfigChange = false;
        if (Gcu4KActivity.systemMemGCU4K != null) {
            if (Gcu4KActivity.infoClass.bEnableSetting) {
                // Rebuilds raw words from the fields in the same bit layout UpdateConfig read.
                // intLOWarning 30 with bLOWarning true becomes 30 | 0x8000 = 0x801E.
                int oilInstallVal = bOilInstall ? 0x8001 : 0x8000;
                int lowOilWarningVal = bLOWarning ? intLOWarning | 0x8000 : intLOWarning;
                int lowOilShutdownVal = bLOShutdown ? intLOShutdown | 0x8000 : intLOShutdown;
                int[] intDataArray = {lowOilWarningVal, lowOilShutdownVal, intLOPermissive, listViewSensorSelect, intSFPermissive, oilInstallVal};
                // Indexes pair by position with intDataArray. Word 47 sits before 46 here,
                // matching the order of listViewSensorSelect and intSFPermissive above.
                int[] intIndexArray = {42, 43, 44, 47, 46, 72};
                isConfigChange = Gcu4KActivity.systemMemGCU4K.isConfigChange(intDataArray, intIndexArray);
            }
        }

        // The save prompt needs all three: a detected change, switch mode 2 and the enable flag.
        // If any is missing, edits are neither saved nor reloaded here, and leaving simply drops
        // them.
        if (isConfigChange && Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting) {
            new SaveDialog(this, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(final int position) {
                    // Sends a copy of the shared packet buffer (packetInfo.length entries) as the
                    // write request, so later changes to the buffer do not alter what was sent.
                    int[] temp = new int[Gcu4KActivity.systemMemGCU4K.packetInfo.length];
                    System.arraycopy(Gcu4KActivity.systemMemGCU4K.packetInfo.arrays, 0, temp, 0, temp.length);
                    // Reset before the broadcast so a value left at 100 from an earlier save
                    // cannot end the new poll at once.
                    progressValue = 0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(temp));
                    final ProcessDialog processDialog = new ProcessDialog(OilPressureSettingActivity.this);
                    processDialog.show();
                    // Polls progressValue every 100 ms off the UI thread. The receiver's
                    // WriteConfigProgress sets it, and dialog updates go through mHandler. The
                    // loop ends once progress reaches 100 or the screen is finishing.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            while (true) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });
                                SystemClock.sleep(100);
                                if (OilPressureSettingActivity.this.isFinishing())
                                    return;
                                if (progressValue >= 100)
                                    break;
                            }

                            // After progress reaches 100 the dialog stays up for two more seconds
                            // before the requested action runs.
                            SystemClock.sleep(2000);
                            processDialog.dismiss();
                            // finish and UpdateCheck touch views, so they are posted back to the
                            // main thread through mHandler.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Same routing as the no-save path, but UpdateConfig is not
                                    // called because the fields already hold the values just
                                    // written.
                                    if (position == 255) {
                                        setResult(1);
                                        finish();
                                    } else if (position == 254) {
                                        finish();
                                    } else {
                                        UpdateCheck(position);
                                    }
                                }
                            });
                        }
                    });
                    thread.start();
                }

                @Override
                public void BtnClickNO(int position) {
                    if (position == 255) {
                        setResult(1);
                        finish();
                    } else if (position == 254) {
                        finish();
                    } else {
                        UpdateConfig();
                        UpdateCheck(position);
                    }
                }
            }, value);
        } else {
            if (value == 255) {
                setResult(1);
                finish();
            } else if (value == 254) {
                finish();
            } else {
                UpdateCheck(value);
            }
        }
    }

    @Override
    protected void onRestart() {
        // Reapplies the saved language before rebuilding the list, so the row strings are loaded
        // again in that language after returning from another screen.
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        UpdateMainList();
        super.onRestart();
    }

    @Override
    protected void onPause() {
        // Stops the shared brightness counter and marks the app as not in front while this screen
        // is paused. onResume reverses both.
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
        // Result 12 from the password screen, while the state is 1, moves it to 2. The super call
        // is not made.
        if (resultCode == 12 && UserPanel.passCodeState == 1)
            UserPanel.passCodeState = 2;
    }

    @Override
    protected void onResume() {
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);
        // State 1 launches the password screen (request 6, key_pswd_state 3) and sets 2 first, so
        // the resume after it returns does not launch it again. State 2 drops back to 1 on that
        // resume.
        if (UserPanel.passCodeState == 1) {
            UserPanel.passCodeState = 2;
            Intent intent = new Intent(this, AppPasswordActivity.class);
            Bundle bunlde = new Bundle();
            bunlde.putInt("key_pswd_state", 3);
            intent.putExtras(bunlde);
            startActivityForResult(intent, 6);
        } else if (UserPanel.passCodeState == 2) {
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
        // Each touch-down on the screen is reported to the shared brightness object, as every
        // click handler here does.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is routed through CheckItemValue(254) instead of the superclass, so unsaved
            // edits get the save prompt before the screen closes.
            case KeyEvent.KEYCODE_BACK:
                CheckItemValue(254);
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Handles taps on the main settings list.
     */
    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
            // Padding rows and the row already shown are ignored, so neither opens the save prompt
            // or rebuilds the panel.
            if (position >= maxPostion)
                return;
            else if (selectPostion == position)
                return;

            CheckItemValue(position);
        }
    }

    /**
     * Rebuilds the main list adapter from the current fields. It is called after every edit so the
     * row values follow the panels.
     */
    void UpdateMainList() {
        TypedArray yager = getResources().obtainTypedArray(R.array.gcu4k_config_setting_oil_pressure_c02_onsite);
        List<HashMap<String, Object>> listItem = new ArrayList<>();
        HashMap<String, Object> map;
        // The row count comes from the resource array, so maxPostion follows that array's length.
        maxPostion = yager.length();
        for (int i = 0; i < maxPostion; i++) {
            map = new HashMap<String, Object>();
            map.put("TextDescript", getResources().getString(yager.getResourceId(i, 0)));
            // Rows other than 0 and 1 show ">" as their value.
            map.put("TextValue", ">");
            switch (i) {
                case 0:
                    if (bOilInstall)
                        map.put("TextValue", getString(R.string.yes));
                    else
                        map.put("TextValue", getString(R.string.no));
                    break;
                case 1:
                    // Shows the shutdown pressure when shutdown is enabled, else the warning
                    // pressure, each converted at 14.5 psi per bar. 30 Psi shows as
                    // "30Psi(2.07Bar)". If the sensor is not installed the row shows the disable
                    // string.
                    if (bOilInstall) {
                        if (bLOShutdown) {
                            float value = intLOShutdown / 14.5f;
                            NumberFormat fnum = new DecimalFormat("0.00");
                            String showText = intLOShutdown + "Psi(" + fnum.format(value) + "Bar)";
                            map.put("TextValue", showText);
                        } else {
                            float value = intLOWarning / 14.5f;
                            NumberFormat fnum = new DecimalFormat("0.00");
                            String showText = intLOWarning + "Psi(" + fnum.format(value) + "Bar)";
                            map.put("TextValue", showText);
                        }
                    } else
                        map.put("TextValue", getString(R.string.disable));
                    break;
            }
            listItem.add(map);
        }
        // Pads with blank rows up to 6 so the list keeps a fixed number of rows. Three real rows
        // get three blank ones, and clicks on those are ignored through maxPostion.
        if (maxPostion < 6) {
            for (int i = 0; i < 6 - yager.length(); i++) {
                map = new HashMap<>();
                map.put("TextDescript", "");
                map.put("TextValue", "");
                listItem.add(map);
            }
        }
        if (listQuick == null) {
            listQuick = new boolean[yager.length()];
            Arrays.fill(listQuick, false);
            listQuick[0] = true;
        }

        // The adapter also receives selectPostion and the row size, so each rebuild moves the
        // highlight to the current row.
        SystemSettingAdapter mSimpleAdapter = new SystemSettingAdapter(this, listItem, R.layout.list_layout_function, new String[]{"TextDescript", "TextValue"}, new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function}, listQuick, selectPostion, listMainRowWidth, listMainRowHeight);
        listMain.setAdapter(mSimpleAdapter);
    }

    /**
     * Fills the notification panel with a single note string. textSize is the size computed in the
     * list's first layout pass.
     */
    void UpdateNotificationList(float textSize) {
        List<HashMap<String, Object>> listItem = new ArrayList<>();
        HashMap<String, Object> map;
        map = new HashMap<>();
        map.put("TextDescript", getResources().getString(R.string.oil_pressure_settings_notification_1));
        listItem.add(map);
        NotificationAdapter mNotificationSimpleAdapter = new NotificationAdapter(this,
                listItem,
                new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
                new String[]{"TextDescript", "TextTitle"},
                new int[]{R.id.TextDescript, R.id.TextTitle}, textSize);

        // Divider height scales from a 369 px design: a 738 px list gives 20 px. It is 0 if the
        // list has not been laid out yet.
        int dividerHeight = listNotification.getHeight() * 10 / 369;
        listNotification.setDividerHeight(dividerHeight);
        listNotification.setAdapter(mNotificationSimpleAdapter);

    }

    /**
     * Only forwards to UpdateLayout.
     */
    void UpdateCheck(int value) {
        UpdateLayout(value);
    }

    /**
     * Marks value as the selected row, rebuilds the list, then shows the panel for row 0 or 1 and
     * hides the other panel and the notification. Other rows only move the highlight.
     */
    void UpdateLayout(int value) {
        this.selectPostion = value;
        UpdateMainList();
        // The sensor panel is built on first use only. Later visits reuse it and just refresh the
        // install switch, tick list and seconds text.
        if (value == 0) {
            if (frameLayoutSensor == null) {
                frameLayoutSensor = new FrameLayout(this);
                frameLayoutInstallNo = new FrameLayout(this);
                frameLayoutInstallYes = new FrameLayout(this);
                switchInstall = new Switch(this);
                listViewSensorFailure = new ListView(this);
                textViewSensorFailureSec = new TextView(this);
                // Editing the sensor-failure seconds through ComputerDialog. The value changes
                // only when the dialog returns b true; a cancel leaves intSFPermissive as it was.
                textViewSensorFailureSec.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserPanel.brightness != null)
                            UserPanel.brightness.TouchScreen();

                        new ComputerDialog(OilPressureSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                            @Override
                            public void ComputerDone(boolean b, int i, int min, int max) {
                                if (b) {
                                    intSFPermissive = i;
                                    textViewSensorFailureSec.setText(intSFPermissive + "sec");
                                }
                            }
                        }, 99, 1).show(textViewSensorFailureSec);
                    }
                });

                VoltageSettingLayout.LayoutSensorFailure(this,
                        frameview,
                        frameLayoutSensor,
                        frameLayoutInstallYes,
                        frameLayoutInstallNo,
                        switchInstall,
                        listViewSensorFailure,
                        textViewSensorFailureSec,
                        getResources().getStringArray(R.array.array_oil_pressure_settings_sensor_failure));

                // The tick list is filled only after listViewSensorFailure has been laid out, once
                // the layout helper has placed it.
                listViewSensorFailure.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        listViewSensorFailure.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        UpdateSensorItemClick();
                    }
                });
                switchInstall.setChecked(bOilInstall);
                // Toggling install flips between the Yes and No sub-frames and sets bOilInstall.
                // The main list is not rebuilt here, so row 1's value text updates on the next
                // UpdateMainList.
                switchInstall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        bOilInstall = isChecked;
                        if (bOilInstall) {
                            frameLayoutInstallYes.setVisibility(View.VISIBLE);
                            frameLayoutInstallNo.setVisibility(View.GONE);
                        } else {
                            frameLayoutInstallYes.setVisibility(View.GONE);
                            frameLayoutInstallNo.setVisibility(View.VISIBLE);
                        }
                    }
                });
                listViewSensorFailure.setOnItemClickListener(new SensorListItemClickEvent());
                // Sets the starting visibility directly, because the listener is attached after
                // setChecked and did not fire for the first value.
                if (bOilInstall) {
                    frameLayoutInstallYes.setVisibility(View.VISIBLE);
                    frameLayoutInstallNo.setVisibility(View.GONE);
                } else {
                    frameLayoutInstallYes.setVisibility(View.GONE);
                    frameLayoutInstallNo.setVisibility(View.VISIBLE);
                }
            } else {
                frameLayoutSensor.setVisibility(View.VISIBLE);
                // On later visits this setChecked fires the listener above if the stored value
                // differs, which also sets the matching sub-frame visible.
                switchInstall.setChecked(bOilInstall);
                UpdateSensorItemClick();
            }
            textViewSensorFailureSec.setText(intSFPermissive + "sec");
            // The panel is locked unless switch mode is 2 and editing is enabled, the same
            // condition that allows a save.
            VoltageSettingLayout.setViewEnableOrDisable(frameLayoutSensor, Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting);
            // Set after the enable call, so the seconds text is black whether or not the panel is
            // locked.
            textViewSensorFailureSec.setTextColor(Color.BLACK);
            if (viewNotification != null)
                viewNotification.setVisibility(View.GONE);
            if (frameLayoutLowOil != null)
                frameLayoutLowOil.setVisibility(View.GONE);


        } else if (value == 1) {
            // Row 1 has a panel only when the sensor is installed. Otherwise only the sensor panel
            // and the notification are hidden, and the list highlight moves.
            if (bOilInstall) {
                if (frameLayoutLowOil == null) {
                    frameLayoutLowOil = new FrameLayout(this);
                    textViewLOWarning = new TextView(this);
                    textViewLOWarningValue = new TextView(this);
                    // Warning pressure entry. A confirmed value replaces the low 15 bits' source
                    // field, refreshes the psi and bar text, and rebuilds the main list in case
                    // row 1 shows it.
                    textViewLOWarningValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            new ComputerDialog(OilPressureSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean b, int i, int min, int max) {
                                    if (b) {
                                        intLOWarning = i;
                                        float value = intLOWarning / 14.5f;
                                        NumberFormat fnum = new DecimalFormat("0.00");
                                        String showText = intLOWarning + "Psi(" + fnum.format(value) + "Bar)";
                                        textViewLOWarningValue.setText(showText);
                                        UpdateMainList();
                                    }
                                }
                            }, 99, 0).show(textViewLOWarningValue);
                        }
                    });
                    textViewLOShutdown = new TextView(this);
                    textViewLOShutdownValue = new TextView(this);
                    // Shutdown pressure entry, handled like the warning entry and feeding row 1
                    // when shutdown is enabled.
                    textViewLOShutdownValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            new ComputerDialog(OilPressureSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean b, int i, int min, int max) {
                                    if (b) {
                                        intLOShutdown = i;
                                        float value = intLOShutdown / 14.5f;
                                        NumberFormat fnum = new DecimalFormat("0.00");
                                        String showText = intLOShutdown + "Psi(" + fnum.format(value) + "Bar)";
                                        textViewLOShutdownValue.setText(showText);
                                        UpdateMainList();
                                    }
                                }
                            }, 99, 0).show(textViewLOShutdownValue);
                        }
                    });
                    textViewLOAdjustRange = new TextView(this);
                    textViewLOAdjustSec = new TextView(this);
                    textViewLOPermissive = new TextView(this);
                    textViewLOPermissiveValue = new TextView(this);
                    // Permissive seconds entry. Only the panel text changes, since no main list
                    // row shows this value.
                    textViewLOPermissiveValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            new ComputerDialog(OilPressureSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean b, int i, int min, int max) {
                                    if (b) {
                                        intLOPermissive = i;
                                        textViewLOPermissiveValue.setText(intLOPermissive + "sec");
                                    }
                                }
                            }, 99, 1).show(textViewLOPermissiveValue);
                        }
                    });
                    linearLayoutLOPermissive = new LinearLayout(this);
                    switchLOWarning = new Switch(this);
                    switchLOWarning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            // SpeedOverAndUnderSettig checks the pair of flags against the value
                            // views. On false this flag is forced back on and a warning is shown.
                            bLOWarning = isChecked;
                            if (!SystemFunction.SpeedOverAndUnderSettig(bLOWarning, bLOShutdown, textViewLOWarning, textViewLOWarningValue, textViewLOShutdown, textViewLOShutdownValue)) {
                                bLOWarning = true;
                                // setChecked re-fires this listener with true.
                                switchLOWarning.setChecked(bLOWarning);
                                new WarningDialog(OilPressureSettingActivity.this, getString(R.string.oil_pressure_settings_low_oil_pressure_error_msg), new WarningDialog.VDialogClickListener() {
                                    @Override
                                    public void BtnClickOK() {

                                    }
                                });
                            }

                            UpdateMainList();
                        }
                    });
                    switchLOShutdown = new Switch(this);
                    switchLOShutdown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            // Same check as the warning switch, applied to the shutdown flag.
                            bLOShutdown = isChecked;
                            if (!SystemFunction.SpeedOverAndUnderSettig(bLOWarning, bLOShutdown, textViewLOWarning, textViewLOWarningValue, textViewLOShutdown, textViewLOShutdownValue)) {
                                bLOShutdown = true;
                                switchLOShutdown.setChecked(bLOShutdown);
                                new WarningDialog(OilPressureSettingActivity.this, getString(R.string.oil_pressure_settings_low_oil_pressure_error_msg), new WarningDialog.VDialogClickListener() {
                                    @Override
                                    public void BtnClickOK() {

                                    }
                                });
                            }

                            UpdateMainList();
                        }
                    });
                    // The layout helper places all low-oil views inside frameLayoutLowOil and adds
                    // the frame to frameview.
                    VoltageSettingLayout.LayoutOverOrUnderVoltage(this,
                            frameview,
                            frameLayoutLowOil,
                            textViewLOWarning,
                            textViewLOWarningValue,
                            switchLOWarning,
                            textViewLOShutdown,
                            textViewLOShutdownValue,
                            switchLOShutdown,
                            textViewLOPermissive,
                            textViewLOPermissiveValue,
                            linearLayoutLOPermissive,
                            textViewLOAdjustRange,
                            textViewLOAdjustSec,
                            getResources().getStringArray(R.array.array_oil_pressure_settings_low_oil_pressute));


                    // Depends on the layout helper putting an ImageButton at child index 1 of the
                    // frame. Another child there would make this cast throw.
                    ImageButton btnHelp = (ImageButton) frameLayoutLowOil.getChildAt(1);
                    btnHelp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            // The help dialog pages come from a resource array of ids.
                            TypedArray ar = getResources().obtainTypedArray(R.array.help_low_oil_array_id);
                            new HelpDialog(OilPressureSettingActivity.this, ar, new HelpDialog.VDialogDismiss() {
                                @Override
                                public void Dismiss() {
                                    if (UserPanel.brightness != null)
                                        UserPanel.brightness.TouchScreen();
                                }
                            }).Show();
                        }
                    });
                    // Value texts for disabled flags start hidden, and only at first build.
                    if (!bLOWarning)
                        textViewLOWarningValue.setVisibility(View.GONE);
                    if (!bLOShutdown)
                        textViewLOShutdownValue.setVisibility(View.GONE);

                } else {
                    frameLayoutLowOil.setVisibility(View.VISIBLE);
                }

                // Runs on first and later visits alike. It resyncs the switches and value texts
                // with the fields, which UpdateConfig may have reloaded after a declined save.
                switchLOWarning.setChecked(bLOWarning);
                switchLOShutdown.setChecked(bLOShutdown);
                float barValue = intLOWarning / 14.5f;
                NumberFormat fnum = new DecimalFormat("0.00");
                String showText = intLOWarning + "Psi(" + fnum.format(barValue) + "Bar)";
                textViewLOWarningValue.setText(showText);
                barValue = intLOShutdown / 14.5f;
                showText = intLOShutdown + "Psi(" + fnum.format(barValue) + "Bar)";
                textViewLOShutdownValue.setText(showText);
                textViewLOPermissiveValue.setText(intLOPermissive + "sec");
                // Locks the panel under the same condition as the sensor panel. The line after
                // re-enables child 1 so help stays usable while the rest is locked.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutLowOil, Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting);
                frameLayoutLowOil.getChildAt(1).setEnabled(true);//開關旁的按鈕 不被鎖住
                // Set after the enable call so the value texts stay black whether or not the panel
                // is locked.
                textViewLOPermissiveValue.setTextColor(Color.BLACK);
                textViewLOWarningValue.setTextColor(Color.BLACK);
                textViewLOShutdownValue.setTextColor(Color.BLACK);
                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if (frameLayoutSensor != null)
                    frameLayoutSensor.setVisibility(View.GONE);
            } else {
                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if (frameLayoutSensor != null)
                    frameLayoutSensor.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the sensor-failure tick list. It makes one row per entry of the resource array and
     * marks the row whose index equals listViewSensorSelect. If no index matches, no row is
     * ticked.
     */
    void UpdateSensorItemClick() {
        TypedArray array = getResources().obtainTypedArray(R.array.temperature_settings_sensor_failure);
        List<HashMap<String, Object>> listItem = new ArrayList<>();
        HashMap<String, Object> map;
        for (int i = 0; i < array.length(); i++) {
            map = new HashMap<>();
            if (i == listViewSensorSelect)
                map.put("ImageTick", "true");
            else
                map.put("ImageTick", "false");
            map.put("TextDescript", getResources().getString(array.getResourceId(i, 0)));
            listItem.add(map);
        }
        // The adapter receives the same edit-allowed condition used for the panels, together with
        // the selected index and row height.
        LanguageAdapter mSimpleAdapter = new LanguageAdapter(this, listItem, R.layout.list_layout_language, new String[]{"ImageTick", "TextDescript"}, new int[]{R.id.ImageTick, R.id.TextDescript}, listViewSensorSelect, listMainRowHeight, Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting);
        listViewSensorFailure.setAdapter(mSimpleAdapter);
    }

    /**
     * Handles taps on the sensor-failure options.
     */
    class SensorListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Stores the tapped index as the new value for config word 47, then redraws the ticks
            // and the main list. CheckItemValue compares it with memory later.
            listViewSensorSelect = position;
            UpdateSensorItemClick();
            UpdateMainList();
        }
    }
}
