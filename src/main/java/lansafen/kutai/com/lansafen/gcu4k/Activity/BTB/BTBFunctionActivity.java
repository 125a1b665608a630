/*
 * Shows a menu of device functions for the unit picked by the launching intent's integer device
 * type. Each menu choice either opens a per-device settings activity or shows an about panel in
 * place. Menu rows and the bottom home button are sized only after the first layout pass, from the
 * measured list and bottom frame. The shared selectPostion field holds the last chosen row; it is
 * passed to the list adapter, blocks repeat clicks on that row, and is reset to 255 on restart.
 * Result codes 1 and 2 come back from child activities and from the broadcast callbacks, and each
 * closes this screen with the same code.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.BTB;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.AMF10.AMF10Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.AMF10.AMF10SystemSettingActivtiy;
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATS22.ATS22Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATS22.ATS22SystemSettingActivtiy;
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATS33.ATS33Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATS33.ATS33SystemSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATS34.ATS34Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATS34.ATS34SystemSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATSPLC.ATSPLCActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATSPLC.ATSPLCSystemSettingActivtiy;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GCU100.GCU100Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GCU100.GCU100SystemSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GCU3000.GCU3000Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GCU3000.GCU3000SystemSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.BTBLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.SystemSettingAdapter;
import lansafen.kutai.com.lansafen.gcu4k.communication.DeviceInfo;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class BTBFunctionActivity extends Activity {
    private final static String TAG = BTBFunctionActivity.class.getSimpleName();
    /**
     * Index of the last chosen menu row. 255 matches no list index, so it means no selection and
     * every row is clickable after onCreate or onRestart.
     */
    int selectPostion;
    Context mContext;
    /**
     * Both come from intent extras and read as 0 when missing. deviceType picks the branch in
     * UpdateLayout, and any value other than 1, 2, 3, 4, 8, 9 or 10 (including the default 0)
     * falls to the BTB branches.
     */
    int deviceType,deviceNumber;

    View viewNotification,viewSystemSetting;
    ListView listViewFunction;
    /**
     * frameview hosts the about panel. frameAbout stays null until the first about choice builds
     * it; later choices only make it visible again.
     */
    FrameLayout frameview,frameAbout;

    /**
     * One flag per menu row. It is allocated on the first list build and reused by each rebuild,
     * so the adapter always gets the same array.
     */
    boolean[] listQuick = null;

    /**
     * Non-null only while a reconnect dialog is showing; nulling it after dismissal lets a later
     * reconnect build a new one.
     */
    ProcessDialog processDialog = null;
    FrameLayout frameLayoutBottom;

    Handler mHandler = new Handler();
    LocalBroadcastManager localBroadcastManager;

    ConfigMessageReceiver configMessageReceiver;
    ImageButton btnHome;

    int listViewDisplayRowWidth;
    /**
     * Both stay 0 until the list's first layout pass fills them. UpdateFunctionList passes them to
     * the adapter as the row size.
     */
    int listViewFunctionRowWidth;
    int listViewFunctionRowHeight;

    float textSize;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContext = this;

        Intent intent = getIntent();
        // Missing extras read as 0, which routes to the BTB defaults in UpdateLayout.
        deviceType = intent.getIntExtra("message_DEVICE_type", 0);
        deviceNumber = intent.getIntExtra("message_DEVICE_number", 0);
        Log.d(TAG, "deviceType:" + deviceType +",deviceNumber:"+ deviceNumber);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        frameview =  (FrameLayout)findViewById(R.id.FrameView);

        LayoutInflater inflatern = LayoutInflater.from(getBaseContext());
        // Inflated with no parent and not attached here. UpdateLayout only hides it when the about
        // panel appears.
        viewNotification = inflatern.inflate(R.layout.subview_notification, null, false);
        viewSystemSetting = findViewById(R.id.viewSystemSetting);
        listViewFunction =(ListView)viewSystemSetting.findViewById(R.id.ListSystemSetting);
        listViewFunction.setOnItemClickListener(new ListItemClickEvent());

        // The list has no size until it is laid out, so row metrics, the title size and the first
        // list build all wait for this callback.
        listViewFunction.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this body run only once, so later list
                // rebuilds reuse the first measured sizes.
                listViewFunction.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Seven rows fill the visible list height; for example, a 357 px tall list gives
                // 51 px rows.
                listViewFunctionRowHeight = listViewFunction.getHeight()/7;
                listViewFunctionRowWidth = listViewFunction.getWidth();

                // The multiply and the divide by 51 are integer steps done before the float
                // factor. A 51 px row gives 51*15/51 = 15, then 15*1.3 = 19.5 px; a 40 px row
                // gives 600/51 = 11, then 14.3 px.
                textSize = listViewFunctionRowHeight*15/51*1.3f;
                TextView TextTitle = (TextView)viewSystemSetting.findViewById(R.id.TextTitle);
                TextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                TextTitle.setText(getString(R.string.function));

                UpdateFunctionList();
            }
        });

        // Built in code rather than taken from the layout. It is added to the bottom frame only
        // once that frame has a measured size.
        btnHome=new ImageButton(this);
        btnHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 254 is the same code the back key sends, so both paths close this screen.
                CheckItemValue(254);
            }
        });
        frameLayoutBottom = (FrameLayout)findViewById(R.id.FrameViewBottom);
        ViewTreeObserver observer1 = frameLayoutBottom.getViewTreeObserver();
        observer1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int widthLayout = frameLayoutBottom.getWidth();
                int heightLayout = frameLayoutBottom.getHeight();

                // Margins and size are fractions of the bottom frame, scaled from a 1024 by 81
                // reference. A 1280 by 100 frame gives top 1300/81 = 16, left 32000/1024 = 31,
                // width 101120/1024 = 98 and height 5400/81 = 66 px.
                int btnHomeTopMargin = heightLayout*13/81;
                int btnHomeLeftMargin = widthLayout*25/1024;
                int btnHomeWidth = widthLayout*79/1024;
                int btnHomeHeight = heightLayout*54/81;

                SystemFunction.setImageButton(btnHome, btnHomeLeftMargin, btnHomeTopMargin, btnHomeWidth, btnHomeHeight);
                btnHome.setBackground(
                        getResources().getDrawable(R.mipmap.btn_home));
                // This runs inside the one-shot layout callback, so the button is added once even
                // if the frame lays out again.
                frameLayoutBottom.addView(btnHome, btnHomeWidth, btnHomeHeight);
            }
        });
        // Starts with no row selected, so the first click on any row goes through.
        selectPostion = 255;

        // These callbacks are the receiver's hooks into this screen. They can only fire between
        // onResume and onPause, while the receiver is registered.
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void UpdateView() {

            }

            @Override
            public void Server_disconnect() {
                // Result 2 goes up to the caller. onActivityResult in this class passes the same
                // code up when a child ends with it.
                BTBFunctionActivity.this.setResult(2);
                BTBFunctionActivity.this.finish();
            }

            @Override
            public void WriteConfigProgress(int progress) {

            }

            @Override
            public void ServerReconnectDevice() {
                // The null check keeps repeated reconnect notices from stacking dialogs. Only the
                // first one shows until the device reports connected again.
                if(processDialog == null){
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {

                        @Override
                        public void BtnClickCancel() {
                            // Cancelling asks the service to close through a local broadcast, then
                            // leaves with result 2, the same code as a server disconnect.
                            Intent intent = SendBroadcastIntent.SendBroadCloseService();
                            localBroadcastManager.sendBroadcast(intent);
                            BTBFunctionActivity.this.setResult(2);
                            BTBFunctionActivity.this.finish();
                        }
                    });
                    processDialog.setMeg(getString(R.string.dialog_reconnect_device));
                    processDialog.show();
                }
            }

            @Override
            public void ServerIsConnectDevice() {
                // Closes the reconnect dialog if one is open; nulling the field lets the next
                // reconnect build a fresh one.
                if(processDialog != null){
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void getIdle() {
                // Result 1 marks the idle case. Callers see it the same way as when a child
                // activity returns 1.
                BTBFunctionActivity.this.setResult(1);
                BTBFunctionActivity.this.finish();
            }
        });
    }

    @Override
    protected void onPause() {
        // brightness is a shared static that can be null, so each use here and below is skipped in
        // that case.
        if(UserPanel.brightness != null){
            UserPanel.brightness.StopCount();
            UserPanel.brightness.SetInApp(false);
        }
        // One call drops all three action registrations made in onResume, because
        // LocalBroadcastManager removes every filter held by that receiver.
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Dismisses any reconnect dialog left open when the screen is no longer visible, and
        // clears the field so a later reconnect builds a new one.
        if(processDialog != null){
            processDialog.dismiss();
            processDialog = null;
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        // Points BTBActivity's static context at this screen each time it comes to the front.
        BTBActivity.mContext=this;
        if(UserPanel.brightness != null){
            UserPanel.brightness.StartCount();
            UserPanel.brightness.SetInApp(true);
            UserPanel.brightness.setEndable(true);
        }

        // The same receiver is registered for three actions, so one set of callbacks handles
        // config, idle and message broadcasts. These registrations are undone by the single
        // unregister in onPause.
        IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);

        IntentFilter intentFilter2 = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentFilter2.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter2);

        IntentFilter intentFilter3 = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilter3.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter3);

        super.onResume();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        // After being stopped, for example when a child activity returns, this clears the
        // selection so the row that opened the child can be chosen again. It then rebuilds the
        // list with the cleared value.
        selectPostion = 255;
        UpdateFunctionList();
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //处理android物理按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the home button; the screen is already finishing
        // when false is returned.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            CheckItemValue(254);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        switch(action)
        {
            case MotionEvent.ACTION_DOWN:
                // Only the first touch of a gesture is reported as activity.
                if(UserPanel.brightness!=null)UserPanel.brightness.TouchScreen();
                break;
        }
        return super.onTouchEvent(event);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 1 and 2 from a child are passed up and close this screen too. Any other code, such
        // as a plain back from the child, leaves this screen open.
        if(resultCode==1){
            setResult(1);
            finish();
        }else if(resultCode==2){
            setResult(2);
            finish();
        }
    }

    /**
     * List clicks pass a row index, while the home button and back key pass 254. Only 254 ends the
     * screen; every other value goes on to UpdateLayout.
     */
    void CheckItemValue(int Position){
        // 254 is the home/back code
        if(Position==254){
            finish();
        }else {
            UpdateCheck(Position);
        }
    }

    void UpdateCheck(int position){
        int checkPos = position;
        UpdateLayout(checkPos);
    }

    /**
     * Records the position as selected before acting, so a repeat click on the same row is ignored
     * until onRestart clears it. Position 0 opens the settings activity for deviceType and
     * position 1 shows the about panel. Any other position only changes the selection, and every
     * path ends by rebuilding the list.
     */
    void UpdateLayout(int position){
        if(UserPanel.brightness!=null)UserPanel.brightness.TouchScreen();
        selectPostion = position;
        switch(position){
            case 0:
                // Each branch starts its settings screen with request code 0. onActivityResult
                // does not check that code; it acts on the result code alone.
                if(deviceType == 2){
                    Intent mainIntent = new Intent(mContext, AMF10SystemSettingActivtiy.class);
                    startActivityForResult(mainIntent, 0);
                    overridePendingTransition(R.anim.in_to_bottom,R.anim.out_to_top);
                }else  if(deviceType == 3){
                    Intent mainIntent = new Intent(mContext, ATSPLCSystemSettingActivtiy.class);
                    startActivityForResult(mainIntent, 0);
                    overridePendingTransition(R.anim.in_to_bottom,R.anim.out_to_top);
                }
                else  if(deviceType == 1){
                    Intent mainIntent = new Intent(mContext, GCU3000SystemSettingActivity.class);
                    startActivityForResult(mainIntent, 0);
                    overridePendingTransition(R.anim.in_to_bottom,R.anim.out_to_top);
                }

                else  if(deviceType == 4){
                    Intent mainIntent = new Intent(mContext, GCU100SystemSettingActivity.class);
                    startActivityForResult(mainIntent, 0);
                    overridePendingTransition(R.anim.in_to_bottom,R.anim.out_to_top);
                }else if(deviceType == 9){
                    Intent mainIntent = new Intent(mContext, ATS34SystemSettingActivity.class);
                    startActivityForResult(mainIntent, 0);
                    overridePendingTransition(R.anim.in_to_bottom,R.anim.out_to_top);
                }else if(deviceType == 8){
                    Intent mainIntent = new Intent(mContext, ATS33SystemSettingActivity.class);
                    startActivityForResult(mainIntent, 0);
                    overridePendingTransition(R.anim.in_to_bottom,R.anim.out_to_top);
                }else if(deviceType == 10){
                    Intent mainIntent = new Intent(mContext, ATS22SystemSettingActivtiy.class);
                    startActivityForResult(mainIntent, 0);
                    overridePendingTransition(R.anim.in_to_bottom,R.anim.out_to_top);
                }else{
                    Intent mainIntent = new Intent(mContext, BTBSystemSettingActivity.class);
                    startActivityForResult(mainIntent, 0);
                    overridePendingTransition(R.anim.in_to_bottom,R.anim.out_to_top);
                }
                break;
            case 1:
                // The panel is built only once. The deviceType check below runs only on that first
                // build, so later choices show the same panel again.
                if(frameAbout == null){
                    frameAbout = new FrameLayout(mContext);
                    String[] about_list =  getResources().getStringArray(R.array.btb_about_list);
                    if(deviceType == 2){
                        // Reads the static infoClass of the activity that matches the device type.
                        // The four fields are passed to BTBLayout in the order type name, device
                        // version, serial, remote app version.
                        DeviceInfo deviceinfo = AMF10Activity.infoClass.deviceInfo;
                        String deviceTypeName = deviceinfo.deviceTypeName;
                        String deviceVersion = deviceinfo.deviceVersion;
                        String deviceSerial = deviceinfo.deviceSerial;
                        String appVersion = deviceinfo.RemoteAppVersion;
                        String[] updateInfo = new String[]{deviceTypeName,deviceVersion,deviceSerial,appVersion};
                        BTBLayout.LayoutFunctionAbout(mContext,frameview,frameAbout,about_list,updateInfo);
                    }else if(deviceType == 3){
                        DeviceInfo deviceinfo = ATSPLCActivity.infoClass.deviceInfo;
                        String deviceTypeName = deviceinfo.deviceTypeName;
                        String deviceVersion = deviceinfo.deviceVersion;
                        String deviceSerial = deviceinfo.deviceSerial;
                        String appVersion = deviceinfo.RemoteAppVersion;
                        String[] updateInfo = new String[]{deviceTypeName,deviceVersion,deviceSerial,appVersion};
                        BTBLayout.LayoutFunctionAbout(mContext,frameview,frameAbout,about_list,updateInfo);
                    }else if(deviceType == 10){
                        DeviceInfo deviceinfo = ATS22Activity.infoClass.deviceInfo;
                        String deviceTypeName = deviceinfo.deviceTypeName;
                        String deviceVersion = deviceinfo.deviceVersion;
                        String deviceSerial = deviceinfo.deviceSerial;
                        String appVersion = deviceinfo.RemoteAppVersion;
                        String[] updateInfo = new String[]{deviceTypeName,deviceVersion,deviceSerial,appVersion};
                        BTBLayout.LayoutFunctionAbout(mContext,frameview,frameAbout,about_list,updateInfo);
                    }else if(deviceType == 8){
                        DeviceInfo deviceinfo = ATS33Activity.infoClass.deviceInfo;
                        String deviceTypeName = deviceinfo.deviceTypeName;
                        String deviceVersion = deviceinfo.deviceVersion;
                        String deviceSerial = deviceinfo.deviceSerial;
                        String appVersion = deviceinfo.RemoteAppVersion;
                        String[] updateInfo = new String[]{deviceTypeName,deviceVersion,deviceSerial,appVersion};
                        BTBLayout.LayoutFunctionAbout(mContext,frameview,frameAbout,about_list,updateInfo);
                    }else if(deviceType == 9){
                        DeviceInfo deviceinfo = ATS34Activity.infoClass.deviceInfo;
                        String deviceTypeName = deviceinfo.deviceTypeName;
                        String deviceVersion = deviceinfo.deviceVersion;
                        String deviceSerial = deviceinfo.deviceSerial;
                        String appVersion = deviceinfo.RemoteAppVersion;
                        String[] updateInfo = new String[]{deviceTypeName,deviceVersion,deviceSerial,appVersion};
                        BTBLayout.LayoutFunctionAbout(mContext,frameview,frameAbout,about_list,updateInfo);
                    }else if(deviceType == 1){
                        DeviceInfo deviceinfo = GCU3000Activity.infoClass.deviceInfo;
                        String deviceTypeName = deviceinfo.deviceTypeName;
                        String deviceVersion = deviceinfo.deviceVersion;
                        String deviceSerial = deviceinfo.deviceSerial;
                        String appVersion = deviceinfo.RemoteAppVersion;
                        String[] updateInfo = new String[]{deviceTypeName,deviceVersion,deviceSerial,appVersion};
                        BTBLayout.LayoutFunctionAbout(mContext,frameview,frameAbout,about_list,updateInfo);
                    }else if(deviceType == 4){
                        DeviceInfo deviceinfo = GCU100Activity.infoClass.deviceInfo;
                        String deviceTypeName = deviceinfo.deviceTypeName;
                        String deviceVersion = deviceinfo.deviceVersion;
                        String deviceSerial = deviceinfo.deviceSerial;
                        String appVersion = deviceinfo.RemoteAppVersion;
                        String[] updateInfo = new String[]{deviceTypeName,deviceVersion,deviceSerial,appVersion};
                        BTBLayout.LayoutFunctionAbout(mContext,frameview,frameAbout,about_list,updateInfo);
                    }else{
                        DeviceInfo deviceinfo = BTBActivity.infoClass.deviceInfo;
                        String deviceTypeName = deviceinfo.deviceTypeName;
                        String deviceVersion = deviceinfo.deviceVersion;
                        String deviceSerial = deviceinfo.deviceSerial;
                        String appVersion = deviceinfo.RemoteAppVersion;
                        String[] updateInfo = new String[]{deviceTypeName,deviceVersion,deviceSerial,appVersion};
                        BTBLayout.LayoutFunctionAbout(mContext,frameview,frameAbout,about_list,updateInfo);
                    }

                }else{
                    frameAbout.setVisibility(View.VISIBLE);
                }
                // The notification view is hidden whenever the about panel is shown or shown
                // again.
                if(viewNotification !=null){
                    viewNotification .setVisibility(View.GONE);
                }
                break;


        }

        // The list is rebuilt for every position, including 0, so the adapter receives the new
        // selectPostion.
        UpdateFunctionList();
    }

    /**
     * Builds one row per entry of btb_function_list, each showing the entry's text and a ">"
     * marker, and installs a new adapter on each call. Every array entry must be a string resource
     * reference: getResourceId returns the 0 default for anything else, and getString(0) then
     * throws.
     */
    void UpdateFunctionList(){
        TypedArray functionArray = getResources().obtainTypedArray(R.array.btb_function_list);

        ArrayList<HashMap<String, String>> contactList = new  ArrayList<HashMap<String, String>>();

        for(int i=0;i<functionArray.length();i++){
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("TextDescript",getResources().getString(functionArray.getResourceId(i, 0)));
            map.put("TextValue", ">");
            contactList.add(map);
        }

        // Sized from the array length on the first call only; later calls keep the same array and
        // its flags.
        if(listQuick == null){
            listQuick = new boolean[functionArray.length()];
            Arrays.fill(listQuick, false);
        }
        // Row width and height are 0 if this runs before the first layout pass. onCreate avoids
        // that by making its first call from the layout callback.
        SystemSettingAdapter adapter = new SystemSettingAdapter(this,
                contactList,
                R.layout.list_layout_function,
                new String[] {"TextDescript", "TextValue" }, new int[] { R.id.TextDescript, R.id.TextValue,
                R.id.layout_function },
                listQuick,
                selectPostion,
                listViewFunctionRowWidth,
                listViewFunctionRowHeight);
        listViewFunction.setAdapter(adapter);
    }

    /**
     * Click handler for menu rows. It reports each click as user activity and drops clicks on the
     * row that is already selected.
     */
    class ListItemClickEvent implements OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            if(UserPanel.brightness!=null)UserPanel.brightness.TouchScreen();
            // With selectPostion at 255 no row matches, so this only blocks the row chosen since
            // the last onRestart.
            if(selectPostion == position)return;
            CheckItemValue(position);

        }

    }


}
