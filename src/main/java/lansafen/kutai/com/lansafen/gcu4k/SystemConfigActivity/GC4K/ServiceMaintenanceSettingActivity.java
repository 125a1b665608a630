/*
 * Runs the service-maintenance settings screen. It shows a menu list whose first entry opens a
 * panel for a service reminder (on/off plus an hour count) and a reset button, and it keeps the
 * edited values in fields until the user leaves or picks another entry. On leaving, going home or
 * changing entry, CheckItemValue compares the edits with the stored configuration at indexes 81
 * and 82; if saving is allowed it offers to write them, broadcasts the write request and polls
 * progress reported back through ConfigMessageReceiver. Connection and idle broadcasts from the
 * service close the screen with a result code.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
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
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.Gcu4KActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.InfoClass;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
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

public class ServiceMaintenanceSettingActivity extends Activity {
    private final static String TAG = "ServiceMaintenanceSettingActivity";
    /**
     * Kept so anonymous listeners and dialogs can reach the activity as a Context.
     */
    Context mContext;

    /**
     * Reconnect dialog shown while the service reports a device reconnect; null whenever no such
     * dialog is open, which is how ServerReconnectDevice avoids stacking a second one.
     */
    ProcessDialog processDialog;

    View viewMain;
    View viewNotification;
    FrameLayout frameview;
    Switch aSwitchReminder;
    ImageButton btnBack;
    ImageButton btnHome;
    ImageButton imageButtonReset;
    TextView textViewMainReminder;
    TextView textViewRemindHr;
    TextView textViewRemindHrValue;
    FrameLayout frameLayoutMainSub;

    TextView textViewEraseService;

    /**
     * Reminder hours with the enable flag stripped off; edited by the hours dialog and recombined
     * with bRemind before comparing or saving.
     */
    int intReminderHr;
    /**
     * Value for config index 82; set to 1 by the reset button and compared against the stored
     * value like any other edit.
     */
    int intRest;
    /**
     * Reminder on/off, held in bit 15 of config index 81.
     */
    boolean bRemind;
    ListView listMain;


    ListView listNotification;

    /**
     * Number of real menu entries from the resource array; rows at or past this position are blank
     * padding.
     */
    int maxPostion;
    FrameLayout frameLayoutBottom;
    FrameLayout frameLayoutServiceMain;

    FrameLayout frameMain;
    LocalBroadcastManager localBroadcastManager;
    /**
     * Currently open menu entry, or 0xFF when none is open; passed to the list adapter on every
     * rebuild.
     */
    int selectPostion;
    /**
     * One seventh of the list height, measured once on first layout; row and text sizes derive
     * from it.
     */
    int listMainRowHeight;
    int listMainRowWidth;
    int listItemHeight;

    /**
     * Pixel text size derived from listMainRowHeight, shared by the title and the notification
     * list.
     */
    float textSize;
    ConfigMessageReceiver configMessageReceiver;
    Handler mHandler = new Handler();
    /**
     * Written on the main thread by WriteConfigProgress and read by the save polling thread, hence
     * volatile. Values of 100 or more end polling; 200 is treated as a failed save.
     */
    volatile int progressValue = 0;

    /**
     * Per-row flags handed to the list adapter; allocated once, sized to the real entries, all
     * false.
     */
    boolean[] listQuick = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        // Keeps the display awake while this screen is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = this;

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        frameview = (FrameLayout)findViewById(R.id.FrameView);

        // The notification panel is added to frameview here and hidden later when the reminder
        // panel is first opened.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);


        viewMain = findViewById(R.id.viewSystemSetting);


        btnBack = new ImageButton(this);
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
                // Removed on first call so the title button is placed once, not on every later
                // layout pass.
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameTitle = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                // Runs after onCreate has returned, so btnBack is by then the button assigned
                // further down, whose click runs CheckItemValue(0xFE).
                VoltageSettingLayout.setSystemBackButton(ServiceMaintenanceSettingActivity.this, frameTitle, btnBack);
            }
        });

        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());

        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                TextView textViewTitle = (TextView) viewMain.findViewById(R.id.TextTitle);
                textViewTitle.setText(getResources().getString(R.string.system_setting_service_maintenance));


                // The list is treated as seven rows tall; for example a 714 px list gives 102 px
                // rows.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();

                // Integer division happens before the float multiply: a 100 px row gives 1500/51 =
                // 29, times 1.3 = 37.7 px text.
                textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (listMainRowHeight * 15 / 51) * 1.3f);
                textSize = (listMainRowHeight * 15 / 51) * 1.3f;
                float titleTextSize = Layout.getDesiredWidth(textViewTitle.getText().toString(), 0, textViewTitle.getText().length(), textViewTitle.getPaint());

                // Title starts 10% in from the list's left edge and spans the rest; an 800 px list
                // gives x = 80 and width 720.
                int preSetX = (int) (listMainRowWidth * 0.10f);
                int preSetH = textViewTitle.getHeight();
                int preSetPartW = listMainRowWidth - preSetX;

                ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textViewTitle.setLayoutParams(layoutParams);
                textViewTitle.setWidth(preSetPartW);
                textViewTitle.setX(preSetX);
                textViewTitle.setY(0);
                textViewTitle.setHeight(preSetH);


                // Built here because the adapters need the measured row size and text size, which
                // are only known after layout.
                UpdateMainList();
                UpdateNotificationList(textSize);
                TextView dateText = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });

        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);

        // 0xFF means no entry is open, so no row is drawn as selected.
        selectPostion = 0xFF;

        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through the change check, which may ask to save before finishing.
                CheckItemValue(0xFE);
            }
        });

        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home uses the same check with 0xFF, which finishes with result 1 once any save
                // question is settled.
                CheckItemValue(0xFF);
            }
        });
        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int layoutWidth = frameLayoutBottom.getWidth();
                int layoutHeight = frameLayoutBottom.getHeight();

                // Button geometry scales from a 1024 x 81 reference bar: at that size it is 79 x
                // 54 at (25, 13); a 1280 px wide bar gives width 1280*79/1024 = 98 and x = 31.
                int btnRealWidth = layoutWidth * 79 / 1024;
                int btnRealHeight = layoutHeight * 54 / 81;
                int btnRealX = (layoutWidth * 25 / 1024);
                int btnRealY = (layoutHeight * 13 / 81);
                SystemFunction.setImageButton(btnHome, btnRealX, btnRealY, btnRealWidth, btnRealHeight);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, btnRealWidth, btnRealHeight);
            }
        });

        selectPostion = 0xFF;

        // Without the shared system memory the reminder fields keep their defaults of 0 and false.
        if (Gcu4KActivity.systemMemGCU4K != null) {
            UpdateConfig();
        }
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {

            @Override
            public void WriteConfigProgress(int progress) {
                progressValue = progress;
            }

            @Override
            public void Server_disconnect() {
                // Result 2 tells the caller the service connection was lost.
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling the reconnect wait asks the service to close, then leaves
                            // with the same result 2 as a disconnect.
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
                if(processDialog != null) {

                    processDialog.dismiss();
                    // Cleared so a later reconnect report opens a fresh dialog.
                    processDialog = null;
                }
            }

            @Override
            public void getIdle() {
                // The service went idle; result 1 matches the one used for going home.
                setResult(1);
                finish();
            }

            @Override
            public void UpdateView() {

            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter intentFilterConfig = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        // The same receiver instance is registered for all three actions, so one unregister call
        // removes them together.
        intentFilterConfig.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilterConfig);
        IntentFilter intentFilterIdle = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentFilterIdle.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilterIdle);
        IntentFilter intentFilterMsg = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilterMsg.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilterMsg);
    }

    /**
     * Loads the stored values. Index 81 packs the flag in bit 15 and hours in bits 0 to 14: 0x8064
     * gives bRemind true and 100 hours; 0x0064 gives false and 100.
     */
    void UpdateConfig() {
        intReminderHr = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(81);
        // Masking with 0x8000 tests bit 15 only; the next line drops it so the hours can be shown
        // and edited alone.
        bRemind = ((intReminderHr & 0x8000) == 0x8000);
        intReminderHr = intReminderHr & 0x7fff;
        intRest = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(82);
    }

    /*-----------------------------------------
    Function Name: CheckItemValue
    Function Describe: 檢查目前所設的數值是否有更動,
    若有修改則詢問使用者
    Parameters: selection 選擇下一頁的頁面
    Return: void
    -----------------------------------------*/
    void CheckItemValue(final int selection) {
        int tempReminderHr;
        boolean bCheckChange =false;
        // Edits are compared only when the shared memory exists and settings are enabled;
        // otherwise no change is ever detected and the screen moves on directly.
        if (Gcu4KActivity.systemMemGCU4K != null && Gcu4KActivity.infoClass.bEnableSetting) {
            // Recombines the flag into bit 15 so the value has the same layout as stored index 81.
            tempReminderHr = bRemind? intReminderHr | 0x8000:intReminderHr;
            int[] intRevConfig = {tempReminderHr, intRest};
            int[] intRevConfigSub = {81, 82};
            bCheckChange =  Gcu4KActivity.systemMemGCU4K.isConfigChange(intRevConfig, intRevConfigSub);
        }
        // The save question also needs switch mode 2; in any other mode, changes are dropped
        // without asking.
        if (bCheckChange && Gcu4KActivity.infoClass.intSwitchMode == 2
                && Gcu4KActivity.infoClass.bEnableSetting) {
            SaveDialog alertDialog = new SaveDialog(this, getString(R.string.message_dialog_notice),
                    getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(int selection) {
                    // The write sends packetInfo.length values taken from the front of
                    // packetInfo.arrays of the shared system memory.
                    int[] SendBuff = new int[Gcu4KActivity.systemMemGCU4K.packetInfo.length];
                    System.arraycopy(Gcu4KActivity.systemMemGCU4K.packetInfo.arrays, 0, SendBuff, 0, SendBuff.length);

                    // Reset before broadcasting so a value left over from an earlier save cannot
                    // end polling at once.
                    progressValue = 0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(SendBuff));

                    // A local dialog, separate from the reconnect dialog held in the field.
                    final ProcessDialog processDialog = new ProcessDialog(ServiceMaintenanceSettingActivity.this);
                    processDialog.show();
                    //---------處理進去進度------

                    new Thread(new Runnable() {
                        public void run() {
                            // progressValue is reset before polling and then fed by
                            // WriteConfigProgress. The loop polls every 100 ms and ends once
                            // a value of 100 or more arrives or the screen is finishing.
                            do {
                                mHandler.post(new Runnable() {
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });
                                SystemClock.sleep(100);
                                if (ServiceMaintenanceSettingActivity.this.isFinishing())
                                    return;
                            } while (progressValue < 100);
                            // Holds the dialog for two seconds after the final progress value
                            // before dismissing it.
                            SystemClock.sleep(2000);
                            processDialog.dismiss();

                            mHandler.post(new Runnable() {
                                public void run() {
                                    // On failure the screen stays open and the request is routed
                                    // to UpdateCheck, so home or back only rebuild the list
                                    // instead of finishing.
                                    if (progressValue == 200) {
                                        WarningDialog alertDialog = new WarningDialog(ServiceMaintenanceSettingActivity.this, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                            @Override
                                            public void BtnClickOK() {
                                            }
                                        });
                                        UpdateCheck(selection);
                                    }
                                    else {
                                        if (selection == 0xFF) {

                                            // Home after a successful save: result 1, then close.
                                            setResult(1);
                                            finish();
                                        } else if (selection == 0xFE) {

                                            // Back after a successful save closes without setting
                                            // a result.
                                            finish();
                                        } else {
                                            // Another menu entry after a successful save: switch
                                            // the panel to it.
                                            UpdateCheck(selection);
                                        }
                                    }
                                }
                            });

                        }
                    }).start();
                }

                @Override
                public void BtnClickNO(int selection) {
                    if (selection == 0xFF) {

                        setResult(1);
                        finish();
                    } else if (selection == 0xFE) {

                        finish();
                    } else {
                        // Declining discards the edits by reloading the stored values before
                        // showing the next entry.
                        UpdateConfig();
                        UpdateCheck(selection);

                    }
                }
            } , selection);

        } else {

            // Same routing as after a save: 0xFF home with result 1, 0xFE back, anything else a
            // list position.
            if (selection == 0xFF) {

                setResult(1);
                finish();
            } else if (selection == 0xFE) {

                finish();
            } else {
                UpdateCheck(selection);
            }
        }
    }



    @Override
    protected void onRestart() {
        // Re-applies the saved language and rebuilds the menu so its strings reload in that
        // language after returning from another screen.
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        UpdateMainList();
        super.onRestart();
    }

    @Override
    protected void onPause() {
        // Stops the brightness counter while this screen is not in front; onResume starts it
        // again.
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
        // Result 12 with state 1 moves the state to 2; since this runs before onResume, that
        // resume then only flips it back to 1 instead of prompting.
        if (resultCode == 12)
        {
            if (UserPanel.passCodeState == 1)
            {
                UserPanel.passCodeState = 2;
            }

        }
    }

    @Override
    protected void onResume() {
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);
        // State 1 asks for the password: the state becomes 2 and the password screen opens with
        // request code 6. A resume at state 2 just returns the state to 1, so, unless something
        // else changes it, the resume after coming back from the password screen does not prompt
        // again but a later one does.
        if (UserPanel.passCodeState == 1)
        {
            UserPanel.passCodeState = 2;

            Intent intent = new Intent(this,AppPasswordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key_pswd_state",  3);//判斷程序狀態
            intent.putExtras(bundle);
            startActivityForResult(intent, 6);
        } else if (UserPanel.passCodeState == 2){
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
        // Only the first touch of a gesture is reported to the brightness helper.
        if (event.getAction() == MotionEvent.ACTION_DOWN && UserPanel.brightness != null)
        {
            UserPanel.brightness.TouchScreen();
        }
        return super.onTouchEvent(event);
    }

    /*-----------------------------------------
    Function Name: onKeyDown
    Function Describe:
        使用者按鍵回應
    Parameters:   keyCode 按鍵代碼
                  event  按鍵事件
    Return: boolean 表示該事件
    -----------------------------------------*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The superclass is not called for the back key, so leaving always runs through
                // the change check first.
                CheckItemValue(0xFE);
                return false;

            default:

                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Rebuilds the menu adapter from the resource array each time, so the highlighted row follows
     * selectPostion.
     */
    void UpdateMainList() {
        TypedArray ar;
        ar = getResources().obtainTypedArray(R.array.gcu4k_config_settings_service_maintenance_c01_onsite);
        Resources resources = getResources();
        ArrayList<HashMap<String, String>> myString = new ArrayList<HashMap<String, String>>();
        maxPostion = ar.length();
        for (int n = 0; n < maxPostion; n++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("TextDescript", resources.getString(ar.getResourceId(n, 0)));
            // Each real entry shows ">" as its value column.
            map.put("TextValue", ">");
            myString.add(map);
        }
        // Pads the list to six rows with blank entries: two real entries add four blanks. Clicks
        // on those rows are ignored by ListItemClickEvent.
        if (maxPostion < 6) {
            for (int i = 0; i < 6 - ar.length(); i++) {
                HashMap<String, String> insetData = new HashMap<>();
                insetData.put("TextDescript", "");
                insetData.put("TextValue", "");
                myString.add(insetData);
            }
        }
        // Created only on the first build, so its flags persist across rebuilds.
        if (listQuick == null) {
            listQuick = new boolean[ar.length()];
            Arrays.fill(listQuick, false);
        }



        SystemSettingAdapter mSchedule = new SystemSettingAdapter(
                this, //context
                myString, //datalist
                R.layout.list_layout_function, //layout
                new String[]{"TextDescript", "TextValue"}, //key name
                new int[]{R.id.TextDescript,  //view list
                        R.id.TextValue,
                        R.id.layout_function},  listQuick, selectPostion, listMainRowWidth, listMainRowHeight);

        listMain.setAdapter(mSchedule);

    }

    /**
     * Turns a row tap into a change check for that position.
     */
    class ListItemClickEvent implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
            // Blank padding rows have positions at or above maxPostion.
            if (position >= maxPostion) {
                return;
            }
            // Tapping the entry already open does nothing, so no save question is raised for it.
            if (selectPostion == position) {
                return;
            }
            CheckItemValue(position);
        }
    }

    /**
     * Fills the notification panel with a single text row at the given text size.
     */
    void UpdateNotificationList(float notifyTextSize) {
        ArrayList<HashMap<String, String>> myString = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("TextDescript", getResources().getString(R.string.service_main_settings_notification1));
        myString.add(map);
        NotificationAdapter mSchedule = new NotificationAdapter(
                this, //context
                myString, //datalist
                new int[]{R.layout.list_layout_notification_1,  //layout
                        R.layout.list_layout_notification_2},
                new String[]{"TextDescript", "TextTitle"}, //key name
                new int[]{R.id.TextDescript,  //view list
                        R.id.TextTitle},
                notifyTextSize);
        // Divider height scales with the list: a 369 px list gets 10 px dividers.
        listNotification.setDividerHeight(listNotification.getHeight() * 10 / 369);
        listNotification.setAdapter(mSchedule);

    }

    /*-----------------------------------------
   Function Name: UpdateCheck
   Function Describe: 依照下一個動作來切換畫面
   Parameters: selection
                0 ~ maxPostion-1 : list item
                0xFF  : Go Home
                0xFE  : Back
   Return: void
    -----------------------------------------*/

    void UpdateCheck(int selection) {

        UpdateLayout(selection);


    }

    /**
     * Records the selection and rebuilds the menu. Only position 0 has a panel: it is built on
     * first visit and only shown again later, so its views and listeners are created once. Any
     * other selection only updates the list.
     */
    void UpdateLayout(final int selection) {
        selectPostion = selection;
        UpdateMainList();
        if (selectPostion == 0) {
            if (frameLayoutServiceMain == null) {
                frameLayoutServiceMain = new FrameLayout(this);


                textViewMainReminder = new TextView(this);
                aSwitchReminder = new Switch(this);
                // Starts from the loaded flag; later toggles update bRemind, which CheckItemValue
                // compares with the stored value.
                aSwitchReminder.setChecked(bRemind);
                aSwitchReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (UserPanel.brightness != null) {
                            UserPanel.brightness.TouchScreen();
                        }

                        bRemind = isChecked;
                        if (bRemind) {
                            // The hours row is shown only while the reminder is on.
                            frameLayoutMainSub.setVisibility(View.VISIBLE);

                        } else {

                            frameLayoutMainSub.setVisibility(View.GONE);
                        }
                    }
                });

                frameLayoutMainSub = new FrameLayout(this);

                textViewRemindHr = new TextView(this);
                textViewRemindHrValue = new TextView(this);
                textViewRemindHrValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserPanel.brightness != null) {
                            UserPanel.brightness.TouchScreen();
                        }
                        ComputerDialog computerDialog = new ComputerDialog(ServiceMaintenanceSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                            @Override
                            public void ComputerDone(boolean isDone , int number, int total ,int position) {
                                if (isDone) {
                                    // The hours field is only updated when the dialog reports it
                                    // finished; cancelling keeps the old value.
                                    intReminderHr = number;
                                    textViewRemindHrValue.setText(intReminderHr + " Hr");
                                }
                            }
                        }, 999, 1);
                        computerDialog.show(textViewRemindHrValue);
                    }
                });

                imageButtonReset = new ImageButton(this);

                imageButtonReset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserPanel.brightness != null) {
                            UserPanel.brightness.TouchScreen();
                        }
                        // Only sets the field; the reset reaches the device through the save in
                        // CheckItemValue.
                        intRest = 1;
                    }
                });

                textViewEraseService = new TextView(this);


                VoltageSettingLayout.LayoutServiceMaintenance(
                        this, //context
                        frameview, //main layout
                        frameLayoutServiceMain, //item layout
                        textViewMainReminder,
                        aSwitchReminder,
                        frameLayoutMainSub,
                        textViewRemindHr,
                        textViewRemindHrValue,
                        textViewEraseService,
                        imageButtonReset,
                        getResources().getStringArray(R.array.array_service_maintenance_settings_maintenance));
                // Set after the layout helper has placed the view; for example 100 hours shows
                // "100 Hr".
                textViewRemindHrValue.setText(intReminderHr + " Hr");


            } else {
                frameLayoutServiceMain.setVisibility(View.VISIBLE);
            }
            // Repeated here so the hours row matches bRemind when an existing panel is shown
            // again.
            if (bRemind) {
                frameLayoutMainSub.setVisibility(View.VISIBLE);

            } else {

                frameLayoutMainSub.setVisibility(View.GONE);


            }
            // Controls are editable only in switch mode 2 for an admin device; otherwise the panel
            // is shown disabled.
            if (Gcu4KActivity.infoClass.intSwitchMode == 2 && InfoClass.deviceInfo.isAdmin ) {
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutServiceMain, true);

            } else {
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutServiceMain, false);
            }
            textViewRemindHrValue.setTextColor(Color.BLACK);

            if (viewNotification != null) {
                // Hides the notification panel so the reminder panel is the one visible in the
                // shared frame.
                viewNotification.setVisibility(View.GONE);
            }
        }
    }
}
