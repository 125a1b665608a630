/*
 * Runs an Android screen of engine settings: a six-row menu picks one of six pages, and each page
 * is built the first time it is chosen and afterwards only shown or hidden. onCreate loads the
 * stored values from systemMemGCU3000 into int and boolean fields, and every page editor writes
 * only to those fields. Leaving a page, going back or going home goes through CheckItemValue. It
 * compares the fields with the stored config and, when editing is allowed, offers to send the
 * config by local broadcast. A worker thread then polls the progress that the
 * ConfigMessageReceiver callbacks report.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU3000;

import static lansafen.kutai.com.lansafen.gcu4k.Activity.GCU3000.GCU3000Activity.infoClass;
import static lansafen.kutai.com.lansafen.gcu4k.Activity.GCU3000.GCU3000Activity.systemMemGCU3000;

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
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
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

public class GCU3000EngineStartSettingsActivity extends Activity {
	private static final String TAG = GCU3000EngineStartSettingsActivity.class.getSimpleName();
	
/*-----------Main Control-----------*/
	// context
	Context mContext;
	// broadcast
	LocalBroadcastManager localBroadcastManager;
	/**
	 * One receiver serves all three service actions registered in onCreate. Its callbacks store
	 * the write progress, show or clear the reconnect dialog, or close the screen with a result
	 * code.
	 */
	ConfigMessageReceiver configMessageReceiver;	
	/**
	 * Holds the reconnect dialog only. Null means none is showing, which keeps
	 * ServerReconnectDevice from stacking a second one; the save flow uses its own local
	 * ProcessDialog.
	 */
	ProcessDialog processDialog = null;
	// frame layout view
	FrameLayout frameview;	
	// handler 
    Handler mHandler = new Handler();
	// progess
	volatile int progressValue = 0;
	// Main  List
	ListView listMain;
	// Main  View
	View viewMain;
	// Notification List
	ListView listNotification;
	// Notification  View
	View viewNotification;
	// Bottom button back/home
	FrameLayout frameLayoutBottom;
	ImageButton btnBack,btnHome;
	
	// selected the position
	int selectPostion;
	/**
	 * Number of real menu rows, set to 6 by UpdateMainList. Taps at or past it are ignored by
	 * ListItemClickEvent.
	 */
	int maxPostion;
	/**
	 * Size of one menu row in pixels, taken after the first layout as a seventh of the list height
	 * and its full width. Both stay 0 until that layout pass has run.
	 */
	int listMainRowHeight,listMainRowWidth;
	/**
	 * Row heights given to the MPU list and the stop-method list adapters, each already reduced by
	 * its divider height.
	 */
	int listItemHeight,listEngineStopHeight;
	/**
	 * Pixel text size computed with the title in onCreate and reused for the notification list.
	 */
	float textSize;
	// frame layout
	FrameLayout frameMain;
	/**
	 * Page containers, one per menu row, created on the first visit and kept afterwards; a null
	 * field means that page was never opened.
	 */
	FrameLayout frameLayoutEngineStart;
	FrameLayout frameLayoutEngineStop;
	FrameLayout frameLayoutIdle;
	FrameLayout frameLayoutCoolDown;
	FrameLayout frameLayoutMPU;
	FrameLayout frameLayoutOilPressure;
	FrameLayout frameLayoutPreHeat;
	FrameLayout frameLayoutPreHeatSub;
	
	TextView textViewStartAttempts,textViewStartAttemptsValue;
	TextView textViewCranking,textViewCrankingValue;
	TextView textViewTimeWarm,textViewTimeWarmValue;
	TextView textViewPreHeatTemper,textViewPreHeatTemperValue;
	TextView textViewPreheat,textViewPreheatValue;
	
	TextView textViewStopTimer,textViewStopTimerValue,textViewStopTimerUnit;
	
	TextView textViewIdleTimer,textViewIdleTimerValue;
	TextView textViewCoolDownTimer,textViewCoolDownTimerValue;
	TextView textViewPreHeat,textViewPreHeatTimer,textViewPreHeatTimerValue;
	
	TextView textViewOilPreConEngStart,textViewOilPreDisStart;
	Switch aSwitchOilPreReadEngStart,aSwitchOilPreSwitchEngStart,aSwitchPreHeat;
	ListView listViewMPU;
	ListView listViewEngineStop;
	
	// parameter settings
	int deviceType;
	/**
	 * Per-row flags passed to SystemSettingAdapter. They are built once, on the first
	 * UpdateMainList, with only index 3 set, and the same array is passed on every later rebuild.
	 */
	boolean[] listQuick = null;	
	
	boolean bPreHeat;
	
	/**
	 * Working copies of the stored config, filled by UpdateConfig and changed by the page editors.
	 * CheckItemValue compares them with the store.
	 */
	int intStartAttempts;
	int intCranking;
	int intTimeWarm;
	int intPreHeat;	

	/**
	 * Index of the ticked row in the stop-method list.
	 */
	int intEnergizedSelect;

	int intStopTimer;
	int intIdleTimer;
	int intCoolDownTimer;
	/**
	 * Index of the ticked row in the MPU list, also used as the index into the MPU string array
	 * for the menu label.
	 */
	int intMpuConfirms;
	
	/**
	 * Switch states, read from bit 0 of their config keys and compared as 1 or 0.
	 */
	boolean bOilPreReadEngineStart;
	boolean bOilPreSwitchEngineStart;

	
/*-----------Define-----------*/
	
	private static final int[] LISTMAIN_FOR_C02 = { 0, 1, 2, 3, 4, 5};	
	
	
/*-----------Main Function-----------*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voltage_setting);		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		

		//get message send
		mContext = this;
		// Both the service messages and the save request travel through this local broadcast
		// manager.
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		
		//get view
		frameview = ( FrameLayout )this.findViewById( R.id.FrameView );
		// The notification panel is added to frameview first and stays visible until a page is
		// picked, because every page hides it when shown.
		viewNotification = LayoutInflater.from( this.getBaseContext() ).inflate( R.layout.subview_notification, null, false );
		frameview.addView(viewNotification);
		viewMain = this.findViewById(R.id.viewSystemSetting);
		frameMain = (FrameLayout)this.findViewById(R.id.frameMain);
		// Waits for the first layout so the title frame has a size before the back button is
		// placed. The listener removes itself so it runs once; btnBack is assigned further down in
		// onCreate, before any layout pass can run.
		frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
			@Override 
			public void onGlobalLayout() { 
				frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				FrameLayout frameLayoutTitle = (FrameLayout)viewMain.findViewById(R.id.frameMainTitle);
				VoltageSettingLayout.setSystemBackButton(GCU3000EngineStartSettingsActivity.this, frameLayoutTitle, btnBack);
		    } 
		});			
		// list main
		listMain = (ListView)viewMain.findViewById(R.id.ListSystemSetting);
		// Menu taps are routed through ListItemClickEvent, which may ask to save before changing
		// page.
		listMain.setOnItemClickListener(new ListItemClickEvent());
		listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
			// the list is laid out now, so its height and width are known
			@Override 
			public void onGlobalLayout() { 
				listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				//Title
				TextView textViewTitle = (TextView)viewMain.findViewById(R.id.TextTitle);
				textViewTitle.setText(getResources().getString(R.string.system_setting_engine));
				//Item
				listMainRowHeight = listMain.getHeight() / 7;
				listMainRowWidth = listMain.getWidth();	
				//Text Size
				int titleTextSize = listMainRowHeight * 15 / 51;
				textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize * 1.3f);
				textSize = titleTextSize * 1.3f;
				//Title Layout Params
				Layout.getDesiredWidth(textViewTitle.getText().toString(), 0, textViewTitle.getText().length(), textViewTitle.getPaint());
				// The title is indented by a tenth of the row width, takes the rest of the width
				// and keeps its measured height.
				int x = (int)(listMainRowWidth * 0.1f);
				int height = textViewTitle.getHeight();
				textViewTitle.setLayoutParams(new FrameLayout.LayoutParams( FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
				textViewTitle.setWidth(listMainRowWidth - x);
				textViewTitle.setX(x);
				textViewTitle.setY(0);
				textViewTitle.setHeight(height);
				//Update List
				UpdateMainList();
				UpdateNotificationList(textSize);
				TextView textViewNoti = ( TextView )viewNotification.findViewById( R.id.textNotificationTitle );
				textViewNoti.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		   } 
		});
		// The notification list is looked up now but filled only after layout, when its height is
		// known for the divider.
		listNotification = (ListView)viewNotification.findViewById(R.id.ListNotification);
		

		// button click on back
		btnBack = new ImageButton(this);
		btnBack.setOnClickListener(new ImageButton.OnClickListener() {		
			@Override
			public void onClick(View v) {
				CheckItemValue(254);
			}
		});
		// button click on home
		btnHome = new ImageButton(this);
		btnHome.setOnClickListener(new ImageButton.OnClickListener() {			
			@Override
			public void onClick(View v) {
				CheckItemValue(255);
			}
		});	
		frameLayoutBottom = (FrameLayout)this.findViewById(R.id.FrameViewBottom);
		// The home button is sized against the bottom bar once the bar has been laid out.
		frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
			@Override 
			public void onGlobalLayout() { 
				frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				//main button
	            int height = frameLayoutBottom.getWidth();
	            int width = frameLayoutBottom.getHeight();             
				// The local named height holds the bar's width and width holds its height. For a
				// bar 1024 px wide and 81 px high, the button is 79 by 54 px at left 25, top 13.
				int heightHome = 54 * width / 81;
				int widthHome = 79 * height / 1024;
				int top = 13 * width / 81;
				int left = 25 * height / 1024;
				SystemFunction.setImageButton( btnHome, left, top, widthHome, heightHome );	
				btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));				
				frameLayoutBottom.addView(btnHome,widthHome, heightHome);	
		    } 
		});		
		// reset select data
		selectPostion = 255;
		// Without the shared config store the fields keep their defaults of 0 and false.
		if(systemMemGCU3000 != null)
			UpdateConfig();
		// init send config message receiver
		configMessageReceiver = new ConfigMessageReceiver( new ConfigMessageReceiver.CallbackInterface() {
			
			@Override
			public void WriteConfigProgress(int percent) {
				// Written into the volatile field that the save thread polls. A value of 100 or
				// more ends its wait, and 200 is treated as a failed write.
				progressValue = percent;
			}
			
			@Override
			public void UpdateView(){
				
			}
			
			@Override
			public void Server_disconnect() {
				// Result 2 tells the calling screen that the service link was lost.
				GCU3000EngineStartSettingsActivity.this.setResult(2);
				GCU3000EngineStartSettingsActivity.this.finish();
			}
			
			@Override
			public void ServerReconnectDevice() {
				// A reconnect dialog is shown only if none is already up. ServerIsConnectDevice
				// dismisses it and clears the field.
				if( processDialog == null ){
					processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
						
						@Override
						public void BtnClickCancel() {
							// Cancel asks the service to close before leaving with result 2.
							localBroadcastManager.sendBroadcast( SendBroadcastIntent.SendBroadCloseService() );
							GCU3000EngineStartSettingsActivity.this.setResult(2);
							GCU3000EngineStartSettingsActivity.this.finish();
						}
					});
					processDialog.setMeg( getString( R.string.dialog_reconnect_device ) );
					processDialog.show();
				}
			}
			
			@Override
			public void ServerIsConnectDevice() {
				if( processDialog != null ){
					processDialog.dismiss();
					processDialog = null;
				}
			}
			
			@Override
			public void getIdle() {
				// Result 1 is the same code the home path uses.
				GCU3000EngineStartSettingsActivity.this.setResult(1);
				GCU3000EngineStartSettingsActivity.this.finish();
			}
		});

		// Registered until onDestroy, so a save's progress still arrives while the screen is paused.
		//register broadcast		
		IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
		intentFilter.addCategory("android.intent.category.DEFAULT");
		localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);
		// The same receiver is registered once per action, so the single unregister call in
		// onDestroy removes all three filters.
		intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
		intentFilter.addCategory("android.intent.category.DEFAULT");
		localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);
		intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
		intentFilter.addCategory("android.intent.category.DEFAULT");
		localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);
	}
		
	/**
	 * Reloads every working field from the store by key, discarding unsaved edits. It needs
	 * systemMemGCU3000 to be non-null, and its keys must stay in step with the ikey array in
	 * CheckItemValue.
	 */
	void UpdateConfig(){
		intStartAttempts = systemMemGCU3000.getSystemConfigGCU4k( 42 );
		intCranking = systemMemGCU3000.getSystemConfigGCU4k( 43 );
		intTimeWarm = systemMemGCU3000.getSystemConfigGCU4k( 51 );
		intPreHeat = systemMemGCU3000.getSystemConfigGCU4k( 41 );		
		intEnergizedSelect = systemMemGCU3000.getSystemConfigGCU4k( 48 );
		intStopTimer = systemMemGCU3000.getSystemConfigGCU4k( 47 );
		intIdleTimer = systemMemGCU3000.getSystemConfigGCU4k( 50 );
		intCoolDownTimer = systemMemGCU3000.getSystemConfigGCU4k( 49 );
		intMpuConfirms = systemMemGCU3000.getSystemConfigGCU4k( 44 );
		// Only bit 0 counts, so a stored 3 reads as true and a stored 2 as false.
		bOilPreReadEngineStart = ((systemMemGCU3000.getSystemConfigGCU4k( 45 )&0x01)==0x01)?true:false;
		bOilPreSwitchEngineStart = ((systemMemGCU3000.getSystemConfigGCU4k( 46 )&0x01)==0x01)?true:false;
	}
	
	/**
	 * value is a menu position 0 to 5 to open next, 254 for back or 255 for home. If the store
	 * reports a change and editing is allowed, a SaveDialog carries value back as position;
	 * otherwise the action happens at once.
	 */
	void CheckItemValue(int value){
		boolean bCheckChange = false;
		if( systemMemGCU3000 != null ){
			// iconfig and ikey are parallel arrays: each value is compared under the key at the
			// same index, the same keys UpdateConfig reads, and the switches are given as 1 or 0.
			int iconfig[] = {
					intStartAttempts,intCranking,intTimeWarm,intPreHeat,
					intEnergizedSelect,
					intStopTimer,intIdleTimer,intCoolDownTimer,
					intMpuConfirms,
					bOilPreReadEngineStart?1:0,bOilPreSwitchEngineStart?1:0};
			int ikey[] = {42,43,51,41,48,47,50,49,44,45,46};
			bCheckChange = systemMemGCU3000.isConfigChange(iconfig, ikey);
		}
		// Editing counts as allowed only when intSwitchMode is 2 and bEnableSetting is set.
		// Otherwise there is no prompt, and any edited fields are left as they are while
		// navigation proceeds.
		if( bCheckChange && infoClass.intSwitchMode==2 && infoClass.bEnableSetting){
			new SaveDialog(
					this, 
					getString( R.string.message_dialog_notice ), 
					getString( R.string.alertDialog_setting_change ), 
					new SaveDialog.VDialogClickListener() {
						
						@Override
						public void BtnClickYES(final int position) {
							// Sends a copy of packetInfo.arrays cut to packetInfo.length entries,
							// not the live array itself.
							int[] tempData = new int[systemMemGCU3000.packetInfo.length];
							System.arraycopy(systemMemGCU3000.packetInfo.arrays, 0, tempData, 0, tempData.length);
							// Reset before sending so a 100 left from an earlier write does not
							// end the loop below at once.
							progressValue = 0;
							localBroadcastManager.sendBroadcast( SendBroadcastIntent.SendBroad2ServerWriteConfig( tempData ));
							final ProcessDialog processDialog = new ProcessDialog( GCU3000EngineStartSettingsActivity.this);
							processDialog.show();
							// Every 100 ms the worker thread posts the current percent to the
							// dialog on the UI thread through mHandler. It stops once progress
							// reaches 100 or the screen is finishing.
							new Thread( new Runnable(){
								@Override
								public void run() {
									do{		
										mHandler.post(new Runnable(){
											@Override
											public void run() {
												processDialog.update(progressValue);
											}
										});
										SystemClock.sleep(100);
									}while(progressValue<100 && !isFinishing());
									// If the screen is closing, the dialog is dropped and no
									// result is shown or acted on.
									if( isFinishing() ){
										processDialog.dismiss();
										return;
									}
									// Keeps the finished dialog up for two seconds, then decides
									// what to do on the UI thread.
									SystemClock.sleep(2000); 
									processDialog.dismiss();
									mHandler.post(new Runnable(){
										@Override
										public void run() {	
											// 200 means the write failed and a warning is shown.
											// For a menu position that page still opens; for back
											// or home the screen stays open.
											if( progressValue == 200){
												new WarningDialog( GCU3000EngineStartSettingsActivity.this, getString( R.string.dialog_save_failure ), 
														new WarningDialog.VDialogClickListener() {
															@Override
															public void BtnClickOK() {
															}
														});	
												if( position < 254 )
													UpdateCheck( position );
											}
											else if( position == 255 ){
												GCU3000EngineStartSettingsActivity.this.setResult(1);
												GCU3000EngineStartSettingsActivity.this.finish();
											}
											else if( position == 254 ){
												GCU3000EngineStartSettingsActivity.this.finish();
											}
											else{
												// On success the chosen page opens, with the saved
												// values still in the fields.
												UpdateCheck( position );
											}
										}
									});
								}
							}).start();
						}
						
						@Override
						public void BtnClickNO(int position) {
							// Declining sends nothing. For a page change, UpdateConfig first
							// restores the stored values so the next page starts from them.
							if( position == 255 ){
								GCU3000EngineStartSettingsActivity.this.setResult(1);
								GCU3000EngineStartSettingsActivity.this.finish();
							}
							else if( position == 254 ){
								GCU3000EngineStartSettingsActivity.this.finish();
							}							
							else{
								UpdateConfig();
								UpdateCheck( position );
							}
						}
					}, 
					value);	
		}
		else{
			// No change, or editing locked: the same three routes run directly without a dialog.
			if( value == 255 ){
				GCU3000EngineStartSettingsActivity.this.setResult(1);
				GCU3000EngineStartSettingsActivity.this.finish();
			}
			else if( value == 254 ){
				GCU3000EngineStartSettingsActivity.this.finish();
			}
			else{
				UpdateCheck( value );
			}
		}
	}
	

	@Override
	protected void onRestart() {
		// On return from another activity the language setting is applied again and the menu
		// rebuilt, so its labels follow any change.
		MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger( "language" ) );
		UpdateMainList();
		super.onRestart();
	}

	@Override
	protected void onPause() {
		// Brightness counting runs only while this screen is in front; onResume starts it again.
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
		// Result 12 with passCodeState 1 moves the state to 2. onResume, which runs after this,
		// then sets it back to 1 without prompting.
		if( resultCode == 12 ){
			if( UserPanel.passCodeState == 1 )
				UserPanel.passCodeState = 2;
		}
	}

	@Override
	protected void onResume() {
		UserPanel.brightness.StartCount();
		UserPanel.brightness.SetInApp(true);
		// passCodeState 1 asks for the app password: the state becomes 2 before the password
		// screen starts (request 6, key_pswd_state 3). The resume that follows its return then
		// sees 2 and sets 1 again instead of prompting twice.
		if( UserPanel.passCodeState == 1 ){
			UserPanel.passCodeState = 2;
			Intent intent = new Intent( this,AppPasswordActivity.class );			
			Bundle bundle = new Bundle();
			bundle.putInt( "key_pswd_state", 3 );
			intent.putExtras( bundle );
			startActivityForResult(intent, 6);
		}
        else if( UserPanel.passCodeState == 2){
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
	public boolean onTouchEvent( MotionEvent event ) {
		// Only the press itself counts as activity for the brightness timer.
		if( event.getAction() == MotionEvent.ACTION_DOWN ){
    		if( UserPanel.brightness != null )
    			UserPanel.brightness.TouchScreen();
    	}
		return super.onTouchEvent(event);
	}	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through CheckItemValue so unsaved changes can be offered for saving. The
		// superclass is not called for this key, so leaving happens only through that method.
		if( keyCode == KeyEvent.KEYCODE_BACK ){
			CheckItemValue(254);
			return false;			
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Rebuilds the menu adapter from the current fields; it runs on every page change and on
	 * restart. Rows 0, 1 and 5 show ">"; rows 2 and 3 show minutes, so an idle timer of 5 gives "5
	 * min"; row 4 shows the MPU label.
	 */
	void UpdateMainList(){
		String [] listTitle = { 	
				getString(R.string.engine_settings_engine_start_parameter),
				getString(R.string.engine_settings_engine_stop_parameter),
				getString(R.string.engine_settings_idle_timer),
				getString(R.string.engine_settings_engine_cool_down_timer),
				getString(R.string.engine_settings_mpu_used_for_verify_engine_start),
				getString(R.string.engine_settings_oil_pressure_disengages_starter)
		};
				
		String [] listValue = {">",">",">",">",">",">"};
		ArrayList<HashMap<String,String>> listMainItem = new ArrayList<HashMap<String,String>>();
		maxPostion = 6;
		for( int index=0;index<maxPostion;index++){
			HashMap<String,String> mapA = new HashMap<String,String>();					
			mapA.put("TextDescript",listTitle[index]);
			mapA.put("TextValue",listValue[index]);	
			// LISTMAIN_FOR_C02 holds 0 to 5 in order, so the page number switched on equals the
			// row index.
			switch( LISTMAIN_FOR_C02[index] ){
			case 6:
				if( bPreHeat ){
					mapA.put("TextValue",getResources().getString(R.string.enable));	
				}
				else{
					mapA.put("TextValue",getResources().getString(R.string.disable));
				}
				break;
			case 4:
				TypedArray array = getResources().obtainTypedArray(R.array.array_engine_settings_mpu_used_for_engine_start);
				// intMpuConfirms must be a valid index into the MPU string array; the label shown
				// is the string at that index.
				mapA.put("TextValue",getResources().getString( array.getResourceId(intMpuConfirms,0) ));
				break;
			case 3:
				mapA.put("TextValue",intCoolDownTimer+" min");
				break;
			case 2:
				mapA.put("TextValue",intIdleTimer+" min");
				break;
			}				
			listMainItem.add(mapA);																
		}
		
		if( maxPostion < 6 ){
	        for(int j=0; j<6-maxPostion;j++){
	        	HashMap<String,String> mapA = new HashMap<String,String>();	
	            mapA.put("TextDescript","");	
	            mapA.put("TextValue","");        
	            listMainItem.add(mapA);
	        }	           
		}		
		// Created once and kept, so later rebuilds pass the same flag array.
		if( listQuick == null )
		{
			listQuick = new boolean[ maxPostion ];
			Arrays.fill( listQuick, false);
			listQuick[3] = true;
		}
		// The adapter also gets the selected row and the row size measured in onCreate; before
		// that layout has run, the size values are 0.
		SystemSettingAdapter listViewSmsTarget = new SystemSettingAdapter(
				this, 
				listMainItem, 
				R.layout.list_layout_function, 
				new String[] {"TextDescript", "TextValue" },
				new int[] {R.id.TextDescript, R.id.TextValue,R.id.layout_function}, 
				listQuick,
				selectPostion,
				listMainRowWidth,
				listMainRowHeight);
		 listMain.setAdapter(listViewSmsTarget);			
	}
	
	/**
	 * Shows a single notification row through a two-layout adapter, with text at the given pixel
	 * size.
	 */
	void UpdateNotificationList(float value){
		int[] itemLayout = {R.layout.list_layout_notification_1,R.layout.list_layout_notification_2};
		
		ArrayList<HashMap<String,String>> listNotificationItem = new ArrayList<HashMap<String,String>>();
		HashMap<String,String> mapA = new HashMap<String,String>();					
		mapA.put("TextDescript",getResources().getString(R.string.engine_settings_notification_1));
		listNotificationItem.add(mapA);										
		NotificationAdapter notificationAdapter = new NotificationAdapter(
				this, 
				listNotificationItem, 
				itemLayout, 
				new String[] {"TextDescript","TextTitle" }, 
				new int[] {R.id.TextDescript, R.id.TextTitle},
				value);		
		// The divider is 10/369 of the list height, for example 10 px for a 369 px list. This runs
		// after layout, so the height is known.
		int dividerHeight = listNotification.getHeight() * 10 / 369;
		listNotification.setDividerHeight(dividerHeight);
		listNotification.setAdapter(notificationAdapter);
	}
	
	void UpdateCheck( int selectValue ){
		UpdateLayout( selectValue );
	}
	
	/**
	 * Shows the page for a menu row and hides every other page and the notification panel. A page
	 * is built with its editors and help button on its first visit and only made visible
	 * afterwards. Either way its values are refreshed from the fields, and its controls are
	 * enabled only when intSwitchMode is 2 and bEnableSetting is set.
	 */
	void UpdateLayout( int selectValue ){
		// Stored before the menu rebuild so the adapter marks the new row.
		selectPostion = selectValue;
		UpdateMainList();
		int value = LISTMAIN_FOR_C02[selectValue];
		switch( value ){
		case 0:
			if( frameLayoutEngineStart == null ){
				
				frameLayoutEngineStart = new FrameLayout(this);
				textViewStartAttempts = new TextView( this );
				textViewStartAttemptsValue = new TextView( this );
				// Each value opens a ComputerDialog anchored on that text. Only a changed input
				// updates the field and the label, and the change stays local until CheckItemValue
				// saves it.
				textViewStartAttemptsValue.setOnClickListener(new TextView.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if( UserPanel.brightness != null )
							UserPanel.brightness.TouchScreen();
						new ComputerDialog(GCU3000EngineStartSettingsActivity.this, new ComputerDialog.VDialogClickListener() {
							@Override
							public void ComputerDone(boolean bChange, int inputValue, int mainVlue, int subValue) {
								if( bChange )
								{
									intStartAttempts = inputValue;
									textViewStartAttemptsValue.setText( intStartAttempts+" Attempts" );
								}
							}						
						}, 9, 1).show((View) textViewStartAttemptsValue);
					}
				});
				textViewCranking = new TextView( this );
				textViewCrankingValue = new TextView( this );
				textViewCrankingValue.setOnClickListener(new TextView.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if( UserPanel.brightness != null )
							UserPanel.brightness.TouchScreen();
						new ComputerDialog(GCU3000EngineStartSettingsActivity.this, new ComputerDialog.VDialogClickListener() {
							@Override
							public void ComputerDone(boolean bChange, int inputValue, int mainVlue, int subValue) {
								if( bChange )
								{
									intCranking = inputValue;
									textViewCrankingValue.setText( intCranking+" sec" );
								}
							}						
						}, 30, 2).show((View)textViewCrankingValue);
					}
				});
				textViewTimeWarm = new TextView( this );
				textViewTimeWarmValue = new TextView( this );
				textViewTimeWarmValue.setOnClickListener(new TextView.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if( UserPanel.brightness != null )
							UserPanel.brightness.TouchScreen();
						new ComputerDialog(GCU3000EngineStartSettingsActivity.this, new ComputerDialog.VDialogClickListener() {
							@Override
							public void ComputerDone(boolean bChange, int inputValue, int mainVlue, int subValue) {
								if( bChange )
								{
									intTimeWarm = inputValue;
									textViewTimeWarmValue.setText( intTimeWarm+" sec" );									
								}
							}						
						}, 99, 0).show((View)textViewTimeWarmValue);
					}
				});
				textViewPreheat = new TextView( this );
				textViewPreheatValue = new TextView( this );
				textViewPreheatValue.setOnClickListener(new TextView.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if( UserPanel.brightness != null )
							UserPanel.brightness.TouchScreen();
						new ComputerDialog(GCU3000EngineStartSettingsActivity.this, new ComputerDialog.VDialogClickListener() {
							@Override
							public void ComputerDone(boolean bChange, int inputValue, int mainVlue, int subValue) {
								if( bChange )
								{
									intPreHeat = inputValue;
									textViewPreheatValue.setText( intPreHeat+" sec" );									
								}
							}						
						}, 99, 0).show((View)textViewPreheatValue);
					}
				});
				// VoltageSettingLayout receives the page views together with their label strings
				// in this order, and arranges them.
				VoltageSettingLayout.LayoutEngineStartParameterGCU3000(
						this
						, frameview
						, frameLayoutEngineStart
						, textViewStartAttempts, textViewStartAttemptsValue
						, textViewCranking, textViewCrankingValue
						, textViewTimeWarm, textViewTimeWarmValue
						, textViewPreheat, textViewPreheatValue
						, new String[]{
								getString(R.string.engine_settings_engine_start_parameter)
								,getString(R.string.engine_settings_engine_start_parameter_start_attempts)
								,getString(R.string.engine_settings_engine_start_parameter_start_attempts_adjust_range)
								,getString(R.string.engine_settings_engine_start_parameter_cranking_timer)
								,getString(R.string.engine_settings_engine_start_parameter_cranking_timer_adjust_range)
								,getString(R.string.engine_settings_engine_start_parameter_time_in_warm)
								,getString(R.string.current_settings_over_current_permissive_adjust_gcu100)
								,getString(R.string.engine_settings_engine_start_parameter_pre_heat_timer)
								,getString(R.string.current_settings_over_current_permissive_adjust_gcu100)
						});	
				// Child 1 of the page is cast to ImageButton and used as the help button, so the
				// layout helper has to place it at that index; the stop page relies on the same
				// index.
				ImageButton imageButtonHelp = (ImageButton)frameLayoutEngineStart.getChildAt( 1 );
				imageButtonHelp.setOnClickListener(new ImageButton.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if( UserPanel.brightness != null )
							UserPanel.brightness.TouchScreen();
						
						TypedArray array = getResources().obtainTypedArray(R.array.help_engine_start_array_id);
						new HelpDialog(GCU3000EngineStartSettingsActivity.this, array, new HelpDialog.VDialogDismiss() {
							@Override
							public void Dismiss() {
								if( UserPanel.brightness != null )
									UserPanel.brightness.TouchScreen();
							}						
						}).Show();
					}					
				});
			}
			else{
				frameLayoutEngineStart.setVisibility(View.VISIBLE);
			}
			// The labels are rewritten on every visit, so values reloaded by UpdateConfig after a
			// declined save show up.
			textViewStartAttemptsValue.setText( intStartAttempts+" Attempts" );
			textViewTimeWarmValue.setText( intTimeWarm+" sec" );
			textViewCrankingValue.setText( intCranking+" sec" );
			textViewPreheatValue.setText( intPreHeat+" sec" );
			// All controls follow the editing permission; the help button is then enabled again so
			// help works even when editing is locked.
			VoltageSettingLayout.setViewEnableOrDisable(frameLayoutEngineStart, infoClass.intSwitchMode==2 && infoClass.bEnableSetting ? true : false );
			frameLayoutEngineStart.getChildAt(1).setEnabled( true );
			textViewStartAttemptsValue.setTextColor(Color.BLACK);
			textViewTimeWarmValue.setTextColor(Color.BLACK);
			textViewCrankingValue.setTextColor(Color.BLACK);
			textViewPreheatValue.setTextColor(Color.BLACK);
			
			//Notification
			if( viewNotification != null ){
				viewNotification.setVisibility(View.GONE);
			}
			//Stop
			if( frameLayoutEngineStop != null ){
				frameLayoutEngineStop.setVisibility(View.GONE);
			}
			//Idle
			if( frameLayoutIdle != null ){
				frameLayoutIdle.setVisibility(View.GONE);
			}
			//Cool Down
			if( frameLayoutCoolDown != null ){
				frameLayoutCoolDown.setVisibility(View.GONE);
			}
			//MPU
			if( frameLayoutMPU != null ){
				frameLayoutMPU.setVisibility(View.GONE);
			}
			//Oil Pressure
			if( frameLayoutOilPressure != null ){
				frameLayoutOilPressure.setVisibility(View.GONE);
			}
			if( frameLayoutPreHeat != null ){
				frameLayoutPreHeat.setVisibility(View.GONE);
			}			
			break;
		case 1:
			if( frameLayoutEngineStop == null ){
				frameLayoutEngineStop = new FrameLayout( this );
				listViewEngineStop = new ListView( this );				
				// Picking a stop method only records the row index and redraws the ticks.
				listViewEngineStop.setOnItemClickListener( new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						if( UserPanel.brightness != null )
							UserPanel.brightness.TouchScreen();
						intEnergizedSelect = position;
						UpdateEngineStopList();
					}					
				});
				listViewEngineStop.getViewTreeObserver().addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() { 
						
							@Override 
							public void onGlobalLayout() { 
							    listViewEngineStop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
							    //Item
							    listEngineStopHeight = listViewEngineStop.getHeight()/2;
							    int dividerHeight = listEngineStopHeight*1/51;
							    listEngineStopHeight = listEngineStopHeight-dividerHeight;
						    	listViewEngineStop.setDividerHeight(dividerHeight);
						    	UpdateEngineStopList();
						   } 
						});
				
				
				textViewStopTimer = new TextView( this );
				textViewStopTimerValue = new TextView( this );
				textViewStopTimerValue.setOnClickListener(new TextView.OnClickListener() {

					@Override
					public void onClick(View v) {
						if( UserPanel.brightness != null )
							UserPanel.brightness.TouchScreen();
						new ComputerDialog(GCU3000EngineStartSettingsActivity.this, new ComputerDialog.VDialogClickListener() {
							@Override
							public void ComputerDone(boolean bChange, int inputValue, int mainVlue, int subValue) {
								if( bChange )
								{
									intStopTimer = inputValue;
									textViewStopTimerValue.setText( intStopTimer+"" );									
								}
							}						
						}, 99, 2).show((View)textViewStopTimerValue);
					}					
				});
				
				
				// The timer text is set before the layout helper receives the view.
				textViewStopTimerValue.setText(intStopTimer+" sec");
				textViewStopTimerUnit = new TextView( this );									
				VoltageSettingLayout.LayoutEngineStopParameter(
						this
						, frameview
						, frameLayoutEngineStop
						, listViewEngineStop
						, textViewStopTimer
						, textViewStopTimerValue
						, textViewStopTimerUnit
						, getResources().getStringArray(R.array.array_engine_settings_engine_stop_parameter));
				ImageButton imageButton = (ImageButton)frameLayoutEngineStop.getChildAt( 1 );
				imageButton.setOnClickListener(new ImageButton.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if( UserPanel.brightness != null )
							UserPanel.brightness.TouchScreen();
						
						TypedArray array = getResources().obtainTypedArray(R.array.help_engine_stop_array_id);
						new HelpDialog(GCU3000EngineStartSettingsActivity.this, array, new HelpDialog.VDialogDismiss() {
							@Override
							public void Dismiss() {
								if( UserPanel.brightness != null )
									UserPanel.brightness.TouchScreen();
							}						
						}).Show();
					}					
				});
			}
			else{
				// On later visits the timer text and ticks are refreshed here; on the first visit
				// the layout listener above draws the list.
				frameLayoutEngineStop.setVisibility(View.VISIBLE);
				textViewStopTimerValue.setText(intStopTimer+" sec");
				UpdateEngineStopList();
			}
			VoltageSettingLayout.setViewEnableOrDisable(frameLayoutEngineStop, infoClass.intSwitchMode==2 && infoClass.bEnableSetting ? true : false );
			// As on the start page, the help button at child 1 stays usable whatever the
			// permission.
			frameLayoutEngineStop.getChildAt(1).setEnabled( true );
			textViewStopTimerValue.setTextColor(Color.BLACK);
			
			//Notification
			if( viewNotification != null ){
				viewNotification.setVisibility(View.GONE);
			}		
			//Start
			if( frameLayoutEngineStart != null ){
				frameLayoutEngineStart.setVisibility(View.GONE);
			}
			//Idle
			if( frameLayoutIdle != null ){
				frameLayoutIdle.setVisibility(View.GONE);
			}
			//Cool Down
			if( frameLayoutCoolDown != null ){
				frameLayoutCoolDown.setVisibility(View.GONE);
			}
			//MPU
			if( frameLayoutMPU != null ){
				frameLayoutMPU.setVisibility(View.GONE);
			}
			//Oil Pressure
			if( frameLayoutOilPressure != null ){
				frameLayoutOilPressure.setVisibility(View.GONE);
			}
			if( frameLayoutPreHeat != null ){
				frameLayoutPreHeat.setVisibility(View.GONE);
			}
			break;
		case 2:
			// The idle and cool-down pages share LayoutEngineIdleTimer, and both edit minutes
			// through a ComputerDialog.
			if( frameLayoutIdle == null ){
				frameLayoutIdle = new FrameLayout( this );
				textViewIdleTimer = new TextView( this );
				textViewIdleTimerValue = new TextView( this );
				textViewIdleTimerValue.setOnClickListener(new TextView.OnClickListener() {

					@Override
					public void onClick(View v) {
						if( UserPanel.brightness != null )
							UserPanel.brightness.TouchScreen();
						new ComputerDialog(GCU3000EngineStartSettingsActivity.this, new ComputerDialog.VDialogClickListener() {
							@Override
							public void ComputerDone(boolean bChange, int inputValue, int mainVlue, int subValue) {
								if( bChange )
								{
									intIdleTimer = inputValue;
									textViewIdleTimerValue.setText( intIdleTimer+" min" );								
								}
							}						
						}, 60, 0).show((View)textViewIdleTimerValue);
					}					
				});
				
				
				VoltageSettingLayout.LayoutEngineIdleTimer( this
						, frameview
						, frameLayoutIdle
						, textViewIdleTimer
						, textViewIdleTimerValue
						, new String[]{
								getString(R.string.engine_settings_idle_timer)
								,getString(R.string.engine_settings_idle_timer)
								,getString(R.string.engine_settings_engine_cool_down_adjust_gcu3000)
						});
			
			}
			else{
				frameLayoutIdle.setVisibility(View.VISIBLE);
			}
			// The value is rewritten on each visit from intIdleTimer so a reload after a declined
			// save appears.
			textViewIdleTimerValue.setText( intIdleTimer+" min" );
			VoltageSettingLayout.setViewEnableOrDisable(frameLayoutIdle, infoClass.intSwitchMode==2 && infoClass.bEnableSetting ? true : false );
			textViewIdleTimerValue.setTextColor(Color.BLACK);
			
			//Notification
			if( viewNotification != null ){
				viewNotification.setVisibility(View.GONE);
			}		
			//Start
			if( frameLayoutEngineStart != null ){
				frameLayoutEngineStart.setVisibility(View.GONE);
			}
			//Stop
			if( frameLayoutEngineStop != null ){
				frameLayoutEngineStop.setVisibility(View.GONE);
			}
			//Cool Down
			if( frameLayoutCoolDown != null ){
				frameLayoutCoolDown.setVisibility(View.GONE);
			}
			//MPU
			if( frameLayoutMPU != null ){
				frameLayoutMPU.setVisibility(View.GONE);
			}
			//Oil Pressure
			if( frameLayoutOilPressure != null ){
				frameLayoutOilPressure.setVisibility(View.GONE);
			}		
			if( frameLayoutPreHeat != null ){
				frameLayoutPreHeat.setVisibility(View.GONE);
			}						
			break;
		case 3:
			if( frameLayoutCoolDown == null ){
				frameLayoutCoolDown = new FrameLayout( this );
				textViewCoolDownTimer = new TextView( this );
				textViewCoolDownTimerValue = new TextView( this );
				textViewCoolDownTimerValue.setOnClickListener(new TextView.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if( UserPanel.brightness != null )
							UserPanel.brightness.TouchScreen();
						new ComputerDialog(GCU3000EngineStartSettingsActivity.this, new ComputerDialog.VDialogClickListener() {
							@Override
							public void ComputerDone(boolean bChange, int inputValue, int mainVlue, int subValue) {
								if( bChange ){
									intCoolDownTimer = inputValue;
									textViewCoolDownTimerValue.setText( intCoolDownTimer+" min" );								
								}
							}						
						}, 60, 0).show((View)textViewCoolDownTimerValue);
					}					
				});
				
				VoltageSettingLayout.LayoutEngineIdleTimer( this
						, frameview
						, frameLayoutCoolDown
						, textViewCoolDownTimer
						, textViewCoolDownTimerValue
						, new String[]{
								getString(R.string.engine_settings_engine_cool_down_timer)
								,getString(R.string.engine_settings_engine_cool_down_timer)
								,getString(R.string.engine_settings_engine_cool_down_adjust_gcu3000)
						});
			}
			else{
				frameLayoutCoolDown.setVisibility(View.VISIBLE);
			}
			// Likewise refreshed from intCoolDownTimer on every visit.
			textViewCoolDownTimerValue.setText(intCoolDownTimer+" min");
			VoltageSettingLayout.setViewEnableOrDisable(frameLayoutCoolDown, infoClass.intSwitchMode==2 && infoClass.bEnableSetting ? true : false );
			textViewCoolDownTimerValue.setTextColor(Color.BLACK);
			
			//Notification
			if( viewNotification != null ){
				viewNotification.setVisibility(View.GONE);
			}		
			//Start
			if( frameLayoutEngineStart != null ){
				frameLayoutEngineStart.setVisibility(View.GONE);
			}
			//Stop
			if( frameLayoutEngineStop != null ){
				frameLayoutEngineStop.setVisibility(View.GONE);
			}
			//Idle
			if( frameLayoutIdle != null ){
				frameLayoutIdle.setVisibility(View.GONE);
			}
			//MPU
			if( frameLayoutMPU != null ){
				frameLayoutMPU.setVisibility(View.GONE);
			}
			//Oil Pressure
			if( frameLayoutOilPressure != null ){
				frameLayoutOilPressure.setVisibility(View.GONE);
			}	
			if( frameLayoutPreHeat != null ){
				frameLayoutPreHeat.setVisibility(View.GONE);
			}			
			break;
		case 4:
			if( frameLayoutMPU == null ){
				frameLayoutMPU = new FrameLayout( this );
				listViewMPU = new ListView( this );				
				// The MPU choice is handled by MpuListItemClickEvent, which stores the row index
				// and redraws.
				listViewMPU.setOnItemClickListener( new MpuListItemClickEvent() );
				listViewMPU.getViewTreeObserver().addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() { 
						
							@Override 
							public void onGlobalLayout() { 
							    listViewMPU.getViewTreeObserver().removeOnGlobalLayoutListener(this);
							    //Item
							    listItemHeight = listViewMPU.getHeight() / 7;
							    int dividerHeight = listItemHeight*1/51;
							    listItemHeight = listItemHeight-dividerHeight;
						    	listViewMPU.setDividerHeight(dividerHeight);
						    	UpdateMPUList();
						   } 
						});
				VoltageSettingLayout.LayoutPhase(
						this
						, frameview
						, frameLayoutMPU
						, listViewMPU
						, getString(R.string.engine_settings_mpu_used_for_verify_engine_start));
			}
			else{
				frameLayoutMPU.setVisibility(View.VISIBLE);
				// On later visits the ticks are redrawn here; the first time, the layout listener
				// does it.
				UpdateMPUList();
			}
			VoltageSettingLayout.setViewEnableOrDisable(frameLayoutMPU, infoClass.intSwitchMode==2 && infoClass.bEnableSetting ? true : false );
			
			//Notification
			if( viewNotification != null ){
				viewNotification.setVisibility(View.GONE);
			}		
			//Start
			if( frameLayoutEngineStart != null ){
				frameLayoutEngineStart.setVisibility(View.GONE);
			}
			//Stop
			if( frameLayoutEngineStop != null ){
				frameLayoutEngineStop.setVisibility(View.GONE);
			}
			//Idle
			if( frameLayoutIdle != null ){
				frameLayoutIdle.setVisibility(View.GONE);
			}
			//Cool Down
			if( frameLayoutCoolDown != null ){
				frameLayoutCoolDown.setVisibility(View.GONE);
			}
			//Oil Pressure
			if( frameLayoutOilPressure != null ){
				frameLayoutOilPressure.setVisibility(View.GONE);
			}	
			if( frameLayoutPreHeat != null ){
				frameLayoutPreHeat.setVisibility(View.GONE);
			}
			break;
		case 5:
			if( frameLayoutOilPressure == null ){
				frameLayoutOilPressure = new FrameLayout( this );
				textViewOilPreConEngStart = new TextView( this );
				
				aSwitchOilPreReadEngStart = new Switch( this );
				// Switch changes write straight into the flags, which CheckItemValue later
				// compares as 1 or 0.
				aSwitchOilPreReadEngStart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if( UserPanel.brightness != null )
							UserPanel.brightness.TouchScreen();
						bOilPreReadEngineStart = isChecked;
					}
				});
				textViewOilPreDisStart = new TextView( this );
				aSwitchOilPreSwitchEngStart = new Switch( this );
				aSwitchOilPreSwitchEngStart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if( UserPanel.brightness != null )
							UserPanel.brightness.TouchScreen();
						bOilPreSwitchEngineStart = isChecked;
					}
				});
				
				VoltageSettingLayout.LayoutOilPressureConfirmsStarted( this
						, frameview
						, frameLayoutOilPressure
						, textViewOilPreConEngStart, aSwitchOilPreReadEngStart
						, textViewOilPreDisStart, aSwitchOilPreSwitchEngStart
						, new String[]{
								getString(R.string.engine_settings_oil_pressure_disengages_starter)
								,getString(R.string.engine_settings_engine_oil_pressure_confirms_engine_start)
								,getString(R.string.engine_settings_engine_oil_pressure_note_enable)
								,getString(R.string.oil_pressure_settings_oil_pressure_switch_engine_start)
						});	
			}
			else{
				frameLayoutOilPressure.setVisibility(View.VISIBLE);	
			}
			// When the state changes, setChecked runs the listeners above, which store the same
			// value back and count as a touch.
			aSwitchOilPreReadEngStart.setChecked( bOilPreReadEngineStart );
			aSwitchOilPreSwitchEngStart.setChecked( bOilPreSwitchEngineStart );
			VoltageSettingLayout.setViewEnableOrDisable(frameLayoutOilPressure, infoClass.intSwitchMode==2 && infoClass.bEnableSetting ? true : false );
			
			//Notification
			if( viewNotification != null ){
				viewNotification.setVisibility(View.GONE);
			}		
			//Start
			if( frameLayoutEngineStart != null ){
				frameLayoutEngineStart.setVisibility(View.GONE);
			}
			//Stop
			if( frameLayoutEngineStop != null ){
				frameLayoutEngineStop.setVisibility(View.GONE);
			}
			//Idle
			if( frameLayoutIdle != null ){
				frameLayoutIdle.setVisibility(View.GONE);
			}
			//Cool Down
			if( frameLayoutCoolDown != null ){
				frameLayoutCoolDown.setVisibility(View.GONE);
			}
			//MPU
			if( frameLayoutMPU != null ){
				frameLayoutMPU.setVisibility(View.GONE);
			}
			if( frameLayoutPreHeat != null ){
				frameLayoutPreHeat.setVisibility(View.GONE);
			}
			break;
		}
	}
	/**
	 * Builds one row per entry of the MPU string array and ticks the row whose index equals
	 * intMpuConfirms; if no index matches, no row is ticked. The adapter is also told whether
	 * editing is allowed.
	 */
	void UpdateMPUList(){
		TypedArray array = getResources().obtainTypedArray(R.array.array_engine_settings_mpu_used_for_engine_start);
		ArrayList<HashMap<String,String>> listViewItem = new ArrayList<HashMap<String,String>>();
		for( int index=0;index < array.length();index++ ){
			HashMap<String,String> mapA = new HashMap<String,String>();
			if( index == intMpuConfirms ){
				mapA.put("ImageTick","true");
			}
			else{
				mapA.put("ImageTick","false");
			}
			mapA.put("TextDescript",getResources().getString( array.getResourceId(index,0) ));
			listViewItem.add(mapA);
		}
		LanguageAdapter listViewLanguage = new LanguageAdapter(
				this, 
				listViewItem, 
				R.layout.list_layout_language, 
				new String[] {"ImageTick", "TextDescript"}, 
				new int[] {R.id.ImageTick,R.id.TextDescript},
				intMpuConfirms,
				listItemHeight,
				infoClass.intSwitchMode==2 && infoClass.bEnableSetting ? true : false);			
		 listViewMPU.setAdapter(listViewLanguage);	
	}
	
	/**
	 * Same pattern for the stop-method list: one row per array entry, with the row at
	 * intEnergizedSelect ticked.
	 */
	void UpdateEngineStopList(){
		TypedArray array = getResources().obtainTypedArray(R.array.array_engine_settings_engine_stop_method_engine);
		ArrayList<HashMap<String,String>> listViewItem = new ArrayList<HashMap<String,String>>();
		for( int index=0;index < array.length();index++ ){
			HashMap<String,String> mapA = new HashMap<String,String>();
			if( index == intEnergizedSelect ){
				mapA.put("ImageTick","true");
			}
			else{
				mapA.put("ImageTick","false");
			}
			mapA.put("TextDescript",getResources().getString( array.getResourceId(index,0) ));
			listViewItem.add(mapA);
		}
		LanguageAdapter listViewLanguage = new LanguageAdapter(
				this, 
				listViewItem, 
				R.layout.list_layout_language,
				new String[] {"ImageTick", "TextDescript"}, 
				new int[] {R.id.ImageTick,R.id.TextDescript},
				intEnergizedSelect,
				listEngineStopHeight,
				infoClass.intSwitchMode==2 && infoClass.bEnableSetting ? true : false);			
		 listViewEngineStop.setAdapter(listViewLanguage);		
	}

	class ListItemClickEvent implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if( UserPanel.brightness != null )
				UserPanel.brightness.TouchScreen();
			// Tapping the row already shown does nothing. Any other row goes through
			// CheckItemValue, so edits on the current page can be saved before switching.
			if( position >= maxPostion ) return;
			if( selectPostion == position ) return;
			CheckItemValue( position );
		}
	}
	

	class MpuListItemClickEvent implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if( UserPanel.brightness != null )
				UserPanel.brightness.TouchScreen();
			// Records the tapped row as the MPU choice and redraws so the tick moves.
			intMpuConfirms = position;
			UpdateMPUList();
		}
	}
}
