/*
 * Shows and edits six time-delay values of an ATS22 unit, read from words 4, 5, 6, 7, 8 and 32 of
 * the shared config in ATS22Activity.systemMemBTB. onCreate loads the values, then global-layout
 * listeners size the title, list and bottom bar once real view sizes exist. Tapping a row first
 * goes through CheckItemValue, which compares the edited ints with the config and offers a
 * SaveDialog. Only after that does UpdateLayout show that row's edit panel, whose value field
 * opens a ComputerDialog with a per-row limit. A save broadcasts the packet buffer to the service,
 * and a background thread polls progressValue, which the ConfigMessageReceiver callback sets,
 * until the write ends. The back key, the back button and the home button use codes 254 and 255
 * through the same check, so unsaved edits are never dropped without the prompt.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATS22;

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
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATS22.ATS22Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.InfoClassBTB;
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
import java.util.List;
import java.util.Map;

public class ATS22TimeDelayActivity extends Activity {
    private static final String TAG = "ATS22TimeDelayActivity";
    /**
     * Kept as a field so the anonymous listeners and dialogs below can reach the activity as a
     * Context.
     */
    Context mContext;

    ConfigMessageReceiver configMessageReceiver;
    LocalBroadcastManager localBroadcastManager;

    /**
     * Holds only the reconnect-wait dialog. Null means none is showing, which lets
     * ServerReconnectDevice open at most one. The save path uses its own local dialog.
     */
    ProcessDialog processDialog = null;

    View viewMain;

    FrameLayout frameMain;
    FrameLayout frameview;

    View viewNotification;

    ListView listMain;
    ListView listNotification;

    ImageButton btnBack;
    ImageButton btnHome;
    FrameLayout frameLayoutBottom;

    /**
     * Number of real title rows, from the chosen title array. Taps at or past this index land on
     * blank padding rows and are ignored.
     */
    int maxPostion;
    /**
     * Index of the row whose edit panel is open. It is also passed to the list adapter on each
     * rebuild. It starts at 255, which matches no row and no panel case.
     */
    int selectPostion;

    int listItemHeight;
    /**
     * Set to one seventh of the list height on the first layout pass. It stays 0 until then, so
     * UpdateMainList must not run earlier.
     */
    int listMainRowHeight;
    int listMainRowWidth;
    /**
     * Text size in pixels derived from the row height. It is shared by the title and the
     * notification list so both scale together.
     */
    float textSize;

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
    TextView textViewTDDDTitle;
    TextView textViewTDDDValue;

    /**
     * Working copies of the six delays, in row order 0 to 5. They are loaded by UpdateConfig,
     * changed by the dialogs, and compared with the stored config in CheckItemValue.
     */
    int intTDEN = 0;
    int intTDNE = 0;
    int intTDES = 0;
    int intTDEC = 0;
    int intTDOF = 0;
    int intTDDD = 0;

    /**
     * Created on the main thread during construction, so Runnables posted from the save-polling
     * thread run on the main thread where views may be touched.
     */
    Handler mHandler = new Handler();
    /**
     * Written by the receiver callback and read by the polling thread, hence volatile. It is reset
     * to 0 before each save. Any value of 100 or more ends the wait, and 200 selects the failure
     * path.
     */
    volatile int progressValue = 0;
    /**
     * Allocated once, all false and sized to the first title array. The same array is then handed
     * to every new adapter, so its contents survive list rebuilds.
     */
    boolean[] listQuick = null;

    // 此處取得 DeviceNumber
    int _deviceNumber;

    int deviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the voltage-setting layout, and only the title text and list contents change
        // here.
        setContentView(R.layout.activity_voltage_setting);

        // Keeps the screen on while this screen is shown.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        frameview = (FrameLayout) findViewById(R.id.FrameView);

        //selectPostion 預設是255
        selectPostion = 255;

        // Notification view placed in frameview; it is visible until a row is selected, when
        // UpdateLayout sets it to GONE.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(
                R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);

        //返回鍵
        btnBack = new ImageButton(mContext);
        // This first back button finishes directly, but the field is replaced further down before
        // layout runs.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        // Fires on the first layout and removes itself, so the back button is added to the title
        // bar only once. It reads the btnBack field at that moment, which by then holds the second
        // button that routes through CheckItemValue(254).
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameTitle = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);

                VoltageSettingLayout.setSystemBackButton(mContext, frameTitle, btnBack);
            }
        });

        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        // Row sizes depend on the list's measured height, which is 0 during onCreate, so sizing
        // and the first list build wait for this one-time layout callback.
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textView;
                textView = (TextView) viewMain.findViewById(R.id.TextTitle);
                textView.setText(getResources().getString(R.string.system_setting_time_delay));

                // Example: a list 700 px high gives rows of 100 px. The text size is then (100 *
                // 15) / 51 = 29 by integer division, times 1.3, which is 37.7 px.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (listMainRowHeight * 15) / 51 * 1.3f);
                textSize = (listMainRowHeight * 15) / 51 * 1.3f;
                Layout.getDesiredWidth(textView.getText().toString(), 0, textView.getText().length(), textView.getPaint());
                int xOffset = (int) (listMainRowWidth * 0.1f);
                // Taken before the layout params are replaced, so the title keeps the height it
                // had.
                int yOffset = textView.getHeight();
                textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                textView.setWidth(listMainRowWidth - xOffset);
                textView.setX(xOffset);
                textView.setY(0);
                textView.setHeight(yOffset);

                // Called here because it needs listMainRowWidth and listMainRowHeight.
                // UpdateNotificationList reads listNotification, which is assigned below in
                // onCreate; that works because this callback runs after onCreate returns.
                UpdateMainList();
                UpdateNotificationList(textSize);

                textView = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });
        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);

        //返回鍵
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(254);
            }
        });

        // Home Button
        btnHome = new ImageButton(this);
        // Home uses code 255, which on leaving sets result 1 before finishing.
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(255);
            }
        });

        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        // Bottom bar geometry scales a 1024 by 81 reference to the real frame. Example: for a
        // frame of 2048 by 162 the home button is at x 50 and y 26 with size 158 by 108.
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int parentWidth = frameLayoutBottom.getWidth();
                        int parentHeight = frameLayoutBottom.getHeight();
                        int y = (13 * parentHeight) / 81;
                        int homeWidth = (79 * parentWidth) / 1024;
                        int homeHeight = (54 * parentHeight) / 81;
                        int x = (25 * parentWidth) / 1024;

                        /** 首頁按鍵  System Function*/
                        SystemFunction.setImageButton(btnHome, x, y, homeWidth, homeHeight);
                        btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                        frameLayoutBottom.addView(btnHome, homeWidth, homeHeight);
                    }
                });

        // Loads the six values before the list is first built. If systemMemBTB is null the fields
        // stay 0 and the list shows 0sec.
        if (ATS22Activity.systemMemBTB != null)
            UpdateConfig();

        //Receive Configuration information
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void WriteConfigProgress(int progress) {
                // Only stores the value; the polling thread started by a save picks it up on its
                // next 100 ms tick.
                progressValue = progress;
            }

            @Override
            public void UpdateView() {

            }

            @Override
            public void Server_disconnect() {
                // Result 2 on server disconnect, the same code used when the reconnect dialog is
                // cancelled.
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {//GCU4K裝置連線發生錯誤, 嘗試重新連線裝置
                // Guard so repeated reconnect notices reuse the one open dialog instead of
                // stacking new ones.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling the wait asks the service to close and then leaves with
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
            public void ServerIsConnectDevice() {//GCU4K裝置已和Server連上，已能通訊

                // Clears the field too, so a later reconnect notice can open a fresh dialog.
                if (processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void getIdle() {
                // Result 1 on idle, the same code used by the home path.
                setResult(1);
                finish();
            }

        });

        InfoClassBTB infoClassBTB = ATS22Activity.infoClass;
        // Keeps only the low 12 bits of the device number. For example 0x1020 becomes 0x020, which
        // is 32, the value that picks the ag title set and the lower limit for row 4. This line
        // needs ATS22Activity.infoClass to be non-null.
        _deviceNumber = (infoClassBTB.deviceInfo.deviceNum & 0xFFF);

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter filter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        // The same receiver is registered for three actions.
        // LocalBroadcastManager.unregisterReceiver removes it from all of them in one call.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filter);
        filter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filter);
        filter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filter);
    }

    @Override
    protected void onPause() {
        // Stops the brightness counter while paused, and onResume starts it again, so the two must
        // stay paired.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first touch of a gesture counts as activity for the brightness timer.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes through the save check instead of the default handling. Returning false
            // without calling super keeps the system from finishing the activity here, so it
            // closes only through CheckItemValue's paths.
            CheckItemValue(254);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    void UpdateConfig() {
        // Masking with 0xFFFF reads each word as unsigned, so a stored -1 becomes 65535. Besides
        // onCreate, this runs when the user discards changes, to restore the fields from the
        // config.
        intTDEN = ATS22Activity.systemMemBTB.getSystemConfigGCU4k(4) & 0xFFFF;
        intTDNE = ATS22Activity.systemMemBTB.getSystemConfigGCU4k(5) & 0xFFFF;
        intTDES = ATS22Activity.systemMemBTB.getSystemConfigGCU4k(6) & 0xFFFF;
        intTDEC = ATS22Activity.systemMemBTB.getSystemConfigGCU4k(7) & 0xFFFF;
        intTDOF = ATS22Activity.systemMemBTB.getSystemConfigGCU4k(8) & 0xFFFF;
        intTDDD = ATS22Activity.systemMemBTB.getSystemConfigGCU4k(32) & 0xFFFF;
    }

    /**
     * itemPostion is a row index 0 to 5, 254 for back or 255 for home. A change is detected only
     * when systemMemBTB exists and settings are enabled; otherwise the method proceeds as if
     * nothing changed. The two arrays passed to isConfigChange must keep the same order so each
     * value pairs with its config word.
     */
    void CheckItemValue(final int itemPostion) {
        boolean isChange = false;
        InfoClassBTB infoClassBTB = ATS22Activity.infoClass;
        if (ATS22Activity.systemMemBTB != null && infoClassBTB.bEnableSetting) {
            isChange = ATS22Activity.systemMemBTB.isConfigChange(
                    new int[]{intTDEN, intTDNE, intTDES, intTDEC, intTDOF, intTDDD},
                    new int[]{4, 5, 6, 7, 8, 32});
        }
        if (isChange) {
            new SaveDialog(mContext, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change),
                    new SaveDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickYES(final int itemPos) {
                            // Copies the shared packet buffer into a new array, sized by
                            // packetInfo.length, before it is sent in the broadcast.
                            int size = ATS22Activity.systemMemBTB.packetInfo.length;
                            final int[] info = new int[size];
                            System.arraycopy(ATS22Activity.systemMemBTB.packetInfo.arrays, 0, info, 0, size);
                            // Reset before broadcasting so a 100 or 200 left from an earlier save
                            // cannot end this wait at once.
                            progressValue = 0;
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(info));
                            final ProcessDialog processDialog = new ProcessDialog(mContext);
                            processDialog.show();
                            // Polls every 100 ms and posts each progress value to the dialog on
                            // the main thread. Once progress reaches 100 it keeps ticking until
                            // the counter passes 50, which is 52 ticks or about 5.2 s, and then
                            // acts. The loop also stops if the activity is finishing.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    int i = 0;
                                    while (!isFinishing()) {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                processDialog.update(progressValue);
                                            }
                                        });
                                        SystemClock.sleep(100);
                                        if (progressValue >= 100) {
                                            if (i > 50) {
                                                processDialog.dismiss();
                                                mHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // A final value of 200 takes the failure branch and
                                                        // stays on this screen. Otherwise back and home
                                                        // leave the screen, and a row index opens that row's
                                                        // panel.
                                                        if (progressValue == 200) {
                                                            new WarningDialog(mContext, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                                                @Override
                                                                public void BtnClickOK() {

                                                                }
                                                            });
                                                            UpdateCheck(itemPos);
                                                        } else if (itemPos == 255) {
                                                            setResult(1);
                                                            finish();
                                                        } else if (itemPos == 254) {
                                                            finish();
                                                        } else {
                                                            UpdateCheck(itemPos);
                                                        }
                                                    }
                                                });
                                                break;
                                            }
                                            i++;
                                        }
                                    }
                                }
                            }
                            ).start();
                        }

                        @Override
                        public void BtnClickNO(int itemPos) {
                            // Discarding: back and home leave without writing. A row change first
                            // reloads the fields from the config so the edits are dropped, then
                            // opens the new row.
                            if (itemPos == 255) {
                                setResult(1);
                                finish();
                            } else if (itemPos == 254) {
                                finish();
                            } else {
                                UpdateConfig();
                                UpdateCheck(itemPos);
                            }
                        }

                    }, itemPostion);
        } else {
            // No change, or editing not enabled: the same three outcomes as above, without any
            // dialog.
            if (itemPostion == 255) {
                setResult(1);
                finish();
            } else if (itemPostion == 254) {
                finish();
            } else {
                UpdateCheck(itemPostion);
            }
        }
    }

    /**
     * Rebuilds the whole adapter from the current int fields. It is called after every edit so the
     * row texts stay current.
     */
    void UpdateMainList() {
        TypedArray arrayListTitles;

        // Chooses the title set from the device number's low 12 bits. Numbers 2, 3, 4, 17, 18 and
        // 32 use the ag list.
        int dn = _deviceNumber;

        if (dn == 2 ||
                dn == 3 ||
                dn == 4 ||
                dn == 17 ||
                dn == 18 ||
                dn == 32)
        {
            arrayListTitles = getResources().obtainTypedArray(R.array.ats22_ag_config_settings_time_delay);
        }
        else
        {
            arrayListTitles = getResources().obtainTypedArray(R.array.ats22_config_settings_time_delay);
        }

        List<Map<String, String>> listFunction = new ArrayList<>();
        // Rows 0 to 5 show their delay in seconds. Any title past index 5 keeps the ">"
        // placeholder.
        maxPostion = arrayListTitles.length();
        for (int i = 0; i < maxPostion; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("TextDescript", getResources().getString(arrayListTitles.getResourceId(i, 0)));

            map.put("TextValue", ">");
            switch (i) {
                case 0:
                    map.put("TextValue", intTDEN + "sec");
                    break;
                case 1:
                    map.put("TextValue", intTDNE + "sec");
                    break;
                case 2:
                    map.put("TextValue", intTDES + "sec");
                    break;
                case 3:
                    map.put("TextValue", intTDEC + "sec");
                    break;
                case 4:
                    map.put("TextValue", intTDOF + "sec");
                    break;
                case 5:
                    map.put("TextValue", intTDDD + "sec");
                    break;
            }

            listFunction.add(map);
        }

        // Pads the list to six rows with blank entries. For example, 4 titles add 2 blanks, and
        // taps on those are rejected by the maxPostion check in the click listener.
        if (maxPostion < 6) {
            for (int i = 0; i < (6 - arrayListTitles.length()); i++) {
                Map<String, String> map = new HashMap<>();
                map.put("TextDescript", "");
                map.put("TextValue", "");
                listFunction.add(map);
            }
        }

        // Created only on the first build, so later rebuilds keep the same flags.
        if (listQuick == null) {
            boolean[] temp = new boolean[arrayListTitles.length()];
            Arrays.fill(temp, false);
            listQuick = temp;
        }
        SystemSettingAdapter adapterSystemSetting = new SystemSettingAdapter(this, listFunction, R.layout.list_layout_function,
                new String[]{"TextDescript", "TextValue",}, new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function},
                listQuick, selectPostion, listMainRowWidth, listMainRowHeight);

        listMain.setAdapter(adapterSystemSetting);
    }

    /**
     * Builds a one-entry notification list. It is called from the layout callback because the
     * divider depends on the list height.
     */
    void UpdateNotificationList(float textSize) {
        //addnotification
        List<Map<String, String>> listTemp = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_1));
        listTemp.add(map);
        int[] listLayoutID = new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2};
        NotificationAdapter adapterSystemSetting = new NotificationAdapter(this, listTemp, listLayoutID, new String[]{"TextDescript", "TextTitle"},
                new int[]{R.id.TextDescript, R.id.TextTitle}, textSize);
        // Divider scales with the list height. For example, 369 px gives 10 px and 738 px gives 20
        // px, with integer division rounding down.
        int divider = listNotification.getHeight() * 10 / 369;
        listNotification.setDividerHeight(divider);
        listNotification.setAdapter(adapterSystemSetting);
    }

    /**
     * Single entry point used by the click and save paths to switch rows.
     */
    void UpdateCheck(int position) {
        UpdateLayout(position);
    }

    /**
     * Stores the new selection first so the rebuilt list reflects it, then shows that row's panel.
     * A position outside 0 to 5, such as 254, only rebuilds the list and opens no panel.
     */
    void UpdateLayout(int _selectPostion) {
        selectPostion = _selectPostion;
        UpdateMainList();

        switch (_selectPostion) {
            case 0:
                // Each panel is built once on first selection and kept. Later selections only make
                // it visible again, so the click listener and layout are set up a single time.
                if (frameLayoutTDEN == null) {
                    frameLayoutTDEN = new FrameLayout(mContext);
                    textViewTDENTitle = new TextView(mContext);
                    textViewTDENValue = new TextView(mContext);
                    textViewTDENValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            // Upper limit 999 for this row. The field and list change only when
                            // the dialog reports isChange.
                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isChange, int value, int oldValue, int itemPostion) {
                                    if (isChange) {
                                        intTDEN = value;
                                        textViewTDENValue.setText(intTDEN + " sec");
                                        UpdateMainList();
                                    }
                                }
                            }, 999, 0).show(textViewTDENValue);
                        }
                    });
                    // Lays out the panel with frameview as parent and the row's own title strings.
                    BTBLayout.LayoutTimeDelay(mContext, frameview, frameLayoutTDEN, textViewTDENTitle, textViewTDENValue, getResources().getStringArray(R.array.array_config_settings_time_delay_tden));
                    textViewTDENValue.setTextColor(Color.BLACK);
                } else {
                    frameLayoutTDEN.setVisibility(View.VISIBLE);
                }

                // Editable only when the switch mode is 2 and settings are enabled. This is
                // checked again each time the panel is shown, since either flag may change.
                boolean isEnable = false;
                InfoClassBTB infoClassBTB = ATS22Activity.infoClass;
                if (infoClassBTB.intSwitchMode == 2 && infoClassBTB.bEnableSetting) {
                    isEnable = true;
                }
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutTDEN, isEnable);

                // Refreshed on every show because UpdateConfig may have reverted the value while
                // the panel was hidden.
                textViewTDENValue.setText(intTDEN + " sec");

                textViewTDENValue.setTextColor(Color.BLACK);

                // Hides the notification and every other panel already built, so only the selected
                // row's panel is visible.
                if (viewNotification != null) viewNotification.setVisibility(View.GONE);
                if (frameLayoutTDNE != null) frameLayoutTDNE.setVisibility(View.GONE);
                if (frameLayoutTDES != null) frameLayoutTDES.setVisibility(View.GONE);
                if (frameLayoutTDEC != null) frameLayoutTDEC.setVisibility(View.GONE);
                if (frameLayoutTDOF != null) frameLayoutTDOF.setVisibility(View.GONE);
                if (frameLayoutTDDD != null) frameLayoutTDDD.setVisibility(View.GONE);
                break;

            case 1:
                if (frameLayoutTDNE == null) {
                    frameLayoutTDNE = new FrameLayout(mContext);

                    textViewTDNETitle = new TextView(mContext);
                    textViewTDNEValue = new TextView(mContext);
                    textViewTDNEValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isChange, int value, int oldValue, int itemPostion) {
                                    if (isChange) {
                                        intTDNE = value;
                                        textViewTDNEValue.setText(intTDNE + " sec");
                                        UpdateMainList();
                                    }
                                }
                            }, 250, 0).show(textViewTDNEValue);
                        }
                    });
                    BTBLayout.LayoutTimeDelay(mContext, frameview, frameLayoutTDNE, textViewTDNETitle, textViewTDNEValue, getResources().getStringArray(R.array.array_config_settings_time_delay_tdne));
                    textViewTDNEValue.setTextColor(Color.BLACK);
                } else {
                    frameLayoutTDNE.setVisibility(View.VISIBLE);
                }

                isEnable = false;
                infoClassBTB = ATS22Activity.infoClass;
                if (infoClassBTB.intSwitchMode == 2 && infoClassBTB.bEnableSetting) {
                    isEnable = true;
                }
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutTDNE, isEnable);

                textViewTDNEValue.setText(intTDNE + " sec");

                textViewTDNEValue.setTextColor(Color.BLACK);

                if (viewNotification != null) viewNotification.setVisibility(View.GONE);
                if (frameLayoutTDEN != null) frameLayoutTDEN.setVisibility(View.GONE);
                if (frameLayoutTDES != null) frameLayoutTDES.setVisibility(View.GONE);
                if (frameLayoutTDEC != null) frameLayoutTDEC.setVisibility(View.GONE);
                if (frameLayoutTDOF != null) frameLayoutTDOF.setVisibility(View.GONE);
                if (frameLayoutTDDD != null) frameLayoutTDDD.setVisibility(View.GONE);
                break;

            case 2:
                if (frameLayoutTDES == null) {
                    frameLayoutTDES = new FrameLayout(mContext);

                    textViewTDESTitle = new TextView(mContext);
                    textViewTDESValue = new TextView(mContext);
                    textViewTDESValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isChange, int value, int oldValue, int itemPostion) {
                                    if (isChange) {
                                        intTDES = value;
                                        textViewTDESValue.setText(intTDES + " sec");
                                        UpdateMainList();
                                    }
                                }
                            }, 30, 0).show(textViewTDESValue);
                        }
                    });
                    BTBLayout.LayoutTimeDelay(mContext, frameview, frameLayoutTDES, textViewTDESTitle, textViewTDESValue, getResources().getStringArray(R.array.array_config_settings_time_delay_tdes));
                    textViewTDESValue.setTextColor(Color.BLACK);
                } else {
                    frameLayoutTDES.setVisibility(View.VISIBLE);
                }

                isEnable = false;
                infoClassBTB = ATS22Activity.infoClass;
                if (infoClassBTB.intSwitchMode == 2 && infoClassBTB.bEnableSetting) {
                    isEnable = true;
                }
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutTDES, isEnable);

                textViewTDESValue.setText(intTDES + " sec");

                textViewTDESValue.setTextColor(Color.BLACK);

                if (viewNotification != null) viewNotification.setVisibility(View.GONE);
                if (frameLayoutTDNE != null) frameLayoutTDNE.setVisibility(View.GONE);
                if (frameLayoutTDEN != null) frameLayoutTDEN.setVisibility(View.GONE);
                if (frameLayoutTDEC != null) frameLayoutTDEC.setVisibility(View.GONE);
                if (frameLayoutTDOF != null) frameLayoutTDOF.setVisibility(View.GONE);
                if (frameLayoutTDDD != null) frameLayoutTDDD.setVisibility(View.GONE);
                break;

            case 3:
                if (frameLayoutTDEC == null) {
                    frameLayoutTDEC = new FrameLayout(mContext);

                    textViewTDECTitle = new TextView(mContext);
                    textViewTDECValue = new TextView(mContext);
                    textViewTDECValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isChange, int value, int oldValue, int itemPostion) {
                                    if (isChange) {
                                        intTDEC = value;
                                        textViewTDECValue.setText(intTDEC + " sec");
                                        UpdateMainList();
                                    }
                                }
                            }, 250, 0).show(textViewTDECValue);
                        }
                    });
                    BTBLayout.LayoutTimeDelay(mContext, frameview, frameLayoutTDEC, textViewTDECTitle, textViewTDECValue, getResources().getStringArray(R.array.array_config_settings_time_delay_tdec));
                    textViewTDECValue.setTextColor(Color.BLACK);
                } else {
                    frameLayoutTDEC.setVisibility(View.VISIBLE);
                }

                isEnable = false;
                infoClassBTB = ATS22Activity.infoClass;
                if (infoClassBTB.intSwitchMode == 2 && infoClassBTB.bEnableSetting) {
                    isEnable = true;
                }
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutTDEC, isEnable);

                textViewTDECValue.setText(intTDEC + " sec");

                textViewTDECValue.setTextColor(Color.BLACK);

                if (viewNotification != null) viewNotification.setVisibility(View.GONE);
                if (frameLayoutTDNE != null) frameLayoutTDNE.setVisibility(View.GONE);
                if (frameLayoutTDEN != null) frameLayoutTDEN.setVisibility(View.GONE);
                if (frameLayoutTDES != null) frameLayoutTDES.setVisibility(View.GONE);
                if (frameLayoutTDOF != null) frameLayoutTDOF.setVisibility(View.GONE);
                if (frameLayoutTDDD != null) frameLayoutTDDD.setVisibility(View.GONE);
                break;

            case 4:
                if (frameLayoutTDOF == null) {
                    frameLayoutTDOF = new FrameLayout(mContext);

                    textViewTDOFTitle = new TextView(mContext);
                    textViewTDOFValue = new TextView(mContext);
                    textViewTDOFValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            // The limit for this delay is 99, or 25 when the device number's low
                            // 12 bits are 32. For that device the panel text also comes from the ag
                            // array.
                            int nmaxvalu = 99;
                            if (_deviceNumber == 32) {
                                nmaxvalu = 25; // 機種 32 上限為 25
                            }

                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isChange, int value, int oldValue, int itemPostion) {
                                    if (isChange) {
                                        intTDOF = value;
                                        textViewTDOFValue.setText(intTDOF + " sec");
                                        UpdateMainList();
                                    }
                                }
                            }, nmaxvalu, 0).show(textViewTDOFValue);
                        }
                    });

                    // Must use the same device number test as the limit above, so the panel text
                    // matches the range the dialog accepts.
                    if (_deviceNumber == 32) {
                        BTBLayout.LayoutTimeDelay(mContext, frameview, frameLayoutTDOF, textViewTDOFTitle, textViewTDOFValue, getResources().getStringArray(R.array.array_config_settings_time_delay_tdof_ag));
                    } else {
                        BTBLayout.LayoutTimeDelay(mContext, frameview, frameLayoutTDOF, textViewTDOFTitle, textViewTDOFValue, getResources().getStringArray(R.array.array_config_settings_time_delay_tdof));
                    }

                    textViewTDOFValue.setTextColor(Color.BLACK);
                } else {
                    frameLayoutTDOF.setVisibility(View.VISIBLE);
                }

                // Same enable rule as the other rows: switch mode 2 with settings enabled.
                isEnable = false;
                infoClassBTB = ATS22Activity.infoClass;
                if (infoClassBTB.intSwitchMode == 2 && infoClassBTB.bEnableSetting) {
                    isEnable = true;
                }
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutTDOF, isEnable);

                textViewTDOFValue.setText(intTDOF + " sec");

                textViewTDOFValue.setTextColor(Color.BLACK);

                if (viewNotification != null) viewNotification.setVisibility(View.GONE);
                if (frameLayoutTDNE != null) frameLayoutTDNE.setVisibility(View.GONE);
                if (frameLayoutTDEN != null) frameLayoutTDEN.setVisibility(View.GONE);
                if (frameLayoutTDES != null) frameLayoutTDES.setVisibility(View.GONE);
                if (frameLayoutTDEC != null) frameLayoutTDEC.setVisibility(View.GONE);
                if (frameLayoutTDDD != null) frameLayoutTDDD.setVisibility(View.GONE);
                break;

            case 5:
                if (frameLayoutTDDD == null) {
                    frameLayoutTDDD = new FrameLayout(mContext);

                    textViewTDDDTitle = new TextView(mContext);
                    textViewTDDDValue = new TextView(mContext);
                    textViewTDDDValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isChange, int value, int oldValue, int itemPostion) {
                                    if (isChange) {
                                        intTDDD = value;
                                        textViewTDDDValue.setText(intTDDD + " sec");
                                        UpdateMainList();
                                    }
                                }
                            }, 99, 0).show(textViewTDDDValue);
                        }
                    });

                    BTBLayout.LayoutTimeDelay(mContext, frameview, frameLayoutTDDD, textViewTDDDTitle, textViewTDDDValue, getResources().getStringArray(R.array.array_config_settings_time_delay_tddd));
                    textViewTDDDValue.setTextColor(Color.BLACK);
                } else {
                    frameLayoutTDDD.setVisibility(View.VISIBLE);
                }

                isEnable = false;
                infoClassBTB = ATS22Activity.infoClass;
                if (infoClassBTB.intSwitchMode == 2 && infoClassBTB.bEnableSetting) {
                    isEnable = true;
                }
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutTDDD, isEnable);

                textViewTDDDValue.setText(intTDDD + " sec");

                textViewTDDDValue.setTextColor(Color.BLACK);

                if (viewNotification != null) viewNotification.setVisibility(View.GONE);
                if (frameLayoutTDNE != null) frameLayoutTDNE.setVisibility(View.GONE);
                if (frameLayoutTDEN != null) frameLayoutTDEN.setVisibility(View.GONE);
                if (frameLayoutTDES != null) frameLayoutTDES.setVisibility(View.GONE);
                if (frameLayoutTDEC != null) frameLayoutTDEC.setVisibility(View.GONE);
                if (frameLayoutTDOF != null) frameLayoutTDOF.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Handles taps on the main list. Padding rows and the row already open are ignored, and any
     * other row goes through the save check before its panel opens.
     */
    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @SuppressWarnings("unchecked")
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
            // Blank padding rows sit at indexes at or past maxPostion.
            if (position >= maxPostion) return;
            // Tapping the open row again does nothing, which avoids a needless save prompt.
            if (selectPostion == position) return;
            CheckItemValue(position);
        }
    }
}
