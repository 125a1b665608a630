package lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NanYaSettingLayout;

/**
 * Analog-source settings screen. The value views, switches, frameview, frameLayoutAnalog and
 * mPaintText1 are fields that layoutFrameViewSource only positions and attaches, so they must
 * already exist before it runs.
 */
public class NanYaSettingSubViewActivity extends Activity implements SurfaceHolder.Callback {

	Paint mPaintText1;
	/**
	 * Position and size of the visible settings area inside frameview; the row height and the
	 * scroll view are both derived from these.
	 */
	int leftSourceFrameView, topSourceFrameView;
	int wSourceFrameView, hSourceFrameView;

	FrameLayout frameview;
	FrameLayout frameLayoutAnalog ;

	ScrollView scrollViewAnalog;

	TextView textViewAnalogName,
			textViewAnalogType,
			textViewAnalogSignal,
			textViewAnalogMaxValue,
			textViewAnalogMinValue,
			textViewAnalogMaxScale,
			textViewAnalogMinScale,
			textViewAnalogMaxWarning,
			textViewAnalogMinWarning,
			textViewAnalogMaxFault,
			textViewAnalogMinFault,
			textViewAnalogDelay,
			textViewAnalogCalibration;

	TextView textViewSignalName;

	ImageView imageViewAnalogICON, imageViewAnalogUnit;
	Switch aSwitchAnalogWarningHi,
			aSwitchAnalogWarningLo,
			aSwitchAnalogFaultHi,
			aSwitchAnalogFaultLo;

	// Lays out the analog-channel settings rows (labels, values, switches) inside a scrollable frame view.
	void layoutFrameViewSource(int w, int h){
		// Every field view here is attached with addView, and Android throws IllegalStateException
		// for a child that already has a parent, so this method can run only once per set of
		// views.
		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

		int FL = 0 ;
		int FT = 0;

		// each row is 'side' tall and followed by a small gap; 12 rows in total
		int rowGap = h * 1 / 600 + 1;
		// Example: h=600 and hSourceFrameView=500 give rowGap=2, side=48 and rowHeight=50, so ten
		// rows fill the visible height and the twelve-row list scrolls by two rows. Integer
		// division keeps ten rowHeights at or below hSourceFrameView.
		int side = hSourceFrameView / 10 - rowGap;
		int rowHeight = rowGap + side;

		scrollViewAnalog = new ScrollView(this);
		scrollViewAnalog.setX(leftSourceFrameView);
		scrollViewAnalog.setY(topSourceFrameView);

		// A ScrollView accepts only one direct child, so all rows go into frameLayoutAnalog, which
		// is wrapped in this single LinearLayout.
		LinearLayout LinearLayoutVirtualScroll = new LinearLayout(this);
		LinearLayoutVirtualScroll.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
																			   FrameLayout.LayoutParams.WRAP_CONTENT));
		scrollViewAnalog.addView(LinearLayoutVirtualScroll);

		// The height rowHeight * 12 must match the number of rows added below. If a row is added
		// without raising 12, the last row falls outside the scrollable height.
		LinearLayoutVirtualScroll.addView(frameLayoutAnalog, wSourceFrameView ,rowHeight * 12);

		frameview.addView(scrollViewAnalog,wSourceFrameView,hSourceFrameView);

		//////////////////////////////////////////////////////////////////////
		int mPadding = w * 10 / 1024;
		int X1 = wSourceFrameView - mPadding;
		int Y1 = h * 40 / 600;
		int W1 = w * 320 / 1024;
		int W2 = w * 100 / 1024;
		int box2 = w * 40 / 1024;
		int box23 = Y1 * 2;
		int SPACES = w * 6 / 1024;

		// ------- Part 1
		LinearLayout LinearLayout1 = new LinearLayout(this);
		// Each row adds its white strip first, then the label, then the value. In a FrameLayout
		// later children draw on top, so the value boxes stay visible over the label, whose width
		// X1 spans almost the whole row.
		NanYaSettingLayout.setLinear(LinearLayout1, 0, FT, wSourceFrameView, side, Color.WHITE);
		frameLayoutAnalog.addView(LinearLayout1,params);

		TextView OBJECT01 = new TextView(this);
		float TSIZE = mPaintText1.getTextSize();
		NanYaSettingLayout.setTextView(OBJECT01,
				FL+mPadding,
				FT+0,
				X1,
				side,
				Gravity.LEFT|Gravity.CENTER_VERTICAL,
				Color.WHITE,
				Color.BLACK,0,
				TSIZE);
		OBJECT01.setText(getResources().getString(R.string.source_analog_name));

		frameLayoutAnalog.addView(OBJECT01,params);

		// Value boxes are centred in the row at FT+(side-Y1)/2. With side=48 and Y1=40 the offset
		// is 4. If Y1 exceeds side, the offset turns negative and the box overhangs the row above.
		NanYaSettingLayout.setTextView(textViewAnalogName,
				wSourceFrameView - W1 - SPACES,
				FT+(side-Y1)/2,
				W1,Y1,Gravity.CENTER,
				Color.rgb(160,160,160),Color.BLACK,0,
				mPaintText1.getTextSize());
		frameLayoutAnalog.addView(textViewAnalogName,params);

		// Each row's y is the running sum of rowHeight. Every row must advance FT exactly once, or
		// the following rows overlap.
		FT += rowHeight;

		// ------- Part 2
		LinearLayout LinearLayout2 = new LinearLayout(this);
		NanYaSettingLayout.setLinear(LinearLayout2, 0, FT, wSourceFrameView, side, Color.WHITE);
		frameLayoutAnalog.addView(LinearLayout2,params);

		TextView OBJECT02 = new TextView(this);
		NanYaSettingLayout.setTextView(OBJECT02,
				FL+mPadding,
				FT+0,
				X1,
				side,
				Gravity.LEFT|Gravity.CENTER_VERTICAL,
				Color.WHITE,
				Color.BLACK,0,
				mPaintText1.getTextSize());
		OBJECT02.setText(	getResources().getString(R.string.source_analog_signal_type));
		frameLayoutAnalog.addView(OBJECT02,params);
		// ------- Part 3
		NanYaSettingLayout.setTextView(textViewAnalogType,
				wSourceFrameView - W2 - SPACES,
				FT+(side-Y1)/2,
				W2,Y1,Gravity.CENTER,
				Color.rgb(160,160,160),Color.BLACK,0,
				mPaintText1.getTextSize());
		frameLayoutAnalog.addView(textViewAnalogType,params);

		FT += rowHeight;

		// ------- Part 4
		LinearLayout LinearLayout4 = new LinearLayout(this);
		NanYaSettingLayout.setLinear(LinearLayout4, 0, FT, wSourceFrameView, side, Color.WHITE);
		frameLayoutAnalog.addView(LinearLayout4,params);

		// Unlike the other labels, this one is a field rather than a local. It is laid out the
		// same way and starts with the current-signal text.
		NanYaSettingLayout.setTextView(textViewSignalName,
				FL+mPadding,
				FT+0,
				X1,
				side,
				Gravity.LEFT|Gravity.CENTER_VERTICAL,
				Color.WHITE,
				Color.BLACK,0, mPaintText1.getTextSize());
		textViewSignalName.setText(	getResources().getString(R.string.source_analog_signal_current));
		frameLayoutAnalog.addView(textViewSignalName,params);
		// ------- Part 5
		NanYaSettingLayout.setTextView(textViewAnalogSignal,
				wSourceFrameView - W2 - SPACES,
				FT+(side-Y1)/2,
				W2,Y1,Gravity.CENTER,
				Color.rgb(160,160,160),Color.BLACK,0,
				mPaintText1.getTextSize());
		frameLayoutAnalog.addView(textViewAnalogSignal,params);

		FT += rowHeight;

		// ------- Part 6
		LinearLayout LinearLayout6 = new LinearLayout(this);
		NanYaSettingLayout.setLinear(LinearLayout6, 0, FT, wSourceFrameView, side, Color.WHITE);
		frameLayoutAnalog.addView(LinearLayout6,params);

		TextView OBJECT06 = new TextView(this);
		NanYaSettingLayout.setTextView(OBJECT06,
				FL+mPadding,
				FT+0,
				X1,
				side,
				Gravity.LEFT|Gravity.CENTER_VERTICAL,
				Color.WHITE,Color.BLACK,0,
				mPaintText1.getTextSize());
		OBJECT06.setText(	getResources().getString(R.string.source_analog_unit));
		// ------- Part 7
		frameLayoutAnalog.addView(OBJECT06,params);
		NanYaSettingLayout.setImageView(imageViewAnalogICON,
				wSourceFrameView - box23 - SPACES,
				FT+(side-Y1)/2,Color.rgb(160,160,160));
		// The icon box is box23 (2*Y1) wide and Y1 tall. The unit image sits a further box23+box2
		// to the left, leaving a box2 gap between the two.
		frameLayoutAnalog.addView(imageViewAnalogICON,box23,Y1);
		// ------- Part 8
		NanYaSettingLayout.setImageView(imageViewAnalogUnit,
				wSourceFrameView - box23*2 - SPACES - box2,
				FT+(side-Y1)/2,Color.rgb(160,160,160));
		frameLayoutAnalog.addView(imageViewAnalogUnit,box23,Y1);

		FT += rowHeight;

		// ------- Part 9
		LinearLayout Linear9 = new LinearLayout(this);
		NanYaSettingLayout.setLinear(Linear9, 0, FT, wSourceFrameView, side, Color.WHITE);
		frameLayoutAnalog.addView(Linear9,params);

		TextView OBJECT09 = new TextView(this);
		NanYaSettingLayout.setTextView(OBJECT09,
				FL+mPadding,
				FT+0,
				X1,
				side,
				Gravity.LEFT|Gravity.CENTER_VERTICAL,
				Color.WHITE,
				Color.BLACK,0,
				mPaintText1.getTextSize());
		OBJECT09.setText(getResources().getString(R.string.source_analog_range));
		frameLayoutAnalog.addView(OBJECT09,params);
		// ------- Part 10 & Part 11
		NanYaSettingLayout.setTextView(textViewAnalogMaxValue,
				wSourceFrameView - W2 - SPACES,
				FT+(side-Y1)/2,
				W2,Y1,Gravity.CENTER,
				Color.rgb(160,160,160),Color.BLACK,0,
				mPaintText1.getTextSize());
		// Range rows read right to left as max, "Hi", min, "Lo". Example with
		// wSourceFrameView=900, W2=100, SPACES=6 and box2=40: max at x=794, Hi at 754, min at 654,
		// Lo at 614.
		frameLayoutAnalog.addView(textViewAnalogMaxValue,params);

		NanYaSettingLayout.setTextView(textViewAnalogMinValue,
				wSourceFrameView - W2 - W2 - SPACES - box2,
				FT+(side-Y1)/2,
				W2,Y1,Gravity.CENTER,
				Color.rgb(160,160,160),Color.BLACK,0,
				mPaintText1.getTextSize());
		frameLayoutAnalog.addView(textViewAnalogMinValue,params);
		// ------- Part 12 & Part 13
		TextView temp1 = new TextView(this);
		temp1.setText("Hi");
		NanYaSettingLayout.setTextView(temp1,
				wSourceFrameView - W2 - SPACES - box2,
				FT+(side-Y1)/2,
				box2,Y1,Gravity.CENTER,Color.WHITE,Color.BLACK,0,
				mPaintText1.getTextSize());
		frameLayoutAnalog.addView(temp1,params);

		TextView temp2 = new TextView(this);
		temp2.setText("Lo");
		NanYaSettingLayout.setTextView(temp2,
				wSourceFrameView - W2 - W2 - SPACES - box2 - box2,
				FT+(side-Y1)/2,
				box2,Y1,Gravity.CENTER,Color.WHITE,Color.BLACK,0,
				mPaintText1.getTextSize());
		frameLayoutAnalog.addView(temp2,params);

		FT += rowHeight;

		// ------- Part 14
		LinearLayout Linear14 = new LinearLayout(this);
		NanYaSettingLayout.setLinear(Linear14, 0, FT, wSourceFrameView, side, Color.WHITE);
		frameLayoutAnalog.addView(Linear14,params);

		TextView OBJECT14 = new TextView(this);
		NanYaSettingLayout.setTextView(OBJECT14,
				FL+mPadding,
				FT+0,
				X1,
				side,
				Gravity.LEFT|Gravity.CENTER_VERTICAL,
				Color.WHITE,Color.BLACK,0,
				mPaintText1.getTextSize());
		OBJECT14.setText(getResources().getString(R.string.source_analog_scale_range));
		frameLayoutAnalog.addView(OBJECT14,params);
		// ------- Part 15 & Part 16
		NanYaSettingLayout.setTextView(	textViewAnalogMaxScale,
				wSourceFrameView - W2 - SPACES,
				FT+(side-Y1)/2,
				W2,Y1,Gravity.CENTER,
				Color.rgb(160,160,160),Color.BLACK,0,
				mPaintText1.getTextSize());
		frameLayoutAnalog.addView(textViewAnalogMaxScale,params);

		NanYaSettingLayout.setTextView(	textViewAnalogMinScale,
				wSourceFrameView - W2 - W2 - SPACES - box2,
				FT+(side-Y1)/2,
				W2,Y1,Gravity.CENTER,
				Color.rgb(160,160,160),Color.BLACK,0,
				mPaintText1.getTextSize());
		frameLayoutAnalog.addView(textViewAnalogMinScale,params);
		// ------- Part 17 & Part 18
		TextView temp5 = new TextView(this);
		temp5.setText("Hi");
		NanYaSettingLayout.setTextView(temp5,
				wSourceFrameView - W2 - SPACES - box2,
				FT+(side-Y1)/2,
				box2,Y1,Gravity.CENTER,Color.WHITE,Color.BLACK,0,
				mPaintText1.getTextSize());
		frameLayoutAnalog.addView(temp5,params);

		TextView temp6 = new TextView(this);
		temp6.setText("Lo");
		NanYaSettingLayout.setTextView(temp6,
				wSourceFrameView - W2 - W2 - SPACES - box2 - box2,
				FT+(side-Y1)/2,
				box2,Y1,Gravity.CENTER,Color.WHITE,Color.BLACK,0,
				mPaintText1.getTextSize());
		frameLayoutAnalog.addView(temp6,params);

		FT += rowHeight;

		// ------- Part 19
		LinearLayout Linear19 = new LinearLayout(this);
		NanYaSettingLayout.setLinear(Linear19, 0, FT, wSourceFrameView, side, Color.WHITE);
		frameLayoutAnalog.addView(Linear19,params);

		TextView OBJECT19 = new TextView(this);
		NanYaSettingLayout.setTextView(OBJECT19,
				FL+mPadding,
				FT+0,
				X1,
				side,
				Gravity.LEFT|Gravity.CENTER_VERTICAL,
				Color.WHITE,Color.BLACK,0,
				mPaintText1.getTextSize());
		OBJECT19.setText(getResources().getString(R.string.source_analog_warning_range_hi));
		frameLayoutAnalog.addView(OBJECT19,params);
		// ------- Part 21
		NanYaSettingLayout.setTextView(	textViewAnalogMaxWarning,
				wSourceFrameView - W2 - W2 - SPACES - box2,
				FT+(side-Y1)/2,
				W2,Y1,Gravity.CENTER,
				Color.rgb(160,160,160),Color.BLACK,0,
				mPaintText1.getTextSize());
		// In the warning and fault rows the threshold value takes the min column position. The
		// switch then occupies the slot where range rows put the max value.
		frameLayoutAnalog.addView(textViewAnalogMaxWarning,params);
		// ------- Part 22
		int CircleSize = side * 35 /50;
		aSwitchAnalogWarningHi.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		aSwitchAnalogWarningHi.setThumbDrawable(NanYaSettingLayout.SwitchThumb(this,CircleSize));
		aSwitchAnalogWarningHi.setTrackDrawable(NanYaSettingLayout.SwitchTrackDrawable(this,CircleSize));
		aSwitchAnalogWarningHi.setX(wSourceFrameView - W2 - SPACES);
		// The switch spans the full row from FT with height side, instead of being offset like the
		// value boxes. Its gravity then centres its content vertically.
		aSwitchAnalogWarningHi.setY(FT);
		aSwitchAnalogWarningHi.setWidth((int)(CircleSize * 3.36f));
		aSwitchAnalogWarningHi.setHeight(side);
		frameLayoutAnalog.addView(aSwitchAnalogWarningHi,params);

		FT += rowHeight;

		// ------- Part 23
		LinearLayout Linear23 = new LinearLayout(this);
		NanYaSettingLayout.setLinear(Linear23, 0, FT, wSourceFrameView, side, Color.WHITE);
		frameLayoutAnalog.addView(Linear23,params);

		TextView OBJECT23 = new TextView(this);
		NanYaSettingLayout.setTextView(OBJECT23,
				FL+mPadding,
				FT+0,
				X1,
				side,
				Gravity.LEFT | Gravity.CENTER_VERTICAL,
				Color.WHITE,Color.BLACK,0,
				mPaintText1.getTextSize());
		OBJECT23.setText(getResources().getString(R.string.source_analog_warning_range_lo));
		frameLayoutAnalog.addView(OBJECT23,params);
		// ------- Part 25
		NanYaSettingLayout.setTextView(	textViewAnalogMinWarning,
				wSourceFrameView - W2 - W2 - SPACES - box2,
				FT+(side-Y1)/2,
				W2,Y1,Gravity.CENTER,
				Color.rgb(160,160,160),Color.BLACK,0,
				mPaintText1.getTextSize());
		frameLayoutAnalog.addView(textViewAnalogMinWarning,params);
		// ------- Part 26
		aSwitchAnalogWarningLo.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		aSwitchAnalogWarningLo.setThumbDrawable(NanYaSettingLayout.SwitchThumb(this,CircleSize));
		aSwitchAnalogWarningLo.setTrackDrawable(NanYaSettingLayout.SwitchTrackDrawable(this,CircleSize));
		aSwitchAnalogWarningLo.setX(wSourceFrameView - W2 - SPACES);
		aSwitchAnalogWarningLo.setY(FT);
		aSwitchAnalogWarningLo.setWidth((int)(CircleSize * 3.36f));
		aSwitchAnalogWarningLo.setHeight(side);
		frameLayoutAnalog.addView(aSwitchAnalogWarningLo,params);

		FT += rowHeight;

		// ------- Part 27
		LinearLayout Linear27 = new LinearLayout(this);
		NanYaSettingLayout.setLinear(Linear27, 0, FT, wSourceFrameView, side, Color.WHITE);
		frameLayoutAnalog.addView(Linear27,params);

		TextView OBJECT27 = new TextView(this);
		NanYaSettingLayout.setTextView(OBJECT27,
				FL+mPadding,
				FT+0,
				X1,
				side,
				Gravity.LEFT|Gravity.CENTER_VERTICAL,
				Color.WHITE,Color.BLACK,0,
				mPaintText1.getTextSize());
		OBJECT27.setText(getResources().getString(R.string.source_analog_fault_range_hi));
		frameLayoutAnalog.addView(OBJECT27,params);
		// ------- Part 29
		NanYaSettingLayout.setTextView(	textViewAnalogMaxFault,
				wSourceFrameView - W2 - W2 - SPACES - box2,
				FT+(side-Y1)/2,
				W2,Y1,Gravity.CENTER,
				Color.rgb(160,160,160),Color.BLACK,0,
				mPaintText1.getTextSize());
		frameLayoutAnalog.addView(textViewAnalogMaxFault,params);
		// ------- Part 30
		aSwitchAnalogFaultHi.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		aSwitchAnalogFaultHi.setThumbDrawable(NanYaSettingLayout.SwitchThumb(this,CircleSize));
		aSwitchAnalogFaultHi.setTrackDrawable(NanYaSettingLayout.SwitchTrackDrawable(this,CircleSize));
		aSwitchAnalogFaultHi.setX(wSourceFrameView - W2 - SPACES);
		aSwitchAnalogFaultHi.setY(FT);
		aSwitchAnalogFaultHi.setWidth((int)(CircleSize * 3.36f));
		aSwitchAnalogFaultHi.setHeight(side);
		frameLayoutAnalog.addView(aSwitchAnalogFaultHi,params);

		FT += rowHeight;

		// ------- Part 31
		LinearLayout Linear31 = new LinearLayout(this);
		NanYaSettingLayout.setLinear(Linear31, 0, FT, wSourceFrameView, side, Color.WHITE);
		frameLayoutAnalog.addView(Linear31,params);

		TextView OBJECT31 = new TextView(this);
		NanYaSettingLayout.setTextView(OBJECT31,
				FL+mPadding,
				FT+0,
				X1,
				side,
				Gravity.LEFT|Gravity.CENTER_VERTICAL,
				Color.WHITE,Color.BLACK,0,
				mPaintText1.getTextSize());
		OBJECT31.setText(getResources().getString(R.string.source_analog_fault_range_lo));
		frameLayoutAnalog.addView(OBJECT31,params);
		// ------- Part 33
		NanYaSettingLayout.setTextView(	textViewAnalogMinFault,
				wSourceFrameView - W2 - W2 - SPACES - box2,
				FT+(side-Y1)/2,
				W2,Y1,Gravity.CENTER,
				Color.rgb(160,160,160),Color.BLACK,0,
				mPaintText1.getTextSize());


		frameLayoutAnalog.addView(textViewAnalogMinFault,params);

		aSwitchAnalogFaultLo.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		aSwitchAnalogFaultLo.setThumbDrawable(NanYaSettingLayout.SwitchThumb(this,CircleSize));
		aSwitchAnalogFaultLo.setTrackDrawable(NanYaSettingLayout.SwitchTrackDrawable(this,CircleSize));
		aSwitchAnalogFaultLo.setX(wSourceFrameView - W2 - SPACES);
		aSwitchAnalogFaultLo.setY(FT);
		aSwitchAnalogFaultLo.setWidth((int)(CircleSize * 3.36f));
		aSwitchAnalogFaultLo.setHeight(side);
		frameLayoutAnalog.addView(aSwitchAnalogFaultLo,params);

		FT += rowHeight;

		// ------- Part 35
		LinearLayout Linear35 = new LinearLayout(this);
		NanYaSettingLayout.setLinear(Linear35, 0, FT, wSourceFrameView, side, Color.WHITE);
		frameLayoutAnalog.addView(Linear35,params);

		TextView OBJECT35 = new TextView(this);
		NanYaSettingLayout.setTextView(OBJECT35,
				FL+mPadding,
				FT+0,
				X1,
				side,
				Gravity.LEFT|Gravity.CENTER_VERTICAL,
				Color.WHITE,Color.BLACK,0,
				mPaintText1.getTextSize());
		OBJECT35.setText(getResources().getString(R.string.source_analog_delay));
		frameLayoutAnalog.addView(OBJECT35,params);
		// ------- Part 37
		NanYaSettingLayout.setTextView(	textViewAnalogDelay,
				wSourceFrameView - W2 - SPACES,
				FT+(side-Y1)/2,
				W2,Y1,Gravity.CENTER,
				Color.rgb(160,160,160),Color.BLACK,0,
				mPaintText1.getTextSize());
		frameLayoutAnalog.addView(textViewAnalogDelay,params);

		FT += rowHeight;

		// ------- Part 39
		LinearLayout Linear39 = new LinearLayout(this);
		NanYaSettingLayout.setLinear(Linear39, 0, FT, wSourceFrameView, side, Color.WHITE);
		frameLayoutAnalog.addView(Linear39,params);

		TextView OBJECT39 = new TextView(this);
		NanYaSettingLayout.setTextView(OBJECT39,
				FL+mPadding,
				FT+0,
				X1,
				side,
				Gravity.LEFT|Gravity.CENTER_VERTICAL,
				Color.WHITE,Color.BLACK,0,
				mPaintText1.getTextSize());
		OBJECT39.setText(	getResources().getString(R.string.source_analog_calibration));
		frameLayoutAnalog.addView(OBJECT39,params);

		NanYaSettingLayout.setTextView(	textViewAnalogCalibration,
				wSourceFrameView - W2 - SPACES,
				FT+(side-Y1)/2,
				W2,Y1,Gravity.CENTER,
				Color.rgb(160,160,160),Color.BLACK,0,
				mPaintText1.getTextSize());
		frameLayoutAnalog.addView(textViewAnalogCalibration,params);
	}

}
