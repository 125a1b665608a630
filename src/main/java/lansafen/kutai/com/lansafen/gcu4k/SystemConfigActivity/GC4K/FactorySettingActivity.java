/*
 * Runs a factory-reset screen for the GCU4K device configuration. onCreate sizes the title, the
 * rows and the bottom home button once the first layout pass has run, and registers a
 * ConfigMessageReceiver for three local broadcast actions. The receiver feeds write progress into
 * progressValue and turns disconnect or idle events into a result code and finish(). onResume
 * either opens the password screen, according to UserPanel.passCodeState, or offers the reset
 * prompt when the switch mode and settings flag allow it. Confirming the reset broadcasts a copy
 * of the shared config packet, and a background thread polls progressValue to drive a progress
 * dialog through mHandler.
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
import android.text.Layout;
import android.util.TypedValue;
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
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.Gcu4KActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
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
import java.util.List;
import java.util.Map;

public class FactorySettingActivity extends Activity {
    private static final String TAG = FactorySettingActivity.class.getSimpleName();

    //畫面相關
    View viewMain;
    FrameLayout frameMain;
    ImageButton btnBack;
    Context mContext;
    SaveDialog resetDialog;

    ListView listMain;
    /**
     * selectPostion is the row the adapter draws as selected. The row height and width stay zero
     * until the list's first layout pass fills them in.
     */
    int selectPostion, listMainRowHeight, listMainRowWidth;
    /**
     * Allocated once in UpdateMainList with one entry per resource item, all false, and then
     * reused on every rebuild.
     */
    boolean[] listQuick = null; //儲存ListView 快速鍵資訊
    /**
     * Count of real entries from the resource array. Rows at or past this index are blank padding,
     * and clicks on them are ignored.
     */
    int maxPostion;
    /**
     * Title text size in pixels, taken from the row height and shared with the notification panel.
     */
    float textSize;

    View viewNotification;
    ListView listNotification;
    FrameLayout frameview, frameLayoutBottom;
    ImageButton btnHome;

    ConfigMessageReceiver configMessageReceiver;
    LocalBroadcastManager localBroadcastManager;

    /**
     * Used only for the reconnect dialog. Both save flows create their own local ProcessDialog,
     * which hides this field inside their callbacks.
     */
    ProcessDialog processDialog = null;

    /**
     * Created during field initialisation on the main thread, so runnables the polling threads
     * post to it run on the UI thread.
     */
    Handler mHandler = new Handler();
    /**
     * volatile because the receiver callback writes it while a polling thread reads it. It is
     * reset to 0 before each write. Polling stops once it reaches 100 or more, and the value 200
     * means the write failed.
     */
    volatile int progressValue = 0;
    int listItemHeight, deviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        // Keeps the display awake for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(FactorySettingActivity.this);

        frameview = (FrameLayout) findViewById(R.id.FrameView);
        // Inflated with a null parent and then added to FrameView, so it appears in the same
        // container as the main content.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);
        // This first instance is replaced at the later assignment in onCreate, before the layout
        // listener below ever reads the field.
        btnBack = new ImageButton(this);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        // Removes itself on the first call so the back button is placed only once. It reads
        // btnBack when layout happens, after onCreate has returned, so it gets the second
        // instance.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameLayout = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                VoltageSettingLayout.setSystemBackButton(FactorySettingActivity.this, frameLayout, btnBack);
            }
        });

        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        // Every size below depends on the measured list height, which is known only after layout.
        // The listener removes itself so this work runs once.
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView TextTitle = (TextView) viewMain.findViewById(R.id.TextTitle);
                TextTitle.setText(getResources().getString(R.string.system_setting_factory));
                // Fits seven rows in the list, so a 700 px tall list gives 100 px rows.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();
                // The integer division runs before the float multiply: 100 * 15 / 51 = 29, and 29
                // * 1.30 gives about 37.7 px.
                TextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.30f);
                textSize = listMainRowHeight * 15 / 51 * 1.30f;
                int textWidth = (int) Layout.getDesiredWidth(TextTitle.getText().toString(), 0, TextTitle.getText().length(), TextTitle.getPaint());
                // Indents the title by 10% of the list width, and the width is reduced by the same
                // amount so the title ends at the list's right edge.
                int paddingLeft = (int) (listMainRowWidth * 0.10f);
                // The current height is saved before the layout params are swapped to
                // WRAP_CONTENT, so it can be restored right after.
                int textHeight = TextTitle.getHeight();
                TextTitle.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                TextTitle.setWidth(listMainRowWidth - paddingLeft);
                TextTitle.setX(paddingLeft);
                TextTitle.setY(0);
                TextTitle.setHeight(textHeight);
                // Both lists are built only here, after the row sizes are set; an earlier call
                // would hand zero sizes to the adapter.
                UpdateMainList();
                UpdateNotificationList(textSize);
                TextView TextTitleNotification = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                TextTitleNotification.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });

        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);
        selectPostion = 0;

        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The home button finishes with result 1, while the back button finishes with no result
        // set.
        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(1);
                finish();
            }
        });

        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int pTotalWidth = frameLayoutBottom.getWidth();
                int pTotalHeight = frameLayoutBottom.getHeight();
                // Proportional sizing: with a 1024 x 810 bar, the button is 130 tall and 79 wide,
                // the gap is 25, and the vertical interval is 540.
                int pBtnHeight = pTotalHeight * 13 / 81;
                int pBtnWidth = pTotalWidth * 79 / 1024;
                int pInterval = pTotalWidth * 25 / 1024;
                int pVerticalInterval = pTotalHeight * 54 / 81;
                SystemFunction.setImageButton(btnHome, pInterval, pBtnHeight, pBtnWidth, pVerticalInterval);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, pBtnWidth, pVerticalInterval);//伸縮陸將固定大小等比縮放 否則會失真
            }
        });
        // Each callback runs when the receiver decodes one of the three registered actions. They
        // share progressValue and the reconnect processDialog with the rest of the activity.
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void UpdateView() { }

            @Override
            public void WriteConfigProgress(int progress) {
                // Only stores the value; the polling thread of a running save reads it and
                // forwards it to its dialog.
                progressValue = progress;
            }

            @Override
            public void Server_disconnect() {
                // A lost server ends the screen with result 2, the same code the reconnect
                // dialog's cancel button returns.
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // The null check stops a second reconnect dialog while one is showing;
                // ServerIsConnectDevice clears the field again.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling asks the service to close before leaving with result 2.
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
                // An idle event leaves with result 1, the same as the home button.
                setResult(1);
                finish();
            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter filter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // One receiver instance is registered under three filters, and the single unregister in
        // onDestroy removes all three.
        localBroadcastManager.registerReceiver(configMessageReceiver, filter);

        filter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filter);

        filter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, filter);
    }

    @Override
    protected void onRestart() {
        // Reapplies the stored language and rebuilds the list so the row texts come back in that
        // language.
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        UpdateMainList();
        super.onRestart();
    }

    @Override
    protected void onPause() {
        // The brightness countdown is stopped while paused and started again in onResume.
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
        // onActivityResult runs before onResume. A 0x0c result with state 1 sets state 2, which
        // onResume then turns back into 1 without opening the password screen again.
        if(resultCode == 0x0c) {
            if(UserPanel.passCodeState == 1) {
                UserPanel.passCodeState = 2;
            }
        }
    }

    @Override
    protected void onResume() {
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);

        // With state 1, the state becomes 2 and the password screen opens with request 0x06 and
        // extra state 0x03. With state 2, the state goes back to 1. A first resume at state 1
        // therefore opens the password screen, and its return at state 2 shows the prompt.
        if(UserPanel.passCodeState == 1){
            UserPanel.passCodeState = 0x02;
            Intent mIntent = new Intent(FactorySettingActivity.this, AppPasswordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key_pswd_state", 0x03);
            mIntent.putExtras(bundle);
            startActivityForResult(mIntent, 0x06);
        } else if(UserPanel.passCodeState == 2){
            UserPanel.passCodeState = 1;
        }

        // This runs on every onResume except the one that launches AppPasswordActivity, so the
        // reset prompt is offered once that screen returns and again on each later return.
        if (UserPanel.passCodeState == 0x02) {
            // The password screen was just launched; the prompt waits for its return.
        } else if ((Gcu4KActivity.systemMemGCU4K.intSwitchMode == 0x02) && Gcu4KActivity.infoClass.bEnableSetting) {
            // A prompt still showing from an earlier resume is replaced, not stacked.
            if (resetDialog != null)
                resetDialog.dismiss();
            // The passed int is the selectIndex the YES and NO callbacks receive. 0xFF ends with
            // result 1, 0xFE finishes without a result, and any other value rebuilds the list with
            // that row selected.
            resetDialog = new SaveDialog(FactorySettingActivity.this, getString(R.string.alertDialog_waring_point), getString(R.string.message_dialog_returned_to_factory_setting), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(final int selectIndex) {
                    // Runs before the copy, so whatever it changes in the shared packet is part of
                    // the data broadcast below.
                    Gcu4KActivity.systemMemGCU4K.isConfigChange(new int[]{0x01}, new int[]{0x53});
                    int[] pSendData = new int[Gcu4KActivity.systemMemGCU4K.packetInfo.length];
                    // Copies packetInfo.length entries into a fresh array, so the broadcast
                    // carries its own array and not the shared buffer.
                    System.arraycopy(Gcu4KActivity.systemMemGCU4K.packetInfo.arrays, 0, pSendData, 0, pSendData.length);
                    // Reset before the broadcast so a 100 or 200 left by an earlier save cannot
                    // end the new polling loop at once.
                    progressValue = 0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(pSendData));
                    final ProcessDialog processDialog = new ProcessDialog(FactorySettingActivity.this, new ProcessDialog.VDialogDismiss() {
                        @Override
                        public void DialogeDismiss() {
                        }
                    });
                    processDialog.show();
                    // The loop sleeps, so it runs off the main thread; dialog updates go through
                    // mHandler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Polls every 100 ms until WriteConfigProgress reports at least 100;
                            // 200 also ends the loop and is treated as failure below. If no such
                            // value arrives, it polls until the activity is finishing.
                            do {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });
                                SystemClock.sleep(100);
                            } while (progressValue < 100 && !FactorySettingActivity.this.isFinishing());
                            if (FactorySettingActivity.this.isFinishing())
                                return;
                            // Holds the finished dialog for 2 seconds before closing it. The save
                            // started from a list click closes it at once instead.
                            SystemClock.sleep(2000);
                            processDialog.dismiss();

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // On failure a warning is shown and the list is rebuilt with
                                    // selectIndex, so the screen stays open.
                                    if (progressValue == 200) {
                                        new WarningDialog(FactorySettingActivity.this, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                            @Override
                                            public void BtnClickOK() {
                                            }
                                        });
                                        UpdateCheck(selectIndex);
                                    } else {
                                        if (selectIndex == 0xFF) {
                                            setResult(1);
                                            finish();
                                        } else if (selectIndex == 0xFE) {
                                            finish();
                                        } else {
                                            UpdateCheck(selectIndex);
                                        }
                                    }
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void BtnClickNO(int selectIndex) {
                    // Declining the reset closes the screen.
                    finish();
                }
            }, 0);
        } else {
            // When the mode is not 0x02 or settings are disabled, only this warning is shown, and
            // its OK button closes the screen.
            new WarningDialog(FactorySettingActivity.this, getString(R.string.message_dialog_factory_setting_not_off_mode), new WarningDialog.VDialogClickListener() {
                @Override
                public void BtnClickOK() { finish(); }
            });
        }
        // The super call comes after the prompt logic; every dialog above is built before it runs.
        super.onResume();
    }

    @Override
    protected void onDestroy(){
        // Paired with the registrations at the end of onCreate.
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the initial touch-down resets the brightness timer, so a drag counts once.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
        }
        return super.onTouchEvent(event);
    }

    void UpdateMainList() {
        // Each entry of this resource array is a string resource id, resolved below into a row
        // label.
        TypedArray type = getResources().obtainTypedArray(R.array.gcu4k_config_settings_factory_recovery_c01_onsite);
        List<Map<String, String>> listItem = new ArrayList<Map<String, String>>();
        maxPostion = type.length();
        for (int i = 0; i < maxPostion; i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("TextDescript", getResources().getString(type.getResourceId(i, 0)));
            map.put("TextValue", "");
            listItem.add(map);
        }
        // Pads the list to six rows: two entries give four blank rows, placed at positions 2
        // through 5, at or past maxPostion.
        if (maxPostion < 6) {
            //補滿為 6 行
            for (int i = 0; i < (6 - type.length()); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("TextDescript", "");
                map.put("TextValue", "");
                listItem.add(map);
            }
        }
        if (listQuick == null) {
            listQuick = new boolean[type.length()];
            Arrays.fill(listQuick, false);  //填入預設值
        }

        // A new adapter is built on each call. It receives listQuick, selectPostion and the row
        // sizes, so changes to these show only after the next rebuild.
        SystemSettingAdapter adapter = new SystemSettingAdapter(FactorySettingActivity.this, listItem, R.layout.list_layout_function, new String[]{"TextDescript", "TextValue"}, new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function}, listQuick, selectPostion, listMainRowWidth, listMainRowHeight);
        listMain.setAdapter(adapter);
    }

    void UpdateNotificationList(final float textSize) {
        List<Map<String, String>> listItem = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("TextDescript", getResources().getString(R.string.engine_settings_notification_1));
        listItem.add(map);

        NotificationAdapter adapter = new NotificationAdapter(FactorySettingActivity.this, listItem, new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2}, new String[]{"TextDescript", "TextTitle"}, new int[]{R.id.TextDescript, R.id.TextTitle}, textSize);
        // The divider scales with the panel height, 10 px per 369 px: a 738 px panel gets 20 px
        // dividers.
        int Divider = (listNotification.getHeight() * 10) / 369;
        listNotification.setDividerHeight(Divider);
        listNotification.setAdapter(adapter);
    }

    /**
     * Only forwards to UpdateLayout; both save flows call it to redraw with the given row
     * selected.
     */
    void UpdateCheck(final int selectIndex) {
        UpdateLayout(selectIndex);
    }

    void UpdateLayout(int selectIndex) {
        // Stores the new selection before the rebuild, because UpdateMainList hands selectPostion
        // to the adapter.
        selectPostion = selectIndex;
        UpdateMainList();
    }

    /**
     * Handles taps on main-list rows; only row 0 can start a reset.
     */
    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (UserPanel.brightness != null){
                UserPanel.brightness.TouchScreen();
            }
            // Taps on padding rows only reset the brightness timer.
            if (position >= maxPostion) {
                return;
            }
            // Tapping the row that is already selected does nothing.
            if (selectPostion == position) {
                return;
            }

            // Unlike the prompt in onResume, this path checks only the switch mode and not
            // bEnableSetting.
            if ((position == 0) && (Gcu4KActivity.systemMemGCU4K.intSwitchMode == 0x02)) {
                new SaveDialog(FactorySettingActivity.this, getString(R.string.message_dialog_notice), getString(R.string.message_dialog_returned_to_factory_setting), new SaveDialog.VDialogClickListener() {
                    @Override
                    public void BtnClickYES(final int selectIndex) {
                        Gcu4KActivity.systemMemGCU4K.isConfigChange(new int[]{0x01}, new int[]{0x53});
                        int[] pSendData = new int[Gcu4KActivity.systemMemGCU4K.packetInfo.length];
                        System.arraycopy(Gcu4KActivity.systemMemGCU4K.packetInfo.arrays, 0, pSendData, 0, pSendData.length);
                        progressValue = 0;
                        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(pSendData));
                        // This dialog gets no dismiss listener, unlike the one in the onResume
                        // flow.
                        final ProcessDialog processDialog = new ProcessDialog(FactorySettingActivity.this);
                        processDialog.show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                do {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            processDialog.update(progressValue);
                                        }
                                    });
                                    SystemClock.sleep(100);
                                } while (progressValue < 100 && !FactorySettingActivity.this.isFinishing());
                                if (FactorySettingActivity.this.isFinishing())
                                    return;
                                // Closes as soon as polling stops, with no 2 second hold.
                                processDialog.dismiss();
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Same outcome handling as the onResume flow: 200 warns
                                        // and redraws, and any other value follows the selectIndex
                                        // rules.
                                        if(progressValue == 200){
                                            new WarningDialog(FactorySettingActivity.this, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                                @Override
                                                public void BtnClickOK() {
                                                }
                                            });
                                            UpdateCheck(selectIndex);
                                        } else{
                                            if (selectIndex == 0xFF) {
                                                setResult(1);
                                                finish();
                                            } else if (selectIndex == 0xFE) {
                                                finish();
                                            } else {
                                                UpdateCheck(selectIndex);
                                            }
                                        }
                                    }
                                });
                            }
                        }).start();
                    }

                    @Override
                    public void BtnClickNO(int selectIndex) {
                        // Declining here also closes the whole screen, not just the dialog.
                        finish();
                    }
                }, position);
            }
        }
    }
}
