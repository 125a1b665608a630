/*
 * Shows the GCU3000 system settings screen: a list of ten setting categories, a notification panel
 * and a hidden language list. Tapping a row opens the matching settings activity with
 * startActivityForResult. Result code 1 (go home) or 2 (disconnect) from a child is passed up
 * through setResult and finish, so the whole chain closes. Row heights, text size and button
 * positions are worked out once, in one-shot global layout listeners, because views have no size
 * until they are laid out. A broadcast receiver registered in onResume and removed in onPause
 * closes the screen or shows a reconnect dialog as the service reports its state, while the static
 * UserPanel.passCodeState decides whether returning to this screen asks for a password.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.GCU3000;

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
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.Gcu4KActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU3000.GCU3000BatterySettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU3000.GCU3000CommunicationSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU3000.GCU3000CurrentSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU3000.GCU3000EngineStartSettingsActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU3000.GCU3000FrequencySettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU3000.GCU3000FuelLevelSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU3000.GCU3000OilPressureSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU3000.GCU3000ProgrammableSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU3000.GCU3000TemperatureSettingActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GCU3000.GCU3000VoltageSettingActivity;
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
 * GCU3000系统设置
 */
public class GCU3000SystemSettingActivity extends Activity {

	private final static String TAG = "GCU3000SystemSettingActivity";

	/**
	 * Held so the reconnect dialog, which is built inside the receiver callback, can get the
	 * activity as its context.
	 */
	Context mContext;
	//系统设置
	View viewSystemSetting, viewNotification, viewLanguage;
	//系统设置列表
	ListView listSystemSetting, listNotification, listLanguage;
	//列有设置信息是否已经修改
	boolean listQuick[] = null;
	//系统设置列表第一个可见项
	int listSystemSettingScrolledX;
	//系统设置行高
	int listSystemSettingRowHeight;
	//系统设置每行宽度
	int listSystemSettingRowWidth;
	//语言设置行宽度
	int listLanguageItemWidth;
	//语言设置行高
	int listLanguageItemHeight;
	//语言设置页面选择信息
	int languagePostion;
	//主页
	ImageButton btnHome;
	//返回键
	ImageButton btnBack;
	//最下面的视图
	FrameLayout frameLayoutBottom, frameMain;
	//界面广播监听器
	ConfigMessageReceiver configMessageReceiver;
	//广播管理器
	LocalBroadcastManager localBroadcastManager;
	//正在连接时对话框
	ProcessDialog processDialog = null;
	//设备类型
	int deviceType;
	/**
	 * A value of 255 means no row is selected. It is reset in onCreate's setup and in onRestart,
	 * and set to the tapped row in the list click handler.
	 */
	int selectPostion ;
	/**
	 * Title text size in pixels, derived from the settings list row height in the first layout
	 * pass and passed on to the notification list.
	 */
	float textSize;
	//系统设置列表信息
	private final static int SYSTEM_SETTING_GCU3000[] = {
			1,
			2,
			3,
			4,
			5,
			6,
			7,
			8,
			9,
			17,
	};

	/**
	 * Language is applied before initView so that every string loaded during setup comes from the
	 * chosen locale.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_setting);
		//设置常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Needed before initView, since the reconnect dialog's cancel button sends through this
		// manager and onResume registers with it.
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		int t = UserPanel.mAppConfig.ReadInteger("language");
		MathFunction.updateLanguage(this,t);
		mContext = this;
		initView();

	}

	/**
	 * Finds the three panels and wires their listeners, creates the back and home buttons, and
	 * builds the broadcast callback. Sizing, text and adapters wait for the layout listeners, so
	 * the lists are empty until the first layout pass.
	 */
	void initView(){
		//系统设置
		viewSystemSetting = findViewById(R.id.viewSystemSetting);
		viewNotification = findViewById(R.id.viewNotification);
		viewLanguage = findViewById(R.id.viewLanguage);
		// The language panel starts hidden and nothing in this class makes it visible.
		viewLanguage.setVisibility(View.INVISIBLE);
		listSystemSettingScrolledX = 0;

		//系统设置列表
		listSystemSetting = (ListView) viewSystemSetting.findViewById(R.id.ListSystemSetting);
		listSystemSetting.setOnItemClickListener(new ListItemClickEvent());
		//获取列表滚动信息
		listSystemSetting.setOnScrollListener(new AbsListView.OnScrollListener() {
			// The list is rebuilt only when scrolling stops, and that rebuild restores
			// listSystemSettingScrolledX, so the user's scroll position survives the new adapter.
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				//滚动停止时
				if (scrollState == SCROLL_STATE_IDLE) {
					//更新列表
					UpdateSystemSettingList();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				//记录第一个可见项
				listSystemSettingScrolledX = firstVisibleItem;
			}
		});
		//获取设置列表视图信息
		listSystemSetting.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removing the listener first makes this body run once. Any later layout would
				// otherwise rebuild both lists again.
				listSystemSetting.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				//设置行高为总高度的1/7
				listSystemSettingRowHeight = listSystemSetting.getHeight() / 7;
				listSystemSettingRowWidth = listSystemSetting.getWidth();
				// The products are computed in int before multiplying by 1.3f, so the division
				// truncates. Example: height 700 gives a row of 100, then 100*15/51 = 29, and
				// 29*1.3 = 37.7 px.
				textSize = listSystemSettingRowHeight*15/51*1.3f;
				TextView t = (TextView)viewSystemSetting.findViewById(R.id.TextTitle);
				t.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
				t.setText(getString(R.string.function_system_setting));
				//通知标题
				t = (TextView)viewNotification.findViewById(R.id.textNotificationTitle);
				t.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
				t.setText(getString(R.string.notification));
				//语言标题
				t = (TextView)viewLanguage.findViewById(R.id.textLanguageTitle);
				t.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
				// The notification list is filled here rather than in onCreate because it needs
				// textSize, which exists only after this layout pass.
				t.setText(getString(R.string.system_setting_language));
				//更新列表
				UpdateSystemSettingList();
				//更新通知信息
				UpdateSystemNotificationList(textSize);
			}
		});

		listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);

		listLanguage = (ListView) viewLanguage.findViewById(R.id.ListLanguage);
		listLanguage.setOnItemClickListener(new LanguageListItemClickEvent());

		listLanguage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				listLanguage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				// Language rows also take a seventh of the list height. The value is stored for
				// UpdateLanguageList, which hands it to the adapter.
				listLanguageItemHeight = listLanguage.getHeight() / 7;
				listLanguageItemWidth = listLanguage.getWidth();
			}
		});
		//设置返回键
		btnBack = new ImageButton(this);
		// The back button simply finishes with no result set, so a parent receives its default
		// result and stays open.
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//关闭界面
				finish();
			}
		});
		//获取主界面信息
		frameMain = (FrameLayout) findViewById(R.id.frameMain);
		// The back button is placed by a helper into the title frame of the settings panel, once
		// the main frame has been laid out.
		frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				//将返回键绑定到系统设置页面上
				FrameLayout t;
				t = (FrameLayout) viewSystemSetting.findViewById(R.id.frameMainTitle);
				VoltageSettingLayout.setSystemBackButton(GCU3000SystemSettingActivity.this,t,btnBack);

			}
		});
		//设置返回主页键
		btnHome = new ImageButton(this);
		btnHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Result 1 means go home. Each parent that receives it in onActivityResult sets 1
				// and finishes in turn.
				setResult(1);
				//关闭界面
				finish();
			}
		});
		//获取最下面的视图
		frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
		frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				// Position and size scale from a 1024×81 reference frame. Example: W=1280, H=100
				// gives y=1300/81=16, x=32000/1024=31, w=101120/1024=98, h=5400/81=66, all
				// truncated by int division.
				int W = frameLayoutBottom.getWidth();
				int H = frameLayoutBottom.getHeight();
				//最上方距离，相对于筐架W=1024，H=81
				final int y = H * 13 / 81;
				//向左方距离，相对于筐架W=1024，H=81
				final int x = W * 25 / 1024;
				//宽度,相对于筐架W=1024，H=81
				final int w = W * 79 / 1024;
				//高度
				final int h = H * 54 / 81;
				SystemFunction.setImageButton(btnHome, x, y, w, h);
				btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
				// The button is added with the computed w and h so it keeps its scaled size inside
				// the bottom frame.
				frameLayoutBottom.addView(btnHome, w, h);
			}
		});
		//选择项
		selectPostion = 255;
		//语言选择项
		languagePostion = 0;

		// Read from a static on the main activity, so that activity's info must already be filled
		// before this screen opens.
		deviceType = Gcu4KActivity.infoClass.deviceInfo.deviceType;
		//================================================
		//界面广播信息监听器
		configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
			// When the service reports idle, the screen returns result 1, the same as pressing
			// home, so the parents close as well.
			@Override
			public void getIdle() {
				setResult(1);
				//关闭界面
				finish();
			}

			@Override
			public void UpdateView() {

			}

			// The dialog reference is cleared after dismiss so that a later reconnect event can
			// create and show a new dialog.
			@Override
			public void ServerIsConnectDevice() {
				//服务连接设备
				if (processDialog != null) {
					//结束显示
					processDialog.dismiss();
					processDialog = null;
				}
			}

			// The null check stops repeated reconnect broadcasts from stacking several dialogs.
			@Override
			public void ServerReconnectDevice() {
				//网络重新连接中
				//判断对话框是否已经显示了
				if (processDialog == null) {
					//对话框未显示
					processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
						// Cancelling while reconnecting asks the service to close and returns
						// result 2, which the parents treat as a disconnect.
						@Override
						public void BtnClickCancel() {
							//关闭服务
							localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService());
							setResult(2);
							//关闭界面
							finish();
						}
					});
					//设置对话框内容
					processDialog.setMeg(getString(R.string.dialog_reconnect_device));
					//显示对话框
					processDialog.show();
				}
			}

			// A disconnect closes this screen with result 2 and does not show a dialog.
			@Override
			public void Server_disconnect() {
				setResult(2);
				//关闭界面
				finish();
			}

			@Override
			public void WriteConfigProgress(int progress) {

			}
		});
		//================================================


	}

	/**
	 * requestCode is not checked. Only resultCode matters: 1 and 2 are passed upward, and 12 is
	 * handled only for password state.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Android calls this before onResume. Setting the state to 2 here makes the next onResume
		// reset it to 1 instead of showing the password screen on return from a child.
		if (UserPanel.passCodeState != 0)//是否需要密码判断
			UserPanel.passCodeState = 2;//请求密码成功
		switch (resultCode) {
			case 1:
				//返回主页
				setResult(1);
				//关闭界面
				finish();
				break;
			case 2:
				//断开连接
				setResult(2);
				finish();
				break;
			case 12:
				if (UserPanel.passCodeState == 1) {
					//需要用户密码
					UserPanel.passCodeState = 2;//请求密码成功
				}
				break;
		}
	}

	//按下了屏幕
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//触摸屏幕
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A screen touch is reported to the shared brightness controller, which restarts the
			// backlight timer.
			if (UserPanel.brightness != null) {
				UserPanel.brightness.TouchScreen();
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Mirrors onResume: the backlight timer stops, and the receiver registered there is removed so
	 * broadcasts do not reach a paused screen.
	 */
	@Override
	protected void onPause() {
		//停止背光计时
		UserPanel.brightness.StopCount();
		//设置屏幕亮度不在应用中
		UserPanel.brightness.SetInApp(false);
		//注销服务数据接收
		localBroadcastManager.unregisterReceiver(configMessageReceiver);
		super.onPause();
	}

	/**
	 * One receiver is registered for two actions, service idle and service message. Its callbacks
	 * then tell the cases apart.
	 */
	@Override
	protected void onResume() {
		//重新计时背光
		UserPanel.brightness.StartCount();
		//设置屏幕亮度在应用中
		UserPanel.brightness.SetInApp(true);

		//服务空闲信息接收器
		IntentFilter intentFilter1 = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
		intentFilter1.addCategory(Intent.CATEGORY_DEFAULT);
		localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter1);
		//服务设备信息接收器
		IntentFilter intentFilter2 = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
		intentFilter2.addCategory(Intent.CATEGORY_DEFAULT);
		localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter2);
		//判断是否需要请求密码
		if (UserPanel.passCodeState == 1) {
			UserPanel.passCodeState = 2;
			//进入密码界面
			Intent intent = new Intent(this,AppPasswordActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("key_pswd_state",3);
			intent.putExtras(bundle);
			// The password screen is opened with mode 3 in its bundle. Its result comes back
			// through onActivityResult like any other child's.
			startActivityForResult(intent,6);

		}else if (UserPanel.passCodeState == 2){
			// State 2 is used only once. It drops back to 1, so the next resume asks for the
			// password unless a child screen or onActivityResult sets 2 again.
			UserPanel.passCodeState = 1;
		}
		super.onResume();
	}

	/**
	 * When the user comes back, the selection highlight is cleared and the saved language is
	 * applied again. The list is then rebuilt so its labels follow any language change made in a
	 * child screen.
	 */
	@Override
	protected void onRestart() {
		//无选择项
		selectPostion = 255;
		//更新语言
		int t = UserPanel.mAppConfig.ReadInteger("language");
		MathFunction.updateLanguage(this,t);
		UpdateSystemSettingList();
		super.onRestart();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	/**
	 * Only records the tapped row and redraws the ticks. The choice is not saved to the app config
	 * here.
	 */
	class LanguageListItemClickEvent implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			languagePostion = position;
			UpdateLanguageList();
		}
	}

	//列表点击事件
	class ListItemClickEvent implements AdapterView.OnItemClickListener {
		/**
		 * A tap counts as screen activity for the backlight. It also marks the password as passed,
		 * so returning from the opened child does not prompt.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (UserPanel.brightness != null) {
				UserPanel.brightness.TouchScreen();
			}
			// The tapped position indexes SYSTEM_SETTING_GCU3000, so the row order of the label
			// resource must match that table. Codes 1 to 9 and 17 each open one settings activity.
			Intent intent;
			//获取为哪项设置
			int setting = SYSTEM_SETTING_GCU3000[position];
			if (UserPanel.passCodeState != 0) {
				UserPanel.passCodeState = 2;//请求密码成功
			}
			switch (setting) {
				case 1:
					//交流电压设置
					intent = new Intent(GCU3000SystemSettingActivity.this, GCU3000VoltageSettingActivity.class);
					startActivityForResult(intent, 0);
					// The custom enter and exit animation must be set right after
					// startActivityForResult to apply to this transition.
					overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
					break;
				case 2:
					//交流电流设置
					intent = new Intent(GCU3000SystemSettingActivity.this, GCU3000CurrentSettingActivity.class);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
					break;
				case 3:
					//交流频率设置
					intent = new Intent(GCU3000SystemSettingActivity.this, GCU3000FrequencySettingActivity.class);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
					break;
				case 4:
					//燃油液位设置
					intent = new Intent(GCU3000SystemSettingActivity.this, GCU3000FuelLevelSettingActivity.class);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
					break;
				case 5:
					//温度设置
					intent = new Intent(GCU3000SystemSettingActivity.this, GCU3000TemperatureSettingActivity.class);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
					break;
				case 6:
					//机油压力设置
					intent = new Intent(GCU3000SystemSettingActivity.this, GCU3000OilPressureSettingActivity.class);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
					break;

				case 7:
					//可编程输入设置
					intent = new Intent(GCU3000SystemSettingActivity.this, GCU3000ProgrammableSettingActivity.class);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
					break;
				case 8:
					//开机设置
					intent = new Intent(GCU3000SystemSettingActivity.this, GCU3000EngineStartSettingsActivity.class);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
					break;
				case 9:
					//电池设置
					intent = new Intent(GCU3000SystemSettingActivity.this,GCU3000BatterySettingActivity.class);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
					break;

				case 17:
					//通信设置
					intent = new Intent(GCU3000SystemSettingActivity.this, GCU3000CommunicationSettingActivity.class);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
					break;
			}

			//设置选择位置
			selectPostion = position;
			//更新列表
			UpdateSystemSettingList();
		}
	}

	/**
	 * The tick is stored as the string "true" or "false" in each row map. The adapter also gets
	 * the selected index, the row height and whether the switch mode is 2.
	 */
	void UpdateLanguageList() {
		TypedArray typedArray = getResources().obtainTypedArray(R.array.gcu4k_language_list);
		ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map;
		for (int i = 0; i < typedArray.length(); i++) {
			map = new HashMap<String, Object>();
			if (i == languagePostion) {
				map.put("ImageTick", "true");
			} else {
				map.put("ImageTick", "false");
			}
			map.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));
			listData.add(map);
		}
		LanguageAdapter adapter = new LanguageAdapter(this, listData, R.layout.list_layout_language,
				new String[]{"ImageTick", "TextDescript"},
				new int[]{R.id.ImageTick, R.id.TextDescript},
				languagePostion,
				listLanguageItemHeight,
				Gcu4KActivity.infoClass.intSwitchMode == 2);

		listLanguage.setAdapter(adapter);
	}

	/**
	 * 更新系统设置列表
	 */
	void UpdateSystemSettingList() {
		// Every row gets the fixed value ">" as a marker that it opens another screen.
		TypedArray typedArray = getResources().obtainTypedArray(R.array.gcu100_config_list_remote);
		ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map;
		for (int i = 0; i < typedArray.length(); i++) {
			map = new HashMap<String, Object>();
			map.put("TextDescript", getResources().getString(typedArray.getResourceId(i, 0)));
			map.put("TextValue", ">");
			listData.add(map);
		}
		// The flag array is made only on the first call, sized to the label count and all false.
		// Later calls pass the same array, so the flags the adapter keeps last across rebuilds.
		if (listQuick == null) {
			listQuick = new boolean[typedArray.length()];
			Arrays.fill(listQuick, false);
		}
		// This adapter gets three view ids for only two keys. The third, the row layout, is passed
		// on to the adapter along with the selection and row sizes.
		final SystemSettingAdapter adapter = new SystemSettingAdapter(GCU3000SystemSettingActivity.this, listData, R.layout.list_layout_function,
				new String[]{"TextDescript", "TextValue"},
				new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function},
				listQuick,
				selectPostion,
				listSystemSettingRowWidth,
				listSystemSettingRowHeight
		);
		// setAdapter and setSelection are posted to the list's queue, so they run after the
		// current scroll or layout callback has returned instead of inside it.
		listSystemSetting.post(new Runnable() {
			@Override
			public void run() {
				listSystemSetting.setAdapter(adapter);
				listSystemSetting.setSelection(listSystemSettingScrolledX);
			}
		});
	}

	/**
	 * 更新通知信息列表
	 *
	 * @param textSize 字符大小
	 */
	void UpdateSystemNotificationList(float textSize) {
		//设置界面
		ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
		// The list has two rows. The first has only a description, and the second adds a warning
		// title. The adapter is given one layout per row.
		HashMap<String, Object> map;
		map = new HashMap<String, Object>();
		map.put("TextDescript", getResources().getString(R.string.notification_system_setting_1));
		listData.add(map);
		map = new HashMap<String, Object>();
		map.put("TextTitle", getResources().getString(R.string.notification_warning));
		map.put("TextDescript", getResources().getString(R.string.notification_system_setting_2));
		listData.add(map);

		NotificationAdapter adapter = new NotificationAdapter(GCU3000SystemSettingActivity.this, listData,
				new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
				new String[]{"TextDescript", "TextTitle"},
				new int[]{R.id.TextDescript, R.id.TextTitle},
				textSize);
		// The divider scales with list height against a reference of 369. Example: height 369
		// gives 10 px and 738 gives 20 px, with int truncation.
		final int divide = listNotification.getHeight() * 10 / 369;
		listNotification.setDividerHeight(divide);
		listNotification.setAdapter(adapter);
	}

}
