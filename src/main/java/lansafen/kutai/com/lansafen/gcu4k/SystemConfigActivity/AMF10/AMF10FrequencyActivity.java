/*
 * Shows one generator protection page for the AMF10 controller and lets the user edit five working
 * values copied from configuration slots 17 to 21 of AMF10Activity.systemMemBTB: two Hz setpoints,
 * two delays in seconds and a warning-or-shutdown choice. Sizes and views are set up in one-shot
 * global layout listeners, because they depend on measured view sizes. Every exit or menu switch
 * goes through CheckItemValue. If the working values differ from the stored ones, the user is
 * asked to save. A save broadcasts the packet and then polls progress, which the
 * ConfigMessageReceiver callbacks write into the shared progressValue field.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.AMF10;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Layout;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.AMF10.AMF10Activity;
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

public class AMF10FrequencyActivity extends AppCompatActivity {
    private static final String TAG = AMF10FrequencyActivity.class.getSimpleName();

    /**
     * viewNotification is the help panel added on top of frameview; it stays visible until the
     * first settings page is shown, and UpdateLayout then hides it.
     */
    View viewMain, viewNotification;
    Context mContext = null;

    ConfigMessageReceiver configMessageReceiver;
    LocalBroadcastManager localBroadcastManager;

    FrameLayout frameview;   //外層frame
    FrameLayout frameMain;  //Main
    ListView listMain;  //主功能選擇
    ListView listNotification;   //說明文字框
    int listItemHeight;
    FrameLayout frameLayoutGenerator;

    ImageButton btnBack, btnHome;

    FrameLayout frameLayoutBottom;   //功能列

    ProcessDialog processDialog = null;

    Handler mHandler = new Handler();
    /**
     * Written on the main thread by WriteConfigProgress and read by the background polling thread
     * in CheckItemValue; volatile makes each new value visible to that thread. The code treats 0
     * as a fresh start, 100 or more as done, and exactly 200 as a failed save.
     */
    volatile int progressValue = 0;

    float textSize;

    /**
     * maxPostion counts the real menu rows. Rows at or past it are blank padding, and clicks on
     * them are ignored.
     */
    int maxPostion; //選單內容
    /**
     * Holds the list index of the open page. 255 is the start value and means no page is open, so
     * the first tap on row 0 is not filtered out as a repeat.
     */
    int selectPostion;  //選單被選取的第幾個
    /**
     * Created once with maxPostion entries and handed to SystemSettingAdapter on every rebuild.
     */
    boolean[] listQuick = null; //改變顏色用
    /**
     * Set in listMain's first layout pass; they stay 0 until then, and UpdateMainList passes them
     * to the adapter.
     */
    int listMainRowHeight;
    int listMainRowWidth;

    int deviceType;

    //AMF10專用
    int intGOFS, intGUFS, intGOAFPD, intGUAFPD, intGUA;
    TextView textViewGOFSTitle, textViewGOFSValue;
    TextView textViewGUFSTitle, textViewGUFSValue;
    TextView textViewGOAFPDTitle, textViewGOAFPDValue;
    TextView textViewGUAFPDTitle, textViewGUAFPDValue;
    CheckBox checkBoxWarning, checkBoxShutdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        // Keeps the display on for as long as this screen is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        //find view
        frameview = findViewById(R.id.FrameView);

        selectPostion = 255;
        // Inflated with no parent, so it has to be attached to frameview by hand on the next line.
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
        frameMain = findViewById(R.id.frameMain);
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before doing its work, so the title button is added
                // only once even though global layout fires many times.
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameLayout = viewMain.findViewById(R.id.frameMainTitle);
                // btnBack is read when this listener runs, which is after onCreate has finished.
                // By then the field holds the button created later in onCreate, whose click goes
                // through CheckItemValue(254).
                VoltageSettingLayout.setSystemBackButton(mContext, frameLayout, btnBack);
            }
        });

        listMain = viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {    //ListSystemSetting重繪
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textView = viewMain.findViewById(R.id.TextTitle);
                String text = getResources().getString(R.string.system_setting_frequency);
                textView.setText(text);

                // The list area is split into 7 rows. For example, 700 px high gives rows of 100
                // px, and the integer part 100*15/51 is 29, so textSize = 29 * 1.3f = 37.7 px.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();
                textSize = listMainRowHeight * 15 / 51 * 1.3f;//大約是的字型像素，
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (listMainRowHeight * 15 / 51) * 1.3f);
                Layout.getDesiredWidth(textView.getText().toString(), 0, textView.getText().length(), textView.getPaint());
                // Indents the title by 10% of the list width. For example, 800 px gives padding
                // 80, so the text is 720 px wide and starts at x = 80.
                int padding = (int) (listMainRowWidth * 0.1f);
                // The measured height is read before the layout params are replaced, and it is
                // restored on the height line below so the title keeps its laid-out height.
                int textHeight = textView.getHeight();
                textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setWidth(listMainRowWidth - padding);
                textView.setX(padding);
                textView.setY(0);
                textView.setHeight(textHeight);

                // Must run after the row sizes above are set, because the adapter is built from
                // listMainRowWidth and listMainRowHeight.
                UpdateMainList();

                // Called in listMain's layout pass, so listNotification should also have a
                // measured height for the divider calculation.
                UpdateNotificationList(textSize);
                ((TextView) viewNotification.findViewById(R.id.textNotificationTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });

        listNotification = viewNotification.findViewById(R.id.ListNotification); //說明TEXT

        // Back is routed through CheckItemValue with the sentinel 254, so unsaved edits are
        // checked before the screen closes.
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(254);
            }
        });
        // Home uses the sentinel 255. Once nothing is pending or the save question is answered,
        // the screen finishes with result 1.
        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(255);
            }
        });

        //螢幕下方功能列
        frameLayoutBottom = findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int Width = frameLayoutBottom.getWidth();
                int Height = frameLayoutBottom.getHeight();
                int buttonX, buttonY, buttonWidth, buttonHeight;

                //home圖示
                buttonX = 25 * Width / 1024;
                // Positions are scaled from a 1024 x 81 reference bar, multiplying before the
                // integer divide. A 2048 x 162 bar gives x = 50, y = 26 and a 158 x 108 button.
                buttonY = 13 * Height / 81;
                buttonWidth = 79 * Width / 1024;
                buttonHeight = 54 * Height / 81;
                SystemFunction.setImageButton(btnHome, buttonX, buttonY, buttonWidth, buttonHeight);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, buttonWidth, buttonHeight);
            }
        });

        // Without a loaded systemMemBTB the working values keep their default of 0.
        if (AMF10Activity.systemMemBTB != null) {
            UpdateConfig();
        }

        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void UpdateView() {

            }

            @Override
            public void WriteConfigProgress(int Val) {
                // Only stores the value; the polling thread started by a save reads it and updates
                // the dialog.
                progressValue = Val;
            }

            @Override
            public void Server_disconnect() {
                // A lost server connection ends the screen with result 2 without asking about
                // unsaved edits.
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // The null check keeps repeated reconnect events from stacking several dialogs.
                // Cancelling the dialog broadcasts a close-service request and leaves with result
                // 2.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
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
                    // Cleared so that the next reconnect event creates a new dialog.
                    processDialog = null;
                }
            }

            @Override
            public void getIdle() {
                // An idle event leaves with result 1, the same code used by the home path.
                setResult(1);
                finish();
            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter Config = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        Config.addCategory(Intent.CATEGORY_DEFAULT);
        // One receiver instance serves all three actions, so the single unregister in onDestroy
        // removes every registration.
        localBroadcastManager.registerReceiver(configMessageReceiver, Config);

        IntentFilter message = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        message.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, message);

        IntentFilter idle = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        idle.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, idle);
    }

    @Override
    protected void onPause() {
        // Stops the brightness countdown while the screen is in the background; onResume starts it
        // again.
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
        // Any touch-down resets the brightness timer. The event is still passed to super, so
        // normal touch handling is unchanged.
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
            // The hardware back key takes the same unsaved-change path as the title back button.
            // super.onKeyDown is not called for this key.
            CheckItemValue(254);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    void UpdateConfig() {
        // Masking keeps the low bits as an unsigned value, so a stored -1 reads as 65535 here, or
        // as 255 for intGUA. The value-to-slot pairing (17, 19, 18, 20, 21) must match the index
        // array in CheckItemValue.
        intGOFS = AMF10Activity.systemMemBTB.getSystemConfigGCU4k(17) & 0xFFFF;
        intGUFS = AMF10Activity.systemMemBTB.getSystemConfigGCU4k(19) & 0xFFFF;
        intGOAFPD = AMF10Activity.systemMemBTB.getSystemConfigGCU4k(18) & 0xFFFF;
        intGUAFPD = AMF10Activity.systemMemBTB.getSystemConfigGCU4k(20) & 0xFFFF;
        intGUA = AMF10Activity.systemMemBTB.getSystemConfigGCU4k(21) & 0xFF; //0, 1
    }

    /**
     * Handles taps on the menu list. It resets the brightness timer, then ignores padding rows and
     * the page already open.
     */
    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }

            if (position >= maxPostion) return;

            if (selectPostion == position) return;

            CheckItemValue(position);
        }
    }

    /**
     * position is a list index, or the sentinel 254 (back) or 255 (home). Changes are checked only
     * when configuration is loaded and settings are enabled; otherwise the request goes straight
     * to its destination.
     */
    void CheckItemValue(final int position) {
        boolean isBChange = false;
        if (AMF10Activity.systemMemBTB != null && AMF10Activity.infoClass.bEnableSetting) {
            // The second array gives the slot for each working value in the same order, and it
            // must stay aligned with UpdateConfig.
            isBChange = AMF10Activity.systemMemBTB.isConfigChange(new int[]{intGOFS, intGUFS, intGOAFPD, intGUAFPD, intGUA}, new int[]{17, 19, 18, 20, 21});
        }
        if (isBChange) {
            // SaveDialog is given the pending position and returns it as BuPosition, so the chosen
            // destination survives the question.
            new SaveDialog(mContext, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override //YES SAVE
                public void BtnClickYES(final int BuPosition) {
                    //Send WriteConfig
                    int length = AMF10Activity.systemMemBTB.packetInfo.length;
                    int[] buff = new int[length];
                    // The broadcast gets its own copy of the packet array, filled with
                    // System.arraycopy.
                    System.arraycopy(AMF10Activity.systemMemBTB.packetInfo.arrays, 0, buff, 0, length);
                    // Reset before sending, so that a 100 left over from an earlier save cannot
                    // end the new poll at once.
                    progressValue = 0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(buff));

                    // This is a local dialog for the save progress, separate from the
                    // processDialog field used for reconnecting.
                    final ProcessDialog processDialog = new ProcessDialog(mContext);
                    processDialog.show();

                    // Polls every 100 ms and posts the latest progress to the UI. The dialog stays
                    // open until WriteConfigProgress reports at least 100 or the screen is
                    // finishing. Count++ > 50 is first true on the 52nd tick after 100, so the
                    // dialog closes about 5.2 s later.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            int Count = 0;
                            // The loop also ends if the screen starts finishing, for example after
                            // Server_disconnect, even if progress never reaches 100.
                            while (!isFinishing()) {
                                // The dialog is updated through mHandler, so the update runs on
                                // the main thread and not on this polling thread.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });
                                SystemClock.sleep(100);
                                // Below 100, Count is not advanced, so the 5.2 s grace period only
                                // counts ticks after completion.
                                if (progressValue < 100) continue;
                                if (Count++ > 50) {
                                    processDialog.dismiss();
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A final value of 200 shows the save-failure warning
                                            // and then calls UpdateCheck with the pending position
                                            // instead of leaving. Any other value goes on to the
                                            // destination the user chose.
                                            if (progressValue == 200) {
                                                new WarningDialog(mContext, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                                    @Override
                                                    public void BtnClickOK() {

                                                    }
                                                });
                                                UpdateCheck(BuPosition);
                                            } else {
                                                // Same three-way dispatch as the no-change path: 255
                                                // sets result 1 and finishes, 254 finishes, and a
                                                // list index opens that page.
                                                if (BuPosition == 255) {
                                                    setResult(1);
                                                    finish();
                                                } else if (BuPosition == 254) {
                                                    finish();
                                                } else {
                                                    UpdateCheck(BuPosition);
                                                }
                                            }
                                        }
                                    });
                                    break;
                                }
                            }
                        }
                    }).start();
                }

                @Override //NO
                public void BtnClickNO(int BuPosition) {
                    // Declining to save drops the edits. For back or home the screen simply
                    // leaves; for a list row, UpdateConfig reloads the stored values before that
                    // page is drawn.
                    if (BuPosition == 255) {
                        setResult(1);
                        finish();
                    } else if (BuPosition == 254) {
                        finish();
                    } else {
                        UpdateConfig();
                        UpdateCheck(BuPosition);
                    }
                }
            }, position);
        } else {
            // Nothing to save, so the destination is taken at once.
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

    /**
     * Rebuilds the menu adapter from scratch; it is called again after each edit and page switch,
     * so the adapter always gets the current selectPostion.
     */
    void UpdateMainList() {
        String text[] = new String[]{
                getString(R.string.frequency_settings_btb_generator_protection),
        };
        maxPostion = 1;
        ArrayList<HashMap<String, String>> listTextArray = new ArrayList<>();
        for (int i = 0; i < maxPostion; i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("TextDescript", text[i]);
            map.put("TextValue", ">");
            listTextArray.add(map);
        }
        // Pads the list to six rows with blank entries. With maxPostion = 1 this adds 5 empty
        // rows, and those rows are excluded by the maxPostion check in ListItemClickEvent.
        if (maxPostion < 6) {
            for (int i = 0; i < 6 - maxPostion; i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("TextDescript", "");
                map.put("TextValue", "");
                listTextArray.add(map);
            }
        }
        // Created only on the first call, so the same flags array is reused by every later
        // rebuild.
        if (listQuick == null) {
            listQuick = new boolean[maxPostion];
            Arrays.fill(listQuick, false);
        }
        SystemSettingAdapter adapter = new SystemSettingAdapter(this, listTextArray, R.layout.list_layout_function
                , new String[]{"TextDescript", "TextValue"}
                , new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function}, listQuick, selectPostion, listMainRowWidth, listMainRowHeight);
        listMain.setAdapter(adapter);
    }

    void UpdateNotificationList(float textSize) {
        ArrayList<HashMap<String, Object>> listArray = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_1));
        listArray.add(map);
        // Builds the help list from a single string entry and hands it and textSize to
        // NotificationAdapter.
        NotificationAdapter adapter = new NotificationAdapter(this, listArray, new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2}
                , new String[]{"TextDescript", "TextTitle"}, new int[]{R.id.TextDescript, R.id.TextTitle}, textSize);
        //Add divider line
        int iDivideHeght = listNotification.getHeight() * 10 / 369;
        listNotification.setDividerHeight(iDivideHeght);
        listNotification.setAdapter(adapter);
    }

    void UpdateCheck(int position) {
        UpdateLayout(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    void UpdateLayout(int id) {
        // selectPostion is set before the list is rebuilt, so the adapter receives the new
        // selection. An id with no case below only changes the selection and the list.
        selectPostion = id;
        UpdateMainList();
        switch (id) {
            case 0: {
                // The page views and their listeners are built once, on the first visit. Later
                // visits just make the frame visible again, and the working values are refreshed
                // below in both cases.
                if (frameLayoutGenerator == null) {
                    frameLayoutGenerator = new FrameLayout(mContext);
                    textViewGOFSTitle = new TextView(mContext);
                    textViewGOFSValue = new TextView(mContext);
                    textViewGUFSTitle = new TextView(mContext);
                    textViewGUFSValue = new TextView(mContext);
                    textViewGOAFPDTitle = new TextView(mContext);
                    textViewGOAFPDValue = new TextView(mContext);
                    textViewGUAFPDTitle = new TextView(mContext);
                    textViewGUAFPDValue = new TextView(mContext);
                    checkBoxWarning = new CheckBox(mContext);
                    checkBoxShutdown = new CheckBox(mContext);
                    textViewGOFSValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            // The numeric pad writes its result only when isDone is true.
                            // Cancelling leaves intGOFS and the shown text unchanged.
                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isDone, int iValue, int iPntPos, int option) {
                                    if (isDone) {
                                        intGOFS = iValue;
                                        textViewGOFSValue.setText(iValue + " Hz");
                                        // The menu is rebuilt after each accepted value.
                                        UpdateMainList();
                                    }
                                }
                            }, 75, 51).show(textViewGOFSValue);
                        }
                    });
                    textViewGOAFPDValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            // Same pattern as the first value: an accepted entry goes into
                            // intGOAFPD and is shown in seconds.
                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isDone, int iValue, int iPntPos, int option) {
                                    if (isDone) {
                                        intGOAFPD = iValue;
                                        textViewGOAFPDValue.setText(iValue + " sec");
                                        UpdateMainList();
                                    }
                                }
                            }, 99, 0).show(textViewGOAFPDValue);
                        }
                    });
                    textViewGUFSValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            // An accepted entry goes into intGUFS and is shown in Hz.
                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isDone, int iValue, int iPntPos, int option) {
                                    if (isDone) {
                                        intGUFS = iValue;
                                        textViewGUFSValue.setText(iValue + " Hz");
                                        UpdateMainList();
                                    }
                                }
                            }, 59, 40).show(textViewGUFSValue);
                        }
                    });
                    textViewGUAFPDValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            // An accepted entry goes into intGUAFPD and is shown in seconds.
                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isDone, int iValue, int iPntPos, int option) {
                                    if (isDone) {
                                        intGUAFPD = iValue;
                                        textViewGUAFPDValue.setText(iValue + " sec");
                                        UpdateMainList();
                                    }
                                }
                            }, 99, 0).show(textViewGUAFPDValue);
                        }
                    });
                    checkBoxWarning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            Log.d(TAG, "Warning");
                            if (isChecked) {
                                // The two boxes act as one choice. setChecked fires the other
                                // box's listener only when its state changes. Ticking Shutdown
                                // sets intGUA to 1 and unticks Warning, whose listener also
                                // computes 1, so the pair never ends up both checked or both
                                // clear.
                                intGUA = 0;
                            } else {
                                intGUA = 1;
                            }
                            checkBoxWarning.setChecked(intGUA != 1);
                            checkBoxShutdown.setChecked(intGUA == 1);
                        }
                    });
                    checkBoxShutdown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            Log.d(TAG, "Shutdown");
                            if (isChecked) {
                                // Mirror of the Warning listener. Ticking Shutdown gives 1,
                                // clearing it gives 0, and both boxes are then resynced from
                                // intGUA.
                                intGUA = 1;
                            } else {
                                intGUA = 0;
                            }
                            checkBoxWarning.setChecked(intGUA != 1);
                            checkBoxShutdown.setChecked(intGUA == 1);
                        }
                    });

                    // The views are passed in the order: over-speed value, its delay, under-speed
                    // value, its delay, then the two checkboxes, followed by the twelve label
                    // strings.
                    BTBLayout.LayoutFrequenProtectionAMF10(mContext, frameview, frameLayoutGenerator, textViewGOFSTitle, textViewGOFSValue, textViewGOAFPDTitle, textViewGOAFPDValue, textViewGUFSTitle, textViewGUFSValue, textViewGUAFPDTitle, textViewGUAFPDValue, checkBoxWarning, checkBoxShutdown
                            , new String[]{
                                    getString(R.string.frequency_settings_btb_generator_protection), getString(R.string.frequency_settings_over_speed_gcu100), getString(R.string.frequency_settings_btb_over_setting_adj),
                                    getString(R.string.frequency_settings_over_speed_delay_gcu100), getString(R.string.frequency_settings_over_speed_delay_range_gcu100),
                                    getString(R.string.frequency_settings_under_speed_gcu100), getString(R.string.frequency_settings_btb_under_setting_adj),
                                    getString(R.string.frequency_settings_under_speed_delay_gcu100), getString(R.string.frequency_settings_over_speed_delay_range_gcu100),
                                    getString(R.string.frequency_settings_under_speed_alarm_gcu100), getString(R.string.warning), getString(R.string.shutdown)
                            });
                } else {
                    frameLayoutGenerator.setVisibility(View.VISIBLE);
                }
                // The page can be edited only when intSwitchMode is 1 and settings are enabled;
                // otherwise the whole frame is disabled.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutGenerator, (AMF10Activity.infoClass.intSwitchMode == 1) && AMF10Activity.infoClass.bEnableSetting);
                // The texts are refreshed from the working values on every visit, so values
                // reloaded by a NO answer are shown. Colors go back to black on each visit.
                textViewGOFSValue.setText(intGOFS + " Hz");
                textViewGOFSValue.setTextColor(Color.BLACK);
                textViewGUFSValue.setText(intGUFS + " Hz");
                textViewGUFSValue.setTextColor(Color.BLACK);
                textViewGOAFPDValue.setText(intGOAFPD + " sec");
                textViewGOAFPDValue.setTextColor(Color.BLACK);
                textViewGUAFPDValue.setText(intGUAFPD + " sec");
                textViewGUAFPDValue.setTextColor(Color.BLACK);
                // Any intGUA value other than 1 is shown as Warning.
                checkBoxWarning.setChecked(intGUA != 1);
                checkBoxShutdown.setChecked(intGUA == 1);

                // The help panel is hidden once a settings page takes its place.
                if (viewNotification != null) viewNotification.setVisibility(View.GONE);
                break;
            }
        }
    }
}
