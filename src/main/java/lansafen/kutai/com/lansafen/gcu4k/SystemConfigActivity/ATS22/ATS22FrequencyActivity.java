/*
 * Shows and edits the utility and generator frequency-protection settings of the ATS22 device.
 * UpdateConfig copies six 16-bit config words from ATS22Activity.systemMemBTB into fields,
 * UpdateLayout builds a panel for each row on first use to edit them, and CheckItemValue compares
 * them back against memory. The back key, the back and home buttons and switching rows all go
 * through CheckItemValue, which offers to save. Saving broadcasts the whole config packet to the
 * service, and a worker thread polls progressValue, which the ConfigMessageReceiver updates, until
 * the write ends. Sizes come from one-shot global-layout callbacks, so the lists are filled only
 * once the views have been measured.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.ATS22;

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
import android.view.View.OnClickListener;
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
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATS22.ATS22Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.WarningDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.BTBLayout;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.NotificationAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.SystemSettingAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Finishes with result 1 after the home button or an idle message, and with result 2 after a lost
 * connection or a cancelled reconnect; a plain back sets no result.
 */
public class ATS22FrequencyActivity extends Activity
{

	private final static String TAG = "ATS22FrequencyActivity";
 /**
  * Non-null only while the reconnect dialog is on screen; the null checks in the receiver
  * callbacks keep it to one dialog at a time.
  */
 ProcessDialog processDialog = null;
 ConfigMessageReceiver configMessageReceiver;
 LocalBroadcastManager localBroadcastManager;
 Context mContext;

 int deviceType;

 FrameLayout frameview, frameMain, frameLayoutUtility, frameLayoutUtilitySub, frameLayoutGenerator, frameLayoutGeneratorSub, frameLayoutBottom;
 View viewMain, viewNotification;
 ImageButton btnBack, btnHome;
 ListView listMain, listNotification;
 TextView textViewUFPTitle, textViewGFPTitle, textViewUtilityDisable, textViewGeneratorDisable;
 TextView textViewUOFSTitle, textViewUOFSValue,
			textViewGOFSTitle, textViewGOFSValue;
 TextView textViewUUFSTitle, textViewUUFSValue,
			textViewGUFSTitle, textViewGUFSValue;
 TextView textViewUAFPDTitle, textViewUAFPDValue,
			textViewGAFPDTitle, textViewGAFPDValue;

 Switch switchTransUtility, switchTransGenerator;

 /**
  * Edit buffer for config words 12, 13, 18, 19, 14 and 20; a protection counts as enabled exactly
  * when its delay word is nonzero, and a delay of 0 is how disabled is stored.
  */
 boolean bUFP, bGFP;
 int intUOFS,
			intUUFS,
			intGOFS,
			intGUFS,
			intUAFPD,
			intGAFPD;

 /**
  * maxPostion is the number of real rows, so taps at or past it land on blank padding rows;
  * selectPostion is the open row and starts at 255, which matches no row, so the first tap on any
  * row is not dropped as a repeat.
  */
 int maxPostion, selectPostion;

 Handler mHandler = new Handler();
 /**
  * Written by the receiver on the main thread and read by the save worker thread, hence volatile;
  * 100 or more means the write has ended and 200 means it failed.
  */
 volatile int progressValue = 0;

 /**
  * One flag per real row, created once as all false and handed to every adapter rebuild.
  */
 boolean[] listQuick = null;

 /**
  * Filled by the list's layout callback, where a row is one seventh of the list height.
  */
 int listMainRowWidth;
 int listMainRowHeight;
 float textSize;
 int listItemHeight;



	@Override
protected void onCreate(Bundle savedInstanceState)
{
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_voltage_setting);

	// Keeps the screen on for as long as this activity's window is shown.
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
							 WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	mContext = this;
	localBroadcastManager = LocalBroadcastManager.getInstance(this);

	frameview = (FrameLayout) findViewById(R.id.FrameView);

	// Use 255 so that no row is open at start and the notification view stays visible.
	selectPostion = 255;

	LayoutInflater inflater = LayoutInflater.from(getBaseContext());
	viewNotification = inflater.inflate(R.layout.subview_notification, null, false);

	// The notification view is shown until a row is opened; UpdateLayout hides it.
	frameview.addView(viewNotification);

	viewMain = findViewById(R.id.viewSystemSetting);

	btnBack = new ImageButton(mContext);
	btnBack.setOnClickListener(new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			finish();
		}
	});
	frameMain = (FrameLayout)findViewById(R.id.frameMain);
	frameMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
	{
		@Override
		public void onGlobalLayout()
		{
			// Removed at once so the back button is placed only on the first layout pass.
			frameMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			FrameLayout frameLayoutTitle = (FrameLayout)viewMain.findViewById(R.id.frameMainTitle);
			// btnBack is read when this callback runs, after onCreate has returned, so the button
			// placed is the one whose click calls CheckItemValue(254).
			VoltageSettingLayout.setSystemBackButton(mContext, frameLayoutTitle, btnBack);

		}
	});
	listMain = (ListView)viewMain.findViewById(R.id.ListSystemSetting);
	listMain.setOnItemClickListener(new ListItemClickEvent());

	listMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
	{
		@Override
		public void onGlobalLayout()
		{
			// One-shot like the others: the list must have its measured size before rows and text
			// can be sized.
			listMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);


			TextView tt = (TextView)viewMain.findViewById(R.id.TextTitle);
			tt.setText(getResources().getString(R.string.system_setting_frequency));


			int width1 = 0, pW;

			// Example: a 714 px list gives 102 px rows, and the text size is 102*15/51 = 30 in
			// integer math, times 1.3, so 39 px.
			listMainRowHeight = listMain.getHeight() / 7;		// 7 rows
			listMainRowWidth = listMain.getWidth() ;
			tt.setTextSize(TypedValue.COMPLEX_UNIT_PX, listMainRowHeight * 15 / 51 * 1.3f);
			textSize = listMainRowHeight * 15 / 51 * 1.3f;

			width1 = (int)Layout.getDesiredWidth(tt.getText().toString(), 0, tt.getText().length(), tt.getPaint());

			// The title is indented by 10% of the row width and takes the remaining 90%.
			pW = (int)(listMainRowWidth * 0.1f);


			// The height is saved before the layout params are replaced with WRAP_CONTENT and put
			// back afterwards, so the title keeps its laid-out height.
			int hh = tt.getHeight();
			tt.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
			tt.setWidth(listMainRowWidth - pW);
			tt.setX(pW);
			tt.setY(0);
			tt.setHeight(hh);


			// Both lists are built here rather than in onCreate because they need
			// listMainRowWidth, listMainRowHeight and textSize.
			UpdateMainList();
			UpdateNotificationList(textSize);

			tt = (TextView)viewNotification.findViewById(R.id.textNotificationTitle);
			tt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
	});

	listNotification = (ListView)viewNotification.findViewById(R.id.ListNotification);

	btnBack = new ImageButton(this);			// back button

	btnBack.setOnClickListener(new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			CheckItemValue(254);	// 254 :Back
		}
	});

		btnHome = new ImageButton(this);			// home button

		btnHome.setOnClickListener(new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			CheckItemValue(255);
		}
	});

		frameLayoutBottom = (FrameLayout)findViewById(R.id.FrameViewBottom);
		// The home button is added only after the bottom frame has its measured size.
		frameLayoutBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
	{
		@Override
		public void onGlobalLayout()
		{
			frameLayoutBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

			int width = frameLayoutBottom.getWidth();
			int height = frameLayoutBottom.getHeight();


			// Scaled from a 1024-by-81 reference frame; for example, a 1024x81 frame gives offsets
			// 25 and 13 and a 79x54 button, and that size is the one passed to addView.
			int tempheight = height * 13 / 81;
			int tempwidth = width * 25 / 1024;
			int btnHomeWidth = width * 79 / 1024;
			int btnHomeHeight = height * 54 / 81;
			SystemFunction.setImageButton(btnHome, tempwidth, tempheight, btnHomeWidth, btnHomeHeight);
			btnHome.setBackground(getResources().getDrawable(R.mipmap.btn_home));
			frameLayoutBottom.addView(btnHome,btnHomeWidth,btnHomeHeight);

		}
	});


		// Without the memory object the edit fields keep their zero defaults, so both rows show
		// Disable.
		if(ATS22Activity.systemMemBTB != null)
		{
			UpdateConfig();
		}



		// Registered at the end of onCreate and unregistered in onDestroy.
		configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface()
		{

			@Override
			public void ServerIsConnectDevice()
			{
				// The connection is back, so the reconnect dialog is closed and cleared, and a
				// later reconnect can show a new one.
				if(processDialog != null)
				{
					processDialog.dismiss();
					processDialog = null;
				}

			}

			@Override
			public void ServerReconnectDevice()
			{
				if(processDialog == null)
				{
					processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener()
					{
						@Override
						public void BtnClickCancel()
						{
							// Cancelling the wait for a reconnect asks the service to close, then
							// leaves with result 2.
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
			public void Server_disconnect()
			{
				setResult(2);
				finish();
			}

			@Override
			public void getIdle()
			{
				setResult(1);		// call close activity
				finish();
			}

			@Override
			public void WriteConfigProgress(int progress)
			{
				// Only stores the value; the save worker thread picks it up on its next 100 ms
				// poll.
				progressValue = progress;

			}

			@Override
			public void UpdateView()
			{

			}
		});

	// Registered until onDestroy, so a save's progress still arrives while the screen is paused.
	IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
	intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
	localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);

	intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
	intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
	localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);

	intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
	intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
	localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);
}


	@Override
	protected void onPause()
	{
		// The brightness counter is stopped while this screen is not in the foreground and
		// restarted in onResume.
		if(UserPanel.brightness != null)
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

	if(UserPanel.brightness != null)
	{
		UserPanel.brightness.StartCount();
		UserPanel.brightness.SetInApp(true);
	}


	super.onResume();


}

	@Override
protected void onDestroy()
{
	// Paired with the registrations at the end of onCreate.
	localBroadcastManager.unregisterReceiver(configMessageReceiver);
	super.onDestroy();
}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only the press, not the moves or the release, counts as activity for the brightness
		// timer.
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			if(UserPanel.brightness != null)
			{
				UserPanel.brightness.TouchScreen();
			}
		}

		return super.onTouchEvent(event);

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode){
			// Back goes through the same change check as the back button, so unsaved edits prompt
			// first; the superclass is not called for this key.
			case KeyEvent.KEYCODE_BACK://返回键
				//退出确认对话框
				CheckItemValue(254);    // 254 :Back
				return false;
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}



	/**
	 * Must run before UpdateLayout shows values, and running it again discards edits by reloading
	 * from memory.
	 */
	void UpdateConfig()
{
	// Masking keeps the low 16 bits as an unsigned value; for example, a returned -1 becomes
	// 65535.
	intUOFS = ATS22Activity.systemMemBTB.getSystemConfigGCU4k(12) & 0xffff;
	intUUFS = ATS22Activity.systemMemBTB.getSystemConfigGCU4k(13) & 0xffff;
	intGOFS = ATS22Activity.systemMemBTB.getSystemConfigGCU4k(18) & 0xffff;
	intGUFS = ATS22Activity.systemMemBTB.getSystemConfigGCU4k(19) & 0xffff;
	intUAFPD = ATS22Activity.systemMemBTB.getSystemConfigGCU4k(14) & 0xffff;
	intGAFPD = ATS22Activity.systemMemBTB.getSystemConfigGCU4k(20) & 0xffff;

	// The enable flags are not stored words of their own; they are derived from whether the delay
	// is nonzero.
	bUFP = (intUAFPD != 0);
	bGFP = (intGAFPD != 0);

}


	/**
	 * position is a row index, or 254 for back or 255 for home; each of these is carried through
	 * the save dialog so the same action runs after the user answers.
	 */
	void CheckItemValue(int position)
{
	boolean bEn = false;

	if(ATS22Activity.systemMemBTB != null)
	{
		if(ATS22Activity.infoClass.bEnableSetting)
		{
			// The two arrays pair by index, so each field is checked against its own word (intUOFS
			// with 12, intGAFPD with 20); when settings are locked or memory is missing, bEn stays
			// false and nothing is offered for saving.
			bEn = ATS22Activity.systemMemBTB.isConfigChange(new int[]{intUOFS, intUUFS, intGOFS, intGUFS, intUAFPD,
																 intGAFPD},
															new int[]{12, 13, 18, 19, 14, 20});
		}
	}

	if(bEn == true)
	{
		SaveDialog saveEmailDialog = new SaveDialog(mContext, getString(R.string.message_dialog_notice), getString(R.string.alertDialog_setting_change), new SaveDialog.VDialogClickListener()
		{
			@Override
			public void BtnClickNO(int pos)
			{
				if(pos == 255)
				{
					setResult(1);		// call close activity
					finish();
				}
				else if(pos == 254)
				{
					finish();		// call Activity stop
				}
				else
				{
					// Answering no on a row switch reloads from memory, so the edits are dropped
					// before the next row is opened.
					UpdateConfig();
					UpdateCheck(pos);
				}

			}

			@Override
			public void BtnClickYES(int pos)
			{
				// configs is a separate copy of the packet, so the array handed to the broadcast
				// is not the one packetInfo keeps.
				int configs[] = new int[ATS22Activity.systemMemBTB.packetInfo.length];

				System.arraycopy(ATS22Activity.systemMemBTB.packetInfo.arrays, 0, configs, 0, configs.length);

				// Reset before sending, so a 100 or 200 left from an earlier save does not end
				// this wait at once.
				progressValue = 0;
				localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(configs));

				final ProcessDialog dd = new ProcessDialog(mContext);
				dd.show();

				// The wait runs on its own thread so the 100 ms sleeps do not block the UI; the
				// loop also stops if the activity is finishing.
				new Thread(new Runnable()
				{
					int DimTime = 0;

					@Override
					public void run()
					{
						while(!isFinishing())
						{
							// Dialog updates are posted to mHandler, which was created on the main
							// thread together with the activity.
							mHandler.post(new Runnable()
							{

								@Override
								public void run()
								{
									dd.update(progressValue);

								}
							});
							SystemClock.sleep(100);

							if(progressValue >= 100)
							{
								// The counter only runs once progress has reached 100: it goes
								// from 0 to 51 over the next 52 polls, about 5.2 s, and then the
								// dialog closes.
								if(DimTime > 50)    		// 5s
								{

									dd.dismiss();

									mHandler.post(new Runnable()
									{

										@Override
										public void run()
										{
											// 200 reports a failed write: the user stays on the
											// chosen row and the planned exit is not carried out.
											if(progressValue == 200)
											{
												new WarningDialog(mContext, getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener()
												{
													@Override
													public void BtnClickOK()
													{

													}
												});
												UpdateCheck(pos);
											}
											else
											{
												// On success the action chosen before the save now
												// runs.
												if(pos == 255)
												{
													setResult(1);        // call close activity
													finish();
												}
												else if(pos == 254)
												{
													finish();        // call Activity stop
												}
												else
												{
													UpdateCheck(pos);
												}
											}

										}
									});

									break;

								}

								DimTime++;
							}
						}
					}
				}).start();

			}
		}, position);
	}
	else
	{
		if(position == 255)
		{
			setResult(1);		// call close activity
			finish();
		}
		else if(position == 254)
		{
			finish();		// call Activity stop
		}
		else
		{
			UpdateCheck(position);
		}
	}


}



	/**
	 * Rebuilt in full on every change, so that the Enable or Disable labels and the highlighted
	 * row follow the fields.
	 */
	void UpdateMainList()
{
	SystemSettingAdapter adapter;
	ArrayList<Map<String, String>> listItem = new ArrayList<Map<String, String>>();

	TypedArray item = getResources().obtainTypedArray(R.array.btb_config_settings_frequency_setting);

	// The row count comes from the resource array, not from a constant, so maxPostion follows that
	// array.
	maxPostion = item.length();
	for(int i = 0; i < maxPostion; i++)
	{
		Map<String, String> dd = new HashMap<String, String>();
		dd.put("TextDescript", getResources().getString(item.getResourceId(i, 0)));

		// Rows other than the two protection rows show only a chevron.
		dd.put("TextValue", ">");

		switch(i)
		{
			case 0:		// utility frequency protection
			{
				if(bUFP == true)
				{
					dd.put("TextValue", "Enable");
				}
				else
				{
					dd.put("TextValue", "Disable");
				}
			}
			break;

			case 1:		// generator frequency protection
			{
				if(bGFP == true)
				{
					dd.put("TextValue", "Enable");
				}
				else
				{
					dd.put("TextValue", "Disable");
				}
			}
			break;
		}

		listItem.add(dd);

	}

	// Blank rows pad the list to six entries; they sit at positions at or past maxPostion, so the
	// click handler ignores them.
	if(maxPostion < 6)
	{
		for(int i = 0; i < 6 - item.length(); i++)
		{
			Map<String, String> dd = new HashMap<String, String>();
			dd.put("TextDescript", "");
			dd.put("TextValue", "");
			listItem.add(dd);
		}
	}

	if(listQuick == null)
	{
		listQuick = new boolean[item.length()];

		Arrays.fill(listQuick, false);
	}


	// selectPostion and the row sizes are passed so the adapter can mark the open row and size
	// each row.
	adapter = new SystemSettingAdapter
			(this,
			 listItem,
			 R.layout.list_layout_function,        //  Listitem 的 RsourceID
			 new String[]{"TextDescript", "TextValue"},
			 new int[]{R.id.TextDescript, R.id.TextValue, R.id.layout_function},
			 listQuick, selectPostion, listMainRowWidth, listMainRowHeight);

	listMain.setAdapter(adapter);

}


	void UpdateNotificationList(float size)
{
	NotificationAdapter adapter;
	ArrayList<Map<String, String>> listItem = new ArrayList<Map<String, String>>();


	Map<String, String> dd = new HashMap<String, String>();



	dd.put("TextDescript", getResources().getString(R.string.notification_system_setting_btb_1));
	listItem.add(dd);


	adapter = new NotificationAdapter(this, listItem,
										  new int[]{R.layout.list_layout_notification_1, R.layout.list_layout_notification_2},
										  new String[]{"TextDescript", "TextTitle"},
										  new int[]{R.id.TextDescript, R.id.TextTitle}, size);

	// The divider is scaled from a 369 px reference; for example, a 738 px list gives 738*10/369 =
	// 20 px.
	int vv = listNotification.getHeight();

	vv = vv * 10 / 369;


	listNotification.setDividerHeight(vv);

	listNotification.setAdapter(adapter);
}


	class ListItemClickEvent implements AdapterView.OnItemClickListener
{
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if(UserPanel.brightness != null)
		{
			UserPanel.brightness.TouchScreen();
		}

		// Drops taps on padding rows.
		if(position >= maxPostion)
			return;

		// Re-tapping the open row does nothing, so no save prompt appears and the panel is not
		// rebuilt.
		if(selectPostion == position)
			return;


		// Leaving the current row goes through the change check, so edits on it are saved or
		// dropped before the new row opens.
		CheckItemValue(position);

	}
}


	void UpdateCheck(int position)
{
	UpdateLayout(position);

}


	void UpdateLayout(int position)
{
	// Set before UpdateMainList so the rebuilt list highlights the new row.
	selectPostion = position;

	UpdateMainList();

	switch(selectPostion)
	{
		case 0:		// utility frequency protection
		{
			// Each panel is built and wired once on its first selection; later selections only
			// show it again and refresh its values.
			if(frameLayoutUtility == null)
			{

				frameLayoutUtility = new FrameLayout(mContext);

				frameLayoutUtilitySub = new FrameLayout(mContext);
				textViewUtilityDisable = new TextView(mContext);
				textViewUFPTitle = new TextView(mContext);
				switchTransUtility = new Switch(mContext);

				textViewUOFSTitle = new TextView(mContext);
				textViewUOFSValue = new TextView(mContext);

				textViewUUFSTitle = new TextView(mContext);
				textViewUUFSValue = new TextView(mContext);

				textViewUAFPDTitle = new TextView(mContext);
				textViewUAFPDValue = new TextView(mContext);

				switchTransUtility.setChecked(bUFP);
				switchTransUtility.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
					{
						if(UserPanel.brightness != null)
						{
							UserPanel.brightness.TouchScreen();
						}
						bUFP = isChecked;

						if(bUFP == true)
						{
							// Turning protection on starts the delay at 10 sec, because a zero
							// delay would read back as disabled.
							intUAFPD = 10;
							textViewUAFPDValue.setText(intUAFPD + " sec");

							frameLayoutUtilitySub.setVisibility(View.VISIBLE);
							textViewUtilityDisable.setVisibility(View.GONE);
						}
						else
						{
							// Turning protection off is saved as a zero delay, which UpdateConfig
							// reads back as disabled.
							intUAFPD = 0;

							frameLayoutUtilitySub.setVisibility(View.GONE);
							textViewUtilityDisable.setVisibility(View.VISIBLE);
						}
						UpdateMainList();
					}
				});





				textViewUOFSValue.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if(UserPanel.brightness != null)
						{
							UserPanel.brightness.TouchScreen();
						}

						ComputerDialog dd = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener()
						{
							@Override
							public void ComputerDone(boolean isOK, int value, int un1, int un2)
							{
								if(isOK == true)
								{
									// Only a confirmed entry changes the field; UpdateMainList is
									// called again so the list reflects the edit.
									intUOFS = value;
									textViewUOFSValue.setText(value + " Hz");
									UpdateMainList();
								}

							}
						}, 75, 51);
						dd.show(textViewUOFSValue);
					}
				});


				
				textViewUUFSValue.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if(UserPanel.brightness != null)
						{
							UserPanel.brightness.TouchScreen();
						}

						ComputerDialog dd = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener()
						{
							@Override
							public void ComputerDone(boolean isOK, int value, int un1, int un2)
							{
								if(isOK == true)
								{
									intUUFS = value;
									textViewUUFSValue.setText(value + " Hz");
									UpdateMainList();
								}

							}
						}, 59, 40);
						dd.show(textViewUUFSValue);
					}
				});

				textViewUAFPDValue.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if(UserPanel.brightness != null)
						{
							UserPanel.brightness.TouchScreen();
						}

						ComputerDialog dd = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener()
						{
							@Override
							public void ComputerDone(boolean isOK, int value, int un1, int un2)
							{
								if(isOK == true)
								{
									intUAFPD = value;
									textViewUAFPDValue.setText(value + " sec");
									UpdateMainList();
								}

							}
						}, 99, 1);
						dd.show(textViewUAFPDValue);
					}
				});


				BTBLayout.LayoutVoltageProtection
						(mContext, frameview, frameLayoutUtility,
						 textViewUFPTitle, switchTransUtility,
						 frameLayoutUtilitySub, textViewUtilityDisable,
						 textViewUOFSTitle, textViewUOFSValue,
						 textViewUUFSTitle, textViewUUFSValue,
						 textViewUAFPDTitle, textViewUAFPDValue,
						 getResources().getStringArray(R.array.array_config_setting_utility_frequency_protection));
			}
			else
			{
				frameLayoutUtility.setVisibility(View.VISIBLE);
			}


			// The panel can be edited only when intSwitchMode is 2 and settings are enabled;
			// otherwise it is only displayed.
			VoltageSettingLayout.setViewEnableOrDisable
					(frameLayoutUtility,
					 (ATS22Activity.infoClass.intSwitchMode == 2) && ATS22Activity.infoClass.bEnableSetting);

			// The switch follows the reloaded bUFP; its listener would reset the delay, so that is kept.
			int intUAFPDLoaded = intUAFPD;
			switchTransUtility.setChecked(bUFP);
			intUAFPD = intUAFPDLoaded;
			if(bUFP == true)
			{
				frameLayoutUtilitySub.setVisibility(View.VISIBLE);
				textViewUtilityDisable.setVisibility(View.GONE);
			}
			else
			{
				frameLayoutUtilitySub.setVisibility(View.GONE);
				textViewUtilityDisable.setVisibility(View.VISIBLE);
			}


			// Values are rewritten each time the panel is shown, so values reloaded after a
			// discard replace the old text.
			textViewUOFSValue.setText(intUOFS + " Hz");
			textViewUOFSValue.setTextColor(0xFF000000);

			textViewUUFSValue.setText(intUUFS + " Hz");
			textViewUUFSValue.setTextColor(0xFF000000);

			textViewUAFPDValue.setText(intUAFPD + " sec");
			textViewUAFPDValue.setTextColor(0xFF000000);


			// Only one panel is visible at a time: the generator panel and the notification are
			// hidden.
			if(frameLayoutGenerator != null)
			{
				frameLayoutGenerator.setVisibility(View.GONE);
			}

			if(viewNotification != null)
			{
				viewNotification.setVisibility(View.GONE);
			}

		}
		break;

		case 1:		// generator frequency protection
		{
			if(frameLayoutGenerator == null)
			{

				frameLayoutGenerator = new FrameLayout(mContext);

				frameLayoutGeneratorSub = new FrameLayout(mContext);
				textViewGeneratorDisable = new TextView(mContext);
				textViewGFPTitle = new TextView(mContext);
				switchTransGenerator = new Switch(mContext);

				textViewGOFSTitle = new TextView(mContext);
				textViewGOFSValue = new TextView(mContext);

				textViewGUFSTitle = new TextView(mContext);
				textViewGUFSValue = new TextView(mContext);

				textViewGAFPDTitle = new TextView(mContext);
				textViewGAFPDValue = new TextView(mContext);

				switchTransGenerator.setChecked(bGFP);
				switchTransGenerator.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
					{
						bGFP = isChecked;

						if(bGFP == true)
						{
							// Same rule as for the utility switch: enabling sets a 10 sec delay,
							// and disabling stores 0.
							intGAFPD = 10;
							textViewGAFPDValue.setText(intGAFPD + " sec");

							frameLayoutGeneratorSub.setVisibility(View.VISIBLE);
							textViewGeneratorDisable.setVisibility(View.GONE);
						}
						else
						{
							intGAFPD = 0;

							frameLayoutGeneratorSub.setVisibility(View.GONE);
							textViewGeneratorDisable.setVisibility(View.VISIBLE);
						}
						UpdateMainList();
					}
				});

				textViewGOFSValue.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if(UserPanel.brightness != null)
						{
							UserPanel.brightness.TouchScreen();
						}

						ComputerDialog dd = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener()
						{
							@Override
							public void ComputerDone(boolean isOK, int value, int un1, int un2)
							{
								if(isOK == true)
								{
									intGOFS = value;
									textViewGOFSValue.setText(value + " Hz");
									UpdateMainList();
								}

							}
						}, 75, 51);
						dd.show(textViewGOFSValue);
					}
				});


				textViewGUFSValue.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if(UserPanel.brightness != null)
						{
							UserPanel.brightness.TouchScreen();
						}

						ComputerDialog dd = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener()
						{
							@Override
							public void ComputerDone(boolean isOK, int value, int un1, int un2)
							{
								if(isOK == true)
								{
									intGUFS = value;
									textViewGUFSValue.setText(value + " Hz");
									UpdateMainList();
								}
							}
						}, 59, 40);
						dd.show(textViewGUFSValue);
					}
				});

				textViewGAFPDValue.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if(UserPanel.brightness != null)
						{
							UserPanel.brightness.TouchScreen();
						}

						ComputerDialog dd = new ComputerDialog(mContext, new ComputerDialog.VDialogClickListener()
						{
							@Override
							public void ComputerDone(boolean isOK, int value, int un1, int un2)
							{
								if(isOK == true)
								{
									intGAFPD = value;
									textViewGAFPDValue.setText(value + " sec");
									UpdateMainList();
								}

							}
						}, 99, 1);
						dd.show(textViewGAFPDValue);
					}
				});






				BTBLayout.LayoutVoltageProtection
						(mContext, frameview, frameLayoutGenerator,
						 textViewGFPTitle, switchTransGenerator,
						 frameLayoutGeneratorSub, textViewGeneratorDisable,
						 textViewGOFSTitle, textViewGOFSValue,
						 textViewGUFSTitle, textViewGUFSValue,
						 textViewGAFPDTitle, textViewGAFPDValue,
						 getResources().getStringArray(R.array.array_config_setting_generator_frequency_protection));
			}
			else
			{
				frameLayoutGenerator.setVisibility(View.VISIBLE);
			}


			// Same rule as for the utility panel: editable only when intSwitchMode is 2 and
			// settings are enabled.
			VoltageSettingLayout.setViewEnableOrDisable
					(frameLayoutGenerator,
					 (ATS22Activity.infoClass.intSwitchMode == 2) && ATS22Activity.infoClass.bEnableSetting);

			// The switch follows the reloaded bGFP; its listener would reset the delay, so that is kept.
			int intGAFPDLoaded = intGAFPD;
			switchTransGenerator.setChecked(bGFP);
			intGAFPD = intGAFPDLoaded;
			if(bGFP == true)
			{
				frameLayoutGeneratorSub.setVisibility(View.VISIBLE);
				textViewGeneratorDisable.setVisibility(View.GONE);
			}
			else
			{
				frameLayoutGeneratorSub.setVisibility(View.GONE);
				textViewGeneratorDisable.setVisibility(View.VISIBLE);
			}

			textViewGOFSValue.setText(intGOFS + " Hz");
			textViewGOFSValue.setTextColor(0xFF000000);

			textViewGUFSValue.setText(intGUFS + " Hz");
			textViewGUFSValue.setTextColor(0xFF000000);

			textViewGAFPDValue.setText(intGAFPD + " sec");
			textViewGAFPDValue.setTextColor(0xFF000000);


			// Hides the utility panel and the notification, so only the generator panel stays
			// visible.
			if(frameLayoutUtility != null)
			{
				frameLayoutUtility.setVisibility(View.GONE);
			}

			if(viewNotification != null)
			{
				viewNotification.setVisibility(View.GONE);
			}

		}
		break;
	}
}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
