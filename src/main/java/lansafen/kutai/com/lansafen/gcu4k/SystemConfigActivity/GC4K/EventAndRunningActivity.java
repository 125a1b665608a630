/*
 * Shows a list of event and running-hour items and acts on a row tap: row 0 broadcasts a
 * clear-event request after confirmation, row 1 opens a running-hours panel edited through a
 * number dialog, and row 2 resets the kWh counter and writes the config. Requests go out as local
 * broadcasts built by SendBroadcastIntent. Replies come back through one ConfigMessageReceiver
 * whose WriteConfigProgress callback sets the shared volatile progressValue. Each write or clear
 * starts a worker thread that polls progressValue every 100 ms, feeds a progress dialog through
 * mHandler, and treats 200 as failure. All sizes come from one-shot global layout listeners, so
 * the lists, title and bottom button are built only after the views are measured.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.Gcu4KActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.OkDialog;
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

/**
 * Its state lives in fields shared by the UI thread, the broadcast callbacks and the polling
 * worker threads.
 */
public class EventAndRunningActivity extends Activity {
    private static final String TAG = EventAndRunningActivity.class.getSimpleName();

    /**
     * Set to this in onCreate; the receiver callbacks use it to build the reconnect dialog.
     */
    Context mContext;
    ImageButton btnBack, btnHome;
    /**
     * listMain holds the settings rows; listNotification shows a single notification row inside
     * viewNotification.
     */
    ListView listMain, listNotification;
    FrameLayout frameMain, frameLayoutBottom;
    View viewMain;
    View viewNotification;
    /**
     * Used only for the reconnect dialog. It is non-null while a reconnect is pending, so
     * ServerReconnectDevice shows at most one at a time, and ServerIsConnectDevice clears it. The
     * save and clear flows use their own local ProcessDialog variables, which shadow this field.
     */
    ProcessDialog processDialog = null;

    ConfigMessageReceiver configMessageReceiver;

    int deviceType;
    /**
     * Number of real rows from the resource array, set by UpdateMainList; taps on padding rows at
     * or past this index are ignored.
     */
    int maxPostion;
    /**
     * Highlighted row handed to SystemSettingAdapter; onCreate starts it at 255, and taps and
     * UpdateLayout overwrite it.
     */
    int selectPostion;
    /**
     * Row size in pixels: one seventh of listMain's measured height, and its full width. Both stay
     * 0 until listMain's first layout pass.
     */
    int listMainRowHeight;
    int listMainRowWidth;
    int listItemHeight;
    /**
     * Pixel text size derived from the row height, reused for the notification list and its title.
     */
    float textSize;

    /**
     * Running hours shown on the panel. UpdateConfig loads it from config offset 310 in minutes
     * and divides by 60, and CheckItemValue multiplies it back by 60 before comparing.
     */
    int intRunTimer = 0;
    /**
     * The running-hours panel and its two text views are created lazily on the first tap of row 1
     * and reused afterwards.
     */
    FrameLayout frameLayoutRunHours;
    /**
     * Container that holds the inflated notification view and, later, the running-hours panel.
     */
    FrameLayout frameview;
    TextView textViewRunHours, textViewRunHoursValue;
    LocalBroadcastManager localBroadcastManager;

    /**
     * Created as a field, so it is bound to the main thread that constructs the activity; the
     * worker threads use it to run dialog updates there.
     */
    Handler mHandler = new Handler();
    /**
     * Progress of the current write or clear: reset to 0 before each request, set by
     * WriteConfigProgress and read by the polling threads, so it is volatile for visibility across
     * threads. A value of 100 or more ends polling, and exactly 200 means failure.
     */
    volatile int progressValue = 0;
    /**
     * Allocated once by UpdateMainList with one false entry per real row, and passed to the
     * adapter on every rebuild.
     */
    boolean[] listQuick = null;///< 是否加入快速鍵

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        // Keeps the display on while this screen is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = this;
        // 發送廣播用
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        // 建立通知Layout
        frameview = (FrameLayout) findViewById(R.id.FrameView);
        // Inflated without a parent and then added to frameview, so the layout params of the XML
        // root are not applied during inflation.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        frameview.addView(viewNotification);

        // 建立Layout
        viewMain = findViewById(R.id.viewSystemSetting);

        // 主介面返回鍵
        btnBack = new ImageButton(this);
        // This first back button is replaced by the one created further down. The title layout
        // callback reads the field only when layout happens, after onCreate has returned, so it
        // receives the later instance.
        btnBack.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 設定主介面
        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        // One-shot listener: it removes itself first so it runs only for the first layout, when
        // frameMain has a real size, and then places the back button into the title frame.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameLayoutTitle = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);

                VoltageSettingLayout.setSystemBackButton(
                        EventAndRunningActivity.this, frameLayoutTitle, btnBack);
            }
        });

        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        // Runs once after listMain is measured, because every size on this screen comes from
        // listMain's height and width; the lists cannot be built before this.
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                TextView textViewTitle = (TextView) viewMain.findViewById(R.id.TextTitle);
                textViewTitle.setText(getResources().getString(R.string.system_setting_eventlog_running));
                // Seven rows fit the list height: a 700 px list gives 100 px rows.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();
                // The integer arithmetic runs before the float factor. For 100 px rows, 100 * 15 =
                // 1500, divided by 51 gives 29, then times 1.3 gives 37.7 px.
                textViewTitle.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                        listMainRowHeight * 15 / 51 * 1.3f);
                textSize = listMainRowHeight * 15 / 51 * 1.3f;

                float titleWidth = Layout.getDesiredWidth(textViewTitle.getText().toString(),
                        0, textViewTitle.getText().length(),
                        textViewTitle.getPaint());
                // The title starts 10% in from the left: a 1000 px row gives leftPoint 100 and a
                // title width of 900.
                int leftPoint = (int) (listMainRowWidth * 0.1f);
                // The current height is read before the layout params are replaced with
                // WRAP_CONTENT, then set back explicitly, so the title keeps its measured height
                // while it is moved and resized.
                int tempHeight = textViewTitle.getHeight();
                textViewTitle.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
                textViewTitle.setWidth(listMainRowWidth - leftPoint);
                textViewTitle.setX(leftPoint);
                textViewTitle.setY(0);
                textViewTitle.setHeight(tempHeight);

                // Built here rather than in onCreate, because the adapter and the divider height
                // need the measured row sizes.
                UpdateMainList();
                UpdateNotificationList(textSize);

                TextView textViewNotificationTitle = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                textViewNotificationTitle.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                        textSize);
            }
        });

        // Looked up now, but filled only inside listMain's layout callback above.
        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);

        // 主介面Value
        selectPostion = 255;

        // 控制鈕
        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Home finishes with result 1, the same code used by getIdle and by the 255 path after a
        // save; the back button finishes without setting a result.
        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(1);
                finish();
            }
        });

        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        // Also one-shot: the home button needs the bottom frame's measured size before it can be
        // placed.
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Button values scale from a 1024 by 81 reference. A 2048 by 162 frame gives 50,
                // 26, 158 and 108, and the last two are also the width and height passed to
                // addView.
                int frameWidth = frameLayoutBottom.getWidth();
                int frameHeight = frameLayoutBottom.getHeight();

                SystemFunction.setImageButton(
                        btnHome,
                        frameWidth * 25 / 1024, frameHeight * 13 / 81,
                        frameWidth * 79 / 1024, frameHeight * 54 / 81);
                btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
                frameLayoutBottom.addView(btnHome, frameWidth * 79 / 1024, frameHeight * 54 / 81);
            }
        });

        // 建立廣播接收器
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            // One receiver handles all three actions registered below, and LocalBroadcastManager
            // delivers its callbacks on the main thread. Each callback that ends the screen sets a
            // result first: 1 for idle, and 2 for a server disconnect or a cancelled reconnect.
            @Override
            public void getIdle() {
                setResult(1);
                finish();
            }

            @Override
            public void UpdateView() {
            }

            // Only stores the value; the polling thread of whichever save or clear is running
            // reads it.
            @Override
            public void WriteConfigProgress(int value) {
                progressValue = value;
            }

            @Override
            public void Server_disconnect() {
                setResult(2);
                finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // The null check keeps repeated reconnect notices from stacking dialogs.
                // Cancelling asks the service to close and leaves with result 2.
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
                // Clearing the field lets the next reconnect notice build a fresh dialog.
                if (processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }
        });

        // Without the shared memory object, intRunTimer stays 0 and the panel shows 0 Hr.
        if (Gcu4KActivity.systemMemGCU4K != null)
            UpdateConfig();

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        // 註冊廣播
        IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);

        // The same receiver object is registered under three filters, and the single
        // unregisterReceiver call in onDestroy removes it from all of them.
        IntentFilter intentFilter_idle = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentFilter_idle.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter_idle);

        IntentFilter intentFilter_message = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilter_message.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter_message);
    }

    @Override
    protected void onRestart() {
        // Reapplies the stored language before rebuilding the list, so the row texts reload in
        // that language when the screen comes back.
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));

        UpdateMainList();

        super.onRestart();
    }

    @Override
    protected void onPause() {
        // Paired with StartCount and SetInApp(true) in onResume.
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
        // Result code 12 from a child screen moves passCodeState from 1 to 2; any other code
        // leaves it unchanged.
        if (resultCode == 12) {
            if (UserPanel.passCodeState == 1) UserPanel.passCodeState = 2;//PSWD_MATCHED;
        }
    }

    @Override
    protected void onResume() {
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);

        // passCodeState toggles between 1 and 2. At 1 it becomes 2, and the password screen opens
        // with key_pswd_state 3 and request code 6. At 2 it becomes 1 without a prompt, so when
        // the password screen returns, this method runs again with 2 and sets it back to 1.
        if (UserPanel.passCodeState == 1) {
            UserPanel.passCodeState = 2;//PSWD_MATCHED;
            Intent intent = new Intent(EventAndRunningActivity.this,
                    AppPasswordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key_pswd_state", 3);
            intent.putExtras(bundle);
            startActivityForResult(intent, 6);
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
        // Only the initial down of a touch calls TouchScreen; moves and ups pass straight to the
        // superclass.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Rebuilds the whole adapter from the resource array on every call, so a change to
     * selectPostion or to the language shows only after this runs. Row text comes from each array
     * entry's string resource, and TextValue is always empty.
     */
    void UpdateMainList() {
        TypedArray setTypedArray = getResources().obtainTypedArray(R.array.gcu4k_config_settings_event_and_running);
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map;
        // maxPostion counts only real rows; the padding rows added below sit past it.
        maxPostion = setTypedArray.length();

        for (int i = 0; i < maxPostion; i++) {
            map = new HashMap<String, String>();
            map.put("TextDescript", getResources().getString(setTypedArray.getResourceId(i, 0)));
            map.put("TextValue", "");
            list.add(map);
        }

        // 補空行
        if (maxPostion < 6) {
            // Pads the list to six rows: an array of 3 items gets 3 blank rows, and 6 or more get
            // none.
            for (int i = 0; i < 6 - setTypedArray.length(); i++) {
                map = new HashMap<String, String>();
                map.put("TextDescript", "");
                map.put("TextValue", "");
                list.add(map);
            }
        }

        // Allocated once with the real row count; later rebuilds reuse the same array.
        if (listQuick == null) {
            listQuick = new boolean[setTypedArray.length()];
            Arrays.fill(listQuick, false);
        }

        // Two keys map to the first two of three view ids. The adapter also receives listQuick,
        // the selected row and the measured row size.
        SystemSettingAdapter adapter = new SystemSettingAdapter(EventAndRunningActivity.this, list,
                R.layout.list_layout_function, new String[]{"TextDescript", "TextValue"},
                new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function}, listQuick, selectPostion,
                listMainRowWidth, listMainRowHeight);
        listMain.setAdapter(adapter);
    }

    /**
     * Shows a single notification row. The adapter gets two row layouts and two keys, but the map
     * fills only TextDescript.
     */
    void UpdateNotificationList(float textSize) {
        ArrayList<HashMap<String, String>> listTemp = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> mapTemp;
        mapTemp = new HashMap<String, String>();
        mapTemp.put("TextDescript", getResources().getString(R.string.engine_settings_notification_1));
        listTemp.add(mapTemp);
        NotificationAdapter listAdapterNotification = new NotificationAdapter(EventAndRunningActivity.this, listTemp,
                new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
                new String[]{"TextDescript", "TextTitle"},
                new int[]{R.id.TextDescript, R.id.TextTitle}, textSize);
        // The divider scales with list height from a 369 px reference: a 738 px list gives a 20 px
        // divider.
        int dividerHeight = listNotification.getHeight() * 10 / 369;
        listNotification.setDividerHeight(dividerHeight);
        listNotification.setAdapter(listAdapterNotification);
    }

    /**
     * A pass-through to UpdateLayout, which records the row as selected and rebuilds the list.
     */
    void UpdateCheck(int position) {
        UpdateLayout(position);
    }

    void UpdateLayout(int position) {
        selectPostion = position;

        UpdateMainList();
    }

    void UpdateConfig() {
        // Reads the four-byte value at config offset 310. The division below truncates, so 125
        // stored minutes become 2 hours and the leftover 5 minutes are dropped.
        intRunTimer = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4kTo4Byte(310);

        // 設定值以分鐘儲存，換算成小時
        intRunTimer = intRunTimer / 60;
        Log.d(TAG, "UpdateConfig():" + intRunTimer);
    }

    /**
     * Decides what follows a running-hour edit or a leave request. If the value differs from the
     * stored config and editing is allowed, a SaveDialog asks whether to write; otherwise the
     * position is acted on at once. Position 255 finishes with result 1, 254 just finishes, and
     * any other value becomes the selected row.
     */
    void CheckItemValue(int position) {
        boolean isConfigChange = false;

        if ((Gcu4KActivity.systemMemGCU4K != null)
                && Gcu4KActivity.infoClass.bEnableSetting) {
            // Passes the hours converted back to minutes, so 2 hours is compared as 120 against
            // offset 310.
            isConfigChange = Gcu4KActivity.systemMemGCU4K.isConfigChangeSpecial(new int[]{intRunTimer * 60},
                    new int[]{310});
        }

        // A change alone is not enough: the prompt appears only with switch mode 2 and settings
        // enabled. Otherwise the edited hours stay local, and the flow continues as if nothing had
        // changed.
        if (isConfigChange && (Gcu4KActivity.infoClass.intSwitchMode == 2)
                && Gcu4KActivity.infoClass.bEnableSetting) {
            // 有設定參數修改過
            Log.d(TAG, "設定參數有變動過");
            SaveDialog saveDialog = new SaveDialog(EventAndRunningActivity.this,
                                                   getString(R.string.message_dialog_notice),
                                                   getString(R.string.alertDialog_setting_change),
                                                   new SaveDialog.VDialogClickListener() {

                                                       @Override
                                                       public void BtnClickYES(int position) {

                                                           Log.d(TAG, "YES");
                                                           // 傳送寫入
                                                           int[] data = new int[Gcu4KActivity.systemMemGCU4K.packetInfo.length];

                                                           System.arraycopy(Gcu4KActivity.systemMemGCU4K.packetInfo.arrays, 0, data, 0,
                                                                   data.length);
                                                           // Reset before the broadcast, so a 100 or 200 left
                                                           // over from an earlier request cannot end the new
                                                           // polling loop at once.
                                                           progressValue = 0;
                                                           localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(data));

                                                           // This local dialog shadows the processDialog field,
                                                           // so it does not affect the reconnect dialog's null
                                                           // check.
                                                           final ProcessDialog processDialog = new ProcessDialog(EventAndRunningActivity.this, new ProcessDialog.VDialogDismiss() {
                                                               @Override
                                                               public void DialogeDismiss() {

                                                               }
                                                           });
                                                           processDialog.show();

                                                           // The worker polls progressValue every 100 ms and
                                                           // posts each value to the UI thread through
                                                           // mHandler. The loop ends once WriteConfigProgress
                                                           // delivers 100 or more, or the screen is finishing,
                                                           // and 200 is handled as a failed save.
                                                           new Thread(new Runnable() {
                                                               @Override
                                                               public void run() {
                                                                   do {
                                                                       mHandler.post(new Runnable() {
                                                                           @Override
                                                                           public void run() {
                                                                               // Each 100 ms tick posts one update, so the dialog
                                                                               // shows the latest value on the UI thread.
                                                                               processDialog.update(progressValue);
                                                                           }
                                                                       });
                                                                       SystemClock.sleep(100);
                                                                       // Checked after each sleep so a finishing screen
                                                                       // stops the thread; the thread then exits without
                                                                       // dismissing the dialog or posting a result.
                                                                       if (EventAndRunningActivity.this.isFinishing())
                                                                           return;
                                                                   } while (progressValue < 100);

                                                                   processDialog.dismiss();

                                                                   mHandler.post(new Runnable() {
                                                                       @Override
                                                                       public void run() {
                                                                           // On failure, the save-failure warning is built, the
                                                                           // screen stays, and the row is selected. Any other
                                                                           // final value counts as success.
                                                                           if (progressValue == 200) {
                                                                               // 儲存失敗
                                                                               WarningDialog warningDialog = new WarningDialog(
                                                                                       EventAndRunningActivity.this,
                                                                                       getString(R.string.dialog_save_failure),
                                                                                       new WarningDialog.VDialogClickListener() {
                                                                                           @Override
                                                                                           public void BtnClickOK() {

                                                                                           }
                                                                                       });
                                                                               UpdateCheck(position);
                                                                           } else {
                                                                               // After a successful write, the pending request is
                                                                               // carried out: 255 finishes with result 1, 254
                                                                               // finishes without one, and other values select the
                                                                               // row.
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
                                                                   });
                                                               }
                                                           }).start();
                                                       }

                                                       @Override
                                                       public void BtnClickNO(int position) {
                                                           // Declining keeps the old config: for a row
                                                           // position, UpdateConfig reloads intRunTimer from
                                                           // offset 310 and discards the typed hours before the
                                                           // row is selected.
                                                           Log.d(TAG, "NO");
                                                           // 取消回復原值
                                                           if (position == 255) {
                                                               setResult(1);
                                                               finish();
                                                           } else if (position == 254) {
                                                               finish();
                                                           } else {
                                                               UpdateConfig();
                                                               UpdateCheck(position);
                                                           }
                                                       }
                                                   }, position);
        } else {
            // 回到主介面
            if (position == 255) {
                // Nothing to write, or editing is not allowed: the position is acted on at once.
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
     * Handles taps on listMain. Every tap counts as screen activity, padding rows are ignored, and
     * rows 0 to 2 each start their own flow before the list is rebuilt to show the new selection.
     */
    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }

            // Padding rows start at maxPostion. For example, with 3 real rows, taps on rows 3 to 5
            // return here without changing the selection.
            if (position >= maxPostion) return;

            selectPostion = position;

            // Clearing is offered only with switch mode 2 and settings enabled; otherwise an
            // OkDialog shows the not-in-mode message.
            if (position == 0) {
                if (Gcu4KActivity.systemMemGCU4K.intSwitchMode == 2
                        && Gcu4KActivity.infoClass.bEnableSetting) {
                    new SaveDialog(EventAndRunningActivity.this,
                            getString(R.string.message_dialog_notice),
                            getString(R.string.message_dialog_reset_event_log_in_offmode),
                            new SaveDialog.VDialogClickListener() {

                                // Uses the position that SaveDialog hands back, which shadows the
                                // row's own parameter and picks the follow-up after the clear.
                                @Override
                                public void BtnClickYES(int position) {
                                    // Same reset-then-broadcast order as the config write, so a
                                    // stale 100 cannot end this loop.
                                    progressValue = 0;
                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerClearECUEvent());

                                    final ProcessDialog processDialog = new ProcessDialog(EventAndRunningActivity.this);
                                    processDialog.show();

                                    // Polls like the config write, but once progress reaches 100
                                    // it waits a further 2000 ms before dismissing the dialog and
                                    // checking for 200.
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
                                                if (EventAndRunningActivity.this.isFinishing())
                                                    return;
                                            } while (progressValue < 100);

                                            SystemClock.sleep(2000);

                                            processDialog.dismiss();

                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (progressValue == 200) {
                                                        // 儲存失敗
                                                        WarningDialog warningDialog = new WarningDialog(
                                                                EventAndRunningActivity.this,
                                                                getString(R.string.dialog_save_failure),
                                                                new WarningDialog.VDialogClickListener() {
                                                                    @Override
                                                                    public void BtnClickOK() {

                                                                    }
                                                                });

                                                        UpdateCheck(position);
                                                    } else {
                                                        // 儲存成功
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
                                            });

                                        }
                                    }).start();
                                }

                                // Declining does nothing more; the rebuild at the end of
                                // onItemClick still shows row 0 as selected.
                                @Override
                                public void BtnClickNO(int position) {
                                }
                            }, position);
                } else {
                    OkDialog okDialog = new OkDialog(EventAndRunningActivity.this,
                            getString(R.string.message_dialog_notice),
                            getString(R.string.message_dialog_reset_event_log_not_offmode));
                }
            } else if (position == 1) {
                // The panel is built on the first tap only; later taps reuse it and only refresh
                // its enabled state and visibility.
                if (frameLayoutRunHours == null) {
                    frameLayoutRunHours = new FrameLayout(EventAndRunningActivity.this);
                    textViewRunHours = new TextView(EventAndRunningActivity.this);
                    textViewRunHoursValue = new TextView(EventAndRunningActivity.this);
                    // Tapping the value opens a ComputerDialog. When it reports done, value_1
                    // becomes the new hour count, the text updates, and CheckItemValue decides
                    // whether to prompt for a write.
                    textViewRunHoursValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) {
                                UserPanel.brightness.TouchScreen();
                            }

                            new ComputerDialog(EventAndRunningActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean isDone, int value_1, int value_2, int value_3) {
                                    if (isDone) {
                                        intRunTimer = value_1;
                                        textViewRunHoursValue.setText(intRunTimer + " Hr");
                                        CheckItemValue(position);
                                    }
                                }
                            }, 999999, 0).show(textViewRunHoursValue);
                        }
                    });
                    // Shows the hours loaded by UpdateConfig, or 0 if the shared memory was
                    // missing at onCreate.
                    textViewRunHoursValue.setText(intRunTimer + " Hr");
                    VoltageSettingLayout.LayoutRunningHr(
                            EventAndRunningActivity.this, frameview, frameLayoutRunHours,
                            textViewRunHours, textViewRunHoursValue,
                            new String[]{
                                    getString(R.string.event_running_settings_reset_running_hour),
                                    getString(R.string.event_running_settings_running_hour),
                                    getString(R.string.event_running_settings_reset_running_hour_rate_adj)

                            });
                }
                // Re-evaluated on every tap: the panel is enabled only with switch mode 2 and
                // settings enabled, so a mode change between taps takes effect on the next tap.
                boolean isEnable = true;

                if ((Gcu4KActivity.systemMemGCU4K.intSwitchMode != 2)
                        || !Gcu4KActivity.infoClass.bEnableSetting) {
                    isEnable = false;
                }
                VoltageSettingLayout.setViewEnableOrDisable(frameLayoutRunHours, isEnable);
                textViewRunHoursValue.setTextColor(Color.BLACK);

                // The panel takes the notification view's place in frameview, and no code in this
                // class makes the notification view visible again.
                frameLayoutRunHours.setVisibility(View.VISIBLE);

                if (viewNotification != null) {
                    viewNotification.setVisibility(View.GONE);
                }
            } else if (position == 2) {
                // The kWh reset is offered under the same mode and setting check as row 0.
                if (Gcu4KActivity.systemMemGCU4K.intSwitchMode == 2
                        && Gcu4KActivity.infoClass.bEnableSetting) {
                    new SaveDialog(EventAndRunningActivity.this,
                            getString(R.string.message_dialog_notice),
                            getString(R.string.message_dialog_reset_kwh_in_offmode),
                            new SaveDialog.VDialogClickListener() {

                                @Override
                                public void BtnClickYES(int position) {
                                    // Called before the copy, so the copied packet already holds
                                    // the reset values when it is written.
                                    Gcu4KActivity.systemMemGCU4K.Reset_kw_hour();

                                    int[] data = new int[Gcu4KActivity.systemMemGCU4K.packetInfo.length];

                                    System.arraycopy(Gcu4KActivity.systemMemGCU4K.packetInfo.arrays, 0, data, 0,
                                            data.length);
                                    progressValue = 0;
                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(data));

                                    final ProcessDialog processDialog = new ProcessDialog(EventAndRunningActivity.this);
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
                                                if (EventAndRunningActivity.this.isFinishing())
                                                    return;
                                            } while (progressValue < 100);

                                            processDialog.dismiss();

                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (progressValue == 200) {
                                                        // 儲存失敗
                                                        WarningDialog warningDialog = new WarningDialog(
                                                                EventAndRunningActivity.this,
                                                                getString(R.string.dialog_save_failure),
                                                                new WarningDialog.VDialogClickListener() {

                                                                    @Override
                                                                    public void BtnClickOK() {

                                                                    }
                                                                });

                                                        UpdateCheck(position);
                                                    } else {
                                                        // 儲存成功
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
                                            });

                                        }
                                    }).start();
                                }

                                @Override
                                public void BtnClickNO(int position) {
                                }
                            }, position);
                } else {
                    // Outside mode 2, or with settings disabled, only a notice is shown.
                    OkDialog okDialog = new OkDialog(EventAndRunningActivity.this,
                            getString(R.string.message_dialog_notice),
                            getString(R.string.message_dialog_reset_kwh_not_offmode));
                }
            }

            // Runs right after the tap, before any dialog is answered, so the list shows the new
            // selectPostion at once; the save and clear flows rebuild again when they finish.
            UpdateMainList();
        }
    }
}
