/*
 * Edits two battery voltage warning thresholds, kept in the shared GCU3000 configuration at
 * indices 39 and 40, and offers to write them back to the device. onCreate builds the views, sizes
 * them once layout is known, copies the two values into fields and registers a broadcast receiver
 * for service events. Tapping the single list row opens a panel whose value fields are edited
 * through a ComputerDialog. Every row change, back press or home press goes through
 * CheckItemValue, which compares the fields with the stored configuration and may offer to save.
 * Saving broadcasts a packet to the service while a worker thread polls progressValue until the
 * write ends.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU3000;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.ListView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GCU3000.GCU3000Activity;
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

public class GCU3000BatterySettingActivity extends Activity {

    private final static String TAG = "GCU3000BatterySettingActivity";
    Context mContext;
    ConfigMessageReceiver configMessageReceiver;
    LocalBroadcastManager localBroadcastManager;
    ImageButton btnBack, btnHome;
    ProcessDialog processDialog = null;
    /**
     * Created during construction on the main thread, so runnables posted here run on the UI
     * thread; the save worker uses it to touch dialogs.
     */
    Handler mHandler = new Handler();
    /**
     * Written by the receiver's WriteConfigProgress callback and read by the save worker thread;
     * volatile makes each new value visible to that thread. 100 or more ends the poll, and 200 is
     * handled as a failed save.
     */
    volatile int progressValue = 0;
    /****************************************main window********************************************/
    FrameLayout frameMain;
    /**
     * Allocated once with one false entry per real row and handed to every adapter built by
     * UpdateMainList.
     */
    boolean[] listQuick;
    /**
     * selectPostion is the highlighted row; 255 means no row is selected. Row size fields stay
     * zero until the list's first layout pass.
     */
    int maxPostion, listItemHeight, listMainRowHeight, listMainRowWidth, selectPostion;
    float textSize;
    FrameLayout frameview, frameLayoutBottom;
    View viewNotification, viewMain;
    ListView listMain, listNotification;
    /****************************************Layout********************************************/

    int intBatteryUVWaring, intBatteryOVWarning;

    FrameLayout frameLayoutAbnormalBattery;
    TextView textViewUVWarning, textViewOVWarning;
    TextView textViewUVWarningValue, textViewOVWarningValue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        // Keeps the display on while this screen is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.localBroadcastManager = LocalBroadcastManager.getInstance(this);

        this.mContext = this;

        frameview = (FrameLayout) findViewById(R.id.FrameView);
        LayoutInflater layoutInflater = LayoutInflater.from(this.getBaseContext());
        // The notification subview fills FrameView until a settings panel is opened, which hides
        // it.
        viewNotification = layoutInflater.inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);

        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        // The back button is placed here, after layout; btnBack is assigned further down in
        // onCreate, before this listener can run.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Each layout listener removes itself first, so it runs only once.
                        frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        FrameLayout frameLayout = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                        VoltageSettingLayout.setSystemBackButton(GCU3000BatterySettingActivity.this, frameLayout, btnBack);
                    }
                }
        );

        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new GCU3000BatterySettingActivity.ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        TextView textView = (TextView) viewMain.findViewById(R.id.TextTitle);
                        textView.setText(getResources().getString(R.string.system_setting_battery));
                        // Rows are a seventh of the list height. With a 700 px list, rows are 100
                        // px and the text size is 100*15/51 = 29 (integer division) times 1.3,
                        // i.e. 37.7 px.
                        listMainRowHeight = listMain.getHeight() / 7;
                        listMainRowWidth = listMain.getWidth();
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.3F);
                        textSize = listMainRowHeight * 15 / 51 * 1.3F;

                        int Width = (int) Layout.getDesiredWidth(textView.getText().toString(), 0, textView.getText().length(), textView.getPaint());
                        // The title is shifted right by a tenth of the list width and given the
                        // rest; a 1000 px list gives x = 100 and width 900.
                        Width = (int) (listMainRowWidth * 0.1F);
                        int Height = textView.getHeight();
                        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(textView.getLayoutParams().WRAP_CONTENT, textView.getLayoutParams().WRAP_CONTENT);
                        textView.setLayoutParams(frameLayoutParams);
                        textView.setWidth(listMainRowWidth - Width);
                        textView.setX(Width);
                        textView.setY(0);
                        textView.setHeight(Height);
                        // The lists are built only here, because the row width and height they
                        // need are unknown before layout.
                        UpdateMainList();
                        UpdateNotificationList(textSize);
                        TextView textViewNotificationTitle = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                        textViewNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    }
                }
        );
        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);
        selectPostion = 255;

        // The button is not added to any view here; setSystemBackButton places it in the title
        // frame after layout.
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(
                new ImageButton.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 254 is the code CheckItemValue treats as leaving backwards without a
                        // result.
                        CheckItemValue(254);
                    }
                }
        );
        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(
                new ImageButton.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 255 is the home code; CheckItemValue finishes with result 1 for it.
                        CheckItemValue(255);
                    }
                }
        );

        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        int Height = frameLayoutBottom.getHeight();
                        int Width = frameLayoutBottom.getWidth();
                        // Geometry is scaled from a 1024 by 81 reference, so a bar of exactly that
                        // size gives 25, 13, 79 and 54 px.
                        SystemFunction.setImageButton(btnHome,
                                Width * 25 / 1024, Height * 13 / 81,
                                Width * 79 / 1024, Height * 54 / 81);

                        btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                        frameLayoutBottom.addView(btnHome, Width * 79 / 1024, Height * 54 / 81);
                    }
                }
        );

        // Without the shared memory both thresholds stay 0 until UpdateConfig runs.
        if (GCU3000Activity.systemMemGCU3000 != null) {
            UpdateConfig();
        }

        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void UpdateView() {

            }

            @Override
            public void WriteConfigProgress(int value) {
                // Only stores the value; the save worker thread reads it and drives the progress
                // dialog.
                progressValue = value;
            }

            @Override
            public void Server_disconnect() {
                // A server disconnect closes this screen with result 2 for the caller.
                GCU3000BatterySettingActivity.this.setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // The null check keeps repeated reconnect notices to a single dialog;
                // ServerIsConnectDevice clears the field so a later reconnect can show one again.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling the reconnect wait asks the service to close by
                            // broadcast, then leaves with result 2.
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService());
                            GCU3000BatterySettingActivity.this.setResult(2);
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
                // An idle notice leaves with result 1, the same result as the home button.
                GCU3000BatterySettingActivity.this.setResult(1);
                GCU3000BatterySettingActivity.this.finish();
            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter ins = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        // All three actions go to the same receiver instance, so the single unregister in
        // onDestroy removes every one of them.
        ins.addCategory(Intent.CATEGORY_DEFAULT);
        this.localBroadcastManager.registerReceiver(configMessageReceiver, ins);

        ins = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        ins.addCategory(Intent.CATEGORY_DEFAULT);
        this.localBroadcastManager.registerReceiver(configMessageReceiver, ins);

        ins = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        ins.addCategory(Intent.CATEGORY_DEFAULT);
        this.localBroadcastManager.registerReceiver(configMessageReceiver, ins);
    }

    /**
     * Reloads both fields from configuration indices 39 and 40, which drops any unsaved edits.
     */
    void UpdateConfig() {
        intBatteryUVWaring = GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(39);
        intBatteryOVWarning = GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(40);
    }


    /**
     * position is a row index, 254 for back or 255 for home. Changes are only looked for when the
     * shared memory exists and settings are enabled; otherwise the move happens at once and edited
     * fields are kept.
     */
    void CheckItemValue(final int position) {
        boolean isChange;

        if (GCU3000Activity.systemMemGCU3000 != null && GCU3000Activity.infoClass.bEnableSetting) {
            // Field values are paired by order with the config indices, UV warning with 39 and OV
            // warning with 40.
            isChange = GCU3000Activity.systemMemGCU3000.isConfigChange(
                    new int[]{
                            intBatteryUVWaring,
                            intBatteryOVWarning
                    },
                    new int[]{
                            39,
                            40
                    }
            );
        } else isChange = false;

        // The save prompt also needs switch mode 2, the same condition that makes the panel
        // editable in UpdateLayout.
        if (isChange && GCU3000Activity.infoClass.intSwitchMode == 2 && GCU3000Activity.infoClass.bEnableSetting) {
            // position is passed through and comes back as which in the YES and NO callbacks, so
            // the pending move resumes after the choice.
            new SaveDialog(this, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change),
                    new SaveDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickYES(final int which) {
                            //最终数据修改的地方
                            final int[] intDate = new int[GCU3000Activity.systemMemGCU3000.packetInfo.length];
                            System.arraycopy(GCU3000Activity.systemMemGCU3000.packetInfo.arrays, 0, intDate, 0, intDate.length);
                            // Reset before sending so a 100 left from an earlier save does not end
                            // the poll straight away.
                            progressValue = 0;
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(intDate));
                            // A local dialog, separate from the processDialog field used for
                            // reconnect waits.
                            final ProcessDialog processDialog = new ProcessDialog(GCU3000BatterySettingActivity.this);
                            processDialog.show();
                            new Thread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            // The writer thread polls progressValue, which the
                                            // receiver's WriteConfigProgress callback sets. The
                                            // loop ends once the value reaches 100 or more, or
                                            // the screen is finishing. The dialog is refreshed on
                                            // the main thread every 100 ms.
                                            do {
                                                mHandler.post(
                                                        new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                processDialog.update(progressValue);
                                                            }
                                                        }
                                                );
                                                SystemClock.sleep(100);
                                            } while (progressValue < 100 && !isFinishing());
                                            // When the screen is closing, the dialog is dismissed
                                            // and no result handling follows.
                                            if (isFinishing()) {
                                                processDialog.dismiss();
                                                return;
                                            }
                                            // After the write ends, the 100 % dialog stays for two
                                            // seconds before closing.
                                            SystemClock.sleep(2000);
                                            processDialog.dismiss();
                                            mHandler.post(
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // A progress of 200 means the save failed; the
                                                            // screen stays open and UpdateCheck receives which.
                                                            if (progressValue == 200) {
                                                                new WarningDialog(GCU3000BatterySettingActivity.this, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                                                    @Override
                                                                    public void BtnClickOK() {

                                                                    }
                                                                });
                                                                UpdateCheck(which);
                                                            } else {
                                                                // After a successful save the requested move runs,
                                                                // as it would with no changes.
                                                                if (which == 255) {
                                                                    GCU3000BatterySettingActivity.this.setResult(1);
                                                                    GCU3000BatterySettingActivity.this.finish();
                                                                } else if (which == 254) {
                                                                    GCU3000BatterySettingActivity.this.finish();
                                                                } else {
                                                                    UpdateCheck(which);
                                                                }
                                                            }
                                                        }
                                                    }
                                            );
                                        }
                                    }
                            ).start();
                        }

                        @Override
                        public void BtnClickNO(int which) {
                            // NO discards the edits: back and home leave directly, and a row
                            // change first reloads both fields from configuration.
                            if (which == 255) {
                                GCU3000BatterySettingActivity.this.setResult(1);
                                GCU3000BatterySettingActivity.this.finish();
                            } else if (which == 254) {
                                GCU3000BatterySettingActivity.this.finish();
                            } else {
                                UpdateConfig();
                                UpdateCheck(which);
                            }
                        }
                    }, position);
        } else {
            if (position == 255) {
                this.setResult(1);
                this.finish();
            } else if (position == 254) {
                this.finish();
            } else {
                UpdateCheck(position);
            }

        }
    }


    @Override
    protected void onRestart() {
        // The language setting is applied again and the list rebuilt so its strings follow any
        // change made while the screen was stopped.
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        UpdateMainList();
        super.onRestart();
    }

    @Override
    protected void onPause() {
        // Stops the brightness countdown and marks the app as not in front; onResume reverses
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
        // Result 12 from the password screen moves passCodeState from 1 to 2.
        if (resultCode == 12 && UserPanel.passCodeState == 1)
            UserPanel.passCodeState = 2;
    }

    @Override
    protected void onResume() {
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);
        // State 1 opens the password screen (request 6, state extra 3) and sets 2, so the resume
        // after its return finds 2 and sets it back to 1 without opening it again.
        if (UserPanel.passCodeState == 1) {
            UserPanel.passCodeState = 2;
            Intent intent = new Intent(GCU3000BatterySettingActivity.this, AppPasswordActivity.class);
            Bundle data = new Bundle();
            data.putInt("key_pswd_state", 3);
            intent.putExtras(data);
            startActivityForResult(intent, 6);
        } else if (UserPanel.passCodeState == 2)
            UserPanel.passCodeState = 1;

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Paired with the registrations at the end of onCreate.
        this.localBroadcastManager.unregisterReceiver(configMessageReceiver);
        super.onDestroy();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press of a touch resets the brightness timer, and only when the brightness
        // helper exists.
        if (event.getAction() == MotionEvent.ACTION_DOWN && UserPanel.brightness != null) {
            UserPanel.brightness.TouchScreen();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is routed as code 254 and super is not called, so leaving goes through
            // CheckItemValue and its save prompt.
            case KeyEvent.KEYCODE_BACK:
                CheckItemValue(254);
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Builds one real row and pads with blank rows up to six; with maxPostion 1 the loop adds 5
     * empty entries. The adapter receives the current selection and row size.
     */
    void UpdateMainList() {
        int intLiseSize = 1;
        String mItems[] = new String[]{
                getString(R.string.battery_charger_settings_abnormal_battery_voltage),
        };

        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
        maxPostion = intLiseSize;
        for (int i = 0; i < maxPostion; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("TextDescript", mItems[i]);
            map.put("TextValue", ">");
            listItem.add(map);
        }
        if (maxPostion < 6) {
            for (int i = 0; i < 6 - maxPostion; i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("TextDescript", "");
                map.put("TextValue", "");
                listItem.add(map);
            }
        }
        // Allocated only on the first call, so later rebuilds pass the same array.
        if (listQuick == null) {
            listQuick = new boolean[maxPostion];
            Arrays.fill(listQuick, false);
        }
        SystemSettingAdapter listAdapter = new SystemSettingAdapter(this
                , listItem
                , R.layout.list_layout_function
                , new String[]{"TextDescript", "TextValue"}
                , new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function}
                , listQuick
                , selectPostion
                , listMainRowWidth
                , listMainRowHeight);

        listMain.setAdapter(listAdapter);
    }

    /**
     * Shows one notice entry; the divider is 10/369 of the list height, so a 369 px list gets 10
     * px dividers.
     */
    void UpdateNotificationList(float textSize) {
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("TextDescript", getResources().getString(R.string.battery_charger_settings_notification));
        listItem.add(map);

        NotificationAdapter listAdapter = new NotificationAdapter(this
                , listItem
                , new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2}
                , new String[]{"TextDescript", "TextTitle"}
                , new int[]{R.id.TextDescript, R.id.TextTitle}
                , textSize);

        // Called after layout, so the list height used for the divider is known.
        listNotification.setDividerHeight(listNotification.getHeight() * 10 / 369);
        listNotification.setAdapter(listAdapter);

    }


    void UpdateCheck(int position) {
        UpdateLayout(position);
    }

    /**
     * Stores the selection and rebuilds the list so the new row is highlighted; only row 0 has a
     * panel, so other codes just change the selection.
     */
    void UpdateLayout(final int line) {
        selectPostion = line;
        UpdateMainList();
        if (line == 0) {
            // The panel and its text views are built once; later selections only make it visible
            // again.
            if (frameLayoutAbnormalBattery == null) {
                frameLayoutAbnormalBattery = new FrameLayout(this);

                textViewUVWarning = new TextView(this);
                textViewUVWarningValue = new TextView(this);
                textViewUVWarningValue.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();

                                new ComputerDialog(GCU3000BatterySettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                    @Override
                                    public void ComputerDone(boolean isOK, int i, int Max, int Min) {
                                        // A cancelled dialog leaves the field and label unchanged;
                                        // a confirmed value is stored and shown with a VDC suffix.
                                        if (isOK) {
                                            intBatteryUVWaring = i;
                                            textViewUVWarningValue.setText(intBatteryUVWaring + " VDC");
                                        }
                                    }
                                }, 23, 8).show(textViewUVWarningValue);
                            }
                        }
                );

                textViewOVWarning = new TextView(this);
                textViewOVWarningValue = new TextView(this);
                textViewOVWarningValue.setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();

                                new ComputerDialog(GCU3000BatterySettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                    @Override
                                    public void ComputerDone(boolean isOK, int i, int Max, int Min) {
                                        // Same flow as the under-voltage field, writing
                                        // intBatteryOVWarning instead.
                                        if (isOK) {
                                            intBatteryOVWarning = i;
                                            textViewOVWarningValue.setText(intBatteryOVWarning + " VDC");
                                        }
                                    }
                                }, 35, 13).show(textViewOVWarningValue);
                            }
                        }
                );
                // The panel is laid out inside frameview with seven label strings; null fills the
                // two remaining view slots.
                VoltageSettingLayout.LayoutAbnormalBatteryVoltage(this, frameview, frameLayoutAbnormalBattery, textViewUVWarning, textViewUVWarningValue, null,
                        textViewOVWarning, textViewOVWarningValue, null,
                        new String[]{
                                getString(R.string.battery_charger_settings_abnormal_battery_voltage),
                                getString(R.string.battery_charger_settings_abnormal_battery_voltage_under_warning),
                                getString(R.string.battery_charger_settings_abnormal_battery_voltage_unit),
                                getString(R.string.battery_charger_settings_abnormal_battery_voltage_under_adjust_gcu3000),
                                getString(R.string.battery_charger_settings_abnormal_battery_voltage_over_warning),
                                getString(R.string.battery_charger_settings_abnormal_battery_voltage_unit),
                                getString(R.string.battery_charger_settings_abnormal_battery_voltage_over_adjust_gcu3000)
                        }
                );
            } else {
                frameLayoutAbnormalBattery.setVisibility(View.VISIBLE);
            }
            // Labels are refreshed from the fields on every selection, so reloaded or edited
            // values show.
            textViewUVWarningValue.setText(intBatteryUVWaring + " VDC");
            textViewOVWarningValue.setText(intBatteryOVWarning + " VDC");
            // Editing is possible only in switch mode 2 with settings enabled.
            VoltageSettingLayout.setViewEnableOrDisable(frameLayoutAbnormalBattery, (GCU3000Activity.infoClass.intSwitchMode == 2 && GCU3000Activity.infoClass.bEnableSetting));
            textViewUVWarningValue.setTextColor(Color.BLACK);
            textViewOVWarningValue.setTextColor(Color.BLACK);

            // The notification list is hidden once a panel takes its place.
            if (viewNotification != null)
                viewNotification.setVisibility(View.GONE);
        }
    }

    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position,
                                long id) {
            if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();

            // Taps on blank padding rows and on the row already selected are ignored, so
            // CheckItemValue runs only for a real change of row.
            if (position >= maxPostion) return;
            if (selectPostion == position) return;

            CheckItemValue(position);
        }
    }
}
