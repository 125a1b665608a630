/*
 * Lets the user edit the device's theft-alert settings: two flags in config word 85 (bit 0x0200
 * for moved, bit 0x0400 for taken away) and a movement sensitivity stored under key 0x0300, all
 * read from Gcu4KActivity.systemMemGCU4K. onCreate builds the screen, sizes it in one-shot global
 * layout callbacks, loads the working values with UpdateConfig and registers ConfigMessageReceiver
 * for service broadcasts. Choosing list row 0 shows a panel of switches and a seek bar that write
 * straight into the working fields. Back, home and row changes all go through CheckItemValue,
 * which can offer to save changes. Saving broadcasts the packet array to the service, and a
 * background thread polls progressValue, which the receiver updates.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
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
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.Gcu4KActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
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

public class TheftAlertSettingActivity extends Activity {
	private static final String TAG  = TheftAlertSettingActivity.class.getSimpleName();
	Context mContext;
	int deviceType;

	// service
	ConfigMessageReceiver configMessageReceiver;
	LocalBroadcastManager localBroadcastManager;

	// dialog
	ProcessDialog processDialog = null;
	Handler mHandler = new Handler();
	/**
	 * Written by the receiver callback and read by the polling thread in CheckItemValue; volatile
	 * so the loop sees each update. A value of 200 also ends that loop, because the loop stops at
	 * anything 100 or above.
	 */
	volatile int progressValue = 0;//写入进度,200为写入失败

	// view layout
	FrameLayout frameLayoutBottom;
	FrameLayout frameMain;
	ImageButton btnBack;
	ImageButton btnHome;

	// array list
	ListView listMain;
	ListView listNotification;
	/**
	 * Starts at 0xFF, which matches no row, so the first tap on any row is handled; it is also
	 * passed to the adapter when the list is rebuilt.
	 */
	int selectPostion;//当前选择
	/**
	 * Count of real rows from the resource array; blank padding rows sit at this index and above,
	 * and taps on them are ignored.
	 */
	int maxPostion;//最大焦点位置
	int listMainRowWidth;//列表一行宽度
	int listMainRowHeight;//列表一行高度
	int listItemHeight;
	boolean[] listQuick = null;//快速设置选择flag

	// view
	View viewMain;
	View viewNotification;
	FrameLayout frameview;
	float textSize;

	// config setting value
	boolean bShifted;// 被移动启动警告
	boolean bRemoved;// 被拿走启动警告
	int intShiftedPerson;// 移动警告灵敏度

	// layout
	FrameLayout frameLayoutTheftAlert;
	FrameLayout frameLayoutTheftAlertSub;
	TextView textViewRemoved;
	TextView textViewShifted;
	TextView textViewSensitivity;
	TextView textViewMax;
	TextView textViewMin;
	TextView textViewPerson;
	Switch switchRemoved;
	Switch switchShifted;
	SeekBar seekBar;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voltage_setting);
		// Keeps the display on while this screen is in front.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mContext = this;
		localBroadcastManager= LocalBroadcastManager.getInstance(this);

		frameview = (FrameLayout) findViewById(R.id.FrameView);
		selectPostion = 0xFF;
		// init message view
		viewNotification = LayoutInflater.from(getBaseContext() ).inflate(R.layout.subview_notification, null, false);
		frameview.addView(viewNotification);

		// init main view
		viewMain = findViewById(R.id.viewSystemSetting);

		btnBack = new ImageButton(this);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		frameMain = (FrameLayout) findViewById(R.id.frameMain);
		frameMain.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        // Removed at once so the title button is attached only on the first layout
                        // pass.
                        frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        FrameLayout layout = (FrameLayout) viewMain.findViewById(R.id.frameMainTitle);
                        // btnBack is read when this callback runs, after onCreate has finished, so
                        // it refers to the button created further down, whose click calls
                        // CheckItemValue(0xFE).
                        VoltageSettingLayout.setSystemBackButton(mContext,layout,btnBack);
                    }
                });

		listMain = (ListView) viewMain.findViewById(R.id.ListSystemSetting);
		listMain.setOnItemClickListener(new ListItemClickEvent());
		listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textView = (TextView) viewMain.findViewById(R.id.TextTitle);
                textView.setText(getResources().getString(R.string.system_setting_theft_alert));

                // Sizes come from the laid-out list: a row is one seventh of its height. For a 700
                // px list the row is 100 px, and the text size is 100*15/51 = 29 (integer
                // division) times 1.30, about 37.7 px.
                listMainRowHeight = listMain.getHeight()/7;
                listMainRowWidth = listMain.getWidth();
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,listMainRowHeight*15/51*1.30f);
                textSize = listMainRowHeight*15/51*1.30f;

                Layout.getDesiredWidth(textView.getText().toString(), 0, textView.getText().length(), textView.getPaint());
                // Indents the title by 10% of the row width; with a 1000 px row the title starts
                // at x 100 and is 900 px wide.
                int textFrame_w = (int)(listMainRowWidth*0.10f);
                int textFrameHeight = textView.getHeight();
                textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                textView.setWidth(listMainRowWidth - textFrame_w);
                textView.setX(textFrame_w);
                textView.setY(0);
                textView.setHeight(textFrameHeight);
                // The lists are first built here because the adapter needs the row width and
                // height, which stay 0 until layout.
                UpdateMainList();// 添加listview
                UpdateNotificationList(textSize);// 添加通知列表

                TextView textNotification = (TextView) viewNotification.findViewById(R.id.textNotificationTitle);
                textNotification.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            }
        });

        listNotification = (ListView) viewNotification.findViewById(R.id.ListNotification);

		// init bottom button
		btnBack = new ImageButton(this);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CheckItemValue(0xFE);
			}
		});

		btnHome = new ImageButton(this);
		btnHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CheckItemValue(0xFF);
			}
		});
		frameLayoutBottom = (FrameLayout) findViewById(R.id.FrameViewBottom);
		frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				int frameWidth = frameLayoutBottom.getWidth();
				int frameHeight = frameLayoutBottom.getHeight();
				// Positions are scaled from a 1024 by 81 design; on a frame of exactly that size
				// the home button sits at x 25, top 13, and is 79 by 54.
				int btnTop = frameHeight*13/81;
				int btnX = frameWidth*25/1024;
				int btnWidth = 79*frameWidth/1024;
				int btnHeight = frameHeight*54/81;

				SystemFunction.setImageButton(btnHome,btnX,btnTop,btnWidth,btnHeight);
				btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
				frameLayoutBottom.addView(btnHome,btnWidth,btnHeight);
			}
		});

        // Without device memory the working fields keep their defaults (false, false, 0).
        if(Gcu4KActivity.systemMemGCU4K!= null) {
            UpdateConfig();
        }

		configMessageReceiver = new ConfigMessageReceiver( new ConfigMessageReceiver.CallbackInterface() {
			@Override
			public void UpdateView() {
			}

			@Override
			public void WriteConfigProgress(int progress) {
				// Local broadcasts are delivered on the main thread; the polling thread only reads
				// this value.
				progressValue = progress;
			}

            @Override
            public void ServerReconnectDevice() {
                // Only one reconnect dialog exists at a time; ServerIsConnectDevice dismisses it
                // and clears the field so a later drop can show a new one.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // 关闭服务
                            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService());
                            // Result 2 tells the caller to reconnect, after the service has been
                            // told to close.
                            setResult(2);
                            finish();
                        }
                    });
                    processDialog.setMeg( getString(R.string.dialog_reconnect_device));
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
			public void Server_disconnect() {
				setResult(2);// 重连设备
				finish();
			}

			@Override
			public void getIdle() {
				// Result 1 is the code the caller receives for going back home, the same as the
				// home button.
				setResult(1);// 返回首页
				finish();
			}
		});

		// Registered until onDestroy, so a save's progress still arrives while the screen is paused.
		IntentFilter intentFilter = null;
		intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		// The same receiver is registered for three actions. onDestroy unregisters it once, and
		// that removes all three filters.
		localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);
		intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);
		intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);
	}

	//页面重新生成
	protected void onRestart()
	{
		// The language is applied again before the list is rebuilt, so row labels use the current
		// setting.
		int currentLanguage = UserPanel.mAppConfig.ReadInteger("language");
		MathFunction.updateLanguage(this,currentLanguage);
		UpdateMainList();// 刷新列表
		super.onRestart();
	}
	@Override
	protected void onPause(){
		UserPanel.brightness.StopCount();
		UserPanel.brightness.SetInApp(false);
		super.onPause();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 12 while the state is 1 moves it to 2, so the next onResume resets it to 1
		// instead of opening the password screen again.
		if (resultCode == 12 && UserPanel.passCodeState == 1) {
			UserPanel.passCodeState = 2;
			return;
		}
	}
	@Override
	protected void onResume(){
		UserPanel.brightness.StartCount();
		UserPanel.brightness.SetInApp(true);
		// State 1 opens the password screen and marks 2; resuming with state 2 only sets it back
		// to 1.
		if (UserPanel.passCodeState == 1)
		{
			UserPanel.passCodeState = 2;
			Intent intent = new Intent(TheftAlertSettingActivity.this, AppPasswordActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("key_pswd_state", 3);
			intent.putExtras(bundle);
			startActivityForResult(intent, 6);
		} else {
			if (UserPanel.passCodeState == 2)
			{
				UserPanel.passCodeState = 1;
			}
		}
		super.onResume();
	}
	@Override
	protected void onDestroy(){
		// Paired with the registrations at the end of onCreate.
		localBroadcastManager.unregisterReceiver(configMessageReceiver);
		super.onDestroy();
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the first touch of a gesture resets the brightness timer.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			if (UserPanel.brightness != null)
				UserPanel.brightness.TouchScreen();
		}
		return super.onTouchEvent(event);
	}
	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		switch(keyCode) {
			case KeyEvent.KEYCODE_BACK:
                // super is not called and false is returned, so the default back handling does not
                // run; whether the screen closes is decided by CheckItemValue.
                CheckItemValue( 0xFE);
				return false;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}
	void UpdateConfig() {
		// Example: word 85 equal to 0x0600 sets both flags; 0x0200 sets bShifted only.
		bShifted = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(85) & 0x0200) == 0x0200;
		bRemoved = (Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(85) & 0x0400) == 0x0400;
		intShiftedPerson = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(0x0300);
	}
	/**
	 * position is a row index, or 0xFE for back, or 0xFF for home.
	 */
	void CheckItemValue( int position) {
		boolean bChanged = false;

		if( Gcu4KActivity.systemMemGCU4K != null && Gcu4KActivity.infoClass.bEnableSetting) {
			// Starts from the stored word so only the two alert bits change. Example: stored
			// 0x0241 with bShifted false and bRemoved true gives 0x0441.
			int con = Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(85);
			if (bShifted) {
				con |= 0x00000200;
			}
			else {
				con &= ~0x00000200;
			}
			if (bRemoved) {
				con |= 0x00000400;
			}
			else {
				con &= ~0x00000400;
			}
			int values[] = { con, intShiftedPerson };
			int keys[] = { 85, 0x0300 };
			// bChanged stays false when there is no device memory or settings are disabled, and
			// the code then only navigates.
			bChanged = Gcu4KActivity.systemMemGCU4K.isConfigChange( values, keys);
		}
		// A save is offered only in switch mode 2 with settings enabled; otherwise edits are left
		// unsaved and the code navigates.
		if( bChanged && Gcu4KActivity.infoClass.intSwitchMode == 2 && Gcu4KActivity.infoClass.bEnableSetting) {
			new SaveDialog(this, getString(R.string.message_dialog_notice),
					getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener() {
				@Override
				public void BtnClickYES( int position) {
					// The packet array is copied, and the copy is what goes in the broadcast to
					// the service.
					int[] packets1 = new int[ Gcu4KActivity.systemMemGCU4K.packetInfo.length];
					System.arraycopy(Gcu4KActivity.systemMemGCU4K.packetInfo.arrays, 0, packets1, 0, packets1.length);
					// Reset before sending so a 100 or 200 left from an earlier save cannot end
					// the poll loop at once.
					progressValue = 0;
					localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(packets1));
                    // A local dialog, separate from the processDialog field used for the reconnect
                    // prompt.
                    final ProcessDialog processDialog = new ProcessDialog(TheftAlertSettingActivity.this);
					processDialog.show();

					new Thread(new Runnable() {
						@Override
						public void run() {
							// Polls every 100 ms until the service reports 100 or more, or until
							// the screen is finishing.
							do {
								// Dialog updates are posted to the main thread through mHandler.
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										processDialog.update( progressValue);
									}});

								SystemClock.sleep(100);
								if (TheftAlertSettingActivity.this.isFinishing())
									return;
							} while (progressValue < 100);

							// Waits two seconds after the loop ends before the dialog is closed.
							SystemClock.sleep(2000);
							processDialog.dismiss();

							mHandler.post( new Runnable() {
								@Override
								public void run() {
									// On failure the screen stays open even for back or home,
									// since UpdateCheck with 0xFE or 0xFF only stores that code as
									// the selection and rebuilds the list.
									if( progressValue == 200) {//写入失败
										new WarningDialog( TheftAlertSettingActivity.this, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                            @Override
                                            public void BtnClickOK() {

                                            }
                                        });
										UpdateCheck(position);//更新主界面及focus选择
									}
									else {
										// On success 0xFF closes with result 1, 0xFE closes with
										// no result set, and a row index moves to that row.
										if( position == 0xFF ) {
											setResult(1);
											finish();
										}
										else if( position == 0xFE ) {
											finish();
										}
										else {
											UpdateCheck(position);//写入成功更新主界面及focus选择
										}
									}
								}});
						}
					}).start();
				}

				@Override
				public void BtnClickNO( int position) {
					// Declining leaves the screen for back or home. For a row change, UpdateConfig
					// reloads the fields from memory first, so unsaved edits are dropped.
					if( position == 0xff ) {
						setResult(1);
						finish();
					}
					else if( position == 0xFE ) {
						finish();
					}
					else {
						UpdateConfig();
						UpdateCheck(position );
					}
				}
			}, position );
		} else{
			// No save needed or allowed: move on directly.
			if( position == 0xFF ) {
				setResult(1);
				finish();
			}
			else if( position == 0xFE ) {
				finish();
			} else {
				UpdateCheck(position);
			}
		}
	}
	class ListItemClickEvent implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int position, long id)
		{
			if (UserPanel.brightness != null)
				UserPanel.brightness.TouchScreen();
			// Padding rows lie at or beyond maxPostion.
			if(position>= (maxPostion)) {
				return ;
			}
			// A second tap on the selected row does nothing.
			if(selectPostion == position)
			{
				return;
			}
			CheckItemValue( position);
		}
	}
	void UpdateMainList () {
		// Rows come from a resource array, and every real row shows ">" as its value.
		TypedArray id_list = getResources().obtainTypedArray(R.array.gcu4k_config_settings_theft_alert);
		ArrayList<HashMap<String, Object>> mlist = new ArrayList<HashMap<String, Object>>();
		maxPostion = id_list.length();
		for (int position=0;position<maxPostion;position ++)
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("TextDescript", getResources().getString(id_list.getResourceId(position, 0)));
			if (position == 0)
			{
				map.put("TextValue", ">");
			}
			else if (position == 1)
			{
				map.put("TextValue", ">");
			}
			else
			{
				map.put("TextValue", ">");
			}
			mlist.add(map);
		}
		// Pads the list to six rows with blank entries; a one-item array gets five blanks.
		if(maxPostion<6) {
			for (int position = 0; position < 6 - id_list.length(); position++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("TextDescript", "");
				map.put("TextValue", "");
				mlist.add(map);
			}
		}
		// Created once, sized from the first array length, and kept all false.
		if(listQuick == null) {
			this.listQuick = new boolean[id_list.length()];
			Arrays.fill(listQuick,false);
		}
		SystemSettingAdapter listitem = new SystemSettingAdapter(this,
				(List<HashMap<String, Object>>) mlist,
				R.layout.list_layout_function, new String[] { "TextDescript", "TextValue" },
				new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function},listQuick,selectPostion,listMainRowWidth,listMainRowHeight);
		listMain.setAdapter(listitem);
	}
	void UpdateNotificationList(float textSize){
		ArrayList<HashMap<String, Object>> listNotificationItems = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> notificationHashMap = new HashMap<String, Object>();
		notificationHashMap.put("TextDescript", getResources().getString(R.string.engine_settings_notification_1));
		listNotificationItems.add(notificationHashMap);
		NotificationAdapter itemNotification = new NotificationAdapter(this,
				listNotificationItems,new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2}, new String[] { "TextDescript", "TextTitle" }, new int[] { R.id.TextDescript, R.id.TextTitle },textSize);
		// Divider height is 10/369 of the list height; a 369 px list gets a 10 px divider.
		int divideHeight = listNotification.getHeight()*10/369;
		listNotification.setDividerHeight(divideHeight);
		listNotification.setAdapter(itemNotification);
	}
	void UpdateCheck(int position) {
		UpdateLayout( position);
	}
	void UpdateLayout( int position ) {
		// The selection is stored before the list is rebuilt, so the adapter receives the new
		// position.
		selectPostion = position;
		UpdateMainList();// 添加列表选择项
		// Only row 0 has a panel; any other position just updates the list.
		if( position == 0) {
			// The panel is built on the first visit only; later visits just make it visible again,
			// with the controls keeping their state.
			if( frameLayoutTheftAlert == null ) {
				frameLayoutTheftAlert = new FrameLayout(this);
                frameLayoutTheftAlertSub = new FrameLayout(this);
				textViewRemoved = new TextView(this);
				textViewShifted = new TextView(this);
				textViewSensitivity = new TextView(this);
				textViewMax = new TextView(this);
				textViewMin = new TextView(this);
				textViewPerson = new TextView(this);
				switchRemoved = new Switch(this);
				switchShifted = new Switch(this);
				seekBar = new SeekBar(this);

				// Progress 0 to 9 maps to sensitivity 1 to 10; a stored sensitivity of 5 sets
				// progress 4.
				seekBar.setMax(9);
				seekBar.setProgress(intShiftedPerson-1);
				switchRemoved.setChecked(bRemoved);
				switchShifted.setChecked(bShifted);

				// The sensitivity sub-panel is shown only while the moved alert is on.
				if( bShifted ) {
					frameLayoutTheftAlertSub.setVisibility( View.VISIBLE );
				}
				else {
					frameLayoutTheftAlertSub.setVisibility( View.GONE );
				}

				switchRemoved.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (UserPanel.brightness != null)
							UserPanel.brightness.TouchScreen();
						bRemoved = isChecked;
					}
				});

				switchShifted.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (UserPanel.brightness != null)
							UserPanel.brightness.TouchScreen();
						bShifted = isChecked;
						if( bShifted ) {
							frameLayoutTheftAlertSub.setVisibility( View.VISIBLE );
						}
						else {
							frameLayoutTheftAlertSub.setVisibility( View.GONE );
						}
					}
				});

				seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						// Turns progress back into the stored 1 to 10 range; progress 9 gives 10.
						intShiftedPerson = progress+1;
						textViewSensitivity.setText(getString(R.string.theft_alert_setting_sensitivity_adjustment)+":"+intShiftedPerson);
					}
					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}
				});

				VoltageSettingLayout.LayoutTheftAlert(this, frameview, frameLayoutTheftAlert, frameLayoutTheftAlertSub,
                        textViewRemoved,
						switchRemoved,
						textViewShifted,
						switchShifted,
						textViewSensitivity,
						textViewMax,
						textViewMin,
						textViewPerson,
						seekBar,
						getResources().getStringArray(R.array.array_theft_alert_setting));
				// Set here because setProgress ran before the listener was attached, so the label
				// has not been filled yet.
				textViewSensitivity.setText(getString(R.string.theft_alert_setting_sensitivity_adjustment)+":"+intShiftedPerson);
			}
			else {
				frameLayoutTheftAlert.setVisibility(View.VISIBLE);
			}
			// The controls are editable only under the same condition that allows a save: switch
			// mode 2 with settings enabled.
			VoltageSettingLayout.setViewEnableOrDisable(frameLayoutTheftAlert,Gcu4KActivity.infoClass.intSwitchMode==2 && Gcu4KActivity.infoClass.bEnableSetting?true:false);
			// Hides the notification view so the panel is not covered.
			if( viewNotification != null) {
				viewNotification.setVisibility(View.GONE);
			}
		}
	}
}
