/*
 * Shows and edits the voltage settings of a GCU100 unit: phase wiring, abnormal-voltage delay,
 * over- and under-voltage thresholds, and an alarm choice for each threshold. UpdateConfig copies
 * the stored values from GCU100Activity.systemMemGCU100 into int fields. Touches on the sub-panels
 * change only those fields, and UpdateMainList redraws the summary list from them. Every route off
 * a panel (a main-list tap, the back button, the home button or the back key) goes through
 * CheckItemValue. That method compares the fields with the stored config and may offer to save by
 * broadcasting the config packet. It then waits for progress reported through
 * ConfigMessageReceiver. Sizes come from global-layout callbacks, so the lists and buttons are
 * built only after the first layout pass.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU100;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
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
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.ButtonLongClickCount;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SettingMeterSurface;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GCU100.GCU100Activity;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.WarningDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.BTBLayout;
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

/**
 * Sub-panels are created the first time their item is chosen and only hidden afterwards, so their
 * views and fields keep their state for the life of the screen.
 */
public class GCU100VoltageSettingActivity extends Activity {
    private static final String TAG = GCU100VoltageSettingActivity.class.getSimpleName();
    Context mContext;
    SurfaceView surfaceViewVoltReading;
    SurfaceHolder surfaceHolderVoltReading;
    ConfigMessageReceiver configMessageReceiver;
    LocalBroadcastManager localBroadcastManager;
    /**
     * Dialog shown while the service reconnects to the device; null means none is showing.
     * ServerReconnectDevice creates one only when this is null, and ServerIsConnectDevice
     * dismisses it and sets it back to null. The save flow uses a local variable of the same name,
     * so it never touches this field.
     */
    ProcessDialog processDialog = null;
    /**
     * Created during construction on the main thread, so runnables posted from the save polling
     * thread run on the UI thread.
     */
    Handler mHandler = new Handler();
    /**
     * Written by WriteConfigProgress and read by the save polling thread, hence volatile so the
     * thread sees each new value. It is set to 0 before a save. A value of 100 or more ends the
     * polling, and exactly 200 is handled as a failed save.
     */
    volatile int progressValue = 0;
    Bitmap bitmapCalibration;
    SettingMeterSurface smsfCalibration;
    ButtonLongClickCount blcc;
    FrameLayout frameview, frameLayoutBottom;
    ListView listMain, listPhase;
    View viewMain, viewNotification;
    ListView listNotification;
    ListView listUVAlarm, listOVAlarm;
    ImageButton btnBack, btnHome;
    FrameLayout frameMain; //头
    FrameLayout framePhase, frameUnusual, frameUnderVoltage, frameOverVoltage, frameVoltReading;
    /**
     * Stays null until the main list's layout callback sets it. UpdateNotificationList runs after
     * that assignment in the same callback.
     */
    Float textSize;
    /**
     * All of these are 0 until their list's layout callback measures it, and adapters built before
     * then receive 0.
     */
    int listMainRowHeight, listPhaseItemHeight, listUVItemHeight, listOVItemHeight, listMainRowWidth;
    /**
     * Built only on the first UpdateMainList call, with one entry per item in the voltage array
     * and the first two entries true. That call needs the array to hold at least two items.
     */
    boolean[] listQuick = null;
    /**
     * 当前选中的项目
     */
    int selectPostion;
    /**
     * Count of real items in the main list. Taps on the blank padding rows at or beyond it are
     * ignored.
     */
    int maxPostion;
    /**
     * overVoltAlarm and underVoltAlarm hold volts, which is ten times the stored byte.
     * intOverVoltAlarm and intUnderVoltAlarm hold the index of the ticked row in the matching
     * alarm list. phasePostion holds the low two bits of config slot 1.
     */
    int intVoltUnusualDelay, overVoltAlarm, underVoltAlarm, phasePostion, intOverVoltAlarm, intUnderVoltAlarm;
    TextView textViewUnusualTitle, textViewUnusualValue;
    TextView textUVShutdown, textUVShutdownValue;
    private FrameLayout.LayoutParams params;
    TextView textOVShutdown, textOVShutdownValue;
    private Animation animationTranslate;
    ImageView imageVoltReading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        // Keeps the display on for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(GCU100VoltageSettingActivity.this);/*获取实例*/
        frameview = (FrameLayout) findViewById(R.id.FrameView);
        //提示画面
        viewNotification = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);
        viewMain = findViewById(R.id.viewSystemSetting);
        //返回鍵
        btnBack = new ImageButton(GCU100VoltageSettingActivity.this);
        // Back goes through CheckItemValue with code 254, so unsaved edits are offered for saving
        // before the screen closes.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(254);
            }
        });
        //标题栏
        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes the body run once. The title frame
                        // only has its size after this first layout.
                        frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        FrameLayout frameMainTitle = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                        VoltageSettingLayout.setSystemBackButton(GCU100VoltageSettingActivity.this, frameMainTitle, btnBack);
                    }
                });
        //功能列表
        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new GCU100VoltageSettingActivity.ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        //主标题
                        TextView TextTitle = (TextView) viewMain.findViewById(R.id.TextTitle);
                        TextTitle.setText(getResources().getString(R.string.voltage_setting_title));
                        //
                        listMainRowHeight = listMain.getHeight() / 7;
                        listMainRowWidth = listMain.getWidth();
                        TextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.3f);
                        textSize = listMainRowHeight * 15 / 51 * 1.3f;
                        /* 判断主功能列表字體長度 */
                        Layout.getDesiredWidth(TextTitle.getText().toString(),
                                0, TextTitle.getText().length(), TextTitle.getPaint());
                        // The title starts 10% of the row width from the left and is made narrower
                        // by the same amount. It keeps the height it had before the new
                        // WRAP_CONTENT params replace its old ones.
                        int i1 = (int) (0.1f * listMainRowWidth);
                        int iHeight = TextTitle.getHeight();
                        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        TextTitle.setLayoutParams(params1);
                        TextTitle.setWidth(listMainRowWidth - i1);
                        TextTitle.setX(i1);
                        TextTitle.setY(0);
                        TextTitle.setHeight(iHeight);
                        //
                        UpdateMainList();
                        UpdateNotificationList();
                        TextView textNotificationTitle = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                        textNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    }
                });
        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);
        //主页键
        btnHome = new ImageButton(GCU100VoltageSettingActivity.this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(255);
            }
        });
        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The button is placed by fractions of the bar: width over 1024 and height over
                // 81. For a 1024x81 bar, the home button sits at left 25, top 13, with a size of
                // 79x54.
                int iWidth = frameLayoutBottom.getWidth();
                int iHeight = frameLayoutBottom.getHeight();
                int iTop = iHeight * 13 / 81;
                int iLift = iWidth * 25 / 1024;
                int iBtnWidth = iWidth * 79 / 1024;
                int iBtnHeight = iHeight * 54 / 81;
                SystemFunction.setImageButton(btnHome, iLift, iTop, iBtnWidth, iBtnHeight);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));/*主页背景*/
                frameLayoutBottom.addView(btnHome, iBtnWidth, iBtnHeight);
            }
        });
        blcc = new ButtonLongClickCount();
        // 255 is outside the item range 0..3, so the first list has no chosen row.
        selectPostion = 255;
        // Loaded before the layout callbacks run, so the first lists show the stored values.
        UpdateConfig();
        //实例化数据接收的配置信息
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void WriteConfigProgress(int progress) {
                // Only stores the value. The save polling thread reads it and passes it to its
                // dialog.
                progressValue = progress;
            }

            @Override
            public void UpdateView() {
            }

            @Override
            public void Server_disconnect() {
                // Result 2 is returned when the service disconnects or when the reconnect dialog
                // is cancelled. Result 1 is returned on idle and on the home path.
                setResult(2);
                GCU100VoltageSettingActivity.this.finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // The null check keeps repeated reconnect broadcasts from stacking more than one
                // dialog.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling the wait asks the service to close through a local
                            // broadcast, then leaves with result 2.
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService());/*发送广播 并关闭*/
                            setResult(2);
                            GCU100VoltageSettingActivity.this.finish();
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
                setResult(1);
                GCU100VoltageSettingActivity.this.finish();
            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        // The same receiver is registered under three actions; the config, idle and message
        // broadcasts all reach the one callback set.
        IntentFilter Filter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        Filter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, Filter);
        IntentFilter Filter1 = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        Filter1.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, Filter1);
        IntentFilter Filter2 = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        Filter2.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, Filter2);
    }

    @Override
    protected void onRestart() {
        // Reapplies the saved language and rebuilds the main list, so text changed while this
        // screen was stopped is shown in the current language.
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        UpdateMainList();
        super.onRestart();
    }

    @Override
    protected void onPause() {
        // Stops the backlight count while another screen is in front. onResume starts it again.
        UserPanel.brightness.StopCount();//背光运行停止执行
        UserPanel.brightness.SetInApp(false);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //比较画面进入跳转密码画面保护
        if (resultCode == 12 && UserPanel.passCodeState == 1) {
            UserPanel.passCodeState = 2;//正确密碼
        }
    }

    @Override
    protected void onResume() {
        //LCD背光
        UserPanel.brightness.StartCount();//背光监测线程运行
        UserPanel.brightness.SetInApp(true);
        // A state of 1 at resume opens the password screen (request 6, key_pswd_state 3) and sets
        // the state to 2 first. When the screen resumes on return, the state is 2, so it is only
        // reset to 1 and no second password screen opens.
        if (UserPanel.passCodeState == 1) {
            UserPanel.passCodeState = 2;
            Intent intent = new Intent(GCU100VoltageSettingActivity.this, AppPasswordActivity.class);
            Bundle extras = new Bundle();
            extras.putInt("key_pswd_state", 3);
            intent.putExtras(extras);
            startActivityForResult(intent, 6);
        } else if (UserPanel.passCodeState == 2) {
            UserPanel.passCodeState = 1;
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Paired with the registrations at the end of onCreate.
        localBroadcastManager.unregisterReceiver(configMessageReceiver);//关闭配置信息
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down part of a touch resets the backlight timer, so a single tap counts once.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();//屏幕触控
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//使用回退键
            // Returning false after routing to CheckItemValue keeps the key from being passed on.
            // Closing the screen is left to CheckItemValue, which may first show a save dialog.
            CheckItemValue(254);
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    void UpdateConfig() {
        // Maps config slots to fields: slot 1 to the phase (low two bits), slot 5 to the delay in
        // seconds, slots 8 and 6 to the over and under thresholds, and slots 9 and 7 to their
        // alarm indexes. Calling it again discards any unsaved edits, which is how BtnClickNO
        // reverts.
        phasePostion = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(1) & 0x03;
        //異常電壓延遲單位為秒（s）
        intVoltUnusualDelay = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(5);
        int temp = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(8);
        // Keeps the low byte and scales by 10. A slot value of 0x118 becomes 0x18, which is 24,
        // and then 240 VAC.
        temp = (temp &= 0xff) * 10;
        overVoltAlarm = temp;
        intOverVoltAlarm = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(9);
        temp = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(6);
        temp = (temp &= 0xff) * 10;
        underVoltAlarm = temp;
        intUnderVoltAlarm = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(7);
    }

    /**
     * select is 0..3 for a main-list item, 254 for back and 255 for home. Each path ends in
     * opening that panel, in finish, or in a save first.
     */
    void CheckItemValue(final int select) {
        boolean bEdit = false;
        if (GCU100Activity.systemMemGCU100 != null) {
            if (GCU100Activity.infoClass.bEnableSetting) {
                // Volts are divided back by 10 to the stored units before comparing. With 240 VAC,
                // the value 24 is compared.
                int overVoltAlarmConfig = overVoltAlarm / 10;
                int underVoltAlarmConfig = underVoltAlarm / 10;
                // posConfig and valueConfig must stay in the same order. Each position pairs with
                // the field UpdateConfig read from it: 1 phase, 5 delay, 8 over, 6 under, 9 over
                // alarm, 7 under alarm.
                int posConfig[] = {1, 5, 8, 6, 9, 7};
                int valueConfig[] = {phasePostion, intVoltUnusualDelay,
                        overVoltAlarmConfig, underVoltAlarmConfig, intOverVoltAlarm, intUnderVoltAlarm};
                bEdit = GCU100Activity.systemMemGCU100.isConfigChange(valueConfig, posConfig);
            }
        }
        // A save is offered only when isConfigChange returned true, intSwitchMode is 1 and setting
        // is enabled. Otherwise the request goes straight to navigation.
        if (bEdit && GCU100Activity.infoClass.intSwitchMode == 1 && GCU100Activity.infoClass.bEnableSetting) {
            //弹出保存确认窗口
            new SaveDialog(GCU100VoltageSettingActivity.this, getString(R.string.message_dialog_notice),
                    getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(int select) {
                    //发送配置到服务器
                    int packetLength = GCU100Activity.systemMemGCU100.packetInfo.length;
                    int[] packetToServer = new int[packetLength];
                    System.arraycopy(GCU100Activity.systemMemGCU100.packetInfo.arrays, 0, packetToServer, 0, packetLength);
                    progressValue = 0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(packetToServer));
                    // This local dialog shows save progress and is separate from the reconnect
                    // dialog held in the field.
                    final ProcessDialog processDialog = new ProcessDialog(GCU100VoltageSettingActivity.this);
                    processDialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // progressValue was reset before sending so a value left over from an
                            // earlier save cannot end the loop at once.
                            // Polls progressValue every 100 ms and pushes it to the dialog through
                            // mHandler, because the dialog must be updated on the UI thread. The
                            // loop ends once WriteConfigProgress has set progressValue to 100
                            // or more; it then waits another 2 s before dismissing. If the screen
                            // is finishing, it dismisses at once and stops.
                            while (true) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // progressValue is read when the runnable runs on the UI
                                        // thread, so it may show a later value than the one
                                        // current when it was posted.
                                        processDialog.update(progressValue);
                                    }
                                });
                                SystemClock.sleep(100);
                                if (isFinishing()) {
                                    processDialog.dismiss();
                                    return;
                                }
                                if (progressValue >= 100) {
                                    SystemClock.sleep(2000);
                                    processDialog.dismiss();
                                    break;
                                }
                            }
                            // The outcome is handled on the UI thread. This runs only after the
                            // loop ends through break, not after the early return when the screen
                            // is finishing.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // When the save failed (200), Retry calls CheckItemValue again
                                    // with the same code, which can offer the save once more.
                                    // UpdateCheck runs even for 254 or 255; in that case it only
                                    // records the code and rebuilds the main list, and the screen
                                    // stays open.
                                    if (progressValue == 200) {
                                        new WarningDialog(GCU100VoltageSettingActivity.this, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener1() {
                                            @Override
                                            public void BtnClickRetry() {
                                                CheckItemValue(select);
                                            }

                                            @Override
                                            public void BtnClickCancel() {
                                            }
                                        });
                                        UpdateCheck(select);
                                    } else {
                                        // On success, home leaves with result 1, back leaves with
                                        // the default result, and an item code opens that item's
                                        // panel.
                                        if (select == 255) { //去首页
                                            setResult(1);
                                            GCU100VoltageSettingActivity.this.finish();
                                        } else if (select == 254) { //点击返回
                                            GCU100VoltageSettingActivity.this.finish();
                                        } else {
                                            UpdateCheck(select);
                                        }
                                    }
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void BtnClickNO(int select) {
                    // For an item code, declining the save reloads the stored values first, so the
                    // panel about to open shows the stored settings rather than the edits.
                    if (select == 255) {
                        setResult(1);
                        GCU100VoltageSettingActivity.this.finish();
                    } else if (select == 254) {
                        GCU100VoltageSettingActivity.this.finish();
                    } else {
                        UpdateConfig();
                        UpdateCheck(select);
                    }
                }
            }, select);
        } else if (select == 255) {
            setResult(1);
            GCU100VoltageSettingActivity.this.finish();
        } else if (select == 254) {
            GCU100VoltageSettingActivity.this.finish();
        } else {
            UpdateCheck(select);
        }
    }

    /**
     * Forwards to UpdateLayout, which does all the work.
     */
    void UpdateCheck(int select) {
        //更新显示画面
        UpdateLayout(select);
    }

    /**
     * 更新配置显示画面
     *
     * @param select 点击选项值
     */
    void UpdateLayout(int select) {
        // Records the chosen item and rebuilds the main list before switching panels. Codes 254
        // and 255 match no case, so for them only these two steps happen.
        selectPostion = select;
        UpdateMainList();
        switch (select) {
            case 0:
                // On first creation, the phase list is filled in its layout callback, because its
                // row height is the list height divided by 7. On later visits it is rebuilt at
                // once, so a phase reloaded by UpdateConfig is ticked.
                if (framePhase == null) {
                    framePhase = new FrameLayout(GCU100VoltageSettingActivity.this);
                    listPhase = new ListView(GCU100VoltageSettingActivity.this);
                    VoltageSettingLayout.LayoutPhase(this, frameview, framePhase, listPhase, getString(R.string.voltage_setting_phase));
                    listPhase.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    listPhase.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    listPhaseItemHeight = listPhase.getHeight() / 7;
                                    UpdatePhaseList();
                                }
                            });
                    listPhase.setOnItemClickListener(new PhaseListItemClickEvent());
                } else {
                    framePhase.setVisibility(View.VISIBLE);
                    UpdatePhaseList();
                }
                // The panel's children are enabled only when intSwitchMode is 1 and setting is
                // enabled, which is the same test used before offering a save.
                for (int i = 0; i < framePhase.getChildCount(); i++) {
                    boolean bEnable = GCU100Activity.infoClass.intSwitchMode == 1 && GCU100Activity.infoClass.bEnableSetting ? true : false;
                    framePhase.getChildAt(i).setEnabled(bEnable);
                }
                if (frameUnusual != null) {
                    frameUnusual.setVisibility(View.GONE);
                }
                if (viewNotification != null) {
                    viewNotification.setVisibility(View.GONE);
                }
                if (frameUnderVoltage != null) {
                    frameUnderVoltage.setVisibility(View.GONE);
                }
                if (frameOverVoltage != null) {
                    frameOverVoltage.setVisibility(View.GONE);
                }
                if (frameVoltReading != null) {
                    frameVoltReading.setVisibility(View.GONE);
                }
                if (surfaceViewVoltReading != null) {
                    surfaceViewVoltReading.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (frameUnusual == null) {
                    frameUnusual = new FrameLayout(GCU100VoltageSettingActivity.this);
                    textViewUnusualTitle = new TextView(GCU100VoltageSettingActivity.this);
                    textViewUnusualValue = new TextView(GCU100VoltageSettingActivity.this);
                    textViewUnusualValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            //打开电脑设置对话框
                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bDone, int value, int value1, int value2) {
                                    if (bDone) {
                                        // The delay changes only when the dialog reports done. The
                                        // main list is redrawn at once so its row shows the new
                                        // seconds.
                                        intVoltUnusualDelay = value;
                                        textViewUnusualValue.setText(intVoltUnusualDelay + " s");
                                        UpdateMainList();
                                    }
                                }
                            }, 99, 0).show(textViewUnusualValue);
                        }
                    });
                    BTBLayout.LayoutTimeDelay(mContext, frameview, frameUnusual, textViewUnusualTitle,
                            textViewUnusualValue, getResources().getStringArray(R.array.array_config_settings_abnormal_voltage_confirmation));
                } else {
                    frameUnusual.setVisibility(View.VISIBLE);
                }
                boolean bEnable = GCU100Activity.infoClass.intSwitchMode == 1 && GCU100Activity.infoClass.bEnableSetting ? true : false;
                VoltageSettingLayout.setViewEnableOrDisable(frameUnusual, bEnable);
                // Set on every visit, so a delay reloaded from config replaces the one left from
                // an earlier edit.
                textViewUnusualValue.setText(intVoltUnusualDelay + " s");
                textViewUnusualValue.setTextColor(Color.BLACK);
                if (framePhase != null) {
                    framePhase.setVisibility(View.GONE);
                }
                if (viewNotification != null) {
                    viewNotification.setVisibility(View.GONE);
                }
                if (frameUnderVoltage != null) {
                    frameUnderVoltage.setVisibility(View.GONE);
                }
                if (frameOverVoltage != null) {
                    frameOverVoltage.setVisibility(View.GONE);
                }
                if (frameVoltReading != null) {
                    frameVoltReading.setVisibility(View.GONE);
                }
                if (surfaceViewVoltReading != null) {
                    surfaceViewVoltReading.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (frameOverVoltage == null) {
                    frameOverVoltage = new FrameLayout(GCU100VoltageSettingActivity.this);
                    textOVShutdown = new TextView(GCU100VoltageSettingActivity.this);
                    textOVShutdownValue = new TextView(GCU100VoltageSettingActivity.this);
                    textOVShutdownValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            //打开电脑设置对话框
                            new ComputerDialog(GCU100VoltageSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bDone, int value, int value1, int value2) {
                                    // Rounds down to a multiple of 10 volts to match the stored
                                    // unit. 247 becomes 240.
                                    overVoltAlarm = value / 10 * 10;
                                    textOVShutdownValue.setText(overVoltAlarm + " VAC");
                                }
                            }, 500, 110).show(textOVShutdownValue);
                        }
                    });
                    listOVAlarm = new ListView(GCU100VoltageSettingActivity.this);
                    VoltageSettingLayout.LayoutVoltageGCU100(mContext, frameview, frameOverVoltage, textOVShutdown,
                            textOVShutdownValue, listOVAlarm, getResources().getStringArray(R.array.array_config_settings_over_voltage_gcu100));
                    listOVAlarm.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    listOVAlarm.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    // The alarm list is split into 2 rows of equal height.
                                    listOVItemHeight = listOVAlarm.getHeight() / 2;
                                    UpdateVoltAlarm(listOVAlarm, intOverVoltAlarm, listOVItemHeight);
                                }
                            });
                    listOVAlarm.setOnItemClickListener(new GCU100VoltageSettingActivity.OverVoltAlarmListItemClickEvent());
                } else {
                    frameOverVoltage.setVisibility(View.VISIBLE);
                }
                boolean bEnable1 = GCU100Activity.infoClass.intSwitchMode == 1 && GCU100Activity.infoClass.bEnableSetting ? true : false;
                VoltageSettingLayout.setViewEnableOrDisable(frameOverVoltage, bEnable1);
                // After the whole panel is enabled or disabled, the child at index 1 is enabled
                // again either way.
                frameOverVoltage.getChildAt(1).setEnabled(true);
                textOVShutdownValue.setTextColor(Color.BLACK);
                textOVShutdownValue.setText(overVoltAlarm + " VAC");
                if (framePhase != null) {
                    framePhase.setVisibility(View.GONE);
                }
                if (viewNotification != null) {
                    viewNotification.setVisibility(View.GONE);
                }
                if (frameUnusual != null) {
                    frameUnusual.setVisibility(View.GONE);
                }
                if (frameUnderVoltage != null) {
                    frameUnderVoltage.setVisibility(View.GONE);
                }
                if (frameVoltReading != null) {
                    frameVoltReading.setVisibility(View.GONE);
                }
                if (surfaceViewVoltReading != null) {
                    surfaceViewVoltReading.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (frameUnderVoltage == null) {
                    frameUnderVoltage = new FrameLayout(GCU100VoltageSettingActivity.this);
                    textUVShutdown = new TextView(GCU100VoltageSettingActivity.this);
                    textUVShutdownValue = new TextView(GCU100VoltageSettingActivity.this);
                    textUVShutdownValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            //打开电脑设置对话框
                            new ComputerDialog(GCU100VoltageSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bDone, int value, int value1, int value2) {
                                    // Same rounding as the over-voltage value. 95 becomes 90.
                                    underVoltAlarm = value / 10 * 10;
                                    textUVShutdownValue.setText(underVoltAlarm + " VAC");
                                }
                            }, 470, 80).show(textUVShutdownValue);
                        }
                    });
                    listUVAlarm = new ListView(GCU100VoltageSettingActivity.this);
                    VoltageSettingLayout.LayoutVoltageGCU100(mContext, frameview, frameUnderVoltage, textUVShutdown,
                            textUVShutdownValue, listUVAlarm, getResources().getStringArray(R.array.array_config_settings_under_voltage_gcu100));
                    listUVAlarm.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    listUVAlarm.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    // Also 2 rows, and filled only after this list's first layout.
                                    listUVItemHeight = listUVAlarm.getHeight() / 2;
                                    UpdateVoltAlarm(listUVAlarm, intUnderVoltAlarm, listUVItemHeight);
                                }
                            });
                    listUVAlarm.setOnItemClickListener(new GCU100VoltageSettingActivity.UnderVoltAlarmListItemClickEvent());
                } else {
                    frameUnderVoltage.setVisibility(View.VISIBLE);
                }
                boolean bEnable2 = GCU100Activity.infoClass.intSwitchMode == 1 && GCU100Activity.infoClass.bEnableSetting ? true : false;
                VoltageSettingLayout.setViewEnableOrDisable(frameUnderVoltage, bEnable2);
                textUVShutdownValue.setTextColor(Color.BLACK);
                textUVShutdownValue.setText(underVoltAlarm + " VAC");
                if (framePhase != null) {
                    framePhase.setVisibility(View.GONE);
                }
                if (frameOverVoltage != null) {
                    frameOverVoltage.setVisibility(View.GONE);
                }
                if (viewNotification != null) {
                    viewNotification.setVisibility(View.GONE);
                }
                if (frameUnusual != null) {
                    frameUnusual.setVisibility(View.GONE);
                }
                if (frameVoltReading != null) {
                    frameVoltReading.setVisibility(View.GONE);
                }
                if (surfaceViewVoltReading != null) {
                    surfaceViewVoltReading.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 更新主功能列表
     */
    void UpdateMainList() {
        // Rebuilds the whole adapter on each call, using the current field values and
        // selectPostion.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.gcu100_config_setting_voltage);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        maxPostion = typedArray.length();
        //更新内容
        for (int i = 0; i < maxPostion; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));
            map.put("TextValue", ">");
            switch (i) {
                case 0:
                    // Phase values 0..2 show their wiring names. Any other value keeps the ">"
                    // placed above.
                    switch (phasePostion) {
                        case 0:
                            map.put("TextValue", "3P3W");
                            break;
                        case 1:
                            map.put("TextValue", "1P3W");
                            break;
                        case 2:
                            map.put("TextValue", "1P2W");
                            break;
                    }
                    break;
                case 1:
                    map.put("TextValue", intVoltUnusualDelay + " s");
                    break;
                case 2:
                    map.put("TextValue", overVoltAlarm + " VAC");
                    break;
                case 3:
                    map.put("TextValue", underVoltAlarm + " VAC");
                    break;
                default:
                    break;
            }
            list.add(map);
        }
        // Pads with blank rows up to 6. With 4 items, 2 blank rows are added. Taps on them are
        // dropped through maxPostion.
        if (maxPostion < 6) {
            for (int i = 0; i < 6 - typedArray.length(); i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("TextDescript", "");
                map.put("TextValue", "");
                list.add(map);
            }
        }
        if (listQuick == null) {
            listQuick = new boolean[typedArray.length()];
            Arrays.fill(listQuick, false);
            listQuick[0] = true;
            listQuick[1] = true;
        }
        SystemSettingAdapter listItemAdapter = new SystemSettingAdapter(GCU100VoltageSettingActivity.this,
                list,
                R.layout.list_layout_function, new String[]{
                "TextDescript", "TextValue"}, new int[]{
                R.id.TextDescript, R.id.TextValue, R.id.layout_function}, listQuick,
                selectPostion, listMainRowWidth, listMainRowHeight
        );
        // 添加并且显示
        listMain.setAdapter(listItemAdapter);
    }

    //更新提示列表
    void UpdateNotificationList() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("TextDescript", getResources().getString(R.string.voltage_setting_notification_1));
        list.add(map);
        NotificationAdapter listItemAdapter = new NotificationAdapter(GCU100VoltageSettingActivity.this,
                list,
                new int[]{R.layout.list_layout_notification_1,
                        R.layout.list_layout_notification_2},
                new String[]{"TextDescript", "TextTitle"},
                new int[]{R.id.TextDescript, R.id.TextTitle}, textSize);
        // The divider is 10/369 of the list height. A height of 369 gives 10 and 738 gives 20. A
        // height of 0 before layout gives a divider of 0.
        int allHeight = listNotification.getHeight();
        int dividerHeight = allHeight * 10 / 369;
        listNotification.setDividerHeight(dividerHeight);
        listNotification.setAdapter(listItemAdapter);
    }

    /**
     * Ticks the row whose index equals phasePostion. If phasePostion is past the array's end, no
     * row is ticked.
     */
    void UpdatePhaseList() {
        TypedArray typedArray = getResources().obtainTypedArray(R.array.voltage_setting_phase_gcu100_value);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < typedArray.length(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            if (i == phasePostion) {
                map.put("ImageTick", "true");
            } else {
                map.put("ImageTick", "false");
            }
            //增加TextDescript内容
            map.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));
            list.add(map);
        }
        // The last argument lets the adapter show the list as editable only when intSwitchMode is
        // 1 and setting is enabled.
        LanguageAdapter listItemAdapter = new LanguageAdapter(GCU100VoltageSettingActivity.this,
                list,
                R.layout.list_layout_language, new String[]{
                "ImageTick", "TextDescript"}, new int[]{
                R.id.ImageTick, R.id.TextDescript}, phasePostion, listPhaseItemHeight,
                GCU100Activity.infoClass.intSwitchMode == 1 && GCU100Activity.infoClass.bEnableSetting);
        // 添加并且显示
        listPhase.setAdapter(listItemAdapter);
    }

    /**
     * Serves both alarm lists. Labels come from the temperature_settings_sensor_failure array, and
     * the row at intValue is ticked.
     */
    void UpdateVoltAlarm(ListView listview, int intValue, int listViewItemHeight) {
        TypedArray typedArray = getResources().obtainTypedArray(R.array.temperature_settings_sensor_failure);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < typedArray.length(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            if (i == intValue) {
                map.put("ImageTick", "true");
            } else {
                map.put("ImageTick", "false");
            }
            //增加TextDescript内容
            map.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));
            list.add(map);
        }
        LanguageAdapter listItemAdapter = new LanguageAdapter(GCU100VoltageSettingActivity.this,
                list,
                R.layout.list_layout_language, new String[]{
                "ImageTick", "TextDescript"}, new int[]{
                R.id.ImageTick, R.id.TextDescript}, intValue, listViewItemHeight,
                GCU100Activity.infoClass.intSwitchMode == 1 && GCU100Activity.infoClass.bEnableSetting);
        // 添加并且显示
        listview.setAdapter(listItemAdapter);
    }

    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
            // Ignores the blank padding rows and a repeat tap on the item already open. Any other
            // tap goes through CheckItemValue, so leaving a panel can prompt a save.
            if (position >= maxPostion) {
                return;
            }
            if (selectPostion == position) {
                return;
            }
            CheckItemValue(position);
        }
    }

    class PhaseListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
            // Changes only the field and the two lists. The device config is written only through
            // the save in CheckItemValue.
            phasePostion = i;
            UpdatePhaseList();
            UpdateMainList();
        }
    }

    class UnderVoltAlarmListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
            // Stores the tapped row index as the under-voltage alarm choice. It is saved as config
            // slot 7 when CheckItemValue saves.
            intUnderVoltAlarm = i;
            UpdateVoltAlarm(listUVAlarm, intUnderVoltAlarm, listUVItemHeight);
            UpdateMainList();
        }
    }

    class OverVoltAlarmListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
            // Stores the tapped row index as the over-voltage alarm choice. It is saved as config
            // slot 9 when CheckItemValue saves.
            intOverVoltAlarm = i;
            UpdateVoltAlarm(listOVAlarm, intOverVoltAlarm, listOVItemHeight);
            UpdateMainList();
        }
    }
}
