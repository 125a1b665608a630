/*
 * Displays live readings from a GCU-3000 device on a SurfaceView and turns taps on that surface
 * into commands and navigation. Data arrives as local broadcasts from a service: MessageReceiver
 * parses frames whose first element is 0x31 or 0x32 into systemMemGCU3000 and records progress as
 * bits in initGCU, while surfaceCreated adds bit 0x80 and builds the static mainPowerMeter. On its
 * own HandlerThread, gaugeRun repeats every 20 ms, drawing once bits 0x83 are all set or
 * re-initialising the meter when its update flag is 1. A second thread ticks buttonDelay every 100
 * ms, which rate-limits the remote switch-mode requests sent from the surface's tap handler.
 * Drawing and surface teardown share gaugeLock so the meter is not destroyed mid-frame.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.GCU3000;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.BTBFunctionActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.InfoClass;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.MainPowerMeterSurface;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.HelpImageDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemGCU3000;
import lansafen.kutai.com.lansafen.gcu4k.adapter.MyViewPagerAdapter;
import lansafen.kutai.com.lansafen.gcu4k.communication.debugLog;
import lansafen.kutai.com.lansafen.gcu4k.function.ButtonDelay;
import lansafen.kutai.com.lansafen.gcu4k.function.Gauge;
import lansafen.kutai.com.lansafen.gcu4k.function.MathFunction;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.gcu4k.function.SharedPreferencesHelper;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;
import lansafen.kutai.com.lansafen.login.webapi.KutaiAPIHandler;

import java.util.ArrayList;
import java.util.List;

public class GCU3000Activity extends Activity implements SurfaceHolder.Callback{
	
	private static final String TAG = GCU3000Activity.class.getSimpleName();
    /**
     * When true, every 0x32 frame is dumped in hex to the log before it is parsed.
     */
    public static final boolean DEBUG_REMOTE_CONTROL = true;

    private static final String FILE_NAME_J1939 = "J1939";
    /**
     * Lifecycle codes stored in intActiveState; only INT_ACTIVE_RESUME is tested, to decide
     * whether the reconnect dialog may be shown.
     */
    private static final int INT_ACTIVE_PAUSE = 0;
    private static final int INT_ACTIVE_STOP = 1;
    private static final int INT_ACTIVE_START = 2;
    private static final int INT_ACTIVE_RESTART = 3;
    private static final int INT_ACTIVE_CREATE = 4;
    private static final int INT_ACTIVE_RESUME = 5;
    private static final int INT_ACTIVE_DESTROY = 6;

    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_DEVICE_NAME = "device_name";
    public static final String KEY_DEVICE_PASSWORD = "device_password";
    public static final String KEY_MARKER_ID = "marker_id";

	private static final int DELAY_10s = 500;

	/**
	 * Set in onResume and used as the owner context of the reconnect ProcessDialog built in the
	 * receiver.
	 */
	public static Context mContext;

    List<View> viewList;//ViewPage to store the view
    MyViewPagerAdapter myViewPAdap;//Adapter binding the views to the ViewPager
    private ViewPager mViewPager;// Define ViewPager

    private int intActiveState;

    LocalBroadcastManager localBroadcastManager;
    MessageReceiver messageReceiver;

    public static int deviceType;

    /**
     * Static and replaced on every onCreate, so other classes reading it see the instance of the
     * most recently created activity.
     */
    public static InfoClass infoClass;
    /**
     * Built with 10 in onCreate and ticked by the timer runnable; isDelay() gates the three
     * switch-mode taps and buttonClick() starts the next lockout.
     */
    ButtonDelay buttonDelay;

    boolean bSurfaceCreated = false;

	//-----------------Web API variable-------------------
	KutaiAPIHandler kutaiAPIHandler;
	String account, password, old_register_id, token;
	//-----------------------------------------------------

	//***** function item *****
	public static SystemMemGCU3000 systemMemGCU3000;

	/**
	 * Created in surfaceCreated and set to null in onCreate, surfaceDestroyed and onDestroy;
	 * gaugeRun and the touch handlers read it from other threads.
	 */
	public static MainPowerMeterSurface mainPowerMeter;

	//***** handler update *****
	Handler mTimerHandler, mGaugeHandler;
	/**
	 * The timer thread lives from onCreate to onDestroy; the gauge thread is started in onResume
	 * and quit in onStop.
	 */
	HandlerThread mTimerHandlerThread, mGaugeHandlerThread;

	int progressValue = 0;
    AlertDialog dialogGauge;
	ProcessDialog dialogUpdate;
	boolean updateOnsite = false;
	/**
	 * Controls whether gaugeRun posts itself again; cleared in onResume and before opening
	 * BTBFunctionActivity, and set when the loop is started.
	 */
	boolean bGaugeRung;
    int intGaugeRun = 0, intUpdateCheck = 0;
    String strAppVesrion;
    /**
     * Alarm player that exists only while infoClass.bBuzz is true.
     */
    MediaPlayer mMediaPr;
    
	/**
	 * Saved on every touch event because the long-click callback receives no coordinates and needs
	 * the last touch position.
	 */
	private int touch_x, touch_y;
	int intMapGenset = 0;
	int view_page_position;
	/**
	 * Held by gaugeRun while it draws and by surfaceDestroyed while it destroys the meter, so
	 * neither runs during the other.
	 */
	private final Object gaugeLock = new Object();

	final Runnable gaugeRun = new Runnable() {
		@Override
		public void run() {
			synchronized (gaugeLock) {
			// Reads the static field once so the whole pass uses one instance even if onDestroy,
			// which does not take the lock, nulls the field meanwhile.
			final MainPowerMeterSurface mainPowerMeter = GCU3000Activity.mainPowerMeter;
			if (mainPowerMeter != null) {
				// Starts the alarm when bBuzz turns on and releases it when bBuzz turns off; the
				// null check keeps only one player alive.
				if (infoClass.bBuzz && mMediaPr == null) {
					mMediaPr = new MediaPlayer();
					mMediaPr = MediaPlayer.create(GCU3000Activity.this, R.raw.alarm_1);
					// Restarting on completion loops the alarm until bBuzz is cleared.
					mMediaPr.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.start();
						}
					});
					mMediaPr.start();
				} else if (!infoClass.bBuzz && mMediaPr != null) {
					mMediaPr.stop();
					mMediaPr.release();
					mMediaPr = null;
				}

				// update 0 draws a frame and 1 asks for re-initialisation; 0x83 requires the
				// surface bit plus both frame bits, so with initGCU 0x81 (no 0x32 frame yet) 0x81
				// & 0x83 is 0x81 and nothing is drawn.
				if (mainPowerMeter.update == 0) {
					Canvas canvas = null;
					try {
						// lockCanvas can return null when the surface is not ready, so the canvas
						// is posted back only when one was actually locked.
						canvas = sfh.lockCanvas();
						if (canvas != null && (systemMemGCU3000.initGCU & 0x83) == 0x83) {
							mainPowerMeter.drawGCU3000(canvas);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (canvas != null) {
							sfh.unlockCanvasAndPost(canvas);
						}
					}
				} else if (mainPowerMeter.update == 1) {
					if ((systemMemGCU3000.initGCU & 0x83) == 0x83) {
						// Leaving state 1 before Init_Surface keeps the next 20 ms pass from
						// starting the initialisation again.
						mainPowerMeter.update = 2;
						mainPowerMeter.Init_Surface(GCU3000Activity.this, systemMemGCU3000);
					}
				}
			}
			}

			// Rescheduling happens outside the lock and stops once onStop nulls the handler or
			// bGaugeRung is cleared.
			if (mGaugeHandler != null && bGaugeRung) {
				mGaugeHandler.postDelayed(gaugeRun, 20);
			}
		}

	};

    ProcessDialog processDialog = null;

    boolean f_updateDone = false;
	/**
	 * Every 100 ms advances the button lockout while it is still running, then posts itself again;
	 * only onDestroy removes it.
	 */
	final Runnable timer = new Runnable() {
		@Override
		public void run() {
			if (!buttonDelay.isDelay()) {
				buttonDelay.DelayCount();
			}

			mTimerHandler.postDelayed(timer, 100);
		}
	};

	private View.OnTouchListener touchWave = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			if ((event.getAction() == MotionEvent.ACTION_DOWN) && (UserPanel.brightness != null)) {
				UserPanel.brightness.TouchScreen();
			}
			return false;
		}
	};
    
	public GCU3000Activity() {

	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout supplies the ViewPager; the surface page itself is inflated separately below.
		setContentView(R.layout.activity_gcu4k);

        // Applies the language index saved in the app config; onResume applies it again.
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));

        // Keeps the display awake while the activity's window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		localBroadcastManager = LocalBroadcastManager.getInstance(this);

		Intent intent = getIntent();

        // Device type comes from the launching intent and defaults to 0; InfoClass is built from
        // it.
        deviceType = intent.getIntExtra("message_DEVICE_type", 0);
        Log.d(TAG, "deviceType:" + deviceType);
        infoClass = new InfoClass(GCU3000Activity.this, deviceType);

        infoClass.deviceInfo.deviceSerial = intent.getStringExtra("message_device_id");
        infoClass.deviceInfo.deviceName = intent.getStringExtra("message_device_name");

        try {
            // The app's version name is copied into deviceInfo.RemoteAppVersion; if lookup fails
            // that field keeps whatever InfoClass set.
            strAppVesrion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            infoClass.deviceInfo.RemoteAppVersion = strAppVesrion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

		buttonDelay = new ButtonDelay(10);
        intActiveState = INT_ACTIVE_CREATE;

        getLayoutInflater();
        // The pager holds a single page containing the surface view.
        View page1 = LayoutInflater.from(this).inflate(R.layout.activity_gcu4k_main, null);       
        viewList = new ArrayList<View>();//Add view
        viewList.add(page1);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // Selecting a page counts as user activity for the brightness timer.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageSelected(int arg0) {
				if (UserPanel.brightness != null) {
					UserPanel.brightness.TouchScreen();
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}

			@Override
			public void onPageScrolled(int arg0, float arg1,
					int arg2) {
				
			}
        	
        });
        
        // Returning false lets the ViewPager keep handling the gesture itself.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
        	
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				int action = arg1.getAction();
		
				switch (action) {				

					case MotionEvent.ACTION_DOWN:
						
						break;
					default:
						break;
				}
				return false;
			}
		});
        myViewPAdap = new MyViewPagerAdapter(viewList);
        mViewPager.setAdapter(myViewPAdap);

		// A fresh instance per create, so the initGCU bits start again for this activity.
		systemMemGCU3000 = new SystemMemGCU3000();
		sfv = (SurfaceView) page1.findViewById(R.id.surfaceView1);
		// With the translucent format set below, the surface is drawn above the window and can
		// show it through transparent areas.
		sfv.setZOrderOnTop(true);
		// longClickEvent maps the last touch point to 0, 1 or 2 for the three gauges; any other
		// result shows no dialog.
		sfv.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
                boolean isShowDialog = false;
                String dialogTitle = "";
                Gauge.GaugeName gaugeName = Gauge.GaugeName.GAUGE_1;
                int[] typeOrdinal = null;
                int index=0;
                switch (mainPowerMeter.longClickEvent(touch_x,touch_y)){
                    case 0:
                        gaugeName = Gauge.GaugeName.GAUGE_1;
                        dialogTitle = "Gauge 1";
                        isShowDialog = true;
                        break;
                    case 1:
                        gaugeName = Gauge.GaugeName.GAUGE_2;
                        dialogTitle = "Gauge 2";
                        isShowDialog = true;
                        break;
                    case 2:
                        gaugeName = Gauge.GaugeName.GAUGE_3;
                        dialogTitle = "Gauge 3";
                        isShowDialog = true;
                        break;
                    default:
                        break;
                }

                final Gauge.GaugeName selectedGauge = gaugeName;
                if(isShowDialog){
                    String[] typeName= null;
                    // Phase 0 or 1 uses the three-phase arrays and phase 2 or 3 the single-phase
                    // arrays; any other phase leaves both arrays null.
                    switch (infoClass.phase){
                        case 0:
                        case 1:
                            typeName = getResources().getStringArray(R.array.gcu100_3phase_3line_gauge_type_name);
                            typeOrdinal = getResources().getIntArray(R.array.gcu100_3phase_3line_gauge_type_ordinal);
                            break;
                        case 2:
                        case 3:
                            typeName = getResources().getStringArray(R.array.gcu100_1phase_gauge_type_name);
                            typeOrdinal = getResources().getIntArray(R.array.gcu100_1phase_gauge_type_ordinal);
                            break;
                    }

                    // Preselects the list entry that matches the gauge's current type.
                    index=mainPowerMeter.getDialogSelectIndex(gaugeName,typeOrdinal);
                    dialogGauge = new AlertDialog.Builder(GCU3000Activity.this)
                            .setTitle(dialogTitle)
                            .setSingleChoiceItems(typeName,index,new DialogInterface.OnClickListener(){
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
									// Converts the chosen list position back to a type ordinal
									// from the same phase-specific array.
									int typeOrdinal = 0;
									switch (infoClass.phase){
										case 0:
										case 1:
											typeOrdinal = getResources().getIntArray(R.array.gcu100_3phase_3line_gauge_type_ordinal)[which];
											break;
										case 2:
										case 3:
											typeOrdinal = getResources().getIntArray(R.array.gcu100_1phase_gauge_type_ordinal)[which];
											break;
									}
									mainPowerMeter.setValue(selectedGauge,typeOrdinal);
                                    switch (selectedGauge){
										case GAUGE_1:
										case GAUGE_2:
										case GAUGE_3:
											// update 1 makes gaugeRun re-initialise the surface so
											// the new gauge type is drawn.
											mainPowerMeter.update=1;
											break;
									}

                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("Cancel",new DialogInterface.OnClickListener(){
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                }
				// Returning false leaves the long click unconsumed.
				return false;
			}
		});

        sfv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP is dispatched, so a press that turns into a long click still ends
                // in a tap dispatch on release.
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if (UserPanel.brightness != null) {
                        UserPanel.brightness.TouchScreen();
                    }

					// The meter maps the point to an area code; codes 0 to 4, 6 and 7 have
					// actions, any other code does nothing.
					int clickEvent = mainPowerMeter.ClickEvent((int)event.getX(), (int)event.getY());

					Log.d(TAG, "onTouch:" + clickEvent);
                    switch (clickEvent) {
                        // Codes 0 to 2 request switch modes 1 to 3, only when remote control is
                        // on, the user is admin, the device is not already in that mode and the
                        // lockout has expired; intSwitchProcess records the pending mode.
                        case 0:
							// request switch mode 1
							if (infoClass.bRemoteControl) {
								if (infoClass.deviceInfo.isAdmin && infoClass.intSwitchMode != 1) {
                                    if (buttonDelay.isDelay()) {
                                        // Starts the lockout so repeated taps are ignored until
                                        // the timer runnable has counted it down.
                                        buttonDelay.buttonClick();

										localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(new int[]{244,
												131, 0, 1}));

										infoClass.intSwitchProcess = 1;
                                    }
                                }
                            }

                            break;
						case 1:
							// request switch mode 2
							if (infoClass.bRemoteControl) {
								if (infoClass.deviceInfo.isAdmin && infoClass.intSwitchMode != 2) {
									if (buttonDelay.isDelay()) {
										buttonDelay.buttonClick();

										localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(new int[]{244,
												131, 0, 2}));

										infoClass.intSwitchProcess = 2;
                                    }

                                }
                            }
                            break;
						case 2:
							// request switch mode 3
							if (infoClass.bRemoteControl) {
								if (infoClass.deviceInfo.isAdmin && infoClass.intSwitchMode != 3) {
									if (buttonDelay.isDelay()) {
										buttonDelay.buttonClick();

										localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(new int[]{244,
												131, 0, 3}));

										infoClass.intSwitchProcess = 3;
                                    }

                                }
                            }
                            break;
						// Clearing bBuzz makes the next gaugeRun pass stop and release the alarm
						// player.
						case 3: {
                                if(infoClass.bBuzz){
									infoClass.bBuzz = false;
                                }
                            }
                            break;
						case 4: {
							// Stops the gauge loop before leaving; onResume restarts it on return.
							bGaugeRung = false;

                            // Setting passCodeState to 2 means the following onResume turns it
                            // back to 1 instead of asking for the password, so returning from the
                            // child screen skips the prompt.
                            if(UserPanel.passCodeState!=0)    UserPanel.passCodeState=2;
								Intent intent = new Intent(GCU3000Activity.this,
										BTBFunctionActivity.class);
								intent.putExtra("message_DEVICE_number", infoClass.deviceInfo.deviceNum);
								intent.putExtra("message_DEVICE_type", infoClass.deviceInfo.deviceType);

								startActivityForResult(intent,0);
								overridePendingTransition(R.anim.in_to_bottom,R.anim.out_to_top);
							}
							break;
						// Opens help pages built from two typed arrays; closing the dialog counts
						// as user activity.
						case 6: {

							TypedArray helpContentId = getResources().obtainTypedArray(R.array.help_main_array_id);
							TypedArray helpContentIcon = getResources().obtainTypedArray(R.array.help_main_array_icon);

                            new HelpImageDialog(GCU3000Activity.this, helpContentId, helpContentIcon, new HelpImageDialog.VDialogDismiss() {

                                @Override
                                public void Dismiss() {
                                    if (UserPanel.brightness != null) {
                                        UserPanel.brightness.TouchScreen();
                                    }
                                }
                            }).Show();
                        }

                        break;
						case 7: 
		        			// Tells the service with code -1, then closes with result 1 for the
		        			// caller.
		        			SendBroadSystem(-1);

		        			if(UserPanel.passCodeState!=0)    UserPanel.passCodeState=2;
		        			
		        			setResult(1);
		        			finish();

		                    break;		                 
                    }

                }
                // Saved after every action, so the long-click handler sees the press position.
                touch_x = (int)event.getX();
                touch_y = (int)event.getY();
                return false;
            }
        });
		sfh = sfv.getHolder();
		sfh.setFormat(PixelFormat.TRANSLUCENT);
		// Registering the callback makes surfaceCreated and surfaceDestroyed run for this holder.
		sfh.addCallback(this);

        // Sends code 3 to the service once at creation.
        SendBroadSystem(3);

		IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		messageReceiver = new MessageReceiver();
		// One receiver serves three actions; the single unregisterReceiver in onDestroy removes
		// all three filters.
		localBroadcastManager.registerReceiver(messageReceiver, intentFilter);

        IntentFilter intentSystemFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_SYSTEM");
        intentSystemFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(messageReceiver, intentSystemFilter);

        IntentFilter intentProgramFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentProgramFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(messageReceiver, intentProgramFilter);

        // Clears a meter left by a previous instance so surfaceCreated builds one for this
        // activity.
        mainPowerMeter = null;
		// The timer thread runs at priority 8 and its loop starts at once.
		mTimerHandlerThread = new HandlerThread("Timer", 8);
		mTimerHandlerThread.start();
		mTimerHandler = new Handler(mTimerHandlerThread.getLooper());
		mTimerHandler.post(timer);

//-----------------------WebAPI---------------------------------
		SharedPreferencesHelper helper = new SharedPreferencesHelper(getApplicationContext(), "WEB_API_PREFERENCES");
		// Login data is read from the WEB_API_PREFERENCES store.
		account = helper.getString("USER_ACCOUNT");
		password = helper.getString("USER_PASSWORD");
		old_register_id = helper.getString("REGISTER_ID");
		token = helper.getString("USER_PUSH_TOKEN");
//---------------------------------------------------------------------------------
	}
	
    @Override
    protected void onPause() {
        // Stops the brightness timer while the activity is not in the foreground.
        intActiveState = INT_ACTIVE_PAUSE;

        UserPanel.brightness.StopCount();
        UserPanel.brightness.SetInApp(false);
        
        super.onPause();
    }

    @Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

    @Override
    protected void onStop() {
        // Quitting the gauge thread also ends gaugeRun, which stops rescheduling once
        // mGaugeHandler is null.
        if (mGaugeHandler != null) {
			mGaugeHandler.removeCallbacks(gaugeRun);
			mGaugeHandlerThread.quit();

			mGaugeHandlerThread = null;
			mGaugeHandler = null;
		}

		System.gc();

		super.onStop();
    }
	
	@Override
	protected void onResume() {
		MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));

        intActiveState = INT_ACTIVE_RESUME;

        mContext = this;

        // The loop is marked stopped first, and an existing meter is set to update 1 so it
        // re-initialises before the next frame.
        bGaugeRung = false;
        if(mainPowerMeter != null){
			mainPowerMeter.update = 1;
        }

        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);

		// The gauge thread is recreated here after onStop quit it; surfaceCreated depends on this
		// handler already existing.
		if (mGaugeHandlerThread == null) {
			mGaugeHandlerThread = new HandlerThread("Gauge", Thread.NORM_PRIORITY);
			mGaugeHandlerThread.start();
			mGaugeHandler = new Handler(mGaugeHandlerThread.getLooper());
		}
		if (mainPowerMeter != null) {
			bGaugeRung = true;
			// Removing any queued run first keeps the loop from being scheduled twice; with no
			// meter yet, surfaceCreated starts it instead.
			mGaugeHandler.removeCallbacks(gaugeRun);
			mGaugeHandler.postDelayed(gaugeRun, 200);
		}
//---------------------------------------------------------------------------------------------------
        if(UserPanel.passCodeState == 1){
            UserPanel.passCodeState = 2;

            Intent i=new Intent(GCU3000Activity.this,AppPasswordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key_pswd_state",3);
            i.putExtras(bundle);

            // Opened with request code 6; onActivityResult reacts only to result codes.
            startActivityForResult(i, 6);
        }else{
            if(UserPanel.passCodeState==2)  UserPanel.passCodeState=1;
        }

		super.onResume();
		
	}

	@Override
	protected void onStart
	() {
		super.onStart();

	}

	@Override
	protected void onRestart() {
        intActiveState = INT_ACTIVE_RESUME;
		
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
        // Unregisters all three actions registered in onCreate.
        localBroadcastManager.unregisterReceiver(messageReceiver);

        if (mMediaPr != null) {
            mMediaPr.stop();
            mMediaPr.release();
            mMediaPr = null;
        }

        mainPowerMeter = null;

		if (mTimerHandler != null) {
			// Stops the 100 ms timer loop before quitting its thread.
			mTimerHandler.removeCallbacks(timer);

			mTimerHandlerThread.quit();
			mTimerHandlerThread = null;
		}
        
        intActiveState = INT_ACTIVE_DESTROY;
        UserPanel.brightness.TouchScreen();

        super.onDestroy();
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Any result sets passCodeState to 2 unless it is 0, so the next onResume skips the
	    // password prompt.
	    if (UserPanel.passCodeState!=0)   UserPanel.passCodeState= 2;
	    	switch (resultCode){
	    	// Result 2 is passed on to this activity's caller and closes this screen too.
	    	case 2:
	    		setResult(2);
	    		finish();
	    		break;
	    		
	    	case 12:
                if (UserPanel.passCodeState == 1) {
                    UserPanel.passCodeState=2;

                }
                break;
	    		
	    }
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key skips the default handling; leaving goes through surface code 7.
		if ((keyCode == KeyEvent.KEYCODE_BACK)){
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	//surface
	SurfaceView sfv;
	SurfaceHolder sfh;


	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Canvas canvas = null;
		// Builds the meter from the first canvas only if none exists, then marks the surface bit
		// 0x80.
		if (holder == sfh) {
			bSurfaceCreated = true;

			try {
                canvas = sfh.lockCanvas(null);
                if (mainPowerMeter == null) {
                    mainPowerMeter = new MainPowerMeterSurface(this.getBaseContext(), canvas, infoClass);
                }
				systemMemGCU3000.initGCU |= 0x80;
			} finally {
				if (canvas != null) {
					sfh.unlockCanvasAndPost(canvas);
				}
			}

			// Starts the draw loop 200 ms later unless onResume already started it.
			if (!bGaugeRung) {
				mGaugeHandler.postDelayed(gaugeRun, 200);
				bGaugeRung = true;
			}
        }
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		// Under gaugeLock the meter is destroyed and cleared, so gaugeRun finds null and only
		// reschedules.
		if (holder == sfh) {
			bSurfaceCreated = true;
			synchronized (gaugeLock) {
			if (mainPowerMeter != null) {
				mainPowerMeter.Destroy();
            }
            mainPowerMeter = null;
			}
		}
	}

	/**
	 * Sends system parameter code 5 with the given off mode on the SYSTEM_MSG action.
	 */
	private void SendBroadSystemSwitchMode(int intGenSwitchMode) {
		Intent intent = new Intent();
		intent.setAction("lansafen.kutai.com.lansafen.action.SYSTEM_MSG");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra("message_input_GCU_SysParam", 5);
		intent.putExtra("message_input_GCU_off_mode", intGenSwitchMode);

		localBroadcastManager.sendBroadcast(intent);
	}

	/**
	 * Sends a bare system parameter code: 3 at creation and -1 when the user exits or cancels
	 * reconnecting.
	 */
	private void SendBroadSystem(int i) {

		Intent intent = new Intent();
    	intent.setAction("lansafen.kutai.com.lansafen.action.SYSTEM_MSG");
    	intent.addCategory(Intent.CATEGORY_DEFAULT);
    	intent.putExtra("message_input_GCU_SysParam", i);

        localBroadcastManager.sendBroadcast(intent);

    }

    /**
     * Handles the SERVICE_SYSTEM, SERVICE_MESSAGE and SERVICE_CONFIG actions; SERVICE_CONFIG
     * matches neither branch.
     */
    private class MessageReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("lansafen.kutai.com.lansafen.action.SERVICE_SYSTEM".equals(action)) {
                // Device identity and rights from the service; isAdmin gates the switch-mode taps.
                infoClass.deviceInfo.deviceType = intent.getIntExtra("message_DEVICE_type", 0);
                infoClass.deviceInfo.deviceNum = intent.getIntExtra("message_DEVICE_number", 0);
                infoClass.deviceInfo.deviceTypeName = "GCU-3000";
                infoClass.deviceInfo.deviceVersion = intent.getStringExtra("message_service2gcuVersion");
                infoClass.deviceInfo.isAdmin = intent.getBooleanExtra("message_is_admin", false);
                infoClass.deviceInfo.isOwner = intent.getBooleanExtra("message_is_owner", false);

                Log.d(TAG, "deviceType:" + infoClass.deviceInfo.deviceType + ",DeviceName:" + infoClass.deviceInfo.deviceName);

            } else if ("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE".equals(action)) {

                // Operation -2 closes the screen, -3 shows the reconnect dialog, -4 hides it, 1
                // carries a data frame and 2 reports connected users.
                int intService2GCU = intent.getIntExtra("message_service2gcu_operation", 0);
                if (intService2GCU == -2) {
                    finish();
                } else if (intService2GCU == -3) {
                    // Shown only while resumed, and only one dialog at a time; cancelling it sends
                    // -1 and closes.
                    if (intActiveState == INT_ACTIVE_RESUME) {
                        if (processDialog == null) {
                            processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {

                                @Override
                                public void BtnClickCancel() {
                                    SendBroadSystem(-1);
                                    finish();
                                }
                            });
                            processDialog.setMeg(getString(R.string.dialog_reconnect_device));
                            processDialog.show();
                        }
                    }
                } else if (intService2GCU == -4) {
                        if (processDialog != null) {
                            processDialog.dismiss();
                            processDialog = null;
                        }
                } else if (intService2GCU == 1) {
                    int[] u8tRxBuf = intent.getIntArrayExtra("message_service2gcu");
                    // The size is used only for the hex debug dump.
                    int size = intent.getIntExtra("message_service2gcu1", 0);

                    // The first element selects the parser.
                    switch (u8tRxBuf[0]) {
                        case 0x31:
                            systemMemGCU3000.GetCmd_0x31_rxData(u8tRxBuf);
                            systemMemGCU3000.initGCU |= 0x01;

                            // Runs only once both frame types have arrived; the first time,
                            // initGCU lacks 0x04, so (0x83 & 0x07) is 0x03, not 0x07, and with a
                            // meter present it becomes 0x87 and the meter re-initialises.
                            if ((systemMemGCU3000.initGCU & 0x03) == 0x03) {
								boolean bUpdate = systemMemGCU3000.UpdateInformation(infoClass);

								if(bUpdate || (systemMemGCU3000.initGCU & 0x07) != 0x07) {
                                    if (mainPowerMeter != null) {
										systemMemGCU3000.initGCU |= 0x04;
										mainPowerMeter.update = 1;
                                    }
                                }

                                // intSwitchModeTmp holds the last mode broadcast, so a mode change
                                // is sent once; when it equals the pending request,
                                // intSwitchProcess is set to 0xFF.
                                if ((systemMemGCU3000.initGCU & 0x87) == 0x87) {
									if(infoClass.intSwitchMode != infoClass.intSwitchModeTmp){
                                        infoClass.intSwitchModeTmp = infoClass.intSwitchMode;
										localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadSystemSwitchMode(infoClass.intSwitchMode));
										infoClass.f_update = true;
										infoClass.intUpdateDelay = 150;
										if(infoClass.intSwitchMode==infoClass.intSwitchProcess){
											infoClass.intSwitchProcess =0xFF;
                                        }
                                    }
                                }

                            }

                            break;

                        case 0x32:
                            if (DEBUG_REMOTE_CONTROL) {
                                debugLog.showLogHex(TAG, u8tRxBuf, size);
                            }
                            systemMemGCU3000.GetCmd_0x32_rxData(u8tRxBuf);
                            systemMemGCU3000.initGCU |= 0x02;
                            break;

                        default:
                            break;
                    }

                } else if (intService2GCU == 2) {
                    // Any connected user is reported when either count extra is above zero.
                    boolean bUser2 = (intent.getIntExtra("message_service2gcu", 0) > 0);
                    bUser2 = bUser2 | (intent.getIntExtra("message_service2gcu1", 0) > 0);

                    if (bUser2) {
						infoClass.connect_user = true;
                    } else {
						infoClass.connect_user = false;
                    }
                }
			}
		}
    	
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Opening a context menu counts as user activity for the brightness timer.
        super.onCreateContextMenu(menu, v, menuInfo);

        if (UserPanel.brightness != null) {
			UserPanel.brightness.TouchScreen();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (UserPanel.brightness != null) {
			UserPanel.brightness.TouchScreen();
        }

        // Every item is reported as handled and no action is taken for it.
        return true;
    }

}
