/*
 * Shows and edits two groups of frequency protection settings, one for the utility side and one
 * for the generator side; each group has an enable switch, two frequencies in Hz and a delay in
 * seconds. Values are copied from the shared configuration memory in BTBActivity.systemMemBTB into
 * int fields. A left-hand list picks which panel to show, and tapping a value in a panel opens a
 * number-entry dialog. Row changes, the back button, the back key and home all go through
 * CheckItemValue, which compares the fields against that memory and offers to save before moving
 * on. Sizes come from measured views inside one-shot global layout listeners, so the lists are
 * first built after the first layout pass.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.BTB;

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
import android.text.Layout;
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
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.BTBActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.BTBFunctionActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.WarningDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.BTBLayout;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NotificationAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.SystemSettingAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds every edited value in its own fields until a save is confirmed, so the shared
 * configuration memory is only written through the broadcast sent in CheckItemValue.
 */
public class BTBFrequencyActivity extends Activity {
    private final static String TAG = BTBFunctionActivity.class.getSimpleName();

    LocalBroadcastManager localBroadcastManager;
    ConfigMessageReceiver configMessageReceiver;

    Context mContext;

    ListView listMain,listNotification;

    FrameLayout frameMain;
    FrameLayout frameLayoutGenerator,frameLayoutUtility;
    FrameLayout frameLayoutGeneratorSub,frameLayoutUtilitySub;
    FrameLayout frameview;
    FrameLayout frameLayoutBottom;

    TextView textViewUtilityDisable;
    TextView textViewUFPTitle;
    TextView textViewUOFSTitle,textViewUOFSValue;
    TextView textViewUUFSTitle,textViewUUFSValue;
    TextView textViewUAFPDTitle,textViewUAFPDValue;

    TextView textViewGeneratorDisable;
    TextView textViewGFPTitle;
    TextView textViewGOFSTitle,textViewGOFSValue;
    TextView textViewGUFSTitle,textViewGUFSValue;
    TextView textViewGAFPDTitle,textViewGAFPDValue;

    View viewMain;
    View viewNotification;

    Switch switchTransGenerator,switchTransUtility;

    /**
     * Measured in the listMain layout callback and handed to every SystemSettingAdapter; both stay
     * 0 until that callback has run.
     */
    int listMainRowHeight, listMainRowWidth;

    ProcessDialog processDialog = null ;

    /**
     * True when the matching delay word is nonzero; the switch listeners keep this pairing by
     * writing 10 or 0 into the delay whenever they flip the flag.
     */
    boolean bUFP,bGFP;

    /**
     * Config words 13, 14 and 15 for utility and 19, 20 and 21 for generator, each reduced to its
     * low 16 bits in UpdateConfig.
     */
    int intUOFS,intUUFS,intUAFPD;
    int intGOFS,intGUFS,intGAFPD;
    /**
     * Number of real rows from the settings array; padding rows sit at or past this index and are
     * ignored by the click handler.
     */
    int maxPostion;
    /**
     * Row whose panel is shown; starts at 0xff so the first tap on any real row differs from it,
     * and is set to 0xFE or 0xFF when a failed save on back or home calls UpdateCheck.
     */
    int selectPostion;
    int deviceType;
    float textSize;

    ImageButton btnBack,btnHome;

    Handler mHandler = new Handler();
    /**
     * Written on the main thread by the receiver callback and read by the save polling thread, so
     * it is volatile so that thread sees each new value.
     */
    volatile int progressValue = 0 ;

    int listItemHeight ;

    /**
     * Allocated once, sized to the settings array, and passed to every adapter built afterwards,
     * so all rebuilt lists share the same flags.
     */
    boolean[] listQuick = null ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);

        // Keeps the display on while this screen is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = this;

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        frameview = findViewById(R.id.FrameView);

        selectPostion = 0xff;

        // The notification view shares frameview with the two panels; each panel hides it when
        // shown.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null , false );
        frameview.addView(viewNotification);
        viewMain = findViewById(R.id.viewSystemSetting);

        btnBack = new ImageButton(mContext);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                finish();
            }
        });

        frameMain = findViewById(R.id.frameMain);
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the callback runs only once, even though later layout passes
                // would trigger it again.
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameTitle = viewMain.findViewById(R.id.frameMainTitle);
                // btnBack is read when this callback runs, after onCreate has reassigned it below,
                // so the title bar gets the button whose click calls CheckItemValue(0xFE).
                VoltageSettingLayout.setSystemBackButton(mContext,frameTitle,btnBack);
            }
        });

        listMain = viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textTitle = viewMain.findViewById(R.id.TextTitle);
                textTitle.setText(getResources().getString(R.string.system_setting_frequency));

                // The list is sized for seven rows; for example, a 357 px list gives 51 px rows.
                listMainRowHeight = listMain.getHeight()/7;
                listMainRowWidth = listMain.getWidth();
                // Integer math runs before the float factor: a 51 px row gives 51*15/51 = 15,
                // times 1.3 = 19.5 px; a 40 px row gives 600/51 = 11, then 14.3 px.
                textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,listMainRowHeight*15/51*1.3f);
                textSize = listMainRowHeight*15/51 * 1.3f;
                Layout.getDesiredWidth(textTitle.getText().toString(),0,textTitle.getText().length(), textTitle.getPaint());
                int margin = (int)(listMainRowWidth*0.1f);
                // The measured height is taken before the layout params are replaced and is set
                // again afterward, so only the width and x offset change.
                int textViewHeight = textTitle.getHeight();
                textTitle.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                textTitle.setWidth(listMainRowWidth - margin);
                textTitle.setX(margin);
                textTitle.setY(0);
                textTitle.setHeight(textViewHeight);
                // Both lists are built here rather than in onCreate because the adapters and
                // divider need the measured row sizes and list height.
                UpdateMainList();
                UpdateNotificationList(textSize);
                TextView txtTitleNotificationTitle = viewNotification.findViewById(R.id.textNotificationTitle);
                txtTitleNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });

        listNotification = viewNotification.findViewById(R.id.ListNotification);

        // This second button is the one placed in the title bar, so the on-screen back follows the
        // same save check as the back key.
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                CheckItemValue(0xFE);
            }
        });

        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                CheckItemValue(0xFF);
            }
        });


        frameLayoutBottom = findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // On a 1024 x 81 bar the home button is 79 x 54 at (25, 13); on an 800 x 60 bar it
                // is 61 x 40 at (19, 9), since each product is truncated by integer division.
                int layoutW = frameLayoutBottom.getWidth();
                int layoutH = frameLayoutBottom.getHeight();

                // Button geometry scaled from a 1024 x 81 reference bottom bar
                int btnTop = layoutH * 13 / 81;
                int btnLeft = layoutW * 25 / 1024;
                int btnW = layoutW * 79 / 1024;
                int btnH = layoutH * 54 / 81;
                SystemFunction.setImageButton(btnHome, btnLeft, btnTop, btnW, btnH);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, btnW, btnH);
            }
        });

        // The fields keep their default 0 when the shared memory is absent; CheckItemValue then
        // sees no change, because it checks the same memory for null.
        if(BTBActivity.systemMemBTB!=null)
        {
            UpdateConfig();
        }

        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void WriteConfigProgress(final int value) {
                // Only stores the value; the polling thread started by a confirmed save picks it
                // up within about 100 ms.
                progressValue = value;
            }

            @Override
            public void Server_disconnect() {
                // Result 2 is used for a lost connection, both here and in the reconnect dialog's
                // cancel.
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // The null check keeps a single reconnect dialog on screen however many reconnect
                // messages arrive.
                if(processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancel asks the service to close before leaving with result 2.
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
                // Clearing the field lets a later reconnect message open a fresh dialog.
                if(processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void getIdle() {
                // Result 1 is the same code the home path returns.
                setResult(1);
                finish();
            }

            @Override
            public void UpdateView() {

            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // One receiver serves all three actions, and the single unregisterReceiver in onDestroy
        // removes all of its registrations.
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);
        IntentFilter intentFilter2 = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentFilter2.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter2);
        IntentFilter intentFilter3 = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilter3.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void onPause() {
        // Pauses the shared brightness countdown and marks the app as not in front; onResume
        // reverses both.
        if(UserPanel.brightness!=null)
        {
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
        if(UserPanel.brightness!=null)
        {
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

        // Only the initial press counts as activity, so one gesture resets the brightness timer
        // once.
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if(UserPanel.brightness!=null)
            {
                UserPanel.brightness.TouchScreen();
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // super is not called for the back key, so the default back handling is skipped and
            // leaving is decided by CheckItemValue.
            CheckItemValue(0xFE);
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    void UpdateConfig()
    {
        // Keeps the low 16 bits: a stored word of 0x0001003C becomes 0x3C, which is 60, and -1
        // becomes 65535.
        intUOFS = (BTBActivity.systemMemBTB.getSystemConfigGCU4k(13) & 0x00FFFF);
        intUUFS = (BTBActivity.systemMemBTB.getSystemConfigGCU4k(14) & 0x00FFFF);
        intGOFS = (BTBActivity.systemMemBTB.getSystemConfigGCU4k(19) & 0x00FFFF);
        intGUFS = (BTBActivity.systemMemBTB.getSystemConfigGCU4k(20) & 0x00FFFF);
        intUAFPD = (BTBActivity.systemMemBTB.getSystemConfigGCU4k(15) & 0x00FFFF);
        intGAFPD = (BTBActivity.systemMemBTB.getSystemConfigGCU4k(21) & 0x00FFFF);
        // A zero delay is the disabled state; for example, word 15 equal to 0 shows the utility
        // row as Disable.
        bUFP = (intUAFPD != 0);
        bGFP = (intGAFPD != 0);
    }

    // pos: list row index, 0xFE = back, 0xFF = home
    void CheckItemValue(final int pos)
    {
        // Values and word indices are paired by position, so the order here must match
        // UpdateConfig: intUAFPD with 15 and intGAFPD with 21 come last even though their indices
        // fall between the others. When settings are disabled or the memory is absent, nothing
        // counts as changed.
        final boolean bChange = (BTBActivity.systemMemBTB!=null && BTBActivity.infoClass.bEnableSetting) ? BTBActivity.systemMemBTB.isConfigChange(new int[]{intUOFS,intUUFS,intGOFS,intGUFS,intUAFPD,intGAFPD},new int[]{13,14,
                        19,20,15,21})
                :false;

        // pos is passed through SaveDialog and comes back in the button callbacks, so the chosen
        // destination survives the dialog.
        if(bChange)
        {
            new SaveDialog(mContext, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(int pos) {
                    // The write broadcast carries a copy of the packet buffer's contents at the
                    // moment of confirmation.
                    final int[] localData = new int[BTBActivity.systemMemBTB.packetInfo.length];
                    System.arraycopy(BTBActivity.systemMemBTB.packetInfo.arrays, 0, localData, 0, localData.length);
                    // Reset before sending so a value left over from an earlier save cannot end
                    // the new wait at once.
                    progressValue = 0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(localData));
                    ProcessDialog processDialog = new ProcessDialog(mContext);
                    processDialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Every 100 ms the current progress is posted to the dialog on the
                            // main thread; the loop ends when the value reaches 0x64 (100) or the
                            // activity is finishing.
                            while(!isFinishing())
                            {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });
                                SystemClock.sleep(100);
                                // Any value of 100 or more ends the wait, including 0xC8 (200),
                                // which is then handled as a failure below.
                                if(progressValue >= 0x64)
                                {
                                    break;
                                }
                            }
                            processDialog.dismiss();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // On 0xC8 the save-failure warning is raised and the screen
                                    // stays open, even when the user had asked for back or home.
                                    if(progressValue == 0xC8)
                                    {
                                        new WarningDialog(mContext, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                            @Override
                                            public void BtnClickOK() {

                                            }
                                        });
                                        // For back or home, pos is 0xFE or 0xFF, so UpdateLayout
                                        // only records it and rebuilds the list; no panel changes.
                                        UpdateCheck(pos);
                                    }
                                    else
                                    {
                                        // A finished save continues to the place originally asked
                                        // for: home returns result 1, back finishes with no result
                                        // set, and a row index opens that panel.
                                        if(pos == 0xFF)
                                        {
                                            setResult(1);
                                            finish();
                                        }
                                        else if(pos == 0xFE)
                                        {
                                            finish();
                                        }
                                        else
                                        {
                                            UpdateCheck(pos);
                                        }
                                    }
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void BtnClickNO(int pos) {
                    if(pos == 0xFF)
                    {
                        setResult(1);
                        finish();
                    }
                    else if(pos == 0xFE)
                    {
                        finish();
                    }
                    else
                    {
                        // Discarding reloads the fields from the shared memory before opening the
                        // new row, so the edits are dropped. This path needs systemMemBTB
                        // non-null, which is already so because bChange was true. Back and home
                        // skip the reload because the activity ends.
                        UpdateConfig();
                        UpdateCheck(pos);
                    }
                }
            },pos);
        }
        else
        {
            // With nothing changed, the same three destinations are taken with no dialog.
            if(pos == 0xFF)
            {
                setResult(1);
                finish();
            }
            else if(pos == 0xFE)
            {
                finish();
            }
            else
            {
                UpdateCheck(pos);
            }
        }
    }

    class ListItemClickEvent implements AdapterView.OnItemClickListener
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if(UserPanel.brightness!=null)
            {
                UserPanel.brightness.TouchScreen();
            }

            // Padding rows added by UpdateMainList sit at or after maxPostion and do nothing when
            // tapped.
            if(position<maxPostion)
            {

                // Tapping the row already shown is ignored, so no save prompt appears for staying
                // where the user already is.
                if(selectPostion == position)
                {
                    return ;
                }
                CheckItemValue(position);
            }
        }
    }

    void UpdateMainList() {
        TypedArray ta = getResources().obtainTypedArray(R.array.btb_config_settings_frequency_setting);

        ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // The row count comes from the resource array; only rows 0 and 1 have switch states shown
        // by the switch below.
        maxPostion = ta.length();
        for (int item = 0; item < maxPostion; item++) {
            Map <String , Object> map = new HashMap<String ,Object>();
            map.put("TextDescript", getResources().getString(ta.getResourceId(item, 0)));
            map.put("TextValue",">");

            // Rows 0 and 1 show Enable or Disable from the current flags, so the list is rebuilt
            // after every switch flip or value edit; other rows keep ">".
            switch (item){
                case 0:
                    if(bUFP)
                    {
                        map.put("TextValue","Enable");
                    }
                    else
                    {
                        map.put("TextValue","Disable");
                    }
                    break ;
                case 1:
                    if(bGFP)
                    {
                        map.put("TextValue","Enable");
                    }
                    else
                    {
                        map.put("TextValue","Disable");
                    }
                    break ;
            }
            list.add(map);
        }

        // The list is padded with blank rows to six; for example, two real rows get four empty
        // ones.
        if(maxPostion < 6)
        {
            for(int item = 0 ; item < 6 - ta.length() ; item ++)
            {
                Map<String , Object> map = new HashMap<String ,Object>();
                map.put("TextDescript", "");
                map.put("TextValue","");
                list.add(map);
            }
        }

        if(listQuick==null)
        {
            listQuick = new boolean[ta.length()];
            Arrays.fill(listQuick,false);
        }

        // The current selectPostion and measured row size go to each new adapter, so the highlight
        // and sizing follow the last UpdateLayout.
        SystemSettingAdapter adapter = new SystemSettingAdapter(this, list ,R.layout.list_layout_function,
                new String[]{"TextDescript", "TextValue"},
                new int[]{R.id.TextDescript, R.id.TextValue,R.id.layout_function}, listQuick, selectPostion,listMainRowWidth,listMainRowHeight);

        listMain.setAdapter(adapter);
    }

    void UpdateNotificationList(final float fontSize)
    {
        ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map <String , Object> map = new HashMap<String ,Object>();
        map.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_1));
        list.add(map);

        NotificationAdapter adapter = new NotificationAdapter(this, list ,
                new int[]{R.layout.list_layout_notification_1,R.layout.list_layout_notification_2},
                new String[]{"TextDescript","TextTitle"},
                new int[]{R.id.TextDescript,R.id.TextTitle},
                fontSize);

        // The divider is scaled from a 369 px reference list: a 369 px list gets a 10 px divider
        // and a 738 px list gets 20 px.
        int divider = listNotification.getHeight()*10/369;
        listNotification.setDividerHeight(divider);
        listNotification.setAdapter(adapter);
    }

    void UpdateCheck(final int pos)
    {
        // The only route to UpdateLayout; it takes row indices and also the 0xFE and 0xFF codes.
        UpdateLayout(pos);
    }

    void UpdateLayout(final int pos)
    {
        // Set before the rebuild so the new adapter highlights the row being opened.
        selectPostion = pos;
        UpdateMainList();

        switch (pos)
        {
            case 0: {
                // The panel and its views are built once, on the first visit; later visits only
                // show it again and refresh its values.
                if(frameLayoutUtility==null)
                {
                    frameLayoutUtility = new FrameLayout(mContext);
                    frameLayoutUtilitySub = new FrameLayout(mContext);
                    textViewUtilityDisable = new TextView(mContext);
                    textViewUFPTitle = new TextView(mContext);
                    switchTransUtility = new Switch(mContext);
                    textViewUOFSTitle = new TextView(mContext);
                    textViewUOFSValue = new TextView(mContext);
                    textViewUUFSTitle = new TextView(mContext);
                    textViewUUFSValue = new TextView(mContext);
                    textViewUAFPDTitle = new TextView(mContext);
                    textViewUAFPDValue = new TextView(mContext);

                    switchTransUtility.setChecked(bUFP);
                    switchTransUtility.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            if(UserPanel.brightness!=null)
                            {
                                UserPanel.brightness.TouchScreen();
                            }

                            // Enabling sets a 10 second default delay and disabling sets it to 0,
                            // which keeps the delay-nonzero rule that UpdateConfig uses to derive
                            // bUFP.
                            bUFP = isChecked;
                            if(bUFP)
                            {
                                intUAFPD = 10;
                                textViewUAFPDValue.setText(intUAFPD+" sec");
                                frameLayoutUtilitySub.setVisibility(View.VISIBLE);
                                textViewUtilityDisable.setVisibility(View.GONE);
                            }
                            else
                            {
                                intUAFPD = 0;
                                frameLayoutUtilitySub.setVisibility(View.GONE);
                                textViewUtilityDisable.setVisibility(View.VISIBLE);
                            }
                            // The rebuild updates the Enable/Disable text in list row 0 at once.
                            UpdateMainList();
                        }
                    });

                    textViewUOFSValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {

                            if(UserPanel.brightness!=null)
                            {
                                UserPanel.brightness.TouchScreen();
                            }

                            // Each value opens a number-entry dialog; the over-frequency pair
                            // matches the generator one, as do the under-frequency and delay
                            // pairs.
                            ComputerDialog computerDialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isDone,int value, int min, int max) {
                                    if(isDone)
                                    {
                                        // Only a completed entry changes the field; a dialog
                                        // closed without isDone leaves the old value.
                                        intUOFS = value;
                                        textViewUOFSValue.setText(value+" Hz");
                                        UpdateMainList();
                                    }
                                }
                            },75,51);
                            computerDialog.show(textViewUOFSValue);
                        }
                    });

                    textViewUUFSValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {

                            if(UserPanel.brightness!=null)
                            {
                                UserPanel.brightness.TouchScreen();
                            }

                            ComputerDialog computerDialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isDone,int value, int min, int max) {
                                    if(isDone)
                                    {
                                        intUUFS = value;
                                        textViewUUFSValue.setText(value+" Hz");
                                        UpdateMainList();
                                    }
                                }
                            },59,40);
                            computerDialog.show(textViewUUFSValue);
                        }
                    });

                    textViewUAFPDValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {

                            if(UserPanel.brightness!=null)
                            {
                                UserPanel.brightness.TouchScreen();
                            }

                            ComputerDialog computerDialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isDone,int value, int min, int max) {
                                    if(isDone)
                                    {
                                        intUAFPD = value;
                                        textViewUAFPDValue.setText(value+" sec");
                                        UpdateMainList();
                                    }
                                }
                            },99,1);
                            computerDialog.show(textViewUAFPDValue);
                        }
                    });

                    // Places the panel and its child views into frameview, using the utility
                    // string array for the titles.
                    BTBLayout.LayoutVoltageProtection(mContext, frameview, frameLayoutUtility, textViewUFPTitle,
                            switchTransUtility,
                            frameLayoutUtilitySub, textViewUtilityDisable, textViewUOFSTitle, textViewUOFSValue,
                            textViewUUFSTitle, textViewUUFSValue, textViewUAFPDTitle, textViewUAFPDValue,
                            getResources().getStringArray(R.array.array_config_setting_utility_frequency_protection));
                }
                else
                {
                    // On later visits only visibility changes; the listeners set up on the first
                    // visit stay attached.
                    frameLayoutUtility.setVisibility(View.VISIBLE);
                }

                // The panel takes input only when intSwitchMode is 2 and settings are enabled;
                // otherwise it is shown but inactive.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutUtility,(BTBActivity.infoClass.intSwitchMode==2)&&BTBActivity.infoClass.bEnableSetting);

                // Visibility follows bUFP rather than the switch, so values reloaded after a
                // discarded edit are reflected here.
                // The switch follows the reloaded bUFP; its listener would reset the delay, so that is kept.
                int intUAFPDLoaded = intUAFPD;
                switchTransUtility.setChecked(bUFP);
                // For example, after a discard reloads a 25 second delay while the switch is still
                // off, setChecked(true) runs the listener, which writes 10, and this line puts
                // back 25.
                intUAFPD = intUAFPDLoaded;
                if(bUFP)
                {
                    frameLayoutUtilitySub.setVisibility(View.VISIBLE);
                    textViewUtilityDisable.setVisibility(View.GONE);
                }
                else
                {
                    frameLayoutUtilitySub.setVisibility(View.GONE);
                    textViewUtilityDisable.setVisibility(View.VISIBLE);
                }

                // Every visit rewrites the texts from the fields, so values reloaded by a discard
                // replace any edited text.
                textViewUOFSValue.setText(intUOFS+" Hz");
                textViewUOFSValue.setTextColor(Color.BLACK);

                textViewUUFSValue.setText(intUUFS+" Hz");
                textViewUUFSValue.setTextColor(Color.BLACK);

                textViewUAFPDValue.setText(intUAFPD+" sec");
                textViewUAFPDValue.setTextColor(Color.BLACK);

                // Only one panel is visible at a time; the other panel and the notification are
                // hidden when this one opens.
                if(frameLayoutGenerator!=null)
                {
                    frameLayoutGenerator.setVisibility(View.GONE);
                }

                if(viewNotification!=null)
                {
                    viewNotification.setVisibility(View.GONE);
                }

                break;
            }
            case 1:
                // Mirrors the utility case with the generator fields, the generator string array
                // and word indices 19 to 21.
                if(frameLayoutGenerator==null)
                {
                    frameLayoutGenerator = new FrameLayout(mContext);
                    frameLayoutGeneratorSub = new FrameLayout(mContext);
                    textViewGeneratorDisable = new TextView(mContext);
                    textViewGFPTitle = new TextView(mContext);
                    switchTransGenerator = new Switch(mContext);
                    textViewGOFSTitle = new TextView(mContext);
                    textViewGOFSValue = new TextView(mContext);
                    textViewGUFSTitle = new TextView(mContext);
                    textViewGUFSValue = new TextView(mContext);
                    textViewGAFPDTitle = new TextView(mContext);
                    textViewGAFPDValue = new TextView(mContext);

                    switchTransGenerator.setChecked(bGFP);
                    switchTransGenerator.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Same rule as the utility switch: 10 seconds when enabled, 0 when
                            // disabled, so UpdateConfig derives bGFP the same way on reload.
                            bGFP = isChecked;
                            if(bGFP)
                            {
                                intGAFPD = 10;
                                textViewGAFPDValue.setText(intGAFPD + " sec");
                                frameLayoutGeneratorSub.setVisibility(View.VISIBLE);
                                textViewGeneratorDisable.setVisibility(View.GONE);
                            }
                            else
                            {
                                intGAFPD = 0;
                                frameLayoutGeneratorSub.setVisibility(View.GONE);
                                textViewGeneratorDisable.setVisibility(View.VISIBLE);
                            }
                            UpdateMainList();
                        }
                    });

                    textViewGOFSValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {

                            if(UserPanel.brightness!=null)
                            {
                                UserPanel.brightness.TouchScreen();
                            }

                            ComputerDialog computerDialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isDone,int value, int min, int max) {
                                    if(isDone)
                                    {
                                        intGOFS = value;
                                        textViewGOFSValue.setText(value+" Hz");
                                        UpdateMainList();
                                    }
                                }
                            },75,51);
                            computerDialog.show(textViewGOFSValue);
                        }
                    });

                    textViewGUFSValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {

                            if(UserPanel.brightness!=null)
                            {
                                UserPanel.brightness.TouchScreen();
                            }

                            ComputerDialog computerDialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isDone,int value, int min, int max) {
                                    if(isDone)
                                    {
                                        intGUFS = value;
                                        textViewGUFSValue.setText(value+" Hz");
                                        UpdateMainList();
                                    }
                                }
                            },59,40);
                            computerDialog.show(textViewGUFSValue);
                        }
                    });

                    textViewGAFPDValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {

                            if(UserPanel.brightness!=null)
                            {
                                UserPanel.brightness.TouchScreen();
                            }

                            ComputerDialog computerDialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isDone,int value, int min, int max) {
                                    if(isDone)
                                    {
                                        intGAFPD = value;
                                        textViewGAFPDValue.setText(value+" sec");
                                        UpdateMainList();
                                    }
                                }
                            },99,1);
                            computerDialog.show(textViewGAFPDValue);
                        }
                    });

                    BTBLayout.LayoutVoltageProtection(mContext, frameview, frameLayoutGenerator, textViewGFPTitle,
                            switchTransGenerator,
                            frameLayoutGeneratorSub,
                            textViewGeneratorDisable,textViewGOFSTitle, textViewGOFSValue, textViewGUFSTitle,
                            textViewGUFSValue, textViewGAFPDTitle, textViewGAFPDValue,
                            getResources().getStringArray(R.array.array_config_setting_generator_frequency_protection));
                }
                else
                {
                    frameLayoutGenerator.setVisibility(View.VISIBLE);
                }

                // Same enable rule as the utility panel: intSwitchMode 2 and settings enabled.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutGenerator,(BTBActivity.infoClass.intSwitchMode==2)&&BTBActivity.infoClass.bEnableSetting);

                // The switch follows the reloaded bGFP; its listener would reset the delay, so that is kept.
                int intGAFPDLoaded = intGAFPD;
                switchTransGenerator.setChecked(bGFP);
                // Puts back the reloaded delay that the switch listener may have overwritten with
                // 10 or 0 during setChecked.
                intGAFPD = intGAFPDLoaded;
                if(bGFP)
                {
                    frameLayoutGeneratorSub.setVisibility(View.VISIBLE);
                    textViewGeneratorDisable.setVisibility(View.GONE);
                }
                else
                {
                    frameLayoutGeneratorSub.setVisibility(View.GONE);
                    textViewGeneratorDisable.setVisibility(View.VISIBLE);
                }

                textViewGOFSValue.setText(intGOFS+" Hz");
                textViewGOFSValue.setTextColor(Color.BLACK);

                textViewGUFSValue.setText(intGUFS+" Hz");
                textViewGUFSValue.setTextColor(Color.BLACK);

                textViewGAFPDValue.setText(intGAFPD+" sec");
                textViewGAFPDValue.setTextColor(Color.BLACK);

                // Hides the utility panel if it was ever built, so the two never overlap in
                // frameview.
                if(frameLayoutUtility!=null)
                {
                    frameLayoutUtility.setVisibility(View.GONE);
                }

                if(viewNotification!=null)
                {
                    viewNotification.setVisibility(View.GONE);
                }
                break;
            // Reached for 0xFE and 0xFF after a failed save; only the selection and the list
            // change.
            default:
                break ;
        }
    }
}
