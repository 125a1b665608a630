/*
 * Lets the user view and edit two GCU100 settings, a temperature switch contact type and a delay
 * in seconds. Both are held in working fields loaded from config addresses 26 and 27 of the shared
 * systemMemGCU100 memory. One-shot layout listeners size the main list, title, notification panel
 * and home button once the views are measured, and opening the first row builds a panel with a
 * contact-type list and a tappable delay value. Back, home and switching rows all go through
 * CheckItemValue, which can offer to write changes to the device by broadcast and tracks the write
 * on a worker thread. A ConfigMessageReceiver feeds in write progress and closes the screen on
 * disconnect or idle.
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

import static lansafen.kutai.com.lansafen.gcu4k.Activity.GCU100.GCU100Activity.infoClass;
import static lansafen.kutai.com.lansafen.gcu4k.Activity.GCU100.GCU100Activity.systemMemGCU100;

public class GCU100TemperatureSettingActivity extends Activity {
  private final static String TAG = "GCU100TemperatureSettingActivity";
    Context mContext;
    ImageButton btnBack, btnHome;
    View viewMain,viewNotification;


    ListView listMain, listViewTemperSwitch;


    /**
     * Row height is a seventh of the main list's height. maxPostion counts the real rows from the
     * resource array, and selectPostion is the row whose panel is open.
     */
    int listMainRowHeight, maxPostion, selectPostion,
            listItemTemperSwitchHeight,listItemTemperAlarmHeight;


    /**
     * Working copies of config addresses 26 and 27; edits change only these fields, and the device
     * is written only from CheckItemValue's save path.
     */
    int listMainRowWidth, intTemperSwitch,intTemperDelay;


    /**
     * Pixel text size worked out in the list's layout callback and reused for the notification
     * list and its title.
     */
    float textSize;

    FrameLayout frameMain, frameLayoutFuelLevel,frameview;
    FrameLayout frameLayoutBottom;

    TextView textViewLowTemperPermissiveDelay,textViewLowTemperPermissiveDelayValue;




    ConfigMessageReceiver configMessageReceiver;
    LocalBroadcastManager localBroadcastManager;
    ListView listNotification;

    /**
     * Dialog shown while the service reconnects; it stays non-null while shown so repeated
     * reconnect callbacks do not stack dialogs. The save path uses its own local dialog instead.
     */
    ProcessDialog processDialog = null;
    Handler mHandler = new Handler();
    /**
     * Written by the receiver's WriteConfigProgress callback and polled by the save worker thread;
     * volatile so the thread sees each new value.
     */
    volatile int progressValue = 0;
    /**
     * One flag per real row, allocated on the first list build and handed to every adapter built
     * after that.
     */
    boolean[] listQuick = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        mContext = this;
        frameview = (FrameLayout) findViewById(R.id.FrameView);
        viewNotification = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.subview_notification, null, false);
       frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);


        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        // Fires on the first layout pass and removes itself so it runs once. btnBack is only
        // created further down in onCreate, but it exists by the time this runs because layout
        // happens after onCreate returns.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameLayoutTitle = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                VoltageSettingLayout.setSystemBackButton(GCU100TemperatureSettingActivity.this, frameLayoutTitle,btnBack);

            }
        });


        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textTitle = (TextView) viewMain.findViewById(R.id.TextTitle);
                textTitle.setText(getResources().getString(R.string.system_setting_temperature));


                // Example: a list 700 px tall gives rows of 100; 100 * 15 / 51 is integer division
                // giving 29, and 29 * 1.3 gives a 37.7 px title size.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();


                textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.3f);
                textSize = listMainRowHeight * 15 / 51 * 1.3f;

                float textWidth = Layout.getDesiredWidth(textTitle.getText().toString(), 0, textTitle.getText().length(), textTitle.getPaint());
                // The title is inset by a tenth of the row width: a 1000 px row puts it at x 100
                // with width 900.
                textWidth = (int) (listMainRowWidth * 0.1f);


                // The measured height is read before the WRAP_CONTENT params replace the old ones,
                // so it can be set back afterwards.
                int titleHeight = textTitle.getHeight();
                textTitle.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
                textTitle.setWidth((int) (listMainRowWidth - textWidth));
                textTitle.setX((int) (textWidth));
                textTitle.setY(0);
                textTitle.setHeight(titleHeight);

                // Both lists are filled only here, once the row size and text size are known,
                // because their adapters take those sizes.
                UpdateMainList();
                UpdateNotificationList(textSize);

                TextView textViewTitleNotification = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                textViewTitleNotification.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);



            }
        });


        // Looked up now, but its height is only read later in UpdateNotificationList during the
        // layout callback, when it has been measured.
        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);


        // Back and home buttons are created in code and both go through CheckItemValue, with 254
        // for back and 255 for home, so unsaved edits are checked before leaving.
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(254);
            }
        });

        btnHome = new ImageButton(this);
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
                int iBottomWidth = frameLayoutBottom.getWidth();
                int iBottomHeight = frameLayoutBottom.getHeight();


                // The home button's size and offsets are fractions of the bottom bar: on a 1024 x
                // 81 bar it is 79 x 54, with offsets of 25 along the width and 13 along the
                // height.
                int iHomeBtnX = iBottomHeight * 13 / 81;
                int iHomeBtnY = iBottomWidth * 25 / 1024;
                int iHomeBtnW = iBottomWidth * 79 / 1024;
                int iHomeBtnH = iBottomHeight * 54 / 81;

                SystemFunction.setImageButton(btnHome, iHomeBtnY, iHomeBtnX, iHomeBtnW, iHomeBtnH);
                // 重新設定圖片
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, iHomeBtnW, iHomeBtnH);
            }
        });




        // As a selection, 255 matches no list row, so no panel is open at start; the same value is
        // the home code in CheckItemValue.
        selectPostion = 255;
        // Without the shared memory, both working values stay 0.
        if (systemMemGCU100 != null) {
            UpdateConfig();
        }


        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void WriteConfigProgress(int progress) {
                // Only stores the value; the save worker thread pushes it to its dialog.
                progressValue = progress;
            }

            @Override
            public void Server_disconnect() {
                // Result 2 is the same code the reconnect dialog's cancel path returns.
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // The null check keeps a single reconnect dialog however often this fires;
                // ServerIsConnectDevice dismisses it and clears the field.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {

                            // Cancelling asks the service to close by broadcast before leaving
                            // with result 2.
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
                // Idle leaves with result 1, the same code the home button returns.
                setResult(1);
                finish();
            }

            @Override
            public void UpdateView() {

            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        // The same receiver is registered for three actions.
        IntentFilter filterConfig = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        filterConfig.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filterConfig);

        IntentFilter filterIdle = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        filterIdle.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filterIdle);

        IntentFilter filterMessage = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        filterMessage.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filterMessage);
    }

    /**
     * Also called from the save dialog's NO path, so discarded edits are reverted from memory
     * before the next row opens.
     */
    void UpdateConfig() {
        intTemperSwitch = systemMemGCU100.getSystemConfigGCU4k(26);
        intTemperDelay = systemMemGCU100.getSystemConfigGCU4k(27);


    }

    /**
     * position is a list row index, 254 for back or 255 for home. bChange stays false without the
     * shared memory or when settings are disabled, so the save prompt can only appear when a write
     * is allowed.
     */
    void CheckItemValue(final int position) {

        boolean bChange = false;

        if (systemMemGCU100 != null && infoClass.bEnableSetting) {
            int packet[] = new int[]{
                    intTemperSwitch,
                    intTemperDelay
            };
            // Addresses pair with the packet in order, switch at 26 and delay at 27, matching what
            // UpdateConfig reads.
            int address[] = new int[]{26, 27};
            bChange = systemMemGCU100.isConfigChange(packet, address);
        } else {
            bChange = false;
        }


        // Example: switch stored as 0, user picks 1, intSwitchMode 1 and settings enabled, so the
        // dialog appears. With any other intSwitchMode, navigation proceeds at once and the edits
        // stay only in the fields.
        if (bChange && infoClass.intSwitchMode == 1 && infoClass.bEnableSetting) {
            new SaveDialog(this, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change),
                    new SaveDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickYES(final int postion) {
                            // The broadcast carries a fresh copy of the first packetInfo.length
                            // entries of packetInfo.arrays, not the working fields themselves.
                            int intPacketlength = systemMemGCU100.packetInfo.length;
                            int intPacket[] = new int[intPacketlength];
                            System.arraycopy(systemMemGCU100.packetInfo.arrays, 0, intPacket, 0, intPacketlength);
                            // Reset before the write is requested, so the loop below does not see
                            // 100 left over from an earlier save.
                            progressValue = 0;

                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(intPacket));
                            // A local dialog, separate from the reconnect dialog held in the
                            // processDialog field.
                            final ProcessDialog processDialog = new ProcessDialog(GCU100TemperatureSettingActivity.this);
                            processDialog.show();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // progressValue is updated by WriteConfigProgress. The loop
                                    // pushes it to the dialog every 100 ms and exits once it
                                    // reaches 100, then waits a further 2 s, or once the screen is
                                    // finishing.
                                    do {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                processDialog.update(progressValue);
                                            }
                                        });
                                        SystemClock.sleep(100);
                                    } while (progressValue < 100 && !isFinishing());
                                    if (isFinishing()) {
                                        processDialog.dismiss();
                                        return;
                                    }

                                    SystemClock.sleep(2000);
                                    processDialog.dismiss();

                                    // Navigation is posted to the main thread because finish and
                                    // list rebuilds touch views. For a row, UpdateCheck runs
                                    // without UpdateConfig, so the values just sent stay in the
                                    // fields.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (postion == 255) {
                                                setResult(1);
                                                finish();
                                            } else if (postion == 254) {
                                                finish();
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


                            // Declining drops the edits. Leaving finishes at once, while opening
                            // another row first reloads both values from memory.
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
            // No prompt: home returns result 1, back finishes without setting a result, and a row
            // opens directly.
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
        // Reapplies the stored language setting and rebuilds the main list so its labels are read
        // from resources again.
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        UpdateMainList();
        super.onRestart();
    }

    @Override
    protected void onPause() {
        // The brightness counter stops while paused and restarts in onResume.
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
        // Only result code 12 is handled; it moves passcode state from 1 to 2, so the onResume
        // that follows does not open the password screen again.
        switch (resultCode) {

            case 12: // password
                if (UserPanel.passCodeState == 1) {
                    UserPanel.passCodeState = 2;
                }
                break;
        }
    }


    @Override
    protected void onResume() {

        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);

        // State 1 means a passcode is due: it becomes 2, and the password screen opens with
        // key_pswd_state 3 and request code 6. State 2 marks the resume just after that screen,
        // which is let through and reset to 1.
        if (UserPanel.passCodeState == 1) {
            UserPanel.passCodeState = 2;
            Intent intent = new Intent(this,AppPasswordActivity.class);
            Bundle data  = new Bundle();
            data.putInt("key_pswd_state",3);
            intent.putExtras(data);
            startActivityForResult(intent,6);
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
        // Only ACTION_DOWN counts, so each touch is reported once; brightness is null-checked
        // because it may be absent.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            if (UserPanel.brightness != null){
                UserPanel.brightness.TouchScreen();
            }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the default back handling;
        // CheckItemValue(254) decides whether and when to finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CheckItemValue(254);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    void UpdateMainList() {
        TypedArray typedArray;

        typedArray = getResources().obtainTypedArray(R.array.gcu100_config_settings_temerature);

        Map<String, Object> map;
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // Real row count; ListItemClickEvent ignores clicks at or beyond it, which land on padding
        // rows.
        maxPostion = typedArray.length();


        for (int i = 0; i < maxPostion; i++) {
            map = new HashMap<String, Object>();
            map.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));
            map.put("TextValue", ">");

            // Only row 0 shows a value: switch 0 shows NO, 1 shows NC and anything else NULL.
            // Other rows show ">".
            if (i == 0) {
                if (intTemperSwitch == 0) {
                    map.put("TextValue", "NO");
                } else if (intTemperSwitch == 1) {
                    map.put("TextValue", "NC");
                } else {
                    map.put("TextValue", "NULL");
                }

            }
            list.add(map);
        }


        // Pads the list to six rows: two resource items add four blank rows, and seven or more add
        // none.
        if (maxPostion < 6) {
            for (int i = 0; i < 6 - typedArray.length(); i++) {
                map = new HashMap<String, Object>();
                map.put("TextDescript", "");
                map.put("TextValue", "");
                list.add(map);
            }
        }

        // Allocated only once, so later rebuilds reuse the same flags.
        if (listQuick == null) {
            listQuick = new boolean[typedArray.length()];
            Arrays.fill(listQuick, false);
        }


        // A new adapter is built on every call, taking the current selectPostion and the row size
        // from the layout callback.
        SystemSettingAdapter adapter = new SystemSettingAdapter(this, list, R.layout.list_layout_function,
                new String[]{"TextDescript", "TextValue"}, new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function},
                listQuick, selectPostion, listMainRowWidth, listMainRowHeight);

        listMain.setAdapter(adapter);
    }


    /**
     * Shows a single notification row styled with the shared text size.
     */
    void UpdateNotificationList(float textSize) {

        Map<String, Object> map;
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();


        map = new HashMap<String, Object>();
        map.put("TextDescript", getResources().getString(R.string.fuel_level_settings_notification1));
        list.add(map);


        NotificationAdapter adapter = new NotificationAdapter(this, list,
                new int[]{R.layout.list_layout_notification_1,
                        R.layout.list_layout_notification_2},
                new String[]{"TextDescript", "TextTitle"},
                new int[]{R.id.TextDescript, R.id.TextTitle}, textSize);


        // The divider is 10/369 of the list height: 369 px gives 10 and 738 gives 20.
        int dividerHeight = listNotification.getHeight() * 10 / 369;
        listNotification.setDividerHeight(dividerHeight);

        listNotification.setAdapter(adapter);
    }


    /**
     * Opening a row is a plain forward to UpdateLayout.
     */
    void UpdateCheck(int position) {
        UpdateLayout(position);
    }




    /**
     * Records the selection and rebuilds the main list first. Only row 0 has a panel; it is built
     * on first open and only made visible after that.
     */
    void UpdateLayout(int i) {
        selectPostion = i;
        UpdateMainList();
        if (i == 0) {
            if (frameLayoutFuelLevel == null) {
                frameLayoutFuelLevel = new FrameLayout(this);
                listViewTemperSwitch = new ListView(this);

                listViewTemperSwitch.setOnItemClickListener(new TemperatureSwitchListItemClickEvent());

                // The switch list's rows are a third of its own height, known only after layout,
                // so the list is filled from this one-shot listener.
                listViewTemperSwitch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        listViewTemperSwitch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        listItemTemperSwitchHeight = listViewTemperSwitch.getHeight() / 3;
                        UpdateTemperatureSwitchList();
                    }
                });


                textViewLowTemperPermissiveDelay = new TextView(this);
                textViewLowTemperPermissiveDelayValue = new TextView(this);

                // Tapping the delay opens the numeric ComputerDialog with 99 and 2. OK stores the
                // value in intTemperDelay and shows it as "N sec"; cancelling changes nothing.
                textViewLowTemperPermissiveDelayValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (UserPanel.brightness != null){
                            UserPanel.brightness.TouchScreen();
                        }

                        new ComputerDialog(GCU100TemperatureSettingActivity.this,new ComputerDialog.VDialogClickListener() {
                            @Override
                            public void ComputerDone(boolean btnOK, final int value, int maxValue, int point) {
                                if (btnOK) {
                                    intTemperDelay = value;
                                    textViewLowTemperPermissiveDelayValue.setText(intTemperDelay+" sec");
                                }
                            }
                        }, 99, 2).show(textViewLowTemperPermissiveDelayValue);
                    }
                });

                // The layout helper places the panel into frameview along with the switch list,
                // both delay text views and the contact-type labels.
                VoltageSettingLayout.LayoutFuelLevelSenderGCU100(this, frameview, frameLayoutFuelLevel,
                        listViewTemperSwitch,
                        textViewLowTemperPermissiveDelay,textViewLowTemperPermissiveDelayValue,
                        null, getResources().getStringArray(R.array.array_temperature_settings_over_temperature_gcu100));
            } else {
                frameLayoutFuelLevel.setVisibility(View.VISIBLE);
            }

            // 依LOCK 狀態 來設定是否可使用
            boolean bLock = true;
            // Editing is passed as enabled exactly when intSwitchMode is 1 and settings are
            // enabled, the same condition the save prompt and the switch adapter use.
            if (infoClass.intSwitchMode == 1 && infoClass.bEnableSetting) {
                bLock = true;
            } else {
                bLock = false;
            }
            VoltageSettingLayout.setViewEnableOrDisable(frameLayoutFuelLevel, bLock);


            // The delay text is refreshed on every open, so a value reverted by the NO path shows
            // correctly.
            textViewLowTemperPermissiveDelayValue.setText(intTemperDelay+" sec");
            textViewLowTemperPermissiveDelayValue.setTextColor(Color.BLACK);

            // The notification panel is hidden while this panel is open.
            if (viewNotification != null) {
                viewNotification.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Row i gets the tick when i equals intTemperSwitch, so the list index is the stored code; an
     * out-of-range value ticks no row.
     */
    void UpdateTemperatureSwitchList() {
        TypedArray temperatureSwitch = getResources().obtainTypedArray(R.array.array_temperature_switch_contact_type_gcu100);
        Map<String, Object> map;
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

        for (int i = 0; i < temperatureSwitch.length(); i++) {
            map = new HashMap<String, Object>();
            if (i == intTemperSwitch) {
                map.put("ImageTick", "true");
            } else {
                map.put("ImageTick", "false");
            }

            map.put("TextDescript", getResources().getString(temperatureSwitch.getResourceId(i, 0)));
            list.add(map);
        }

        LanguageAdapter adapter;

        adapter = new LanguageAdapter(this, list, R.layout.list_layout_language,
                new String[]{"ImageTick", "TextDescript"}, new int[]{R.id.ImageTick, R.id.TextDescript},
                intTemperSwitch, listItemTemperSwitchHeight,
                infoClass.intSwitchMode == 1 && infoClass.bEnableSetting);
        listViewTemperSwitch.setAdapter(adapter);
    }

    class TemperatureSwitchListItemClickEvent implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (UserPanel.brightness != null){
                UserPanel.brightness.TouchScreen();
            }

            // Only the working value changes. The main list's NO/NC text updates on its next
            // rebuild, and the device is written only through CheckItemValue.
            intTemperSwitch = position;
            UpdateTemperatureSwitchList();

        }
    }

    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (UserPanel.brightness != null){
                UserPanel.brightness.TouchScreen();
            }


            // Padding rows are ignored, and tapping the row already open does nothing, so it gives
            // no save prompt.
            if (position >= maxPostion) {
                return;
            }
            if (selectPostion == position) {   // 選擇同一個
                return;
            }

            // Switching to another row passes through the same change check as back and home.
            CheckItemValue(position);
        }
    }
}
