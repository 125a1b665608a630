/*
 * Shows and edits the Modbus communication settings (on/off, slave address, baud rate) of a device
 * whose configuration lives in AMF10Activity.systemMemBTB. Working copies are loaded by
 * UpdateConfig, changed through the side panel built in UpdateLayout, and compared to the stored
 * config in CheckItemValue whenever the user switches rows, presses back or home. If they differ,
 * a SaveDialog either broadcasts the whole packet to the service and polls its progress on a
 * worker thread, or reloads the stored values. Progress, idle and disconnect events come back
 * through ConfigMessageReceiver, which can close the screen with result 1 or 2.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.AMF10;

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
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.AMF10.AMF10Activity;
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

public class AMF10CommunicationSettingActivity extends Activity {
    private static final String TAG = "AMF10CommunicationSettingActivity";

    Context mContext;
    LocalBroadcastManager localBroadcastManager;
    ConfigMessageReceiver configMessageReceiver;

    /**
     * Main settings area; its first layout pass is used to place the back button in the title bar.
     */
    FrameLayout frameMain;
    View viewMain;
    ListView listMain;
    /**
     * Set once on the first layout of listMain, then passed to every adapter rebuild so rows keep
     * the same size.
     */
    int listMainRowHeight;
    int listMainRowWidth;

    View viewNotification;
    ListView listNotification;
    ImageButton btnBack,btnHome;

    FrameLayout frameLayoutBottom;
    //subLayout
    FrameLayout frameLayoutModbus,frameLayoutModbusSub;
    TextView textViewModbusApplication;
    TextView textViewBaudRate,textViewBaudRateValue;
    TextView textViewParityBit,textViewParityBitValue;
    TextView textViewSlaveAddress,textViewSlaveAddressValue;
    Switch switchModbus;

    /**
     * Number of real rows from the resource array; padding rows added by UpdateMainList lie at or
     * beyond it and ignore clicks.
     */
    int maxPostion;
    /**
     * Row whose panel is shown and highlighted; 0xFF means none, and UpdateLayout also stores the
     * 0xFE and 0xFF navigation codes here.
     */
    int selectPostion;

    /**
     * Working copies of the edited values. intBaudRate is zero-based for the picker, and
     * intModbusAddress 0 means Modbus is off.
     */
    int intBaudRate,intParityBit,intModbusAddress;
    boolean bModbus;
    /**
     * Non-null only while a reconnect dialog is showing, so repeated reconnect events open just
     * one.
     */
    ProcessDialog processDialog = null;
    /**
     * Created on the first list build with one false entry per real row and reused by later
     * rebuilds.
     */
    boolean listQuick[] =null;

    FrameLayout frameview;
    float textSize;

    /**
     * Created with the activity, so posted runnables run on the UI thread and can touch the save
     * dialog and views.
     */
    Handler mHandler = new Handler();
    /**
     * Written by the receiver callback and read by the save polling thread, hence volatile.
     */
    volatile int progressValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        mContext =this;
        frameview = findViewById(R.id.FrameView);
        // The notification panel fills the side frame until a settings panel is opened and hides
        // it.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null,false);
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);
        frameMain = findViewById(R.id.frameMain);
        ViewTreeObserver vto = frameMain.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Each layout listener removes itself first, so its sizing work runs only once
                // even though global layout fires repeatedly.
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameLayoutTitle = viewMain.findViewById(R.id.frameMainTitle);
                // btnBack is only created further down in onCreate, but this callback runs after
                // onCreate returns, so the field is set by then.
                VoltageSettingLayout.setSystemBackButton(mContext,frameLayoutTitle,btnBack);
            }
        });

        listMain = viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        vto = listMain.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textTitle = viewMain.findViewById(R.id.TextTitle);
                textTitle.setText(getResources().getString(R.string.system_setting_communication_module));
                // The list height is split into seven rows and text is scaled from that. Example:
                // height 700 gives rows of 100 px, 100*15/51 is 29 by integer division, and 29*1.3
                // gives 37.7 px text.
                listMainRowHeight = listMain.getHeight()/7;
                listMainRowWidth = listMain.getWidth();
                textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,((listMainRowHeight*15/51)*1.3f));
                textSize = ((listMainRowHeight*15/51)*1.3f);
                // Lists are built here rather than directly in onCreate because row width and
                // height are unknown before layout.
                UpdateMainList();
                UpdateNotificationList(textSize);

                TextView textTitle2 = viewNotification.findViewById(R.id.textNotificationTitle);
                textTitle2.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            }
        });

        listNotification = viewNotification.findViewById(R.id.ListNotification);
        // No row is selected at start, so no settings panel is open.
        selectPostion = 0xFF;

        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                // 0xFE is the back code: CheckItemValue may ask to save, then finishes without
                // setting a result.
                CheckItemValue(0xFE);
            }
        });

        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                // 255 (0xFF) is the home code: after any save prompt the screen finishes with
                // result 1.
                CheckItemValue(255);
            }
        });

        frameLayoutBottom = findViewById(R.id.FrameViewBottom);
        ViewTreeObserver vto2 = frameLayoutBottom.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = frameLayoutBottom.getWidth();
                int height = frameLayoutBottom.getHeight();
                // Button position and size are scaled from a 1024 by 81 bottom bar. Example: a
                // 1024x81 bar gives left 25, top 13 and a 79x54 button.
                int top = (height *13)/81;
                int left = (width * 25)/1024;
                int width_Btn = (width * 79)/1024;
                int height_Btn = (height *54)/81;
                SystemFunction.setImageButton(btnHome,left,top,width_Btn, height_Btn);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome,width_Btn,height_Btn);
            }
        });

        // Without loaded config the working values keep their field defaults: Modbus off, address
        // 0, baud index 0.
        if(AMF10Activity.systemMemBTB!=null) {
            UpdateConfig();
        }

        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void WriteConfigProgress(int progress) {
                // Only stored here; the polling thread started by a save reads it.
                progressValue = progress;
            }

            @Override
            public void UpdateView() {

            }

            @Override
            public void Server_disconnect() {
                // Result 2 tells the caller the server connection is gone.
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                if(processDialog ==null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling the reconnect wait asks the service to close, then leaves
                            // with the disconnect result.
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
                if(processDialog !=null) {
                    processDialog.dismiss();
                    // Cleared so a later reconnect event opens a fresh dialog.
                    processDialog =null;
                }
            }

            @Override
            public void getIdle() {
                // An idle event ends the screen with the same result 1 that the home button uses.
                setResult(1);
                finish();
            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        // One receiver listens for three actions: config progress, idle and service messages.
        IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentFilter.addCategory("android.intent.category.DEFAULT");
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);

        intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentFilter.addCategory("android.intent.category.DEFAULT");
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);

        intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilter.addCategory("android.intent.category.DEFAULT");
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);
    }

    void UpdateConfig(){
        // Config index 55 holds the slave address; a nonzero address is what makes Modbus count as
        // enabled.
        intModbusAddress = AMF10Activity.systemMemBTB.getSystemConfigGCU4k(55);
        bModbus = (intModbusAddress!=0);

        intBaudRate = AMF10Activity.systemMemBTB.getSystemConfigGCU4k(56);
        // The stored baud rate at config index 55+1 (56) is one-based, while BAUD_RATE2 and the
        // picker are zero-based. A stored 1 becomes index 0. A stored 0 becomes -1, which
        // UpdateLayout shows as no baud rate.
        intBaudRate--;
    }

    /**
     * value is a row index to open, 0xFE for back or 0xFF for home. When edits are pending, the
     * choice waits on the save prompt, which hands value back as item.
     */
    void CheckItemValue(int value){
        boolean bChange = false;
        if(AMF10Activity.systemMemBTB!=null) {
            // Baud rate gets +1 to undo the decrement in UpdateConfig, so the values are compared
            // in the stored one-based form against config indexes 55 and 56.
            bChange =AMF10Activity.systemMemBTB.isConfigChange(new int[]{intModbusAddress, intBaudRate+1}, new int[]{55, 56});
        }
        if(bChange) {
            new SaveDialog(mContext, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(int item) {

                    // The packet array is copied into a new array before it goes into the
                    // broadcast.
                    int[] packetInfo = new int[AMF10Activity.systemMemBTB.packetInfo.length];
                    System.arraycopy(AMF10Activity.systemMemBTB.packetInfo.arrays, 0, packetInfo, 0, packetInfo.length);
                    // Reset before sending, so a 100 left over from an earlier save cannot end the
                    // polling loop at once.
                    progressValue = 0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(packetInfo));
                    ProcessDialog dialog = new ProcessDialog(mContext, new ProcessDialog.VDialogDismiss() {
                        @Override
                        public void DialogeDismiss() {
                        }
                    });
                    dialog.show();

                    // Polling runs off the UI thread because it sleeps; each dialog update is
                    // posted back through mHandler.
                    new Thread(new Runnable() {
                        public void run() {
                            int delay_count = 0;
                            // Polls every 100 ms. The loop ends once progressValue reaches
                            // 100 or more and then 51 more polls pass, about 5 seconds of extra
                            // display, or once the screen is finishing.
                            while (true) {
                                mHandler.post(new Runnable() {
                                    public void run() {
                                        dialog.update(progressValue);
                                    }
                                });
                                SystemClock.sleep(100);
                                if (isFinishing())
                                    return;
                                if (progressValue >= 100) {
                                    if (delay_count++ > 50) break;
                                }
                            }
                            // After the wait, the outcome is chosen on the UI thread from
                            // progressValue and the pending item code.
                            dialog.dismiss();
                            mHandler.post(new Runnable() {
                                public void run() {
                                    // A final progress of 200 counts as a failed save: a warning
                                    // is shown and the screen stays open, reopening item even if
                                    // it was a back or home code.
                                    if (progressValue == 200) {
                                        new WarningDialog(mContext, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                            @Override
                                            public void BtnClickOK() {

                                            }
                                        });
                                        UpdateCheck(item);
                                    }else
                                if(item == 0xFF){
                                    setResult(1);
                                    finish();
                                }
                                     else
                                if (item == 0xFE) {
                                    finish();
                                }else {
                                    UpdateCheck(item);
                                }
                                }
                            });
                        }
                    }).start();


                }

                @Override
                public void BtnClickNO(int item) {
                    // Declining discards the edits: home and back leave, and a row change first
                    // reloads stored values so the new panel shows them.
                    if (item == 0xFF) {
                        setResult(1);
                        finish();
                    }else
                    if (item == 0xFE) {
                        finish();

                    } else {
                        UpdateConfig();
                        UpdateCheck(item);
                    }
                }
            },value);
        } else {
            // Nothing changed, so the action runs at once without a prompt.
            if(value == 0xFF){
                setResult(1);
                finish();
            }else
            if (value == 0xFE) {
                finish();

            } else {
                UpdateCheck(value);
            }
        }
    }

    @Override
    protected void onPause() {
        // The brightness helper's timer and in-app flag are stopped while the screen is not in
        // front.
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
        // Restarts the brightness timer and in-app flag that onPause stopped.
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
        // Only a finger-down counts as activity for the brightness timer; the event still goes on
        // to the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
        }
        return super.onTouchEvent(event);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same unsaved-change path as the on-screen back button;
        // super is not called for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CheckItemValue(0xFE);
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    void UpdateMainList(){
        SystemSettingAdapter adapter;
        int				adapterResource = R.layout.list_layout_function;
        String			adapterTitle[]= {"TextDescript","TextValue"};
        int				adapterID[] 	= {R.id.TextDescript,R.id.TextValue,R.id.layout_function};

        // Row labels come from a resource array. Every row shows ">" except row 0, which shows
        // Enable or Disable from bModbus.
        TypedArray configList = getResources().obtainTypedArray(R.array.ats22_config_settings_communication_onsite);
        ArrayList<HashMap<String, String>> listViewItem = new ArrayList<>();
        maxPostion = configList.length();
        for(int i = 0 ; i< maxPostion; i++) {
            HashMap<String, String> hashMapItem = new HashMap<>();
            hashMapItem.put(adapterTitle[0], getResources().getString(configList.getResourceId(i, 0)));
            hashMapItem.put(adapterTitle[1], ">");
            if (i == 0) {
                if (bModbus) {
                    hashMapItem.put(adapterTitle[1], "Enable");
                } else hashMapItem.put(adapterTitle[1], "Disable");
            }
            listViewItem.add(hashMapItem);
        }

        // Pads the list to at least six rows with blank entries. Example: a one-item array gets
        // five blank rows after it.
        if(maxPostion < 6) {
            for (int i = 0; i < 6 - configList.length(); i++) {
                HashMap<String, String> hashMapItem = new HashMap<>();
                hashMapItem.put(adapterTitle[0], "");
                hashMapItem.put(adapterTitle[1], "");
                listViewItem.add(hashMapItem);
            }
        }
        if(listQuick ==null){
            listQuick = new boolean[configList.length()];
            Arrays.fill(listQuick, false);
        }

        // selectPostion is passed so the adapter can mark the open row; each rebuild creates a new
        // adapter.
        adapter = new SystemSettingAdapter(this, listViewItem, adapterResource, adapterTitle, adapterID, listQuick,selectPostion,listMainRowWidth,listMainRowHeight);
        listMain.setAdapter(adapter);
    }

    void UpdateNotificationList(float textSize){
        NotificationAdapter adapter;
        int adapterResource[] = {R.layout.list_layout_notification_1,R.layout.list_layout_notification_2};
        String adapterTitle[]= {"TextDescript","TextTitle"};
        int	adapterID[] 	= {R.id.TextDescript,R.id.TextTitle};
        ArrayList<HashMap<String,String>> listViewItem = new ArrayList<>();


        // The notification list holds a single fixed message.
        HashMap<String,String> hashMapItem = new HashMap<>();
        hashMapItem.put(adapterTitle[0],getResources().getString(R.string.notification_system_setting_btb_1));
        listViewItem.add(hashMapItem);

        adapter = new NotificationAdapter(this,listViewItem, adapterResource, adapterTitle, adapterID,textSize);
        // Divider height scales with the list height. Example: 369 px gives a 10 px divider.
        int divider_height = (listNotification.getHeight()*10)/369;
        listNotification.setDividerHeight(divider_height);
        listNotification.setAdapter(adapter);
    }

    void UpdateCheck(int item){
        UpdateLayout(item);
    }

    void UpdateLayout(int item){
        // Storing the item and rebuilding the list moves the highlight to the new row before the
        // panel is shown.
        selectPostion = item;
        UpdateMainList();
        // Only row 0 has a panel; any other item just updates the selection and the list.
        switch(item){
            case 0:{
                // The Modbus panel views are built once, on first open, and later opens only make
                // them visible again.
                if(frameLayoutModbus ==null){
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
                    VoltageSettingLayout.LayoutModbus_KCU02(mContext,frameview,
                            frameLayoutModbus, frameLayoutModbusSub,
                            textViewModbusApplication, switchModbus,
                                textViewBaudRate,
                                textViewBaudRateValue,
                                textViewSlaveAddress,
                                textViewSlaveAddressValue,
                                getResources().getStringArray(R.array.array_communication_settings_modbus));
                    // The parity views are created but not passed to the layout helper, and they
                    // are kept hidden.
                    textViewParityBit.setVisibility(View.GONE);
                    textViewParityBitValue.setVisibility(View.GONE);
                    // Address fields are shown only while Modbus is on, matching the switch state.
                    if(bModbus)
                        frameLayoutModbusSub.setVisibility(View.VISIBLE);
                    else frameLayoutModbusSub.setVisibility(View.GONE);
                    switchModbus.setChecked(bModbus);
                    switchModbus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            bModbus = isChecked;
                            if(UserPanel.brightness!=null){
                                UserPanel.brightness.TouchScreen();
                            }
                            // Turning Modbus on sets address 1 and off sets 0, keeping the rule in
                            // UpdateConfig that a zero address means disabled.
                            if(bModbus) {
                                intModbusAddress = 1;
                                frameLayoutModbusSub.setVisibility(View.VISIBLE);
                            }else {
                                intModbusAddress = 0;
                                frameLayoutModbusSub.setVisibility(View.GONE);
                            }
                            textViewSlaveAddressValue.setText(intModbusAddress+"");
                        }
                    });

                    textViewBaudRateValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(UserPanel.brightness!=null){
                                UserPanel.brightness.TouchScreen();
                            }
                            NumberPickerDialog dialog = new NumberPickerDialog(mContext, intBaudRate, getString(R.string.communication_settings_modbus_baud_rate), SystemFunction.BAUD_RATE2, new NumberPickerDialog.VDialogNumPickerEvent() {
                                @Override
                                public void onValueChange(int position) {
                                    // The picker position is used directly as a BAUD_RATE2 index;
                                    // CheckItemValue adds 1 back before comparing or saving.
                                    intBaudRate = position;
                                    textViewBaudRateValue.setText(SystemFunction.BAUD_RATE2[intBaudRate]);
                                }
                            });
                            dialog.showWeek();
                        }
                    });
                    textViewParityBitValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(UserPanel.brightness!=null){
                                UserPanel.brightness.TouchScreen();
                            }
                            NumberPickerDialog dialog = new NumberPickerDialog(mContext, intParityBit, getString(R.string.communication_settings_modbus_parity_bit), SystemFunction.PARITY_BIT, new NumberPickerDialog.VDialogNumPickerEvent() {
                                @Override
                                public void onValueChange(int position) {
                                    intParityBit = position;
                                    textViewParityBitValue.setText(SystemFunction.PARITY_BIT[intParityBit]);
                                }
                            });
                            dialog.showWeek();
                        }
                    });

                    textViewSlaveAddressValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(UserPanel.brightness!=null){
                                UserPanel.brightness.TouchScreen();
                            }
                            ComputerDialog dialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bFinish, int Interval, int Duration, int DroopStartFre) {
                                    if (bFinish) {
                                        // The dialog's Interval result becomes the slave address,
                                        // but only when bFinish is true; otherwise the address is
                                        // left as it was.
                                        intModbusAddress = Interval;
                                        textViewSlaveAddressValue.setText(intModbusAddress+"");
                                    }
                                }
                            },99,1);
                            dialog.show(textViewSlaveAddressValue);
                        }
                    });

                }else frameLayoutModbus.setVisibility(View.VISIBLE);

                // A negative index, from a stored baud rate of 0, shows an empty value instead of
                // indexing the array.
                textViewBaudRateValue.setText(intBaudRate<0 ? "" : SystemFunction.BAUD_RATE2[intBaudRate]);
                textViewSlaveAddressValue.setText(intModbusAddress+"");
                // Parity is shown by reverse index. Example: with three entries and intParityBit
                // 0, the last entry is shown. intParityBit is not read from the config here.
                textViewParityBitValue.setText(SystemFunction.PARITY_BIT[SystemFunction.PARITY_BIT.length-1-intParityBit]);

                textViewBaudRateValue.setTextColor(Color.BLACK);
                textViewSlaveAddressValue.setTextColor(Color.BLACK);
                textViewParityBitValue.setTextColor(Color.BLACK);

                // The value colours are set again after this call, so the value texts end up black
                // whatever the call applies to them.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutModbus,false);
                textViewBaudRateValue.setTextColor(Color.BLACK);
                textViewSlaveAddressValue.setTextColor(Color.BLACK);
                textViewParityBitValue.setTextColor(Color.BLACK);

                // Hides the notification panel once a settings panel is open.
                viewNotification.setVisibility(View.GONE);
            }
            break;

        }
    }

    //List item event
    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(UserPanel.brightness!=null){
                UserPanel.brightness.TouchScreen();
            }
            // Taps on padding rows and on the row already open are ignored; other taps go through
            // the unsaved-change check before the row opens.
            if(position >=maxPostion)return;
            if(selectPostion == position)return;

            CheckItemValue(position);
        }
    }
}
