/*
 * Shows the oil pressure settings screen. It has a main list whose first row opens a panel for the
 * oil pressure switch type and the permissive delay, and it writes changed values to the server
 * through local broadcasts. onCreate builds the views and sizes them inside one-shot global layout
 * listeners. It loads config slots 29 and 30 into intOilPressSwitch and intOilPressDelay and
 * registers configMessageReceiver for server, idle and message actions. Any row change, back or
 * home goes through CheckItemValue, which compares the edited values with stored config and may
 * offer a save before it moves on or closes.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.AMF10;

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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.AMF10.AMF10Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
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
import java.util.Map;

/**
 * 油壓設定, 選擇項目後隱藏通知. 
 * */
public class AMF10OilPressureSettingActivity extends Activity  {
    private static final String TAG = "AMF10OilPressureSettingActivity";
    /**
     * Reconnect dialog shown by ServerReconnectDevice; null means none is showing, so a second
     * reconnect event while one is open adds no second dialog.
     */
    ProcessDialog processDialog=null;
	ImageButton btnHome;  //返回主頁面
	ImageButton btnBack;  //返回上頁面
	Context mContext;  
	ConfigMessageReceiver configMessageReceiver;    //Server訊息處裡
	LocalBroadcastManager localBroadcastManager ;
	ListView listMain;  //主ListView
	ListView listNotification;
	FrameLayout frameMain;
	FrameLayout frameview;
	FrameLayout frameLayoutBottom;
	View viewMain;
	View viewNotification;
	
	/**
	 * Pixel text size worked out from the main list row height once the layout is measured; it is
	 * also passed to the notification list and title.
	 */
	float textSize;

	int listMainRowHeight;
	int listMainRowWidth;	
	/**
	 * Row of the main list whose panel is open; 0xff means none, so the adapter highlights nothing
	 * at start.
	 */
	int selectPostion;  //現在選擇的button
	/**
	 * Number of real setting rows from the resource array; rows at or past this index are blank
	 * padding and ignore clicks.
	 */
	int maxPostion;
	
	/**
	 * 0 is shown as NO, 1 as NC, and any other value as J1939 + KCU-04 in the main list row; only
	 * 0 and 1 can be picked in the switch list.
	 */
	int intOilPressSwitch;  //油壓開關, 正常開, 正常關
	/**
	 * Delay in seconds, shown with a " sec" suffix and edited through ComputerDialog.
	 */
	int intOilPressDelay;
	
	Handler mHandler = new Handler();
	/**
	 * Written by the receiver callback on progress broadcasts and read by the save polling thread,
	 * hence volatile.
	 */
	volatile int progressValue = 0; // 寫入進度
	
	ListView listViewOilPressSwitch;
	
	FrameLayout frameLayoutFuelLevel;
	
	TextView textViewOilPressPermissiveDelay;
	TextView textViewOilPressPermissiveDelayValue;
	
	
	/**
	 * One third of the switch ListView height, set after that view is laid out and passed to its
	 * adapter as the row height.
	 */
	int listItemOilPressSwitchHeight;
	
	/**
	 * Created once on the first UpdateMainList, sized to the real row count and filled with false;
	 * later rebuilds reuse the same array.
	 */
	boolean[] listQuick=null;

    /**
     * 初始化內容
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_setting);
        
        //防止畫面keyOFF
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);   //區域廣播
		
        mContext = this;

        //初始化主頁面
        frameview = (FrameLayout)findViewById(R.id.FrameView);    //主頁面
    	// The notification subview is added to the content frame at once and stays until a setting
    	// row's panel hides it in UpdateLayout.
    	LayoutInflater factoryNotification = LayoutInflater.from(getBaseContext());
		viewNotification = factoryNotification.inflate(R.layout.subview_notification, null,false);
		frameview.addView(viewNotification);
        viewMain = findViewById(R.id.viewSystemSetting);
        
        //init Main Frame
        frameMain = (FrameLayout)findViewById(R.id.frameMain);
        // Each global layout listener removes itself first, so its sizing code runs once, after
        // the view has real dimensions.
        frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  	
			@Override
			public void onGlobalLayout() { 					
				frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);				
				FrameLayout header = (FrameLayout)viewMain.findViewById(R.id.frameMainTitle);
				VoltageSettingLayout.setSystemBackButton( AMF10OilPressureSettingActivity.this, header, btnBack);
			}
		});
        
		listMain = (ListView)viewMain.findViewById(R.id.ListSystemSetting);
		ListItemClickEvent listItemClickEvent = new ListItemClickEvent();
        listMain.setOnItemClickListener( listItemClickEvent);
        //範圍listMail
        listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				TextView txtTitle = (TextView)viewMain.findViewById(R.id.TextTitle);
				txtTitle.setText(getResources().getString(R.string.system_setting_oil));
				// The list height is split into 7 row slots; for example a 357 px list gives 51 px
				// rows.
				listMainRowHeight=listMain.getHeight()/7;     //每一列的高度
				listMainRowWidth=listMain.getWidth();

				// The math runs left to right in int until the float factor, so a 51 px row gives
				// 51*15=765, 765/51=15, then 15*1.3f=19.5 px.
				txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (listMainRowHeight  ) * 15/51 * 1.3f);
				textSize=(listMainRowHeight  ) * 15/51 * 1.3f;
				
				Layout.getDesiredWidth(txtTitle.getText().toString(), 0, txtTitle.getText().length(), txtTitle.getPaint());

				// The title is inset by a tenth of the list width and given the rest of the width,
				// keeping its measured height.
				int txtMarginLeft=  (int)(listMainRowWidth * 0.1f);
				int  txtHeight=txtTitle.getHeight();
				FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				txtTitle.setLayoutParams(param);
				txtTitle.setWidth((listMainRowWidth - txtMarginLeft));
				txtTitle.setX(txtMarginLeft);
				txtTitle.setY(0);
				txtTitle.setHeight(txtHeight);	
				
				// The lists are filled only here, after the row height and width are known,
				// because the adapters size rows from them.
				UpdateMainList();
				UpdateNotificationList(textSize );
				TextView TextTitle = (TextView)viewNotification.findViewById(R.id.textNotificationTitle);
				TextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);				
			}
		});
		
		listNotification = (ListView)viewNotification.findViewById(R.id.ListNotification);
		
		//動態建立btnBack, btnHome
		btnBack = new ImageButton(this);
		// 事件監聽(返回)
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
				CheckItemValue(0xfe);
			}
		});

		btnHome = new ImageButton(this);
		// 事件監聽(Home))
		btnHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
				CheckItemValue(0xff);
			}
		});
		
		//init Bottom Frame
		frameLayoutBottom=(FrameLayout)findViewById(R.id.FrameViewBottom);
		// The home button is placed in proportions of a 1024 by 81 reference bar; for a 1024 by 81
		// bar that gives left 25, top 13, right 79, bottom 54.
		frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(
	            new ViewTreeObserver.OnGlobalLayoutListener() {
	                @SuppressWarnings("deprecation")
					@Override
	        public void onGlobalLayout() {  	
	        	frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);				
	        	int mWidth=frameLayoutBottom.getWidth();   //寬
	        	int mHeight=frameLayoutBottom.getHeight(); //高
	
	    		int left=0,top=0,right=0,bottom=0;    //定位    
	    		//初始化gcu4k返回按鈕
	    		top= mHeight*13/81;
	    		left =mWidth *25/1024;
	    		right =mWidth *79/1024;
	    		bottom = (mHeight *54/81) ;
	    		SystemFunction.setImageButton(btnHome, left, top, right, bottom);
				btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
				frameLayoutBottom.addView(btnHome, right, bottom);		
        }
        });        
        // No row is selected at start, so the first tap on any real row passes the same-row check
        // in ListItemClickEvent.
        selectPostion = 0xff;
        // Without loaded system memory the two setting fields keep their default 0.
        if(AMF10Activity.systemMemBTB != null){
        	UpdateConfig();
        }        
        // One receiver handles all three actions registered below; its callbacks close this screen
        // with result 2 on server loss and result 1 on user idle.
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface(){
    		@Override
    		public void UpdateView(){
    		}

    		@Override
    		public void WriteConfigProgress(int value){
    			progressValue = value;
    		}
    		
    		@Override
    		public void ServerReconnectDevice() {
    			// Cancelling the reconnect wait asks the service to close and leaves with result
    			// 2, the same result as a server disconnect.
    			if(processDialog == null){
    	        	processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener(){
    	        		@Override
    	        		public void BtnClickCancel() {   //Timer Cancel
    	        			//終止動作
    	        			localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService()); 
        					setResult(2);
        					finish();
        					
    	        		}});    	        	
    	        	processDialog.setMeg(getString(R.string.dialog_reconnect_device));
    	        	processDialog.show(); 
    			}
    		}
    		
    		@Override
    		public void ServerIsConnectDevice() {
    			// Clearing the field lets a later reconnect event show a new dialog.
    			if(processDialog != null){
    				processDialog.dismiss();
    				processDialog = null;
    			}
    		}
    		@Override
    		public void Server_disconnect() {
    			//Server關閉, 書函回主頁
				setResult(2);
				finish();
    		}
    		@Override
    		public void getIdle() {
    			//user idle, 資訊頁回主頁
				setResult(1);
				finish();
    		}
    	});

    	// Registered until onDestroy, so a save's progress still arrives while the screen is paused.
    	IntentFilter filter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");  //來自server的訊息
    	filter.addCategory(Intent.CATEGORY_DEFAULT);
		localBroadcastManager.registerReceiver(configMessageReceiver, filter);
        IntentFilter filter1 = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");   //來自idle的訊息
        filter1.addCategory(Intent.CATEGORY_DEFAULT);
		localBroadcastManager.registerReceiver(configMessageReceiver, filter1);
		IntentFilter filter2 = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE"); //來自server 傳過來的訊息
        filter2.addCategory(Intent.CATEGORY_DEFAULT);
		localBroadcastManager.registerReceiver(configMessageReceiver, filter2);
    }  

	/**
	 * Config slot 29 holds the switch type and slot 30 the delay; this is also called to drop
	 * unsaved edits when the user declines to save.
	 */
	void UpdateConfig(){
		intOilPressSwitch = AMF10Activity.systemMemBTB.getSystemConfigGCU4k(29);
		intOilPressDelay = AMF10Activity.systemMemBTB.getSystemConfigGCU4k(30);
   	}
   
	/**
	 * position is a main list row, or 0xfe for back or 0xff for home. Changes are only checked
	 * when settings are enabled, and the save prompt appears only when they differ, switch mode is
	 * 1 and settings are enabled. Otherwise it goes straight to navigation or to the row panel.
	 */
	void CheckItemValue(final int position){
		boolean checkValue = false;
		if(AMF10Activity.systemMemBTB != null){
			// The two arrays pair by index: intOilPressSwitch with slot 29 and intOilPressDelay
			// with slot 30.
			if(AMF10Activity.infoClass.bEnableSetting){
				int[] tempArray = {
						intOilPressSwitch, intOilPressDelay};
				int[] position1 = {					
						29, 30};
				checkValue = AMF10Activity.systemMemBTB.isConfigChange(tempArray, position1);
			}

		}

		
		
		// With no change, or when editing is not allowed, nothing is written and the request goes
		// straight through.
		if(checkValue == true && AMF10Activity.infoClass.intSwitchMode == 1 && AMF10Activity.infoClass.bEnableSetting){
			new SaveDialog(this, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener(){
	    		@Override
	    		public void BtnClickYES(final int position) { 

	    			// A copy of the first length entries of packetInfo.arrays is what gets
	    			// broadcast as the config write; progressValue is reset so the poller waits
	    			// for fresh progress.
	    			int length = AMF10Activity.systemMemBTB.packetInfo.length;
	    			int[] temp = new int[length];
	    			System.arraycopy(AMF10Activity.systemMemBTB.packetInfo.arrays, 0, temp, 0, length);
	    			progressValue = 0;
	    			localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(temp));
	    			final ProcessDialog processDialog =new ProcessDialog(AMF10OilPressureSettingActivity.this);
	    			processDialog.show();
	    			// Polls progressValue every 100 ms and exits once it reaches 100, or once the
	    			// screen is finishing. After 100 it waits 52 more polls (counter 0 to 51),
	    			// about 5.2 s more, before closing the dialog.
	    			new Thread(new Runnable(){
	    				public void run() {
	    					int counter = 0;
	    					//等待寫入進度完成
	    					while(!isFinishing()){
	    						mHandler.post(new Runnable(){
	    							public void run() {
	    								processDialog.update(progressValue);
	    							};
	    						});
	    						SystemClock.sleep(100);
	    						if(progressValue >= 100){
	    							if(counter++ > 50){
	    								break;
	    							}
	    						}
	    					}
	    					//(判斷)認為完成工作後，對應處理
	    		        	processDialog.dismiss();
	    		        	// Navigation runs through the handler so setResult, finish and the
	    		        	// list rebuild happen on the main thread. Home leaves with result 1,
	    		        	// back leaves with no result set, and a row opens its panel.
	    		        	mHandler.post(new Runnable(){
	    						public void run() {	
	    							//主頁寫入, 跳回主頁
	    			    			if(position == 0xff){
	    			    				setResult(1);
	    			    				finish();
	    			    			}
	    			    			//上頁寫入, 跳回上頁
	    			    			else if(position == 0xfe){
	    			    				finish();
	    			    			} 
	    			    			else{
		    							UpdateCheck(position);
	    			    				
	    			    			}
	    			    			
	    							
	    						}
	    					});
	    				}
	    			}).start();				    			
	    		}		
	    		// Declining keeps the stored config. For a row change the edited fields are
	    		// reloaded from memory first, so the new panel does not show discarded values.
	    		@Override
	    		public void BtnClickNO(final int position) {
	    			
	    			//主頁, 跳回主頁
	    			if(position == 0xff){
	    				setResult(1);
	    				finish();
	    			}
	    			//上頁, 跳回上頁
	    			else if(position == 0xfe){
	    				finish();
	    			} 
	    			else{
	    				//防止舊有資訊
	    				UpdateConfig();
						UpdateCheck(position);
	    			}
	    		}
			}, position);
		}
		else{
			//主頁, 跳回主頁
			if(position == 0xff){
				setResult(1);
				finish();
			}
			//上頁, 跳回上頁
			else if(position == 0xfe){
				finish();
			} 
			else{
				UpdateCheck(position);
			}
		}
	}
   
    /**
     * Re-reads the saved language and rebuilds the main list so row labels follow a language
     * change made while this screen was stopped.
     */
    protected void onRestart(){        
        //******************Language********************
        int languageNumber = UserPanel.mAppConfig.ReadInteger("language");
        MathFunction.updateLanguage(this, languageNumber);
        UpdateMainList();
        //*****************End**************************
        super.onRestart();
    }
 
    /**
     * Pause
     */
    @Override
    protected void onPause() {
    	// Stops the brightness countdown and marks the app as not in front; onResume undoes both.
    	UserPanel.brightness.StopCount();
    	UserPanel.brightness.SetInApp(false);
        super.onPause();
    }

    /**
     * Stop
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * A result code of 12 moves passCodeState from 1 to 2, so the next onResume does not open the
     * password screen again.
     */
    protected void onActivityResult(int requestCode, int resultCode,Intent data){
    	if (resultCode == 12) {
  		    if (UserPanel.passCodeState == 1 )
  		    	UserPanel.passCodeState = 2;
  	    }
    }
    
    /**
     * Resume
     */
    @Override
    protected void onResume() {  
        // Restarts the brightness countdown that onPause stopped.
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);  
		     
		// State 1 opens the password screen with key_pswd_state 3 and request code 6, and sets 2
		// first. On the resume after it returns, state 2 is set back to 1, so one return does not
		// open it again.
		if (UserPanel.passCodeState == 1) {
			UserPanel.passCodeState = 2;
		    Intent intent=new Intent(this,AppPasswordActivity.class);
		    Bundle bundle=new Bundle();
			bundle.putInt("key_pswd_state",3);
			intent.putExtras(bundle);
			startActivityForResult(intent, 6);
		}
		else if (UserPanel.passCodeState == 2) {
			UserPanel.passCodeState = 1;
		}        
        super.onResume();
    }  



    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
    	// Paired with the registrations at the end of onCreate.
    	localBroadcastManager.unregisterReceiver(configMessageReceiver);//取消註冊
        super.onDestroy();
    }
    // 設置螢幕被觸摸時觸發的功能
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Any touch down on the screen resets the brightness countdown, when that helper exists.
		if (ev.getAction()==MotionEvent.ACTION_DOWN && UserPanel.brightness!=null)
    		UserPanel.brightness.TouchScreen();
		return super.onTouchEvent(ev);
	}   
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){			
			case KeyEvent.KEYCODE_BACK:
				// Returning false without calling super stops the default back handling, so
				// leaving goes through the save check; CheckItemValue finishes the screen itself.
				CheckItemValue(0xfe);
				return false;
		}
        return super.onKeyDown(keyCode, event); 
	}


	//更新主列表
    void UpdateMainList(){
    	TypedArray typedArray =getResources().obtainTypedArray(R.array.gcu100_config_settings_oil_press);	
	    List<Map<String,String>> listMainItem = new ArrayList<Map<String,String>>(); 	   

        // Each resource item becomes a row with ">" as its value, except row 0, which shows the
        // current switch type.
        maxPostion =typedArray.length();
	    for(int i = 0 ;i < maxPostion ;i++){
	        Map<String, String> myMap = new HashMap<String, String>(); 
	        myMap.put("TextDescript",  getResources().getString(typedArray.getResourceId(i, 0)) );		      
	        myMap.put("TextValue", ">");
	        if(i ==0){
	        	if(intOilPressSwitch == 0){
		        	myMap.put("TextValue", "NO");
		        }
		        else if(intOilPressSwitch == 1){
		        	myMap.put("TextValue", "NC");
		        }
		        else{
		        	myMap.put("TextValue", "J1939 + KCU-04");
		        }
	        }
	       
	        listMainItem.add(myMap);
		 }	
	    // Short lists are padded with blank rows up to 6, so the list keeps its fixed row layout;
	    // clicks on those rows are ignored.
	    int valueLength = 6;
	    //填補空白區域
	    if(maxPostion < valueLength){
	    	int counter = valueLength-typedArray.length() ;
	    	for(int i = 0 ;i < counter ; i++){
	    		Map<String, String> myMap = new HashMap<String, String>(); 
	    		myMap.put("TextDescript", "");		            
	    		myMap.put("TextValue", "");
	    		listMainItem.add(myMap);
	    	}
	    }
	    if(listQuick == null){
			  listQuick = new boolean[typedArray.length()];
			  Arrays.fill(listQuick, false);
	    }
	    SystemSettingAdapter listItemAdapter = new SystemSettingAdapter(
	    		AMF10OilPressureSettingActivity.this, listMainItem, R.layout.list_layout_function,
	    		new String[] {"TextDescript", "TextValue" }, 
	    		new int[] { R.id.TextDescript, R.id.TextValue, R.id.layout_function  },
	    		           listQuick, selectPostion,listMainRowWidth,listMainRowHeight);
	    listMain.setAdapter(listItemAdapter);
    }

    
	void UpdateNotificationList(final float textsize){
    	List<Map<String,String>> listMainItem = new ArrayList<Map<String,String>>();
    	Map<String, String> myMap = new HashMap<String, String>(); 

        myMap.put("TextDescript",  getResources().getString(R.string.fuel_level_settings_notification1));
        listMainItem.add(myMap); 
        NotificationAdapter listItemAdapter =new NotificationAdapter(
    		    AMF10OilPressureSettingActivity.this, listMainItem, new int[] { 
    		    		R.layout.list_layout_notification_1, R.layout.list_layout_notification_2 },
    		    new String[] {"TextDescript", "TextTitle" }, 
    		    new int[] { R.id.TextDescript, R.id.TextTitle }, textsize);
         
        // The divider scales with list height; a 369 px list gets 10 px gaps.
        int space = listNotification.getHeight() * 10/369;
		listNotification.setDividerHeight(space);
        listNotification.setAdapter(listItemAdapter);
    }
	
    /**
     * 進行頁面的判斷
     */
    void UpdateCheck(final int position){
   		// Delegates to UpdateLayout; only row 0 has a panel, so other positions just move the
   		// highlight.
   		UpdateLayout(position);	   
    }
    
    
  //介面更新
    void UpdateLayout(final int position){        
        // The main list is rebuilt with the new selection so the adapter can mark the chosen row.
        selectPostion = position;
    	UpdateMainList();
    	
        if(position == 0){
        	// The panel, its lists and its click handlers are built once and reused; later visits
        	// only make the frame visible again.
        	if(frameLayoutFuelLevel == null){
        		frameLayoutFuelLevel = new FrameLayout(this);
        		listViewOilPressSwitch = new ListView(this);
        		
        		listViewOilPressSwitch.setOnItemClickListener(new TemperatureSwitchListItemClickEvent());
        		listViewOilPressSwitch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        			@Override
        			public void onGlobalLayout() {
        				listViewOilPressSwitch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        				// Switch rows are a third of the list height; for a 150 px list that gives
        				// 50 px rows.
        				listItemOilPressSwitchHeight = listViewOilPressSwitch.getHeight() /3;
        				UpdateTemperatureSwitchList();
        			}
        		});
        		textViewOilPressPermissiveDelay = new TextView(this);
        		textViewOilPressPermissiveDelayValue = new TextView(this);
        		textViewOilPressPermissiveDelayValue.setOnClickListener(new View.OnClickListener() {
        			public void onClick(View v) {
        				if(UserPanel.brightness!=null){
        					UserPanel.brightness.TouchScreen();
        				}
        				// A new value is applied only when the dialog reports checkDefault as
        				// true; it is not saved until CheckItemValue runs.
        				new ComputerDialog(
        	    	    		AMF10OilPressureSettingActivity.this, new ComputerDialog.VDialogClickListener(){
        		        			@Override
        							public void ComputerDone(boolean checkDefault, int value, int tempUnit, int resultCode ) {
        								if(checkDefault == true){
        									
        									intOilPressDelay = value ;
        									textViewOilPressPermissiveDelayValue.setText(intOilPressDelay+" sec" );
        								}					
        							}        		        			
        		        		}
        	    	    		, 99, 2).show(textViewOilPressPermissiveDelayValue);
        			};
        		});
        	
        		VoltageSettingLayout.LayoutFuelLevelSenderGCU100(AMF10OilPressureSettingActivity.this, frameview, frameLayoutFuelLevel,
        				listViewOilPressSwitch, textViewOilPressPermissiveDelay, textViewOilPressPermissiveDelayValue
        				,null
        				,getResources().getStringArray(R.array.array_oil_press_settings_oil_press_gcu100));
        	}
        	else{
        		frameLayoutFuelLevel.setVisibility(View.VISIBLE);
        	}
        	// Editing is allowed only when switch mode is 1 and settings are enabled; the same
        	// condition gates the save prompt.
        	VoltageSettingLayout.setViewEnableOrDisable(frameLayoutFuelLevel, ((AMF10Activity.infoClass.intSwitchMode == 1 &&AMF10Activity.infoClass.bEnableSetting)?true:false));
        	
        	// The delay text is refreshed on every visit so it shows the current field, including
        	// one reloaded after a declined save.
        	textViewOilPressPermissiveDelayValue.setText(intOilPressDelay + " sec");
        	textViewOilPressPermissiveDelayValue.setTextColor(Color.BLACK);
        	// The notification is hidden once a panel is open; nothing in this class shows it
        	// again.
        	if(viewNotification!=null){
        		viewNotification.setVisibility(View.GONE);
        	}
        }
        
    }
    
	/**
	 * Builds the two-row picker, ticking the row whose index equals intOilPressSwitch; a value of
	 * 2 or more ticks neither row.
	 */
	void UpdateTemperatureSwitchList(){
		String[] tempUnit = {	
				getString(R.string.normal_open), 
				getString(R.string.normal_close) };		
		
    	List<Map<String,String>> listMainItem = new ArrayList<Map<String,String>>();
        for(int i= 0 ;i < 2 ;i++){
	    	 Map<String, String> myMap = new HashMap<String, String>(); 
	    	 if(i == intOilPressSwitch){
	    		 myMap.put("ImageTick", "true");
	    	 }
	    	 else{
	    		 myMap.put("ImageTick", "false");
	    	 }
		     myMap.put("TextDescript", tempUnit[i]);
		     listMainItem.add(myMap);
		 }        
	    LanguageAdapter listItemAdapter = null;
	    listItemAdapter = new LanguageAdapter(
	    		AMF10OilPressureSettingActivity.this, listMainItem, R.layout.list_layout_language,
		    		new String[] {"ImageTick", "TextDescript" }, 
		    		new int[] {R.id.ImageTick, R.id.TextDescript },
		    		intOilPressSwitch, 
		    		listItemOilPressSwitchHeight,
		    		((AMF10Activity.infoClass.intSwitchMode == 1 && AMF10Activity.infoClass.bEnableSetting) ? true : false));		    		
	    listViewOilPressSwitch.setAdapter(listItemAdapter);	    
    }
	
	//油壓開關選擇
	class  TemperatureSwitchListItemClickEvent implements OnItemClickListener {
		
		public void onItemClick(AdapterView<?> parent, // The AdapterView where the
				// click happened.
				View view, // The view within the AdapterView that was clicked
				int position, // The position of the view in the adapter.
				long id // The row id of the item that was clicked.				
		) {
			if(UserPanel.brightness!=null){
				UserPanel.brightness.TouchScreen();
			}

			// The clicked row index is stored as the new switch value: 0 for normal open, 1 for
			// normal close. The main list's row 0 text updates only on its next rebuild.
			intOilPressSwitch = position;
			UpdateTemperatureSwitchList();  
		}  
    } 
	    
	/**
	 * Handles taps on the main list. A tap on a real, not yet selected row goes through
	 * CheckItemValue, so unsaved panel edits are offered for saving before the new row opens.
	 */
	class  ListItemClickEvent implements OnItemClickListener { 
	    public void onItemClick(AdapterView<?> parent,    // The AdapterView where the click happened.
                                View view,              // The view within the AdapterView that was clicked
                                int position,               // The position of the view in the adapter.
                                long id               // The row id of the item that was clicked.
                                ) {
	    	// Taps on padding rows and on the row already open are ignored after the brightness
	    	// timer is reset.
	    	if(UserPanel.brightness!=null){
				UserPanel.brightness.TouchScreen();
			}
	    	//防止選擇background
        	if(position >= maxPostion)
        		return;
	    	//防止重複固定選取 
        	if(selectPostion == position)
        		return;
        	 //更改現在位置
        	CheckItemValue(position);        	
		}
    }

}
