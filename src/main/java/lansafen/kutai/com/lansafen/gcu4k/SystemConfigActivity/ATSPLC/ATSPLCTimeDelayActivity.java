/*
 * Shows and edits five time-delay settings kept in ATSPLCActivity.systemMemBTB. It reads them into
 * int fields on entry and writes them back through a service broadcast. onCreate sizes the title,
 * list and bottom bar in one-shot global-layout callbacks once measurements exist, loads the
 * values with UpdateConfig, and registers a ConfigMessageReceiver for the service's config, idle
 * and message actions. Picking a row, Back and Home all pass through CheckItemValue, which
 * compares the edited fields with stored memory and asks whether to save before moving on. Saving
 * starts a worker thread that polls progressValue, which the receiver feeds, and drives a progress
 * dialog until the write ends.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATSPLC;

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
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATSPLC.ATSPLCActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.WarningDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.BTBLayout;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NotificationAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.SystemSettingAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ATSPLCTimeDelayActivity extends Activity {
    private static final String TAG = "ATSPLCTimeDelayActivity";
    Context mContext;
    // Screen View
    View viewMain;
    View viewNotification;
    FrameLayout frameview;
    FrameLayout frameMain;
    // listView
    ListView listMain;
    ListView listNotification;
    /**
     * Row height and width of listMain, set in the first layout pass as one seventh of the list
     * height and its full width, then passed to every list adapter; both are 0 until that pass
     * runs.
     */
    int listMainRowHeight;
    int listMainRowWidth;
    int listItemHeight;
    // Local Broadcast Manager
    LocalBroadcastManager localBroadcastManager;
    ConfigMessageReceiver configMessageReceiver;
    // Dialog
    ProcessDialog processDialog = null;
    // select Position
    int selectPostion;
    /**
     * selectPostion holds the row whose editor panel is open, and maxPostion counts the real rows
     * from the string array; clicks at or past maxPostion land on blank padding rows.
     */
    int maxPostion;
    /**
     * Pixel text size worked out from the row height in the layout pass and reused for the
     * notification list and its title.
     */
    float textSize;
    ImageButton btnBack;
    ImageButton btnHome;
    FrameLayout frameLayoutBottom;

    int deviceType;
    /**
     * Working copies of the five settings in list order, rows 0 to 4; UpdateConfig fills them from
     * stored memory, the calculator dialogs overwrite them, and CheckItemValue compares them back
     * against memory.
     */
    int intTDEN = 0;
    int intTDNE = 0;
    int intTDES = 0;
    int intTDEC = 0;
    int intTDOF = 0;

    /**
     * Each setting has an editor panel with a title and a tappable value, built by UpdateLayout on
     * the first visit to its row and afterwards only shown or hidden.
     */
    FrameLayout frameLayoutTDEN;
    TextView textViewTDENTitle;
    TextView textViewTDENValue;

    FrameLayout frameLayoutTDNE;
    TextView textViewTDNETitle;
    TextView textViewTDNEValue;

    FrameLayout frameLayoutTDES;
    TextView textViewTDESTitle;
    TextView textViewTDESValue;

    FrameLayout frameLayoutTDEC;
    TextView textViewTDECTitle;
    TextView textViewTDECValue;

    FrameLayout frameLayoutTDOF;
    TextView textViewTDOFTitle;
    TextView textViewTDOFValue;

    FrameLayout frameLayoutTDDD;

    int _deviceNumber;

    /**
     * Created with the activity on the main thread, so runnables posted from the save worker
     * thread run on the UI thread.
     */
    Handler mHandler = new Handler();
    /**
     * Latest write progress reported by the receiver callback; volatile because the save worker
     * thread polls it while the callback sets it. The save loop treats 100 or more as finished and
     * 200 as a failed save.
     */
    volatile int progressValue = 0;
    /**
     * Quick-control flags handed to the list adapter, allocated once with one false entry per real
     * row.
     */
    boolean[] listQuick = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContext = this;

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        frameview = (FrameLayout) findViewById(R.id.FrameView);
        // 0xff matches none of the row cases in UpdateLayout, so no row starts highlighted and no
        // editor panel opens until a row is tapped.
        selectPostion = 0xff;
        // The notification panel fills frameview until a row is picked; UpdateLayout hides it
        // whenever an editor panel is shown.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);

        btnBack = new ImageButton(mContext);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        frameMain = (FrameLayout) findViewById(R.id.frameMain);

        // Global-layout listeners run only after the views are measured, and each one removes
        // itself first so its sizing runs a single time rather than on every later layout.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        FrameLayout view = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                        // This reads btnBack when the layout pass runs, after onCreate has
                        // returned, so the button it attaches is the one whose click calls
                        // CheckItemValue(0xfe).
                        VoltageSettingLayout.setSystemBackButton(mContext, view, btnBack);
                    }
                });

        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());

        listMain.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        TextView view = (TextView) viewMain.findViewById(R.id.TextTitle);
                        view.setText(getResources().getString(R.string.system_setting_time_delay));

                        // Seven rows fit the list height: a 700 px list gives 100 px rows.
                        listMainRowHeight = listMain.getHeight() / 7;
                        listMainRowWidth = listMain.getWidth();

                        // With 100 px rows, 100*15/51 is 29 by integer division, and 29 times 1.3
                        // gives 37.7 px; the same figure is stored in textSize.
                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((listMainRowHeight * 15 / 51) * 1.3f));
                        textSize = ((listMainRowHeight * 15 / 51) * 1.3f);

                        float fontwidth = Layout.getDesiredWidth(view.getText().toString(), 0, view.getText().length(), view.getPaint());

                        // Indents the title by a tenth of the row width: a 1000 px row places it
                        // at x 100 and leaves 900 px for the text.
                        int mLeft = (int) ((float) listMainRowWidth * 0.1f);
                        int mHeight = view.getHeight();
                        view.setLayoutParams(new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT));
                        view.setWidth(listMainRowWidth - mLeft);
                        view.setX(mLeft);
                        view.setY(0); // top margin
                        // The height read before the new WRAP_CONTENT params is set back so the
                        // title keeps its measured height.
                        view.setHeight(mHeight);

                        // The lists are filled only here because their adapters need
                        // listMainRowWidth, listMainRowHeight and textSize, which exist only once
                        // this pass has run.
                        UpdateMainList();
                        UpdateNotificationList(textSize);

                        TextView viewText = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                        viewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    }
                });


        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);

        // Back asks CheckItemValue with 0xfe, so unsaved edits bring up the save prompt before the
        // screen closes.
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(0xfe);
            }
        });
        // Home uses 0xff, which on leaving sets result 1 for the caller.
        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(0xff);
            }
        });

        //make size and layout of buttons control
        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);

        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int mWidth = frameLayoutBottom.getWidth();
                        int mHeight = frameLayoutBottom.getHeight();

                        // Positions scale from a 1024 by 81 design: a 2048 by 162 bar puts Home at
                        // x 50, y 26 with a size of 158 by 108.
                        SystemFunction.setImageButton(btnHome, (25 * mWidth / 1024), (13 * mHeight / 81), (79 * mWidth / 1024), (54 * mHeight / 81));
                        btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                        frameLayoutBottom.addView(btnHome, (79 * mWidth / 1024), (54 * mHeight / 81));
                    }
                });

        //进入后即读取数据
        if (ATSPLCActivity.systemMemBTB != null)
            UpdateConfig();
        // If no stored memory exists, the UpdateConfig call above is skipped and all five settings
        // stay 0. The receiver turns service broadcasts into these callbacks: progress updates,
        // leaving with result 2 on disconnect or 1 on idle, and showing or dismissing a reconnect
        // dialog.
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void WriteConfigProgress(int progress) {
                // Only stores the value; the save worker thread reads it and updates its dialog.
                progressValue = progress;
            }

            @Override
            public void UpdateView() {
            }

            @Override
            public void Server_disconnect() {
                setResult(2);        // 断开服务
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // The null check stops repeated reconnect notices from stacking dialogs;
                // ServerIsConnectDevice clears the field so a later drop can show a fresh one.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            //发送关闭命令，告诉Service关闭.
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService()); // 断开服务
                            // Cancelling tells the service to close and leaves with result 2, the
                            // same code as a server disconnect.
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
                setResult(1);            //发送Home从新连接
                finish();
            }
        });
        // Masking keeps the low 12 bits: 0x1234 becomes 0x234.
        _deviceNumber = ATSPLCActivity.infoClass.deviceInfo.deviceNum & 0x0fff;        // deviceNumber

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter intentFilter_Config = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentFilter_Config.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter_Config);

        IntentFilter intentFilter_Idle = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentFilter_Idle.addCategory(Intent.CATEGORY_DEFAULT);
        // The same receiver instance is registered for all three actions, so the single unregister
        // in onDestroy removes it from each of them.
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter_Idle);

        IntentFilter intentFilter_Message = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilter_Message.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter_Message);
    }

    @Override
    protected void onPause() {
        // Stops the shared brightness counter and clears its in-app flag while this screen is
        // hidden; onResume reverses both.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onDestroy() {
        // Paired with the registrations at the end of onCreate.
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 点击监听
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Touch-downs that reach the activity are reported to the brightness helper; the row
            // and value-box handlers report their own touches.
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
                // Handled here rather than passed to super, so the save check in CheckItemValue
                // decides whether and when the screen closes.
                CheckItemValue(0xfe);        //返回
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads the five settings from stored config indices 7 to 11 into the int fields. The caller
     * must ensure systemMemBTB is non-null. Each word is masked to 16 bits, and indices 7, 8 and
     * 10 have their two bytes swapped.
     */
    void UpdateConfig() {
        int value;
        value = ATSPLCActivity.systemMemBTB.getSystemConfigGCU4k(7) & 0xffff;
        //用于高低地址转换 example 0x45F0 => 0xF045
        intTDEN = ((value & 0xff) << 8) | (value >> 8);
        value = ATSPLCActivity.systemMemBTB.getSystemConfigGCU4k(8) & 0xffff;
        intTDNE = ((value & 0xff) << 8) | (value >> 8);

        value = ATSPLCActivity.systemMemBTB.getSystemConfigGCU4k(9) & 0xffff;
        intTDES = value;        //单地址无需更换位置

        value = ATSPLCActivity.systemMemBTB.getSystemConfigGCU4k(10) & 0xffff;
        // Index 10 is swapped like 7 and 8, while index 11, like 9, is used as read.
        intTDEC = ((value & 0xff) << 8) | (value >> 8);

        value = ATSPLCActivity.systemMemBTB.getSystemConfigGCU4k(11) & 0xffff;
        intTDOF = value;
    }

    /**
     * Decides what happens when the user leaves the current panel. Item is a row index, 0xfe for
     * Back or 0xff for Home. Edits are compared with memory; if they differ a save prompt appears,
     * otherwise the request goes straight through.
     */
    void CheckItemValue(final int Item) {
        boolean ischange = false;
        if (ATSPLCActivity.systemMemBTB != null && ATSPLCActivity.infoClass.bEnableSetting == true) {
            int value;
            // Same five indices and order as UpdateConfig, so config[i] lines up with address[i].
            int address[] = {7, 8, 9, 10, 11};
            int config[] = new int[5];
            value = intTDEN;
            // Swapping the two low bytes a second time undoes UpdateConfig's swap, so a field
            // nobody edited reproduces its stored word exactly and does not count as a change.
            config[0] = ((value & 0xff) << 8) | (value >> 8);

            value = intTDNE;
            config[1] = ((value & 0xff) << 8) | (value >> 8);

            value = intTDES;
            config[2] = value;

            value = intTDEC;
            config[3] = ((value & 0xff) << 8) | (value >> 8);

            value = intTDOF;
            config[4] = value;


            // Only this result decides whether to prompt; with no stored memory or with settings
            // disabled, ischange stays false and the request is carried out at once.
            ischange = ATSPLCActivity.systemMemBTB.isConfigChange(config, address);
        }

        if (ischange) {
            // SaveDialog hands Item back as positon to whichever button is pressed, so the
            // requested destination survives the prompt.
            SaveDialog saveDialog = new SaveDialog(mContext, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change),
                    new SaveDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickYES(final int positon) {
                            // Copies the packet's current words into a separate array, sized by
                            // packetInfo.length, before the write broadcast is sent.
                            int[] oldValue = new int[ATSPLCActivity.systemMemBTB.packetInfo.length];
                            System.arraycopy(ATSPLCActivity.systemMemBTB.packetInfo.arrays, 0, oldValue, 0, oldValue.length);
                            // Reset so a 100 or 200 left over from an earlier save cannot end the
                            // new polling loop at once.
                            progressValue = 0;
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(oldValue));

                            // A local dialog, separate from the processDialog field that the
                            // reconnect callbacks use.
                            final ProcessDialog processDialog = new ProcessDialog(mContext);
                            processDialog.show();

                            Thread thread1 = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    int time = 0;
                                    // Polls every 100 ms and pushes progress to the dialog on the
                                    // UI thread. Because of the && short circuit, time only counts
                                    // once progress reaches 100. The loop therefore ends about 51
                                    // polls (about 5 s) after that point, or once the screen is
                                    // finishing.
                                    while (!isFinishing()) {
                                        // Each pass queues a UI-thread update that shows whatever
                                        // progressValue holds when it runs.
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                processDialog.update(progressValue);
                                            }
                                        });

                                        SystemClock.sleep(100);

                                        if (progressValue >= 100 && time++ > 50) {                            //timeout
                                            processDialog.dismiss();
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // A 200 shows the failure warning and then calls
                                                    // UpdateCheck with the requested position instead of
                                                    // leaving, so the screen stays open even when Home
                                                    // or Back asked to go. Any other final value goes on
                                                    // to the destination.
                                                    if (progressValue == 200) {
                                                        new WarningDialog(mContext, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                                            @Override
                                                            public void BtnClickOK() {

                                                            }
                                                        });
                                                        UpdateCheck(positon);
                                                    } else if (positon == 0xff) {
                                                        setResult(1);
                                                        finish();
                                                    } else if (positon == 0xfe) {
                                                        finish();
                                                    } else {
                                                        UpdateCheck(positon);
                                                    }
                                                }
                                            });
                                            // Ends polling once the outcome is posted; without the
                                            // break the loop would keep running until the screen
                                            // finished.
                                            break;
                                        }

                                    }
                                }
                            });
                            thread1.start();
                        }

                        @Override
                        public void BtnClickNO(int positon) {
                            // Declining the save: Home and Back leave without a reload, while a
                            // row change first reloads the fields from memory so the abandoned
                            // edits do not show up again.
                            if (positon == 0xff) {
                                setResult(1);
                                finish();
                            } else if (positon == 0xfe) {
                                finish();
                            } else {
                                UpdateConfig();
                                UpdateCheck(positon);
                            }
                        }
                    }, Item);
        } else {
            // Nothing changed: go straight to the destination through the same three branches the
            // prompt answers use.
            if (Item == 0xff) {
                setResult(1);
                finish();
            } else if (Item == 0xfe) {
                finish();
            } else {
                UpdateCheck(Item);
            }
        }
    }

    //UpdateMainList
    void UpdateMainList() {
        // Rebuilds the whole adapter from the current fields on each call, so every edit, reload
        // or selection change must call it to show up. Row text comes from the string array's
        // resource ids, and the value column shows the five settings for rows 0 to 4 and '>' for
        // any further row.
        TypedArray arrDes = getResources().obtainTypedArray(R.array.atsplc_config_settings_time_delay);

        ArrayList<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();

        //List setup
        maxPostion = arrDes.length();
        Map<String, Object> map;
        for (int i = 0; i < maxPostion; i++) {
            map = new HashMap<String, Object>();
            map.put("TextDescript", getResources().getString(arrDes.getResourceId(i, 0)));
            map.put("TextValue", ">");
            switch (i) {
                case 0:
                    map.put("TextValue", intTDEN + "");
                    break;
                case 1:
                    map.put("TextValue", intTDNE + "");
                    break;
                case 2:
                    map.put("TextValue", intTDES + "");
                    break;
                case 3:
                    map.put("TextValue", intTDEC + "");
                    break;
                case 4:
                    map.put("TextValue", intTDOF + "");
                    break;

            }

            listItem.add(map);
        }

        // Pads the list to six rows with blank entries: a four-entry array adds two.
        if (maxPostion < 6) {
            for (int i = 0; i < 6 - arrDes.length(); i++) {
                map = new HashMap<String, Object>();
                map.put("TextDescript", "");
                map.put("TextValue", "");

                listItem.add(map);
            }
        }

        // Allocated only on the first build, so the same flags array is reused by every later
        // adapter.
        if (listQuick == null) {
            listQuick = new boolean[arrDes.length()];
            Arrays.fill(listQuick, false);
        }


        // selectPostion and the row sizes go into the adapter, which is why UpdateLayout sets the
        // selection before calling this and why the first call waits for the layout pass.
        SystemSettingAdapter listItemAdapter = new SystemSettingAdapter(this, listItem,
                //具体的list item 需要哪些控件
                R.layout.list_layout_function,
                //对应的栏位名称
                new String[]{"TextDescript", "TextValue"},
                //咨询内嵌的参数对应名称
                new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function},
                //快捷功能控制按钮
                listQuick, selectPostion, listMainRowWidth, listMainRowHeight);

        //添加Adapter
        listMain.setAdapter(listItemAdapter);
    }

    /**
     * Shows one fixed notice line, using the font size computed in the layout pass.
     */
    void UpdateNotificationList(float fontSize) {
        ArrayList<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();

        //List setup
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_1));

        listItem.add(map);

        NotificationAdapter listItemAdapter = new NotificationAdapter(this, listItem,
                //具体的list item 需要哪些控件
                new int[]{R.layout.list_layout_notification_1,
                        R.layout.list_layout_notification_2},
                //对应的栏位名称
                new String[]{"TextDescript", "TextTitle"},
                //咨询内嵌的参数对应名称
                new int[]{R.id.TextDescript, R.id.TextTitle}, fontSize);

        // The divider is 10/369 of the list height: a 738 px list gets 20 px dividers, and an
        // unmeasured list of height 0 gets none.
        int height = 10 * listNotification.getHeight() / 369;
        listNotification.setDividerHeight(height);
        //添加Adapter
        listNotification.setAdapter(listItemAdapter);
    }

    /**
     * Entry point for every row change; all the work happens in UpdateLayout.
     */
    void UpdateCheck(int Item) {
        UpdateLayout(Item);
    }

    void UpdateLayout(int Item) {
        // Set before UpdateMainList so the rebuilt list highlights the new row. A value outside 0
        // to 4, such as 0xff, only refreshes the list and leaves the panels as they are.
        selectPostion = Item;

        //Main List重新刷新
        UpdateMainList();

        //重新设定
        switch (Item) {
            case 0: {

                // The first visit builds the panel: tapping the value opens a calculator whose
                // confirmed result replaces intTDEN and refreshes the list, and BTBLayout places
                // the panel inside frameview with three title strings.
                if (frameLayoutTDEN == null) {
                    frameLayoutTDEN = new FrameLayout(mContext);
                    textViewTDENTitle = new TextView(mContext);
                    textViewTDENValue = new TextView(mContext);
                    textViewTDENValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            //计算器
                            ComputerDialog Dialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean OK, int value1, int value2, int StartAddressIndex) {
                                    if (OK) {
                                        intTDEN = value1;
                                        textViewTDENValue.setText(intTDEN + "");
                                        UpdateMainList();
                                    }
                                }
                            }, 900, 0);
                            Dialog.show(textViewTDENValue);
                        }
                    });
                    BTBLayout.LayoutTimeDelay(mContext, frameview, frameLayoutTDEN, textViewTDENTitle, textViewTDENValue, new String[]{
                            getString(R.string.time_delay_settings_tden),
                            getString(R.string.time_delay_emergency_to_normal) ,
                            getString(R.string.time_delay_adj_1)
                    });
                    textViewTDENValue.setTextColor(Color.BLACK);
                } else {
                    frameLayoutTDEN.setVisibility(View.VISIBLE);
                }

                // The panel accepts input only when intSwitchMode is 1 and settings are enabled;
                // this is checked again on every visit, not once when the panel is built.
                VoltageSettingLayout.setViewEnableOrDisable(
                        frameLayoutTDEN,
                        ATSPLCActivity.infoClass.intSwitchMode == 1 && ATSPLCActivity.infoClass.bEnableSetting ? true : false);
                // Refreshed on every visit because a declined save may have reloaded intTDEN since
                // the panel was last shown.
                textViewTDENValue.setText(intTDEN + "");
                textViewTDENValue.setTextColor(Color.BLACK);

                //Notification
                if (viewNotification != null) viewNotification.setVisibility(View.GONE);
                // Hides the notice and every other panel so only this setting's editor shows;
                // panels not yet built are still null and are skipped.
                if (frameLayoutTDNE != null) frameLayoutTDNE.setVisibility(View.GONE);
                if (frameLayoutTDES != null) frameLayoutTDES.setVisibility(View.GONE);
                if (frameLayoutTDEC != null) frameLayoutTDEC.setVisibility(View.GONE);
                if (frameLayoutTDOF != null) frameLayoutTDOF.setVisibility(View.GONE);
                if (frameLayoutTDDD != null) frameLayoutTDDD.setVisibility(View.GONE);

            }
            break;
            case 1: {
                // Same pattern as row 0, for intTDNE, with the panel titles taken from a string
                // array.
                if (frameLayoutTDNE == null) {
                    frameLayoutTDNE = new FrameLayout(mContext);
                    textViewTDNETitle = new TextView(mContext);
                    textViewTDNEValue = new TextView(mContext);
                    textViewTDNEValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            //计算器
                            ComputerDialog Dialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean OK, int value1, int value2, int StartAddressIndex) {
                                    if (OK) {
                                        intTDNE = value1;
                                        textViewTDNEValue.setText(intTDNE + "");
                                        UpdateMainList();
                                    }
                                }
                            }, 900, 0);
                            Dialog.show(textViewTDNEValue);
                        }
                    });
                    BTBLayout.LayoutTimeDelay(mContext, frameview, frameLayoutTDNE, textViewTDNETitle, textViewTDNEValue, getResources().getStringArray(R.array.array_config_settings_time_delay_tdne_atsplc));
                    textViewTDNEValue.setTextColor(Color.BLACK);
                } else {
                    frameLayoutTDNE.setVisibility(View.VISIBLE);
                }

                // Same enable rule and refresh as row 0, applied to the intTDNE panel.
                VoltageSettingLayout.setViewEnableOrDisable(
                        frameLayoutTDNE,
                        ATSPLCActivity.infoClass.intSwitchMode == 1 && ATSPLCActivity.infoClass.bEnableSetting ? true : false);
                textViewTDNEValue.setText(intTDNE + "");
                textViewTDNEValue.setTextColor(Color.BLACK);

                //Notification
                if (viewNotification != null) viewNotification.setVisibility(View.GONE);
                if (frameLayoutTDEN != null) frameLayoutTDEN.setVisibility(View.GONE);
                if (frameLayoutTDES != null) frameLayoutTDES.setVisibility(View.GONE);
                if (frameLayoutTDEC != null) frameLayoutTDEC.setVisibility(View.GONE);
                if (frameLayoutTDOF != null) frameLayoutTDOF.setVisibility(View.GONE);
                if (frameLayoutTDDD != null) frameLayoutTDDD.setVisibility(View.GONE);

            }
            break;
            case 2: {
                // Row 2 edits intTDES; its calculator gets 150 rather than 900 as the first extra
                // argument, as row 4's does.
                if (frameLayoutTDES == null) {
                    frameLayoutTDES = new FrameLayout(mContext);
                    textViewTDESTitle = new TextView(mContext);
                    textViewTDESValue = new TextView(mContext);
                    textViewTDESValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            //计算器
                            ComputerDialog Dialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean OK, int value1, int value2, int StartAddressIndex) {
                                    if (OK) {
                                        intTDES = value1;
                                        textViewTDESValue.setText(intTDES + " ");
                                        UpdateMainList();
                                    }
                                }
                            }, 150, 0);
                            Dialog.show(textViewTDESValue);
                        }
                    });
                    BTBLayout.LayoutTimeDelay(mContext, frameview, frameLayoutTDES, textViewTDESTitle, textViewTDESValue, getResources().getStringArray(R.array.array_config_settings_time_delay_tdes_atsplc));
                    textViewTDESValue.setTextColor(Color.BLACK);
                } else {
                    frameLayoutTDES.setVisibility(View.VISIBLE);
                }

                // Same enable rule and refresh as row 0, applied to the intTDES panel.
                VoltageSettingLayout.setViewEnableOrDisable(
                        frameLayoutTDES,
                        ATSPLCActivity.infoClass.intSwitchMode == 1 && ATSPLCActivity.infoClass.bEnableSetting ? true : false);
                textViewTDESValue.setText(intTDES + "");
                textViewTDESValue.setTextColor(Color.BLACK);

                //Notification
                if (viewNotification != null) viewNotification.setVisibility(View.GONE);
                if (frameLayoutTDEN != null) frameLayoutTDEN.setVisibility(View.GONE);
                if (frameLayoutTDNE != null) frameLayoutTDNE.setVisibility(View.GONE);
                if (frameLayoutTDEC != null) frameLayoutTDEC.setVisibility(View.GONE);
                if (frameLayoutTDOF != null) frameLayoutTDOF.setVisibility(View.GONE);
                if (frameLayoutTDDD != null) frameLayoutTDDD.setVisibility(View.GONE);

            }
            break;
            case 3: {
                // Row 3 edits intTDEC with the same calculator arguments as rows 0 and 1.
                if (frameLayoutTDEC == null) {
                    frameLayoutTDEC = new FrameLayout(mContext);
                    textViewTDECTitle = new TextView(mContext);
                    textViewTDECValue = new TextView(mContext);
                    textViewTDECValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            //计算器
                            ComputerDialog Dialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean OK, int value1, int value2, int StartAddressIndex) {
                                    if (OK) {
                                        intTDEC = value1;
                                        textViewTDECValue.setText(intTDEC + " ");
                                        UpdateMainList();
                                    }
                                }
                            }, 900, 0);
                            Dialog.show(textViewTDECValue);
                        }
                    });
                    BTBLayout.LayoutTimeDelay(mContext, frameview, frameLayoutTDEC, textViewTDECTitle, textViewTDECValue, getResources().getStringArray(R.array.array_config_settings_time_delay_tdec_atsplc));
                    textViewTDECValue.setTextColor(Color.BLACK);
                } else {
                    frameLayoutTDEC.setVisibility(View.VISIBLE);
                }

                // Same enable rule and refresh as row 0, applied to the intTDEC panel.
                VoltageSettingLayout.setViewEnableOrDisable(
                        frameLayoutTDEC,
                        ATSPLCActivity.infoClass.intSwitchMode == 1 && ATSPLCActivity.infoClass.bEnableSetting ? true : false);
                textViewTDECValue.setText(intTDEC + "");
                textViewTDECValue.setTextColor(Color.BLACK);

                //Notification
                if (viewNotification != null) viewNotification.setVisibility(View.GONE);
                if (frameLayoutTDEN != null) frameLayoutTDEN.setVisibility(View.GONE);
                if (frameLayoutTDNE != null) frameLayoutTDNE.setVisibility(View.GONE);
                if (frameLayoutTDES != null) frameLayoutTDES.setVisibility(View.GONE);
                if (frameLayoutTDOF != null) frameLayoutTDOF.setVisibility(View.GONE);
                if (frameLayoutTDDD != null) frameLayoutTDDD.setVisibility(View.GONE);

            }
            break;
            case 4: {
                // Row 4 edits intTDOF, the second setting stored without a byte swap.
                if (frameLayoutTDOF == null) {
                    frameLayoutTDOF = new FrameLayout(mContext);
                    textViewTDOFTitle = new TextView(mContext);
                    textViewTDOFValue = new TextView(mContext);
                    textViewTDOFValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            //计算器
                            ComputerDialog Dialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean OK, int value1, int value2, int StartAddressIndex) {
                                    if (OK) {
                                        intTDOF = value1;
                                        textViewTDOFValue.setText(intTDOF + "");
                                        UpdateMainList();
                                    }
                                }
                            }, 150, 0);
                            Dialog.show(textViewTDOFValue);
                        }
                    });
                    BTBLayout.LayoutTimeDelay(mContext, frameview, frameLayoutTDOF, textViewTDOFTitle, textViewTDOFValue, getResources().getStringArray(R.array.array_config_settings_time_delay_tdof_atsplc));
                    textViewTDOFValue.setTextColor(Color.BLACK);
                } else {
                    frameLayoutTDOF.setVisibility(View.VISIBLE);
                }

                // Same enable rule and refresh as row 0, applied to the intTDOF panel.
                VoltageSettingLayout.setViewEnableOrDisable(
                        frameLayoutTDOF,
                        ATSPLCActivity.infoClass.intSwitchMode == 1 && ATSPLCActivity.infoClass.bEnableSetting ? true : false);
                textViewTDOFValue.setText(intTDOF + "");
                textViewTDOFValue.setTextColor(Color.BLACK);

                //Notification
                if (viewNotification != null) viewNotification.setVisibility(View.GONE);
                if (frameLayoutTDEN != null) frameLayoutTDEN.setVisibility(View.GONE);
                if (frameLayoutTDNE != null) frameLayoutTDNE.setVisibility(View.GONE);
                if (frameLayoutTDES != null) frameLayoutTDES.setVisibility(View.GONE);
                if (frameLayoutTDEC != null) frameLayoutTDEC.setVisibility(View.GONE);
                if (frameLayoutTDDD != null) frameLayoutTDDD.setVisibility(View.GONE);

            }
            break;

        }

    }


    //ListMain监听
    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        /**
         * Turns a list tap into a row change after reporting the touch to the brightness helper.
         */
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position,
                                long id) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }

            // Positions at or past maxPostion are blank padding rows from UpdateMainList and open
            // nothing.
            if (position >= maxPostion) {
                return;
            }

            // Tapping the row already open does nothing, so no save prompt appears for it.
            if (selectPostion == position) {
                return;
            }

            // Switching rows goes through the save check first, so edits in the current panel are
            // offered for saving before another panel opens.
            CheckItemValue(position);
        }
    }
}
