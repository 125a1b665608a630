/*
 * Runs the ATS34 communication (Modbus) settings screen: it loads the Modbus enable flag, slave
 * address and baud rate from ATS34Activity.systemMemBTB config slots 23 and 24, lets the user edit
 * them in a Modbus panel built on demand, and offers to write them back when the user leaves.
 * Every exit path (back key, back button, home button, picking another row) goes through
 * CheckItemValue. That method compares the edited values with the device copy and either navigates
 * at once or shows a save prompt. A save is sent as a local broadcast, and a worker thread then
 * polls the shared volatile progressValue, which the ConfigMessageReceiver callbacks update. Row
 * sizes and text sizes come from the measured view heights in one-shot global layout listeners, so
 * the lists are built only after the first layout.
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
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.NumberPickerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.WarningDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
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
 * 描述:ATS34通讯设置
 */
public class ATS34CommunicationSettingActivity extends Activity {
    private final static String TAG = "ATS34CommunicationSettingActivity";
    Context mContext;
    FrameLayout frameview;
    ImageButton btnBack;
    ImageButton btnHome;
    FrameLayout frameLayoutBottom;
    View viewNotification;
    ListView listNotification;
    View viewMain;
    FrameLayout frameMain;
    ListView listMain;
    /**
     * Reconnect dialog owned by the receiver callbacks; a non-null value blocks a second one from
     * being shown, and ServerIsConnectDevice clears it so a later reconnect can show a new one.
     */
    ProcessDialog processDialog = null;
    LocalBroadcastManager localBroadcastManager;
    ConfigMessageReceiver configMessageReceiver;
    /**
     * Index of the list row whose panel is shown; CheckItemValue also takes 254 (back) and 255
     * (home) as targets, but UpdateLayout stores whatever it is given.
     */
    int selectPostion;
    /**
     * Count of real setting rows from the resource array; taps at or beyond it land on blank
     * padding rows and are ignored.
     */
    int maxPostion;
    /**
     * Per-row flags passed to SystemSettingAdapter, allocated once with one entry per real row and
     * all false.
     */
    boolean[] listQuick = null;
    int listMainRowHeight;
    int listMainRowWidth;
    float textSize;
    Handler mHandler = new Handler();
    /**
     * Volatile because the receiver writes it on the main thread while the save worker thread
     * reads it; 100 or more ends a save, and 200 marks a failed one.
     */
    volatile int progressValue = 0;
    int listItemHeight;
    FrameLayout frameLayoutModbus;
    FrameLayout frameLayoutModbusSub;
    TextView textViewModbusApplication;
    TextView textViewBaudRate;
    TextView textViewBaudRateValue;
    TextView textViewSlaveAddress;
    TextView textViewSlaveAddressValue;
    TextView textViewParityBit;
    TextView textViewParityBitValue;
    Switch switchModbus;
    /**
     * Working copies of the settings; UpdateConfig fills them from the device, the panel widgets
     * edit them, and CheckItemValue compares them against slots 23 and 24.
     */
    int intModbusAddress;
    int intBaudRate;
    int intParityBit;
    boolean bModbus;
    /**
     * Builds the views and wires the buttons; sizing waits for the layout listeners, which run
     * after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        // Keeps the display on for as long as this window is shown.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        mContext = this;

        frameview = (FrameLayout) findViewById(R.id.FrameView);

        // The notification panel is inflated without a parent and then added to FrameView, where
        // UpdateLayout later hides it once the Modbus panel is shown.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);
        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Each layout listener removes itself first, so its sizing code runs once, on the
                // first layout pass, when real sizes are known.
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameTitle = (FrameLayout)viewMain.findViewById(R.id.frameMainTitle);
                // btnBack is only assigned further down in onCreate, but this callback fires after
                // onCreate completes, so it receives the created button.
                VoltageSettingLayout.setSystemBackButton(mContext,frameTitle,btnBack);
            }
        });

        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textTitle = (TextView) viewMain.findViewById(R.id.TextTitle);
                textTitle.setText(getResources().getString(R.string.system_setting_communication_module));
                // The list height is split into 7 rows; with a height of 700, rows are 100 px
                // high.
                listMainRowHeight = (listMain.getHeight() / 7);
                listMainRowWidth = listMain.getWidth();
                // The integer part is computed before the float multiply: 100 * 15 / 51 = 29, then
                // 29 * 1.3 = 37.7 px, and the same value is kept in textSize for the notification
                // list.
                textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (listMainRowHeight * 15 / 51) * 1.3F);
                textSize = (listMainRowHeight * 15 / 51) * 1.3F;

                // Both lists are built here because they need the row sizes and list height
                // measured above.
                UpdateMainList();
                UpdateNotificationList(textSize);

                TextView textNotificationTitle = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                textNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });

        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);
        // Starting at 255, the same value used for home, means the first tap on row 0 passes the
        // same-row check in ListItemClickEvent.
        selectPostion = 255;
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back and home both go through the change check, so unsaved edits are offered for
                // saving before leaving.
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

        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int width = frameLayoutBottom.getWidth();
                int height = frameLayoutBottom.getHeight();

                // The bottom bar is laid out against an 81-unit height and a 1024-unit width; with
                // a 1024x81 bar, the home button sits at left 25 and top 13 and is 79 wide and 54
                // high.
                int t = (height * 13) / 81;
                int l = (width * 25) / 1024;
                int w = (width * 79) / 1024;
                int h = (height * 54) / 81;
                SystemFunction.setImageButton(btnHome, l, t, w, h);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, w, h);
            }
        });

        // Without a device memory image, the working fields keep their defaults: disabled, address
        // 0, baud index 0.
        if (ATS34Activity.systemMemBTB != null)//获取设备端数据
            UpdateConfig();

        // Callbacks from the service: reconnect shows a cancellable wait dialog, disconnect
        // finishes with result 2, idle finishes with result 1, and write progress feeds the save
        // loop.
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void UpdateView() {
            }

            @Override
            public void ServerReconnectDevice() {
                if (processDialog != null)
                    return;
                processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                    @Override
                    public void BtnClickCancel() {
                        // Cancelling the reconnect wait asks the service to close, then leaves
                        // with result 2, the same code as a disconnect.
                        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService());
                        setResult(2);
                        finish();
                    }
                });
                processDialog.setMeg(getString(R.string.dialog_reconnect_device));
                processDialog.show();

            }

            @Override
            public void ServerIsConnectDevice() {
                if (processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void Server_disconnect() {
                setResult(2);
                finish();
            }

            @Override
            public void WriteConfigProgress(int progress) {
                // Only stores the value; the save worker thread pushes it into its dialog every
                // 100 ms.
                progressValue = progress;
            }

            @Override
            public void getIdle() {
                setResult(1);
                finish();
            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        myIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, myIntentFilter);

        // The same receiver is registered under separate filters for the idle and message actions,
        // and one unregister call in onDestroy removes all of them.
        IntentFilter myIntentFilter_Idle = new IntentFilter();
        myIntentFilter_Idle.addAction("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        myIntentFilter_Idle.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, myIntentFilter_Idle);

        IntentFilter myIntentFilter_message = new IntentFilter();
        myIntentFilter_message.addAction("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        myIntentFilter_message.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, myIntentFilter_message);
    }

    /**
     * Loads the working values from the device copy; UpdateLayout's case 0 shows the loaded
     * values, and pressing NO in the save prompt calls this again to discard edits.
     */
    void UpdateConfig(){
        int add = ATS34Activity.systemMemBTB.getSystemConfigGCU4k(23);
        intModbusAddress = add;
        // Any non-zero slot value counts as enabled, and bit 15 is then masked off for the
        // address: 0x8005 gives enabled with address 5, while 0 gives disabled with address 0.
        bModbus = (add == 0) ? false : true;
        intModbusAddress = add & 0x7FFF;
        int baud = ATS34Activity.systemMemBTB.getSystemConfigGCU4k(24);
        // Slot 24 holds the rate as a 1-based value, and the field holds a 0-based index into
        // SystemFunction.BAUD_RATE2; a stored 0 becomes -1, which UpdateLayout shows as an empty
        // string.
        intBaudRate = baud - 1;
    }

    /**
     * Takes a row index, 254 for back or 255 for home, and either navigates directly or first asks
     * whether to save changed settings.
     */
    void CheckItemValue(final int postion) {
        boolean change = false;
        if (ATS34Activity.systemMemBTB != null) {
            // Converts the index back to the stored 1-based form, reversing UpdateConfig, so an
            // unchanged rate compares equal.
            int baudRard = intBaudRate+1;
            // While enabled, the address keeps bit 15 of slot 23, which UpdateConfig masked off.
            int address = intModbusAddress | (bModbus ? ATS34Activity.systemMemBTB.getSystemConfigGCU4k(23) & 0x8000 : 0);
            // With the stored value 0x8005 and no edits, address is 5 | 0x8000 = 0x8005 and the
            // baud value matches, so no prompt is shown.
            change = ATS34Activity.systemMemBTB.isConfigChange(new int[]{address,baudRard},new int[]{23,24});
        }
        
        if (change) {
            new SaveDialog(mContext, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(final int position) {
                    // The broadcast carries a copy of the first packetInfo.length ints of
                    // packetInfo.arrays rather than the array itself.
                    int size = ATS34Activity.systemMemBTB.packetInfo.length;
                    final int[] dataTemp = new int[size];
                    System.arraycopy(ATS34Activity.systemMemBTB.packetInfo.arrays, 0, dataTemp, 0, size);

                    // Reset before sending so a value left from an earlier save can't end this
                    // wait early.
                    progressValue = 0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(dataTemp));
                    // This local dialog shadows the reconnect dialog field, so the receiver
                    // callbacks never dismiss it.
                    final ProcessDialog processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogDismiss() {
                        @Override
                        public void DialogeDismiss() {

                        }
                    });
                    processDialog.show();
                    // Polls progress off the main thread and posts each dialog update to mHandler;
                    // the loop also stops if the activity starts finishing.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            int count = 0;
                            while (!isFinishing()) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });
                                SystemClock.sleep(100);
                                // The 200 failure code also passes this test, so a failed save
                                // ends the wait the same way as a finished one.
                                if (progressValue >= 100) {
                                    // Once progress reaches 100, the loop runs 52 more times,
                                    // about 5.2 s at 100 ms each, before deciding the result;
                                    // count only grows while progress is at or above 100.
                                    if ((count++) > 50) {
                                        processDialog.dismiss();
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // On failure the warning is shown and the screen
                                                // stays open even for back or home, since
                                                // UpdateCheck is given the requested position.
                                                if (progressValue ==200){
                                                    new WarningDialog(mContext, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                                        @Override
                                                        public void BtnClickOK() {

                                                        }
                                                    });
                                                    UpdateCheck(position);
                                                }else if (position == 255) {
                                                    setResult(1);
                                                    finish();
                                                } else if (position == 254) {
                                                    finish();
                                                } else
                                                    UpdateCheck(position);
                                            }
                                        });
                                        break;
                                    }
                                }
                            }
                        }
                    }).start();
                }

                // Declining the save still leaves for back or home; for a row, the edits are
                // dropped by reloading from the device before the new row's panel is shown.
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
            }, postion);
        } else if (postion == 255) {
            setResult(1);
            finish();
        } else if (postion == 254) {
            finish();
        }else
            UpdateCheck(postion);
    }

    /**
     * Stops the brightness counter while this screen is in the background; onResume restarts it.
     */
    @Override
    protected void onPause() {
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

    /**
     * Each touch-down counts as activity for the brightness timer before normal touch handling
     * runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through the change check instead of super, so the activity finishes only
        // through CheckItemValue's paths.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CheckItemValue(254);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Rebuilds the settings list adapter from scratch; it is called on first layout and on each
     * row change so the adapter gets the current selectPostion and Modbus state.
     */
    void UpdateMainList() {
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        TypedArray system_settings_option;
        system_settings_option = getResources().obtainTypedArray(R.array.ats22_config_settings_communication_onsite);
        // maxPostion is set here, so row taps are only accepted once this has run after the first
        // layout.
        maxPostion = system_settings_option.length();
        for (int i = 0; i < maxPostion; i++) {

            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("TextDescript", getResources().getString(system_settings_option.getResourceId(i, 0)));
            map.put("TextValue",">");
            // Row 0 shows the Modbus state; every other row shows ">".
            if (i == 0){
                if (bModbus)
                    map.put("TextValue","Enable");
                else
                    map.put("TextValue","Disable");
            }
            list.add(map);
        }

        // Pads the list with blank rows up to 6 entries; with one real row, 5 blank rows are
        // added.
        if (maxPostion < 6) {
            for (int i = 0; i < 6 - system_settings_option.length(); i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("TextDescript", "");
                map.put("TextValue", "");
                list.add(map);
            }
        }

        // Created only on the first build, so any flags the adapter sets survive later rebuilds.
        if (listQuick == null) {
            listQuick = new boolean[system_settings_option.length()];
            Arrays.fill(listQuick, false);
        }

        // The adapter gets three view ids but only two data keys, and the row width and height
        // measured in the layout listener.
        SystemSettingAdapter listItemAdapter = new SystemSettingAdapter(this, list, R.layout.list_layout_function,
                new String[]{"TextDescript", "TextValue"},
                new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function},
                listQuick, selectPostion, listMainRowWidth, listMainRowHeight);
        listMain.setAdapter(listItemAdapter);
    }

    /**
     * Shows a single fixed notification message sized to the main list's text size.
     */
    void UpdateNotificationList(float textSize) {

        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_1));
        list.add(map);

        NotificationAdapter listItemAdapter = new NotificationAdapter(this, list, new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
                new String[]{"TextDescript", "TextTitle"},
                new int[]{R.id.TextDescript, R.id.TextTitle},
                textSize);

        // The divider scales with the list height on a 369-unit basis: a height of 369 gives a 10
        // px divider, and integer division rounds down.
        int dividerHeight = (listNotification.getHeight() * 10) / 369;
        listNotification.setDividerHeight(dividerHeight);
        listNotification.setAdapter(listItemAdapter);
    }

    /**
     * Ignores padding rows and taps on the row already shown, then goes through the change check
     * so edits to the current row can be saved first.
     */
    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
			if (position >= maxPostion)
				return;

            if (selectPostion == position)
                return;

            CheckItemValue(position);
        }
    }

    /**
     * Single entry point after a navigation decision; it only forwards to UpdateLayout.
     */
    void UpdateCheck(final int position) {

        UpdateLayout(position);

    }

    void UpdateLayout(int position) {
        // Stored before rebuilding the list so the adapter receives the new selection.
        selectPostion = position;
        UpdateMainList();

        // Only row 0 has a panel; any other index just re-selects the row.
        switch (position) {
            default:
                break;
            case 0://Modbus
                // The Modbus panel and its widgets are built once and reused; later visits only
                // make it visible and refresh the values below.
                if (frameLayoutModbus == null) {
                    String[] str = getResources().getStringArray(R.array.array_communication_settings_modbus);
                    frameLayoutModbus = new FrameLayout(mContext);
                    frameLayoutModbusSub = new FrameLayout(mContext);

                    textViewModbusApplication = new TextView(mContext);
                    textViewBaudRate = new TextView(mContext);
                    textViewBaudRateValue = new TextView(mContext);
                    textViewParityBit = new TextView(mContext);
                    textViewParityBitValue = new TextView(mContext);
                    textViewSlaveAddress = new TextView(mContext);
                    textViewSlaveAddressValue = new TextView(mContext);
                    switchModbus = new Switch(mContext);
                    // The parity views are not passed to the layout helper; they exist only as
                    // targets of the parity code and are hidden below.
                    VoltageSettingLayout.LayoutModbus_KCU02(mContext, frameview, frameLayoutModbus, frameLayoutModbusSub,
                            textViewModbusApplication, switchModbus,
                            textViewBaudRate, textViewBaudRateValue,
                            textViewSlaveAddress, textViewSlaveAddressValue, str);

                    textViewParityBit.setVisibility(View.GONE);
                    textViewParityBitValue.setVisibility(View.GONE);

                    // The baud rate and address part is shown only while Modbus is enabled.
                    if (bModbus)
                        frameLayoutModbusSub.setVisibility(View.VISIBLE);
                    else
                        frameLayoutModbusSub.setVisibility(View.GONE);

                    switchModbus.setChecked(bModbus);
                    // Toggling resets the address: enabling sets 1, disabling sets 0, so a
                    // re-enabled link starts at address 1 rather than the previous value.
                    switchModbus.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            bModbus = isChecked;
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            if (bModbus) {
                                intModbusAddress = 1;
                                frameLayoutModbusSub.setVisibility(View.VISIBLE);
                            } else {
                                intModbusAddress = 0;
                                frameLayoutModbusSub.setVisibility(View.GONE);
                            }
                            textViewSlaveAddressValue.setText("" + intModbusAddress);
                        }
                    });
                    textViewBaudRateValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            // The picker works with the 0-based baud index and shows the matching
                            // BAUD_RATE2 label; a starting index of -1 is passed as is.
                            new NumberPickerDialog(mContext, intBaudRate, getString(R.string.communication_settings_modbus_baud_rate), SystemFunction.BAUD_RATE2, new NumberPickerDialog.VDialogNumPickerEvent() {
                                @Override
                                public void onValueChange(int value) {
                                    intBaudRate = value;
                                    textViewBaudRateValue.setText(SystemFunction.BAUD_RATE2[intBaudRate]);
                                }
                            }).showWeek();
                        }
                    });
                    textViewParityBitValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            new NumberPickerDialog(mContext, intParityBit, getString(R.string.communication_settings_modbus_parity_bit), SystemFunction.PARITY_BIT, new NumberPickerDialog.VDialogNumPickerEvent() {
                                @Override
                                public void onValueChange(int value) {
                                    intParityBit = value;
                                    textViewParityBitValue.setText(SystemFunction.PARITY_BIT[intParityBit]);
                                }
                            }).showWeek();
                        }
                    });
                    // A new address is taken from the keypad dialog only when it reports ret as
                    // true; a cancelled entry leaves the address unchanged.
                    textViewSlaveAddressValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            // The dialog is built with the arguments 99 and 1 and opened from the
                            // address text view.
                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean ret, int value, int dailTemp, int switchTemp) {
                                    if (!ret)
                                        return;
                                    intModbusAddress = value;
                                    textViewSlaveAddressValue.setText("" + intModbusAddress);
                                }
                            }, 99, 1).show(textViewSlaveAddressValue);
                        }
                    });
                } else {
                    frameLayoutModbus.setVisibility(View.VISIBLE);
                }
                // A -1 index, from a stored baud value of 0, shows an empty label instead of
                // indexing the array.
                textViewBaudRateValue.setText(intBaudRate < 0 ? "" : SystemFunction.BAUD_RATE2[intBaudRate]);
                textViewSlaveAddressValue.setText("" + intModbusAddress);
                // The parity label is read counting from the end of PARITY_BIT; with 3 entries and
                // intParityBit at 0, entry 2 is shown.
                textViewParityBitValue.setText(SystemFunction.PARITY_BIT[SystemFunction.PARITY_BIT.length - 1 - intParityBit]);

                textViewBaudRateValue.setTextColor(Color.BLACK);
                textViewSlaveAddressValue.setTextColor(Color.BLACK);
                textViewParityBitValue.setTextColor(Color.BLACK);

                // The value colours are set again after this call, so they end up black whatever
                // the call does to them.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutModbus, false);

                textViewBaudRateValue.setTextColor(Color.BLACK);
                textViewSlaveAddressValue.setTextColor(Color.BLACK);
                textViewParityBitValue.setTextColor(Color.BLACK);
                // The notification panel is hidden while the Modbus panel is on screen.
                viewNotification.setVisibility(View.GONE);
                break;
        }
    }
}
