package lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemGCU100;
import lansafen.kutai.com.lansafen.gcu4k.function.Gauge;

public class MainPowerMeterSurface {

	private Bitmap bitmapSurface;

	private Drawable[] drawablesDownLoad;

	Paint paintDeviceName;
	Paint paintBackGround;
	Paint paintInfoTextColor;
	Paint paintInfoTextIndexColor;

	private Context mContext;

	private int w_allView;
	private int h_allView;

	private int side_Gauge;
	private int w_Gauge;
	private int topGauge;
	private int leftGauge;

	private int pad_w_Gauge;
	private int pad_h_Gauge;

	public Gauge mGauge;
	private int cent_X_Gauge;
	private int cent_Y_Gauge;


	private int leftInfo;
	private int topInfo;
	private int w_Info;

	private int text_h_Info;
	private int text_w_Info;
	private int pad_h_Info;
	private int pad_w_Info;


	private Bitmap[] bitmapFan;

	private int leftBtn;
	private int topBtn;
	private int w_btn;
	private int h_btn;

	private int pad_w_btn;

	private int topTitleImage;
	private int leftTitleImage;
	private int side_image;
	private float pad_w_titleImage;

	private int topDeviceName;
	private int leftDeviceName;
	private int h_DeviceName;

	private Bitmap[] bitmapNumber;
	public InfoClass infoClass;

	Gauge.GaugeType gt1;
	Gauge.GaugeType gt2;
	Gauge.GaugeType gt3;

	Gauge.GaugeType gtSensor1;
	Gauge.GaugeType gtSensor2;
	Gauge.GaugeType gtSensor3;

	int[] hzSize;
	int[] voltSize;

	private Bitmap bitmapAlarm,bitmapShutdown,bitmapCounter,bitmapStartVoice;
	private Drawable drawableVoice;

	private int top_battery;
	private int left_battery;
	private int w_battery;
	private int h_battery;

	private int top_running;
	private int left_running;
	private int w_running;
	private int h_running;
	private int w_running_unit;

	public int update;

	/**
	 * Releases every bitmap and drops the drawables, gauge, context and info references. All
	 * bitmap fields must be allocated before this call. Because the fields are set to null, a
	 * second call throws NullPointerException, and nothing may be drawn from this object
	 * afterwards.
	 */
	public void Destroy() {

		bitmapSurface.recycle();
		bitmapSurface=null;

		bitmapAlarm.recycle();
		bitmapAlarm=null;

		bitmapCounter.recycle();
		bitmapCounter=null;

		bitmapShutdown.recycle();
		bitmapShutdown=null;

		bitmapStartVoice.recycle();
		bitmapStartVoice=null;

		for(int i=0;i<bitmapFan.length;i++){
			bitmapFan[i].recycle();
			bitmapFan[i]=null;
		}
		for(int i=0;i<bitmapNumber.length;i++){
			bitmapNumber[i].recycle();
			bitmapNumber[i]=null;
		}

		drawableVoice=null;

		for(int i=0;i<drawablesDownLoad.length;i++)
			drawablesDownLoad[i]=null;

		mGauge=null;
		mContext=null;
		infoClass=null;
	}


	/**
	 * Paints the static background once into bitmapSurface. bitmapSurface, the paints, mGauge,
	 * infoClass, mContext and all layout fields must be set before this call.
	 */
	public void Init_Surface(Context context, SystemMemGCU100 mgcu) {
		Canvas canvas;

		// These are read before the wiring-mode reset below, so gt1 to gt3 can still hold the
		// types that the reset replaces.
		gt1 = getValue(Gauge.GaugeName.GAUGE_1);
		gt2 = getValue(Gauge.GaugeName.GAUGE_2);
		gt3 = getValue(Gauge.GaugeName.GAUGE_3);

		gtSensor1 = getValue(Gauge.GaugeName.SENSOR_TEMP);
		gtSensor2 = getValue(Gauge.GaugeName.SENSOR_OIL);
		gtSensor3 = getValue(Gauge.GaugeName.SENSOR_FUEL);

		hzSize=null;
		voltSize=new int[2];
		voltSize[0]=0;
		voltSize[1]=300;

		hzSize = SystemFunction.getScaleHz(infoClass.hzRate);
		// The canvas writes straight into bitmapSurface, so everything below is baked into that
		// bitmap.
		canvas = new Canvas(bitmapSurface);
		paintBackGround.setColor(Color.GRAY);
		canvas.drawRect(0, 0, w_allView, h_allView, paintBackGround);
		// drawText takes a baseline y. Placing it at 85% of the row height keeps the name inside
		// its row: with h_DeviceName 40 the baseline sits 34 px below topDeviceName.
		canvas.drawText(InfoClass.deviceInfo.deviceName, leftDeviceName, topDeviceName + h_DeviceName * 0.85f, paintDeviceName);

		//Gauge 그리기
		Drawable drawableGauge = context.getResources().getDrawable(R.mipmap.gauge_back);
		// The three gauge backgrounds share one drawable and are stepped right by w_Gauge, each
		// padded inside its cell.
		int l_leftGauge = leftGauge + pad_w_Gauge;
		int l_TopGauge = topGauge + pad_h_Gauge;
		drawableGauge.setBounds(l_leftGauge, l_TopGauge, l_leftGauge + side_Gauge, l_TopGauge + side_Gauge);
		drawableGauge.draw(canvas);
		l_leftGauge = l_leftGauge + w_Gauge;
		drawableGauge.setBounds(l_leftGauge, l_TopGauge, l_leftGauge + side_Gauge, l_TopGauge + side_Gauge);
		drawableGauge.draw(canvas);
		l_leftGauge = l_leftGauge + w_Gauge;
		drawableGauge.setBounds(l_leftGauge, l_TopGauge, l_leftGauge + side_Gauge, l_TopGauge + side_Gauge);
		drawableGauge.draw(canvas);


		// Reset the gauge types to defaults when any configured type is not allowed for the wiring mode
		if (mgcu.memDevice[25] == 0) {
			int[] gc = mContext.getResources().getIntArray(R.array.gcu4000_3phase_4line_gauge_type_ordinal);

			Gauge.GaugeName[] gtArr = {Gauge.GaugeName.GAUGE_1, Gauge.GaugeName.GAUGE_2, Gauge.GaugeName.GAUGE_3};
			boolean isExist;

			for (int i = 0; i < gtArr.length; i++) {
				isExist = false;
				// A single gauge outside the allowed list resets all three gauges together. The
				// break then skips the rest, because they already hold the defaults. Values of
				// memDevice[25] other than 0, 1 and 2 skip this check.
				int gaugeTypeIndex = getInt(gtArr[i]);
				for (int j = 0; j < gc.length; j++) {

					if (gaugeTypeIndex == gc[j]) {
						isExist = true;
						break;
					}
				}
				if (!isExist) {
					setValue(Gauge.GaugeName.GAUGE_1, 3);
					setValue(Gauge.GaugeName.GAUGE_2, 10);
					setValue(Gauge.GaugeName.GAUGE_3, 11);
					break;
				}
			}
		} else if (mgcu.memDevice[25] == 1) {
			int[] gc = mContext.getResources().getIntArray(R.array.gcu4000_3phase_3line_gauge_type_ordinal);

			Gauge.GaugeName[] gtArr = {Gauge.GaugeName.GAUGE_1, Gauge.GaugeName.GAUGE_2, Gauge.GaugeName.GAUGE_3};
			boolean isExist;

			for (int i = 0; i < gtArr.length; i++) {
				isExist = false;
				int gaugeTypeIndex = getInt(gtArr[i]);
				for (int j = 0; j < gc.length; j++) {

					if (gaugeTypeIndex == gc[j]) {
						isExist = true;
						break;
					}
				}
				if (!isExist) {
					setValue(Gauge.GaugeName.GAUGE_1, 3);
					setValue(Gauge.GaugeName.GAUGE_2, 10);
					setValue(Gauge.GaugeName.GAUGE_3, 11);
					break;
				}
			}
		} else if (mgcu.memDevice[25] == 2) {
			int[] gc = mContext.getResources().getIntArray(R.array.gcu4000_1phase_gauge_type_ordinal);

			Gauge.GaugeName[] gtArr = {Gauge.GaugeName.GAUGE_1, Gauge.GaugeName.GAUGE_2, Gauge.GaugeName.GAUGE_3};
			boolean isExist;

			for (int i = 0; i < gtArr.length; i++) {
				isExist = false;
				int gaugeTypeIndex = getInt(gtArr[i]);
				for (int j = 0; j < gc.length; j++) {

					if (gaugeTypeIndex == gc[j]) {
						isExist = true;
						break;
					}
				}
				if (!isExist) {
					setValue(Gauge.GaugeName.GAUGE_1, 0);
					setValue(Gauge.GaugeName.GAUGE_2, 7);
					setValue(Gauge.GaugeName.GAUGE_3, 11);
					break;
				}
			}
		}

		// Scales are drawn from getValue after the reset, so they show the corrected types. Moving
		// the reset below this point would draw the old scales.
		mGauge.drawScale(canvas, cent_X_Gauge, cent_Y_Gauge, getValue(Gauge.GaugeName.GAUGE_1), infoClass,mgcu);
		mGauge.drawScale(canvas, cent_X_Gauge + w_Gauge, cent_Y_Gauge, getValue(Gauge.GaugeName.GAUGE_2), infoClass,mgcu);
		mGauge.drawScale(canvas, cent_X_Gauge + w_Gauge * 2, cent_Y_Gauge, getValue(Gauge.GaugeName.GAUGE_3), infoClass,mgcu);

		// For phase 1 or 2, each label sits one text row lower and only one reading row is labeled
		// (V23, L3). Otherwise three rows are labeled: V12/V23/V31 and L1/L2/L3. Column k starts
		// at leftInfo + pad_w_Info + k*(w_Info + pad_w_Info), and each row steps down by
		// pad_h_Info + text_h_Info.
		if (infoClass.phase == 2 || infoClass.phase == 1) {
			canvas.drawText("Voltage", leftInfo + pad_w_Info + w_Info / 2,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info,
					paintInfoTextColor);
			canvas.drawText("Amps", leftInfo + pad_w_Info + w_Info / 2 + w_Info + pad_w_Info,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info,
					paintInfoTextColor);

			canvas.drawText("V", leftInfo + pad_w_Info + text_w_Info / 2,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextColor);

			// The index text is shifted right by a third of the text size, so with size 30 it
			// starts 10 px after its letter.
			canvas.drawText("23", leftInfo + pad_w_Info + text_w_Info / 2 + paintInfoTextColor.getTextSize() / 3f,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextIndexColor);



			canvas.drawText("L", leftInfo + pad_w_Info + text_w_Info / 2 + w_Info + pad_w_Info,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextColor);

			canvas.drawText("3", leftInfo + pad_w_Info + text_w_Info / 2 + w_Info + pad_w_Info + paintInfoTextColor.getTextSize() / 3f,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextIndexColor);


			canvas.drawText("Hz", leftInfo + pad_w_Info + text_w_Info / 2 + w_Info + pad_w_Info + w_Info + pad_w_Info,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info, paintInfoTextColor);

		} else {
			canvas.drawText("Voltage", leftInfo + pad_w_Info + w_Info / 2,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize(),
					paintInfoTextColor);
			canvas.drawText("Amps", leftInfo + pad_w_Info + w_Info / 2 + w_Info + pad_w_Info,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize(),
					paintInfoTextColor);

			canvas.drawText("V", leftInfo + pad_w_Info + text_w_Info / 2,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info, paintInfoTextColor);
			canvas.drawText("12", leftInfo + pad_w_Info + text_w_Info / 2 + paintInfoTextColor.getTextSize() / 3f,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info, paintInfoTextIndexColor);

			canvas.drawText("V", leftInfo + pad_w_Info + text_w_Info / 2,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextColor);

			canvas.drawText("23", leftInfo + pad_w_Info + text_w_Info / 2 + paintInfoTextColor.getTextSize() / 3f,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextIndexColor);



			canvas.drawText("V", leftInfo + pad_w_Info + text_w_Info / 2,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);

			canvas.drawText("31", leftInfo + pad_w_Info + text_w_Info / 2 + paintInfoTextColor.getTextSize() / 3f,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info + (pad_h_Info + text_h_Info) * 2, paintInfoTextIndexColor);




			canvas.drawText("L", leftInfo + pad_w_Info + text_w_Info / 2 + w_Info + pad_w_Info,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info, paintInfoTextColor);

			canvas.drawText("1", leftInfo + pad_w_Info + text_w_Info / 2 + w_Info + pad_w_Info + paintInfoTextColor.getTextSize() / 3f,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info, paintInfoTextIndexColor);

			canvas.drawText("L", leftInfo + pad_w_Info + text_w_Info / 2 + w_Info + pad_w_Info,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextColor);

			canvas.drawText("2", leftInfo + pad_w_Info + text_w_Info / 2 + w_Info + pad_w_Info + paintInfoTextColor.getTextSize() / 3f,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextIndexColor);

			canvas.drawText("L", leftInfo + pad_w_Info + text_w_Info / 2 + w_Info + pad_w_Info,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);

			canvas.drawText("3", leftInfo + pad_w_Info + text_w_Info / 2 + w_Info + pad_w_Info + paintInfoTextColor.getTextSize() / 3f,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info + (pad_h_Info + text_h_Info) * 2, paintInfoTextIndexColor);


			canvas.drawText("Hz", leftInfo + pad_w_Info + text_w_Info / 2 + w_Info + pad_w_Info+ w_Info + pad_w_Info,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info, paintInfoTextColor);
		}

		update = 0;

		drawInitBattery(canvas, left_battery, top_battery, w_battery, h_battery);

		drawInitTimer(canvas,left_running,top_running,w_running,h_running,1);


		// Integer division happens before the float scaling. With h_running 68, unitSize is 46 and
		// the text size is 22.5. With h_running 100, unitSize is 67 and the text size is about
		// 32.8.
		int unitSize = h_running*46/68;
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(unitSize*15f/46f*1.5f);
		// The text is centered, so x is the middle of "Hr" just past the timer area. y is its
		// baseline at the bottom edge of the running area.
		canvas.drawText("Hr", left_running + w_running + w_running_unit,
				top_running+h_running, paint);

		// Bounds are set here; the voice button itself is not drawn on the surface
		drawableVoice = context.getDrawable(R.mipmap.silence);
		// Button slot k starts at leftBtn + k*(w_btn + pad_w_btn). The voice button takes slot 3
		// and the setting button slot 4.
		drawableVoice.setBounds(leftBtn + (w_btn + pad_w_btn) * 3, topBtn, leftBtn + (w_btn + pad_w_btn) * 3 + w_btn, topBtn + h_btn);

		Drawable drawableSetting = context.getDrawable(R.mipmap.setting_function);
		drawableSetting.setBounds(leftBtn+(w_btn+pad_w_btn)*4,topBtn,leftBtn + (w_btn + pad_w_btn) * 4 + w_btn, topBtn + h_btn);
		drawableSetting.draw(canvas);

		Drawable drawableTitleIcon = context.getDrawable(R.mipmap.close_app);
		drawableTitleIcon.setBounds(leftTitleImage+0,topTitleImage,leftTitleImage+0+side_image,topTitleImage+side_image);
		drawableTitleIcon.draw(canvas);

		Drawable drawableSetTitleIcon = context.getDrawable(R.mipmap.help_button);
		// The help icon sits one icon width plus the padding left of the close icon. The padding
		// is truncated to int before use.
		drawableSetTitleIcon.setBounds(leftTitleImage-(side_image + (int) pad_w_titleImage),topTitleImage,leftTitleImage-(side_image + (int) pad_w_titleImage)+side_image,topTitleImage+side_image);
		drawableSetTitleIcon.draw(canvas);
	}

}
