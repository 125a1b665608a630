/*
 * Edits two frequency values (shown in Hz) and a delay (shown in seconds) for both the utility and
 * the generator side, held as six 16-bit words in the shared ATSPLCActivity.systemMemBTB
 * configuration. UpdateConfig copies those words into int fields, and dialogs edit the fields in
 * place. Tapping a row, Back or Home goes through CheckItemValue, which compares the fields with
 * the stored words and, if they differ, offers to save before moving on. A save broadcasts the
 * packet buffer to the service, and a worker thread polls progressValue, which the
 * ConfigMessageReceiver callback updates, until the write finishes. Service events can also close
 * the screen with result 1 or 2.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATSPLC;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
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
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Switch;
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
import java.util.List;

public class ATSPLCFrequencyActivity extends AppCompatActivity {

    private static final String TAG = "ATSPLCFrequencyActivity";
    int deviceType;
    Context mContext;

    ImageButton btnBack, btnHome;
    FrameLayout frameview, frameMain, frameLayoutUtility, frameLayoutUtilitySub, frameLayoutGenerator, frameLayoutGeneratorSub, frameLayoutBottom;
    TextView textViewUOFSTitle, textViewUOFSValue, textViewUAFPDTitle, textViewUAFPDValue, textViewUUFSValue, textViewUUFSTitle;
    TextView textViewGOFSTitle, textViewGOFSValue, textViewGAFPDTitle, textViewGAFPDValue, textViewGUFSValue, textViewGUFSTitle;
    TextView textViewUFPTitle, textViewGFPTitle, textViewUtilityDisable, textViewGeneratorDisable;
    Switch switchTransUtility, switchTransGenerator;

    View viewMain, viewNotification;
    ListView listMain, listNotification;

    /**
     * Only the reconnect dialog uses this field, and null means none is showing. The save-progress
     * dialog in CheckItemValue is a separate local.
     */
    ProcessDialog processDialog = null;
    ConfigMessageReceiver configMessageReceiver;
    LocalBroadcastManager localBroadcastManager;

    /**
     * Created during construction on the main thread, so it posts to the main looper. The save
     * worker thread uses it for all dialog and view updates.
     */
    Handler mHandler = new Handler();
    /**
     * Written on the main thread by WriteConfigProgress and read by the save worker thread, hence
     * volatile. A value of 100 or more ends the wait, and 200 is treated as a failed write.
     */
    volatile int progressValue = 0;

    /**
     * Row geometry comes from the first layout pass of listMain and feeds every
     * SystemSettingAdapter built in UpdateMainList. maxPostion is the count of real rows,
     * excluding blank padding rows.
     */
    int listMainRowWidth, listItemHeight, listMainRowHeight, maxPostion;
    /**
     * Index of the panel now shown. It is passed to the adapter, and a tap on the same row is
     * ignored.
     */
    int selectPostion;

    /**
     * Whether protection is on for each side. Derived from the delay words, where zero means off.
     */
    boolean bUFP, bGFP;

    /**
     * Working copies of the six configuration words. Dialogs and switches change them;
     * CheckItemValue compares them with the stored configuration, and UpdateConfig overwrites them
     * with it.
     */
    int intUOFS, intUUFS, intUAFPD, intGOFS, intGUFS, intGAFPD;

    float textSize;
    /**
     * Created once with one entry per real row, then handed unchanged to every adapter rebuild.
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

        // 0xff means no panel is selected yet, so the first tap on any row differs from it and
        // gets through.
        selectPostion = 0xff;
        // The notification view starts visible inside frameview. UpdateLayout hides it once either
        // panel is shown.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);

        // The onGlobalLayout listener below reads the btnBack field only when layout runs, after
        // onCreate has reassigned it at the second creation further down. So the button it places
        // is the one that calls CheckItemValue(0xFE).
        btnBack = new ImageButton(mContext);
        /*back button*/
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the sizing work runs once, not on every later layout pass.
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameTitle = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                // Builds the back button into the title frame. It reads btnBack at this moment,
                // not when the listener was registered.
                VoltageSettingLayout.setSystemBackButton(mContext, frameTitle, btnBack);
            }
        });
        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // One-shot listener: everything sized from listMain needs its real height and
                // width, which are known only after the first layout.
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                TextView tv = (TextView) viewMain.findViewById(R.id.TextTitle);
                tv.setText(getResources().getString(R.string.system_setting_frequency));

                // The list area is split into seven equal rows; UpdateMainList fills six of them.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();

                // The integer part is computed first: a 714 px list gives rows of 102, 102 * 15 /
                // 51 = 30, and 30 * 1.3f = 39 px. The same size is stored in textSize for the
                // notification list.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.3f);
                textSize = listMainRowHeight * 15 / 51 * 1.3f;
                Layout.getDesiredWidth(tv.getText().toString(), 0, tv.getText().length(), tv.getPaint());


                // The title starts 10% in from the left and takes the remaining width, for example
                // x = 80 and width = 720 on an 800 px row.
                int x = (int) (listMainRowWidth * 0.1f);
                int y = 0;
                int width = listMainRowWidth - x;
                int height = tv.getHeight();

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                tv.setLayoutParams(lp);
                tv.setWidth(width);
                tv.setX(x);
                tv.setY(y);
                tv.setHeight(height);

                // Both lists are first filled here because they depend on the row sizes just
                // measured.
                UpdateMainList();
                UpdateNotificationList(textSize);
                TextView tvNotificationTitle = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                tvNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });
        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);

        // This back button is the one that ends up on screen, so leaving by Back first checks for
        // unsaved edits.
        btnBack = new ImageButton(this);
        /*back button*/
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0xFE is the "leave without a result" code that CheckItemValue and the save
                // dialog look for.
                CheckItemValue(0xFE);
            }
        });

        btnHome = new ImageButton(this);
        /*home button*/
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0xFF is the "go home" code: after the optional save, the screen finishes with
                // result 1.
                CheckItemValue(0xFF);
            }
        });

        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int ViewWidth = frameLayoutBottom.getWidth();
                int ViewHeight = frameLayoutBottom.getHeight();

                // For a 1024 x 81 px bottom bar: x = 13, y = 25, width = 79, height = 54. The
                // width-based offset y is passed to setImageButton before the height-based x.
                int x = ViewHeight * 13 / 81;
                int y = ViewWidth * 25 / 1024;
                int width = (ViewWidth * 79 / 1024);
                int height = (ViewHeight * 54 / 81);

                SystemFunction.setImageButton(btnHome, y, x, width, height);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, width, height);
            }
        });
        // Without the shared configuration, the six fields stay at zero and both sides show as
        // disabled.
        if (ATSPLCActivity.systemMemBTB != null) {
            UpdateConfig();
        }
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void ServerReconnectDevice() {
                // The null check keeps repeated reconnect events to a single dialog.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling the wait asks the service to close and returns result 2,
                            // the same code used when the server disconnects.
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
            public void UpdateView() {

            }

            @Override
            public void Server_disconnect() {
                setResult(2);
                finish();
            }

            @Override
            public void getIdle() {
                // Result 1 is also what Home produces, so an idle event leaves the screen as if
                // Home were pressed.
                setResult(1);
                finish();
            }

            @Override
            public void ServerIsConnectDevice() {
                // Clearing the field lets a later reconnect event show a new dialog.
                if (processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void WriteConfigProgress(int percentage) {
                // Only stores the percentage; the polling thread started by a save picks it up on
                // its next 100 ms tick.
                progressValue = percentage;
            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter intentfilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentfilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentfilter);

        intentfilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentfilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentfilter);

        intentfilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentfilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentfilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onPause() {
        // The shared brightness object exists only when set elsewhere, so each call is guarded.
        // Counting stops while this screen is not in front.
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
        // Only the initial press is reported, not moves or releases.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through the same unsaved-change check as the on-screen back button, and
        // super is not called for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CheckItemValue(0xFE);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    void UpdateConfig() {
        // The mask keeps the low 16 bits as an unsigned value, so a stored word read back as -1
        // becomes 65535.
        intUOFS = ATSPLCActivity.systemMemBTB.getSystemConfigGCU4k(25) & 0xffff;
        intUUFS = ATSPLCActivity.systemMemBTB.getSystemConfigGCU4k(27) & 0xffff;
        intGOFS = ATSPLCActivity.systemMemBTB.getSystemConfigGCU4k(35) & 0xffff;
        intGUFS = ATSPLCActivity.systemMemBTB.getSystemConfigGCU4k(37) & 0xffff;

        intUAFPD = ATSPLCActivity.systemMemBTB.getSystemConfigGCU4k(29) & 0xffff;
        intGAFPD = ATSPLCActivity.systemMemBTB.getSystemConfigGCU4k(39) & 0xffff;
        // A delay of zero doubles as "protection off". The switch listeners keep this in step by
        // writing 0 when switched off and 10 when switched on.
        bUFP = intUAFPD == 0 ? false : true;
        bGFP = intGAFPD == 0 ? false : true;

    }

    void CheckItemValue(final int nextMenuType) {
        boolean bchange = false;
        // Changes are looked for only while settings are editable. Otherwise the screen navigates
        // at once and any edits are dropped.
        if (ATSPLCActivity.systemMemBTB != null && ATSPLCActivity.infoClass.bEnableSetting) {
            // Values and configuration indices pair up by position and must use the same index for
            // each field as UpdateConfig.
            bchange = ATSPLCActivity.systemMemBTB.isConfigChange(new int[]{intUOFS, intUUFS, intGOFS, intGUFS, intUAFPD, intGAFPD},
                    new int[]{25, 27, 35, 37, 29, 39});
        }
        if (bchange) {
            new SaveDialog(mContext, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(final int page) {
                    // Copies the shared packet buffer, up to its stated length, so the broadcast
                    // carries its own array.
                    int[] packetold = new int[ATSPLCActivity.systemMemBTB.packetInfo.length];
                    System.arraycopy(ATSPLCActivity.systemMemBTB.packetInfo.arrays, 0, packetold, 0, ATSPLCActivity.systemMemBTB.packetInfo.length);
                    // Reset before sending, so a 100 left over from an earlier save cannot end the
                    // new wait at once.
                    progressValue = 0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(packetold));

                    // This local shadows the processDialog field, so the receiver's reconnect
                    // handlers neither see nor dismiss it.
                    final ProcessDialog processDialog = new ProcessDialog(mContext);
                    processDialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            int count = 0;
                            // Each tick posts the current progress to the dialog on the main
                            // thread. The loop also ends if the activity starts finishing.
                            while (!isFinishing()) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });
                                SystemClock.sleep(100);
                                // Once progress reaches 100, the loop keeps ticking: count must
                                // pass 50, so it breaks on the 52nd tick at or above 100, about
                                // 5.2 s later. A late 200 can still arrive in that window.
                                if (progressValue >= 100) {
                                    if (count++ > 50) {
                                        break;
                                    }
                                }
                            }
                            processDialog.dismiss();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // 200 marks a failed write. The warning shows and the selected
                                    // panel still opens, but home or back is not carried out.
                                    if (progressValue == 200) {
                                        new WarningDialog(mContext, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                            @Override
                                            public void BtnClickOK() {
                                            }
                                        });
                                        UpdateCheck(page);
                                    } else {
                                        // On success, the code passed in as page decides the next
                                        // step: 0xff finishes with result 1, 0xfe finishes, and a
                                        // row index opens that panel.
                                        if (page == 0xff) {
                                            setResult(1);
                                            finish();
                                        } else if (page == 0xfe) {
                                            finish();
                                        } else {
                                            UpdateCheck(page);
                                        }
                                    }
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void BtnClickNO(int page) {
                    // Declining with home or back leaves without restoring anything. For a row
                    // switch, the fields are first reloaded from the stored configuration so the
                    // discarded edits vanish.
                    if (page == 0xff) {
                        setResult(1);
                        finish();
                    } else if (page == 0xfe) {
                        finish();
                    } else {
                        UpdateConfig();
                        UpdateCheck(page);
                    }
                }
            }, nextMenuType);
        } else {

            // No pending change: navigate directly with the same three-way rule as the save path.
            if (nextMenuType == 0xff) {
                setResult(1);
                finish();
            } else if (nextMenuType == 0xfe) {
                finish();
            } else {
                UpdateCheck(nextMenuType);
            }
        }

    }

    void UpdateMainList() {
        TypedArray typedArray = getResources().obtainTypedArray(R.array.btb_config_settings_frequency_setting);
        List<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();

        // The row count comes from the resource array; the tap handler uses it to ignore padding
        // rows.
        maxPostion = typedArray.length();

        for (int i = 0; i < maxPostion; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));
            map.put("TextValue", ">");
            // Only the first two rows carry a status. Row 0 follows bUFP and row 1 follows bGFP;
            // any others show ">".
            if (i == 0) {
                if (bUFP) {
                    map.put("TextValue", "Enable");
                } else {
                    map.put("TextValue", "Disable");
                }
            } else if (i == 1) {
                if (bGFP) {
                    map.put("TextValue", "Enable");
                } else {
                    map.put("TextValue", "Disable");
                }
            }
            listItem.add(map);
        }
        // Pads the list to six rows with blank entries, for example four blanks after two real
        // rows, so the rows match the one-seventh height used for sizing.
        if (maxPostion < 6) {
            for (int i = 0; i < 6 - typedArray.length(); i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("TextDescript", "");
                map.put("TextValue", "");
                listItem.add(map);
            }
        }

        // Kept across rebuilds, so this array keeps its first length and contents for the life of
        // the screen.
        if (listQuick == null) {
            listQuick = new boolean[typedArray.length()];
            Arrays.fill(listQuick, false);
        }
        // A new adapter is built on every call. This is how the status column and the selected row
        // refresh after each edit or switch toggle.
        SystemSettingAdapter listExpDelegate = new SystemSettingAdapter(this, listItem, R.layout.list_layout_function,
                new String[]{"TextDescript", "TextValue"}, new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function},
                listQuick, selectPostion, listMainRowWidth, listMainRowHeight);
        listMain.setAdapter(listExpDelegate);
    }

    void UpdateNotificationList(float textSize) {
        List<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_1));
        listItem.add(map);

        NotificationAdapter adapter = new NotificationAdapter(this, listItem,
                new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
                new String[]{"TextDescript", "TextTitle"}, new int[]{R.id.TextDescript, R.id.TextTitle}, textSize);
        // The divider scales with the list height: a 369 px list gives a 10 px divider, and
        // integer division rounds down.
        int dividerHeight = listNotification.getHeight() * 10 / 369;

        listNotification.setDividerHeight(dividerHeight);
        listNotification.setAdapter(adapter);

    }

    /**
     * Entry point for opening a panel after the unsaved-change check; all the work is in
     * UpdateLayout.
     */
    void UpdateCheck(int nextMenu) {
        UpdateLayout(nextMenu);
    }

    void UpdateLayout(int position) {
        // Set before the list rebuild so the adapter highlights the newly chosen row.
        selectPostion = position;
        UpdateMainList();
        switch (position) {
            case 0:
                // The utility panel and its listeners are built on first use only. Later visits
                // just make it visible and refresh its values below.
                if (frameLayoutUtility == null) {
                    frameLayoutUtility = new FrameLayout(mContext);
                    frameLayoutUtilitySub = new FrameLayout(mContext);
                    textViewUtilityDisable = new TextView(mContext);
                    textViewUFPTitle = new TextView(mContext);
                    switchTransUtility = new Switch(mContext);
                    textViewUOFSTitle = new TextView(mContext);
                    textViewUOFSValue = new TextView(mContext);
                    textViewUUFSTitle = new TextView(mContext);
                    textViewUUFSValue = new TextView(mContext);
                    textViewUAFPDTitle = new TextView(mContext);
                    textViewUAFPDValue = new TextView(mContext);
                    // Set before the listener is attached, so this initial state change does not
                    // touch intUAFPD.
                    switchTransUtility.setChecked(bUFP);
                    switchTransUtility.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            bUFP = isChecked;
                            if (bUFP) {
                                // Turning protection on gives a 10 s delay, which also makes the
                                // word non-zero. Turning it off writes 0, which is what marks the
                                // side as disabled.
                                intUAFPD = 10;
                                textViewUAFPDValue.setText(intUAFPD + " sec");
                                frameLayoutUtilitySub.setVisibility(View.VISIBLE);
                                textViewUtilityDisable.setVisibility(View.GONE);
                            } else {
                                intUAFPD = 0;
                                frameLayoutUtilitySub.setVisibility(View.GONE);
                                textViewUtilityDisable.setVisibility(View.VISIBLE);
                            }
                            UpdateMainList();
                        }
                    });
                    // A value changes only when the dialog reports isChanged. The number is then
                    // stored in the field, shown with its unit, and the list is rebuilt.
                    textViewUOFSValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            ComputerDialog computerDialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isChanged, int value1, int value2, int value3) {
                                    if (isChanged) {
                                        intUOFS = value1;
                                        textViewUOFSValue.setText(value1 + " Hz");
                                        UpdateMainList();
                                    }
                                }
                            }, 75, 51);
                            computerDialog.show(textViewUOFSValue);
                        }
                    });
                    textViewUUFSValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            ComputerDialog computerDialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isChanged, int value1, int value2, int value3) {
                                    if (isChanged) {
                                        intUUFS = value1;
                                        textViewUUFSValue.setText(value1 + " Hz");
                                        UpdateMainList();
                                    }
                                }
                            }, 59, 40);
                            computerDialog.show(textViewUUFSValue);
                        }
                    });
                    textViewUAFPDValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            ComputerDialog computerDialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isChanged, int value1, int value2, int value3) {
                                    if (isChanged) {
                                        intUAFPD = value1;
                                        textViewUAFPDValue.setText(value1 + " sec");
                                        UpdateMainList();
                                    }
                                }
                            }, 99, 1);
                            computerDialog.show(textViewUAFPDValue);
                        }
                    });
                    BTBLayout.LayoutVoltageProtection(mContext, frameview, frameLayoutUtility, textViewUFPTitle, switchTransUtility,
                            frameLayoutUtilitySub, textViewUtilityDisable,
                            textViewUOFSTitle, textViewUOFSValue,
                            textViewUUFSTitle, textViewUUFSValue,
                            textViewUAFPDTitle, textViewUAFPDValue,
                            getResources().getStringArray(R.array.array_config_setting_utility_frequency_protection));
                } else {
                    frameLayoutUtility.setVisibility(View.VISIBLE);
                }
                // The panel is editable only when intSwitchMode is 1 and settings are enabled.
                // Otherwise it is shown but disabled.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutUtility, ATSPLCActivity.infoClass.intSwitchMode == 1 && ATSPLCActivity.infoClass.bEnableSetting);
                // Shows the value fields only while protection is on. Otherwise the disabled label
                // replaces them.
                // The switch follows the reloaded bUFP; its listener would reset the delay, so that is kept.
                int intUAFPDLoaded = intUAFPD;
                switchTransUtility.setChecked(bUFP);
                intUAFPD = intUAFPDLoaded;
                if (bUFP) {
                    frameLayoutUtilitySub.setVisibility(View.VISIBLE);
                    textViewUtilityDisable.setVisibility(View.GONE);
                } else {
                    frameLayoutUtilitySub.setVisibility(View.GONE);
                    textViewUtilityDisable.setVisibility(View.VISIBLE);
                }
                // Values are redrawn from the fields on every visit, which picks up a reload done
                // by UpdateConfig after a declined save.
                textViewUOFSValue.setText(intUOFS + " Hz");
                textViewUOFSValue.setTextColor(Color.BLACK);
                textViewUUFSValue.setText(intUUFS + " Hz");
                textViewUUFSValue.setTextColor(Color.BLACK);
                textViewUAFPDValue.setText(intUAFPD + " sec");
                textViewUAFPDValue.setTextColor(Color.BLACK);
                // Only one panel is visible at a time. Opening this one hides the generator panel
                // and the notification view.
                if (frameLayoutGenerator != null) {
                    frameLayoutGenerator.setVisibility(View.GONE);
                }
                if (viewNotification != null) {
                    viewNotification.setVisibility(View.GONE);
                }
                break;
            case 1:
                // Same structure as the utility panel, built once and bound to the generator
                // fields and the generator string array.
                if (frameLayoutGenerator == null) {
                    frameLayoutGenerator = new FrameLayout(mContext);
                    frameLayoutGeneratorSub = new FrameLayout(mContext);
                    textViewGeneratorDisable = new TextView(mContext);
                    textViewGFPTitle = new TextView(mContext);
                    switchTransGenerator = new Switch(mContext);
                    textViewGOFSTitle = new TextView(mContext);
                    textViewGOFSValue = new TextView(mContext);
                    textViewGUFSTitle = new TextView(mContext);
                    textViewGUFSValue = new TextView(mContext);
                    textViewGAFPDTitle = new TextView(mContext);
                    textViewGAFPDValue = new TextView(mContext);
                    switchTransGenerator.setChecked(bGFP);
                    switchTransGenerator.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Same rule as the utility switch: on sets the delay to 10 s and off
                            // sets it to 0, the value that marks the generator side as disabled.
                            bGFP = isChecked;
                            if (bGFP) {
                                intGAFPD = 10;
                                textViewGAFPDValue.setText(intGAFPD + " sec");
                                frameLayoutGeneratorSub.setVisibility(View.VISIBLE);
                                textViewGeneratorDisable.setVisibility(View.GONE);
                            } else {
                                intGAFPD = 0;
                                frameLayoutGeneratorSub.setVisibility(View.GONE);
                                textViewGeneratorDisable.setVisibility(View.VISIBLE);
                            }
                            UpdateMainList();
                        }
                    });
                    textViewGOFSValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            ComputerDialog computerDialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isChanged, int value1, int value2, int value3) {
                                    if (isChanged) {
                                        intGOFS = value1;
                                        textViewGOFSValue.setText(value1 + " Hz");
                                        UpdateMainList();
                                    }
                                }
                            }, 75, 51);
                            computerDialog.show(textViewGOFSValue);
                        }
                    });
                    textViewGUFSValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            ComputerDialog computerDialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isChanged, int value1, int value2, int value3) {
                                    if (isChanged) {
                                        intGUFS = value1;
                                        textViewGUFSValue.setText(value1 + " Hz");
                                        UpdateMainList();
                                    }
                                }
                            }, 59, 40);
                            computerDialog.show(textViewGUFSValue);
                        }
                    });
                    textViewGAFPDValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            ComputerDialog computerDialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isChanged, int value1, int value2, int value3) {
                                    if (isChanged) {
                                        intGAFPD = value1;
                                        textViewGAFPDValue.setText(value1 + " sec");
                                        UpdateMainList();
                                    }
                                }
                            }, 99, 1);
                            computerDialog.show(textViewGAFPDValue);
                        }
                    });
                    BTBLayout.LayoutVoltageProtection(mContext, frameview, frameLayoutGenerator, textViewGFPTitle, switchTransGenerator,
                            frameLayoutGeneratorSub, textViewGeneratorDisable,
                            textViewGOFSTitle, textViewGOFSValue,
                            textViewGUFSTitle, textViewGUFSValue,
                            textViewGAFPDTitle, textViewGAFPDValue,
                            getResources().getStringArray(R.array.array_config_setting_generator_frequency_protection));
                } else {
                    frameLayoutGenerator.setVisibility(View.VISIBLE);
                }
                // Uses the same edit-permission rule as the utility panel.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutGenerator, ATSPLCActivity.infoClass.intSwitchMode == 1 && ATSPLCActivity.infoClass.bEnableSetting);
                // The switch follows the reloaded bGFP; its listener would reset the delay, so that is kept.
                int intGAFPDLoaded = intGAFPD;
                switchTransGenerator.setChecked(bGFP);
                intGAFPD = intGAFPDLoaded;
                if (bGFP) {
                    frameLayoutGeneratorSub.setVisibility(View.VISIBLE);
                    textViewGeneratorDisable.setVisibility(View.GONE);
                } else {
                    frameLayoutGeneratorSub.setVisibility(View.GONE);
                    textViewGeneratorDisable.setVisibility(View.VISIBLE);
                }
                textViewGOFSValue.setText(intGOFS + " Hz");
                textViewGOFSValue.setTextColor(Color.BLACK);
                textViewGUFSValue.setText(intGUFS + " Hz");
                textViewGUFSValue.setTextColor(Color.BLACK);
                textViewGAFPDValue.setText(intGAFPD + " sec");
                textViewGAFPDValue.setTextColor(Color.BLACK);
                // Hides the utility panel and the notification view so only the generator panel
                // shows.
                if (frameLayoutUtility != null) {
                    frameLayoutUtility.setVisibility(View.GONE);
                }
                if (viewNotification != null) {
                    viewNotification.setVisibility(View.GONE);
                }
                break;
        }
    }

    class ListItemClickEvent implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
            // Taps on the blank padding rows below the real ones do nothing.
            if (position >= maxPostion) {
                return;
            }
            // Tapping the row already open does not re-run the unsaved-change check.
            if (selectPostion == position) {
                return;
            }
            // The row index is passed as the next-menu code, so after any save or discard prompt,
            // that panel opens.
            CheckItemValue(position);
        }
    }
}
