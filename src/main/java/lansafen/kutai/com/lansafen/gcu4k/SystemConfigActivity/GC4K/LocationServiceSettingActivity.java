/*
 * Shows a one-row settings screen for the location service, read from the shared
 * Gcu4KActivity.systemMemGCU4K config at index 100 and turned on or off with a Switch. One-shot
 * global layout listeners wait until the views are measured, then place the back and home buttons,
 * size the text and build the lists. Leaving the screen, whether by back, home or another row,
 * goes through CheckItemValue. When the value differs from the stored config and editing is
 * allowed, CheckItemValue offers to save and broadcasts the whole packet to a service. It then
 * polls the progress that ConfigMessageReceiver writes into progressValue until the write reaches
 * 100.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.Gcu4KActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NotificationAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.SystemSettingAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class LocationServiceSettingActivity extends Activity {

    private static final String TAG = "LocationServiceSettingActivity";

    View viewMain, viewNotification;
    ImageButton btnBack, btnHome;
    FrameLayout frameMain, frameLayoutBottom, frameview;
    /**
     * Row height is one seventh of the list's measured height; it and the width stay zero until
     * the list's layout listener runs, and both are handed to the adapter.
     */
    int listMainRowHeight, listMainRowWidth, listItemHeight;
    float textSize;
    ListView listNotification, listMain;
    ConfigMessageReceiver configMessageReceiver;
    LocalBroadcastManager localBroadcastManager;
    /**
     * Used only for the reconnect dialog; non-null means that dialog is showing, so a repeated
     * reconnect notice does not stack a second one.
     */
    ProcessDialog processDialog = null;
    /**
     * Created once, sized to the settings array and filled with false, then passed to every
     * adapter rebuild.
     */
    boolean[] listQuick = null;
    Context mContext;
    Handler mHandler = new Handler();
    /**
     * Volatile because the receiver callback writes it while the save thread reads it in its
     * polling loop.
     */
    volatile int progressValue = 0;

    /**
     * Raw value for config index 100: 0x8000 when location is on, 0x0000 when off.
     */
    int intGPSsetting;
    Switch aSwitchLocationService;
    FrameLayout frameLayoutLocation;
    TextView textViewLocationService;
    /**
     * Working state of the switch; it can differ from the stored config until a save or
     * UpdateConfig brings the two back together.
     */
    boolean bLocation;

    /**
     * selectPostion 255 means no row is open; maxPostion is the count of real rows, excluding
     * padding.
     */
    int selectPostion, maxPostion, deviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater;
        setContentView(R.layout.activity_voltage_setting);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        frameview = (FrameLayout) findViewById(R.id.FrameView);

        // The notification panel fills FrameView until a row is opened, and UpdateLayout then
        // hides it.
        inflater = LayoutInflater.from(getBaseContext());
        viewNotification = inflater.inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);

        // Created here but only placed by the title layout listener; a click passes 0xFE (254),
        // the code for leaving without a result.
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CheckItemValue(254);
            }
        });


        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Removed at once so the button is added a single time, even though later layouts
                // would fire this listener again.
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout llViewTitle = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                VoltageSettingLayout.setSystemBackButton(LocationServiceSettingActivity.this, llViewTitle, btnBack);
            }
        });
        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());

        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 0xFF (255) is the code for going home: it finishes with result 1.
                CheckItemValue(255);
            }
        });


        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                int intWidth, intHeight, layout_x, layout_y;
                int layout_w, layout_h;
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                intWidth = frameLayoutBottom.getWidth();
                intHeight = frameLayoutBottom.getHeight();

                // Placement is scaled from a 1024 by 81 reference bar: at 2048x162 this gives x
                // 50, y 26, and a button 158 wide (layout_h) by 108 tall (layout_w), since addView
                // takes width then height.
                layout_x = 25 * intWidth / 1024;
                layout_y = 13 * intHeight / 81;
                layout_w = 54 * intHeight / 81;
                layout_h = 79 * intWidth / 1024;

                SystemFunction.setImageButton(btnHome, layout_x, layout_y, layout_h, layout_w);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, layout_h, layout_w);
            }
        });


        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView txtSystemTitle;

                txtSystemTitle = (TextView) viewMain.findViewById(R.id.TextTitle);
                txtSystemTitle.setText(getResources().getString(R.string.system_setting_location));

                // Text size is 15*rowHeight/51 in integer math, then times 1.3: a row of 100px
                // gives 1500/51 = 29, so 37.7px.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();

                txtSystemTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((15 * listMainRowHeight / 51) * 1.3f));
                textSize = ((15 * listMainRowHeight / 51) * 1.3f);
                // Both lists are built here rather than in onCreate because the adapters need the
                // measured row size and list height.
                UpdateMainList();
                UpdateNotificationList(textSize);
                TextView textSystemValue = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                textSystemValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });
        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);
        // 255 matches no row, so nothing is highlighted and any real row click is accepted.
        selectPostion = 255;

        // With no shared config, bLocation stays false and the switch starts off.
        if (Gcu4KActivity.systemMemGCU4K != null) {
            UpdateConfig();
        }

        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void WriteConfigProgress(int msg) {
                progressValue = msg;
            }

            @Override
            public void Server_disconnect() {
                // Result 2 tells the caller the server link is gone; result 1 is used for idle and
                // home.
                setResult(2);
                finish();
            }

            @Override
            public void UpdateView() {
            }

            @Override
            public void ServerReconnectDevice() {
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling the reconnect wait closes the service before leaving with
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
        // One receiver is registered for three actions. onDestroy removes all three with a single
        // unregister call.
        IntentFilter localIntentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        localIntentFilter.addCategory("android.intent.category.DEFAULT");
        localBroadcastManager.registerReceiver(configMessageReceiver, localIntentFilter);


        IntentFilter localIntentFilterIdle = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        localIntentFilterIdle.addCategory("android.intent.category.DEFAULT");
        localBroadcastManager.registerReceiver(configMessageReceiver, localIntentFilterIdle);


        IntentFilter localIntentFilterMessage = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        localIntentFilterMessage.addCategory("android.intent.category.DEFAULT");
        localBroadcastManager.registerReceiver(configMessageReceiver, localIntentFilterMessage);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 0x4 is KeyEvent.KEYCODE_BACK; super is skipped for it, so only the unsaved-change check
        // runs.
        if (keyCode == 0x4)    ////將Android自帶返回鍵功能關閉
        {
            CheckItemValue(254);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Single exit and navigation gate: position is a row index, 0xFE for back or 0xFF for home. It
     * rebuilds intGPSsetting from bLocation and asks isConfigChange whether index 100 differs. A
     * save prompt appears only when it differs, intSwitchMode is 2 and bEnableSetting is true;
     * otherwise the action runs at once.
     */
    void CheckItemValue(final int position) {
        boolean bConfigChange = false;
        if (Gcu4KActivity.systemMemGCU4K != null && Gcu4KActivity.infoClass.bEnableSetting) {
            if (bLocation) {
                intGPSsetting = 0x8000;
            } else {
                intGPSsetting = 0x0000;
            }
            // When settings are disabled this is never called, so bConfigChange stays false and no
            // prompt can appear.
            bConfigChange = Gcu4KActivity.systemMemGCU4K.isConfigChange(new int[]{intGPSsetting}, new int[]{100});
        }

        if (bConfigChange && Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting) {
            // SaveDialog is given position and hands it back as position2, so either button
            // finishes the same action the user started.
            new SaveDialog(LocationServiceSettingActivity.this, getString(R.string.alertDialog_waring_point),
                    getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(final int position2) {

                    int[] intBuf;
                    // Copies packetInfo.length entries into a new array, so the broadcast carries
                    // its own buffer rather than the shared one.
                    int NUm = Gcu4KActivity.systemMemGCU4K.packetInfo.length;
                    intBuf = new int[NUm];
                    System.arraycopy(Gcu4KActivity.systemMemGCU4K.packetInfo.arrays, 0, intBuf, 0, NUm);
                    progressValue = 0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(intBuf));
                    // A local dialog distinct from the processDialog field, which only tracks
                    // reconnects.
                    final ProcessDialog processDialog = new ProcessDialog(LocationServiceSettingActivity.this,
                            new ProcessDialog.VDialogDismiss() {
                                @Override
                                public void DialogeDismiss() {
                                }
                            });

                    processDialog.show();
                    new Thread(new Runnable() {
                        public void run() {
                            // The counter is reset before the write is sent, so a 100 left over
                            // from an earlier write cannot end the wait at once. The loop exits
                            // after WriteConfigProgress reports 100 or more, or when the screen is
                            // finishing, checking every 100 ms.
                            do {
                                // Dialog updates are posted to the main thread, since this loop
                                // runs on a background thread.
                                mHandler.post(new Runnable() {
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });
                                SystemClock.sleep(100);
                                if (LocationServiceSettingActivity.this.isFinishing())
                                    return;
                            } while (progressValue < 100);
                            processDialog.dismiss();
                            mHandler.post(new Runnable() {
                                public void run() {
                                    // Once the write completes, the action the user started is
                                    // carried out, as in the no-change path.
                                    if (position2 == 0xFF) {
                                        setResult(1);
                                        finish();
                                    } else if (position2 == 0xFE) {
                                        finish();
                                    } else {
                                        UpdateCheck(position2);
                                    }
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void BtnClickNO(int position2) {
                    if (position2 == 0xFF) {
                        setResult(1);
                        finish();
                    } else if (position2 == 0xFE) {
                        finish();
                    } else {
                        // Declining reloads the stored value into bLocation, dropping the unsaved
                        // switch change before the row opens.
                        UpdateConfig();
                        UpdateCheck(position2);
                    }
                }
            }, position);

        } else if (position == 0xFF) {
            setResult(1);
            finish();
        } else if (position == 0xFE) {
            finish();
        } else {
            UpdateCheck(position);
        }

    }

    /**
     * Requires shared config: only an exact 0x8000 counts as on, so any other value, such as
     * 0x8001, reads as off.
     */
    void UpdateConfig() {
        intGPSsetting = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(100);

        if (intGPSsetting == 0x8000) {
            bLocation = true;
        } else {
            bLocation = false;
        }

    }

    /**
     * Rebuilds the adapter on each call, so row 0's Enable or Disable text and the selected row
     * always follow bLocation and selectPostion.
     */
    void UpdateMainList() {
        TypedArray filename;
        ArrayList<HashMap<String, Object>> menu;
        HashMap<String, Object> item;
        SystemSettingAdapter myMenuAdapter;

        filename = getResources().obtainTypedArray(R.array.gcu4k_config_settings_location_service_c01_onsite);


        // Allocated only on the first call, so its length stays fixed to the array length seen
        // then.
        if (listQuick == null) {
            listQuick = new boolean[filename.length()];
            Arrays.fill(listQuick, false);
        }


        menu = new ArrayList<HashMap<String, Object>>();
        // The click handler uses this count to ignore the blank padding rows added below.
        maxPostion = filename.length();

        for (int i = 0; i < maxPostion; i++) {
            item = new HashMap<String, Object>();
            item.put("TextDescript", LocationServiceSettingActivity.this.getResources()
                    .getString(filename.getResourceId(i, 0)));
            item.put("TextValue", ">");

            if (i == 0) {
                if (bLocation) {
                    item.put("TextValue", LocationServiceSettingActivity.this.getResources()
                            .getString(R.string.enable));
                } else {
                    item.put("TextValue", LocationServiceSettingActivity.this.getResources()
                            .getString(R.string.disable));
                }
            }
            menu.add(item);
        }

        // The list is padded to six rows with blank entries: one real row gives five blanks.
        if (maxPostion < 6) {
            for (int i = 0; i < (6 - filename.length()); i++) {
                item = new HashMap<String, Object>();
                item.put("TextDescript", "");
                item.put("TextValue", "");
                menu.add(item);
            }
        }

        myMenuAdapter = new SystemSettingAdapter(this, menu,
                R.layout.list_layout_function, new String[]{"TextDescript", "TextValue"},
                new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function},
                listQuick, selectPostion, listMainRowWidth, listMainRowHeight);

        listMain.setAdapter(myMenuAdapter);

    }


    void UpdateNotificationList(float textSize) {
        ArrayList<HashMap<String, Object>> menu;
        HashMap<String, Object> item;
        NotificationAdapter Adapter;
        int intLayoutID[];
        int listDividerHeight;

        menu = new ArrayList<HashMap<String, Object>>();
        item = new HashMap<String, Object>();

        item.put("TextDescript", getResources().getString(R.string.engine_settings_notification_1));
        menu.add(item);

        intLayoutID = new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2};

        Adapter = new NotificationAdapter(this, menu, intLayoutID,
                new String[]{"TextDescript", "TextTitle"},
                new int[]{R.id.TextDescript, R.id.TextTitle}, textSize);
        // The divider is 10/369 of the list height, so a 369px list gets 10px dividers and a 738px
        // list gets 20px.
        listDividerHeight = 10 * listNotification.getHeight() / 369;
        listNotification.setDividerHeight(listDividerHeight);
        listNotification.setAdapter(Adapter);
    }

    /**
     * Each tap resets the brightness timer first, then ignores padding rows and the row already
     * open before running the change check.
     */
    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }

            if (position >= maxPostion) {
                return;
            }
            if (selectPostion == position) {
                return;
            }
            CheckItemValue(position);
        }
    }

    void UpdateCheck(int position) {
        UpdateLayout(position);
    }

    /**
     * Marks the row as selected, redraws the list to highlight it, then shows that row's panel;
     * only row 0 has one.
     */
    void UpdateLayout(int position) {
        int loop;
        selectPostion = position;
        UpdateMainList();
        switch (position) {
            case 0:
                // Built once, lazily; later visits just make the existing panel visible again.
                if (frameLayoutLocation == null) {
                    frameLayoutLocation = new FrameLayout(this);
                    textViewLocationService = new TextView(this);
                    aSwitchLocationService = new Switch(this);
                    VoltageSettingLayout.LayoutLocationService(LocationServiceSettingActivity.this, frameview, frameLayoutLocation,
                            textViewLocationService, aSwitchLocationService,
                            getResources().getStringArray(R.array.array_location_service));
                    // Initial state comes from bLocation, which CheckItemValue or UpdateConfig has
                    // already settled.
                    aSwitchLocationService.setChecked(bLocation);
                    aSwitchLocationService.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Changes only the working state and the list text; nothing is written
                            // until CheckItemValue saves.
                            bLocation = isChecked;
                            LocationServiceSettingActivity.this.UpdateMainList();
                        }
                    });

                    for (loop = 0; loop < frameLayoutLocation.getChildCount(); loop++) {
                        // Controls are enabled only under the same condition that allows a save
                        // prompt, so a read-only user cannot create an unsaveable change.
                        frameLayoutLocation.getChildAt(loop).setEnabled(Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting);
                    }

                } else {
                    frameLayoutLocation.setVisibility(View.VISIBLE);
                }
                viewNotification.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    protected void onPause() {
        // The brightness countdown stops while the screen is paused and restarts in onResume.
        UserPanel.brightness.StopCount();
        UserPanel.brightness.SetInApp(false);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);

        // State 1 opens the password screen and moves to 2; when that screen returns, onResume
        // sees 2 and resets to 1, so the prompt is not shown again on that return.
        if (UserPanel.passCodeState == 1) {
            UserPanel.passCodeState = 2;
            Intent intent = new Intent(this, AppPasswordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key_pswd_state", 3);
            intent.putExtras(bundle);
            // The password screen receives key_pswd_state 3 and is started with request code 6.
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
}
