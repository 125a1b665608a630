/*
 * Shows and edits the voltage settings of an ATS22 device that are held in
 * ATS22Activity.systemMemBTB: phase, utility and generator voltage protection, switch type and
 * auxiliary output. UpdateConfig copies the stored values into int fields, and UpdateMainList
 * summarises them in the left list. UpdateLayout builds each setting pane over frameview the first
 * time its row is opened, and afterwards only shows, hides and refreshes it. Opening another row,
 * the back button, the back key and the home button all go through CheckItemValue, which asks
 * isConfigChange about the edited fields. On confirmation it broadcasts a write and polls
 * progressValue from a background thread before moving on. A ConfigMessageReceiver passes
 * progress, reconnect notices and exit requests from the service into this screen.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATS22;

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
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATS22.ATS22Activity;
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
import java.util.List;

/**
 * ATS控制器機組設定
 */
public class ATS22VoltageSettingActivity extends Activity
{
    private final static String TAG = ATS22VoltageSettingActivity.class.getSimpleName();
    /**
     * Holds this activity. Anonymous listeners and dialogs use it as their context because inside
     * them `this` names the listener.
     */
    Context mContext;

    /**
     * Used to receive the service broadcasts registered in onCreate, and to send the write and
     * close-service requests.
     */
    LocalBroadcastManager localBroadcastManager;
    /**
     * One receiver instance is registered for three actions and unregistered once in onDestroy.
     */
    ConfigMessageReceiver configMessageReceiver;

    /**
     * frameview is the shared area that holds the notification view and every setting pane. Each
     * pane frame stays null until its row is first opened, so every hide step checks for null
     * first.
     */
    FrameLayout frameview, frameMain, frameLayoutBottom, frameLayoutPhase, frameLayoutUtility, frameLayoutGenerator,
            frameLayoutSwitchType, frameLayoutUtilitySub, frameLayoutGeneratorSub, frameLayoutAuxiliaryOutput;
    /**
     * listMain is the row list on the left. The other lists are the pickers inside the phase,
     * switch type and auxiliary output panes, and each is created together with its frame.
     */
    ListView listMain, listPhase, listNotification, listSwitchType, listAuxiliaryOutput;
    View viewNotification, viewMain;

    /**
     * Holds only the reconnect dialog, and null means none is showing, so repeated reconnect
     * notices do not stack. The save progress dialog in CheckItemValue is a separate local
     * variable with the same name.
     */
    ProcessDialog processDialog = null;
    ImageButton btnBack, btnHome;
    /**
     * _deviceNumber is the device number masked to its low 12 bits. It selects the main list rows,
     * the protection layout and the allowed voltage ranges.
     */
    int deviceType, _deviceNumber;

    /**
     * Index into voltage_setting_btb_phase_value. UpdateMainList uses it as an array index and
     * UpdatePhaseList uses it as a row index.
     */
    int intPhase = 0;
    /**
     * The voltage fields are kept in volts, ten times the stored byte, and are divided by ten
     * again when compared and written. The two delay fields are kept as stored, and a value of
     * zero means that protection is off.
     */
    int intUOVS, intUUVS, intUAVPD, intGOVS, intGUVS, intGAVPD, intSwitchType, intAuxiliaryOutput;
    /**
     * Derived from the delay fields in UpdateConfig and set again by the pane switches. They
     * choose the Enable or Disable text in the main list.
     */
    boolean bUVP, bGVP;

    /**
     * maxPostion is the number of real rows in listMain, so taps at or past it land on padding
     * rows and are ignored. The item heights are measured once each list has been laid out.
     */
    int maxPostion, listSwitchItemHeight, listPhaseItemHeight, listAuxiliaryOutputItemHeight;
    /**
     * selectPostion is the row whose pane is open, and the adapter highlights it. listMainRowWidth
     * and listMainRowHeight are set from the measured list before the first UpdateMainList call.
     */
    int selectPostion, listMainRowWidth, listMainRowHeight, listItemHeight;
    /**
     * Pixel text size shared by the title and the notification texts, derived from the main row
     * height.
     */
    float textSize;

    /**
     * Created on the main thread, so runnables that the polling thread posts through it touch
     * views on that thread.
     */
    Handler mHandler = new Handler();
    /**
     * Written by the receiver callback on the main thread and read by the save polling thread,
     * which is why it is volatile. It is reset to 0 before each write request.
     */
    volatile int progressValue = 0;

    /**
     * Per-row flags handed to SystemSettingAdapter. They are allocated once, all false, and sized
     * to the first row count seen.
     */
    boolean[] listQuick = null;

    /**
     * Widgets of the utility and generator panes. All of them are created together the first time
     * their pane opens and are reused afterwards.
     */
    Switch switchTransGenerator, switchTransUtility;
    TextView textViewGVPTitle, textViewGeneratorDisable, textViewUVPTitle, textViewUtilityDisable;
    TextView textViewUOVSTitle, textViewUUVSTitle, textViewGOVSTitle, textViewGUVSTitle, textViewUAVPDTitle, textViewGAVPDTitle;
    TextView textViewUOVSValue, textViewUUVSValue, textViewGOVSValue, textViewGUVSValue, textViewUAVPDValue, textViewGAVPDValue;

    /**
     * 函式名稱 ： onCreate
     * 功能說明 ： 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        // Keeps the display on while this page is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                , WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        frameview = (FrameLayout) findViewById(R.id.FrameView);
        // Starts with no row selected, so the adapter highlights nothing and the first tap on any
        // real row passes the same-row check in ListItemClickEvent.
        selectPostion = 255;

        //顯示提醒事項
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        // The notification view is what frameview shows before any row is opened. Each pane sets
        // it to GONE when it appears.
        frameview.addView(viewNotification);

        viewMain = findViewById(R.id.viewSystemSetting);
        // This button and its finish listener are replaced further down in onCreate, before any
        // layout pass runs. The title bar's global layout callback therefore receives the later
        // button, whose click goes through CheckItemValue(254).
        btnBack = new ImageButton(mContext);
        btnBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        // Title setup waits until frameMain has been measured. The listener removes itself first,
        // so the setup runs only once even though global layout fires repeatedly.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //設定System Setting標題
                FrameLayout frameLayoutTitle = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                VoltageSettingLayout.setSystemBackButton(mContext, frameLayoutTitle, btnBack);
            }
        });

        //設定System Setting列表
        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        // Row size and text size depend on the list's real size, which is known only after layout.
        // The listener is removed at once so the list is not rebuilt on every later layout pass.
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textViewTitle = (TextView) viewMain.findViewById(R.id.TextTitle);

                //設定標題文字大小
                textViewTitle.setText(getResources().getString(R.string.system_setting_voltage));
                // Seven rows fill the list height. For a 700 px list the row is 100 px, and the
                // text size is 100 * 15 / 51 in integer arithmetic, which is 29, times 1.3, giving
                // 37.7 px.
                listMainRowHeight = (listMain.getHeight() / 7);
                listMainRowWidth = listMain.getWidth();
                textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.3f);
                textSize = listMainRowHeight * 15 / 51 * 1.3f;

                Layout.getDesiredWidth(textViewTitle.getText().toString(), 0, textViewTitle.getText().length()
                        , textViewTitle.getPaint());
                // The title is indented by a tenth of the row width. For an 800 px row the padding
                // is 80 px and the title width is 720 px.
                int titlePadding = (int) (listMainRowWidth * 0.1f);
                // The height is read before the layout params are replaced with WRAP_CONTENT, then
                // set back, so the title keeps its laid-out height.
                int titleHeight = textViewTitle.getHeight();
                textViewTitle.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT
                        , FrameLayout.LayoutParams.WRAP_CONTENT));
                textViewTitle.setWidth(listMainRowWidth - titlePadding);
                // Placed at the padding distance from the left edge and at the top of its parent.
                textViewTitle.setX(titlePadding);
                textViewTitle.setY(0);
                textViewTitle.setHeight(titleHeight);

                //設定System Setting列表與提醒事項
                UpdateMainList();
                UpdateNotificationList(textSize);

                //設定System Setting提醒事項標題
                TextView textViewNotificationTitle = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                textViewNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });

        //設定System Setting提醒事項列表
        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);

        // Back button handed to the title bar. Code 254 tells CheckItemValue to finish without a
        // result once any changes have been saved or dropped.
        btnBack = new ImageButton(ATS22VoltageSettingActivity.this);
        btnBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CheckItemValue(254);
            }
        });
        // Home button. Code 255 makes CheckItemValue set result 1 before finishing.
        btnHome = new ImageButton(ATS22VoltageSettingActivity.this);
        btnHome.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CheckItemValue(255);
            }
        });

        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        // The home button is placed only once the bottom bar has a size, because its bounds are
        // scaled from that size.
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int layoutWidth = frameLayoutBottom.getWidth();
                int layoutHeight = frameLayoutBottom.getHeight();

                // Bounds are scaled against a 1024 by 81 reference bar. At exactly that size the
                // button is 79 by 54 px, 25 px from the left and 13 px from the top. The value
                // computed from the height is passed as the vertical position.
                int setDialog_XPos = (layoutHeight * 13) / 81;
                int setDialog_YPos = (layoutWidth * 25) / 1024;
                int setDialog_Width = (layoutWidth * 79) / 1024;
                int setDialog_Height = (layoutHeight * 54) / 81;
                SystemFunction.setImageButton(btnHome, setDialog_YPos, setDialog_XPos, setDialog_Width, setDialog_Height);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));

                // The button is added with the same scaled width and height. It is added only once
                // because the listener has already removed itself.
                frameLayoutBottom.addView(btnHome, setDialog_Width, setDialog_Height);
            }
        });

        // Without config memory the fields keep their default of zero, and CheckItemValue then
        // skips the change check.
        if (ATS22Activity.systemMemBTB != null)
            UpdateConfig();

        // Callbacks arrive through LocalBroadcastManager, so they run on the main thread. Result
        // code 2 marks a lost server, and 1 marks an idle state or the home button.
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface()
        {
            /** 寫入資料的百分比在接收發送廣播時觸發 */
            @Override
            public void WriteConfigProgress(int pProgress)
            {
                // Only stores the value. The polling thread in CheckItemValue reads it and decides
                // when the write has finished.
                progressValue = pProgress;
            }

            @Override
            public void UpdateView()
            {

            }

            /** 與伺服器斷線時觸發 */
            @Override
            public void Server_disconnect()
            {
                // Result 2 tells the caller that the server link dropped before this page closed.
                setResult(2);
                finish();
            }

            /** 通知已與裝置斷線，並準備重新與裝置連接時觸發 */
            @Override
            public void ServerReconnectDevice()
            {
                // A reconnect notice that arrives while the dialog is already showing is ignored.
                if (processDialog == null)
                {
                    //顯示Dialog
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener()
                    {
                        @Override
                        public void BtnClickCancel()
                        {
                            // Cancelling the wait asks the service to close, then leaves with
                            // result 2, the same code as a server disconnect.
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService());
                            setResult(2);
                            finish();
                        }
                    });
                    processDialog.setMeg(getString(R.string.dialog_reconnect_device));
                    processDialog.show();
                }
            }

            /** 確認裝置已連接完成時觸發 */
            @Override
            public void ServerIsConnectDevice()
            {
                // Clearing the field lets a later disconnect show a fresh dialog.
                if (processDialog != null)
                {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            /** 進入待機狀態時觸發 */
            @Override
            public void getIdle()
            {
                // Result 1, the same code the home button uses.
                setResult(1);
                finish();
            }
        });

        // Keeps the low 12 bits, so 0x1023 becomes 0x023. The voltage range switches, the
        // protection layout choice and the row checks in UpdateMainList and UpdateLayout use this
        // masked value.
        _deviceNumber = (ATS22Activity.infoClass.deviceInfo.deviceNum & 0xFFF);

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        IntentFilter configIntentFilter;

        // The three actions share one receiver, and each filter also carries the default category
        // so it matches.
        configIntentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        configIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, configIntentFilter);

        configIntentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        configIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, configIntentFilter);

        configIntentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        configIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, configIntentFilter);
    }

    @Override
    protected void onPause()
    {
        // Stops the shared UserPanel.brightness counter and marks the app as not in front while
        // this page is hidden; onResume reverses both. The null check covers the case where
        // UserPanel has not created it.
        if (UserPanel.brightness != null)
        {
            UserPanel.brightness.StopCount();
            UserPanel.brightness.SetInApp(false);
        }
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onResume()
    {
        if (UserPanel.brightness != null)
        {
            UserPanel.brightness.StartCount();
            UserPanel.brightness.SetInApp(true);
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

    /**
     * Results from child activities are not used by this page.
     */
    @Override
    protected void onActivityResult(int pRequestCode, int pResultCode, Intent data)
    {

    }

    /**
     * 函式名稱 ： onTouchEvent
     * 功能說明 ： 掌控觸碰事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent pEvent)
    {
        // Only the first contact of a gesture is reported to UserPanel.brightness. List taps and
        // dialog actions report separately through TouchScreen.
        if (pEvent.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
        }
        return super.onTouchEvent(pEvent);
    }

    /**
     * 函式名稱 ： onKeyDown
     * 功能說明 ： 掌控手機按鍵事件
     */
    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent)
    {
        // The hardware back key takes the same path as the title back button, so unsaved changes
        // are offered for saving first. super is skipped for this key, so the page leaves only
        // through CheckItemValue.
        if (pKeyCode == KeyEvent.KEYCODE_BACK)
        {
            CheckItemValue(254);
            return false;
        }
        return super.onKeyDown(pKeyCode, pEvent);
    }

    /**
     * 函式名稱 ： UpdateConfig
     * 功能說明 ： 更新設定
     */
    void UpdateConfig()
    {
        // Reads the stored config at fixed indexes, which must match pSetConfigIndex in
        // CheckItemValue. Bytes are masked to 0..255 and voltages are scaled by ten, so a stored
        // 23 becomes 230; delays are masked to 16 bits. Called at start, and again when the user
        // declines to save, to drop the edits.
        intPhase = (ATS22Activity.systemMemBTB.getSystemConfigGCU4k(2) & 0xFF);
        intUOVS = ((ATS22Activity.systemMemBTB.getSystemConfigGCU4k(9) & 0xFF) * 10);
        intUUVS = ((ATS22Activity.systemMemBTB.getSystemConfigGCU4k(10) & 0xFF) * 10);
        intUAVPD = (ATS22Activity.systemMemBTB.getSystemConfigGCU4k(11) & 0xFFFF);
        // A delay of zero means disabled. The on/off state is never stored on its own and is
        // always recovered from the delay.
        bUVP = intUAVPD != 0;
        intGOVS = ((ATS22Activity.systemMemBTB.getSystemConfigGCU4k(15) & 0xFF) * 10);
        intGUVS = ((ATS22Activity.systemMemBTB.getSystemConfigGCU4k(16) & 0xFF) * 10);
        intGAVPD = (ATS22Activity.systemMemBTB.getSystemConfigGCU4k(17) & 0xFFFF);
        bGVP = intGAVPD != 0;
        // The switch type at index 3 and the auxiliary output at index 31 are single bytes, used
        // directly as list row indexes.
        intSwitchType = (ATS22Activity.systemMemBTB.getSystemConfigGCU4k(3) & 0xFF);
        intAuxiliaryOutput = (ATS22Activity.systemMemBTB.getSystemConfigGCU4k(31) & 0xFF);
    }

    /**
     * 函式名稱 ： CheckItemValue
     * 功能說明 ： 更新選單值
     */
    void CheckItemValue(int position)
    {
        // Stays false when there is no config memory or settings are locked, so navigation then
        // happens directly without any prompt.
        boolean bRet = false;

        if (null != ATS22Activity.systemMemBTB &&
                ATS22Activity.infoClass.bEnableSetting)
        {
            // Values in stored units, in the same order as the index array below. Voltages go back
            // through integer division, so 235 becomes 23, and a written value always reads back
            // as a multiple of ten.
            int pSetConfig[] = {intPhase, intUOVS / 10, intUUVS / 10, intUAVPD
                    , intGOVS / 10, intGUVS / 10, intGAVPD, intSwitchType, intAuxiliaryOutput};
            int pSetConfigIndex[] = {2, 9, 10, 11, 15, 16, 17, 3, 31};
            // isConfigChange receives the paired values and indexes, and its answer alone decides
            // whether the save prompt appears.
            bRet = ATS22Activity.systemMemBTB.isConfigChange(pSetConfig, pSetConfigIndex);
        }

        if (bRet)
        {
            // position is passed to the dialog and comes back to both button callbacks, which read
            // it with the same codes as the branch taken when nothing changed.
            new SaveDialog(
                    mContext
                    , getString(R.string.message_dialog_notice)                                         //標題
                    , getString(R.string.alertDialog_setting_change)                                    //內容
                    , new SaveDialog.VDialogClickListener()
            {
                @Override
                public void BtnClickYES(int position)
                {
                    // The broadcast carries a copy of the first packetInfo.length entries of
                    // packetInfo.arrays, so the service gets its own array.
                    int length = ATS22Activity.systemMemBTB.packetInfo.length;
                    int[] pSendInfo = new int[length + 0];
                    System.arraycopy(ATS22Activity.systemMemBTB.packetInfo.arrays, 0, pSendInfo, 0, length);

                    // Cleared before the write request so that a 100 or 200 left from an earlier
                    // save cannot end the polling loop at once.
                    progressValue = 0;
                    //寫入廣播出去
                    localBroadcastManager.sendBroadcast(
                            lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent
                                    .SendBroad2ServerWriteConfig(pSendInfo));

                    // A plain progress dialog kept only for this save, separate from the reconnect
                    // dialog field.
                    final ProcessDialog processDialog = new ProcessDialog(mContext);
                    processDialog.show();
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Every 100 ms the current progress is posted to the dialog on the
                            // main thread. The loop runs while progress is below 100. Once it
                            // reaches 100 the counter starts; because the counter is only
                            // incremented from that point, it allows 51 more ticks, about 5.1 s,
                            // before stopping. Finishing the activity also stops the loop.
                            int runTime = 0;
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
                                // Poll interval. Each tick posts exactly one dialog update.
                                SystemClock.sleep(100);
                            } while ((progressValue < 100 || runTime++ <= 50) && !isFinishing());

                            // The outcome is handled in a posted runnable, so the dialogs and the
                            // navigation run on the main thread.
                            processDialog.dismiss();
                            mHandler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // A progress value of 200 is read as a failed write. The
                                    // warning is shown and the page stays open on the requested
                                    // pane, or on the current one for back or home, instead of
                                    // leaving. Any other value of 100 or more
                                    // counts as success. Because 200 is also at least 100, a
                                    // failure still waits out the extra ticks above.
                                    if (progressValue == 200)
                                    {
                                        // Only informs the user; its OK button does nothing
                                        // further.
                                        new WarningDialog(
                                                mContext
                                                , getString(R.string.dialog_save_failure)       //內容
                                                , new WarningDialog.VDialogClickListener()
                                        {
                                            public void BtnClickOK()
                                            {
                                            }
                                        });
                                        if (position != 254 && position != 255)
                                            UpdateCheck(position);
                                    }
                                    else
                                    {
                                        // On success the position codes work as in the no-change
                                        // path: 255 finishes with result 1, 254 finishes plainly,
                                        // and a row index opens that row's pane.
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
                            });
                        }
                    }).start();
                }

                // Declining drops the edits only when moving to another row, by reloading the
                // stored values before the new pane is built. For back or home the page just
                // closes.
                @Override
                public void BtnClickNO(int position)
                {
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
                        // UpdateConfig must run before UpdateCheck, because the new pane and the
                        // main list are built from the fields it reloads.
                        UpdateConfig();
                        UpdateCheck(position);
                    }
                }
            }, position);
        }
        else
        {
            // Either nothing changed or saving is not possible, so navigation happens at once with
            // the same position codes.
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

    /**
     * 函式名稱 ： UpdateMainList
     * 功能說明 ： 更新System Setting列表
     */
    void UpdateMainList()
    {
        // Chooses the row labels and a row-to-pane code table by device number. UpdateLayout
        // repeats the same device set and tables, so both must be changed together.
        TypedArray typedArray;
        int[] intArray;

        // For these device numbers row 0 opens the utility pane (code 1) and row 1 opens the
        // generator pane (code 2); there is no phase, switch type or auxiliary row. Entries of 255
        // match no case and keep ">". intArray is indexed by row, so it needs an entry for each
        // resource row.
        if (_deviceNumber == 2 ||
                _deviceNumber == 3 ||
                _deviceNumber == 4 ||
                _deviceNumber == 0x11 ||
                _deviceNumber == 0x12 ||
                _deviceNumber == 0x20)
        {
            typedArray = getResources().obtainTypedArray(R.array.ats22_ag_config_settings_utility_voltage_protection);
            int[] intTemp = {1, 2, 255, 255, 255, 255, 255};     //{相位,UVP,GVP,開關類型,輔助輸出}
            intArray = intTemp;
        }
        else
        {
            // All other device numbers get the five rows in code order 0 to 4.
            typedArray = getResources().obtainTypedArray(R.array.ats22_config_settings_utility_voltage_protection);
            int[] intTemp = {0, 1, 2, 3, 4, 255, 255, 255};         //{相位,UVP,GVP,開關類型,輔助輸出}
            intArray = intTemp;
        }

        // Labels for the phase row value, and also the source of the phase picker rows.
        String[] strListPhase = getResources().getStringArray(R.array.voltage_setting_btb_phase_value);

        List<HashMap<String, Object>> listitemMain = new ArrayList<HashMap<String, Object>>();
        // Remembered so ListItemClickEvent can ignore taps on the blank padding rows added below.
        maxPostion = typedArray.length();

        //將數據填充到list界面
        for (int i = 0; i < maxPostion; i++)
        {
            HashMap obj = new HashMap();
            obj.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));
            // Default text. Rows coded 3, 4 or 255 keep it; only the phase row and the two
            // protection rows show a value.
            obj.put("TextValue", ">");

            switch (intArray[i])
            {
                case 0:
                    // The stored phase byte is used directly as the label index, so it must lie
                    // within the phase value array.
                    obj.put("TextValue", strListPhase[intPhase]);
                    break;
                case 1:
                    if (bUVP)
                        obj.put("TextValue", "Enable");
                    else
                        obj.put("TextValue", "Disable");
                    break;
                case 2:
                    if (bGVP)
                        obj.put("TextValue", "Enable");
                    else
                        obj.put("TextValue", "Disable");
                    break;
                case 3:
                    obj.put("TextValue", ">");
                    break;
                case 4:
                    obj.put("TextValue", ">");
                    break;
            }
            listitemMain.add(obj);
        }

        //設定空白處為空
        if (maxPostion < 6)
        {
            for (int i = 0; i < (6 - typedArray.length()); i++)
            {
                HashMap obj = new HashMap();
                obj.put("TextDescript", "");
                obj.put("TextValue", "");
                listitemMain.add(obj);
            }
        }

        // Allocated only on the first call, so later calls reuse the same flags even if the row
        // count has changed.
        if (listQuick == null)
        {
            listQuick = new boolean[typedArray.length()];
            Arrays.fill(listQuick, false);
        }
        // selectPostion goes to the adapter so the open row is highlighted. The row width and
        // height come from the measured list.
        SystemSettingAdapter adapter = new SystemSettingAdapter(
                this                                                        //目前的畫面
                , listitemMain                                              //資料來源
                , R.layout.list_layout_function                             //listItem的Layout
                //動態數組與ImageItem對應的子項
                , new String[]{"TextDescript", "TextValue"}
                , new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function}
                , listQuick
                , selectPostion, listMainRowWidth, listMainRowHeight);

        //添加並且顯示
        listMain.setAdapter(adapter);
    }

    /**
     * 函式名稱 ： UpdateNotificationList
     * 功能說明 ： 更新System Setting提醒事項列表
     */
    void UpdateNotificationList(float textSize)
    {
        // A single notification row whose text comes from a string resource. The adapter receives
        // two item layouts.
        List<HashMap<String, Object>> listitemNotification = new ArrayList<HashMap<String, Object>>();

        HashMap obj = new HashMap();
        obj.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_1));
        listitemNotification.add(obj);

        //產生自己的Adapter
        NotificationAdapter adapter = new NotificationAdapter(
                this                                                        //目前的畫面
                , listitemNotification                                      //資料來源
                , new int[]
                {
                        R.layout.list_layout_notification_1,
                        R.layout.list_layout_notification_2
                }                                                           //listItem的Layout
                //動態數組與ImageItem對應的子項
                , new String[]{"TextDescript", "TextTitle"}
                , new int[]{R.id.TextDescript, R.id.TextTitle}, textSize);

        //依listView高度設定分隔線高度
        int dividerHeight = ((listNotification.getHeight() * 10) / 369);
        // The divider height scales with the list: a 369 px list gets a 10 px divider, and a 738
        // px list gets 20 px.
        listNotification.setDividerHeight(dividerHeight);

        //添加並且顯示
        listNotification.setAdapter(adapter);
    }

    /**
     * 函式名稱 ： UpdateCheck
     * 功能說明 ： 更新勾選選單
     */
    void UpdateCheck(int position)
    {
        // Only forwards. CheckItemValue calls it only with row indexes, never with 254 or 255.
        UpdateLayout(position);
    }

    /**
     * 函式名稱 ： UpdateLayout
     * 功能說明 ： 設定System Setting選單
     */
    void UpdateLayout(int position)
    {
        int[] intArray;
        // Stored before UpdateMainList so that the rebuilt list highlights the row being opened.
        selectPostion = position;
        UpdateMainList();

        // Same device set and code tables as UpdateMainList. position is a row index below
        // maxPostion, so it falls within intArray.
        if (_deviceNumber == 2 ||
                _deviceNumber == 3 ||
                _deviceNumber == 4 ||
                _deviceNumber == 0x11 ||
                _deviceNumber == 0x12 ||
                _deviceNumber == 0x20)
        {
            int[] intTemp = {1, 2, 255, 255, 255, 255, 255};         //{相位,UVP,GVP,開關類型,輔助輸出}
            intArray = intTemp;
        }
        else
        {
            int[] intTemp = {0, 1, 2, 3, 4, 255, 255, 255};       //{相位,UVP,GVP,開關類型,輔助輸出}
            intArray = intTemp;
        }

        // Code 255 falls through to default: the highlight moves but no pane changes.
        switch (intArray[position])
        {
            case 0:
                // The phase pane is built once. Its list is filled after its first layout because
                // the row height comes from the measured list; on later opens the pane is only
                // shown and refilled.
                if (frameLayoutPhase == null)
                {
                    frameLayoutPhase = new FrameLayout(mContext);
                    listPhase = new ListView(mContext);

                    VoltageSettingLayout.LayoutPhase(mContext, frameview
                            , frameLayoutPhase, listPhase
                            , getString(R.string.voltage_setting_phase));

                    listPhase.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                    {
                        @Override
                        public void onGlobalLayout()
                        {
                            listPhase.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // Seven rows per list height; the result is passed to LanguageAdapter.
                            listPhaseItemHeight = (listPhase.getHeight() / 7);
                            UpdatePhaseList();
                        }
                    });
                    // Tapping a phase changes intPhase only. Nothing is written until
                    // CheckItemValue runs.
                    listPhase.setOnItemClickListener(new PhaseListItemClickEvent());
                }
                else
                {
                    // Refilled on every later open so the tick follows an intPhase reloaded by
                    // UpdateConfig.
                    frameLayoutPhase.setVisibility(View.VISIBLE);
                    UpdatePhaseList();
                }
                // Children are enabled only when intSwitchMode is 2 and bEnableSetting is set. The
                // check repeats on every open, so a change in either value is picked up.
                for (int i = 0; i < frameLayoutPhase.getChildCount(); i++)
                {
                    boolean enabled = ATS22Activity.infoClass.intSwitchMode == 2
                            && ATS22Activity.infoClass.bEnableSetting;

                    frameLayoutPhase.getChildAt(i).setEnabled(enabled);
                }

                // Only one pane is visible at a time. The other panes and the notification view
                // are hidden if they exist.
                if (frameLayoutUtility != null)
                    frameLayoutUtility.setVisibility(View.GONE);

                if (frameLayoutGenerator != null)
                    frameLayoutGenerator.setVisibility(View.GONE);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                if (frameLayoutSwitchType != null)
                    frameLayoutSwitchType.setVisibility(View.GONE);

                if (frameLayoutAuxiliaryOutput != null)
                    frameLayoutAuxiliaryOutput.setVisibility(View.GONE);
                break;
            case 1:
                // First opening of the utility pane: all its widgets are created and wired, then
                // placed by the layout helper chosen by device number.
                if (frameLayoutUtility == null)
                {
                    frameLayoutUtility = new FrameLayout(mContext);
                    frameLayoutUtilitySub = new FrameLayout(mContext);

                    textViewUtilityDisable = new TextView(mContext);

                    textViewUVPTitle = new TextView(mContext);
                    switchTransUtility = new Switch(mContext);
                    textViewUOVSTitle = new TextView(mContext);
                    textViewUOVSValue = new TextView(mContext);
                    textViewUUVSTitle = new TextView(mContext);
                    textViewUUVSValue = new TextView(mContext);
                    textViewUAVPDTitle = new TextView(mContext);
                    textViewUAVPDValue = new TextView(mContext);

                    // Set before the listener is attached, so this first check does not run the
                    // listener.
                    switchTransUtility.setChecked(bUVP);
                    switchTransUtility.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                    {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b)
                        {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            // Turning the switch on sets the delay to 10 s, and turning it off
                            // sets it to 0. A delay of 0 is what disabled means once saved,
                            // because UpdateConfig derives bUVP from a non-zero delay.
                            bUVP = b;
                            if (bUVP)
                            {
                                intUAVPD = 10;
                                textViewUAVPDValue.setText(intUAVPD + " sec");

                                frameLayoutUtilitySub.setVisibility(View.VISIBLE);
                                textViewUtilityDisable.setVisibility(View.GONE);
                            }
                            else
                            {
                                intUAVPD = 0;

                                frameLayoutUtilitySub.setVisibility(View.GONE);
                                textViewUtilityDisable.setVisibility(View.VISIBLE);
                            }
                            // Rebuilds the main list so that its Enable or Disable text follows
                            // the switch.
                            UpdateMainList();
                        }
                    });

                    textViewUOVSValue.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            // The allowed range depends on the device number. Numbers listed under
                            // default, and any unlisted number, get 110 to 530; device 0x20 gets
                            // 210 to 300.
                            int setMaxValue = 0;
                            int setMinValue = 0;
                            switch (_deviceNumber)
                            {
                                case 0x0019:
                                case 0x0021:
                                case 0x0022:
                                case 0x0030:
                                case 0x0033:
                                    setMaxValue = 290;
                                    setMinValue = 210;
                                    break;
                                case 0x0020:
                                    setMaxValue = 300;
                                    setMinValue = 210;
                                    break;

                                case 0x0023:
                                case 0x0024:
                                case 0x0025:
                                case 0x0031:
                                case 0x0034:
                                    setMaxValue = 490;
                                    setMinValue = 390;
                                    break;

                                case 0x0026:
                                case 0x0027:
                                case 0x0028:
                                case 0x0035:
                                case 0x0036:
                                case 0x0039:
                                    setMaxValue = 530;
                                    setMinValue = 450;
                                    break;

                                case 0x0029:
                                case 0x0037:
                                    setMaxValue = 700;
                                    setMinValue = 530;
                                    break;

                                case 0x0002:
                                case 0x0003:
                                case 0x0004:
                                case 0x0011:
                                case 0x0012:
                                case 0x0013:
                                case 0x0014:
                                case 0x0015:
                                case 0x0016:
                                case 0x0017:
                                case 0x0018:
                                default:
                                    setMaxValue = 530;
                                    setMinValue = 110;
                                    break;
                            }

                            // ComputerDialog takes the maximum before the minimum, and is shown
                            // against the value view it edits.
                            new ComputerDialog(
                                    mContext
                                    , new ComputerDialog.VDialogClickListener()
                            {
                                @Override
                                public void ComputerDone(boolean pOK, int point, int rangeL, int rangeH)
                                {
                                    if (pOK)
                                    {
                                        // Rounded down to whole tens, so 237 becomes 230, which is
                                        // exactly what a save writes back after dividing by ten.
                                        intUOVS = ((point / 10) * 10);
                                        textViewUOVSValue.setText(intUOVS + " Vac");
                                        UpdateMainList();
                                    }
                                }
                            }, setMaxValue, setMinValue).show(textViewUOVSValue);
                        }
                    });
                    textViewUUVSValue.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            // Same device grouping as the intUOVS picker. Device 0x20 gets 160 to
                            // 240, and the default range is 80 to 470.
                            int setMaxValue = 0;
                            int setMinValue = 0;
                            switch (_deviceNumber)
                            {
                                case 0x0019:
                                case 0x0021:
                                case 0x0022:
                                case 0x0030:
                                case 0x0033:
                                    setMaxValue = 230;
                                    setMinValue = 160;
                                    break;
                                case 0x0020:
                                    setMaxValue = 240;
                                    setMinValue = 160;
                                    break;

                                case 0x0023:
                                case 0x0024:
                                case 0x0025:
                                case 0x0031:
                                case 0x0034:
                                    setMaxValue = 410;
                                    setMinValue = 300;
                                    break;

                                case 0x0026:
                                case 0x0027:
                                case 0x0028:
                                case 0x0035:
                                case 0x0036:
                                case 0x0039:
                                    setMaxValue = 470;
                                    setMinValue = 350;
                                    break;

                                case 0x0029:
                                case 0x0037:
                                    setMaxValue = 520;
                                    setMinValue = 400;
                                    break;

                                case 0x0002:
                                case 0x0003:
                                case 0x0004:
                                case 0x0011:
                                case 0x0012:
                                case 0x0013:
                                case 0x0014:
                                case 0x0015:
                                case 0x0016:
                                case 0x0017:
                                case 0x0018:
                                default:
                                    setMaxValue = 470;
                                    setMinValue = 80;
                                    break;
                            }

                            new ComputerDialog(
                                    mContext
                                    , new ComputerDialog.VDialogClickListener()
                            {
                                @Override
                                public void ComputerDone(boolean pOK, int point, int rangeL, int rangeH)
                                {
                                    if (pOK)
                                    {
                                        // Rounded down to tens, as for intUOVS.
                                        intUUVS = ((point / 10) * 10);
                                        textViewUUVSValue.setText(intUUVS + " Vac");
                                        UpdateMainList();
                                    }
                                }
                            }, setMaxValue, setMinValue).show(textViewUUVSValue);
                        }
                    });
                    textViewUAVPDValue.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            // Delay accepted from 1 to 99 and stored as entered, since delays are
                            // written without scaling.
                            new ComputerDialog(
                                    mContext
                                    , new ComputerDialog.VDialogClickListener()
                            {
                                @Override
                                public void ComputerDone(boolean pOK, int point, int rangeL, int rangeH)
                                {
                                    if (pOK)
                                    {
                                        intUAVPD = point;
                                        textViewUAVPDValue.setText(intUAVPD + " sec");
                                        UpdateMainList();
                                    }
                                }
                            }, 99, 1).show(textViewUAVPDValue);
                        }
                    });

                    //依裝置設定UVP畫面
                    if (_deviceNumber == 0x0002 ||
                            _deviceNumber == 0x0011 ||
                            _deviceNumber == 0x0013 ||
                            _deviceNumber == 0x0014 ||
                            _deviceNumber == 0x0015 ||
                            _deviceNumber == 0x0016)
                    {
                        // Devices in this group get the switch and the delay views. The reduced
                        // groups below pass null for those views instead. A device number in no
                        // group gets no layout call at all.
                        BTBLayout.LayoutVoltageProtection(mContext, frameview
                                , frameLayoutUtility
                                , textViewUVPTitle
                                , switchTransUtility
                                , frameLayoutUtilitySub
                                , textViewUtilityDisable
                                , textViewUOVSTitle, textViewUOVSValue
                                , textViewUUVSTitle, textViewUUVSValue
                                , textViewUAVPDTitle, textViewUAVPDValue
                                , getResources().getStringArray(R.array.array_config_setting_utility_volt_protection_22));
                    }
                    else if (_deviceNumber == 0x0003 ||
                            _deviceNumber == 0x0004 ||
                            _deviceNumber == 0x0012 ||
                            _deviceNumber == 0x0017)
                    {
                        // These devices get null in place of the switch and the delay views, so
                        // only the two voltage views are handed to the layout helper.
                        BTBLayout.LayoutVoltageProtection(mContext, frameview
                                , frameLayoutUtility
                                , textViewUVPTitle
                                , null
                                , frameLayoutUtilitySub
                                , textViewUtilityDisable
                                , textViewUOVSTitle, textViewUOVSValue
                                , textViewUUVSTitle, textViewUUVSValue
                                , null, null
                                , getResources().getStringArray(R.array.array_config_setting_utility_volt_protection_22));
                    }
                    else if (_deviceNumber == 0x0018 ||
                            _deviceNumber == 0x0032 ||
                            _deviceNumber == 0x0038)
                    {
                        BTBLayout.LayoutVoltageProtection(mContext, frameview
                                , frameLayoutUtility
                                , textViewUVPTitle
                                , null
                                , frameLayoutUtilitySub
                                , textViewUtilityDisable
                                , textViewUOVSTitle, textViewUOVSValue
                                , textViewUUVSTitle, textViewUUVSValue
                                , null, null
                                , getResources().getStringArray(R.array.array_config_setting_utility_volt_protection_245_dc));
                    }
                    else if (_deviceNumber == 0x0019 ||
                            _deviceNumber == 0x0021 ||
                            _deviceNumber == 0x0022 ||
                            _deviceNumber == 0x0030 ||
                            _deviceNumber == 0x0033)
                    {
                        BTBLayout.LayoutVoltageProtection(mContext, frameview
                                , frameLayoutUtility
                                , textViewUVPTitle
                                , switchTransUtility
                                , frameLayoutUtilitySub
                                , textViewUtilityDisable
                                , textViewUOVSTitle, textViewUOVSValue
                                , textViewUUVSTitle, textViewUUVSValue
                                , textViewUAVPDTitle, textViewUAVPDValue
                                , getResources().getStringArray(R.array.array_config_setting_utility_volt_protection_245));
                    }
                    else if (_deviceNumber == 0x0023 ||
                            _deviceNumber == 0x0024 ||
                            _deviceNumber == 0x0025 ||
                            _deviceNumber == 0x0031 ||
                            _deviceNumber == 0x0034)
                    {
                        BTBLayout.LayoutVoltageProtection(mContext, frameview
                                , frameLayoutUtility
                                , textViewUVPTitle
                                , switchTransUtility
                                , frameLayoutUtilitySub
                                , textViewUtilityDisable
                                , textViewUOVSTitle, textViewUOVSValue
                                , textViewUUVSTitle, textViewUUVSValue
                                , textViewUAVPDTitle, textViewUAVPDValue
                                , getResources().getStringArray(R.array.array_config_setting_utility_volt_protection_385));
                    }
                    else if (_deviceNumber == 0x0026 ||
                            _deviceNumber == 0x0027 ||
                            _deviceNumber == 0x0028 ||
                            _deviceNumber == 0x0035 ||
                            _deviceNumber == 0x0036 ||
                            _deviceNumber == 0x0039)
                    {
                        BTBLayout.LayoutVoltageProtection(mContext, frameview
                                , frameLayoutUtility
                                , textViewUVPTitle
                                , switchTransUtility
                                , frameLayoutUtilitySub
                                , textViewUtilityDisable
                                , textViewUOVSTitle, textViewUOVSValue
                                , textViewUUVSTitle, textViewUUVSValue
                                , textViewUAVPDTitle, textViewUAVPDValue
                                , getResources().getStringArray(R.array.array_config_setting_utility_volt_protection_465));
                    }
                    else if (_deviceNumber == 0x0029 ||
                            _deviceNumber == 0x0037)
                    {
                        BTBLayout.LayoutVoltageProtection(mContext, frameview
                                , frameLayoutUtility
                                , textViewUVPTitle
                                , null
                                , frameLayoutUtilitySub
                                , textViewUtilityDisable
                                , textViewUOVSTitle, textViewUOVSValue
                                , textViewUUVSTitle, textViewUUVSValue
                                , null, null
                                , getResources().getStringArray(R.array.array_config_setting_utility_volt_protection_245_cbi));
                    }
                    else if (_deviceNumber == 0x0020)
                    {
                        BTBLayout.LayoutVoltageProtection(mContext, frameview
                                , frameLayoutUtility
                                , textViewUVPTitle
                                , null
                                , frameLayoutUtilitySub
                                , textViewUtilityDisable
                                , textViewUOVSTitle, textViewUOVSValue
                                , textViewUUVSTitle, textViewUUVSValue
                                , null, null
                                , getResources().getStringArray(R.array.array_config_setting_utility_volt_protection_245_ag));
                    }
                }
                else
                {
                    // Reopening only shows the existing pane; the steps below then refresh its
                    // state from the fields.
                    frameLayoutUtility.setVisibility(View.VISIBLE);
                }

                //設定是否操作此設定頁面
                boolean utilityEnabled = ATS22Activity.infoClass.intSwitchMode == 2
                        && ATS22Activity.infoClass.bEnableSetting;

                // Enables or disables the whole pane by the same rule the other panes apply child
                // by child.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutUtility, utilityEnabled);

                // setChecked runs the listener when the state changes, and the listener would
                // replace intUAVPD with 10 or 0. For example, after a declined save reloads bUVP
                // as true with a stored delay of 30 while the switch shows off, the listener would
                // set 10; restoring the saved value keeps 30.
                int reloadedUAVPD = intUAVPD;
                switchTransUtility.setChecked(bUVP);
                intUAVPD = reloadedUAVPD;
                // Visibility is set here as well, because setChecked calls the listener only when
                // the state actually changes.
                if (bUVP)
                {
                    frameLayoutUtilitySub.setVisibility(View.VISIBLE);
                    textViewUtilityDisable.setVisibility(View.GONE);
                }
                else
                {
                    frameLayoutUtilitySub.setVisibility(View.GONE);
                    textViewUtilityDisable.setVisibility(View.VISIBLE);
                }

                //更新設定值
                textViewUOVSValue.setText(intUOVS + " Vac");
                // The value texts are rewritten from the fields on every open, so values reloaded
                // by UpdateConfig appear.
                textViewUOVSValue.setTextColor(Color.BLACK);
                textViewUUVSValue.setText(intUUVS + " Vac");
                textViewUUVSValue.setTextColor(Color.BLACK);
                textViewUAVPDValue.setText(intUAVPD + " sec");
                textViewUAVPDValue.setTextColor(Color.BLACK);

                // 隱藏其它布局
                if (frameLayoutPhase != null)
                    frameLayoutPhase.setVisibility(View.GONE);

                if (frameLayoutGenerator != null)
                    frameLayoutGenerator.setVisibility(View.GONE);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                if (frameLayoutSwitchType != null)
                    frameLayoutSwitchType.setVisibility(View.GONE);

                if (frameLayoutAuxiliaryOutput != null)
                    frameLayoutAuxiliaryOutput.setVisibility(View.GONE);
                break;
            case 2:
                // Generator pane, built the same way as the utility pane but with its own fields
                // and widgets.
                if (frameLayoutGenerator == null)
                {
                    frameLayoutGenerator = new FrameLayout(mContext);
                    frameLayoutGeneratorSub = new FrameLayout(mContext);

                    textViewGeneratorDisable = new TextView(mContext);

                    textViewGVPTitle = new TextView(mContext);
                    switchTransGenerator = new Switch(mContext);
                    textViewGOVSTitle = new TextView(mContext);
                    textViewGOVSValue = new TextView(mContext);
                    textViewGUVSTitle = new TextView(mContext);
                    textViewGUVSValue = new TextView(mContext);
                    textViewGAVPDTitle = new TextView(mContext);
                    textViewGAVPDValue = new TextView(mContext);

                    switchTransGenerator.setChecked(bGVP);
                    switchTransGenerator.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                    {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b)
                        {
                            // Same rule as the utility switch: on gives a 10 s delay, off gives 0.
                            bGVP = b;
                            if (bGVP)
                            {
                                intGAVPD = 10;
                                textViewGAVPDValue.setText(intGAVPD + " sec");

                                frameLayoutGeneratorSub.setVisibility(View.VISIBLE);
                                textViewGeneratorDisable.setVisibility(View.GONE);
                            }
                            else
                            {
                                intGAVPD = 0;

                                frameLayoutGeneratorSub.setVisibility(View.GONE);
                                textViewGeneratorDisable.setVisibility(View.VISIBLE);
                            }
                            UpdateMainList();
                        }
                    });
                    textViewGOVSValue.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            // Same device grouping and ranges as the intUOVS picker.
                            int setMaxValue = 0;
                            int setMinValue = 0;
                            switch (_deviceNumber)
                            {
                                case 0x0019:
                                case 0x0021:
                                case 0x0022:
                                case 0x0030:
                                case 0x0033:
                                    setMaxValue = 290;
                                    setMinValue = 210;
                                    break;
                                case 0x0020:
                                    setMaxValue = 300;
                                    setMinValue = 210;
                                    break;

                                case 0x0023:
                                case 0x0024:
                                case 0x0025:
                                case 0x0031:
                                case 0x0034:
                                    setMaxValue = 490;
                                    setMinValue = 390;
                                    break;

                                case 0x0026:
                                case 0x0027:
                                case 0x0028:
                                case 0x0035:
                                case 0x0036:
                                case 0x0039:
                                    setMaxValue = 530;
                                    setMinValue = 450;
                                    break;

                                case 0x0029:
                                case 0x0037:
                                    setMaxValue = 700;
                                    setMinValue = 530;
                                    break;

                                case 0x0002:
                                case 0x0003:
                                case 0x0004:
                                case 0x0011:
                                case 0x0012:
                                case 0x0013:
                                case 0x0014:
                                case 0x0015:
                                case 0x0016:
                                case 0x0017:
                                case 0x0018:
                                default:
                                    setMaxValue = 530;
                                    setMinValue = 110;
                                    break;
                            }

                            new ComputerDialog(
                                    mContext
                                    , new ComputerDialog.VDialogClickListener()
                            {
                                @Override
                                public void ComputerDone(boolean pOK, int point, int rangeL, int rangeH)
                                {
                                    if (pOK)
                                    {
                                        // Stored as entered, without rounding to tens. A save
                                        // divides by ten, so 237 is written as 23 and reads back
                                        // as 230.
                                        intGOVS = point;
                                        textViewGOVSValue.setText(intGOVS + " Vac");
                                        UpdateMainList();
                                    }
                                }
                            }, setMaxValue, setMinValue).show(textViewGOVSValue);
                        }
                    });
                    textViewGUVSValue.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            // Same device grouping and ranges as the intUUVS picker.
                            int setMaxValue = 0;
                            int setMinValue = 0;
                            switch (_deviceNumber)
                            {
                                case 0x0019:
                                case 0x0021:
                                case 0x0022:
                                case 0x0030:
                                case 0x0033:
                                    setMaxValue = 230;
                                    setMinValue = 160;
                                    break;
                                case 0x0020:
                                    setMaxValue = 240;
                                    setMinValue = 160;
                                    break;

                                case 0x0023:
                                case 0x0024:
                                case 0x0025:
                                case 0x0031:
                                case 0x0034:
                                    setMaxValue = 410;
                                    setMinValue = 300;
                                    break;

                                case 0x0026:
                                case 0x0027:
                                case 0x0028:
                                case 0x0035:
                                case 0x0036:
                                case 0x0039:
                                    setMaxValue = 470;
                                    setMinValue = 350;
                                    break;

                                case 0x0029:
                                case 0x0037:
                                    setMaxValue = 520;
                                    setMinValue = 400;
                                    break;

                                case 0x0002:
                                case 0x0003:
                                case 0x0004:
                                case 0x0011:
                                case 0x0012:
                                case 0x0013:
                                case 0x0014:
                                case 0x0015:
                                case 0x0016:
                                case 0x0017:
                                case 0x0018:
                                default:
                                    setMaxValue = 470;
                                    setMinValue = 80;
                                    break;
                            }

                            new ComputerDialog(
                                    mContext
                                    , new ComputerDialog.VDialogClickListener()
                            {
                                @Override
                                public void ComputerDone(boolean pOK, int point, int rangeL, int rangeH)
                                {
                                    if (pOK)
                                    {
                                        // Also stored as entered; 165 is written as 16 and reads
                                        // back as 160.
                                        intGUVS = point;
                                        textViewGUVSValue.setText(intGUVS + " Vac");
                                        UpdateMainList();
                                    }
                                }
                            }, setMaxValue, setMinValue).show(textViewGUVSValue);
                        }
                    });
                    textViewGAVPDValue.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            if (UserPanel.brightness != null)
                                UserPanel.brightness.TouchScreen();

                            new ComputerDialog(
                                    mContext
                                    , new ComputerDialog.VDialogClickListener()
                            {
                                @Override
                                public void ComputerDone(boolean pOK, int point, int rangeL, int rangeH)
                                {
                                    if (pOK)
                                    {
                                        // Delay from 1 to 99, stored without scaling, as for the
                                        // utility delay.
                                        intGAVPD = point;
                                        textViewGAVPDValue.setText(intGAVPD + " sec");
                                        UpdateMainList();
                                    }
                                }
                            }, 99, 1).show(textViewGAVPDValue);
                        }
                    });

                    //設定指定裝置的GVP值
                    if (_deviceNumber == 0x0002 ||
                            _deviceNumber == 0x0011 ||
                            _deviceNumber == 0x0013 ||
                            _deviceNumber == 0x0014 ||
                            _deviceNumber == 0x0015 ||
                            _deviceNumber == 0x0016 ||
                            _deviceNumber == 0x0017)
                    {
                        // The generator groups differ from the utility groups. Device 0x17 gets
                        // the full layout here but the reduced one in the utility pane.
                        BTBLayout.LayoutVoltageProtection(mContext, frameview
                                , frameLayoutGenerator
                                , textViewGVPTitle
                                , switchTransGenerator
                                , frameLayoutGeneratorSub
                                , textViewGeneratorDisable
                                , textViewGOVSTitle, textViewGOVSValue
                                , textViewGUVSTitle, textViewGUVSValue
                                , textViewGAVPDTitle, textViewGAVPDValue
                                , getResources().getStringArray(R.array.array_config_setting_generator_volt_protection_22));
                    }
                    else if (_deviceNumber == 0x0003 ||
                            _deviceNumber == 0x0004 ||
                            _deviceNumber == 0x0012)
                    {
                        // Reduced layout, with null for the switch and the delay views.
                        BTBLayout.LayoutVoltageProtection(mContext, frameview
                                , frameLayoutGenerator
                                , textViewGVPTitle
                                , null
                                , frameLayoutGeneratorSub
                                , textViewGeneratorDisable
                                , textViewGOVSTitle, textViewGOVSValue
                                , textViewGUVSTitle, textViewGUVSValue
                                , null, null
                                , getResources().getStringArray(R.array.array_config_setting_generator_volt_protection_22));
                    }
                    else if (_deviceNumber == 0x0018 ||
                            _deviceNumber == 0x0032 ||
                            _deviceNumber == 0x0038)
                    {
                        BTBLayout.LayoutVoltageProtection(mContext, frameview
                                , frameLayoutGenerator
                                , textViewGVPTitle
                                , null
                                , frameLayoutGeneratorSub
                                , textViewGeneratorDisable
                                , textViewGOVSTitle, textViewGOVSValue
                                , textViewGUVSTitle, textViewGUVSValue
                                , null, null
                                , getResources().getStringArray(R.array.array_config_setting_generator_volt_protection_245_dc));
                    }
                    else if (_deviceNumber == 0x0019 ||
                            _deviceNumber == 0x0021 ||
                            _deviceNumber == 0x0022 ||
                            _deviceNumber == 0x0030 ||
                            _deviceNumber == 0x0033)
                    {
                        BTBLayout.LayoutVoltageProtection(mContext, frameview
                                , frameLayoutGenerator
                                , textViewGVPTitle
                                , switchTransGenerator
                                , frameLayoutGeneratorSub
                                , textViewGeneratorDisable
                                , textViewGOVSTitle, textViewGOVSValue
                                , textViewGUVSTitle, textViewGUVSValue
                                , textViewGAVPDTitle, textViewGAVPDValue
                                , getResources().getStringArray(R.array.array_config_setting_generator_volt_protection_245));
                    }
                    else if (_deviceNumber == 0x0023 ||
                            _deviceNumber == 0x0024 ||
                            _deviceNumber == 0x0025 ||
                            _deviceNumber == 0x0031 ||
                            _deviceNumber == 0x0034)
                    {
                        BTBLayout.LayoutVoltageProtection(mContext, frameview
                                , frameLayoutGenerator
                                , textViewGVPTitle
                                , switchTransGenerator
                                , frameLayoutGeneratorSub
                                , textViewGeneratorDisable
                                , textViewGOVSTitle, textViewGOVSValue
                                , textViewGUVSTitle, textViewGUVSValue
                                , textViewGAVPDTitle, textViewGAVPDValue
                                , getResources().getStringArray(R.array.array_config_setting_generator_volt_protection_385));
                    }
                    else if (_deviceNumber == 0x0026 ||
                            _deviceNumber == 0x0027 ||
                            _deviceNumber == 0x0028 ||
                            _deviceNumber == 0x0035 ||
                            _deviceNumber == 0x0036 ||
                            _deviceNumber == 0x0039)
                    {
                        BTBLayout.LayoutVoltageProtection(mContext, frameview
                                , frameLayoutGenerator
                                , textViewGVPTitle
                                , switchTransGenerator
                                , frameLayoutGeneratorSub
                                , textViewGeneratorDisable
                                , textViewGOVSTitle, textViewGOVSValue
                                , textViewGUVSTitle, textViewGUVSValue
                                , textViewGAVPDTitle, textViewGAVPDValue
                                , getResources().getStringArray(R.array.array_config_setting_generator_volt_protection_465));
                    }
                    else if (_deviceNumber == 0x0020)
                    {
                        BTBLayout.LayoutVoltageProtection(mContext, frameview
                                , frameLayoutGenerator
                                , textViewGVPTitle
                                , null
                                , frameLayoutGeneratorSub
                                , textViewGeneratorDisable
                                , textViewGOVSTitle, textViewGOVSValue
                                , textViewGUVSTitle, textViewGUVSValue
                                , null, null
                                , getResources().getStringArray(R.array.array_config_setting_generator_volt_protection_245_ag));
                    }
                    else if (_deviceNumber == 0x0029 ||
                            _deviceNumber == 0x0037)
                    {
                        BTBLayout.LayoutVoltageProtection(mContext, frameview
                                , frameLayoutGenerator
                                , textViewGVPTitle
                                , null
                                , frameLayoutGeneratorSub
                                , textViewGeneratorDisable
                                , textViewGOVSTitle, textViewGOVSValue
                                , textViewGUVSTitle, textViewGUVSValue
                                , null, null
                                , getResources().getStringArray(R.array.array_config_setting_generator_volt_protection_245_cbi));
                    }
                }
                else
                {
                    frameLayoutGenerator.setVisibility(View.VISIBLE);
                }

                //設定是否操作此設定頁面
                boolean generatorEnabled = ATS22Activity.infoClass.intSwitchMode == 2
                        && ATS22Activity.infoClass.bEnableSetting;

                // Same enable rule as the utility pane.
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutGenerator, generatorEnabled);

                //更新設定值
                // The switch follows the reloaded bGVP; its listener would reset the delay, so that is kept.
                int intGAVPDLoaded = intGAVPD;
                switchTransGenerator.setChecked(bGVP);
                intGAVPD = intGAVPDLoaded;
                if (bGVP)
                {
                    frameLayoutGeneratorSub.setVisibility(View.VISIBLE);
                    textViewGeneratorDisable.setVisibility(View.GONE);
                }
                else
                {
                    frameLayoutGeneratorSub.setVisibility(View.GONE);
                    textViewGeneratorDisable.setVisibility(View.VISIBLE);
                }

                // Rewritten from the fields on every open, as in the utility pane.
                textViewGOVSValue.setText(intGOVS + " Vac");
                textViewGOVSValue.setTextColor(Color.BLACK);
                textViewGUVSValue.setText(intGUVS + " Vac");
                textViewGUVSValue.setTextColor(Color.BLACK);
                textViewGAVPDValue.setText(intGAVPD + " sec");
                textViewGAVPDValue.setTextColor(Color.BLACK);

                // 隱藏其它布局
                if (frameLayoutPhase != null)
                    frameLayoutPhase.setVisibility(View.GONE);

                if (frameLayoutUtility != null)
                    frameLayoutUtility.setVisibility(View.GONE);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                if (frameLayoutSwitchType != null)
                    frameLayoutSwitchType.setVisibility(View.GONE);

                if (frameLayoutAuxiliaryOutput != null)
                    frameLayoutAuxiliaryOutput.setVisibility(View.GONE);
                break;
            case 3:
                // The switch type pane reuses the phase layout helper. Its list is filled after
                // layout, with eight rows per list height.
                if (frameLayoutSwitchType == null)
                {
                    frameLayoutSwitchType = new FrameLayout(mContext);
                    listSwitchType = new ListView(mContext);
                    VoltageSettingLayout.LayoutPhase(mContext, frameview
                            , frameLayoutSwitchType, listSwitchType
                            , getString(R.string.voltage_setting_ats_switch_type));

                    listSwitchType.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                    {
                        @Override
                        public void onGlobalLayout()
                        {
                            listSwitchType.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            listSwitchItemHeight = (listSwitchType.getHeight() / 8);
                            // Eight rows per height here, against seven for the phase and
                            // auxiliary output lists.
                            UpdateSwitchTypeList();
                        }
                    });
                    listSwitchType.setOnItemClickListener(new SwitchTypeListItemClickEvent());
                }
                else
                {
                    frameLayoutSwitchType.setVisibility(View.VISIBLE);
                    UpdateSwitchTypeList();
                }
                // Same enable rule as the other panes.
                for (int i = 0; i < frameLayoutSwitchType.getChildCount(); i++)
                {
                    boolean enabled =
                            ATS22Activity.infoClass.intSwitchMode == 2
                                    && ATS22Activity.infoClass.bEnableSetting;

                    frameLayoutSwitchType.getChildAt(i).setEnabled(enabled);
                }

                if (frameLayoutUtility != null)
                    frameLayoutUtility.setVisibility(View.GONE);

                if (frameLayoutGenerator != null)
                    frameLayoutGenerator.setVisibility(View.GONE);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                if (frameLayoutPhase != null)
                    frameLayoutPhase.setVisibility(View.GONE);

                if (frameLayoutAuxiliaryOutput != null)
                    frameLayoutAuxiliaryOutput.setVisibility(View.GONE);
                break;
            case 4:
                // Auxiliary output pane, built like the phase pane with seven rows per list
                // height.
                if (frameLayoutAuxiliaryOutput == null)
                {
                    frameLayoutAuxiliaryOutput = new FrameLayout(mContext);
                    listAuxiliaryOutput = new ListView(mContext);
                    VoltageSettingLayout.LayoutPhase(mContext, frameview
                            , frameLayoutAuxiliaryOutput, listAuxiliaryOutput
                            , getString(R.string.voltage_setting_aux_point));

                    listAuxiliaryOutput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                    {
                        @Override
                        public void onGlobalLayout()
                        {
                            listAuxiliaryOutput.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            listAuxiliaryOutputItemHeight = (listAuxiliaryOutput.getHeight() / 7);
                            UpdateAuxiliaryOutputList();
                        }
                    });
                    listAuxiliaryOutput.setOnItemClickListener(new AuxilirayOutputListItemClickEvent());
                }
                else
                {
                    frameLayoutAuxiliaryOutput.setVisibility(View.VISIBLE);
                    // Refilled so the tick follows an intAuxiliaryOutput reloaded by UpdateConfig.
                    UpdateAuxiliaryOutputList();
                }
                //設定是否操作此設定頁面
                for (int i = 0; i < frameLayoutAuxiliaryOutput.getChildCount(); i++)
                {
                    boolean enabled = ATS22Activity.infoClass.intSwitchMode == 2
                            && ATS22Activity.infoClass.bEnableSetting;

                    frameLayoutAuxiliaryOutput.getChildAt(i).setEnabled(enabled);
                }

                if (frameLayoutPhase != null)
                    frameLayoutPhase.setVisibility(View.GONE);

                if (frameLayoutUtility != null)
                    frameLayoutUtility.setVisibility(View.GONE);

                if (frameLayoutGenerator != null)
                    frameLayoutGenerator.setVisibility(View.GONE);

                if (viewNotification != null)
                    viewNotification.setVisibility(View.GONE);

                if (frameLayoutSwitchType != null)
                    frameLayoutSwitchType.setVisibility(View.GONE);
                break;
            // Code 255 and any other unknown code leave the panes as they are.
            default:
                break;
        }
    }

    /**
     * 函式名稱 ： UpdatePhaseList
     * 功能說明 ： 更新相位列表
     */
    void UpdatePhaseList()
    {
        // Builds picker rows from the phase labels, with only the row equal to intPhase ticked.
        // The adapter also gets the selected index, the row height measured after layout, and
        // whether editing is allowed.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.voltage_setting_btb_phase_value);

        List<HashMap<String, Object>> listitemLanguageSet = new ArrayList<HashMap<String, Object>>();
        //將數據填充到list界面
        for (int i = 0; i < typedArray.length(); i++)
        {
            HashMap obj = new HashMap();

            if (i == intPhase)
                obj.put("ImageTick", "true");
            else
                obj.put("ImageTick", "false");
            obj.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));

            listitemLanguageSet.add(obj);
        }

        //產生自己的Adapter
        LanguageAdapter adapter = new LanguageAdapter(
                this                                                        //目前的畫面
                , listitemLanguageSet                                       //資料來源
                , R.layout.list_layout_language                             //listItem的Layout
                //動態數組與ImageItem對應的子項
                , new String[]{"ImageTick", "TextDescript"}
                , new int[]{R.id.ImageTick, R.id.TextDescript}
                , intPhase, listPhaseItemHeight
                , ATS22Activity.infoClass.intSwitchMode == 2
                && ATS22Activity.infoClass.bEnableSetting);

        //添加並且顯示
        listPhase.setAdapter(adapter);
    }

    /**
     * 函式名稱 ： UpdateSwitchTypeList
     * 功能說明 ：更新開關型態列表
     */
    void UpdateSwitchTypeList()
    {
        // Same pattern for the switch type; intSwitchType picks the ticked row.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.voltage_setting_ats22_switch_type_value);

        List<HashMap<String, Object>> listitemLanguageSet = new ArrayList<HashMap<String, Object>>();
        //將數據填充到list界面
        for (int i = 0; i < typedArray.length(); i++)
        {
            HashMap obj = new HashMap();

            if (i == intSwitchType)
                obj.put("ImageTick", "true");
            else
                obj.put("ImageTick", "false");
            obj.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));

            listitemLanguageSet.add(obj);
        }

        //產生自己的Adapter
        LanguageAdapter adapter = new LanguageAdapter(
                this                                                        //目前的畫面
                , listitemLanguageSet                                       //資料來源
                , R.layout.list_layout_language                             //listItem的Layout
                //動態數組與ImageItem對應的子項
                , new String[]{"ImageTick", "TextDescript"}
                , new int[]{R.id.ImageTick, R.id.TextDescript}
                , intSwitchType, listSwitchItemHeight
                , ATS22Activity.infoClass.intSwitchMode == 2
                && ATS22Activity.infoClass.bEnableSetting);

        //添加並且顯示
        listSwitchType.setAdapter(adapter);
    }

    /**
     * 函式名稱 ： UpdateAuxiliaryOutputList
     * 功能說明 ：更新輔助輸出列表
     */
    void UpdateAuxiliaryOutputList()
    {
        // Same pattern for the auxiliary output; intAuxiliaryOutput picks the ticked row.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.voltage_setting_ats22_auxiliary_output_value);

        List<HashMap<String, Object>> listitemLanguageSet = new ArrayList<HashMap<String, Object>>();
        //將數據填充到list界面
        for (int i = 0; i < typedArray.length(); i++)
        {
            HashMap obj = new HashMap();

            if (i == intAuxiliaryOutput)
                obj.put("ImageTick", "true");
            else
                obj.put("ImageTick", "false");
            obj.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));

            listitemLanguageSet.add(obj);
        }

        //產生自己的Adapter
        LanguageAdapter adapter = new LanguageAdapter(
                this                                                        //目前的畫面
                , listitemLanguageSet                                       //資料來源
                , R.layout.list_layout_language                             //listItem的Layout
                //動態數組與ImageItem對應的子項
                , new String[]{"ImageTick", "TextDescript"}
                , new int[]{R.id.ImageTick, R.id.TextDescript}
                , intAuxiliaryOutput, listAuxiliaryOutputItemHeight
                , ATS22Activity.infoClass.intSwitchMode == 2
                && ATS22Activity.infoClass.bEnableSetting);

        //添加並且顯示
        listAuxiliaryOutput.setAdapter(adapter);
    }

    /**
     * ListView item選項被按下時作設定頁面切換
     */
    class ListItemClickEvent implements AdapterView.OnItemClickListener
    {
        /**
         * Opening another row goes through CheckItemValue, so pending edits in the current pane
         * are saved or dropped first. Padding rows and the row that is already open are ignored.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();

            if (position >= maxPostion)
                return;

            if (selectPostion == position)
                return;

            // The row index is passed as position. Unless the page closes, CheckItemValue ends in
            // UpdateCheck for it.
            CheckItemValue(position);
        }
    }

    /**
     * 相位選單被按下時作切換
     */
    class PhaseListItemClickEvent implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
            // The tapped index becomes the phase at once, but it is written only when the user
            // leaves the pane and confirms the save. Both lists are rebuilt so the tick and the
            // summary follow.
            intPhase = position;
            UpdatePhaseList();
            UpdateMainList();
        }
    }

    /**
     * 開關型態選單被按下時作切換
     */
    class SwitchTypeListItemClickEvent implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
            // Same as for the phase. The main list shows ">" for this row, so only the tick
            // visibly changes.
            intSwitchType = position;
            UpdateSwitchTypeList();
            UpdateMainList();
        }
    }

    /**
     * 輔助輸出選單被按下時作切換
     */
    class AuxilirayOutputListItemClickEvent implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
            // Same as for the switch type; the main row keeps ">" and the picker tick moves.
            intAuxiliaryOutput = position;
            UpdateAuxiliaryOutputList();
            UpdateMainList();
        }
    }
}
