/*
 * Shows the communication settings screen for the device in ATS22Activity, and writes the Modbus
 * enable flag, slave address and baud rate back to the device through a background service.
 * UpdateConfig copies registers 34 and 35 from ATS22Activity.systemMemBTB into fields,
 * UpdateLayout shows those fields in a Modbus panel, and the panel's dialogs and switch edit the
 * fields. Every exit path goes through CheckItemValue: selecting a list row, Back, or Home. It
 * rebuilds the register values, asks systemMemBTB whether they changed, and can broadcast a write
 * before moving on. ConfigMessageReceiver carries the write progress and the connection state back
 * from the service.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATS22;

import android.annotation.SuppressLint;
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
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATS22.ATS22Activity;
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

@SuppressLint("UseValueOf")
public class ATS22CommunicationSettingActivity extends Activity {

    private static final String TAG = "ATS22CommunicationSettingActivity";
    LocalBroadcastManager localBroadcastManager;
    View viewMain, viewNotification;
    Context mContext;
    FrameLayout frameview, frameMain,frameLayoutModbus, frameLayoutModbusSub, frameLayoutBottom;
    TextView textViewModbusApplication,textViewBaudRate, textViewBaudRateValue, textViewSlaveAddress,
            textViewSlaveAddressValue,textViewParityBit, textViewParityBitValue;
    Switch switchModbus;
    /**
     * selectPostion is the list row now shown in the panel, and 0xff means none. CheckItemValue
     * also takes 0xff for Home and 0xfe for Back. maxPostion counts only the real setting rows,
     * not the blank filler rows.
     */
    int selectPostion, listMainRowHeight, listMainRowWidth, maxPostion, listItemHeight;
    boolean bModbus;
    int intModbusAddress;
    int intBaudRate, intParityBit;
    float textSize;
    ImageButton btnBack, btnHome;
    ListView listMain, listNotification;
    ConfigMessageReceiver configMessageReceiver;
    ProcessDialog processDialog = null;
    boolean[] listQuick = null;
    Handler mHandler = new Handler();
    /**
     * Volatile because the receiver writes it on the main thread while the save thread in
     * CheckItemValue polls it. A value of 100 or more ends the write, and 200 marks a failed save.
     */
    volatile int progressValue = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        localBroadcastManager=LocalBroadcastManager.getInstance(this);
        mContext = this;
        frameview = (FrameLayout) findViewById(R.id.FrameView);
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);
        viewMain = findViewById(R.id.viewSystemSetting);
        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call so the back button is set up only once, after
                // frameMain has a real size.
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameLayoutTitle = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                VoltageSettingLayout.setSystemBackButton(mContext,frameLayoutTitle,btnBack);
            }
        });
        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView mTitle = (TextView) viewMain.findViewById(R.id.TextTitle);
                mTitle.setText(getResources().getString(R.string.system_setting_communication_module));
                // The list is divided into seven rows of equal height. The text size uses integer
                // division before the float factor. For a 714 px list: row 102, 102*15/51 = 30,
                // times 1.3 gives 39 px.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();
                mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (listMainRowHeight * 15) / 51 * 1.3F);
                textSize = (listMainRowHeight * 15) / 51 * 1.3F;

                // 載入資料
                UpdateMainList();
                UpdateNotificationList(textSize);
                TextView viewTitle = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                viewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });
        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);
        // 0xff marks no selected row, so a click on any real row, including row 0, counts as a new
        // selection.
        selectPostion = 0xff;

        // 建立按鈕
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back and Home pass sentinel positions, so they take the same path as a row
                // change and can offer to save first.
                CheckItemValue(0xfe);
            }
        });
        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(0xff);
            }
        });
        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int w = frameLayoutBottom.getWidth();
                int h = frameLayoutBottom.getHeight();
                // Places the Home button by fractions of a 1024 x 81 design. For a 1024 x 81 bar
                // the button is at left 25, top 13, and is 79 wide and 54 high.
                int top = h * 13 / 81;
                int left = w * 25 / 1024;
                int width = w * 79 / 1024;
                int height = h * 54 / 81;
                SystemFunction.setImageButton(btnHome, left, top, width, height);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, width, height);
            }
        });
        // Without device memory, UpdateConfig is skipped and the fields keep their Java defaults:
        // Modbus off, address 0, baud index 0.
        if (ATS22Activity.systemMemBTB != null) {
            UpdateConfig();
        }
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void UpdateView() {
            }

            @Override
            public void WriteConfigProgress(int progress) {
                // Only stores the value; the save thread started in CheckItemValue reads it and
                // updates its dialog.
                progressValue = progress;
            }

            @Override
            public void Server_disconnect() {
                // Result 2 tells the caller that the server connection ended, while getIdle below
                // finishes with result 1, the same result the Home path uses.
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // The null check keeps repeated reconnect notices from stacking dialogs.
                // ServerIsConnectDevice clears the field so the next reconnect can show a new one.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling the wait closes the service before this screen finishes
                            // with result 2.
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
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter configMessageFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        // The service's broadcasts must match one of these actions and include the default
        // category. All three filters deliver to the same receiver.
        configMessageFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, configMessageFilter);
        IntentFilter idleFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        idleFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, idleFilter);
        IntentFilter serverMessageFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        serverMessageFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, serverMessageFilter);
    }

    /**
     * Loads the editable fields from systemMemBTB. This must be called again to throw away edits,
     * as BtnClickNO does.
     */
    void UpdateConfig() {
        //Modbus Address
        intModbusAddress = ATS22Activity.systemMemBTB.getSystemConfigGCU4k(34);
        // The enable flag comes from the whole register before masking. A register of 0x8000 gives
        // Modbus enabled with address 0.
        bModbus = (intModbusAddress != 0) ? true : false;
        int nBit = 15;
        // 2^15 - 1 = 0x7FFF keeps the low 15 bits. For example, 0x8005 gives address 5.
        intModbusAddress = intModbusAddress & ((int) Math.pow(2, nBit) - 1);
        //Baud Rate
        intBaudRate = ATS22Activity.systemMemBTB.getSystemConfigGCU4k(35);
        // The register holds the baud rate one-based, but intBaudRate is a zero-based index into
        // SystemFunction.BAUD_RATE2. For example, register 3 gives index 2. CheckItemValue adds
        // the 1 back, so both places must change together. A register of 0 gives index -1, which
        // is outside BAUD_RATE2, so UpdateLayout shows no baud rate for it.
        intBaudRate -= 1;
    }

    /**
     * itemPostition is either a list row to switch to, or 0xfe for Back, or 0xff for Home. With no
     * change, or with no device memory, it acts at once. Otherwise SaveDialog asks first and
     * passes the same value back to its handlers.
     */
    void CheckItemValue(final int itemPostition) {
        // 儲存設置
        boolean isChangeConfig = false;
        // 檢查是否已更動
        if (ATS22Activity.systemMemBTB != null) {
            // The values and the register numbers in the next line are paired by position, so the
            // address goes to 34 and the one-based baud rate goes to 35. Keep both arrays in the
            // same order. While enabled, the address keeps bit 15 of register 34, which
            // UpdateConfig masked off.
            int configValue[] = {intModbusAddress | (bModbus ? ATS22Activity.systemMemBTB.getSystemConfigGCU4k(34) & 0x8000 : 0), intBaudRate + 1};
            int addressValue[] = {34, 35};
            // When systemMemBTB is null, isChangeConfig stays false and the request is carried out
            // without saving.
            isChangeConfig = ATS22Activity.systemMemBTB.isConfigChange(configValue, addressValue);
        }
        // 檢查是否需要儲存
        if (isChangeConfig) {
            new SaveDialog(mContext, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change),
                    new SaveDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickYES(final int value) {
                            //更新資料
                            int length = ATS22Activity.systemMemBTB.packetInfo.length;
                            int[] cmd = new int[length];
                            System.arraycopy(ATS22Activity.systemMemBTB.packetInfo.arrays, 0, cmd, 0, length);
                            // Reset before the broadcast so a value left from an earlier save
                            // cannot end this wait at once.
                            progressValue = 0;
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(cmd));
                            //跳出progress dialog
                            final ProcessDialog processDialog = new ProcessDialog(mContext,new ProcessDialog.VDialogDismiss() {
                                @Override
                                public void DialogeDismiss() {

                                }
                            });
                            processDialog.show();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    int i = 0;
                                    while (!isFinishing()) {
                                        // The thread cannot touch views, so each tick posts the
                                        // dialog update to the main thread through mHandler.
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                processDialog.update(progressValue);
                                            }
                                        });
                                        SystemClock.sleep(100);
                                        // The loop ticks every 100 ms. Unless the screen is
                                        // finishing, it ends only after
                                        // progressValue has reached 100 and more than 50 further
                                        // ticks have passed, about 5 seconds. Until 100 arrives it
                                        // keeps polling and the dialog stays up.
                                        if (progressValue >= 100) {
                                            if (i++ > 50) {
                                                // The dialog is dismissed once the wait ends. The
                                                // action that was asked for is then posted to the
                                                // main thread.
                                                processDialog.dismiss();
                                                //顯示資料儲存失敗
                                                mHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // On success the requested action runs. On a failure
                                                        // the screen stays open: a warning appears and only
                                                        // the row change is done. With Back or Home,
                                                        // UpdateCheck gets 0xfe or 0xff, which never matches
                                                        // row 0, so the panel is not opened.
                                                        if(progressValue != 200){
                                                            if (value == 0xff) {
                                                                setResult(1);
                                                                finish();
                                                            } else if (value == 0xfe) {
                                                                finish();
                                                            } else {
                                                                UpdateCheck(value);
                                                            }
                                                        }else {
                                                            new WarningDialog(mContext, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                                                @Override
                                                                public void BtnClickOK() {

                                                                }
                                                            });
                                                            // Runs right after the warning is created, without
                                                            // waiting for its OK button.
                                                            UpdateCheck(value);
                                                        }
                                                    }
                                                });
                                                break;
                                            }
                                        }
                                    }
                                }
                            }).start();
                        }

                        @Override
                        public void BtnClickNO(int value) {
                            // Declining the save keeps the device values. Back and Home leave
                            // without writing, and a row change first reloads the fields from
                            // memory.
                            if (value == 0xff) {
                                //按Home鍵
                                setResult(1);
                                finish();
                            } else if (value == 0xfe) {
                                //Back
                                finish();
                            } else {
                                //離開該選項，還原GCU4k原數值
                                UpdateConfig();
                                UpdateCheck(value);
                            }
                        }
                    }, itemPostition);
        } else {
            if (itemPostition == 0xff) {
                //按Home鍵
                setResult(1);
                finish();
            } else if (itemPostition == 0xfe) {
                //Back
                finish();
            } else {
                UpdateCheck(itemPostition);
            }
        }
    }

    @Override
    protected void onPause() {
        // Stops the shared brightness timer while this screen is not in front, and onResume starts
        // it again. Either call is skipped when UserPanel.brightness is null.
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

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Action 0 is ACTION_DOWN, so each new touch counts once toward the brightness timer and
        // moves or releases do not.
        if (event.getAction() == 0 && UserPanel.brightness != null) {
            UserPanel.brightness.TouchScreen();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bReturnValue = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // super is not called for Back, so the platform's default Back handling does not start
            // from here. CheckItemValue decides whether and how the screen closes.
            CheckItemValue(0xfe);
            bReturnValue = false;
        } else {
            // 預設返回值
            bReturnValue = super.onKeyDown(keyCode, event);
        }
        return bReturnValue;
    }

    /**
     * Clicks on a blank filler row or on the row already shown are ignored. Any other row goes
     * through CheckItemValue so unsaved edits are dealt with first.
     */
    class ListItemClickEvent implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
            // 選資料按鍵異常狀況
            if (position >= maxPostion) {
                return;
            }
            // 是否點選相同項目
            if (selectPostion == position) {
                return;
            }
            CheckItemValue(position);
        }
    }

    /**
     * Rebuilds the whole adapter on each call, so the Enable/Disable text and the selected row
     * reflect the current fields. The number of rows comes from a resource array, and the list is
     * padded with blank rows up to six.
     */
    void UpdateMainList() {
        // 取得資料
        TypedArray mSettingID = getResources().obtainTypedArray(R.array.ats22_config_settings_communication_onsite);
        // 清空
        ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
        // 建立資料項目
        maxPostion = mSettingID.length();
        for (int i = 0; i < maxPostion; i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("TextDescript", getResources().getString(mSettingID.getResourceId(i, 0)));
            item.put("TextValue", ">");
            // Modbus
            if (i == 0) {
                // Only row 0 shows a value. Every other real row shows ">" as a pointer to its sub
                // panel.
                if (bModbus) {
                    item.put("TextValue", "Enable");
                } else {
                    item.put("TextValue", "Disable");
                }
            }
            dataList.add(item);
        }

        // 填充至 6 行
        if (maxPostion < 6) {
            // The padding count uses the resource array length again. With 2 settings, 4 blank
            // rows are added for 6 in total, and none are added when there are 6 or more.
            for (int j = 0; j < 6 - mSettingID.length(); j++) {
                HashMap<String, Object> item = new HashMap<String, Object>();
                item.put("TextDescript", "");
                item.put("TextValue", "");
                dataList.add(item);
            }
        }
        // 更新資料
        if (listQuick == null) {
            listQuick = new boolean[mSettingID.length()];
            Arrays.fill(listQuick, false);
        }

        // Item 資料
        String[] from = new String[]{"TextDescript", "TextValue"};
        // 建立顯示畫面
        int[] to = new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function};
        // The adapter gets the measured row size and selectPostion, so this must run after the
        // list has been laid out and after selectPostion is set.
        SystemSettingAdapter listAdapter = new SystemSettingAdapter(this, dataList, R.layout.list_layout_function, from, to, listQuick, selectPostion, listMainRowWidth, listMainRowHeight);
        listMain.setAdapter(listAdapter);
    }

    /**
     * Fills the side panel with one fixed notice row. Its divider is a fraction of the list
     * height: 10/369, so 369 px gives 10 px.
     */
    void UpdateNotificationList(float textSize) {
        // 清空
        ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> item = new HashMap<String, Object>();
        item.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_1));
        dataList.add(item);
        // Item 資料
        String[] from = new String[]{"TextDescript", "TextTitle"};
        // 建立顯示畫面
        int[] to = new int[]{R.id.TextDescript, R.id.TextTitle};
        int[] layout = new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2};
        NotificationAdapter listAdapter = new NotificationAdapter(this, dataList, layout, from, to, textSize);
        // Integer division gives a divider of 0 when the list is shorter than 37 px, for example
        // when it has not been measured yet.
        int dividerHeight = listNotification.getHeight() * 10 / 369;
        listNotification.setDividerHeight(dividerHeight);
        listNotification.setAdapter(listAdapter);
    }

    void UpdateCheck(int selectPostion) {
        UpdateLayout(selectPostion);
    }

    /**
     * Records the selection first, because UpdateMainList reads selectPostion to mark the chosen
     * row. Only row 0 has a panel; any other value just redraws the list.
     */
    void UpdateLayout(int selectPostion) {
        this.selectPostion = selectPostion;
        UpdateMainList();
        // Modbus
        if (selectPostion == 0) {
            // The Modbus views and their listeners are built once, on the first selection, and
            // later selections only show the same panel again.
            if (frameLayoutModbus == null) {
                frameLayoutModbus = new FrameLayout(this.mContext);
                frameLayoutModbusSub = new FrameLayout(this.mContext);
                textViewModbusApplication = new TextView(this.mContext);
                textViewBaudRate = new TextView(this.mContext);
                textViewBaudRateValue = new TextView(this.mContext);
                textViewParityBit = new TextView(this.mContext);
                textViewParityBitValue = new TextView(this.mContext);
                textViewSlaveAddress = new TextView(this.mContext);
                textViewSlaveAddressValue = new TextView(this.mContext);
                switchModbus = new Switch(this.mContext);
                String[] portContent = getResources().getStringArray(R.array.array_communication_settings_modbus);
                // The helper places the switch, baud rate and slave address views, and the parity
                // views are hidden below. The labels come from the
                // array_communication_settings_modbus resource.
                VoltageSettingLayout.LayoutModbus_KCU02(mContext, frameview, frameLayoutModbus, frameLayoutModbusSub,
                        textViewModbusApplication, switchModbus,
                        textViewBaudRate, textViewBaudRateValue,
                        textViewSlaveAddress, textViewSlaveAddressValue, portContent);
                textViewParityBit.setVisibility(View.GONE);
                textViewParityBitValue.setVisibility(View.GONE);
                // 依 Modbus 狀態顯示設定
                if (bModbus) {
                    frameLayoutModbusSub.setVisibility(View.VISIBLE);
                } else {
                    frameLayoutModbusSub.setVisibility(View.GONE);
                }
                switchModbus.setChecked(bModbus);
                // The listener is attached after setChecked, so the initial state does not reset
                // the address that was loaded.
                switchModbus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        bModbus = isChecked;
                        if (UserPanel.brightness != null)
                            UserPanel.brightness.TouchScreen();
                        // 檢查狀態
                        if (bModbus) {
                            // Turning Modbus on starts the address at 1, and turning it off sets
                            // 0. CheckItemValue then writes 1, plus bit 15 of the old register, or
                            // 0, and the change triggers the save prompt.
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
                        if (UserPanel.brightness != null)
                            UserPanel.brightness.TouchScreen();
                        // The picker opens at the current index into SystemFunction.BAUD_RATE2,
                        // and the chosen index is stored as is. CheckItemValue adds 1 when it
                        // writes the register.
                        new NumberPickerDialog(mContext, intBaudRate, getString(R.string.communication_settings_modbus_baud_rate),
                                SystemFunction.BAUD_RATE2, new NumberPickerDialog.VDialogNumPickerEvent() {
                            @SuppressLint("SetTextI18n")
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
                        new NumberPickerDialog(mContext, intParityBit, getString(R.string.communication_settings_modbus_parity_bit),
                                SystemFunction.PARITY_BIT, new NumberPickerDialog.VDialogNumPickerEvent() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onValueChange(int value) {
                                intParityBit = value;
                                textViewParityBitValue.setText(SystemFunction.PARITY_BIT[intParityBit]);
                            }
                        }).showWeek();
                    }
                });

                textViewSlaveAddressValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserPanel.brightness != null)
                            UserPanel.brightness.TouchScreen();
                        new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                            @Override
                            public void ComputerDone(boolean result, int value, int numPos1, int numPos2) {
                                // The address changes only when the dialog reports a result. A
                                // cancelled dialog leaves intModbusAddress and its text unchanged.
                                if (result) {
                                    intModbusAddress = value;
                                    textViewSlaveAddressValue.setText(intModbusAddress + "");
                                }
                            }
                        }, 99, 1).show(textViewSlaveAddressValue);
                    }
                });
            } else {
                frameLayoutModbus.setVisibility(View.VISIBLE);
            }
            // 更新資料
            textViewBaudRateValue.setText(intBaudRate < 0 ? "" : SystemFunction.BAUD_RATE2[intBaudRate]);
            textViewSlaveAddressValue.setText(intModbusAddress + "");
            // The parity text is taken from the end of PARITY_BIT. An intParityBit of 0 shows the
            // last entry.
            textViewParityBitValue.setText(SystemFunction.PARITY_BIT[SystemFunction.PARITY_BIT.length-1-intParityBit]);
            // 讓狀態更新一次所有Layout都先變成黑色
            textViewBaudRateValue.setTextColor(Color.BLACK);
            textViewSlaveAddressValue.setTextColor(Color.BLACK);
            textViewParityBitValue.setTextColor(Color.BLACK);

            // 鎖住設定
            VoltageSettingLayout.setViewEnableOrDisable(frameLayoutModbus,false);
            textViewBaudRateValue.setTextColor(Color.BLACK);
            textViewSlaveAddressValue.setTextColor(Color.BLACK);
            textViewParityBitValue.setTextColor(Color.BLACK);
            // The panel takes the place of the notification list, which stays hidden from then on.
            viewNotification.setVisibility(View.GONE);
        }

    }
}
