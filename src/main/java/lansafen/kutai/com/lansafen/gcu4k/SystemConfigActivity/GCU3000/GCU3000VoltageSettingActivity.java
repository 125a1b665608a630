/*
 * Edits four voltage settings held in GCU3000Activity.systemMemGCU3000: phase wiring, the
 * abnormal-voltage delay, and the over- and under-voltage shutdown levels, each level with an
 * alarm choice. UpdateConfig copies the stored values into fields, UpdateMainList shows them as
 * rows, and a row tap goes through CheckItemValue to UpdateLayout. UpdateLayout builds the
 * matching panel on first use and hides the others. Before any panel switch or exit,
 * CheckItemValue compares the fields with the stored configuration and may offer to save,
 * broadcasting a write request and polling progressValue, which ConfigMessageReceiver updates.
 * Position 254 only finishes; 255 finishes with result 1.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU3000;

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
import lansafen.kutai.com.lansafen.gcu4k.Activity.GCU3000.GCU3000Activity;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.WarningDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemGCU3000;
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

/**
 * GCU3000Activity.systemMemGCU3000 and infoClass must already be set when this screen starts,
 * since UpdateConfig reads them in onCreate; editing controls follow infoClass.intSwitchMode being
 * 2 together with bEnableSetting.
 */
public class GCU3000VoltageSettingActivity extends Activity {

    private static final String TAG = "GCU3000VoltageSettingActivity";
    Context mContext;

    /**
     * Holds only the reconnect dialog from ConfigMessageReceiver; it stays non-null while shown,
     * so repeated ServerReconnectDevice calls show one dialog. The save progress dialog is a
     * separate local in CheckItemValue.
     */
    ProcessDialog processDialog = null;
    ConfigMessageReceiver configMessageReceiver;
    ButtonLongClickCount blcc;
    /**
     * Created with the activity on the main thread, so the save polling thread posts through it to
     * touch dialogs and views.
     */
    Handler mHandler = new Handler();
    /**
     * Save progress as reported through WriteConfigProgress: the polling loop ends at 100 or more,
     * and a final value of exactly 200 is treated as a failed save. Volatile because the receiver
     * writes it on the main thread while the polling thread reads it.
     */
    volatile int progressValue = 0;

    // Register local broadcast variable
    LocalBroadcastManager localBroadcastManager;

    FrameLayout frameview;
    View viewMain;
    View viewNotification;

    ImageButton btnBack;
    FrameLayout frameMain;
    ListView listMain;
    /**
     * Set in the main list's first layout callback as one seventh of its height and its full
     * width, then passed to every SystemSettingAdapter built afterwards.
     */
    int listMainRowHeight, listMainRowWidth;
    /**
     * Null until the main list's first layout; UpdateNotificationList hands it to
     * NotificationAdapter, so that call must come after this is set.
     */
    Float textSize;

    ListView listNotification;

    ImageButton btnHome;
    FrameLayout frameLayoutBottom;

    /**
     * Each right-hand panel is built on the first visit to its row and afterwards only shown or
     * hidden, so null means that row has not been opened yet.
     */
    FrameLayout frameUnderVoltage = null, frameOverVoltage = null, framePhase = null, frameUnusual = null;
    ListView listUVAlarm, listOVAlarm, listPhase;
    TextView textUVShutdown, textUVShutdownValue;
    TextView textOVShutdown, textOVShutdownValue;
    TextView textViewUnusualTitle, textViewUnusualValue;
    FrameLayout frameVoltReading = null;
    SurfaceView surfaceViewVoltReading = null;
    SurfaceHolder surfaceHolderVoltReading;
    ImageView imageVoltReading;
    Bitmap bitmapCalibration;
    int listUVItemHeight, listOVItemHeight, listPhaseItemHeight;
    private Animation animationTranslate;
    /**
     * selectPostion is the row whose panel is showing, or 255 before any; maxPostion is the number
     * of real rows, so taps on blank padding rows at or past it are ignored.
     */
    int selectPostion, maxPostion;
    SettingMeterSurface smsfCalibration;
    /**
     * Working copies of the settings: overVoltAlarm and underVoltAlarm hold volts (stored byte
     * times ten), intOverVoltAlarm and intUnderVoltAlarm hold the ticked index in each alarm list,
     * intVoltUnusualDelay holds seconds and phasePostion the wiring index.
     */
    int intUnderVoltAlarm, intOverVoltAlarm, intVoltUnusualDelay, overVoltAlarm, underVoltAlarm, phasePostion;
    /**
     * Built on the first UpdateMainList with rows 0 and 1 set true, then reused by every later
     * rebuild of the main list.
     */
    boolean[] listQuick = null;

    private FrameLayout.LayoutParams params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = this;

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        frameview = findViewById(R.id.FrameView);

        LayoutInflater inflaterNotification = LayoutInflater.from(getBaseContext());
        // The notification subview is stacked on FrameView at start and hidden by UpdateLayout
        // once any settings panel opens.
        viewNotification = inflaterNotification.inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);

        // Created in code but placed only after frameMain's first layout, when
        // VoltageSettingLayout.setSystemBackButton can fit it into the title frame.
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // 254: leave this setting page
                CheckItemValue(254);
            }
        });

        frameMain = findViewById(R.id.frameMain);

        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first keeps this one-time placement from running
                        // again on every later layout pass.
                        frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        FrameLayout frameMainTitle = viewMain.findViewById(R.id.frameMainTitle);
                        VoltageSettingLayout.setSystemBackButton(GCU3000VoltageSettingActivity.this, frameMainTitle, btnBack);
                    }
                });

        listMain = viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new GCU3000VoltageSettingActivity.ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        TextView textTitle = viewMain.findViewById(R.id.TextTitle);
                        textTitle.setText(getResources().getString(R.string.voltage_setting_title));
                        // Row size needs the measured list size, which is why it is taken here
                        // rather than in onCreate; a 700 px high list gives 100 px rows.
                        listMainRowHeight = listMain.getHeight() / 7;
                        listMainRowWidth = listMain.getWidth();
                        // With 100 px rows: 100*15 = 1500, integer division by 51 gives 29, and
                        // times 1.3 gives 37.7 px. textSize keeps the same value for the
                        // notification title and list.
                        textTitle.setTextSize( TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15/51*1.3f);
                        textSize = listMainRowHeight * 15/51*1.3f;
                        float textLength = Layout.getDesiredWidth(textTitle.getText().toString(), 0, textTitle.getText().length(), textTitle.getPaint());
                        // The title starts a tenth of the row width in from the left and keeps the
                        // height it had before its layout params were replaced.
                        int left = (int) ((float)listMainRowWidth*0.1f);
                        int rowHeight = textTitle.getHeight();
                        textTitle.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                        textTitle.setWidth(listMainRowWidth-left);
                        textTitle.setX((float)left);
                        textTitle.setY(0);
                        textTitle.setHeight(rowHeight);
                        // Both list builders run last because they read the row size and textSize
                        // computed just above.
                        UpdateMainList();
                        UpdateNotificationList();
                        TextView textNotificationTitle = viewNotification.findViewById(R.id.textNotificationTitle);
                        textNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    }
                });

        listNotification = viewNotification.findViewById(R.id.ListNotification);

        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 255: return to the function page
                CheckItemValue(255);
            }
        });

        frameLayoutBottom = findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int viewWidth = frameLayoutBottom.getWidth();
                        int viewHeight = frameLayoutBottom.getHeight();
                        // The home button scales from a 1024 by 81 bar: on a bar of exactly that
                        // size it sits at left 25, top 13 and measures 79 by 54.
                        int buttonTop = viewHeight * 13 / 81;
                        int buttonLeft = viewWidth * 25 / 1024;
                        int buttonWidth = viewWidth * 79 / 1024;
                        int buttonHeight = viewHeight * 54 / 81;
                        SystemFunction.setImageButton(btnHome, buttonLeft, buttonTop, buttonWidth, buttonHeight);
                        btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                        frameLayoutBottom.addView(btnHome, buttonWidth, buttonHeight);
                    }
                });

        blcc = new ButtonLongClickCount();

        // 255 matches no real row, so nothing is highlighted at first and the first tap on any row
        // passes the same-row check in ListItemClickEvent.
        selectPostion = 255;
        // Fields must be loaded before the main list's layout callback builds its rows from them.
        UpdateConfig();

        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {

            @Override
            public void UpdateView() {

            }

            // Only records the value; the polling thread started in CheckItemValue reads it and
            // drives the progress dialog.
            public void WriteConfigProgress(int progress) {
                progressValue = progress;
            }

            @Override
            public void Server_disconnect() {
                // Result 2 is the same code the reconnect dialog's cancel button sets.
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // Guards against stacking dialogs on repeated reconnect notices;
                // ServerIsConnectDevice clears the field so a later drop can show a fresh one.
                if(processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling the wait broadcasts the close-service request, then
                            // leaves with result 2.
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
                if(processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void getIdle() {
                // Result 1 is also what leaving through the home button (position 255) sets.
                setResult(1);
                finish();
            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        // The same receiver is registered for the config, idle and message actions, and all three
        // arrive through the callbacks set up in onCreate.
        IntentFilter filterConfig = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        filterConfig.addCategory("android.intent.category.DEFAULT");
        localBroadcastManager.registerReceiver(configMessageReceiver, filterConfig);

        IntentFilter filterIdle = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        filterIdle.addCategory("android.intent.category.DEFAULT");
        localBroadcastManager.registerReceiver(configMessageReceiver, filterIdle);

        IntentFilter filterMessage = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        filterMessage.addCategory("android.intent.category.DEFAULT");
        localBroadcastManager.registerReceiver(configMessageReceiver, filterMessage);
    }

    @Override
    protected void onPause() {
        // Pausing stops the shared brightness countdown and marks the app as not in front;
        // onResume restarts both.
        UserPanel.brightness.StopCount();
        UserPanel.brightness.SetInApp(false);

        super.onPause();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void onRestart() {
        // Reapplies the stored language before rebuilding the main list, so the row labels come
        // from the current language's resources on return from another screen.
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        UpdateMainList();
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 12 moves passCodeState from 1 to 2; any other code or state leaves it
        // unchanged.
        if (resultCode == 12) {
            if (UserPanel.passCodeState == 1){
                UserPanel.passCodeState = 2;
            }
        }
    }

    @Override
    protected void onResume() {
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);

        // passCodeState alternates on each resume: at 1 it becomes 2 and AppPasswordActivity is
        // started with key_pswd_state 3 and request code 6; at 2 it becomes 1. Returning from that
        // activity resumes this screen with state 2, which only resets it to 1.
        if (UserPanel.passCodeState == 1){
            // 鎖上密碼：showkeyboard
            UserPanel.passCodeState = 2;
            Intent intent = new Intent(this, AppPasswordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key_pswd_state",3);
            intent.putExtras(bundle);
            startActivityForResult(intent,6);
        }
        else if(UserPanel.passCodeState == 2){
            // 不顯示密碼：hidekeyboard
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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touch-down counts as activity for the brightness timer; the event is still passed
        // on to the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if(UserPanel.brightness != null){
                UserPanel.brightness.TouchScreen();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called for the back key, so the default back handling is skipped and
        // CheckItemValue alone decides whether and how the screen finishes.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            CheckItemValue(254);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Reads the six configuration slots this screen edits: 2 phase, 5 delay, 6 and 7 under-voltage
     * level and alarm, 8 and 9 over-voltage level and alarm. Also called after a declined save to
     * throw away edits.
     */
    void UpdateConfig() {
        // Only the low two bits of slot 2 are used, giving 0 to 3; a slot value of 6 (binary 110)
        // gives 2, shown as 1P3W.
        phasePostion = GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(2) & 3;
        intVoltUnusualDelay = GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(5);
        // The level slots store volts divided by ten in their low byte, so a stored 23 becomes 230
        // VAC.
        overVoltAlarm = (GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(8) & 0xFF) * 10;
        intOverVoltAlarm = GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(9);
        underVoltAlarm = (GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(6) & 0xFF) * 10;
        intUnderVoltAlarm = GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(7);
    }

    /**
     * Gate for every panel switch and exit: 0 to 3 opens that panel, 254 leaves, 255 leaves with
     * result 1. When the fields differ from the stored configuration it first asks whether to
     * save, and each answer then routes the same position onward.
     */
    void CheckItemValue(int postion) { // 比較參數是否改變
        boolean isChange = false;
        if (GCU3000Activity.systemMemGCU3000 != null && GCU3000Activity.infoClass.bEnableSetting) {
            // Undo the times-ten scaling so the levels compare against the stored bytes: 230 VAC
            // compares as 23.
            int overVoltShut = overVoltAlarm / 10;
            int underVoltShut = underVoltAlarm / 10;
            // The two arrays pair by index: phase with slot 2, delay with 5, over-voltage level
            // with 8, under-voltage level with 6, over-voltage alarm with 9, under-voltage alarm
            // with 7.
            isChange = GCU3000Activity.systemMemGCU3000.isConfigChange(new int[]{phasePostion, intVoltUnusualDelay, overVoltShut, underVoltShut, intOverVoltAlarm, intUnderVoltAlarm}, new int[]{2, 5, 8, 6, 9, 7});
        }
        // With no change, or without switch mode 2 and setting permission, no dialog appears and
        // the position is acted on at once in the else branch.
        if (isChange && GCU3000Activity.infoClass.intSwitchMode == 2 && GCU3000Activity.infoClass.bEnableSetting) {
            new SaveDialog(this, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                public void BtnClickYES(int value) {

                    // Copies the first packetInfo.length entries of packetInfo.arrays into a new
                    // array, and that copy is what the write broadcast carries.
                    int packetLength = GCU3000Activity.systemMemGCU3000.packetInfo.length;
                    int[] array = new int[packetLength];
                    System.arraycopy(GCU3000Activity.systemMemGCU3000.packetInfo.arrays, 0, array, 0, packetLength);
                    // Reset before sending so that a 100 or 200 left from an earlier write
                    // does not end the loop at once.
                    progressValue = 0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(array));

                    // A new local dialog for each save, separate from the reconnect dialog field.
                    final ProcessDialog processDialog = new ProcessDialog(GCU3000VoltageSettingActivity.this);
                    processDialog.show();
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // WriteConfigProgress updates progressValue from the receiver while
                            // this thread checks it every 100 ms, until 100 or more or the screen
                            // is finishing.
                            do {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });
                                SystemClock.sleep(100);
                            }while((progressValue < 100) && !isFinishing());
                            // If the screen closed during the wait, the dialog is closed and
                            // nothing further runs, so no result handling happens on a finishing
                            // activity.
                            if (isFinishing()) {
                                processDialog.dismiss();
                                return;
                            }
                            // Once progress reaches 100 or more, the dialog stays up two more
                            // seconds before it closes and the outcome is handled on the main
                            // thread.
                            SystemClock.sleep(2000);
                            processDialog.dismiss();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {

                                    // A final value of exactly 200 means the save failed; a
                                    // warning with Retry and Cancel is shown.
                                    if (progressValue == 200) {
                                        new WarningDialog(GCU3000VoltageSettingActivity.this, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener1() {
                                            public void BtnClickRetry() {
                                                // Retry runs the whole check again for the same
                                                // position, so a second save is offered if the
                                                // fields still differ.
                                                CheckItemValue(value);
                                            }

                                            public void BtnClickCancel() {
                                            }
                                        });
                                        // The requested position is still applied after a failure;
                                        // for 254 or 255 UpdateLayout opens no panel, so the
                                        // screen stays open with no row highlighted.
                                        UpdateCheck(value);
                                    } else {
                                        // Any other final value counts as success: 255 and 254
                                        // leave the screen as in the no-change path, other
                                        // positions open their panel.
                                        if (value == 255) {
                                            setResult(1);
                                            finish();
                                        } else if(value == 254) {
                                            finish();
                                        } else {
                                            UpdateCheck(value);
                                        }
                                    }
                                }
                            });
                        }
                    }).start();
                }

                // Declining keeps the stored configuration: the leaving positions finish, and a
                // panel switch reloads the fields before showing the new panel.
                public void BtnClickNO(int value) {
                    if (value == 255) {
                        setResult(1);
                        finish();
                    } else if(value == 254) {
                        finish();
                    } else {
                        // Reloading here drops the unsaved edits, so both the main list and the
                        // new panel show stored values.
                        UpdateConfig();
                        UpdateCheck(value);
                    }
                }

            }, postion);
        } else {
            // Same routing as after a successful save.
            if (postion == 255) {
                setResult(1);
                finish();
            } else if(postion == 254) {
                finish();
            } else {
                UpdateCheck(postion);
            }
        }
    }

    /**
     * Single step between the change check and the panel switch; every path in CheckItemValue that
     * stays on the screen goes through it.
     */
    void UpdateCheck(int position) {

        UpdateLayout(position);
    }

    /**
     * Shows the panel for postion 0 to 3 and hides every other panel; any other value only moves
     * the highlight. Panels are built once, and later visits just make them visible and refresh
     * their values.
     */
    void UpdateLayout(int postion) {

        // Set before rebuilding the main list so the adapter highlights the new row.
        selectPostion = postion;
        UpdateMainList();

        if (postion == 0) {
            // First visit builds the phase panel; its list is filled only after layout, once the
            // row height is known.
            if (framePhase == null) {
                framePhase = new FrameLayout(this);
                listPhase = new ListView(this);
                VoltageSettingLayout.LayoutPhase(this, frameview, framePhase, listPhase, getString(R.string.voltage_setting_phase));
                listPhase.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                listPhase.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                // The phase list is split into seven rows, like the main list.
                                listPhaseItemHeight = listPhase.getHeight() / 7;
                                UpdatePhaseList();
                            }
                        });
                listPhase.setOnItemClickListener(new GCU3000VoltageSettingActivity.PhaseListItemClickEvent());
            } else {
                framePhase.setVisibility(View.VISIBLE);
                UpdatePhaseList();
            }
            // Panel children are enabled only in switch mode 2 with setting permission, and this
            // is re-evaluated on every visit.
            for(int i = 0; i < framePhase.getChildCount(); i++){
                framePhase.getChildAt(i).setEnabled((GCU3000Activity.infoClass.intSwitchMode == 2 && GCU3000Activity.infoClass.bEnableSetting));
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
        } else if (postion == 1) {
            if (frameUnusual == null) {
                frameUnusual = new FrameLayout(this);
                textViewUnusualTitle = new TextView(this);
                textViewUnusualValue = new TextView(this);
                textViewUnusualValue.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (UserPanel.brightness != null) {
                            UserPanel.brightness.TouchScreen();
                        }
                        int nMin = 0;
                        final ComputerDialog cd = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                            public void ComputerDone(boolean calDone, int value, int comFSDVal, int value2) {

                                // Only a completed entry is applied; it updates the field, the
                                // panel text and the main row, but nothing is stored until
                                // CheckItemValue saves.
                                if (calDone) {
                                    intVoltUnusualDelay = value;
                                    textViewUnusualValue.setText(intVoltUnusualDelay + " s");

                                    UpdateMainList();
                                }
                            }
                        }, 99, nMin);
                        cd.show(textViewUnusualValue);
                    }
                });
                // Places the title and value views in frameUnusual using the abnormal-voltage
                // confirmation strings.
                BTBLayout.LayoutTimeDelay(mContext,frameview,frameUnusual,textViewUnusualTitle,textViewUnusualValue,getResources().getStringArray(R.array.array_config_settings_abnormal_voltage_confirmation));
            } else {
                frameUnusual.setVisibility(View.VISIBLE);
            }
            VoltageSettingLayout.setViewEnableOrDisable(frameUnusual, (GCU3000Activity.infoClass.intSwitchMode == 2 && GCU3000Activity.infoClass.bEnableSetting));
            // Refreshed on every visit because a declined save may have reloaded
            // intVoltUnusualDelay.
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
        } else if (postion == 2) {
            if (frameOverVoltage == null) {
                frameOverVoltage = new FrameLayout(this);
                textOVShutdown = new TextView(this);
                textOVShutdownValue = new TextView(this);
                textOVShutdownValue.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (UserPanel.brightness != null) {
                            UserPanel.brightness.TouchScreen();
                        }
                        final ComputerDialog cd = new ComputerDialog(GCU3000VoltageSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                            public void ComputerDone(boolean calDone, int value, int comFSDVal, int value2) {
                                // Rounds down to a multiple of ten to fit the tenfold storage: 237
                                // becomes 230 and compares as 23. The main row text updates only
                                // on the next UpdateMainList.
                                overVoltAlarm = value/10*10;
                                textOVShutdownValue.setText(overVoltAlarm + " VAC");
                            }
                        }, 500, 110);
                        cd.show(textOVShutdownValue);
                    }
                });
                listOVAlarm = new ListView(this);
                VoltageSettingLayout.LayoutVoltageGCU100(mContext,frameview,frameOverVoltage,textOVShutdown,textOVShutdownValue,listOVAlarm,getResources().getStringArray(R.array.array_config_settings_over_voltage_gcu100));
                listOVAlarm.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                listOVAlarm.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                // The alarm lists split their height into two rows.
                                listOVItemHeight = listOVAlarm.getHeight() / 2;
                                UpdateVoltAlarm(listOVAlarm, intOverVoltAlarm, listOVItemHeight);
                            }
                        });
                listOVAlarm.setOnItemClickListener(new GCU3000VoltageSettingActivity.OverVoltAlarmListItemClickEvent());
            } else {
                frameOverVoltage.setVisibility(View.VISIBLE);
            }
            VoltageSettingLayout.setViewEnableOrDisable(frameOverVoltage, (GCU3000Activity.infoClass.intSwitchMode == 2 && GCU3000Activity.infoClass.bEnableSetting));
            // The child at index 1 is enabled in every mode, while the rest of the panel follows
            // the switch-mode rule applied just above.
            frameOverVoltage.getChildAt(1).setEnabled(true);
            textOVShutdownValue.setTextColor(Color.BLACK);
            // Refreshed on each visit since a declined save may have reloaded overVoltAlarm.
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
        } else if (postion == 3) {
            if (frameUnderVoltage == null) {
                frameUnderVoltage = new FrameLayout(this);
                textUVShutdown = new TextView(this);
                textUVShutdownValue = new TextView(this);
                textUVShutdownValue.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (UserPanel.brightness != null) {
                            UserPanel.brightness.TouchScreen();
                        }
                        final ComputerDialog cd = new ComputerDialog(GCU3000VoltageSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                            public void ComputerDone(boolean calDone, int value, int comFSDVal, int value2) {
                                // Same rounding as the over-voltage entry: 95 becomes 90 VAC and
                                // compares as 9.
                                underVoltAlarm = value/10*10;
                                textUVShutdownValue.setText(underVoltAlarm  + " VAC");
                            }
                        }, 470, 80);
                        cd.show(textUVShutdownValue);
                    }
                });
                listUVAlarm = new ListView(this);
                VoltageSettingLayout.LayoutVoltageGCU100(mContext,frameview,frameUnderVoltage,textUVShutdown,textUVShutdownValue,listUVAlarm,getResources().getStringArray(R.array.array_config_settings_under_voltage_gcu100));
                listUVAlarm.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                listUVAlarm.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                listUVItemHeight = listUVAlarm.getHeight() / 2;
                                // The tick follows intUnderVoltAlarm, the index read from slot 7.
                                UpdateVoltAlarm(listUVAlarm, intUnderVoltAlarm, listUVItemHeight);
                            }
                        });
                listUVAlarm.setOnItemClickListener(new GCU3000VoltageSettingActivity.UnderVoltAlarmListItemClickEvent());
            } else {
                frameUnderVoltage.setVisibility(View.VISIBLE);
            }
            VoltageSettingLayout.setViewEnableOrDisable(frameUnderVoltage, (GCU3000Activity.infoClass.intSwitchMode == 2 && GCU3000Activity.infoClass.bEnableSetting));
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
        }
    }

    /**
     * Rebuilds the left list from the gcu100_config_setting_voltage labels, taking the value
     * column from the working fields, and attaches a new adapter each call; rows past index 3 show
     * '>'.
     */
    void UpdateMainList() {

        TypedArray arryInputStatus = getResources().obtainTypedArray(R.array.gcu100_config_setting_voltage);

        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();

        // Records the real row count for the tap guard in ListItemClickEvent.
        maxPostion = arryInputStatus.length();
        for (int i = 0; i < maxPostion; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();

            map.put("TextDescript", getResources().getString(arryInputStatus.getResourceId(i, 0)));
            map.put("TextValue", ">");

            if (i == 0) {
                // Wiring index to label: 0 3P4W, 1 3P3W, 2 1P3W, 3 1P2W; any other index keeps
                // '>'.
                if (phasePostion == 3) {
                    map.put("TextValue", "1P2W");
                } else if (phasePostion == 2) {
                    map.put("TextValue", "1P3W");
                } else if (phasePostion == 1) {
                    map.put("TextValue", "3P3W");
                } else if (phasePostion == 0) {
                    map.put("TextValue", "3P4W");
                }
            } else if (i == 1) {
                map.put("TextValue", intVoltUnusualDelay + " sec");
            } else if(i == 2) {
                map.put("TextValue", overVoltAlarm + " VAC");
            } else if(i == 3) {
                map.put("TextValue", underVoltAlarm + " VAC");
            }
            listItem.add(map);
        }

        // Pads with blank rows up to six; with four labels, two blank rows are added, and taps on
        // them are rejected by the maxPostion check.
        if (maxPostion < 6) {
            for (int i = 0; i < 6 - arryInputStatus.length(); i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("TextDescript", "");
                map.put("TextValue", "");
                listItem.add(map);
            }
        }

        // Created on the first call only, and needs at least two labels since indexes 0 and 1 are
        // set.
        if (listQuick == null) {
            listQuick = new boolean[arryInputStatus.length()];
            Arrays.fill(listQuick, false);
            listQuick[0] = true;
            listQuick[1] = true;
        }

        // selectPostion tells the adapter which row to highlight; the row size passed is the one
        // measured in onCreate's layout callback.
        SystemSettingAdapter mSystemSettingAdapter = new SystemSettingAdapter(this, listItem, R.layout.list_layout_function, new String[]{"TextDescript", "TextValue"}, new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function}, listQuick, selectPostion, listMainRowWidth, listMainRowHeight);

        listMain.setAdapter(mSystemSettingAdapter);
    }

    /**
     * One-item notification list, called after the main list's layout so textSize is already set.
     */
    void UpdateNotificationList() {

        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("TextDescript", getResources().getString(R.string.voltage_setting_notification_1));
        listItem.add(map);

        NotificationAdapter adapterNotification = new NotificationAdapter(this, listItem, new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2}, new String[]{"TextDescript", "TextTitle"}, new int[]{R.id.TextDescript, R.id.TextTitle}, textSize);
        // Divider scales with the list: 10 px per 369 px of height, so a 738 px list gets 20 px
        // gaps, and integer division gives 0 for lists under 37 px.
        int height = (listNotification.getHeight() * 10) / 369;
        listNotification.setDividerHeight(height);
        listNotification.setAdapter(adapterNotification);
    }

    /**
     * Rebuilds the phase choices from voltage_setting_phase_gcu3000_value, ticking the row equal
     * to phasePostion and passing the switch-mode and permission flag to LanguageAdapter.
     */
    void UpdatePhaseList() {

        TypedArray arrInputTimerName = getResources().obtainTypedArray(R.array.voltage_setting_phase_gcu3000_value);

        ArrayList<HashMap<String, Object>> listItemTimerFunc = new ArrayList<HashMap<String, Object>>();

        for (int i = 0; i < arrInputTimerName.length(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();

            if (i == phasePostion) {
                map.put("ImageTick", "true");
            } else {
                map.put("ImageTick", "false");
            }
            map.put("TextDescript", getResources().getString(arrInputTimerName.getResourceId(i, 0)));
            listItemTimerFunc.add(map);
        }

        LanguageAdapter adapterTimerFunction = new LanguageAdapter(this, listItemTimerFunc, R.layout.list_layout_language, new String[]{"ImageTick", "TextDescript"}, new int[]{R.id.ImageTick, R.id.TextDescript}, phasePostion, listPhaseItemHeight, (GCU3000Activity.infoClass.intSwitchMode == 2 && GCU3000Activity.infoClass.bEnableSetting));
        listPhase.setAdapter(adapterTimerFunction);
    }

    class PhaseListItemClickEvent implements AdapterView.OnItemClickListener {
        public PhaseListItemClickEvent() {
        }

        public void onItemClick(AdapterView<?> parent, View v, int postion, long id) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
            // The tapped index becomes the phase value compared against slot 2, so the order of
            // voltage_setting_phase_gcu3000_value must match the wiring labels in UpdateMainList.
            phasePostion = postion;
            UpdatePhaseList();
            UpdateMainList();
        }
    }

    /**
     * Builds the tick list for either alarm panel from the temperature_settings_sensor_failure
     * strings; the selectPostion parameter hides the field of that name and is the alarm index to
     * tick, not the main-list row.
     */
    void UpdateVoltAlarm(ListView listview, int selectPostion, int itemheight) {

        TypedArray arrInputTimerName = getResources().obtainTypedArray(R.array.temperature_settings_sensor_failure);
        ArrayList<HashMap<String, Object>> listItemTimerFunc = new ArrayList<HashMap<String, Object>>();

        for (int i = 0; i < arrInputTimerName.length(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();

            if (i == selectPostion) {
                map.put("ImageTick", "true");
            } else {
                map.put("ImageTick", "false");
            }
            map.put("TextDescript", getResources().getString(arrInputTimerName.getResourceId(i, 0)));
            listItemTimerFunc.add(map);
        }

        LanguageAdapter adapterTimerFunction = new LanguageAdapter(this, listItemTimerFunc, R.layout.list_layout_language, new String[]{"ImageTick", "TextDescript"}, new int[]{R.id.ImageTick, R.id.TextDescript}, selectPostion, itemheight, (GCU3000Activity.infoClass.intSwitchMode == 2 && GCU3000Activity.infoClass.bEnableSetting));
        listview.setAdapter(adapterTimerFunction);
    }

    class UnderVoltAlarmListItemClickEvent implements AdapterView.OnItemClickListener {
        public UnderVoltAlarmListItemClickEvent() {
        }

        public void onItemClick(AdapterView<?> parent, View v, int postion, long id) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
            // The tapped index becomes the under-voltage alarm value compared against slot 7.
            intUnderVoltAlarm = postion;
            UpdateVoltAlarm(listUVAlarm, intUnderVoltAlarm, listUVItemHeight);
            UpdateMainList();
        }
    }

    class OverVoltAlarmListItemClickEvent implements AdapterView.OnItemClickListener {
        public OverVoltAlarmListItemClickEvent() {
        }

        public void onItemClick(AdapterView<?> parent, View v, int postion, long id) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
            // The tapped index becomes the over-voltage alarm value compared against slot 9.
            intOverVoltAlarm = postion;
            UpdateVoltAlarm(listOVAlarm, intOverVoltAlarm, listOVItemHeight);
            UpdateMainList();
        }
    }

    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        public ListItemClickEvent() {
        }

        public void onItemClick(AdapterView<?> parent, View v, int postion, long id) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
            // Rows at or past maxPostion are the blank padding rows added by UpdateMainList.
            if (postion >= maxPostion) {
                return;
            }
            // Tapping the row already open does nothing, so no change check or save prompt runs.
            if (selectPostion == postion) {
                return;
            }
            CheckItemValue(postion);
        }
    }
}
