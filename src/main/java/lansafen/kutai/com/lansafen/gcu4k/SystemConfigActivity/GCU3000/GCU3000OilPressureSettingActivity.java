/*
 * Lets the user view and edit the oil pressure settings stored in
 * GCU3000Activity.systemMemGCU3000, and optionally write them to the device. onCreate loads seven
 * config values into fields through UpdateConfig and builds a three-row menu; choosing a row opens
 * a side panel through UpdateLayout, and the panel widgets change only those fields. Every
 * navigation, whether a menu row, the back button, the back key or the home button, goes through
 * CheckItemValue. If the fields differ from stored config and saving is allowed, it asks whether
 * to save. A save broadcasts the config packet and then polls progressValue, which the
 * ConfigMessageReceiver callback updates, before it completes the navigation.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU3000;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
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
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GCU3000.GCU3000Activity;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemGCU3000;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K.TemperatureSettingActivity;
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

public class GCU3000OilPressureSettingActivity extends Activity
{
    private static final String TAG = TemperatureSettingActivity.class.getSimpleName();

    Context mContext;

    LocalBroadcastManager localBroadcastManager;
    ConfigMessageReceiver configMessageReceiver;
    /**
     * Dialog shown while the service reconnects to the device. Null means none is showing, so
     * ServerReconnectDevice creates at most one at a time, and ServerIsConnectDevice clears it
     * again.
     */
    ProcessDialog processDialog = null;

    FrameLayout frameview;
    View viewMain;
    View viewNotification;
    FrameLayout frameMain;
    ListView listMain;
    ListView listNotification;

    /**
     * Row size of the main list, set in the first layout pass of listMain as a seventh of its
     * height. Until then both are zero, and the option-list adapters reuse the row height as well.
     */
    int listMainRowWidth;
    int listMainRowHeight;
    /**
     * Pixel text size derived from the row height and handed to the notification list adapter.
     */
    float textSize;

    ImageButton btnBack;
    ImageButton btnHome;
    FrameLayout frameLayoutBottom;


    FrameLayout frameLayoutOilPressureSensor;
    ListView listViewSensorInstall;
    ListView listViewSensorFailure;

    /**
     * Selected option indexes. Each equals the row index tapped in its option list, so the order
     * of items in those lists decides the number that is stored.
     */
    int intListViewSensorInstall;
    int intListViewSensorFailure;

    FrameLayout frameLayoutOilPressureSwitch;
    ListView listViewOilPressureSwitch;
    int intListViewOilPressureSwitch;

    FrameLayout frameLayoutOilPressureSetting;

    TextView textViewLowOilPressureWarningValue;
    TextView textViewLowOilPressureShutdownValue;
    TextView textViewLowOilPressureDelay;
    Switch switchLowOilPressure;

    /**
     * Working copies of the pressure thresholds and delay. Dialogs edit only these, and nothing
     * reaches storage until CheckItemValue saves them.
     */
    int intLowOilPressureWarningValue;
    int intLowOilPressureShutdownValue;
    int intLowOilPressureDelay;

    /**
     * Bit 0 of the config value read in UpdateConfig; it drives switchLowOilPressure.
     */
    boolean bLowOilPressure;

    Handler mGaugeHandler;
    HandlerThread mGaugeHandlerThread;
    Handler mHandler = new Handler();
    /**
     * Written by WriteConfigProgress on the receiver side and read by the save polling thread, so
     * it is volatile. It is reset to 0 before each save so that a 100 left over from an earlier
     * save does not end the next wait at once.
     */
    volatile int progressValue = 0;

    int listItemHeight;
    int maxPostion;
    /**
     * Index of the open panel, 0 to 2. It starts at 255 in onCreate so that it matches no menu
     * row, and ListItemClickEvent compares taps against it.
     */
    int selectPostion;

    /**
     * Per-row flags handed to SystemSettingAdapter. They are created on the first menu build with
     * only row 0 set, and the same array is reused afterwards.
     */
    boolean listQuick[] = null;

    final Runnable runnable = new Runnable()
    {
        @Override
        public void run()
        {
            UpdateMainList();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_voltage_setting);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        frameview = (FrameLayout) findViewById(R.id.FrameView);

        // The notification view is added to frameview, the same container the option panels are
        // later laid into. Each branch of UpdateLayout hides it once a panel is chosen.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);

        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);
        frameMain = (FrameLayout)findViewById(R.id.frameMain);
        // Each global layout listener in this class removes itself first, because such a listener
        // otherwise fires on every layout pass; the work below runs once, when sizes are known.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameLayoutMain = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);

                // btnBack is assigned further down in onCreate, but this listener runs only after
                // layout, by which time the field is set.
                VoltageSettingLayout.setSystemBackButton(GCU3000OilPressureSettingActivity.this, frameLayoutMain, btnBack);
            }
        });

        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());

        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                TextView textViewTitle = (TextView) viewMain.findViewById(R.id.TextTitle);
                String title = getResources().getString(R.string.system_setting_oil);
                textViewTitle.setText(title);

                // Example: a list 357 px high gives rows of 51 px. The integer product 51 * 15 /
                // 51 is 15, and times 1.3 that gives a 19.5 px title. The division happens before
                // the float multiply, so fractions of the ratio are dropped.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();

                textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (1.3f) * (listMainRowHeight * 15 / 51));

                textSize = (1.3f) * (listMainRowHeight * 15 / 51);

                float x1 = Layout.getDesiredWidth(textViewTitle.getText().toString(), 0, textViewTitle.getText().length(), textViewTitle.getPaint());
                // The title is inset by a tenth of the row width, for example 80 px for an 800 px
                // list, and its width shrinks by the same amount so it ends at the right edge.
                int textViewTitlePadding = (int) (listMainRowWidth * 0.1f);
                // The height is read before the layout params are replaced so that the same height
                // can be restored afterwards.
                int height = textViewTitle.getHeight();

                textViewTitle.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                textViewTitle.setWidth(listMainRowWidth - textViewTitlePadding);
                textViewTitle.setX(textViewTitlePadding);
                textViewTitle.setY(0);
                textViewTitle.setHeight(height);

                // The lists are filled here rather than earlier in onCreate because their adapters
                // need the measured row width and height.
                UpdateMainList();

                UpdateNotificationList(textSize);

                TextView textViewNotification = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);

                textViewNotification.setTextSize(TypedValue.COMPLEX_UNIT_PX, (1.3f) * (listMainRowHeight * 15 / 51));
            }
        });

        listNotification = (ListView)viewNotification.findViewById(R.id.ListNotification);

        // This button is never added to a layout in this method; it is handed to
        // VoltageSettingLayout.setSystemBackButton in the layout listener above.
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 254 stands for back: CheckItemValue finishes without setting a result. The home
                // button below uses 255, which finishes with result 1.
                CheckItemValue(254);
            }
        });

        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CheckItemValue(255);
            }
        });

        frameLayoutBottom = (FrameLayout)findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout()
            {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int mainWidth = frameLayoutBottom.getWidth();
                int mainHeight = frameLayoutBottom.getHeight();

                // Button geometry scales from a 1024 by 81 reference. At exactly that size the
                // home button sits at left 25 and top 13 and measures 79 by 54 px; with integer
                // math, smaller bars round each value down.
                int btnTop = mainHeight * 13 / 81;
                int btnLeft = mainWidth * 25 / 1024;

                int btnWidth = mainWidth * 79 / 1024;
                int btnHeight = mainHeight * 54 / 81;

                SystemFunction.setImageButton(btnHome, btnLeft, btnTop, btnWidth, btnHeight);

                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, btnWidth, btnHeight);
            }
        });

        selectPostion = 255;

        // Without loaded config the fields keep their defaults of 0 and false, and CheckItemValue
        // will then report no change.
        if (GCU3000Activity.systemMemGCU3000 != null)
        {
            UpdateConfig();
        }

        mGaugeHandlerThread = new HandlerThread("timer", 5);
        mGaugeHandlerThread.start();
        mGaugeHandler = new Handler(mGaugeHandlerThread.getLooper());

        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface()
        {
            @Override
            public void UpdateView()
            {

            }

            @Override
            public void WriteConfigProgress(int progress)
            {
                // Only stores the value; the polling thread started in BtnClickYES reads it every
                // 100 ms.
                progressValue = progress;
            }

            @Override
            public void Server_disconnect()
            {
                // The screen finishes with result 2, the same code used when the reconnect dialog
                // is cancelled.
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice()
            {
                if (processDialog == null)
                {
                    // This dialog is kept in the field, unlike the save progress dialog, so that
                    // ServerIsConnectDevice can dismiss it later.
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener()
                    {
                        @Override
                        public void BtnClickCancel()
                        {
                            // Cancelling asks the service to close through a local broadcast and
                            // then leaves this screen.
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
            public void ServerIsConnectDevice()
            {
                if (processDialog != null)
                {
                    processDialog.dismiss();
                    // The field is cleared so that a later reconnect builds and shows a fresh
                    // dialog.
                    processDialog = null;
                }
            }

            @Override
            public void getIdle()
            {
                // Idle finishes with result 1, the same code the home button uses.
                setResult(1);
                finish();
            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter localIntentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        localIntentFilter.addCategory("android.intent.category.DEFAULT");

        // The same receiver is registered for three actions; one unregister call in onDestroy
        // removes it from all three.
        localBroadcastManager.registerReceiver(configMessageReceiver, localIntentFilter);

        IntentFilter localIntentIdleFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        localIntentIdleFilter.addCategory("android.intent.category.DEFAULT");

        localBroadcastManager.registerReceiver(configMessageReceiver, localIntentIdleFilter);

        IntentFilter localIntentMessageFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        localIntentMessageFilter.addCategory("android.intent.category.DEFAULT");

        localBroadcastManager.registerReceiver(configMessageReceiver, localIntentMessageFilter);
    }

    /**
     * Copies the stored values into the working fields. CheckItemValue compares the fields against
     * the same seven indexes, so the two methods must stay in step when a setting is added.
     */
    void UpdateConfig()
    {
        intListViewSensorFailure = GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(0x17);
        intListViewOilPressureSwitch = GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(0x1c);

        intLowOilPressureWarningValue = GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(0x1a);
        intLowOilPressureShutdownValue = GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(0x1b);
        intLowOilPressureDelay = GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(0x18);

        // Only bit 0 of this value is read; any other bits are not reflected in the switch.
        bLowOilPressure = ((GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(0x19) & 0x01) == 1);

        intListViewSensorInstall = GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(0x15);
    }

    /**
     * Takes a menu row from 0 to 2, or 254 for back and 255 for home. In every path the requested
     * navigation happens; at most a save prompt comes first.
     */
    void CheckItemValue(final int position)
    {
        // Stays false when no config is loaded or settings are disabled, and the navigation then
        // runs directly in the final else branch.
        boolean isChange = false;

        if (GCU3000Activity.systemMemGCU3000 != null && GCU3000Activity.infoClass.bEnableSetting)
        {
            int bit1 = bLowOilPressure ? 1 : 0;
            // config[i] pairs with index[i], so the order of both arrays must match; the switch is
            // compared as 0 or 1.
            int[] config = new int[]{intListViewSensorFailure,intListViewOilPressureSwitch,intLowOilPressureWarningValue,
                               intLowOilPressureShutdownValue,intLowOilPressureDelay,bit1,intListViewSensorInstall};

            int[] index = new int[]{0x17,0x1c,0x1a,0x1b,0x18,0x19,0x15};

            isChange = GCU3000Activity.systemMemGCU3000.isConfigChange(config,index);
        }

        // Prompting needs all three conditions: a change, switch mode 2, and settings enabled. The
        // same mode-and-enable test is what the option-list adapters receive.
        if (isChange && GCU3000Activity.infoClass.intSwitchMode == 2 && GCU3000Activity.infoClass.bEnableSetting)
        {
            new SaveDialog(GCU3000OilPressureSettingActivity.this,getString(R.string.message_dialog_notice),
                    getString(R.string.alertDialog_setting_change),new SaveDialog.VDialogClickListener()
                    {
                        @Override
                        public void BtnClickYES(final int position)
                        {
                            // The stored packet is copied into a new int array of
                            // packetInfo.length entries, and that copy is broadcast to the service
                            // as the write request.
                            int[] config = new int[GCU3000Activity.systemMemGCU3000.packetInfo.length];
                            System.arraycopy(GCU3000Activity.systemMemGCU3000.packetInfo.arrays, 0, config, 0, config.length);
                            progressValue = 0;
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(config));

                            // This local dialog shows save progress and is separate from the
                            // reconnect dialog held in the field.
                            final ProcessDialog processDialog = new ProcessDialog(GCU3000OilPressureSettingActivity.this);
                            processDialog.show();

                            // Polling runs on its own thread so the sleeps do not block the UI.
                            // Dialog updates and navigation are posted through mHandler, which is
                            // created on the main thread when the activity is constructed.
                            new Thread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // Progress is shown every 100 ms. The loop ends after a
                                    // progress report of 100 or more has arrived through
                                    // WriteConfigProgress, or when the screen is finishing.
                                    do
                                    {
                                        mHandler.post(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                processDialog.update(progressValue);
                                            }
                                        });

                                        SystemClock.sleep(100);

                                    } while (progressValue < 100 && !isFinishing());
                                    // If the screen is finishing, the dialog is dismissed and no
                                    // navigation is posted.
                                    if (isFinishing())
                                    {
                                        processDialog.dismiss();
                                        return;
                                    }

                                    // After progress reaches 100 the dialog stays up for two more
                                    // seconds before closing.
                                    SystemClock.sleep(2000);

                                    processDialog.dismiss();

                                    // Navigation runs on the main thread and has the same three
                                    // outcomes as the branch where no save is needed.
                                    mHandler.post(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            if (position == 255)
                                            {
                                                setResult(1);
                                                finish();
                                            } else if (position == 254)
                                            {
                                                finish();
                                            } else
                                            {
                                                UpdateCheck(position);
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }

                        @Override
                        public void BtnClickNO(int position)
                        {
                            // Declining a save discards the edits: for a row change, UpdateConfig
                            // first reloads the stored values into the fields and then the new
                            // panel opens. Back and home simply leave.
                            if (position == 255)
                            {
                                setResult(1);
                                finish();
                            }
                            else if (position == 254)
                            {
                                finish();
                            }
                            else
                            {
                                UpdateConfig();
                                UpdateCheck(position);
                            }
                        }
                    },position);
        }
        else
        {
            // Nothing to save, or saving is not allowed: navigate at once, with the same result
            // codes as the dialog paths.
            if (position == 255)
            {
                setResult(1);
                finish();
            }
            else if (position == 254)
            {
                finish();
            }
            else
            {
                UpdateCheck(position);
            }
        }
    }

    @Override
    protected void onRestart()
    {
        // The stored language is reapplied before the menu is rebuilt, so the titles are read
        // again from the reloaded resources.
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));

        UpdateMainList();
        super.onRestart();
    }

    @Override
    protected void onPause()
    {
        // This counterpart to StartCount and SetInApp(true) in onResume keeps the brightness calls
        // balanced across pause and resume.
        UserPanel.brightness.StopCount();
        UserPanel.brightness.SetInApp(false);
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A password result of 12 received while the state is 1 moves it to 2.
        if (resultCode == 12 && UserPanel.passCodeState == 1)
        {
            UserPanel.passCodeState = 2;
        }
    }

    @Override
    protected void onResume()
    {
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);

        // State 1 changes to 2 and starts the password screen with request 6 and key_pswd_state 3.
        // When that screen returns, onResume runs again, finds 2 and sets it back to 1, so the
        // user is not asked twice in a row.
        if(UserPanel.passCodeState == 1)
        {
            UserPanel.passCodeState = 2;

            Intent localIntent = new Intent(this, AppPasswordActivity.class);

            Bundle bundle = new Bundle();
            bundle.putInt("key_pswd_state", 3);

            localIntent.putExtras(bundle);

            startActivityForResult(localIntent,6);
        }
        else if(UserPanel.passCodeState == 2)
        {
            UserPanel.passCodeState = 1;
        }

        super.onResume();
    }
    @Override
    protected void onDestroy()
    {
        // Paired with the registrations at the end of onCreate.
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
        super.onDestroy();
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Only ACTION_DOWN is counted, so each touch reports once no matter how many move events
        // follow.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            if(UserPanel.brightness != null)
            {
                UserPanel.brightness.TouchScreen();
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
            {
                // Returning false without calling super skips the default back handling.
                // CheckItemValue decides whether to prompt and then finishes the screen.
                CheckItemValue(254);
                return false;
            }
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rebuilds the menu from string resources and gives the adapter the current selection and
     * flags, so the highlight follows selectPostion.
     */
    void UpdateMainList()
    {
        String[] title_default = new String[]{getResources().getString(R.string.oil_pressure_settings_install_oil_pressure_sensor),
                getResources().getString(R.string.oil_pressure_settings_protect), getResources().getString(R.string.oil_pressure_settings_oil_pressure_switch)};

        ArrayList<Map<String,Object>> listData = new ArrayList<Map<String, Object>>();

        Map<String,Object> map;
        // maxPostion is 3, the number of real rows; ListItemClickEvent ignores taps at or above
        // it.
        maxPostion = title_default.length;

        for(int i = 0;i < maxPostion;i++)
        {
            map = new HashMap<>();
            map.put("TextDescript",title_default[i]);
            map.put("TextValue", ">");
            listData.add(map);
        }

        // The list is padded to six rows with blank entries, so 3 titles get 3 blank rows.
        if(maxPostion < 6)
        {
            for(int i = 0;i < (6 - maxPostion);i++)
            {
                map = new HashMap<>();
                map.put("TextDescript","");
                map.put("TextValue", "");
                listData.add(map);
            }
        }

        if(listQuick == null)
        {
            listQuick = new boolean[maxPostion];
            Arrays.fill(listQuick, false);
            listQuick[0] = true;
        }

        final SystemSettingAdapter adapter = new SystemSettingAdapter(this, listData, R.layout.list_layout_function,
                new String[]{"TextDescript", "TextValue"},
                new int[]{R.id.TextDescript, R.id.TextValue,R.id.layout_function},listQuick,selectPostion,listMainRowWidth,listMainRowHeight);

        // setAdapter is posted to listMain's message queue rather than called directly, so it runs
        // after the current work on the main thread.
        listMain.post(new Runnable()
        {
            @Override
            public void run()
            {
                listMain.setAdapter(adapter);
            }
        });
    }

    void UpdateNotificationList(float textSize)
    {
        ArrayList<Map<String,Object>> listData = new ArrayList<Map<String, Object>>();
        Map<String,Object> map;

        map = new HashMap<>();
        map.put("TextDescript",getResources().getString(R.string.temperature_settings_notification_1));
        listData.add(map);

        int[] layout = new int[]{R.layout.list_layout_notification_1,R.layout.list_layout_notification_2};

        final NotificationAdapter adapter = new NotificationAdapter(this,listData,layout,
                new String[]{"TextDescript","TextTitle"},
                new int[]{R.id.TextDescript, R.id.TextTitle},textSize);

        // The divider scales with the list height: a 369 px list gets a divider of 10 px.
        int dividerHeight = listNotification.getHeight() * 10/369;

        listNotification.setDividerHeight(dividerHeight);
        listNotification.setAdapter(adapter);
    }

    void UpdateCheck(int position)
    {
        UpdateLayout(position);
    }

    /**
     * Shows the panel for position and hides the other panels and the notification. Each panel is
     * built the first time it is chosen and its views and listeners persist; when shown again it is
     * refreshed from the current values.
     */
    void UpdateLayout(int position)
    {
        // Set before UpdateMainList so that the rebuilt menu highlights the new row.
        selectPostion = position;

        UpdateMainList();

        switch (position)
        {
            case 0:
            {
                // On the first visit the panel and its two option lists are built, and
                // VoltageSettingLayout places them into frameview; later visits only show the
                // panel again.
                if(frameLayoutOilPressureSensor == null)
                {
                    frameLayoutOilPressureSensor = new FrameLayout(this);

                    listViewSensorInstall = new ListView(this);
                    listViewSensorFailure = new ListView(this);

                    listViewSensorInstall.setOnItemClickListener(new SensorInstallListItemClickEvent());
                    listViewSensorFailure.setOnItemClickListener(new SensorFailureItemClickEvent());

                    // Each list is filled once it has been laid out. On later visits the else
                    // branch refills both lists directly.
                    listViewSensorInstall.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                    {
                        @Override
                        public void onGlobalLayout()
                        {
                            listViewSensorInstall.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            UpdateSensorInstallItemClick();
                        }
                    });

                    listViewSensorFailure.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                    {
                        @Override
                        public void onGlobalLayout()
                        {
                            listViewSensorFailure.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            UpdateSensorFailureItemClick();
                        }
                    });

                    VoltageSettingLayout.LayoutOilPressureSenderGCU3000(GCU3000OilPressureSettingActivity.this, frameview,frameLayoutOilPressureSensor,
                            listViewSensorInstall,listViewSensorFailure, new String[]{
                                    getResources().getString(R.string.oil_pressure_settings_install_oil_pressure_sensor),
                                    getResources().getString(R.string.oil_pressure_settings_oil_pressure_sensor_failure)});
                }
                else
                {
                    // Refilled so that the ticks match values UpdateConfig may have reloaded after
                    // a declined save.
                    frameLayoutOilPressureSensor.setVisibility(View.VISIBLE);
                    UpdateSensorInstallItemClick();
                    UpdateSensorFailureItemClick();
                }

                // Only one panel is visible at a time; the notification view and the other two
                // panels are hidden if they exist.
                if (viewNotification != null)
                {
                    viewNotification.setVisibility(View.GONE);
                }

                if (frameLayoutOilPressureSetting != null)
                {
                    frameLayoutOilPressureSetting.setVisibility(View.GONE);
                }

                if (frameLayoutOilPressureSwitch != null)
                {
                    frameLayoutOilPressureSwitch.setVisibility(View.GONE);
                }

                break;
            }
            case 1:
            {
                if(frameLayoutOilPressureSetting == null)
                {
                    frameLayoutOilPressureSetting = new FrameLayout(this);

                    textViewLowOilPressureWarningValue = new TextView(this);
                    textViewLowOilPressureShutdownValue = new TextView(this);
                    textViewLowOilPressureDelay = new TextView(this);

                    switchLowOilPressure = new Switch(this);

                    // Values shown here are taken when the panel is first built and again each time
                    // it is shown. Edits update the text through the dialog callbacks.
                    textViewLowOilPressureWarningValue.setText(intLowOilPressureWarningValue + " Psi");

                    textViewLowOilPressureWarningValue.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(final View v)
                        {
                            if (UserPanel.brightness != null)
                            {
                                UserPanel.brightness.TouchScreen();
                            }

                            ComputerDialog computerDialog = new ComputerDialog(GCU3000OilPressureSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean mark, int intValue, int min, int max) {
                                    // The value is stored and shown only when mark is true;
                                    // otherwise the field keeps its old value.
                                    if (mark) {

                                        intLowOilPressureWarningValue = intValue;

                                        textViewLowOilPressureWarningValue.setText(intLowOilPressureWarningValue + " Psi");
                                    }
                                }
                            }, 99, 0);

                            computerDialog.show(textViewLowOilPressureWarningValue);
                        }
                    });

                    textViewLowOilPressureShutdownValue.setText(intLowOilPressureShutdownValue + " Psi");

                    textViewLowOilPressureShutdownValue.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(final View v)
                        {
                            if (UserPanel.brightness != null)
                            {
                                UserPanel.brightness.TouchScreen();
                            }

                            ComputerDialog computerDialog = new ComputerDialog(GCU3000OilPressureSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean mark, int intValue, int min, int max) {
                                    if (mark) {

                                        intLowOilPressureShutdownValue = intValue;

                                        textViewLowOilPressureShutdownValue.setText(intLowOilPressureShutdownValue + " Psi");
                                    }
                                }
                            }, 99, 0);

                            computerDialog.show(textViewLowOilPressureShutdownValue);
                        }
                    });

                    // The delay field follows the same pattern as the two pressure fields but
                    // passes 2 instead of 0 as the dialog's last argument.
                    textViewLowOilPressureDelay.setText(intLowOilPressureDelay + " sec");

                    textViewLowOilPressureDelay.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(final View v)
                        {
                            if (UserPanel.brightness != null)
                            {
                                UserPanel.brightness.TouchScreen();
                            }

                            ComputerDialog computerDialog = new ComputerDialog(GCU3000OilPressureSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean mark, int intValue, int min, int max) {
                                    if (mark)
                                    {
                                        intLowOilPressureDelay = intValue;
                                        textViewLowOilPressureDelay.setText(intLowOilPressureDelay + " sec");
                                    }
                                }
                            }, 99, 2);

                            computerDialog.show(textViewLowOilPressureDelay);
                        }
                    });

                    // setChecked runs before the listener is attached, so setting the initial
                    // state does not pass through the listener.
                    switchLowOilPressure.setChecked(bLowOilPressure);

                    switchLowOilPressure.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                    {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                        {
                            bLowOilPressure = isChecked;
                        }
                    });

                    VoltageSettingLayout.LayoutOilPressureSettingGCU3000(GCU3000OilPressureSettingActivity.this, frameview, frameLayoutOilPressureSetting,
                            textViewLowOilPressureWarningValue, textViewLowOilPressureShutdownValue, textViewLowOilPressureDelay,
                            switchLowOilPressure, new String[]{getString(R.string.oil_pressure_settings_protect),
                                    getString(R.string.oil_pressure_settings_low_oil_pressure_warning),
                                    getString(R.string.oil_pressure_settings_low_oil_pressure_adjust_range),
                                    getString(R.string.oil_pressure_settings_low_oil_pressure_shutdown),
                                    getString(R.string.oil_pressure_settings_low_oil_pressure_adjust_range),
                                    getString(R.string.oil_pressure_settings_low_oil_pressure_permissive_delay),
                                    getString(R.string.fuel_level_settings_fuel_low_level_delay_range),
                                    getString(R.string.oil_pressure_settings_sensor_detect_low_oil_pressure)});
                }
                else
                {
                    // Showing the panel again rewrites every widget from the fields, so values
                    // reloaded by UpdateConfig appear.
                    frameLayoutOilPressureSetting.setVisibility(View.VISIBLE);
                    textViewLowOilPressureWarningValue.setText(intLowOilPressureWarningValue + " Psi");
                    textViewLowOilPressureShutdownValue.setText(intLowOilPressureShutdownValue + " Psi");
                    textViewLowOilPressureDelay.setText(intLowOilPressureDelay + " sec");
                    // The listener is attached by now, so this call writes the same value back
                    // into bLowOilPressure through onCheckedChanged.
                    switchLowOilPressure.setChecked(bLowOilPressure);
                }

                if (viewNotification != null)
                {
                    viewNotification.setVisibility(View.GONE);
                }

                if (frameLayoutOilPressureSwitch != null)
                {
                    frameLayoutOilPressureSwitch.setVisibility(View.GONE);
                }

                if (frameLayoutOilPressureSensor != null)
                {
                    frameLayoutOilPressureSensor.setVisibility(View.GONE);
                }
                break;
            }
            case 2:
            {
                // The switch panel has a single option list and is built the first time row 2 is
                // chosen, using the same pattern as the sensor panel.
                if(frameLayoutOilPressureSwitch == null)
                {
                    frameLayoutOilPressureSwitch = new FrameLayout(this);

                    listViewOilPressureSwitch = new ListView(this);

                    listViewOilPressureSwitch.setOnItemClickListener(new OilPressureSwitchListItemClickEvent());

                    listViewOilPressureSwitch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                    {
                        @Override
                        public void onGlobalLayout()
                        {
                            listViewOilPressureSwitch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            UpdateOilPressureSwitchItemClick();
                        }
                    });

                    VoltageSettingLayout.LayoutFuelLevelSenderGCU3000(GCU3000OilPressureSettingActivity.this, frameview, frameLayoutOilPressureSwitch,listViewOilPressureSwitch, new String[]{getResources().getString(R.string.oil_pressure_settings_oil_pressure_switch)});
                }
                else
                {
                    frameLayoutOilPressureSwitch.setVisibility(View.VISIBLE);
                    UpdateOilPressureSwitchItemClick();
                }

                if (viewNotification != null)
                {
                    viewNotification.setVisibility(View.GONE);
                }

                if (frameLayoutOilPressureSetting != null)
                {
                    frameLayoutOilPressureSetting.setVisibility(View.GONE);
                }

                if (frameLayoutOilPressureSensor != null)
                {
                    frameLayoutOilPressureSensor.setVisibility(View.GONE);
                }

                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds the None, NO and NC rows and ticks the row whose index equals
     * intListViewOilPressureSwitch. A stored value outside 0 to 2 ticks no row.
     */
    void UpdateOilPressureSwitchItemClick()
    {
        ArrayList<Map<String,Object>> listData = new ArrayList<Map<String, Object>>();
        Map<String,Object> map;

        String[] item = new String[]{"None","NO","NC"};

        for(int i = 0;i < item.length;i++)
        {
            map = new HashMap<>();

            if (i == intListViewOilPressureSwitch)
            {
                map.put("ImageTick", "true");
            }
            else
            {
                map.put("ImageTick", "false");
            }

            map.put("TextDescript",item[i]);
            listData.add(map);
        }

        // The last argument repeats the save condition from CheckItemValue: switch mode 2 with
        // settings enabled.
        final LanguageAdapter adapter = new LanguageAdapter(this,listData,R.layout.list_layout_language,
                new String[]{"ImageTick","TextDescript"},
                new int[]{R.id.ImageTick, R.id.TextDescript},intListViewOilPressureSwitch,listMainRowHeight,GCU3000Activity.infoClass.intSwitchMode == 2 && GCU3000Activity.infoClass.bEnableSetting);

        listViewOilPressureSwitch.setAdapter(adapter);
    }

    void UpdateSensorInstallItemClick()
    {
        ArrayList<Map<String,Object>> listData = new ArrayList<Map<String, Object>>();
        Map<String,Object> map;

        // Three sensor choices, index 0 for none; the tapped index is stored directly as
        // intListViewSensorInstall.
        String[] item = new String[]{getResources().getString(R.string.oil_pressure_settings_none_sensor_install), getResources().getString(R.string.oil_pressure_settings_ps01_sensor),
                getResources().getString(R.string.oil_pressure_settings_kcu04)};

        for(int i = 0;i < item.length;i++)
        {
            map = new HashMap<>();

            if (i == intListViewSensorInstall)
            {
                map.put("ImageTick", "true");
            }
            else
            {
                map.put("ImageTick", "false");
            }

            map.put("TextDescript",item[i]);
            listData.add(map);
        }

        final LanguageAdapter adapter = new LanguageAdapter(this,listData,R.layout.list_layout_language,
                new String[]{"ImageTick","TextDescript"},
                new int[]{R.id.ImageTick, R.id.TextDescript},intListViewSensorInstall,listMainRowHeight,GCU3000Activity.infoClass.intSwitchMode == 2 && GCU3000Activity.infoClass.bEnableSetting);

        listViewSensorInstall.setAdapter(adapter);
    }

    void UpdateSensorFailureItemClick()
    {
        ArrayList<Map<String,Object>> listData = new ArrayList<Map<String, Object>>();
        Map<String,Object> map;

        // Two outcomes: index 0 is warning and index 1 is shutdown. Any stored value other than 0
        // or 1 leaves both rows unticked.
        String[] item = new String[]{getResources().getString(R.string.warning),getString(R.string.shutdown)};

        for(int i = 0;i < item.length;i++)
        {
            map = new HashMap<>();

            if (i == intListViewSensorFailure)
            {
                map.put("ImageTick", "true");
            }
            else
            {
                map.put("ImageTick", "false");
            }

            map.put("TextDescript",item[i]);
            listData.add(map);
        }

        final LanguageAdapter adapter = new LanguageAdapter(this,listData,R.layout.list_layout_language,
                new String[]{"ImageTick","TextDescript"},
                new int[]{R.id.ImageTick, R.id.TextDescript},intListViewSensorFailure,listMainRowHeight,GCU3000Activity.infoClass.intSwitchMode == 2 && GCU3000Activity.infoClass.bEnableSetting);

        listViewSensorFailure.setAdapter(adapter);
    }

    /**
     * Handles taps on the menu rows. Every real change of panel goes through CheckItemValue, so a
     * pending edit can be saved or dropped first.
     */
    class ListItemClickEvent implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            if (UserPanel.brightness != null)
            {
                UserPanel.brightness.TouchScreen();
            }

            // The blank filler rows that pad the menu to six do nothing when tapped.
            if (position >= maxPostion)
            {
                return;
            }

            // Tapping the row that is already open does nothing, so no save prompt appears.
            if (selectPostion == position)
            {
                return;
            }

            CheckItemValue(position);
        }
    }

    class OilPressureSwitchListItemClickEvent implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            if (UserPanel.brightness != null)
            {
                UserPanel.brightness.TouchScreen();
            }

            // Example: tapping NC, row 2, stores 2 in the field. Nothing is written to the device
            // until CheckItemValue saves.
            intListViewOilPressureSwitch = position;

            UpdateOilPressureSwitchItemClick();
            UpdateMainList();
        }
    }

    class SensorInstallListItemClickEvent implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            if (UserPanel.brightness != null)
            {
                UserPanel.brightness.TouchScreen();
            }

            // The tapped row index becomes the stored value, and the list is rebuilt so the tick
            // moves to that row.
            intListViewSensorInstall = position;

            UpdateSensorInstallItemClick();
            UpdateMainList();
        }
    }

    class SensorFailureItemClickEvent implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            if (UserPanel.brightness != null)
            {
                UserPanel.brightness.TouchScreen();
            }

            // The tapped index, 0 or 1, replaces the field, and the list is rebuilt to move the
            // tick.
            intListViewSensorFailure = position;
            UpdateSensorFailureItemClick();
            UpdateMainList();
        }
    }
}
