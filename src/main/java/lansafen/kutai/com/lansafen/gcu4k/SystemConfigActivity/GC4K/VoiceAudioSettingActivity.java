/*
 * Shows the audio alarm settings screen: a list of setting rows, plus a bottom panel that changes
 * with the chosen row. Row 0 opens a voice panel whose record and play buttons start a background
 * tick loop that drives a timer label and seek bar. Row 1 opens a device panel whose action button
 * posts a network runnable onto a dedicated handler thread and shows a scan list. Sizes are
 * computed in one-shot global layout listeners after the first layout pass. One broadcast
 * receiver, registered in onResume and removed in onPause, shows a reconnect dialog or closes the
 * screen. The packet builders frame a file transfer as start, data, end and cancel packets sharing
 * one header and CRC16 trailer.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.Gcu4KActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NotificationAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.ScanDumpAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.SystemSettingAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.CRC16;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.MathFunction;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceAudioSettingActivity extends Activity {
    //region <<Parameters>>
    private final static String TAG = VoiceAudioSettingActivity.class.getSimpleName();

    //基本需要的參數
    int listMainRowWidth, listMainRowHeight, listViewScanHeight, listItemHeight, maxPostion, intTimerMaxValue;
    /**
     * Index of the highlighted row; 0xFF means no row is selected yet. UpdateLayout sets it, and
     * the list click handler ignores a tap on the row that is already selected.
     */
    int selectPostion = 0xFF;
    float textSize;
    /**
     * One flag per setting row marking it as a quick start entry. UpdateMainList allocates it on
     * its first call, sized to the setting array, and sets flags from saved preferences; the click
     * handler clears them.
     */
    boolean[] listQuick = null;

    ImageButton btnBack, btnHome, btnAction, imageButtonPlay, imageButtonRec;
    ListView listMain, listViewScanning, listNotification;
    View viewMain, viewNotification;
    FrameLayout frameview, frameMain, frameLayoutBottom, frameLayoutEditVoice, frameLayoutVoiceWarning, frameLayoutAudioAlarm, frameLayoutDumpTo;

    byte[] mp3Source;
    /**
     * Receives the raw bytes of the local address that getIpAddress copies in mp3Server.
     */
    byte[] deviceIPAddress;
    int intmediaIndex;
    /**
     * Set by the record and play buttons. While either is true the startTxtTimer loop keeps
     * running; CheckItemValue and onDestroy clear both to end it.
     */
    boolean isPlaying, isRecord;
    TextView textViewTimer, textViewTimerMin, textViewTimerMax, textViewScanning, textViewStatus;
    ProgressBar progressBarScan;
    ImageView imageViewMicroPhone;
    SeekBar seekBarEditVoice;

    //接收廣播
    ConfigMessageReceiver configMessageReceiver;
    LocalBroadcastManager localBroadcastManager;

    static final int SocketServerPORT = 8810;
    boolean bThread;
    /**
     * Parallel to arrayListBScan: entry i here is a device address text and entry i there is its
     * tick state, so both lists must be added to and cleared together.
     */
    ArrayList<String> arrayListStrScan;
    ArrayList<Integer> arrayListBScan;
    static final int MP3_DATA_BUFFER_MAX = 4096;

    //Handler的宣告呼叫
    HandlerThread mTimerHandlerThread, mGaugeHandlerThread;
    Handler mTimerHandler, mGaugeHandler;
    Handler myHandler;
    Handler mHandler = new Handler();

    MediaPlayer mediaPy;
    String ipAddress = "";
    ProcessDialog processDialogMP3;
    /**
     * Non-null only while the reconnect dialog is showing; the receiver callbacks use it as a
     * guard so at most one dialog is open.
     */
    ProcessDialog processDialog = null;
    int progressValue = 0;
    //endregion


    //region <<Override>>

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen reuses a shared settings layout; its panels are built in code by
        // VoltageSettingLayout.
        setContentView(R.layout.activity_voltage_setting);

        //region <<螢幕設定>>
        //保持螢幕不關閉
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //endregion

        //receive broadcast 的設定
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        //設定畫面公用的layout
        frameview = (FrameLayout) findViewById(R.id.FrameView);

        //設定 Notification 的view
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
        // The notification view sits on the shared frame until UpdateLayout hides it when a panel
        // is opened.
        frameview.addView(viewNotification);

        //設定 Main 的view
        viewMain = findViewById(R.id.viewSystemSetting);

        //Set main back button
        btnBack = new ImageButton((Context) this);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //Place the back button in the main title once the frame is laid out
        frameMain = (FrameLayout) this.findViewById(R.id.frameMain);
        // Runs after the first layout, when the title frame has a size, and removes itself first
        // so later layout passes do not place the button again.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameLayout = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                //set main back button
                VoltageSettingLayout.setSystemBackButton((Activity) VoiceAudioSettingActivity.this, frameLayout, btnBack);
            }
        });

        //Set main class list height
        listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);

        listMain.setOnItemClickListener(new ListItemClickEvent());

        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textView = (TextView) viewMain.findViewById(R.id.TextTitle);
                textView.setText(getResources().getString(R.string.system_setting_audio_alarm));

                //set main class item height
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.3F);
                textSize = listMainRowHeight * 15 / 51 * 1.3F;
                // The lists are built here rather than in onCreate because the adapters need the
                // measured row size.
                UpdateMainList();
                UpdateNotificationList(textSize);
                TextView textViewNotification = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                textViewNotification.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            }
        });

        //Set notification list
        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);

        //Set bottom back button
        btnBack = new ImageButton((Context) this);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 254 (0xFE) makes CheckItemValue finish the screen without setting a result.
                CheckItemValue(254);
            }
        });

        //Set bottom home button
        btnHome = new ImageButton((Context) this);

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 255 (0xFF) makes CheckItemValue set result 1 before finishing.
                CheckItemValue(255);
            }
        });

        //Set play button
        imageButtonPlay = new ImageButton((Context) this);
        imageButtonPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserPanel.brightness != null)
                    UserPanel.brightness.TouchScreen();
                boolean bEnable = true;
                // On Android 6.0 and later a missing storage permission triggers a request with
                // code 2 and the tap is dropped; the user has to tap again after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED){
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        bEnable = false;
                    }
                }
                if(bEnable){
                    isPlaying = !isPlaying;
                    if(isPlaying) {
                        imageButtonRec.setEnabled(false);
                        imageButtonRec.setBackgroundResource(R.mipmap.btn_voice_record_gray);
                        imageButtonPlay.setBackgroundResource(R.mipmap.btn_voice_pause);
                        // Restarting the count at zero makes the tick loop begin from "0.00".
                        countTimer = 0;
                        seekBarEditVoice.setMax(intTimerMaxValue);
                        // The value counts ticks and is shown as whole part and two-digit
                        // remainder of 100: 375 gives "3.75", and the 800 cap gives "8.00".
                        if(intTimerMaxValue > 800)
                            intTimerMaxValue = 800;
                        int second = intTimerMaxValue % 100;
                        int minute = intTimerMaxValue / 100;
                        DecimalFormat decimalFormat=new DecimalFormat("00");
                        textViewTimerMax.setText(String.valueOf(minute) + "." + decimalFormat.format(second));
                        // Starts a new background loop that runs until both isPlaying and isRecord
                        // are false.
                        startTxtTimer();
                    } else {
                        // Stopping re-enables recording and resets the label and seek bar;
                        // clearing isPlaying above ends the tick loop.
                        imageButtonRec.setEnabled(true);
                        imageButtonRec.setBackgroundResource(R.mipmap.btn_voice_record);
                        imageButtonPlay.setBackgroundResource(R.mipmap.btn_voice_play);
                        textViewTimer.setText("0.00");
                        seekBarEditVoice.setProgress(0);
                    }
                }

            }
        });

        //Set rec button
        imageButtonRec = new ImageButton((Context) this);
        imageButtonRec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap asks for at most one missing permission, recording first with code 1,
                // then storage with code 2, and does not toggle recording; only with both granted
                // does the tap start or stop it.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    int R_bEnble, W_bEnble;
                    R_bEnble = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                    W_bEnble = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if(R_bEnble != PackageManager.PERMISSION_GRANTED)
                        requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                    else if(W_bEnble != PackageManager.PERMISSION_GRANTED)
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    else {
                        isRecord = !isRecord;
                        if (UserPanel.brightness != null)
                            UserPanel.brightness.TouchScreen();
                        if (isRecord) {
                            imageButtonPlay.setEnabled(false);
                            imageButtonPlay.setBackgroundResource(R.mipmap.btn_voice_play_gray);
                            imageButtonRec.setBackgroundResource(R.mipmap.btn_voice_stop);
                            countTimer = 0;
                            // Recording always uses an 800-tick limit, shown as "8.00".
                            intTimerMaxValue = 800;
                            seekBarEditVoice.setMax(intTimerMaxValue);
                            int second = intTimerMaxValue % 100;
                            int minute = intTimerMaxValue / 100;
                            DecimalFormat decimalFormat=new DecimalFormat("00");
                            textViewTimerMax.setText(String.valueOf(minute) + "." + decimalFormat.format(second));
                            startTxtTimer();
                        } else {
                            imageButtonPlay.setEnabled(true);
                            imageButtonPlay.setBackgroundResource(R.mipmap.btn_voice_play);
                            imageButtonRec.setBackgroundResource(R.mipmap.btn_voice_record);
                            textViewTimer.setText("0.00");
                            seekBarEditVoice.setProgress(0);
                        }
                    }
                } else {
                    // Before Android 6.0 permissions are granted at install, so the tap toggles
                    // recording directly with the same steps as the granted branch.
                    isRecord = !isRecord;
                    if (UserPanel.brightness != null)
                        UserPanel.brightness.TouchScreen();
                    if (isRecord) {
                        imageButtonPlay.setEnabled(false);
                        imageButtonPlay.setBackgroundResource(R.mipmap.btn_voice_play_gray);
                        imageButtonRec.setBackgroundResource(R.mipmap.btn_voice_stop);
                        countTimer = 0;
                        intTimerMaxValue = 800;
                        seekBarEditVoice.setMax(intTimerMaxValue);
                        int second = intTimerMaxValue % 100;
                        int minute = intTimerMaxValue / 100;
                        DecimalFormat decimalFormat=new DecimalFormat("00");
                        textViewTimerMax.setText(String.valueOf(minute) + "." + decimalFormat.format(second));
                        startTxtTimer();
                    } else {
                        imageButtonPlay.setEnabled(true);
                        imageButtonPlay.setBackgroundResource(R.mipmap.btn_voice_play);
                        imageButtonRec.setBackgroundResource(R.mipmap.btn_voice_record);
                        textViewTimer.setText("0.00");
                        seekBarEditVoice.setProgress(0);
                    }
                }

            }
        });

        //Set action button
        bAction = false;
        btnAction = new ImageButton((Context) this);
        btnAction.setVisibility(View.INVISIBLE);

        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserPanel.brightness != null)
                    UserPanel.brightness.TouchScreen();
                boolean bEnable = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED){
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        bEnable = false;
                    }
                }
                if(bEnable){
                    bAction = !bAction;
                    // Starting posts mp3Server to the timer thread and shows the waiting status
                    // and spinner.
                    if (bAction) {
                        btnAction.setBackground(getDrawable(R.mipmap.btn_stop));
                        bStartScan = true;
                        mTimerHandler.post(mp3Server);
                        textViewScanning.setVisibility(View.VISIBLE);
                        textViewStatus.setVisibility(View.VISIBLE);
                        textViewStatus.setText(getString(R.string.settings_transfer_dump_setting_from_waiting_for_setting));
                        progressBarScan.setVisibility(View.VISIBLE);
                    } else {
                        btnAction.setBackground(getDrawable(R.mipmap.btn_start));
                        // Stopping empties both scan lists, so UpdateScanList shows the single "no
                        // device found" row.
                        bStartScan = false;
                        arrayListBScan.clear();
                        arrayListStrScan.clear();
                        UpdateScanList();
                        textViewScanning.setVisibility(View.INVISIBLE);
                        textViewStatus.setVisibility(View.INVISIBLE);
                        progressBarScan.setVisibility(View.INVISIBLE);
                    }
                }

            }
        });

        //Set bottom width and height margin
        frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int bottomWidth = frameLayoutBottom.getWidth();
                int bottomHeight = frameLayoutBottom.getHeight();

                // Sizes are proportions of a 1024 by 81 reference bar: a 1024 x 81 bar gives
                // margin 13, left offset 25, button 79 x 54. Home sits at the left and the action
                // button mirrors it at the right edge.
                int margin = bottomHeight * 13 / 81;
                int margin_left = bottomWidth * 25 / 1024;
                int button_width = bottomWidth * 79 / 1024;
                int button_hegiht = bottomHeight * 54 / 81;

                //設定 Home button
                SystemFunction.setImageButton(btnHome, margin_left, margin, button_width, button_hegiht);
                btnHome.setBackgroundResource(R.mipmap.btn_home);
                frameLayoutBottom.addView(btnHome, button_width, button_hegiht);

                SystemFunction.setImageButton(btnAction, bottomWidth - margin_left - button_width, margin, button_width, button_hegiht);
                btnAction.setBackground(getResources().getDrawable(R.mipmap.btn_start));
                frameLayoutBottom.addView(btnAction, button_width, button_hegiht);

                //設定 Record button
                margin = bottomHeight * 6 / 81;
                margin_left = bottomWidth * 624 / 1024;
                button_width = bottomWidth * 70 / 1024;
                button_hegiht = button_width;
                SystemFunction.setImageButton(imageButtonRec, margin_left, margin, button_width, button_hegiht);
                imageButtonRec.setBackgroundResource(R.mipmap.btn_voice_record);
                frameLayoutBottom.addView(imageButtonRec, button_width, button_hegiht);

                //設定 Play button
                margin_left = bottomWidth * 779 / 1024;
                SystemFunction.setImageButton(imageButtonPlay, margin_left, margin, button_width, button_hegiht);
                imageButtonPlay.setBackgroundResource(R.mipmap.btn_voice_play);
                frameLayoutBottom.addView(imageButtonPlay, button_width, button_hegiht);

                // Record and play stay hidden until row 0 is opened; both flags start false so no
                // tick loop is running.
                imageButtonRec.setVisibility(View.INVISIBLE);
                imageButtonPlay.setVisibility(View.INVISIBLE);

                isPlaying = false;
                isRecord = false;

            }
        });

        // No row is highlighted when the screen opens.
        selectPostion = 0xff;
        if (Gcu4KActivity.systemMemGCU4K != null)
            UpdateConfig();

        // Reconnect opens one dialog whose cancel broadcasts a close-service request and finishes
        // with result 2; reconnection dismisses it; a server disconnect finishes with result 2 and
        // idle finishes with result 1.
        configMessageReceiver = new ConfigMessageReceiver(
                new ConfigMessageReceiver.CallbackInterface() {
                    @Override
                    public void UpdateView() {

                    }

                    @Override
                    public void ServerReconnectDevice() {
                        if(processDialog == null){
                            processDialog = new ProcessDialog(Gcu4KActivity.mContext,
                                    new ProcessDialog.VDialogClickListener() {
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
                        if(processDialog != null){
                            processDialog.dismiss();
                            processDialog = null;
                        }
                    }

                    @Override
                    public void Server_disconnect() {
                        setResult(2);
                        finish();
                    }

                    @Override
                    public void getIdle() {
                        setResult(1);
                        finish();
                    }

                    @Override
                    public void WriteConfigProgress(int ProgressValue) {}
                }
        );

        myHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
            }
        };

        arrayListBScan = new ArrayList<Integer>();
        arrayListStrScan = new ArrayList<String>();

        intmediaIndex = 0;
        // The thread must be started before getLooper is called; onDestroy ends it with
        // quitSafely.
        mTimerHandlerThread = new HandlerThread("Timer1", 8);
        mTimerHandlerThread.start();
        mTimerHandler = new Handler(mTimerHandlerThread.getLooper());
    }

    /**
     * Clears both playback flags first so any running tick loop stops, then treats 0xFF as home
     * (result 1 and finish), 0xFE as back (finish) and any other value as a row index to open.
     */
    void CheckItemValue(int itemIndex) {
        isPlaying = false;
        isRecord = false;
        if (itemIndex == 0xFF) {
            setResult(1);
            finish();
        } else if (itemIndex == 0xFE) {
            finish();
        } else {
            UpdateConfig();
            UpdateCheck(itemIndex);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResult){
        // Code 1 comes from the record button: if recording was granted and storage is still
        // missing, storage is requested with code 2. Case 1 has no break and continues into case
        // 2's break. Any other code returns at once.
        switch (requestCode){
            case 1:
                if(grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED){
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    }
                }
            case 2:
                break;
            default:
                return;
        }
        if(grantResult.length > 0) {
            int y = grantResult[0];
        }
    }

    @Override
    protected void onRestart() {
        // The language is applied again before the list is rebuilt, so the row texts use it.
        MathFunction.updateLanguage(this,UserPanel.mAppConfig.ReadInteger("language"));
        UpdateMainList();
        super.onRestart();
    }

    @Override
    protected void onPause() {
        // Undoes the registration made in onResume and stops the brightness counting while the
        // screen is not in front.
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
    protected void onResume() {
        // The same receiver is registered for three actions, so one unregister call in onPause
        // removes all of them.
        IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);

        IntentFilter intentFilterIdle = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentFilterIdle.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilterIdle);

        IntentFilter intentFilterMessage = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilterMessage.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilterMessage);

        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Clearing both flags ends a running startTxtTimer loop.
        isPlaying = false;
        isRecord = false;
        // quitSafely lets messages already queued, such as a posted mp3Server, run before the
        // thread ends.
        mTimerHandlerThread.quitSafely();
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the bottom back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CheckItemValue(254);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //endregion

    //region <<List>>

    //計算 list view 大小顯示小項目
    void UpdateMainList() {
        Map<String, ?> map = null;
        //Quick start entries are stored under this class name
        String sData = getSharedPreferences("QuickStart", 0).getString("QuickStart", "");
        JSONObject objectString = null;
        if (!sData.equals("")) {
            try {
                objectString = new JSONObject(sData);
                objectString = objectString.getJSONObject(TAG);
            } catch (JSONException e) {
                e.printStackTrace();
                objectString = null;
            }
        }

        TypedArray system_setting = getResources().obtainTypedArray(R.array.gcu4k_config_settings_voice_audio_c01_onsite);
        if (listQuick == null) {
            listQuick = new boolean[system_setting.length()];
            Arrays.fill(listQuick, false);
        }

        JSONArray jsonArray = null;
        if (objectString != null)
            jsonArray = objectString.names();
        ArrayList<Map<String, ?>> listMap = new ArrayList<Map<String, ?>>();
        maxPostion = system_setting.length();

        // Each row gets its text from the typed array and a ">" marker. Flags are only set to true
        // here; clearing is done by the click handler.
        for (int x = 0; x < maxPostion; x++) {
            map = new HashMap<String, Object>();
            ((HashMap<String, Object>) map).put("TextDescript", getResources().getString(system_setting.getResourceId(x, 0)));
            ((HashMap<String, Object>) map).put("TextValue", ">");
            listMap.add(map);
            if (jsonArray != null) {
                for (int y = 0; y < jsonArray.length(); y++) {
                    //region update quick start
                    try {
                        if (jsonArray.getString(y).equals("" + x)) {
                            listQuick[x] = true;
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //endregion
                }
            }
        }

        // Short lists are padded with blank rows up to six; for example two settings get four
        // blank rows.
        if (maxPostion < 6) {
            for (int x = 0; x < 6 - system_setting.length(); x++) {
                map = new HashMap<String, Object>();
                ((HashMap<String, Object>) map).put("TextDescript", "");
                ((HashMap<String, Object>) map).put("TextValue", "");
                listMap.add(map);
            }
        }

        if (listQuick == null) {
            listQuick = new boolean[system_setting.length()];
            Arrays.fill(listQuick, false);
        }

        // The adapter receives selectPostion and listQuick to draw the highlight and quick start
        // marks, and the row size measured in onCreate.
        SystemSettingAdapter systemSettingAdapter = new SystemSettingAdapter(VoiceAudioSettingActivity.this, listMap,
                R.layout.list_layout_function, new String[]{"TextDescript", "TextValue"},
                new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function}, listQuick, selectPostion,
                listMainRowWidth, listMainRowHeight);
        listMain.setAdapter(systemSettingAdapter);
    }

    void UpdateNotificationList(float fontSize) {
        List<Map<String, String>> Notification = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("TextDescript", getResources().getString(R.string.voice_audio_settings_notification));
        Notification.add(map);
        NotificationAdapter notificationApdater = new NotificationAdapter(VoiceAudioSettingActivity.this, Notification,
                new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
                new String[]{"TextDescript", "TextTitle"},
                new int[]{R.id.TextDescript, R.id.TextTitle}, fontSize);
        // The divider is 10/369 of the list height; for a 369 px list that is 10 px.
        int dividerHeight = listNotification.getHeight() * 10 / 369;
        listNotification.setDividerHeight(dividerHeight);
        listNotification.setAdapter(notificationApdater);
    }

    class ListItemClickEvent implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int itemPosition, long itemId) {
            if (UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
            // Taps on the blank padding rows are ignored.
            if(itemPosition >= maxPostion) {
                return;
            }
            if (selectPostion == itemPosition) {
                return;
            } else if(listQuick[itemPosition]) {
                listQuick[itemPosition] = false;

                //region Updata Quick start preferences
                SharedPreferences setting = getSharedPreferences("QuickStart", 0);
                String sData = setting.getString("QuickStart", "");
                try {
                    JSONObject objectString = new JSONObject(sData);
                    objectString.getJSONObject(TAG).remove("" + itemPosition);
                    sData = objectString.toString();
                    setting.edit().putString("QuickStart", sData).commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //endregion
            }

            CheckItemValue(itemPosition);
        }
    }

    void UpdateCheck(int iPostion) {
        UpdateLayout(iPostion);
    }

    /**
     * Stores the selection and redraws the list, then shows the panel for the row. Each panel is
     * built by VoltageSettingLayout on first use and only made visible afterwards. Opening a panel
     * hides the other one, the notification view and the buttons that belong to the other panel.
     * Other indexes only update the highlight.
     */
    void UpdateLayout(int iPostion) {
        selectPostion = iPostion;
        UpdateMainList();
        switch (iPostion) {
            case 0x00:
                if (frameLayoutEditVoice == null) {
                    frameLayoutEditVoice = new FrameLayout((Context) this);
                    imageViewMicroPhone = new ImageView((Context) this);
                    textViewTimer = new TextView((Context) this);
                    textViewTimerMin = new TextView((Context) this);
                    textViewTimerMax = new TextView((Context) this);
                    seekBarEditVoice = new SeekBar((Context) this);
                    VoltageSettingLayout.LayoutEditVoice(VoiceAudioSettingActivity.this, frameview, frameLayoutEditVoice, imageViewMicroPhone,
                            textViewTimer, seekBarEditVoice, textViewTimerMin, textViewTimerMax);
                } else {
                    frameLayoutEditVoice.setVisibility(View.VISIBLE);
                }
                if(btnAction != null){
                    btnAction.setVisibility(View.GONE);
                }
                if(imageButtonPlay != null){
                    imageButtonPlay.setVisibility(View.VISIBLE);
                }
                if(imageButtonRec != null){
                    imageButtonRec.setVisibility(View.VISIBLE);
                }
                if(viewNotification != null){
                    viewNotification.setVisibility(View.GONE);
                }
                if(frameLayoutDumpTo != null){
                    frameLayoutDumpTo.setVisibility(View.GONE);
                }
                break;
            case 0x01:
                if (frameLayoutDumpTo == null) {
                    frameLayoutDumpTo = new FrameLayout((Context) this);
                    progressBarScan = new ProgressBar((Context) this, null, android.R.attr.progressBarStyle);
                    textViewScanning = new TextView((Context) this);
                    textViewStatus = new TextView((Context) this);
                    listViewScanning = new ListView((Context) this);
                    VoltageSettingLayout.LayoutDumpSetting(VoiceAudioSettingActivity.this, frameview, frameLayoutDumpTo, textViewScanning,
                            progressBarScan, textViewStatus, listViewScanning);
                    // On first creation the scan row height depends on the list's measured height,
                    // so the first UpdateScanList waits for layout. Each row is one sixth of that
                    // height.
                    listViewScanning.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listViewScanning.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            listViewScanHeight = listViewScanning.getHeight() / 6;
                            UpdateScanList();
                        }
                    });
                } else {
                    frameLayoutDumpTo.setVisibility(View.VISIBLE);
                    // On later visits old scan results are dropped so the list restarts from the
                    // empty row.
                    arrayListBScan.clear();
                    arrayListStrScan.clear();
                    UpdateScanList();
                }
                // Opening the device panel always resets it to the stopped state with the start
                // icon, whether or not a scan was running.
                bStartScan = false;
                bAction = false;
                btnAction.setBackground(getDrawable(R.mipmap.btn_start));
                textViewScanning.setVisibility(View.INVISIBLE);
                textViewStatus.setVisibility(View.INVISIBLE);
                progressBarScan.setVisibility(View.INVISIBLE);
                if(btnAction != null){
                    btnAction.setVisibility(View.VISIBLE);
                }
                if(imageButtonPlay != null){
                    imageButtonPlay.setVisibility(View.GONE);
                }
                if(imageButtonRec != null){
                    imageButtonRec.setVisibility(View.GONE);
                }
                if(viewNotification != null){
                    viewNotification.setVisibility(View.GONE);
                }
                if(frameLayoutEditVoice != null){
                    frameLayoutEditVoice.setVisibility(View.GONE);
                }
                break;
        }
    }

    //endregion

    //region <<Timer>>

        private int countTimer = 0;
    /**
     * A background thread posts one tick to the UI thread about every 10 ms while either flag is
     * set. Each tick increments countTimer, holds it at intTimerMaxValue, and updates the label
     * and seek bar; 157 shows "1.57". The loop does not stop at the limit: the label stays at the
     * limit until the user stops it or the flags are cleared.
     */
    private void startTxtTimer() {
        new Thread() {
            @Override
            public void run() {
                while (isRecord || isPlaying) {
                    textViewTimer.post(new Runnable() {
                        @Override
                        public void run() {
                            countTimer++;
                            if (isRecord) {
                                if (countTimer >= intTimerMaxValue) {
                                    countTimer = intTimerMaxValue;
                                }
                                int second = countTimer % 100;
                                int minute = countTimer / 100;
                                DecimalFormat decimalFormat=new DecimalFormat("00");
                                textViewTimer.setText(String.valueOf(minute) + "." + decimalFormat.format(second));
                                seekBarEditVoice.setProgress(countTimer);
                            } else if (isPlaying) {
                                if (countTimer >= intTimerMaxValue) {
                                    countTimer = intTimerMaxValue;
                                }
                                int second = countTimer % 100;
                                int minute = countTimer / 100;
                                DecimalFormat decimalFormat=new DecimalFormat("00");
                                textViewTimer.setText(String.valueOf(minute) + "." + decimalFormat.format(second));
                                seekBarEditVoice.setProgress(countTimer);
                            }
                        }
                    });
                    SystemClock.sleep(10);
                }
            }

        }.start();
    }
    //endregion

    //region <<Configuration>>
    void UpdateConfig() {

    }
    //endregion

    //region <<Network>>
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            bThread = false;
            play_audio(intmediaIndex);
        }
    };

    private void play_audio(int mediaindex){


    }

    private String getIpAddress(byte[] ipAddr) {
        String result = "";
        try {
            Enumeration<NetworkInterface> enumNetworks = NetworkInterface.getNetworkInterfaces();
            while (enumNetworks.hasMoreElements()) {
                NetworkInterface networkInterface = enumNetworks.nextElement();
                Enumeration<InetAddress> enumIPAddrs = networkInterface.getInetAddresses();
                while (enumIPAddrs.hasMoreElements()) {
                    InetAddress inetAddress = enumIPAddrs.nextElement();
                    // only take site-local addresses
                    if (inetAddress.isSiteLocalAddress()) {
                        result = inetAddress.getHostAddress();
                        byte[] addre = inetAddress.getAddress();
                        if (ipAddr != null)
                            System.arraycopy(addre, 0, ipAddr, 0, addre.length);
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
            result = "0.0.0.0";
        }
        return result;
    }

    /**
     * Builds a 12-byte start packet: 0x01, a random index, 0xFF minus the index, 'S', then 0x04
     * 0x00 (four payload bytes, in the same slots as the data packet's length), then the file
     * length low byte first, then a CRC16 over the first 10 bytes, low byte first. A length of
     * 0x12345 is sent as 45 23 01 00.
     */
    private void mp3Server_start(long Filelen, OutputStream out) throws java.io.IOException {
        byte[] Packet = new byte[12];
        Random rand = new Random();
        byte PacketIndex = (byte) rand.nextInt();

        Packet[0] = 0x01;
        Packet[1] = PacketIndex;
        // The cast keeps the complement right for negative bytes too: index -1 (0xFF) gives 256,
        // which becomes 0x00; index 0x30 gives 0xCF.
        Packet[2] = (byte) (0xff - PacketIndex);

        Packet[3] = 'S';
        Packet[4] = 0x04;
        Packet[5] = 0x00;
        Packet[6] = (byte) (Filelen & 0xff);
        Packet[7] = (byte) ((Filelen >> 8) & 0xff);
        Packet[8] = (byte) ((Filelen >> 16) & 0xff);
        Packet[9] = (byte) ((Filelen >> 24) & 0xff);

        int iCRC = CRC16.doCRC16(Packet, 10);
        Packet[10] = (byte) ((iCRC) & 0xFF);
        Packet[11] = (byte) ((iCRC >> 8) & 0xFF);
        out.write(Packet);
    }

    /**
     * Builds a packet of Len + 8 bytes: the same three header bytes, 'D', Len as two bytes low
     * first, the first Len bytes of Source, and a CRC16 over the first Len + 6 bytes. For Len 4096
     * the packet is 4104 bytes and the length bytes are 0x00 0x10. Only the low 16 bits of Len are
     * sent, and Source must hold at least Len bytes.
     */
    private void mp3Server_Data(byte[] Source, int Len, OutputStream out) throws IOException {
        byte[] Packet = new byte[Len + 8];
        Random rand = new Random();
        byte PacketIndex = (byte) rand.nextInt();

        Packet[0] = 0x01;
        Packet[1] = PacketIndex;
        Packet[2] = (byte) (0xff - PacketIndex);

        Packet[3] = 'D';
        Packet[4] = (byte) ((Len) & 0xff);
        Packet[5] = (byte) ((Len >> 8) & 0xff);

        int iCount;
        for (iCount = 0; iCount < Len; iCount++) {
            Packet[iCount + 6] = Source[iCount];
        }

        int iCRC = CRC16.doCRC16(Packet, iCount + 6);
        Packet[iCount + 6] = (byte) ((iCRC) & 0xFF);
        Packet[iCount + 7] = (byte) ((iCRC >> 8) & 0xFF);
        out.write(Packet);
    }

    /**
     * Builds an 8-byte end packet: header, 'E', zero length and a CRC16 over the first six bytes.
     */
    private void mp3Server_End(OutputStream out) throws IOException {
        byte[] Packet = new byte[8];
        Random rand = new Random();
        byte PacketIndex = (byte) rand.nextInt();

        Packet[0] = 0x01;
        Packet[1] = PacketIndex;
        Packet[2] = (byte) (0xff - PacketIndex);

        Packet[3] = 'E';
        Packet[4] = 0x00;
        Packet[5] = 0x00;

        int iCRC = CRC16.doCRC16(Packet, 6);
        Packet[6] = (byte) ((iCRC) & 0xFF);
        Packet[7] = (byte) ((iCRC >> 8) & 0xFF);
        out.write(Packet);
    }

    /**
     * Same 8-byte layout as the end packet, with type 'C'.
     */
    private void mp3Server_Cancel(OutputStream out) throws IOException {
        byte[] Packet = new byte[8];
        Random rand = new Random();
        byte PacketIndex = (byte) rand.nextInt();
        Packet[0] = 0x01;
        Packet[1] = PacketIndex;
        Packet[2] = (byte) (0xFF - PacketIndex);
        Packet[3] = 'C';
        Packet[4] = 0x00;
        Packet[5] = 0x00;
        int iCRC = CRC16.doCRC16(Packet, 6);
        Packet[6] = (byte) ((iCRC) & 0xFF);
        Packet[7] = (byte) ((iCRC >> 8) & 0xFF);
        out.write(Packet);
    }

    boolean bStartScan = false;
    boolean bAction = false;

    /**
     * Lists devices newest first by walking the lists backwards. An empty list gives one "no
     * device found" row whose tick value is "None". The adapter is built on the calling thread and
     * setAdapter is posted to the list view.
     */
    void UpdateScanList() {
        ArrayList<Map<String, ?>> Devices = new ArrayList<Map<String, ?>>();
        Map<String, Object> map;
        if(arrayListStrScan.size() == 0) {
            map = new HashMap<String, Object>();
            map.put("ImageTick", "None");
            map.put("TextDescript", getResources().getString(R.string.settings_transfer_dump_setting_to_no_device_found));
            Devices.add(map);
        } else {
            for(int i = arrayListStrScan.size() - 1; i > -1; i--) {
                map = new HashMap<String, Object>();
                map.put("TextDescript", getString(R.string.settings_transfer_dump_setting_device_ip) +
                        arrayListStrScan.get(i));

                map.put("ImageTick", String.valueOf(arrayListBScan.get(i)));
                Devices.add(map);
            }
        }
        ScanDumpAdapter adapter = new ScanDumpAdapter(VoiceAudioSettingActivity.this, Devices,
                R.layout.list_layout_scan_dump,
                new String[]{"TextDescript", "ImageTick"},
                new int[]{R.id.TextDescript, R.id.ImageTick},
                listViewScanHeight, (Gcu4KActivity.infoClass.intSwitchMode == 2));
        final ScanDumpAdapter adapter1 = adapter;
        listViewScanning.post(new Runnable() {
            public void run() {
                listViewScanning.setAdapter(adapter1);
            }
        });
    }

    /**
     * Runs on the timer thread after the action button starts: it stops brightness counting and
     * finds the local address, storing the text form in ipAddress and the bytes in
     * deviceIPAddress.
     */
    final Runnable mp3Server = new Runnable() {
        public void run() {
            UserPanel.brightness.StopCount();
            UserPanel.brightness.SetInApp(false);

            deviceIPAddress = new byte[6];
            ipAddress = getIpAddress(deviceIPAddress);

        }
    };

    private void UpdateMP3(int progress, int Percent) {

    }

    //endregion
}
