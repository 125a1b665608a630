/*
 * Shows the settings menu for a connected device, plus a fixed notification panel, with back and
 * home buttons added in code once the layout has been measured. Row sizes and text size are worked
 * out in the first layout pass, and the menu list is then rebuilt from a string array. The string
 * array and the row-to-setting table both depend on the device number. Tapping a row maps it to a
 * setting code and opens that screen for a result. Result codes 1 and 2, from child screens or
 * from the service-state receiver, finish this screen with the same code. The receiver is
 * registered in onResume and unregistered in onPause.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.BTB;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.BTB.BTBAutomaticExerciseActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.BTB.BTBCommunicationSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.BTB.BTBFrequencyActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.BTB.BTBManuTestActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.BTB.BTBTimeDelayActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.BTB.BTBVoltageSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NotificationAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.SystemSettingAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BTBSystemSettingActivity extends Activity  {
	private final static String TAG = "BTBSystemSettingActivity";
	Context mContext;
	View viewSystemSetting;
	View viewNotification;
	View viewLanguage;
	ListView listSystemSetting;
	ListView listNotification;
	ListView listLanguage;

	ImageButton btnBack;
	ImageButton btnHome;

	FrameLayout frameLayoutBottom;
	FrameLayout frameMain;

	/**
	 * These row sizes and textSize stay 0 until the list's first global layout callback fills them
	 * in, and they are then passed to every SystemSettingAdapter built afterwards.
	 */
	int listSystemSettingRowHeight;
	int listSystemSettingRowWidth;
	/**
	 * Despite the name, this holds the index of the first visible row reported by onScroll, and
	 * setSelection reapplies it after each adapter rebuild.
	 */
	int listSystemSettingScrolledX;
	int listLanguageItemHeight;
	int listLanguageItemWidth;
	int languagePostion;
	float textSize;
	ConfigMessageReceiver configMessageReceiver;
	/**
	 * Non-null only while the reconnect dialog is showing, so repeated reconnect callbacks open
	 * just one dialog.
	 */
	ProcessDialog processDialog = null;
	int deviceType;
	/**
	 * Holds one flag per menu row, all false, created on the first list build and handed to every
	 * later adapter.
	 */
	boolean [] listQuick = null;

	LocalBroadcastManager localBroadcastManager;
	/**
	 * Index of the last tapped row, where 0xFF means no row is selected; it is reset in onCreate
	 * and onRestart.
	 */
	int selectPostion;

	/**
	 * Holds the low 12 bits of the device number, which choose both the menu string array and the
	 * row-to-code table.
	 */
	int _deviceNumber;

	/**
	 * Maps a row position to the setting code used by the click switch, so its order must follow
	 * btb_config_list_remote; for example, row 3 gives code 7, the manual test screen.
	 */
	private static final int[] SYSTEM_SETTING_BTB = {1, 2, 3, 7, 4, 5, 6};
	/**
	 * Used for device numbers 5 and 9, and its four entries must follow
	 * btb_config_list_remote_24ag; for example, row 2 gives code 4, the automatic exercise screen.
	 */
	private static final int[] SYSTEM_SETTING_BTB_24AG = {1, 2, 4, 6};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_setting);
		// Keeps the display on for as long as this window is shown.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		
		mContext = this;
		viewSystemSetting = findViewById(R.id.viewSystemSetting);
		viewNotification = findViewById(R.id.viewNotification);
		viewLanguage = findViewById(R.id.viewLanguage);

        // The language panel is hidden; only its title text is sized later.
        viewLanguage.setVisibility(View.INVISIBLE);

		listSystemSettingScrolledX = 0;
		listSystemSetting = (ListView) viewSystemSetting.findViewById(R.id.ListSystemSetting);
		listSystemSetting.setOnItemClickListener(new ListItemClickEvent());
		// When scrolling stops, the list is rebuilt and scrolled back to the row last recorded by
		// onScroll.
		listSystemSetting.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {
				if(i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
					UpdateSystemSettingList();
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int i, int i1, int i2) {
				listSystemSettingScrolledX = i;
			}
		});
		listSystemSetting.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removing the listener makes this sizing run once; otherwise every later layout
				// pass would rebuild both lists.
				listSystemSetting.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				// Row height is the list height divided by 7.5. For example, a 600 px list gives
				// 80 px rows, and textSize becomes (80*15/51 = 23 with integer division) * 1.3 =
				// 29.9 px.
				listSystemSettingRowHeight = (int)(listSystemSetting.getHeight() / 7.5f);
				listSystemSettingRowWidth = listSystemSetting.getWidth();
				textSize = (listSystemSettingRowHeight * 15 / 51) * 1.3f;

				TextView textTitle = (TextView)viewSystemSetting.findViewById(R.id.TextTitle);
				textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				textTitle.setText(getString(R.string.function_system_setting));

				TextView textNotiTitle = (TextView)viewNotification.findViewById(R.id.textNotificationTitle);
				textNotiTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				textNotiTitle.setText(getString(R.string.notification));

				TextView textLangTitle = (TextView)viewLanguage.findViewById(R.id.textLanguageTitle);
				textLangTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				textLangTitle.setText(getString(R.string.system_setting_language));
                // Both lists are first built here rather than in onCreate, because they need the
                // measured row size, text size and list heights.
                UpdateSystemSettingList();
                UpdateSystemNotificationList(textSize);

			}
		});    	

		listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);
		
		// The back button is created in code and placed in the title frame once frameMain is laid
		// out; it finishes without setting a result.
		btnBack = new ImageButton(mContext);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        finish();
		    }
		});	
		
		frameMain = (FrameLayout) findViewById(R.id.frameMain);
		frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);	
	    		FrameLayout frameTitle = (FrameLayout) viewSystemSetting.findViewById(R.id.frameMainTitle);
	    	    VoltageSettingLayout.setSystemBackButton(mContext, frameTitle, btnBack);				
			}
		});
		
		btnHome = new ImageButton(this);
		btnHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Result 1 is the same code that onActivityResult here passes upward, so home
				// closes this screen and signals its caller with that code.
				setResult(1);
		        finish();
		    }
		});	
    	
		frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);  
	     
		frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {    	
			@Override
			public void onGlobalLayout() {

				frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				
				int width = frameLayoutBottom.getWidth();
				int height = frameLayoutBottom.getHeight();        	
				// Button geometry scales from a 1024 x 81 reference bar. For example, a bar of
				// exactly that size gives a 79 x 54 button at x 25, y 13.
				int btnHeight = (height * 54 / 81);
				int btnWidth = (width * 79 / 1024);
				int yPos = (height * 13 / 81);
				int xPos = (width * 25 / 1024); 
				
				SystemFunction.setImageButton(btnHome, xPos, yPos, btnWidth, btnHeight);
				btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
	            frameLayoutBottom.addView(btnHome, btnWidth, btnHeight);
	        }
	    });
		selectPostion = 0xFF;
		languagePostion = 0;
		// Read from the static BTBActivity.infoClass, which must already hold device info when
		// this screen is created.
		deviceType = BTBActivity.infoClass.deviceInfo.deviceType;
		// On a service disconnect this screen finishes with 2, on idle with 1; a reconnect shows a
		// cancellable wait dialog, and a restored connection dismisses it.
		configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
			@Override
			public void UpdateView() {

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
			public void WriteConfigProgress(int maxValue) {

			}

			@Override
			public void ServerIsConnectDevice() {
				if (processDialog != null) {
					processDialog.dismiss();
					processDialog = null;
				}
			}

			@Override
			public void ServerReconnectDevice() {
				if (processDialog == null) {
					processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
						@Override
						public void BtnClickCancel() {
							// Cancelling the wait asks the service to close through a local
							// broadcast, then finishes with result 2.
							localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService());
							setResult(2);
		        			finish();
						}
					});
					processDialog.setMeg(getString(R.string.dialog_reconnect_device));
					processDialog.show();
				}
			}
		});
		
		// Masking keeps the low 12 bits, so for example 0x3005 becomes 0x005 and matches the 0x05
		// check.
		_deviceNumber = BTBActivity.infoClass.deviceInfo.deviceNum & 0x0fff;
	}



	/**
	 * requestCode is not checked because every child is started with 0. Any response other than 1
	 * or 2, such as a plain back press, leaves this screen open.
	 */
	protected void onActivityResult(int requestCode, int responseCode, Intent data) {
		if(responseCode == 1) {
			setResult(1);
	        finish();
		}
		else if (responseCode == 2) {
		  	setResult(2);
	        finish();
		}
	}

	/**
	 * Stops the brightness countdown and unregisters the receiver; this is paired with onResume,
	 * so service broadcasts are handled only while this screen is in the foreground.
	 */
	protected void onPause() {
		if (UserPanel.brightness != null) {
			UserPanel.brightness.StopCount();
			UserPanel.brightness.SetInApp(false);
		}
		localBroadcastManager.unregisterReceiver(configMessageReceiver);
		super.onPause();
	}
	
	protected void onResume() {
		if (UserPanel.brightness != null) {
			UserPanel.brightness.StartCount();
			UserPanel.brightness.SetInApp(true);
		}
		// Both the idle action and the message action are delivered to the same receiver.
		IntentFilter menuIntentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
		menuIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		localBroadcastManager.registerReceiver(configMessageReceiver, menuIntentFilter);
		//intent filter
		IntentFilter menuIntentFilter1 = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
		menuIntentFilter1.addCategory(Intent.CATEGORY_DEFAULT);
		localBroadcastManager.registerReceiver(configMessageReceiver, menuIntentFilter1);

		super.onResume();
	}
	
	/**
	 * Returning from a child screen clears the selection and rebuilds the list, so no row stays
	 * highlighted.
	 */
	protected void onRestart() {
		selectPostion = 0xFF;

		UpdateSystemSettingList(); 
		super.onRestart();
	}
	

	protected void onDestroy() {	
		super.onDestroy();
	}
	
	

	/**
	 * Any touch-down restarts the brightness timer.
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			if (UserPanel.brightness != null) {
				UserPanel.brightness.TouchScreen();
			}
		}
	return super.onTouchEvent(ev);
	}

	/**
	 * Builds one row per string in the chosen array, each showing ">" as its value. The new
	 * adapter is applied through post so it runs on the UI thread after the current pass, followed
	 * by scrolling back to the saved first row.
	 */
	void UpdateSystemSettingList() {
		TypedArray ta;

		// devices 5 and 9 use the reduced 24AG menu
		if (_deviceNumber == 0x05 || _deviceNumber == 0x09) {
			ta = getResources().obtainTypedArray(R.array.btb_config_list_remote_24ag);
		}
		else {
			ta = getResources().obtainTypedArray(R.array.btb_config_list_remote);
		}

		List<Map<String, String>> Data = new ArrayList<Map<String, String>>();
		for (int i=0; i < ta.length(); i++) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("TextDescript", getResources().getString(ta.getResourceId(i, 0)));
			item.put("TextValue", ">");
			Data.add(item);
		}
		// Only the first build creates the flag array, sized to that array's length.
		if(listQuick == null) {
			listQuick = new boolean[ta.length()];
			Arrays.fill(listQuick, Boolean.FALSE);
		}
		final SystemSettingAdapter adapter = new SystemSettingAdapter(this, Data, R.layout.list_layout_function,
				new String[] { "TextDescript", "TextValue"},
				new int[] { R.id.TextDescript, R.id.TextValue, R.id.layout_function },
				listQuick, selectPostion, listSystemSettingRowWidth, listSystemSettingRowHeight);
		listSystemSetting.post(new Runnable() {
			public void run() {
				listSystemSetting.setAdapter(adapter);
				listSystemSetting.setSelection(listSystemSettingScrolledX);
			}
		});
	}
	
	/**
	 * Builds two fixed rows. The first holds only a description, and the second holds a warning
	 * title plus a description. Both row layouts are handed to NotificationAdapter.
	 */
	void UpdateSystemNotificationList(float textSize) {	
		List<Map<String, String>> Data = new ArrayList<Map<String, String>>();
		Map<String, String> item = new HashMap<String, String>();		
		
		item.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_1));		
		Data.add(item);
		item = new HashMap<String, String>();
		item.put("TextTitle", getResources().getString(R.string.notification_warning));
		item.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_2));
		Data.add(item);
		NotificationAdapter adapter = new NotificationAdapter(this, Data,
				new int[] { R.layout.list_layout_notification_1, R.layout.list_layout_notification_2 },
				new String[] { "TextDescript", "TextTitle" },
				new int[] { R.id.TextDescript, R.id.TextTitle }, textSize);
		// The divider height is 10/369 of the list height; for example, a 369 px list gives a 10
		// px divider, and a list not yet measured gives 0.
		int dividerHeight = listNotification.getHeight() * 10 / 369;
        listNotification.setDividerHeight(dividerHeight);        
        listNotification.setAdapter(adapter);
	}
	
	class ListItemClickEvent implements ListView.OnItemClickListener {
		/**
		 * Looks up the row's setting code in the table for this device and opens the matching
		 * screen for a result, using the same slide animation each time. Code 6 opens only while
		 * bEnableSetting is true. In every case the tapped row is then stored and the list is
		 * rebuilt to show it selected.
		 */
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			if (UserPanel.brightness != null) {
				UserPanel.brightness.TouchScreen();
			}

			int postion;

			if (_deviceNumber == 0x05 || _deviceNumber == 0x09) {
				postion = SYSTEM_SETTING_BTB_24AG[position];
			}
			else {
				postion = SYSTEM_SETTING_BTB[position];
			}

			switch (postion) {
				case 1: {
					Intent intent = new Intent(mContext, BTBTimeDelayActivity.class);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
				}
				break;
				case 2: {
					Intent intent = new Intent(mContext, BTBVoltageSettingActivity.class);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
				}
				break;
				case 3: {
					Intent intent = new Intent(mContext, BTBFrequencyActivity.class);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
				}
				break;
				case 4: {
					Intent intent = new Intent(mContext, BTBAutomaticExerciseActivity.class);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
				}
				break;
				case 5: {
					Intent intent = new Intent(mContext, BTBCommunicationSettingActivity.class);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
				}
				break;
				case 6: {
					if (BTBActivity.infoClass.bEnableSetting) {
						Intent intent = new Intent(BTBSystemSettingActivity.this, BTBFactorySettingActivity.class);
						startActivityForResult(intent, 0);
						overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);

					}
				}
				break;
				case 7: {
					Intent intent = new Intent(mContext, BTBManuTestActivity.class);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
				}
				break;
			}
			selectPostion = position;
			UpdateSystemSettingList();
		}
	}
}
