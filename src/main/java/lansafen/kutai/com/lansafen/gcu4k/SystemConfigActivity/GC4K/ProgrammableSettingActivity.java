/*
 * Shows and edits the programmable settings for input A, input B, output A and output B, held in
 * words of Gcu4KActivity.systemMemGCU4K and in the two device input names. UpdateConfig decodes
 * those words into boolean flags, delays, temperature limits and two 16-entry tri-state output
 * arrays. UpdateLayout builds one page of views from these fields for each of the first four
 * main-list rows. The view listeners change only these fields, and nothing is sent to the device
 * until CheckItemValue runs, which happens on a row tap, on the back key or back button (0xFE) and
 * on the home button (0xFF). CheckItemValue encodes the fields again, offers to save when they
 * differ from the stored words or names, broadcasts the writes and polls progressValue, which
 * ConfigMessageReceiver fills. After that it leaves the screen, or reloads the fields with
 * UpdateConfig and opens the chosen page.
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
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.Gcu4KActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.InfoClass;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.WarningDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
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
 * Page numbers double as navigation codes: 0 to 3 open the input A, input B, output A and output B
 * pages in UpdateLayout, 0xFE finishes the screen and 0xFF finishes it with result code 1, and
 * CheckItemValue and both save dialogs route on these values.
 */
public class ProgrammableSettingActivity extends Activity {
    private static final String TAG = ProgrammableSettingActivity.class.getSimpleName();
    /**
     * Input A state: Gener and Other are set when the low two bits of words 57 and 34 are
     * non-zero, NO and A2NO when those bits equal 1, Waring when word 58 is zero, and EngineRun
     * from bit 15 of word 57. CheckItemValue encodes them back into the same words.
     */
    boolean bInputAGener, bInputANO, bInputAWaring, bInputAEngineRun, bInputAOther, bInputA2NO;
    /**
     * Input B is decoded the same way, from words 60, 41 and 61 and from bit 15 of word 60.
     */
    boolean bInputBGener, bInputBNO, bInputBWaring, bInputBEngineRun, bInputBOther, bInputB2NO;
    /**
     * bOutA and bOutB are bit 15 of words 63 and 64, bOutHeater is bit 15 of word 91 and bOutManu
     * is bit 15 of word 75. On the output A page, checking one of these three boxes clears the
     * other two.
     */
    boolean bOutA, bOutB, bOutHeater, bOutManu;
    /**
     * Raw values of words 59 and 62. Each is shared by the generator-alarm and other-function
     * subpanels of its input, so editing the delay in either subpanel changes the same number.
     */
    int intInputAPermissiveDelay, intInputBPermissiveDelay;
    /**
     * Temperature limits in °C, held in bits 0–6 (lower) and bits 8–14 (upper) of word 91, so each
     * reads back as 0 to 127.
     */
    int intLower, intUpper;
    /**
     * Input labels, first taken from deviceInfo.defineA and defineB. CheckItemValue counts a name
     * as changed when the edited text is non-empty and differs from these stored values.
     */
    String strInputA, strInputB;
    /**
     * selectPostion is the page now shown (0xFF when none is shown), and maxPostion is the number
     * of real rows in the main list, not counting padding rows.
     */
    int selectPostion, selectOutA, selectOutB, maxPostion;
    /**
     * Config word indices paired with output entries 0–11: entry i of either output can be
     * selected only while bit 15 of word OUTPUT_CHECK[i] is set. The array's length (12) also
     * fixes where entries 12–15 start.
     */
    private static final int[] OUTPUT_CHECK = {35, 36, 42, 43, 22, 23, 25, 26, 9, 10, 12, 13};

    // All GENOn
    Context mContext;
    /**
     * Host frame for the notification view, also passed to VoltageSettingLayout with each page
     * that is built.
     */
    FrameLayout frameview;
    LocalBroadcastManager localBroadcastManager;
    ConfigMessageReceiver configMessageReceiver;
    /**
     * Dialog shown while the service reconnects. It is null whenever no such dialog is up, which
     * is what stops ServerReconnectDevice from stacking dialogs. The save flows use their own
     * local ProcessDialog, not this field.
     */
    ProcessDialog processDialog = null;
    /**
     * Created with the activity on the main thread, so the runnables the polling threads post to
     * it run on the UI thread.
     */
    Handler mHandler = new Handler();
    /**
     * Progress of a config write. It is reset to 0 before a write, set by WriteConfigProgress and
     * polled by a worker thread until it reaches 100; volatile lets the worker see the updates
     * made on the main thread.
     */
    volatile int progressValue = 0;

    // MainView
    FrameLayout frameMain, frameLayoutBottom;
    View viewMain;
    View viewNotification;

    ListView listMain;
    ListView listNotification;
    /**
     * Per-row flags handed to SystemSettingAdapter. They are created all false on the first
     * UpdateMainList and reused after that.
     */
    boolean[] listQuick = null;

    int listItemHeight;
    /**
     * The main list's row height and width, measured in the first layout pass. They size the list
     * rows and the title text and are passed on to the adapter.
     */
    int listMainRowHeight;
    int listMainRowWidth;

    ImageButton btnBack, btnHome;
    /**
     * Text size in pixels derived from listMainRowHeight, reused for the notification list and its
     * title.
     */
    float textSize;

    // Progremmable input_A
    FrameLayout frameLayoutProgrammableInputA;

    TextView textViewGenerInputA, textViewOtherFunInputA;
    CheckBox checkBoxGenerInputA, checkBoxOtherInputA;
    FrameLayout frameLayoutInputASub, frameLayoutInputASub2;
    TextView textViewInputAAlarmTitle, textViewInputASignal, textViewInputANC, textViewInputANO,
            textViewInputAFailureExecution, textViewInputAWarning, textViewInputAShutdown, textViewInputAPermissive, textViewInputAPermissiveValue, textViewEngineRunningA;
    Switch aSwitchEngineRunningA;

    /**
     * editTextInputA serves the generator-alarm subpanel and editTextInputA2 the other-function
     * one. Both are created only when page 0 opens and stay null until then, which the null checks
     * in CheckItemValue rely on.
     */
    EditText editTextInputA;
    CheckBox checkBoxInputANO, checkBoxInputANC, checkBoxInputAWarning, checkBoxInputAShutdown;


    TextView textViewInputA2AlarmTitle, textViewViewInputA2Signal, textViewInputA2NO, textViewInputA2NC, textViewInputA2Permissive, textViewInputA2PermissiveValue;
    EditText editTextInputA2;
    CheckBox checkBoxInputA2NO, checkBoxInputA2NC;


    // Progremmable input_B =====================================================================================
    FrameLayout frameLayoutProgrammableInputB;

    TextView textViewGenerInputB, textViewOtherFunInputB;
    CheckBox checkBoxGenerInputB, checkBoxOtherInputB;
    FrameLayout frameLayoutInputBSub, frameLayoutInputBSub2;
    TextView textViewInputBAlarmTitle, textViewInputBSignal, textViewInputBNC, textViewInputBNO,
            textViewInputBFailureExecution, textViewInputBWarning, textViewInputBShutdown, textViewInputBPermissive, textViewInputBPermissiveValue, textViewEngineRunningB;
    Switch aSwitchEngineRunningB;
    EditText editTextInputB;
    CheckBox checkBoxInputBNO, checkBoxInputBNC, checkBoxInputBWarning, checkBoxInputBShutdown;

    TextView textViewInputB2AlarmTitle, textViewViewInputB2Signal, textViewInputB2NO, textViewInputB2NC, textViewInputB2Permissive, textViewInputB2PermissiveValue;
    /**
     * Input B counterparts, created together only when page 1 opens.
     */
    EditText editTextInputB2;
    CheckBox checkBoxInputB2NC, checkBoxInputB2NO;

    // Output_A =====================================================================================
    FrameLayout frameLayoutProgrammableOutputA;
    TextView textViewAlarmOutputA, textViewHeaterOutputA, textViewManuOutputA;
    CheckBox checkBoxAlarmOutputA, checkBoxHeaterOutputA, checkBoxManuOutputA;


    TextView textViewFunctionADisable, textViewOutAFunciton;
    FrameLayout frameLayoutOutASubAlarm, frameLayoutOutASubHeater;
    TextView textViewOutSubTitleA0, textViewOutSubTitleA1, textViewOutSubTitleA2, textViewOutSubTitleA3,
            textViewOutSubTitleA4, textViewOutSubTitleA5, textViewOutSubTitleA6, textViewOutSubTitleA7;
    TextView textViewUpperTemp, textViewUpperTempValue, textViewLowerTemp, textViewLowerTempValue;

    CheckBox checkBoxOutA1, checkBoxOutA2, checkBoxOutA3, checkBoxOutA4,
            checkBoxOutA5, checkBoxOutA6, checkBoxOutA7, checkBoxOutA8, checkBoxOutA9,
            checkBoxOutA10, checkBoxOutA11, checkBoxOutA12, checkBoxOutA13, checkBoxOutA14, checkBoxOutA15, checkBoxOutA16;
    TextView textViewOutA1, textViewOutA2, textViewOutA3, textViewOutA4,
            textViewOutA5, textViewOutA6, textViewOutA7, textViewOutA8, textViewOutA9,
            textViewOutA10, textViewOutA11, textViewOutA12, textViewOutA13, textViewOutA14, textViewOutA15, textViewOutA16;


    // Output_B =====================================================================================
    FrameLayout frameLayoutProgrammableOutputB;
    Switch aSwitchOutA, aSwitchOutB;

    TextView textViewFunctionBDisable, textViewOutBFunciton;
    FrameLayout frameLayoutOutBSub;
    TextView textViewOutSubTitleB0, textViewOutSubTitleB1, textViewOutSubTitleB2, textViewOutSubTitleB3,
            textViewOutSubTitleB4, textViewOutSubTitleB5, textViewOutSubTitleB6, textViewOutSubTitleB7;
    /**
     * Per-output lists of the 16 check boxes and their labels, in bit order: list index i is entry
     * i of checkBoxValueOutA/B and bit i of word 63/64. They are built when page 2 or page 3
     * opens.
     */
    ArrayList<CheckBox> checkBoxArrayListOutA, checkBoxArrayListOutB;
    ArrayList<TextView> textViewsArraysOutPutA, textViewsArraysOutPutB;

    CheckBox checkBoxOutB1, checkBoxOutB2, checkBoxOutB3, checkBoxOutB4,
            checkBoxOutB5, checkBoxOutB6, checkBoxOutB7, checkBoxOutB8, checkBoxOutB9,
            checkBoxOutB10, checkBoxOutB11, checkBoxOutB12, checkBoxOutB13, checkBoxOutB14, checkBoxOutB15, checkBoxOutB16;
    TextView textViewOutB1, textViewOutB2, textViewOutB3, textViewOutB4,
            textViewOutB5, textViewOutB6, textViewOutB7, textViewOutB8, textViewOutB9,
            textViewOutB10, textViewOutB11, textViewOutB12, textViewOutB13, textViewOutB14, textViewOutB15, textViewOutB16;

    /**
     * Value returned by the page layout helper, passed to setCheckBoxDrawable for each output
     * entry.
     */
    int hCheckBox;

    /**
     * One tri-state entry per output bit: 1 is checked, 0 is unchecked and 2 is not available (box
     * hidden, bit kept as stored). The length is OUTPUT_CHECK.length + 4 = 16, one entry per box
     * in each output list.
     */
    int[] checkBoxValueOutA, checkBoxValueOutB;

    /**
     * Builds the screen. It finds the views, hooks one-shot layout callbacks that size the title,
     * lists and buttons once real sizes are known, loads the config with UpdateConfig, and
     * registers the receiver that drives save progress, reconnect handling and exit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = this;

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        frameview = (FrameLayout) findViewById(R.id.FrameView);
        // The notification view is added to frameview as the first content; UpdateLayout hides it
        // when any page opens.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);
        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        // Layout callbacks run after onCreate returns, so btnBack, which is created further down,
        // already exists when this callback places it.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes each of these callbacks run only once, on the
                // first layout pass.
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameMainTitle = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                VoltageSettingLayout.setSystemBackButton(ProgrammableSettingActivity.this, frameMainTitle, btnBack);
            }
        });

        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                TextView txtTitle = (TextView) viewMain.findViewById(R.id.TextTitle);
                txtTitle.setText(getResources().getString(R.string.system_setting_programmable));
                // Seven rows fill the list height; for example, a 700 px list gives 100 px rows.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();

                // Integer math runs first: with 100 px rows, 100 * 15 / 51 = 29, and then 29 * 1.3
                // = 37.7 px.
                txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.3f);
                textSize = listMainRowHeight * 15 / 51 * 1.3f;

                Layout.getDesiredWidth(txtTitle.getText().toString(), 0, txtTitle.getText().length(), txtTitle.getPaint());
                // The title is inset by a tenth of the row width on the left and shortened by the
                // same amount.
                int margin = (int) (listMainRowWidth * 0.1f);
                // The current height is saved because the new WRAP_CONTENT params would discard
                // it; it is restored at the end.
                int height = txtTitle.getHeight();
                txtTitle.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                txtTitle.setWidth(listMainRowWidth - margin);
                txtTitle.setX(margin);
                txtTitle.setY(0);
                txtTitle.setHeight(height);


                // The lists are filled only here, after the row size and text size are known,
                // because the adapters receive those sizes.
                UpdateMainList();
                UpdateNotificationList(textSize);
                TextView textView = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });

        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);

        // The back and home buttons are created in code and positioned later by the layout
        // callbacks.
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0xFE is the back code: CheckItemValue may offer to save, then finishes without
                // setting a result.
                CheckItemValue(0XFE);
            }
        });
        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0xFF is the home code: after the same check the screen finishes with result code
                // 1.
                CheckItemValue(0XFF);
            }
        });

        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int frameWidth, frameHeight;
                frameWidth = frameLayoutBottom.getWidth();
                frameHeight = frameLayoutBottom.getHeight();

                int x = 0, y = 0, w = 0, h = 0;
                // Button geometry scales from a 1024 x 81 reference; a 1024 x 81 frame gives x 25,
                // y 13, w 79 and h 54.
                x = frameWidth * 25 / 1024;
                y = frameHeight * 13 / 81;
                w = frameWidth * 79 / 1024;
                h = frameHeight * 54 / 81;

                SystemFunction.setImageButton(btnHome, x, y, w, h);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, w, h);
            }
        });

        // 0xFF means no page is selected, so the first row tap is never mistaken for a tap on the
        // current page.
        selectPostion = 0XFF;
        selectOutA = 0;
        selectOutB = 0;

        // Sixteen entries each: twelve gated through OUTPUT_CHECK, plus entries 12 to 15, which
        // UpdateConfig fills separately.
        checkBoxValueOutA = new int[OUTPUT_CHECK.length + 4];
        checkBoxValueOutB = new int[OUTPUT_CHECK.length + 4];

        // Without a config object the flags stay false, the numbers stay 0 and both output arrays
        // stay all 0.
        if (Gcu4KActivity.systemMemGCU4K != null)
            UpdateConfig();

        // The receiver passes service events to these callbacks. None of them writes config; they
        // store progress, manage the reconnect dialog or close the screen.
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void WriteConfigProgress(int value) {
                // Only stores the value; the save threads read it.
                progressValue = value;
            }

            @Override
            public void UpdateView() {

            }

            // A server disconnect ends the screen with result code 2.
            @Override
            public void Server_disconnect() {
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // Only one reconnect dialog is shown at a time; ServerIsConnectDevice clears the
                // field so that a later reconnect can show a new one.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling the wait asks the service to close and leaves with result
                            // code 2.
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
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void getIdle() {
                // Idle ends the screen with result code 1, the same code the home button uses.
                setResult(1);
                finish();
            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter filter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The same receiver is registered for three actions.
        localBroadcastManager.registerReceiver(configMessageReceiver, filter);

        IntentFilter idle = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        idle.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, idle);

        IntentFilter message = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        message.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, message);
    }

    @Override
    protected void onRestart() {
        // Reapplies the stored language and rebuilds the main list so that its strings follow a
        // language change made while the screen was stopped.
        MathFunction.updateLanguage(ProgrammableSettingActivity.this, UserPanel.mAppConfig.ReadInteger("language"));
        UpdateMainList();
        super.onRestart();
    }

    @Override
    protected void onPause() {
        // Brightness counting stops while the screen is not in front; onResume starts it again.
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
        // Result 12 moves passCodeState from 1 to 2. Other results leave it unchanged, and the
        // request code is not checked.
        if (resultCode == 12) {
            if (UserPanel.passCodeState == 1) UserPanel.passCodeState = 2;
        }
    }

    @Override
    protected void onResume() {
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);

        // Within this screen the state alternates: on resume a 1 becomes 2 and AppPasswordActivity
        // opens with key_pswd_state 3 and request code 6, and the next resume finds 2 and sets it
        // back to 1.
        if (UserPanel.passCodeState == 1) {
            UserPanel.passCodeState = 2;
            Intent intent = new Intent(this, AppPasswordActivity.class);
            Bundle buddle = new Bundle();
            buddle.putInt("key_pswd_state", 3);
            intent.putExtras(buddle);
            startActivityForResult(intent, 6);
        } else if (UserPanel.passCodeState == 2) {
            UserPanel.passCodeState = 1;
        }
        super.onResume();
    }

    /**
     * The single unregister call removes all three filter registrations made in onCreate.
     */
    @Override
    protected void onDestroy() {
        // Paired with the registrations at the end of onCreate.
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a press (ACTION_DOWN) counts as activity for the brightness timer.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through CheckItemValue(0xFE), so unsaved changes can be offered for saving
        // before the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CheckItemValue(0XFE);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reloads every editing field from systemMemGCU4K and the device names, overwriting any edits
     * that have not been written. Callers use it before opening a page, and that overwrite is also
     * how declined edits are dropped. It requires systemMemGCU4K and infoClass to be non-null.
     */
    void UpdateConfig() {
        // The low two bits give the input mode: 0x0001 reads as Gener with NO set, 0x0002 as Gener
        // with NO false, and 0x0000 as neither.
        bInputAGener = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(57) & 0x0003) != 0;
        bInputAOther = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(34) & 0x0003) != 0;
        bInputANO = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(57) & 0x0003) == 0x0001;
        bInputA2NO = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(34) & 0x0003) == 0x0001;
        // Warning is read as word 58 being exactly zero; any non-zero value reads as shutdown.
        bInputAWaring = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(58) == 0;
        // Bit 15 is independent of the low two bits, so engine-run can be set while the mode is 0.
        bInputAEngineRun = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(57) & 0x8000) == 0x8000;
        intInputAPermissiveDelay = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(59);

        bInputBGener = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(60) & 0x0003) != 0;
        bInputBOther = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(41) & 0x0003) != 0;
        bInputBNO = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(60) & 0x0003) == 0x0001;
        bInputB2NO = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(41) & 0x0003) == 0x0001;
        bInputBWaring = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(61) == 0;
        bInputBEngineRun = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(60) & 0x8000) == 0x8000;
        intInputBPermissiveDelay = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(62);

        // Working copies that are shifted right once per loop pass, so bit i of the original word
        // is tested on pass i.
        int OutA = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(63);
        int OutB = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(64);
        bOutA = (OutA & 0x8000) == 0x8000;
        bOutB = (OutB & 0x8000) == 0x8000;

        for (int i = 0; i < OUTPUT_CHECK.length; i++) {
            // Entry i can be selected only while bit 15 of word OUTPUT_CHECK[i] is set; otherwise
            // both outputs mark it 2 and CheckItemValue keeps its stored bit.
            if ((Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(OUTPUT_CHECK[i]) & 0x8000) == 0x8000) {
                if ((OutA & 0x0001) == 0x0001) checkBoxValueOutA[i] = 1;
                else checkBoxValueOutA[i] = 0;
                if ((OutB & 0x0001) == 0x0001) checkBoxValueOutB[i] = 1;
                else checkBoxValueOutB[i] = 0;
            } else {
                checkBoxValueOutA[i] = 2;
                checkBoxValueOutB[i] = 2;
            }
            OutA = OutA >> 1;
            OutB = OutB >> 1;
        }
        // After twelve shifts, bit 0 of OutA is original bit 12 and bit 1 is original bit 13.
        // Entry 12 takes bit 12 when input A is a generator alarm in warning mode, entry 13 takes
        // bit 13 when it is one in shutdown mode, and both are 2 when input A is not a generator
        // alarm.
        if (bInputAGener) {
            if (bInputAWaring) {
                if ((OutA & 0x0001) == 0x0001)
                    checkBoxValueOutA[OUTPUT_CHECK.length] = 1;
                else checkBoxValueOutA[OUTPUT_CHECK.length] = 0;
                checkBoxValueOutA[OUTPUT_CHECK.length + 1] = 2;
            } else {
                checkBoxValueOutA[OUTPUT_CHECK.length] = 2;
                if (((OutA >> 1) & 0x0001) == 0x0001) checkBoxValueOutA[OUTPUT_CHECK.length + 1] = 1;
                else checkBoxValueOutA[OUTPUT_CHECK.length + 1] = 0;
            }
        } else {
            checkBoxValueOutA[OUTPUT_CHECK.length] = 2;
            checkBoxValueOutA[OUTPUT_CHECK.length + 1] = 2;
        }
        // Output B's entries 12 and 13 follow input B in the same way, from bits 12 and 13 of word
        // 64.
        if (bInputBGener) {
            if (bInputBWaring) {
                if ((OutB & 0x0001) == 0x0001) checkBoxValueOutB[OUTPUT_CHECK.length] = 1;
                else checkBoxValueOutB[OUTPUT_CHECK.length] = 0;
                checkBoxValueOutB[OUTPUT_CHECK.length + 1] = 2;
            } else {
                checkBoxValueOutB[OUTPUT_CHECK.length] = 2;
                if (((OutB >> 1) & 0x0001) == 0x0001) checkBoxValueOutB[OUTPUT_CHECK.length + 1] = 1;
                else checkBoxValueOutB[OUTPUT_CHECK.length + 1] = 0;
            }
        } else {
            checkBoxValueOutB[OUTPUT_CHECK.length] = 2;
            checkBoxValueOutB[OUTPUT_CHECK.length + 1] = 2;
        }

        // Fresh copies are read because the loop shifted the working values.
        OutA = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(63);
        OutB = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(64);

        // Entry 14 is bit 14 (0x4000) of each output word and is always set to 0 or 1, so it can
        // always be selected.
        if ((OutA & 0x4000) == 0x4000) {
            checkBoxValueOutA[OUTPUT_CHECK.length + 2] = 1;
            Log.d(TAG, "X:" + (OUTPUT_CHECK.length + 2));
        } else {
            checkBoxValueOutA[OUTPUT_CHECK.length + 2] = 0;
            Log.d(TAG, "Y:" + (OUTPUT_CHECK.length + 2));
        }

        // Entry 15 is always 2, so bit 15 is never changed through the entry arrays;
        // CheckItemValue sets it from bOutA or bOutB instead.
        checkBoxValueOutA[OUTPUT_CHECK.length + 3] = 2;
        if ((OutB & 0x4000) == 0x4000)
            checkBoxValueOutB[OUTPUT_CHECK.length + 2] = 1;
        else
            checkBoxValueOutB[OUTPUT_CHECK.length + 2] = 0;
        checkBoxValueOutB[OUTPUT_CHECK.length + 3] = 2;

        bOutHeater = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(91) & 0x8000) == 0x8000;
        bOutManu = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(75) & 0x8000) == 0x8000;

        // The lower limit is bits 0–6 and the upper limit is bits 8–14: for example, 0xA814 gives
        // a lower limit of 0x14 = 20 and an upper limit of 0x28 = 40, with bit 15 as the heater
        // flag read above.
        intLower = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(91) & 0x007f;
        intUpper = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(91);
        intUpper = intUpper >> 8;
        intUpper = intUpper & 0x007f;


        // The names come from the device info, not from systemMemGCU4K.
        strInputA = Gcu4KActivity.infoClass.deviceInfo.defineA;
        strInputB = Gcu4KActivity.infoClass.deviceInfo.defineB;

    }

    /**
     * Runs before any page change or exit. It checks the output selections, encodes the fields
     * again, and either offers to save (config or names) or goes straight to value, which is a
     * page number, 0xFE or 0xFF. When a dialog is shown, saving and navigation finish later from
     * its callbacks.
     */
    void CheckItemValue(final int value) {
        boolean isConfig = false, isName = false;
        // With no config object, or with settings disabled, both change flags stay false and the
        // method only navigates.
        if (Gcu4KActivity.systemMemGCU4K != null && Gcu4KActivity.infoClass.bEnableSetting) {
            // This output check applies only while output A's page is visible, bOutA is on and
            // entry 14 is checked. If any of entries 0–13 is also checked, a warning is shown and
            // the method returns, so nothing is saved and the page does not change.
            if (frameLayoutProgrammableOutputA != null && checkBoxValueOutA[14] == 1 && frameLayoutProgrammableOutputA.getVisibility() == View.VISIBLE && bOutA) {
                boolean bOutputErr = true;
                for (int zz = 0; zz < 14; zz++) {
                    if (checkBoxValueOutA[zz] == 1) {
                        bOutputErr = false;
                        break;
                    }
                }
                if (bOutputErr == false) {
                    new WarningDialog(mContext, getString(R.string.programmable_settings_output_error1), new WarningDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickOK() {
                        }
                    }, true);
                    return;
                }
            }

            // The same check for output B, using its page frame, bOutB and checkBoxValueOutB.
            if (frameLayoutProgrammableOutputB != null && checkBoxValueOutB[14] == 1 && frameLayoutProgrammableOutputB.getVisibility() == View.VISIBLE && bOutB) {
                boolean bOutputErr = true;
                for (int zz = 0; zz < 14; zz++) {
                    if (checkBoxValueOutB[zz] == 1) {
                        bOutputErr = false;
                        break;
                    }
                }
                if (bOutputErr == false) {
                    new WarningDialog(mContext, getString(R.string.programmable_settings_output_error1), new WarningDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickOK() {
                        }
                    }, true);
                    return;
                }
            }

            // The mode codes mirror UpdateConfig: 0 when off, 1 for NO and 2 otherwise, so Gener
            // on with NO false gives 2.
            int config1 = !bInputAGener ? 0 : bInputANO ? 1 : 2;
            int config2 = !bInputAOther ? 0 : bInputA2NO ? 1 : 2;
            // Adds or clears bit 15 for engine-run on top of the mode code.
            int config3 = bInputAEngineRun ? config1 | 0x8000 : config1 & 0x7fff;
            // Warning is stored as 0 and shutdown as 1, matching the == 0 test in UpdateConfig.
            int config5 = !bInputAWaring ? 1 : 0;
            int config6 = !bInputBGener ? 0 : bInputBNO ? 1 : 2;
            int config21 = !bInputBOther ? 0 : bInputB2NO ? 1 : 2;
            int config7 = bInputBEngineRun ? config6 | 0x8000 : config6 & 0x7fff;
            int config9 = !bInputBWaring ? 1 : 0;
            int config10 = 0;
            int config11 = 0;
            int config8 = 0;
            // When an output is off, its word starts from 0, so only entries other than 2 put bits
            // into it. When the output is on, the word starts from the stored value with bit 15
            // set.
            if (bOutA)
                config10 = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(63) | 0x8000;
            if (bOutB)
                config11 = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(64) | 0x8000;

            // one bit per output check box; disabled entries (2) keep their stored bit
            int shift = 0x0001;
            // Example: with a stored 0x8005, bOutA on, entry 0 = 0, entry 1 = 1 and all other
            // entries 2, the word starts as 0x8005, clearing bit 0 gives 0x8004 and setting bit 1
            // gives 0x8006. Both arrays share the shift, so entry i maps to bit i in both words.
            for (int i = 0; i < checkBoxValueOutA.length; i++) {
                if (checkBoxValueOutA[i] != 2) {
                    if (checkBoxValueOutA[i] == 1)
                        config10 = config10 | shift;
                    else
                        config10 = config10 & (~shift);
                }
                if (checkBoxValueOutB[i] != 2) {
                    if (checkBoxValueOutB[i] == 1)
                        config11 = config11 | shift;
                    else
                        config11 = config11 & (~shift);
                }
                shift = shift << 1;
            }

            // Packs the limits back: a lower limit of 20 and an upper limit of 40 give 20 | 40 <<
            // 8 = 0x2814, which becomes 0xA814 with the heater on.
            config8 = intLower | (0x0000) | (intUpper << 8);

            if (bOutHeater) {
                config8 |= 0x8000;
            }
            // Word 75 is written as bit 15 alone, so its other bits become 0.
            int Manu = 0;
            if (bOutManu) {
                Manu |= 0x8000;
            }
            // Each value sits at the same position as the word it came from in the second array
            // (config3 with 57, config5 with 58, and so on), so the two arrays must stay aligned
            // whenever either one changes.
            isConfig = Gcu4KActivity.systemMemGCU4K.isConfigChange(new int[]{config3, config5, intInputAPermissiveDelay, config7, config9, intInputBPermissiveDelay, config10, config11, config8, Manu, config2, config21},
                    new int[]{57, 58, 59, 60, 61, 62, 63, 64, 91, 75, 34, 41});
            // A name counts as changed only when the editor for the current mode (generator alarm
            // or not) is non-empty and differs from the stored define; an empty field never counts
            // as a name change.
            if (editTextInputA != null || editTextInputA2 != null) {
                if (bInputAGener) {
                    strInputA = editTextInputA.getText().toString();
                } else {
                    strInputA = editTextInputA2.getText().toString();
                }
                if (strInputA.length() > 0) {
                    if (!strInputA.equals(Gcu4KActivity.infoClass.deviceInfo.defineA)) {
                        isName = true;
                    }
                }
            }
            if (editTextInputB != null || editTextInputB2 != null) {
                if (bInputBGener) {
                    strInputB = editTextInputB.getText().toString();
                } else {
                    strInputB = editTextInputB2.getText().toString();
                }
                if (strInputB.length() > 0) {
                    if (!strInputB.equals(Gcu4KActivity.infoClass.deviceInfo.defineB)) {
                        isName = true;
                    }
                }
            }
        }

        // Config changes take precedence over name-only changes; this dialog also sends any
        // changed names after the write. Either prompt appears only when intSwitchMode is 2 and
        // settings are enabled.
        if (isConfig && Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting) {
            new SaveDialog(this, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change),
                    new SaveDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickYES(final int position) {
                            // The message is a separate array holding the first length entries of
                            // packetInfo.arrays.
                            int length = Gcu4KActivity.systemMemGCU4K.packetInfo.length;
                            int[] message = new int[length];
                            System.arraycopy(Gcu4KActivity.systemMemGCU4K.packetInfo.arrays, 0, message, 0, length);
                            // Cleared before sending so that a value left over from an earlier
                            // write cannot end the wait immediately.
                            progressValue = 0;
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(message));

                            // A local dialog, separate from the reconnect dialog held in the
                            // processDialog field.
                            final ProcessDialog processDialog = new ProcessDialog(ProgrammableSettingActivity.this);
                            processDialog.show();
                            // A worker thread does the waiting so the UI thread stays free to
                            // deliver the progress broadcasts that set progressValue.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Polls every 100 ms and pushes progressValue to the dialog.
                                    // The loop ends once WriteConfigProgress has reported 100 or
                                    // more (progressValue is reset to 0 before the write is sent),
                                    // or the screen is finishing.
                                    do {
                                        // Each 100 ms pass posts the current progress to the
                                        // dialog on the UI thread.
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                processDialog.update(progressValue);
                                            }
                                        });
                                        SystemClock.sleep(100);
                                        // If the screen is finishing, the thread returns at once
                                        // and skips the name writes, the dismiss and the
                                        // navigation.
                                        if (ProgrammableSettingActivity.this.isFinishing())
                                            return;
                                    } while (progressValue < 100);
                                    // Waits two seconds after progress reaches 100 before sending
                                    // names, then one more second before closing the dialog.
                                    SystemClock.sleep(2000);

                                    // The names are read again here with the same mode-dependent
                                    // choice of editor that the change check used.
                                    if (editTextInputA != null || editTextInputA2 != null) {
                                        if (bInputAGener) {
                                            strInputA = editTextInputA.getText().toString();
                                        } else {
                                            strInputA = editTextInputA2.getText().toString();
                                        }
                                        if (strInputA.length() > 0) {
                                            if (!strInputA.equals(Gcu4KActivity.infoClass.deviceInfo.defineA)) {
                                                // The name writes are broadcast with 10 for input A
                                                // and 11 for input B.
                                                localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteName(10, strInputA));
                                                // The stored define is updated at once, so a later
                                                // CheckItemValue sees no name change.
                                                Gcu4KActivity.infoClass.deviceInfo.defineA = strInputA;
                                            }
                                        }
                                    }
                                    if (editTextInputB != null || editTextInputB2 != null) {
                                        if (bInputBGener) {
                                            strInputB = editTextInputB.getText().toString();
                                        } else {
                                            strInputB = editTextInputB2.getText().toString();
                                        }
                                        if (strInputB.length() > 0) {
                                            if (!strInputB.equals(Gcu4KActivity.infoClass.deviceInfo.defineB)) {
                                                localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteName(11, strInputB));
                                                Gcu4KActivity.infoClass.deviceInfo.defineB = strInputB;
                                            }
                                        }
                                    }
                                    SystemClock.sleep(1000);
                                    processDialog.dismiss();

                                    // Navigation runs on the UI thread after the dialog closes,
                                    // using the code that was handed to the dialog.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The same routing as the no-prompt path: 0xFF
                                            // finishes with result 1, 0xFE finishes, and a page
                                            // number reloads the config and opens that page.
                                            if (position == 0XFF) {
                                                setResult(1);
                                                finish();
                                            } else if (position == 0XFE) {
                                                finish();
                                            } else {
                                                UpdateConfig();
                                                UpdateCheck(position);
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }

                        @Override
                        public void BtnClickNO(int position) {
                            if (position == 0XFF) {
                                setResult(1);
                                finish();
                            } else if (position == 0XFE) {
                                finish();
                            } else {
                                UpdateConfig();
                                UpdateCheck(position);
                            }
                        }

                    }, value);
        } else if (isName && Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting) {
            // Names only: the changed names are broadcast as soon as the user confirms, then the
            // same progress wait runs before navigating.
            new SaveDialog(this, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change),
                    new SaveDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickYES(final int position) {
                            progressValue = 0;
                            // Guarded by editTextInputA alone. Both editors of an input are
                            // created together on its page, so either both exist or neither does.
                            if (editTextInputA != null) {
                                if (bInputAGener) {
                                    strInputA = editTextInputA.getText().toString();
                                } else {
                                    strInputA = editTextInputA2.getText().toString();
                                }
                                if (strInputA.length() > 0) {
                                    if (!strInputA.equals(Gcu4KActivity.infoClass.deviceInfo.defineA)) {
                                        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteName(10, strInputA));
                                        Gcu4KActivity.infoClass.deviceInfo.defineA = strInputA;
                                    }
                                }
                            }
                            if (editTextInputB != null) {
                                if (bInputBGener) {
                                    strInputB = editTextInputB.getText().toString();
                                } else {
                                    strInputB = editTextInputB2.getText().toString();
                                }
                                if (strInputB.length() > 0) {
                                    if (!strInputB.equals(Gcu4KActivity.infoClass.deviceInfo.defineB)) {
                                        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteName(11, strInputB));
                                        Gcu4KActivity.infoClass.deviceInfo.defineB = strInputB;
                                    }
                                }
                            }


                            final ProcessDialog processDialog = new ProcessDialog(ProgrammableSettingActivity.this);
                            processDialog.show();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Waits for WriteConfigProgress to report 100 or more, as the
                                    // config path does, then closes after one more second.
                                    do {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                processDialog.update(progressValue);
                                            }
                                        });
                                        SystemClock.sleep(100);
                                        if (ProgrammableSettingActivity.this.isFinishing())
                                            return;
                                    } while (progressValue < 100);
                                    SystemClock.sleep(1000);
                                    processDialog.dismiss();

                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (position == 0XFF) {
                                                setResult(1);
                                                finish();
                                            } else if (position == 0XFE) {
                                                finish();
                                            } else {
                                                UpdateConfig();
                                                UpdateCheck(position);
                                            }

                                        }
                                    });
                                }
                            }).start();
                        }

                        @Override
                        public void BtnClickNO(int position) {
                            if (position == 0XFF) {
                                setResult(1);
                                finish();
                            } else if (position == 0XFE) {
                                finish();
                            } else {
                                UpdateConfig();
                                UpdateCheck(position);
                            }
                        }

                    }, value);
        } else {
            // Nothing to save, or saving not allowed: navigate at once. A page change still
            // reloads the config, which drops edits that could not be saved because intSwitchMode
            // is not 2 or settings are disabled.
            if (value == 0XFF) {
                setResult(1);
                finish();
            } else if (value == 0XFE) {
                finish();
            } else {
                UpdateConfig();
                UpdateCheck(value);
            }
        }
    }

    /**
     * Rebuilds the main list from the string array. Each row shows its title and a summary of the
     * current field values, so the list is rebuilt whenever a flag shown in it changes.
     */
    void UpdateMainList() {
        TypedArray Item = getResources().obtainTypedArray(R.array.gcu4k_config_settings_programmable_c01_onsite);
        ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
        // Rows at or beyond this count are padding, which ListItemClickEvent ignores.
        maxPostion = Item.length();
        for (int i = 0; i < maxPostion; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("TextDescript", getResources().getString(Item.getResourceId(i, 0)));
            map.put("TextValue", ">");
            switch (i) {
                // Row 0 summarises input A: the generator-alarm string if Gener is set, the
                // other-function string if Other is set, and otherwise the input_list1 string.
                case 0:
                    if (bInputAGener) map.put("TextValue", getResources().getString(R.string.programmable_settings_generator_alarm));
                    else if(bInputAOther) map.put("TextValue", getResources().getString(R.string.programmable_settings_other_function));
                    else map.put("TextValue", getResources().getString(R.string.programmable_settings_input_list1));
                    break;
                case 1:
                    if (bInputBGener) map.put("TextValue", getResources().getString(R.string.programmable_settings_generator_alarm));
                    else if(bInputBOther) map.put("TextValue", getResources().getString(R.string.programmable_settings_other_function));
                    else map.put("TextValue", getResources().getString(R.string.programmable_settings_input_list1));

                    break;
                case 2:
                    // On device type 17, row 2 reads enabled if any of the alarm, heater or manual
                    // outputs is on; on other devices only bOutA counts.
                    if (Gcu4KActivity.infoClass.deviceInfo.deviceType == 17) {
                        if (bOutA || bOutHeater || bOutManu) {
                            map.put("TextValue", getResources().getString(R.string.enable));
                        } else
                            map.put("TextValue", getResources().getString(R.string.programmable_settings_input_list1));
                    } else {
                        if (bOutA)
                            map.put("TextValue", getResources().getString(R.string.enable));
                        else
                            map.put("TextValue", getResources().getString(R.string.programmable_settings_input_list1));
                    }
                    break;
                case 3:
                    if (bOutB)
                        map.put("TextValue", getResources().getString(R.string.enable));
                    else
                        map.put("TextValue", getResources().getString(R.string.programmable_settings_input_list1));
                    break;
                default:
                    break;
            }
            listItem.add(map);
        }
        // Pads the list with blank rows up to six; for example, four items get two blank rows.
        if (maxPostion < 6) {
            for (int i = 0; i < 6 - Item.length(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("TextDescript", "");
                map.put("TextValue", "");
                listItem.add(map);
            }
        }
        // Created only once, sized to the first item count.
        if (listQuick == null) {
            listQuick = new boolean[Item.length()];
            Arrays.fill(listQuick, false);
        }
        // The adapter receives selectPostion and the row size measured in the layout callback.
        SystemSettingAdapter adapter = new SystemSettingAdapter(ProgrammableSettingActivity.this,
                listItem,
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
     * Fills the notification list with its single row, using the text size derived from the main
     * list.
     */
    void UpdateNotificationList(float textSize) {
        ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("TextDescript", getResources().getString(R.string.programmable_settings_notification));
        listItem.add(map);

        int[] layoutView = new int[2];
        layoutView[0] = R.layout.list_layout_notification_1;
        layoutView[1] = R.layout.list_layout_notification_2;
        NotificationAdapter adapter = new NotificationAdapter(ProgrammableSettingActivity.this, listItem, layoutView,
                new String[]{"TextDescript", "TextTitle"},
                new int[]{R.id.TextDescript, R.id.TextTitle},
                textSize);
        // The divider scales with the list height: a 369 px list gets a 10 px divider, and integer
        // division gives 0 for lists under 37 px.
        int dividerHeight = listNotification.getHeight() * 10 / 369;
        listNotification.setDividerHeight(dividerHeight);

        listNotification.setAdapter(adapter);

    }

    /**
     * Entry point used by CheckItemValue and the save dialogs; it only forwards to UpdateLayout.
     */
    void UpdateCheck(int currentFile) {
        UpdateLayout(currentFile);
    }

    /**
     * Builds the page for position from new views on each call, seeds them from the fields, and
     * hides the other pages and the notification view. The fields must already hold the values to
     * show, so callers run UpdateConfig first.
     */
    void UpdateLayout(final int position) {
        // Set before UpdateMainList so that the rebuilt list receives the new selection.
        selectPostion = position;
        UpdateMainList();

        // Positions outside 0–3 build nothing but still change the selection and rebuild the list.
        switch (position) {
            case 0: {
                // Every visit creates this page's views and listeners afresh and overwrites these
                // fields.
                frameLayoutProgrammableInputA = new FrameLayout(this);

                textViewGenerInputA = new TextView(this);
                textViewOtherFunInputA = new TextView(this);
                checkBoxGenerInputA = new CheckBox(this);
                checkBoxOtherInputA = new CheckBox(this);

                frameLayoutInputASub = new FrameLayout(this);
                frameLayoutInputASub2 = new FrameLayout(this);
                textViewInputAAlarmTitle = new TextView(this);
                textViewInputASignal = new TextView(this);
                textViewInputANC = new TextView(this);
                textViewInputANO = new TextView(this);
                textViewInputAFailureExecution = new TextView(this);
                textViewInputAWarning = new TextView(this);
                textViewInputAShutdown = new TextView(this);
                textViewInputAPermissive = new TextView(this);
                textViewInputAPermissiveValue = new TextView(this);
                textViewEngineRunningA = new TextView(this);
                // Tapping the value opens a number dialog; only a confirmed value replaces the
                // delay.
                textViewInputAPermissiveValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserPanel.brightness != null)
                            UserPanel.brightness.TouchScreen();
                        ComputerDialog saveDialog = new ComputerDialog(ProgrammableSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                            @Override
                            public void ComputerDone(boolean isOk, int value, int max, int min) {
                                if (isOk) {
                                    intInputAPermissiveDelay = value;
                                    textViewInputAPermissiveValue.setText(intInputAPermissiveDelay + " sec");
                                }
                            }
                        }, 99, 1);
                        saveDialog.show(textViewInputAPermissiveValue);
                    }
                });
                aSwitchEngineRunningA = new Switch(this);
                editTextInputA = new EditText(this);
                // Limits the label length; see textWatch.
                editTextInputA.addTextChangedListener(new textWatch());
                checkBoxInputANO = new CheckBox(this);
                // NO and NC act as a radio pair. Checking one sets bInputANO and mirrors the other
                // box, and unchecking the selected box puts it straight back, so one of the two
                // stays checked.
                checkBoxInputANO.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (UserPanel.brightness != null)
                            UserPanel.brightness.TouchScreen();
                        if (isChecked) {
                            // Example: with NC selected, checking NO sets bInputANO to true and
                            // unchecks NC. NC's listener then sees false and reapplies the same
                            // state, so no further change events follow.
                            bInputANO = isChecked;
                            checkBoxInputANO.setChecked(bInputANO);
                            checkBoxInputANC.setChecked(!bInputANO);
                        } else {
                            checkBoxInputANO.setChecked(bInputANO);
                            checkBoxInputANC.setChecked(!bInputANO);
                        }
                    }
                });
                checkBoxInputANC = new CheckBox(this);
                checkBoxInputANC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (UserPanel.brightness != null)
                            UserPanel.brightness.TouchScreen();
                        if (isChecked) {
                            bInputANO = !isChecked;
                            checkBoxInputANO.setChecked(bInputANO);
                            checkBoxInputANC.setChecked(!bInputANO);
                        } else {
                            checkBoxInputANO.setChecked(bInputANO);
                            checkBoxInputANC.setChecked(!bInputANO);
                        }
                    }
                });
                checkBoxInputAShutdown = new CheckBox(this);
                // Shutdown and Warning form the same kind of pair around bInputAWaring, and each
                // change also rebuilds the main list.
                checkBoxInputAShutdown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (UserPanel.brightness != null)
                            UserPanel.brightness.TouchScreen();
                        if (isChecked) {
                            bInputAWaring = !isChecked;
                            checkBoxInputAWarning.setChecked(bInputAWaring);
                            checkBoxInputAShutdown.setChecked(!bInputAWaring);
                        } else {
                            checkBoxInputAWarning.setChecked(bInputAWaring);
                            checkBoxInputAShutdown.setChecked(!bInputAWaring);
                        }
                        UpdateMainList();
                    }
                });
                checkBoxInputAWarning = new CheckBox(this);
                checkBoxInputAWarning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (UserPanel.brightness != null)
                            UserPanel.brightness.TouchScreen();
                        if (isChecked) {
                            bInputAWaring = isChecked;
                            checkBoxInputAWarning.setChecked(bInputAWaring);
                            checkBoxInputAShutdown.setChecked(!bInputAWaring);
                        } else {
                            checkBoxInputAWarning.setChecked(bInputAWaring);
                            checkBoxInputAShutdown.setChecked(!bInputAWaring);
                        }
                        UpdateMainList();
                    }
                });
                // Views of the other-function subpanel, which has its own label editor and NO/NC
                // pair (bInputA2NO) but shares the permissive delay.
                textViewInputA2AlarmTitle = new TextView(this);
                editTextInputA2 = new EditText(this);
                editTextInputA2.addTextChangedListener(new textWatch());
                textViewViewInputA2Signal = new TextView(this);
                textViewInputA2NO = new TextView(this);
                textViewInputA2NC = new TextView(this);
                textViewInputA2Permissive = new TextView(this);
                textViewInputA2PermissiveValue = new TextView(this);
                checkBoxInputA2NO = new CheckBox(this);
                checkBoxInputA2NO.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (UserPanel.brightness != null)
                            UserPanel.brightness.TouchScreen();
                        if (isChecked) {
                            bInputA2NO = isChecked;
                            checkBoxInputA2NO.setChecked(bInputA2NO);
                            checkBoxInputA2NC.setChecked(!bInputA2NO);
                        } else {
                            checkBoxInputA2NO.setChecked(bInputA2NO);
                            checkBoxInputA2NC.setChecked(!bInputA2NO);
                        }
                    }
                });
                checkBoxInputA2NC = new CheckBox(this);
                checkBoxInputA2NC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (UserPanel.brightness != null)
                            UserPanel.brightness.TouchScreen();
                        if (isChecked) {
                            bInputA2NO = !isChecked;
                            checkBoxInputA2NO.setChecked(bInputA2NO);
                            checkBoxInputA2NC.setChecked(!bInputA2NO);
                        } else {
                            checkBoxInputA2NO.setChecked(bInputA2NO);
                            checkBoxInputA2NC.setChecked(!bInputA2NO);
                        }
                    }
                });
                // Writes the same intInputAPermissiveDelay as the generator subpanel. Only this
                // subpanel's label is refreshed here; the other one shows the new value when the
                // page is rebuilt.
                textViewInputA2PermissiveValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserPanel.brightness != null)
                            UserPanel.brightness.TouchScreen();
                        ComputerDialog saveDialog = new ComputerDialog(ProgrammableSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                            @Override
                            public void ComputerDone(boolean isOk, int value, int max, int min) {
                                if (isOk) {
                                    intInputAPermissiveDelay = value;
                                    textViewInputA2PermissiveValue.setText(intInputAPermissiveDelay + " sec");
                                }
                            }
                        }, 99, 1);
                        saveDialog.show(textViewInputA2PermissiveValue);
                    }
                });
                // All page views are handed to VoltageSettingLayout together with frameview and
                // the input A string array; the listeners attached above stay in place.
                VoltageSettingLayout.LayoutProgrammableInput(this, frameview, frameLayoutProgrammableInputA,
                        textViewGenerInputA, checkBoxGenerInputA,
                        textViewOtherFunInputA, checkBoxOtherInputA,
                        frameLayoutInputASub, frameLayoutInputASub2,
                        textViewInputAAlarmTitle, editTextInputA,
                        textViewInputASignal, textViewInputANO,
                        checkBoxInputANO, textViewInputANC,
                        checkBoxInputANC,
                        textViewInputAFailureExecution, textViewInputAWarning,
                        checkBoxInputAWarning, textViewInputAShutdown, checkBoxInputAShutdown,
                        textViewEngineRunningA, aSwitchEngineRunningA,
                        textViewInputAPermissive, textViewInputAPermissiveValue,
                        textViewInputA2AlarmTitle,
                        editTextInputA2, textViewViewInputA2Signal,
                        textViewInputA2NO, checkBoxInputA2NO,
                        textViewInputA2NC, checkBoxInputA2NC,
                        textViewInputA2Permissive, textViewInputA2PermissiveValue,
                        getResources().getStringArray(R.array.array_programmable_settings_programmable_input_a));

                // Seeded before the listeners are attached, so seeding does not run the visibility
                // logic; the block after the listeners sets visibility instead.
                checkBoxGenerInputA.setChecked(bInputAGener);
                checkBoxOtherInputA.setChecked(bInputAOther);
                checkBoxGenerInputA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (UserPanel.brightness != null)
                            UserPanel.brightness.TouchScreen();
                        // Gener and Other exclude each other but may both be off, which hides both
                        // subpanels and encodes mode 0.
                        bInputAGener = isChecked;
                        if (bInputAGener) {
                            bInputAOther = false;
                            checkBoxOtherInputA.setChecked(bInputAOther);
                            frameLayoutInputASub.setVisibility(View.VISIBLE);
                            frameLayoutInputASub2.setVisibility(View.GONE);
                        } else {
                            if (bInputAOther) {
                                frameLayoutInputASub2.setVisibility(View.VISIBLE);
                                frameLayoutInputASub.setVisibility(View.GONE);
                            } else {
                                frameLayoutInputASub2.setVisibility(View.GONE);
                                frameLayoutInputASub.setVisibility(View.GONE);
                            }
                        }
                    }
                });
                checkBoxOtherInputA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (UserPanel.brightness != null)
                            UserPanel.brightness.TouchScreen();
                        bInputAOther = isChecked;
                        if (bInputAOther) {
                            bInputAGener = false;
                            checkBoxGenerInputA.setChecked(bInputAGener);
                            frameLayoutInputASub2.setVisibility(View.VISIBLE);
                            frameLayoutInputASub.setVisibility(View.GONE);
                        } else {
                            if (bInputAGener) {
                                frameLayoutInputASub.setVisibility(View.VISIBLE);
                                frameLayoutInputASub2.setVisibility(View.GONE);

                            } else {
                                frameLayoutInputASub2.setVisibility(View.GONE);
                                frameLayoutInputASub.setVisibility(View.GONE);
                            }
                        }
                    }
                });
                // The initial visibility uses the same rule as the listeners: generator subpanel,
                // else other-function subpanel, else neither.
                if (bInputAGener) {
                    frameLayoutInputASub.setVisibility(View.VISIBLE);
                    frameLayoutInputASub2.setVisibility(View.GONE);
                } else {
                    if (bInputAOther) {
                        frameLayoutInputASub.setVisibility(View.GONE);
                        frameLayoutInputASub2.setVisibility(View.VISIBLE);
                    } else {
                        frameLayoutInputASub.setVisibility(View.GONE);
                        frameLayoutInputASub2.setVisibility(View.GONE);
                    }
                }
                // Detaching before seeding keeps the initial setChecked from reaching any
                // listener.
                aSwitchEngineRunningA.setOnCheckedChangeListener(null);
                aSwitchEngineRunningA.setChecked(bInputAEngineRun);
                aSwitchEngineRunningA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        bInputAEngineRun = isChecked;
                    }
                });
                // Both pairs and both editors are seeded on every visit, including the subpanel
                // that is hidden.
                checkBoxInputANO.setChecked(bInputANO);
                checkBoxInputANC.setChecked(!bInputANO);
                checkBoxInputAWarning.setChecked(bInputAWaring);
                checkBoxInputAShutdown.setChecked(!bInputAWaring);
                checkBoxInputA2NO.setChecked(bInputA2NO);
                checkBoxInputA2NC.setChecked(!bInputA2NO);
                // Both editors show the same label; which one is read back depends on bInputAGener
                // at save time.
                editTextInputA.setText(strInputA);
                editTextInputA2.setText(strInputA);
                textViewInputAPermissiveValue.setText(intInputAPermissiveDelay + " sec");
                textViewInputA2PermissiveValue.setText(intInputAPermissiveDelay + " sec");

                // Editing is enabled only when intSwitchMode is 2 and settings are enabled, the
                // same condition CheckItemValue uses before offering to save.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutProgrammableInputA, Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting);
                // The value texts are set to black after the enable/disable call.
                editTextInputA.setTextColor(Color.BLACK);
                textViewInputAPermissiveValue.setTextColor(Color.BLACK);
                editTextInputA2.setTextColor(Color.BLACK);
                textViewInputA2PermissiveValue.setTextColor(Color.BLACK);
                // The other page frames stay null until their page has been opened, hence the null
                // checks.
                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if (frameLayoutProgrammableInputB != null)
                    frameLayoutProgrammableInputB.setVisibility(View.GONE);
                if (frameLayoutProgrammableOutputA != null)
                    frameLayoutProgrammableOutputA.setVisibility(View.GONE);
                if (frameLayoutProgrammableOutputB != null)
                    frameLayoutProgrammableOutputB.setVisibility(View.GONE);
            }
            break;
            // Input B page, built the same way as input A from the B fields (words 60, 61, 62 and
            // 41) and the input B string array.
            case 1: {
                frameLayoutProgrammableInputB = new FrameLayout(this);

                frameLayoutInputBSub = new FrameLayout(this);
                frameLayoutInputBSub2 = new FrameLayout(this);
                textViewGenerInputB = new TextView(this);
                textViewOtherFunInputB = new TextView(this);
                checkBoxOtherInputB = new CheckBox(this);
                checkBoxGenerInputB = new CheckBox(this);
                textViewInputBAlarmTitle = new TextView(this);
                textViewInputBSignal = new TextView(this);
                textViewInputBNC = new TextView(this);
                textViewInputBNO = new TextView(this);
                textViewInputBFailureExecution = new TextView(this);
                textViewInputBWarning = new TextView(this);
                textViewInputBShutdown = new TextView(this);
                textViewInputBPermissive = new TextView(this);
                textViewInputBPermissiveValue = new TextView(this);
                textViewEngineRunningB = new TextView(this);
                // Confirmed values replace intInputBPermissiveDelay, which the other-function
                // subpanel of input B also shows.
                textViewInputBPermissiveValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserPanel.brightness != null)
                            UserPanel.brightness.TouchScreen();
                        ComputerDialog saveDialog = new ComputerDialog(ProgrammableSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                            @Override
                            public void ComputerDone(boolean isOk, int value, int max, int min) {
                                if (isOk) {
                                    intInputBPermissiveDelay = value;
                                    textViewInputBPermissiveValue.setText(intInputBPermissiveDelay + " sec");
                                }
                            }
                        }, 99, 1);
                        saveDialog.show(textViewInputBPermissiveValue);
                    }
                });
                aSwitchEngineRunningB = new Switch(this);
                editTextInputB = new EditText(this);
                editTextInputB.addTextChangedListener(new textWatch());
                checkBoxInputBNO = new CheckBox(this);
                checkBoxInputBNO.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (UserPanel.brightness != null)
                            UserPanel.brightness.TouchScreen();
                        if (isChecked) {
                            bInputBNO = isChecked;
                            checkBoxInputBNO.setChecked(bInputBNO);
                            checkBoxInputBNC.setChecked(!bInputBNO);
                        } else {
                            checkBoxInputBNO.setChecked(bInputBNO);
                            checkBoxInputBNC.setChecked(!bInputBNO);
                        }
                    }
                });
                checkBoxInputBNC = new CheckBox(this);
                checkBoxInputBNC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (UserPanel.brightness != null)
                            UserPanel.brightness.TouchScreen();
                        if (isChecked) {
                            bInputBNO = !isChecked;
                            checkBoxInputBNO.setChecked(bInputBNO);
                            checkBoxInputBNC.setChecked(!bInputBNO);
                        } else {
                            checkBoxInputBNO.setChecked(bInputBNO);
                            checkBoxInputBNC.setChecked(!bInputBNO);
                        }
                    }
                });
                checkBoxInputBShutdown = new CheckBox(this);
                // Shutdown and Warning pair around bInputBWaring and rebuild the main list, as on
                // input A.
                checkBoxInputBShutdown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (UserPanel.brightness != null)
                            UserPanel.brightness.TouchScreen();
                        if (isChecked) {
                            bInputBWaring = !isChecked;
                            checkBoxInputBWarning.setChecked(bInputBWaring);
                            checkBoxInputBShutdown.setChecked(!bInputBWaring);
                        } else {
                            checkBoxInputBWarning.setChecked(bInputBWaring);
                            checkBoxInputBShutdown.setChecked(!bInputBWaring);
                        }
                        UpdateMainList();
                    }
                });
                checkBoxInputBWarning = new CheckBox(this);
                checkBoxInputBWarning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (UserPanel.brightness != null)
                            UserPanel.brightness.TouchScreen();
                        if (isChecked) {
                            bInputBWaring = isChecked;
                            checkBoxInputBWarning.setChecked(bInputBWaring);
                            checkBoxInputBShutdown.setChecked(!bInputBWaring);
                        } else {
                            checkBoxInputBWarning.setChecked(bInputBWaring);
                            checkBoxInputBShutdown.setChecked(!bInputBWaring);
                        }
                        UpdateMainList();
                    }
                });
                textViewInputB2AlarmTitle = new TextView(this);
                editTextInputB2 = new EditText(this);
                editTextInputB2.addTextChangedListener(new textWatch());
                textViewViewInputB2Signal = new TextView(this);
                textViewInputB2NO = new TextView(this);
                textViewInputB2NC = new TextView(this);
                textViewInputB2Permissive = new TextView(this);
                textViewInputB2PermissiveValue = new TextView(this);
                checkBoxInputB2NC = new CheckBox(this);
                checkBoxInputB2NO = new CheckBox(this);
                // Shares intInputBPermissiveDelay with the generator subpanel; only this label is
                // refreshed until the page is rebuilt.
                textViewInputB2PermissiveValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserPanel.brightness != null)
                            UserPanel.brightness.TouchScreen();
                        ComputerDialog saveDialog = new ComputerDialog(ProgrammableSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                            @Override
                            public void ComputerDone(boolean isOk, int value, int max, int min) {
                                if (isOk) {
                                    intInputBPermissiveDelay = value;
                                    textViewInputB2PermissiveValue.setText(intInputBPermissiveDelay + " sec");
                                }
                            }
                        }, 99, 1);
                        saveDialog.show(textViewInputB2PermissiveValue);
                    }
                });
                // NC and NO of the other-function subpanel form the same radio pair around
                // bInputB2NO.
                checkBoxInputB2NC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (UserPanel.brightness != null)
                            UserPanel.brightness.TouchScreen();
                        if (isChecked) {
                            bInputB2NO = !isChecked;
                            checkBoxInputB2NO.setChecked(bInputB2NO);
                            checkBoxInputB2NC.setChecked(!bInputB2NO);
                        } else {
                            checkBoxInputB2NO.setChecked(bInputB2NO);
                            checkBoxInputB2NC.setChecked(!bInputB2NO);
                        }
                    }
                });
                checkBoxInputB2NO.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (UserPanel.brightness != null)
                            UserPanel.brightness.TouchScreen();
                        if (isChecked) {
                            bInputB2NO = isChecked;
                            checkBoxInputB2NO.setChecked(bInputB2NO);
                            checkBoxInputB2NC.setChecked(!bInputB2NO);
                        } else {
                            checkBoxInputB2NO.setChecked(bInputB2NO);
                            checkBoxInputB2NC.setChecked(!bInputB2NO);
                        }
                    }
                });
                // The B views go to the same layout helper as input A, with the input B string
                // array.
                VoltageSettingLayout.LayoutProgrammableInput(this, frameview, frameLayoutProgrammableInputB,
                        textViewGenerInputB, checkBoxGenerInputB,
                        textViewOtherFunInputB, checkBoxOtherInputB,
                        frameLayoutInputBSub, frameLayoutInputBSub2,
                        textViewInputBAlarmTitle, editTextInputB,
                        textViewInputBSignal, textViewInputBNO,
                        checkBoxInputBNO, textViewInputBNC,
                        checkBoxInputBNC,
                        textViewInputBFailureExecution, textViewInputBWarning,
                        checkBoxInputBWarning, textViewInputBShutdown, checkBoxInputBShutdown,
                        textViewEngineRunningB, aSwitchEngineRunningB,
                        textViewInputBPermissive, textViewInputBPermissiveValue,
                        textViewInputB2AlarmTitle,
                        editTextInputB2, textViewViewInputB2Signal,
                        textViewInputB2NO, checkBoxInputB2NO,
                        textViewInputB2NC, checkBoxInputB2NC,
                        textViewInputB2Permissive, textViewInputB2PermissiveValue,
                        getResources().getStringArray(R.array.array_programmable_settings_programmable_input_b));

                // Seeded before the listeners exist, so the initial visibility is set by the block
                // below.
                checkBoxGenerInputB.setChecked(bInputBGener);
                checkBoxOtherInputB.setChecked(bInputBOther);
                checkBoxGenerInputB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (UserPanel.brightness != null)
                            UserPanel.brightness.TouchScreen();
                        bInputBGener = isChecked;
                        if (bInputBGener) {
                            bInputBOther = false;
                            checkBoxOtherInputB.setChecked(bInputBOther);
                            frameLayoutInputBSub.setVisibility(View.VISIBLE);
                            frameLayoutInputBSub2.setVisibility(View.GONE);
                        } else {
                            if (bInputBOther) {
                                frameLayoutInputBSub2.setVisibility(View.VISIBLE);
                                frameLayoutInputBSub.setVisibility(View.GONE);
                            } else {
                                frameLayoutInputBSub2.setVisibility(View.GONE);
                                frameLayoutInputBSub.setVisibility(View.GONE);
                            }
                        }
                    }
                });
                checkBoxOtherInputB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (UserPanel.brightness != null)
                            UserPanel.brightness.TouchScreen();
                        bInputBOther = isChecked;
                        if (bInputBOther) {
                            bInputBGener = false;
                            checkBoxGenerInputB.setChecked(bInputBGener);
                            frameLayoutInputBSub2.setVisibility(View.VISIBLE);
                            frameLayoutInputBSub.setVisibility(View.GONE);
                        } else {
                            if (bInputBGener) {
                                frameLayoutInputBSub.setVisibility(View.VISIBLE);
                                frameLayoutInputBSub2.setVisibility(View.GONE);
                            } else {
                                frameLayoutInputBSub2.setVisibility(View.GONE);
                                frameLayoutInputBSub.setVisibility(View.GONE);
                            }
                        }
                    }
                });
                if (bInputBGener) {
                    frameLayoutInputBSub.setVisibility(View.VISIBLE);
                    frameLayoutInputBSub2.setVisibility(View.GONE);
                } else {
                    if (bInputBOther) {
                        frameLayoutInputBSub.setVisibility(View.GONE);
                        frameLayoutInputBSub2.setVisibility(View.VISIBLE);
                    } else {
                        frameLayoutInputBSub.setVisibility(View.GONE);
                        frameLayoutInputBSub2.setVisibility(View.GONE);
                    }
                }
                // Detached while seeding, as on input A.
                aSwitchEngineRunningB.setOnCheckedChangeListener(null);
                aSwitchEngineRunningB.setChecked(bInputBEngineRun);
                aSwitchEngineRunningB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        bInputBEngineRun = isChecked;
                    }
                });

                checkBoxInputBNO.setChecked(bInputBNO);
                checkBoxInputBNC.setChecked(!bInputBNO);
                checkBoxInputBWarning.setChecked(bInputBWaring);
                checkBoxInputBShutdown.setChecked(!bInputBWaring);
                checkBoxInputB2NO.setChecked(bInputB2NO);
                checkBoxInputB2NC.setChecked(!bInputB2NO);
                textViewInputBPermissiveValue.setText(intInputBPermissiveDelay + " sec");
                // Both input B editors show strInputB; bInputBGener decides which one is read
                // back.
                editTextInputB.setText(strInputB);
                textViewInputB2PermissiveValue.setText(intInputBPermissiveDelay + " sec");
                editTextInputB2.setText(strInputB);

                // Same enable condition as the other pages.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutProgrammableInputB, Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting);
                editTextInputB.setTextColor(Color.BLACK);
                textViewInputBPermissiveValue.setTextColor(Color.BLACK);
                editTextInputB2.setTextColor(Color.BLACK);
                textViewInputB2PermissiveValue.setTextColor(Color.BLACK);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if (frameLayoutProgrammableInputA != null)
                    frameLayoutProgrammableInputA.setVisibility(View.GONE);
                if (frameLayoutProgrammableOutputA != null)
                    frameLayoutProgrammableOutputA.setVisibility(View.GONE);
                if (frameLayoutProgrammableOutputB != null)
                    frameLayoutProgrammableOutputB.setVisibility(View.GONE);
            }
            break;
            // Output A page: three function boxes choose between alarm, heater and manual output,
            // and the 16 entry boxes edit checkBoxValueOutA.
            case 2: {
                frameLayoutProgrammableOutputA = new FrameLayout(this);
                frameLayoutOutASubAlarm = new FrameLayout(this);
                // device type 17 has heater output and temperature limits
                if (Gcu4KActivity.infoClass.deviceInfo.deviceType == 17) {
                    frameLayoutOutASubHeater = new FrameLayout(this);
                    textViewAlarmOutputA = new TextView(this);
                    textViewHeaterOutputA = new TextView(this);
                    textViewManuOutputA = new TextView(this);
                    checkBoxAlarmOutputA = new CheckBox(this);
                    checkBoxHeaterOutputA = new CheckBox(this);
                    checkBoxManuOutputA = new CheckBox(this);
                    textViewUpperTemp = new TextView(this);
                    textViewUpperTempValue = new TextView(this);
                    // The upper limit is edited through a number dialog and shown in °C with the
                    // Fahrenheit value alongside.
                    textViewUpperTempValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            ComputerDialog saveDialog = new ComputerDialog(ProgrammableSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isOk, int value, int max, int min) {
                                    if (isOk) {
                                        intUpper = value;
                                        // Integer conversion: 25 °C gives 25 * 9 / 5 + 32 = 77 °F,
                                        // while 37 °C gives 333 / 5 = 66, so 98 °F.
                                        int Tempf = intUpper * 9 / 5 + 32;
                                        textViewUpperTempValue.setText(intUpper + "°C(" + Tempf + "°F)");
                                    }
                                }
                            }, 50, 10);
                            saveDialog.show(textViewUpperTempValue);
                        }
                    });
                    textViewLowerTemp = new TextView(this);
                    textViewLowerTempValue = new TextView(this);
                    // The lower limit is edited and displayed the same way as the upper one.
                    textViewLowerTempValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            ComputerDialog saveDialog = new ComputerDialog(ProgrammableSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isOk, int value, int max, int min) {
                                    if (isOk) {
                                        intLower = value;
                                        int Tempf = intLower * 9 / 5 + 32;
                                        textViewLowerTempValue.setText(intLower + "°C(" + Tempf + "°F)");
                                    }
                                }
                            }, 50, 10);
                            saveDialog.show(textViewLowerTempValue);
                        }
                    });
                } else {
                    // Other devices get no heater or temperature views; textViewOutAFunciton is
                    // created only in this branch.
                    textViewAlarmOutputA = new TextView(this);
                    textViewManuOutputA = new TextView(this);
                    checkBoxAlarmOutputA = new CheckBox(this);
                    checkBoxManuOutputA = new CheckBox(this);
                    textViewOutAFunciton = new TextView(this);
                }
                textViewFunctionADisable = new TextView(this);
                checkBoxOutA1 = new CheckBox(this);
                checkBoxOutA2 = new CheckBox(this);
                checkBoxOutA3 = new CheckBox(this);
                checkBoxOutA4 = new CheckBox(this);
                checkBoxOutA5 = new CheckBox(this);
                checkBoxOutA6 = new CheckBox(this);
                checkBoxOutA7 = new CheckBox(this);
                checkBoxOutA8 = new CheckBox(this);
                checkBoxOutA9 = new CheckBox(this);
                checkBoxOutA10 = new CheckBox(this);
                checkBoxOutA11 = new CheckBox(this);
                checkBoxOutA12 = new CheckBox(this);
                checkBoxOutA13 = new CheckBox(this);
                checkBoxOutA14 = new CheckBox(this);
                checkBoxOutA15 = new CheckBox(this);
                checkBoxOutA16 = new CheckBox(this);
                // Each box gets its own CheckBoxClickOutA instance, which finds the box's index by
                // searching checkBoxArrayListOutA.
                checkBoxOutA1.setOnCheckedChangeListener(new CheckBoxClickOutA());
                checkBoxOutA2.setOnCheckedChangeListener(new CheckBoxClickOutA());
                checkBoxOutA3.setOnCheckedChangeListener(new CheckBoxClickOutA());
                checkBoxOutA4.setOnCheckedChangeListener(new CheckBoxClickOutA());
                checkBoxOutA5.setOnCheckedChangeListener(new CheckBoxClickOutA());
                checkBoxOutA6.setOnCheckedChangeListener(new CheckBoxClickOutA());
                checkBoxOutA7.setOnCheckedChangeListener(new CheckBoxClickOutA());
                checkBoxOutA8.setOnCheckedChangeListener(new CheckBoxClickOutA());
                checkBoxOutA9.setOnCheckedChangeListener(new CheckBoxClickOutA());
                checkBoxOutA10.setOnCheckedChangeListener(new CheckBoxClickOutA());
                checkBoxOutA11.setOnCheckedChangeListener(new CheckBoxClickOutA());
                checkBoxOutA12.setOnCheckedChangeListener(new CheckBoxClickOutA());
                checkBoxOutA13.setOnCheckedChangeListener(new CheckBoxClickOutA());
                checkBoxOutA14.setOnCheckedChangeListener(new CheckBoxClickOutA());
                checkBoxOutA15.setOnCheckedChangeListener(new CheckBoxClickOutA());
                checkBoxOutA16.setOnCheckedChangeListener(new CheckBoxClickOutA());

                textViewOutSubTitleA0 = new TextView(this);
                textViewOutSubTitleA1 = new TextView(this);
                textViewOutSubTitleA2 = new TextView(this);
                textViewOutSubTitleA3 = new TextView(this);
                textViewOutSubTitleA4 = new TextView(this);
                textViewOutSubTitleA5 = new TextView(this);
                textViewOutSubTitleA6 = new TextView(this);
                textViewOutSubTitleA7 = new TextView(this);
                ArrayList<TextView> subTitleTextViewArray = new ArrayList<TextView>();
                subTitleTextViewArray.add(textViewOutSubTitleA0);
                subTitleTextViewArray.add(textViewOutSubTitleA1);
                subTitleTextViewArray.add(textViewOutSubTitleA2);
                subTitleTextViewArray.add(textViewOutSubTitleA3);
                subTitleTextViewArray.add(textViewOutSubTitleA4);
                subTitleTextViewArray.add(textViewOutSubTitleA5);
                subTitleTextViewArray.add(textViewOutSubTitleA6);
                subTitleTextViewArray.add(textViewOutSubTitleA7);

                // List order fixes the entry index: checkBoxOutA1 is entry 0 (bit 0), through
                // checkBoxOutA16 as entry 15 (bit 15).
                checkBoxArrayListOutA = new ArrayList<CheckBox>();
                checkBoxArrayListOutA.add(checkBoxOutA1);
                checkBoxArrayListOutA.add(checkBoxOutA2);
                checkBoxArrayListOutA.add(checkBoxOutA3);
                checkBoxArrayListOutA.add(checkBoxOutA4);
                checkBoxArrayListOutA.add(checkBoxOutA5);
                checkBoxArrayListOutA.add(checkBoxOutA6);
                checkBoxArrayListOutA.add(checkBoxOutA7);
                checkBoxArrayListOutA.add(checkBoxOutA8);
                checkBoxArrayListOutA.add(checkBoxOutA9);
                checkBoxArrayListOutA.add(checkBoxOutA10);
                checkBoxArrayListOutA.add(checkBoxOutA11);
                checkBoxArrayListOutA.add(checkBoxOutA12);
                checkBoxArrayListOutA.add(checkBoxOutA13);
                checkBoxArrayListOutA.add(checkBoxOutA14);
                checkBoxArrayListOutA.add(checkBoxOutA15);
                checkBoxArrayListOutA.add(checkBoxOutA16);

                textViewOutA1 = new TextView(this);
                textViewOutA2 = new TextView(this);
                textViewOutA3 = new TextView(this);
                textViewOutA4 = new TextView(this);
                textViewOutA5 = new TextView(this);
                textViewOutA6 = new TextView(this);
                textViewOutA7 = new TextView(this);
                textViewOutA8 = new TextView(this);
                textViewOutA9 = new TextView(this);
                textViewOutA10 = new TextView(this);
                textViewOutA11 = new TextView(this);
                textViewOutA12 = new TextView(this);
                textViewOutA13 = new TextView(this);
                textViewOutA14 = new TextView(this);
                textViewOutA15 = new TextView(this);
                textViewOutA16 = new TextView(this);
                textViewsArraysOutPutA = new ArrayList<TextView>();
                textViewsArraysOutPutA.add(textViewOutA1);
                textViewsArraysOutPutA.add(textViewOutA2);
                textViewsArraysOutPutA.add(textViewOutA3);
                textViewsArraysOutPutA.add(textViewOutA4);
                textViewsArraysOutPutA.add(textViewOutA5);
                textViewsArraysOutPutA.add(textViewOutA6);
                textViewsArraysOutPutA.add(textViewOutA7);
                textViewsArraysOutPutA.add(textViewOutA8);
                textViewsArraysOutPutA.add(textViewOutA9);
                textViewsArraysOutPutA.add(textViewOutA10);
                textViewsArraysOutPutA.add(textViewOutA11);
                textViewsArraysOutPutA.add(textViewOutA12);
                textViewsArraysOutPutA.add(textViewOutA13);
                textViewsArraysOutPutA.add(textViewOutA14);
                textViewsArraysOutPutA.add(textViewOutA15);
                textViewsArraysOutPutA.add(textViewOutA16);

                if (Gcu4KActivity.infoClass.deviceInfo.deviceType == 17) {
                    // The device-17 variant also takes the heater and temperature views; both
                    // variants return the value stored in hCheckBox.
                    hCheckBox = VoltageSettingLayout.LayoutProgrammableOutputA(this, frameview, frameLayoutProgrammableOutputA,
                            textViewAlarmOutputA, checkBoxAlarmOutputA,
                            textViewHeaterOutputA, checkBoxHeaterOutputA,
                            textViewManuOutputA, checkBoxManuOutputA,
                            textViewFunctionADisable, frameLayoutOutASubAlarm, frameLayoutOutASubHeater,
                            subTitleTextViewArray,
                            checkBoxArrayListOutA,
                            textViewsArraysOutPutA, checkBoxValueOutA,
                            getResources().getStringArray(R.array.array_programmable_settings_programmable_output_a),
                            textViewUpperTemp, textViewUpperTempValue, textViewLowerTemp, textViewLowerTempValue);
                    // The labels of entries 14 and 15 are hidden after layout; the loop below only
                    // changes their colour.
                    textViewOutA15.setVisibility(View.GONE);
                    textViewOutA16.setVisibility(View.GONE);

                    // Seeded before the listeners are attached, so seeding does not run the
                    // exclusion or visibility code.
                    checkBoxAlarmOutputA.setChecked(bOutA);
                    checkBoxHeaterOutputA.setChecked(bOutHeater);
                    checkBoxManuOutputA.setChecked(bOutManu);
                    // Checking alarm clears heater and manual. The resulting setChecked(false)
                    // calls run those listeners, which leave alarm alone because they clear the
                    // others only when checked.
                    checkBoxAlarmOutputA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            bOutA = isChecked;
                            if (bOutA) {
                                bOutHeater = false;
                                bOutManu = false;
                                checkBoxHeaterOutputA.setChecked(bOutHeater);
                                checkBoxManuOutputA.setChecked(bOutManu);
                            }
                            // Visibility follows a fixed precedence: alarm shows the alarm panel,
                            // otherwise heater shows the heater panel, otherwise manual hides
                            // everything, and otherwise the disabled text appears.
                            if (bOutA) {
                                textViewFunctionADisable.setVisibility(View.GONE);
                                frameLayoutOutASubAlarm.setVisibility(View.VISIBLE);
                                frameLayoutOutASubHeater.setVisibility(View.GONE);
                            } else {
                                if (bOutHeater) {
                                    textViewFunctionADisable.setVisibility(View.GONE);
                                    frameLayoutOutASubAlarm.setVisibility(View.GONE);
                                    frameLayoutOutASubHeater.setVisibility(View.VISIBLE);
                                } else if (bOutManu) {
                                    textViewFunctionADisable.setVisibility(View.GONE);
                                    frameLayoutOutASubAlarm.setVisibility(View.GONE);
                                    frameLayoutOutASubHeater.setVisibility(View.GONE);
                                } else {
                                    textViewFunctionADisable.setVisibility(View.VISIBLE);
                                    frameLayoutOutASubAlarm.setVisibility(View.GONE);
                                    frameLayoutOutASubHeater.setVisibility(View.GONE);
                                }
                            }
                            UpdateMainList();
                        }
                    });
                    // Heater mirrors alarm: checking it clears alarm and manual.
                    checkBoxHeaterOutputA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            bOutHeater = isChecked;
                            if (bOutHeater) {
                                bOutA = false;
                                bOutManu = false;
                                checkBoxAlarmOutputA.setChecked(bOutA);
                                checkBoxManuOutputA.setChecked(bOutManu);
                                Log.d(TAG, "checkBoxHeaterOutputA_click:bOutA:" + bOutA);
                            }
                            if (bOutA) {
                                textViewFunctionADisable.setVisibility(View.GONE);
                                frameLayoutOutASubAlarm.setVisibility(View.VISIBLE);
                                frameLayoutOutASubHeater.setVisibility(View.GONE);
                            } else {
                                if (bOutHeater) {
                                    textViewFunctionADisable.setVisibility(View.GONE);
                                    frameLayoutOutASubAlarm.setVisibility(View.GONE);
                                    frameLayoutOutASubHeater.setVisibility(View.VISIBLE);
                                } else if (bOutManu) {
                                    textViewFunctionADisable.setVisibility(View.GONE);
                                    frameLayoutOutASubAlarm.setVisibility(View.GONE);
                                    frameLayoutOutASubHeater.setVisibility(View.GONE);
                                } else {
                                    textViewFunctionADisable.setVisibility(View.VISIBLE);
                                    frameLayoutOutASubAlarm.setVisibility(View.GONE);
                                    frameLayoutOutASubHeater.setVisibility(View.GONE);
                                }
                            }
                            UpdateMainList();
                        }
                    });
                    // Manual mirrors alarm; while it is on, neither subpanel nor the disabled text
                    // is shown.
                    checkBoxManuOutputA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            bOutManu = isChecked;
                            if (bOutManu) {
                                bOutHeater = false;
                                bOutA = false;
                                checkBoxAlarmOutputA.setChecked(bOutA);
                                checkBoxHeaterOutputA.setChecked(bOutHeater);
                            }

                            if (bOutA) {
                                textViewFunctionADisable.setVisibility(View.GONE);
                                frameLayoutOutASubAlarm.setVisibility(View.VISIBLE);
                                frameLayoutOutASubHeater.setVisibility(View.GONE);
                            } else {
                                if (bOutHeater) {
                                    textViewFunctionADisable.setVisibility(View.GONE);
                                    frameLayoutOutASubAlarm.setVisibility(View.GONE);
                                    frameLayoutOutASubHeater.setVisibility(View.VISIBLE);
                                } else if (bOutManu) {
                                    textViewFunctionADisable.setVisibility(View.GONE);
                                    frameLayoutOutASubAlarm.setVisibility(View.GONE);
                                    frameLayoutOutASubHeater.setVisibility(View.GONE);
                                } else {
                                    textViewFunctionADisable.setVisibility(View.VISIBLE);
                                    frameLayoutOutASubAlarm.setVisibility(View.GONE);
                                    frameLayoutOutASubHeater.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                    // The initial visibility follows the same precedence as the listeners.
                    if (bOutA) {
                        textViewFunctionADisable.setVisibility(View.GONE);
                        frameLayoutOutASubAlarm.setVisibility(View.VISIBLE);
                        frameLayoutOutASubHeater.setVisibility(View.GONE);
                    } else if (bOutHeater) {
                        textViewFunctionADisable.setVisibility(View.GONE);
                        frameLayoutOutASubAlarm.setVisibility(View.GONE);
                        frameLayoutOutASubHeater.setVisibility(View.VISIBLE);
                    } else if (bOutManu) {
                        textViewFunctionADisable.setVisibility(View.GONE);
                        frameLayoutOutASubAlarm.setVisibility(View.GONE);
                        frameLayoutOutASubHeater.setVisibility(View.GONE);
                    } else {
                        textViewFunctionADisable.setVisibility(View.VISIBLE);
                        frameLayoutOutASubAlarm.setVisibility(View.GONE);
                        frameLayoutOutASubHeater.setVisibility(View.GONE);
                    }
                } else {
                    // Layout for other devices: no heater or temperature views, plus the function
                    // title text.
                    hCheckBox = VoltageSettingLayout.LayoutProgrammableOutputA(this, frameview, frameLayoutProgrammableOutputA,
                            textViewAlarmOutputA, checkBoxAlarmOutputA,
                            textViewManuOutputA, checkBoxManuOutputA,
                            textViewFunctionADisable, frameLayoutOutASubAlarm,
                            textViewOutAFunciton, subTitleTextViewArray,
                            checkBoxArrayListOutA,
                            textViewsArraysOutPutA, checkBoxValueOutA,
                            getResources().getStringArray(R.array.array_programmable_settings_programmable_output_a));
                    textViewOutA15.setVisibility(View.GONE);
                    textViewOutA16.setVisibility(View.GONE);

                    checkBoxAlarmOutputA.setChecked(bOutA);
                    checkBoxManuOutputA.setChecked(bOutManu);
                    // Without a heater box, checking alarm still sets bOutHeater to false.
                    checkBoxAlarmOutputA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            bOutA = isChecked;
                            if (bOutA) {
                                bOutHeater = false;
                                bOutManu = false;
                                checkBoxManuOutputA.setChecked(bOutManu);
                            }

                            if (bOutA) {
                                textViewFunctionADisable.setVisibility(View.GONE);
                                frameLayoutOutASubAlarm.setVisibility(View.VISIBLE);
                            } else {
                                if (bOutManu) {
                                    textViewFunctionADisable.setVisibility(View.GONE);
                                    frameLayoutOutASubAlarm.setVisibility(View.GONE);
                                } else {
                                    textViewFunctionADisable.setVisibility(View.VISIBLE);
                                    frameLayoutOutASubAlarm.setVisibility(View.GONE);
                                }
                            }
                            UpdateMainList();
                        }
                    });
                    // Checking manual clears bOutA and bOutHeater, though only the alarm box
                    // exists here.
                    checkBoxManuOutputA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            bOutManu = isChecked;
                            if (bOutManu) {
                                bOutHeater = false;
                                bOutA = false;
                                checkBoxAlarmOutputA.setChecked(bOutA);
                            }

                            if (bOutA) {
                                textViewFunctionADisable.setVisibility(View.GONE);
                                frameLayoutOutASubAlarm.setVisibility(View.VISIBLE);
                            } else {
                                if (bOutManu) {
                                    textViewFunctionADisable.setVisibility(View.GONE);
                                    frameLayoutOutASubAlarm.setVisibility(View.GONE);
                                } else {
                                    textViewFunctionADisable.setVisibility(View.VISIBLE);
                                    frameLayoutOutASubAlarm.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                    // Initial visibility: alarm panel, else nothing for manual, else the disabled
                    // text.
                    if (bOutA) {
                        textViewFunctionADisable.setVisibility(View.GONE);
                        frameLayoutOutASubAlarm.setVisibility(View.VISIBLE);
                    } else if (bOutManu) {
                        textViewFunctionADisable.setVisibility(View.GONE);
                        frameLayoutOutASubAlarm.setVisibility(View.GONE);
                    } else {
                        textViewFunctionADisable.setVisibility(View.VISIBLE);
                        frameLayoutOutASubAlarm.setVisibility(View.GONE);
                    }
                }


                if (Gcu4KActivity.infoClass.deviceInfo.deviceType == 17) {
                    // The limits are shown in °C with the integer Fahrenheit value, as in the
                    // dialogs.
                    int Tempf = intUpper * 9 / 5 + 32;
                    textViewUpperTempValue.setText(intUpper + "°C(" + Tempf + "°F)");
                    Tempf = intLower * 9 / 5 + 32;
                    textViewLowerTempValue.setText(intLower + "°C(" + Tempf + "°F)");
                }

                // Entries are applied to the matching box in index order. setCheckBoxDrawable
                // picks the drawable from hCheckBox and the entry value, boxes at 2 are hidden
                // with greyed labels, and the other boxes show the stored check state.
                for (int i = 0; i < checkBoxValueOutA.length; i++) {
                    checkBoxArrayListOutA.get(i).setButtonDrawable(VoltageSettingLayout.setCheckBoxDrawable(this, hCheckBox, checkBoxValueOutA[i]));
                    if (checkBoxValueOutA[i] != 2) {
                        // When this changes the box's state it runs CheckBoxClickOutA, which
                        // writes back the same value.
                        checkBoxArrayListOutA.get(i).setChecked(checkBoxValueOutA[i] == 1);
                        checkBoxArrayListOutA.get(i).setVisibility(View.VISIBLE);
                        textViewsArraysOutPutA.get(i).setTextColor(Color.BLACK);
                    } else {
                        checkBoxArrayListOutA.get(i).setVisibility(View.GONE);
                        textViewsArraysOutPutA.get(i).setTextColor(0xFFA0A0A0);
                    }
                }
                // The alarm subpanel gets its own enable/disable call in addition to the page
                // frame.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutProgrammableOutputA, Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting);
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutOutASubAlarm, Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting);

                if (Gcu4KActivity.infoClass.deviceInfo.deviceType == 17) {
                    textViewUpperTempValue.setTextColor(Color.BLACK);
                    textViewLowerTempValue.setTextColor(Color.BLACK);
                }

                // Hides the notification view and whichever other pages have been built.
                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if (frameLayoutProgrammableInputA != null)
                    frameLayoutProgrammableInputA.setVisibility(View.GONE);
                if (frameLayoutProgrammableInputB != null)
                    frameLayoutProgrammableInputB.setVisibility(View.GONE);
                if (frameLayoutProgrammableOutputB != null)
                    frameLayoutProgrammableOutputB.setVisibility(View.GONE);
            }

            break;
            // Output B page: one switch for bOutB and the 16 entry boxes backed by
            // checkBoxValueOutB, with no heater or manual choice.
            case 3: {
                frameLayoutProgrammableOutputB = new FrameLayout(this);

                frameLayoutOutBSub = new FrameLayout(this);
                aSwitchOutB = new Switch(this);
                // Toggling shows the entry panel or the disabled text and rebuilds the main list,
                // whose row 3 reflects bOutB.
                aSwitchOutB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (UserPanel.brightness != null)
                            UserPanel.brightness.TouchScreen();
                        bOutB = isChecked;
                        if (bOutB) {

                            frameLayoutOutBSub.setVisibility(View.VISIBLE);
                            textViewFunctionBDisable.setVisibility(View.GONE);
                        } else {
                            frameLayoutOutBSub.setVisibility(View.GONE);
                            textViewFunctionBDisable.setVisibility(View.VISIBLE);
                        }
                        UpdateMainList();
                    }
                });
                textViewOutBFunciton = new TextView(this);
                textViewFunctionBDisable = new TextView(this);
                checkBoxOutB1 = new CheckBox(this);
                checkBoxOutB2 = new CheckBox(this);
                checkBoxOutB3 = new CheckBox(this);
                checkBoxOutB4 = new CheckBox(this);
                checkBoxOutB5 = new CheckBox(this);
                checkBoxOutB6 = new CheckBox(this);
                checkBoxOutB7 = new CheckBox(this);
                checkBoxOutB8 = new CheckBox(this);
                checkBoxOutB9 = new CheckBox(this);
                checkBoxOutB10 = new CheckBox(this);
                checkBoxOutB11 = new CheckBox(this);
                checkBoxOutB12 = new CheckBox(this);
                checkBoxOutB13 = new CheckBox(this);
                checkBoxOutB14 = new CheckBox(this);
                checkBoxOutB15 = new CheckBox(this);
                checkBoxOutB16 = new CheckBox(this);
                checkBoxOutB1.setOnCheckedChangeListener(new CheckBoxClickOutB());
                checkBoxOutB2.setOnCheckedChangeListener(new CheckBoxClickOutB());
                checkBoxOutB3.setOnCheckedChangeListener(new CheckBoxClickOutB());
                checkBoxOutB4.setOnCheckedChangeListener(new CheckBoxClickOutB());
                checkBoxOutB5.setOnCheckedChangeListener(new CheckBoxClickOutB());
                checkBoxOutB6.setOnCheckedChangeListener(new CheckBoxClickOutB());
                checkBoxOutB7.setOnCheckedChangeListener(new CheckBoxClickOutB());
                checkBoxOutB8.setOnCheckedChangeListener(new CheckBoxClickOutB());
                checkBoxOutB9.setOnCheckedChangeListener(new CheckBoxClickOutB());
                checkBoxOutB10.setOnCheckedChangeListener(new CheckBoxClickOutB());
                checkBoxOutB11.setOnCheckedChangeListener(new CheckBoxClickOutB());
                checkBoxOutB12.setOnCheckedChangeListener(new CheckBoxClickOutB());
                checkBoxOutB13.setOnCheckedChangeListener(new CheckBoxClickOutB());
                checkBoxOutB14.setOnCheckedChangeListener(new CheckBoxClickOutB());
                checkBoxOutB15.setOnCheckedChangeListener(new CheckBoxClickOutB());
                checkBoxOutB16.setOnCheckedChangeListener(new CheckBoxClickOutB());
                textViewOutSubTitleB0 = new TextView(this);
                textViewOutSubTitleB1 = new TextView(this);
                textViewOutSubTitleB2 = new TextView(this);
                textViewOutSubTitleB3 = new TextView(this);
                textViewOutSubTitleB4 = new TextView(this);
                textViewOutSubTitleB5 = new TextView(this);
                textViewOutSubTitleB6 = new TextView(this);
                textViewOutSubTitleB7 = new TextView(this);
                ArrayList<TextView> subTitleTextViewArray = new ArrayList<TextView>();
                subTitleTextViewArray.add(textViewOutSubTitleB0);
                subTitleTextViewArray.add(textViewOutSubTitleB1);
                subTitleTextViewArray.add(textViewOutSubTitleB2);
                subTitleTextViewArray.add(textViewOutSubTitleB3);
                subTitleTextViewArray.add(textViewOutSubTitleB4);
                subTitleTextViewArray.add(textViewOutSubTitleB5);
                subTitleTextViewArray.add(textViewOutSubTitleB6);
                subTitleTextViewArray.add(textViewOutSubTitleB7);

                checkBoxArrayListOutB = new ArrayList<CheckBox>();
                checkBoxArrayListOutB.add(checkBoxOutB1);
                checkBoxArrayListOutB.add(checkBoxOutB2);
                checkBoxArrayListOutB.add(checkBoxOutB3);
                checkBoxArrayListOutB.add(checkBoxOutB4);
                checkBoxArrayListOutB.add(checkBoxOutB5);
                checkBoxArrayListOutB.add(checkBoxOutB6);
                checkBoxArrayListOutB.add(checkBoxOutB7);
                checkBoxArrayListOutB.add(checkBoxOutB8);
                checkBoxArrayListOutB.add(checkBoxOutB9);
                checkBoxArrayListOutB.add(checkBoxOutB10);
                checkBoxArrayListOutB.add(checkBoxOutB11);
                checkBoxArrayListOutB.add(checkBoxOutB12);
                checkBoxArrayListOutB.add(checkBoxOutB13);
                checkBoxArrayListOutB.add(checkBoxOutB14);
                checkBoxArrayListOutB.add(checkBoxOutB15);
                checkBoxArrayListOutB.add(checkBoxOutB16);

                textViewOutB1 = new TextView(this);
                textViewOutB2 = new TextView(this);
                textViewOutB3 = new TextView(this);
                textViewOutB4 = new TextView(this);
                textViewOutB5 = new TextView(this);
                textViewOutB6 = new TextView(this);
                textViewOutB7 = new TextView(this);
                textViewOutB8 = new TextView(this);
                textViewOutB9 = new TextView(this);
                textViewOutB10 = new TextView(this);
                textViewOutB11 = new TextView(this);
                textViewOutB12 = new TextView(this);
                textViewOutB13 = new TextView(this);
                textViewOutB14 = new TextView(this);
                textViewOutB15 = new TextView(this);
                textViewOutB16 = new TextView(this);
                textViewsArraysOutPutB = new ArrayList<TextView>();
                textViewsArraysOutPutB.add(textViewOutB1);
                textViewsArraysOutPutB.add(textViewOutB2);
                textViewsArraysOutPutB.add(textViewOutB3);
                textViewsArraysOutPutB.add(textViewOutB4);
                textViewsArraysOutPutB.add(textViewOutB5);
                textViewsArraysOutPutB.add(textViewOutB6);
                textViewsArraysOutPutB.add(textViewOutB7);
                textViewsArraysOutPutB.add(textViewOutB8);
                textViewsArraysOutPutB.add(textViewOutB9);
                textViewsArraysOutPutB.add(textViewOutB10);
                textViewsArraysOutPutB.add(textViewOutB11);
                textViewsArraysOutPutB.add(textViewOutB12);
                textViewsArraysOutPutB.add(textViewOutB13);
                textViewsArraysOutPutB.add(textViewOutB14);
                textViewsArraysOutPutB.add(textViewOutB15);
                textViewsArraysOutPutB.add(textViewOutB16);
                // Output B has a single layout for all device types and returns the drawable value
                // into hCheckBox.
                hCheckBox = VoltageSettingLayout.LayoutProgrammableOutputB(this, frameview, frameLayoutProgrammableOutputB,
                        textViewFunctionBDisable, frameLayoutOutBSub,
                        textViewOutBFunciton,
                        aSwitchOutB,
                        subTitleTextViewArray,
                        checkBoxArrayListOutB,
                        textViewsArraysOutPutB, checkBoxValueOutB,
                        getResources().getStringArray(R.array.array_programmable_settings_programmable_output_b));

                // The labels of entries 14 and 15 are hidden, as on output A.
                textViewOutB15.setVisibility(View.GONE);
                textViewOutB16.setVisibility(View.GONE);
                // The switch listener is already attached, so seeding with true runs it: bOutB is
                // rewritten with the same value, the panels are set and the main list is rebuilt.
                // The block below sets the panels for either value.
                aSwitchOutB.setChecked(bOutB);
                if (bOutB) {

                    frameLayoutOutBSub.setVisibility(View.VISIBLE);
                    textViewFunctionBDisable.setVisibility(View.GONE);
                } else {
                    frameLayoutOutBSub.setVisibility(View.GONE);
                    textViewFunctionBDisable.setVisibility(View.VISIBLE);
                }

                // Same per-entry seeding as output A, using checkBoxValueOutB.
                for (int i = 0; i < checkBoxValueOutB.length; i++) {
                    checkBoxArrayListOutB.get(i).setButtonDrawable(VoltageSettingLayout.setCheckBoxDrawable(this, hCheckBox, checkBoxValueOutB[i]));
                    if (checkBoxValueOutB[i] != 2) {
                        checkBoxArrayListOutB.get(i).setChecked(checkBoxValueOutB[i] == 1);
                        checkBoxArrayListOutB.get(i).setVisibility(View.VISIBLE);
                        textViewsArraysOutPutB.get(i).setTextColor(Color.BLACK);
                    } else {
                        checkBoxArrayListOutB.get(i).setVisibility(View.GONE);
                        textViewsArraysOutPutB.get(i).setTextColor(0xFFA0A0A0);
                    }
                }

                // Same enable condition as the other pages.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutProgrammableOutputB, Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if (frameLayoutProgrammableInputA != null)
                    frameLayoutProgrammableInputA.setVisibility(View.GONE);
                if (frameLayoutProgrammableInputB != null)
                    frameLayoutProgrammableInputB.setVisibility(View.GONE);
                if (frameLayoutProgrammableOutputA != null)
                    frameLayoutProgrammableOutputA.setVisibility(View.GONE);
            }
            break;
        }
    }

    /**
     * Records a click on an output A entry in checkBoxValueOutA. Entries at 2 are never changed
     * here, so unavailable bits keep their stored values when packed.
     */
    class CheckBoxClickOutA implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
            // Finds the index by identity in the list built when page 2 opened; that list must
            // exist before any box fires.
            for (int i = 0; i < checkBoxArrayListOutA.size(); i++) {
                if (buttonView == checkBoxArrayListOutA.get(i)) {
                    if (checkBoxValueOutA[i] != 2) {
                        if (isChecked) {
                            checkBoxValueOutA[i] = 1;
                        } else {
                            checkBoxValueOutA[i] = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Output B counterpart, writing checkBoxValueOutB.
     */
    class CheckBoxClickOutB implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
            for (int i = 0; i < checkBoxArrayListOutB.size(); i++) {
                if (buttonView == checkBoxArrayListOutB.get(i)) {
                    if (checkBoxValueOutB[i] != 2) {
                        if (isChecked) {
                            checkBoxValueOutB[i] = 1;
                        } else {
                            checkBoxValueOutB[i] = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Caps the label editors at 30 characters by deleting the character at index 29 whenever the
     * text is longer.
     */
    class textWatch implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Deleting inside afterTextChanged calls it again, so a 33-character paste loses the
            // characters at indices 29, 30 and 31 in turn and keeps the last one, ending at 30
            // characters.
            if (s.toString().length() > 30) {
                s.delete(29, 30);
            }

        }
    }

    /**
     * Opens a page when a real row other than the selected one is tapped, going through
     * CheckItemValue so that pending edits can be saved first.
     */
    class ListItemClickEvent implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
            // Ignores the padding rows added by UpdateMainList.
            if (position >= maxPostion)
                return;
            // Tapping the page already shown does nothing.
            if (selectPostion == position) {
                return;
            }
            CheckItemValue(position);
        }
    }
}
