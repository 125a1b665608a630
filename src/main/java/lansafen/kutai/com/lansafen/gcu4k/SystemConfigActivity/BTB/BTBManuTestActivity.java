/*
 * Shows and edits one configuration setting: whether the manual test runs with or without load,
 * held in bit 0 of config item 30 in BTBActivity.systemMemBTB. The main list shows the setting's
 * rows, and tapping row 0 opens a sub-list where the user picks a value into intManuLoad. Leaving
 * the screen, pressing home, pressing the back key or switching rows all pass through
 * CheckItemValue. CheckItemValue compares the edited value with the stored config and, after a
 * SaveDialog confirmation, broadcasts a copy of the config packet for writing. A worker thread
 * then polls progressValue, which ConfigMessageReceiver updates, and the same receiver closes the
 * screen on disconnect or idle.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.BTB;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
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
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.BTBActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.WarningDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.LanguageAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NotificationAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.SystemSettingAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class BTBManuTestActivity extends Activity {
    private static final String TAG = "BTBManuTestActivity";

    Context mContext;
    FrameLayout frameview;
    FrameLayout frameLayoutManu, frameLayoutBottom, frameMain;

    ProcessDialog processDialog = null;
    Handler mHandler = new Handler();
    /**
     * Written by the receiver callback on the main thread and read by the save worker thread,
     * hence volatile; the poll loop stops at any value of 100 or more, and 200 is treated as a
     * failed save.
     */
    volatile int progressValue = 0;

    View viewMain, viewNotification;
    ListView listMain, listNotification, listLoad;

    int listMainRowWidth, listMainRowHeight;
    float textSize;

    ConfigMessageReceiver configMessageReceiver;
    LocalBroadcastManager localBroadcastManager;

    /**
     * Count of real rows taken from the resource array; clicks on padding rows at or beyond this
     * index are ignored.
     */
    int maxPostion;
    /**
     * 0xFF marks no row selected; otherwise holds the row whose panel is open, and it is handed to
     * the adapter on every rebuild.
     */
    int selectPostion;
    int listItemHeight;

    int listLoadItemHeight;

    // control button
    ImageButton btnBack, btnHome;
    int deviceType;

    // current value
    int intManuLoad;

    /**
     * Allocated once on the first list build, sized to the resource array and all false, then
     * reused on every later rebuild.
     */
    boolean[] listQuick = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        frameview = ((FrameLayout) findViewById(R.id.FrameView));
        selectPostion = 0xFF;
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);
        btnBack = new ImageButton(mContext);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        frameMain = ((FrameLayout) findViewById(R.id.frameMain));
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener makes this setup run on the first layout pass only, so the
                // title back button is attached once.
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameTitle = ((FrameLayout) viewMain.findViewById(R.id.frameMainTitle));
                VoltageSettingLayout.setSystemBackButton(mContext, frameTitle, btnBack);
            }
        });
        listMain = ((ListView) viewMain.findViewById(R.id.ListSystemSetting));
        listMain.setOnItemClickListener(new ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textTitle = ((TextView) viewMain.findViewById(R.id.TextTitle));

                textTitle.setText(getResources().getString(R.string.system_setting_manu_test));

                // Rows are one seventh of the list height; for a 700 px list the row is 100 px,
                // and 100 * 15 / 51 uses integer division (29) before the float multiply, giving a
                // text size of about 37.7 px.
                listMainRowHeight = listMain.getHeight() / 7;  // 7 x listRow height
                listMainRowWidth = listMain.getWidth();
                textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.3F);
                textSize = listMainRowHeight * 15 / 51 * 1.3F;
                Layout.getDesiredWidth(textTitle.getText().toString(), 0, textTitle.getText().length(), textTitle.getPaint());
                int titleMargin = (int) (listMainRowWidth * 0.10F);
                int titleHeight = textTitle.getHeight();
                textTitle.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));  // 控制元件大小
                textTitle.setWidth(listMainRowWidth - titleMargin);
                textTitle.setX(titleMargin);
                textTitle.setY(0);
                textTitle.setHeight(titleHeight);

                // Must run after the row width and height above are known, because the adapter
                // receives them.
                UpdateMainList();

                // notification
                UpdateNotificationList(textSize);

                TextView textNotificationTitle = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                textNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });

        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);

        // This reassignment happens before any layout pass, so the title listener above attaches
        // this button; 254 equals 0xfe, which CheckItemValue treats as leaving without setting a
        // result.
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CheckItemValue(254);
            }
        });
        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 0xFF leaves with result 1 once any unsaved change has been handled.
                CheckItemValue(0xFF);
            }
        });
        frameLayoutBottom = ((FrameLayout) findViewById(R.id.FrameViewBottom));
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int layoutWidth = frameLayoutBottom.getWidth();
                int layoutHeight = frameLayoutBottom.getHeight();
                // Geometry is scaled from a 1024 by 81 reference bar; on exactly that size the
                // home button sits at x 25, y 13 and measures 79 by 54.
                int buttonY = layoutHeight * 13 / 81;
                int buttonX = layoutWidth * 25 / 1024;
                int buttonSizeX = layoutWidth * 79 / 1024;
                int buttonSizeY = layoutHeight * 54 / 81;
                SystemFunction.setImageButton(btnHome, buttonX, buttonY, buttonSizeX, buttonSizeY);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, buttonSizeX, buttonSizeY);
            }
        });

        // When the shared config memory is missing, intManuLoad keeps its default of 0, which the
        // main list shows as without load.
        if (BTBActivity.systemMemBTB != null)
            UpdateConfig();

        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void UpdateView() {

            }

            @Override
            public void WriteConfigProgress(int progress) {
                // Only stored here; the save thread started in CheckItemValue reads it and updates
                // the progress dialog.
                progressValue = progress;
            }

            @Override
            public void Server_disconnect() {
                // Result code 2 signals a lost server, both here and when the reconnect wait is
                // cancelled; result 1 is used for idle and for home.
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // open wait
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling the wait asks the service to close before leaving with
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
                // close wait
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
        IntentFilter intentFilterConfig = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentFilterConfig.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilterConfig);

        IntentFilter intentFilterIdle = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentFilterIdle.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilterIdle);

        IntentFilter intentFilterMessage = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilterMessage.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilterMessage);
    }

    @Override
    protected void onPause() {
        // The brightness countdown runs only while this screen is in front; onResume restarts it.
        if (UserPanel.brightness != null) {
            UserPanel.brightness.StopCount();
            UserPanel.brightness.SetInApp(false);
        }

        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        if (UserPanel.brightness != null) {
            UserPanel.brightness.StartCount();
            UserPanel.brightness.SetInApp(true);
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
        // USER ACTIVITY
        if (event.getAction() == 0) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Super is not called for back, so the default finish is skipped and CheckItemValue
        // decides whether to prompt or leave; the returned false does not change that.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CheckItemValue(0xfe);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Masking with 1 keeps the value at 0 or 1, which doubles as the tick index in the load list;
     * a stored value of 3 gives 1.
     */
    void UpdateConfig() {
        // bit 0 of config item 30: manual test with load
        intManuLoad = BTBActivity.systemMemBTB.getSystemConfigGCU4k(30) & 1;
    }

    /**
     * The argument is the destination: a row index to open, 0xfe to leave, or 0xff to leave with
     * result 1. A change is looked for only when the shared memory exists and settings are
     * enabled, so otherwise the destination is reached without a prompt.
     */
    void CheckItemValue(int success) {
        boolean configChange = false;

        if (BTBActivity.systemMemBTB != null) {
            if (BTBActivity.infoClass.bEnableSetting) {
                int[] itemValue = new int[1];
                itemValue[0] = intManuLoad;

                int[] itemIndex = new int[1];
                itemIndex[0] = 30;

                // compare data
                configChange = BTBActivity.systemMemBTB.isConfigChange(itemValue, itemIndex);
            }
        }

        if (configChange) {
            new SaveDialog(mContext, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                public void BtnClickYES(final int success) {
                    // The broadcast carries a snapshot of the packet array, so later edits to the
                    // shared memory do not alter the data being written.
                    int[] conf = new int[BTBActivity.systemMemBTB.packetInfo.length];
                    System.arraycopy(BTBActivity.systemMemBTB.packetInfo.arrays, 0, conf, 0, conf.length);
                    // Reset before sending so a 100 left from an earlier save cannot end the poll
                    // loop at once.
                    progressValue = 0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(conf));

                    final ProcessDialog processDialog = new ProcessDialog(mContext);
                    processDialog.show();
                    // Polls every 100 ms off the UI thread and posts each progress value through
                    // mHandler. The loop also ends if the activity is finishing, which happens
                    // when the receiver closes the screen during a save.
                    new Thread(new Runnable() {
                        public void run() {
                            do {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });

                                SystemClock.sleep(100);
                            } while (progressValue < 100 && !isFinishing());
                            processDialog.dismiss();

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // On failure the warning is shown and the screen stays open:
                                    // UpdateCheck with a leave code only records the selection,
                                    // since UpdateLayout opens a panel for row 0 alone.
                                    if (progressValue == 200) {
                                        new WarningDialog(mContext, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                            public void BtnClickOK() {
                                            }
                                        });

                                        UpdateCheck(success);
                                    } else {
                                        if (success == 0xff) {
                                            setResult(1);
                                            finish();
                                        } else if (success == 0xfe) {
                                            finish();
                                        } else {
                                            UpdateCheck(success);
                                        }
                                    }
                                }
                            });
                        }
                    }).start();
                }

                public void BtnClickNO(int success) {
                    if (success == 0xff) {
                        setResult(1);
                        finish();
                    } else if (success == 0xfe) {
                        finish();
                    } else {
                        // Declining discards the edit by rereading the stored value before moving
                        // to the other row.
                        UpdateConfig();
                        UpdateCheck(success);
                    }
                }
            }, success);
        } else {
            if (success == 0xff) {
                setResult(1);
                finish();
            } else if (success == 0xfe) {
                finish();
            } else {
                UpdateCheck(success);
            }
        }
    }

    /**
     * Builds the main rows from the resource array. Row 0 shows the current load choice and the
     * other rows show ">", then blank rows pad the list to six. An array of one entry gets five
     * blank rows.
     */
    void UpdateMainList() {
        if (UserPanel.brightness != null)
            UserPanel.brightness.TouchScreen();

        int i;

        TypedArray typedArray = getResources().obtainTypedArray(R.array.btb_config_settings_manu_test_setting);
        List<HashMap<String, Object>> listItems = new ArrayList<HashMap<String, Object>>();  // 存放稍後new出來的物件
        maxPostion = typedArray.length();

        for (i = 0; i < maxPostion; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // A resource id of 0 is the fallback when an entry is not a string reference, and
            // getString then fails, so every entry in the array must be a string.
            map.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));
            map.put("TextValue", ">");

            switch (i) {
                case 0:
                    if (intManuLoad == 0)
                        map.put("TextValue", getString(R.string.without_load));
                    else
                        map.put("TextValue", getString(R.string.with_load));
                    break;
            }

            listItems.add(map);
        }

        // 補清空
        if (maxPostion < 6) {
            for (i = 0; i < (6 - (typedArray.length())); i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();

                map.put("TextDescript", "");
                map.put("TextValue", "");

                listItems.add(map);
            }
        }

        // Left unchanged on rebuild, so any flags the adapter sets in it persist across refreshes.
        if (listQuick == null) {
            listQuick = new boolean[typedArray.length()];
            Arrays.fill(listQuick, false);
        }

        // myAdapter
        SystemSettingAdapter listItemAdapter = new SystemSettingAdapter(this, listItems, R.layout.list_layout_function,
                new String[]{"TextDescript", "TextValue"},
                new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function},
                listQuick, selectPostion, listMainRowWidth, listMainRowHeight);
        listMain.setAdapter(listItemAdapter);
    }

    /**
     * Shows a single notification text; the divider is scaled as 10/369 of the list height, so a
     * 369 px list gets 10 px gaps.
     */
    void UpdateNotificationList(float textSize) {
        int padding;
        List<HashMap<String, Object>> listItems = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_1));
        listItems.add(map);

        NotificationAdapter listItemAdapter = new NotificationAdapter(this, listItems, new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
                new String[]{"TextDescript", "TextTitle"},
                new int[]{R.id.TextDescript, R.id.TextTitle}, textSize);
        padding = listNotification.getHeight() * 10 / 369;  // 10/ 369
        listNotification.setDividerHeight(padding);
        listNotification.setAdapter(listItemAdapter);
    }

    /**
     * The only step between a confirmed destination and the layout change.
     */
    void UpdateCheck(int success) {
        UpdateLayout(success);
    }

    /**
     * Records the selection and redraws the main list so the highlight follows it. Only position 0
     * has a panel, built on first use and then reused by making it visible again. Other codes,
     * including the leave codes, only update the highlight.
     */
    void UpdateLayout(int Position) {
        selectPostion = Position;
        UpdateMainList();

        switch (Position) {
            case 0:
                if (frameLayoutManu == null) {
                    frameLayoutManu = new FrameLayout(mContext);
                    listLoad = new ListView(mContext);
                    VoltageSettingLayout.LayoutPhase(mContext, frameview, frameLayoutManu, listLoad,
                            getString(R.string.system_setting_manual_test));
                    listLoad.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listLoad.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // Same one-seventh row sizing as the main list, measured only after
                            // the sub-list has been laid out.
                            listLoadItemHeight = listLoad.getHeight() / 7;  // 7 x listRow height

                            UpdateLoadList();
                        }
                    });
                    listLoad.setOnItemClickListener(new LoadListItemClickEvent());
                } else
                    frameLayoutManu.setVisibility(View.VISIBLE);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Rebuilds the load choices, ticking the row whose index equals intManuLoad. Choices can be
     * changed only when intSwitchMode is 2 and settings are enabled; in every other case false is
     * passed to the adapter.
     */
    void UpdateLoadList() {
        TypedArray typedArray = getResources().obtainTypedArray(R.array.exercise_setting_btb_load_value);
        List<HashMap<String, Object>> listItems = new ArrayList<HashMap<String, Object>>();  // 存放稍後new出來的物件

        for (int i = 0; i < typedArray.length(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            if (i == intManuLoad)
                map.put("ImageTick", "true");
            else
                map.put("ImageTick", "false");
            map.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));

            listItems.add(map);
        }

        // myAdapter
        LanguageAdapter listItemAdapter = new LanguageAdapter(this, listItems, R.layout.list_layout_language,
                new String[]{"ImageTick", "TextDescript"},
                new int[]{R.id.ImageTick, R.id.TextDescript},
                intManuLoad, listLoadItemHeight, (BTBActivity.infoClass.intSwitchMode == 2) ? BTBActivity.infoClass.bEnableSetting : false);
        listLoad.setAdapter(listItemAdapter);
    }

    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();

            // Blank padding rows from UpdateMainList fall at or beyond maxPostion and do nothing.
            if (position >= maxPostion) return;

            // The same object
            if (selectPostion == position) return;

            // A different row goes through the save check before it opens, so unsaved edits are
            // confirmed or dropped first.
            CheckItemValue(position);
        }
    }

    class LoadListItemClickEvent implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();

            // The tapped index becomes the value directly and is not saved here; it is written
            // only after CheckItemValue finds it differs from the stored config.
            intManuLoad = position;
            UpdateLoadList();

            // Refreshing both lists keeps the tick in the sub-list and the row 0 text in the main
            // list in step with the new value.
            UpdateMainList();
        }
    }


}
