/*
 * Runs a device dashboard that draws a power-meter view on a SurfaceView, fed by data frames that
 * a service sends over local broadcasts. MessageReceiver parses frames 0x31 and 0x32 into the
 * static systemMemGCU100 and sets bits in its initGCU mask. gaugeRun, looping every 20 ms on its
 * own HandlerThread, then builds and redraws the static mainPowerMeter, which surfaceCreated
 * creates and surfaceDestroyed tears down. Taps on the surface become mode-change or navigation
 * requests, and a 100 ms timer thread releases the button lockout between them.
 * UserPanel.passCodeState ties onResume and onActivityResult together so the password screen
 * appears only when the user returns from outside this activity's own child screens.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.GCU100;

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
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AlarmClass;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.InfoClass;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.MainPowerMeterSurface;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.HelpImageDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemGCU100;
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

/**
 * Implementing SurfaceHolder.Callback lets the surface lifecycle decide when the power meter
 * exists: it is built in surfaceCreated and destroyed in surfaceDestroyed.
 */
public class GCU100Activity extends Activity implements
		SurfaceHolder.Callback {
	public static final boolean DEBUG_REMOTE_CONTROL = true;
	private static final String TAG = "GCU100Activity";

	private static final String FILE_NAME_J1939 = "J1939";
	public static final String KEY_DEVICE_ID = "device_id";
	public static final String KEY_DEVICE_NAME = "device_name";
	public static final String KEY_DEVICE_PASSWORD = "device_password";
	public static final String KEY_MARKER_ID = "marker_id";

	private static final int INT_ACTIVE_PAUSE = 0;
	private static final int INT_ACTIVE_STOP = 1;
	private static final int INT_ACTIVE_START = 2;
	private static final int INT_ACTIVE_RESTART = 3;
	private static final int INT_ACTIVE_CREATE = 4;
	private static final int INT_ACTIVE_RESUME = 5;
	private static final int INT_ACTIVE_DESTROY = 6;

	private static final int[] ALARM_ITEMS = new int[] { 288, 13311, 58, 289,
			50175, 58, 290, 0, 58, 579, 0, 58, 580, 0, 58, 581, 0, 58, 582, 0,
			58, 583, 0, 58 };
	private static final int[][] ALARM_MSG = new int[][] {
			AlarmClass.GC4K_ITEM_0x120, AlarmClass.GC4K_ITEM_0x121,
			AlarmClass.ITEM_NULL, AlarmClass.GC4K_ITEM_0x243,
			AlarmClass.GC4K_ITEM_0x244, AlarmClass.GC4K_ITEM_0x245,
			AlarmClass.GC4K_ITEM_0x246, AlarmClass.GC4K_ITEM_0x247 };

	/**
	 * Static so that the receiver, the gauge loop and the meter setup all share one decoded frame
	 * store; its initGCU bitmask gates both drawing and mode-change handling.
	 */
	public static SystemMemGCU100 systemMemGCU100;
	
	public static Context mContext;
	/**
	 * Static and nulled in onCreate, surfaceDestroyed and onDestroy; gaugeRun and surfaceDestroyed
	 * touch it only while holding the activity's monitor, so a frame is never drawn with a meter
	 * being destroyed.
	 */
	public static MainPowerMeterSurface mainPowerMeter;
	/**
	 * Alarm sound player, created and released only inside gaugeRun as infoClass.bBuzz changes,
	 * and also released in onDestroy.
	 */
	MediaPlayer mMediaPr;

	String account;
	String password;
	String old_register_id;
	String token;

	KutaiAPIHandler kutaiAPIHandler;

	List<View> viewList;
	MyViewPagerAdapter myViewPAdap;
	private ViewPager mViewPager;
	ButtonDelay buttonDelay;

	boolean bSurfaceCreated = false;
	public static int deviceType;
	public static InfoClass infoClass;

	SurfaceView sfv;
	SurfaceHolder sfh;
	String strAppVesrion;

	HandlerThread mTimerHandlerThread;
	Handler mTimerHandler;
	private static final int DELAY_10s = 500;
	/**
	 * Lifecycle marker; the receiver shows the reconnect dialog only while this equals
	 * INT_ACTIVE_RESUME, so no dialog opens on a paused or destroyed activity.
	 */
	private int intActiveState;
	LocalBroadcastManager localBroadcastManager;
	MessageReceiver messageReceiver;

	AlertDialog dialogGauge;
	ProcessDialog dialogUpdate;
	int progressValue = 0;

	/**
	 * Set from every touch event on the surface, after that event is handled, so the long-click
	 * handler reads the position of the preceding touch.
	 */
	private int touch_x, touch_y;

	/**
	 * Returning false after resetting the brightness countdown lets the touch go on to the view's
	 * normal handling.
	 */
	private View.OnTouchListener touchWave = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (UserPanel.brightness != null) {
					UserPanel.brightness.TouchScreen();
				}
			}
			return false;
		}
	};

	boolean updateOnsite = false;
	int intGaugeRun = 0;

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * While true, gaugeRun keeps reposting itself; clearing it stops the loop after its current
	 * pass.
	 */
	boolean bGaugeRung;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gcu4k);
		MathFunction.updateLanguage(this,
				UserPanel.mAppConfig
						.ReadInteger("language"));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		Intent getIntent = getIntent();
		// Defaults to 0 when the launching intent carries no type extra.
		deviceType = getIntent.getIntExtra("message_DEVICE_type", 0);
		// infoClass is static and InfoClass.deviceInfo is a static member, so the receiver's
		// writes through infoClass.deviceInfo reach the same object used here.
		infoClass = new InfoClass(this, deviceType);
		InfoClass.deviceInfo.deviceSerial = getIntent
				.getStringExtra("message_device_id");
		InfoClass.deviceInfo.deviceName = getIntent
				.getStringExtra("message_device_name");
		try {
			strAppVesrion = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
			InfoClass.deviceInfo.RemoteAppVersion = strAppVesrion;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		// Shared lockout for the three mode buttons; the timer runnable calls DelayCount on it
		// every 100 ms while isDelay() is false.
		buttonDelay = new ButtonDelay(10);
		intActiveState = INT_ACTIVE_CREATE;
		getLayoutInflater();
		View view1 = LayoutInflater.from(this).inflate(
				R.layout.activity_gcu4k_main, null);
		viewList = new ArrayList<View>();
		viewList.add(view1);

		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		// Selecting a page counts as user activity for the screen-brightness timer, like the touch
		// and menu handlers do.
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				if (UserPanel.brightness != null) {
					UserPanel.brightness.TouchScreen();
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		mViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				motionEvent.getAction();
				return false;
			}
		});

		myViewPAdap = new MyViewPagerAdapter(viewList);
		mViewPager.setAdapter(myViewPAdap);


		systemMemGCU100 = new SystemMemGCU100();

		// Putting the surface on top and using a translucent format (set below) lets the meter's
		// transparent pixels show the layout beneath it.
		sfv = (SurfaceView) view1.findViewById(R.id.surfaceView1);
		sfv.setZOrderOnTop(true);
		// Returning false from onLongClick leaves the event unconsumed, so the touch listener
		// still receives the following ACTION_UP.
		sfv.setOnLongClickListener(new View.OnLongClickListener() {
			int mRtn = 0, mTitleResId;
			Gauge.GaugeName mGaugeName;

			@Override
			public boolean onLongClick(View v) {
				// longClickEvent hit-tests the last touch position; for example, a result of 1
				// selects GAUGE_2 with the title "Gauge 2", while any value outside 0 to 2 sets
				// mRtn to 0 and no dialog opens.
				mRtn = mainPowerMeter.longClickEvent(touch_x, touch_y);
				switch (mRtn) {
				case 0:
					mGaugeName = Gauge.GaugeName.GAUGE_1;
					mTitleResId = 1;
					mRtn = 1;
					break;
				case 1:
					mGaugeName = Gauge.GaugeName.GAUGE_2;
					mTitleResId = 2;
					mRtn = 1;
					break;
				case 2:
					mGaugeName = Gauge.GaugeName.GAUGE_3;
					mTitleResId = 3;
					mRtn = 1;
					break;
				default:
					mRtn = 0;
				}
				if (mRtn != 0) {
					String[] name = null;
					int[] ordinal = null;
					// phase 0/1: three-phase or three-line, phase 2: single phase
					switch (infoClass.phase) {
					case 0:
					case 1:
						// Only phases 0 to 2 pick a name and ordinal array; the names fill the
						// list and the ordinals let getDialogSelectIndex pre-select the gauge's
						// current type.
						name = getResources().getStringArray(
								R.array.gcu100_3phase_3line_gauge_type_name);
						ordinal = getResources()
								.getIntArray(
										R.array.gcu100_3phase_3line_gauge_type_ordinal);
						break;
					case 2:
						name = getResources().getStringArray(
								R.array.gcu100_1phase_gauge_type_name);
						ordinal = getResources().getIntArray(
								R.array.gcu100_1phase_gauge_type_ordinal);
						break;
					}
					dialogGauge = new AlertDialog.Builder(GCU100Activity.this)
							.setTitle("Gauge " + mTitleResId)
							.setSingleChoiceItems(
									name,
									mainPowerMeter.getDialogSelectIndex(
											mGaugeName, ordinal),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// The chosen row index is turned into a gauge type
											// through the same ordinal array that produced the
											// list; for example, row 2 in single-phase mode
											// becomes gcu100_1phase_gauge_type_ordinal[2].
											int param = 0;
											switch (infoClass.phase) {
											case 0:
											case 1:
												param = getResources()
														.getIntArray(
																R.array.gcu100_3phase_3line_gauge_type_ordinal)[which];
												break;
											case 2:
												param = getResources()
														.getIntArray(
																R.array.gcu100_1phase_gauge_type_ordinal)[which];
												break;
											}
											mainPowerMeter.setValue(
													mGaugeName, param);
											// Setting update to 1 makes gaugeRun re-run
											// Init_Surface on its next pass, so the new gauge type
											// is laid out before drawing resumes.
											switch (mGaugeName) {
											case GAUGE_1:
											case GAUGE_2:
											case GAUGE_3:
												mainPowerMeter.update = 1;
												break;
											}
											dialog.dismiss();
										}
									})
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

										}
									}).show();
				}
				return false;
			}
		});

		sfv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Clicks are acted on only at finger-up, so a press that turns into a long click
				// also reaches ClickEvent when released.
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					if (UserPanel.brightness != null) {
						UserPanel.brightness.TouchScreen();
					}

					int intRtn = mainPowerMeter.ClickEvent((int) event.getX(),
							(int) event.getY());
					
					Log.d(TAG, "onTouch:"+intRtn);
					// switch mode buttons: 0 auto, 1 manual, 2 off
					switch (intRtn) {
					case 0:
						// A mode request goes out only for an admin with remote control on, when
						// the target differs from the reported mode, and when the button lockout
						// has expired; the last byte of the written array is the requested mode,
						// matching the case value.
						if (infoClass.bRemoteControl
								&& InfoClass.deviceInfo.isAdmin) {
							if (infoClass.intSwitchMode != 0
									&& buttonDelay.isDelay()) {
								buttonDelay.buttonClick();
								localBroadcastManager.sendBroadcast(SendBroadcastIntent
										.SendBroad2ServerWriteConfig(new int[] { 0xF4, 0x83, 0x00,
										0x00 }));
								// Records the pending target; the receiver resets it to 0xFF once
								// a 0x31 frame reports that mode.
								infoClass.intSwitchProcess = 0;
							}
						}
						break;
					case 1:
						if (infoClass.bRemoteControl
								&& InfoClass.deviceInfo.isAdmin) {
							if (infoClass.intSwitchMode != 1
									&& buttonDelay.isDelay()) {
								buttonDelay.buttonClick();
								localBroadcastManager.sendBroadcast(SendBroadcastIntent
										.SendBroad2ServerWriteConfig(new int[] { 0xF4, 0x83, 0x00,
										0x01 }));
								infoClass.intSwitchProcess = 1;
							}
						}
						break;
					case 2:

						if (infoClass.bRemoteControl
								&& InfoClass.deviceInfo.isAdmin) {
							if (infoClass.intSwitchMode != 2
									&& buttonDelay.isDelay()) {
								buttonDelay.buttonClick();
								localBroadcastManager.sendBroadcast(SendBroadcastIntent
										.SendBroad2ServerWriteConfig(new int[] { 0xF4, 0x83, 0x00,
										0x02 }));
								infoClass.intSwitchProcess = 2;
							}
						}

						break;
					case 3:
						// Clearing bBuzz makes gaugeRun stop and release the looping alarm player
						// on its next pass.
						if (infoClass.bBuzz) {
							infoClass.bBuzz = false;
						}
						break;
					case 6:
						TypedArray typedArray = getResources()
								.obtainTypedArray(R.array.help_main_array_id);
						TypedArray typedArray2 = getResources()
								.obtainTypedArray(R.array.help_main_array_icon);
						HelpImageDialog mHelp = new HelpImageDialog(
								GCU100Activity.this, typedArray, typedArray2,
								new HelpImageDialog.VDialogDismiss() {
									@Override
									public void Dismiss() {
										if (UserPanel.brightness != null) {
											UserPanel.brightness.TouchScreen();
										}
									}
								});
						mHelp.Show();
						break;
					case 4:
						// Stopping the gauge loop before opening the child screen, and setting
						// passCodeState to 2, keeps onResume from asking for the password on
						// return.
						bGaugeRung = false;
						if (UserPanel.passCodeState != 0) {
							UserPanel.passCodeState = 2;
						}
						Intent mIntentSet = new Intent(GCU100Activity.this,
								BTBFunctionActivity.class);
						mIntentSet.putExtra("message_DEVICE_number",
								InfoClass.deviceInfo.deviceNum);
						mIntentSet.putExtra("message_DEVICE_type",
								InfoClass.deviceInfo.deviceType);
						// Request code 0; onActivityResult passes result 2 up by finishing this
						// activity too.
						startActivityForResult(mIntentSet, 0);
						overridePendingTransition(R.anim.in_to_bottom,
								R.anim.out_to_top);
						break;
					case 7:
						// SendBroadSystem(-1) is sent before finishing with result 1, the same
						// call the reconnect dialog's cancel button makes.
						SendBroadSystem(-1);
						if (UserPanel.passCodeState != 0) {
							UserPanel.passCodeState = 2;
						}
						setResult(1);
						finish();
						break;
					default:
					}
				}
				// Read by the long-click handler, which fires from this view's own handling once
				// this listener returns false.
				touch_x = (int) event.getX();
				touch_y = (int) event.getY();
				return false;
			}
		});

		sfh = sfv.getHolder();
		sfh.setFormat(PixelFormat.TRANSLUCENT);
		sfh.addCallback(this);

		// Sent once at creation; the receiver is registered right after, under the three service
		// actions it tells apart by getAction.
		SendBroadSystem(3);
		IntentFilter bi = new IntentFilter(
				"lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
		bi.addCategory(Intent.CATEGORY_DEFAULT);
		messageReceiver = new MessageReceiver();
		localBroadcastManager.registerReceiver(messageReceiver, bi);
		bi = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_SYSTEM");
		bi.addCategory(Intent.CATEGORY_DEFAULT);
		localBroadcastManager.registerReceiver(messageReceiver, bi);
		bi = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
		bi.addCategory(Intent.CATEGORY_DEFAULT);
		localBroadcastManager.registerReceiver(messageReceiver, bi);
		// Clears any meter left in the static field so surfaceCreated builds a fresh one with this
		// activity's infoClass.
		mainPowerMeter = null;

		// The timer thread runs the lockout countdown for the whole activity lifetime and is
		// stopped only in onDestroy.
		mTimerHandlerThread = new HandlerThread("Timer", 8);
		mTimerHandlerThread.start();
		mTimerHandler = new Handler(mTimerHandlerThread.getLooper());
		mTimerHandler.post(timer);
		// Account and push values are loaded here for later use by this activity.
		SharedPreferencesHelper Userpreference = new SharedPreferencesHelper(
				getApplicationContext(), "WEB_API_PREFERENCES");
		account = Userpreference
				.getString("USER_ACCOUNT");
		password = Userpreference
				.getString("USER_PASSWORD");
		old_register_id = Userpreference
				.getString("REGISTER_ID");
		token = Userpreference.getString("USER_PUSH_TOKEN");
	}

	@Override
	protected void onPause() {
		intActiveState = INT_ACTIVE_PAUSE;
		// Stopping the brightness countdown while paused pairs with StartCount in onResume.
		UserPanel.brightness.StopCount();
		UserPanel.brightness.SetInApp(false);
		super.onPause();
	}

	@Override
	protected void onStop() {
		// The gauge thread lives only between onResume and onStop; onResume recreates it when the
		// field is null.
		if (mGaugeHandler != null) {
			mGaugeHandler.removeCallbacks(gaugeRun);
			mGaugeHandlerThread.quit();
			mGaugeHandlerThread = null;
			mGaugeHandler = null;
		}

		System.gc();
		super.onStop();
	}

	int intUpdateCheck = 0;
	int intMapGenset = 0;

	@Override
	protected void onResume() {
		MathFunction.updateLanguage(this,
				UserPanel.mAppConfig
						.ReadInteger("language"));

		intActiveState = INT_ACTIVE_RESUME;
		mContext = this;
		bGaugeRung = false;
		if (mainPowerMeter != null) {
			mainPowerMeter.update = 1;
		}
		UserPanel.brightness.StartCount();
		UserPanel.brightness.SetInApp(true);
		// The handler must exist before surfaceCreated runs, because that callback posts gaugeRun
		// without a null check.
		if (mGaugeHandlerThread == null) {
			mGaugeHandlerThread = new HandlerThread("Gauge",
					Thread.NORM_PRIORITY);
			mGaugeHandlerThread.start();
			mGaugeHandler = new Handler(mGaugeHandlerThread.getLooper());
		}
		// On resume with a meter kept from before, update was just set to 1, so the restarted loop
		// re-runs Init_Surface before drawing.
		if (mainPowerMeter != null) {
			bGaugeRung = true;
			mGaugeHandler.removeCallbacks(gaugeRun);
			mGaugeHandler.postDelayed(gaugeRun, 200);
		}

		// passCodeState 1 means a return from outside, which opens the password screen, request 6;
		// 2 means a return from one of this activity's own screens, and it is reset to 1 so the
		// next outside return prompts again.
		if (UserPanel.passCodeState == 1) {
			UserPanel.passCodeState = 2;
			Intent newIntent = new Intent(this, AppPasswordActivity.class);
			Bundle extras = new Bundle();

			extras.putInt("key_pswd_state", 3);
			newIntent.putExtras(extras);
			startActivityForResult(newIntent, 6);
		} else if (UserPanel.passCodeState == 2)
			UserPanel.passCodeState = 1;
		super.onResume();
	}

	Handler mGaugeHandler;

	HandlerThread mGaugeHandlerThread;

	final Runnable gaugeRun = new Runnable() {
		@Override
		public void run() {
			// Holds the same monitor as surfaceDestroyed, so Destroy never runs while a frame is
			// drawn or the surface is initialised.
			synchronized (GCU100Activity.this) {
			if (mainPowerMeter != null) {
				// The completion listener restarts playback, so the alarm loops until bBuzz is
				// cleared.
				if (infoClass.bBuzz && mMediaPr == null) {
					mMediaPr = new MediaPlayer();
					mMediaPr = MediaPlayer.create(GCU100Activity.this,
							R.raw.alarm_1);
					mMediaPr.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer arg0) {
							arg0.start();
						}
					});
					mMediaPr.start();
				} else if (!infoClass.bBuzz && mMediaPr != null) {
					mMediaPr.stop();
					mMediaPr.release();
					mMediaPr = null;
				}
				// 0x83: surface ready plus both 0x31 and 0x32 data received
				if (mainPowerMeter.update == 0) {
					Canvas canvas = null;
					try {
						// lockCanvas returns null when the surface is not ready, and then that
						// pass draws nothing; the finally block posts only a canvas that was
						// actually locked.
						canvas = sfh.lockCanvas();
						if (canvas != null
								&& (systemMemGCU100.initGCU & 0x83) == 0x83) {
							mainPowerMeter.drawGCU100(canvas);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (canvas != null) {
							sfh.unlockCanvasAndPost(canvas);
						}
					}
				} else if (mainPowerMeter.update == 1) {
					// Initialisation waits for the full 0x83 mask; setting update to 2 first means
					// this branch runs once per request and the draw branch stays idle until
					// update returns to 0.
					if ((systemMemGCU100.initGCU & 0x83) == 0x83) {
						mainPowerMeter.update = 2;
						mainPowerMeter.Init_Surface(GCU100Activity.this,
								systemMemGCU100);
					}
				}
			}
			}

			// The repost is outside the synchronized block, and the pass rate is 20 ms while
			// bGaugeRung stays true.
			if (mGaugeHandler != null && bGaugeRung) {
				mGaugeHandler.postDelayed(gaugeRun, 20);
			}
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		// The activity is marked resumed already on restart; onResume sets the same value again.
		intActiveState = INT_ACTIVE_RESUME;
		super.onRestart();
	}

	
	ProcessDialog processDialog = null;
	boolean f_updateDone = false;
	@Override
	protected void onDestroy() {

		// The receiver is unregistered first so no broadcast reaches a half-torn-down activity.
		localBroadcastManager.unregisterReceiver(messageReceiver);
		if (mMediaPr != null) {
			mMediaPr.stop();
			mMediaPr.release();
			mMediaPr = null;
		}
		mainPowerMeter = null;
		if (mTimerHandler != null) {
			mTimerHandler.removeCallbacks(timer);
			mTimerHandlerThread.quit();
			mTimerHandlerThread = null;
		}
		
		intActiveState = INT_ACTIVE_DESTROY;
		// Touching the brightness controller restarts its countdown as this screen closes.
		UserPanel.brightness.TouchScreen();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any activity result counts as a return from this activity's own child screen, so
		// onResume, which runs next, resets the state to 1 without prompting.
		if (UserPanel.passCodeState != 0) {
			UserPanel.passCodeState = 2;
		}
		
		// Result 2 from a child closes this activity with the same result, so the caller can close
		// in turn.
		switch (resultCode) {
		case 2:
			setResult(2);
			finish();
			break;
		case 12:
			if (UserPanel.passCodeState == 1) {
				UserPanel.passCodeState = 2;
			}
			break;
		}
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is neither consumed nor passed to super, so the default back handling does
		// not finish this activity; leaving goes through the surface control that returns 7.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Ignores callbacks for any other holder.
		if (sfh == holder) {
			bSurfaceCreated = true;
			Canvas canvas = null;
			try {
				// The canvas is locked only so the MainPowerMeterSurface constructor can read it;
				// it is posted back at once in finally.
				canvas = sfh.lockCanvas(null);
				if (mainPowerMeter == null) {
					mainPowerMeter = new MainPowerMeterSurface(
							getBaseContext(), canvas, infoClass);
				}
				// mark the drawing surface as ready
				systemMemGCU100.initGCU |= 0x80;
			} finally {
				if (canvas != null)
					sfh.unlockCanvasAndPost(canvas);
			}
			// Starts the gauge loop if onResume did not, for example when the meter did not exist
			// at resume time.
			if (!bGaugeRung) {
				mGaugeHandler.postDelayed(gaugeRun, 200);
				bGaugeRung = true;
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (holder == sfh) {
			bSurfaceCreated = true;
			// Destroying the meter under the lock and nulling it means the next surfaceCreated
			// builds a new one.
			synchronized (GCU100Activity.this) {
				if (mainPowerMeter != null)
					mainPowerMeter.Destroy();
				mainPowerMeter = null;
			}
		}
	}

	/**
	 * Same action as SendBroadSystem, but with system parameter 5 and the off-mode value in a
	 * second extra.
	 */
	private void SendBroadSystemSwitchMode(int param) {
		Intent intent = new Intent();
		intent.setAction("lansafen.kutai.com.lansafen.action.SYSTEM_MSG");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra("message_input_GCU_SysParam", 5);
		intent.putExtra("message_input_GCU_off_mode", param);
		localBroadcastManager.sendBroadcast(intent);
	}

	/**
	 * Sends a single-integer system request to the service over the local broadcast manager.
	 */
	private void SendBroadSystem(int param) {
		Log.d(TAG, "MESSAGE_SYSTEM_Param:" + param);
		Intent intent = new Intent();
		intent.setAction("lansafen.kutai.com.lansafen.action.SYSTEM_MSG");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra("message_input_GCU_SysParam", param);
		localBroadcastManager.sendBroadcast(intent);
	}

	/**
	 * Runs on the main thread; it feeds the shared frame store and device info that the gauge
	 * thread reads.
	 */
	private class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("lansafen.kutai.com.lansafen.action.SERVICE_SYSTEM".equals(action)) {
				// isAdmin from here gates the three mode buttons in the surface touch handler.
				infoClass.deviceInfo.deviceType = intent.getIntExtra(
						"message_DEVICE_type", 0);
				infoClass.deviceInfo.deviceNum = intent.getIntExtra(
						"message_DEVICE_number", 0);
				infoClass.deviceInfo.deviceTypeName = "GCU-100";
				infoClass.deviceInfo.deviceVersion = intent.getStringExtra(
						"message_service2gcuVersion");
				infoClass.deviceInfo.isAdmin = intent.getBooleanExtra(
						"message_is_admin", false);
				infoClass.deviceInfo.isOwner = intent.getBooleanExtra(
						"message_is_owner", false);


			} else if ("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE"
					.equals(action)) {
				int intOperate = intent.getIntExtra(
						"message_service2gcu_operation", 0);

				// Negative operations control the connection: -4 closes the reconnect dialog, -3
				// opens it, -2 closes the activity; 1 carries a data frame and 2 carries
				// connection counts.
				switch (intOperate) {
				case -4:
					if (processDialog != null){
						processDialog.dismiss();
						processDialog = null;
					}
					break;
				case -3:
					// Checking processDialog for null keeps repeated -3 messages from stacking
					// dialogs.
					if (intActiveState == INT_ACTIVE_RESUME
							&& processDialog == null) {
						processDialog = new ProcessDialog(mContext,
								new ProcessDialog.VDialogClickListener() {

									@Override
									public void BtnClickCancel() {
										SendBroadSystem(-1);
										GCU100Activity.this
												.finish();
									}
								});
						processDialog.setMeg(getString(R.string.dialog_reconnect_device));
						processDialog.show();
					}
					break;

				case -2:
					GCU100Activity.this.finish();
					break;

				case 1:
					// The first int of the buffer selects the frame type; other frame types are
					// ignored.
					int mBuffer[] = intent.getIntArrayExtra(
							"message_service2gcu");
					int mLength = intent.getIntExtra(
							"message_service2gcu1", 0);
					// initGCU bits: 0x01 data 0x31, 0x02 data 0x32, 0x04 info updated, 0x80 surface ready
					switch (mBuffer[0]) {
					case 0x31:
						systemMemGCU100.GetCmd_0x31_rxData(mBuffer);
						systemMemGCU100.initGCU = systemMemGCU100.initGCU
								| 0x01;

						// For example, with initGCU at 0x82, a first 0x31 frame makes it 0x83: bit
						// 0x04 is still clear, so a non-null meter gets 0x04 set (0x87) and update
						// 1, and the mode check below then runs in the same call.
						if ((systemMemGCU100.initGCU & 0x03) == 0x03) {
							if (systemMemGCU100.UpdateInformation(infoClass)
									|| (systemMemGCU100.initGCU & 0x07) != 0x07) {
								if (null != mainPowerMeter) {
									systemMemGCU100.initGCU |= 0x04;
									mainPowerMeter.update = 1;
								}
							}

							// Mode changes are reported only after the surface is ready, both
							// frames have arrived and the info pass has run; intSwitchModeTmp
							// holds the last mode broadcast, so each change is sent once.
							if ((systemMemGCU100.initGCU & 0x87) == 0x87) {
								if (infoClass.intSwitchMode != infoClass.intSwitchModeTmp) {
									infoClass.intSwitchModeTmp = infoClass.intSwitchMode;
									localBroadcastManager.sendBroadcast(SendBroadcastIntent
											.SendBroadSystemSwitchMode(infoClass.intSwitchMode));
									infoClass.f_update = true;
									infoClass.intUpdateDelay = 150;
									// When the reported mode matches the pending request, 0xFF
									// marks that no request is pending.
									if (infoClass.intSwitchMode == infoClass.intSwitchProcess){
										infoClass.intSwitchProcess = 0xFF;
									}
								}
							}
						}
						break;
					case 0x32:
						debugLog.showLogHex(TAG, mBuffer, mLength);
						systemMemGCU100.GetCmd_0x32_rxData(mBuffer);
						systemMemGCU100.initGCU = systemMemGCU100.initGCU
								| 0x02;
						break;
					}
					break;

				case 2:
					int intData = intent.getIntExtra(
							"message_service2gcu", 0);
					int intData1 = intent.getIntExtra(
							"message_service2gcu1", 0);
					// The user counts as connected when either count is positive; both zero, or
					// negative values, count as not connected.
					if (intData > 0 || intData1 > 0) {
						infoClass.connect_user = true;
					} else {
						infoClass.connect_user = false;
					}
					break;
				}
			}
		}
	}

	final Runnable timer = new Runnable() {
		@Override
		public void run() {

			// The countdown advances only while a lockout is active; the runnable reposts itself
			// every 100 ms until onDestroy removes it.
			if (!buttonDelay.isDelay()) {
				buttonDelay.DelayCount();
			}
			mTimerHandler.postDelayed(timer, 100);
		}
	};

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		if (UserPanel.brightness != null)
			UserPanel.brightness.TouchScreen();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		if (UserPanel.brightness != null) {
			UserPanel.brightness.TouchScreen();
		}
		// Returning true consumes every context item after resetting the brightness countdown.
		return true;
	}

	int view_page_position;


}
