/*
 * Shows and edits the engine start, stop, pre-heat, timer, MPU and oil pressure settings held in
 * Gcu4KActivity.systemMemGCU4K, using a row list and one settings panel at a time inside
 * frameview. UpdateConfig copies twelve config keys into working fields. The panels edit only
 * those fields, and UpdateMainList redraws the row text from them. Every row tap, the back key,
 * the back button and the home button pass through CheckItemValue. It compares the fields with the
 * stored config and, when they differ in switch mode 2, offers to save by broadcasting the packet
 * array to the service. Save progress returns through ConfigMessageReceiver into progressValue,
 * which a background thread polls to drive a progress dialog before UpdateLayout shows the chosen
 * panel or the screen finishes.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Layout;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each editable setting exists twice: as a working copy in the int and boolean fields below, and
 * in the shared config memory. Edits touch only the fields until a save writes the whole packet.
 * The panel frames start null and are built on first use, so every panel switch null-checks the
 * others before hiding them.
 */
public class EngineStartSettingsActivity extends Activity {

    /**
     * Maps each visible row of the device type 16 list to a panel code. UpdateMainList and
     * UpdateLayout index it with the row position, so it needs at least as many entries as the c01
     * string array has titles. Codes 0, 2 and 3 select the start parameter, idle timer and cool
     * down cases of the UpdateLayout switch.
     */
    private static final int[] LISTMAIN_FOR_C01 = new int[]{
            0,//Engine start parameter
            2,//Idle Timer
            3,//Cool Down Timer
            };

    /**
     * Row-to-panel map for every other device type, covering all seven panel codes. Row 1 here
     * opens panel 6 and row 2 opens panel 1, so a row's position and the switch case it reaches
     * differ. The order must stay in step with the c02 string array that supplies the row titles.
     */
    private static final int[] LISTMAIN_FOR_C02 = new int[]{
            0,//Engine start parameter
            6,//Pre-Heat Settings
            1,//Engine Stop Settings
            2,//Idle Timer
            3,//Cool Down Timer
            4,//MPU Used For
            5,//Oil Pressure Confirms Engine Started
    };

    private final static String TAG = "EngineStartSettingsActivity";
    Context mContext;
    LocalBroadcastManager localBroadcastManager;
    ConfigMessageReceiver configMessageReceiver;
    int deviceType;
    ProcessDialog processDialog = null;
    FrameLayout frameMain;
    FrameLayout frameLayoutBottom;
    FrameLayout frameview;
    View viewMain;
    View viewNotification;
    ImageButton btnBack;
    ImageButton btnHome;
    ListView listMain;
    ListView listNotification;
    /**
     * Row whose panel is shown, also passed to SystemSettingAdapter on each rebuild. It starts at
     * 255, which matches no real row, so the first tap on any row passes the repeat check in
     * ListItemClickEvent.
     */
    int selectPostion;
    /**
     * Count of real rows taken from the string array. Padding rows added by UpdateMainList sit at
     * or beyond this index, and ListItemClickEvent ignores taps on them.
     */
    int maxPostion;
    /**
     * Set in listMain's first layout pass to one seventh of its height and passed to
     * SystemSettingAdapter. It is zero until that pass runs.
     */
    int listMainRowHeight;
    int listMainRowWidth;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted from the
     * save polling thread run on the UI thread.
     */
    Handler mHandler = new Handler();
    /**
     * Save progress written by the receiver's WriteConfigProgress callback and read by the polling
     * thread. It is volatile so that thread sees each new value. Any value of 100 or more ends the
     * polling loop, and exactly 200 is handled as a failed save.
     */
    volatile int progressValue = 0;
    /**
     * Pixel text size derived from listMainRowHeight, reused for the notification list and its
     * title.
     */
    float textSize;
    /**
     * Per-row flags for SystemSettingAdapter. The array is made on the first UpdateMainList call
     * and every later rebuild reuses it.
     */
    boolean[] listQuick = null;
    FrameLayout frameLayoutEngineStart;
    TextView textViewStartAttempts;
    TextView textViewStartAttemptsValue;
    TextView textViewCranking;
    TextView textViewCrankingValue;
    TextView textViewBetweenCrankings;
    TextView textViewBetweenCrankingsValue;
    TextView textViewGensetRunning;
    TextView textViewGensetRunningValue;
    Switch aSwitchGensetRunning;
    FrameLayout frameLayoutEngineStop;
    FrameLayout frameLayoutIdle;
    FrameLayout frameLayoutCoolDown;
    FrameLayout frameLayoutMPU;
    ListView listViewMPU;
    /**
     * Index of the ticked MPU option. UpdateMainList also uses it directly as an index into the
     * MPU string array, so it must be below that array's length.
     */
    int intMpuConfirms;
    /**
     * Item height for the MPU list, computed in that list's first layout pass. UpdateMPUList
     * passes it to the adapter, so it is zero if that method runs earlier.
     */
    int listItemHeight;
    /**
     * Item height for the engine stop list, set in its first layout pass with the divider height
     * already subtracted.
     */
    int listEngineStopHeight;
    int intStartAttempts;
    int intCranking;
    int intBetWeenCrankings;
    /**
     * Holds only the low 15 bits of config key 17. The top bit is kept apart in bGensetRunning,
     * and CheckItemValue merges it back before comparing.
     */
    int intGensetRunning;
    boolean bGensetRunning;
    FrameLayout frameLayoutPreHeat;
    FrameLayout frameLayoutPreHeatSub;
    Switch aSwitchPreHeat;
    boolean bPreHeat;
    TextView textViewPreHeat;
    TextView textViewPreHeatTimer;
    TextView textViewPreHeatTimerValue;
    TextView textViewPreHeatTemper;
    TextView textViewPreHeatTemperValue;
    int intPreHeatTimer;
    /**
     * Low 15 bits of config key 90; the top bit of that key lives in bPreHeat.
     */
    int intPreHeatTemp;
    FrameLayout frameLayoutOilPressure;
    FrameLayout frameLayoutOilPressureSub;
    Switch aSwitchOilPreConEngStart;
    TextView textViewOilPreConEngStart;
    TextView textViewOilPreDisStart;
    TextView textViewOilPreDisStartValue;
    TextView textViewOilPreNote;
    /**
     * Low 15 bits of config key 45; the top bit of that key lives in bOilPreConEngStart.
     */
    int intStartPSI;
    boolean bOilPreConEngStart;
    /**
     * Index of the ticked engine stop entry, compared and saved as the raw value of key 68.
     */
    int intEnergizedSelect;
    TextView textViewStopTimer;
    TextView textViewStopTimerValue;
    TextView textViewStopTimerUnit;
    ListView listViewEngineStop;
    int intStopTimer;
    int intIdleTimer;
    int intCoolDownTimer;
    TextView textViewIdleTimer;
    TextView textViewIdleTimerValue;
    TextView textViewCoolDownTimer;
    TextView textViewCoolDownTimerValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_voltage_setting layout. This screen's own title text is set later,
        // in listMain's first layout pass.
        setContentView(R.layout.activity_voltage_setting);
        // Keeps the display on while this screen is in front.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        frameview = (FrameLayout) findViewById(R.id.FrameView);

        //add include layout
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        // The notification panel is the default content of frameview. Every UpdateLayout case
        // hides it once a row's panel is shown.
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);
        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        // Runs once after the first layout pass, because the listener removes itself first.
        // btnBack is assigned further down in onCreate, but this callback fires only after layout,
        // so the button exists by then.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameMainTitle = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                VoltageSettingLayout.setSystemBackButton(EngineStartSettingsActivity.this, frameMainTitle, btnBack);
            }
        });
        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        // Sizing waits for the first layout pass because listMain has no height before it. The
        // listener removes itself, so measuring and the first build of both lists happen only
        // once.
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                TextView mainTitle = (TextView) viewMain.findViewById(R.id.TextTitle);
                mainTitle.setText(getResources().getString(R.string.system_setting_engine));

                // Seven rows fill the list height; for example, a 700 px list gives rows of 100
                // px.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();

                // The integer part is evaluated first, so the division truncates before the float
                // factor is applied. With a 100 px row: 100 * 15 = 1500, 1500 / 51 = 29, and 29 *
                // 1.3 gives about 37.7 px.
                mainTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.3f);
                // Height is read before the new wrap-content params replace the old ones, then set
                // again below so the title keeps the height it had.
                int titleHeight = mainTitle.getHeight();
                textSize = listMainRowHeight * 15 / 51 * 1.3f;

                Layout.getDesiredWidth(mainTitle.getText().toString(), 0, mainTitle.getText().length(), mainTitle.getPaint());
                int boardWidth = listMainRowWidth;
                // The title starts 10 percent in from the left and takes the remaining width. A
                // 1000 px list puts it at x = 100 with a width of 900.
                int buttonLeft = (int) (boardWidth * 0.10f);

                int widthSize = boardWidth - buttonLeft;

                mainTitle.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

                mainTitle.setWidth(widthSize);
                mainTitle.setX(buttonLeft);
                mainTitle.setY(0);
                mainTitle.setHeight(titleHeight); /*set high*/

                // Both lists are first built here, not directly in onCreate, because they need the
                // row height and text size measured above.
                UpdateMainList();

                UpdateNotificationList(textSize);
                /*Notification*/
                TextView notificationTitle = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                notificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });

        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);

        // Back and home both go through CheckItemValue, using 254 and 255, which never collide
        // with a row index. CheckItemValue and its save dialog treat these codes as requests to
        // leave, not as panel switches.
        btnBack = new ImageButton(EngineStartSettingsActivity.this);
        btnBack.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(254);
            }
        });

        btnHome = new ImageButton(EngineStartSettingsActivity.this);
        btnHome.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(255);
            }
        });

        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        // Places the home button once the bottom bar has a measured size. The listener removes
        // itself, so the button is added only once.
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int buttonWidth = frameLayoutBottom.getWidth();
                int buttonHeight = frameLayoutBottom.getHeight();

                // The four values scale with the bar size. For a 1024 x 81 px bar, a = 13, b = 25,
                // c = 79 and d = 54. c and d are also the width and height given to addView.
                int a = buttonHeight * 13 / 81;
                int b = buttonWidth * 25 / 1024;
                int c = buttonWidth * 79 / 1024;
                int d = buttonHeight * 54 / 81;

                SystemFunction.setImageButton(btnHome, b, a, c, d);

                Drawable d_home = getResources().getDrawable(R.mipmap.btn_home);
                btnHome.setBackground(d_home);
                frameLayoutBottom.addView(btnHome, c, d);
            }
        });

        // 255 is the home code in CheckItemValue, so no list row starts selected.
        this.selectPostion = 255;
        // Without loaded config memory, the working fields keep their default zeros and false
        // flags, and CheckItemValue skips the comparison.
        if (Gcu4KActivity.systemMemGCU4K != null) {
            UpdateConfig();
        }

        // Callbacks for the service broadcasts. A cancelled reconnect and a disconnect both finish
        // with result 2, and idle finishes with result 1. The empty UpdateView leaves the working
        // values untouched while they are being edited.
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void UpdateView() {
            }

            @Override
            public void WriteConfigProgress(int ProgressValue) {
                progressValue = ProgressValue;
            }

            @Override
            public void ServerReconnectDevice() {
                // The null check keeps at most one reconnect dialog open. ServerIsConnectDevice
                // clears the field, so a later reconnect can show a new one.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            /*Close Service*/
                            Intent intent_close = SendBroadcastIntent.SendBroadCloseService();
                            // Cancelling the wait asks the service to close, then leaves with
                            // result 2, the same result as a disconnect.
                            localBroadcastManager.sendBroadcast(intent_close);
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
            public void Server_disconnect() {
                setResult(2);
                finish();
            }

            @Override
            public void getIdle() {
                setResult(1);
                finish();
            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter myIntentFilter = null;
        // One receiver object is registered for three actions: config, idle and message. A single
        // unregister call for that receiver removes all three registrations.
        myIntentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        myIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, myIntentFilter);
        myIntentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        myIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, myIntentFilter);
        myIntentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        myIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, myIntentFilter);
    }

    /**
     * Copies twelve config keys from the shared memory into the working fields, which throws away
     * any unsaved edits. For keys 17, 90 and 45, the top bit becomes a boolean and the low 15 bits
     * become the value. For example, a raw 0x8005 for key 17 gives bGensetRunning true and
     * intGensetRunning 5. onCreate calls it only when systemMemGCU4K is set.
     */
    void UpdateConfig() {
        intStartAttempts = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(65);
        intCranking = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(67);
        intBetWeenCrankings = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(86);
        intGensetRunning = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(17);
        bGensetRunning = (intGensetRunning & 0x8000) == 0x8000;
        intGensetRunning = intGensetRunning & 0x7fff;
        intPreHeatTimer = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(66);
        intPreHeatTemp = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(90);
        bPreHeat = (intPreHeatTemp & 0x8000) == 0x8000;
        intPreHeatTemp = intPreHeatTemp & 0x7fff;
        intEnergizedSelect = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(68);
        intStopTimer = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(69);
        intIdleTimer = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(70);
        intCoolDownTimer = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(74);
        intMpuConfirms = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(31);
        intStartPSI = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(45);
        // Logged before the mask below, so the flag bit still shows in the hex text.
        Log.d(TAG, "intStartPSI:" + Integer.toHexString(intStartPSI));
        bOilPreConEngStart = ((intStartPSI & 0x8000) == 0x8000);
        intStartPSI = intStartPSI & 0x7fff;
    }

    /**
     * Gate for every panel switch and for leaving. position is a row index, 254 for back or 255
     * for home. If the working values differ from the stored config, in switch mode 2 with
     * settings enabled, a SaveDialog offers to write them; otherwise it goes straight to the panel
     * or leaves. Home sets result 1 before finishing, while back finishes without setting a
     * result.
     */
    void CheckItemValue(final int position) {

        boolean bIsConfigChange = false;

        // With no config memory loaded, bIsConfigChange stays false and no save is offered.
        if (Gcu4KActivity.systemMemGCU4K != null) {
            if (Gcu4KActivity.infoClass.bEnableSetting) {
                int gensetRunning;
                int preHeatTemp;
                int startPSI;

                // Flags are folded back into bit 15 so each value matches the raw form
                // UpdateConfig read. For example, intGensetRunning 5 with the flag on gives
                // 0x8005.
                if (bGensetRunning) {
                    gensetRunning = intGensetRunning | 0x8000;
                } else {
                    gensetRunning = intGensetRunning;
                }
                if (bPreHeat) {
                    preHeatTemp = intPreHeatTemp | 0x8000;
                } else {
                    preHeatTemp = intPreHeatTemp;
                }
                if (bOilPreConEngStart) {
                    startPSI = intStartPSI | 0x8000;
                } else {
                    startPSI = intStartPSI;
                }

                // The value array and the key array are parallel and follow the order UpdateConfig
                // reads in. A new setting must be added to both, at the same index.
                bIsConfigChange = Gcu4KActivity.systemMemGCU4K.isConfigChange(new int[]{
                                intStartAttempts,
                                intCranking,
                                intBetWeenCrankings,
                                gensetRunning,
                                intPreHeatTimer,
                                preHeatTemp,
                                intEnergizedSelect,
                                intStopTimer,
                                intIdleTimer,
                                intCoolDownTimer,
                                intMpuConfirms,
                                startPSI},
                        new int[]{65, 67, 86, 17, 66, 90, 68, 69, 70, 74, 31, 45});
            }
        }

        // Saving is offered only in switch mode 2 with settings enabled. In any other case the
        // request proceeds at once and the working fields keep their values.
        if (bIsConfigChange && Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting) {
            new SaveDialog(EngineStartSettingsActivity.this, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(final int postion) {
                    // Copies the first packetInfo.length entries of packetInfo.arrays into a new
                    // array for the write request, so the whole packet is sent, not just the
                    // changed keys.
                    int size = Gcu4KActivity.systemMemGCU4K.packetInfo.length;
                    int[] array_packetRequest = new int[size];
                    System.arraycopy(Gcu4KActivity.systemMemGCU4K.packetInfo.arrays, 0, array_packetRequest, 0, size);
                    Intent intent_sent_arrays = SendBroadcastIntent.SendBroad2ServerWriteConfig(array_packetRequest);
                    // Reset before the broadcast so a 100 or 200 left over from an earlier save
                    // cannot end the polling loop at once.
                    progressValue = 0;
                    localBroadcastManager.sendBroadcast(intent_sent_arrays);
                    // This local dialog shadows the processDialog field used for reconnects, so
                    // the save dialog and the reconnect dialog never dismiss or clear each other.
                    final ProcessDialog processDialog = new ProcessDialog(EngineStartSettingsActivity.this);
                    processDialog.show();
                    // Polls progressValue every 100 ms and posts it to the dialog through
                    // mHandler, so the update runs on the UI thread. The loop ends once the value
                    // reaches 100 or more, then waits 2 s more; it ends at once if the activity is
                    // finishing.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            do {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });
                                SystemClock.sleep(100);
                            } while (progressValue < 100 && !EngineStartSettingsActivity.this.isFinishing());
                            // When the activity is finishing, the thread returns here, so none of
                            // the result handling below runs.
                            if (EngineStartSettingsActivity.this.isFinishing())
                                return;
                            SystemClock.sleep(2000);
                            processDialog.dismiss();

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // 200 marks a failed save. A failure dialog is shown and a
                                    // requested row still opens its panel, while back and home do
                                    // not leave the screen. Any other final value counts as
                                    // success.
                                    if (progressValue == 200) {
                                        new WarningDialog(EngineStartSettingsActivity.this, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                            @Override
                                            public void BtnClickOK() {
                                            }
                                        });
                                        if (postion != 254 && postion != 255) {
                                            UpdateCheck(postion);
                                        }
                                    } else {
                                        // On success the request completes as if nothing had
                                        // changed: home leaves with result 1, back just finishes,
                                        // and a row opens its panel.
                                        if (postion == 255) {
                                            setResult(1);
                                            finish();
                                        } else if (postion == 254) {
                                            finish();
                                        } else {
                                            UpdateCheck(postion);
                                        }
                                    }
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void BtnClickNO(int postion) {
                    // Declining a save before a row switch reloads the fields from the stored
                    // config, so the edits are dropped before the row opens. Back and home leave
                    // without reloading.
                    if (postion == 255) {
                        setResult(1);
                        finish();
                    } else if (postion == 254) {
                        finish();
                    } else {
                        UpdateConfig();
                        UpdateCheck(postion);
                    }
                }
            }, position);
        } else {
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
        // Re-applies the stored language and rebuilds the main list, so row titles and value text
        // are read from resources again when the screen comes back.
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        UpdateMainList();
        super.onRestart();
    }

    @Override
    protected void onPause() {
        // Paired with StartCount and SetInApp(true) in onResume.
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
        // Result 12 from the password screen moves state 1 to 2. With state 2, the next onResume
        // sets it back to 1 instead of prompting.
        if (resultCode == 12) {
            if (UserPanel.passCodeState == 1) UserPanel.passCodeState = 2;
        }
    }

    @Override
    protected void onResume() {
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);
        // State 1 prompts for the passcode. It switches to 2 before launching, so the onResume
        // that follows the password screen's return takes the other branch and resets to 1 rather
        // than prompting again. Request code 6 and key_pswd_state 3 go to AppPasswordActivity.
        if (UserPanel.passCodeState == 1) {
            UserPanel.passCodeState = 2;
            Intent intent = new Intent(EngineStartSettingsActivity.this, AppPasswordActivity.class);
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
    public boolean onTouchEvent(MotionEvent event) {
        // Only the initial press of a gesture reports a touch. brightness is checked for null
        // before use.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();/*initialization*/
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the back button, code 254. The superclass handler is
        // not called for this key, so CheckItemValue decides whether and how the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CheckItemValue(254);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rebuilds the row list from scratch with a new adapter on each call, so row text always
     * reflects the current working fields. Device type 16 takes titles from the c01 array and
     * codes from LISTMAIN_FOR_C01; any other type uses c02 and LISTMAIN_FOR_C02. Codes 0 and 1
     * show '>', 2 and 3 show minutes, 4 shows the MPU option name, 5 shows PSI or disable, and 6
     * shows enable or disable.
     */
    void UpdateMainList() {
        TypedArray typedArray;
        if (Gcu4KActivity.infoClass.deviceInfo.deviceType == 16) {
            typedArray = getResources()
                    .obtainTypedArray(R.array.gcu4k_config_settings_engine_c01_onsite);
        } else {
            typedArray = getResources()
                    .obtainTypedArray(R.array.gcu4k_config_settings_engine_c02_onsite);
        }
        List<Map<String, ?>> data = new ArrayList<Map<String, ?>>();
        // The row count comes from the string array, and each index i also reads the LISTMAIN
        // array, which must therefore be at least this long.
        maxPostion = typedArray.length();
        for (int i = 0; i < maxPostion; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));
            map.put("TextValue", ">");

            int position = 0;
            if (Gcu4KActivity.infoClass.deviceInfo.deviceType == 16) {
                position = LISTMAIN_FOR_C01[i];
            } else {
                position = LISTMAIN_FOR_C02[i];
            }

            if (position == 2) {
                map.put("TextValue", intIdleTimer + " min");
            } else if (position == 3) {
                map.put("TextValue", intCoolDownTimer + " min");
            } else if (position == 4) {
                TypedArray typedArray1 = getResources().obtainTypedArray(R.array.array_engine_settings_mpu_used_for_engine_start);
                // intMpuConfirms selects the option text, so it must be a valid index into the MPU
                // option array.
                map.put("TextValue", getResources().getString(typedArray1.getResourceId(intMpuConfirms, 0)));
            } else if (position == 5) {
                // The oil pressure row shows the start PSI only while the flag bit is set. A
                // stored 0x800F gives '15 Psi', while 0x000F gives the disable text.
                if (bOilPreConEngStart) {
                    map.put("TextValue", intStartPSI + " Psi");
                } else {
                    map.put("TextValue", getResources().getString(R.string.disable));
                }
            } else if (position == 6) {
                if (bPreHeat) {
                    map.put("TextValue", getResources().getString(R.string.enable));
                } else {
                    map.put("TextValue", getResources().getString(R.string.disable));
                }
            }

            data.add(map);
        }

        // Pads the list with blank rows up to six; for example, three titles are followed by three
        // empty rows. Their positions are at or past maxPostion, so taps on them are ignored.
        if (maxPostion < 6) {
            for (int i = 0; i < (6 - typedArray.length()); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("TextDescript", "");
                map.put("TextValue", "");
                data.add(map);
            }
        }

        // listQuick is sized from the first array read and kept for the activity's life. Setting
        // index 2 requires at least three rows and flags the third row for the adapter.
        if (listQuick == null) {
            listQuick = new boolean[typedArray.length()];
            Arrays.fill(listQuick, false);

            listQuick[2] = true;
        }

        // The adapter receives three view ids for two keys, plus listQuick, the selected row and
        // the measured row size. Both sizes are zero before listMain's first layout pass.
        SystemSettingAdapter adapter = new SystemSettingAdapter(this,
                data,
                R.layout.list_layout_function,
                new String[]{"TextDescript", "TextValue"},
                new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function},
                listQuick,
                selectPostion,
                listMainRowWidth,
                listMainRowHeight);
        listMain.setAdapter(adapter);
    }

    /**
     * Fills the notification panel with one entry from resources and sizes its divider from the
     * list height; for example, a 369 px list gives a 10 px divider. It reads getHeight, and its
     * only caller is listMain's first layout pass.
     */
    void UpdateNotificationList(float textSize) {
        List<Map<String, ?>> data = new ArrayList<Map<String, ?>>();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("TextDescript", getResources().getString(R.string.engine_settings_notification_1));
        data.add(map);

        NotificationAdapter notificationAdapter = new NotificationAdapter(this,
                data,
                new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
                new String[]{"TextDescript", "TextTitle"},
                new int[]{R.id.TextDescript, R.id.TextTitle},
                textSize);
        int align_height = listNotification.getHeight();
        int dodecagon_height = align_height * 10 / 369;
        listNotification.setDividerHeight(dodecagon_height);
        listNotification.setAdapter(notificationAdapter);
    }

    /**
     * Ignores taps on padding rows, at or past maxPostion, and on the row already shown. Any other
     * tap goes through CheckItemValue, which may offer to save before switching.
     */
    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();//initialization
            if (position >= maxPostion)
                return;

            if (selectPostion == position) {
                return;
            }
            CheckItemValue(position);
        }
    }

    /**
     * Single entry point for switching panels. CheckItemValue and its save dialog call it once any
     * save decision is made.
     */
    void UpdateCheck(int postion) {
        UpdateLayout(postion);
    }

    /**
     * Records the row and rebuilds the list so the selection shows. It then maps the row through
     * the LISTMAIN array to a panel code and runs that case. Each case builds its panel once,
     * reuses it later, reloads its views from the working fields, and enables it only in switch
     * mode 2 with bEnableSetting. Each case also hides the notification view and every other built
     * panel. position must be a valid index into the LISTMAIN array for the device type.
     */
    void UpdateLayout(int position) {
        selectPostion = position;
        UpdateMainList();/*初始化*/

        int layout_position = 0;
        if (Gcu4KActivity.infoClass.deviceInfo.deviceType == 16) {
            layout_position = LISTMAIN_FOR_C01[position];
        } else {
            layout_position = LISTMAIN_FOR_C02[position];
        }

        // Codes: 0 start parameters, 1 engine stop, 2 idle timer, 3 cool down, 4 MPU, 5 oil
        // pressure confirm, 6 pre-heat. A code outside 0 to 6 changes only the selection.
        switch (layout_position) {
            case 0:
                // Views and listeners are created only on the first visit and kept in fields.
                // Later visits take the else branch and just make the frame visible again.
                if (frameLayoutEngineStart == null) {
                    frameLayoutEngineStart = new FrameLayout(EngineStartSettingsActivity.this);
                    textViewStartAttempts = new TextView(EngineStartSettingsActivity.this);
                    textViewStartAttemptsValue = new TextView(EngineStartSettingsActivity.this);
                    textViewStartAttemptsValue.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();//initialization
                            // Each value field opens a ComputerDialog anchored to itself. On
                            // success, the returned ID becomes the new working value and the text
                            // is updated, but nothing reaches the config until CheckItemValue
                            // saves.
                            new ComputerDialog(
                                    EngineStartSettingsActivity.this,
                                    new ComputerDialog.VDialogClickListener() {
                                        @Override
                                        public void ComputerDone(boolean bSuccess, int ID, int nSubID, int Value) {
                                            if (bSuccess) {
                                                intStartAttempts = ID;
                                                textViewStartAttemptsValue.setText(intStartAttempts + " Attempts");
                                            }
                                        }
                                    },
                                    9, 1).show(textViewStartAttemptsValue);
                        }
                    });
                    textViewBetweenCrankings = new TextView(EngineStartSettingsActivity.this);
                    textViewBetweenCrankingsValue = new TextView(EngineStartSettingsActivity.this);
                    textViewBetweenCrankingsValue.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();//initialization
                            new ComputerDialog(
                                    EngineStartSettingsActivity.this,
                                    new ComputerDialog.VDialogClickListener() {
                                        @Override
                                        public void ComputerDone(boolean bSuccess, int ID, int nSubID, int Value) {
                                            if (bSuccess) {
                                                intBetWeenCrankings = ID;
                                                textViewBetweenCrankingsValue.setText(intBetWeenCrankings + " sec");
                                            }
                                        }
                                    },
                                    99, 2).show(textViewBetweenCrankingsValue);
                        }
                    });
                    textViewCranking = new TextView(EngineStartSettingsActivity.this);
                    textViewCrankingValue = new TextView(EngineStartSettingsActivity.this);
                    textViewCrankingValue.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();//initialization
                            new ComputerDialog(
                                    EngineStartSettingsActivity.this,
                                    new ComputerDialog.VDialogClickListener() {
                                        @Override
                                        public void ComputerDone(boolean bSuccess, int ID, int nSubID, int Value) {
                                            if (bSuccess) {
                                                intCranking = ID;
                                                textViewCrankingValue.setText(intCranking + " sec");
                                            }
                                        }
                                    },
                                    30, 2).show(textViewCrankingValue);
                        }
                    });
                    textViewGensetRunning = new TextView(EngineStartSettingsActivity.this);
                    textViewGensetRunningValue = new TextView(EngineStartSettingsActivity.this);
                    textViewGensetRunningValue.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();//initialization
                            new ComputerDialog(
                                    EngineStartSettingsActivity.this,
                                    new ComputerDialog.VDialogClickListener() {
                                        @Override
                                        public void ComputerDone(boolean bSuccess, int ID, int nSubID, int Value) {
                                            if (bSuccess) {
                                                intGensetRunning = ID;
                                                textViewGensetRunningValue.setText(intGensetRunning + " Hr");
                                            }
                                        }
                                    },
                                    10, 1).show(textViewGensetRunningValue);
                        }
                    });
                    // Turning the switch off hides the hours field but keeps intGensetRunning, so
                    // turning it back on shows the old number. On save only bit 15 differs.
                    aSwitchGensetRunning = new Switch(EngineStartSettingsActivity.this);
                    aSwitchGensetRunning.setChecked(bGensetRunning);
                    aSwitchGensetRunning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            /*初始化*/
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            bGensetRunning = isChecked;
                            if (bGensetRunning) {
                                textViewGensetRunningValue.setVisibility(View.VISIBLE);
                            } else {
                                textViewGensetRunningValue.setVisibility(View.GONE);
                            }
                        }
                    });
                    // The layout helper places the frame's views. The code below takes child 1 of
                    // frameLayoutEngineStart as the help button, so the helper must put that
                    // button at index 1 or the cast fails.
                    VoltageSettingLayout.LayoutEngineStartParameter(EngineStartSettingsActivity.this,
                            frameview,
                            frameLayoutEngineStart,
                            textViewStartAttempts,
                            textViewStartAttemptsValue,
                            textViewCranking,
                            textViewCrankingValue,
                            textViewBetweenCrankings,
                            textViewBetweenCrankingsValue,
                            textViewGensetRunning,
                            textViewGensetRunningValue,
                            aSwitchGensetRunning,
                            getResources().getStringArray(R.array.array_engine_settings_engine_start_parameter));

                    ImageButton imageButton = (ImageButton) frameLayoutEngineStart.getChildAt(1);
                    imageButton.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();//initialization
                            TypedArray typedArray = getResources().obtainTypedArray(R.array.help_engine_start_array_id);
                            new HelpDialog(EngineStartSettingsActivity.this, typedArray, new HelpDialog.VDialogDismiss() {
                                @Override
                                public void Dismiss() {
                                    if (UserPanel.brightness != null)
                                        UserPanel.brightness.TouchScreen();//initialization
                                }
                            }).Show();
                        }
                    });

                    if (bGensetRunning) {
                        textViewGensetRunningValue.setVisibility(View.VISIBLE);
                    } else {
                        textViewGensetRunningValue.setVisibility(View.GONE);
                    }
                } else {
                    frameLayoutEngineStart.setVisibility(View.VISIBLE);
                }

                // Visibility is set from the flag directly on every visit, because setChecked
                // below fires the listener only when the checked state actually changes.
                if (bGensetRunning) {
                    textViewGensetRunningValue.setVisibility(View.VISIBLE);
                } else {
                    textViewGensetRunningValue.setVisibility(View.GONE);
                }
                aSwitchGensetRunning.setChecked(bGensetRunning);
                // Text is refreshed from the working fields on every visit, so values reloaded
                // after a declined save appear here.
                textViewStartAttemptsValue.setText(intStartAttempts + " Attempts");
                textViewBetweenCrankingsValue.setText(intBetWeenCrankings + " sec");
                textViewCrankingValue.setText(intCranking + " sec");
                textViewGensetRunningValue.setText(intGensetRunning + " Hr");


                // The panel is enabled only in switch mode 2 with settings enabled; any other mode
                // shows it read-only.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutEngineStart,
                        Gcu4KActivity.infoClass.intSwitchMode == 2 ? Gcu4KActivity.infoClass.bEnableSetting : false);

                // Child 1, the help button, is re-enabled after the panel-wide change, so help
                // stays reachable when the panel is read-only.
                frameLayoutEngineStart.getChildAt(1).setEnabled(true);

                // Value text is set back to black after the enable change, whichever state the
                // panel ends in.
                textViewStartAttemptsValue.setTextColor(Color.BLACK);
                textViewBetweenCrankingsValue.setTextColor(Color.BLACK);
                textViewCrankingValue.setTextColor(Color.BLACK);
                textViewGensetRunningValue.setTextColor(Color.BLACK);

                // All panels share frameview, so the notification view and every other panel built
                // so far are hidden. The null checks cover panels that have not been visited yet.
                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                if (frameLayoutEngineStop != null)
                    frameLayoutEngineStop.setVisibility(View.GONE);

                if (frameLayoutIdle != null)
                    frameLayoutIdle.setVisibility(View.GONE);

                if (frameLayoutCoolDown != null)
                    frameLayoutCoolDown.setVisibility(View.GONE);

                if (frameLayoutMPU != null)
                    frameLayoutMPU.setVisibility(View.GONE);

                if (frameLayoutOilPressure != null)
                    frameLayoutOilPressure.setVisibility(View.GONE);

                if (frameLayoutPreHeat != null)
                    frameLayoutPreHeat.setVisibility(View.GONE);
                break;
            case 1:
                if (frameLayoutEngineStop == null) {
                    frameLayoutEngineStop = new FrameLayout(EngineStartSettingsActivity.this);

                    listViewEngineStop = new ListView(EngineStartSettingsActivity.this);
                    // Tapping an entry stores its index in intEnergizedSelect and rebuilds the
                    // list so the tick moves.
                    listViewEngineStop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();//initialization
                            intEnergizedSelect = position;
                            UpdateEngineStopList();
                        }
                    });
                    // Item height depends on the list's measured height, so the first
                    // UpdateEngineStopList waits for this one-time layout callback. Two items fill
                    // the list: a 400 px list gives 200, a divider of 200 / 51 = 3, and an item
                    // height of 197.
                    listViewEngineStop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listViewEngineStop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            listEngineStopHeight = (listViewEngineStop.getHeight() / 2);
                            int listHeight = listEngineStopHeight * 1 / 51;
                            listEngineStopHeight -= listHeight;
                            listViewEngineStop.setDividerHeight(listHeight);
                            UpdateEngineStopList();
                        }
                    });

                    textViewStopTimer = new TextView(EngineStartSettingsActivity.this);
                    textViewStopTimerValue = new TextView(EngineStartSettingsActivity.this);
                    textViewStopTimerValue.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();//initialization
                            new ComputerDialog(
                                    EngineStartSettingsActivity.this,
                                    new ComputerDialog.VDialogClickListener() {
                                        @Override
                                        public void ComputerDone(boolean bSuccess, int ID, int nSubID, int Value) {
                                            if (bSuccess) {
                                                intStopTimer = ID;
                                                textViewStopTimerValue.setText(intStopTimer + "");
                                            }
                                        }
                                    },
                                    99, 2).show(textViewStopTimerValue);
                        }
                    });
                    textViewStopTimerValue.setText(intStopTimer + " sec");
                    textViewStopTimerUnit = new TextView(EngineStartSettingsActivity.this);
                    VoltageSettingLayout.LayoutEngineStopParameter(EngineStartSettingsActivity.this,
                            frameview,
                            frameLayoutEngineStop,
                            listViewEngineStop,
                            textViewStopTimer,
                            textViewStopTimerValue,
                            textViewStopTimerUnit,
                            getResources().getStringArray(R.array.array_engine_settings_engine_stop_parameter));

                    // Child 1 of the built frame is cast to the help button, so
                    // LayoutEngineStopParameter must place it at that index.
                    ImageButton imageButton = (ImageButton) frameLayoutEngineStop.getChildAt(1);
                    imageButton.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();//initialization
                            TypedArray typedArray = getResources().obtainTypedArray(R.array.help_engine_stop_array_id);
                            new HelpDialog(EngineStartSettingsActivity.this, typedArray, new HelpDialog.VDialogDismiss() {
                                @Override
                                public void Dismiss() {
                                    if (UserPanel.brightness != null)
                                        UserPanel.brightness.TouchScreen();//initialization
                                }
                            }).Show();
                        }
                    });
                } else {
                    // On a later visit the list is already measured, so it is rebuilt directly
                    // with the stored item height and the stop time is reloaded.
                    frameLayoutEngineStop.setVisibility(View.VISIBLE);
                    UpdateEngineStopList();
                    textViewStopTimerValue.setText(intStopTimer + " sec");
                }

                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutEngineStop,
                        Gcu4KActivity.infoClass.intSwitchMode == 2 ? Gcu4KActivity.infoClass.bEnableSetting : false);

                // Help stays enabled even when the panel itself is disabled.
                frameLayoutEngineStop.getChildAt(1).setEnabled(true);
                textViewStopTimerValue.setTextColor(Color.BLACK);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                if (frameLayoutEngineStart != null)
                    frameLayoutEngineStart.setVisibility(View.GONE);

                if (frameLayoutIdle != null)
                    frameLayoutIdle.setVisibility(View.GONE);

                if (frameLayoutCoolDown != null)
                    frameLayoutCoolDown.setVisibility(View.GONE);

                if (frameLayoutMPU != null)
                    frameLayoutMPU.setVisibility(View.GONE);

                if (frameLayoutOilPressure != null)
                    frameLayoutOilPressure.setVisibility(View.GONE);

                if (frameLayoutPreHeat != null)
                    frameLayoutPreHeat.setVisibility(View.GONE);
                break;
            case 2:
                if (frameLayoutIdle == null) {
                    frameLayoutIdle = new FrameLayout(EngineStartSettingsActivity.this);
                    textViewIdleTimer = new TextView(EngineStartSettingsActivity.this);
                    textViewIdleTimerValue = new TextView(EngineStartSettingsActivity.this);
                    textViewIdleTimerValue.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();//initialization
                            new ComputerDialog(
                                    EngineStartSettingsActivity.this,
                                    new ComputerDialog.VDialogClickListener() {
                                        @Override
                                        public void ComputerDone(boolean bSuccess, int ID, int nSubID, int Value) {
                                            if (bSuccess) {
                                                intIdleTimer = ID;
                                                textViewIdleTimerValue.setText(intIdleTimer + " min");
                                            }
                                        }
                                    },
                                    30, 0).show(textViewIdleTimerValue);
                        }
                    });
                    // Idle and cool down panels use the same layout helper with different title
                    // arrays. Each panel's dialog result goes to its own timer field.
                    VoltageSettingLayout.LayoutEngineIdleTimer(EngineStartSettingsActivity.this,
                            frameview,
                            frameLayoutIdle,
                            textViewIdleTimer,
                            textViewIdleTimerValue,
                            getResources().getStringArray(R.array.array_engine_settings_idle_timer));
                } else {
                    frameLayoutIdle.setVisibility(View.VISIBLE);
                }
                // Refreshed outside the build branch, so a value reloaded by UpdateConfig shows on
                // every visit.
                textViewIdleTimerValue.setText(intIdleTimer + " min");

                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutIdle,
                        Gcu4KActivity.infoClass.intSwitchMode == 2 ? Gcu4KActivity.infoClass.bEnableSetting : false);
                textViewIdleTimerValue.setTextColor(Color.BLACK);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                if (frameLayoutEngineStart != null)
                    frameLayoutEngineStart.setVisibility(View.GONE);

                if (frameLayoutEngineStop != null)
                    frameLayoutEngineStop.setVisibility(View.GONE);

                if (frameLayoutCoolDown != null)
                    frameLayoutCoolDown.setVisibility(View.GONE);

                if (frameLayoutMPU != null)
                    frameLayoutMPU.setVisibility(View.GONE);

                if (frameLayoutOilPressure != null)
                    frameLayoutOilPressure.setVisibility(View.GONE);

                if (frameLayoutPreHeat != null)
                    frameLayoutPreHeat.setVisibility(View.GONE);
                break;
            case 3:
                if (frameLayoutCoolDown == null) {
                    frameLayoutCoolDown = new FrameLayout(EngineStartSettingsActivity.this);
                    textViewCoolDownTimer = new TextView(EngineStartSettingsActivity.this);
                    textViewCoolDownTimerValue = new TextView(EngineStartSettingsActivity.this);
                    textViewCoolDownTimerValue.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();//initialization
                            new ComputerDialog(
                                    EngineStartSettingsActivity.this,
                                    new ComputerDialog.VDialogClickListener() {
                                        @Override
                                        public void ComputerDone(boolean bSuccess, int ID, int nSubID, int Value) {
                                            if (bSuccess) {
                                                intCoolDownTimer = ID;
                                                textViewCoolDownTimerValue.setText(intCoolDownTimer + " min");
                                            }
                                        }
                                    },
                                    30, 0).show(textViewCoolDownTimerValue);
                        }
                    });
                    VoltageSettingLayout.LayoutEngineIdleTimer(EngineStartSettingsActivity.this,
                            frameview,
                            frameLayoutCoolDown,
                            textViewCoolDownTimer,
                            textViewCoolDownTimerValue,
                            getResources().getStringArray(R.array.array_engine_settings_cool_down_timer));
                } else {
                    frameLayoutCoolDown.setVisibility(View.VISIBLE);
                }
                // As with the idle panel, the text is reloaded on every visit, not only when the
                // panel is built.
                textViewCoolDownTimerValue.setText(intCoolDownTimer + " min");

                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutCoolDown,
                        Gcu4KActivity.infoClass.intSwitchMode == 2 ? Gcu4KActivity.infoClass.bEnableSetting : false);
                textViewCoolDownTimerValue.setTextColor(Color.BLACK);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                if (frameLayoutEngineStart != null)
                    frameLayoutEngineStart.setVisibility(View.GONE);

                if (frameLayoutEngineStop != null)
                    frameLayoutEngineStop.setVisibility(View.GONE);

                if (frameLayoutIdle != null)
                    frameLayoutIdle.setVisibility(View.GONE);

                if (frameLayoutMPU != null)
                    frameLayoutMPU.setVisibility(View.GONE);

                if (frameLayoutOilPressure != null)
                    frameLayoutOilPressure.setVisibility(View.GONE);

                if (frameLayoutPreHeat != null)
                    frameLayoutPreHeat.setVisibility(View.GONE);
                break;
            case 4:
                if (frameLayoutMPU == null) {
                    frameLayoutMPU = new FrameLayout(EngineStartSettingsActivity.this);
                    listViewMPU = new ListView(EngineStartSettingsActivity.this);
                    listViewMPU.setOnItemClickListener(new MpuListItemClickEvent());
                    // Seven item slots fit the list height: a 700 px list gives 100, a divider of
                    // 100 / 51 = 1, and an item height of 99. The first UpdateMPUList runs here
                    // because it needs this height.
                    listViewMPU.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listViewMPU.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            listItemHeight = (listViewMPU.getHeight() / 7);
                            int listHeight = listItemHeight * 1 / 51;
                            listItemHeight -= listHeight;
                            listViewMPU.setDividerHeight(listHeight);

                            UpdateMPUList();
                        }
                    });

                    VoltageSettingLayout.LayoutPhase(EngineStartSettingsActivity.this,
                            frameview,
                            frameLayoutMPU,
                            listViewMPU,
                            getString(R.string.engine_settings_mpu_used_for_verify_engine_start));
                } else {
                    // On a later visit the measured height is already stored, so the list is
                    // rebuilt directly to show the current tick.
                    frameLayoutMPU.setVisibility(View.VISIBLE);
                    UpdateMPUList();
                }

                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutMPU,
                        Gcu4KActivity.infoClass.intSwitchMode == 2 ? Gcu4KActivity.infoClass.bEnableSetting : false);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                if (frameLayoutEngineStart != null)
                    frameLayoutEngineStart.setVisibility(View.GONE);

                if (frameLayoutEngineStop != null)
                    frameLayoutEngineStop.setVisibility(View.GONE);

                if (frameLayoutIdle != null)
                    frameLayoutIdle.setVisibility(View.GONE);

                if (frameLayoutCoolDown != null)
                    frameLayoutCoolDown.setVisibility(View.GONE);

                if (frameLayoutOilPressure != null)
                    frameLayoutOilPressure.setVisibility(View.GONE);

                if (frameLayoutPreHeat != null)
                    frameLayoutPreHeat.setVisibility(View.GONE);
                break;
            case 5:
                if (frameLayoutOilPressure == null) {
                    frameLayoutOilPressure = new FrameLayout(EngineStartSettingsActivity.this);
                    frameLayoutOilPressureSub = new FrameLayout(EngineStartSettingsActivity.this);
                    textViewOilPreConEngStart = new TextView(EngineStartSettingsActivity.this);
                    aSwitchOilPreConEngStart = new Switch(EngineStartSettingsActivity.this);
                    // Exactly one of the PSI sub-frame and the note is visible: on shows the PSI
                    // field, off shows the note. intStartPSI keeps its value while the switch is
                    // off.
                    aSwitchOilPreConEngStart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();//initialization
                            bOilPreConEngStart = isChecked;
                            if (bOilPreConEngStart) {
                                frameLayoutOilPressureSub.setVisibility(View.VISIBLE);
                                textViewOilPreNote.setVisibility(View.GONE);
                            } else {
                                frameLayoutOilPressureSub.setVisibility(View.GONE);
                                textViewOilPreNote.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    textViewOilPreNote = new TextView(EngineStartSettingsActivity.this);
                    textViewOilPreDisStart = new TextView(EngineStartSettingsActivity.this);
                    textViewOilPreDisStartValue = new TextView(EngineStartSettingsActivity.this);
                    textViewOilPreDisStartValue.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();//initialization
                            new ComputerDialog(
                                    EngineStartSettingsActivity.this,
                                    new ComputerDialog.VDialogClickListener() {
                                        @Override
                                        public void ComputerDone(boolean bSuccess, int ID, int nSubID, int Value) {
                                            if (bSuccess) {
                                                intStartPSI = ID;
                                                textViewOilPreDisStartValue.setText(intStartPSI + " Psi");
                                            }
                                        }
                                    },
                                    40, 10).show(textViewOilPreDisStartValue);
                        }
                    });
                    VoltageSettingLayout.LayoutOilPressureConfirmsStarted(EngineStartSettingsActivity.this,
                            frameview,
                            frameLayoutOilPressure,
                            textViewOilPreConEngStart,
                            aSwitchOilPreConEngStart,
                            frameLayoutOilPressureSub,
                            textViewOilPreDisStart,
                            textViewOilPreDisStartValue,
                            textViewOilPreNote,
                            getResources().getStringArray(R.array.array_engine_settings_oil_pressure_confirms_start));
                } else {
                    frameLayoutOilPressure.setVisibility(View.VISIBLE);
                }
                // setChecked fires the listener only when the state changes. The visibility is
                // therefore also set here, so it matches bOilPreConEngStart when the switch
                // already has that state.
                textViewOilPreDisStartValue.setText(intStartPSI + " Psi");
                aSwitchOilPreConEngStart.setChecked(bOilPreConEngStart);
                if (bOilPreConEngStart) {
                    frameLayoutOilPressureSub.setVisibility(View.VISIBLE);
                    textViewOilPreNote.setVisibility(View.GONE);
                } else {
                    frameLayoutOilPressureSub.setVisibility(View.GONE);
                    textViewOilPreNote.setVisibility(View.VISIBLE);
                }

                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutOilPressure,
                        Gcu4KActivity.infoClass.intSwitchMode == 2 ? Gcu4KActivity.infoClass.bEnableSetting : false);
                textViewOilPreDisStartValue.setTextColor(Color.BLACK);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                if (frameLayoutEngineStart != null)
                    frameLayoutEngineStart.setVisibility(View.GONE);

                if (frameLayoutEngineStop != null)
                    frameLayoutEngineStop.setVisibility(View.GONE);

                if (frameLayoutIdle != null)
                    frameLayoutIdle.setVisibility(View.GONE);

                if (frameLayoutCoolDown != null)
                    frameLayoutCoolDown.setVisibility(View.GONE);

                if (frameLayoutMPU != null)
                    frameLayoutMPU.setVisibility(View.GONE);

                if (frameLayoutPreHeat != null)
                    frameLayoutPreHeat.setVisibility(View.GONE);
                break;
            case 6:
                if (frameLayoutPreHeat == null) {
                    frameLayoutPreHeat = new FrameLayout(EngineStartSettingsActivity.this);
                    frameLayoutPreHeatSub = new FrameLayout(EngineStartSettingsActivity.this);
                    aSwitchPreHeat = new Switch(EngineStartSettingsActivity.this);
                    textViewPreHeat = new TextView(EngineStartSettingsActivity.this);
                    textViewPreHeatTemper = new TextView(EngineStartSettingsActivity.this);
                    textViewPreHeatTemperValue = new TextView(EngineStartSettingsActivity.this);
                    textViewPreHeatTimer = new TextView(EngineStartSettingsActivity.this);
                    textViewPreHeatTimerValue = new TextView(EngineStartSettingsActivity.this);
                    VoltageSettingLayout.LayoutPreHeat(EngineStartSettingsActivity.this,
                            frameview,
                            frameLayoutPreHeat,
                            frameLayoutPreHeatSub,
                            textViewPreHeat,
                            aSwitchPreHeat,
                            textViewPreHeatTimer,
                            textViewPreHeatTimerValue,
                            textViewPreHeatTemper,
                            textViewPreHeatTemperValue,
                            getResources().getStringArray(R.array.array_engine_settings_pre_heat_parameter));

                    // The sub-frame starts hidden when pre-heat is off. The listener is attached
                    // only after the initial setChecked, so that call does not run it.
                    if (!bPreHeat) {
                        frameLayoutPreHeatSub.setVisibility(View.GONE);
                    }

                    aSwitchPreHeat.setChecked(bPreHeat);
                    // Toggling shows or hides the timer and temperature sub-frame; both stored
                    // values are kept while it is hidden.
                    aSwitchPreHeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            bPreHeat = isChecked;
                            if (bPreHeat) {
                                frameLayoutPreHeatSub.setVisibility(View.VISIBLE);
                            } else {
                                frameLayoutPreHeatSub.setVisibility(View.GONE);
                            }
                        }
                    });
                    textViewPreHeatTimerValue.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();//initialization
                            new ComputerDialog(
                                    EngineStartSettingsActivity.this,
                                    new ComputerDialog.VDialogClickListener() {
                                        @Override
                                        public void ComputerDone(boolean bSuccess, int ID, int nSubID, int Value) {
                                            if (bSuccess) {
                                                intPreHeatTimer = ID;
                                                textViewPreHeatTimerValue.setText(intPreHeatTimer + " sec");
                                            }
                                        }
                                    },
                                    30, 2).show(textViewPreHeatTimerValue);
                        }
                    });
                    textViewPreHeatTemperValue.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();//initialization
                            new ComputerDialog(
                                    EngineStartSettingsActivity.this,
                                    new ComputerDialog.VDialogClickListener() {
                                        @Override
                                        public void ComputerDone(boolean bSuccess, int ID, int nSubID, int Value) {
                                            if (bSuccess) {
                                                intPreHeatTemp = ID;
                                                textViewPreHeatTemperValue.setText(intPreHeatTemp + " \u00B0C");
                                            }
                                        }
                                    },
                                    30, 20).show(textViewPreHeatTemperValue);
                        }
                    });
                } else {
                    frameLayoutPreHeat.setVisibility(View.VISIBLE);
                }

                // On later visits this call runs the listener only if the flag changed since the
                // last visit, which then updates the sub-frame.
                aSwitchPreHeat.setChecked(bPreHeat);
                textViewPreHeatTimerValue.setText(intPreHeatTimer + " sec");
                textViewPreHeatTemperValue.setText(intPreHeatTemp + " \u00B0C");

                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutPreHeat,
                        Gcu4KActivity.infoClass.intSwitchMode == 2 ? Gcu4KActivity.infoClass.bEnableSetting : false);

                textViewPreHeatTimerValue.setTextColor(Color.BLACK);
                textViewPreHeatTemperValue.setTextColor(Color.BLACK);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                if (frameLayoutEngineStart != null)
                    frameLayoutEngineStart.setVisibility(View.GONE);

                if (frameLayoutEngineStop != null)
                    frameLayoutEngineStop.setVisibility(View.GONE);

                if (frameLayoutIdle != null)
                    frameLayoutIdle.setVisibility(View.GONE);

                if (frameLayoutCoolDown != null)
                    frameLayoutCoolDown.setVisibility(View.GONE);

                if (frameLayoutMPU != null)
                    frameLayoutMPU.setVisibility(View.GONE);

                if (frameLayoutOilPressure != null)
                    frameLayoutOilPressure.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the MPU option list with a tick on index intMpuConfirms, marked by the strings
     * "true" and "false" under ImageTick. The adapter also receives the item height from the first
     * layout pass and whether editing is allowed, meaning switch mode 2 with bEnableSetting.
     */
    void UpdateMPUList() {
        TypedArray typedArray = getResources().obtainTypedArray(R.array.array_engine_settings_mpu_used_for_engine_start);
        List<Map<String, ?>> data = new ArrayList<Map<String, ?>>();
        int listMaxPosition = typedArray.length();
        for (int i = 0; i < listMaxPosition; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            if (i == intMpuConfirms) {
                map.put("ImageTick", "true");
            } else {
                map.put("ImageTick", "false");
            }
            map.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));
            data.add(map);
        }

        LanguageAdapter languageAdapter = new LanguageAdapter(EngineStartSettingsActivity.this,
                data,
                R.layout.list_layout_language,
                new String[]{"ImageTick", "TextDescript"},
                new int[]{R.id.ImageTick, R.id.TextDescript},
                intMpuConfirms,
                listItemHeight,
                Gcu4KActivity.infoClass.intSwitchMode == 2 ? Gcu4KActivity.infoClass.bEnableSetting : false);
        listViewMPU.setAdapter(languageAdapter);
    }

    /**
     * Stores the tapped index as the new MPU choice and redraws the list. The value reaches the
     * config only through the save in CheckItemValue.
     */
    class MpuListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();//initialization
            intMpuConfirms = position;
            UpdateMPUList();
        }
    }

    /**
     * Follows the same pattern as UpdateMPUList for the engine stop methods, with
     * intEnergizedSelect as the ticked index and listEngineStopHeight as the item height.
     */
    void UpdateEngineStopList() {
        TypedArray typedArray = getResources().obtainTypedArray(R.array.array_engine_settings_engine_stop_method_engine);
        List<Map<String, ?>> data = new ArrayList<Map<String, ?>>();
        int listMaxPosition = typedArray.length();
        for (int i = 0; i < listMaxPosition; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            if (i == intEnergizedSelect) {
                map.put("ImageTick", "true");
            } else {
                map.put("ImageTick", "false");
            }
            map.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));
            data.add(map);
        }

        LanguageAdapter languageAdapter = new LanguageAdapter(EngineStartSettingsActivity.this,
                data,
                R.layout.list_layout_language,
                new String[]{"ImageTick", "TextDescript"},
                new int[]{R.id.ImageTick, R.id.TextDescript},
                intEnergizedSelect,
                listEngineStopHeight,
                Gcu4KActivity.infoClass.intSwitchMode == 2 ? Gcu4KActivity.infoClass.bEnableSetting : false);
        listViewEngineStop.setAdapter(languageAdapter);
    }
}
