/*
 * Shows a settings screen for three values: the fuel level switch, a delay in seconds, and an
 * alarm mode. It reads them from GCU100Activity.systemMemGCU100 into int fields, lets the user
 * edit them in a side panel, and checks for changes before the screen leaves or moves to another
 * row. Saving copies packetInfo and broadcasts a write request. A worker thread then polls the
 * progress that ConfigMessageReceiver reports, and the pending navigation runs after it reaches
 * 100. The back button, the Back key and the home button all route through CheckItemValue with the
 * sentinel positions 0xFE and 0xFF.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU100;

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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GCU100.GCU100Activity;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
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

public class GCU100FuelLevelSettingActivity extends Activity {
	private static final String TAG = "GCU100FuelLevelSettingActivity";

	Context mContext;
	View viewMain;
	View viewNotification;
	FrameLayout frameview;
	FrameLayout frameMain;
	FrameLayout frameLayoutBottom;
	FrameLayout frameLayoutFuelLevel;

	ListView listMain;
	ListView listNotification;
	ImageButton btnBack;

	ImageButton btnHome;

	LocalBroadcastManager localBroadcastManager;
	ConfigMessageReceiver configMessageReceiver;
	ProcessDialog processDialog = null;

	/**
	 * Handler created on the main thread, so the worker thread in CheckItemValue can post dialog
	 * updates and navigation back to the UI.
	 */
	Handler mHandler = new Handler();

	/**
	 * Set once in the listMain layout callback and then passed to every SystemSettingAdapter that
	 * UpdateMainList builds; they are 0 if UpdateMainList runs before that callback.
	 */
	int listMainRowHeight;
	int listMainRowWidth;
	/**
	 * maxPostion is the number of real rows from the resource array; selectPostion is the chosen
	 * row, or 0xFF while none is chosen.
	 */
	int maxPostion;
	int selectPostion;
	float textSize;
	/**
	 * Written by WriteConfigProgress on the main thread and read in a loop by the save thread;
	 * volatile lets the loop see each new value.
	 */
	volatile int progressValue = 0;

	/**
	 * Allocated once, sized to the real row count, and passed unchanged to every main-list
	 * adapter.
	 */
	boolean listQuick[] = null;

	TextView textViewLowFuelPermissiveDelay;
	TextView textViewLowFuelPermissiveDelayValue;

	ListView listViewFuelLevelSwitch;
	ListView listViewFuelAlarmMode;

	/**
	 * Row heights for the two option lists, measured in their layout callbacks; they stay 0 until
	 * those callbacks run.
	 */
	int listItemFuelLevelSwitchHeight;
	int listItemFuelAlarmHeight;

	/**
	 * Working copies of the three values; edits change only these fields until a save is
	 * confirmed.
	 */
	int intFuelLevelSwitch;
	int intFuelDelay;
	int intFuelAlarmMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voltage_setting);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		mContext = this;
		frameview = findViewById(R.id.FrameView);

		LayoutInflater inflater = LayoutInflater.from(getBaseContext());
		viewNotification = inflater.inflate(R.layout.subview_notification, null, false);
		frameview.addView(viewNotification);
		viewMain = findViewById(R.id.viewSystemSetting);

		frameMain = findViewById(R.id.frameMain);
		// Runs once, after the first layout, when frameMain has a size; the listener removes
		// itself so the back button is not added again on later layout passes.
		frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				FrameLayout frameSystemTitle = viewMain.findViewById(R.id.frameMainTitle);
				VoltageSettingLayout.setSystemBackButton(GCU100FuelLevelSettingActivity.this, frameSystemTitle, btnBack);
			}
		});

		listMain = viewMain.findViewById(R.id.ListSystemSetting);
		listMain.setOnItemClickListener(new ListItemClickEvent());
		listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				TextView textviewTitle = viewMain.findViewById(R.id.TextTitle);
				textviewTitle.setText(getResources().getString(R.string.system_setting_fuel_level));

				// Seven rows fit the list's height. For example, a 700 px list gives 100 px rows,
				// and 100 * 15 / 51 is integer division, so it is 29, and 29 * 1.3 gives a 37.7 px
				// title text size.
				listMainRowHeight = listMain.getHeight() / 7;
				listMainRowWidth = listMain.getWidth();
				textviewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.3f);
				textSize = listMainRowHeight * 15 / 51 * 1.3f;

				Layout.getDesiredWidth(textviewTitle.getText().toString(), 0, textviewTitle.getText().length(), textviewTitle.getPaint());
				int marginWidth = (int) (0.1f * listMainRowWidth);
				int photoHeight = textviewTitle.getHeight();
				textviewTitle.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
				textviewTitle.setWidth(listMainRowWidth - marginWidth);
				textviewTitle.setX(marginWidth);
				textviewTitle.setY(0);
				textviewTitle.setHeight(photoHeight);

				// Update Main List
				UpdateMainList();
				// Update Notification List
				UpdateNotificationList(textSize);
				// Change Text Size
				TextView textNotificationTitle = viewNotification.findViewById(R.id.textNotificationTitle);
				// The notification title uses the same size, so it follows the main list's row
				// height.
				textNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
		});

		listNotification = viewNotification.findViewById(R.id.ListNotification);
		// Not added to a layout here; setSystemBackButton receives it in the frameMain callback.
		btnBack = new ImageButton(this);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 0xFE marks "go back": CheckItemValue finishes without setting a result.
				CheckItemValue(0xFE);
			}
		});

		btnHome = new ImageButton(this);
		btnHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 0xFF marks "go home": CheckItemValue sets result 1 before finishing.
				CheckItemValue(0xFF);
			}
		});

		frameLayoutBottom = findViewById(R.id.FrameViewBottom);
		frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				int nShowW = frameLayoutBottom.getWidth();
				int nShowH = frameLayoutBottom.getHeight();

				// Sizes scale from a 1024 x 81 reference; a 1024 x 81 bar gives x 25, y 13, width
				// 79, height 54.
				int topY = nShowH * 13 / 81;
				int photoX = nShowW * 25 / 1024;
				int photoWidth = nShowW * 79 / 1024;

				int photoHeight = nShowH * 54 / 81;
				SystemFunction.setImageButton(btnHome, photoX, topY, photoWidth, photoHeight);
				btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));

				frameLayoutBottom.addView(btnHome, photoWidth, photoHeight);
			}
		});

	  	// 0xFF matches no real row index as long as the row array has fewer than 255 entries, so
	  	// the first row click passes the same-row check in ListItemClickEvent.
	  	selectPostion = 0xFF;
	  	// With no system memory loaded, the three values stay 0 and CheckItemValue finds no
	  	// change.
	  	if(GCU100Activity.systemMemGCU100 != null) {
	  		UpdateConfig();
	  	}

		configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
			@Override
			public void UpdateView() {

			}
			@Override
			public void WriteConfigProgress(int progress) {
				// Only stores the value; the polling thread started by a save reads it.
				progressValue = progress;
			}
			@Override
			public void Server_disconnect() {
				// Result 2 on disconnect tells the caller that the link dropped, unlike result 1
				// for home and idle.
				setResult(2);
				finish();
			}
			@Override
			public void ServerReconnectDevice() {
				// The null check keeps repeated reconnect events from stacking dialogs;
				// ServerIsConnectDevice clears the field so the next reconnect can show a new one.
				if (processDialog == null) {
					processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
						@Override
						public void BtnClickCancel() {
							// Cancelling the reconnect closes the service and leaves with result
							// 2, the same as a disconnect.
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
				if (processDialog != null) {
					processDialog.dismiss();
					processDialog = null;
				}
			}
			@Override
			public void getIdle() {
				setResult(1);
				finish();
			}
		});

		// Registered until onDestroy, so a save's progress still arrives while the screen is paused.
		// One receiver is registered for three actions. A single unregisterReceiver in onDestroy
		// removes all three.
		IntentFilter intent = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		localBroadcastManager.registerReceiver(configMessageReceiver, intent);
		intent = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		localBroadcastManager.registerReceiver(configMessageReceiver, intent);
		intent = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		localBroadcastManager.registerReceiver(configMessageReceiver, intent);
	}

	/**
	 * Overwrites any unsaved edits with the stored values for keys 0x2A, 0x2B and 0x2C; BtnClickNO
	 * uses it to discard edits.
	 */
	void UpdateConfig() {
	  	intFuelLevelSwitch = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(0x2A);
		intFuelDelay = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(0x2B);
	  	intFuelAlarmMode = GCU100Activity.systemMemGCU100.getSystemConfigGCU4k(0x2C);
	}

	/**
	 * Gets the next step for the given position: a row index switches the panel, 0xFE leaves, and
	 * 0xFF leaves with result 1. A save prompt comes first only when the values differ from memory
	 * and settings are enabled with intSwitchMode 1; otherwise the step runs at once and unsaved
	 * edits are left as they are.
	 */
	void CheckItemValue(final int _selectPostion) {
		boolean BConfigValueIsChange = false;
		// The comparison is skipped entirely when settings are disabled, so no prompt can appear
		// in that state.
		if (GCU100Activity.systemMemGCU100 != null) {
			if (GCU100Activity.infoClass.bEnableSetting) {
				if (GCU100Activity.systemMemGCU100.isConfigChange(
						new int[] {intFuelLevelSwitch, intFuelDelay, intFuelAlarmMode},
						new int[] {0x2A, 0x2B, 0x2C})) {
						BConfigValueIsChange = true;
				}
			}
		}
		if (BConfigValueIsChange && (GCU100Activity.infoClass.intSwitchMode == 1) && GCU100Activity.infoClass.bEnableSetting) {
			new SaveDialog(this, getString(R.string.message_dialog_notice),
					getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
				@Override
				public void BtnClickYES(final int position) {
					// The write is sent as a copy of the first packetInfo.length entries of
					// packetInfo.arrays.
					int DataLength = GCU100Activity.systemMemGCU100.packetInfo.length;
					int TempData[] = new int[DataLength];
					System.arraycopy(GCU100Activity.systemMemGCU100.packetInfo.arrays, 0, TempData, 0,
									 DataLength);
					// Reset before sending so a 100 left from an earlier save cannot end the poll
					// loop at once.
					progressValue = 0;
					localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(TempData));

					// A separate ProcessDialog from the reconnect dialog field; it is local to
					// this save.
					final ProcessDialog processDialog = new ProcessDialog(GCU100FuelLevelSettingActivity.this);
					processDialog.show();
					// Polls every 100 ms until the progress reported through WriteConfigProgress
					// reaches 100 (or the screen is finishing), then holds the dialog 2 s more before leaving or switching
					// rows. Only the final navigation step is posted to the main thread.
					Thread thread = new Thread(new Runnable() {
						@Override
						public void run() {
							// Runs at least once, so the dialog shows the starting progress even
							// if the write has already completed.
							do {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										processDialog.update(progressValue);
									}
								});
								SystemClock.sleep(100);
							} while (progressValue < 100 && !isFinishing());
							// If the screen closes during the wait, the navigation is dropped and
							// only the dialog is dismissed.
							if (isFinishing()) {
								processDialog.dismiss();
								return;
							}
							SystemClock.sleep(2000);
							processDialog.dismiss();
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									// Same branch order as BtnClickNO and the no-prompt path
									// below, so the chosen position leads to the same place after
									// a save.
									if (position == 0xFF) {
										setResult(1);
										finish();
									} else if (position == 0xFE) {
										finish();
									} else {
										UpdateCheck(position);
									}
								}
							});

						}
					});
					thread.start();
				}

				@Override
				public void BtnClickNO(int position) {
					if (position == 0xFF) {
						setResult(1);
						finish();
					} else if (position == 0xFE) {
						finish();
					} else {
						// Declining throws away the edits before switching rows, so the next panel
						// shows the stored values.
						UpdateConfig();
						UpdateCheck(position);
					}
				}
			}, _selectPostion);
		} else if (_selectPostion == 0xFF) {
			// Reached with no save prompt, either because nothing changed or because saving is not
			// allowed.
			setResult(1);
			finish();
		} else if (_selectPostion == 0xFE) {
			finish();
		} else {
			UpdateCheck(_selectPostion);
		}
	}

	@Override
	protected void onRestart() {
		// Coming back from another activity re-applies the stored language and rebuilds the rows,
		// so their labels follow a language changed elsewhere.
		MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
		UpdateMainList();
		super.onRestart();
	}

	@Override
	protected void onPause() {
		// Stops UserPanel.brightness counting while this screen is not in front; onResume starts
		// it again.
		UserPanel.brightness.StopCount();
		UserPanel.brightness.SetInApp(false);
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Result 12 moves the passcode state from 1 to 2, the same value onResume sets before it
		// opens the password screen.
		switch (resultCode) {
			case 12: {
				if (UserPanel.passCodeState == 1) {
					UserPanel.passCodeState = 2;
				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		UserPanel.brightness.StartCount();
		UserPanel.brightness.SetInApp(true);
		// State 1 asks for the password: it moves to 2 and opens AppPasswordActivity with
		// key_pswd_state 3. When the screen next resumes and sees 2, it goes back to 1, so a
		// prompt comes on every other resume unless something else changes the state.
		if (UserPanel.passCodeState == 1) {
			UserPanel.passCodeState = 2;
			Intent exam1_int = new Intent(GCU100FuelLevelSettingActivity.this, AppPasswordActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("key_pswd_state", 3);
			exam1_int.putExtras(bundle);
			startActivityForResult(exam1_int, 6);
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
		// A touch-down restarts UserPanel.brightness through TouchScreen; the null check lets
		// touches before UserPanel sets brightness pass through.
		if (event.getAction() == MotionEvent.ACTION_DOWN && UserPanel.brightness != null) {
			UserPanel.brightness.TouchScreen();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does not reach the default key handling here; it goes through CheckItemValue like
		// the back button, so unsaved edits can still be prompted.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CheckItemValue(0xFE);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	void UpdateMainList(){
		// Each call builds a new adapter from the resource array and the current field values, so
		// it is also how the list shows selection and value changes.
		TypedArray arrayValue = getResources().obtainTypedArray(R.array.gcu100_config_settings_fuel_level);
		List<HashMap<String, String>> mylistMain = new ArrayList<>();
		maxPostion=arrayValue.length();
		for (int i = 0; i < maxPostion; i++) {
			HashMap<String, String> map = new HashMap<>();
			map.put("TextDescript", getResources().getString(arrayValue.getResourceId(i, 0)));
			map.put("TextValue", ">");

			// Only the first row shows a value: 0 as None, 1 as NO, 2 as NC, and any other value
			// as Switch. Every other row shows ">".
			if (i == 0) {
				if (intFuelLevelSwitch == 0) {
					map.put("TextValue", "None");
				} else if (intFuelLevelSwitch == 1) {
					map.put("TextValue", "NO");
				} else if (intFuelLevelSwitch == 2) {
					map.put("TextValue", "NC");
				} else {
					map.put("TextValue", "Switch");
				}
			}
			mylistMain.add(map);
		}
		// Pads the list to six rows with blank entries; for example, two real rows get four blank
		// ones. ListItemClickEvent ignores the blank rows.
		if (maxPostion < 6)
		{
			for(int i=0;i<(6-arrayValue.length());i++)
			{
				HashMap<String, String> map = new HashMap<>();
				map.put("TextDescript", "");
				map.put("TextValue","");
				mylistMain.add(map);
			}
		}

		// Created only on the first call, so later rebuilds reuse the same array.
		if (listQuick == null)
		{
			listQuick = new boolean[arrayValue.length()];
			Arrays.fill(listQuick, false);
		}
		SystemSettingAdapter myListAdapter = new SystemSettingAdapter(
				this, mylistMain, R.layout.list_layout_function,
				new String[]{"TextDescript", "TextValue"}, new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function},listQuick,selectPostion,listMainRowWidth,listMainRowHeight);
		listMain.setAdapter(myListAdapter);
	}

	void UpdateNotificationList(float textSize) {
		List<HashMap<String, String>> listNotificationArray = new ArrayList<>();

		HashMap<String, String> map = new HashMap<>();
		map.put("TextDescript", getResources().getString(R.string.fuel_level_settings_notification1));
		listNotificationArray.add(map);

	  	NotificationAdapter myListAdapter = new NotificationAdapter(
			this, listNotificationArray, 
			new int[] {R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
			new String[]{"TextDescript", "TextTitle"}, 
			new int[]{R.id.TextDescript, R.id.TextTitle}, 
			textSize);

	  	// Divider scales from a 369 px reference: a 369 px list gets 10 px and a 738 px list gets
	  	// 20 px.
	  	int 	dividerHeight = 10 * listNotification.getHeight() / 369;
			listNotification.setDividerHeight(dividerHeight);
			listNotification.setAdapter(myListAdapter);
	}

	class ListItemClickEvent implements AdapterView.OnItemClickListener {
    	@Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (UserPanel.brightness != null) {
				UserPanel.brightness.TouchScreen();
			}

    		// Positions at or past maxPostion are the blank padding rows.
    		if (position >= maxPostion) {
    			return;
    		}
    		
    		// Clicking the row already shown does nothing, so no save prompt appears for it.
    		if (selectPostion == position) {
    			return;
    		}
    		
			CheckItemValue(position);
    	}
    }

	/**
	 * Every path that switches rows ends here, after any save prompt.
	 */
	void UpdateCheck(final int position) {
		UpdateLayout(position);
	}

	/**
	 * Always records the row and rebuilds the list; only row 0 has a detail panel.
	 */
	void UpdateLayout(final int position) {
		selectPostion = position;
		UpdateMainList();
		if (position == 0) {
			// The panel and its views are built once and then only shown again. Later calls skip
			// the layout and listener setup, but they still refresh the enable state and the delay
			// text.
			if (frameLayoutFuelLevel == null) {
				frameLayoutFuelLevel = new FrameLayout(this);
				listViewFuelLevelSwitch = new ListView(this);
				listViewFuelLevelSwitch.setOnItemClickListener(new FuelLevelSwitchListItemClickEvent());
				listViewFuelLevelSwitch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						listViewFuelLevelSwitch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						// Three option rows share the list's height; for example, 300 px gives 100
						// px rows. The list is filled only after this measure.
						listItemFuelLevelSwitchHeight = listViewFuelLevelSwitch.getHeight() / 3;
						UpdateFuelLevelSwitchList();
					}
				});

				textViewLowFuelPermissiveDelay = new TextView(this);
				textViewLowFuelPermissiveDelayValue = new TextView(this);
				textViewLowFuelPermissiveDelayValue.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (UserPanel.brightness != null) {
							UserPanel.brightness.TouchScreen();
						}
						ComputerDialog computerDialog = new ComputerDialog(GCU100FuelLevelSettingActivity.this, new ComputerDialog.VDialogClickListener() {
							@Override
							public void ComputerDone(boolean bStatus, int temp, int nDataType, int nValue) {
								if (bStatus) {
									// Stored only when the dialog reports success; a cancelled
									// entry leaves the previous delay in place.
									intFuelDelay = temp;
									textViewLowFuelPermissiveDelayValue.setText(intFuelDelay + " sec");
								}
							}
						}, 99, 2);
						computerDialog.show(textViewLowFuelPermissiveDelayValue);
					}
				});
				listViewFuelAlarmMode = new ListView(this);
				listViewFuelAlarmMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Stores the clicked index as the mode and rebuilds the list so the tick
						// moves.
						intFuelAlarmMode = position;
						UpdateFuelLevelAlarm(listViewFuelAlarmMode, intFuelAlarmMode, listItemFuelAlarmHeight);
					}
				});
				listViewFuelAlarmMode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						listViewFuelAlarmMode.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						// Two option rows share the list's height.
						listItemFuelAlarmHeight = listViewFuelAlarmMode.getHeight() / 2;
						UpdateFuelLevelAlarm(listViewFuelAlarmMode, intFuelAlarmMode, listItemFuelAlarmHeight);
						// Rebuilds the main list again after the panel has been laid out.
						UpdateMainList();
					}
				});

				VoltageSettingLayout.LayoutFuelLevelSenderGCU100(
						GCU100FuelLevelSettingActivity.this,
						frameview,
						frameLayoutFuelLevel,
						listViewFuelLevelSwitch,
						textViewLowFuelPermissiveDelay,
						textViewLowFuelPermissiveDelayValue,
						listViewFuelAlarmMode,
						getResources().getStringArray(R.array.array_fuel_level_low_fuel_level_protection_sender_gcu100));
			} else {
				frameLayoutFuelLevel.setVisibility(View.VISIBLE);
			}
			// Re-evaluated on every show, so the panel follows the current switch mode and setting
			// permission.
			VoltageSettingLayout.setViewEnableOrDisable(frameLayoutFuelLevel, (GCU100Activity.infoClass.intSwitchMode == 1) && (GCU100Activity.infoClass.bEnableSetting));
			// Reset from the field each time, so the text matches intFuelDelay after UpdateConfig
			// discards edits.
			textViewLowFuelPermissiveDelayValue.setText(intFuelDelay + " sec");
			textViewLowFuelPermissiveDelayValue.setTextColor(Color.BLACK);

			if (viewNotification != null) {
				// The panel takes the notification's place while a row is open.
				viewNotification.setVisibility(View.GONE);
			}
		}
	}

	class FuelLevelSwitchListItemClickEvent implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int intFuelLevel, long id) {
			if (UserPanel.brightness != null) {
				UserPanel.brightness.TouchScreen();
			}

			// The clicked index becomes the stored switch value directly; the main list's row 0
			// text is not rebuilt here.
			intFuelLevelSwitch = intFuelLevel;
			UpdateFuelLevelSwitchList();
		}
	}

	/**
	 * The tick marks the entry whose index equals intFuelLevelSwitch; a value outside the array
	 * ticks nothing.
	 */
	void UpdateFuelLevelSwitchList() {
		TypedArray arrayValue = getResources().obtainTypedArray(R.array.array_fuel_level_switch_contact_type_gcu100);
		List<HashMap<String, String>> myListValue = new ArrayList<>();
		for (int i = 0; i < arrayValue.length(); i++) {
			HashMap<String, String> map = new HashMap<>();
			if (i == intFuelLevelSwitch) {
				map.put("ImageTick", "true");
			} else {
				map.put("ImageTick", "false");
			}
			map.put("TextDescript", getResources().getString(arrayValue.getResourceId(i, 0)));
			myListValue.add(map);
		}
		// The adapter gets the same enable flag as the panel, so the list is disabled under the
		// same conditions.
		LanguageAdapter myListAdapter = new LanguageAdapter(
				GCU100FuelLevelSettingActivity.this,
				myListValue,
				R.layout.list_layout_language,
				new String[]{"ImageTick", "TextDescript"},
				new int[]{R.id.ImageTick, R.id.TextDescript},
				intFuelLevelSwitch,
				listItemFuelLevelSwitchHeight,
				(GCU100Activity.infoClass.intSwitchMode == 1) && (GCU100Activity.infoClass.bEnableSetting));
		listViewFuelLevelSwitch.setAdapter(myListAdapter);
	}

	/**
	 * Works like UpdateFuelLevelSwitchList, but the list, the selected value and the row height
	 * are passed in.
	 */
	void UpdateFuelLevelAlarm(ListView listViewFuelLevel, int nValue, int heightItem) {
		TypedArray arrayValue = getResources().obtainTypedArray(R.array.temperature_settings_sensor_failure);
		List<HashMap<String, String>> myListValue = new ArrayList<>();
		for (int i = 0; i < arrayValue.length(); i++) {
			HashMap<String, String> map = new HashMap<>();
			if (i == nValue) {
				map.put("ImageTick", "true");
			} else {
				map.put("ImageTick", "false");
			}
			map.put("TextDescript", getResources().getString(arrayValue.getResourceId(i, 0)));
			myListValue.add(map);
		}
		LanguageAdapter myListAdapter = new LanguageAdapter(
				GCU100FuelLevelSettingActivity.this,
				myListValue,
				R.layout.list_layout_language,
				new String[]{"ImageTick", "TextDescript"},
				new int[]{R.id.ImageTick, R.id.TextDescript},
				nValue,
				heightItem,
				(GCU100Activity.infoClass.intSwitchMode == 1) && (GCU100Activity.infoClass.bEnableSetting));
		listViewFuelLevel.setAdapter(myListAdapter);
	}
}
