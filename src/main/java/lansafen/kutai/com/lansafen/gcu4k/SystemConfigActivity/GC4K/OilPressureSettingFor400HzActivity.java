/*
 * Presents an oil pressure settings page with a two-row menu and, beside it, either a low oil
 * pressure pane or a sensor failure pane for the selected row. Values are read from
 * Gcu4KActivity.systemMemGCU4K config words 42, 43, 44, 46 and 47 into fields. They are edited in
 * place through number dialogs, switches and a tick list. CheckItemValue compares them back
 * against those words before the page is left or the row changes. If they differ while editing is
 * allowed, a save dialog can broadcast the whole config packet to the service, and a worker thread
 * mirrors the write progress that ConfigMessageReceiver reports. The same receiver closes the page
 * on disconnect or idle and shows a reconnect dialog, while resume and pause drive
 * UserPanel.brightness and a password prompt.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.Gcu4KActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.HelpDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.WarningDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.LanguageAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NotificationAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.SystemSettingAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.MathFunction;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * <h1><i>系统设置——油压设置</i></h1>
 */
public class OilPressureSettingFor400HzActivity extends Activity {

    private final static String TAG = "OilPressureSettingFor400HzActivity";

    /**
     * Shared by the three config receiver registrations, the save broadcast and the close-service
     * broadcast sent from the reconnect dialog's cancel button.
     */
    LocalBroadcastManager localBroadcastManager;
    //communication Receiver class variable
    ConfigMessageReceiver configMessageReceiver;
    /**
     * viewMain holds the two-row menu; viewNotification is inflated into FrameView and stays
     * visible until UpdateLayout first shows a row's pane and hides it.
     */
    View viewMain, viewNotification;
    /**
     * listViewSensorFailure is created lazily by UpdateLayout for row 1, so it stays null until
     * that row is first opened.
     */
    ListView listMain, listNotification, listViewSensorFailure;
    /**
     * Views of the low oil pressure pane; all are null until row 0 is first opened, and the
     * ComputerDialog callbacks write both the matching field and these texts.
     */
    TextView textViewLOWarning, textViewLOWarningValue, textViewLOShutdown, textViewLOShutdownValue, textViewLOAdjustRange,
            textViewLOAdjustSec, textViewLOPermissive, textViewLOPermissiveValue, textViewSensorFailureSec;
    Switch switchLOWarning, switchLOShutdown;
    LinearLayout linearLayoutLOPermissive;
    /**
     * frameLayoutLowOil and frameLayoutSensor are built once inside frameview and afterwards only
     * toggled between VISIBLE and GONE.
     */
    FrameLayout frameLayoutBottom, frameLayoutLowOil, frameLayoutSensor, frameview, frameMain;
    /**
     * btnBack is handed to VoltageSettingLayout for the title bar and btnHome is added to the
     * bottom bar; both route through CheckItemValue with a leave code.
     */
    ImageButton btnBack, btnHome;

    /**
     * MEMO
     * maxPostion : number of setting items in the main list
     * listQuick : highlight state of the list items
     * listMainRowHeight : the height of every list rows
     * selectPostion : the selected item of the main list
     * listMainRowWidth : ListItem Width
     */
    int listItemHeight, maxPostion, listMainRowHeight, selectPostion, listMainRowWidth;
    /**
     * Created once in UpdateMainList with only index 0 true and reused on every rebuild, so the
     * highlight array keeps the length of the first resource read.
     */
    boolean[] listQuick = null;
    //config values
    int intLOWarning, intLOShutdown, intLOPermissive, listViewSensorSelect, intSFPermissive;
    //LowOil WarningEnable , LowOil ShutdownEnable
    boolean bLOWarning, bLOShutdown;
    //set frame_view text size
    float textSize;

    /**
     * Kept so the anonymous receiver callback can build ProcessDialog with the activity as its
     * context.
     */
    Context mContext;
    //ProcessDialog class variables
    ProcessDialog processDialog = null;
    //variable for progress
    Handler mHandler = new Handler();
    /**
     * Written by the receiver's WriteConfigProgress callback and read by the save worker thread;
     * volatile makes each new value visible to that thread without locking.
     */
    volatile int progressValue = 0;

    /**
     * Builds the views and sizing listeners, loads the config if the memory object exists, then
     * registers the receiver; sizes are unknown until layout, so each sizing step runs in a
     * one-shot global layout listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        // Keeps the display on while this page is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContext = this;
        //get the LocalBroadcastManager instance
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        frameview = (FrameLayout) findViewById(R.id.FrameView);
        // notification view resource
        LayoutInflater inflaterNotification = LayoutInflater.from(getBaseContext());
        // Inflated with no parent and then added by hand, so the XML root's layout attributes are
        // not applied and FrameView's default layout params are used instead.
        viewNotification = inflaterNotification.inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);
        // main view
        viewMain = findViewById(R.id.viewSystemSetting);
        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        // Attaches the title bar's back button after the first layout; btnBack is only created
        // further down in onCreate, which works because this listener runs once layout happens
        // after onCreate has returned.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself first makes this a one-shot listener; without it every later
                // layout pass would call setSystemBackButton again.
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //set back button
                FrameLayout frameMainTitle = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                //MEMO add frameview(Goto Last Pager) button to frame_view layout
                VoltageSettingLayout.setSystemBackButton(OilPressureSettingFor400HzActivity.this, frameMainTitle, btnBack);
            }
        });
        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        // Row height, row width and text size all derive from the list's measured size, so the
        // main and notification lists can only be filled here, after layout.
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //get text view
                TextView textTitle = (TextView) viewMain.findViewById(R.id.TextTitle);
                textTitle.setText(getResources().getString(R.string.system_setting_oil));
                //Set layout_rows_list size
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();
                //set frame_view text size
                textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.3f);
                // Same value as the title size; listMainRowHeight * 15 / 51 is integer arithmetic
                // before the float multiply, so 72 px rows give 1080 / 51 = 21, then 21 * 1.3 =
                // 27.3 px.
                textSize = listMainRowHeight * 15 / 51 * 1.3f;
                Layout.getDesiredWidth(textTitle.getText().toString(), 0,
                        textTitle.getText().length(), textTitle.getPaint());
                // The title starts 10% of the row width in from the left; a 720 px row gives a 72
                // px offset and a 648 px title width.
                int rowX = (int) (listMainRowWidth * 0.1f);
                int rowY = 0;
                // The laid-out height is captured before the layout params are replaced with
                // WRAP_CONTENT and reapplied afterwards, so the title keeps that height.
                int intLayoutHeight = textTitle.getHeight();
                textTitle.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
                textTitle.setWidth(listMainRowWidth - rowX);
                textTitle.setX(rowX);
                textTitle.setY(rowY);
                textTitle.setHeight(intLayoutHeight);
                //set System Setting list view data
                UpdateMainList();
                //set Notification list view data
                UpdateNotificationList(textSize);
                //set title size
                TextView textViewNotification = (TextView) viewNotification
                        .findViewById(R.id.textNotificationTitle);
                textViewNotification.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });
        //get main Notification list view
        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);
        //add button to frame_view layout
        btnBack = new ImageButton(this);
        // Back in the title bar uses code 254, which CheckItemValue treats as leaving without
        // setting a result.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(254);
            }
        });
        //add home button to frame_view layout
        btnHome = new ImageButton(this);
        // Home uses code 255, which CheckItemValue turns into setResult(1) and finish.
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(255);
            }
        });
        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        // Button geometry scales from a 1024 by 81 reference bar. On a 2048 by 162 bar,
        // SystemFunction.setImageButton gets 50 and 26 as its first two values, and addView places
        // the button at 158 by 108 px.
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //get bottom layout width and height
                int layoutWidth = frameLayoutBottom.getWidth();
                int layoutHeight = frameLayoutBottom.getHeight();
                //set home button
                SystemFunction.setImageButton(btnHome, 25 * layoutWidth / 1024, 13 * layoutHeight / 81,
                        79 * layoutWidth / 1024, 54 * layoutHeight / 81);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, 79 * layoutWidth / 1024, 54 * layoutHeight / 81);
            }
        });
        // set now select item
        selectPostion = 255;
        // The 255 just stored in selectPostion matches no menu row, so nothing starts selected and
        // the first tap on any row passes the repeat check. UpdateConfig splits words 42 and 43
        // into a 15-bit threshold (mask 0x7FFF) and an enable flag (bit 0x8000), so 0x801E means
        // enabled at 30, and copies 44, 46 and 47 whole. Without the memory object all fields stay
        // 0 and false.
        if (Gcu4KActivity.systemMemGCU4K != null) {
            //init config
            UpdateConfig();
        }
        // receiver for service messages
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            // Callbacks arrive through the local broadcasts registered below; UpdateView has no
            // work to do on this page.
            @Override
            public void UpdateView() {

            }

            @Override
            public void WriteConfigProgress(final int current_progress) {
                // Only stores the value; the save worker thread reads it and pushes it into its
                // dialog.
                progressValue = current_progress;
            }

            @Override
            public void Server_disconnect() {
                // Result 2 is returned both here and from the reconnect dialog's cancel, the two
                // paths where the service connection is lost or closed.
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // The null check keeps repeated reconnect notices from stacking dialogs;
                // ServerIsConnectDevice clears the field again.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling asks the service to close before the page ends with
                            // result 2.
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
                if (processDialog != null) {
                    // Setting the field back to null lets a later reconnect notice show a fresh
                    // dialog.
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void getIdle() {
                // Result 1 is the same result the home path returns.
                setResult(1);
                finish();
            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        // register localBroadcastReceiver
        IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // All three actions feed the same receiver object, so the single unregisterReceiver call
        // in onDestroy drops every filter it was registered with.
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);
        // register localBroadcastReceiver
        intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);
        // register localBroadcastReceiver
        intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);
    }

    /**
     * 动作:初始化配置
     */
    void UpdateConfig() {
        //get low Warning value
        this.intLOWarning = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(42) & 0x7FFF;
        //get low Shutdown value
        this.intLOShutdown = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(43) & 0x7FFF;
        //get if LOWarning setting is enable
        this.bLOWarning = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(42) & 0x8000) == 0x8000;
        //get if LOShutdown setting is enable
        this.bLOShutdown = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(43) & 0x8000) == 0x8000;
        //get permissive time(sec)
        this.intLOPermissive = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(44);
        //get listViewSensorSelect
        this.listViewSensorSelect = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(47);
        //get intSFPermissive
        this.intSFPermissive = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(46);
    }

    /**
     * Exit and row-change gate: 254 means back, 255 means home, and any other value is a menu row
     * to open. The current fields are re-encoded and compared with the stored config. Only a
     * difference while intSwitchMode is 2 and bEnableSetting is set brings up SaveDialog;
     * otherwise the action happens at once.
     */
    void CheckItemValue(int position) {
        //If there is Config change,then prompt whether need to save
        boolean boolSettingChange = false;
        if (Gcu4KActivity.systemMemGCU4K != null) {
            // When editing is off the comparison is skipped and boolSettingChange stays false, so
            // edits can never prompt a save.
            if (Gcu4KActivity.infoClass.bEnableSetting) {
                // Re-encodes each enable flag into bit 0x8000 the same way UpdateConfig reads it:
                // a warning of 30 gives 0x801E with the switch on, and plain 30 with it off.
                int lowOilWarning = bLOWarning ? (intLOWarning | 0x8000) : intLOWarning;
                int lowOilSD = bLOShutdown ? (0x8000 | intLOShutdown) : intLOShutdown;
                int oilPermissive = intLOPermissive;
                int oilSensorFailureAction = listViewSensorSelect;
                int oilSensorPermissive = intSFPermissive;
                // The two arrays are parallel, so each value is compared with the config index at
                // the same place; 47 pairs with the sensor failure action and 46 with its delay
                // seconds.
                boolSettingChange = Gcu4KActivity.systemMemGCU4K.isConfigChange(new int[]{lowOilWarning, lowOilSD, oilPermissive,
                        oilSensorFailureAction, oilSensorPermissive}, new int[]{42, 43, 44, 47, 46});
            }
        }
        if (boolSettingChange && Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting) {
            // SaveDialog carries the requested position and hands it back to whichever button is
            // pressed.
            new SaveDialog(OilPressureSettingFor400HzActivity.this, getString(R.string.message_dialog_notice),
                    getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(final int position) {
                    //send configuration data to the service, only copy packet length
                    int[] temp = new int[Gcu4KActivity.systemMemGCU4K.packetInfo.length];
                    // Copies the packet into a new array of exactly packetInfo.length words, so
                    // the broadcast carries just the packet size.
                    System.arraycopy(Gcu4KActivity.systemMemGCU4K.packetInfo.arrays, 0, temp, 0, temp.length);
                    // Reset before the broadcast so a 100 left over from an earlier save cannot
                    // end the new wait at once.
                    progressValue = 0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(temp));
                    //Build process dialog
                    final ProcessDialog processDialog = new ProcessDialog(OilPressureSettingFor400HzActivity.this);
                    // A local dialog, separate from the processDialog field that the reconnect
                    // callback uses.
                    processDialog.show();
                    // The worker polls progressValue every 100 ms and posts each dialog update to
                    // the main thread through mHandler. Once the value reaches 100 it waits 2 s
                    // more before closing and then carries out the pending back, home or row
                    // change. The loop ends when progress reaches 100 or the page is finishing.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            while (true) {
                                // The update runs on the main thread through mHandler, since the
                                // dialog's views belong to that thread.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });
                                SystemClock.sleep(100);
                                // Checked after each 100 ms sleep, so the thread stops if the page
                                // closes while saving, for example through Server_disconnect.
                                if (OilPressureSettingFor400HzActivity.this.isFinishing()) {
                                    break;
                                }
                                if (progressValue >= 100) {
                                    SystemClock.sleep(2000);
                                    processDialog.dismiss();
                                    //return to home
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Same three-way dispatch as the no-change path, run
                                            // only once the write has reached 100.
                                            if (position == 255) {
                                                setResult(1);
                                                finish();
                                            } else if (position == 254) {
                                                finish();
                                            } else {
                                                // For a row, the newly saved values stay in the
                                                // fields and the requested pane is opened.
                                                UpdateCheck(position);
                                            }
                                        }
                                    });
                                    // break while loop
                                    break;
                                }
                            }
                        }
                    }).start();
                }

                // Discards the edits. For a row change, UpdateConfig reloads the stored words
                // before the new pane is shown; for back and home the page simply ends.
                @Override
                public void BtnClickNO(int position) {
                    if (position == 255) {
                        setResult(1);
                        finish();
                    } else if (position == 254) {
                        finish();
                    } else {
                        //Change back to original settings
                        UpdateConfig();
                        UpdateCheck(position);
                    }
                }
            }, position);

        } else {
            // Covers no change, no edit permission or no memory object: the same codes act
            // directly.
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

    /**
     * Returning from another page reapplies the stored language, then rebuilds the menu so its
     * texts use that language.
     */
    @Override
    protected void onRestart() {
        //set language
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        UpdateMainList();
        super.onRestart();
    }

    /**
     * 动作:当离开页面时,取消通信广播接收器及停止计时线程
     */
    @Override
    protected void onPause() {
        // Pairs with StartCount and SetInApp(true) in onResume.
        UserPanel.brightness.StopCount();
        UserPanel.brightness.SetInApp(false);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 动作:处理密码页面返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 12 moves passCodeState from 1 to 2; other results leave it unchanged.
        if (resultCode == 12) {
            if (UserPanel.passCodeState == 1) {
                //correct password pass
                UserPanel.passCodeState = 2;
            }
        }
    }

    /**
     * 动作:当返回页面时,启动通信广播接收器并激活计时线程
     */
    @Override
    protected void onResume() {
        // Each resume flips passCodeState. A 1 becomes 2 and launches AppPasswordActivity with
        // key_pswd_state 3 as request 6, while a 2 becomes 1 so the next resume prompts again.
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);
        //check enable password
        if (UserPanel.passCodeState == 1) {
            UserPanel.passCodeState = 2;
            Intent intentGoPassword = new Intent(this, AppPasswordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key_pswd_state", 3);
            //add bundle value to intent
            intentGoPassword.putExtras(bundle);
            startActivityForResult(intentGoPassword, 6);
        } else if (UserPanel.passCodeState == 2) {
            UserPanel.passCodeState = 1;
        }
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        // Paired with the registrations at the end of onCreate.
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
        super.onDestroy();
    }

    /**
     * 动作:触屏事件监听器
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press-down part of a gesture counts as activity for UserPanel.brightness.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * The back key goes through CheckItemValue(254) like the title back button, and the superclass
     * handler is not called for it, so leaving is decided by the save check.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CheckItemValue(254);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 动作:更新油压设置页面的列表数据
     */
    void UpdateMainList() {
        // Rebuilds the whole adapter from the current fields on every call, so any edit only needs
        // a call here to refresh the value column.
        TypedArray arrays = getResources().obtainTypedArray(R.array.gcu4k_config_setting_oil_pressure_c02_onsite_for400hz);
        ArrayList<HashMap<String, String>> listMap = new ArrayList<>();
        // maxPostion counts the real rows; ListItemClickEvent ignores taps at or past it.
        maxPostion = arrays.length();
        for (int i = 0; i < maxPostion; i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("TextDescript", getResources().getString(arrays.getResourceId(i, 0)));
            // Rows with no case below keep the '>' marker as their value.
            map.put("TextValue", ">");
            switch (i) {
                case 0://LOW OIL PRESSURE
                    String strLOName;
                    // Row 0 shows the shutdown threshold when shutdown is on, and otherwise the
                    // warning threshold, even if warning is off too. Psi becomes bar by dividing
                    // by 14.5, so 30 psi gives 2.0689… and is shown as '30Psi(2.07Bar)'.
                    if (bLOShutdown) {
                        strLOName = intLOShutdown + "Psi(";
                        float fValueOverBar = intLOShutdown / 14.5f;
                        NumberFormat fBar = new DecimalFormat("0.00");
                        strLOName += fBar.format(fValueOverBar) + "Bar)";
                        map.put("TextValue", strLOName);
                    } else {
                        strLOName = intLOWarning + "Psi(";
                        float fValueOverBar = intLOWarning / 14.5f;
                        NumberFormat fBar = new DecimalFormat("0.00");
                        strLOName += fBar.format(fValueOverBar) + "Bar)";
                        map.put("TextValue", strLOName);
                    }
                    break;
                case 1://SensorFailure
                    // Row 1 shows shutdown for any action other than 0, and warning for 0.
                    map.put("TextValue", getString(R.string.shutdown));
                    if (listViewSensorSelect == 0) {
                        map.put("TextValue", getString(R.string.warning));
                    }
            }
            listMap.add(map);
        }
        // Pads the list with blank rows up to six, so a two-entry resource array gives four
        // blanks. The blanks have empty texts and fail the position check when tapped.
        if (maxPostion < 6) {
            //set blank row
            for (int i = 0; i < (6 - arrays.length()); i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("TextDescript", "");
                map.put("TextValue", "");
                listMap.add(map);
            }
        }
        // The resource array must hold at least one entry, because index 0 is set here.
        if (listQuick == null) {
            listQuick = new boolean[arrays.length()];
            Arrays.fill(listQuick, false);
            listQuick[0] = true;
        }
        // The adapter receives the highlight array, the selected row and the row size measured in
        // onCreate's layout listener; before that listener runs, the sizes are 0.
        SystemSettingAdapter listViewAdapter = new SystemSettingAdapter(this, listMap, R.layout.list_layout_function,
                new String[]{"TextDescript", "TextValue"},
                new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function}, listQuick, selectPostion,
                listMainRowWidth, listMainRowHeight);
        //bind the mMainList class into layout
        listMain.setAdapter(listViewAdapter);
    }

    /**
     * 动作:更新油压设置页面的警告部分的列表数据
     *
     * @param listHeight text size of the notification rows
     */
    void UpdateNotificationList(float listHeight) {
        // Builds a single text row, though NotificationAdapter still receives both row layouts and
        // both key names.
        ArrayList<HashMap<String, String>> listMap = new ArrayList<>();
        //MEMO Current Notification Layout type,type1:normal text,type2:title
        //only 1 item
        for (int i = 0; i < 1; i++) {
            HashMap<String, String> map;
            map = new HashMap<>();
            map.put("TextDescript", getResources().getString(R.string.oil_pressure_settings_notification_1));
            listMap.add(map);
        }
        NotificationAdapter listViewAdapterNotification = new NotificationAdapter(this, listMap,
                new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
                new String[]{"TextDescript", "TextTitle"},
                new int[]{R.id.TextDescript, R.id.TextTitle}, listHeight);
        //set list height
        int notificationHeight = listNotification.getHeight();

        // Divider height scales from a 369 px reference: a 738 px list gives 20 px dividers, and
        // anything under 37 px gives 0.
        listNotification.setDividerHeight(notificationHeight * 10 / 369);
        //bind the mNotificationList class into layout
        listNotification.setAdapter(listViewAdapterNotification);
    }

    void UpdateCheck(final int position) {
        // Only forwards to UpdateLayout; both CheckItemValue paths open a row through here.
        UpdateLayout(position);
    }

    /**
     * 动作:更新油压设置页面的布局
     * MEMO 0 means Low Oil Pressure, 1 means Sensor Failure
     *
     * @param position the position of list
     */
    void UpdateLayout(int position) {
        // Stored first so the rebuilt menu highlights the new row; positions other than 0 and 1
        // only update this and the menu.
        selectPostion = position;
        //renew main list text
        UpdateMainList();
        switch (position) {
            case 0: {
                // The low oil pressure pane is built on the first visit and reused afterwards, so
                // the listeners below are attached only once.
                if (frameLayoutLowOil == null) {
                    //add low oil pressure layout
                    frameLayoutLowOil = new FrameLayout(this);
                    textViewLOWarning = new TextView(this);
                    textViewLOWarningValue = new TextView(this);
                    // Tapping the warning value opens ComputerDialog anchored to the text. On
                    // confirm only iValue is kept, the text shows psi and bar, and the menu is
                    // rebuilt because row 0 may show this value.
                    textViewLOWarningValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            ComputerDialog dialog = new ComputerDialog(OilPressureSettingFor400HzActivity.this, new
                                    ComputerDialog.VDialogClickListener() {
                                public void ComputerDone(boolean isDone, int iValue, int iMaxValue, int iMinValue) {
                                    if (isDone) {
                                        intLOWarning = iValue;
                                        float fValueOverBar = intLOWarning / 14.5f;
                                        NumberFormat fBar = new DecimalFormat("0.00");
                                        textViewLOWarningValue.setText(intLOWarning + "Psi(" +
                                                fBar.format(fValueOverBar) + "Bar)");
                                        UpdateMainList();
                                    }
                                }

                            }, 99, 0);
                            dialog.show(textViewLOWarningValue);
                        }
                    });
                    textViewLOShutdown = new TextView(this);
                    textViewLOShutdownValue = new TextView(this);
                    // Same flow as the warning value, for the shutdown threshold.
                    textViewLOShutdownValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            ComputerDialog dialog = new ComputerDialog(OilPressureSettingFor400HzActivity.this, new
                                    ComputerDialog.VDialogClickListener() {
                                public void ComputerDone(boolean isDone, int iValue, int iMaxValue, int iMinValue) {
                                    if (isDone) {
                                        intLOShutdown = iValue;
                                        float fValueOverBar = intLOShutdown / 14.5f;
                                        NumberFormat fBar = new DecimalFormat("0.00");
                                        textViewLOShutdownValue.setText(intLOShutdown + "Psi(" +
                                                fBar.format(fValueOverBar) + "Bar)");
                                        UpdateMainList();
                                    }
                                }

                            }, 99, 0);
                            dialog.show(textViewLOShutdownValue);
                        }
                    });
                    textViewLOAdjustRange = new TextView(this);
                    textViewLOAdjustSec = new TextView(this);
                    textViewLOPermissive = new TextView(this);
                    textViewLOPermissiveValue = new TextView(this);
                    // Delay in seconds, saved to word 44; the menu is not rebuilt because no row
                    // shows this value.
                    textViewLOPermissiveValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            ComputerDialog dialog = new ComputerDialog(OilPressureSettingFor400HzActivity.this, new
                                    ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isDone, int iValue, int iMaxValue, int iMinValue) {
                                    if (isDone) {
                                        intLOPermissive = iValue;
                                        textViewLOPermissiveValue.setText(intLOPermissive + "sec");
                                    }
                                }

                            }, 99, 1);
                            dialog.show(textViewLOPermissiveValue);
                        }
                    });

                    linearLayoutLOPermissive = new LinearLayout(this);
                    switchLOWarning = new Switch(this);
                    // Each toggle asks SystemFunction.SpeedOverAndUnderSettig whether the warning
                    // and shutdown pair is allowed. If not, the flag and switch are put back on
                    // and a warning dialog explains why, and the menu is rebuilt either way.
                    switchLOWarning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            bLOWarning = isChecked;
                            boolean isAcceptable = SystemFunction.SpeedOverAndUnderSettig(bLOWarning,
                                    bLOShutdown, textViewLOWarning, textViewLOWarningValue, textViewLOShutdown,
                                    textViewLOShutdownValue);
                            if (!isAcceptable) {
                                bLOWarning = true;
                                //restore state
                                switchLOWarning.setChecked(bLOWarning);
                                new WarningDialog(OilPressureSettingFor400HzActivity.this, getString(R.string.oil_pressure_settings_low_oil_pressure_error_msg), new WarningDialog.VDialogClickListener() {
                                    @Override
                                    public void BtnClickOK() {

                                    }
                                });
                            }
                            UpdateMainList();
                        }
                    });
                    switchLOShutdown = new Switch(this);
                    // Mirror of the warning switch for the shutdown flag.
                    switchLOShutdown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            bLOShutdown = isChecked;
                            boolean isAcceptable = SystemFunction.SpeedOverAndUnderSettig(bLOWarning,
                                    bLOShutdown, textViewLOWarning, textViewLOWarningValue, textViewLOShutdown,
                                    textViewLOShutdownValue);
                            if (!isAcceptable) {
                                bLOShutdown = true;
                                //restore state
                                switchLOShutdown.setChecked(bLOShutdown);
                                new WarningDialog(OilPressureSettingFor400HzActivity.this, getString(R.string.oil_pressure_settings_low_oil_pressure_error_msg), new WarningDialog.VDialogClickListener() {
                                    @Override
                                    public void BtnClickOK() {

                                    }
                                });
                            }
                            UpdateMainList();
                        }
                    });
                    // VoltageSettingLayout places the pane's views inside frameview using the low
                    // oil pressure strings; the help button is then taken as the pane's child at
                    // index 1.
                    VoltageSettingLayout.LayoutOverOrUnderVoltage(this, frameview, frameLayoutLowOil,
                            textViewLOWarning, textViewLOWarningValue, switchLOWarning, textViewLOShutdown,
                            textViewLOShutdownValue, switchLOShutdown, textViewLOPermissive,
                            textViewLOPermissiveValue, linearLayoutLOPermissive, textViewLOAdjustRange,
                            textViewLOAdjustSec, getResources().getStringArray(R.array.array_oil_pressure_settings_low_oil_pressute));
                    //set help image button
                    ImageButton mHelpBtn = (ImageButton) frameLayoutLowOil.getChildAt(1);
                    // Help opens HelpDialog with the help_low_oil_array_id resources and reports
                    // activity again when it closes.
                    mHelpBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            TypedArray typedArrayHelpID = getResources().obtainTypedArray(R.array.help_low_oil_array_id);
                            HelpDialog dialog = new HelpDialog(OilPressureSettingFor400HzActivity.this, typedArrayHelpID, new HelpDialog.VDialogDismiss() {
                                @Override
                                public void Dismiss() {
                                    if (UserPanel.brightness != null) {
                                        UserPanel.brightness.TouchScreen();
                                    }
                                }
                            });
                            dialog.Show();
                        }
                    });
                    //hide the Low Warning and Shutdown values when they are disabled
                    if (bLOWarning == false) {
                        // Hidden only when the pane is first built; later changes go through the
                        // switch listeners, which pass these views to SpeedOverAndUnderSettig.
                        textViewLOWarningValue.setVisibility(View.GONE);
                    }
                    if (bLOShutdown == false) {
                        textViewLOShutdownValue.setVisibility(View.GONE);
                    }
                } else {
                    //set visible
                    frameLayoutLowOil.setVisibility(View.VISIBLE);
                }
                //set value to text view
                switchLOWarning.setChecked(bLOWarning);
                // The switches and texts are reset from the fields on each visit; a setChecked
                // call that changes a switch's state runs its listener, including the pair check.
                switchLOShutdown.setChecked(bLOShutdown);
                float fValueOverBar = intLOWarning / 14.5f;
                NumberFormat fBar = new DecimalFormat("0.00");
                // Both values share one formatter, so 45 psi shows as '45Psi(3.10Bar)'.
                textViewLOWarningValue.setText(intLOWarning + "Psi(" +
                        fBar.format(fValueOverBar) + "Bar)");
                fValueOverBar = intLOShutdown / 14.5f;
                textViewLOShutdownValue.setText(intLOShutdown + "Psi(" +
                        fBar.format(fValueOverBar) + "Bar)");

                textViewLOPermissiveValue.setText(intLOPermissive + "sec");
                //set txt color and enable or disable
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutLowOil,
                        Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting);
                // Runs after the pane is enabled or disabled by mode, so the help button at child
                // index 1 works even when editing is off; the three value texts are then forced to
                // black.
                frameLayoutLowOil.getChildAt(1).setEnabled(true);
                textViewLOPermissiveValue.setTextColor(Color.BLACK);
                textViewLOWarningValue.setTextColor(Color.BLACK);
                textViewLOShutdownValue.setTextColor(Color.BLACK);
                //set visible and gone
                if (viewNotification != null) {
                    // Opening either pane hides the notification text and the other pane, and
                    // nothing on this page makes the notification visible again.
                    viewNotification.setVisibility(View.GONE);
                }
                if (frameLayoutSensor != null) {
                    frameLayoutSensor.setVisibility(View.GONE);
                }
                break;
            }

            case 1: {
                // The sensor failure pane is also built once; its list is filled after its first
                // layout pass, and straight away on later visits.
                if (frameLayoutSensor == null) {
                    //add sensor failure layout
                    frameLayoutSensor = new FrameLayout(this);
                    listViewSensorFailure = new ListView(this);
                    textViewSensorFailureSec = new TextView(this);
                    // Tapping opens the delay for the sensor failure action, which is stored in
                    // intSFPermissive and saved to word 46.
                    textViewSensorFailureSec.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            ComputerDialog dialog = new ComputerDialog(OilPressureSettingFor400HzActivity.this, new
                                    ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isDone, int iValue, int iMaxValue, int iMinValue) {
                                    if (isDone) {
                                        intSFPermissive = iValue;
                                        textViewSensorFailureSec.setText(intSFPermissive + "sec");
                                    }
                                }

                            }, 99, 1);
                            dialog.show(textViewSensorFailureSec);
                        }
                    });
                    VoltageSettingLayout.LayoutSensorFailureFor400HZ(OilPressureSettingFor400HzActivity.this,
                            frameview, frameLayoutSensor, listViewSensorFailure, textViewSensorFailureSec, getResources().getStringArray(R.array.array_oil_pressure_settings_sensor_failure_for400hz));
                    listViewSensorFailure.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listViewSensorFailure.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            UpdateSensorItemClick();
                        }
                    });
                    //init list view onItemClick event
                    listViewSensorFailure.setOnItemClickListener(new SensorListItemClickEvent());

                } else {
                    // set sensor list
                    frameLayoutSensor.setVisibility(View.VISIBLE);
                    UpdateSensorItemClick();
                }
                //set value to seconds
                textViewSensorFailureSec.setText(intSFPermissive + "sec");
                //set text color and enable or disable
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutSensor,
                        Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting);
                // Same enable rule as the low oil pane; the seconds text is forced to black
                // afterwards.
                textViewSensorFailureSec.setTextColor(Color.BLACK);
                if (viewNotification != null) {
                    viewNotification.setVisibility(View.GONE);
                }
                if (frameLayoutLowOil != null) {
                    frameLayoutLowOil.setVisibility(View.GONE);
                }
                break;
            }
        }

    }

    /**
     * Rebuilds the tick list from the temperature_settings_sensor_failure strings. The row whose
     * index equals listViewSensorSelect gets 'true' for ImageTick, so a stored action of 1 ticks
     * the second row and an out-of-range value ticks none.
     */
    void UpdateSensorItemClick() {
        TypedArray typedArraySensorFailure = getResources().obtainTypedArray(R.array.temperature_settings_sensor_failure);
        ArrayList<HashMap<String, String>> listMapSensorFailure = new ArrayList<>();
        for (int i = 0; i < typedArraySensorFailure.length(); i++) {
            HashMap<String, String> map = new HashMap<>();
            //set tick icon
            if (i == listViewSensorSelect) {
                map.put("ImageTick", "true");
            } else {
                map.put("ImageTick", "false");
            }
            //set name
            map.put("TextDescript", getResources().getString(typedArraySensorFailure.getResourceId(i, 0)));
            listMapSensorFailure.add(map);
        }
        //MEMO listMapSensorFailure, layout list_layout_language.xml, key word, R.id.
        LanguageAdapter listViewLanguageAdapter = new LanguageAdapter(OilPressureSettingFor400HzActivity.this, listMapSensorFailure,
                R.layout.list_layout_language,
                new String[]{"ImageTick", "TextDescript"},
                new int[]{R.id.ImageTick, R.id.TextDescript}, listViewSensorSelect,
                listMainRowHeight,
                (Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting));
        //bind the listViewLanguageAdapter into list view
        listViewSensorFailure.setAdapter(listViewLanguageAdapter);
    }

    /**
     * SensorFailure List view click
     */
    class SensorListItemClickEvent implements AdapterView.OnItemClickListener {

        /**
         * Stores the tapped index as the sensor failure action and rebuilds both lists so the tick
         * and menu row 1 match; the stored config only changes on a confirmed save.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            listViewSensorSelect = position;
            //renewal list view data
            UpdateSensorItemClick();
            //set parent list view Sensor state
            UpdateMainList();
        }

    }

    //define list view onItemClick event
    class ListItemClickEvent implements AdapterView.OnItemClickListener {

        /**
         * Handles menu taps: it records activity, ignores the blank padding rows and the row
         * already open, and sends the rest through CheckItemValue so unsaved edits are checked
         * before switching.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
            // The blank rows added by UpdateMainList sit at or past maxPostion.
            if (position >= maxPostion) {
                return;
            }
            //prevent execute twice
            if (selectPostion == position) {
                return;
            }
            CheckItemValue(position);
        }
    }


}
