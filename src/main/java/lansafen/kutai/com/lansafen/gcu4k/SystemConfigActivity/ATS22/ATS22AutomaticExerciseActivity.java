/*
 * Lets a user view and edit the automatic exercise schedule of an ATS22 unit: on/off, interval,
 * weekday, hour, load mode and duration, held as config words 24 to 28 of
 * ATS22Activity.systemMemBTB. onCreate sizes the settings list, title and home button once the
 * first layout pass has measured them, loads the stored words into int fields through
 * UpdateConfig, and registers one ConfigMessageReceiver for service progress, idle and connection
 * messages. Choosing list row 0 builds the edit panel once, in UpdateLayout, and its widget
 * listeners change only the activity's fields, not the stored config. Row changes, the back key
 * and the back and home buttons go through CheckItemValue. When the fields differ from the stored
 * config, CheckItemValue asks whether to save, broadcasts the write and polls progressValue on a
 * worker thread before it moves on.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATS22;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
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
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.BTBLayout;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.LanguageAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NotificationAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.SystemSettingAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ATS22AutomaticExerciseActivity extends Activity {
    private static final String TAG = "ATS22AutomaticExerciseActivity";
    /**
     * Dialog shown while the service reconnects to the device; kept non-null while shown so
     * repeated reconnect messages open only one.
     */
    ProcessDialog processDialog = null;

    //Global Variable
    Context mContext;
    /**
     * Created with the activity on the main thread, so runnables posted from the save-polling
     * thread run on the UI thread.
     */
    Handler mHandler = new Handler();

    //system_setting_btb
    View viewMain;
    /**
     * Row height and width of the main settings list, measured after layout and passed to
     * SystemSettingAdapter.
     */
    int listMainRowHeight;
    int listMainRowWidth;
    /**
     * Number of real setting rows; padding rows at or past this index are ignored by the click
     * handler.
     */
    int maxPostion;
    /**
     * Currently highlighted row. It starts at 255, which matches no real row, so nothing is
     * selected until the user picks one.
     */
    int selectPostion;
    ListView listMain;
    ConfigMessageReceiver configMessageReceiver;
    LocalBroadcastManager localBroadcastManager;
    /**
     * Written by the receiver's WriteConfigProgress callback and read by the save-polling thread,
     * hence volatile; 100 or more ends a save and 200 marks failure.
     */
    volatile int progressValue = 0;

    //src_config_setting
    int deviceType, _deviceNumber;
    TextView textViewAutoExerciseTitle, textViewETITitle, textViewETIValue, textViewDOWTitle,
            textViewDOWValue, textViewHODTitle, textViewHODValue, textViewDOETitle, textViewDOEValue,
            textViewETTitle;
    Switch switchTransAuto;
    ScrollView scrollViewAuto;
    CheckBox checkBoxWithLoad, checkBoxWithoutLoad;

    float textSize;
    /**
     * Per-row flags handed to SystemSettingAdapter; allocated once, with one entry per real row,
     * all false.
     */
    boolean[] listQuick = null;
    //Config Value
    boolean bAutoExercise;
    /**
     * Working copies of config words 26 (interval), 24 (weekday), 25 (hour), 28 (exercise test
     * load) and 27 (duration). Interval and weekday are 1-based indexes into autoWeek and
     * arrayWeek; hour is a 0-based index into arrayHour.
     */
    int intTimeInterval = 1, intDayWeek = 1, intHourDay = 1, intExerciserTest, intDurationExercise;
    int intManuLoad;

    /**
     * Display strings from resources; entry n-1 is shown for a stored value n.
     */
    String[] arrayWeek, autoWeek;
    /**
     * Labels for hours 0 to 23, indexed directly by intHourDay.
     */
    static final String arrayHour[] = {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09",
            "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22",
            "23"};

    //View
    FrameLayout frameMain, frameview, frameLayoutBottom;
    FrameLayout frameLayoutAutomatic, frameLayoutManu;
    View viewNotification;
    ListView listNotification, listLoad;
    int listItemHeight, listLoadItemHeight;
    ImageButton btnBack, btnHome;

    //Initial
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_voltage_setting);
        // Keeps the display on while this screen is in front.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        frameview = findViewById(R.id.FrameView);
        // 255 also serves as the home code in CheckItemValue, but here it only means no row is
        // highlighted yet.
        selectPostion = 255;
        // Inflated without a parent and then added to frameview, which shows it as the right-hand
        // notification panel until a setting row is opened.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);
        btnBack = new ImageButton(mContext);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        frameMain = findViewById(R.id.frameMain);
        // The title frame has no size during onCreate, so the back button is placed after the
        // first layout. The listener removes itself so it runs only once.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout title = viewMain.findViewById(R.id.frameMainTitle);
                // Reads the btnBack field when layout runs, after onCreate has replaced it below,
                // so the button placed here is the one that routes through CheckItemValue.
                VoltageSettingLayout.setSystemBackButton(mContext, title, btnBack);
            }
        });

        listMain = viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so resizing the list later does not rerun this sizing and
                // rebuild the adapters.
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                TextView t1 = viewMain.findViewById(R.id.TextTitle);
                t1.setText(getResources().getString(R.string.system_setting_automatic_exercise));

                // The list is divided into seven equal rows. For example, a 700 px list gives rows
                // 100 px high.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();

                // Text size follows row height in integer steps before scaling. For a 100 px row,
                // 100*15/51 = 29, and 29*1.3 = 37.7 px. The same value is kept in textSize for the
                // notification panel.
                t1.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.3f);
                textSize = listMainRowHeight * 15 / 51 * 1.3f;
                Layout.getDesiredWidth(t1.getText().toString(), 0, t1.getText().length(), t1.getPaint());

                // The title starts 10% of the list width in from the left and fills the rest of
                // the row.
                int x1 = (int) ((float) listMainRowWidth * 0.1f);
                int textHeight = t1.getHeight();

                t1.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                t1.setWidth(listMainRowWidth - x1);
                t1.setX(x1);
                t1.setY((float) 0);
                t1.setHeight(textHeight);

                // Both lists are built only here, because their adapters need the row size and
                // divider height measured above.
                UpdateMainList();
                UpdateNotificationList(textSize);

                TextView t2 = viewNotification.findViewById(R.id.textNotificationTitle);
                t2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });

        listNotification = viewNotification.findViewById(R.id.ListNotification);

        // Replaces the button created earlier. Pressing it asks CheckItemValue to handle a back
        // request (code 254), which may prompt to save before finishing.
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(254);
            }
        });
        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 255 is the home request. CheckItemValue finishes with result 1, after a
                // save prompt if values changed.
                CheckItemValue(255);
            }
        });
        frameLayoutBottom = findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int RLW = frameLayoutBottom.getWidth();
                int RLH = frameLayoutBottom.getHeight();

                // Home button geometry is scaled from a 1024 by 81 reference bar. On a bar exactly
                // that size it sits at x 25 and y 13 and is 79 by 54.
                int rowHeight = RLH * 13 / 81;
                int x1 = RLW * 25 / 1024;
                int width = RLW * 79 / 1024;
                int rowHeight2 = RLH * 54 / 81;

                SystemFunction.setImageButton(btnHome, x1, rowHeight, width, rowHeight2);

                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, width, rowHeight2);
            }
        });

        // Without the shared config, the field defaults stay (1, 1, 1, 0, 0), so auto exercise
        // shows as disabled.
        if (ATS22Activity.systemMemBTB != null) {
            UpdateConfig();
        }

        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void Server_disconnect() {
                // Result 2 is reported to the caller when the service drops the server connection,
                // and also when the reconnect dialog is cancelled.
                setResult(2);
                finish();
            }

            @Override
            public void UpdateView() {

            }

            @Override
            public void WriteConfigProgress(int progress) {
                // Only stores the value; the save-polling thread in CheckItemValue reads it and
                // updates its dialog.
                progressValue = progress;
            }

            @Override
            public void ServerReconnectDevice() {
                // The null check keeps repeated reconnect notices from stacking dialogs;
                // ServerIsConnectDevice clears the field again.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {

                            // Cancelling the reconnect wait tells the service to close before
                            // leaving with result 2.
                            Intent intent = SendBroadcastIntent.SendBroadCloseService();
                            localBroadcastManager.sendBroadcast(intent);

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
                // An idle notice from the service ends the screen with result 1, the same result
                // as the home button.
                setResult(1);
                finish();
            }
        });

        arrayWeek = getResources().getStringArray(R.array.array_week);
        autoWeek = getResources().getStringArray(R.array.array_auto_week);

        // Keeps the low 12 bits, for example 0x1234 becomes 0x0234.
        _deviceNumber = ATS22Activity.infoClass.deviceInfo.deviceNum & 0x0FFF;

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter writeConfigIntent = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        writeConfigIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // One receiver is registered under three actions; the single unregister in onDestroy
        // removes all of them.
        localBroadcastManager.registerReceiver(configMessageReceiver, writeConfigIntent);

        IntentFilter idleIntent = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        idleIntent.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, idleIntent);

        IntentFilter messageIntent = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        messageIntent.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, messageIntent);
    }

    @Override
    protected void onPause() {
        // Stops the shared brightness counter while this screen is not in front; onResume restarts
        // it.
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
        // Only the initial press counts as activity for the brightness counter, not moves or
        // releases.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The back key goes through the same change check as the back button. super is not
            // called, so the default back handling does not finish the screen directly.
            CheckItemValue(254);
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    //region Function: CheckItemValue
    void UpdateConfig() {
        // Copies five config words from the shared memory into the working fields, masked to 16
        // bits. The indices match those compared in CheckItemValue.
        intTimeInterval = ATS22Activity.systemMemBTB.getSystemConfigGCU4k(26) & 0xFFFF;
        intDayWeek = ATS22Activity.systemMemBTB.getSystemConfigGCU4k(24) & 0xFFFF;
        intHourDay = ATS22Activity.systemMemBTB.getSystemConfigGCU4k(25) & 0xFFFF;
        intExerciserTest = ATS22Activity.systemMemBTB.getSystemConfigGCU4k(28) & 0xFFFF;
        intDurationExercise = ATS22Activity.systemMemBTB.getSystemConfigGCU4k(27) & 0xFFFF;

        // Auto exercise is not stored on its own: it counts as on whenever the duration is
        // nonzero. For example, a stored duration of 30 shows Enable.
        bAutoExercise = intDurationExercise != 0 ? true : false;
    }

    /**
     * Position is a list row index, 254 for back or 255 for home. If edits differ from the stored
     * config, the user is asked whether to save before the move happens; otherwise the move is
     * done at once.
     */
    void CheckItemValue(final int position) {

        boolean changeflag = false;

        if (ATS22Activity.systemMemBTB != null) {
            if (ATS22Activity.infoClass.bEnableSetting) {
                // Compares the five working values with the words at the matching indices. If
                // editing is disabled or the config is missing, no change is reported and the move
                // goes ahead without a prompt.
                changeflag = ATS22Activity.systemMemBTB.isConfigChange(new int[]{
                                intTimeInterval,
                                intDayWeek,
                                intHourDay,
                                intExerciserTest,
                                intDurationExercise},
                        new int[]{26,
                                24,
                                25,
                                28,
                                27});
            }
        }

        if (changeflag) {
            new SaveDialog(mContext, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(int position) {
                    // The whole packet buffer is copied so the broadcast carries its own array,
                    // separate from the shared memory.
                    int packetSize = ATS22Activity.systemMemBTB.packetInfo.length;
                    final int[] valueBuffer = new int[packetSize];
                    System.arraycopy(ATS22Activity.systemMemBTB.packetInfo.arrays, 0, valueBuffer, 0, packetSize);

                    Intent intent = SendBroadcastIntent.SendBroad2ServerWriteConfig(valueBuffer);
                    // Reset before sending so a 100 left over from an earlier save cannot end this
                    // wait at once.
                    progressValue = 0;//设置进度值为0
                    localBroadcastManager.sendBroadcast(intent);

                    // A local dialog, separate from the reconnect dialog field, shown for the
                    // length of this save.
                    final ProcessDialog processDialog = new ProcessDialog(mContext);
                    processDialog.show();

                    new Thread(new Runnable() {

                        /* 执行耗时操作 */
                        @Override
                        public void run() {
                            int count = 0;

                            // The loop exits through the break below, or once the screen is
                            // finishing. It polls every 100 ms
                            // and updates the dialog until progressValue reaches at least 100. A
                            // final value of 200 is treated as a failed save.
                            while (!isFinishing()) {
                                // View updates are posted to the UI thread because this loop runs
                                // on a worker thread.
                                mHandler.post(new Runnable() {
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });

                                SystemClock.sleep(100);

                                if (progressValue >= 100) {
                                    // After progress first reaches 100, the loop keeps polling:
                                    // count is tested before it is incremented, so the 52nd poll
                                    // at 100 or more ends the wait, about 5.2 s later.
                                    if (count++ > 50) {
                                        processDialog.dismiss();

                                        mHandler.post(new Runnable() {
                                            public void run() {
                                                // On failure the screen stays and the requested row
                                                // is selected anyway, so the edited values remain
                                                // for another try.
                                                if (progressValue == 200) {
                                                    new WarningDialog(mContext, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                                        public void BtnClickOK() {
                                                        }
                                                    });

                                                    UpdateCheck(position);
                                                } else {

                                                    // After a successful save the requested move runs:
                                                    // home finishes with result 1, back finishes, and a
                                                    // row index opens that row.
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
                                        });
                                        break;
                                    }
                                }

                            }//while
                        }
                    }).start();
                }

                @Override
                public void BtnClickNO(int position) {

                    // Declining the save still performs the requested move; for home and back the
                    // edits are simply dropped.
                    if (position == 255) {
                        setResult(1);
                        finish();
                    } else if (position == 254) {
                        finish();
                    } else {
                        // Reloading the stored words throws away the edits before the panel
                        // widgets are reset to match.
                        UpdateConfig();
                        if (frameLayoutAutomatic != null) {
                            // setChecked calls the listeners only when the state changes. The
                            // switch listener then sets the duration to 1 or 0, and the checkbox
                            // listeners rewrite intExerciserTest.
                            switchTransAuto.setChecked(bAutoExercise);
                            checkBoxWithLoad.setChecked(intExerciserTest != 0);
                            checkBoxWithoutLoad.setChecked(intExerciserTest == 0);
                            // The listeners above rewrite some values, so the stored ones are read again.
                            UpdateConfig();
                            // Labels are refreshed from the reloaded values, using the same index
                            // mapping as when the panel was first built.
                            textViewETIValue.setText(autoWeek[intTimeInterval - 1]);
                            textViewDOWValue.setText(arrayWeek[intDayWeek - 1]);
                            textViewHODValue.setText(arrayHour[intHourDay]);
                            textViewDOEValue.setText(String.valueOf(intDurationExercise) + " min");
                        }
                        UpdateCheck(position);
                    }
                }
            }, position);
        } else {
            // Nothing to save, so the move happens at once.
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
    //endregion Function: CheckItemValue

    //region Function: UpdateMainList
    void UpdateMainList() {

        // Rebuilding the list counts as user activity for the brightness counter.
        if (UserPanel.brightness != null) {
            UserPanel.brightness.TouchScreen();
        }

        // One row per resource entry. Rows 0 and 1 show a live value; every other row shows ">".
        TypedArray a = getResources().obtainTypedArray(R.array.ats22_config_settings_automatic_exercise_setting);
        ArrayList<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
        Map<String, Object> map;

        maxPostion = a.length();

        for (int i = 0; i < a.length(); i++) {
            map = new HashMap<String, Object>();

            map.put("TextDescript", getResources().getString(a.getResourceId(i, 0)));
            // Default right-hand text, replaced below for rows 0 and 1.
            map.put("TextValue", ">");

            //有值要顯示
            switch (i) {
                default:

                    break;

                // Row 0 shows whether automatic exercise is enabled and row 1 shows the exercise
                // test's load (config index 28). Other rows show ">".
                case 0://Automatic_exercise:0=Disable,1=Enable
                    if (bAutoExercise) {
                        map.put("TextValue", getString(R.string.enable));
                    } else {
                        map.put("TextValue", getString(R.string.disable));
                    }

                    break;
                case 1:
                    // Any nonzero load value counts as with load, matching how the checkboxes are
                    // set.
                    if (intExerciserTest == 0) {
                        map.put("TextValue", getString(R.string.without_load));
                    } else {
                        map.put("TextValue", getString(R.string.with_load));
                    }

                    break;
            }

            listItem.add(map);
        }

        //填空白列表
        if (maxPostion < 6) {
            for (int i = 0; i < (6 - a.length()); i++) {
                map = new HashMap<String, Object>();

                map.put("TextDescript", "");
                map.put("TextValue", "");
                listItem.add(map);
            }
        }

        // Allocated on the first build only, so the flags survive later rebuilds.
        if (listQuick == null) {
            listQuick = new boolean[a.length()];
            Arrays.fill(listQuick, false);
        }

        // The adapter gets selectPostion so it can highlight the open row, and the measured row
        // size so every row gets the same height.
        SystemSettingAdapter mSimpleAdapter = new SystemSettingAdapter(this, listItem,
                R.layout.list_layout_function,
                new String[]{"TextDescript", "TextValue"},
                new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function
                }, listQuick, selectPostion, listMainRowWidth, listMainRowHeight);

        listMain.setAdapter(mSimpleAdapter);
    }
    //endregion Function: UpdateMainList

    //region Function: UpdateNotificationList
    void UpdateNotificationList(float textSize) {
        ArrayList<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
        Map<String, Object> map;

        map = new HashMap<String, Object>();
        // The notification panel holds one fixed message.
        map.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_1));
        listItem.add(map);

        NotificationAdapter mSimpleAdapter = new NotificationAdapter(this, listItem,
                new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
                new String[]{"TextDescript", "TextTitle"},
                new int[]{R.id.TextDescript, R.id.TextTitle
                }, textSize);

        // Divider height scales with the list, for example a 369 px list gets 10 px dividers.
        int listDividerHeight = listNotification.getHeight() * 10 / 369;

        listNotification.setDividerHeight(listDividerHeight);
        listNotification.setAdapter(mSimpleAdapter);
    }
    //endregion Function: UpdateNotificationList

    //region Function: UpdateCheck
    void UpdateCheck(int position) {

        // All row selections, including those made after a save or a declined save, pass through
        // here to UpdateLayout.
        UpdateLayout(position);
    }
    //endregion Function: UpdateCheck

    //region Function: UpdateLayout
    void UpdateLayout(int position) {
        // Stored before the list is rebuilt so the new adapter highlights this row.
        this.selectPostion = position;

        UpdateMainList();
        // Only row 0 has a panel; other positions, including 254 and 255, just update the
        // highlight.
        switch (position) {
            case 0:
                // The panel and its widgets are built on the first visit only; later visits just
                // show it again, keeping any unsaved edits on screen.
                if (frameLayoutAutomatic == null) {
                    frameLayoutAutomatic = new FrameLayout(mContext);
                    textViewAutoExerciseTitle = new TextView(mContext);
                    switchTransAuto = new Switch(mContext);
                    scrollViewAuto = new ScrollView(mContext);
                    textViewETITitle = new TextView(mContext);
                    textViewETIValue = new TextView(mContext);
                    textViewDOWTitle = new TextView(mContext);
                    textViewDOWValue = new TextView(mContext);
                    textViewHODTitle = new TextView(mContext);
                    textViewHODValue = new TextView(mContext);
                    textViewETTitle = new TextView(mContext);
                    textViewETIValue = new TextView(mContext);
                    textViewDOETitle = new TextView(mContext);
                    textViewDOEValue = new TextView(mContext);
                    checkBoxWithLoad = new CheckBox(mContext);
                    checkBoxWithoutLoad = new CheckBox(mContext);

                    // Initial states are set before the listeners are attached below, so loading
                    // the panel does not rewrite intDurationExercise or intExerciserTest.
                    switchTransAuto.setChecked(bAutoExercise);

                    // BTBLayout receives the host frame, every panel widget, the row titles from
                    // resources and the device number, and places the widgets.
                    BTBLayout.LayoutAutoExercise(
                            mContext,
                            frameview,
                            frameLayoutAutomatic,
                            textViewAutoExerciseTitle,
                            switchTransAuto,
                            scrollViewAuto,
                            textViewETITitle,
                            textViewETIValue,
                            textViewDOWTitle,
                            textViewDOWValue,
                            textViewHODTitle,
                            textViewHODValue,
                            textViewETTitle,
                            checkBoxWithLoad,
                            checkBoxWithoutLoad,
                            textViewDOETitle,
                            textViewDOEValue,
                            getResources().getStringArray(R.array.array_config_setting_automatic_exercise_setting_ats22),
                            _deviceNumber);

                    // Panel controls accept input only when the switch mode is 2 and editing is
                    // enabled on the device info.
                    VoltageSettingLayout.setViewEnableOrDisable(frameLayoutAutomatic,
                            ATS22Activity.infoClass.intSwitchMode == 2 && ATS22Activity.infoClass.bEnableSetting);

                    // Stored values are 1-based for interval and weekday, so a weekday of 1 shows
                    // arrayWeek[0]. The hour is 0-based, so 13 shows "13".
                    textViewETIValue.setText(autoWeek[intTimeInterval - 1]);
                    textViewETIValue.setTextColor(Color.BLACK);
                    textViewDOWValue.setText(arrayWeek[intDayWeek - 1]);
                    textViewDOWValue.setTextColor(Color.BLACK);
                    textViewHODValue.setText(arrayHour[intHourDay]);
                    textViewHODValue.setTextColor(Color.BLACK);
                    textViewDOEValue.setText(String.valueOf(intDurationExercise) + " min");
                    textViewDOEValue.setTextColor(Color.BLACK);
                    // Exactly one of the two boxes is checked: with load for any nonzero value,
                    // without load for 0.
                    if (intExerciserTest != 0) {
                        checkBoxWithLoad.setChecked(true);
                    } else {
                        checkBoxWithLoad.setChecked(false);
                    }
                    if (intExerciserTest == 0) {
                        checkBoxWithoutLoad.setChecked(true);
                    } else {
                        checkBoxWithoutLoad.setChecked(false);
                    }

                    switchTransAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            // The duration is what stores the on/off state (see UpdateConfig), so
                            // turning on sets 1 min and turning off sets 0. Any earlier duration
                            // is lost.
                            bAutoExercise = isChecked;
                            if (bAutoExercise) {
                                intDurationExercise = 1;
                                // The detail rows sit in scrollViewAuto and are hidden while auto
                                // exercise is off.
                                scrollViewAuto.setVisibility(View.VISIBLE);
                            } else {
                                intDurationExercise = 0;
                                scrollViewAuto.setVisibility(View.GONE);
                            }
                            textViewDOEValue.setText(String.valueOf(intDurationExercise) + " min");
                            // Rebuilds the main list so row 0 shows the new Enable or Disable
                            // text.
                            UpdateMainList();
                        }
                    });
                    textViewETIValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            // The picker works with 0-based indices: it opens at intTimeInterval -
                            // 1, and a picked index is stored plus one.
                            NumberPickerDialog PKD = new NumberPickerDialog(mContext, intTimeInterval - 1, "", autoWeek, new NumberPickerDialog.VDialogNumPickerEvent() {

                                @Override
                                public void onValueChange(int value) {
                                    intTimeInterval = value + 1;
                                    textViewETIValue.setText(autoWeek[intTimeInterval - 1]);

                                }
                            });
                            PKD.showWeek();
                        }
                    });
                    textViewDOWValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            // Same 1-based mapping as the interval picker, using weekday names.
                            NumberPickerDialog PKD = new NumberPickerDialog(mContext, intDayWeek - 1, "", arrayWeek, new NumberPickerDialog.VDialogNumPickerEvent() {

                                @Override
                                public void onValueChange(int value) {
                                    intDayWeek = value + 1;
                                    textViewDOWValue.setText(arrayWeek[intDayWeek - 1]);

                                }
                            });
                            PKD.showWeek();
                        }
                    });
                    textViewHODValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            // Hours are stored 0-based, so the picked index is stored unchanged.
                            NumberPickerDialog PKD = new NumberPickerDialog(mContext, intHourDay, "", arrayHour, new NumberPickerDialog.VDialogNumPickerEvent() {

                                @Override
                                public void onValueChange(int value) {
                                    intHourDay = value;
                                    textViewHODValue.setText(arrayHour[intHourDay]);
                                }
                            });
                            PKD.showWeek();
                        }
                    });
                    // The two boxes act as a radio pair. Checking with load sets 1 and unchecks
                    // without load; that box's listener then sets 1 again and changes nothing
                    // more, so the calls end there.
                    checkBoxWithLoad.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            if (isChecked) {
                                intExerciserTest = 1;
                            } else {
                                intExerciserTest = 0;
                            }

                            if (intExerciserTest != 0) {
                                checkBoxWithLoad.setChecked(true);
                            } else {
                                checkBoxWithLoad.setChecked(false);
                            }
                            if (intExerciserTest == 0) {
                                checkBoxWithoutLoad.setChecked(true);
                            } else {
                                checkBoxWithoutLoad.setChecked(false);
                            }
                        }
                    });
                    // Mirror of the listener above: checking without load sets 0 and unchecks with
                    // load. Unchecking it selects with load.
                    checkBoxWithoutLoad.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            if (isChecked) {
                                intExerciserTest = 0;
                            } else {
                                intExerciserTest = 1;
                            }

                            if (intExerciserTest != 0) {
                                checkBoxWithLoad.setChecked(true);
                            } else {
                                checkBoxWithLoad.setChecked(false);
                            }
                            if (intExerciserTest == 0) {
                                checkBoxWithoutLoad.setChecked(true);
                            } else {
                                checkBoxWithoutLoad.setChecked(false);
                            }
                        }
                    });
                    textViewDOEValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            // Only a finished entry (end true) is stored as the new duration; the
                            // other results are ignored.
                            ComputerDialog computeDialog = new ComputerDialog(
                                    mContext,
                                    new ComputerDialog.VDialogClickListener() {
                                        @Override
                                        public void ComputerDone(boolean end, int result, int x, int y) {
                                            if (end) {
                                                intDurationExercise = result;
                                                textViewDOEValue.setText(String.valueOf(intDurationExercise) + " min");
                                                UpdateMainList();
                                            }
                                        }
                                    }, 60, 0);

                            computeDialog.show(textViewDOEValue);

                        }
                    });

                    // The detail rows open visible or hidden to match the loaded on/off state.
                    if (bAutoExercise) {
                        scrollViewAuto.setVisibility(View.VISIBLE);
                    } else {
                        scrollViewAuto.setVisibility(View.GONE);
                    }
                } else {
                    // Panel already built: just show it again.
                    frameLayoutAutomatic.setVisibility(View.VISIBLE);
                }

                // Opening a setting panel hides the notification panel and any manual panel that
                // exists.
                if (viewNotification != null) {
                    viewNotification.setVisibility(View.GONE);
                }
                if (frameLayoutManu != null) {
                    frameLayoutManu.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Builds the load choices from resources and ticks the row whose index equals intManuLoad.
     */
    void UpdateLoadList() {
        final TypedArray a = getResources().obtainTypedArray(R.array.exercise_setting_btb_load_value);
        ArrayList<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
        Map<String, Object> map;

        for (int i = 0; i < a.length(); i++) {
            map = new HashMap<String, Object>();

            // The adapter reads the tick as the string "true" or "false", not a boolean.
            if (i == intManuLoad) {
                map.put("ImageTick", "true");
            } else {
                map.put("ImageTick", "false");
            }

            map.put("TextDescript", getResources().getString(a.getResourceId(i, 0)));
            listItem.add(map);
        }

        // The list accepts input under the same switch-mode and enable condition as the automatic
        // panel.
        LanguageAdapter mSimpleAdapter = new LanguageAdapter(this, listItem, R.layout.list_layout_language,
                new String[]{"ImageTick", "TextDescript"},
                new int[]{R.id.ImageTick, R.id.TextDescript
                }, intManuLoad, listLoadItemHeight,
                ATS22Activity.infoClass.intSwitchMode == 2 && ATS22Activity.infoClass.bEnableSetting);

        listLoad.setAdapter(mSimpleAdapter);
    }
    //endregion Function: UpdateLayout

    //region class ListItemClickEvent
    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }

            // Blank padding rows added by UpdateMainList have no setting, so clicks on them are
            // ignored.
            if (position >= maxPostion) {
                return;
            }

            // Clicking the open row again does nothing, so no save prompt appears.
            if (selectPostion == position) {
                return;
            }

            // Switching rows may first show the save prompt; the new row opens only after
            // CheckItemValue finishes.
            CheckItemValue(position);
        }
    }
    //endregion class ListItemClickEvent

    //region class LoadListItemClickEvent
    class LoadListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }

            // Stores the chosen load index, then rebuilds both lists so the tick and the main list
            // show it.
            intManuLoad = position;
            UpdateLoadList();
            UpdateMainList();
        }
    }
    //endregion class LoadListItemClickEvent

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
