/*
 * Shows and edits the current-transformer and over-current settings of a GCU4K unit. UpdateConfig
 * copies config words from the shared Gcu4KActivity.systemMemGCU4K into fields. UpdateMainList
 * turns those fields into list rows, and UpdateLayout opens an editing panel inside frameview for
 * the tapped row. Edits change only the fields. CheckItemValue runs before switching rows or
 * leaving the screen: it packs the fields back into config words and, if they changed and saving
 * is allowed, offers to write them. A save is broadcast, then a worker thread polls progressValue,
 * which the broadcast receiver sets. Transformer gauge redraws run on a separate handler thread.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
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
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.ButtonLongClickCount;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.Gcu4KActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SettingMeterSurface;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.HelpDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NumberPicker;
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
import java.util.List;

/**
 * Fields are written on the UI thread and read by the gauge thread's runnable and the save worker
 * thread, so the panels, the gauge and the list row all draw from the same currentPrimary,
 * currentSecondary and over-current fields.
 */
public class CurrentSettingActivity extends Activity {
    private static final String TAG = "CurrentSettingActivity";

    private static final int CALIBRATION_L1       = 0;
    private static final int CALIBRATION_L2       = 1;
    private static final int CALIBRATION_L3       = 2;

    Context     mContext;
    ImageButton btnDefault;

    View viewMain;
    LocalBroadcastManager localBroadcastManager;
    ConfigMessageReceiver configMessageReceiver;
    /**
     * Reconnect dialog owned by the receiver callbacks: set when ServerReconnectDevice first shows
     * it and cleared by ServerIsConnectDevice, so repeated reconnect broadcasts never stack a
     * second dialog.
     */
    ProcessDialog processDialog = null;

    /* Main Activity */
    ListView       listMain;
    /**
     * frameview holds the notification subview and each settings panel built later; they all share
     * one area and only one is left visible at a time.
     */
    FrameLayout    frameview, frameMain;
    /**
     * Both stay zero until the first layout pass of listMain. Then the height becomes one seventh
     * of the list height and the width the full list width, and both are handed to the row
     * adapter.
     */
    int            listMainRowHeight, listMainRowWidth;
    /**
     * maxPostion counts the real rows from the resource array, so any tap at or beyond it lands on
     * a blank padding row. selectPostion is the highlighted row and starts at 255, which matches
     * no list row.
     */
    int            maxPostion, selectPostion ;
    ButtonLongClickCount buttonLongClickCount;

    Handler mHandler = new Handler();
    /**
     * Set to the write progress by the receiver callback on the main thread, and read in a loop by
     * the save worker thread; volatile lets that loop see each new value without locking.
     */
    volatile int progressValue = 0;

    /* Bottom Frame Layout*/
    FrameLayout frameLayoutBottom;
    ImageButton btnHome;
    ImageButton btnBack;

    /* Notification Activity */
    View viewNotification;
    ListView listNotification;
    /**
     * Pixel text size worked out from the list row height in the first layout pass; the
     * notification title, the notification adapter and the number pickers all take it.
     */
    float textSize;

    /* currentTransformer */
    FrameLayout frameCurrentTransformer;
    FrameLayout frameLayoutTransformer;
    FrameLayout frameLayoutNumberPicker;

    Switch     aSwitchTransInstall;
    /**
     * True when a transformer is installed, which is when the primary config word matched
     * gauge_amp at an index above zero; it gates the over-current row and the transformer gauge.
     */
    boolean    bTransInstall;
    TextView   textViewTransInstall;

    NumberPicker numberPicker;
    NumberPicker numberPickerPrimary;
    NumberPicker numberPickerSecondary;
    TextView     textViewPrimary;
    TextView     textViewSecondary;

    /**
     * currentPrimary indexes ct_Primary directly and gauge_amp at currentPrimary+1, because
     * gauge_amp slot 0 stands for no transformer; currentSecondary indexes both
     * gauge_amp_secondary and ct_Secondary.
     */
    int currentPrimary;
    int currentSecondary;
    /**
     * Created on the first UpdateMainList with only the first entry true, then reused for every
     * rebuilt adapter, so its length is fixed by the item count at that first call.
     */
    boolean[] listQuick = null;

    /* overCurrent */
    Switch switchOCWarning, switchOCShutdown;
    FrameLayout frameOverCurrent;
    TextView    textOCWarning, textOCWarningValue;
    TextView    textOCShutdown, textOCShutdownValue;
    TextView    textOCPermissive, textOCPermissiveValue;
    LinearLayout linearLayoutOCPermissive;
    TextView    textOCAdjustRange, textOCAdjustSec;
    /**
     * Carries the two strings for VoltOverAndUnderSetting; it is filled when the over-current
     * panel is first built and passed on each later call.
     */
    Bundle bundleOC;

    /* Setting Current Transformer */
    SurfaceView   surfaceViewTransformer;
    /**
     * The transformer gauge is drawn to this holder from two places: the surfaceCreated callback
     * and the gauge-thread runnable.
     */
    SurfaceHolder surfaceHolderTransformer;
    SettingMeterSurface  smsfTransformer;
    /**
     * Offscreen bitmap sized from the first locked canvas and reused afterwards. A later change in
     * surface size does not resize it.
     */
    Bitmap        bitmapTransformer;
    int           currentL1;
    int           currentL2;
    int           currentL3;

    /* Setting Current Calibration*/
    SurfaceView   surfaceViewCurrentReading;
    SurfaceHolder surfaceHolderCurrentReading;
    SettingMeterSurface smsfCalibration;
    Bitmap        bitmapCalibration;
    int           currentCalibration;
    int           calibrationSelect;

    /* Setting Over Current Reading */
    ImageView   imageCurrentReading;
    FrameLayout frameAmpereReading;

    /* Gauge Screen Update Thread */
    final Runnable runnable;
    /**
     * The runnable built in the constructor runs on this looper, so gauge drawing stays off the UI
     * thread; posts are delayed 500 ms from the picker listeners.
     */
    HandlerThread  mGaugeHandlerThread;
    Handler        mGaugeHandler;

    /* Set Value*/
    boolean fOverCurrentShutdown, fOverCurrentWarning;
    /**
     * The two percentages keep only the low 15 bits of their config words, since bit 15 is split
     * out into the matching f flag. overCurrentDelay is the raw word, shown in seconds.
     */
    int     overCurrentShutdown, overCurrentWarning, overCurrentDelay;

    /**
     * The constructor only builds the redraw runnable, which the pickers later post to the gauge
     * handler. No views exist yet, so it must not run until UpdateLayout has built the transformer
     * panel and its surface holder.
     */
    public CurrentSettingActivity() {
        runnable = new Runnable() {
            @Override
            public void run() {
                /* Transformer */
                Canvas canvas = null;
                try {
                    // lockCanvas returns null while the surface is not available, for example when
                    // the gauge view is GONE; drawing is then skipped, but the labels and list
                    // below are still refreshed.
                    canvas = surfaceHolderTransformer.lockCanvas();
                    if(canvas != null) {
                        int mWidth = canvas.getWidth();
                        int mHeight = canvas.getHeight();

                        // The bitmap is created once at the size of the first canvas that gets
                        // locked, whether here or in surfaceCreated, and reused after that.
                        if( bitmapTransformer == null )
                            bitmapTransformer = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);

                        Canvas canvasImage = new Canvas(bitmapTransformer);

                        // Created lazily and shared with surfaceCreated; whichever draws first
                        // creates it, and later draws only re-initialise it with the current
                        // rating.
                        if(smsfTransformer == null)
                            smsfTransformer = new SettingMeterSurface( CurrentSettingActivity.this, canvasImage,
                                    27, 200, 227, Gcu4KActivity.systemMemGCU4K);

                        // InitGauge paints onto the bitmap's canvas using the rating at
                        // gauge_amp[currentPrimary+1]; the bitmap is then copied onto the surface
                        // canvas and drawGauge draws over it with the same rating.
                        smsfTransformer.InitGauge(CurrentSettingActivity.this, canvasImage, SystemFunction.gauge_amp[currentPrimary+1],
                                SettingMeterSurface.GaugeType.GAUGE_AMP_AVER);
                        canvas.drawBitmap(bitmapTransformer, 0, 0, null);
                        smsfTransformer.drawGauge(canvas, SystemFunction.gauge_amp[currentPrimary+1]);
                    }
                } finally {
                    // Unlocking in finally posts the canvas even if a drawing call throws, so the
                    // surface is never left locked for the next redraw.
                    if(canvas != null)
                        surfaceHolderTransformer.unlockCanvasAndPost(canvas);
                }

                // This runnable runs on the gauge thread, so the label updates are posted to the
                // UI thread through textViewPrimary.
                textViewPrimary.post(new Runnable() {
                    @Override
                    public void run() {
                        textViewPrimary.setText(SystemFunction.ct_Primary[currentPrimary]);
                        textViewSecondary.setText(SystemFunction.ct_Secondary[currentSecondary]);
                    }
                });

                // Safe to call from this thread because UpdateMainList hands the new adapter to
                // listMain with post.
                UpdateMainList();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the voltage-setting layout and keeps the screen on while this activity is in
        // front.
        setContentView(R.layout.activity_voltage_setting);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContext = this;

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        /* View */
        frameview = (FrameLayout)findViewById(R.id.FrameView);
        // The notification subview is the first child of frameview and shows until a row opens a
        // panel, which hides it.
        viewNotification = LayoutInflater.from(getBaseContext()).inflate(
                R.layout.subview_notification, null, false) ;
        frameview.addView(viewNotification);

        /* Main View */
        viewMain = findViewById(R.id.viewSystemSetting);
        frameMain = (FrameLayout)findViewById(R.id.frameMain);
        // Each global-layout listener here removes itself at once, so its body runs only on the
        // first layout, when view sizes are known.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout frameMainTitle = (FrameLayout)viewMain.findViewById(R.id.frameMainTitle);
                // Places btnBack into the title frame; btnBack is created further down in
                // onCreate, before any layout pass can run this listener.
                VoltageSettingLayout.setSystemBackButton(CurrentSettingActivity.this, frameMainTitle, btnBack);
            }
        });

        /* ListView */
        listMain = (ListView)viewMain.findViewById(R.id.ListSystemSetting);
        listMain.setOnItemClickListener(new ListItemClickEvent());
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textTitle = (TextView)viewMain.findViewById(R.id.TextTitle);
                textTitle.setText(getResources().getString(R.string.system_setting_current));
                // Example: a 700 px tall list gives 100 px rows; 100*15/51 is integer division and
                // gives 29, and 29*1.3 gives a 37.7 px text size.
                listMainRowHeight = listMain.getHeight() / 7;
                listMainRowWidth = listMain.getWidth();
                textTitle.setTextSize( TypedValue.COMPLEX_UNIT_PX, listMainRowHeight*15/51*1.3f);
                textSize = listMainRowHeight*15/51*1.3f;

                Layout.getDesiredWidth(textTitle.getText().toString(), 0, textTitle.getText().length(), textTitle.getPaint());
                // The title is indented by 10% of the list width and its width is shortened by the
                // same amount, so it still ends at the right edge; its current height is kept
                // before the layout params are replaced.
                int mLeft = (int) (listMainRowWidth * 0.1f);
                int mHeight = textTitle.getHeight();

                textTitle.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textTitle.setWidth( listMainRowWidth-mLeft );
                textTitle.setX(mLeft);
                textTitle.setY(0);
                textTitle.setHeight(mHeight);

                // The first fill of the list and the notification waits for this pass, because
                // both need the row size and textSize worked out above.
                UpdateMainList();
                UpdateNotificationList();

                TextView textViewNotificationTitle = (TextView)viewNotification.findViewById(R.id.textNotificationTitle);
                textViewNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });

        /* listView of Notification Activity */
        listNotification = (ListView)viewNotification.findViewById(R.id.ListNotification);

        // btnDefault is created so the bottom bar has its slot, but it stays INVISIBLE in every
        // path shown.
        btnDefault = new ImageButton(this);


        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 254 stands for back and 255 for home. Both go through CheckItemValue like row
                // taps, so unsaved edits are offered for saving before the screen closes.
                CheckItemValue(254);
            }
        });

        btnHome = new ImageButton(this);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {CheckItemValue(255);}
        });

        /* Bottom Frame Layout */
        frameLayoutBottom = (FrameLayout)findViewById(R.id.FrameViewBottom);
        frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int mWidth = frameLayoutBottom.getWidth();
                int mHeight = frameLayoutBottom.getHeight();
                // Positions scale from a 1024x81 reference: a bar of exactly 1024x81 px gives top
                // 13, left 25 and a 79x54 button.
                int mTop = (13*mHeight) / 81;
                int mLeft = (25*mWidth) / 1024;
                int mWidthButton = (79*mWidth) / 1024;
                int mHeightButton = (54*mHeight) / 81;

                SystemFunction.setImageButton( btnHome, mLeft, mTop, mWidthButton, mHeightButton);
                btnHome.setBackground( getResources().getDrawable(R.mipmap.btn_home) );

                // The default button sits 362/1024 of the width past the home button's right edge;
                // at 1024 px wide that is x = 25 + 362 + 79 = 466.
                mLeft = mLeft + (362*mWidth)/1024 + mWidthButton;
                SystemFunction.setImageButton( btnDefault, mLeft, mTop, mWidthButton, mHeightButton);
                btnDefault.setBackground( getResources().getDrawable(R.mipmap.btn_default) );
                btnDefault.setVisibility(View.INVISIBLE);

                frameLayoutBottom.addView(btnHome, mWidthButton, mHeightButton);
                frameLayoutBottom.addView(btnDefault, mWidthButton, mHeightButton);
            }
        });

        /* ButtonLongClickCount */
        buttonLongClickCount = new ButtonLongClickCount();
        bundleOC = new Bundle();
        // 255 matches no list row, so the first tap on any row opens its panel rather than being
        // treated as a repeat.
        selectPostion = 255;

        // Without shared config memory the fields keep their Java defaults: primary and secondary
        // index 0, no transformer, over-current flags off.
        if( Gcu4KActivity.systemMemGCU4K != null )
            UpdateConfig();

        /* Update Current Graph */
        mGaugeHandlerThread = new HandlerThread( "timer", 5 );
        // The handler can only be made after start(), because getLooper needs the running thread.
        mGaugeHandlerThread.start();
        mGaugeHandler = new Handler(mGaugeHandlerThread.getLooper());

        /* ConfigMessageReceiver */
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void WriteConfigProgress(int writeMax) {
                // The save worker thread polls this value and ends its wait once it reaches 100.
                progressValue = writeMax;
            }

            @Override
            public void Server_disconnect() {
                // A lost server connection closes the screen with result 2, the same result the
                // reconnect dialog's cancel gives.
                CurrentSettingActivity.this.setResult(2);
                CurrentSettingActivity.this.finish();
            }

            @Override
            public void ServerReconnectDevice() {
                // Only the first reconnect notice builds a dialog; the field stays set until
                // ServerIsConnectDevice dismisses and clears it.
                if(processDialog==null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling the reconnect wait broadcasts a request to close the
                            // service and then leaves with result 2.
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService());
                            CurrentSettingActivity.this.setResult(2);
                            CurrentSettingActivity.this.finish();
                        }
                    });

                    processDialog.setMeg(getString(R.string.dialog_reconnect_device));
                    processDialog.show();
                }
            }

            @Override
            public void ServerIsConnectDevice() {
                if(processDialog!=null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void getIdle() {
                // Idle leaves with result 1, the same result the home button gives.
                CurrentSettingActivity.this.setResult(1);
                CurrentSettingActivity.this.finish();
            }

            @Override
            public void UpdateView() {

            }
        });

        // Registered until onDestroy, so a save's progress still arrives while the screen is paused.
        // The same receiver is registered for the config, idle and message actions.
        IntentFilter intentFilterConfig = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentFilterConfig.addCategory("android.intent.category.DEFAULT");
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilterConfig);

        IntentFilter intentFilterIdle = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentFilterIdle.addCategory("android.intent.category.DEFAULT");
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilterIdle);

        IntentFilter intentFilterServerMSG = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilterServerMSG.addCategory("android.intent.category.DEFAULT");
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilterServerMSG);
    }

    @Override
    protected void onRestart() {
        // Applies the stored language again and rebuilds the rows, so their strings follow a
        // language change made while this screen was stopped.
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        UpdateMainList();
        super.onRestart();
    }

    @Override
    protected void onPause() {
        // While paused the brightness timer is stopped and marked as outside the app; onResume
        // starts it again.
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
        // Only result 12 is checked, from any request. If the passcode state is still 1 it moves
        // to 2, so the next onResume resets it to 1 instead of asking for the passcode.
        if (resultCode == 12) {
            if(UserPanel.passCodeState == 1) {
                UserPanel.passCodeState = 2;
            }
        }
    }

    @Override
    protected void onResume() {
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);

        // State 1 means ask for the passcode. It is moved to 2 before the password screen starts,
        // so returning from that screen does not prompt again; that return sees 2 and resets it to
        // 1, so the resume after it prompts once more.
        if(UserPanel.passCodeState == 1) {
            UserPanel.passCodeState = 2;
            Intent intent = new Intent(this, AppPasswordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key_pswd_state", 3);
            intent.putExtras(bundle);
            startActivityForResult(intent, 6);
        } else if(UserPanel.passCodeState == 2) {
            UserPanel.passCodeState = 1;
        }

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Paired with the registrations at the end of onCreate.
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
        // Pending gauge redraws are removed before the looper quits, so no queued runnable is left
        // for the thread.
        mGaugeHandler.removeCallbacks(runnable);
        mGaugeHandlerThread.quit();
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN counts as activity for the brightness timer; the event is still passed
        // on to the default handling.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through CheckItemValue with the 254 sentinel and false is returned
        // without calling super, so any finish comes from CheckItemValue or the save dialog, not
        // from the default back handling.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            CheckItemValue(254);
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads the screen's fields from systemMemGCU4K; UpdateLayout needs it before any panel is
     * opened, and the save dialog's NO path calls it again to throw away edits.
     */
    void UpdateConfig() {
        int i;
        // The primary word is searched for among the gauge_amp values. A match at slot i above
        // zero gives index i-1 with a transformer; for example a match at slot 3 gives
        // currentPrimary 2. A match at slot 0 gives index 0 and no transformer.
        currentPrimary = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(0x000F);

        for(i=0; i<SystemFunction.gauge_amp.length; i++) {
            if(currentPrimary == SystemFunction.gauge_amp[i]) {
                // If no slot matches, currentPrimary keeps the raw config value and bTransInstall
                // keeps its previous value.
                if(i == 0) {
                    currentPrimary = i;
                    bTransInstall = false;
                } else {
                    currentPrimary = i-1;
                    bTransInstall = true;
                }
                break;
            }
        }

        // Same lookup for the secondary word against gauge_amp_secondary, with no offset; an
        // unmatched value is likewise left raw.
        currentSecondary = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(0x0010);
        for(i=0; i<SystemFunction.gauge_amp_secondary.length; i++) {
            if(currentSecondary == SystemFunction.gauge_amp_secondary[i]) {
                currentSecondary = i;
                break;
            }
        }

        /* OverCurrent */
        overCurrentShutdown = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(0x0013);
        // Example: a raw shutdown word of 0x8064 gives overCurrentShutdown 0x64 = 100 and, below,
        // fOverCurrentShutdown true.
        overCurrentShutdown &= 0x7FFF;

        overCurrentWarning = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(0x0012);
        overCurrentWarning &= 0x7FFF;

        overCurrentDelay = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(0x0014);

        // bit 15 holds the enable flag
        fOverCurrentShutdown = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(0x0013) &  0x8000 ) == 0x8000;
        fOverCurrentWarning = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(0x0012) &  0x8000 ) == 0x8000;
    }

    /**
     * Takes a row position, or 254 for back, or 255 for home. It saves or drops pending edits as
     * needed, then closes the screen or opens the requested row.
     */
    void CheckItemValue(int intCheckItem) {
        boolean bChangeValue = false;

        if((Gcu4KActivity.systemMemGCU4K != null) && (Gcu4KActivity.infoClass.bEnableSetting)) {
            // The fields are packed back into raw words in the order of the address array passed
            // below. Slot 2 pairs with 0x0013 (shutdown) and slot 3 with 0x0012 (warning), so the
            // two arrays must be reordered together.
            int[] checkValue = new int[5];

            // With no transformer the primary word is written as 0, whatever index currentPrimary
            // holds.
            if(bTransInstall)
                checkValue[0] = SystemFunction.gauge_amp[currentPrimary+1];
            else
                checkValue[0] = 0;

            checkValue[1] = SystemFunction.gauge_amp_secondary[currentSecondary];
            checkValue[2] = overCurrentShutdown;
            // The enable flag goes back into bit 15; example: shutdown 100 with the flag on packs
            // to 0x8064.
            if(fOverCurrentShutdown)
                checkValue[2] |= 0x8000;

            checkValue[3] = overCurrentWarning;
            if(fOverCurrentWarning)
                checkValue[3] |= 0x8000;

            checkValue[4] = overCurrentDelay;

            // Compares the packed words with the stored config; the save path afterwards sends the
            // contents of packetInfo, so it is read after this call.
            bChangeValue = Gcu4KActivity.systemMemGCU4K.isConfigChange(checkValue, new int[]{0x000F, 0x0010, 0x0013, 0x0012, 0x0014});
        }

        // Saving is only offered in switch mode 2 with setting enabled. In any other case the
        // navigation goes ahead and the edits stay in the fields without being written.
        if( (bChangeValue) && (Gcu4KActivity.infoClass.intSwitchMode == 2) && Gcu4KActivity.infoClass.bEnableSetting) {
            new SaveDialog(CurrentSettingActivity.this, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(int checkItem) {
                    // The first packetInfo.length ints of the packet buffer are copied into a new
                    // array, and that array is what goes into the write broadcast.
                    int[] arrPacket =  new int[ Gcu4KActivity.systemMemGCU4K.packetInfo.length ];
                    System.arraycopy(Gcu4KActivity.systemMemGCU4K.packetInfo.arrays, 0, arrPacket, 0, arrPacket.length);
                    // Reset before the write is broadcast, so a value of 100 left from an earlier
                    // save cannot end the new wait straight away.
                    progressValue = 0;
                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(arrPacket));

                    // This local dialog shows write progress and is separate from the
                    // processDialog field used for reconnect notices.
                    final ProcessDialog processDialog = new ProcessDialog(CurrentSettingActivity.this);
                    processDialog.show();

                    new Thread(new Runnable() {
                        public void run() {
                            // progressValue is reset before the write is sent and then polled
                            // here every 100 ms. The loop ends after WriteConfigProgress has set
                            // it to 100 or more, or when the activity is finishing.
                            do {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        processDialog.update(progressValue);
                                    }
                                });
                                SystemClock.sleep(100);
                            }
                            while (progressValue < 100 && !CurrentSettingActivity.this.isFinishing());
                            // If the activity is finishing, the thread stops here without running
                            // the follow-up navigation.
                            if (CurrentSettingActivity.this.isFinishing())
                                return;

                            // After progress reaches 100 the thread waits a further 2 seconds
                            // before closing the dialog and moving on.
                            SystemClock.sleep(2000);
                            processDialog.dismiss();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // After a save, the requested target is handled: 255 leaves
                                    // with result 1, 254 leaves with no result set, and any other
                                    // value opens that row.
                                    if( checkItem == 255 ) {
                                        CurrentSettingActivity.this.setResult(1);
                                        CurrentSettingActivity.this.finish();
                                    } else if( checkItem == 254 ) {
                                        CurrentSettingActivity.this.finish();
                                    } else {
                                        UpdateCheck(checkItem);
                                    }
                                }
                            });
                        }
                    }).start();
                }
                @Override
                public void BtnClickNO(int checkItem) {
                    // Declining the save gives the same targets as a save, but for a row change
                    // the fields are first reloaded from config so the unsaved edits are dropped.
                    if( checkItem == 255 ) {
                        CurrentSettingActivity.this.setResult(1);
                        CurrentSettingActivity.this.finish();
                    } else if(checkItem == 254) {
                        CurrentSettingActivity.this.finish();
                    } else {
                        // UpdateConfig must run before UpdateCheck, so the panel reopened by
                        // UpdateLayout shows the stored values and not the dropped edits.
                        UpdateConfig();
                        UpdateCheck(checkItem);
                    }
                }
            }, intCheckItem);
        } else {
            // With no change, or with saving not allowed, the target is handled at once and the
            // fields are left as they are.
            if( intCheckItem == 255 ) {
                CurrentSettingActivity.this.setResult(1);
                CurrentSettingActivity.this.finish();
            } else if(intCheckItem == 254) {
                CurrentSettingActivity.this.finish();
            } else {
                UpdateCheck(intCheckItem);
            }
        }
    }

    /**
     * Row 1 is refused while no transformer is set, so the highlight and the open panel stay on
     * the current row.
     */
    void UpdateCheck(int checkItem) {
        // the over current item is only available with a transformer installed
        if(checkItem == 1 && !bTransInstall)
            return;

        UpdateLayout(checkItem);
    }

    /**
     * Row 0 opens the transformer panel and row 1 the over-current panel. Each panel is built on
     * first use and afterwards only shown and refreshed from the fields.
     */
    void UpdateLayout( int intCheckItem ) {
        // The selection is set before the list is rebuilt, so the new adapter highlights the row
        // that is being opened.
        selectPostion = intCheckItem;
        UpdateMainList();

        if( intCheckItem == 0 ) {
            // First visit: every view of the transformer panel is created and wired here, then
            // arranged by VoltageSettingLayout.CurrentTransformerLayout.
            if(frameCurrentTransformer == null) {
                frameCurrentTransformer = new FrameLayout(this);
                frameLayoutTransformer = new FrameLayout(this);
                frameLayoutNumberPicker = new FrameLayout(this);
                textViewTransInstall = new TextView(this);
                aSwitchTransInstall = new Switch(this);
                // The switch state is set before the listener is attached, so this first
                // setChecked does not run the listener and overwrite currentPrimary.
                aSwitchTransInstall.setChecked(bTransInstall);
                aSwitchTransInstall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                        bTransInstall = isChecked;

                        // Turning the transformer on starts the primary at index 5 with the gauge
                        // shown and the pickers hidden; turning it off sets index 0 and hides
                        // both. The list row follows at once.
                        if(bTransInstall) {
                            currentPrimary = 5;
                            surfaceViewTransformer.setVisibility(View.VISIBLE);
                            frameLayoutNumberPicker.setVisibility(View.GONE);
                            frameLayoutTransformer.setVisibility(View.VISIBLE);
                            textViewPrimary.setText(SystemFunction.ct_Primary[currentPrimary]);
                            textViewSecondary.setText(SystemFunction.ct_Secondary[currentSecondary]);
                        } else {
                            currentPrimary = 0;
                            surfaceViewTransformer.setVisibility(View.GONE);
                            frameLayoutNumberPicker.setVisibility(View.GONE);
                            frameLayoutTransformer.setVisibility(View.GONE);
                        }
                        UpdateMainList();
                    }
                });

                // The pickers are sized from textSize, which is only set after the first layout
                // pass of listMain.
                numberPickerPrimary = new NumberPicker(this, textSize);
                numberPickerPrimary.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                        if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                        // A redraw is posted only when the value really changed; each change posts
                        // its own delayed redraw, and each redraw reads the fields as they are
                        // when it runs.
                        if (i != i1) {
                            currentPrimary = i1;
                            mGaugeHandler.postDelayed(runnable, 500);
                        }
                    }
                });

                numberPickerSecondary = new NumberPicker(this, textSize);
                numberPickerSecondary.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                        if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                        if (i != i1) {
                            currentSecondary = i1;
                            mGaugeHandler.postDelayed(runnable, 500);
                        }
                    }
                });

                textViewPrimary = new TextView(this);
                textViewSecondary = new TextView(this);

                /* Setting Current Transformer */
                surfaceViewTransformer = new SurfaceView(this);
                // Drawn on top of the window with a translucent format, so areas the gauge does
                // not paint let the panel underneath show through.
                surfaceViewTransformer.setZOrderOnTop(true);
                surfaceHolderTransformer = surfaceViewTransformer.getHolder();
                surfaceHolderTransformer.setFormat(PixelFormat.TRANSLUCENT);
                // A SurfaceView's surface is created again each time the view goes from GONE to
                // VISIBLE, so this callback redraws the gauge every time the transformer view
                // reappears.
                surfaceHolderTransformer.addCallback(new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder surfaceHolder) {

                        Canvas canvas = null;
                        try {
                            // Unlike the runnable, this path does not check the canvas for null
                            // before using it.
                            canvas = surfaceHolder.lockCanvas();
                            int mWidth = canvas.getWidth();
                            int mHeight = canvas.getHeight();
                            if( bitmapTransformer == null )
                                bitmapTransformer = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);

                            Canvas canvasImage = new Canvas(bitmapTransformer);

                            if(smsfTransformer == null)
                                smsfTransformer = new SettingMeterSurface( CurrentSettingActivity.this, canvasImage,
                                        27, 200, 227, Gcu4KActivity.systemMemGCU4K);

                            smsfTransformer.InitGauge(CurrentSettingActivity.this, canvasImage, SystemFunction.gauge_amp[currentPrimary+1],
                                    SettingMeterSurface.GaugeType.GAUGE_AMP_AVER);
                            canvas.drawBitmap(bitmapTransformer, 0, 0, null);
                            smsfTransformer.drawGauge(canvas, SystemFunction.gauge_amp[currentPrimary+1]);
                        } finally {
                            if(canvas != null)
                                surfaceHolder.unlockCanvasAndPost(canvas);
                        }
                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                    }
                });


                // The layout helper places the views into frameCurrentTransformer; child 1 of that
                // frame is then cast to ImageButton and used as the help button.
                VoltageSettingLayout.CurrentTransformerLayout(this, frameview, frameCurrentTransformer,
                        frameLayoutTransformer, frameLayoutNumberPicker, textViewTransInstall, aSwitchTransInstall,
                        textViewPrimary, textViewSecondary, surfaceViewTransformer, numberPickerPrimary, numberPickerSecondary);

                ((ImageButton) frameCurrentTransformer.getChildAt(1)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                        TypedArray gcuHelpImageArray = getResources().obtainTypedArray(R.array.help_current_transformer_array_id);
                        new HelpDialog(CurrentSettingActivity.this, gcuHelpImageArray, new HelpDialog.VDialogDismiss() {
                            @Override
                            public void Dismiss() {
                                if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                            }
                        }).Show();
                    }
                });

                // The pickers and labels are set from the fields after layout, so the panel opens
                // on the loaded values.
                numberPickerPrimary.setValue(currentPrimary);
                numberPickerSecondary.setValue(currentSecondary);
                textViewPrimary.setText(SystemFunction.ct_Primary[currentPrimary]);
                textViewSecondary.setText(SystemFunction.ct_Secondary[currentSecondary]);

                frameLayoutNumberPicker.setVisibility(View.GONE);

                textViewPrimary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                        // Tapping the primary label swaps the transformer view for the pickers and
                        // sets both pickers from the fields, so they open on the values shown.
                        frameLayoutNumberPicker.setVisibility(View.VISIBLE);
                        frameLayoutTransformer.setVisibility(View.GONE);
                        numberPickerPrimary.setValue(currentPrimary);
                        numberPickerSecondary.setValue(currentSecondary);
                    }
                });

                // Tapping the secondary label makes the same swap but does not reset the pickers.
                textViewSecondary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                        frameLayoutNumberPicker.setVisibility(View.VISIBLE);
                        frameLayoutTransformer.setVisibility(View.GONE);
                    }
                });
            } else {
                frameCurrentTransformer.setVisibility(View.VISIBLE);
                // A declined save reloads the fields, so the switch, pickers and labels are set
                // from them again. Turned on here, the switch's listener would start the primary
                // from index 5, so the stored index is put back and the main row rebuilt.
                int storedPrimary = currentPrimary;
                aSwitchTransInstall.setChecked(bTransInstall);
                currentPrimary = storedPrimary;
                numberPickerPrimary.setValue(currentPrimary);
                numberPickerSecondary.setValue(currentSecondary);
                textViewPrimary.setText(SystemFunction.ct_Primary[currentPrimary]);
                textViewSecondary.setText(SystemFunction.ct_Secondary[currentSecondary]);
                UpdateMainList();
            }
            // Visibility of the gauge and picker views is applied on every opening, because the
            // switch listener only runs when its state actually changes.
            btnDefault.setVisibility(View.INVISIBLE);

            if( bTransInstall ) {
                surfaceViewTransformer.setVisibility(View.VISIBLE);
                frameLayoutNumberPicker.setVisibility(View.GONE);
                frameLayoutTransformer.setVisibility(View.VISIBLE);
            } else {
                surfaceViewTransformer.setVisibility(View.GONE);
                frameLayoutNumberPicker.setVisibility(View.GONE);
                frameLayoutTransformer.setVisibility(View.GONE);
            }

            // Inputs are enabled only in switch mode 2 with setting allowed; the help button is
            // re-enabled afterwards so help stays usable when the rest is locked.
            VoltageSettingLayout.setViewEnableOrDisable(frameCurrentTransformer, (Gcu4KActivity.infoClass.intSwitchMode == 2) && Gcu4KActivity.infoClass.bEnableSetting);
            frameCurrentTransformer.getChildAt(1).setEnabled(true);
            // The label colours are set after the enable pass, so they are black whether or not
            // the panel is enabled.
            textViewPrimary.setTextColor(Color.BLACK);
            textViewSecondary.setTextColor(Color.BLACK);

            // Any other panel that exists is hidden, so only the transformer panel shows in
            // frameview.
            if(viewNotification!=null)
                viewNotification.setVisibility(View.GONE);
            if(frameOverCurrent!=null)
                frameOverCurrent.setVisibility(View.GONE);
            if(frameAmpereReading!=null)
                frameAmpereReading.setVisibility(View.GONE);
            if(surfaceViewCurrentReading!=null)
                surfaceViewCurrentReading.setVisibility(View.GONE);
        } else if( intCheckItem == 1 ) {
            // UpdateCheck already blocks row 1 without a transformer; this check also keeps the
            // panel from being built without one.
            if( bTransInstall ) {
                if(frameOverCurrent == null) {
                    // The strings must be in bundleOC before the first VoltOverAndUnderSetting
                    // call, which the switch listeners can trigger.
                    bundleOC.putString("str1", getString(R.string.current_settings_over_current_adjust_range));
                    bundleOC.putString("str2", getString(R.string.current_settings_over_current_all_disable));
                    frameOverCurrent = new FrameLayout(this);
                    textOCWarning = new TextView(this);
                    textOCWarningValue = new TextView(this);
                    textOCWarningValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                            new ComputerDialog(CurrentSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean istrue, int currentPos, int vMin, int vMax) {
                                    // A false flag means the dialog was dismissed without a value,
                                    // and the field is left unchanged. Example: with a rating of
                                    // 200 at gauge_amp[currentPrimary+1] and 110 entered, the
                                    // label shows 110%(220A).
                                    if (istrue) {
                                        overCurrentWarning = currentPos;
                                        int intMultiplying = SystemFunction.gauge_amp[currentPrimary+1] * overCurrentWarning / 100;
                                        textOCWarningValue.setText(overCurrentWarning + "%(" + intMultiplying + "A)");
                                        UpdateMainList();
                                    }
                                }
                            }, 100, 50).show(textOCWarningValue);
                        }
                    });

                    textOCShutdown = new TextView(this);
                    textOCShutdownValue = new TextView(this);
                    textOCShutdownValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                            new ComputerDialog(CurrentSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean istrue, int currentPos, int vMin, int vMax) {
                                    if (istrue) {
                                        // The shutdown value is kept and shown the same way as the
                                        // warning value; both refresh the list row, since row 1
                                        // shows one of the two.
                                        overCurrentShutdown = currentPos;
                                        int intMultiplying = SystemFunction.gauge_amp[currentPrimary+1] * overCurrentShutdown / 100;
                                        textOCShutdownValue.setText(overCurrentShutdown + "%(" + intMultiplying + "A)");
                                        UpdateMainList();
                                    }
                                }
                            }, 100, 50).show(textOCShutdownValue);
                        }
                    });

                    textOCPermissive = new TextView(this);
                    textOCPermissiveValue = new TextView(this);
                    textOCPermissiveValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                            new ComputerDialog(CurrentSettingActivity.this, new ComputerDialog.VDialogClickListener() {
                                @Override
                                public void ComputerDone(boolean istrue, int currentPos, int vMin, int vMax) {
                                    if (istrue) {
                                        // Only the label changes here; the delay is not shown in
                                        // the main list, so the rows are not rebuilt.
                                        overCurrentDelay = currentPos;
                                        textOCPermissiveValue.setText(overCurrentDelay + "sec");
                                    }
                                }
                            }, 99, 1).show(textOCPermissiveValue);
                        }
                    });

                    switchOCWarning = new Switch(this);
                    switchOCWarning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                            fOverCurrentWarning = isChecked;
                            // VoltOverAndUnderSetting lays out the value views again from both
                            // flags together; the row is rebuilt because row 1 shows shutdown
                            // first, then warning, then disabled.
                            SystemFunction.VoltOverAndUnderSetting(CurrentSettingActivity.this, fOverCurrentWarning, fOverCurrentShutdown,
                                    textOCWarning, textOCWarningValue,
                                    textOCShutdown, textOCShutdownValue,
                                    textOCPermissive, textOCPermissiveValue,
                                    linearLayoutOCPermissive, textOCAdjustRange, textOCAdjustSec, bundleOC);
                            UpdateMainList();
                        }
                    });

                    switchOCShutdown = new Switch(this);
                    switchOCShutdown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                            fOverCurrentShutdown = isChecked;
                            SystemFunction.VoltOverAndUnderSetting(CurrentSettingActivity.this, fOverCurrentWarning, fOverCurrentShutdown,
                                    textOCWarning, textOCWarningValue,
                                    textOCShutdown, textOCShutdownValue,
                                    textOCPermissive, textOCPermissiveValue,
                                    linearLayoutOCPermissive, textOCAdjustRange, textOCAdjustSec, bundleOC);
                            UpdateMainList();
                        }
                    });

                    textOCAdjustRange = new TextView(this);
                    textOCAdjustSec = new TextView(this);
                    linearLayoutOCPermissive = new LinearLayout(this);


                    VoltageSettingLayout.LayoutOverOrUnderVoltage(
                            this, frameview, frameOverCurrent,
                            textOCWarning, textOCWarningValue, switchOCWarning,
                            textOCShutdown, textOCShutdownValue, switchOCShutdown,
                            textOCPermissive, textOCPermissiveValue, linearLayoutOCPermissive,
                            textOCAdjustRange, textOCAdjustSec, getResources().getStringArray(R.array.current_settings_over_current));

                    ((ImageButton) frameOverCurrent.getChildAt(1)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                            TypedArray gcuHelpImageArray = getResources().obtainTypedArray(R.array.help_over_current_array_id);
                            new HelpDialog(CurrentSettingActivity.this, gcuHelpImageArray, new HelpDialog.VDialogDismiss() {
                                @Override
                                public void Dismiss() {
                                    if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
                                }
                            }).Show();
                        }
                    });
                } else {
                    frameOverCurrent.setVisibility(View.VISIBLE);
                }
                // The amp figures are worked out again each time the panel opens, because the
                // primary rating may have changed in row 0 since the last visit.
                int intMultiplying = SystemFunction.gauge_amp[currentPrimary+1] * overCurrentWarning/100;
                textOCWarningValue.setText(overCurrentWarning + "%(" + intMultiplying + "A)");

                intMultiplying = SystemFunction.gauge_amp[currentPrimary+1] * overCurrentShutdown/100;
                textOCShutdownValue.setText(overCurrentShutdown + "%(" + intMultiplying + "A)");

                // Each time the panel opens the delay label is redrawn in this spaced format,
                // replacing whatever text the dialog callback left.
                textOCPermissiveValue.setText(overCurrentDelay + " sec");

                // setChecked runs a switch listener only when the state differs, so the explicit
                // VoltOverAndUnderSetting call below covers the case where neither switch changed.
                switchOCWarning.setChecked(fOverCurrentWarning);
                switchOCShutdown.setChecked(fOverCurrentShutdown);
                SystemFunction.VoltOverAndUnderSetting(CurrentSettingActivity.this, fOverCurrentWarning, fOverCurrentShutdown,
                        textOCWarning, textOCWarningValue,
                        textOCShutdown, textOCShutdownValue,
                        textOCPermissive, textOCPermissiveValue,
                        linearLayoutOCPermissive, textOCAdjustRange, textOCAdjustSec, bundleOC);

                // Same enable rule as the transformer panel; the help button at child 1 stays
                // usable and the value labels are forced back to black.
                VoltageSettingLayout.setViewEnableOrDisable(frameOverCurrent, (Gcu4KActivity.infoClass.intSwitchMode == 2) && Gcu4KActivity.infoClass.bEnableSetting);
                frameOverCurrent.getChildAt(1).setEnabled(true); //help button

                textOCPermissiveValue.setTextColor(Color.BLACK);
                textOCShutdownValue.setTextColor(Color.BLACK);
                textOCWarningValue.setTextColor(Color.BLACK);

                // Every other panel that exists is hidden, so only the over-current panel shows in
                // frameview.
                if(viewNotification!=null)
                    viewNotification.setVisibility(View.GONE);
                if(surfaceViewTransformer!=null)
                    surfaceViewTransformer.setVisibility(View.GONE);
                if(surfaceViewCurrentReading!=null)
                    surfaceViewCurrentReading.setVisibility(View.GONE);
                if(frameCurrentTransformer!=null)
                    frameCurrentTransformer.setVisibility(View.GONE);
                if(frameAmpereReading!=null)
                    frameAmpereReading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds every row from the current fields and swaps in a new adapter. It runs after each
     * edit, from both the UI thread and the gauge thread.
     */
    void UpdateMainList() {
        TypedArray gcuOptionItem = getResources().obtainTypedArray( R.array.gcu4k_config_setting_current_c01_onsite );
        List<HashMap<String, Object>> mSetting = new ArrayList<>();
        // The row count comes from the option array; only rows 0 and 1 get a value, and any
        // further row shows ">".
        maxPostion = gcuOptionItem.length();
        for (int i = 0; i < maxPostion; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put( "TextDescript", getResources().getString( gcuOptionItem.getResourceId(i, 0) ) );
            map.put( "TextValue" , ">" );
            switch (i) {
                case 0:
                    // Example: with a rating of 200 and a secondary value of 5 the row reads
                    // 200/5A; with no transformer it shows the "no" string.
                    if(bTransInstall)
                        map.put("TextValue", SystemFunction.gauge_amp[currentPrimary+1] + "/" + SystemFunction.gauge_amp_secondary[currentSecondary]+"A");
                    else
                        map.put("TextValue", getResources().getString(R.string.no) );
                    break;
                case 1:
                    if( bTransInstall ) {
                        // Shutdown takes priority when both flags are on. Example: rating 200 and
                        // shutdown 120 gives 120%(240A).
                        if( fOverCurrentShutdown ) {
                            int intMultiplying = SystemFunction.gauge_amp[currentPrimary+1] * overCurrentShutdown / 100;
                            map.put("TextValue", overCurrentShutdown + "%(" + intMultiplying + "A)" );
                        } else if( fOverCurrentWarning ) {
                            int intMultiplying = SystemFunction.gauge_amp[currentPrimary+1] * overCurrentWarning / 100;
                            map.put("TextValue", overCurrentWarning + "%(" + intMultiplying + "A)" );
                        } else {
                            map.put("TextValue", getResources().getString(R.string.disable ) );
                        }
                    } else {
                        map.put("TextValue", getResources().getString(R.string.disable ) );
                    }
                    break;
                default:
                    break;
            }
            mSetting.add(map);
        }

        // Short option arrays are padded with blank rows up to six; taps on those rows are dropped
        // by the maxPostion check in the click handler.
        if(maxPostion < 6) {
            for (int i = 0; i < 6 - gcuOptionItem.length(); i++) {
                HashMap<String, Object> map = new HashMap<>();
                map.put( "TextDescript", "");
                map.put( "TextValue" , "" );
                mSetting.add(map);
            }
        }

        // Built only once and reused for later adapters, so it keeps the length the option array
        // had on this first call.
        if( listQuick == null ) {
            listQuick = new boolean[gcuOptionItem.length()];
            Arrays.fill(listQuick, false);
            listQuick[0] = true;
        }

        // The adapter takes the row size from the first layout pass and the current selectPostion
        // to mark the open row.
        final SystemSettingAdapter adapterSetting = new SystemSettingAdapter(this, mSetting, R.layout.list_layout_function,
                new String[] {"TextDescript", "TextValue"},
                new int[] {R.id.TextDescript, R.id.TextValue, R.id.layout_function},
                listQuick, selectPostion, listMainRowWidth, listMainRowHeight);

        // Posting to the list lets this method be called off the UI thread, as the gauge runnable
        // does; the adapter is swapped on the next UI loop.
        listMain.post(new Runnable() {
            @Override
            public void run() {
                listMain.setAdapter(adapterSetting);
            }
        });
    }

    //更新通知列表
    void UpdateNotificationList() {
        // The notification list has exactly one entry, which is taken from a string resource.
        List<HashMap<String, Object>> list = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("TextDescript", getResources().getString(R.string.current_settings_notification_1));
        list.add(map);

        NotificationAdapter notificationAdapter = new NotificationAdapter(this, list,
                new int[] {R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
                new String[] {"TextDescript", "TextTitle"},
                new int[] {R.id.TextDescript, R.id.TextTitle}, textSize);
        // The divider is 10/369 of the list height; a 369 px list gives a 10 px divider.
        int mDividerHeight = listNotification.getHeight()*10/369;
        listNotification.setDividerHeight(mDividerHeight);
        listNotification.setAdapter(notificationAdapter);
    }

    /* SystemSetting listItem Click Event */
    class ListItemClickEvent implements AdapterView.OnItemClickListener {
        /**
         * A tap goes through CheckItemValue, so edits made in the open row can be saved or dropped
         * before the other row's panel opens.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
            // Blank padding rows are ignored.
            if( position >= maxPostion)
                return;

            // Tapping the row that is already open does nothing, so the change check runs only
            // when moving to another row.
            if( selectPostion == position )
                return;

            CheckItemValue( position );
        }
    }
}
