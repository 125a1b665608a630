/*
 * Shows and edits the device's voltage settings: phase wiring, nominal voltage with an optional
 * transformer, and the over-voltage and under-voltage thresholds. They appear as a main list
 * beside one detail panel at a time. Values are loaded from Gcu4KActivity.systemMemGCU4K slots 6
 * to 14 into plain fields, changed through the panels and ComputerDialog pop-ups, and repacked
 * with their 0x8000 enable bits in CheckItemValue. Every row change, plus Back and Home, goes
 * through CheckItemValue. When values changed, it offers to save by broadcasting the whole packet,
 * then polls progressValue (fed by ConfigMessageReceiver) on a worker thread. UpdateLayout builds
 * each panel on its first selection and only shows or hides it after that.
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
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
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

/**
 * All editing state lives in fields shared by the UI callbacks. The save worker thread polls
 * progressValue while the main thread writes it, which is why that field is volatile.
 */
public class VoltageSettingActivity extends Activity {

	private final static String TAG = "VoltageSettingActivity";
	Context mContext;
	/**
	 * frameview holds the notification subview and every detail panel, since VoltageSettingLayout
	 * receives it when each panel is built.
	 */
	FrameLayout frameview,frameMain,frameLayoutBottom;
	View viewMain,viewNotification;
	private FrameLayout.LayoutParams params;
	private Animation animationTranslate;
	/**
	 * Pixel text size derived from the main list's row height during its first layout pass. It is
	 * a boxed Float and stays null until that pass has run.
	 */
	Float textSize;
	/**
	 * listMainRowHeight and listPhaseItemHeight are each one seventh of their list's measured
	 * height. The main list's row width and height are passed to its adapter.
	 */
	int listMainRowHeight,listMainRowWidth,listPhaseItemHeight;
	/**
	 * maxPostion counts the real rows read from the resource array. selectPostion is the row whose
	 * panel is showing, starting at 255, which no real row index equals. phasePostion indexes the
	 * phase list, and UpdateMainList labels indexes 0 to 2.
	 */
	int maxPostion,selectPostion,phasePostion;
	/**
	 * voltSecondary is kept without its 0x8000 bit; bTransformer carries that bit separately until
	 * CheckItemValue joins them again.
	 */
	int voltPrimary,voltSecondary;
	boolean bTransformer;
	/**
	 * Thresholds are percentages of voltPrimary, and delays are the numbers shown with "sec". Each
	 * enable flag is stored apart from its value, with the 0x8000 bit cleared.
	 */
	int overVoltWarning,overVoltShutdown,overVoltDelay;
	boolean fOverVoltShutdown,fOverVoltWarning;
	int underVoltWarning,underVoltShutdown,underVoltDelay;
	boolean fUnderVoltShutdown,fUnderVoltWarning;
	/**
	 * Built once, on the first UpdateMainList, and handed to every later adapter.
	 */
	boolean[] listQuick = null;
	ImageView imageVoltReading;
	TextView textViewNominalTransformer,textViewNote,textViewNoTransformer,textViewPrimary;
	TextView textViewSecondary,textOVWarning,textOVWarningValue,textOVShutdown,textOVShutdownValue;
	TextView textOVPermissive, textOVPermissiveValue,textOVAdjustRange,textOVAdjustSec,textUVWarning,textUVWarningValue;
	TextView textUVShutdown,textUVShutdownValue,textUVPermissive, textUVPermissiveValue;
	TextView textUVAdjustRange,textUVAdjustSec;
	FrameLayout framePhase,frameNominal;
	FrameLayout frameOverVoltage,frameUnderVoltage,frameVoltReading;
	/**
	 * Each bundle carries the "str1" and "str2" texts that VoltOverAndUnderSetting receives for
	 * that panel.
	 */
	Bundle bundleOV,bundleUV;
	LinearLayout linearLayoutOVpermissive,linearLayoutUVpermissive;
	SurfaceView surfaceViewNominal,surfaceViewVoltReading;
	Switch switchTransformer,switchOVWarning,switchOVShutdown,switchUVWarning,switchUVShutdown;
	SurfaceHolder surfaceHolderVoltReading,surfaceHolderNominal;
	/**
	 * bitmapNominal is allocated at the nominal surface's size the first time that surface is
	 * created, then reused for every redraw.
	 */
	Bitmap bitmapNominal,bitmapCalibration;
	ListView listMain,listPhase,listNotification;
	SettingMeterSurface smsfNominal,smsfCalibration;
	ImageButton btnBack,btnHome;
	ButtonLongClickCount blcc;
	/**
	 * Only the reconnect dialog uses this field. It is non-null while that dialog is shown, so
	 * repeated reconnect messages do not stack dialogs. The save progress dialog is a separate
	 * local.
	 */
	ProcessDialog processDialog = null;
	/**
	 * The Handler is created while the activity is constructed on the main thread, so Runnables
	 * the save thread posts here run on the UI thread.
	 */
	Handler mHandler = new Handler();
	/**
	 * Written by WriteConfigProgress and polled by the save thread every 100 ms. A value of 100 or
	 * more ends the polling, and 200 is handled as a failed save.
	 */
	volatile int progressValue = 0;
	ConfigMessageReceiver configMessageReceiver;
	LocalBroadcastManager localBroadcastManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen is kept on for as long as this window shows.
		setContentView(R.layout.activity_voltage_setting);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mContext = this;
		localBroadcastManager =  LocalBroadcastManager.getInstance(this);
		frameview = (FrameLayout)findViewById(R.id.FrameView);
		// The notification subview is the first content in frameview. Each UpdateLayout case hides
		// it, and nothing in this class makes it visible again.
		viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
		frameview.addView(viewNotification);
		viewMain = findViewById(R.id.viewSystemSetting);
		
		// The Back button is created now but placed in the title frame later by the frameMain
		// layout callback. Its click leaves through CheckItemValue(254), the same path as the
		// hardware Back key.
		btnBack = new ImageButton(this);
		btnBack.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckItemValue(254);
			}
		});
		
		frameMain = (FrameLayout)findViewById(R.id.frameMain);
		frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            //當viewTreeObserver改變時觸發此方法
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
            	// Removed first so the body runs only on the first layout pass; later passes would
            	// otherwise call setSystemBackButton again.
            	frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    			FrameLayout frameMainTitle = (FrameLayout)viewMain.findViewById(R.id.frameMainTitle);
    			VoltageSettingLayout.setSystemBackButton(VoltageSettingActivity.this, frameMainTitle, btnBack);
            }
        });
		
		listMain = (ListView)viewMain.findViewById(R.id.ListSystemSetting);
		// Row taps go through ListItemClickEvent, which filters padding rows and repeat taps
		// before CheckItemValue.
		listMain.setOnItemClickListener(new ListItemClickEvent());
		listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            //當viewTreeObserver改變時觸發此方法
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
            	// Runs once. The row sizes and textSize computed below are needed by the adapters,
            	// so list building waits for listMain to have a real size.
            	listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            	
            	TextView textTitle = (TextView) viewMain.findViewById(R.id.TextTitle);
    			textTitle.setText(getResources().getString(R.string.voltage_setting_title));
    			
    			// Seven rows fill the list height. For example, a 700 px list gives 100 px rows.
    			listMainRowHeight = listMain.getHeight()/7;
    	        listMainRowWidth = listMain.getWidth();
    	        // The first part is integer math. For a 100 px row, 100*15/51 is 29, and 29*1.3f
    	        // gives a text size of 37.7 px.
    	        textSize = listMainRowHeight*15/51*1.3f;
    	        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
    	        float FontWidth = Layout.getDesiredWidth(textTitle.getText().toString(),0,textTitle.getText().length(),textTitle.getPaint());
    	        // The title is inset by a tenth of the row width. An 800 px row gives an 80 px
    	        // margin and a 720 px title width.
    	        int LeftMargin = (int) ((float)listMainRowWidth*0.1f);
    	        int Width = listMainRowWidth-LeftMargin;
    	        // The measured height is read before new layout parameters are set, so the title
    	        // keeps that height after the reset.
    	        int Height = textTitle.getHeight();
    	        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    					textTitle.setLayoutParams(params);
    					textTitle.setWidth(Width);
    					textTitle.setX(LeftMargin);
    					textTitle.setY(0);
    					textTitle.setHeight(Height);
    	        
    			// Both lists are filled here rather than in onCreate, because they use
    			// listMainRowWidth, listMainRowHeight and textSize computed just above.
    			UpdateMainList();
    			UpdateNotificationList();
    			TextView textViewNotificationTitle = (TextView)viewNotification.findViewById(R.id.textNotificationTitle);
    			textViewNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
    			
            }
        });
		
		listNotification = (ListView)viewNotification.findViewById(R.id.ListNotification);
		
		btnHome = new ImageButton(this);
		btnHome.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 255 is the Home code: CheckItemValue ends it with setResult(1) and finish.
				CheckItemValue(255);
			}
		});
		frameLayoutBottom = (FrameLayout)findViewById(R.id.FrameViewBottom);
		frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            //當viewTreeObserver改變時觸發此方法
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
            	// Runs once, so the Home button is added to the bottom frame only a single time.
            	frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            	
    			int FrameWidth = frameLayoutBottom.getWidth();
    			int FrameHeight = frameLayoutBottom.getHeight();
    			// The button box is scaled from a 1024 by 81 reference. A 2048 by 162 frame gives
    			// x 50, y 26, width 158 and height 108.
    			int y = FrameHeight*13/81;
    			int x = FrameWidth*25/1024;
    			int Width = FrameWidth*79/1024;
    			int Height = FrameHeight*54/81;
    			 SystemFunction.setImageButton(btnHome,x,y,Width,Height);
    			 btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
    	        frameLayoutBottom.addView(btnHome,Width,Height);
            }
        });
		
		blcc = new ButtonLongClickCount();
		
		// 255 matches no real row, so no panel is selected until the user picks one.
		selectPostion = 255;
		// With a loaded memory image the fields come from slots 6 to 14. Without one, the defaults
		// below apply, and CheckItemValue then skips its change check.
		if (Gcu4KActivity.systemMemGCU4K != null) {
			UpdateConfig();
		}else {
			phasePostion = 0;
			voltPrimary = 0;
			voltSecondary = 0;
			phasePostion = 0;
			// Defaults are 110% warning and 115% shutdown for over-voltage, and 90% warning and
			// 85% shutdown for under-voltage. Both delays are 15 and every alarm is enabled;
			// bTransformer keeps its false field default.
			overVoltWarning = 110;
			overVoltShutdown = 115;
			overVoltDelay = 15;
			fOverVoltShutdown = true;
			fOverVoltWarning = true;
			underVoltWarning = 90;
			underVoltShutdown = 85;
			underVoltDelay = 15;
			fUnderVoltShutdown = true;
			fUnderVoltWarning = true;
		}
		// 配置檔案讀取訊息
			configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
				@Override
				public void WriteConfigProgress(int progress) {
					// Only stores the value; the save thread started in CheckItemValue reads it
					// and drives the progress dialog.
					progressValue = progress;
				}
				@Override
				public void Server_disconnect() {
					// Result 2 is the code used when the link ends, both here and when the
					// reconnect dialog is cancelled.
					setResult(2);
					finish();
				}
			
				@Override
				public void ServerReconnectDevice() {
					// A dialog is only created when none is showing, so repeated reconnect
					// messages reuse the open one.
					if (processDialog == null) {
						processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
							@Override
							public void BtnClickCancel() {
								// Cancelling the wait broadcasts the close-service request, then
								// leaves with result 2.
								Intent intent = SendBroadcastIntent.SendBroadCloseService();
								localBroadcastManager.sendBroadcast(intent);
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
					// Dismisses and clears the field, so the next reconnect message can create a
					// fresh dialog.
					if (processDialog != null) {
						processDialog.dismiss();
						processDialog = null;
					}
				}
	
				@Override
				public void getIdle() {
					// Result 1, the same code the Home path returns.
					setResult(1);
					finish();
				}
	
				@Override
				public void UpdateView() {

				}
			});

		// Registered until onDestroy, so a save's progress still arrives while the screen is paused.
		// 註冊配置檔案廣播事件
		IntentFilter configIntentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
		configIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		localBroadcastManager.registerReceiver(configMessageReceiver, configIntentFilter);

		IntentFilter idleIntentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
		idleIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		localBroadcastManager.registerReceiver(configMessageReceiver, idleIntentFilter);

		IntentFilter messageIntentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
		messageIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		localBroadcastManager.registerReceiver(configMessageReceiver, messageIntentFilter);
	}
	
	@Override
	protected void onRestart() {
		// The saved language is reapplied before the list is rebuilt, so the row labels fetched
		// through getResources come out in that language.
		MathFunction.updateLanguage(this,UserPanel.mAppConfig.ReadInteger("language"));
		UpdateMainList();
		super.onRestart();
	}

	@Override
	protected void onPause() {
		// Brightness counting stops while this screen is hidden; onResume starts it again.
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
		// Only result 12 while passCodeState is 1 moves the state to 2. onActivityResult runs
		// before the following onResume, which then resets 2 back to 1 instead of prompting again.
		if ((resultCode == 12) && (UserPanel.passCodeState == 1)) {
			UserPanel.passCodeState = 2;
		}
	}
	
	@Override
	protected void onResume() {
		UserPanel.brightness.StartCount();
		UserPanel.brightness.SetInApp(true);
		// State 1 sets 2 and opens AppPasswordActivity with key_pswd_state 3 and request code 6.
		// If state 2 is seen on the next resume, it returns to 1 without a prompt.
		if (UserPanel.passCodeState == 1) {
			UserPanel.passCodeState = 2;
			Intent intent = new Intent(VoltageSettingActivity.this,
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
		// Only the initial press counts, so one gesture resets the screen timer once.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 重置螢幕計時
			if (UserPanel.brightness != null) {
				UserPanel.brightness.TouchScreen();
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled like the on-screen Back button. super.onKeyDown is not called for this
		// key, so leaving goes through the save check in CheckItemValue.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CheckItemValue(254);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Loads the edit fields from the memory image. Slots 6 to 8 come from getSystemMemGCU4k and
	 * slots 9 to 14 from getSystemConfigGCU4k. It also serves as the discard step when the user
	 * declines to save.
	 */
	void UpdateConfig(){
		phasePostion = Gcu4KActivity.systemMemGCU4K.getSystemMemGCU4k(6);
		voltPrimary = Gcu4KActivity.systemMemGCU4K.getSystemMemGCU4k(7);
		voltSecondary = Gcu4KActivity.systemMemGCU4K.getSystemMemGCU4k(8);
		// Bit 15 of slot 8 is the transformer flag. A raw 0x80DC gives bTransformer true and
		// voltSecondary 0xDC, which is 220.
		bTransformer = (voltSecondary&0x8000)==0x8000;
		voltSecondary &= 0x7fff;
		overVoltWarning = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(9)&0x7FFF;
		overVoltShutdown = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(10)&0x7FFF;
		overVoltDelay = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(11);
		// The enable flags come from bit 15 of the same slots whose low 15 bits hold the
		// percentages.
		fOverVoltShutdown = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(10)&0x8000)==0x8000;
		fOverVoltWarning = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(9)&0x8000)==0x8000;
		underVoltWarning = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(12)&0x7FFF;
		underVoltShutdown = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(13)&0x7FFF;
		underVoltDelay = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(14);
		fUnderVoltShutdown =(Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(13)&0x8000)==0x8000;
		fUnderVoltWarning = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(12)&0x8000)==0x8000;
	}
	
	/**
	 * Single exit and navigation path. selectValue is a row index, 254 for Back or 255 for Home.
	 * When a save is possible and values differ, it asks first; otherwise it goes straight to the
	 * target.
	 */
	void CheckItemValue(int selectValue){
		boolean bIsChange = false;
		// With no memory image, or with settings disabled, bIsChange stays false and the code
		// falls through to plain navigation.
		if ((Gcu4KActivity.systemMemGCU4K != null)&&(Gcu4KActivity.infoClass.bEnableSetting)){
			int TempVoltSecondary;
			int TempOverVoltWarning;
			int TempOverVoltShutdown;
			int TempUnderVoltWarning;
			int TempUnderVoltShutdown;
			// The reverse of UpdateConfig: bit 15 is set again for each enabled item. For example,
			// an enabled 110% warning becomes 110 | 0x8000 = 32878.
			if (bTransformer) {
				TempVoltSecondary = (voltSecondary | 0x8000);
			} else {
				TempVoltSecondary = voltSecondary;
			}
			if (fOverVoltWarning) {
				TempOverVoltWarning = (overVoltWarning | 0x8000);
			} else {
				TempOverVoltWarning = overVoltWarning;
			}
			if (fOverVoltShutdown) {
				TempOverVoltShutdown = (overVoltShutdown | 0x8000);
			} else {
				TempOverVoltShutdown = overVoltShutdown;
			}
			if (fUnderVoltWarning) {
				TempUnderVoltWarning = (underVoltWarning | 0x8000);
			} else {
				TempUnderVoltWarning = underVoltWarning;
			}
			
			if (fUnderVoltShutdown) {
				TempUnderVoltShutdown = (underVoltShutdown | 0x8000);
			} else {
				TempUnderVoltShutdown = underVoltShutdown;
			}
			// The nine packed values go to isConfigChange together with their slot indices 6 to
			// 14, in the same order, and its answer decides whether the save prompt appears.
			bIsChange = Gcu4KActivity.systemMemGCU4K.isConfigChange(new int[]{phasePostion,voltPrimary,TempVoltSecondary,TempOverVoltWarning,TempOverVoltShutdown,overVoltDelay,TempUnderVoltWarning,TempUnderVoltShutdown,underVoltDelay},
					new int[]{6,7,8,9,10,11,12,13,14});
		}
		// The prompt also requires switch mode 2. In any other mode, edits are left behind without
		// a save offer.
		if ((bIsChange) && (Gcu4KActivity.infoClass.intSwitchMode == 2)&&(Gcu4KActivity.infoClass.bEnableSetting)) {
			SaveDialog saveSetting = new SaveDialog(this,getString(R.string.message_dialog_notice),getString(R.string.alertDialog_setting_change),
					new SaveDialog.VDialogClickListener() {
						@Override
						public void BtnClickYES(int select) {
							// The whole packet array is copied, so the broadcast carries a
							// snapshot taken when Yes is pressed.
							int [] warData = new int[Gcu4KActivity.systemMemGCU4K.packetInfo.length];
							System.arraycopy(Gcu4KActivity.systemMemGCU4K.packetInfo.arrays,0, warData,0, warData.length);
							Intent intent = SendBroadcastIntent.SendBroad2ServerWriteConfig(warData);
							// Reset before sending, so a 100 or 200 left from an earlier save
							// cannot end the new polling loop at once.
							progressValue = 0;
							localBroadcastManager.sendBroadcast(intent);
							// A local dialog, distinct from the reconnect dialog field, which
							// ServerIsConnectDevice never touches.
							final ProcessDialog processDialog = new ProcessDialog(VoltageSettingActivity.this);
							processDialog.show();
							//建立一個執行緒,監聽設定情況
								new Thread(new Runnable() {
									@Override
									public void run() {
										// Each pass posts the current value to the dialog on the
										// UI thread, then sleeps 100 ms. The loop continues while
										// progressValue is below 100.
										do {
											// 取得現在畫面的進度
											mHandler.post(new Runnable() {
												@Override
												public void run() {
													processDialog.update(progressValue);
												}
											});
											SystemClock.sleep(100);
											// If the activity is finishing, the thread stops here,
											// and none of the result handling below runs.
											if (VoltageSettingActivity.this.isFinishing())
												return;
										} while(progressValue < 100);
										// After reaching 100 or more, the dialog stays up two more
										// seconds before it is dismissed.
										SystemClock.sleep(2000);
										processDialog.dismiss();
										mHandler.post(new Runnable() {
											@Override
											public void run() {
												// 200 shows the save-failure warning, and Retry runs
												// CheckItemValue(select) again, which can prompt
												// once more. The target page still opens through
												// UpdateCheck, so Back and Home stay on this screen
												// after a failure.
												if (progressValue == 200) {
													WarningDialog dialog = new WarningDialog(VoltageSettingActivity.this, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener1() {
														@Override
														public void BtnClickCancel() {
														}

														@Override
														public void BtnClickRetry() {
															CheckItemValue(select);
														}
													});
													UpdateCheck(select);
												} else if (select == 255) {
													setResult(1);
													finish();
												} else if (select == 254) {
													finish();
												} else {
													UpdateCheck(select);
												}
											}
										});
									}
								}).start();
						}

						@Override
						public void BtnClickNO(int select) {
							// Declining with Back or Home leaves without saving, and the edited
							// fields are simply dropped with the activity.
							if (select == 255) {
								setResult(1);
								finish();
							} else if (select == 254) {
								finish();
							} else {
								// Declining while switching rows reloads the stored values first,
								// so the unsaved edits are lost before the next panel is drawn.
								UpdateConfig();
								UpdateCheck(select);
							}
						}
					},selectValue);
		}else{
			// No save offered: the same three outcomes as a successful save, without the progress
			// dialog.
			if (selectValue == 255){
				setResult(1);
				finish();
			}else if (selectValue == 254){
				finish();
			}else{
				UpdateCheck(selectValue);
			}
		}
	}
	
	/**
	 * Forwards to UpdateLayout; the result paths of CheckItemValue all reach the panels through
	 * here.
	 */
	void UpdateCheck(int select){
		UpdateLayout(select);
	}
	
	/**
	 * Shows the panel for rows 0 to 3 and hides every other panel. Each panel is built on first
	 * use and reused afterwards. Shown values are refreshed from the fields each time, and the
	 * enable state follows switch mode 2 together with bEnableSetting.
	 */
	void UpdateLayout(int select){
		// Stored before UpdateMainList so the rebuilt adapter receives the new selected row.
		selectPostion = select;
		UpdateMainList();
		switch(select){
		case 0:		//phase setting
			// First visit builds the phase panel; listPhaseItemHeight is only known after its
			// layout pass, so the first UpdatePhaseList waits for it.
			if (framePhase == null){
				framePhase = new FrameLayout(this);
				listPhase = new ListView(this);
				VoltageSettingLayout.LayoutPhase(this,frameview,framePhase,listPhase,getString(R.string.voltage_setting_phase));
				listPhase.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					//當viewTreeObserver改變時觸發此方法
					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						listPhase.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						listPhaseItemHeight = listPhase.getHeight()/7;
						UpdatePhaseList();
					}
				});
				listPhase.setOnItemClickListener(new PhaseListItemClickEvent());
			}else{
				// Later visits rebuild the list, so the tick follows phasePostion even after
				// UpdateConfig reloaded it.
				framePhase.setVisibility(View.VISIBLE);
				UpdatePhaseList();
			}
			// The phase panel's direct children are enabled only in switch mode 2 with settings
			// enabled.
			for (int i = 0; i < framePhase.getChildCount(); i++) {
				View view = framePhase.getChildAt(i);
				view.setEnabled((Gcu4KActivity.infoClass.intSwitchMode == 2)&&(Gcu4KActivity.infoClass.bEnableSetting));
			}
			if (frameNominal !=null){
				frameNominal.setVisibility(View.GONE);
			}
			if (viewNotification !=null){
				viewNotification.setVisibility(View.GONE);
			}
			if (frameUnderVoltage != null){
				frameUnderVoltage.setVisibility(View.GONE);
			}
			if (frameOverVoltage != null){
				frameOverVoltage.setVisibility(View.GONE);
			}
			if (frameVoltReading != null){
				frameVoltReading.setVisibility(View.GONE);
			}
			// The two surface views get their own visibility calls in addition to their frames
			// being hidden.
			if (surfaceViewNominal != null){
				surfaceViewNominal.setVisibility(View.GONE);
			}
			if (surfaceViewVoltReading != null){
				surfaceViewVoltReading.setVisibility(View.GONE);
			}
			break;
		case 1:		//rated voltage setting
			// First visit builds the nominal panel: gauge surface, transformer switch and three
			// value fields whose dialogs write voltPrimary or voltSecondary.
			if (frameNominal == null){
				frameNominal = new FrameLayout(this);
				textViewNominalTransformer = new TextView(this);
				textViewNote = new TextView(this);
				surfaceViewNominal = new SurfaceView(this);
				// The surface is drawn above the window and given a translucent format, so the
				// gauge shows over the panel without an opaque background.
				surfaceViewNominal.setZOrderOnTop(true);
				surfaceHolderNominal = surfaceViewNominal.getHolder();
				surfaceHolderNominal.setFormat(PixelFormat.TRANSLUCENT);      // 設置格式為透明
				surfaceHolderNominal.addCallback(new SurfaceHolder.Callback() {
					@Override
					public void surfaceCreated(SurfaceHolder holder) {
						// Only the nominal surface's own holder is drawn here.
						if (holder == surfaceHolderNominal) {
							Canvas canvas = null;
							try {
								canvas = holder.lockCanvas();
								int width = canvas.getWidth();
								int height = canvas.getHeight();
								// The bitmap is sized on the first surface creation and kept after
								// that.
								if (bitmapNominal == null) {
									bitmapNominal = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
								}
								Canvas x = new Canvas(bitmapNominal);
								// The gauge object is created once, with the loaded memory image,
								// and reused by every later redraw.
								if (smsfNominal == null) {
									smsfNominal = new SettingMeterSurface(VoltageSettingActivity.this, x, 27, 200, 227, Gcu4KActivity.systemMemGCU4K);
								}
								// Drawing order: InitGauge paints into the off-screen bitmap, the
								// bitmap is copied to the surface, then drawGauge draws
								// voltPrimary on top.
								smsfNominal.InitGauge(VoltageSettingActivity.this, x, voltPrimary,SettingMeterSurface.GaugeType.GAUGE_VOLT_PHASE_AVER);
								canvas.drawBitmap(bitmapNominal, 0, 0, null);
								smsfNominal.drawGauge(canvas,voltPrimary);
							} finally {
								// The canvas is posted only when lockCanvas returned one.
								if (canvas != null)
									holder.unlockCanvasAndPost(canvas);
							}
						}
					}

					@Override
					public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
					}

					@Override
					public void surfaceDestroyed(SurfaceHolder holder) {
					}
				});
				switchTransformer = new Switch(this);
				switchTransformer.setChecked(bTransformer);
				textViewNoTransformer = new TextView(this);
				textViewNoTransformer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 重置螢幕計時
						if (UserPanel.brightness != null) {
							UserPanel.brightness.TouchScreen();
						}

						// Without a transformer the entered number is stored in voltPrimary
						// unchanged and shown with a "V" suffix.
						new ComputerDialog(VoltageSettingActivity.this, new ComputerDialog.VDialogClickListener() {

							@Override
							public void ComputerDone(boolean enable, int num, int log, int interface_type) {
								if (enable) {
									voltPrimary = num;
									textViewNoTransformer.setText(num + "V");
									Canvas canvas = null;
									try {
										// After a new value the gauge is redrawn the same way as
										// in surfaceCreated, reusing bitmapNominal and
										// smsfNominal.
										canvas = surfaceHolderNominal.lockCanvas();
										Canvas x = new Canvas(bitmapNominal);
										smsfNominal.InitGauge(VoltageSettingActivity.this, x, voltPrimary,SettingMeterSurface.GaugeType.GAUGE_VOLT_PHASE_AVER);
										canvas.drawBitmap(bitmapNominal, 0, 0, null);
										smsfNominal.drawGauge(canvas,voltPrimary);
									} finally {
										if (canvas != null)
											surfaceHolderNominal.unlockCanvasAndPost(canvas);
									}

									UpdateMainList();
								}
							}
						},500,100).show(VoltageSettingActivity.this.textViewNoTransformer);
					}
				});
				textViewPrimary = new TextView(this);
				textViewPrimary.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        // 重置螢幕計時
                        if (UserPanel.brightness != null) {
                            UserPanel.brightness.TouchScreen();
                        }

						new ComputerDialog(VoltageSettingActivity.this,new ComputerDialog.VDialogClickListener() {
							@Override
							public void ComputerDone(boolean enable,int primaryVoltage, int power, int interface_type) {
								if (enable) {
									// voltPrimary holds whatever SystemFunction.getKUnit returns
									// for the entered number, and getStringKUnit formats that
									// stored value back for display.
									voltPrimary = SystemFunction.getKUnit(primaryVoltage);
									textViewPrimary.setText(SystemFunction.getStringKUnit(voltPrimary) + "V");
									Canvas canvas = null;
									try {
										canvas = surfaceHolderNominal.lockCanvas();
										Canvas x = new Canvas(bitmapNominal);
										smsfNominal.InitGauge(VoltageSettingActivity.this, x, voltPrimary,SettingMeterSurface.GaugeType.GAUGE_VOLT_PHASE_AVER);
										canvas.drawBitmap(bitmapNominal, 0, 0, null);
										smsfNominal.drawGauge(canvas, voltPrimary);
									} finally {
										if (canvas != null)
											surfaceHolderNominal.unlockCanvasAndPost(canvas);
									}
									UpdateMainList();
								}
							}
						},35000,100).show(VoltageSettingActivity.this.textViewPrimary);

					}
				});
				textViewSecondary = new TextView(this);
				textViewSecondary.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        // 重置螢幕計時
                        if (UserPanel.brightness != null) {
                            UserPanel.brightness.TouchScreen();
                        }

						new ComputerDialog(VoltageSettingActivity.this, new ComputerDialog.VDialogClickListener() {
							@Override
							public void ComputerDone(boolean enable, int num, int log, int interface_type) {
								if (enable) {
									// The secondary value changes no gauge, since the gauge draws
									// voltPrimary only.
									voltSecondary = num;
									textViewSecondary.setText(num + "V");
									UpdateMainList();
								}
							}
						},500,100).show(VoltageSettingActivity.this.textViewSecondary);
					}
				});
				
				// The code below depends on the child order LayoutNominal produces: child 1 is the
				// help button, and children 7 and 8 are swapped by the transformer switch.
				VoltageSettingLayout.LayoutNominal(this,frameview,frameNominal,textViewNominalTransformer,textViewNote,switchTransformer,surfaceViewNominal,textViewNoTransformer,textViewPrimary,textViewSecondary);
				ImageButton imageButtonHelp = (ImageButton)frameNominal.getChildAt(1);
				imageButtonHelp.setOnClickListener(new ImageButton.OnClickListener(){
					@Override
					public void onClick(View v) {
						// 重置螢幕計時
						if (UserPanel.brightness != null) {
							UserPanel.brightness.TouchScreen();
						}
						TypedArray id = getResources().obtainTypedArray(R.array.help_nominal_voltage_array_id);
						HelpDialog dialog = new HelpDialog(VoltageSettingActivity.this, id, new HelpDialog.VDialogDismiss() {
							@Override
							public void Dismiss() {
								// 重置螢幕計時
								if (UserPanel.brightness != null) {
									UserPanel.brightness.TouchScreen();
								}
							}
						});
						dialog.Show();
					}
				});
				// Child 7 is shown with a transformer and child 8 without one. The hidden one is
				// INVISIBLE, not GONE, so it keeps its space.
				View textViewX = frameNominal.getChildAt(8);
				View textViewY = frameNominal.getChildAt(7);
				if (bTransformer) {
					textViewY.setVisibility(View.VISIBLE);
					textViewNote.setText(getString(R.string.voltage_setting_nominal_transformer_secondary_voltage));
					textViewX.setVisibility(View.INVISIBLE);
				} else {
					textViewNote.setText(getString(R.string.voltage_setting_nominal_display_rms_reading));
					textViewY.setVisibility(View.INVISIBLE);
					textViewX.setVisibility(View.VISIBLE);
				}
				textViewNoTransformer.setText(voltPrimary + "V");
				textViewPrimary.setText(SystemFunction.getStringKUnit(voltPrimary) + "V");
				textViewSecondary.setText(voltSecondary + "V");
				
				// Any toggle resets both voltages to 220 before the new mode is shown. With a
				// transformer, for example, both the primary and secondary then read 220V.
				switchTransformer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// 重置螢幕計時
						if (UserPanel.brightness != null) {
							UserPanel.brightness.TouchScreen();
						}
						View textViewX = frameNominal.getChildAt(8);
						View textViewY = frameNominal.getChildAt(7);
						voltPrimary = 220;
						voltSecondary = 220;
						bTransformer = isChecked;
						if (bTransformer) {
							textViewY.setVisibility(View.VISIBLE);
							textViewNote.setText(getString(R.string.voltage_setting_nominal_transformer_secondary_voltage));
							textViewX.setVisibility(View.INVISIBLE);
						} else {
							textViewNote.setText(getString(R.string.voltage_setting_nominal_display_rms_reading));
							textViewY.setVisibility(View.INVISIBLE);
							textViewX.setVisibility(View.VISIBLE);
							voltPrimary = 220;
							voltSecondary = 220;
						}
						textViewNoTransformer.setText(voltPrimary + "V");
						textViewPrimary.setText(SystemFunction.getStringKUnit(voltPrimary) + "V");
						textViewSecondary.setText(voltSecondary + "V");
						Canvas canvas = null;
						try {
							canvas = surfaceHolderNominal.lockCanvas();
							Canvas x = new Canvas(bitmapNominal);
							smsfNominal.InitGauge(VoltageSettingActivity.this, x, voltPrimary,SettingMeterSurface.GaugeType.GAUGE_VOLT_PHASE_AVER);
							canvas.drawBitmap(bitmapNominal, 0, 0, null);
							smsfNominal.drawGauge(canvas,voltPrimary);
						} finally {
							if (canvas != null)
								surfaceHolderNominal.unlockCanvasAndPost(canvas);
						}
						UpdateMainList();
					}
				});
				
			}else{
				frameNominal.setVisibility(View.VISIBLE);
				surfaceViewNominal.setVisibility(View.VISIBLE);
				surfaceViewNominal.setZOrderOnTop(true);
				// The listener is detached while the switch is set to bTransformer; otherwise the
				// restore would fire it and overwrite both voltages with 220.
				switchTransformer.setOnCheckedChangeListener(null);
				switchTransformer.setChecked(bTransformer);
				switchTransformer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// 重置螢幕計時
						if (UserPanel.brightness != null) {
							UserPanel.brightness.TouchScreen();
						}
						View textViewX = frameNominal.getChildAt(8);
						View textViewY = frameNominal.getChildAt(7);
						voltPrimary = 220;
						voltSecondary = 220;
						bTransformer = isChecked;
						if (bTransformer) {
							textViewY.setVisibility(View.VISIBLE);
							textViewNote.setText(getString(R.string.voltage_setting_nominal_transformer_secondary_voltage));
							textViewX.setVisibility(View.INVISIBLE);
						} else {
							textViewNote.setText(getString(R.string.voltage_setting_nominal_display_rms_reading));
							textViewY.setVisibility(View.INVISIBLE);
							textViewX.setVisibility(View.VISIBLE);
							voltPrimary = 220;
							voltSecondary = 220;
						}
						textViewNoTransformer.setText(voltPrimary + "V");
						textViewPrimary.setText(SystemFunction.getStringKUnit(voltPrimary) + "V");
						textViewSecondary.setText(voltSecondary + "V");
						Canvas canvas = null;
						try {
							canvas = surfaceHolderNominal.lockCanvas();
							Canvas x = new Canvas(bitmapNominal);
							smsfNominal.InitGauge(VoltageSettingActivity.this, x, voltPrimary,SettingMeterSurface.GaugeType.GAUGE_VOLT_PHASE_AVER);
							canvas.drawBitmap(bitmapNominal, 0, 0, null);
							smsfNominal.drawGauge(canvas,voltPrimary);
						} finally {
							if (canvas != null)
								surfaceHolderNominal.unlockCanvasAndPost(canvas);
						}
						
						UpdateMainList();
					}
				});
				
				View textViewX = frameNominal.getChildAt(8);
				View textViewY = frameNominal.getChildAt(7);
				if (bTransformer) {
					textViewY.setVisibility(View.VISIBLE);
					textViewNote.setText(getString(R.string.voltage_setting_nominal_transformer_secondary_voltage));
					textViewX.setVisibility(View.INVISIBLE);
				} else {
					textViewNote.setText(getString(R.string.voltage_setting_nominal_display_rms_reading));
					textViewY.setVisibility(View.INVISIBLE);
					textViewX.setVisibility(View.VISIBLE);
				}
				textViewNoTransformer.setText(voltPrimary + "V");
				textViewPrimary.setText(SystemFunction.getStringKUnit(voltPrimary) + "V");
				textViewSecondary.setText(voltSecondary + "V");
			}
			
			// The whole nominal panel is enabled or disabled by mode; the lines below then
			// re-enable the help button and set the value texts black.
			if (Gcu4KActivity.infoClass.intSwitchMode == 2&&(Gcu4KActivity.infoClass.bEnableSetting)) {
				VoltageSettingLayout.setViewEnableOrDisable(frameNominal, true);
			} else {
				VoltageSettingLayout.setViewEnableOrDisable(frameNominal, false);
			}
			// The help button stays usable even when the settings are locked.
			View childView = frameNominal.getChildAt(1);
			childView.setEnabled(true);
			textViewNoTransformer.setTextColor(Color.BLACK);
			textViewPrimary.setTextColor(Color.BLACK);
			textViewSecondary.setTextColor(Color.BLACK);
			if (framePhase !=null){
				framePhase.setVisibility(View.GONE);
			}
			if (viewNotification !=null){
				viewNotification.setVisibility(View.GONE);
			}
			if (frameUnderVoltage != null){
				frameUnderVoltage.setVisibility(View.GONE);
			}
			if (frameOverVoltage != null){
				frameOverVoltage.setVisibility(View.GONE);
			}
			if (frameVoltReading != null){
				frameVoltReading.setVisibility(View.GONE);
			}
			if (surfaceViewVoltReading != null){
				surfaceViewVoltReading.setVisibility(View.GONE);
			}
			break;
		case 2:		//Over voltage
			// First visit builds the over-voltage panel; the layout helper and switch logic are
			// shared in shape with the under-voltage case.
			if (frameOverVoltage == null){				
				bundleOV = new Bundle();
			    bundleOV.putString("str1",getString(R.string.voltage_setting_over_volt_adjust_range));
			    bundleOV.putString("str2", getString(R.string.voltage_setting_over_volt_all_disable));
				frameOverVoltage = new FrameLayout(this);
				textOVWarning = new TextView(this);
				textOVWarningValue = new TextView(this);
				textOVWarningValue.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 重置螢幕計時
						if (UserPanel.brightness != null) {
							UserPanel.brightness.TouchScreen();
						}
						
						new ComputerDialog(VoltageSettingActivity.this, new ComputerDialog.VDialogClickListener() {
							@Override
							public void ComputerDone(boolean enable, int num, int power, int interface_type) {
								if (enable) {
									overVoltWarning = num;
									// The volts in brackets are voltPrimary times the percentage
									// over 100, in integer math. With 220 and 110, that gives 242.
									int textValue = (voltPrimary * overVoltWarning )/100;
									String warning = overVoltWarning + "%("+ SystemFunction.getStringKUnit(textValue) +"V)";
									SystemFunction.setTextViewString(textOVWarningValue,textSize,warning);
									UpdateMainList();
								}
							}
						},120,101).show(VoltageSettingActivity.this.textOVWarningValue);
					}
				});
				switchOVWarning = new Switch(this);
				textOVShutdown = new TextView(this);
				textOVShutdownValue = new TextView(this);
				textOVShutdownValue.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 重置螢幕計時
						if (UserPanel.brightness != null) {
							UserPanel.brightness.TouchScreen();
						}
						new ComputerDialog(VoltageSettingActivity.this,new ComputerDialog.VDialogClickListener() {
							@Override
							public void ComputerDone(boolean enable,int num, int power, int interface_type) {
								if (enable) {
									overVoltShutdown = num;
									// With 220 and 115, that gives 253, shown here without
									// getStringKUnit formatting.
									int textValue = (voltPrimary * overVoltShutdown )/100;
									String textShutDown = overVoltShutdown+"%("+ textValue +"V)";
									textOVShutdownValue.setText(textShutDown);
									UpdateMainList();
								}
							}
						},120,101).show(VoltageSettingActivity.this.textOVShutdownValue);
					}
				});
				switchOVShutdown = new Switch(this);
				textOVPermissive = new TextView(this);
				textOVPermissiveValue = new TextView(this);
				textOVPermissiveValue.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 重置螢幕計時
						if (UserPanel.brightness != null) {
							UserPanel.brightness.TouchScreen();
						}
						
						new ComputerDialog(VoltageSettingActivity.this, new ComputerDialog.VDialogClickListener() {
							@Override
							public void ComputerDone(boolean enable, int num, int power, int interface_type) {
								if (enable) {
									// The delay value is stored as entered and shown with a "sec"
									// suffix.
									overVoltDelay = num;
									textOVPermissiveValue.setText(overVoltDelay+"sec");
									UpdateMainList();
								}
							}
						},99,1).show(VoltageSettingActivity.this.textOVPermissiveValue);
					}
				});
				textOVAdjustRange = new TextView(this);
				textOVAdjustSec = new TextView(this);
				linearLayoutOVpermissive = new LinearLayout(this);
				// Labels come from the over-voltage string array; the under-voltage case passes
				// its own array to the same helper.
				VoltageSettingLayout.LayoutOverOrUnderVoltage(this,frameview,frameOverVoltage,textOVWarning,textOVWarningValue,switchOVWarning,textOVShutdown,textOVShutdownValue,
						switchOVShutdown,textOVPermissive,textOVPermissiveValue,linearLayoutOVpermissive,textOVAdjustRange,textOVAdjustSec,
						getResources().getStringArray(R.array.voltage_setting_over_voltage));
				// Child 1 of the frame is taken to be the help button, as in the nominal panel.
				ImageButton imageButtonHelp = (ImageButton)frameOverVoltage.getChildAt(1);
				imageButtonHelp.setOnClickListener(new ImageButton.OnClickListener(){
					@Override
					public void onClick(View v) {
						// 重置螢幕計時
						if (UserPanel.brightness != null) {
							UserPanel.brightness.TouchScreen();
						}
						TypedArray id = getResources().obtainTypedArray(R.array.help_over_voltage_array_id);
						HelpDialog dialog = new HelpDialog(VoltageSettingActivity.this, id, new HelpDialog.VDialogDismiss() {
							@Override
							public void Dismiss() {
								// 重置螢幕計時
								if (UserPanel.brightness != null) {
									UserPanel.brightness.TouchScreen();
								}
							}
						});
						dialog.Show();
					}
				});
				
				switchOVWarning.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// 重置螢幕計時
						if (UserPanel.brightness != null) {
							UserPanel.brightness.TouchScreen();
						}
						
					    // Each switch stores its flag and passes both flags of this pair to
					    // VoltOverAndUnderSetting, so the shared texts reflect both switches.
					    fOverVoltWarning = isChecked;
					    SystemFunction.VoltOverAndUnderSetting(VoltageSettingActivity.this,fOverVoltWarning,fOverVoltShutdown,textOVWarning,
					    		textOVWarningValue,textOVShutdown,textOVShutdownValue,textOVPermissive,textOVPermissiveValue,
					    		linearLayoutOVpermissive,textOVAdjustRange,textOVAdjustSec,bundleOV);
					    UpdateMainList();
					}
				});
				
				switchOVShutdown.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// 重置螢幕計時
						if (UserPanel.brightness != null) {
							UserPanel.brightness.TouchScreen();
						}
						
						fOverVoltShutdown = isChecked;
						SystemFunction.VoltOverAndUnderSetting(VoltageSettingActivity.this,fOverVoltWarning,fOverVoltShutdown,textOVWarning,
								textOVWarningValue,textOVShutdown,textOVShutdownValue,textOVPermissive,textOVPermissiveValue,
								linearLayoutOVpermissive,textOVAdjustRange,textOVAdjustSec,bundleOV);
					    UpdateMainList();
					}
				});
			}else{
				frameOverVoltage.setVisibility(View.VISIBLE);
			}
			
			
			// Recomputed on every visit, because voltPrimary may have changed on the nominal panel
			// since this panel was last shown.
			int textValue = (voltPrimary * overVoltWarning )/100;
			textOVWarningValue.setText(overVoltWarning+"%("+ SystemFunction.getStringKUnit(textValue) +"V)");
			int textValue2 = (voltPrimary * overVoltShutdown )/100;
			textOVShutdownValue.setText(overVoltShutdown+"%("+ SystemFunction.getStringKUnit(textValue2) +"V)");
			textOVPermissiveValue.setText(overVoltDelay+"sec");
			// Listeners are already attached, so a changed state fires them. They then store the
			// same flag and refresh the list.
			switchOVWarning.setChecked(fOverVoltWarning);
			switchOVShutdown.setChecked(fOverVoltShutdown);
			SystemFunction.VoltOverAndUnderSetting(this,fOverVoltWarning,fOverVoltShutdown,textOVWarning,
	    			textOVWarningValue,textOVShutdown,textOVShutdownValue,textOVPermissive,textOVPermissiveValue,
	    			linearLayoutOVpermissive,textOVAdjustRange,textOVAdjustSec,bundleOV);
			
			if ((Gcu4KActivity.infoClass.intSwitchMode == 2)&&(Gcu4KActivity.infoClass.bEnableSetting)) {
				VoltageSettingLayout.setViewEnableOrDisable(frameOverVoltage, true);
			} else {
				VoltageSettingLayout.setViewEnableOrDisable(frameOverVoltage, false);
			}
			// The help button stays enabled when the rest of the panel is locked.
			View childView2 = frameOverVoltage.getChildAt(1);
			childView2.setEnabled(true);
			
			textOVPermissiveValue.setTextColor(Color.BLACK);
			textOVShutdownValue.setTextColor(Color.BLACK);
			textOVWarningValue.setTextColor(Color.BLACK);
			
			if (framePhase !=null){
				framePhase.setVisibility(View.GONE);
			}
			if (viewNotification !=null){
				viewNotification.setVisibility(View.GONE);
			}
			if (frameNominal !=null){
				frameNominal.setVisibility(View.GONE);
			}
			if (frameUnderVoltage != null){
				frameUnderVoltage.setVisibility(View.GONE);
			}
			if (frameVoltReading != null){
				frameVoltReading.setVisibility(View.GONE);
			}
			if (surfaceViewNominal != null){
				surfaceViewNominal.setVisibility(View.GONE);
			}
			if (surfaceViewVoltReading != null){
				surfaceViewVoltReading.setVisibility(View.GONE);
			}
			break;
		case 3:		//Under voltage setting
			if (frameUnderVoltage == null){
				
				// First visit builds the under-voltage panel with its own bundle texts and string
				// array.
				bundleUV = new Bundle();
				bundleUV.putString("str1",getString(R.string.voltage_setting_under_volt_adjust_range));
			    bundleUV.putString("str2", getString(R.string.voltage_setting_under_volt_all_disable));
				frameUnderVoltage = new FrameLayout(this);
				textUVWarning = new TextView(this);
				textUVWarningValue = new TextView(this);
				textUVWarningValue.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 重置螢幕計時
						if (UserPanel.brightness != null) {
							UserPanel.brightness.TouchScreen();
						}
						new ComputerDialog(VoltageSettingActivity.this,new ComputerDialog.VDialogClickListener() {
							@Override
							public void ComputerDone(boolean enable,int num, int power, int interface_type) {
								if (enable) {
									underVoltWarning = num;
									// With 220 and 90, the bracket shows 198V; with 85, it shows
									// 187V.
									int textValue = (voltPrimary * underVoltWarning )/100;
									textUVWarningValue.setText(underVoltWarning+"%("+ textValue +"V)");
									UpdateMainList();
								}
							}
						},99,80).show(VoltageSettingActivity.this.textUVWarningValue);
					}
				});
				switchUVWarning = new Switch(this);
				textUVShutdown = new TextView(this);
				textUVShutdownValue = new TextView(this);
				textUVShutdownValue.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 重置螢幕計時
						if (UserPanel.brightness != null) {
							UserPanel.brightness.TouchScreen();
						}
						new ComputerDialog(VoltageSettingActivity.this,new ComputerDialog.VDialogClickListener() {
							@Override
							public void ComputerDone(boolean enable,int num, int power, int interface_type)  {
								if (enable) {
									underVoltShutdown = num;
									int textValue = (voltPrimary * underVoltShutdown )/100;
									textUVShutdownValue.setText(underVoltShutdown+"%("+ textValue +"V)");
									UpdateMainList();
								}
							}
						},99,80).show(VoltageSettingActivity.this.textUVShutdownValue);
					}
				});
				switchUVShutdown = new Switch(this);
				textUVPermissive = new TextView(this);
				textUVPermissiveValue = new TextView(this);
				textUVPermissiveValue.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 重置螢幕計時
						if (UserPanel.brightness != null) {
							UserPanel.brightness.TouchScreen();
						}
						new ComputerDialog(VoltageSettingActivity.this,new ComputerDialog.VDialogClickListener() {
							@Override
							public void ComputerDone(boolean enable,int num, int power, int interface_type)  {
								if (enable) {
									underVoltDelay = num;
									textUVPermissiveValue.setText(underVoltDelay+"sec");
									UpdateMainList();
								}
							}
						},99,1).show(VoltageSettingActivity.this.textUVPermissiveValue);
					}
				});
				textUVAdjustRange = new TextView(this);
				textUVAdjustSec = new TextView(this);
				linearLayoutUVpermissive = new LinearLayout(this);
				VoltageSettingLayout.LayoutOverOrUnderVoltage(this,frameview,frameUnderVoltage,textUVWarning,textUVWarningValue,switchUVWarning,textUVShutdown,textUVShutdownValue,switchUVShutdown,
						textUVPermissive,textUVPermissiveValue,linearLayoutUVpermissive,textUVAdjustRange,textUVAdjustSec,getResources().getStringArray(R.array.voltage_setting_under_voltage));
				ImageButton imageButtonHelp = (ImageButton)frameUnderVoltage.getChildAt(1);
				imageButtonHelp.setOnClickListener(new ImageButton.OnClickListener(){
					@Override
					public void onClick(View v) {
						// 重置螢幕計時
						if (UserPanel.brightness != null) {
							UserPanel.brightness.TouchScreen();
						}
						
						TypedArray id = getResources().obtainTypedArray(R.array.help_under_voltage_array_id);
						HelpDialog dialog = new HelpDialog(VoltageSettingActivity.this, id, new HelpDialog.VDialogDismiss() {
							@Override
							public void Dismiss() {
								// 重置螢幕計時
								if (UserPanel.brightness != null) {
									UserPanel.brightness.TouchScreen();
								}
							}
						});
						dialog.Show();
					}
				});
				
				switchUVWarning.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// 重置螢幕計時
						if (UserPanel.brightness != null) {
							UserPanel.brightness.TouchScreen();
						}
						
						// The same pattern as the over-voltage switches, using the under-voltage
						// flags and bundleUV.
						fUnderVoltWarning = isChecked;
						SystemFunction.VoltOverAndUnderSetting(VoltageSettingActivity.this,fUnderVoltWarning,fUnderVoltShutdown,textUVWarning,
					    		textUVWarningValue,textUVShutdown,textUVShutdownValue,textUVPermissive,textUVPermissiveValue,
					    		linearLayoutUVpermissive,textUVAdjustRange,textUVAdjustSec,bundleUV);
						UpdateMainList();
					}
				});
				
				switchUVShutdown.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// 重置螢幕計時
						if (UserPanel.brightness != null) {
							UserPanel.brightness.TouchScreen();
						}
						
						fUnderVoltShutdown = isChecked;
						SystemFunction.VoltOverAndUnderSetting(VoltageSettingActivity.this,fUnderVoltWarning,fUnderVoltShutdown,textUVWarning,
					    		textUVWarningValue,textUVShutdown,textUVShutdownValue,textUVPermissive,textUVPermissiveValue,
					    		linearLayoutUVpermissive,textUVAdjustRange,textUVAdjustSec,bundleUV);
						UpdateMainList();
					}
				});
			}else{
				frameUnderVoltage.setVisibility(View.VISIBLE);
			}
			
			
			// Refreshed from the fields on each visit, for the same reason as the over-voltage
			// values.
			int textUVValue = (voltPrimary * underVoltWarning )/100;
			textUVWarningValue.setText(underVoltWarning+"%("+ SystemFunction.getStringKUnit(textUVValue) +"V)");
			int textUVValue2 = (voltPrimary * underVoltShutdown )/100;
			textUVShutdownValue.setText(underVoltShutdown+"%("+ SystemFunction.getStringKUnit(textUVValue2) +"V)");
			textUVPermissiveValue.setText(underVoltDelay+"sec");
			switchUVWarning.setChecked(fUnderVoltWarning);
			switchUVShutdown.setChecked(fUnderVoltShutdown);
			SystemFunction.VoltOverAndUnderSetting(this,fUnderVoltWarning,fUnderVoltShutdown,textUVWarning,
	    			textUVWarningValue,textUVShutdown,textUVShutdownValue,textUVPermissive,textUVPermissiveValue,
	    			linearLayoutUVpermissive,textUVAdjustRange,textUVAdjustSec,bundleUV);
			
			if ((Gcu4KActivity.infoClass.intSwitchMode == 2)&&(Gcu4KActivity.infoClass.bEnableSetting)) {
				VoltageSettingLayout.setViewEnableOrDisable(frameUnderVoltage, true);
			} else {
				VoltageSettingLayout.setViewEnableOrDisable(frameUnderVoltage, false);
			}
			View childView3 = frameUnderVoltage.getChildAt(1);
			childView3.setEnabled(true);
			
			textUVPermissiveValue.setTextColor(Color.BLACK);
			textUVShutdownValue.setTextColor(Color.BLACK);
			textUVWarningValue.setTextColor(Color.BLACK);
			
			if (framePhase !=null){
				framePhase.setVisibility(View.GONE);
			}
			if (viewNotification !=null){
				viewNotification.setVisibility(View.GONE);
			}
			if (frameNominal !=null){
				frameNominal.setVisibility(View.GONE);
			}
			if (frameOverVoltage != null){
				frameOverVoltage.setVisibility(View.GONE);
			}
			if (frameVoltReading != null){
				frameVoltReading.setVisibility(View.GONE);
			}
			if (surfaceViewNominal != null){
				surfaceViewNominal.setVisibility(View.GONE);
			}
			if (surfaceViewVoltReading != null){
				surfaceViewVoltReading.setVisibility(View.GONE);
			}
			break;

			}
		}
	
	/**
	 * Rebuilds the main list adapter from the resource array and the current fields. It is called
	 * after almost every edit, so the summary column follows unsaved changes.
	 */
	void UpdateMainList(){
		TypedArray index = getResources().obtainTypedArray(R.array.gcu4k_config_setting_voltage_c01_onsite);
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		// The number of real rows; taps at or beyond it are ignored by ListItemClickEvent.
		maxPostion = index.length();
		for (int i = 0; i < maxPostion; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("TextDescript",  getResources().getString(index.getResourceId(i, 0)));
			map.put("TextValue", ">");
			switch(i){
			case 0:	//Phase
				// Phase indexes other than 0 to 2 keep the default ">" text.
				switch(phasePostion){
				case 0:		//3P4W
					map.put("TextValue", "3P4W");
					break;
				case 1:		//3P3W
					map.put("TextValue", "3P3W");
					break;
				case 2:		//1P2W
					map.put("TextValue", "1P2W");
					break;
					}
				break;
			case 1:
				map.put("TextValue",SystemFunction.getStringKUnit(voltPrimary) + "V");
				break;
			case 2:		//Over voltage
				// Shutdown takes precedence: with both enabled, the row shows the shutdown
				// percentage; with neither, it shows the disable string.
				if (fOverVoltShutdown){
					int textUVValue = (voltPrimary * overVoltShutdown )/100;
					String textValue = overVoltShutdown+"%("+ SystemFunction.getStringKUnit(textUVValue) +"V)";
					map.put("TextValue",textValue);
				}else if (fOverVoltWarning){
					int textUVValue = (voltPrimary * overVoltWarning )/100;
					String textValue = overVoltWarning+"%("+ SystemFunction.getStringKUnit(textUVValue) +"V)";
					map.put("TextValue",textValue);
				}else{
					map.put("TextValue",getResources().getString(R.string.disable));
				}
				break;
			case 3:		//Under voltage
				if (fUnderVoltShutdown){
					int textUVValue = (voltPrimary * underVoltShutdown )/100;
					String textValue = underVoltShutdown+"%("+ SystemFunction.getStringKUnit(textUVValue) +"V)";
					map.put("TextValue",textValue);
				}else if (fUnderVoltWarning){
					int textUVValue = (voltPrimary * underVoltWarning )/100;
					String textValue = underVoltWarning+"%("+ SystemFunction.getStringKUnit(textUVValue) +"V)";
					map.put("TextValue",textValue);
				}else{
					map.put("TextValue",getResources().getString(R.string.disable));
				}
				break;
			case 4:		//Notification
				map.put("TextValue",">");
				break;
			}
			
			listItem.add(map);
		}
		// Blank rows pad the list to six entries. An array of five gives one blank row.
		if (maxPostion < 6){
			for (int i = 0; i<(6-index.length());i++){
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("TextDescript","");
				map.put("TextValue", "");
				listItem.add(map);
			}
		}
		// Built only once, with one slot per real row and the first two marked true. The resource
		// array therefore needs at least two entries.
		if (listQuick == null){
			listQuick = new boolean[index.length()];
			Arrays.fill(listQuick, false);
			listQuick[0] = true;
			listQuick[1] = true;
		}
		// The adapter receives selectPostion and the row sizes measured in onCreate's layout pass.
		SystemSettingAdapter listItemAdapter = new SystemSettingAdapter(this, listItem,  
				R.layout.list_layout_function,
				new String[] {"TextDescript","TextValue"}, 
				new int[] {R.id.TextDescript,R.id.TextValue,R.id.layout_function},
				listQuick,
				selectPostion,
				listMainRowWidth,
				listMainRowHeight
				);
				
		listMain.setAdapter(listItemAdapter);
	}
	
	/**
	 * A single notification entry, using the text size measured from the main list.
	 */
	void UpdateNotificationList(){
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("TextDescript",getResources().getString(R.string.voltage_setting_notification_1));
		listItem.add(map);
		
		NotificationAdapter listItemAdapter = new NotificationAdapter(this, listItem,  
				new int[]{R.layout.list_layout_notification_1,R.layout.list_layout_notification_2},
				new String[] {"TextDescript"
				,"TextTitle"
				}, 
				new int[] {R.id.TextDescript,R.id.TextTitle
				},textSize);
		// The divider is 10/369 of the list height. A 369 px list gives 10 px.
		int height = listNotification.getHeight()*10/369; 
		listNotification.setDividerHeight(height); 
		listNotification.setAdapter(listItemAdapter);
	}
	
	/**
	 * Rebuilds the phase choices, ticking the entry at phasePostion.
	 */
	void UpdatePhaseList(){
		TypedArray index = getResources().obtainTypedArray(R.array.voltage_setting_phase_value);
		
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i<index.length(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			if (i == phasePostion) {
				map.put("ImageTick", "true");
			} else {
				map.put("ImageTick", "false");
			}
			map.put("TextDescript",getResources().getString(index.getResourceId(i, 0)));
			listItem.add(map);
		}
		// The enable flag passed here is the same mode-2-and-enabled test used for the panels.
		LanguageAdapter listItemAdapter = new LanguageAdapter(this, listItem,  
				R.layout.list_layout_language,
				new String[] { "ImageTick","TextDescript"}, 
				new int[] { R.id.ImageTick,R.id.TextDescript},
				phasePostion,
				listPhaseItemHeight,
				(Gcu4KActivity.infoClass.intSwitchMode == 2)&&(Gcu4KActivity.infoClass.bEnableSetting)
				);
				
		listPhase.setAdapter(listItemAdapter);
	}
	
	/**
	 * Handles taps on the main list rows.
	 */
	class ListItemClickEvent implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// 重置螢幕計時
			if (UserPanel.brightness != null) {
				UserPanel.brightness.TouchScreen();
			}
			// Padding rows added by UpdateMainList carry no panel.
			if (position >=maxPostion){
				return;
			}
			// Tapping the row already shown does nothing, so no save prompt is raised for it.
			if (selectPostion == position){
				return;
			}			
			CheckItemValue(position);
		}
	}
	
	/**
	 * Handles taps on the phase list.
	 */
	class PhaseListItemClickEvent implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
			// 重置螢幕計時
			if (UserPanel.brightness != null) {
				UserPanel.brightness.TouchScreen();
			}
			// The tap only changes the field and both lists; it is stored when CheckItemValue
			// saves on the next navigation.
			phasePostion = position;
			UpdatePhaseList();
			UpdateMainList();
		}
	}
}
