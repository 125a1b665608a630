/*
 * Shows and edits the Modbus communication settings of the BTB device: the enable flag, the slave
 * address, the parity and the baud rate, kept in slots 35 to 37 of BTBActivity.systemMemBTB.
 * onCreate loads those slots through UpdateConfig and registers one ConfigMessageReceiver for
 * three local broadcast actions. It then sizes the list, title and home button once layout gives
 * the views real sizes. Clicking a row, pressing Back and pressing Home all go through
 * CheckItemValue. It compares the edited fields with device memory and, when they differ, offers
 * to save. A save broadcasts the config buffer, and a worker thread polls progressValue, which the
 * receiver feeds, until the write ends. Row 0 opens a Modbus panel, built the first time it is
 * needed, whose controls write straight into the same fields that CheckItemValue compares.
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
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.BTBActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.NumberPickerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.WarningDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K.CommunicationSettingActivity;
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
import java.util.Map;

public class BTBCommunicationSettingActivity extends Activity {
    private static final String TAG = CommunicationSettingActivity.class.getSimpleName();
    LocalBroadcastManager localBroadcastManager;
    ProcessDialog processDialog = null;

    Context mContext;
    View viewMain, viewNotification;
    ListView listMain, listNotification;
    ImageButton btnBack, btnHome;
    FrameLayout frameview, frameLayoutBottom, frameMain, frameLayoutModbus, frameLayoutModbusSub;
    /**
     * maxPostion is the count of real rows from the resource array; rows at or past it are blank
     * padding. The row sizes are set in the listMain layout pass and stay 0 before it.
     */
    int maxPostion, listMainRowHeight, listMainRowWidth, listItemHeight;
    float textSize;
    /**
     * selectPostion holds the open row, or 0xFF when none is open. The three ints mirror config
     * slots 35, 36 and 37; parity and baud rate are indexes into SystemFunction.PARITY_BIT and
     * BAUD_RATE1.
     */
    int selectPostion, intModbusAddress, intBaudRate, intParityBit;
    /**
     * Built on the first UpdateMainList with one false entry per real row, then reused by every
     * later adapter.
     */
    boolean[] listQuick = null;
    TextView textViewModbusApplication, textViewBaudRate, textViewBaudRateValue,
            textViewParityBit, textViewParityBitValue,
            textViewSlaveAddress, textViewSlaveAddressValue;
    Switch switchModbus;
    /**
     * True when slot 35 was non-zero at load, or after the switch has been turned on.
     */
    boolean bModbus;

    ConfigMessageReceiver configMessageReceiver;
    /**
     * Created along with the activity on the main thread, so runnables posted from the save thread
     * run on the main thread.
     */
    Handler mHandler = new Handler();
    /**
     * Written from the receiver's WriteConfigProgress callback and read in the save thread's loop,
     * hence volatile.
     */
    volatile int progressValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        // Keeps the display on while this screen is open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        mContext = this;
        frameview = findViewById(R.id.FrameView);
        // Inflated with no parent and then added by hand to frameview, so the notification panel
        // sits inside that frame.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);
        viewMain = findViewById(R.id.viewSystemSetting);
        frameMain = findViewById(R.id.frameMain);
        // Each layout listener removes itself first so it runs only once, after the views have
        // real sizes; before that pass getWidth and getHeight return 0.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout Framelayout = viewMain.findViewById(R.id.frameMainTitle);
                // btnBack is assigned further down in onCreate, which still runs before this first
                // layout pass, so it is not null here.
                VoltageSettingLayout.setSystemBackButton(mContext, Framelayout, btnBack);
            }
        });
        listMain = viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textTitle = viewMain.findViewById(R.id.TextTitle);
                textTitle.setText(getResources().getString(R.string.system_setting_communication_module));
                // Seven rows fill the list height. The text size is computed in integers before
                // the float factor: a row height of 100 gives 100*15/51 = 29, then 29*1.3 = 37.7
                // px.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();
                textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.3F);  //設定title字的大小
                textSize = listMainRowHeight * 15 / 51 * 1.3F;

                // Built here rather than earlier because the adapter needs the row sizes just
                // measured; UpdateConfig has already set bModbus for row 0 by this point.
                UpdateMainList();

                // listNotification is looked up later in onCreate but still before this callback
                // runs, and its height is read inside UpdateNotificationList.
                UpdateNotificationList(textSize);
                TextView textNotificationTitle = viewNotification.findViewById(R.id.textNotificationTitle);
                textNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);  //設定title字的大小

            }
        });

        listNotification = viewNotification.findViewById(R.id.ListNotification);

        // 0xFF is both the no-selection marker and the code Home passes to CheckItemValue; real
        // row indexes are always below maxPostion.
        selectPostion = 0xFF;
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0xFE means finish with no result set, while 0xFF in the Home handler below means
                // setResult(1) and then finish. Both first pass through the unsaved-change check.
                CheckItemValue(0xFE);
            }
        });

        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckItemValue(0xFF);
            }
        });
        frameLayoutBottom = findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = frameLayoutBottom.getWidth();
                int height = frameLayoutBottom.getHeight();

                // Button placement is scaled from a 1024 by 81 reference bar: a 1024 x 81 bar
                // gives sidex 25, sidey 13 and a 79 x 54 button.
                int sidey = (height * 13 / 81);
                int sidex = (width * 25 / 1024);
                int width1 = (width * 79 / 1024);
                int height1 = (height * 54 / 81);
                SystemFunction.setImageButton(btnHome, sidex, sidey, width1, height1);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, width1, height1);
            }
        });
        // Loaded before any layout pass, so the first list build already sees the stored values.
        // With no device memory the fields stay 0 and bModbus stays false.
        if (BTBActivity.systemMemBTB != null)
            UpdateConfig();
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void WriteConfigProgress(int value) {
                // Read by the save thread in CheckItemValue: a value of 100 or more ends its loop,
                // and 200 is handled as a failed write.
                progressValue = value;
            }

            @Override
            public void UpdateView() {

            }


            @Override
            public void Server_disconnect() {
                // Result 2 tells the caller the server connection was lost; getIdle below uses
                // result 1, the same code Home uses.
                setResult(2);
                finish();
            }

            @Override
            public void getIdle() {
                setResult(1);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {

                // The null check stops a repeated reconnect notice from opening a second dialog;
                // ServerIsConnectDevice clears the field so the next reconnect can show one again.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling the wait asks the service to close and leaves with result
                            // 2, the same as a server disconnect.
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
                if (processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }


        });

        //IntentFilter();裡面的ACTION先定不能隨便取
        IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // One receiver instance handles all three actions, so the single unregister in onDestroy
        // removes it for every filter.
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);

        IntentFilter intentIdleFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentIdleFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentIdleFilter);

        IntentFilter intentTextFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentTextFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentTextFilter);
    }

    void UpdateConfig() {
        // Any non-zero raw value counts as enabled, and bit 15 is then stripped from the address:
        // 0x8005 gives bModbus true and address 5, while 0 gives false and 0.
        intModbusAddress =  BTBActivity.systemMemBTB.getSystemConfigGCU4k(35);
        bModbus = (intModbusAddress != 0);
        intModbusAddress &= 0x7fff;
        // Parity and baud rate are used directly as array indexes in UpdateLayout, so the stored
        // values must fall inside PARITY_BIT and BAUD_RATE1.
        intParityBit = BTBActivity.systemMemBTB.getSystemConfigGCU4k(36);
        intBaudRate = BTBActivity.systemMemBTB.getSystemConfigGCU4k(37);
    }

    /**
     * arg is a list row to open, 0xFE for Back or 0xFF for Home. With unchanged values it acts at
     * once; otherwise SaveDialog decides, and it hands arg back as pos to both buttons.
     */
    void CheckItemValue(final int arg) {

        boolean isConfigChange = false;

        if (BTBActivity.systemMemBTB != null) {
            // The value array and the slot array are matched by position (address to 35, parity to
            // 36, baud rate to 37), so both must be reordered together. With no device memory
            // loaded, nothing counts as changed. While enabled, the address keeps bit 15 of slot
            // 35, which UpdateConfig dropped.
            isConfigChange = BTBActivity.systemMemBTB.isConfigChange(new int[]{intModbusAddress | (bModbus ? BTBActivity.systemMemBTB.getSystemConfigGCU4k(35) & 0x8000 : 0), intParityBit, intBaudRate},
                    new int[]{35, 36, 37});
        }

        if (isConfigChange) {
            new SaveDialog(mContext, this.getString(R.string.message_dialog_notice),
                    this.getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(final int pos) {

                    // Copies the first packetInfo.length entries of packetInfo.arrays into a fresh
                    // array, which travels in the write broadcast.
                    int buffer[] = new int[BTBActivity.systemMemBTB.packetInfo.length];
                    System.arraycopy(BTBActivity.systemMemBTB.packetInfo.arrays, 0, buffer, 0, buffer.length);
                    // Reset before sending, so a 100 left over from an earlier save cannot end the
                    // new poll at once.
                    progressValue = 0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(buffer));

                    final ProcessDialog process = new ProcessDialog(mContext, new ProcessDialog.VDialogDismiss() {
                        @Override
                        public void DialogeDismiss() {

                        }
                    });

                    process.show();

                    // Polls off the main thread so the sleeps do not block the UI; progress
                    // updates and the final decision are posted back through mHandler.
                    new Thread(new Runnable() {
                        public void run() {

                            // Poll every 100 ms. progressValue is written by the receiver's
                            // WriteConfigProgress. The loop only ends once a value of 100 or more
                            // arrives, and the receiver is registered from onCreate until
                            // onDestroy.
                            do {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        process.update(progressValue);
                                    }
                                });

                                SystemClock.sleep(100);
                            } while (progressValue < 100 && !isFinishing());

                            process.dismiss();

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {

                                    // 200 means the write failed. A warning is shown and the
                                    // screen stays open even for Back or Home, with pos passed to
                                    // UpdateCheck as the new selection.
                                    if (progressValue == 200){

                                        new WarningDialog(mContext, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener(){
                                            @Override
                                            public void BtnClickOK() {

                                            }
                                        });
                                        UpdateCheck(pos);
                                    }
                                    else{
                                        // Any other final value counts as success, and the action
                                        // that was asked for goes ahead.
                                        if (pos == 0xFF) {
                                            setResult(1);
                                            finish();
                                        } else if (pos == 0xFE) {
                                            finish();
                                        } else {
                                            UpdateCheck(pos);
                                        }
                                    }

                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void BtnClickNO(int pos) {
                    if (pos == 0xFF) {
                        setResult(1);
                        finish();
                    } else if (pos == 0xFE) {
                        finish();
                    } else {
                        // Declining discards the edits: the fields are reloaded from device memory
                        // before the row opens, so the panel shows the stored values again.
                        UpdateConfig();
                        UpdateCheck(pos);
                    }
                }
            }, arg);
        } else {
            // Nothing to save, so the action runs directly, with the same 0xFF, 0xFE or row
            // meaning.
            if (arg == 0xFF) {
                setResult(1);
                finish();
            } else if (arg == 0xFE) {
                finish();
            } else {
                UpdateCheck(arg);
            }
        }

    }


    @Override
    protected void onPause() {   //切換頁面 or 返回桌面
        // brightness is a shared static that may be null. Its idle count is stopped while this
        // screen is not in front and restarted in onResume.
        if (UserPanel.brightness != null) {
            UserPanel.brightness.StopCount();
            UserPanel.brightness.SetInApp(false);
        }

        super.onPause();
    }

    @Override
    protected void onStop() {  //按Back鍵時

        super.onStop();
    }

    @Override
    protected void onResume() {  //顯示頁面 or 返回app時
        if (UserPanel.brightness != null) {
            UserPanel.brightness.StartCount();
            UserPanel.brightness.SetInApp(true);
        }


        super.onResume();
    }

    @Override
    protected void onDestroy() {  //關閉程式 or 系統內無空間時
        // Must stay paired with the three registrations in onCreate.
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A finger going down anywhere on the screen restarts the brightness idle count.
                if (UserPanel.brightness != null) {
                    UserPanel.brightness.TouchScreen();
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back is not passed to super, so leaving always goes through the unsaved-change
            // check, which calls finish itself when needed.
            CheckItemValue(0xFE);

            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
            // Clicks on the blank padding rows are ignored.
            if (position >= maxPostion) {
                return;
            }

            // Clicking the row that is already open does nothing, so there is no second save
            // prompt and no rebuild.
            if (selectPostion == position) {
                return;
            }

            CheckItemValue(position);
        }
    }

    void UpdateMainList() {

        TypedArray typedArray = this.getResources().obtainTypedArray(R.array.gcu4k_config_settings_communication_c01_onsite);
        List<Map<String, Object>> data = new ArrayList<>();
        maxPostion = typedArray.length();

        for (int i=0; i < maxPostion; i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));
            item.put("TextValue", ">");
            // Row 0 shows the live Modbus state as Enable or Disable; every other real row shows a
            // ">" marker.
            if (i == 0) {
                item.put("TextValue",bModbus?"Enable":"Disable");
            }
            data.add(item);
        }

        //if count of page number less than 6, add empty row
        if (maxPostion < 6) {
            // With 2 real rows, 4 blank rows are added, for 6 rows in all.
            for (int i = 0; i < (6- typedArray.length()); i++) {
                Map<String, Object> item = new HashMap<>();
                item.put("TextDescript", "");
                item.put("TextValue", "");
                data.add(item);
            }
        }

        if (listQuick == null) {
            listQuick = new boolean[typedArray.length()];
            Arrays.fill(listQuick, false);
        }

        // A new adapter is built on each call and is given the current selectPostion and the
        // measured row width and height.
        SystemSettingAdapter systemSettingAdapter = new SystemSettingAdapter(this, data, R.layout.list_layout_function
                , new String[]{"TextDescript", "TextValue"}
                , new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function}, listQuick, selectPostion,
                listMainRowWidth, listMainRowHeight);
        listMain.setAdapter(systemSettingAdapter);
    }

    void UpdateNotificationList(float textSize) {

        List<Map<String, Object>> data = new ArrayList<>();
        Map<String, Object> item = new HashMap<>();
        String notification_str = getResources().getString(R.string.notification_system_setting_btb_1);
        item.put("TextDescript", notification_str);
        data.add(item);

        NotificationAdapter notificationAdapter = new NotificationAdapter(this, data,
                new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
                new String[]{"TextDescript", "TextTitle"}, new int[]{R.id.TextDescript, R.id.TextTitle}, textSize);

        // The divider height scales with the list height: a 369 px list gives a 10 px divider.
        int divideHeight = listNotification.getHeight() * 10 / 369;
        listNotification.setDividerHeight(divideHeight);
        listNotification.setAdapter(notificationAdapter);
    }

    /**
     * Only forwards to UpdateLayout.
     */
    void UpdateCheck(int pos) {
        UpdateLayout(pos);

    }

    void UpdateLayout(int pos) {
        // The list is rebuilt so the adapter receives the new selection; only row 0 has a panel to
        // show.
        selectPostion = pos;

        UpdateMainList();

        if (pos == 0x0) {
            // The panel and its views are created once, on the first visit to row 0, and reused
            // after that; later visits only make the panel visible again.
            if (frameLayoutModbus == null) {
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
                String[] strings = getResources().getStringArray(R.array.array_communication_settings_modbus);
                VoltageSettingLayout.LayoutModbus(mContext, frameview, frameLayoutModbus, frameLayoutModbusSub,
                        textViewModbusApplication, switchModbus,
                        textViewBaudRate, textViewBaudRateValue,
                        textViewParityBit, textViewParityBitValue,
                        textViewSlaveAddress, textViewSlaveAddressValue, strings);

                // The sub panel holding address, parity and baud rate is shown only while Modbus
                // is enabled.
                if (bModbus) {
                    frameLayoutModbusSub.setVisibility(View.VISIBLE);
                } else {
                    frameLayoutModbusSub.setVisibility(View.GONE);
                }

                switchModbus.setChecked(bModbus);
                switchModbus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        bModbus = b;
                        if (UserPanel.brightness != null) {
                            UserPanel.brightness.TouchScreen();
                        }
                        if (bModbus) {
                            // Turning the switch on sets the address to 1 and turning it off sets
                            // it to 0, replacing any address chosen before. 0 is what UpdateConfig
                            // reads back as disabled.
                            intModbusAddress = 0x01;
                            frameLayoutModbusSub.setVisibility(View.VISIBLE);
                        } else {
                            intModbusAddress = 0x00;
                            frameLayoutModbusSub.setVisibility(View.GONE);
                        }
                        textViewSlaveAddressValue.setText("" + intModbusAddress);
                    }
                });

                textViewBaudRateValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UserPanel.brightness != null) {
                            UserPanel.brightness.TouchScreen();
                        }
                        // The picker opens at the current index and returns a new index into
                        // BAUD_RATE1, which is stored and shown.
                        NumberPickerDialog numberPickerDialog = new NumberPickerDialog(mContext, intBaudRate,
                                mContext.getString(R.string.communication_settings_modbus_baud_rate),
                                SystemFunction.BAUD_RATE1, new NumberPickerDialog.VDialogNumPickerEvent() {
                            @Override
                            public void onValueChange(int value) {
                                intBaudRate = value;
                                textViewBaudRateValue.setText(SystemFunction.BAUD_RATE1[intBaudRate]);
                            }
                        });
                        numberPickerDialog.showWeek();
                    }
                });

                textViewParityBitValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UserPanel.brightness != null) {
                            UserPanel.brightness.TouchScreen();
                        }
                        // Same pattern as the baud rate, using indexes into PARITY_BIT.
                        NumberPickerDialog numberPickerDialog = new NumberPickerDialog(mContext, intParityBit,
                                mContext.getString(R.string.communication_settings_modbus_parity_bit),
                                SystemFunction.PARITY_BIT, new NumberPickerDialog.VDialogNumPickerEvent() {
                            @Override
                            public void onValueChange(int value) {
                                intParityBit = value;
                                textViewParityBitValue.setText(SystemFunction.PARITY_BIT[intParityBit]);
                            }
                        });
                        numberPickerDialog.showWeek();
                    }
                });

                textViewSlaveAddressValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UserPanel.brightness != null) {
                            UserPanel.brightness.TouchScreen();
                        }
                        new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                            @Override
                            public void ComputerDone(boolean result, int intPara, int max, int min) {

                                // A cancelled entry leaves the address unchanged.
                                if (result) {
                                    intModbusAddress = intPara;
                                    textViewSlaveAddressValue.setText("" + intModbusAddress);
                                }
                            }
                        }, 99, 1).show(textViewSlaveAddressValue);
                    }
                });
            } else {
                frameLayoutModbus.setVisibility(View.VISIBLE);
            }

            // Refreshed on every visit, so the panel shows the values reloaded after a declined
            // save or kept from earlier edits.
            textViewBaudRateValue.setText(SystemFunction.BAUD_RATE1[intBaudRate]);
            textViewSlaveAddressValue.setText("" + intModbusAddress);
            textViewParityBitValue.setText(SystemFunction.PARITY_BIT[intParityBit]);
            textViewBaudRateValue.setTextColor(Color.BLACK);
            textViewSlaveAddressValue.setTextColor(Color.BLACK);
            textViewParityBitValue.setTextColor(Color.BLACK);

            // The colours are set again after this call, so the value texts end up black whatever
            // setViewEnableOrDisable changes.
            VoltageSettingLayout.setViewEnableOrDisable(frameLayoutModbus, false);
            textViewBaudRateValue.setTextColor(Color.BLACK);
            textViewSlaveAddressValue.setTextColor(Color.BLACK);
            textViewParityBitValue.setTextColor(Color.BLACK);
            // The notification panel is hidden while the Modbus panel is shown.
            viewNotification.setVisibility(View.GONE);

        }
    }

}
