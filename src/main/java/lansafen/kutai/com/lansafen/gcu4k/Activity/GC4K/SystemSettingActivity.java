/*
 * Shows the device's configuration menu as a list and opens the matching setting screen for each
 * tapped row, beside a fixed notification panel and a language list that stays hidden. The layout
 * callbacks measure the views once, derive row and text sizes from them and then build the
 * adapters. UpdateSystemSettingList rebuilds the menu adapter when scrolling stops, when a row is
 * tapped and on restart, and it restores the scroll position each time. Child screen results and
 * service broadcasts decide whether this screen closes, passing result 1 or 2 back to its caller.
 * The shared UserPanel passcode state is changed on navigation and checked on resume to decide
 * whether the password screen opens.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K;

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
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K.BatteryChargeSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K.CommunicationSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K.CurrentSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K.EngineStartSettingsActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K.EventAndRunningActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K.FactorySettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K.FrequencySettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K.FuelLevelSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K.LocationServiceSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K.OilPressureSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K.OilPressureSettingFor400HzActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K.ProgrammableSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K.TemperatureSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K.TemperatureSettingFor400HzActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K.TheftAlertSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K.VoltageSettingActivity;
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

public class SystemSettingActivity extends Activity {
	private static final String TAG = "SystemSettingActivity";
	ProcessDialog processDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_setting);
		// Keeps the display awake while this screen is in front.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
		// Applies the saved language before the titles and lists below are filled through
		// getString.
		MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));

		mContext = this;
		
		viewSystemSetting = findViewById(R.id.viewSystemSetting);
		viewNotification = findViewById(R.id.viewNotification);
		viewLanguage = findViewById(R.id.viewLanguage);
		// INVISIBLE rather than GONE keeps the language panel in the layout, so its global layout
		// listener still fires and measures item sizes.
		viewLanguage.setVisibility(View.INVISIBLE);
		
		// Holds the index of the first visible row despite the X in its name; every adapter
		// rebuild hands it to setSelection.
		listSystemSettingScrolledX = 0;
		listSystemSetting = (ListView)viewSystemSetting.findViewById(R.id.ListSystemSetting);
		listSystemSetting.setOnItemClickListener(new ListItemClickEvent());
		listSystemSetting.setOnScrollListener(new OnScrollListener(){

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The adapter is replaced only once scrolling goes idle, not on every onScroll
				// call, and the rebuild restores the row that onScroll last recorded.
				if(SCROLL_STATE_IDLE == scrollState)
				{
					UpdateSystemSettingList();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				listSystemSettingScrolledX = firstVisibleItem;
			}});
		listSystemSetting.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener(){

			@Override
			public void onGlobalLayout() {
				// Removing the listener makes the sizing run once; left in place, later layout
				// passes would call it again and rebuild both lists each time.
				listSystemSetting.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				listSystemSettingRowHeight = (int) (listSystemSetting.getHeight() / (float)7.5);
				listSystemSettingRowWidth = listSystemSetting.getWidth();

				textSize = ((listSystemSettingRowHeight * 15) / (17 * 3)) * 1.3f;

				TextView textTitle = (TextView) viewSystemSetting.findViewById(R.id.TextTitle);
				textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				textTitle.setText(getString(R.string.function_system_setting));

				textTitle = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
				textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				textTitle.setText(getString(R.string.notification));

				textTitle = (TextView) viewLanguage.findViewById(R.id.textLanguageTitle);
				textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				textTitle.setText(getString(R.string.system_setting_language));

				// The lists are built here rather than in onCreate because row width, row height
				// and text size are only known after the first layout.
				UpdateSystemSettingList();
				UpdateSystemNotificationList(textSize);
			}
		});

		listNotification = (ListView)viewNotification.findViewById(R.id.ListNotification);

		listLanguage = (ListView)viewLanguage.findViewById(R.id.ListLanguage);
		listLanguage.setOnItemClickListener(new LanguageListItemClickEvent());
		listLanguage.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener(){

			@Override
			public void onGlobalLayout() {
				listLanguage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				// Seven language rows fit the list height; UpdateLanguageList reads this value
				// when the language list is rebuilt.
				listLanguageItemHeight = listLanguage.getHeight() / 7;
				listLanguageItemWidth = listLanguage.getWidth();
			}});

        // The back button is made in code and only placed once the main frame is laid out and has
        // a size.
        btnBack = new ImageButton(SystemSettingActivity.this);
		btnBack.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View btnBack) {
				finish();
			}});

        frameMain = (FrameLayout)findViewById(R.id.frameMain);
		frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				FrameLayout frameMainTitle = (FrameLayout) viewSystemSetting.findViewById(R.id.frameMainTitle);
				// Puts the back button into the menu's title frame; this runs inside the layout
				// callback because it works from measured sizes.
				VoltageSettingLayout.setSystemBackButton(SystemSettingActivity.this, frameMainTitle, btnBack);
			}
		});
		
		btnHome = new ImageButton(SystemSettingActivity.this);
		btnHome.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Result 1 is also the code that onActivityResult here forwards by closing, so a
				// home tap on a child screen unwinds through this screen too.
				setResult(1);
				finish();
			}});
		
		frameLayoutBottom = (FrameLayout)findViewById(R.id.FrameViewBottom);
		frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				
				int buttonWidth = frameLayoutBottom.getWidth();
				int buttonHeight = frameLayoutBottom.getHeight();
				
				// The bottom bar is sized against a 1024 by 81 reference. A 1024×81 bar gives
				// margins 25 left and 13 top and a 79×54 button; a 2048×162 bar gives 50, 26 and
				// 158×108.
				int buttonMarginTop = buttonHeight * 13 / 81;
				int buttonMarginLeft = buttonWidth * 25 / 1024;
				int buttonBackWidth = buttonWidth * 79 / 1024;
				int buttonBackHeight = buttonHeight * 54 / 81;
				
				SystemFunction.setImageButton(btnHome, buttonMarginLeft, buttonMarginTop, buttonBackWidth, buttonBackHeight);
				btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
				frameLayoutBottom.addView(btnHome, buttonBackWidth, buttonBackHeight);
			}
		});

		// 255 is the starting selection passed to the adapter; onRestart sets it back to 255, and
		// a row tap replaces it with the tapped position.
		selectPostion = 255;
		languagePostion = 0;

		// The device type is read once from the shared Gcu4KActivity info, which must already be
		// set. It picks both the menu resource array and the position table used on clicks.
		InfoClass infoClass = Gcu4KActivity.infoClass;
		deviceType = infoClass.deviceInfo.deviceType;
        
        // Registered in onResume and unregistered in onPause, so these callbacks only run while
        // this screen is in front.
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
			
			@Override
			public void getIdle() {
				// An idle service closes this screen with result 1, the same code as the home
				// button.
				SystemSettingActivity.this.setResult(1);
				SystemSettingActivity.this.finish();
			}
			
			@Override
			public void WriteConfigProgress(int index) {
				
			}
			
			@Override
			public void UpdateView() {
				
			}
			
			@Override
			public void ServerReconnectDevice() {
				// The null check keeps a single reconnect dialog. ServerIsConnectDevice dismisses
				// it and clears the field, so a later reconnect can show a new one.
				if(processDialog == null) {
					processDialog = new ProcessDialog(SystemSettingActivity.this.mContext, new ProcessDialog.VDialogClickListener() {
						@Override
						public void BtnClickCancel() {
							// Cancelling asks the service to close through a local broadcast, then
							// leaves with result 2, the same as a server disconnect.
							SystemSettingActivity.this.localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService());
							SystemSettingActivity.this.setResult(2);
							SystemSettingActivity.this.finish();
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
			public void Server_disconnect() {
				SystemSettingActivity.this.setResult(2);
				SystemSettingActivity.this.finish();
			}
		});

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any child result moves a non-zero passcode state to 2 before the switch, so returning
		// from a child screen does not raise the password prompt in onResume.
		if(UserPanel.passCodeState != 0)
			UserPanel.passCodeState = 2;
		// Results 1 and 2 are passed on unchanged and this screen closes, so a home tap or a
		// disconnect in any child screen travels up the chain. The request code is not checked.
		switch (resultCode) {
			case 1 :
				this.setResult(1);
				this.finish();
				break;
			case 2 :
				this.setResult(2);
				this.finish();
				break;
			case 12 :
				if(UserPanel.passCodeState == 1)
					UserPanel.passCodeState = 2;
				break;
			default :
				break;
		}
	}
	
    @Override  
    protected void onPause() {  
        // Stops the brightness countdown and the broadcast receiver while away; onResume restarts
        // both.
        UserPanel.brightness.StopCount();
        UserPanel.brightness.SetInApp(false);
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
        super.onPause();  

    } 
    
    @Override
    protected void onResume() {  
    	UserPanel.brightness.StartCount();
    	UserPanel.brightness.SetInApp(true);
    	
        // Both service actions go to the same receiver, which chooses the callback itself.
        IntentFilter mainACT_intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        mainACT_intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, mainACT_intentFilter);

        IntentFilter mainACT_intentFilter2 = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
		mainACT_intentFilter2.addCategory(Intent.CATEGORY_DEFAULT);
		localBroadcastManager.registerReceiver(configMessageReceiver, mainACT_intentFilter2);

		// A state of 1 on resume starts the password screen with mode 3 and request 6, after first
		// setting the state to 2. A state of 2, which is left by in-app navigation, is turned back
		// to 1. So the next resume that did not come through such navigation asks for the
		// password.
		if(UserPanel.passCodeState == 1) {
			UserPanel.passCodeState = 2;
			Intent nextActivity = new Intent(this, AppPasswordActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("key_pswd_state", 3);
			nextActivity.putExtras(bundle);
			startActivityForResult(nextActivity, 6);
		}
		else {
			if(UserPanel.passCodeState == 2)
				UserPanel.passCodeState = 1;
		}
        super.onResume();  
    }
    
    @Override  
    protected void onRestart() {  
    	// Clears the highlighted row and reapplies the saved language, so the rebuilt menu texts
    	// follow any language saved while a child screen was open.
    	selectPostion = 255;
    	MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
    	UpdateSystemSettingList();
        super.onRestart();
    } 

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override  
    public boolean onTouchEvent(MotionEvent event) {
        // A touch down outside the lists resets the brightness countdown; list taps reset it in
        // the click handler.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	if(UserPanel.brightness != null)
        		UserPanel.brightness.TouchScreen();            
        }
        return super.onTouchEvent(event);
    }
      
    // global variable
	ConfigMessageReceiver configMessageReceiver;
	Context mContext;
	
    View viewSystemSetting;
    View viewNotification;
    View viewLanguage;
    
    ListView listSystemSetting;
    ListView listNotification;
    ListView listLanguage;
    ImageButton btnBack;
    ImageButton btnHome;
    FrameLayout frameMain;

    FrameLayout frameLayoutBottom;
    LocalBroadcastManager localBroadcastManager;
    
    int deviceType;

    int	selectPostion;
    int	languagePostion;
    
    int listSystemSettingRowHeight;
    int listSystemSettingRowWidth;

    int listSystemSettingScrolledX;
    
    int listLanguageItemHeight;
    int listLanguageItemWidth;
    
    float textSize;

    /**
     * Favourite flags handed to the adapter. They are created once on the first rebuild, sized to
     * that list and all false, and the same array is reused afterwards.
     */
    boolean[] listQuick = null;

    /**
     * Chooses one of four menu arrays by device type and owner flag, and gives each row its text
     * and a ">" marker. It builds the adapter with the measured row size and current selection,
     * and posts the swap to the list so it runs after the current callback returns and then
     * restores the first visible row.
     */
    void UpdateSystemSettingList() {
    	TypedArray typedArray;

		// Device type 16 uses the c01 arrays, matching SYSTEM_SETTING_GCU4K_C01 in the click
		// handler; every other type uses c02 and the C02 table.
		if(deviceType != 16) {
			if(Gcu4KActivity.infoClass.deviceInfo.isOwner) {
				typedArray = getResources().obtainTypedArray(R.array.gcu4k_config_list_c02_remote_owner);
			} else {
				typedArray = getResources().obtainTypedArray(R.array.gcu4k_config_list_c02_remote);
			}
		} else {
			if(Gcu4KActivity.infoClass.deviceInfo.isOwner) {
				typedArray = getResources().obtainTypedArray(R.array.gcu4k_config_list_c01_remote_owner);
			} else {
				typedArray = getResources().obtainTypedArray(R.array.gcu4k_config_list_c01_remote);
			}
		}
    	List<Map<String, Object>> listItems = new ArrayList<Map<String,Object>>();
    	for(int i=0;i<typedArray.length();i++) {  
    		Map<String, Object> listItem = new HashMap<String, Object>();
    		listItem.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));
    		listItem.put("TextValue", ">");
    		listItems.add(listItem);
    	}
		if(listQuick == null) {
			//全部都不顯示收藏
			listQuick = new boolean[typedArray.length()];
			Arrays.fill(listQuick, false);
		}
    	
    	final SystemSettingAdapter adapter = new SystemSettingAdapter(
    			this, 
    			listItems, // 資料來源
    			R.layout.list_layout_function, //Layout

    			new String[] {"TextDescript", "TextValue"}, // key String[]

    			new int[] {R.id.TextDescript, R.id.TextValue, R.id.layout_function},// ID int[]
    			listQuick, //favorite or not
    			selectPostion, // 目前選取的item
    			listSystemSettingRowWidth,
    			listSystemSettingRowHeight 
    	);

		// Posting defers setAdapter until the current layout or scroll callback has finished,
		// instead of replacing the adapter inside it.
		listSystemSetting.post(new Runnable() {
			@Override
			public void run() {
				listSystemSetting.setAdapter(adapter);
				listSystemSetting.setSelection(listSystemSettingScrolledX);
			}
		});
    }
    
    /**
     * Marks only the row at languagePostion with the string "true" and every other row "false",
     * then replaces the adapter. Nothing here stores the chosen language; it only redraws the
     * tick.
     */
    void UpdateLanguageList() {
    	TypedArray typedArray = getResources().obtainTypedArray(R.array.gcu4k_language_list);
    	List<Map<String, Object>> listItems = new ArrayList<Map<String,Object>>();
    	for(int i=0;i<typedArray.length();i++) {  
    		Map<String, Object> listItem = new HashMap<String, Object>();
    		
    		if(i == languagePostion)
    			listItem.put("ImageTick", "true");
    		else
    			listItem.put("ImageTick", "false");
    			
    		listItem.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));
    		listItems.add(listItem);
    	}
    	
    	LanguageAdapter languageAdapter = new LanguageAdapter(
    			this, 
    			listItems, // 資料來源
    			R.layout.list_layout_language, //Layout

    			new String[] {"ImageTick", "TextDescript"}, // key String[]

    			new int[] {R.id.ImageTick, R.id.TextDescript},// ID int[]
    			languagePostion, // 目前選取的item
    			listLanguageItemHeight,
    			(Gcu4KActivity.infoClass.intSwitchMode == 2));

    	listLanguage.setAdapter(languageAdapter);
    }

    /**
     * Builds two fixed rows, a plain description and a warning with a title. The adapter gets one
     * layout resource for each kind of row.
     */
    void UpdateSystemNotificationList(float textSize) {
    	List<Map<String, Object>> listItems = new ArrayList<Map<String,Object>>();
    	{
    		Map<String, Object> listItem = new HashMap<String, Object>();
    		listItem.put("TextDescript", getResources().getString(R.string.notification_system_setting_1));
    		listItems.add(listItem);
    	}
    	{
    		Map<String, Object> listItem = new HashMap<String, Object>();
    		listItem.put("TextTitle", getResources().getString(R.string.notification_warning));
    		listItem.put("TextDescript", getResources().getString(R.string.notification_system_setting_2));
    		listItems.add(listItem);
    	}

		NotificationAdapter notificationAdapter = new NotificationAdapter(
    			this, 
    			listItems, // 資料來源

    			new int[] {R.layout.list_layout_notification_1, R.layout.list_layout_notification_2}, 
    			
    			new String[] {"TextDescript", "TextTitle"}, // key String[]

    			new int[] {R.id.TextDescript, R.id.TextTitle},// ID int[]

    			textSize);

		// The divider scales with the list height against a 369 px reference: 369 px gives 10 px
		// and 738 px gives 20. This runs from the layout callback, so the height is already
		// measured.
		int dividerHeight = listNotification.getHeight() * 10 / 369;
		listNotification.setDividerHeight(dividerHeight);
		listNotification.setAdapter(notificationAdapter);
    }
    
// 列表位置對應的設定項目代碼
// 1 電壓設定(V)
// 2 市電電流差設定(A)
// 3 市電頻率差設定(Hz)
// 4 溫度差設定(°F)
// 5 油壓差設定(PSI)
// 6 油位差設定(%)
// 7 緊急停機設定
// 8 自動起發-發電機啟動
// 9 電瓶充電設定
// 10 定位裝置設定 
// 13 廠商守望設定
// 15 事件與運行時間
// 16 防盜功能設定
// 17 通訊設定

	// The owner lists have one row more, Location (10), so it comes last in both tables.
	private static final int[] SYSTEM_SETTING_GCU4K_C01 = {1, 2, 3, 6, 7, 8, 9, 17, 16, 13, 15, 10};
	/**
	 * Row position indexes straight into these tables, so row i of the displayed resource array
	 * must describe code i here. C02 adds codes 4 and 5 after 6; codes with no case in the switch
	 * open nothing.
	 */
	private static final int[] SYSTEM_SETTING_GCU4K_C02 = {1, 2, 3, 6, 4, 5, 7, 8, 9, 17, 16, 13, 15, 10};
	
	class ListItemClickEvent implements OnItemClickListener{
		//@param parent  發生點擊動作的AdapterView
	    //@param view    在AdapterView中被點擊的視圖(它是由adapter提供的一個view)
	    //@param position view在adapter中的位置
	    //@param id      被點擊的元素的行id

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long rowid) {
			if(UserPanel.brightness != null) {
	        	UserPanel.brightness.TouchScreen();
			}
			
			// The table is chosen by device type alone, not by the owner flag that also affects
			// which array the menu shows.
			int itemName = 0;
			if(deviceType == 16)
				itemName = SYSTEM_SETTING_GCU4K_C01[position];
			else
				itemName = SYSTEM_SETTING_GCU4K_C02[position];
			
			// Setting the state to 2 before leaving means the return trip through onActivityResult
			// and onResume does not trigger the password screen.
			if(UserPanel.passCodeState != 0)
				UserPanel.passCodeState = 2;
			Intent nextActivity;
			switch (itemName) {
				case 1 :
					nextActivity = new Intent(SystemSettingActivity.this, VoltageSettingActivity.class);
					startActivityForResult(nextActivity, 0);
					// Every setting screen is started with request code 0 and the same slide
					// animation; only the result code matters when it returns.
					overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
					break;
				case 2 :
					nextActivity = new Intent(SystemSettingActivity.this, CurrentSettingActivity.class);
					startActivityForResult(nextActivity, 0);
					overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
					break;
				case 3 :
					nextActivity = new Intent(SystemSettingActivity.this, FrequencySettingActivity.class);
					startActivityForResult(nextActivity, 0);
					overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
					break;
				case 4 :
					// AppVersion must parse as a float, otherwise NumberFormatException is thrown.
					// Devices numbered 5 or 6, or a version below 1.81, get the 400Hz screen:
					// "1.8" gives 1.8 < 1.81, so the 400Hz variant; "1.81" opens the standard
					// screen.
					float appVersionGCU4K = Float.parseFloat(Gcu4KActivity.infoClass.deviceInfo.AppVersion);
					if((Gcu4KActivity.infoClass.deviceInfo.deviceNum == 5)
							|| (Gcu4KActivity.infoClass.deviceInfo.deviceNum == 6)
							|| (appVersionGCU4K < 1.81f))
						nextActivity = new Intent(SystemSettingActivity.this, TemperatureSettingFor400HzActivity.class);
					else
						nextActivity = new Intent(SystemSettingActivity.this, TemperatureSettingActivity.class);
					startActivityForResult(nextActivity, 0);
					overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
					break;
				case 5 :
					// Uses the same device and version rule as the temperature case to choose
					// between the two oil pressure screens.
					appVersionGCU4K = Float.parseFloat(Gcu4KActivity.infoClass.deviceInfo.AppVersion);
					if((Gcu4KActivity.infoClass.deviceInfo.deviceNum == 5)
							|| (Gcu4KActivity.infoClass.deviceInfo.deviceNum == 6)
							|| (appVersionGCU4K < 1.81f))
						nextActivity = new Intent(SystemSettingActivity.this, OilPressureSettingFor400HzActivity.class);
					else
						nextActivity = new Intent(SystemSettingActivity.this, OilPressureSettingActivity.class);
					startActivityForResult(nextActivity, 0);
					overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
					break;
				case 6 :
					nextActivity = new Intent(SystemSettingActivity.this, FuelLevelSettingActivity.class);
					startActivityForResult(nextActivity, 0);
					overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
					break;
				case 7 :
					nextActivity = new Intent(SystemSettingActivity.this, ProgrammableSettingActivity.class);
					startActivityForResult(nextActivity, 0);
					overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
					break;
				case 8 :
					nextActivity = new Intent(SystemSettingActivity.this, EngineStartSettingsActivity.class);
					startActivityForResult(nextActivity, 0);
					overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
					break;
				case 9 :
					nextActivity = new Intent(SystemSettingActivity.this, BatteryChargeSettingActivity.class);
					startActivityForResult(nextActivity, 0);
					overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
					break;
				case 10 : 
					nextActivity = new Intent(SystemSettingActivity.this, LocationServiceSettingActivity.class);
					startActivityForResult(nextActivity, 0);
					overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
					break;
				case 13 :
					nextActivity = new Intent(SystemSettingActivity.this, FactorySettingActivity.class);
					startActivityForResult(nextActivity, 0);
					overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
					break;
				case 15 :
					nextActivity = new Intent(SystemSettingActivity.this, EventAndRunningActivity.class);
					startActivityForResult(nextActivity, 0);
					overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
					break;
				case 16 :
					nextActivity = new Intent(SystemSettingActivity.this, TheftAlertSettingActivity.class);
					startActivityForResult(nextActivity, 0);
					overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
					break;
				case 17 :
					nextActivity = new Intent(SystemSettingActivity.this, CommunicationSettingActivity.class);
					startActivityForResult(nextActivity, 0);
					overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
					break;
				// An unmapped code opens nothing, but the row is still highlighted below.
				default :
					break;
			}
			
			// Highlights the tapped row and rebuilds the menu at the current scroll position; this
			// runs after the child screen starts.
			selectPostion = position;
			UpdateSystemSettingList();

		}
	}

	class LanguageListItemClickEvent implements OnItemClickListener{
		//@param parent  發生點擊動作的AdapterView
	    //@param view    在AdapterView中被點擊的視圖(它是由adapter提供的一個view)
	    //@param position view在adapter中的位置
	    //@param id      被點擊的元素的行id

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long rowid) {
			// Only records the position and redraws the ticks, with a single ticked row at any
			// time.
			languagePostion = position;
			UpdateLanguageList();
		}
	}
}
