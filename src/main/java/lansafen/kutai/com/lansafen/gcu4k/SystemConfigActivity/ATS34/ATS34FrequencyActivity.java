/*
 * Shows a frequency-protection settings screen for two groups, G1 and G2, each with an on/off
 * switch, two thresholds in Hz and a delay in seconds. UpdateConfig copies config words 12–14 and
 * 18–20 from ATS34Activity.systemMemBTB into int fields, which the switches and ComputerDialog
 * popups then edit. List taps, the back key and the home button all pass through CheckItemValue,
 * which compares the fields with the stored words and can offer to save. A save is sent to the
 * background service by local broadcast while a polling thread shows progress.
 * ConfigMessageReceiver callbacks report progress, disconnects and idle, and can end the screen
 * with result 0x01 or 0x02.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATS34;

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
import android.view.ViewGroup;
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
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATS34.ATS34Activity;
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
import java.util.List;
import java.util.Map;

public class ATS34FrequencyActivity extends Activity {
    private final static String TAG = ATS34FrequencyActivity.class.getSimpleName();

    Context mContext;
    View viewMain;
    View viewNotification;
    FrameLayout frameview;
    FrameLayout frameMain;
    FrameLayout frameLayoutUtility;
    FrameLayout frameLayoutUtilitySub;
    TextView textViewG1Disable;

    TextView textViewG1FPTitle;
    Switch switchTransG1;
    TextView textViewG1OFSTitle, textViewG1OFSValue;
    TextView textViewG1UFSTitle, textViewG1UFSValue;
    TextView textViewG1AFPDTitle, textViewG1AFPDValue;

    FrameLayout frameLayoutGenerator;
    FrameLayout frameLayoutGeneratorSub;
    TextView textViewG2Disable;
    TextView textViewG2FPTitle;
    Switch switchTransG2;
    TextView textViewG2OFSTitle, textViewG2OFSValue;
    TextView textViewG2UFSTitle, textViewG2UFSValue;
    TextView textViewG2AFPDTitle, textViewG2AFPDValue;

    //按鍵設定
    ImageButton btnBack, btnHome;
    FrameLayout frameLayoutBottom;

    LocalBroadcastManager localBroadcastManager;
    ConfigMessageReceiver configMessageReceiver;

    ListView listMain;
    /**
     * Count of real rows taken from the settings resource array; rows at or beyond it are blank
     * padding and ignore taps.
     */
    int maxPostion;
    /**
     * Index of the item whose panel is showing; 0xff (set in onCreate) matches no real row, so
     * nothing is selected at first.
     */
    int selectPostion;
    /**
     * Row size derived from the list's measured size in onCreate's layout listener; both stay 0
     * until that listener has run.
     */
    int listMainRowWidth;
    int listMainRowHeight;

    ListView listNotification;
    int listItemHeight;
    ProcessDialog processDialog = null;
    Handler mHandler = new Handler();

    /**
     * Written by WriteConfigProgress and read by the save-polling thread, so it is volatile; 200
     * is handled as a failed save, any other value of 100 or more as finished.
     */
    volatile int progressValue = 0;
    /**
     * Created once on the first UpdateMainList and then reused by every later adapter rebuild.
     */
    boolean[] listQuick = null;
    float textSize;
    /**
     * True when the matching delay word is nonzero; the switches flip these and set the delay to
     * match.
     */
    boolean bG1FP, bG2FP;
    int deviceType;
    /**
     * Working copies of config words 12 (OFS), 13 (UFS) and 14 (AFPD delay) for G1; edits change
     * only these until a save is sent.
     */
    int intG1OFS, intG1UFS, intG1AFPD;
    /**
     * Working copies of config words 18, 19 and 20 for G2, laid out the same way as the G1 set.
     */
    int intG2OFS, intG2UFS, intG2AFPD;

    /**
     * Builds the views and sizes them in one-shot global-layout listeners, because widths and
     * heights are 0 until the first layout pass. Loads config values when they are present and
     * registers the service receiver.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContext = this;

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        frameview = findViewById(R.id.FrameView);

        // 0xff matches no list row, so the first UpdateMainList highlights nothing.
        selectPostion = 0xff;

        //副畫面
        LayoutInflater mInflater = LayoutInflater.from(getBaseContext());
        // The notification panel is added on top of the main frame; picking an item hides it in
        // UpdateLayout.
        viewNotification = mInflater.inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);

        //主系統選單
        viewMain = findViewById(R.id.viewSystemSetting);
        //設定切換上一頁的按鈕
        btnBack = new ImageButton(mContext);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        frameMain = findViewById(R.id.frameMain);
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first keeps this setup to a single run, even though
                // layouts happen again later.
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameLayoutTitle = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);

                // This runs after onCreate has returned, so btnBack then holds the button made
                // further down, whose click goes to CheckItemValue(254) and not to finish().
                VoltageSettingLayout.setSystemBackButton(mContext, frameLayoutTitle, btnBack);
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

                // The list height is divided into 7 rows; e.g. a 357 px list gives 51 px rows.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();

                // Integer math truncates before scaling: a 51 px row gives 51*15/51 = 15, then
                // 15*1.3 = 19.5 px; a 50 px row gives 750/51 = 14, so 18.2 px.
                textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.3F);
                textSize = listMainRowHeight * 15 / 51 * 1.3F;

                Layout.getDesiredWidth(textTitle.getText().toString(), 0, textTitle.getText().length(), textTitle.getPaint());

                // The title is indented by 10% of the row width; e.g. 600 px gives a 60 px indent
                // and a 540 px wide title.
                int paddingLeft = (int) ((float) listMainRowWidth * (float) 0.1);

                // The measured height is read before the layout params change to wrap_content and
                // set back after, so the title keeps its original height.
                int height = textTitle.getHeight();
                textTitle.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textTitle.setWidth(listMainRowWidth - paddingLeft);
                textTitle.setX(paddingLeft);
                textTitle.setY(0);
                textTitle.setHeight(height);

                // The lists are filled only here, after the row sizes are known, because the
                // adapters need listMainRowWidth, listMainRowHeight and textSize.
                UpdateMainList();
                UpdateNotificationList(textSize);

                TextView textNotificationTitle = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                textNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });
        listNotification = viewNotification.findViewById(R.id.ListNotification);

        //返回按鍵
        btnBack = new ImageButton(this);
        // Back goes through CheckItemValue with 254 (0xfe), so unsaved changes can be offered for
        // saving before the screen closes.
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CheckItemValue(254);
            }
        });

        //首頁按鍵
        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 255 (0xff) asks CheckItemValue to return home, which finishes with result 0x01.
                CheckItemValue(255);
            }
        });
        //設定按鍵佈局
        frameLayoutBottom = findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int navWidth = frameLayoutBottom.getWidth();
                int navHeight = frameLayoutBottom.getHeight();

                // Ratios scale a 1024×81 design to the bar's real size; e.g. a 1024×81 bar gives
                // start 25, top 13 and a 79×54 button.
                int btnHomeTop = navHeight * 13 / 81;
                int btnHomeStart = navWidth * 25 / 1024;
                int btnHomeSizeWidth = navWidth * 79 / 1024;
                int btnHomeSizeHeight = navHeight * 54 / 81;
                SystemFunction.setImageButton(btnHome, btnHomeStart, btnHomeTop, btnHomeSizeWidth, btnHomeSizeHeight);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, btnHomeSizeWidth, btnHomeSizeHeight);
            }
        });

        // Without loaded config memory the int fields stay 0 and both switches start off.
        if (ATS34Activity.systemMemBTB != null) {
            UpdateConfig();
        }

        //接收背景傳來的訊息
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            // Each callback runs when the service broadcasts on one of the three actions
            // registered at the end of onCreate.
            @Override
            public void UpdateView() {
            }

            @Override
            public void WriteConfigProgress(int value) {
                // Only stores the value; the save-polling thread in CheckItemValue reads it and
                // updates the dialog.
                progressValue = value;
            }

            @Override
            public void Server_disconnect() {
                // Result 0x02 tells the calling screen that the server connection was lost.
                setResult(0x02);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // The null check keeps a single reconnect dialog on screen however many reconnect
                // messages arrive.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling gives up on reconnecting: the service is told to close
                            // and the screen ends with result 0x02.
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService());
                            setResult(0x02);
                            finish();
                        }
                    });
                    processDialog.setMeg(getString(R.string.dialog_reconnect_device));
                    processDialog.show();
                }
            }

            @Override
            public void ServerIsConnectDevice() {
                // Clearing the field lets a later reconnect message open a new dialog.
                if (processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void getIdle() {
                // Idle ends the screen with result 0x01, the same code used for going home.
                setResult(0x01);
                finish();
            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter intentFilterConfig = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        // All three actions feed the one receiver, so the single unregister in onDestroy removes
        // all three registrations.
        intentFilterConfig.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilterConfig);
        IntentFilter intentFilterIdle = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentFilterIdle.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilterIdle);
        IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
    }

    @Override
    protected void onPause() {
        // While this screen is hidden the brightness helper's counting is stopped and it is told
        // the app is not in front; onResume reverses both.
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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first touch of a gesture is reported to the brightness helper.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the default back handling, so leaving always
        // goes through the save check in CheckItemValue.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CheckItemValue(254);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Masking with 0xffff keeps the low 16 bits as an unsigned value, so a word returned as -1
     * becomes 65535.
     */
    void UpdateConfig() {
        intG1OFS = ATS34Activity.systemMemBTB.getSystemConfigGCU4k(12) & 0xffff;
        intG1UFS = ATS34Activity.systemMemBTB.getSystemConfigGCU4k(13) & 0xffff;
        intG2OFS = ATS34Activity.systemMemBTB.getSystemConfigGCU4k(18) & 0xffff;
        intG2UFS = ATS34Activity.systemMemBTB.getSystemConfigGCU4k(19) & 0xffff;

        intG1AFPD = ATS34Activity.systemMemBTB.getSystemConfigGCU4k(14) & 0xffff;
        intG2AFPD = ATS34Activity.systemMemBTB.getSystemConfigGCU4k(20) & 0xffff;

        // A delay of 0 means protection is off; any other delay turns the switch on.
        bG1FP = intG1AFPD != 0 ? true : false;
        bG2FP = intG2AFPD != 0 ? true : false;
    }

    /**
     * Handles every navigation request: 0–maxPostion-1 picks an item, 0xfe goes back, 0xff goes
     * home. When settings are enabled and the fields differ from memory, a SaveDialog decides; YES
     * writes, NO discards, and in every path the request is then carried out.
     */
    void CheckItemValue(int select) {
        //0xff是直接切換到首頁
        //0xfe是直接切換到上一頁
        if (ATS34Activity.systemMemBTB != null && ATS34Activity.infoClass.bEnableSetting) {
            // The value and index arrays pair by position, so each value must sit at the same
            // place as the config word UpdateConfig read it from.
            boolean val = ATS34Activity.systemMemBTB.isConfigChange(new int[]{intG1OFS, intG1UFS, intG2OFS, intG2UFS,intG1AFPD,intG2AFPD},
                    new int[]{12, 13, 18, 19,14,20});
            if (val) {
                new SaveDialog(mContext, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change),
                        new SaveDialog.VDialogClickListener() {
                            public void BtnClickYES(final int select) {
                                //寫入到裝置
                                int[] array = new int[ATS34Activity.systemMemBTB.packetInfo.length];
                                // The whole packet array is copied and sent, not only the six
                                // words shown on this screen.
                                System.arraycopy(ATS34Activity.systemMemBTB.packetInfo.arrays, 0, array, 0, array.length);
                                progressValue = 0;
                                // Progress is reset before the broadcast so a 100 or 200 left from
                                // an earlier save doesn't end the new poll at once.
                                localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(array));
                                // This local dialog shows only save progress and is separate from
                                // the processDialog field used for reconnects.
                                final ProcessDialog processDialog = new ProcessDialog(mContext);
                                processDialog.show();
                                // Polls every 100 ms and pushes progressValue, which
                                // WriteConfigProgress sets, into the dialog. Unless the screen is
                                // finishing, the loop ends only after progressValue reaches 100.
                                // It then runs for 51 more polls,
                                // so the exit comes on the 52nd poll at or above 100, about 5.2 s
                                // later.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        int i = 0;
                                        while (!isFinishing()) {
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    processDialog.update(progressValue);
                                                }
                                            });
                                            SystemClock.sleep(100);

                                            if (progressValue >= 100) {
                                                if (i++ > 50) {
                                                    processDialog.dismiss();
                                                    mHandler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // On failure a warning is shown and the requested
                                                            // item is still opened; the screen is not left.
                                                            if (progressValue == 200) {
                                                                new WarningDialog(mContext, getString(R.string.dialog_save_failure),
                                                                        new WarningDialog.VDialogClickListener() {
                                                                            public void BtnClickOK() {
                                                                            }
                                                                        });
                                                                UpdateCheck(select);
                                                            } else {
                                                                // After a good save the request goes ahead: 0xff
                                                                // goes home, 0xfe goes back, anything else opens
                                                                // that item.
                                                                if (select == 0xff) {
                                                                    setResult(0x01);
                                                                    finish();
                                                                } else if (select == 0xfe) {
                                                                    finish();
                                                                } else {
                                                                    UpdateCheck(select);
                                                                }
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

                            public void BtnClickNO(int select) {
                                if (select == 0xff) {
                                    setResult(0x01);
                                    finish();
                                } else if (select == 0xfe) {
                                    finish();
                                } else {
                                    // Discarding for an item change reloads the fields from
                                    // memory, so the new panel shows the stored values and not the
                                    // discarded edits.
                                    UpdateConfig();
                                    UpdateCheck(select);
                                }
                            }
                        }, select);
            } else {
                // No changes were found, so the request goes ahead without any dialog.
                if (select == 0xff) {
                    setResult(0x01);
                    finish();
                } else if (select == 0xfe) {
                    finish();
                } else {
                    UpdateCheck(select);
                }
            }
        } else {
            // With no config memory or settings disabled, nothing is compared or saved and the
            // request goes ahead.
            if (select == 0xff) {
                setResult(0x01);
                finish();
            } else if (select == 0xfe) {
                finish();
            } else {
                UpdateCheck(select);
            }
        }
    }

    /**
     * Rebuilds the whole adapter from the current fields, so every edit that calls this refreshes
     * the row labels and the selection highlight.
     */
    void UpdateMainList() {
        TypedArray arrays = getResources().obtainTypedArray(R.array.ats33_config_settings_frequency_setting);
        List<Map<String, String>> list = new ArrayList<>();

        // The resource array sets how many rows are real; taps on padding rows are dropped because
        // of this count.
        maxPostion = arrays.length();
        for (int i = 0; i < maxPostion; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("TextDescript", getResources().getString(arrays.getResourceId(i, 0)));
            map.put("TextValue", ">");

            // Rows 0 and 1 show each group's protection state; any other row keeps the ">" marker.
            switch (i) {
                case 0:
                    if (bG1FP)
                        map.put("TextValue", "Enable");
                    else
                        map.put("TextValue", "Disable");
                    break;
                case 1:
                    if (bG2FP)
                        map.put("TextValue", "Enable");
                    else
                        map.put("TextValue", "Disable");
                    break;
            }
            list.add(map);
        }

        // Pads the list to 6 rows with blank entries; e.g. 2 real rows get 4 blanks so the list
        // keeps its full height.
        if (maxPostion < 6) {
            for (int i = 0; i < 6 - arrays.length(); i++) {
                Map<String, String> map = new HashMap<>();
                map.put("TextDescript", "");
                map.put("TextValue", "");
                list.add(map);
            }
        }

        if (listQuick == null) {
            listQuick = new boolean[arrays.length()];
            Arrays.fill(listQuick, false);
        }

        // selectPostion and the row sizes go into the adapter, so this must run after the layout
        // listener has set the sizes.
        SystemSettingAdapter adapter = new SystemSettingAdapter(this, list, R.layout.list_layout_function,
                new String[]{"TextDescript", "TextValue"}, new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function},
                listQuick, selectPostion, listMainRowWidth, listMainRowHeight);
        listMain.setAdapter(adapter);
    }

    /**
     * Fills the notification list with a single hint entry using the text size computed from the
     * row height.
     */
    void UpdateNotificationList(float textSize) {
        List<Map<String, String>> list = new ArrayList<>();

        Map<String, String> map = new HashMap<>();
        map.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_1));
        list.add(map);

        NotificationAdapter adapter = new NotificationAdapter(this, list,
                new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
                new String[]{"TextDescript", "TextTitle"},
                new int[]{R.id.TextDescript, R.id.TextTitle},
                textSize);

        // The divider scales with the list height; e.g. a 369 px list gives a 10 px divider.
        int dividerHeight = listNotification.getHeight() * 10 / 369;
        listNotification.setDividerHeight(dividerHeight);
        listNotification.setAdapter(adapter);
    }

    /**
     * Routes list taps to CheckItemValue after reporting the touch to the brightness helper.
     */
    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
            // Blank padding rows from UpdateMainList are ignored.
            if (position >= maxPostion)
                return;

            // Tapping the item already shown does nothing, so no save prompt appears.
            if (selectPostion == position)
                return;

            CheckItemValue(position);
        }
    }

    /**
     * Used wherever navigation settles on an item; it only hands the index to UpdateLayout.
     */
    void UpdateCheck(int select) {
        UpdateLayout(select);
    }

    /**
     * Shows the panel for item 0 (G1) or 1 (G2), building it the first time and only reshowing it
     * later. It then syncs its widgets with the fields and hides the other panel and the
     * notification view. Any other index only updates the selection and list.
     */
    void UpdateLayout(int select) {
        String[] arrayG;
        // The selection is stored before UpdateMainList so the rebuilt list highlights the new
        // item.
        selectPostion = select;

        UpdateMainList();
        switch (select) {
            case 0:
                // Views and listeners are made only once; later visits reuse them and refresh
                // their values below.
                if (frameLayoutUtility == null) {
                    frameLayoutUtility = new FrameLayout(mContext);
                    frameLayoutUtilitySub = new FrameLayout(mContext);
                    textViewG1Disable = new TextView(mContext);
                    textViewG1FPTitle = new TextView(mContext);
                    switchTransG1 = new Switch(mContext);
                    textViewG1OFSTitle = new TextView(mContext);
                    textViewG1OFSValue = new TextView(mContext);
                    textViewG1UFSTitle = new TextView(mContext);
                    textViewG1UFSValue = new TextView(mContext);
                    textViewG1AFPDTitle = new TextView(mContext);
                    textViewG1AFPDValue = new TextView(mContext);

                    // Checked before the listener is attached, so the listener does not fire here
                    // and the loaded delay is not replaced by 10.
                    switchTransG1.setChecked(bG1FP);
                    switchTransG1.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            // Turning protection on sets a default delay of 10 s; turning it off
                            // sets 0, which is how UpdateConfig later reads protection as off.
                            bG1FP = isChecked;
                            if (bG1FP) {
                                intG1AFPD = 10;
                                textViewG1AFPDValue.setText(intG1AFPD + " sec");
                                frameLayoutUtilitySub.setVisibility(View.VISIBLE);
                                textViewG1Disable.setVisibility(View.GONE);
                            } else {
                                intG1AFPD = 0;
                                frameLayoutUtilitySub.setVisibility(View.GONE);
                                textViewG1Disable.setVisibility(View.VISIBLE);
                            }
                            // The list is rebuilt so row 0 shows the new Enable or Disable state.
                            UpdateMainList();
                        }
                    });

                    textViewG1OFSValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            // The field and label change only when the dialog reports a result of
                            // true; a cancel leaves them as they were.
                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                public void ComputerDone(boolean result, int val, int a, int b) {
                                    if (result) {
                                        intG1OFS = val;
                                        textViewG1OFSValue.setText(intG1OFS + " Hz");
                                        UpdateMainList();
                                    }
                                }
                            }, 75, 51).show(textViewG1OFSValue);
                        }
                    });

                    textViewG1UFSValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                public void ComputerDone(boolean result, int val, int a, int b) {
                                    if (result) {
                                        intG1UFS = val;
                                        textViewG1UFSValue.setText(intG1UFS + " Hz");
                                        UpdateMainList();
                                    }
                                }
                            }, 59, 40).show(textViewG1UFSValue);
                        }
                    });
                    textViewG1AFPDValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                public void ComputerDone(boolean result, int val, int a, int b) {
                                    if (result) {
                                        intG1AFPD = val;
                                        textViewG1AFPDValue.setText(intG1AFPD + " sec");
                                        UpdateMainList();
                                    }
                                }
                            }, 99, 1).show(textViewG1AFPDValue);
                        }
                    });

                    // The title strings for this panel come from a separate resource array for
                    // each group.
                    arrayG = getResources().getStringArray(R.array.array_config_setting_g1_frequency_protection);

                    // BTBLayout places the prepared G1 views into frameview; the G2 branch passes
                    // its own views and strings in the same order.
                    BTBLayout.LayoutVoltageProtection(mContext, frameview, frameLayoutUtility, textViewG1FPTitle, switchTransG1,
                            frameLayoutUtilitySub, textViewG1Disable, textViewG1OFSTitle, textViewG1OFSValue, textViewG1UFSTitle,
                            textViewG1UFSValue, textViewG1AFPDTitle, textViewG1AFPDValue,arrayG);
                } else {
                    frameLayoutUtility.setVisibility(View.VISIBLE);
                }
                // The panel can be edited only when intSwitchMode is 2 and settings are enabled;
                // otherwise it is shown but disabled.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutUtility,
                        ATS34Activity.infoClass.intSwitchMode==2 && ATS34Activity.infoClass.bEnableSetting);

                // The switch follows the reloaded bG1FP; its listener would reset the delay, so that is kept.
                int intG1AFPDLoaded = intG1AFPD;
                switchTransG1.setChecked(bG1FP);
                intG1AFPD = intG1AFPDLoaded;
                if (bG1FP) {
                    frameLayoutUtilitySub.setVisibility(View.VISIBLE);
                    textViewG1Disable.setVisibility(View.GONE);
                } else {
                    frameLayoutUtilitySub.setVisibility(View.GONE);
                    textViewG1Disable.setVisibility(View.VISIBLE);
                }

                // Labels are reset from the fields on every visit, so values reloaded after a
                // discard replace any text left from earlier edits.
                textViewG1OFSValue.setText(intG1OFS + " Hz");
                textViewG1OFSValue.setTextColor(Color.BLACK);
                textViewG1UFSValue.setText(intG1UFS + " Hz");
                textViewG1UFSValue.setTextColor(Color.BLACK);
                textViewG1AFPDValue.setText(intG1AFPD + " sec");
                textViewG1AFPDValue.setTextColor(Color.BLACK);

                // Only one panel is visible at a time, and the notification view is hidden once an
                // item has been picked.
                if (frameLayoutGenerator != null)
                    frameLayoutGenerator.setVisibility(View.GONE);
                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                break;

            case 1:
                // Same construction as the G1 branch, but bound to the G2 fields and config words
                // 18–20.
                if (frameLayoutGenerator == null) {
                    frameLayoutGenerator = new FrameLayout(mContext);
                    frameLayoutGeneratorSub = new FrameLayout(mContext);
                    textViewG2Disable = new TextView(mContext);
                    textViewG2FPTitle = new TextView(mContext);
                    switchTransG2 = new Switch(mContext);
                    textViewG2OFSTitle = new TextView(mContext);
                    textViewG2OFSValue = new TextView(mContext);
                    textViewG2UFSTitle = new TextView(mContext);
                    textViewG2UFSValue = new TextView(mContext);
                    textViewG2AFPDTitle = new TextView(mContext);
                    textViewG2AFPDValue = new TextView(mContext);

                    // As with G1, checked before the listener is attached, so the loaded G2 delay
                    // is kept.
                    switchTransG2.setChecked(bG2FP);
                    switchTransG2.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Unlike the G1 switch, this listener does not report a touch to the
                            // brightness helper.
                            bG2FP = isChecked;
                            if (bG2FP) {
                                // As with G1, enabling sets a 10 s default delay and disabling
                                // writes 0.
                                intG2AFPD = 10;
                                textViewG2AFPDValue.setText(intG2AFPD + " sec");
                                frameLayoutGeneratorSub.setVisibility(View.VISIBLE);
                                textViewG2Disable.setVisibility(View.GONE);
                            } else {
                                intG2AFPD = 0;
                                frameLayoutGeneratorSub.setVisibility(View.GONE);
                                textViewG2Disable.setVisibility(View.VISIBLE);
                            }
                            UpdateMainList();
                        }
                    });

                    textViewG2OFSValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            // Only a result of true replaces intG2OFS; the same rule holds for the
                            // UFS and delay popups below.
                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                public void ComputerDone(boolean result, int val, int a, int b) {
                                    if (result) {
                                        intG2OFS = val;
                                        textViewG2OFSValue.setText(intG2OFS + " Hz");
                                        UpdateMainList();
                                    }
                                }
                            }, 75, 51).show(textViewG2OFSValue);
                        }
                    });

                    textViewG2UFSValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                public void ComputerDone(boolean result, int val, int a, int b) {
                                    if (result) {
                                        intG2UFS = val;
                                        textViewG2UFSValue.setText(intG2UFS + " Hz");
                                        UpdateMainList();
                                    }
                                }
                            }, 59, 40).show(textViewG2UFSValue);
                        }
                    });

                    textViewG2AFPDValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                public void ComputerDone(boolean result, int val, int a, int b) {
                                    if (result) {
                                        intG2AFPD = val;
                                        textViewG2AFPDValue.setText(intG2AFPD + " sec");
                                        UpdateMainList();
                                    }
                                }
                            }, 99, 1).show(textViewG2AFPDValue);
                        }
                    });

                    arrayG = getResources().getStringArray(R.array.array_config_setting_g2_frequency_protection);

                    BTBLayout.LayoutVoltageProtection(mContext, frameview, frameLayoutGenerator, textViewG2FPTitle, switchTransG2,
                            frameLayoutGeneratorSub, textViewG2Disable, textViewG2OFSTitle, textViewG2OFSValue, textViewG2UFSTitle,
                            textViewG2UFSValue, textViewG2AFPDTitle, textViewG2AFPDValue, arrayG);
                } else {
                    frameLayoutGenerator.setVisibility(View.VISIBLE);
                }
                // The same mode-2-and-enabled rule as the G1 panel controls whether G2 can be
                // edited.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutGenerator,
                        ATS34Activity.infoClass.intSwitchMode==2 && ATS34Activity.infoClass.bEnableSetting);

                // The switch follows the reloaded bG2FP; its listener would reset the delay, so that is kept.
                int intG2AFPDLoaded = intG2AFPD;
                switchTransG2.setChecked(bG2FP);
                intG2AFPD = intG2AFPDLoaded;
                if (bG2FP) {
                    frameLayoutGeneratorSub.setVisibility(View.VISIBLE);
                    textViewG2Disable.setVisibility(View.GONE);
                } else {
                    frameLayoutGeneratorSub.setVisibility(View.GONE);
                    textViewG2Disable.setVisibility(View.VISIBLE);
                }

                textViewG2OFSValue.setText(intG2OFS + " Hz");
                textViewG2OFSValue.setTextColor(Color.BLACK);
                textViewG2UFSValue.setText(intG2UFS + " Hz");
                textViewG2UFSValue.setTextColor(Color.BLACK);
                textViewG2AFPDValue.setText(intG2AFPD + " sec");
                textViewG2AFPDValue.setTextColor(Color.BLACK);
                // The G1 panel is hidden only if it was ever built; the null check covers the case
                // where G2 is opened first.
                if (frameLayoutUtility != null)
                    frameLayoutUtility.setVisibility(View.GONE);
                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                break;
        }
    }
}
