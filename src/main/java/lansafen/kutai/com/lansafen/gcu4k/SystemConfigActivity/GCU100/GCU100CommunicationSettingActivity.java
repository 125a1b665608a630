/*
 * Shows a settings screen for a device's communication module and lets the user edit its Modbus
 * enable state, slave address and baud rate. onCreate builds the list, notification panel and
 * buttons, then copies config entries 55 and 56 from GCU100Activity.systemMemGCU100 into fields;
 * list clicks, the back key and the back/home buttons all go through CheckItemValue.
 * CheckItemValue compares the edited fields with the stored config, and on a change offers a save
 * dialog that broadcasts a write-config packet. A background thread then polls progressValue,
 * which the ConfigMessageReceiver callback updates. That receiver is registered at the end of
 * onCreate and removed in onDestroy, and its callbacks can also close the screen with result 1 or
 * 2.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU100;

import android.app.Activity;
import android.content.Context;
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
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GCU100.GCU100Activity;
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
import java.util.Map;

public class GCU100CommunicationSettingActivity extends Activity {
    private static final String TAG = "GCU100CommunicationSettingActivity";

    Context mContext;
    LocalBroadcastManager localBroadcastManager;
    ProcessDialog processDialog = null;
    ConfigMessageReceiver configMessageReceiver;

    FrameLayout frameview;
    FrameLayout frameLayoutBottom;
    FrameLayout frameMain;

    View viewMain;
    ListView listMain;
    View viewNotification;
    ListView listNotification;

    /**
     * Row size and text size are only known after the list's first layout pass, so they stay 0
     * until then and are passed on to each new list adapter.
     */
    int listMainRowWidth;
    int listMainRowHeight;
    float textSize;

    /**
     * Number of real rows read from the settings array; rows at or past this index are blank
     * padding and ignore clicks.
     */
    int maxPostion;
    /**
     * Index of the row whose panel is showing; 254 and 255 are never row indices here and serve as
     * the back and home codes for CheckItemValue.
     */
    int selectPostion;

    ImageButton btnBack;
    ImageButton btnHome;

    /**
     * Allocated once, all false, sized to the settings array, and handed to every adapter built
     * afterwards.
     */
    boolean[] listQuick = null;

    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it from
     * the save thread run on that thread.
     */
    Handler mHandler = new Handler();
    /**
     * Written by the receiver's WriteConfigProgress callback and read by the save polling thread,
     * hence volatile; 100 or more ends a save and 200 marks a failed one.
     */
    volatile int progressValue = 0;


    /**
     * Derived from the address: a stored address of 0 means Modbus is off.
     */
    boolean bModbus;
    int intModbusAddress;
    /**
     * Zero-based index into SystemFunction.BAUD_RATE2, one less than the value kept in config
     * entry 56.
     */
    int intBaudRate;
    /**
     * Never loaded from config, so it starts at 0 and changes only through the parity picker.
     */
    int intParityBit;

    //呼叫kcu02
    FrameLayout frameLayoutModbus;
    FrameLayout frameLayoutModbusSub;
    TextView textViewModbusApplication;
    Switch switchModbus;
    TextView textViewBaudRate;
    TextView textViewBaudRateValue;
    TextView textViewSlaveAddress;
    TextView textViewSlaveAddressValue;
    TextView textViewParityBit;
    TextView textViewParityBitValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        mContext = this;
        frameview = (FrameLayout) findViewById((R.id.FrameView));
        // Inflated without a parent and then added to frameview, so the notification panel sits in
        // the same frame that the Modbus panel is later built into.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);

        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call so the back button is attached only once; btnBack is
                // assigned later in onCreate, but this runs at the first layout pass, after
                // onCreate has returned.
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frame2layout = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                VoltageSettingLayout.setSystemBackButton(mContext, frame2layout, btnBack);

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
                // The list area is split into seven equal rows; e.g. a 700 px list gives 100 px
                // rows.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();
                // The integer division runs before the float multiply: 100 * 15 / 51 = 29, then 29
                // * 1.3f = 37.7 px.
                textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.3f);
                textSize = listMainRowHeight * 15 / 51 * 1.3f;
                // The list and notification adapters are built here rather than in onCreate
                // because they need the measured row height and text size.
                UpdateMainList();
                UpdateNotificationList(textSize);

                TextView textNotificationTitle = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                textNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });

        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);

        // Starts at 255 so that no real row counts as selected and the first click on any row is
        // handled.
        selectPostion = 255;
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 254 makes CheckItemValue leave with finish() alone, without setting a result.
                CheckItemValue(254);
            }
        });

        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 255 makes CheckItemValue set result 1 before finishing, the code used to return
                // to the main menu.
                CheckItemValue(255);
            }
        });

        frameLayoutBottom = (FrameLayout) findViewById((R.id.FrameViewBottom));
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Button geometry scales with the bar; e.g. a 1024 x 81 bar gives x 25, y 13,
                // width 79 and height 54.
                int iW = frameLayoutBottom.getWidth();
                int iH = frameLayoutBottom.getHeight();
                int btnY = iH * 13 / 81;
                int btnX = iW * 25 / 1024;
                int btnW = iW * 79 / 1024;
                int btnH = iH * 54 / 81;


                //home
                SystemFunction.setImageButton(btnHome, btnX, btnY, btnW, btnH);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, btnW, btnH);
            }
        });

        //讀取設定值
        if (GCU100Activity.systemMemGCU100 != null) {
            // With no device memory the fields keep their defaults of 0, so intBaudRate stays 0
            // here and CheckItemValue skips the comparison.
            UpdateConfig();
        }

        // Disconnect and a cancelled reconnect close the screen with result 2; idle closes it with
        // result 1.
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void Server_disconnect() {
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {

                // The null check keeps repeated reconnect notices from stacking dialogs;
                // ServerIsConnectDevice clears the field so a later reconnect can show one again.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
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
                if (processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void getIdle() {
                setResult(1);
                finish();
            }

            @Override
            public void WriteConfigProgress(int progress) {
                // Stores only the value; the polling thread started by a save is what shows it and
                // acts on it.
                progressValue = progress;
            }

            @Override
            public void UpdateView() {

            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        // One receiver is registered for three actions: config, idle and message.
        IntentFilter configFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        configFilter.addCategory("android.intent.category.DEFAULT");

        localBroadcastManager.registerReceiver(configMessageReceiver, configFilter);
        IntentFilter idleFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        idleFilter.addCategory("android.intent.category.DEFAULT");
        localBroadcastManager.registerReceiver(configMessageReceiver, idleFilter);
        IntentFilter message = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        message.addCategory("android.intent.category.DEFAULT");
        localBroadcastManager.registerReceiver(configMessageReceiver, message);
    }

    /**
     * Loads the screen's working copy from device memory; the save dialog's NO branch calls it
     * again to throw away unsaved edits.
     */
    void UpdateConfig() {
        intModbusAddress = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(55);
        bModbus = intModbusAddress == 0 ? false : true;
        intBaudRate = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(56);
        // Config stores the baud rate one-based: a stored 3 becomes index 2, and a stored 0
        // becomes -1.
        intBaudRate--;
    }

    /**
     * Every route off the current panel goes through here, with a row index, 254 for back or 255
     * for home, so unsaved edits are caught before the screen or panel changes.
     */
    void CheckItemValue(int selectPostion) {

        //比較設定值是否有變更
        boolean bConfigChange = false;
        //檢查設備連接
        if (GCU100Activity.systemMemGCU100 == null)
            bConfigChange = false;
        else {
            // Converts the fields back to stored form, adding one to the baud index, and pairs
            // them with config entries 55 and 56; only these two entries take part in the
            // comparison.
            int[] data = {intModbusAddress, (intBaudRate + 1)};
            int[] index = {55, 56};
            bConfigChange = GCU100Activity.systemMemGCU100.isConfigChange(data, index);
        }

        // With nothing changed, leaving follows the same 255/254/row split as the YES and NO
        // branches below.
        if (!bConfigChange) {
            if (selectPostion == 255) {
                //回主選單
                setResult(1);
                finish();
            } else if (selectPostion == 254) {
                //回上一頁
                finish();
            } else {
                UpdateCheck(selectPostion);
            }
        } else {
            // The chosen index is passed in and comes back as id, so the dialog's buttons can
            // finish the same move the user started.
            new SaveDialog(mContext, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(final int id) {
                    //發送封包
                    int length = GCU100Activity.systemMemGCU100.packetInfo.length;
                    // The packet is copied out of systemMemGCU100.packetInfo before sending, so
                    // the broadcast carries its own array.
                    final int[] packet = new int[length];
                    System.arraycopy(GCU100Activity.systemMemGCU100.packetInfo.arrays, 0, packet, 0, length);
                    // Reset before sending, so progress left over from an earlier save cannot end
                    // the polling loop at once.
                    progressValue = 0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(packet));

                    // This local dialog shadows the reconnect dialog field and is only reached
                    // through the polling thread.
                    final ProcessDialog processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogDismiss() {
                        @Override
                        public void DialogeDismiss() {
                        }
                    });
                    processDialog.show();

                    // Polls progressValue every 100 ms and posts each update to mHandler, so the
                    // dialog is changed on the thread that created mHandler. The loop ends once
                    // progress reaches 100 or more, or once the screen is finishing.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Each pass posts the current value before the 100 ms sleep; a value
                            // that reaches 100 or more is therefore shown before the loop checks
                            // it and stops.
                            while (true) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });
                                SystemClock.sleep(100);
                                if (isFinishing())
                                    return;
                                if (progressValue >= 100) {
                                    break;
                                }
                            }

                            // Reached only when progress reaches 100 or more; if the screen is
                            // finishing, the thread returns above without dismissing.
                            processDialog.dismiss();

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // 200 is the failure code: the warning is shown and the chosen
                                    // panel opens, even for 254 or 255, so the screen is not
                                    // closed after a failed save.
                                    if (progressValue == 200) {
                                        //異常
                                        new WarningDialog(mContext, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                            @Override
                                            public void BtnClickOK() {

                                            }
                                        });

                                        UpdateCheck(id);
                                    } else {
                                        if (id == 255) {
                                            //回主選單
                                            setResult(1);
                                            finish();
                                        } else if (id == 254) {
                                            //回上一頁
                                            finish();
                                        } else {
                                            UpdateCheck(id);
                                        }
                                    }

                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void BtnClickNO(int id) {
                    // Discarding edits and leaving needs no reload because the screen is closing.
                    if (id == 255) {
                        //回主選單
                        setResult(1);
                        finish();
                    } else if (id == 254) {
                        //回上一頁
                        finish();
                    } else {
                        // Reloads the stored values before switching panels, so the edits just
                        // declined do not carry into the new panel.
                        UpdateConfig();
                        UpdateCheck(id);
                    }
                }
            }, selectPostion);
        }
    }

    @Override
    protected void onPause() {
        // The UserPanel.brightness counter only runs while this screen is in front; onResume
        // restarts it.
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
        // Only the press counts as activity, so a drag or release does not restart the brightness
        // counter again.
        if (event.getAction() == MotionEvent.ACTION_DOWN && UserPanel.brightness != null)
            UserPanel.brightness.TouchScreen();
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                // Returning false without calling super skips the default back handling, so the
                // screen closes only through CheckItemValue after any save prompt.
                CheckItemValue(254);
                return false;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ignores padding rows and clicks on the row already shown, so neither can start a needless
     * save prompt.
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
     * Rebuilds the whole adapter on each call, so the row 0 text and the selected index handed to
     * the adapter reflect the current fields.
     */
    void UpdateMainList() {

        TypedArray typedArray = getResources().obtainTypedArray(R.array.ats22_config_settings_communication_onsite);
        List<Map<String, Object>> ListSystemSetting = new ArrayList<Map<String, Object>>();


        // Each entry of the typed array is a string resource id resolved into the row label.
        maxPostion = typedArray.length();
        for (int i = 0; i < maxPostion; i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));
            item.put("TextValue", ">");
            // Only row 0 shows a live value, taken from bModbus; the other rows show ">" instead.
            if (i == 0) {
                if (bModbus)
                    item.put("TextValue", "Enable");
                else
                    item.put("TextValue", "Disable");
            }

            ListSystemSetting.add(item);
        }


        // Pads the list to six rows with blank items; e.g. with two settings four blank rows are
        // added.
        if (maxPostion < 6) {
            for (int i = 0; i < (6 - typedArray.length()); i++) {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("TextDescript", "");
                item.put("TextValue", "");
                ListSystemSetting.add(item);
            }
        }

        if (listQuick == null) {
            listQuick = new boolean[typedArray.length()];
            Arrays.fill(listQuick, false);
        }
        // The third id is one more than there are keys; the adapter also gets listQuick, the
        // selected index and the row size measured earlier.
        SystemSettingAdapter listItemAdapter = new SystemSettingAdapter(this,
                ListSystemSetting,//需要绑定的数据
                R.layout.list_layout_function,//每一行的布局
                new String[]{"TextDescript", "TextValue"},
                new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function}, listQuick, selectPostion, listMainRowWidth, listMainRowHeight
        );
        listMain.setAdapter(listItemAdapter);
    }

    /**
     * Builds a single-item notification list using the text size worked out in the first layout
     * pass.
     */
    void UpdateNotificationList(float textSize) {

        List<Map<String, Object>> ListSystemSetting = new ArrayList<Map<String, Object>>();
        Map<String, Object> item = new HashMap<String, Object>();
        item.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_1));
        ListSystemSetting.add(item);
        NotificationAdapter notificationAdapter = new NotificationAdapter(this, ListSystemSetting,
                new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
                new String[]{"TextDescript", "TextTitle"},
                new int[]{R.id.TextDescript, R.id.TextTitle},
                textSize);
        // Divider height scales with the list height; e.g. a 369 px list gives 10 px dividers.
        int dividerHeight = listNotification.getHeight() * 10 / 369;
        listNotification.setDividerHeight(dividerHeight);
        listNotification.setAdapter(notificationAdapter);

    }

    /**
     * Panel switching always passes through here to UpdateLayout, from list clicks as well as the
     * save dialog.
     */
    void UpdateCheck(int selectPostion) {

        UpdateLayout(selectPostion);
    }


    /**
     * Records the new selection, rebuilds the list, then shows the panel for that row; only row 0
     * has a panel in this switch.
     */
    void UpdateLayout(int selectPostion) {
        this.selectPostion = selectPostion;
        UpdateMainList();
        switch (selectPostion) {
            case 0: {
                // The Modbus views and listeners are built once on first selection; later
                // selections only make the panel visible again and refresh its values below.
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
                    VoltageSettingLayout.LayoutModbus_KCU02(mContext, frameview, frameLayoutModbus, frameLayoutModbusSub, textViewModbusApplication,
                            switchModbus, textViewBaudRate, textViewBaudRateValue, textViewSlaveAddress, textViewSlaveAddressValue,
                            getResources().getStringArray(R.array.array_communication_settings_modbus)
                    );


                    // The parity views are created and given listeners but kept hidden on this
                    // screen.
                    textViewParityBit.setVisibility(View.GONE);
                    textViewParityBitValue.setVisibility(View.GONE);

                    if (bModbus)
                        frameLayoutModbusSub.setVisibility(View.VISIBLE);
                    else
                        frameLayoutModbusSub.setVisibility(View.GONE);


                    // Set before the listener is attached, so the initial state does not run the
                    // handler and overwrite a stored address such as 5 with 1.
                    switchModbus.setChecked(bModbus);
                    switchModbus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            bModbus = isChecked;

                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            // Turning Modbus on sets the address to 1 and off sets it to 0,
                            // keeping the rule that a nonzero address means enabled.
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
                            // The picker opens at the current zero-based index and returns the
                            // chosen index, which is stored as is and shown from the same array.
                            NumberPickerDialog numberPickerDialog = new NumberPickerDialog(mContext, intBaudRate, getString(R.string.communication_settings_modbus_baud_rate),
                                    SystemFunction.BAUD_RATE2, new NumberPickerDialog.VDialogNumPickerEvent() {
                                @Override
                                public void onValueChange(int id) {
                                    intBaudRate = id;
                                    textViewBaudRateValue.setText(SystemFunction.BAUD_RATE2[intBaudRate]);
                                }
                            });

                            numberPickerDialog.showWeek();

                        }
                    });


                    textViewParityBitValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            // The parity picker writes intParityBit and shows PARITY_BIT at that
                            // index directly.
                            NumberPickerDialog numberPickerDialog = new NumberPickerDialog(mContext, intParityBit, getString(R.string.communication_settings_modbus_parity_bit),
                                    SystemFunction.PARITY_BIT, new NumberPickerDialog.VDialogNumPickerEvent() {
                                @Override
                                public void onValueChange(int id) {
                                    intParityBit = id;
                                    textViewParityBitValue.setText(SystemFunction.PARITY_BIT[intParityBit]);
                                }
                            });

                            numberPickerDialog.showWeek();
                        }
                    });

                    textViewSlaveAddressValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            ComputerDialog computerDialog;
                            // A cancelled entry returns early and leaves the address unchanged; an
                            // accepted value replaces it and is shown at once.
                            computerDialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isOk, int value, int filed, int subfield) {
                                    if (isOk == false)
                                        return;

                                    intModbusAddress = value;
                                    textViewSlaveAddressValue.setText("" + intModbusAddress);

                                }
                            }, 99, 1);
                            computerDialog.show(textViewSlaveAddressValue);
                        }
                    });


                } else
                    frameLayoutModbus.setVisibility(View.VISIBLE);

                // intBaudRate is used directly as an index; a stored 0 leaves it at -1, shown as
                // no baud rate.
                textViewBaudRateValue.setText(intBaudRate < 0 ? "" : SystemFunction.BAUD_RATE2[intBaudRate]);
                // The address is shown as a plain decimal number, so 0 appears while Modbus is
                // off.
                textViewSlaveAddressValue.setText("" + intModbusAddress);

                // Parity is looked up from the end of the array: with three entries, 0 maps to the
                // last one at index 2.
                textViewParityBitValue.setText(SystemFunction.PARITY_BIT[SystemFunction.PARITY_BIT.length - 1 - intParityBit]);


                textViewBaudRateValue.setTextColor(Color.BLACK);
                textViewSlaveAddressValue.setTextColor(Color.BLACK);
                textViewParityBitValue.setTextColor(Color.BLACK);

                // The three value texts are set black again after this call, so any color it gives
                // them is overridden.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutModbus, false);
                textViewBaudRateValue.setTextColor(Color.BLACK);
                textViewSlaveAddressValue.setTextColor(Color.BLACK);
                textViewParityBitValue.setTextColor(Color.BLACK);


                // The notification panel is hidden once the Modbus panel is shown.
                viewNotification.setVisibility(View.GONE);
            }
            break;
        }
    }
}
