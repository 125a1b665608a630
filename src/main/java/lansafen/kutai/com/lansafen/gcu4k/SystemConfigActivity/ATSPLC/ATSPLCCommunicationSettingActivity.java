/*
 * Shows and edits the Modbus communication settings of an ATS PLC, which it reads from registers
 * 52 and 53 of the shared ATSPLCActivity.systemMemBTB config. onCreate reads those registers into
 * the fields bModbus, intModbusAddress and intBaudRate, then builds the menu list and the home and
 * back buttons once the first layout pass gives sizes. Choosing a menu row, the home button or the
 * back key all go through CheckItemValue, which compares the edited fields with the registers. If
 * they differ, it asks whether to save; a save is broadcast to the service, and a polling thread
 * follows the progress that ConfigMessageReceiver reports into progressValue. The same receiver
 * also closes the screen with result 2 on disconnect and result 1 on idle.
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

/**
 * State flows from the registers into the fields, then to the views, and back through
 * CheckItemValue, so every edit path has to update these fields rather than only the on-screen
 * text.
 */
public class ATSPLCCommunicationSettingActivity extends Activity {
    private static final String TAG = "ATSPLCCommunicationSettingActivity";

    /**
     * Handles taps on the menu list; only real rows that are not already selected go on to
     * CheckItemValue.
     */
    class ListItemClickEvent implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) { //리스트에서 누른 항목을 처리
            if (UserPanel.brightness != null)       //밝기 조절
                UserPanel.brightness.TouchScreen();
            // Rows at maxPostion and beyond are the blank padding rows added by UpdateMainList, so
            // tapping them does nothing.
            if(position>= maxPostion)
                return;

            // Tapping the row already shown skips the change check, so no save dialog appears for
            // a page that is already open.
            if (selectPostion==position)
                return;
            CheckItemValue(position);
        }
    }

    /**
     * Pixel text size worked out in the list layout listener and passed to the notification list.
     */
    float  textSize;
    /**
     * Modbus enabled flag, taken as register 52 being nonzero; the switch can change it.
     */
    boolean bModbus;
    /**
     * Zero-based index into SystemFunction.BAUD_RATE2; it is stored one higher in register 53.
     */
    int intBaudRate;
    /**
     * Parity index starts at 0 and is only changed by the parity picker, whose views are hidden.
     */
    int intParityBit;
    /**
     * Slave address, taken as the low 15 bits of register 52.
     */
    int intModbusAddress;

    FrameLayout frameMain;
    ListView listMain;
    View viewMain;
    TextView textViewModbusApplication;
    TextView textViewBaudRate;
    TextView textViewBaudRateValue;
    TextView textViewParityBit;
    TextView textViewParityBitValue;
    TextView textViewSlaveAddress;
    TextView textViewSlaveAddressValue;

    Switch switchModbus;

    /**
     * Row currently shown; 255 means no row yet, and the values 254 and 255 are also used by
     * CheckItemValue for back and home.
     */
    int selectPostion;
    /**
     * Number of real rows in the settings resource array; padding rows sit at this index or after
     * it.
     */
    int maxPostion;
    int listMainRowHeight;
    int listMainRowWidth;
    Context mContext;

    FrameLayout frameLayoutModbus;
    FrameLayout frameLayoutModbusSub;
    View viewNotification;
    FrameLayout frameview;
    ListView listNotification;

    ConfigMessageReceiver configMessageReceiver;
    LocalBroadcastManager localBroadcastManager;
    /**
     * Dialog shown while the service reconnects; kept non-null only while that dialog is up, so
     * repeated reconnect broadcasts open just one.
     */
    ProcessDialog processDialog =null;
    ImageButton btnBack;
    ImageButton btnHome;

    FrameLayout frameLayoutBottom;
    /**
     * Allocated once with one false entry per real row and passed to each new list adapter.
     */
    boolean[] listQuick =null;
    Handler mHandler = new Handler();
    /**
     * Written by WriteConfigProgress on the main thread and read by the save polling thread, hence
     * volatile.
     */
    volatile int progressValue=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        // Keeps the display on for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);        //broadcast 쓸려고
        mContext =this;

        frameview = (FrameLayout)findViewById(R.id.FrameView);

        // The notification panel is added on top of FrameView; UpdateLayout hides it when the
        // Modbus page opens.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);
        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        // The title frame has no size until the first layout pass, so the back button is placed
        // from this listener instead of directly in onCreate.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);     //한 번만 실행되도록 리스너를 제거한다.
                FrameLayout frameLayoutTitle = (FrameLayout)viewMain.findViewById(R.id.frameMainTitle);
                // btnBack is created later in onCreate, but this listener only runs after layout,
                // so the button already exists by then.
                VoltageSettingLayout.setSystemBackButton(mContext,frameLayoutTitle,btnBack);
            }
        });

        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());

        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);     //한 번만 실행되도록 리스너를 제거한다.
                TextView textView = (TextView)viewMain.findViewById(R.id.TextTitle);
                textView.setText(getResources().getString(R.string.system_setting_communication_module));

                // The list is divided into 7 row heights, and UpdateMainList passes the row height
                // and width to the adapter.
                listMainRowHeight = listMain.getHeight() /7;
                listMainRowWidth = listMain.getWidth();
                // The font is scaled from the row height with integer division first; for a 700 px
                // list, the row is 100, 100*15/51 is 29, and 29*1.3 gives 37.7 px.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (listMainRowHeight * 15 / 51)*1.3f);
                textSize= (listMainRowHeight * 15 / 51)*1.3f;

                // Runs after UpdateConfig in onCreate, so the first row already shows Enable or
                // Disable from the register.
                UpdateMainList();
                UpdateNotificationList(textSize);

                ((TextView)viewNotification.findViewById(R.id.textNotificationTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });

        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);

        // Starting at 255 means no row is highlighted and no list tap can equal it.
        selectPostion=255;
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 254 tells CheckItemValue to leave with finish() and no result set, after any
                // save prompt.
                CheckItemValue(254);
            }
        });

        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 255 tells CheckItemValue to finish with result 1, after any save prompt.
                CheckItemValue(255);
            }
        });

        frameLayoutBottom = (FrameLayout)findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);     //한 번만 실행되도록 리스너를 제거한다.
                int width = frameLayoutBottom.getWidth();
                int height = frameLayoutBottom.getHeight();

                // Button offsets and sizes scale from a 1024 by 81 design; at exactly that size,
                // xsize is 25, ysize 13, bsize 79 and b7size 54.
                int ysize= height*13/81;
                int xsize=width*25/1024;

                int bsize=width*79/1024;
                int b7size=height*54/81;

                SystemFunction.setImageButton(btnHome,xsize,ysize,bsize,b7size);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome,bsize,b7size);
            }
        });

        // Without the shared config object the fields keep their defaults: Modbus off, address 0
        // and baud index 0.
        if(ATSPLCActivity.systemMemBTB!=null) {
            UpdateConfig();
        }
        // The service reports connection state and save progress through this receiver; UpdateView
        // is left empty.
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void UpdateView() {

            }

            @Override
            public void Server_disconnect() {
                // Result 2 tells the caller the server connection was lost.
                setResult(2);
                finish();
            }


            @Override
            public void ServerReconnectDevice() {
                // Cancelling the reconnect dialog broadcasts a request to close the service and
                // then leaves with result 2.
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
                // Clearing the field lets a later reconnect broadcast show a new dialog.
                if(processDialog!=null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }


            @Override
            public void getIdle() {
                // Result 1 is the same result used by the home button.
                setResult(1);
                finish();
            }

            @Override
            public void WriteConfigProgress(int Progress) {
                // Only stores the value; the save thread started in CheckItemValue reads it and
                // updates its dialog.
                progressValue=Progress;

            }


        });


        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter itFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        itFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, itFilter);
        IntentFilter itFilter2 = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        itFilter2.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, itFilter2);
        IntentFilter itFilter3 = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        itFilter3.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, itFilter3);
    }

    /**
     * Loads the Modbus fields from registers 52 and 53. It is called at startup and again when the
     * user declines to save, which throws away any edits.
     */
    void UpdateConfig()
    {
            int configModbus = ATSPLCActivity.systemMemBTB.getSystemConfigGCU4k(52);
            // Any nonzero register value counts as enabled, whatever the address bits hold.
            bModbus =configModbus!=0;

            // Bit 15 is dropped here; for a register value 0x8005 the address becomes 5.
            intModbusAddress = configModbus &0x7FFF;
            intBaudRate=ATSPLCActivity.systemMemBTB.getSystemConfigGCU4k(53);
            // Register 53 is one-based while BAUD_RATE2 is indexed from zero, so a stored 3
            // becomes index 2. A stored 0 is kept at index 0, since the BAUD_RATE2 lookup in
            // UpdateLayout cannot take -1.
            if (intBaudRate > 0)
                intBaudRate--;


    }

    /**
     * Decides what happens when the user leaves the current page. select is a row index, 254 for
     * back or 255 for home. Unsaved edits to registers 52 and 53 first raise a save dialog.
     * Otherwise the choice is acted on at once: 255 finishes with result 1, 254 finishes, and a
     * row index opens that page through UpdateCheck.
     */
    void CheckItemValue(int select) {
        boolean bChange = false;
        if (ATSPLCActivity.systemMemBTB!=null) {
            // Undo the zero-based shift so the values line up with registers 52 and 53, in the
            // same order as the register list. While enabled, the address keeps bit 15 of
            // register 52, which UpdateConfig masked off.
            int BaudRate= intBaudRate+1;
            // For example, enabled with address 5 and register 52 at 0x8005 rebuilds 0x8005, and
            // baud index 2 becomes 3, so nothing counts as changed if the fields are untouched.
            bChange = ATSPLCActivity.systemMemBTB.isConfigChange(new int[]{intModbusAddress | (bModbus ? ATSPLCActivity.systemMemBTB.getSystemConfigGCU4k(52) & 0x8000 : 0), BaudRate }, new int[]{52,53});
        }
        // Ask to save change value
        if (bChange) {

            // select is handed to the dialog as what, so both buttons can finish the same
            // navigation once the user has answered.
            SaveDialog SDialog = new SaveDialog(mContext, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {

                @Override
                public void BtnClickYES(int what) {
                    // send message to server
                    int nLen = ATSPLCActivity.systemMemBTB.packetInfo.length;
                    int[] data = new int[nLen];
                    // A copy of the packet contents is what gets broadcast, so the service writes
                    // a snapshot taken at this moment.
                    System.arraycopy(ATSPLCActivity.systemMemBTB.packetInfo.arrays, 0, data, 0, nLen);
                    // Reset before broadcasting so a 100 left over from an earlier save cannot end
                    // the new poll at once.
                    progressValue=0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(data));

                    // This local dialog shadows the reconnect dialog field; the two are separate.
                    final ProcessDialog processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogDismiss() {

                        @Override
                        public void DialogeDismiss() {

                        }
                    });
                    processDialog.show();
                    // use thread show process bar
                    new Thread(
                            new Runnable() {

                                @Override
                                public void run() {
                                    int x=0;

                                    // Polls progressValue, which WriteConfigProgress sets from
                                    // broadcasts, and leaves after it reaches 100 or more, or when
                                    // the activity is finishing. UI updates are posted to mHandler
                                    // because this loop runs off the main thread.
                                    while (true) {
                                        // Stops polling if the screen is closing, for example
                                        // after a disconnect broadcast finishes it.
                                        if (ATSPLCCommunicationSettingActivity.this.isFinishing()) {
                                            processDialog.dismiss();
                                            return;
                                        }
                                        // process UI element in thread
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                processDialog.update(progressValue);
                                            }
                                        });
                                        SystemClock.sleep(100);
                                        // 완료 후 일정 횟수 더 기다린 뒤 닫는다
                                        if (progressValue>=100) {
                                            // x counts the polls after progress reaches 100; the
                                            // loop ends when x passes 50, so 52 more polls of 100
                                            // ms each, about 5.2 s.
                                            if (x++ > 50) {
                                                processDialog.dismiss();
                                                mHandler.post(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        // A progress value of 200 is treated as a failed
                                                        // save: the warning is created and the screen stays
                                                        // open.
                                                        if (progressValue==200) {
                                                            new WarningDialog(mContext, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                                                @Override
                                                                public void BtnClickOK() {
                                                                }
                                                            });
                                                            // After a failure the requested page opens even for
                                                            // 254 or 255, so the screen is not left.
                                                            UpdateCheck(what);
                                                            return;
                                                        }
                                                        // On success the same navigation runs as for an
                                                        // unchanged config.
                                                        if (what == 255) {
                                                            setResult(1);
                                                            finish();
                                                        } else {
                                                            if (what == 254) {
                                                                finish();
                                                            } else {
                                                                UpdateCheck(what);
                                                            }
                                                        }
                                                    }
                                                });
                                                return;
                                            }
                                        }
                                    }
                                }
                            }).start();
                }

                @Override
                public void BtnClickNO(int what) {
                    // Declining still performs the requested navigation; only the page-change case
                    // reloads the fields from the registers.
                    if (what == 255) {
                        setResult(1);
                        finish();
                    } else {
                        if (what == 254) {
                            finish();
                        } else {
                            // Reloading before switching pages drops the edits, so the next check
                            // finds no change.
                            UpdateConfig();
                            UpdateCheck(what);
                        }
                    }

                }
            }, select);

            return;
        }

        // With no change, or no shared config object, the choice takes effect without a dialog.
        if (select == 255) {
            setResult(1);
            finish();
        } else {
            if (select == 254) {
                finish();
            } else {
                UpdateCheck(select);
            }
        }
    }

    /**
     * 廣播呼叫事件
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        // Stops the brightness timer and marks the app as not in front while this screen is
        // paused; onResume undoes both.
        if (UserPanel.brightness !=null){
            UserPanel.brightness.StopCount();
            UserPanel.brightness.SetInApp(false);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 廣播呼叫事件
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        // Restarts the brightness timer that onPause stopped.
        if (UserPanel.brightness !=null){       //밝기 조절 onresume 일때 시작하구 아닐때 멈추구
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
    public boolean onTouchEvent(MotionEvent event) {        //터치하면 밝기 조절 타이머를 갱신
        // Only the first touch of a gesture resets the brightness timer.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (UserPanel.brightness !=null){
                UserPanel.brightness.TouchScreen();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {     //back 키 눌리면 실행되는 부분
        if (keyCode==KeyEvent.KEYCODE_BACK) {
            // Back goes through the same save check as the back button; returning false leaves
            // finishing to CheckItemValue.
            CheckItemValue(254);
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rebuilds the menu adapter from the resource array, with the first row showing the Modbus
     * state. It is called again each time the selection changes, so that selectPostion reaches the
     * new adapter.
     */
    void UpdateMainList() {
        TypedArray typedArray=getResources().obtainTypedArray(R.array.ats22_config_settings_communication_onsite);
        ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
        // Sets the number of real rows that the click handler tests against.
        maxPostion =typedArray.length();

        for (int i = 0; i < maxPostion; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("TextDescript",getResources().getString(typedArray.getResourceId(i, 0)));
            map.put("TextValue", ">");
            // Only row 0 shows a value; the other rows show ">" as a link to a page.
            if (i==0) {
                if (bModbus) {
                    map.put("TextValue", "Enable");
                }
                else {
                    map.put("TextValue", "Disable");
                }
            }
            listItem.add(map);
        }
        // Pads the list with blank rows up to 6; for a 2-item array, 4 empty rows are added.
        if(maxPostion<6)
            for(int x=0;x<6-typedArray.length();x++)
            {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("TextDescript", "");
                map.put("TextValue", "");
                listItem.add(map);
            }

        // Created on the first call only, so later rebuilds pass the same array.
        if (listQuick==null) {
            listQuick = new boolean[typedArray.length()];
            Arrays.fill(listQuick, false);
        }

        // The adapter gets the current selection and the row size worked out in the layout
        // listener.
        SystemSettingAdapter mSimpleAdapter = new SystemSettingAdapter(this, listItem, R.layout.list_layout_function,
                new String[]{"TextDescript","TextValue"},
                new int[]{R.id.TextDescript,R.id.TextValue,R.id.layout_function},
                listQuick,selectPostion,listMainRowWidth,listMainRowHeight);

        listMain.setAdapter(mSimpleAdapter);
    }

    /**
     * Fills the notification panel with one fixed message, using the given text size.
     */
    void UpdateNotificationList(float textSize)
    {
        ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("TextDescript",getResources().getString(R.string.notification_system_setting_btb_1));
        listItem.add(map);

        NotificationAdapter mSimpleAdapter = new NotificationAdapter(this,listItem,new int[]{
                    R.layout.list_layout_notification_1,
                    R.layout.list_layout_notification_2
                },
                new String[]{"TextDescript","TextTitle"},
                new int[]{R.id.TextDescript,R.id.TextTitle},
                textSize);

        // The divider scales with the list height, at 10 parts in 369.
        listNotification.setDividerHeight(listNotification.getHeight()*10/369);
        listNotification.setAdapter(mSimpleAdapter);
    }

    /**
     * Single entry point for switching pages; it forwards to UpdateLayout.
     */
    void UpdateCheck(int selectPostion) {
        UpdateLayout(selectPostion);
    }

    /**
     * Records the new selection, rebuilds the list so it shows that selection, and if row 0 is
     * chosen, shows the Modbus panel with values from the fields. Other rows only update the list.
     */
    void UpdateLayout(int selectPostion) {
        this.selectPostion = selectPostion;

        UpdateMainList();

        // Modbus Configuration
        if (selectPostion==0){

            // The Modbus views are built only on the first visit; later visits make the same frame
            // visible again.
            if (this.frameLayoutModbus ==null){
                this.frameLayoutModbus = new FrameLayout(mContext);
                this.frameLayoutModbusSub= new FrameLayout(mContext);

                this.textViewModbusApplication = new TextView(mContext);
                this.textViewBaudRate = new TextView(mContext);
                this.textViewBaudRateValue = new TextView(mContext);
                this.textViewParityBit = new TextView(mContext);
                this.textViewParityBitValue = new TextView(mContext);
                this.textViewSlaveAddress = new TextView(mContext);
                this.textViewSlaveAddressValue = new TextView(mContext);

                this.switchModbus = new Switch(mContext);

                // The parity views are not passed to the shared layout, so they are hidden rather
                // than placed.
                VoltageSettingLayout.LayoutModbus_KCU02(this.mContext,this.frameview,this.frameLayoutModbus, this.frameLayoutModbusSub, this.textViewModbusApplication, this.switchModbus,
                        this.textViewBaudRate, this.textViewBaudRateValue,
                        this.textViewSlaveAddress, this.textViewSlaveAddressValue,
                        getResources().getStringArray(R.array.array_communication_settings_modbus));
                this.textViewParityBit.setVisibility(View.GONE);
                this.textViewParityBitValue.setVisibility(View.GONE);

                // 這裡是做個Initial
                if (this.bModbus==true){
                    this.frameLayoutModbusSub.setVisibility(View.VISIBLE);
                }
                else {
                    this.frameLayoutModbusSub.setVisibility(View.GONE);
                }

                // The initial state is set before the listener is attached, so it does not fire
                // the listener and reset the address.
                switchModbus.setChecked(this.bModbus);
                switchModbus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                    @Override
                    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                        bModbus =arg1;
                        if (UserPanel.brightness !=null){		//밝기 조절
                            UserPanel.brightness.TouchScreen();
                        }
                        // Toggling resets the address to 1 when enabled and 0 when disabled,
                        // replacing any address read from the register.
                        if(bModbus){
                            intModbusAddress=1;
                            frameLayoutModbusSub.setVisibility(View.VISIBLE);
                        }else{
                            intModbusAddress=0;
                            frameLayoutModbusSub.setVisibility(View.GONE);
                        }
                        textViewSlaveAddressValue.setText(""+ intModbusAddress);
                    }
                });

                // Create all event fo baud rate
                textViewBaudRateValue.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        if (UserPanel.brightness !=null){		//밝기 조절
                            UserPanel.brightness.TouchScreen();
                        }
                        // The picker works with the zero-based index, so the chosen value indexes
                        // BAUD_RATE2 directly and gains 1 only when saved.
                        NumberPickerDialog numberPickerDialogBaudRate = new NumberPickerDialog(mContext, intBaudRate, getString(R.string.communication_settings_modbus_baud_rate),SystemFunction.BAUD_RATE2,
                                new NumberPickerDialog.VDialogNumPickerEvent() {

                                    @Override
                                    public void onValueChange(int value) {
                                        intBaudRate = value;
                                        textViewBaudRateValue.setText(SystemFunction.BAUD_RATE2[intBaudRate]);
                                    }
                                });
                        numberPickerDialogBaudRate.showWeek();
                    }
                });

                textViewParityBitValue.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        if (UserPanel.brightness !=null){		//밝기 조절
                            UserPanel.brightness.TouchScreen();
                        }
                        // Stores the picked index straight into intParityBit.
                        NumberPickerDialog numberPickerDialogParityBit = new NumberPickerDialog(mContext, intParityBit, getString(R.string.communication_settings_modbus_parity_bit),SystemFunction.PARITY_BIT,
                                new NumberPickerDialog.VDialogNumPickerEvent() {

                                    @Override
                                    public void onValueChange(int value) {
                                        intParityBit = value;
                                        textViewParityBitValue.setText(SystemFunction.PARITY_BIT[intParityBit]);
                                    }
                                });
                        numberPickerDialogParityBit.showWeek();
                    }
                });

                textViewSlaveAddressValue.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        if (UserPanel.brightness !=null){		//밝기 조절
                            UserPanel.brightness.TouchScreen();
                        }
                        // On OK the entered value becomes the slave address; cancelling leaves it
                        // unchanged.
                        ComputerDialog computerDialog = new ComputerDialog(mContext,new ComputerDialog.VDialogClickListener() {
                            @Override
                            public void ComputerDone(boolean Ok, int value, int vint, int Interger) {
                                if (Ok) {
                                    intModbusAddress = value;
                                    textViewSlaveAddressValue.setText("" + intModbusAddress);
                                }
                            }

                        },99,1);
                        computerDialog.show(textViewSlaveAddressValue);		//계산기 나타나게 하는 부분
                    }
                });
            }
            else{
                // Makes the frame built on an earlier visit visible again.
                this.frameLayoutModbus.setVisibility(View.VISIBLE);
            }

            // Texts are refreshed from the fields on every visit, so values reloaded after a
            // declined save appear here.
            textViewBaudRateValue.setText(SystemFunction.BAUD_RATE2[intBaudRate]);
            textViewSlaveAddressValue.setText(intModbusAddress +"");
            // Parity text is counted from the end of PARITY_BIT, so index 0 shows the last entry.
            textViewParityBitValue.setText(SystemFunction.PARITY_BIT[SystemFunction.PARITY_BIT.length -1- intParityBit]);

            textViewBaudRateValue.setTextColor(Color.BLACK);
            textViewSlaveAddressValue.setTextColor(Color.BLACK);
            textViewParityBitValue.setTextColor(Color.BLACK);

            //입력을 못 하게 비활성화하는 부분
            VoltageSettingLayout.setViewEnableOrDisable(frameLayoutModbus, false);

            textViewBaudRateValue.setTextColor(Color.BLACK);
            textViewSlaveAddressValue.setTextColor(Color.BLACK);
            textViewParityBitValue.setTextColor(Color.BLACK);

            // The notification panel is hidden whenever the Modbus page is shown.
            viewNotification.setVisibility(View.GONE);// notification hide
        }
    }
}
