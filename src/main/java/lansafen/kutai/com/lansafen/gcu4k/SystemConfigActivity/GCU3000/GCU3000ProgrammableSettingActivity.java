/*
 * Edits the settings of two programmable alarm inputs, A and B, each made of three values held at
 * config addresses 56 to 58 (A) and 59 to 61 (B) of GCU3000Activity.systemMemGCU3000. UpdateConfig
 * copies those values into working fields. The main list picks which input's panel UpdateLayout
 * shows, and the panel controls change only the fields. Picking another row, back and home all
 * pass through CheckItemValue, which compares the fields with the stored config and, when writing
 * is allowed, offers to save by broadcasting the whole config packet and polling the progress that
 * ConfigMessageReceiver reports. Sizes come from measured views in one-shot global-layout
 * callbacks, so the lists are first filled after the first layout pass.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU3000;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GCU3000.GCU3000Activity;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.LanguageAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NotificationAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.SystemSettingAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.MathFunction;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * CheckItemValue takes 254 for back and 255 for home in place of a row index, while rows 0 and 1
 * select the input A and input B panels; UpdateLayout and the finish branches rely on those three
 * meanings.
 */
public class GCU3000ProgrammableSettingActivity extends Activity {

	private static final String TAG = GCU3000OilPressureSettingActivity.class.getSimpleName();
	/**
	 * Kept so the anonymous receiver callbacks can build the reconnect dialog without naming the
	 * outer class.
	 */
	Context mContext;

	/**
	 * Host frame: the notification view is added to it in onCreate, and it is passed to
	 * VoltageSettingLayout when each input panel is built.
	 */
	FrameLayout frameview;
    /**
     * Each panel is built on the first selection of its row and after that only toggled between
     * VISIBLE and GONE, so its controls and listeners are created once.
     */
    FrameLayout frameLayoutProgrammableInputA;
    FrameLayout frameLayoutProgrammableInputB;

    ListView listViewInputAlarm1;
    TextView textViewInputAWarning;
    CheckBox checkBoxInputAWarning;
    TextView textViewInputAShutdown;
    CheckBox checkBoxInputAShutdown;
    TextView textViewInputAPermissive;
    TextView textViewInputAPermissiveValue;

    ListView listViewInputAlarm2;
    TextView textViewInputBWarning;
    CheckBox checkBoxInputBWarning;
    TextView textViewInputBShutdown;
    CheckBox checkBoxInputBShutdown;
    TextView textViewInputBPermissive;
    TextView textViewInputBPermissiveValue;

    View viewMain;
    FrameLayout frameMain;
    ListView listMain;
    /**
     * Set in the listMain layout callback and zero until then, so any adapter built before the
     * first layout pass gets zero sizes.
     */
    float textSize;
    int listMainRowHeight;
    int listMainRowWidth;

    View viewNotification;
    ListView listNotification;
    int listItemHeight;
    /**
     * Number of real rows in the main list (2); rows at or past it are blank padding.
     */
    int maxPostion;
    /**
     * Row whose panel is shown; 255 is not a row index, so at start no row is selected and the
     * first click on row 0 or 1 is not treated as a repeat.
     */
    int selectPostion;

    ImageButton btnBack;
    ImageButton btnHome;
    int hCheckBox;

    ConfigMessageReceiver configMessageReceiver;
    LocalBroadcastManager localBroadcastManager;

    /**
     * Used only by the reconnect callbacks; null means no reconnect dialog is up. The save
     * progress dialog is a separate local in BtnClickYES.
     */
    ProcessDialog processDialog = null;
    /**
     * Written by the WriteConfigProgress callback and read by the polling thread of a save;
     * volatile makes each new value visible to that thread.
     */
    volatile int progressValue;
    Handler mHandler= new Handler();

    /**
     * Working copies of the six config values, loaded by UpdateConfig and changed by the panels;
     * they reach the device only through the save path in CheckItemValue.
     */
    int intInputAlarm1Select;
    /**
     * True when the stored value at 58 is 0, which checks the warning box; any other stored value
     * checks the shutdown box.
     */
    boolean bInputAWaring;
    int intInputAPermissiveDelay;
    int intInputAlarm2Select;
    boolean bInputBWaring;
    int intInputBPermissiveDelay;
    FrameLayout frameLayoutBottom;
    /**
     * Flags handed to SystemSettingAdapter, allocated once with one false entry per real row and
     * reused on every rebuild of the main list.
     */
    boolean []listQuick = null;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The content layout is the shared voltage-setting one; the title text is replaced later
		// in the listMain layout callback.
		setContentView(R.layout.activity_voltage_setting);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = this;

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        frameview = (FrameLayout)findViewById(R.id.FrameView);
        // Inflated with no parent and then added to frameview; it stays visible until UpdateLayout
        // hides it when a panel is shown.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);
        viewMain = findViewById(R.id.viewSystemSetting);
        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the callback run once. btnBack is created
                // further down in onCreate, but this callback only runs after layout, so btnBack
                // is set by the time it is used.
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                FrameLayout frameLayoutTitle = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                VoltageSettingLayout.setSystemBackButton(GCU3000ProgrammableSettingActivity.this, frameLayoutTitle, btnBack);
            }
        });

        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textViewTitle = (TextView)viewMain.findViewById(R.id.TextTitle);
                textViewTitle.setText(getResources().getString(R.string.system_setting_programmable));
                // The list is split into seven row heights. Example: a 700 px list gives 100 px
                // rows, and 100*15/51 is integer division giving 29, so the text size is 29*1.3 =
                // 37.7 px.
                listMainRowHeight  = listMain.getHeight() / 7;
                listMainRowWidth  = listMain.getWidth();
                textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.3F);
                textSize = listMainRowHeight * 15 / 51 * 1.3F;
                float width= Layout.getDesiredWidth(textViewTitle.getText().toString(), 0, textViewTitle.getText().length(), textViewTitle.getPaint());
                // The title starts at 10% of the row width; with an 800 px list, x is 80 and the
                // title width is 720.
                int x = (int)(listMainRowWidth * 0.1F);
                // The measured height is read before the LayoutParams are replaced with
                // WRAP_CONTENT and then set back by setHeight, so the title keeps its height while
                // its width and position change.
                int h= textViewTitle.getHeight();
                FrameLayout.LayoutParams LP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                textViewTitle.setLayoutParams(LP);
                textViewTitle.setWidth(listMainRowWidth - x );
                textViewTitle.setX(x);
                textViewTitle.setY(0);
                textViewTitle.setHeight(h);

                // Both lists are filled here, after the sizes above are known, because their
                // adapters and text take those sizes.
                UpdateMainList();
                UpdateNotificationList(textSize);

                TextView textViewNotifyWaring = (TextView)viewNotification.findViewById(R.id.textNotificationTitle);
                textViewNotifyWaring.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            }
        });

        // Its divider height is derived from its measured height in UpdateNotificationList, so
        // that method is only called from the layout callback.
        listNotification = (ListView)viewNotification.findViewById(R.id.ListNotification);

        // Created here but placed by setSystemBackButton in the frameMain callback; a click goes
        // through CheckItemValue(254) so changed values are checked before the screen finishes.
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(254);
            }
        });
        // Home uses 255, which ends the screen with RESULT_FIRST_USER rather than a plain finish.
        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemValue(255);
            }
        });
        frameLayoutBottom = (FrameLayout)findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int fW = frameLayoutBottom.getWidth();
                int fH = frameLayoutBottom.getHeight();
                // Button geometry is scaled from a 1024 by 81 bar. Example: in a 2048 by 162 bar
                // the button sits at x 50, y 26 and is 158 wide and 108 high.
                int btnY = 13 * fH / 81;
                int btnX = 25 * fW / 1024;
                int btnW = 79 * fW / 1024;
                int btnH = 54 * fH / 81;

                SystemFunction.setImageButton(btnHome, btnX, btnY, btnW, btnH);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, btnW, btnH);
            }
        });
        selectPostion = 255;
        // Without device memory the working fields keep their defaults of 0 and false.
        if(GCU3000Activity.systemMemGCU3000 != null) {
            UpdateConfig();
        }

        // Registered from the end of onCreate until onDestroy, so progress and connection events
        // sent while paused still reach this screen.
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void UpdateView() {
            }

            @Override
            public void WriteConfigProgress(int intProgress) {
                // Only stores the value; the save thread reads it and updates its dialog on the UI
                // thread.
                progressValue = intProgress;
            }

            @Override
            public void Server_disconnect() {
                // Result code 2 tells the calling screen the server connection was lost.
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // The null check keeps at most one reconnect dialog open while reconnect events
                // repeat.
                if (processDialog == null){
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling the reconnect asks the service to close through a local
                            // broadcast before leaving with result 2.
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
                // Clearing the field after dismissing lets a later reconnect event open a new
                // dialog.
                if(processDialog != null){
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void getIdle() {
                // Idle ends the screen with the same result code as the home button.
                setResult(Activity.RESULT_FIRST_USER);
                finish();
            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        // The same receiver listens for config, idle and message actions.
        IntentFilter intentfilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentfilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver , intentfilter);

        IntentFilter filter_idle = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        filter_idle.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver,filter_idle);

        IntentFilter filter_msg = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        filter_msg.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver,filter_msg);
	}

    @Override
    protected void onRestart() {
        // Reapplies the stored language and rebuilds only the main list; panels built earlier keep
        // the label text they were created with.
        int intLanguage = UserPanel.mAppConfig.ReadInteger("language");
        MathFunction.updateLanguage(this, intLanguage);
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
        // Result 12 moves a pending state 1 to 2; other result codes leave the state alone.
        if(resultCode == 12) {
            if (UserPanel.passCodeState == 1) {
                UserPanel.passCodeState = 2;
            }
        }
    }

    @Override
    protected void onResume() {
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);

        // State 1 launches the password screen and moves to 2, so the resume after returning from
        // it does not launch it again but sets the state back to 1.
        if (UserPanel.passCodeState == 1) {
            UserPanel.passCodeState = 2;
            Intent intentAppPassWd;
            Bundle bundle;
            intentAppPassWd = new Intent(this, AppPasswordActivity.class);
            bundle = new Bundle();
            bundle.putInt("key_pswd_state", 3);
            intentAppPassWd.putExtras(bundle);
            startActivityForResult(intentAppPassWd, 6);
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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN counts as a touch for the brightness timer, so one gesture is counted
        // once.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (UserPanel.brightness != null)UserPanel.brightness.TouchScreen();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is routed through the change check, and returning false without calling
                // super skips the default back handling, so the screen closes only from
                // CheckItemValue.
                CheckItemValue(254);
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Reads the six stored values into the working fields; this also throws away unsaved edits.
     * Note the address order: 56 is the input A option, 57 its delay and 58 its warning flag, with
     * 59 to 61 the same for input B.
     */
    void UpdateConfig(){
        intInputAlarm1Select = GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(56);
        bInputAWaring = (GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(58) == 0x00);
        intInputAPermissiveDelay = GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(57);
        intInputAlarm2Select = GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(59);
        bInputBWaring = (GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(61) == 0x00);
        intInputBPermissiveDelay = GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(60);
    }
    /**
     * Compares the working fields with stored config. When a change exists and writing is allowed,
     * it asks whether to save; otherwise it acts on position at once. In every path, 255 finishes
     * with RESULT_FIRST_USER, 254 plainly finishes, and any other position reloads the fields and
     * shows that row's panel.
     */
    void CheckItemValue(final int position) {
        boolean changed = false;
        if (GCU3000Activity.systemMemGCU3000 != null && GCU3000Activity.infoClass.bEnableSetting) {
            // Turns the warning flags back into the stored form, the inverse of UpdateConfig:
            // warning becomes 0 and shutdown becomes 1.
            Boolean bAWaring = !bInputAWaring;
            Boolean bBWaring = !bInputBWaring;
            // inCode and outCode are paired by index, so each value sits at the same index as its
            // address; reordering one array without the other pairs values with the wrong
            // addresses.
            int inCode[] = new int[] { intInputAlarm1Select
                    ,bAWaring ? 1 : 0
                    ,intInputAPermissiveDelay
                    ,intInputAlarm2Select
                    ,bBWaring ? 1 : 0
                    ,intInputBPermissiveDelay};
            int outCode[] = new int[] { 56
                    ,58
                    ,57
                    ,59
                    ,61
                    ,60};
            changed = GCU3000Activity.systemMemGCU3000.isConfigChange(inCode, outCode);
        }

        // The prompt needs a change, switch mode 0x02 and settings enabled. If any is missing, the
        // else branch reloads stored values, so edits made while writing is not allowed are
        // dropped.
        if (changed && GCU3000Activity.infoClass.intSwitchMode == 0x02 && GCU3000Activity.infoClass.bEnableSetting) {
            new SaveDialog(this, getString(R.string.message_dialog_notice),getString(R.string.alertDialog_setting_change),
                    new SaveDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickYES(final int position) {
                            // The whole packetInfo buffer, packetInfo.length entries of it, is
                            // copied into a fresh array and sent, not just the six values.
                            int[] b = new int[GCU3000Activity.systemMemGCU3000.packetInfo.length];
                            System.arraycopy(GCU3000Activity.systemMemGCU3000.packetInfo.arrays, 0, b, 0, b.length);
                            // Reset before the write request so a 100 left from an earlier save
                            // does not end the polling loop at once.
                            progressValue = 0;
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(b));
                            // This local dialog is separate from the reconnect dialog field of the
                            // same name.
                            final ProcessDialog processDialog = new ProcessDialog(GCU3000ProgrammableSettingActivity.this);
                            processDialog.show();
                            // Polling runs off the UI thread because it sleeps; every view change
                            // is posted through mHandler.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    do
                                    {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                processDialog.update(progressValue);
                                            }
                                        });

                                        // The dialog is refreshed on the UI thread every 100 ms
                                        // until WriteConfigProgress reports 100 or more, or the
                                        // screen is finishing.
                                        SystemClock.sleep(100);
                                    }while(progressValue < 100 && !isFinishing());
                                    // If the screen started finishing during the write, the dialog
                                    // is closed and the navigation below is skipped.
                                    if (isFinishing()) {
                                        processDialog.dismiss();
                                        return;
                                    }

                                    // After progress reaches 100 the dialog stays up another 3
                                    // seconds in total before it closes.
                                    SystemClock.sleep(2000);
                                    SystemClock.sleep(1000);

                                    processDialog.dismiss();

                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // This position is the callback's own argument, which
                                            // shadows the outer one; the same three-way choice as
                                            // below is made on the UI thread.
                                            if (position == 255) {
                                                setResult(Activity.RESULT_FIRST_USER);
                                                finish();
                                            } else if (position == 254) {
                                                finish();
                                            } else {
                                                UpdateConfig();
                                                UpdateCheck(position);
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }
                        @Override
                        public void BtnClickNO(int position) {
                            // Declining the save navigates the same way; for a row, UpdateConfig
                            // replaces the edited fields with stored values before the panel is
                            // shown.
                            if (position == 255) {
                                setResult(Activity.RESULT_FIRST_USER);
                                finish();
                            } else if (position == 254) {
                                finish();
                            } else {
                                // Update new config value //
                                UpdateConfig();
                                UpdateCheck(position);
                            }
                        }
                    }, position);
        } else {
            // Reached when nothing changed or writing is not allowed; the same three-way choice is
            // made without a prompt.
            if (position == 255) {
                setResult(Activity.RESULT_FIRST_USER);
                finish();
            } else if (position == 254) {
                finish();
            } else {
                // Update new config value //
                UpdateConfig();
                UpdateCheck(position);
            }
        }
    }

    /**
     * Rebuilds the main adapter on every call, so the highlight follows selectPostion. Checkbox
     * listeners and option clicks also call it, so one user action can rebuild it more than once.
     */
    void UpdateMainList(){
        SystemSettingAdapter listItemAdapter;
        String[] strFuncName;
        strFuncName = new String[2];
        strFuncName[0] = getResources().getString(R.string.programmable_settings_input_alarm1);
        strFuncName[1] = getResources().getString(R.string.programmable_settings_input_alarm2);
        final ArrayList<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
        maxPostion = 2;
        for (int i = 0; i < maxPostion; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("TextDescript",strFuncName[i]);
            map.put("TextValue", ">" );
            listItem.add(map);
        }
        // Pads the list to six rows; with two real rows, four blank ones are added, and
        // ListItemClickEvent ignores them.
        if (maxPostion < 6) {
            for (int i = 0; i < 6-maxPostion; i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("TextDescript","");
                map.put("TextValue", "" );
                listItem.add(map);
            }
        }
        if (listQuick == null) {
            listQuick = new boolean[maxPostion];
            Arrays.fill(listQuick, false);
        }
        // The adapter gets the current selection and the row size from the layout callback.
        listItemAdapter = new SystemSettingAdapter(this,listItem,
                R.layout.list_layout_function,
                new String[] {"TextDescript","TextValue"},
                new int[] {R.id.TextDescript,R.id.TextValue,R.id.layout_function},listQuick,selectPostion,listMainRowWidth,listMainRowHeight);
        listMain.setAdapter(listItemAdapter);
    }

    void UpdateNotificationList(float textSize) {
        NotificationAdapter listItemAdapter;

        final ArrayList<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("TextDescript", getResources().getString(R.string.programmable_settings_notification));
        listItem.add(map);

        listItemAdapter = new NotificationAdapter(this,listItem,//创建适配器
                new int[] {R.layout.list_layout_notification_1,R.layout.list_layout_notification_2},
                new String[] {"TextDescript","TextTitle"},
                new int[] {R.id.TextDescript,R.id.TextTitle},textSize);
        // Divider height scales with the list height; a 369 px list gets 10 px dividers.
        int dH = listNotification.getHeight() * 10 / 369;
        listNotification.setDividerHeight(dH);
        listNotification.setAdapter(listItemAdapter);
    }

    /**
     * Only delegates to UpdateLayout with the same position.
     */
    void  UpdateCheck(final int position) {
        UpdateLayout(position);
    }
    void UpdateLayout(final int position){
        // Set before the main list is rebuilt so the new row is highlighted.
        selectPostion = position;
        UpdateMainList();
        switch (position){
            /* 显示输入A报警*/
            case 0:
            {
                // First showing of input A: the panel and its controls are built and wired here,
                // and the else branch only makes it visible again and refreshes its option list.
                if(frameLayoutProgrammableInputA == null) {
                    frameLayoutProgrammableInputA = new FrameLayout(this);
                    listViewInputAlarm1 = new ListView(this);
                    textViewInputAWarning = new TextView(this);
                    textViewInputAShutdown = new TextView(this);
                    textViewInputAPermissive = new TextView(this);
                    textViewInputAPermissiveValue = new TextView(this);

                    // On first build the option list is filled only after its own layout pass;
                    // later showings refill it directly.
                    listViewInputAlarm1.setOnItemClickListener(new InputAlarm1ItemClickEvent());
                    listViewInputAlarm1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listViewInputAlarm1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            UpdateInputAlarm1ItemClick();
                        }
                    });

                    textViewInputAPermissiveValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            ComputerDialog computerDialog = new ComputerDialog(GCU3000ProgrammableSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isIncrement, int i, int j, int k) {
                                    // The delay changes only when the dialog reports isIncrement
                                    // true; then its first value i becomes the delay and the label
                                    // is refreshed.
                                    if (isIncrement) {
                                        intInputAPermissiveDelay = i;
                                        textViewInputAPermissiveValue.setText(intInputAPermissiveDelay + " sec");
                                    }
                                }
                            }, 99, 1);

                            computerDialog.show(textViewInputAPermissiveValue);
                        }
                    });

                    checkBoxInputAShutdown = new CheckBox(this);
                    checkBoxInputAShutdown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            // The two boxes act as one two-way choice. Checking shutdown clears
                            // the warning flag. Unchecking either box sets both back from the
                            // flag, so one box stays checked. The nested setChecked calls re-enter
                            // the listeners, but CompoundButton calls them only on a real change,
                            // so the calls stop once both boxes match the flag.
                            if (isChecked) {
                                bInputAWaring = !isChecked;
                                checkBoxInputAWarning.setChecked(bInputAWaring);
                                checkBoxInputAShutdown.setChecked(!bInputAWaring);
                            }else {
                                checkBoxInputAWarning.setChecked(bInputAWaring);
                                checkBoxInputAShutdown.setChecked(!bInputAWaring);
                            }
                            UpdateMainList();
                        }
                    });

                    checkBoxInputAWarning = new CheckBox(this);
                    checkBoxInputAWarning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            // Checking warning sets the flag; unchecking it puts both boxes back
                            // from the flag, the mirror of the shutdown listener.
                            if (isChecked) {
                                bInputAWaring = isChecked;
                                checkBoxInputAWarning.setChecked(bInputAWaring);
                                checkBoxInputAShutdown.setChecked(!bInputAWaring);
                            } else {
                                checkBoxInputAWarning.setChecked(bInputAWaring);
                                checkBoxInputAShutdown.setChecked(!bInputAWaring);
                            }
                            UpdateMainList();
                        }
                    });

                    // Input B's call differs only in its controls and the first three strings.
                    VoltageSettingLayout.LayoutGCU3000ProgrammableInput(this, frameview, frameLayoutProgrammableInputA, listViewInputAlarm1
                            , textViewInputAWarning, checkBoxInputAWarning, textViewInputAShutdown, checkBoxInputAShutdown
                            , textViewInputAPermissive, textViewInputAPermissiveValue
                            , new String[]{getString(R.string.programmable_settings_input_alarm1),
                            getString(R.string.programmable_settings_input_alarm1_failure_execution),
                            getString(R.string.programmable_settings_input_alarm1_failure_permissive),
                            getString(R.string.programmable_settings_input_alarm_permissive_adjust_gcu3000)});
                }
                else {
                    frameLayoutProgrammableInputA.setVisibility(View.VISIBLE);
                    // Update presets list //
                    UpdateInputAlarm1ItemClick();
                }
                // The controls are set from the fields each time the panel is shown, so values
                // reloaded by UpdateConfig appear. These setChecked calls can fire the listeners
                // above, which rebuild the main list.
                checkBoxInputAWarning.setChecked(bInputAWaring);
                checkBoxInputAShutdown.setChecked(!bInputAWaring);
                textViewInputAPermissiveValue.setText(intInputAPermissiveDelay + " sec");
                // set items to enable or disable //
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutProgrammableInputA, GCU3000Activity.infoClass.intSwitchMode == 0x02 && GCU3000Activity.infoClass.bEnableSetting);
                // Runs after setViewEnableOrDisable, so the delay text is black whatever color
                // that call may apply.
                textViewInputAPermissiveValue.setTextColor(Color.BLACK);

                // Showing one panel hides the notification and the other panel, so at most one
                // panel is visible.
                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                if (frameLayoutProgrammableInputB != null)
                    frameLayoutProgrammableInputB.setVisibility(View.GONE);
            }
                break;
            /* 显示输入B报警*/
            case 1:
            {
                // Same lazy build as input A, wired to the input B fields and controls.
                if(frameLayoutProgrammableInputB == null) {
                    frameLayoutProgrammableInputB = new FrameLayout(this);
                    listViewInputAlarm2 = new ListView(this);
                    textViewInputBWarning = new TextView(this);
                    textViewInputBShutdown = new TextView(this);
                    textViewInputBPermissive = new TextView(this);
                    textViewInputBPermissiveValue = new TextView(this);

                    listViewInputAlarm2.setOnItemClickListener(new InputAlarm2ItemClickEvent());
                    listViewInputAlarm2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listViewInputAlarm2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            UpdateInputAlarm2ItemClick();
                        }
                    });

                    // Same delay editing as input A, stored in intInputBPermissiveDelay.
                    textViewInputBPermissiveValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            ComputerDialog computerDialog = new ComputerDialog(GCU3000ProgrammableSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isIncrement, int i, int j, int k) {
                                    if (isIncrement) {
                                        intInputBPermissiveDelay = i;
                                        textViewInputBPermissiveValue.setText(intInputBPermissiveDelay + " sec");
                                    }
                                }
                            }, 99, 1);

                            computerDialog.show(textViewInputBPermissiveValue);
                        }
                    });

                    checkBoxInputBShutdown = new CheckBox(this);
                    // Same two-way choice as input A's boxes, on bInputBWaring.
                    checkBoxInputBShutdown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            if (isChecked) {
                                bInputBWaring = !isChecked;
                                checkBoxInputBWarning.setChecked(bInputBWaring);
                                checkBoxInputBShutdown.setChecked(!bInputBWaring);
                            }else {
                                checkBoxInputBWarning.setChecked(bInputBWaring);
                                checkBoxInputBShutdown.setChecked(!bInputBWaring);
                            }
                            UpdateMainList();
                        }
                    });

                    checkBoxInputBWarning = new CheckBox(this);
                    checkBoxInputBWarning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }
                            if (isChecked) {
                                bInputBWaring = isChecked;
                                checkBoxInputBWarning.setChecked(bInputBWaring);
                                checkBoxInputBShutdown.setChecked(!bInputBWaring);
                            } else {
                                checkBoxInputBWarning.setChecked(bInputBWaring);
                                checkBoxInputBShutdown.setChecked(!bInputBWaring);
                            }
                            UpdateMainList();
                        }
                    });

                    VoltageSettingLayout.LayoutGCU3000ProgrammableInput(this, frameview, frameLayoutProgrammableInputB, listViewInputAlarm2
                            , textViewInputBWarning, checkBoxInputBWarning, textViewInputBShutdown, checkBoxInputBShutdown
                            , textViewInputBPermissive, textViewInputBPermissiveValue
                            , new String[]{getString(R.string.programmable_settings_input_alarm2),
                            getString(R.string.programmable_settings_input_alarm2_failure_execution),
                            getString(R.string.programmable_settings_input_alarm2_failure_permissive),
                            getString(R.string.programmable_settings_input_alarm_permissive_adjust_gcu3000)});
                }
                else {
                    frameLayoutProgrammableInputB.setVisibility(View.VISIBLE);
                    // Update presets list //
                    UpdateInputAlarm2ItemClick();
                }
                // Same per-showing sync as input A, from the B fields.
                checkBoxInputBWarning.setChecked(bInputBWaring);
                checkBoxInputBShutdown.setChecked(!bInputBWaring);
                textViewInputBPermissiveValue.setText(intInputBPermissiveDelay + " sec");
                // set items to enable or disable //
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutProgrammableInputB, GCU3000Activity.infoClass.intSwitchMode == 0x02 && GCU3000Activity.infoClass.bEnableSetting);
                textViewInputBPermissiveValue.setTextColor(Color.BLACK);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                // Hides input A so only input B's panel is shown.
                if (frameLayoutProgrammableInputA != null)
                    frameLayoutProgrammableInputA.setVisibility(View.GONE);
            }
                break;
            default:
                break;
        }
    }
    /* 更新Input A 报警列表*/
    void UpdateInputAlarm1ItemClick() {
        // Three options whose index equals the stored value at 56; a stored value outside 0 to 2
        // leaves no option ticked.
        LanguageAdapter listItemAdapter;
        String[] strFuncName;
        strFuncName = new String[3];
        strFuncName[0] = getResources().getString(R.string.programmable_settings_input_none_alarm1);
        strFuncName[1] = getResources().getString(R.string.normal_open);
        strFuncName[2] = getString(R.string.normal_close);
        final ArrayList<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < 3; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            if(i == intInputAlarm1Select){
                map.put("ImageTick", "true" );
            }else {
                map.put("ImageTick", "false" );
            }
            map.put("TextDescript",strFuncName[i]);

            listItem.add(map);
        }
        // The adapter also gets the selection, the main row height and the same mode 0x02 and
        // enabled condition that governs the panel.
        listItemAdapter = new LanguageAdapter(this,listItem,//创建适配器
                R.layout.list_layout_language,
                new String[] { "ImageTick","TextDescript"},
                new int[] {R.id.ImageTick,R.id.TextDescript},intInputAlarm1Select,listMainRowHeight,GCU3000Activity.infoClass.intSwitchMode == 0x02 && GCU3000Activity.infoClass.bEnableSetting);
        listViewInputAlarm1.setAdapter(listItemAdapter);
    }
    /**
     * The clicked index is stored directly as the option value, then both the option list and the
     * main list are rebuilt.
     */
    class InputAlarm1ItemClickEvent implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
            intInputAlarm1Select = position;
            UpdateInputAlarm1ItemClick();
            UpdateMainList();
        }
    }
    /* 更新Input B 报警列表*/
    void UpdateInputAlarm2ItemClick() {
        // Same three options as input A, with the tick taken from the value stored at 59.
        LanguageAdapter listItemAdapter;
        String[] strFuncName;
        strFuncName = new String[3];
        strFuncName[0] = getResources().getString(R.string.programmable_settings_input_none_alarm2);
        strFuncName[1] = getResources().getString(R.string.normal_open);
        strFuncName[2] = getString(R.string.normal_close);
        final ArrayList<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < 3; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            if(i == intInputAlarm2Select){
                map.put("ImageTick", "true" );
            }else {
                map.put("ImageTick", "false" );
            }
            map.put("TextDescript",strFuncName[i]);

            listItem.add(map);
        }
        listItemAdapter = new LanguageAdapter(this,listItem,//创建适配器
                R.layout.list_layout_language,
                new String[] { "ImageTick","TextDescript"},
                new int[] {R.id.ImageTick,R.id.TextDescript},intInputAlarm2Select,listMainRowHeight,GCU3000Activity.infoClass.intSwitchMode == 0x02 && GCU3000Activity.infoClass.bEnableSetting);
        listViewInputAlarm2.setAdapter(listItemAdapter);
    }
    /**
     * Same as input A's click handling, stored in intInputAlarm2Select.
     */
    class InputAlarm2ItemClickEvent implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
            intInputAlarm2Select = position;
            UpdateInputAlarm2ItemClick();
            UpdateMainList();
        }
    }
    /**
     * A main-row click goes through CheckItemValue, so leaving one panel for the other can prompt
     * to save first.
     */
    class ListItemClickEvent implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3 )
        {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
            // Blank padding rows at index 2 and up are ignored.
            if(position >= maxPostion)
                return;

            // Clicking the row already shown does nothing, so no change check runs.
            if(selectPostion == position){
                return;
            }
            CheckItemValue(position);
        }
    }

}
