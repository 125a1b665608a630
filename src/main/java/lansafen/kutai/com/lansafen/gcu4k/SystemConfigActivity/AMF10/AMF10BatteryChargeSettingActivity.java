/*
 * Shows and edits two battery voltage warning levels that AMF10Activity.systemMemBTB holds in
 * config slots 36 and 37. onCreate builds the screen, sizes it on the first layout pass and loads
 * both values into fields. It also registers one receiver for the service's config, idle and
 * message broadcasts. The list row and the back and home controls all go through CheckItemValue,
 * which asks to save when the edited values differ from the shared config. A save broadcasts the
 * whole config packet to the service, and a background thread then polls progressValue, which the
 * receiver updates, before the screen moves on.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.AMF10;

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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.AMF10.AMF10Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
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
 * selectPostion holds the open list row, or 254 or 255 for back and home. intBatteryUVWaring and
 * intBatteryOVWarning are working copies of the shared config. They change as the user edits and
 * are only reloaded by UpdateConfig.
 */
public class AMF10BatteryChargeSettingActivity extends Activity {
    private static final String TAG = "AMF10BatteryChargeSettingActivity";
    Context mContext;
    LocalBroadcastManager localBroadcastManager;
    ConfigMessageReceiver configMessageReceiver;
    ProcessDialog processDialog = null;

    float textSize;
    FrameLayout frameLayoutBottom;
    ImageButton btnBack, btnHome;
    View viewNotification;

    FrameLayout frameview;
    FrameLayout frameMain;
    View viewMain;
    ListView listMain;
    /**
     * selectPostion starts at 255, past every real row. No row shows as selected, and a first
     * click on row 0 passes the equality check in ListItemClickEvent.
     */
    int selectPostion, maxPostion, listItemHeight;
    int listMainRowWidth, listMainRowHeight;
    FrameLayout frameLayoutAbnormalBattery;
    TextView textViewUVWarning, textViewUVWarningValue, textViewOVWarning, textViewOVWarningValue;

    int intBatteryUVWaring, intBatteryOVWarning;

    Handler mHandler = new Handler();
    /**
     * volatile because the receiver callback writes it on the main thread while the polling thread
     * in CheckItemValue reads it.
     */
    volatile int progressValue = 0;
    ListView listNotification;
    /**
     * Created once by UpdateMainList with one false entry and reused by every later adapter.
     */
    boolean[] listQuick = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        // Keeps the display on for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        mContext = this;

        frameview = findViewById(R.id.FrameView);
        // The notification panel fills FrameView until row 0 is opened, when UpdateLayout hides
        // it.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);

        frameMain = findViewById(R.id.frameMain);
        // Each global-layout listener removes itself first, so its body runs once, after the views
        // have real sizes. Here that size is used to place btnBack into the title frame.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameLayoutMainTitle = viewMain.findViewById(R.id.frameMainTitle);
                VoltageSettingLayout.setSystemBackButton(AMF10BatteryChargeSettingActivity.this, frameLayoutMainTitle, btnBack);
            }
        });
        listMain = viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textTitle = viewMain.findViewById(R.id.TextTitle);
                textTitle.setText(getResources().getString(R.string.system_setting_battery));

                // The list is split into seven rows. The text size uses integer division before
                // the float factor. For a 350 px list, the row is 50 and 50*15/51 = 14, so the
                // text is 14*1.3 = 18.2 px.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();

                textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.3f);
                textSize = listMainRowHeight * 15 / 51 * 1.3f;

                Layout.getDesiredWidth(textTitle.getText().toString(), 0, textTitle.getText().length(), textTitle.getPaint());
                // The title starts 10% in and spans the rest of the row. For an 800 px row, startX
                // is 80 and the width is 720.
                int startX = (int) (listMainRowWidth * 0.1f);
                int height = textTitle.getHeight();
                textTitle.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textTitle.setWidth(listMainRowWidth - startX);
                textTitle.setX(startX);
                textTitle.setY(0);
                textTitle.setHeight(height);

                // Both lists are filled here, not directly in onCreate, because their adapters
                // need the row size and text size computed just above.
                UpdateMainList();
                UpdateNotificationList(textSize);

                TextView textNotificationTitle = viewNotification.findViewById(R.id.textNotificationTitle);
                textNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });
        listNotification = viewNotification.findViewById(R.id.ListNotification);

        selectPostion = 255;
        // btnBack is created in code but only gets added to the view tree by
        // VoltageSettingLayout.setSystemBackButton in the frameMain listener. Its click passes
        // 254, which leaves the screen without a result.
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(254);
            }
        });
        // The home click passes 255, which leaves with result 1 after any save prompt.
        btnHome = new ImageButton(this);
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
                int frameWidth = frameLayoutBottom.getWidth();
                int frameHeight = frameLayoutBottom.getHeight();
                // Button geometry scales from a 1024 by 81 reference. At exactly that size, btnY
                // is 13, btnX0 is 25, btnX1 is 79 and btnY1 is 54. addView then uses btnX1 and
                // btnY1 as the button's width and height.
                int btnY = frameHeight * 13 / 81;
                int btnX0 = frameWidth * 25 / 1024;
                int btnX1 = frameWidth * 79 / 1024;
                int btnY1 = frameHeight * 54 / 81;

                SystemFunction.setImageButton(btnHome, btnX0, btnY, btnX1, btnY1);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, btnX1, btnY1);
            }
        });

        // Without the shared config, both working values stay 0 until UpdateConfig runs.
        if (AMF10Activity.systemMemBTB != null) {
            UpdateConfig();
        }
        configMessageReceiver = new ConfigMessageReceiver(
                new ConfigMessageReceiver.CallbackInterface() {
                    @Override
                    public void ServerIsConnectDevice() {
                        // Closes the reconnect dialog once the service reports the device
                        // connected again.
                        if (processDialog != null) {
                            processDialog.dismiss();
                            processDialog = null;
                        }
                    }

                    @Override
                    public void ServerReconnectDevice() {
                        // The null check keeps repeated reconnect broadcasts from stacking
                        // dialogs. Cancelling asks the service to close and leaves with result 2.
                        if (processDialog == null) {
                            processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                                @Override
                                public void BtnClickCancel() {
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
                    public void Server_disconnect() {
                        // Result 2 tells the caller the server link dropped. getIdle below uses
                        // result 1 instead.
                        setResult(2);
                        finish();
                    }

                    @Override
                    public void WriteConfigProgress(int progress) {
                        // Only stores the value. The polling thread started after a save pushes it
                        // to the dialog.
                        progressValue = progress;
                    }

                    @Override
                    public void UpdateView() {
                    }


                    @Override
                    public void getIdle() {
                        setResult(1);
                        finish();
                    }
                }
        );

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);

        // The same receiver is registered for all three actions, so the one unregisterReceiver
        // call in onDestroy removes all of them.
        IntentFilter intentFilter2 = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentFilter2.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter2);

        IntentFilter intentFilterMessage = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilterMessage.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilterMessage);
    }

    /**
     * Overwrites both working values with the stored config, which drops any unsaved edit.
     */
    void UpdateConfig() {
        intBatteryUVWaring = AMF10Activity.systemMemBTB.getSystemConfigGCU4k(36);
        intBatteryOVWarning = AMF10Activity.systemMemBTB.getSystemConfigGCU4k(37);
    }

    /**
     * Value is a list position, 254 (back) or 255 (home). Changes are only looked for when
     * settings are enabled. The save prompt also needs intSwitchMode 1, and otherwise the action
     * runs at once with the edited values kept.
     */
    void CheckItemValue(final int Value) {
        boolean isChange = false;
        if (AMF10Activity.systemMemBTB != null && AMF10Activity.infoClass.bEnableSetting) {
            // Parallel arrays: each working value is paired by index with the slot UpdateConfig
            // read it from.
            int[] Info = {intBatteryUVWaring, intBatteryOVWarning};
            int[] factor = {36, 37};
            isChange = AMF10Activity.systemMemBTB.isConfigChange(Info, factor);
        }
        if (isChange && AMF10Activity.infoClass.intSwitchMode == 1 && AMF10Activity.infoClass.bEnableSetting) {
            SaveDialog saveDialog = new SaveDialog(AMF10BatteryChargeSettingActivity.this, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(final int value) {
                    // send to service
                    int[] p = new int[AMF10Activity.systemMemBTB.packetInfo.length];
                    System.arraycopy(AMF10Activity.systemMemBTB.packetInfo.arrays, 0, p, 0, p.length);
                    // Reset before broadcasting, so a 100 left from an earlier save cannot end the
                    // polling loop at once.
                    progressValue = 0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(p));
                    // This local dialog shadows the field, so the save dialog and the reconnect
                    // dialog are tracked apart.
                    final ProcessDialog processDialog = new ProcessDialog(AMF10BatteryChargeSettingActivity.this);
                    processDialog.show();

                    // Polls every 100 ms and pushes progressValue to the dialog on the UI thread.
                    // The loop exits only after progressValue has reached 100 and then been
                    // checked 51 more times, about 5 s, or once the screen is finishing. k is never
                    // reset, so a dip below 100 does not restart the count.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            int k = 0;
                            while (!isFinishing()) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });
                                SystemClock.sleep(100);
                                if (progressValue >= 100) {
                                    if (k++ > 50) break;
                                }
                            }
                            processDialog.dismiss();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A final progress of 200 is taken as a failed save. A warning
                                    // dialog is built with the failure text and the chosen row is
                                    // opened, even for back or home, instead of leaving the
                                    // screen.
                                    if (progressValue == 200) {
                                        WarningDialog warningDialog = new WarningDialog(AMF10BatteryChargeSettingActivity.this, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                            @Override
                                            public void BtnClickOK() {

                                            }
                                        });
                                        UpdateCheck(value);
                                    } else {
                                        // After a save that did not end at 200, home and back
                                        // leave the screen and a list position opens that row.
                                        if (value == 255) {
                                            setResult(1);
                                            finish();
                                        } else if (value == 254) {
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

                @Override
                public void BtnClickNO(int value) {
                    // Declining the save discards edits only when moving to another row. Home and
                    // back leave without reloading.
                    if (value == 255) {
                        setResult(1);
                        finish();
                    } else if (value == 254) {
                        finish();
                    } else {
                        UpdateConfig();
                        UpdateCheck(value);
                    }
                }
            }, Value);
        } else {
            if (Value == 255) {
                setResult(1);
                finish();
            } else if (Value == 254) {
                finish();
            } else {
                UpdateCheck(Value);
            }
        }
    }

    @Override
    protected void onRestart() {
        // Reapplies the stored language and rebuilds the list, so row text follows a language
        // change made while stopped.
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        UpdateMainList();
        super.onRestart();
    }

    @Override
    protected void onPause() {
        // Paired with onResume: brightness counting runs only while this screen is in front.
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
        // Result 12 from the password screen moves passCodeState from 1 to 2, if it is still 1.
        if (resultCode == 12) {
            if (UserPanel.passCodeState == 1) {
                UserPanel.passCodeState = 2;
            }
        }
    }

    @Override
    protected void onResume() {
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);
        // State 1 means a password is due: it is set to 2 and the password screen opens with state
        // 3 and request 6. Back in onResume, state 2 returns to 1.
        if (UserPanel.passCodeState == 1) {
            UserPanel.passCodeState = 2;
            Intent intent = new Intent(this, AppPasswordActivity.class);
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
        // Only the first touch of a gesture is reported to the brightness helper, and the event is
        // still passed on.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back takes the same path as the on-screen back button. Returning false here
        // means the default back handling in super is not called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CheckItemValue(254);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    void UpdateMainList() {
        // One real row, padded by five blank rows because maxPostion is below 6, gives six rows in
        // all.
        String[] DList = {getString(R.string.battery_charger_settings_abnormal_battery_voltage)};
        List<Map<String, Object>> listLQM = new ArrayList<Map<String, Object>>();
        maxPostion = 1;
        for (int i = 0; i < maxPostion; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("TextDescript", DList[i]);
            map.put("TextValue", ">");
            listLQM.add(map);
        }
        if (maxPostion < 6) {
            for (int i = 0; i < 5; i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("TextDescript", "");
                map.put("TextValue", "");
                listLQM.add(map);
            }
        }

        if (listQuick == null) {
            listQuick = new boolean[1];
            Arrays.fill(listQuick, false);
        }

        // selectPostion and the row size go to the adapter, so the list has to be rebuilt whenever
        // either changes.
        SystemSettingAdapter simpleAdapterLQM = new SystemSettingAdapter(this, listLQM, R.layout.list_layout_function, new String[]{"TextDescript", "TextValue"}, new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function}, listQuick, selectPostion, listMainRowWidth, listMainRowHeight);
        listMain.setAdapter(simpleAdapterLQM);
    }

    void UpdateNotificationList(float textSize) {
        List<Map<String, Object>> listLQM = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("TextDescript", getResources().getString(R.string.battery_charger_settings_notification));
        listLQM.add(map);
        NotificationAdapter simpleAdapterLQM = new NotificationAdapter(this, listLQM, new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2}, new String[]{"TextDescript", "TextTitle"}, new int[]{R.id.TextDescript, R.id.TextTitle}, textSize
        );
        // The divider is 10/369 of the list height, so a 369 px list gets 10 px. This relies on
        // being called after layout.
        listNotification.setDividerHeight(listNotification.getHeight() * 10 / 369);
        listNotification.setAdapter(simpleAdapterLQM);
    }

    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
            // Clicks on the blank padding rows, positions 1 to 5, are ignored, and so is a click
            // on the row already open.
            if (position >= maxPostion) return;
            if (selectPostion == position) return;
            CheckItemValue(position);
        }
    }

    void UpdateCheck(int p) {
        UpdateLayout(p);
    }

    /**
     * Records the open row and rebuilds the list to show it. Only index 0 has a panel.
     */
    void UpdateLayout(int layoutIndex) {
        selectPostion = layoutIndex;
        UpdateMainList();

        if (layoutIndex == 0) {
            // The panel and its four text views are built once on the first open. Later opens only
            // make it visible again.
            if (frameLayoutAbnormalBattery == null) {
                frameLayoutAbnormalBattery = new FrameLayout(this);
                textViewUVWarning = new TextView(this);
                textViewUVWarningValue = new TextView(this);
                textViewUVWarningValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserPanel.brightness != null) {
                            UserPanel.brightness.TouchScreen();
                        }
                        ComputerDialog computerDialog = new ComputerDialog(AMF10BatteryChargeSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                            @Override
                            public void ComputerDone(boolean isOk, int intMaxValue, int intMinValue, int id) {
                                if (isOk) {
                                    // Only intMaxValue from the dialog is kept. Cancelling leaves
                                    // the value and text as they were.
                                    intBatteryUVWaring = intMaxValue;
                                    textViewUVWarningValue.setText(intBatteryUVWaring + " VDC");
                                }
                            }
                        }, 23, 8);
                        computerDialog.show(textViewUVWarningValue);
                    }
                });
                textViewOVWarning = new TextView(this);
                textViewOVWarningValue = new TextView(this);
                textViewOVWarningValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserPanel.brightness != null) {
                            UserPanel.brightness.TouchScreen();
                        }
                        ComputerDialog computerDialog = new ComputerDialog(AMF10BatteryChargeSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                            @Override
                            public void ComputerDone(boolean isOk, int intMaxValue, int intMinValue, int id) {
                                if (isOk) {
                                    intBatteryOVWarning = intMaxValue;
                                    textViewOVWarningValue.setText(intBatteryOVWarning + " VDC");
                                }
                            }
                        }, 35, 13);
                        computerDialog.show(textViewOVWarningValue);
                    }
                });
                // The label strings come from a resource array that VoltageSettingLayout uses to
                // fill in the panel texts.
                String[] array = getResources().getStringArray(R.array.array_battery_charger_settings_abnormal_battery_gcu100);
                VoltageSettingLayout.LayoutAbnormalBatteryVoltage(this, frameview, frameLayoutAbnormalBattery,
                        textViewUVWarning, textViewUVWarningValue, textViewOVWarning, textViewOVWarningValue, array);
            } else {
                frameLayoutAbnormalBattery.setVisibility(View.VISIBLE);
            }
            // Refreshed on every open, so values reloaded by UpdateConfig after a declined save
            // are shown.
            textViewUVWarningValue.setText(intBatteryUVWaring + " VDC");
            textViewOVWarningValue.setText(intBatteryOVWarning + " VDC");
            // Editing is allowed under the same condition that lets CheckItemValue offer a save:
            // intSwitchMode 1 and settings enabled.
            boolean enable = AMF10Activity.infoClass.intSwitchMode == 1 && AMF10Activity.infoClass.bEnableSetting;
            VoltageSettingLayout.setViewEnableOrDisable(frameLayoutAbnormalBattery, enable);
            textViewUVWarningValue.setTextColor(Color.BLACK);
            textViewOVWarningValue.setTextColor(Color.BLACK);
            if (viewNotification != null)
                viewNotification.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one row per entry of the sensor-failure resource array. Only the row at index select
     * is ticked, so a select outside the array ticks none. The adapter is told whether editing is
     * enabled.
     */
    void UpdateChargeAlarm(final ListView listView, int select, int listRowHeight) {
        TypedArray typedArray = getResources().obtainTypedArray(R.array.temperature_settings_sensor_failure);
        List<Map<String, Object>> listLQM = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < typedArray.length(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            if (i == select) {
                map.put("ImageTick", "true");
            } else {
                map.put("ImageTick", "false");
            }
            map.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));
            listLQM.add(map);
        }
        boolean enable = AMF10Activity.infoClass.intSwitchMode == 1 && AMF10Activity.infoClass.bEnableSetting;
        LanguageAdapter simpleAdapterLQM = new LanguageAdapter(this, listLQM, R.layout.list_layout_language, new String[]{"ImageTick", "TextDescript"}, new int[]{R.id.ImageTick, R.id.TextDescript}, select, listRowHeight, enable);
        listView.setAdapter(simpleAdapterLQM);
    }
}
