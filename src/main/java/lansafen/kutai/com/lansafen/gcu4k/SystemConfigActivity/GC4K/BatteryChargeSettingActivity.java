/*
 * Edits two groups of battery settings held in the shared GCU4K configuration memory: battery
 * voltage warnings and charge alternator warning, shutdown and permissive values. UpdateConfig
 * copies config words 76 to 80 into the flag and value fields. Picking a list row builds or shows
 * a panel whose switches and number dialogs change those fields. Every way out (back button, back
 * key, home button or picking another row) goes through CheckItemValue. It repacks the fields and,
 * if isConfigChange reports a change, offers to save; saving broadcasts the packet and polls
 * progressValue, which ConfigMessageReceiver fills in. The same receiver closes the screen with
 * result 1 or 2 when the service reports idle, disconnect or a cancelled reconnect.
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
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.Gcu4KActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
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
import java.util.List;

public class BatteryChargeSettingActivity extends Activity {
	private static final String TAG = "BatteryChargeSettingActivity";

	View viewMain, viewNotification;
	FrameLayout frameMain, frameview, frameLayoutChargeAlternator, frameLayoutPermissive, frameLayoutAbnormalBattery;
	FrameLayout frameLayoutBottom;
	Context mContext;

	TextView textViewUVWarning, textViewUVWarningValue;
	TextView textViewOVWarning, textViewOVWarningValue;
	Switch aSwitchUV, aSwitchOV;
	
	TextView textViewCAWarning, textViewCAWarningValue, textViewCAShutdown, textViewCAShutdownValue, textViewCAPermissiveValue;
	Switch aSwitchCAWarning, aSwitchCAShutdown;
	
	/**
	 * Row size of the main list, set once after the first layout as one seventh of the list height
	 * and the full list width; UpdateMainList passes it to the adapter, so it is 0 until that
	 * layout has run.
	 */
	int listMainRowHeight, listMainRowWidth;

	float textSize;

	ListView listMain, listNotification;
	ImageButton btnBack, btnHome;
	/**
	 * Only used for the reconnect prompt; holding it lets ServerIsConnectDevice dismiss it and
	 * stops a second prompt from stacking. The save path uses its own local dialog.
	 */
	ProcessDialog processDialog = null;

	Handler mHandler = new Handler();
	/**
	 * maxPostion is the count of real rows from the resource array; selectPostion is the
	 * highlighted row and starts at 255, which is no real row index.
	 */
	int maxPostion, selectPostion;
	/**
	 * Written by WriteConfigProgress on the main thread and read by the save polling thread, so it
	 * is volatile; 100 or more ends the polling and exactly 200 is treated as a failed save.
	 */
	volatile int progressValue = 0;
	int listItemHeight;

	/**
	 * Created once with one false entry per real row and handed to every adapter that
	 * UpdateMainList builds.
	 */
	boolean[] listQuick = null;

	ConfigMessageReceiver configMessageReceiver;
	LocalBroadcastManager localBroadcastManager;

	/**
	 * Working copies of the config words: the booleans are bit 15 and the ints the lower 15 bits
	 * of words 76 to 79, while intChargePermissive holds word 80 whole.
	 */
	boolean bUVWaring = false, bChargeWarning = false, bChargeShutdown = false, bOVWarning = false;
	int intBatteryUVWaring = 0x0, intBatteryOVWarning = 0x0;
	int intChargeWarning = 0x0, intChargeShutdown = 0x0, intChargePermissive = 0x0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voltage_setting);
		// Keeps the display on while this screen is in front.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		mContext = this;
		frameview = (FrameLayout)findViewById(R.id.FrameView);

		// The notification subview fills frameview until a settings panel is opened, and then it
		// is hidden.
		viewNotification = LayoutInflater.from(getBaseContext()).inflate(R.layout.subview_notification, null, false);
		frameview.addView(viewNotification);

		viewMain = findViewById(R.id.viewSystemSetting);

		frameMain = (FrameLayout)findViewById(R.id.frameMain);
		// Each global layout listener removes itself first, so its body runs only once, after the
		// views have real sizes; here the back button is placed into the title frame.
		frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				FrameLayout frameTitle = (FrameLayout)viewMain.findViewById(R.id.frameMainTitle);
				VoltageSettingLayout.setSystemBackButton(BatteryChargeSettingActivity.this, frameTitle, btnBack);
			}
		});

		listMain = (ListView)viewMain.findViewById(R.id.ListSystemSetting);
		listMain.setOnItemClickListener(new ListItemClickEvent());

		listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				TextView textViewTitle = (TextView)viewMain.findViewById(R.id.TextTitle);
				textViewTitle.setText(getResources().getString(R.string.system_setting_battery));

				// Example: a list 700 px high gives rows of 100 px and text of 100*15/51 = 29
				// (integer division) * 1.3 = 37.7 px, used for the title and both lists.
				listMainRowHeight = listMain.getHeight()/7;
				listMainRowWidth = listMain.getWidth();
				textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,listMainRowHeight*15/51*1.3f);
				textSize = listMainRowHeight*15/51*1.3f;
				Layout.getDesiredWidth(textViewTitle.getText().toString(), 0, textViewTitle.getText().length(),textViewTitle.getPaint());
				// The title is shifted right by 10% of the list width and narrowed by the same
				// amount; a 1000 px list gives x = 100 and width 900.
				int intOffsetWidth = (int)(listMainRowWidth*0.10f);
				// The height is read before the WRAP_CONTENT params replace the old ones and is
				// set again afterwards, so the title keeps its laid-out height.
				int hTitle = textViewTitle.getHeight();
				FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

				textViewTitle.setLayoutParams(frameParam);

				textViewTitle.setWidth(listMainRowWidth-intOffsetWidth);
				textViewTitle.setX(intOffsetWidth);
				textViewTitle.setY(0);
				textViewTitle.setHeight(hTitle);

				// The list is first filled here and not in onCreate because its row sizes come
				// from the measured height.
				UpdateMainList();
				UpdateNotificationList(textSize);
				TextView textViewNotifyTitle = (TextView)viewNotification.findViewById(R.id.textNotificationTitle);
				textViewNotifyTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
		});

		listNotification = (ListView)viewNotification.findViewById(R.id.ListNotification);

		// 255 matches no row, so no row is highlighted at first.
		selectPostion = 255;

		// The back button only gets its place later, in the title layout listener; clicks go
		// through CheckItemValue(254), so unsaved edits are checked before leaving.
		btnBack = new ImageButton(this);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckItemValue(254);
			}
		});
		btnHome = new ImageButton(this);
		btnHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckItemValue(255);
			}
		});

		frameLayoutBottom = (FrameLayout)findViewById(R.id.FrameViewBottom);
		frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				int iFrameWidth = frameLayoutBottom.getWidth();
				int iFrameHeight = frameLayoutBottom.getHeight();
				// Home button placement scales with the bottom bar; a 2048 x 162 bar gives top 26,
				// left 50, width 158 and height 108.
				int iTop = iFrameHeight*13/81;
				int iLeft = iFrameWidth*25/1024;
				int iWidth = iFrameWidth*79/1024;
				int iHeight = iFrameHeight*54/81;

				SystemFunction.setImageButton(btnHome, iLeft, iTop, iWidth, iHeight);
				btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
				frameLayoutBottom.addView(btnHome,iWidth,iHeight);
			}
		});

		// Without the shared memory the fields stay false and 0, and CheckItemValue then skips the
		// change check.
		if(Gcu4KActivity.systemMemGCU4K!=null) {
			UpdateConfig();
		}

		configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
			@Override
			public void UpdateView() {

			}

			@Override
			public void WriteConfigProgress(int Progress) {
				// Only stores the value; the save thread started in CheckItemValue turns it into
				// dialog updates.
				progressValue = Progress;

			}
			@Override
			public void ServerReconnectDevice() {
				// A reconnect prompt is shown only if none is open; cancelling it asks the service
				// to close and leaves with result 2.
				if(processDialog == null){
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
				if(processDialog != null) {
					processDialog.dismiss();
					processDialog = null;
				}

			}

			@Override
			public void getIdle() {
				// Idle leaves with result 1, the same code as the home path; a disconnect leaves
				// with result 2.
				setResult(1);
				finish();
			}

			@Override
			public void Server_disconnect() {
				setResult(2);
				finish();
			}
		});

		// Registered until onDestroy, so a save's progress still arrives while the screen is paused.
		// localBroadcast
		IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		// One receiver covers all three actions, so the single unregister in onDestroy removes
		// every registration.
		localBroadcastManager.registerReceiver(configMessageReceiver,intentFilter);

		intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		localBroadcastManager.registerReceiver(configMessageReceiver,intentFilter);

		intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		localBroadcastManager.registerReceiver(configMessageReceiver,intentFilter);
	}

	void UpdateConfig() {
		// bit 15 holds the enable flag, the lower 15 bits hold the value
		int buffer;
		buffer = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(76);
		// Example: a word of 0x8018 sets the flag true and the value to 24; 0x0018 gives the same
		// value with the flag false.
		bUVWaring = ((buffer & 0x8000) == 0x8000)? true:false;
		intBatteryUVWaring = buffer&0x7FFF;
		buffer = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(77);
		bOVWarning = ((buffer & 0x8000) == 0x8000)? true:false;
		intBatteryOVWarning = buffer&0x7FFF;
		
		buffer = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(78);
		bChargeWarning = ((buffer & 0x8000) == 0x8000)? true:false;
		intChargeWarning = buffer&0x7FFF;
		buffer = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(79);
		bChargeShutdown = ((buffer & 0x8000) == 0x8000)? true:false;
		intChargeShutdown = buffer&0x7FFF;
		// Word 80 has no flag bit and is kept whole.
		intChargePermissive =Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(80);
	}

	// postion 255 returns home, 254 goes back, any other value selects a list item
	void CheckItemValue(final int postion) {
		// isChanged stays false when the memory is missing or settings are disabled, and the call
		// then goes straight to navigation.
		boolean isChanged = false;
		int varUVbuffer, varOVbuffer, varWarningBuffer, varShutdownBuffer;
		if(Gcu4KActivity.systemMemGCU4K != null && Gcu4KActivity.infoClass.bEnableSetting) {
			// Bit 15 is put back the way UpdateConfig took it off; an enabled value of 24 becomes
			// 0x8018. The five words go with addresses 76 to 80 in the same order to
			// isConfigChange.
			varUVbuffer = (bUVWaring == true)?(intBatteryUVWaring | 0x8000):intBatteryUVWaring;
			varOVbuffer = (bOVWarning == true)?(intBatteryOVWarning | 0x8000):intBatteryOVWarning;
			varWarningBuffer = (bChargeWarning == true)?(intChargeWarning | 0x8000):intChargeWarning;
			varShutdownBuffer = (bChargeShutdown == true)?(intChargeShutdown | 0x8000):intChargeShutdown;
			isChanged = Gcu4KActivity.systemMemGCU4K.isConfigChange(
					new int[]{varUVbuffer, varOVbuffer, varWarningBuffer, varShutdownBuffer, intChargePermissive},
					new int[]{76, 77, 78, 79, 80});
		}
		// The save prompt needs a change, switch mode 2 and settings enabled; the same mode and
		// setting test decides whether the panels can be edited.
		if (isChanged && Gcu4KActivity.infoClass.intSwitchMode == 2
				&& Gcu4KActivity.infoClass.bEnableSetting) {
			new SaveDialog(this, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {

				@Override
				public void BtnClickYES(final int postion) {
					// The broadcast carries a new array holding the first packetInfo.length
					// entries of packetInfo.arrays.
					int[] battery = new int[Gcu4KActivity.systemMemGCU4K.packetInfo.length];
					System.arraycopy(Gcu4KActivity.systemMemGCU4K.packetInfo.arrays, 0, battery, 0, battery.length);
					// Reset before sending, so a 100 or 200 left from an earlier save cannot end
					// the new polling loop at once.
					progressValue = 0;
					localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(battery));
					final ProcessDialog processDialog = new ProcessDialog(BatteryChargeSettingActivity.this);
					processDialog.show();
					// Every 100 ms the loop posts the latest progress to the dialog on the main
					// thread, quits if the activity is finishing, and stops once progress reaches
					// 100 or more; the dialog then stays 2 seconds before closing.
					Thread pDialogThread = new Thread(new Runnable() {

						@Override
						public void run() {
							while(true) {
								mHandler.post(new Runnable() {

									@Override
									public void run() {
										processDialog.update(progressValue);
									}
								});
								SystemClock.sleep(100);
								if(BatteryChargeSettingActivity.this.isFinishing()) {
									return;
								}
								if(progressValue >= 100) {
									break;
								}
							}
							SystemClock.sleep(2000);
							processDialog.dismiss();
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									// A failure (200) shows a warning and stays on this screen,
									// calling UpdateCheck with the requested position even for
									// back or home; any other final value goes on with the
									// requested navigation.
									if(progressValue == 200) {
										new WarningDialog(BatteryChargeSettingActivity.this, getString(R.string.dialog_save_failure),
												new WarningDialog.VDialogClickListener() {
													@Override
													public void BtnClickOK() {

													}
												});
										UpdateCheck(postion);
									}
									else{
										if(postion == 255) {
											setResult(1);
											finish();
										}
										else if(postion == 254) {
											finish();
										}
										else {
											UpdateCheck(postion);
										}
									}
								}

							});
						}
					});
					pDialogThread.start();
				}

				@Override
				public void BtnClickNO(int postion) {
					// Declining drops the edits: for back or home the screen closes, and for
					// another row UpdateConfig reloads the stored words before the new panel is
					// shown, so the old panel's values are not kept.
					if(postion == 255) {
						setResult(1);
						finish();
					}
					else if(postion == 254) {
						finish();
					}
					else {
						UpdateConfig();
						UpdateCheck(postion);
					}
				}
			}, postion);
		}
		else {
			// With no change to save, navigation happens at once.
			if(postion == 255) {
				setResult(1);
				finish();
			}
			else if(postion == 254) {
				finish();
			}
			else {
				UpdateCheck(postion);
			}
		}
	}

	
	@Override
	protected void onRestart() {
		// Reapplies the stored language and rebuilds the list so the row texts follow a language
		// change made while stopped.
		MathFunction.updateLanguage(this,UserPanel.mAppConfig.ReadInteger("language"));
		UpdateMainList();
		super.onRestart();
	}

	@Override
	protected void onPause() {
		// Pauses the brightness countdown; onResume restarts it.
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
		// Result code 12 from the password screen moves passCodeState from 1 to 2.
		switch (resultCode) {
			case 12:
				if (UserPanel.passCodeState == 1) {
					UserPanel.passCodeState = 2;
				}
				break;
		}
	}

	@Override
	protected void onResume() {
		/*brightness*/
		UserPanel.brightness.StartCount();
		UserPanel.brightness.SetInApp(true);

		// State 1 opens the password screen with key state 3 and first moves to 2, so the resume
		// after it returns takes the other branch and sets the state back to 1.
		if (UserPanel.passCodeState == 1) {
			UserPanel.passCodeState = 2;
			Intent intent = new Intent(this, AppPasswordActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putInt("key_pswd_state", 3);
			intent.putExtras(mBundle);
			startActivityForResult(intent, 6);
		}
		else if (UserPanel.passCodeState == 2) {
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
		// Only touch-down events count as activity for the brightness timer.
		if ( event.getAction() == MotionEvent.ACTION_DOWN) {
			if (UserPanel.brightness != null) {
				UserPanel.brightness.TouchScreen();
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through the same save check as the back button; returning false keeps
		// the default back handling from finishing the activity, which only closes through
		// CheckItemValue.
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			CheckItemValue(254);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	void UpdateMainList() {
		TypedArray array = getResources().obtainTypedArray(R.array.gcu4k_config_settings_battery_charger_c01_onsite);
		List<HashMap<String, Object>> arryList = new ArrayList<HashMap<String, Object>>();
		// maxPostion counts only the resource rows; the click handler uses it to ignore the blank
		// padding rows.
		maxPostion = array.length();
		for(int i=0; i<maxPostion; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("TextDescript", getResources().getString(array.getResourceId(i, 0)));
			item.put("TextValue", ">");
			// Row 0 shows the disable text only when both UV and OV warnings are off, row 1 only
			// when both charge warning and shutdown are off; otherwise the row shows ">".
			if(i == 0) {
				if(bOVWarning == false && bUVWaring == false) {
					item.put("TextValue", getResources().getString(R.string.disable));
				}
			}
			else if(i == 1) {
				if(bChargeShutdown == false && bChargeWarning == false) {
					item.put("TextValue", getResources().getString(R.string.disable));
				}
			}
			arryList.add(item);
		}
		// Pads the list to six rows; two resource rows give four blank rows.
		if(maxPostion < 6) {
			for(int i=0; i<6-array.length(); i++) {
				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("TextDescript", "");
				item.put("TextValue", "");
				arryList.add(item);
			}
		}
		if(listQuick == null) {
			listQuick = new boolean[array.length()];
			Arrays.fill(listQuick, false);
		}
		// A new adapter is built on every call, so changes to flags, selectPostion or row sizes
		// appear only after this method runs again.
		SystemSettingAdapter adapter = new SystemSettingAdapter(this, arryList, R.layout.list_layout_function,
				new String[]{"TextDescript", "TextValue"}, new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function},
				listQuick, selectPostion, listMainRowWidth, listMainRowHeight);

		listMain.setAdapter(adapter);
	}

	void UpdateNotificationList(float Textsize) {
		List<HashMap<String, Object>> arryList = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object> item = new HashMap<String, Object>();
		item.put("TextDescript", getResources().getString(R.string.battery_charger_settings_notification));
		arryList.add(item);

		int[] listLayout = new int[] {R.layout.list_layout_notification_1,R.layout.list_layout_notification_2};
		NotificationAdapter adapter = new NotificationAdapter(this, arryList, listLayout, new String[] {"TextDescript","TextTitle",},
				new int[] {R.id.TextDescript, R.id.TextTitle}, Textsize);

		// Divider height scales with the list; a 738 px list gives 738*10/369 = 20 px. The list
		// must already be laid out, which is why this runs from the layout listener.
		int listHeight = listNotification.getHeight();
		int dividerHeight = listHeight*10/369;
		listNotification.setDividerHeight(dividerHeight);
		listNotification.setAdapter(adapter);
	}

	void UpdateCheck(int postion) {
		UpdateLayout(postion);
	}

	void UpdateLayout(int postion) {
		// Set before the list is rebuilt so the adapter receives the new highlighted row; a value
		// matching neither case only rebuilds the list.
		selectPostion = postion;
		UpdateMainList();
		switch(selectPostion) {
			// Each panel is built once on first selection and afterwards only made visible again;
			// the switches and value texts are then loaded from the current fields.
			case 0: {
				if(frameLayoutAbnormalBattery == null) {
					frameLayoutAbnormalBattery = new FrameLayout(this);

					textViewUVWarning = new TextView(this);
					textViewUVWarningValue = new TextView(this);
					textViewUVWarningValue.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (UserPanel.brightness != null) {
								UserPanel.brightness.TouchScreen();
							}
							// The two numbers passed to ComputerDialog differ per field and are
							// used as given; on a true result setState becomes the new raw value,
							// shown with " VDC" and packed into its word only when saving.
							ComputerDialog dialog = new ComputerDialog(BatteryChargeSettingActivity.this,
									new ComputerDialog.VDialogClickListener() {
										@Override
										public void ComputerDone(boolean result, int setState, int valueState, int value) {
											if (result) {
												intBatteryUVWaring = setState;
												textViewUVWarningValue.setText(intBatteryUVWaring + " VDC");
											}
										}
									}, 31, 8);
							dialog.show(textViewUVWarningValue);
						}
					});
					aSwitchUV = new Switch(this);
					aSwitchUV.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if (UserPanel.brightness != null) {
								UserPanel.brightness.TouchScreen();
							}
							// Turning a warning off greys its label and hides its value; the list
							// is rebuilt so row 0's disable text follows both switches.
							bUVWaring = isChecked;
							if (!bUVWaring) {
								textViewUVWarning.setTextColor(0xFFA0A0A0);
								textViewUVWarningValue.setVisibility(View.GONE);
							} else {
								textViewUVWarning.setTextColor(Color.BLACK);
								textViewUVWarningValue.setVisibility(View.VISIBLE);
							}
							UpdateMainList();
						}
					});

					textViewOVWarning = new TextView(this);
					textViewOVWarningValue = new TextView(this);
					textViewOVWarningValue.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (UserPanel.brightness != null) {
								UserPanel.brightness.TouchScreen();
							}
							ComputerDialog dialog = new ComputerDialog(BatteryChargeSettingActivity.this,
									new ComputerDialog.VDialogClickListener() {
										@Override
										public void ComputerDone(boolean result, int setState, int valueState, int value) {
											if (result) {
												intBatteryOVWarning = setState;
												textViewOVWarningValue.setText(intBatteryOVWarning + " VDC");
											}
										}
									}, 45, 13);
							dialog.show(textViewOVWarningValue);
						}
					});
					aSwitchOV = new Switch(this);
					aSwitchOV.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if (UserPanel.brightness != null) {
								UserPanel.brightness.TouchScreen();
							}
							bOVWarning = isChecked;
							if (!bOVWarning) {
								textViewOVWarning.setTextColor(0xFFA0A0A0);
								textViewOVWarningValue.setVisibility(View.GONE);
							} else {
								textViewOVWarning.setTextColor(Color.BLACK);
								textViewOVWarningValue.setVisibility(View.VISIBLE);
							}
							UpdateMainList();
						}
					});

					// VoltageSettingLayout receives the views built above together with the label
					// array and adds them to frameview.
					VoltageSettingLayout.LayoutAbnormalBatteryVoltage(this,
							frameview, frameLayoutAbnormalBattery, textViewUVWarning, textViewUVWarningValue, aSwitchUV,
							textViewOVWarning, textViewOVWarningValue, aSwitchOV,
							getResources().getStringArray(R.array.array_battery_charger_settings_abnormal_battery));
					// Sets the first look from the loaded flags, matching what the switch
					// listeners do on later changes.
					if (!bUVWaring) {
						textViewUVWarning.setTextColor(0xFFA0A0A0);
						textViewUVWarningValue.setVisibility(View.GONE);
					} else {
						textViewUVWarning.setTextColor(Color.BLACK);
						textViewUVWarningValue.setVisibility(View.VISIBLE);
					}
					if (!bOVWarning) {
						textViewOVWarning.setTextColor(0xFFA0A0A0);
						textViewOVWarningValue.setVisibility(View.GONE);
					} else {
						textViewOVWarning.setTextColor(Color.BLACK);
						textViewOVWarningValue.setVisibility(View.VISIBLE);
					}
				} else {
					frameLayoutAbnormalBattery.setVisibility(View.VISIBLE);
				}
				aSwitchUV.setChecked(bUVWaring);
				aSwitchOV.setChecked(bOVWarning);

				textViewUVWarningValue.setText(intBatteryUVWaring + " VDC");
				textViewOVWarningValue.setText(intBatteryOVWarning + " VDC");

				// Editing is allowed only in switch mode 2 with settings enabled, the same test
				// that gates the save prompt.
				VoltageSettingLayout.setViewEnableOrDisable(frameLayoutAbnormalBattery,
						(Gcu4KActivity.infoClass.intSwitchMode == 2 &&
								Gcu4KActivity.infoClass.bEnableSetting));

				textViewUVWarningValue.setTextColor(Color.BLACK);
				textViewOVWarningValue.setTextColor(Color.BLACK);

				// Hides the notification and the other panel so that only the chosen panel shows
				// in frameview.
				if(viewNotification != null) {
					viewNotification.setVisibility(View.GONE);
				}
				if(frameLayoutChargeAlternator != null) {
					frameLayoutChargeAlternator.setVisibility(View.GONE);
				}
			} break;
			case 1: {
				if (frameLayoutChargeAlternator == null) {
					frameLayoutChargeAlternator = new FrameLayout(this);

					frameLayoutPermissive = new FrameLayout(this);

					textViewCAWarning = new TextView(this);
					textViewCAShutdown = new TextView(this);
					textViewCAWarningValue = new TextView(this);
					textViewCAWarningValue.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (UserPanel.brightness != null) {
								UserPanel.brightness.TouchScreen();
							}
							ComputerDialog dialog = new ComputerDialog(BatteryChargeSettingActivity.this,
									new ComputerDialog.VDialogClickListener() {
										@Override
										public void ComputerDone(boolean result, int setState, int valueState, int value) {
											if (result) {
												intChargeWarning = setState;
												textViewCAWarningValue.setText(intChargeWarning + " VDC");
											}
										}
									}, 32, 8);
							dialog.show(textViewCAWarningValue);
						}
					});
					textViewCAShutdownValue = new TextView(this);
					textViewCAShutdownValue.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (UserPanel.brightness != null) {
								UserPanel.brightness.TouchScreen();
							}
							ComputerDialog dialog = new ComputerDialog(BatteryChargeSettingActivity.this,
									new ComputerDialog.VDialogClickListener() {
										@Override
										public void ComputerDone(boolean result, int setState, int valueState, int value) {
											if (result) {
												intChargeShutdown = setState;
												textViewCAShutdownValue.setText(intChargeShutdown + " VDC");
											}
										}
									}, 32, 8);
							dialog.show(textViewCAShutdownValue);
						}
					});

					aSwitchCAWarning = new Switch(this);
					aSwitchCAWarning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if (UserPanel.brightness != null) {
								UserPanel.brightness.TouchScreen();
							}
							bChargeWarning = isChecked;
							// SystemFunction.ChargeAlternatorSettings gets both charge flags
							// together with the four texts and the permissive frame, so each
							// toggle restyles the whole group, not just one row.
							SystemFunction.ChargeAlternatorSettings(BatteryChargeSettingActivity.this, bChargeWarning, bChargeShutdown,
									textViewCAWarning, textViewCAWarningValue,
									textViewCAShutdown, textViewCAShutdownValue, frameLayoutPermissive);
							UpdateMainList();
						}
					});
					aSwitchCAShutdown = new Switch(this);
					aSwitchCAShutdown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if (UserPanel.brightness != null) {
								UserPanel.brightness.TouchScreen();
							}
							bChargeShutdown = isChecked;
							SystemFunction.ChargeAlternatorSettings(BatteryChargeSettingActivity.this, bChargeWarning, bChargeShutdown,
									textViewCAWarning, textViewCAWarningValue,
									textViewCAShutdown, textViewCAShutdownValue, frameLayoutPermissive);
							UpdateMainList();
						}
					});
					textViewCAPermissiveValue = new TextView(this);
					textViewCAPermissiveValue.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (UserPanel.brightness != null) {
								UserPanel.brightness.TouchScreen();
							}
							ComputerDialog dialog = new ComputerDialog(BatteryChargeSettingActivity.this,
									new ComputerDialog.VDialogClickListener() {
										@Override
										public void ComputerDone(boolean result, int setState, int valueState, int value) {
											if (result) {
												// The permissive value is shown with " sec" and
												// saved to word 80 without a flag bit.
												intChargePermissive = setState;
												textViewCAPermissiveValue.setText(intChargePermissive + " sec");
											}
										}
									}, 99, 1);
							dialog.show(textViewCAPermissiveValue);
						}
					});
					VoltageSettingLayout.LayoutChargeAlternator(this,
							frameview, frameLayoutChargeAlternator, textViewCAWarning, textViewCAWarningValue, aSwitchCAWarning,
							textViewCAShutdown, textViewCAShutdownValue, aSwitchCAShutdown,
							frameLayoutPermissive,textViewCAPermissiveValue,
							getResources().getStringArray(R.array.array_battery_charger_settings_charge_alternator));
				}else {
					frameLayoutChargeAlternator.setVisibility(View.VISIBLE);
				}
				aSwitchCAWarning.setChecked(bChargeWarning);
				aSwitchCAShutdown.setChecked(bChargeShutdown);
				// Applied after the switches are set, so the styling matches the loaded flags
				// whether or not setChecked fired a listener.
				SystemFunction.ChargeAlternatorSettings(BatteryChargeSettingActivity.this, bChargeWarning, bChargeShutdown,
						textViewCAWarning, textViewCAWarningValue,
						textViewCAShutdown, textViewCAShutdownValue, frameLayoutPermissive);
				textViewCAPermissiveValue.setText(intChargePermissive+" sec");

				textViewCAShutdownValue.setText(intChargeShutdown+" VDC");
				textViewCAWarningValue.setText(intChargeWarning+" VDC");

				VoltageSettingLayout.setViewEnableOrDisable(frameLayoutChargeAlternator,
						(Gcu4KActivity.infoClass.intSwitchMode == 2 &&
								Gcu4KActivity.infoClass.bEnableSetting));

				textViewCAPermissiveValue.setTextColor(Color.BLACK);
				textViewCAShutdownValue.setTextColor(Color.BLACK);
				textViewCAWarningValue.setTextColor(Color.BLACK);

				if(viewNotification != null) {
					viewNotification.setVisibility(View.GONE);
				}
				if(frameLayoutAbnormalBattery != null) {
					frameLayoutAbnormalBattery.setVisibility(View.GONE);
				}
			} break;
		}
	}

	class ListItemClickEvent implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (UserPanel.brightness != null) {
				UserPanel.brightness.TouchScreen();
			}
			// Blank padding rows and the row already shown are ignored; any other row goes through
			// the save check before its panel opens.
			if(position >= maxPostion) {
				return;
			}
			if (selectPostion == position) {
				return;
			}
			CheckItemValue(position);
		}

	}
}
