/*
 * Settings screen for a GCU3000 controller's temperature options. It copies nine values from
 * GCU3000Activity.systemMemGCU3000 into fields and lets the user edit them in three panels, each
 * built on first use and picked from a main list, then offers to write them back to the service.
 * Every navigation request goes through CheckItemValue with a code: 0 to 2 opens a panel, 254 is
 * back and 255 is home. CheckItemValue compares the edited fields with the stored config and, when
 * they differ and editing is allowed, asks whether to save before acting. A save broadcasts the
 * config packet, and a worker thread polls progressValue, which the ConfigMessageReceiver callback
 * updates, until it reaches 100. Text, row and button sizes come from view dimensions in one-shot
 * global layout listeners, so list building waits for the first layout.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU3000;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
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
import java.util.List;
import java.util.Map;

public class GCU3000TemperatureSettingActivity extends Activity {

	private static final String TAG = TemperatureSettingActivity.class.getSimpleName();
	Context mContext;

	FrameLayout frameMain;
	View viewMain, viewNotification;
	ListView listMain, listNotification;
	ListView listViewSensorFailure, listViewTempSwitch;
	Switch switchInstall, switchHiTempAlarm, switchBlockHeater;
	TextView textViewOTWarning, textViewOTWarningValue, textViewOTShutdown, textViewOTShutdownValue, 
			textViewOTPermissive, textViewOTPermissiveValue, textViewBlockHeater;

	/**
	 * Main list row size in pixels, set in the first layout pass of listMain and reused by every
	 * adapter built later; both are 0 until then.
	 */
	int listMainRowHeight, listMainRowWidth;
	/**
	 * maxPostion is the count of real menu rows (3). selectPostion is the row whose panel is
	 * shown; 255 means no panel is open yet.
	 */
	int maxPostion, selectPostion;
	int listViewSensorSelect, listViewTempSwitchSelect;
	/**
	 * Editable copies of the stored config. Panel widgets write them directly, and CheckItemValue
	 * compares them with the stored values.
	 */
	boolean bTempInstall = false, bHiTempAlarm, bBlockHeater = false;
	int intOTWarning, intOTShutdown,  intOTPermissive, intBlockHeaterOff, intTempSwitch;
	float textSize;

	FrameLayout frameview;
	FrameLayout frameLayoutOverTemp, frameLayoutSensor, frameLayoutTempSwitch;

	FrameLayout frameLayoutBottom;
	ImageButton btnBack, btnHome;
	int listItemHeight;
	/**
	 * Holds only the reconnect dialog. The save-progress dialog is a separate local, so the null
	 * check in ServerReconnectDevice is not affected by a save in progress.
	 */
	ProcessDialog processDialog = null;
	/**
	 * Created with the activity on the main thread, so runnables posted here run on the UI thread;
	 * the save worker thread uses it to touch views.
	 */
	Handler mHandler = new Handler();
	/**
	 * Volatile because the receiver callback writes it on the main thread while the save worker
	 * thread reads it in its polling loop.
	 */
	volatile int progressValue = 0;

	ConfigMessageReceiver configMessageReceiver;
	LocalBroadcastManager localBroadcastManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voltage_setting);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mContext = this;

		localBroadcastManager = LocalBroadcastManager.getInstance(this);

		frameview = (FrameLayout) findViewById(R.id.FrameView);
		// The notification panel fills the content frame at start and stays visible until
		// UpdateLayout opens a settings panel and hides it.
		viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
		frameview.addView(viewNotification);

		viewMain = findViewById(R.id.viewSystemSetting); // 主選單

		frameMain = (FrameLayout)findViewById(R.id.frameMain);
		// Runs once after the first layout, when the title frame has a size. btnBack is created a
		// few lines below, which is still before this listener fires.
		frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				FrameLayout frameTitle = (FrameLayout)viewMain.findViewById(R.id.frameMainTitle);
				VoltageSettingLayout.setSystemBackButton(GCU3000TemperatureSettingActivity.this, frameTitle, btnBack);
			}
		});

		listMain = (ListView)viewMain.findViewById(R.id.ListSystemSetting);
		listMain.setOnItemClickListener(new ListItemClickEvent()); //主選單clickEvent
		listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				
				TextView textTitle = (TextView)viewMain.findViewById(R.id.TextTitle);
				textTitle.setText(getResources().getString(R.string.system_setting_temperature));
				//listView Row Height
				listMainRowHeight = listMain.getHeight() / 7;
				listMainRowWidth = listMain.getWidth();

				// Integer arithmetic before the float store, for example a 714 px list gives rows
				// of 102 px, 102 * 15 / 51 = 30, and a title size of 39 px.
				float textSizeMain = listMainRowHeight * 15/51;
				textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMain * 1.3f);
				textSize = textSizeMain * 1.3f;

				float width = Layout.getDesiredWidth(textTitle.getText().toString(), 0, textTitle.getText().length(), textTitle.getPaint());

				// Shifts the title right by 10% of the list width and narrows it by the same
				// amount, keeping the height it had before the layout params were replaced.
				int left = (int)(listMainRowWidth * 0.1f);
				int height = textTitle.getHeight();
				textTitle.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
				textTitle.setWidth(listMainRowWidth - left);
				textTitle.setX(left);
				textTitle.setY(0);
				textTitle.setHeight(height);

				// Both lists are filled here rather than in onCreate because they need the row
				// height and text size computed above.
				UpdateMainList();
				UpdateNotificationList(textSize);

				TextView textViewNotificationTitle = (TextView)viewNotification.findViewById(R.id.textNotificationTitle);
				textViewNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
		});

		listNotification = (ListView)viewNotification.findViewById(R.id.ListNotification);

		btnBack = new ImageButton(this);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Code 254 makes CheckItemValue offer to save, then finish without a result.
				CheckItemValue(254);
			}
		});

		btnHome = new ImageButton(this);
		btnHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Code 255 makes CheckItemValue offer to save, then finish with result 1.
				CheckItemValue(255);
			}
		});

		frameLayoutBottom = (FrameLayout)findViewById(R.id.FrameViewBottom);
		frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				//Home Key
				int bottomWidth = frameLayoutBottom.getWidth();
				int bottomHeight = frameLayoutBottom.getHeight();
				// Button placement is scaled from a 1024 x 81 reference bar, for example a 1024 x
				// 81 bar gives left 25, top 13 and a 79 x 54 button.
				int top = (bottomHeight * 13) / 81;
				int left = (bottomWidth * 25) / 1024;
				int width = (bottomWidth * 79) / 1024;
				int height = (bottomHeight * 54) / 81;

				SystemFunction.setImageButton(btnHome, left, top, width, height);
				btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
				frameLayoutBottom.addView(btnHome, width, height);
			}
		});
		// No menu row is highlighted at start, and 255 is not a panel index, so no panel is open.
		selectPostion = 255;
		// Without stored config the fields keep their defaults, and CheckItemValue later skips the
		// comparison.
		if(GCU3000Activity.systemMemGCU3000 != null) {
			UpdateConfig();
		}
		//啟動所有Thread，配置Receiver
		mGaugeHandlerThread = new HandlerThread("timer", 5);
		mGaugeHandlerThread.start();
		mGaugeHandler = new Handler(mGaugeHandlerThread.getLooper());

		configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
			@Override
			public void UpdateView() {

			}

			@Override
			public void WriteConfigProgress(int progress) {
				// Read by the save worker thread, which stops polling once this reaches 100.
				progressValue = progress;
			}

			@Override
			public void Server_disconnect() {
				// Result 2 tells the caller the server connection was lost.
				setResult(2);
				finish();
			}

			@Override
			public void ServerReconnectDevice() {
				// Shows at most one reconnect dialog, even if the reconnect event repeats.
				if(processDialog == null){
					processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
						@Override
						public void BtnClickCancel() {
							// Cancelling the reconnect wait asks the service to close before
							// leaving with result 2.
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
				if(processDialog != null) {
					processDialog.dismiss();
					// Cleared so a later reconnect event can show a fresh dialog.
					processDialog = null;
				}
			}

			@Override
			public void getIdle() {
				// Result 1 is the same code the home path returns.
				setResult(1);
				finish();
			}
		});

		// Registered until onDestroy, so a save's progress still arrives while the screen is paused.
		IntentFilter mFilterConfig = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
		mFilterConfig.addCategory(Intent.CATEGORY_DEFAULT);
		// One receiver is registered for three actions. LocalBroadcastManager.unregisterReceiver
		// in onDestroy removes all three at once.
		localBroadcastManager.registerReceiver(configMessageReceiver, mFilterConfig);

		IntentFilter mFilterIdle = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
		mFilterIdle.addCategory(Intent.CATEGORY_DEFAULT);
		localBroadcastManager.registerReceiver(configMessageReceiver, mFilterIdle);

		IntentFilter mFilterMessage = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
		mFilterMessage.addCategory(Intent.CATEGORY_DEFAULT);
		localBroadcastManager.registerReceiver(configMessageReceiver, mFilterMessage);
	}

	/**
	 * Loads the nine edited fields from the stored config by index. Warning and shutdown drop bit
	 * 15 with 0x7fff, for example a raw 0x8050 becomes 0x0050 (80). The three switches keep only
	 * bit 0.
	 */
	void UpdateConfig(){
		intOTWarning = GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(34) & 0x7fff;
		intOTShutdown = GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(35) & 0x7fff;
		intOTPermissive = GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(32);
		listViewSensorSelect = GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(31);
		bTempInstall = ((GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(29) & 0x01) & 0x01) == 1;
		bHiTempAlarm = ((GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(33)  & 0x01) ) == 1;
		bBlockHeater = ((GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(36)  & 0x01) ) == 1;
		intBlockHeaterOff = GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(37);
		listViewTempSwitchSelect = GCU3000Activity.systemMemGCU3000.getSystemConfigGCU4k(38);
	}
	
	/**
	 * Central navigation gate. The pending change is saved or dropped before the request is
	 * carried out. Codes 0 to 2 open a panel, 254 finishes with no result, and 255 finishes with
	 * result 1.
	 */
	void CheckItemValue(final int _Select) { //比較Server config是否有被更改
		boolean bIsSettingChanged = false;
		
		// With no stored config or with settings disabled, bIsSettingChanged stays false and
		// navigation happens at once.
		if ( GCU3000Activity.systemMemGCU3000 != null
				&& GCU3000Activity.infoClass.bEnableSetting ){

			// The two arrays are paired by position, for example intOTWarning goes with index 34
			// and listViewTempSwitchSelect with 38, matching the reads in UpdateConfig. Reordering
			// one array without the other would compare the wrong items.
			int[] mcbDataValue = { intOTWarning, intOTShutdown, intOTPermissive, 
									listViewSensorSelect,  bTempInstall?1:0, 
								bHiTempAlarm?1:0, bBlockHeater?1:0, intBlockHeaterOff, 
								listViewTempSwitchSelect }; 
			int[] mcbDataItem = { 34, 35, 32,
								31, 29, 33,
								36, 37,
								38
								};
			bIsSettingChanged = GCU3000Activity.systemMemGCU3000.isConfigChange(mcbDataValue, mcbDataItem);
		}
		
		// The prompt also requires switch mode 2, the same condition that enables the panel
		// widgets in UpdateLayout.
		if ( bIsSettingChanged && GCU3000Activity.infoClass.intSwitchMode == 2 && GCU3000Activity.infoClass.bEnableSetting) {
			//跳出「修改」提示框  
			new SaveDialog(this, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
				@Override
				public void BtnClickYES(int _Select) {
					//Send Config Setting(MCB)
					int SendIntentManager[] = new int[GCU3000Activity.systemMemGCU3000.packetInfo.length];
					// Sends a copy of the first packetInfo.length entries of the packet array.
					System.arraycopy(GCU3000Activity.systemMemGCU3000.packetInfo.arrays, 0, SendIntentManager, 0, SendIntentManager.length);
					// Reset before the broadcast, so a 100 left over from an earlier save cannot
					// end the polling loop at once.
					progressValue = 0;
					localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(SendIntentManager));

					final ProcessDialog processDialog = new ProcessDialog(GCU3000TemperatureSettingActivity.this);
					processDialog.show();

					new Thread(new Runnable() {
						@Override
						public void run() {
							// Polls every 100 ms and pushes the current progress to the dialog
							// through the UI-thread handler. It exits only when progress reaches
							// 100 or the activity is finishing.
							while (true) {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										processDialog.update(progressValue);
									}
								});
								SystemClock.sleep(100);

								if (progressValue >= 100 || isFinishing())
									break;
							}
							if (isFinishing()) {
								processDialog.dismiss();
								return;
							}
							// After completion the dialog stays up for two more seconds, then the
							// original navigation request is carried out on the UI thread.
							SystemClock.sleep(2000);
							processDialog.dismiss();

							mHandler.post(new Runnable() {
								@Override
								public void run() {
									if(_Select == 255){
										setResult(1);
										finish();
									}else if(_Select == 254){
										finish();
									}else{
										UpdateCheck(_Select);
									}
								}
							});
						}
					}).start();
				}

				@Override
				public void BtnClickNO(int _Select) {
					if(_Select == 255){
						setResult(1);
						finish();
					}else if(_Select == 254){
						finish();
					}else{
						// Declining a save reloads the fields from the stored config, so the next
						// panel shows stored values rather than the discarded edits.
						UpdateConfig();
						UpdateCheck(_Select);
					}
				}
			}, _Select);
		}else{
			if(_Select == 255){
				setResult(1);
				finish();
			}else if(_Select == 254){
				finish();
			}else{
				UpdateCheck(_Select);
			}
		}
	}

	@Override
	protected void onRestart() {
		// Reapplies the saved language and rebuilds the menu, so its labels follow a language
		// change made while this screen was stopped.
		MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
		UpdateMainList();
		super.onRestart();
	}

	@Override
	protected void onPause() {
		// The brightness countdown runs only while this screen is in front; onResume restarts it.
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
			// Result code 12 moves passCodeState from 1 to 2, so the next onResume only flips it
			// back to 1 instead of prompting.
			if(resultCode == 12){
				if(UserPanel.passCodeState == 1) {
					UserPanel.passCodeState = 2;
				}
			}
	}

	@Override
	protected void onResume() {
		UserPanel.brightness.StartCount();
		UserPanel.brightness.SetInApp(true);

		// Two-state toggle. State 1 sets 2 and opens the password screen with state 3 and request
		// code 6. When that screen closes, the resume that follows sees 2 and sets 1 again, so it
		// does not prompt a second time.
		if(UserPanel.passCodeState == 1){
			UserPanel.passCodeState = 2;
			Intent it = new Intent(this, AppPasswordActivity.class);
			Bundle bdlPasswordState = new Bundle();
			bdlPasswordState.putInt("key_pswd_state", 3);
	    	it.putExtras(bdlPasswordState);
	    	startActivityForResult(it, 6);
		}else if(UserPanel.passCodeState == 2){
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
		// Only ACTION_DOWN counts as activity for the brightness timer; the event is still passed
		// to the default handler.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				if(UserPanel.brightness != null)
					UserPanel.brightness.TouchScreen();
				//rest brightness timer
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The Back key takes the same save check as the on-screen back button instead of
			// closing the screen directly.
			CheckItemValue(254);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	Handler mGaugeHandler;
	HandlerThread mGaugeHandlerThread;
	final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			UpdateMainList();
		}
	};

	/**
	 * Rebuilds the main menu adapter from the current fields. It is called after every edit that
	 * changes a row label, and whenever the selected row changes.
	 */
	void UpdateMainList(){
		String[] menuStringList = {getResources().getString(R.string.temperature_settings_ts02_failure_execution),
				getResources().getString(R.string.temperature_settings_over_temperature),
				getResources().getString(R.string.temperature_settings_over_temperature_switch)};

		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		Map<String, Object> listItem;
		maxPostion = menuStringList.length;
		for (int i = 0; i < maxPostion; i++) {
			listItem = new HashMap<String, Object>();
			listItem.put("TextDescript", menuStringList[i]);
			listItem.put("TextValue", ">");
			// Only the third row shows a value. Switch mode 0, 1 and 2 map to the first option
			// label, NO and NC, in the same order as UpdateTempSwitchItemClick. Other modes leave
			// the ">" marker.
			if(i == 2){
				if(listViewTempSwitchSelect == 0){
					listItem.put("TextValue", getResources().getString(R.string.fuel_level_settings_fuel_level_list1));
				}else if(listViewTempSwitchSelect == 1){
					listItem.put("TextValue", "NO");
				}else if(listViewTempSwitchSelect == 2){
					listItem.put("TextValue", "NC");
				}
			}
			listItems.add(listItem);
		}

		// Pads with blank rows up to six, for example 3 real rows plus 3 blanks.
		// ListItemClickEvent ignores clicks on the blanks.
		if(maxPostion < 6) {
			for (int i = 0; i < 6-maxPostion; i++) {
				listItem = new HashMap<String, Object>();
				listItem.put("TextDescript", "");
				listItem.put("TextValue", "");
				listItems.add(listItem);
			}
		}

		// Created only on the first call with the first entry set, so later rebuilds keep the same
		// array and its contents.
		if(listQuick == null) {
			listQuick = new boolean[maxPostion];
			Arrays.fill(listQuick, false);
			listQuick[0] = true;
		}

		final SystemSettingAdapter listItemAdapter = new SystemSettingAdapter(this,
				listItems,
				R.layout.list_layout_function,
				new String[] {"TextDescript", "TextValue"},
				new int[] {R.id.TextDescript, R.id.TextValue, R.id.layout_function},
				listQuick,
				selectPostion, listMainRowWidth, listMainRowHeight);

		// Posting to the list view runs setAdapter on the UI thread after the current layout work.
		listMain.post(new Runnable() {
			@Override
			public void run() {
				listMain.setAdapter(listItemAdapter);
			}
		});
	}
	
	void UpdateNotificationList(float textSize){
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		Map<String, Object> listItem = new HashMap<String, Object>();
		listItem.put("TextDescript", getResources().getString(R.string.temperature_settings_notification_1));
		listItems.add(listItem);

		NotificationAdapter listItemAdapter = new NotificationAdapter(this,
				listItems,
				new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
				new String[]{"TextDescript", "TextTitle"},
				new int[]{R.id.TextDescript, R.id.TextTitle}, textSize);

		// The divider is scaled from the list height as 10/369 of it. Before the notification list
		// has been laid out its height is 0, which gives a divider of 0.
		int dividerHeight = listNotification.getHeight() * 10/369;
		listNotification.setDividerHeight(dividerHeight);
		listNotification.setAdapter(listItemAdapter);
	}

	/**
	 * Single entry point for showing a panel after CheckItemValue has settled any pending save.
	 */
	void UpdateCheck(final int _Select) {
		UpdateLayout(_Select);
	}

	class  SensorListItemClickEvent implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position,long id) {
			if(UserPanel.brightness != null)
				UserPanel.brightness.TouchScreen();
			//rest brightness timer
			listViewSensorSelect= position;
			// Redraws the tick list from the new selection, then the main menu.
			UpdateSensorItemClick();
			UpdateMainList();
		}
	}

	//listview
	void UpdateLayout(final int _selectPostion) {
		// Stores the chosen row before rebuilding the menu, so the adapter highlights it. Each
		// panel is built once into frameview and later shown again. Exactly one panel stays
		// visible, and the notification view is hidden.
		selectPostion = _selectPostion;
		UpdateMainList();

		switch (_selectPostion) {
			case 0:
				// First visit builds the sensor panel. Later visits take the else branch, which
				// only reloads widgets from the fields.
				if(frameLayoutSensor == null) {
					frameLayoutSensor = new FrameLayout(this);
					switchInstall = new Switch(this);
					listViewSensorFailure = new ListView(this);
					switchHiTempAlarm = new Switch(this);
					switchBlockHeater = new Switch(this);
					textViewBlockHeater = new TextView(this);

					VoltageSettingLayout.LayoutTemperatorSensorInstall(this, frameview, frameLayoutSensor, switchInstall, listViewSensorFailure
							, switchHiTempAlarm, switchBlockHeater, textViewBlockHeater,
							new String[]{getResources().getString(R.string.temperature_settings_ts02_failure_execution)
							, getResources().getString(R.string.temperature_settings_install_temperature_sensor)
							, getResources().getString(R.string.temperature_settings_temperature_sensor_failure)
							, getResources().getString(R.string.temperature_settings_temperature_sensor_detect_hi_temperature)
							, getResources().getString(R.string.temperature_settings_temperature_sensor_control_block_heater)
							, getResources().getString(R.string.temperature_settings_block_heater_max_temp_off)});

						// The sensor option list is filled after its first layout, once it is
						// attached and sized.
						listViewSensorFailure.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
							@Override
							public void onGlobalLayout() {
								listViewSensorFailure.getViewTreeObserver().removeOnGlobalLayoutListener(this);

								UpdateSensorItemClick();
							}
						});

						// The initial states are set before the listeners are attached, so setting
						// them does not write back into the fields.
						switchInstall.setChecked(bTempInstall);

					switchHiTempAlarm.setChecked(bHiTempAlarm);
					switchBlockHeater.setChecked(bBlockHeater);
					textViewBlockHeater.setText(intBlockHeaterOff + "°C");

					listViewSensorFailure.setOnItemClickListener(new SensorListItemClickEvent());

					switchInstall.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
							bTempInstall = b;
						}
					});
					switchHiTempAlarm.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
							bHiTempAlarm = b;
						}
					});
					switchBlockHeater.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
							bBlockHeater = b;
						}
					});
					// A value is stored only when the dialog reports _intVal as true; otherwise
					// the old value stays.
					textViewBlockHeater.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if(UserPanel.brightness != null)
								UserPanel.brightness.TouchScreen();
							//rest brightness timer
							new ComputerDialog(GCU3000TemperatureSettingActivity.this, new ComputerDialog.VDialogClickListener() {
								@Override
								public void ComputerDone(boolean _intVal, int _Val, int _Min, int _Max) {
									if (_intVal) {
										intBlockHeaterOff = _Val;
										textViewBlockHeater.setText(intBlockHeaterOff + "°C");
									}
								}
							}, 50, 0).show(textViewBlockHeater);
						}
					});
				}else {
					frameLayoutSensor.setVisibility(View.VISIBLE);
					switchInstall.setChecked(bTempInstall);
					switchHiTempAlarm.setChecked(bHiTempAlarm);
					switchBlockHeater.setChecked(bBlockHeater);
					textViewBlockHeater.setText(intBlockHeaterOff + "°C");
					UpdateSensorItemClick();
				}

				// Every child of the panel is enabled only in switch mode 2 with settings enabled,
				// the same condition under which CheckItemValue offers a save.
				VoltageSettingLayout.setViewEnableOrDisable(frameLayoutSensor, ((GCU3000Activity.infoClass.intSwitchMode == 2) && GCU3000Activity.infoClass.bEnableSetting)?true:false);

				// Resets the value text color to black after the enable pass.
				textViewBlockHeater.setTextColor(Color.BLACK);

				if(viewNotification != null)
					viewNotification.setVisibility(View.GONE);

				if(frameLayoutOverTemp != null)
					frameLayoutOverTemp.setVisibility(View.GONE);
				if(frameLayoutTempSwitch != null)
					frameLayoutTempSwitch.setVisibility(View.GONE);
				break;
			case 1:
				// First visit builds the over-temperature panel and its three value pickers. Each
				// picker updates its field and label immediately.
				if(frameLayoutOverTemp == null) {
					frameLayoutOverTemp = new FrameLayout(this);

					textViewOTWarning = new TextView(this);
					textViewOTWarningValue = new TextView(this);
					textViewOTWarningValue.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if(UserPanel.brightness != null)
								UserPanel.brightness.TouchScreen();
							//rest brightness timer
							new ComputerDialog(GCU3000TemperatureSettingActivity.this, new ComputerDialog.VDialogClickListener() {
								@Override
								public void ComputerDone(boolean _intVal, int _Val, int _Min, int _Max) {
									// The warning value is stored whatever _intVal the dialog
									// reports, and the menu is rebuilt.
									intOTWarning = _Val;
									textViewOTWarningValue.setText(intOTWarning + "");
									UpdateMainList();
								}
							}, 20, 10).show(textViewOTWarningValue);
						}
					});

					textViewOTShutdown = new TextView(this);
					textViewOTShutdownValue = new TextView(this);
					textViewOTShutdownValue.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if(UserPanel.brightness != null)
								UserPanel.brightness.TouchScreen();
							//rest brightness timer
							new ComputerDialog(GCU3000TemperatureSettingActivity.this, new ComputerDialog.VDialogClickListener() {
								@Override
								public void ComputerDone(boolean _intVal, int _Val, int _Min, int _Max) {
									if(_intVal == true) {
										intOTShutdown = _Val;
										textViewOTShutdownValue.setText(intOTShutdown + "");
										UpdateMainList();
									}
								}
							}, 24, 10).show(textViewOTShutdownValue);
						}
					});

					textViewOTPermissive = new TextView(this);
					textViewOTPermissiveValue = new TextView(this);
					textViewOTPermissiveValue.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if(UserPanel.brightness != null)
								UserPanel.brightness.TouchScreen();
							//rest brightness timer
							new ComputerDialog(GCU3000TemperatureSettingActivity.this, new ComputerDialog.VDialogClickListener() {
								@Override
								public void ComputerDone(boolean _intVal, int _Val, int _Min, int _Max) {
									if(_intVal == true) {
										intOTPermissive = _Val;
										// After an edit the label carries a "sec" suffix; when
										// UpdateLayout refreshes it the label is shown without
										// one.
										textViewOTPermissiveValue.setText(intOTPermissive + "sec");
									}
								}
							}, 99, 2).show(textViewOTPermissiveValue);
						}
					});

					VoltageSettingLayout.LayoutOverOrUnderVoltageGCU3000(this, frameview, frameLayoutOverTemp, textViewOTWarning,
							textViewOTWarningValue, textViewOTShutdown, textViewOTShutdownValue,
							textViewOTPermissive, textViewOTPermissiveValue,
							getResources().getStringArray(R.array.array_temperature_settings_over_temperature_gcu3000));
				}else {
					frameLayoutOverTemp.setVisibility(View.VISIBLE);
				}

				// Refreshed on every visit, so a reload done when a save is declined shows here.
				textViewOTWarningValue.setText(intOTWarning + "");
				textViewOTShutdownValue.setText(intOTShutdown + "");
				textViewOTPermissiveValue.setText(intOTPermissive + "");

				// Same enable rule as the sensor panel.
				VoltageSettingLayout.setViewEnableOrDisable(frameLayoutOverTemp, ((GCU3000Activity.infoClass.intSwitchMode == 2) && GCU3000Activity.infoClass.bEnableSetting)?true:false);

				// the second child stays enabled regardless of the setting mode
				frameLayoutOverTemp.getChildAt(1).setEnabled(true);

				textViewOTShutdownValue.setTextColor(Color.BLACK);
				textViewOTWarningValue.setTextColor(Color.BLACK);
				textViewOTPermissiveValue.setTextColor(Color.BLACK);

				if(viewNotification != null)
					viewNotification.setVisibility(View.GONE);

				if(frameLayoutSensor != null)
					frameLayoutSensor.setVisibility(View.GONE);
				if(frameLayoutTempSwitch != null)
					frameLayoutTempSwitch.setVisibility(View.GONE);
				break;
			case 2:
				// First visit builds the switch-mode panel. Its list is filled after its first
				// layout, as with the sensor list.
				if(frameLayoutTempSwitch == null) {
					frameLayoutTempSwitch = new FrameLayout(this);
					listViewTempSwitch = new ListView(this);
					listViewTempSwitch.setOnItemClickListener(new TempSwitchItemClickEvent());

					listViewTempSwitch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							listViewTempSwitch.getViewTreeObserver().removeOnGlobalLayoutListener(this);

							UpdateTempSwitchItemClick();
						}
					});

					VoltageSettingLayout.LayoutFuelLevelSenderGCU3000(this, frameview, frameLayoutTempSwitch, listViewTempSwitch,
							new String[]{getResources().getString(R.string.temperature_settings_over_temperature_switch)});
				}else {
					frameLayoutTempSwitch.setVisibility(View.VISIBLE);
					// Reused panel: rebuild the list so the tick follows the current field.
					UpdateTempSwitchItemClick();
				}


				if(viewNotification != null)
					viewNotification.setVisibility(View.GONE);

				if(frameLayoutSensor != null)
					frameLayoutSensor.setVisibility(View.GONE);
				if(frameLayoutOverTemp != null)
					frameLayoutOverTemp.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Builds the sensor-failure option list from a resource array of string IDs. The row whose
	 * index equals listViewSensorSelect is ticked, and the last argument passes the
	 * editing-allowed flag. A stored value outside the array ticks no row.
	 */
	void UpdateSensorItemClick(){
		TypedArray items = this.getResources().obtainTypedArray(R.array.temperature_settings_sensor_failure);
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < items.length(); i++) {
			Map<String, Object> listItem = new HashMap<String, Object>();
			if (i == listViewSensorSelect)
				listItem.put("ImageTick", "true");
			else
				listItem.put("ImageTick", "false");
			listItem.put("TextDescript", getResources().getString(items.getResourceId(i, 0)));
			listItems.add(listItem);
		}
		// The adapter uses listMainRowHeight, so the option rows match the main menu row height.
		LanguageAdapter listTempItemAdapter = new LanguageAdapter(this,
				listItems,
				R.layout.list_layout_language,
				new String[]{"ImageTick", "TextDescript"},
				new int[]{R.id.ImageTick, R.id.TextDescript},
				listViewSensorSelect,
				listMainRowHeight,(GCU3000Activity.infoClass.intSwitchMode == 2) && GCU3000Activity.infoClass.bEnableSetting);

		listViewSensorFailure.setAdapter(listTempItemAdapter);
	}

	/**
	 * Three fixed options whose indexes are the stored switch-mode values, in the same order as
	 * the main menu label mapping.
	 */
	void UpdateTempSwitchItemClick(){
		String[] stringList = new String[]{getResources().getString(R.string.fuel_level_settings_fuel_level_list1),
											"NO","NC"};
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < stringList.length; i++) {
			Map<String, Object> listItem = new HashMap<String, Object>();
			if (i == listViewTempSwitchSelect)
				listItem.put("ImageTick", "true");
			else
				listItem.put("ImageTick", "false");
			listItem.put("TextDescript", stringList[i]);
			listItems.add(listItem);
		}
		LanguageAdapter listTempItemAdapter = new LanguageAdapter(this,
				listItems,
				R.layout.list_layout_language,
				new String[]{"ImageTick", "TextDescript"},
				new int[]{R.id.ImageTick, R.id.TextDescript},
				listViewTempSwitchSelect,
				listMainRowHeight,(GCU3000Activity.infoClass.intSwitchMode == 2) && GCU3000Activity.infoClass.bEnableSetting);

		listViewTempSwitch.setAdapter(listTempItemAdapter);
	}

	/**
	 * Per-row flags for the main menu adapter, created once by UpdateMainList.
	 */
	boolean[] listQuick = null;
	class ListItemClickEvent implements android.widget.AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Each tap resets the brightness timer before any other check.
			if(UserPanel.brightness != null)
				UserPanel.brightness.TouchScreen();
			//rest brightness timer
			if(position>=maxPostion)
				return;

			if(selectPostion != position) {
				CheckItemValue(position);
			}
		}//onItemClick
	}//ListItemClickEvent

	class TempSwitchItemClickEvent implements android.widget.AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			if(UserPanel.brightness != null)
				UserPanel.brightness.TouchScreen();
			//rest brightness timer

			listViewTempSwitchSelect = position;
			// Redraws the tick list, then the main menu, whose third row shows the chosen mode.
			UpdateTempSwitchItemClick();
			UpdateMainList();
		}
	}
}
