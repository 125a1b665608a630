/*
 * Edits three fuel-level settings held in GCU3000Activity.systemMemGCU3000: selectSwitch (config
 * index 53), selectLowFuelFailure (55) and the low-fuel permissive value intLFLPermissive (54).
 * onCreate loads them into fields through UpdateConfig and builds a main list whose rows open side
 * panels. Edits in those panels change only the fields until CheckItemValue compares them with the
 * stored config. Back, home and row changes all pass through CheckItemValue, which can offer to
 * save, broadcast the config packet and poll progressValue while the ConfigMessageReceiver
 * callback fills it in. The same receiver ends the screen with result 2 on disconnect and result 1
 * on idle.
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
import android.text.Layout;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GCU3000.GCU3000Activity;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.LanguageAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NotificationAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.SystemSettingAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.MathFunction;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GCU3000FuelLevelSettingActivity extends Activity {
    private static final String TAG = "GCU3000FuelLevelSettingActivity";

    private static final int FUEL_LEVEL_C02[] = { 0, 2, 3 };
    private static final int FUEL_LEVEL_C01[] = { 0, 1, 2, 3 };

    ImageButton btnBack, btnHome;
    FrameLayout frameLayoutFuelLevel, frameLayoutLowFuelSwitch;
    FrameLayout frameview, frameMain, frameLayoutBottom;
    TextView textViewLowFuelPermissiveDelay;
    TextView textViewLowFuelAdjust;

    ListView listViewFuelLevel;
    /**
     * A quarter of listViewFuelLevel's height, set in its first layout pass; it stays 0 until
     * then, which is why that list is first filled from the layout callback.
     */
    int listViewFuelLevelRowHeight;
    ListView listViewLowFuelFailure;

    ListView listMain, listNotification;
    View viewMain, viewNotification ;
    /**
     * listMainRowHeight is a seventh of listMain's measured height and listMainRowWidth its full
     * width; both are 0 until listMain's first layout pass.
     */
    int listItemHeight, listMainRowHeight, listMainRowWidth;
    float textSize;

    /**
     * The first three hold the edited values; maxPostion is the count of real main-list rows and
     * selectPostion is the row whose panel is open, with 255 meaning none.
     */
    int selectSwitch, selectLowFuelFailure, intLFLPermissive, maxPostion, selectPostion;

    Context mContext;
    ProcessDialog processDialog = null;
    Handler mHandler = new Handler();
    Bundle bundleOV;

    ConfigMessageReceiver configMessageReceiver;
    LocalBroadcastManager localBroadcastManager;
    /**
     * Written by the receiver's WriteConfigProgress callback and read by the save thread's polling
     * loop, so it is volatile to make each new value visible to that thread.
     */
    volatile int progressValue = 0;

    /**
     * Allocated once, sized to the real rows, and handed to every SystemSettingAdapter that
     * UpdateMainList builds.
     */
    boolean listQuick[] = null;
    LinearLayout linearLayoutLowFuelPermissiveDelay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        mContext = this;

        frameview = (FrameLayout) findViewById(R.id.FrameView);

        LayoutInflater layoutInflater = LayoutInflater.from(getBaseContext());
        viewNotification = layoutInflater.inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);
        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        // Waits until frameMain has been measured, then removes itself so the back button is
        // placed only once, from the title frame's real size.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameLayoutMainTitle = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                VoltageSettingLayout.setSystemBackButton(GCU3000FuelLevelSettingActivity.this, frameLayoutMainTitle, btnBack);
            }
        });

        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textViewTitle = (TextView) viewMain.findViewById(R.id.TextTitle);
                textViewTitle.setText(getResources().getString(R.string.system_setting_fuel_level));

                // For example, a 476 px list gives rows 68 px high.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();

                // The first part is integer arithmetic: 68 * 15 / 51 is 20, times 1.3 gives 26 px,
                // while a 60 px row truncates 900 / 51 to 17 and gives 22.1 px.
                textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.3f);
                textSize = listMainRowHeight * 15 / 51 * 1.3f;

                float titleWidth = Layout.getDesiredWidth(textViewTitle.getText().toString(),
                        0,
                        textViewTitle.getText().length(),
                        textViewTitle.getPaint());

                // The title is inset by a tenth of the row width; a 600 px list gives a 60 px
                // inset and a 540 px text width.
                int strMargin = (int) (listMainRowWidth * 0.1f);
                // The measured height is read before the layout params are replaced, so it can be
                // set back explicitly below.
                int h = textViewTitle.getHeight();

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                textViewTitle.setLayoutParams(params);
                textViewTitle.setWidth(listMainRowWidth - strMargin);
                textViewTitle.setX(strMargin);
                textViewTitle.setY(0);
                textViewTitle.setHeight(h);

                // The lists are built here because their adapters need the row height, row width
                // and text size measured just above.
                UpdateMainList();
                UpdateNotificationList(textSize);

                TextView textViewNotificationTitle = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                textViewNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });

        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);

        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 254 is the code CheckItemValue treats as back, finishing without setting a
                // result.
                CheckItemValue(254);
            }
        });

        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 255 is the code CheckItemValue treats as home, finishing with result 1.
                CheckItemValue(255);
            }
        });

        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int gl_w = frameLayoutBottom.getWidth();
                int gl_h = frameLayoutBottom.getHeight();
                // The home button's geometry is scaled from a 1024 by 81 design; a bar of exactly
                // 1024 by 81 px gives 13, 25, 79 and 54.
                int sx = 13 * gl_h / 81;
                int sy = 25 * gl_w / 1024;
                int width = 79 * gl_w / 1024;
                int height = 54 * gl_h / 81;
                SystemFunction.setImageButton(btnHome, sy, sx, width, height);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, width, height);
            }
        });

        // No main-list row has index 255, so no panel is open and the first tap on any row is not
        // dropped by the same-row check in ListItemClickEvent.
        selectPostion = 255;
        // Without the config memory, the three edited fields stay at their default of 0.
        if (GCU3000Activity.systemMemGCU3000 != null) {
            UpdateConfig();
        }

        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void WriteConfigProgress(int p) {
                // Only stores the value; the save thread's loop reads it and pushes it to its
                // dialog.
                progressValue = p;
            }

            @Override
            public void Server_disconnect() {
                // Result 2 is set for a server disconnect here and when the reconnect dialog is
                // cancelled.
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // The null check keeps a single reconnect dialog on screen however often this
                // fires; cancelling it broadcasts the close-service intent and leaves with result
                // 2.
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
                // Dismisses the reconnect dialog and clears the field, so a later reconnect can
                // show a new one.
                if (processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void UpdateView() {

            }

            @Override
            public void getIdle() {
                // Idle leaves with result 1, the same result as the home button.
                setResult(1);
                finish();
            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        // The same receiver listens for config, idle and message actions.
        IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);

        IntentFilter intentFilter2 = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentFilter2.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter2);

        IntentFilter intentFilter3 = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilter3.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter3);
    }

    /**
     * Reloads the edited fields from stored config; BtnClickNO also calls it to throw away unsaved
     * edits.
     */
    void UpdateConfig() {
        selectSwitch = GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(53);
        selectLowFuelFailure = GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(55);
        intLFLPermissive = GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(54);
    }

    /**
     * Routes every navigation: 254 is back, 255 is home, and any other value is a main-list row
     * whose panel should open. When edits differ from stored config, a save prompt comes first,
     * and the chosen position is carried through the dialog so the same route is taken after YES
     * or NO.
     */
    void CheckItemValue(final int position) {
        boolean isChanged = false;

        // With no config memory or with settings disabled, isChanged stays false and navigation
        // goes ahead with no prompt.
        if (GCU3000Activity.systemMemGCU3000 != null && GCU3000Activity.infoClass.bEnableSetting) {
            // The two arrays are paired by position: selectSwitch with 53, selectLowFuelFailure
            // with 55 and intLFLPermissive with 54, matching UpdateConfig.
            isChanged = GCU3000Activity.systemMemGCU3000.isConfigChange(new int[]{
                            selectSwitch,
                            selectLowFuelFailure,
                            intLFLPermissive,},

                    new int[]{53,
                            55,
                            54,});
        }

        // The prompt also needs switch mode 2; in any other mode changed values are left and
        // navigation proceeds as if unchanged.
        if (isChanged && GCU3000Activity.infoClass.intSwitchMode == 2 && GCU3000Activity.infoClass.bEnableSetting) {
            new SaveDialog(GCU3000FuelLevelSettingActivity.this,
                    getString(R.string.message_dialog_notice),
                    getString(R.string.alertDialog_setting_change),
                    new SaveDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickYES(final int position) {

                            progressValue = 0;
                            // The first packetInfo.length entries of packetInfo.arrays are copied
                            // into a new array, so the broadcast carries a snapshot and not the
                            // shared array.
                            final int psize = GCU3000Activity.systemMemGCU3000.packetInfo.length;
                            int copyp[] = new int[psize];
                            System.arraycopy(GCU3000Activity.systemMemGCU3000.packetInfo.arrays, 0, copyp, 0, psize);
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(copyp));

                            // This local dialog shadows the processDialog field, so it is kept
                            // apart from the reconnect dialog the receiver manages.
                            final ProcessDialog processDialog = new ProcessDialog(GCU3000FuelLevelSettingActivity.this);
                            processDialog.show();

                            // This background loop polls progressValue every 100 ms. The
                            // receiver's WriteConfigProgress callback sets that value. The loop
                            // exits once the value reaches 100 or the screen is finishing. The
                            // value is reset to 0 before the write is sent so a previous write's
                            // 100 does not end it early.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    do {

                                        // The dialog update is posted through mHandler so it runs
                                        // on the main thread, not on this background thread.
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                processDialog.update(progressValue);
                                            }
                                        });

                                        SystemClock.sleep(100);
                                    } while (progressValue < 100 && !isFinishing());
                                    // If the screen is finishing, for example because the receiver
                                    // called finish on disconnect, the dialog is closed and the
                                    // navigation step is skipped.
                                    if (isFinishing()) {
                                        processDialog.dismiss();
                                        return;
                                    }

                                    // After progress reaches 100 the dialog stays for two more
                                    // seconds before closing and the requested navigation is
                                    // posted to the main thread.
                                    SystemClock.sleep(2000);
                                    processDialog.dismiss();
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The same three-way routing as the unchanged branch,
                                            // now run once the write has completed.
                                            if (position == 255) {
                                                setResult(1);
                                                finish();
                                            } else if (position == 254) {
                                                finish();
                                            } else {
                                                UpdateCheck(position);
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }

                        @Override
                        public void BtnClickNO(int position) {
                            // Declining on back or home simply leaves; the edits are not written.
                            if (position == 255) {
                                setResult(1);
                                finish();
                            } else if (position == 254) {
                                finish();
                            } else {
                                // restore configuration
                                UpdateConfig();
                                UpdateCheck(position);
                            }
                        }
                    }, position);
        } else {
            // Nothing to save: navigate straight away.
            if (position == 255) {
                setResult(1);
                finish();
            } else if (position == 254) {
                finish();
            } else {
                UpdateCheck(position);
            }
        }
    }

    @Override
    protected void onRestart() {
        // Reapplies the stored language and rebuilds the main list so its labels use it after the
        // screen comes back.
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        UpdateMainList();
        super.onRestart();
    }

    @Override
    protected void onPause() {
        // Stops the brightness counter while this screen is hidden; onResume starts it again.
        UserPanel.brightness.StopCount();
        UserPanel.brightness.SetInApp(false);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result of 12 moves a passCodeState of 1 to 2; for the launch made in onResume the
        // state is already 2, since it is set before the password screen starts.
        if ((resultCode == 12) && (UserPanel.passCodeState == 1)) {
            UserPanel.passCodeState = 2;
        }
    }

    @Override
    protected void onResume() {
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);
        // State 1 launches the password screen (key_pswd_state 3, request 6) after setting the
        // state to 2. The resume that follows its return sees 2 and only resets it to 1, so that
        // return does not prompt again.
        if (UserPanel.passCodeState == 1) {
            UserPanel.passCodeState = 2;
            Intent inn = new Intent(this, AppPasswordActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putInt("key_pswd_state", 3);
            inn.putExtras(mBundle);
            this.startActivityForResult(inn, 6);
        } else if (UserPanel.passCodeState == 2)
            UserPanel.passCodeState = 1;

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
        // Each touch-down is passed to the brightness counter, when one exists.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same save-check path as the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CheckItemValue(254);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rebuilds the whole main list from current field values; it runs after every edit and panel
     * switch so the value column and open row stay current.
     */
    void UpdateMainList() {

        TypedArray system_name;
        system_name = getResources().obtainTypedArray(R.array.gcu4k_config_settings_fuel_level_c01_onsite);

        List<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
        // Only these real rows can be opened; ListItemClickEvent ignores taps at or beyond this
        // count.
        maxPostion = system_name.length();

        for (int i = 0; i < maxPostion; i++) {
            Map<String, Object> map = new HashMap<String, Object>();

            map.put("TextDescript", getResources().getString(system_name.getResourceId(i, 0)));
            map.put("TextValue", ">");

            switch (i) {
                case 0:

                    // selectSwitch 0, 1 and 2 show None, NO and NC; any other value shows Switch.
                    switch (selectSwitch) {
                        case 0:
                            map.put("TextValue", "None");
                            break;

                        case 1:
                            map.put("TextValue", "NO");
                            break;

                        case 2:
                            map.put("TextValue", "NC");
                            break;

                        default:
                            map.put("TextValue", "Switch");
                            break;
                    }
                    break;

                case 1:
                    // 0 shows warning and any other value shows shutdown.
                    if (selectLowFuelFailure == 0)
                        map.put("TextValue", getString(R.string.warning));
                    else
                        map.put("TextValue", getString(R.string.shutdown));
                    break;
            }

            listItem.add(map);
        }

        // Blank rows pad the list to six; a two-entry array adds four rows with empty text.
        if (maxPostion < 6) {
            for (int i = 0; i < 6 - system_name.length(); i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("TextDescript", "");
                map.put("TextValue", "");
                listItem.add(map);
            }
        }

        // Created only on the first call, so later rebuilds reuse the same array.
        if (listQuick == null) {
            listQuick = new boolean[system_name.length()];
            Arrays.fill(listQuick, false);
        }
        // The adapter also gets the open row index and the measured row size.
        SystemSettingAdapter systemSettingAdapter = new SystemSettingAdapter(GCU3000FuelLevelSettingActivity.this,
                listItem,
                R.layout.list_layout_function,
                new String[]{"TextDescript", "TextValue"},
                new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function},
                listQuick,
                selectPostion,
                listMainRowWidth,
                listMainRowHeight
        );

        listMain.setAdapter(systemSettingAdapter);
    }

    /**
     * Fills the notification panel with its single text entry at the text size measured from the
     * main list.
     */
    void UpdateNotificationList(float textSize) {
        List<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
        final int layout[] = {R.layout.list_layout_notification_1, R.layout.list_layout_notification_2};

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("TextDescript", getResources().getString(R.string.fuel_level_settings_notification1));
        listItem.add(map);

        NotificationAdapter notificationAdapter = new NotificationAdapter(GCU3000FuelLevelSettingActivity.this,
                listItem,
                layout,
                new String[]{"TextDescript", "TextTitle"},
                new int[]{R.id.TextDescript, R.id.TextTitle},
                textSize);

        final int h = listNotification.getHeight();
        // The divider scales with the list height: 369 px gives 10 px and 200 px gives 2000 / 369
        // = 5 px.
        int dividerHeight = 10 * h / 369;

        listNotification.setDividerHeight(dividerHeight);
        listNotification.setAdapter(notificationAdapter);
    }

    /**
     * Only delegates to UpdateLayout.
     */
    void UpdateCheck(int position) {
        UpdateLayout(position);
    }

    /**
     * Records the open row, rebuilds the main list, then shows that row's panel and hides the
     * other panel and the notification. Row 0 opens the fuel-level panel and row 1 the low-fuel
     * panel; other values change no panel.
     */
    void UpdateLayout(int position) {
        selectPostion = position;
        UpdateMainList();

        switch (selectPostion) {
            case 0:
                // Each panel is built on its first opening and reused after that; a later opening
                // just makes it visible and refreshes its list.
                if (frameLayoutFuelLevel == null) {
                    frameLayoutFuelLevel = new FrameLayout(this);
                    listViewFuelLevel = new ListView(this);
                    listViewFuelLevel.setOnItemClickListener(new FuelLevelListItemClickEvent());
                    listViewFuelLevel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            listViewFuelLevel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // The row height exists only after this list's first layout, so the
                            // list is first filled here and the main list rebuilt with it.
                            listViewFuelLevelRowHeight = listViewFuelLevel.getHeight() / 4;

                            UpdateFuelLevelList();
                            UpdateMainList();
                        }
                    });

                    VoltageSettingLayout.LayoutFuelLevelSenderGCU3000(GCU3000FuelLevelSettingActivity.this, frameview, frameLayoutFuelLevel, listViewFuelLevel, getResources().getStringArray(R.array.array_fuel_level_sender_installation));
                } else {
                    frameLayoutFuelLevel.setVisibility(View.VISIBLE);
                    UpdateFuelLevelList();
                }
                // The panel can be edited only in switch mode 2 with settings enabled, the same
                // test CheckItemValue uses before offering to save.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutFuelLevel, GCU3000Activity.infoClass.intSwitchMode == 2 && GCU3000Activity.infoClass.bEnableSetting);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                if (frameLayoutLowFuelSwitch != null)
                    frameLayoutLowFuelSwitch.setVisibility(View.GONE);
                break;

            case 1:
                // The low-fuel panel, built on first opening, holds the failure-action list and a
                // tappable text showing intLFLPermissive.
                if (frameLayoutLowFuelSwitch == null) {

                    bundleOV = new Bundle();
                    bundleOV.putString("str1", getString(R.string.fuel_level_settings_low_fuel_level_adjustment_range));
                    bundleOV.putString("str2", getString(R.string.fuel_level_settings_low_fuel_level_all_disable));

                    textViewLowFuelAdjust = new TextView(GCU3000FuelLevelSettingActivity.this);

                    textViewLowFuelPermissiveDelay = new TextView(GCU3000FuelLevelSettingActivity.this);
                    textViewLowFuelPermissiveDelay.setText(intLFLPermissive + "");
                    textViewLowFuelPermissiveDelay.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            // Opens a number-entry dialog anchored on the text view, with the
                            // arguments 480 and 0.
                            new ComputerDialog(GCU3000FuelLevelSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean flag, int value, int type, int number) {
                                    // The field and text change only when the dialog reports
                                    // success and a different value; the new value waits for the
                                    // save check like the other edits.
                                    if (flag && intLFLPermissive != value) {
                                        intLFLPermissive = value;
                                        textViewLowFuelPermissiveDelay.setText(intLFLPermissive + "");
                                    }
                                }
                            }, 480,
                                    0).show(textViewLowFuelPermissiveDelay);
                        }
                    });

                    linearLayoutLowFuelPermissiveDelay = new LinearLayout(GCU3000FuelLevelSettingActivity.this);

                    frameLayoutLowFuelSwitch = new FrameLayout(this);

                    listViewLowFuelFailure = new ListView(this);
                    listViewLowFuelFailure.setOnItemClickListener(new LowFuelLevelFailureItemClickEvent());
                    listViewLowFuelFailure.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listViewLowFuelFailure.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            UpdateLowFuelLevelFailureList();
                        }
                    });

                    VoltageSettingLayout.LayoutLowFuelLevelSwitch(GCU3000FuelLevelSettingActivity.this,
                            frameview,
                            frameLayoutLowFuelSwitch,
                            listViewLowFuelFailure,
                            textViewLowFuelPermissiveDelay,
                            getResources().getStringArray(R.array.array_fuel_level_low_fuel_level_protection_switch_gcu3000));
                } else {
                    frameLayoutLowFuelSwitch.setVisibility(View.VISIBLE);
                    // Shows the current intLFLPermissive again, which BtnClickNO may have reset
                    // through UpdateConfig.
                    textViewLowFuelPermissiveDelay.setText(intLFLPermissive + "");
                    UpdateLowFuelLevelFailureList();
                }
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutLowFuelSwitch, GCU3000Activity.infoClass.intSwitchMode == 2 && GCU3000Activity.infoClass.bEnableSetting);
                textViewLowFuelPermissiveDelay.setTextColor(Color.BLACK);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                // Hides the fuel-level panel so only one side panel shows at a time.
                if (frameLayoutFuelLevel != null)
                    frameLayoutFuelLevel.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Lists three fuel-level choices; a tap on entry i makes selectSwitch i, so only values 0 to 2
     * come from this list.
     */
    void UpdateFuelLevelList() {
        String LxFuelLevels[] = {
                getResources().getString(R.string.fuel_level_settings_fuel_level_list1),
                getResources().getString(R.string.fuel_level_settings_fuel_level_switch_list1),
                getResources().getString(R.string.fuel_level_settings_fuel_level_switch_list2),};

        List<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < LxFuelLevels.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();

            // Only the entry equal to selectSwitch is ticked; a selectSwitch of 3 or more ticks
            // none, and the main list then shows Switch.
            if (i == selectSwitch)
                map.put("ImageTick", "true");
            else
                map.put("ImageTick", "false");

            map.put("TextDescript", LxFuelLevels[i]);
            listItem.add(map);
        }

        LanguageAdapter languageAdapter = new LanguageAdapter(GCU3000FuelLevelSettingActivity.this,
                listItem,
                R.layout.list_layout_language,
                new String[]{"ImageTick", "TextDescript"},
                new int[]{R.id.ImageTick, R.id.TextDescript},
                selectSwitch,
                listViewFuelLevelRowHeight,
                GCU3000Activity.infoClass.intSwitchMode == 2 && GCU3000Activity.infoClass.bEnableSetting);

        listViewFuelLevel.setAdapter(languageAdapter);
    }

    /**
     * Lists the low-fuel failure choices from a resource array, ticking the entry at
     * selectLowFuelFailure and using the main list's row height.
     */
    void UpdateLowFuelLevelFailureList() {
        TypedArray system_name;
        system_name = getResources().obtainTypedArray(R.array.temperature_settings_sensor_failure);

        List<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < system_name.length(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();

            if (i == selectLowFuelFailure)
                map.put("ImageTick", "true");
            else
                map.put("ImageTick", "false");
            map.put("TextDescript", getResources().getString(system_name.getResourceId(i, 0)));
            listItem.add(map);
        }

        LanguageAdapter languageAdapter = new LanguageAdapter(GCU3000FuelLevelSettingActivity.this,
                listItem,
                R.layout.list_layout_language,
                new String[]{"ImageTick", "TextDescript"},
                new int[]{R.id.ImageTick, R.id.TextDescript},
                selectLowFuelFailure,
                listMainRowHeight,
                GCU3000Activity.infoClass.intSwitchMode == 2 && GCU3000Activity.infoClass.bEnableSetting);

        listViewLowFuelFailure.setAdapter(languageAdapter);
    }

    /**
     * A tap stores the chosen index as the failure action and refreshes both this list and the
     * main list's value column.
     */
    class LowFuelLevelFailureItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectLowFuelFailure = position;

            UpdateLowFuelLevelFailureList();
            UpdateMainList();
        }
    }

    /**
     * A tap feeds the brightness counter, stores the index as selectSwitch and refreshes both
     * lists; nothing is written until CheckItemValue.
     */
    class FuelLevelListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();

            selectSwitch = position;
            UpdateFuelLevelList();
            UpdateMainList();
        }
    }

    /**
     * Handles taps on main-list rows: padding rows and the already open row are dropped, and any
     * other row goes through the save check before its panel opens.
     */
    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();

            // With two real rows, a tap on blank padding row 4 stops here.
            if (position >= maxPostion)
                return;

            if (selectPostion == position)
                return;

            CheckItemValue(position);
        }
    }
}
