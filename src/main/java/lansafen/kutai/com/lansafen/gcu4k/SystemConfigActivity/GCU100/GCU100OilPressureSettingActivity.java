/*
 * Edits two configuration values, read from slots 24 and 25 of the shared GCU100 system memory
 * into intOilPressSwitch and intOilPressDelay. A main list shows the setting rows, and opening row
 * 0 shows a panel for changing the working fields. Leaving the screen or switching rows always
 * goes through CheckItemValue. That method compares the fields with shared memory and, when they
 * differ and editing is allowed, offers to send the configuration packet. A local broadcast
 * receiver, registered in onCreate and removed in onDestroy, feeds write progress to a polling
 * thread and closes the screen on disconnect or idle. Sizes are computed in one-shot global layout
 * listeners once the views have been measured.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU100;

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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GCU100.GCU100Activity;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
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

public class GCU100OilPressureSettingActivity extends Activity {
    private static final String TAG = "GCU100OilPressureSettingActivity";
    Context mContext;
    // 廣播
    LocalBroadcastManager localBroadcastManager;
    /**
     * One receiver instance is registered for three actions, so the single unregister call in
     * onDestroy removes it from all of them.
     */
    ConfigMessageReceiver configMessageReceiver;
    FrameLayout frameview, frameLayoutBottom, frameLayoutFuelLevel, frameMain;
    ImageButton btnBack, btnHome;
    View viewNotification, viewMain;
    ListView listMain, listNotification, listViewOilPressSwitch;
    /**
     * Index of the row whose panel is open; it starts at 255, which matches no list row, so
     * nothing is highlighted at first.
     */
    int selectPostion;
    /**
     * maxPostion holds the count of real rows from the resource array; clicks on rows at or past
     * it, the blank padding rows, are ignored.
     */
    int maxPostion, listMainRowHeight, listMainRowWidth, listItemOilPressSwitchHeight;
    float textSize;
    // Dialog
    ProcessDialog processDialog = null;
    // Handler
    Handler mHandler = new Handler();
    // Value
    volatile int progressValue = 0;

    /**
     * Working copy of slot 24: 0 is shown as NO, 1 as NC and any other value as J1939 + KCU-04; it
     * is also the index of the ticked row in the switch list.
     */
    int intOilPressSwitch;
    /**
     * Working copy of slot 25, shown as "N sec" and changed through ComputerDialog.
     */
    int intOilPressDelay;

    TextView textViewOilPressPermissiveDelay, textViewOilPressPermissiveDelayValue;
    /**
     * Created once, with one false entry per resource row, and passed to every adapter built
     * afterwards.
     */
    boolean listQuick[] = null;

    //------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        // Keeps the display on while this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        mContext = this;

        frameview = (FrameLayout) findViewById(R.id.FrameView);
        // Notification subview added over FrameView; it is hidden once row 0 is opened.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);

        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        // Each layout listener here removes itself on its first call, so its body runs once, after
        // the view has real dimensions.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                FrameLayout frameLayoutTitle = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                // This runs on a later layout pass, after onCreate has already assigned btnBack.
                VoltageSettingLayout.setSystemBackButton(GCU100OilPressureSettingActivity.this, frameLayoutTitle, btnBack);

            }
        });
        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                TextView textTitle = (TextView) viewMain.findViewById(R.id.TextTitle);
                textTitle.setText(getResources().getString(R.string.system_setting_oil));

                // The list is split into seven rows; for example, a 700 px list gives 100 px rows
                // and a width equal to the list width.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();

                // Integer arithmetic runs first: 100 * 15 / 51 gives 29, and times 1.3 gives 37.7
                // px. The same value is kept in textSize for the notification list.
                textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.3f);
                textSize = listMainRowHeight * 15 / 51 * 1.3f;
                Layout.getDesiredWidth(textTitle.getText().toString(), 0, textTitle.getText().length(), textTitle.getPaint());
                //---------------------------------------------------------------------------------------------------
                //標題
                int textX = (int) (listMainRowWidth * 0.1f);
                // The current height is captured before the layout params are replaced with
                // WRAP_CONTENT, then restored with setHeight.
                int textHeight = textTitle.getHeight();
                textTitle.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                textTitle.setWidth(listMainRowWidth - textX);
                // Title starts 10% of the row width from the left and takes the remaining width.
                textTitle.setX(textX);
                textTitle.setY(0f);
                textTitle.setHeight(textHeight);

                // Both lists need the row sizes and text size computed just above, so they are
                // built here instead of in onCreate.
                UpdateMainList();
                UpdateNotificationList(textSize);

                TextView replyText = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                replyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });

        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 254 is the code for "back": after any save prompt the screen finishes without
                // setting a result.
                CheckItemValue(254);
            }
        });
        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 255 is the code for "home": after any save prompt the screen finishes with
                // result 1.
                CheckItemValue(255);
            }
        });

        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int frameBottomWidth = frameLayoutBottom.getWidth();
                int frameBottomHeight = frameLayoutBottom.getHeight();

                // Icon geometry scales from a 1024 x 81 base; for a bar of exactly that size the
                // icon sits at x 25, y 13 and is 79 x 54.
                int BottomIconY = frameBottomHeight * 13 / 81;
                int BottomIconX = frameBottomWidth * 25 / 1024;
                int BottomIconHeight = frameBottomHeight * 54 / 81;
                int BottomIconWidth = frameBottomWidth * 79 / 1024;

                SystemFunction.setImageButton(btnHome, BottomIconX, BottomIconY, BottomIconWidth, BottomIconHeight);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, BottomIconWidth, BottomIconHeight);
            }
        });

        // 255 matches no row, so the first row click always counts as a change of selection.
        selectPostion = 255;

        // Without shared memory both fields stay 0, so row 0 shows NO and the delay shows 0 sec.
        if (GCU100Activity.systemMemGCU100 != null)
            UpdateConfig();

        // 廣播接收器
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void UpdateView() {

            }

            @Override
            public void WriteConfigProgress(int iValue) {
                // Only stored here; the save thread reads it every 100 ms.
                progressValue = iValue;
            }

            @Override
            public void Server_disconnect() {
                // Result 2 tells the caller the server connection was lost.
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // Only one reconnect dialog is created; later calls are ignored while it exists.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling asks the service to close and leaves the screen with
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
                // Clearing the field lets a later reconnect show a fresh dialog.
                if (processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void getIdle() {
                // Idle ends the screen with result 1, the same result as the home code.
                setResult(1);
                finish();
            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter intentFilter;

        intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);

        intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);

        intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);
    }

    void UpdateConfig() {
        // Reads replace any unsaved edits, which is why BtnClickNO calls this to restore the
        // stored values.
        intOilPressSwitch = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(24);
        intOilPressDelay = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(25);
    }

    void CheckItemValue(int selectItem) {
        // 檢查當前值有無被變動
        boolean configChange = false;
        // The comparison runs only when shared memory exists and settings are enabled; otherwise
        // configChange stays false and navigation happens at once.
        if (GCU100Activity.systemMemGCU100 != null && GCU100Activity.infoClass.bEnableSetting) {
            // Parallel arrays: each working value is compared with the slot at the same position,
            // 24 for the switch and 25 for the delay.
            int[] iCompareConfig = {intOilPressSwitch, intOilPressDelay};
            int[] iShareMemIndex = {24, 25};
            configChange = GCU100Activity.systemMemGCU100.isConfigChange(iCompareConfig, iShareMemIndex);
        }

        // Saving is offered only in switch mode 1 with settings enabled, the same condition that
        // enables the editing panel.
        if (configChange && GCU100Activity.infoClass.intSwitchMode == 1 && GCU100Activity.infoClass.bEnableSetting) {
            new SaveDialog(GCU100OilPressureSettingActivity.this, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(int position) {
                    // The packet array is copied before broadcasting, so the sent values are a
                    // snapshot of packetInfo at this moment.
                    int[] packetValues = new int[GCU100Activity.systemMemGCU100.packetInfo.length];
                    System.arraycopy(GCU100Activity.systemMemGCU100.packetInfo.arrays, 0, packetValues, 0, packetValues.length);
                    progressValue = 0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(packetValues));

                    // 顯示進度條
                    ProcessDialog processDialog = new ProcessDialog(GCU100OilPressureSettingActivity.this);
                    processDialog.show();

                    // 顯示進度
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // progressValue was reset before sending so a 100 left over from an
                            // earlier write does not end the loop at once. The loop also ends when
                            // the screen is finishing.
                            while (true) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });

                                SystemClock.sleep(100);
                                // Progress at or above 100, or the screen finishing, ends polling.
                                if (progressValue >= 100 || isFinishing()) {
                                    break;
                                }
                            }
                            // If the screen is finishing, the dialog is closed and the pending
                            // navigation is skipped.
                            if (isFinishing()) {
                                processDialog.dismiss();
                                return;
                            }

                            // After progress reaches 100 the dialog stays at its final value for 2
                            // seconds before it closes.
                            SystemClock.sleep(2000);
                            // 關閉進度
                            processDialog.dismiss();

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // After saving, the selection code is routed like the
                                    // no-change path: 255 means home, 254 means back, and anything
                                    // else opens that row.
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
                }

                @Override
                public void BtnClickNO(int position) {
                    // Declining leaves at once for home or back; for a row switch, the edited
                    // fields are first reloaded from shared memory so that unsaved changes are
                    // dropped.
                    if (position == 255) {
                        setResult(1);
                        finish();
                    } else if (position == 254) {
                        finish();
                    } else {
                        //恢復原值
                        UpdateConfig();
                        UpdateCheck(position);
                    }
                }
            }, selectItem);
        } else {
            if (selectItem == 255) {
                setResult(1);
                finish();
            } else if (selectItem == 254) {
                finish();
            } else {
                UpdateCheck(selectItem);
            }
        }
    }

    //------------------------------------------------------------------------------------------
    @Override
    protected void onRestart() {
        // The stored language is reapplied and the list is rebuilt, so the row texts follow a
        // language change made while this screen was stopped.
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));

        UpdateMainList();

        super.onRestart();
    }

    // 離開APP的時候呼叫
    @Override
    protected void onPause() {
        // The brightness timer stops counting while the screen is not in the foreground; onResume
        // restarts it.
        UserPanel.brightness.StopCount(); // 停止亮度計時器
        UserPanel.brightness.SetInApp(false);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 12 from the password screen: a pending state 1 is moved to 2.
        if (resultCode == 12) {  // 判斷是否取消登入  // 取消登入
            if (UserPanel.passCodeState == 1) {
                UserPanel.passCodeState = 2;
            }
        }
    }

    @Override
    protected void onResume() {
        UserPanel.brightness.StartCount(); // 開啟亮度計時器
        UserPanel.brightness.SetInApp(true);

        // State 1 starts the password screen (state extra 3, request 6) after setting state 2. A
        // resume in state 2 switches it back to 1, so the two states alternate across resumes.
        if (UserPanel.passCodeState == 1) {// 開始登入
            UserPanel.passCodeState = 2;
            Intent i = new Intent(this, AppPasswordActivity.class);

            Bundle b = new Bundle();
            b.putInt("key_pswd_state", 3);
            i.putExtras(b);

            startActivityForResult(i, 6);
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
        // Only the initial touch resets the brightness timer, not every move event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back goes through the same check as the back button; super is not called, so the
                // screen finishes only through CheckItemValue.
                CheckItemValue(254);
                return false;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    //------------------------------------------------------------------------------------------
    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, final View v, final int position, long id) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }

            // Padding rows and a second click on the already open row do nothing.
            if (position >= maxPostion)
                return;
            if (selectPostion == position)
                return;

            CheckItemValue(position);
        }
    }

    //------------------------------------------------------------------------------------------
    // 主目錄--更新Menu List
    void UpdateMainList() {
        TypedArray attrs = getResources().obtainTypedArray(R.array.gcu100_config_settings_oil_press);

        // 設定顯示資料
        List<Map<String, Object>> listItems = new ArrayList<>();
        // maxPostion is set from the resource array on every rebuild.
        maxPostion = attrs.length();
        for (int i = 0; i < maxPostion; i++) {
            Map<String, Object> listItem = new HashMap<>();
            listItem.put("TextDescript", getResources().getString(attrs.getResourceId(i, 0)));
            listItem.put("TextValue", ">");

            // Only row 0 shows a value; the other rows show ">".
            if (i == 0) {
                switch (intOilPressSwitch) {
                    case 0:
                        listItem.put("TextValue", "NO");
                        break;

                    case 1:
                        listItem.put("TextValue", "NC");
                        break;

                    default:
                        listItem.put("TextValue", "J1939 + KCU-04");
                        break;
                }
            }
            listItems.add(listItem);
        }

        // Short lists are padded with blank rows up to six; for example, one real row gets five
        // blanks.
        if (maxPostion < 6) {
            for (int i = 0; i < 6 - attrs.length(); i++) {
                Map<String, Object> listItem = new HashMap<>();
                listItem.put("TextDescript", "");
                listItem.put("TextValue", "");
                listItems.add(listItem);
            }
        }

        // Created only on the first build, so later rebuilds reuse the same array.
        if (listQuick == null) {
            listQuick = new boolean[attrs.length()];
            Arrays.fill(listQuick, false);
        }

        // selectPostion and the row size are passed in so the adapter can highlight the open row
        // and size each row.
        SystemSettingAdapter mSimpleAdapter = new SystemSettingAdapter(
                this,
                listItems,// 需要綁定的數據
                R.layout.list_layout_function,// 每一行的佈局
                new String[]{"TextDescript", "TextValue"},// 動態數組中的數據源的鍵對應到定義佈局的View中
                new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function},
                listQuick, selectPostion, listMainRowWidth, listMainRowHeight);

        listMain.setAdapter(mSimpleAdapter);
    }

    // 更新提示 List
    void UpdateNotificationList(float fSize) {
        List<Map<String, Object>> listItems = new ArrayList<>();
        Map<String, Object> listItem = new HashMap<>();
        listItem.put("TextDescript", getResources().getString(R.string.fuel_level_settings_notification1));
        listItems.add(listItem);

        NotificationAdapter mSimpleAdapter = new NotificationAdapter(
                this,
                listItems,// 需要綁定的數據
                new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},// 每一行的佈局
                new String[]{"TextDescript", "TextTitle"},// 動態數組中的數據源的鍵對應到定義佈局的View中
                new int[]{R.id.TextDescript, R.id.TextTitle},
                fSize);

        // Divider scales by 10/369 of the list height; for example, a 738 px list gets a 20 px
        // divider. The height is read when this runs, inside listMain's layout callback.
        int dividerHeight = listNotification.getHeight() * 10 / (410 - 41);
        listNotification.setDividerHeight(dividerHeight);
        listNotification.setAdapter(mSimpleAdapter);
    }

    //------------------------------------------------------------------------------------------
    void UpdateCheck(int selectItem) {
        // Only forwards to UpdateLayout.
        UpdateLayout(selectItem);
    }

    void UpdateLayout(int selectItem) {
        // Records the new selection, then rebuilds the main list so the highlight moves.
        selectPostion = selectItem;
        UpdateMainList();

        switch (selectItem) {
            case 0:
                // The panel is built on the first opening of row 0 and shown again on later
                // openings.
                if (frameLayoutFuelLevel == null) {
                    frameLayoutFuelLevel = new FrameLayout(this);

                    listViewOilPressSwitch = new ListView(this);
                    listViewOilPressSwitch.setOnItemClickListener(new TemperatureSwitchListItemClickEvent());
                    listViewOilPressSwitch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listViewOilPressSwitch.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            // Each option row takes a third of the list height.
                            listItemOilPressSwitchHeight = listViewOilPressSwitch.getHeight() / 3;

                            UpdateTemperatureSwitchList();
                        }
                    });

                    textViewOilPressPermissiveDelay = new TextView(this);
                    textViewOilPressPermissiveDelayValue = new TextView(this);
                    textViewOilPressPermissiveDelayValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            // On OK, the entered value arrives in the type argument and becomes
                            // the working delay; shared memory is not touched until a save.
                            ComputerDialog computerDialog = new ComputerDialog(GCU100OilPressureSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean bOK, int type, int value1, int value2) {
                                    if (bOK) {
                                        intOilPressDelay = type;
                                        textViewOilPressPermissiveDelayValue.setText(intOilPressDelay + " sec");
                                    }
                                }
                            }, 99, 2);

                            computerDialog.show(textViewOilPressPermissiveDelayValue);
                        }
                    });

                    VoltageSettingLayout.LayoutFuelLevelSenderGCU100(this, frameview, frameLayoutFuelLevel,
                            listViewOilPressSwitch,
                            textViewOilPressPermissiveDelay, textViewOilPressPermissiveDelayValue, null,
                            getResources().getStringArray(R.array.array_oil_press_settings_oil_press_gcu100));
                } else {
                    frameLayoutFuelLevel.setVisibility(FrameLayout.VISIBLE);
                }

                // The panel is editable only in switch mode 1 with settings enabled.
                boolean bSwitch = false;
                if (GCU100Activity.infoClass.intSwitchMode == 1 && GCU100Activity.infoClass.bEnableSetting) {
                    bSwitch = true;
                }
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutFuelLevel, bSwitch);

                // Refreshed on every opening, since BtnClickNO may have reloaded the field.
                textViewOilPressPermissiveDelayValue.setText(intOilPressDelay + " sec");
                textViewOilPressPermissiveDelayValue.setTextColor(Color.BLACK);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                break;

            // Other rows only update the selection and the main list.
            default:
                break;
        }
    }

    void UpdateTemperatureSwitchList() {
        // One option row is built per array entry, and a tick is placed where the index equals
        // intOilPressSwitch; a value beyond the array length ticks nothing.
        TypedArray array = getResources().obtainTypedArray(R.array.array_temperature_switch_contact_type_gcu100);

        List<Map<String, Object>> listItems = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Map<String, Object> listItem = new HashMap<>();
            if (i == intOilPressSwitch) {
                listItem.put("ImageTick", "true");
            } else {
                listItem.put("ImageTick", "false");
            }

            listItem.put("TextDescript", getResources().getString(array.getResourceId(i, 0)));

            listItems.add(listItem);
        }

        LanguageAdapter mSimpleAdapter = new LanguageAdapter(
                this,
                listItems,// 需要綁定的數據
                R.layout.list_layout_language,// 每一行的佈局
                new String[]{"ImageTick", "TextDescript"},// 動態數組中的數據源的鍵對應到定義佈局的View中
                new int[]{R.id.ImageTick, R.id.TextDescript},
                intOilPressSwitch, listItemOilPressSwitchHeight,
                GCU100Activity.infoClass.intSwitchMode == 1 && GCU100Activity.infoClass.bEnableSetting);

        listViewOilPressSwitch.setAdapter(mSimpleAdapter);
    }

    class TemperatureSwitchListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, final View v, final int position, long id) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }

            // The clicked index becomes the switch value directly. The main list's row 0 text
            // changes only on its next rebuild.
            intOilPressSwitch = position;
            UpdateTemperatureSwitchList();
        }
    }
    //------------------------------------------------------------------------------------------
}
