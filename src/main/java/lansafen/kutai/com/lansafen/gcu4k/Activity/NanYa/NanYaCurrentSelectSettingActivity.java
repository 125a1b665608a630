/*
 * Shows a settings screen with two current-parameter entries, A and B, and opens
 * NanYaCurrentSettingActivity with ctIndex 1 or 2 when one is tapped. Sizes are computed in
 * one-shot global layout listeners, because view sizes are only known after the first layout pass.
 * The list row height drives the text size, and both list builders run from that callback. A
 * ConfigMessageReceiver, active only between onResume and onPause, reacts to service connection
 * events by showing a reconnect dialog or finishing. Result codes 1 and 2 are passed back up, and
 * a child returning either one also closes this screen with the same code.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NanYaSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NanYaSystemSettingAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NotificationAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NanYaCurrentSelectSettingActivity extends Activity {
    private static final String TAG = NanYaCurrentSettingActivity.class.getSimpleName();

    Context mContext;
    FrameLayout frameMain,frameview,frameLayoutBottom;
    View viewMain, viewNotification;
    ListView listMain;
    ListView listNotification;

    FrameLayout frameAmpereReading,frameOverCurrent,frameCurrentTransformer;

    ImageButton btnDefault,btnBack,btnHome;
    /**
     * Null means no reconnect dialog is showing; ServerReconnectDevice and ServerIsConnectDevice
     * use this to keep at most one dialog.
     */
    ProcessDialog processDialog = null;
    ConfigMessageReceiver configMessageReceiver;
    LocalBroadcastManager localBroadcastManager;

    /**
     * maxPostion is the number of real, clickable rows. selectPostion goes to the adapter, and a
     * tap on a row equal to it is ignored; 255 is above any row index here, so no row is blocked.
     */
    int listMainRowWidth,listMainRowHeight,maxPostion,selectPostion;
    /**
     * Stays 0 until the list layout callback sets it, so adapters built earlier would get a zero
     * text size.
     */
    float textSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);


        frameview = (FrameLayout)findViewById(R.id.FrameView);
        mContext = this;

        // Inflated with no parent, so it has to be attached to frameview by hand on the next line.
        viewNotification = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.subview_notification, null, false);

        frameview.addView(viewNotification);
        //右側
        viewMain = findViewById(R.id.viewSystemSetting);
        frameMain = (FrameLayout)findViewById(R.id.frameMain);
        // Removes itself first so it runs only once. btnBack is already created further down in
        // onCreate by the time this runs after layout.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout titleViewLayout = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                NanYaSettingLayout.setSystemBackButton(NanYaCurrentSelectSettingActivity.this, titleViewLayout, btnBack);
            }
        });
        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());

        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textViewTitle = (TextView)viewMain.findViewById(R.id.TextTitle);
                textViewTitle.setText(getResources().getString(R.string.system_setting_current));
                // One seventh of the list height per row. For a 700 px list: row 100 px, 100*15/51
                // is 29 in integer math, then *1.3f gives 37.7 px of text.
                listMainRowHeight=listMain.getHeight()/7;
                listMainRowWidth=listMain.getWidth();
                textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight*15/51*1.3f);
                textSize=listMainRowHeight*15/51*1.3f;
                // Both lists are built here rather than in onCreate because they need the measured
                // row size, textSize and listNotification's height.
                UpdateMainList();
                UpdateNotificationList();
                TextView noSchedule = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                noSchedule.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });

        listMain = (ListView)viewMain.findViewById(R.id.ListSystemSetting);
        listNotification = (ListView)viewNotification.findViewById(R.id.ListNotification);

        // Placed in the bottom bar but hidden there, so it takes no taps.
        btnDefault = new ImageButton(this);
        btnBack = new ImageButton(this);
        //返回
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        btnHome = new ImageButton(this);
        // home
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result 1 asks the caller to close as well; onActivityResult below shows the same
                // handling one level down.
                setResult(1);
                finish();

            }
        });

        frameLayoutBottom = (FrameLayout)findViewById(R.id.FrameViewBottom);
        //底部
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Positions use a 1024 by 81 design grid scaled to the real bar. At w=1024 and
                // h=81: top 13, buttons 79x54, home at left 25, default at 25+79+362=466.
                int w = NanYaCurrentSelectSettingActivity.this.frameLayoutBottom.getWidth();
                int h = NanYaCurrentSelectSettingActivity.this.frameLayoutBottom.getHeight();
                int top = 13 * h / 81;
                int buttonW = 79 * w / 1024;
                int buttonH = 54 * h / 81;
                int left = 25 * w / 1024;
                SystemFunction.setImageButton(btnHome, left, top, buttonW, buttonH);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                left += (buttonW + 362 * w / 1024);
                SystemFunction.setImageButton(btnDefault, left, top, buttonW, buttonH);
                btnDefault.setBackground(getResources().getDrawable(R.mipmap.btn_default));
                btnDefault.setVisibility(View.INVISIBLE);
                // The buttons are added only after their geometry and backgrounds are set, inside
                // the same one-shot callback.
                frameLayoutBottom.addView(btnHome, buttonW, buttonH);
                frameLayoutBottom.addView(btnDefault, buttonW, buttonH);
            }
        });

        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void UpdateView() {

            }

            @Override
            public void Server_disconnect() {
                // Result 2 marks a lost server connection so callers close too.
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling the reconnect wait asks the service to close through a
                            // local broadcast, then leaves with result 2.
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
            public void WriteConfigProgress(int progress) {

            }

            @Override
            public void getIdle() {
                // Idle from the service sends the user home with result 1, like the home button.
                setResult(1);
                finish();
            }
        });
        selectPostion=255;
    }

    @Override
    protected void onPause() {
        // Paired with the registration in onResume, so events are handled only while this screen
        // is in the foreground.
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // One receiver listens to both the idle and message actions; ConfigMessageReceiver turns
        // them into the callbacks above.
        IntentFilter intentFilter_Idle = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentFilter_Idle.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter_Idle);

        IntentFilter intentFilter_Message = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilter_Message.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter_Message);
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other code, such as a plain back press in the child, keeps this screen open.
        if (resultCode == 1 || resultCode == 2) {
            setResult(resultCode);
            finish();
        }
    }

    /**
     * Builds two real rows plus four blank padding rows, six in all, each showing the entry title
     * and a ">" marker.
     */
    void UpdateMainList(){
        int listIndex;
        int[] getListTitle={R.string.source_power_current_para_a,R.string.source_power_current_para_b};
        List<Map<String, Object>> Datalist = new ArrayList<Map<String, Object>>();
        HashMap<String, Object> data;

        maxPostion=2;
        for (listIndex = 0; listIndex < maxPostion; listIndex++) {
            data = new HashMap<String, Object>();
            String descript = getResources().getString(getListTitle[listIndex]);
            data.put("TextDescript", descript);
            data.put("TextValue", ">");
            Datalist.add(data);
        }
        // maxPostion is always 2 at this point, so the padding rows are always added.
        if(maxPostion< 6){
            for(listIndex = 0;listIndex<4;listIndex++){
                data = new HashMap<String, Object>();
                data.put("TextDescript", "");
                data.put("TextValue", "");
                Datalist.add(data);
            }
        }

        // The adapter also gets selectPostion and the measured row size, so this must run after
        // the layout callback has set them.
        final NanYaSystemSettingAdapter simplead = new NanYaSystemSettingAdapter(this, Datalist,R.layout.list_layout_function,new String[] { "TextDescript", "TextValue"},new int[] { R.id.TextDescript,R.id.TextValue,R.id.layout_function },selectPostion,listMainRowWidth,listMainRowHeight);
        // Posting defers setAdapter until after the current layout pass that called this method.
        listMain.post(new Runnable() {

            @Override
            public void run() {
                listMain.setAdapter(simplead);

            }

        });
    }

    /**
     * Fills the notification panel with one text row, sized with the textSize computed just
     * before.
     */
    void UpdateNotificationList(){
        //通知
        List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
        HashMap<String, Object> data;

        data = new HashMap<String, Object>();
        String descript = getResources().getString(R.string.nanya_current_settings_notification);
        data.put("TextDescript", descript);
        listData.add(data);



        NotificationAdapter notifyAdapter = new NotificationAdapter(this, listData,
                new int[]{R.layout.list_layout_notification_1,R.layout.list_layout_notification_2},
                new String[]{"TextDescript","TextTitle"},
                new int[]{R.id.TextDescript,R.id.TextTitle}, textSize);//layout_id, key, view_id

        // Divider is 10/369 of the list height, for example 10 px on a 369 px tall list. This
        // relies on being called after layout, when the height is nonzero.
        int paddingHeight=listNotification.getHeight()*10/369;
        listNotification.setDividerHeight(paddingHeight);//在顯示兩個listview item間放入space
        listNotification.setAdapter(notifyAdapter);
    }

    /**
     * Opens the detail screen for the tapped parameter. Padding rows and the selected row do
     * nothing.
     */
    class ListItemClickEvent implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Each tap is reported to UserPanel.brightness when it exists.
            if(UserPanel.brightness!=null){
                UserPanel.brightness.TouchScreen();
            }

            Intent intent = null;
            int listIndex=position;
            // Rows 2 to 5 are blank padding and are ignored.
            if(listIndex>=maxPostion){
                return;
            }
            if(selectPostion==listIndex)
            {
                return;
            }
            // Row 0 maps to ctIndex 1 and row 1 to ctIndex 2. Both use request code 0, and only
            // the result code is checked on return.
            if(listIndex ==0) {
                intent = new Intent(NanYaCurrentSelectSettingActivity.this, NanYaCurrentSettingActivity.class);
                intent.putExtra("ctIndex",1);
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
            }else if(listIndex ==1) {
                intent = new Intent(NanYaCurrentSelectSettingActivity.this, NanYaCurrentSettingActivity.class);
                intent.putExtra("ctIndex",2);
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
            }
        }
    }

}
