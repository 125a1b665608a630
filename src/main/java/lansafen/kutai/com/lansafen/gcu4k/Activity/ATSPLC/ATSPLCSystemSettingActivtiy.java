/*
 * Shows the ATS PLC system-setting menu, built from a resource string array, beside a fixed
 * two-row notification panel. Tapping a row opens the matching configuration screen for a result.
 * A child's result code 1 or 2 is passed back up by finishing this screen with the same code. Row
 * sizes, text size and the bottom Home button are computed once, in one-shot global-layout
 * listeners, after the views are measured. A ConfigMessageReceiver is registered only between
 * onResume and onPause; it finishes the screen with code 1 or 2 when the service reports idle or
 * disconnect, and shows a reconnect dialog while the device reconnects.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.ATSPLC;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATSPLC.ATSPLCAutomaticExerciseActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATSPLC.ATSPLCCommunicationSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATSPLC.ATSPLCFrequencyActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATSPLC.ATSPLCTimeDelayActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATSPLC.ATSPLCVoltageSettingActivity;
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

public class ATSPLCSystemSettingActivtiy extends Activity {
    private static final String TAG = "ATSPLCSystemSettingActivtiy";

    int deviceType;
    /**
     * Holds only the low 12 bits of the shared device number, because of the mask applied in
     * onCreate; for example, 0x1234 is stored as 0x234.
     */
    int _deviceNumber;

    Context mContext;

    ProcessDialog processDialog = null;

    View viewSystemSetting, viewNotification, viewLanguage;

    ListView listSystemSetting, listNotification, listLanguage;
    /**
     * Filled in by the first layout pass of the list and zero before it; the adapter receives
     * these values, so the list is built only after that pass.
     */
    int listSystemSettingRowHeight,listSystemSettingRowWidth;
    int listLanguageItemHeight,listLanguageItemWidth;

    FrameLayout frameMain, frameLayoutBottom;
    ImageButton btnBack;
    ImageButton btnHome;
    /**
     * selectPostion is the row the adapter draws as selected; 0xff (255) is the value used while
     * no row has been clicked, and onRestart resets it to that.
     */
    int selectPostion, languagePostion;

    /**
     * Despite the X in its name, this holds the index of the first visible row, not a pixel
     * offset; each adapter rebuild scrolls back to it with setSelection.
     */
    int listSystemSettingScrolledX;

    LocalBroadcastManager localBroadcastManager;
    ConfigMessageReceiver configMessageReceiver;
    /**
     * One flag per menu row, created on the first list build and reused afterwards, so any values
     * the adapter keeps in it survive later rebuilds.
     */
    boolean[] listQuick=null;
    /**
     * Text size in pixels, shared by the three titles and the notification rows.
     */
    float textSize;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        mContext = this;

        viewSystemSetting = findViewById(R.id.viewSystemSetting);
        viewNotification = findViewById(R.id.viewNotification);
        viewLanguage = findViewById(R.id.viewLanguage);

        // Only the setting and notification panels are shown; the language panel stays laid out
        // but invisible.
        viewLanguage.setVisibility(View.INVISIBLE);

        listSystemSettingScrolledX=0;

        listSystemSetting = (ListView)viewSystemSetting.findViewById(R.id.ListSystemSetting);
        listSystemSetting.setOnItemClickListener(new ATSPLCSystemSettingActivtiy.ListItemClickEvent());
        listSystemSetting.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The adapter is rebuilt only once scrolling stops, not on every scroll frame; the
                // position restored is the last value recorded in onScroll.
                if (scrollState == SCROLL_STATE_IDLE) {
                    UpdateSystemSettingList();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                listSystemSettingScrolledX = firstVisibleItem;
            }
        });
        listSystemSetting.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the sizing below run once; otherwise every
                // later layout pass would recompute the sizes and replace both adapters.
                listSystemSetting.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Seven rows fill the list height. The text size uses integer arithmetic before
                // the float scaling: a 357 px list gives rows of 51, a size of 51*15/51 = 15 and
                // 19.5 px after ×1.3; rows of 40 give 600/51 = 11, then 14.3.
                listSystemSettingRowHeight = listSystemSetting.getHeight()/7;
                listSystemSettingRowWidth = listSystemSetting.getWidth();

                textSize = listSystemSettingRowHeight*15/51;
                textSize *= 1.3f;

                TextView textTitle = (TextView) viewSystemSetting.findViewById(R.id.TextTitle);
                textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textTitle.setText(getString(R.string.function_system_setting));

                TextView textNotificationTitle = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                textNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textNotificationTitle.setText(getString(R.string.notification));

                TextView textLanguageTitle = (TextView) viewLanguage.findViewById(R.id.textLanguageTitle);
                textLanguageTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textLanguageTitle.setText(getString(R.string.system_setting_language));

                // The lists are first built here rather than in onCreate because both need the
                // measured row size and text size.
                UpdateSystemSettingList();
                UpdateSystemNotificationList(textSize);
            }
        });

        listNotification = (ListView)viewNotification.findViewById(R.id.ListNotification);

        // The back button is created in code and attached to the title frame only after frameMain
        // has been laid out.
        btnBack = new ImageButton(mContext);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                FrameLayout frameTitle = (FrameLayout)viewSystemSetting.findViewById(R.id.frameMainTitle);
                VoltageSettingLayout.setSystemBackButton(mContext, frameTitle, btnBack);
            }
        });

        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Result 1 is the same code this screen passes up when a child returns 1, so every
                // screen that follows this rule closes in turn.
                setResult(1);
                finish();
            }
        });

        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int layoutWidth = frameLayoutBottom.getWidth();
                int layoutHeight = frameLayoutBottom.getHeight();

                // Sizes scale a 1024×81 design to the measured bar: a bar of exactly 1024×81 px
                // gives a 79×54 button with a 25 px left margin and a 13 px top margin; a 2048×162
                // bar doubles each value.
                int btnW =  layoutWidth * 79 / 1024;
                int btnH =  layoutHeight * 54 / 81;
                int btnTopMargin =  layoutHeight * 13 / 81;
                int btnLeftMargin =  layoutWidth * 25 / 1024;

                SystemFunction.setImageButton(btnHome, btnLeftMargin, btnTopMargin, btnW, btnH);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, btnW, btnH);
            }
        });

        selectPostion = 0xff;
        languagePostion = 0;

        deviceType = ATSPLCActivity.infoClass.deviceInfo.deviceType;

        // The callbacks run only while the receiver is registered (onResume to onPause);
        // UpdateView and WriteConfigProgress do nothing on this screen.
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void UpdateView() {

            }

            @Override
            public void WriteConfigProgress(int pos) {

            }

            @Override
            public void getIdle() {
                setResult(1);
                finish();
            }

            @Override
            public void ServerIsConnectDevice() {
                // Clearing the field after dismissing lets the next reconnect event create a fresh
                // dialog.
                if(processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void ServerReconnectDevice() {
                // The null check keeps repeated reconnect events from stacking dialogs; only one
                // is shown until the device reconnects or the user cancels.
                if(processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling broadcasts a close-service request first, then finishes
                            // with result 2, the same code used when the server disconnects.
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
            public void Server_disconnect() {
                setResult(2);
                finish();
            }
        });

        _deviceNumber = ATSPLCActivity.infoClass.deviceInfo.deviceNum & 0xfff;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is examined, because every child is started with request code 0.
        // Codes 1 and 2 close this screen too, and any other code, such as RESULT_CANCELED (0)
        // from a plain back press, leaves it open.
        switch (resultCode) {
            case 1:
                setResult(1);
                finish();
                break;
            case 2:
                setResult(2);
                finish();
                break;
        }

    }

    @Override
    protected void onPause() {
        // The brightness counter is stopped while this screen is paused and restarted in onResume,
        // so it runs only while the screen is in front.
        if(UserPanel.brightness != null){
            UserPanel.brightness.StopCount();
            UserPanel.brightness.SetInApp(false);
        }

        // This unregister pairs with the two registrations in onResume, so service broadcasts sent
        // while the screen is not in front are not handled here.
        localBroadcastManager.unregisterReceiver(configMessageReceiver);

        super.onPause();
    }

    @Override
    protected void onResume() {
        if(UserPanel.brightness != null){
            UserPanel.brightness.StartCount();
            UserPanel.brightness.SetInApp(true);
        }

        // The same receiver instance is registered for both the idle action and the message
        // action.
        IntentFilter filter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filter);

        filter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filter);

        super.onResume();
    }

    @Override
    protected void onRestart() {
        // Returning from a child clears the highlight and rebuilds the list at the saved scroll
        // position.
        selectPostion = 0xff;
        UpdateSystemSettingList();

        super.onRestart();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the initial touch-down counts as activity for the brightness timer; moves and
        // releases are ignored.
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if(UserPanel.brightness != null){
                UserPanel.brightness.TouchScreen();
            }
        }

        return super.onTouchEvent(event);
    }

    void UpdateSystemSettingList(){
        TypedArray typedArray = getResources().obtainTypedArray(R.array.atsplc_config_list_remote);
        List<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();

        // Each array entry is a string resource id; every row shows that string with ">" as its
        // value text.
        for(int i = 0; i < typedArray.length(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();

            map.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));
            map.put("TextValue", ">");

            listItem.add(map);
        }

        // The flags are sized from the array on the first build only; later calls reuse the same
        // array and its contents.
        if(listQuick==null) {
            listQuick = new boolean[typedArray.length()];
            Arrays.fill(listQuick, false);
        }

        final SystemSettingAdapter msa = new SystemSettingAdapter(this, listItem, R.layout.list_layout_function,
                new String[]{"TextDescript", "TextValue"},
                new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function},
                listQuick, selectPostion, listSystemSettingRowWidth, listSystemSettingRowHeight);

        // Posting defers the adapter swap to the list's message queue; the saved first visible row
        // is restored right after, so a rebuild does not jump back to the top.
        listSystemSetting.post(new Runnable() {
            @Override
            public void run() {
                listSystemSetting.setAdapter(msa);
                listSystemSetting.setSelection(listSystemSettingScrolledX);
            }});
    }

    /**
     * Builds two fixed rows: the first has only a description, the second a warning title plus a
     * description. The adapter receives one layout per row type and the shared text size.
     */
    void UpdateSystemNotificationList(float textSize){

        List<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
        Map<String, Object> map;

        map = new HashMap<String, Object>();
        map.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_1));
        listItem.add(map);

        map = new HashMap<String, Object>();
        map.put("TextTitle", getResources().getString(R.string.notification_warning));
        map.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_2));
        listItem.add(map);

        NotificationAdapter msa = new NotificationAdapter(this, listItem,
                new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
                new String[]{"TextDescript", "TextTitle"}, new int[]{R.id.TextDescript, R.id.TextTitle},
                textSize);

        // The divider scales with the list height: a 369 px list gets 10 px dividers, and a 738 px
        // list gets 20 px.
        int itemDivHeight = listNotification.getHeight() * 10 / 369;
        listNotification.setDividerHeight(itemDivHeight);

        listNotification.setAdapter(msa);
    }

    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id){
            if(UserPanel.brightness != null){
                UserPanel.brightness.TouchScreen();
            }

            // Rows 0 to 4 each open one configuration screen with the same slide animation. Any
            // other position opens nothing, but it still becomes the selected row below.
            switch (position){
                case 0:
                    Intent intentTimeDelay = new Intent(mContext, ATSPLCTimeDelayActivity.class);
                    startActivityForResult(intentTimeDelay, 0);
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                    break;
                case 1:
                    Intent intentVoltageSetting = new Intent(mContext, ATSPLCVoltageSettingActivity.class);
                    startActivityForResult(intentVoltageSetting, 0);
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                    break;
                case 2:
                    Intent intentFrequency = new Intent(mContext, ATSPLCFrequencyActivity.class);
                    startActivityForResult(intentFrequency, 0);
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                    break;
                case 3:
                    Intent intentAutomaticExercise = new Intent(mContext, ATSPLCAutomaticExerciseActivity.class);
                    startActivityForResult(intentAutomaticExercise, 0);
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                    break;
                case 4:
                    Intent intentSetCommunication = new Intent(mContext, ATSPLCCommunicationSettingActivity.class);
                    startActivityForResult(intentSetCommunication, 0);
                    overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                    break;
            }

            // The clicked row is recorded before the rebuild so the new adapter draws it as
            // selected while the child screen opens.
            selectPostion = position;
            UpdateSystemSettingList();
        }
    }
}
