/*
 * Shows and edits a device's frequency settings: a nominal frequency choice with a gauge, over-
 * and under-speed limits with warning and shutdown switches and delays, and an MPU panel with an
 * on/off switch, a failure choice list, a delay and a tooth count. UpdateConfig copies config
 * words from Gcu4KActivity.systemMemGCU4K into plain int and boolean fields. The panel callbacks
 * edit those fields, UpdateLayout builds each panel once and then shows or hides it, and
 * UpdateMainList summarises the fields in the main list. Every move to another row or off the
 * screen goes through CheckItemValue, which can offer to send a config write. Write progress, idle
 * and disconnect notices arrive on a local broadcast receiver that is registered from onCreate to
 * onDestroy.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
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
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SettingMeterSurface;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * onCreate builds the views, loads the fields and registers the receiver. onResume and onPause
 * drive the shared brightness timer and the passcode prompt, and onDestroy unregisters the
 * receiver. All editing state lives in the instance fields below, which the list builders read and
 * the panel callbacks write.
 */
public class FrequencySettingActivity extends Activity {
    private static final String TAG = "FrequencySettingActivity";

    Context mContext;
    FrameLayout frameview;
    View viewMain, viewNotification;
    FrameLayout frameMain;
    ListView listMain, listNotification, listFrequency, listViewMPU;
    ImageButton btnHome, btnBack;

    /**
     * Each panel frame stays null until its row is first chosen. UpdateLayout uses null to decide
     * between building a panel and showing it again, and to skip hiding panels that were never
     * built.
     */
    FrameLayout frameLayoutBottom, frameLayoutFrequency, frameLayoutOverSpeed, frameLayoutUnderSpeed, frameLayoutMPU, frameLayoutMPUSub;
    SurfaceView surfaceViewFrequency;
    SurfaceHolder surfaceHolderFrequency;
    /**
     * Created at the size of the first surface and reused for every later gauge redraw, including
     * the redraws from FrequencyListItemClickEvent.
     */
    Bitmap bitmapFrequency;
    SettingMeterSurface smsfFrequency;

    /**
     * Holds two strings under the keys str1 and str2. Every VoltOverAndUnderSetting call for the
     * under-speed panel receives them; the bundle is built once, together with that panel.
     */
    Bundle bundleUS;
    Switch switchOSWarning, switchOSShutdown, switchUSWarning, switchUSShutdown, switchMPU;
    TextView textViewNumTeeth, textViewNumTeethValue, textViewMPUNotification, textViewMPUInstall, textViewMPUPermissive, textViewMPUPermissiveValue, textViewOSWarning, textViewOSWarningValue, textViewOSShutdown, textViewOSShutdownValue, textViewOSAdjustRange, textViewOSAdjustSec, textViewOSPermissive, textViewOSPermissiveValue;
    TextView textViewUSWarning, textViewUSWarningValue, textViewUSShutdown, textViewUSShutdownValue, textViewUSAdjustRange, textViewUSAdjustSec, textViewUSPermissive, textViewUSPermissiveValue;
    LinearLayout linearLayoutOSPermissive, linearLayoutUSPermissive;
    //===============================================================
    //  全域物件和變數
    //===============================================================
    ProcessDialog processDialog = null;
    /**
     * Created during construction on the main thread, so runnables that the save worker thread
     * posts here run where views may be touched.
     */
    Handler mHandler = new Handler();
    int listMainRowWidth, listMainRowHeight;
    int listItemHeight;
    /**
     * The receiver's WriteConfigProgress callback writes this and the save worker thread polls it.
     * Volatile makes each new value visible to that thread's loop.
     */
    volatile int progressValue = 0;
    /**
     * selectPostion is the highlighted main-list row, or 255 for none. maxPostion is the count of
     * real rows from the last UpdateMainList and is used to ignore taps on padding rows.
     */
    int selectPostion, maxPostion;
    /**
     * In labels and Hz figures, frequencyPostion 0 means 60 Hz, 1 means 50 Hz and 2 means 400 Hz.
     * intNumTeeth is stored as entered.
     */
    int frequencyPostion, intNumTeeth;
    /**
     * Limits are percentages of the nominal frequency with bit 15 stripped off. Permissive values
     * are shown with a sec suffix.
     */
    int intOSWarning, intOSShutdown, intOSPermissive;
    /**
     * intMPUFailureSelect is the ticked row of the sensor failure list and is written back as-is
     * into config slot 33.
     */
    int intUSWarning, intUSShutdown, intUSPermissive, intMPUPermissive, intMPUFailureSelect;
    float textSize;
    /**
     * Per-row flags for the main list adapter. The array is created on the first UpdateMainList
     * with rows 0 and 1 set, and later rebuilds reuse the same array.
     */
    boolean[] listQuick = null;
    /**
     * Mirror bit 15 of slots 22, 23, 25 and 26 and bit 0 of slot 28. CheckItemValue merges them
     * back into those words when it compares.
     */
    boolean bOSWarning, bOSShutdown, bUSWarning, bUSShutdown, bMPU;
    LocalBroadcastManager localBroadcastManager;
    ConfigMessageReceiver configMessageReceiver;  //回來的資料接收

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        // FLAG_KEEP_SCREEN_ON keeps the display awake for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = this;
        // Config results, idle and disconnect notices all arrive through this local broadcast
        // manager. The receiver is registered in onCreate and unregistered in onDestroy.
        localBroadcastManager = LocalBroadcastManager.getInstance(FrequencySettingActivity.this);
        //=========================================
        frameview = findViewById(R.id.FrameView);
        //=========================================
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        // The notification panel sits on top of FrameView and stays visible until a panel is
        // opened; every UpdateLayout case then sets it GONE.
        frameview.addView(viewNotification);
        //=========================================
        viewMain = findViewById(R.id.viewSystemSetting);
        frameMain = findViewById(R.id.frameMain);
        // Runs once, after the first layout pass gives frameMain a size. The listener removes
        // itself first so that later layouts do not add the back button again. btnBack is created
        // further down in onCreate, which is fine because this callback only fires after onCreate
        // has returned.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                FrameLayout frameLayout = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                // The back button created below is placed inside the title frame. Its click
                // handler is set here in onCreate, not in setSystemBackButton.
                VoltageSettingLayout.setSystemBackButton(FrequencySettingActivity.this, frameLayout, btnBack);
            }
        });
        //=========================================
        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        // Sizes the screen from the list height once it is known. Seven rows fill the list, and
        // the title text size scales with the row height.
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                TextView textView = (TextView) viewMain.findViewById(R.id.TextTitle);
                textView.setText(getResources().getString(R.string.system_setting_frequency));

                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();
                // Worked example: a list 700 px high gives a row of 100 px. 100 * 15 / 51 is
                // integer arithmetic and gives 29, and 29 * 1.3f is 37.7 px. The same value is
                // kept in textSize for the notification list.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.3f);
                textSize = listMainRowHeight * 15 / 51 * 1.3f;

                Layout.getDesiredWidth(textView.getText().toString(), 0, textView.getText().length(), textView.getPaint());
                // The title starts 10 percent in from the left and takes the rest of the row: a
                // 1000 px row gives x = 100 and width 900. The height is read before the layout
                // params are replaced and is set back afterwards.
                float fTextSpace = listMainRowWidth * 0.1f;
                int textVWidth = (int) (fTextSpace);
                int textVHeight = textView.getHeight();
                textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                textView.setWidth(listMainRowWidth - textVWidth);
                textView.setX(textVWidth);
                textView.setY(0);
                textView.setHeight(textVHeight);

                // Both builders must run after listMainRowWidth, listMainRowHeight and textSize
                // are set just above, because they pass those sizes to their adapters.
                UpdateMainList();
                UpdateNotificationList(textSize);

                TextView tv = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });
        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);
        //=========================================
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back runs the same save check as a row change and then finishes without setting
                // a result.
                CheckItemValue(254);
            }
        });
        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home runs the save check and then finishes with result 1.
                CheckItemValue(255);
            }
        });
        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int width = frameLayoutBottom.getWidth();
                int height = frameLayoutBottom.getHeight();

                // The home button is sized as fractions of the bottom bar on a 1024 x 81 grid. A
                // 2048 x 162 bar gives x 50, y 26, width 158 and height 108.
                int buttonY = 13 * height / 81;
                int buttonX = 25 * width / 1024;
                int buttonWidth = 79 * width / 1024;
                int buttonHeight = 54 * height / 81;
                SystemFunction.setImageButton(btnHome, buttonX, buttonY, buttonWidth, buttonHeight);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, buttonWidth, buttonHeight);
            }
        });

        // 255 matches no list row, so no row is drawn selected and the first tap on any row passes
        // the repeat check in ListItemClickEvent.
        selectPostion = 255;  //無選取
        // Without the shared config memory the fields keep their defaults of zero and false, and
        // CheckItemValue reports no change.
        if (Gcu4KActivity.systemMemGCU4K != null) {
            UpdateConfig();
        }
        //=========================================
        //  資料回傳接收處理物件配置及啟動
        //=========================================
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void UpdateView() {

            }

            @Override
            public void WriteConfigProgress(int progress) {
                // Feeds the polling loop started by the YES handler of SaveDialog.
                progressValue = progress;
            }

            @Override
            public void Server_disconnect() {
                // Result 2 is used for a disconnect and for a cancelled reconnect, and result 1
                // for idle and home. The back path sets no result.
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // Only one reconnect dialog is kept in the field. ServerIsConnectDevice dismisses
                // it and clears the field, so a later reconnect can show a new one.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling the wait asks the service to close through a local
                            // broadcast and then leaves with result 2.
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
                // If no reconnect dialog is open this does nothing, so a connect notice can arrive
                // without a matching reconnect.
                if (processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void getIdle() {
                setResult(1);
                finish();
            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        // One receiver instance is registered under three actions: config, idle and message.
        IntentFilter localIntentFilter1 = new IntentFilter(
                "lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        // With CATEGORY_DEFAULT added, broadcasts that carry that category also match. An intent
        // matches only when every category it carries is listed in the filter.
        localIntentFilter1.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, localIntentFilter1);
        //========================================================
        IntentFilter localIntentFilter2 = new IntentFilter(
                "lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        localIntentFilter2.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, localIntentFilter2);
        IntentFilter localIntentFilter3 = new IntentFilter(
                "lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        localIntentFilter3.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, localIntentFilter3);
    }

    /**
     * Copies config words into the edit fields. It runs once in onCreate and again when the user
     * declines to save, which drops unsaved edits. For slots 22, 23, 25 and 26, the low 15 bits
     * hold the value and bit 15 the enable flag, so 0x806E gives 110 with the flag on. Only bit 0
     * of slot 28 goes into bMPU.
     */
    void UpdateConfig() {
        frequencyPostion = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(21);
        intOSWarning = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(22) & 0x7fff;
        intOSShutdown = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(23) & 0x7fff;
        intOSPermissive = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(24);
        bOSWarning = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(22) & 0x8000) == 0x8000 ? true : false;
        bOSShutdown = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(23) & 0x8000) == 0x8000 ? true : false;
        intUSWarning = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(25) & 0x7fff;
        intUSShutdown = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(26) & 0x7fff;
        bUSWarning = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(25) & 0x8000) == 0x8000 ? true : false;
        bUSShutdown = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(26) & 0x8000) == 0x8000 ? true : false;
        intUSPermissive = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(27);
        bMPU = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(28) & 0x0001) == 1 ? true : false;
        intMPUFailureSelect = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(33);
        intMPUPermissive = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(32);
        intNumTeeth = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(30);
    }

    /**
     * Gate for leaving the current row or the screen. i is a row index, 254 for back or 255 for
     * home. When isConfigChange reports a change and saving is allowed, SaveDialog asks first and
     * passes i back to its buttons. Otherwise the move happens at once and any edits stay in the
     * fields.
     */
    void CheckItemValue(final int i) {

        // Short-circuits to false when there is no config memory or settings are disabled, so
        // isConfigChange is not called then. The values are listed in the same order as the slot
        // numbers. For slot 28, if the stored word has bit 0 set, keeping MPU on sends the stored
        // word unchanged and turning it off sends 0; if bit 0 was clear, the switch sends 1 or 0.
        boolean isChange = (Gcu4KActivity.systemMemGCU4K != null && Gcu4KActivity.infoClass.bEnableSetting) && Gcu4KActivity.systemMemGCU4K.isConfigChange(new int[]{
                        frequencyPostion,
                        bOSWarning ? (intOSWarning | 0x8000) : intOSWarning,  //  bit 15:(True, False)
                        bOSShutdown ? (intOSShutdown | 0x8000) : intOSShutdown,  //  bit 15:(True, False)
                        intOSPermissive,
                        bUSWarning ? (intUSWarning | 0x8000) : intUSWarning,  //  bit 15:(True, False)
                        bUSShutdown ? (intUSShutdown | 0x8000) : intUSShutdown,  //  bit 15:(True, False)
                        intUSPermissive,
                        ((Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(28) & 0x0001) == 1) ? (bMPU ? Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(28) : 0) :
                                (bMPU ? 1 : 0), intMPUFailureSelect, intMPUPermissive, intNumTeeth},

                new int[]{21, 22, 23, 24, 25, 26, 27,
                        28, 33, 32, 30});

        // The prompt also needs intSwitchMode 2. In any other mode a change is neither written nor
        // reloaded, and navigation goes ahead.
        if (isChange && Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting) {

            SaveDialog saveDialog = new SaveDialog(
                    FrequencySettingActivity.this,
                    getString(R.string.message_dialog_notice),
                    getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(final int position) {
                    // Copies the first packetInfo.length entries of packetInfo.arrays into a fresh
                    // array, and the write broadcast carries that array.
                    int intLen = Gcu4KActivity.systemMemGCU4K.packetInfo.length, intInt[] = new int[intLen];
                    System.arraycopy(Gcu4KActivity.systemMemGCU4K.packetInfo.arrays, 0, intInt, 0, intLen);
                    progressValue = 0;
                    // progressValue is zeroed just before the broadcast, so progress that
                    // WriteConfigProgress reports for this write starts from 0.
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(intInt));

                    //=========================================
                    final ProcessDialog processDialog = new ProcessDialog(FrequencySettingActivity.this);
                    processDialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The shared progress is reset before the write is sent, so a value
                            // left over from an earlier write cannot end the loop early. The loop
                            // checks every 100 ms and ends once the receiver reports 100 or more,
                            // then waits two more seconds.
                            do {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The dialog update runs on the main thread through
                                        // mHandler, while the worker thread only reads
                                        // progressValue and sleeps.
                                        processDialog.update(progressValue);
                                    }
                                });
                                SystemClock.sleep(100);
                                // If the screen is finishing, for example after a disconnect or
                                // idle notice, the thread returns and the final step below is
                                // skipped.
                                if (FrequencySettingActivity.this.isFinishing())
                                    return;
                            } while (progressValue < 100);
                            // Once progress reaches 100, the dialog stays up two more seconds. The
                            // pending move named by position then runs on the main thread.
                            SystemClock.sleep(2000);
                            processDialog.dismiss();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Same three-way split as in CheckItemValue: home finishes
                                    // with result 1, back finishes without a result, and a row
                                    // opens its panel with the written values still in the fields.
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
                    //=========================================
                }

                @Override
                public void BtnClickNO(final int position) {
                    // On decline, leaving needs no reset. Moving to another row reloads the fields
                    // from config first, so the new panel and the main list show the stored
                    // values.
                    if (position == 255) {
                        setResult(1);
                        finish();
                    } else if (position == 254) {
                        finish();
                    } else {
                        // Reloading before UpdateCheck matters: UpdateLayout rebuilds the main
                        // list and syncs the panel from the fields, so edits made before the
                        // decline disappear from both.
                        UpdateConfig();
                        UpdateCheck(position);
                    }
                }
            }, i);

        } else {
            // Without a prompt the codes split the same way, and edits stay in the fields when
            // moving between rows.
            if (i == 255) {
                setResult(1);
                finish();
            } else if (i == 254) {
                finish();
            } else {
                UpdateCheck(i);
            }
        }
    }

    @Override
    protected void onRestart() {
        // 更換語系
        MathFunction.updateLanguage(FrequencySettingActivity.this, UserPanel.mAppConfig.ReadInteger("language"));
        UpdateMainList();
        super.onRestart();
    }

    @Override
    protected void onPause() {
        // Stops the shared brightness counter and marks the app as not in front; onResume reverses
        // both.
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
        // Only result code 12 is acted on, and it moves passcode state 1 to 2; other results leave
        // the state unchanged.
        if (resultCode == 12) {
            if (UserPanel.passCodeState == 1) {
                UserPanel.passCodeState = 2;
            }
        }
    }

    @Override
    protected void onResume() {
        //========================================================
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);

        // Passcode state 1 is set to 2, and AppPasswordActivity opens with key_pswd_state 3 as
        // request 6. A resume that finds state 2 only sets it back to 1, without a prompt.
        if (UserPanel.passCodeState == 1) {
            UserPanel.passCodeState = 2;
            Intent intent = new Intent(FrequencySettingActivity.this, AppPasswordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key_pswd_state", 3);
            intent.putExtras(bundle);
            startActivityForResult(intent, 6);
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

    @Override
    public boolean onTouchEvent(MotionEvent event ){
        // Only ACTION_DOWN counts as activity for the brightness timer. The event is still passed
        // to the default handler.
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key runs the same save check as the on-screen back button. super is not
            // called for this key, and false is returned.
            case KeyEvent.KEYCODE_BACK:
                CheckItemValue(254);
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rebuilds the main list adapter from the current fields. It runs after layout, after every
     * edit that changes a summary, on each row change and on restart. Device type 0x11 selects the
     * c02 row list and any other type the c01 list. Rows 0 to 3 get value text from the fields,
     * and any later row shows ">".
     */
    void UpdateMainList() {
        TypedArray listTypedArray = null;
        if (Gcu4KActivity.infoClass.deviceInfo.deviceType == 0x11) {
            listTypedArray = getResources().obtainTypedArray(R.array.gcu4k_config_setting_frequency_c02_onsite);
        } else {
            listTypedArray = getResources().obtainTypedArray(R.array.gcu4k_config_setting_frequency_c01_onsite);
        }

        List<Map<String, Object>> listData = new ArrayList<>();
        maxPostion = listTypedArray.length();
        for (int i = 0; i < maxPostion; i++) {
            Map<String, Object> maps = new HashMap<>();
            maps.put("TextDescript", getResources().getString(listTypedArray.getResourceId(i, 0)));
            maps.put("TextValue", ">");

            switch (i) {
                case 0:
                    // Row 0 shows 60HZ for 0, 50HZ for 1 and 400HZ for any other value.
                    if (frequencyPostion == 0) {
                        maps.put("TextValue", "60HZ");
                    } else if (frequencyPostion == 1) {
                        maps.put("TextValue", "50HZ");
                    } else {
                        maps.put("TextValue", "400HZ");
                    }
                    break;
                case 1:
                    int intValue = 50;
                    if (frequencyPostion == 0) {
                        intValue = 60;
                    } else if (frequencyPostion == 2) {
                        intValue = 400;
                    }
                    // Row 1 shows the shutdown limit when shutdown is on, and otherwise the
                    // warning limit. The Hz figure uses integer division: 110 percent of 60 gives
                    // 66Hz, and 105 percent of 50 gives 52 because 52.5 is truncated.
                    if (bOSShutdown) {
                        maps.put("TextValue", "" + intOSShutdown + "%(" +
                                (intValue * intOSShutdown / 100) + "Hz)");
                    } else {
                        maps.put("TextValue", "" + intOSWarning + "%(" +
                                (intValue * intOSWarning / 100) + "Hz)");
                    }
                    break;
                case 2:
                    int intValue1 = 50;
                    if (frequencyPostion == 0) {
                        intValue1 = 60;
                    } else if (frequencyPostion == 2) {
                        intValue1 = 400;
                    }
                    // Row 2 shows the shutdown limit first, then the warning limit, and the
                    // disable string when both are off. For example, 95 percent at 50 Hz shows
                    // 95%(47Hz).
                    if (bUSShutdown) {
                        maps.put("TextValue", "" + intUSShutdown + "%(" +
                                (intValue1 * intUSShutdown / 100) + "Hz)");
                    } else if (bUSWarning) {
                        maps.put("TextValue", "" + intUSWarning + "%(" +
                                (intValue1 * intUSWarning / 100) + "Hz)");
                    } else {
                        maps.put("TextValue", getResources().getString(R.string.disable));
                    }
                    break;

                case 3:
                    // Row 3 shows yes or no from bMPU only; the MPU delay, tooth count and failure
                    // choice do not appear in the summary.
                    if (bMPU) {
                        maps.put("TextValue", getResources().getString(R.string.yes));
                    } else {
                        maps.put("TextValue", getResources().getString(R.string.no));
                    }
                    break;
            }

            listData.add(maps);
        }
        //補空資料
        if (maxPostion < 6) {
            // Pads the list with blank rows up to six, so four real rows get two blanks. Taps on
            // the blanks are dropped because their index is at least maxPostion.
            for (int i = 0; i < (6 - listTypedArray.length()); i++) {
                Map<String, Object> maps = new HashMap<>();
                maps.put("TextDescript", "");
                maps.put("TextValue", "");
                listData.add(maps);
            }
        }

        // Built only once and sized by the row list at that time, with rows 0 and 1 flagged.
        if (listQuick == null) {
            listQuick = new boolean[listTypedArray.length()];
            Arrays.fill(listQuick, false);
            listQuick[0] = true;
            listQuick[1] = true;
        }
        // The adapter receives selectPostion to mark the chosen row, and the row width and height
        // measured in the onCreate layout callback.
        SystemSettingAdapter adapterMain = new SystemSettingAdapter(FrequencySettingActivity.this,
                listData, R.layout.list_layout_function, new String[]{"TextDescript", "TextValue"},
                new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function},
                listQuick, selectPostion, listMainRowWidth, listMainRowHeight);
        listMain.setAdapter(adapterMain);
    }

    /**
     * Builds a single-row notification list at the given text size. The divider is 10/369 of the
     * list height, so a 738 px list gets 20 px.
     */
    void UpdateNotificationList(float textSize) {
        List<Map<String, Object>> listData = new ArrayList<>();
        Map<String, Object> maps = new HashMap<>();
        maps.put("TextDescript", getResources().getString(R.string.frequency_settings_notification_1));
        listData.add(maps);
        NotificationAdapter adapter = new NotificationAdapter(FrequencySettingActivity.this, listData,
                new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
                new String[]{"TextDescript", "TextTitle"}, new int[]{R.id.TextDescript, R.id.TextTitle}, textSize);
        int dividerHeight = listNotification.getHeight() * 10 / 369;
        listNotification.setDividerHeight(dividerHeight);
        listNotification.setAdapter(adapter);
    }

    //===============================================================
    //  檢查動作
    //===============================================================
    void UpdateCheck(int i) {
        UpdateLayout(i);
    }

    //===============================================================
    //  使用資料，刷新 呼叫layout
    //===============================================================
    void UpdateLayout(int i) {
        selectPostion = i;
        UpdateMainList();
        switch (i) {
            case 0:
                if (frameLayoutFrequency == null) {
                    frameLayoutFrequency = new FrameLayout(FrequencySettingActivity.this);

                    listFrequency = new ListView(FrequencySettingActivity.this);
                    listFrequency.setOnItemClickListener(new FrequencyListItemClickEvent());
                    listFrequency.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listFrequency.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // The item height is a third of the list height, which is known only
                            // after layout, so the first UpdateFrequencyList call waits for it
                            // here.
                            listItemHeight = listFrequency.getHeight() / 3;
                            UpdateFrequencyList();
                        }
                    });
                    surfaceViewFrequency = new SurfaceView(FrequencySettingActivity.this);
                    // The gauge surface is placed above the window and uses a translucent format,
                    // so areas left transparent show the views beneath.
                    surfaceViewFrequency.setZOrderOnTop(true);
                    surfaceHolderFrequency = surfaceViewFrequency.getHolder();
                    surfaceHolderFrequency.setFormat(PixelFormat.TRANSLUCENT);
                    surfaceHolderFrequency.addCallback(new SurfaceHolder.Callback() {
                        @Override
                        public void surfaceCreated(SurfaceHolder holder) {
                            // Draws the gauge each time the surface is created. The meter
                            // background goes into the cached bitmap, the bitmap is copied to the
                            // screen canvas, and the needle is drawn at 400 for position 2, 60 for
                            // position 0 and 50 for any other.
                            Canvas canvas = null;
                            try {
                                canvas = holder.lockCanvas();
                                int canvasWidth = canvas.getWidth();
                                int canvasHeight = canvas.getHeight();

                                // The bitmap keeps the size of the first surface and is reused
                                // unchanged for later surfaces.
                                if (bitmapFrequency == null) {
                                    bitmapFrequency = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
                                }
                                Canvas gtCanvas = new Canvas(bitmapFrequency);

                                if (smsfFrequency == null) {
                                    // The meter object is created once and kept. InitGauge runs on
                                    // every draw so the background follows the current
                                    // frequencyPostion.
                                    smsfFrequency = new SettingMeterSurface(FrequencySettingActivity.this, gtCanvas, 0xAE, 0xC8, 0x225, Gcu4KActivity.systemMemGCU4K);
                                }
                                smsfFrequency.InitGauge(FrequencySettingActivity.this, gtCanvas, frequencyPostion, SettingMeterSurface.GaugeType.GAUGE_HZ, 0xFFF0EFF5);
                                canvas.drawBitmap(bitmapFrequency, 0, 0, null);

                                if (frequencyPostion == 2) {
                                    smsfFrequency.drawGauge(canvas, 400);
                                } else if (frequencyPostion == 0) {
                                    smsfFrequency.drawGauge(canvas, 60);
                                } else {
                                    smsfFrequency.drawGauge(canvas, 50);
                                }
                            } finally {
                                // Posts back only a canvas that was locked. The finally block runs
                                // even if drawing throws, so the surface is not left locked.
                                if (canvas != null) {
                                    holder.unlockCanvasAndPost(canvas);
                                }
                            }
                        }

                        @Override
                        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                        }

                        @Override
                        public void surfaceDestroyed(SurfaceHolder holder) {

                        }
                    });

                    VoltageSettingLayout.LayoutFrequency(FrequencySettingActivity.this, frameview, frameLayoutFrequency, listFrequency, surfaceViewFrequency);
                } else {
                    // When shown again, the surface is recreated and surfaceCreated redraws the
                    // gauge. The list is rebuilt so its tick follows frequencyPostion.
                    frameLayoutFrequency.setVisibility(View.VISIBLE);
                    surfaceViewFrequency.setVisibility(View.VISIBLE);

                    UpdateFrequencyList();
                }
                // Editing is disabled unless intSwitchMode is 2 and settings are enabled. The same
                // test is used for every panel and for the list adapters.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutFrequency, (Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting) ? true : false);
                //關閉
                if (viewNotification != null) {
                    viewNotification.setVisibility(View.GONE);
                }
                if (frameLayoutOverSpeed != null) {
                    frameLayoutOverSpeed.setVisibility(View.GONE);
                }
                if (frameLayoutUnderSpeed != null) {
                    frameLayoutUnderSpeed.setVisibility(View.GONE);
                }
                if (frameLayoutMPU != null) {
                    frameLayoutMPU.setVisibility(View.GONE);
                }

                break;
            case 1:
                if (frameLayoutOverSpeed == null) {
                    frameLayoutOverSpeed = new FrameLayout(FrequencySettingActivity.this);

                    textViewOSWarning = new TextView(FrequencySettingActivity.this);
                    textViewOSWarningValue = new TextView(FrequencySettingActivity.this);
                    textViewOSWarningValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            ComputerDialog computerDialog = new ComputerDialog(FrequencySettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isOK, int intValue, int MinValue, int MaxValue) {
                                    // Accepting stores the new percent, refreshes the label with
                                    // the Hz figure for the current frequency, and rebuilds the
                                    // main list summary. Cancelling changes nothing.
                                    if (isOK) {
                                        intOSWarning = intValue;
                                        int intHz = 50;
                                        if (frequencyPostion == 0) {
                                            intHz = 60;
                                        } else if (frequencyPostion == 2) {
                                            intHz = 400;
                                        }
                                        // For example, 115 percent at 400 Hz shows 115%(460Hz).
                                        textViewOSWarningValue.setText("" + intOSWarning + "%(" + (intHz * intOSWarning / 100) + "Hz)");

                                        UpdateMainList();
                                    }
                                }
                            }, 120, 101);
                            computerDialog.show(textViewOSWarningValue);
                        }
                    });
                    textViewOSShutdown = new TextView(FrequencySettingActivity.this);
                    textViewOSShutdownValue = new TextView(FrequencySettingActivity.this);
                    textViewOSShutdownValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            ComputerDialog computerDialog = new ComputerDialog(FrequencySettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isOK, int intValue, int MinValue, int MaxValue) {
                                    if (isOK) {
                                        intOSShutdown = intValue;
                                        int intHz = 50;
                                        if (frequencyPostion == 0) {
                                            intHz = 60;
                                        } else if (frequencyPostion == 2) {
                                            intHz = 400;
                                        }
                                        textViewOSShutdownValue.setText("" + intOSShutdown + "%(" + (intHz * intOSShutdown / 100) + "Hz)");

                                        UpdateMainList();
                                    }
                                }
                            },  120, 101);
                            computerDialog.show(textViewOSShutdownValue);
                        }
                    });

                    textViewOSAdjustRange = new TextView(FrequencySettingActivity.this);
                    textViewOSAdjustSec = new TextView(FrequencySettingActivity.this);
                    textViewOSPermissive = new TextView(FrequencySettingActivity.this);
                    textViewOSPermissiveValue = new TextView(FrequencySettingActivity.this);
                    textViewOSPermissiveValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            ComputerDialog computerDialog = new ComputerDialog(FrequencySettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isOK, int intValue, int MinValue, int MaxValue) {
                                    if (isOK) {
                                        // Delay entries change only the field and its label. The
                                        // main list does not show delays, so it is not rebuilt.
                                        intOSPermissive = intValue;
                                        textViewOSPermissiveValue.setText("" + intOSPermissive + "sec");
                                    }
                                }
                            }, 99, 1);
                            computerDialog.show(textViewOSPermissiveValue);
                        }
                    });
                    linearLayoutOSPermissive = new LinearLayout(FrequencySettingActivity.this);

                    switchOSWarning = new Switch(FrequencySettingActivity.this);
                    switchOSWarning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean ischeck) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            // The new flag is applied first, then SpeedOverAndUnderSettig checks
                            // the pair. When it returns false the flag is forced back on and a
                            // warning is shown. setChecked(true) fires this listener again, which
                            // checks the pair once more with the flag on.
                            bOSWarning = ischeck;
                            if (!SystemFunction.SpeedOverAndUnderSettig(bOSWarning, bOSShutdown,
                                    textViewOSWarning, textViewOSWarningValue, textViewOSShutdown, textViewOSShutdownValue)) {
                                bOSWarning = true;
                                switchOSWarning.setChecked(bOSWarning);

                                new WarningDialog(FrequencySettingActivity.this, getString(R.string.frequency_settings_over_speed_error_msg), new WarningDialog.VDialogClickListener() {
                                    @Override
                                    public void BtnClickOK() {

                                    }
                                });
                            } else {
                                UpdateMainList();
                            }
                        }
                    });
                    switchOSShutdown = new Switch(FrequencySettingActivity.this);
                    switchOSShutdown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean ischeck) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            // The shutdown switch follows the same rule: when the pair is refused,
                            // shutdown is turned back on.
                            bOSShutdown = ischeck;
                            if (!SystemFunction.SpeedOverAndUnderSettig(bOSWarning, bOSShutdown,
                                    textViewOSWarning, textViewOSWarningValue, textViewOSShutdown, textViewOSShutdownValue)) {
                                bOSShutdown = true;
                                switchOSShutdown.setChecked(bOSShutdown);

                                new WarningDialog(FrequencySettingActivity.this, getString(R.string.frequency_settings_over_speed_error_msg), new WarningDialog.VDialogClickListener() {
                                    @Override
                                    public void BtnClickOK() {

                                    }
                                });
                            } else {
                                UpdateMainList();
                            }
                        }
                    });
                    VoltageSettingLayout.LayoutOverOrUnderVoltage(FrequencySettingActivity.this, frameview, frameLayoutOverSpeed, textViewOSWarning, textViewOSWarningValue, switchOSWarning,
                            textViewOSShutdown, textViewOSShutdownValue, switchOSShutdown, textViewOSPermissive, textViewOSPermissiveValue, linearLayoutOSPermissive,
                            textViewOSAdjustRange, textViewOSAdjustSec, getResources().getStringArray(R.array.array_frequency_settings_over_speed));
                    // The cast needs child 1 of the panel to be an ImageButton, or a
                    // ClassCastException is thrown. Clicking it opens the over-speed help pages.
                    ImageButton imageButton = (ImageButton) frameLayoutOverSpeed.getChildAt(1); //要注意參數設定是否變更
                    imageButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            TypedArray typedArray = getResources().obtainTypedArray(R.array.help_over_speed_array_id);
                            new HelpDialog(FrequencySettingActivity.this, typedArray, new HelpDialog.VDialogDismiss() {
                                @Override
                                public void Dismiss() {
                                    if (UserPanel.brightness != null) {
                                        UserPanel.brightness.TouchScreen();
                                    }
                                }
                            }).Show();
                        }
                    });

                    if (!bOSShutdown) {
                        textViewOSWarningValue.setVisibility(View.GONE);
                    }

                    if (!bOSWarning) {
                        textViewOSWarningValue.setVisibility(View.GONE);
                    }
                } else {
                    frameLayoutOverSpeed.setVisibility(View.VISIBLE);
                }
                // setChecked fires the listeners whenever it changes a switch state, so syncing
                // the switches can also run SpeedOverAndUnderSettig and UpdateMainList. Shutdown
                // is synced before warning.
                switchOSShutdown.setChecked(bOSShutdown);
                switchOSWarning.setChecked(bOSWarning);
                int intValue = 50;
                if (frequencyPostion == 0) {
                    intValue = 60;
                } else if (frequencyPostion == 2) {
                    intValue = 400;
                }
                // Labels are refreshed from the fields on every visit, so values reloaded by
                // UpdateConfig appear here: 110 percent at 400 Hz shows 110%(440Hz).
                textViewOSWarningValue.setText(intOSWarning + "%(" + (intOSWarning * intValue / 100) + "Hz)");
                textViewOSShutdownValue.setText(intOSShutdown + "%(" + (intValue * intOSShutdown / 100) + "Hz)");
                textViewOSPermissiveValue.setText(intOSPermissive + "sec");
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutOverSpeed, (Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting) ? true : false);
                final ImageButton imageButtonOS = (ImageButton) frameLayoutOverSpeed.getChildAt(1);
                // The help button is enabled again after the panel-wide call, whichever way that
                // call went, and the value texts are set back to black.
                imageButtonOS.setEnabled(true);
                textViewOSPermissiveValue.setTextColor(Color.BLACK);
                textViewOSShutdownValue.setTextColor(Color.BLACK);
                textViewOSWarningValue.setTextColor(Color.BLACK);
                //關閉
                if (surfaceViewFrequency != null) {
                    surfaceViewFrequency.setVisibility(View.GONE);
                }
                if (frameLayoutFrequency != null) {
                    frameLayoutFrequency.setVisibility(View.GONE);
                }
                if (viewNotification != null) {
                    viewNotification.setVisibility(View.GONE);
                }
                if (frameLayoutUnderSpeed != null) {
                    frameLayoutUnderSpeed.setVisibility(View.GONE);
                }
                if (frameLayoutMPU != null) {
                    frameLayoutMPU.setVisibility(View.GONE);
                }

                break;
            case 2:
                if (frameLayoutUnderSpeed == null) {
                    // The bundle is built once with the under-speed panel and is passed to every
                    // VoltOverAndUnderSetting call for it.
                    bundleUS = new Bundle();
                    bundleUS.putString("str1", getResources().getString(R.string.frequency_settings_under_speed_adjust_range));
                    bundleUS.putString("str2", getString(R.string.frequency_settings_under_speed_all_disable));

                    frameLayoutUnderSpeed = new FrameLayout(FrequencySettingActivity.this);

                    textViewUSWarning = new TextView(FrequencySettingActivity.this);
                    textViewUSWarningValue = new TextView(FrequencySettingActivity.this);
                    textViewUSWarningValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            ComputerDialog computerDialog = new ComputerDialog(FrequencySettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isOK, int intValue, int MinValue, int MaxValue) {
                                    // Under-speed percent entries follow the same pattern as over
                                    // speed; for example, 90 percent at 60 Hz shows 90%(54Hz).
                                    if (isOK) {
                                        intUSWarning = intValue;
                                        int intHz = 50;
                                        if (frequencyPostion == 0) {
                                            intHz = 60;
                                        } else if (frequencyPostion == 2) {
                                            intHz = 400;
                                        }
                                        textViewUSWarningValue.setText("" + intUSWarning + "%(" + (intHz * intUSWarning / 100) + "Hz)");

                                        UpdateMainList();
                                    }
                                }
                            }, 99, 80  );
                            computerDialog.show(textViewUSWarningValue);
                        }
                    });
                    textViewUSShutdown = new TextView(FrequencySettingActivity.this);
                    textViewUSShutdownValue = new TextView(FrequencySettingActivity.this);
                    textViewUSShutdownValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            ComputerDialog computerDialog = new ComputerDialog(FrequencySettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isOK, int intValue, int MinValue, int MaxValue) {
                                    if (isOK) {
                                        intUSShutdown = intValue;
                                        int intHz = 50;
                                        if (frequencyPostion == 0) {
                                            intHz = 60;
                                        } else if (frequencyPostion == 2) {
                                            intHz = 400;
                                        }
                                        textViewUSShutdownValue.setText("" + intUSShutdown + "%(" + (intHz * intUSShutdown / 100) + "Hz)");

                                        UpdateMainList();
                                    }
                                }
                            }, 99, 80);
                            computerDialog.show(textViewUSShutdownValue);
                        }
                    });

                    textViewUSAdjustRange = new TextView(FrequencySettingActivity.this);
                    textViewUSAdjustSec = new TextView(FrequencySettingActivity.this);
                    textViewUSPermissive = new TextView(FrequencySettingActivity.this);
                    textViewUSPermissiveValue = new TextView(FrequencySettingActivity.this);
                    textViewUSPermissiveValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            ComputerDialog computerDialog = new ComputerDialog(FrequencySettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isOK, int intValue, int MinValue, int MaxValue) {
                                    if (isOK) {
                                        intUSPermissive = intValue;
                                        textViewUSPermissiveValue.setText("" + intUSPermissive + "sec");
                                    }
                                }
                            }, 99, 1);
                            computerDialog.show(textViewUSPermissiveValue);
                        }
                    });
                    linearLayoutUSPermissive = new LinearLayout(FrequencySettingActivity.this);

                    switchUSWarning = new Switch(FrequencySettingActivity.this);
                    switchUSWarning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean ischeck) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            // Unlike over speed, any combination of the two under-speed switches
                            // is accepted. VoltOverAndUnderSetting receives the new pair, the
                            // panel views and bundleUS, and then the summary row is rebuilt.
                            bUSWarning = ischeck;
                            SystemFunction.VoltOverAndUnderSetting(FrequencySettingActivity.this, bUSWarning, bUSShutdown, textViewUSWarning, textViewUSWarningValue,
                                    textViewUSShutdown, textViewUSShutdownValue, textViewUSPermissive, textViewUSPermissiveValue, linearLayoutUSPermissive,
                                    textViewUSAdjustRange, textViewUSAdjustSec, bundleUS);
                            UpdateMainList();
                        }
                    });
                    switchUSShutdown = new Switch(FrequencySettingActivity.this);
                    switchUSShutdown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean ischeck) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            bUSShutdown = ischeck;
                            SystemFunction.VoltOverAndUnderSetting(FrequencySettingActivity.this, bUSWarning, bUSShutdown, textViewUSWarning, textViewUSWarningValue,
                                    textViewUSShutdown, textViewUSShutdownValue, textViewUSPermissive, textViewUSPermissiveValue, linearLayoutUSPermissive,
                                    textViewUSAdjustRange, textViewUSAdjustSec, bundleUS);
                            UpdateMainList();
                        }
                    });

                    VoltageSettingLayout.LayoutOverOrUnderVoltage(FrequencySettingActivity.this, frameview, frameLayoutUnderSpeed, textViewUSWarning, textViewUSWarningValue, switchUSWarning,
                            textViewUSShutdown, textViewUSShutdownValue, switchUSShutdown, textViewUSPermissive, textViewUSPermissiveValue, linearLayoutUSPermissive,
                            textViewUSAdjustRange, textViewUSAdjustSec, getResources().getStringArray(R.array.array_frequency_settings_under_speed));
                    ImageButton imageButton = (ImageButton) frameLayoutUnderSpeed.getChildAt(1); //要注意參數設定是否變更
                    imageButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            TypedArray typedArray = getResources().obtainTypedArray(R.array.help_under_speed_array_id);
                            new HelpDialog(FrequencySettingActivity.this, typedArray, new HelpDialog.VDialogDismiss() {
                                @Override
                                public void Dismiss() {
                                    if (UserPanel.brightness != null) {
                                        UserPanel.brightness.TouchScreen();
                                    }
                                }
                            }).Show();
                        }
                    });

                    if (bUSShutdown) {
                        textViewUSShutdownValue.setVisibility(View.GONE);
                    }

                    if (bUSWarning) {
                        textViewUSWarningValue.setVisibility(View.GONE);
                    }
                } else {
                    frameLayoutUnderSpeed.setVisibility(View.VISIBLE);
                }
                // Syncing the switches fires their listeners only when the state changes.
                // VoltOverAndUnderSetting is then called once more below, so the panel matches the
                // pair even when neither switch changed.
                switchUSWarning.setChecked(bUSWarning);
                switchUSShutdown.setChecked(bUSShutdown);
                int intValue1 = 50;
                // The 400 test comes first here, but the mapping is the same: 2 is 400, 0 is 60,
                // and anything else is 50.
                if (frequencyPostion == 2) {
                    intValue1 = 400;
                } else if (frequencyPostion == 0) {
                    intValue1 = 60;
                }
                textViewUSWarningValue.setText(intUSWarning + "%(" + (intValue1 * intUSWarning / 100) + "Hz)");
                textViewUSShutdownValue.setText(intUSShutdown + "%(" + (intValue1 * intUSShutdown / 100) + "Hz)");
                textViewUSPermissiveValue.setText(intUSPermissive + "sec");
                SystemFunction.VoltOverAndUnderSetting(FrequencySettingActivity.this, bUSWarning, bUSShutdown, textViewUSWarning, textViewUSWarningValue,
                        textViewUSShutdown, textViewUSShutdownValue, textViewUSPermissive, textViewUSPermissiveValue, linearLayoutUSPermissive,
                        textViewUSAdjustRange, textViewUSAdjustSec, bundleUS);
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutUnderSpeed, (Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting) ? true : false);
                final ImageButton imageButtonUS = (ImageButton) frameLayoutUnderSpeed.getChildAt(1);
                imageButtonUS.setEnabled(true);
                textViewUSPermissiveValue.setTextColor(Color.BLACK);
                textViewUSShutdownValue.setTextColor(Color.BLACK);
                textViewUSWarningValue.setTextColor(Color.BLACK);
                //關閉
                if (surfaceViewFrequency != null) {
                    surfaceViewFrequency.setVisibility(View.GONE);
                }
                if (frameLayoutFrequency != null) {
                    frameLayoutFrequency.setVisibility(View.GONE);
                }
                if (viewNotification != null) {
                    viewNotification.setVisibility(View.GONE);
                }
                if (frameLayoutOverSpeed != null) {
                    frameLayoutOverSpeed.setVisibility(View.GONE);
                }
                if (frameLayoutMPU != null) {
                    frameLayoutMPU.setVisibility(View.GONE);
                }

                break;
            case 3:
                if (frameLayoutMPU == null) {
                    frameLayoutMPU = new FrameLayout(FrequencySettingActivity.this);

                    frameLayoutMPUSub = new FrameLayout(FrequencySettingActivity.this);
                    switchMPU = new Switch(FrequencySettingActivity.this);

                    textViewMPUNotification = new TextView(FrequencySettingActivity.this);
                    textViewMPUInstall = new TextView(FrequencySettingActivity.this);
                    textViewMPUPermissive = new TextView(FrequencySettingActivity.this);
                    textViewMPUPermissiveValue = new TextView(FrequencySettingActivity.this);
                    textViewNumTeeth = new TextView(FrequencySettingActivity.this);
                    textViewNumTeethValue = new TextView(FrequencySettingActivity.this);

                    listViewMPU = new ListView(FrequencySettingActivity.this);
                    // The failure list is filled only after its first layout, because
                    // UpdateSensorItemClick uses listMainRowHeight and reads listViewMPU.
                    listViewMPU.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listViewMPU.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            UpdateSensorItemClick();
                        }
                    });
                    listViewMPU.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            // A tap stores the tapped row as the failure choice and rebuilds the
                            // list so the tick moves. The main list is not rebuilt, because it
                            // does not show this value.
                            intMPUFailureSelect = position;
                            UpdateSensorItemClick();
                        }
                    });
                    VoltageSettingLayout.LayoutMPUInstallation(FrequencySettingActivity.this, frameview, frameLayoutMPU, textViewMPUInstall, switchMPU, frameLayoutMPUSub,
                            textViewMPUNotification, listViewMPU, textViewMPUPermissive, textViewMPUPermissiveValue, textViewNumTeeth, textViewNumTeethValue,
                            getResources().getStringArray(R.array.array_frequency_settings_mpu_installation));
                    // The listener is attached after LayoutMPUInstallation, so that call cannot
                    // trigger it.
                    switchMPU.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean ischeck) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            bMPU = ischeck;

                            // With MPU on, the sub-panel is shown and the notice is kept in the
                            // layout but made invisible. With MPU off, the sub-panel is removed
                            // from the layout and the notice is shown.
                            if (bMPU) {
                                frameLayoutMPUSub.setVisibility(View.VISIBLE);
                                textViewMPUNotification.setVisibility(View.INVISIBLE);
                            } else {
                                frameLayoutMPUSub.setVisibility(View.GONE);
                                textViewMPUNotification.setVisibility(View.VISIBLE);
                            }
                            UpdateMainList();
                        }
                    });

                    // The value text is set here when the panel is first built, again from the
                    // fields each time it is shown, and by the dialog callback on each change.
                    textViewMPUPermissiveValue.setText(intMPUPermissive + " sec");
                    textViewMPUPermissiveValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            ComputerDialog computerDialog = new ComputerDialog(FrequencySettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isOK, int intValue, int MinValue, int MaxValue) {
                                    if (isOK) {
                                        intMPUPermissive = intValue;
                                        textViewMPUPermissiveValue.setText("" + intMPUPermissive + " sec");
                                    }
                                }
                            }, 30, 1);
                            computerDialog.show(textViewMPUPermissiveValue);
                        }
                    });

                    textViewNumTeethValue.setText("" + intNumTeeth);
                    textViewNumTeethValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            ComputerDialog computerDialog = new ComputerDialog(FrequencySettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isOK, int intValue, int MinValue, int MaxValue) {
                                    if (isOK) {
                                        // The tooth count is stored and shown as entered; the main
                                        // list does not show it.
                                        intNumTeeth = intValue;
                                        textViewNumTeethValue.setText("" + intNumTeeth);
                                    }
                                }
                            }, 300, 0);
                            computerDialog.show(textViewNumTeethValue);
                        }
                    });
                } else {
                    frameLayoutMPU.setVisibility(View.VISIBLE);
                    // A declined save reloads the fields, so the texts and the failure tick are
                    // shown from them again.
                    textViewMPUPermissiveValue.setText(intMPUPermissive + " sec");
                    textViewNumTeethValue.setText("" + intNumTeeth);
                    UpdateSensorItemClick();
                }
                // setChecked runs the listener only when the state changes, so the visibility
                // block below repeats that work for the case where the state does not change.
                switchMPU.setChecked(bMPU);

                if (bMPU) {
                    frameLayoutMPUSub.setVisibility(View.VISIBLE);
                    textViewMPUNotification.setVisibility(View.INVISIBLE);
                } else {
                    frameLayoutMPUSub.setVisibility(View.GONE);
                    textViewMPUNotification.setVisibility(View.VISIBLE);
                }
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutMPU, (Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting) ? true : false);
                textViewNumTeethValue.setTextColor(Color.BLACK);
                textViewMPUPermissiveValue.setTextColor(Color.BLACK);
                //關閉
                if (surfaceViewFrequency != null) {
                    surfaceViewFrequency.setVisibility(View.GONE);
                }
                if (frameLayoutFrequency != null) {
                    frameLayoutFrequency.setVisibility(View.GONE);
                }
                if (viewNotification != null) {
                    viewNotification.setVisibility(View.GONE);
                }
                if (frameLayoutUnderSpeed != null) {
                    frameLayoutUnderSpeed.setVisibility(View.GONE);
                }
                if (frameLayoutOverSpeed != null) {
                    frameLayoutOverSpeed.setVisibility(View.GONE);
                }
                break;
        }
    }

    void UpdateFrequencyList() {
        TypedArray listTypedArray = null;
        // Device numbers 5 and 6 get the 400 Hz choice list, and any other number gets the
        // standard list. The tick marks the row whose index equals frequencyPostion, so an index
        // past the end of the list ticks no row.
        if (Gcu4KActivity.infoClass.deviceInfo.deviceNum == 5 || Gcu4KActivity.infoClass.deviceInfo.deviceNum == 6) {   //  400Hz
            listTypedArray = getResources().obtainTypedArray(R.array.array_frequency_settings_nominal_frequency_400hz);
        } else {
            listTypedArray = getResources().obtainTypedArray(R.array.array_frequency_settings_nominal_frequency);
        }
        List<Map<String, Object>> listData = new ArrayList<>();
        for (int i = 0; i < listTypedArray.length(); i++) {
            Map<String, Object> maps = new HashMap<>();
            if (i == frequencyPostion) {
                maps.put("ImageTick", "true");
            } else {
                maps.put("ImageTick", "false");
            }
            maps.put("TextDescript", getResources().getString(listTypedArray.getResourceId(i, 0)));
            listData.add(maps);
        }
        // LanguageAdapter receives the tick position, listItemHeight as the row height, and
        // whether taps may change anything.
        LanguageAdapter adapter = new LanguageAdapter(FrequencySettingActivity.this, listData,
                R.layout.list_layout_language, new String[]{"ImageTick", "TextDescript"},
                new int[]{R.id.ImageTick, R.id.TextDescript}, frequencyPostion, listItemHeight,
                (Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting) ? true : false);
        listFrequency.setAdapter(adapter);
    }

    /**
     * Builds the sensor failure choices with a tick on intMPUFailureSelect. It is called after
     * layout, after every tap and when the panel is shown again.
     */
    void UpdateSensorItemClick() {
        TypedArray listTypedArray = getResources().obtainTypedArray(R.array.array_frequency_settings_sensor_failure);
        List<Map<String, Object>> listData = new ArrayList<>();
        for (int i = 0; i < listTypedArray.length(); i++) {
            Map<String, Object> maps = new HashMap<>();
            // The tick is matched by index. Since intMPUFailureSelect comes straight from slot 33,
            // a stored value past the end of the list ticks no row.
            if (i == intMPUFailureSelect) {
                maps.put("ImageTick", "true");
            } else {
                maps.put("ImageTick", "false");
            }
            maps.put("TextDescript", getResources().getString(listTypedArray.getResourceId(i, 0)));
            listData.add(maps);
        }
        // Rows here use listMainRowHeight, a seventh of the main list height, not a share of this
        // list's own height.
        LanguageAdapter adapter = new LanguageAdapter(FrequencySettingActivity.this, listData,
                R.layout.list_layout_language, new String[]{"ImageTick", "TextDescript"},
                new int[]{R.id.ImageTick, R.id.TextDescript}, intMPUFailureSelect, listMainRowHeight,
                (Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting) ? true : false);
        listViewMPU.setAdapter(adapter);
    }

    //===============================================================
    //	Main ListView點擊後選參數
    //===============================================================
    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        /**
         * Handles taps on the main list rows and sends each real change of row through
         * CheckItemValue.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
            // Padding rows and repeat taps on the selected row are ignored. Any other row goes
            // through CheckItemValue, which may ask to save before the panel switches.
            if (i >= maxPostion) {
                return;
            }
            if (selectPostion == i) {   //連續點同一格，不理睬
                return;
            }
            CheckItemValue(i);
        }
    }

    //===============================================================
    //	Frequency ListView點擊後選參數
    //===============================================================
    class FrequencyListItemClickEvent implements AdapterView.OnItemClickListener {
        /**
         * A tap sets the new frequency at once. The gauge is redrawn into the cached bitmap and
         * onto the surface with the matching needle (0 is 60, 1 is 50, anything else 400). Both
         * lists are then rebuilt so the tick and the row 0 summary follow. The Hz figures in the
         * other panels are recomputed the next time those panels are shown.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
            frequencyPostion = i;
            // The surface canvas is locked for this redraw, and the finally block posts it back
            // even if drawing throws.
            Canvas canvas = surfaceHolderFrequency.lockCanvas();
            Canvas gtCanvas = new Canvas(bitmapFrequency);
            try {
                smsfFrequency.InitGauge(FrequencySettingActivity.this, gtCanvas, frequencyPostion, SettingMeterSurface.GaugeType.GAUGE_HZ, 0xFFF0EFF5);
                canvas.drawBitmap(bitmapFrequency, 0, 0, null);

                if (frequencyPostion == 0) {
                    smsfFrequency.drawGauge(canvas, 60);
                } else if (frequencyPostion == 1) {
                    smsfFrequency.drawGauge(canvas, 50);
                } else {
                    smsfFrequency.drawGauge(canvas, 400);
                }
            } finally {
                if (canvas != null) {
                    surfaceHolderFrequency.unlockCanvasAndPost(canvas);
                }
            }
            UpdateFrequencyList();
            UpdateMainList();
        }
    }
}
