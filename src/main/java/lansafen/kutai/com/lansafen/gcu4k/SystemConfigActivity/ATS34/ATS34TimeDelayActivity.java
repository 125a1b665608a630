/*
 * Edits the ATS34 transfer time-delay settings held in configuration words 4 to 8 of
 * ATS34Activity.systemMemBTB. onCreate loads them into int fields through UpdateConfig, and once
 * layout has measured the views it builds a main list of setting rows and a notification panel.
 * Picking a row goes through CheckItemValue, which repacks the fields and asks whether to save if
 * they differ from the stored words; UpdateLayout then shows one detail panel (lead generator
 * choice, each-transfer delay, TDEC, TDOF), building it on first use, and hides the others. The
 * panel editors write straight into the shared fields, and nothing is sent until a save is
 * confirmed. A confirmed save broadcasts a packet to the service, and a worker thread polls
 * progressValue, which ConfigMessageReceiver feeds; back, home and the BACK key pass the ids 0xfe
 * and 0xff through the same check before finishing.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATS34;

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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATS34.ATS34Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.WarningDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.BTBLayout;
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
import java.util.Map;

// Time Delay Activity
public class ATS34TimeDelayActivity extends Activity {

    private static final String TAG = "ATS34TimeDelayActivity";

    //ui object
    Context mContext;
    ImageButton btnBack, btnHome;
    View viewMain, viewNotification;
    /**
     * frameview receives the notification view and is passed to the layout helpers that build each
     * detail panel; frameMain and frameLayoutBottom are only watched for their first layout.
     */
    FrameLayout frameLayoutBottom, frameMain, frameview;
    ListView listMain;
    ListView listNotification;
    /**
     * Number of real setting rows from the resource array; rows at or beyond this index are blank
     * padding and their clicks are ignored.
     */
    int maxPostion;
    int listItemHeight;

    //lead generate ui object
    FrameLayout frameLayoutLead, frameLayoutLeadSub1, frameLayoutLeadSub2;
    ListView listViewLead;
    TextView textViewDutyCycleTitle, textViewDutyCycleValue, textViewDutyCycleUnit;
    TextView textViewNumStartTitle, textViewNumStartValue, textViewNumStartUnit;

    //other object
    ProcessDialog processDialog = null;
    int _deviceNumber;
    int deviceType;
    LocalBroadcastManager localBroadcastManager;
    /**
     * Both are 0 until the first listMain layout callback sets them; UpdateMainList hands them to
     * the adapter, which is why the main list is first built inside that callback.
     */
    int listMainRowHeight, listMainRowWidth;
    float textSize;
    /**
     * Index of the detail panel in view, or an id that UpdateLayout has no case for (255 at start,
     * or 0xfe/0xff after a failed save); passed to the main list adapter and checked by the row
     * click guard.
     */
    int selectPostion;
    ConfigMessageReceiver configMessageReceiver;
    Handler mHandler = new Handler();
    /**
     * Written by the receiver callback on the main thread and read by the save polling thread,
     * hence volatile; 100 or more ends the poll, and 200 is treated as a failed write.
     */
    volatile int progressValue = 0;
    /**
     * Allocated once, sized to the number of real rows and filled with false; the same array goes
     * to every adapter that UpdateMainList creates.
     */
    boolean[] listQuick = null;

    /**
     * intLead is the 4-bit lead code from word 4; intDutyCycle and intNumStart are the low byte
     * and bits 8 to 11 of word 5; listViewLeadItemHeight is a quarter of the measured lead list
     * height.
     */
    int intLead, intDutyCycle, intNumStart, listViewLeadItemHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        frameview = findViewById(R.id.FrameView);
        // 255 matches no case in UpdateLayout, so at start no detail panel is chosen and the
        // notification view stays in sight.
        selectPostion = 255;

        // Stays visible until a detail panel is shown; nothing in this class makes it visible
        // again afterwards.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);
        viewMain = findViewById(R.id.viewSystemSetting);

        btnBack = new ImageButton(mContext);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        frameMain = findViewById(R.id.frameMain);
        // Runs after the first layout to place the back button in the title frame; btnBack is read
        // at that time, not when the listener is registered.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first, so the button is added once and not again on every later layout
                // pass.
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameTitle = viewMain.findViewById(R.id.frameMainTitle);
                VoltageSettingLayout.setSystemBackButton(mContext, frameTitle, btnBack);
            }
        });

        listMain = viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the sizing and list building below happen only once.
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textViewTitle = viewMain.findViewById(R.id.TextTitle);
                textViewTitle.setText(getResources().getString(R.string.system_setting_time_delay));

                // Seven rows fill the list height. The text size does the integer division before
                // the float factor: a height of 490 gives rows of 70, then 70*15/51 = 20, times
                // 1.3 = 26 px.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();
                textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.3f);
                textSize = listMainRowHeight * 15 / 51 * 1.3f;

                float desireWidth = Layout.getDesiredWidth(textViewTitle.getText().toString(), 0, textViewTitle.getText().length(),
                        textViewTitle.getPaint());
                int marginLeft = (int)(listMainRowWidth * 0.1f);

                // The height is read before the params are replaced with WRAP_CONTENT and set back
                // afterwards, so only the width and position of the title change.
                int height = textViewTitle.getHeight();
                textViewTitle.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textViewTitle.setWidth(listMainRowWidth - marginLeft);
                textViewTitle.setX(marginLeft);
                textViewTitle.setY(0);
                textViewTitle.setHeight(height);

                // Both lists are built here because they need the row size, the text size and the
                // notification list height, which are known only after layout.
                UpdateMainList();
                UpdateNotificationList(textSize);

                TextView textViewNotification = viewNotification.findViewById(R.id.textNotificationTitle);
                textViewNotification.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });

        listNotification = viewNotification.findViewById(R.id.ListNotification);

        // This second instance replaces the one made above. The title layout callback reads
        // btnBack only after onCreate has returned, so the button placed in the title is this one,
        // and back there goes through the unsaved-change check.
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0xfe means back: after any save prompt the screen finishes without setting a
                // result.
                CheckItemValue(0xfe);
            }
        });
        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0xff means home: CheckItemValue ends with setResult(1) before finishing.
                CheckItemValue(0xff);
            }
        });

        frameLayoutBottom = findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int frameHomeWidth = frameLayoutBottom.getWidth();
                int frameHomeHeight = frameLayoutBottom.getHeight();

                // Sizes scale from a 1024 by 81 reference bar; a 1024x81 bar gives a left margin
                // of 25, a top margin of 13 and a 79x54 button.
                int marginTop = frameHomeHeight * 13 / 81;
                int marginLeft = frameHomeWidth * 25 / 1024;
                int imageWidth = frameHomeWidth * 79 / 1024;
                int imageHeight = frameHomeHeight * 54 / 81;
                SystemFunction.setImageButton(btnHome, marginLeft, marginTop, imageWidth, imageHeight);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, imageWidth, imageHeight);
            }
        });

        // Without the shared config the fields stay 0, and CheckItemValue skips the change test,
        // so no save prompt appears.
        if (ATS34Activity.systemMemBTB != null)
            UpdateConfig();

        // Result code 2 is set on a disconnect or a cancelled reconnect, and 1 on idle, the same
        // code home uses.
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void WriteConfigProgress(int number) {
                // Only stores the number; the save polling thread reads it every 100 ms and pushes
                // it to its dialog.
                progressValue = number;
            }

            @Override
            public void Server_disconnect() {
                ATS34TimeDelayActivity.this.setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // The null check keeps repeated reconnect messages from stacking dialogs;
                // ServerIsConnectDevice clears the field so that a later drop shows a new one.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling gives up on the device: the service is told to close
                            // before this screen ends with result 2.
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService());
                            ATS34TimeDelayActivity.this.setResult(2);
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
                ATS34TimeDelayActivity.this.setResult(1);
                finish();
            }

            @Override
            public void UpdateView() {

            }
        });

        // Keeps the low 12 bits of the device number, e.g. 0x1234 becomes 0x234.
        _deviceNumber = ( ATS34Activity.infoClass.deviceInfo.deviceNum & 0xfff);


        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter intentFilterConfig = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentFilterConfig.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilterConfig);

        // One receiver is registered for three actions; the single unregisterReceiver in onDestroy
        // removes all three filters.
        IntentFilter intentFilterIdle = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentFilterIdle.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilterIdle);

        IntentFilter intentFilterMessage = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilterMessage.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilterMessage);
    }

    @Override
    protected void onPause() {
        // Stops the brightness count while the screen is away; onResume restarts it, so the two
        // calls must stay paired.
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
        // Each touch down that reaches the activity itself is reported to the brightness helper;
        // list clicks and the editors report their own touches.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // BACK goes through the unsaved-change check instead of finishing at once; returning
            // false without calling super skips the default back handling.
            case KeyEvent.KEYCODE_BACK:
                CheckItemValue(0xfe);
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    //설정변수 갱신
    void UpdateConfig() {
        //G1~4 Trans
        intLead = (ATS34Activity.systemMemBTB.getSystemConfigGCU4k(4) & 0x0f);
        //Duty cycle and number of starts
        intDutyCycle = (ATS34Activity.systemMemBTB.getSystemConfigGCU4k(5) & 0x00ff);
        // Word 5 packs two values: the low byte is the duty cycle and bits 8 to 11 the number of
        // starts, so 0x0305 gives duty cycle 5 and 3 starts. Bits 12 to 15 are dropped, and
        // CheckItemValue rebuilds the word from these two parts only. Words 6 to 8 are kept to 16
        // bits.
        intNumStart = (ATS34Activity.systemMemBTB.getSystemConfigGCU4k(5) & 0x0f00);
        intNumStart = intNumStart >> 8;
        //Each Trans
        intEachTrans = (ATS34Activity.systemMemBTB.getSystemConfigGCU4k(6) & 0xffff);
        //TDEC
        intTDEC = (ATS34Activity.systemMemBTB.getSystemConfigGCU4k(7) & 0xffff);
        //TDOF
        intTDOF = (ATS34Activity.systemMemBTB.getSystemConfigGCU4k(8) & 0xffff);
    }
    /**
     * Every move away from the current state passes through here, with a row index, 0xfe for back
     * or 0xff for home. When settings may be edited, word 5 is repacked and isConfigChange
     * compares the five fields with words 5, 4, 6, 7 and 8 in that pairing. A change opens
     * SaveDialog, which hands position back as id; with no change the move happens at once.
     */
    void CheckItemValue(final int position) {
        boolean bChange = false;
        // With settings disabled or no config loaded, bChange stays false, so the move happens
        // with no prompt and nothing is written.
        if (ATS34Activity.systemMemBTB != null && ATS34Activity.infoClass.bEnableSetting) {
            // The reverse of UpdateConfig's split: 3 starts and duty cycle 5 give 0x0305.
            int t0 = (intNumStart << 8) | intDutyCycle;
            bChange = ATS34Activity.systemMemBTB.isConfigChange(new int[] {t0, intLead, intEachTrans, intTDEC, intTDOF},
                    new int[] {5, 4, 6, 7, 8});
        }

        if (bChange) {
            new SaveDialog(mContext, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(final int id) {
                    // The packet is copied out of packetInfo into a new array, and that array is
                    // what the broadcast carries.
                    int intLenPacket = ATS34Activity.systemMemBTB.packetInfo.length;
                    int[] packet = new int[intLenPacket];
                    System.arraycopy(ATS34Activity.systemMemBTB.packetInfo.arrays, 0, packet, 0, intLenPacket);

                    // Reset before the broadcast so that a 100 or 200 left over from an earlier
                    // write cannot end this poll at once.
                    progressValue = 0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(packet));
                    // A local dialog, separate from the processDialog field used for reconnects,
                    // so ServerIsConnectDevice never dismisses it.
                    final ProcessDialog processDialog = new ProcessDialog(mContext);
                    processDialog.show();

                    // Polls every 100 ms until the activity is finishing; each pass posts the
                    // current progress to the dialog on the main thread through mHandler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            int count = 0;
                            while (!isFinishing()) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });

                                SystemClock.sleep(100);
                                // count advances only once progress has reached 100, because of
                                // the short-circuit, so the dialog stays for 52 more polls, about
                                // 5.2 s, after the write reports done.
                                if (progressValue >= 100 && count++ > 50) {
                                    processDialog.dismiss();
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 200 counts as failure: a warning is shown and the
                                            // screen stays, via UpdateCheck(id); for 0xfe or 0xff
                                            // that id matches no panel case, so only the selection
                                            // and the main list update.
                                            if (progressValue == 200) {
                                                new WarningDialog(mContext, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                                    @Override
                                                    public void BtnClickOK() {

                                                    }
                                                });

                                                UpdateCheck(id);
                                            } else {
                                                // On success this is the same navigation as the path
                                                // where nothing changed.
                                                if (id == 0xff) {
                                                    setResult(1);
                                                    finish();
                                                } else if (id == 0xfe) {
                                                    finish();
                                                } else {
                                                    UpdateCheck(id);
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

                @Override
                public void BtnClickNO(int id) {
                    // Declining keeps the stored config; for a row switch the fields are first
                    // reloaded by UpdateConfig, which drops the edits.
                    if (id == 0xff) {
                        setResult(1);
                        finish();
                    } else if (id == 0xfe) {
                        finish();
                    } else {
                        UpdateConfig();
                        UpdateCheck(id);
                    }

                }
            }, position);
        } else {
            if (position == 0xff) {
                setResult(1);
                finish();
            } else if (position == 0xfe) {
                finish();
            } else {
                UpdateCheck(position);
            }
        }
    }

    /**
     * Rebuilds the whole main list adapter from the current fields and selectPostion. It runs
     * after every edit and selection change, so the row values show the unsaved fields.
     */
    void UpdateMainList() {
        TypedArray typedArray = getResources().obtainTypedArray(R.array.ats34_config_settings_time_delay);

        //create ListItem's data struct
        ArrayList<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        maxPostion = typedArray.length();

        for (int i = 0; i < maxPostion; i++) {
            //set title amd value
            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));
            //input content base on if you go to single page
            listItem.put("TextValue", ">");
            // Rows 1 to 3 show their delay in seconds; rows 0 and 4 keep the '>' put in above.
            switch (i) {
                case 0:
                    break;
                case 1:     //Each Transduser
                    listItem.put("TextValue", intEachTrans + "sec");
                    break;
                case 2:     //TDEC
                    listItem.put("TextValue", intTDEC + "sec");
                    break;
                case 3:     //TDOF
                    listItem.put("TextValue", intTDOF + "sec");
                    break;
                case 4:
                    break;
                default:
                    break;
            }

            listItems.add(listItem);

        }
        // Pads the list to six rows with blank entries, so 4 real rows get 2 blanks; the click
        // handler ignores these through maxPostion.
        if (maxPostion < 6) {
            for (int i = 0; i < 6 - typedArray.length(); i++) {
                //set title amd value
                Map<String, Object> listItem = new HashMap<String, Object>();
                listItem.put("TextDescript", "");
                listItem.put("TextValue", "");

                listItems.add(listItem);
            }
        }

        if (listQuick == null) {
            listQuick = new boolean[typedArray.length()];
            Arrays.fill(listQuick, false);
        }

        // The adapter receives listQuick, the current selection and the measured row size along
        // with the data.
        SystemSettingAdapter simpleAdapter = new SystemSettingAdapter(this, listItems,
                R.layout.list_layout_function, new String[]{"TextDescript", "TextValue"},
                new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function}, listQuick, selectPostion,
                listMainRowWidth, listMainRowHeight);
        listMain.setAdapter(simpleAdapter);
    }

    /**
     * Builds a one-entry notification list; called once, from the listMain layout callback, with
     * the text size computed there.
     */
    void UpdateNotificationList(float textSize) {
        //create ListItem's data struct
        ArrayList<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();

        Map<String, Object> listItem = new HashMap<String, Object>();
        listItem.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_1));
        listItems.add(listItem);

        NotificationAdapter simpleAdapter = new NotificationAdapter(this, listItems,
                new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
                new String[]{"TextDescript", "TextTitle"},
                new int[]{R.id.TextDescript, R.id.TextTitle}, textSize);
        // The divider scales with the list height using integer division: 369 px gives 10 px, and
        // 200 px gives 5.
        int dividerHeight = (listNotification.getHeight() * 10 / 369);
        listNotification.setDividerHeight(dividerHeight);
        listNotification.setAdapter(simpleAdapter);
    }

    /**
     * Row clicks go through CheckItemValue, so leaving a panel that holds unsaved edits brings up
     * the save prompt first.
     */
    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();

            // Blank padding rows are ignored.
            if (position >= maxPostion)
                return;

            // Clicking the row already in view does nothing, so no prompt appears for it.
            if (selectPostion == position)
                return;
            CheckItemValue(position);
        }
    }

    /**
     * Every navigation path that stays on this screen ends here.
     */
    void UpdateCheck(int selectPostion) {
        UpdateLayout(selectPostion);
    }

    /**
     * Records the selection, rebuilds the main list, then shows the panel for the selection and
     * hides the others. Each panel is built on its first visit; later visits only make it visible
     * and refresh it from the fields. An id with no case here changes only the selection and the
     * list.
     */
    void UpdateLayout(int selectPostion) {
        //update main list
        this.selectPostion = selectPostion;
        UpdateMainList();

        switch (selectPostion) {
            case 0:
                // The first visit builds the lead panel and wires its editors; they write straight
                // into intDutyCycle and intNumStart, so nothing is saved until CheckItemValue
                // runs.
                if (frameLayoutLead == null) {
                    frameLayoutLead = new FrameLayout(mContext);
                    frameLayoutLeadSub1 = new FrameLayout(mContext);
                    frameLayoutLeadSub2 = new FrameLayout(mContext);
                    textViewDutyCycleTitle = new TextView(mContext);
                    textViewDutyCycleValue = new TextView(mContext);
                    textViewDutyCycleUnit = new TextView(mContext);
                    textViewNumStartTitle = new TextView(mContext);
                    textViewNumStartValue = new TextView(mContext);
                    textViewNumStartUnit = new TextView(mContext);
                    listViewLead = new ListView(mContext);
                    listViewLead.setOnItemClickListener(new LeadListItemClickEvent());
                    textViewDutyCycleValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            // ComputerDialog returns the entered value through ComputerDone; only
                            // done = true changes the field and its text.
                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean done, int value, int i2, int intTime) {
                                    if ( done ) {
                                        intDutyCycle = value;
                                        textViewDutyCycleValue.setText("" + intDutyCycle);
                                    }
                                }
                            },250, 0).show(textViewDutyCycleValue);
                        }
                    });
                    textViewNumStartValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean done, int value, int i2, int intTime) {
                                    if ( done ) {
                                        intNumStart = value;
                                        textViewNumStartValue.setText("" + intNumStart);
                                    }
                                }
                            },8, 1).show(textViewNumStartValue);
                        }
                    });
                    // The lead list is filled only after its first layout, because its item height
                    // is a quarter of its measured height.
                    listViewLead.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listViewLead.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            listViewLeadItemHeight = listViewLead.getHeight() / 4;
                            UpdateLeadList();
                        }
                    });
                    //0. G1 ~ G4 Trans
                    VoltageSettingLayout.LayoutLeadGenerator(mContext, frameview, frameLayoutLead, frameLayoutLeadSub1, frameLayoutLeadSub2, listViewLead,
                            textViewDutyCycleTitle, textViewDutyCycleValue, textViewDutyCycleUnit,
                            textViewNumStartTitle, textViewNumStartValue, textViewNumStartUnit,
                            getResources().getStringArray(R.array.array_config_settings_time_delay_lead_generator_trans));
                    // An out-of-range start count is forced to 1 on the first visit only, e.g. a
                    // stored 0 or 12 becomes 1; the repacked word 5 then carries 1.
                    if (intNumStart > 10 || intNumStart < 1) {
                        intNumStart = 1;
                    }

                    textViewDutyCycleValue.setText("" + intDutyCycle);
                    textViewNumStartValue.setText("" + intNumStart);
                } else {
                    frameLayoutLead.setVisibility(View.VISIBLE);
                    // A no answer reloads the fields, so the values and the lead tick are shown again from them.
                    textViewDutyCycleValue.setText("" + intDutyCycle);
                    textViewNumStartValue.setText("" + intNumStart);
                    // Called directly here because listViewLeadItemHeight is already known from
                    // the first visit.
                    UpdateLeadList();
                }
                // Sub-panel rule, repeated in LeadListItemClickEvent and to be kept the same
                // there: lead 0 or 1 shows neither sub-panel, 2 shows the first, and any other
                // value (3 to 15) shows the second.
                if (intLead == 0 || intLead == 1) {
                    frameLayoutLeadSub1.setVisibility(View.GONE);
                    frameLayoutLeadSub2.setVisibility(View.GONE);
                } else if (intLead == 2) {
                    frameLayoutLeadSub1.setVisibility(View.VISIBLE);
                    frameLayoutLeadSub2.setVisibility(View.GONE);
                } else {
                    frameLayoutLeadSub2.setVisibility(View.VISIBLE);
                    frameLayoutLeadSub1.setVisibility(View.GONE);
                }

                // Showing any panel hides the notification view and the other three panels.
                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                if (frameLayoutTDEC != null)
                    frameLayoutTDEC.setVisibility(View.GONE);

                if (frameLayoutTDOF != null)
                    frameLayoutTDOF.setVisibility(View.GONE);

                if (frameLayoutEachTrans != null)
                    frameLayoutEachTrans.setVisibility(View.GONE);
                break;
            case 1:
                // Built once. The editor's parameter has the same name as the field, so the
                // assignment is qualified, and UpdateMainList then refreshes the row value.
                if (frameLayoutEachTrans == null) {
                    frameLayoutEachTrans = new FrameLayout(mContext);
                    textViewEachTransTitle = new TextView(mContext);
                    textViewEachTransValue = new TextView(mContext);
                    textViewEachTransValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean done, int intEachTrans, int i1, int i2) {
                                    if (done) {
                                        ATS34TimeDelayActivity.this.intEachTrans = intEachTrans;
                                        textViewEachTransValue.setText(ATS34TimeDelayActivity.this.intEachTrans + " sec");
                                        UpdateMainList();
                                    }
                                }
                            }, 250, 0).show(textViewEachTransValue);
                        }
                    });
                    //1. Each Transfer Transduser
                    BTBLayout.LayoutTimeDelay(mContext, frameview, frameLayoutEachTrans, textViewEachTransTitle, textViewEachTransValue,
                            getResources().getStringArray(R.array.array_config_settings_time_delay_g1_trans));
                    textViewEachTransValue.setTextColor(Color.BLACK);
                } else {
                    frameLayoutEachTrans.setVisibility(View.VISIBLE);
                }
                // Editing is allowed only in switch mode 2 with settings enabled; this is checked
                // again on each visit.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutEachTrans, ATS34Activity.infoClass.intSwitchMode == 2
                        && ATS34Activity.infoClass.bEnableSetting);
                // Text and colour are set on every visit so the panel shows the current field,
                // also after a no answer has reloaded it.
                textViewEachTransValue.setText(intEachTrans + " sec");
                textViewEachTransValue.setTextColor(Color.BLACK);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                if (frameLayoutTDEC != null)
                    frameLayoutTDEC.setVisibility(View.GONE);

                if (frameLayoutTDOF != null)
                    frameLayoutTDOF.setVisibility(View.GONE);

                if (frameLayoutLead != null)
                    frameLayoutLead.setVisibility(View.GONE);
                break;
            case 2:
                // The same build-once pattern as the each-transfer panel, for intTDEC.
                if (frameLayoutTDEC == null) {
                    frameLayoutTDEC = new FrameLayout(mContext);
                    textViewTDECTitle = new TextView(mContext);
                    textViewTDECValue = new TextView(mContext);
                    textViewTDECValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean done, int intTDEC, int i1, int i2) {
                                    if (done) {
                                        ATS34TimeDelayActivity.this.intTDEC = intTDEC;
                                        textViewTDECValue.setText(ATS34TimeDelayActivity.this.intTDEC + " sec");
                                        UpdateMainList();
                                    }
                                }
                            }, 250, 0).show(textViewTDECValue);
                        }
                    });
                    //2. TDEC timer
                    BTBLayout.LayoutTimeDelay(mContext, frameview, frameLayoutTDEC, textViewTDECTitle, textViewTDECValue,
                            getResources().getStringArray(R.array.array_config_settings_time_delay_tdec));
                    textViewTDECValue.setTextColor(Color.BLACK);
                } else {
                    frameLayoutTDEC.setVisibility(View.VISIBLE);
                }
                // The same enable rule as the other timer panels, checked on each visit.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutTDEC, ATS34Activity.infoClass.intSwitchMode == 2
                        && ATS34Activity.infoClass.bEnableSetting);
                textViewTDECValue.setText(intTDEC + " sec");
                textViewTDECValue.setTextColor(Color.BLACK);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                if (frameLayoutEachTrans != null)
                    frameLayoutEachTrans.setVisibility(View.GONE);

                if (frameLayoutTDOF != null)
                    frameLayoutTDOF.setVisibility(View.GONE);

                if (frameLayoutLead != null)
                    frameLayoutLead.setVisibility(View.GONE);
                break;
            case 3:
                // The same build-once pattern as the each-transfer panel, for intTDOF.
                if (frameLayoutTDOF == null) {
                    frameLayoutTDOF = new FrameLayout(mContext);
                    textViewTDOFTitle = new TextView(mContext);
                    textViewTDOFValue = new TextView(mContext);
                    textViewTDOFValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();
                            new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean done, int intTDOF, int i1, int i2) {
                                    if (done) {
                                        ATS34TimeDelayActivity.this.intTDOF = intTDOF;
                                        textViewTDOFValue.setText(ATS34TimeDelayActivity.this.intTDOF + " sec");
                                        UpdateMainList();
                                    }
                                }
                            }, 99, 0).show(textViewTDOFValue);
                        }
                    });
                    //3. TDOF timer
                    BTBLayout.LayoutTimeDelay(mContext, frameview, frameLayoutTDOF, textViewTDOFTitle, textViewTDOFValue,
                            getResources().getStringArray(R.array.array_config_settings_time_delay_tdof));
                    textViewTDOFValue.setTextColor(Color.BLACK);
                } else {
                    frameLayoutTDOF.setVisibility(View.VISIBLE);
                }
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutTDOF, ATS34Activity.infoClass.intSwitchMode == 2
                        && ATS34Activity.infoClass.bEnableSetting);
                textViewTDOFValue.setText(intTDOF + " sec");
                textViewTDOFValue.setTextColor(Color.BLACK);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                if (frameLayoutEachTrans != null)
                    frameLayoutEachTrans.setVisibility(View.GONE);

                if (frameLayoutTDEC != null)
                    frameLayoutTDEC.setVisibility(View.GONE);

                if (frameLayoutLead != null)
                    frameLayoutLead.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fields for the three timer panels, created on first use in UpdateLayout; the values start at
     * 0 and UpdateConfig sets them from words 6, 7 and 8.
     */
    FrameLayout frameLayoutEachTrans, frameLayoutTDEC, frameLayoutTDOF;
    TextView textViewEachTransTitle, textViewEachTransValue, textViewTDECTitle, textViewTDECValue, textViewTDOFTitle, textViewTDOFValue;
    int intEachTrans = 0, intTDEC = 0, intTDOF = 0;

    //set the option of each click control
    class LeadListItemClickEvent implements AdapterView.OnItemClickListener {
        /**
         * The list position is stored as the lead code itself, so the order of the lead resource
         * array must match the codes kept in word 4. The sub-panels, the tick list and the main
         * list are refreshed at once, but nothing is saved yet.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
            //set G1~4 Trans Value
            intLead = position;
            //set VisibleView
            if (intLead == 0 || intLead == 1) {
                frameLayoutLeadSub1.setVisibility(View.GONE);
                frameLayoutLeadSub2.setVisibility(View.GONE);
            } else if (intLead == 2) {
                frameLayoutLeadSub1.setVisibility(View.VISIBLE);
                frameLayoutLeadSub2.setVisibility(View.GONE);
            } else {
                frameLayoutLeadSub2.setVisibility(View.VISIBLE);
                frameLayoutLeadSub1.setVisibility(View.GONE);
            }
            //main view update
            UpdateLeadList();
            //update main list
            UpdateMainList();
        }
    }

    /**
     * Rebuilds the lead choice list with a tick on the row equal to intLead, passing the item
     * height measured in UpdateLayout and the enable rule used by the timer panels. If intLead is
     * past the end of the array, no row gets a tick.
     */
    void UpdateLeadList() {
        TypedArray typedArrayValue = getResources().obtainTypedArray(R.array.array_select_lead_generator_value);

        //create ListItem's data struct
        ArrayList<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();

        for (int i = 0; i < typedArrayValue.length(); i++) {
            Map<String, Object> listItem = new HashMap<String, Object>();
            if (i == intLead)
                listItem.put("ImageTick", "true");
            else
                listItem.put("ImageTick", "false");

            listItem.put("TextDescript", getResources().getString(typedArrayValue.getResourceId(i, 0)));

            listItems.add(listItem);
        }
        //create adapter and config it
        LanguageAdapter simpleAdapter = new LanguageAdapter(this, listItems,
                R.layout.list_layout_language, new String[]{"ImageTick", "TextDescript"},
                new int[]{R.id.ImageTick, R.id.TextDescript}, intLead, listViewLeadItemHeight,
                (ATS34Activity.infoClass.intSwitchMode == 2
                        && ATS34Activity.infoClass.bEnableSetting));
        listViewLead.setAdapter(simpleAdapter);
    }
}
