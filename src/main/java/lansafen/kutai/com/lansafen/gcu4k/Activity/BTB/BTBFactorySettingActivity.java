/*
 * A factory-recovery screen for the BTB device. On every resume it either asks to send the
 * recovery command, when systemMemBTB.intSwitchMode is 2, or warns and finishes. Views are sized
 * inside one-shot global layout listeners, because widths and heights are only known after the
 * first layout pass. SystemSetting builds the command from systemMemBTB.packetInfo, broadcasts it,
 * and then polls progressValue on a worker thread. The ConfigMessageReceiver registered in
 * onResume and removed in onPause feeds progressValue and also ends the screen on disconnect or
 * idle.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.BTB;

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
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.WarningDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NotificationAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.SystemSettingAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Result 1 is set when the home button, the idle callback or a position-255 write ends the screen.
 * Result 2 is set when the server disconnects or the reconnect dialog is cancelled. The back
 * button, NO, position 254 and the warning OK finish without setting a result.
 */
public class BTBFactorySettingActivity extends Activity {
    private static final String TAG = "BTBFactorySettingActivity";


    Context mContext;
    ListView listMain;
    View viewMain;
    View viewNotification;
    ListView listNotification;
    ImageButton btnBack;
    ImageButton btnHome;
    FrameLayout frameview;
    FrameLayout frameMain;
    FrameLayout frameLayoutBottom;
    ConfigMessageReceiver configMessageReceiver;
    LocalBroadcastManager localBroadcastManager;
    /**
     * Number of real rows read from the resource array by UpdateMainList. Clicks at or past this
     * index land on blank padding rows and are ignored.
     */
    int maxPostion;
    int deviceType;
    /**
     * Row index passed to the adapter as the selected row. It starts at 0, and a click on the row
     * already selected returns early.
     */
    int selectPostion;
    /**
     * Both row sizes are set once in the list's layout listener, with the height at one seventh of
     * the list height. UpdateMainList reads them, so it must not run before that listener.
     */
    int listMainRowWidth;
    int listMainRowHeight;
    float textSize;
    int listItemHeight;
    /**
     * Kept so that a later onResume can dismiss the previous prompt before it builds a new one.
     */
    SaveDialog factoryDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the voltage-setting layout and fills its list and title with factory-recovery
        // content.
        setContentView(R.layout.activity_voltage_setting);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = this;

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        frameview = (FrameLayout) findViewById(R.id.FrameView);
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);
        //設定返回鍵
        btnBack = new ImageButton(mContext);
        // This button is replaced by the second btnBack assignment below before any layout pass.
        // The layout listener that places the back button therefore receives the later instance,
        // and both finish the screen the same way.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes the placement run once. Layout passes
                        // fire repeatedly, and each extra run would add the back button again.
                        frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        FrameLayout frameLayoutTop = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                        VoltageSettingLayout.setSystemBackButton(mContext, frameLayoutTop, btnBack);
                    }
                });
        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());

        listMain.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        final TextView TextTitle = (TextView) viewMain.findViewById(R.id.TextTitle);
                        TextTitle.setText(getResources().getString(R.string.system_setting_factory));
                        // Integer arithmetic runs before the float multiply. For a 420 px list the
                        // row height is 60, then 60*15/51 gives 17, and 17*1.3 gives a text size
                        // of 22.1 px.
                        listMainRowHeight = listMain.getHeight() / 7;
                        listMainRowWidth = listMain.getWidth();
                        TextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15/51 *1.3f);
                        textSize = listMainRowHeight * 15/51 * 1.3f;
                        Layout.getDesiredWidth(TextTitle.getText().toString(), 0,
                                TextTitle.getText().length(), TextTitle.getPaint());
                        // Indents the title by a tenth of the list width, for example 60 px on a
                        // 600 px wide list.
                        int paddingLeft = (int)((float)listMainRowWidth * 0.1f);
                        // The height is read before the layout params are replaced, then set again
                        // below, so the title keeps its laid-out height.
                        int mTextHeight = TextTitle.getHeight();
                        TextTitle.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                        TextTitle.setWidth(listMainRowWidth - paddingLeft);
                        TextTitle.setX(paddingLeft);
                        TextTitle.setY(0);
                        TextTitle.setHeight(mTextHeight);

                        // Runs here rather than in onCreate because both lists need the row sizes
                        // and measured heights computed in this pass.
                        UpdateMainList();

                        UpdateNotificationList(textSize);
                        TextView textNotificationTitle = (TextView)viewNotification.findViewById(R.id.textNotificationTitle);
                        textNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);

                    }
                });

        // Assigned after the listener is registered but before it can fire, so
        // UpdateNotificationList finds it set.
        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);
        selectPostion = 0;

        //返回鍵設定
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //Bottom 區域 Home 鍵設定
        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(1);
                finish();
            }
        });
        // The home button is scaled from a 1024 by 81 reference strip. A 1280 by 100 strip gives a
        // left margin of 31, a top margin of 16, a width of 98 and a height of 66, each truncated
        // by integer division.
        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int frameW, frameH, marginTop, marginLeft, width, height;
                        frameW = frameLayoutBottom.getWidth();
                        frameH = frameLayoutBottom.getHeight();

                        marginTop = frameH * 13 / 81;
                        marginLeft = frameW * 25 / 1024;
                        width = frameW * 79 / 1024;
                        height = frameH * 54 / 81;
                        SystemFunction.setImageButton(btnHome, marginLeft, marginTop, width, height);
                        btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                        frameLayoutBottom.addView(btnHome, width, height);
                    }
                });


        // One receiver serves the config, idle and message actions registered in onResume. Its
        // callbacks run on the main thread.
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void UpdateView() {

            }

            @Override
            public void WriteConfigProgress(int status) {
                // Writes the status that the SystemSetting poll thread reads. A value of 100 or
                // more ends the wait, and 200 selects the failure dialog.
                progressValue = status;
            }

            @Override
            public void Server_disconnect() {
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // The null check keeps one reconnect dialog at a time. ServerIsConnectDevice
                // clears the field so that a later reconnect can show a new one.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            //通訊失敗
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
    }

    @Override
    protected void onPause() {
        // One unregister call removes the receiver from all three filters that onResume
        // registered.
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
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
        // The request code is not checked. Only result 12 is acted on, and only while
        // passCodeState is 1.
        if (resultCode == 12) {
            if (UserPanel.passCodeState == 1) {
                UserPanel.passCodeState = 2;
            }
        }
    }

    @Override
    protected void onResume() {
        IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);

        IntentFilter IdlefilterReadConfig = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        IdlefilterReadConfig.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, IdlefilterReadConfig);

        IntentFilter SaveErrorfilterReadConfig = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        SaveErrorfilterReadConfig.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, SaveErrorfilterReadConfig);


        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);
        // passCodeState alternates between resumes. At 1 it opens the password screen with state 3
        // and request 6 and moves to 2. The resume that follows the return then sees 2 and sets it
        // back to 1 without opening the screen again.
        if (UserPanel.passCodeState == 1) {
            UserPanel.passCodeState = 2;
            Intent intentPswd = new Intent(this, AppPasswordActivity.class);
            Bundle bundlePswd = new Bundle();
            bundlePswd.putInt("key_pswd_state", 3);
            intentPswd.putExtras(bundlePswd);
            startActivityForResult(intentPswd, 6);
        } else if (UserPanel.passCodeState == 2) {
            UserPanel.passCodeState = 1;
        }

        // Runs on every resume, including the return from the password screen, and replaces the
        // prompt of an earlier resume. YES passes position 0 and shows a progress dialog with a
        // dismiss listener.
        if(BTBActivity.systemMemBTB.intSwitchMode == 2)
        {
            if (factoryDialog != null)
                factoryDialog.dismiss();
            factoryDialog = new SaveDialog(mContext, getString(R.string.alertDialog_waring_point),
                    getString(R.string.message_dialog_returned_to_factory_setting), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(final int position) {
                    // The position given back by the dialog drives the outcome in SystemSetting.
                    // With 0, a successful write refreshes the list instead of finishing.
                    SystemSetting(position, true);
                }

                @Override
                public void BtnClickNO(int position) {
                    finish();
                }
            }, 0);
        }
        else
        {
            // Shown when the switch mode is not 2. OK finishes the screen without setting a
            // result.
            new WarningDialog(mContext, getString(R.string.message_dialog_factory_setting_not_off_mode),
                    new WarningDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickOK() {
                            finish();
                        }
                    });
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {


        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a press-down resets the brightness timer; moves and releases do not.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Rebuilds the whole adapter from the recovery resource array. For example, 4 entries give 4
     * labelled rows plus 2 blank ones, so the list always has at least 6 rows while maxPostion
     * stays at 4.
     */
    void UpdateMainList() {
        TypedArray layoutArray = getResources().obtainTypedArray(R.array.gcu4k_config_settings_factory_recovery_c01_onsite);
        ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
        maxPostion = layoutArray.length();
        for (int i = 0; i < maxPostion; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("TextDescript", getResources().getString(layoutArray.getResourceId(i, 0)));
            map.put("TextValue", "");
            arrayList.add(map);
        }
        if (maxPostion < 6) {

            for (int i = 0; i < (6 - layoutArray.length()); i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("TextDescript", "");
                map.put("TextValue", "");
                arrayList.add(map);
            }
        }
        // Created on the first build only, sized to the real rows and all false. Later rebuilds
        // pass the same array.
        if (listQuick == null) {
            listQuick = new boolean[layoutArray.length()];
            Arrays.fill(listQuick, false);
        }

        // The selection and row sizes are passed in at construction. A change to selectPostion
        // only shows after another call to this method.
        SystemSettingAdapter adapter = new SystemSettingAdapter(
                this,
                arrayList,
                R.layout.list_layout_function,
                new String[]{"TextDescript", "TextValue"},
                new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function}, listQuick, selectPostion, listMainRowWidth, listMainRowHeight);
        listMain.setAdapter(adapter);
    }

    /**
     * Shows the single notification row. The divider is the list height times 10/369, so a 369 px
     * list gets 10 px and a 200 px list gets 5 px.
     */
    void UpdateNotificationList(float textSize) {
        ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("TextDescript", getResources().getString(R.string.engine_settings_notification_1));
        arrayList.add(map);
        NotificationAdapter adapter = new NotificationAdapter(this, arrayList,
                new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
                new String[]{"TextDescript", "TextTitle"},
                new int[]{R.id.TextDescript, R.id.TextTitle}, textSize);
        int dividerHeight = listNotification.getHeight() * 10 / 369;
        listNotification.setDividerHeight(dividerHeight);
        listNotification.setAdapter(adapter);
    }

    /**
     * Records the new selection and rebuilds the list so that the adapter picks it up.
     */
    void UpdateLayout(int postion) {
        selectPostion = postion;
        UpdateMainList();
    }

    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
            if (position >= maxPostion)
                return;
            if (selectPostion == position)
                return;

            // Only row 0 acts, and only in switch mode 2. The prompt receives the clicked position
            // and sends the write without the dismiss-listener dialog.
            if (position == 0) {
                if(BTBActivity.systemMemBTB.intSwitchMode == 2)
                {
                    new SaveDialog(mContext, getString(R.string.message_dialog_notice),
                            getString(R.string.message_dialog_returned_to_factory_setting), new SaveDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickYES(final int position) {
                            SystemSetting(position, false);
                        }

                        @Override
                        public void BtnClickNO(int position) {
                            finish();
                        }
                    }, position);
                }
            }
        }
    }

    /**
     * Used only by the reconnect callbacks. SystemSetting declares its own local dialog under the
     * same name, so the reconnect dialog and the write-progress dialog are tracked apart.
     */
    ProcessDialog processDialog = null;
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on the
     * UI thread.
     */
    Handler mHandler = new Handler();
    /**
     * Volatile because the receiver writes it on the main thread while the SystemSetting worker
     * thread reads it in its loop.
     */
    volatile int progressValue = 0;


    // Writes the factory-recovery command to the device and shows the write progress
    void SystemSetting(final int position, boolean withDismissListener) {
        int head[] = new int[]{1};
        int cmd[] = new int[]{33};
        // isConfigChange fills packetInfo for the given head and cmd values. The first
        // packetInfo.length entries of its backing array are copied, so the broadcast carries its
        // own array.
        BTBActivity.systemMemBTB.isConfigChange(head, cmd);

        int[] cmdSetArray = new int[BTBActivity.systemMemBTB.packetInfo.length];
        System.arraycopy(BTBActivity.systemMemBTB.packetInfo.arrays, 0,
                cmdSetArray, 0, cmdSetArray.length);

        progressValue = 0;
        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(cmdSetArray));

        final ProcessDialog processDialog;
        // Only the choice of constructor differs between the two calls. The dismiss callback given
        // here does nothing.
        if (withDismissListener) {
            processDialog = new ProcessDialog(mContext,
                    new ProcessDialog.VDialogDismiss(){
                        @Override
                        public void DialogeDismiss() {
                        }
                    });
        } else {
            processDialog = new ProcessDialog(mContext);
        }
        processDialog.show();

        // Polls every 100 ms, posting each progress update to the UI thread. progressValue is
        // reset before the write is sent so a status left from an earlier write cannot end the
        // wait at once. The loop ends once a status of 100 or more arrives, or the screen finishes.
        new Thread(new Runnable() {
            public void run() {
                do {
                    mHandler.post(new Runnable() {
                        public void run() {
                            processDialog.update(progressValue);
                        }
                    });
                    SystemClock.sleep(100);
                } while (progressValue < 100 && !BTBFactorySettingActivity.this.isFinishing());
                // Once the activity is finishing, the thread exits without touching the dialog or
                // the result.
                if (BTBFactorySettingActivity.this.isFinishing())
                    return;
                processDialog.dismiss();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Status 200 shows a save-failure warning and refreshes the list.
                        // Otherwise position 255 finishes with result 1, position 254 finishes
                        // without a result, and any other position, such as 0, refreshes the list
                        // with that position selected.
                        if (progressValue == 200) {
                            new WarningDialog(mContext, getString(R.string.dialog_save_failure),
                                    new WarningDialog.VDialogClickListener() {
                                        @Override
                                        public void BtnClickOK() {
                                        }
                                    });
                            UpdateCheck(position);
                        } else if (position == 255) {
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

    /**
     * Per-row flags handed to SystemSettingAdapter. Null until the first UpdateMainList call.
     */
    boolean[] listQuick = null;

    /**
     * Called after a write ends with the position the write was started for, which becomes the
     * selected row.
     */
    void UpdateCheck(int postion) {
        UpdateLayout(postion);
    }
}
