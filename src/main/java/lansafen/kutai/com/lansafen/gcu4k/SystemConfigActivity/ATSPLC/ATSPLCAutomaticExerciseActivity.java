/*
 * Runs the Android screen that edits the ATSPLC controller's automatic exercise schedule. It shows
 * a one-row main list, a notification panel, and a detail panel that is built the first time row 0
 * is opened. onCreate copies the stored configuration from ATSPLCActivity.systemMemBTB into plain
 * fields through UpdateConfig, sizes views in one-shot layout listeners, and registers a
 * ConfigMessageReceiver for service broadcasts. Switches, check boxes and picker dialogs change
 * only those fields. List taps, the Back key, the on-screen back button and Home all go through
 * CheckItemValue, which compares the fields with the stored values and, if the user confirms a
 * save, broadcasts a copy of the packet buffer and polls progressValue on a worker thread until
 * the write finishes.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATSPLC;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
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
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemATSPLC;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.BTBLayout;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NotificationAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.SystemSettingAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen for the ATSPLC automatic exercise settings: on/off, interval, day of week, hour, minute,
 * load test and duration, at ATSPLCActivity.systemMemBTB config slots CON_AUTO_EXERCISER to
 * CON_TEST_GENSET_TIME (13 to 19). Edits stay in fields until the user confirms a save on leaving
 * a page. Result code 1 asks the caller to go home, 2 reports a lost connection.
 */
public class ATSPLCAutomaticExerciseActivity extends Activity {
    /**
     * Reconnect dialog opened by ServerReconnectDevice; null means none is showing. The save flow
     * uses its own local ProcessDialog, so this field never tracks a save in progress.
     */
    ProcessDialog processDialog = null;

    Context mContext;
    /**
     * Created with the activity on the main thread, so Runnables that the save worker thread posts
     * here update dialogs and views on the UI thread.
     */
    Handler mHandler = new Handler();

    View viewMain;
    /**
     * Main list row size, set once in the list's layout listener to a seventh of the list height;
     * zero until then, and passed to SystemSettingAdapter on every rebuild.
     */
    int listMainRowHeight;
    int listMainRowWidth;
    /**
     * Number of real rows in the main list, set to 1 by UpdateMainList; taps at or beyond it land
     * on blank padding rows and are ignored.
     */
    int maxPostion;
    /**
     * Row whose page is open, or 254/255 after a Back or Home attempt that stayed on the screen;
     * ListItemClickEvent compares taps against it and each rebuild passes it to
     * SystemSettingAdapter.
     */
    int selectPostion;
    ListView listMain;
    /**
     * The same receiver is registered for the config, idle and message actions; its callbacks
     * drive disconnect, reconnect, idle and save-progress handling.
     */
    ConfigMessageReceiver configMessageReceiver;
    LocalBroadcastManager localBroadcastManager;
    /**
     * Written by WriteConfigProgress on the main thread and read by the save worker thread, hence
     * volatile. The polling loop treats values of 100 or more as finished and 200 as a failed
     * write.
     */
    volatile int progressValue = 0;

    /**
     * Device number with the top four bits masked off, passed to
     * BTBLayout.LayoutAutoExerciseATSPLC.
     */
    int _deviceNumber;
    /**
     * Detail panel widgets, all null until the first UpdateLayout(0) creates them; UpdateLoadBoxes
     * and the listeners rely on them existing.
     */
    TextView textViewAutoExerciseTitle, textViewETITitle, textViewETIValue, textViewDOWTitle,
            textViewDOWValue, textViewHODTitle, textViewHODValue, textViewMOHTitle, textViewMOHValue,
            textViewDOETitle, textViewDOEValue, textViewETTitle;
    Switch switchTransAuto;
    ScrollView scrollViewAuto;
    CheckBox checkBoxWithLoad, checkBoxWithoutLoad;

    float textSize;
    /**
     * Per-row flags handed to SystemSettingAdapter; this class only allocates the array, at
     * maxPostion length, once.
     */
    boolean[] listQuick = null;
    //Config Value
    boolean bAutoExercise;
    /**
     * Working copies of the stored slots, edited by the panel and compared by CheckItemValue. The
     * starting 1s keep the array lookups in UpdateLayout in range if the mirror was null and
     * UpdateConfig never ran: interval 1 shows autoWeek[0], and hour 1 shows "01".
     */
    int intTimeInterval = 1, intDayWeek = 1, intHourDay = 1, intMinute, intExerciserTest, intDurationExercise;

    /**
     * Picker labels loaded in onCreate; a stored value n is shown as element n−1, so day 1 shows
     * arrayWeek[0].
     */
    String[] arrayWeek, autoWeek;
    /**
     * The index is the hour, 0 to 23, as held in intHourDay.
     */
    static final String arrayHour[] = {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09",
            "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22",
            "23"};
    /** Config slots in the order of the values built in CheckItemValue. */
    static final int[] CONFIG_INDEX = {SystemMemATSPLC.CON_AUTO_EXERCISER, SystemMemATSPLC.CON_GENSET_AUTO_TEST_LOAD,
            SystemMemATSPLC.CON_TEST_EXERCISER, SystemMemATSPLC.CON_TEST_WEEK, SystemMemATSPLC.CON_TEST_HOUR,
            SystemMemATSPLC.CON_TEST_MIN, SystemMemATSPLC.CON_TEST_GENSET_TIME};

    FrameLayout frameMain, frameview, frameLayoutBottom;
    FrameLayout frameLayoutAutomatic;
    View viewNotification;
    ListView listNotification;
    /**
     * Both buttons are built in code rather than inflated: the back button is placed by
     * VoltageSettingLayout, and Home is added to the bottom bar once that bar has a size.
     */
    ImageButton btnBack, btnHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_voltage_setting);
        // Keeps the display on while this activity's window is visible.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        frameview = findViewById(R.id.FrameView);
        // 255 stands for "no row selected" (and is the Home code in CheckItemValue).
        selectPostion = 255;
        // Inflated without a parent and attached to frameview by hand; it stays visible until
        // UpdateLayout opens a panel.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);
        btnBack = new ImageButton(this);
        // Same path as the hardware Back key, so leaving through this button also runs the save
        // check.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(254);
            }
        });

        frameMain = findViewById(R.id.frameMain);
        // The listener removes itself before acting, so the back button is placed once, after
        // frameMain has real dimensions.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout title = viewMain.findViewById(R.id.frameMainTitle);
                VoltageSettingLayout.setSystemBackButton(mContext, title, btnBack);
            }
        });

        listMain = viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        // listMain has no height before the first layout pass, so all sizing that depends on it
        // waits here.
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                TextView t1 = viewMain.findViewById(R.id.TextTitle);
                t1.setText(getResources().getString(R.string.system_setting_automatic_exercise));

                // Seven rows of equal height; text size is row height × 15 / 51 × 1.3.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();
                // The first part is integer arithmetic and truncates before scaling: a 350 px list
                // gives rows of 50, 50 × 15 / 51 = 14, then 14 × 1.3 = 18.2 px. A 357 px list
                // gives 51 → 15 → 19.5 px.
                textSize = listMainRowHeight * 15 / 51 * 1.3f;
                t1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

                // The title starts at 10% of the row width and spans the remaining width.
                int x1 = (int) ((float) listMainRowWidth * 0.1f);
                // The laid-out height is saved before the layout params are replaced with
                // WRAP_CONTENT, then set again so the title keeps that height.
                int textHeight = t1.getHeight();
                t1.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                t1.setWidth(listMainRowWidth - x1);
                t1.setX(x1);
                t1.setY((float) 0);
                t1.setHeight(textHeight);

                // Both lists need the row sizes and textSize computed just above, so they are
                // first filled here rather than in onCreate.
                UpdateMainList();
                UpdateNotificationList(textSize);

                TextView t2 = viewNotification.findViewById(R.id.textNotificationTitle);
                t2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });

        listNotification = viewNotification.findViewById(R.id.ListNotification);

        btnHome = new ImageButton(this);
        // Home uses code 255; CheckItemValue finishes with result 1 for it, after the save check.
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

                // The bottom bar geometry scales a 1024 × 81 design.
                int rowHeight = RLH * 13 / 81;
                // For a 1280 × 100 bar: rowHeight = 1300 / 81 = 16, x1 = 31, width = 98,
                // rowHeight2 = 5400 / 81 = 66, all truncated by integer division.
                int x1 = RLW * 25 / 1024;
                int width = RLW * 79 / 1024;
                int rowHeight2 = RLH * 54 / 81;

                SystemFunction.setImageButton(btnHome, x1, rowHeight, width, rowHeight2);

                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, width, rowHeight2);
            }
        });

        // With no mirror the fields keep their starting values, and CheckItemValue skips the
        // change test, so no save prompt appears.
        if (ATSPLCActivity.systemMemBTB != null) {
            UpdateConfig();
        }

        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void Server_disconnect() {
                // Result 2 tells the caller the connection was lost.
                setResult(2);
                finish();
            }

            @Override
            public void UpdateView() {

            }

            @Override
            public void WriteConfigProgress(int progress) {
                // Only stores the value; the save worker thread reads it every 100 ms.
                progressValue = progress;
            }

            @Override
            public void ServerReconnectDevice() {
                // Only one reconnect dialog is shown at a time.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling the reconnect wait asks the service to close, then leaves
                            // with the lost-connection result.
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
                // Clearing the field lets a later ServerReconnectDevice open a fresh dialog.
                if (processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void getIdle() {
                // An idle report leaves the same way as Home, with result 1 and without the save
                // check.
                setResult(1);
                finish();
            }
        });

        arrayWeek = getResources().getStringArray(R.array.array_week);
        autoWeek = getResources().getStringArray(R.array.array_auto_week);

        // Modes 5 and 9 leave out the interval row (see BTBLayout.LayoutAutoExerciseATSPLC).
        _deviceNumber = ATSPLCActivity.infoClass.deviceInfo.deviceNum & 0x0FFF;

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter writeConfigIntent = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        writeConfigIntent.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, writeConfigIntent);

        // A second action for the same receiver; the single unregisterReceiver call in onDestroy
        // removes every filter registered for it.
        IntentFilter idleIntent = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        idleIntent.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, idleIntent);

        IntentFilter messageIntent = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        messageIntent.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, messageIntent);
    }

    @Override
    protected void onPause() {
        // Stops the shared UserPanel.brightness counter and clears its in-app flag while hidden;
        // onResume undoes both.
        if (UserPanel.brightness != null) {
            UserPanel.brightness.StopCount();
            UserPanel.brightness.SetInApp(false);
        }

        super.onPause();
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
        // Only the first touch of a gesture is reported to the brightness counter.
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
            // Back goes through the save check instead of closing the screen directly.
            CheckItemValue(254);
            // super is skipped, so the default Back handling does not close the screen before the
            // save check has run.
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads the fields from the device mirror. Interval and day are 1-based indexes into autoWeek
     * and arrayWeek, the hour indexes arrayHour.
     */
    void UpdateConfig() {
        // Reads the slots in CONFIG_INDEX order; any nonzero enable slot counts as enabled.
        SystemMemATSPLC mem = ATSPLCActivity.systemMemBTB;
        bAutoExercise = mem.getSystemConfigGCU4k(SystemMemATSPLC.CON_AUTO_EXERCISER) != 0;
        intExerciserTest = mem.getSystemConfigGCU4k(SystemMemATSPLC.CON_GENSET_AUTO_TEST_LOAD);
        intTimeInterval = mem.getSystemConfigGCU4k(SystemMemATSPLC.CON_TEST_EXERCISER);
        intDayWeek = mem.getSystemConfigGCU4k(SystemMemATSPLC.CON_TEST_WEEK);
        intHourDay = mem.getSystemConfigGCU4k(SystemMemATSPLC.CON_TEST_HOUR);
        intMinute = mem.getSystemConfigGCU4k(SystemMemATSPLC.CON_TEST_MIN);
        intDurationExercise = mem.getSystemConfigGCU4k(SystemMemATSPLC.CON_TEST_GENSET_TIME);
    }

    /**
     * The single gate for leaving the current page. position is a main list row, 254 for Back or
     * 255 for Home. If the edited values differ from the stored configuration, the user is asked to
     * save first.
     */
    void CheckItemValue(final int position) {
        // Stays false when the mirror is missing or settings are disabled, so navigation then
        // never prompts.
        boolean changeflag = false;

        if (ATSPLCActivity.systemMemBTB != null && ATSPLCActivity.infoClass.bEnableSetting) {
            // These values must stay in CONFIG_INDEX order, entry for entry; adding a setting
            // means extending both arrays together.
            changeflag = ATSPLCActivity.systemMemBTB.isConfigChange(new int[]{
                    bAutoExercise ? 1 : 0,
                    intExerciserTest,
                    intTimeInterval,
                    intDayWeek,
                    intHourDay,
                    intMinute,
                    intDurationExercise}, CONFIG_INDEX);
        }

        if (changeflag) {
            // SaveDialog hands the requested position back to both callbacks, which branch on 254,
            // 255 or a row exactly as the no-change path below does.
            new SaveDialog(mContext, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(int position) {
                    int packetSize = ATSPLCActivity.systemMemBTB.packetInfo.length;
                    final int[] valueBuffer = new int[packetSize];
                    // The broadcast carries a copy of packetInfo.arrays, packetInfo.length entries
                    // long, taken at the moment YES is pressed.
                    System.arraycopy(ATSPLCActivity.systemMemBTB.packetInfo.arrays, 0, valueBuffer, 0, packetSize);
                    // Reset before sending, so a 100 or 200 left over from an earlier save cannot
                    // end the new poll at once.
                    progressValue = 0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(valueBuffer));

                    final ProcessDialog processDialog = new ProcessDialog(mContext);
                    processDialog.show();

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            int count = 0;

                            // Polls every 100 ms; about 5 s after progress reaches 100 the dialog
                            // closes. 200 marks a failed write.
                            while (!isFinishing()) {
                                mHandler.post(new Runnable() {
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });

                                SystemClock.sleep(100);

                                // count++ runs only once progress is at least 100, because &&
                                // short-circuits. If progress reaches 100 after 2.0 s, the dialog
                                // closes about 5.1 s later, after 51 more polls.
                                if (progressValue >= 100 && count++ > 50) {
                                    processDialog.dismiss();
                                    mHandler.post(new Runnable() {
                                        public void run() {
                                            // On a failed write even Back or Home keeps the screen
                                            // open: UpdateLayout(254 or 255) only records the
                                            // position and rebuilds the list.
                                            if (progressValue == 200) {
                                                new WarningDialog(mContext, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                                    public void BtnClickOK() {
                                                    }
                                                });
                                                UpdateLayout(position);
                                            } else if (position == 255) {
                                                setResult(1);
                                                finish();
                                            } else if (position == 254) {
                                                finish();
                                            } else {
                                                UpdateLayout(position);
                                            }
                                        }
                                    });
                                    break;
                                }
                            }
                        }
                    }).start();
                }

                @Override
                public void BtnClickNO(int position) {
                    // Declining on Back or Home leaves without saving; the edited fields are
                    // dropped with the activity.
                    if (position == 255) {
                        setResult(1);
                        finish();
                    } else if (position == 254) {
                        finish();
                    } else {
                        // NO discards the edits by reloading the stored configuration.
                        UpdateConfig();
                        UpdateLayout(position);
                    }
                }
            }, position);
        } else {
            // Nothing was changed, so the request is carried out straight away.
            if (position == 255) {
                setResult(1);
                finish();
            } else if (position == 254) {
                finish();
            } else {
                UpdateLayout(position);
            }
        }
    }

    /** One row: automatic exercise, showing Enable or Disable. */
    void UpdateMainList() {
        // Rebuilding the list counts as user activity for the brightness counter.
        if (UserPanel.brightness != null) {
            UserPanel.brightness.TouchScreen();
        }

        ArrayList<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("TextDescript", getString(R.string.system_setting_automatic_exercise));
        // The only row's value follows bAutoExercise, so the switch listener rebuilds the list to
        // refresh this text.
        map.put("TextValue", getString(bAutoExercise ? R.string.enable : R.string.disable));
        listItem.add(map);
        maxPostion = 1;

        // Blank rows fill the list up to six.
        for (int i = maxPostion; i < 6; i++) {
            map = new HashMap<String, Object>();
            map.put("TextDescript", "");
            map.put("TextValue", "");
            listItem.add(map);
        }

        // Allocated on the first rebuild only; later rebuilds pass the same array.
        if (listQuick == null) {
            listQuick = new boolean[maxPostion];
        }

        // A new adapter each time carries the current selectPostion and row size, which is how the
        // highlight and the Enable/Disable text are refreshed.
        SystemSettingAdapter mSimpleAdapter = new SystemSettingAdapter(this, listItem,
                R.layout.list_layout_function,
                new String[]{"TextDescript", "TextValue"},
                new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function
                }, listQuick, selectPostion, listMainRowWidth, listMainRowHeight);

        listMain.setAdapter(mSimpleAdapter);
    }

    void UpdateNotificationList(float textSize) {
        ArrayList<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_1));
        listItem.add(map);

        NotificationAdapter mSimpleAdapter = new NotificationAdapter(this, listItem,
                new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
                new String[]{"TextDescript", "TextTitle"},
                new int[]{R.id.TextDescript, R.id.TextTitle
                }, textSize);

        // The divider scales with the list: 369 px gives 10 px, 300 px gives 3000 / 369 = 8 px.
        listNotification.setDividerHeight(listNotification.getHeight() * 10 / 369);
        listNotification.setAdapter(mSimpleAdapter);
    }

    /** Both load boxes follow intExerciserTest: "with load" when nonzero. */
    void UpdateLoadBoxes() {
        checkBoxWithLoad.setChecked(intExerciserTest != 0);
        checkBoxWithoutLoad.setChecked(intExerciserTest == 0);
    }

    void UpdateLayout(int position) {
        // Set before the list rebuild, so the adapter sees the new selection.
        this.selectPostion = position;

        UpdateMainList();
        // Only row 0 has a detail panel; any other position, including 254/255 after a failed
        // save, just rebuilds the list.
        if (position != 0) {
            return;
        }
        // The panel is built on the first visit only; later visits just show it again.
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
            textViewMOHTitle = new TextView(mContext);
            textViewMOHValue = new TextView(mContext);
            textViewETTitle = new TextView(mContext);
            textViewDOETitle = new TextView(mContext);
            textViewDOEValue = new TextView(mContext);
            checkBoxWithLoad = new CheckBox(mContext);
            checkBoxWithoutLoad = new CheckBox(mContext);

            // States are set before the listeners are attached, so filling the panel fires none.
            switchTransAuto.setChecked(bAutoExercise);

            // Placement of every widget and the label array is delegated to BTBLayout, together
            // with _deviceNumber.
            BTBLayout.LayoutAutoExerciseATSPLC(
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
                    textViewMOHTitle,
                    textViewMOHValue,
                    textViewETTitle,
                    checkBoxWithLoad,
                    checkBoxWithoutLoad,
                    textViewDOETitle,
                    textViewDOEValue,
                    getResources().getStringArray(R.array.array_config_setting_automatic_exercise_setting_atsplc),
                    _deviceNumber);

            // Editable only in OFF mode (1) with settings enabled, as on the other ATSPLC screens.
            VoltageSettingLayout.setViewEnableOrDisable(frameLayoutAutomatic,
                    ATSPLCActivity.infoClass.intSwitchMode == 1 && ATSPLCActivity.infoClass.bEnableSetting);

            // These lookups require a stored interval and day of at least 1 and an hour from 0 to
            // 23, because the arrays are indexed directly.
            textViewETIValue.setText(autoWeek[intTimeInterval - 1]);
            textViewETIValue.setTextColor(Color.BLACK);
            textViewDOWValue.setText(arrayWeek[intDayWeek - 1]);
            textViewDOWValue.setTextColor(Color.BLACK);
            textViewHODValue.setText(arrayHour[intHourDay]);
            textViewHODValue.setTextColor(Color.BLACK);
            textViewMOHValue.setText(String.valueOf(intMinute));
            textViewMOHValue.setTextColor(Color.BLACK);
            textViewDOEValue.setText(String.valueOf(intDurationExercise) + " min");
            textViewDOEValue.setTextColor(Color.BLACK);
            UpdateLoadBoxes();

            switchTransAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (UserPanel.brightness != null) {
                        UserPanel.brightness.TouchScreen();
                    }
                    // The options below are shown only while the switch is on.
                    bAutoExercise = isChecked;
                    scrollViewAuto.setVisibility(bAutoExercise ? View.VISIBLE : View.GONE);
                    UpdateMainList();
                }
            });
            textViewETIValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserPanel.brightness != null) {
                        UserPanel.brightness.TouchScreen();
                    }
                    // The picker starts at the 0-based index and returns one; adding 1 restores
                    // the stored form, so picking index 2 stores 3.
                    new NumberPickerDialog(mContext, intTimeInterval - 1, "", autoWeek, new NumberPickerDialog.VDialogNumPickerEvent() {
                        @Override
                        public void onValueChange(int value) {
                            intTimeInterval = value + 1;
                            textViewETIValue.setText(autoWeek[intTimeInterval - 1]);
                        }
                    }).showWeek();
                }
            });
            textViewDOWValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserPanel.brightness != null) {
                        UserPanel.brightness.TouchScreen();
                    }
                    new NumberPickerDialog(mContext, intDayWeek - 1, "", arrayWeek, new NumberPickerDialog.VDialogNumPickerEvent() {
                        @Override
                        public void onValueChange(int value) {
                            intDayWeek = value + 1;
                            textViewDOWValue.setText(arrayWeek[intDayWeek - 1]);
                        }
                    }).showWeek();
                }
            });
            textViewHODValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserPanel.brightness != null) {
                        UserPanel.brightness.TouchScreen();
                    }
                    // The hour is stored 0-based, so the picked index is kept as is.
                    new NumberPickerDialog(mContext, intHourDay, "", arrayHour, new NumberPickerDialog.VDialogNumPickerEvent() {
                        @Override
                        public void onValueChange(int value) {
                            intHourDay = value;
                            textViewHODValue.setText(arrayHour[intHourDay]);
                        }
                    }).showWeek();
                }
            });
            textViewMOHValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserPanel.brightness != null) {
                        UserPanel.brightness.TouchScreen();
                    }
                    new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                        @Override
                        public void ComputerDone(boolean end, int result, int x, int y) {
                            // Only a finished entry (end true) replaces the minute; anything else
                            // leaves the field and the text unchanged.
                            if (end) {
                                intMinute = result;
                                textViewMOHValue.setText(String.valueOf(intMinute));
                            }
                        }
                    }, 59, 0).show(textViewMOHValue);
                }
            });
            checkBoxWithLoad.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (UserPanel.brightness != null) {
                        UserPanel.brightness.TouchScreen();
                    }
                    // Unchecking one box checks the other.
                    intExerciserTest = isChecked ? 1 : 0;
                    // setChecked notifies only on a real change, so the boxes settle after one
                    // bounce. Unchecking "with load" sets 0; WithoutLoad then becomes checked and
                    // its listener sets 0 again; the second UpdateLoadBoxes changes nothing and
                    // the chain stops.
                    UpdateLoadBoxes();
                }
            });
            checkBoxWithoutLoad.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (UserPanel.brightness != null) {
                        UserPanel.brightness.TouchScreen();
                    }
                    // The inverse mapping: checking "without load" means 0, unchecking it means 1.
                    intExerciserTest = isChecked ? 0 : 1;
                    UpdateLoadBoxes();
                }
            });
            textViewDOEValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserPanel.brightness != null) {
                        UserPanel.brightness.TouchScreen();
                    }
                    new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                        @Override
                        public void ComputerDone(boolean end, int result, int x, int y) {
                            // As with the minute, only a finished entry is stored; the text gets a
                            // " min" suffix, so 45 shows as "45 min".
                            if (end) {
                                intDurationExercise = result;
                                textViewDOEValue.setText(String.valueOf(intDurationExercise) + " min");
                            }
                        }
                    }, 60, 0).show(textViewDOEValue);
                }
            });

            // The first build matches the visibility that the switch listener sets later.
            scrollViewAuto.setVisibility(bAutoExercise ? View.VISIBLE : View.GONE);
        } else {
            // On a revisit the panel is only shown again; its texts keep what they last displayed
            // and are not refilled from the fields.
            frameLayoutAutomatic.setVisibility(View.VISIBLE);
        }

        // The notification panel is hidden whenever row 0's panel is shown.
        if (viewNotification != null) {
            viewNotification.setVisibility(View.GONE);
        }
    }

    /**
     * Handles taps on the main list and sends each real, not yet open row through the save check.
     */
    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }

            // Blank padding rows and the row that is already open do nothing.
            if (position >= maxPostion || selectPostion == position) {
                return;
            }

            // Opening a row runs the same save check as Back and Home, so unsaved edits on the
            // current page are offered for saving first.
            CheckItemValue(position);
        }
    }
}
