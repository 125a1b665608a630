/*
 * Shows an editor for the Modbus slave address and baud rate held in config slots 25 and 26 of
 * ATS33Activity.systemMemBTB, and writes the whole config packet back through a local broadcast.
 * Sizes depend on measured views, so they are computed in one-shot global-layout callbacks. The
 * back key, the back and home buttons and list row clicks all go through CheckItemValue, which
 * compares the edited fields with stored config and offers to save first. During a save, a
 * background thread polls progressValue, which ConfigMessageReceiver sets, to drive a progress
 * dialog. Result code 1 (home or idle) and 2 (server lost or cancelled) tell the caller why the
 * screen closed.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATS33;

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
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATS33.ATS33Activity;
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
import java.util.Map;

public class ATS33CommunicationSettingActivity extends Activity{
    private final static String TAG="ATS33CommunicationSettingActivity";
    
    Context mContext;
    View viewMain;
    View viewNotification;
    
    LocalBroadcastManager localBroadcastManager;

    /**
     * listMainRowHeight and listMainRowWidth stay 0 until the listMain layout callback in onCreate
     * runs; they are then handed to every SystemSettingAdapter that UpdateMainList builds.
     */
    ListView listMain,listNotification;
    int listMainRowHeight,listMainRowWidth;
    
    FrameLayout frameview,frameMain,frameLayoutModbus,frameLayoutModbusSub;
    FrameLayout frameLayoutBottom;

    ImageButton btnBack,btnHome;
    
    int listItemHeight;
    float textSize;

    /**
     * Working copies of the edited settings. bModbus follows intModbusAddress, where 0 means off.
     * intBaudRate is a 0-based index into SystemFunction.BAUD_RATE2, while slot 26 stores it
     * 1-based. intParityBit is never loaded from config, so it stays 0 unless the hidden parity
     * picker changes it.
     */
    boolean bModbus;
    int intModbusAddress;
    int intBaudRate;
    int intParityBit;
    
    Switch switchModbus;
    TextView textViewModbusApplication;
    TextView textViewBaudRate, textViewBaudRateValue, textViewParityBit, textViewParityBitValue;
    TextView textViewSlaveAddress,textViewSlaveAddressValue;

    /**
     * maxPostion is the count of real rows from the resource array; clicks on the blank padding
     * rows at or past it are ignored.
     */
    int maxPostion=0;
    /**
     * Row whose panel is shown and highlighted by the adapter; the values 254 and 255 are reserved
     * for back and home in CheckItemValue.
     */
    int selectPostion=0;
    ProcessDialog processDialog=null;
    /**
     * Created once, sized to the real rows, and reused by every adapter rebuild.
     */
    boolean[] listQuick=null;

    /**
     * Built with the activity on the main thread, so runnables posted by the save thread run on
     * the UI thread.
     */
    Handler mHandler =new Handler();

    ConfigMessageReceiver configMessageReceiver;
    /**
     * Volatile because receiver callbacks write it while the save-polling thread reads it.
     */
    volatile int progressValue=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        // Keeps the display on while this screen is in front.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        mContext=this;

        frameview=(FrameLayout)findViewById(R.id.FrameView);
        // The notification panel sits in frameview next to the settings list until UpdateLayout
        // hides it when the Modbus panel opens.
        viewNotification= LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification,null,false);
        frameview.addView(viewNotification);

        viewMain=findViewById(R.id.viewSystemSetting);
        frameMain=(FrameLayout)findViewById(R.id.frameMain);
        ViewTreeObserver vto = frameMain.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Each layout listener removes itself first, so its sizing work runs only once, on
                // the first measured layout.
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frame=(FrameLayout)viewMain.findViewById(R.id.frameMainTitle);
                VoltageSettingLayout.setSystemBackButton(mContext,frame,btnBack);
            }
        });

        listMain=(ListView)viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        vto = listMain.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textView=(TextView)viewMain.findViewById(R.id.TextTitle);
                textView.setText(getResources().getString(R.string.system_setting_communication_module));
                // The list is sized for seven rows. For example, a height of 357 gives rows 51
                // high, and the text size becomes 51*15/51 = 15, times 1.3, which is 19.5 px. The
                // integer division runs before the float multiply, so fractions are dropped.
                listMainRowHeight=listMain.getHeight()/7;
                listMainRowWidth=listMain.getWidth();
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight*15/51 *1.3f);
                textSize=listMainRowHeight*15/51 *1.3f;

                // Both lists are first built here because their sizes need the measured list
                // height.
                UpdateMainList();
                UpdateNotificationList(textSize);
                TextView tv=(TextView)viewNotification.findViewById(R.id.textNotificationTitle);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            }
        });

        listNotification=(ListView)viewNotification.findViewById(R.id.ListNotification);

        // 255 at start means no row is selected; it matches no real row, so the first click on any
        // row is handled.
        selectPostion=255;
        // The back button is created here but placed by setSystemBackButton in the frameMain
        // layout callback; 254 marks a back request in CheckItemValue.
        btnBack= new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int value=254;
                CheckItemValue(value);
            }
        });
        btnHome=new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 255 marks a home request, which finishes with result 1.
                int value=255;
                CheckItemValue(value);
            }
        });

        frameLayoutBottom=(FrameLayout)findViewById(R.id.FrameViewBottom);
        ViewTreeObserver vto2 = frameLayoutBottom.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width=frameLayoutBottom.getWidth();
                int height=frameLayoutBottom.getHeight();
                // Positions scale a 1024 by 81 design to the measured bar. At exactly 1024x81 the
                // button sits at x 25, y 13 and is 79 by 54.
                int startY = 13 * height / 81;
                int startX = 25 * width / 1024;
                int buttonW = 79 * width / 1024;
                int buttonH = 54 * height / 81;

                SystemFunction.setImageButton(btnHome,startX,startY,buttonW,buttonH);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome,buttonW,buttonH);
            }
        });

        // Without loaded device memory the fields keep their defaults, and isConfigChange is
        // skipped later.
        if(ATS33Activity.systemMemBTB!=null){
            UpdateConfig();
        }

        configMessageReceiver=new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface()
        {
            @Override
            public void WriteConfigProgress(int progress)
            {
                // Only stored here; the save thread reads it every 100 ms.
                progressValue=progress;
            }
            @Override
            public void Server_disconnect()
            {
                // Result 2 tells the caller the server link was lost.
                setResult(2);
                finish();
            }
            
            @Override
            public void ServerReconnectDevice()
            {
                // The null check keeps repeated reconnect notices from stacking dialogs;
                // ServerIsConnectDevice clears the field so a later reconnect can show one again.
                if(processDialog==null)
                {
                    processDialog=new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling the reconnect wait asks the service to close before
                            // leaving with result 2.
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
            public void ServerIsConnectDevice()
            {
                if(processDialog!=null)
                {
                    processDialog.dismiss();
                    processDialog=null;
                }
            }

            @Override
            public void UpdateView(){

            }
            @Override
            public void getIdle()
            {
                // The device reports idle, so the screen closes the same way as home, with result
                // 1.
                setResult(1);
                finish();
            }

        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        // The same receiver is registered for the config, idle and message actions.
        IntentFilter filter =new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filter);

        IntentFilter filterIdle=new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        filterIdle.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filterIdle);

        IntentFilter filter_update=new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        filter_update.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filter_update);
    }

    /**
     * Reloads the working fields from device memory; this is also how BtnClickNO throws away
     * unsaved edits.
     */
    void UpdateConfig(){
        intModbusAddress=ATS33Activity.systemMemBTB.getSystemConfigGCU4k(25);
        // A stored address of 0 means Modbus is off, matching the switch handler, which writes 0
        // or 1.
        if(intModbusAddress==0) bModbus=false;
        else bModbus=true;

        intBaudRate=ATS33Activity.systemMemBTB.getSystemConfigGCU4k(26);
        // Stored 1-based: a stored 3 becomes index 2. A stored 0 gives -1, which UpdateLayout
        // shows as an empty baud rate.
        intBaudRate=intBaudRate-1;
    }

    /**
     * value is a row index to switch to, 254 for back or 255 for home. It is carried through
     * SaveDialog as position, so every answer ends in the same three-way navigation.
     */
    void CheckItemValue(final int value){
        boolean isChange=false;

        if(ATS33Activity.systemMemBTB != null){
            int tempValue;

            // Turns the index back into the stored 1-based form before comparing it with slots 25
            // and 26, in that order.
            tempValue=intBaudRate +1;
            isChange=ATS33Activity.systemMemBTB.isConfigChange(new int[]{intModbusAddress,tempValue}, new int[]{25,26});
        }
        
        if(isChange){
            SaveDialog saveDialog=new SaveDialog(mContext, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(final int position) {
                    // Sends a copy of the whole packet buffer, so later edits to packetInfo don't
                    // change the data being written.
                    int len=ATS33Activity.systemMemBTB.packetInfo.length;
                    final int[] data=new int[len];
                    System.arraycopy(ATS33Activity.systemMemBTB.packetInfo.arrays,0,data,0,len);

                    // Reset before the write request, so a 100 left from an earlier save can't end
                    // the polling at once.
                    progressValue=0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(data));

                    // This local dialog shadows the processDialog field, which the reconnect
                    // callbacks use separately.
                    final ProcessDialog processDialog=new ProcessDialog(mContext, new ProcessDialog.VDialogDismiss() {
                        @Override
                        public void DialogeDismiss()
                        {

                        }
                    });
                    processDialog.show();

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            int count=0;
                            while (true){
                                // Each pass posts the current progress to the UI thread, then
                                // sleeps 100 ms.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });
                                SystemClock.sleep(100);
                                // Leaves quietly if the activity is closing, for example after a
                                // disconnect, with no navigation posted.
                                if(isFinishing())
                                    return;
                                if(progressValue>=100){
                                    // Once progress reaches 100, the loop runs about 51 more
                                    // passes (about 5 seconds) before ending, so a later value
                                    // such as the 200 failure code can still arrive.
                                    if(count++>50){
                                        processDialog.dismiss();
                                        break;
                                    }
                                }
                            }

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // 200 is the failure value checked here. The screen then stays
                                    // open on the requested row instead of leaving.
                                    if(progressValue==200){
                                        WarningDialog warningDialog=new WarningDialog(mContext, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                            @Override
                                            public void BtnClickOK() {

                                            }
                                        });
                                        UpdateCheck(position);
                                    }
                                    else{
                                        // On success the original request goes on: home gives
                                        // result 1, back just finishes, and a row opens that row's
                                        // panel.
                                        if(position==255){
                                            setResult(1);
                                            finish();
                                        }
                                        else if(position==254){
                                            finish();
                                        }
                                        else{
                                            UpdateCheck(position);
                                        }
                                    }
                                }
                            });

                        }

                    }).start();

                }

                @Override
                public void BtnClickNO(int position) {
                    if(position==255){
                        setResult(1);
                        finish();
                    }
                    else if(position==254){
                        finish();
                    }
                    else{
                        // Declining the save reloads stored values before the new row is shown, so
                        // the edits are dropped.
                        UpdateConfig();
                        UpdateCheck(position);
                    }
                }

            }, value);
        }
        else{
            // Nothing changed, so the request is carried out without a dialog.
            if(value==255){
                setResult(1);
                finish();
            }
            else if(value==254){
                finish();
            }
            else {
                UpdateCheck(value);
            }
        }
    }



    @Override
    protected void onPause(){
        // Pauses the brightness counter kept by UserPanel while this screen is not in front;
        // onResume starts it again.
        if(UserPanel.brightness!=null){
            UserPanel.brightness.StopCount();
            UserPanel.brightness.SetInApp(false);
        }
        super.onPause();
    }
    
    @Override
    protected void onStop(){
        super.onStop();
    }
    
    @Override
    protected void onResume(){
        if(UserPanel.brightness!=null){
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
    public boolean onTouchEvent(MotionEvent event){
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            // Only the press reports a touch, so a single gesture is reported once.
            if(UserPanel.brightness!=null) UserPanel.brightness.TouchScreen();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode)
        {
            // Back is routed through the save check. super.onKeyDown is skipped for this key, so
            // the framework's default back handling does not close the screen before the prompt.
            case KeyEvent.KEYCODE_BACK:
                int value=254;
                CheckItemValue(value);
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(UserPanel.brightness!=null) UserPanel.brightness.TouchScreen();
            // Padding rows and the row already open are ignored, so neither causes a save prompt.
            if(position>=maxPostion) return;
            if(selectPostion==position) return;
            CheckItemValue(position);
        }

    }


    void UpdateMainList(){
        // Rebuilds the whole adapter each time, so the Enable/Disable text of row 0 and the
        // selected-row highlight follow bModbus and selectPostion.
        TypedArray typedArray=getResources().obtainTypedArray(R.array.ats22_config_settings_communication_onsite);
        List<Map<String,Object>> listData=new ArrayList();
        maxPostion=typedArray.length();
        for(int i=0;i<maxPostion;i++){
            Map<String,Object> map=new HashMap<String, Object>();
            map.put("TextDescript", getResources().getString(typedArray.getResourceId(i,0)));
            map.put("TextValue", ">");
            if(i==0){
                if(bModbus){
                    map.put("TextValue", "Enable");
                }
                else{
                    map.put("TextValue", "Disable");
                }
            }
            listData.add(map);

        }
        // Pads to six rows with blank entries. For example, 2 real rows gets 4 blank ones, which
        // clicks then ignore because of maxPostion.
        if(maxPostion<6){
            for(int i=0;i<6-typedArray.length();i++){
                Map<String,Object> map=new HashMap<String, Object>();
                map.put("TextDescript","");
                map.put("TextValue","");
                listData.add(map);
            }
        }
        if(listQuick==null){
            listQuick=new boolean[typedArray.length()];
            Arrays.fill(listQuick,false);
        }
        // The three view ids are paired with only two keys; the adapter also receives listQuick,
        // selectPostion and the measured row size.
        SystemSettingAdapter simpleAdapter=new SystemSettingAdapter(this,listData,R.layout.list_layout_function,
                new String[]{"TextDescript","TextValue"},
                new int[]{R.id.TextDescript,R.id.TextValue, R.id.layout_function},
                listQuick,selectPostion,listMainRowWidth,listMainRowHeight);
        listMain.setAdapter(simpleAdapter);
    }

    void UpdateNotificationList(float textSize){
        List<Map<String,Object>> listData=new ArrayList();
        Map<String,Object> map;

        map=new HashMap<String, Object>();
        map.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_1));
        listData.add(map);

        NotificationAdapter simpleAdapter=new NotificationAdapter(this,listData,new int[]{R.layout.list_layout_notification_1
                ,R.layout.list_layout_notification_2},
                new String[]{"TextDescript","TextTitle"},new int[]{R.id.TextDescript,R.id.TextTitle}, textSize);
        // Divider height scales from a 369-pixel design: a list 369 high gets a divider of 10.
        listNotification.setDividerHeight(listNotification.getHeight()*10/369);
        listNotification.setAdapter(simpleAdapter);
    }

    void UpdateCheck(int select){
        UpdateLayout(select);
    }

    /**
     * The list is rebuilt before the panel is shown so the new selection is highlighted; only row
     * 0 has a panel here.
     */
    void UpdateLayout(int select){
        if(select!=selectPostion){
            selectPostion=select;
        }
        UpdateMainList();
        if(selectPostion==0){

            // The Modbus panel is built and wired once; later visits only make it visible again
            // and refresh its values below.
            if(frameLayoutModbus==null){
                frameLayoutModbus=new FrameLayout(mContext);
                frameLayoutModbusSub=new FrameLayout(mContext);
                textViewModbusApplication=new TextView(mContext);

                textViewBaudRate=new TextView(mContext);
                textViewBaudRateValue=new TextView(mContext);
                textViewParityBit=new TextView(mContext);
                textViewParityBitValue=new TextView(mContext);
                textViewSlaveAddress=new TextView(mContext);
                textViewSlaveAddressValue=new TextView(mContext);


                switchModbus=new Switch(mContext);
                VoltageSettingLayout.LayoutModbus_KCU02(mContext,frameview,frameLayoutModbus,frameLayoutModbusSub,
                        textViewModbusApplication,switchModbus,
                        textViewBaudRate,textViewBaudRateValue,textViewSlaveAddress,textViewSlaveAddressValue,
                        getResources().getStringArray(R.array.array_communication_settings_modbus));

                // Parity is hidden, so intParityBit is not edited through this panel.
                textViewParityBit.setVisibility(View.GONE);
                textViewParityBitValue.setVisibility(View.GONE);

                // The address and baud fields show only while Modbus is on.
                if(bModbus) frameLayoutModbusSub.setVisibility(View.VISIBLE);
                else frameLayoutModbusSub.setVisibility(View.GONE);

                switchModbus.setChecked(bModbus);
                switchModbus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean b) {

                        bModbus=b;
                        if(UserPanel.brightness!=null) UserPanel.brightness.TouchScreen();

                        if(bModbus){
                            // Turning Modbus on sets slave address 1, and off sets 0. That keeps
                            // bModbus and intModbusAddress in step with UpdateConfig's
                            // zero-means-off rule.
                            intModbusAddress=1;
                            frameLayoutModbusSub.setVisibility(View.VISIBLE);
                        }
                        else{
                            intModbusAddress=0;
                            frameLayoutModbusSub.setVisibility(View.GONE);
                        }
                        textViewSlaveAddressValue.setText(""+intModbusAddress);
                    }
                });

                textViewBaudRateValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(UserPanel.brightness!=null) UserPanel.brightness.TouchScreen();
                        // The picker works on the 0-based index, so the chosen value indexes
                        // BAUD_RATE2 directly.
                        NumberPickerDialog dialog=new NumberPickerDialog(mContext, intBaudRate, getString(R.string.communication_settings_modbus_baud_rate), SystemFunction.BAUD_RATE2, new NumberPickerDialog.VDialogNumPickerEvent() {
                            @Override
                            public void onValueChange(int value) {
                                intBaudRate=value;
                                textViewBaudRateValue.setText(SystemFunction.BAUD_RATE2[intBaudRate]);
                            }
                        });
                        dialog.showWeek();
                    }
                });

                textViewParityBitValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(UserPanel.brightness!=null) UserPanel.brightness.TouchScreen();
                        NumberPickerDialog dialog=new NumberPickerDialog(mContext, intParityBit, getString(R.string.communication_settings_modbus_parity_bit), SystemFunction.PARITY_BIT, new NumberPickerDialog.VDialogNumPickerEvent() {
                            @Override
                            public void onValueChange(int value) {
                                intParityBit=value;
                                textViewParityBitValue.setText(SystemFunction.PARITY_BIT[intParityBit]);
                            }
                        });

                        dialog.showWeek();
                    }
                });

                textViewSlaveAddressValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(UserPanel.brightness!=null) UserPanel.brightness.TouchScreen();
                        ComputerDialog dialog=new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                            @Override
                            public void ComputerDone(boolean isChange,int value,int min,int max) {
                                // The address changes only when the dialog reports a change.
                                if(isChange){
                                    intModbusAddress=value;
                                    textViewSlaveAddressValue.setText(""+intModbusAddress);
                                }
                            }
                        }, 99,1);
                        dialog.show(textViewSlaveAddressValue);
                    }
                });
            }
            else{
                frameLayoutModbus.setVisibility(View.VISIBLE);
            }

            // Values are refreshed on every visit because UpdateConfig may have reloaded them. A
            // negative baud index (stored 0) shows as empty instead of indexing the array.
            textViewBaudRateValue.setText(intBaudRate<0 ? "" : SystemFunction.BAUD_RATE2[intBaudRate]);
            textViewSlaveAddressValue.setText(""+intModbusAddress);
            // The parity label is read counting from the end of PARITY_BIT, so the default 0 shows
            // the last entry.
            textViewParityBitValue.setText(SystemFunction.PARITY_BIT[(SystemFunction.PARITY_BIT.length-1)-intParityBit]);

            textViewBaudRateValue.setTextColor(Color.BLACK);
            textViewSlaveAddressValue.setTextColor(Color.BLACK);
            textViewParityBitValue.setTextColor(Color.BLACK);

            // The three value colours are set to black both before and after this call, so black
            // is what stands after it.
            VoltageSettingLayout.setViewEnableOrDisable(frameLayoutModbus,false);

            textViewBaudRateValue.setTextColor(Color.BLACK);
            textViewSlaveAddressValue.setTextColor(Color.BLACK);
            textViewParityBitValue.setTextColor(Color.BLACK);
            // The notification panel is hidden while the Modbus panel is open.
            viewNotification.setVisibility(View.GONE);
        }
    }

}
