/*
 * Runs a communication settings screen with a list of setting groups on the left and an edit pane
 * on the right. The pane for position 0 switches Modbus on or off and sets the baud rate, parity
 * and slave address. UpdateConfig reads these values from config words 87 to 89 of the shared
 * Gcu4KActivity.systemMemGCU4K into fields, and the pane edits those fields. CheckItemValue packs
 * the fields back and passes them to isConfigChange each time the user changes group or leaves the
 * screen. Row sizes come from the list's measured height, so the list is only built inside global
 * layout callbacks. A local broadcast receiver, registered in onCreate and removed in onDestroy,
 * tracks save progress, disconnects and idle timeouts, and finishes the screen with result 1 or 2.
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
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.Gcu4KActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.NumberPickerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NotificationAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.SystemSettingAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.MathFunction;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class CommunicationSettingActivity extends Activity {
    private static final String TAG = "CommunicationSettingActivity";

    Context mContext;

    View viewMain, viewNotification;
    ListView listMain, listNotification;
    /**
     * selectPostion is the open group: 255 means none is open at start. In CheckItemValue, 254
     * also means back and 255 means home. maxPostion counts the real rows, so any click at or past
     * it lands on a padding row.
     */
    int selectPostion, maxPostion;
    ImageButton btnBack, btnHome;
    FrameLayout frameMain, frameview, frameLayoutBottom;

    FrameLayout frameLayoutModbus, frameLayoutModbusSub;
    TextView textViewModbusApplication, textViewBaudRate, textViewBaudRateValue,
            textViewParityBit, textViewParityBitValue,
            textViewSlaveAddress, textViewSlaveAddressValue;
    Switch switchModbus;

    // Message
    ProcessDialog processDialog = null;
    LocalBroadcastManager localBroadcastManager;
    ConfigMessageReceiver configMessageReceiver;

    /**
     * Set once in the list's layout callback: the height is one seventh of the list height and the
     * width is the full list width. The adapter reads both.
     */
    int listMainRowWidth, listMainRowHeight;
    /**
     * One flag per real row, passed to SystemSettingAdapter. It is allocated once, all false, and
     * reused on every rebuild.
     */
    boolean[] listQuick = null;
    Handler mHandler = new Handler();
    /**
     * Written on the main thread by the receiver's WriteConfigProgress and read by the polling
     * thread in SaveDialogClickListener. Any value of 100 or more ends polling, and 200 means the
     * save failed.
     */
    volatile int progressValue = 0;


    float textSize;


    /**
     * bModbus and intModbusAddress are both split out of config word 87. intParityBit and
     * intBaudRate are used directly as indexes into SystemFunction.PARITY_BIT and
     * SystemFunction.BAUD_RATE.
     */
    boolean bModbus;
    int intModbusAddress, intParityBit, intBaudRate;


    int listItemHeight;

    // View
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        // Set Notification View
        frameview = (FrameLayout) findViewById(R.id.FrameView);
        // The notification panel shares FrameView with the Modbus pane and is hidden when that
        // pane opens.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false); //返回一个绑定到特定 Context 的 LayoutInflater
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);
        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        // The title frame can only take the back button after layout. The listener removes itself
        // so the button is attached just once.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout titleFrame = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);

                // btnBack is created later in onCreate, but this callback runs after layout, so
                // btnBack is already set by then.
                VoltageSettingLayout.setSystemBackButton(CommunicationSettingActivity.this, titleFrame, btnBack);
            }
        });
        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textview = (TextView) viewMain.findViewById(R.id.TextTitle);
                textview.setText(getResources().getString(R.string.system_setting_communication_module));

                // The list is sized for seven rows. For example, a 700 px list gives 100 px rows.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();

                // Integer math runs first: 100 * 15 = 1500, 1500 / 51 = 29, and 29 * 1.3 gives a
                // text size of 37.7 px.
                textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.3f);
                textSize = listMainRowHeight * 15 / 51 * 1.3f;
                // UpdateMainList needs the row width and height, so it can only run after they are
                // set above.
                UpdateMainList();

                // Notification
                UpdateNotificationList(CommunicationSettingActivity.this.textSize);
                textview = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommunicationSettingActivity.this.textSize);
            }
        });


        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);
        // 255 means no group is selected, so no row is highlighted at first.
        selectPostion = 255;


        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 254 runs the change check and then finishes without setting a result.
                CheckItemValue(254);
            }
        });

        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 255 runs the change check and then finishes with result 1.
                CheckItemValue(255);
            }
        });

        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){

            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int Fwidth = frameLayoutBottom.getWidth();
                int Fheight = frameLayoutBottom.getHeight();

                // The button is placed in fractions of the bottom bar. For example, a 1024x81 bar
                // puts it at left 25, top 13, with size 79x54.
                int imageButton_top = Fheight * 13 / 81;
                int imageButton_left = Fwidth * 25 / 1024;

                int imageButton_width = Fwidth * 79 / 1024;
                int imageButton_height = Fheight * 54 / 81;

                SystemFunction.setImageButton(btnHome, imageButton_left, imageButton_top,
                        imageButton_width, imageButton_height);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));

                frameLayoutBottom.addView(btnHome, imageButton_width, imageButton_height);
            }
        });


        // Read gcu4k config data
        if (Gcu4KActivity.systemMemGCU4K != null) {
            UpdateConfig();
        }

        // Register Broadcast receiver
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void WriteConfigProgress(int Progress) {
                // Only stored here; the save thread reads it to update the dialog.
                progressValue = Progress;
            }

            @Override
            public void Server_disconnect() {
                // Logout
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // At most one reconnect dialog is shown. ServerIsConnectDevice dismisses it and
                // sets it to null, so the next reconnect can create a new one.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Logout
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
                // Idle finishes with result 1, the same result the home button sets.
                setResult(1);
                finish();
            }

            @Override
            public void UpdateView() {
            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter filter;

        // The same receiver is registered for three actions. onDestroy unregisters it from all of
        // them at once.
        filter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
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
     * Loads the edit fields from shared memory, both at startup and when BtnClickNO discards
     * edits. For example, word 87 = 0x8005 gives bModbus true and address 5.
     */
    void UpdateConfig() {
        // Read value; the top bit of the address word is the Modbus enable flag
        intModbusAddress = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(87);
        bModbus = ((intModbusAddress & 0x8000) == 0x8000);
        // Clearing bit 15 leaves an address range of 0 to 0x7FFF.
        intModbusAddress = intModbusAddress & 0x7FFF;
        intParityBit = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(88);
        intBaudRate = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(89);
    }

    /**
     * Repacks the fields in the reverse of UpdateConfig and hands them to isConfigChange, then
     * acts on the position. For example, enabled with address 5 packs to 0x8005. Position 255 sets
     * result 1 and finishes, 254 finishes, and any other position opens that group.
     */
    void CheckItemValue(int itemPosition) {
        if (Gcu4KActivity.systemMemGCU4K != null) {
            int modbusAddress = intModbusAddress;
            if (bModbus) {
                modbusAddress = modbusAddress | 0x8000;
            }
            // The two arrays are parallel: each value goes to the word at the same index.
            Gcu4KActivity.systemMemGCU4K.isConfigChange(new int[]{
                            modbusAddress, intParityBit, intBaudRate
                    },
                    new int[]{87, 88, 89});
        }
        if (itemPosition == 255) {
            setResult(1);
            finish();
        } else if (itemPosition == 254) {
            finish();
        } else {
            UpdateCheck(itemPosition);
        }
    }


    @Override
    protected void onRestart() {
        // Reapplies the saved language before rebuilding the list, so row labels load in that
        // language when the screen returns.
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        UpdateMainList();
        super.onRestart();
    }

    @Override
    protected void onPause() {
        // Stops the brightness countdown while this screen is not in front; onResume starts it
        // again.
        UserPanel.brightness.StopCount();
        UserPanel.brightness.SetInApp(false);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onResume() {
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Paired with the registrations at the end of onCreate.
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent (MotionEvent event) {
        // Only the first touch of a gesture counts as user activity for the brightness timer.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key takes the same path as the back button, code 254.
            CheckItemValue(254);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Ignores clicks on padding rows and on the group that is already open. Any other click runs
     * CheckItemValue, which checks for changes and opens the clicked group.
     */
    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }

            if (position >= maxPostion) {
                return;
            }

            if (selectPostion == position) {
                return;
            }

            CheckItemValue(position);
        }
    }

    /**
     * Rebuilds the adapter on every call, so it picks up the current selectPostion for
     * highlighting. Each real row has a label from the resource array and a ">" marker.
     */
    void UpdateMainList() {
        String itemName = "TextDescript", itemValue = "TextValue";
        HashMap<String, Object> item;
        ArrayList<HashMap<String, Object>> listArray = new ArrayList<HashMap<String, Object>>();
        TypedArray arrayFunc = getResources().obtainTypedArray(R.array.gcu4k_config_settings_communication_c01_onsite);

        maxPostion = arrayFunc.length();
        for (int i = 0; i < maxPostion; i++) {
            item = new HashMap<String, Object>();
            item.put(itemName, getResources().getString(arrayFunc.getResourceId(i, 0)));
            item.put(itemValue, ">");
            listArray.add(item);
        }

        // Pad the list with empty rows
        if (maxPostion < 6) {
            for (int i = 0; i < 6 - arrayFunc.length(); i++) {
                item = new HashMap<String, Object>();
                item.put(itemName, "");
                item.put(itemValue, "");
                listArray.add(item);
            }
        }

        // Sized to the real entries only, not the padding rows.
        if (listQuick == null) {
            listQuick = new boolean[arrayFunc.length()];
            Arrays.fill(listQuick, false);
        }

        SystemSettingAdapter adapter = new SystemSettingAdapter(this,
                listArray,
                R.layout.list_layout_function,

                new String[] {itemName, itemValue},
                new int[] {R.id.TextDescript, R.id.TextValue,
                            R.id.layout_function},
                listQuick,
                selectPostion,
                listMainRowWidth, listMainRowHeight);


        listMain.setAdapter(adapter);
    }

    /**
     * Shows a single notification row at the given text size. The divider is scaled to the list
     * height: a 369 px list gets a 10 px divider.
     */
    void UpdateNotificationList(float textSize) {
        String itemName = "TextDescript";
        HashMap<String, Object> item;
        ArrayList<HashMap<String, Object>> listArray = new ArrayList<HashMap<String, Object>>();

        item = new HashMap<String, Object>();
        item.put(itemName, getResources().getString(R.string.battery_charger_settings_notification));
        listArray.add(item);

        NotificationAdapter adapter = new NotificationAdapter(this, listArray,
                new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
                new String[]{itemName, "TextTitle"},
                new int[]{R.id.TextDescript, R.id.TextTitle,},
                textSize);

        int devider = listNotification.getHeight() * 10 / 369;
        listNotification.setDividerHeight(devider);

        listNotification.setAdapter(adapter);
    }

    void UpdateCheck(int itemPosition) {
        UpdateLayout(itemPosition);
    }

    /**
     * Records the selection and rebuilds the list so it highlights the new row, then shows the
     * pane for that position. Only position 0 has a pane here.
     */
    void UpdateLayout(int itemPosition) {
        selectPostion = itemPosition;
        UpdateMainList();

        switch(itemPosition) {
            case 0x00:
                // The first visit creates the views and listeners; later visits only make the pane
                // visible again.
                if (frameLayoutModbus == null) {
                    frameLayoutModbus = new FrameLayout(this);

                    frameLayoutModbusSub = new FrameLayout(this);

                    textViewModbusApplication = new TextView(this);

                    textViewBaudRate = new TextView(this);
                    textViewBaudRateValue = new TextView(this);
                    textViewParityBit = new TextView(this);
                    textViewParityBitValue = new TextView(this);

                    textViewSlaveAddress = new TextView(this);
                    textViewSlaveAddressValue = new TextView(this);

                    switchModbus = new Switch(this);

                    // Hands the new views, frameview and the Modbus label strings to
                    // VoltageSettingLayout.LayoutModbus.
                    VoltageSettingLayout.LayoutModbus(this, frameview, frameLayoutModbus, frameLayoutModbusSub,
                            textViewModbusApplication, switchModbus, textViewBaudRate, textViewBaudRateValue,
                                                      textViewParityBit, textViewParityBitValue,
                                                      textViewSlaveAddress, textViewSlaveAddressValue,
                                                      getResources().getStringArray(R.array.array_communication_settings_modbus));

                    // The baud rate, parity and address group is shown only while Modbus is
                    // enabled.
                    if (bModbus) {
                        frameLayoutModbusSub.setVisibility(View.VISIBLE);
                    } else {
                        frameLayoutModbusSub.setVisibility(View.GONE);
                    }

                    switchModbus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { // Modbus
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                            bModbus = b;
                            if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();

                            if (bModbus) {
                                frameLayoutModbusSub.setVisibility(View.VISIBLE);
                            } else {
                                frameLayoutModbusSub.setVisibility(View.GONE);
                            }
                        }
                    });
                    // Called after the listener is attached. If bModbus is true this changes the
                    // switch state, so the listener runs and sets the same values again.
                    switchModbus.setChecked(bModbus);

                    textViewBaudRateValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();

                            // Baud rate
                            new NumberPickerDialog(CommunicationSettingActivity.this, intBaudRate,
                                    getString(R.string.communication_settings_modbus_baud_rate), SystemFunction.BAUD_RATE,
                                    new NumberPickerDialog.VDialogNumPickerEvent() {
                                        @Override
                                        public void onValueChange(int newValue) {
                                            intBaudRate = newValue;
                                            textViewBaudRateValue.setText(SystemFunction.BAUD_RATE[intBaudRate]);
                                        }
                                    }).showWeek();

                        }
                    });

                    textViewParityBitValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();

                            // Parity bit
                            new NumberPickerDialog(CommunicationSettingActivity.this, intParityBit,
                                    getString(R.string.communication_settings_modbus_parity_bit), SystemFunction.PARITY_BIT,
                                    new NumberPickerDialog.VDialogNumPickerEvent() {
                                        @Override
                                        public void onValueChange(int newValue) {
                                            intParityBit = newValue;
                                            textViewParityBitValue.setText(SystemFunction.PARITY_BIT[intParityBit]);
                                        }
                                    }).showWeek();

                        }
                    });

                    textViewSlaveAddressValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();

                            new ComputerDialog(CommunicationSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isTure, int value, int extra1, int extra2) {
                                    // The address changes only when isTure is true; otherwise the
                                    // previous value stays.
                                    if (isTure) {
                                        intModbusAddress = value;
                                        textViewSlaveAddressValue.setText("" + intModbusAddress);
                                    }
                                }
                            }, 99, 1).show(textViewSlaveAddressValue);

                        }
                    });
                } else {
                    frameLayoutModbus.setVisibility(View.VISIBLE);
                }

                // Refreshed on every visit, so values reloaded by UpdateConfig show up even when
                // the views are reused.
                textViewBaudRateValue.setText(SystemFunction.BAUD_RATE[intBaudRate]);
                textViewSlaveAddressValue.setText("" + intModbusAddress);
                textViewParityBitValue.setText(SystemFunction.PARITY_BIT[intParityBit]);

                // Initial enable or disable
                textViewBaudRateValue.setTextColor(Color.BLACK);
                textViewSlaveAddressValue.setTextColor(Color.BLACK);
                textViewParityBitValue.setTextColor(Color.BLACK);
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutModbus, false);
                textViewBaudRateValue.setTextColor(Color.BLACK);
                textViewSlaveAddressValue.setTextColor(Color.BLACK);
                textViewParityBitValue.setTextColor(Color.BLACK);

                // The notification panel is hidden while the Modbus pane is shown.
                viewNotification.setVisibility(View.GONE);
                break;
        }
    }
}
