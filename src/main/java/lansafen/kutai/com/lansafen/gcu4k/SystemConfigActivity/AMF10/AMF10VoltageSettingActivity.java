/*
 * Edits the AMF10 controller's phase, utility and generator voltage protection, and
 * current-transformer settings, which UpdateConfig copies from the shared
 * AMF10Activity.systemMemBTB into int fields. A four-row main list opens one lazily built sub-page
 * at a time through UpdateLayout, and edits on those pages write straight into the fields. Before
 * any page switch, Back or Home, CheckItemValue compares the fields with the stored configuration
 * and offers to save. A save broadcasts a write request, and a worker thread polls the progress
 * that ConfigMessageReceiver reports. Row and text sizes come from global-layout callbacks, so the
 * lists are first built only after the first layout pass.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.AMF10;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.AMF10.AMF10Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.InfoClassBTB;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.NumberPickerDialog;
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

public class AMF10VoltageSettingActivity extends Activity
{
	private static final String TAG = "AMF10VoltageSettingActivity";
	Context mContext;
	ConfigMessageReceiver configMessageReceiver;
	LocalBroadcastManager localBroadcastManager;
	ProcessDialog processDialog = null;
	/**
	 * _deviceNumber keeps only the low 12 bits of the device number read from
	 * AMF10Activity.infoClass in onCreate.
	 */
	int _deviceNumber,deviceType;

	/**
	 * Title text size in pixels, derived from the main row height once layout is known and reused
	 * for the notification list.
	 */
	float textSize;
	//main
	View viewMain,viewNotification;
	ListView listMain;
	FrameLayout frameLayoutPhase, frameLayoutUtilitySub, frameLayoutGeneratorSub, frameLayoutCurrent;
	FrameLayout frameLayoutUtility;
	FrameLayout frameLayoutGenerator;
	ListView listPhase;

	FrameLayout frameview,frameLayoutBottom,frameMain;

	ImageButton btnBack,btnHome;

	//Notification
	ListView listNotification;

	/**
	 * Index of the open sub-page (0 to 3); it stays 255 until a page is opened, and 254 and 255
	 * also serve as the Back and Home targets passed to CheckItemValue.
	 */
	int selectPostion;
	/**
	 * Count of real rows in the main list; rows at or past this index are blank padding, and
	 * clicks on them are ignored.
	 */
	int maxPostion;
	/**
	 * The row and item sizes below stay zero until their layout callbacks run, so the adapters
	 * must not be built before then.
	 */
	int listPhaseItemHeight;
	int listItemHeight;
	int listMainRowHeight;
	int listMainRowWidth;

	/**
	 * Working copies of the configuration: UpdateConfig loads them, the sub-pages edit them and
	 * CheckItemValue compares them with stored memory.
	 */
	int intUOVS,intUUVS,intUAVPD,intGOVS,intGUVS,intGAVPD,intVoltAlarmMode;
	/**
	 * intCurrent is a zero-based index into arrayCurrent, one less than the stored value;
	 * CheckItemValue adds the 1 back before comparing.
	 */
	int intCurrent,intOverLoad,intOverLoadDelay;

	CheckBox checkBoxWarning,checkBoxShutdown;
	TextView textViewUVPTitle,textViewUOVSTitle,textViewUOVSValue;
	TextView textViewUUVSTitle,textViewUUVSValue;
	TextView textViewUAVPDTitle,textViewUAVPDValue;
	TextView textViewCurrentTitle,textViewCurrentValue,textViewCurrentProtectTitle,textViewCurrentProtectValue;
	TextView textViewCurrentProtectDelayTitle,textViewCurrentProtectDelayValue;
	TextView textViewGVPTitle,textViewGeneratorDisable,textViewGOVSTitle,textViewGOVSValue,textViewGUVSTitle,textViewGUVSValue;
	TextView textViewGAVPDTitle,textViewGAVPDValue;

	/**
	 * Current-transformer choices, indexed by intCurrent and shown in the main list as value +
	 * "/5A".
	 */
	static final String[] arrayCurrent = new String[]{
			"25","50", "60", "75", "100", "150", "200", "250", "300", "400", "500", "600", "750", "800", "1000", "1200", "1500", "1600", "2000","3000"
	};

	/**
	 * Index 0 to 2 into the three phase names used by UpdateMainList and UpdatePhaseList.
	 */
	int intPhase = 0;
	Handler mHandler = new Handler();
	/**
	 * Written by the receiver callback on the main thread and read by the save worker thread,
	 * hence volatile; 100 or more ends the wait, and 200 marks a failed save.
	 */
	volatile int progressValue = 0;

	Switch switchTransGenerator;
	/**
	 * True when generator protection is on; UpdateConfig derives it from a non-zero intGAVPD, and
	 * the switch keeps the two in step.
	 */
	boolean bGVP;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//set the layout source
		setContentView(R.layout.activity_voltage_setting);
		// Keeps the display awake while this screen is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mContext = this;
		localBroadcastManager  = LocalBroadcastManager.getInstance(this);

		frameview = (FrameLayout) findViewById(R.id.FrameView);
		// Starting at 255 means no row matches, so the first tap on any real row passes the
		// same-row check in ListItemClickEvent.
		selectPostion =255;

		
		//new LayoutInflater object;
		LayoutInflater lnstank = LayoutInflater.from(getBaseContext());
		// set a layout on a page
		viewNotification = lnstank.inflate(R.layout.subview_notification, null, false);
		// The notification view fills the frame until a sub-page is opened; every UpdateLayout
		// branch hides it.
		frameview.addView(viewNotification);


		//设置系统配置Main界面
		viewMain = findViewById(R.id.viewSystemSetting);

		btnBack = new ImageButton(mContext);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				finish();
			}
		});

		frameMain = (FrameLayout) findViewById(R.id.frameMain);
		frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Global-layout callbacks fire on every layout pass, so each listener here removes
				// itself to run only once.
				frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				FrameLayout frameLayoutTitle  = viewMain.findViewById(R.id.frameMainTitle);
				VoltageSettingLayout.setSystemBackButton(mContext,frameLayoutTitle,btnBack);
			}
		});

		listMain = (ListView)viewMain.findViewById(R.id.ListSystemSetting);
		listMain.setOnItemClickListener(new ListItemClickEvent());
		listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{

			@Override
			public void onGlobalLayout()
			{
				listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				TextView textViewTitle = viewMain.findViewById(R.id.TextTitle);
				textViewTitle.setText(getResources().getString(R.string.system_setting_voltage));
				// The list is split into seven row heights; for a 700 px list the row is 100 px,
				// and the text size is (100*15)/51 = 29 by integer division, times 1.3, giving
				// 37.7 px.
				listMainRowHeight = listMain.getHeight() / 7;
				listMainRowWidth = listMain.getWidth();
				textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15/51 * 1.3f);
				textSize = listMainRowHeight * 15/51 * 1.3f;
				float fontWidth = Layout.getDesiredWidth(textViewTitle.getText().toString(),0,textViewTitle.getText().length(),textViewTitle.getPaint());
				// The title starts at 10% of the list width and spans the rest of the row.
				int startX = (int) (listMainRowWidth * 0.1f);
				int startY = 0;
				int height = textViewTitle.getHeight();
				textViewTitle.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
				textViewTitle.setWidth(listMainRowWidth - startX);
				textViewTitle.setX(startX);
				textViewTitle.setY(startY);
				textViewTitle.setHeight(height);
				// Both lists are built here rather than directly in onCreate, because their
				// adapters need the row sizes measured just above.
				UpdateMainList();
				UpdateNotificationList(textSize);
				TextView textViewSubTitle = viewNotification.findViewById(R.id.textNotificationTitle);
				textViewSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
		});

	//Notification
		listNotification     = (ListView)viewNotification.findViewById(R.id.ListNotification);

		//上一頁按鈕
		btnBack = new ImageButton(this);
		// btnBack now refers to this button; the title callback above reads the field only when
		// layout runs after onCreate returns, so this is the button placed in the title, and Back
		// goes through the unsaved-change check with position 254.
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckItemValue(254);
			}
		});
		// Buttom home按钮
		btnHome = new ImageButton(this);
		btnHome.setOnClickListener(new View.OnClickListener() {
			// Home uses position 255, which makes CheckItemValue finish with result 1.
			@Override
			public void onClick(View v){CheckItemValue(255);}
		});
		frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
		frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{

			@Override
			public void onGlobalLayout()
			{
				frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				int width = frameLayoutBottom.getWidth();
				int height = frameLayoutBottom.getHeight();
				// Button geometry scales from a 1024 by 81 bar; at exactly that size it is placed
				// at X 25 and Y 13 and measures 79 by 54.
				int Y = height * 13 / 81;
				int X = width * 25 / 1024;
				int IconWidth = width * 79 / 1024;
				int IconHeight = height * 54 / 81;
				SystemFunction.setImageButton(btnHome, X, Y, IconWidth, IconHeight);
				btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
				frameLayoutBottom.addView(btnHome, IconWidth, IconHeight);
			}
		});

	// When systemMemBTB is null the fields keep their zero defaults, so the phase row shows the
	// first name and the transformer row shows arrayCurrent[0].
	if(AMF10Activity.systemMemBTB != null) UpdateConfig();
		//set message receiver
		configMessageReceiver = new ConfigMessageReceiver(
				new ConfigMessageReceiver.CallbackInterface()
				{
					@Override
					public void WriteConfigProgress(int progress)
					{
						// Only stores the value; the save worker thread reads it on its next 100
						// ms pass.
						progressValue = progress;
					}

					@Override
					public void Server_disconnect()
					{
						// A disconnect closes the screen with result 2, the same result used when
						// the reconnect dialog is cancelled.
						setResult(2);
						finish();
					}

					@Override
					public void ServerReconnectDevice()
					{
						// The null check keeps a single reconnect dialog on screen, and
						// ServerIsConnectDevice clears the field so a later reconnect can show a
						// new one.
						if (processDialog == null)
						{

							processDialog = new ProcessDialog(mContext,new ProcessDialog.VDialogClickListener()
							{
								@Override
								public void BtnClickCancel()
								{
									// Cancelling the reconnect wait asks the service to close
									// before leaving with result 2.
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
					public void ServerIsConnectDevice()
					{
						if (processDialog != null)
						{
							processDialog.dismiss();
							processDialog = null;
						}
					}

					@Override
					public void UpdateView()
					{
					}

					@Override
					public void getIdle()
					{
						// When the idle broadcast arrives, the screen finishes with result 1, as
						// it does for Home.
						setResult(1);
						finish();
					}

				});



		InfoClassBTB infoClass = AMF10Activity.infoClass;
		// The mask drops bits above 12; a device number of 0x1234 gives 0x234.
		_deviceNumber = infoClass.deviceInfo.deviceNum & 0xfff;


		// Registered until onDestroy, so a save's progress still arrives while the screen is paused.
		IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");//設定檔
		// All three actions are registered on the same receiver object, so the single
		// unregisterReceiver call removes every registration.
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		localBroadcastManager.registerReceiver(configMessageReceiver,intentFilter);

		intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		localBroadcastManager.registerReceiver(configMessageReceiver,intentFilter);

		intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		localBroadcastManager.registerReceiver(configMessageReceiver,intentFilter);
	}


	@Override
	protected void onPause()
	{
		// The brightness counter is stopped and the in-app flag cleared while this screen is not
		// in front; onResume reverses both.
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
	protected void onDestroy() {
		// Paired with the registrations at the end of onCreate.
		localBroadcastManager.unregisterReceiver(configMessageReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only the press itself is reported, so a drag counts as one touch for the brightness
		// timer.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
		}
		return super.onTouchEvent(event);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// The hardware back key takes the same path as the on-screen back button, and
		// super.onKeyDown is not called for it.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			CheckItemValue(254);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	void UpdateConfig()
	{
		// The masks keep the low 8 or 16 bits of each stored value, so a value with high bits set
		// still loads as a small non-negative number.
		intPhase = AMF10Activity.systemMemBTB.getSystemConfigGCU4k(1) & 0xff;
		intUOVS = AMF10Activity.systemMemBTB.getSystemConfigGCU4k(8) & 0xff;
		intUUVS = AMF10Activity.systemMemBTB.getSystemConfigGCU4k(9) & 0xff;
		intUAVPD = AMF10Activity.systemMemBTB.getSystemConfigGCU4k(10) & 0xffff;
		intGOVS = AMF10Activity.systemMemBTB.getSystemConfigGCU4k(13) & 0xff;
		intGUVS = AMF10Activity.systemMemBTB.getSystemConfigGCU4k(14) & 0xff;
		intGAVPD = AMF10Activity.systemMemBTB.getSystemConfigGCU4k(15) & 0xffff;
		// Generator protection has no separate stored flag here; it is on exactly when the delay
		// read from index 15 is non-zero.
		bGVP = intGAVPD != 0;
		intVoltAlarmMode = AMF10Activity.systemMemBTB.getSystemConfigGCU4k(16) & 0xffff;
		// The stored value is one-based, so a stored 1 becomes index 0, which is "25" in
		// arrayCurrent.
		intCurrent = (AMF10Activity.systemMemBTB.getSystemConfigGCU4k(25) & 0xff) - 1;
		intOverLoad = AMF10Activity.systemMemBTB.getSystemConfigGCU4k(26) & 0xffff;
		intOverLoadDelay = AMF10Activity.systemMemBTB.getSystemConfigGCU4k(27) & 0xffff;
	}

	/**
	 * position 0 to 3 opens that sub-page, 254 finishes without a result and 255 finishes with
	 * result 1; whichever path is taken, unsaved edits are offered for saving first.
	 */
	void CheckItemValue(final int position)
	{

		boolean bChange = false;
		// The comparison runs only when configuration is loaded and settings are enabled;
		// otherwise bChange stays false and navigation goes ahead at once.
		if (AMF10Activity.systemMemBTB != null && AMF10Activity.infoClass.bEnableSetting)
		{
			// The two arrays are matched element by element, so each value must stay in the same
			// slot as its memory index; intCurrent gets its 1 back here to match the stored form.
			bChange = AMF10Activity.systemMemBTB.isConfigChange(
					new int[]{
							intPhase,
							intUOVS,
							intUUVS,
							intUAVPD,
							intGOVS,
							intGUVS,
							intGAVPD,
							intVoltAlarmMode,
							intCurrent + 1,
							intOverLoad,
							intOverLoadDelay

					},
					new int[]{
							1,
							8,
							9,
							10,
							13,
							14,
							15,
							16,
							25,
							26,
							27
					});



		}
		if (bChange)
		{
			// SaveDialog hands position back to both callbacks, which lets them resume the
			// navigation that was interrupted.
			new SaveDialog(mContext, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener()
			{
				@Override
				public void BtnClickYES(int position)
				{
					// The write sends a copy of the first packetInfo.length entries of the shared
					// packet buffer.
					int[] writeBuff = new int[AMF10Activity.systemMemBTB.packetInfo.length];
					System.arraycopy(AMF10Activity.systemMemBTB.packetInfo.arrays, 0, writeBuff, 0, writeBuff.length);
					// progressValue is reset before the broadcast, so a leftover 100 or 200 from
					// an earlier save cannot end this wait early.
					progressValue = 0;
					localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(writeBuff));
					// This local dialog is separate from the processDialog field, which belongs
					// only to the reconnect prompt.
					final ProcessDialog processDialog = new ProcessDialog(mContext);
					processDialog.show();

					// The worker thread sleeps between polls, so the main thread stays free to
					// receive progress broadcasts; every view change is posted through mHandler.
					new Thread(new Runnable() {
						@Override
						public void run() {
							int i = 0;
							// Polling ends early if the activity is finishing, for example after a
							// disconnect callback.
							while (!isFinishing()) {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										processDialog.update(progressValue);
									}
								});

								SystemClock.sleep(100);
								// Once progress reaches 100 the loop keeps running so the dialog
								// can show the final state; it breaks when i exceeds 51, which is
								// after 52 more passes, about 5.2 seconds at 100 ms each.
								if (progressValue >= 100) {
									i++;
									if (i > 51) {
										processDialog.dismiss();
										mHandler.post(new Runnable() {
											@Override
											public void run() {
												// A value of 200 means the write failed: a warning
												// is shown and the screen stays open instead of
												// leaving.
												if (progressValue == 200) {
													new WarningDialog(mContext, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
														@Override
														public void BtnClickOK() {
														}
													});
													UpdateCheck(position);
												} else {
													// After a successful save, the original navigation
													// resumes: Home finishes with result 1, Back
													// finishes, and a row opens its page.
													if (position == 255) {
														setResult(1);
														finish();
													}
													else if (position == 254)
													{
														finish();
													}
													else UpdateCheck(position);
												}
											}
										});
										break;
									}
								}
							}
						}
					}).start();
				}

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
						// Discarding reloads the fields from memory, so the page opened next shows
						// stored values rather than the abandoned edits.
						UpdateConfig();
						UpdateCheck(position);
					}
				}
			}, position);
		}
		else
		{
			// With nothing to save, navigation proceeds directly, using the same position rules as
			// the dialog callbacks.
			if (position == 255)
			{
				setResult(1);
				finish();
			}
			else if (position == 254)
			{
				finish();
			}
			else UpdateCheck(position);
		}
	}

	/**
	 * Rebuilds the main list adapter from the current fields; it is called after each edit so the
	 * summary values in the rows stay current.
	 */
	void UpdateMainList()
	{

		String MainItem[] = {
				getString(R.string.voltage_setting_phase),
				getString(R.string.voltage_setting_volt_utility_volt_protection),
				getString(R.string.voltage_setting_volt_generator_volt_protection),
				getString(R.string.current_settings_transformer_setting)
		};

		// Indexed by intPhase, so intPhase must stay within 0 to 2.
		String MainItemValue [] = {
				getString(R.string.voltage_setting_phase_3p3w),
				getString(R.string.voltage_setting_phase_1p3w),
				getString(R.string.voltage_setting_phase_1p2w)
		};

		ArrayList<HashMap<String, String>> listVMain = new ArrayList<HashMap<String, String>>();
		maxPostion =4;
		for (int i = 0; i < maxPostion; i++)
		{
			HashMap<String, String> listMainItem = new HashMap<String, String>();
			listMainItem.put("TextDescript", MainItem[i]);
			listMainItem.put("TextValue",">");
			// Row 1 keeps the ">" set above, since it only leads to a sub-page and shows no value.
			switch (i)
			{
				case 0:
					listMainItem.put("TextValue",MainItemValue[intPhase]);
					break;
				case 2:
					if (bGVP) listMainItem.put("TextValue", "Enable");
					else listMainItem.put("TextValue", "Disable");
					break;
				case 3:
					// intCurrent 4 shows as "100/5A".
					listMainItem.put("TextValue" ,  arrayCurrent[intCurrent] + "/5A");
					break;

			}
			listVMain.add(listMainItem);
		}

		// Two blank rows pad the list to six entries, so it keeps its layout within the seven-row
		// height.
		if (maxPostion < 6)
		{
			for (int i = 0; i < (6 - maxPostion); i++)
			{
				HashMap<String, String> listMainItem = new HashMap<String, String>();
				listMainItem.put("TextDescript", "");
				listMainItem.put("TextValue", "");
				listVMain.add(listMainItem);
			}

		}

		// The quick-flag array is created once, all false, and the same array is passed to every
		// adapter built later.
		if (listQuick == null)
		{
			listQuick = new boolean[4];
			Arrays.fill(listQuick,false);
		}

		// selectPostion and the measured row size are passed to the adapter on every rebuild, so a
		// rebuild follows any change to either.
		SystemSettingAdapter listVAdapter = new SystemSettingAdapter(this, listVMain, R.layout.list_layout_function,
				new String[]{"TextDescript", "TextValue"},
				new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function},
				listQuick,
				selectPostion,
				listMainRowWidth,
				listMainRowHeight
		);

		listMain.setAdapter(listVAdapter);
	}

	void UpdateNotificationList(float textSize)
	{
		String[] PhaseNotificationTitle = {getResources().getString(R.string.notification_system_setting_btb_1)};

		ArrayList<HashMap<String, String>> NotificationList = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < PhaseNotificationTitle.length; i++)
		{
			HashMap<String, String> PhaseList = new HashMap<String, String>();
			PhaseList.put("TextDescript", PhaseNotificationTitle[i]);
			NotificationList.add(PhaseList);
		}
		NotificationAdapter PhaseNotificationAdapter = new NotificationAdapter(this, NotificationList,
				new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
				new String[]{"TextDescript", "TextTitle"},
				new int[]{R.id.TextDescript, R.id.TextTitle},textSize);
		// The divider scales with the list height; a 369 px list gets a 10 px divider.
		int height = listNotification.getHeight() * 10 / 369;
		listNotification.setDividerHeight(height);
		listNotification.setAdapter(PhaseNotificationAdapter);
	}

	/**
	 * Handles taps on the main list rows.
	 */
	class ListItemClickEvent implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View arg1, int position,
								long arg3)

		{
			if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
			// Blank padding rows and a tap on the page already open do nothing.
			if (position >= maxPostion) return;

			if (selectPostion == position) return;

			// Switching pages goes through the unsaved-change check first.
			CheckItemValue(position);
		}
	}
	/**
	 * A tap on a phase row changes intPhase immediately, with no confirmation step.
	 */
	class PhaseListItemClickEvent implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View arg1, int position,
								long arg3)
		{

			if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
			intPhase = position;
			// Both lists are rebuilt so the tick mark and the phase name in main row 0 show the
			// new choice.
			UpdatePhaseList();
			UpdateMainList();
		}
	}

	void UpdateCheck(int position)
	{
		UpdateLayout(position);
	}

	boolean[] listQuick = null;
	/**
	 * Records the page, refreshes the main list, then creates the page's views on first visit or
	 * shows them again, and hides every other page and the notification view.
	 */
	void UpdateLayout(int position)
	{

		selectPostion = position;
		//update main list
		UpdateMainList();
		//update sub menu
		switch (selectPostion)
		{
			case 0:
				//phase page
				if (frameLayoutPhase == null)
				{
					frameLayoutPhase = new FrameLayout(mContext);
					listPhase = new ListView(mContext);
					VoltageSettingLayout.LayoutPhase(mContext,frameview,frameLayoutPhase,listPhase,getString(R.string.voltage_setting_phase));
					listPhase.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
					{
						@Override
						public void onGlobalLayout()
						{
							listPhase.getViewTreeObserver().removeOnGlobalLayoutListener(this);
							// The phase list height is known only after layout, so the first fill
							// waits for this callback; later visits use the stored item height.
							listPhaseItemHeight = listPhase.getHeight() / 7;
							UpdatePhaseList();
						}
					});
					listPhase.setOnItemClickListener(new PhaseListItemClickEvent());
				}
				else
				{
					frameLayoutPhase.setVisibility(View.VISIBLE);
					//update phase list
					UpdatePhaseList();
				}

				// Phase rows are enabled only when intSwitchMode is 1 and settings are enabled;
				// the other pages use the same condition.
				for (int i =0;i<frameLayoutPhase.getChildCount();i++)
				{
					View view = frameLayoutPhase.getChildAt(i);
					view.setEnabled(AMF10Activity.infoClass.intSwitchMode == 1 && AMF10Activity.infoClass.bEnableSetting);
				}

				if (frameLayoutUtility     != null) frameLayoutUtility.setVisibility(View.GONE);
				if (frameLayoutGenerator != null) frameLayoutGenerator.setVisibility(View.GONE);
				if (viewNotification       != null) viewNotification.setVisibility(View.GONE);
				if (frameLayoutCurrent != null) frameLayoutCurrent.setVisibility(View.GONE);

				break;
			case 1:
				//utility voltage protection page
				if (frameLayoutUtility == null)
				{
					frameLayoutUtility  = new FrameLayout(mContext);
					frameLayoutUtilitySub = new FrameLayout(mContext);

					textViewUVPTitle = new TextView(mContext);
					textViewUOVSTitle = new TextView(mContext);
					textViewUOVSValue = new TextView(mContext);
					textViewUUVSTitle = new TextView(mContext);
					textViewUUVSValue = new TextView(mContext);
					textViewUAVPDTitle = new TextView(mContext);
					textViewUAVPDValue = new TextView(mContext);

					textViewUOVSValue.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
							// Only a completed entry (bDone) changes the field; the dialog is
							// shown against the tapped value view.
							new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener()
							{
								@Override
								public void ComputerDone(boolean bDone, int data, int Max, int Min)
								{
									if (bDone)
									{
										intUOVS = data;
										textViewUOVSValue.setText("" + intUOVS);
										UpdateMainList();
									}
								}
							}, 50, 11).show(textViewUOVSValue);
						}
					});
					textViewUUVSValue.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
							new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener()
							{
								@Override
								public void ComputerDone(boolean bDone, int data, int Max, int Min)
								{
									if (bDone)
									{
										intUUVS = data;
										textViewUUVSValue.setText("" + intUUVS);
										UpdateMainList();
									}
								}
							}, 47, 8).show(textViewUUVSValue);
						}
					});
					textViewUAVPDValue.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
							new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener()
							{
								@Override
								public void ComputerDone(boolean bDone, int data, int Max, int Min)
								{
									if (bDone)
									{
										intUAVPD = data;
										textViewUAVPDValue.setText(intUAVPD + " sec");
										UpdateMainList();
									}
								}
							}, 99, 2).show(textViewUAVPDValue);
						}
					});
					String[] strSettingsUVP = new String[]
							{
									getString(R.string.voltage_setting_volt_utility_volt_protection),
									getString(R.string.voltage_setting_volt_utility_volt_protection),
									getString(R.string.voltage_setting_volt_over_and_under_protection_disable),
									getString(R.string.voltage_setting_over_voltage),
									getString(R.string.voltage_adj_1),
									getString(R.string.voltage_setting_under_voltage),
									getString(R.string.voltage_adj_2),
									getString(R.string.voltage_setting_volt_btb_abnormal_volt_permissive_delay),
									getString(R.string.temperature_settings_over_temp_permissive_adjust_gcu3000)
							};
					BTBLayout.LayoutVoltageProtection(mContext,frameview,frameLayoutUtility,textViewUVPTitle,null,frameLayoutUtilitySub,
							null,textViewUOVSTitle,textViewUOVSValue,
							textViewUUVSTitle,
							textViewUUVSValue,
							textViewUAVPDTitle,
							textViewUAVPDValue,
							strSettingsUVP);
				}
				else
				{
					frameLayoutUtility.setVisibility(View.VISIBLE);
				}
				VoltageSettingLayout.setViewEnableOrDisable(frameLayoutUtility, AMF10Activity.infoClass.intSwitchMode == 1 && AMF10Activity.infoClass.bEnableSetting);
				frameLayoutUtilitySub.setVisibility(View.VISIBLE);
				// The values are refreshed from the fields on every visit, so values reloaded
				// after a discard appear on screen.
				textViewUOVSValue.setText("" + intUOVS);
				textViewUOVSValue.setTextColor(Color.BLACK);
				textViewUUVSValue.setText("" + intUUVS);
				textViewUUVSValue.setTextColor(Color.BLACK);
				textViewUAVPDValue.setText("" + intUAVPD);
				textViewUAVPDValue.setTextColor(Color.BLACK);


				if (frameLayoutPhase       != null) frameLayoutPhase.setVisibility(View.GONE);
				if (frameLayoutGenerator != null) frameLayoutGenerator.setVisibility(View.GONE);
				if (viewNotification       != null) viewNotification.setVisibility(View.GONE);
				if (frameLayoutCurrent != null) frameLayoutCurrent.setVisibility(View.GONE);

				break;
			case 2:
				//generator voltage protection page
				if (frameLayoutGenerator == null)
				{
					frameLayoutGenerator  = new FrameLayout(mContext);
					frameLayoutGeneratorSub = new FrameLayout(mContext);

					// Shown in place of the generator sub-panel while protection is off.
					textViewGeneratorDisable = new TextView(mContext);

					textViewGVPTitle = new TextView(mContext);
					switchTransGenerator = new Switch(mContext);

					textViewGOVSTitle = new TextView(mContext);
					textViewGOVSValue = new TextView(mContext);
					textViewGUVSTitle = new TextView(mContext);
					textViewGUVSValue = new TextView(mContext);
					textViewGAVPDTitle = new TextView(mContext);
					textViewGAVPDValue = new TextView(mContext);
					checkBoxWarning  = new CheckBox(mContext);
					checkBoxShutdown  = new CheckBox(mContext);
					// The switch is set before its listener is attached, so the first state
					// applied does not reset the delay.
					switchTransGenerator.setChecked(bGVP);
					switchTransGenerator.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
					{
						@Override
						public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
						{
							bGVP = isChecked;
							if (bGVP)
							{
								// Turning protection on starts the delay at 10 seconds; turning it
								// off stores 0, which is how UpdateConfig later reads protection
								// as off.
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
							if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
							new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener()
							{
								@Override
								public void ComputerDone(boolean bDone, int data, int Max, int Min)
								{
									if (bDone)
									{
										intGOVS = data;
										textViewGOVSValue.setText("" + intGOVS);
										UpdateMainList();
									}
								}
							}, 50, 11).show(textViewGOVSValue);
						}
					});
					textViewGUVSValue.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
							new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener()
							{
								@Override
								public void ComputerDone(boolean bDone, int data, int Max, int Min)
								{
									if (bDone)
									{
										intGUVS = data;
										textViewGUVSValue.setText("" + intGUVS);
										UpdateMainList();
									}
								}
							}, 47, 8).show(textViewGUVSValue);
						}
					});
					textViewGAVPDValue.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
							new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener()
							{
								@Override
								public void ComputerDone(boolean bDone, int data, int Max, int Min)
								{
									if (bDone)
									{
										intGAVPD = data;
										textViewGAVPDValue.setText(intGAVPD + " sec");
										UpdateMainList();
									}
								}
							}, 99, 1).show(textViewGAVPDValue);
						}
					});

					checkBoxWarning .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
					{
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
							// Warning maps to mode 0 and shutdown to mode 1.
							if(isChecked)intVoltAlarmMode=0;
							else intVoltAlarmMode=1;

							// Setting the other box fires its listener, which arrives at the same
							// mode, so the pair settles with exactly one box checked; unchecking
							// warning, for example, gives mode 1 and checks shutdown.
							checkBoxWarning.setChecked(intVoltAlarmMode != 1);
							checkBoxShutdown.setChecked(intVoltAlarmMode == 1);
						}
					});
					checkBoxShutdown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
					{
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
							if(isChecked)intVoltAlarmMode=1;
							else intVoltAlarmMode=0;
							checkBoxWarning.setChecked(intVoltAlarmMode != 1);
							checkBoxShutdown.setChecked(intVoltAlarmMode == 1);
						}
					});
					String[] strSettingsUVP = new String[]
							{
									getString(R.string.voltage_setting_volt_generator_volt_protection),
									getString(R.string.voltage_setting_volt_generator_volt_protection),
									getString(R.string.voltage_setting_volt_over_and_under_protection_disable),
									getString(R.string.voltage_setting_over_voltage),
									getString(R.string.voltage_adj_1),
									getString(R.string.voltage_setting_under_voltage),
									getString(R.string.voltage_adj_2),
									getString(R.string.voltage_setting_volt_btb_abnormal_volt_permissive_delay),
									getString(R.string.voltage_setting_volt_btb_abnormal_volt_permissive_delay_adj),
									getString(R.string.volt_settings_volt_protection_execution_mode),
									getString(R.string.warning),
									getString(R.string.shutdown)
							};
					BTBLayout.LayoutVoltageProtectionAMF10(mContext,frameview,frameLayoutGenerator,
							textViewGVPTitle,
							switchTransGenerator,
							frameLayoutGeneratorSub,
							textViewGeneratorDisable,
							textViewGOVSTitle,
							textViewGOVSValue,
							textViewGUVSTitle,
							textViewGUVSValue,
							textViewGAVPDTitle,
							textViewGAVPDValue,
							checkBoxWarning,
							checkBoxShutdown,
							strSettingsUVP);
				}
				else
				{
					frameLayoutGenerator.setVisibility(View.VISIBLE);
				}
				// The generator page is enabled under the same switch-mode and setting condition
				// as the other pages.
				VoltageSettingLayout.setViewEnableOrDisable(frameLayoutGenerator, AMF10Activity.infoClass.intSwitchMode == 1 && AMF10Activity.infoClass.bEnableSetting);
				// The switch and sub panel follow bGVP each time the page opens. The delay is kept
				// across setChecked, because the switch listener would otherwise reset it.
				int intGAVPDKeep = intGAVPD;
				switchTransGenerator.setChecked(bGVP);
				intGAVPD = intGAVPDKeep;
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
				textViewGOVSValue.setText("" + intGOVS);
				textViewGOVSValue.setTextColor(Color.BLACK);
				textViewGUVSValue.setText("" + intGUVS);
				textViewGUVSValue.setTextColor(Color.BLACK);
				textViewGAVPDValue.setText("" + intGAVPD);
				textViewGAVPDValue.setTextColor(Color.BLACK);
				checkBoxWarning.setChecked(intVoltAlarmMode != 1);
				checkBoxShutdown.setChecked(intVoltAlarmMode == 1);


				if (frameLayoutPhase       != null) frameLayoutPhase.setVisibility(View.GONE);
				if (frameLayoutUtility     != null) frameLayoutUtility.setVisibility(View.GONE);
				if (viewNotification       != null) viewNotification.setVisibility(View.GONE);
				if (frameLayoutCurrent != null) frameLayoutCurrent.setVisibility(View.GONE);
				break;
			case 3:
				//current transformer page
				if (frameLayoutCurrent == null)
				{
					// The transformer page is created with its current values already filled in,
					// and the else branch below refreshes them on later visits.
					frameLayoutCurrent = new FrameLayout(mContext);

					textViewCurrentValue = new TextView(mContext);
					textViewCurrentTitle = new TextView(mContext);
					textViewCurrentProtectTitle = new TextView(mContext);
					textViewCurrentProtectValue = new TextView(mContext);
					textViewCurrentProtectDelayTitle = new TextView(mContext);
					textViewCurrentProtectDelayValue = new TextView(mContext);
					String[] strCurrentTitle = new String[]
							{
									getString(R.string.current_settings_transformer_setting),
									getString(R.string.current_settings_current_transformer),
									getString(R.string.current_settings_over_current_alarm),
									getString(R.string.current_adj_1),
									getString(R.string.current_settings_over_current_permissive_delay),
									getString(R.string.current_settings_over_current_permissive_adjust_gcu3000)
							};

					BTBLayout.LayoutCurrentATSPLC(mContext,frameview,frameLayoutCurrent,
							textViewCurrentTitle,
							textViewCurrentValue,
							textViewCurrentProtectTitle,
							textViewCurrentProtectValue,
							textViewCurrentProtectDelayTitle,
							textViewCurrentProtectDelayValue,
							strCurrentTitle);

					textViewCurrentValue.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
							// The picker starts at intCurrent and returns an index into
							// arrayCurrent, which becomes the new intCurrent.
							new NumberPickerDialog(mContext,
									intCurrent,
									"",
									arrayCurrent,
									new NumberPickerDialog.VDialogNumPickerEvent()
									{
										@Override
										public void onValueChange(int Value)
										{
											intCurrent = Value;
											textViewCurrentValue.setText(arrayCurrent[intCurrent]);
										}
									}).showWeek();
						}
					});
					textViewCurrentValue.setText(arrayCurrent[intCurrent]);

					textViewCurrentProtectValue.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
							new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener()
							{
								@Override
								public void ComputerDone(boolean bDone, int data, int Max, int Min)
								{
									if (bDone)
									{
										intOverLoad = data;
										textViewCurrentProtectValue.setText("" + intOverLoad);
										UpdateMainList();
									}
								}
							}, 60, 1).show(textViewCurrentProtectValue);
						}
					});
					textViewCurrentProtectValue.setText("" + intOverLoad);
					textViewCurrentProtectDelayValue.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							if (UserPanel.brightness != null) UserPanel.brightness.TouchScreen();
							new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener()
							{
								@Override
								public void ComputerDone(boolean bDone, int data, int Max, int Min)
								{
									if (bDone)
									{
										intOverLoadDelay = data;
										textViewCurrentProtectDelayValue.setText(intOverLoadDelay + " sec");
										UpdateMainList();
									}
								}
							}, 99, 0).show(textViewCurrentProtectDelayValue);
						}
					});
					textViewCurrentProtectDelayValue.setText(intOverLoadDelay + " sec");
					// This enable state is applied only when the page is first built.
					boolean bEnable = AMF10Activity.infoClass.intSwitchMode == 1 &&  AMF10Activity.infoClass.bEnableSetting;
					VoltageSettingLayout.setViewEnableOrDisable(frameLayoutCurrent, bEnable);
					textViewCurrentValue.setTextColor(Color.BLACK);
					textViewCurrentProtectValue.setTextColor(Color.BLACK);
					textViewCurrentProtectDelayValue.setTextColor(Color.BLACK);
				}
				else
				{
					frameLayoutCurrent.setVisibility(View.VISIBLE);
					textViewCurrentValue.setText(arrayCurrent[intCurrent]);
					textViewCurrentProtectValue.setText("" + intOverLoad);
					textViewCurrentProtectDelayValue.setText(intOverLoadDelay + " sec");
				}


				if (frameLayoutPhase       != null) frameLayoutPhase.setVisibility(View.GONE);
				if (frameLayoutUtility     != null) frameLayoutUtility.setVisibility(View.GONE);
				if (frameLayoutGenerator != null) frameLayoutGenerator.setVisibility(View.GONE);
				if (viewNotification       != null) viewNotification.setVisibility(View.GONE);

				break;
		}
	}
	/**
	 * Rebuilds the phase list with a "true" tick string on the row matching intPhase and "false"
	 * on the other two.
	 */
	void UpdatePhaseList()
	{
		String PhaseItem[] = {
				getString(R.string.voltage_setting_phase_3p3w),
				getString(R.string.voltage_setting_phase_1p3w),
				getString(R.string.voltage_setting_phase_1p2w)
		};

		ArrayList<HashMap<String, String>> listVPhase = new ArrayList<HashMap<String, String>>();

		for (int i = 0; i < 3; i++)
		{
			HashMap<String, String> listVPhaseItem = new HashMap<String, String>();
			if (i == intPhase)listVPhaseItem.put("ImageTick", "true");
			else listVPhaseItem.put("ImageTick", "false");
			listVPhaseItem.put("TextDescript", PhaseItem[i]);

			listVPhase.add(listVPhaseItem);
		}

		// Rows are passed to the adapter as enabled only when intSwitchMode is 1 and settings are
		// enabled.
		boolean bEnableSet = AMF10Activity.infoClass.intSwitchMode == 1 && AMF10Activity.infoClass.bEnableSetting;
		LanguageAdapter listVAdapter = new LanguageAdapter(this, listVPhase, R.layout.list_layout_language,
				new String[]{"ImageTick", "TextDescript"},
				new int[]{R.id.ImageTick, R.id.TextDescript},
				intPhase,
				listPhaseItemHeight,bEnableSet);

		listPhase.setAdapter(listVAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}
}
