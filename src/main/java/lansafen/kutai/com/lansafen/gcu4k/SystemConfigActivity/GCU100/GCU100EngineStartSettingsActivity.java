/*
 * Shows and edits a group of engine start and stop settings for a GCU100 unit, with a menu list on
 * the left and one lazily built settings panel at a time in the shared frame. UpdateConfig copies
 * nine values from GCU100Activity.systemMemGCU100 into int fields, the panels and pick lists edit
 * only those fields, and CheckItemValue compares them back to the same slots before any row
 * change, Back or Home. When a change is found and editing is allowed, a save dialog sends the
 * packet to the service and a worker thread follows the progress reported through the local
 * broadcast receiver. Layout sizes come from global-layout callbacks, so list rows and text sizes
 * are only computed once views have been measured. The receiver, registered in onCreate and
 * removed in onDestroy, also ends the screen with result 1 or 2 on idle or disconnect messages.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU100;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GCU100.GCU100Activity;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.HelpDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.WarningDialog;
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
 * Activity result codes used here: 1 for Home or an idle message from the service, 2 for a lost or
 * cancelled connection. A plain Back leaves without calling setResult.
 */
public class GCU100EngineStartSettingsActivity extends Activity
{
    /**
     * Class name kept as a log tag; nothing shown here logs with it.
     */
    private final static String TAG = GCU100EngineStartSettingsActivity.class.getSimpleName();

    /**
     * Set to this in onCreate so anonymous callbacks, such as the reconnect dialog, can use the
     * activity as their context.
     */
    Context mContext;
    //默认显示框架
    //比较设备类型
    int deviceType;
    /**
     * frameview is the right-hand container that every settings panel and the notification view
     * are added to; frameMain holds the title row and the menu list.
     */
    FrameLayout frameview, frameMain;
    /**
     * viewNotification is shown until the first panel opens; every panel case hides it again so
     * only one view is visible in the frame.
     */
    View viewNotification, viewMain;
    /**
     * Used both to register the config receiver and to send write-config and close-service
     * broadcasts to the service.
     */
    LocalBroadcastManager localBroadcastManager;
    ConfigMessageReceiver configMessageReceiver;

    /**
     * Reconnect dialog shared by the receiver callbacks; null means none is showing, which keeps
     * ServerReconnectDevice from opening a second one.
     */
    ProcessDialog processDialog = null;
    //启动进程的Handler
    Handler mHandler = new Handler();
    //进度值
    volatile int progressValue = 0;

    /**
     * listMain is the settings menu; listNotification is the single-row hint list shown before a
     * panel is chosen.
     */
    ListView listMain, listNotification;

    /**
     * Row count of the menu title array, set by UpdateMainList; clicks at or past it land on
     * padding rows and are ignored.
     */
    int maxPostion;
    /**
     * Index of the highlighted menu row, or 255 when none is chosen yet. The adapter receives it
     * to draw the selection.
     */
    int selectPostion;

    /**
     * Pixel text size derived from the menu row height in the listMain layout callback; reused for
     * the notification title and rows.
     */
    float textSize;
    /**
     * Menu row size in pixels, height being one seventh of the list; both stay 0 until the first
     * layout pass completes.
     */
    int listMainRowHeight, listMainRowWidth;
    /**
     * Per-row flags for the menu adapter, created once on the first UpdateMainList and kept across
     * rebuilds.
     */
    boolean[] listQuick = null;
    /**
     * Maps a menu row to a panel case in UpdateLayout when deviceType is 16: row 0 to case 0, row
     * 1 to case 2, row 2 to case 3.
     */
    final static int[] LISTMAIN_FOR_C01 = {0, 2, 3};
    /**
     * Seven-entry row-to-panel table used by UpdateMainList and, for any deviceType other than 16,
     * by UpdateLayout. For example row 1 opens case 6 and row 6 opens case 5.
     */
    final static int[] LISTMAIN_FOR_C02 = {0, 6, 1, 2, 3, 4, 5};

    /**
     * One frame per panel case, built on first use and then only toggled between VISIBLE and GONE;
     * frameLayoutBottom is the strip that hosts the Home button.
     */
    FrameLayout frameLayoutEngineStart, frameLayoutEngineStop,
            frameLayoutIdle, frameLayoutCoolDown, frameLayoutMPU,
            frameLayoutOilPressure, frameLayoutPreHeat, frameLayoutBottom;

    //各个界面的值
    int intStartAttempts, intCranking, intIdleTimer, intCoolDownTimer,
            intPreHeatTimer, intStopTimer, intMpuConfirms, intStartPSI,
            intEnergizedSelect;
    /**
     * Label and value views of the timer panels; the Value views open the number pad and show the
     * current value with its unit.
     */
    TextView textViewStartAttempts, textViewStartAttemptsValue,
            textViewCranking, textViewCrankingValue, textViewIdleTimer,
            textViewIdleTimerValue, textViewCoolDownTimer,
            textViewCoolDownTimerValue, textViewStopTimer,
            textViewStopTimerValue, textViewStopTimerUnit,
            textViewPreHeatTimer, textViewPreHeatTimerValue;

    /**
     * Both buttons are created in code; btnBack is placed by VoltageSettingLayout in the title row
     * and btnHome in the bottom strip, each routing into CheckItemValue with codes 254 and 255.
     */
    ImageButton btnBack, btnHome;
    /**
     * Pick lists for the engine stop method, MPU and oil pressure panels; each is built on first
     * use of its panel.
     */
    ListView listViewEngineStop;
    ListView listViewMPU, listViewPSI;
    /**
     * Row height for the engine stop list, computed in that list's layout callback and passed to
     * its adapter.
     */
    int listEngineStopHeight;
    /**
     * Row height shared by the MPU and oil pressure lists; whichever of those lists lays out last
     * sets the value both adapters use.
     */
    int listItemHeight;
    /**
     * Builds the views, defers size-dependent work to layout callbacks, loads the settings once
     * and registers the service receiver. The Back and Home buttons are created after the layout
     * listeners are added but before any layout runs, so they exist when the callbacks use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);

        // Keeps the display on while this settings screen is open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = this;

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        frameview = (FrameLayout) this.findViewById(R.id.FrameView);

        // The notification view is inflated with a null parent and then added to frameview, so it
        // occupies the same space the panels later take.
        viewNotification = LayoutInflater.from(this.getBaseContext()).inflate(
                R.layout.subview_notification, null, false);

        frameview.addView(viewNotification);

        viewMain = this.findViewById(R.id.viewSystemSetting);

        frameMain = (FrameLayout) this.findViewById(R.id.frameMain);
        // Runs once after the first layout, when the title frame has its size, and hands it and
        // btnBack to VoltageSettingLayout for placement. Removing the listener first stops it
        // firing on every later layout pass.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(
                new OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout()
                    {
                        frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        FrameLayout frameLayout = (FrameLayout) viewMain
                                .findViewById(R.id.frameMainTitle);

                        VoltageSettingLayout.setSystemBackButton(GCU100EngineStartSettingsActivity.this, frameLayout, btnBack);
                    }
                });

        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        // All menu sizing depends on the list's measured size, so it waits for the first layout,
        // then fills both lists. The listener removes itself so a later relayout does not rebuild
        // the lists again.
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(
                new OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout()
                    {
                        listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        TextView textView = (TextView) viewMain.findViewById(R.id.TextTitle);
                        textView.setText(getResources().getString(R.string.system_setting_engine));
                        // Row height is a seventh of the list. Text size is rowHeight*15/51 in
                        // integer math, then times 1.3f: a 700 px list gives row 100, 100*15/51 =
                        // 29, and 29*1.3 = 37.7 px.
                        listMainRowHeight = listMain.getHeight() / 7;
                        listMainRowWidth = listMain.getWidth();
                        //设置字体大小
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight
                                * 15 / 51 * 1.3f);
                        textSize = listMainRowHeight * 15 / 51 * 1.3f;

                        Layout.getDesiredWidth(textView.getText()
                                .toString(), 0, textView.getText().length(),
                                textView.getPaint());
                        //设置显示范围
                        int dis = (int) (listMainRowWidth * 0.1f);
                        // The title is switched to wrap content, then given width listMainRowWidth
                        // minus 10 percent and shifted right by that 10 percent, with its earlier
                        // height kept: a 1000 px row gives x 100 and width 900.
                        int hight = textView.getHeight();
                        textView.setLayoutParams(new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        textView.setWidth(listMainRowWidth - dis);
                        textView.setX(dis);
                        textView.setY(0);
                        textView.setHeight(hight);

                        // Both builders need the row size and textSize set just above, which is
                        // why they run here and not in onCreate directly.
                        UpdateMainList();
                        UpdateNotificationList(textSize);
                        textView = (TextView) viewNotification
                                .findViewById(R.id.textNotificationTitle);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    }
                });

        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);

        // 設置界面按键位置
        btnBack = new ImageButton(GCU100EngineStartSettingsActivity.this);
        // Back goes through the same change check as a menu click, with 254 meaning leave the
        // screen without setting a result.
        btnBack.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CheckItemValue(254);
            }
        });

        btnHome = new ImageButton(GCU100EngineStartSettingsActivity.this);
        // 255 means go Home: CheckItemValue and the save dialog turn it into setResult(1) and
        // finish.
        btnHome.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                CheckItemValue(255);
            }
        });

        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        // Sizes the Home button from the bottom strip once it is measured, scaled against a 1024
        // by 81 reference. A 162 px strip gives height 108 and top 26; a 2048 px width gives left
        // 50 and width 158.
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(
                new OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout()
                    {
                        frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int viewWidth = frameLayoutBottom.getWidth();
                        int viewHeight = frameLayoutBottom.getHeight();


                        int btnHeight = viewHeight * 54 / 81;
                        int btnTopHeight = viewHeight * 13 / 81;

                        int btnBackLeftWidth = viewWidth * 25 / 1024;
                        int btnBackRightWidth = viewWidth * 79 / 1024;

                        SystemFunction.setImageButton(btnHome,
                                btnBackLeftWidth, btnTopHeight, btnBackRightWidth, btnHeight);
                        btnHome.setBackground(getResources()
                                .getDrawable(R.mipmap.btn_home));
                        frameLayoutBottom.addView(btnHome, btnBackRightWidth,
                                btnHeight);

                    }
                });

        // 255 is outside the menu rows, so no row starts highlighted and the first click always
        // passes the same-row check in ListItemClickEvent.
        selectPostion = 255;


        // Without the shared memory object the nine setting fields keep their default 0 and the
        // change check later finds nothing to compare.
        if (null!= GCU100Activity.systemMemGCU100)
        {
            UpdateConfig();
        }

        // The callbacks run on broadcasts from the service. Server_disconnect and getIdle close
        // the screen at once with results 2 and 1, while a reconnect keeps it open behind a
        // blocking dialog.
        configMessageReceiver = new ConfigMessageReceiver(
                new ConfigMessageReceiver.CallbackInterface()
                {
                    @Override
                    public void WriteConfigProgress(int progress)
                    {
                        // Only stores the value; the save thread in CheckItemValue reads it. 100
                        // or more ends that thread's wait and 200 is treated there as a failed
                        // save.
                        progressValue = progress;
                    }

                    @Override
                    public void UpdateView()
                    {
                    }

                    @Override
                    public void Server_disconnect()
                    {
                        setResult(2);
                        finish();
                    }

                    @Override
                    public void ServerReconnectDevice()
                    {
                        // A repeated reconnect message while the dialog is up is ignored, so at
                        // most one reconnect dialog exists.
                        if (processDialog == null)
                        {
                            processDialog = new ProcessDialog(mContext,
                                    new ProcessDialog.VDialogClickListener()
                                    {
                                        @Override
                                        public void BtnClickCancel()
                                        {
                                            // Cancelling the wait tells the service to close, then
                                            // returns result 2 to the caller just like a
                                            // disconnect.
                                            localBroadcastManager
                                                    .sendBroadcast(SendBroadcastIntent
                                                            .SendBroadCloseService());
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
                        // Clearing the field after dismiss lets the next reconnect message open a
                        // fresh dialog.
                        if (processDialog != null)
                        {
                            processDialog.dismiss();
                            processDialog = null;
                        }
                    }

                    @Override
                    public void getIdle()
                    {
                        setResult(1);
                        finish();
                    }
                });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        // All three actions go to the same receiver. This pairs with the single unregister in
        // onDestroy.
        IntentFilter configMessageFilter = new IntentFilter(
                "lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        configMessageFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver,
                configMessageFilter);
        IntentFilter idleMessageFilter = new IntentFilter(
                "lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        idleMessageFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver,
                idleMessageFilter);
        IntentFilter messageFilter = new IntentFilter(
                "lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        messageFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver,
                messageFilter);
    }

    /**
     * Copies the nine stored settings into the editing fields, each from its own slot: 29 to
     * attempts, 30 to cranking, 28 to pre-heat and so on. The slot numbers here must match the
     * pairs in CheckItemValue, or unchanged values would be reported as changes. It also discards
     * any unsaved edits, which BtnClickNO relies on.
     */
    void UpdateConfig()
    {
        intStartAttempts = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(29);
        intCranking = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(30);
        intPreHeatTimer = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(28);

        intEnergizedSelect = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(35);

        intStopTimer = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(34);
        intIdleTimer = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(33);
        intCoolDownTimer = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(36);
        intMpuConfirms = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(32);
        intStartPSI = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(31);
    }

    /**
     * Every way of leaving the current panel goes through here: a menu row index from 0 upward,
     * 254 for Back or 255 for Home. Edited values are compared first, and only with a change in
     * switch mode 1 with settings enabled does a save prompt appear; otherwise the action runs
     * straight away.
     */
    void CheckItemValue(final int position)
    {
        boolean bConfigChange = false;
        // The value array and the slot array are parallel: index 0 pairs intStartAttempts with
        // slot 29, index 3 pairs intEnergizedSelect with slot 35. Keep the two in the same order
        // as UpdateConfig when adding a setting.
        if( GCU100Activity.systemMemGCU100 != null)
            bConfigChange = GCU100Activity.systemMemGCU100.isConfigChange(new int[]
                    {
                            intStartAttempts,
                            intCranking,
                            intPreHeatTimer,
                            intEnergizedSelect,
                            intStopTimer,
                            intIdleTimer,
                            intCoolDownTimer,
                            intMpuConfirms,
                            intStartPSI
                    }, new int[]
                    {
                            29,
                            30,
                            28,
                            35,
                            34,
                            33,
                            36,
                            32,
                            31
                    });

        // A change made while switch mode is not 1 or settings are disabled is not prompted for;
        // the action below runs and the edit stays in the fields until UpdateConfig next runs.
        if (bConfigChange && GCU100Activity.infoClass.intSwitchMode == 1 && GCU100Activity.infoClass.bEnableSetting)
        {
            // The position is handed to the dialog and returned as parameterInt, so both buttons
            // know whether a row, Back or Home started the prompt.
            new SaveDialog(
                    GCU100EngineStartSettingsActivity.this, getString(R.string.message_dialog_notice),
                    getString(R.string.alertDialog_setting_change),
                    new SaveDialog.VDialogClickListener()
                    {
                        @Override
                        public void BtnClickYES(final int parameterInt)
                        {
                            // Copies the first length entries of the packet buffer into a fresh
                            // array so the broadcast carries its own data rather than the shared
                            // buffer.
                            int iPktLen = GCU100Activity.systemMemGCU100.packetInfo.length;
                            int[] pushData = new int[iPktLen];
                            System.arraycopy(GCU100Activity.systemMemGCU100.packetInfo.arrays, 0, pushData, 0, iPktLen);
                            progressValue = 0;
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent
                                    .SendBroad2ServerWriteConfig(pushData));

                            // This local dialog shadows the processDialog field, so the save
                            // progress and the reconnect dialog are tracked separately.
                            final ProcessDialog processDialog = new ProcessDialog(GCU100EngineStartSettingsActivity.this);
                            processDialog.show();
                            // Save progress comes from the receiver's WriteConfigProgress callback
                            // into progressValue. This thread polls it every 100 ms and posts each
                            // value to the dialog on the UI thread through mHandler. Only a value
                            // of 100 or more, or the screen finishing, ends the loop. The reset to 0
                            // before sending means a 100 left from an earlier save does not end
                            // this loop at once.
                            new Thread(new Runnable()
                            {
                                public void run()
                                {
                                    do
                                    {
                                        mHandler.post(new Runnable()
                                        {
                                            public void run()
                                            {
                                                processDialog.update(progressValue);
                                            }
                                        });
                                        SystemClock.sleep(100);
                                    } while (progressValue < 100 && !isFinishing());
                                    // When the screen is finishing the loop exits early and the
                                    // dialog is closed without any follow-up action.
                                    if (isFinishing())
                                    {
                                        processDialog.dismiss();
                                        return;
                                    }

                                    // 啟動結束
                                    SystemClock.sleep(2000);
                                    processDialog.dismiss();
                                    mHandler.post(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            // Progress 200 is the failure case: a warning is
                                            // shown, a row click still opens the requested panel,
                                            // but Back and Home leave the user on this screen.
                                            if (progressValue == 200)
                                            {
                                                new WarningDialog(GCU100EngineStartSettingsActivity.this,
                                                        getString(R.string.dialog_save_failure),
                                                        new WarningDialog.VDialogClickListener()
                                                        {
                                                            @Override
                                                            public void BtnClickOK()
                                                            {
                                                            }
                                                        });
                                                if (parameterInt < 254)
                                                    UpdateCheck(parameterInt);
                                            } else
                                            {
                                                // On success the original action runs: 255 finishes
                                                // with result 1, 254 finishes plainly, and any row
                                                // index opens that panel.
                                                if (parameterInt == 255)
                                                {
                                                    setResult(1);
                                                    finish();
                                                } else if (parameterInt == 254)
                                                {
                                                    GCU100EngineStartSettingsActivity.this.finish();
                                                } else
                                                {
                                                    UpdateCheck(parameterInt);
                                                }
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }

                        @Override
                        public void BtnClickNO(int parameterInt)
                        {
                            // Declining the save on Back or Home leaves without writing. For a row
                            // click the stored values are reloaded first, dropping the edits
                            // before the next panel shows them.
                            if (parameterInt == 255)
                            {
                                setResult(1);
                                finish();
                            } else if (parameterInt == 254)
                            {
                                GCU100EngineStartSettingsActivity.this.finish();
                            } else
                            {
                                UpdateConfig();
                                UpdateCheck(parameterInt);
                            }
                        }
                    }, position);
        } else
        {
            // No change, or editing not allowed, so the requested action runs with no prompt.
            if (position == 255)
            {
                setResult(1);
                finish();
            } else if (position == 254)
            {
                GCU100EngineStartSettingsActivity.this.finish();
            } else
            {
                UpdateCheck(position);
            }
        }
    }

    /**
     * Coming back from another activity reapplies the saved language and rebuilds the menu so its
     * labels come from the current resources.
     */
    @Override
    protected void onRestart()
    {
        MathFunction.updateLanguage(GCU100EngineStartSettingsActivity.this,
                UserPanel.mAppConfig.ReadInteger("language"));
        UpdateMainList();
        super.onRestart();
    }

    @Override
    protected void onPause()
    {
        // The brightness helper's counter is stopped and told the app is not in front while this
        // screen is paused; onResume reverses both.
        UserPanel.brightness.StopCount();
        UserPanel.brightness.SetInApp(false);
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);

        // State 1 moves to 2 and opens the password screen with state 3 under request code 6. When
        // that screen returns, onResume runs again, sees 2 and sets it back to 1, so the password
        // screen is not reopened right away.
        if (UserPanel.passCodeState == 1)
        {
            UserPanel.passCodeState = 2;
            Intent startPasswordActivity = new Intent(GCU100EngineStartSettingsActivity.this, AppPasswordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key_pswd_state", 3);
            startPasswordActivity.putExtras(bundle);
            startActivityForResult(startPasswordActivity, 6);
        } else if (UserPanel.passCodeState == 2)
        {
            UserPanel.passCodeState = 1;
        }
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Result 12 with state 1 moves the state to 2, so the onResume that follows only resets it
        // to 1 and does not ask for the password again.
        if( resultCode == 12)
        {
            if (UserPanel.passCodeState == 1)
            {
                UserPanel.passCodeState = 2;
            }
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        // Paired with the registrations at the end of onCreate.
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Any touch-down on the screen background resets the brightness helper's idle count.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // 点击返回键
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            CheckItemValue(254);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rebuilds the menu adapter from the title array. Each row gets its title and a value text
     * chosen by the panel case that LISTMAIN_FOR_C02 assigns it, with ">" for panels that have no
     * single value. It depends on the row sizes from the layout callback and on selectPostion for
     * the highlight.
     */
    void UpdateMainList()
    {
        TypedArray mRuntimeTextTitle = getResources()
                .obtainTypedArray(R.array.gcu4k_config_settings_engine_c02_onsite);
        ArrayList<Map<String, Object>> mArrayList = new ArrayList<Map<String, Object>>();
        maxPostion = mRuntimeTextTitle.length();

        for (int i = 0; i < maxPostion; i++)
        {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("TextDescript", getResources().getString(mRuntimeTextTitle.getResourceId(i, 0)));
            item.put("TextValue", ">");

            // The case number is the panel the row opens, not the row index: row 1 maps to case 6
            // and shows the pre-heat time in seconds.
            switch (LISTMAIN_FOR_C02[i])
            {
                // 引擎啟動失敗設定
                case 0:
                    break;

                // 引擎啟動停止設定
                case 1:
                    break;

                // 怠速設定
                case 2:
                    item.put("TextValue", intIdleTimer + " sec");
                    break;

                // 急冷時間
                case 3:
                    item.put("TextValue", intCoolDownTimer + " min");
                    break;

                // MPU 驗證引擎啟動設定
                case 4:
                {
                    // The MPU value text is the entry of the shared options array at index
                    // intMpuConfirms; the oil pressure row below reads the same array at
                    // intStartPSI.
                    TypedArray mBroadTransformerInfoTitle = getResources()
                            .obtainTypedArray(R.array.array_engine_settings_mpu_used_for_engine_start);
                    item.put("TextValue", getResources().getString(mBroadTransformerInfoTitle.getResourceId(intMpuConfirms, 0)));
                }
                break;

                // 油壓脫離啟動馬達設定
                case 5:
                {
                    TypedArray mBroadTransformerInfoTitle = getResources()
                            .obtainTypedArray(R.array.array_engine_settings_mpu_used_for_engine_start);
                    item.put("TextValue", getResources().getString(mBroadTransformerInfoTitle.getResourceId(intStartPSI, 0)));
                }
                break;

                // 預熱時間設定
                case 6:
                    item.put("TextValue", intPreHeatTimer + " sec");
                    break;

                default:
                    break;
            }
            mArrayList.add(item);
        }

        // Menus with fewer than six titles are padded with blank rows up to six; clicks on them
        // are dropped by ListItemClickEvent because their index is at or past maxPostion.
        if (maxPostion < 6)
        {
            for (int i = 0; i < (6 - mRuntimeTextTitle.length()); i++)
            {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("TextDescript", "");
                item.put("TextValue", "");
                mArrayList.add(item);
            }
        }

        // The flags are created only on the first call, sized to the title count with only the
        // third row set, so later rebuilds keep the same array.
        if (listQuick == null)
        {
            listQuick = new boolean[mRuntimeTextTitle.length()];
            Arrays.fill(listQuick, 0, listQuick.length, false);
            listQuick[2] = true;
        }

        SystemSettingAdapter mAdapter = new SystemSettingAdapter(this,
                mArrayList, R.layout.list_layout_function, new String[]
                {"TextDescript", "TextValue"}, new int[]
                {R.id.TextDescript, R.id.TextValue, R.id.layout_function},
                listQuick, selectPostion, listMainRowWidth, listMainRowHeight);
        listMain.setAdapter(mAdapter);
    }

    /**
     * Fills the hint list with one localized row, styled at the given text size. It runs from the
     * menu's layout callback, after layout, so the list height is known.
     */
    void UpdateNotificationList(float mTextSize)
    {
        ArrayList<Map<String, Object>> mArrayList = new ArrayList<Map<String, Object>>();
        Map<String, Object> item = new HashMap<String, Object>();
        item.put("TextDescript", getResources().getString(R.string.engine_settings_notification_1));
        mArrayList.add(item);

        NotificationAdapter mAdapter = new NotificationAdapter(this, mArrayList,
                new int[]
                        {R.layout.list_layout_notification_1,
                                R.layout.list_layout_notification_2},
                new String[]
                        {"TextDescript", "TextTitle"}, new int[]
                {
                        R.id.TextDescript, R.id.TextTitle}, mTextSize);
        int h = listNotification.getHeight();
        // The divider is the list height scaled by 10/369: a 369 px list gives 10 px and a 738 px
        // list 20 px.
        int dec = h * 10 / 369;
        listNotification.setDividerHeight(dec);
        listNotification.setAdapter(mAdapter);
    }

    /**
     * Called for a row index only, never 254 or 255; both CheckItemValue paths reach it once the
     * change check or save has finished.
     */
    void UpdateCheck(int position)
    {
        UpdateLayout(position);
    }

    /**
     * Highlights the chosen row, converts it to a panel case and shows that panel. The first visit
     * to a case builds its views and listeners; later visits only show it and refresh its values
     * from the fields, which matters after BtnClickNO reloaded them. Each case hides every other
     * panel and the notification view.
     */
    void UpdateLayout(int position)
    {
        this.selectPostion = position;
        UpdateMainList();

        // With deviceType 16 the three-entry C01 table is used, otherwise the seven-entry C02
        // table; a row beyond the chosen table would index out of bounds.
        position = deviceType == 16 ? LISTMAIN_FOR_C01[position] : LISTMAIN_FOR_C02[position];

        switch (position)
        {
            // 引擎啟動設定
            case 0:
            {
                // Start attempts and cranking time share this panel; each value view opens a
                // number pad and writes the result into its field only when the pad reports done.
                if (frameLayoutEngineStart == null)
                {
                    frameLayoutEngineStart = new FrameLayout(this);

                    textViewStartAttempts = new TextView(this);
                    textViewStartAttemptsValue = new TextView(this);
                    textViewStartAttemptsValue
                            .setOnClickListener(new OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    // 刷新触摸Brightness
                                    if (UserPanel.brightness != null)
                                        UserPanel.brightness.TouchScreen();
                                    new ComputerDialog(GCU100EngineStartSettingsActivity.this,
                                            new ComputerDialog.VDialogClickListener()
                                            {
                                                @Override
                                                public void ComputerDone(
                                                        boolean bDone,
                                                        int RuntimeId,
                                                        int maxValue,
                                                        int minValue)
                                                {
                                                    if (bDone)
                                                    {
                                                        intStartAttempts = RuntimeId;
                                                        textViewStartAttemptsValue
                                                                .setText(intStartAttempts
                                                                        + " Attempts");
                                                    }
                                                }
                                            }, 9, 1).show(
                                            textViewStartAttemptsValue);
                                }
                            });

                    textViewCranking = new TextView(this);
                    textViewCrankingValue = new TextView(this);
                    textViewCrankingValue
                            .setOnClickListener(new OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    // 刷新触摸Brightness
                                    if (UserPanel.brightness != null)
                                        UserPanel.brightness.TouchScreen();
                                    new ComputerDialog(GCU100EngineStartSettingsActivity.this,
                                            new ComputerDialog.VDialogClickListener()
                                            {
                                                @Override
                                                public void ComputerDone(
                                                        boolean bDone,
                                                        int RuntimeId,
                                                        int maxValue,
                                                        int minValue)
                                                {
                                                    if (bDone)
                                                    {
                                                        intCranking = RuntimeId;
                                                        textViewCrankingValue
                                                                .setText(intCranking
                                                                        + " sec");
                                                    }
                                                }
                                            }, 30, 2).show(
                                            textViewCrankingValue);
                                }
                            });

                    // VoltageSettingLayout places the views inside the new frame and adds it to
                    // frameview; the code below relies on it putting the help button at child
                    // index 1.
                    VoltageSettingLayout
                            .LayoutEngineStartParameterGCU100(
                                    this,
                                    frameview,
                                    frameLayoutEngineStart,
                                    textViewStartAttempts,
                                    textViewStartAttemptsValue,
                                    textViewCranking,
                                    textViewCrankingValue,
                                    getResources()
                                            .getStringArray(
                                                    R.array.array_engine_settings_engine_start_parameter));

                    ((ImageButton) frameLayoutEngineStart
                            .getChildAt(1))
                            .setOnClickListener(new OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    if (UserPanel.brightness != null)
                                        UserPanel.brightness.TouchScreen();

                                    // The help dialog receives a typed array of content for this
                                    // panel and resets the brightness count both on opening and on
                                    // dismiss.
                                    TypedArray components = getResources()
                                            .obtainTypedArray(
                                                    R.array.help_engine_start_array_id);
                                    new HelpDialog(
                                            GCU100EngineStartSettingsActivity.this,
                                            components,
                                            new HelpDialog.VDialogDismiss()
                                            {
                                                @Override
                                                public void Dismiss()
                                                {
                                                    if (UserPanel.brightness != null)
                                                        UserPanel.brightness
                                                                .TouchScreen();
                                                }
                                            }).Show();
                                }
                            });
                } else
                {
                    frameLayoutEngineStart.setVisibility(View.VISIBLE);
                }

                // The values are redrawn on every visit, not only when built, so a reload after
                // declining a save shows the stored numbers.
                textViewStartAttemptsValue.setText(intStartAttempts + " Attempts");
                textViewCrankingValue.setText(intCranking + " sec");

                // Every control is enabled only in switch mode 1 with settings enabled; the help
                // button at child 1 is then re-enabled so help stays available on a locked panel.
                VoltageSettingLayout
                        .setViewEnableOrDisable(
                                frameLayoutEngineStart,
                                (GCU100Activity.infoClass.intSwitchMode == 1
                                        && GCU100Activity.infoClass.bEnableSetting
                                ));
                frameLayoutEngineStart.getChildAt(1)
                        .setEnabled(true);

                textViewStartAttemptsValue.setTextColor(Color.BLACK);
                textViewCrankingValue.setTextColor(Color.BLACK);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if (frameLayoutEngineStop != null)
                    frameLayoutEngineStop.setVisibility(View.GONE);
                if (frameLayoutIdle != null)
                    frameLayoutIdle.setVisibility(View.GONE);
                if (frameLayoutCoolDown != null)
                    frameLayoutCoolDown.setVisibility(View.GONE);
                if (frameLayoutMPU != null)
                    frameLayoutMPU.setVisibility(View.GONE);
                if (frameLayoutOilPressure != null)
                    frameLayoutOilPressure.setVisibility(View.GONE);
                if (frameLayoutPreHeat!= null)
                    frameLayoutPreHeat.setVisibility(View.GONE);
            }
            break;

            // 引擎啟動停止設定
            case 1:
            {
                // The engine stop panel holds a pick list for the method, stored as the row index
                // in intEnergizedSelect, and a number pad for the stop time.
                if (frameLayoutEngineStop == null)
                {
                    frameLayoutEngineStop = new FrameLayout(this);

                    listViewEngineStop = new ListView(this);
                    listViewEngineStop
                            .setOnItemClickListener(new OnItemClickListener()
                            {
                                @Override
                                public void onItemClick(AdapterView<?> arg0,
                                                        View arg1, int position, long arg3)
                                {
                                    // 刷新触摸Brightness
                                    if (UserPanel.brightness != null)
                                        UserPanel.brightness.TouchScreen();
                                    // Only the field changes here; the device sees the new method
                                    // only after the save prompt in CheckItemValue.
                                    intEnergizedSelect = position;
                                    UpdateEngineStopList();
                                }
                            });

                    listViewEngineStop
                            .getViewTreeObserver()
                            .addOnGlobalLayoutListener(
                                    new OnGlobalLayoutListener()
                                    {
                                        @Override
                                        public void onGlobalLayout()
                                        {
                                            listViewEngineStop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                            // The list fits two rows: half the height, less 1/51
                                            // of that for the divider. A 204 px list gives 102,
                                            // divider 2 and row height 100.
                                            listEngineStopHeight = listViewEngineStop
                                                    .getHeight() / 2;
                                            int disTime = listEngineStopHeight * 1 / 51;
                                            listEngineStopHeight = listEngineStopHeight
                                                    - disTime;
                                            listViewEngineStop
                                                    .setDividerHeight(disTime);
                                            UpdateEngineStopList();
                                        }
                                    });

                    textViewStopTimer = new TextView(this);
                    textViewStopTimerValue = new TextView(this);
                    textViewStopTimerValue
                            .setOnClickListener(new OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    // 刷新触摸Brightness
                                    if (UserPanel.brightness != null)
                                        UserPanel.brightness.TouchScreen();
                                    new ComputerDialog(
                                            GCU100EngineStartSettingsActivity.this,
                                            new ComputerDialog.VDialogClickListener()
                                            {
                                                @Override
                                                public void ComputerDone(
                                                        boolean bDone,
                                                        int RuntimeId,
                                                        int maxValue,
                                                        int minValue)
                                                {
                                                    if (bDone)
                                                    {
                                                        intStopTimer = RuntimeId;
                                                        textViewStopTimerValue
                                                                .setText(intStopTimer + "");
                                                    }
                                                }
                                            }, 99, 2).show(
                                            textViewStopTimerValue);
                                }
                            });
                    // Writes the value once at build time; the same text is written again below
                    // for every visit.
                    textViewStopTimerValue.setText(
                            intStopTimer + " sec");

                    textViewStopTimerUnit = new TextView(this);

                    VoltageSettingLayout
                            .LayoutEngineStopParameter(
                                    this,
                                    frameview,
                                    frameLayoutEngineStop,
                                    listViewEngineStop,
                                    textViewStopTimer,
                                    textViewStopTimerValue,
                                    textViewStopTimerUnit,
                                    getResources()
                                            .getStringArray(
                                                    R.array.array_engine_settings_engine_stop_parameter));

                    ((ImageButton) frameLayoutEngineStop
                            .getChildAt(1))
                            .setOnClickListener(new OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    if (UserPanel.brightness != null)
                                        UserPanel.brightness.TouchScreen();

                                    TypedArray components = getResources()
                                            .obtainTypedArray(
                                                    R.array.help_engine_stop_array_id);
                                    new HelpDialog(
                                            GCU100EngineStartSettingsActivity.this,
                                            components,
                                            new HelpDialog.VDialogDismiss()
                                            {
                                                @Override
                                                public void Dismiss()
                                                {
                                                    if (UserPanel.brightness != null)
                                                        UserPanel.brightness
                                                                .TouchScreen();
                                                }
                                            }).Show();
                                }
                            });
                } else
                {
                    // On a revisit the list is rebuilt from intEnergizedSelect; on the first visit
                    // that happens in the layout callback once the row height exists.
                    frameLayoutEngineStop.setVisibility(View.VISIBLE);
                    UpdateEngineStopList();
                }


                VoltageSettingLayout
                        .setViewEnableOrDisable(
                                frameLayoutEngineStop,
                                (GCU100Activity.infoClass.intSwitchMode == 1
                                        && GCU100Activity.infoClass.bEnableSetting
                                ));
                frameLayoutEngineStop.getChildAt(1)
                        .setEnabled(true);

                textViewStopTimerValue.setText(
                        intStopTimer + " sec");
                textViewStopTimerValue.setTextColor(Color.BLACK);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if (frameLayoutEngineStart != null)
                    frameLayoutEngineStart.setVisibility(View.GONE);
                if (frameLayoutIdle != null)
                    frameLayoutIdle.setVisibility(View.GONE);
                if (frameLayoutCoolDown != null)
                    frameLayoutCoolDown.setVisibility(View.GONE);
                if (frameLayoutMPU != null)
                    frameLayoutMPU.setVisibility(View.GONE);
                if (frameLayoutOilPressure != null)
                    frameLayoutOilPressure.setVisibility(View.GONE);
                if (frameLayoutPreHeat != null)
                    frameLayoutPreHeat.setVisibility(View.GONE);
            }
            break;

            // 怠速設定
            case 2:
            {
                // The idle timer panel holds a single value edited with the number pad and shown
                // in seconds.
                if (frameLayoutIdle == null)
                {
                    frameLayoutIdle = new FrameLayout(this);

                    textViewIdleTimer = new TextView(this);
                    textViewIdleTimerValue = new TextView(this);
                    textViewIdleTimerValue
                            .setOnClickListener(new OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    // 刷新触摸Brightness
                                    if (UserPanel.brightness != null)
                                        UserPanel.brightness.TouchScreen();
                                    new ComputerDialog(GCU100EngineStartSettingsActivity.this,
                                            new ComputerDialog.VDialogClickListener()
                                            {
                                                @Override
                                                public void ComputerDone(
                                                        boolean bDone,
                                                        int RuntimeId,
                                                        int maxValue,
                                                        int minValue)
                                                {
                                                    if (bDone)
                                                    {
                                                        intIdleTimer = RuntimeId;
                                                        textViewIdleTimerValue
                                                                .setText(intIdleTimer
                                                                        + " sec");
                                                    }
                                                }
                                            }, 99, 0).show(
                                            textViewIdleTimerValue);
                                }
                            });

                    VoltageSettingLayout
                            .LayoutEngineIdleTimer(
                                    this,
                                    frameview,
                                    frameLayoutIdle,
                                    textViewIdleTimer,
                                    textViewIdleTimerValue,
                                    getResources()
                                            .getStringArray(
                                                    R.array.array_engine_settings_idle_timer_gcu100));
                } else
                {
                    frameLayoutIdle.setVisibility(View.VISIBLE);
                }

                textViewIdleTimerValue.setText(
                        intIdleTimer + " sec");

                VoltageSettingLayout
                        .setViewEnableOrDisable(
                                frameLayoutIdle,
                                (GCU100Activity.infoClass.intSwitchMode == 1
                                        && GCU100Activity.infoClass.bEnableSetting
                                ));

                textViewIdleTimerValue.setTextColor(Color.BLACK);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if (frameLayoutEngineStart != null)
                    frameLayoutEngineStart.setVisibility(View.GONE);
                if (frameLayoutEngineStop != null)
                    frameLayoutEngineStop.setVisibility(View.GONE);
                if (frameLayoutCoolDown != null)
                    frameLayoutCoolDown.setVisibility(View.GONE);
                if (frameLayoutMPU != null)
                    frameLayoutMPU.setVisibility(View.GONE);
                if (frameLayoutOilPressure != null)
                    frameLayoutOilPressure.setVisibility(View.GONE);
                if (frameLayoutPreHeat != null)
                    frameLayoutPreHeat.setVisibility(View.GONE);
            }
            break;

            // 冷却时间
            case 3:
            {
                // The cool-down panel reuses the idle timer layout helper with its own labels and
                // shows minutes.
                if (frameLayoutCoolDown == null)
                {
                    frameLayoutCoolDown = new FrameLayout(this);

                    textViewCoolDownTimer = new TextView(this);
                    textViewCoolDownTimerValue = new TextView(this);
                    textViewCoolDownTimerValue
                            .setOnClickListener(new OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    // 刷新触摸Brightness
                                    if (UserPanel.brightness != null)
                                        UserPanel.brightness.TouchScreen();
                                    new ComputerDialog(GCU100EngineStartSettingsActivity.this,
                                            new ComputerDialog.VDialogClickListener()
                                            {
                                                @Override
                                                public void ComputerDone(
                                                        boolean bDone,
                                                        int RuntimeId,
                                                        int maxValue,
                                                        int minValue)
                                                {
                                                    if (bDone)
                                                    {
                                                        intCoolDownTimer = RuntimeId;
                                                        textViewCoolDownTimerValue
                                                                .setText(intCoolDownTimer
                                                                        + " min");
                                                    }
                                                }
                                            }, 60, 0).show(
                                            textViewCoolDownTimerValue);
                                }
                            });

                    VoltageSettingLayout
                            .LayoutEngineIdleTimer(
                                    this,
                                    frameview,
                                    frameLayoutCoolDown,
                                    textViewCoolDownTimer,
                                    textViewCoolDownTimerValue,
                                    getResources()
                                            .getStringArray(
                                                    R.array.array_engine_settings_cool_down_timer));
                } else
                {
                    frameLayoutCoolDown.setVisibility(View.VISIBLE);
                }

                textViewCoolDownTimerValue.setText(
                        intCoolDownTimer + " min");

                VoltageSettingLayout
                        .setViewEnableOrDisable(
                                frameLayoutCoolDown,
                                (GCU100Activity.infoClass.intSwitchMode == 1
                                        && GCU100Activity.infoClass.bEnableSetting
                                ));

                textViewCoolDownTimerValue.setTextColor(Color.BLACK);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if (frameLayoutEngineStart != null)
                    frameLayoutEngineStart.setVisibility(View.GONE);
                if (frameLayoutEngineStop != null)
                    frameLayoutEngineStop.setVisibility(View.GONE);
                if (frameLayoutIdle != null)
                    frameLayoutIdle.setVisibility(View.GONE);
                if (frameLayoutMPU != null)
                    frameLayoutMPU.setVisibility(View.GONE);
                if (frameLayoutOilPressure != null)
                    frameLayoutOilPressure.setVisibility(View.GONE);
                if (frameLayoutPreHeat != null)
                    frameLayoutPreHeat.setVisibility(View.GONE);
            }
            break;

            // MPU 驗證引擎啟動設定
            case 4:
            {
                // The MPU panel is a pick list whose tick follows intMpuConfirms; the list is
                // filled once it is laid out, since its rows are sized from its height.
                if (frameLayoutMPU == null)
                {
                    frameLayoutMPU = new FrameLayout(this);

                    listViewMPU = new ListView(this);
                    listViewMPU.setOnItemClickListener(new MpuListItemClickEvent());
                    listViewMPU.getViewTreeObserver().addOnGlobalLayoutListener(
                            new OnGlobalLayoutListener()
                            {
                                @Override
                                public void onGlobalLayout()
                                {
                                    listViewMPU.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    // Seven rows fill the list, each less 1/51 of its share for
                                    // the divider: a 357 px list gives 51, divider 1 and row
                                    // height 50.
                                    listItemHeight = listViewMPU.getHeight() / 7;
                                    int disTime = listItemHeight * 1 / 51;
                                    listItemHeight = listItemHeight - disTime;
                                    listViewMPU.setDividerHeight(disTime);
                                    UpdateMPUList();
                                }
                            });

                    VoltageSettingLayout.LayoutPhase(this, frameview,
                            frameLayoutMPU, listViewMPU, getString(R.string.engine_settings_mpu_used_for_verify_engine_start));
                } else
                {
                    frameLayoutMPU.setVisibility(View.VISIBLE);
                    // A revisit rebuilds the list so the tick matches intMpuConfirms, which may
                    // have been reloaded since the last visit.
                    UpdateMPUList();
                }

                VoltageSettingLayout
                        .setViewEnableOrDisable(
                                frameLayoutMPU,
                                (GCU100Activity.infoClass.intSwitchMode == 1
                                        && GCU100Activity.infoClass.bEnableSetting
                                ));
                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if (frameLayoutEngineStart != null)
                    frameLayoutEngineStart.setVisibility(View.GONE);
                if (frameLayoutEngineStop != null)
                    frameLayoutEngineStop.setVisibility(View.GONE);
                if (frameLayoutIdle != null)
                    frameLayoutIdle.setVisibility(View.GONE);
                if (frameLayoutCoolDown != null)
                    frameLayoutCoolDown.setVisibility(View.GONE);
                if (frameLayoutOilPressure != null)
                    frameLayoutOilPressure.setVisibility(View.GONE);
                if (frameLayoutPreHeat != null)
                    frameLayoutPreHeat.setVisibility(View.GONE);
            }
            break;

            // 油壓脫離啟動馬達設定
            case 5:
            {
                // The oil pressure panel mirrors the MPU panel, with its tick following
                // intStartPSI and rows sized the same way.
                if (frameLayoutOilPressure == null)
                {
                    frameLayoutOilPressure = new FrameLayout(this);

                    listViewPSI = new ListView(this);
                    listViewPSI.setOnItemClickListener(new PSIListItemClickEvent());
                    listViewPSI.getViewTreeObserver().addOnGlobalLayoutListener(
                            new OnGlobalLayoutListener()
                            {

                                @Override
                                public void onGlobalLayout()
                                {
                                    listViewPSI.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    // This also overwrites listItemHeight, which the MPU list
                                    // shares.
                                    listItemHeight = listViewPSI.getHeight() / 7;
                                    int disTime = listItemHeight * 1 / 51;
                                    listItemHeight = listItemHeight - disTime;
                                    listViewPSI.setDividerHeight(disTime);
                                    UpdatePSIList();
                                }
                            });

                    VoltageSettingLayout
                            .LayoutPhase(this, frameview,
                                    frameLayoutOilPressure, listViewPSI,
                                    getString(R.string.engine_settings_oil_pressure_disengages_starter));
                } else
                {
                    frameLayoutOilPressure.setVisibility(View.VISIBLE);
                    UpdatePSIList();
                }

                VoltageSettingLayout
                        .setViewEnableOrDisable(
                                frameLayoutOilPressure,
                                (GCU100Activity.infoClass.intSwitchMode == 1
                                        && GCU100Activity.infoClass.bEnableSetting
                                ));
                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if (frameLayoutEngineStart != null)
                    frameLayoutEngineStart.setVisibility(View.GONE);
                if (frameLayoutEngineStop != null)
                    frameLayoutEngineStop.setVisibility(View.GONE);
                if (frameLayoutIdle != null)
                    frameLayoutIdle.setVisibility(View.GONE);
                if (frameLayoutCoolDown != null)
                    frameLayoutCoolDown.setVisibility(View.GONE);
                if (frameLayoutMPU != null)
                    frameLayoutMPU.setVisibility(View.GONE);
                if (frameLayoutPreHeat != null)
                    frameLayoutPreHeat.setVisibility(View.GONE);
            }
            break;

            // 暖机时间设定
            case 6:
            {
                // The pre-heat panel is laid out first and then has its click listener attached to
                // the value view the layout helper received.
                if (frameLayoutPreHeat == null)
                {
                    frameLayoutPreHeat = new FrameLayout(this);

                    textViewPreHeatTimer = new TextView(this);
                    textViewPreHeatTimerValue = new TextView(this);

                    VoltageSettingLayout
                            .LayoutEngineIdleTimer(
                                    this,
                                    frameview,
                                    frameLayoutPreHeat,
                                    textViewPreHeatTimer, textViewPreHeatTimerValue,
                                    getResources()
                                            .getStringArray(
                                                    R.array.array_engine_settings_pre_heat_parameter_gcu100));

                    textViewPreHeatTimerValue
                            .setOnClickListener(new OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    // 刷新触摸Brightness
                                    if (UserPanel.brightness != null)
                                        UserPanel.brightness.TouchScreen();

                                    new ComputerDialog(
                                            GCU100EngineStartSettingsActivity.this,
                                            new ComputerDialog.VDialogClickListener()
                                            {
                                                @Override
                                                public void ComputerDone(
                                                        boolean bDone,
                                                        int RuntimeId,
                                                        int maxValue,
                                                        int minValue)
                                                {
                                                    if (bDone)
                                                    {
                                                        intPreHeatTimer = RuntimeId;
                                                        textViewPreHeatTimerValue
                                                                .setText(intPreHeatTimer
                                                                        + " sec");
                                                    }
                                                }
                                            }, 99, 2).show(
                                            textViewPreHeatTimerValue);
                                }
                            });
                } else
                {
                    frameLayoutPreHeat.setVisibility(View.VISIBLE);
                }

                textViewPreHeatTimerValue.setText(
                        intPreHeatTimer + " sec");

                VoltageSettingLayout
                        .setViewEnableOrDisable(
                                frameLayoutPreHeat,
                                (GCU100Activity.infoClass.intSwitchMode == 1
                                        && GCU100Activity.infoClass.bEnableSetting
                                ));

                textViewPreHeatTimerValue.setTextColor(Color.BLACK);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);
                if (frameLayoutEngineStart != null)
                    frameLayoutEngineStart.setVisibility(View.GONE);
                if (frameLayoutEngineStop != null)
                    frameLayoutEngineStop.setVisibility(View.GONE);
                if (frameLayoutIdle != null)
                    frameLayoutIdle.setVisibility(View.GONE);
                if (frameLayoutCoolDown != null)
                    frameLayoutCoolDown.setVisibility(View.GONE);
                if (frameLayoutMPU != null)
                    frameLayoutMPU.setVisibility(View.GONE);
                if (frameLayoutOilPressure != null)
                    frameLayoutOilPressure.setVisibility(View.GONE);
            }
            break;

            default:
                break;
        }
    }

    /**
     * Builds one row per entry of the options array, ticking only the row whose index equals
     * intMpuConfirms; a stored value outside the array leaves every row unticked. The adapter also
     * receives the selection, the row height and whether editing is allowed.
     */
    void UpdateMPUList()
    {
        TypedArray mRuntimeUnit = getResources()
                .obtainTypedArray(
                        R.array.array_engine_settings_mpu_used_for_engine_start);
        ArrayList<Map<String, Object>> mArrayList = new ArrayList<Map<String, Object>>();

        for (int i = 0; i < mRuntimeUnit.length(); i++)
        {
            Map<String, Object> item = new HashMap<String, Object>();
            if (i == intMpuConfirms)
            {
                item.put("ImageTick", "true");
            } else
            {
                item.put("ImageTick", "false");
            }

            item.put("TextDescript", getResources().getString(mRuntimeUnit.getResourceId(i, 0)));
            mArrayList.add(item);
        }

        LanguageAdapter mAdapter = new LanguageAdapter(this, mArrayList,
                R.layout.list_layout_language, new String[]
                {"ImageTick", "TextDescript"}, new int[]
                {R.id.ImageTick,
                        R.id.TextDescript}, intMpuConfirms, listItemHeight,
                (GCU100Activity.infoClass.intSwitchMode == 1
                        && GCU100Activity.infoClass.bEnableSetting
                ));
        listViewMPU.setAdapter(mAdapter);
    }

    /**
     * A tap stores the row index as the new MPU setting and rebuilds the list so the tick moves;
     * it is written to the device only through the save prompt.
     */
    class MpuListItemClickEvent implements OnItemClickListener
    {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long arg3)
        {
            // 刷新触摸Brightness
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();

            intMpuConfirms = position;
            UpdateMPUList();
        }

    }

    /**
     * Same as UpdateMPUList, reading the same options array but ticking the row that matches
     * intStartPSI.
     */
    void UpdatePSIList()
    {
        TypedArray mRuntimeUnit = getResources()
                .obtainTypedArray(
                        R.array.array_engine_settings_mpu_used_for_engine_start);
        ArrayList<Map<String, Object>> mArrayList = new ArrayList<Map<String, Object>>();

        for (int i = 0; i < mRuntimeUnit.length(); i++)
        {
            Map<String, Object> item = new HashMap<String, Object>();
            if (i == intStartPSI)
            {
                item.put("ImageTick", "true");
            } else
            {
                item.put("ImageTick", "false");
            }

            item.put("TextDescript", getResources().getString(mRuntimeUnit.getResourceId(i, 0)));
            mArrayList.add(item);
        }

        LanguageAdapter mAdapter = new LanguageAdapter(this, mArrayList,
                R.layout.list_layout_language, new String[]
                {"ImageTick", "TextDescript"}, new int[]
                {R.id.ImageTick,
                        R.id.TextDescript}, intStartPSI, listItemHeight,
                (GCU100Activity.infoClass.intSwitchMode == 1
                        && GCU100Activity.infoClass.bEnableSetting
                ));
        listViewPSI.setAdapter(mAdapter);
    }

    /**
     * A tap stores the row index in intStartPSI and rebuilds the list to move the tick.
     */
    class PSIListItemClickEvent implements OnItemClickListener
    {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long arg3)
        {
            // 刷新触摸Brightness
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();

            intStartPSI = position;
            UpdatePSIList();
        }

    }

    /**
     * Builds the stop-method rows from their own array, ticking the row equal to
     * intEnergizedSelect and sizing rows with listEngineStopHeight.
     */
    void UpdateEngineStopList()
    {
        TypedArray mRuntimeUnit = getResources()
                .obtainTypedArray(
                        R.array.array_engine_settings_engine_stop_method_engine);
        ArrayList<Map<String, Object>> mArrayList = new ArrayList<Map<String, Object>>();

        for (int i = 0; i < mRuntimeUnit.length(); i++)
        {
            Map<String, Object> item = new HashMap<String, Object>();
            if (i == intEnergizedSelect)
            {
                item.put("ImageTick", "true");
            } else
            {
                item.put("ImageTick", "false");
            }

            item.put("TextDescript", getResources().getString(mRuntimeUnit.getResourceId(i, 0)));
            mArrayList.add(item);
        }

        LanguageAdapter mAdapter = new LanguageAdapter(this, mArrayList,
                R.layout.list_layout_language, new String[]
                {"ImageTick", "TextDescript"}, new int[]
                {R.id.ImageTick,
                        R.id.TextDescript}, intEnergizedSelect,
                listEngineStopHeight,
                (GCU100Activity.infoClass.intSwitchMode == 1
                        && GCU100Activity.infoClass.bEnableSetting
                ));
        listViewEngineStop.setAdapter(mAdapter);
    }

    /**
     * Menu clicks go through CheckItemValue, so leaving a panel with edits can prompt for a save
     * before the next panel opens.
     */
    class ListItemClickEvent implements OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long id)
        {
            // 刷新触摸Brightness
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();

            // Padding rows from UpdateMainList have indices at or past maxPostion and open
            // nothing.
            if (position >= maxPostion)
                return;

            // Tapping the row already shown does nothing, so no change check or rebuild happens.
            if (selectPostion == position)
                return;
            CheckItemValue(position);
        }
    }
}
