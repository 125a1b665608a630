/*
 * Edits the frequency-protection settings of two sources, G1 and G2, which are held in
 * ATS33Activity.systemMemBTB at config words 14–16 and 20–22. UpdateConfig copies those words into
 * fields. A side list built by UpdateMainList lets the user pick a source, and UpdateLayout builds
 * that source's panel on first use and refreshes it on each visit; panel edits change only the
 * fields. Every way of moving on (a list click, the back key or the home button) goes through
 * CheckItemValue, which compares the fields with the stored config and offers to save first. A
 * save broadcasts the config packet, and a worker thread polls progressValue, which
 * ConfigMessageReceiver updates, until the write ends or the activity is finishing.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATS33;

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
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATS33.ATS33Activity;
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

/**
 * Result codes set here are 1 after the home button or an idle report, and 2 after a disconnect or
 * a cancelled reconnect. The back path finishes without calling setResult.
 */
public class ATS33FrequencyActivity extends Activity {

    private static final String TAG = ATS33FrequencyActivity.class.getSimpleName();
    /**
     * One receiver instance serves the config, idle and message actions; its callbacks drive
     * progressValue, the reconnect dialog and the exits below.
     */
    ConfigMessageReceiver configMessageReceiver;
    Context mContext;

    /**
     * Reconnect wait dialog. It is null until a reconnect report arrives and is reset to null when
     * ServerIsConnectDevice dismisses it.
     */
    ProcessDialog processDialog = null;
    LocalBroadcastManager localBroadcastManager;

    ///////////////////////////Local
    int deviceType;

    ///////////前景///////////////
    FrameLayout frameview;
    /**
     * viewNotification is inflated into frameview in onCreate; viewMain is the list side already
     * in the content layout.
     */
    View viewNotification , viewMain;
    ListView listNotification , listMain;
    FrameLayout frameMain , frameLayoutBottom;
    /**
     * maxPostion counts the real rows from the resource array, and blank padding rows lie past it.
     * selectPostion is the open panel's row, or 0xff while none is open; 0xff matches no real row
     * while the array has fewer than 255 entries.
     */
    int listMainRowWidth , listMainRowHeight , maxPostion , selectPostion;
    /**
     * btnHome is placed in the bottom bar and btnBack in the main title bar, both once their
     * frames have been laid out.
     */
    ImageButton btnBack , btnHome;

    //layoutComp
    FrameLayout frameLayoutUtility , frameLayoutGenerator;
    /**
     * Inner frames holding the value and delay rows; each is hidden, with its Disable label shown
     * instead, while protection for that source is off.
     */
    FrameLayout frameLayoutUtilitySub,frameLayoutGeneratorSub;
    TextView textViewG2Disable,textViewG2FPTitle,textViewG2OFSTitle,textViewG2OFSValue,textViewG2UFSTitle,textViewG2UFSValue,textViewG2AFPDTitle,textViewG2AFPDValue;
    Switch switchTransG2;
    TextView textViewG1Disable,textViewG1FPTitle,textViewG1OFSTitle,textViewG1OFSValue,textViewG1UFSTitle,textViewG1UFSValue,textViewG1AFPDTitle,textViewG1AFPDValue;
    Switch switchTransG1;

    /**
     * Working copies of config words 14, 15, 20, 21, 16 and 22, in that order. Panel edits change
     * only these, and CheckItemValue compares them with the stored config.
     */
    int intG1OFS,intG1UFS,intG2OFS,intG2UFS,intG1AFPD,intG2AFPD;
    /**
     * Derived from the delay words: a source counts as enabled whenever its AFPD value is nonzero,
     * and switching it off writes 0 back.
     */
    boolean bG1FP,bG2FP;


    /**
     * Created on the main thread with the activity, so runnables posted from the save worker run
     * on the UI thread, where views may be touched.
     */
    Handler mHandler = new Handler();
    /**
     * Written by the receiver callback and read by the save worker thread, hence volatile. The
     * worker treats 100 or more as the end of the write and exactly 200 as a failure.
     */
    volatile int progressValue = 0;

    /**
     * Title text size in pixels, computed once from the row height and reused for the notification
     * list and its title.
     */
    float textSize;
    int listItemHeight;


    /**
     * Per-row flags passed to SystemSettingAdapter. The array is allocated once, sized to the real
     * rows, and left all false here.
     */
    boolean[] listQuick = null;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        frameview = (FrameLayout) findViewById(R.id.FrameView);
        // Starting with no panel selected lets the first click on any real row pass the repeat
        // check in ListItemClickEvent.
        selectPostion = 0xff;
        // The notification view fills the content area until a panel opens. UpdateLayout hides it,
        // and nothing in this class shows it again.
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

        //Start  Main
        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        ViewTreeObserver vto1 = frameMain.getViewTreeObserver();
        // View sizes are not known in onCreate, so sizing waits for the first layout pass. Each of
        // these listeners removes itself so it runs only once.
        vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameMainTitle = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                // btnBack is read here, when layout runs after onCreate has returned, so the
                // button placed is the later one whose click calls CheckItemValue(0xfe).
                VoltageSettingLayout.setSystemBackButton(mContext,frameMainTitle,btnBack);
            }
        });
        //End  Main

        //Start  Main List
        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        // Row clicks go through ListItemClickEvent, which ignores padding rows and the row that is
        // already open.
        listMain.setOnItemClickListener(new ListItemClickEvent());
        ViewTreeObserver vto3 = listMain.getViewTreeObserver();
        vto3.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                TextView mTitle = (TextView) viewMain.findViewById(R.id.TextTitle);
                mTitle.setText(getResources().getString(R.string.system_setting_frequency));

                // The list height is split into seven row heights; for example, a 700 px list
                // gives 100 px rows.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();

                // The integer division happens before the float factor. With 100 px rows,
                // 100*15/51 is 29, and 29*1.3 gives 37.7 px.
                mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.3f);
                textSize = listMainRowHeight * 15 / 51 * 1.3f;

                Layout.getDesiredWidth(mTitle.getText().toString(), 0, mTitle.getText().length(), mTitle.getPaint());
                // The title is inset by a tenth of the row width and keeps its measured height.
                // For example, a 600 px list gives a 60 px offset and a 540 px title width.
                int drawOffset = (int) ((float) listMainRowWidth * 0.1f);
                int textHeight = mTitle.getHeight();
                mTitle.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
                mTitle.setWidth(listMainRowWidth - drawOffset);
                mTitle.setX((float)drawOffset);
                mTitle.setY(0);
                mTitle.setHeight(textHeight);
                // Both lists are built only here because the adapter is given listMainRowWidth and
                // listMainRowHeight, which are 0 until this pass has set them.
                UpdateMainList();
                UpdateNotificationList(textSize);
                ((TextView) viewNotification.findViewById(R.id.textNotificationTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });
        //Start  Notification List
        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);
        //End  Notification List

        btnBack = new ImageButton(this);
        // Back and home both go through CheckItemValue with the sentinel positions 0xfe and 0xff,
        // which no list row uses, so unsaved edits are caught before leaving.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(0xfe);
            }
        });

        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(0xff);
            }
        });

        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        ViewTreeObserver vio2 = frameLayoutBottom.getViewTreeObserver();
        vio2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // middleHeight holds the bar's width, and positions scale from a 1024 by 81
                // layout. addView sizes the button to 79/1024 of the width and 54/81 of the
                // height. For a 2048 by 162 bar that is 158 by 108, and setImageButton also
                // receives 50 and 26.
                int middleHeight = frameLayoutBottom.getWidth();
                int bottomHeight = frameLayoutBottom.getHeight();
                int headStartY = bottomHeight * 13 / 81;
                SystemFunction.setImageButton(btnHome,middleHeight * 25 / 1024, headStartY, middleHeight * 79 / 1024, bottomHeight * 54 / 81);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, middleHeight * 79 / 1024, bottomHeight * 54/ 81);
            }
        });


        // Without the shared config the six fields stay 0 and both sources start disabled;
        // CheckItemValue also skips its change check in that case.
        if (ATS33Activity.systemMemBTB!=null){
            UpdateConfig();
        }

        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void WriteConfigProgress(int progressValue) {
                // Only stores the value; the save worker reads it on its next 100 ms tick.
                ATS33FrequencyActivity.this.progressValue = progressValue;
            }

            @Override
            public void UpdateView() {
            }

            @Override
            public void Server_disconnect() {
                // Result 2 is also set when the user cancels the reconnect dialog below.
                ATS33FrequencyActivity.this.setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // The null check keeps a second reconnect report from opening another dialog while
                // one is already up.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling the wait asks the service to close and leaves with result
                            // 2, the same code as a disconnect.
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService());
                            ATS33FrequencyActivity.this.setResult(2);
                            finish();
                        }
                    });
                    processDialog.setMeg(getString(R.string.dialog_reconnect_device));
                    processDialog.show();
                }
            }

            @Override
            public void ServerIsConnectDevice() {
                // Clearing the field lets a later reconnect report open a fresh dialog.
                if (processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void getIdle() {
                // An idle report leaves with result 1, the same code the home path sets.
                ATS33FrequencyActivity.this.setResult(1);
                finish();
            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter configFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        configFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // The same receiver instance is registered for three actions, and the single unregister in
        // onDestroy drops all three filters.
        localBroadcastManager.registerReceiver(configMessageReceiver, configFilter);

        IntentFilter IntentFilter1 = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        IntentFilter1.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, IntentFilter1);

        IntentFilter fileterMessage = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        fileterMessage.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, fileterMessage);
    }

    //Start LifeCircle
    @Override
    protected void onPause() {
        // UserPanel.brightness is static and may be null, so every use is guarded. These calls are
        // reversed by StartCount and SetInApp(true) in onResume.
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
        // Only ACTION_DOWN counts as a touch, so one gesture reports once however far it moves.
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
            // super.onKeyDown is not called for back, so the key does not close the screen on its
            // own. Leaving happens only through CheckItemValue, after any save prompt.
            CheckItemValue(0xfe);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //End LifeCircle

    void UpdateConfig(){
        // Each word is masked to its low 16 bits, so a returned -1 becomes 65535.
        intG1OFS = 0xFFFF & ATS33Activity.systemMemBTB.getSystemConfigGCU4k(14);
        intG1UFS= 0xFFFF & ATS33Activity.systemMemBTB.getSystemConfigGCU4k(15);
        intG2OFS = 0xFFFF & ATS33Activity.systemMemBTB.getSystemConfigGCU4k(20);
        intG2UFS= 0xFFFF & ATS33Activity.systemMemBTB.getSystemConfigGCU4k(21);
        intG1AFPD = 0xFFFF & ATS33Activity.systemMemBTB.getSystemConfigGCU4k(16);
        intG2AFPD = 0xFFFF & ATS33Activity.systemMemBTB.getSystemConfigGCU4k(22);
        // Enabled means a nonzero delay: a stored delay of 10 gives true and 0 gives false.
        bG1FP= intG1AFPD != 0?true:false;
        bG2FP= intG2AFPD != 0?true:false;
    }



    /**
     * position is a row index, 0xfe for back or 0xff for home. Changes are looked for only when
     * the shared config exists and bEnableSetting is set. With no change it acts at once;
     * otherwise SaveDialog passes position back as value to the branch the user picks.
     */
    void CheckItemValue(final int position) {
        boolean bChange = false;
        if (ATS33Activity.systemMemBTB != null) {
            if (ATS33Activity.infoClass.bEnableSetting)   {
                // temp1 and temp2 are paired by index, so each value must stay in the same slot as
                // its config word. Reordering one array without the other would compare the wrong
                // words.
                int[] temp1 = {intG1OFS, intG1UFS, intG2OFS, intG2UFS, intG1AFPD, intG2AFPD};
                int[] temp2 = {14, 15, 20, 21, 16, 22};
                bChange = ATS33Activity.systemMemBTB.isConfigChange(temp1, temp2);
            }
        }
        if (bChange == true) {
            //Do save ?
            new SaveDialog(mContext, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(final int value) {
                    // The first packetInfo.length entries of packetInfo.arrays are copied into a
                    // new array, and that copy is what gets broadcast.
                    int index = ATS33Activity.systemMemBTB.packetInfo.length;
                    int[] data = new int[index];
                    System.arraycopy(ATS33Activity.systemMemBTB.packetInfo.arrays, 0, data, 0, index);
                    // Reset before sending so the worker does not act on a previous save's 100 or
                    // 200.
                    progressValue = 0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(data));
                    // A local dialog, separate from the reconnect dialog held in the field of the
                    // same name.
                    final ProcessDialog processDialog = new ProcessDialog(mContext);
                    processDialog.show();
                    new Thread(new Runnable() {
                        public void run() {
                            // poll the write progress; once it reaches 100, wait about 5 more seconds
                            int temp = 0;
                            // Each 100 ms tick posts the current progress to the dialog. Once
                            // progress first reaches 100 or more, the loop runs until temp passes
                            // 50, which is 52 more ticks or about 5.2 seconds. The loop also ends
                            // when the activity is finishing.
                            while (!isFinishing()) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // display progress
                                        processDialog.update(progressValue);
                                    }
                                });
                                SystemClock.sleep(100);
                                if (progressValue >= 100) {
                                    if (temp++ > 50) break;
                                }
                            }

                            processDialog.dismiss();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // display status
                                    if (progressValue == 200) {
                                        //Show Alert Failure
                                        new WarningDialog(mContext, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                            @Override
                                            public void BtnClickOK() {
                                            }
                                        });
                                        // After a failure the screen stays. For a row, that row's
                                        // panel opens. For 0xff or 0xfe, UpdateLayout matches no
                                        // case, so it only stores selectPostion and rebuilds the
                                        // list.
                                        UpdateCheck(value);
                                    } else {
                                        // On success, home leaves with result 1, back leaves
                                        // without a result, and a row index opens that row's
                                        // panel.
                                        if (value == 0xff) {
                                            setResult(1);
                                            finish();
                                        } else if (value == 0xfe) {
                                            finish();
                                        } else {
                                            UpdateCheck(value);
                                        }
                                    }
                                }
                            });
                        }
                    }).start();
                }
                @Override
                public void BtnClickNO(int value) {
                    if (value == 0xff) {
                        setResult(1);
                        finish();
                    } else if (value == 0xfe) {
                        finish();
                    } else {
                        // Declining discards the edits by reloading the fields from the stored
                        // config, and UpdateLayout then reapplies the reloaded values to the
                        // panel. For 0xff and 0xfe the edits are dropped along with the activity.
                        UpdateConfig();
                        UpdateCheck(value);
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
                // Nothing has changed, so it navigates straight away with the same three outcomes
                // as a finished save.
                UpdateCheck(position);
            }
        }
    }

    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness!=null){
                UserPanel.brightness.TouchScreen();
            }
            // Rows at or past maxPostion are the blank padding added by UpdateMainList.
            if (position >= maxPostion) return;
            // Clicking the open row again does nothing, so it brings no save prompt.
            if (selectPostion == position) return;
            CheckItemValue(position);
        }
    }

    /**
     * Builds a new adapter on every call. It therefore runs after each edit and each panel change,
     * so the enable states and selected row always match the fields.
     */
    void UpdateMainList() {
        TypedArray mVActionArray = getResources().obtainTypedArray(R.array.ats33_config_settings_frequency_setting);
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        maxPostion = mVActionArray.length();
        for (int i=0; i<maxPostion; i++) {
            Map<String, String> item = new HashMap<String, String>();
            // Row labels come from the resource ids in the typed array. Rows 0 and 1 show the G1
            // and G2 enable state, and any other row shows ">".
            item.put("TextDescript", getResources().getString(mVActionArray.getResourceId(i, 0)));
            item.put("TextValue", ">");
            switch (i){
                case 0:
                    if (bG1FP)item.put("TextValue","Enable");
                    else item.put("TextValue","Disable");
                    break;
                case 1:
                    if (bG2FP)item.put("TextValue","Enable");
                    else item.put("TextValue","Disable");
                    break;
            }
            data.add(item);
        }
        // Pads the list to six rows; for example, two real rows get four blank ones, which
        // ListItemClickEvent ignores.
        if (maxPostion < 6) {
            for (int i=0; i<6 - mVActionArray.length(); i++) {
                Map<String, String> item = new HashMap<String, String>();
                item.put("TextDescript", "");
                item.put("TextValue", "");
                data.add(item);
            }
        }
        // Allocated only once, so its size stays at the row count seen on the first call.
        if (listQuick == null) {
            listQuick = new boolean[mVActionArray.length()];
            Arrays.fill(listQuick, false);
        }
        // selectPostion and the row sizes are passed as int values, so the adapter has to be
        // rebuilt whenever they change, as UpdateLayout does.
        SystemSettingAdapter listItemAdapter = new SystemSettingAdapter(this,
                data,
                R.layout.list_layout_function, // ListItem
                new String[]{"TextDescript", "TextValue"},
                new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function},
                listQuick,
                selectPostion,listMainRowWidth,listMainRowHeight

        );
        listMain.setAdapter(listItemAdapter);
    }

    /**
     * Builds a one-item notification list holding the BTB notice text, and passes both item
     * layouts and both keys to NotificationAdapter with the shared text size.
     */
    void UpdateNotificationList(float textSize) {
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        Map<String, String> item = new HashMap<String, String>();
        item.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_1));
        data.add(item);
        int[] listView = new int[]{
                R.layout.list_layout_notification_1,
                R.layout.list_layout_notification_2
        };
        String[] mString = new String[]{
                "TextDescript",
                "TextTitle"
        };
        int[] mLayout = new int[]{
                R.id.TextDescript,
                R.id.TextTitle
        };
        NotificationAdapter listItemAdapter = new NotificationAdapter(this,
                data,
                listView, // ListItem
                mString,
                mLayout,
                textSize
        );
        // Divider height scales from a 369-unit layout: a 369 px list gives 10 px and a 738 px
        // list gives 20 px.
        int dividerHeight = listNotification.getHeight() * 10 / 369;
        listNotification.setDividerHeight(dividerHeight);
        listNotification.setAdapter(listItemAdapter);

    }


    /**
     * Delegates unchanged to UpdateLayout.
     */
    void UpdateCheck(int position) {
        UpdateLayout(position);
    }



    /**
     * Stores the selection before rebuilding the list. Row 0 builds or shows the G1 panel and row
     * 1 the G2 panel, each hiding the other; any other value only rebuilds the list.
     */
    void UpdateLayout(int position) {
        selectPostion = position;
        UpdateMainList();
        switch (position) {
            case 0:
                // The panel is built on the first visit only. Its listeners are attached once, and
                // later visits reuse the same views.
                if (frameLayoutUtility == null) {
                    frameLayoutUtility = new FrameLayout(mContext);
                    frameLayoutUtilitySub = new FrameLayout(mContext);
                    textViewG1Disable = new TextView(mContext);
                    textViewG1FPTitle = new TextView(mContext);
                    switchTransG1 = new Switch(mContext);
                    textViewG1OFSTitle = new TextView(mContext);
                    textViewG1OFSValue = new TextView(mContext);

                    textViewG1UFSTitle = new TextView(mContext);
                    textViewG1UFSValue = new TextView(mContext);

                    textViewG1AFPDTitle = new TextView(mContext);
                    textViewG1AFPDValue = new TextView(mContext);

                    // Set before the listener is attached, so the initial state does not trigger
                    // it.
                    switchTransG1.setChecked(bG1FP);
                    switchTransG1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            bG1FP = isChecked;
                            if (bG1FP){
                                // Turning protection on resets the delay to 10 seconds and turning
                                // it off stores 0. This keeps UpdateConfig's rule that enabled
                                // means a nonzero delay.
                                intG1AFPD = 10;
                                textViewG1AFPDValue.setText(intG1AFPD +" sec");
                                frameLayoutUtilitySub.setVisibility(View.VISIBLE);
                                textViewG1Disable.setVisibility(View.GONE);
                            }else {
                                intG1AFPD = 0;
                                frameLayoutUtilitySub.setVisibility(View.GONE);
                                textViewG1Disable.setVisibility(View.VISIBLE);
                            }
                            // Rebuilds the list so row 0 shows Enable or Disable at once.
                            UpdateMainList();
                        }
                    });

                    textViewG1OFSValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserPanel.brightness!=null){
                                UserPanel.brightness.TouchScreen();
                            }
                            // value1 is stored only when ComputerDone reports b as true; otherwise
                            // the field and text stay as they were. The two numbers after the
                            // listener differ per field and are passed to ComputerDialog
                            // unchanged.
                            ComputerDialog mDialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean b, int value1, int value2, int value3) {
                                    if (b){
                                        // The edit lives only in this field until CheckItemValue
                                        // saves it.
                                        intG1OFS = value1;
                                        textViewG1OFSValue.setText(value1 +" Hz");
                                        UpdateMainList();
                                    }
                                }
                            },75,51);
                            mDialog.show(textViewG1OFSValue);
                        }
                    });

                    textViewG1UFSValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserPanel.brightness!=null){
                                UserPanel.brightness.TouchScreen();
                            }
                            ComputerDialog mDialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean b, int value1, int value2, int value3) {
                                    if (b){
                                        intG1UFS = value1;
                                        textViewG1UFSValue.setText(value1 +" Hz");
                                        UpdateMainList();
                                    }
                                }
                            },59,45);
                            mDialog.show(textViewG1UFSValue);
                        }
                    });

                    textViewG1AFPDValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserPanel.brightness!=null){
                                UserPanel.brightness.TouchScreen();
                            }
                            ComputerDialog mDialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean b, int value1, int value2, int value3) {
                                    if (b){
                                        intG1AFPD = value1;
                                        textViewG1AFPDValue.setText(value1 +" sec");
                                        UpdateMainList();
                                    }
                                }
                            },99,1);
                            mDialog.show(textViewG1AFPDValue);
                        }
                    });

                    // Labels come from a string array. BTBLayout.LayoutVoltageProtection receives
                    // them with frameview and the new views, and this class never adds
                    // frameLayoutUtility to a parent itself.
                    String[] list = getResources().getStringArray(R.array.array_config_setting_g1_frequency_protection);
                    BTBLayout.LayoutVoltageProtection(mContext,frameview,frameLayoutUtility, textViewG1FPTitle, switchTransG1, frameLayoutUtilitySub, textViewG1Disable, textViewG1OFSTitle, textViewG1OFSValue, textViewG1UFSTitle, textViewG1UFSValue, textViewG1AFPDTitle, textViewG1AFPDValue,list);
                } else {
                    frameLayoutUtility.setVisibility(View.VISIBLE);
                }
                // Editing is enabled only when intSwitchMode is 2 and bEnableSetting is set, and
                // this is checked again on every visit.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutUtility,ATS33Activity.infoClass.intSwitchMode==2&&ATS33Activity.infoClass.bEnableSetting);
                // Visibility and values are reapplied on every show, because the fields may have
                // been reloaded by UpdateConfig since the panel was built.
                // The switch follows the reloaded bG1FP; its listener would reset the delay, so that is kept.
                int intG1AFPDLoaded = intG1AFPD;
                switchTransG1.setChecked(bG1FP);
                // Example: the config holds a delay of 30 while the switch is still off from an
                // earlier visit. setChecked(true) fires the listener, which sets 10, and this line
                // restores 30 before the delay is shown. If the checked state does not change, the
                // listener does not fire and the restore changes nothing.
                intG1AFPD = intG1AFPDLoaded;
                if(bG1FP){
                    frameLayoutUtilitySub.setVisibility(View.VISIBLE);
                    textViewG1Disable.setVisibility(View.GONE);
                }else{
                    frameLayoutUtilitySub.setVisibility(View.GONE);
                    textViewG1Disable.setVisibility(View.VISIBLE);
                }

                textViewG1OFSValue.setText(intG1OFS +" Hz");
                // The value colours are reset to black on every visit.
                textViewG1OFSValue.setTextColor(Color.BLACK);

                textViewG1UFSValue.setText(intG1UFS +" Hz");
                textViewG1UFSValue.setTextColor(Color.BLACK);

                textViewG1AFPDValue.setText(intG1AFPD +" sec");
                textViewG1AFPDValue.setTextColor(Color.BLACK);

                // Only one source panel is visible at a time, and the notification view is hidden
                // as well.
                if (frameLayoutGenerator != null) frameLayoutGenerator.setVisibility(View.GONE);
                if (viewNotification != null) viewNotification.setVisibility(View.GONE);

                break;
            case 1:
                // Mirrors the G1 panel, but uses config words 20, 21 and 22 and the G2 label
                // array.
                if (frameLayoutGenerator == null) {
                    frameLayoutGenerator = new FrameLayout(mContext);
                    frameLayoutGeneratorSub = new FrameLayout(mContext);
                    textViewG2Disable = new TextView(mContext);
                    textViewG2FPTitle = new TextView(mContext);
                    switchTransG2 = new Switch(mContext);
                    textViewG2OFSTitle = new TextView(mContext);
                    textViewG2OFSValue = new TextView(mContext);

                    textViewG2UFSTitle = new TextView(mContext);
                    textViewG2UFSValue = new TextView(mContext);

                    textViewG2AFPDTitle = new TextView(mContext);
                    textViewG2AFPDValue = new TextView(mContext);

                    switchTransG2.setChecked(bG2FP);
                    switchTransG2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            bG2FP = isChecked;
                            if (bG2FP){
                                // Same defaults as G1: 10 seconds when turned on, 0 when turned
                                // off.
                                intG2AFPD = 10;
                                textViewG2AFPDValue.setText(intG2AFPD +" sec");
                                frameLayoutGeneratorSub.setVisibility(View.VISIBLE);
                                textViewG2Disable.setVisibility(View.GONE);
                            }else {
                                intG2AFPD = 0;
                                frameLayoutGeneratorSub.setVisibility(View.GONE);
                                textViewG2Disable.setVisibility(View.VISIBLE);
                            }
                            UpdateMainList();
                        }
                    });

                    textViewG2OFSValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserPanel.brightness!=null){
                                UserPanel.brightness.TouchScreen();
                            }
                            ComputerDialog mDialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean b, int value1, int value2, int value3) {
                                    if (b){
                                        // Like G1, the edit stays in the field until
                                        // CheckItemValue saves it.
                                        intG2OFS = value1;
                                        textViewG2OFSValue.setText(value1 +" Hz");
                                        UpdateMainList();
                                    }
                                }
                            },75,51);
                            mDialog.show(textViewG2OFSValue);
                        }
                    });

                    textViewG2UFSValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserPanel.brightness!=null){
                                UserPanel.brightness.TouchScreen();
                            }
                            ComputerDialog mDialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean b, int value1, int value2, int value3) {
                                    if (b){
                                        intG2UFS = value1;
                                        textViewG2UFSValue.setText(value1 +" Hz");
                                        UpdateMainList();
                                    }
                                }
                            },59,45);
                            mDialog.show(textViewG2UFSValue);
                        }
                    });

                    textViewG2AFPDValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserPanel.brightness!=null){
                                UserPanel.brightness.TouchScreen();
                            }
                            ComputerDialog mDialog = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean b, int value1, int value2, int value3) {
                                    if (b){
                                        intG2AFPD = value1;
                                        textViewG2AFPDValue.setText(value1 +" sec");
                                        UpdateMainList();
                                    }
                                }
                            },99,1);
                            mDialog.show(textViewG2AFPDValue);
                        }
                    });

                    String[] list = getResources().getStringArray(R.array.array_config_setting_g2_frequency_protection);
                    BTBLayout.LayoutVoltageProtection(mContext,frameview,frameLayoutGenerator, textViewG2FPTitle, switchTransG2, frameLayoutGeneratorSub, textViewG2Disable, textViewG2OFSTitle, textViewG2OFSValue, textViewG2UFSTitle, textViewG2UFSValue, textViewG2AFPDTitle, textViewG2AFPDValue,list);
                } else {
                    frameLayoutGenerator.setVisibility(View.VISIBLE);
                }
                // Same enable rule as the G1 panel, checked again on every visit.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutGenerator,ATS33Activity.infoClass.intSwitchMode==2&&ATS33Activity.infoClass.bEnableSetting);
                // The switch follows the reloaded bG2FP; its listener would reset the delay, so that is kept.
                int intG2AFPDLoaded = intG2AFPD;
                switchTransG2.setChecked(bG2FP);
                // Same restore as G1: the listener's default of 10 is replaced by the delay loaded
                // from the config.
                intG2AFPD = intG2AFPDLoaded;
                if(bG2FP){
                    frameLayoutGeneratorSub.setVisibility(View.VISIBLE);
                    textViewG2Disable.setVisibility(View.GONE);
                }else{
                    frameLayoutGeneratorSub.setVisibility(View.GONE);
                    textViewG2Disable.setVisibility(View.VISIBLE);
                }

                textViewG2OFSValue.setText(intG2OFS +" Hz");
                textViewG2OFSValue.setTextColor(Color.BLACK);

                textViewG2UFSValue.setText(intG2UFS +" Hz");
                textViewG2UFSValue.setTextColor(Color.BLACK);

                textViewG2AFPDValue.setText(intG2AFPD +" sec");
                textViewG2AFPDValue.setTextColor(Color.BLACK);

                // Hides the G1 panel so that only the G2 panel shows.
                if (frameLayoutUtility != null) frameLayoutUtility.setVisibility(View.GONE);
                if (viewNotification != null) viewNotification.setVisibility(View.GONE);
                break;
        }
    }


}
