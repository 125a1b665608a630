/*
 * Lets a user view and edit a controller's temperature settings: whether a sensor is installed
 * with its sensor-failure choice and delay, the over-temperature warning and shutdown limits with
 * their delay, and a reading calibration offset. UpdateConfig decodes seven config words from
 * Gcu4KActivity.systemMemGCU4K into fields, and UpdateMainList shows a summary of those fields as
 * list rows. Tapping a row goes through CheckItemValue, which can offer to save changed values
 * before UpdateLayout shows that row's panel. Each panel is built on its first visit and reused
 * later, and every editor writes straight into the shared fields. Back and home also go through
 * CheckItemValue, using the positions 254 and 255, and a save broadcasts the config buffer and
 * waits for progress reported by ConfigMessageReceiver.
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
import android.os.HandlerThread;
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
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NumberPicker;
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
 * The screen's state lives in instance fields shared by the layout listeners, the editor
 * callbacks, the save-wait worker thread and the timer handler thread; onDestroy releases the
 * receiver and the timer thread.
 */
public class TemperatureSettingActivity extends Activity {
    private final static String TAG = TemperatureSettingActivity.class.getSimpleName();
    LocalBroadcastManager localBroadcastManager;
    Context mContext;

    View viewMain, viewNotification;
    /**
     * Created while the activity is constructed on the UI thread, so it posts to the main looper;
     * the save-wait worker uses it to push dialog updates and the final navigation back onto the
     * UI thread.
     */
    Handler mHandler = new Handler();
    /**
     * Written by WriteConfigProgress and polled by the save-wait worker thread, hence volatile; it
     * is reset to 0 before each save, so a 100 left from an earlier save cannot end the new wait
     * at once.
     */
    volatile int progressValue;
    ListView listMain, listNotification;
    FrameLayout frameMain, frameview;
    /**
     * Row sizes are measured in listMain's first layout pass and stay 0 until then. maxPostion
     * counts real items and excludes the blank padding rows. selectPostion is the item whose panel
     * is shown, or 255 before any item is chosen.
     */
    int listMainRowWidth, listMainRowHeight, maxPostion, selectPostion;
    /**
     * Allocated by the first UpdateMainList call with only the first entry true, then kept as is
     * across later rebuilds.
     */
    boolean[] listQuick = null;
    ImageButton btnBack, btnHome;
    FrameLayout frameLayoutBottom;

    /**
     * Holds only the reconnect dialog, so repeated reconnect notices show one dialog; the save
     * progress dialog is a local inside CheckItemValue.
     */
    ProcessDialog processDialog = null;
    ConfigMessageReceiver configMessageReceiver;

    /**
     * Decoded config values: intOTWarning and intOTShutdown hold only the low 15 bits, intTemperRC
     * is signed, and listViewSensorSelect is the index of the ticked row in the sensor-failure
     * list.
     */
    int intOTWarning, intOTShutdown, intOTPermissive, intTemperRC, listViewSensorSelect, intSFPermissive;
    /**
     * Taken from bit 15 of the warning and shutdown words and from bit 0 of the install word.
     */
    boolean bOTWarning, bOTShutdown, bTempInstall = false;
    int listItemHeight;

    TextView textViewOTWarning, textViewOTWarningValue, textViewOTAdjustRange, textViewOTAdjustSec;
    TextView textViewOTShutdown, textViewOTShutdownValue, textViewTemperRCValue;
    TextView textViewOTPermissive, textViewOTPermissiveValue, textViewSensorFailureSec, textViewTemperRC;
    FrameLayout frameLayoutOverTemp, frameLayoutSensor, frameLayoutReadingCalibration;
    FrameLayout frameLayoutInstallYes, frameLayoutInstallNo;
    NumberPicker numberPickerTemper;
    LinearLayout linearLayoutOTPermissive;
    Switch switchOTWarning, switchOTShutdown, switchInstall;
    ListView listViewSensorFailure;
    /**
     * Set in listMain's first layout pass; the calibration picker is sized from it when its panel
     * is first built.
     */
    float textSize;
    /**
     * Background looper used only for the delayed main-list refresh after the calibration picker
     * changes; quit in onDestroy.
     */
    HandlerThread mGaugeHandlerThread;
    Handler mGaugeHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The voltage setting layout is reused here; this class supplies the title text and every
        // panel.
        setContentView(R.layout.activity_voltage_setting);
        // Keeps the display on while this screen is in front.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = this;

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        /**
         * 初使化相關控制項
         */
        frameview = (FrameLayout) findViewById(R.id.FrameView);

        // The notification view is the initial content of frameview, and UpdateLayout hides it as
        // soon as any item's panel is shown.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);

        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this body run once, on the first layout, when
                // frameMain has a size. btnBack is assigned later in onCreate, but onCreate
                // finishes before any layout pass, so the button exists by the time this runs.
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                FrameLayout frameLayout = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                VoltageSettingLayout.setSystemBackButton(TemperatureSettingActivity.this, frameLayout, btnBack);
            }
        });

        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs once, after listMain has a real size, because the row sizes and text size
                // derive from it.
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                TextView textView = (TextView) viewMain.findViewById(R.id.TextTitle);
                textView.setText(getResources().getString(R.string.system_setting_temperature));
                //計算TiTle的高寬
                listMainRowHeight = listMain.getHeight() / 7;

                listMainRowWidth = listMain.getWidth();
                // Row height is a seventh of the list height, and rowHeight * 15 / 51 is integer
                // division done before the float multiply: a 700 px list gives 100 px rows, 1500 /
                // 51 = 29, and 29 * 1.3 = 37.7 px.
                float textSize = listMainRowHeight * 15 / 51 * 1.3f;
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                float txtWidth = Layout.getDesiredWidth(textView.getText().toString(), 0, textView.getText().length(), textView.getPaint());
                // The title is indented by a tenth of the row width and narrowed by the same
                // amount, and it keeps the height it had before the new layout params.
                int offset = (int) (listMainRowWidth * 0.1f);
                int height = textView.getHeight();
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(lp);
                textView.setWidth(listMainRowWidth - offset);
                textView.setX(offset);
                textView.setY(0);
                textView.setHeight(height);

                // The main list is built only here and later, since its adapter receives the row
                // sizes measured just above.
                UpdateMainList();
                // Stored in the field for the calibration picker; the notification list and its
                // title use the same value through the local.
                TemperatureSettingActivity.this.textSize = listMainRowHeight * 15 / 51 * 1.3f;
                UpdateNotificationList(textSize);
                TextView txView = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                txView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });

        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);
        //Setting Back Button
        btnBack = new ImageButton(this);
        // The back button is placed in the title frame by the frameMain listener; its tap uses 254
        // so unsaved changes can be offered for saving before the activity finishes.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(254);
            }
        });

        //Setting Home Button
        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 255 means home: CheckItemValue then sets result 1 before finishing, which back
                // does not do.
                CheckItemValue(255);
            }
        });

        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int width = frameLayoutBottom.getWidth(), height = frameLayoutBottom.getHeight();
                int buttonHomeBackX, buttonHomeBackWidth, buttonHomeBackHeight, buttonY;
                // Positions scale from a 1024 by 81 reference: at exactly that size the home
                // button sits at x 25, y 13 and is 79 by 54; at 2048 by 162 every value doubles.
                buttonY = height * 13 / 81;
                buttonHomeBackX = width*25/1024;
                buttonHomeBackWidth = width*79/1024;
                buttonHomeBackHeight = height*54/81;
                SystemFunction.setImageButton(btnHome, buttonHomeBackX, buttonY, buttonHomeBackWidth, buttonHomeBackHeight);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, buttonHomeBackWidth, buttonHomeBackHeight);
            }
        });

        // 255 matches no list row, so ListItemClickEvent's repeat check never blocks the first tap
        // on a real item.
        selectPostion = 255;

        // Without the shared memory, the fields keep their defaults of zero and false, and
        // CheckItemValue skips its change check.
        if (Gcu4KActivity.systemMemGCU4K != null)
            UpdateConfig();

        // Serves only the delayed refresh posted by the calibration picker, keeping those
        // postDelayed calls off the UI thread's queue.
        mGaugeHandlerThread = new HandlerThread("timer", Thread.NORM_PRIORITY);
        mGaugeHandlerThread.start();
        mGaugeHandler = new Handler(mGaugeHandlerThread.getLooper());

        // LocalBroadcastManager delivers on the main thread, so these callbacks may touch views
        // and processDialog directly.
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void UpdateView() {

            }

            @Override
            public void WriteConfigProgress(int progress) {
                // Only records the value; the save-wait worker thread reads it and pushes it to
                // the progress dialog.
                progressValue = progress;
            }

            @Override
            public void Server_disconnect() {
                // Result 2 is also set when the reconnect dialog is cancelled, while idle and home
                // set 1.
                TemperatureSettingActivity.this.setResult(2);
                TemperatureSettingActivity.this.finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // The null check keeps a second reconnect notice from stacking another dialog
                // while one is already shown.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancel asks the service to close by broadcast and then leaves with
                            // result 2, the same result as a disconnect.
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService());
                            TemperatureSettingActivity.this.setResult(2);
                            TemperatureSettingActivity.this.finish();
                        }
                    });
                    processDialog.setMeg(getString(R.string.dialog_reconnect_device));
                    processDialog.show();
                }
            }

            @Override
            public void ServerIsConnectDevice() {
                // Clearing the reference lets a later reconnect notice show a fresh dialog.
                if (processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void getIdle() {
                TemperatureSettingActivity.this.setResult(1);
                TemperatureSettingActivity.this.finish();
            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        // The same receiver is registered for three actions.
        IntentFilter filter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filter);
        filter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filter);
        filter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filter);
    }

    void UpdateConfig() {
        // Bit 15 of words 35 and 36 is the enable flag and the low 15 bits the limit, so each word
        // is read twice: 0x8055 gives a limit of 0x55, which is 85, with the flag set.
        intOTWarning = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(35) & 0x7fff;
        intOTShutdown = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(36) & 0x7fff;
        bOTWarning = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(35) & 0x8000) == 0x8000;
        bOTShutdown = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(36) & 0x8000) == 0x8000;
        // Words 37, 38 and 39 are taken as stored, with no flag or sign bits split off.
        intOTPermissive = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(37);
        intTemperRC = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(40);
        // Sign-magnitude: bit 15 marks a negative value, so 0x8003 becomes -3 while 0x0003 stays
        // 3.
        intTemperRC = ((intTemperRC & 0x8000) == 0x8000) ? (intTemperRC & 0x7fff) * -1 : intTemperRC;
        listViewSensorSelect = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(39);
        intSFPermissive = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(38);
        // Masking with 0x8001 and then 0x01 leaves only bit 0 deciding, so 0x8000 reads as not
        // installed and 0x8001 as installed.
        bTempInstall = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(71) & 0x8001 & 0x01) == 0x01;
    }

    void CheckItemValue(final int position) {
        // Means some value differs from memory; it stays false when the memory or the setting
        // permission is missing, which skips the save offer.
        boolean oldValue = false;

        if (Gcu4KActivity.systemMemGCU4K != null && Gcu4KActivity.infoClass.bEnableSetting) {
            // Re-encodes the install flag: installed becomes 0x8001 and not installed 0x8000, so
            // bit 15 is set in the written word either way.
            int nTempInstall = bTempInstall?(0x8001 | ((bTempInstall?1:0) & 0x01)):(0x8000 | ((bTempInstall?1:0) & 0x01));
            // The flag goes back into bit 15 only when enabled, the inverse of the split in
            // UpdateConfig.
            int nOTWarning = bOTWarning?(0x8000|intOTWarning):(intOTWarning);
            int nOTShutdown = bOTShutdown?(0x8000|intOTShutdown):(intOTShutdown);
            // The inverse of UpdateConfig's sign decoding: -3 becomes 3 | 0x8000 = 0x8003, and
            // zero or positive values pass through.
            int nTemperRC = (intTemperRC<0)?(intTemperRC*-1)|0x8000 : intTemperRC;

            // newValue and addr are parallel arrays: each value pairs with the address in the same
            // slot, so reordering one array means reordering the other.
            int newValue[] = {nOTWarning, nOTShutdown, intOTPermissive, nTemperRC, listViewSensorSelect, intSFPermissive, nTempInstall};
            int addr[] = {35, 36, 37, 40, 39, 38, 71};
            oldValue = Gcu4KActivity.systemMemGCU4K.isConfigChange(newValue, addr);
        }

        // A save is offered only in switch mode 2 with settings enabled; otherwise the edited
        // fields stay in memory and the navigation below happens directly.
        if (oldValue && Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting) {
            SaveDialog saveDialog = new SaveDialog(TemperatureSettingActivity.this,
                    getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change),
                    new SaveDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickYES(final int postion) {
                            int i;
                            // The write request carries a copy of the first length entries of
                            // packetInfo.arrays, sent as one broadcast.
                            int data[] = new int[Gcu4KActivity.systemMemGCU4K.packetInfo.length];
                            for (i = 0; i < data.length; i++) {
                                data[i] = Gcu4KActivity.systemMemGCU4K.packetInfo.arrays[i];
                            }
                            // Reset before the broadcast, so progress that arrives for this save
                            // starts from zero.
                            progressValue = 0;
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(data));
                            final ProcessDialog processDialog = new ProcessDialog(TemperatureSettingActivity.this);
                            processDialog.show();
                            // The wait runs off the UI thread. progressValue is written by
                            // WriteConfigProgress from the receiver, and the loop polls it every
                            // 100 ms, ending once it reaches 100 or the activity is finishing.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // do-while, so the dialog gets at least one update before the
                                    // first progress check; each pass posts the current value and
                                    // then sleeps 100 ms.
                                    do {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                processDialog.update(progressValue);
                                            }
                                        });
                                        SystemClock.sleep(100);
                                    }
                                    while (progressValue < 100 && !TemperatureSettingActivity.this.isFinishing());
                                    // If the activity began finishing during the wait, for example
                                    // after Server_disconnect or idle, the dismiss and navigation
                                    // steps are skipped.
                                    if (TemperatureSettingActivity.this.isFinishing())
                                        return;

                                    // After progress reaches 100 the dialog stays up a further 2
                                    // seconds before it is dismissed.
                                    SystemClock.sleep(2000);
                                    processDialog.dismiss();

                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // postion is the value handed to SaveDialog: 255
                                            // leaves with result 1, 254 leaves without setting a
                                            // result, and any other value opens that item's panel.
                                            if (postion == 255) {
                                                TemperatureSettingActivity.this.setResult(1);
                                                TemperatureSettingActivity.this.finish();
                                            } else if (postion == 254) {
                                                TemperatureSettingActivity.this.finish();
                                            } else {
                                                UpdateCheck(postion);
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }

                        @Override
                        public void BtnClickNO(int postion) {
                            // Declining keeps the edits only when leaving; for another item,
                            // UpdateConfig first reloads every field from memory, discarding the
                            // edits.
                            if (postion == 255) {
                                TemperatureSettingActivity.this.setResult(1);
                                TemperatureSettingActivity.this.finish();
                            } else if (postion == 254) {
                                TemperatureSettingActivity.this.finish();
                            } else {
                                UpdateConfig();
                                UpdateCheck(postion);
                            }
                        }
                    }, position);
        } else if (position == 255) {
            TemperatureSettingActivity.this.setResult(1);
            TemperatureSettingActivity.this.finish();
        } else if (position == 254) {
            TemperatureSettingActivity.this.finish();
        } else {
            UpdateCheck(position);
        }
    }

    @Override
    protected void onRestart() {
        // The language is applied again before the rebuild, so the row labels use the saved
        // language.
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));

        UpdateMainList();

        // The rebuild runs before super.onRestart, so it happens while the activity is restarting.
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
        // Request code is not checked: any result 12 with state 1 moves the state to 2.
        if (resultCode == 12 && UserPanel.passCodeState == 1) {
            UserPanel.passCodeState = 2;
        }
    }

    @Override
    protected void onResume() {
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);

        // State 1 moves to 2 and opens the password screen with request code 6. When that screen
        // returns, this method runs again and sees 2, so it only resets to 1 and does not open the
        // prompt a second time.
        if (UserPanel.passCodeState == 1) {
            UserPanel.passCodeState = 2;

            Intent intent = new Intent(this, AppPasswordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key_pswd_state", 3);
            intent.putExtras(bundle);
            TemperatureSettingActivity.this.startActivityForResult(intent, 6);
        } else if (UserPanel.passCodeState == 2) {
            UserPanel.passCodeState = 1;
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Paired with the registrations at the end of onCreate.
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
        // Pending refreshes are removed before the thread quits, so none stays queued on a stopped
        // looper.
        mGaugeHandler.removeCallbacks(runnable);
        mGaugeHandlerThread.quit();
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each finger-down that reaches the activity is reported, guarded against a missing
        // brightness object.
        if (event.getAction() == MotionEvent.ACTION_DOWN && UserPanel.brightness != null)
            UserPanel.brightness.TouchScreen();
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same path as the back button, so unsaved changes can be offered
        // for saving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CheckItemValue(254);
            // super is not called for back, so the framework's default back handling does not run
            // here; leaving is left to CheckItemValue.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    void UpdateMainList() {
        int i;
        // The length of this resource array decides how many real rows exist and therefore
        // maxPostion.
        TypedArray SystemSettingList = getResources().obtainTypedArray(R.array.gcu4k_config_setting_temperature_c02_onsite);

        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        maxPostion = SystemSettingList.length();
        for (i = 0; i < maxPostion; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("TextDescript", getResources().getString(SystemSettingList.getResourceId(i, 0)));
            // Rows without a case below keep ">" as their value text.
            map.put("TextValue", ">");
            switch (i) {
                case 0:
                    // Row 0 shows whether the sensor is installed.
                    map.put("TextValue", bTempInstall ? getString(R.string.yes) : getString(R.string.no));
                    break;
                case 1:
                    if (bTempInstall) {
                        if (bOTShutdown) {
                            // Shows the shutdown limit when shutdown is enabled and otherwise the
                            // warning limit, whether or not its flag is set. Integer arithmetic
                            // truncates: 100 gives 100°C(212°F), while 81 gives 729 / 5 = 145,
                            // plus 32 = 177°F.
                            map.put("TextValue", intOTShutdown + "°C" + "(" + (intOTShutdown * 9 / 5 + 32) + "°F" + ")");
                        } else {
                            map.put("TextValue", intOTWarning + "°C" + "(" + (intOTWarning * 9 / 5 + 32) + "°F" + ")");
                        }
                    } else {
                        // When no sensor is installed, rows 1 and 2 read as disabled instead of
                        // showing values.
                        map.put("TextValue", getString(R.string.disable));
                    }
                    break;
                case 2:
                    if (bTempInstall) {
                        // The array index is the offset plus 5, so a calibration of -5 reads slot
                        // 0 and 0 reads slot 5.
                        map.put("TextValue", SystemFunction.temperature_RC[intTemperRC + 5]);
                    } else {
                        map.put("TextValue", getString(R.string.disable));
                    }
                    break;
                default:
                    break;
            }
            list.add(map);
        }

        // Pads the list to six rows with blanks; maxPostion keeps the real count, so taps on
        // padding rows are ignored.
        if (maxPostion < 6) {
            for (i = 0; i < 6 - SystemSettingList.length(); i++) {
                Map<String, Object> map1 = new HashMap<String, Object>();
                map1.put("TextDescript", "");
                map1.put("TextValue", "");
                list.add(map1);
            }
        }

        // Created only once, so later rebuilds keep the same array.
        if (listQuick == null) {
            listQuick = new boolean[SystemSettingList.length()];
            Arrays.fill(listQuick, false);
            listQuick[0] = true;
        }

        SystemSettingAdapter adapter = new SystemSettingAdapter(this, list, R.layout.list_layout_function,
                new String[]{"TextDescript", "TextValue"},
                new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function},
                listQuick, selectPostion, listMainRowWidth, listMainRowHeight);
        final SystemSettingAdapter Msg_adapter = adapter;

        // UpdateMainList also runs on the timer thread through runnable, so setAdapter is posted
        // to listMain to run on the UI thread.
        listMain.post(new Runnable() {
            @Override
            public void run() {
                listMain.setAdapter(Msg_adapter);
            }
        });

    }

    void UpdateNotificationList(float textSize) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = new HashMap<String, Object>();
        // The notification list holds one row, built from a single string resource.
        map.put("TextDescript", getResources().getString(R.string.temperature_settings_notification_1));

        list.add(map);
        int[] resId = {R.layout.list_layout_notification_1, R.layout.list_layout_notification_2};

        NotificationAdapter adapter = new NotificationAdapter(this, list, resId,
                new String[]{"TextDescript", "TextTitle"}, new int[]{R.id.TextDescript, R.id.TextTitle}, textSize);

        // Divider height scales with the list height: 369 px gives 10 px and 738 px gives 20;
        // integer division rounds it down.
        int height = listNotification.getHeight() * 10 / 369;
        listNotification.setDividerHeight(height);
        listNotification.setAdapter(adapter);
    }

    void UpdateCheck(int position) {
        // Kept as a separate entry point, but its only action is UpdateLayout.
        UpdateLayout(position);
    }

    void UpdateLayout(int selectItme) {
        final int listItem = selectItme;
        // selectPostion is set before UpdateMainList so the rebuilt adapter receives the new
        // selection.
        selectPostion = listItem;
        UpdateMainList();
        switch (listItem) {
            case 0:
                // First visit: the sensor panel and its views are built once and kept in fields;
                // later visits take the else branch.
                if (frameLayoutSensor == null) {
                    frameLayoutSensor = new FrameLayout(this);
                    frameLayoutInstallYes = new FrameLayout(this);
                    frameLayoutInstallNo = new FrameLayout(this);
                    switchInstall = new Switch(this);
                    listViewSensorFailure = new ListView(this);
                    textViewSensorFailureSec = new TextView(this);
                    textViewSensorFailureSec.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            // The chosen value replaces intSFPermissive only when the dialog ends
                            // with bDone; it is written to word 38 on save.
                            new ComputerDialog(TemperatureSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bDone, int value, int decimal, int flag) {
                                    if (bDone) {
                                        intSFPermissive = value;
                                        textViewSensorFailureSec.setText(intSFPermissive + "sec");
                                    }
                                }
                            }, 99, 1).show(textViewSensorFailureSec);
                        }
                    });
                    // The helper adds the panel to frameview and lays out the given views with the
                    // labels from the string array.
                    VoltageSettingLayout.LayoutSensorFailure(this, frameview, frameLayoutSensor, frameLayoutInstallYes, frameLayoutInstallNo, switchInstall, listViewSensorFailure,
                            textViewSensorFailureSec, getResources().getStringArray(R.array.array_temperature_settings_sensor_failure));

                    // The sensor list is filled once it has been laid out, and again on every
                    // later visit of this panel.
                    listViewSensorFailure.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listViewSensorFailure.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            UpdateSensorItemClick();
                        }
                    });

                    // setChecked runs before the listener is attached, so no callback fires; the
                    // sub-panel visibility is therefore set explicitly below.
                    switchInstall.setChecked(bTempInstall);
                    listViewSensorFailure.setOnItemClickListener(new SensorListItemClickEvent());
                    switchInstall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            // Updates the field and toggles the sub-panels, but the main list's
                            // row 0 text changes only at the next UpdateMainList.
                            bTempInstall = b;
                            if (bTempInstall) {
                                frameLayoutInstallYes.setVisibility(View.VISIBLE);
                                frameLayoutInstallNo.setVisibility(View.GONE);
                            } else {
                                frameLayoutInstallNo.setVisibility(View.VISIBLE);
                                frameLayoutInstallYes.setVisibility(View.GONE);
                            }
                        }
                    });
                    if (bTempInstall) {
                        frameLayoutInstallYes.setVisibility(View.VISIBLE);
                        frameLayoutInstallNo.setVisibility(View.GONE);
                    } else {
                        frameLayoutInstallNo.setVisibility(View.VISIBLE);
                        frameLayoutInstallYes.setVisibility(View.GONE);
                    }
                } else {
                    frameLayoutSensor.setVisibility(View.VISIBLE);
                    // The listener is attached by now, so a changed value runs it and updates the
                    // sub-panels; an unchanged value fires nothing.
                    switchInstall.setChecked(bTempInstall);
                    UpdateSensorItemClick();
                }
                // Refreshed on every visit, since a declined save can reload intSFPermissive.
                textViewSensorFailureSec.setText(intSFPermissive + "sec");
                // Editing is enabled only in switch mode 2 with settings enabled, the same
                // condition under which CheckItemValue offers to save.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutSensor,
                        (Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting));
                // Set after the enable call, so any colour that call applies to this text is
                // overridden.
                textViewSensorFailureSec.setTextColor(Color.BLACK);

                // Only one of the three panels and the notification view is visible at a time;
                // each case hides the others.
                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if (frameLayoutOverTemp != null)
                    frameLayoutOverTemp.setVisibility(View.GONE);
                if (frameLayoutReadingCalibration != null)
                    frameLayoutReadingCalibration.setVisibility(View.GONE);
                break;
            case 1:
                // First visit: the over-temperature panel, its editors and switch listeners are
                // created once.
                if (frameLayoutOverTemp == null) {
                    frameLayoutOverTemp = new FrameLayout(this);
                    textViewOTWarning = new TextView(this);
                    textViewOTWarningValue = new TextView(this);
                    textViewOTWarningValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            new ComputerDialog(TemperatureSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bDone, int value, int decimal, int flag) {
                                    if (bDone) {
                                        // Only the number is stored; the enable flag stays in
                                        // bOTWarning and is joined in CheckItemValue. The list is
                                        // rebuilt because row 1 may show this value.
                                        intOTWarning = value;
                                        textViewOTWarningValue.setText(intOTWarning + "°C" + "(" + (intOTWarning * 9 / 5 + 32) + "°F" + ")");
                                        UpdateMainList();
                                    }
                                }
                            }, 120, 80).show(textViewOTWarningValue);
                        }
                    });

                    textViewOTShutdown = new TextView(this);
                    textViewOTShutdownValue = new TextView(this);
                    textViewOTShutdownValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            new ComputerDialog(TemperatureSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bDone, int value, int decimal, int flag) {
                                    if (bDone) {
                                        // Same as the warning editor: the limit is stored without
                                        // its flag and row 1 is refreshed.
                                        intOTShutdown = value;
                                        textViewOTShutdownValue.setText(intOTShutdown + "°C" + "(" + (intOTShutdown * 9 / 5 + 32) + "°F" + ")");
                                        UpdateMainList();
                                    }
                                }
                            }, 120, 80).show(textViewOTShutdownValue);
                        }
                    });
                    textViewOTAdjustRange = new TextView(this);
                    textViewOTAdjustSec = new TextView(this);

                    textViewOTPermissive = new TextView(this);
                    textViewOTPermissiveValue = new TextView(this);
                    textViewOTPermissiveValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            new ComputerDialog(TemperatureSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bDone, int value, int decimal, int flag) {
                                    if (bDone) {
                                        // Written to word 37 on save.
                                        intOTPermissive = value;
                                        textViewOTPermissiveValue.setText(intOTPermissive + "sec");
                                    }
                                }
                            }, 99, 1).show(textViewOTPermissiveValue);
                        }
                    });
                    linearLayoutOTPermissive = new LinearLayout(this);
                    switchOTWarning = new Switch(this);
                    switchOTWarning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            // When the helper returns false, the flag is set back to true and the
                            // switch checked again, which re-enters this listener with b true; a
                            // warning dialog then explains why.
                            bOTWarning = b;
                            if (!SystemFunction.SpeedOverAndUnderSettig(bOTWarning, bOTShutdown, textViewOTWarning, textViewOTWarningValue, textViewOTShutdown, textViewOTShutdownValue)) {
                                bOTWarning = true;
                                switchOTWarning.setChecked(bOTWarning);
                                new WarningDialog(TemperatureSettingActivity.this, getString(R.string.temperature_settings_over_temp_error_msg), new WarningDialog.VDialogClickListener() {
                                    @Override
                                    public void BtnClickOK() {
                                    }
                                });
                            }
                            UpdateMainList();
                        }
                    });
                    switchOTShutdown = new Switch(this);
                    switchOTShutdown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            // Same rule as the warning switch: a rejected change is undone by
                            // forcing the flag and the switch back on.
                            bOTShutdown = b;
                            if (!SystemFunction.SpeedOverAndUnderSettig(bOTWarning, bOTShutdown, textViewOTWarning, textViewOTWarningValue, textViewOTShutdown, textViewOTShutdownValue)) {
                                bOTShutdown = true;
                                switchOTShutdown.setChecked(bOTShutdown);
                                new WarningDialog(TemperatureSettingActivity.this, getString(R.string.temperature_settings_over_temp_error_msg), new WarningDialog.VDialogClickListener() {
                                    @Override
                                    public void BtnClickOK() {
                                    }
                                });
                            }
                            UpdateMainList();
                        }
                    });
                    VoltageSettingLayout.LayoutOverOrUnderVoltage(this, frameview, frameLayoutOverTemp, textViewOTWarning,
                            textViewOTWarningValue, switchOTWarning, textViewOTShutdown, textViewOTShutdownValue, switchOTShutdown,
                            textViewOTPermissive, textViewOTPermissiveValue, linearLayoutOTPermissive, textViewOTAdjustRange, textViewOTAdjustSec,
                            getResources().getStringArray(R.array.array_temperature_settings_over_temperature));
                    // Depends on LayoutOverOrUnderVoltage putting the help ImageButton at child
                    // index 1 of the frame; any other child there breaks the cast.
                    ImageButton cImageButton = (ImageButton) frameLayoutOverTemp.getChildAt(1);
                    cImageButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            // The help dialog is given the image array for this topic and reports
                            // the touch again on dismiss.
                            TypedArray helpImage = getResources().obtainTypedArray(R.array.help_over_temperature_array_id);
                            HelpDialog help = new HelpDialog(TemperatureSettingActivity.this, helpImage, new HelpDialog.VDialogDismiss() {
                                @Override
                                public void Dismiss() {
                                    if (UserPanel.brightness != null)
                                        UserPanel.brightness.TouchScreen();
                                }
                            });
                            help.Show();
                        }
                    });

                    // Applied only when the panel is first built, for limits whose flag is off.
                    if (!bOTWarning) {
                        textViewOTWarningValue.setVisibility(View.GONE);
                    }
                    if (!bOTShutdown) {
                        textViewOTShutdownValue.setVisibility(View.GONE);
                    }
                } else {
                    frameLayoutOverTemp.setVisibility(View.VISIBLE);
                }
                // The listeners are attached now, so a value that differs from the switch runs the
                // same check and list refresh as a tap.
                switchOTWarning.setChecked(bOTWarning);
                switchOTShutdown.setChecked(bOTShutdown);
                textViewOTWarningValue.setText(intOTWarning + "°C" + "(" + (intOTWarning * 9 / 5 + 32) + "°F" + ")");
                textViewOTShutdownValue.setText(intOTShutdown + "°C" + "(" + (intOTShutdown * 9 / 5 + 32) + "°F" + ")");
                textViewOTPermissiveValue.setText(intOTPermissive + "sec");
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutOverTemp,
                        (Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting));
                // 說明按鈕不受設定模式限制
                View mHelpButton = frameLayoutOverTemp.getChildAt(1);
                // Re-enabled after setViewEnableOrDisable, because that call covers the whole
                // frame, the help button included.
                mHelpButton.setEnabled(true);
                textViewOTShutdownValue.setTextColor(Color.BLACK);
                textViewOTWarningValue.setTextColor(Color.BLACK);
                textViewOTPermissiveValue.setTextColor(Color.BLACK);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if (frameLayoutSensor != null)
                    frameLayoutSensor.setVisibility(View.GONE);
                if (frameLayoutReadingCalibration != null)
                    frameLayoutReadingCalibration.setVisibility(View.GONE);
                break;
            case 2:
                // First visit: the calibration panel and its picker are created; the picker is
                // sized from textSize.
                if (frameLayoutReadingCalibration == null) {
                    frameLayoutReadingCalibration = new FrameLayout(this);
                    textViewTemperRC = new TextView(this);
                    textViewTemperRCValue = new TextView(this);
                    numberPickerTemper = new NumberPicker(this, textSize * 1.3f);
                    VoltageSettingLayout.LayoutTemperatureReadingCalibration(this, frameview, frameLayoutReadingCalibration, textViewTemperRC, textViewTemperRCValue, numberPickerTemper,
                            getResources().getStringArray(R.array.array_temperature_settings_reading_calibration));
                    textViewTemperRCValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            // The picker holds the offset plus 5, so -5 shows as 0; the value view
                            // is cleared and turns green while the picker is open.
                            numberPickerTemper.setValue(intTemperRC + 5);
                            numberPickerTemper.setVisibility(View.VISIBLE);
                            textViewTemperRCValue.setBackgroundColor(0xFF4BD865);
                            textViewTemperRCValue.setText("");
                        }
                    });
                    numberPickerTemper.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                        @Override
                        public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                            if (i != i1) {
                                if (UserPanel.brightness != null)
                                    UserPanel.brightness.TouchScreen();

                                // Inverse of the +5 shift. The list refresh is delayed 500 ms on
                                // the timer thread instead of running for every step.
                                intTemperRC = i1 - 5;
                                mGaugeHandler.postDelayed(runnable, 500);
                            }
                        }
                    });
                } else {
                    frameLayoutReadingCalibration.setVisibility(View.VISIBLE);
                }
                // Every visit closes the picker and restores the grey value background with its
                // text.
                numberPickerTemper.setVisibility(View.GONE);
                textViewTemperRCValue.setBackgroundColor(0xFFA0A0A0);
                textViewTemperRCValue.setText(SystemFunction.temperature_RC[intTemperRC + 5]);
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutReadingCalibration,
                        (Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting));
                textViewTemperRCValue.setTextColor(Color.BLACK);

                if (frameLayoutOverTemp != null)
                    frameLayoutOverTemp.setVisibility(View.GONE);
                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if (frameLayoutSensor != null)
                    frameLayoutSensor.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Posted to mGaugeHandler, so UpdateMainList runs on the timer thread; onDestroy removes any
     * queued copy.
     */
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            UpdateMainList();
        }
    };

    /**
     * 主選單的項目點擊
     */
    class ListItemClickEvent implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();

            // Padding rows sit at or beyond maxPostion and do nothing.
            if (position >= maxPostion)
                return;

            // Tapping the item already shown does nothing, so no save dialog appears for it.
            if (selectPostion == position)
                return;

            // A different item may first trigger the save offer before its panel opens.
            CheckItemValue(position);
        }
    }

    void UpdateSensorItemClick() {
        // One row per resource entry; only the row whose index equals listViewSensorSelect is
        // ticked.
        TypedArray items = getResources().obtainTypedArray(R.array.temperature_settings_sensor_failure);

        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < items.length(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            if (i == listViewSensorSelect) {
                map.put("ImageTick", "true");
            } else {
                map.put("ImageTick", "false");
            }
            map.put("TextDescript", getResources().getString(items.getResourceId(i, 0)));
            list.add(map);
        }
        // The adapter receives the same enable condition as the panel, and the rows use the main
        // list's row height.
        LanguageAdapter Epc_adapter = new LanguageAdapter(this, list, R.layout.list_layout_language,
                new String[]{"ImageTick", "TextDescript"},
                new int[]{R.id.ImageTick, R.id.TextDescript}, listViewSensorSelect, listMainRowHeight, (Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting));
        final LanguageAdapter adapter = Epc_adapter;
        listViewSensorFailure.setAdapter(adapter);
    }

    /**
     * 感測器故障選單的項目點擊
     */
    class SensorListItemClickEvent implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();

            // The tapped row becomes the selection written to word 39 on save; both lists are
            // rebuilt so the tick and the summary agree.
            listViewSensorSelect = position;
            UpdateSensorItemClick();
            UpdateMainList();
        }
    }
}
