/*
 * Shows a GCU3000 panel's communication-module settings: a main list of setting rows, a
 * notification pane, and a Modbus panel that is built the first time row 0 is chosen. Stored
 * values come from GCU3000Activity.systemMemGCU3000 config slots 70 and 71. They are copied into
 * fields, edited through a switch and picker dialogs, and compared with the store whenever the
 * user changes row, presses back or presses home. If any value changed, the user is asked to save.
 * Saving broadcasts a write request, then polls a progress value that the broadcast receiver
 * updates. Service broadcasts can also close the screen with result 1 or 2.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU3000;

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
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GCU3000.GCU3000Activity;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.NumberPickerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.WarningDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemGCU3000;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NotificationAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.SystemSettingAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/*
 *  GCU通訊模組設定介面
 * */

public class GCU3000CommunicationSettingActivity extends Activity {
    private static final String TAG = "GCU3000CommunicationSettingActivity";

    // 系統設定選單
    View viewMain;
    FrameLayout frameMain;
    LocalBroadcastManager localBroadcastManager;
    Context mContext;
    ListView listMain;

    int listItemHeight;
    FrameLayout frameLayoutBottom;
    ImageButton btnHome, btnBack;
    FrameLayout frameview,frameLayoutModbus,frameLayoutModbusSub;
    View viewNotification;
    ListView listNotification;
    // 所在列位置
    int selectPostion;
    /**
     * Count of real rows from the resource array; clicks at or past this index land on padding
     * rows and are ignored.
     */
    int maxPostion;
    ConfigMessageReceiver configMessageReceiver;
    TextView textViewModbusApplication,textViewSlaveAddress,textViewSlaveAddressValue,textViewBaudRate,textViewBaudRateValue,textViewParityBit,textViewParityBitValue;

    Switch switchModbus;
    /**
     * Reconnect dialog; null means none is showing, which keeps ServerReconnectDevice from opening
     * a second one.
     */
    ProcessDialog processDialog = null;
    /**
     * Working copies of the stored settings: intModbusAddress 0 means Modbus is off, and
     * intBaudRate is an index into SystemFunction.BAUD_RATE2, one below the stored slot value.
     */
    boolean bModbus;
    int intModbusAddress,intBaudRate,intParityBit;
    int listMainRowHeight,listMainRowWidth;
    float textSize;
    boolean[] listQuick = null;//列表選單
    /**
     * Created with the activity on the main thread, so runnables posted from the save worker
     * thread run on the UI thread.
     */
    Handler mHandler = new Handler();
    /**
     * Written by the receiver's WriteConfigProgress and read by the save worker thread, hence
     * volatile; 100 or more ends the polling, and 200 is treated as a failed save.
     */
    volatile int progressValue=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_voltage_setting layout; the title text is replaced with the
        // communication-module string once the list has been laid out.
        setContentView(R.layout.activity_voltage_setting);

        // 開啟螢幕恆亮
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        mContext = this;
        frameview = (FrameLayout) this.findViewById(R.id.FrameView);
        // The notification pane is inflated separately and added to FrameView; UpdateLayout hides
        // it once the Modbus panel is shown.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null,false);
        frameview.addView(viewNotification);

        viewMain = this.findViewById(R.id.viewSystemSetting);
        frameMain = (FrameLayout) this.findViewById(R.id.frameMain);
        // Work that depends on measured views waits for the first layout pass, and the listener
        // removes itself so it runs only once.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameTitle;
                //主畫面----------------------------------------------------
                frameTitle = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                // btnBack is read here at layout time, after onCreate has already created it
                // further down.
                VoltageSettingLayout.setSystemBackButton(mContext,frameTitle,btnBack);
            }
        });

        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);

        listMain.setOnItemClickListener(new ListItemClickEvent());

        // Row geometry waits until the list is measured, because UpdateMainList needs
        // listMainRowWidth and listMainRowHeight.
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView TextTitle = (TextView) viewMain.findViewById(R.id.TextTitle);
                TextTitle.setText(getResources().getString(R.string.system_setting_communication_module));
                // The list height is split into seven rows; a 700 px list gives 100 px rows.
                listMainRowHeight = listMain.getHeight() / 7; //item的高度
                listMainRowWidth = listMain.getWidth();  //item的寬度
                // Text size is the row height times 15/51 in integer arithmetic, then times 1.3:
                // 100 px rows give 100*15/51 = 29, times 1.3 = 37.7 px.
                TextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.3f);
                textSize = listMainRowHeight * 15 / 51 * 1.3f;
                // UpdateConfig has already run in onCreate, so row 0 shows the stored Modbus
                // state; with no memory object, bModbus stays false and the row shows Disable.
                UpdateMainList();
                UpdateNotificationList(textSize);
                TextView textNotificationTitle = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                textNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            }
        });

        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);

        // 0xFF means no row is selected; the same value is the home code passed to CheckItemValue,
        // and 0xFE is the back code.
        selectPostion = 0xFF;

        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back goes through CheckItemValue, so unsaved edits prompt for a save before the
                // screen closes.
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

        frameLayoutBottom = (FrameLayout) findViewById(R.id .FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int FrameViewBottomWidth = frameLayoutBottom.getWidth();
                int FrameViewBottomHeight = frameLayoutBottom.getHeight();

                // Button geometry uses fixed fractions of the bottom bar: for a 1024x81 bar, the
                // home button sits 25 px from the left and 13 px from the top and is 79x54 px.
                int FrameViewBottomMarginTop = FrameViewBottomHeight * 13 / 81;
                int btnHomeMarginLeft = FrameViewBottomWidth * 25 / 1024;
                int btnHomeWidth = FrameViewBottomWidth * 79 / 1024;
                int btnHomeHeight = FrameViewBottomHeight * 54 / 81;
                SystemFunction.setImageButton(btnHome, btnHomeMarginLeft, FrameViewBottomMarginTop, btnHomeWidth, btnHomeHeight);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, btnHomeWidth, btnHomeHeight);
            }
        });

        // Without the memory object, the fields keep their defaults (address 0, baud index 0,
        // Modbus off), and CheckItemValue never reports a change.
        if (GCU3000Activity.systemMemGCU3000 != null) {
            UpdateConfig();
        }

        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void UpdateView() {
            }
            @Override
            public void WriteConfigProgress(int progress) {
                // Only stores the value; the save worker thread polls it every 100 ms.
                progressValue=progress;
            }
            @Override
            public void Server_disconnect() {
                // Result 2 is returned when the server is lost and when the reconnect wait is
                // cancelled; result 1 is used for idle and for home.
                setResult(2);
                finish();
            }
            @Override
            public void ServerReconnectDevice() {
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling the wait asks the service to close before leaving with
                            // result 2.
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
                // Clearing the field lets a later reconnect event show a fresh dialog.
                if (processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void getIdle() {
                // Idle from the service leaves with result 1, the same code the home path uses.
                setResult(1);
                finish();
            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        //add received action word
        IntentFilter filter_config = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        filter_config.addCategory(Intent.CATEGORY_DEFAULT);
        // All three filters register the same receiver object, so the single unregisterReceiver
        // call in onDestroy removes every one of these registrations.
        localBroadcastManager.registerReceiver(configMessageReceiver, filter_config);

        IntentFilter filter_idle = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        filter_idle.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filter_idle);

        IntentFilter filter_message = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        filter_message.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filter_message);
    }

    /**
     * Loads the working copies from the store. Slot 70 is the Modbus slave address, where 0 means
     * off. Slot 71 holds the baud rate one above its BAUD_RATE2 index, so a stored 3 gives index 2
     * and a stored 0 gives -1, which UpdateLayout shows as empty. Parity is not loaded here.
     */
    void UpdateConfig(){
        intModbusAddress=GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(70);
        bModbus=(intModbusAddress!=0);
        intBaudRate=(GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(71)-1);
    }

    /**
     * Every navigation passes through here: pos is a list row, 0xFE for back or 0xFF for home. If
     * the working values differ from the store, it asks whether to save and passes pos to the
     * dialog as Status; otherwise it acts on pos at once.
     */
    void CheckItemValue(final int pos) {
        boolean bChange;
        if (GCU3000Activity.systemMemGCU3000 == null) {
            bChange = false;
        } else {
            // Values are compared in their stored form, so the baud index is raised by one again:
            // index 2 is checked against slot 71 as 3.
            bChange= GCU3000Activity.systemMemGCU3000.isConfigChange(new int[]{intModbusAddress,intBaudRate+1}, new int[]{70,71});
        }

        if (bChange) {
            //---do something if save to settings
            new SaveDialog(mContext, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                                    @Override
                                    public void BtnClickYES(final int Status) {
                                        int size = GCU3000Activity.systemMemGCU3000.packetInfo.length;
                                        int[] buf = new int[size];
                                        // The broadcast carries a new int array copied from the
                                        // first length entries of packetInfo.arrays.
                                        System.arraycopy(GCU3000Activity.systemMemGCU3000.packetInfo.arrays, 0, buf, 0, size);
                                        // Reset before sending, so a 100 or 200 left over from an
                                        // earlier save does not end the poll at once.
                                        progressValue = 0;
                                        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(buf));

                                        // A local dialog, separate from the reconnect dialog held
                                        // in the processDialog field.
                                        final ProcessDialog processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogDismiss() {
                                            @Override
                                            public void DialogeDismiss() {
                                            }
                                        });
                                        processDialog.show();
                                        // The worker posts the current progress to the dialog
                                        // every 100 ms. It stops once progress reaches 100 or more
                                        // (200 included) or once the activity is finishing.
                                        new Thread(new Runnable() {
                                            public void run() {
                                                do {
                                                    mHandler.post(new Runnable() {
                                                        public void run() {
                                                            processDialog.update(progressValue);
                                                        }
                                                    });
                                                    SystemClock.sleep(100);
                                                } while (progressValue < 100 && !isFinishing());
                                                processDialog.dismiss();
                                                // If the screen is already closing, no result dialog
                                                // or navigation follows.
                                                if (isFinishing())
                                                    return;
                                                mHandler.post(new Runnable() {
                                                    public void run() {
                                                        // 200 marks a failed save: a warning is shown, the
                                                        // screen stays open, and UpdateCheck is called with
                                                        // Status.
                                                        if (progressValue == 200) {
                                                            new WarningDialog(mContext, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                                                @Override
                                                                public void BtnClickOK() {
                                                                }
                                                            });
                                                            UpdateCheck(Status);
                                                        } else {
                                                            // On success, the original navigation goes ahead:
                                                            // home with result 1, back with no result, or else
                                                            // the chosen row.
                                                            if (Status == 0xFF) {
                                                                setResult(1);
                                                                finish();
                                                            } else if (Status == 0xFE) {
                                                                finish();
                                                            } else {
                                                                UpdateCheck(Status);
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        }).start();
                                    }

                                    @Override
                                    public void BtnClickNO(int Status) {
                                        if (Status == 0xFF) {
                                            setResult(1);
                                            finish();
                                        } else if (Status == 0xFE) {
                                            finish();
                                        } else {
                                            // Declining throws away the edits by reloading the
                                            // stored values before opening the chosen row.
                                            UpdateConfig();
                                            UpdateCheck(Status);
                                        }
                                    }
                                }, pos
            );
        }else if (pos == 0xFF) {
            //---do something if no settings change to go home
            setResult(1);
            finish();
        } else if (pos == 0xFE) {
            //---do something if no settings change to go back
            finish();
        } else
            UpdateCheck(pos);
    }


    @Override
    protected void onPause() {
        // 暫停系統設定計時器
        if (UserPanel.brightness != null) {
            // Leaving the screen stops the brightness timer and marks the app as not in front;
            // onResume undoes both.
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
        // 恢復系統設定計時器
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
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (UserPanel.brightness != null) {
                // Each touch-down is reported to the brightness object, as the row, switch and
                // dialog handlers below also do.
                UserPanel.brightness.TouchScreen();
            }
        }

        return super.onTouchEvent(event);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning false without calling super stops the default back handling;
                // CheckItemValue decides whether and when the activity finishes.
                CheckItemValue(0xFE);   //設定後返回
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a new main-list adapter on each call, taking row labels from the communication
     * settings string array.
     */
    void UpdateMainList(){
        TypedArray typedArray;
        typedArray = getResources().obtainTypedArray(R.array.ats22_config_settings_communication_onsite);
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
        String TextValueBuf="";
        maxPostion=typedArray.length();
        for (int i = 0; i < maxPostion; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));  // TextDescript
            // Each row shows > by default; row 0 is overwritten with Enable or Disable according
            // to bModbus.
            map.put("TextValue", ">");     // TextValue
            if (i == 0) {
                if (bModbus) {
                    TextValueBuf = "Enable";
                } else {
                    TextValueBuf = "Disable";
                }
                map.put("TextValue", TextValueBuf);
            }
            listItem.add(map);
        }
        // Pads the list with blank rows up to six; a two-entry array gets four blank rows.
        // maxPostion still counts only the real rows.
        if (maxPostion < 6) {
            for (int i = 0; i < 6 - typedArray.length(); i++) {//空row
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("TextDescript", "");
                map.put("TextValue", "");
                listItem.add(map);
            }
        }
        // Allocated on the first call only, sized to the real rows and filled with false; later
        // calls reuse it.
        if (listQuick == null) {
            listQuick = new boolean[typedArray.length()];
            Arrays.fill(listQuick, false);
        }

        // 連結資料
        SystemSettingAdapter listItemAdapter = new SystemSettingAdapter(GCU3000CommunicationSettingActivity.this, listItem,//需要绑定的数据
                R.layout.list_layout_function,//每一行的布局
                //动态数组中的数据源的键对应到定义布局的view中
                new String[]{"TextDescript", "TextValue"}, new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function}, listQuick, selectPostion, listMainRowWidth, listMainRowHeight);
        // The adapter receives selectPostion and the measured row size, so calling this after
        // changing selectPostion refreshes the list with the new selection.
        listMain.setAdapter(listItemAdapter);
    }

    /**
     * Fills the notification pane with a single fixed message row at the given text size.
     */
    void UpdateNotificationList(float fTextSize){
        //生成动态数组，加入数据
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_1));  // TextDescript
        listItem.add(map);

        NotificationAdapter listItemAdapter = new NotificationAdapter(GCU3000CommunicationSettingActivity.this, listItem,
                new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
                new String[]{"TextDescript" , "TextTitle"}, new int[]{R.id.TextDescript , R.id.TextTitle}, fTextSize);

        // The divider is 10/369 of the list height, so a 369 px list gives 10 px; the height is
        // only valid because this runs from the layout callback.
        int dividerHeight = listNotification.getHeight()*10/369;
        listNotification.setDividerHeight(dividerHeight);
        listNotification.setAdapter(listItemAdapter);
    }

    /**
     * Only forwards to UpdateLayout, which does the work for every row change.
     */
    void UpdateCheck(int pos){
        UpdateLayout(pos);
    }

    /**
     * Records the selected row, rebuilds the list, then builds or shows that row's panel. Only row
     * 0 has a panel, so any other value changes just the selection.
     */
    void UpdateLayout(final int mPos){
        selectPostion=mPos;
        UpdateMainList();
        switch (mPos){
            case 0:
                // The Modbus views and their listeners are created once; later visits only make
                // the existing panel visible, so listeners are never attached twice.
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
                    VoltageSettingLayout.LayoutModbus_KCU02(mContext,frameview,frameLayoutModbus,frameLayoutModbusSub,textViewModbusApplication,switchModbus,textViewBaudRate,textViewBaudRateValue,textViewSlaveAddress,textViewSlaveAddressValue,getResources().getStringArray(R.array.array_communication_settings_modbus));
                    // The parity views are created but not passed to the layout helper, and they
                    // are kept hidden.
                    textViewParityBit.setVisibility(View.GONE);
                    textViewParityBitValue.setVisibility(View.GONE);

                    if (bModbus) {
                        frameLayoutModbusSub.setVisibility(View.VISIBLE);
                    }
                    else {
                        frameLayoutModbusSub.setVisibility(View.GONE);
                    }
                    switchModbus.setChecked(bModbus);
                    switchModbus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            bModbus = isChecked;
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            // Turning Modbus on sets address 1 and turning it off sets 0, which
                            // matches UpdateConfig, where address 0 means off; the sub-panel with
                            // address and baud follows the switch.
                            if(bModbus){
                                intModbusAddress = 1;
                                frameLayoutModbusSub.setVisibility(View.VISIBLE);
                            } else {
                                intModbusAddress = 0;
                                frameLayoutModbusSub.setVisibility(View.GONE);
                            }
                            textViewSlaveAddressValue.setText(intModbusAddress + "");
                        }
                    });

                    textViewBaudRateValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            // The picker opens at the current baud index and writes the chosen
                            // index back to intBaudRate, which is then shown from BAUD_RATE2.
                            NumberPickerDialog numberPickerDialog = new NumberPickerDialog(mContext, intBaudRate, getString(R.string.communication_settings_modbus_baud_rate), SystemFunction.BAUD_RATE2, new NumberPickerDialog.VDialogNumPickerEvent() {
                                @Override
                                public void onValueChange(int baudrate) {
                                    intBaudRate = baudrate;
                                    textViewBaudRateValue.setText(SystemFunction.BAUD_RATE2[intBaudRate]);
                                }
                            });
                            numberPickerDialog.showWeek();
                        }
                    });

                    textViewParityBitValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            NumberPickerDialog numberPickerDialog = new NumberPickerDialog(mContext, intParityBit, getString(R.string.communication_settings_modbus_parity_bit), SystemFunction.PARITY_BIT, new NumberPickerDialog.VDialogNumPickerEvent() {
                                @Override
                                public void onValueChange(int parity_bit) {
                                    intParityBit = parity_bit;
                                    textViewParityBitValue.setText(SystemFunction.PARITY_BIT[intParityBit]);
                                }
                            });
                            numberPickerDialog.showWeek();
                        }
                    });
                    textViewSlaveAddressValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean Status, int num0, int param1, int param2) {
                                    // The entered number is stored as the address only when Status
                                    // is true.
                                    if (Status) {
                                        intModbusAddress = num0;
                                        textViewSlaveAddressValue.setText(intModbusAddress + "");
                                    }
                                }
                            }, 99, 1).show(textViewSlaveAddressValue);
                        }
                    });

                }else {
                    frameLayoutModbus.setVisibility(View.VISIBLE);
                }
                // A negative baud index, which comes from a stored slot 71 value of 0, shows an
                // empty value instead of indexing the array.
                textViewBaudRateValue.setText(intBaudRate<0 ? "" : SystemFunction.BAUD_RATE2[intBaudRate]);
                textViewSlaveAddressValue.setText(intModbusAddress+"");
                // Parity is shown in reverse order at index length-1-intParityBit; with a
                // three-entry PARITY_BIT and intParityBit 0, the third entry is shown.
                textViewParityBitValue.setText(SystemFunction.PARITY_BIT[SystemFunction.PARITY_BIT.length-1-intParityBit]);
                textViewBaudRateValue.setTextColor(Color.BLACK);
                textViewSlaveAddressValue.setTextColor(Color.BLACK);
                textViewParityBitValue.setTextColor(Color.BLACK);
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutModbus,false);
                // The colors are set again after setViewEnableOrDisable, so the values end up
                // black whatever that call changed.
                textViewBaudRateValue.setTextColor(Color.BLACK);
                textViewSlaveAddressValue.setTextColor(Color.BLACK);
                textViewParityBitValue.setTextColor(Color.BLACK);

                // The notification pane stays hidden while the Modbus panel is open.
                viewNotification.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Handles taps on the main list. Padding rows and the row already selected are ignored; any
     * other row goes through CheckItemValue, so pending edits are offered for saving before the
     * row changes.
     */
    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }

            if (position >= maxPostion) {  //如果點擊到空白處就沒有反應
                return;
            }
            // Tapping the open row again does nothing, which avoids a needless save check.
            if (selectPostion == position) {
                return;
            }

            CheckItemValue(position);
        }
    }
}
